/*
 * Lets the user pick a place on a Baidu map and return it to the calling activity as a name plus
 * latitude and longitude strings, under result code 200. initView builds the map at the device fix
 * from BaiduLocationUtil and shows a pop-up for that fix. It also wires long presses to reverse
 * geocoding, the search button to a web geocoding request, and suggestion results to a city POI
 * search. Long-pressed points and their resolved names sit in two parallel lists indexed by two
 * counters, and each marker's bundle carries its slot so a later click can find both again. One
 * inflated pop-up view is shared by every info window this class shows, and each showing rebinds
 * its title and OK action.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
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
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.GoogleSearchBean;
import com.talvavik.swproject.dynamicscenic.utils.BaiduLocationUtil;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.overlayutil.PoiOverlay;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PanaromaLocationActivity extends BaseActivity {
    @BindView(R.id.back_search_img)
    ImageView backSearchImg;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.search_scenic_tv)
    TextView searchScenicTv;
    @BindView(R.id.search_scenic_ll)
    LinearLayout searchScenicLl;
    @BindView(R.id.map_container_rl)
    RelativeLayout mapContainerRl;
    @BindView(R.id.progress_pb)
    ProgressBar progressPb;
    /**
     * Created in code in initMap and added to mapContainerRl rather than bound from the layout;
     * onDestroy releases it.
     */
    private MapView mapMapview;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    private PoiSearch mPoiSearch;
    /**
     * Device fix read once in initMap; initPop, the search button, the OK actions for slot 999 and
     * locationMap all read it, so initMap has to run before any of them.
     */
    private BDLocation location;
    private GeoCoder mSearch;
    /**
     * Single pop-up view inflated in initPop and reused by every info window shown here; its OK
     * and cancel listeners are replaced each time a window is built, so the latest binding decides
     * what OK returns.
     */
    private View infoView;
    private SuggestionSearch mSuggestionSearch;
    private MyPoiOverlay overlay;
    /**
     * Next slot in markerPositins; slot 0 holds the device point, so after initMap it is 1, and
     * each successful reverse geocode advances it by one.
     */
    private int overlayPosition = 0;
    /**
     * Next index in geoInfos; it trails overlayPosition by one because the device point has no
     * name entry. Example: after two successful presses, overlayPosition is 3 and
     * geoSearchPosition is 2.
     */
    private int geoSearchPosition = 0;
    /**
     * Resolved names of long-pressed points, in the order their lookups succeeded.
     */
    private List geoInfos = new ArrayList<String>();
    /**
     * Points by slot: the device point first, then each long-pressed point, appended before its
     * lookup starts.
     */
    private List markerPositins = new ArrayList<>();
    /**
     * Kept so the device marker can be put back after a POI search clears the map.
     */
    private MarkerOptions locationoMarker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panaroma_location;
    }

    @Override
    protected void initView() {
        limitEditTextLength(filterEdit, 30);
        // initMap must run before initPop, which reads location and mBaiduMap set there.
        initMap();
        initPop();
        // The search instances are created here, before the listeners that use them are
        // registered.
        poiSearch();
        geosearch();
        // A long press records the pressed point after those still waiting for their result, then
        // asks for a reverse geocode. The marker is drawn only when that result arrives, and it
        // reads its position back from the next overlay slot.
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Results come back in the order of the presses, so each press takes the slot
                // after the ones still waiting, and a second press before the first result
                // doesn't take the first one's slot.
                markerPositins.add(latLng);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
        searchScenicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = filterEdit.getText();
                // Rejects both an empty field and one of spaces only.
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
                    // A fix without a city is taken to mean location is off, and no request is
                    // sent.
                    if (TextUtils.isEmpty(location.getCity())) {
                        doToast("搜索失败，请检查定位是否开启");
                    } else {
                        ProgressUtil.show(PanaromaLocationActivity.this, "搜索中...");
                        // Geocodes the typed text through a public web geocoding service; the JSON
                        // reply is parsed into GoogleSearchBean below.
                        String url = "http://maps.google.cn/maps/api/geocode/json?address=" + text;
                        OkGo.get(url).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, okhttp3.Response response) {
                                // The progress dialog is hidden on both the success and the error
                                // path.
                                ProgressUtil.hide();
                                GoogleSearchBean googleSearchBean = JSON.parseObject(s, GoogleSearchBean.class);
                                googleSearchBean.getStatus();
                                List<GoogleSearchBean.ResultsBean> results = googleSearchBean.getResults();
                                if (null != results && results.size() > 0) {
                                    // Only the first match is used.
                                    GoogleSearchBean.ResultsBean resultsBean = results.get(0);
                                    GoogleSearchBean.ResultsBean.GeometryBean geometry = resultsBean.getGeometry();
                                    GoogleSearchBean.ResultsBean.GeometryBean.LocationBean location = geometry.getLocation();
                                    double lat = location.getLat();
                                    double lng = location.getLng();
                                    LatLng latLng = new LatLng(lat, lng);
                                    //坐标转化
                                    CoordinateConverter coordinateConverter = new CoordinateConverter();
                                    // Inside the rough China box the point is converted from GPS
                                    // coordinates into the map's own coordinate system; outside it
                                    // the raw point is kept. Example: 39.9, 116.4 is inside and
                                    // converted; 48.85, 2.35 has a longitude under 72.004 and is
                                    // kept.
                                    if (!outOfChina(lat, lng)) {
                                        coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                                        coordinateConverter.coord(latLng);
                                        latLng = coordinateConverter.convert();
                                    }
                                    Log.e("sl", latLng.toString());
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                ProgressUtil.hide();
                            }
                        });
                    }
                } else {
                    doToast("请输入想要搜索的关键字");
                }
            }
        });

        // Its results go to onGetSuggestionResultListener, which starts the city POI search.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);
    }

    /**
     * Creates the GeoCoder and its listener; forward geocode results cause no action, and only
     * reverse results place markers and names.
     */
    private void geosearch() {
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
            }

            // Handles the lookup for the point at slot overlayPosition. It is synchronized on the
            // listener, so two results can't advance the counters at the same time.
            @Override
            synchronized public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed lookup drops its point, so the next result finds its own in this slot.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // remove takes an int here, so it removes by index, and neither counter moves.
                    markerPositins.remove(overlayPosition);
                    return;
                }
                // The bundle tags the marker with its slot, which MyPoiOverlay.onPoiClick reads
                // back to find the point and the name.
                Bundle bundle = new Bundle();
                bundle.putInt("overlayPosition", overlayPosition);
                bundle.putInt("index", -1);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_marker_loaciton);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position((LatLng) markerPositins.get(overlayPosition))
                        .extraInfo(bundle)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                // Picks the name stored for this slot: the first POI's name when it is non-empty,
                // otherwise the full address. Example: POIs ["", ...] with address A stores A;
                // POIs ["Park"] stores Park; no POI list stores A.
                List<PoiInfo> poiList = result.getPoiList();
                String address = result.getAddress();
                //如果没找到poi点，如果获取到address,添加到搜索结果集合中

                if (poiList == null && result.getAddress().length() > 0) {
                    address = result.getAddress();
                    // Adding at geoSearchPosition appends, since that counter always equals the
                    // list size: every success adds one entry and one increment, and failures add
                    // neither.
                    geoInfos.add(geoSearchPosition, address);
                } else if (poiList != null && poiList.size() > 0) {
                    if (!TextUtils.isEmpty(poiList.get(0).name)) {
                        geoInfos.add(geoSearchPosition, poiList.get(0).name);
                        address = (String) geoInfos.get(geoSearchPosition);
                    } else {
                        geoInfos.add(geoSearchPosition, result.getAddress());
                        address = (String) geoInfos.get(geoSearchPosition);
                    }

                } else {
                    geoInfos.add(geoSearchPosition, result.getAddress());
                    address = (String) geoInfos.get(geoSearchPosition);
                }
                TextView title_tv = (TextView) infoView.findViewById(R.id.title_tv);
                View ok_tv = infoView.findViewById(R.id.ok_tv);

                // Captured, with finalAddress, for the OK listener, so OK returns this marker's
                // point and name even after the counters move on.
                LatLng latLng = (LatLng) markerPositins.get(overlayPosition);
                int i = geoSearchPosition;
                String finalAddress = address;
                // Replaces the OK action on the shared pop-up view.
                ok_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("name", finalAddress);
                        intent.putExtra("lng", "" + latLng.longitude);
                        intent.putExtra("lat", "" + latLng.latitude);
                        // Result code 200 with string coordinates, the same shape every OK path in
                        // this class uses.
                        setResult(200, intent);
                        finish();

                    }
                });
                title_tv.setText(address);
                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                InfoWindow mInfoWindow = new InfoWindow(infoView, (LatLng) markerPositins.get(overlayPosition), -20);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Both counters advance only here, after the point and its name are stored.
                overlayPosition++;
                geoSearchPosition++;
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Shows the shared pop-up at the device point on opening, with OK returning the device fix and
     * its address string.
     */
    private void initPop() {
        infoView = LayoutInflater.from(this).inflate(R.layout.view_map_info, null);
        TextView title_tv = (TextView) infoView.findViewById(R.id.title_tv);
        View cancel_tv = infoView.findViewById(R.id.cancel_tv);
        View ok_tv = infoView.findViewById(R.id.ok_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.hideInfoWindow();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("name", location.getAddrStr());
                intent.putExtra("lng", "" + location.getLongitude());
                intent.putExtra("lat", "" + location.getLatitude());
                setResult(200, intent);
                finish();

            }
        });
        title_tv.setText(location.getAddrStr());

        LatLng pt = new LatLng(location.getLatitude(), location.getLongitude());
        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(infoView, pt, -20);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        mapMapview = new MapView(this, options);
        RelativeLayout.LayoutParams params_map = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mapContainerRl.addView(mapMapview, params_map);
        mBaiduMap = mapMapview.getMap();
        location = BaiduLocationUtil.getInstance().getLocation();


        // Location data is fed from the fix, with a fixed direction of 100 degrees, while the
        // built-in location layer stays disabled.
        mBaiduMap.setMyLocationEnabled(false);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        // Marker clicks anywhere on this map are sent to the overlay.
        overlay = new MyPoiOverlay(mBaiduMap);

        mBaiduMap.setOnMarkerClickListener(overlay);

        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loaction_loaction);

        Bundle bundle = new Bundle();
        // 999 marks the device marker; onPoiClick checks for it so OK returns the device fix
        // instead of a slot.
        bundle.putInt("overlayPosition", 999);
        bundle.putInt("index", -1);
        //构建MarkerOption，用于在地图上添加Marker
         locationoMarker = new MarkerOptions()
                .position(point)
                .anchor(0.5f, 0.5f)
                .extraInfo(bundle)
                .icon(bitmap);

        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(locationoMarker);
        // Slot 0 gets the device point, so long-pressed points start at slot 1.
        markerPositins.add(overlayPosition, point);
        overlayPosition++;
        MapStatusUpdate mapStatus = MapStatusUpdateFactory
                .newLatLngZoom(new LatLng(location.getLatitude(),
                        location.getLongitude()), 18.0f);
        mBaiduMap.setMapStatus(mapStatus);
        // The map still opens; a missing city only raises a notice.
        if (TextUtils.isEmpty(location.getCity())) {
            doToast("定位失败，请检查定位是否开启");
        }
    }

    /**
     * Creates the POI search; a successful result replaces the map contents with the places found.
     */
    private void poiSearch() {
        mPoiSearch = PoiSearch.newInstance();

        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // Both progress indicators are hidden before the result is checked.
                progressPb.setVisibility(View.GONE);
                ProgressUtil.hide();
                // Null and not-found results give a notice; any other error code ends with no
                // further action.
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    doToast("搜索的关键字未找到");
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // clear removes every overlay, long-press markers included, while
                    // markerPositins, geoInfos and both counters keep their values, so later
                    // presses continue from the old slots.
                    mBaiduMap.clear();
                    overlay.setOnPopClic(new PoiOverlay.onPopClic() {
                        @Override
                        public void onCancelClick() {
                            mBaiduMap.hideInfoWindow();
                        }

                        @Override
                        public void onOKClick(String name, LatLng location) {
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("lng", "" + location.longitude);
                            intent.putExtra("lat", "" + location.latitude);
                            setResult(200, intent);
                            finish();
                        }
                    });
                    // The device marker is added back after the clear.
                    mBaiduMap.addOverlay(locationoMarker);
                    overlay.setData(result);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }

            }

            public void onGetPoiDetailResult(PoiDetailResult result) {
                result.getAddress();
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {

    }


    /**
     * Releases the three search instances created in initView, poiSearch and geosearch, and the
     * map view made in initMap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
        mSearch.destroy();
        mSuggestionSearch.destroy();
        mapMapview.onDestroy();
    }

    /**
     * Back closes without setting a result; the location button recentres the map.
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

    /**
     * Centres the map on the device point at zoom level 18, as it opened.
     */
    private void locationMap() {

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0f));
    }

    /**
     * Takes the first suggestion only and searches its key within its city, from the first page.
     */
    OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult res) {

            if (res != null && res.getAllSuggestions() != null) {
                SuggestionResult.SuggestionInfo suggestionInfo = res.getAllSuggestions().get(0);
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(suggestionInfo.city)
                        .keyword(suggestionInfo.key)
                        .pageNum(0));

            }
        }
    };


    /**
     * Passes clicks with index 0 or more to PoiOverlay, and for any other index builds the pop-up
     * from the slot stored in the marker's bundle.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }


        @Override
        public boolean onPoiClick(int index, Marker marker) {
            if (index >= 0) {
                super.onPoiClick(index, marker);
            } else {
                // -1 is the default when the bundle has no such key.
                int markerPosition = marker.getExtraInfo().getInt("overlayPosition", -1);

                // `geoInfos` has no entry for slot 0, so the name of the marker in slot n is at
                // n - 1, and its point at slot n of `markerPositins`.
                int overlayPosition = markerPosition;
                TextView title_tv = (TextView) infoView.findViewById(R.id.title_tv);
                View cancel_tv = infoView.findViewById(R.id.cancel_tv);
                View ok_tv = infoView.findViewById(R.id.ok_tv);

                cancel_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBaiduMap.hideInfoWindow();
                    }
                });


                // This marker's name, for the title and for OK.
                int tempPosition = overlayPosition - 1;
                ok_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Slot 999 is the device marker, which has no geoInfos entry, so OK
                        // returns the fix itself.
                        if (overlayPosition == 999) {
                            Intent intent = new Intent();
                            intent.putExtra("name", location.getAddrStr());
                            intent.putExtra("lng", "" + location.getLongitude());
                            intent.putExtra("lat", "" + location.getLatitude());
                            setResult(200, intent);
                            finish();
                        } else {
                            // Example: the marker from the second successful press has slot 2, so
                            // its point is markerPositins[2] and its name is geoInfos[1].
                            LatLng latLng = (LatLng) markerPositins.get(overlayPosition);
                            Intent intent = new Intent();
                            intent.putExtra("name", (String) geoInfos.get(tempPosition));
                            intent.putExtra("lng", "" + latLng.longitude);
                            intent.putExtra("lat", "" + latLng.latitude);
                            setResult(200, intent);
                            finish();
                        }
                    }
                });

                if (overlayPosition == 999) {
                    title_tv.setText(location.getAddrStr());
                } else {
                    title_tv.setText((String) geoInfos.get(tempPosition));
                }


                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                InfoWindow mInfoWindow = new InfoWindow(infoView, marker.getPosition(), -20);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
            }

            return true;
        }
    }

    /**
     * Tests a point against a rectangle of longitude 72.004 to 137.8347 and latitude 0.8293 to
     * 55.8271; true means outside, and the bounds themselves count as inside.
     */
    public boolean outOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
