/*
 * Iterator that pulls values lazily from a subclass's computeNext and caches one value, so
 * hasNext, peek and next can be mixed freely; computeNext signals the end by returning
 * endOfData().
 */
package app.push;

import java.util.NoSuchElementException;

@Compatible
public abstract class ComputingIterator<T> extends UnmodifiableIterator<T> {

    private State state = State.NOT_READY;

    /** Constructor for use by subclasses. */
    protected ComputingIterator() {
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Preconditions.checkState(state != State.FAILED);
        switch (state) {
        case DONE:
            return false;
        case READY:
            return true;
        default:
        }
        return tryToCompute();
    }

    private boolean tryToCompute() {
        // State stays FAILED if computeNext throws, so later hasNext calls fail the checkState
        // instead of retrying a broken computation.
        state = State.FAILED; // temporary pessimism
        nextValue = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Going back to NOT_READY makes the next hasNext compute a fresh value; peek skips this,
        // so repeated peeks return the same value.
        state = State.NOT_READY;
        return nextValue;
    }

    public final T peek() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nextValue;
    }

    private T nextValue;

    enum State {
        READY, NOT_READY, DONE, FAILED,
    }
}
