/*
 * Provides an inflated address box with a map icon that carries an address and its coordinates
 * between screens. The address text lives in the EditText, while longitude and latitude are stored
 * as view tags on that same EditText under tag_first and tag_second. refresh, the getters and
 * setters, and the icon's click handler all read and write that shared state. initView fills the
 * box from the caller's values, or in the two find modes from the application's latest location,
 * and wires the icon to open SetCustomerAddressActivity for a result or ViewMapLocationActivity
 * for viewing. The hosting Activity must forward onActivityResult to refrshOnActivityResult so
 * that a picked address comes back.
 */
package com.belvodex.hmp_map.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.services.core.LatLonPoint;
import com.belvodex.hmp_map.R;
import com.belvodex.hmp_map.activity.SetCustomerAddressActivity;
import com.belvodex.hmp_map.activity.ViewMapLocationActivity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.util.BaseApplication;

/**
 * 该控件封装：
 * <p/>
 * 1、地址文本输入 2、地图定位及查询 3、界面之间传递
 */
public class MapWidget extends LinearLayout {

    /**
     * SetCustomerAddressActivity activity handle 的常量的值
     */
    public static final int ADDRESS_DATA = 100;
    /**
     * 地址输入框
     */
    private EditText addressET;
    /**
     * 地图定位图标
     */
    private ImageView mapIV;
    /**
     * 是否显示地图定位提示
     */
    private boolean showaddressflag = false;

    /**
     * Delegates with null attrs, so obtainStyledAttributes yields the defaults and no custom
     * background is applied.
     */
    public MapWidget(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   {@link R.styleable#mapWidget}
     */

    public MapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this widget as root attaches the widget_map views to it, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.widget_map, this);
        addressET = (EditText) findViewById(R.id.et_address);
        mapIV = (ImageView) findViewById(R.id.im_view_map_location);

        /**
         * 以下是自定义背景代码
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mapWidget); // 获取数组
        // -1 marks that no background resource was given in XML.
        int bgId = typedArray.getResourceId(R.styleable.mapWidget_address_background, -1);
        boolean hideBg = typedArray
                .getBoolean(R.styleable.mapWidget_address_background_hide, false);

        if (bgId != -1) {
            addressET.setBackgroundResource(bgId);
        }

        // Hiding the background paints it white and disables the box, overriding any background
        // set just above.
        if (hideBg) {
            addressET.setBackgroundColor(getResources().getColor(android.R.color.white));
            addressET.setEnabled(false);
        }
    }

    /**
     * 显示地图定位提示
     *
     * @param showaddressflag
     */
    public void showaddresshint(boolean showaddressflag) {
        // Affects only later refresh calls, which add the hint and text watcher only while this
        // flag is true.
        this.showaddressflag = showaddressflag;
    }

    /**
     * 地图定位显示
     */
    public void initFindLocationView() {
        initView(MapFlag.FIND_LOCATION, "", "", "");
    }

    /**
     * 地图显示
     *
     */
    public void initFindViewLocationView() {
        initView(MapFlag.FIND_LOCATIONVIEW_LOCATION, "", "", "");
    }

    /**
     * 地图显示
     *
     * @param customer 实体类
     */
    public void initViewLocationView(Customer customer) {
        initView(MapFlag.VIEW_LOCATION, customer);
    }

    /**
     * 地图显示
     *
     * @param address   地址描述
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void initViewLocationView(String address, String longitude, String latitude) {
        initView(MapFlag.VIEW_LOCATION, address, longitude, latitude);
    }

    /**
     * 根据实体类加入地图
     *
     * @param mapFlag
     * @param customer
     */
    public void initView(MapFlag mapFlag, Customer customer) {
        // customer must be non-null; its address and coordinate strings are passed on unchanged.
        initView(mapFlag, customer.getAddress(), customer.getLongitude(), customer.getLatitude());
    }

    /**
     * 加入地图
     *
     * @param mapFlag
     * @param address   地址描述
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void initView(final MapFlag mapFlag, String address, String longitude, String latitude) {
        // The caller's values are written first. In the two find modes they are then overwritten
        // by the application's latest location detail and point, so the passed strings persist
        // only in VIEW_LOCATION. getLatLonPoint must return non-null in those modes.
        refresh(address, longitude, latitude);
        if (mapFlag == MapFlag.FIND_LOCATION || mapFlag == MapFlag.FIND_LOCATIONVIEW_LOCATION) {
            LatLonPoint latLonPoint = BaseApplication.getInstance().getLatLonPoint();
            refresh(BaseApplication.getInstance().getLatestLocationDetail(), latLonPoint.getLongitude(), latLonPoint.getLatitude());
        }
        mapIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent();
                // The coordinates pass through String.valueOf, so an unset tag is sent as the text
                // "null" rather than as a missing extra.
                mapIntent.putExtra("markerAddress", addressET.getText().toString());
                mapIntent.putExtra("markerLng", String.valueOf(addressET.getTag(R.id.tag_first)));
                mapIntent.putExtra("markerLat", String.valueOf(addressET.getTag(R.id.tag_second)));
                // FIND_LOCATION needs an Activity context because it starts for a result with
                // ADDRESS_DATA; the other two modes just open ViewMapLocationActivity and expect
                // nothing back.
                switch (mapFlag) {
                    case FIND_LOCATION:
                        mapIntent.setClass(getContext(), SetCustomerAddressActivity.class);
                        ((Activity) getContext()).startActivityForResult(mapIntent, ADDRESS_DATA);
                        break;
                    case VIEW_LOCATION:
                        mapIntent.setClass(getContext(), ViewMapLocationActivity.class);
                        getContext().startActivity(mapIntent);
                        break;
                    case FIND_LOCATIONVIEW_LOCATION:
                        mapIntent.setClass(getContext(), ViewMapLocationActivity.class);
                        getContext().startActivity(mapIntent);
                        break;
                }
            }
        });
    }

    /**
     * 刷新当前地址 【回调】 【注意】：该方法需要与该界面所在的Activity的onActivityResult方法一起使用！！！
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的Intent对象
     */
    public void refrshOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a non-OK result leaves the widget unchanged. A matching result
        // supplies the address under "data" and the picked coordinates under selectLng and
        // selectLat.
        if (requestCode == ADDRESS_DATA && resultCode == Activity.RESULT_OK) {
            refresh(
                    data.getStringExtra("data"),
                    data.getStringExtra("selectLng"),
                    data.getStringExtra("selectLat"));
        }
    }

    /**
     * 刷新
     *
     * @param customer 实体对象
     */
    public void refresh(final Customer customer) {
        refresh(customer.getAddress(), customer.getLongitude(), customer.getLatitude());
    }

    /**
     * 刷新
     *
     * @param address   地址字符串
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void refresh(String address, double longitude, double latitude) {
        // Doubles are converted so every refresh stores coordinates as strings in the same tags;
        // for example, 116.4 becomes "116.4".
        refresh(address, String.valueOf(longitude), String.valueOf(latitude));
    }

    /**
     * 刷新
     *
     * @param address   地址字符串
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void refresh(String address, String longitude, String latitude) {

        // The text is set before the tags change, so watchers added by earlier refresh calls run
        // while the previous coordinates are still stored.
        addressET.setText(address);
        addressET.setTag(R.id.tag_first, longitude);
        addressET.setTag(R.id.tag_second, latitude);

        // With the flag on, the hint reports success only when both coordinate strings are
        // non-empty; for example, a longitude of "" gives the failure hint. Each such call also
        // adds one more watcher, which recomputes the hint from the current tags after every edit.
        if (showaddressflag) {
            if (!isemptynull(longitude) && !isemptynull(latitude)) {
                if (!isemptynull(longitude) && !isemptynull(latitude)) {
                    addressET.setHint("定位成功");
                }
            } else {
                addressET.setHint("定位失败，请请输入客户位置");
            }

            addressET.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The getters return the text "null" for an unset tag, which isemptynull does
                    // not treat as empty.
                    if (!isemptynull(getLatitude()) && !isemptynull(getLongitude())) {
                        if (!isemptynull(getLatitude()) && !isemptynull(getLongitude())) {
                            addressET.setHint("定位成功");
                        }
                    } else {
                        addressET.setHint("定位失败，请请输入客户位置");
                    }

                }
            });
        }

    }

    /**
     * 判断string是否为空或者null
     *
     * @param string
     * @return
     */
    private boolean isemptynull(String string) {
        // True only for null or the zero-length string; a blank string of spaces counts as
        // content.
        return string == null || string.equals("");
    }

    /**
     * 获取当前地址文本
     *
     * @return 当前地址文本
     */
    public String getAddressText() {
        return addressET.getText().toString();
    }

    /**
     * 更新当前的文本地址
     *
     * @param address 需要更新的内容
     */
    public void setAddressText(String address) {
        addressET.setText(address);
    }

    /**
     * 获取当前的经度
     *
     * @return 当前的经度
     */
    public String getLongitude() {
        // Reads the same tag that refresh and setLongitude write; an unset tag yields the string
        // "null".
        return String.valueOf(addressET.getTag(R.id.tag_first));
    }

    /**
     * 更新当前的经度
     *
     * @param longitude 需要更新的经度
     */
    public void setLongitude(String longitude) {
        addressET.setTag(R.id.tag_first, longitude);
    }

    /**
     * 获取当前的纬度
     *
     * @return 当前的纬度
     */
    public String getLatitude() {
        // Reads the tag written by refresh and setLatitude, with the same "null" result when it is
        // unset.
        return String.valueOf(addressET.getTag(R.id.tag_second));
    }

    /**
     * 更新当前的纬度
     *
     * @param latitude 需要更新的纬度
     */
    public void setLatitude(String latitude) {
        addressET.setTag(R.id.tag_second, latitude);
    }

    /**
     * 设置地址是否可用
     *
     * @param b TRUE为可用，FALSE为不可用
     */
    public void setAddressEnabled(boolean b) {
        addressET.setEnabled(b);
    }

    /**
     * 获取地址输入框对象
     *
     * @return EditText 对象
     */
    public EditText getAddressET() {
        return addressET;
    }

    /**
     * 不可编辑
     */
    public void setUnEditable() {
        // Same effect as setAddressEnabled(false).
        addressET.setEnabled(false);
    }

    /**
     * 地图标志
     */
    public enum MapFlag {
        /**
         * FIND_LOCATION opens the picker for a result; VIEW_LOCATION and
         * FIND_LOCATIONVIEW_LOCATION both open the viewer, and the latter is first prefilled from
         * the current location in initView.
         */
        FIND_LOCATION, VIEW_LOCATION, FIND_LOCATIONVIEW_LOCATION
    }

}
