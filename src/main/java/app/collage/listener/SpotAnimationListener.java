/*
 * On each animator frame, grows the water spot shape to three times the animated value and fades
 * it by that same value.
 */
package app.collage.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

public class SpotAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseCollageActivity activity;

    public SpotAnimationListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        try {
            // The animator must produce floats; e.g. 0.5 gives scale 1.5 and alpha 0.5, and 1
            // gives scale 3 and alpha 0.
            float scale = (float) animator.getAnimatedValue();
            View view = activity.findViewById(R.id.water_spot_shape);
            view.setScaleX(3 * scale);
            view.setScaleY(3 * scale);
            view.setAlpha(1 - scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
