package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.IdParam;

/**
 * The {"Id":...} body of the delete requests; the same body as IdParam.
 */
public class IdEntitry extends IdParam {
}
