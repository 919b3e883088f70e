package adsinternal;

import android.content.Context;

/**
 * Stand-in for the ads SDK: the known flags.
 */
public class AdsFlags {
    public static final AdsFlag initOnBackground = new AdsFlag("init_on_bg_thread", false);

    public static void initialize(Context context) {
        // The stand-in has no flags to load.
    }
}
