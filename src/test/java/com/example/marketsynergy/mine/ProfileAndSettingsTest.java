/*
 * Drives the profile, feedback, settings and password-change screens under Robolectric against the
 * shared test server, and checks both what each screen shows and what the server holds afterwards.
 * The server starts once for the class, and every test begins from a fresh login, so a change one
 * test makes to server data has to be undone or not matter to the others. Screens are built with
 * setup() and their clicks performed directly. Picker and child screens are answered by feeding
 * results back through the shadow activity, and anything that arrives asynchronously is waited for
 * with await.
 */
package com.example.marketsynergy.mine;

import static com.example.marketsynergy.mine.MineTestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.marketsynergy.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.common.SpUtils;
import app.common.UserKeys;
import zjn.com.common.util.PasswordCipher;
import zjn.com.net.HttpClient;

/** M2 profile details and avatar, M3 feedback, M4 settings and change of password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {
    /**
     * Starts the shared test server once for the whole class; the matching method below shuts it
     * after the last test.
     */
    @BeforeClass
    public static void server() {
        MineTestServer.start();
    }

    @AfterClass
    public static void stop() {
        MineTestServer.stop();
    }

    /**
     * Runs before every test so each one holds a valid session token, even after a test that
     * logged out or changed the password.
     */
    @Before
    public void login() throws Exception {
        MineTestServer.login();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The avatar the server holds for the logged-in user. */
    private static String avatar() {
        // Reads the personal-data record and returns its empImage path. Any failure becomes an
        // AssertionError, so the helper fits inside the await conditions below and still fails the
        // test.
        try {
            return MineTestServer.get("/employee/personalData").getAsJsonObject("data").get("empImage").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileShownAndPickedAvatarUploadedAndSaved() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile fields are filled from the server, so the test waits for the phone field
        // before reading all four.
        await(() -> text(a, R.id.tv_userinfo_phone).length() > 0);
        assertEquals("13800000001", text(a, R.id.tv_userinfo_phone));
        assertEquals("长江信息科技公司", text(a, R.id.tv_userinfo_industry_type));
        assertEquals("市场部", text(a, R.id.tv_userinfo_company));
        assertEquals("市场总监", text(a, R.id.tv_userinfo_post));

        // Tapping the avatar row has to start a content picker for a result; the test plays that
        // picker itself.
        a.findViewById(R.id.rl_userinfo_jt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a real 60x60 PNG into the cache directory and returns its file Uri as the picker
        // result, so the upload has bytes to send and to compare later.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap picked = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The seed avatar is /upload/emp1.png. The upload is done once the server reports another
        // path, and that path must start with /upload/1- for this user.
        await(() -> !avatar().equals("/upload/emp1.png"));
        assertTrue(avatar().startsWith("/upload/1-"));
        // once saved, the profile shows the picked picture (60 px, smaller than the view, so at its own size)
        ImageView shown = a.findViewById(R.id.iv_userinfo_jt1);
        await(() -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1).getCurrent().getIntrinsicWidth() == 60);
        // the address the profile screens load the avatar from serves the uploaded picture
        assertArrayEquals(Files.readAllBytes(picture.toPath()), HttpClient.get("http://203.0.113.10:8098" + avatar()).body().bytes());
    }

    @Test
    public void cancelledPickUploadsNothing() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        a.findViewById(R.id.rl_userinfo_jt).performClick();
        // A cancelled result carries no data, so nothing may be uploaded.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The pause leaves time for any upload to reach the server before the stored avatar is
        // compared with the seed value.
        Thread.sleep(200);
        await(() -> true);
        assertEquals("/upload/emp1.png", avatar());
    }

    @Test
    public void feedbackSentAndEmptyTextRefused() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty text is refused with a prompt toast and the screen stays open.
        a.findViewById(R.id.btn_feedback_exit).performClick();
        assertEquals("请填写宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(a, R.id.et_feedback_yj, "希望增加夜间模式");
        a.findViewById(R.id.btn_feedback_exit).performClick();
        // The screen finishes itself only after a successful send, so waiting on isFinishing waits
        // for the server reply.
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChangePasswordStoresGivenTokenAndLogsOut() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The change-password screen is started for a result, which the settings screen passes on.
        settings.findViewById(R.id.tv_setting_change_pwd).performClick();
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ResetPwdActivity.class.getName(), started.getComponent().getClassName());

        // the first-login path hands the token over in the intent
        String token = SpUtils.getString(UserKeys.tokenKey, "");
        // Clearing the stored token first proves that the token found after creation came from the
        // intent extra.
        SpUtils.putString(UserKeys.tokenKey, "");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, new Intent(started).putExtra("token", token)).setup().get();
        assertEquals(token, SpUtils.getString(UserKeys.tokenKey, ""));

        type(reset, R.id.et_reset_old_pwd, "Admin123");
        type(reset, R.id.et_reset_new_pwd, "Newpass99");
        type(reset, R.id.et_reset_new_pwd_again, "Newpass99");
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        await(reset::isFinishing);
        // Success returns code 200 and empties the stored token. The default "x" shows that the
        // key holds an empty string rather than being absent.
        assertEquals(200, shadowOf(reset).getResultCode());
        assertEquals("", SpUtils.getString(UserKeys.tokenKey, "x"));

        // Handing the 200 back to the settings screen makes it finish with the same code.
        shadowOf(settings).receiveResult(started, 200, new Intent());
        assertEquals(200, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // The new password now logs in, and a change with a wrong old password gets a nonzero
        // code.
        MineTestServer.login("admin", "Newpass99");
        assertNotEquals(0, MineTestServer.post("/sys/updatePwd", "oldPwd", PasswordCipher.encrypt("x"), "newPwd", PasswordCipher.encrypt("y")).get("code").getAsInt());
        // put the seed password back for the other tests
        assertEquals(0, MineTestServer.post("/sys/updatePwd", "oldPwd", PasswordCipher.encrypt("Newpass99"), "newPwd", PasswordCipher.encrypt("Admin123")).get("code").getAsInt());
    }

    @Test
    public void passwordFormRulesAndServerRefusal() throws Exception {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // With every field empty, the local check refuses before any request is sent.
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_reset_old_pwd, "Admin123");
        type(reset, R.id.et_reset_new_pwd, "Newpass99");
        type(reset, R.id.et_reset_new_pwd_again, "Newpass98");
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        assertEquals("两次密码填写不相同", ShadowToast.getTextOfLatestToast());

        // Eight digits are within the 6 to 12 length but contain no letter, so the format rule
        // refuses them.
        type(reset, R.id.et_reset_new_pwd, "12345678");
        type(reset, R.id.et_reset_new_pwd_again, "12345678");
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        assertEquals("请输入6-12位字母与数字组合", ShadowToast.getTextOfLatestToast());

        // A well-formed form with a wrong old password reaches the server. Its refusal shows as a
        // toast, the screen stays and the session token is kept.
        type(reset, R.id.et_reset_old_pwd, "Wrong123");
        type(reset, R.id.et_reset_new_pwd, "Newpass99");
        type(reset, R.id.et_reset_new_pwd_again, "Newpass99");
        reset.findViewById(R.id.btn_reset_new_pwd_commit).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertNotEquals("", SpUtils.getString(UserKeys.tokenKey, ""));
    }
}
