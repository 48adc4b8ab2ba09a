/*
 * A plain bean with no logic: callers copy the ad's pieces in through setters and read them back,
 * and the same type nests in items to form the news list.
 */
package unnamed;

import java.util.List;

/**
 * A loaded native ad's parts, or a news list whose items are shown as steps.
 */
public class NativeAdModel {

    private boolean loaded;
    private String headline;
    private NativeAd.Image icon;
    private String callToAction;
    private String body;
    /**
     * Keeps the whole ad object alongside the parts taken from it.
     */
    private NativeAd nativeAd;
    /**
     * Each item is itself a NativeAdModel, one per step of the news list; this class gives it no
     * setter.
     */
    private List<NativeAdModel> items;
    private int id;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public List<NativeAdModel> getItems() {
        return items;
    }

    public int getId() {
        return id;
    }
}
