/*
 * Pairs the content to share with its ShareChannel, both set once in the constructor and read
 * through getters.
 */
package com.quavivik.share;

import com.quavivik.share.model.ShareModel;

public class ShareSession
{

	private ShareModel mShareModel;
	private ShareChannel mShareChannel;

	public ShareSession(ShareModel shareModel, ShareChannel shareChannel)
	{
		mShareModel = shareModel;
		mShareChannel = shareChannel;
	}

	public ShareModel getShareModel()
	{
		return mShareModel;
	}

	public ShareChannel getShareChannel()
	{
		return mShareChannel;
	}

}
