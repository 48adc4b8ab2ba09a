/*
 * Shared singleton whose get returns Clock.now cast to int and boxed as an Integer;
 * DefaultConfig.DEFAULTS is read but not used.
 */
package unnamed;

import java.util.List;

public final class TimestampSupplier implements ValueSupplier {
    public static final TimestampSupplier INSTANCE = new TimestampSupplier();

    @Override
    public final Object get() {
        List list = DefaultConfig.DEFAULTS;
        return Integer.valueOf((int) Clock.now());
    }
}
