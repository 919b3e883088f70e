package adsinternal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the ads SDK: switches that allow initialization off the calling thread.
 */
public class InitSwitches {
    public static final AtomicBoolean onBackgroundThread = new AtomicBoolean(false);
    public static final AtomicBoolean onLiteThread = new AtomicBoolean(false);
}
