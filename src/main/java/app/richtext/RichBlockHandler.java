/*
 * Declares start and end hooks that each take a Contentful rich text block.
 */
package app.richtext;

import com.contentful.java.cda.rich.CDARichBlock;

public class RichBlockHandler<T> {
    public void onBlockStart(CDARichBlock block) {
        throw null;
    }

    public void onBlockEnd(CDARichBlock block) {
        throw null;
    }
}
