/*
 * Shows a repair task's customer details and lets the user edit the customer name, contact person
 * and mobile number, then submit them. onCreate reads the task id from the intent, shows a wait
 * layer and starts MyAsyncTask, which loads the task through CommonService and fills the views,
 * the shared Mycustomer object and the stored phone numbers. The save button runs SaveInfo, which
 * writes the edited text into Mycustomer, wraps it with the task id in a CreateRepairTaskCustomer
 * and posts it in the background. The activity finishes only when the server answers with tag "1".
 * The phone icons dial either stored numbers or the mobile box text, and the fault widget opens
 * the media viewer.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.RepairTaskInfoById;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 审核人
     */
    private TextView detail_type_textView;

    /**
     * Taken from the intent extra "RepairTaskId"; used for the load, as the fkId handed to the
     * media viewer and in the save request.
     */
    private String repairTaskId = "";
    /**
     * 故障描述
     */
    private FaultFlagWidget add_newtask_gzms;
    /**
     * Handed to the media viewer as an extra; it is created empty in initGui and replaced by
     * another empty list after the load.
     */
    private List<Attachment> attachmentList;
    private CommonService repairCommonService;
    private MapWidget mapWidget;
    private TextView Dotname;
    private EditText custName, linkMan, mobileNum;
    private ImageView linkcall;
    private Button Saveinfo, Cancle;
    /**
     * Rebuilt on every save; the background save task reads this field rather than a local copy.
     */
    private CreateRepairTaskCustomer cinfo;
    private TextView Salescompany_textview;
    private TextView Applicant_textview;
    /**
     * 审核人手机
     */
    private ImageView AuditorTel;
    /**
     * 申请人手机
     */
    private ImageView CreateUserTel;
    /**
     * 审核人电话
     */
    private String A_Tel;
    /**
     * 申请人电话
     */
    private String C_Tel;
    /**
     * 联系人电话
     */
    private String Mob_tel;
    /**
     * Stays null until the detail load returns a result; SaveInfo writes into this object, so
     * it refuses to submit while this is null.
     */
    private Customer Mycustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.activity_task_change_details);
        setTitleText(R.string.lead_task_info);
        hideRightButton();
        repairTaskId = getIntentStringValue("RepairTaskId");
        repairCommonService = new CommonService(this);
        // The wait layer is closed in MyAsyncTask.onPostExecute whether or not a result arrives.
        showWaitLayer();
        // Must run before the task starts, because onPostExecute writes into the views looked up
        // here.
        initGui();
        new MyAsyncTask(repairTaskId).executeTask(new Void[0]);
    }

    //初始化界面
    protected void initGui() {
        Cancle = (Button) this.findViewById(R.id.cancel_btn);
        Saveinfo = (Button) this.findViewById(R.id.saveinfo);
        custName = (EditText) this.findViewById(R.id.custname_textview);
        linkMan = (EditText) this.findViewById(R.id.linkman_textview);
        mobileNum = (EditText) this.findViewById(R.id.mobilenum_textview);
        mapWidget = (MapWidget) this.findViewById(R.id.widget_map);
        Dotname = (TextView) findViewById(R.id.dot_name);
        linkcall = (ImageView) this.findViewById(R.id.linkcall);
        // The map only displays the customer's location; address editing is turned off.
        mapWidget.setAddressEnabled(false);
        add_newtask_gzms = (FaultFlagWidget) this.findViewById(R.id.add_newtask_gzms);
        detail_type_textView = (TextView) (this.findViewById(R.id.detail_type_textView));
        attachmentList = new ArrayList<Attachment>();
        Salescompany_textview = (TextView) (this.findViewById(R.id.Salescompany_textview));
        Applicant_textview = (TextView) (this.findViewById(R.id.Applicant_textview));
        AuditorTel = (ImageView) this.findViewById(R.id.im_auditortel);
        CreateUserTel = (ImageView) this.findViewById(R.id.im_createusertel);

        // All six views share this activity as listener, and onClick tells them apart by view id.
        AuditorTel.setOnClickListener(this);
        CreateUserTel.setOnClickListener(this);
        linkcall.setOnClickListener(this);
        add_newtask_gzms.setOnClickListener(this);
        Cancle.setOnClickListener(this);
        Saveinfo.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.add_newtask_gzms) {
            //实例化Intent
            Intent intent = new Intent();
            intent.putExtra("fkId", repairTaskId);
            intent.putExtra("AttachmentList", (Serializable) attachmentList);
            intent.setClass(TaskDetailChangeActivity.this, RepairMediaViewActivity.class);
            //启动
            startActivity(intent);
        } else if (v.getId() == R.id.im_auditortel) {
            CallPhone(A_Tel);
        } else if (v.getId() == R.id.im_createusertel) {
            CallPhone(C_Tel);
        } else if (v.getId() == R.id.linkcall) {
            // Dials the current text of the edit box, so a number the user has just typed is used
            // rather than the loaded Mob_tel.
            CallPhone(mobileNum.getText().toString());
        } else if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.saveinfo) {
            SaveInfo();
        }
    }

    /**
     * 客户信息变更提交
     */
    private void SaveInfo() {
        // Null while the load is still running or after it returned no result, so nothing can be
        // saved without loaded data.
        if (Mycustomer == null) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        cinfo = new CreateRepairTaskCustomer();
        // Only an exact empty string is rejected; a value of spaces, e.g. "  ", passes the check.
        if (!custName.getText().toString().equals("") && !linkMan.getText().toString().equals("") && !mobileNum.getText().toString().equals("")) {
            // The edits go into the loaded Customer object, so any other values the load put in it
            // are sent back unchanged.
            Mycustomer.setCName(custName.getText().toString());
            Mycustomer.setLinkMan(linkMan.getText().toString());
            Mycustomer.setMobile(mobileNum.getText().toString());
            cinfo.setCustomer(Mycustomer);
            cinfo.setRepairTaskId(repairTaskId);
            // Runs SaveCustomerInfo off the UI thread and reports the outcome on the UI thread.
            new AsyncTask<Void, Void, BaseInputEntity<String>>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected BaseInputEntity<String> doInBackground(Void... Voids) {
                    return repairCommonService.SaveCustomerInfo(cinfo);
                }

                @Override
                protected void onPostExecute(BaseInputEntity<String> result) {
                    // Tag "1" means success: toast and close the screen. Any other tag shows the
                    // server's message if present, and a null result shows the generic failure
                    // text.
                    if ((result != null) && result.getTag().equals("1")) {
                        Toast.makeText(TaskDetailChangeActivity.this, "修改成功", 1000).show();
                        finish();
                    } else if ((result != null) && (!result.getTag().equals("1"))) {
                        if (result.getMessage() != null)
                            Toast.makeText(TaskDetailChangeActivity.this, result.getMessage(), 1000).show();
                        else
                            Toast.makeText(TaskDetailChangeActivity.this, "提交失败", 1000).show();
                    } else {
                        Toast.makeText(TaskDetailChangeActivity.this, "提交失败", 1000).show();
                    }
                }
            }.execute();
        } else {
            Toast.makeText(this, "用户名,联系人,联系电话 不能为空", 1000).show();
        }

    }

    /**
     * 拨打电话
     *
     * @param Tel
     */
    private void CallPhone(String Tel) {
        // A null or empty number only shows the "no number" toast; otherwise a tel: URI is built
        // and a direct-call intent is started.
        if (null != Tel && !Tel.equals("")) {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Tel));
            startActivity(phoneIntent);
        } else {
            Toast.makeText(this, "暂无号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request body for the save, pairing the task id with the edited customer.
     */
    public class CreateRepairTaskCustomer {

        public String getRepairTaskId() {
            return RepairTaskId;
        }

        public void setRepairTaskId(String repairTaskId) {
            RepairTaskId = repairTaskId;
        }

        public Customer getCustomer() {
            return Customer;
        }

        public void setCustomer(Customer customer) {
            Customer = customer;
        }

        private String RepairTaskId;

        //客户对象
        private Customer Customer;
    }

    /**
     * 客户详细
     */
    private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<RepairTaskInfoById>> {
        /**
         * Shadows the activity's field of the same name; it holds the id passed in at
         * construction.
         */
        String repairTaskId;

        public MyAsyncTask(String repairTaskId) {
            this.repairTaskId = repairTaskId;
        }

        @Override
        protected BaseInputEntity<RepairTaskInfoById> doInBackground(Void... voids) {
            return repairCommonService.getRepairTaskById(repairTaskId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(BaseInputEntity<RepairTaskInfoById> result) {
            super.onPostExecute(result);

            // With a null result or null payload every field stays blank and Mycustomer stays
            // null, so SaveInfo refuses to submit.
            if (result != null && result.getResult() != null) {
                RepairTaskInfoById repairTaskInfoById = result.getResult();
                Customer customer = repairTaskInfoById.getCustomer();
                //设置申请人
                Applicant_textview.setText(repairTaskInfoById.getCreateUserName());
                // An empty Customer stands in when the task has none, so the view setters and a
                // later save still have an object to work with.
                if (customer == null) {
                    customer = new Customer();
                }
                // From here on SaveInfo writes into this same object.
                Mycustomer = customer;
                //设置客户名
                custName.setText(customer.getCName());

                Dotname.setText(result.getResult().getDotName());
                //设置联系人
                linkMan.setText(customer.getLinkMan());
                //地址标注
                mapWidget.initViewLocationView(customer);
                //设置电话
                mobileNum.setText(customer.getMobile());
                Mob_tel = customer.getMobile();
                //审核人
                detail_type_textView.setText(repairTaskInfoById.getAuditorName());
                //故障描述
                add_newtask_gzms.setFlagType(Integer.parseInt(repairTaskInfoById.getIsAttachment()));
                // Kept for the phone icons; until the load sets them they are null and CallPhone
                // shows the no-number toast.
                A_Tel = repairTaskInfoById.getAuditorTel();
                C_Tel = repairTaskInfoById.getCreateUserTel();
                attachmentList = new ArrayList<Attachment>();
            }
            closeWaitLayer();
        }
    }

}
