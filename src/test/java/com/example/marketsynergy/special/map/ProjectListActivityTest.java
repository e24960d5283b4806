/*
 * Robolectric tests open ProjectListActivity with the extras CityDetailActivity passes. They check
 * the title, the first page, load-more, the row click, and three filters: a company wheel and a
 * business-type wheel in dialogs, and a year-month picker. Each filter choice updates its label at
 * once and reloads the list, and rows() reads the adapter count to follow the reload. Dialogs are
 * found through ShadowDialog.getLatestDialog, so the order in which they open matters.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Y5: the project list with its company, business-type and month filters and paging. */
public class ProjectListActivityTest extends ServerCase {

    @Before
    public void login() {
        SpecialServer.login("admin", "Admin123");
    }

    /** As CityDetailActivity opens it for the projects under construction of 武汉. */
    private static ProjectListActivity open() {
        // projectNum becomes part of the title, as 在建项目(1), while areaCode and parentId pick the
        // area whose projects are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
                .putExtra("type", 3).putExtra("title", "在建项目").putExtra("projectNum", "1")
                .putExtra("areaCode", "420100").putExtra("parentId", "1");
        return Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
    }

    private static int rows(ProjectListActivity a) {
        // Counts adapter items rather than laid-out views, so it works without measuring the list.
        return ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    /**
     * Walks the view tree depth-first and collects every WheelView in tree order; the date test
     * relies on that order, with the year wheel first and the month wheel second.
     */
    private static void wheels(View v, List<WheelView> found) {
        if (v instanceof WheelView) found.add((WheelView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), found);
    }

    @Test
    public void listsTheAreasProjectsPagesAndOpensTheDetail() {
        ProjectListActivity a = open();
        // The title is built from the extras alone, so it is checked without waiting for any
        // reply.
        assertEquals("在建项目(1)", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        waitFor("first page", () -> rows(a) == 1);
        View row = text(a.findViewById(R.id.rv), "武汉城市大脑二期");
        // The company label is looked up in the same row as the project name, through the name's
        // parent.
        assertEquals("长江信息科技公司", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_company)).getText().toString());

        ((SpringView) a.findViewById(R.id.sv)).getListener().onLoadmore();
        // The toast is the only sign that the second page came back empty; the row count must stay
        // at 1.
        waitFor("second page", () -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(a));

        ((View) row.getParent()).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
        // The type extra is passed on unchanged to the detail screen.
        assertEquals(3, detail.getIntExtra("type", 0));
    }

    @Test
    public void companyAndBusinessTypeFiltersComeFromTheServerAndReload() {
        ProjectListActivity a = open();
        waitFor("first page", () -> rows(a) == 1);

        a.findViewById(R.id.ll_company).performClick();
        // The company wheel opens only after the company list has come back, hence the wait for a
        // showing dialog.
        waitFor("company wheel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv)).setCurrentItem(1);
        // tv_right confirms the choice; the label changes at once, while the reloaded page arrives
        // later.
        wheel.findViewById(R.id.tv_right).performClick();
        assertEquals("长江信息科技公司", ((TextView) a.findViewById(R.id.tv_company_name)).getText().toString());
        waitFor("filtered page", () -> rows(a) == 1);

        a.findViewById(R.id.ll_company_type).performClick();
        // Compares against the company dialog, because getLatestDialog keeps returning it until
        // the type dialog has opened.
        waitFor("type wheel", () -> ShadowDialog.getLatestDialog() != wheel && ShadowDialog.getLatestDialog().isShowing());
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        types.findViewById(R.id.tv_right).performClick();
        assertEquals("信息化", ((TextView) a.findViewById(R.id.tv_company_type_name)).getText().toString());
        waitFor("filtered page", () -> rows(a) == 1);
    }

    @Test
    public void aMonthWithoutStartsEmptiesTheList() {
        ProjectListActivity a = open();
        waitFor("first page", () -> rows(a) == 1);
        a.findViewById(R.id.ll_date).performClick();
        // The date picker opens at once without a server reply, so no wait is needed before it is
        // read.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> w = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), w);
        // The year wheel counts from 1900, so index 2024 - 1900 = 124 picks 2024; month index 2 is
        // the third month, as the label 2024年03月 confirms.
        w.get(0).setCurrentItem(2024 - 1900);
        w.get(1).setCurrentItem(2);
        text(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2024年03月", ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        // No project starts in that month, so the list must end empty and show the no-more toast.
        waitFor("reloaded", () -> rows(a) == 0 && "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
