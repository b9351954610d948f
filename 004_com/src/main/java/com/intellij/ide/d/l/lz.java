/*
 * Implements the J.dL interface on top of an l7 base and a dz session, and keeps a map from W
 * values to lL objects that the constructor fills by walking a collection read from the session.
 * Several public methods resolve a target W the same way: when the dE flag is set and the target
 * equals the W that a method on this returns, they use values held by the session side; otherwise
 * they look the target up in that map and act on the lL or lp found. Nearly every call, field read
 * and collection step goes through a Method from h.d or an accessor from h.c.
 * InvocationTargetException is unwrapped so the callee's own exception surfaces, and each public
 * method sends failures through sneakyThrow, so checked exceptions leave undeclared. d(boolean,
 * long) hands work to update on the application executor, and reportNull with decodeString builds
 * the messages for null arguments and results.
 */
package com.intellij.ide.d.l;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class lz extends l7 implements com.intellij.ide.coroutines.J.dL {
   @NlsSafe
   private final String sourceName;
   /**
    * The W passed to the constructor, stored as given; being final, it stays fixed for the
    * object's lifetime.
    */
   private final com.intellij.ide.coroutines.W owner;
   /**
    * Non-null for any built object: a null descriptor makes the constructor call reportNull(0),
    * which always throws, before this field is assigned.
    */
   @NotNull
   private final com.intellij.ide.coroutines.J.dr descriptor;
   /**
    * Non-null for any built object for the same reason as descriptor, through reportNull(1).
    */
   @NotNull
   private final com.intellij.ide.coroutines.J.k settings;
   /**
    * Stored from the constructor argument with no null check, unlike descriptor and settings.
    */
   private final com.intellij.ide.coroutines.Y context;
   /**
    * Computed once in the constructor by two chained reflective calls starting at the session, not
    * taken from an argument, so it need not equal owner.
    */
   private final com.intellij.ide.coroutines.W resolvedOwner;
   /**
    * A HashMap from W to lL. A key put twice keeps only the later lL, a null key is allowed, and a
    * missing key reads as null, which the lookup methods treat as an unknown target.
    */
   private final Map<com.intellij.ide.coroutines.W, lL> bindings = new HashMap<>();
   /**
    * Package-private, so other classes in com.intellij.ide.d.l can read it. It holds the same dz
    * that is handed to super, and it is assigned before the try block in the constructor.
    */
   final dz session;
   /**
    * Packed entries that decodeString indexes by slot. Only the static initializer writes it, and
    * no code in this class writes it afterwards.
    */
   private static final String[] cipherStrings;
   /**
    * Entries that decodeString has already produced, filled lazily; a null slot means the entry
    * has not been produced yet. The static initializer always creates it with ten slots.
    */
   private static final String[] stringCache;

   // Builds the encoded string table that decodeString reads from.
   static {
      // Room for ten entries, matching the ten slots of stringCache; count indexes the next free
      // one and moves forward by one for each chunk stored.
      String[] parts = new String[10];
      int count = 0;
      // data is the packed source. Each chunk is followed by one char whose numeric value is the
      // length of the next chunk, and offset is stepped past that length char before each
      // substring is taken.
      String data = "";
      int dataLength = ""
            .length();
      // The first chunk's length is this char's numeric value ('>' is 62); every later length is
      // read from data itself at the position just after the previous chunk.
      char chunkLength = '>';
      int offset = -1;
      // Outer loop over chunks. Each pass takes the next chunkLength chars after offset, XORs them
      // in place, stores the result as one String in parts and reads the following length char.
      chunks: while (true) {
         int seed = 68;
         if (data.isEmpty()) { cipherStrings = parts; stringCache = new String[10]; break; } // the packed table was emptied: its entries read ""
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         // phase is -1 while the first section is read and 0 for the second. The switch below uses
         // it to decide whether running out of data loads the next section (default) or assigns
         // the arrays and leaves (case 0).
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            int previousPhase = phase;
            // toCharArray returns a fresh array, so XORing it in place never changes data itself.
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int mask = seed;
            int decoding;
            if (charCount <= 1) {
               decoding = 0;
            } else {
               decoding = 1;
            }
            // Alternates two steps. With decoding set, it checks whether index has passed the last
            // char and, if so, stores the chunk; otherwise it clears decoding so that the next
            // pass XORs one more char.
            while (true) {
               if (decoding != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int maskCopy = mask;
                  limit = limitCopy;
                  if (limitCopy <= index) {
                     // Each chunk is interned, so equal entries share one String instance.
                     String value = new String(buffer).intern();
                     int finalLimit = limit;
                     switch (currentPhase) {
                        case 0:
                           parts[count++] = value;
                           // offset now points at the length char of the next chunk; reaching
                           // dataLength means the current section is used up.
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              break;
                           }
                           // Each exit from the outer loop assigns both static final arrays
                           // exactly once, which Java requires of a static initializer.
                           cipherStrings = parts;
                           stringCache = new String[10];
                           break chunks;
                        default:
                           parts[count++] = value;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              continue chunks;
                           }
                           // Switches to the second section by resetting data, its length, the
                           // next chunk length and offset; the phase 0 set below makes the end of
                           // that section leave the loop.
                           data = "";
                           dataLength = ""
                                 .length();
                           chunkLength = '\u001a';
                           offset = -1;
                           break;
                     }
                     // Prepares the first chunk of the second section: seed becomes 64, offset
                     // skips the leading position, and phase 0 routes its end to the case that
                     // assigns the arrays.
                     seed = 64;
                     offset++;
                     chunk = data.substring(offset, offset + chunkLength);
                     phase = 0;
                     break;
                  }
                  decoding = 0;
                  continue;
               }
               int xorValue = mask;
               char[] target = buffer;
               int position = index;
               while (true) {
                  char[] dest = target;
                  int at = position;
                  int currentMask = xorValue;
                  char ch = target[position];
                  int salt;
                  // The XOR key for each char is mask ^ salt, and the salt cycles through seven
                  // values by index % 7. Example: index 9 gives 9 % 7 = 2, so salt 117, and with
                  // mask 68 the char is XORed with 68 ^ 117 = 49.
                  switch (index % 7) {
                     case 0:
                        salt = 40;
                        break;
                     case 1:
                        salt = 63;
                        break;
                     case 2:
                        salt = 117;
                        break;
                     case 3:
                        salt = 23;
                        break;
                     case 4:
                        salt = 34;
                        break;
                     case 5:
                        salt = 2;
                        break;
                     default:
                        salt = 77;
                        break;
                  }
                  // XOR is its own inverse, so applying the same mask and salt a second time
                  // restores the stored char.
                  dest[at] = (char) (ch ^ (currentMask ^ salt));
                  index++;
                  // mask is the section seed (68 or 64) and so never zero; each pass therefore
                  // XORs exactly one char and returns to the end check.
                  if (mask != 0) {
                     decoding = 1;
                     break;
                  }
                  xorValue = mask;
                  target = buffer;
                  position = mask;
               }
            }
         }
      }
   }

   /**
    * Stores the arguments and fills the W-to-lL map. resolvedOwner comes from the session through
    * two calls. An iterator is then taken from a value read off the session, and each element,
    * cast to lL, is handed together with a key computed from it to a call on a map read from this.
    * A null descriptor or settings goes to reportNull, which always throws and, for indices 0 and
    * 1, chooses IllegalArgumentException. The key argument only selects per-call keys and Methods;
    * no field of this class stores it.
    */
   lz(dz session, String sourceName, @NotNull com.intellij.ide.coroutines.W owner, @NotNull com.intellij.ide.coroutines.J.dr descriptor, long key,
         com.intellij.ide.coroutines.J.@NlsContexts.DetailedDescription k settings,
         @NlsContexts.DetailedDescription com.intellij.ide.coroutines.Y context, String name) {
      super(session, name);
      // Per-call keys come from XORing key with fixed constants, so one key feeds several distinct
      // arguments and Method choices without being stored.
      long ownerKey = key ^ 0x69034c84895fL;
      long resolveKey = key ^ 0x29ba4bcf2aaL;
      // resolveKey is split into three parts: bits 48-63 as high, bits 32-47 as middle and bits
      // 0-31 as low. Example: 0x0001000200000003 splits into high 1, middle 2 and low 3.
      int resolveHigh = (int) (resolveKey >>> 48);
      int resolveMiddle = (int) (resolveKey << 16 >>> 48);
      int resolveLow = (int) (resolveKey << 32 >>> 32);
      long bindingKey = key ^ 0x39611ef64d5eL;
      // Read once. It becomes the do-while condition of the map-filling loop below, so when it is
      // false the loop body runs at most once.
      boolean flag = dE.H();
      if (descriptor == null) {
         reportNull(0);
      }
      if (settings == null) {
         reportNull(1);
      }
      // session is assigned before the try block, so it is set even when a later reflective call
      // fails; the constructor then throws through sneakyThrow and no object is returned.
      this.session = session;
      try {
         this.sourceName = sourceName;
         this.owner = owner;
         this.descriptor = descriptor;
         this.settings = settings;
         this.context = context;
         // First of two chained calls: a method invoked on the session with ownerKey returns an
         // object, and a method on that object with the split resolveKey yields the W stored in
         // resolvedOwner.
         Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a(ownerKey);
         Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(4822348419211639361L, key);
         Object ownerSource;
         try {
            ownerSource = ownerMethod.invoke(session, ownerArgs);
         } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException rethrows what the invoked method itself threw,
            // so callers see that failure rather than the reflection wrapper; the outer catch
            // passes it on through sneakyThrow.
            throw e.getTargetException();
         }
         // The split parts travel as short, char and int, the same layout as this class's d(short,
         // char, int) parameters.
         Object[] resolveArgs = com.jetbrains.codeWithMe.model.h.a((short) resolveHigh, (char) resolveMiddle, resolveLow);
         Method resolveMethod = com.jetbrains.codeWithMe.model.h.d(4770603000859107151L, key);
         com.intellij.ide.coroutines.W resolved;
         try {
            resolved = (com.intellij.ide.coroutines.W) resolveMethod.invoke(ownerSource, resolveArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         resolvedOwner = resolved;
         // Reads a value off the session through the accessor from h.c; an iterator is taken from
         // it by a no-argument call, and the result is cast to Iterator.
         Object groups = com.jetbrains.codeWithMe.model.h.c(4816457441241726842L, key).get(session);
         Object[] iteratorArgs = com.jetbrains.codeWithMe.model.h.d();
         Method iteratorMethod = com.jetbrains.codeWithMe.model.h.d(4762819911895250849L, key);
         Iterator iterator;
         try {
            iterator = (Iterator) iteratorMethod.invoke(groups, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Each pass asks the iterator for another element and returns from the constructor when
         // none remain. Every element is cast to lL, so an element of any other type throws
         // ClassCastException, which leaves through sneakyThrow.
         do {
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.h.d();
            Method hasNextMethod = com.jetbrains.codeWithMe.model.h.d(4763545972449781511L, key);
            boolean hasNext;
            try {
               // hasNext and next are separate reflective calls, and their Methods are fetched
               // from h.d again on every pass.
               hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!hasNext) {
               return;
            }
            Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.h.d(4762651188534102337L, key);
            Object next;
            try {
               next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            lL group = (lL) next;
            // The map is read off this through an accessor on each pass. The element's own key
            // comes from a call on the element with bindingKey, and that key and the element are
            // passed as the two arguments of a call on the map.
            Object bindingMap = com.jetbrains.codeWithMe.model.h.c(4820785501778442879L, key).get(this);
            Object[] bindingArgs = com.jetbrains.codeWithMe.model.h.a(bindingKey);
            Method bindingMethod = com.jetbrains.codeWithMe.model.h.d(4817404256478317959L, key);
            Object mapKey;
            try {
               mapKey = bindingMethod.invoke(group, bindingArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] putArgs = com.jetbrains.codeWithMe.model.h.a(mapKey, group);
            Method putMethod = com.jetbrains.codeWithMe.model.h.d(4762698167383004509L, key);
            try {
               putMethod.invoke(bindingMap, putArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } while (flag);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reassembles a 64-bit key from three parts and returns a W for it. A W field is read first:
    * with the dE.o() flag set it is returned as is, even when null; with the flag clear a non-null
    * value is returned, and only a null one leads to a method on this called with resolveKey.
    */
   @Override
   public com.intellij.ide.coroutines.W d(short keyHigh, char keyMiddle, int keyLow) {
      try {
         // keyHigh gives bits 48-63, keyMiddle bits 32-47 and keyLow bits 0-31. Example: 0x0001,
         // 0x0002 and 3 give 0x0001000200000003. keyLow is shifted left and back so its sign
         // extension to long is cleared, and the sign bits of keyHigh are shifted out at the top.
         long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
         long resolveKey = key ^ 0x15588bc8858eL;
         boolean flagValue = dE.o();
         com.intellij.ide.coroutines.W cached = (com.intellij.ide.coroutines.W) com.jetbrains.codeWithMe.model.h.c(2791211758954108337L,
               key).get(this);
         boolean flag = flagValue;
         com.intellij.ide.coroutines.W result;
         try {
            result = cached;
            // With the flag set the cached value is returned even when null; with it clear only a
            // non-null cached value stops the method early.
            if (flag) {
               return result;
            }
            if (result != null) {
               return cached;
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // The computed W is returned but not written back to the field by this method, so each
         // call with a null field repeats the call.
         Object[] resolveArgs = com.jetbrains.codeWithMe.model.h.a(resolveKey);
         Method resolveMethod = com.jetbrains.codeWithMe.model.h.d(2790107510873862050L, key);
         try {
            result = (com.intellij.ide.coroutines.W) resolveMethod.invoke(this, resolveArgs);
            return result;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns a J.dr read from a field of this. For a non-negative key, a null value triggers a
    * static reflective call with index 2, the index that reportNull turns into an
    * IllegalStateException. A negative key skips that test, so null passes straight through.
    */
   @Override
   @NotNull
   public com.intellij.ide.coroutines.J.dr d_5(long key) {
      try {
         try {
            com.intellij.ide.coroutines.J.dr value = (com.intellij.ide.coroutines.J.dr) com.jetbrains.codeWithMe.model.h.c(8814882678771732121L,
                  key).get(this);
            if (key >= 0L && value == null) {
               Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(2);
               Method reportMethod = com.jetbrains.codeWithMe.model.h.d(8813958028352609651L, key);
               try {
                  // The receiver is null, so the Method must be static; invoking an instance
                  // Method with a null receiver throws NullPointerException.
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return value;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same shape as d_5, but for the J.k field. A null value with a non-negative key leads to the
    * static call with index 3, which reportNull also maps to IllegalStateException; a negative key
    * returns null unchecked.
    */
   @Override
   @NotNull
   public com.intellij.ide.coroutines.J.k d(long key) {
      try {
         try {
            com.intellij.ide.coroutines.J.k value = (com.intellij.ide.coroutines.J.k) com.jetbrains.codeWithMe.model.h.c(2712562114169966226L,
                  key).get(this);
            if (key >= 0L && value == null) {
               Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(3);
               Method reportMethod = com.jetbrains.codeWithMe.model.h.d(2711474201852084867L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return value;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the W held in a field of this, read through the accessor that h.c yields for this
    * key. There is no null test, so a null field comes back as null.
    */
   @Override
   public com.intellij.ide.coroutines.W l(long key) {
      try {
         return (com.intellij.ide.coroutines.W) com.jetbrains.codeWithMe.model.h.c(-6686939211072279514L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads a value off this and calls a no-argument method on it. The result goes to a static
    * method, invoked with a null receiver, whose return is cast to Collection and handed back; a
    * non-Collection return throws ClassCastException.
    */
   @Override
   public Collection d_9(long key) {
      try {
         Object source = com.jetbrains.codeWithMe.model.h.c(2062918644471702585L, key).get(this);
         Object[] valuesArgs = com.jetbrains.codeWithMe.model.h.d();
         Method valuesMethod = com.jetbrains.codeWithMe.model.h.d(2063842293236792860L, key);
         Object values;
         try {
            values = valuesMethod.invoke(source, valuesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] wrapArgs = com.jetbrains.codeWithMe.model.h.a(values);
         Method wrapMethod = com.jetbrains.codeWithMe.model.h.d(2063991778379465963L, key);
         try {
            return (Collection) wrapMethod.invoke(null, wrapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds a z for target. With the dE.H() flag set, a target equal to the W from a method on
    * this gets a z from a holder read off this; any other target is looked up in the map, and a
    * found lL yields a new z, while an unknown target gives null. With the flag clear, the lookup
    * is skipped and target itself is cast to lL.
    */
   @Override
   public com.intellij.ide.d.z d(long key, com.intellij.ide.coroutines.W target) {
      try {
         long ownerKey = key ^ 0x61ae9f99a085L;
         long defaultKey = key ^ 0x64b0558fc808L;
         long handlerKey = key ^ 0x3c2e7cdb752cL;
         long stateKey = key ^ 0x6e855ab8d670L;
         long checkKey = key ^ 0xff98197fab4L;
         // checkKey and entryKey are each split into their top 16, next 16 and low 32 bits. The
         // entry parts go straight into the z constructor as short, char and int, and the check
         // parts go to the state call.
         int checkHigh = (int) (checkKey >>> 48);
         int checkMiddle = (int) (checkKey << 16 >>> 48);
         int checkLow = (int) (checkKey << 32 >>> 32);
         long entryKey = key ^ 0x52440e9cf37bL;
         int entryHigh = (int) (entryKey >>> 48);
         int entryMiddle = (int) (entryKey << 16 >>> 48);
         int entryLow = (int) (entryKey << 32 >>> 32);
         boolean flag = dE.H();
         Object found;
         resolved: {
            lookup: {
               IllegalArgumentException e;
               try {
                  found = target;
                  if (!flag) {
                     break resolved;
                  }
                  Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a(ownerKey);
                  Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(266564540506311337L, key);
                  com.intellij.ide.coroutines.W ownerValue;
                  try {
                     ownerValue = (com.intellij.ide.coroutines.W) ownerMethod.invoke(this, ownerArgs);
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
                  // Calls equals on target, so a null target throws NullPointerException here when
                  // the flag is set.
                  if (!found.equals(ownerValue)) {
                     break lookup;
                  }
               } catch (IllegalArgumentException e1) {
                  try {
                     throw passThrough(e1);
                  } catch (IllegalArgumentException e2) {
                     e = e2;
                     throw passThrough(e);
                  }
               }
               try {
                  // Own-target path: a holder is read off this, and a method on it with defaultKey
                  // supplies the z that is returned directly, without consulting the map.
                  Object holder = com.jetbrains.codeWithMe.model.h.c(265798347568326479L, key).get(this);
                  Object[] defaultArgs = com.jetbrains.codeWithMe.model.h.a(defaultKey);
                  Method defaultMethod = com.jetbrains.codeWithMe.model.h.d(268916240130374422L, key);
                  try {
                     return (com.intellij.ide.d.z) defaultMethod.invoke(holder, defaultArgs);
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalArgumentException e1) {
                  e = e1;
               }
               throw passThrough(e);
            }
            // Any other target is looked up by passing it as the only argument of a call on the
            // map read from this; a missing target yields null.
            Object bindingMap = com.jetbrains.codeWithMe.model.h.c(266226315190876968L, key).get(this);
            Object[] getArgs = com.jetbrains.codeWithMe.model.h.a(target);
            Method getMethod = com.jetbrains.codeWithMe.model.h.d(250520003597906856L, key);
            try {
               found = (Object) getMethod.invoke(bindingMap, getArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         lL group = (lL) found;
         try {
            // A missing lL returns null, so callers of this method must handle a null z.
            if (group != null) {
               short entryShort = (short) entryHigh;
               Object[] handlerArgs = com.jetbrains.codeWithMe.model.h.a(handlerKey);
               Method handlerMethod = com.jetbrains.codeWithMe.model.h.d(269020961625004821L, key);
               com.intellij.ide.d.w handler;
               try {
                  // The lL supplies the handler (w) through a call with handlerKey, and a state
                  // object through a call with stateKey.
                  handler = (com.intellij.ide.d.w) handlerMethod.invoke(group, handlerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               char entryChar = (char) entryMiddle;
               Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(stateKey);
               Method stateMethod = com.jetbrains.codeWithMe.model.h.d(266791274409429075L, key);
               Object state;
               try {
                  state = stateMethod.invoke(group, stateArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a((short) checkHigh, (char) checkMiddle, checkLow);
               Method checkMethod = com.jetbrains.codeWithMe.model.h.d(266680724194447054L, key);
               boolean checked;
               try {
                  // The state object answers a boolean for the split checkKey, and that boolean
                  // becomes the z's last constructor argument.
                  checked = (Boolean) checkMethod.invoke(state, checkArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The z receives entryHigh, entryMiddle and entryLow as its short, char and int,
               // together with target, the handler, a constant true and the state check's result.
               return new com.intellij.ide.d.z(entryShort, target, handler, entryChar, entryLow, true, checked);
            }
            return null;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Answers yes or no for target. It looks target up in the map and calls a check on the lL found
    * with the split checkKey. With the dE.H() flag set, an unknown target gives false without any
    * call; with it clear, no null test precedes the call.
    */
   @Override
   public boolean d_10(long key, com.intellij.ide.coroutines.W target) {
      try {
         long checkKey = key ^ 0x298372633b4bL;
         int checkHigh = (int) (checkKey >>> 48);
         int checkMiddle = (int) (checkKey << 16 >>> 48);
         int checkLow = (int) (checkKey << 32 >>> 32);
         int flagValue = dE.H() ? 1 : 0;
         // The map is read off this, and target is passed as the single argument of a call on it;
         // the result is cast to lL.
         Object bindingMap = com.jetbrains.codeWithMe.model.h.c(4521006622066935332L, key).get(this);
         Object[] getArgs = com.jetbrains.codeWithMe.model.h.a(target);
         Method getMethod = com.jetbrains.codeWithMe.model.h.d(4500787489920257700L, key);
         Object found;
         try {
            found = getMethod.invoke(bindingMap, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         lL group = (lL) found;
         int flag = flagValue;
         lL current;
         int shortValue;
         boolean enabled;
         IllegalArgumentException e;
         prepared: {
            try {
               current = group;
               shortValue = flag;
               if (key <= 0L) {
                  break prepared;
               }
               if (shortValue != 0) {
                  // With the flag set and a positive key, a null lL returns false at once, so the
                  // check below never runs on a null receiver.
                  if (current == null) {
                     enabled = false;
                     return enabled;
                  }
                  current = group;
               }
            } catch (IllegalArgumentException e1) {
               throw passThrough(e1);
            }
            try {
               shortValue = (short) checkHigh;
            } catch (IllegalArgumentException e1) {
               e = e1;
               throw passThrough(e);
            }
         }
         try {
            // The check gets the split key as short, char and int, in the same layout that
            // d(short, char, int) reassembles.
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a((short) shortValue, (char) checkMiddle, checkLow);
            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(4521523281275717285L, key);
            lL receiver = current;
            try {
               enabled = (Boolean) checkMethod.invoke(receiver, checkArgs);
            } catch (InvocationTargetException e1) {
               throw e1.getTargetException();
            }
            // With the flag clear the check's result is returned as is. With it set, false returns
            // false and true returns true, so the value comes out the same either way.
            if (flag == 0) {
               return enabled;
            }
            if (!enabled) {
               enabled = false;
               return enabled;
            }
            return true;
         } catch (IllegalArgumentException e1) {
            e = e1;
         }
         throw passThrough(e);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the Collection for target. With the dE.H() flag set, the own target reads an lp
    * through a holder field of this, and any other target takes the lp from the map. If no lp is
    * found, a List from a static no-argument method is returned; otherwise a method on the lp with
    * listKey gives the result. A null result with a non-negative key goes to the static report
    * call with index 4.
    */
   @Override
   @NotNull
   public Collection d_11(long key, com.intellij.ide.coroutines.W target) {
      try {
         long ownerKey = key ^ 0x399fc311ae87L;
         long listKey = key ^ 0x2bc2c18d7b57L;
         boolean flag = dE.H();
         lp list;
         resolved: {
            Object found;
            lookup: {
               ownMatch: {
                  IllegalArgumentException e;
                  try {
                     found = target;
                     // With the flag clear, both the owner comparison and the map lookup are
                     // skipped, and target itself is cast to lp.
                     if (!flag) {
                        break lookup;
                     }
                     Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a(ownerKey);
                     Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(986674491085030571L, key);
                     com.intellij.ide.coroutines.W ownerValue;
                     try {
                        ownerValue = (com.intellij.ide.coroutines.W) ownerMethod.invoke(this, ownerArgs);
                     } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                     }
                     if (!found.equals(ownerValue)) {
                        break ownMatch;
                     }
                  } catch (IllegalArgumentException e1) {
                     try {
                        throw passThrough(e1);
                     } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                     }
                  }
                  try {
                     Object holder = com.jetbrains.codeWithMe.model.h.c(986875461969258829L, key).get(this);
                     // Own-target path: both steps are field reads through accessors, first a
                     // holder off this and then the lp off the holder, with no method call.
                     list = (lp) com.jetbrains.codeWithMe.model.h.c(978070199741041766L, key).get(holder);
                     break resolved;
                  } catch (IllegalArgumentException e1) {
                     e = e1;
                  }
                  throw passThrough(e);
               }
               Object bindingMap = com.jetbrains.codeWithMe.model.h.c(987285975113151786L, key).get(this);
               Object[] getArgs = com.jetbrains.codeWithMe.model.h.a(target);
               Method getMethod = com.jetbrains.codeWithMe.model.h.d(970629816604507562L, key);
               try {
                  found = (Object) getMethod.invoke(bindingMap, getArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            list = (lp) found;
         }
         lp current = list;
         Collection result;
         computed: {
            Object value;
            InvocationTargetException e;
            fetched: {
               present: {
                  try {
                     value = current;
                     // A non-positive key skips both the null test and the list call; the lp
                     // itself becomes the result and is then cast to Collection.
                     if (key <= 0L) {
                        break fetched;
                     }
                     if (!flag) {
                        break present;
                     }
                     if (value != null) {
                        value = current;
                        break present;
                     }
                  } catch (IllegalArgumentException e1) {
                     throw passThrough(e1);
                  }
                  // Reached only with the flag set and no lp. The static method's return is cast
                  // to List, so it must be a List, not just a Collection.
                  Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                  Method emptyMethod = com.jetbrains.codeWithMe.model.h.d(988727201907680581L, key);
                  try {
                     result = (List) emptyMethod.invoke(null, emptyArgs);
                     break computed;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               }
               // The lp gives its Collection through a method called with listKey; with the flag
               // clear this call is made without a null test on the lp.
               Object[] listArgs = com.jetbrains.codeWithMe.model.h.a(listKey);
               Method listMethod = com.jetbrains.codeWithMe.model.h.d(978930266239155799L, key);
               Object receiver = value;
               try {
                  value = listMethod.invoke(receiver, listArgs);
               } catch (InvocationTargetException e1) {
                  e = e1;
                  throw e.getTargetException();
               }
            }
            try {
               if (false) {
                  throw (InvocationTargetException) null;
               }
               result = (Collection) value;
               break computed;
            } catch (InvocationTargetException e1) {
               e = e1;
            }
            throw e.getTargetException();
         }
         try {
            // Index 4 is one of the values reportNull maps to IllegalStateException; a negative
            // key skips this test, so null can be returned.
            if (key >= 0L && result == null) {
               Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(4);
               Method reportMethod = com.jetbrains.codeWithMe.model.h.d(986304311715080850L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Attaches handler to target and returns the resulting z. It resolves the lp for target first.
    * If there is one, it may run session checks, creates an entry through the session either from
    * the lp as an lL or from an item drawn from the lp, and, if the entry passes its check, may
    * record the handler's item in a registry, register the handler on the lp, notify the session
    * and refresh it. Normal paths end by calling a method on this with resultKey and target, whose
    * return is cast to z.
    */
   @Override
   public com.intellij.ide.d.z d(com.intellij.ide.coroutines.W target, long key, com.intellij.ide.d.w handler) {
      try {
         long ownerKey = key ^ 0x1c000a567e35L;
         long stateKey = key ^ 0x7cd871417d00L;
         long targetKey = key ^ 0x4c6939bafc08L;
         long buildKey = key ^ 0x1526c6b27d13L;
         long refreshKey = key ^ 0x379ac4a308e2L;
         long entryKey = key ^ 0x4da9a911223bL;
         long itemKey = key ^ 0x62be72a701bdL;
         long itemEntryKey = key ^ 0x7304aa5ce8a1L;
         long validityKey = key ^ 0x1078bea20124L;
         long recordKey = key ^ 0x4d3aafb33a70L;
         long registerKey = key ^ 0xf371f596d6eL;
         long notifyKey = key ^ 0x1512d5182257L;
         long resultKey = key ^ 0x7dae95cfdeb0L;
         // Uses dE.o(), unlike the dE.H() used by the lookup methods; the flag decides which of
         // the checks below run.
         boolean flagValue = dE.o();
         Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a(ownerKey);
         Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(-2521036508193369063L, key);
         com.intellij.ide.coroutines.W ownerValue;
         try {
            ownerValue = (com.intellij.ide.coroutines.W) ownerMethod.invoke(this, ownerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // equals is computed once and reused in three places: it picks the lp source here, seeds
         // allowed in the session checks, and decides later whether the item is recorded. A null
         // target throws NullPointerException here.
         boolean equals = target.equals(ownerValue);
         boolean flag = flagValue;
         lp list;
         listResolved: {
            try {
               if (equals) {
                  // Own target: the lp comes from two field reads, a holder off this and the lp
                  // off the holder; other targets use the map, and a missing one gives null.
                  Object holder = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L, key).get(this);
                  list = (lp) com.jetbrains.codeWithMe.model.h.c(-2512753273753953068L, key).get(holder);
                  break listResolved;
               }
            } catch (IllegalArgumentException e) {
               throw passThrough(e);
            }
            Object bindingMap = com.jetbrains.codeWithMe.model.h.c(-2521542164763122280L, key).get(this);
            Object[] getArgs = com.jetbrains.codeWithMe.model.h.a(target);
            Method getMethod = com.jetbrains.codeWithMe.model.h.d(-2465022386079339240L, key);
            Object found;
            try {
               found = getMethod.invoke(bindingMap, getArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            list = (lp) found;
         }
         lp current = list;
         Object receiver;
         InvocationTargetException e;
         resultReady: {
            useReceiver: {
               finished: {
                  boolean useGroup;
                  createEntry: {
                     IllegalArgumentException e1;
                     IllegalArgumentException e2;
                     buildFailed: {
                        IllegalArgumentException e3;
                        targetFailed: {
                           IllegalArgumentException e4;
                           secondReceiverFailed: {
                              IllegalArgumentException e5;
                              matchFailed: {
                                 IllegalArgumentException e6;
                                 ownerFailed: {
                                    IllegalArgumentException e7;
                                    stateFailed: {
                                       IllegalArgumentException e8;
                                       receiverFailed: {
                                          IllegalArgumentException e9;
                                          checkFailed: {
                                             try {
                                                // A missing lp with a non-negative key jumps to the
                                                // final result call, so nothing is created,
                                                // registered or refreshed.
                                                if (key >= 0L && current == null) {
                                                   break finished;
                                                }
                                                // useGroup records whether handler is a dA. Only a
                                                // positive key with the flag clear runs the session
                                                // checks below; every other case goes straight to
                                                // entry creation with this value of useGroup.
                                                useGroup = handler instanceof dA;
                                                if (key < 0L || flag || key <= 0L) {
                                                   break createEntry;
                                                }
                                             } catch (IllegalArgumentException e10) {
                                                try {
                                                   throw passThrough(e10);
                                                } catch (IllegalArgumentException e11) {
                                                   e9 = e11;
                                                   break checkFailed;
                                                }
                                             }
                                             IllegalArgumentException e10;
                                             checkGroup: {
                                                try {
                                                   try {
                                                      // When handler is not a dA, the session checks are
                                                      // skipped, and useGroup is recomputed below from
                                                      // whether the lp is an lL.
                                                      if (!useGroup) {
                                                         break checkGroup;
                                                      }
                                                   } catch (IllegalArgumentException e11) {
                                                      e9 = e11;
                                                      break checkFailed;
                                                   }
                                                   receiver = this;
                                                   if (flag) {
                                                      break useReceiver;
                                                   }
                                                } catch (IllegalArgumentException e11) {
                                                   e8 = e11;
                                                   break receiverFailed;
                                                }
                                                boolean allowed;
                                                allowedComputed: {
                                                   try {
                                                      try {
                                                         // First session check: a boolean call on the session
                                                         // value with stateKey. If it returns false, the
                                                         // method jumps to the final result call without
                                                         // creating an entry.
                                                         Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L,
                                                               key).get(receiver);
                                                         Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(stateKey);
                                                         Method stateMethod = com.jetbrains.codeWithMe.model.h.d(-2512831091286201274L,
                                                               key);
                                                         boolean booleanValue;
                                                         try {
                                                            booleanValue = (Boolean) stateMethod.invoke(sessionValue, stateArgs);
                                                         } catch (InvocationTargetException e11) {
                                                            throw e11.getTargetException();
                                                         }
                                                         if (!booleanValue) {
                                                            break finished;
                                                         }
                                                      } catch (IllegalArgumentException e11) {
                                                         e7 = e11;
                                                         break stateFailed;
                                                      }
                                                      // allowed starts as equals. For the own target the
                                                      // target-match check is skipped; for any other
                                                      // target, a call on the session value with the
                                                      // target's value (from targetKey) must return true,
                                                      // or the method goes to the final result call.
                                                      allowed = equals;
                                                      if (key < 0L || flag) {
                                                         break allowedComputed;
                                                      }
                                                   } catch (IllegalArgumentException e11) {
                                                      e6 = e11;
                                                      break ownerFailed;
                                                   }
                                                   ownSkipped: {
                                                      try {
                                                         try {
                                                            if (allowed) {
                                                               break ownSkipped;
                                                            }
                                                         } catch (IllegalArgumentException e11) {
                                                            e5 = e11;
                                                            break matchFailed;
                                                         }
                                                         receiver = this;
                                                         if (flag) {
                                                            break useReceiver;
                                                         }
                                                      } catch (IllegalArgumentException e11) {
                                                         e4 = e11;
                                                         break secondReceiverFailed;
                                                      }
                                                      try {
                                                         try {
                                                            Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L,
                                                                  key).get(receiver);
                                                            Object[] targetArgs = com.jetbrains.codeWithMe.model.h.a(targetKey);
                                                            Method targetMethod = com.jetbrains.codeWithMe.model.h.d(-2459599814724834579L,
                                                                  key);
                                                            Object targetValue;
                                                            try {
                                                               targetValue = targetMethod.invoke(target, targetArgs);
                                                            } catch (InvocationTargetException e11) {
                                                               throw e11.getTargetException();
                                                            }
                                                            Object[] matchArgs = com.jetbrains.codeWithMe.model.h.a(targetValue);
                                                            Method matchMethod = com.jetbrains.codeWithMe.model.h.d(-2512362997205151081L,
                                                                  key);
                                                            boolean booleanValue;
                                                            try {
                                                               booleanValue = (Boolean) matchMethod.invoke(sessionValue, matchArgs);
                                                            } catch (InvocationTargetException e11) {
                                                               throw e11.getTargetException();
                                                            }
                                                            if (!booleanValue) {
                                                               break finished;
                                                            }
                                                         } catch (IllegalArgumentException e11) {
                                                            e3 = e11;
                                                            break targetFailed;
                                                         }
                                                      } catch (IllegalArgumentException e11) {
                                                         e1 = e11;
                                                         break buildFailed;
                                                      }
                                                   }
                                                   try {
                                                      try {
                                                         receiver = this;
                                                         if (key <= 0L) {
                                                            // A non-positive key would leave here with receiver
                                                            // still this and cast it to z; this branch sits
                                                            // inside the positive-key checks.
                                                            break resultReady;
                                                         }
                                                         if (flag) {
                                                            break useReceiver;
                                                         }
                                                      } catch (IllegalArgumentException e11) {
                                                         e1 = e11;
                                                         break buildFailed;
                                                      }
                                                      Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L,
                                                            key).get(receiver);
                                                      // The build check receives the lp, the application's
                                                      // build time as a Date (from ApplicationInfoImpl's
                                                      // build Calendar, in epoch milliseconds) and
                                                      // buildKey. Its boolean replaces whatever allowed
                                                      // held before.
                                                      Object[] buildArgs = com.jetbrains.codeWithMe.model.h.a(current,
                                                            new Date(ApplicationInfoImpl.getShadowInstance()
                                                            .getBuildTime().toInstant()
                                                            .toEpochMilli()), buildKey);
                                                      Method buildMethod = com.jetbrains.codeWithMe.model.h.d(-2505535491025220387L,
                                                            key);
                                                      try {
                                                         allowed = (Boolean) buildMethod.invoke(sessionValue, buildArgs);
                                                      } catch (InvocationTargetException e11) {
                                                         throw e11.getTargetException();
                                                      }
                                                   } catch (IllegalArgumentException e11) {
                                                      e2 = e11;
                                                      throw passThrough(e2);
                                                   }
                                                }
                                                try {
                                                   // A false build check goes to the final result call.
                                                   // A true one refreshes the session with refreshKey,
                                                   // and, because the flag is clear on this path, then
                                                   // also goes to the final result call.
                                                   if (!allowed) {
                                                      break finished;
                                                   }
                                                   Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L,
                                                         key).get(this);
                                                   Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
                                                   Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-2521469823526770514L,
                                                         key);
                                                   try {
                                                      refreshMethod.invoke(sessionValue, refreshArgs);
                                                   } catch (InvocationTargetException e11) {
                                                      throw e11.getTargetException();
                                                   }
                                                   if (!flag) {
                                                      break finished;
                                                   }
                                                } catch (IllegalArgumentException e11) {
                                                   try {
                                                      throw passThrough(e11);
                                                   } catch (IllegalArgumentException e12) {
                                                      e10 = e12;
                                                      throw passThrough(e10);
                                                   }
                                                }
                                             }
                                             try {
                                                // Reached after the non-dA branch: useGroup is true
                                                // only if the lp is also an lL. That choice decides
                                                // which factory builds the entry below.
                                                useGroup = current instanceof lL;
                                                break createEntry;
                                             } catch (IllegalArgumentException e11) {
                                                e10 = e11;
                                             }
                                             throw passThrough(e10);
                                          }
                                          try {
                                             throw passThrough(e9);
                                          } catch (IllegalArgumentException e10) {
                                             e8 = e10;
                                          }
                                       }
                                       try {
                                          throw passThrough(e8);
                                       } catch (IllegalArgumentException e9) {
                                          e7 = e9;
                                       }
                                    }
                                    try {
                                       throw passThrough(e7);
                                    } catch (IllegalArgumentException e8) {
                                       e6 = e8;
                                    }
                                 }
                                 try {
                                    throw passThrough(e6);
                                 } catch (IllegalArgumentException e7) {
                                    e5 = e7;
                                 }
                              }
                              try {
                                 throw passThrough(e5);
                              } catch (IllegalArgumentException e6) {
                                 e4 = e6;
                              }
                           }
                           try {
                              throw passThrough(e4);
                           } catch (IllegalArgumentException e5) {
                              e3 = e5;
                           }
                        }
                        try {
                           throw passThrough(e3);
                        } catch (IllegalArgumentException e4) {
                           e1 = e4;
                        }
                     }
                     try {
                        throw passThrough(e1);
                     } catch (IllegalArgumentException e3) {
                        e2 = e3;
                     }
                     throw passThrough(e2);
                  }
                  lO entry;
                  entryCreated: {
                     try {
                        // The lL factory takes the lp cast to lL, entryKey, handler and null. The
                        // other factory takes an item obtained from the lp with itemKey, then
                        // handler and itemEntryKey. Both are methods on the session value, and
                        // both results are cast to lO.
                        if (useGroup) {
                           Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L, key).get(this);
                           Object[] createArgs = com.jetbrains.codeWithMe.model.h.a((lL) current, entryKey, handler, null);
                           Method createMethod = com.jetbrains.codeWithMe.model.h.d(-2521326705733525787L, key);
                           try {
                              entry = (lO) createMethod.invoke(sessionValue, createArgs);
                              break entryCreated;
                           } catch (InvocationTargetException e1) {
                              throw e1.getTargetException();
                           }
                        }
                     } catch (IllegalArgumentException e1) {
                        throw passThrough(e1);
                     }
                     Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L, key).get(this);
                     Object[] itemArgs = com.jetbrains.codeWithMe.model.h.a(itemKey);
                     Method itemMethod = com.jetbrains.codeWithMe.model.h.d(-2518426016643077403L, key);
                     Object item;
                     try {
                        item = itemMethod.invoke(current, itemArgs);
                     } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                     }
                     Object[] itemEntryArgs = com.jetbrains.codeWithMe.model.h.a(item, handler, itemEntryKey);
                     Method itemEntryMethod = com.jetbrains.codeWithMe.model.h.d(-2511215142696023557L, key);
                     try {
                        entry = (lO) itemEntryMethod.invoke(sessionValue, itemEntryArgs);
                     } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                     }
                  }
                  lO entryValue = entry;
                  // Only an entry whose check with validityKey returns true goes on to record,
                  // register, notify and refresh; a false check goes straight to the final result
                  // call.
                  Object[] validityArgs = com.jetbrains.codeWithMe.model.h.a(validityKey);
                  Method validityMethod = com.jetbrains.codeWithMe.model.h.d(-2512016647091008745L, key);
                  boolean booleanValue;
                  try {
                     booleanValue = (Boolean) validityMethod.invoke(entryValue, validityArgs);
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
                  if (booleanValue) {
                     Object[] handlerItemArgs = com.jetbrains.codeWithMe.model.h.d();
                     Method handlerItemMethod = com.jetbrains.codeWithMe.model.h.d(-2511466755713843099L, key);
                     com.intellij.d.l.l item;
                     try {
                        // The item comes from handler through a no-argument call and may be null.
                        // A null item skips the registry record but not the registration.
                        item = (com.intellij.d.l.l) handlerItemMethod.invoke(handler, handlerItemArgs);
                     } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                     }
                     notified: {
                        registered: {
                           recorded: {
                              IllegalArgumentException e1;
                              IllegalArgumentException e2;
                              recordFailed: {
                                 IllegalArgumentException e3;
                                 ownerCheckFailed: {
                                    try {
                                       // For a positive key: with the flag set, recording and
                                       // registering are skipped and only notify and refresh run;
                                       // with it clear, only the own target (equals true) can
                                       // reach the record step. For a non-positive key, the flag
                                       // alone decides.
                                       boolean skip = flag;
                                       if (key > 0L) {
                                          if (skip) {
                                             break notified;
                                          }
                                          skip = equals;
                                       }
                                       if (!skip) {
                                          break recorded;
                                       }
                                    } catch (IllegalArgumentException e4) {
                                       try {
                                          throw passThrough(e4);
                                       } catch (IllegalArgumentException e5) {
                                          e3 = e5;
                                          break ownerCheckFailed;
                                       }
                                    }
                                    try {
                                       try {
                                          if (key <= 0L) {
                                             break registered;
                                          }
                                          // The record step also requires the entry to be the very
                                          // object held in a static field, read with a null
                                          // receiver. The comparison is by identity (!=), not by
                                          // equals.
                                          if (entryValue != (lO) com.jetbrains.codeWithMe.model.h.c(-2506968011119557282L,
                                                key).get(null)) {
                                             break recorded;
                                          }
                                       } catch (IllegalArgumentException e4) {
                                          e3 = e4;
                                          break ownerCheckFailed;
                                       }
                                       if (key < 0L) {
                                          break registered;
                                       }
                                       if (item == null) {
                                          break recorded;
                                       }
                                    } catch (IllegalArgumentException e4) {
                                       e1 = e4;
                                       break recordFailed;
                                    }
                                    try {
                                       Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L,
                                             key).get(this);
                                       Object registry = com.jetbrains.codeWithMe.model.h.c(-2507586518155809072L,
                                             key).get(sessionValue);
                                       // The target's value is obtained with targetKey through the
                                       // same Method constant the target-match check uses.
                                       Object[] targetArgs = com.jetbrains.codeWithMe.model.h.a(targetKey);
                                       Method targetMethod = com.jetbrains.codeWithMe.model.h.d(-2459599814724834579L,
                                             key);
                                       Object targetValue;
                                       try {
                                          targetValue = targetMethod.invoke(target, targetArgs);
                                       } catch (InvocationTargetException e4) {
                                          throw e4.getTargetException();
                                       }
                                       // The registry, read off the session value, receives the
                                       // target's value, the item, recordKey and the current time
                                       // as a new Date.
                                       Object[] recordArgs = com.jetbrains.codeWithMe.model.h.a(targetValue, item, recordKey,
                                             new Date());
                                       Method recordMethod = com.jetbrains.codeWithMe.model.h.d(-2461738704319003721L,
                                             key);
                                       try {
                                          recordMethod.invoke(registry, recordArgs);
                                          break recorded;
                                       } catch (InvocationTargetException e4) {
                                          throw e4.getTargetException();
                                       }
                                    } catch (IllegalArgumentException e4) {
                                       e2 = e4;
                                       throw passThrough(e2);
                                    }
                                 }
                                 try {
                                    throw passThrough(e3);
                                 } catch (IllegalArgumentException e4) {
                                    e1 = e4;
                                 }
                              }
                              try {
                                 throw passThrough(e1);
                              } catch (IllegalArgumentException e3) {
                                 e2 = e3;
                              }
                              throw passThrough(e2);
                           }
                           // Registration calls a method on the lp with handler, registerKey and
                           // true.
                           Object[] registerArgs = com.jetbrains.codeWithMe.model.h.a(handler, registerKey, true);
                           Method registerMethod = com.jetbrains.codeWithMe.model.h.d(-2511172912549107361L, key);
                           try {
                              registerMethod.invoke(current, registerArgs);
                           } catch (InvocationTargetException e1) {
                              throw e1.getTargetException();
                           }
                        }
                        Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L, key).get(this);
                        // Notify passes notifyKey, true and null to the session value. The refresh
                        // after it uses the same refreshKey as the build-check branch.
                        Object[] notifyArgs = com.jetbrains.codeWithMe.model.h.a(notifyKey, true, null);
                        Method notifyMethod = com.jetbrains.codeWithMe.model.h.d(-2507637908872351263L, key);
                        try {
                           notifyMethod.invoke(sessionValue, notifyArgs);
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                     }
                     Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-2521959034182043137L, key).get(this);
                     Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
                     Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-2521469823526770514L, key);
                     try {
                        refreshMethod.invoke(sessionValue, refreshArgs);
                     } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                     }
                  }
               }
               receiver = this;
            }
            // The final call runs on receiver, which is this on every path that reaches it, with
            // resultKey and target; its return is cast to z.
            Object[] resultArgs = com.jetbrains.codeWithMe.model.h.a(resultKey, target);
            Method resultMethod = com.jetbrains.codeWithMe.model.h.d(-2521282017554598714L, key);
            Object invokeTarget = receiver;
            try {
               receiver = resultMethod.invoke(invokeTarget, resultArgs);
            } catch (InvocationTargetException e1) {
               e = e1;
               throw e.getTargetException();
            }
         }
         try {
            if (false) {
               throw (InvocationTargetException) null;
            }
            return (com.intellij.ide.d.z) receiver;
         } catch (InvocationTargetException e1) {
            e = e1;
         }
         throw e.getTargetException();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns a display name for target, using a fixed key because the method takes no key
    * parameter. With the dE.H() flag set, the own target reads a String field of this, and another
    * target's lL gives a name through an info object; if that yields null, a method on target with
    * defaultNameKey supplies the fallback. With the flag clear, target is cast to lL and its name
    * is returned even when null.
    */
   @Override
   public String d(com.intellij.ide.coroutines.W target) {
      try {
         long key = 10635631450915L;
         long ownerKey = key ^ 0x1f1bfcaa79bfL;
         long infoKey = key ^ 0x1030398b0f4aL;
         long nameKey = key ^ 0x7793f5ae6207L;
         long defaultNameKey = key ^ 0x6f00312daf5aL;
         boolean flagValue = dE.H();
         String name = null;
         boolean flag = flagValue;
         resolved: {
            Object found;
            lookup: {
               ownMatch: {
                  try {
                     found = target;
                     if (!flag) {
                        break lookup;
                     }
                     Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a(ownerKey);
                     Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(-2699492649350737005L, key);
                     com.intellij.ide.coroutines.W ownerValue;
                     try {
                        ownerValue = (com.intellij.ide.coroutines.W) ownerMethod.invoke(this, ownerArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     if (!found.equals(ownerValue)) {
                        break ownMatch;
                     }
                  } catch (IllegalArgumentException e) {
                     throw passThrough(e);
                  }
                  // Own target: the name is a plain field read through an accessor, with no call
                  // on the map or the lL.
                  name = (String) com.jetbrains.codeWithMe.model.h.c(-2697885731058494545L, key).get(this);
                  break resolved;
               }
               Object bindingMap = com.jetbrains.codeWithMe.model.h.c(-2698872403321953774L, key).get(this);
               Object[] getArgs = com.jetbrains.codeWithMe.model.h.a(target);
               Method getMethod = com.jetbrains.codeWithMe.model.h.d(-2720042058304263534L, key);
               try {
                  found = (Object) getMethod.invoke(bindingMap, getArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            lL group = (lL) found;
            lL current;
            try {
               current = group;
               if (flag) {
                  // With the flag set, an unknown target leaves name null, so the fallback on
                  // target below runs.
                  if (current == null) {
                     break resolved;
                  }
                  current = group;
               }
            } catch (IllegalArgumentException e) {
               throw passThrough(e);
            }
            Object[] infoArgs = com.jetbrains.codeWithMe.model.h.a(infoKey);
            Method infoMethod = com.jetbrains.codeWithMe.model.h.d(-2699437431678381719L, key);
            lL receiver = current;
            Object info;
            try {
               // The lL gives an info object with infoKey, and the name comes from a call on that
               // object with nameKey, cast to String.
               info = infoMethod.invoke(receiver, infoArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.h.d(-2699684124903150236L, key);
            try {
               name = (String) nameMethod.invoke(info, nameArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         String result;
         try {
            result = name;
            if (!flag) {
               return result;
            }
            if (result != null) {
               return name;
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] defaultArgs = com.jetbrains.codeWithMe.model.h.a(defaultNameKey);
         Method defaultMethod = com.jetbrains.codeWithMe.model.h.d(-2691114217545883594L, key);
         try {
            // Fallback: a method on target itself with defaultNameKey, whose return is cast to
            // String and returned without any null test.
            result = (String) defaultMethod.invoke(target, defaultArgs);
            return result;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Goes over the w items this object returns for target, validating each one and removing those
    * whose rule's enabled call returns false. A release call on a session value ends both the
    * normal exit and the failing one: the catch-all block makes the same release before
    * rethrowing, which makes it work like a finally.
    */
   @Override
   public void d(com.intellij.ide.coroutines.W target, long key) {
      try {
         long itemsKey = key ^ 0x757b18a2854aL;
         long validateKey = key ^ 0xa3f3bab6f93L;
         long applyKey = key ^ 0x2c6f6166de3aL;
         int applyHigh = (int) (applyKey >>> 48);
         int applyMiddle = (int) (applyKey << 16 >>> 48);
         int applyLow = (int) (applyKey << 32 >>> 32);
         long enabledKey = key ^ 0xe06dfac64e4L;
         long removeKey = key ^ 0x50e4d1e555f8L;
         long releaseKey = key ^ 0x677e15465d1aL;
         boolean flag = dE.H();
         iterated: {
            try {
               // The items come from a method on this with itemsKey and target, cast to
               // Collection; an iterator is then taken from them by a no-argument call.
               Object[] itemsArgs = com.jetbrains.codeWithMe.model.h.a(itemsKey, target);
               Method itemsMethod = com.jetbrains.codeWithMe.model.h.d(-8577078369241082486L, key);
               Collection found;
               try {
                  found = (Collection) itemsMethod.invoke(this, itemsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Collection items = found;
               Object[] iteratorArgs = com.jetbrains.codeWithMe.model.h.d();
               Method iteratorMethod = com.jetbrains.codeWithMe.model.h.d(-8642725691439367276L, key);
               Object iterator;
               try {
                  iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               while (true) {
                  Object hasNextTarget = iterator;
                  Object[] hasNextArgs = com.jetbrains.codeWithMe.model.h.d();
                  Method hasNextMethod = com.jetbrains.codeWithMe.model.h.d(-8645605977246307048L, key);
                  boolean hasNext;
                  try {
                     hasNext = (Boolean) hasNextMethod.invoke(hasNextTarget, hasNextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object element = null;
                  int restart;
                  if (hasNext) {
                     Object nextTarget = iterator;
                     Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
                     Method nextMethod = com.jetbrains.codeWithMe.model.h.d(-8644810131176225954L, key);
                     try {
                        element = nextMethod.invoke(nextTarget, nextArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // restart 0 means an element is in hand for validation. restart 1 means the
                     // collection had no first element, which sends the code to take a fresh
                     // iterator.
                     restart = 0;
                  } else {
                     restart = 1;
                  }
                  while (true) {
                     boolean hasMore = false;
                     int ready;
                     positioned: {
                        if (restart == 0) {
                           com.intellij.ide.d.w item = (com.intellij.ide.d.w) element;
                           validated: {
                              // Any Throwable from the validation call is caught here and not
                              // rethrown; the code after it then follows the flag.
                              try {
                                 Object[] validateArgs = com.jetbrains.codeWithMe.model.h.a(validateKey);
                                 Method validateMethod = com.jetbrains.codeWithMe.model.h.d(-8576830200401242978L,
                                       key);
                                 try {
                                    validateMethod.invoke(item, validateArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                              } catch (Throwable e) {
                                 break validated;
                              }
                              hasMore = flag;
                              if (key <= 0L) {
                                 ready = 1;
                                 break positioned;
                              }
                              if (!hasMore) {
                                 ready = 0;
                                 break positioned;
                              }
                           }
                           if (!flag) {
                              restart = 1;
                              continue;
                           }
                           break;
                        }
                        // Takes a fresh iterator from the same collection, using the same Method
                        // constant as the first one, so iteration starts again at the first item.
                        Object[] restartArgs = com.jetbrains.codeWithMe.model.h.d();
                        Method restartMethod = com.jetbrains.codeWithMe.model.h.d(-8642725691439367276L, key);
                        try {
                           element = (Iterator) restartMethod.invoke(items, restartArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        if (key <= 0L) {
                           restart = 0;
                           continue;
                        }
                        iterator = element;
                        ready = 0;
                     }
                     while (true) {
                        if (ready != 0) {
                           // For each further item, a method with the split applyKey is called on
                           // it, its rule (an l) is fetched, and the rule's enabled call decides
                           // whether the item stays.
                           if (hasMore) {
                              Object nextTarget = iterator;
                              Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
                              Method nextMethod = com.jetbrains.codeWithMe.model.h.d(-8644810131176225954L, key);
                              Object next;
                              try {
                                 next = nextMethod.invoke(nextTarget, nextArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                              com.intellij.ide.d.w item = (com.intellij.ide.d.w) next;
                              Object[] applyArgs = com.jetbrains.codeWithMe.model.h.a((short) applyHigh, (char) applyMiddle, applyLow);
                              Method applyMethod = com.jetbrains.codeWithMe.model.h.d(-8584307923924249249L, key);
                              try {
                                 applyMethod.invoke(item, applyArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                              Object[] ruleArgs = com.jetbrains.codeWithMe.model.h.d();
                              Method ruleMethod = com.jetbrains.codeWithMe.model.h.d(-8584658387590179427L, key);
                              com.intellij.d.l.l rule;
                              try {
                                 rule = (com.intellij.d.l.l) ruleMethod.invoke(item, ruleArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                              Throwable e;
                              failure: {
                                 nextStep: {
                                    Throwable e1;
                                    wrapped: {
                                       InvocationTargetException e2;
                                       invocationFailed: {
                                          Object value;
                                          valueReady: {
                                             queryEnabled: {
                                                rulePresent: {
                                                   Throwable e3;
                                                   try {
                                                      // With the flag clear, the method returns here,
                                                      // before the enabled check.
                                                      if (!flag) {
                                                         return;
                                                      }
                                                      try {
                                                         value = rule;
                                                         if (key > 0L) {
                                                            if (flag) {
                                                               if (value != null) {
                                                                  break rulePresent;
                                                               }
                                                               // A null rule moves on to the next item without
                                                               // removal.
                                                               break nextStep;
                                                            }
                                                            break queryEnabled;
                                                         }
                                                         break valueReady;
                                                      } catch (Throwable e4) {
                                                         e3 = e4;
                                                      }
                                                   } catch (Throwable e4) {
                                                      try {
                                                         throw passThrough(e4);
                                                      } catch (Throwable e5) {
                                                         e3 = e5;
                                                      }
                                                   }
                                                   throw passThrough(e3);
                                                }
                                                value = rule;
                                             }
                                             try {
                                                // enabledKey is passed to a method on the rule, and
                                                // the return is cast to Boolean; a null return
                                                // throws NullPointerException when it is unboxed.
                                                Object[] enabledArgs = com.jetbrains.codeWithMe.model.h.a(enabledKey);
                                                Method enabledMethod = com.jetbrains.codeWithMe.model.h.d(-8634970984442148077L,
                                                      key);
                                                Object valueTarget = value;
                                                try {
                                                   value = enabledMethod.invoke(valueTarget, enabledArgs);
                                                } catch (InvocationTargetException e3) {
                                                   e2 = e3;
                                                   break invocationFailed;
                                                }
                                             } catch (Throwable e3) {
                                                e1 = e3;
                                                break wrapped;
                                             }
                                          }
                                          try {
                                             boolean enabled;
                                             try {
                                                if (false) {
                                                   throw (InvocationTargetException) null;
                                                }
                                                enabled = (Boolean) value;
                                             } catch (InvocationTargetException e3) {
                                                e2 = e3;
                                                break invocationFailed;
                                             }
                                             if (!enabled) {
                                                try {
                                                   // An item whose rule is not enabled is removed
                                                   // through a method on this with target, removeKey
                                                   // and the item; with the flag set, the item loop
                                                   // then stops.
                                                   Object[] removeArgs = com.jetbrains.codeWithMe.model.h.a(target,
                                                         removeKey, item);
                                                   Method removeMethod = com.jetbrains.codeWithMe.model.h.d(-8576949744195486225L,
                                                         key);
                                                   try {
                                                      removeMethod.invoke(this, removeArgs);
                                                   } catch (InvocationTargetException e3) {
                                                      throw e3.getTargetException();
                                                   }
                                                   if (flag) {
                                                      break;
                                                   }
                                                } catch (Throwable e3) {
                                                   e = e3;
                                                   break failure;
                                                }
                                             }
                                             break nextStep;
                                          } catch (Throwable e3) {
                                             e1 = e3;
                                             break wrapped;
                                          }
                                       }
                                       try {
                                          throw e2.getTargetException();
                                       } catch (Throwable e3) {
                                          e1 = e3;
                                       }
                                    }
                                    try {
                                       throw passThrough(e1);
                                    } catch (Throwable e2) {
                                       e = e2;
                                       break failure;
                                    }
                                 }
                                 try {
                                    if (!flag) {
                                       break;
                                    }
                                    ready = 0;
                                    continue;
                                 } catch (Throwable e1) {
                                    e = e1;
                                 }
                              }
                              throw passThrough(e);
                           }
                           break;
                        }
                        // Reads hasMore before each item. When it turns false, the loop breaks out
                        // of iterated, and the release after it runs.
                        Object hasMoreTarget = iterator;
                        Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.h.d();
                        Method hasMoreMethod = com.jetbrains.codeWithMe.model.h.d(-8645605977246307048L, key);
                        try {
                           hasMore = (Boolean) hasMoreMethod.invoke(hasMoreTarget, hasMoreArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        ready = 1;
                     }
                     break iterated;
                  }
               }
            } catch (Throwable e) {
               // The release on the failing path repeats the one after the loop and then rethrows
               // the original throwable; if release itself throws, its exception propagates
               // instead.
               Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-8576996114210182137L, key).get(this);
               Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey);
               Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-8576647634579309226L, key);
               try {
                  releaseMethod.invoke(sessionValue, releaseArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               throw e;
            }
         }
         // Normal exit: the same release on the session value, with releaseKey.
         Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-8576996114210182137L, key).get(this);
         Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey);
         Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-8576647634579309226L, key);
         try {
            releaseMethod.invoke(sessionValue, releaseArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Hands a Runnable that calls update(value) to a method invoked on the application executor
    * service. Before that, with a positive key and the dE.o() flag clear, a true value completes
    * StartupUtil.isInitialStart with false, unless the deferred is null or already completed. A
    * positive key with the flag set returns without handing anything over.
    */
   @Override
   public void d(boolean value, long key) {
      try {
         boolean flagValue = dE.o();
         // The deferred is read once into a local, and that same value is null-tested and checked
         // for completion below.
         CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
         boolean flag = flagValue;
         submit: {
            IllegalArgumentException e;
            IllegalArgumentException e1;
            failed: {
               try {
                  boolean check = flag;
                  if (key > 0L) {
                     if (check) {
                        return;
                     }
                     check = value;
                  }
                  // A false check skips the deferred and goes straight to handing over update.
                  if (!check) {
                     break submit;
                  }
               } catch (IllegalArgumentException e2) {
                  try {
                     throw passThrough(e2);
                  } catch (IllegalArgumentException e3) {
                     e = e3;
                     break failed;
                  }
               }
               CompletableDeferred deferred;
               deferredReady: {
                  try {
                     try {
                        deferred = isInitialStart;
                        if (key <= 0L || flag) {
                           break deferredReady;
                        }
                     } catch (IllegalArgumentException e2) {
                        e = e2;
                        break failed;
                     }
                     if (deferred == null) {
                        break submit;
                     }
                  } catch (IllegalArgumentException e2) {
                     e1 = e2;
                     throw passThrough(e1);
                  }
                  deferred = isInitialStart;
               }
               IllegalArgumentException e2;
               try {
                  // An already completed deferred is left alone; with the flag set the completion
                  // step is skipped as well.
                  boolean completed = deferred.isCompleted();
                  if (flag || completed) {
                     break submit;
                  }
               } catch (IllegalArgumentException e3) {
                  try {
                     throw passThrough(e3);
                  } catch (IllegalArgumentException e4) {
                     e2 = e4;
                     throw passThrough(e2);
                  }
               }
               try {
                  // complete returns false without effect if the deferred was completed in
                  // between; that boolean is not used here.
                  isInitialStart.complete(false);
                  break submit;
               } catch (IllegalArgumentException e3) {
                  e2 = e3;
               }
               throw passThrough(e2);
            }
            try {
               throw passThrough(e);
            } catch (IllegalArgumentException e2) {
               e1 = e2;
            }
            throw passThrough(e1);
         }
         // AppExecutorUtil.getAppExecutorService returns the platform's shared application pool,
         // not a new executor.
         ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
         // The lambda captures value. The Method is invoked on the executor service with the
         // Runnable as its only argument.
         Object[] submitArgs = com.jetbrains.codeWithMe.model.h.a((Runnable) () -> update(value));
         Method submitMethod = com.jetbrains.codeWithMe.model.h.d(1434240572271162472L, key);
         try {
            submitMethod.invoke(appExecutorService, submitArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Runs on the application executor; see d(boolean, long).
   private void update(boolean value) {
      // Starts by fetching a state object from the session and updating it. With the flag clear, a
      // true value clears the session and returns. Otherwise the rule of the session's current z
      // is tested with isAccepted and by its own check, and then validated against an id from the
      // z's owner. A failed test clears the session and returns; a pass, or a false own check,
      // goes on to collection, filtering and a possible reset, and that path ends with a release
      // call, on failure too.
      try {
         long key = 91701189529203L;
         long stateKey = key ^ 0x7f50052591cbL;
         int stateHigh = (int) (stateKey >>> 48);
         int stateMiddle = (int) (stateKey << 16 >>> 48);
         int stateLow = (int) (stateKey << 32 >>> 32);
         long stateUpdateKey = key ^ 0x3637884f493eL;
         long clearKey = key ^ 0x2e1d66ba7f2aL;
         long entryKey = key ^ 0x40cfa3670462L;
         long ruleKey = key ^ 0x781ba7a5683cL;
         int ruleHigh = (int) (ruleKey >>> 48);
         int ruleMiddle = (int) (ruleKey << 16 >>> 48);
         int ruleLow = (int) (ruleKey << 32 >>> 32);
         long ruleCheckKey = key ^ 0x7336d6e23c6L;
         long ownerKey = key ^ 0x2b574b5f7f97L;
         int ownerHigh = (int) (ownerKey >>> 48);
         int ownerMiddle = (int) (ownerKey << 16 >>> 48);
         int ownerLow = (int) (ownerKey << 32 >>> 32);
         long idKey = key ^ 0x15b85a9deed2L;
         long validateKey = key ^ 0x7440068bc321L;
         long collectKey = key ^ 0x4cc3b63f308dL;
         long filterKey = key ^ 0x455c3a895cL;
         long resetKey = key ^ 0x2506955a151cL;
         int resetHigh = (int) (resetKey >>> 48);
         int resetMiddle = (int) (resetKey << 16 >>> 48);
         int resetLow = (int) (resetKey << 32 >>> 32);
         long releaseKey = key ^ 0x62d68604739eL;
         boolean flagValue = dE.o();
         // The state object is fetched with the split stateKey and updated with stateUpdateKey
         // before any branch, so even the early-return paths below have updated it.
         Object sessionValue = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
         Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a((short) stateHigh, (char) stateMiddle, stateLow);
         Method stateMethod = com.jetbrains.codeWithMe.model.h.d(-3468221547742223687L, key);
         Object state;
         try {
            state = stateMethod.invoke(sessionValue, stateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] stateUpdateArgs = com.jetbrains.codeWithMe.model.h.a(stateUpdateKey);
         Method stateUpdateMethod = com.jetbrains.codeWithMe.model.h.d(-3468303680654578042L, key);
         boolean flag;
         try {
            stateUpdateMethod.invoke(state, stateUpdateArgs);
            flag = flagValue;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         filter: {
            cleared: {
               IllegalArgumentException e;
               try {
                  if (flag) {
                     break cleared;
                  }
                  try {
                     // With the flag clear, a true value clears the session with clearKey and
                     // returns at the check just below; a false value skips clearing and goes on
                     // to the rule checks.
                     if (value) {
                        Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
                        Object[] clearArgs = com.jetbrains.codeWithMe.model.h.a(clearKey);
                        Method clearMethod = com.jetbrains.codeWithMe.model.h.d(-3527013062067770447L, key);
                        try {
                           clearMethod.invoke(sessionTarget, clearArgs);
                           break cleared;
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                     }
                     break filter;
                  } catch (IllegalArgumentException e1) {
                     e = e1;
                  }
               } catch (IllegalArgumentException e1) {
                  try {
                     throw passThrough(e1);
                  } catch (IllegalArgumentException e2) {
                     e = e2;
                  }
               }
               throw passThrough(e);
            }
            if (!flag) {
               return;
            }
         }
         // isAccepted serves as the Predicate both for testing the current rule here and for the
         // session's collect call further down.
         Predicate predicate = (Predicate<com.intellij.d.l.l>) lz::isAccepted;
         Object entrySource = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
         Object[] entryArgs = com.jetbrains.codeWithMe.model.h.a(entryKey);
         Method entryMethod = com.jetbrains.codeWithMe.model.h.d(-3471917307018266756L, key);
         com.intellij.ide.d.z entryResult;
         try {
            // The session's current z comes from a call with entryKey, and its rule from a call
            // with the split ruleKey; a null rule leads to the clear path.
            entryResult = (com.intellij.ide.d.z) entryMethod.invoke(entrySource, entryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         com.intellij.ide.d.z entry = entryResult;
         Object[] ruleArgs = com.jetbrains.codeWithMe.model.h.a((short) ruleHigh, (char) ruleMiddle, ruleLow);
         Method ruleMethod = com.jetbrains.codeWithMe.model.h.d(-3528204227848187644L, key);
         com.intellij.d.l.l rule;
         try {
            rule = (com.intellij.d.l.l) ruleMethod.invoke(entry, ruleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         dz outer;
         lz self;
         release: {
            Throwable e;
            failed: {
               boolean booleanValue;
               checkResult: {
                  collect: {
                     afterClear: {
                        IllegalArgumentException e1;
                        validateFailed: {
                           clearPath: {
                              ruleChecked: {
                                 IllegalArgumentException e2;
                                 ruleFailed: {
                                    IllegalArgumentException e3;
                                    nullCheckFailed: {
                                       IllegalArgumentException e4;
                                       try {
                                          if (flag) {
                                             break afterClear;
                                          }
                                          try {
                                             if (rule != null) {
                                                try {
                                                   // The Predicate's test method is invoked
                                                   // reflectively with the rule. A rule it rejects goes
                                                   // to the clear path; an accepted rule is then asked
                                                   // for its own verdict with ruleCheckKey.
                                                   Object[] testArgs = com.jetbrains.codeWithMe.model.h.a(rule);
                                                   Method testMethod = com.jetbrains.codeWithMe.model.h.d(-3467845825847638500L,
                                                         key);
                                                   try {
                                                      booleanValue = (Boolean) testMethod.invoke(predicate,
                                                            testArgs);
                                                   } catch (InvocationTargetException e5) {
                                                      throw e5.getTargetException();
                                                   }
                                                   if (!flag) {
                                                      try {
                                                         if (booleanValue) {
                                                            Object[] ruleCheckArgs = com.jetbrains.codeWithMe.model.h.a(ruleCheckKey);
                                                            Method ruleCheckMethod = com.jetbrains.codeWithMe.model.h.d(-3528461909776462799L,
                                                                  key);
                                                            try {
                                                               booleanValue = (Boolean) ruleCheckMethod.invoke(rule,
                                                                     ruleCheckArgs);
                                                               break ruleChecked;
                                                            } catch (InvocationTargetException e5) {
                                                               throw e5.getTargetException();
                                                            }
                                                         }
                                                         break clearPath;
                                                      } catch (IllegalArgumentException e5) {
                                                         e2 = e5;
                                                         break ruleFailed;
                                                      }
                                                   }
                                                   break ruleChecked;
                                                } catch (IllegalArgumentException e5) {
                                                   e3 = e5;
                                                   break nullCheckFailed;
                                                }
                                             }
                                             break clearPath;
                                          } catch (IllegalArgumentException e5) {
                                             e4 = e5;
                                          }
                                       } catch (IllegalArgumentException e5) {
                                          try {
                                             throw passThrough(e5);
                                          } catch (IllegalArgumentException e6) {
                                             e4 = e6;
                                          }
                                       }
                                       try {
                                          throw passThrough(e4);
                                       } catch (IllegalArgumentException e5) {
                                          e3 = e5;
                                       }
                                    }
                                    try {
                                       throw passThrough(e3);
                                    } catch (IllegalArgumentException e4) {
                                       e2 = e4;
                                    }
                                 }
                                 throw passThrough(e2);
                              }
                              IllegalArgumentException e2;
                              ownerFailed: {
                                 IllegalArgumentException e3;
                                 try {
                                    if (flag) {
                                       break checkResult;
                                    }
                                    try {
                                       // A true rule verdict leads to validation. The z's owner
                                       // (from the split ownerKey) gives an id with idKey, and a
                                       // validator read off the session checks validateKey, that
                                       // id and the rule. A passing validation goes to collection
                                       // and a failing one to the clear path; a false rule verdict
                                       // skips validation and goes straight to collection.
                                       if (booleanValue) {
                                          try {
                                             Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L,
                                                   key).get(this);
                                             Object validator = com.jetbrains.codeWithMe.model.h.c(-3465209260040471542L,
                                                   key).get(sessionTarget);
                                             Object[] ownerArgs = com.jetbrains.codeWithMe.model.h.a((short) ownerHigh,
                                                   (char) ownerMiddle, ownerLow);
                                             Method ownerMethod = com.jetbrains.codeWithMe.model.h.d(-3528077814320524686L,
                                                   key);
                                             Object ownerValue;
                                             try {
                                                ownerValue = ownerMethod.invoke(entry, ownerArgs);
                                             } catch (InvocationTargetException e4) {
                                                throw e4.getTargetException();
                                             }
                                             Object[] idArgs = com.jetbrains.codeWithMe.model.h.a(idKey);
                                             Method idMethod = com.jetbrains.codeWithMe.model.h.d(-3528597996045158345L,
                                                   key);
                                             Object id;
                                             try {
                                                id = idMethod.invoke(ownerValue, idArgs);
                                             } catch (InvocationTargetException e4) {
                                                throw e4.getTargetException();
                                             }
                                             Object[] validateArgs = com.jetbrains.codeWithMe.model.h.a(validateKey, id,
                                                   rule);
                                             Method validateMethod = com.jetbrains.codeWithMe.model.h.d(-3468096869836569462L,
                                                   key);
                                             try {
                                                booleanValue = (Boolean) validateMethod.invoke(validator, validateArgs);
                                             } catch (InvocationTargetException e4) {
                                                throw e4.getTargetException();
                                             }
                                             if (!flag) {
                                                try {
                                                   if (!booleanValue) {
                                                      break clearPath;
                                                   }
                                                   break collect;
                                                } catch (IllegalArgumentException e4) {
                                                   e1 = e4;
                                                   break validateFailed;
                                                }
                                             }
                                             break checkResult;
                                          } catch (IllegalArgumentException e4) {
                                             e2 = e4;
                                             break ownerFailed;
                                          }
                                       }
                                       break collect;
                                    } catch (IllegalArgumentException e4) {
                                       e3 = e4;
                                    }
                                 } catch (IllegalArgumentException e4) {
                                    try {
                                       throw passThrough(e4);
                                    } catch (IllegalArgumentException e5) {
                                       e3 = e5;
                                    }
                                 }
                                 try {
                                    throw passThrough(e3);
                                 } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                 }
                              }
                              try {
                                 throw passThrough(e2);
                              } catch (IllegalArgumentException e3) {
                                 e1 = e3;
                                 break validateFailed;
                              }
                           }
                           try {
                              // Clear path: the session is cleared with the same clearKey as the
                              // early branch; with the flag clear the method then returns without
                              // the release call below.
                              Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key)
                                    .get(this);
                              Object[] clearArgs = com.jetbrains.codeWithMe.model.h.a(clearKey);
                              Method clearMethod = com.jetbrains.codeWithMe.model.h.d(-3527013062067770447L, key);
                              try {
                                 clearMethod.invoke(sessionTarget, clearArgs);
                                 break afterClear;
                              } catch (InvocationTargetException e2) {
                                 throw e2.getTargetException();
                              }
                           } catch (IllegalArgumentException e2) {
                              e1 = e2;
                           }
                        }
                        throw passThrough(e1);
                     }
                     if (!flag) {
                        return;
                     }
                  }
                  try {
                     try {
                        // Collection path: the session collects with collectKey, false and the
                        // predicate. The dz read off this filters that result with filterKey, and
                        // a boolean is then read from the filtered value with a no-argument call.
                        outer = (dz) com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
                        self = this;
                        if (flag) {
                           break release;
                        }
                        Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(self);
                        Object[] collectArgs = com.jetbrains.codeWithMe.model.h.a(collectKey, false, predicate);
                        Method collectMethod = com.jetbrains.codeWithMe.model.h.d(-3465153454782340293L, key);
                        Object collected;
                        try {
                           collected = collectMethod.invoke(sessionTarget, collectArgs);
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                        Object[] filterArgs = com.jetbrains.codeWithMe.model.h.a(collected, filterKey);
                        Method filterMethod = com.jetbrains.codeWithMe.model.h.d(-3471635459386211085L, key);
                        dz filterTarget = outer;
                        Object filtered;
                        try {
                           filtered = filterMethod.invoke(filterTarget, filterArgs);
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                        Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                        Method emptyMethod = com.jetbrains.codeWithMe.model.h.d(-3527116601866705509L, key);
                        try {
                           booleanValue = (Boolean) emptyMethod.invoke(filtered, emptyArgs);
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                     } catch (IllegalArgumentException e1) {
                        throw passThrough(e1);
                     }
                  } catch (Throwable e1) {
                     e = e1;
                     break failed;
                  }
               }
               try {
                  try {
                     // A false boolean from the filtered value resets the session with the split
                     // resetKey; a true one leaves the session as it is.
                     if (!booleanValue) {
                        Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
                        Object[] resetArgs = com.jetbrains.codeWithMe.model.h.a((short) resetHigh, (char) resetMiddle, resetLow);
                        Method resetMethod = com.jetbrains.codeWithMe.model.h.d(-3468155472661670279L, key);
                        try {
                           resetMethod.invoke(sessionTarget, resetArgs);
                        } catch (InvocationTargetException e1) {
                           throw e1.getTargetException();
                        }
                     }
                  } catch (IllegalArgumentException e1) {
                     throw passThrough(e1);
                  }
               } catch (Throwable e1) {
                  e = e1;
                  break failed;
               }
               outer = (dz) com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
               self = this;
               break release;
            }
            // Failure path: the release call runs with a value read off this and releaseKey, and
            // then the original throwable is rethrown.
            Object sessionTarget = com.jetbrains.codeWithMe.model.h.c(-3469343672475391195L, key).get(this);
            Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-3468508453083657179L,
                  key).get(this), releaseKey);
            Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-3465615886784213348L, key);
            try {
               releaseMethod.invoke(sessionTarget, releaseArgs);
            } catch (InvocationTargetException e1) {
               throw e1.getTargetException();
            }
            throw e;
         }
         // Normal end of the collection path: the same release call, made on the dz captured
         // before collecting, with a value read off this.
         Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-3468508453083657179L,
               key).get(self), releaseKey);
         Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-3465615886784213348L, key);
         dz releaseTarget = outer;
         try {
            releaseMethod.invoke(releaseTarget, releaseArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The Predicate behind update. With the dE.o() flag clear, a rule that is not a dT is accepted
    * outright, and a dT is accepted only when its check with the split checkKey returns true; null
    * is not a dT, so a null rule is accepted. With the flag set, the instanceof result is returned
    * directly: every dT passes without its check, and every other rule fails.
    */
   private static boolean isAccepted(com.intellij.d.l.l rule) {
      try {
         // The key is a fixed constant, since a Predicate method takes only the rule.
         long key = 121711714578062L;
         long checkKey = key ^ 0x6023755ad0d5L;
         int checkHigh = (int) (checkKey >>> 48);
         int checkMiddle = (int) (checkKey << 16 >>> 48);
         int checkLow = (int) (checkKey << 32 >>> 32);
         boolean flag = dE.o();
         IllegalArgumentException e;
         IllegalArgumentException e1;
         failed: {
            boolean accepted;
            try {
               // instanceof is false for null, so null takes the non-dT branch and never reaches
               // the cast below.
               accepted = rule instanceof dT;
               if (flag) {
                  return accepted;
               }
               if (!accepted) {
                  accepted = true;
                  return accepted;
               }
            } catch (IllegalArgumentException e2) {
               try {
                  throw passThrough(e2);
               } catch (IllegalArgumentException e3) {
                  e = e3;
                  break failed;
               }
            }
            try {
               try {
                  dT typedRule = (dT) rule;
                  Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a((short) checkHigh, (char) checkMiddle, checkLow);
                  Method checkMethod = com.jetbrains.codeWithMe.model.h.d(3394103777800435876L, key);
                  try {
                     accepted = (Boolean) checkMethod.invoke(typedRule, checkArgs);
                  } catch (InvocationTargetException e2) {
                     throw e2.getTargetException();
                  }
                  if (flag) {
                     return accepted;
                  }
               } catch (IllegalArgumentException e2) {
                  e = e2;
                  break failed;
               }
               if (accepted) {
                  accepted = true;
                  return accepted;
               }
               return false;
            } catch (IllegalArgumentException e2) {
               e1 = e2;
               throw passThrough(e1);
            }
         }
         try {
            throw passThrough(e);
         } catch (IllegalArgumentException e2) {
            e1 = e2;
         }
         throw passThrough(e1);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Reports a null argument or result; the index selects the message.
   private static void reportNull(int index) {
      // Builds the message and throws. Indices 2, 3 and 4, the values d_5, d(long) and d_11 pass
      // to their report calls, give an IllegalStateException; any other index, such as 0 and 1
      // from the constructor, gives an IllegalArgumentException. The format and its arguments come
      // from decodeString, with one format for indices 2-4 and another for the rest.
      try {
         long key = 23221859134142L;
         boolean flag = dE.H();
         String format;
         formatChosen: {
            try {
               switch (index) {
                  case 2:
                  case 3:
                  case 4:
                     break;
                  default:
                     // Each decodeString call passes a slot selector, a seed and (int) key, which
                     // keeps only the low 32 bits of the long key.
                     format = decodeString(1029030570 + 2037, -1029030570 - 8057, (int) key);
                     break formatChosen;
               }
            } catch (IllegalArgumentException e) {
               throw passThrough(e);
            }
            format = decodeString(1029030570 + 2036, -1029030570 - 2279, (int) key);
         }
         int size;
         sizeChosen: {
            IllegalArgumentException e;
            try {
               // With the flag set, indices 2-4 get a two-element argument array and every other
               // index gets three, matching the slots filled for each below.
               size = index;
               if (!flag) {
                  break sizeChosen;
               }
               switch (size) {
                  case 2:
                  case 3:
                  case 4:
                     size = 2;
                     break sizeChosen;
                  default:
                     break;
               }
            } catch (IllegalArgumentException e1) {
               try {
                  throw passThrough(e1);
               } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
               }
            }
            try {
               size = 3;
               break sizeChosen;
            } catch (IllegalArgumentException e1) {
               e = e1;
            }
            throw passThrough(e);
         }
         Object[] args;
         firstArgSet: {
            IllegalArgumentException e;
            stateCase: {
               IllegalArgumentException e1;
               firstArgFailed: {
                  firstCase: {
                     IllegalArgumentException e2;
                     switchFailed: {
                        try {
                           args = new Object[size];
                           if (!flag) {
                              break firstArgSet;
                           }
                           // args[0] gets one entry for index 1, a shared one for indices 2-4, and
                           // a third for every other index.
                           switch (index) {
                              case 1:
                                 break firstCase;
                              case 2:
                              case 3:
                              case 4:
                                 break stateCase;
                              default:
                                 break;
                           }
                        } catch (IllegalArgumentException e3) {
                           try {
                              throw passThrough(e3);
                           } catch (IllegalArgumentException e4) {
                              e2 = e4;
                              break switchFailed;
                           }
                        }
                        try {
                           try {
                              args[0] = decodeString(1029030570 + 2035, -1029030570 - -13730, (int) key);
                              if (!flag) {
                                 break firstCase;
                              }
                              break firstArgSet;
                           } catch (IllegalArgumentException e3) {
                              e2 = e3;
                           }
                        } catch (IllegalArgumentException e3) {
                           e1 = e3;
                           break firstArgFailed;
                        }
                     }
                     try {
                        throw passThrough(e2);
                     } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        break firstArgFailed;
                     }
                  }
                  try {
                     try {
                        args[0] = decodeString(1029030570 + 2034, -1029030570 - -14479, (int) key);
                        if (!flag) {
                           break stateCase;
                        }
                        break firstArgSet;
                     } catch (IllegalArgumentException e2) {
                        e1 = e2;
                     }
                  } catch (IllegalArgumentException e2) {
                     e = e2;
                     throw passThrough(e);
                  }
               }
               try {
                  throw passThrough(e1);
               } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
               }
            }
            try {
               args[0] = decodeString(1029030570 + 2033, 1029030570 + 6944, (int) key);
               break firstArgSet;
            } catch (IllegalArgumentException e1) {
               e = e1;
            }
            throw passThrough(e);
         }
         secondArgSet: {
            IllegalArgumentException e;
            fourthCase: {
               IllegalArgumentException e1;
               secondArgFailed: {
                  thirdCase: {
                     IllegalArgumentException e2;
                     secondSwitchFailed: {
                        try {
                           // args[1] is chosen separately for indices 2, 3 and 4, with one shared
                           // entry for all other indices.
                           switch (index) {
                              case 2:
                                 break;
                              case 3:
                                 break thirdCase;
                              case 4:
                                 break fourthCase;
                              default:
                                 args[1] = decodeString(1029030570 + 2032, -1029030570 - -6067, (int) key);
                                 if (!flag) {
                                    break;
                                 }
                                 break secondArgSet;
                           }
                        } catch (IllegalArgumentException e3) {
                           try {
                              throw passThrough(e3);
                           } catch (IllegalArgumentException e4) {
                              e2 = e4;
                              break secondSwitchFailed;
                           }
                        }
                        try {
                           try {
                              args[1] = decodeString(1029030570 + 2031, 1029030570 + 8334, (int) key);
                              if (!flag) {
                                 break thirdCase;
                              }
                              break secondArgSet;
                           } catch (IllegalArgumentException e3) {
                              e2 = e3;
                           }
                        } catch (IllegalArgumentException e3) {
                           e1 = e3;
                           break secondArgFailed;
                        }
                     }
                     try {
                        throw passThrough(e2);
                     } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        break secondArgFailed;
                     }
                  }
                  try {
                     try {
                        args[1] = decodeString(1029030570 + 2030, 1029030570 + 13612, (int) key);
                        if (!flag) {
                           break fourthCase;
                        }
                        break secondArgSet;
                     } catch (IllegalArgumentException e2) {
                        e1 = e2;
                     }
                  } catch (IllegalArgumentException e2) {
                     e = e2;
                     throw passThrough(e);
                  }
               }
               try {
                  throw passThrough(e1);
               } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
               }
            }
            try {
               args[1] = decodeString(1029030570 + 2029, 1029030570 - 7027, (int) key);
               break secondArgSet;
            } catch (IllegalArgumentException e1) {
               e = e1;
            }
            throw passThrough(e);
         }
         try {
            switch (index) {
               case 2:
               case 3:
               case 4:
                  break;
               default:
                  // Only indices outside 2-4 fill args[2], which is why their array has three
                  // slots.
                  args[2] = decodeString(1029030570 + 2028, 1029030570 + 8959, (int) key);
                  break;
            }
         } catch (IllegalArgumentException e) {
            try {
               throw passThrough(e);
            } catch (IllegalArgumentException e1) {
               throw passThrough(e1);
            }
         }
         RuntimeException exception;
         created: {
            String message;
            try {
               // A format that needs more arguments than args holds makes String.format throw an
               // IllegalFormatException. That is a subtype of IllegalArgumentException, so the
               // catch below rethrows it unchanged.
               message = String.format(format, args);
               switch (index) {
                  case 2:
                  case 3:
                  case 4:
                     break;
                  default:
                     exception = new IllegalArgumentException(message);
                     break created;
               }
            } catch (IllegalArgumentException e1) {
               throw passThrough(e1);
            }
            exception = new IllegalStateException(message);
         }
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Returns the given throwable unchanged.
   private static Throwable passThrough(Throwable e) {
      // Identity, so callers can write throw passThrough(e): the compiler sees a throw statement
      // while e itself is rethrown.
      return e;
   }

   // Decodes and caches an entry of the string table.
   private static String decodeString(int encodedIndex, int encodedSeed, int key) {
      // slot keeps the low 16 bits of encodedIndex ^ key ^ 0xffffe021. Example: encodedIndex
      // 0x1234 with key 0 gives 0x1234 ^ 0xe021 = 0xf215 in those bits.
      int slot = (encodedIndex ^ key ^ 0xffffe021) & 0xffff;
      if (cipherStrings[slot] == null) return ""; // an emptied entry reads ""
      // The cache is keyed by slot alone, so the encodedSeed and key of the first call for a slot
      // fix the text that every later call for that slot gets.
      if (stringCache[slot] == null) {
         char[] chars = lz.cipherStrings[slot].toCharArray();
         int shift;
         // The low byte of the first char picks an offset from a fixed 256-entry table; the cases
         // cover 0-254, and the default covers 255.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 198;
               break;
            case 1:
               shift = 235;
               break;
            case 2:
               shift = 140;
               break;
            case 3:
               shift = 238;
               break;
            case 4:
               shift = 175;
               break;
            case 5:
               shift = 232;
               break;
            case 6:
               shift = 161;
               break;
            case 7:
               shift = 244;
               break;
            case 8:
               shift = 202;
               break;
            case 9:
               shift = 180;
               break;
            case 10:
               shift = 174;
               break;
            case 11:
               shift = 173;
               break;
            case 12:
               shift = 26;
               break;
            case 13:
               shift = 25;
               break;
            case 14:
               shift = 113;
               break;
            case 15:
               shift = 215;
               break;
            case 16:
               shift = 64;
               break;
            case 17:
               shift = 225;
               break;
            case 18:
               shift = 250;
               break;
            case 19:
               shift = 224;
               break;
            case 20:
               shift = 62;
               break;
            case 21:
               shift = 43;
               break;
            case 22:
               shift = 24;
               break;
            case 23:
               shift = 181;
               break;
            case 24:
               shift = 21;
               break;
            case 25:
               shift = 31;
               break;
            case 26:
               shift = 47;
               break;
            case 27:
               shift = 42;
               break;
            case 28:
               shift = 68;
               break;
            case 29:
               shift = 156;
               break;
            case 30:
               shift = 223;
               break;
            case 31:
               shift = 216;
               break;
            case 32:
               shift = 104;
               break;
            case 33:
               shift = 196;
               break;
            case 34:
               shift = 249;
               break;
            case 35:
               shift = 119;
               break;
            case 36:
               shift = 100;
               break;
            case 37:
               shift = 38;
               break;
            case 38:
               shift = 233;
               break;
            case 39:
               shift = 23;
               break;
            case 40:
               shift = 130;
               break;
            case 41:
               shift = 240;
               break;
            case 42:
               shift = 242;
               break;
            case 43:
               shift = 8;
               break;
            case 44:
               shift = 34;
               break;
            case 45:
               shift = 149;
               break;
            case 46:
               shift = 106;
               break;
            case 47:
               shift = 67;
               break;
            case 48:
               shift = 83;
               break;
            case 49:
               shift = 69;
               break;
            case 50:
               shift = 78;
               break;
            case 51:
               shift = 29;
               break;
            case 52:
               shift = 138;
               break;
            case 53:
               shift = 133;
               break;
            case 54:
               shift = 33;
               break;
            case 55:
               shift = 211;
               break;
            case 56:
               shift = 59;
               break;
            case 57:
               shift = 11;
               break;
            case 58:
               shift = 27;
               break;
            case 59:
               shift = 44;
               break;
            case 60:
               shift = 218;
               break;
            case 61:
               shift = 1;
               break;
            case 62:
               shift = 148;
               break;
            case 63:
               shift = 46;
               break;
            case 64:
               shift = 5;
               break;
            case 65:
               shift = 61;
               break;
            case 66:
               shift = 228;
               break;
            case 67:
               shift = 79;
               break;
            case 68:
               shift = 186;
               break;
            case 69:
               shift = 118;
               break;
            case 70:
               shift = 254;
               break;
            case 71:
               shift = 160;
               break;
            case 72:
               shift = 16;
               break;
            case 73:
               shift = 251;
               break;
            case 74:
               shift = 209;
               break;
            case 75:
               shift = 237;
               break;
            case 76:
               shift = 122;
               break;
            case 77:
               shift = 45;
               break;
            case 78:
               shift = 110;
               break;
            case 79:
               shift = 193;
               break;
            case 80:
               shift = 95;
               break;
            case 81:
               shift = 124;
               break;
            case 82:
               shift = 15;
               break;
            case 83:
               shift = 152;
               break;
            case 84:
               shift = 121;
               break;
            case 85:
               shift = 111;
               break;
            case 86:
               shift = 98;
               break;
            case 87:
               shift = 184;
               break;
            case 88:
               shift = 37;
               break;
            case 89:
               shift = 81;
               break;
            case 90:
               shift = 134;
               break;
            case 91:
               shift = 192;
               break;
            case 92:
               shift = 231;
               break;
            case 93:
               shift = 77;
               break;
            case 94:
               shift = 159;
               break;
            case 95:
               shift = 13;
               break;
            case 96:
               shift = 87;
               break;
            case 97:
               shift = 84;
               break;
            case 98:
               shift = 53;
               break;
            case 99:
               shift = 4;
               break;
            case 100:
               shift = 182;
               break;
            case 101:
               shift = 6;
               break;
            case 102:
               shift = 245;
               break;
            case 103:
               shift = 137;
               break;
            case 104:
               shift = 120;
               break;
            case 105:
               shift = 169;
               break;
            case 106:
               shift = 135;
               break;
            case 107:
               shift = 201;
               break;
            case 108:
               shift = 96;
               break;
            case 109:
               shift = 9;
               break;
            case 110:
               shift = 185;
               break;
            case 111:
               shift = 97;
               break;
            case 112:
               shift = 58;
               break;
            case 113:
               shift = 166;
               break;
            case 114:
               shift = 73;
               break;
            case 115:
               shift = 165;
               break;
            case 116:
               shift = 22;
               break;
            case 117:
               shift = 236;
               break;
            case 118:
               shift = 150;
               break;
            case 119:
               shift = 101;
               break;
            case 120:
               shift = 239;
               break;
            case 121:
               shift = 40;
               break;
            case 122:
               shift = 199;
               break;
            case 123:
               shift = 141;
               break;
            case 124:
               shift = 151;
               break;
            case 125:
               shift = 207;
               break;
            case 126:
               shift = 221;
               break;
            case 127:
               shift = 190;
               break;
            case 128:
               shift = 55;
               break;
            case 129:
               shift = 105;
               break;
            case 130:
               shift = 227;
               break;
            case 131:
               shift = 10;
               break;
            case 132:
               shift = 50;
               break;
            case 133:
               shift = 20;
               break;
            case 134:
               shift = 126;
               break;
            case 135:
               shift = 115;
               break;
            case 136:
               shift = 230;
               break;
            case 137:
               shift = 91;
               break;
            case 138:
               shift = 203;
               break;
            case 139:
               shift = 252;
               break;
            case 140:
               shift = 204;
               break;
            case 141:
               shift = 19;
               break;
            case 142:
               shift = 191;
               break;
            case 143:
               shift = 99;
               break;
            case 144:
               shift = 82;
               break;
            case 145:
               shift = 2;
               break;
            case 146:
               shift = 132;
               break;
            case 147:
               shift = 18;
               break;
            case 148:
               shift = 108;
               break;
            case 149:
               shift = 116;
               break;
            case 150:
               shift = 176;
               break;
            case 151:
               shift = 128;
               break;
            case 152:
               shift = 214;
               break;
            case 153:
               shift = 85;
               break;
            case 154:
               shift = 253;
               break;
            case 155:
               shift = 206;
               break;
            case 156:
               shift = 163;
               break;
            case 157:
               shift = 14;
               break;
            case 158:
               shift = 65;
               break;
            case 159:
               shift = 246;
               break;
            case 160:
               shift = 157;
               break;
            case 161:
               shift = 154;
               break;
            case 162:
               shift = 7;
               break;
            case 163:
               shift = 123;
               break;
            case 164:
               shift = 187;
               break;
            case 165:
               shift = 52;
               break;
            case 166:
               shift = 229;
               break;
            case 167:
               shift = 32;
               break;
            case 168:
               shift = 114;
               break;
            case 169:
               shift = 146;
               break;
            case 170:
               shift = 93;
               break;
            case 171:
               shift = 189;
               break;
            case 172:
               shift = 89;
               break;
            case 173:
               shift = 57;
               break;
            case 174:
               shift = 179;
               break;
            case 175:
               shift = 90;
               break;
            case 176:
               shift = 12;
               break;
            case 177:
               shift = 66;
               break;
            case 178:
               shift = 212;
               break;
            case 179:
               shift = 49;
               break;
            case 180:
               shift = 54;
               break;
            case 181:
               shift = 136;
               break;
            case 182:
               shift = 162;
               break;
            case 183:
               shift = 213;
               break;
            case 184:
               shift = 74;
               break;
            case 185:
               shift = 164;
               break;
            case 186:
               shift = 155;
               break;
            case 187:
               shift = 60;
               break;
            case 188:
               shift = 222;
               break;
            case 189:
               shift = 39;
               break;
            case 190:
               shift = 241;
               break;
            case 191:
               shift = 117;
               break;
            case 192:
               shift = 248;
               break;
            case 193:
               shift = 219;
               break;
            case 194:
               shift = 158;
               break;
            case 195:
               shift = 217;
               break;
            case 196:
               shift = 28;
               break;
            case 197:
               shift = 112;
               break;
            case 198:
               shift = 129;
               break;
            case 199:
               shift = 143;
               break;
            case 200:
               shift = 51;
               break;
            case 201:
               shift = 75;
               break;
            case 202:
               shift = 71;
               break;
            case 203:
               shift = 35;
               break;
            case 204:
               shift = 48;
               break;
            case 205:
               shift = 94;
               break;
            case 206:
               shift = 255;
               break;
            case 207:
               shift = 131;
               break;
            case 208:
               shift = 194;
               break;
            case 209:
               shift = 0;
               break;
            case 210:
               shift = 30;
               break;
            case 211:
               shift = 76;
               break;
            case 212:
               shift = 171;
               break;
            case 213:
               shift = 220;
               break;
            case 214:
               shift = 247;
               break;
            case 215:
               shift = 125;
               break;
            case 216:
               shift = 210;
               break;
            case 217:
               shift = 147;
               break;
            case 218:
               shift = 145;
               break;
            case 219:
               shift = 188;
               break;
            case 220:
               shift = 63;
               break;
            case 221:
               shift = 205;
               break;
            case 222:
               shift = 243;
               break;
            case 223:
               shift = 208;
               break;
            case 224:
               shift = 86;
               break;
            case 225:
               shift = 142;
               break;
            case 226:
               shift = 88;
               break;
            case 227:
               shift = 153;
               break;
            case 228:
               shift = 167;
               break;
            case 229:
               shift = 177;
               break;
            case 230:
               shift = 80;
               break;
            case 231:
               shift = 109;
               break;
            case 232:
               shift = 172;
               break;
            case 233:
               shift = 70;
               break;
            case 234:
               shift = 127;
               break;
            case 235:
               shift = 170;
               break;
            case 236:
               shift = 92;
               break;
            case 237:
               shift = 3;
               break;
            case 238:
               shift = 197;
               break;
            case 239:
               shift = 168;
               break;
            case 240:
               shift = 178;
               break;
            case 241:
               shift = 200;
               break;
            case 242:
               shift = 183;
               break;
            case 243:
               shift = 56;
               break;
            case 244:
               shift = 102;
               break;
            case 245:
               shift = 139;
               break;
            case 246:
               shift = 41;
               break;
            case 247:
               shift = 144;
               break;
            case 248:
               shift = 195;
               break;
            case 249:
               shift = 17;
               break;
            case 250:
               shift = 226;
               break;
            case 251:
               shift = 103;
               break;
            case 252:
               shift = 36;
               break;
            case 253:
               shift = 234;
               break;
            case 254:
               shift = 107;
               break;
            default:
               shift = 72;
               break;
         }
         int offset = shift;
         int mixed;
         // Two running keys start from the low byte and the second byte of encodedSeed ^ key, each
         // minus the offset and wrapped into 0-255. Example: a low byte of 5 with offset 20 gives
         // -15, which the check below raises to 241.
         int evenKey = ((mixed = encodedSeed ^ key) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even positions use evenKey and odd positions oddKey; the first char is decoded too,
         // although it also picked the offset. After each char, its key is rotated right by three
         // within eight bits and XORed with the char just produced. Example: evenKey 0x10 gives
         // (0x02 | 0x200) ^ ch, masked to 0x02 ^ ch, so a produced 0x41 leaves 0x43.
         for (int pos = 0; pos < chars.length; pos++) {
            int parity = pos % 2;
            int current = pos;
            char ch = chars[current];
            if (parity == 0) {
               chars[current] = (char) (ch ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
            } else {
               chars[current] = (char) (ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
            }
         }
         // Interned, so every caller gets the same String instance for a slot.
         stringCache[slot] = new String(chars).intern();
      }
      return stringCache[slot];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is checked at run time, and any
      // throwable, checked or not, leaves without a throws clause. The RuntimeException return
      // type lets callers write throw sneakyThrow(x), so the compiler treats that path as ending.
      throw (T) thrown;
   }
}
