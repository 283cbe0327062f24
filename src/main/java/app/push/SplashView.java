/*
 * Shows a splash screen with a default image and color taken from XML attributes. When server
 * loading is enabled, it swaps in a cached ad from SplashHelper and starts a download into a
 * per-device directory on external storage. A click on the layout passes the current ad and
 * callback to SplashHelper, but only while clicks are enabled and an ad is loaded. Turning server
 * loading off restores the defaults and removes the click listener.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hj.spread.R;
import com.quavivik.ads.api.entity.HJAdsItem;

import java.io.File;

public class SplashView extends RelativeLayout implements View.OnClickListener {

	// 客户设置的默认splash背景
	private int defaultImageRes = -1;
	// 客户设置的默认背景色
	private int defaultColor = Color.TRANSPARENT;

	private RelativeLayout splashLayout;
	private ImageView splashImage;

	private HJAdsItem splashAd;

	private boolean clickable = true; // 是否开启动画点击动作，默认开启

	private boolean loadServiceEnabled = true; // 是否从服务器拉splash, 默认是拉取服务器splash。 默认为true

	private SplashCallback splashCallback;

	private SplashView(Context context) {
		super(context);
		initViews();
	}

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 获得页面配置的默认图片id
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.SplashAttrs);
		// Styleable indices 0 to 2 are read by position: the default image, the default color, and
		// the server-load flag, which is true when absent.
		defaultImageRes = a.getResourceId(0, -1);
		defaultColor = a.getColor(1, Color.TRANSPARENT);
		loadServiceEnabled = a.getBoolean(2, true);

		a.recycle();

		// A missing default image fails construction before any child view is built.
		if (defaultImageRes == -1) {
			throw new IllegalStateException(
					"SplashView xml must be set splashDefault attributes.");
		}
		// Runs after the attributes are read, so initViews sees the XML image, color and flag.
		initViews();
	}

	private void initViews() {
		View view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.splash_view, null);
		addView(view);
		splashLayout = (RelativeLayout) view.findViewById(R.id.splash_layout);
		splashImage = (ImageView) view.findViewById(R.id.splash_imageview);

		splashImage.setImageResource(defaultImageRes);
		splashImage.setBackgroundColor(defaultColor);
		if (loadServiceEnabled) {
			loadSplashAd();

			// The listener is attached only here. Turning the flag back on later with
			// setLoadServiceSplash neither reattaches it nor reloads.
			splashLayout.setOnClickListener(this);
		}
	}

	private void resetSplash() {
		splashAd = null;
		splashImage.setImageResource(defaultImageRes);
		splashImage.setBackgroundColor(defaultColor);

		splashLayout.setOnClickListener(null);
	}

	private void loadSplashAd() {

		// 先从本地fetch,显示，然后再加载服务器数据
		splashAd = SplashHelper.loadSplashModel(getContext());

		if (null != splashAd) {
			try {
				Bitmap bitmap = splashAd.getBitmap();
				String bgColor = splashAd.getColor();

				// An ad without both a bitmap and a non-empty color is dropped, so onClick ignores
				// clicks until another ad is set.
				if (null == bitmap || null == bgColor || bgColor.equals("")) {
					splashAd = null;
					return;
				}
				splashImage.setImageBitmap(bitmap);
				// parseColor throws on a malformed string. The catch keeps splashAd set, and the
				// ad bitmap stays shown.
				splashLayout.setBackgroundColor(Color.parseColor(bgColor));

			} catch (Exception e) {
				e.printStackTrace();
				SplashLogger.log("set bg color error:" + e.getMessage());
			}
		}

		// The directory is named after the device under FileConstants.DIR_PREFIX. It is created
		// only when the SD card is mounted, but the download starts either way.
		String deviceName = DeviceInfo2.getDeviceName(getContext());
		String path = FileConstants.DIR_PREFIX + deviceName;

		File fileDir = new File(Environment.getExternalStorageDirectory(), path);
		if (!fileDir.exists()) {
			if (BitmapUtil.isSdcardMounted()) {
				fileDir.mkdirs();
			}
		}
		SplashLogger.log("initSplash start...");

		// 再拉节点数据
		SplashHelper.downloadSplash(getContext(), path);
	}

	public void setSplashDefaultColor(int color) {
		defaultColor = color;
		splashImage.setBackgroundColor(defaultColor);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only clicks on the splash layout act. They are ignored after setClickable(false) or
		// while there is no ad.
		if (id == R.id.splash_layout) {
			if (!clickable)
				return;
			if (splashAd == null)
				return;
			try {
				Log.d("HJSpreadLog", "splashView onClick...");
				// The context must be an Activity. A ClassCastException from any other context is
				// caught and logged.
				SplashHelper.handleSplashAction((Activity) getContext(),
						splashAd, splashCallback);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("HJSpreadLog", "splashActionStart error...");
			}
		}
	}

	/**
	 * 设置是否从服务器拉splash。
	 * 
	 * @param loadServiceEnabled
	 *            true. 从服务器拉splash. false. 不从服务器拉splash，仅仅使用默认的splash。
	 */
	public void setLoadServiceSplash(boolean loadServiceEnabled) {
		this.loadServiceEnabled = loadServiceEnabled;

		// Only the off case acts, clearing the ad and restoring the defaults.
		if (!this.loadServiceEnabled) {
			resetSplash();
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		// Does not call super, so the flag only gates the ad action in onClick.
		this.clickable = clickable;
	}

	public void setBISplashCallback(SplashCallback callback) {
		splashCallback = callback;
	}
}
