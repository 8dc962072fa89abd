/*
 * Handles a click in a failure-tree dialog by either opening the next level or reporting a final
 * choice. The clicked FailItem's id loads its children through CommonService. When there are
 * children, a new dialog lists them and notLastToDo gets the clicked item; otherwise lastToDo gets
 * it.
 */
package com.belvodex.hmp_base_to_003_004.util.failuretree;

import android.content.Context;
import android.content.DialogInterface;

import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.service.CommonService;

import java.util.List;

/**
 *  故障树对话框Item点击监听器
 *   为故障树对话框item设置点击监听事件
 */
public class OnFailureTreeDialogItemClickListener implements DialogInterface.OnClickListener{
	private Context context;// 上下文
	private List<FailItem> list;// 传过来的集合
	private DoSomething dosth;
	private CommonService commonService;
	/**
	 * -1 means drill down; any other value makes every click final.
	 */
	private int Index = -1;
	public OnFailureTreeDialogItemClickListener(Context context,List<FailItem> list,CommonService commonService,DoSomething dosth) {
		this.context = context;
		this.dosth = dosth;
		this.list = list;
		this.commonService = commonService;
	}

	public OnFailureTreeDialogItemClickListener(Context context,List<FailItem> list,CommonService commonService,DoSomething dosth,int index) {
		this.context = context;
		this.dosth = dosth;
		this.list = list;
		this.commonService = commonService;
		this.Index = index;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击事件
		List<FailItem> childList = commonService.getFaultItemListInLocal(list.get(which).getSItemId());
		if (Index!=-1) {
			dosth.lastToDo(list.get(which));
		} else if (childList != null && childList.size() > 0) {
			// The child dialog uses the overload without an index, so deeper levels also drill
			// down; it is shown before notLastToDo runs.
			FailureTreeHelper.showFailureTreeDialog(context, childList, commonService, dosth);
			dosth.notLastToDo(list.get(which));
		} else {
			dosth.lastToDo(list.get(which));
		}
	}
	public interface DoSomething {
		void lastToDo(FailItem failure);
		void notLastToDo(FailItem failure);
	}
}
