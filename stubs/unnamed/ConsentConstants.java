package unnamed;

/**
 * Stand-in for the consent platform's (UMP) constants: the consent SDK is not served here.
 */
public final class ConsentConstants {

    public enum ConsentStatus {
        NOT_REQUIRED,
        REQUIRED
    }
}
