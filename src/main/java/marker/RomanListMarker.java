/*
 * Labels list items with lower-case roman numerals. toRoman subtracts the largest value that still
 * fits, again and again, and appends its numeral each time.
 */
package marker;

import android.text.SpannableString;
import android.text.Spanned;

import text.list.ListMarker;

/**
 * This class is a {@link ListMarker} that uses lower-case roman numerals: level 4 gives "iv. ".
 */
public class RomanListMarker extends ListMarker {

    /**
     * The values run from largest to smallest, and each one is paired by index with the numeral in
     * NUMERALS.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};

    public static String toRoman(int number) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            // Example: 14 takes "x" (10 left 4), then "iv", giving "xiv". A number below 1 gives
            // an empty string.
            while (number >= VALUES[i]) {
                number -= VALUES[i];
                result.append(NUMERALS[i]);
            }
        }
        return result.toString();
    }

    @Override
    public String getStart() {
        return "i";
    }

    @Override
    public CharSequence getLabel(int level) {
        // The span covers the whole label, numeral and ". " alike, so the marker applies to all of
        // it.
        SpannableString s = new SpannableString(toRoman(level) + ". ");
        s.setSpan(this, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
