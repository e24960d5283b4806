/*
 * Opens BusinessCompanyActivity for a business type id against the market server and checks what
 * it shows. For a known type it shows the company rows, the long images and a hidden no-data view.
 * For an unknown type it shows the server's message as a toast. The server starts once for the
 * class, and a fresh login is made before each test.
 */
package com.example.marketsynergy.business_style;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.marketsynergy.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zjn.com.common.common_recycleview.SRecyclerView;

/** B2: the companies of one business type with the type's long images. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCompanyActivityTest {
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

    private static BusinessCompanyActivity open(String id) {
        // BusinessStyleFragment puts the type id as a String
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BusinessCompanyActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(BusinessCompanyActivity.class, i).setup().get();
    }

    @Test
    public void companiesOfTheTypeAndItsLongImages() {
        BusinessCompanyActivity a = open("11");
        RecyclerView list = ((SRecyclerView) a.findViewById(R.id.srv_common)).getRecyclerView();
        RecyclerView images = a.findViewById(R.id.rv_image);
        // The companies arrive after setup, so the test waits for the adapter to be set and to
        // hold both rows before reading anything.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals("长江信息科技公司", ((TextView) row(list, 0).findViewById(R.id.iv_business_company_title)).getText().toString());
        assertEquals("海南发展公司", ((TextView) row(list, 1).findViewById(R.id.iv_business_company_title)).getText().toString());
        // With rows present, the no-data view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_date).getVisibility());
        // a long image comes down through the local server and is handed to its zoomable view
        SubsamplingScaleImageView first = row(images, 0).findViewById(R.id.ssiv);
        await(first::hasImage);
    }

    @Test
    public void unknownTypeShowsTheServersMessage() {
        open("99");
        // Id 99 matches no type, so the toast carries the server's own error text.
        await(() -> "业务类型不存在".equals(ShadowToast.getTextOfLatestToast()));
        // no images will come, so the loading dialog does not stay up
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
