package unnamed;

/**
 * Stand-in for a Mobile Ads error: the SDK is not served here.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
