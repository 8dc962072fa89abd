/*
 * Base activity that runs the parent's setup first, then keeps itself as mContext for subclasses
 * and logs the concrete subclass's simple name on each creation.
 */
package com.belvodex.hmp_004.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;

public class ASBaseActivity extends Hmp003004BaseActivtiy {

    /**
     * 上下文
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.i("ASBaseActivity",getClass().getSimpleName()) ;
    }

}
