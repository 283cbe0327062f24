/*
 * Iterator adapter that turns each CellTable.Cell from the wrapped iterator into its key field.
 */
package app.push;

import java.util.Iterator;

class KeyIterator extends TransformIterator {
    final CellTable.CellView parent;


    KeyIterator(CellTable.CellView parent, Iterator iterator) {
        super(iterator);
        this.parent = parent;
    }

    @Override
    Object transform(Object from) {
        // Any element that is not a CellTable.Cell fails this cast.
        return keyOf((CellTable.Cell) from);
    }

    Object keyOf(CellTable.Cell entry) {
        return entry.key;
    }
}
