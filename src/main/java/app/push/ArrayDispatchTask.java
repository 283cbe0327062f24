/*
 * Runnable that holds a context and a JSON array so that ReportUploader.dispatchArray can run
 * later on whatever thread executes it.
 */
package app.push;

import android.content.Context;

import org.json.JSONArray;

final class ArrayDispatchTask implements Runnable {
    JSONArray array;
    Context context;

    public ArrayDispatchTask(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public final void run() {
        ReportUploader.dispatchArray(this.context, this.array);
    }
}
