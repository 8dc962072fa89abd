/*
 * Lets the user build a list of repair order rows: tapping the add area opens the failure tree, a
 * last-level choice opens an add dialog, and the returned RepairOrderItem is both shown as an
 * inflated row in addll1 and appended to a RepairOrderInfoById the fragment owns. Row views and
 * list entries stay in the same order because each row is inserted at the list's current size and
 * a delete removes both together. Each row edits its own item in place: the repair and settlement
 * type pickers write their choice into it, and its attachment button hands the item to
 * RepairMediaAddActivity.
 */
package com.belvodex.hmp_base_to_003_004.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderInfoById;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_base_to_003_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_base_to_003_004.util.failuretree.OnFailureTreeDialogItemClickListener;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_tools.fragment.BaseFragment;
import com.belvodex.hmp_tools.util.DialogHelper;
import com.belvodex.hmp_tools.view.FaultFlagWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout addClaimPart;
    private LinearLayout addll1;

    /**
     * Null when the host activity is another type; every label and picker below that needs it is
     * then skipped.
     */
    private Hmp003004BaseActivtiy mActivity;

    private RepairOrderInfoById repairOrderInfoById;
    private List<FailItem> faileItemList;

    private CommonService commonService;


    /**
     * rootView must be inflated before initVariable, which looks views up in it, and initVariable
     * must run before initContentView, which wires addClaimPart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_device, container,
                false);
        initVariable();
        initContentView();
        return rootView;
    }

    @Override
    public void initVariable() {


        if (getActivity() instanceof Hmp003004BaseActivtiy) {
            mActivity = (Hmp003004BaseActivtiy) getActivity();
        }

        // The service is kept for the fault lookup each new row makes in addView.
        commonService = new CommonService(getActivity());
        // The fault tree offered by the add dialog comes from local storage for this code and is
        // loaded once, when the view is created.
        faileItemList = commonService.getFaultItemListInLocal("2000");
        // The rows added here go to an order of this fragment's own, which starts empty.
        repairOrderInfoById = new RepairOrderInfoById();
        repairOrderInfoById.setItemList(new ArrayList<RepairOrderItem>());


        addClaimPart = (LinearLayout) rootView.findViewById(R.id.add_claimPart);
        addll1 = (LinearLayout) rootView.findViewById(R.id.addll1);

    }

    @Override
    public void initContentView() {
        addClaimPart.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only addClaimPart has this fragment as its click listener.
        if (v.getId() == R.id.add_claimPart) {
            FailureTreeHelper.showFailureTreeDialog(
                    getActivity(),
                    faileItemList,
                    commonService,
                    new OnFailureTreeDialogItemClickListener.DoSomething() {
                        // Only a last-level choice goes on to the add dialog; choosing a node
                        // above it leaves the order unchanged.
                        @Override
                        public void notLastToDo(FailItem faileItem) {

                        }

                        @Override
                        public void lastToDo(FailItem faileItem) {
                            FailureTreeHelper.addFailureDialog(getActivity(), faileItem,
                                    new FailureTreeHelper.AddFailureInterface<RepairOrderItem>() {
                                        @Override
                                        public void getRepairOrderItem(RepairOrderItem repairOrderItem) {
                                            // Each chosen item becomes a row of the fragment's
                                            // order.
                                            if (repairOrderInfoById != null && repairOrderInfoById.getItemList() != null) {
                                                // The row is placed before the item is appended, so
                                                // it uses the pre-append size: with two rows
                                                // already, both indexes are 2 and the new row lands
                                                // last.
                                                addView(repairOrderItem, repairOrderInfoById.getItemList().size());
                                                repairOrderInfoById.getItemList().add(repairOrderItem);
                                            }

                                        }

                                    });
                        }
                    });
        }

    }

    /**
     * point must lie between 0 and addll1's child count, or inserting the row throws; callers pass
     * the item list's size, which matches the row count while addll1 holds only rows.
     */
    public void addView(final RepairOrderItem repairOrderItem, final int point) {
        // Inflating with a null parent drops the row root's layout_ attributes; addll1.addView
        // later gives the row default LinearLayout params.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fieldmaintenance_addview_edit, null);
        TextView gzfl = (TextView) view.findViewById(R.id.gzfl_textView);
        TextView mc = (TextView) view.findViewById(R.id.mc_editText);
        FaultFlagWidget item_attachment = (FaultFlagWidget) view
                .findViewById(R.id.widget_attachment);
        TextView tjh = (TextView) view.findViewById(R.id.tjh_editText);
        TextView applyNum = (TextView) view.findViewById(R.id.apply_num_editText);
        TextView dw = (TextView) view.findViewById(R.id.dw_editText);
        TextView planNum = (TextView) view.findViewById(R.id.plan_num_editText);

        ImageView sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
        // ll1 is the header that stays visible and ll2 the collapsible details; both are captured
        // by the click listener below.
        final LinearLayout ll1 = (LinearLayout) view
                .findViewById(R.id.ll1);
        final LinearLayout ll2 = (LinearLayout) view
                .findViewById(R.id.ll2);

        //维修类型
        TextView repairTypeTV = (TextView) view.findViewById(R.id.repairType_textView);
        final LinearLayout settlementTypeLinearLayout = (LinearLayout) view.findViewById(R.id.settlementType_linearLayout);
        final TextView settlementTypeTV = (TextView) view.findViewById(R.id.settlementType_editText);


        // A fault class with no local match gets an empty FailItem, so the label shows an empty
        // item's text instead of failing on null.
        FailItem faileItem = commonService.getFaultItemById(repairOrderItem.getFaultClass());
        if (faileItem == null) {
            faileItem = new FailItem();
        }
        gzfl.setText(faileItem.getSText());

        planNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Item values are copied into the views once, when the row is built; the pickers below
        // update their own labels as they change the item.
        mc.setText(repairOrderItem.getMaterialName());
        tjh.setText(repairOrderItem.getMaterialNum());
        applyNum.setText(repairOrderItem.getApplyAmount());
        dw.setText(repairOrderItem.getUnit());
        planNum.setText(repairOrderItem.getPlanAmount());


        item_attachment.setFlagType(repairOrderItem.getIsAttachment());
        item_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("fkId", repairOrderItem.getRepairOrderItemId());
                intent.putExtra("type", 3);
                // The cast throws ClassCastException if the item's list is not Serializable; a
                // null list is passed on as null.
                intent.putExtra("AttachmentList",
                        (Serializable) repairOrderItem.getAttachmentList());
                intent.setClass(getActivity(), RepairMediaAddActivity.class);
                // point, the row's index when it was added, is passed as the request code; a row
                // deleted above it shifts it.
                startActivityForResult(intent, point);
            }
        });


        // Tapping the header toggles the detail section ll2 and swaps the arrow icon: sp_click2
        // while collapsed, sp_click1 while expanded.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll2.getVisibility() == View.VISIBLE) {
                    ll2.setVisibility(View.GONE);
                    sp_xq_imbtn.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.sp_click2));
                    sp_xq_imbtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    sp_xq_imbtn.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.sp_click1));
                    sp_xq_imbtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
        // The header and the whole row each get their own listener bound to the row view, so a
        // long press on either deletes the same row.
        ll1.setOnLongClickListener(new OnLongClickListener(view));
        view.setOnLongClickListener(new OnLongClickListener(view));

        // The label is replaced only when the activity maps the item's repair type to non-empty
        // text; otherwise the layout's own text and color stay.
        if (mActivity != null && !"".equals(mActivity.getRepairType(repairOrderItem.getRepairType()))) {
            repairTypeTV.setText(mActivity.getRepairType(repairOrderItem.getRepairType()));
            repairTypeTV.setTextColor(getResources().getColor(android.R.color.black));
        }

        // A settlement type applies only to repair type id "2"; the picker below repeats this
        // test, so both must change together.
        if ("2".equals(repairOrderItem.getRepairType())) {
            settlementTypeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            settlementTypeLinearLayout.setVisibility(View.GONE);
        }
        if (mActivity != null && !"".equals(mActivity.getSettlementType(repairOrderItem.getSettlementType()))) {
            settlementTypeTV.setText(mActivity.getSettlementType(repairOrderItem.getSettlementType()));
            settlementTypeTV.setTextColor(getResources().getColor(android.R.color.black));
        }


        repairTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<BaseItem> repairTypeList = FailureTreeHelper.getRepairTypeList(getActivity());
                AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(getActivity());
                chooseRepairType.setTitle(R.string.wxlx);

                final TextView repairTypeTV = (TextView) view;


                // Without mActivity no dialog is shown, so the tap does nothing.
                if (mActivity != null) {
                    String[] repairType = mActivity.getStringArray(repairTypeList);
                    chooseRepairType.setItems(repairType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    // arg1 indexes repairTypeList directly, so the names array
                                    // must follow the list's order one to one.
                                    repairTypeTV.setTag(repairTypeList.get(arg1).getId());
                                    repairTypeTV.setText(repairTypeList.get(arg1).getName());
                                    repairTypeTV.setTextColor(getResources().getColor(android.R.color.black));
                                    // repairOrderItem is the same object held in the order list,
                                    // so the choice reaches the order without further copying.
                                    repairOrderItem.setRepairType(repairTypeList.get(arg1).getId());

                                    if ("2".equals(repairTypeList.get(arg1).getId())) {
                                        settlementTypeLinearLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        settlementTypeLinearLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                    chooseRepairType.create().show();
                }
            }
        });

        settlementTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built fresh on each tap, like the repair type list; arg1 indexes it the same
                // way, so its order must match the names shown.
                final List<BaseItem> settlementTypeList = FailureTreeHelper.getSettlementTypeList(getActivity());
                AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(getActivity());
                chooseRepairType.setTitle(R.string.jslx);

                final TextView settlementTypeTV = (TextView) view;

                if (mActivity != null) {
                    String[] payType = mActivity.getStringArray(settlementTypeList);
                    chooseRepairType.setItems(
                            payType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    settlementTypeTV.setTag(settlementTypeList.get(arg1).getId());
                                    settlementTypeTV.setText(settlementTypeList.get(arg1).getName());
                                    settlementTypeTV.setTextColor(getResources().getColor(android.R.color.black));
                                    // Choosing a settlement type leaves the repair type alone; the
                                    // section's visibility is decided only by the repair type.
                                    repairOrderItem.setSettlementType(settlementTypeList.get(arg1).getId());
                                }
                            });
                    chooseRepairType.create().show();
                }
            }
        });

        // The tag links the row to its item; the delete confirm uses it to remove the item from
        // the order list.
        view.setTag(repairOrderItem);

        addll1.addView(view, point);
    }

    /**
     * Asks for confirmation before removing the row view from addll1 and its item from the order.
     */
    private class OnLongClickListener implements View.OnLongClickListener {
        /**
         * The row to delete, which differs from the view that was long-pressed when the header's
         * listener fires.
         */
        View view = null;

        public OnLongClickListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onLongClick(View v) {
            DialogHelper.Confirm(getActivity(), R.string.delect,
                    R.string.whether_delect_this_data, R.string.confrim,
                    new DialogInterface.OnClickListener() {
                        // List.remove(Object) drops the first element equal to the tag, so the tag
                        // must be the item itself, as set in addView.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The item leaves the order with its row, so a row added later
                            // still goes in at its item's list index.
                            repairOrderInfoById.getItemList().remove(view.getTag());
                            addll1.removeView(view);
                        }
                    }, R.string.cancel, null);
            // Returning false leaves the long press unconsumed, so the framework may still run its
            // own long-press handling on the view.
            return false;
        }
    }

}
