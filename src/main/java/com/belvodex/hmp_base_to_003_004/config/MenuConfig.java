/*
 * Reads a raw resource as JSON text through JsonHelper and parses it with GsonHelper into a list
 * of LocalMenu; the TypeToken keeps the generic element type that erasure would otherwise lose.
 */
package com.belvodex.hmp_base_to_003_004.config;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_base_to_003_004.entitry.LocalMenu;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.JsonHelper;

import java.util.List;

public class MenuConfig {
	public static List<LocalMenu> getLocalMenu(Context context,int resid){
		String menuStr = JsonHelper.getJsonStr4Raw(context, resid);
		List<LocalMenu> menus = (List<LocalMenu>)GsonHelper.getResult(menuStr, new TypeToken<List<LocalMenu>>(){}.getType());
		return menus;
	}
}
