package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent platform (UMP): the consent SDK is not served here and there is no
 * consent server. The update succeeds at once, the status is NOT_REQUIRED unless a test or run
 * sets another, and no form can be shown, so the form is reported dismissed with no error.
 */
public final class ConsentInfoManager {

    private static final ConsentInfoManager instance = new ConsentInfoManager();

    public static ConsentConstants.ConsentStatus consentStatus = ConsentConstants.ConsentStatus.NOT_REQUIRED;

    public static ConsentInfoManager getConsentInformation(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequest request,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Succeeds at once and never calls onFailure, unlike UMP, which asks its server first.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public ConsentConstants.ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        // Reports dismissal even when consentStatus is REQUIRED; UMP would show the form.
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentFormError error);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(ConsentFormError error);
    }
}
