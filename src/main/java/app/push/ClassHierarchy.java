/*
 * Adapts TypeTraverser to raw classes: each class is its own identity, interfaces come from
 * getInterfaces, and the superclass is null for Object, interfaces and primitives.
 */
package app.push;

import java.util.Arrays;

import javax.annotation.Nullable;

import types.TypeTraverser;

/**
 * Walks the hierarchy of raw classes.
 */
final class ClassHierarchy extends TypeTraverser<Class<?>> {

	ClassHierarchy() {
	}

	@Override
	Class<?> identity(Class<?> type) {
		return type;
	}

	@Override
	Iterable<? extends Class<?>> interfacesOf(Class<?> type) {
		return Arrays.asList(type.getInterfaces());
	}

	@Override
	@Nullable
	Class<?> superclassOf(Class<?> type) {
		return type.getSuperclass();
	}
}
