/*
 * Text sticker view that the user moves by touch, with the sticker background and centred 16 sp
 * text. showPopup lazily creates one StickerPopup and shows it centred on the touch x, raised by
 * the triangle height above y.
 */
package com.dorsanor.dave.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import app.camera.ui.gesture.MultiTouchListener;
import app.camera.ui.listener.PopupAnchor;
import app.camera.ui.popup.StickerPopup;

import com.dorsanor.dave.pkcamera.R;

public class MagicTextView extends AppCompatTextView implements PopupAnchor {

  public StickerPopup popupWindow;
  public Context context;
  public Resources resources;

  public MagicTextView (Context context) {
    // Passing textViewStyle gives views built in code the default text appearance.
    super(context, null, android.R.attr.textViewStyle);
    init();
  }

  public MagicTextView(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.textViewStyle);
    init();
  }

  public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init () {
    this.setOnTouchListener (new MultiTouchListener());
    context = getContext();
    resources = getResources();

    setBackgroundResource(R.drawable.sticker_back);
    setGravity(Gravity.CENTER);
    // With no unit given, the size is in sp.
    setTextSize(16);
  }

  @Override
  public void showPopup(float x, float y) {
    if (popupWindow == null) {
      popupWindow = new StickerPopup(null, context, this);
    }
    // The x offset centres the popup, and the y offset lifts it so that its triangle points at the
    // touch.
    popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
        (int)(x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2),
        (int)y - resources.getDimensionPixelSize(R.dimen.pop_triangle_view_height));
  }
}
