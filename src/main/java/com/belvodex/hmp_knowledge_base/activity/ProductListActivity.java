/*
 * Lists the products handed in by the caller and opens the detail list of the product the user
 * taps. The whole response envelope arrives as the serializable "data" extra, and its result list
 * feeds the adapter. A tap forwards that item's Value as the product id for
 * ProductDetailListActivity.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.adapter.ProductListAdapter;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

public class ProductListActivity extends HlmipBaseActivity {

    private ListView productListLV;
    private BaseInputEntity<List<KeyValueEntitry<String>>> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initVariable();
        initContentView();
    }

    @Override
    public void initVariable() {
        productListLV = (ListView) findViewById(R.id.lv_list);
        products = (BaseInputEntity<List<KeyValueEntitry<String>>>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initContentView() {
        // With no result list no adapter is set, so the list stays empty and the click listener
        // below never gets a position.
        if (products.getResult() != null) {
            productListLV.setAdapter(new ProductListAdapter(products.getResult()));
        }
        productListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(getmContext(), ProductDetailListActivity.class);
                // The position indexes the same list the adapter was built from, so the forwarded
                // Value belongs to the tapped row.
                it.putExtra("data", products.getResult().get(position).getValue());
                startActivity(it);
            }
        });
    }
}
