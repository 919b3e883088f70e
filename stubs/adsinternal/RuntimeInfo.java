package adsinternal;

/**
 * Stand-in for the ads SDK: runtime info; the stand-in holds none.
 */
public class RuntimeInfo {
}
