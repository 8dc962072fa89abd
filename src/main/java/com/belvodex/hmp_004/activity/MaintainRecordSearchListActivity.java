/*
 * Lists repair orders that match the RepairOrderReportParams passed in the "params" extra, inside
 * a ListFragment added to R.id.container. The fragment's callback loads rows through
 * ReportService, binds them with a MaintainRecordSearchListAdapter subclass and opens
 * MaintainRecordSearchDetailActivity with the tapped order's id. An action-bar spinner of
 * maintenance states writes the chosen state id back into the shared params and refreshes the
 * list, so every later load uses the updated filter.
 */
package com.belvodex.hmp_004.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.MaintainRecordSearchListAdapter;
import com.belvodex.hmp_004.service.impl.ReportService;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_004.vo.ReportForms.RepiarOrderReportListItem;
import com.belvodex.hmp_base_to_003_004.util.DateUtils;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.view.ListFragment;
import com.tt.android.util.TTStringUtil;

import java.util.List;

public class MaintainRecordSearchListActivity extends Hlmip004BaseActivity {

    private ListFragment listFragment;
    /**
     * Shared by getData, the row label choice and the state spinner; the spinner changes it in
     * place instead of building new params.
     */
    private RepairOrderReportParams params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_search_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        params = (RepairOrderReportParams) getIntent().getExtras().getSerializable("params");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The callback drives the fragment: getData supplies the rows, initAdapter wraps them, and
        // onItemClick handles taps.
        listFragment = new ListFragment(new ListFragment.ICallBack() {
            @Override
            public Object getData() {
                ReportService service = new ReportService(getmContext());
                // Reads params at call time, so a state picked in the spinner takes effect on the
                // next load.
                return service.GetRepiarOrderReportList(params);
            }

            @Override
            public ListFragment.ListAdapter initAdapter(List resultList) {
                return  new MaintainRecordSearchListAdapter(getmContext(),resultList) {


                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder viewHolder;
                        // A recycled row already carries its ViewHolder in its tag, so inflation
                        // and findViewById happen only for new rows.
                        if (null == convertView) {
                            convertView = LayoutInflater.from(mContext).inflate(
                                    R.layout.list_item_maintain_record_search, null);

                            viewHolder = new ViewHolder();
                            viewHolder.number = (TextView) convertView.findViewById(R.id.number);
                            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                            viewHolder.client = (TextView) convertView.findViewById(R.id.client);
                            viewHolder.State = (TextView) convertView.findViewById(R.id.wxdastate);
                            viewHolder.order_type = (TextView) convertView.findViewById(R.id.type_order);
                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }

                        RepiarOrderReportListItem mData = (RepiarOrderReportListItem) getItem(position);
                        // The label follows the search, not the row: when the params hold a repair
                        // order number every row shows its repair order number after "维修单号：",
                        // otherwise every row shows its task number after "任务单号：".
                        if(!TTStringUtil.isNullorEmpty(params.getRepairOrderNum())){
                            viewHolder.order_type.setText("维修单号：");
                            viewHolder.number.setText(mData.getRepairOrderNum());
                        }else {
                            viewHolder.order_type.setText("任务单号：");
                            viewHolder.number.setText(mData.getRepairTaskNum());
                        }
                        // Dates longer than 10 characters are passed through DateUtils. Shorter
                        // or null ones leave the date blank.
                        if (mData.getCreateDate() != null && mData.getCreateDate().length() > 10) {
                            viewHolder.date.setText(DateUtils.getDateString(mData.getCreateDate()));
                        } else {
                            viewHolder.date.setText("");
                        }
                        viewHolder.client.setText(mData.getCustomerName());
                        viewHolder.State.setText(mData.getState());

                        return convertView;
                    }

                    class ViewHolder {
                        private TextView number;
                        private TextView date;
                        private TextView client;
                        private TextView State;
                        private TextView order_type;
                    }
                };
            }

            @Override
            public void onItemClick(List data, int position) {
                Intent intent = new Intent(getmContext(),MaintainRecordSearchDetailActivity.class);
                // Sends the repair order id, not the displayed number, as the "id" extra that the
                // detail screen fetches by.
                intent.putExtra("id",((RepiarOrderReportListItem)data.get(position)).getRepairOrderId());
                startActivity(intent);
            }
        });
        transaction.add(R.id.container, listFragment);
        transaction.commit();

        // The spinner opens at the position stored in params; choosing a state stores its id and
        // reloads the list.
        initActionBarSp(R.array.maintenance_state, params.getStatePosition(),new HlmipBaseActivity.ICallBack() {
            @Override
            public void onNavigationItemSelected(int itemPosition) {
                params.setState(getMaintainStateId(itemPosition));
                listFragment.onRefresh();
            }
        });
    }

    private String getMaintainStateId(int itemPosition) {
        // Positions index maintain_satate_id directly, so its entries must line up one for one
        // with maintenance_state, or the wrong id is sent or the lookup runs past the end of the
        // array.
        return getResources().getStringArray(R.array.maintain_satate_id)[itemPosition];
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initContentView() {

    }
}
