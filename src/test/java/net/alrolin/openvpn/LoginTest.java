/*
 * Exercises LoginActivity and RegistrationActivity against the panel server that ScreenBase
 * starts. Each submit fills the fields, presses a button and waits for the reply. The test then
 * checks the latest toast, whether the screen is finishing and what the config preferences hold.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ScreenBase {
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /** Types the name and password and presses the screen's button with the given id. */
    private static void submit(Activity screen, String user, String pass, int button) throws Exception {
        field(screen, R.id.et_username).setText(user);
        field(screen, R.id.et_pwd).setText(pass);
        screen.findViewById(button).performClick();
        // Without settle the reply would still be queued, and the toast and finishing checks would
        // see the screen as it was before the answer.
        settle();
    }

    @Test
    public void newUserRegistersThenLogsIn() throws Exception {
        LoginActivity login = open();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the form's root is clicked to reach registration, so moving that view
        // in the layout breaks this test.
        form.getChildAt(form.getChildCount() - 1).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build the registration screen by hand.
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        submit(registration, "bob", "pw1", R.id.btn_reg);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(registration.isFinishing());

        submit(login, "bob", "pw1", R.id.btn_login);
        // This is LoginActivity's own wording, not the panel's reply text, which names the
        // account.
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        PreferencesUtils saved = new PreferencesUtils(login, "config");
        assertEquals("bob", saved.getString("username", ""));
        // With the save-password box unticked, the name is still stored but userpwd2 stays empty.
        assertEquals("", saved.getString("userpwd2", ""));
    }

    @Test
    public void refusedOrEmptyFormsKeepTheScreenOpen() throws Exception {
        LoginActivity login = open();
        submit(login, "alice", "wrong", R.id.btn_login);
        assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
        submit(login, "alice", "", R.id.btn_login);
        // Still one toast: the empty password was stopped before any request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());

        Activity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        submit(registration, "alice", "other", R.id.btn_reg);
        // alice already exists among the panel's users, so registration is refused and the screen
        // stays open.
        assertEquals("注册失败: 用户名已存在", ShadowToast.getTextOfLatestToast());
        submit(registration, "carol", "", R.id.btn_reg);
        // Two toasts so far; carol with an empty password added none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(registration.isFinishing());

        login.findViewById(R.id.btn_login_cannel).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedPasswordComesBackAndATapOutsideHidesTheKeyboard() throws Exception {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.iv_issavepass)).setChecked(true);
        submit(login, "alice", "secret", R.id.btn_login);
        assertTrue(login.isFinishing());

        // A new screen reads the saved name, password and box state back from the preferences as
        // it starts.
        LoginActivity again = open();
        assertEquals("alice", field(again, R.id.et_username).getText().toString());
        assertEquals("secret", field(again, R.id.et_pwd).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.iv_issavepass)).isChecked());

        EditText name = field(again, R.id.et_username);
        shadowOf(again).setCurrentFocus(name);
        InputMethodManager imm = (InputMethodManager) again.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(name, 0);
        long now = SystemClock.uptimeMillis();
        // Focus and a visible keyboard were set through the shadows; this touch at x 5, y 2000
        // falls outside the name field and must hide the keyboard.
        again.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 2000, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
