/*
 * Matches any character that Character.isUpperCase accepts, which covers upper-case letters in
 * every script, not only A to Z.
 */
package app.push;

final class UpperCaseMatcher extends CharMatcherBase {
	UpperCaseMatcher(String text) {
		super(text);
	}

	@Override
	public boolean matches(char c) {
		return Character.isUpperCase(c);
	}
}
