/*
 * Abstract base activity that runs the parent's setup first and then logs the concrete subclass's
 * simple name under a fixed tag.
 */
package com.belvodex.hmp_004.activity;

import android.os.Bundle;
import android.util.Log;

import com.belvodex.hmp_tools.activity.HlmipBaseActivity;

public abstract class Hlmip004BaseActivity extends HlmipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        Log.i("Hlmip004BaseActivity",getClass().getSimpleName()) ;
    }
}
