package app.draw;

import android.graphics.Bitmap;

import c.c.a.c.b.A;

import com.dorsanor.dave.activity.BottleDrawActivity;

/**
 * Glide-style request listener whose success callback hands the loaded bitmap straight to the
 * bottle view.
 */
public class BottleRequestListener implements c.c.a.g.g {
    public final BottleDrawActivity activity;

    public BottleRequestListener(BottleDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.g.a.h target, c.c.a.c.a_2 resp, boolean isFrsRsc) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            this.activity.bottleDrawView.layoutImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the request to deliver the resource to its target as well.
        return false;
    }

    @Override
    public boolean a(A e, Object model, c.c.a.g.a.h target, boolean isFirstResource) {
        // Failures are not handled here; false lets the request run its own failure handling.
        return false;
    }
}
