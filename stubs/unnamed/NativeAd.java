package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for a Mobile Ads native ad: the SDK is not served here. The ad is plain text and has
 * no icon.
 */
public final class NativeAd {

    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        // Fixed text; the SDK gives the served ad's text.
        return "Open";
    }

    public String getBody() {
        return "Sponsored: " + headline;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
