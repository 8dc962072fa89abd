/*
 * Submits upload or download work to the upload executor service got from the AfterSaleAPP
 * instance. It accepts either a LongTimeAsyncTask, run through executeOnExecutor on that executor,
 * or a plain Runnable.
 */
package com.belvodex.hmp_004.method;

import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.util.LongTimeAsyncTask;

/**
 * Package: com.belvodex.hmp_004.method <br>
 * Description: 维修保养业务默认方法 <br>
 */

public class MaintainBaseMethod {
    /** 开始上传线程 */
    public void startUploadDownloadThread(LongTimeAsyncTask task) {
        task.executeOnExecutor(AfterSaleAPP.getInstance_4()
                .getUploadExecutorService());
    }

    /** 开始执行上传线程 */
    public void startUploadDownloadThread(Runnable runnable) {
        AfterSaleAPP.getInstance_4().getUploadExecutorService()
                .execute(runnable);
    }

}
