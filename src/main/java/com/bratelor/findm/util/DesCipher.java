/*
 * Encrypts strings into lowercase hex text and decrypts such hex back, using one DES key set up in
 * the static initializer. The key is the first eight bytes of the seed's default-charset bytes,
 * zero-padded if shorter. Both ciphers are created once and shared by every call. When anything
 * fails, encrypt and decrypt print the trace and return their input unchanged.
 */
package com.bratelor.findm.util;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

  private static Cipher encryptCipher;
  private static Cipher decryptCipher;

  private static String algorithm = "DES"; // cipher algorithm

  private static String keySeed = "KEY_PLACEHOLDER"; // cipher key seed

  static {
    initCiphers();
  }

  public static String encrypt(String plainText) {
    String retValue = plainText;
    try {
      retValue = toHexString(encryptBytes(plainText.getBytes()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retValue;
  }

  private static String toHexString(byte[] bytes) {
    int len = bytes.length;
    int tempInt;
    StringBuffer sb = new StringBuffer(2 * len);
    for (int i = 0; i < len; i++) {
      tempInt = bytes[i];
      // Adding 256 maps a negative byte into 0..255; for example, -1 becomes 255, written ff.
      while (tempInt < 0) {
        tempInt = tempInt + 256;
      }
      // A leading zero keeps every byte at two digits; 10 gives 0a.
      if (tempInt < 16) {
        sb.append("0");
      }
      sb.append(Integer.toString(tempInt, 16));
    }
    return sb.toString();
  }

  private static void initCiphers() {
    Security.addProvider(new SunJCE());
    try {
      Key key = buildKey(keySeed.getBytes());
      /* encryption cipher */
      encryptCipher = Cipher.getInstance(algorithm);
      encryptCipher.init(Cipher.ENCRYPT_MODE, key);

      /* decryption cipher */
      decryptCipher = Cipher.getInstance(algorithm);
      decryptCipher.init(Cipher.DECRYPT_MODE, key);
    } catch (Exception e) {
    }
  }

  public static String decrypt(String hex) {
    String retValue = hex;
    try {
      retValue = new String(decryptBytes(hexToBytes(hex)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retValue;
  }

  private static byte[] encryptBytes(byte[] plain) {
    try {
      return encryptCipher.doFinal(plain);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static byte[] hexToBytes(String hex) {
    byte[] b = hex.getBytes();
    int length = b.length;
    byte[] res = new byte[length / 2];
    String temp = null;
    // Each pair of characters is one byte. With an odd length the last pair runs past the end and
    // throws, and decrypt then returns its input.
    for (int i = 0; i < length; i += 2) {
      temp = new String(b, i, 2);
      // The cast keeps the low eight bits, so ff (255) becomes -1.
      res[i / 2] = (byte) Integer.parseInt(temp, 16);
    }
    return res;
  }

  private static byte[] decryptBytes(byte[] encrypted) {
    try {
      return decryptCipher.doFinal(encrypted);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static Key buildKey(byte[] seed) {
    byte[] key = new byte[8];
    // A 15-byte seed uses bytes 0..7; a 5-byte seed leaves bytes 5..7 as zero.
    int minLen = seed.length < key.length ? seed.length : key.length;
    for (int i = 0; i < minLen; i++) {
      key[i] = seed[i];
    }
    return new SecretKeySpec(key, algorithm);
  }

}
