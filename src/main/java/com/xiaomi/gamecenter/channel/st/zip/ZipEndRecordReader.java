/*
 * Locates and edits the ZIP end-of-central-directory record, the 22-byte fixed block plus an
 * optional comment at the end of an archive, using little-endian ByteBuffers. findEndRecord reads
 * the file's tail through searchEndRecord, which scans it backwards with findEndOfCentralDirectory
 * and passes a slice starting at the record, with its absolute file offset, to EndRecord.read. The
 * offset and size accessors read relative to the buffer's current position, so the buffer must be
 * positioned at the record start.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.DecoderHelper.StringDecoder;

/**
 * 读取{@link com.xiaomi.gamecenter.channel.st.EndRecord} 的工具类
 */
public abstract class ZipEndRecordReader {

    /**
     * Masking removes sign extension, so the result lies in 0..65535; e.g. bytes FF FF give 65535,
     * not -1.
     */
    public static int readUnsignedShort(ByteBuffer buffer, int pos) {
        return buffer.getShort(pos) & 0x0000_FFFF;
    }

    public static long readCentralDirectoryOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        // The central directory offset sits 16 bytes into the record, after the signature, four
        // two-byte counts and the four-byte size field.
        return readUnsignedInt(buffer, buffer.position() + 16);
    }

    public static long readCentralDirectorySize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        // The central directory size field sits at byte 12 of the record.
        return readUnsignedInt(buffer, buffer.position() + 12);
    }

    private static long readUnsignedInt(ByteBuffer buffer, int pos) {
        // Widening to long and masking keeps values above 0x7FFFFFFF positive; e.g. an int of -1
        // reads as 4294967295.
        return buffer.getInt(pos) & 0xFFFF_FFFFL;
    }

    public static void writeCentralDirectoryOffset(ByteBuffer buffer, long offset) {
        checkLittleEndian(buffer);
        int offsetPos = buffer.position() + 16;
        // The field holds four unsigned bytes, so only 0..0xFFFFFFFF fits; the cast below keeps
        // the low 32 bits, e.g. 0xFFFFFFFF is stored as the int -1.
        if (offset < 0 || offset > 0xFFFF_FFFFL) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 116)
                    + offset);
        }
        buffer.putInt(offsetPos, (int) offset);
    }

    public static com.xiaomi.gamecenter.channel.st.EndRecord findEndRecord(RandomAccessFile raf) throws IOException {
        // 先尝试查找没有注释的EndRecord
        if (raf.length() < 22) {
            // Fewer than 22 bytes cannot hold even a record with no comment.
            return null;
        }
        // A comment size of 0 reads only the last 22 bytes, covering an archive without a comment
        // before the larger read below.
        final com.xiaomi.gamecenter.channel.st.EndRecord noCommentRecord = searchEndRecord(raf, 0);

        if (noCommentRecord != null) {
            return noCommentRecord;
        }
        // 再在最大注释长度范围内搜索
        return searchEndRecord(raf, 0xFFFF);
    }

    /**
     * 在文件中查找EndRecord
     *
     * @param raf         保证指针移动
     * @param commentSize 注释的大小
     * @return {@link com.xiaomi.gamecenter.channel.st.EndRecord} or null
     * @throws IOException 读取文件异常
     */
    private static com.xiaomi.gamecenter.channel.st.EndRecord searchEndRecord(RandomAccessFile raf, int commentSize) throws IOException {
        // The comment length is a two-byte field, so no larger size can occur.
        if (commentSize < 0 || commentSize > 0xFFFF) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 200) + commentSize);
        }
        final long raf_size = raf.length();
        if (raf_size < 22) {
            return null;
        }
        // Holds the 22-byte block plus up to commentSize bytes, capped by the file length; e.g. a
        // 100-byte file with commentSize 65535 gives a 100-byte buffer read from offset 0.
        final ByteBuffer buffer =
                ByteBuffer.allocate((int) Math.min(commentSize, raf_size - 22) + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        final long from = raf_size - buffer.capacity();
        raf.seek(from);
        raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int eocd = findEndOfCentralDirectory(buffer);
        if (eocd == -1) {
            return null;
        }
        buffer.position(eocd);
        final ByteBuffer endOfCentralDirectory = buffer.slice();
        // slice() returns a big-endian buffer, so the order is set again before EndRecord.read.
        endOfCentralDirectory.order(ByteOrder.LITTLE_ENDIAN);
        // Adds the buffer's starting file offset to turn the index into an absolute file position.
        final Long start = from + eocd;
        return com.xiaomi.gamecenter.channel.st.EndRecord.read(endOfCentralDirectory, start);
    }

    /**
     * @param buffer endRecord存在的缓冲区
     * @return 有效的EndRecord缓冲区的point or -1
     */
    private static int findEndOfCentralDirectory(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        final int end = buffer.capacity();

        if (end < 22) {
            return -1;
        }
        final int from = end - 22;
        final int min = Math.min(from, 0xFFFF);
        //从后往前搜索
        for (int i = 0; i <= min; i++) {
            // i counts the bytes after the 22-byte block, so candidates are tried from the buffer
            // end backwards, at most 65535 comment bytes back.
            final int headStart = from - i;
            // Read little-endian, 0x06054b50 matches the signature bytes 50 4B 05 06.
            if (buffer.getInt(headStart) == 0x06054b50) {
                // A candidate counts only if its comment-length field equals the bytes after it,
                // so its comment ends exactly at the file end; this rejects signature bytes that
                // occur inside a comment.
                if (readUnsignedShort(buffer, headStart + 20) == i) {
                    return headStart;
                }
            }
        }
        return -1;
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile raf,long endOffset) throws IOException {
        // The ZIP64 locator is 20 bytes long and lies directly before the end record; the seek
        // below moves the file pointer.
        final long start = endOffset-20;
        if (start<0){
            return false;
        }
        raf.seek(start);
        // zip64 EOCD locator 的签名，按大端读取
        final int magic = raf.readInt();
        return magic==0x504b0607;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 165));
        }
    }
}
