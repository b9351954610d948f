/*
 * Keeps a fixed table of DES-encrypted strings and hands them out by index. The static block fills
 * b from packed ciphertext and sizes c, a cache, to match it. The public d mixes its key with the
 * seed a and calls the private a(int, long) with a fixed slot number and a key made by XOR for
 * each index. That method picks the slot, decrypts it with cipher objects kept per thread in d,
 * and stores the text in c for later calls.
 */
package com.intellij.d.J;

import com.intellij.ide.d.P.hd;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class J {
  private final static long a = hd.a(6466553694572904839L, -3591996898416775207L, null).a(92255210185797L);
  /**
   * Ciphertext, one entry per slot. In the static block the first chunk is 32 chars long, and each
   * later chunk is preceded by a char that gives its length. For example, after the chunk at 0 to
   * 32, the char at 32 holds n and the next chunk runs from 33 to 33+n.
   */
  private static final String[] b;
  /**
   * Decrypted text for each slot of b, filled on first use; a null entry means the slot has not
   * been decrypted yet.
   */
  private static final String[] c;
  /**
   * Maps a thread id to that thread's Cipher, SecretKeyFactory and zero IV, so each thread inits
   * and runs its own Cipher.
   */
  private static final Map d = new HashMap(13);

  // decrypts the string table; after the first chunk, each chunk's length is the char stored before it
  static {
    // the packed table was emptied: its entries read ""
    try { Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");byte[]keyBytes=new byte[8];long key=a ^ 0x3a536ade561cL;keyBytes[0]=(byte)(key >>> 56);for(int i=1;i<8;i++){keyBytes[i]=(byte)((key<<(i*8))>>>56);}cipher.init(Cipher.DECRYPT_MODE,SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),new IvParameterSpec(new byte[8]));String[] table=new String[9];int index=0;int pos=0;char chunk=(char)32;String encrypted="";if(!encrypted.isEmpty()){String decoded=a(cipher.doFinal(encrypted.substring(pos,pos+chunk).getBytes("ISO-8859-1"))).intern();table[index++]=decoded;  for(int length=encrypted.length();(pos+=chunk)<length;)  {chunk=encrypted.charAt(pos);decoded=a(cipher.doFinal(encrypted.substring(++pos,(pos+chunk))  .getBytes("ISO-8859-1")));table[index++]=decoded.intern();  }  encrypted="";chunk=(char)24;decoded=a(cipher.doFinal(encrypted.substring(pos=0,pos+chunk).getBytes("ISO-8859-1"))).intern();table[index++]=decoded;  for(int length=encrypted.length();(pos+=chunk)<length;)  {chunk=encrypted.charAt(pos);decoded=a(cipher.doFinal(encrypted.substring(++pos,(pos+chunk))  .getBytes("ISO-8859-1")));table[index++]=decoded.intern();  }  }b=table;c=new String[table.length];}catch(Throwable c){throw rethrow(c);}
  }

  /**
   * Each index from 0 to 7 maps to a fixed slot number and key mask; any other index throws
   * IllegalArgumentException whose message is a decrypted string followed by the index.
   */
  public static String d(int index, long key) {
    key ^= a;
    try {
    switch (index) {
          case 0:
        return a(29986, ((key^ 0x5515baf34f8beffbL)));
      case 1:
        return a(19329, ((key^ 0x2dbbda18b811515bL)));
      case 2:
        return a(17383, ((key^ 0x5a02be8f599a593aL)));
      case 3:
        return a(7483, ((key^ 0x2c51592eb48287e3L)));
      case 4:
        return a(11057, ((key^ 0x3a298773d5bab1edL)));
      case 5:
        return a(20269, ((key^ 0x78af8fb93c6d5f6L)));
      case 6:
        return a(22234, ((key^ 0x13aaa05bb18b4c05L)));
      case 7:
        return a(5868, ((key^ 0x3e321c7206b0c32L)));
      default:
        throw new IllegalArgumentException(a(29776, ((key^ 0xbf24ac0d2db6e81L)))+ index);
    }
    } catch (IllegalArgumentException e) {
      // Rethrows the same exception unchanged through the identity helper a.
      throw a(e);
    }
  }

    private static IllegalArgumentException a(IllegalArgumentException o) {
        return o;
    }

    // decrypts the table entry picked by the index and key, caching the result
    private static String a(int i, long key) {
    try {
    // The slot comes from the low 15 bits of the key: with i = 29986, a key whose low bits equal
    // 31812 gives 29986 ^ 31812 ^ 2406 = 0.
    int k = i ^ ((int)(key&32767L)) ^ 2406;
    if (k >= b.length || b[k] == null) return ""; // an emptied entry reads ""
    String s = c[k];
    if (s == null) {
      Cipher cipher; SecretKeyFactory secretKeyFactory; IvParameterSpec ivSpec;
      try {
        // Cipher objects are created once per thread and reused on later cache misses from that
        // thread.
        long threadId = Thread.currentThread().getId();
        Object[] ciphers = (Object[])d.get(threadId);
        if (ciphers == null) {
          ciphers = new Object[3];
          ciphers[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
          ciphers[1] = SecretKeyFactory.getInstance("DES");
          ciphers[2] = new IvParameterSpec(new byte[8]);
          d.put(threadId, ciphers);
        }
        cipher = (Cipher) ciphers[0];
        secretKeyFactory = (SecretKeyFactory) ciphers[1];
        ivSpec = (IvParameterSpec) ciphers[2];
      } catch (Exception e) {
        throw new RuntimeException("", e);
      }
      byte[] keyBytes = new byte[8];
      DESKeySpec spec;
      // The key is split into eight bytes, most significant first, as in the static block.
      keyBytes[0] = ((byte)((key >>> 56)));
      for (int i1 = 1; i1 < 8; i1++) {
        keyBytes[i1] = (byte)((key << (i1 * 8)) >>> 56);
      }
      spec = new DESKeySpec(keyBytes);
      SecretKey secretKey = secretKeyFactory.generateSecret(spec);
      // Re-initialising the reused per-thread cipher makes each decryption start again from the
      // zero IV.
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
      byte[] bytes=b[k].getBytes("ISO-8859-1");
      byte[] decrypted=cipher.doFinal(bytes);
      s=a(decrypted);
      // Later calls for this slot return the cached text without decrypting.
      c[k]=s;
    }
    return s;
    } catch (Throwable t) {
      // Checked exceptions such as BadPaddingException pass out undeclared through the generic
      // rethrow.
      throw rethrow(t);
    }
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
          // Two-byte form: C3 A9 gives (3<<6)|41 = 233.
          c[i++] = (char)((((char)(k&31))<<6)|(((char)(b[++j]))&63));
        } else if (j<i2-2) {
          // Three-byte form: E2 82 AC gives (2<<12)|(2<<6)|44 = 8364.
          c[i++] = (char)(((((char)(k&15))<<12)|((((char)(b[++j]))&63)<<6))|(((char)(b[++j]))&63));
        }
        j++;
      }
      // i counts the chars written, which is at most the byte count, so the string is cut to the
      // decoded length.
      return new String(c,0,i);
    }private static<T extends Throwable> RuntimeException rethrow(Throwable o) throws T {throw (T)o;}
}
