package app.push;

/**
 * Debug flag, read once from {@link PostStore}.
 */
public final class DebugFlags {
    /**
     * Read once when DebugFlags is loaded; later PostStore.setDebug calls leave it unchanged.
     */
    public static final boolean DEBUG = PostStore.isDebug();
}
