/*
 * Shows a page's images full screen in a swipeable pager inside a dialog. Each URL is first
 * swapped for a local file when HJUploadResourceMap holds a path for it. The pager builds one
 * ImageView per page, and a tap on any of them closes the dialog. The page's callback is answered
 * as soon as the dialog is shown, not when it closes.
 */
package com.quavivik.js.processor;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.model.FilePreviewImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * [file_previewImage处理类] shows the page's images full screen, one a page, from the current one;
 * a tap closes them.
 */
public class FilePreviewImageProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		FilePreviewImageData preview = (FilePreviewImageData) data;
		final List<String> uris = new ArrayList<String>();
		for (String url : preview.getUrls()) {
			String path = HJUploadResourceMap.getPath(url);
			uris.add(path != null ? "file://" + path : url);
		}
		// ImageLoader.getInstance is used for every page below, so the loader is set up before the
		// pager exists.
		HJImageLoader.initImageLoader(context);
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return uris.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page's key, so identity is
				// the whole match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(container.getContext());
				imageView.setOnClickListener(close);
				ImageLoader.getInstance().displayImage(uris.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The current URL is looked up in the unmapped list, which has the same order as uris. If
		// it is absent, indexOf gives -1 and the pager starts at the first image.
		pager.setCurrentItem(Math.max(0, preview.getUrls().indexOf(preview.getCurrent())));
		dialog.setContentView(pager);
		dialog.show();
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
