/*
 * Runs on the activity handler after BottleBlurLoader finishes: it lays out and shows the sharp
 * bitmap, sets the blurred copy as the draw view's background, then dismisses the dialog.
 */
package app.draw;

import android.graphics.Bitmap;

public class BottleImageShower implements Runnable {
    public final BottleBlurLoader task;
    public final Bitmap bitmap;
    public final Bitmap blurredBitmap;

    public BottleImageShower(BottleBlurLoader task, Bitmap bitmap, Bitmap blurredBitmap) {
        this.task = task;
        this.bitmap = bitmap;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public void run() {
        this.task.activity.layoutImage(this.bitmap);
        this.task.activity.exchangeImageView.setImageBitmap(this.bitmap);
        this.task.activity.bottleDrawView.setBackgroundBitmap(this.blurredBitmap);
        this.task.activity.dismissDialog();
    }
}
