/*
 * Builds a share panel from the share_panel_view layout: five fixed share targets, a hidden title,
 * a cancel control and a container for caller-supplied extra views. Each target row calls the
 * matching ShareManager method with the activity and ShareModel stored by setShareModel. It then
 * fires the same OnCancelListener that the cancel control uses. setShareModel must therefore be
 * called before any target is tapped, because both values are null until then. The constructor
 * also initialises the process-wide ImageLoader with its default configuration when nothing has
 * initialised it yet.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.share.model.ShareModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SharePanelView extends LinearLayout
{

	private TextView mShareTitle;
	private View mCancelView;

	/**
	 * Optional. The cancel control and every share target call it, and a null listener is simply
	 * skipped.
	 */
	private OnCancelListener mOnCancelListener;
	/**
	 * Set only by setShareModel. It is passed to ShareManager both to get the manager instance and
	 * to perform the share.
	 */
	private Activity mActivity;

	private ShareItem mShareWXFriendItem;

	private ShareItem mShareWXCircleItem;

	private ShareItem mShareSinaItem;

	private ShareItem mShareQQFriendItem;

	private ShareItem mShareQQZoneItem;

	private ViewGroup mExtraView;

	private ShareModel mShareModel;

	public SharePanelView(Context context)
	{
		this(context, null);
	}

	public SharePanelView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.share_panel_view, this, true);

		mShareTitle = (TextView) findViewById(R.id.share_title);
		// The title starts hidden and is shown only when setShareTitle receives a non-empty text
		// or a positive resource id.
		mShareTitle.setVisibility(View.GONE);

		mCancelView = findViewById(R.id.cancel_view);
		mCancelView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		// Each ShareItem binds one layout row to its icon and label, and the row view itself is
		// the click target.
		mShareWXFriendItem = new ShareItem(findViewById(R.id.item_wx_friend),
				R.drawable.xml_hjs_btn_weixin_friend, R.string.hjs_weixin_friend);
		mShareWXCircleItem = new ShareItem(findViewById(R.id.item_wx_circle),
				R.drawable.xml_hjs_btn_weixin_timeline, R.string.hjs_weixin_timeline);
		mShareSinaItem = new ShareItem(findViewById(R.id.item_sina_weibo),
				R.drawable.xml_hjs_btn_weibo_sina, R.string.hjs_weibo_sina);
		mShareQQFriendItem = new ShareItem(findViewById(R.id.item_qq_friend),
				R.drawable.xml_hjs_btn_qq_friend, R.string.hjs_qq_frient);
		mShareQQZoneItem = new ShareItem(findViewById(R.id.item_qq_zone),
				R.drawable.xml_hjs_btn_qq_zone, R.string.hjs_qq_zone);

		mExtraView = (ViewGroup) findViewById(R.id.item_extra_view);

		mShareWXFriendItem.parent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The share call runs first and the listener is notified after it. The same two
				// steps repeat for each target below.
				ShareManager.instance(mActivity).shareToWXFriends(mActivity, mShareModel);
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		mShareWXCircleItem.parent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareManager.instance(mActivity).shareToWXCircle(mActivity, mShareModel);
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		mShareSinaItem.parent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareManager.instance(mActivity).shareToSinaWeibo(mActivity, mShareModel);
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		mShareQQFriendItem.parent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareManager.instance(mActivity).shareToQQ(mActivity, mShareModel);
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		mShareQQZoneItem.parent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareManager.instance(mActivity).shareToQZone(mActivity, mShareModel);
				if (mOnCancelListener != null)
				{
					mOnCancelListener.onCancel();
				}
			}
		});

		// ImageLoader is a singleton, so it is initialised only when not yet initialised, leaving
		// any configuration set elsewhere in place.
		if (!ImageLoader.getInstance().isInited())
		{
			ImageLoaderConfiguration configuration = ImageLoaderConfiguration
					.createDefault(getContext());
			ImageLoader.getInstance().init(configuration);
		}
	}

	public void setCancelVisible(boolean value)
	{
		mCancelView.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	public void setOnCancelListener(OnCancelListener onCancelListener)
	{
		mOnCancelListener = onCancelListener;
	}

	public void setShareTitle(CharSequence title)
	{
		// A null or empty title hides the view, and any other text shows it.
		mShareTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		mShareTitle.setText(title);
	}

	public void setShareTitle(int stringId)
	{
		// Ids of zero or below mean no title: the view is hidden and its text cleared instead of
		// resolving a resource.
		mShareTitle.setVisibility(stringId <= 0 ? View.GONE : View.VISIBLE);
		mShareTitle.setText(stringId <= 0 ? null : getContext().getText(stringId));
	}

	/**
	 * The values are read at click time, so a later call changes what the next tap shares.
	 */
	public void setShareModel(Activity activity, ShareModel shareModel)
	{
		mActivity = activity;
		mShareModel = shareModel;
	}
	
	public void setExtraView(View view, View.OnClickListener onViewClickListener)
	{
		// Views accumulate, because each call adds another child without removing earlier ones.
		// The click listener is set on the container, not on the added view, and it replaces any
		// earlier listener.
		mExtraView.addView(view);
		mExtraView.setOnClickListener(onViewClickListener);
	}

	public static interface OnCancelListener
	{
		/**
		 * 取消动作的回调方法
		 * 
		 */
		public void onCancel();
	}

	/**
	 * Holds the icon and label of one share row. The row view must contain item_icon and
	 * item_title children.
	 */
	private class ShareItem
	{
		public View parent;
		public ImageView icon;
		public TextView title;

		public ShareItem(View parent, int imageResId, int textSourceId)
		{
			this.parent = parent;
			icon = (ImageView) parent.findViewById(R.id.item_icon);
			title = (TextView) parent.findViewById(R.id.item_title);
			icon.setImageResource(imageResId);
			title.setText(textSourceId);
		}
	}

}
