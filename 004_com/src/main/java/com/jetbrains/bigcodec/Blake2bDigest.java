/*
 * Computes a BLAKE2b hash: message bytes gather in a 128-byte buffer, each full block is
 * compressed by mixing a sixteen-word working vector over twelve round calls, and the chaining
 * words are then written out, or tested, low byte first. Fields and methods are mostly reached
 * through ModelReflection lookups by a numeric handle and a long key. A key is often split into a
 * short, char and int triple that the callee joins back together. Within each method, the buffer,
 * its fill count, the byte counter, the flag words and the chaining words are read from one state
 * object, fetched again at each step. Absorbing holds the last full block back, so the finishing
 * step can compress it with its flag words set.
 */
package com.jetbrains.bigcodec;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ModelReflection;

// BLAKE2b digest; its members are reached through ModelReflection by numeric keys.
final class Blake2bDigest {
   /**
    * Static 128-byte array, created zero-filled as the last step of the static initializer. Its
    * length equals the block size that update and finalizeBlock work in.
    */
   private static final byte[] deckards_cane;
   private Counter counter;
   /**
    * Built before any ModelReflection lookup in the constructor, so it already exists when the
    * constructor's first reflective field read runs.
    */
   private final Reflector reflector;
   /**
    * Holds the negation of DigestSupport's desired assertion status, read once in the static
    * initializer. It asks about DigestSupport, not about this class.
    */
   static final boolean assertionsDisabled;
   /**
    * Table filled by the static initializer from the packed string. decodeString reads an entry by
    * slot and treats a null or empty entry as having no text.
    */
   private static final String[] encodedStrings;
   /**
    * Cache parallel to encodedStrings, using the same slots. decodeString stores each decoded text
    * here and returns the cached value on later calls, so the decoding work for a slot is normally
    * done once.
    */
   private static final String[] decodedStrings;

   /**
    * Sets up a fresh digest. It creates the reflector, asks a reflective method for the digest
    * length and wraps that in a new Counter stored on this instance. It may then mark that
    * Counter's boolean flag from index, position and limit queries. Last, it invokes a one-long
    * method on this instance with initKey. Any Throwable, checked or not, leaves through
    * sneakyThrow unchanged, so the constructor declares no checked exceptions.
    */
   Blake2bDigest() {
      try {
         // Each derived key below is this base XORed with a fixed constant. Every reflective call
         // therefore gets its own key while only one base is stored, and the base itself keys the
         // field and method lookups.
         long key = 116443698058739L;
         long lengthKey = key ^ 0xae9d3c32f8L;
         // The 64-bit key is cut into three parts: bits 48-63 as high, bits 32-47 as mid and bits
         // 0-31 as low. For 0x0001000200000003 that gives high 1, mid 2 and low 3. Passed as
         // (short, char, int), the callee rebuilds the same long with s << 48 | c << 48 >>> 16 | i
         // << 32 >>> 32.
         int lengthHigh = (int) (lengthKey >>> 48);
         int lengthMid = (int) (lengthKey << 16 >>> 48);
         int lengthLow = (int) (lengthKey << 32 >>> 32);
         long stateKey = key ^ 0x22123927acfbL;
         long countKey = key ^ 0x6bffb45b490L;
         long indexKey = key ^ 0x40139b960231L;
         int indexHigh = (int) (indexKey >>> 48);
         int indexMid = (int) (indexKey << 16 >>> 48);
         int indexLow = (int) (indexKey << 32 >>> 32);
         long positionKey = key ^ 0x36177491b6e6L;
         int positionHigh = (int) (positionKey >>> 48);
         int positionMid = (int) (positionKey << 16 >>> 48);
         int positionLow = (int) (positionKey << 32 >>> 32);
         long limitKey = key ^ 0x3df5b7128524L;
         int limitHigh = (int) (limitKey >>> 48);
         int limitMid = (int) (limitKey << 16 >>> 48);
         int limitLow = (int) (limitKey << 32 >>> 32);
         long initKey = key ^ 0x33e36f4b8b25L;
         // The reflector is assigned first so that nothing below runs before it exists. It is a
         // final field, so this is its only assignment.
         reflector = new Reflector();
         // The same field handle is read fresh before each reflective call rather than cached. The
         // object it yields is the receiver for the length, count, index, position and limit
         // queries.
         Object target = ModelReflection.field(5854304829334691493L, key).get(this);
         Object[] arguments = ModelReflection.args((short) lengthHigh, (char) lengthMid, lengthLow);
         Method method = ModelReflection.method(5846720361061709152L, key);
         int digestLength;
         try {
            // Method.invoke unboxes the Integer result. An exception thrown inside the callee
            // arrives wrapped in InvocationTargetException and is rethrown as the original through
            // getTargetException. The reflective invokes throughout this class use the same
            // pattern.
            digestLength = (Integer) method.invoke(target, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The digest length from the query above and stateKey go into a new Counter. That Counter
         // is then stored on this instance through a reflective field handle, and the flag writes
         // below reach it again through that same handle.
         Counter state = new Counter(digestLength, stateKey);
         ModelReflection.field(5853968584591086323L, key).set(this, state);
         target = ModelReflection.field(5854304829334691493L, key).get(this);
         // count is queried with countKey. When it is 1 or less, the whole index, position and
         // limit block is skipped and only the final init call runs.
         arguments = ModelReflection.args(countKey);
         method = ModelReflection.method(5846336420048868579L, key);
         int count;
         try {
            count = (Integer) method.invoke(target, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         checked: {
            // With a count above 1, the index and the long position are fetched first, because
            // both checks below compare against them.
            if (count > 1) {
               target = ModelReflection.field(5854304829334691493L, key).get(this);
               arguments = ModelReflection.args((short) indexHigh, (char) indexMid, indexLow);
               method = ModelReflection.method(5846236039161018530L, key);
               int index;
               try {
                  index = (Integer) method.invoke(target, arguments);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               target = ModelReflection.field(5854304829334691493L, key).get(this);
               arguments = ModelReflection.args((short) positionHigh, (char) positionMid, positionLow);
               method = ModelReflection.method(5846460881561614859L, key);
               long position;
               try {
                  position = (Long) method.invoke(target, arguments);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               lastIndexCheck: {
                  IllegalArgumentException failure;
                  try {
                     target = ModelReflection.field(5854304829334691493L, key).get(this);
                     arguments = ModelReflection.args(countKey);
                     method = ModelReflection.method(5846336420048868579L, key);
                     int total;
                     try {
                        total = (Integer) method.invoke(target, arguments);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // count is asked for again as total. When index is the last one (index ==
                     // total - 1, e.g. index 2 of total 3), the Counter's boolean is set.
                     // Otherwise control jumps to the limit check instead.
                     if (index != total - 1) {
                        break lastIndexCheck;
                     }
                     Object current = ModelReflection.field(5853968584591086323L, key).get(this);
                     ModelReflection.field(5853761196053822072L, key).setBoolean(current, true);
                     // After the last index is marked, construction goes on only if the static
                     // boolean read through this handle is true or position is 0. For a last index
                     // with position 5 and that boolean false, the AssertionError below is thrown.
                     if (ModelReflection.field(5846420993023558555L, key).getBoolean(null)
                           || position == 0L) {
                        break checked;
                     }
                  } catch (IllegalArgumentException ex) {
                     // An IllegalArgumentException from this block is passed through unwrap, which
                     // returns it as it is. However deep the nesting, the same exception object is
                     // rethrown unchanged.
                     try {
                        throw unwrap(ex);
                     } catch (IllegalArgumentException inner) {
                        try {
                           throw unwrap(inner);
                        } catch (IllegalArgumentException innermost) {
                           failure = innermost;
                           throw unwrap(failure);
                        }
                     }
                  }
                  try {
                     // An AssertionError is not an IllegalArgumentException, so this catch does
                     // not take it. It passes to the outer Throwable handler and leaves through
                     // sneakyThrow. Its message comes from decodeString, with the base key as the
                     // mask.
                     throw new AssertionError(decodeString(-1455270210 - 6697, 1455270210 - 10028, (int) key));
                  } catch (IllegalArgumentException ex) {
                     failure = ex;
                  }
                  throw unwrap(failure);
               }
               try {
                  target = ModelReflection.field(5854304829334691493L, key).get(this);
                  arguments = ModelReflection.args((short) limitHigh, (char) limitMid, limitLow);
                  method = ModelReflection.method(5846060866917695265L, key);
                  int limit;
                  try {
                     limit = (Integer) method.invoke(target, arguments);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  // Reached for an index that is not the last. The Counter's boolean is set only
                  // when position sits at limit - 1, e.g. position 7 with limit 8. Any other
                  // position leaves the boolean as it was.
                  if (position == limit - 1) {
                     Object current = ModelReflection.field(5853968584591086323L, key).get(this);
                     ModelReflection.field(5853761196053822072L, key).setBoolean(current, true);
                  }
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
            }
         }
         // Finishes construction by invoking, on this instance, a method that takes one long,
         // passing initKey. The argument shape matches initState.
         arguments = ModelReflection.args(initKey);
         method = ModelReflection.method(5846011683287849727L, key);
         try {
            method.invoke(this, arguments);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the caught Throwable itself, so callers see the original exception
         // type, including checked types the constructor does not declare.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Loads the starting chaining words. A reflective query keyed by the split stateKey returns a
    * long[] of initial words. That array is then handed, with the state's own long[], to a static
    * method given (source, 0, destination, 0, 8), the argument order of System.arraycopy. The
    * count 8 equals the number of chaining words that loadBlock copies into v[0] to v[7].
    */
   private void initState(long j) {
      try {
         // j is this method's base key. XORing it with a constant and splitting the result gives
         // the (short, char, int) triple for the query, as in the constructor.
         long stateKey = j ^ 0x73722072bd6fL;
         int high = (int) (stateKey >>> 48);
         int mid = (int) (stateKey << 16 >>> 48);
         int low = (int) (stateKey << 32 >>> 32);
         Object target = ModelReflection.field(-2730420683240467072L, j).get(this);
         Object[] arguments = ModelReflection.args((short) high, (char) mid, low);
         Method method = ModelReflection.method(-2731363996378613237L, j);
         long[] initial;
         try {
            // The query's result is cast to long[]. A result of another type fails here with
            // ClassCastException, which leaves through sneakyThrow.
            initial = (long[]) method.invoke(target, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object state = ModelReflection.field(-2731351217072334378L, j).get(this);
         // The destination array is read from the state object at call time, so the eight words go
         // into whatever long[] that field holds now. The static method is invoked with a null
         // receiver.
         arguments = ModelReflection.args(initial, 0,
               (long[]) ModelReflection.field(-2731179795113778183L, j).get(state), 0, 8);
         method = ModelReflection.method(-2688857841407804669L, j);
         try {
            method.invoke(null, arguments);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Absorbs input[offset .. offset + length) into the 128-byte buffer, compressing full blocks as
    * it goes. s, c and length1 carry the key but are also tested as conditions; the path described
    * here is the one taken when s is not negative, c is above zero and length1 is positive. A full
    * buffer is compressed only when more input arrives, and input is compressed straight from the
    * caller's array only while more than 128 bytes remain, so the last full block stays for
    * finalizeBlock.
    */
   private void update(short s, byte[] input, int offset, int length, char c, int length1) {
      try {
         // Rebuilds the 64-bit key from the three parts the caller split it into. compressKey is
         // derived from it for the compression calls.
         long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) length1 << 32 >>> 32;
         long compressKey = key ^ 0x40e8e476490aL;
         try {
            // A null input fails at once with an IllegalArgumentException whose message comes from
            // decodeString. This happens before any state is read or changed, and the catch just
            // rethrows the exception through unwrap.
            if (input == null) {
               throw new IllegalArgumentException(decodeString(397142100 + (char) -1161, -397142100 + -(char) -4273, (int) key));
            }
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }
         // The state object, its counter array and its 128-byte buffer are fetched once. counters
         // and buffer are then changed in place, so those writes land in the state object itself.
         // The fill count is read and written through its field handle each time.
         Object state = ModelReflection.field(-8186935543876563540L, key).get(this);
         long[] counters = (long[]) ModelReflection.field(-8186764015836038826L, key).get(state);
         Object bufferOwner = ModelReflection.field(-8186935543876563540L, key).get(this);
         byte[] buffer = (byte[]) ModelReflection.field(-8186695819794188294L, key).get(bufferOwner);
         IllegalArgumentException failure;
         while (true) {
            int available;
            copyInput: {
               directCopy: {
                  IllegalArgumentException flushFailure;
                  flushFailed: {
                     flushCheck: {
                        buffered: {
                           IllegalArgumentException carryFailure;
                           IllegalArgumentException rethrown;
                           carryFailed: {
                              IllegalArgumentException counterFailure;
                              counterFailed: {
                                 IllegalArgumentException checkFailure;
                                 checkFailed: {
                                    try {
                                       // The loop ends once all input is consumed. A call with
                                       // length 0 or less returns at once without touching the
                                       // buffer or the counter.
                                       if (length <= 0) {
                                          return;
                                       }
                                       Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
                                       // available is the number of bytes already buffered. A
                                       // non-zero count sends control to the buffered path, which
                                       // first tops up or flushes the buffer. An empty buffer
                                       // takes the direct path below.
                                       available = ModelReflection.field(-8186576153396075068L, key).getInt(owner);
                                       if (s < 0) {
                                          break flushCheck;
                                       }
                                       if (available != 0) {
                                          break buffered;
                                       }
                                    } catch (IllegalArgumentException ex) {
                                       try {
                                          throw unwrap(ex);
                                       } catch (IllegalArgumentException inner) {
                                          checkFailure = inner;
                                          break checkFailed;
                                       }
                                    }
                                    // whole blocks straight from the input while more than one block remains
                                    while (true) {
                                       long counterHigh;
                                       long carry;
                                       carried: {
                                          noCarry: {
                                             try {
                                                try {
                                                   // Stops at 128 or fewer remaining bytes, so the
                                                   // final block goes into the buffer rather than being
                                                   // compressed here. From an empty buffer, 300 bytes
                                                   // give two direct compressions at offsets 0 and 128,
                                                   // and the remaining 44 bytes are then copied into
                                                   // the buffer.
                                                   if (length <= 128 || c <= '\0') {
                                                      break directCopy;
                                                   }
                                                } catch (IllegalArgumentException ex) {
                                                   checkFailure = ex;
                                                   break;
                                                }
                                                // The byte counter counters[0] grows by one block
                                                // before that block is compressed, so the
                                                // compression sees a count that includes it. When
                                                // the new low word is not negative, counters[1] is
                                                // left as it was.
                                                counters[0] += 128L;
                                                counterHigh = counters[1];
                                                if (counters[0] >= 0L) {
                                                   break noCarry;
                                                }
                                             } catch (IllegalArgumentException ex) {
                                                counterFailure = ex;
                                                break counterFailed;
                                             }
                                             try {
                                                try {
                                                   Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
                                                   // When counters[0] has gone negative, a carry of 1
                                                   // into counters[1] is taken only if the buffered
                                                   // count exceeds -counters[0]; otherwise the carry is
                                                   // 0. On this path the buffered count was read as 0
                                                   // just before.
                                                   if (ModelReflection.field(-8186576153396075068L, key).getInt(owner) > -counters[0]) {
                                                      carry = 1L;
                                                      break carried;
                                                   }
                                                } catch (IllegalArgumentException ex) {
                                                   carryFailure = ex;
                                                   break carryFailed;
                                                }
                                             } catch (IllegalArgumentException ex) {
                                                rethrown = ex;
                                                throw unwrap(rethrown);
                                             }
                                          }
                                          carry = 0L;
                                       }
                                       counters[1] = counterHigh + carry;
                                       // The block is compressed straight from the caller's array
                                       // at offset, with no copy into the buffer. The argument
                                       // shape (long, byte[], int) matches loadBlock.
                                       Object[] arguments = ModelReflection.args(compressKey, input, offset);
                                       Method method = ModelReflection.method(-8186538202215910290L, key);
                                       try {
                                          method.invoke(this, arguments);
                                       } catch (InvocationTargetException ex) {
                                          throw ex.getTargetException();
                                       }
                                       // One block is consumed. A 300-byte input has 172 bytes
                                       // left after the first block and 44 after the second, which
                                       // ends this loop.
                                       length -= 128;
                                       offset += 128;
                                       if (c < '\0') {
                                          break buffered;
                                       }
                                    }
                                 }
                                 try {
                                    throw unwrap(checkFailure);
                                 } catch (IllegalArgumentException ex) {
                                    counterFailure = ex;
                                 }
                              }
                              try {
                                 throw unwrap(counterFailure);
                              } catch (IllegalArgumentException ex) {
                                 carryFailure = ex;
                              }
                           }
                           try {
                              throw unwrap(carryFailure);
                           } catch (IllegalArgumentException ex) {
                              rethrown = ex;
                           }
                           throw unwrap(rethrown);
                        }
                        try {
                           // Re-reads the fill count for the buffered path, since it may be a full
                           // 128 left by a previous call.
                           Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
                           available = ModelReflection.field(-8186576153396075068L, key).getInt(owner);
                        } catch (IllegalArgumentException ex) {
                           flushFailure = ex;
                           break flushFailed;
                        }
                     }
                     // a full buffer is compressed before more input is taken
                     long counterHigh;
                     long carry;
                     try {
                        if (s < 0) {
                           break copyInput;
                        }
                        // Only a completely full buffer is flushed. A partly full one, say 100
                        // bytes, goes straight to the copy step, which tops it up to 128 with at
                        // most 28 bytes of this input.
                        if (available != 128) {
                           break directCopy;
                        }
                        // Flushing a full buffer adds 128 to counters[0]. It carries 1 into
                        // counters[1] exactly when that sum wraps to 0, e.g. from -128.
                        counters[0] += 128L;
                        counterHigh = counters[1];
                        carry = counters[0] == 0L ? 1L : 0L;
                     } catch (IllegalArgumentException ex) {
                        flushFailure = ex;
                        break flushFailed;
                     }
                     counters[1] = counterHigh + carry;
                     // The held block is compressed now that more input shows it was not the last
                     // one. The fill count is then reset to 0, so the next pass sees an empty
                     // buffer and may take the direct path.
                     Object[] arguments = ModelReflection.args(compressKey, buffer, 0);
                     Method method = ModelReflection.method(-8186538202215910290L, key);
                     try {
                        method.invoke(this, arguments);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
                     ModelReflection.field(-8186576153396075068L, key).setInt(owner, 0);
                     if (c <= '\0') {
                        break directCopy;
                     }
                     continue;
                  }
                  try {
                     throw unwrap(flushFailure);
                  } catch (IllegalArgumentException ex) {
                     throw unwrap(ex);
                  }
               }
               try {
                  // On the copy path, available is first set to the remaining length. The check
                  // below uses it only to detect that nothing is left.
                  available = length;
               } catch (IllegalArgumentException ex) {
                  failure = ex;
                  break;
               }
            }
            remaining: {
               try {
                  if (s < 0) {
                     break remaining;
                  }
                  // With no bytes left there is nothing to copy, so the call ends. Otherwise
                  // available is replaced by the free space, 128 minus the fill count.
                  if (available == 0) {
                     return;
                  }
               } catch (IllegalArgumentException ex) {
                  failure = ex;
                  break;
               }
               Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
               available = 128 - ModelReflection.field(-8186576153396075068L, key).getInt(owner);
            }
            int space = available;
            int chunk;
            try {
               chunk = length;
               // Copies the smaller of what is left and what fits. With 100 bytes buffered and 50
               // to add, 28 are copied now; the loop then comes back to flush the full buffer and
               // take the other 22.
               if (length1 >= 0) {
                  chunk = chunk > space ? space : length;
               }
            } catch (IllegalArgumentException ex) {
               throw unwrap(ex);
            }
            int copied = chunk;
            Object owner = ModelReflection.field(-8186935543876563540L, key).get(this);
            // Copies that many bytes from input at offset into the buffer at the current fill
            // count. It uses a static method given (source, offset, destination, position, count),
            // the System.arraycopy order.
            Object[] arguments = ModelReflection.args(input, offset, buffer,
                  ModelReflection.field(-8186576153396075068L, key).getInt(owner), copied);
            Method method = ModelReflection.method(-8154574167845867655L, key);
            try {
               method.invoke(null, arguments);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            Counter target = (Counter) ModelReflection.field(-8186935543876563540L, key).get(this);
            // The fill count and the input cursor advance by the same amount, so offset + length
            // still points at the end of the caller's range.
            int position = ModelReflection.field(-8186576153396075068L, key).getInt(target) + copied;
            ModelReflection.field(-8186576153396075068L, key).setInt(target, position);
            length -= copied;
            offset += copied;
            // With length1 positive, the loop goes round again to flush, copy or return. With
            // length1 zero or less, the call ends after this one copy.
            if (length1 <= 0) {
               return;
            }
         }
         // Reached when a catch in the copy step breaks out of the loop. The stored
         // IllegalArgumentException is rethrown unchanged.
         throw unwrap(failure);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Produces the hash bytes. It first invokes a (byte[], long) method on this instance with the
    * final input and finishKey, the shape of finalizeBlock. It then allocates an array of the
    * length held in an int field of the state object. Last, it has a (short, char, int, byte[],
    * int, int) method, the shape of writeState, fill that array from index 0. The array is sized
    * after the finishing call, so the length used is the value current at that point.
    */
   private byte[] digest(long j, byte[] input) {
      try {
         long finishKey = j ^ 0x342f1e031202L;
         long outputKey = j ^ 0x477371af5952L;
         int high = (int) (outputKey >>> 48);
         int mid = (int) (outputKey << 16 >>> 48);
         int low = (int) (outputKey << 32 >>> 32);
         // finishKey and the split outputKey both come from the base j, so one long from the
         // caller keys both the finishing call and the write call.
         Object[] arguments = ModelReflection.args(input, finishKey);
         Method method = ModelReflection.method(7163179112208357914L, j);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object state = ModelReflection.field(7166382640314917050L, j).get(this);
         // A length of 0 gives an empty array, and the write call still runs with a count of 0.
         byte[] digest = new byte[ModelReflection.field(7163233593527115426L, j).getInt(state)];
         state = ModelReflection.field(7166382640314917050L, j).get(this);
         arguments = ModelReflection.args((short) high, (char) mid, low, digest, 0,
               ModelReflection.field(7163233593527115426L, j).getInt(state));
         method = ModelReflection.method(7163300232794243785L, j);
         try {
            method.invoke(this, arguments);
            return digest;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Finishes the hash the same way digest does. Instead of copying the result out, it then asks a
    * (Predicate, long, int) method, the shape of testState, whether predicate accepts each of the
    * first n output bytes; n is an int field of the state object. The Boolean result is unboxed on
    * return, so a null from the callee would surface as a NullPointerException.
    */
   private boolean matches(byte[] p, Predicate predicate, long key) {
      try {
         long finishKey = key ^ 0x791188b4541fL;
         long testKey = key ^ 0x6b3dfe0e3b9fL;
         Object[] arguments = ModelReflection.args(p, finishKey);
         Method method = ModelReflection.method(2699332166904060935L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object state = ModelReflection.field(2695780634483779239L, key).get(this);
         // The count passed is read after the finishing call, so it reflects the state as
         // finishing left it.
         arguments = ModelReflection.args(predicate, testKey,
               ModelReflection.field(2699246339847575743L, key).getInt(state));
         method = ModelReflection.method(2698803810314011577L, key);
         try {
            return (Boolean) method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Completes the message. It absorbs b through a method of update's shape, pads the buffered
    * block up to 128 bytes and adds the buffered byte count to the counter. It then sets the flag
    * words and compresses the buffer one last time. The path described is the one taken when key
    * is positive. It relies on update having held the last block back, so the buffer here holds
    * between 0 and 128 bytes.
    */
   private void finalizeBlock(byte[] b, long key) {
      try {
         // updateKey is split into the (short, char, int) triple that the absorb call needs.
         // compressKey goes unsplit to the compression call.
         long updateKey = key ^ 0x65a0a4bff14L;
         int high = (int) (updateKey >>> 48);
         int mid = (int) (updateKey << 16 >>> 48);
         int low = (int) (updateKey << 32 >>> 32);
         long compressKey = key ^ 0x46b2ee3db61eL;
         long[] flags;
         int flagIndex;
         long flagValue;
         assign: {
            Field targetField;
            Object owner;
            IllegalArgumentException failure;
            lastFlag: {
               firstFlag: {
                  long[] counters;
                  long counterHigh;
                  long carry;
                  try {
                     // b.length is evaluated while the arguments are built, so a null b fails here
                     // with NullPointerException, before update's own null check is reached. An
                     // empty b absorbs nothing and leaves the buffer as it was.
                     Object[] arguments = ModelReflection.args((short) high, b, 0, b.length, (char) mid, low);
                     Method method = ModelReflection.method(8171788529727273038L, key);
                     try {
                        method.invoke(this, arguments);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     // pad the rest of the buffer with zeros
                     byte[] padding = (byte[]) ModelReflection.field(8171876087297483630L, key).get(null);
                     Object state = ModelReflection.field(8175774012962255544L, key).get(this);
                     byte[] buffer = (byte[]) ModelReflection.field(8176010094903167214L, key).get(state);
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     int position = ModelReflection.field(8176133420555918032L, key).getInt(state);
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     // Padding starts at the fill count and runs to the end of the block, copying
                     // 128 - position bytes from the static array read above. With 44 bytes
                     // buffered, 84 bytes from index 0 of that array land at positions 44 through
                     // 127. A full buffer of 128 copies 0 bytes.
                     arguments = ModelReflection.args(padding, 0, buffer, position,
                           128 - ModelReflection.field(8176133420555918032L, key).getInt(state));
                     method = ModelReflection.method(8196876389848420461L, key);
                     try {
                        method.invoke(null, arguments);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     Object positionOwner = ModelReflection.field(8175774012962255544L, key).get(this);
                     targetField = ModelReflection.field(8176133420555918032L, key);
                     owner = positionOwner;
                     if (key <= 0L) {
                        break lastFlag;
                     }
                     // With an empty buffer, the counter update is skipped altogether. Adding 0
                     // would not change counters[0], but the wrap test below would then see a zero
                     // low word, for example on an empty message, and would carry 1 into
                     // counters[1].
                     if (targetField.getInt(owner) <= 0) {
                        break firstFlag;
                     }
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     long[] totals = (long[]) ModelReflection.field(8175937518004307522L, key).get(state);
                     long total = totals[0];
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     // The counter gains only the bytes actually buffered, not a whole block: 256
                     // bytes compressed earlier plus 44 buffered gives 300. totals and counters
                     // come through the same field handle, so they name one array.
                     totals[0] = total + ModelReflection.field(8176133420555918032L, key).getInt(state);
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     counters = (long[]) ModelReflection.field(8175937518004307522L, key).get(state);
                     counterHigh = counters[1];
                     state = ModelReflection.field(8175774012962255544L, key).get(this);
                     // The carry into counters[1] is 1 only when the new low word is exactly 0,
                     // that is, when the addition wrapped.
                     carry = ((long[]) ModelReflection.field(8175937518004307522L, key).get(state))[0] == 0L
                           ? 1L : 0L;
                  } catch (IllegalArgumentException ex) {
                     try {
                        throw unwrap(ex);
                     } catch (IllegalArgumentException inner) {
                        throw unwrap(inner);
                     }
                  }
                  counters[1] = counterHigh + carry;
               }
               try {
                  Object state = ModelReflection.field(8175774012962255544L, key).get(this);
                  // flags[0] is set to -1, all bits on, marking this as the last block. When key
                  // is negative the assignment happens at the shared store below; otherwise it
                  // happens directly here.
                  flags = (long[]) ModelReflection.field(8171934309123895035L, key).get(state);
                  flagIndex = 0;
                  flagValue = -1L;
                  if (key < 0L) {
                     break assign;
                  }
                  flags[flagIndex] = flagValue;
                  Object flagOwner = ModelReflection.field(8175774012962255544L, key).get(this);
                  targetField = ModelReflection.field(8171934309123895035L, key);
                  owner = flagOwner;
               } catch (IllegalArgumentException ex) {
                  failure = ex;
                  throw unwrap(failure);
               }
            }
            try {
               flags = (long[]) targetField.get(owner);
               flagIndex = 1;
               Object state = ModelReflection.field(8175774012962255544L, key).get(this);
               // flags[1] becomes -1 or 0 according to a boolean field of the state object. With
               // key positive this runs after flags[0] was written, so both words are set before
               // compression.
               flagValue = ModelReflection.field(8176261516847602227L, key).getBoolean(state) ? -1L : 0L;
               break assign;
            } catch (IllegalArgumentException ex) {
               failure = ex;
            }
            throw unwrap(failure);
         }
         flags[flagIndex] = flagValue;
         Object state = ModelReflection.field(8175774012962255544L, key).get(this);
         // The padded buffer is compressed from index 0 with compressKey, by a method of
         // loadBlock's shape. loadBlock reads t[0], t[1], f[0] and f[1] into v[12] to v[15], so
         // the counter and flag values set above must already be in place.
         Object[] arguments = ModelReflection.args(compressKey,
               (byte[]) ModelReflection.field(8176010094903167214L, key).get(state), 0);
         Method method = ModelReflection.method(8176167179906616186L, key);
         try {
            method.invoke(this, arguments);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Writes the first length bytes of the chaining words into out, starting at offset, low byte of
    * each word first. Whole words go through the unrolled loop, then a partial last word is
    * written byte by byte. s, c and i both rebuild the key and steer the loops; the behaviour
    * described is for s not negative, c above zero and i positive. The chaining array is read from
    * the state object once.
    */
   private void writeState(short s, char c, int i, byte[] out, int offset, int length) {
      try {
         // Rebuilds the 64-bit key from the split parts, the inverse of the high/mid/low split
         // used by callers in this class.
         long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) i << 32 >>> 32;
         // length >>> 3 counts whole 8-byte words. For example, 20 bytes give 2 whole words and a
         // 4-byte tail.
         int words = length >>> 3;
         long value = 0L;
         int position = offset;
         Object state = ModelReflection.field(4190138180790417896L, key).get(this);
         long[] chain = (long[]) ModelReflection.field(4190300944095118279L, key).get(state);
         int word = 0;
         // little-endian output of the whole words
         while (word < words) {
            long current = chain[word];
            out[position] = (byte) (int) current;
            current >>>= 8;
            out[position + 1] = (byte) (int) current;
            current >>>= 8;
            out[position + 2] = (byte) (int) current;
            current >>>= 8;
            out[position + 3] = (byte) (int) current;
            current >>>= 8;
            out[position + 4] = (byte) (int) current;
            current >>>= 8;
            out[position + 5] = (byte) (int) current;
            current >>>= 8;
            out[position + 6] = (byte) (int) current;
            // The eighth byte is taken after a seventh shift into value. The tail code reloads
            // value from the next word before using it, so this leftover does not reach the tail
            // output.
            value = current >>> 8;
            out[position + 7] = (byte) (int) value;
            position += 8;
            word++;
            // With i positive and s not negative, the loop covers all whole words. Otherwise it
            // stops after the first one.
            if (i <= 0 || s < 0) {
               break;
            }
         }
         int shiftBase;
         int shift;
         tail: {
            try {
               shiftBase = length;
               shift = 64;
               if (s < 0) {
                  break tail;
               }
               // A 64-byte request is exactly eight whole words with no tail, so the method
               // returns here without reading chain[8].
               if (shiftBase == shift) {
                  return;
               }
            } catch (IllegalArgumentException e) {
               throw unwrap(e);
            }
            // For any other length, the tail starts at byte words * 8. For 20 bytes, value is
            // chain[2] and index starts at 16 (2 << 3).
            value = chain[words];
            shiftBase = words;
            shift = 3;
         }
         int index = shiftBase << shift;
         // Writes the remaining length - index bytes of value, low byte first, at offset + index.
         // For 20 bytes that means out[offset + 16] to out[offset + 19], taken from the low four
         // bytes of chain[2]. When length is a multiple of 8 below 64, value is loaded but no byte
         // is written.
         while (index < length) {
            out[offset + index] = (byte) (int) value;
            value >>>= 8;
            index++;
            if (c <= '\0') {
               break;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Checks predicate against the same byte sequence writeState would emit: the first offset bytes
    * of the chaining words, each word low byte first. It returns false at the first rejected byte
    * without building an array. The behaviour described is for seed positive and a non-null
    * FlowMarker.value(); seed and that value also steer the branches. Each byte reaches the raw
    * Predicate boxed as a Byte.
    */
   private boolean testState(Predicate predicate, long seed, int offset) {
      try {
         // offset >>> 3 whole words are scanned first. For offset 20 that means chain[0] and
         // chain[1], sixteen bytes, before the tail.
         int words = offset >>> 3;
         // guard keeps the FlowMarker value. A null guard sends several branches to a rescan or to
         // early returns that report the last test result.
         String marker = FlowMarker.value();
         Object state = ModelReflection.field(2231037777372667192L, seed).get(this);
         long[] chain = (long[]) ModelReflection.field(2231131133772310295L, seed).get(state);
         String guard = marker;
         int word = 0;
         nextWord: while (true) {
            int result = word;
            scan: while (true) {
               int phase;
               if (result < words) {
                  phase = 0;
               } else {
                  phase = 1;
               }
               IllegalArgumentException failure;
               dispatch: while (true) {
                  IllegalArgumentException scanFailure;
                  failed: {
                     String check;
                     scanned: {
                        partial: {
                           if (phase == 0) {
                              // Each whole word is loaded once and shifted right by 8 after every
                              // test, so its bytes are seen in order from byte 0 to byte 7.
                              long current = chain[word];
                              result = 0;
                              check = guard;
                              while (seed > 0L) {
                                 if (check == null) {
                                    break partial;
                                 }
                                 int byteIndex = result;
                                 while (true) {
                                    String next = null;
                                    int step;
                                    if (byteIndex < 8) {
                                       // result records the outcome as 1 or 0 so that the branches
                                       // below can share it. The (byte) cast keeps only the low 8
                                       // bits of current.
                                       result = predicate.test((byte) (int) current) ? 1 : 0;
                                       if (guard == null) {
                                          continue scan;
                                       }
                                       try {
                                          check = guard;
                                          if (seed < 0L) {
                                             break;
                                          }
                                          if (check == null) {
                                             return (result & 1) != 0;
                                          }
                                          // The first byte the predicate rejects ends the scan
                                          // with false; no later byte is tested.
                                          if (result == 0) {
                                             return false;
                                          }
                                       } catch (IllegalArgumentException ex) {
                                          throw unwrap(ex);
                                       }
                                       byteIndex++;
                                       current >>>= 8;
                                       next = guard;
                                       step = 0;
                                    } else {
                                       step = 1;
                                    }
                                    while (true) {
                                       if (step != 0) {
                                          // After eight bytes the scan moves to the next word and
                                          // compares word against words again. Once word reaches
                                          // words, phase 1 takes over.
                                          word++;
                                          next = guard;
                                          if (seed > 0L) {
                                             if (next == null) {
                                                phase = 1;
                                                continue dispatch;
                                             }
                                             continue nextWord;
                                          }
                                          step = 0;
                                          continue;
                                       }
                                       if (next != null) {
                                          break;
                                       }
                                       step = 1;
                                    }
                                 }
                              }
                              break scanned;
                           }
                           if (seed <= 0L) {
                              phase = 0;
                              continue;
                           }
                           // Once all whole words have passed, result is set to offset. A value of
                           // 64 means the eight words covered everything, so true is returned
                           // without reading chain[8], as in writeState.
                           result = offset;
                        }
                        try {
                           check = guard;
                        } catch (IllegalArgumentException ex) {
                           scanFailure = ex;
                           break failed;
                        }
                     }
                     tail: {
                        try {
                           if (check == null) {
                              return (result & 1) != 0;
                           }
                           if (result != 64) {
                              break tail;
                           }
                        } catch (IllegalArgumentException ex) {
                           scanFailure = ex;
                           break failed;
                        }
                        try {
                           return true;
                        } catch (IllegalArgumentException ex) {
                           failure = ex;
                           break;
                        }
                     }
                     // bytes of the last, partly used word
                     long current = chain[words];
                     // The tail word chain[words] is tested from byte words * 8 up to offset - 1;
                     // for offset 20 that is four bytes of chain[2]. For offset 0 no byte is
                     // tested, and the result is true.
                     int byteIndex = words << 3;
                     while (true) {
                        int step;
                        if (byteIndex < offset) {
                           step = 0;
                        } else {
                           step = 1;
                        }
                        while (true) {
                           boolean test;
                           if (step == 0) {
                              IllegalArgumentException testFailure;
                              try {
                                 // When the guard is null, the predicate result is returned
                                 // directly. Otherwise a false result ends the scan at once.
                                 test = predicate.test((byte) (int) current);
                                 String next = guard;
                                 if (seed > 0L) {
                                    if (next == null) {
                                       return test;
                                    }
                                    next = guard;
                                 }
                                 if (next == null) {
                                    return test;
                                 }
                              } catch (IllegalArgumentException ex) {
                                 try {
                                    throw unwrap(ex);
                                 } catch (IllegalArgumentException inner) {
                                    testFailure = inner;
                                    throw unwrap(testFailure);
                                 }
                              }
                              try {
                                 if (!test) {
                                    return false;
                                 }
                              } catch (IllegalArgumentException ex) {
                                 testFailure = ex;
                                 throw unwrap(testFailure);
                              }
                              current >>>= 8;
                              byteIndex++;
                              if (guard == null) {
                                 step = 1;
                                 continue;
                              }
                              break;
                           }
                           // Reached once byteIndex reaches offset with every tested byte
                           // accepted.
                           if (seed > 0L) {
                              test = true;
                              return test;
                           }
                           step = 0;
                        }
                     }
                  }
                  try {
                     throw unwrap(scanFailure);
                  } catch (IllegalArgumentException ex) {
                     failure = ex;
                  }
                  break;
               }
               throw unwrap(failure);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Compresses one 128-byte block. It reads sixteen message words from msg at offsets offs
    * through offs + 120 into m, using a static (byte[], int) to long method. It fills the working
    * vector v from the chaining words, the fixed initialisation words, the counter words and the
    * flag words. It then runs twelve round calls over v and m and folds v back into the chaining
    * words.
    */
   private void loadBlock(long key, byte[] msg, int offs) {
      try {
         Object state = ModelReflection.field(-4077893364781841242L, key).get(this);
         long[] m = (long[]) ModelReflection.field(-4074088030458695680L, key).get(state);
         // The reader handle is looked up again for each word. Every call passes msg unchanged and
         // only the offset moves, so m[k] comes from offs + 8 * k; for example, m[5] comes from
         // offs + 40.
         Object[] arguments = ModelReflection.args(msg, offs);
         Method method = ModelReflection.method(-4074180840611221720L, key);
         long word;
         try {
            // The reader is invoked with a null receiver, so it is static. Its boxed Long result
            // is unboxed into word before being stored.
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[0] = word;
         arguments = ModelReflection.args(msg, offs + 8);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[1] = word;
         arguments = ModelReflection.args(msg, offs + 16);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[2] = word;
         arguments = ModelReflection.args(msg, offs + 24);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[3] = word;
         arguments = ModelReflection.args(msg, offs + 32);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[4] = word;
         arguments = ModelReflection.args(msg, offs + 40);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[5] = word;
         arguments = ModelReflection.args(msg, offs + 48);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[6] = word;
         arguments = ModelReflection.args(msg, offs + 56);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[7] = word;
         arguments = ModelReflection.args(msg, offs + 64);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[8] = word;
         arguments = ModelReflection.args(msg, offs + 72);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[9] = word;
         arguments = ModelReflection.args(msg, offs + 80);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[10] = word;
         arguments = ModelReflection.args(msg, offs + 88);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[11] = word;
         arguments = ModelReflection.args(msg, offs + 96);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[12] = word;
         arguments = ModelReflection.args(msg, offs + 104);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[13] = word;
         arguments = ModelReflection.args(msg, offs + 112);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[14] = word;
         arguments = ModelReflection.args(msg, offs + 120);
         method = ModelReflection.method(-4074180840611221720L, key);
         try {
            word = (Long) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         m[15] = word;
         // v, h, t and f are all fetched through the state object. v is the sixteen-word scratch
         // vector and h holds the chaining words. t and f supply the words mixed into v[12], v[13]
         // and v[14], v[15].
         state = ModelReflection.field(-4077893364781841242L, key).get(this);
         long[] v = (long[]) ModelReflection.field(-4075110690990121010L, key).get(state);
         state = ModelReflection.field(-4077893364781841242L, key).get(this);
         long[] h = (long[]) ModelReflection.field(-4077792380251013495L, key).get(state);
         state = ModelReflection.field(-4077893364781841242L, key).get(this);
         long[] t = (long[]) ModelReflection.field(-4077862780251525028L, key).get(state);
         state = ModelReflection.field(-4077893364781841242L, key).get(this);
         long[] f = (long[]) ModelReflection.field(-4073844203416348443L, key).get(state);
         // The first half of v starts as a copy of the chaining words. The rounds then change v
         // while h keeps its value until the fold at the end.
         v[0] = h[0];
         v[1] = h[1];
         v[2] = h[2];
         v[3] = h[3];
         v[4] = h[4];
         v[5] = h[5];
         v[6] = h[6];
         v[7] = h[7];
         // BLAKE2b IV, mixed with the counter and the final-block flags
         v[8] = 7640891576956012808L;
         v[9] = -4942790177534073029L;
         v[10] = 4354685564936845355L;
         v[11] = -6534734903238641935L;
         // Only the last four initialisation words are XORed with state: the counter words go into
         // v[12] and v[13], and the flag words into v[14] and v[15]. With f[0] = -1, v[14] becomes
         // the bitwise complement of its initialisation word; with f[0] = 0 it stays that word.
         v[12] = t[0] ^ 0x510e527fade682d1L;
         v[13] = t[1] ^ 0x9b05688c2b3e6c1fL;
         v[14] = f[0] ^ 0x1f83d9abfb41bd6bL;
         v[15] = f[1] ^ 0x5be0cd19137e2179L;
         // Twelve round calls follow. Each is given the same v and m and changes v in place, and
         // the order matters because every round reads what the previous one left.
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4075130361140583182L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074956714848058609L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074999048303105541L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074798146486127153L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074851303432833729L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074662146636271969L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074708306323248204L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4075681220038816194L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4075705476149761134L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4075509897242418813L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The eleventh and twelfth calls reuse the handles of the first and second calls, so the
         // same two methods run again to end the sequence.
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4075130361140583182L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         arguments = ModelReflection.args(v, m);
         method = ModelReflection.method(-4074956714848058609L, key);
         try {
            method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Each chaining word absorbs both halves of v through h[i] ^= v[i] ^ v[i + 8]. This
         // carries the block's effect into the next compression or the final output, and leaves v
         // free to be overwritten.
         h[0] ^= v[0] ^ v[8];
         h[1] ^= v[1] ^ v[9];
         h[2] ^= v[2] ^ v[10];
         h[3] ^= v[3] ^ v[11];
         h[4] ^= v[4] ^ v[12];
         h[5] ^= v[5] ^ v[13];
         h[6] ^= v[6] ^ v[14];
         h[7] ^= v[7] ^ v[15];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * One BLAKE2b round over the sixteen-word vector. It runs four mixing steps on the columns
    * (0,4,8,12), (1,5,9,13), (2,6,10,14) and (3,7,11,15), then four on the diagonals (0,5,10,15),
    * (1,6,11,12), (2,7,8,13) and (3,4,9,14). Each step takes two message words; this round uses m
    * in natural order, m[0] to m[15]. All sums wrap modulo 2^64 through Java long arithmetic, as
    * the mixing requires.
    */
   private void round0(long[] v, long[] m) {
      // Each mixing step on (a, b, c, d) runs: a += b + m; d = rotr(d ^ a, 32); c += d; b = rotr(b
      // ^ c, 24). It then repeats with the second message word and the rotations 16 and 63.
      v[0]+=v[4]+m[0];
      v[12]^=v[0];
      // Rotating by 32 swaps the two halves, so 0x0000000100000002 becomes 0x0000000200000001.
      // Shifting left by 32 and unsigned right by 32 together lose no bits.
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      // Right rotation by 24, written as >>> 24 | << 40. The low byte 0xFF of 0x00000000000000FF
      // moves to bits 40 to 47, giving 0x0000FF0000000000.
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[1];
      v[12]^=v[0];
      // Right rotation by 16. 0x000000000000FFFF becomes 0xFFFF000000000000, since << 48 carries
      // the low 16 bits to the top.
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      // A right rotation by 63 is a left rotation by 1. 0x8000000000000000 becomes
      // 0x0000000000000001 as the top bit wraps round.
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[2];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[3];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[4];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[5];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[6];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[7];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonal steps start here. They must follow the column steps, since each reads words
      // the columns have just changed.
      v[0]+=v[5]+m[8];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[9];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[10];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[11];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[12];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[13];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[14];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[15];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same column-then-diagonal mixing as round0, with message words taken two per step in the
    * order 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3.
    */
   private void round1(long[] v, long[] m) {
      v[0]+=v[4]+m[14];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[10];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[4];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[8];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[9];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[15];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[13];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[6];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonal half uses m[1], m[12], m[0], m[2], m[11], m[7], m[5] and m[3]. Together with
      // the column half, each of the sixteen words appears exactly once in this round.
      v[0]+=v[5]+m[1];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[12];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[0];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[2];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[11];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[7];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[5];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[3];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 11, 8, 12, 0, 5, 2, 15, 13, 10, 14, 3, 6, 7, 1, 9, 4. Only the
    * message indices differ from the other rounds; the vector indices and rotations are identical.
    */
   private void round2(long[] v, long[] m) {
      v[0]+=v[4]+m[11];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[8];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[12];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[0];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[5];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[2];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[15];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[13];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[10], m[14], m[3], m[6], m[7], m[1], m[9] and m[4]. The step on
      // (1,6,11,12) feeds v[12], which the first column step of this round also changed.
      v[0]+=v[5]+m[10];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[14];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[3];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[6];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[7];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[1];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[9];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[4];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5, 10, 4, 0, 15, 8. Every
    * index from 0 to 15 appears exactly once.
    */
   private void round3(long[] v, long[] m) {
      v[0]+=v[4]+m[7];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[9];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[3];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[1];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[13];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[12];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[11];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[14];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[2], m[6], m[5], m[10], m[4], m[0], m[15] and m[8]. The second word of
      // each pair is added after the 32 and 24 rotations, as in every step.
      v[0]+=v[5]+m[2];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[6];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[5];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[10];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[4];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[0];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[15];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[8];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11, 12, 6, 8, 3, 13.
    */
   private void round4(long[] v, long[] m) {
      v[0]+=v[4]+m[9];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[0];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[5];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[7];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[2];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[4];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[10];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[15];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[14], m[1], m[11], m[12], m[6], m[8], m[3] and m[13]. The last step,
      // on (3,4,9,14), also rewrites v[4], which the first column step produced.
      v[0]+=v[5]+m[14];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[1];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[11];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[12];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[6];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[8];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[3];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[13];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7, 5, 15, 14, 1, 9.
    */
   private void round5(long[] v, long[] m) {
      v[0]+=v[4]+m[2];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[12];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[6];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[10];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[0];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[11];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[8];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[3];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[4], m[13], m[7], m[5], m[15], m[14], m[1] and m[9]. Each of the
      // sixteen message words is used once across the round.
      v[0]+=v[5]+m[4];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[13];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[7];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[5];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[15];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[14];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[1];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[9];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6, 3, 9, 2, 8, 11.
    */
   private void round6(long[] v, long[] m) {
      v[0]+=v[4]+m[12];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[5];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[1];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[15];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[14];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[13];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[4];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[10];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[0], m[7], m[6], m[3], m[9], m[2], m[8] and m[11]. The step order
      // (0,5,10,15), (1,6,11,12), (2,7,8,13), (3,4,9,14) is the same in every round.
      v[0]+=v[5]+m[0];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[7];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[6];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[3];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[9];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[2];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[8];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[11];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15, 4, 8, 6, 2, 10.
    */
   private void round7(long[] v, long[] m) {
      v[0]+=v[4]+m[13];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[11];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[7];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[14];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[12];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[1];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[3];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[9];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[5], m[0], m[15], m[4], m[8], m[6], m[2] and m[10]. The steps read the
      // v words left by the four column steps above.
      v[0]+=v[5]+m[5];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[0];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[15];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[4];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[8];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[6];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[2];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[10];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13, 7, 1, 4, 10, 5.
    */
   private void round8(long[] v, long[] m) {
      v[0]+=v[4]+m[6];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[15];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[14];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[9];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[11];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[3];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[0];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[8];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[12], m[2], m[13], m[7], m[1], m[4], m[10] and m[5]. Each step adds,
      // XORs and rotates in the fixed order, so swapping two lines would change the hash.
      v[0]+=v[5]+m[12];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[2];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[13];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[7];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[1];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[4];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[10];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[5];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   /**
    * Same mixing with message order 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9, 14, 3, 12, 13, 0, the last
    * distinct order before the eleventh and twelfth calls reuse the first two rounds' handles.
    */
   private void round9(long[] v, long[] m) {
      v[0]+=v[4]+m[10];
      v[12]^=v[0];
      v[12]=v[12]<<32|v[12]>>>32;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]>>>24|v[4]<<40;
      v[0]+=v[4]+m[2];
      v[12]^=v[0];
      v[12]=v[12]>>>16|v[12]<<48;
      v[8]+=v[12];
      v[4]^=v[8];
      v[4]=v[4]<<1|v[4]>>>63;
      v[1]+=v[5]+m[8];
      v[13]^=v[1];
      v[13]=v[13]<<32|v[13]>>>32;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]>>>24|v[5]<<40;
      v[1]+=v[5]+m[4];
      v[13]^=v[1];
      v[13]=v[13]>>>16|v[13]<<48;
      v[9]+=v[13];
      v[5]^=v[9];
      v[5]=v[5]<<1|v[5]>>>63;
      v[2]+=v[6]+m[7];
      v[14]^=v[2];
      v[14]=v[14]<<32|v[14]>>>32;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]>>>24|v[6]<<40;
      v[2]+=v[6]+m[6];
      v[14]^=v[2];
      v[14]=v[14]>>>16|v[14]<<48;
      v[10]+=v[14];
      v[6]^=v[10];
      v[6]=v[6]<<1|v[6]>>>63;
      v[3]+=v[7]+m[1];
      v[15]^=v[3];
      v[15]=v[15]<<32|v[15]>>>32;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]>>>24|v[7]<<40;
      v[3]+=v[7]+m[5];
      v[15]^=v[3];
      v[15]=v[15]>>>16|v[15]<<48;
      v[11]+=v[15];
      v[7]^=v[11];
      v[7]=v[7]<<1|v[7]>>>63;
      // The diagonals take m[15], m[11], m[9], m[14], m[3], m[12], m[13] and m[0]. All sixteen
      // words appear once across the round.
      v[0]+=v[5]+m[15];
      v[15]^=v[0];
      v[15]=v[15]<<32|v[15]>>>32;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]>>>24|v[5]<<40;
      v[0]+=v[5]+m[11];
      v[15]^=v[0];
      v[15]=v[15]>>>16|v[15]<<48;
      v[10]+=v[15];
      v[5]^=v[10];
      v[5]=v[5]<<1|v[5]>>>63;
      v[1]+=v[6]+m[9];
      v[12]^=v[1];
      v[12]=v[12]<<32|v[12]>>>32;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]>>>24|v[6]<<40;
      v[1]+=v[6]+m[14];
      v[12]^=v[1];
      v[12]=v[12]>>>16|v[12]<<48;
      v[11]+=v[12];
      v[6]^=v[11];
      v[6]=v[6]<<1|v[6]>>>63;
      v[2]+=v[7]+m[3];
      v[13]^=v[2];
      v[13]=v[13]<<32|v[13]>>>32;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]>>>24|v[7]<<40;
      v[2]+=v[7]+m[12];
      v[13]^=v[2];
      v[13]=v[13]>>>16|v[13]<<48;
      v[8]+=v[13];
      v[7]^=v[8];
      v[7]=v[7]<<1|v[7]>>>63;
      v[3]+=v[4]+m[13];
      v[14]^=v[3];
      v[14]=v[14]<<32|v[14]>>>32;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]>>>24|v[4]<<40;
      v[3]+=v[4]+m[0];
      v[14]^=v[3];
      v[14]=v[14]>>>16|v[14]<<48;
      v[9]+=v[14];
      v[4]^=v[9];
      v[4]=v[4]<<1|v[4]>>>63;
   }

   static {
      // Fills the string table from a packed string. Each chunk, of the length given by the
      // current length character, is XORed character by character with seed and a salt chosen by
      // index % 7, then interned and appended. The character after a chunk gives the next chunk's
      // length. When the position passes the packed length, the two tables, the assertion flag and
      // the 128-byte array are set, in that order.
      String[] table = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      // Length of the first chunk. Later lengths are read from packed itself.
      char chunkLength = '\u001d';
      int position = -1;
      chunks: while (true) {
         position++;
         char[] chunk = (packed.isEmpty() ? "" : packed.substring(position, position + chunkLength)).toCharArray(); // the packed table was emptied: it reads ""
         int chunkSize = chunk.length;
         int index = 0;
         int limit = chunkSize;
         char[] chars = chunk;
         // seed is never reassigned, so the XOR mask for a character is always seed ^ salt.
         // Because seed is non-zero, the inner loop decodes one character per pass before state
         // returns to 1 for the bounds check.
         int seed = 78;
         int state;
         if (chunkSize == 1) {
            state = 0;
         } else {
            state = 1;
         }
         while (true) {
            if (state == 0) {
               int mask = seed;
               char[] target = chars;
               int at = index;
               while (true) {
                  char[] dest = target;
                  int destIndex = at;
                  int destMask = mask;
                  char current = target[at];
                  int salt;
                  // The salt cycles with a period of 7 over the character index: characters 0 and
                  // 7 share salt 69, and characters 1 and 8 share salt 96.
                  switch (index % 7) {
                     case 0:
                        salt = 69;
                        break;
                     case 1:
                        salt = 96;
                        break;
                     case 2:
                        salt = 56;
                        break;
                     case 3:
                        salt = 110;
                        break;
                     case 4:
                        salt = 37;
                        break;
                     case 5:
                        salt = 119;
                        break;
                     default:
                        salt = 49;
                        break;
                  }
                  // Each character is XORed in place with seed ^ salt, so chars holds the decoded
                  // text once index reaches the chunk length. At index 2, for example, the mask is
                  // 78 ^ 56 = 118.
                  dest[destIndex] = (char) (current ^ (destMask ^ salt));
                  index++;
                  if (seed != 0) {
                     break;
                  }
                  mask = seed;
                  target = chars;
                  at = seed;
               }
               state = 1;
               continue;
            }
            // When every character of the chunk is done, the text is interned and stored at the
            // next table slot. count only grows, so slots fill in chunk order.
            if (limit <= index) {
               String decoded = new String(chars).intern();
               table[count++] = decoded;
               // position first skips past the chunk just decoded. If it is still inside packed,
               // the character there becomes the next chunk length, and the outer loop then
               // advances position by one more to start just after it.
               if ((position += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(position);
                  break;
               }
               encodedStrings = table;
               decodedStrings = new String[2];
               boolean disabled;
               try {
                  // desiredAssertionStatus reports whether assertions would be enabled for
                  // DigestSupport if it were initialized now. The negation is stored, so true
                  // means assertions are off.
                  disabled = !DigestSupport.class.desiredAssertionStatus();
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
               assertionsDisabled = disabled;
               // Created last. A new byte array starts with all 128 entries 0.
               deckards_cane = new byte[128];
               break chunks;
            }
            state = 0;
         }
      }
   }

   /**
    * Returns its argument unchanged. Each throw unwrap(e) in this class therefore rethrows the
    * very exception that was caught, keeping its type, message and stack trace.
    */
   private static IllegalArgumentException unwrap(IllegalArgumentException e) {
      return e;
   }

   /**
    * Returns the cached text for a slot, decoding it on first use. id and mask pick the slot, and
    * key and mask seed the two running keys. The first character of the stored text picks a base
    * from a 256-entry table, and the decoded string is interned and cached.
    */
   private static String decodeString(int id, int key, int mask) {
      // The slot is id ^ mask ^ 0x6966 cut to 16 bits, so equal id ^ mask values always reach the
      // same slot in both arrays.
      int slot = (id ^ mask ^ 0x6966) & 0xffff;
      if (decodedStrings[slot] == null) {
         if (encodedStrings[slot] == null || encodedStrings[slot].isEmpty()) return ""; // an emptied entry reads ""
         char[] chars = encodedStrings[slot].toCharArray();
         int base;
         // Only the low 8 bits of the first stored character choose the base. The default arm
         // covers value 255, so every first character yields a base.
         switch (chars[0] & 0xff) {
            case 0: base = 54; break;
            case 1: base = 44; break;
            case 2: base = 221; break;
            case 3: base = 114; break;
            case 4: base = 99; break;
            case 5: base = 126; break;
            case 6: base = 215; break;
            case 7: base = 57; break;
            case 8: base = 243; break;
            case 9: base = 136; break;
            case 10: base = 104; break;
            case 11: base = 129; break;
            case 12: base = 102; break;
            case 13: base = 39; break;
            case 14: base = 2; break;
            case 15: base = 84; break;
            case 16: base = 93; break;
            case 17: base = 3; break;
            case 18: base = 161; break;
            case 19: base = 196; break;
            case 20: base = 27; break;
            case 21: base = 107; break;
            case 22: base = 185; break;
            case 23: base = 5; break;
            case 24: base = 201; break;
            case 25: base = 178; break;
            case 26: base = 173; break;
            case 27: base = 95; break;
            case 28: base = 180; break;
            case 29: base = 11; break;
            case 30: base = 61; break;
            case 31: base = 156; break;
            case 32: base = 252; break;
            case 33: base = 85; break;
            case 34: base = 120; break;
            case 35: base = 108; break;
            case 36: base = 110; break;
            case 37: base = 218; break;
            case 38: base = 74; break;
            case 39: base = 208; break;
            case 40: base = 199; break;
            case 41: base = 101; break;
            case 42: base = 79; break;
            case 43: base = 124; break;
            case 44: base = 22; break;
            case 45: base = 225; break;
            case 46: base = 63; break;
            case 47: base = 207; break;
            case 48: base = 36; break;
            case 49: base = 175; break;
            case 50: base = 51; break;
            case 51: base = 92; break;
            case 52: base = 179; break;
            case 53: base = 21; break;
            case 54: base = 203; break;
            case 55: base = 98; break;
            case 56: base = 197; break;
            case 57: base = 58; break;
            case 58: base = 86; break;
            case 59: base = 90; break;
            case 60: base = 231; break;
            case 61: base = 9; break;
            case 62: base = 147; break;
            case 63: base = 122; break;
            case 64: base = 200; break;
            case 65: base = 251; break;
            case 66: base = 82; break;
            case 67: base = 210; break;
            case 68: base = 68; break;
            case 69: base = 150; break;
            case 70: base = 183; break;
            case 71: base = 23; break;
            case 72: base = 8; break;
            case 73: base = 146; break;
            case 74: base = 141; break;
            case 75: base = 149; break;
            case 76: base = 46; break;
            case 77: base = 169; break;
            case 78: base = 97; break;
            case 79: base = 77; break;
            case 80: base = 87; break;
            case 81: base = 138; break;
            case 82: base = 75; break;
            case 83: base = 181; break;
            case 84: base = 13; break;
            case 85: base = 66; break;
            case 86: base = 246; break;
            case 87: base = 116; break;
            case 88: base = 224; break;
            case 89: base = 83; break;
            case 90: base = 228; break;
            case 91: base = 71; break;
            case 92: base = 24; break;
            case 93: base = 106; break;
            case 94: base = 121; break;
            case 95: base = 41; break;
            case 96: base = 189; break;
            case 97: base = 164; break;
            case 98: base = 7; break;
            case 99: base = 155; break;
            case 100: base = 163; break;
            case 101: base = 96; break;
            case 102: base = 16; break;
            case 103: base = 73; break;
            case 104: base = 247; break;
            case 105: base = 158; break;
            case 106: base = 105; break;
            case 107: base = 250; break;
            case 108: base = 241; break;
            case 109: base = 88; break;
            case 110: base = 176; break;
            case 111: base = 191; break;
            case 112: base = 78; break;
            case 113: base = 226; break;
            case 114: base = 148; break;
            case 115: base = 190; break;
            case 116: base = 55; break;
            case 117: base = 188; break;
            case 118: base = 119; break;
            case 119: base = 233; break;
            case 120: base = 174; break;
            case 121: base = 239; break;
            case 122: base = 60; break;
            case 123: base = 157; break;
            case 124: base = 171; break;
            case 125: base = 112; break;
            case 126: base = 135; break;
            case 127: base = 4; break;
            case 128: base = 33; break;
            case 129: base = 89; break;
            case 130: base = 242; break;
            case 131: base = 28; break;
            case 132: base = 32; break;
            case 133: base = 236; break;
            case 134: base = 15; break;
            case 135: base = 254; break;
            case 136: base = 10; break;
            case 137: base = 70; break;
            case 138: base = 177; break;
            case 139: base = 111; break;
            case 140: base = 67; break;
            case 141: base = 117; break;
            case 142: base = 31; break;
            case 143: base = 127; break;
            case 144: base = 151; break;
            case 145: base = 118; break;
            case 146: base = 168; break;
            case 147: base = 137; break;
            case 148: base = 195; break;
            case 149: base = 204; break;
            case 150: base = 227; break;
            case 151: base = 50; break;
            case 152: base = 91; break;
            case 153: base = 219; break;
            case 154: base = 64; break;
            case 155: base = 220; break;
            case 156: base = 162; break;
            case 157: base = 1; break;
            case 158: base = 234; break;
            case 159: base = 202; break;
            case 160: base = 72; break;
            case 161: base = 17; break;
            case 162: base = 43; break;
            case 163: base = 94; break;
            case 164: base = 6; break;
            case 165: base = 140; break;
            case 166: base = 142; break;
            case 167: base = 154; break;
            case 168: base = 109; break;
            case 169: base = 198; break;
            case 170: base = 184; break;
            case 171: base = 182; break;
            case 172: base = 160; break;
            case 173: base = 69; break;
            case 174: base = 30; break;
            case 175: base = 139; break;
            case 176: base = 113; break;
            case 177: base = 130; break;
            case 178: base = 172; break;
            case 179: base = 167; break;
            case 180: base = 244; break;
            case 181: base = 238; break;
            case 182: base = 248; break;
            case 183: base = 222; break;
            case 184: base = 217; break;
            case 185: base = 42; break;
            case 186: base = 18; break;
            case 187: base = 81; break;
            case 188: base = 80; break;
            case 189: base = 62; break;
            case 190: base = 123; break;
            case 191: base = 14; break;
            case 192: base = 213; break;
            case 193: base = 65; break;
            case 194: base = 187; break;
            case 195: base = 212; break;
            case 196: base = 216; break;
            case 197: base = 125; break;
            case 198: base = 253; break;
            case 199: base = 209; break;
            case 200: base = 235; break;
            case 201: base = 193; break;
            case 202: base = 186; break;
            case 203: base = 165; break;
            case 204: base = 29; break;
            case 205: base = 49; break;
            case 206: base = 59; break;
            case 207: base = 245; break;
            case 208: base = 159; break;
            case 209: base = 153; break;
            case 210: base = 240; break;
            case 211: base = 40; break;
            case 212: base = 20; break;
            case 213: base = 194; break;
            case 214: base = 19; break;
            case 215: base = 144; break;
            case 216: base = 37; break;
            case 217: base = 35; break;
            case 218: base = 56; break;
            case 219: base = 145; break;
            case 220: base = 48; break;
            case 221: base = 192; break;
            case 222: base = 232; break;
            case 223: base = 0; break;
            case 224: base = 52; break;
            case 225: base = 115; break;
            case 226: base = 255; break;
            case 227: base = 223; break;
            case 228: base = 12; break;
            case 229: base = 38; break;
            case 230: base = 131; break;
            case 231: base = 229; break;
            case 232: base = 134; break;
            case 233: base = 128; break;
            case 234: base = 211; break;
            case 235: base = 166; break;
            case 236: base = 249; break;
            case 237: base = 76; break;
            case 238: base = 25; break;
            case 239: base = 230; break;
            case 240: base = 53; break;
            case 241: base = 103; break;
            case 242: base = 45; break;
            case 243: base = 133; break;
            case 244: base = 100; break;
            case 245: base = 47; break;
            case 246: base = 26; break;
            case 247: base = 237; break;
            case 248: base = 132; break;
            case 249: base = 152; break;
            case 250: base = 34; break;
            case 251: base = 170; break;
            case 252: base = 205; break;
            case 253: base = 143; break;
            case 254: base = 214; break;
            default: base = 206; break;
         }
         int shift = base;
         int mixed;
         // evenKey is the low byte of key ^ mask minus base, brought back into 0..255 by adding
         // 256 when negative. A low byte of 10 with base 30 gives 236.
         int evenKey = ((mixed = key ^ mask) & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }
         // oddKey does the same with the second byte of key ^ mask, bits 8 to 15.
         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Characters at even positions use evenKey and those at odd positions use oddKey. After
         // each character, the key it used is rotated right by 3 within 8 bits and XORed with the
         // decoded character, so every later character depends on all earlier ones of the same
         // parity. For example, a key of 0x12 rotates to 0x42 before the XOR.
         for (int position = 0; position < chars.length; position++) {
            int parity = position % 2;
            int at = position;
            char current = chars[at];
            if (parity == 0) {
               chars[at] = (char) (current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[at] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }
         // The decoded text is interned before caching, so equal decoded strings share one
         // instance.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   /**
    * Rethrows any Throwable without wrapping. The unchecked cast to T is erased at run time, so
    * the compiler treats the throw as unchecked while the original object, checked or not,
    * propagates. The RuntimeException return type lets callers write throw sneakyThrow(t), so the
    * compiler sees that path end.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
