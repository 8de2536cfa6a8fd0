/*
 * Maps a Contentful rich text node, plus a context, to a result.
 */
package app.richtext;

import com.contentful.java.cda.rich.CDARichNode;

public interface RichNodeMapper<C, R> {
    R mapNode(C context, CDARichNode node);
}
