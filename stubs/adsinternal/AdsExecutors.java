package adsinternal;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK: the executors used to initialize off the calling thread.
 */
public class AdsExecutors {
    public static final Executor background = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor lite = AsyncTask.SERIAL_EXECUTOR;
}
