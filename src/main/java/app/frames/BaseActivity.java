/*
 * Gives ad screens two loaders that share public state. loadBanner builds a BannerView for a unit
 * id string resource, adds it to rootViewGroup and lets NativeAdLoadedListener reveal that
 * container once it loads. loadInterstitialAd prepares one interstitial and routes its close to
 * the overridable onInterstitialClosed. setContentView must run first, because the container is
 * looked up in the current layout.
 */
package app.frames;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.oxigenkeyline.peacockphotoframes.R;

import ads.AdListener;
import ads.BannerView;
import ads.InterstitialAd;

/**
 * Base of the screens that show ads: a banner in the layout's rootViewGroup and an interstitial
 * that is loaded ahead and shown between screens.
 */
public class BaseActivity extends AppCompatActivity {
    public LinearLayout bannerContainer;
    public BannerView bannerAd;
    public InterstitialAd interstitialAd;

    public void loadBannerAd() {
        loadBanner(R.string.ad_banner);
    }

    public void loadNativeAd() {
        loadBanner(R.string.ad_native);
    }

    /**
     * Each call makes and adds another BannerView; nothing here removes an earlier one.
     */
    private void loadBanner(int adUnitId) {
        // Assigned before loadAd, so the load listener always finds the container set.
        bannerContainer = findViewById(R.id.rootViewGroup);
        bannerAd = new BannerView(this);
        bannerAd.setAdUnitId(getString(adUnitId));
        bannerAd.setAdListener(new NativeAdLoadedListener(this));
        bannerAd.loadAd(AdRequestFactory.buildAdRequest());
        bannerContainer.addView(bannerAd);
    }

    public void loadInterstitialAd() {
        // Replaces any earlier interstitial; showInterstitialAd acts on the newest one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
            }
        });
        interstitialAd.loadAd(AdRequestFactory.buildAdRequest());
    }

    /**
     * Shows the interstitial only when one has loaded.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Called when an interstitial closes. Screens that show another one later load it here.
     */
    public void onInterstitialClosed() {
    }
}
