/*
 * Stores each loaded ad response on the AdManager, replacing any earlier one, for getAvailableAd
 * to read.
 */
package app.push;

class AdLoadListener implements AdFetcher.AdListener {

	final AdManager manager;
	
	AdLoadListener(AdManager adManager) {
		super();
		this.manager = adManager;
	}
	
	@Override
	public void onAdLoaded(AdResponse adResponse) {
		manager.adResponse = adResponse;
	}
}
