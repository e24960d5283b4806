package app.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {
    @Test
    public void keepsValuesInTheFileNamedAfterTheApplication() {
        SpUtils.putString(UserKeys.tokenKey, "t-1");
        SpUtils.putInt(UserKeys.layoutRoleKey, 2);
        assertEquals("t-1", SpUtils.getString(UserKeys.tokenKey, ""));
        assertEquals(2, SpUtils.getInt(UserKeys.layoutRoleKey, 0));
        assertEquals("none", SpUtils.getString(UserKeys.ryTokenKey, "none"));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.example.marketsynergy.base.MyApplication", app.getClass().getName());
        assertEquals("t-1", app.getSharedPreferences(app.getClass().getName(), Context.MODE_PRIVATE)
                .getString(UserKeys.tokenKey, ""));
    }
}
