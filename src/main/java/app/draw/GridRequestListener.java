/*
 * Glide listener bound to one grid image view: each loaded bitmap is posted to the activity
 * handler as a GridImageUpdater, which sizes and fills this view there.
 */
package app.draw;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.dorsanor.dave.activity.GridDrawActivity;

public class GridRequestListener implements RequestListener {
    public final GridDrawActivity activity;
    /**
     * This is the view the updater resizes, and it is fixed for each listener, so one listener
     * serves one view.
     */
    public final ImageView imageView;

    public GridRequestListener(GridDrawActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        this.activity.handler.post(new GridImageUpdater(this, bitmap));
        // Returning false leaves Glide free to deliver the bitmap to its target as well.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
