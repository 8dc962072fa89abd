/*
 * Runs one request on a background thread through an OnRequestAction callback and hands its result
 * to an OnGetResultAction callback, showing a WaitLayer meanwhile. The constructors fix flag,
 * params, token and callbacks up front; doInBackground uses those fields, and onProcessingResult
 * reports the result with its flag and closes the layer.
 */
package com.belvodex.hmp_tools.util.requestTask;

import android.content.Context;

import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.WaitLayer;

public class MyAsyncTask<Params, Progress, Result> extends CustomAsyncTask<Params, Progress, Result>
{
    private OnRequestAction onRequestAction = null;
    private OnGetResultAction onGetResultAction;
    private String token;
    private int flag;
    private Object params;
    private WaitLayer waitLayer;
    private Context context;

    public MyAsyncTask()
    {
    }

    /**
     * Sets only the inherited check field; like the no-arg constructor it leaves onRequestAction
     * null, which doInBackground cannot run without.
     */
    public MyAsyncTask(boolean check)
    {
        this.check = check;
    }

    /**
     * Stores the given token as is; the context argument is not kept.
     */
    @Deprecated
    public MyAsyncTask(WaitLayer waitLayer, Context context, int flag, String token, Object params,
                       OnRequestAction onRequestAcion, OnGetResultAction onGetResultAcion)
    {
        this.token = token;
        this.flag = flag;
        this.params = params;
        this.onGetResultAction = onGetResultAcion;
        this.onRequestAction = onRequestAcion;
        this.waitLayer = waitLayer;
    }

    /**
     * The token is read from BaseApplication once, here, so a later token change does not reach
     * this task.
     */
    public MyAsyncTask(WaitLayer waitLayer, int flag,
                       Object params, OnRequestAction onRequestAcion, OnGetResultAction onGetResultAcion)
    {
        token = BaseApplication.getInstance().getToken();
        this.flag = flag;
        this.params = params;
        this.onGetResultAction = onGetResultAcion;
        this.onRequestAction = onRequestAcion;
        this.waitLayer = waitLayer;
    }

    public MyAsyncTask(WaitLayer waitLayer, int flag,
                       Object params, boolean check, OnRequestAction onRequestAcion, OnGetResultAction onGetResultAcion)
    {
        token = BaseApplication.getInstance().getToken();
        this.flag = flag;
        this.params = params;
        this.onGetResultAction = onGetResultAcion;
        this.onRequestAction = onRequestAcion;
        this.waitLayer = waitLayer;
        this.check = check;
    }

    public MyAsyncTask(WaitLayer waitLayer, Context context, int flag,
                       Object params, boolean check, OnRequestAction onRequestAcion, OnGetResultAction onGetResultAcion)
    {
        token = BaseApplication.getInstance().getToken();
        this.flag = flag;
        this.params = params;
        this.onGetResultAction = onGetResultAcion;
        this.onRequestAction = onRequestAcion;
        this.waitLayer = waitLayer;
        this.check = check;
        this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
        if (waitLayer != null)
            waitLayer.show();
    }

    @Override
    protected Result doInBackground(Params... params)
    {

        // The varargs passed to execute are ignored; the request gets the params field set by the
        // constructor, and its return is cast unchecked to Result.
        Result result = (Result) onRequestAction.getRequestResult(flag, token, this.params);
        return result;
    }

    @Override
    public void onProcessingResult(Object result)
    {
        // The wait layer closes even when no result callback is set.
        if (onGetResultAction != null) {
            onGetResultAction.getResult(result, flag);
        }

        closeWaitLayer();
    }

    public void closeWaitLayer()
    {
        if (waitLayer != null)
            waitLayer.close();
    }
}
