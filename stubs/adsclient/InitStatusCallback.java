package adsclient;

import adsapi.InitializationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK: marks the manager initialized and tells the queued
 * callbacks, outside the lock.
 */
public class InitStatusCallback implements Runnable {
    private final AdsSettingManager manager;

    public InitStatusCallback(AdsSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<InitializationCallback> copy;
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            copy = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        for (InitializationCallback listener : copy) {
            listener.onInitialized();
        }
    }
}
