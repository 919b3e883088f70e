package adsinternal;

/**
 * Stand-in for the ads SDK: holds the current runtime info.
 */
public class AdsRuntime {
    public static final RuntimeInfo current = new RuntimeInfo();
}
