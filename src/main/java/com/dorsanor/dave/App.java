/*
 * Runs once per process at startup: stores this Application in a static field, then passes
 * SdkInitializer the app key and id, FlyActivity as the launch screen, and four layouts.
 */
package com.dorsanor.dave;

import android.app.Application;

import app.sdk.base.SdkInitializer;

import com.dorsanor.dave.activity.FlyActivity;
import com.dorsanor.dave.pkcamera.R;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {

        super.onCreate();

        // Set before SDK init so static access via App.instance works from then on.
        instance = this;

        SdkInitializer.init(this,
                "YOUR_APP_KEY",
                FlyActivity.class,
                "YOUR_APP_ID",
                R.layout.activity_main,
                R.layout.activity_bottle_draw,
                R.layout.activity_cover_draw,
                R.layout.activity_grid_draw
        );

    }

}
