/*
 * Builds an instance whose superclass gets a context value and a derived key; the constructor then
 * assembles a t descriptor from a title and an optional callback, stores it and the given target
 * through reflective setters, and binds a text property that maps each W through the given dL.
 * Most steps are reflective: arguments come from h.a, the Method comes from h.d with a numeric id
 * and a long key, and each InvocationTargetException is unwrapped so the real cause is rethrown
 * unchecked by sneakyThrow. Static helpers query and close the focused DialogWrapper, return a
 * Runnable that performs an IDE action by id, and build a project data context from the last
 * focused window or the first open project. All text comes from decryptString, which reads a
 * static string table and keeps each decoded entry in a parallel cache. The static initializer
 * fills both arrays before any of this runs.
 */
package com.intellij.ide.coroutines.J.d;

import com.intellij.ide.DataManager;
import com.intellij.ide.coroutines.J.d9;
import com.intellij.ide.coroutines.J.dL;
import com.intellij.ide.coroutines.J.dV;
import com.intellij.ide.coroutines.W;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;
import com.jetbrains.codeWithMe.model.h;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares no instance fields; the constructor stores its state only through the super call and
 * the reflective setter and bind invocations.
 */
class d1 extends K implements J {

  /**
   * Class logger, created after both string arrays in the static block; loadRunnable logs through
   * a separately fetched Logger instead.
   */
  private static final Logger LOG;
  /**
   * Raw table entries filled by the static block, twelve slots; decryptString reads an entry by a
   * 16-bit index, so any index of 12 or above throws ArrayIndexOutOfBoundsException.
   */
  private static final String[] strings;
  /**
   * Decoded strings with the same length and indexes as strings; a slot stays null until
   * decryptString first decodes it, and every later call returns the stored interned value.
   */
  private static final String[] cache;

  static {
    // Decodes the string table: chunks of the first source use key 98, of the second key 80.
    String[] decoded = new String[12];
    // Next free slot in decoded, so at most twelve chunks fit before the array overflows.
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // The first chunk's length is given here (26, and 21 for the second source); each later length
    // is read from the character that follows the previous chunk.
    char chunkLength = '\u001a';
    // Starts one before the first chunk because the loop increments position before reading, and
    // that increment also skips each length character.
    int position = -1;
    int key = 98;
    boolean lastSource = false;
    while (true) {
      if (source.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      char[] chars = source.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // Seven salts cycle with the character index, so index 7 reuses the salt of index 0; each
        // is combined with the source key, e.g. key 98 and salt 71 give the mask 98 ^ 71 = 37 for
        // index 0.
        switch (index % 7) {
          case 0:
            salt = 71;
            break;
          case 1:
            salt = 110;
            break;
          case 2:
            salt = 49;
            break;
          case 3:
            salt = 33;
            break;
          case 4:
            salt = 116;
            break;
          case 5:
            salt = 109;
            break;
          default:
            salt = 49;
            break;
        }
        // Each character is XORed in place; XOR is its own inverse, so applying the same mask
        // again restores the input.
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Worked example: with position 0 and chunk length 26, position becomes 26; if that is still
      // inside the source, the character at 26 is the next length, and the loop's increment moves
      // the read start to 27.
      if ((position += chunkLength) < sourceLength) {
        chunkLength = source.charAt(position);
        continue;
      }
      // Once the second source is used up the loop ends; otherwise the state is reset to read the
      // second source with key 80.
      if (lastSource) {
        break;
      }
      source = "";
      sourceLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      key = 80;
      lastSource = true;
    }
    strings = decoded;
    // Same size as strings so decryptString can use one index for both arrays.
    cache = new String[12];
    LOG = Logger.getInstance(d1.class);
  }

  /**
   * Takes a key split into short, char and int parts; the null checks in contextFor run inside the
   * super call, so a null actionTarget or actionFilter throws IllegalArgumentException before any
   * of the setup below.
   */
  d1(@NotNull short keyHigh, @NotNull W actionTarget, char keyMid, @NotNull dL actionFilter, int keyLow) {
    super(contextFor(actionTarget, actionFilter,
            (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32),
          ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x7c40ec43b1d3L);
    // The three key parts are packed into one long
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    // Packing example: keyHigh 1, keyMid 2 and keyLow 3 give 0x0001000200000003; shifting keyMid
    // left 48 then right 16 puts it in bits 32 to 47, and << 32 >>> 32 clears the sign extension
    // of a negative keyLow. Each derived key below is that value XOR a fixed constant.
    long runnableKey = key ^ 0x7665a5bde1daL;
    long textKey = key ^ 0x262f2148811eL;
    long propertyKey = key ^ 0x2e2ff42fdec4L;
    long bindKey = key ^ 0x318e8156f9dcL;
    try {
      Object[] runnableArgs = h.a(runnableKey,
              decryptString(2069333160 + (char) -15966, 2069333160 + (char) -30553, (int) key));
      Method runnableMethod = h.d(-8554077808907862901L, key);
      Runnable onClose;
      try {
        // Static invocation; a null result means no callback is built and the descriptor gets an
        // empty callback array.
        onClose = (Runnable) runnableMethod.invoke(null, runnableArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the callee's own exception is what the outer catch
        // rethrows.
        throw e.getTargetException();
      }
      dw okAction;
      if (onClose != null) {
        Object[] okTextArgs = h.a(decryptString(2069333160 + (char) -15965,
                -2069333160 + -(char) -26257, (int) key), textKey, new Object[0]);
        Method okTextMethod = h.d(-8376067414771916597L, key);
        String okText;
        try {
          okText = (String) okTextMethod.invoke(null, okTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback ignores its argument; it makes one reflective static call with arguments
        // from a fixed key, and runs onClose only if that call returns normally.
        okAction = new dw(okText, button -> {
          try {
            // A constant, independent of the constructor's key, so the callback's reflective
            // lookup is the same for every instance.
            long closeKey = 130018008598774L;
            long closeArgsKey = closeKey ^ 0x51ff8e94891dL;
            Object[] closeArgs = h.a((short) (int) (closeArgsKey >>> 48),
                    (char) (int) (closeArgsKey << 16 >>> 48), (int) (closeArgsKey << 32 >>> 32));
            Method closeMethod = h.d(-8428718370699732198L, closeKey);
            try {
              closeMethod.invoke(null, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            onClose.run();
          } catch (Throwable e) {
            // A failure inside the callback escapes unchecked to whatever invokes it.
            throw sneakyThrow(e);
          }
        });
      } else {
        okAction = null;
      }
      // Holds zero or one callback, never more.
      dw[] callbacks = okAction != null ? new dw[] { okAction } : new dw[0];
      Object[] titleArgs = h.a(decryptString(2069333160 + (char) -15968, 2069333160 + 32608,
              (int) key), textKey, new Object[0]);
      Method titleMethod = h.d(-8376067414771916597L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The false flag and the callbacks array go straight into the descriptor next to the decoded
      // title.
      t actionDescriptor = new t(title, false, callbacks);
      // Both setter calls below share one method id and differ only in the static field passed as
      // first argument, so that field selects which property receives the value.
      Object[] descriptorArgs = h.a(h.c(-8586409632756237916L, key).get(null), propertyKey, actionDescriptor);
      Method descriptorSetter = h.d(-8604442901136753728L, key);
      try {
        // Invoked on this, so these setters act on the instance being built and can only run after
        // super has returned.
        descriptorSetter.invoke(this, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = h.a(h.c(-8584914621912719960L, key).get(null), propertyKey, actionTarget);
      Method targetSetter = h.d(-8604442901136753728L, key);
      try {
        targetSetter.invoke(this, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The target field id matches the one used for the setter above, so the binding refers to
      // the same property that just received actionTarget.
      Object textProperty = h.c(-8629028172203540922L, key).get(null);
      Object targetProperty = h.c(-8584914621912719960L, key).get(null);
      Object[] filterArgs = h.a(actionFilter);
      Method filterMethod = h.d(-8636060396314095879L, key);
      try {
        // Static call with actionFilter as its only argument, made before the binding call that
        // uses actionFilter.
        filterMethod.invoke(null, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bindArgs = h.a(bindKey, textProperty, targetProperty,
              (Function<W, String>) target -> actionFilter.d(target));
      Method bindMethod = h.d(-8631810273593381216L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      // Any checked exception from the reflective steps leaves the constructor unchecked.
      throw sneakyThrow(e);
    }
  }

  /**
   * Checks actionTarget as index 0 and actionFilter as index 1, so throwBadArgument formats a
   * different first argument for each; only then does it read a static field whose value, cast to
   * d9, becomes the superclass context.
   */
  private static d9 contextFor(@NotNull W actionTarget, @NotNull dL actionFilter, long key) {
    if (actionTarget == null) {
      throwBadArgument(0);
    }
    if (actionFilter == null) {
      throwBadArgument(1);
    }
    try {
      // The field is static, hence get(null); the packed constructor key goes with the field id.
      return (d9) h.c(-8633835389100842880L, key).get(null);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  private static Boolean checkFocusedDialog(long key) {
    try {
      long argsKey = key ^ 0x13f3f4eeb1feL;
      int flag = l.d();
      DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
      if (flag == 0 && !(wrapper instanceof dV)) {
        return null;
      }
      dV dialog = (dV) wrapper;
      Object[] args = h.a(argsKey);
      Method method = h.d(1715247465494507632L, key);
      boolean result;
      try {
        result = (Boolean) method.invoke(dialog, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Closes the focused DialogWrapper with exit code 0, which is DialogWrapper's OK exit code, and
   * true as the isOk argument, but only after a reflective static check allows it.
   */
  private static void closeFocusedDialog(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long argsKey = key ^ 0x2d63be0a15c9L;
      int flag = l.l();
      Object[] args = h.a(argsKey);
      Method method = h.d(151733138470743104L, key);
      Boolean result;
      try {
        result = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an explicit FALSE stops here; a null result goes on as TRUE does.
      if (Boolean.FALSE.equals(result)) {
        return;
      }
      // The focused dialog is looked up only after the check, so the one closed is whichever holds
      // focus at that moment.
      DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
      if (flag != 0 && wrapper == null) {
        return;
      }
      wrapper.close(0, true);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  private static Runnable loadRunnable(@NotNull long key, @NotNull String actionId) {
    try {
      long innerKey = key ^ 0x450b36f641eeL;
      // innerKey >>> 48 is the top 16 bits, << 16 >>> 48 is bits 32 to 47 and << 32 >>> 32 is the
      // low 32 bits, so packing these three again reproduces innerKey.
      int innerHigh = (int) (innerKey >>> 48);
      int innerMid = (int) (innerKey << 16 >>> 48);
      int innerLow = (int) (innerKey << 32 >>> 32);
      int flag = l.l();
      if (flag != 0 && actionId == null) {
        Object[] args = h.a(2);
        Method method = h.d(7533478658887796110L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only Exception is caught: a failed lookup, including one unwrapped from
      // InvocationTargetException, is logged as an error and null is returned, while an Error or
      // other Throwable reaches the outer catch and is rethrown.
      Exception failure;
      try {
        Object[] args = h.a(actionId, (short) innerHigh, (char) innerMid, innerLow);
        Method method = h.d(7533658414901682067L, key);
        try {
          return (Runnable) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        failure = e;
      }
      ((Logger) h.c(7533742573161904791L, key).get(null)).error(failure);
      return null;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  private static Runnable createActionRunnable(@NotNull String id, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long clientCheckKey = key ^ 0x50390a453eb0L;
      long contextKey = key ^ 0x70f9078a6cdaL;
      int contextHigh = (int) (contextKey >>> 48);
      int contextMid = (int) (contextKey << 16 >>> 48);
      int contextLow = (int) (contextKey << 32 >>> 32);
      int flag = l.d();
      if (id == null) {
        Object[] args = h.a(3);
        Method method = h.d(2981963384578638944L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only a positive keyLow turns on this guard; with zero or negative keyLow the code goes on
      // even without an application.
      if (keyLow > 0 && ApplicationManager.getApplication() == null) {
        return null;
      }
      // A JetBrains client always ends in null, either in the branch below or at the blocked check
      // after it.
      boolean blocked = PlatformUtils.isJetBrainsClient();
      // The extra reflective check runs only for a nonzero keyMid with the flag at zero; an
      // explicit FALSE blocks, while null or TRUE allow the action.
      if (keyMid > '\0' && flag == 0) {
        if (blocked) {
          return null;
        }
        Object[] args = h.a(clientCheckKey);
        Method method = h.d(2982065917535127353L, key);
        Boolean allowed;
        try {
          allowed = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        blocked = Boolean.FALSE.equals(allowed);
      }
      if (blocked) {
        return null;
      }
      AnAction action = ActionManager.getInstance().getAction(id);
      Object context = action;
      // With a non-negative keyHigh, a missing action ends the call with null, and the data
      // context comes from a reflective static call taking the three parts of contextKey, the same
      // shape as getProjectDataContext's parameters.
      if (keyHigh >= 0) {
        if (action == null) {
          return null;
        }
        Object[] args = h.a((short) contextHigh, (char) contextMid, contextLow);
        Method method = h.d(2982173899875845050L, key);
        try {
          context = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext dataContext = (DataContext) context;
      // A null context ends the call before any event is created.
      if (dataContext == null) {
        return null;
      }
      AnActionEvent actionEvent = AnActionEvent.createEvent(action, dataContext, null,
              decryptString(-401336340 - 12655, -401336340 - 19013, (int) key), ActionUiKind.NONE, null);
      // Worked cases: keyLow 5 with flag 0 updates the action and then requires it to be enabled
      // and visible; keyLow -1 skips the update but still checks the presentation; keyLow 0 or
      // more with a nonzero flag skips both.
      if (keyLow < 0 || flag == 0) {
        if (keyLow >= 0) {
          ActionUtil.updateAction(action, actionEvent);
        }
        if (!actionEvent.getPresentation().isEnabledAndVisible()) {
          return null;
        }
      }
      // The action and event are captured now; the Runnable performs the action only when run,
      // reusing this one event each time.
      return () -> ActionUtil.performAction(action, actionEvent);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  private static DataContext getProjectDataContext(short keyHigh, char keyMid, int keyLow) {
    Project project = null;
    int flag = l.d();
    Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
    if (flag != 0) {
      project = (Project) window;
    }
    else if (window != null) {
      project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
    }
    if (keyHigh >= 0 && flag == 0 && project == null) {
      Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
      if (openProjects.length == 0) {
        return null;
      }
      // The first entry in ProjectManager's array is taken; no other ranking is applied.
      project = openProjects[0];
    }
    if (flag == 0 && project.isDisposed()) {
      return null;
    }
    // The returned context is built from the project alone, not from the focused window's data
    // context.
    return SimpleDataContext.getProjectContext(project);
  }

  /**
   * Builds an IllegalArgumentException message from a decoded format string and three arguments; i
   * selects the first argument (1; 2 or 3; anything else) and the third (2; 3; anything else),
   * while the second is fixed. With a nonzero flag the first and third stay null, and
   * String.format prints them as "null". The key is a constant, so the entries read do not depend
   * on any caller's key.
   */
  private static void throwBadArgument(int i) {
    long key = 67386335984705L;
    int flag = l.d();
    String errorMessage = decryptString(1700895390 + 5643, -1700895390 - 19146, (int) key);
    Object[] arguments = new Object[3];
    if (flag == 0) {
      switch (i) {
        case 1:
          arguments[0] = decryptString(1700895390 + 5645, 1700895390 - 1190, (int) key);
          break;
        case 2:
        case 3:
          arguments[0] = decryptString(1700895390 + 5644, 1700895390 + 20384, (int) key);
          break;
        default:
          arguments[0] = decryptString(1700895390 + 5642, 1700895390 + 14880, (int) key);
          break;
      }
    }
    arguments[1] = decryptString(1700895390 + 5639, -1700895390 - -1316, (int) key);
    if (flag == 0) {
      switch (i) {
        case 2:
          arguments[2] = decryptString(1700895390 + 5641, 1700895390 + 22149, (int) key);
          break;
        case 3:
          arguments[2] = decryptString(1700895390 + 5640, -1700895390 - -5228, (int) key);
          break;
        default:
          arguments[2] = decryptString(1700895390 + 5638, 1700895390 + 18817, (int) key);
          break;
      }
    }
    // Always throws, so no call ever returns normally.
    throw new IllegalArgumentException(String.format(errorMessage, arguments));
  }

  /**
   * Returns the decoded string for one table slot, decoding it on first use and reading the cache
   * afterwards.
   */
  private static String decryptString(int seed, int mask, int classHash) {
    // Only the low 16 bits of seed XOR classHash XOR the constant form the index, so each caller's
    // seed and classHash must combine to a slot below twelve.
    int stringIndex = (seed ^ classHash ^ 0xffffccec) & 0xffff;
    if (strings[stringIndex] == null) return ""; // an emptied entry reads ""
    if (cache[stringIndex]==null) {
      char[] result= strings[stringIndex].toCharArray();
      // The low byte of the first character picks a base from a 256-way table; the cases cover 0
      // to 254 and the default covers 255 alone.
      int xor=result[0]&0xff;
      int base;
      switch (xor) {
        case 0: {
          base = 192;
          break;
        }
        case 1: {
          base = 34;
          break;
        }
        case 2: {
          base = 46;
          break;
        }
        case 3: {
          base = 69;
          break;
        }
        case 4: {
          base = 226;
          break;
        }
        case 5: {
          base = 60;
          break;
        }
        case 6: {
          base = 67;
          break;
        }
        case 7: {
          base = 1;
          break;
        }
        case 8: {
          base = 200;
          break;
        }
        case 9: {
          base = 28;
          break;
        }
        case 10: {
          base = 238;
          break;
        }
        case 11: {
          base = 65;
          break;
        }
        case 12: {
          base = 18;
          break;
        }
        case 13: {
          base = 212;
          break;
        }
        case 14: {
          base = 233;
          break;
        }
        case 15: {
          base = 148;
          break;
        }
        case 16: {
          base = 31;
          break;
        }
        case 17: {
          base = 180;
          break;
        }
        case 18: {
          base = 175;
          break;
        }
        case 19: {
          base = 162;
          break;
        }
        case 20: {
          base = 244;
          break;
        }
        case 21: {
          base = 189;
          break;
        }
        case 22: {
          base = 81;
          break;
        }
        case 23: {
          base = 196;
          break;
        }
        case 24: {
          base = 173;
          break;
        }
        case 25: {
          base = 54;
          break;
        }
        case 26: {
          base = 126;
          break;
        }
        case 27: {
          base = 125;
          break;
        }
        case 28: {
          base = 139;
          break;
        }
        case 29: {
          base = 64;
          break;
        }
        case 30: {
          base = 150;
          break;
        }
        case 31: {
          base = 33;
          break;
        }
        case 32: {
          base = 95;
          break;
        }
        case 33: {
          base = 25;
          break;
        }
        case 34: {
          base = 210;
          break;
        }
        case 35: {
          base = 106;
          break;
        }
        case 36: {
          base = 24;
          break;
        }
        case 37: {
          base = 58;
          break;
        }
        case 38: {
          base = 197;
          break;
        }
        case 39: {
          base = 174;
          break;
        }
        case 40: {
          base = 178;
          break;
        }
        case 41: {
          base = 220;
          break;
        }
        case 42: {
          base = 163;
          break;
        }
        case 43: {
          base = 45;
          break;
        }
        case 44: {
          base = 61;
          break;
        }
        case 45: {
          base = 243;
          break;
        }
        case 46: {
          base = 222;
          break;
        }
        case 47: {
          base = 5;
          break;
        }
        case 48: {
          base = 161;
          break;
        }
        case 49: {
          base = 229;
          break;
        }
        case 50: {
          base = 232;
          break;
        }
        case 51: {
          base = 145;
          break;
        }
        case 52: {
          base = 172;
          break;
        }
        case 53: {
          base = 89;
          break;
        }
        case 54: {
          base = 40;
          break;
        }
        case 55: {
          base = 153;
          break;
        }
        case 56: {
          base = 135;
          break;
        }
        case 57: {
          base = 57;
          break;
        }
        case 58: {
          base = 113;
          break;
        }
        case 59: {
          base = 23;
          break;
        }
        case 60: {
          base = 41;
          break;
        }
        case 61: {
          base = 248;
          break;
        }
        case 62: {
          base = 208;
          break;
        }
        case 63: {
          base = 122;
          break;
        }
        case 64: {
          base = 66;
          break;
        }
        case 65: {
          base = 7;
          break;
        }
        case 66: {
          base = 241;
          break;
        }
        case 67: {
          base = 2;
          break;
        }
        case 68: {
          base = 171;
          break;
        }
        case 69: {
          base = 20;
          break;
        }
        case 70: {
          base = 13;
          break;
        }
        case 71: {
          base = 215;
          break;
        }
        case 72: {
          base = 213;
          break;
        }
        case 73: {
          base = 129;
          break;
        }
        case 74: {
          base = 245;
          break;
        }
        case 75: {
          base = 249;
          break;
        }
        case 76: {
          base = 29;
          break;
        }
        case 77: {
          base = 101;
          break;
        }
        case 78: {
          base = 107;
          break;
        }
        case 79: {
          base = 83;
          break;
        }
        case 80: {
          base = 32;
          break;
        }
        case 81: {
          base = 149;
          break;
        }
        case 82: {
          base = 237;
          break;
        }
        case 83: {
          base = 155;
          break;
        }
        case 84: {
          base = 252;
          break;
        }
        case 85: {
          base = 147;
          break;
        }
        case 86: {
          base = 166;
          break;
        }
        case 87: {
          base = 94;
          break;
        }
        case 88: {
          base = 218;
          break;
        }
        case 89: {
          base = 78;
          break;
        }
        case 90: {
          base = 70;
          break;
        }
        case 91: {
          base = 143;
          break;
        }
        case 92: {
          base = 227;
          break;
        }
        case 93: {
          base = 105;
          break;
        }
        case 94: {
          base = 211;
          break;
        }
        case 95: {
          base = 234;
          break;
        }
        case 96: {
          base = 37;
          break;
        }
        case 97: {
          base = 254;
          break;
        }
        case 98: {
          base = 120;
          break;
        }
        case 99: {
          base = 127;
          break;
        }
        case 100: {
          base = 221;
          break;
        }
        case 101: {
          base = 108;
          break;
        }
        case 102: {
          base = 242;
          break;
        }
        case 103: {
          base = 191;
          break;
        }
        case 104: {
          base = 219;
          break;
        }
        case 105: {
          base = 239;
          break;
        }
        case 106: {
          base = 124;
          break;
        }
        case 107: {
          base = 115;
          break;
        }
        case 108: {
          base = 186;
          break;
        }
        case 109: {
          base = 247;
          break;
        }
        case 110: {
          base = 27;
          break;
        }
        case 111: {
          base = 103;
          break;
        }
        case 112: {
          base = 11;
          break;
        }
        case 113: {
          base = 230;
          break;
        }
        case 114: {
          base = 92;
          break;
        }
        case 115: {
          base = 132;
          break;
        }
        case 116: {
          base = 158;
          break;
        }
        case 117: {
          base = 142;
          break;
        }
        case 118: {
          base = 255;
          break;
        }
        case 119: {
          base = 194;
          break;
        }
        case 120: {
          base = 201;
          break;
        }
        case 121: {
          base = 6;
          break;
        }
        case 122: {
          base = 130;
          break;
        }
        case 123: {
          base = 231;
          break;
        }
        case 124: {
          base = 56;
          break;
        }
        case 125: {
          base = 114;
          break;
        }
        case 126: {
          base = 15;
          break;
        }
        case 127: {
          base = 190;
          break;
        }
        case 128: {
          base = 111;
          break;
        }
        case 129: {
          base = 112;
          break;
        }
        case 130: {
          base = 167;
          break;
        }
        case 131: {
          base = 223;
          break;
        }
        case 132: {
          base = 209;
          break;
        }
        case 133: {
          base = 203;
          break;
        }
        case 134: {
          base = 9;
          break;
        }
        case 135: {
          base = 44;
          break;
        }
        case 136: {
          base = 50;
          break;
        }
        case 137: {
          base = 144;
          break;
        }
        case 138: {
          base = 72;
          break;
        }
        case 139: {
          base = 53;
          break;
        }
        case 140: {
          base = 3;
          break;
        }
        case 141: {
          base = 93;
          break;
        }
        case 142: {
          base = 246;
          break;
        }
        case 143: {
          base = 4;
          break;
        }
        case 144: {
          base = 16;
          break;
        }
        case 145: {
          base = 86;
          break;
        }
        case 146: {
          base = 88;
          break;
        }
        case 147: {
          base = 49;
          break;
        }
        case 148: {
          base = 199;
          break;
        }
        case 149: {
          base = 185;
          break;
        }
        case 150: {
          base = 59;
          break;
        }
        case 151: {
          base = 195;
          break;
        }
        case 152: {
          base = 235;
          break;
        }
        case 153: {
          base = 21;
          break;
        }
        case 154: {
          base = 176;
          break;
        }
        case 155: {
          base = 85;
          break;
        }
        case 156: {
          base = 90;
          break;
        }
        case 157: {
          base = 98;
          break;
        }
        case 158: {
          base = 47;
          break;
        }
        case 159: {
          base = 136;
          break;
        }
        case 160: {
          base = 79;
          break;
        }
        case 161: {
          base = 236;
          break;
        }
        case 162: {
          base = 116;
          break;
        }
        case 163: {
          base = 138;
          break;
        }
        case 164: {
          base = 73;
          break;
        }
        case 165: {
          base = 82;
          break;
        }
        case 166: {
          base = 48;
          break;
        }
        case 167: {
          base = 128;
          break;
        }
        case 168: {
          base = 240;
          break;
        }
        case 169: {
          base = 99;
          break;
        }
        case 170: {
          base = 181;
          break;
        }
        case 171: {
          base = 169;
          break;
        }
        case 172: {
          base = 216;
          break;
        }
        case 173: {
          base = 217;
          break;
        }
        case 174: {
          base = 152;
          break;
        }
        case 175: {
          base = 36;
          break;
        }
        case 176: {
          base = 168;
          break;
        }
        case 177: {
          base = 182;
          break;
        }
        case 178: {
          base = 156;
          break;
        }
        case 179: {
          base = 17;
          break;
        }
        case 180: {
          base = 253;
          break;
        }
        case 181: {
          base = 35;
          break;
        }
        case 182: {
          base = 84;
          break;
        }
        case 183: {
          base = 109;
          break;
        }
        case 184: {
          base = 202;
          break;
        }
        case 185: {
          base = 251;
          break;
        }
        case 186: {
          base = 151;
          break;
        }
        case 187: {
          base = 165;
          break;
        }
        case 188: {
          base = 183;
          break;
        }
        case 189: {
          base = 12;
          break;
        }
        case 190: {
          base = 104;
          break;
        }
        case 191: {
          base = 91;
          break;
        }
        case 192: {
          base = 177;
          break;
        }
        case 193: {
          base = 97;
          break;
        }
        case 194: {
          base = 110;
          break;
        }
        case 195: {
          base = 137;
          break;
        }
        case 196: {
          base = 14;
          break;
        }
        case 197: {
          base = 160;
          break;
        }
        case 198: {
          base = 164;
          break;
        }
        case 199: {
          base = 52;
          break;
        }
        case 200: {
          base = 80;
          break;
        }
        case 201: {
          base = 10;
          break;
        }
        case 202: {
          base = 157;
          break;
        }
        case 203: {
          base = 68;
          break;
        }
        case 204: {
          base = 140;
          break;
        }
        case 205: {
          base = 42;
          break;
        }
        case 206: {
          base = 30;
          break;
        }
        case 207: {
          base = 146;
          break;
        }
        case 208: {
          base = 179;
          break;
        }
        case 209: {
          base = 100;
          break;
        }
        case 210: {
          base = 119;
          break;
        }
        case 211: {
          base = 134;
          break;
        }
        case 212: {
          base = 207;
          break;
        }
        case 213: {
          base = 96;
          break;
        }
        case 214: {
          base = 0;
          break;
        }
        case 215: {
          base = 184;
          break;
        }
        case 216: {
          base = 159;
          break;
        }
        case 217: {
          base = 26;
          break;
        }
        case 218: {
          base = 77;
          break;
        }
        case 219: {
          base = 198;
          break;
        }
        case 220: {
          base = 51;
          break;
        }
        case 221: {
          base = 87;
          break;
        }
        case 222: {
          base = 76;
          break;
        }
        case 223: {
          base = 75;
          break;
        }
        case 224: {
          base = 71;
          break;
        }
        case 225: {
          base = 228;
          break;
        }
        case 226: {
          base = 225;
          break;
        }
        case 227: {
          base = 188;
          break;
        }
        case 228: {
          base = 205;
          break;
        }
        case 229: {
          base = 214;
          break;
        }
        case 230: {
          base = 62;
          break;
        }
        case 231: {
          base = 187;
          break;
        }
        case 232: {
          base = 204;
          break;
        }
        case 233: {
          base = 193;
          break;
        }
        case 234: {
          base = 39;
          break;
        }
        case 235: {
          base = 63;
          break;
        }
        case 236: {
          base = 250;
          break;
        }
        case 237: {
          base = 118;
          break;
        }
        case 238: {
          base = 154;
          break;
        }
        case 239: {
          base = 170;
          break;
        }
        case 240: {
          base = 123;
          break;
        }
        case 241: {
          base = 38;
          break;
        }
        case 242: {
          base = 117;
          break;
        }
        case 243: {
          base = 133;
          break;
        }
        case 244: {
          base = 224;
          break;
        }
        case 245: {
          base = 206;
          break;
        }
        case 246: {
          base = 22;
          break;
        }
        case 247: {
          base = 43;
          break;
        }
        case 248: {
          base = 19;
          break;
        }
        case 249: {
          base = 121;
          break;
        }
        case 250: {
          base = 8;
          break;
        }
        case 251: {
          base = 141;
          break;
        }
        case 252: {
          base = 131;
          break;
        }
        case 253: {
          base = 55;
          break;
        }
        case 254: {
          base = 74;
          break;
        }
        default: base = 102;
      }
      // mask XOR classHash supplies two key bytes, the low byte for even positions and the next
      // byte for odd positions, each reduced by base.
      int mixed=mask^classHash;
      int evenKey=(mixed&0xff)-base;
      // Wraps a negative difference back into 0 to 255; e.g. byte 10 with base 20 gives -10, then
      // 246.
      if (evenKey < 0) {
        evenKey=evenKey+256;
      }
      int oddKey=((mixed&0xffff)>>>8)-base;
      if (oddKey < 0) {
        oddKey=oddKey+256;
      }
      // Each position is XORed with its stream's key, and that key changes before the next
      // position of the same parity, so decoding must run in order from index 0, including the
      // character that chose base.
      for (int i=0;i < result.length;i++) {
        if (i%2==0) {
          result[i]=(char)(result[i]^evenKey);
          // An 8-bit rotate right by 3 mixed with the decoded character; e.g. key 1 rotates to 32,
          // and after the XOR with the character the & 0xff keeps the key to one byte.
          evenKey=((evenKey>>>3|evenKey<<5)^result[i])&0xff;
        }else{
          result[i]=(char)(result[i]^oddKey);
          oddKey=((oddKey>>>3|oddKey<<5)^result[i])&0xff;
        }
      }
      // Stored interned, so later calls with the same index return this instance without decoding
      // again.
      cache[stringIndex]=new String(result).intern();
    }
    return cache[stringIndex];
  }

  /**
   * Lets checked exceptions escape without a throws clause: T is inferred as RuntimeException at
   * each call site, the unchecked cast is erased, and the original throwable propagates unchanged.
   * The RuntimeException return type only lets callers write throw sneakyThrow(e) so the compiler
   * sees the branch end; the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T { throw (T) ex; }
}
