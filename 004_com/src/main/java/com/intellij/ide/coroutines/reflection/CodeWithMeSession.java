package com.intellij.ide.coroutines.reflection;

import com.intellij.ide.coroutines.Descriptor;
import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.Host;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A licence session: it loads the value that its provider gives, and a subclass says when it is ready and enabled, and
 * what it reports with. The static flags steer the obfuscated branches of its subclasses; each is a plain field with its
 * type's default until something sets it.
 */
public abstract class CodeWithMeSession {
  private static volatile boolean flag;
  private final ValueProvider provider;

  protected CodeWithMeSession(long key, ValueProvider provider) {
    this.provider = provider;
  }

  static boolean checksEnabled() { return flag; }

  static boolean fastPath() { return flag; }

  protected abstract boolean isReady(short keyHigh, char keyMiddle, int keyLow);

  public abstract ErrorReportHandler getProvider(short keyHigh, char keyMiddle, int keyLow);

  public abstract Entry2 getHandler(long key);

  public abstract String getMessage(short keyHigh, char keyMiddle, int keyLow);

  public abstract Host getFactory(long key);

  protected abstract boolean enabled(long key);

  public abstract void configure(Descriptor descriptor, long key);

  protected abstract void refresh(long key);

  protected abstract void enable(long key);

  /** The provider's value, loaded. */
  public Deferred loadAsync(long key) {
    return CompletableDeferredKt.CompletableDeferred(provider.get());
  }

  /** The base keeps nothing of its own to reset. */
  protected void reset(long key) {
  }
}
