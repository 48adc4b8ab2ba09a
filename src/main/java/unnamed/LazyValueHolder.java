package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lends one cached value to a single user at a time. Concurrent callers receive freshly created
 * instances instead of waiting.
 */
public abstract class LazyValueHolder {

    /**
     * The source of new value instances.
     */
    public final az0 source;

    /**
     * A flag that indicates whether the cached instance maintained by the
     * holder is currently in use.
     */
    public final AtomicBoolean inUse;

    /**
     * The cached instance created by the source. It is created lazily when
     * the holder is accessed while the cached instance is not in use.
     */
    public volatile p71 cachedValue;

    /**
     * Creates a new holder for values provided by the specified source.
     *
     * @param source the source of the values to be maintained
     */
    public LazyValueHolder(az0 source) {
        inUse = new AtomicBoolean(false);
        this.source = source;
    }

    /**
     * Returns a value instance. This is the cached instance if it is not
     * currently in use, otherwise a new instance.
     *
     * @return the value instance
     */
    public p71 getValue() {
        onBeforeGet();
        // compareAndSet succeeds for only one caller until release() clears the flag, so only that
        // caller gets the cached instance.
        return resolve(inUse.compareAndSet(false, true));
    }

    /**
     * Lets the source perform its checks before the value instance is
     * actually retrieved.
     */
    public void onBeforeGet() {
        source.a();
    }

    /**
     * Obtains the key to be passed to the source for creating the resulting
     * object.
     *
     * @return the key for creating the new instance
     */
    public abstract String getKey();

    /**
     * Returns either the cached instance, creating it on first use, or a
     * new instance, depending on the flag {@code reuse}.
     *
     * @param reuse a flag whether to reuse the cached instance
     * @return the value instance
     */
    public final p71 resolve(boolean reuse) {
        p71 result;
        if (reuse) {
            // Only the caller that won the flag reaches this branch, so the cached value is
            // created lazily by at most one holder of the flag at a time.
            if (cachedValue == null) {
                cachedValue = createValue();
            }
            result = cachedValue;
        } else {
            result = createValue();
        }
        return result;
    }

    /**
     * Marks the cached instance as no longer in use if it is the given value.
     *
     * @param value the value that is no longer used
     */
    public void release(p71 value){
        // Compared by identity. Releasing an instance other than the cached one leaves the flag
        // unchanged, so callers should release exactly what getValue returned.
        if (value == cachedValue) {
            inUse.set(false);
        }
    }

    /**
     * Creates a value querying the source.
     *
     * @return the result value
     */
    public final p71 createValue() {
        String key = getKey();
        return source.d(key);
    }
}
