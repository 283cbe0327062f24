package app.push;

import java.util.Iterator;

class KeyIterator extends TransformIterator {
    final CellTable.CellView parent;


    KeyIterator(CellTable.CellView parent, Iterator iterator) {
        super(iterator);
        this.parent = parent;
    }

    @Override
    Object transform(Object x0) {
        return keyOf((CellTable.Cell) x0);
    }

    Object keyOf(CellTable.Cell entry) {
        return entry.key;
    }
}
