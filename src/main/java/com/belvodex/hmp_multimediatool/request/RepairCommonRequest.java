/*
 * Wraps the three attachment endpoints through one RequestHelper built from the given context.
 * Create and delete post a body. The list call issues a GET with a query string and parses the
 * reply into attachments using a Gson type token. Each call returns the helper's wrapper entity.
 */
package com.belvodex.hmp_multimediatool.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_multimediatool.vo.CreateAttachment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.IdParam;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.lang.reflect.Type;
import java.util.List;

public class RepairCommonRequest {

	private RequestHelper requestHelper;

	public RepairCommonRequest(Context context) {
		requestHelper = new RequestHelper(context);
	}

	// 添加故障单相关多媒体附件
	public BaseInputEntity<String> CreateAttachmentByFKID(CreateAttachment att) {
		return requestHelper.postRequest(att,
				MultimediaConfig.CREATE_ATTACHMENT_BY_FKID);
	}

	// 删除故障单相关多媒体附件
	public BaseInputEntity<String> DeleteAttachmentById(long id) {
		// Delete sends only the id, wrapped in an IdParam body.
		IdParam param = new IdParam();
		param.setId(id);
		return requestHelper.postRequest(param,
				MultimediaConfig.DELETE_ATTACHMENT_BY_ID);
	}

	// 获取故障相关的多媒体
	public BaseInputEntity<List<Attachment>> getAttachmentListByFKId(long id, int typeEx) {
		// The query starts with '&': id 42 and typeEx 2 give "&id=42&typeEx=2".
		String param = "&id=" + id + "&typeEx=" + typeEx;
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds Attachment
		// objects rather than untyped maps.
		Type type = new TypeToken<BaseInputEntity<List<Attachment>>>() {}.getType();
		return (BaseInputEntity<List<Attachment>>) requestHelper.baseGetRequest(
				MultimediaConfig.GET_ATTACHMENT_LIST_BY_FKID, param, type);
	}

}
