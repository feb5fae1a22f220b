package app.draw;

import android.graphics.Bitmap;

import c.c.a.c.b.A;

import com.dorsanor.dave.activity.CoverDrawActivity;

/**
 * Posts each successfully loaded cover bitmap to the activity's handler instead of touching views
 * in the callback.
 */
public class CoverRequestListener implements c.c.a.g.g {
    public final CoverDrawActivity activity;

    public CoverRequestListener(CoverDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.g.a.h target, c.c.a.c.a_2 resp, boolean isFrsRsc) {
        Bitmap bitmap = (Bitmap) resource;
        CoverDrawActivity.handlerOf(this.activity).post(new CoverImageUpdater(this, bitmap));
        // False lets the request still deliver the resource to its target.
        return false;
    }

    @Override
    public boolean a(A e, Object model, c.c.a.g.a.h target, boolean isFirstResource) {
        return false;
    }
}
