/*
 * Home menu screen that shows a grid of the menus the user may open. It matches the user's server
 * menus against the LocalMenu list passed in the launching intent and builds notification
 * parameters with one key per menu type, stored statically and written to a file. Clicking a cell
 * starts the activity named by that menu. Each resume refreshes the grid, requests the
 * notification list and offers to uninstall an old package if it is still installed. The user's
 * head portrait is also shown, and picture results are routed to it.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.adapter.MenuListAdapter;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_base_to_003_004.entitry.LocalMenu;
import com.belvodex.hmp_base_to_003_004.entitry.MaintainMenu;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyList;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_base_to_003_004.task.GetMessageNotifyListTask;
import com.belvodex.hmp_base_to_003_004.util.Hmp003004Application;
import com.belvodex.hmp_tools.config.FileConfig;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.util.DialogHelper;
import com.belvodex.hmp_tools.util.HeadPortraitUtil;
import com.belvodex.hmp_tools.util.SerializableUtils;
import com.belvodex.hmp_tools.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AllotOrderActivity extends Hmp003004BaseActivtiy {
	/**
	 * Static, so it is shared by every instance; initMessageNotifyParams replaces it with a fresh
	 * object each time it runs.
	 */
	public static MessageNotifyList messageNotifyParams;// 消息到达时需要传递给通知中心用到的参数集，下面是程序初始化时需要对其进行初始化
	/**
	 * Static and reset to an empty list in initVariable on every onCreate.
	 */
	public static List<MessageNotifyListItem> messageNotifityList;// 开启活动时自动访问网络获取通知
	private GridView gridView;
	private MenuListAdapter menuAdapter;
	private TextView userName;
	private RoundImageView headPortraitImg;
	private HeadPortraitUtil customHeadPortrait;
	private UserInfo userinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allotorder_activity);
		initVariable();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次显示本界面时重新刷新下数据
		menuAdapter.notifyDataSetChanged();
		// 请求网络信息并放入消息通知列表
		new GetMessageNotifyListTask(this, 1).executeTask();
		// Runs on every resume, so the uninstall prompt reappears until the old package is gone.
		showFirstLoginDialog();
	}

	/**
	 * Must run before initView, which uses gridView, userName and headPortraitImg.
	 */
	private void initVariable() {
		gridView = (GridView) findViewById(R.id.gridView);
		userName = (TextView) findViewById(R.id.userName);
		headPortraitImg = (RoundImageView) findViewById(R.id.headPortraitImg);
		messageNotifityList = new ArrayList<MessageNotifyListItem>();
	}

	@SuppressWarnings("unchecked")
	public void initView() {
		userinfo = Hmp003004Application.getInstance_3().getUserinfo();
		// The launching intent must put a List<LocalMenu> under "menu"; the inner loop below
		// iterates it directly.
		List<LocalMenu> localMenu = (List<LocalMenu>) getIntent()
				.getSerializableExtra("menu");
		List<MaintainMenu> maintainMenu = new ArrayList<MaintainMenu>();
		// A menu is kept only if its id also appears in the local list, in the user's order; e.g.
		// user menus A, B and local menus B, C give just B. A duplicated local id gives duplicate
		// cells.
		for (Menu menu : userinfo.get_menulist()) {
			for (LocalMenu tmp : localMenu) {
				if (menu.get_menuid().equals(tmp.get_menuid())) {
					MaintainMenu mm = new MaintainMenu();
					mm.set_classname(menu.get_classname());
					Log.i("TT", menu.get_classname());
					mm.set_menuid(menu.get_menuid());
					mm.set_menuname(menu.get_menuname());
					mm.set_orderno(menu.get_orderno());
					mm.set_pmenuid(menu.get_pmenuid());
					mm.setLocalMenu(tmp);
					maintainMenu.add(mm);
				}
			}
		}
		// -----------------------------------------------------------------
		// 初始化messagenotify需要的参数
		initMessageNotifyParams(maintainMenu);
		// 如果链接关键数据为空，则重新初始化参数
		if (messageNotifyParams == null) {
			initMessageNotifyParams(maintainMenu);
		}
		// 第一个菜单的第一个key为"1"时重新初始化参数
		if (messageNotifyParams != null
				&& messageNotifyParams.getList() != null
				&& messageNotifyParams.getList().size() > 0
				&& messageNotifyParams.getList().get(0) != null
				&& messageNotifyParams.getList().get(0).getList() != null
				&& messageNotifyParams.getList().get(0).getList().size() > 0
				&& messageNotifyParams.getList().get(0).getList().get(0)
						.getKey() != null && "1".equals(messageNotifyParams
				.getList().get(0).getList().get(0).getKey())) {
			initMessageNotifyParams(maintainMenu);
		}
		// -----------------------------------------------------------------
		menuAdapter = new MenuListAdapter(this, maintainMenu);
		gridView.setAdapter(menuAdapter);
		gridView.setOnItemClickListener(new MyOnItemClickListener());
		String realName = userinfo.get_user().getRealName();
		userName.setText(realName);
		// Must come after userinfo is assigned, since the portrait helper is built with it.
		setHeadPortrait(headPortraitImg);
	}

	/**
	 * Builds the intent from the clicked LocalMenu: "menuId" carries its id, and the target
	 * package defaults to this app's package unless getToPackageName is non-empty. For the four
	 * listed menu ids getToClass is used as the whole class name; otherwise packageName and
	 * getToClass are joined with no separator added. Both branches call setClassName(Context,
	 * String), so the component's package is always this app's own and packageName only prefixes
	 * the class name string.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			String menuId = menuAdapter.getItem(position).getLocalMenu()
					.get_menuid();
			intent.putExtra("menuId", menuId);
			// 设置默认类和包
			String packageName = getPackageName();
			if (!(menuAdapter.getItem(position).getLocalMenu()
					.getToPackageName() == null || "".equals(menuAdapter
					.getItem(position).getLocalMenu().getToPackageName()))) {
				packageName = menuAdapter.getItem(position).getLocalMenu()
						.getToPackageName();
			}
			if ("HMP_004_M04".equals(menuId) || "HMP_004_M05".equals(menuId)
					|| "HMP_004_M06".equals(menuId)
					|| "HMP_004_M07".equals(menuId)) {
				intent.setClassName(
						AllotOrderActivity.this,
						menuAdapter.getItem(position).getLocalMenu()
								.getToClass());
			} else {
				intent.setClassName(AllotOrderActivity.this, packageName
						+ menuAdapter.getItem(position).getLocalMenu()
								.getToClass());
			}
			startActivity(intent);
		}
	}

	/**
	 * Builds one MessageNotifyListItem per menu, with keys "0" up to typecount minus 1 and no
	 * values; e.g. a typecount of 3 gives keys "0", "1" and "2", and a typecount of 0 gives an
	 * empty list. The result becomes the static messageNotifyParams and is written to
	 * FileConfig.FILE_PATH + "messagenotify.txt".
	 */
	private void initMessageNotifyParams(List<MaintainMenu> maintainMenu) {
		messageNotifyParams = new MessageNotifyList();
		List<MessageNotifyListItem> menuList = new ArrayList<MessageNotifyListItem>();
		for (MaintainMenu menu : maintainMenu) {
			MessageNotifyListItem item = new MessageNotifyListItem();
			item.setMenuId(menu.get_menuid());
			List<KeyValueEntitry<String>> keyValuePairs = new ArrayList<KeyValueEntitry<String>>();
			// 按菜单的类型数量生成key-->value对
			for (int i = 0; i < menu.getLocalMenu().get_typecount(); i++) {
				KeyValueEntitry<String> keyValuePair = new KeyValueEntitry<String>();
				keyValuePair.setKey(i + "");
				keyValuePairs.add(keyValuePair);
				Log.i("initMessageNotifyParams->key", i + "");
			}
			item.setList(keyValuePairs);
			menuList.add(item);
		}
		messageNotifyParams.setList(menuList);
		// 保存这个属性，便于修改maintainmenu表中的第几个开始参数
		SerializableUtils.writeObject2File(FileConfig.FILE_PATH
				+ "messagenotify.txt", messageNotifyParams);
	}

	/**
	 * 检测旧版本的app是否被卸载，若没有则提示启动卸载旧app，以向新app过渡
	 */
	private void showFirstLoginDialog() {
		if (isAvilible(this, "com.belvodex.hlmip.repair")) {
			DialogHelper.Alert(this, R.string.dialog_title,
					R.string.firstLogin_dialog_message, R.string.delect_old_app,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							// ACTION_DELETE with a "package:" URI asks the system to show its
							// uninstall screen for that package.
							intent.setAction(Intent.ACTION_DELETE);
							intent.setData(Uri
									.parse("package:com.belvodex.hlmip.repair"));
							startActivity(intent);
						}
					});
		}
	}

	/** 检测某Package名称的APP是否已经安装 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 requests only basic package info; the loop then compares names case-insensitively
		// and stops at the first match.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		// 逐一比较已安装程序的包名
		for (int i = 0; i < pinfo.size(); i++) {
			String pn = pinfo.get(i).packageName;
			if (pn.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	private void setHeadPortrait(ImageView userPhoto) {
		// The listener reads customHeadPortrait only when clicked, by which time the assignment
		// below has run.
		userPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customHeadPortrait.show();
			}
		});
		customHeadPortrait = new HeadPortraitUtil(this,
				getSupportFragmentManager(), userPhoto, userinfo);
		// 初始化图像
		customHeadPortrait.showHeadImg();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the portrait helper, which initView always creates during
		// onCreate.
		customHeadPortrait.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns null until initView has run.
	 */
	public MenuListAdapter getMenuAdapter() {
		return menuAdapter;
	}
}
