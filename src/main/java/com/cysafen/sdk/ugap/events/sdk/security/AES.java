/*
 * Applies AES-CBC with PKCS5 padding to the event store's bytes. Both encrypt and decrypt get
 * their key from key(), which reads the key file from the files directory of Config.context or
 * creates it. decrypt reads back the layout encrypt writes: IV first, then cipher text.
 */
package com.cysafen.sdk.ugap.events.sdk.security;

import com.cysafen.sdk.ugap.events.sdk.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored event list. The key is made once per installation and kept in the app's
 * files; each encryption draws a new IV, written in front of the cipher text.
 */
public final class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_FILE_NAME = "events_sdk.key";
    private static final int KEY_SIZE = 16;
    private static final int IV_SIZE = 16;

    private AES() {
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // Padding rounds the data up to the next whole 16-byte block. So 20 bytes give 32 of
        // cipher text and 48 of output, and 16 bytes also give 32, one full block of padding.
        byte[] out = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
        return out;
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        // Padding makes every cipher text at least one block long, so input of 16 bytes or fewer
        // can hold an IV at most and is refused.
        if (data.length <= IV_SIZE) {
            throw new GeneralSecurityException("No cipher text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_SIZE)));
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }

    /**
     * synchronized so that two calls made while the file is absent cannot each create and write a
     * different key.
     */
    private static synchronized SecretKeySpec key() throws Exception {
        File file = new File(Config.context.getFilesDir(), KEY_FILE_NAME);
        byte[] key = new byte[KEY_SIZE];
        // A key file of any length other than 16 counts as missing: a new random key replaces it,
        // and data encrypted under the old key no longer decrypts.
        if (file.exists() && file.length() == KEY_SIZE) {
            try (FileInputStream in = new FileInputStream(file)) {
                if (in.read(key) != KEY_SIZE) {
                    throw new GeneralSecurityException("Short key file");
                }
            }
        } else {
            new SecureRandom().nextBytes(key);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(key);
            }
        }
        return new SecretKeySpec(key, "AES");
    }
}
