package com.melnovio.cleaner.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCentralDirectoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheCentralDirectoryWithAndWithoutComment() throws Exception {
        // Empty archive: the whole file is the 22-byte record.
        assertCentralDirectory(zip(0, null), 0);
        assertCentralDirectory(zip(2, null), 2);
        assertCentralDirectory(zip(2, "a comment that holds PK\u0005\u0006 bytes"), 2);
        // A comment of the largest size fills the whole search window.
        char[] longest = new char[65535];
        Arrays.fill(longest, 'c');
        assertCentralDirectory(zip(1, new String(longest)), 1);

        File notZip = folder.newFile();
        new FileOutputStream(notZip).write(new byte[100]);
        assertNull(ZipCentralDirectory.findEocd(new RandomAccessFile(notZip, "r")));
    }

    private void assertCentralDirectory(File file, int entries) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        Pair<ByteBuffer, Long> eocd = ZipCentralDirectory.findEocd(raf);
        long offset = ZipCentralDirectory.getCentralDirectoryOffset(eocd.first);
        long size = ZipCentralDirectory.getCentralDirectorySize(eocd.first);
        // The central directory ends where the end record starts; each entry "eN" takes 46 + 2 bytes.
        assertEquals((long) eocd.second, offset + size);
        assertEquals(entries * 48, size);
        raf.close();
    }

    private File zip(int entries, String comment) throws Exception {
        File file = folder.newFile();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries; i++) {
            out.putNextEntry(new ZipEntry("e" + i));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        if (comment != null) {
            out.setComment(comment);
        }
        out.close();
        return file;
    }
}
