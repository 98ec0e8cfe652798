// Host set-up: LocalActivityManager asks this with no context under Robolectric; no intent here is
// an SDK sandbox's.
package net.alrolin.openvpn.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class HostSdkSandboxActivityAuthority {
    /**
     * The method is replaced whole, so the context is never read and a null one does no harm;
     * false sends every intent down the ordinary activity path.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
