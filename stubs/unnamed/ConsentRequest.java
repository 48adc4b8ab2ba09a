package unnamed;

/**
 * Stand-in for a consent platform (UMP) request: the consent SDK is not served here.
 */
public final class ConsentRequest {

    public static final class Builder {
        public ConsentRequest build() {
            return new ConsentRequest();
        }
    }
}
