package adsclient;

import adsinternal.AdapterCreator;

/**
 * Stand-in for the ads SDK: the client that runs initialization; here it only
 * runs the init callback.
 */
public class AdsClient {
    private Runnable initCallback;
    private AdapterCreator adapterCreator;

    public void setInitCallback(Runnable callback) {
        this.initCallback = callback;
    }

    public void setAdapterCreator(AdapterCreator creator) {
        this.adapterCreator = creator;
    }

    public void initialize() {
        if (initCallback != null) {
            initCallback.run();
        }
    }
}
