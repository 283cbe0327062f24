/*
 * A Controller action of type 3 that, on start, either reports itself through EventReporter or
 * displays itself, choosing between an activity and a notification by openType. parseFrom has to
 * run first so the inherited condition fields and openType are filled; a missing openType defaults
 * to 0, the notification path.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 提示类动作，按打开方式以页面或通知展示。
 */
public final class PromptAction extends Controller {
    private static final String[] strings = new String[2];

    static {
        // 解码字符串表
        for (int index = 0; index < strings.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 18;
                        break;
                    case 1:
                        key = 36;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 9;
                        break;
                    default:
                        key = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            } while (length > ++pos);
            strings[index] = new String(chars).intern();
        }
    }

    public PromptAction() {
      actionType = 3;
      extra = null;
    }

    @Override
    public final void start(final Context context) {
      Logger2.verbose();

        // When ResultHandler.shouldShow returns true, only the event is reported and nothing is
        // displayed; display happens only in the false branch.
        if (ResultHandler.shouldShow(conditionKey, conditionValue, context)) {
            EventReporter.report(context, this);

        } else {
            // openType 1 starts the activity built by UrlBuilder, 0 posts a notification, and any
            // other value is only logged.
            if (openType == 1) {
                final Intent intent = UrlBuilder.buildMessageIntent(context, this, true);
                context.startActivity(intent);

            } else if (openType == 0) {
                NotificationHelper.showNotification(context, this, true, true);

            } else {
              new StringBuilder(strings[0]).append(openType).toString();
              Logger2.debug();
            }
        }
    }

    @Override
    public final boolean parseFrom(final Context context, final JSONObject jsonObj) {
      Logger2.verbose();
        // The superclass parses the shared fields first and its result is passed through
        // unchanged, so reading openType can't make the call fail.
        final boolean result = super.parseFrom(context, jsonObj);
        openType = jsonObj.optInt(strings[1], 0);
        return result;
    }
}
