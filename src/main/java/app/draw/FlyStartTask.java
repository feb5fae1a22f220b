/*
 * Runnable that calls FlyActivity.openMain with its stored activity when run, so it can be posted
 * to a handler.
 */
package app.draw;

import com.dorsanor.dave.activity.FlyActivity;

public class FlyStartTask implements Runnable {
    public final FlyActivity activity;

    public FlyStartTask(FlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FlyActivity.openMain(this.activity);
    }
}
