/*
 * Image sticker view, the image counterpart of MagicTextView. It is transformed by touch through
 * MultiTouchListener and drawn over the sticker background. showPopup lazily creates one
 * StickerPopup and places it centred on the touch x, raised by the triangle height above y.
 */
package com.dorsanor.dave.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import app.camera.ui.gesture.MultiTouchListener;
import app.camera.ui.listener.PopupAnchor;
import app.camera.ui.popup.StickerPopup;

import com.dorsanor.dave.pkcamera.R;

public class StickerView extends AppCompatImageView implements PopupAnchor {

  public StickerPopup popupWindow;
  public Context context;
  public Resources resources;

  public StickerView (Context context) {
    // A defStyle of 0 applies no default style attribute.
    super (context, null, 0);
    init();
  }

  public StickerView (Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    init();
  }

  public StickerView (Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init () {
    this.setOnTouchListener (new MultiTouchListener());
    context = getContext();
    resources = getResources();

    setBackgroundResource(R.drawable.sticker_back);
  }

  @Override
  public void showPopup(float x, float y) {
    if (popupWindow == null) {
      // Created once per view and reused for every later popup.
      popupWindow = new StickerPopup(null, context, this);
    }
    popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
        (int)(x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2),
        (int)y - resources.getDimensionPixelSize(R.dimen.pop_triangle_view_height));
  }
}
