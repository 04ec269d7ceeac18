/*
 * File helpers that copy the plugin's native library from the app assets into the private files
 * directory. copyNativeLib finds the library in an asset folder and passes its stream to
 * copyStreamToFile. writeStream creates any missing parent folders and copies the bytes in
 * buffer-sized chunks, and copyStreamToFile then closes the stream.
 */
package com.calnolor.heepay.util;

import android.content.Context;
import android.text.TextUtils;

import com.calnolor.heepay.ui.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {
	@SuppressWarnings("rawtypes")
	private static final Class[] argTypes = new Class[] { String.class,
			int.class, int.class, int.class };

	/**
	 * Returns SUCCESS when file is already a directory. A plain file in the way is deleted first,
	 * then mkdirs decides the result, so FAILED also covers a delete that did not work.
	 */
	public static int ensureDirectory(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				return Constant.SUCCESS;
			} else {
				file.delete();
			}
		}

		if (file.mkdirs()) {
			return Constant.SUCCESS;
		} else {
			return Constant.FAILED;
		}
	}

	public static void ensureParentDirectory(File file) {
		File parentFile = file.getParentFile();
		// No parent, or a parent that is already a directory, needs no work. The result of
		// ensureDirectory is ignored, so a failure shows up only when the output stream opens.
		if (parentFile == null || parentFile.isDirectory()) {
			return;
		}
		ensureDirectory(parentFile);
	}

	/**
	 * With append false, an existing file is overwritten. Any exception while opening or copying
	 * gives FAILED instead of propagating, and the input stream is left for the caller to close.
	 */
	public static int writeStream(File file, InputStream inputStream,
			boolean append) {
		ensureParentDirectory(file);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, append);

			byte[] buffer = new byte[Constant.BUFFER_SIZE];
			for (;;) {
				// read returns -1 at end of stream and may fill only part of the buffer, so only
				// length bytes are written.
				int length = inputStream.read(buffer);
				if (length == -1) {
					break;
				}
				fos.write(buffer, 0, length);
			}
			fos.flush();
			return Constant.SUCCESS;
		} catch (Exception e) {
			return Constant.FAILED;
		} finally {
			try {
				fos.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Copies only libplugin_phone.so from assets/assetDir to filesDir/destDir; an empty
	 * assetDir or a missing asset copies nothing.
	 */
	public static void copyNativeLib(Context context, String assetDir,
			String destDir) {
		if (!TextUtils.isEmpty(assetDir)) {
			try {
				// from assets dir get the so stream
				String[] listFiles = context.getAssets().list(assetDir);
				for (String file : listFiles) {
					if (file.equals(Constant.SO_FILE)) {
						InputStream inputStream = context.getAssets().open(
								assetDir + File.separator + file);
						File destFile = new File(context.getFilesDir(),
								destDir + File.separator
										+ Constant.SO_FILE);
						// The copy result is ignored here; success shows only as the file existing
						// afterwards.
						copyStreamToFile(inputStream, destFile);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes inputStream in every case, whatever writeStream returns.
	 */
	public static int copyStreamToFile(InputStream inputStream, File file) {
		int result = Constant.FAILED;
		try {
			result = writeStream(file, inputStream, false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
