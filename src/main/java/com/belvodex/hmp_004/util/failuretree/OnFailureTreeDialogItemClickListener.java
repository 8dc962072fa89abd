/*
 * Handles a tap in a fault category dialog. Leaf items and items labelled "other" end the walk
 * through DoSomething.lastToDo. Items that have children in RepairCommonService open a new dialog
 * one level down and report the tapped item through notLastToDo. Each dialog level gets its own
 * listener holding the list it shows.
 */
package com.belvodex.hmp_004.util.failuretree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;

import java.util.List;

// 故障类别弹出框点击监听
public class OnFailureTreeDialogItemClickListener implements
		android.content.DialogInterface.OnClickListener {
	private Context context;
	private RepairCommonService repairCommonService;
	private List<FailItem> list;
	private DoSomething dosth;
	/**
	 * Index of the item a free-text dialog was opened for; it stays -1 until then, and the OK
	 * button reports an item only once it is set.
	 */
	private int position = -1;

	public OnFailureTreeDialogItemClickListener(Context context,
			List<FailItem> list, RepairCommonService repairCommonService,
			DoSomething dosth) {
		this.context = context;
		this.dosth = dosth;
		this.list = list;
		this.repairCommonService = repairCommonService;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Items whose label is either spelling of "other" finish at once, without any lookup of
		// child categories.
		if ("其他".equals(list.get(which).getSText())
				|| "其它".equals(list.get(which).getSText())) {
			dosth.lastToDo(list.get(which));
		} else {
			List<FailItem> childList = repairCommonService
					.getFaultItemListInLocal(list.get(which).getSItemId());
			// A null or empty child list makes the tapped item a leaf.
			if (childList != null && childList.size() > 0) {
				FailureTreeHelper.showFailureTreeDialog(context, childList,
						repairCommonService, dosth);
				// show() returns at once, so this call runs while the child dialog is already on
				// screen.
				dosth.notLastToDo(list.get(which));
			} else if ("其他".equals(list.get(which).getSText())
					|| "其它".equals(list.get(which).getSText())) {
				showOhterDialog(list.get(which));
				position = which;
			} else {
				dosth.lastToDo(list.get(which));
			}
		}
	}

	/**
	 * Asks for free text, stores it trimmed as the item's value on OK, then reports the item at
	 * position through lastToDo.
	 */
	private void showOhterDialog(final FailItem item) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_failure_tree_other, null);
		final EditText et = (EditText) view.findViewById(R.id.et_other);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.ohter);
		builder.setView(view);
		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						item.setSValue(et.getText().toString().trim());
						if (position != -1) {
							dosth.lastToDo(list.get(position));
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Callbacks for the end of the walk (lastToDo) and for each step into a deeper level
	 * (notLastToDo).
	 */
	public interface DoSomething {
		public void lastToDo(FailItem failItem);

		public void notLastToDo(FailItem failItem);
	}

}
