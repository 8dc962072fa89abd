/*
 * Shows a maintenance tree for the node id received in the "id" extra. initContentView launches
 * WxalAsyncTask with that id. The task fetches a flat TreelistEntitry list from KnowledgeService,
 * appends each item's count to its name, and hands the list to WxalTreeAdapter. Tapping a leaf
 * node opens ProductDetailListActivity with that node's id.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.adapter.WxalTreeAdapter;
import com.belvodex.hmp_knowledge_base.service.KnowledgeService;
import com.belvodex.hmp_knowledge_base.vo.TreelistEntitry;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * description: 保养信息
 * 
 */
public class MaintenanceActivity extends HlmipBaseActivity {

    // xml开始
    private ListView treeLV;
    // xml结束

    private List<TreelistEntitry> list;
    /**
     * Created once, on the first result, and bound to treeLV together with the leaf-click
     * listener.
     */
    private WxalTreeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        initVariable();
        initContentView();
    }

    @Override
    public void initVariable() {
        treeLV = (ListView) findViewById(R.id.lv_tree);
        list = new ArrayList<TreelistEntitry>();
    }

    @Override
    public void initContentView() {
        // String.valueOf in doInBackground turns a missing extra into the text "null" before it
        // reaches the service.
        new WxalAsyncTask().executeTask(getIntent().getStringExtra("id"));
    }

    /**
     * 保养信息树形目录列表任务
     * 
     */
    public class WxalAsyncTask extends CustomAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return new KnowledgeService(MaintenanceActivity.this).getStdItemList(String.valueOf(params[0]));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // The fetched items are appended to the list that the adapter is built from.
            list.addAll(((BaseInputEntity<List<TreelistEntitry>>) result)
                    .getResult());
            // 将文档数量加到内容之后
            for (TreelistEntitry item : list) {
                // Example: an item named "Engine" with a count of 3 becomes "Engine(3)"; a count
                // of 0 or less leaves the name unchanged.
                if (item.getCount() > 0)
                    item.setName(item.getName() + "(" + item.getCount() + ")");
            }
            // The adapter constructor can throw IllegalAccessException; it is only printed, and
            // treeLV is then left without an adapter.
            try {
                if (mAdapter == null) {
                    mAdapter = new WxalTreeAdapter<TreelistEntitry>(treeLV,
                            MaintenanceActivity.this, list, 0);
                    treeLV.setAdapter(mAdapter);
                    mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            // Only leaf taps start an activity; taps on other nodes start nothing
                            // here.
                            if (node.isLeaf()) {
                                Intent intent = new Intent();
                                intent.setClass(getmContext(),
                                        ProductDetailListActivity.class);
                                intent.putExtra("data", String.valueOf(node.getId())); // 传递保养子系统节点ID
                                startActivity(intent);
                            }
                        }
                    });
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
