/*
 * Runnable that makes a fixed sequence of static calls on the push service with boolean flags,
 * with one verbose log in the middle.
 */
package app.push;

import cn.jpush.android.service.PushService;

public final class PushServiceRestartTask implements Runnable {
    final PushService service;

    public PushServiceRestartTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        PushService.ˊ(this.service, true);
        PushService.ˊ(this.service, false, true, true);
        Logger2.logVerbose();
        PushService.ˋ(this.service);
        PushService.ˊ(this.service, false);
    }
}
