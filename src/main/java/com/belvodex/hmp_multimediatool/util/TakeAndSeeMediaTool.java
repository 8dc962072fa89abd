package com.belvodex.hmp_multimediatool.util;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;

/** Media helpers of the attachment screens: hmp_004.util.TakeAndSeeMediaTool under this name. */
public class TakeAndSeeMediaTool extends com.belvodex.hmp_004.util.TakeAndSeeMediaTool {

	/** getCopyPath with the folder given by its path, as RepairMediaAddActivity passes MultimediaConfig.MEDIA_FILES. */
	public String getCopyPath(String picName, String resultPath, Uri uri, String dirPath, ContentResolver resolver) {
		// Resolves to the base class's File overload, not to itself, because the fourth argument
		// is a File.
		return getCopyPath(picName, resultPath, uri, new File(dirPath), resolver);
	}
}
