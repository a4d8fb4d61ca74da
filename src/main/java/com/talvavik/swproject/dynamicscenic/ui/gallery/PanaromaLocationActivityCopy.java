/*
 * Lets the user pick a place on a Baidu map and returns its name and coordinates to the calling
 * activity with result code 200. initView builds the map around the device fix from
 * BaiduLocationUtil, then wires the ways a place can be chosen: a long press is reverse geocoded
 * (by Baidu's GeoCoder inside a fixed China bounding box, by the Google geocoding endpoint outside
 * it), the search button geocodes the typed text through Google, and Baidu POI results are drawn
 * by MyPoiOverlay. Long-press and search results go through addMarker, which records each point
 * and label in lists that onPoiClick later reads by the position stored in the marker. Those
 * results also go through showInfoWindow, whose OK button finishes with the place shown. The map
 * view and the three search clients are owned here and released in onDestroy.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.GoogleGeoBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.GoogleSearchBean;
import com.talvavik.swproject.dynamicscenic.utils.BaiduLocationUtil;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.overlayutil.PoiOverlay;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The listeners set up here read mBaiduMap, location and the search clients, so they depend on
 * initView having run first.
 */
public class PanaromaLocationActivityCopy extends BaseActivity {
    @BindView(R.id.back_search_img)
    ImageView backSearchImg;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.map_container_rl)
    RelativeLayout mapContainerRl;
    private BitmapDescriptor mCurrentMarker;
    private MapView mapMapview;
    private BaiduMap mBaiduMap;
    /**
     * Receives every marker click on the map, including clicks on the own-location marker and on
     * markers from addMarker, not only POI results.
     */
    private MyPoiOverlay overlay;
    /**
     * One popup view, inflated once in initPop and reused by every showInfoWindow call, which
     * rebinds its title and buttons each time.
     */
    private View infoView;
    @BindView(R.id.progress_pb)
    ProgressBar progressPb;
    @BindView(R.id.search_scenic_tv)
    TextView searchScenicTv;
    @BindView(R.id.search_scenic_ll)
    LinearLayout searchScenicLl;
    /**
     * Next insertion index into markerPositins, and the value written into each new marker's
     * bundle; only addMarker advances it.
     */
    private int overlayPosition = 0;
    /**
     * Next insertion index into geoInfos, advanced together with overlayPosition in addMarker.
     */
    private int geoSearchPosition = 0;
    /**
     * Device fix read once in initMap; it feeds the own-location marker, the first popup, the
     * search button's city check and recentering.
     */
    private BDLocation location;
    private GeoCoder mGeoCoderSearch;
    /**
     * Kept so the own-location marker can be drawn again after onGetPoiResult clears the map.
     */
    private MarkerOptions locationoMarker;
    /**
     * Labels of markers placed by addMarker, indexed by the overlayPosition stored in each marker.
     */
    private List<String> geoInfos = new ArrayList<>();
    private List<LatLng> markerPositins = new ArrayList<>();
    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panaroma_location;
    }

    /**
     * initMap must come first, because it sets mBaiduMap and location, which initPop reads to open
     * the first popup. initPop in turn creates infoView before any marker or search result can
     * call showInfoWindow.
     */
    @Override
    protected void initView() {
        limitEditTextLength(filterEdit, 30);
        initMap();
        initPop();
        poiSearch();
        geosearch();
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);

        // A long press places a new candidate point; the label comes asynchronously, from
        // onGetReverseGeoCodeResult inside the box or from the HTTP callback outside it.
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(final LatLng latLng) {
                // Inside the box the pressed point is sent unchanged to Baidu's reverse geocoder.
                if (!outOfChina(latLng.latitude, latLng.longitude)) {
                    markerPositins.add(overlayPosition, latLng);
                    mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                } else {
                    // Outside the box the pressed point is converted with CoordinateConverter from
                    // the GPS type, and the converted coordinates go into the Google query. The
                    // marker and popup below still use the original pressed point.
                    CoordinateConverter coordinateConverter = new CoordinateConverter();
                    coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                    coordinateConverter.coord(latLng);
                    final LatLng convert = coordinateConverter.convert();
                    String url = "http://maps.google.cn/maps/api/geocode/json?latlng=" + convert.latitude + "," + convert.longitude;
                    OkGo.get(url).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ProgressUtil.hide();
                            GoogleGeoBean googleGeoBean = JSON.parseObject(s, GoogleGeoBean.class);
                            List<GoogleGeoBean.ResultsBean> results = googleGeoBean.getResults();
                            // Only the first result's formatted address is used; a missing or
                            // empty result list leaves the map unchanged.
                            if (results != null && results.size() > 0) {
                                String formatted_address = results.get(0).getFormatted_address();
                                markerPositins.add(overlayPosition, latLng);
                                addMarker(latLng, formatted_address);
                                showInfoWindow(formatted_address, latLng);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        searchScenicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Editable text = filterEdit.getText();
                // Rejects both empty input and whitespace-only input, e.g. three spaces, before
                // any network call.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
                    doToast("\u8bf7\u8f93\u5165\u60f3\u8981\u641c\u7d22\u7684\u5173\u952e\u5b57");
                } else {
                    // A search also needs the stored fix to carry a city; with an empty city no
                    // request is sent.
                    if (TextUtils.isEmpty(location.getCity())) {
                        doToast("\u641c\u7d22\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b9a\u4f4d\u662f\u5426\u5f00\u542f");
                    } else {
                        ProgressUtil.show(PanaromaLocationActivityCopy.this, "\u641c\u7d22\u4e2d...");
                        // The untrimmed text is URL-encoded and sent as the address query; nothing
                        // in this path uses location's city.
                        String url = "http://maps.google.cn/maps/api/geocode/json?address=" + Uri.encode(text.toString());
                        OkGo.get(url).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                ProgressUtil.hide();
                                GoogleSearchBean googleSearchBean = JSON.parseObject(s, GoogleSearchBean.class);
                                String status = googleSearchBean.getStatus();
                                List<GoogleSearchBean.ResultsBean> results = googleSearchBean.getResults();
                                // Only the first geocoding result is placed; an empty or missing
                                // list just leaves the spinner hidden.
                                if (results != null && results.size() > 0) {
                                    GoogleSearchBean.ResultsBean resultsBean = results.get(0);
                                    GoogleSearchBean.ResultsBean.GeometryBean geometry = resultsBean.getGeometry();
                                    GoogleSearchBean.ResultsBean.GeometryBean.LocationBean location = geometry.getLocation();
                                    double lat = location.getLat();
                                    double lng = location.getLng();
                                    LatLng latLng = new LatLng(lat, lng);
                                    CoordinateConverter coordinateConverter = new CoordinateConverter();
                                    // Inside the box the result is converted from the COMMON
                                    // coordinate type before use, while outside it is placed as
                                    // returned. E.g. lat 39.9, lng 116.4 is converted, but lat
                                    // 48.85, lng 2.35 is not, since 2.35 < 72.004.
                                    if (!outOfChina(lat, lng)) {
                                        coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
                                        coordinateConverter.coord(latLng);
                                        latLng = coordinateConverter.convert();
                                    }
                                    // The typed text, not the geocoder's address, becomes the
                                    // marker label and popup title.
                                    addMarker(latLng, text.toString());
                                    centerMap(latLng);
                                    showInfoWindow(text.toString(), latLng);
                                    Log.e("sl", latLng.toString());
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                ProgressUtil.hide();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Turns the first suggestion into a Baidu POI search in that suggestion's city for its
     * keyword, page 0; the hits arrive in poiSearch's onGetPoiResult.
     */
    OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            SuggestionResult.SuggestionInfo suggestionInfo = res.getAllSuggestions().get(0);
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(suggestionInfo.city).keyword(suggestionInfo.key).pageNum(0));
        }
    };

    /**
     * Creates the one GeoCoder that long presses use and installs its result handler; only the
     * reverse-geocode branch draws anything.
     */
    private void geosearch() {
        mGeoCoderSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null) {
                    if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                } else {
                    return;
                }
            }

            @Override
            public synchronized void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检索到结果
                } else {
                    // Picks the label: the first POI's name when the list has one with a non-empty
                    // name, otherwise the formatted address. E.g. a press on a named building
                    // yields that name rather than its street address.
                    List<PoiInfo> poiList = result.getPoiList();
                    String finalAddress = result.getAddress();
                    if (poiList == null && result.getAddress().length() > 0) {
                        finalAddress = result.getAddress();
                    } else if (poiList != null && poiList.size() > 0 && !TextUtils.isEmpty(poiList.get(0).name)) {
                        finalAddress = poiList.get(0).name;
                    } else {
                        finalAddress = result.getAddress();
                    }
                    // The point the result is for: a second long press before this result has
                    // already taken the slot at overlayPosition. addMarker inserts it at that
                    // index before advancing the counter.
                    LatLng latLng = result.getLocation();

                    addMarker(latLng, finalAddress);

                    showInfoWindow(finalAddress, latLng);
                }
            }
        };
        mGeoCoderSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Draws a marker at latLng, records its point and label at the current counters, then advances
     * both. The bundle's overlayPosition is what onPoiClick reads back, and index is -1, the same
     * as on the own-location marker. E.g. with both counters at 0, the first call stores 0 in the
     * bundle, inserts at index 0 of both lists and leaves both counters at 1.
     */
    private void addMarker(LatLng latLng, String finalAddress) {
        Bundle bundle = new Bundle();
        bundle.putInt("overlayPosition", overlayPosition);
        bundle.putInt("index", -1);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_loaciton);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).extraInfo(bundle).icon(bitmap);
        mBaiduMap.addOverlay(markerOptions);
        markerPositins.add(overlayPosition, latLng);
        geoInfos.add(geoSearchPosition, finalAddress);
        overlayPosition++;
        geoSearchPosition++;
    }

    /**
     * Shows the shared infoView at latLng, offset -20, with finalAddress as title. The listeners
     * are replaced on each call, so OK returns the place from the latest call: name, lng and lat
     * go into the result intent as strings, result code 200 is set, and the activity finishes.
     * Cancel only hides the popup.
     */
    private void showInfoWindow(final String finalAddress, final LatLng latLng) {
        TextView title_tv = (TextView) infoView.findViewById(R.id.title_tv);
        TextView ok_tv = (TextView) infoView.findViewById(R.id.ok_tv);
        View cancel_tv = infoView.findViewById(R.id.cancel_tv);
        title_tv.setText(finalAddress);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", finalAddress);
                intent.putExtra("lng", latLng.longitude + "");
                intent.putExtra("lat", latLng.latitude + "");
                setResult(200, intent);
                finish();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaiduMap.hideInfoWindow();
            }
        });
        InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, -20);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Relies on location having been set by initMap; it inflates infoView without a parent and
     * opens the first popup at the device point, titled with its address string.
     */
    private void initPop() {
        infoView = LayoutInflater.from(this).inflate(R.layout.view_map_info, null);
        String addrStr = location.getAddrStr();
        LatLng pt = new LatLng(location.getLatitude(), location.getLongitude());

        showInfoWindow(addrStr, pt);
    }

    /**
     * Builds the MapView in code with zoom and scale controls off, fills mapContainerRl with it,
     * and reads the current fix into location.
     */
    private void initMap() {
        // 百度地图
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        mapMapview = new MapView(this, options);

        RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapContainerRl.addView(mapMapview, params_map);
        mBaiduMap = mapMapview.getMap();
        location = BaiduLocationUtil.getInstance().getLocation();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        overlay = new MyPoiOverlay(mBaiduMap);


        // Routing marker clicks to overlay is what lets onPoiClick handle the own-location marker
        // and addMarker's markers as well as POI hits.
        mBaiduMap.setOnMarkerClickListener(overlay);

        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_loaction_loaction);

        // 999 marks the own-location marker
        Bundle bundle = new Bundle();
        bundle.putInt("overlayPosition", 999);
        bundle.putInt("index", -1);
        // Anchored at its centre, so the icon sits over the device point rather than above it.
        locationoMarker = new MarkerOptions()
                .position(point)
                .anchor(0.5f, 0.5f).extraInfo(bundle)
                .icon(bitmap);

        mBaiduMap.addOverlay(locationoMarker);

        // The device point goes in at index 0 while overlayPosition stays 0, so the first
        // addMarker call inserts in front of it.
        markerPositins.add(overlayPosition, point);

        centerMap(new LatLng(location.getLatitude(), location.getLongitude()));

        // An empty city is the same condition that later blocks the search button.
        if (TextUtils.isEmpty(location.getCity())) {
            doToast("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b9a\u4f4d\u662f\u5426\u5f00\u542f");
        }
    }

    /**
     * Creates the PoiSearch client and installs the handler that draws a result page through
     * overlay.
     */
    private void poiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // Both progress indicators are hidden first, whatever the outcome.
                progressPb.setVisibility(View.GONE);
                ProgressUtil.hide();
                //获取POI检索结果
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    doToast("\u641c\u7d22\u7684\u5173\u952e\u5b57\u672a\u627e\u5230");
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // clear removes every overlay, including the own-location marker and earlier
                    // addMarker markers, which is why locationoMarker is added again below;
                    // markerPositins and geoInfos keep their entries.
                    mBaiduMap.clear();
                    // The POI popup's buttons act like showInfoWindow's: OK returns name, lng and
                    // lat as strings with code 200 and finishes, and cancel hides the popup.
                    overlay.setOnPopClic(new PoiOverlay.onPopClic() {
                        @Override
                        public void onCancelClick() {
                            mBaiduMap.hideInfoWindow();
                        }

                        @Override
                        public void onOKClick(String name, LatLng location) {
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("lng", location.longitude + "");
                            intent.putExtra("lat", location.latitude + "");
                            setResult(200, intent);
                            finish();
                        }
                    });
                    // 将搜索到的结果显示到地图上
                    mBaiduMap.addOverlay(locationoMarker);
                    overlay.setData(result);
                    overlay.addToMap();

                    // Fits the camera to the drawn POI markers, replacing the zoom-18 view set by
                    // centerMap.
                    overlay.zoomToSpan();

                }
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                String finalAddress = result.getAddress();

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }


    @Override
    protected void loadData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search clients are created in initView and released here, and so is initMap's map.
        mPoiSearch.destroy();//销毁POi检索
        mGeoCoderSearch.destroy();
        mSuggestionSearch.destroy();
        mapMapview.onDestroy();
    }


    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index, Marker marker) {
            LatLng latLng;
            if (index >= 0) {
                super.onPoiClick(index, marker);
            } else {
                int overlayPosition = marker.getExtraInfo().getInt("overlayPosition", -1);
                if (overlayPosition == geoInfos.size()) {
                    overlayPosition--;
                }

                if (overlayPosition == 999) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    showInfoWindow(location.getAddrStr(), latLng);
                } else {
                    latLng = markerPositins.get(overlayPosition);
                    showInfoWindow(geoInfos.get(overlayPosition), latLng);
                }
            }
            return true;
        }
    }

    /**
     * The back arrow closes the screen without setting a result; the location button recenters on
     * the device fix.
     */
    @OnClick({R.id.back_search_img, R.id.location_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_search_img:
                finish();
                break;
            case R.id.location_iv:
                locationMap();
                break;
        }
    }

    private void locationMap() {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Moves the camera back to the device point, as the map opened.
        centerMap(latLng);
    }

    // 是否为中国区域 true为国外区域
    public boolean outOfChina(double lat, double lon) {
        // True outside a box of longitudes 72.004 to 137.8347 and latitudes 0.8293 to 55.8271;
        // points on a bound count as inside. E.g. lat 48.85, lon 2.35 is outside because the
        // longitude is below 72.004.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Jumps to latLng at zoom 18 with setMapStatus, with no animation; the target is a fresh
     * LatLng built from the given one.
     */
    public void centerMap(LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(latLng.latitude, latLng.longitude))
                .zoom(18)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }
}
