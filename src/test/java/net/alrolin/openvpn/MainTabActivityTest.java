/*
 * Checks that MainTabActivity keeps three things on the same category: the radio buttons, the
 * pager page and the TabHost tab, whose tag is the category id. The current button is coloured
 * R.color.fen and the rest R.color.black. Each category's DoActivity is found in the activity
 * manager by that id.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTabActivityTest extends ScreenBase {
    private MainTabActivity open() throws Exception {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        settle();
        return tab;
    }

    private static List<String> lines(DoActivity page) {
        ListAdapter adapter = ((ListView) page.findViewById(R.id.lv_lines)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /** Asserts that category i is current in the buttons, the pages and the tabs. */
    private static void assertCurrent(MainTabActivity tab, int i, String id) {
        assertEquals(i, tab.pager.getCurrentItem());
        assertEquals(id, tab.getTabHost().getCurrentTabTag());
        for (int j = 0; j < MainTabActivity.radioBtn.size(); j++) {
            int colour = tab.getResources().getColor(j == i ? R.color.fen : R.color.black);
            assertEquals(colour, MainTabActivity.radioBtn.get(j).getCurrentTextColor());
        }
    }

    @Test
    public void eachCategoryHasAButtonAndAPageOfItsLines() throws Exception {
        MainTabActivity tab = open();
        assertEquals("电信", MainTabActivity.radioBtn.get(0).getText().toString());
        assertEquals("联通", MainTabActivity.radioBtn.get(1).getText().toString());
        assertEquals(2, tab.pager.getChildCount());
        // The TabHost holds no content of its own; the category pages sit in the pager.
        assertEquals(0, tab.getTabHost().getTabContentView().getChildCount());
        // Lines keep the panel's order: category 1 has two, category 2 has one.
        assertEquals(Arrays.asList("电信-上海", "电信-广州"), lines((DoActivity) tab.manager.getActivity("1")));
        assertEquals(Arrays.asList("联通-北京"), lines((DoActivity) tab.manager.getActivity("2")));
        assertCurrent(tab, 0, "1");

        DoActivity page = (DoActivity) tab.manager.getActivity("1");
        // A search refetches the category and keeps only the names containing the key.
        page.GetProductInfo("广州");
        settle();
        assertEquals(Arrays.asList("电信-广州"), lines(page));
    }

    @Test
    public void buttonSwipeAndHandlerSwitchTheCategory() throws Exception {
        MainTabActivity tab = open();
        MainTabActivity.radioBtn.get(1).performClick();
        settle();
        assertCurrent(tab, 1, "2");
        // The manager's current activity follows the button, as that DoActivity's id field shows.
        assertEquals("2", ((DoActivity) tab.manager.getCurrentActivity()).id);

        // The pager item is set directly, as a finished swipe would set it.
        tab.pager.setCurrentItem(0);
        settle();
        assertCurrent(tab, 0, "1");

        // A message with what 1 and a category id as obj switches to that category, just as a
        // button press does.
        MainTabActivity.handler.obtainMessage(1, "2").sendToTarget();
        settle();
        assertCurrent(tab, 1, "2");
    }
}
