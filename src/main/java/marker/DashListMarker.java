package marker;

import android.text.SpannableString;
import android.text.Spanned;

import text.list.ListMarker;

/**
 * This class is a {@link ListMarker} that labels every item with a dash.
 */
public class DashListMarker extends ListMarker {

    @Override
    public String getStart() {
        return "-";
    }

    @Override
    public CharSequence getLabel(int level) {
        SpannableString s = new SpannableString("\u2013 ");
        s.setSpan(this, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
