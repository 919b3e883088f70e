package adsclient;

import adsinternal.AdsFlag;

/**
 * Stand-in for the ads SDK: reads flags; holds no server-set values, so each
 * flag reads as its default.
 */
public class FlagStore {
    public Object read(AdsFlag flag) {
        return flag.defaultValue;
    }
}
