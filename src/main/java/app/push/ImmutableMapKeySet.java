/*
 * Key-set view of a MultimapRef. size and contains go straight to the map, while iteration walks a
 * KeyAsList built over the map's entry list, so keys come in entry order. The view reports itself
 * as partial. When serialized, it writes a KeySetSerialized holding only the map, and readResolve
 * returns that map's keys() on the way back in.
 */
package app.push;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

@Portable(emulated = true)
final class ImmutableMapKeySet<K, V> extends Sets<K> {
    private final MultimapRef<K, V> map;

    @NonPortable(value = "serialization")
    static class KeySetSerialized<K> implements Serializable {
        private static final long SERIAL_VERSION = 0;
        final MultimapRef<K, ?> map;

        KeySetSerialized(MultimapRef<K, ?> multimapRef) {
            this.map = multimapRef;
        }

        /**
         * Swaps the deserialized holder for the map's own key set, so the view class itself is
         * never written to the stream.
         */
        Object readResolve() {
            return this.map.keys();
        }
    }

    ImmutableMapKeySet(MultimapRef<K, V> multimapRef) {
        this.map = multimapRef;
    }

    @Override
    public Iterator iterator() {
        return keyIterator();
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public UnmodifiableIterator<K> keyIterator() {
        return asList().keyIterator();
    }

    @Override
    public boolean contains(@Nullable Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    ImmutableList<K> createAsList() {
        // KeyAsList pairs this set with the entry list, so each key position matches an entry
        // position.
        ImmutableList<Map.Entry<K, V>> entries = this.map.entries().asList();
        return new KeyAsList(this, entries);
    }

    @Override
    boolean isPartialView() {
        return true;
    }

    @Override
    @NonPortable(value = "serialization")
    Object writeReplace() {
        return new KeySetSerialized<>(this.map);
    }
}
