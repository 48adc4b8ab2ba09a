package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase's app initialisation: no Firebase SDK is served here. It keeps the
 * application context for the other Firebase stand-ins.
 */
public final class FirebaseBootstrap {

    public static Context context;

    public static void initializeApp(Context appContext) {
        // Returns nothing; Firebase's initializeApp returns the app.
        context = appContext.getApplicationContext();
        Log.i("FirebaseBootstrap", "initialized for " + context.getPackageName());
    }
}
