/*
 * Shows repair orders in a three-page ViewPager: a lazily loaded, filterable list fragment first,
 * then OldReturnListAlreadyFragment and OldReturnRejectListFragment. onCreate clears the four
 * static filter strings, then calls initGui, which binds the tabs and sizes the sliding indicator,
 * and then initData, which depends on that setup. The first page fetches each page through a
 * CallBack whose getData reads the static filters. The search dialog writes those filters and
 * triggers a reload, and a tapped order opens its detail screen.
 */
package com.belvodex.hmp_004.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.OldReturnListFragmentPagerAdapter;
import com.belvodex.hmp_004.fragment.OldReturnListAlreadyFragment;
import com.belvodex.hmp_004.fragment.OldReturnRejectListFragment;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.view.MySearchDialog;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.ArrayList;
import java.util.List;

public class OldReturnListActivityAS extends ASBaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private ImageView scrollImage;
    /**
     * One tab slot in pixels, display width divided by three; it sets the indicator's width and
     * the distance it moves per page.
     */
    private int offset;
    /**
     * Last selected page, used as the start of the next indicator animation.
     */
    private int currIndex;
    private ArrayList<Fragment> fragmentList;
    private TextView noapproval, approval, approvalreject;
    /**
     * Static, so the values are shared by every instance of this activity and by the getData
     * callback; each page load reads them, and the dialog buttons overwrite them.
     */
    public static String chehao = "", renwud = "", wangdiannm = "", kehu = "";
    private MySearchDialog Mydialog;
    LazyPagerListFragment fragment1;
    OldReturnListAlreadyFragment oldReturnListAlreadyFragment;
    OldReturnRejectListFragment oldReturnRejectListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.oldreturnlist_activity);
        setTitleText(R.string.gf_oldreturn);
        // 清空查询条件
        chehao = "";
        renwud = "";
        wangdiannm = "";
        kehu = "";

        // initData needs viewpager, fragmentList and offset from initGui, so the two calls cannot
        // be swapped.
        initGui();
        initData();
    }

    protected void initGui() {
        noapproval = (TextView) findViewById(R.id.noapproval);
        approval = (TextView) findViewById(R.id.approval);
        approvalreject = (TextView) findViewById(R.id.approvalreject);
        // Each tab's txListener carries a fixed page index and moves the pager directly to it.
        noapproval.setOnClickListener(new txListener(0));
        approval.setOnClickListener(new txListener(1));
        approvalreject.setOnClickListener(new txListener(3));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollImage = (ImageView) findViewById(R.id.scrollImage);
        fragmentList = new ArrayList<>();

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // A display 720 pixels wide, for instance, gives slots of 240 pixels.
        offset = display.getWidth() / 3;
        // The view is one slot wide and 8 pixels high; the image matrix shifts its drawable one
        // slot to the right.
        scrollImage.setLayoutParams(new LinearLayout.LayoutParams(offset, 8));
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        scrollImage.setImageMatrix(matrix);
    }

    private void initData() {
        // The fragment depends on this callback to load pages (getData), build its adapter
        // (initAdapter) and react to taps (onItemClick).
        fragment1 = new LazyPagerListFragment(new LazyPagerListFragment.CallBack() {
            @Override
            public Object getData(int pager) {
                // The zero-based fragment page is sent one-based, so pager 2 requests "3",
                // together with the fixed "0" and "12" and the four current filters.
                BaseInputEntity<QualitySupportService.DeliveryAcceptance> info = new QualitySupportService(
                        OldReturnListActivityAS.this).GetQualitySupportRepairOrderPIndexList("0", "12",
                        (pager + 1) + "", chehao, renwud, wangdiannm, kehu);
                // Wraps the service's result list into a BaseInputEntity of RepairOrder with the
                // same tag and message, and passes Total to setAllcoun.
                BaseInputEntity<List<RepairOrder>> data = new BaseInputEntity<List<RepairOrder>>();
                data.setTag(info.getTag());
                data.setResult(info.getResult().getList());
                data.setMessage(info.getMessage());
                setAllcoun(info.getResult().Total);
                return data;
            }

            @Override
            public LazyPagerListFragment.LazyListAdapter initAdapter(List resultList) {
                return new OldReturnListFragmentPagerAdapter(OldReturnListActivityAS.this, resultList);
            }

            @Override
            public void onItemClick(List data, int position) {
                RepairOrder order = (RepairOrder) data.get(position);

                Intent intent = new Intent();
                // The order's id and PriceEstimationback value travel to OldReturnActivityAS as
                // extras.
                intent.putExtra("RepairOrderId", order.getRepairOrderId());
                intent.putExtra("PriceEstimationback", order.getPriceEstimationback());
                intent.setClass(OldReturnListActivityAS.this, OldReturnActivityAS.class);
                startActivity(intent);

            }


            @Override
            public void onItemLongClick(List data, int position) {

            }
        }, false);
        // The pager receives three fragments in this order, so page 0 is the filterable list and
        // pages 1 and 2 are these two fragments.
        oldReturnListAlreadyFragment = new OldReturnListAlreadyFragment();
        oldReturnRejectListFragment = new OldReturnRejectListFragment();
        fragmentList.add(fragment1);
        fragmentList.add(oldReturnListAlreadyFragment);
        fragmentList.add(oldReturnRejectListFragment);
        viewpager.setAdapter(new TasksFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // With a limit of 3, all three pages stay alive, so switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Snapshot of offset; it is already set because initGui runs before initData.
            private int one = offset;

            @Override
            public void onPageSelected(int arg0) {
                // Start and end positions are slot multiples: going from page 1 to page 0 with
                // 240-pixel slots slides from 240 to 0. currIndex is replaced only after the start
                // value has been computed.
                TranslateAnimation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
                currIndex = arg0;
                // Without fill-after, the indicator would return to its starting position when the
                // animation ends.
                animation.setFillAfter(true);
                animation.setDuration(150);
                scrollImage.startAnimation(animation);
                hideMessageNotifyByPosition(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        showMessageNotify(noapproval, approval, approvalreject);
        setRightImage(R.drawable.searchrb);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener onKeyListener;
                // The search button depends on the visible page: page 0 shows the filter dialog,
                // page 1 delegates to oldReturnListAlreadyFragment.Searchrwwd, and page 2 falls
                // through with no action.
                int index = viewpager.getCurrentItem();
                switch (index) {
                    case 0:
                        try {
                            // The anonymous dialog subclass hides the four list buttons.
                            Mydialog = new MySearchDialog(OldReturnListActivityAS.this) {
                                @Override
                                public void ViewVisible(EditText ed_renwud, EditText ed_wangdianm,
                                                        EditText ed_kehu, EditText ed_chehao, Button bt_renwud,
                                                        Button bt_wangdianm, Button bt_kehu, Button bt_renwudlist,
                                                        Button bt_wangdianmlist, Button bt_kehulist,
                                                        Button bt_chehaolist) {
                                    bt_chehaolist.setVisibility(View.GONE);
                                    bt_kehulist.setVisibility(View.GONE);
                                    bt_renwudlist.setVisibility(View.GONE);
                                    bt_wangdianmlist.setVisibility(View.GONE);
                                }
                            };
                            // 为"提交"和"清空"按钮提供监听事件处理程序
                            onKeyListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.submit:
                                            Mydialog.dismiss();
                                            // Each filter is upper-cased before it is stored, so
                                            // lower-case input is sent in upper case.
                                            chehao = Mydialog.getEd_chehao().getText().toString().toUpperCase();
                                            renwud = Mydialog.getEd_renwud().getText().toString().toUpperCase();
                                            wangdiannm = Mydialog.getEd_wangdianm().getText().toString()
                                                    .toUpperCase();
                                            kehu = Mydialog.getEd_kehu().getText().toString().toUpperCase();

                                            // The order matters: existing rows are cleared and the
                                            // adapter notified before onRefresh, so the reload
                                            // through getData with the new filters does not mix
                                            // with the old rows.
                                            fragment1.getmData().clear();
                                            fragment1.getAdapter().notifyDataSetChanged();
                                            fragment1.onRefresh();
                                            break;
                                        // Clear resets the filters and empties the dialog fields
                                        // without reloading; the list keeps showing its previous
                                        // rows until the next submit.
                                        case R.id.clear:
                                            chehao = "";
                                            renwud = "";
                                            wangdiannm = "";
                                            kehu = "";

                                            Mydialog.getEd_chehao().setText("");
                                            Mydialog.getEd_kehu().setText("");
                                            Mydialog.getEd_renwud().setText("");
                                            Mydialog.getEd_wangdianm().setText("");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            Mydialog.setClickListener(onKeyListener);
                            Mydialog.setTitle("任务单检索");
                            Mydialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            oldReturnListAlreadyFragment.Searchrwwd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noapproval:
                if (viewpager.getCurrentItem() != 0) {
                    viewpager.setCurrentItem(0);
                    hideRightButton(false);
                }
                break;
            case R.id.approval:
                if (viewpager.getCurrentItem() != 1) {
                    viewpager.setCurrentItem(1);
                    hideRightButton(true);
                }
                break;
            case R.id.approvalreject:
                if (viewpager.getCurrentItem() != 2) {
                    viewpager.setCurrentItem(2);
                    hideRightButton(true);
                }
                break;
        }

    }




    /**
     * Holds one page index from construction and sets the pager to it on every click, with no
     * check against the current page and no change to the right button.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    };

}
