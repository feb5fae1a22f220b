package app.collage.listener;

import android.graphics.Bitmap;

import app.util.AppUtils;

import com.dorsanor.dave.pkcamera.R;

import java.io.File;

public class SaveImageTask implements Runnable {

    public final SaveDialogListener listener;

    public SaveImageTask(SaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Writes to the same cache path that ShareImageTask uses.
            Bitmap bitmap = AppUtils.viewToBitmap(listener.activity.findViewById(R.id.image_panel));
            File file = new File(listener.activity.getExternalCacheDir(), listener.activity.fileName);
            AppUtils.saveBitmap(bitmap, file);
            // Posted only once the file is written, so a failed save shows no success.
            listener.activity.handler.post(new SaveSuccessTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the loading dialog closes and the editor stays open.
            listener.activity.handler.post(listener.activity::dismissDialog);
        }
    }
}
