/*
 * Lists name/value rows for one vehicle, either its configuration info (ShowType "2") or its
 * key-component info (any other ShowType). onCreate reads VehicleCode and ShowType from the
 * intent, sets the matching title, shows a wait layer and starts MyAsyncTask. The task picks the
 * service call by showType, flattens the nested outTable of maps into BaseItem rows using field
 * names that depend on showType, and binds them through MyAdapter.
 * setListViewHeightBasedOnChildren then sizes the ListView to the full height of its rows.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备重要部件和配置信息查询界面
 */
public class VehicleDetailsActivity extends BaseActivity {
    /**
     * 设备编号
     */
    private String vehicleCode = "";
    /**
     * 显示类型 2设备配置信息
     */
    private String showType = "";
    /**
     * 信息列表
     */
    private ListView dataListView;
    private CommonService repairCommonService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.vehicle_details_activity);
        hideRightButton();
        vehicleCode = this.getIntentStringValue("VehicleCode");
        showType = this.getIntentStringValue("ShowType");
        // The constant is compared first, so a missing ShowType (null) falls to the key-parts
        // title.
        if ("2".equals(showType)) {
            setTitleText(R.string.vehicle_configuration_info);
        } else {
            setTitleText(R.string.key_parts_info);
        }
        repairCommonService = new CommonService(this);
        initGui();
        showWaitLayer();
        new MyAsyncTask(vehicleCode).executeTask(new Void[0]);
    }

    /**
     * 初始化gui
     */
    protected void initGui() {
        dataListView = (ListView) this.findViewById(R.id.data_list);
    }

    /**
     * 动态调整ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Builds each row view through the adapter and adds up their heights.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs for width and height, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the gaps between them: e.g. 3 rows of 40 px with a 2 px divider give 120 + 2 ×
        // 2 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * 设备详细适配器
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        List<BaseItem> list;

        public MyAdapter(Context context, List<BaseItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public BaseItem getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row gets id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListCache lc;
            // A new row view is inflated only when none is recycled; its two TextViews are cached
            // in the tag so reused views skip the lookups.
            if (convertView == null) {
                lc = new ListCache();
                convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_details_item, null);
                lc.item_name = (TextView) convertView.findViewById(R.id.item_name);
                lc.item_value = (TextView) convertView.findViewById(R.id.item_value);
                convertView.setTag(lc);
            } else {
                lc = (ListCache) convertView.getTag();
            }
            // The name column shows the BaseItem id, which holds the key text set in MyAsyncTask,
            // and the value column shows its name.
            lc.item_name.setText(getItem(position).getId());
            lc.item_value.setText(getItem(position).getName());
            return convertView;
        }

        class ListCache {
            TextView item_name, item_value;
        }
    }

    /**
     * 异步查询设备
     */
    private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<SAPOutputEntity>> {
        /**
         * A copy of the code passed at construction, separate from the activity's field.
         */
        String vehicleCode = "";
        BaseInputEntity<SAPOutputEntity> result;

        public MyAsyncTask(String vehicleCode) {
            this.vehicleCode = vehicleCode;
        }

        @Override
        protected BaseInputEntity<SAPOutputEntity> doInBackground(Void... voids) {
            // showType is the activity's field, so the same switch picks the query here and the
            // map keys below.
            if ("2".equals(showType)) {
                result = repairCommonService.getVehicleConfigInfo(vehicleCode);
            } else {
                result = repairCommonService.getVehicleImportanceComponentInfo(vehicleCode);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseInputEntity<SAPOutputEntity> result) {
            super.onPostExecute(result);
            // Closed before the result checks, so the wait layer goes away on failure too.
            closeWaitLayer();
            if (result != null && result.getResult() != null) {
                SAPOutputEntity sapOutputEntity = result.getResult();
                List<List<Map<String, String>>> outTable = sapOutputEntity.getOutTable();
                // An empty or missing table returns without setting an adapter, leaving the list
                // blank.
                if (outTable == null || outTable.size() <= 0) {
                    return;
                }
                List<BaseItem> itemList;
                itemList = new ArrayList<BaseItem>();
                // Every map in every inner list becomes one row, in order: e.g. inner lists of 3
                // and 2 maps give 5 rows.
                for (List<Map<String, String>> tmp : outTable) {
                    for (Map<String, String> tmp1 : tmp) {
                        String key = "";
                        String value = "";
                        BaseItem baseItem = new BaseItem();
                        if ("2".equals(showType)) {//配置信息
                            // A map without these keys yields null for that row's text.
                            key = tmp1.get("DESCR");
                            value = tmp1.get("DESCR_CVAL");
                        } else {//重要部件信息
                            key = tmp1.get("GATHERTXT");
                            value = tmp1.get("CHECKVALUE");
                        }
                        baseItem.setId(key);
                        baseItem.setName(value);
                        itemList.add(baseItem);
                    }
                }
                dataListView.setAdapter(new MyAdapter(VehicleDetailsActivity.this, itemList));
                // Called after the adapter is set, so the height is measured from the new rows.
                setListViewHeightBasedOnChildren(dataListView);
            }
        }
    }
}
