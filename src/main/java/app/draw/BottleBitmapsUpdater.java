/*
 * Hands a matte bitmap and a photo bitmap, loaded in the background by BottleImageLoader, to the
 * activity's bottle draw view; it is posted to the activity handler so the view changes on that
 * handler's thread.
 */
package app.draw;

import android.graphics.Bitmap;

public class BottleBitmapsUpdater implements Runnable {
    public final BottleImageLoader loader;
    public final Bitmap matteBitmap;
    public final Bitmap photoBitmap;

    public BottleBitmapsUpdater(BottleImageLoader loader, Bitmap matteBitmap, Bitmap photoBitmap) {
        this.loader = loader;
        this.matteBitmap = matteBitmap;
        this.photoBitmap = photoBitmap;
    }

    @Override
    public void run() {
        try {
            this.loader.activity.bottleDrawView.setBitmaps(this.matteBitmap, this.photoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
