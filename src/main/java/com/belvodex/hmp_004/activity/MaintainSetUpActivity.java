/*
 * Lets the user assign which users handle each approval setting and saves the choices when the
 * screen closes. On start a background task loads the settings from SettingService, and each
 * returned entry fills the label and grid at the same index, with one ChooseManagerAdapter per
 * entry kept in chooseAdapters. Selection state lives in each adapter's position-to-Boolean map,
 * which both the grid click handler and the saved-flag preload write. On destroy a second task
 * reads those maps together with detailResult and sends the selected users back, so saving relies
 * on the load having finished first.
 */
package com.belvodex.hmp_004.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.ChooseManagerAdapter;
import com.belvodex.hmp_004.service.impl.SettingService;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_004.vo.setting.AuditorSetting;
import com.belvodex.hmp_004.vo.setting.SaveApplicantAuditor;
import com.belvodex.hmp_004.vo.setting.SaveApplicantAuditorParams;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaintainSetUpActivity extends BaseActivity {
	private TextView name1TV, name2TV, name3TV, name4TV;
	private GridView maintainManagerGV,storageManagerGV,maintainerGV,saleManagerGV;
	private BaseInputEntity<List<AuditorSetting>> detailResult;//设置界面的人员信息
	private SettingService settingService;//设置界面获取数据
	private List<ChooseManagerAdapter> chooseAdapters;//list数据，供选择人员
	private List<TextView> textViews;//设置界面中TextView
	private List<GridView> gridViews;//设置界面中的GridView

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_maintain_set_up);
		rigthButton.setVisibility(View.GONE);
		titleTextView.setText(R.string.setup);
		initVariable();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// chooseAdapters is filled only by a successful load, so an empty list means nothing was
		// shown and nothing is sent; this also keeps the save from reading detailResult before it
		// is set.
		if(chooseAdapters.size()>0){
			new MaintainSetUpAsyncTask(MaintainSetUpAsyncTask.SAVEAPPLICANTAUDITOR).executeTask();
		}
	}

	private void initVariable() {
		name1TV = (TextView) findViewById(R.id.tv_name1);
		name2TV = (TextView) findViewById(R.id.tv_name2);
		name3TV = (TextView) findViewById(R.id.tv_name3);
		name4TV = (TextView) findViewById(R.id.tv_name4);
		// The four labels and four grids are added in the same order so that index i in both lists
		// belongs to the i-th setting returned by the server.
		textViews = new ArrayList<TextView>();
		textViews.add(name1TV);
		textViews.add(name2TV);
		textViews.add(name3TV);
		textViews.add(name4TV);
		
		maintainManagerGV=(GridView) findViewById(R.id.gv_maintain_manager);
		storageManagerGV=(GridView) findViewById(R.id.gv_storage_manager);
		maintainerGV=(GridView) findViewById(R.id.gv_maintainer);
		saleManagerGV=(GridView) findViewById(R.id.gv_sale_manager);
		gridViews=new ArrayList<GridView>();
		gridViews.add(maintainManagerGV);
		gridViews.add(storageManagerGV);
		gridViews.add(maintainerGV);
		gridViews.add(saleManagerGV);
		settingService=new SettingService(this);
		chooseAdapters=new ArrayList<ChooseManagerAdapter>();
	}

	private void initView() {
		// The wait layer shown here is closed in onPostExecute whether or not the load returns
		// data.
		showWaitLayer();
		new MaintainSetUpAsyncTask(MaintainSetUpAsyncTask.GET_APPLICANT_AUDITOR_SETTING).executeTask();
	}

	/**
	 * One task class serves both requests; taskFlag, fixed in the constructor, picks which branch
	 * doInBackground and onPostExecute run.
	 */
	private class MaintainSetUpAsyncTask extends
			CustomAsyncTask<Object, Void, Object> {

		public static final int GET_APPLICANT_AUDITOR_SETTING = 1;
		public static final int SAVEAPPLICANTAUDITOR = 2;
		private int taskFlag = 0;

		public MaintainSetUpAsyncTask(int taskFlag) {
			super();
			this.taskFlag = taskFlag;
		}

		@Override
		protected Object doInBackground(Object... params) {
			switch (taskFlag) {
			case GET_APPLICANT_AUDITOR_SETTING:
				return settingService.getApplicantAuditorSetting();
			case SAVEAPPLICANTAUDITOR:
				SaveApplicantAuditor saveInfo = new SaveApplicantAuditor();
				List<SaveApplicantAuditorParams> outEntitys=new ArrayList<SaveApplicantAuditorParams>();
				// Adapter i was built from setting i, so the relation type comes from detailResult
				// at the same index; e.g. adapter 0 with map {0:false, 2:true} yields one entry
				// pairing setting 0's relation type with the user name of worker 2.
				for (int i = 0; i < chooseAdapters.size(); i++) {
					ChooseManagerAdapter item = chooseAdapters
							.get(i);
					Map<Integer, Boolean> isSelected = item.getIsSelected();
					Iterator<Map.Entry<Integer, Boolean>> iter = isSelected
							.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<Integer, Boolean> entry = iter.next();
						Object key = entry.getKey();//角标值
						Object val = entry.getValue();//选中状态
						int j=(Integer) key;
						// Only entries marked true are sent, so a grid with nothing chosen adds no
						// entry for its setting.
						if ((Boolean ) val) {
							SaveApplicantAuditorParams outEntity=new SaveApplicantAuditorParams();
							outEntity.setRelationType(detailResult.getResult().get(i).getRelationType());
							outEntity.setAuditor(chooseAdapters.get(i).repairWorkers.get(j).getUserName());
							outEntitys.add(outEntity);
						}
					}
				}
				saveInfo.setList(outEntitys);
				return settingService.saveApplicantAuditor(saveInfo);
			}
			// Reached only for an unknown flag; onPostExecute then shows the empty-data message.
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			if (result != null) {
				switch (taskFlag) {
				case GET_APPLICANT_AUDITOR_SETTING:
					detailResult = (BaseInputEntity<List<AuditorSetting>>) result;
					// Each result entry needs a label and grid at the same index, so at most four
					// entries can be shown; a fifth would make textViews.get(4) throw
					// IndexOutOfBoundsException.
					for (int i = 0; i < detailResult.getResult().size(); i++) {
						textViews.get(i).setText(
								detailResult.getResult().get(i).getSettingName());
						chooseAdapters.add(new ChooseManagerAdapter(MaintainSetUpActivity.this, detailResult
								.getResult().get(i).getItemList()));
						gridViews.get(i).setAdapter(chooseAdapters.get(i));
						gridViews.get(i).setOnItemClickListener(new GVOnItemClickLisntener(i));
						List<RepairWorker> itemList=detailResult
								.getResult().get(i).getItemList();
						for (int j=0;j<itemList.size();j++) {
							// Users the server already marks with "1" start out selected; e.g.
							// checked values "0","1" give the map {1:true}, so the second user is
							// highlighted and is saved again unless changed.
							if("1".equals(itemList.get(j).getChecked())){
								chooseAdapters.get(i).getIsSelected().put(j, true);
								chooseAdapters.get(i).notifyDataSetChanged();
							}
						}
					}
					break;
				case SAVEAPPLICANTAUDITOR:
					BaseInputEntity<String> saveResult = (BaseInputEntity<String>) result;
					String hintMsg = "";
					// Only a tag of "1" counts as success; otherwise the server message is shown,
					// or an empty toast if there is none.
					if (saveResult != null && saveResult.getTag() != null
							&& "1".equals(saveResult.getTag())) {
						hintMsg = getResources().getString(
								R.string.saved_successfully);
					} else if (saveResult.getMessage() != null) {
						hintMsg = saveResult.getMessage();
					}
					Toast.makeText(MaintainSetUpActivity.this, hintMsg,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(MaintainSetUpActivity.this,
						R.string.data_is_empty, Toast.LENGTH_SHORT).show();
			}
			closeWaitLayer();
		}
	}
	/**
	 * clickFlag is the index of the grid and adapter this listener serves, set when the grid is
	 * filled.
	 */
	private class GVOnItemClickLisntener implements AdapterView.OnItemClickListener{
		private int clickFlag;
		
		public GVOnItemClickLisntener(int clickFlag) {
			super();
			this.clickFlag = clickFlag;
		}


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rewrites the whole map on each click, setting true only for entries whose getItemId
			// value equals the clicked position and false for all the rest, so earlier choices in
			// this grid are cleared.
			for (int i = 0; i < chooseAdapters.get(clickFlag).repairWorkers.size(); i++) {
			 	 if (chooseAdapters.get(clickFlag).getItemId(i) == position) {
				  chooseAdapters.get(clickFlag).getIsSelected().put(i, true);
			  }
			  else {
				  chooseAdapters.get(clickFlag).getIsSelected().put(i, false);
			  }
			  chooseAdapters.get(clickFlag).notifyDataSetChanged();
		     }
		}
		
	}
}
