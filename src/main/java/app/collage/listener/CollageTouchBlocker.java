/*
 * Touch listener that returns true for every event; the activity argument is neither stored nor
 * used.
 */
package app.collage.listener;

import android.view.MotionEvent;
import android.view.View;

import com.dorsanor.dave.activity.base.BaseCollageActivity;

/**
 * 消费所有触摸事件，不再向下传递
 */
public class CollageTouchBlocker implements View.OnTouchListener {
    public CollageTouchBlocker(BaseCollageActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
