package adsclient;

import android.content.Context;
import android.os.RemoteException;

import adsapi.InitializationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK: the one shared holder of the initialization state,
 * the queued callbacks and the client.
 */
public class AdsSettingManager {
    private static final AdsSettingManager INSTANCE = new AdsSettingManager();

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitializationCallback> listeners = new ArrayList<>();
    public AdsClient client;

    public static AdsSettingManager getInstance() {
        return INSTANCE;
    }

    public void ensureClient(Context context) throws RemoteException {
        synchronized (lock) {
            if (client == null) {
                client = new AdsClient();
            }
        }
    }

    public boolean currentStatus() {
        synchronized (lock) {
            return initialized;
        }
    }

    public void startInitialization(Context context, InitializationCallback callback) {
        synchronized (lock) {
            if (callback != null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
        if (client != null) {
            client.initialize();
        }
    }
}
