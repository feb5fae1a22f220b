package app.draw;

import android.graphics.Bitmap;
import android.widget.ImageView;

import c.c.a.c.b.A;

import com.dorsanor.dave.activity.GridDrawActivity;

/**
 * Request listener bound to one grid cell, posting that cell's loaded bitmap to the activity
 * handler.
 */
public class GridRequestListener implements c.c.a.g.g {
    public final GridDrawActivity activity;
    public final ImageView imageView;

    public GridRequestListener(GridDrawActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.g.a.h target, c.c.a.c.a_2 resp, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        GridDrawActivity.getHandler(this.activity).post(new GridImageUpdater(this, bitmap));
        // Returning false lets the request still set the resource on its target.
        return false;
    }

    @Override
    public boolean a(A e, Object model, c.c.a.g.a.h target, boolean isFirstResource) {
        return false;
    }
}
