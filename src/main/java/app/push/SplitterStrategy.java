/*
 * Splitter strategy that keeps a limit and creates a new LimitSplittingIterator for each split,
 * passing itself, the splitter and the text to it.
 */
package app.push;

import java.util.Iterator;

final class SplitterStrategy implements Splitter.Strategy {
    final int limit;

    SplitterStrategy(int limit) {
        this.limit = limit;
    }

    @Override
    public Iterator splitIterator(Splitter splitter, CharSequence charSequence) {
        return newSplitIterator(splitter, charSequence);
    }

    public Splitter.SplittingIterator newSplitIterator(Splitter splitter, CharSequence charSequence) {
        return new LimitSplittingIterator(this, splitter, charSequence);
    }
}
