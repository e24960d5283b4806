/*
 * One Robolectric test builds a bare AppCompatActivity and calls ShareUtil.share2 with an id, a
 * title and a kind. It expects the share board, an AlertDialog whose list holds four items.
 * Tapping the first item must produce the success toast at once, since no wait or looper step
 * comes between the tap and the check.
 */
package com.example.marketsynergy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.ShareUtil;

/** S7: sharing an item through the share board. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void sharingToWeChatReportsSuccess() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ShareUtil(activity, "101", "示例资讯", "资讯").share2();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, board.getListView().getAdapter().getCount());
        // clickOnItem runs the dialog list's item-click handling as a tap on that row would.
        shadowOf(board).clickOnItem(0);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
