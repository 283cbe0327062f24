/*
 * Runnable that delays Initializer.runInit, with the stored initializer and context, until some
 * thread executes it.
 */
package app.push;

import android.content.Context;

final class InitTask implements Runnable {
    final Context context;
    final Initializer owner;

    InitTask(Initializer initializer, Context context) {
        this.owner = initializer;
        this.context = context;
    }

    @Override
    public final void run() {
        Initializer.runInit(this.owner, this.context);
    }
}
