package app.push;

/**
 * 让继承类无法被创建.
 *
 */
@Compatible(true)
abstract class Uninstantiable<E> {

	/**
	 * Private constructor.
	 */
	private Uninstantiable() {
	}
}
