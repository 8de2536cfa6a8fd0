package text.list;

import android.text.SpannableString;
import android.text.Spanned;

/**
 * This class is a {@link ListMarker} that uses the unicode Bullet character as list label.
 */
public final class BulletListMarker extends ListMarker {

    public final String start;

    public BulletListMarker() {
        this.start = "*";
    }

    @Override
    public final String getStart() {
        return start;
    }

    @Override
    public final CharSequence getLabel(int level) {
        // Level is ignored, so every item gets the same bullet.
        SpannableString result = new SpannableString("\u2022 ");
        // The marker spans its whole label so text code can find which marker made it.
        result.setSpan(this, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
