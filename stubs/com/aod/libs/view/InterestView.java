// Stand-in for the ad SDK's banner view: shows no ad.
package com.aod.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Ad banner placed in layouts as {@code banner_view}; it stays empty.
 */
public class InterestView extends View {
    private static final String TAG = "InterestView";

    public InterestView(Context context) {
        super(context);
    }

    public InterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Would load an ad; shows nothing. */
    public void load() {
        Log.d(TAG, "load: no ad");
    }

    /** Would refresh the ad; shows nothing. */
    public void refresh() {
        Log.d(TAG, "refresh: no ad");
    }
}
