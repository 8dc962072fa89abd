/*
 * Runs the app's main screen as an ActivityGroup: a bottom bar of five tab cells restyles its
 * icons, label colours and backgrounds on each click, then shows the chosen child activity's
 * window inside the body container. On creation it installs a custom title bar, registers with the
 * AfterSaleAPP activity tracker and publishes itself through the static group field. It also
 * starts a background fault-item request, wires the views and simulates a click on the maintenance
 * tab so that tab is shown first. Back presses are intercepted: a second press within two seconds
 * finishes the screen and exits the app. launchActivity lets callers swap any explicit intent into
 * the body.
 */
package com.belvodex.hmp_004.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.config.MenuConfig;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_knowledge_base.activity.KnowledgeBaseActivity;
import com.belvodex.hmp_news.activity.NewsActivity;
import com.belvodex.hmp_setting.activity.MoreActivity;
import com.belvodex.hmp_setting.util.MenuItemUtils;
import com.belvodex.hmp_setting.vo.MoreModel;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.io.Serializable;
import java.util.List;

public class MasterActivity extends ActivityGroup implements View.OnClickListener {
    private LinearLayout containerBody = null;
    public static String type = null;
    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 means the
     * first press always shows the toast, since the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Both images come from the custom title layout, not the content layout, and are found through
     * the window once that title is installed.
     */
    ImageView leftImg, rigthImg;
    TextView titleTextView;
    /** 底部数据管理按钮 **/
    private LinearLayout newsll, knowledgell, maintainll, customerll, minell;
    // 底部TextView
    private TextView newstv, knowledgetv, maintaintv, customertv, minetv;
    private ImageView btnModule1, btnModule2, btnModule3, btnModule4,
            btnModule5;
    /**
     * Holds this instance from onCreate onward; nothing in this class clears it.
     */
    public static ActivityGroup group;
    
    /**服务共用接口*/
    private RepairCommonService repairCommonService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; setFeatureInt can only
        // install the title layout after the content is set.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.master_activity);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.app_main_title);
        // The same AfterSaleAPP instance's exit() is called on a confirmed double back press.
        AfterSaleAPP.getInstance_4().addActivity(this);
        group = this;
        
        //初始化服务共用接口
        repairCommonService = new RepairCommonService(this);
        
        /** 获得故障项小项列表 **/
        new FaultItemAsyncTask().executeTask();

        // Must run before the next two lines, which use leftImg and maintainll.
        initGUI();
        leftImg.setVisibility(View.GONE);
        // Calls onClick with maintainll, so the maintenance tab is selected and its child activity
        // loaded at startup.
        maintainll.performClick();
    }

    /**
     * Only four of the five cells get this activity as click listener; minell gets none here.
     */
    private void initGUI() {
        containerBody = (LinearLayout) findViewById(R.id.containerBody);
        titleTextView = (TextView) findViewById(R.id.titleName);
        leftImg = (ImageView) findViewById(R.id.backImg);
        rigthImg = (ImageView) findViewById(R.id.rigthImg);

        newsll = (LinearLayout) findViewById(R.id.newsll);
        knowledgell = (LinearLayout) findViewById(R.id.knowledge_ll);
        maintainll = (LinearLayout) findViewById(R.id.maintainll);
        customerll = (LinearLayout) findViewById(R.id.customerll);
        minell = (LinearLayout) findViewById(R.id.minell);

        btnModule1 = (ImageView) findViewById(R.id.imageView1);
        btnModule2 = (ImageView) findViewById(R.id.imageView2);
        btnModule3 = (ImageView) findViewById(R.id.imageView3);
        btnModule4 = (ImageView) findViewById(R.id.imageView4);
        btnModule5 = (ImageView) findViewById(R.id.imageView5);

        newstv = (TextView) findViewById(R.id.newstv);
        knowledgetv = (TextView) findViewById(R.id.knowledgetv);
        maintaintv = (TextView) findViewById(R.id.mainitaintv);
        customertv = (TextView) findViewById(R.id.customertv);
        minetv = (TextView) findViewById(R.id.minetv);
        newsll.setOnClickListener(this);
        knowledgell.setOnClickListener(this);
        maintainll.setOnClickListener(this);
        customerll.setOnClickListener(this);

        // ImageView.setAlpha(int) takes 0 to 255, so 64 leaves the fifth icon at about a quarter
        // of full opacity.
        btnModule5.setAlpha(64);
    }

    /**
     * Resets every tab to its unselected look first, then highlights only the clicked one, so
     * exactly one tab appears selected after each click.
     */
    @Override
    public void onClick(View v) {
        // 恢复默认
        rigthImg.setVisibility(View.GONE);
        btnModule1.setImageResource(R.drawable.news);
        btnModule2.setImageResource(R.drawable.knowledege);
        btnModule3.setImageResource(R.drawable.maintain);
        btnModule4.setImageResource(R.drawable.ic_report_forms);
        btnModule5.setImageResource(R.drawable.mine);
        newstv.setTextColor(this.getResources().getColor(R.color.master_font));
        knowledgetv.setTextColor(this.getResources().getColor(
                R.color.master_font));
        maintaintv.setTextColor(this.getResources().getColor(
                R.color.master_font));
        customertv.setTextColor(this.getResources().getColor(
                R.color.master_font));
        minetv.setTextColor(this.getResources().getColor(R.color.master_font));

        // Passing null removes the selected background from all cells before the chosen one gets
        // R.drawable.dbbackground.
        newsll.setBackgroundDrawable(null);
        knowledgell.setBackgroundDrawable(null);
        maintainll.setBackgroundDrawable(null);
        customerll.setBackgroundDrawable(null);
        minell.setBackgroundDrawable(null);

        switch (v.getId()) {
        case R.id.newsll:
            btnModule1.setImageResource(R.drawable.news_selected);
            newstv.setTextColor(this.getResources().getColor(
                    R.color.master_font_select));// 设置自定义颜色

            titleTextView.setText(this.getResources().getString(
                    R.string.news_title));
            // Clearing the body first keeps only one child window in the container; adding a
            // second view would stack them in the LinearLayout.
            containerBody.removeAllViews();
            // LocalActivityManager keys child activities by the id string, so "Module1" reuses the
            // same news activity on later clicks; the returned Window's decor view is what is
            // shown.
            containerBody.addView(getLocalActivityManager()
                    .startActivity(
                            "Module1",
                            new Intent(this, NewsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    .getDecorView());

            newsll.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.dbbackground));
            break;

        case R.id.knowledge_ll:
            btnModule2.setImageResource(R.drawable.knowledege_selected);
            knowledgetv.setTextColor(this.getResources().getColor(
                    R.color.master_font_select));// 设置自定义颜色

            titleTextView.setText(this.getResources().getString(
                    R.string.knowledge_title));
            containerBody.removeAllViews();
            containerBody
                    .addView(getLocalActivityManager()
                            .startActivity(
                                    "Module2",
                                    new Intent(this,
                                            KnowledgeBaseActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                            .getDecorView());

            knowledgell.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.dbbackground));
            break;

        // 服务交流界面
        case R.id.maintainll:
            btnModule3.setImageResource(R.drawable.maintain_select);
            maintaintv.setTextColor(this.getResources().getColor(
                    R.color.master_font_select));// 设置自定义颜色

            titleTextView
                    .setText(this.getResources().getString(
                            R.string.customer_service_title));
            containerBody.removeAllViews();
            // Only this tab shows the right title image; it opens the settings menu screen.
            rigthImg.setVisibility(View.VISIBLE);
            rigthImg.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.others));
            // A new listener replaces the old one each time this tab is selected.
            rigthImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(MasterActivity.this, MoreActivity.class);
                    // Builds the menu and about-us data from the raw resource more; the menu is
                    // cast to Serializable so it can travel as an Intent extra.
                    MoreModel moreModel = MenuItemUtils.getMoreModel(
                            MasterActivity.this, R.raw.more);
                    intent.putExtra("menu",
                            (Serializable) moreModel.getMenu());
                    intent.putExtra("about_us",
                            moreModel.getAbout_us());
                    // Started as a normal full-screen activity, not inside the container, so it
                    // covers the tab layout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            // The allot-order child receives the menu read from raw resource local_menu under the
            // extra key "menu".
            containerBody.addView(getLocalActivityManager()
                    .startActivity(
                            "Module3",
                            new Intent(this, AllotOrderActivity.class).putExtra(
                                    "menu", (Serializable)MenuConfig.getLocalMenu(this,R.raw.local_menu))
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    .getDecorView());

            maintainll.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.dbbackground));
            break;

        case R.id.customerll:
            btnModule4.setImageResource(R.drawable.ic_report_forms_isclicked);
            customertv.setTextColor(this.getResources().getColor(
                    R.color.master_font_select));// 设置自定义颜色

            titleTextView.setText(this.getResources().getString(
                    R.string.report_forms_title));
            containerBody.removeAllViews();
            containerBody.addView(getLocalActivityManager()
                    .startActivity(
                            "Module4",
                            new Intent(this, ReportFormsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    .getDecorView());

            customerll.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.dbbackground));
            break;

        case R.id.minell:
            btnModule5.setImageResource(R.drawable.mine_select);
            minetv.setTextColor(this.getResources().getColor(
                    R.color.master_font_select));// 设置自定义颜色

            titleTextView.setText(this.getResources().getString(
                    R.string.mine_title));
            // This case clears the body and adds no child, so the area stays empty.
            containerBody.removeAllViews();

            minell.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.dbbackground));
            break;

        default:
            break;
        }

    }

    /**
     * Back handling lives in dispatchKeyEvent so the group intercepts the key before any child
     * activity sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is handled, so one physical press counts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            String thisActivityName = String.valueOf(getCurrentActivity())
                    .substring(24).split("@")[0];
            // 两秒内再按一次返回键退出应用
            if (System.currentTimeMillis() - exitTime > 2000) {
                // Example: exitTime is 0 and a press comes at 10000 ms, so 10000 − 0 > 2000; the
                // toast shows and exitTime becomes 10000. A press at 11500 gives 1500 ≤ 2000 and
                // exits.
                Toast.makeText(getApplicationContext(), R.string.back_again,
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Finishes this screen, then asks AfterSaleAPP to close the activities it tracks.
                this.finish();
                AfterSaleAPP.getInstance_4().exit();
            }
            // Returning true consumes the back down event, so the default back behaviour never
            // runs while this screen is on top.
            return true;
        }
        // All other keys and actions go through normal dispatch, reaching the current child
        // activity.
        return super.dispatchKeyEvent(event);
    }

    /**
     * The intent must name an explicit component, since its short class name is used as the child
     * id; a repeat launch of the same class reuses that entry.
     */
    public void launchActivity(Intent intent) {
        // Looks the container up again rather than trusting the field, then replaces its contents
        // with the new child's window.
        containerBody = (LinearLayout) findViewById(R.id.containerBody);
        containerBody.removeAllViews();
        containerBody.addView(getLocalActivityManager()
                .startActivity(intent.getComponent().getShortClassName(),
                        intent).getDecorView());
    }

    /**
     * 故障项列表获取
     * 
     */
    private class FaultItemAsyncTask extends
            CustomAsyncTask<Void, Void, BaseInputEntity<List<FailItem>>> {

        /**
         * Runs off the UI thread and relies on repairCommonService, which onCreate assigns before
         * executeTask.
         */
        @Override
        protected BaseInputEntity<List<FailItem>> doInBackground(Void... params) {
            return repairCommonService.getFaultItemListInService("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(BaseInputEntity<List<FailItem>> result) {
            super.onPostExecute(result);
        }
    }
}
