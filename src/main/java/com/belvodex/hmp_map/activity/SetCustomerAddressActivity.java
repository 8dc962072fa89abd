/*
 * Map screen that lets the user pick one location and return it to the caller. Incoming extras may
 * preset a marker and an address. The user can then long-press the map to reverse-geocode a point,
 * search places by keyword and tap a result marker. selectLatLng and selectAddressText together
 * hold the current choice, and the agree button sends both back with RESULT_OK. Typing in the
 * search box requests input suggestions that fill its dropdown.
 */
package com.belvodex.hmp_map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvodex.hmp_map.R;
import com.belvodex.hmp_tools.activity.MapActivity;
import com.belvodex.hmp_tools.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SetCustomerAddressActivity extends MapActivity {

    /**
     * The currently chosen point, set from the extras, a long press or a POI marker tap; agree
     * refuses to return a result while it is null.
     */
    private LatLng selectLatLng;
    private ImageView btnSearch;
    private Button btnReject;
    private Button btnAgree;
    /**
     * The query of the latest keyword search, used to drop results that belong to earlier
     * searches.
     */
    private PoiSearch.Query query;
    private TextView selectAddressText;
    private AutoCompleteTextView searchInput;
    private LinearLayout backBtn;
    // 地图
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and the findViewById calls below run.
        setTitleContentView(R.layout.title_search_bar, R.layout.activity_set_customer_address);
        // 初始化页面
        initTitle();
        // 初始化传入数据
        String markerLat = getIntent().getStringExtra("markerLat");
        String markerLng = getIntent().getStringExtra("markerLng");
        String markerAddress = getIntent().getStringExtra("markerAddress");
        // 初始化页面控件
        selectAddressText = (TextView) findViewById(R.id.select_address_text);
        btnReject = (Button) this.findViewById(R.id.btn_reject);
        btnAgree = (Button) this.findViewById(R.id.btn_agree);

        searchInput = (AutoCompleteTextView) this.findViewById(R.id.search_input);
        // 初始化地图页面控件
        intMapView(savedInstanceState);
        // 地图SDK调用
        selectLatLng = createLatLng(markerLat, markerLng);
        if (selectLatLng != null) {
            addMarker(selectLatLng);
        }
        if (markerAddress != null) {
            selectAddressText.setText(markerAddress);
        }
        // 地图长按点击监听
        setLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // The marker and selected point update at once, but the address text changes only
                // when the reverse-geocode callback returns.
                selectLatLng = latLng;
                LatLonPoint llp = new LatLonPoint(latLng.latitude, latLng.longitude);
                regeocodeQuery(llp, 200, new GeocodeListener());
                addMarker(latLng);
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMarker();
                selectAddressText.setText("");
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectLatLng != null) {
                    // The launching intent is reused as the result; coordinates are sent as
                    // strings, so a latitude of 31.5 arrives as "31.5".
                    Intent intent = getIntent();
                    intent.putExtra("data", selectAddressText.getText().toString());
                    intent.putExtra("selectLat", selectLatLng.latitude + "");
                    intent.putExtra("selectLng", selectLatLng.longitude + "");
                    setResult(RESULT_OK, intent);
                    finish();

                    Log.i("1", selectAddressText.getText().toString());
                } else {
                    ToastHelper.showToast(SetCustomerAddressActivity.this, "未找到地址信息");
                }
            }
        });
        // btnSearch is assigned in initTitle, which must run before this line.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned query is kept so that PoiSearchListener can match results to this
                // search.
                query = doSearchQuery(searchInput.getText().toString(), getCity(), new PoiSearchListener());
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new suggestion request, using the trimmed text and
                // the current city.
                String newText = s.toString().trim();
                Inputtips inputTips = new Inputtips(SetCustomerAddressActivity.this,
                        new Inputtips.InputtipsListener() {
                            /**
                             * 输入提示结果的回调
                             * @param tipList 提示列表
                             * @param rCode 返回结果成功或者失败的响应码。0为成功，其他为失败
                             */
                            @Override
                            public void onGetInputtips(List<Tip> tipList, int rCode) {
                                if (rCode == 0) {// 正确返回
                                    List<String> listString = new ArrayList<String>();
                                    for (int i = 0; i < tipList.size(); i++) {
                                        listString.add(tipList.get(i).getName());
                                    }
                                    // Only the tip names are shown, and each response replaces the
                                    // previous adapter with a new one.
                                    ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                                            getApplicationContext(), R.layout.route_inputs, listString);
                                    searchInput.setAdapter(aAdapter);
                                    aAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                try {
                    inputTips.requestInputtips(newText, getCity());// 第一个参数表示提示关键字，第二个参数为当前城市
                } catch (AMapException e) {
                    // A failed request is only logged, and the current suggestions stay in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化页面
     */
    private void initTitle() {
        // Looks up title bar views, so it must follow setTitleContentView; it also assigns
        // btnSearch, which onCreate uses later.
        backBtn = (LinearLayout) this.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch = (ImageView) this.findViewById(R.id.btn_search);
    }

    /**
     * 地图控件
     *
     * @return
     */
    @Override
    public MapView setMapView() {
        // Supplies MapActivity with the MapView from this layout.
        mapView = (MapView) findViewById(R.id.map);
        return mapView;
    }

    /**
     * 判断请求数据是否有效
     *
     * @param result
     * @param rCode
     * @return
     */
    public boolean checkResult(Object result, int rCode) {
        // There are three outcomes: rCode 0 with a result returns true; rCode 0 with null shows a
        // no-data toast and returns false; any other code shows a network-failure toast and
        // returns false.
        if (rCode == 0) {
            // 判断返回结果是否为空
            if (result == null) {
                ToastHelper.showToast(this, "未获取到相关信息");
                return false;
            }
            return true;
        }
        ToastHelper.showToast(this, "获取信息失败，请检查网络状况");
        return false;
    }

    /**
     * 逆地理编码查询回调
     */
    class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
        /**
         * Only reverse geocoding is used here, so the forward-geocode callback is empty.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (checkResult(result, rCode)) {
                // A success that carries no formatted address shows the no-data toast and keeps
                // the old text.
                if (result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    selectAddressText.setText(result.getRegeocodeAddress()
                            .getFormatAddress());
                } else {
                    ToastHelper.showToast(SetCustomerAddressActivity.this, "未获取到相关信息");
                }
            }
        }
    }

    /**
     * POI搜索回调
     */
    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            if (checkResult(result, rCode)) {
                if (result.getQuery() != null) {// 搜索poi的结果
                    // Results whose query differs from the latest search are ignored without any
                    // message.
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> poiItems = result.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            // Old POI markers are removed before the new ones are added, so only
                            // the latest results are shown.
                            removePoiMarkers();
                            addPoiMarkers(poiItems, new AMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    selectAddressText.setText(marker.getTitle());
                                    selectLatLng = marker.getPosition();
                                    // Returning false leaves the map's default marker-click
                                    // handling in place.
                                    return false;
                                }
                            });
                        } else {
                            // An empty result set keeps the previous POI markers on the map.
                            ToastHelper.showToast(SetCustomerAddressActivity.this, "未获取到相关信息");
                        }
                    }
                }
            }
        }

        /**
         * Detail searches are not used on this screen.
         */
        @Override
        public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {

        }
    }

}
