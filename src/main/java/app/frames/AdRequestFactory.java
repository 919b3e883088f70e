/*
 * Makes a fresh AdRequest for every banner and interstitial load in BaseActivity.
 */
package app.frames;

import ads.AdRequest;

/**
 * Builds the request that every ad load sends.
 */
public final class AdRequestFactory {
    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }
}
