package adsinternal;

/**
 * Stand-in for the ads SDK: creates mediation adapters in the real SDK; the
 * stand-in has none.
 */
public class AdapterCreator {
}
