/*
 * Stand-in for the Baidu search SDK's PoiSearch (not served; the search service can't be had):
 * the stand-in's places (Places) in the city whose name holds the keyword, answered on the main
 * thread; none is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        for (PoiInfo poi : Places.all()) {
            if (poi.city.contains(option.city) && poi.name.contains(option.keyword)) {
                result.pois.add(poi);
            }
        }
        // All matches come on page 0; Baidu splits them into pages.
        if (result.pois.isEmpty() || option.pageNum > 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
