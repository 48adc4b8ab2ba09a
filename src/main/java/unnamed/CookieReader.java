/*
 * Callable that returns the CookieManager's cookie string for the URL taken from
 * fp2.c().b(cr2.L0), or an empty string when no CookieManager was given.
 */
package unnamed;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

public final class CookieReader implements Callable<String> {
    public final CookieManager cookieManager;

    public CookieReader(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public final String call() {
        if (this.cookieManager == null) {
            return "";
        }
        return this.cookieManager.getCookie((String) fp2.c().b(cr2.L0));
    }
}
