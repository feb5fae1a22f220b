/*
 * Image view that the user transforms by touch through MultiTouchListener, with MATRIX scaling. As
 * a PopupAnchor, showPopup marks this view's index as selected on the GridDrawListener's activity.
 * It then shows a lazily created ImagePopup centred on the touch x. setup supplies the activity,
 * index and listener, and must run before showPopup.
 */
package com.dorsanor.dave.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import app.draw.GridDrawListener;
import app.camera.ui.gesture.MultiTouchListener;
import app.camera.ui.listener.DrawSelectionListener;
import app.camera.ui.listener.PopupAnchor;
import app.camera.ui.popup.ImagePopup;

import com.dorsanor.dave.pkcamera.R;

public class MagicImageView extends AppCompatImageView implements PopupAnchor {

  public DrawSelectionListener listener;
  public int index;
  public ImagePopup popupWindow;
  public Activity activity;
  public Context context;
  public Resources resources;

  public MagicImageView (Context context) {
    super (context, null, 0);
    init();
  }

  public MagicImageView (Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    init();
  }

  public MagicImageView (Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init () {
    this.setOnTouchListener (new MultiTouchListener());
    context = getContext();
    resources = getResources();

    // MATRIX keeps the view from refitting the image, so the transforms applied by touch are kept.
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  public void setup (Activity activity, int index, DrawSelectionListener listener) {
    this.activity = activity;
    this.index = index;
    this.listener = listener;
  }

  @Override
  public void showPopup(float x, float y) {
    // The listener must be a GridDrawListener, or the cast throws ClassCastException.
    if (listener != null) {
      ((GridDrawListener)listener).activity.selectedIndex = index;
    }
    if (popupWindow == null) {
      popupWindow = new ImagePopup(activity, context, this);
    }
    // Shifting x left by half the popup width centres the popup on the touch point.
    popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
        (int)(x - resources.getDimensionPixelSize(R.dimen.pop_view_size)/2), (int)y);
  }
}
