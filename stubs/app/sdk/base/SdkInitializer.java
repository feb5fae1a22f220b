// Stand-in for the ad SDK's entry point: starts nothing.
package app.sdk.base;

import android.content.Context;

/**
 * Start-up call of the ad SDK.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    /** Would start the ad SDK; does nothing. */
    public static void init(Context context, String appKey, Class<?> launchActivity,
            String appId, int... layouts) {
    }
}
