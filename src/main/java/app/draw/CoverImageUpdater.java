/*
 * Applied on the cover activity's handler after a cover image loads: it lays out and shows the
 * bitmap, stores it as the adapter's placeholder, and refreshes the list so the items redraw with
 * it.
 */
package app.draw;

import android.graphics.Bitmap;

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
            this.listener.activity.layoutImage(this.bitmap);
            this.listener.activity.exchangeImageView.setImageBitmap(this.bitmap);
            this.listener.activity.coverAdapter.placeholderBitmap = this.bitmap;
            this.listener.activity.coverAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
