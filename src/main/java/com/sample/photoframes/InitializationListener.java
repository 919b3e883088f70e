/*
 * Ads initialization callback that ignores completion.
 */
package com.sample.photoframes;

import adsapi.InitializationCallback;

public final class InitializationListener implements InitializationCallback {
    @Override
    public final void onInitialized() {
    }
}
