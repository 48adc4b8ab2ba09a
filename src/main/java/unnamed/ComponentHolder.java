/*
 * Wires a graph of tp7 providers in its constructor and hands out the object at the top of that
 * graph. Providers from t54, set contributions and standalone providers from ev3, two providers
 * from TaskHolder and one from ju3 feed, in turn, an o94 registry, a j74 dispatcher and finally an
 * m44 node. getComponent resolves that node, passes the result to op7.b and returns it as a v24.
 */
package unnamed;

public final class ComponentHolder implements i44 {
    public final ComponentHolder self = this;
    public final ju3 appComponent;
    public final ev3 appModule;
    public final TaskHolder activityComponent;
    public final tp7 interceptorProvider;
    public final tp7 cacheProvider;
    public final tp7 setProvider;
    public final tp7 setOfSetProvider;
    public final tp7 enrichmentContextSupplierAndEnricherProvider;
    public final tp7 enrichmentContextSupplierAndEnricherMultiMapProvider;
    public final tp7 primaryURLProvider;
    public final tp7 secondaryUrlProvider;
    public final tp7 registryProvider;
    public final tp7 schedulerProvider;
    public final tp7 clearcutAppStateEnricherProvider;
    public final tp7 setProvider2;
    public final tp7 dispatcherProvider;
    public final tp7 taskProvider;
    public final tp7 recycleProvider;
    public final tp7 nextProvider;

    /**
     * params1 supplies four providers, jsonBuilder supplies every set contribution plus three
     * standalone providers, builderModule supplies two, and params supplies one.
     */
    public ComponentHolder(ju3 params, ev3 jsonBuilder, t54 params1, TaskHolder builderModule, lv3 lock) {
        this.appComponent = params;
        this.appModule = jsonBuilder;
        this.activityComponent = builderModule;
        this.interceptorProvider = new x54(params1);
        this.cacheProvider = new u54(params1);
        // The two counts given to rp7.a match the contributions added next: zero b() calls and two
        // a() calls here, then four and three below, then one and one further down.
        qp7 builder = rp7.a(0, 2);
        builder.a(ev3.U(jsonBuilder));
        builder.a(ev3.e0(jsonBuilder));
        tp7 provider = builder.c();
        this.setProvider = provider;
        this.setOfSetProvider = dp7.c(new ya4(provider));
        qp7 builder1 = rp7.a(4, 3);
        builder1.b(ev3.b0(jsonBuilder));
        builder1.b(ev3.m(jsonBuilder));
        builder1.b(ev3.o(jsonBuilder));
        builder1.a(ev3.V(jsonBuilder));
        builder1.a(ev3.t(jsonBuilder));
        builder1.a(ev3.f0(jsonBuilder));
        builder1.b(ev3.B(jsonBuilder));
        tp7 provider1 = builder1.c();
        this.enrichmentContextSupplierAndEnricherMultiMapProvider = provider1;
        this.enrichmentContextSupplierAndEnricherProvider = dp7.c(new lb4(provider1));
        this.primaryURLProvider = new v54(params1);
        this.secondaryUrlProvider = new w54(params1);
        tp7 provider2 = ev3.j(jsonBuilder);
        tp7 provider3 = ev3.z(jsonBuilder);
        // Reads cacheProvider and both URL providers, so it must stay after their assignments. The
        // same holds for j74 and m44 below.
        this.registryProvider = new o94(this.cacheProvider, this.primaryURLProvider, provider2, this.secondaryUrlProvider, provider3);
        this.schedulerProvider = dp7.c(sf4.a());
        qp7 builder2 = rp7.a(1, 1);
        builder2.a(ev3.u(jsonBuilder));
        builder2.b(ev3.g(jsonBuilder));
        tp7 provider4 = builder2.c();
        this.clearcutAppStateEnricherProvider = provider4;
        this.setProvider2 = new pb4(provider4);
        tp7 provider5 = ev3.F(jsonBuilder);
        j74 builder3;
        // The dispatcher takes eight inputs: the interceptor and cache providers, the two set
        // providers built above, one more ev3 provider, the registry, the scheduler and
        // setProvider2.
        builder3 = new j74(interceptorProvider, cacheProvider, setOfSetProvider, this.enrichmentContextSupplierAndEnricherProvider, provider5, this.registryProvider, this.schedulerProvider, this.setProvider2);
        this.dispatcherProvider = builder3;
        this.taskProvider = new l44(builderModule);
        this.recycleProvider = new k44(builderModule);
        tp7 provider6 = ju3.O(params);
        this.nextProvider = dp7.c(new m44(dispatcherProvider, taskProvider, recycleProvider, provider6));
    }

    @Override
    public final v24 getComponent() {
        // Every call resolves nextProvider again. The h44 cast and the op7.b call run before the
        // result is returned as a v24.
        h44 component = (h44) this.nextProvider.b();
        op7.b(component);
        return component;
    }
}
