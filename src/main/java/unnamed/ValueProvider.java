/*
 * A go6 whose get() always returns the l28 given to the constructor.
 */
package unnamed;

public final class ValueProvider implements go6 {
    public final l28 value;

    @Override
    public final Object get() {
        return this.value;
    }

    public ValueProvider(l28 l28) {
        this.value = l28;
    }
}
