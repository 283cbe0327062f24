/*
 * Holds one ad response: an ad id and type plus a list of apps, each with display text, links, a
 * package name and a flag for showing it when already installed. AdFetcher fills every field
 * through setters from keys it reads itself, and AdManager reads the package name and flag to hide
 * installed apps.
 */
package app.push;

import java.util.List;

/**
 * 广告响应实体
 */
public class AdResponse {

	@JsonName(name = "ad_id")
	private int id;
	
	@JsonName(name = "ad_type")
	private int type;
	
	/**
	 * AdManager.getAvailableAd removes entries from this list in place, so the list passed to
	 * setApps must be modifiable for pruning to take effect.
	 */
	@JsonName(name = "ad_list")
	private List<AdApp> apps;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<AdApp> getApps() {
		return apps;
	}

	public void setApps(List<AdApp> apps) {
		this.apps = apps;
	}

	/**
	 * One advertised app; AdManager hides it when its package is installed and displayIfInstalled
	 * is false.
	 */
	public static class AdApp {

		/**应用名*/
		@JsonName(name = "app_name")
		private String appName;
		
		/**点击后操作类型*/
		@JsonName(name = "app_actiontype")
		private int actionType;
		
		/**点击后访问URL*/
		@JsonName(name = "app_actionurl")
		private String actionUrl;
		
		/**应用图标*/
		@JsonName(name = "app_imageurl")
		private String imageUrl;
		
		/**协议*/
		@JsonName(name = "app_scheme")
		private String scheme;
		
		/**app_summary*/
		@JsonName(name = "app_summary")
		private String summary;
		
		/**advert_title*/
		@JsonName(name = "advert_title")
		private String advertTitle;
		
		/**包名*/
		@JsonName(name = "package_name")
		private String packageName;
		
		/**已安装时是否仍展示广告*/
		@JsonName(name = "ad_existappisdisplay")
		private Boolean displayIfInstalled;

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getAdvertTitle() {
			return advertTitle;
		}

		public void setAdvertTitle(String advertTitle) {
			this.advertTitle = advertTitle;
		}

		public String getScheme() {
			return scheme;
		}

		public void setScheme(String scheme) {
			this.scheme = scheme;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		/**
		 * Boxed Boolean, so it is null unless set; AdFetcher sets it on every app from the
		 * ad-level flag.
		 */
		public Boolean getDisplayIfInstalled() {
			return displayIfInstalled;
		}

		public void setDisplayIfInstalled(Boolean isDisplay) {
			this.displayIfInstalled = isDisplay;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public int getActionType() {
			return actionType;
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public String getActionUrl() {
			return actionUrl;
		}

		public void setActionUrl(String actionUrl) {
			this.actionUrl = actionUrl;
		}

		/**
		 * May be null, since AdFetcher stores null when the image key is absent.
		 */
		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
