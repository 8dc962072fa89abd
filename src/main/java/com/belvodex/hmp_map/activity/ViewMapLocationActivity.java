/*
 * Shows a map location passed in through intent extras and lets the user search for nearby places.
 * onCreate reads the marker's latitude, longitude and address strings, sets up the map, places a
 * marker when the coordinates yield a LatLng, and fills the address label. Typing in the search
 * box requests input tips for the current city and shows their names as autocomplete suggestions.
 * The search button starts a POI search and stores its query in the query field. PoiSearchListener
 * handles results only for that stored query, replacing the POI markers, and tapping a marker
 * copies its title and position into the selection fields.
 */
package com.belvodex.hmp_map.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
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

public class ViewMapLocationActivity extends MapActivity {

    private LinearLayout backBtn;
    private ImageView btnSearch;

    private MapView mapView;
    /**
     * 当前选择的地址描述
     */
    private TextView selectAddressText;
    private AutoCompleteTextView searchInput;
    /**
     * 当前选择的经纬度信息
     */
    private LatLng selectLatLng;
    /**
     * PoiSearch.Query 对象
     */
    private PoiSearch.Query query;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title layout must be in place before initTitle, because initTitle looks up the back
        // and search buttons in it; btnSearch is assigned only there and is used later in
        // onCreate.
        setTitleContentView(R.layout.title_search_bar, R.layout.activity_view_map_location);
        initTitle();

        String markerLat = getIntent().getStringExtra("markerLat");
        String markerLng = getIntent().getStringExtra("markerLng");
        String markerAddress = getIntent().getStringExtra("markerAddress");
        selectAddressText = (TextView) findViewById(R.id.select_address_text);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);



        // The map is initialised before any marker is added below.
        intMapView(savedInstanceState);

        // When createLatLng returns null, no marker is placed, and the label keeps its layout text
        // unless an address extra was passed.
        selectLatLng = createLatLng(markerLat, markerLng);
        if (selectLatLng != null) {
            addMarker(selectLatLng);
        }
        if (markerAddress != null) {
            selectAddressText.setText(markerAddress);
        }

        // 设置搜索按钮监听事件
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap overwrites the stored query, so PoiSearchListener can drop results that
                // belong to earlier searches.
                query = doSearchQuery(searchInput.getText().toString(), getCity(), new PoiSearchListener());
            }
        });

        // 输入框监听事件
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                // A fresh Inputtips request is made on every text change, including the trimmed
                // empty string left after the box is cleared.
                Inputtips inputTips = new Inputtips(ViewMapLocationActivity.this, new Inputtips.InputtipsListener() {

                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        // Only rCode 0 counts as success; any other code leaves the previous
                        // suggestions in place.
                        if (rCode == 0) {

                            List<String> listString = new ArrayList<String>();
                            for (int i = 0; i < tipList.size(); i++) {
                                listString.add(tipList.get(i).getName());
                            }
                            // A new adapter replaces the old one each time, so the dropdown holds
                            // only the names from the latest returned tip list.
                            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
                            searchInput.setAdapter(aAdapter);
                            aAdapter.notifyDataSetChanged();
                        }

                    }
                });
                try {
                    // A failed request is only logged, and the suggestion list stays as it was.
                    inputTips.requestInputtips(newText, getCity());
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    private void initTitle() {
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch = (ImageView) findViewById(R.id.btn_search);
    }

    @Override
    public MapView setMapView() {
        mapView = (MapView) findViewById(R.id.map);
        return mapView;
    }

    /**
     * Returns true only when rCode is 0 and the result is non-null. A nonzero code shows a
     * network-failure toast, and a null result shows a no-information toast. For example, rCode 0
     * with a null result toasts and returns false.
     */
    public boolean checkResult(Object result, int rCode) {
        boolean b = false;
        if (rCode != 0) {
            ToastHelper.showToast(this, "获取信息失败，请检查网络状况");
        } else {
            if (result == null) {
                ToastHelper.showToast(this, "未获取到相关信息");
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * Fills the address label from a reverse-geocode result's formatted address and toasts when
     * that address is missing; forward geocode results are ignored.
     */
    class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (checkResult(result, rCode)) {
                if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                    selectAddressText.setText(result.getRegeocodeAddress().getFormatAddress());
                } else {
                    ToastHelper.showToast(ViewMapLocationActivity.this, "未获取到相关信息");
                }
            }
        }
    }

    /**
     * POI信息查询
     */
    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        @Override
        public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // A result whose query differs from the stored query, such as a late reply to an
            // earlier search, is dropped without any toast.
            if (checkResult(result, rCode)) {
                if (result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> poiItems = result.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            // Old POI markers are cleared only when the new search has items, so
                            // an empty result keeps the previous markers and just toasts.
                            removePoiMarkers();
                            addPoiMarkers(poiItems, new AMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    selectAddressText.setText(marker.getTitle());
                                    selectLatLng = marker.getPosition();
                                    // Returning false leaves the map's default marker-click
                                    // handling in effect after the selection is recorded.
                                    return false;
                                }
                            });
                        } else {
                            ToastHelper.showToast(ViewMapLocationActivity.this, "未获取到相关信息");
                        }
                    }
                }
            }
        }
    }
}
