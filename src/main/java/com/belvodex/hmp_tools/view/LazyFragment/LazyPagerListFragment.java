/*
 * Shows a pull-to-refresh list that fetches data one page at a time through a caller-supplied
 * ICallBack. initVariable wires the list, the adapter the callback builds over the shared mData
 * list, and a "load more" footer. lazyLoad, onRefresh and reaching the footer while idle all lead
 * to obtainData. Each fetch runs in LazyListFragmentAsyncTask: getData(currentpage) supplies the
 * page, and onDetailExecute appends it, bumps currentpage and drops the footer once currentpage
 * reaches the callback's page count. isLoadingMore stops a second scroll-triggered fetch from
 * starting until onPostExecute clears it.
 */
package com.belvodex.hmp_tools.view.LazyFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LazyPagerListFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener{
	protected ListView mListView;
	protected LazyListAdapter adapter;
	protected List mData;
	protected Context mContext;
	protected View mContentView;
	protected ICallBack mCallBack;
	protected SwipeRefreshLayout mSwipeLayout;
	/**
	 * Position of the last item clicked or long-clicked through the callback; -1 until one is.
	 */
	public int clickposition=-1;
	/**
	 * When true, the next onResume refreshes the list; onPause sets it again only when isNormal is
	 * set.
	 */
	protected  boolean isOnPause=false;
	protected boolean isNormal=false;
	/**
	 * Index of the next page to request; it starts at 0 and grows by one after each page arrives,
	 * and 0 also marks a load that replaces mData instead of appending.
	 */
	protected int currentpage=0;
	protected boolean isLoadingMore=false;
	protected View footer;
	Button footerButton;
    ProgressBar footerProgressBar;
	public LazyPagerListFragment() {
		super();
	}
	
	public LazyPagerListFragment(ICallBack callBack) {
		super();
		this.mCallBack = callBack;
	}
	
	public LazyPagerListFragment(ICallBack callBack,boolean isNormal) {
		super();
		this.mCallBack = callBack;
		// Both flags come from the same argument, so with isNormal true the first onResume already
		// triggers a refresh.
		this.isOnPause=isNormal;
		this.isNormal=isNormal;//如果用ViewPager设置isOnpause为false即可
	}

	public LazyListAdapter getAdapter() {
		return adapter;
	}

	public List getmData() {
		return mData;
	}

	public final ListView getmListView() {
		return mListView;
	}
	
	@Override
	protected void initVariable() {
		mContext = getActivity();
		mContentView=LayoutInflater.from(mContext).inflate(R.layout.fragment_lazy_list, null);
		mSwipeLayout=(SwipeRefreshLayout)mContentView.findViewById(R.id.swipe);
		mListView=(ListView) mContentView.findViewById(R.id.lv);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeColors(android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright);
		mData = new ArrayList();
		// The adapter is built over this list, so the later clear and addAll calls on mData are
		// what the list shows after notifyDataSetChanged, provided initAdapter keeps the list it
		// is given.
		adapter=mCallBack.initAdapter(mData);
    	mListView.setAdapter(adapter);
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(mCallBack != null){
					clickposition=position;
					mCallBack.onItemClick(mData, position);
				}
			}
		});
    	
    	mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mCallBack != null){
					// A long press reaches the callback only when it extends CallBack; the event
					// is consumed either way, since true is returned.
					if(mCallBack instanceof CallBack){
						clickposition=position;
						((CallBack)mCallBack).onItemLongClick(mData,position);
					}
				}
				return true;
			}
		});
    	LayoutInflater inflater =(LayoutInflater)getActivity().getSystemService
				 (Context.LAYOUT_INFLATER_SERVICE);
    	footer = inflater.inflate(R.layout.drop_down_list_footer, null);
    	footerButton = (Button)footer.findViewById(R.id.drop_down_list_footer_button);
        footerButton.setText("加载更多。。。");
        footerProgressBar = (ProgressBar)footer.findViewById(R.id.drop_down_list_footer_progress_bar);
    	// With no header views, the footer's position equals adapter.getCount(), which
    	// onScrollStateChanged relies on to detect the end of the list.
    	mListView.addFooterView(footer);
    	mListView.setOnScrollListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mCallBack == null) {
			// Rebuilt by the system without its callback (a turn of the phone): it leaves, as the
			// screen adds its list again in onCreate, or its pager builds the page again.
			getFragmentManager().beginTransaction().remove(this).commit();
			return;
		}
		initVariable();
		setContentView(mContentView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("TT", "onResume");
		// Clearing the flag right after the refresh means one resume triggers only one refresh.
		if(isOnPause){
			onRefresh();
			isOnPause=false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnPause=isNormal;
	}
	
	@Override
	protected void lazyLoad() {
		Log.i("TT", "lazyLoad");
		// Runs only the first fetch; once a page is loaded or rows exist, returning to this page
		// does not reload it.
		if(mData.size() == 0 && currentpage==0){ //如果集合已经有数据 就不执行
			obtainData();
		}
	}
	
	private void obtainData(){
		Log.i("TT", "onResume");
		// A new task is made for each fetch; it reads currentpage and writes mData and currentpage
		// through this fragment's fields.
		LazyListFragmentAsyncTask lazyListFragmentAsyncTask=new LazyListFragmentAsyncTask(this);
		lazyListFragmentAsyncTask.executeTask();
	}
	
	
	@Override
	public void onRefresh() {
		//重新加载数据
		currentpage=0;
		// Resetting the page to 0 and clearing the loading flag lets both lazyLoad's guard and the
		// scroll trigger act again; the footer comes back if an earlier last page removed it.
		isLoadingMore=false;
		if(mListView.getFooterViewsCount() == 0){
			mListView.addFooterView(footer);
		}
		// Clearing before the fetch empties the visible list at once; onDetailExecute also clears
		// for page 0.
		mData.clear();
		adapter.notifyDataSetChanged();
		obtainData();
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
		// Same end-of-pages test as after a fetch: with allcount 3, the footer goes once
		// currentpage reaches 3, and an allcount of 0 or less never removes it.
		if( currentpage>=mCallBack.getAllcount() && mCallBack.getAllcount()>0){
			mListView.removeFooterView(footer);
		}
		Log.i("TT", "A1="+adapter.getCount()+"B1="+mListView.getLastVisiblePosition()+"---allcount="+mCallBack.getAllcount()+"----currentpage = "+currentpage);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("TT", "A2="+adapter.getCount()+"B2="+mListView.getLastVisiblePosition()+"OnScrollListener.SCROLL_STATE_IDLE"+scrollState);
		// Loads the next page only when scrolling has stopped with the footer as the last visible
		// row, pages remain and no fetch is running; e.g. 20 items put the footer at position 20,
		// so getLastVisiblePosition() == 20 fires it while currentpage < allcount.
		if( mListView !=null && adapter!=null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
	                && adapter.getCount()  == mListView.getLastVisiblePosition()
	                	&& currentpage<mCallBack.getAllcount() && !isLoadingMore)
        {
			// Set before the fetch starts, so later idle events are skipped until onPostExecute
			// resets it.
			isLoadingMore=true;
			footerProgressBar.setVisibility(View.VISIBLE);
			obtainData();
        }
	}
	
	public  class LazyListFragmentAsyncTask extends LazyFragmentAsyncTask{

		public LazyListFragmentAsyncTask(ProgressFragment progressFragment) {
			super(progressFragment);
		}
		
		

		@Override
		protected Object doInBackground(Object... param) {
			if(mCallBack != null){
				//在这里请求网络
				return mCallBack.getData(currentpage);
			}
			return null;
		}

		// A failed page also ends the request, so the next scroll may ask again.
		@Override
		protected void onPostExecute(Object result) {
			isLoadingMore=false;
			super.onPostExecute(result);
		}

		@Override
		public void onDetailExecute(Object result) {
			// The cast requires getData to return a BaseInputEntity whose result is a List; any
			// other type fails here.
			BaseInputEntity<List> detailResult=(BaseInputEntity<List> )result;
			//第一次请求更新
			if(currentpage==0){
				// Page 0 replaces the rows instead of appending, so a refresh does not duplicate
				// them.
				mData.clear();
			}
    		mData.addAll(detailResult.getResult());
    		adapter.notifyDataSetChanged();
			//回调处理
			if(mCallBack != null){
				if(mCallBack instanceof CallBack){
					((CallBack)mCallBack).getMyData(mData);
				}
			}
			mSwipeLayout.setRefreshing(false); //意味着刷新完成
			// The count rises after the page is shown; with CallBack's default allcount of 1, the
			// first page makes currentpage 1 and the footer is removed below.
			currentpage++;
			//判断是否移除
			if( currentpage>=mCallBack.getAllcount() && mCallBack.getAllcount()>0){
				mListView.removeFooterView(footer);
			}

		}
		@Override
		protected void onPreExecute() {
			//执行之前
			if(mData == null || mData.size()==0){
				// The base task's pre-execute step runs only when the list is empty, i.e. for a
				// first load or after a refresh, never for next-page loads.
				super.onPreExecute();
			}
		}
	}
	
	/**
	 * 接口 建立请求
	 * 
	 */
	public interface ICallBack {
		Object getData(int curpage);
		LazyListAdapter initAdapter(List mData);
		void onItemClick(List lists, int postion);
		 int getAllcount();
		 void setAllcoun(int allcount);
	}
	
	/**
	 * 回调函数2 如果长按要执行的方法和回调，就要继承这个类
	 * 
	 */
	public abstract static class CallBack implements ICallBack{
		/**
		 * A default of one page means only the first page is fetched until setAllcoun raises it.
		 */
		public int allcount=1;
		public void getMyData(List lists) {};
		public void initallpage(int allpager){};
		public abstract void onItemLongClick(List mData,int postion);
		public int getAllcount() {
			return allcount;
		}

		public void setAllcoun(int allcount) {
			this.allcount = allcount;
		}
	};
	
	
	/**
	 * Reads only the list it was constructed with, so it reflects the fragment's mData when
	 * initAdapter passes that list in; item ids are simply positions.
	 */
	public static abstract class LazyListAdapter extends BaseAdapter{

		protected Context mContext;
		protected List mData;
		
		public LazyListAdapter(Context mContext,List mData) {
			super();
			this.mContext=mContext;
			this.mData=mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
	}
	
	

}
