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

    public static String readChannelInfo(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 242));
            String string;
            long fileLength = randomAccessFile.length();
            byte[] buffer = new byte[6];
            randomAccessFile.seek(fileLength - buffer.length);
            randomAccessFile.readFully(buffer);
            if (!isMagicValid(buffer)) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 1));
            }
            randomAccessFile.seek(fileLength - buffer.length - 2L);
            int shortLittleEndian = readShortLittleEndian(randomAccessFile);
            if (shortLittleEndian > 0) {
                randomAccessFile.seek((fileLength - buffer.length - 2L) - ((long) shortLittleEndian));
                byte[] bArr = new byte[shortLittleEndian];
                randomAccessFile.readFully(bArr);
                string = new String(decrypt(bArr), StringDecoder.decode(new byte[]{}, 43));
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

    public static String computeFileDigest(String str, String str2) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile;
        randomAccessFile = new RandomAccessFile(str, StringDecoder2.decode(new byte[]{}, 138));
        try {
            long fileLength = randomAccessFile.length();
            byte[] bArr = new byte[6];
            randomAccessFile.seek(fileLength - ((long) bArr.length));
            randomAccessFile.readFully(bArr);
            if (isMagicValid(bArr)) {
                randomAccessFile.seek((fileLength - ((long) bArr.length)) - 2L);
                int shortLittleEndian = readShortLittleEndian(randomAccessFile);
                if (shortLittleEndian > 0) {
                    randomAccessFile.seek(0);
                    MessageDigest instance = MessageDigest.getInstance(str2);
                    byte[] bArr2 = new byte[8192];
                    // hash everything before the comment length field, then a zero comment length
                    long length = (randomAccessFile.length() - ((long) (shortLittleEndian + bArr.length + 4)));
                    fileLength = 0;
                    while (fileLength < length) {
                        int min = (int) Math.min(length - fileLength, 8192);
                        int read = randomAccessFile.read(bArr2, 0, min);
                        if (read == -1) {
                            break;
                        }
                        fileLength += (long) read;
                        instance.update(bArr2, 0, read);
                    }
                    instance.update((byte) 0);
                    instance.update((byte) 0);
                    return DigestEncoder.encode(instance.digest());
                }
            }
            return null;
        } finally {
            randomAccessFile.close();
        }
    }

    private static short readShortLittleEndian(DataInput dataInput) throws IOException {
        byte[] bArr = new byte[2];
        dataInput.readFully(bArr);
        return ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeShortLittleEndian(int i, DataOutput dataOutput) throws IOException {
        ByteBuffer order = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort((short) i);
        dataOutput.write(order.array());
    }

    public static void writeChannelInfo(File file, String str) throws Exception {
        if (file == null || !file.exists() || !file.isFile() || str == null || str.isEmpty()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 69) + file + StringDecoder2.decode(new byte[]{}, 72) + str);
        }
        byte[] encrypt = encrypt(str);
        EndRecord endRecord;
        if (file == null || !file.exists() || !file.isFile()) {
            endRecord = null;
        } else {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 140));
            try {
                endRecord = ZipEndRecordReader.findEndRecord(randomAccessFile);
                if (ZipEndRecordReader.hasZip64EndLocator(randomAccessFile, ((Long) endRecord.getSecond()).longValue())) {
                    throw new ZipFormatException(StringDecoder2.decode(new byte[]{}, 65));
                }
            } finally {
                randomAccessFile.close();
            }
        }

        // comment layout: encrypted data, data length (2 bytes), magic (6 bytes)
        RandomAccessFile randomAccessFile;
        if (((ByteBuffer) endRecord.getFirst()).remaining() == 22) {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 230));
            randomAccessFile.seek(file.length() - 2L);
            int length = (encrypt.length + 2) + 6;
            byte[] magic = ChannelConstants.MAGIC;
            writeShortLittleEndian(length, randomAccessFile);
            randomAccessFile.write(encrypt);
            writeShortLittleEndian(encrypt.length, randomAccessFile);
            randomAccessFile.write(magic);
            randomAccessFile.close();
        } else if (!hasMagic(file)) {
            int readUnsignedShort = ZipEndRecordReader.readUnsignedShort((ByteBuffer) endRecord.getFirst(), 20);
            int length2 = (encrypt.length + readUnsignedShort) + 2 + 6;
            byte[] magic2 = ChannelConstants.MAGIC;
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 230));
            randomAccessFile.seek((((Long) endRecord.getSecond()).longValue() + 22) - 2L);
            writeShortLittleEndian(length2, randomAccessFile);
            randomAccessFile.seek(((Long) endRecord.getSecond()).longValue() + 22 + ((long) readUnsignedShort));
            randomAccessFile.write(encrypt);
            writeShortLittleEndian(encrypt.length, randomAccessFile);
            randomAccessFile.write(magic2);
            randomAccessFile.close();
        }
    }

    public static byte[] encrypt(String str) throws Exception {
        try {
            byte[] hexToBytes = hexToBytes(StringDecoder2.decode(new byte[]{}, 160));
            if (hexToBytes == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 42));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 252));
            } else if (hexToBytes.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 40));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(hexToBytes, StringDecoder2.decode(new byte[]{}, 1));
                Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 215));
                instance.init(1, secretKeySpec);
                return instance.doFinal(str.getBytes(StringDecoder2.decode(new byte[]{}, 178)));
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 164));
            throw new Exception(StringDecoder.decode(new byte[]{}, 255), e);
        }
    }

    public static byte[] decrypt(byte[] bArr) throws Exception {
        try {
            byte[] hexToBytes = hexToBytes(StringDecoder2.decode(new byte[]{}, 118));
            if (hexToBytes == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 38));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 91));
            } else if (hexToBytes.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 141));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(hexToBytes, StringDecoder.decode(new byte[]{}, 239));
                Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 72));
                instance.init(2, secretKeySpec);
                return instance.doFinal(bArr);
            }
        } catch (Exception e) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 54));
            throw new Exception(StringDecoder.decode(new byte[]{}, 17), e);
        }
    }

    public static boolean removeChannelInfo(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 184) + file);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 169));
            long fileLength = randomAccessFile.length();
            byte[] buffer = new byte[6];
            randomAccessFile.seek(fileLength - ((long) buffer.length));
            randomAccessFile.readFully(buffer);
            if (isMagicValid(buffer)) {
                randomAccessFile.seek((fileLength - ((long) buffer.length)) - 2L);
                int shortLittleEndian = readShortLittleEndian(randomAccessFile);
                if (shortLittleEndian > 0) {
                    // back to the comment length field, reset it and cut off the comment
                    randomAccessFile.seek(((fileLength - ((long) buffer.length)) - 2L) - ((long) shortLittleEndian) - 2L);
                    writeShortLittleEndian(0, randomAccessFile);
                    randomAccessFile.setLength(file.length() - ((long) (shortLittleEndian + buffer.length + 2)));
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

    private static boolean isMagicValid(byte[] bArr) {
        if (bArr.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (bArr[i] != ChannelConstants.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] hexToBytes(String str) {
        int length = str.length();
        if (length % 2 == 1) {
            return null;
        }
        byte[] bArr = new byte[(length / 2)];
        for (int i = 0; i != bArr.length; i++) {
            int i2 = i << 1;
            bArr[i] = (byte) Integer.parseInt(str.substring(i2, i2 + 2), 16);
        }
        return bArr;
    }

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
            byte[] bArr = new byte[6];
            randomAccessFile.seek(fileLength - ((long) bArr.length));
            randomAccessFile.readFully(bArr);
            if (isMagicValid(bArr)) {
                randomAccessFile.seek((fileLength - ((long) bArr.length)) - 2L);
                int shortLittleEndian = readShortLittleEndian(randomAccessFile);
                if (shortLittleEndian > 0) {
                    randomAccessFile.seek(((fileLength - ((long) bArr.length)) - 2L) - ((long) shortLittleEndian) - 2L);
                    writeShortLittleEndian(0, randomAccessFile);
                    randomAccessFile.setLength(file.length() - ((long) (shortLittleEndian + bArr.length + 2)));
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

    public static boolean hasJarEntry(File file) {
        try (JarFile jarFile = new JarFile(file)) {
            JarEntry jarEntry = jarFile.getJarEntry(StringDecoder2.decode(new byte[]{}, 20));
            Enumeration entries = jarFile.entries();
            JarEntry matchedEntry = null;
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                JarEntry jarEntry2 = (JarEntry) entries.nextElement();
                if (jarEntry2.getName().matches(StringDecoder2.decode(new byte[]{}, 156))) {
                    matchedEntry = jarFile.getJarEntry(jarEntry2.getName());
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

    private static boolean hasMagic(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 253));
            long fileLength = randomAccessFile.length();
            byte[] bArr = new byte[6];
            randomAccessFile.seek(fileLength - ((long) bArr.length));
            randomAccessFile.readFully(bArr);
            boolean isMagicValid = isMagicValid(bArr);
            return isMagicValid;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 120) + this.first
                + StringDecoder2.decode(new byte[]{}, 202) + this.second
                + StringDecoder.decode(new byte[]{}, 169) + this.third
                + StringDecoder2.decode(new byte[]{}, 254) + this.fourth;
    }
}
