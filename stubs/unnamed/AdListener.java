package unnamed;

/**
 * Stand-in for the Mobile Ads ad listener: the SDK is not served here.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(AdError adError) {
    }
}
