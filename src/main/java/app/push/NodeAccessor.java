/*
 * Adapts TypeNode to TypeNode.Collector by forwarding type, children and parent lookups to the
 * node itself; the parent may be null.
 */
package app.push;

import javax.annotation.Nullable;

final class NodeAccessor extends TypeNode.Collector<TypeNode<?>> {

	@Override
	Class<?> getType(TypeNode<?> node) {
		return node.getType();
	}

	@Override
	Iterable<? extends TypeNode<?>> getChildren(TypeNode<?> node) {
		return node.getChildren();
	}

	@Override
	@Nullable
	TypeNode<?> getParent(TypeNode<?> node) {
		return node.getParent();
	}
}
