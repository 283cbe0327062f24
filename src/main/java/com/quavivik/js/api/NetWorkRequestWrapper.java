/*
 * Attaches device identity and user-agent headers to an existing API request when it is
 * constructed. getWrappedRequest then returns that same request object, ready to be executed.
 */
package com.quavivik.js.api;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.quavivik.framework.app.RunTimeManager;

import java.util.HashMap;
import java.util.Map;

public class NetWorkRequestWrapper {

    private static final String PARAM_DEVICE_ID = "hj_deviceId";

    private BaseAPIRequest mAPIRequest;


    /**
     * The headers are built first and then handed to the request in one addHeader call. The
     * request reference is stored as given, so callers keep sharing it.
     */
    public NetWorkRequestWrapper(BaseAPIRequest request, HashMap<String, String> headers) {
        mAPIRequest = request;
        mAPIRequest.addHeader(buildRequestHeaders(headers));
    }


    /**
     * A null map is replaced by a new one, while a non-null map is filled in place. The caller's
     * map therefore gains these three entries, and they overwrite any values the caller already
     * had under the same keys.
     */
    public Map<String, String> buildRequestHeaders(HashMap<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        headers.put(PARAM_DEVICE_ID, DeviceUtils.getDeviceID(RunTimeManager.instance().getApplicationContext()));
        headers.put("User-Agent", RunTimeManager.instance().getUserAgent());
        headers.put("Device-Id", DeviceUtils.getDeviceID(RunTimeManager.instance().getApplicationContext()));
        return headers;
    }

    public BaseAPIRequest getWrappedRequest() {
        return mAPIRequest;
    }


}
