/*
 * Set view based on Maps.SecondarySourceSet: getSource returns the wrapped BackingMultimap, and
 * iteration comes from that multimap's createIterator.
 */
package app.push;

import java.util.Iterator;

class AuxSourceIterable extends Maps.SecondarySourceSet {
    final BackingMultimap source;

    AuxSourceIterable(BackingMultimap sourceMultimap) {
        this.source = sourceMultimap;
    }

    @Override
    MultimapBase getSource() {
        return this.source;
    }

    @Override
    public Iterator iterator() {
        return this.source.createIterator();
    }
}
