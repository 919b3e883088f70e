/*
 * The container field is read at load time, so BaseActivity.loadBanner has to assign it before
 * starting the load, which it does.
 */
package app.frames;

import android.view.View;

import ads.AdListener;

/**
 * Shows the activity's banner container once its ad has loaded.
 */
public final class NativeAdLoadedListener extends AdListener {
    public final BaseActivity activity;

    public NativeAdLoadedListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        activity.bannerContainer.setVisibility(View.VISIBLE);
    }
}
