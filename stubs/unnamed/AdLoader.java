package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Mobile Ads native ad loader: the SDK is not served here. An empty unit id
 * fails; any other delivers the asked number of plain ads on the main thread.
 */
public final class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * The request is ignored; every counted ad arrives back to back in one main-thread task, where
     * the SDK may deliver fewer.
     */
    public void loadAd(AdRequest request, int count) {
        Log.i("AdLoader", "load " + adUnitId);
        pending = count;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                pending = 0;
                adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                return;
            }
            while (pending > 0) {
                pending--;
                loadedListener.onNativeAdLoaded(new NativeAd("Ad from " + adUnitId));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withAdRequest(AdRequest request) {
            // Ignores the request.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
