/*
 * Runnable that sets the activity's effect panel to GONE, which hides it and also removes it from
 * layout.
 */
package app.collage.listener;

import android.view.View;

import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

public class EffectPanelHider implements Runnable {

    public final BaseCollageActivity activity;

    public EffectPanelHider(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.effectPanel).setVisibility(View.GONE);
    }
}
