/*
 * Opens MainActivity with a page name in the name extra and checks where that name leads. The help
 * page loads in the web view, the card page goes to the browser as an ACTION_VIEW intent, and an
 * unknown name does neither. Expected addresses are Panel.BASE plus the page's path.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import panel.Panel;

public class MainActivityTest extends ScreenBase {
    private static Activity open(String name) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("name", name);
        Activity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // settle lets the requests made while the screen starts get their answers before the web
        // view is read.
        settle();
        return page;
    }

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void namedPageLoadsInTheWebView() throws Exception {
        assertEquals(Panel.BASE + "page/help", loaded(open("使用帮助")));
    }

    @Test
    public void cardPageGoesToTheBrowserAndAnUnknownNameLoadsNothing() throws Exception {
        Activity card = open("卡密购买");
        Intent browser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Panel.BASE + "page/card", browser.getDataString());
        // getLastLoadedUrl stays null when nothing was ever loaded.
        assertNull(loaded(card));

        Activity unknown = open("没有这个网页");
        assertNull(loaded(unknown));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
