package com.belvodex.hmp_multimediatool.util;

import com.belvodex.hmp_multimediatool.config.AttachmentType;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the attachment screens. */
public class RepairMediaHelper {

	/**
	 * The image attachments as file URLs of their local copies under MEDIA_FILES (named by the description's last
	 * part, or by the original name when there is no description), for ImageShowActivity.
	 */
	public static String[] initImageUrls(List<Attachment> list) {
		List<String> urls = new ArrayList<String>();
		for (Attachment a : list) {
			if (a.getAttachmentType() == AttachmentType.Image) {
				String name = a.getDescription() == null ? a.getOriginalFileName() : FileUtils.getFileName(a.getDescription());
				urls.add("file://" + MultimediaConfig.MEDIA_FILES + "/" + name);
			}
		}
		return urls.toArray(new String[urls.size()]);
	}
}
