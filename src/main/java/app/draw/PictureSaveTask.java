/*
 * Writes captured picture bytes to a timestamp-named .jpg file in the camera activity's external
 * cache directory on a background thread, records that file's path on the activity, then posts the
 * activity's showButtonsTask to its main handler.
 */
package app.draw;

import app.util.AppUtils;

import com.dorsanor.dave.activity.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

public class PictureSaveTask implements Runnable {
    public final CameraCallback cameraCallback;
    public final byte[] pictureData;

    public PictureSaveTask(CameraCallback cameraCallback, byte[] pictureData) {
        this.cameraCallback = cameraCallback;
        this.pictureData = pictureData;
    }

    @Override
    public void run() {
        try {
            File baseFolder = this.cameraCallback.activity.getExternalCacheDir();
            File file = new File(baseFolder, AppUtils.timestampName() + ".jpg");
            // photoPath is set before the write and also when pictureData is null, so the file it
            // names exists only if the write succeeded.
            this.cameraCallback.activity.photoPath = file.getAbsolutePath();
            if (this.pictureData != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(this.pictureData);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream stays null when its constructor threw, so close is attempted only
                    // on a stream that opened.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // This runs after any caught Exception too, so the buttons come back whether or not saving
        // worked.
        CameraActivity cameraActivity = this.cameraCallback.activity;
        cameraActivity.mainHandler.post(cameraActivity.showButtonsTask);
    }
}
