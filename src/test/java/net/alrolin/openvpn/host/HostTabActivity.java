// Host set-up: lets the real TabActivity code run under Robolectric in place of its fake one.
package net.alrolin.openvpn.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class HostTabActivity extends ShadowActivityGroup {
}
