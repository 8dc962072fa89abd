/*
 * Builds the knowledge-base home screen: up to three product rows, a contact list, and buttons
 * that open the product, training-material and maintenance screens. onCreate binds views and
 * listeners once, through initVariable and then initContentView. Each onResume shows the wait
 * layer and starts two KnowledgeBaseAsyncTask instances, one per AsyncTaskFlag. Each task fetches
 * from KnowledgeService in doInBackground, then in onProcessingResult branches on its flag to fill
 * the product rows or the contact list, and finally closes the wait layer. The products field is
 * shared between that result handler and the row click listeners, which read it only when a row is
 * tapped.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.adapter.ConnectionInfoAdapter;
import com.belvodex.hmp_knowledge_base.service.KnowledgeService;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.ActionSheetUtils;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.List;

/**
 * 
 * description: 知识库主界面
 * 
 */
public class KnowledgeBaseActivity extends HlmipBaseActivity implements View.OnClickListener {

    // xml开始
    private LinearLayout product1LL, product2LL, product3LL; // 产品栏布局
    private TextView product1TV, product2TV, product3TV; // 产品名
    private Button productMoreBtn; // 更多产品跳转按钮
    private ListView connectionInfoLV; // 联系人信息列表
    private LinearLayout combustionLL, electricLL, tractorLL;
    private Button btn_Training_materials_more, btn_maintenance_information;
    private LinearLayout lin_maintenance_information;
    private ScrollView sv;
    // xml结束

    private KnowledgeService knowledgeService; // 业务层
    /**
     * Holds the last product result that was non-null with a non-null list; row listeners index
     * into it at click time, and each row is shown only when the list has an entry at that index.
     */
    private BaseInputEntity<List<KeyValueEntitry<Long>>> products; // 产品
    /**
     * Passed to setId in initVariable as this screen's identifier.
     */
    private String ID = "KnowledgeBase"; // 界面编号
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_base);
        getSupportActionBar().hide();// 去掉标题
        
        // initVariable must run first, because initContentView registers listeners on the views it
        // finds; in the reverse order those fields would still be null.
        initVariable();
        initContentView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The wait layer is shown once, but both tasks call closeWaitLayer when they finish, so
        // the first task to finish hides it.
        showWaitLayer();
        
        // 获得产品列表
        new KnowledgeBaseAsyncTask(AsyncTaskFlag.GET_PRODUCT_LIST).executeTask();
        // 获得联系人信息列表
        new KnowledgeBaseAsyncTask(AsyncTaskFlag.GET_CONNECTION_INFO).executeTask();
    }

    @Override
    public void initVariable()
    {
        setId(ID);
        // 页面元素
        sv = (ScrollView) findViewById(R.id.sv);
        productMoreBtn = (Button) findViewById(R.id.btn_product_more);
        btn_Training_materials_more = (Button) findViewById(R.id.btn_Training_materials_more);
        btn_maintenance_information = (Button) findViewById(R.id.btn_maintenance_information);
        lin_maintenance_information = (LinearLayout) findViewById(R.id.lin_maintenance_information);
        AppHelper.getInstance().getAppId().equals("HMP_003");
     
        product1LL = (LinearLayout) findViewById(R.id.ll_product1);
        product2LL = (LinearLayout) findViewById(R.id.ll_product2);
        product3LL = (LinearLayout) findViewById(R.id.ll_product3);
        product1TV = (TextView) findViewById(R.id.tv_product1);
        product2TV = (TextView) findViewById(R.id.tv_product2);
        product3TV = (TextView) findViewById(R.id.tv_product3);
        // 保养信息
        combustionLL = (LinearLayout) findViewById(R.id.ll_combustion);
        electricLL = (LinearLayout) findViewById(R.id.ll_electric);
        tractorLL = (LinearLayout) findViewById(R.id.ll_tractor);
        // 联系信息
        connectionInfoLV = (ListView) findViewById(R.id.lv_contact_info);
        
        // One service instance is shared by both task types in doInBackground.
        knowledgeService = new KnowledgeService(getmContext());
        products = new BaseInputEntity<List<KeyValueEntitry<Long>>>();
    }

    @Override
    public void initContentView() {
        sv.smoothScrollTo(0, 0);
        productMoreBtn.setOnClickListener(this);
        btn_Training_materials_more.setOnClickListener(this);
        btn_maintenance_information.setOnClickListener(this);
        combustionLL.setOnClickListener(this);
        electricLL.setOnClickListener(this);
        tractorLL.setOnClickListener(this);
        // The tapped item is cast to KeyValueEntitry<String> and its value is shown as a phone
        // number in an action sheet. The adapter set in the GET_CONNECTION_INFO branch must
        // therefore return such entries from getItem.
        connectionInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                String phoneNum = (String) ((KeyValueEntitry<String>)((Adapter)parent
                        .getAdapter()).getItem(position)).getValue();
                ActionSheetUtils.showActionSheet(KnowledgeBaseActivity.this, phoneNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single Intent is built per click, and each branch sets its target and extras; a view
        // id that matches no branch starts nothing.
        Intent intent = new Intent();
        int id = v.getId();
        // The training-materials button opens ProductDetailListActivity with node id "5005" under
        // "data", the same target and extra key that the more-products button uses with "5001".
        if (id == R.id.btn_Training_materials_more) {
            intent.setClass(getmContext(), ProductDetailListActivity.class);       
            intent.putExtra("data", "5005");// 传递节点ID
            startActivity(intent);
        } else if (id == R.id.btn_maintenance_information) {
            intent.setClass(getmContext(), TrainingMaterialsListActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_product_more) {
            intent.setClass(getmContext(), ProductDetailListActivity.class);       
            intent.putExtra("data", "5001");// 传递节点ID
            startActivity(intent);
        } else if (id == R.id.ll_combustion) {
            intent.setClass(getmContext(), MaintenanceActivity.class);
            intent.putExtra("id", "500201");
            startActivity(intent);
        } else if (id == R.id.ll_electric) {
            intent.setClass(getmContext(), MaintenanceActivity.class);
            intent.putExtra("id", "500202");
            startActivity(intent);
        } else if (id == R.id.ll_tractor) {
            intent.setClass(getmContext(), MaintenanceActivity.class);
            intent.putExtra("id", "500203");
            startActivity(intent);
        }        
    }
    
    /**
     * 异步任务标志，用于在触发 onProcessingResult() 时选择对应返回结果处理分支。
     */
    enum AsyncTaskFlag {
        GET_PRODUCT_LIST, // 获取产品列表
        GET_CONNECTION_INFO, // 获取联系信息
    }

    /**
     * 在非界面线程中请求相关数据，并更新结果数据对应的UI界面 这些数据包括： 1、产品列表 2、联系信息列表
     * 
     */
    private class KnowledgeBaseAsyncTask extends CustomAsyncTask {
        /**
         * Set at construction; it selects both the request made in doInBackground and the branch
         * taken in onProcessingResult.
         */
        AsyncTaskFlag flag;
        
        public KnowledgeBaseAsyncTask(AsyncTaskFlag flag) {
            this.flag = flag;
        }
        
        /**
         * Runs for every task, whatever its flag, so each launch resets the three product rows to
         * empty and hidden until a product result shows them again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 初始化产品栏
            product1TV.setText("");
            product2TV.setText("");
            product3TV.setText("");
            product1LL.setVisibility(View.GONE);
            product2LL.setVisibility(View.GONE);
            product3LL.setVisibility(View.GONE);
        }
  
        @Override
        protected Object doInBackground(Object[] params) {
            // Stays null for any flag that has no case below.
            Object result = null;
            switch (flag) {
            case GET_PRODUCT_LIST:
                result = knowledgeService.getStdItemById("5001");
                break;
            case GET_CONNECTION_INFO:
                result = knowledgeService.getStdItemEx("5003");
                break;
            default:
                break;
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // Generic types are erased at runtime, so this one cast also serves the contact
            // branch, whose entries are later read with String values by the list click listener.
            BaseInputEntity<List<KeyValueEntitry<Long>>> detailResult = (BaseInputEntity<List<KeyValueEntitry<Long>>>) result;
            switch (flag) {
            case GET_PRODUCT_LIST:
                // On a null result or a null list, the rows stay hidden from onPreExecute and
                // products keeps its previous value.
                if (detailResult == null || detailResult.getResult() == null)
                    break;
                // Example: with a size of 2, rows 1 and 2 are filled and row 3 stays hidden;
                // entries beyond the third are never shown.
                products = detailResult;
                // 将产品列表内容更新到UI界面
                int size = detailResult.getResult().size();
                if (size >= 1) {
                    product1TV.setText(detailResult.getResult().get(0).getKey());
                    // The listener reads products rather than detailResult, so a click uses
                    // whichever list was stored most recently.
                    product1LL.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getmContext(), ProductDetailListActivity.class);
                            intent.putExtra("data", products.getResult().get(0).getValue()); // 传递产品ID
                            startActivity(intent);
                        }
                    });
                    product1LL.setVisibility(View.VISIBLE);
                }
                if (size >= 2) {
                    product2TV.setText(detailResult.getResult().get(1).getKey());
                    product2LL.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getmContext(), ProductDetailListActivity.class);
                            intent.putExtra("data", products.getResult().get(1).getValue()); // 传递产品ID
                            startActivity(intent);
                        }
                    });
                    product2LL.setVisibility(View.VISIBLE);
                }
                if (size >= 3) {
                    product3TV.setText(detailResult.getResult().get(2).getKey());
                    product3LL.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getmContext(), ProductDetailListActivity.class);
                            intent.putExtra("data", products.getResult().get(2).getValue()); // 传递产品ID
                            startActivity(intent);
                        }
                    });
                    product3LL.setVisibility(View.VISIBLE);
                }
                break;
            // A null contact list leaves any earlier adapter in place.
            case GET_CONNECTION_INFO:
                if (detailResult.getResult() != null)
                    // 将联系相关信息更新到UI界面
                    connectionInfoLV.setAdapter(new ConnectionInfoAdapter(
                            getmContext(), detailResult.getResult()));
                break;
            default:
                break;
            }
            // Inside the switch, break only leaves the switch, so this still runs when the product
            // result was skipped as null.
            closeWaitLayer();
        }
    }
}
