/*
 * Attaches a click handler to a title view in the given activity that opens
 * ForkliftHistoryRepairList for the vehicle number typed in an edit field. init wires the handler
 * and returns true only when the activity and both views are found; otherwise it wires nothing and
 * returns false.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class GotoForkliftHistoryRepairListUtil {
	TextView chehaotitle;
	EditText vehicleCodeEditText;
	private Activity context;
	public boolean init(Activity context,int chehaotitile,int vehicleedit){
		this.context = context;
		if (this.context != null) {
			chehaotitle = (TextView) this.context.findViewById(chehaotitile);
			vehicleCodeEditText =(EditText) this.context.findViewById(vehicleedit);
		}
		if ((this.context != null) && (chehaotitle != null) && (vehicleCodeEditText!= null)) {
			chehaotitle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(GotoForkliftHistoryRepairListUtil.this.context,ForkliftHistoryRepairList.class);
					// The text is read at click time with every space removed, so "AB 12 3" is
					// sent as "AB123".
					intent.putExtra("VehicleNumber", vehicleCodeEditText.getText().toString().replace(" ", ""));
					GotoForkliftHistoryRepairListUtil.this.context.startActivity(intent);
				}
			});
		}
		return (this.context != null) && (chehaotitle != null) && (vehicleCodeEditText!= null);
	}
}
