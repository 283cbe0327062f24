/*
 * Plain stand-in for the same outside SDK's service (com.quavivik.gl.ClassService), which can't be
 * had: the launch screen starts it; having no work of its own, it stops at once.
 */
package com.quavivik.gl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ClassService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
