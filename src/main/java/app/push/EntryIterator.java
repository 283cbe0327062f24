/*
 * Iterator that forwards to a wrapped iterator but returns a copy of each Map.Entry made by
 * Maps.copyEntry, not the entry itself.
 */
package app.push;

import java.util.Iterator;
import java.util.Map;

class EntryIterator extends AbstractIteratorBase {
    final Maps.EntryIteratorView outer;


    EntryIterator(Maps.EntryIteratorView outer, Iterator iterator) {
        super();
        this.outer = outer;
        this.iterator = iterator;
    }

    final Iterator iterator;


    @Override
    protected Iterator delegate() {
        return iterator;
    }

    @Override
    protected Object delegateObject() {
        return delegate();
    }

    @Override
    public Object next() {
        return nextEntry();
    }

    public Map.Entry nextEntry() {
        // Every element of the wrapped iterator must be a Map.Entry, or the cast throws
        // ClassCastException.
        return Maps.copyEntry((Map.Entry) iterator.next());
    }
}
