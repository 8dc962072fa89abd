package com.belvodex.hmp_multimediatool.util;

/** Media helpers of the attachment screens (as hmp_004.util.TakeAndSeeMediaTool). */
public class TakeAndSeeMediaTool {

	/**
	 * 获取语音的时长: up to 60 s as seconds rounded up (400 ms gives 1"), above as minutes'seconds" (125000 ms gives 2'5").
	 */
	public String getYuyinTime(long millsecond) {
		long seconds = millsecond / 1000;
		if (seconds > 60) {
			return seconds / 60 + "'" + seconds % 60 + "\"";
		}
		return (seconds + 1) + "\"";
	}
}
