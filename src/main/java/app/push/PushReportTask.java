/*
 * Background report job for the push service, run through ConnectionManager's execute. Unless a
 * static service check passes, it only calls finish. Otherwise the inherited action selects
 * whether to report tags, an app list, an alias, or all three together. Each report is a JSON
 * object handed to ReportUploader with the application context. The combined action first compares
 * the new values with those returned by static service accessors and skips the upload when they
 * all match. finish is called at the end of every path.
 */
package app.push;

import android.content.Context;

import cn.jpush.android.service.PushService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushReportTask extends ConnectionManager {
    private static final String[] strings;
    final PushService service;

    static {
        // Fills the 16-entry table in index order 0 to 15. step starts at -1, so the default
        // branch stores index 0; each later branch stores one entry and sets the next index, and
        // step 14 stores index 15 and ends the loop.
        String[] strArr = new String[16];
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
                // Each character is XOR-ed with a key chosen by its position modulo 5.
                switch (i % 5) {
                    case 0:
                        key = 75;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 55;
                        break;
                    case 3:
                        key = 56;
                        break;
                    default:
                        key = 113;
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
                    index = 4;
                    encoded = "";
                    step = 3;
                    continue;
                case 3:
                    strArr[index] = decoded;
                    index = 5;
                    encoded = "";
                    step = 4;
                    continue;
                case 4:
                    strArr[index] = decoded;
                    index = 6;
                    encoded = "";
                    step = 5;
                    continue;
                case 5:
                    strArr[index] = decoded;
                    index = 7;
                    encoded = "";
                    step = 6;
                    continue;
                case 6:
                    strArr[index] = decoded;
                    index = 8;
                    encoded = "";
                    step = 7;
                    continue;
                case 7:
                    strArr[index] = decoded;
                    index = 9;
                    encoded = "";
                    step = 8;
                    continue;
                case 8:
                    strArr[index] = decoded;
                    index = 10;
                    encoded = "";
                    step = 9;
                    continue;
                case 9:
                    strArr[index] = decoded;
                    index = 11;
                    encoded = "";
                    step = 10;
                    continue;
                case 10:
                    strArr[index] = decoded;
                    index = 12;
                    encoded = "";
                    step = 11;
                    continue;
                case 11:
                    strArr[index] = decoded;
                    index = 13;
                    encoded = "";
                    step = 12;
                    continue;
                case 12:
                    strArr[index] = decoded;
                    index = 14;
                    encoded = "";
                    step = 13;
                    continue;
                case 13:
                    strArr[index] = decoded;
                    index = 15;
                    encoded = "";
                    step = 14;
                    continue;
                case 14:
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

    public PushReportTask(PushService service, Context context, String payload, boolean isWakenUp, boolean isMsg) {
        // Context, payload and the two flags go to ConnectionManager; the service is kept here for
        // its application context.
        super(context, payload, isWakenUp, isMsg);
        this.service = service;
    }

    /**
     * Returns true only when alias, tags and app list all match the values the service returns, so
     * the combined report is skipped for an unchanged set. Each check that fails returns false at
     * once, and the app-list check decides the final result.
     */
    private static boolean matchesCurrentPush(JSONArray appList, JSONArray tag, String alias) {
        // An empty alias, as judged by StringUtils.isEmpty, matches only when the service's alias
        // is also empty; otherwise the two must be equal.
        if (StringUtils.isEmpty(alias)) {
            if (!StringUtils.isEmpty(PushService.ˈ())) {
                return false;
            }
        } else if (!alias.equals(PushService.ˈ())) {
            return false;
        }
        // With no stored tags, a non-empty tag array is a mismatch, while a null or empty one
        // matches.
        if (StringUtils.isEmpty(PushService.ˉ())) {
            if (tag != null && tag.length() != 0) {
                return false;
            }
        } else if (tag == null) {
            return false;
        } else {
            // With stored tags, a missing or empty array is a mismatch. Otherwise the array's JSON
            // text must equal the stored text exactly, so the same tags in another order do not
            // match.
            if (tag.length() == 0) {
                return false;
            }
            if (!PushService.ˉ().equals(tag.toString())) {
                return false;
            }
            Logger2.logDebug();
        }
        // With a stored app value, only the strings[1] field of the first element is compared, and
        // a blank field also counts as a match. A first element that is not a JSONObject throws,
        // which is caught as a mismatch.
        if (!StringUtils.isEmpty(PushService.ˌ())) {
            if (appList == null) {
                return false;
            }
            if (appList.length() == 0) {
                return false;
            }
            try {
                String firstValue = ((JSONObject) appList.get(0)).optString(strings[1]);
                if (StringUtils.isEmpty(firstValue)) {
                    return true;
                }
                if (firstValue.equals(PushService.ˌ())) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        } else if (appList == null || appList.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void execute() {
        try {
            // All reporting depends on this static service check.
            if (PushService.ˍ()) {
                // Tags are wrapped by UrlBuilder.buildReportJson with strings[9], and a null or
                // empty result is never uploaded.
                if (action.equals(strings[8])) {
                    JSONArray tags = getTags();
                    JSONObject report = UrlBuilder.buildReportJson(strings[9], tags);
                    if (report != null && report.length() > 0) {
                        ReportUploader.upload(this.service.getApplicationContext(), report);
                        new StringBuilder(strings[3]).append(report).toString();
                        Logger2.logDebug();
                    }
                } else if (action.equals(strings[11])) {
                    JSONArray appList = getAppList();
                    // Same flow for the app list with strings[4]; the debug text also includes the
                    // report's byte length.
                    JSONObject report = UrlBuilder.buildReportJson(strings[4], appList);
                    if (report != null && report.length() > 0) {
                        ReportUploader.upload(this.service.getApplicationContext(), report);
                        new StringBuilder(strings[7]).append(report.toString().getBytes().length).toString();
                        Logger2.logDebug();
                        new StringBuilder(strings[3]).append(report).toString();
                        Logger2.logDebug();
                    }
                } else if (action.equals(strings[0])) {
                    // The alias is JSON object text: it is parsed, wrapped in a one-element array
                    // and reported with strings[12]. A parse error only logs a warning.
                    String alias = getAlias();
                    if (!(alias == null || "".equals(alias))) {
                        try {
                            JSONObject aliasObject = new JSONObject(alias);
                            JSONArray aliasArray = new JSONArray();
                            aliasArray.put(aliasObject);
                            JSONObject report = UrlBuilder.buildReportJson(strings[12], aliasArray);
                            if (report != null && report.length() > 0) {
                                ReportUploader.upload(this.service.getApplicationContext(), report);
                                new StringBuilder(strings[3]).append(report).toString();
                                Logger2.logDebug();
                            }
                        } catch (JSONException e) {
                            e.getMessage();
                            Logger2.logWarning();
                        }
                    }
                } else if (action.equals(strings[13])) {
                    JSONArray appList = getAppList();
                    JSONArray tags = getTags();
                    JSONArray aliasArray = new JSONArray();
                    String alias = getAlias();
                    // When everything matches the service's current values, the task only logs,
                    // which avoids a duplicate upload.
                    if (matchesCurrentPush(appList, tags, alias)) {
                        Logger2.logDebug();
                    } else {
                        // An alias that will not parse sets aliasArray to null, so the alias is
                        // left out while tags and app list can still be sent.
                        if (!(alias == null || "".equals(alias))) {
                            try {
                                aliasArray.put(new JSONObject(alias));
                            } catch (Exception e) {
                                aliasArray = null;
                            }
                        }
                        JSONObject params = new JSONObject();
                        try {
                            params.put(strings[6], strings[5]);
                            // Adds the static field PushService.ˈ combined with the absolute gap
                            // in seconds between now and PushService.ˉ; for example, now at 1060 s
                            // and ˉ at 1000 give a gap of 60.
                            params.put(strings[10], PushService.ˈ + Math.abs((System.currentTimeMillis() / 1000) - PushService.ˉ));
                            params.put(strings[15], UrlBuilder.getNetworkTypeName(this.service.getApplicationContext()));
                            // Each part is added only when non-empty, and is then passed to a
                            // static service call: the first app object's strings[1] field, the
                            // tags' JSON text, or the raw alias.
                            if (appList != null && appList.length() > 0) {
                                params.put(strings[2], appList);
                                PushService.ʻ(((JSONObject) appList.get(0)).optString(strings[1]));
                            }
                            if (tags != null && tags.length() > 0) {
                                params.put(strings[14], tags);
                                PushService.ʼ(tags.toString());
                            }
                            if (aliasArray != null && aliasArray.length() > 0) {
                                params.put(strings[0], aliasArray);
                                PushService.ʽ(alias);
                            }
                            // The upload runs whenever the comparison failed, even if every
                            // optional part was empty.
                            ReportUploader.upload(this.service.getApplicationContext(), params);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception is logged as an error, and finally still runs finish.
            Logger2.logError();
        } finally {
            finish();
        }
    }
}
