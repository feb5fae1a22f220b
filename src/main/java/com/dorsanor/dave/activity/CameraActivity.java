/*
 * Camera screen that takes one photo and returns its path. The shutter button calls takePicture
 * and cameraCallback receives the camera events; showConfirmButtons swaps the shutter for cancel
 * and okay. Cancel deletes the pending file and restarts the preview, okay returns the path under
 * Endpoints.EXTRA_PATH with RESULT_OK, which the draw activities read for request code 2. The
 * preview is stopped in onPause and started again in onResume.
 */
package com.dorsanor.dave.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.sdk.base.Endpoints;
import app.draw.CameraCallback;
import app.draw.CameraOpenTask;

import com.google.android.cameraview.CameraView;
import com.dorsanor.dave.activity.base.BaseActivity;
import com.dorsanor.dave.pkcamera.R;

import java.io.File;

public class CameraActivity extends BaseActivity {

    public CameraView cameraView;

    /**
     * 0 or 1, toggled on each switch-camera click and passed straight to setFacing.
     */
    public int cameraFacing = 0;

    /**
     * 0 or 2, toggled by the flash button; any non-zero value marks the button activated.
     */
    public int flashMode = 0;

    /**
     * The pending photo file; cancel deletes it and clears this field, okay sends it back
     * unchanged.
     */
    public String photoPath;

    public Handler mainHandler = new Handler();

    /**
     * Shared with the helper classes through this activity; CameraOpenTask receives the activity
     * itself.
     */
    public final Runnable showButtonsTask = new CameraOpenTask(this);


    public final CameraView.Callback cameraCallback = new CameraCallback(this);

    /**
     * Swaps the shutter for the confirm pair; the cancel case restores the opposite state.
     */
    public final void showConfirmButtons() {
        try {
            findViewById(R.id.ic_camera).setVisibility(View.GONE);

            findViewById(R.id.ic_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.ic_okay).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ic_camera:
                    cameraView.takePicture();
                    break;
                case R.id.ic_cancel:

                    // Nothing is deleted when no photo is pending, so a repeated cancel is
                    // harmless.
                    if (!TextUtils.isEmpty(photoPath)) {
                        new File(photoPath).delete();
                        photoPath = null;
                    }

                    try {
                        findViewById(R.id.ic_camera).setVisibility(View.VISIBLE);

                        findViewById(R.id.ic_cancel).setVisibility(View.GONE);
                        findViewById(R.id.ic_okay).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The preview is restarted so another picture can be taken.
                    cameraView.start();
                    break;


                case R.id.ic_okay:
                    final Intent intent = new Intent();

                    intent.putExtra(Endpoints.EXTRA_PATH, photoPath);

                    setResult(RESULT_OK, intent);

                    finish();
                    break;
                case R.id.ic_exchange_camera:
                    if (cameraFacing == 0) {
                        cameraView.setFacing(cameraFacing = 1);
                    } else {
                        cameraView.setFacing(cameraFacing = 0);
                    }
                    break;
                case R.id.flash_switch:
                    if (flashMode == 0) {
                        cameraView.setFlash(flashMode = 2);
                    } else {
                        cameraView.setFlash(flashMode = 0);
                    }

                    // Activated state drives the button's look: on while flash mode 2 is set, off
                    // at 0.
                    v.setActivated(flashMode != 0);

                    break;

                case R.id.return_back:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_camera);
        cameraView = findViewById(R.id.cameraView);

        // Registered before any start() in onResume, so the first camera events reach the
        // callback.
        cameraView.addCallback(cameraCallback);

        findViewById(R.id.ic_camera).setOnClickListener(this);
        findViewById(R.id.ic_cancel).setOnClickListener(this);
        findViewById(R.id.ic_okay).setOnClickListener(this);
        findViewById(R.id.return_back).setOnClickListener(this);
        findViewById(R.id.flash_switch).setOnClickListener(this);
        findViewById(R.id.ic_exchange_camera).setOnClickListener(this);

        interestView = findViewById(R.id.banner_view);

        interestView.load();

    }


    @Override
    public void onPause() {
        super.onPause();

        try {
            cameraView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            cameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
