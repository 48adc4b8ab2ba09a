package unnamed;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no Firebase SDK is served here. fetchAndActivate takes the
 * values of stubs/remote_config.json (the console's template); values set through setValue stay
 * until set to null. Absent keys give Firebase's defaults: "", 0 and false.
 */
public final class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public Task setConfigSettingsAsync(RemoteConfigSettings settings) {
        return new Task(true, null);
    }

    public Task fetchAndActivate() {
        try (InputStream in = RemoteConfig.class.getClassLoader().getResourceAsStream("remote_config.json")) {
            JSONObject template = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = template.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // putIfAbsent keeps values already held, so setValue wins over the template;
                // Firebase's activate replaces them.
                values.putIfAbsent(key, template.getString(key));
            }
            return new Task(true, true);
        } catch (Exception e) {
            Log.w("RemoteConfig", "fetch failed", e);
            return new Task(false, null);
        }
    }

    /** The console's change of one value; null takes the key out. */
    public void setValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }

    public double getDouble(String key) {
        return values.containsKey(key) ? Double.parseDouble(values.get(key)) : 0;
    }

    public long getLong(String key) {
        return values.containsKey(key) ? Long.parseLong(values.get(key)) : 0;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case reads true; Firebase also takes values such as 1 and yes.
        return Boolean.parseBoolean(values.get(key));
    }
}
