package app.draw;

import android.graphics.Bitmap;

import com.dorsanor.dave.activity.CoverDrawActivity;

/**
 * Main-thread step that shows a loaded cover and gives it to the adapter.
 */
public class CoverImageUpdater implements Runnable {
    public final CoverRequestListener listener;
    public final Bitmap bitmap;

    public CoverImageUpdater(CoverRequestListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            CoverDrawActivity.updateImage(this.listener.activity, this.bitmap);
            this.listener.activity.previewImage.setImageBitmap(this.bitmap);
            // The adapter keeps this bitmap, so it has to be set before the refresh on the next
            // line.
            this.listener.activity.coverAdapter.coverBitmap = this.bitmap;
            this.listener.activity.coverAdapter.a_5.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
