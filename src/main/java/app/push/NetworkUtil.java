/*
 * Reports connectivity as a code by scanning every network the ConnectivityManager knows about,
 * treating connecting networks as connected.
 */
package app.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
	
	// ネットワークの接続状況を調べる。接続あり（Wi-Fi限定時はWi-Fi接続）なら2、
	// Wi-Fi限定でWi-Fi以外のみ接続中なら3、それ以外は1を返す
	public static int getNetworkType(Context context, boolean isWifiOnly) {
		int netType;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager the result is 1.
		if (manager == null) {
			netType = 1;
		} else {
			boolean bConnected = false;
			NetworkInfo info[] = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; ++i) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED
							|| info[i].getState() == NetworkInfo.State.CONNECTING) {
						bConnected = true;
						if (!isWifiOnly || ConnectivityManager.TYPE_WIFI == info[i].getType()) {
							// Returns on the first qualifying network; otherwise bConnected
							// remembers that some non-Wi-Fi network was up, which under isWifiOnly
							// yields 3.
							return 2;
						}
					}
				}
			}
			
			if (isWifiOnly && bConnected) {
				netType = 3;
			} else {
				netType = 1;
			}
		}
		
		return netType;
	}
}
