/*
 * A singleton that passes each typed lookup straight to RemoteConfig's instance, and adds only a
 * boolean alias and the ad-unit key convention.
 */
package unnamed;

/**
 * The app's reader of the remote config values.
 */
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        return RemoteConfig.getInstance().getString(key);
    }

    public boolean getBoolean(String key) {
        return RemoteConfig.getInstance().getBoolean(key);
    }

    public long getLong(String key) {
        return RemoteConfig.getInstance().getLong(key);
    }

    /**
     * There is no separate flag store: a key counts as enabled exactly when its boolean value is
     * true.
     */
    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    /** The ad unit of the given kind, e.g. "native" gives the value of "native_id". */
    public String getAdUnitId(String name) {
        return getString(name + "_id");
    }
}
