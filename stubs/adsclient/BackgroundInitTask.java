package adsclient;

import android.content.Context;

import adsapi.InitializationCallback;

/**
 * Stand-in for the ads SDK: starts initialization from an executor thread.
 */
public class BackgroundInitTask implements Runnable {
    private final AdsSettingManager manager;
    private final Context context;
    private final InitializationCallback callback;

    public BackgroundInitTask(AdsSettingManager manager, Context context, InitializationCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.startInitialization(context, callback);
    }
}
