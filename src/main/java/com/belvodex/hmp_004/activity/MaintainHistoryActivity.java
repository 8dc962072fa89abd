/*
 * Shows the maintenance history for the item code that the launching Intent carries under
 * "itemcode". initGui wires the back button, binds a ListView to an adapter over pzList, puts the
 * code in the title and starts the lookup. searchWlList shows the wait layer and runs
 * GetMaintainHistoryTask with that code. Its OnpostEx callback closes the layer and then either
 * adds the returned entries to pzList, clears the list, or shows the server's message. pzList is
 * shared by the adapter and that callback, so changing it and calling notifyDataSetChanged is how
 * rows appear.
 */
package com.belvodex.hmp_004.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.aynsTask.GetMaintainHistoryTask;
import com.belvodex.hmp_004.vo.MaintainHistoryEntity;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.belvodex.hmp_daily_record.adapter.TTCommonAdapter;
import com.tt.android.adapter.TTViewHolder;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MaintainHistoryActivity extends BaseActivity implements View.OnClickListener{

	private ListView pzListView;
	/**
	 * The same list instance is handed to the adapter, so this activity must change it in place
	 * rather than replace it.
	 */
	private List<MaintainHistoryEntity> pzList;
	private TTCommonAdapter<MaintainHistoryEntity> pzAdapter;
	WaitLayer layer;
	private ImageView imgv_back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_history);
		initGui();
		
	}

	
	private void initGui() {
		TextView title = (TextView) findViewById(R.id.navigationtextview); 
		layer = new WaitLayer(this);
	
		imgv_back = (ImageView)findViewById(R.id.invmaBack);
		imgv_back.setOnClickListener(this);
		
		pzListView = (ListView) this.findViewById(R.id.id_pzListView);
		pzList = new ArrayList<MaintainHistoryEntity>();
		// convert copies six fields of one MaintainHistoryEntity onto the matching TextViews of a
		// row built from the inventory material item layout.
		pzAdapter = new TTCommonAdapter<MaintainHistoryEntity>(this, pzList, R.layout.activity_hlinventory_materialitem) {
			@Override
			public void convert(TTViewHolder helper,
					MaintainHistoryEntity item) {
				TextView tv_materialname = (TextView) helper.getView(R.id.tv_materialname);
				TextView tv_description = (TextView) helper.getView(R.id.tv_description);
				TextView tv_repairTaskNum = (TextView) helper.getView(R.id.tv_repairTaskNum);
				TextView tv_repairWorker = (TextView) helper.getView(R.id.tv_repairWorker);
				TextView tv_repairManager = (TextView) helper.getView(R.id.tv_repairManager);
				TextView tv_createDate = (TextView) helper.getView(R.id.tv_createDate);
				
				
				tv_materialname.setText(item.getMaterialName());
				tv_description.setText(item.getDescription());
				tv_repairTaskNum.setText(item.getRepairTaskNum());
				tv_repairWorker.setText(item.getRepairWorker());
				tv_repairManager.setText(item.getRepairManager());
				tv_createDate.setText(item.getCreateDate());
			}
		};
		pzListView.setAdapter(pzAdapter);
		// The one code both labels the title and is the only argument given to the task.
		String itemcode = getIntent().getStringExtra("itemcode");
		title.setText(itemcode + "-维修历史");
		searchWlList(itemcode);
	}

	private void searchWlList(String itemcode) {
		// The layer is shown before the task starts and closed in both the success and failure
		// branches of OnpostEx.
		layer.show();
		GetMaintainHistoryTask task = new GetMaintainHistoryTask (
				this,true) {
		
			@Override
			protected void OnpostEx(
					BaseInputEntity<List<MaintainHistoryEntity>> result) {
				// A tag of "1" means success; any other tag shows result.getMessage() as a toast.
				if (result.getTag().equals("1")) {
					layer.close();
					List<MaintainHistoryEntity> list = result.getResult();
					if (list != null && list.size() > 0) {
						try {
							// Entries are added to pzList rather than replacing it, which gives a
							// plain list here because searchWlList runs once per onCreate on a
							// new, empty list.
							for (MaintainHistoryEntity t : list) {
								pzList.add(t);
							}
							pzAdapter.notifyDataSetChanged(); 
						} catch (Exception e) {
							e.printStackTrace();
							TTDialogUtil.showMyToast(context,
									e.getMessage());
						}
					} else {
						// A null or empty result leaves the list empty and refreshes it.
						pzList.clear();
						pzAdapter.notifyDataSetChanged();
					}
				} else {
					layer.close();
					TTDialogUtil.showMyToast(context, result.getMessage());
				}
			}

		};
		task.execute(itemcode); 
	}


	@Override
	public void onClick(View v) {
		// Only the back image is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.invmaBack:
			finish();
			break;

		default:
			break;
		}
	}

}
