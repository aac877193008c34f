/*
 * Converts between dp and pixels using the app context's display metrics, with a factor of
 * densityDpi / 160. It also formats and parses decimals that use a comma separator, parses plain
 * doubles and creates random UUID strings. isWholeNumber builds on parseDecimal.
 */
package app.util3;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import gr.dorvovik.whatsup.DSQApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;
import java.util.UUID;

public class Utils {

    public static int calculateSpanCount(final float columnWidthDp) {
        int spanCount;
        Resources resources = DSQApplication.getAppContext().getResources();
        int screenWidthDp = pxToDp(resources.getDisplayMetrics().widthPixels);
        spanCount = (int) Math.floor(screenWidthDp / pxToDp(columnWidthDp));
        return spanCount;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = DSQApplication.getAppContext().getResources().getDisplayMetrics();
        // At densityDpi 480 the factor is 3, so 16 dp becomes 48 px. The cast truncates toward
        // zero.
        return (int) (dp * (displayMetrics.densityDpi / 160f));
    }

    public static int pxToDp(float px) {
        DisplayMetrics displayMetrics = DSQApplication.getAppContext().getResources().getDisplayMetrics();
        return (int) (px / (displayMetrics.densityDpi / 160f));
    }

    public static String formatDecimal(Double amount) {
        // Keeps at most two fraction digits and drops trailing zeros, so 3.456 gives "3.46" and
        // 2.0 gives "2". The separator follows the default locale.
        DecimalFormat df = new DecimalFormat("##.##");
        return df.format(amount);
    }

    public static Double parseDecimal(String amount) {
        if (StringUtils.isEmpty(amount))
            return 0.0;
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols custom = new DecimalFormatSymbols();
        // Only the decimal separator is changed, so "12,5" parses to 12.5. A parse failure prints
        // the message and returns 0.0.
        custom.setDecimalSeparator(',');
        df.setDecimalFormatSymbols(custom);
        try {
            return df.parse(amount).doubleValue();
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return 0.0;
    }


    public static Double parseDoubleOrZero(String amount) {
        if (StringUtils.isEmpty(amount)) {
            return 0.0;
        }
        // Uses Java's dot format: "12.5" works, while "12,5" throws NumberFormatException to the
        // caller.
        return Double.parseDouble(amount);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static Boolean isWholeNumber(Object amount) {
        // The Italian locale prints a comma and one decimal, for example 2.54 as "2,5", which
        // parseDecimal can read. Rounding to one place makes 2.04 become "2,0" and count as whole.
        // amount must be a floating-point value for %f.
        String str = String.format(Locale.ITALIAN, "%.1f", amount);
        Double doubleAmount = parseDecimal(str);
        return doubleAmount == Math.floor(doubleAmount);
    }
}
