/*
 * Glide listener for cover loads that passes each loaded bitmap to the activity handler as a
 * CoverImageUpdater, so the views and the adapter change on that handler's thread.
 */
package app.draw;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.dorsanor.dave.activity.CoverDrawActivity;

public class CoverRequestListener implements RequestListener {
    public final CoverDrawActivity activity;

    public CoverRequestListener(CoverDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        this.activity.handler.post(new CoverImageUpdater(this, bitmap));
        // Returning false keeps Glide's default handling, so the target still receives the bitmap
        // too.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
