package unnamed;

/**
 * Stand-in for a mediation adapter's status in the Mobile Ads SDK: the SDK is not served here.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
