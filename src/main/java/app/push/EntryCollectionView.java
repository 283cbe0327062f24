/*
 * Read-only collection view backed by a Multimaps.ValuesCollectionView, which it also reports as
 * its multimap.
 */
package app.push;

import java.util.Iterator;

class EntryCollectionView extends AbstractViewCollection {
    final Multimaps.ValuesCollectionView outer;

    EntryCollectionView(Multimaps.ValuesCollectionView outer) {
        super();
        this.outer = outer;
    }

    @Override
    MultimapRef multimap() {
        return outer;
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        // Iteration goes through a SizedIterator that is given this view's size at the moment the
        // iterator is made.
        return new SizedIterator(this, size());
    }

}
