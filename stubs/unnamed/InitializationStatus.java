package unnamed;

import java.util.Map;

/**
 * Stand-in for the Mobile Ads initialisation status: the SDK is not served here.
 */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
