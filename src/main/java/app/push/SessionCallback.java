/*
 * Lists the steps that SessionManager hands off: start, scene begin and end, custom and session
 * events, pause, resume and flush. Most steps receive the context they need.
 */
package app.push;

import android.content.Context;

import java.util.HashMap;

interface SessionCallback {
    public void onFlush();
    
    public void onStart(Context context);
    
    public void onSceneBegin(Context context, String sceneName);
    
	public void onEvent(Context context, HashMap keyValueMap, String... args);
	
    public void onPause();
    
    public void onSceneEnd(Context context, String sceneName);
    
    public void onResume();
    
	public void onSessionEvent(Context context, String eventId);
}
