package unnamed;

/**
 * Stand-in for the Mobile Ads initialisation listener: the SDK is not served here.
 */
public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
