/*
 * Tests of CityDetailActivity and of the history and agreement screens it opens, with each test
 * logging in as the role it needs. open() builds the same four string extras that the city list
 * sends. The tests then wait for the server's reply to fill the labels, or to produce a toast.
 * Clicks are checked through the intent recorded for the next activity, and that intent is fed
 * into the next screen where the flow continues.
 */
package com.example.marketsynergy.special.city;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;
import com.example.marketsynergy.special.map.ProjectListActivity;

import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Y3: the city detail opened from the city list, with its contact, project counts, history and agreements. */
public class CityDetailActivityTest extends ServerCase {

    /** The extras CityFragment sends for a city of CityList.json. */
    private static CityDetailActivity open(String id, String name, String code, String parentId) {
        // id, areaName, areaCode and parentId are all passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityDetailActivity.class)
                .putExtra("id", id).putExtra("areaName", name).putExtra("areaCode", code).putExtra("parentId", parentId);
        return Robolectric.buildActivity(CityDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's current text as a String, so it can be compared with equals.
     */
    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCityItsContactAndProjectCountsAndOpensTheList() {
        // Each test logs in itself because one test needs the ordinary role instead of admin.
        SpecialServer.login("admin", "Admin123");
        CityDetailActivity a = open("1701", "武汉市", "420100", "1700");
        // The introduction text marks the arrival of the detail reply. Every label checked after
        // it is read without waiting.
        waitFor("city detail", () -> label(a, R.id.tv_city_introduce).equals("长江中游中心城市。"));
        assertEquals("武汉市", label(a, R.id.tv_title));
        assertEquals("交通拥堵。", label(a, R.id.tv_city_main_problem));
        // The contact's name is shown with the phone number in parentheses.
        assertEquals("王明 (13800000001)", label(a, R.id.tv_person_name));
        assertEquals("长江信息科技公司", label(a, R.id.tv_person_company));
        // Each status row shows its count in parentheses after the status name, including a count
        // of 0.
        assertEquals("潜在项目(1)", label(a, R.id.tv_latent_project));
        assertEquals("签订合同项目(0)", label(a, R.id.tv_signed_project));
        assertEquals("在建项目(1)", label(a, R.id.tv_building_project));
        assertEquals("建成项目(0)", label(a, R.id.tv_built_project));

        a.findViewById(R.id.rl_building_project).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), list.getComponent().getClassName());
        // The building row opens the list with type 3 and passes its count as the string
        // projectNum.
        assertEquals(3, list.getIntExtra("type", 0));
        assertEquals("1", list.getStringExtra("projectNum"));
        assertEquals("420100", list.getStringExtra("areaCode"));

        // The phone icon first shows a confirmation dialog, and only its positive button goes on
        // to dial.
        a.findViewById(R.id.iv_person_phone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the button click posted run before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer on the contact's number.
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void ordinaryRoleSeesOnlyTheBuildingAndBuiltRows() {
        // wangwu has the ordinary special role.
        SpecialServer.login("wangwu", "Wang12345");
        CityDetailActivity a = open("1709", "宜昌市", "420500", "1700");
        // These rows are checked right after setup, with no wait for a server reply.
        assertEquals(View.GONE, a.findViewById(R.id.rl_latent_project).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_signed_project).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_building_project).getVisibility());
    }

    @Test
    public void aCityTheServerDoesNotKnowShowsItsMessage() {
        SpecialServer.login("admin", "Admin123");
        // An area code the server does not have, with parentId -1.
        CityDetailActivity a = open("1", "某市", "999999", "-1");
        // The server's failure message is shown as a toast.
        waitFor("failure message", () -> "地区不存在".equals(ShadowToast.getTextOfLatestToast()));
        // no count arrived, so the row refuses to open an empty list
        a.findViewById(R.id.rl_latent_project).performClick();
        assertEquals("暂无潜在项目", ShadowToast.getTextOfLatestToast());
        // A null result means startActivity was not called after the click.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void historyAndAgreementListTheCityRecords() {
        SpecialServer.login("admin", "Admin123");
        CityDetailActivity nanjing = open("801", "南京市", "320100", "800");
        nanjing.findViewById(R.id.rl_history).performClick();
        Intent history = shadowOf(nanjing).getNextStartedActivity();
        // The history screen is built from the intent recorded for the history row.
        CityHistoryActivity h = Robolectric.buildActivity(CityHistoryActivity.class, history).setup().get();
        waitFor("history", () -> text(h.findViewById(R.id.rv), "南京管网更新") != null);
        // Each record also shows its date.
        assertNotNull(text(h.findViewById(R.id.rv), "2023-12-31"));

        CityDetailActivity yichang = open("1709", "宜昌市", "420500", "1700");
        yichang.findViewById(R.id.rl_signed_cooperation_agreement).performClick();
        Intent agreement = shadowOf(yichang).getNextStartedActivity();
        // The agreement screen receives the area code under the lowercase key areacode.
        assertEquals("420500", agreement.getStringExtra("areacode"));
        CityStrategicAgreementActivity s = Robolectric.buildActivity(CityStrategicAgreementActivity.class, agreement).setup().get();
        waitFor("agreements", () -> text(s.findViewById(R.id.rv), "宜昌数据中心") != null);
        // tv_empty stays gone once the list has records.
        assertEquals(View.GONE, s.findViewById(R.id.tv_empty).getVisibility());
    }
}
