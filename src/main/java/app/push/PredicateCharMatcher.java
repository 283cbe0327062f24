/*
 * Char matcher that hands each test to a Predicate over Character values.
 */
package app.push;

final class PredicateCharMatcher extends CharMatcherBase {
    final Predicate delegate;


    PredicateCharMatcher(String label, Predicate predicate) {
        super(label);
        this.delegate = predicate;
    }

    @Override
    public boolean matches(char ch) {
        // Boxes the char so the predicate receives the same type that matchesCharacter passes it.
        return delegate.apply(Character.valueOf(ch));
    }

    @Override
    public boolean matchesCharacter(Character input) {
        // A null Character is rejected before the predicate is asked.
        return delegate.apply(Preconditions.checkNotNull(input));
    }
}
