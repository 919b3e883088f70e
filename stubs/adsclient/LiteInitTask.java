package adsclient;

import android.content.Context;

import adsapi.InitializationCallback;

/**
 * Stand-in for the ads SDK: the lite-thread variant of BackgroundInitTask.
 */
public class LiteInitTask extends BackgroundInitTask {
    public LiteInitTask(AdsSettingManager manager, Context context, InitializationCallback callback) {
        super(manager, context, callback);
    }
}
