package com.belvodex.hmp_tools.config;

import com.belvodex.hmp_core.config.LocalConfig;

/** Local folders (absolute ones end with a separator). */
public class FileConfig {

	/** Downloaded images, e.g. the advertisement. */
	public static String IMAGE_PATH = LocalConfig.ROOT_PATH + "image/";

	/** Image-loader cache, relative to external storage. */
	public static String IMAGE_PATH_CACHE = "helimip/imagecache";

	/** Saved app files. */
	public static String FILE_PATH = LocalConfig.ROOT_PATH + "file/";
}
