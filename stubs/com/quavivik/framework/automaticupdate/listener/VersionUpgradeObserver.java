/*
 * Stand-in for the framework library's update observable
 * (com.quavivik.framework.automaticupdate.listener.VersionUpgradeObserver), which can't be had:
 * the Observable kind that the main screen tells apart from the promotion data's.
 */
package com.quavivik.framework.automaticupdate.listener;

import java.util.Observable;

public class VersionUpgradeObserver extends Observable {
}
