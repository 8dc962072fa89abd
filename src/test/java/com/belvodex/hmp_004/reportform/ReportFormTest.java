package com.belvodex.hmp_004.reportform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.reportform.vo.BaseReportEntitry;
import com.belvodex.hmp_004.reportform.vo.Report4Entitry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** Jobs F2-F5 and F12: the four report forms with their organisation tree, and their bar charts. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormTest {

	/**
	 * The completion report's path: the tests read its last query, and tearDown resets its reply.
	 */
	private static final String FINISH = "/HMP_004/api/GetRepairFinishList";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
	}

	@After
	public void tearDown() {
		// reportWithoutResultDrawsNoBars gives FINISH an empty answer and then a refused one;
		// passing null after each test keeps those answers from reaching the charts of the other
		// tests.
		BackendStandIn.reply(FINISH, null);
	}

	private static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/** F12: the organisation field opens the tree; opening the root and choosing a child sets name and id. */
	private static void pickOrg(Activity activity, int row, String name) {
		EditText wdzz = field(activity, R.id.et_wdzz);
		ScreenHelper.touch(wdzz);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView tree = (ListView) shadowOf(dialog).getView();
		// The tree first holds the root alone. Clicking the first child view of row 0 opens the
		// root, giving root plus two children, 3 rows. The confirm assertions show that row 1
		// (东区服务站) carries org id "2" and row 2 (西区服务站) carries "3".
		assertEquals(1, tree.getAdapter().getCount());
		((ViewGroup) tree.getAdapter().getView(0, null, tree)).getChildAt(0).performClick();
		assertEquals(3, tree.getAdapter().getCount());
		// Choosing a row must fill the organisation field and close the dialog. The view argument
		// is null, so the list's click listener has to work from the position alone.
		tree.performItemClick(null, row, row);
		assertEquals(name, wdzz.getText().toString());
		assertFalse(dialog.isShowing());
	}

	/** Confirms the form and returns the entity it hands to the chart screen, checking the screen class. */
	private static BaseReportEntitry confirm(FragmentActivity form, Class<?> chart) {
		// The confirm menu item starts the chart screen and does not open it here. The intent is
		// read back, its target class is checked, and its "reportEntitry" extra is returned for
		// chart to pass on.
		shadowOf(form).clickMenuItem(R.id.action_confirm);
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(chart.getName(), intent.getComponent().getClassName());
		return (BaseReportEntitry) intent.getSerializableExtra("reportEntitry");
	}

	private static <T extends Activity> T chart(Class<T> cls, BaseReportEntitry entity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName("com.belvodex.hmp_004", cls.getName());
		intent.putExtra("reportEntitry", entity);
		return ScreenHelper.start(cls, intent);
	}

	/** The texts that the chart on the screen draws: legend names, x-axis labels and bar values. */
	private static List<String> drawn(FragmentActivity activity) {
		// The chart is the view of the fragment in R.id.container, so the text is read from that
		// view.
		View chart = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		final List<String> texts = new ArrayList<String>();
		// Paints onto a 720x480 bitmap but only records the strings given to this drawText
		// overload, in draw order. Legend names, axis labels and bar values all come through it.
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		// The view is measured and laid out at exactly 720x480 before drawing, so the chart has a
		// fixed, non-zero size and places its labels within it.
		chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 720, 480);
		chart.draw(canvas);
		return texts;
	}

	/** Picks the x-axis in the action bar's list navigation. */
	private static void switchAxis(Activity activity, int position) {
		Spinner spinner = ScreenHelper.actionBarSpinner(activity);
		// Calls the spinner's listener directly with the position. Host.settle then waits until
		// the AsyncTask request and the main looper are quiet, so the new query and data are in
		// place.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
		Host.settle();
	}

	/**
	 * F2 and F12: the completion form sends organisation, dates and x-axis; the chart draws what the stand-in
	 * returned, and switching the x-axis asks again and redraws.
	 */
	@Test
	public void repairFinishReportFromFormToChart() {
		ReportForm1SearchActivity form = Robolectric.buildActivity(ReportForm1SearchActivity.class).setup().get();
		Host.settle();
		// The x-axis defaults to position 0, the organisation axis, which goes out as "Org".
		assertEquals("网点组织", field(form, R.id.et_xaxis).getText().toString());
		pickOrg(form, 1, "东区服务站");
		ScreenHelper.touch(field(form, R.id.et_kssj));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so month 9 is October and the field shows
		// 2019-10-01.
		shadowOf(date).getOnDateSetListenerCallback().onDateSet(null, 2019, 9, 1);
		assertEquals("2019-10-01", field(form, R.id.et_kssj).getText().toString());
		field(form, R.id.et_jssj).setText("2020-01-31");
		// Position 1 of the x-axis choice is 月份, sent as "Month"; the entity keeps both the key
		// and the position.
		ScreenHelper.choose(field(form, R.id.et_xaxis), 1);
		assertEquals("月份", field(form, R.id.et_xaxis).getText().toString());

		BaseReportEntitry entity = confirm(form, ReportForm1Activity.class);
		assertEquals("2", entity.getOrgId());
		assertEquals("Month", entity.getxAxis());
		assertEquals(1, entity.getxAxisPosition());
		assertEquals("2019-10-01", entity.getFromTime());
		assertEquals("2020-01-31", entity.getEndTime());

		ReportForm1Activity report = chart(ReportForm1Activity.class, entity);
		Map<String, String> query = ScreenHelper.lastQuery(FINISH);
		assertEquals("2", query.get("orgId"));
		assertEquals("Month", query.get("xAxis"));
		assertEquals("2019-10-01", query.get("fromTime"));
		assertEquals("2020-01-31", query.get("endTime"));
		List<String> texts = drawn(report);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("报修数", "完工数", "2019-10", "2020-01", "7", "6")));
		// The chart screen opens its action-bar spinner at the position the form chose, here 1 for
		// Month.
		assertEquals(1, ScreenHelper.actionBarSpinner(report).getSelectedItemPosition());

		// Back to position 0: the query becomes "Org" and keeps the org id "2" chosen on the form.
		switchAxis(report, 0);
		assertEquals("Org", ScreenHelper.lastQuery(FINISH).get("xAxis"));
		assertEquals("2", ScreenHelper.lastQuery(FINISH).get("orgId"));
		texts = drawn(report);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("东区服务站", "21", "18")));
		// The month labels of the first chart are gone after the redraw.
		assertFalse(texts.contains("2019-10"));
	}

	/** F2: after a reset the organisation and dates go out empty and the chart shows every organisation. */
	@Test
	public void resetFormAsksWithEmptyOrganisationAndDates() {
		ReportForm1SearchActivity form = Robolectric.buildActivity(ReportForm1SearchActivity.class).setup().get();
		Host.settle();
		pickOrg(form, 2, "西区服务站");
		ScreenHelper.choose(field(form, R.id.et_xaxis), 2);
		field(form, R.id.et_kssj).setText("2019-10-01");
		// Reset clears organisation and dates and sets the x-axis back to its default.
		shadowOf(form).clickMenuItem(R.id.action_reset);
		assertEquals("", field(form, R.id.et_wdzz).getText().toString());
		assertEquals("网点组织", field(form, R.id.et_xaxis).getText().toString());
		assertEquals("", field(form, R.id.et_kssj).getText().toString());

		BaseReportEntitry entity = confirm(form, ReportForm1Activity.class);
		ReportForm1Activity report = chart(ReportForm1Activity.class, entity);
		Map<String, String> query = ScreenHelper.lastQuery(FINISH);
		// With nothing chosen, the chart still sends every parameter, each as an empty string,
		// with xAxis "Org".
		assertEquals("", query.get("orgId"));
		assertEquals("Org", query.get("xAxis"));
		assertEquals("", query.get("fromTime"));
		assertEquals("", query.get("endTime"));
		assertTrue(drawn(report).containsAll(Arrays.asList("东区服务站", "西区服务站")));
	}

	/** F2: an answer without bars draws nothing; a refused request shows the server's message. */
	@Test
	public void reportWithoutResultDrawsNoBars() {
		// The entity is built directly with only the x-axis set, so no form is needed to reach the
		// chart.
		BaseReportEntitry entity = new BaseReportEntitry();
		entity.setxAxis("Org");
		// Tag "1" with empty XAxis and Series arrays is an accepted answer without bars: nothing
		// at all is drawn, not even a legend.
		BackendStandIn.reply(FINISH, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"XAxis\":[],\"Series\":[]}}");
		ReportForm1Activity report = chart(ReportForm1Activity.class, entity);
		assertTrue(drawn(report).isEmpty());

		// Tag "0" is a refusal. Its Message is shown as a toast and the chart stays empty.
		BackendStandIn.reply(FINISH, "{\"Tag\":\"0\",\"Message\":\"无权查看报表\",\"Result\":null}");
		report = chart(ReportForm1Activity.class, entity);
		assertEquals("无权查看报表", ShadowToast.getTextOfLatestToast());
		assertTrue(drawn(report).isEmpty());
	}

	/** Runs the form of report 2 or 3 (its own choice dialog) through to its chart and one x-axis switch. */
	private static void formToChart(Class<? extends FragmentActivity> formClass, Class<? extends FragmentActivity> chartClass,
			String path, String firstSeries) {
		FragmentActivity form = Robolectric.buildActivity(formClass).setup().get();
		Host.settle();
		// Both callers pick row 2, so the entity and query must carry org id "3". Position 2 of
		// their x-axis is RepairType.
		pickOrg(form, 2, "西区服务站");
		field(form, R.id.et_kssj).setText("2019-11-01");
		field(form, R.id.et_jssj).setText("2019-12-31");
		ScreenHelper.choose(field(form, R.id.et_xaxis), 2);
		BaseReportEntitry entity = confirm(form, chartClass);
		assertEquals("3", entity.getOrgId());
		assertEquals("RepairType", entity.getxAxis());
		assertEquals(2, entity.getxAxisPosition());

		FragmentActivity report = chart(chartClass, entity);
		Map<String, String> query = ScreenHelper.lastQuery(path);
		assertEquals("3", query.get("orgId"));
		assertEquals("RepairType", query.get("xAxis"));
		assertEquals("2019-11-01", query.get("fromTime"));
		assertEquals("2019-12-31", query.get("endTime"));
		// firstSeries is the report's own legend name. 三包维修 and 保养 are repair-type labels on the
		// x-axis.
		assertTrue(drawn(report).containsAll(Arrays.asList(firstSeries, "三包维修", "保养")));

		// Position 1 switches to months, and the redraw must show the December label of the chosen
		// range.
		switchAxis(report, 1);
		assertEquals("Month", ScreenHelper.lastQuery(path).get("xAxis"));
		assertTrue(drawn(report).contains("2019-12"));
	}

	/** F3: the completion-rate form and chart. */
	@Test
	public void finishRateReportFromFormToChart() {
		formToChart(ReportForm2SearchActivity.class, ReportForm2Activity.class, "/HMP_004/api/GetRepairFinishRateList",
				"完工率(%)");
	}

	/** F4: the profit form and chart. */
	@Test
	public void profitReportFromFormToChart() {
		formToChart(ReportForm3SearchActivity.class, ReportForm3Activity.class, "/HMP_004/api/GetRepairProfitList", "利润");
	}

	/** F5: the product-quality form also sends customer and vehicle number, and has its own x-axis ids. */
	@Test
	public void productQualityReportFromFormToChart() {
		String path = "/HMP_004/api/GetReportProductQualityList";
		ReportForm4SearchActivity form = Robolectric.buildActivity(ReportForm4SearchActivity.class).setup().get();
		Host.settle();
		// Report 4 has its own x-axis list: position 0 is 车型 (VehicleType) and position 1 is
		// FaultClass.
		assertEquals("车型", field(form, R.id.et_xaxis).getText().toString());
		pickOrg(form, 1, "东区服务站");
		field(form, R.id.et_khmc).setText("东方物流");
		field(form, R.id.et_ch).setText("CPD30-1001");
		field(form, R.id.et_kssj).setText("2019-10-01");
		ScreenHelper.choose(field(form, R.id.et_xaxis), 1);
		// Form 4 hands over a Report4Entitry, the subtype that also carries customer and vehicle
		// number.
		Report4Entitry entity = (Report4Entitry) confirm(form, ReportForm4Activity.class);
		assertEquals("FaultClass", entity.getxAxis());

		ReportForm4Activity report = chart(ReportForm4Activity.class, entity);
		Map<String, String> query = ScreenHelper.lastQuery(path);
		assertEquals("2", query.get("orgId"));
		assertEquals("FaultClass", query.get("xAxis"));
		assertEquals("东方物流", query.get("customerName"));
		assertEquals("CPD30-1001", query.get("vehicleNumber"));
		assertEquals("2019-10-01", query.get("fromTime"));
		// The end date was left empty, and an unset date goes out as an empty string.
		assertEquals("", query.get("endTime"));
		assertTrue(drawn(report).containsAll(Arrays.asList("故障数", "液压系统", "5")));

		switchAxis(report, 0);
		assertEquals("VehicleType", ScreenHelper.lastQuery(path).get("xAxis"));
		assertTrue(drawn(report).contains("CPCD50"));
	}
}
