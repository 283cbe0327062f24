/*
 * Predicate that accepts a Map.Entry only when the entry's key is absent from the given
 * collection.
 */
package app.push;

import java.util.Collection;
import java.util.Map;

class KeyNotInCollectionPredicate implements Predicate {
    final TableMap.MapView.ValuesView outer;

    KeyNotInCollectionPredicate(TableMap.MapView.ValuesView outer, Collection keys) {
        this.outer = outer;
        this.keys = keys;
    }

    final Collection keys;


    @Override
    public boolean apply(Object input) {
        return keyNotIn((Map.Entry) input);
    }

    public boolean keyNotIn(Map.Entry input) {
        // Membership relies on the collection's own contains, so that collection decides what
        // counts as equal.
        return !keys.contains(input.getKey());
    }
}
