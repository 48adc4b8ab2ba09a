/*
 * Adapts a provider of ad responses into a supplier: each get call casts the provider's value to
 * AdResponse and wraps it in a new AdWrapper.
 */
package unnamed;

public final class AdProviderSupplier implements Supplier {
    public final Provider provider;

    public AdProviderSupplier(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdResponse adResponse = (AdResponse) this.provider.get();
        return new AdWrapper(adResponse);
    }
}
