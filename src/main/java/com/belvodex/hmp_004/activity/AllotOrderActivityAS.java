/*
 * Home screen that shows the current date, the logged-in user's name and avatar, and a grid of
 * function entries taken from the app-wide user info. onCreate must set the layout before
 * initVariable binds the views, and initView then fills them from the user held by the application
 * singleton. The MenuList adapter keeps only the child menus of "HMP_004_M01". getView resolves
 * each entry's icon and target activity through getImageId and stores the target on the item,
 * which the click listener reads to start that screen. MyAsyncTask can load unread-message counts
 * into messageNofityList and refresh the grid, so matching entries show a badge.
 */
package com.belvodex.hmp_004.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.vo.common.MessageNotifyList;
import com.belvodex.hmp_004.vo.menu.MaintainMenu;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsAuditListForHmp004Activity;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsListForHmp004Activity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.util.HeadPortraitUtil;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.BadgeView;
import com.belvodex.hmp_tools.view.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllotOrderActivityAS extends ASBaseActivity {

    private TextView dateTV, userName;

    private LayoutInflater inflater;

    private GridView gridView;

    private MenuList menuAdapter;

    private RoundImageView headPortraitImg;

    /**
     * Captured once in initVariable, so getDate shows the date at the moment the screen was
     * created.
     */
    private Calendar calendar;

    AfterSaleAPP globleAPP;
    // 自定义获取头像类
    private HeadPortraitUtil customHeadPortrait;

    // 用户信息
    private UserInfo userinfo;

    // 该移动端的所有功能模板
    private List<Class> classList;

    private RepairCommonService repairCommonService; // 服务接口类

    // 消息通知集合对象
    private List<MessageNotifyList> messageNofityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViewById in initVariable needs the content view, and initView
        // needs the views and fields that initVariable sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allotorder_activity);
        initVariable();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化变量
     *
     */
    private void initVariable() {
        gridView = (GridView) findViewById(R.id.gridView);
        dateTV = (TextView) findViewById(R.id.dateTV);
        userName = (TextView) findViewById(R.id.userName);
        headPortraitImg = (RoundImageView) findViewById(R.id.headPortraitImg);
        calendar = Calendar.getInstance();
        globleAPP = (AfterSaleAPP) getApplication();
        classList = new ArrayList<Class>();
        repairCommonService = new RepairCommonService(this);
        messageNofityList = new ArrayList<MessageNotifyList>();
    }

    public void initView() {
        // Assumes a user is already stored in the application singleton with a user record and a
        // menu list; a null in either would fail here.
        userinfo = AfterSaleAPP.getInstance_4().getUserinfo();
        menuAdapter = new MenuList(userinfo.get_menulist());
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(new MyOnItemClickListener());
        dateTV.setText(getDate());
        String realName = userinfo.get_user().getRealName();
        userName.setText(realName);
        // Also creates customHeadPortrait, which onActivityResult relies on.
        setHeadPortrait(headPortraitImg);
    }

    /**
     * 初始化头像信息
     *
     * @param userPhoto
     */
    private void setHeadPortrait(ImageView userPhoto) {
        // The listener reads customHeadPortrait only when clicked, so assigning that field on the
        // next statement is enough.
        userPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customHeadPortrait.show();
            }
        });
        customHeadPortrait = new HeadPortraitUtil(this,
                getSupportFragmentManager(), userPhoto, userinfo);
        customHeadPortrait.showHeadImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the avatar helper, which handles the picture picked or
        // taken after a click on the avatar.
        customHeadPortrait.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a menu id to a drawable id and a target activity class. For example, "HMP_004_M02"
     * gives ico_jgqr and TechnicalReviewList2ActivityAS. An id outside M02–M05 yields iconId 0 and
     * fromClass null, and a null menu id throws on equals.
     */
    private Map<String, Object> getImageId(String menu) {
        Map<String, Object> map = new HashMap<String, Object>();
        int imageId = 0;
        Class fromClass = null;
        if (menu.equals("HMP_004_M02")) {
            imageId = R.drawable.ico_jgqr;
            fromClass = TechnicalReviewList2ActivityAS.class;
        } else if (menu.equals("HMP_004_M03")) {
            imageId = R.drawable.ico_yhsz;
            fromClass = OldReturnListActivityAS.class;
        } else if (menu.equals("HMP_004_M04")) {
            imageId = R.drawable.ico_yhsz;
            fromClass = ReportRepairsAuditListForHmp004Activity.class;
        } else if (menu.equals("HMP_004_M05")) {
            imageId = R.drawable.ico_yhsz;
            fromClass = ReportRepairsListForHmp004Activity.class;
        }

        map.put("iconId", imageId);
        map.put("fromClass", fromClass);
        return map;
    }

    /**
     * Builds "month-day weekday". Calendar.MONTH is zero-based, hence the +1, and DAY_OF_WEEK runs
     * from 1 (Sunday) to 7 (Saturday), picking week_1 to week_7. For example, a Tuesday on 5 March
     * gives "3-5 " followed by the week_3 text.
     */
    private String getDate() {
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = getResources().getString(R.string.week_1);
        } else if ("2".equals(week)) {
            week = getResources().getString(R.string.week_2);
        } else if ("3".equals(week)) {
            week = getResources().getString(R.string.week_3);
        } else if ("4".equals(week)) {
            week = getResources().getString(R.string.week_4);
        } else if ("5".equals(week)) {
            week = getResources().getString(R.string.week_5);
        } else if ("6".equals(week)) {
            week = getResources().getString(R.string.week_6);
        } else if ("7".equals(week)) {
            week = getResources().getString(R.string.week_7);
        }
        return month + "-" + day + " " + week;
    }


    /**
     * GridView适配器
     *
     *
     */
    private class MenuList extends BaseAdapter {
        private List<MaintainMenu> menuList = new ArrayList<MaintainMenu>();

        public MenuList(List<Menu> menuList2) {
            // Copies only the entries whose parent id is "HMP_004_M01" into MaintainMenu objects,
            // keeping their order in the source list.
            for (Menu menu : menuList2) {
                if ("HMP_004_M01".equals(menu.get_pmenuid())) {
                    MaintainMenu mm = new MaintainMenu();
                    mm.set_classname(menu.get_classname());
                    mm.set_menuid(menu.get_menuid());
                    mm.set_menuname(menu.get_menuname());
                    mm.set_orderno(menu.get_orderno());
                    mm.set_pmenuid(menu.get_pmenuid());
                    menuList.add(mm);
                }

            }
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
            // Every row reports id 0; the click listener looks items up by position instead.
            return 0;
        }

        /**
         * Uses the view-holder pattern: a fresh row is inflated and its child views are cached in
         * an Item tag, while a recycled row reuses that tag and only has its content rebound
         * below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item;
            if (convertView == null) {
                item = new Item();
                convertView = LayoutInflater.from(AllotOrderActivityAS.this).inflate(R.layout.gridview_item, parent, false);
                item.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                item.ll_item = (LinearLayout) convertView
                        .findViewById(R.id.ll_item);
                item.mImageView = (ImageView) convertView
                        .findViewById(R.id.itemImg);
                item.mTextView = (TextView) convertView
                        .findViewById(R.id.itemName);

                // The badge is attached to the row's inner layout and is shown or hidden per row
                // further down.
                item.bv = new BadgeView(AllotOrderActivityAS.this);
                item.bv.setTargetView(item.ll_item);

                final Item item1 = item;
                // 动态设置控件的宽高相等
                ViewTreeObserver viewTreeObserver = item.rl_item
                        .getViewTreeObserver();
                // Runs once, after the first layout, to make the row square. For example, a
                // measured width of 240 px gives 240×240. The listener removes itself first
                // because setLayoutParams triggers another layout pass, which would call it again.
                viewTreeObserver
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                item1.rl_item.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                int width = item1.rl_item.getWidth();
                                ViewGroup.LayoutParams lp = item1.rl_item
                                        .getLayoutParams();
                                lp.height = width;
                                lp.width = width;
                                item1.rl_item.setLayoutParams(lp);
                            }
                        });
                convertView.setTag(item);
            } else {
                item = (Item) convertView.getTag();
            }

            // The menu id drives the icon, the target screen and the badge lookup for this row.
            String mMenuId = menuList.get(position).get_menuid();

            Map<String, Object> tmp = getImageId(mMenuId);

            // The target class is stored on the item because a row is displayed before it can be
            // clicked, and MyOnItemClickListener reads it back by position.
            getItem(position).setClickForm((Class) tmp.get("fromClass"));
            item.mImageView.setImageResource((Integer) tmp.get("iconId"));
            item.mTextView.setText(menuList.get(position).get_menuname());

            // 判断是否含有消息通知集合
            if (messageNofityList.size() > 0) {
                for (MessageNotifyList notifyItem : messageNofityList) {
                    if (mMenuId.equals(notifyItem.getMenuId())) {
                        // 如果消息通知集合中,有nameId相同的选项就设置消息通知数量，并显示
                        item.bv.setText(notifyItem.getCount());
                        item.bv.show();
                        item.bv.setVisibility(View.VISIBLE);
                        continue;
                    }
                    // 如果消息通知没有的选项就隐藏 TextView
                    item.bv.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * View holder cached in each row's tag so recycled rows skip the findViewById lookups.
         */
        class Item {
            LinearLayout ll_item;
            RelativeLayout rl_item;
            ImageView mImageView;
            TextView mTextView;
            BadgeView bv;// 根据bv.setText来设置未读提醒的数量显示

        }

    }

    /**
     * 自定义多线程AsyncTask
     *
     *
     */
    private class MyAsyncTask extends CustomAsyncTask {

        private int flag = 0;

        public MyAsyncTask(int flag) {
            this.flag = flag;
        }

        @Override
        protected Object doInBackground(Object... params) {
            Object result = null;
            switch (flag) {
                // 未读维修任务及退件任务
                case 1:
                    result = repairCommonService.GetMessageNotifyList();
                    break;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            // A tag of "1" counts as success; any other tag shows the server message, and a null
            // result shows get_data_error. A successful but empty list keeps the previous
            // notifications and does not refresh the grid.
            super.onPostExecute(o);
            String hintMsg = "";

            if (o != null) {
                BaseInputEntity<Object> temp = (BaseInputEntity<Object>) o;
                if ("1".equals(temp.getTag())) {
                    switch (flag) {
                        // 未读维修任务及退件任务回调接口
                        case 1:
                            @SuppressWarnings("unchecked")
                            BaseInputEntity<List<MessageNotifyList>> result = (BaseInputEntity<List<MessageNotifyList>>) o;
                            if (result.getResult().size() > 0) {
                                messageNofityList.clear();
                                messageNofityList.addAll(result.getResult());
                                menuAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                } else {
                    hintMsg = temp.getMessage();
                }
            } else {
                hintMsg = getString(R.string.get_data_error);
            }

            // hintMsg stays empty on success, so a toast appears only on a failure path.
            if (!"".equals(hintMsg)) {
                Toast.makeText(AllotOrderActivityAS.this, hintMsg, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private class MyOnItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            // Opens the activity that getView stored for this entry via getImageId.
            Intent intent = new Intent();
            intent.setClass(AllotOrderActivityAS.this, menuAdapter.getItem(position)
                    .getClickForm());
            AllotOrderActivityAS.this.startActivity(intent);
        }
    }
}
