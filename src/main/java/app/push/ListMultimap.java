package app.push;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@Compatible
public abstract interface ListMultimap<K, V> extends MultimapBase<K, V> {

    @Override
    public abstract boolean equals(@Nullable Object paramObject);

    public abstract List<V> getValues(@Nullable K paramObject);

    public abstract List<V> removeAll(@Nullable Object paramObject);

    public abstract List<V> replaceValues(K paramObject,
            Iterable<? extends V> paramIterable);

    @Override
    public abstract Map<K, Collection<V>> asMap();
}
