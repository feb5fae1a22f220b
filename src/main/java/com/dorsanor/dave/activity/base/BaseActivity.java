/*
 * Base activity for the app's screens. onCreate stores the context, display metrics and intent
 * extras, runs the init hook, then sets resources. Two loading dialogs are kept: progressDialog is
 * rebuilt on each show, while loadingDialog is built once and reused. onPause and onResume report
 * to Tracker. If a subclass set shouldRestart, onRestart posts restartRunnable 1500 ms later, and
 * onDestroy removes it. requestPermissions asks for four permissions through EasyPermissions. The
 * results come back through onRequestPermissionsResult to callbacks that do nothing here.
 */
package com.dorsanor.dave.activity.base;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import app.collage.listener.CollageRefresher;
import app.camera.ui.dialog.LoadingDialog;
import app.stats.core.Tracker;
import app.stats.core.log.Logger;

import com.aod.libs.view.InterestView;
import com.dorsanor.dave.pkcamera.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

  /**
   * Set only in onDestroy. onRestart reads it so that it never schedules the restart on a
   * destroyed activity.
   */
  public boolean destroyed;

  public Context context;

  /**
   * Replaced on every showProgressDialog call, and the previous instance is dismissed first.
   */
  public LoadingDialog progressDialog;

  public DisplayMetrics displayMetrics;

  public InterestView interestView;

  /**
   * One-shot flag. Subclasses set it, for example on share, and onRestart clears it when it
   * schedules restartRunnable.
   */
  public boolean shouldRestart;

  /**
   * Never null after onCreate. It is an empty Bundle when the launching intent carries no extras.
   */
  public Bundle extras;

  /**
   * Created lazily by showDialog and reused for every later show.
   */
  public LoadingDialog loadingDialog;

  /**
   * A no-argument Handler binds to the looper of the thread that creates the activity, which is
   * the main thread.
   */
  public final Handler handler = new Handler();

  /**
   * Posted 1500 ms after onRestart when shouldRestart is set, and removed again in onDestroy.
   */
  public final Runnable restartRunnable = new CollageRefresher(this);

  public Resources resources;

  @Override
  public void onClick (View view) {

  }

  /**
   * A null animator is ignored. Listeners are removed before cancel so that cancel does not fire
   * their cancel and end callbacks.
   */
  public final void cancelAnimator(ValueAnimator animator) {
    if (animator == null) return;

    animator.removeAllListeners();
    animator.removeAllUpdateListeners();
    animator.cancel();
  }

  public void dismissDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public final void showProgressDialog() {
    // Dismissing the old dialog first keeps at most one progress dialog on screen.
    if (progressDialog != null) progressDialog.dismiss();

    // Needs context, so this works only after onCreate has run.
    progressDialog = new LoadingDialog(context);
    progressDialog.show();
  }

  public void showDialog() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(context);
    }
    loadingDialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before init so that subclass init code can use context. resources is only assigned after
    // init returns.
    this.context = this;
    displayMetrics = getResources().getDisplayMetrics();

    Intent intent = getIntent();
    extras = intent.getExtras();
    if (extras == null) {
      extras = new Bundle();
    }

    init();

    resources = getResources();
  }

  /**
   * Hook for subclasses, run from onCreate before resources is set; the base does nothing.
   */
  public void init() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    destroyed = true;

    // Drops a pending restart so that it cannot run after destruction.
    handler.removeCallbacks(restartRunnable);

    dismissDialog();

    if (progressDialog != null) progressDialog.dismiss();
  }

  @Override
  public void onPause() {
    super.onPause();
    Tracker.Holder.INSTANCE.onPause(context);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                   int[] grantResults) {
    // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied on this activity.
    // When all permissions are granted, it also calls the @AfterPermissionGranted method with the
    // matching request code.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
  }

  @Override public void onRestart() {
    super.onRestart();

    if (interestView != null) interestView.refresh();

    if (shouldRestart && !destroyed) {
      // The flag is cleared first, and any pending post is removed before reposting, so at most
      // one restart is queued.
      shouldRestart = false;

      handler.removeCallbacks(restartRunnable);
      handler.postDelayed(restartRunnable, 1500);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Context context = this.context;
    if (context == null) {
      Logger.error("unexpected null context in onResume");
    } else {
      Tracker.Holder.INSTANCE.onResume(context);
    }
  }

  /**
   * Request code 1 matches the annotation. Once all four permissions are granted, EasyPermissions
   * calls this method again, and then hasPermissions is true and it does nothing.
   */
  @AfterPermissionGranted(1) public void requestPermissions() {
    String[] perms = new String[] {
        Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    if (!EasyPermissions.hasPermissions(this, perms)) {
      String rationale = getString(R.string.permission_tip);
      PermissionHelper helper = PermissionHelper.newInstance(this);
      // Falls back to the library's default rationale text.
      if (rationale == null) {
        rationale = helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask);
      }
      String positiveButton = helper.getContext().getString(android.R.string.ok);
      String negativeButton = helper.getContext().getString(android.R.string.cancel);
      if (EasyPermissions.hasPermissions(helper.getContext(), perms.clone())) {
        // Everything is already granted: report all permissions as granted right away
        String[] grantedPerms = perms.clone();
        int[] grantResults = new int[grantedPerms.length];
        for (int i = 0; i < grantedPerms.length; i++) {
          grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        EasyPermissions.onRequestPermissionsResult(1, grantedPerms, grantResults, new Object[]{helper.getHost()});
      } else {
        // A theme of -1 selects the default dialog theme. Request code 1 links the result back to
        // this method.
        helper.requestPermissions(rationale, positiveButton, negativeButton, -1, 1, perms.clone());
      }
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {

  }
}
