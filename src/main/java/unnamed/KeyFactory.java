/*
 * Builds a qf7 from the g() value of the key's P() part; the key must be a ce7 or the cast throws
 * ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyFactory extends x57 {
    public KeyFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object a(kj7 key) throws GeneralSecurityException {
        return new qf7(((ce7) key).P().g());
    }
}
