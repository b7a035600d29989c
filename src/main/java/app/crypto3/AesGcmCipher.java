/*
 * Encrypts and decrypts byte arrays with AES in GCM mode. Both directions use the static iv array
 * and a key rebuilt on every call from the device's Android ID. Data from encrypt can therefore be
 * read back only where deviceKey yields the same bytes. Config.context must be set before either
 * method runs, since deviceKey dereferences it.
 */
package app.crypto3;

import android.provider.Settings;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config4.Config;

public class AesGcmCipher {
   // Fixed 12-byte GCM nonce
   public static byte[] iv = new byte[]{
      '7',
      '6',
      '5',
      '4',
      '3',
      '2',
      '1',
      '0',
      '/',
      '.',
      '-',
      ','
   };

   public static byte[] decrypt(byte[] bytes) throws Exception {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // A 128-bit tag length means encrypt appends a 16-byte tag to its output, and decrypt throws
      // if that tag does not match the input.
      GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
      cipher.init(Cipher.DECRYPT_MODE, deviceKey(), gcmParameterSpec);
      return cipher.doFinal(bytes);
   }

   public static byte[] encrypt(byte[] bytes) throws Exception {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
      cipher.init(Cipher.ENCRYPT_MODE, deviceKey(), gcmParameterSpec);
      return cipher.doFinal(bytes);
   }

   /**
    * The key is not stored on device
    *
    * @return generated key
    */
   public static Key deviceKey() {
      // Obtain Android ID for the key generation
      String androidID = Settings.Secure.getString(Config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
      // These bytes become the AES key directly, so their length must be a valid AES key size or
      // cipher.init throws.
      byte[] androidIDBytes = KeyMaterial.toKeyBytes(androidID);
      return new SecretKeySpec(androidIDBytes, "AES/GCM/NoPadding");
   }
}
