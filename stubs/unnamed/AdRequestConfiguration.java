package unnamed;

import java.util.List;

/**
 * Stand-in for the Mobile Ads request configuration: the SDK is not served here.
 */
public final class AdRequestConfiguration {

    public final List<String> testDeviceIds;

    private AdRequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(testDeviceIds);
        }
    }
}
