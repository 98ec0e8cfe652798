/*
 * main runs this class through JUnitCore so that the Robolectric runner inherited from ScreenBase
 * sets up Android first. It prints each failure's trace and exits with 0 only on success. The test
 * prints the text of every TextView in HomeActivity's window, depth first, one per line in
 * brackets.
 */
package net.alrolin.openvpn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

/** Starts the app: the panel stand-in, then HomeActivity under Robolectric; prints what its screen shows. */
public class Start extends ScreenBase {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() {
        print(Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons extend TextView, so their labels print too.
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
