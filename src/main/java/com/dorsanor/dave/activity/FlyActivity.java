/*
 * Splash screen: onCreate shows its layout and posts launchTask to run after 1000 ms. onDestroy
 * removes it so it cannot run once the activity is gone.
 */
package com.dorsanor.dave.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.draw.FlyStartTask;

import com.dorsanor.dave.activity.base.BaseActivity;
import com.dorsanor.dave.pkcamera.R;

public class FlyActivity extends BaseActivity  {

    public final Handler launchHandler = new Handler();

    public Runnable launchTask = new FlyStartTask(this);

    // Closes the splash and opens the main screen.
    public static void openMain(FlyActivity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity.context, MainActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fly);

        // The delay is in milliseconds, so the task runs about one second after creation.
        launchHandler.postDelayed(launchTask, 1000);

    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        launchHandler.removeCallbacks(launchTask);

    }


}
