package unnamed;

/**
 * Stand-in for a Mobile Ads ad request: the SDK is not served here.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
