package adsapi;

/**
 * Stand-in for the ads SDK: told once the SDK has finished initializing.
 */
public interface InitializationCallback {
    void onInitialized();
}
