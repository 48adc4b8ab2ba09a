/*
 * A single helper that derives a context from the default locale.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleHelper {

    /** A context whose configuration carries the current default locale. */
    public static Context wrap(Context context) {
        // Copying the configuration first leaves the passed context's own configuration untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
