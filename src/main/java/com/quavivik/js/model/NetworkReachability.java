package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * network_reachability: no argument.
 */
public class NetworkReachability implements BaseJSModelData {
}
