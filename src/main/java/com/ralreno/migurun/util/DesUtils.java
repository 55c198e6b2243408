/*
 * Turns strings into hex text and back with DES, using the Constants key unless another is passed.
 * The constructor builds both ciphers once. Encrypt converts the text to UTF-8 bytes, encrypts
 * them and writes each byte as two hex digits. Decrypt parses the digit pairs back into bytes and
 * decrypts them. The two ciphers are reused on every call, so one instance must not be used from
 * several threads at once.
 */
package com.ralreno.migurun.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The protocol's body encoding: DES/ECB/PKCS5Padding over UTF-8, carried as upper-case hex.
 * The key is the setting Constants.DES_KEY.
 */
public class DesUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DesUtils() throws Exception {
        this(Constants.DES_KEY);
    }

    /**
     * DESKeySpec reads the first 8 bytes of the key's UTF-8 form and throws if the key is shorter.
     */
    public DesUtils(String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(UTF8)));
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
    }

    public String encrypt(String str) throws Exception {
        byte[] bytes = encryptCipher.doFinal(str.getBytes(UTF8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps each byte at two digits: byte -1 becomes 255 and prints as
            // FF instead of a sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public String decrypt(String str) throws Exception {
        // Two hex digits make one byte, so 32 characters give 16 bytes; with an odd length,
        // integer division drops the trailing character.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt accepts lower- or upper-case hex digits and throws NumberFormatException on
            // any other pair.
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        // doFinal throws if the byte count isn't a whole number of 8-byte blocks or if the padding
        // doesn't check out.
        return new String(decryptCipher.doFinal(bytes), UTF8);
    }
}
