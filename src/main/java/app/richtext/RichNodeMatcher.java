/*
 * Decides whether a Contentful rich text node matches, given a context.
 */
package app.richtext;

import com.contentful.java.cda.rich.CDARichNode;

public interface RichNodeMatcher<C> {
    boolean matches(C context, CDARichNode node);
}
