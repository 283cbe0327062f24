/*
 * Multimap contract whose per-key methods getValues, removeAll and replaceValues return List, so
 * callers get ordered values, while asMap still exposes Collection values.
 */
package app.push;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@Compatible
public abstract interface ListMultimap<K, V> extends MultimapBase<K, V> {

    @Override
    public abstract boolean equals(@Nullable Object obj);

    public abstract List<V> getValues(@Nullable K key);

    public abstract List<V> removeAll(@Nullable Object key);

    public abstract List<V> replaceValues(K key,
            Iterable<? extends V> values);

    @Override
    public abstract Map<K, Collection<V>> asMap();
}
