/*
 * Applies a repeating-key XOR to strings through a chosen charset, so the same key scrambles text
 * and restores it. Each string method encodes to bytes, passes them to encrypt or decrypt, and
 * decodes the result with the same charset. The Unicode pair also strips the byte order mark and
 * swaps byte pairs in mirrored order. All methods share one key, which setKey replaces.
 */
package com.telmevik.sqlitedecoder;

import java.io.UnsupportedEncodingException;

public class SqliteDecoder {

    /**
     * Every method reads this field, so changing the key affects only later calls.
     */
    private byte[] key = new byte[]{1, 2, 3};

    public void setKey(byte[] decoderkey) {
        // Cloned so later edits to the caller's array leave the key unchanged.
        key = decoderkey.clone();
    }

    public String encryptUnicode(String src) {
        String charsetName = "Unicode";
        try {
            // Java's Unicode charset writes a big-endian mark before UTF-16BE units, so "A" gives
            // four bytes, and two remain after stripping the mark.
            byte[] buffer = src.getBytes(charsetName);
            // 空字符串没有字节序标记，直接返回
            if (buffer.length < 2) {
                return src;
            }
            // 去掉Unicode头部的字节序标记0xfeff
            byte[] bufferX = new byte[buffer.length - 2];
            for (int i = 0; i < buffer.length - 2; ++i) {
                bufferX[i] = buffer[i + 2];
            }
            bufferX = encrypt(bufferX);
            // 大端《==》小端，与decryptUnicode在解密前的交换相对应
            for (int i = 0; i < bufferX.length; i += 2) {
                byte b = bufferX[i];
                bufferX[i] = bufferX[i + 1];
                bufferX[i + 1] = b;
            }
            // With no mark, the decoder reads big-endian, so getBytes in decryptUnicode returns
            // these swapped bytes after a new mark.
            src = new String(bufferX, charsetName);
        } catch (UnsupportedEncodingException e) {
            // On an exception, the trace is printed and the input string is returned unchanged.
            e.printStackTrace();
        }
        return src;
    }

    public String decryptUnicode(String src) {
        String charsetName = "Unicode";
        try {
            byte[] buffer = src.getBytes(charsetName);
            // 空字符串没有字节序标记，直接返回
            if (buffer.length < 2) {
                return src;
            }
            // 去掉Unicode头部的字节序标记0xfeff
            byte[] bufferX = new byte[buffer.length - 2];
            // 大端《==》小端 因为UTF16编码Big-endian 和 Little-endian的差异
            for (int i = 0; i < buffer.length - 2; i += 2) {
                // Offsets i+3 and i+2 skip the two mark bytes while swapping each pair back.
                bufferX[i] = buffer[i + 3];
                bufferX[i + 1] = buffer[i + 2];
            }
            bufferX = decrypt(bufferX);
            src = new String(bufferX, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    public String encryptUTF_8(String src) {
        String charsetName = "UTF-8";
        try {
            byte[] buffer = src.getBytes(charsetName);
            buffer = encrypt(buffer);
            src = new String(buffer, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    public String decryptUTF_8(String src) {
        String charsetName = "UTF-8";
        try {
            byte[] buffer = src.getBytes(charsetName);
            buffer = decrypt(buffer);
            src = new String(buffer, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    public String encryptASCII(String src) {
        String charsetName = "US-ASCII";
        try {
            byte[] buffer = src.getBytes(charsetName);
            buffer = encrypt(buffer);
            src = new String(buffer, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    public String decryptASCII(String src) {
        String charsetName = "US-ASCII";
        try {
            byte[] buffer = src.getBytes(charsetName);
            buffer = decrypt(buffer);
            src = new String(buffer, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    //加密 按位异或
    public byte[] encrypt(byte[] src) {
        byte[] ret = src.clone();
        for (int i = 0, j = 0; i < src.length; ) {
            if (j == key.length) {
                j = 0;
            }
            // j wraps to 0 at key.length, so a three-byte key hits positions 0,1,2,0,1,2. An empty
            // key makes key[0] throw for any non-empty input.
            ret[i] = (byte) (src[i++] ^ key[j++]);
        }
        return ret;
    }

    //解密 按位异或
    public byte[] decrypt(byte[] src) {
        byte[] ret = src.clone();
        for (int i = 0, j = 0; i < src.length; ) {
            if (j == key.length) {
                j = 0;
            }
            // XOR undoes itself, so this matches encrypt byte for byte, with the key restarting at
            // position 0.
            ret[i] = (byte) (src[i++] ^ key[j++]);
        }
        return ret;
    }
}
