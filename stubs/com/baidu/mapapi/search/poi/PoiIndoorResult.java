/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult (not served); indoor search isn't asked.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
