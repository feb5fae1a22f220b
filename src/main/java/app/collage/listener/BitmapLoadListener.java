/*
 * Glide request listener: once a bitmap is ready, it posts a StickerAddTask carrying it to the
 * activity's handler. Failed loads add nothing.
 */
package app.collage.listener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorsanor.dave.activity.base.BaseCollageActivity;

public class BitmapLoadListener implements RequestListener {
    public final BaseCollageActivity activity;

    public BitmapLoadListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must produce a Bitmap, or this cast throws.
        Bitmap bm = (Bitmap) resource;
        activity.handler.post(new StickerAddTask(this, bm));
        // Returning false lets Glide finish the request as usual, such as delivering to its
        // target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
