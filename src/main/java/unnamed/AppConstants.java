/*
 * Holds the ads mode as static state shared between the splash and later screens.
 */
package unnamed;

public final class AppConstants {
    /** The ads mode the splash worked out on this start; 6 and 50 mean no splash interstitial. */
    public static int adsMode;
}
