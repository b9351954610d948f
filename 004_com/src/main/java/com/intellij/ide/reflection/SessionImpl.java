/*
 * Binds a remote setting to a session. The constructor derives sub-keys from one long key by XOR
 * with fixed constants, passes them with the text to static methods resolved through
 * ModelReflection, stores the two boolean results, and hands super either the text or null.
 * scheduleInit either returns early, delegates to the superclass implementation through
 * superScheduleInit, or obtains a ManagerImpl and a CheckResult through reflected fields and
 * methods and, when the check fails, passes refreshState as a Runnable to a reflected method on
 * the Application. Message strings come from a seven-slot table that decodeString decodes on first
 * use and caches. The methods that call through reflection unwrap InvocationTargetException and
 * pass any Throwable out through rethrow without declaring it.
 */
package com.intellij.ide.reflection;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.Commands;
import com.intellij.ide.coroutines.Descriptor;
import com.intellij.ide.coroutines.ManagerImpl;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ModelReflection;
import org.jetbrains.annotations.NotNull;

final class SessionImpl extends RemoteSettingsBinding {
   /**
    * Session given to the constructor; it is also passed to the superclass constructor, so both
    * levels refer to the same object.
    */
   private final LicensingSession owner;
   /**
    * Boolean result of the first reflected check on the constructor's text, made with the
    * three-part split of key ^ 0x7633ea9f4b23L; it is fixed once the constructor finishes.
    */
   private final boolean enabled;
   /**
    * Boolean result of the second reflected check on the constructor's text, made with the whole
    * key ^ 0x74203ba757f8L rather than a split key.
    */
   private final boolean visible;
   /**
    * Seven encoded entries filled once by the static initializer; decodeString reads them by slot
    * and never changes them.
    */
   private static final String[] encodedStrings;
   /**
    * Cache parallel to encodedStrings with the same seven slots; a slot stays null until
    * decodeString first decodes the matching entry and then holds the interned result.
    */
   private static final String[] decodedStrings;

   // Unpacks the encoded string table used by decodeString.
   static {
      // Seven slots, the same size as decodedStrings, so a slot number valid in one table is valid
      // in the other; count is the next slot to fill and grows by one per finished chunk.
      String[] decoded = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      // Length of the first chunk, which has no length character in front of it; every later
      // chunk's length is read from the character just before that chunk.
      char chunkLength = ')';
      // Starts at -1 because the offset is advanced by one before each substring, so the first
      // chunk starts at index 0 and each later chunk starts just past its length character.
      int offset = -1;
      nextChunk: while (true) {
         if (packed.isEmpty()) { encodedStrings = decoded; decodedStrings = new String[7]; break; } // the packed table was emptied: its entries read ""
         // XOR seed for chunks from the first packed string; chunks from the second source use 89,
         // set further down.
         int seed = 101;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         // -1 routes finished chunks to the default branch of the switch below, which moves on to
         // the second source when the first runs out; 0 routes them to case 0, which ends the
         // whole loop when its source runs out.
         int state = -1;
         while (true) {
            int mode = state;
            int modeCopy = state;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int seedKey = seed;
            int finished;
            // Selects the first step: a chunk of one character goes straight to the XOR step, a
            // longer one first passes the length test, which fails at index 0 and then leads to
            // the XOR step.
            if (charCount <= 1) {
               finished = 0;
            } else {
               finished = 1;
            }
            while (true) {
               if (finished != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int seedCopy = seedKey;
                  limit = limitCopy;
                  // Once index reaches the chunk length, every character has been XORed in place,
                  // so the buffer is turned into the stored entry.
                  if (limitCopy <= index) {
                     // Interned so equal entries share one String instance.
                     String value = new String(buffer).intern();
                     int limitSnapshot = limit;
                     switch (mode) {
                        case 0:
                           decoded[count++] = value;
                           // Moves past the chunk to its trailing length character; when that
                           // position is inside the packed string the next chunk's length is read
                           // there.
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           // The table is published only after the last chunk is stored, and
                           // decodedStrings is created empty at the same moment so its slots
                           // match.
                           encodedStrings = decoded;
                           decodedStrings = new String[7];
                           break nextChunk;
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue nextChunk;
                           }
                           // The first source is used up, so the packed string, its length, the
                           // first chunk length and the offset are reset for a second source; the
                           // lines after the switch then load its first chunk.
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u0017';
                           offset = -1;
                           break;
                     }
                     // Second-source chunks use seed 89 and state 0, so their completion goes
                     // through case 0, which is the branch that ends the loop.
                     seed = 89;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     state = 0;
                     break;
                  }
                  finished = 0;
                  continue;
               }
               int keyCopy = seedKey;
               char[] target = buffer;
               int position = index;
               while (true) {
                  char[] targetChars = target;
                  int targetIndex = position;
                  int keyValue = keyCopy;
                  char current = target[position];
                  int mask;
                  // The mask cycles with the character position in steps of seven: positions 0, 7,
                  // 14 and so on all use the case 0 mask.
                  switch (index % 7) {
                     case 0:
                        mask = 16;
                        break;
                     case 1:
                        mask = 5;
                        break;
                     case 2:
                        mask = 87;
                        break;
                     case 3:
                        mask = 124;
                        break;
                     case 4:
                        mask = 51;
                        break;
                     case 5:
                        mask = 23;
                        break;
                     default:
                        mask = 14;
                        break;
                  }
                  // Each character is XORed with the seed combined with the positional mask; for
                  // example, position 0 of a first-source chunk uses 101 ^ 16 = 117. XOR is its
                  // own inverse, so applying the same key to the result restores the input.
                  targetChars[targetIndex] = (char) (current ^ (keyValue ^ mask));
                  index++;
                  // The seed is nonzero for both sources, so after one character this break always
                  // returns to the length test.
                  if (seedKey != 0) {
                     finished = 1;
                     break;
                  }
                  keyCopy = seedKey;
                  target = buffer;
                  position = seedKey;
               }
            }
         }
      }
   }

   /**
    * Builds the binding, evaluates the text through two reflected checks and records them in
    * enabled and visible. key packs the inputs for all derived keys; itemDefinition and mode must
    * be non-null or an IllegalArgumentException is thrown.
    */
   SessionImpl(LicensingSession owner, String id, @NotNull ActionTarget targetObject, @NotNull Commands.ItemDescriptor itemDefinition, Commands.Mode mode, @NlsContexts.DetailedDescription Descriptor messageText, long key, String text) {
      // The superclass call must come first, so the null checks below run only after it.
      // matchesFilter receives key ^ 0x396a26bfe2deL split into its top 16 bits as a short, the
      // next 16 bits as a char and the low 32 bits as an int; when it returns true super receives
      // null in place of text.
      super(owner, id, targetObject, itemDefinition, key ^ 0x556ac13ecc43L, mode, messageText, matchesFilter((short)((key ^ 0x396a26bfe2deL) >>> 48), (char)((key ^ 0x396a26bfe2deL) << 16 >>> 48), text, (int)((key ^ 0x396a26bfe2deL) << 32 >>> 32)) ? null : text);
      this.owner = owner;
      // Argument index 0 tells throwFormatted to describe itemDefinition.
      if (itemDefinition == null) {
         throwFormatted(0);
      }

      // Argument index 1 makes throwFormatted take its other message branch when strict.
      if (mode == null) {
         throwFormatted(1);
      }

      try {
         // For a derived key 0x0001000200000003 the split gives patternHigh 1, patternMiddle 2 and
         // patternLow 3; matchesFilter reassembles the same three parts into the original long.
         long patternKey = key ^ 0x7633ea9f4b23L;
         int patternHigh = (int) (patternKey >>> 48);
         int patternMiddle = (int) (patternKey << 16 >>> 48);
         int patternLow = (int) (patternKey << 32 >>> 32);
         long nameKey = key ^ 0x74203ba757f8L;
         Object[] patternArgs = ModelReflection.args((short) patternHigh, (char) patternMiddle, text, patternLow);
         // The method id together with the caller's key picks the method to call; it is invoked
         // with a null receiver, so it has to be static.
         Method patternMethod = ModelReflection.method(-8217855529242992072L, key);
         boolean patternMatched;
         try {
            patternMatched = (Boolean) patternMethod.invoke(null, patternArgs);
         } catch (InvocationTargetException ex) {
            // The reflected method's own exception is thrown in place of the
            // InvocationTargetException wrapper, so callers see the original failure type.
            throw ex.getTargetException();
         }
         this.enabled = patternMatched;
         // Unlike the first check, this one passes the derived key whole, without splitting it.
         Object[] nameArgs = ModelReflection.args(nameKey, text);
         Method nameMethod = ModelReflection.method(-8217778029083010480L, key);
         boolean nameMatched;
         try {
            nameMatched = (Boolean) nameMethod.invoke(null, nameArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         this.visible = nameMatched;
      } catch (Throwable undeclared) {
         // Any Throwable, checked ones included, leaves the constructor unchanged; rethrow lets it
         // pass without a throws clause.
         throw rethrow(undeclared);
      }
   }

   /**
    * Decides whether to run the superclass initialization now or to schedule refreshState.
    * Outcomes: a bypass returns at once; settings true goes to super with true; otherwise two
    * boolean fields of this are read, and when both are false super runs with false. When either
    * is true, a manager and a CheckResult are obtained, and a passing check leads to super with
    * false while a failing one schedules refreshState on the Application and returns without
    * calling super.
    */
   @Override
   public void scheduleInit(boolean settings, long key) {
      try {
         // Each call gets its own key, the caller's key XORed with a fixed constant, so no two
         // reflected calls share a key; superKey equals key, since XOR with 0 leaves it unchanged.
         long fetchKey = key ^ 0x7afe6aae657dL;
         long createKey = key ^ 0x59c0f11dcf5cL;
         long buildKey = key ^ 0x487a29e62640L;
         long checkKey = key ^ 0x2b063d18cfc5L;
         long superKey = key ^ 0L;
         // Read once and reused at every test below, so all branches see the same value during one
         // call.
         boolean bypass = ControlFlags.isBypassed();
         RemoteSettingsBinding receiver;
         boolean flag;
         invokeSuper: {
            takeArgument: {
               takeThis: {
                  IllegalArgumentException fourthFailure;
                  IllegalArgumentException lastFailure;
                  fourthError: {
                     IllegalArgumentException thirdFailure;
                     thirdError: {
                        IllegalArgumentException secondFailure;
                        secondError: {
                           IllegalArgumentException firstFailure;
                           firstError: {
                              try {
                                 // A bypass returns before anything else, so neither the
                                 // superclass method nor refreshState runs.
                                 if (bypass) {
                                    return;
                                 }
                                 // With settings true the whole check is skipped: control reaches
                                 // the end of the takeThis block, where receiver becomes this and
                                 // flag becomes true for the superclass call.
                                 if (settings) {
                                    break takeThis;
                                 }
                              } catch (IllegalArgumentException ex) {
                                 try {
                                    throw wrapError(ex);
                                 } catch (IllegalArgumentException inner) {
                                    firstFailure = inner;
                                    break firstError;
                                 }
                              }
                              Object target;
                              InvocationTargetException invokeError;
                              haveManager: {
                                 readManager: {
                                    fromThis: {
                                       try {
                                          try {
                                             // With a negative key, the manager read is skipped
                                             // and this itself becomes the object that is cast to
                                             // ManagerImpl below.
                                             target = this;
                                             if (key < 0L) {
                                                break haveManager;
                                             }
                                             if (bypass || key < 0L) {
                                                break readManager;
                                             }
                                          } catch (IllegalArgumentException ex) {
                                             firstFailure = ex;
                                             break firstError;
                                          }
                                          // First boolean field of this; when true, the second
                                          // field is not read and the manager is fetched at once.
                                          if (ModelReflection.field(1202633070248920686L, key)
                                                .getBoolean(target)) {
                                             break fromThis;
                                          }
                                       } catch (IllegalArgumentException ex) {
                                          secondFailure = ex;
                                          break secondError;
                                       }
                                       try {
                                          try {
                                             // Set before the second field is read, so a jump to
                                             // invokeSuper or to takeArgument already has the
                                             // receiver and flag it needs.
                                             receiver = this;
                                             flag = bypass;
                                             if (key < 0L) {
                                                break invokeSuper;
                                             }
                                             if (flag) {
                                                break takeArgument;
                                             }
                                          } catch (IllegalArgumentException ex) {
                                             thirdFailure = ex;
                                             break thirdError;
                                          }
                                          // When the second boolean field is also false, the check
                                          // is skipped and super runs with settings, which is
                                          // false on this path.
                                          if (!ModelReflection.field(1202734572882856060L,
                                                key).getBoolean(receiver)) {
                                             break takeThis;
                                          }
                                       } catch (IllegalArgumentException ex) {
                                          fourthFailure = ex;
                                          break fourthError;
                                       }
                                    }
                                    // Reached when either boolean field is true; the manager is
                                    // then looked up starting from this.
                                    try {
                                       target = this;
                                    } catch (IllegalArgumentException ex) {
                                       lastFailure = ex;
                                       throw wrapError(lastFailure);
                                    }
                                 }
                                 // Walks from this to an owner object and from there to a holder;
                                 // the holder is the receiver of the fetch call that yields the
                                 // manager.
                                 Object ownerRef = ModelReflection.field(1202754201960205350L, key)
                                       .get(target);
                                 Object holder = ModelReflection.field(1423651278147867189L, key)
                                       .get(ownerRef);
                                 Object[] fetchArgs = ModelReflection.args(fetchKey);
                                 Method fetchMethod = ModelReflection.method(1435108911983086404L, key);
                                 try {
                                    // The fetch result replaces target and is cast to ManagerImpl
                                    // below, so a non-ManagerImpl result ends the method with
                                    // ClassCastException.
                                    target = fetchMethod.invoke(holder, fetchArgs);
                                 } catch (InvocationTargetException ex) {
                                    invokeError = ex;
                                    throw invokeError.getTargetException();
                                 }
                              }
                              ManagerImpl manager;
                              try {
                                 // The condition is constant false, so this throw never runs; it
                                 // only gives the surrounding catch a checked exception to handle.
                                 if (false) {
                                    throw (InvocationTargetException) null;
                                 }
                                 manager = (ManagerImpl) target;
                              } catch (InvocationTargetException ex) {
                                 invokeError = ex;
                                 throw invokeError.getTargetException();
                              }
                              CheckResult result;
                              haveResult: {
                                 defaultResult: {
                                    InvocationTargetException invokeFailure;
                                    IllegalArgumentException argumentFailure;
                                    invokeFailed: {
                                       Object payloadSource;
                                       havePayload: {
                                          try {
                                             payloadSource = manager;
                                             // A key of zero or below skips the payload call, so
                                             // the manager itself is then cast to ChannelPayload.
                                             if (key <= 0L) {
                                                break havePayload;
                                             }
                                             if (!bypass) {
                                                // A null manager leads straight to the default
                                                // CheckResult read from a static field.
                                                if (payloadSource == null) {
                                                   break defaultResult;
                                                }
                                                payloadSource = manager;
                                             }
                                          } catch (IllegalArgumentException ex) {
                                             throw wrapError(ex);
                                          }
                                          try {
                                             Object[] payloadArgs = ModelReflection.noArgs();
                                             Method payloadMethod = ModelReflection.method(1424335074886913668L,
                                                   key);
                                             Object payloadOwner = payloadSource;
                                             try {
                                                // The no-argument method is invoked on the manager
                                                // and its return value becomes the payload source; a
                                                // failure inside it is routed to invokeFailed and
                                                // rethrown unwrapped there.
                                                payloadSource = payloadMethod.invoke(payloadOwner, payloadArgs);
                                             } catch (InvocationTargetException ex) {
                                                invokeFailure = ex;
                                                break invokeFailed;
                                             }
                                          } catch (IllegalArgumentException ex) {
                                             argumentFailure = ex;
                                             throw wrapError(argumentFailure);
                                          }
                                       }
                                       try {
                                          ChannelPayload payload;
                                          try {
                                             if (false) {
                                                throw (InvocationTargetException) null;
                                             }
                                             payload = (ChannelPayload) payloadSource;
                                          } catch (InvocationTargetException ex) {
                                             invokeFailure = ex;
                                             break invokeFailed;
                                          }
                                          // A null payload leads to the default CheckResult; only
                                          // a non-null payload makes the reflected call that
                                          // builds a fresh one.
                                          if (payload != null) {
                                             // The owner field is read once as the receiver of the
                                             // result call and again to reach the holder, and the
                                             // two reads are independent of each other.
                                             Object ownerObject = ModelReflection.field(1202754201960205350L,
                                                   key).get(this);
                                             Object ownerForHolder = ModelReflection.field(1202754201960205350L,
                                                   key).get(this);
                                             Object holderObject = ModelReflection.field(1423651278147867189L,
                                                   key).get(ownerForHolder);
                                             Object[] createArgs = ModelReflection.args(createKey);
                                             Method createMethod = ModelReflection.method(1436080516776977412L,
                                                   key);
                                             Object created;
                                             try {
                                                // The create call on the holder yields the first
                                                // argument of the result call; the manager and
                                                // buildKey complete it.
                                                created = createMethod.invoke(holderObject, createArgs);
                                             } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                             }
                                             Object[] resultArgs = ModelReflection.args(created, manager,
                                                   buildKey);
                                             Method resultMethod = ModelReflection.method(1425218168330077978L,
                                                   key);
                                             try {
                                                // The built CheckResult skips the default read below
                                                // through the haveResult label.
                                                result = (CheckResult) resultMethod.invoke(ownerObject, resultArgs);
                                                break haveResult;
                                             } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                             }
                                          }
                                          break defaultResult;
                                       } catch (IllegalArgumentException ex) {
                                          argumentFailure = ex;
                                          throw wrapError(argumentFailure);
                                       }
                                    }
                                    try {
                                       // Throws the exception that the payload method itself
                                       // raised; an IllegalArgumentException among them is caught
                                       // and rethrown unchanged through wrapError.
                                       throw invokeFailure.getTargetException();
                                    } catch (IllegalArgumentException ex) {
                                       argumentFailure = ex;
                                    }
                                    throw wrapError(argumentFailure);
                                 }
                                 // Static field read with a null instance; this supplies the
                                 // CheckResult whenever there is no manager or no payload.
                                 result = (CheckResult) ModelReflection.field(1424951851069997386L, key)
                                       .get(null);
                              }
                              CheckResult checkResult = result;
                              IllegalArgumentException scheduleFailure;
                              try {
                                 // Starting from bypass, which is false on every path that reaches
                                 // here, a negative key leaves passed false and so always
                                 // schedules refreshState.
                                 boolean passed = bypass;
                                 if (key >= 0L) {
                                    if (passed) {
                                       return;
                                    }
                                    Object[] checkArgs = ModelReflection.args(checkKey);
                                    Method checkMethod = ModelReflection.method(1423908607992202742L,
                                          key);
                                    try {
                                       // The check method is called on the chosen CheckResult with
                                       // its own derived key; its Boolean result decides between
                                       // super and scheduling.
                                       passed = (Boolean) checkMethod.invoke(checkResult, checkArgs);
                                    } catch (InvocationTargetException ex) {
                                       throw ex.getTargetException();
                                    }
                                 }
                                 // A passing check runs the superclass initialization with flag
                                 // set from settings, which is false here.
                                 if (passed) {
                                    break takeThis;
                                 }
                              } catch (IllegalArgumentException ex) {
                                 try {
                                    throw wrapError(ex);
                                 } catch (IllegalArgumentException inner) {
                                    scheduleFailure = inner;
                                    throw wrapError(scheduleFailure);
                                 }
                              }
                              try {
                                 Application application = ApplicationManager.getApplication();
                                 // refreshState is wrapped as a Runnable and passed to a reflected
                                 // method on the Application; the method then returns without
                                 // calling the superclass implementation.
                                 Object[] runArgs = ModelReflection.args((Runnable) this::refreshState);
                                 Method runMethod = ModelReflection.method(1417753363942303678L, key);
                                 try {
                                    runMethod.invoke(application, runArgs);
                                    return;
                                 } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                 }
                              } catch (IllegalArgumentException ex) {
                                 scheduleFailure = ex;
                              }
                              // Only an IllegalArgumentException thrown by the scheduling step
                              // ends up here; it is rethrown unchanged.
                              throw wrapError(scheduleFailure);
                           }
                           try {
                              // This and the three blocks that follow move a caught
                              // IllegalArgumentException through the failure variables in turn;
                              // wrapError returns its argument, so the caller always receives the
                              // original exception object.
                              throw wrapError(firstFailure);
                           } catch (IllegalArgumentException ex) {
                              secondFailure = ex;
                           }
                        }
                        try {
                           throw wrapError(secondFailure);
                        } catch (IllegalArgumentException ex) {
                           thirdFailure = ex;
                        }
                     }
                     try {
                        throw wrapError(thirdFailure);
                     } catch (IllegalArgumentException ex) {
                        fourthFailure = ex;
                     }
                  }
                  try {
                     throw wrapError(fourthFailure);
                  } catch (IllegalArgumentException ex) {
                     lastFailure = ex;
                  }
                  throw wrapError(lastFailure);
               }
               // Entry point for the settings-true path and for the two skip paths above; the jump
               // to takeArgument skips this line but has already set receiver.
               receiver = this;
            }
            // The superclass method gets the caller's settings and superKey through
            // superScheduleInit.
            flag = settings;
         }
         ((SessionImpl) receiver).superScheduleInit(flag, superKey);
      } catch (Throwable undeclared) {
         // Anything thrown, checked or not, leaves the method unchanged through rethrow.
         throw rethrow(undeclared);
      }
   }

   /**
    * Reports whether the text passes a reflected pattern check or, when that fails, a reflected
    * name check, so the result is their logical OR. The key arrives as three parts that are
    * reassembled into one long before any sub-key is derived.
    */
   private static boolean matchesFilter(short high, char middle, String text, int low) {
      try {
         // Shifts undo the split: the short goes to bits 48-63, the char to bits 32-47 and the int
         // to bits 0-31. For high -1, (long) high << 48 is 0xFFFF000000000000, and the final << 32
         // >>> 32 keeps a negative low from spreading sign bits upward.
         long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
         long filterKey = key ^ 0x4f59cc20a9fdL;
         int filterHigh = (int) (filterKey >>> 48);
         int filterMiddle = (int) (filterKey << 16 >>> 48);
         int filterLow = (int) (filterKey << 32 >>> 32);
         long nameKey = key ^ 0x4d4a1d18b526L;
         // When set, the first check's answer is returned as is and the name check never runs.
         boolean bypass = ControlFlags.isBypassed();
         IllegalArgumentException failure;
         IllegalArgumentException lastFailure;
         failed: {
            boolean matched;
            try {
               Object[] patternArgs = ModelReflection.args((short) filterHigh, (char) filterMiddle, text, filterLow);
               Method patternMethod = ModelReflection.method(8010345203204489446L, key);
               try {
                  matched = (Boolean) patternMethod.invoke(null, patternArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               if (bypass) {
                  return matched;
               }
               // A match ends the method here, so the name check is not called.
               if (matched) {
                  matched = true;
                  return matched;
               }
            } catch (IllegalArgumentException ex) {
               try {
                  throw wrapError(ex);
               } catch (IllegalArgumentException inner) {
                  failure = inner;
                  break failed;
               }
            }
            try {
               try {
                  // Reached only when the pattern check failed; the name check receives nameKey
                  // whole rather than split.
                  Object[] nameArgs = ModelReflection.args(nameKey, text);
                  Method nameMethod = ModelReflection.method(8010407328404781198L, key);
                  try {
                     matched = (Boolean) nameMethod.invoke(null, nameArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  if (bypass) {
                     return matched;
                  }
               } catch (IllegalArgumentException ex) {
                  failure = ex;
                  break failed;
               }
               if (matched) {
                  matched = true;
                  return matched;
               }
               // Both checks failed.
               return false;
            } catch (IllegalArgumentException ex) {
               lastFailure = ex;
               throw wrapError(lastFailure);
            }
         }
         // A caught IllegalArgumentException is passed on unchanged through wrapError.
         try {
            throw wrapError(failure);
         } catch (IllegalArgumentException ex) {
            lastFailure = ex;
         }
         throw wrapError(lastFailure);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Calls a reflected static method with a decoded string from the table and the given text and
    * returns its Boolean result; the key is rebuilt from its three parts as in matchesFilter.
    */
   private static boolean checkPattern(short high, char middle, String text, int low) {
      try {
         long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
         // The low 32 bits of the rebuilt key take part in choosing and decoding the table entry,
         // so a different key gives a different slot or a different decoded text.
         Object[] patternArgs = ModelReflection.args(decodeString(-479322990 - 3770, 479322990 - 3578, (int) key), text);
         Method patternMethod = ModelReflection.method(-4207865388080936951L, key);
         try {
            return (Boolean) patternMethod.invoke(null, patternArgs);
         } catch (InvocationTargetException ex) {
            // The reflected method's own exception is thrown in place of its wrapper.
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Same pattern as checkPattern with a whole key: a decoded table string and the text are passed
    * to a reflected static method whose Boolean is returned.
    */
   private static boolean testName(long key, String text) {
      try {
         // Only the low 32 bits of key reach decodeString through the int cast.
         Object[] nameArgs = ModelReflection.args(decodeString(844484010 + 17240, -844484010 + -(char) -21601, (int) key),
               text);
         Method nameMethod = ModelReflection.method(-2791762644288252718L, key);
         try {
            // A null receiver means the resolved method must be static.
            return (Boolean) nameMethod.invoke(null, nameArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Pushes an update computed from this object's fields; scheduleInit passes it as a Runnable to
    * the Application when the check fails. Steps run in this order: resolve an update target from
    * the session field, fetch a state from a holder inside that session, then call the update
    * method on the target with that state.
    */
   private void refreshState() {
      try {
         // This method takes no key parameter, so every sub-key is derived from this fixed value
         // instead.
         long key = 121676241025749L;
         // Split into short, char and int the same way as the constructor's keys, since the target
         // method takes three parts rather than one long.
         long targetKey = key ^ 0x24b6d305f7f4L;
         int targetHigh = (int) (targetKey >>> 48);
         int targetMiddle = (int) (targetKey << 16 >>> 48);
         int targetLow = (int) (targetKey << 32 >>> 32);
         long stateKey = key ^ 0x2d62dcd9b4c5L;
         long updateKey = key ^ 0x17384d801d87L;
         // The same field is read again further down rather than reused, so each read sees the
         // field's value at that moment.
         Object session = ModelReflection.field(-5175667373035494213L, key).get(this);
         Object[] targetArgs = ModelReflection.args((short) targetHigh, (char) targetMiddle, targetLow);
         Method targetMethod = ModelReflection.method(-4954853929396845161L, key);
         Object updateTarget;
         try {
            // Invoked on the session object; its result is the receiver of the final update call.
            updateTarget = targetMethod.invoke(session, targetArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         Object sessionForState = ModelReflection.field(-5175667373035494213L, key).get(this);
         // The state holder is a field of the session object, not of this.
         Object stateHolder = ModelReflection.field(-4945924171707614552L, key).get(sessionForState);
         Object[] stateArgs = ModelReflection.args(stateKey);
         Method stateMethod = ModelReflection.method(-4953449803175971812L, key);
         Object state;
         try {
            // The state returned here becomes the second argument of the update call.
            state = stateMethod.invoke(stateHolder, stateArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Arguments in order: the update key, the fetched state, a constant false and a boolean
         // field read from this at call time.
         Object[] updateArgs = ModelReflection.args(updateKey, state, false,
               ModelReflection.field(-5175295848701878047L, key).getBoolean(this));
         Method updateMethod = ModelReflection.method(-4948616203133667954L, key);
         try {
            // Any exception from the update is unwrapped and passes out of the Runnable through
            // rethrow.
            updateMethod.invoke(updateTarget, updateArgs);
            return;
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Always ends by throwing an IllegalArgumentException whose message is formatted from table
    * strings; parameterIndex selects the first format argument when strict. Non-strict: argument 0
    * stays null. Strict with index 1: argument 0 comes from one table entry. Strict with any other
    * index: it comes from another.
    */
   private static void throwFormatted(int parameterIndex) {
      long key = 60181432310431L;
      // Read once, so the branch chosen cannot change while the message is being built.
      boolean strict = ControlFlags.isStrict();
      String format;
      Object[] formatArgs;
      formatReady: {
         IllegalArgumentException failure;
         secondArgument: {
            IllegalArgumentException firstFailure;
            failed: {
               try {
                  // The format string is decoded first, so it exists on every path that reaches
                  // String.format.
                  format = decodeString(-350612250 - -(char) -16763, 350612250 - 27654, (int) key);
                  formatArgs = new Object[3];
                  // When not strict, formatArgs[0] is never assigned and String.format receives
                  // null there.
                  if (!strict) {
                     break formatReady;
                  }
                  // Index 1 takes the alternative entry; every other index, 0 included, falls
                  // through to the default entry.
                  switch (parameterIndex) {
                     case 1:
                        break secondArgument;
                     default:
                        break;
                  }
               } catch (IllegalArgumentException ex) {
                  try {
                     throw wrapError(ex);
                  } catch (IllegalArgumentException inner) {
                     firstFailure = inner;
                     break failed;
                  }
               }
               try {
                  try {
                     // Strict default path: after this entry is stored, formatReady is left at
                     // once, so the entry at the second-argument block is not used.
                     formatArgs[0] = decodeString(-350612250 - -(char) -16764, 350612250 - (char) -9758, (int) key);
                     // strict is true whenever this line runs, so this branch is never taken.
                     if (!strict) {
                        break secondArgument;
                     }
                     break formatReady;
                  } catch (IllegalArgumentException ex) {
                     firstFailure = ex;
                  }
               } catch (IllegalArgumentException ex) {
                  failure = ex;
                  throw wrapError(failure);
               }
            }
            try {
               throw wrapError(firstFailure);
            } catch (IllegalArgumentException ex) {
               failure = ex;
               throw wrapError(failure);
            }
         }
         try {
            // Strict path for index 1: the alternative entry becomes argument 0.
            formatArgs[0] = decodeString(-350612250 - -(char) -16761, 350612250 - (char) -18818, (int) key);
            break formatReady;
         } catch (IllegalArgumentException ex) {
            failure = ex;
         }
         throw wrapError(failure);
      }
      // Arguments 1 and 2 come from fixed entries that every path fills.
      formatArgs[1] = decodeString(-350612250 - -(char) -16762, 350612250 - (char) -27605, (int) key);
      formatArgs[2] = decodeString(-350612250 - -(char) -16759, 350612250 - (char) -5955, (int) key);
      // String.format applies the format to all three arguments; a null argument 0 is formatted as
      // an ordinary null value.
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
   }

   /**
    * Returns the exception it is given, so throw wrapError(ex) throws the same exception object
    * with its original stack trace.
    */
   private static IllegalArgumentException wrapError(IllegalArgumentException error) {
      return error;
   }

   // Decodes and caches the string table entry selected by the given keys.
   private static String decodeString(int index, int seed, int key) {
      // Only the low 16 bits of the XOR are kept, so slot lies in 0..65535, but the tables hold
      // seven entries; callers must pick values that give 0..6, otherwise the array access throws
      // ArrayIndexOutOfBoundsException.
      int slot = (index ^ key ^ 0xffffc9f6) & 0xffff;
      if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
      // Decoding happens once per slot; later calls return the cached value regardless of seed and
      // key.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The low byte of the first encoded character picks an offset from the table below; any
         // byte from 255 upward takes the default.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 186;
               break;
            case 1:
               shift = 122;
               break;
            case 2:
               shift = 216;
               break;
            case 3:
               shift = 93;
               break;
            case 4:
               shift = 4;
               break;
            case 5:
               shift = 84;
               break;
            case 6:
               shift = 41;
               break;
            case 7:
               shift = 31;
               break;
            case 8:
               shift = 181;
               break;
            case 9:
               shift = 9;
               break;
            case 10:
               shift = 37;
               break;
            case 11:
               shift = 139;
               break;
            case 12:
               shift = 91;
               break;
            case 13:
               shift = 250;
               break;
            case 14:
               shift = 28;
               break;
            case 15:
               shift = 190;
               break;
            case 16:
               shift = 230;
               break;
            case 17:
               shift = 221;
               break;
            case 18:
               shift = 150;
               break;
            case 19:
               shift = 108;
               break;
            case 20:
               shift = 187;
               break;
            case 21:
               shift = 153;
               break;
            case 22:
               shift = 112;
               break;
            case 23:
               shift = 67;
               break;
            case 24:
               shift = 30;
               break;
            case 25:
               shift = 159;
               break;
            case 26:
               shift = 197;
               break;
            case 27:
               shift = 97;
               break;
            case 28:
               shift = 237;
               break;
            case 29:
               shift = 116;
               break;
            case 30:
               shift = 219;
               break;
            case 31:
               shift = 229;
               break;
            case 32:
               shift = 117;
               break;
            case 33:
               shift = 39;
               break;
            case 34:
               shift = 24;
               break;
            case 35:
               shift = 169;
               break;
            case 36:
               shift = 180;
               break;
            case 37:
               shift = 192;
               break;
            case 38:
               shift = 176;
               break;
            case 39:
               shift = 179;
               break;
            case 40:
               shift = 149;
               break;
            case 41:
               shift = 38;
               break;
            case 42:
               shift = 223;
               break;
            case 43:
               shift = 243;
               break;
            case 44:
               shift = 111;
               break;
            case 45:
               shift = 127;
               break;
            case 46:
               shift = 99;
               break;
            case 47:
               shift = 236;
               break;
            case 48:
               shift = 217;
               break;
            case 49:
               shift = 51;
               break;
            case 50:
               shift = 52;
               break;
            case 51:
               shift = 106;
               break;
            case 52:
               shift = 191;
               break;
            case 53:
               shift = 138;
               break;
            case 54:
               shift = 231;
               break;
            case 55:
               shift = 125;
               break;
            case 56:
               shift = 89;
               break;
            case 57:
               shift = 83;
               break;
            case 58:
               shift = 1;
               break;
            case 59:
               shift = 85;
               break;
            case 60:
               shift = 65;
               break;
            case 61:
               shift = 81;
               break;
            case 62:
               shift = 165;
               break;
            case 63:
               shift = 201;
               break;
            case 64:
               shift = 182;
               break;
            case 65:
               shift = 69;
               break;
            case 66:
               shift = 119;
               break;
            case 67:
               shift = 141;
               break;
            case 68:
               shift = 55;
               break;
            case 69:
               shift = 19;
               break;
            case 70:
               shift = 33;
               break;
            case 71:
               shift = 211;
               break;
            case 72:
               shift = 238;
               break;
            case 73:
               shift = 220;
               break;
            case 74:
               shift = 232;
               break;
            case 75:
               shift = 44;
               break;
            case 76:
               shift = 63;
               break;
            case 77:
               shift = 151;
               break;
            case 78:
               shift = 146;
               break;
            case 79:
               shift = 253;
               break;
            case 80:
               shift = 2;
               break;
            case 81:
               shift = 25;
               break;
            case 82:
               shift = 225;
               break;
            case 83:
               shift = 98;
               break;
            case 84:
               shift = 158;
               break;
            case 85:
               shift = 184;
               break;
            case 86:
               shift = 200;
               break;
            case 87:
               shift = 60;
               break;
            case 88:
               shift = 102;
               break;
            case 89:
               shift = 174;
               break;
            case 90:
               shift = 21;
               break;
            case 91:
               shift = 68;
               break;
            case 92:
               shift = 152;
               break;
            case 93:
               shift = 45;
               break;
            case 94:
               shift = 160;
               break;
            case 95:
               shift = 88;
               break;
            case 96:
               shift = 247;
               break;
            case 97:
               shift = 101;
               break;
            case 98:
               shift = 114;
               break;
            case 99:
               shift = 240;
               break;
            case 100:
               shift = 199;
               break;
            case 101:
               shift = 105;
               break;
            case 102:
               shift = 11;
               break;
            case 103:
               shift = 53;
               break;
            case 104:
               shift = 26;
               break;
            case 105:
               shift = 162;
               break;
            case 106:
               shift = 79;
               break;
            case 107:
               shift = 124;
               break;
            case 108:
               shift = 226;
               break;
            case 109:
               shift = 136;
               break;
            case 110:
               shift = 164;
               break;
            case 111:
               shift = 235;
               break;
            case 112:
               shift = 204;
               break;
            case 113:
               shift = 233;
               break;
            case 114:
               shift = 109;
               break;
            case 115:
               shift = 135;
               break;
            case 116:
               shift = 134;
               break;
            case 117:
               shift = 62;
               break;
            case 118:
               shift = 58;
               break;
            case 119:
               shift = 194;
               break;
            case 120:
               shift = 3;
               break;
            case 121:
               shift = 161;
               break;
            case 122:
               shift = 40;
               break;
            case 123:
               shift = 100;
               break;
            case 124:
               shift = 154;
               break;
            case 125:
               shift = 234;
               break;
            case 126:
               shift = 32;
               break;
            case 127:
               shift = 82;
               break;
            case 128:
               shift = 178;
               break;
            case 129:
               shift = 43;
               break;
            case 130:
               shift = 167;
               break;
            case 131:
               shift = 56;
               break;
            case 132:
               shift = 137;
               break;
            case 133:
               shift = 7;
               break;
            case 134:
               shift = 76;
               break;
            case 135:
               shift = 128;
               break;
            case 136:
               shift = 144;
               break;
            case 137:
               shift = 80;
               break;
            case 138:
               shift = 23;
               break;
            case 139:
               shift = 123;
               break;
            case 140:
               shift = 196;
               break;
            case 141:
               shift = 17;
               break;
            case 142:
               shift = 212;
               break;
            case 143:
               shift = 145;
               break;
            case 144:
               shift = 47;
               break;
            case 145:
               shift = 163;
               break;
            case 146:
               shift = 92;
               break;
            case 147:
               shift = 22;
               break;
            case 148:
               shift = 142;
               break;
            case 149:
               shift = 18;
               break;
            case 150:
               shift = 103;
               break;
            case 151:
               shift = 171;
               break;
            case 152:
               shift = 94;
               break;
            case 153:
               shift = 13;
               break;
            case 154:
               shift = 115;
               break;
            case 155:
               shift = 183;
               break;
            case 156:
               shift = 156;
               break;
            case 157:
               shift = 74;
               break;
            case 158:
               shift = 172;
               break;
            case 159:
               shift = 8;
               break;
            case 160:
               shift = 90;
               break;
            case 161:
               shift = 205;
               break;
            case 162:
               shift = 46;
               break;
            case 163:
               shift = 5;
               break;
            case 164:
               shift = 73;
               break;
            case 165:
               shift = 72;
               break;
            case 166:
               shift = 48;
               break;
            case 167:
               shift = 133;
               break;
            case 168:
               shift = 12;
               break;
            case 169:
               shift = 255;
               break;
            case 170:
               shift = 113;
               break;
            case 171:
               shift = 173;
               break;
            case 172:
               shift = 168;
               break;
            case 173:
               shift = 227;
               break;
            case 174:
               shift = 14;
               break;
            case 175:
               shift = 254;
               break;
            case 176:
               shift = 188;
               break;
            case 177:
               shift = 71;
               break;
            case 178:
               shift = 27;
               break;
            case 179:
               shift = 241;
               break;
            case 180:
               shift = 193;
               break;
            case 181:
               shift = 15;
               break;
            case 182:
               shift = 104;
               break;
            case 183:
               shift = 126;
               break;
            case 184:
               shift = 95;
               break;
            case 185:
               shift = 185;
               break;
            case 186:
               shift = 218;
               break;
            case 187:
               shift = 59;
               break;
            case 188:
               shift = 228;
               break;
            case 189:
               shift = 0;
               break;
            case 190:
               shift = 210;
               break;
            case 191:
               shift = 213;
               break;
            case 192:
               shift = 42;
               break;
            case 193:
               shift = 20;
               break;
            case 194:
               shift = 110;
               break;
            case 195:
               shift = 195;
               break;
            case 196:
               shift = 143;
               break;
            case 197:
               shift = 244;
               break;
            case 198:
               shift = 246;
               break;
            case 199:
               shift = 86;
               break;
            case 200:
               shift = 50;
               break;
            case 201:
               shift = 34;
               break;
            case 202:
               shift = 170;
               break;
            case 203:
               shift = 203;
               break;
            case 204:
               shift = 208;
               break;
            case 205:
               shift = 96;
               break;
            case 206:
               shift = 242;
               break;
            case 207:
               shift = 129;
               break;
            case 208:
               shift = 148;
               break;
            case 209:
               shift = 166;
               break;
            case 210:
               shift = 222;
               break;
            case 211:
               shift = 54;
               break;
            case 212:
               shift = 77;
               break;
            case 213:
               shift = 248;
               break;
            case 214:
               shift = 140;
               break;
            case 215:
               shift = 36;
               break;
            case 216:
               shift = 207;
               break;
            case 217:
               shift = 147;
               break;
            case 218:
               shift = 120;
               break;
            case 219:
               shift = 70;
               break;
            case 220:
               shift = 155;
               break;
            case 221:
               shift = 78;
               break;
            case 222:
               shift = 87;
               break;
            case 223:
               shift = 206;
               break;
            case 224:
               shift = 131;
               break;
            case 225:
               shift = 10;
               break;
            case 226:
               shift = 224;
               break;
            case 227:
               shift = 35;
               break;
            case 228:
               shift = 130;
               break;
            case 229:
               shift = 64;
               break;
            case 230:
               shift = 29;
               break;
            case 231:
               shift = 16;
               break;
            case 232:
               shift = 215;
               break;
            case 233:
               shift = 252;
               break;
            case 234:
               shift = 245;
               break;
            case 235:
               shift = 175;
               break;
            case 236:
               shift = 75;
               break;
            case 237:
               shift = 6;
               break;
            case 238:
               shift = 107;
               break;
            case 239:
               shift = 189;
               break;
            case 240:
               shift = 121;
               break;
            case 241:
               shift = 239;
               break;
            case 242:
               shift = 198;
               break;
            case 243:
               shift = 214;
               break;
            case 244:
               shift = 49;
               break;
            case 245:
               shift = 118;
               break;
            case 246:
               shift = 202;
               break;
            case 247:
               shift = 177;
               break;
            case 248:
               shift = 209;
               break;
            case 249:
               shift = 249;
               break;
            case 250:
               shift = 132;
               break;
            case 251:
               shift = 251;
               break;
            case 252:
               shift = 66;
               break;
            case 253:
               shift = 57;
               break;
            case 254:
               shift = 61;
               break;
            default:
               shift = 157;
               break;
         }
         int offset = shift;
         int mixed;
         // The low byte of seed ^ key minus the offset, wrapped into 0..255. For example, a low
         // byte of 10 with offset 37 gives -27, which becomes 229.
         int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         // The same from bits 8-15 of seed ^ key; even and odd positions therefore start from
         // independent keys.
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Every character is decoded, the first included, even though its encoded form already
         // chose the offset.
         for (int i = 0; i < chars.length; i++) {
            int parity = i % 2;
            int position = i;
            char current = chars[position];
            if (parity == 0) {
               chars[position] = (char) (current ^ evenKey);
               // The key rotates right by three within eight bits and then mixes in the decoded
               // character, so each even position depends on all earlier even ones. For key 1 the
               // rotation gives 32.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[position] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Interned so repeated lookups of a slot return one shared instance.
         decodedStrings[slot] = new String(chars).intern();
      }
      // Returns the cached value, which is non-null once the branch above has run for this slot.
      return decodedStrings[slot];
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred at each call site, where the result is thrown, so the compiler treats a
      // checked exception as unchecked; the cast is erased and the original Throwable is thrown
      // without wrapping, and the method never returns.
      throw (T) thrown;
   }

   /**
    * Gives the code in scheduleInit a way to call the superclass version through a SessionImpl
    * reference; scheduleInit itself is overridden, so calling it there would run the override
    * again.
    */
   private void superScheduleInit(boolean settings, long key) {
      super.scheduleInit(settings, key);
   }
}
