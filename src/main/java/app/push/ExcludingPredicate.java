/*
 * Accepts an element only if the wrapper's predicate accepts it and collection c does not contain
 * it; && skips the contains lookup once the predicate rejects.
 */
package app.push;

import java.util.Collection;

/**
 * 只接受满足包装对象判定条件且不在给定集合中的元素。
 */
class ExcludingPredicate implements Predicate {
    final Filters.FilteredCollection wrapper;
    final Collection c;

    ExcludingPredicate(Filters.FilteredCollection wrapper, Collection c) {
        this.wrapper = wrapper;
        this.c = c;
    }

    @Override
    public boolean apply(Object o) {
        return wrapper.predicate.apply(o)
                &&
                !c.contains(o);
    }
}
