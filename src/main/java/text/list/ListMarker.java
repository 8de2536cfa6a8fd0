/*
 * Base marker whose start text and label for every level are empty.
 */
package text.list;

public class ListMarker {
    public String getStart() {
        return "";
    }

    public CharSequence getLabel(int level) {
        return "";
    }
}
