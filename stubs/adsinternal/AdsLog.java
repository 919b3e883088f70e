package adsinternal;

import android.util.Log;

/**
 * Stand-in for the ads SDK: logs under the "Ads" tag.
 */
public class AdsLog {
    public static void info(String msg) {
        Log.i("Ads", msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }
}
