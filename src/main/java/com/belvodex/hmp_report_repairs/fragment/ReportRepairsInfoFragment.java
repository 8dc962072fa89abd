/*
 * Shows and edits the customer, vehicle, service date and repair type of one repair report, and
 * opens attachment screens for it. onCreate makes sure an ApplyCall exists and builds the whole
 * view in initVariable, so onCreateView only returns it. setApplyCall and setEnabled may be called
 * before or after that; they touch the views only once initStatus is true, and otherwise the build
 * step applies the stored values. getApplyCall(false) copies the form fields back into the held
 * ApplyCall, and onActivityResult writes attachment results from the media screens into it.
 */
package com.belvodex.hmp_report_repairs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.config.ReportRepairsConfig;
import com.belvodex.hmp_report_repairs.util.SelectUserRadio;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_report_repairs.vo.RepairVehicle;

import java.io.Serializable;
import java.util.List;

public class ReportRepairsInfoFragment extends Fragment {
    private Context context;
    private View mContentView;
    private EditText custNameEdittext;
    private EditText linkManEdittext;
    private EditText telNumberEdittext;
    private EditText addressEdittext;
    private EditText vehicleNumberEdittext;
    private EditText vehicleTypeEdittext;
    private EditText vehicleDescEdittext;
    private LinearLayout faultDescLinearLayout;
    private Button faultDescAddBtn;
    private EditText subscribeTimeEdittext;
    private LinearLayout statusLinearLayout;
    private EditText statusEdittext;
    /**
     * Becomes true only after every view is looked up in initVariable; before that, the setters
     * just store values because the view fields are still null.
     */
    private boolean initStatus = false;
    /**
     * Default true leaves the form editable, with the add button shown and the status row hidden.
     */
    private boolean enabledStatus = true;

    // 附件
    private final int GET_FILE_LIST = 1001;
    /**
     * The same object is handed to each FaultDescOnClickListener and filled in by getApplyCall and
     * onActivityResult.
     */
    private ApplyCall applyCall;
    private SelectUserRadio repairTypeRadiogroup;

    protected void initVariable() {
        context = getActivity();
        mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_report_repairs_info, null);

        custNameEdittext = (EditText) mContentView.findViewById(R.id.edittext_cust_name);
        linkManEdittext = (EditText) mContentView.findViewById(R.id.edittext_link_man);
        telNumberEdittext = (EditText) mContentView.findViewById(R.id.edittext_tel_number);
        addressEdittext = (EditText) mContentView.findViewById(R.id.edittext_address);
        vehicleNumberEdittext = (EditText) mContentView.findViewById(R.id.edittext_vehicle_number);
        vehicleTypeEdittext = (EditText) mContentView.findViewById(R.id.edittext_vehicle_type);
        vehicleDescEdittext = (EditText) mContentView.findViewById(R.id.edittext_vehicle_desc);
        faultDescLinearLayout = (LinearLayout) mContentView.findViewById(R.id.linearLayout_fault_desc);
        faultDescAddBtn = (Button) mContentView.findViewById(R.id.btn_fault_desc_add);
        subscribeTimeEdittext = (EditText) mContentView.findViewById(R.id.edittext_subscribe_time);
        statusLinearLayout = (LinearLayout) mContentView.findViewById(R.id.linearlayout_status);
        statusEdittext = (EditText) mContentView.findViewById(R.id.edittext_status);
        repairTypeRadiogroup = (SelectUserRadio) mContentView.findViewById(R.id.radiogroup_repair_type);
        repairTypeRadiogroup.addRadioButton("维修", "0", true);
        repairTypeRadiogroup.addRadioButton("保养", "1");

        initStatus = true;
        // Bound to the report held at build time; refreshViewWithDataChange replaces this listener
        // whenever a report is shown, so clicks use the current report.
        faultDescAddBtn.setOnClickListener(new FaultDescOnClickListener(applyCall));

        modeSwitch();
        refreshViewWithDataChange();
    }

    public void setApplyCall(ApplyCall applyCall) {
        this.applyCall = applyCall;
        if (initStatus) {
            refreshViewWithDataChange();
        }
    }


    public void refreshViewWithDataChange() {
        // Only non-null parts are copied, so a report without a customer or vehicle leaves those
        // fields with their previous text.
        if (null != applyCall) {
            if (null != applyCall.getCustomer()) {
                custNameEdittext.setText(applyCall.getCustomer().getCName());
                linkManEdittext.setText(applyCall.getCustomer().getLinkMan());
                telNumberEdittext.setText(applyCall.getCustomer().getMobile());
                addressEdittext.setText(applyCall.getCustomer().getAddress());
            }

            if (null != applyCall.getRepairVehicle()) {
                vehicleDescEdittext.setText(applyCall.getRepairVehicle().getVehicleDescription());
                vehicleNumberEdittext.setText(applyCall.getRepairVehicle().getVehicleNumber());
                vehicleTypeEdittext.setText(applyCall.getRepairVehicle().getVehicleType());
            }

            repairTypeRadiogroup.setCheckByValue(applyCall.getApplyType());
            subscribeTimeEdittext.setText(applyCall.getServiceDate());

            statusEdittext.setText(applyCall.getStateEx());
            // Both attachment entry points get a fresh listener bound to the current report, so
            // its id and attachment list go into the intent.
            faultDescLinearLayout.setOnClickListener(new FaultDescOnClickListener(applyCall));

            faultDescAddBtn.setOnClickListener(new FaultDescOnClickListener(applyCall));
        }
    }

    public void setEnabled(boolean enable) {
        enabledStatus = enable;
        if (initStatus) {
            modeSwitch();
        }
    }

    /**
     * Locked mode disables every input, hides the add button and shows the read-only status row;
     * editable mode reverses the button and status row.
     */
    private void modeSwitch() {
        custNameEdittext.setEnabled(enabledStatus);
        linkManEdittext.setEnabled(enabledStatus);
        telNumberEdittext.setEnabled(enabledStatus);
        addressEdittext.setEnabled(enabledStatus);
        vehicleNumberEdittext.setEnabled(enabledStatus);
        vehicleTypeEdittext.setEnabled(enabledStatus);
        vehicleDescEdittext.setEnabled(enabledStatus);

        subscribeTimeEdittext.setEnabled(enabledStatus);
        repairTypeRadiogroup.setEnabled(enabledStatus);

        if (enabledStatus) {
            faultDescAddBtn.setVisibility(View.VISIBLE);
            statusLinearLayout.setVisibility(View.GONE);

        } else {
            faultDescAddBtn.setVisibility(View.GONE);
            statusLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view built in onCreate; the same instance is returned on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initVariable when none was given, so the first listeners get a non-null ApplyCall.
        if (applyCall == null) {
            applyCall = new ApplyCall();
        }
        initVariable();
    }

    /**
     * With flag false, fills the held ApplyCall with a new Customer and RepairVehicle built from
     * the text fields, plus the service date and checked repair type, and returns it. With flag
     * true the check methods return false, so the customer and vehicle on the held object become
     * null and the method returns null.
     */
    public ApplyCall getApplyCall(boolean flag) {
        if (this.applyCall == null) {
            this.applyCall = new ApplyCall();
        }

        // These run before the check, so the customer and vehicle are overwritten even when null
        // is returned.
        this.applyCall.setCustomer(getCustomer(flag));
        this.applyCall.setRepairVehicle(getRepairVehicle(flag));
        if (checkApplyCall(flag)) {
            this.applyCall.setServiceDate(subscribeTimeEdittext.getText().toString());
            this.applyCall.setApplyType(repairTypeRadiogroup.getCheckedRadioValue());
            return this.applyCall;
        }
        return null;
    }

    /**
     * Passes only when flag is false; checkCustomer and checkRepairVehicle follow the same rule.
     */
    public boolean checkApplyCall(boolean flag) {
        return !flag;
    }

    public boolean checkCustomer(boolean flag) {
        return !flag;
    }

    /**
     * Builds a new Customer from the four customer fields instead of editing the report's own one,
     * so no other customer values are carried over.
     */
    public Customer getCustomer(boolean flag) {
        if (checkCustomer(flag)) {
            Customer customer = new Customer();
            customer.setCName(custNameEdittext.getText().toString());
            customer.setLinkMan(linkManEdittext.getText().toString());
            customer.setMobile(telNumberEdittext.getText().toString());
            customer.setAddress(addressEdittext.getText().toString());

            return customer;
        }

        return null;
    }

    public boolean checkRepairVehicle(boolean flag) {
        return !flag;
    }

    public RepairVehicle getRepairVehicle(boolean flag) {
        if (checkRepairVehicle(flag)) {
            RepairVehicle vehicle = new RepairVehicle();

            vehicle.setVehicleNumber(vehicleNumberEdittext.getText().toString());
            vehicle.setVehicleDescription(vehicleDescEdittext.getText().toString());
            vehicle.setVehicleType(vehicleTypeEdittext.getText().toString());

            return vehicle;
        }
        return null;
    }

    class FaultDescOnClickListener implements View.OnClickListener {

        /**
         * Never null, because a null argument is replaced by an empty ApplyCall, so onClick can
         * always read an id and an attachment list.
         */
        private ApplyCall tmpApplyCall;

        public FaultDescOnClickListener(ApplyCall tmpApplyCall) {
            this.tmpApplyCall = tmpApplyCall;

            if (null == this.tmpApplyCall) {
                this.tmpApplyCall = new ApplyCall();
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            intent.putExtra("fkId", tmpApplyCall.getApplyCallId());
            intent.putExtra("AttachmentList", (Serializable) tmpApplyCall.getAttachmentList());

            // One listener class serves both views: the clicked view's id picks the view screen or
            // the add screen, and only the add screen gets the type code.
            if (v.getId() == R.id.linearLayout_fault_desc) {
                intent.setClass(getActivity(), RepairMediaViewActivity.class);

            } else if (v.getId() == R.id.btn_fault_desc_add) {
                intent.putExtra("type", ReportRepairsConfig.REPORT_REPAIRS);
                intent.setClass(getActivity(), RepairMediaAddActivity.class);
            }

            // Both screens answer under GET_FILE_LIST, which onActivityResult checks.
            startActivityForResult(intent, GET_FILE_LIST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_FILE_LIST) {
            // Attachments are copied into the held ApplyCall only for result code 200;
            // IsAttachment is stored as a string and becomes "0" when the extra is missing.
            if (resultCode == 200) {

                applyCall.setAttachmentList((List) data.getSerializableExtra("FailureList"));
                applyCall.setIsAttachment("" + data.getIntExtra("IsAttachment", 0));
            }
        }
    }
}
