/*
 * Runs on the activity handler with a bitmap that BitmapLoadListener has loaded. It wraps the
 * bitmap in a new centered StickerView and adds it on top of the sticker root view.
 */
package app.collage.listener;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.StickerView;

/**
 * 根据位图尺寸确定贴纸大小，并居中添加到贴纸容器中
 */
public class StickerAddTask implements Runnable {

    public final Bitmap bitmap;
    public final BitmapLoadListener owner;

    public StickerAddTask(BitmapLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            int stickerSize = owner.activity.resources.getDimensionPixelSize(R.dimen.sticker_default_size);
            StickerView sticker = new StickerView(owner.activity.context);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            FrameLayout.LayoutParams params;
            // Three cases, e.g. with a 300 px default and a 1080 px screen: 200x100 becomes a
            // 300x300 square, 1200x1500 is capped to 1080x1080, and 500x2000 keeps its own size
            // because only one side reaches the screen width.
            if (bitmapWidth < stickerSize && bitmapHeight < stickerSize) {
                params = new FrameLayout.LayoutParams(stickerSize, stickerSize);
            } else if (bitmapWidth >= owner.activity.displayMetrics.widthPixels
                    && bitmapHeight >= owner.activity.displayMetrics.widthPixels) {
                params = new FrameLayout.LayoutParams(
                        owner.activity.displayMetrics.widthPixels,
                        owner.activity.displayMetrics.widthPixels);
            } else {
                params = new FrameLayout.LayoutParams(bitmapWidth, bitmapHeight);
            }
            params.gravity = Gravity.CENTER;
            sticker.setImageBitmap(bitmap);
            owner.activity.stickerRootView.addView(sticker, params);
            // bringToFront puts the new sticker above the earlier ones in the container.
            sticker.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
