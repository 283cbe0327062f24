/*
 * Iterable whose iterator is a ConsumingQueueIterator over the source; iterator() throws
 * ClassCastException unless the source is a Queue.
 */
package app.push;

import java.util.Iterator;
import java.util.Queue;

final class QueueIterable extends IterableBase {
    final Iterable source;

    QueueIterable(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Iterator iterator() {
        return new IterableHelpers.ConsumingQueueIterator<>((Queue) this.source);
    }
}
