/*
 * Decides whether personalised ads may be shown by reading the stored TCF keys on each call;
 * canShowPersonalizedAds combines four hasConsent checks on two bit strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF values that the consent platform keeps in the default shared preferences.
 */
public final class ConsentUtils {

    /** The ad vendor's id in the IAB global vendor list. */
    public static final int VENDOR_ID = 755;

    /**
     * True where GDPR does not apply; else only when purposes 1, 3 and 4 and the vendor are
     * consented to.
     */
    public static boolean canShowPersonalizedAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, so the check passes when no consent data has been stored.
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsents = prefs.getString("IABTCF_VendorConsents", "");
        return hasConsent(purposeConsents, 1) && hasConsent(purposeConsents, 3)
                && hasConsent(purposeConsents, 4) && hasConsent(vendorConsents, VENDOR_ID);
    }

    /** A TCF consent string holds '1' at position id - 1 for each id consented to. */
    public static boolean hasConsent(String consents, int id) {
        // For example, VENDOR_ID 755 needs a string of at least 755 characters with a '1' at index
        // 754; a missing string reads as empty and so fails every check.
        return consents.length() >= id && consents.charAt(id - 1) == '1';
    }
}
