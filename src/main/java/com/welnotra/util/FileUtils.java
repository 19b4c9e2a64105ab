/*
 * createSDDir creates the whole directory chain and returns the File even if mkdirs failed;
 * isFileExist only checks existence.
 */
package com.welnotra.util;

import java.io.File;

/** Files on the SD card, by absolute path. */
public class FileUtils {

	public File createSDDir(String dir) {
		File file = new File(dir);
		file.mkdirs();
		return file;
	}

	public boolean isFileExist(String path) {
		return new File(path).exists();
	}
}
