/*
 * Looks up display names for item ids in the repair-type and settlement-type lists that
 * FailureTreeHelper builds from the host activity. It can also flatten a BaseItem list into a name
 * array for subclasses to use.
 */
package com.belvodex.hmp_base_to_003_004.fragment;

import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_tools.fragment.BaseFragment;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 基类Fragment
 * 
 */
public abstract class Hmp003004DefaultBaseFragment extends BaseFragment {

	public String getRepairType(String id) {
		List<BaseItem> list = FailureTreeHelper.getRepairTypeList(getActivity());
		return getNameById(list,id);
	}

	public String getSettlementType(String id) {
		List<BaseItem> list = FailureTreeHelper.getSettlementTypeList(getActivity());
		return getNameById(list,id) ;
	}

    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins. For ids
     * a,b,a named X,Y,Z, id "a" gives "Z". A null or empty list, a blank id or no match gives "".
     */
    public String getNameById(List<BaseItem> list,String id){
        String str = "";
        if (list != null && list.size() > 0) {
            if (BaseStringUtil.isNotBlank(id)) {
                for (BaseItem item : list) {
                    if (id.equals(item.getId())) {
                        str = item.getName();
                    }

                }
            }
        }
        return str;
    }
	
	/**
	 * A null list gives an empty array. Entries keep whatever getName returns, null included.
	 */
	public String[] getStringArray(List<BaseItem> list){
		if(list ==null){
			list = new ArrayList<BaseItem>();
		}
		String[] array = new String[list.size()];
		for(int i=0;i<list.size();i++){
			array[i]=list.get(i).getName();
		}
		return array;
	}
}
