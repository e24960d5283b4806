/*
 * Drives the log-in, forgotten-password and password-change screens against a market server
 * started before each test and stopped after it. Tests fill the user and password fields through
 * loginWith, optionally tick the privacy consent, then click log-in. They then follow the started
 * activity or wait for toasts, dialogs and stored preferences. The server's last SMS code is read
 * back directly so the reset form can be completed, and a fresh log-in checks that the new
 * password took effect.
 */
package com.example.marketsynergy.login;

import static com.example.marketsynergy.StartFixture.follow;
import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.StartFixture;
import com.example.marketsynergy.mine.ResetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.EditTextView;
import app.common.SpUtils;
import app.common.UserKeys;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import marketserver.MarketServer;

/** S3 log in, S4 forgotten password, S5 password change back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MarketServer server;

    @Before
    public void start() {
        server = StartFixture.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a fresh LoginActivity and types both fields; the consent box is clicked only when
     * asked for, so otherwise it stays unticked.
     */
    private LoginActivity loginWith(String user, String password, boolean consent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditTextView) login.findViewById(R.id.edit_user)).setText(user);
        ((EditTextView) login.findViewById(R.id.edit_password)).setText(password);
        if (consent) {
            login.findViewById(R.id.cb_pp).performClick();
        }
        return login;
    }

    @Test
    public void loginStoresTokenRolesAndRememberedPasswordAndConnectsIm() {
        LoginActivity login = loginWith("admin", "Admin123", true);
        // Remember-password is ticked before logging in, so the password is stored and prefilled
        // on the next LoginActivity.
        login.findViewById(R.id.tv_login_remember_pwd).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // A successful log-in leads to MainActivity and stores a non-empty token, layout role 0
        // for admin, and the password itself.
        assertEquals(MainActivity.class.getName(), ((Activity) follow(login)).getClass().getName());
        assertFalse(SpUtils.getString(UserKeys.tokenKey, "").isEmpty());
        assertEquals(0, SpUtils.getInt(UserKeys.layoutRoleKey, -1));
        assertEquals("Admin123", SpUtils.getString(UserKeys.pwdKey, ""));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditTextView) again.findViewById(R.id.edit_user)).getInputString());
        assertEquals("Admin123", ((EditTextView) again.findViewById(R.id.edit_password)).getInputString());
        // IM connects after the screen has changed, so its status is polled rather than asserted
        // at once.
        waitFor(() -> RongIM.status() == RongIMClient.ConnectionStatus.CONNECTED);
    }

    @Test
    public void loginIsRefusedWithoutConsentAndWithAWrongPassword() {
        LoginActivity login = loginWith("admin", "Admin123", false);
        login.findViewById(R.id.btn_login).performClick();
        // Without consent the click only shows this toast and starts nothing.
        assertEquals("请先阅读隐私政策并同意，再登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        LoginActivity wrong = loginWith("admin", "Wrong999", true);
        wrong.findViewById(R.id.btn_login).performClick();
        // A toast that does not start with the consent prefix is the server's refusal, and the
        // log-in screen stays open.
        waitFor(() -> ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("请先"));
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void passwordTypedBeforeTheUserEnablesLogin() {
        // Typing the password before the user name must still enable the button once consent is
        // ticked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditTextView) login.findViewById(R.id.edit_password)).setText("Admin123");
        ((EditTextView) login.findViewById(R.id.edit_user)).setText("admin");
        login.findViewById(R.id.cb_pp).performClick();
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        // Empty fields and no consent do not block the privacy link.
        LoginActivity login = loginWith("", "", false);
        login.findViewById(R.id.tv_yszc).performClick();
        PrivacyPolicyActivity policy = follow(login);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_common_title)).getText().toString());
    }

    @Test
    public void firstLoginLeadsToPasswordChangeAndThenBackToLogin() {
        // This account is logging in for the first time, so a dialog appears instead of
        // MainActivity; its OK button opens ResetPwdActivity with the log-in token as an extra.
        LoginActivity login = loginWith("wangwu", "Wang12345", true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        ResetPwdActivity reset = follow(login);
        assertFalse(reset.getIntent().getStringExtra("token").isEmpty());

        ((EditText) reset.findViewById(R.id.et_reset_old_pwd)).setText("Wang12345");
        ((EditText) reset.findViewById(R.id.et_reset_new_pwd)).setText("Wang54321");
        ((EditText) reset.findViewById(R.id.et_reset_new_pwd_again)).setText("Wang54321");
        // The old password and two matching new ones are committed, and the screen finishes with
        // result 200.
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        waitFor(reset::isFinishing);
        assertEquals(200, shadowOf(reset).getResultCode());

        // MainActivity sends a result 33 (password changed or logged out) back to log-in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_mine).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 33, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.et_forget_phone);
        TextView getCode = forget.findViewById(R.id.tv_forget_verification);
        // A five-digit number is refused before any request is made, so the server records no code
        // for it.
        phone.setText("12345");
        getCode.performClick();
        assertNull(server.lastCode("12345"));

        phone.setText("13800000002");
        getCode.performClick();
        // Once the code has been sent, the button is disabled or shows a countdown with digits,
        // and only then is the code on the server.
        waitFor(() -> !getCode.isEnabled() || getCode.getText().toString().matches(".*\\d+.*"));
        String code = server.lastCode("13800000002");
        ((EditText) forget.findViewById(R.id.et_forget_verification)).setText(code);
        ((EditText) forget.findViewById(R.id.et_forget_newold)).setText("abcdef");
        // abcdef is refused and the screen stays open, while Lisi5678 is accepted and the screen
        // finishes.
        forget.findViewById(R.id.btn_forget_commit).performClick();
        assertFalse(forget.isFinishing());
        ((EditText) forget.findViewById(R.id.et_forget_newold)).setText("Lisi5678");
        forget.findViewById(R.id.btn_forget_commit).performClick();
        waitFor(forget::isFinishing);
        // A log-in with the new password then returns code 0.
        assertEquals(0, StartFixture.loginCode("lisi", "Lisi5678"));
    }
}
