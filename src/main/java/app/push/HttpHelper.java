/*
 * Makes blocking HTTP calls with the Apache HttpClient. fetchBitmap sends a GET and decodes the
 * body into a Bitmap, and postRequest sends a POST with a string or form body and returns the
 * response text. Each call builds its own client and shuts down its connection manager in finally,
 * so calls share no connection state. A non-200 status or any exception is printed and becomes a
 * null result, so callers must check for null.
 */
package app.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	
	private static final String ENCODING = "UTF-8";
	
	

	/**
	 * Returns null on a non-200 status, on any exception, or when BitmapFactory cannot decode the
	 * stream. This client is built without the timeouts that createHttpClient sets.
	 */
	public static Bitmap fetchBitmap(String url) {  
        InputStream is = null;
        HttpClient httpClient = null;
        try {  
        	SplashLogger.debug("url:" + url);
    		HttpGet httpGet = new HttpGet(url);
    		// 创建HttpClient对象
    		httpClient = new DefaultHttpClient();
    		// 发送请求，得到响应
    		HttpResponse httpResponse = httpClient.execute(httpGet);
    		// 若状态码为200 ok
    		if (httpResponse.getStatusLine().getStatusCode() == 200) {
    			// 读取内容
    			is = httpResponse.getEntity().getContent();
                // The stream is decoded before finally closes it.
                return BitmapFactory.decodeStream(is);  
    		}  
        } catch (Exception ex) {
            ex.printStackTrace();  
        } finally {
        	if(null != is) {
        		try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	if(null != httpClient) {
        		// Shutting down releases the connection, because the client is never reused.
        		httpClient.getConnectionManager().shutdown();
        	}
        }  
        return null;  
    }
	
	
	public static String postRequest(String url, Object data) {
		DefaultHttpClient httpClient = null;
		try {
			SplashLogger.debug("url:" + url);
			HttpPost httpPost = new HttpPost(url);
			// A null entity, from null data or an unsupported type, sends the POST with no body.
			HttpEntity entity = buildEntity(data);
			if (null != entity)
				httpPost.setEntity(entity);

			// 使用DefaultHttpClient类的execute方法发送HTTP POST请求
			httpClient = createHttpClient();
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				SplashLogger.debug("result:" + result);
				return result;
			}
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != httpClient)
				httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	/**
	 * A String becomes a UTF-8 StringEntity, a Map becomes a UTF-8 form, and any other type yields
	 * null. An encoding failure is printed and also yields null.
	 */
	private static HttpEntity buildEntity(Object data) {
		if (null == data) {
			return null;
		}

		HttpEntity entity = null;
		try {
			if (data instanceof String) {
				entity = new StringEntity((String) data, ENCODING);
				SplashLogger.debug("params:" + data);
			} else if (data instanceof Map) {
				// Map entries are not added: the form is sent empty
				ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

				entity = new UrlEncodedFormEntity(nameValuePairs, ENCODING);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	private static DefaultHttpClient createHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		// Connect and read timeouts are both 5000 ms. A stall past either throws, and postRequest
		// then returns null.
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		return new DefaultHttpClient(httpParams);
	}

}
