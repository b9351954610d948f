/*
 * Builds a short list of SharingOption values from formatted text, keeps a name-to-boolean flag
 * store, reports several state values, and starts an asynchronous request whose outcome is
 * reported from a completion callback. Nearly every field access and method call goes through
 * ModelReflection, which resolves a Field or Method from a constant and a 64-bit key. Each helper
 * key is a base key XORed with a constant. The constructor must run first: it fills the final
 * fields, builds the option list, pairs each option's id with false and triggers one state report.
 * String constants come from decodeString, which reads the table the static initializer fills.
 */
package com.intellij.ide.rpc;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent.NullState;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.consent2.RemoteBrowserClient;
import com.intellij.ide.coroutines.statistics.EventData;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through ModelReflection, which resolves them from numeric keys.
public final class SubscriptionTipsLoader extends AbstractPresenter implements TipsProvider {
  /**
   * Created at the very end of the static initializer, after both string arrays exist.
   * syncSubscriptionAsync takes its Logger from a static field resolved by ModelReflection, not by
   * naming this field.
   */
  private static final Logger log;

  /**
   * True when the ActionTarget returned by a reflective call on the filter equals the
   * constructor's target. It is set once, in the constructor.
   */
  private final boolean matchesCurrent;
  /**
   * Unboxed Boolean result of a second reflective call on the filter, which receives the target.
   * It is fixed at construction.
   */
  private final boolean enabled;

  @NotNull private final Executor executor;
  /**
   * The only non-final field. The constructor never assigns it by name; the RemoteBrowserClient it
   * creates is written through a field resolved by ModelReflection.
   */
  @NotNull private RemoteBrowserClient settings;
  @NotNull private final ApplicationInfoEx appInfo;

  /**
   * LinkedHashMap keeps names in first-insertion order, and putting an existing name again
   * replaces its value without moving it. It starts empty for each instance.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * The raw List returned by a reflective instance call that receives the target, the filter and a
   * derived key. Its element type is unchecked because the call's result is only cast to List.
   */
  private final List<SharingOption> items;
  /**
   * Unboxed result of a static reflective call with the target, the filter and a derived key. It
   * is assigned once, in the constructor.
   */
  private final boolean tipsAvailable;
  /**
   * Filled by the static initializer, with 22 slots. decodeString picks a slot from its arguments.
   */
  private static final String[] strings;
  /**
   * Lazy cache parallel to strings: slot i holds the decoded, interned form of strings[i] once
   * decodeString has computed it, and null before that.
   */
  private static final String[] stringCache;

  // Decodes the string table read by decodeString.
  static {
    // Room for 22 entries; count is the next slot to fill.
    String[] decoded = new String[22];
    int count = 0;
    String encoded = "";
    int length = ""
        .length();
    // Length of the first chunk, written as a char literal and used as a number. Each later
    // chunk's length is read from the packed text itself.
    char chunkLength = '5';
    // Starts one before the first chunk because the loop increments offset before slicing.
    int offset = -1;
    // XOR key for the first packed part; the reset below switches it for the second part.
    int key = 104;
    // Set when the second part begins, so the loop stops after that part's last chunk instead of
    // resetting again.
    boolean lastPart = false;
    while (true) {
      if (encoded.isEmpty()) break; // the packed table was emptied: its entries read ""
      // Steps past the length character, or from -1 to 0 on the very first chunk, so substring
      // starts at the chunk's first data character.
      offset++;
      char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // Every char of the chunk is XORed with key ^ mask, where the mask cycles through seven
      // values by position. For example, index 9 uses the mask for 9 % 7 = 2. As a do-while, the
      // loop touches at least one char, so it expects a non-empty chunk.
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 24;
            break;
          case 1:
            mask = 109;
            break;
          case 2:
            mask = 39;
            break;
          case 3:
            mask = 121;
            break;
          case 4:
            mask = 94;
            break;
          case 5:
            mask = 11;
            break;
          default:
            mask = 67;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned, so equal decoded strings share one instance; count then moves to the next free
      // slot.
      decoded[count++] = new String(chars).intern();
      // Moves offset to the character after the chunk. While that position is still inside the
      // text, that character becomes the next chunk's length and decoding continues with the same
      // key.
      if ((offset += chunkLength) < length) {
        chunkLength = encoded.charAt(offset);
        continue;
      }
      // Both packed parts have been consumed, so decoding stops.
      if (lastPart) {
        break;
      }
      // Switches to the second packed part, with its own first chunk length and key. offset
      // returns to -1 so the next pass starts at index 0.
      encoded = "";
      length = ""
          .length();
      chunkLength = '\u0015';
      offset = -1;
      key = 39;
      lastPart = true;
    }
    // Publishes the decoded table, then allocates an empty cache with the same 22 slots, and only
    // then creates the logger.
    strings = decoded;
    stringCache = new String[22];
    log = Logger.getInstance(SubscriptionTipsLoader.class);
  }

  /**
   * Takes a 64-bit key split into a short, a char and an int. Every reflective lookup in the body
   * is resolved with that key, so the three parts must be the ones the resolved members expect.
   * Any failure inside, checked or not, leaves the constructor through rethrow.
   */
  public SubscriptionTipsLoader(@NotNull ProjectContext context,
                                short keyHigh,
                                @NotNull ActionTarget target,
                                @NotNull ActionFilter filter,
                                @NotNull ConnectionInfo connection,
                                char keyMiddle,
                                @NotNull Executor executor,
                                @NotNull ApplicationInfoEx appInfo,
                                int keyLow,
                                @NotNull ActionContext actionContext) {
    // Packs the parts into one long, with keyHigh in bits 48-63, keyMiddle in bits 32-47 and
    // keyLow in bits 0-31. For keyHigh 1, keyMiddle 2 and keyLow 3 the long is 0x0001000200000003.
    // Shifting by 48 drops keyHigh's sign extension, and <<32>>>32 clears the high bits a negative
    // keyLow would set when widened. The superclass gets this long XORed with a constant.
    super(context, target, filter,
        ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x4f5f5e82c9f0L,
        connection, actionContext);
    // The same packing again, kept as the local key from which every lookup and helper key below
    // is derived.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long targetKey = key ^ 0x66f7112d03a3L;
    long enabledKey = key ^ 0x3a41b199e2aL;
    long clientKey = key ^ 0x6efc37651798L;
    // Splits clientKey back into the three widths RemoteBrowserClient takes, as the inverse of the
    // packing above: the top 16 bits, bits 32-47 through <<16>>>48, and the low 32 bits.
    int clientHigh = (int) (clientKey >>> 48);
    int clientMiddle = (int) (clientKey << 16 >>> 48);
    int clientLow = (int) (clientKey << 32 >>> 32);
    long tipsKey = key ^ 0xcfdd2eaf0c6L;
    long availabilityKey = key ^ 0x7b367c88a90aL;
    long updateKey = key ^ 0x3ec6506080caL;
    // Each reflective call below unwraps InvocationTargetException to the exception the invoked
    // code actually threw, so callers see that exception rather than the reflection wrapper. The
    // outer catch then passes it on unchanged through rethrow.
    try {
      Object[] targetArgs = ModelReflection.args(targetKey);
      Method targetMethod = ModelReflection.method(-6690524553963543236L, key);
      ActionTarget filterTarget;
      try {
        // Instance call on the filter. Its result is compared with target.equals, so a null result
        // gives false rather than an exception.
        filterTarget = (ActionTarget) targetMethod.invoke(filter, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      matchesCurrent = target.equals(filterTarget);
      Object[] enabledArgs = ModelReflection.args(enabledKey, target);
      Method enabledMethod = ModelReflection.method(-6636113100598974329L, key);
      boolean enabledValue;
      try {
        // Unboxing the returned Boolean throws NullPointerException if the call returns null, and
        // the outer catch rethrows it.
        enabledValue = (Boolean) enabledMethod.invoke(filter, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      enabled = enabledValue;
      this.executor = executor;
      // The client receives the connection, the filter, the target and the three parts of
      // clientKey. It is then written into this instance through a field resolved by
      // ModelReflection.
      RemoteBrowserClient client = new RemoteBrowserClient(connection, (short) clientHigh, filter, (char) clientMiddle,
          clientLow, target);
      ModelReflection.field(-6762051602473070643L, key).set(this, client);
      this.appInfo = appInfo;
      Object[] tipsArgs = ModelReflection.args(target, filter, tipsKey);
      Method tipsMethod = ModelReflection.method(-6762223234991457737L, key);
      List tips;
      try {
        // By this point matchesCurrent, enabled, executor, the client field and appInfo are set,
        // but items and tipsAvailable are not yet.
        tips = (List) tipsMethod.invoke(this, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      items = tips;
      ((List) ModelReflection.field(-6761960759103098353L, key).get(this))
          .forEach((Consumer<SharingOption>) item -> {
            // Consumer.accept declares no checked exceptions, so the lambda catches every
            // throwable and rethrows it unchecked.
            try {
              // Uses its own fixed lookup key. For each element of a List read from a field, it
              // takes the element's id from a no-argument call on it. It then passes that id
              // together with false to a two-argument method of an object read from another field.
              // Elements are visited in list order, so a repeated id is written more than once.
              long itemKey = 7599084442616L;
              Object selection = ModelReflection.field(-8003665257040936751L, itemKey).get(this);
              Object[] idArgs = ModelReflection.noArgs();
              Method idMethod = ModelReflection.method(-8003552735832384547L, itemKey);
              Object id;
              try {
                id = idMethod.invoke(item, idArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Boolean.valueOf(false) passes the shared Boolean.FALSE instance.
              Object[] putArgs = ModelReflection.args(id, Boolean.valueOf(false));
              Method putMethod = ModelReflection.method(-7877080536063261205L, itemKey);
              try {
                putMethod.invoke(selection, putArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
      Object[] availabilityArgs = ModelReflection.args(target, filter, availabilityKey);
      Method availabilityMethod = ModelReflection.method(-6700235222038382518L, key);
      boolean availability;
      try {
        // The null receiver means the resolved method is static. Its Boolean result, unboxed,
        // becomes tipsAvailable.
        availability = (Boolean) availabilityMethod.invoke(null, availabilityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsAvailable = availability;
      Object[] updateArgs = ModelReflection.args(updateKey);
      Method updateMethod = ModelReflection.method(-6762249544359165875L, key);
      try {
        // Last step. It is an instance call with updateKey, made only after every final field has
        // been assigned, so the called code sees all of them set.
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Sends three values, each through the same resolved instance method, which receives a status
   * object, eventKey and a value. The values are a converted form of an instance field, a count,
   * and a state. The encoding of the last two depends on flag.
   */
  private void updateSubscriptionState(long key) {
    try {
      long eventKey = key ^ 0x92280677597L;
      // Read once, so all three reports below use the same flag value.
      int flag = Flags.primary();
      Object event = ModelReflection.field(2516748459449002242L, key).get(null);
      // Reads an instance field and hands it to a static method (null receiver); the result is the
      // first reported value.
      Object[] convertArgs = ModelReflection.args(ModelReflection.field(2513727957368304325L, key).get(this));
      Method convertMethod = ModelReflection.method(2544496551411106446L, key);
      Object converted;
      try {
        converted = convertMethod.invoke(null, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ModelReflection.args(event, eventKey, converted);
      Method reportMethod = ModelReflection.method(2577686025691467923L, key);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Flags countFlag = (Flags) ModelReflection.field(2545715015377696234L, key).get(null);
      // count is 1 when the boolean field is true and 0 otherwise.
      int count = ModelReflection.field(2513923515461030125L, key).getBoolean(this) ? 1 : 0;
      Integer countValue;
      // With flag 0, a false field reports null and a true field reports 30. With any other flag,
      // the raw 0 or 1 is reported. For example, flag 0 and a true field give 30, while flag 5 and
      // a true field give 1.
      if (flag == 0) {
        if (count == 0) {
          countValue = null;
        } else {
          countValue = 30;
        }
      } else {
        countValue = count;
      }
      Object[] countArgs = ModelReflection.args(countFlag, eventKey, countValue);
      Method countMethod = ModelReflection.method(2577686025691467923L, key);
      try {
        countMethod.invoke(this, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Flags stateFlag = (Flags) ModelReflection.field(2516707125611814233L, key).get(null);
      // Rereads the same boolean field that count used. When flag is 0 and that field is false, a
      // second boolean field decides instead, so the reported state is the first field OR the
      // second. With any other flag only the first field counts.
      boolean state = ModelReflection.field(2513923515461030125L, key).getBoolean(this);
      if (flag == 0 && !state) {
        state = ModelReflection.field(2513892453391189326L, key).getBoolean(this);
      }
      Object[] stateArgs = ModelReflection.args(stateFlag, eventKey, Boolean.valueOf(state));
      Method stateMethod = ModelReflection.method(2577686025691467923L, key);
      try {
        stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * First checks a LicenseGroup, then gathers the Strings of the entries that pass a test and
   * reports one value. Under a lock, it starts one of two asynchronous requests and chains a
   * completion callback onto it. The chained future is returned. A failing group check throws at
   * once instead of returning a failed future.
   */
  @Override
  public CompletionStage<Void> syncSubscriptionAsync() {
    try {
      // Fixed base key: every lookup in this method, and each helper key XORed from it, derives
      // from this constant rather than from the constructor's key.
      long key = 90103351133253L;
      long groupKey = key ^ 0x592cf1d06a3eL;
      long checkKey = key ^ 0x1bcedbdcf7a8L;
      long reportKey = key ^ 0x1656a2b49027L;
      long stateKey = key ^ 0x47b52fdb3e06L;
      long syncKey = key ^ 0x611dd64910c9L;
      long tipsKey = key ^ 0xd4ebe633e4fL;
      // The group comes from an instance call given groupKey and a static field's value.
      Object[] groupArgs = ModelReflection.args(groupKey,
          ModelReflection.field(-4162600332948036889L, key).get(null));
      Method groupMethod = ModelReflection.method(-4176485813172586755L, key);
      Object groupResult;
      try {
        groupResult = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicenseGroup group = (LicenseGroup) groupResult;
      Object[] checkArgs = ModelReflection.args(checkKey);
      Method checkMethod = ModelReflection.method(-4164549556342129196L, key);
      boolean unavailable;
      try {
        // Unboxes the group's Boolean answer; a null answer would throw NullPointerException.
        unavailable = (Boolean) checkMethod.invoke(group, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the check reports true, the decoded message is logged at error level through a static
      // Logger field and then thrown as IllegalStateException. Nothing below runs, and no request
      // starts.
      if (unavailable) {
        String message = decodeString(-767808060 - -(char) -14161, -767808060 - -32020, (int) key);
        ((Logger) ModelReflection.field(-4084200179844926551L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }
      // From here a chain of reflective calls turns an object read from this instance into a List
      // of Strings. A no-argument call gives a map-like object, and another gives its entries. A
      // filter keeps the entries whose own no-argument call returns true, a mapping turns each
      // kept entry into a String, and a final no-argument call collects them.
      Object settingsSource = ModelReflection.field(-4084743142334081172L, key).get(this);
      Object[] mapArgs = ModelReflection.noArgs();
      Method mapMethod = ModelReflection.method(-4244128120346557845L, key);
      Object map;
      try {
        map = mapMethod.invoke(settingsSource, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] entriesArgs = ModelReflection.noArgs();
      Method entriesMethod = ModelReflection.method(-4165738429291401014L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(map, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ModelReflection.args((Predicate<Map.Entry>) entry -> {
        try {
          // Each lambda uses its own fixed lookup key, independent of the method's key.
          long entryKey = 58623705214187L;
          Object[] entryArgs = ModelReflection.noArgs();
          Method entryMethod = ModelReflection.method(-1317528359418733396L, entryKey);
          Object entryValue;
          try {
            entryValue = entryMethod.invoke(entry, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unboxing means an entry whose call returns null throws NullPointerException, which is
          // rethrown unchecked.
          return (Boolean) entryValue;
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method filterMethod = ModelReflection.method(-4209881994139068372L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(entries, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] keyArgs = ModelReflection.args((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 129010974989464L;
          Object[] entryArgs = ModelReflection.noArgs();
          Method entryMethod = ModelReflection.method(2144846023962756127L, entryKey);
          Object entryValue;
          try {
            entryValue = entryMethod.invoke(entry, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The cast throws ClassCastException if the entry's call returns something other than a
          // String.
          return (String) entryValue;
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method keyMethod = ModelReflection.method(-4214662601641436581L, key);
      Object keys;
      try {
        keys = keyMethod.invoke(filtered, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ModelReflection.noArgs();
      Method collectMethod = ModelReflection.method(-4209833771446464716L, key);
      List tips;
      try {
        // tips is built before the lock and is passed only to the second request variant below.
        tips = (List) collectMethod.invoke(keys, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reports one value: a static field as status, reportKey, and the result of a static
      // no-argument call.
      Object reportEvent = ModelReflection.field(-4167339751282714388L, key).get(null);
      Object[] valueArgs = ModelReflection.noArgs();
      Method valueMethod = ModelReflection.method(-4161925213764802205L, key);
      Object reportValue;
      try {
        reportValue = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ModelReflection.args(reportEvent, reportKey, reportValue);
      Method reportMethod = ModelReflection.method(-4146169578398419677L, key);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = ModelReflection.args(stateKey);
      Method stateMethod = ModelReflection.method(-4164298262901251291L, key);
      Object groupState;
      try {
        // Instance call on the group with stateKey; its result decides which request variant runs.
        groupState = stateMethod.invoke(group, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reference comparison: only the exact object held in the static NullState field counts, not
      // an equal copy.
      boolean nullState = groupState == (NullState) ModelReflection.field(-4178908747448211377L, key).get(null);
      CompletableFuture future;
      // Locks the ActionFilter read from this instance. Starting the request and attaching the
      // callback therefore form one step relative to other code synchronized on that same object.
      synchronized ((ActionFilter) ModelReflection.field(-4164254869766010608L, key).get(this)) {
        CompletableFuture started;
        // In the NullState case, a method on the object read from a field receives only syncKey.
        // Otherwise, a different method on the same object receives tipsKey and the tips list.
        // Either call yields the CompletableFuture that the callback is chained to.
        if (nullState) {
          Object syncTarget = ModelReflection.field(-4084065200930018633L, key).get(this);
          Object[] syncArgs = ModelReflection.args(syncKey);
          Method syncMethod = ModelReflection.method(-4123589474452049308L, key);
          try {
            started = (CompletableFuture) syncMethod.invoke(syncTarget, syncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object tipsTarget = ModelReflection.field(-4084065200930018633L, key).get(this);
          Object[] tipsArgs = ModelReflection.args(tipsKey, tips);
          Method tipsMethod = ModelReflection.method(-4123536711344034489L, key);
          try {
            started = (CompletableFuture) tipsMethod.invoke(tipsTarget, tipsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The callback receives the payload and the error. nullState was captured before the lock,
        // so it reflects the group state when this method ran, not when the future completes.
        Object[] handleArgs = ModelReflection.args((BiFunction<ChannelPayload, Throwable, Void>) (payload, error) -> {
          try {
            long handlerKey = 95662833556492L;
            long eventKey = handlerKey ^ 0x8c6c6572565L;
            long resultKey = handlerKey ^ 0x10a54dbe086eL;
            long finishKey = handlerKey ^ 0x49091890cd47L;
            long errorKey = handlerKey ^ 0x6059ec1123a9L;
            // flag selects the path. If it is non-zero and there is no error, the callback reports
            // success and returns. If it is non-zero and there is an error, it reports a result
            // built from null and then an error report. If it is zero, it goes straight to the
            // error report with whatever error holds, null included.
            int flag = Flags.secondary();
            if (flag != 0) {
              if (error == null) {
                EventData event;
                // The event recorded on success depends on which request variant ran.
                if (nullState) {
                  event = (EventData) ModelReflection.field(6812081307196357826L, handlerKey).get(null);
                } else {
                  event = (EventData) ModelReflection.field(6804961027387922584L, handlerKey).get(null);
                }
                Object[] eventArgs = ModelReflection.args(eventKey, event);
                Method eventMethod = ModelReflection.method(6806907861204725082L, handlerKey);
                try {
                  eventMethod.invoke(this, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The success result combines a status from a static field, resultKey, and the
                // payload converted by a static one-argument call.
                Object resultStatus = ModelReflection.field(6801460596855750821L, handlerKey).get(null);
                Object[] payloadArgs = ModelReflection.args(payload);
                Method payloadMethod = ModelReflection.method(6808708925369180626L, handlerKey);
                Object payloadValue;
                try {
                  payloadValue = payloadMethod.invoke(null, payloadArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = ModelReflection.args(resultStatus, resultKey, payloadValue);
                Method resultMethod = ModelReflection.method(6790546772038872426L, handlerKey);
                try {
                  resultMethod.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Final success call: finishKey, the static status field that the error report
                // also uses, and null.
                Object[] finishArgs = ModelReflection.args(finishKey,
                    ModelReflection.field(6808128272534277927L, handlerKey).get(null),
                    null);
                Method finishMethod = ModelReflection.method(6807034126394371569L, handlerKey);
                try {
                  finishMethod.invoke(this, finishArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // flag is already non-zero inside this block, so a successful completion returns
                // here and never reaches the reports below.
                if (flag != 0) {
                  return null;
                }
              }
              // Reached with a non-null error while flag is non-zero. It reports the same status
              // field as success, but the static conversion is applied to null instead of a
              // payload.
              Object failureStatus = ModelReflection.field(6801460596855750821L, handlerKey).get(null);
              Object[] emptyPayloadArgs = ModelReflection.args(null);
              Method emptyPayloadMethod = ModelReflection.method(6808708925369180626L, handlerKey);
              Object emptyPayload;
              try {
                emptyPayload = emptyPayloadMethod.invoke(null, emptyPayloadArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] failureArgs = ModelReflection.args(failureStatus, resultKey, emptyPayload);
              Method failureMethod = ModelReflection.method(6790546772038872426L, handlerKey);
              try {
                failureMethod.invoke(this, failureArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The error report runs after the report above when flag is non-zero, or directly when
            // flag is zero. A static call converts errorKey and the error, and that result is
            // reported with resultKey.
            Object errorStatus = ModelReflection.field(6808128272534277927L, handlerKey).get(null);
            Object[] errorArgs = ModelReflection.args(errorKey, error);
            Method errorMethod = ModelReflection.method(6806815922835065592L, handlerKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorReportArgs = ModelReflection.args(errorStatus, resultKey, errorValue);
            Method errorReportMethod = ModelReflection.method(6790546772038872426L, handlerKey);
            try {
              errorReportMethod.invoke(this, errorReportArgs);
              // The callback yields null for its Void result; the error is reported here, not
              // rethrown by this code.
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, ModelReflection.field(-4083982932116808686L, key).get(this));
        // Chains the callback onto the started future, with a second argument read from a field of
        // this instance. The future that call returns, not started itself, is what this method
        // returns.
        Method handleMethod = ModelReflection.method(-4162111282040290121L, key);
        try {
          future = (CompletableFuture) handleMethod.invoke(started, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stores value under flagName by passing both to a two-argument method of an object read from a
   * field chosen by key. Boolean.valueOf passes the shared TRUE or FALSE instance.
   */
  @Override
  public void setFlag(String flagName, long key, boolean value) {
    try {
      Object target = ModelReflection.field(2751425941261399571L, key).get(this);
      Object[] putArgs = ModelReflection.args(flagName, Boolean.valueOf(value));
      Method putMethod = ModelReflection.method(2624683200379679529L, key);
      try {
        putMethod.invoke(target, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isFlagSet(long key, String flagName) {
    try {
      // Boolean.TRUE.equals(value) is true only for a Boolean true. A name with no entry (a null
      // result), false, or a non-Boolean value all give false, without a NullPointerException.
      Boolean expected = Boolean.TRUE;
      Object target = ModelReflection.field(4628392937781612551L, key).get(this);
      Object[] getArgs = ModelReflection.args(flagName);
      Method getMethod = ModelReflection.method(4777590699141001887L, key);
      Object value;
      try {
        value = getMethod.invoke(target, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(value);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      // Reads a boolean field chosen by key. Field.getBoolean throws IllegalArgumentException for
      // a field that cannot be read as boolean, and that exception is rethrown unchecked.
      return ModelReflection.field(2390395478909148570L, key).getBoolean(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns zero, one or two SharingOption values, with regular always ahead of none when both
   * appear. Which ones appear depends on two boolean fields, on the subscription form id and on
   * whether subscription tips are available.
   */
  @NotNull
  private List collectTips(@NotNull ActionTarget target, @NotNull ActionFilter filter, long key) {
    try {
      long formatKey = key ^ 0x3319d78a5a41L;
      // Read once. The main paths below take flag as 0 and key as positive; other values skip
      // parts of the checks.
      int flag = Flags.primary();
      // The ids and patterns come from decodeString with the key's low 32 bits as salt. The key
      // therefore helps pick the table slot for each string.
      String regularId = decodeString(1919258010 - 10700, -1919258010 - -28092, (int) key);
      String regularFormat = decodeString(1919258010 - 10701, -1919258010 - -6399, (int) key);
      Object[] formatArgs = new Object[1];
      Object[] nameArgs = ModelReflection.args(target);
      Method nameMethod = ModelReflection.method(6037952650091831288L, key);
      String name;
      try {
        // Instance call on the filter with the target; the String it returns fills the first
        // pattern.
        name = (String) nameMethod.invoke(filter, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatArgs[0] = name;
      // Static call with the pattern, formatKey and an Object[] holding the name. The none text
      // below is built the same way with an empty argument array.
      Object[] regularArgs = ModelReflection.args(regularFormat, formatKey, formatArgs);
      Method regularMethod = ModelReflection.method(5808849837017889684L, key);
      String regularText;
      try {
        regularText = (String) regularMethod.invoke(null, regularArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SharingOption regular = new SharingOption(regularId, regularText);
      String noneId = decodeString(1919258010 - 10702, 1919258010 - (char) -31882, (int) key);
      Object[] noneArgs = ModelReflection.args(decodeString(1919258010 - 10703, -1919258010 - -23108, (int) key), formatKey,
          new Object[0]);
      Method noneMethod = ModelReflection.method(5808849837017889684L, key);
      String noneText;
      try {
        noneText = (String) noneMethod.invoke(null, noneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SharingOption none = new SharingOption(noneId, noneText);
      // On the paths that reach the form-id check with flag 0 and a non-negative key, owner is
      // replaced by the value of a field read from this instance, and that value is cast to
      // ApplicationInfoEx.
      Object owner = this;
      // The labelled blocks route control with break. Leaving resolved means a boolean field was
      // true, leaving decide goes to the test of state, and leaving lookup goes to the form-id
      // check.
      lookup: {
        boolean state;
        decide: {
          resolved: {
            // With flag 0 and a positive key there are three cases. If this first field is true,
            // control leaves resolved, rereads the field (still true) and moves on to the form-id
            // check. If it is false and the second field is true, the reread gives false and the
            // two-option list is returned. If both are false, the list from a static no-argument
            // call is returned.
            state = ModelReflection.field(5976120736753131745L, key).getBoolean(this);
            // A non-zero flag skips the second field and tests only the first one at the end of
            // decide.
            if (flag != 0) {
              break decide;
            }
            if (state) {
              break resolved;
            }
            state = ModelReflection.field(5976014912187577666L, key).getBoolean(this);
            // With key 0, the second field's value goes straight to the test of state, without the
            // reread.
            if (key <= 0L || flag != 0) {
              break decide;
            }
            if (state) {
              break resolved;
            }
            Object[] emptyArgs = ModelReflection.noArgs();
            Method emptyMethod = ModelReflection.method(5790214821650593959L, key);
            try {
              return (List) emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (key < 0L) {
            break lookup;
          }
          if (flag != 0) {
            owner = ModelReflection.field(5976149950606573878L, key).get(owner);
            break lookup;
          }
          state = ModelReflection.field(5976120736753131745L, key).getBoolean(owner);
        }
        // A false state returns both options through a static two-argument call, regular first.
        if (!state) {
          Object[] listArgs = ModelReflection.args(regular, none);
          Method listMethod = ModelReflection.method(5975354771212450472L, key);
          try {
            return (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reached when state is true: the field read from owner becomes the object whose form id
        // is checked.
        owner = ModelReflection.field(5976149950606573878L, key).get(owner);
      }
      Object subscriptionFormId = ((ApplicationInfoEx) owner).getSubscriptionFormId();
      // With a non-negative key, a null form id returns the static no-argument call's result
      // instead of any options.
      if (key < 0L || subscriptionFormId == null) {
        if (key >= 0L) {
          Object[] emptyArgs = ModelReflection.noArgs();
          Method emptyMethod = ModelReflection.method(5790214821650593959L, key);
          try {
            subscriptionFormId = emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List) subscriptionFormId;
      }
      // Filled only when the key is non-negative and flag is 0; otherwise it is returned empty.
      ArrayList list = new ArrayList<>();
      // Read from the field of this instance, not from owner.
      boolean subscriptionTips = ((ApplicationInfoEx) ModelReflection.field(5976149950606573878L, key).get(this))
          .areSubscriptionTipsAvailable();
      if (key >= 0L && flag == 0) {
        // On this path none is added every time. regular goes first only when subscription tips
        // are available, so the result is [regular, none] or [none].
        if (subscriptionTips) {
          Object[] addRegularArgs = ModelReflection.args(regular);
          Method addRegularMethod = ModelReflection.method(5789095687329238185L, key);
          try {
            addRegularMethod.invoke(list, addRegularArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] addNoneArgs = ModelReflection.args(none);
        Method addNoneMethod = ModelReflection.method(5789095687329238185L, key);
        try {
          ((Boolean) addNoneMethod.invoke(list, addNoneArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

   /**
    * Decodes each slot at most once; later calls that map to the same slot return the cached,
    * interned result. The slot is id ^ salt ^ a constant, masked to 16 bits, and it must fall
    * below 22 to index the tables.
    */
   private static String decodeString(int id, int seed, int salt) {
      int arrIndex = (id ^ salt ^ 0x3236) & '\uffff';
      if (strings[arrIndex] == null) return ""; // an emptied entry reads ""
      if (stringCache[arrIndex] == null) {
         char[] ca = strings[arrIndex].toCharArray();
         int key;
         // The starting key comes from a 256-entry table indexed by the low byte of the entry's
         // first char. Cases 0 to 254 are listed, and default covers 255.
         switch (ca[0] & 255) {
            case 0:
               key = 78;
               break;
            case 1:
               key = 116;
               break;
            case 2:
               key = 160;
               break;
            case 3:
               key = 70;
               break;
            case 4:
               key = 63;
               break;
            case 5:
               key = 136;
               break;
            case 6:
               key = 157;
               break;
            case 7:
               key = 237;
               break;
            case 8:
               key = 244;
               break;
            case 9:
               key = 140;
               break;
            case 10:
               key = 144;
               break;
            case 11:
               key = 248;
               break;
            case 12:
               key = 127;
               break;
            case 13:
               key = 135;
               break;
            case 14:
               key = 142;
               break;
            case 15:
               key = 141;
               break;
            case 16:
               key = 82;
               break;
            case 17:
               key = 39;
               break;
            case 18:
               key = 16;
               break;
            case 19:
               key = 216;
               break;
            case 20:
               key = 199;
               break;
            case 21:
               key = 192;
               break;
            case 22:
               key = 97;
               break;
            case 23:
               key = 115;
               break;
            case 24:
               key = 45;
               break;
            case 25:
               key = 104;
               break;
            case 26:
               key = 62;
               break;
            case 27:
               key = 18;
               break;
            case 28:
               key = 180;
               break;
            case 29:
               key = 112;
               break;
            case 30:
               key = 122;
               break;
            case 31:
               key = 6;
               break;
            case 32:
               key = 198;
               break;
            case 33:
               key = 185;
               break;
            case 34:
               key = 205;
               break;
            case 35:
               key = 168;
               break;
            case 36:
               key = 21;
               break;
            case 37:
               key = 38;
               break;
            case 38:
               key = 48;
               break;
            case 39:
               key = 164;
               break;
            case 40:
               key = 208;
               break;
            case 41:
               key = 124;
               break;
            case 42:
               key = 103;
               break;
            case 43:
               key = 84;
               break;
            case 44:
               key = 222;
               break;
            case 45:
               key = 5;
               break;
            case 46:
               key = 181;
               break;
            case 47:
               key = 107;
               break;
            case 48:
               key = 15;
               break;
            case 49:
               key = 36;
               break;
            case 50:
               key = 159;
               break;
            case 51:
               key = 27;
               break;
            case 52:
               key = 87;
               break;
            case 53:
               key = 218;
               break;
            case 54:
               key = 76;
               break;
            case 55:
               key = 202;
               break;
            case 56:
               key = 32;
               break;
            case 57:
               key = 221;
               break;
            case 58:
               key = 74;
               break;
            case 59:
               key = 3;
               break;
            case 60:
               key = 106;
               break;
            case 61:
               key = 188;
               break;
            case 62:
               key = 123;
               break;
            case 63:
               key = 210;
               break;
            case 64:
               key = 17;
               break;
            case 65:
               key = 119;
               break;
            case 66:
               key = 209;
               break;
            case 67:
               key = 29;
               break;
            case 68:
               key = 23;
               break;
            case 69:
               key = 22;
               break;
            case 70:
               key = 253;
               break;
            case 71:
               key = 241;
               break;
            case 72:
               key = 58;
               break;
            case 73:
               key = 41;
               break;
            case 74:
               key = 94;
               break;
            case 75:
               key = 86;
               break;
            case 76:
               key = 176;
               break;
            case 77:
               key = 150;
               break;
            case 78:
               key = 195;
               break;
            case 79:
               key = 154;
               break;
            case 80:
               key = 88;
               break;
            case 81:
               key = 79;
               break;
            case 82:
               key = 219;
               break;
            case 83:
               key = 108;
               break;
            case 84:
               key = 177;
               break;
            case 85:
               key = 133;
               break;
            case 86:
               key = 153;
               break;
            case 87:
               key = 212;
               break;
            case 88:
               key = 113;
               break;
            case 89:
               key = 252;
               break;
            case 90:
               key = 80;
               break;
            case 91:
               key = 254;
               break;
            case 92:
               key = 99;
               break;
            case 93:
               key = 54;
               break;
            case 94:
               key = 147;
               break;
            case 95:
               key = 230;
               break;
            case 96:
               key = 114;
               break;
            case 97:
               key = 206;
               break;
            case 98:
               key = 229;
               break;
            case 99:
               key = 172;
               break;
            case 100:
               key = 130;
               break;
            case 101:
               key = 47;
               break;
            case 102:
               key = 83;
               break;
            case 103:
               key = 179;
               break;
            case 104:
               key = 96;
               break;
            case 105:
               key = 68;
               break;
            case 106:
               key = 40;
               break;
            case 107:
               key = 186;
               break;
            case 108:
               key = 171;
               break;
            case 109:
               key = 19;
               break;
            case 110:
               key = 197;
               break;
            case 111:
               key = 162;
               break;
            case 112:
               key = 56;
               break;
            case 113:
               key = 165;
               break;
            case 114:
               key = 194;
               break;
            case 115:
               key = 14;
               break;
            case 116:
               key = 227;
               break;
            case 117:
               key = 73;
               break;
            case 118:
               key = 43;
               break;
            case 119:
               key = 182;
               break;
            case 120:
               key = 249;
               break;
            case 121:
               key = 49;
               break;
            case 122:
               key = 24;
               break;
            case 123:
               key = 247;
               break;
            case 124:
               key = 126;
               break;
            case 125:
               key = 1;
               break;
            case 126:
               key = 138;
               break;
            case 127:
               key = 11;
               break;
            case 128:
               key = 137;
               break;
            case 129:
               key = 13;
               break;
            case 130:
               key = 231;
               break;
            case 131:
               key = 223;
               break;
            case 132:
               key = 163;
               break;
            case 133:
               key = 220;
               break;
            case 134:
               key = 51;
               break;
            case 135:
               key = 239;
               break;
            case 136:
               key = 10;
               break;
            case 137:
               key = 232;
               break;
            case 138:
               key = 243;
               break;
            case 139:
               key = 53;
               break;
            case 140:
               key = 12;
               break;
            case 141:
               key = 145;
               break;
            case 142:
               key = 132;
               break;
            case 143:
               key = 8;
               break;
            case 144:
               key = 98;
               break;
            case 145:
               key = 75;
               break;
            case 146:
               key = 57;
               break;
            case 147:
               key = 120;
               break;
            case 148:
               key = 170;
               break;
            case 149:
               key = 67;
               break;
            case 150:
               key = 129;
               break;
            case 151:
               key = 146;
               break;
            case 152:
               key = 225;
               break;
            case 153:
               key = 110;
               break;
            case 154:
               key = 228;
               break;
            case 155:
               key = 7;
               break;
            case 156:
               key = 125;
               break;
            case 157:
               key = 91;
               break;
            case 158:
               key = 250;
               break;
            case 159:
               key = 246;
               break;
            case 160:
               key = 61;
               break;
            case 161:
               key = 20;
               break;
            case 162:
               key = 211;
               break;
            case 163:
               key = 217;
               break;
            case 164:
               key = 215;
               break;
            case 165:
               key = 178;
               break;
            case 166:
               key = 200;
               break;
            case 167:
               key = 46;
               break;
            case 168:
               key = 174;
               break;
            case 169:
               key = 92;
               break;
            case 170:
               key = 118;
               break;
            case 171:
               key = 169;
               break;
            case 172:
               key = 28;
               break;
            case 173:
               key = 37;
               break;
            case 174:
               key = 100;
               break;
            case 175:
               key = 148;
               break;
            case 176:
               key = 4;
               break;
            case 177:
               key = 66;
               break;
            case 178:
               key = 69;
               break;
            case 179:
               key = 224;
               break;
            case 180:
               key = 102;
               break;
            case 181:
               key = 31;
               break;
            case 182:
               key = 166;
               break;
            case 183:
               key = 156;
               break;
            case 184:
               key = 251;
               break;
            case 185:
               key = 121;
               break;
            case 186:
               key = 59;
               break;
            case 187:
               key = 60;
               break;
            case 188:
               key = 2;
               break;
            case 189:
               key = 196;
               break;
            case 190:
               key = 26;
               break;
            case 191:
               key = 117;
               break;
            case 192:
               key = 33;
               break;
            case 193:
               key = 71;
               break;
            case 194:
               key = 134;
               break;
            case 195:
               key = 9;
               break;
            case 196:
               key = 105;
               break;
            case 197:
               key = 72;
               break;
            case 198:
               key = 44;
               break;
            case 199:
               key = 25;
               break;
            case 200:
               key = 52;
               break;
            case 201:
               key = 213;
               break;
            case 202:
               key = 158;
               break;
            case 203:
               key = 131;
               break;
            case 204:
               key = 55;
               break;
            case 205:
               key = 89;
               break;
            case 206:
               key = 203;
               break;
            case 207:
               key = 50;
               break;
            case 208:
               key = 207;
               break;
            case 209:
               key = 42;
               break;
            case 210:
               key = 77;
               break;
            case 211:
               key = 65;
               break;
            case 212:
               key = 236;
               break;
            case 213:
               key = 233;
               break;
            case 214:
               key = 204;
               break;
            case 215:
               key = 151;
               break;
            case 216:
               key = 242;
               break;
            case 217:
               key = 234;
               break;
            case 218:
               key = 85;
               break;
            case 219:
               key = 109;
               break;
            case 220:
               key = 0;
               break;
            case 221:
               key = 226;
               break;
            case 222:
               key = 111;
               break;
            case 223:
               key = 255;
               break;
            case 224:
               key = 128;
               break;
            case 225:
               key = 189;
               break;
            case 226:
               key = 35;
               break;
            case 227:
               key = 81;
               break;
            case 228:
               key = 149;
               break;
            case 229:
               key = 190;
               break;
            case 230:
               key = 193;
               break;
            case 231:
               key = 139;
               break;
            case 232:
               key = 175;
               break;
            case 233:
               key = 143;
               break;
            case 234:
               key = 191;
               break;
            case 235:
               key = 245;
               break;
            case 236:
               key = 235;
               break;
            case 237:
               key = 64;
               break;
            case 238:
               key = 101;
               break;
            case 239:
               key = 238;
               break;
            case 240:
               key = 95;
               break;
            case 241:
               key = 152;
               break;
            case 242:
               key = 34;
               break;
            case 243:
               key = 214;
               break;
            case 244:
               key = 161;
               break;
            case 245:
               key = 155;
               break;
            case 246:
               key = 184;
               break;
            case 247:
               key = 183;
               break;
            case 248:
               key = 90;
               break;
            case 249:
               key = 30;
               break;
            case 250:
               key = 167;
               break;
            case 251:
               key = 187;
               break;
            case 252:
               key = 93;
               break;
            case 253:
               key = 173;
               break;
            case 254:
               key = 201;
               break;
            default:
               key = 240;
         }

         // The low and high bytes of seed ^ salt each have the table value subtracted, modulo 256.
         // For example, a low byte of 10 and a table value of 20 give 10 - 20 + 256 = 246.
         int keyMod = (seed ^ salt) & '\uffff';
         int charKey = keyMod & 255;
         charKey -= key;
         if (charKey < 0) {
            charKey += 256;
         }

         int lowerCharKey = keyMod >>> 8 & 255;
         lowerCharKey -= key;
         if (lowerCharKey < 0) {
            lowerCharKey += 256;
         }

         // Even positions use charKey and odd positions use lowerCharKey. After a char is decoded,
         // its key becomes the 8-bit right rotation by 3 of the old key XORed with the decoded
         // char. For key 0x01 and a decoded char 0x41, the rotation gives 0x20 and the new key is
         // 0x61. Each char thus depends on all earlier chars of the same parity.
         for(int i = 0; i < ca.length; ++i) {
            if (i % 2 == 0) {
               ca[i] = (char)(ca[i] ^ charKey);
               charKey = ((charKey >>> 3 | charKey << 5) ^ ca[i]) & 255;
            } else {
               ca[i] = (char)(ca[i] ^ lowerCharKey);
               lowerCharKey = ((lowerCharKey >>> 3 | lowerCharKey << 5) ^ ca[i]) & 255;
            }
         }

         // Interned and cached; a slot whose cache entry is already set is never decoded again.
         stringCache[arrIndex] = (new String(ca)).intern();
      }

      return stringCache[arrIndex];
   }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At each call site, T is inferred as RuntimeException and the erased cast does nothing at run
    // time, so the original throwable, checked or not, propagates unchanged. The RuntimeException
    // return type only lets callers write throw rethrow(t), so the compiler treats that path as
    // ending.
    throw (T) thrown;
  }
}
