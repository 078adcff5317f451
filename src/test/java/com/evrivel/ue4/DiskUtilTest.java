package com.evrivel.ue4;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DiskUtilTest {
    @Test
    public void spaceInWholeMegabytesForExternalAndRoot() {
        String external = Environment.getExternalStorageDirectory().getPath();
        assertEquals(external, DiskUtil.externalStoragePath());
        // 4096-byte blocks: 1,000,000 blocks are 3906 MB, 250,000 available are 976 MB
        ShadowStatFs.registerStats(external, 1_000_000, 250_000, 250_000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 600_000, 100_000, 100_000);
        assertEquals(3906, DiskUtil.totalSpace(true));
        assertEquals(976, DiskUtil.freeSpace(true));
        assertEquals(2929, DiskUtil.busySpace(true));
        assertEquals(2343, DiskUtil.totalSpace(false));
        assertEquals(390, DiskUtil.freeSpace(false));
        assertEquals(1953, DiskUtil.busySpace(false));
    }
}
