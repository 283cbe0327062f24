/*
 * Holds one JSSDK for the whole process, reached only through getInstance, so every caller sees
 * the same pending-callback map and the same two listeners. The map is a synchronized view and the
 * listener fields are volatile, so they may be read and replaced from different threads.
 */
package com.quavivik.js;

import com.quavivik.js.model.HJWebViewLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The bridge's process-wide registry: callback names that wait for a later answer, the debug
 * listener and the listener told when a JSEvent is added.
 */
public class JSSDK {

    private static final JSSDK INSTANCE = new JSSDK();

    /**
     * Single calls such as put and get are locked by the wrapper, but a caller iterating the map
     * from getCallbackMaps must hold the map's own lock while doing so.
     */
    private final Map<String, Object> mCallbackMaps = Collections.synchronizedMap(new HashMap<String, Object>());
    private volatile OnDebugInfoListener mOnDebugInfoListener;
    private volatile OnJSEventAddListener mOnJSEventAddListener;

    public static JSSDK getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCallbackMaps() {
        return mCallbackMaps;
    }

    public OnDebugInfoListener getOnDebugInfoListener() {
        return mOnDebugInfoListener;
    }

    public void setOnDebugInfoListener(OnDebugInfoListener listener) {
        mOnDebugInfoListener = listener;
    }

    public void setOnJSEventAddListener(OnJSEventAddListener listener) {
        mOnJSEventAddListener = listener;
    }

    public interface OnDebugInfoListener {
        void sendDebugInfo(HJWebViewLog log);
    }

    public interface OnJSEventAddListener {
        void onJSEventAdd(JSEvent jsEvent);
    }
}
