/*
 * Shows the child entries of one product and opens a web page for whichever entry the user taps.
 * onCreate binds the list view and reads the product id from the "data" extra. A background task
 * then fetches the entries through KnowledgeService, fills the shared data list and builds the
 * adapter. The click listener reads that same list by position, so each row maps to the entry at
 * the index the adapter was built from.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.adapter.ProductDetailListAdapter;
import com.belvodex.hmp_knowledge_base.config.KnowledgeConfig;
import com.belvodex.hmp_knowledge_base.service.KnowledgeService;
import com.belvodex.hmp_knowledge_base.vo.TreelistEntitry;
import com.belvodex.hmp_tools.activity.BaseWebViewActivity;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailListActivity extends HlmipBaseActivity {

    private ListView productListLV;
    private String productId;
    private List<TreelistEntitry> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initVariable, because findViewById only finds views in the
        // content that has already been inflated.
        setContentView(R.layout.activity_detail_list);
        initVariable();
        initContentView();
    }

    @Override
    public void initVariable() {
        productListLV = (ListView) findViewById(R.id.lv_list);
        // Holds the product id sent by ProductListActivity, which is the Value of the
        // KeyValueEntitry the user tapped there.
        productId = (String) getIntent().getSerializableExtra("data");
        data = new ArrayList<>();
    }

    @Override
    public void initContentView() {
        // The request starts before the listener is attached, and rows only appear once
        // onProcessingResult sets an adapter.
        new ProductDetailListTask().executeTask();
        productListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent it = new Intent();
                it.setClass(getmContext(), BaseWebViewActivity.class);
                // For an entry with id 42 this gives the web root followed by
                // KnowledgeBase/Detail.aspx?id=42, and the token is then added as a second query
                // parameter.
                String detailUrl = new StringBuilder(String.valueOf(AppHelper.getInstance().getWebUrl()))
                    .append(KnowledgeConfig.KNOWLEDGEBASE_ADDRESS).append(data.get(position).getId())
                    .toString();
                String url = detailUrl + "&token=" + AppHelper.getInstance().getToken();
                // The token is kept out of the log output
                LogHelper.i("url", detailUrl);
                Log.i("url", detailUrl);
                it.putExtra("url", url);
                startActivity(it);
            }
        });
    }

    private class ProductDetailListTask extends CustomAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            KnowledgeService stdItemService = new KnowledgeService(getmContext());
            return stdItemService.getStdItemDetailList(productId);
        }

        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // Clearing first makes a repeated run replace the rows rather than append to them, and
            // a null result list leaves the view empty.
            data.clear();
            List<TreelistEntitry> temp = ((BaseInputEntity<List<TreelistEntitry>>) result).getResult();
            if (temp != null) {
                data.addAll(temp);
            }
            productListLV.setAdapter(new ProductDetailListAdapter(data));
        }
    }
}
