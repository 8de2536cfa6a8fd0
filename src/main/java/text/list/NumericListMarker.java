package text.list;

import android.text.SpannableString;
import android.text.Spanned;

/**
 * This class is a {@link ListMarker} that uses numeric labels.
 */
public final class NumericListMarker extends ListMarker {
    @Override
    public final String getStart() {
        return "1";
    }

    @Override
    public final CharSequence getLabel(int level) {
        // Level is used as-is: level 3 gives "3. ".
        SpannableString number = new SpannableString(level + ". ");
        // The marker spans its whole label so text code can find it.
        number.setSpan(this, 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return number;
    }
}
