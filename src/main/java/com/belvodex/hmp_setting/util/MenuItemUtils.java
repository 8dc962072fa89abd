/*
 * Reads the JSON text of a raw resource and parses it into a MoreModel, which holds the menu
 * entries and the about-us text.
 */
package com.belvodex.hmp_setting.util;

import android.content.Context;

import com.belvodex.hmp_setting.vo.MoreModel;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.JsonHelper;

/** Reads the "more" menu from a raw JSON resource. */
public class MenuItemUtils {

	public static MoreModel getMoreModel(Context context, int resid) {
		String moreStr = JsonHelper.getJsonStr4Raw(context, resid);
		return (MoreModel) GsonHelper.getResult(moreStr, MoreModel.class);
	}
}
