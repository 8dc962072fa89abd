/*
 * Lists repair orders page by page in a ViewPager, opens a detail screen for a tapped order, and
 * filters the list through a search dialog. onCreate resets the four static filter strings. It
 * then runs initGui, which binds the tab views and sizes the sliding indicator, and then initData,
 * which builds the pager from fields initGui has set. The list fragment loads each page through
 * its CallBack, whose getData reads the static filters; the dialog's submit handler rewrites those
 * filters and makes the fragment reload. Each page change slides the indicator by one third of the
 * screen width per page.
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

public class OldReturnConfirmActivityAS extends ASBaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private ImageView scrollImage;
    /**
     * Width in pixels of one tab slot, one third of the display width; it is both the indicator's
     * width and the step its animation moves per page.
     */
    private int offset;
    /**
     * Page index the indicator currently sits on; onPageSelected reads it as the animation start
     * before overwriting it.
     */
    private int currIndex;
    private ArrayList<Fragment> fragmentList;
    private TextView noapproval, approval, approvalreject;
    /**
     * These filters are static, so every instance of this activity and the getData callback share
     * the same values; they are read on each page load and rewritten by the dialog's submit and
     * clear buttons.
     */
    public static String chehao = "", renwud = "", wangdiannm = "", kehu = "";
    private MySearchDialog Mydialog;
    LazyPagerListFragment fragment1;
    OldReturnListAlreadyFragment oldReturnListAlreadyFragment;
    OldReturnRejectListFragment oldReturnRejectListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.oldconfirmlist_activity);
        setTitleText(R.string.gf_oldconfirm);
        // 清空查询条件
        chehao = "";
        renwud = "";
        wangdiannm = "";
        kehu = "";

        // The order matters: initData uses viewpager, fragmentList and offset, which are only
        // assigned in initGui.
        initGui();
        initData();
    }

    protected void initGui() {
        noapproval = (TextView) findViewById(R.id.noapproval);
        approval = (TextView) findViewById(R.id.approval);
        approvalreject = (TextView) findViewById(R.id.approvalreject);
        // Each tab gets its own txListener bound to a fixed page index, so a tap jumps the pager
        // straight to that index.
        noapproval.setOnClickListener(new txListener(0));
        approval.setOnClickListener(new txListener(1));
        approvalreject.setOnClickListener(new txListener(3));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollImage = (ImageView) findViewById(R.id.scrollImage);
        fragmentList = new ArrayList<>();

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // For example, a display 1080 pixels wide gives an offset of 360, one slot for each of the
        // three tabs.
        offset = display.getWidth() / 3;
        // The indicator view is one slot wide and 8 pixels high, and its image matrix shifts the
        // drawable one slot to the right inside that view.
        scrollImage.setLayoutParams(new LinearLayout.LayoutParams(offset, 8));
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        scrollImage.setImageMatrix(matrix);
    }

    private void initData() {
        // The fragment is driven entirely by this callback: getData fetches a page, initAdapter
        // builds the row adapter, and onItemClick handles taps.
        fragment1 = new LazyPagerListFragment(new LazyPagerListFragment.CallBack() {
            @Override
            public Object getData(int pager) {
                new QualitySupportService(OldReturnConfirmActivityAS.this);
                // The fragment's page number is zero-based but is sent one-based, so pager 0
                // requests "1"; the current four filters go along with the fixed "0" and "12".
                BaseInputEntity<QualitySupportService.DeliveryAcceptance> info = new QualitySupportService(
                        OldReturnConfirmActivityAS.this).GetQualitySupportRepairOrderPIndexList("0", "12",
                        (pager + 1) + "", chehao, renwud, wangdiannm, kehu);
                // Repackages the service result so the fragment gets the bare RepairOrder list,
                // keeping the tag and message; the Total count is handed to setAllcoun.
                BaseInputEntity<List<RepairOrder>> data = new BaseInputEntity<List<RepairOrder>>();
                data.setTag(info.getTag());
                data.setResult(info.getResult().getList());
                data.setMessage(info.getMessage());
                setAllcoun(info.getResult().Total);
                return data;
            }

            @Override
            public LazyPagerListFragment.LazyListAdapter initAdapter(List resultList) {
                return new OldReturnListFragmentPagerAdapter(OldReturnConfirmActivityAS.this, resultList);
            }

            @Override
            public void onItemClick(List data, int position) {
                RepairOrder order = (RepairOrder) data.get(position);

                Intent intent = new Intent();
                // The detail screen identifies the order through these two extras.
                intent.putExtra("RepairOrderId", order.getRepairOrderId());
                intent.putExtra("PriceEstimationback", order.getPriceEstimationback());
                intent.setClass(OldReturnConfirmActivityAS.this, OldReturnActivityShqr.class);
                startActivity(intent);

            }


            @Override
            public void onItemLongClick(List data, int position) {

            }
        }, false);

        // Only fragment1 is put into the pager here, so the adapter serves a single page.
        fragmentList.add(fragment1);

        viewpager.setAdapter(new TasksFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // Keeps up to three pages on either side of the current one alive, so their fragments are
        // not torn down when switching pages.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Copies offset when the listener is created; offset is already set because initGui
            // runs before initData.
            private int one = offset;

            @Override
            public void onPageSelected(int arg0) {
                // Slides from the old slot to the new one: with an offset of 360, moving from page
                // 0 to page 2 animates from 0 to 720. currIndex is updated only after the start
                // position has been taken from it.
                TranslateAnimation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
                currIndex = arg0;
                // Keeps the indicator at its end position once the animation finishes, instead of
                // snapping back.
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
                // The search button acts per page: page 0 opens the filter dialog, page 1 calls
                // Searchrwwd on oldReturnListAlreadyFragment, and any other page does nothing.
                int index = viewpager.getCurrentItem();
                switch (index) {
                    case 0:
                        try {
                            // The dialog subclass hides the four list buttons, leaving the text
                            // fields and their plain buttons.
                            Mydialog = new MySearchDialog(OldReturnConfirmActivityAS.this) {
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
                                            // Filters are upper-cased before they are stored, so
                                            // "ab12" is sent as "AB12".
                                            chehao = Mydialog.getEd_chehao().getText().toString().toUpperCase();
                                            renwud = Mydialog.getEd_renwud().getText().toString().toUpperCase();
                                            wangdiannm = Mydialog.getEd_wangdianm().getText().toString()
                                                    .toUpperCase();
                                            kehu = Mydialog.getEd_kehu().getText().toString().toUpperCase();

                                            // Old rows are cleared and the adapter notified before
                                            // onRefresh, so the list reloads through getData with
                                            // the new filters instead of showing stale rows.
                                            fragment1.getmData().clear();
                                            fragment1.getAdapter().notifyDataSetChanged();
                                            fragment1.onRefresh();
                                            break;
                                        // Clear resets the filters and the dialog fields but does
                                        // not reload, so the list keeps its current rows until the
                                        // next submit.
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
     * Tab click handler fixed to one page index at construction; unlike the activity's onClick, it
     * calls setCurrentItem without comparing against the current page.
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
