/*
 * Drives a repeating blink of the pop image. Each start of the animation it listens to flips
 * view_image_pop between shown and hidden. Each end restarts activity.helpAnimator after a 1500 ms
 * delay.
 */
package app.collage.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

/**
 * 动画开始时切换弹出图片的显示状态，结束后延时重新播放
 */
public class PopToggleAnimator extends AnimatorListenerAdapter {

    public final BaseCollageActivity activity;

    public PopToggleAnimator(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 间隔1.5秒后继续播放
        activity.helpAnimator.setStartDelay(1500);
        activity.helpAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        View view = activity.findViewById(R.id.view_image_pop);
        // Any state other than VISIBLE, including INVISIBLE, is switched to VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
