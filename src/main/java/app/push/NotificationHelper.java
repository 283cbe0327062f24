/*
 * Turns push messages into Android status-bar notifications, then tracks, trims and cancels them.
 * showAsync runs processMessage either on a new thread or inline. processMessage stores the
 * message and downloads a large icon or sound file into a per-message directory, then either
 * rebroadcasts the message inside the app or calls showNotification. showNotification either gets
 * a notification from a style builder and sends a companion broadcast, or builds a plain one
 * through buildNotification, and may wait for an image download before showing it. Ids come from
 * hashNotificationId, and shown ids are kept in the shared static pendingIds queue; resource ids
 * are read by reflection, and the indexed strings come from the static decoding block.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Adler32;

/**
 * 处理{@link PushMessage}构建通知及展示方法类
 */
public final class NotificationHelper {
	/** 解码后的字符串常量 */
	private static final String[] strings;

	static {
		// The table is decoded once, when the class loads; all code below reads strings by index,
		// so each index must stay aligned with this array's order.
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "" };
		String[] decoded = new String[41];
		// Each entry is restored by XORing every character with a key picked by its position
		// modulo 5, so characters 0, 5, 10 share the first key; the result is interned.
		for (int n = 0; n < decoded.length; n++) {
			/* 按位置循环异或还原字符串 */
			char[] chars = encoded[n].toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int key;
				switch (index % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 91;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
			} while (length > ++index);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	/** 待清理通知ID队列 */
	private static Queue<Integer> pendingIds = new ConcurrentLinkedQueue<Integer>();
	
	/**
	 * 根据通知的SUBTYPE值返回对应的标题图标
	 * 
	 * @param subtype 通知的SUBTYPE
	 * @return ICON ICON索引串
	 */
	public static int getIconResource(int subtype) {
		// Unknown subtypes keep this share icon.
		int icon = android.R.drawable.ic_menu_share;
		switch (subtype) {
		// Subtype -1 reads an app drawable id by reflection; if the entry is missing, unboxing the
		// map value throws, the exception is caught with icon left at 0, and any non-positive id
		// falls back to star_big_on.
		case -1: {
			HashMap<String, Integer> map = readIntConstants(strings[39],
					new String[]{strings[38]});
			icon = 0;
			try
			{
				icon = map.get(strings[38]);
			}
			catch (Exception e)
			{
				Logger2.warn();
			}
			if(icon <=0)
			{
				icon = android.R.drawable.star_big_on;
			}
			break;
		}
		case 0:
			icon = android.R.drawable.sym_action_email;
			break;
		case 1:
			icon = android.R.drawable.ic_menu_share;
			break;
		case 2:
			icon = android.R.drawable.star_big_on;
			break;
		case 3:
			icon = android.R.drawable.ic_menu_gallery;
			break;

		default:
			break;
		}
		return icon;
	}
	
	/**
	 * 返回给定ID字符串的整型hashCode
	 * 
	 * @param uniqueId
	 *            唯一ID字符串
	 * @param sequence
	 *            偏移序数
	 * @return 根据ID和序数计算出的hashCode
	 */
	private static int hashNotificationId(String uniqueId, int sequence) {
		// An empty id maps to 0.
		if (TextUtils.isEmpty(uniqueId)) {
			Logger2.debug();
			return 0;
		}
		// Numeric ids are used as they are, e.g. "123" gives 123 for every sequence. Other ids use
		// the Adler-32 checksum of their default-charset bytes, offset by 13889152 per sequence
		// step: a checksum of 1000 gives 1000 for sequence 0 and 13890152 for sequence 1, so one
		// message can own two ids.
		try {
			return Integer.valueOf(uniqueId).intValue();
		} catch (Exception e) {
			Logger2.warn();
			Adler32 adler32 = new Adler32();
			adler32.update(uniqueId.getBytes());
			int checksum = (int) adler32.getValue();
			// The int product wraps for large sequences, so the sum is passed through Math.abs
			// again.
			int hash = 13889152 * sequence
					+ (checksum < 0 ? Math.abs(checksum) : checksum);
			hash = hash < 0 ? Math.abs(hash) : hash;
			return hash;
		}
	}

	/**
	 * 计算notificationId
	 * 
	 * @param message
	 * @param sequence
	 * @return
	 */
	public static int computeNotificationId(PushMessage message, int sequence) {
		// A non-empty overrideId takes precedence over messageId, so a new message can reuse an
		// earlier id, and notify then replaces that notification.
		String uid = message.messageId;
		if (!StringUtils.isEmpty(message.overrideId)) {
			uid = message.overrideId;
		}
		return hashNotificationId(uid, sequence);
	}

	/**
	 * 将POST类型转换为Android系统的Notification类型值
	 * 
	 * @param postType
	 *            {@link PushMessage#flagType}字段
	 * @return {@link Notification#flags}字段
	 */
	private static int toNotificationFlags(int postType) {
		// Each case sets one flag instead of combining them; values outside 0..2 keep
		// FLAG_SHOW_LIGHTS.
		int flags = Notification.FLAG_SHOW_LIGHTS;
		switch (postType) {
		case 0:
			flags = Notification.FLAG_SHOW_LIGHTS;
			break;
		case 1:
			flags = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			flags = Notification.FLAG_NO_CLEAR;
			break;
		}
		return flags;
	}

	/**
	 * 构建Notification对象
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param requestCode
	 *            PendingIntent请求码
	 * @param intent
	 *            意图
	 * @param message
	 *            推送消息实体
	 * @param useApplicationIcon
	 *            true使用应用APP的ICON，false使用默认ICON
	 * @param createForReceiver
	 *            true构建PendingIntent的intent为BroadcastReceiver，false构建PendingIntent的intent为Activity
	 * @return 构建后的Notification实体
	 */
	public static Notification buildNotification(Context context,
			int requestCode, Intent intent, PushMessage message,
			boolean useApplicationIcon, boolean createForReceiver) {
		// -1 marks "no app icon"; only a negative value triggers getIconResource, so an app icon
		// of 0 is kept.
		int icon = -1; // 应用Icon
		if (useApplicationIcon) {
			Logger2.debug();
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								256).applicationInfo;
				icon = appInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				Logger2.error();
			}
		}
		/* 在使用应用程序的图标失败后 */
		if (icon < 0) {
			icon = getIconResource(message.iconType);
		}
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = icon;
		notification.tickerText = message.content;
		notification.flags = toNotificationFlags(message.flagType);
		// defaultsType 3 and any unknown value both give lights only.
		switch (message.defaultsType) {
		case 0:
			notification.defaults = Notification.DEFAULT_ALL;
			break;
		case 1:
			notification.defaults = Notification.DEFAULT_SOUND;
			break;
		case 2:
			notification.defaults = Notification.DEFAULT_VIBRATE;
			break;
		case 3:
		default:
			notification.defaults = Notification.DEFAULT_LIGHTS;
			break;
		}
		// soundAndVibrate replaces the switch result instead of adding to it, and do-not-disturb
		// then clears all defaults.
		if (message.soundAndVibrate) {
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;
			/* 免打扰模式下不提醒 */
			if (UrlBuilder.isInDoNotDisturb(context)) {
				notification.defaults = 0;
			}
		}
		PendingIntent pendingIntent;
		// With FLAG_UPDATE_CURRENT, a later build with the same requestCode and an equal intent
		// updates the extras of the existing PendingIntent.
		if (createForReceiver) {
			pendingIntent = PendingIntent.getBroadcast(context, requestCode,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(context, requestCode,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// When a local resource file is set, a custom RemoteViews layout shows its bitmap. An
		// undecodable file, a missing or non-positive layout or view id, or any exception returns
		// null, and callers only log that.
		if (!StringUtils.isEmpty(message.resourcePath)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(message.resourcePath);
				if (bitmap == null) {
					Logger2.failure();
					return null;
				}
				HashMap<String, Integer> idMap = readIntConstants(strings[27],
						new String[] { strings[28] });
				Integer imageViewId = idMap.get(strings[28]);
				HashMap<String, Integer> layoutIdMap = readIntConstants(strings[29],
						new String[] { strings[26] });
				Integer layoutId = layoutIdMap.get(strings[26]);
				if (imageViewId == null || layoutId == null
						|| imageViewId <= 0 || layoutId <= 0) {
					Logger2.failure();
					return null;
				}
				RemoteViews views = new RemoteViews(context.getPackageName(),
						layoutId);
				views.setImageViewBitmap(imageViewId, bitmap);
				notification.contentView = views;
				notification.contentIntent = pendingIntent;
			} catch (Exception e) {
				Logger2.exception();
				return null;
			}
		} else {
			// Without a resource file, the standard title and content layout is used.
			notification.setLatestEventInfo(context, message.title,
					message.content, pendingIntent);
		}
		return notification;
	}
	
	/**
	 * 获取静态类中定义的常量信息
	 * 
	 * @param className 静态类名称（类全称）
	 * @param fieldNames 常量字段名称数组
	 * @return 整型常量Map
	 */
	public static HashMap<String, Integer> readIntConstants(String className,
			String[] fieldNames) {
		// An empty class name or no field names counts as a caller error and throws instead of
		// returning an empty map.
		if (StringUtils.isEmpty(className) || fieldNames == null
				|| fieldNames.length == 0) {
			throw new NullPointerException(strings[24]);
		}
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		try {
			// Loads the app's generated resource holder class by package name and takes the first
			// declared nested class whose name contains className; if none matches, the map stays
			// empty.
			Class<?> r = Class.forName(AppContext.context.getPackageName()
					+ strings[25]);
			Class<?>[] classes = r.getDeclaredClasses();
			Class<?> desireClass = null;
			for (Class<?> cls : classes) {
				if (cls.getName().contains(className)) {
					desireClass = cls;
					break;
				}
			}
			if (desireClass != null) {
				for (String field : fieldNames) {
					// The fields are static, so the object passed to getInt is ignored; a failing
					// field ends the loop, is logged, and the entries collected so far are
					// returned.
					map.put(field,
							desireClass.getDeclaredField(field).getInt(field));
				}
			}
		} catch (Exception e) {
			Logger2.exception();
		}
		return map;
	}
	
	/**
	 * 取消所有显示的活跃消息
	 * 
	 * @param context
	 *            上下文环境句柄
	 */
	public static void cancelAllPending(Context context) {
		Integer id = null;
		// Drains the queue, so each tracked id is cancelled once and the queue ends empty.
		while ((id = pendingIds.poll()) != null) {
			cancelById(context, id);
		}
	}

	/**
	 * 根据消息的NOTIFICATIONID取消消息
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param notificationId
	 *            消息通知栏标识
	 */
	public static void cancelById(Context context, int notificationId) {
		new StringBuilder(strings[2]).append(notificationId).toString();
		Logger2.debug();
		// A null context falls back to the application-wide AppContext.context.
		NotificationManager manager = (NotificationManager) (context != null ? context
				: AppContext.context).getSystemService(strings[3]);
		manager.cancel(notificationId);
	}

	/**
	 * 根据KEY取消消息
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param messageId
	 *            消息的MESSAGEID
	 */
	public static void cancelByKey(Context context, String messageId) {
		new StringBuilder(strings[4]).append(messageId).toString();
		Logger2.debug();
		NotificationManager manager = (NotificationManager) (context != null ? context
				: AppContext.context).getSystemService(strings[3]);
		// Cancels both ids that hashNotificationId gives for sequences 0 and 1; for a numeric key
		// both calls hit the same id.
		manager.cancel(hashNotificationId(messageId, 0));
		manager.cancel(hashNotificationId(messageId, 1));
	}
	
	/**
	 * 发送SDK功能的广播消息
	 * 
	 * @param context
	 * @param map
	 * @param notificationId
	 * @param className
	 * @param packageName
	 * @param message
	 */
	private static void broadcastMessage(Context context,
			Map<String, String> map, int notificationId, String className,
			String packageName, PushMessage message) {
		Logger2.verboseTagged(strings[11],
				strings[33]);
		// The broadcast carries the map entries, the id when non-zero, and the optional style tag;
		// it reaches only receivers in the packageName category that hold the permission named by
		// packageName plus a suffix.
		Intent intent = new Intent(strings[34]);
		putMapExtras(intent, map, notificationId);
		if (!StringUtils.isEmpty(className)) {
			intent.putExtra(strings[18], className);
		}
		if (message.opensActivity()) {
			if (message instanceof AdInfo) {
				AdInfo messageAd = (AdInfo) message;
				// Strips a leading prefix from the ad URL in place, so the message object itself
				// changes for later readers.
				if (messageAd.adUrl.startsWith(strings[32])) {
					messageAd.adUrl = messageAd.adUrl.replaceFirst(
							strings[32],
							"");
				}

				intent.putExtra(strings[35], messageAd.adUrl);

				if (messageAd.resources != null && messageAd.resources.size() > 0) {
					StringBuilder builder = new StringBuilder();
					final String filePrefix = PathUtils.getResourcePrefix(context,
							message.messageId);
					// Remote resource names become local file names, and each gets the per-message
					// resource prefix before being joined into one extra.
					for (String item : messageAd.resources) {
						if(item.startsWith(strings[30]))
						{
							item = FileUtils.toLocalName(item);
						}
						if(StringUtils.isEmpty(builder.toString()) )
						{
							builder.append(filePrefix)
							.append(item);
						}
						else
						{
							builder.append("")
							.append(filePrefix)
							.append(item);
						}
					}

					intent.putExtra(strings[31],
							builder.toString());

				}
			}
		}
		intent.addCategory(packageName);
		
		context.sendBroadcast(intent, packageName + strings[36]);
	}
	
	/**
	 * 显示推送消息
	 * 
	 * @param message
	 *            消息实体
	 * @param context
	 *            上下文环境句柄
	 */
	public static void showAsync(Context context, PushMessage message) {
		// On the thread whose id equals PushService.ˊ, the work goes to a new thread running
		// MessageRunnable; on any other thread processMessage runs synchronously.
		if (Thread.currentThread().getId() == PushService.ˊ) {
			Logger2.info();
			new Thread(new MessageRunnable(context, message)).start();
		} else {
			processMessage(context, message);
		}
	}
	
	/**
	 * 根据消息及序列编号取消对应的通知
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param message
	 *            消息实体
	 * @param sequence
	 *            消息序列编号
	 */
	public static void cancelForMessage(Context context, PushMessage message,
			int sequence) {
		new StringBuilder(strings[37]).append(message.messageId).toString();
		Logger2.debug();
		NotificationManager manager = (NotificationManager) (context != null ? context
				: AppContext.context).getSystemService(strings[3]);
		// The sequence must match the one used at show time, or a different id is cancelled.
		int notificationId = computeNotificationId(message, sequence);
		manager.cancel(notificationId);
	}
	
	/**
	 * 发送Notification到通知栏
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param message
	 *            消息实体
	 * @param useApplicationIcon
	 *            标记
	 * @param createForReceiver
	 */
	public static void showNotification(Context context, PushMessage message,
			boolean useApplicationIcon, boolean createForReceiver) {

		Logger2.verbose();

		// Sequence 0 is used here, so cancelByKey and cancelForMessage with sequence 0 hit this
		// id.
		final int notificationId = computeNotificationId(message, 0);
		// The styled path acts only on AdInfo messages; other message types pass through this
		// branch without showing anything.
		if (message.soundAndVibrate && message.styled) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(strings[3]);

			if (message instanceof AdInfo) {
								
				String alert = message.content;
				String title = message.title;
				String text = message.text;
				String className = message.targetPackage;
				if (StringUtils.isEmpty(message.targetPackage)) {
					className = context.getPackageName();
				}

				String packageName = className;

				Map<String, String> map = new HashMap<String, String>();

				map.put(strings[20], message.messageId);
				
				map.put(strings[5], message.messageId);
				map.put(strings[12], alert);
				if (!TextUtils.isEmpty(title)) {
					map.put(strings[21], title);
				}

				if (!StringUtils.isEmpty(text)) {
					map.put(strings[13], text);
				}

				if (!StringUtils.isEmpty(text)) {
					map.put(strings[13], text);
				}
				
				// Without alert text no notification is shown and only the broadcast is sent, with
				// id 0, so no id extra is added.
				if(StringUtils.isEmpty(alert))
				{
					broadcastMessage(context, map, 0, "", className, message);
					return;
				}

				// The style builder supplies both the tag and the notification; a null
				// notification ends processing with no notify and no broadcast.
				IntentBuilder builder = StyleFactory
						.getBuilder(message.styleId);
				final String graphicsId = builder.getTag();
				Notification notification = builder.build(alert, map);

				if (notification == null || StringUtils.isEmpty(alert)) {
					Logger2.infoTagged(strings[11], strings[16]);
					return;
				}

				PendingIntent pendingIntent;

				if (message.opensActivity()) {
					pendingIntent = PendingIntent.getActivity(
							context,
							notificationId,
							UrlBuilder.buildMessageIntent(context,
									message,
									false), PendingIntent.FLAG_UPDATE_CURRENT);
				} else {

					Intent broadcastIntent;
					/* 判断接受器不存在的情况 */
					if (UrlBuilder.hasReceiver(context,
							PushReceiver.class.getCanonicalName())) {
						broadcastIntent = new Intent(
								strings[10]
										+ UUID.randomUUID().toString());
						broadcastIntent.setClass(context, PushReceiver.class);
						broadcastIntent.putExtra(strings[14],
								"" + message.displayMode);
					} else {
						Logger2.info();
						/* recever不存在时取包名 */
						broadcastIntent = new Intent(strings[9]);
						broadcastIntent.addCategory(packageName);
					}
					putMapExtras(broadcastIntent, map, notificationId);
					broadcastIntent.putExtra(strings[12], alert);
					broadcastIntent.putExtra(strings[8], packageName);
					if (!StringUtils.isEmpty(graphicsId)) {
						broadcastIntent.putExtra(strings[18], graphicsId);
					}
					pendingIntent = PendingIntent
							.getBroadcast(
									context,
									notificationId,
									broadcastIntent,
									PendingIntent.FLAG_ONE_SHOT);
				}

				notification.contentIntent = pendingIntent;

				// For built-in styles, displayMode 1 forces auto-cancel and also rewrites flagType
				// on the message, and a notification with no defaults gets sound and vibrate.
				// Custom styles keep their own flags and defaults, but do-not-disturb still clears
				// them.
				if (!StyleFactory
						.isCustomStyle(message.styleId)) {
					if (1 == message.displayMode) {
						message.flagType = 1;
					}
					notification.flags = toNotificationFlags(
							message.flagType);
					if (notification.defaults == 0) {
						notification.defaults = Notification.DEFAULT_VIBRATE
								| Notification.DEFAULT_SOUND;
					}
				}

				/* 免打扰模式下不提醒 */
				if (UrlBuilder.isInDoNotDisturb(context)) {
					notification.defaults = 0;
				}

				// Notifying with an existing id replaces that notification. Afterwards the id is
				// queued once for later clearing, unless displayMode is 1.
				manager.notify(notificationId, notification);
				// 保存消息ID以供之后清理用
				if (!pendingIds.contains(notificationId)
												&& message.displayMode != 1) {
							pendingIds.offer(notificationId);
				}
				// 清理积压的消息
				if (pendingIds.size() > PreferenceStore
								.getInt(context,
										strings[17],
										Integer.MAX_VALUE)) {
					// The limit comes from PreferenceStore and defaults to Integer.MAX_VALUE, so
					// trimming starts only once a limit is stored. Each call removes at most one
					// id: with a limit of 3 and a fourth id queued, the oldest is polled and
					// cancelled. An id of 0 is dequeued but not cancelled.
					try {
						int oldestId = pendingIds.poll();
						if (oldestId != 0) {
							manager.cancel(oldestId);
						}
					} catch (Exception e) {
						Logger2.warn();
					}
				}

				// Event 1018 is reported only for display modes other than 1.
				if (1 != message.displayMode) {
					EventReporter
					.report(message.messageId,
							1018, context);
				}

				// The companion broadcast goes out after the notification is shown, with the same
				// id and style tag.
				broadcastMessage(context, map, notificationId,
						graphicsId, packageName, message);
			}

		} else {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(strings[3]);

			Notification notification = null;
			// With actions, the content intent is a broadcast carrying the whole message as an
			// extra, and buildNotification is told to use getBroadcast.
			if (null != message.actions && message.actions.size() > 0) {
				Intent serviceIntent = new Intent();
				serviceIntent.putExtra(strings[7], message);
				serviceIntent.setAction(strings[19]);
				serviceIntent.addCategory(strings[15]);

				notification = buildNotification(context, notificationId,
						serviceIntent, message, useApplicationIcon, true);
			} else {

				// Without actions, the message intent opens through getActivity.
				Intent intent = UrlBuilder.buildMessageIntent(context,
						message, createForReceiver);

				notification = buildNotification(context, notificationId,
						intent, message, useApplicationIcon, false);
			}

			if (message instanceof AdInfo) {
				AdInfo messageAd = (AdInfo) message;
				if (messageAd.adExtras.length() > 0) {
				}
			}

			// A null notification from buildNotification is only logged.
			if (notification == null) {
				Logger2.failure();
			} else if (useApplicationIcon || TextUtils.isEmpty(message.imageUrl)) {
				// With the app icon or no image URL, the event is reported and the notification is
				// shown at once.
				EventReporter
						.report(
								message.messageId,
								1018, context);
				manager.notify(notificationId, notification);
			} else {
				/* 先下载图片，下载完成后再展示通知 */
				DelayedNotifier delayedNotifier = new DelayedNotifier(
						context.getMainLooper(), notification, manager);
				// Otherwise the image is downloaded to one constant path under the files
				// directory, shared by every such download. ImageCallback and a DelayedNotifier
				// bound to the main looper show the notification later.
				String localFilePath = context.getFilesDir().getAbsolutePath()
						+ strings[6];
				NetworkFetcher.downloadAsync(message.imageUrl, localFilePath,
						new ImageCallback(delayedNotifier, notificationId,
								message));
			}
		}
	}
	
	/**
	 * Copies every map entry as a string extra; an id of 0 is not written, so the broadcast
	 * without alert text carries no id extra.
	 */
	private static void putMapExtras(Intent intent,
			Map<String, String> map, int notificationId) {
		for (String key : map.keySet()) {
			intent.putExtra(key, map.get(key));
		}
		if(notificationId != 0)
		{
			intent.putExtra(strings[22], notificationId);
		}
	}
	
	/**
	 * 处理下载逻辑
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param message
	 *            推送消息实体
	 */
	public static void processMessage(Context context, PushMessage message) {

		PushMessage checkedMessage = message;
		// A message with stored data that is not yet stored is inserted first, and the stored flag
		// is set on the returned row; a failed insert stops processing.
		if (!StringUtils.isEmpty(message.storedData)
				&& !message.stored) {
			PushMessage insertedMessage = PushMessage
					.insert(context, message);
			if (insertedMessage == null) {
				Logger2.warn();
				checkedMessage = null;
			} else {
				insertedMessage.stored = true;
			}
		}

		if (null == checkedMessage) {
			return;
		}

		Intent intent = null;

		// A non-negative dispatchType sends the message, after the large icon download, as a
		// broadcast limited to the app's own package instead of showing it here. A negative one
		// downloads the sound file, then shows a plain notification with both flags false.
		if (message.dispatchType >= 0) {
			if (null == downloadLargeIcon(context, message)) {
				return;
			}

			intent = new Intent();
			intent.setAction(strings[23]);
			intent.setPackage(context.getPackageName());
			intent.putExtra(strings[7], message);
			context.sendBroadcast(intent);
			return;
		}

		if (null == downloadSoundFile(context, message)) {
			return;
		}

		showNotification(context, message, false, false);
	}
	
	/**
	 * 下载消息资源文件并记录其本地路径
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param message
	 *            推送消息实体
	 */
	private static PushMessage downloadSoundFile(Context context,
			PushMessage message) {
		String soundUrl = message.resourceUrl;

		// Downloads only when a URL is set and not already downloaded, so a re-processed message
		// skips the network; a null download aborts the whole message.
		if (!StringUtils.isEmpty(soundUrl) && !message.resourceDownloaded) {
			Logger2.info();
			byte[] data = NetworkFetcher.downloadBytes(soundUrl,
					5,
					5000L,
					4);

			if (data == null) {
				new StringBuilder(strings[40]).append(soundUrl).toString();
				Logger2.failure();
				return null;
			}

			try {
				int pos = soundUrl.lastIndexOf("");
				String fileName = soundUrl.substring(pos + 1);
				String downloadDir = PathUtils.getDownloadDir(
						context, message.messageId);
				String localFilePath = downloadDir
						+ fileName;

				// Rejects file names whose resolved path leaves the message's download directory.
				if (!isInsideDir(downloadDir, localFilePath)) {
					Logger2.warn();
					return null;
				}

				if (!FileUtils.writeFile(localFilePath, data, context)) {
					Logger2.warn();
					return null;
				}

				// The recorded path later makes buildNotification use the custom bitmap layout,
				// and the flag prevents another download.
				message.resourcePath = localFilePath;
				message.resourceDownloaded = true;

				new StringBuilder(strings[0]).append(localFilePath).toString();
				Logger2.verbose();
			} catch (Exception e) {
				Logger2.error();
				return null;
			}
		}

		// A returned message means continue; null means stop processing.
		return message;
	}

	/**
	 * 下载大图标
	 * 
	 * @param context
	 *            上下文环境句柄
	 * @param message
	 *            推送消息实体
	 */
	private static PushMessage downloadLargeIcon(Context context,
			PushMessage message) {

		String largeIconUrl = message.largeIconUrl;
		// Works like the sound download but has no downloaded flag, so it fetches again each time
		// the message is processed; the result goes into largeIconPath.
		if (!StringUtils.isEmpty(largeIconUrl)) {
			Logger2.info();
			byte[] data = NetworkFetcher.downloadBytes(largeIconUrl,
					5,
					5000L,
					4);

			if (data == null) {
				new StringBuilder(strings[1]).append(message.largeIconPath).toString();
				Logger2.failure();
				return null;
			}

			try {
				int pos = largeIconUrl.lastIndexOf("");
				String fileName = largeIconUrl.substring(pos + 1);
				String downloadDir = PathUtils.getDownloadDir(
						context, message.messageId);
				String localFilePath = downloadDir
						+ fileName;

				if (!isInsideDir(downloadDir, localFilePath)) {
					Logger2.warn();
					return null;
				}

				if (!FileUtils.writeFile(localFilePath, data, context)) {
					Logger2.warn();
					return null;
				}
				message.largeIconPath = localFilePath;
				new StringBuilder(strings[0]).append(localFilePath).toString();
				Logger2.verbose();
			} catch (Exception e) {
				Logger2.error();
				return null;
			}
		}

		return message;
	}

	/**
	 * Compares canonical paths after resolving ".." and symlinks, and the target must lie strictly
	 * below dir. For dir /a/b, the path /a/b/../c resolves to /a/c and fails; a path equal to dir
	 * also fails; an IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
