package com.belvodex.hmp_multimediatool.util;

/** The upload/download pool task of this package's MaintainBaseMethod: hmp_004.util.LongTimeAsyncTask under this name. */
public abstract class LongTimeAsyncTask extends com.belvodex.hmp_004.util.LongTimeAsyncTask {
}
