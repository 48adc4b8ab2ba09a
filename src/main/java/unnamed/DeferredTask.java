/*
 * Runnable that calls x48.k0 with the stored service and request, and only after that calls t() on
 * the same service.
 */
package unnamed;

public final class DeferredTask implements Runnable {
    public final x48 service;
    public final a58 request;

    public DeferredTask(x48 service, a58 request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        x48.k0(service, request);
        this.service.t();
    }
}
