// Host set-up: lets the real TabHost code run under Robolectric in place of its fake one.
package net.alrolin.openvpn.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
}
