package app.push;

import android.content.Context;

import com.quavivik.bisdk.analytics.constant.EVENT_TYPE;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public tracking API. Each tracking method catches any Exception and reports it through
 * trackError, so tracking failures never reach the caller. setDebugMode is the one method without
 * that guard.
 */
public class Analytics {
    public static void setUserId(Context context, String id) {
        try {
            // Stored under the "user_id" key.
            PostStore.putValue(context, "user_id", id);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    public static String getVersion() {
        return "1.22.201409011031";
    }

    /**
     * Returns null when DeviceId.getDeviceHash throws; the error is reported instead of thrown.
     */
    public static String getSdkInfo(Context context, int... values) {
        String devideId = null;
        try {
            devideId = DeviceId.getDeviceHash(context, values);
        } catch (Exception e) {
            Analytics.trackError(context, e);
        }
        return devideId;
    }

    /**
     * Always returns a map: a new one when input is null, otherwise input itself, mutated. The
     * pair is added only when both key and value are non-empty, so putIfNotEmpty(null, "link", "")
     * returns a new empty map.
     */
    public static HashMap putIfNotEmpty(HashMap input, String key, String value) {
        if (input == null) {
            input = new HashMap();
        }

        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            input.put(key, value);
        }
        return input;
    }

    /**
     * Track App Start event.
     */
    public static void trackStart(Context context) {
        try {
            // Dispatch code 1, shared with trackStartWithLabel; the label slot is null here.
            SessionManager.getInstance().dispatch(context, 1, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track App Start event with a label.
     */
    public static void trackStartWithLabel(Context context, String label) {
        try {
            SessionManager.getInstance().dispatch(context, 1, null, label);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Timed Event.
     *
     * @param context     - The application's context.
     * @param categryKey  - The event name.
     * @param contextTime - The value stored under "__ct__".
     */
    public static void trackTimedEvent(Context context, String categryKey, Long contextTime) {
        try {
            Analytics.trackTimedEventFull(context, categryKey, contextTime, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Timed Event.
     *
     * @param context      - The application's context.
     * @param categryKey   - The event name.
     * @param contextTime  - The value stored under "__ct__".
     * @param durationTime - The duration of the event.
     */
    public static void trackTimedEventWithDuration(Context context, String categryKey, Long contextTime, Long durationTime) {
        try {
            Analytics.trackTimedEventFull(context, categryKey, contextTime, durationTime, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Timed Event.
     *
     * @param context      - The application's context.
     * @param categryKey   - The event name.
     * @param contextTime  - The value stored under "__ct__".
     * @param durationTime - The duration of the event.
     * @param attributes   - Attributes associated with the event.
     */
    public static void trackTimedEventFull(Context context, String categryKey, Long contextTime, Long durationTime, HashMap attributes) {
        // Builds a JSON object only if attributes, contextTime or durationTime is non-null;
        // otherwise the event is sent with no JSON.
        try {
            JSONObject jsonObject = null;

            if (attributes != null) {
                jsonObject = new JSONObject();

                try {
                    // Every attribute value is cast to String. A non-String value throws
                    // ClassCastException, which the outer catch reports, and no event is sent. A
                    // JSONException instead stops copying the remaining attributes, but the event
                    // still goes out.
                    for (String key : (Set<String>) attributes.keySet()) {
                        jsonObject.put(key, (String) attributes.get(key));
                    }
                } catch (JSONException e) {
                    if (DebugFlags.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            // Written after the attributes, so "__ct__" and "__duration__" overwrite any attribute
            // with the same key.
            if (contextTime != null) {
                try {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }

                    jsonObject.put("__ct__", contextTime);
                } catch (JSONException e) {
                    if (DebugFlags.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            if (durationTime != null) {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }

                try {
                    jsonObject.put("__duration__", durationTime);
                } catch (JSONException e) {
                    if (DebugFlags.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            // Sent as a common-click event named categryKey.
            trackClickWithJson(context, categryKey, jsonObject);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Share event.
     *
     * @param context  - the app context
     * @param platform the platform on which the content was shared
     * @param link     the link of the shared content
     */
    public static void trackShare(Context context, String platform, String link) {
        try {
            Analytics.trackShareWithExtras(context, platform, link, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * When extras is non-null and platform or link is non-null, the caller's extras map itself
     * receives the entries, because putIfNotEmpty mutates its input. With both platform and link
     * null, extras passes through unchanged, possibly null.
     */
    public static void trackShareWithExtras(Context context, String platform, String link, HashMap extras) {
        try {
            HashMap categoryMap = extras;

            if (platform != null) {
                categoryMap = Analytics.putIfNotEmpty(extras, "platform", platform);
            }

            if (link != null) {
                categoryMap = Analytics.putIfNotEmpty(categoryMap, "link", link);
            }

            Analytics.trackEventWithNames(context, categoryMap,
                    EVENT_TYPE.T_SOCIAL.toString(), EventId.ID_SHARE.toString());
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Custom Click Event.
     *
     * @param context   - the app context.
     * @param eventId   - The event name.
     * @param extraInfo - Attributes associated with the event.
     */
    public static void trackClick(Context context, String eventId, HashMap extraInfo) {
        try {
            Analytics.trackEventWithNames(context, extraInfo, EVENT_TYPE.T_COMMON_CLICK.toString(), eventId);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Click Custom Event.
     *
     * @param context  - the app context.
     * @param eventId  - The event name.
     * @param jsonData - Attributes associated with the event.
     */

    public static void trackClickWithJson(Context context, String eventId, JSONObject jsonData) {
        try {
            String jsonString = null;

            if (jsonData != null) {
                jsonString = jsonData.toString();
            }

            // The varargs positions are category, event id, null, null, then the JSON string. Keep
            // the two nulls so the JSON stays in the fifth position.
            Analytics.trackEventWithNames(context, null, EVENT_TYPE.T_COMMON_CLICK.toString(),
                    eventId, null, null, jsonString);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track Errors.
     *
     * @param context   - the app context.
     * @param exception - the Throwable to track
     */
    public static void trackError(Context context, Throwable exception) {
        try {
            // Errors are sent as a warning that carries the stack trace text. The empty catch here
            // and in trackWarning ends the chain, so a failure while reporting never calls
            // trackError again.
            Analytics.trackWarning(context, StringUtil.getStackTrace(exception));
        } catch (Exception e) {

        }
    }

    /**
     * Track a custom event
     *
     * @param context  - the app context.
     * @param extra    extra values
     * @param names the event names and values
     */
    public static void trackEventWithNames(Context context, HashMap extra, String... names) {
        try {
            // Dispatch code 3; names is passed through unchanged.
            SessionManager.getInstance().dispatch(context, 3, extra, names);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track a custom event
     *
     * @param context     - the app context.
     * @param category    - the category enum of the event
     * @param detailLabel - The specific id of the event
     */
    public static void trackEventWithTypes(Context context, EVENT_TYPE category, EventId detailLabel) {
        try {
            Analytics.trackEventWithTypesAndExtras(context, category, detailLabel, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track a custom event
     *
     * @param context     - the app context.
     * @param category    - the category enum of the event
     * @param detailLabel - The specific id of the event
     * @param extra       extra values
     */
    public static void trackEventWithTypesAndExtras(Context context, EVENT_TYPE category, EventId detailLabel, HashMap extra) {
        try {
            // A null category or detailLabel throws NullPointerException here, which is reported
            // rather than thrown.
            Analytics.trackEventWithNames(context, extra,
                    category.toString(), detailLabel.toString());
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Set the tracking status.
     *
     * @param context - the app context.
     * @param enabled - true to start sending tracking events, false to stop.
     */
    public static void setTrackingEnabled(Context context, boolean enabled) {
        try {
            // The returned instance is unused; the call runs only for its side effects, before the
            // static setter.
            SessionManager.getInstance();
            SessionManager.setTrackingEnabled(context, enabled);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Not wrapped in try/catch, so exceptions from PostStore reach the caller. DebugFlags.DEBUG is
     * fixed when DebugFlags is first loaded, so a later call does not change it.
     */
    public static void setDebugMode(boolean isDebug) {
        PostStore.setDebug(isDebug);
    }

    /**
     * Track App Pause event.
     */
    public static void trackPause(Context context) {
        try {
            // Dispatch code 2, shared with trackPauseWithLabel.
            SessionManager.getInstance().dispatch(context, 2, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track App Pause event with a label.
     */
    public static void trackPauseWithLabel(Context context, String label) {
        try {
            SessionManager.getInstance().dispatch(context, 2, null, label);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track App Resume event.
     */
    public static void trackResume(Context context) {
        try {
            // Dispatch code 6.
            SessionManager.getInstance().dispatch(context, 6, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }


    /**
     * Track Warning event.
     */
    public static void trackWarning(Context context, String warning) {
        try {
            // Dispatch code 4; the string goes in the label slot.
            SessionManager.getInstance().dispatch(context, 4, null, warning);
        } catch (Exception exception) {

        }
    }


    /**
     * Sends all queued data
     */
    public static void trackFlush(final Context context) {
        try {
            // Dispatch code 11.
            SessionManager.getInstance().dispatch(context, 11, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }


    /**
     * Track an event by name, without timing or attributes.
     */
    public static void trackEventName(Context context, String event) {
        try {
            // Same as a common-click event with no JSON attributes.
            Analytics.trackTimedEventFull(context, event, null, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }

    /**
     * Track a share event with only the platform set.
     *
     * @param context         the app context
     * @param socialNetworkId the platform on which the content was shared
     */
    public static void trackCommonClick(Context context, String socialNetworkId) {
        try {
            // Despite its name, this sends a share event with only the platform set; link and
            // extras are null.
            Analytics.trackShareWithExtras(context, socialNetworkId, null, null);
        } catch (Exception exception) {
            Analytics.trackError(context, exception);
        }
    }
}
