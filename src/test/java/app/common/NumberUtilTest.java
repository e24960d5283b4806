/*
 * Plain JUnit checks of NumberUtil's number formatting, run without Robolectric.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {
    @Test
    public void moneyIsShownIn10kOr100mYuanWithoutTrailingZeros() {
        // Amounts are in units of 万; from 10000 up they switch to 亿, so 25000 gives 2.5 and 10000
        // gives 1 with no decimals.
        assertEquals("500万元", NumberUtil.formatMoney(500));
        assertEquals("2.5亿元", NumberUtil.formatMoney(25000));
        assertEquals("1亿元", NumberUtil.formatMoney(10000));
        assertEquals("1.5", NumberUtil.formatMoneyString("1.50"));
        // Trailing zeros are dropped, and 0.005 comes back as 50, which is 0.005 × 10000.
        assertEquals("50", NumberUtil.formatMoneyString("0.005"));
        // Zeros with no decimal point before them are kept.
        assertEquals("100", NumberUtil.trimTrailingZeros("100"));
    }

    @Test
    public void countsArePercentsAndCapsFormatted() {
        // With three digits the cap is 999, so 1234 shows as 999+ while 999 itself shows plain.
        assertEquals("999+", NumberUtil.formatLimited(1234, 3));
        assertEquals("999", NumberUtil.formatLimited(999, 3));
        // 0.1234 × 100 gives 12.34 with a percent sign, and 3.14159 is shown with two decimals.
        assertEquals("12.34%", NumberUtil.formatPercent(0.1234));
        assertEquals("3.14", NumberUtil.formatDouble(3.14159));
    }
}
