/*
 * context and prefs give every test the same Robolectric application and its APP_PREFERENCE file.
 * idleUntil and logs let tests wait for asynchronous work and read what was written to the log.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests share: the app's prefs, waiting on the main looper, and the logged events. */
final class Support {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until done says so, for at most ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeping 10 ms between idles gives other threads time to post work; a condition still
        // false at the deadline fails the test.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The messages logged under the tag: analytics events, topics, ad loads and shows. */
    static List<String> logs(String tag) {
        // Only the message text is kept, in logging order, so tests can use contains and indexes.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
