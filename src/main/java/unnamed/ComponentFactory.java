/*
 * Builds a new kv4 each time b() is called, taking one value from each of nineteen tp7 providers
 * stored at construction. The constructor resolves nothing, so the providers are asked for values
 * only when b() runs, and again on every later call. Whether those values are shared or new
 * depends on each provider.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ComponentFactory implements ep7 {
    public final tp7 sessionProvider;
    public final tp7 fbProvider;
    public final tp7 wbProvider;
    public final tp7 icProvider;
    public final tp7 hgProvider;
    public final tp7 executorProvider;
    public final tp7 djProvider;
    public final tp7 kProvider;
    public final tp7 toProvider;
    public final tp7 gfProvider;
    public final tp7 ycProvider;
    public final tp7 ufProvider;
    public final tp7 ccProvider;
    public final tp7 xdProvider;
    public final tp7 qyProvider;
    public final tp7 tbProvider;
    public final tp7 hjProvider;
    public final tp7 nProvider;
    public final tp7 qvProvider;

    /**
     * The parameter order matches both the field order and the kv4 argument order in b(). Swapping
     * two tp7 arguments still compiles, but it hands kv4 the wrong dependency or fails a cast.
     */
    public ComponentFactory(tp7 sessionProvider, tp7 fbProvider, tp7 wbProvider, tp7 icProvider, tp7 hgProvider, tp7 executorProvider, tp7 djProvider, tp7 kProvider, tp7 toProvider, tp7 gfProvider, tp7 ycProvider, tp7 ufProvider, tp7 ccProvider, tp7 xdProvider, tp7 qyProvider, tp7 tbProvider, tp7 hjProvider, tp7 nProvider, tp7 qvProvider) {
        this.sessionProvider = sessionProvider;
        this.fbProvider = fbProvider;
        this.wbProvider = wbProvider;
        this.icProvider = icProvider;
        this.hgProvider = hgProvider;
        this.executorProvider = executorProvider;
        this.djProvider = djProvider;
        this.kProvider = kProvider;
        this.toProvider = toProvider;
        this.gfProvider = gfProvider;
        this.ycProvider = ycProvider;
        this.ufProvider = ufProvider;
        this.ccProvider = ccProvider;
        this.xdProvider = xdProvider;
        this.qyProvider = qyProvider;
        this.tbProvider = tbProvider;
        this.hjProvider = hjProvider;
        this.nProvider = nProvider;
        this.qvProvider = qvProvider;
    }

    @Override
    public final Object b() {
        // Each value is cast to the type of its kv4 parameter, so a provider that returns another
        // type throws ClassCastException here. executorProvider must yield a
        // java.util.concurrent.Executor.
        return new kv4(
                (s94) sessionProvider.b(),
                (fb4) fbProvider.b(),
                (wb4) wbProvider.b(),
                (ic4) icProvider.b(),
                (hg4) hgProvider.b(),
                (Executor) executorProvider.b(),
                (dj4) djProvider.b(),
                (k14) kProvider.b(),
                (to2) toProvider.b(),
                (gf3) gfProvider.b(),
                (yc2) ycProvider.b(),
                (uf4) ufProvider.b(),
                (cc5) ccProvider.b(),
                (xd6) xdProvider.b(),
                (qy4) qyProvider.b(),
                (tb6) tbProvider.b(),
                (hj4) hjProvider.b(),
                (n04) nProvider.b(),
                (qv4) qvProvider.b()
        );
    }
}
