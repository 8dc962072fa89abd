/*
 * Shows and edits one schedule item of a daily record inside a host activity: the plan type radio
 * buttons, the plan time, the delivered vehicle numbers and two attachment sets. onCreateView
 * binds the views in initVariable, then initContentView fills them from dataEdit, sets up the
 * submit or audit buttons from actionFlag, and starts a background fetch of deliverable vehicles
 * into carList. Vehicle numbers reach selectCarList from typed input, from a barcode scan returned
 * in onActivityResult, or from a multi-choice dialog over carList. getData copies the views and
 * these lists into the shared data entity. Delete, submit and audit run through MyAsyncTask and
 * DailyRecordService, and onProcessingResult then asks the host, through DelectFragment, to remove
 * this fragment by fragmentId.
 */
package com.belvodex.hmp_daily_record.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.activity.DialyRecordAddAndChangeActivity;
import com.belvodex.hmp_daily_record.adapter.VehicleNumAdapter;
import com.belvodex.hmp_daily_record.entitry.AuditorScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.CreateScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.IdEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleItemEditEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleItemEntitry;
import com.belvodex.hmp_daily_record.entitry.SubmitScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.VMSNo;
import com.belvodex.hmp_daily_record.service.DailyRecordService;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.fragment.BaseFragment;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskDetailFragment extends BaseFragment implements View.OnClickListener,
		View.OnTouchListener {

	// 附件页面请求码
	public static final int REQUEST_CODE_GZLR = 1001;
	public static final int REQUEST_CODE_WCQK = 1002;

	/**
	 * These values are compared against actionFlag in initContentView and onClick. Any other
	 * value, including the default -1, hides the action bar and makes both action buttons do
	 * nothing.
	 */
	public static final int SHOW_ACION_SUBMIT = 1;// 显示提交删除按钮
	public static final int SHOW_ACION_AUDIT = 2;// 显示审核按钮

	/**
	 * Defaults to -1 when the no-arg or two-argument constructors are used, so those fragments
	 * show no action buttons.
	 */
	private int actionFlag = -1;

	// 记录选中的车辆编号列表。
	private List<VMSNo> selectCarList;

	 /**
	  * Re-pointed at the input field of the most recently shown edit dialog. It is read only by
	  * the add-to-list branch of onClick, which can only fire from that dialog.
	  */
	 private EditText edt_vehicle; // 输入车辆的框

	 private Button btn_dialog_scan;
	 private Button btn_add_vihicle_to_list;
	 private Button btn_select_vehicle;
	 private Button btn_delete_vehicle;
	 /**
	  * Created lazily on the first showEditDialog and bound to selectCarList. Later calls to
	  * notifyDataSetChanged assume the edit dialog has been opened at least once.
	  */
	 private VehicleNumAdapter vehicle_num_adapter;
	
	 /**
	  * Filled by the GET_DELIVER_VMS_NO_LIST result. Vehicles from dataEdit come first, then
	  * server rows whose numbers are not already present. Typed and scanned numbers are accepted
	  * only if they appear here.
	  */
	 private List<VMSNo> carList; //存放服务端返回的所有车辆数据。
	 private ListView mVehicleListView;
	 private List<VMSNo> mVehicleListData = new ArrayList<VMSNo>();


	

	private DailyRecordService service;
	/**
	 * Assigned only after initVariable and initContentView return, so code reached from those two
	 * methods cannot rely on getmContext.
	 */
	private Context mContext;

	public Context getmContext() {
		return mContext;
	}

	// 当前Fragment标识ID
	private int fragmentId;

	/**
	 * When true, the inputs are disabled and the attachment widgets open the read-only viewer
	 * instead of the add page.
	 */
	private boolean isOnlyDisplay;

	private RadioGroup radioGroup;
	private RadioButton rb1, rb2, rb3, rb4;
	private EditText jhsjET;
	private RelativeLayout jcchRL,jcshRL, rl_returnreason;
	private TextView jcchTV, jcshTV, tv_returnreason;
	private LinearLayout actionLL;
	private Button delectBtn, submitBtn;

	private Button btn_scan, btn_select;
	private FaultFlagWidget gzlrFaultFlagWidget;
	private FaultFlagWidget wcqkFaultFlagWidget;

	/**
	 * Working entity returned by getData. setViewData copies only the schedule item id into it,
	 * and the submit and audit handlers read that id.
	 */
	private ScheduleItemEntitry data;
	/**
	 * Existing item being shown. When it is null, the fragment is a new unsaved item: attachments
	 * stay in memory, and delete removes it locally.
	 */
	private ScheduleItemEditEntitry dataEdit;

	// 临时存放附件信息。
	private List<Attachment> gzlrFaileInfoList;
	/**
	 * Hold attachments only for new items (dataEdit null). For existing items the attachment pages
	 * work by FK_ID instead, so these lists stay empty.
	 */
	private List<Attachment> wcqkFaileInfoList;

	/** 临时保存提交每日记录的次数 */
	private SharedPreferences DailyRecodsubmitepreferences;

	/**
	 * Both preference fields are set only in the SUBMIT result handler. There they track a per-day
	 * submit counter.
	 */
	private SharedPreferences.Editor editorDailyRecod;

	/**
	 * Required for framework re-creation. It leaves dataEdit null and actionFlag -1, so a
	 * re-created instance starts as a blank item with no action bar.
	 */
	public TaskDetailFragment() {

	}

	public TaskDetailFragment(int actionFlag, ScheduleItemEditEntitry data,
			int fragmentId) {
		this.actionFlag = actionFlag;
		this.dataEdit = data;
		this.fragmentId = fragmentId;
	}

	public TaskDetailFragment(int actionFlag, ScheduleItemEditEntitry data,
			int fragmentId, boolean isOnlyDisplay) {
		this.actionFlag = actionFlag;
		this.dataEdit = data;
		this.fragmentId = fragmentId;
		this.isOnlyDisplay = isOnlyDisplay;
	}

	public TaskDetailFragment(ScheduleItemEditEntitry data, int fragmentId) {
		this.dataEdit = data;
		this.fragmentId = fragmentId;
	}

	public TaskDetailFragment(ScheduleItemEditEntitry data, int fragmentId,
			boolean isOnlyDisplay) {
		this.dataEdit = data;
		this.fragmentId = fragmentId;
		this.isOnlyDisplay = isOnlyDisplay;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_task_detail, container,
				false);
		// initVariable must run first because initContentView uses the view references and lists
		// it creates.
		initVariable();
		initContentView();

		mContext = getActivity();

		return rootView;
	}

	@Override
	public void initVariable() {
		radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_log_type);

		rb1 = (RadioButton) rootView.findViewById(R.id.rb_1);
		rb2 = (RadioButton) rootView.findViewById(R.id.rb_2);
		rb3 = (RadioButton) rootView.findViewById(R.id.rb_3);
		rb4 = (RadioButton) rootView.findViewById(R.id.rb_4);

		gzlrFaultFlagWidget = (FaultFlagWidget) rootView
				.findViewById(R.id.widget_attachment_gzlr);
		wcqkFaultFlagWidget = (FaultFlagWidget) rootView
				.findViewById(R.id.widget_attachment_wcqk);

		gzlrFaileInfoList = new ArrayList<Attachment>();
		wcqkFaileInfoList = new ArrayList<Attachment>();

		jhsjET = (EditText) rootView.findViewById(R.id.et_jhsj);
		jcchRL = (RelativeLayout) rootView.findViewById(R.id.rl_jcch);
		jcchTV = (TextView) rootView.findViewById(R.id.tv_jcch);
		jcshRL = (RelativeLayout) rootView.findViewById(R.id.rl_jcsh);
		jcshTV = (TextView) rootView.findViewById(R.id.tv_jcsh);

		actionLL = (LinearLayout) rootView.findViewById(R.id.ll_action);
		delectBtn = (Button) rootView.findViewById(R.id.btn_delect);
		submitBtn = (Button) rootView.findViewById(R.id.btn_submit);

		rl_returnreason = (RelativeLayout) rootView
				.findViewById(R.id.rl_returnreason);
		tv_returnreason = (TextView) rootView
				.findViewById(R.id.tv_returnreason);

		// Fresh entity per view creation. setViewData later copies the edited item's id into it.
		data = new ScheduleItemEntitry();

		service = new DailyRecordService(getActivity());
		carList = new ArrayList<VMSNo>();
		selectCarList = new ArrayList<VMSNo>();

	}

	@SuppressWarnings("deprecation")
	@Override
	public void initContentView() {

		// 默认隐藏交车号，选中交车时再显示
			jcchRL.setVisibility(View.GONE);

		// The submit-time row stays hidden unless setIsOnlyDisplay makes it visible.
		jcshRL.setVisibility(View.GONE);

		// Runs before setViewData, so the disabled state is set before the values are filled in.
		if (isOnlyDisplay) {
			setIsOnlyDisplay();
		}

		if (dataEdit != null) {
			setViewData(dataEdit);

		}

		// In audit mode the same two buttons are relabelled as return and pass. onClick then
		// branches on actionFlag instead of on the label.
		if (actionFlag == SHOW_ACION_SUBMIT) {
			actionLL.setVisibility(View.VISIBLE);
		} else if (actionFlag == SHOW_ACION_AUDIT) {
			actionLL.setVisibility(View.VISIBLE);
			delectBtn.setText("退回");
			submitBtn.setText("通过");
		} else {
			actionLL.setVisibility(View.GONE);
		}

		// Long-press delete is offered only for unsaved items. It removes the fragment locally
		// through the host without any server call.
		if (dataEdit == null) {

			rootView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					new AlertDialog.Builder(getActivity()).setTitle("提示")
							.setMessage("是否删除")
							.setNegativeButton("取消", null)
							.setPositiveButton("删除", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									if (getActivity() instanceof DelectFragment) {
										((DelectFragment) getActivity())
												.delect(fragmentId);
									}
								}
							}).create().show();

					return true;
				}
			});
		}

		// Only the delivery option (rb_2) reveals the vehicle number row. Any other choice hides
		// it but keeps selectCarList as it is.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.rb_2) {
					jcchRL.setVisibility(View.VISIBLE);
				} else {
					jcchRL.setVisibility(View.GONE);
				}
			}
		});

		gzlrFaultFlagWidget.setOnClickListener(this);
		wcqkFaultFlagWidget.setOnClickListener(this);
		jcchTV.setOnClickListener(this);
		// A touch listener is used instead of a click listener so the time dialog opens on
		// finger-up. See onTouch.
		jhsjET.setOnTouchListener(this);
		delectBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

		// Reloads the vehicle list each time the view is created. The result also prunes
		// selectCarList to known vehicles.
		MyAsyncTask task = new MyAsyncTask(MyAsyncTask.GET_DELIVER_VMS_NO_LIST);
		task.executeTask();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Attachment type 8 is used for both widgets. TYPEEX separates them: 1 for work content
		// and 2 for completion.
		if (i == R.id.widget_attachment_gzlr) {
			Intent intent = new Intent();
			if (isOnlyDisplay) {
				intent.putExtra(MultimediaConfig.FK_ID,
						dataEdit.getScheduleItemId());
				intent.putExtra(MultimediaConfig.TYPEEX, 1);
				intent.setClass(getActivity(), RepairMediaViewActivity.class);
				startActivity(intent);
			} else {
				// 工作类容的附件的附件类型
				intent.putExtra(MultimediaConfig.TYPE, 8);
				intent.putExtra(MultimediaConfig.TYPEEX, 1);
				// New items pass their in-memory list so that earlier picks reappear. Saved items
				// pass the item id, and the attachment page works from that.
				if (dataEdit == null) {
					intent.putExtra("AttachmentList",
							(Serializable) gzlrFaileInfoList);
				} else {
					intent.putExtra(MultimediaConfig.FK_ID,
							dataEdit.getScheduleItemId());
				}
				intent.setClass(getActivity(), RepairMediaAddActivity.class);
				startActivityForResult(intent, REQUEST_CODE_GZLR);
			}
		} else if (i == R.id.widget_attachment_wcqk) {
			Intent intent = new Intent();
			if (isOnlyDisplay) {
				intent.putExtra(MultimediaConfig.FK_ID,
						dataEdit.getScheduleItemId());
				intent.putExtra(MultimediaConfig.TYPEEX, 2);
				intent.setClass(getActivity(), RepairMediaViewActivity.class);
				startActivity(intent);
			} else {
				intent.putExtra(MultimediaConfig.TYPE, 8);
				intent.putExtra(MultimediaConfig.TYPEEX, 2);
				if (dataEdit == null) {
					intent.putExtra("AttachmentList",
							(Serializable) wcqkFaileInfoList);
				} else {
					intent.putExtra(MultimediaConfig.FK_ID,
							dataEdit.getScheduleItemId());
				}
				intent.setClass(getActivity(), RepairMediaAddActivity.class);
				startActivityForResult(intent, REQUEST_CODE_WCQK);
			}

		} else if (i == R.id.iv_add_ch_scan2) {
			Intent intent_scan = new Intent();
			intent_scan.setClass(getActivity(), CaptureActivity.class);
			// Started with the completion request code, so the scanned number is handled by the
			// RESULT_OK branch for that code in onActivityResult.
			startActivityForResult(intent_scan, REQUEST_CODE_WCQK);
		} else if (i == R.id.iv_add_to_list) {

			VMSNo vms_no = new VMSNo();
			// Input is trimmed and upper-cased before checking. For example, " abc12345678 "
			// becomes "ABC12345678", whose length is 11, so it passes the length rule.
			String str_number = edt_vehicle.getText().toString().trim();
			str_number = str_number.toUpperCase();
			// Three checks in order: the length must be exactly 11, the number must exist in
			// carList, and it must not already be in selectCarList. Each failure shows its own
			// toast.
			if (str_number.length() == 11) {
				// 判断车号是否存在
				boolean needsave = false;
				for (int j = 0; j < carList.size(); j++) {
					if (carList.get(j).getVehicleNumber().equals(str_number)) {
						needsave = true;
						break;
					}
				}
				if (needsave) {
					boolean nothisone = true;
					for (int j = 0; j < selectCarList.size(); j++) {
						if (selectCarList.get(j).getVehicleNumber()
								.equals(str_number)) {
							nothisone = false;
							break;
						}
					}
					if (nothisone) {
						vms_no.setVehicleNumber(str_number);
						// Replaces the bare VMSNo with the carList object so the selection carries
						// type and description. If a number appears twice, the last match wins.
						for (int j = 0; j < carList.size(); j++) {
							if (carList.get(j).getVehicleNumber()
									.equals(str_number)) {
								vms_no = carList.get(j);
							}
						}
						selectCarList.add(vms_no);
						vehicle_num_adapter.notifyDataSetChanged();
						// Returns right after adding so no toast is shown on success.
						return;
					} else {
						Toast.makeText(getActivity(),
								"车号[" + str_number + "]已选中",
								3000).show();
					}

				} else {
					Toast.makeText(getActivity(), "没有该车信息",
							3000).show();
				}
			} else {
				Toast.makeText(getActivity(), "车号必须等于11位",
						3000).show();
			}

		} else if (i == R.id.iv_add_ch_select1) {
			showSelectDialog();
		} else if (i == R.id.tv_jcch) {
			showEditDialog();
		} else if (i == R.id.btn_delect) {
			switch (actionFlag) {
			case SHOW_ACION_SUBMIT:
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("是否删除").setNegativeButton("取消", null)
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A saved item is deleted on the server under the wait layer, and
								// the host removal happens in the DELECT result handler. An
								// unsaved item is removed locally at once.
								if (dataEdit != null) {
									IdEntitry in = new IdEntitry();
									in.setId(dataEdit.getScheduleItemId());
									((HlmipBaseActivity) getActivity())
											.showWaitLayer();
									MyAsyncTask task = new MyAsyncTask(
											MyAsyncTask.DELECT);
									task.executeTask(in);

								} else {
									if (getActivity() instanceof DelectFragment) {
										((DelectFragment) getActivity())
												.delect(fragmentId);
									}
								}
							}
						}).create().show();
				break;
			case SHOW_ACION_AUDIT:

				// Returning sends state 2 with the typed reason. Passing, further down, sends
				// state 1 with no reason. Both send a one-element id list built from data's
				// schedule item id.
				final EditText editText = new EditText(getActivity());
				editText.setHint("退回原因");
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("是否退回").setView(editText)
						.setNegativeButton("取消", null)
						.setPositiveButton("退回", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								AuditorScheduleEntitry params = new AuditorScheduleEntitry();
								params.setState(2);
								params.setReturnReasons(editText.getText()
										.toString());
								List<Long> list = new ArrayList<Long>();
								list.add(data.getScheduleItemId());
								params.setList(list);

								MyAsyncTask task = new MyAsyncTask(
										MyAsyncTask.AUDIT);
								task.executeTask(params);
							}
						}).create().show();
				break;
			default:
				break;
			}
		} else if (i == R.id.btn_submit) {
			switch (actionFlag) {
			case SHOW_ACION_SUBMIT:
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("是否提交").setNegativeButton("取消", null)
						.setPositiveButton("提交", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The entity is filled only when the host is
								// DialyRecordAddAndChangeActivity. Under any other host an empty
								// entity is submitted.
								SubmitScheduleEntitry entitry = new SubmitScheduleEntitry();
								if (getActivity() instanceof DialyRecordAddAndChangeActivity) {
									// This reads the field data, because the local
									// CreateScheduleEntitry named data is declared only on the
									// next statement. From then on, data means the top fragment's
									// header.
									entitry.setScheduleItemId(data
											.getScheduleItemId());
									CreateScheduleEntitry data = ((DialyRecordAddAndChangeActivity) getActivity())
											.getDailyRecordAddTopFragment()
											.getData();
									entitry.setScheduleId(data.getScheduleId());
									entitry.setPlanDate(data.getPlanDate());
									entitry.setCustomer(data.getCustomer());
									entitry.setAuditor(((DialyRecordAddAndChangeActivity) getActivity())
											.getAuditor());
									// Schedule id, date, customer and auditor come from the host's
									// top fragment. Plan name and time come from getData, and
									// vehicles and both attachment lists come from this fragment's
									// lists.
									entitry.setVehicleList(selectCarList);
									ScheduleItemEntitry data1 = getData();
									entitry.setPlanName(data1.getPlanName());
									entitry.setPlanTime(data1.getPlanTime());
									entitry.setAttachmentList(gzlrFaileInfoList);
									entitry.setAttachmentExList(wcqkFaileInfoList);

								}

								((HlmipBaseActivity) getActivity())
										.showWaitLayer();
								MyAsyncTask task = new MyAsyncTask(
										MyAsyncTask.SUBMIT);
								task.executeTask(entitry);
							}
						}).create().show();
				break;
			case SHOW_ACION_AUDIT:

				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("是否同意").setNegativeButton("取消", null)
						.setPositiveButton("同意", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								AuditorScheduleEntitry params = new AuditorScheduleEntitry();
								params.setState(1);

								List<Long> list = new ArrayList<Long>();
								list.add(data.getScheduleItemId());
								params.setList(list);

								MyAsyncTask task = new MyAsyncTask(
										MyAsyncTask.AUDIT);
								task.executeTask(params);

							}
						}).create().show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a dialog whose scan, add and pick buttons route back into this fragment's onClick.
	 * Its list shows selectCarList through the shared adapter, so additions appear while the
	 * dialog is open.
	 */
	public void showEditDialog() {
		
         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         LayoutInflater inflater = getActivity().getLayoutInflater();
         final View layout = inflater.inflate(R.layout.editdialog, null);

		 builder.setTitle("输入车号");
		 builder.setView(layout);

         edt_vehicle = (EditText) layout.findViewById(R.id.edt_number);

         btn_dialog_scan = (Button) layout.findViewById(R.id.iv_add_ch_scan2);
         btn_dialog_scan.setOnClickListener(this);
         btn_add_vihicle_to_list = (Button) layout.findViewById(R.id.iv_add_to_list);
         btn_add_vihicle_to_list.setOnClickListener(this);

         btn_select_vehicle = (Button) layout.findViewById(R.id.iv_add_ch_select1);
         btn_select_vehicle.setOnClickListener(this);

		 // The adapter is reused across dialogs because it wraps the same selectCarList instance.
		 if (vehicle_num_adapter == null) {
		 vehicle_num_adapter = new VehicleNumAdapter(getmContext(),
		 selectCarList);
 }else {
 vehicle_num_adapter.notifyDataSetChanged();
 }
         // Taps on list rows do nothing. The list is only used to display the selection.
         builder.setAdapter(vehicle_num_adapter,
                 new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});

		// 弹出框添加确定
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@SuppressWarnings({ "unused", "null"})
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        EditText edt_number = (EditText) layout.findViewById(R.id.edt_number);
						String str_number = edt_number.getText().toString().trim();
						str_number.toUpperCase();
						// 以下是给选中的车号代码。
						String text = "";

						// Joins the selected numbers, each followed by four spaces. For example,
						// [A, B] gives "A    B    ", and an empty selection clears the text.
						for (int i = 0; i < selectCarList.size(); i++) {
							text += selectCarList.get(i).getVehicleNumber()
									+ "    ";
						}
						// 给选中的车号，回显到基层交车号的文本框中。
						jcchTV.setText(text);
					}
				});

		// 弹出框添加取消
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点取消的时候，不做任何处理。
					}
				});

		// 创建并显示
		AlertDialog customDialog = builder.create();
		customDialog.show();

	}

	/**
	 * Works on a copy, alertlist, so Cancel leaves selectCarList untouched. Confirm replaces the
	 * selection with the copy and refreshes the adapter, but the number text updates only when the
	 * edit dialog's confirm runs.
	 */
	public void showSelectDialog() {

		final List<VMSNo> alertlist = new ArrayList<VMSNo>();
		alertlist.clear();
		alertlist.addAll(selectCarList);

		// Both arrays are indexed like carList, so which in the listener maps straight to
		// carList.get(which).
		final String[] carNumArray = createrCarNumArray(carList);
		final boolean[] selectedArray = createrSelectedArray(carList, alertlist);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity())
				.setTitle("选择车号")
				.setMultiChoiceItems(carNumArray, selectedArray,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								// 在isChecked中的boolean值代表了是否选中
								if (isChecked) {
									alertlist.add(carList.get(which));
								} else {
									alertlist.remove(carList.get(which));
								}
							}
						})
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								selectCarList.clear();
								selectCarList.addAll(alertlist);
								// Relies on vehicle_num_adapter existing. This dialog is opened
								// only from a button inside the edit dialog, which creates the
								// adapter.
								vehicle_num_adapter.notifyDataSetChanged();
							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Consumes only ACTION_UP and opens the time picker there. Other events return false so
		// the EditText still handles them normally.
		boolean consumed = true;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int i = v.getId();
			if (i == R.id.et_jhsj) {
				DateSelectDialogUtil.showTimeDialog(getActivity(), jhsjET);
			}

		} else {
			consumed = false;
		}
		return consumed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In this method data is the result Intent, not the entity field. For new items the
		// returned FailureList replaces the in-memory list, while the flag widget is updated in
		// every case.
		if (requestCode == REQUEST_CODE_GZLR && resultCode == 200) {
			int isAttachment = data.getIntExtra("IsAttachment", 0);
			gzlrFaultFlagWidget.setFlagType(isAttachment);
			if (dataEdit == null) {
				gzlrFaileInfoList.clear();
				gzlrFaileInfoList.addAll((ArrayList<Attachment>) data
						.getSerializableExtra("FailureList"));
			}
		} else if (requestCode == REQUEST_CODE_WCQK && resultCode == 200) {
			int isAttachment_EX = data.getIntExtra("IsAttachment", 0);
			wcqkFaultFlagWidget.setFlagType(isAttachment_EX);
			if (dataEdit == null) {
				wcqkFaileInfoList.clear();
				wcqkFaileInfoList.addAll((ArrayList<Attachment>) data
						.getSerializableExtra("FailureList"));
			}
		} else if (requestCode == REQUEST_CODE_GZLR && resultCode == -1) {

			if (data != null) {
				if (data.hasExtra("barCode")) {
					String barCode = data.getStringExtra("barCode");

					if (barCode.length() > 0) {
						// 文本框为空时前面不加空格
						if (jcchTV.getText().toString().length() == 0) {
							jcchTV.setText(barCode);
						} else {
							jcchTV.setText(jcchTV.getText() + "    " + barCode);
						}


					}
				}
			}
		} else if (requestCode == REQUEST_CODE_WCQK && resultCode == -1) {

			if (data != null && data.hasExtra("barCode")) {

				String barCode = data.getStringExtra("barCode");
				// 扫描结果作为车号加入选中列表。

				String str_number = barCode.toUpperCase();
				// Runs the same 11-character, known-vehicle and not-yet-selected checks as typed
				// input. The scan is upper-cased but not trimmed.
				if (str_number.length() == 11) {
					// 判断车号是否存在
					boolean needsave = false;
					for (int j = 0; j < carList.size(); j++) {
						if (carList.get(j).getVehicleNumber()
								.equals(str_number)) {
							needsave = true;
							break;
						}
					}
					VMSNo vms_no = new VMSNo();
					if (needsave) {
						boolean nothisone = true;
						for (int j = 0; j < selectCarList.size(); j++) {
							if (selectCarList.get(j).getVehicleNumber()
									.equals(str_number)) {
								nothisone = false;
								break;
							}
						}
						if (nothisone) {
							vms_no.setVehicleNumber(str_number);
							for (int j = 0; j < carList.size(); j++) {
								if (carList.get(j).getVehicleNumber()
										.equals(str_number)) {
									vms_no = carList.get(j);
								}
							}
							selectCarList.add(vms_no);
							vehicle_num_adapter.notifyDataSetChanged();
							return;
						} else {
							Toast.makeText(getActivity(),
									"车号[" + str_number + "]已选中",
									3000).show();
						}

					} else {
						Toast.makeText(getActivity(), "没有该车信息",
								3000).show();
					}
				} else {
					Toast.makeText(getActivity(), "车号必须等于11位",
							3000).show();
				}

			}
		}
	}

	/**
	 * Uses the fields' current list instances directly, so later changes to selectCarList or the
	 * attachment lists also show up in the returned entity.
	 */
	public ScheduleItemEntitry getData() {

		// Leaves the plan name unset if no radio button is checked, because findViewById(-1) returns null.
		RadioButton isCheckedRB = (RadioButton) radioGroup
				.findViewById(radioGroup.getCheckedRadioButtonId());
		if (isCheckedRB != null) {
			data.setPlanName(isCheckedRB.getText().toString());
		}
		data.setPlanTime(jhsjET.getText().toString());
		data.setVehicleList(selectCarList);
		data.setAttachmentList(gzlrFaileInfoList);
		data.setAttachmentExList(wcqkFaileInfoList);

		// Only flag values from 1 to 15 mark work info. For example, 5 sets hasWorkInfos, while 0
		// or 16 leave it unchanged. It is never reset to false here.
		int faultFlag = gzlrFaultFlagWidget.getFlagType();

		if (faultFlag > 0 && faultFlag < 16) {
			data.setHasWorkInfos(true);
		}

		return data;
	}

	/**
	 * The parameter shadows the field data, so the entity field is reached as this.data. Unknown
	 * plan names leave every radio button unchecked.
	 */
	private void setViewData(ScheduleItemEditEntitry data) {

		String planName = data.getPlanName();
		jcchRL.setVisibility(View.GONE);
		if ("拜访".equals(planName)) {
			radioGroup.check(R.id.rb_1);
		} else if ("交车".equals(planName)) {
			radioGroup.check(R.id.rb_2);
			jcchRL.setVisibility(View.VISIBLE);
		} else if ("收款".equals(planName)) {
			radioGroup.check(R.id.rb_3);
		} else if ("其他".equals(planName)) {
			radioGroup.check(R.id.rb_4);

		}

		// Keeps the id so that audit and submit can send it later.
		this.data.setScheduleItemId(data.getScheduleItemId());
		jhsjET.setText(data.getPlanTime());
		String jcch = "";
		if (data.getVehicleList() != null) {
			for (VMSNo item : data.getVehicleList()) {
				jcch += item.getVehicleNumber() + "    ";
			}
		}
		jcchTV.setText(jcch);
		// Reads dataEdit instead of the parameter. When called from initContentView these are the
		// same object.
		jcshTV.setText(dataEdit.getSubmitTime());

		// The return reason is shown to the submitter only. In audit mode the row stays hidden
		// even if a reason exists.
		if (!TTStringUtil.isNullorEmpty(data.getReturnReasons())
				&& actionFlag != SHOW_ACION_AUDIT) {
			rl_returnreason.setVisibility(View.VISIBLE);
			tv_returnreason.setText(data.getReturnReasons());
		} else {
			rl_returnreason.setVisibility(View.GONE);
		}

		gzlrFaultFlagWidget.setFlagType(data.getISATTACHMENT());

		wcqkFaultFlagWidget.setFlagType(data.getISATTACHMENT_EX());

		// Seeds the selection from the edited item. The vehicle list result later swaps these
		// entries for the matching carList objects.
		selectCarList.clear();
		if (data.getVehicleList() != null) {
			selectCarList.addAll(data.getVehicleList());
		}
	}

	/**
	 * The action bar is hidden here, but initContentView runs afterwards and shows it again when
	 * actionFlag is submit or audit.
	 */
	public void setIsOnlyDisplay() {
		rb1.setEnabled(false);
		rb2.setEnabled(false);
		rb3.setEnabled(false);
		rb4.setEnabled(false);

		jhsjET.setEnabled(false);

		jcchTV.setEnabled(false);

		actionLL.setVisibility(View.GONE);
		jcshRL.setVisibility(View.VISIBLE);
	}

	/**
	 * 将车辆列表转成"车号--车型"形式的显示数组
	 * 
	 * @param list
	 * @return
	 */
	public String[] createrCarNumArray(List<VMSNo> list) {

		// Each entry is "number--type". For example, a vehicle with number X and type T becomes
		// "X--T".
		String[] result = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			result[i] = carList.get(i).getVehicleNumber() + "--"
					+ carList.get(i).getVehicleType();
		}

		return result;
	}

	/**
	 * 根据selectList生成对应的勾选状态数组。
	 * 
	 * @param dataList
	 *            源数组。
	 * @param selectList
	 *            选择的数组。
	 * @return dataList中那一项被选中的数据。
	 */
	private boolean[] createrSelectedArray(List<VMSNo> dataList,
			List<VMSNo> selectList) {
		// Matches by vehicle number, not by object. For example, carList [A, B, C] with selection
		// [C] gives [false, false, true].
		boolean[] selected = new boolean[dataList.size()];

		for (int i = 0; i < dataList.size(); i++) {
			for (int j = 0; j < selectList.size(); j++) {
				if (dataList.get(i).getVehicleNumber()
						.equals(selectList.get(j).getVehicleNumber())) {
					selected[i] = true;
				}
			}
		}

		return selected;
	}

	/**
	 * One task class covers four calls, and the flag passed to the constructor selects which
	 * service method runs and how the result is handled.
	 */
	private class MyAsyncTask extends CustomAsyncTask {
		public static final int DELECT = 0;
		public static final int SUBMIT = 1;
		public static final int AUDIT = 2;
		public static final int GET_DELIVER_VMS_NO_LIST = 3;

		public MyAsyncTask(int asyncTaskFlag) {
			super(asyncTaskFlag, true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			BaseInputEntity entity = null;

			// When offline, or for an unknown flag, the task returns null without calling the
			// service.
			boolean connected = TTNetWorkUtil.isNetworkConnected(getActivity());
			if (connected) {
				switch (getAsyncTaskFlag()) {
				case DELECT:
					entity = service.deleteScheduleItemById((IdEntitry) params[0]);
					break;
				case SUBMIT:
					entity = service.submitSchedule((SubmitScheduleEntitry) params[0]);
					break;
				case AUDIT:
					entity = service.auditSchedule((AuditorScheduleEntitry) params[0]);
					break;
				case GET_DELIVER_VMS_NO_LIST:
					entity = service.getDeliverVMSNoList();
					break;
				default:
					break;
				}
			}
			return entity;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The host may be gone by the time the task ends, so the wait layer is closed only
			// while an activity is still attached.
			if ((HlmipBaseActivity) getActivity() != null) {
				((HlmipBaseActivity) getActivity()).closeWaitLayer();
			}
		}

		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);

			switch (getAsyncTaskFlag()) {

			case DELECT:
				if (getActivity() instanceof DelectFragment) {
					((DelectFragment) getActivity()).delect(fragmentId);
					Toast.makeText(getActivity(), "删除成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case SUBMIT:

				Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT)
						.show();
				((DelectFragment) getActivity()).delect(fragmentId);

				if (getActivity() instanceof DelectFragment) {

					// The counter is stored as "date=count". If the stored date equals today's,
					// the count goes up by one, for example "D=3" becomes "D=4". Any other stored
					// value, or the default "0", restarts it at "today=1".
					DailyRecodsubmitepreferences = getActivity().getSharedPreferences("DAILYRECODEPREFERENCES", Context.MODE_PRIVATE);// 存储记录提交每日记录的次数。
					editorDailyRecod = DailyRecodsubmitepreferences.edit();
					String count = DailyRecodsubmitepreferences.getString("DAILYRECODESUBMITCOUNT", "0");
					int submitCount = 1;
					if (!count.equals("0")) { // 提交次数
						String[] message = count.split("=");
						if (message.length == 2 && message[0].equals(TTStringUtil.getCurrentDate())) {
							submitCount = Integer.parseInt(message[1]) + 1;
						}
					}
					count = TTStringUtil.getCurrentDate()+"="+submitCount;
					editorDailyRecod.putString("DAILYRECODESUBMITCOUNT",count);
					editorDailyRecod.commit();
					((DialyRecordAddAndChangeActivity) getActivity()).getDailyRecordAddTopFragment().setIsOnlyDisplay();
				}
				break;
			case AUDIT:
				Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT)
						.show();
				if (getActivity() instanceof DelectFragment) {
					((DelectFragment) getActivity()).delect(fragmentId);
				}
				break;
			case GET_DELIVER_VMS_NO_LIST: {
				if (result != null) {
					BaseInputEntity<SAPOutputEntity> resultentity = (BaseInputEntity<SAPOutputEntity>) result;
					// Only the first table of the output is read. The list is left unchanged if
					// the result or any table in the path is missing or empty.
					if (resultentity != null && resultentity.getResult() != null && resultentity.getResult().getOutTable() != null
							&&resultentity.getResult().getOutTable().size() > 0) {
						List<Map<String,String>> noList = ((BaseInputEntity<SAPOutputEntity>) result).getResult().getOutTable().get(0);
						carList.clear();
						// carList的所有车号一定要包含修改上来的车号，否则勾选列表可能会把修改上来的车号去掉。
						if(dataEdit != null && dataEdit.getVehicleList() != null && dataEdit.getVehicleList().size() >0) {
							carList.addAll(dataEdit.getVehicleList());
						}
						for (Map<String, String> mapItem : noList) {
							VMSNo vmsNo = new VMSNo();
							// 【机车型号】 结果中的 Matnr
							vmsNo.setVehicleType(mapItem.get("Matnr"));
							// 【机车描述】 结果中的 Maktx
							vmsNo.setMaktx(mapItem.get("Maktx"));
							// 【车号】 结果中的 SerialNumber
							vmsNo.setVehicleNumber(mapItem.get("SerialNumber"));
							// 【车型】 结果中的 Car_Type
							vmsNo.setProductClass(mapItem.get("Car_Type"));
							// Rows are deduplicated by vehicle number. A row with a null number is
							// never found to exist, so every such row is added.
							boolean exists = false;
							for (VMSNo carItem : carList) {
								if (vmsNo.getVehicleNumber() != null && vmsNo.getVehicleNumber().equals(carItem.getVehicleNumber())) {
									exists = true;
									break;
								}
							}
							if (!exists) {
								carList.add(vmsNo);
							}
						}
						
						// 在所有车数据都加载完成之后，需要对选择车辆的列表进行清理 。
						List<VMSNo> tempList = new ArrayList<VMSNo>();
						// Keeps only selected numbers that exist in carList, replaced by the
						// carList objects and ordered as in carList. For example, carList [A, B]
						// with selection [B, Z] becomes [B].
						for(VMSNo carItem:carList){
							for(VMSNo selrctItem:selectCarList){
								if(carItem.getVehicleNumber().equals(selrctItem.getVehicleNumber())){
									tempList.add(carItem);
								}
							}
						}
						selectCarList.clear();
						selectCarList.addAll(tempList);
					}
				}
				
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Implemented by the host activity. Each delete, submit or audit result calls delect with this
	 * fragment's fragmentId, as does the local delete of an unsaved item.
	 */
	public abstract interface DelectFragment {
		public abstract void delect(int fragementId);
	}

}
