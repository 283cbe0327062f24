/*
 * Supplies a value of type T through get and answers, for each string, whether accepts holds for
 * it.
 */
package app.push;

public interface Selector<T> {
    T get();

    boolean accepts(String str);
}
