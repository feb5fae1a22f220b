/*
 * Base screen for collage editing. onCreate picks a timestamped PNG file name. On the first
 * onStart it wires click listeners, a four-column sticker grid filled from the "stickers" assets,
 * the colour picker and the text input. It then shows a help animation until a preference flag
 * records that the help was dismissed. Permissions are requested on every start. onClick handles
 * exit, share, closing the panel, dismissing help and adding text stickers. Share runs
 * ShareImageTask on a background executor, and onDestroy cancels that task and the help animator.
 */
package com.dorsanor.dave.activity.base;

import app.base.common.util.tools.CommonUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.sdk.base.Endpoints;
import app.util.AppUtils;
import app.collage.adapter.ImageThumbAdapter;
import app.collage.dialog.SaveConfirmDialog;
import app.collage.listener.BitmapLoadListener;
import app.collage.listener.CollageItemClickListener;
import app.collage.listener.CollageTouchBlocker;
import app.collage.listener.EffectPanelHider;
import app.collage.listener.PopToggleAnimator;
import app.collage.listener.SaveDialogListener;
import app.collage.listener.ShareImageTask;
import app.collage.listener.SpotAnimationListener;
import app.collage.listener.TextColorListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicTextView;
import com.dorsanor.dave.view.StickerRootView;

import java.util.concurrent.Future;

public class BaseCollageActivity extends BaseActivity {
  /**
   * Set in onCreate to a timestamp name ending in ".png".
   */
  public String fileName;

  public ImageThumbAdapter stickerAdapter;

  public StickerRootView stickerRootView;

  public CircleColorPicker colorPicker;

  public EditText textInput;

  /**
   * Kept so that onDestroy can cancel an unfinished share with interruption.
   */
  public Future shareFuture;

  public Runnable hidePanelRunnable = new EffectPanelHider(this);

  /**
   * Guards the one-time view setup in onStart, which runs again each time the activity returns to
   * the foreground.
   */
  public boolean initialized;

  public ValueAnimator helpAnimator;

  public SaveConfirmDialog exitDialog;

  /**
   * Built on the first addStickerText call and shared by every later text sticker.
   */
  public FrameLayout.LayoutParams textLayoutParams;

  /**
   * A null uri is ignored. Glide loads the bitmap asynchronously and delivers it to
   * BitmapLoadListener. Any exception thrown while building the request is printed and swallowed.
   */
  public final void loadImage(Uri uri) {
    if (uri == null) return;

    try {
      RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();
      imageRequest.load(uri);
      imageRequest.listener(new BitmapLoadListener(this));
      imageRequest.submit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void generateFileName() {
    fileName = AppUtils.timestampName() + ".png";
  }

  public void showExitDialog() {
    // Created once and reused, so repeated back presses show the same dialog.
    if (exitDialog == null) {
      exitDialog = new SaveConfirmDialog(context, new SaveDialogListener(this));
    }
    exitDialog.show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.previous:
        showExitDialog();
        break;
      case R.id.share:
        // Makes onRestart post the restart runnable when the user comes back from sharing.
        shouldRestart = true;
        showDialog();

        // Done on the UI thread before the background task is submitted.
        stickerRootView.deselectAll();

        // Runs off the UI thread. The Future is kept for cancellation in onDestroy.
        shareFuture = Endpoints.executor.submit(new ShareImageTask(this));

        break;
      case R.id.close_panel:
        try {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          View view = getCurrentFocus();
          if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Hides the panel 100 ms after the keyboard hide request, rather than at once.
        handler.postDelayed(hidePanelRunnable, 100);
        break;
      case R.id.help_shape_page:
        try {
          cancelAnimator(helpAnimator);
          v.setVisibility(View.GONE);
          SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
          // The preferences file is named after the package. A nonzero value under getHelpKey
          // makes showHelpAnimation return early on later starts.
          sp.edit().putInt(getHelpKey(), 1).apply();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.add_sticker_text:
        String text = textInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
          CommonUtils.showToast(R.string.text_hint);
          // Returns instead of breaking, so an empty input leaves the panel open and adds nothing.
          return;
        }
        addStickerText(text);
        textInput.setText("");
        // Reuses the close_panel branch to hide the keyboard and then the panel.
        onClick(findViewById(R.id.close_panel));
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs after super.onCreate, so the base fields are already set.
    generateFileName();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (shareFuture != null) {
      // cancel(true) interrupts the share task if it is running.
      shareFuture.cancel(true);
    }

    cancelAnimator(helpAnimator);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Only the first event of a held back key opens the dialog. Every back event is consumed, so
      // the default finish never runs.
      if(event.getRepeatCount() == 0) {
        showExitDialog();
      }

      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    try {
      if (!initialized) {
        initialized = true;
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.close_panel).setOnClickListener(this);
        findViewById(R.id.add_sticker_text).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.effectPanel).setOnTouchListener(new CollageTouchBlocker(this));

        stickerRootView = findViewById(R.id.stickerLayout);
        RecyclerView stickerRV = findViewById(R.id.stickerRecyclerView);
        stickerAdapter = new ImageThumbAdapter(context);
        stickerRV.setAdapter(stickerAdapter);
        stickerAdapter.itemClickListener = new CollageItemClickListener(this);
        // Stickers are laid out four per row.
        stickerRV.setLayoutManager(new GridLayoutManager(context, 4));
        // Must follow the adapter's creation, since it fills stickerAdapter.
        loadStickers();

        colorPicker = findViewById(R.id.colorPicker);
        textInput = findViewById(R.id.text);
        colorPicker.setOnColorChangedListener(new TextColorListener(this));

        showHelpAnimation();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Outside the one-time guard, so it runs on every onStart.
    requestPermissions();
  }

  public final void showHelpAnimation() {
    try {
      SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
      // The default of 0 means the help has not been dismissed yet.
      int helpShown = sp.getInt(getHelpKey(), 0);
      if (helpShown != 0) {
        return;
      }

      findViewById(R.id.help_shape_page).setVisibility(View.VISIBLE);
      findViewById(R.id.help_shape_page).setOnClickListener(this);

      // Animates from 0 to 1 over 200 ms with an accelerating curve, starting 500 ms after start.
      helpAnimator = ValueAnimator.ofFloat(0, 1);
      helpAnimator.addUpdateListener(new SpotAnimationListener(this));
      helpAnimator.addListener(new PopToggleAnimator(this));

      helpAnimator.setDuration(200);
      helpAnimator.setInterpolator(new AccelerateInterpolator());
      helpAnimator.setRepeatMode(ValueAnimator.RESTART);
      helpAnimator.setStartDelay(500);
      helpAnimator.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Subclasses supply the preference key under which the help page's dismissed flag is stored.
   */
  public String getHelpKey() {
    return null;
  }

  public final void loadStickers() {
    try {
      // Clears first so a reload does not duplicate entries. If listing the assets fails, the list
      // stays empty.
      stickerAdapter.items.clear();
      for (String path : getAssets().list("stickers")) {
        // Each file name under the assets folder becomes a uri such as "stickers/" plus the name.
        stickerAdapter.addItem(AppUtils.getAssetUri("stickers/" + path));
      }
      stickerAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void addStickerText(String text) {
    // Empty text is ignored.
    if (TextUtils.isEmpty(text)) return;

    TextView textView = new MagicTextView(context);
    textView.setText(text);
    // Takes the picker's colour at the moment the sticker is added.
    textView.setTextColor(colorPicker.getColor());

    if (textLayoutParams == null) {
      // Width is rounded by getDimensionPixelSize, and height is truncated by
      // getDimensionPixelOffset.
      int width = resources.getDimensionPixelSize(R.dimen.sticker_text_width);
      int height = resources.getDimensionPixelOffset(R.dimen.sticker_text_height);
      textLayoutParams = new FrameLayout.LayoutParams(width, height);
      textLayoutParams.gravity = Gravity.CENTER;
    }
    stickerRootView.addView(textView, textLayoutParams);
    // Puts the newest sticker above the existing ones.
    textView.bringToFront();
  }
}
