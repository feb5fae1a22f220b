/*
 * Runnable whose only action is to show the given activity's progress dialog.
 */
package app.collage.listener;

import com.dorsanor.dave.activity.base.BaseActivity;

public class CollageRefresher implements Runnable {
    public final BaseActivity activity;

    public CollageRefresher(BaseActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.showProgressDialog();
    }
}
