/*
 * Opens consent and participant dialogs and starts related asynchronous requests. Nearly every
 * step is a reflective call: a method or static field is resolved by ReflectionHelper from a fixed
 * numeric id plus the caller's 64-bit key. Each entry point either XORs its key with fixed
 * constants to make the keys it forwards, or splits a key into short, char and int parts that the
 * receiving side packs back together. Every reflective call unwraps InvocationTargetException so
 * the target's own exception surfaces, and rethrow passes any throwable on without declaring it.
 * Dialog builders give a Supplier of the concrete dialog to createSizedDialog, which fixes size,
 * colours, title and a window listener. Async paths return CompletableFutures, with
 * scheduleConsentTask doing its UI work later on the Swing event thread.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.eap.participant.ParticipantInfo;
import com.intellij.ide.reflection.Channel;
import com.intellij.ide.eap.reflection.Config;
import com.intellij.ide.eap.reflection.Link;
import com.intellij.ide.reflection.Participant;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static helpers with no instance state. Each method passes its key to ReflectionHelper
 * together with a fixed id when it resolves a target. The forwarded keys are XOR-derived from that
 * key, so changing a constant changes what the callee receives.
 */
public final class ConsentDialogHelper {
  /**
   * Rebuilds the 64-bit key from its three parts. It then reads a static field reflectively and
   * calls a static method with the link, that field's value, a derived key and the text, in that
   * order.
   */
  public static void showPageDialog(Link link, short keyHigh, char keyMiddle, @NotNull @NlsSafe String text, int keyLow) {
    try {
      // the three key parts together form the 64-bit call key
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // XOR with a fixed constant can be undone by applying the same constant again. For example,
      // (k ^ c) ^ c == k, so the callee can recover the caller's key if it knows the constant.
      long dialogKey = key ^ 0x3ca52171c1dfL;
      // get(null) reads a static field, so no receiver object is needed. The field's value becomes
      // the second argument of the call below.
      Object[] objArray = ReflectionHelper.args(link, ReflectionHelper.field(-2594503036314805187L, key).get(null), dialogKey, text);
      Method method = ReflectionHelper.method(-2594598259883790874L, key);
      try {
        // A null receiver means the resolved method must be static, or invoke fails.
        method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        // Throws the exception raised inside the target rather than the reflection wrapper, so
        // callers see the real failure type.
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      // rethrow lets a checked Throwable leave this method, which declares none. Writing "throw
      // rethrow(...)" tells the compiler the method ends here.
      throw rethrow(throwable);
    }
  }

  /**
   * Finds a consent with keys derived from the caller's key. For a non-negative key it wraps that
   * consent in a dialog and stops early when none is found. It then hides the splash and shows the
   * result.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String text, long key) {
    try {
      long findKey = key ^ 0x576b3fb5d854L;
      // The three shifts split a 64-bit value into bits 48–63, bits 32–47 and bits 0–31. For
      // example, 0x0001000200000003 gives high 1, middle 2 and low 3. These are the same positions
      // the packing expression elsewhere in this class rebuilds from.
      int findKeyHigh = (int) (findKey >>> 48);
      int findKeyMiddle = (int) (findKey << 16 >>> 48);
      // Shifting left by 32 and then unsigned-right by 32 keeps only the low 32 bits before the
      // int cast. The cast then preserves them exactly, including a set sign bit.
      int findKeyLow = (int) (findKey << 32 >>> 32);
      long wrapperKey = key ^ 0x691a40602880L;
      int wrapperKeyHigh = (int) (wrapperKey >>> 48);
      int wrapperKeyMiddle = (int) (wrapperKey << 16 >>> 48);
      int wrapperKeyLow = (int) (wrapperKey << 32 >>> 32);
      // The parts go in the order short, char, int, the same shape as findConsent's parameters.
      // Casting high to short and middle to char keeps their 16 bits unchanged for the repacking
      // step.
      Object[] objArray = ReflectionHelper.args((short) findKeyHigh, (char) findKeyMiddle, findKeyLow);
      Method method = ReflectionHelper.method(-7240851933423213450L, key);
      Consent consent;
      try {
        // The target may return null, which the non-negative branch below checks before any
        // wrapping.
        consent = (Consent) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object result = consent;
      // Only a non-negative key takes the wrapping path, which has two outcomes. A null consent
      // makes the method return without showing anything. Otherwise the consent is replaced by a
      // wrapper dialog.
      if (key >= 0L) {
        if (result == null) {
          return;
        }
        // The argument order short, String, char, int, Consent matches createConsentWrapper's
        // parameter list. The wrapper key is passed split, as that method expects.
        Object[] objArray2 = ReflectionHelper.args((short) wrapperKeyHigh, text, (char) wrapperKeyMiddle, wrapperKeyLow, consent);
        Method method2 = ReflectionHelper.method(-7240911391167881428L, key);
        try {
          result = method2.invoke(null, objArray2);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) result;
      // If the dialog is modal, show() blocks until it closes. The splash is hidden first so it
      // does not stay over the dialog for that whole time.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Makes two static reflective calls in sequence. The first takes no arguments, and its result is
   * passed as the last argument of the second, together with the link, page and a derived key.
   */
  public static void refreshConsent(long key, Link link, Page page) {
    try {
      long dialogKey = key ^ 0x175ee8af0d04L;
      Object object;
      Object[] objArray = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(1669697087175801869L, key);
      try {
        object = method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The first call's result must be available before this array is built, which fixes the
      // order of the two calls.
      Object[] objArray2 = ReflectionHelper.args(link, page, dialogKey, object);
      Method method2 = ReflectionHelper.method(1667749523073098045L, key);
      try {
        method2.invoke(null, objArray2);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds a dialog through one static call and then shows it. The argument order long, Link,
   * Page, String matches createConsentDialog's parameter list, with the derived key first.
   */
  public static void openConsentDialog(Link link, Page page, long key, @NotNull @NlsSafe String text) {
    try {
      long createKey = key ^ 0x283d87fc2367L;
      Object[] objArray = ReflectionHelper.args(createKey, link, page, text);
      Method method = ReflectionHelper.method(1886816831988325015L, key);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The splash is hidden before showing, as in showConsentDialog.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same two-step pattern as refreshConsent. A no-arg static call's result is appended to the
   * connection info, flag, derived key and nullable text for a second static call.
   */
  public static void updateConsentState(ConnectionInfo connectionInfo, boolean bl, long key, @Nullable String string) {
    try {
      long applyKey = key ^ 0xba9fba35594L;
      Object object;
      Object[] objArray = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(5469816442195960014L, key);
      try {
        object = method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] objArray2 = ReflectionHelper.args(connectionInfo, bl, applyKey, string, object);
      Method method2 = ReflectionHelper.method(5469613865700138874L, key);
      try {
        method2.invoke(null, objArray2);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds a dialog, then updates state on connectionInfo itself, then shows the dialog. The state
   * change is therefore made before the dialog becomes visible.
   */
  public static void applyConsentState(ConnectionInfo connectionInfo,
                                       boolean applied,
                                       long key,
                                       @Nullable String text,
                                       @NotNull @NlsSafe String toolName) {
    try {
      long createKey = key ^ 0x40b10aec351L;
      long stateKey = key ^ 0x5501096b32beL;
      // Argument order long, ConnectionInfo, value, String matches createConsentDialogForUser. The
      // static field read here supplies its Page slot.
      Object[] objArray = ReflectionHelper.args(createKey, connectionInfo, ReflectionHelper.field(2193999523805750145L, key).get(null), toolName);
      Method method = ReflectionHelper.method(2193611070107587761L, key);
      DialogWrapper wrapper;
      try {
        wrapper = (DialogWrapper) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] objArray2 = ReflectionHelper.args(stateKey, applied, text);
      Method method2 = ReflectionHelper.method(2194042394994685314L, key);
      try {
        // connectionInfo is the receiver, so this is an instance method on that object. It
        // receives the state key, the applied flag and the nullable text.
        method2.invoke(connectionInfo, objArray2);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Unlike the other show paths, this one does not hide the splash first.
      wrapper.show();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Asks the link for a Channel and then builds a Supplier that reads a Participant from that
   * channel. A static call turns the supplier and the shared application executor into the
   * returned future.
   */
  public static CompletableFuture fetchConsentAsync(@Nullable String consentId,
                                                    long key,
                                                    Link link,
                                                    Config config,
                                                    Map headers) {
    try {
      // The derived key is computed inline. The link is the receiver of the call below, so the
      // target is an instance method of the link's class.
      Object[] objArray = ReflectionHelper.args(consentId, config, key ^ 0xbd30015594aL, headers);
      Method method = ReflectionHelper.method(8487534048948473737L, key);
      Channel channel;
      try {
        channel = (Channel) method.invoke(link, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The lambda captures channel, which is why it is assigned once and never changed. The
      // channel is read only when the supplier is run, not when it is created.
      Object[] objArray2 = ReflectionHelper.args((Supplier<Participant>) () -> {
        try {
          // Uses its own fixed key rather than the caller's, so the supplier does not depend on
          // fetchConsentAsync's key.
          long lambdaKey = 38706503312457L;
          Object[] lambdaArgs = ReflectionHelper.noArgs();
          Method lambdaMethod = ReflectionHelper.method(7288139450587589058L, lambdaKey);
          Object object;
          try {
            object = lambdaMethod.invoke(channel, lambdaArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          return (Participant) object;
        }
        catch (Throwable throwable) {
          throw rethrow(throwable);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method method2 = ReflectionHelper.method(8552880239091595531L, key);
      try {
        return (CompletableFuture) method2.invoke(null, objArray2);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Passes true for the flag and null for the text, with participantHash in the tool-name slot.
   * The argument order matches scheduleConsentTask's parameter list.
   */
  public static CompletableFuture requestConsentAsync(long key,
                                                      Link link,
                                                      Config config,
                                                      @NotNull @NlsSafe String participantHash,
                                                      Map headers) {
    try {
      long scheduleKey = key ^ 0x7e86de018e74L;
      Object[] objArray = ReflectionHelper.args(link, scheduleKey, config, true, null, participantHash, headers);
      Method method = ReflectionHelper.method(4924497863016860081L, key);
      try {
        return (CompletableFuture) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns a future right away and does the real work later on the Swing event thread. The future
   * is completed only by whatever uses the ConsentCallback it is handed to; nothing in this method
   * completes it.
   */
  private static CompletableFuture scheduleConsentTask(Link link,
                                                       long key,
                                                       Config config,
                                                       boolean bl,
                                                       @Nullable String text,
                                                       @NotNull @NlsSafe String toolName,
                                                       Map headers) {
    try {
      // Created here and returned before any UI work runs. A caller that blocks on it from the
      // event thread would therefore wait on work queued behind itself.
      CompletableFuture completableFuture = new CompletableFuture<>();
      // invokeLater queues the lambda on the event dispatch thread after pending events and
      // returns at once.
      SwingUtilities.invokeLater(() -> {
        try {
          // Keys inside the lambda come from a fixed constant, not the caller's key. The callback
          // key is split with the same shifts used in showConsentDialog.
          long lambdaKey = 114267219540468L;
          long callbackKey = lambdaKey ^ 0x743b7eec6002L;
          int callbackKeyHigh = (int) (callbackKey >>> 48);
          int callbackKeyMiddle = (int) (callbackKey << 16 >>> 48);
          int callbackKeyLow = (int) (callbackKey << 32 >>> 32);
          long listenerKey = lambdaKey ^ 0x255e300b62b7L;
          long showKey = lambdaKey ^ 0x79fc92fba590L;
          SessionContext sessionContext = new SessionContext(link, config);
          // The callback holds the future and its key parts, so completing the future depends on
          // that callback being invoked later.
          Object[] objArray = ReflectionHelper.args(listenerKey, new ConsentCallback(completableFuture, (short) callbackKeyHigh, (char) callbackKeyMiddle, callbackKeyLow));
          Method method = ReflectionHelper.method(-4907839910509873430L, lambdaKey);
          try {
            // The callback is attached to the session context before the static call below runs.
            // That call therefore works with a session that already has it.
            method.invoke(sessionContext, objArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Passes bl, text and toolName through unchanged, together with the session and a
          // derived key.
          Object[] objArray2 = ReflectionHelper.args(sessionContext, bl, showKey, text, toolName);
          Method method2 = ReflectionHelper.method(-4907926879920230530L, lambdaKey);
          try {
            method2.invoke(null, objArray2);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        catch (Throwable throwable) {
          // A failure here is thrown on the event thread. It does not reach the returned future,
          // which stays incomplete unless the callback completes it.
          throw rethrow(throwable);
        }
      });
      return completableFuture;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns the version name from ApplicationInfoImpl's shadow instance.
   */
  @NlsSafe
  private static String currentVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Decides whether consent is needed for a participant. A null participant, or a null value read
   * from it, answers true. Otherwise the answer is a Boolean query on the participant using a
   * derived key.
   */
  private static boolean isConsentRequired(Participant participant, long key) {
    try {
      long checkKey = key ^ 0x527fb6d9c8c3L;
      // Read once so that both null checks below follow the same flag value during this call.
      boolean checking = NullState.isChecking();
      Object value = participant;
      if (checking) {
        // A missing participant counts as needing consent, which avoids invoking on a null
        // receiver.
        if (value == null) {
          return true;
        }
        Object[] objArray = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(7451173541665610838L, key);
        try {
          value = method.invoke(participant, objArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // For a non-negative key, the value is taken from the participant's info object. When
      // checking is on, that info object is re-read from the participant and null-checked again
      // before use.
      if (key >= 0L) {
        if (checking) {
          if (value == null) {
            return true;
          }
          Object[] objArray = ReflectionHelper.noArgs();
          Method method = ReflectionHelper.method(7451173541665610838L, key);
          try {
            value = method.invoke(participant, objArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // This cast needs value to be the object returned by the participant's no-arg call. The
        // value read here is what the detail check below tests.
        ParticipantInfo participantInfo = (ParticipantInfo) value;
        Object[] objArray = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(7269409171653464070L, key);
        try {
          value = method.invoke(participantInfo, objArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      String details = (String) value;
      // Null details mean consent is required, so the final query is skipped.
      if (details == null) {
        return true;
      }
      // The derived check key is the only argument to the last participant query, whose Boolean
      // result is the answer.
      Object[] objArray = ReflectionHelper.args(checkKey);
      Method method = ReflectionHelper.method(7451085502165511609L, key);
      Object result;
      try {
        result = method.invoke(participant, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      boolean consentRequired = (Boolean) result;
      // Whichever way the checking flag is set, the method returns consentRequired unchanged. With
      // checking off it returns directly; with it on, true gives true and false gives false.
      if (!checking) return consentRequired;
      if (consentRequired) {
        return true;
      }
      return false;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns an element from the first list of EAP-feedback consents, or null when the list offers
   * none. Its three key parts are packed the same way as in showPageDialog.
   */
  @Nullable
  static Consent findConsent(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      boolean skipping = NullState.isSkipping();
      // getConsents is filtered by condEAPFeedbackConsent(). Only the first component of its
      // result, the list, is used.
      List list = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] objArray = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(4654080491794232623L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(list, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object object = iterator;
      // char is unsigned in Java, so this test always holds and the block always runs.
      if (keyMiddle >= '\0') {
        // With skipping on, the iterator object itself is returned, cast to Consent.
        if (skipping) {
          return (Consent) object;
        }
        Object[] objArray2 = ReflectionHelper.noArgs();
        Method method2 = ReflectionHelper.method(4653890943584871817L, key);
        try {
          object = method2.invoke(iterator, objArray2);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // A false answer from the iterator query means there is no element to take, so null is
      // returned.
      boolean hasNext = (Boolean) object;
      if (!hasNext) {
        return null;
      }
      Object[] objArray3 = ReflectionHelper.noArgs();
      Method method3 = ReflectionHelper.method(4653947880518634447L, key);
      try {
        object = method3.invoke(iterator, objArray3);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Returns the element obtained from the iterator. Only one element is taken, even if the
      // list holds more.
      return (Consent) object;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds a session context from the link and a Config read from a static field. A static call
   * then creates the dialog from the derived key, that context, the page and the text.
   */
  private static DialogWrapper createConsentDialog(long key,
                                                   Link link,
                                                   Page page,
                                                   @NotNull @NlsSafe String string) {
    try {
      long showKey = key ^ 0x7574e06ee465L;
      // The Config comes from get(null), so it is a static field shared by every call.
      Object[] objArray = ReflectionHelper.args(showKey, new SessionContext(link, (Config) ReflectionHelper.field(4194225204007747217L, key).get(null)), page, string);
      Method method = ReflectionHelper.method(4126762746909864837L, key);
      try {
        return (DialogWrapper) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Gives createSizedDialog-style arguments (tool name, Supplier, key) to a static builder.
   * Construction of the ConsentDialog is deferred until that builder runs the supplier.
   */
  private static DialogWrapper createConsentDialogForUser(long key,
                                                          ConnectionInfo connectionInfo,
                                                          Page page,
                                                          @NotNull @NlsSafe String toolName) {
    try {
      long sizeKey = key ^ 0xaf4221ba849L;
      Object[] objArray = ReflectionHelper.args(toolName, (Supplier<DialogWrapper>) () -> {
        // The lambda uses a fixed constant instead of the caller's key. It splits that constant
        // with the usual shifts into the short, char and int parts the ConsentDialog constructor
        // takes.
        long dialogKey = 0x74c2de72d3aeL ^ 0x1baafb3c3134L;
        return new ConsentDialog(connectionInfo, (short) (int) (dialogKey >>> 48), (char) (int) (dialogKey << 16 >>> 48), page,
                                 (int) (dialogKey << 32 >>> 32), toolName);
      }, sizeKey);
      Method method = ReflectionHelper.method(-2509217708335148642L, key);
      try {
        return (DialogWrapper) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Packs its three key parts into one key and derives a size key. It then gives the text, a
   * Supplier of a ConsentWrapper and that key to a static builder whose argument shape matches
   * createSizedDialog.
   */
  private static DialogWrapper createConsentWrapper(short keyHigh, @NotNull @NlsSafe String text, char keyMiddle, int keyLow, Consent consent) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long sizeKey = key ^ 0x26c13578c668L;
      // The supplier captures text and consent. The wrapper is created only when the supplier is
      // invoked, with a key fixed by two constants.
      Object[] objArray = ReflectionHelper.args(text, (Supplier<DialogWrapper>) () -> new ConsentWrapper(0x4c0a899dd9d5L ^ 0x4d2d9f080689L, text, consent), sizeKey);
      Method method = ReflectionHelper.method(-5544955899250786369L, key);
      try {
        return (DialogWrapper) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Obtains the dialog from the supplier when the checking flag is on; otherwise the supplier
   * object itself is cast to DialogWrapper. It then applies fixed size, theme backgrounds, a
   * non-resizable frame, a title and a window listener.
   */
  private static DialogWrapper createSizedDialog(@NotNull @NlsSafe String toolName, @NotNull Supplier supplier, long key) {
    try {
      boolean checking = NullState.isChecking();
      Object object = supplier;
      if (checking) {
        Object[] objArray = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(8573787454343776377L, key);
        try {
          // A no-arg call on the supplier, which yields the concrete dialog to configure.
          object = method.invoke(supplier, objArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) object;
      // Sets the size to 600 by 500 pixels. Together with setResizable(false), this fixes the
      // dialog's dimensions.
      wrapper.setSize(600, 500);
      // JBColor.background() follows the current theme. It is set on both the content panel and
      // the root pane so their colours match.
      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);
      // The message key comes from the string table. The (int) cast keeps only the low 32 bits of
      // key for decodeString. toolName is the message's single parameter.
      wrapper.setTitle(IdeBundle.message(decodeString(1229567670 - (char) -21383, -1229567670 - -30322, (int) key),
                                         new Object[]{toolName}));
      // The listener receives the same wrapper it observes, so it can act on that dialog when
      // window events arrive.
      wrapper.getWindow().addWindowListener(new DialogWindowListener(wrapper));
      return wrapper;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Calls a method on the channel with a timeout of 30000 ms, that is 30 seconds, and returns its
   * result as a Participant. Its key is a fixed constant.
   */
  private static Participant awaitResult(Channel channel) {
    try {
      long key = 139224825306084L;
      Object[] objArray = ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS);
      Method method = ReflectionHelper.method(-7311126721502760637L, key);
      Object object;
      try {
        object = method.invoke(channel, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      return (Participant) object;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Chooses the next async stage for a participant. When the checking flag is on and the
   * required-check returns true, it schedules a consent task with the flag false and a value read
   * from the participant. Otherwise a static call turns the participant directly into the stage.
   */
  private static CompletionStage chainConsentStage(Link link,
                                                   Config config,
                                                   String string,
                                                   Map headers,
                                                   Participant participant) {
    try {
      // The base key and both derived keys are fixed constants. The result does not depend on any
      // caller key.
      long l = 12920731330525L;
      long l2 = l ^ 0x7bdd3e1982afL;
      long l3 = l ^ 0x42348e222feaL;
      boolean checking = NullState.isChecking();
      if (checking) {
        // The argument shape (Participant, long) matches isConsentRequired.
        Object[] objArray = ReflectionHelper.args(participant, l2);
        Method method = ReflectionHelper.method(-1888832950893946071L, l);
        boolean required;
        try {
          required = (Boolean) method.invoke(null, objArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (required) {
          Object object;
          Object[] objArray2 = ReflectionHelper.noArgs();
          Method method2 = ReflectionHelper.method(-1888910757230955886L, l);
          try {
            object = method2.invoke(participant, objArray2);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Argument order matches scheduleConsentTask, with false for its flag. The value read
          // from the participant takes the text slot.
          Object[] objArray3 = ReflectionHelper.args(link, l3, config, false, object, string, headers);
          Method method3 = ReflectionHelper.method(-1888864196705523665L, l);
          try {
            return (CompletableFuture) method3.invoke(null, objArray3);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
      }
      // Reached when checking is off or no consent is required, so both cases share this single
      // fallback.
      Object[] objArray = ReflectionHelper.args(participant);
      Method method = ReflectionHelper.method(-1887343930519971580L, l);
      try {
        return (CompletableFuture) method.invoke(null, objArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Raw encoded entries set once by the static initializer. A null slot makes decodeString return
   * an empty string.
   */
  private static final String[] strings;

  /**
   * Decoded values, filled lazily by decodeString. It has the same 15 slots as the entries it
   * caches.
   */
  private static final String[] stringCache;

  // decodes a string table entry on first use and caches it
  private static String decodeString(int key, int low, int high) {
      // The mask limits the index to 0..65535. It must still fall below 15, the table length, or
      // the array access throws.
      int index = (key ^ high ^ 0x7d41) & 0xffff;

      String value = stringCache[index];
      // A cached value skips decoding, so each slot is decoded at most once. Concurrent first
      // calls may both decode and store the same interned string.
      if (value != null) return value;
      if (strings[index] == null) return ""; // an emptied entry reads ""
      
      char[] data = strings[index].toCharArray();
      int delta = 0;
      // The low byte of the entry's first char selects one of 256 fixed offsets. The entry must
      // therefore be non-empty before this line runs.
      switch (data[0] & 0xFF) {
           case  0: delta = 123; break;
           case  1: delta = 24; break;
           case  2: delta = 20; break;
           case  3: delta = 75; break;
           case  4: delta = 88; break;
           case  5: delta = 239; break;
           case  6: delta = 41; break;
           case  7: delta = 216; break;
           case  8: delta = 184; break;
           case  9: delta = 87; break;
           case  10: delta = 104; break;
           case  11: delta = 101; break;
           case  12: delta = 198; break;
           case  13: delta = 125; break;
           case  14: delta = 86; break;
           case  15: delta = 97; break;
           case  16: delta = 188; break;
           case  17: delta = 1; break;
           case  18: delta = 246; break;
           case  19: delta = 139; break;
           case  20: delta = 113; break;
           case  21: delta = 152; break;
           case  22: delta = 206; break;
           case  23: delta = 67; break;
           case  24: delta = 52; break;
           case  25: delta = 215; break;
           case  26: delta = 25; break;
           case  27: delta = 133; break;
           case  28: delta = 231; break;
           case  29: delta = 42; break;
           case  30: delta = 114; break;
           case  31: delta = 115; break;
           case  32: delta = 126; break;
           case  33: delta = 217; break;
           case  34: delta = 221; break;
           case  35: delta = 178; break;
           case  36: delta = 84; break;
           case  37: delta = 176; break;
           case  38: delta = 94; break;
           case  39: delta = 50; break;
           case  40: delta = 168; break;
           case  41: delta = 238; break;
           case  42: delta = 60; break;
           case  43: delta = 203; break;
           case  44: delta = 154; break;
           case  45: delta = 230; break;
           case  46: delta = 213; break;
           case  47: delta = 151; break;
           case  48: delta = 96; break;
           case  49: delta = 183; break;
           case  50: delta = 248; break;
           case  51: delta = 85; break;
           case  52: delta = 249; break;
           case  53: delta = 148; break;
           case  54: delta = 90; break;
           case  55: delta = 46; break;
           case  56: delta = 170; break;
           case  57: delta = 209; break;
           case  58: delta = 36; break;
           case  59: delta = 119; break;
           case  60: delta = 254; break;
           case  61: delta = 19; break;
           case  62: delta = 204; break;
           case  63: delta = 202; break;
           case  64: delta = 69; break;
           case  65: delta = 23; break;
           case  66: delta = 196; break;
           case  67: delta = 129; break;
           case  68: delta = 89; break;
           case  69: delta = 191; break;
           case  70: delta = 187; break;
           case  71: delta = 14; break;
           case  72: delta = 48; break;
           case  73: delta = 128; break;
           case  74: delta = 13; break;
           case  75: delta = 28; break;
           case  76: delta = 234; break;
           case  77: delta = 37; break;
           case  78: delta = 134; break;
           case  79: delta = 57; break;
           case  80: delta = 212; break;
           case  81: delta = 40; break;
           case  82: delta = 166; break;
           case  83: delta = 12; break;
           case  84: delta = 190; break;
           case  85: delta = 53; break;
           case  86: delta = 43; break;
           case  87: delta = 211; break;
           case  88: delta = 95; break;
           case  89: delta = 106; break;
           case  90: delta = 251; break;
           case  91: delta = 233; break;
           case  92: delta = 83; break;
           case  93: delta = 159; break;
           case  94: delta = 155; break;
           case  95: delta = 245; break;
           case  96: delta = 157; break;
           case  97: delta = 2; break;
           case  98: delta = 116; break;
           case  99: delta = 241; break;
           case  100: delta = 103; break;
           case  101: delta = 224; break;
           case  102: delta = 16; break;
           case  103: delta = 18; break;
           case  104: delta = 237; break;
           case  105: delta = 73; break;
           case  106: delta = 255; break;
           case  107: delta = 39; break;
           case  108: delta = 174; break;
           case  109: delta = 240; break;
           case  110: delta = 68; break;
           case  111: delta = 222; break;
           case  112: delta = 177; break;
           case  113: delta = 109; break;
           case  114: delta = 180; break;
           case  115: delta = 194; break;
           case  116: delta = 35; break;
           case  117: delta = 147; break;
           case  118: delta = 161; break;
           case  119: delta = 54; break;
           case  120: delta = 179; break;
           case  121: delta = 32; break;
           case  122: delta = 44; break;
           case  123: delta = 138; break;
           case  124: delta = 132; break;
           case  125: delta = 243; break;
           case  126: delta = 59; break;
           case  127: delta = 171; break;
           case  128: delta = 158; break;
           case  129: delta = 7; break;
           case  130: delta = 229; break;
           case  131: delta = 205; break;
           case  132: delta = 31; break;
           case  133: delta = 149; break;
           case  134: delta = 51; break;
           case  135: delta = 227; break;
           case  136: delta = 93; break;
           case  137: delta = 136; break;
           case  138: delta = 144; break;
           case  139: delta = 235; break;
           case  140: delta = 66; break;
           case  141: delta = 181; break;
           case  142: delta = 186; break;
           case  143: delta = 47; break;
           case  144: delta = 55; break;
           case  145: delta = 153; break;
           case  146: delta = 189; break;
           case  147: delta = 76; break;
           case  148: delta = 108; break;
           case  149: delta = 38; break;
           case  150: delta = 253; break;
           case  151: delta = 252; break;
           case  152: delta = 220; break;
           case  153: delta = 0; break;
           case  154: delta = 143; break;
           case  155: delta = 131; break;
           case  156: delta = 200; break;
           case  157: delta = 8; break;
           case  158: delta = 49; break;
           case  159: delta = 124; break;
           case  160: delta = 56; break;
           case  161: delta = 201; break;
           case  162: delta = 100; break;
           case  163: delta = 127; break;
           case  164: delta = 110; break;
           case  165: delta = 130; break;
           case  166: delta = 33; break;
           case  167: delta = 225; break;
           case  168: delta = 156; break;
           case  169: delta = 29; break;
           case  170: delta = 4; break;
           case  171: delta = 34; break;
           case  172: delta = 91; break;
           case  173: delta = 5; break;
           case  174: delta = 150; break;
           case  175: delta = 121; break;
           case  176: delta = 71; break;
           case  177: delta = 58; break;
           case  178: delta = 135; break;
           case  179: delta = 192; break;
           case  180: delta = 226; break;
           case  181: delta = 175; break;
           case  182: delta = 63; break;
           case  183: delta = 80; break;
           case  184: delta = 98; break;
           case  185: delta = 162; break;
           case  186: delta = 223; break;
           case  187: delta = 182; break;
           case  188: delta = 64; break;
           case  189: delta = 17; break;
           case  190: delta = 141; break;
           case  191: delta = 210; break;
           case  192: delta = 199; break;
           case  193: delta = 173; break;
           case  194: delta = 21; break;
           case  195: delta = 9; break;
           case  196: delta = 145; break;
           case  197: delta = 163; break;
           case  198: delta = 218; break;
           case  199: delta = 164; break;
           case  200: delta = 45; break;
           case  201: delta = 117; break;
           case  202: delta = 250; break;
           case  203: delta = 82; break;
           case  204: delta = 10; break;
           case  205: delta = 172; break;
           case  206: delta = 247; break;
           case  207: delta = 99; break;
           case  208: delta = 120; break;
           case  209: delta = 61; break;
           case  210: delta = 6; break;
           case  211: delta = 142; break;
           case  212: delta = 236; break;
           case  213: delta = 27; break;
           case  214: delta = 214; break;
           case  215: delta = 146; break;
           case  216: delta = 112; break;
           case  217: delta = 102; break;
           case  218: delta = 232; break;
           case  219: delta = 74; break;
           case  220: delta = 72; break;
           case  221: delta = 105; break;
           case  222: delta = 160; break;
           case  223: delta = 207; break;
           case  224: delta = 228; break;
           case  225: delta = 65; break;
           case  226: delta = 11; break;
           case  227: delta = 15; break;
           case  228: delta = 78; break;
           case  229: delta = 137; break;
           case  230: delta = 30; break;
           case  231: delta = 107; break;
           case  232: delta = 165; break;
           case  233: delta = 197; break;
           case  234: delta = 185; break;
           case  235: delta = 26; break;
           case  236: delta = 219; break;
           case  237: delta = 70; break;
           case  238: delta = 195; break;
           case  239: delta = 169; break;
           case  240: delta = 193; break;
           case  241: delta = 77; break;
           case  242: delta = 22; break;
           case  243: delta = 92; break;
           case  244: delta = 244; break;
           case  245: delta = 79; break;
           case  246: delta = 62; break;
           case  247: delta = 118; break;
           case  248: delta = 122; break;
           case  249: delta = 111; break;
           case  250: delta = 167; break;
           case  251: delta = 81; break;
           case  252: delta = 242; break;
           case  253: delta = 208; break;
           case  254: delta = 140; break;
           case  255: delta = 3; break;
      }
      // Subtracts the offset from the low byte of low ^ high, wrapping modulo 256. For example,
      // with low ^ high = 0x1234 and offset 0x40, 0x34 − 0x40 = −12, which becomes 244.
      int keyLo = ((low ^ high) & 0xFF) - delta;
      if (keyLo < 0) keyLo += 0x100;

      // Does the same for the second byte. In the example, 0x12 − 0x40 = −46, which becomes 210.
      int keyHi = (((low ^ high) & 0xFFFF) >>> 8) - delta;
      if (keyHi < 0) keyHi += 0x100;

      // Even positions use keyLo and odd positions use keyHi. Each key then changes based on the
      // char just decoded, so every char depends on all earlier chars of the same parity.
      for (int i = 0; i < data.length; i += 1) {
        switch (i % 2) {
          case 0:
            data[i] ^= keyLo;
            // (x >>> 3 | x << 5) rotates an 8-bit value right by 3 and the mask keeps 8 bits. For
            // example, 0x01 becomes 0x20 before being XORed with the decoded char.
            keyLo = (keyLo >>> 3 | keyLo << 5) ^ data[i];
            keyLo &= 0xFF;
            break;
          default:
            data[i] ^= keyHi;
            keyHi = (keyHi >>> 3 | keyHi << 5) ^ data[i];
            keyHi &= 0xFF;
            break;
        }
      }

      // Interning lets equal decoded strings share one instance, which is then kept in the cache.
      stringCache[index] = new String(data).intern();

      return stringCache[index];
      }

      // fills the string table from two groups of length-prefixed chunks, each with its own xor key
      static {
          // Each chunk is XORed with a key and a seven-step mask cycle, and the decoded strings
          // fill the 15-slot table in order. The first group starts with chunk length 18 and key
          // 94. The second group starts with length 20 and key 64.
          String[] decoded = new String[15];
          int count = 0;
          String data = "";
          int dataLength = "".length();
          char chunkLength = '\u0012';
          // Starting at −1 means the first increment lands on 0, so the first chunk begins at
          // offset 0. Every later chunk begins one char past its length char.
          int offset = -1;
          int key = 94;
          boolean secondGroup = false;

          while (true) {
              if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
              offset++;
              // For example, with length 18 the first chunk is chars 0–17. The char at 18 is the
              // next length, and the next chunk starts at 19.
              char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
              int index = 0;
              // The do-while touches chars[0] before testing, so every chunk must be at least one
              // char long.
              do {
                  int mask;
                  // index restarts at 0 for each chunk, so every chunk begins the mask cycle at
                  // its first value.
                  switch (index % 7) {
                      case 0: mask = 82; break;
                      case 1: mask = 40; break;
                      case 2: mask = 98; break;
                      case 3: mask = 3; break;
                      case 4: mask = 82; break;
                      case 5: mask = 39; break;
                      default: mask = 122; break;
                  }
                  // For example, the first char of a chunk in the first group is XORed with 94 ^
                  // 82 = 12.
                  chars[index] = (char) (chars[index] ^ (key ^ mask));
                  index++;
              } while (index < chars.length);
              // count grows by one per chunk across both groups. The two groups together must hold
              // no more than 15 chunks.
              decoded[count++] = new String(chars).intern();

              // Moves past the chunk. If data remains, the char there is the next chunk's length
              // and the loop continues at the following position.
              if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue;
              }
              // After the second group runs out the table is complete. The first group instead
              // resets the state below and continues.
              if (secondGroup) {
                  break;
              }
              secondGroup = true;
              data = "";
              dataLength = "".length();
              chunkLength = '\u0014';
              offset = -1;
              key = 64;
          }

          // The chunk entries become the encoded table, and an empty cache of the same size starts
          // every slot undecoded.
          strings = decoded;
          stringCache = new String[15];
      }

}
