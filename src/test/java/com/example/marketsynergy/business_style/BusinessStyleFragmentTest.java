/*
 * Checks the business type screens against the market server. BusinessStyleFragment lays the types
 * out in sections, each with a title and chips, and a chip opens BusinessCompanyActivity with that
 * type's id. SearchBusinessActivity builds the same sections for the branch matching the typed
 * text only. Its button doubles as cancel, and its label switches with whether the field holds
 * text.
 */
package com.example.marketsynergy.business_style;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.findText;
import static com.example.marketsynergy.business_style.BusinessTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.marketsynergy.R;
import com.example.marketsynergy.business_style.fragment.BusinessStyleFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B1: the 业务 tab's business types as chips by level, and the business search. */
@RunWith(RobolectricTestRunner.class)
public class BusinessStyleFragmentTest {
    @BeforeClass
    public static void server() {
        BusinessTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        BusinessTestSupport.stopServer();
    }

    @Before
    public void login() {
        BusinessTestSupport.login();
    }

    @Test
    public void typesShowAsChipsByLevelAndAChipOpensItsCompanies() {
        // hosted the way MainActivity hosts its 业务 page
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BusinessStyleFragment fragment = new BusinessStyleFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line; the
        // sections are filled only after the server replies.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LinearLayout sections = fragment.getView().findViewById(R.id.ll_business_style);
        // The types come from the server after the fragment starts, so the test waits for both
        // sections before reading them.
        await(() -> sections.getChildCount() == 2);
        assertEquals("信息化", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_item_business_two)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) sections.getChildAt(0).findViewById(R.id.fl_item_business_three)).getChildCount());

        findText(sections, "数据中心").performClick();
        Intent started = nextStarted(host);
        assertEquals(BusinessCompanyActivity.class.getName(), started.getComponent().getClassName());
        // The type id is passed as a String extra, so getStringExtra must return "12".
        assertEquals("12", started.getStringExtra("id"));

        fragment.getView().findViewById(R.id.tip).performClick();
        // The tip view leads to CompanyBusinessActivity rather than to a type's company list.
        assertEquals(CompanyBusinessActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void searchShowsTheMatchingBranchOnly() {
        SearchBusinessActivity a = Robolectric.buildActivity(SearchBusinessActivity.class).setup().get();
        TextView go = a.findViewById(R.id.rl_search_go);
        ((TextView) a.findViewById(R.id.et_search_content)).setText("云计算");
        // With text in the field the button reads 确定 and searches; when empty it reads 取消 and
        // closes the screen.
        assertEquals("确定", go.getText().toString());
        go.performClick();
        LinearLayout sections = a.findViewById(R.id.ll_business_style);
        // One section comes back, under the same 信息化 title, and its chip leads to the same type id
        // as in the fragment.
        await(() -> sections.getChildCount() == 1);
        assertEquals("信息化", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_item_business_two)).getText().toString());
        findText(sections, "数据中心").performClick();
        assertEquals("12", nextStarted(a).getStringExtra("id"));

        // a '#' in the typed text is sent with it, and no branch holds 云计算#1
        ((TextView) a.findViewById(R.id.et_search_content)).setText("云计算#1");
        go.performClick();
        // A search with no match adds no section, so the test waits for the progress dialog to
        // close and then checks that the earlier section was cleared.
        await(() -> !a.customProgress.isShowing());
        assertEquals(0, sections.getChildCount());
    }

    @Test
    public void emptySearchButtonCancels() {
        SearchBusinessActivity a = Robolectric.buildActivity(SearchBusinessActivity.class).setup().get();
        TextView go = a.findViewById(R.id.rl_search_go);
        ((TextView) a.findViewById(R.id.et_search_content)).setText("x");
        ((TextView) a.findViewById(R.id.et_search_content)).setText("");
        assertEquals("取消", go.getText().toString());
        go.performClick();
        // Tapping while the label reads 取消 finishes the activity instead of searching.
        assertTrue(a.isFinishing());
    }
}
