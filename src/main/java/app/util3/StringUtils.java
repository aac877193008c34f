package app.util3;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;

import gr.dorvovik.whatsup.models.enums.DealsForYouOfferDaysEnum;

import java.util.ArrayList;
import java.util.HashMap;

public class StringUtils {
    /**
     * Single-character keys map each accented Greek vowel, upper and lower case, and final sigma
     * to a plain lowercase letter. The static block fills the map once, and stripGreekAccents
     * reads it.
     */
    static HashMap<String, String> accentMap = new HashMap();

    static {
        accentMap.put("έ", "ε");
        accentMap.put("Έ", "ε");
        accentMap.put("ά", "α");
        accentMap.put("Ά", "α");
        accentMap.put("ή", "η");
        accentMap.put("Ή", "η");
        accentMap.put("ί", "ι");
        accentMap.put("Ί", "ι");
        accentMap.put("ό", "ο");
        accentMap.put("Ό", "ο");
        accentMap.put("ύ", "υ");
        accentMap.put("Ύ", "υ");
        accentMap.put("ώ", "ω");
        accentMap.put("Ώ", "ω");
        accentMap.put("ς", "σ");
    }

    /**
     * Returns false when either side is null, even when both are; areEqual treats two nulls as
     * equal instead.
     */
    public static boolean equalsSafe(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Searches for str2 inside str1. A null on either side gives false, and an empty str2 gives
     * true for any non-null str1.
     */
    public static boolean containsSafe(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.contains(str2);
    }

    /**
     * Lower-cases the input first, then passes each character through accentMap and copies
     * unmapped ones unchanged. For example, "Άρης" becomes "άρης" and then "αρησ", since final
     * sigma is folded too. Null and empty input are returned as they are.
     */
    public static String stripGreekAccents(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char[] chars = input.toLowerCase().toCharArray();
        String result = "";
        int length = chars.length;
        int i = 0;
        // Works one char at a time, so characters outside the Basic Multilingual Plane pass
        // through as two unchanged halves.
        while (i < length) {
            char element = chars[i];
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(element);
            String key = stringBuilder.toString();
            String replacement = null;
            if (accentMap.containsKey(key)) {
                replacement = accentMap.get(key);
            }
            if (replacement == null) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("");
                stringBuilder2.append(element);
                replacement = stringBuilder2.toString();
            }
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(result);
            stringBuilder3.append(replacement);
            result = stringBuilder3.toString();
            i++;
        }
        return result;
    }

    /**
     * True when any character is one of the 24 unaccented Greek capitals; accented capitals and
     * lowercase letters do not count.
     */
    private static boolean containsGreekUpper(String input) {
        for (int i = 0; i < input.length(); i++) {
            if ("ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩ".contains(Character.valueOf(input.charAt(i)).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the ASCII digits 0 to 9 count, not other Unicode digits.
     */
    private static boolean containsDigit(String input) {
        for (int i = 0; i < input.length(); i++) {
            if ("0123456789".contains(Character.valueOf(input.charAt(i)).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ASCII capitals and digits. An empty string returns true because no character
     * fails, and a null input throws on length().
     */
    public static boolean isUpperAlphanumeric(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".contains(Character.valueOf(input.charAt(i)).toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both tests must pass: "ΑΒ12" yields true, while "ΑΒ" and "12" each yield false.
     */
    public static boolean containsGreekUpperAndDigit(String input) {
        return containsGreekUpper(input) && containsDigit(input);
    }

    /**
     * Builds one false flag per DealsForYouOfferDaysEnum value, then sets true at the getPosition
     * index of each listed day. Only exact three-letter English abbreviations match; other
     * entries, case variants and nulls are ignored, and repeats set the same flag again. For
     * example, ["Mon","fri","Sun"] sets only the Monday and Sunday positions.
     */
    public static ArrayList<Boolean> toDayOfWeekFlags(ArrayList<String> daysEn) {
        ArrayList<Boolean> offerUnderlineDays = new ArrayList();
        for (int i = 0; i < DealsForYouOfferDaysEnum.values().length; i++) {
            offerUnderlineDays.add(Boolean.valueOf(false));
        }
        for (int i = 0; i < daysEn.size(); i++) {
            if (equalsSafe(daysEn.get(i), "Mon")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.MONDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Tue")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.TUESDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Wed")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.WEDNESDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Thu")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.THURSDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Fri")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.FRIDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Sat")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.SATURDAY.getPosition(), Boolean.valueOf(true));
            } else if (equalsSafe(daysEn.get(i), "Sun")) {
                offerUnderlineDays.set(DealsForYouOfferDaysEnum.SUNDAY.getPosition(), Boolean.valueOf(true));
            }
        }
        return offerUnderlineDays;
    }

    public static boolean isNotEmpty(String input) {
        // XOR with true negates isEmpty.
        return isEmpty(input) ^ true;
    }

    public static boolean isEmpty(String input) {
        return input == null || input.equals("");
    }

    /**
     * Each comma becomes a dot before parsing, so "3,5" gives 3.5. "1,234.5" becomes "1.234.5",
     * fails to parse and yields 0.0, as do null and other unparseable input.
     */
    public static double parseDoubleSafe(String input) {
        double output = 0.0d;
        if (input != null) {
            String number = input.replace(",", ".");
            try {
                output = Double.parseDouble(number);
            } catch (Exception ex) {
            }
        }
        return output;
    }

    /**
     * Null or empty input is rejected before the pattern check.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Keeps the links already in the HTML and adds detected ones. Linkify removes existing
     * URLSpans from the text it processes, so the original spans are collected first and
     * reattached at their original ranges afterwards.
     */
    public static SpannableString fromHtmlWithLinks(String htmlText) {
        if (isEmpty(htmlText)) {
            return new SpannableString("");
        }
        Spanned spanned = Html.fromHtml(htmlText);
        URLSpan[] currentSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableString buffer = new SpannableString(spanned);
        // Linkify.ALL: web URLs, email addresses, phone numbers and map addresses.
        Linkify.addLinks(buffer, Linkify.ALL);
        for (URLSpan span : currentSpans) {
            buffer.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), 0);
        }
        return buffer;
    }

    /**
     * Replaces accented vowels in both cases with plain lowercase vowels, then upper-cases
     * everything. Accented and plain spellings therefore compare equal after this call. Null and
     * empty input give "".
     */
    public static String normalizeGreekUpper(String input) {
        if (isEmpty(input)) {
            return "";
        }
        return input.replace("\u03ad", "\u03b5").replace("\u0388", "\u03b5").replace("\u03ac", "\u03b1").replace("\u0386", "\u03b1").replace("\u03ae", "\u03b7").replace("\u0389", "\u03b7").replace("\u03af", "\u03b9").replace("\u038a", "\u03b9").replace("\u03cc", "\u03bf").replace("\u038c", "\u03bf").replace("\u03cd", "\u03c5").replace("\u038e", "\u03c5").replace("\u03ce", "\u03c9").replace("\u038f", "\u03c9").toUpperCase();
    }

    /**
     * Only "true", in any letter case, yields true; null, empty, "1" and "yes" all yield false.
     */
    public static boolean parseBooleanText(String text) {
        if (isEmpty(text)) {
            return false;
        }
        return text.equalsIgnoreCase("true");
    }
    /**
     * Null-safe equality: two nulls are equal, a null and a value are not.
     */
    public static boolean areEqual(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    public static boolean contains(String str1, String str2) {
        return containsSafe(str1, str2);
    }

    public static double toDouble(String input) {
        return parseDoubleSafe(input);
    }

    /**
     * Folds accented Greek vowels and upper-cases, as normalizeGreekUpper.
     */
    public static String normalize(String input) {
        return normalizeGreekUpper(input);
    }

    /**
     * Legacy mode is the parsing that the one-argument Html.fromHtml in fromHtmlWithLinks applies,
     * but this method adds no link detection. Empty input gives an empty SpannableString.
     */
    public static Spanned fromHtml(String htmlText) {
        if (isEmpty(htmlText)) {
            return new SpannableString("");
        }
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
    }
}
