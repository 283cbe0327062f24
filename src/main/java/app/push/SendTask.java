/*
 * Background task that sends one queued TrackedSession and reports back to SendQueue. sendRequest
 * picks the endpoint and body from the session priority, posts only on an allowed network, and
 * passes the result to handleResponse. handleResponse stores config values for type 11 and deletes
 * sent rows after HTTP 200. onPostExecute then frees the queue slot so the next session can start.
 */
package app.push;

import android.os.AsyncTask;

import com.quavivik.common.util.DeviceUtils;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SendTask extends AsyncTask {
    /**
     * The PolicyListener passed through SendQueue.enqueue. handleResponse calls its applyConfig
     * after every type 11 request.
     */
    PolicyListener listener = null;

    public SendTask(PolicyListener callback) {

        this.listener = callback;

    }


    /**
     * Decrypts the fixed value with BuildInfo.VERSION as key to get the prefix that each endpoint
     * path is appended to. Returns null if decryption throws.
     */
    private static String buildApiKey() {
        String apiKey = null;
        try {
            apiKey = AesCrypto.decrypt(BuildInfo.VERSION, "973F4C888E39AE5BC26E4F7F488E1E0ADCB80D03AE2C1C48EAF32A7B22B64FDD");
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
        return apiKey;
    }

    /**
     * Maps a priority to a decrypted endpoint path. 1 and 2 share one value, as do 8 and 12. Any
     * other number gives null, and so does a failed decryption.
     */
    private static String apiPathFor(int apiType) {
        String api = null;
        try {
            switch (apiType) {
                case 1:
                     api = AesCrypto.decrypt(BuildInfo.VERSION, "A15ED0942328EA3DBB5DA3580A12C318");
                    break;
                case 2:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "A15ED0942328EA3DBB5DA3580A12C318");
                    break;
                case 3:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "F22F51348579C1EA7965DFDAF9F65D2F");
                    break;
                case 4:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "7554EE76A9B5A047E8C87EC88937BC57");
                    break;
                case 5:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "131B4E23A2E273903F85CF6F8B509577");
                    break;

                case 6:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "2D5A5B7C0F77959C004C947EC671B590260D5E4B6AD4800383852DE747DC5BC3");
                    break;
                case 7:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "4CB369D256D279DF019E6E86E113443F");
                    break;
                case 8:
                case 12:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "E2B0A46287D348DAECBAEF6E2266FD63");
                    break;
                case 9:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "B5AAF866EE4CD59FBB2A0134720D9C35");
                    break;
                case 10:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "9C3CCD200F2C15CE52AEDAD419B6E81333D15DF5455359487E5D2EB66A978AE9");
                    break;
                case 11:
                    api = AesCrypto.decrypt(BuildInfo.VERSION, "DEF74C81FF876398EFD462B53F810D3E");
                    break;

                default:
                    api = null;
            }
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        return api;
    }

    // reads the response, applies a received config and removes sent records
    private String handleResponse(int apiType, TrackedSession info,
            HttpResponse httpResponse) {

        boolean exception = false;
        String jsonConfig = null;
        DebugLog.logDebug("httpResponse:" + httpResponse);
        // Without a response the status remains 420, so the check below takes the failure path and
        // keeps the records.
        int status = 420;
        if (null != httpResponse) {
            // get http response code
            status = httpResponse.getStatusLine().getStatusCode();
            DebugLog.logDebug("status:" + status);
        }
        try {
            HttpEntity entity = httpResponse.getEntity();
            if (null != entity) {
                jsonConfig = EntityUtils.toString(entity);
            }
        } catch (Exception ex) {
            // On a read error the stack trace replaces the body, and the exception flag blocks
            // config parsing for type 11.
            exception = true;
            jsonConfig = StringUtil.getStackTrace(ex);
            if (DebugFlags.DEBUG) {
                ex.printStackTrace();
            }
        }
        switch (apiType) {
            // Only type 11, the config request, reads the body as data. Every other type just
            // returns it as text.
            case 11: {
                if (status == 200 && !exception) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonConfig);
                        // update policy configuration
                        int configStatus = jsonObj.getInt(Keys.CONFIG_KEYS[0]);
                        // All six values are read before configStatus is checked. A missing or
                        // mistyped key therefore throws JSONException, and nothing is stored even
                        // when configStatus is 1.
                        long interval = jsonObj.getLong(Keys.CONFIG_KEYS[1]);
                        int policySort = jsonObj.getInt(Keys.CONFIG_KEYS[5]);
                        int onoff = jsonObj.getInt(Keys.CONFIG_KEYS[2]);
                        int onlyWIFI = jsonObj.getInt(Keys.CONFIG_KEYS[3]);
                        long sessionVaildTime = jsonObj.getLong(Keys.CONFIG_KEYS[4]);
                        // Any status other than 1 leaves the stored policy unchanged, though
                        // applyConfig still runs. Times arrive in seconds and are stored in
                        // milliseconds: an interval of 30 becomes 30000, the unit PolicyController
                        // and UploadHandler read back.
                        if (configStatus == 1) {
                            // save intervals
                            PostStore.putValue(PostStore.getAppContext(),
                                    "policy_interval", interval * 1000);
                            PostStore.putValue(PostStore.getAppContext(),
                                    "onOff", onoff);
                            PostStore.putValue(PostStore.getAppContext(),
                                    "only_wifi", onlyWIFI);
                            PostStore.putValue(PostStore.getAppContext(),
                                    "session_max_life_time",
                                    sessionVaildTime * 1000);

                            PostStore.putValue(PostStore.getAppContext(),
                                    "policy_sort", policySort);
                        }

                    } catch (JSONException jsonEx) {
                        if (DebugFlags.DEBUG) {
                            jsonEx.printStackTrace();
                            String exceptionMsg = StringUtil.getStackTrace(jsonEx);
                            FileLogger.writeLogFile(PostStore.getAppContext(),
                                    "json exception:\n" + exceptionMsg);
                        }

                    }
                }

                // the config request always notifies the callback
                listener.applyConfig();
            }
                break;
            default:
                break;
        }

        // write http response in log file
        if (DebugFlags.DEBUG && exception) {
            FileLogger.writeLogFile(PostStore.getAppContext(), "send status:"
                    + status + ", has exception:" + jsonConfig);
        }

        // delete sent records from the local database
        if (status == 200) {
            // A 200 deletes rows for every type, including type 11 whose body failed to parse. A
            // batch for 8 or 12 carries its rows in getEntries, and they are deleted together.
            // Otherwise the single row is deleted by id, and an id of 0 or less deletes nothing.
            long rowId = info.getId();
            ArrayList<String> posts = info.getEntries();
            if (posts != null && posts.size() > 0) {
                PostStore.deletePosts(PostStore.getAppContext(), info.getEntries());
            } else if (rowId > 0) {
                PostStore.deletePost(PostStore.getAppContext(), rowId);
            }
        } else {
            FileLogger.writeLogFile(PostStore.getAppContext(),
                    "send faild, status code:" + status);
            // Returning null on failure keeps sendRequest from writing a "send OK" log entry.
            jsonConfig = null;
        }
        return jsonConfig;
    }

    private TrackedSession sendRequest(TrackedSession... sessions) {
        // Only the first session is used; SendQueue passes an array of one.
        TrackedSession session = sessions[0];
        try {
            HttpResponse httpResponse = null;
            if (session != null) {
                int action = session.getPriority();
                DebugLog.logDebug("action:" + action);
                String apiPath = apiPathFor(action);
                DebugLog.logDebug("api:" + apiPath);
                String jsonData = null;
                // With no endpoint the session goes straight back without a request or
                // handleResponse, so its stored row stays in place.
                if (apiPath == null) {
                    return session;
                }

                // Priorities with an endpoint but no case here (5, 6, 9 and 10) are sent with a
                // null body.
                switch (action) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                        jsonData = PostStore.getPostContent(PostStore.getAppContext(),
                                session.getId());
                        break;
                    case 8:
                    case 12:
                        ArrayList<String> posts = new ArrayList<>();
                        // loadPendingPosts is given the empty posts list and returns the body. If
                        // the list is still empty afterwards, the session returns unsent.
                        // Otherwise the list is stored on the session so handleResponse deletes
                        // those rows after a 200.
                        jsonData = PostStore.loadPendingPosts(PostStore.getAppContext(), posts);
                        if (posts.size() <= 0) {
                            DebugLog.logDebug("empty content");
                            return session;
                        } else {
                            // set PostsEntry into session object for handling
                            // the response
                            session.setEntries(posts);
                        }

                        break;

                    case 11:
                        // Model type 6 gets the app key at index 0 and the app version at index 1,
                        // and JsonBuilder turns them into the request body.
                        ParamSet appParams = ModelFactory.createModel(6);
                        // gets current app's key
                        appParams.put(0,
                                DeviceUtils.getAppKey(PostStore.getAppContext()));
                        // gets app version
                        appParams.put(1,
                                DeviceUtils.getAppVersion(PostStore.getAppContext()));
                        jsonData = JsonBuilder.buildJsonString(appParams);
                        break;
                }
                // The full upload address is the prefix from buildApiKey followed by the path for
                // this priority.
                String upLoadPath = buildApiKey() + apiPath;
                DebugLog.logDebug("action:" + action);
                DebugLog.logDebug("host + api:" + upLoadPath);
                DebugLog.logDebug("content:" + jsonData);
                boolean onlyWifi = false;
                int value = PostStore.getInt(PostStore.getAppContext(),
                        "only_wifi", 0);

                // Only a stored value of 1 turns onlyWifi on; the default 0 and any other number
                // leave it off.
                if (value == 1) {
                    onlyWifi = true;
                } else {
                    onlyWifi = false;
                }
                boolean networkFine = false;

                int type;


                type = NetworkUtil.getNetworkType(PostStore.getAppContext(), onlyWifi);
                // The post is sent only when getNetworkType returns 2, a network only_wifi allows.
                // Otherwise httpResponse stays null and handleResponse treats the send as failed.
                networkFine = 2 == type;


                DebugLog.logDebug("onlyWifi:" + onlyWifi);
                DebugLog.logDebug("networkFine:" + networkFine);

                if (DebugFlags.DEBUG) {
                    long idValue = session.getId();
                    ArrayList<String> posts = session.getEntries();
                    FileLogger.writeLogFile(PostStore.getAppContext(),
                            upLoadPath + ",begin send id:" + idValue
                                    + ", or ids:"
                                    + (posts != null ? posts.toString() : ""));
                }
                // handleResponse below runs even when this post is skipped, so a config request
                // still ends in applyConfig.
                if (networkFine) {
                    httpResponse = HttpSender.post(upLoadPath, jsonData);
                }

                // handle http response here
                String response = handleResponse(action, session,
                        httpResponse);
                DebugLog.logDebug("response:" + response);
                if (null != response) {
                    // if send OK, then write this record in file
                    FileLogger.writeLogFile(PostStore.getAppContext(),
                            "send OK\nURL:\n" + upLoadPath + "\nData:\n"
                                    + jsonData + "\nresponse:\n" + response);
                }
            }
        } catch (Exception ex) {
            if (DebugFlags.DEBUG) {
                ex.printStackTrace();
            }
        }
        // Also reached after any caught exception, so onPostExecute still calls onPostFinished for
        // this session.
        return session;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // Runs on the AsyncTask worker thread. The returned session becomes the argument of
        // onPostExecute on the main thread.
        return sendRequest((TrackedSession[]) objects);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // get the current object, which is related to SendTask
        TrackedSession session = (TrackedSession) obj;
        super.onPostExecute(session);
        try {
            SendQueue queue = SendQueue.getInstance();
            // free the slot of this post and send the next queued one
            queue.onPostFinished(session);
        } catch (Exception ex) {
            if (DebugFlags.DEBUG) {
                ex.printStackTrace();
            }
        }
    }
}
