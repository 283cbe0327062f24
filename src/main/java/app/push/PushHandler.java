/*
 * Handles messages for a push service: each message's what code picks an action on the service,
 * such as stopping it, passing true or false to a static service call, or timing out a pending
 * request. Codes 1006 and 1008 expect an Integer key in obj. A four-entry string table, built when
 * the class loads, supplies the text for some calls and log strings. Unknown codes are logged at
 * info level.
 */
package app.push;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.service.PushService;

public final class PushHandler extends Handler {
    private static final String[] strings;
    final PushService service;

    static {
        // Fills the table in index order 0, 1, 2, 3. step starts at -1, so the default branch
        // stores index 0 first; each branch then sets the next index and input, and step 2 stores
        // the last entry and leaves the loop.
        String[] strArr = new String[4];
        int index = 0;
        String encoded = "";
        int step = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int i = 0;
            do {
                char c = chars[i];
                int key;
                // Each character is XOR-ed with a key chosen by its position modulo 5, so the key
                // pattern repeats every five characters.
                switch (i % 5) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 104;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[i] = (char) (c ^ key);
            } while (length > ++i);
            String decoded = new String(chars).intern();
            switch (step) {
                case 0:
                    strArr[index] = decoded;
                    index = 2;
                    encoded = "";
                    step = 1;
                    continue;
                case 1:
                    strArr[index] = decoded;
                    index = 3;
                    encoded = "";
                    step = 2;
                    continue;
                case 2:
                    strArr[index] = decoded;
                    break;
                default:
                    strArr[index] = decoded;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue;
            }
            break;
        }
        strings = strArr;
    }

    public PushHandler(PushService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Logger2.logVerbose();
                // After logging and a static call, the service stops itself and then receives 0
                // and strings[3] through an instance call.
                PushService.ˎ(this.service);
                this.service.stopSelf();
                this.service.ˊ(0, strings[3]);
                return;
            case 1002:
                // Acts only when the object returned by this static call exists and reports
                // isAlive; otherwise control falls out of the switch with nothing done.
                if (null != PushService.ˏ(this.service) && PushService.ˏ(this.service).isAlive()) {
                    PushService.ᐝ(this.service);
                    return;
                }
                break;
            case 1003:
                this.service.stopSelf();
                return;
            case 1004:
                // Codes 1004 and 1005 make the same static call, with true and false.
                PushService.ˋ(this.service, true);
                return;
            case 1005:
                PushService.ˋ(this.service, false);
                return;
            case 1006: {
                // A null or non-Integer obj is caught and leaves the key at 0, which means no
                // request and ends handling.
                int requestKey = 0;
                try {
                    requestKey = ((Integer) msg.obj).intValue();
                } catch (Exception e) {
                }
                if (requestKey == 0) {
                    return;
                }
                // If the request and its callback exist, the callback gets ResultCode.TIMEOUT with
                // the request's id and data. The key is removed whether or not a request was
                // found.
                PendingRequest request = EventReporter.getRequest(requestKey);
                if (request != null) {
                    RequestCallback callback = request.callback;
                    if (callback != null) {
                        callback.onResult(ResultCode.TIMEOUT, request.id, request.data);
                    }
                }
                EventReporter.removeRequest(requestKey);
                return;
            }
            case 1007:
                Logger2.logWarning();
                PushService.ʻ(this.service);
                return;
            case 1008: {
                int requestKey = 0;
                try {
                    requestKey = ((Integer) msg.obj).intValue();
                } catch (Exception e) {
                }
                // Unlike 1006, a key of 0 still reaches this service check; only a true result
                // logs a warning and makes the same call as code 1007.
                if (PushService.ˎ(this.service, requestKey)) {
                    new StringBuilder(strings[2]).append(requestKey).append(strings[1]).append(msg.what).toString();
                    Logger2.logWarning();
                    PushService.ʻ(this.service);
                }
                return;
            }
            default:
                new StringBuilder(strings[0]).append(msg.what).toString();
                Logger2.logInfo();
                break;
        }
    }
}
