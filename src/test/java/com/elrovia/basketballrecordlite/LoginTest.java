/*
 * Exercises LoginActivity through its form. logInWith fills the phone and password fields and taps
 * confirm, then each test checks the outcome. On success the next screen starts and the user is
 * stored. Bad input gets a toast, and no request is made. A wrong password shows the message
 * returned, and nothing is stored. The state extra decides which screen follows a successful
 * login.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elrovia.basketballrecordlite.activity.ChooseActionActivity;
import com.elrovia.basketballrecordlite.activity.LoginActivity;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * state is set before setup() so onCreate reads it. The field text is set directly rather than
     * typed.
     */
    private static LoginActivity logInWith(boolean state, String phone, String password) {
        Intent intent = new Intent(context(), LoginActivity.class).putExtra("state", state);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phonenumber)).setText(phone);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        click(login, R.id.button_login_yes);
        return login;
    }

    @Test
    public void goodLoginStoresUserAndOpensNextScreen() {
        // Both values run in one test. With true the login leads to ChooseActionActivity. With
        // false it leads to a capture screen from another package, named by string because its
        // class is not imported.
        for (boolean state : new boolean[] {true, false}) {
            LoginActivity login = logInWith(state, PHONE, PASSWORD);
            Intent[] next = new Intent[1];
            // The array lets the lambda keep the intent it polled, since getNextStartedActivity
            // removes it from the queue.
            assertTrue(waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
            assertEquals(state ? ChooseActionActivity.class.getName() : "com.dtr.zxing.activity.CaptureActivity",
                    next[0].getComponent().getClassName());
            assertTrue(login.isFinishing());
            LoginUserInfoDataBase users = LoginUserInfoDataBase.getInstance(context());
            assertTrue(users.isLogin());
            assertEquals(GUID, users.getUserInfo().getUser_guid());
            assertEquals(NICK, users.getUserInfo().getNickname());
            // Without this, the second round would begin already logged in and the isLogin check
            // would prove nothing.
            users.deleteAll();
        }
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        // Each case trips one check: an empty phone, a phone of only 10 digits, and a short
        // password. tips holds the expected toast text in the same order.
        String[][] cases = {{"", PASSWORD}, {"1380013800", PASSWORD}, {PHONE, "hoop2"}};
        int[] tips = {R.string.tip_count_text, R.string.tip_phone_text, R.string.tip_password_text};
        for (int i = 0; i < cases.length; i++) {
            LoginActivity login = logInWith(true, cases[i][0], cases[i][1]);
            assertEquals(login.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            // No popup is showing and no screen has started. This is how the test tells that the
            // input was refused before any request went out.
            assertFalse(shadowOf((android.app.Application) context()).getLatestPopupWindow().isShowing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = logInWith(true, PHONE, PASSWORD + "x");
        // The alert title must equal the exact message text, so any change in that wording fails
        // the test.
        assertTrue(waitFor(() -> "用户名或密码错误".equals(alertTitle())));
        assertFalse(shadowOf((android.app.Application) context()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(LoginUserInfoDataBase.getInstance(context()).isLogin());
    }
}
