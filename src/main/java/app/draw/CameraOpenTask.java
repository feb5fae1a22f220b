/*
 * Runnable that shows the camera activity's confirm buttons when run, so it can be posted to a
 * handler.
 */
package app.draw;

import com.dorsanor.dave.activity.CameraActivity;

public class CameraOpenTask implements Runnable {
    public final CameraActivity activity;

    public CameraOpenTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showConfirmButtons();
    }
}
