/*
 * Runs on the grid activity's handler to size and fill the image view held by a
 * GridRequestListener with a loaded bitmap; a null bitmap is ignored.
 */
package app.draw;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class GridImageUpdater implements Runnable {
    public final GridRequestListener holder;
    public final Bitmap bitmap;

    public GridImageUpdater(GridRequestListener holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (this.bitmap != null) {
                FrameLayout.LayoutParams lp;
                int width = this.holder.imageView.getWidth();
                int height = this.holder.imageView.getHeight();
                // If the bitmap reaches the view's width or its height, the view takes the
                // bitmap's own size. For example, a 400x200 bitmap in a 300x300 view gets 400x200
                // params, while a 200x100 bitmap fills the parent.
                if (this.bitmap.getWidth() >= width || this.bitmap.getHeight() >= height) {
                    lp = new FrameLayout.LayoutParams(this.bitmap.getWidth(), this.bitmap.getHeight());
                } else {
                    lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                this.holder.imageView.setLayoutParams(lp);
                this.holder.imageView.setImageBitmap(this.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
