/*
 * Static helpers for counting digits, formatting counts, money and percentages as display strings,
 * null-aware comparison, quiet closing and clamping.
 */
package app.common;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberUtil {
    /**
     * Uses the base-10 logarithm, truncated: 999 gives 2.9996 + 1, which becomes 3, and 1000 gives
     * 4. Zero and negatives give 0.
     */
    public static int countDigits(int num) {
        if (num <= 0) return 0;
        return (int) (Math.log10(num) + 1);
    }

    public static int countDigits(long num) {
        if (num <= 0) return 0;
        return (int) (Math.log10(num) + 1);
    }

    /**
     * A number with too many digits becomes that many nines plus "+", e.g. formatLimited(12345, 3)
     * returns "999+". Negative values always print in full, because countDigits returns 0 for
     * them.
     */
    public static String formatLimited(int num, int digits) {
        if (countDigits(num) > digits) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i <= digits; i++)
                builder.append(9);
            builder.append("+");
            return builder.toString();
        }
        return String.valueOf(num);
    }

    public static String formatFloat(float number) {
        return String.format(Locale.CHINESE, "%.2f", number);
    }

    public static String formatDouble(double number) {
        return String.format(Locale.CHINESE, "%.2f", number);
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * True when both are null or the same reference; otherwise defers to o1.equals.
     */
    public static boolean isEqual(Object o1,Object o2){
        return o1==o2||(o1!=null&&o1.equals(o2));
    }


    /**
     * Values of 10000 and up are divided by 10000 and labelled 亿元; smaller ones are kept and
     * labelled 万元. For example, 25000 gives "2.5亿元" and 3500.0 gives "3500万元".
     */
    public static String formatMoney(double money) {
        double divide = money / 10000;
        if (divide >= 1) {
            return trimTrailingZeros(divide+"") + "亿元";
        } else {
            return trimTrailingZeros(money+"") + "万元";
        }

    }

    /**
     * Values below 0.01 are scaled by 10000 first, so "0.005" gives 50, then "50.00", then "50".
     * Others round to two places, so "2.104" gives "2.10", then "2.1". Non-numeric text throws
     * NumberFormatException.
     */
    public static String formatMoneyString(String money) {
        double f = Double.parseDouble(money);
        if (f < 0.01) {
            f *= 10000;
            return trimTrailingZeros(formatDouble(f));
        }
        return trimTrailingZeros(formatDouble(f));
    }


    /**
     * 清除数字串中小数后后面的零
     */
    public static String trimTrailingZeros(String num) {

        if (null == num) {
            return num;
        }
        // Only strings with a dot after the first character are trimmed. "12.50" becomes "12.5",
        // and "3.00" becomes "3." and then "3"; "100" and ".50" stay unchanged.
        if (num.indexOf(".") > 0) {
            num = num.replaceAll("0+?$", "");//去掉后面无用的零
            num = num.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return num;
    }


    /**
     * 0.1234 gives "12.34%".
     */
    public static String formatPercent(double percent) {
        return "" + new DecimalFormat("0.00%").format(percent);
    }

    public static float clamp(float val, float min, float max) {
        if (val<min) {
            return min;
        }else if (val>max) {
            return max;
        }else {
            return val;
        }
    }
    public static int clamp(int val, int min, int max) {
        if (val<min) {
            return min;
        }else if (val>max) {
            return max;
        }else {
            return val;
        }
    }
}
