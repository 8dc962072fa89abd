/*
 * Supplies grid cells for a list of MaintainMenu entries, each showing an icon found by name among
 * the app's drawables, a text label and a count badge. Badge counts come from the
 * messageNotifityList field of AllotOrderActivity, so the Context given to the constructor must be
 * that activity, or the cast in getView throws ClassCastException. Cells are recycled through an
 * Item holder kept as the view's tag. Each newly inflated cell registers a one-shot layout
 * listener that sets its height equal to its width.
 */
package com.belvodex.hmp_base_to_003_004.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.entitry.MaintainMenu;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_tools.view.BadgeView;

import java.util.List;

public class MenuListAdapter extends BaseAdapter
{
	private Context context;
	private List<MaintainMenu> menuList;
	
	public MenuListAdapter(Context context,List<MaintainMenu> menuList){
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public MaintainMenu getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the entry's hashCode, not its position, so two entries with equal hash codes
		// report the same id.
		return menuList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item holder;
		if(null == convertView){
			holder = new Item();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
			holder.rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
			holder.ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.itemImg);
			holder.mTextView = (TextView) convertView.findViewById(R.id.itemName);
			// The badge is created and attached to ll_item once per inflated cell and then reused
			// each time the cell is recycled.
			holder.bv = new BadgeView(context);
			holder.bv.setTargetView(holder.ll_item);
			final Item finalHolder = holder;
			ViewTreeObserver vto2 = holder.rl_item.getViewTreeObserver(); 
	        // The listener removes itself on its first call, so the resize runs once per inflated
	        // cell; if it stayed registered, each setLayoutParams would request another layout and
	        // fire it again.
	        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// make the item square once its width is known
					finalHolder.rl_item.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
	                int width = finalHolder.rl_item.getWidth();  
	                ViewGroup.LayoutParams lp = finalHolder.rl_item.getLayoutParams(); 	                
	                lp.height = width;
	                lp.width = width;
	                finalHolder.rl_item.setLayoutParams(lp);
				}
	       });
			convertView.setTag(holder);
		}else{
			holder = (Item)convertView.getTag();
		}
		String mMenuId = getItem(position).get_menuid();
		holder.mImageView.setImageResource(getResourcesId(getItem(position).getLocalMenu().getImageId()));
		holder.mTextView.setText(getItem(position).get_menuname());
		// The badge is hidden first because a recycled cell may still show the previous entry's
		// badge.
		holder.bv.setVisibility(View.GONE);
		if(((AllotOrderActivity)context).messageNotifityList.size()>0){
			// Every entry is scanned and there is no break, so if several entries share this menu
			// id, the last one wins; for example a Total of "5" shows "5", while "0" hides the
			// badge.
			for (MessageNotifyListItem item: ((AllotOrderActivity)context).messageNotifityList){
				if(mMenuId.equals(item.getMenuId()))
				{
					if(!"0".equals(item.getTotal())){
						holder.bv.setText(item.getTotal());
				    	holder.bv.show();
        				holder.bv.setVisibility(View.VISIBLE);
					}else{
						holder.bv.setVisibility(View.GONE);
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * getIdentifier returns 0 when the app's package has no drawable with this name.
	 */
	private int getResourcesId(String imgName){
		String packgeName = context.getPackageName();
		int id = context.getResources().getIdentifier(imgName, "drawable", packgeName);
		return id;
	}
	
	/**
	 * View holder that caches the cell's child views so recycled cells skip findViewById.
	 */
	class Item{
		RelativeLayout rl_item;
		LinearLayout ll_item;
		ImageView mImageView;
		TextView mTextView;
		BadgeView bv;
	}
}
