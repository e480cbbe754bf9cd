/*
 * Contract with one method that takes a SplitConfig and a text and returns an Iterator.
 */
package app.core;

import java.util.Iterator;

public interface TextSplitter {
    Iterator findMatches(SplitConfig config, CharSequence text);
}
