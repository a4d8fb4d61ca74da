/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (not served); forward geocoding isn't asked.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
