package adsinternal;

/**
 * Stand-in for the ads SDK: one named flag with its default value.
 */
public class AdsFlag {
    public final String name;
    public final Object defaultValue;

    public AdsFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
