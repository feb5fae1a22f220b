/*
 * Glide listener that sets each loaded bitmap as the bottle draw view's background as soon as the
 * load completes, calling the view directly from the callback rather than posting to a handler.
 */
package app.draw;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.dorsanor.dave.activity.BottleDrawActivity;

public class BottleRequestListener implements RequestListener {
    public final BottleDrawActivity activity;

    public BottleRequestListener(BottleDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            this.activity.bottleDrawView.setBackgroundBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide go on to deliver the resource to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
