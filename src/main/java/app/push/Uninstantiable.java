package app.push;

/**
 * 让继承类无法被创建.
 *
 */
abstract class Uninstantiable<E> {

	/**
	 * Private constructor.
	 */
	private Uninstantiable() {
	}
}
