/*
 * Formats a Date with a pattern held in b, which is decrypted at class load with a DES key derived
 * from the seed a, and parses the result as an int. The static block also installs a fresh
 * one-element array as the table d, which the d(String[]) setter and d() getter share.
 */
package com.intellij.d.J;

import com.intellij.ide.d.P.hd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class d_2 {
  private static String[] d;
  private final static long a = hd.a(-4563936542048235057L, -1202461950915375162L, null).a(9265845335451L);
  private static final String b;

  // decrypts the date pattern with a DES key derived from the seed
  static {
    try { String[] t = new String[1];d(t);Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");byte[]keyBytes=new byte[8];long key=a ^ 0x3322d469fae7L;keyBytes[0]=(byte)(key >>> 56);for(int i=1;i<8;i++){keyBytes[i]=(byte)((key<<(i*8))>>>56);}cipher.init(Cipher.DECRYPT_MODE,SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),new IvParameterSpec(new byte[8]));String encrypted="";String decoded=a(cipher.doFinal(encrypted.getBytes("ISO-8859-1")));b=decoded.intern();  }catch(Throwable c){throw rethrow(c);}
  }

  public static int d(Date date, short high, char middle, int low) {
    // The three arguments pack into one long: high in bits 48 to 63, middle in bits 32 to 47 and
    // low, zero-extended, in bits 0 to 31. With high 1, middle 2 and low 3 the value is
    // 0x0001000200000003 before the XOR.
    long key = ((long)high << 48 | ((long)middle << 48) >>> 16 | ((long)low << 32) >>> 32) ^ a;
    // A new formatter per call means no SimpleDateFormat instance is shared between threads.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(b, Locale.US);
    String format = simpleDateFormat.format(date);
    // Integer.valueOf throws NumberFormatException if the formatted text is not a plain decimal
    // int; the result is then unboxed.
    return Integer.valueOf(format);
  }

  public static void d(String[] _table) {
    d_2.d = _table;
  }
  public static String[] d() {
    return d;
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
