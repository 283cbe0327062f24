package app.push;

/**
 * {@link RuntimeException} wrapper for {@link Throwable}.
 *
 */
public class WrappedRuntimeException extends RuntimeException {

	private static final long VERSION = 0L;

	public WrappedRuntimeException(Throwable e) {
		super(e);
	}

}
