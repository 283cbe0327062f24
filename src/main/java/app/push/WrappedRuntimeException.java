package app.push;

import javax.annotation.Nullable;

/**
 * {@link RuntimeException} wrapper for {@link Throwable}.
 *
 */
@Compatible
public class WrappedRuntimeException extends RuntimeException {

	private static final long VERSION = 0L;

	public WrappedRuntimeException(@Nullable Throwable e) {
		super(e);
	}

}
