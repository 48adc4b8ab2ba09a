/*
 * An i63 whose overridden callbacks are all empty except v4, which stores the given kx2 as session
 * so that the static getSession can return it; session is null until v4 runs. createDelegate and d
 * each return a new iv5 bound to this adapter on every call.
 */
package unnamed;

public final class ListenerAdapter
  extends i63
{
  public kx2 session;
  
  public static kx2 getSession(ListenerAdapter adapter)
  {
    return adapter.session;
  }
  
  public final z33 createDelegate()
  {
    return new iv5(this, null);
  }
  
  @Override
  public final void M3(s13 params) {}
  
  @Override
  public final void P2(wv2 params) {}
  
  @Override
  public final void R4(ow2 params1, oi8 params2) {}
  
  @Override
  public final void d4(b23 params) {}
  
  @Override
  public final void J4(up3 params) {}
  
  @Override
  public final void O0(ys0 params) {}
  
  @Override
  public final void l2(rw2 params) {}
  
  @Override
  public final void W1(v2 params) {}
  
  @Override
  public final void b3(zv2 params) {}
  
  @Override
  public final void j4(String params1, kw2 params2, hw2 params3) {}
  
  @Override
  public final void v4(kx2 params)
  {
    this.session = params;
  }
  
  @Override
  public final void v5(ku2 params) {}
  
  @Override
  public final z33 d()
  {
    return new iv5(this, null);
  }
}
