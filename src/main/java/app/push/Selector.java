package app.push;

@Experimental
public interface Selector<T> {
    T get();

    boolean accepts(String str);
}
