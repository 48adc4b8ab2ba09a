/*
 * Logs events under the fixed name "_err". When appId is null or empty it only writes "AppId not
 * known when logging event" through x48.a0(owner), and only if that is non-null. Otherwise it
 * queues a g48 holding appId, "_err" and the bundle through owner.I().v.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ErrorEventLogger implements q58 {
    public final x48 owner;

    public ErrorEventLogger(x48 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(String appId, String eventName, Bundle bundle) {
        if (TextUtils.isEmpty(appId)) {
            x48 service = this.owner;
            if (x48.a0(service) != null) {
                x48.a0(service).A().n().b("AppId not known when logging event", "_err");
                return;
            }
            return;
        }
        this.owner.I().v(new g48(this, appId, "_err", bundle));
    }
}
