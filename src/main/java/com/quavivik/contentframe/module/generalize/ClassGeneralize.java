/*
 * Wraps the promotion server's answer so that observers always receive a ClassGeneralize object;
 * whether any data exists is told by a null Value, and Value carries only the hasUpdate flag.
 */
package com.quavivik.contentframe.module.generalize;

/**
 * The promotion ("generalize") data that GeneralizeDataProvider hands to its observers. The value
 * is null when the promotion server has never answered.
 */
public class ClassGeneralize {

    /**
     * Null when neither a fresh nor a stored answer could be parsed.
     */
    private final Value value;

    public ClassGeneralize(Value value) {
        this.value = value;
    }

    public Value getValue() {
        return value;
    }

    /** What the promotion server answered. */
    public static class Value {
        private final boolean hasUpdate;

        public Value(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        /** True when the promotion ("more") page has something new. */
        public boolean isHasUpdate() {
            return hasUpdate;
        }
    }
}
