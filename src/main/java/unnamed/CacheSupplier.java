/*
 * Builds a cache store on each get call and uses a remote boolean flag to pick one of two
 * providers. When the executor-cache flag is on, the store from the cached provider is wrapped in
 * an ExecutorCacheStore that runs on the scheduled executor. When it is off, the fallback
 * provider's store is returned unchanged. Either way the result goes through
 * ProvisionChecks.register before it is returned.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class CacheSupplier implements Supplier {
    public final Provider executorProvider;
    public final Provider cachedProvider;
    public final Provider fallbackProvider;

    public CacheSupplier(
            Provider cachedProvider,
            Provider fallbackProvider,
            Provider executorProvider) {
        this.cachedProvider = cachedProvider;
        this.fallbackProvider = fallbackProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both providers are wrapped before the flag is read, but only the chosen branch calls get
        // on its wrapper.
        SupplierRef cacheRef = ProviderWrapper.of(
                cachedProvider);
        SupplierRef supplierRef = ProviderWrapper.of(
                (Provider) fallbackProvider);
        ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.get();

        FlagKey useExecutorCache = FeatureFlags.USE_EXECUTOR_CACHE;
        RemoteConfig cacheConfig = RemoteConfig
                .getInstance();

        Object result;
        if ((boolean)
                cacheConfig.getBoolean(useExecutorCache)) {
            Object delegate = cacheRef.get();
            result = new ExecutorCacheStore(
                    (CacheStore) delegate, executor);
        } else {
            Object fallback = supplierRef.get();
            result = (CacheStore
                    ) fallback;
        }

        ProvisionChecks.register(result);
        return result;
    }
}
