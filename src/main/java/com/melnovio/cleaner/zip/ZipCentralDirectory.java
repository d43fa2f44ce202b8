/*
 * Locates a ZIP end-of-central-directory record and reads fields from it. findEocd reads the file
 * tail into a little-endian buffer, first assuming no archive comment and then allowing the
 * 65535-byte maximum. findEocdOffset scans that buffer backwards for the record. The result is a
 * slice starting at the record plus its file offset, which the getters read relative to the buffer
 * position.
 */
package com.melnovio.cleaner.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ZipCentralDirectory {

    /**
     * Masks the sign-extended short so a stored FFFF reads as 65535, not -1; the index is absolute
     * and leaves the position unchanged.
     */
    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * Masking with a long keeps values above Integer.MAX_VALUE positive, so an int of -1 becomes
     * 4294967295.
     */
    public static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
        // Trying a zero-length comment first reads only the final 22 bytes, the minimum record
        // size, before the wider scan.
        if (file.length() < 22) return null;
        Pair<ByteBuffer, Long> eocdAndOffsetInFile = findEocdWithComment(file, 0);
        if (eocdAndOffsetInFile != null) {
            return eocdAndOffsetInFile;
        }
        return findEocdWithComment(file, 65535);
    }

    public static Pair<ByteBuffer, Long> findEocdWithComment(RandomAccessFile file, int maxCommentSize) throws IOException {
        if ((maxCommentSize < 0) || (maxCommentSize > 65535)) {
            throw new IllegalArgumentException("maxCommentSize: " + maxCommentSize);
        }
        long fileSize = file.length();
        if (fileSize < 22) {
            return null;
        }
        // Covers the 22-byte record plus as much comment as the file can hold; a 30-byte file
        // searched with the maximum gives 22 + 8 = 30 bytes.
        ByteBuffer footerWithPotentialCommentBeforeEocd =
                ByteBuffer.allocate(22 + (int) Math.min(maxCommentSize, fileSize - 22));
        footerWithPotentialCommentBeforeEocd.order(ByteOrder.LITTLE_ENDIAN);
        long footerStartInFile = fileSize - footerWithPotentialCommentBeforeEocd.capacity();
        file.seek(footerStartInFile);
        file.readFully(
                footerWithPotentialCommentBeforeEocd.array(),
                footerWithPotentialCommentBeforeEocd.arrayOffset(),
                footerWithPotentialCommentBeforeEocd.capacity());
        // -1 means no record was accepted.
        int eocdOffsetInFooter = findEocdOffset(footerWithPotentialCommentBeforeEocd);
        if (eocdOffsetInFooter == -1) {
            return null;
        }
        ((Buffer) footerWithPotentialCommentBeforeEocd).position(eocdOffsetInFooter);
        ByteBuffer result = footerWithPotentialCommentBeforeEocd.slice();
        // slice() starts with big-endian order, so little-endian must be set again or the getters'
        // checkLittleEndian would throw.
        result.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(result, footerStartInFile + eocdOffsetInFooter);
    }

    public static final boolean hasZip64LocatorBefore(RandomAccessFile file, long eocdOffset)
            throws IOException {
        // The 20-byte ZIP64 locator sits directly before the record; a negative start means there
        // is no room for it.
        final long signatureStartInFile = eocdOffset - 20;
        if (signatureStartInFile < 0) return false;
        file.seek(signatureStartInFile);
        // ZIP64 end of central directory locator signature, read big-endian
        final int zip64LocatorMagic = 0x504b0607;
        return (file.readInt() == zip64LocatorMagic);
    }

    public static int findEocdOffset(ByteBuffer commentAndEocd) {
        checkLittleEndian(commentAndEocd);
        final int bufferSize = commentAndEocd.capacity();
        final int eocdMinSize = 22;
        if (bufferSize < eocdMinSize) {
            return -1;
        }
        final int maxCommentLength = 65535;
        final int eocdHeaderOffset = bufferSize - eocdMinSize;
        final int eocdStartPos = Math.min(eocdHeaderOffset, maxCommentLength);
        for (int expectedCommentLength = 0;
             expectedCommentLength <= eocdStartPos;
             expectedCommentLength++) {
            final int eocdOffset = eocdHeaderOffset - expectedCommentLength;
            final int eocdMagic = 0x06054b50;
            if (commentAndEocd.getInt(eocdOffset) == eocdMagic) {
                // A candidate counts only if its stored comment length equals the bytes left after
                // it; in a 30-byte buffer, a record at offset 5 must declare 3.
                int actualCommentLength = readUnsignedShort(commentAndEocd, eocdOffset + 20);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdOffset;
                }
            }
        }
        return -1;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int eocdOffset = eocd.position();
        // The central directory offset is the 4-byte field 16 bytes into the record, read relative
        // to the current position.
        int cdStartOffset = eocdOffset + 16;
        return readUnsignedInt(eocd, cdStartOffset);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int eocdOffset = eocd.position();
        // The central directory size is the 4-byte field 12 bytes into the record.
        int cdStartOffset = eocdOffset + 12;
        return readUnsignedInt(eocd, cdStartOffset);
    }
}
