/*
 * b() takes the provider's value as a q44, builds a Set from it with c34.g, passes that set to
 * op7.b and returns the same set.
 */
package unnamed;

import java.util.Set;

public final class ContainerSetProvider implements ep7 {
    public final c34 repository;
    public final tp7 provider;

    public ContainerSetProvider(c34 repository, tp7 provider) {
        this.repository = repository;
        this.provider = provider;
    }

    @Override
    public final Object b() {
        Set g = c34.g((q44) provider.b());
        op7.b(g);
        return g;
    }
}
