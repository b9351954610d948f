/*
 * Drives an action that, for an ActionFilter, builds a modal ConfigFrame, may show a modal
 * ExitDialog and a MessagePopup, and ends most paths by calling a method on the frame. Most steps
 * call a Method that ModelReflection.findMethod returns for a numeric id and a long key, with
 * arguments packed by ModelReflection.args, and each InvocationTargetException is unwrapped to its
 * cause. Each helper derives its own keys by XORing the incoming key with constants, and several
 * take it split into short, char and int parts that they rejoin. Text comes from decode, which
 * decodes entries of the table built by the static initializer on first use and caches them.
 * FeatureFlags.flag() is read in several methods to pick between branches, and checked exceptions
 * caught in the methods are rethrown unchanged through rethrow.
 */
package com.intellij.ide.consent2;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.statistics.EventSource;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.coroutines.lookup.LookupResult;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ModelReflection;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Deprecated for removal; perform is the entry point, and the static helpers share the same
 * key-splitting, reflective-call and string-decoding conventions, so a change to one convention
 * must be made in every method that uses it.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class RemoteDialogs implements RemoteAction {
  /**
   * Unmasked table entries, one per block, read by decode through an index computed from its
   * arguments; a null slot makes decode return an empty string.
   */
  private static final String[] strings;
  /**
   * Holds each entry's fully decoded text once decode has produced it, at the same index as in
   * strings; slots stay null until first requested.
   */
  private static final String[] stringCache;

  static {
    // Nine slots, the same count as stringCache, so every index decode can use in one array is
    // valid in the other.
    String[] values = new String[9];
    int count = 0;
    // data is the packed table being read, partLength the length of the next block, index one
    // before the block start, key the value mixed into every mask, and lastBlock marks that the
    // second table is in use.
    String data = "";
    int dataLength = ""
      .length();
    char partLength = '\u0015';
    int index = -1;
    int key = 85;
    boolean lastBlock = false;
    while (true) {
      if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
      index++;
      // After index++ the block covers data[index, index + partLength); the character just past it
      // stores the length of the following block.
      String part = data.substring(index, index + partLength);
      char[] chars = part.toCharArray();
      int position = 0;
      // every character is masked with the block key and a seven-step pattern
      do {
        int mask;
        switch (position % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 51;
            break;
          case 2:
            mask = 106;
            break;
          case 3:
            mask = 86;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 22;
            break;
          default:
            mask = 120;
            break;
        }
        // XOR with key ^ mask, where mask cycles through seven values by position; for example
        // position 8 gives 8 % 7 = 1, mask 51, and with key 85 the character is XORed with 85 ^ 51
        // = 102.
        chars[position] = (char)(chars[position] ^ (key ^ mask));
        position++;
      }
      while (position < chars.length);
      // Interning lets equal entries share one String instance.
      values[count++] = new String(chars).intern();
      // Moves index onto the length character after the block; when data remains, that character
      // sets the next partLength and the index++ at the loop top steps past it.
      if ((index += partLength) < dataLength) {
        partLength = data.charAt(index);
        continue;
      }
      // The first table exhausted switches to a second one read with key 108 and a first block
      // length of 19; exhausting the second table ends the loop.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      partLength = '\u0013';
      index = -1;
      key = 108;
      lastBlock = true;
    }
    // Both arrays are assigned only after the loop, so every method sees the finished table.
    strings = values;
    stringCache = new String[9];
  }

  @Override
  public void perform(long key, ActionFilter filter) {
    try {
      // Each derived key is the incoming key XORed with its own constant; the first two are cut
      // into 16, 16 and 32 bit parts, e.g. 0x0001000200000003 gives high 1, middle 2 and low 3.
      long projectKey = key ^ 0x61457b306fL;
      int projectKeyHigh = (int)(projectKey >>> 48);
      int projectKeyMiddle = (int)(projectKey << 16 >>> 48);
      int projectKeyLow = (int)(projectKey << 32 >>> 32);
      long frameKey = key ^ 0x2ccf59259d51L;
      int frameKeyHigh = (int)(frameKey >>> 48);
      int frameKeyMiddle = (int)(frameKey << 16 >>> 48);
      int frameKeyLow = (int)(frameKey << 32 >>> 32);
      // Every later call receives its own XORed value, so one incoming key yields a distinct
      // argument per call site.
      long contextKey = key ^ 0x5da1e99c31f4L;
      long frameCallKey = key ^ 0x56f605b1c6aaL;
      long fallbackKey = key ^ 0x315b86692750L;
      long dialogKey = key ^ 0x36c2864a9881L;
      long dialogCallKey = key ^ 0x54de945dccd9L;
      long availabilityKey = key ^ 0x64f2c5d19dbfL;
      long resultKey = key ^ 0x11d7817e5621L;
      long sourceKey = key ^ 0x3d79928b32c1L;
      long popupCheckKey = key ^ 0x4930cc29dbb0L;
      long popupKey = key ^ 0xb4595498c66L;

      // each call resolves its target method from an id and the key
      Object[] projectArgs = ModelReflection.args((short)projectKeyHigh, (char)projectKeyMiddle, projectKeyLow);
      Method projectMethod = ModelReflection.findMethod(-7987119547734104011L, key);
      ProjectContext context;
      try {
        // The context is fetched first because its boolean check below decides which of the three
        // paths runs.
        context = (ProjectContext)projectMethod.invoke(null, projectArgs);
      }
      catch (InvocationTargetException e) {
        // Throwing the target exception means callers see the exception the reflected method
        // raised rather than the reflection wrapper.
        throw e.getTargetException();
      }
      // Read once here; every branch in the rest of the method compares this same value.
      int flag = FeatureFlags.flag();
      // The key parts and filter use the same short, char, int shape that createFrame and
      // getMessage accept and rejoin.
      Object[] frameArgs = ModelReflection.args((short)frameKeyHigh, (char)frameKeyMiddle, frameKeyLow, filter);
      Method frameMethod = ModelReflection.findMethod(-7817942702204474037L, key);
      ConfigFrame frame;
      try {
        frame = (ConfigFrame)frameMethod.invoke(null, frameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkArgs = ModelReflection.args(contextKey);
      Method checkMethod = ModelReflection.findMethod(-7938579411043262286L, key);
      boolean proceed;
      try {
        // A null Boolean here would throw NullPointerException on unboxing and leave through
        // rethrow.
        proceed = (Boolean)checkMethod.invoke(context, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With flag 0 a true check shows the frame and returns at once; a false check asks a static
      // fallback whose answer replaces proceed. With any other flag proceed keeps the context's
      // answer.
      if (flag == 0) {
        if (proceed) {
          Object[] showArgs = ModelReflection.args(frameCallKey);
          Method showMethod = ModelReflection.findMethod(-7817849194479723388L, key);
          try {
            showMethod.invoke(frame, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] fallbackArgs = ModelReflection.args(fallbackKey);
        Method fallbackMethod = ModelReflection.findMethod(-7790974059356712587L, key);
        try {
          proceed = (Boolean)fallbackMethod.invoke(null, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (proceed) {
        // Filter and key in the order createDialog takes them.
        Object[] dialogArgs = ModelReflection.args(filter, dialogKey);
        Method dialogMethod = ModelReflection.findMethod(-7817780098930487594L, key);
        ExitDialog dialog;
        try {
          dialog = (ExitDialog)dialogMethod.invoke(null, dialogArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] dialogCallArgs = ModelReflection.args(dialogCallKey);
        Method dialogCallMethod = ModelReflection.findMethod(-7817740076472614459L, key);
        try {
          // The dialog method runs before the availability check, so the exit code read below
          // reflects that call.
          dialogCallMethod.invoke(dialog, dialogCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Arguments in the order isAvailable takes; the boolean becomes 1 or 0 so it can be
        // compared with the int exit code.
        Object[] availableArgs = ModelReflection.args(availabilityKey, filter);
        Method availableMethod = ModelReflection.findMethod(-7818183764413914975L, key);
        int outcome;
        try {
          outcome = ((Boolean)availableMethod.invoke(null, availableArgs)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Traced cases: key >= 0 with flag 0 returns when available, otherwise compares the exit
        // code with 3; key >= 0 with another flag compares 0 or 1 with 3, which never match; key <
        // 0 compares 0 or 1 with the flag.
        int expected = flag;
        if (key >= 0L) {
          if (flag == 0) {
            if (outcome != 0) {
              return;
            }
            outcome = dialog.getExitCode();
          }
          expected = 3;
        }
        if (outcome == expected) {
          return;
        }
        // The result is read only once no early return has fired.
        Object[] resultArgs = ModelReflection.args(resultKey);
        Method resultMethod = ModelReflection.findMethod(-7818124114037868475L, key);
        DialogResult dialogResult;
        try {
          dialogResult = (DialogResult)resultMethod.invoke(dialog, resultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The profile update needs a strictly positive key and flag 0; a key of 0 skips it, and a
        // null result skips the update but still reaches the frame call below.
        if (key > 0L && flag == 0) {
          if (dialogResult != null) {
            Object[] sourceArgs = ModelReflection.args(sourceKey);
            Method sourceMethod = ModelReflection.findMethod(-7907158954266897314L, key);
            Object source;
            try {
              source = sourceMethod.invoke(filter, sourceArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] wrapArgs = ModelReflection.args(source);
            Method wrapMethod = ModelReflection.findMethod(-7923398422593118951L, key);
            Object wrapped;
            try {
              wrapped = wrapMethod.invoke(null, wrapArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // For each EventSource the function builds a fixed key, splits it like perform's key
            // and asks the frame for a ProfilerState.
            Object[] mapArgs = ModelReflection.args((Function<EventSource, ProfilerState>)eventSource -> {
              try {
                long lambdaKey = 78672817727954L;
                long argumentKey = lambdaKey ^ 0x3bc22e1e931cL;
                Object[] stateArgs = ModelReflection.args(eventSource,
                                                          (short)(int)(argumentKey >>> 48), (char)(int)(argumentKey << 16 >>> 48),
                                                          (int)(argumentKey << 32 >>> 32));
                Method stateMethod = ModelReflection.findMethod(-6192548754596390753L, lambdaKey);
                try {
                  return (ProfilerState)stateMethod.invoke(frame, stateArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                // Function and Consumer cannot declare checked exceptions; rethrow lets any
                // Throwable escape the lambda unchanged.
                throw rethrow(t);
              }
            });
            Method mapMethod = ModelReflection.findMethod(-7923335335157799497L, key);
            Object mapped;
            try {
              mapped = mapMethod.invoke(wrapped, mapArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The consumer hands the captured dialogResult, with its own fixed key, to each
            // ProfilerState produced by the mapping step.
            Object[] consumeArgs = ModelReflection.args((Consumer<ProfilerState>)state -> {
              try {
                long lambdaKey = 93493122810715L;
                Object[] applyArgs = ModelReflection.args(dialogResult, lambdaKey ^ 0x13b17c4dfc29L);
                Method applyMethod = ModelReflection.findMethod(-4573709393924497221L, lambdaKey);
                try {
                  applyMethod.invoke(state, applyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });
            Method consumeMethod = ModelReflection.findMethod(-7923277523309301132L, key);
            try {
              consumeMethod.invoke(mapped, consumeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The frame call runs on this branch whether or not the profile update happened.
          Object[] showArgs = ModelReflection.args(frameCallKey);
          Method showMethod = ModelReflection.findMethod(-7817849194479723388L, key);
          try {
            showMethod.invoke(frame, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // With flag 0 the dialog path ends here; any other flag falls through to the popup section
        // below.
        if (flag == 0) {
          return;
        }
      }

      // Reached when proceed ended false, or after the dialog section when the flag is non-zero.
      Object[] sourceArgs = ModelReflection.args(sourceKey);
      Method sourceMethod = ModelReflection.findMethod(-7907158954266897314L, key);
      EventSource source;
      try {
        source = (EventSource)sourceMethod.invoke(filter, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Availability is queried again instead of reusing the earlier outcome, which exists only
      // inside the dialog section.
      Object[] availableArgs = ModelReflection.args(availabilityKey, filter);
      Method availableMethod = ModelReflection.findMethod(-7818183764413914975L, key);
      boolean available;
      try {
        available = (Boolean)availableMethod.invoke(null, availableArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean showPopup;
      // Traced cases: a non-zero flag shows the popup exactly when available; flag 0 with
      // available shows none; flag 0 and not available defers to a static check on the event
      // source.
      if (flag != 0) {
        showPopup = available;
      }
      else if (available) {
        showPopup = false;
      }
      else {
        Object[] popupCheckArgs = ModelReflection.args(source, popupCheckKey);
        Method popupCheckMethod = ModelReflection.findMethod(-7790349915495397572L, key);
        Boolean popupCheck;
        try {
          popupCheck = (Boolean)popupCheckMethod.invoke(null, popupCheckArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unboxing a null popupCheck would throw NullPointerException here.
        showPopup = popupCheck;
      }
      if (showPopup) {
        Object[] messageArgs = ModelReflection.args(source);
        Method messageMethod = ModelReflection.findMethod(-7895009697167122852L, key);
        String message;
        try {
          message = (String)messageMethod.invoke(filter, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The popup text comes from the filter for the same event source that drove the check.
        new MessagePopup(message, popupKey).show();
      }
      // The frame call closes this path too, after any popup.
      Object[] showArgs = ModelReflection.args(frameCallKey);
      Method showMethod = ModelReflection.findMethod(-7817849194479723388L, key);
      try {
        showMethod.invoke(frame, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Everything above, including unwrapped reflective exceptions and unboxing failures, leaves
      // through rethrow without wrapping.
      throw rethrow(t);
    }
  }

  /**
   * Reports a boolean by pushing the filter's event source through a wrap step, three function
   * steps and a final call given false; perform calls a method with this same argument shape.
   */
  private static boolean isAvailable(long key, ActionFilter filter) {
    try {
      Object[] sourceArgs = ModelReflection.args(key ^ 0x598b575aaf7eL);
      Method sourceMethod = ModelReflection.findMethod(1151589042300570081L, key);
      Object sourceObject;
      try {
        // The event source is read from the filter and then wrapped by a static call, and that
        // wrapped object is the start of the chain.
        sourceObject = sourceMethod.invoke(filter, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ModelReflection.args(sourceObject);
      Method wrapMethod = ModelReflection.findMethod(1131824004938842278L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // First step: the filter looks up an Entry2 for each EventSource, using the lambda's own
      // fixed key.
      Object[] entriesArgs = ModelReflection.args((Function<EventSource, Entry2>)eventSource -> {
        try {
          long lambdaKey = 6223262244521L;
          Object[] lookupArgs = ModelReflection.args(lambdaKey ^ 0x72b1d96edcb0L, eventSource);
          Method lookupMethod = ModelReflection.findMethod(-2543563479953420211L, lambdaKey);
          try {
            return (Entry2)lookupMethod.invoke(filter, lookupArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The same method id serves all three steps; each applies its function to the result of the
      // step before.
      Method entriesMethod = ModelReflection.findMethod(1132035786281056264L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(wrapped, entriesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second step: each Entry2 yields a ChannelPayload through a method called with the fixed
      // key split into short, char and int parts.
      Object[] payloadsArgs = ModelReflection.args((Function<Entry2, ChannelPayload>)entry -> {
        try {
          long lambdaKey = 31961451523349L;
          long argumentKey = lambdaKey ^ 0x366ce5804b5aL;
          Object[] lookupArgs = ModelReflection.args((short)(int)(argumentKey >>> 48),
                                                     (char)(int)(argumentKey << 16 >>> 48), (int)(argumentKey << 32 >>> 32));
          Method lookupMethod = ModelReflection.findMethod(-1409905384026082718L, lambdaKey);
          try {
            return (ChannelPayload)lookupMethod.invoke(entry, lookupArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method payloadsMethod = ModelReflection.findMethod(1132035786281056264L, key);
      Object payloads;
      try {
        payloads = payloadsMethod.invoke(entries, payloadsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Third step: each payload gives a Boolean from a reflected call; the flag is read per
      // invocation, not once for the chain.
      Object[] checkedArgs = ModelReflection.args((Function<ChannelPayload, Boolean>)payload -> {
        try {
          long lambdaKey = 58074306159297L;
          long argumentKey = lambdaKey ^ 0x6084cfde4f74L;
          int flag = FeatureFlags.flag();
          boolean enabled;
          try {
            Object[] lookupArgs = ModelReflection.args(argumentKey);
            Method lookupMethod = ModelReflection.findMethod(-6648996257027628925L, lambdaKey);
            try {
              enabled = (Boolean)lookupMethod.invoke(payload, lookupArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With flag 0 the looked-up value is inverted, e.g. true becomes false.
            if (flag == 0) {
              enabled = !enabled;
            }
          }
          catch (IllegalStateException e) {
            // unwrap returns its argument, so the IllegalStateException is thrown as it was and
            // then passes through rethrow.
            throw unwrap(e);
          }
          return enabled;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method checkedMethod = ModelReflection.findMethod(1132035786281056264L, key);
      Object checked;
      try {
        checked = checkedMethod.invoke(payloads, checkedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call receives Boolean false; whatever it returns is the method's answer.
      Object[] fallbackArgs = ModelReflection.args(Boolean.valueOf(false));
      Method fallbackMethod = ModelReflection.findMethod(1078126639437241789L, key);
      Object outcome;
      try {
        outcome = fallbackMethod.invoke(checked, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result is unboxed to boolean, so a null outcome would throw NullPointerException,
      // which rethrow passes on.
      return (Boolean)outcome;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static ExitDialog createDialog(ActionFilter actionFilter, long key) {
    // The dialog gets its own key and the filter; its size is read after pack so it reflects its
    // laid-out content.
    final ExitDialog exitDialog = new ExitDialog(key ^ 0x34b754c95bd8L, actionFilter);
    exitDialog.pack();
    final Dimension size = exitDialog.getSize();
    // Width has a floor of 670 while the packed height is kept, e.g. packed 500 x 300 becomes 670
    // x 300 and 900 x 300 stays.
    exitDialog.setSize(Math.max(size.width, 670), size.height);
    // Modal, so showing the dialog blocks until it closes, and fixed in size so the chosen width
    // holds.
    exitDialog.setModal(true);
    exitDialog.setResizable(false);
    return exitDialog;
  }

  @NotNull
  private static ConfigFrame createFrame(short keyHigh, char keyMiddle, int keyLow, ActionFilter filter) {
    try {
      // the three parts are joined back into the 64-bit key
      long key = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long frameKey = key ^ 0x9abb094f1a3L;
      long titleKey = key ^ 0x48a5dfe306b4L;
      final ConfigFrame frame = new ConfigFrame(filter, frameKey);
      // Set before the frame is shown so the modal setting applies.
      frame.setModal(true);
      // The title comes from a decoded string passed, with titleKey and no format arguments, to a
      // reflected static call.
      Object[] titleArgs = ModelReflection.args(decode(2047575540 + (char)-15668, -2047575540 + -(char)-9341,
                                                       (int)key), titleKey, new Object[0]);
      Method titleMethod = ModelReflection.findMethod(894058647982712673L, key);
      String title;
      try {
        title = (String)titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      frame.setTitle(title);
      // Packing first gives a real preferred size to compare with the floors below.
      frame.pack();
      final Dimension preferredSize = frame.getPreferredSize();
      int flag = FeatureFlags.flag();
      // Floors are scaled by JBUI.scale, e.g. at scale 1 a preferred 700 x 600 becomes 800 x 600.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      if (keyMiddle < '\0') {
        return frame;
      }
      int width = preferredSize.width;
      // With flag 0 the floored size is applied and the window gets an 800 x 540 minimum, matching
      // the floors above; other flags hand the width to a reflected static call instead.
      if (flag == 0) {
        frame.setSize(width, preferredSize.height);
        frame.getWindow().setMinimumSize(new JBDimension(800, 540));
        if (frame != null) {
          return frame;
        }
        width = 0;
      }
      Object[] widthArgs = ModelReflection.args(width);
      Method widthMethod = ModelReflection.findMethod(1069570386173836991L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return frame;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nls
  @NotNull
  static String getMessage(short keyHigh, char keyMiddle, ActionFilter actionFilter, int keyLow) {
    try {
      // Rejoins the split key the same way createFrame does.
      long key = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long lookupKey = key ^ 0x6bf06a1e1660L;
      try {
        // The message is looked up by a reflected static call with a derived key and the filter.
        Object[] messageArgs = ModelReflection.args(lookupKey, actionFilter);
        Method messageMethod = ModelReflection.findMethod(5466397939173889106L, key);
        String message;
        try {
          message = (String)messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null message triggers a reflected static call with 1; if that call returns normally,
        // null is still returned despite the NotNull annotation.
        if (keyMiddle >= '\0' && message == null) {
          Object[] failArgs = ModelReflection.args(1);
          Method failMethod = ModelReflection.findMethod(5360898967544887821L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return message;
      }
      catch (IllegalStateException e) {
        // The caught IllegalStateException leaves as it was, via unwrap and then rethrow.
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Asks a yes/no question and returns true only when the user picks the confirm button.
   */
  private static boolean confirm(Component parent, long key) {
    try {
      // One derived key is shared by all four text lookups; only the decoded identifier differs
      // per text.
      long messageKey = key ^ 0x3b8bc5a27f31L;
      final String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ModelReflection.args(decode(1615699890 - 28270, 1615699890 - 24068, (int)key), messageKey,
                                                  new Object[0]);
      Method messageMethod = ModelReflection.findMethod(8497490628117094116L, key);
      String message;
      try {
        // Each text is fetched through the same method id with an empty format argument array.
        message = (String)messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ModelReflection.args(decode(1615699890 - 28267, 1615699890 - 12870, (int)key), messageKey,
                                                new Object[]{});
      Method titleMethod = ModelReflection.findMethod(8497490628117094116L, key);
      String title;
      try {
        title = (String)titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = ModelReflection.args(decode(1615699890 - 28268, 1615699890 - (char)-27133,
                                                         (int)key), messageKey, new Object[0]);
      Method confirmMethod = ModelReflection.findMethod(8497490628117094116L, key);
      String confirmText;
      try {
        confirmText = (String)confirmMethod.invoke(null, confirmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ModelReflection.args(decode(1615699890 - 28273, -1615699890 - -31620, (int)key), messageKey,
                                                 new Object[0]);
      Method cancelMethod = ModelReflection.findMethod(8497490628117094116L, key);
      String cancelText;
      try {
        cancelText = (String)cancelMethod.invoke(null, cancelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // show returns the chosen button's text, with cancel listed first and confirm second;
      // comparing from confirmText makes a null result, such as a dismissed dialog, count as not
      // confirmed.
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
                                  .show(null, parent));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Forwards to one reflected static call with a derived key and the filter and returns its
   * LookupResult; failures pass through rethrow.
   */
  static LookupResult lookupService(long key, ActionFilter actionFilter) {
    try {
      Object[] lookupArgs = ModelReflection.args(key ^ 0x3d2e76b1216aL, actionFilter);
      Method lookupMethod = ModelReflection.findMethod(5715411768486650160L, key);
      try {
        return (LookupResult)lookupMethod.invoke(null, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Forwards the filter with a derived key to one reflected static call; unregister mirrors it
   * with another method id and constant.
   */
  static void register(ActionFilter actionFilter, long key) {
    try {
      Object[] registerArgs = ModelReflection.args(key ^ 0x6ea854675012L, actionFilter);
      Method registerMethod = ModelReflection.findMethod(-8027435755769673147L, key);
      try {
        registerMethod.invoke(null, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same shape as register, with its own method id and key constant.
   */
  static void unregister(ActionFilter actionFilter, long key) {
    try {
      Object[] unregisterArgs = ModelReflection.args(key ^ 0x45abe7fd21deL, actionFilter);
      Method unregisterMethod = ModelReflection.findMethod(5144014081299818405L, key);
      try {
        unregisterMethod.invoke(null, unregisterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Never returns normally: every path ends by throwing an IllegalStateException built from
   * decoded text.
   */
  private static void fail(int code) {
    // A fixed key, so every call decodes the same texts whatever its caller's key.
    long key = 50619658871570L;
    int flag = FeatureFlags.flag();
    String format = decode(-825609930 + -(char)-13733, 825609930 + (char)-7728, (int)key);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decode(-825609930 + -(char)-13730, -825609930 + -(char)-9499, (int)key);
    // With flag 0 the second format argument depends on whether code is 1; with any other flag
    // that slot stays null.
    if (flag == 0) {
      if (code == 1) {
        formatArgs[1] = decode(-825609930 + -(char)-13728, -825609930 + -(char)-5027, (int)key);
      }
      else {
        formatArgs[1] = decode(-825609930 + -(char)-13731, -825609930 + -(char)-13633, (int)key);
      }
    }
    // String.format fills the decoded format with both arguments before the exception is built.
    throw new IllegalStateException(String.format(format, formatArgs));
  }

  /**
   * Identity helper: throw unwrap(e) throws the same exception object.
   */
  private static IllegalStateException unwrap(final IllegalStateException state) {
    return state;
  }

  /**
   * Returns the decoded text for one table entry, decoding it on first use and serving later calls
   * from stringCache.
   */
  private static String decode(int id, int seed, int salt) {
    // The index is id ^ salt ^ 17868 reduced to 16 bits, e.g. id ^ salt equal to 17869 gives 1;
    // indexes outside 0 to 8 throw ArrayIndexOutOfBoundsException.
    int index = (id ^ salt ^ 17868) & 65535;
    if (strings[index] == null) return ""; // an emptied entry reads ""
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift from a 256-entry table; the
      // default case covers 255.
      switch (chars[0] & 255) {
        case 0:
          shift = 35;
          break;
        case 1:
          shift = 101;
          break;
        case 2:
          shift = 237;
          break;
        case 3:
          shift = 206;
          break;
        case 4:
          shift = 68;
          break;
        case 5:
          shift = 105;
          break;
        case 6:
          shift = 232;
          break;
        case 7:
          shift = 133;
          break;
        case 8:
          shift = 6;
          break;
        case 9:
          shift = 115;
          break;
        case 10:
          shift = 102;
          break;
        case 11:
          shift = 76;
          break;
        case 12:
          shift = 205;
          break;
        case 13:
          shift = 220;
          break;
        case 14:
          shift = 47;
          break;
        case 15:
          shift = 195;
          break;
        case 16:
          shift = 62;
          break;
        case 17:
          shift = 21;
          break;
        case 18:
          shift = 234;
          break;
        case 19:
          shift = 160;
          break;
        case 20:
          shift = 241;
          break;
        case 21:
          shift = 150;
          break;
        case 22:
          shift = 18;
          break;
        case 23:
          shift = 40;
          break;
        case 24:
          shift = 57;
          break;
        case 25:
          shift = 5;
          break;
        case 26:
          shift = 4;
          break;
        case 27:
          shift = 10;
          break;
        case 28:
          shift = 139;
          break;
        case 29:
          shift = 84;
          break;
        case 30:
          shift = 182;
          break;
        case 31:
          shift = 243;
          break;
        case 32:
          shift = 52;
          break;
        case 33:
          shift = 165;
          break;
        case 34:
          shift = 176;
          break;
        case 35:
          shift = 3;
          break;
        case 36:
          shift = 238;
          break;
        case 37:
          shift = 187;
          break;
        case 38:
          shift = 168;
          break;
        case 39:
          shift = 103;
          break;
        case 40:
          shift = 14;
          break;
        case 41:
          shift = 255;
          break;
        case 42:
          shift = 58;
          break;
        case 43:
          shift = 98;
          break;
        case 44:
          shift = 143;
          break;
        case 45:
          shift = 138;
          break;
        case 46:
          shift = 49;
          break;
        case 47:
          shift = 246;
          break;
        case 48:
          shift = 53;
          break;
        case 49:
          shift = 180;
          break;
        case 50:
          shift = 82;
          break;
        case 51:
          shift = 110;
          break;
        case 52:
          shift = 166;
          break;
        case 53:
          shift = 177;
          break;
        case 54:
          shift = 43;
          break;
        case 55:
          shift = 208;
          break;
        case 56:
          shift = 22;
          break;
        case 57:
          shift = 140;
          break;
        case 58:
          shift = 153;
          break;
        case 59:
          shift = 108;
          break;
        case 60:
          shift = 197;
          break;
        case 61:
          shift = 127;
          break;
        case 62:
          shift = 169;
          break;
        case 63:
          shift = 117;
          break;
        case 64:
          shift = 11;
          break;
        case 65:
          shift = 46;
          break;
        case 66:
          shift = 30;
          break;
        case 67:
          shift = 186;
          break;
        case 68:
          shift = 27;
          break;
        case 69:
          shift = 93;
          break;
        case 70:
          shift = 148;
          break;
        case 71:
          shift = 181;
          break;
        case 72:
          shift = 1;
          break;
        case 73:
          shift = 163;
          break;
        case 74:
          shift = 15;
          break;
        case 75:
          shift = 196;
          break;
        case 76:
          shift = 223;
          break;
        case 77:
          shift = 56;
          break;
        case 78:
          shift = 193;
          break;
        case 79:
          shift = 170;
          break;
        case 80:
          shift = 254;
          break;
        case 81:
          shift = 33;
          break;
        case 82:
          shift = 2;
          break;
        case 83:
          shift = 91;
          break;
        case 84:
          shift = 59;
          break;
        case 85:
          shift = 118;
          break;
        case 86:
          shift = 227;
          break;
        case 87:
          shift = 122;
          break;
        case 88:
          shift = 123;
          break;
        case 89:
          shift = 39;
          break;
        case 90:
          shift = 0;
          break;
        case 91:
          shift = 171;
          break;
        case 92:
          shift = 191;
          break;
        case 93:
          shift = 229;
          break;
        case 94:
          shift = 41;
          break;
        case 95:
          shift = 104;
          break;
        case 96:
          shift = 184;
          break;
        case 97:
          shift = 81;
          break;
        case 98:
          shift = 155;
          break;
        case 99:
          shift = 13;
          break;
        case 100:
          shift = 189;
          break;
        case 101:
          shift = 248;
          break;
        case 102:
          shift = 61;
          break;
        case 103:
          shift = 28;
          break;
        case 104:
          shift = 201;
          break;
        case 105:
          shift = 36;
          break;
        case 106:
          shift = 45;
          break;
        case 107:
          shift = 63;
          break;
        case 108:
          shift = 97;
          break;
        case 109:
          shift = 124;
          break;
        case 110:
          shift = 226;
          break;
        case 111:
          shift = 89;
          break;
        case 112:
          shift = 73;
          break;
        case 113:
          shift = 69;
          break;
        case 114:
          shift = 32;
          break;
        case 115:
          shift = 154;
          break;
        case 116:
          shift = 44;
          break;
        case 117:
          shift = 132;
          break;
        case 118:
          shift = 249;
          break;
        case 119:
          shift = 179;
          break;
        case 120:
          shift = 54;
          break;
        case 121:
          shift = 156;
          break;
        case 122:
          shift = 172;
          break;
        case 123:
          shift = 78;
          break;
        case 124:
          shift = 109;
          break;
        case 125:
          shift = 219;
          break;
        case 126:
          shift = 87;
          break;
        case 127:
          shift = 51;
          break;
        case 128:
          shift = 218;
          break;
        case 129:
          shift = 192;
          break;
        case 130:
          shift = 19;
          break;
        case 131:
          shift = 200;
          break;
        case 132:
          shift = 31;
          break;
        case 133:
          shift = 244;
          break;
        case 134:
          shift = 215;
          break;
        case 135:
          shift = 228;
          break;
        case 136:
          shift = 106;
          break;
        case 137:
          shift = 183;
          break;
        case 138:
          shift = 25;
          break;
        case 139:
          shift = 90;
          break;
        case 140:
          shift = 134;
          break;
        case 141:
          shift = 94;
          break;
        case 142:
          shift = 130;
          break;
        case 143:
          shift = 173;
          break;
        case 144:
          shift = 245;
          break;
        case 145:
          shift = 88;
          break;
        case 146:
          shift = 23;
          break;
        case 147:
          shift = 42;
          break;
        case 148:
          shift = 137;
          break;
        case 149:
          shift = 66;
          break;
        case 150:
          shift = 37;
          break;
        case 151:
          shift = 8;
          break;
        case 152:
          shift = 38;
          break;
        case 153:
          shift = 128;
          break;
        case 154:
          shift = 20;
          break;
        case 155:
          shift = 198;
          break;
        case 156:
          shift = 236;
          break;
        case 157:
          shift = 24;
          break;
        case 158:
          shift = 60;
          break;
        case 159:
          shift = 55;
          break;
        case 160:
          shift = 16;
          break;
        case 161:
          shift = 212;
          break;
        case 162:
          shift = 85;
          break;
        case 163:
          shift = 204;
          break;
        case 164:
          shift = 86;
          break;
        case 165:
          shift = 240;
          break;
        case 166:
          shift = 210;
          break;
        case 167:
          shift = 75;
          break;
        case 168:
          shift = 185;
          break;
        case 169:
          shift = 231;
          break;
        case 170:
          shift = 113;
          break;
        case 171:
          shift = 99;
          break;
        case 172:
          shift = 116;
          break;
        case 173:
          shift = 188;
          break;
        case 174:
          shift = 114;
          break;
        case 175:
          shift = 67;
          break;
        case 176:
          shift = 100;
          break;
        case 177:
          shift = 252;
          break;
        case 178:
          shift = 17;
          break;
        case 179:
          shift = 194;
          break;
        case 180:
          shift = 77;
          break;
        case 181:
          shift = 162;
          break;
        case 182:
          shift = 136;
          break;
        case 183:
          shift = 146;
          break;
        case 184:
          shift = 65;
          break;
        case 185:
          shift = 239;
          break;
        case 186:
          shift = 80;
          break;
        case 187:
          shift = 211;
          break;
        case 188:
          shift = 74;
          break;
        case 189:
          shift = 213;
          break;
        case 190:
          shift = 107;
          break;
        case 191:
          shift = 145;
          break;
        case 192:
          shift = 120;
          break;
        case 193:
          shift = 26;
          break;
        case 194:
          shift = 34;
          break;
        case 195:
          shift = 167;
          break;
        case 196:
          shift = 125;
          break;
        case 197:
          shift = 253;
          break;
        case 198:
          shift = 72;
          break;
        case 199:
          shift = 230;
          break;
        case 200:
          shift = 225;
          break;
        case 201:
          shift = 207;
          break;
        case 202:
          shift = 233;
          break;
        case 203:
          shift = 216;
          break;
        case 204:
          shift = 92;
          break;
        case 205:
          shift = 126;
          break;
        case 206:
          shift = 217;
          break;
        case 207:
          shift = 251;
          break;
        case 208:
          shift = 71;
          break;
        case 209:
          shift = 159;
          break;
        case 210:
          shift = 29;
          break;
        case 211:
          shift = 164;
          break;
        case 212:
          shift = 70;
          break;
        case 213:
          shift = 158;
          break;
        case 214:
          shift = 202;
          break;
        case 215:
          shift = 242;
          break;
        case 216:
          shift = 175;
          break;
        case 217:
          shift = 157;
          break;
        case 218:
          shift = 235;
          break;
        case 219:
          shift = 12;
          break;
        case 220:
          shift = 7;
          break;
        case 221:
          shift = 142;
          break;
        case 222:
          shift = 129;
          break;
        case 223:
          shift = 214;
          break;
        case 224:
          shift = 199;
          break;
        case 225:
          shift = 96;
          break;
        case 226:
          shift = 190;
          break;
        case 227:
          shift = 83;
          break;
        case 228:
          shift = 178;
          break;
        case 229:
          shift = 131;
          break;
        case 230:
          shift = 111;
          break;
        case 231:
          shift = 250;
          break;
        case 232:
          shift = 144;
          break;
        case 233:
          shift = 141;
          break;
        case 234:
          shift = 222;
          break;
        case 235:
          shift = 151;
          break;
        case 236:
          shift = 95;
          break;
        case 237:
          shift = 247;
          break;
        case 238:
          shift = 174;
          break;
        case 239:
          shift = 161;
          break;
        case 240:
          shift = 121;
          break;
        case 241:
          shift = 79;
          break;
        case 242:
          shift = 147;
          break;
        case 243:
          shift = 221;
          break;
        case 244:
          shift = 48;
          break;
        case 245:
          shift = 203;
          break;
        case 246:
          shift = 135;
          break;
        case 247:
          shift = 112;
          break;
        case 248:
          shift = 152;
          break;
        case 249:
          shift = 9;
          break;
        case 250:
          shift = 64;
          break;
        case 251:
          shift = 50;
          break;
        case 252:
          shift = 209;
          break;
        case 253:
          shift = 224;
          break;
        case 254:
          shift = 149;
          break;
        default:
          shift = 119;
          break;
      }

      // Two byte keys come from seed ^ salt less the shift, wrapped into 0..255, e.g. mixed 0x1234
      // with shift 100 gives even 52 - 100 + 256 = 208 and odd 18 - 100 + 256 = 174.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate keys, and each key is updated from the character just
      // decoded, so every character depends on the earlier ones of the same parity.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char)(c ^ evenKey);
          // An 8-bit right rotation by 3 mixed with the decoded character, e.g. 208 (11010000)
          // rotates to 26 (00011010) before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        }
        else {
          chars[position] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }
      // Cached and interned so later calls with the same index skip decoding.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  /**
   * Declares throws T and casts to it, so a checked Throwable escapes without being declared; the
   * RuntimeException return type lets callers write throw rethrow(t) even though it never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
