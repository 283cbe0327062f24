/*
 * Answers the page with the device id from DeviceUtils and the device's IPv4 address. Both go as
 * extra data under "ID" and "ip" in a success reply.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * [设备信息获取处理类]
 *
 */
public class DeviceInfoProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback)
	{
		// The reply is always success; a failed address lookup only makes "ip" an empty string.
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS)
				.addExtraData("ID", DeviceUtils.getDeviceID(context)).addExtraData("ip", getIPAddress()).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

	/** The first IPv4 address of the device that is not the loopback one, else "". */
	private static String getIPAddress() {
		try {
			// Interfaces and their addresses are walked in the order the system lists them. On a
			// device with several networks up, the chosen address depends on that order.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// The error is only printed, and the method falls through to the empty-string result.
			e.printStackTrace();
		}
		return "";
	}
}
