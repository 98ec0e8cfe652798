// Host set-up: lets the real TabHost.TabSpec code run under Robolectric in place of its fake one.
package net.alrolin.openvpn.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * TabSpec extends only Object, so this shadow needs no base class.
 */
@Implements(TabHost.TabSpec.class)
public class HostTabSpec {
}
