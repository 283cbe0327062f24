/*
 * Iterator over a sequence of collections that passes each one through Maps.wrapCollection before
 * returning it; hasNext simply delegates.
 */
package app.push;

import java.util.Collection;
import java.util.Iterator;

class NestedCollectionIterator extends UnmodifiableIterator {
    final Maps.CollectionsView outer;


    NestedCollectionIterator(Maps.CollectionsView outer, Iterator iterator) {
        super();
        this.outer = outer;
        this.iterator = iterator;
    }

    final Iterator iterator;


    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return nextCollection();
    }

    public Collection nextCollection() {
        // Every element must be a Collection, or the cast throws ClassCastException.
        return Maps.wrapCollection((Collection) iterator.next());
    }
}
