/*
 * Clicks each button of HomeActivity in layout order and checks the intent each click starts: its
 * target class and its name extra.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ScreenBase {
    @Test
    public void eachButtonOpensItsScreen() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The buttons are taken as the direct children of the layout's root view, so the test
        // needs exactly four there, in this order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        Object[][] expected = {{LoginActivity.class, null}, {MainTabActivity.class, null},
                {MainActivity.class, "使用帮助"}, {MainActivity.class, "卡密购买"}};
        assertEquals(expected.length, buttons.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra("name"));
        }
    }
}
