/*
 * Returns the text before the first space, such as "d" from "d t". Blank input gives "".
 */
package com.belvodex.hmp_base_to_003_004.util;

import com.belvodex.hmp_tools.util.BaseStringUtil;

public class DateUtils {
	public static String getDateString(String date) {
		if(BaseStringUtil.isNotBlank(date)){
			String[] dateString = date.split(" ");
			if(dateString!=null && dateString.length>0){
				return dateString[0];
			}
		}
		return "";
	}
}
