/*
 * Set view based on Maps.SourceSet: getSource returns the wrapped BackingMultimap, and iteration
 * comes from that multimap's createIterator.
 */
package app.push;

import java.util.Iterator;

class SourceIterable extends Maps.SourceSet {
    final BackingMultimap source;

    SourceIterable(BackingMultimap sourceMultimap) {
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
