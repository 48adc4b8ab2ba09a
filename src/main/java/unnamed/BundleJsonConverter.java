/*
 * Turns an input stream into a z62 wrapping a JsonReader over that stream, attaches a string built
 * from the holder's Bundle, and returns the result through qv6.h.
 */
package unnamed;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class BundleJsonConverter implements uu6 {

    public final ec3 holder;

    public BundleJsonConverter(ec3 holder) {
        this.holder = holder;
    }

    @Override
    public final df0 a(Object o) throws IOException {
        ec3 holder = this.holder;
        // The argument must be an InputStream, otherwise the cast throws ClassCastException.
        InputStream inputStream = (InputStream) o;
        z62 result = new z62(new JsonReader(new InputStreamReader(inputStream)));
        Bundle bundle = holder.m;
        try {
            // If building the string throws JSONException, the literal "{}" is stored instead, so
            // b is set on both paths.
            result.b = ql2.b().j(bundle).toString();
        } catch (JSONException e) {
            result.b = "{}";
        }
        return qv6.h(result);
    }
}
