/*
 * Stand-in for the Baidu search SDK's PoiDetailResult (not served); details aren't asked.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String address = "";

    public String getAddress() {
        return address;
    }
}
