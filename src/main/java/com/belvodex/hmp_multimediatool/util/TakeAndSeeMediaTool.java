package com.belvodex.hmp_multimediatool.util;

/** Media helpers of the attachment screens: hmp_004.util.TakeAndSeeMediaTool under this name. */
public class TakeAndSeeMediaTool extends com.belvodex.hmp_004.util.TakeAndSeeMediaTool {
}
