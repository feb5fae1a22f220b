/*
 * Reacts to camera view events: the capture control is enabled only while the camera is open, and
 * a taken picture is saved in the background by PictureSaveTask.
 */
package app.draw;

import app.sdk.base.Endpoints;

import com.google.android.cameraview.CameraView;
import com.dorsanor.dave.activity.CameraActivity;
import com.dorsanor.dave.pkcamera.R;

public class CameraCallback extends CameraView.Callback {
    public final CameraActivity activity;

    public CameraCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        this.activity.findViewById(R.id.ic_camera).setEnabled(true);
    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        this.activity.findViewById(R.id.ic_camera).setEnabled(false);
    }

    @Override
    public void onPictureTaken(CameraView cameraView, byte[] data) {
        cameraView.stop();
        // The file write runs on the shared executor so that disk I/O does not block the callback
        // thread.
        Endpoints.executor.submit(new PictureSaveTask(this, data));
    }
}
