/*
 * Each b() call builds a new tx4(1001, 1002, 1003); create delegates to lx4.a().
 */
package unnamed;

public final class ProviderFactory implements ep7 {
  public static ProviderFactory create() {
    return lx4.a();
  }

  @Override
  public final Object b() {
    return new tx4(1001, 1002, 1003);
  }
}
