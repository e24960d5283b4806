/*
 * Builds each incentive-policy activity through its full Robolectric lifecycle with no extras and
 * checks the shared title bar. For the rules page it also requires rules text longer than 100
 * characters, and that the title bar's back view finishes the activity.
 */
package com.example.marketsynergy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.marketsynergy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S8: the two incentive-policy pages, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @Test
    public void policyPagesShowTheirTitlesAndRulesAndCloseOnBack() {
        IncentivePolicyActivity rules = Robolectric.buildActivity(IncentivePolicyActivity.class).setup().get();
        assertEquals("细则详情", ((TextView) rules.findViewById(R.id.tv_common_title)).getText().toString());
        // Only a length floor is checked, so any rules text over 100 characters passes.
        assertTrue(((TextView) rules.findViewById(R.id.tv_jlzc)).length() > 100);
        rules.findViewById(R.id.tv_common_title_back).performClick();
        assertTrue(rules.isFinishing());

        IncentivePolicyNewActivity policy = Robolectric.buildActivity(IncentivePolicyNewActivity.class).setup().get();
        assertEquals("奖励政策", ((TextView) policy.findViewById(R.id.tv_common_title)).getText().toString());
    }
}
