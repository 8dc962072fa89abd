/*
 * Paged result holder: Total is a public count, and the nested subclass adds that page's List of
 * ScheduleAuditListItemEntitry rows.
 */
package com.belvodex.hmp_daily_record.entitry;

import java.io.Serializable;
import java.util.List;

public class PagerEntity implements Serializable{
	public int Total;

	private static final long serialVersionUID = 1329762493797400868L;
	
	public static class PageScheduleAuditListItemEntitry extends PagerEntity{
		public List<ScheduleAuditListItemEntitry> List;
	}
}
