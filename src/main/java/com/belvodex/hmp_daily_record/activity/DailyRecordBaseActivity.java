/*
 * Empty abstract base for daily-record activities; all behaviour comes from HlmipBaseActivity.
 */
package com.belvodex.hmp_daily_record.activity;

import com.belvodex.hmp_tools.activity.HlmipBaseActivity;

abstract public class DailyRecordBaseActivity extends HlmipBaseActivity {

}
