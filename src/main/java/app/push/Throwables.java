package app.push;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * {@link Throwable} utility functions.
 *
 */
public final class Throwables {

	/**
	 * Private constructor.
	 */
	private Throwables() {
	}

	/**
	 * Throw the throwable if it's instance of the expected type.
	 */
	public static <X extends Throwable> void propagateIfInstanceOf(@Nullable Throwable throwable,
			Class<X> expectedType) {
		if (throwable != null && expectedType.isInstance(throwable)) {
			throw Throwables.<RuntimeException>sneakyThrow(expectedType.cast(throwable));
		}
	}

	/**
	 * Throw the throwable if it's instance of {@link Error} or
	 * {@link RuntimeException}.
	 */
	public static void propagate(@Nullable Throwable throwable) {
		propagateIfInstanceOf(throwable, Error.class);
		propagateIfInstanceOf(throwable, RuntimeException.class);
	}

	/**
	 * Throws the throwable if it's instance of expected type, {@link Error} or
	 * {@link RuntimeException}.
	 */
	public static <X extends Throwable> void propagateIfPossible(@Nullable Throwable throwable,
			Class<X> expectedType) {
		propagateIfInstanceOf(throwable, expectedType);
		propagate(throwable);
	}

	/**
	 * Throws the throwable if it's instance of expected type 1 or expected type
	 * 2, {@link Error} or {@link RuntimeException}.
	 */
	public static <X1 extends Throwable, X2 extends Throwable> void propagateIfInstanceOfEither(
			@Nullable Throwable throwable, Class<X1> expectedType1, Class<X2> expectedType2) {
		Preconditions.checkNotNull(expectedType2);
		propagateIfInstanceOf(throwable, expectedType1);
		propagateIfPossible(throwable, expectedType2);
	}

	/**
	 * Wrap the throwable if it's checked exception and throw it.
	 */
	public static RuntimeException wrapAndThrow(Throwable throwable) {
		propagate(Preconditions.checkNotNull(throwable));
		throw new RuntimeException(throwable);
	}

	/**
	 * Get the cause of the throwable.
	 */
	public static Throwable getRootCause(Throwable throwable) {
		Throwable cause;
		while ((cause = throwable.getCause()) != null) {
			throwable = cause;
		}
		return throwable;
	}

	/**
	 * Get the cause throwable chain of throwable.
	 */
	@Experimental
	public static List<Throwable> getCausalChain(Throwable throwable) {
		Preconditions.checkNotNull(throwable);
		List<Throwable> causes = new ArrayList<Throwable>(4);
		while (throwable != null) {
			causes.add(throwable);
			throwable = throwable.getCause();
		}
		return Collections.unmodifiableList(causes);
	}

	/**
	 * Get the stack trace for the throwable.
	 */
	public static String getStackTraceString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Rethrows the throwable without declaring its checked type.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
