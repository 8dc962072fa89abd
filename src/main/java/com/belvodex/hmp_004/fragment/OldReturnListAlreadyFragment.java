/*
 * Shows repair orders in a pull-to-refresh list and filters them by vehicle number, customer name,
 * dot name and repair task number. Every load goes through obtainData, which builds a new
 * OldReturnFragmentAsyncTask around the list view and swipe layout created in initVariable. When
 * that task finishes its Retrieverefreshdata step, updateshuju copies the orders that match the
 * four static filter strings from the task's full list into its displayed list. Searchrwwd opens a
 * MySearchDialog whose submit button sets those filters and filters the list the same way.
 * initVariable must run before any load, and Searchrwwd needs a task from an earlier obtainData
 * call.
 */
package com.belvodex.hmp_004.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.OldReturnListFragmentAdapter;
import com.belvodex.hmp_004.util.OldReturnFragmentAsyncTask;
import com.belvodex.hmp_004.view.MySearchDialog;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class OldReturnListAlreadyFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Backs the adapter created in initVariable and is passed to each new task; no code in this
     * class adds orders to it.
     */
    private ArrayList<RepairOrder> orderInfos;
    private ListView approval_listview;
    private Context context;
    /**
     * The four filters are static, so every instance of this class shares them and they persist
     * after the fragment is gone; empty strings match every order because String.contains("") is
     * true.
     */
    public	static	String chehao = "";
    public	static	String renwud = "";
    public	static	String wangdiannm = "";
    public	static	String kehu = "";
    private	MySearchDialog Mydialog;
    /**
     * Replaced on each obtainData call; updateshuju and Searchrwwd always act on the latest task.
     */
    private OldReturnFragmentAsyncTask task;
    /**
     * Set by onPause and consumed by onResume, so a reload happens only when the fragment comes
     * back from a pause, not on its first resume.
     */
    private boolean isOnPause = false;
    private View mView;


    @Override
    protected void initVariable() {
        LayoutInflater li = getActivity().getLayoutInflater();
        // The viewpager is given only for layout parameters; attachToRoot is false, so the view is
        // not added to it here.
        mView = li.inflate(R.layout.oldreturnlist_fragment, (ViewGroup)getActivity().findViewById(R.id.viewpager), false);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        // Removes any existing parent's children so setContentView can attach mView; after an
        // unattached inflate this parent is normally null.
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }

        context = getActivity();
        orderInfos = new ArrayList<RepairOrder>();
        approval_listview = (ListView)mView.findViewById(R.id.approval_listview);
        // The adapter starts over an empty list.
        approval_listview.setAdapter(new OldReturnListFragmentAdapter(context, orderInfos));
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
        // A swipe calls onRefresh, which reloads through obtainData.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before setContentView, which needs mView, and before any load, because
        // obtainData passes the list view and swipe layout made here.
        initVariable();
        setContentView(mView);
    }


    @Override
    protected void lazyLoad() {
        // Uses the same loading path as a swipe refresh and a resume after pause.
        obtainData();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (isOnPause) {
            obtainData();
            isOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onRefresh() {
        obtainData();

    }

    private void obtainData() {
        // The anonymous subclass lets the task do its own refresh handling first, then re-applies
        // the saved filter to the new data.
        task = new OldReturnFragmentAsyncTask(this, 1) {
            @Override
            protected void Retrieverefreshdata() {
                super.Retrieverefreshdata();
                updateshuju();
            }
        };
        task.setParams(getActivity(),
                orderInfos,
                approval_listview,
                mSwipeLayout
        );
        task.executeTask("1", "12");
    }

    // Re-applies the current search filter to the freshly loaded orders
    private void updateshuju()
    {
        TTLogUtil.i("chehao"+chehao+"renwud"+renwud+"wangdiannm"+wangdiannm+"kehu"+kehu);
        // Clearing first keeps orders from an earlier filter out of the list. For example, with
        // chehao "A1" and the other filters empty, an order with vehicle "XA12" is kept and one
        // with "B3" is dropped.
        task.getrepairOrders().clear();
        for(int i =0;i<task.getrepairOrdersalldata().size();i++)
        {
            // An order is kept only if all four fields contain their filter text; a null field is
            // treated as empty.
            if(fieldContains(task.getrepairOrdersalldata().get(i).getVehicleNumber(), chehao)
                    &&fieldContains(task.getrepairOrdersalldata().get(i).getCustomer().getCName(), kehu)
                    &&fieldContains(task.getrepairOrdersalldata().get(i).getDotName(), wangdiannm)
                    &&fieldContains(task.getrepairOrdersalldata().get(i).getRepairTaskNum(), renwud))
            {
                task.getrepairOrders().add(task.getrepairOrdersalldata().get(i));
            }
        }
        // The adapter may be absent, so notify only when one exists.
        if(task.getOldReturnListFragmentAdapter()!=null){
            task.getOldReturnListFragmentAdapter().notifyDataSetChanged();	}
    }

    /**
     * Case-sensitive substring test in which a null value acts as "": fieldContains(null, "") is
     * true, fieldContains(null, "B") is false, and fieldContains("ABC", "B") is true.
     */
    static boolean fieldContains(String value, String filter)
    {
        return (value == null ? "" : value).contains(filter);
    }

    public void Searchrwwd()
    {
        // Does nothing until the task holds full data and an adapter.
        if(task.getrepairOrdersalldata()!=null&&task.getOldReturnListFragmentAdapter()!=null)
        {
            List<RepairOrder> list =task.getrepairOrdersalldata();
            // Holds one entry per order, in order, duplicates included, so a picker index matches
            // the order index used when a task number is chosen.
            final String[] Renwud =new String[list.size()];
            List<String> Wangdianmlist =new ArrayList<>();
            List<String> Kehulist =new ArrayList<>();
            List<String> ChHaolist =new ArrayList<>();
            for(int i=0;i<Renwud.length;i++)
            {
                Renwud[i] =task.getrepairOrdersalldata().get(i).getRepairTaskNum();
                // The dot-name, customer and vehicle lists keep only the first copy of each value
                // and skip values that TTStringUtil.isNullorEmpty rejects. For example, dot names
                // "X", "X", "Y" give the picker "X", "Y".
                if(!Wangdianmlist.contains(task.getrepairOrdersalldata().get(i).getDotName())&&!TTStringUtil.isNullorEmpty(task.getrepairOrdersalldata().get(i).getDotName()))
                {
                    Wangdianmlist.add(task.getrepairOrdersalldata().get(i).getDotName()) ;
                }
                if(!Kehulist.contains(task.getrepairOrdersalldata().get(i).getCustomer().getCName())&&!TTStringUtil.isNullorEmpty(task.getrepairOrdersalldata().get(i).getCustomer().getCName()))
                {
                    Kehulist.add(task.getrepairOrdersalldata().get(i).getCustomer().getCName()) ;
                }
                if(!ChHaolist.contains(task.getrepairOrdersalldata().get(i).getVehicleNumber())&&!TTStringUtil.isNullorEmpty(task.getrepairOrdersalldata().get(i).getVehicleNumber()))
                {
                    ChHaolist.add(task.getrepairOrdersalldata().get(i).getVehicleNumber()) ;
                }
            }
            // These arrays are final so the anonymous listeners below can read them.
            final String[] Wangdianm =Wangdianmlist.toArray(new String[Wangdianmlist.size()]);
            final String[] Kehu =Kehulist.toArray(new String[Kehulist.size()]);
            final String[] CheHao =ChHaolist.toArray(new String[ChHaolist.size()]);

            Mydialog =new MySearchDialog(getActivity())
            {
                @Override
                protected void settext(EditText ed_chehao, EditText ed_kehu, EditText ed_renwud, EditText ed_wangdianm) {
                    ed_chehao.setText(chehao);
                    ed_chehao.setTag(chehao);
                    ed_kehu.setText(kehu);
                    ed_kehu.setTag(kehu);
                    ed_renwud.setText(renwud);
                    ed_renwud.setTag(renwud);
                    ed_wangdianm.setText(wangdiannm);
                    ed_wangdianm.setTag(wangdiannm);
                }
            };
            // A single listener serves every button in the dialog and tells them apart by view id.
            View.OnClickListener onKeyListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId())
                    {
                        case R.id.bt_wangdianmlist :
                            // A picker only fills its input field; the filter changes only when
                            // submit is pressed.
                            new AlertDialog.Builder(getActivity()).setTitle("选择网点名").setIcon(R.drawable.apply_nu).setItems(Wangdianm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Mydialog.getEd_wangdianm().setText(Wangdianm[which]);
                                }
                            }).show();
                            break;
                        case R.id.bt_chehaolist :
                            new AlertDialog.Builder(getActivity()).setTitle("选择车号").setIcon(R.drawable.apply_nu).setItems(CheHao, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Mydialog.getEd_chehao().setText(CheHao[which]);
                                }
                            }).show();
                            break;
                        case R.id.bt_kehumlist :
                            new AlertDialog.Builder(getActivity()).setTitle("选择客户名").setIcon(R.drawable.apply_nu).setItems(Kehu, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Mydialog.getEd_kehu().setText(Kehu[which]);
                                }
                            }).show();
                            break;
                        case R.id.bt_renwudlist :
                            new AlertDialog.Builder(getActivity()).setTitle("选择任务单").setIcon(R.drawable.apply_nu).setItems(Renwud, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the task number by index from the current task's full
                                    // list; this matches the Renwud entry that was chosen because
                                    // the array holds one entry per order.
                                    Mydialog.getEd_renwud().setText(task.getrepairOrdersalldata().get(which).getRepairTaskNum());
                                }
                            }).show();
                            break;
                        case R.id.submit:
                            // Filters are uppercased but order fields are not, so typing "ab"
                            // stores "AB", which matches vehicle "XAB1" but not "xab1".
                            chehao = Mydialog.getEd_chehao().getText().toString().toUpperCase();
                            renwud = Mydialog.getEd_renwud().getText().toString().toUpperCase();
                            wangdiannm = Mydialog.getEd_wangdianm().getText().toString().toUpperCase();
                            kehu = Mydialog.getEd_kehu().getText().toString().toUpperCase();
                            TTLogUtil.i("chehao"+chehao+"renwud"+renwud+"wangdiannm"+wangdiannm+"kehu"+kehu);
                            // Same matching rule as updateshuju, applied to the newly entered
                            // filters.
                            task.getrepairOrders().clear();
                            for(int i =0;i<task.getrepairOrdersalldata().size();i++)
                            {
                                if(fieldContains(task.getrepairOrdersalldata().get(i).getVehicleNumber(), chehao)
                                        &&fieldContains(task.getrepairOrdersalldata().get(i).getCustomer().getCName(), kehu)
                                        &&fieldContains(task.getrepairOrdersalldata().get(i).getDotName(), wangdiannm)
                                        &&fieldContains(task.getrepairOrdersalldata().get(i).getRepairTaskNum(), renwud))
                                {
                                    task.getrepairOrders().add(task.getrepairOrdersalldata().get(i));
                                }
                            }
                            Mydialog.dismiss();
                            // The displayed list has already been rebuilt, so notifying the
                            // adapter shows the filtered orders.
                            task.getOldReturnListFragmentAdapter().notifyDataSetChanged();
                            break;
                        case R.id.clear:
                            // Resets the shared filters and the inputs but leaves the list as it
                            // is; the empty filters take effect at the next submit or load.
                            chehao = "";
                            renwud = "";
                            wangdiannm = "";
                            kehu = "";
                            Mydialog.getEd_chehao().setText("");
                            Mydialog.getEd_kehu().setText("");
                            Mydialog.getEd_renwud().setText("");
                            Mydialog.getEd_wangdianm().setText("");
                            break;
                        default:
                            break;
                    }
                    // Runs after every button, including the pickers and clear.
                    task.getOldReturnListFragmentAdapter().notifyDataSetChanged();
                }
            };
            // The listener has to be set before show so the dialog's buttons respond.
            Mydialog.setClickListener(onKeyListener);
            Mydialog.setTitle("任务单检索");
            Mydialog.show();
        }
    }



}
