/*
 * Builds the dialogs for picking a fault category and entering a material line, and loads id/name
 * lists from bundled XML assets. showFailureTreeDialog lists FailItem labels and hands taps to
 * OnFailureTreeDialogItemClickListener. That listener can call showFailureTreeDialog again with
 * child categories, so the tree is walked one dialog per level. The two addFailureDialog variants
 * show a full-screen PopupWindow form, check it on confirm, and pass a filled order object to an
 * AddFailureInterface callback. getSettlementTypeList and getRepairTypeList each open one asset
 * file and read its baseitem elements through getBaseItemList and parse.
 */
package com.belvodex.hmp_004.util.failuretree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_004.vo.task.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.WorkerRepairOrder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FailureTreeHelper {
	/** 显示故障类别选项框 */
	public static void showFailureTreeDialog(Context context,
			List<FailItem> faileItemList,
			RepairCommonService repairCommonService,
			OnFailureTreeDialogItemClickListener.DoSomething dosth) {
		// A null list becomes an empty one, so the dialog still opens, with the title and no rows.
		if (faileItemList == null) {
			faileItemList = new ArrayList<FailItem>();
		}
		// Labels are copied in list order, so the row index the dialog reports is also the index
		// into faileItemList; with three items, tapping the second row reports 1 and the listener
		// reads faileItemList.get(1).
		String[] repairTypeStr = new String[faileItemList.size()];
		for (int i = 0; i < faileItemList.size(); i++) {
			repairTypeStr[i] = faileItemList.get(i).getSText();
		}
		AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(context);
		chooseRepairType.setTitle(R.string.failure_classification);
		chooseRepairType.setItems(repairTypeStr,
				new OnFailureTreeDialogItemClickListener(context,
						faileItemList, repairCommonService, dosth));
		chooseRepairType.create().show();
	}

	/** 加料弹出框 */
	public static void addFailureDialog(Context context, FailItem faileItem,
			final AddFailureInterface addFailureInterface) {
		// The fault class comes from the chosen item before the form opens; the other fields are
		// filled only when confirm passes every check.
		final RepairOrderItem repairOrderItem = new RepairOrderItem();
		repairOrderItem.setFaultClass(faileItem.getSItemId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.tfma_activity_dialog004, null);
		final EditText nameEditText = (EditText) view
				.findViewById(R.id.mc_editText);
		final EditText numEditText = (EditText) view
				.findViewById(R.id.tjh_editText);
		final EditText applyEditText = (EditText) view
				.findViewById(R.id.apply_num_editText);
		final EditText unitEditText = (EditText) view
				.findViewById(R.id.dw_editText);
		final EditText planEditText = (EditText) view
				.findViewById(R.id.plan_num_editText);
		// The popup fills the parent and starts non-focusable; focus is switched on before it is
		// shown so the text fields can take keyboard input.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEditText.getText().toString().trim();
				String apply_number = applyEditText.getText().toString().trim();
				String plan_number = planEditText.getText().toString().trim();
				String unit = unitEditText.getText().toString().trim();
				// Checks run in order and stop at the first failure: plan amount empty, apply
				// amount empty, then apply greater than plan. With plan 5 and apply 8 the third
				// toast shows; plan 8 and apply 5, or equal values, pass. Name, number and unit
				// may stay empty here. Double.parseDouble throws NumberFormatException for text
				// that is not a number, and nothing here catches it.
				if ("".equals(plan_number)) {
					Toast.makeText(context, R.string.need_num_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(apply_number)) {
					Toast.makeText(context,
							R.string.apply_num_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else if (Double.parseDouble(plan_number) < Double
						.parseDouble(apply_number)) {
					Toast.makeText(context,
							R.string.apply_can_not_greater_than_need,
							Toast.LENGTH_SHORT).show();
				} else {
					repairOrderItem.setMaterialName(name);
					repairOrderItem.setMaterialNum(numEditText.getText()
							.toString().trim());
					repairOrderItem.setApplyAmount(apply_number);
					repairOrderItem.setPlanAmount(plan_number);
					repairOrderItem.setUnit(unit);
					// The caller receives the item before the popup closes; dismissal happens only
					// on this path, so a failed check leaves the form open for correction.
					addFailureInterface.getRepairOrderItem(repairOrderItem);
					pop.dismiss();
				}
			}
		});
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(false);
		// The popup pans when the keyboard opens.
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pop.setFocusable(true);
		// The context is cast to Activity to reach the decor view the popup is anchored to, so any
		// other Context throws ClassCastException here.
		pop.showAtLocation(((Activity) context).getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Shows the same popup form as addFailureDialog but builds a WorkerRepairOrder and checks it
	 * differently. Name, apply amount, plan amount and unit must all be non-empty, checked in that
	 * order. There is no numeric comparison, so apply 8 against plan 5 is accepted; only the
	 * material number may stay empty.
	 */
	public static void addFailureDialog2(Context context, FailItem faileItem,
			final AddFailureInterface addFailureInterface) {
		final WorkerRepairOrder repairOrderItem = new WorkerRepairOrder();
		repairOrderItem.setFaultClass(faileItem.getSItemId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.tfma_activity_dialog004, null);
		final EditText nameEditText = (EditText) view
				.findViewById(R.id.mc_editText);
		final EditText numEditText = (EditText) view
				.findViewById(R.id.tjh_editText);
		final EditText applyEditText = (EditText) view
				.findViewById(R.id.apply_num_editText);
		final EditText unitEditText = (EditText) view
				.findViewById(R.id.dw_editText);
		final EditText planEditText = (EditText) view
				.findViewById(R.id.plan_num_editText);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEditText.getText().toString().trim();
				String apply_number = applyEditText.getText().toString().trim();
				String plan_number = planEditText.getText().toString().trim();
				String unit = unitEditText.getText().toString().trim();
				if ("".equals(name)) {
					Toast.makeText(context, R.string.name_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(apply_number)) {
					Toast.makeText(context,
							R.string.apply_num_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(plan_number)) {
					Toast.makeText(context, R.string.need_num_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(unit)) {
					Toast.makeText(context, R.string.unit_can_not_be_empty,
							Toast.LENGTH_SHORT).show();
				} else {
					repairOrderItem.setMaterialName(name);
					repairOrderItem.setMaterialNum(numEditText.getText()
							.toString().trim());
					repairOrderItem.setApplyAmount(apply_number);
					repairOrderItem.setPlanAmount(plan_number);
					repairOrderItem.setUnit(unit);
					addFailureInterface.getRepairOrderItem(repairOrderItem);
					pop.dismiss();
				}
			}
		});
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(false);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pop.setFocusable(true);
		pop.showAtLocation(((Activity) context).getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL, 0, 0);
	}

	public static List<BaseItem> getSettlementTypeList(Context context) {
		return getBaseItemList(context, "settlementtypes.xml");
	}

	public static List<BaseItem> getRepairTypeList(Context context) {
		return getBaseItemList(context, "repairtypes.xml");
	}

	/**
	 * Opens the named asset and parses it. Any exception from opening or parsing is printed and
	 * the method returns null instead of a list, so callers get null on failure.
	 */
	private static List<BaseItem> getBaseItemList(Context context, String fileName) {
		InputStream is = null;
		List<BaseItem> list = null;
		try {
			is = context.getAssets().open(fileName);
			list = parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 解析基础项xml的文件流
	 * 
	 * @param is
	 *            xml文件流
	 * @return List<BaseItem> 储存所有BaseItem对象的集合
	 */
	private static List<BaseItem> parse(InputStream is) throws Exception {
		// Each baseitem element found anywhere under the root yields one BaseItem, even without id
		// or name children, in which case those fields stay unset.
		List<BaseItem> baseItemList = new ArrayList<BaseItem>();
		// 获得工厂实例
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 获得builder实例
		DocumentBuilder builder = factory.newDocumentBuilder();
		// 获得DOM树的doc
		Document doc = builder.parse(is);
		// 获得list的对象
		NodeList items = doc.getDocumentElement().getElementsByTagName(
				"baseitem");
		// 把元素保存到BaseItem对象中
		for (int i = 0; i < items.getLength(); i++) {
			// 获得条目
			BaseItem baseItem = new BaseItem();
			Node item = items.item(i);
			// 获得条目的属性
			NodeList properties = item.getChildNodes();
			// Only children named id and name are read; whitespace text nodes and other elements
			// are skipped, and a repeated id or name overwrites the earlier value. The value is
			// the first child's text, so an empty id element has no child and throws
			// NullPointerException, which getBaseItemList turns into a null result.
			for (int j = 0; j < properties.getLength(); j++) {
				// 获得具体的属性值
				Node property = properties.item(j);
				// 获得属性的key
				String nodeName = property.getNodeName();
				if (nodeName.equals("id")) {
					// 设置id
					baseItem.setId(property.getFirstChild().getNodeValue());
				} else if (nodeName.equals("name")) {
					// 设置name
					baseItem.setName(property.getFirstChild().getNodeValue());
				}
			}
			// 把条目保存到list中
			baseItemList.add(baseItem);
		}
		return baseItemList;
	}

	/**
	 * Callback that receives the built order object; both dialog methods take it as a raw type, so
	 * addFailureDialog hands it a RepairOrderItem and addFailureDialog2 a WorkerRepairOrder.
	 */
	public interface AddFailureInterface<T> {
		public void getRepairOrderItem(T t);
	}
}
