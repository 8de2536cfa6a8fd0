package text.list;

import android.text.SpannableString;
import android.text.Spanned;

/**
 * This class is a {@link ListMarker} that uses letters of the alphabet instead of numbers.
 */
public class AlphabeticListMarker extends ListMarker {

    /**
     * Zero-based: 0 gives A, 25 gives Z, 26 gives AA, 701 gives ZZ.
     */
    public static String toLetters(int index) {
        return index < 26 ? String.valueOf((char) (index + 65)) : toLetters(index / 26 - 1) + toLetters(index % 26);
    }

    @Override
    public String getStart() {
        return "A";
    }

    @Override
    public CharSequence getLabel(int level) {
        // Level is one-based, so level 1 gives "A. ".
        SpannableString s = new SpannableString(toLetters(level - 1) + ". ");
        s.setSpan(this, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
