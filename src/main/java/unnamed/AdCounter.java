/*
 * Holds the interstitial call count as static state that every screen shares.
 */
package unnamed;

public final class AdCounter {
    /** Calls to showInterstitialAd since the last ad was shown. */
    public static int count;
}
