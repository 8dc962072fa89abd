/*
 * Builds the top part of a daily-record form: a date field, three auto-complete fields for
 * customer name, contact and phone, and a map widget for the address. onCreateView inflates the
 * layout and then runs initVariable, which binds views and helpers, and initContentView, which
 * fills the date and wires listeners; both need the inflated rootView. Data comes in through
 * setViewData (a loaded schedule) or onActivityResult (a call-log pick), and goes out through
 * getData, which copies the fields into one reused CreateScheduleEntitry. setIsOnlyDisplay locks
 * the form, and savlocalinfo hands the typed values to the auto-complete helpers.
 */
package com.belvodex.hmp_daily_record.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.entitry.CreateScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleByIdEntitry;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_tools.activity.CallLogsActivity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.fragment.BaseFragment;
import com.belvodex.hmp_tools.util.AutoCompleteHelper;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyRecordAddTopFragment extends BaseFragment implements OnClickListener,OnTouchListener{
	/**
	 * Request code given to startActivityForResult in onClick and matched again in
	 * onActivityResult.
	 */
	public static final int SELECTCALLLOGS = 2;

	private EditText dataET;
	private AutoCompleteTextView customerET;
	private AutoCompleteHelper customerEThelper;
	private AutoCompleteTextView contactsET;
	private AutoCompleteHelper contactsEThelper;
	private AutoCompleteTextView contactsTelET;
	private AutoCompleteHelper contactsTelEThelper;
	private ImageView addCustomerIV;
	private ImageView contactsAddIV;
	private MapWidget mapWidget;
	private LinearLayout lay_cz;
	private TextView mapWidget_cz;

	public MapWidget getMapWidget() {
		return mapWidget;
	}

	/**
	 * Created once in initVariable and returned by every getData call, so all callers share this
	 * instance and each call overwrites its fields.
	 */
	private CreateScheduleEntitry data;
	
	/**
	 * Reused by getData in the same way as data, then attached to it.
	 */
	private Customer customer;
	/**
	 * Set only by the one-argument constructor and read once in initContentView.
	 */
	private boolean isOnlyDisplay;
	/**
	 * Schedule last passed to setViewData; while set, getData copies its id and auditor so the
	 * result refers to that existing schedule.
	 */
	private ScheduleByIdEntitry inputData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be assigned before initVariable, since every view lookup there goes
		// through it.
		rootView = inflater.inflate(R.layout.fragment_dialy_record_add_top, container,false);
		initVariable();
		initContentView();
		return rootView;
	}
	
	/**
	 * With this constructor isOnlyDisplay stays false, so the form starts editable.
	 */
	public DailyRecordAddTopFragment()
	{

	}

	public DailyRecordAddTopFragment(boolean isonlydisplay)
	{
		this.isOnlyDisplay = isonlydisplay;
	}
	@Override
	public void initVariable() {
		data = new CreateScheduleEntitry();
		customer = new Customer();
		dataET = (EditText)rootView.findViewById(R.id.et_date);
		customerET = (AutoCompleteTextView)
				rootView.findViewById(R.id.et_customer);
		contactsET =  (AutoCompleteTextView) 
				rootView.findViewById(R.id.et_contacts);
		contactsTelET =  (AutoCompleteTextView) 
				rootView.findViewById(R.id.et_contacts_tel);
		// Each helper key is the class's simple name plus the field name, e.g.
		// "DailyRecordAddTopFragmentcustomerET", so the three fields keep separate entries.
		customerEThelper = new AutoCompleteHelper(customerET, getActivity(), getClass()
				.getSimpleName() + "customerET");
		contactsEThelper = new AutoCompleteHelper(contactsET, getActivity(), getClass()
				.getSimpleName() + "contactsET");
		contactsTelEThelper = new AutoCompleteHelper(contactsTelET, getActivity(), getClass()
				.getSimpleName() + "contactsTelET");
		addCustomerIV = 
				(ImageView)rootView.findViewById(R.id.iv_add_customer);
		contactsAddIV =  
				(ImageView)rootView.findViewById(R.id.iv_contacts_add);
		mapWidget = 
				(MapWidget)rootView.findViewById(R.id.widget_map);
		lay_cz =
                (LinearLayout)rootView.findViewById(R.id.lay_cz);
		mapWidget_cz =
	             (TextView)rootView.findViewById(R.id.widget_map_cz);
		// The lay_cz row starts hidden; only setViewData shows it, for states 4 to 6.
		lay_cz.setVisibility(View.GONE);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void initContentView() {
		// Read-only mode locks the fields; otherwise the map is told to show its address hint.
		if(isOnlyDisplay)
		{
			setIsOnlyDisplay();
		}else
		{
			mapWidget.showaddresshint(true);
		}
		mapWidget.initFindLocationView();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date defaults to today in yyyy-MM-dd form; setViewData replaces it with a loaded
		// schedule's date.
		dataET.setText(sdf.format(new Date()));
		contactsAddIV.setOnClickListener(this);
		// A touch listener rather than a click listener, so onTouch can open the date dialog on
		// finger lift.
		dataET.setOnTouchListener(this);
	}
	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		if(buttonId == R.id.iv_add_customer)
		{
			
		}else if(buttonId == R.id.iv_contacts_add)
		{
			// Opens the call-log picker; the chosen entry comes back through onActivityResult with
			// SELECTCALLLOGS.
			Intent intent = new Intent();
			intent.setClass(getActivity(), CallLogsActivity.class);
			startActivityForResult(intent, SELECTCALLLOGS);
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is handled, so one tap opens the dialog once and not again for down or
		// move events; returning true consumes the event so the field's own touch handling does
		// not run.
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            int buttonID = v.getId();
            if (buttonID == R.id.et_date) {
                DateSelectDialogUtil.showDateDialog(getActivity(), dataET);
                return true;
            }
        }
        return false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK; the returned extras must hold a Serializable
		// Customer under "data".
		if(requestCode == SELECTCALLLOGS && resultCode == -1)
		{
			Customer cl = (Customer)data.getExtras().getSerializable("data");
			setCustomer(cl);
		}
	}
	private void setCustomer(Customer customer)
	{
		// A field is overwritten only when the picked value is non-null and non-empty, so a blank
		// contact in the picked entry leaves what the user typed.
		if(customer.getCName() != null && !"".equals(customer.getCName()))
		{
			customerET.setText(customer.getCName());
		}
		if(customer.getLinkMan() != null && !"".equals(customer.getLinkMan()))
		{
			contactsET.setText(customer.getLinkMan());
		}
		if(customer.getMobile() != null && !"".equals(customer.getMobile()))
		{
			contactsTelET.setText(customer.getMobile());
		}
	}
	public CreateScheduleEntitry  getData()
	{
		// Only set after setViewData, so a new schedule goes out without id or auditor.
		if(inputData != null)
		{
			data.setScheduleId(inputData.getScheduleId());
			data.setAuditor(inputData.getAuditor());
		}
		data.setPlanDate(dataET.getText().toString());
		customer.setCName(customerET.getText().toString());
		customer.setLinkMan(contactsET.getText().toString());
		customer.setMobile(contactsTelET.getText().toString());
		// Address and coordinates come from the map widget, not from any text field here.
		customer.setAddress(mapWidget.getAddressText());
		customer.setLongitude(mapWidget.getLongitude());
		customer.setLatitude(mapWidget.getLatitude());
		data.setCustomer(customer);
		return data;
	}
	/**
	 * Fills the form from a loaded schedule; a null schedule changes nothing, and its customer
	 * must be non-null.
	 */
	public void setViewData(ScheduleByIdEntitry data, int state)
	{
		if(data  != null)
		{
			inputData = data;
			dataET.setText(data.getScheduleDate());
			Customer scustomer = data.getCustomer();
			customerET.setText(scustomer.getCName());
			contactsET.setText(scustomer.getLinkMan());
			contactsTelET.setText(scustomer.getMobile());
			// State 0 leaves the map's current values; any other state, e.g. 2, copies the
			// customer's address and coordinates into it.
			if(state !=0)
			{
				mapWidget.setAddressText(scustomer.getAddress());
				mapWidget.setLongitude(scustomer.getLongitude());
				mapWidget.setLatitude(scustomer.getLatitude());
			}
				Log.i("SHOWSTATE", state+"");
			// The extra row needs a non-null first item and state 4, 5 or 6; e.g. state 5 with one
			// item shows that item's address, while state 3 hides the row.
			if(data.getItemList() != null && data.getItemList().size()>0 && data.getItemList().get(0)!=null 
					&& (state ==4 || state==5 || state==6))
			{
				lay_cz.setVisibility(View.VISIBLE);
				mapWidget_cz.setText(data.getItemList().get(0).getAddress());
				
			}else
			{
				lay_cz.setVisibility(View.GONE);
			}
			// Runs after the map values are set, so setIsOnlyDisplay redraws the map with the
			// loaded address.
			if(data.getDisable() == 1)
			{
				setIsOnlyDisplay();
			}
		}		
	}
	/**
	 * Disables the three text fields and the date, hides the two add icons, and switches the map
	 * to view-only with its current address and coordinates.
	 */
	public void setIsOnlyDisplay()
	{
		dataET.setEnabled(false);
		customerET.setEnabled(false);
		addCustomerIV.setVisibility(View.GONE);
		contactsET.setEnabled(false);
		contactsAddIV.setVisibility(View.GONE);
		contactsTelET.setEnabled(false);
		// Reads the map's values at call time: from initContentView these are its start values,
		// from setViewData the loaded ones.
		mapWidget.initViewLocationView(mapWidget.getAddressText(), mapWidget.getLongitude(), mapWidget.getLatitude());
		mapWidget.setUnEditable();
	}
	
	/**
	 * Passes each non-empty field value, with 30, to that field's helper; empty fields are
	 * skipped.
	 */
	public void savlocalinfo()
	{
        if(!TTStringUtil.isNullorEmpty(customerET.getText().toString()))
        {
        	customerEThelper.save(customerET.getText().toString(), 30);
        }
        if(!TTStringUtil.isNullorEmpty(contactsET.getText().toString()))
        {
        	contactsEThelper.save(contactsET.getText().toString(), 30);
        }
        if(!TTStringUtil.isNullorEmpty(contactsTelET.getText().toString()))
        {
        	contactsTelEThelper.save(contactsTelET.getText().toString(), 30);
        }
	}
}
