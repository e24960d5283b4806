/*
 * Builds a WheelDialog over three entries and turns its wheel. It then checks that the right
 * button reports the wheel position and closes the dialog, and that the left button reports a
 * cancel, in the order tapped.
 */
package com.example.marketsynergy.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.example.marketsynergy.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {
    @Test
    public void rightButtonReportsTheWheelPositionLeftOneReportsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picks = new ArrayList<>();
        WheelDialog dialog = new WheelDialog.Builder(activity).setTitle("公司")
                .setList(Arrays.asList("全部", "甲", "乙"))
                .setListener(new WheelDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                        picks.add("left");
                    }

                    @Override
                    public void onRight(int position) {
                        picks.add("right " + position);
                    }
                }).createAndShow();
        WheelView wheel = dialog.findViewById(R.id.wv);
        // Index 2 is the third entry, so the right button must report the number 2, not the item's
        // text.
        wheel.setCurrentItem(2);
        dialog.<TextView>findViewById(R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
        // The right tap dismissed the dialog, so it is shown again before the left button is
        // tapped.
        dialog.show();
        dialog.<TextView>findViewById(R.id.tv_left).performClick();
        // Both taps land in one list, so this expected order proves each button fired once, right
        // first.
        assertEquals(Arrays.asList("right 2", "left"), picks);
    }
}
