/*
 * Converts one Contentful delivery entry into a value of type T.
 */
package mapping;

import com.contentful.java.cda.CDAEntry;

public interface EntryMapper<T> {
    T parse(CDAEntry cdaEntry);
}
