/*
 * Builds Date values at midnight for a year, month and day in one time zone, whose id b is
 * decrypted once at class load with a DES key derived from the seed a. The four-argument d makes a
 * US-locale Calendar in that zone and passes it to the Calendar-taking d, which sets the fields.
 */
package com.intellij.d.J;

import com.intellij.ide.d.P.hd;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class D {
  private final static long a = hd.a(-8421733375652759345L, -6450085446839274230L, null).a(2449747243274L);
  private static final String b;

  // decrypts the time zone id with a DES key derived from the seed
  static {
    // The long key is cut into eight bytes, most significant first, so 0x0102030405060708 gives
    // bytes 1 to 8; the IV is all zeros.
    try { Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");byte[]keyBytes=new byte[8];long key=a ^ 0x1d7f159c7573L;keyBytes[0]=(byte)(key >>> 56);for(int i=1;i<8;i++){keyBytes[i]=(byte)((key<<(i*8))>>>56);}cipher.init(Cipher.DECRYPT_MODE,SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),new IvParameterSpec(new byte[8]));String encrypted="";String decoded=a(cipher.doFinal(encrypted.getBytes("ISO-8859-1")));b=decoded.intern();  }catch(Throwable c){throw rethrow(c);}
  }

  public static Date d(int year, int month, long key, int day) {
    key ^= a;
    return d(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(b), Locale.US));
  }

  public static Date d(int year, int month, int day, Calendar instance) {
    // Clearing resets every field, so the time of day is zero; set takes a zero-based month, so 0
    // is January and 11 is December.
    instance.clear();
    instance.set(year, month, day);
    return instance.getTime();
  }

       // decodes one-, two- and three-byte sequences into chars
       private static String a(byte[] b) {
      int i = 0;
      char[] c = new char[b.length];
      int i2=c.length;
      int j = 0;
      while (j<i2) {
        int k=0xff&b[j];
        if (k<192) {
          c[i++] = (char)k;
        } else if (k<224) {
          c[i++] = (char)((((char)(k&31))<<6)|(((char)(b[++j]))&63));
        } else if (j<i2-2) {
          c[i++] = (char)(((((char)(k&15))<<12)|((((char)(b[++j]))&63)<<6))|(((char)(b[++j]))&63));
        }
        j++;
      }
      return new String(c,0,i);
    }private static<T extends Throwable> RuntimeException rethrow(Throwable o) throws T {throw (T)o;}
}
