package ads;

/**
 * Stand-in for the ads SDK: told about ad events; override what you need.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
