/*
 * Writes, reads and removes an encrypted channel string stored at the tail of a zip archive's
 * end-record comment. The stored block is the ciphertext, then its length as a 2-byte
 * little-endian value, then the 6 bytes of ChannelConstants.MAGIC. Because the block always ends
 * the file, readers find it by reading backward from the end of the file. writeChannelInfo locates
 * the end record through ZipEndRecordReader, enlarges the comment length field and appends the
 * block. The read, remove, strip and digest methods each check the marker in the last 6 bytes and
 * then read the length stored just before it. The static methods share no state; each one opens
 * and closes its own RandomAccessFile.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecordReader;
import com.xiaomi.gamecenter.channel.st.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.st.DigestEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * APK file based on Zip; channel info is kept in the comment of the zip end record.
 */
public class ChannelFile {
    public EndRecord first;
    public EndRecord second;
    public EndRecord third;
    public EndRecord fourth;

    /**
     * Returns the decrypted channel string. It reads the last 6 bytes as the marker, the 2 bytes
     * before them as the ciphertext length, and that many bytes before those as the ciphertext. It
     * throws if the marker is missing or the stored length is not positive.
     */
    public static String readChannelInfo(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 242));
            String string;
            long fileLength = randomAccessFile.length();
            byte[] buffer = new byte[6];
            // For a file shorter than 6 bytes this offset is negative, and seek then throws an
            // IOException.
            randomAccessFile.seek(fileLength - buffer.length);
            randomAccessFile.readFully(buffer);
            if (!isMagicValid(buffer)) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 1));
            }
            randomAccessFile.seek(fileLength - buffer.length - 2L);
            // The length comes back as a signed short, so a stored value above 32767 reads as
            // negative and is treated like a missing block.
            int commentLength = readShortLittleEndian(randomAccessFile);
            if (commentLength > 0) {
                // Example: for a 1000-byte file with a stored length of 32, the ciphertext
                // occupies offsets 960 to 991, because 1000 - 6 - 2 - 32 = 960.
                randomAccessFile.seek((fileLength - buffer.length - 2L) - commentLength);
                byte[] comment = new byte[commentLength];
                randomAccessFile.readFully(comment);
                string = new String(decrypt(comment), StringDecoder.decode(new byte[]{}, 43));
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                return string;
            }
            throw new Exception(StringDecoder.decode(new byte[]{}, 90));
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
    }

    /**
     * Hashes the file as if its comment were empty. It returns the encoded digest, or null when
     * the marker is absent or the stored length is not positive.
     */
    public static String computeFileDigest(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile;
        randomAccessFile = new RandomAccessFile(path, StringDecoder2.decode(new byte[]{}, 138));
        try {
            long fileLength = randomAccessFile.length();
            byte[] magic = new byte[6];
            randomAccessFile.seek(fileLength - magic.length);
            randomAccessFile.readFully(magic);
            if (isMagicValid(magic)) {
                randomAccessFile.seek((fileLength - magic.length) - 2L);
                int commentLength = readShortLittleEndian(randomAccessFile);
                if (commentLength > 0) {
                    randomAccessFile.seek(0);
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    byte[] buffer = new byte[8192];
                    // hash everything before the comment length field, then a zero comment length
                    long length = (randomAccessFile.length() - (commentLength + magic.length + 4));
                    // fileLength is reused here as the count of bytes hashed so far. Example: for
                    // a 1000-byte file with a stored length of 32, length is 1000 - (32 + 6 + 4) =
                    // 958, so bytes 0 to 957 are hashed, which stops just before the end record's
                    // comment length field.
                    fileLength = 0;
                    while (fileLength < length) {
                        int min = (int) Math.min(length - fileLength, 8192);
                        int read = randomAccessFile.read(buffer, 0, min);
                        // The loop stops early if the file ends before length bytes have been
                        // read, and the digest then covers only the bytes actually read.
                        if (read == -1) {
                            break;
                        }
                        fileLength += read;
                        digest.update(buffer, 0, read);
                    }
                    // These two zero bytes take the place of the comment length field. The result
                    // therefore equals the digest of the same file with an empty comment, provided
                    // the comment held only the channel block.
                    digest.update((byte) 0);
                    digest.update((byte) 0);
                    return DigestEncoder.encode(digest.digest());
                }
            }
            return null;
        } finally {
            randomAccessFile.close();
        }
    }

    /**
     * Reads exactly 2 bytes in little-endian order and returns them as a signed value from -32768
     * to 32767.
     */
    private static short readShortLittleEndian(DataInput dataInput) throws IOException {
        byte[] magic = new byte[2];
        dataInput.readFully(magic);
        return ByteBuffer.wrap(magic).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Writes the low 16 bits of value in little-endian order. For example, 40 becomes the bytes
     * 0x28, 0x00, and any bits above 16 are dropped by the cast.
     */
    private static void writeShortLittleEndian(int value, DataOutput dataOutput) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        dataOutput.write(buffer.array());
    }

    /**
     * Appends the encrypted channel block to the end-record comment. It rejects a missing or
     * non-regular file and a null or empty channel, and it refuses archives that have a Zip64 end
     * locator.
     */
    public static void writeChannelInfo(File file, String channel) throws Exception {
        if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 69) + file + StringDecoder2.decode(new byte[]{}, 72) + channel);
        }
        // Encryption happens before the file is opened for writing, so a failed encryption leaves
        // the file unchanged.
        byte[] encrypted = encrypt(channel);
        EndRecord endRecord;
        if (file == null || !file.exists() || !file.isFile()) {
            endRecord = null;
        } else {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 140));
            try {
                endRecord = ZipEndRecordReader.findEndRecord(randomAccessFile);
                // getSecond() is used here and below as the file offset of the end record. A Zip64
                // locator before that offset stops the method before anything is written.
                if (ZipEndRecordReader.hasZip64EndLocator(randomAccessFile, endRecord.getSecond())) {
                    throw new ZipFormatException(StringDecoder2.decode(new byte[]{}, 65));
                }
            } finally {
                randomAccessFile.close();
            }
        }

        // comment layout: encrypted data, data length (2 bytes), magic (6 bytes)
        RandomAccessFile randomAccessFile;
        // 22 bytes is the size of an end record with no comment, so in this branch the comment is
        // empty and its length field is the last 2 bytes of the file.
        if (endRecord.getFirst().remaining() == 22) {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 230));
            randomAccessFile.seek(file.length() - 2L);
            // The new comment length counts the ciphertext, its 2-byte length and the 6-byte
            // marker. For example, 32 bytes of ciphertext give a comment length of 40.
            int length = (encrypted.length + 2) + 6;
            byte[] magic = ChannelConstants.MAGIC;
            writeShortLittleEndian(length, randomAccessFile);
            randomAccessFile.write(encrypted);
            writeShortLittleEndian(encrypted.length, randomAccessFile);
            randomAccessFile.write(magic);
            randomAccessFile.close();
        } else if (!hasMagic(file)) {
            // Offset 20 of the end record holds the existing comment length. Example: an existing
            // 10-byte comment plus 32 bytes of ciphertext gives a new length of 10 + 32 + 8 = 50.
            int oldCommentLength = ZipEndRecordReader.readUnsignedShort(endRecord.getFirst(), 20);
            int length = (encrypted.length + oldCommentLength) + 2 + 6;
            byte[] magic = ChannelConstants.MAGIC;
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 230));
            // The comment length field sits 2 bytes before the end of the fixed 22-byte record,
            // which is offset 20 from its start.
            randomAccessFile.seek((endRecord.getSecond() + 22) - 2L);
            writeShortLittleEndian(length, randomAccessFile);
            // The block is written after the existing comment, so the bytes of the old comment are
            // kept in front of the channel data.
            randomAccessFile.seek(endRecord.getSecond() + 22 + oldCommentLength);
            randomAccessFile.write(encrypted);
            writeShortLittleEndian(encrypted.length, randomAccessFile);
            randomAccessFile.write(magic);
            randomAccessFile.close();
        }
    }

    /**
     * Encrypts the string's bytes with a 16-byte key parsed from hex. Any failure, including a bad
     * key, is printed and rethrown wrapped in an Exception whose cause is the original error.
     */
    public static byte[] encrypt(String text) throws Exception {
        try {
            byte[] key = hexToBytes(StringDecoder2.decode(new byte[]{}, 160));
            // hexToBytes returns null only for an odd-length string. A key that decodes to any
            // size other than 16 bytes is rejected on the next check.
            if (key == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 42));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 252));
            } else if (key.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 40));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.decode(new byte[]{}, 1));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 215));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                return cipher.doFinal(text.getBytes(StringDecoder2.decode(new byte[]{}, 178)));
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 164));
            throw new Exception(StringDecoder.decode(new byte[]{}, 255), e);
        }
    }

    /**
     * Reverses encrypt using the same key checks. If the data does not decrypt, doFinal throws,
     * and the error is wrapped the same way as in encrypt.
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        try {
            byte[] key = hexToBytes(StringDecoder2.decode(new byte[]{}, 118));
            if (key == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 38));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 91));
            } else if (key.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 141));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 239));
                Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 72));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 54));
            throw new Exception(StringDecoder.decode(new byte[]{}, 17), e);
        }
    }

    /**
     * Cuts the channel block off the file and resets the end record's comment length to zero. It
     * returns true on success and throws if the file is invalid, the marker is absent or the
     * stored length is not positive.
     */
    public static boolean removeChannelInfo(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 184) + file);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 169));
            long fileLength = randomAccessFile.length();
            byte[] buffer = new byte[6];
            randomAccessFile.seek(fileLength - buffer.length);
            randomAccessFile.readFully(buffer);
            if (isMagicValid(buffer)) {
                randomAccessFile.seek((fileLength - buffer.length) - 2L);
                int commentLength = readShortLittleEndian(randomAccessFile);
                if (commentLength > 0) {
                    // back to the comment length field, reset it and cut off the comment
                    randomAccessFile.seek(((fileLength - buffer.length) - 2L) - commentLength - 2L);
                    writeShortLittleEndian(0, randomAccessFile);
                    // Example: for a 1000-byte file with a stored length of 32, zero is written at
                    // offsets 958 to 959 and the file is truncated to 960 bytes, which ends it
                    // right after the end record.
                    randomAccessFile.setLength(file.length() - (commentLength + buffer.length + 2));
                    randomAccessFile.close();
                    return true;
                }
                throw new Exception(StringDecoder2.decode(new byte[]{}, 243));
            }
            throw new Exception(StringDecoder.decode(new byte[]{}, 129));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Returns true only for an array of exactly 6 bytes that matches the first 6 bytes of
     * ChannelConstants.MAGIC one by one.
     */
    private static boolean isMagicValid(byte[] bytes) {
        if (bytes.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (bytes[i] != ChannelConstants.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses two hex digits per byte and returns null for an odd-length input. A character that is
     * not a hex digit makes Integer.parseInt throw a NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i != bytes.length; i++) {
            int offset = i << 1;
            // Example: the pair "ff" parses to 255, and the cast to byte stores it as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
        }
        return bytes;
    }

    /**
     * Does the same truncation as removeChannelInfo, but only after the stored block has been read
     * and decrypted successfully, so data that cannot be decrypted is never cut off.
     */
    public static boolean stripChannelInfo(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 226) + file);
        }
        // fails when the file holds no readable channel info
        readChannelInfo(file);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 69));
            long fileLength = randomAccessFile.length();
            byte[] magic = new byte[6];
            randomAccessFile.seek(fileLength - magic.length);
            randomAccessFile.readFully(magic);
            if (isMagicValid(magic)) {
                randomAccessFile.seek((fileLength - magic.length) - 2L);
                int commentLength = readShortLittleEndian(randomAccessFile);
                if (commentLength > 0) {
                    randomAccessFile.seek(((fileLength - magic.length) - 2L) - commentLength - 2L);
                    writeShortLittleEndian(0, randomAccessFile);
                    randomAccessFile.setLength(file.length() - (commentLength + magic.length + 2));
                    randomAccessFile.close();
                    return true;
                }
                throw new Exception(StringDecoder.decode(new byte[]{}, 4));
            }
            throw new Exception(StringDecoder.decode(new byte[]{}, 199));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Returns true only if the archive contains one specific named entry and also some entry whose
     * name matches a pattern. If the archive cannot be opened, it prints the stack trace and
     * returns false.
     */
    public static boolean hasJarEntry(File file) {
        try (JarFile jarFile = new JarFile(file)) {
            JarEntry jarEntry = jarFile.getJarEntry(StringDecoder2.decode(new byte[]{}, 20));
            Enumeration entries = jarFile.entries();
            JarEntry matchedEntry = null;
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                // The scan stops at the first name that matches the pattern, so only the existence
                // of such an entry matters.
                JarEntry entry = (JarEntry) entries.nextElement();
                if (entry.getName().matches(StringDecoder2.decode(new byte[]{}, 156))) {
                    matchedEntry = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }
            if (jarEntry != null && matchedEntry != null) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the last 6 bytes of the file equal the marker. writeChannelInfo uses it so
     * that a file which already carries a block is not changed a second time.
     */
    private static boolean hasMagic(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 253));
            long fileLength = randomAccessFile.length();
            byte[] magic = new byte[6];
            randomAccessFile.seek(fileLength - magic.length);
            randomAccessFile.readFully(magic);
            return isMagicValid(magic);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Joins four label strings with the four EndRecord fields, each appended through its own
     * string conversion.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 120) + this.first
                + StringDecoder2.decode(new byte[]{}, 202) + this.second
                + StringDecoder.decode(new byte[]{}, 169) + this.third
                + StringDecoder2.decode(new byte[]{}, 254) + this.fourth;
    }
}
