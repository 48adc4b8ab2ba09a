package unnamed;

/**
 * Stand-in for a Mobile Ads load error: the SDK is not served here.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
