package ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK: a banner view that "serves" a blank ad on load.
 */
public class BannerView extends FrameLayout {
    public BannerSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
