/*
 * Copies an input stream into a file in 1024-byte chunks until read returns -1, creating any
 * missing parent directories first.
 */
package com.cyvaren.mobile.sdk._internal.utility;

import com.cyvaren.mobile.sdk.bus.ClassificationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@ClassificationConfig
public final class IoUtil {
	/**
	 * The input stream is never closed here, so the caller keeps ownership of it. Close errors on
	 * the output are swallowed, so they never replace a finished copy or the exception being
	 * thrown.
	 */
	public static void copy(InputStream inputStream, String filePath) {
		OutputStream outputStream = null;
		try {
			File file = new File(filePath);
			File parent = file.getParentFile();
			if (parent != null) {
				// The result of mkdirs is not checked. If the directories cannot be made, the
				// FileOutputStream constructor fails and the catch path runs.
				parent.mkdirs();
			}
			outputStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) > -1) {
				outputStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// Remove the partially written file before reporting the failure
			new File(filePath).delete();
			throw new RuntimeException(e);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
