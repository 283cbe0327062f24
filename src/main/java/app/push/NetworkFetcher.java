/*
 * Blocking HTTP helpers over Apache HttpClient: fetchString and fetchBytes build a fresh client
 * from createClient on each attempt, retry only on transport failure or a missing response, and
 * shut the client down before looping or returning. fetchString turns failures into fixed marker
 * strings that isEmptyResponse recognizes, while the byte path signals failure with null and
 * downloadBytes repeats it. postJson signs, gzips and posts a JSON body and maps the status to an
 * int code; downloadAsync hands a file download to DownloadTask on a new thread. Header names,
 * charset and markers come by index from the static strings table.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络请求工具类。
 */
public final class NetworkFetcher {
    /**
     * Static and shared by every caller; set to true at the start of each request attempt in
     * fetchString and fetchBytes.
     */
    public static boolean busy = false;

    /**
     * Filled once by the static block at class load; the methods use its entries only by index,
     * e.g. strings[10] as the charset name and strings[4] as the generic failure result.
     */
    private static final String[] strings = new String[40];

    static {
        // 解码字符串表
        for (int index = 0; index < strings.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                int key;
                // The key cycles with the position modulo 5, so positions 0, 5, 10 and so on share
                // one key.
                switch (pos % 5) {
                    case 0:
                        key = 71;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            } while (length > ++pos);
            strings[index] = new String(chars).intern();
        }
    }

    /**
     * 获取服务器返回的数据，无需解析，作为httpclient使用即可。
     *
     * @param url           url地址
     * @param tries         重试次数（固定为5次）
     * @param retryInterval 重试间隔,单位毫秒,小于200或者大于60000则使用默认的2秒
     * @return 数据 or 某些异常情况的固定返回值
     */
    public static String fetchString(String url, final int tries, long retryInterval) {
        new StringBuilder(strings[3]).append(url).toString();
        Logger2.debug();

        String result = null;
        // Out-of-range intervals fall back to 2000 ms: 100 or 90000 both become 2000, while 200
        // and 60000 are kept.
        if (retryInterval < 200 || retryInterval > 60000) {
            retryInterval = 2000;
        }

        // One HttpGet is reused across all attempts; only the client is recreated each time.
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader(strings[15], strings[5]);

        HttpClient client = null;
        HttpEntity entity = null;
        HttpResponse httpResponse = null;
        // Counts attempts that ended with needsRetry set.
        int t = 0;

        do {
            boolean needsRetry = false;
            try {
                NetworkFetcher.busy = true;
                // A new client per attempt lets the finally block below shut its connection
                // manager down without affecting the next attempt.
                client = NetworkFetcher.createClient();
                httpResponse = client.execute(httpGet);

                // A null response or status line is the only non-exception outcome that leads to a
                // retry.
                if (null == httpResponse || null == httpResponse.getStatusLine()) {
                    needsRetry = true;

                } else {
                    final int code = httpResponse.getStatusLine().getStatusCode();
                    // Any 2xx status reads the whole body as text in the table's charset; a null
                    // or unreadable body is replaced by the strings[4] marker rather than retried.
                    if (code >= HttpStatus.SC_OK && code < HttpStatus.SC_MULTIPLE_CHOICES) {
                        // 正常返回了数据
                        try {
                            entity = httpResponse.getEntity();
                            result = EntityUtils.toString(entity, strings[10]);
                            if (null == result) {
                                Logger2.warn();
                                result = strings[4];
                            }
                        } catch (Exception e) {
                            Logger2.info();
                            result = strings[4];
                        } finally {
                            // Releasing the entity runs before the return below takes effect, and
                            // the outer finally then shuts the client down.
                            if (null != httpResponse && null != entity) {
                                try {
                                    entity.consumeContent();
                                } catch (IOException e) {
                                    Logger2.trace();
                                }
                            }
                        }

                        return result;

                    } else if (code >= 400 && code < 500) {
                        // 4xx statuses return at once without retrying: 400 yields the strings[12]
                        // marker, 401, 404, 406, 408 and 409 yield strings[4], and any other 4xx
                        // such as 403 leaves result null, so null is returned.
                        if (HttpStatus.SC_BAD_REQUEST == code) { // 400
                            new StringBuilder(strings[11]).append(url).toString();
                            Logger2.debug();
                            result = strings[12];

                        } else if (HttpStatus.SC_UNAUTHORIZED == code) { // 401
                            new StringBuilder(strings[9]).append(url).toString();
                            Logger2.debug();
                            result = strings[4];

                        } else if (HttpStatus.SC_NOT_FOUND == code) { // 404
                            new StringBuilder(strings[13]).append(url).toString();
                            Logger2.debug();
                            result = strings[4];

                        } else if (HttpStatus.SC_NOT_ACCEPTABLE == code) { // 406
                            new StringBuilder(strings[6]).append(url).toString();
                            Logger2.debug();
                            result = strings[4];

                        } else if (HttpStatus.SC_REQUEST_TIMEOUT == code) { // 408
                            // 请求超时了
                            new StringBuilder(strings[14]).append(url).toString();
                            Logger2.debug();
                            result = strings[4];

                        } else if (HttpStatus.SC_CONFLICT == code) { // 409
                            new StringBuilder(strings[0]).append(url).toString();
                            Logger2.debug();
                            result = strings[4];
                        }

                        return result;

                    } else if (code >= 500 && code < 600) {
                        // 服务器错误，不重试
                        new StringBuilder(strings[8]).append(code).append(strings[7]).append(url).toString();
                        Logger2.debug();
                        // 5xx, like every other status not handled above (e.g. 3xx), returns
                        // strings[4] immediately through the return after the if chain, with no
                        // retry.
                        result = strings[4];

                    } else {
                        // 其他错误，不重试
                        new StringBuilder(strings[1]).append(code).append(strings[7]).append(url).toString();
                        Logger2.debug();
                        result = strings[4];
                    }

                    return result;
                }

            } catch (Exception e) {
                // Any exception from createClient or execute, such as hitting one of the 30-second
                // timeouts set in createClient, counts as a retryable failure.
                needsRetry = true;
                Logger2.warn();
            } finally {
                // Runs on every path, including the early returns, so each attempt's client is
                // shut down.
                if (null != client) {
                    client.getConnectionManager().shutdown();
                }
            }

            if (needsRetry) {
                t++;
                // After the fifth failed attempt the request is aborted and the strings[2] marker
                // returned; the sleep is the same each time, so five failures at the default 2000
                // ms sleep four times, 8 s in total.
                if (t >= 5) {
                    httpGet.abort();
                    return strings[2];
                }
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up with the same marker as exhausted
                    // retries.
                    Thread.currentThread().interrupt();
                    return strings[2];
                }
            }

        } while (true);
    }

    /**
     * Response结果为空判断
     */
    public static boolean isEmptyResponse(String response) {
        // True for null or empty text and for the markers fetchString returns (strings[4],
        // strings[12], strings[2]) plus strings[38], so callers test one method instead of each
        // marker.
        return TextUtils.isEmpty(response)
                || response.equals(strings[4])
                || response.equals(strings[12])
                || response.equals(strings[2])
                || response.equals(strings[38]);
    }

    /**
     * 下载二进制数据，函数自身会重试。重试间隔时间逐渐增加。
     *
     * @param urlNeedRedirect url地址
     * @param trySecond       未使用，重试间隔固定为5000毫秒
     * @return null表示获取重试多次都无法获取数据
     */
    public static byte[] downloadBytes(String urlNeedRedirect, int tries, long trySecond, int reserved) {
        byte[] downloaded = null;

        int t = 0;
        // Calls fetchBytes up to 4 times, each with 5 attempts and a 5000 ms base interval; tries,
        // trySecond and reserved are not read. Because fetchBytes also returns null on 400, 404 or
        // a short body, those outcomes are repeated here too. In the worst case each call sleeps
        // 5+10+15+20 = 50 s, so four calls wait about 200 s plus request time.
        while (t < 4
                && null == (downloaded = fetchBytes(urlNeedRedirect, 5, 5000))) {
            t++;
        }

        return downloaded;
    }

    /**
     * 获取服务器返回的数据，无需解析，作为httpclient使用即可。
     *
     * @param url           url地址
     * @param tryTimes      重试次数
     * @param retryInterval 重试间隔时间(毫秒),如果小于200或者大于60000则使用默认的2秒
     * @return null表示获取重试多次都无法获取数据
     */
    private static byte[] fetchBytes(String url, int tryTimes, long retryInterval) {
        // A tryTimes outside 1..10 becomes 1, a single attempt with no sleep; 0 and 11 both give
        // one try.
        if (tryTimes <= 0 || tryTimes > 10) {
            tryTimes = 1;
        }
        if (retryInterval < 200 || retryInterval > 60000) {
            retryInterval = 2000;
        }

        new StringBuilder(strings[18]).append(url).toString();
        Logger2.debug();

        HttpGet httpGet;
        // An unparseable URL makes the HttpGet constructor throw; that is reported as null without
        // sending any request.
        try {
            httpGet = new HttpGet(url);
        } catch (Exception e) {
            return null;
        }
        httpGet.addHeader(strings[15], strings[5]);

        HttpClient client = null;
        HttpEntity entity = null;
        byte[] downloaded = null;
        int t = 0;
        do {
            boolean needsRetry = false;
            // Declared inside the loop so the status check below never reads a previous attempt's
            // response.
            HttpResponse httpResponse = null;
            try {
                NetworkFetcher.busy = true;
                client = NetworkFetcher.createClient();
                httpResponse = client.execute(httpGet);
                if (null == httpResponse) {
                    needsRetry = true;
                }
            } catch (Exception e) {
                needsRetry = true;
                Logger2.warn();
            }

            // Only an attempt that got a response reaches the status check, and every status ends
            // in a return, so only transport failures loop.
            if (!needsRetry) {
                int code = httpResponse.getStatusLine().getStatusCode();
                if (HttpStatus.SC_OK == code) {
                    try {
                        entity = httpResponse.getEntity();
                        if (null == entity) {
                            Logger2.debug();
                            return null;
                        }
                        // A missing Content-Length gives -1, which accepts any body length
                        // including an empty one; a non-numeric value throws NumberFormatException
                        // and ends in the catch returning null.
                        Header headerContentLen = httpResponse.getFirstHeader(strings[16]);
                        String valueContentLen = headerContentLen != null ? headerContentLen.getValue() : null;
                        int contentLength = valueContentLen != null ? Integer.parseInt(valueContentLen) : -1;

                        downloaded = EntityUtils.toByteArray(httpResponse.getEntity());
                        // A declared length of 0 returns null; a body shorter than declared, e.g.
                        // 900 bytes against a header of 1024, falls through to the null return
                        // below without retrying; an equal or longer body is returned.
                        if (0 == contentLength) {
                            Logger2.debug();
                            return null;
                        } else if (downloaded.length < contentLength) {
                            Logger2.debug();
                        } else {
                            return downloaded;
                        }

                    } catch (Exception e) {
                        Logger2.warn();
                        return null;

                    } finally {
                        // Runs before any return in this branch takes effect and shuts this client
                        // down on every 200 path.
                        if (null != entity) {
                            try {
                                entity.consumeContent();
                            } catch (IOException e) {
                                Logger2.warn();
                            }
                        }
                        client.getConnectionManager().shutdown();
                    }
                    return null;

                } else if (HttpStatus.SC_BAD_REQUEST == code) { // 400
                    // 400, 404 and every other non-200 status shut the client down and return null
                    // with no retry here, though downloadBytes may call again.
                    new StringBuilder(strings[17]).append(url).toString();
                    Logger2.debug();
                    client.getConnectionManager().shutdown();
                    return null;

                } else if (HttpStatus.SC_NOT_FOUND == code) { // 404
                    new StringBuilder(strings[13]).append(url).toString();
                    Logger2.debug();
                    client.getConnectionManager().shutdown();
                    return null;

                } else {
                    // 其他错误，不重试
                    new StringBuilder(strings[1]).append(code).append(strings[7]).append(url).toString();
                    Logger2.debug();
                    client.getConnectionManager().shutdown();
                    return null;
                }
            }

            // The client is shut down before sleeping so each retry uses the new one from
            // createClient.
            if (needsRetry) {
                if (null != client) {
                    client.getConnectionManager().shutdown();
                }
                t++;
                if (t >= tryTimes) {
                    httpGet.abort();
                    return null;
                }

                try {
                    // The wait grows linearly with the attempt count: with 5000 ms it is 5000,
                    // 10000, 15000, then 20000 ms before the fifth and last attempt.
                    Thread.sleep(t * retryInterval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }

        } while (true);
    }

    /**
     * Each call builds an independent client with HTTP/1.1, the table's charset and user agent,
     * Nagle disabled, and 30-second connect and socket timeouts; the caller owns it and shuts its
     * connection manager down when done.
     */
    public static DefaultHttpClient createClient() {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[10]);
        HttpProtocolParams.setUserAgent(params, strings[39]);
        HttpConnectionParams.setTcpNoDelay(params, true);

        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        return new DefaultHttpClient(params);
    }

    /**
     * 异步下载
     */
    public static synchronized void downloadAsync(String url, String filePath, DownloadCallback callback) {
        new StringBuilder(strings[37]).append(url).toString();
        Logger2.verbose();
        // Invalid input is reported through the callback on the calling thread with false and an
        // empty message, and no thread is started.
        if (TextUtils.isEmpty(url) || null == filePath) {
            callback.onResult(false, "");
            return;
        }
        // Trimming happens after the empty check, so a whitespace-only URL passes the check and
        // reaches DownloadTask as an empty string.
        url = url.trim();
        // The synchronized lock covers only validation and thread start; the download runs on the
        // new thread, so concurrent downloads are not serialized.
        new Thread(new DownloadTask(url, filePath, callback)).start();
    }

    /**
     * 提交json数据请求，并返回 code 结果。
     *
     * @param context 上下文
     * @param json    额外的参数
     * @return 服务器返回码，负数表示本地错误
     */
    public static int postJson(Context context, JSONObject json, boolean isImmediate) {
        // Result codes: -1 if the URL is rejected or execution throws, -2 for empty JSON, -3 when
        // no key or signature can be built, -4 when encoding or compression fails, -5 for an
        // unexpected non-5xx status, otherwise 200, 401, 404, 429 or 500 from the server.
        int rspCode = -1;

        final String url = ReportUploader.resolveUrl(2);
        // The URL from ReportUploader.resolveUrl(2) must pass URLUtil.isHttpUrl; otherwise only an
        // error is logged and -1 returned.
        if (URLUtil.isHttpUrl(url)) {
            HttpPost httpPost = new HttpPost(url);

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

            // The network check runs only if the permission named by strings[25] is granted;
            // without it the client keeps its default routing.
            int checkPermRst = context.getPackageManager().checkPermission(strings[25], context.getPackageName());
            if (PackageManager.PERMISSION_GRANTED == checkPermRst) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(strings[30]);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (null != activeNetwork) {
                    int nType = activeNetwork.getType();
                    // On a non-Wi-Fi network whose extra info equals one of three table entries, a
                    // proxy at strings[24] port 80 is set on this client's parameters under the
                    // strings[34] name.
                    if (ConnectivityManager.TYPE_WIFI != nType) {
                        String apn = activeNetwork.getExtraInfo();
                        if (null != apn && (apn.equals(strings[22]) || apn.equals(strings[19]) || apn.equals(strings[33]))) {
                            httpclient.getParams().setParameter(strings[34], new HttpHost(strings[24], 80));
                        }
                    }
                }
            }

            // A null json becomes the empty string, so both null and empty JSON text return -2
            // below.
            String strJson = "";
            if (null != json) {
                strJson = json.toString();
            }

            if (StringUtils.isEmpty(strJson)) {
                Logger2.debug();
                rspCode = -2;
                return rspCode;
            }

            //Send a POST request to a web server
            httpPost.addHeader(strings[28], strings[31]);
            // strings[21] serves both as a header value here and as the body's content encoding
            // later; the channel name from UrlBuilder is added as a header before signing.
            httpPost.addHeader(strings[26], strings[21]);
            httpPost.addHeader(strings[35], strings[21]);

            httpPost.addHeader(strings[23], UrlBuilder.getChannelName(context));

            // The key is built from the exact JSON text that is then sent as the body, and its
            // encoded form goes into a header after the strings[32] prefix.
            String key;
            if (null == strJson) {
                key = ReportUploader.buildKey(context);
            } else {
                key = ReportUploader.buildKeyFor(context, strJson, 2);
            }

            // An empty key or an empty signature skips the request entirely and ends with -3.
            boolean keyGood = true;
            if (StringUtils.isEmpty(key)) {
                keyGood = false;
                Logger2.debug();
            } else {
                String sign = ReportUploader.encode(key);
                if (StringUtils.isEmpty(sign)) {
                    keyGood = false;
                    Logger2.debug();
                } else {
                    httpPost.addHeader(strings[29], strings[32] + sign);
                }
            }

            if (keyGood) {
                try {
                    // The body is the JSON bytes in the table charset, gzip-compressed; closing gz
                    // before toByteArray writes the gzip trailer, without which the compressed
                    // bytes would be incomplete.
                    final byte[] jsonbytes = strJson.getBytes(strings[10]);
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final GZIPOutputStream gz = new GZIPOutputStream(bos);
                    gz.write(jsonbytes);
                    gz.close();
                    final byte[] contentBytes = bos.toByteArray();
                    bos.close();

                    final ByteArrayEntity httpentity = new ByteArrayEntity(contentBytes);
                    httpentity.setContentEncoding(strings[21]);
                    httpPost.setEntity(httpentity);
                } catch (UnsupportedEncodingException ignore) {
                    // Both encoding and stream failures map to -4 and return before any request is
                    // sent.
                    rspCode = -4;
                    return rspCode;
                } catch (IOException e) {
                    rspCode = -4;
                    return rspCode;
                }

                try {
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httpPost);
                    // 200, 401, 404 and 429 are kept as-is; any 5xx becomes 500, e.g. 503 gives
                    // 503/100 == 5 and so 500; anything else, such as 302 or 400, gives -5.
                    int rsp = response.getStatusLine().getStatusCode();

                    new StringBuilder(strings[20]).append(rsp).toString();
                    Logger2.debug();

                    switch (rsp) {
                        case 200:
                            rspCode = 200;
                            break;
                        case 401:
                            rspCode = 401;
                            Logger2.fatal();
                            break;
                        case 404:
                            rspCode = 404;
                            break;
                        case 429:
                            rspCode = 429;
                            break;
                        default: {
                            if (rsp / 100 == 5) {
                                // 5xx表示服务器错误
                                rspCode = 500;
                            } else {
                                rspCode = -5;
                            }
                            break;
                        }
                    }
                } catch (ClientProtocolException e) {
                    // ClientProtocolException must be caught before IOException because it is a
                    // subclass of it; in both cases rspCode stays -1.
                    new StringBuilder(strings[27]).append(e.getMessage()).toString();
                    Logger2.error();
                } catch (IOException e) {
                    new StringBuilder(strings[36]).append(e.getMessage()).toString();
                    Logger2.error();
                } finally {
                    // Shuts the client down after the request whether it returned a status or
                    // threw.
                    httpclient.getConnectionManager().shutdown();
                }
            } else {
                Logger2.debug();
                rspCode = -3;
            }
        } else {
            Logger2.error();
        }

        return rspCode;
    }
}
