/*
 * Drives a failure-tree picker and material-entry forms for repair orders. showFailureTreeDialog
 * lists the given FailItem texts in an AlertDialog and hands clicks to
 * OnFailureTreeDialogItemClickListener, which may reopen this dialog one level deeper. The two
 * addFailureDialog variants inflate the same form layout into a full-screen PopupWindow. On
 * confirm they validate the typed fields, fill a new order item tagged with the failure's id, and
 * pass it to AddFailureInterface before closing. The two list getters read BaseItem id and name
 * pairs from XML assets through a shared DOM parser.
 */
package com.belvodex.hmp_base_to_003_004.util.failuretree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.entitry.WorkerRepairOrder;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_base_to_003_004.util.failuretree.OnFailureTreeDialogItemClickListener.DoSomething;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 故障树助手，通过传递数据列表来显示故障树
 */
public class FailureTreeHelper {

	/**
	 * 显示故障树
	 * @param context 上下文
	 * @param faileItemList 与用户交互后的获取数据
	 * @param dosth 与用户交互后的回调方法接口
	 */
	public static void showFailureTreeDialog(Context context, List<FailItem> faileItemList, CommonService commonService, DoSomething dosth){
		// A null list is replaced by an empty one, so the dialog still opens with its title and no
		// items instead of failing on size().
		if (faileItemList == null) {
			faileItemList = new ArrayList<FailItem>();
		}
		// Labels are built in list order, so the position the click listener receives indexes the
		// same FailItem in faileItemList.
		String repairTypeStr[] = new String[faileItemList.size()];//弹出窗口中显示字符数组
		for (int i = 0; i < faileItemList.size(); i++) {
			repairTypeStr[i] = faileItemList.get(i).getSText();
		}
		AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(context);
		chooseRepairType.setTitle(R.string.failure_classification);
		// The listener keeps this list and the service and uses the clicked position to look up
		// children; this four-argument constructor leaves its index at -1, so clicks keep drilling
		// down.
		chooseRepairType.setItems(repairTypeStr, new OnFailureTreeDialogItemClickListener(context,faileItemList,commonService,dosth));
		chooseRepairType.create().show();
	}

	/**
	 * 显示故障树
	 * @param context 上下文
	 * @param faileItemList 与用户交互后的获取数据
	 * @param dosth 与用户交互后的回调方法接口
	 * @param index 不为-1时，点击选项直接回调lastToDo，不再展开子节点
	 */
	public static void showFailureTreeDialog(Context context, List<FailItem> faileItemList, CommonService commonService,int index, DoSomething dosth){
		if (faileItemList == null) {
			faileItemList = new ArrayList<FailItem>();
		}
		String repairTypeStr[] = new String[faileItemList.size()];//弹出窗口中显示字符数组
		for (int i = 0; i < faileItemList.size(); i++) {
			repairTypeStr[i] = faileItemList.get(i).getSText();
		}
		
		AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(context);
		chooseRepairType.setTitle(R.string.failure_classification);
		// Passing the index makes the listener treat every click as final: for any value other
		// than -1, such as 0, a click calls lastToDo on the chosen item even if that item has
		// children.
		chooseRepairType.setItems(repairTypeStr, new OnFailureTreeDialogItemClickListener(context,faileItemList,commonService,dosth,index));
		chooseRepairType.create().show();
	}

	/**
	 * 显示新增故障对话框
	 * @param context 上下文
	 * @param faileItem 从用户交互后的获取数据
	 * @param addFailureInterface 与用户交互后的回调方法接口
	 */
	public static void addFailureDialog(final Context context, FailItem faileItem, final AddFailureInterface addFailureInterface) {
		// The item is created once per popup and filled only when confirm passes validation; its
		// fault class is the id of the failure node chosen in the tree.
		final RepairOrderItem repairOrderItem = new RepairOrderItem();	
		repairOrderItem.setFaultClass(faileItem.getSItemId());
		View view = LayoutInflater.from(context).inflate(R.layout.tfma_activity_dialog, null);
		final EditText nameEditText = (EditText) view.findViewById(R.id.mc_editText);// 名称
		final EditText numEditText = (EditText) view.findViewById(R.id.tjh_editText);// 图纸号
		final EditText PriceEditText = (EditText) view.findViewById(R.id.danjia_editText);
		final EditText applyEditText = (EditText) view.findViewById(R.id.apply_num_editText);// 申领数量
		final EditText unitEditText = (EditText) view.findViewById(R.id.dw_editText);// 单位
		final EditText planEditText = (EditText) view.findViewById(R.id.plan_num_editText);// 计划数量
		
		final Spinner unitSp = (Spinner) view.findViewById(R.id.unit_sp);
		// Picking a unit copies its text into the unit field and blanks the spinner's own label,
		// so the chosen unit is shown and read only from unitEditText.
		unitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
				unitEditText.setText(unitSp.getSelectedItem().toString());
				((TextView) view).setText("");
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		// The popup fills its parent; both buttons close it through this same instance, so
		// dismiss() from either one removes the whole form.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);// 取消按钮
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);// 确定按钮
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEditText.getText().toString().trim();
				String apply_number = applyEditText.getText().toString().trim();
				String plan_number = planEditText.getText().toString().trim();
				String unit =  unitEditText.getText().toString().trim();
				// Checks run in order and stop at the first failure, leaving the popup open: plan
				// amount required, then apply amount, then apply must not exceed plan. For
				// example, plan "3" with apply "5" shows the greater-than toast, while plan "5"
				// with apply "5" passes. Name and unit are not checked in this variant.
				if ("".equals(plan_number)) {
					Toast.makeText(context, R.string.need_num_can_not_be_empty, Toast.LENGTH_SHORT).show();
				} else if ("".equals(apply_number)) {
					Toast.makeText(context, R.string.apply_num_can_not_be_empty, Toast.LENGTH_SHORT).show();
				} else if (Double.parseDouble(plan_number) < Double.parseDouble(apply_number)) {
					Toast.makeText(context, R.string.apply_can_not_greater_than_need, Toast.LENGTH_SHORT).show();
				} else {
					repairOrderItem.setMaterialName(name);//名称
					repairOrderItem.setMaterialNum(numEditText.getText().toString().trim());//图纸号
					repairOrderItem.setApplyAmount(apply_number);//申领数量
					repairOrderItem.setPlanAmount(plan_number);//需要数量
					repairOrderItem.setUnit(unit);//单位
					//价格
					if (PriceEditText.getText().toString() != null &&  !PriceEditText.getText().toString().equals("")) {
						repairOrderItem.setPrice(Double.parseDouble(PriceEditText.getText().toString()));
					} else {
						repairOrderItem.setPrice(0D);
					}
					// The callback receives the filled item before the popup closes.
					addFailureInterface.getRepairOrderItem(repairOrderItem);
					pop.dismiss();
				}
 			} 
		});
		pop.setBackgroundDrawable(new ColorDrawable(0));// 透明背景
		pop.setOutsideTouchable(false);// 外部不可触摸
		// Focus lets the EditTexts take keyboard input, and ADJUST_PAN pans the window so the
		// focused field stays visible above the soft keyboard.
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pop.setFocusable(true);
		// The context must be an Activity, because its decor view is the anchor; the popup is
		// centered vertically with no offset.
		pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);// 显示对话框
			
	}

	/**
	 * 显示新增故障对话框
	 * @param context 上下文
	 * @param faileItem 从用户交互后的获取数据
	 * @param addFailureInterface 与用户交互后的回调方法接口
	 */
	public static void addFailureDialog2(final Context context, FailItem faileItem, final AddFailureInterface addFailureInterface) {
		// Same form and popup as addFailureDialog, but this variant builds a WorkerRepairOrder and
		// uses different confirm checks.
		final WorkerRepairOrder repairOrderItem = new WorkerRepairOrder();//维修工单类
		repairOrderItem.setFaultClass(faileItem.getSItemId());
		View view = LayoutInflater.from(context).inflate(R.layout.tfma_activity_dialog, null);
		final EditText nameEditText = (EditText) view.findViewById(R.id.mc_editText);// 名称
		final EditText numEditText = (EditText) view.findViewById(R.id.tjh_editText);// 图纸号
		final EditText applyEditText = (EditText) view.findViewById(R.id.apply_num_editText);// 申领数量
		final EditText PriceEditText = (EditText) view.findViewById(R.id.danjia_editText);
		final EditText unitEditText = (EditText) view.findViewById(R.id.dw_editText);// 单位
		final EditText planEditText = (EditText) view.findViewById(R.id.plan_num_editText);// 计划数量
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);//the popupwindow
		final Spinner unitSp = (Spinner) view.findViewById(R.id.unit_sp);
		unitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
				unitEditText.setText(unitSp.getSelectedItem().toString());
				((TextView) view).setText("");
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);// 取消按钮
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);// 确定按钮
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEditText.getText().toString().trim();
				String apply_number = applyEditText.getText().toString().trim();
				String plan_number = planEditText.getText().toString().trim();
				String unit =  unitEditText.getText().toString().trim();
				// Here name, apply amount, plan amount and unit must each be non-empty, checked in
				// that order. The apply amount is not compared with the plan amount.
				if ("".equals(name)) {
					Toast.makeText(context, R.string.name_can_not_be_empty, Toast.LENGTH_SHORT).show();
				} else if ("".equals(apply_number)) {
					Toast.makeText(context, R.string.apply_num_can_not_be_empty, Toast.LENGTH_SHORT).show();
				}  else if ("".equals(plan_number)) {
					Toast.makeText(context, R.string.need_num_can_not_be_empty, Toast.LENGTH_SHORT).show();
				} else if ("".equals(unit)) {
					Toast.makeText(context, R.string.unit_can_not_be_empty, Toast.LENGTH_SHORT).show();
				} else {
					// Price is set before the other fields; empty text stores 0.
					if (PriceEditText.getText().toString() != null &&  !PriceEditText.getText().toString().equals("")) {
						repairOrderItem.setPrice(Double.parseDouble(PriceEditText.getText().toString()));
					} else {
						repairOrderItem.setPrice(0D);
					}
					repairOrderItem.setMaterialName(name);//名称
					repairOrderItem.setMaterialNum(numEditText.getText().toString().trim());//图纸号
					repairOrderItem.setApplyAmount(apply_number);//申领数量
					repairOrderItem.setPlanAmount(plan_number);//需要数量
					repairOrderItem.setUnit(unit);//单位
					addFailureInterface.getRepairOrderItem(repairOrderItem);
					pop.dismiss();
				}
			} 
		});

		pop.setBackgroundDrawable(new ColorDrawable(0));// 透明背景
		pop.setOutsideTouchable(false);// 外部不可触摸
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pop.setFocusable(true);
		// 显示对话框
		pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);

	}

	/**
	 * 从assets目录下 xml文件读取结算类型集合
	 * @param context 上下文
	 */
	public static List<BaseItem> getSettlementTypeList(Context context){
		// Returns null, not an empty list, when the asset cannot be opened or parsed.
		return getBaseItemList(context, "settlementtypes.xml");
	}

	/**
	 * 从assets目录下 xml文件读取维修类型集合
	 * @param context 上下文
	 */
	public static List<BaseItem> getRepairTypeList(Context context){
		return getBaseItemList(context, "repairtypes.xml");
	}

	/**
	 * 从assets目录下 xml文件读取到集合
	 * @param context 上下文
	 * @param fileName 文件名
	 */
	private static List<BaseItem> getBaseItemList(Context context,String fileName) {
		// Stays null if open or parse throws; the exception is printed and swallowed, so callers
		// must check for null.
		List<BaseItem> list = null;
		try {
			InputStream is = context.getAssets().open(fileName);
			list = parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析器
	 * @param is 输入流
	 */
	private static List<BaseItem> parse(InputStream is) throws Exception {
		List<BaseItem> baseItemList = new ArrayList<BaseItem>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		// getElementsByTagName matches baseitem elements at any depth below the root, in document
		// order.
		NodeList items = doc.getDocumentElement().getElementsByTagName("baseitem");// 读取节点
		for (int i = 0; i < items.getLength(); i++) {
			BaseItem baseItem = new BaseItem();
			Node item = items.item(i);
			// Only direct children are scanned, and whitespace text nodes are named #text, so they
			// match neither branch. A missing id or name child leaves that field at BaseItem's
			// default, and a repeated child overwrites the earlier value.
			NodeList properties = item.getChildNodes();
			for (int j = 0; j < properties.getLength(); j++) {
				Node property = properties.item(j);
				String nodeName = property.getNodeName();
				if (nodeName.equals("id")) {
					baseItem.setId(property.getFirstChild().getNodeValue());
				} else if (nodeName.equals("name")) {
					baseItem.setName(property.getFirstChild().getNodeValue());
				}
			}
			// Each baseitem element yields one BaseItem, even one with neither an id nor a name
			// child.
			baseItemList.add(baseItem);
		}
		return baseItemList;
	}
	/**
	 * 从对话框中获取数据回调接口
	 */
	 public interface AddFailureInterface<T>{
		 /**
		  * Called with the filled item: a RepairOrderItem from addFailureDialog or a
		  * WorkerRepairOrder from addFailureDialog2, since both methods take the interface raw.
		  */
		 public void getRepairOrderItem(T repairOrderItem);
	}
}
