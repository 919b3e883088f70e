package ads;

/**
 * Stand-in for the ads SDK: the request for one load.
 */
public class AdRequest {
}
