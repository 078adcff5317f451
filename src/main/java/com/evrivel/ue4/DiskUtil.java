/*
 * Reports storage capacity in whole megabytes, truncated, for either the external storage volume
 * or the system root directory. Each public method builds a fresh StatFs through getStatFs,
 * multiplies block counts by block size in long arithmetic, and divides by 2^20.
 */
package com.evrivel.ue4;

import android.os.Environment;
import android.os.StatFs;

public class DiskUtil {
	private static final long BYTES_PER_MB = 1024 * 1024;

	public static String externalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static int totalSpace(boolean external) {
		StatFs stat = getStatFs(external);
		long totalBlocks = stat.getBlockCount();
		return (int)((totalBlocks * stat.getBlockSize()) / BYTES_PER_MB);
	}
	
	public static int freeSpace(boolean external) {
		StatFs stat = getStatFs(external);
		
        long availableBlocks = stat.getAvailableBlocks();
        return (int)((availableBlocks * stat.getBlockSize()) / BYTES_PER_MB);
	}
	
	public static int busySpace(boolean external) {
		StatFs stat = getStatFs(external);
		
		// The cast widens the block count to long before multiplying, so the byte total cannot
		// overflow int. The difference is taken in bytes and only then divided, so truncation
		// happens once.
		long totalSize = (long) stat.getBlockCount() * stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
        long availableSize = availableBlocks * stat.getBlockSize();
        return (int)((totalSize - availableSize) / BYTES_PER_MB);
	}
	
	private static StatFs getStatFs(boolean external) {
		String path = external ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getRootDirectory().getAbsolutePath(); 
		return new StatFs(path);
	}
}
