/*
 * Sends one JSON string as an HTTP POST and returns the response with its body already read into
 * memory. Each call builds its own client and connection manager from fresh parameters and shuts
 * the manager down before returning, so no connection outlives a call. Every exception is
 * swallowed, which leaves response null when the request never completed.
 */
package app.push;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpSender {
	
	public static HttpResponse post(String url, String json) {
		
		HttpResponse response = null;
		
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Gives up after 5 seconds waiting to connect and 20 seconds waiting for data on the
		// socket.
		HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// リダイレクトは自動で処理させる
		HttpClientParams.setRedirecting(params, true);

		StringBuffer useragent = new StringBuffer();
		String version = Build.VERSION.RELEASE;
		if (version.length() > 0) {
			useragent.append(version);
		} else {
			useragent.append("1.0");
		}
		// The device model goes in only on release builds, whose codename is "REL"; for release
		// "R", model "M" and build ID "B" the agent reads "Android R; M Build/B (HJApp class)".
		if ("REL".equals(Build.VERSION.CODENAME)) {
			String model = Build.MODEL;
			if (model.length() > 0) {
				useragent.append("; ");
				useragent.append(model);
			}
		}
		String id = Build.ID;
		if (id.length() > 0) {
			useragent.append(" Build/");
			useragent.append(id);
		}
		String ua = String.format("Android %s (HJApp class)", useragent);
		HttpProtocolParams.setUserAgent(params, ua);

		// Register standard protocols.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
		
		try {
			// A null or empty json leaves the POST without a body.
			HttpPost httpPost = new HttpPost(url);
			
			// Value to Entity
			if (!StringUtil.isEmpty(json)) {
				ByteArrayEntity entity = null;
				byte[] bytes = json.getBytes("UTF-8");
				// Bodies under 512 UTF-8 bytes go uncompressed; larger ones are gzipped and marked
				// with Content-Encoding gzip, so the server must accept compressed requests.
				if (bytes.length < 512) {
					entity = new ByteArrayEntity(bytes);
				} else {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					GZIPOutputStream gos = new GZIPOutputStream(bos);
					gos.write(bytes);
					// Closing the gzip stream writes its trailer, so the byte array is complete
					// only after this call.
					gos.close();
					// Byte to Entity
					entity = new ByteArrayEntity(bos.toByteArray());
					entity.setContentEncoding("gzip");
				}
				
				httpPost.setEntity(entity);
			}
			
			DebugLog.logDebug("url:" + url);
			response = httpClient.execute(httpPost);
			// 接続マネージャは finally で閉じるため、本文は返す前に読み込んでおく
			if (response.getEntity() != null) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			DebugLog.logDebug("result:" + response);
			
		} catch (UnsupportedEncodingException e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
		} finally {
			ClientConnectionManager ccm = httpClient.getConnectionManager();
			if (ccm != null) {
				ccm.shutdown();
			}
		}
		
		// Callers must check for null, and a non-null response can still carry an error status.
		return response;
	}
	
}
