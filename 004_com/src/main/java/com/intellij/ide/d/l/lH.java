/*
 * Reads the owner's entries in the constructor and stores each lL into an object read from this.
 * Later calls look up lL entries by a W key to build a z, run a boolean check, return a child
 * collection, give a display label, register a w handler and run a prepare-then-activate pass over
 * a key's handlers. Almost every step is a reflective call resolved through h with a long key k,
 * and derived keys are k XORed with a constant. Many derived keys are split into a short, char and
 * int for the callee and rejoined on the receiving side, as d(short, char, int) shows. Exceptions
 * thrown inside a reflective target are unwrapped and rethrown as they are. The refresh entry
 * point d(boolean, long) passes l(boolean) to the application executor.
 */
package com.intellij.ide.d.l;

import com.intellij.ide.coroutines.J.dL;
import com.intellij.ide.coroutines.J.dr;
import com.intellij.ide.coroutines.W;
import com.intellij.ide.coroutines.Y;
import com.intellij.ide.d.w;
import com.intellij.ide.d.z;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.h;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Extends l7 and implements dL. The constructor hands the owner and the name to l7 before any
 * field here is set.
 */
final class lH extends l7 implements dL {
  /**
   * D is set once in the constructor to the key argument and is final.
   */
  private final W D;
  /**
   * J is never null once construction finishes, because a null descriptor makes the constructor
   * call l(0), and l(int) never returns normally.
   */
  @NotNull
  private final dr J;
  private final Y I;
  /**
   * i starts empty for each instance and maps each W key to at most one lL, as any HashMap does,
   * so a second put for the same key replaces the first value.
   */
  private final Map<W, lL> i = new HashMap<>();
  /**
   * this$0 holds the same dE that is passed to super as nodeProxies.
   */
  final dE this$0;
  /**
   * c holds the raw entries built by the static initializer, and e caches their decoded forms.
   * Both arrays have 8 slots, and b indexes both with the same index.
   */
  private static final String[] c;
  private static final String[] e;

  lH(long k, @NotNull dE nodeProxies, @NotNull W key, @NlsContexts.DetailedDescription dr descriptor, @NlsContexts.DetailedDescription Y description, String name) {
    super(nodeProxies, name);
    this$0 = nodeProxies;
    // entryKey is given to each element's reflective call so that the element yields the value it
    // is stored under.
    long entryKey = k ^ 0x197877751f4bL;
    boolean toc = dE.H();
    // Code 0 takes the default branches in l(int), which build a three-argument message and end in
    // an IllegalArgumentException when dE.o() is false.
    if (descriptor == null) {
      l(0);
    }

    D = key;
    J = descriptor;
    I = description;

    try {
      // The iterator comes from a field of the owner dE, so the entries reflect the owner's state
      // at construction time.
      Iterator entries = (Iterator) h.d(1156808694154864052L, k).invoke(h.c(1207631688247324015L, k).get(nodeProxies), h.d());

      // The do-while repeats only while toc from dE.H() is true. When toc is false, the body runs
      // once, so at most one element is stored.
      do {
        // When the iterator reports no further element, the constructor returns at once, and
        // anything already stored stays stored.
        if (!(Boolean) h.d(1157042249752638738L, k).invoke(entries, h.d())) {
          return;
        }

        // Each element is cast to lL, so an element of any other type fails here with a
        // ClassCastException.
        lL session = (lL) h.d(1156710545427635028L, k).invoke(entries, h.d());
        Object index = h.c(1191458953776216356L, k).get(this);
        // The object read from this receives a pair: the value the element returns for entryKey,
        // and the element itself.
        h.d(1156757317329864520L, k).invoke(index, h.a(h.d(1211463612600360850L, k).invoke(session, h.a(entryKey)), session));
      } while (toc);
    } catch (InvocationTargetException wrapped) {
      // Reflective calls wrap any failure in InvocationTargetException. Unwrapping it means
      // callers see the exception the target actually threw.
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      // Any other throwable, including checked ones, passes through rethrow$ unchanged, so the
      // constructor needs no throws clause.
      throw rethrow$(thrown);
    }
  }

  /**
   * Rejoins the three key parts into one long k, reads a cached W from a field, and computes a
   * value only when the cache is empty.
   */
  @Override
  public W d(short keyHigh, char keyMid, int keyLow) {
    try {
      // The short fills bits 48 to 63, the char fills bits 32 to 47, and the int fills the low 32
      // bits without sign extension. For example, 1, 2 and 3 give 0x0001_0002_0000_0003. This
      // exactly undoes the split done by the callers.
      long k = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long lookupKey = k ^ 0x15588bc8858eL;
      boolean toc = dE.o();
      W cached = (W) h.c(2794340999245686974L, k).get(this);
      // The cached value is returned when toc is true or the cache is non-null. Only a null cache
      // with toc false leads to the reflective call with lookupKey.
      return toc || cached != null ? cached : (W) h.d(2794365804419950623L, k).invoke(this, h.a(lookupKey));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns the descriptor read from a field of this through h, checking it against the NotNull
   * contract.
   */
  @Override
  @NotNull
  public dr d_5(long k) {
    try {
      dr descriptor = (dr) h.c(8804421389228558823L, k).get(this);
      // The null check runs only for a positive k. For a zero or negative k, a null value is
      // returned without the extra call.
      if (k > 0L && descriptor == null) {
        h.d(8804250981780540673L, k).invoke(null, h.a(1));
      }

      return descriptor;
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Always returns null, whatever k is.
   */
  @Override
  public W l(long k) {
    return null;
  }

  /**
   * Makes a call with no arguments on an object read from this, passes the result to a static
   * reflective call, and returns what that call produces as a Collection.
   */
  @Override
  public Collection d_9(long k) {
    try {
      Object values = h.d(2063842293236792860L, k).invoke(h.c(2079505031485601143L, k).get(this), h.d());
      return (Collection) h.d(2063991778379465963L, k).invoke(null, h.a(values));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Looks up the lL for the key. If one exists, it builds a z from the handler, the result of a
   * gate check and the pieces of entryKey. Otherwise it returns null.
   */
  @Override
  public z d(long k, W key) {
    try {
      // Each of the four derived keys is k XORed with its own constant, so changing k changes
      // every one of them.
      long handlerKey = k ^ 0x3c2e7cdb752cL;
      long gateKey = k ^ 0x6e855ab8d670L;
      long checkKey = k ^ 0xff98197fab4L;
      // The three parts are the top 16 bits, bits 32 to 47, and the low 32 bits of checkKey. For
      // example, 0x0001_0002_0000_0003 splits into 1, 2 and 3.
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      long entryKey = k ^ 0x52440e9cf37bL;
      int entryHigh = (int) (entryKey >>> 48);
      int entryMid = (int) (entryKey << 16 >>> 48);
      int entryLow = (int) (entryKey << 32 >>> 32);
      // The lookup runs against an object read from this, with the key as its only argument. A
      // missing key yields null, which leads to the null return below.
      lL session = (lL) h.d(250520003597906856L, k).invoke(h.c(273246443899333222L, k).get(this), h.a(key));
      if (session != null) {
        w handler = (w) h.d(269020961625004821L, k).invoke(session, h.a(handlerKey));
        Object gate = h.d(266791274409429075L, k).invoke(session, h.a(gateKey));
        // The gate receives checkKey as its three parts, and its Boolean result becomes the last
        // constructor argument.
        boolean passed = (Boolean) h.d(266680724194447054L, k).invoke(gate, h.a((short) checkHigh, (char) checkMid, checkLow));
        // The z constructor takes the key parts interleaved with the other arguments, in this
        // order: short part, key, handler, char part, int part, the constant true, and passed.
        return new z((short) entryHigh, key, handler, (char) entryMid, entryLow, true, passed);
      }

      return null;
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Looks up the lL for the key and returns the Boolean that a reflective call on it returns for
   * checkKey. For a non-negative k, a missing entry with toc false gives false without that call.
   */
  @Override
  public boolean d_10(long k, W key) {
    try {
      long checkKey = k ^ 0x298372633b4bL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      // toc is stored as 0 or 1 because it can become the short first part of the check when k is
      // negative.
      int toc = dE.o() ? 1 : 0;
      lL session = (lL) h.d(4500787489920257700L, k).invoke(h.c(4523514862398019434L, k).get(this), h.a(key));
      int first = toc;
      // For a non-negative k the first part is checkHigh. For a negative k it stays 0 or 1 from
      // toc, and checkMid and checkLow are used as computed.
      if (k >= 0L) {
        if (toc == 0 && session == null) {
          return false;
        }

        first = (short) checkHigh;
      }

      return (Boolean) h.d(4521523281275717285L, k).invoke(session, h.a((short) first, (char) checkMid, checkLow));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns the children stored for a key. For a non-negative k, the NotNull contract is checked
   * before returning.
   */
  @Override
  @NotNull
  public Collection d_11(long k, W key) {
    try {
      long childrenKey = k ^ 0x2bc2c18d7b57L;
      boolean toc = dE.H();
      // The lookup returns an lp node for the key, or null when there is none.
      lp node = (lp) h.d(970629816604507562L, k).invoke(h.c(993215242526401636L, k).get(this), h.a(key));
      Object current = node;
      Collection children;
      // For a zero or negative k, the node itself is returned cast to Collection, and the children
      // call is skipped.
      if (k <= 0L) {
        children = (Collection) current;
      } else if (toc && node == null) {
        children = (List) h.d(988727201907680581L, k).invoke(null, h.d());
      } else {
        // Otherwise the node is asked for its children with childrenKey.
        children = (Collection) h.d(978930266239155799L, k).invoke(current, h.a(childrenKey));
      }

      // For a non-negative k, a null result triggers the static call with code 2.
      if (k >= 0L && children == null) {
        h.d(995169304254593760L, k).invoke(null, h.a(2));
      }

      return children;
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Takes no key argument, so it uses a fixed k for all its derived keys.
   */
  @Override
  public String d(W key) {
    try {
      long k = 10635631450915L;
      long infoKey = k ^ 0x1030398b0f4aL;
      long labelKey = k ^ 0x7793f5ae6207L;
      long nameKey = k ^ 0x6f00312daf5aL;
      boolean toc = dE.o();
      String label = null;
      lL session = (lL) h.d(-2720042058304263534L, k).invoke(h.c(-2670429502731848868L, k).get(this), h.a(key));
      // The label comes from the info object of the key's lL. When there is no lL and toc is
      // false, label stays null.
      if (toc || session != null) {
        Object info = h.d(-2699437431678381719L, k).invoke(session, h.a(infoKey));
        label = (String) h.d(-2699684124903150236L, k).invoke(info, h.a(labelKey));
      }

      // A found label is returned as is. The key's own name is used only when no label was found
      // and toc is false.
      if (toc || label != null) {
        return label;
      }

      // The fallback asks the W key itself for a String using nameKey.
      return (String) h.d(-2691114217545883594L, k).invoke(key, h.a(nameKey));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Registers a handler for a key that has an lL, and then returns the z that d(long, W) would
   * give for the same key.
   */
  @Override
  public z d(W key, long k, w handler) {
    try {
      long registerKey = k ^ 0x4da9a911223bL;
      long acceptedKey = k ^ 0x1078bea20124L;
      long attachKey = k ^ 0xf371f596d6eL;
      long refreshKey = k ^ 0x1512d5182257L;
      long flushKey = k ^ 0x379ac4a308e2L;
      long entryKey = k ^ 0x7dae95cfdeb0L;
      boolean toc = dE.H();
      lL session = (lL) h.d(-2465022386079339240L, k).invoke(h.c(-2487471747372288810L, k).get(this), h.a(key));
      Object result = this;
      if (session != null) {
        if (k < 0L) {
          return (z) result;
        }

        // Registration runs only when toc from dE.H() is true. Otherwise the method goes straight
        // to the final lookup.
        if (toc) {
          // The lO record is built from an object read from this, with the lL, registerKey, the
          // handler and a null fourth argument.
          lO registration = (lO) h.d(-2521326705733525787L, k).invoke(h.c(-2487403596255587776L, k).get(this), h.a(session, registerKey, handler, null));
          // The three follow-up calls run only if the record reports acceptance for acceptedKey.
          // They attach the handler with true, then refresh with true, then flush, in that order.
          if ((Boolean) h.d(-2512016647091008745L, k).invoke(registration, h.a(acceptedKey))) {
            h.d(-2491900303781930822L, k).invoke(session, h.a(handler, attachKey, true));
            h.d(-2507637908872351263L, k).invoke(h.c(-2487403596255587776L, k).get(this), h.a(refreshKey, true, null));
            h.d(-2521469823526770514L, k).invoke(h.c(-2487403596255587776L, k).get(this), h.a(flushKey));
          }
        }
      }

      // The result always comes from the lookup on this with entryKey and the key, whether or not
      // registration happened, so a rejected handler still yields the key's z.
      return (z) h.d(-2486553732812375980L, k).invoke(this, h.a(entryKey, key));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs two passes over the handlers returned for the key. A reflective call resolved through h
   * on the same owner object runs at the end whether the passes finish or throw.
   */
  @Override
  public void d(W key, long k) {
    try {
      long childrenKey = k ^ 0x757b18a2854aL;
      long prepareKey = k ^ 0xa3f3bab6f93L;
      long activateKey = k ^ 0x2c6f6166de3aL;
      int activateHigh = (int) (activateKey >>> 48);
      int activateMid = (int) (activateKey << 16 >>> 48);
      int activateLow = (int) (activateKey << 32 >>> 32);
      long checkKey = k ^ 0xe06dfac64e4L;
      long detachKey = k ^ 0x50e4d1e555f8L;
      long releaseKey = k ^ 0x677e15465d1aL;
      boolean toc = dE.o();
      // The handlers come from a call on this with childrenKey and the key, which matches the
      // argument shape of d_11.
      Collection handlers = (Collection) h.d(-8609368341566578569L, k).invoke(this, h.a(childrenKey, key));

      try {
        // This iterator serves only the first pass. The second pass takes a fresh one from the
        // same collection.
        Object iterator = (Iterator) h.d(-8642725691439367276L, k).invoke(handlers, h.d());
        scan:
        while (true) {
          Object current = null;
          boolean restart;
          // When the iterator is exhausted, restart is set, and the next round starts the second
          // pass instead of preparing.
          if ((Boolean) h.d(-8645605977246307048L, k).invoke(iterator, h.d())) {
            current = h.d(-8644810131176225954L, k).invoke(iterator, h.d());
            restart = false;
          } else {
            restart = true;
          }

          while (true) {
            boolean more = false;
            boolean ready;
            prepare:
            {
              if (!restart) {
                w handler = (w) current;
                skip:
                {
                  try {
                    // With toc false and a positive k, every handler gets exactly one prepare call
                    // in the first pass, in iteration order.
                    h.d(-8576830200401242978L, k).invoke(handler, h.a(prepareKey));
                  } catch (Throwable ignored) {
                    // a handler that fails to prepare is skipped
                    break skip;
                  }

                  more = toc;
                  if (k < 0L) {
                    ready = true;
                    break prepare;
                  }

                  if (more) {
                    ready = false;
                    break prepare;
                  }
                }

                if (toc) {
                  restart = true;
                  continue;
                }

                // This unlabelled break leaves the innermost loop, so control goes back to the top
                // of scan and fetches the next handler.
                break;
              }

              // A new iterator over the same collection is taken so that the second pass revisits
              // every handler from the start.
              current = (Iterator) h.d(-8642725691439367276L, k).invoke(handlers, h.d());
              if (k <= 0L) {
                restart = false;
                continue;
              }

              iterator = current;
              ready = false;
            }

            while (true) {
              if (ready) {
                if (more) {
                  w handler = (w) h.d(-8644810131176225954L, k).invoke(iterator, h.d());
                  // Each handler in the second pass is activated with activateKey split into three
                  // parts, and then asked for its payload.
                  h.d(-8584307923924249249L, k).invoke(handler, h.a((short) activateHigh, (char) activateMid, activateLow));
                  com.intellij.d.l.l payload = (com.intellij.d.l.l) h.d(-8584658387590179427L, k).invoke(handler, h.d());
                  if (toc) {
                    return;
                  }

                  // With a positive k, a null payload skips the check, and the loop moves on to
                  // the next handler.
                  if (k <= 0L || payload != null) {
                    Object state = payload;
                    if (k > 0L) {
                      state = h.d(-8634970984442148077L, k).invoke(payload, h.a(checkKey));
                    }

                    // The check result is cast to Boolean. When it is false, this is asked to
                    // detach that handler from the key.
                    if (!(Boolean) state) {
                      h.d(-8609442481780283209L, k).invoke(this, h.a(key, detachKey, handler));
                      if (!toc) {
                        // With toc false, the pass stops right after the first detach, and
                        // handlers later in the iteration are neither activated nor checked.
                        break;
                      }
                    }
                  }

                  if (toc) {
                    break;
                  }

                  ready = false;
                  continue;
                }

                // When the second iterator is exhausted, the pass ends normally and leaves scan.
                break;
              }

              // The next iteration of the loop consumes more only after this refresh, so each
              // handler is fetched only after the iterator confirms that one exists.
              more = (Boolean) h.d(-8645605977246307048L, k).invoke(iterator, h.d());
              ready = true;
            }

            break scan;
          }
        }
      } catch (Throwable thrown) {
        // On failure, the same call as after a normal finish runs before the throwable is
        // rethrown, so it also runs when activation or a check fails.
        h.d(-8576647634579309226L, k).invoke(h.c(-8610135371632785480L, k).get(this), h.a(releaseKey));
        throw thrown;
      }

      h.d(-8576647634579309226L, k).invoke(h.c(-8610135371632785480L, k).get(this), h.a(releaseKey));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Wraps l(refresh) in a Runnable and passes it, through a reflective call, to the executor
   * returned by AppExecutorUtil.getAppExecutorService.
   */
  @Override
  public void d(boolean refresh, long k) {
    try {
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      h.d(1408885199287807376L, k).invoke(executor, h.a((Runnable) () -> l(refresh)));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Obtains an object from the owner field using sessionKey and calls it with touchKey. Depending
   * on the flag and refresh, it then either resets and returns, or collects, tracks, updates and
   * schedules.
   */
  private void l(boolean refresh) {
    try {
      long k = 92185617675424L;
      long sessionKey = k ^ 0x7fe17f08eb18L;
      int sessionHigh = (int) (sessionKey >>> 48);
      int sessionMid = (int) (sessionKey << 16 >>> 48);
      int sessionLow = (int) (sessionKey << 32 >>> 32);
      long touchKey = k ^ 0x3686f26233edL;
      long resetKey = k ^ 0x2eac1c9705f9L;
      long collectKey = k ^ 0x4c72cc124a5eL;
      long trackKey = k ^ 0xf42617f38fL;
      long updateKey = k ^ 0x25b7ef776fcfL;
      int updateHigh = (int) (updateKey >>> 48);
      int updateMid = (int) (updateKey << 16 >>> 48);
      int updateLow = (int) (updateKey << 32 >>> 32);
      long scheduleKey = k ^ 0x6267fc29094dL;
      boolean toc = dE.H();
      // The owner field read here is the same one cast to dE further down, so every call in this
      // method goes to that dE or to objects it returns.
      Object session = h.d(-5400547876607272854L, k).invoke(h.c(-5371757534491018679L, k).get(this), h.a((short) sessionHigh, (char) sessionMid, sessionLow));
      h.d(-5400628918060706731L, k).invoke(session, h.a(touchKey));
      boolean proceed = refresh;
      // When toc is true and refresh was requested, the owner is reset and the method returns, and
      // neither the update nor the schedule call runs.
      if (toc && proceed) {
        h.d(-5341681475200429726L, k).invoke(h.c(-5371757534491018679L, k).get(this), h.a(resetKey));
        return;
      }

      try {
        if (toc) {
          dE owner = (dE) h.c(-5371757534491018679L, k).get(this);
          // Items are collected with the flag false and with lH::d as the filter, so an item is
          // kept according to the static predicate below.
          Object items = h.d(-5387908260653803032L, k).invoke(h.c(-5371757534491018679L, k).get(this), h.a(collectKey, false, (Predicate<com.intellij.d.l.l>) lH::d));
          Object tracked = h.d(-5403961936426566112L, k).invoke(owner, h.a(items, trackKey));
          // proceed is replaced by the Boolean taken from the tracking result. Without toc,
          // proceed keeps the value of refresh.
          proceed = (Boolean) h.d(-5341785300882989240L, k).invoke(tracked, h.d());
        }

        // The update call runs only when proceed is false, with updateKey split into three parts.
        if (!proceed) {
          h.d(-5400481946012619606L, k).invoke(h.c(-5371757534491018679L, k).get(this), h.a((short) updateHigh, (char) updateMid, updateLow));
        }
      } catch (Throwable thrown) {
        // If anything in the try block throws, the schedule call still runs with the value of
        // another field of this before the throwable is rethrown.
        h.d(-5374892616260849368L, k).invoke(h.c(-5371757534491018679L, k).get(this), h.a(h.c(-5371256702983312527L, k).get(this), scheduleKey));
        throw thrown;
      }

      dE owner = (dE) h.c(-5371757534491018679L, k).get(this);
      // On a normal finish, the same schedule call runs once, so every path that passes the early
      // return ends with exactly one schedule call.
      h.d(-5374892616260849368L, k).invoke(owner, h.a(h.c(-5371256702983312527L, k).get(this), scheduleKey));
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Filter used by l(boolean). With toc false it keeps only dT payloads. With toc true it keeps
   * every non-dT payload, and a dT payload only if its own check returns true.
   */
  private static boolean d(com.intellij.d.l.l payload) {
    try {
      long k = 116594164067377L;
      long checkKey = k ^ 0x649bf362926aL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      boolean toc = dE.H();
      boolean marked = payload instanceof dT;
      if (!toc) {
        return marked;
      } else if (!marked) {
        return true;
      } else {
        dT marker = (dT) payload;
        return (Boolean) h.d(7900795749311674907L, k).invoke(marker, h.a((short) checkHigh, (char) checkMid, checkLow));
      }
    } catch (InvocationTargetException wrapped) {
      throw rethrow$(wrapped.getTargetException());
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Never returns normally. It builds a message with String.format from decoded text and throws
   * IllegalStateException for codes 1 and 2, or IllegalArgumentException for any other code.
   */
  private static void l(int code) {
    long k = 7006114528515L;
    boolean toc = dE.o();
    String format;
    switch (code) {
      case 1:
      case 2:
        // Codes 1 and 2 share one format entry, and every other code uses a different one.
        format = b(1022870280 - 9628, -1022870280 - 2033, (int) k);
        break;
      default:
        format = b(1022870280 - 9627, 1022870280 - 13412, (int) k);
    }

    // With toc false, codes 1 and 2 get two format arguments and all other codes get three, which
    // matches args[2] being filled only in the default case.
    int size = code;
    if (!toc) {
      switch (code) {
        case 1:
        case 2:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    // With toc false, the first argument is one table entry shared by codes 1 and 2, or a
    // different one for the other codes.
    if (!toc) {
      switch (code) {
        case 1:
        case 2:
          args[0] = b(1022870280 - 9626, -1022870280 - -6203, (int) k);
          break;
        default:
          args[0] = b(1022870280 - 9625, -1022870280 - -11762, (int) k);
      }
    }

    // The second argument differs for code 1, code 2 and all other codes, so each code gets its
    // own detail.
    switch (code) {
      case 1:
        args[1] = b(1022870280 - 9632, -1022870280 - 4782, (int) k);
        if (toc) {
          args[1] = b(1022870280 - 9629, -1022870280 - -10553, (int) k);
        }
        break;
      case 2:
        args[1] = b(1022870280 - 9629, -1022870280 - -10553, (int) k);
        break;
      default:
        args[1] = b(1022870280 - 9631, -1022870280 - -3633, (int) k);
        if (toc) {
          args[1] = b(1022870280 - 9632, -1022870280 - 4782, (int) k);
          args[1] = b(1022870280 - 9629, -1022870280 - -10553, (int) k);
        }
    }

    switch (code) {
      case 1:
      case 2:
        break;
      default:
        args[2] = b(1022870280 - 9630, 1022870280 - 12769, (int) k);
    }

    // The message is built before the exception type is chosen, so both exception types carry a
    // text built the same way.
    String message = String.format(format, args);
    switch (code) {
      case 1:
      case 2:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Decodes the table entry for the given slot once and caches it.
  private static String b(int slot, int keyBits, int mix) {
    // The slot is XORed with mix and a constant and masked to 16 bits. The result must fall in 0
    // to 7, or the access to c throws ArrayIndexOutOfBoundsException.
    int index = (slot ^ mix ^ 0x206e) & 0xffff;
    if (c[index] == null) return ""; // an emptied entry reads ""
    // The decoding runs only the first time a given index is used. Later calls return the interned
    // String stored in e.
    if (e[index] == null) {
      char[] chars = c[index].toCharArray();
      int seed;
      // The seed depends on the low byte of the first raw char. Cases 0 to 254 are listed, and the
      // default covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 161;
          break;
        case 1:
          seed = 173;
          break;
        case 2:
          seed = 234;
          break;
        case 3:
          seed = 239;
          break;
        case 4:
          seed = 45;
          break;
        case 5:
          seed = 183;
          break;
        case 6:
          seed = 66;
          break;
        case 7:
          seed = 193;
          break;
        case 8:
          seed = 24;
          break;
        case 9:
          seed = 120;
          break;
        case 10:
          seed = 5;
          break;
        case 11:
          seed = 147;
          break;
        case 12:
          seed = 6;
          break;
        case 13:
          seed = 7;
          break;
        case 14:
          seed = 17;
          break;
        case 15:
          seed = 23;
          break;
        case 16:
          seed = 104;
          break;
        case 17:
          seed = 125;
          break;
        case 18:
          seed = 113;
          break;
        case 19:
          seed = 213;
          break;
        case 20:
          seed = 197;
          break;
        case 21:
          seed = 28;
          break;
        case 22:
          seed = 236;
          break;
        case 23:
          seed = 205;
          break;
        case 24:
          seed = 151;
          break;
        case 25:
          seed = 243;
          break;
        case 26:
          seed = 71;
          break;
        case 27:
          seed = 164;
          break;
        case 28:
          seed = 0;
          break;
        case 29:
          seed = 91;
          break;
        case 30:
          seed = 83;
          break;
        case 31:
          seed = 209;
          break;
        case 32:
          seed = 57;
          break;
        case 33:
          seed = 177;
          break;
        case 34:
          seed = 68;
          break;
        case 35:
          seed = 76;
          break;
        case 36:
          seed = 166;
          break;
        case 37:
          seed = 179;
          break;
        case 38:
          seed = 16;
          break;
        case 39:
          seed = 36;
          break;
        case 40:
          seed = 137;
          break;
        case 41:
          seed = 237;
          break;
        case 42:
          seed = 175;
          break;
        case 43:
          seed = 48;
          break;
        case 44:
          seed = 15;
          break;
        case 45:
          seed = 11;
          break;
        case 46:
          seed = 233;
          break;
        case 47:
          seed = 143;
          break;
        case 48:
          seed = 231;
          break;
        case 49:
          seed = 176;
          break;
        case 50:
          seed = 154;
          break;
        case 51:
          seed = 219;
          break;
        case 52:
          seed = 54;
          break;
        case 53:
          seed = 27;
          break;
        case 54:
          seed = 41;
          break;
        case 55:
          seed = 168;
          break;
        case 56:
          seed = 8;
          break;
        case 57:
          seed = 254;
          break;
        case 58:
          seed = 81;
          break;
        case 59:
          seed = 67;
          break;
        case 60:
          seed = 255;
          break;
        case 61:
          seed = 171;
          break;
        case 62:
          seed = 50;
          break;
        case 63:
          seed = 199;
          break;
        case 64:
          seed = 215;
          break;
        case 65:
          seed = 112;
          break;
        case 66:
          seed = 240;
          break;
        case 67:
          seed = 165;
          break;
        case 68:
          seed = 152;
          break;
        case 69:
          seed = 65;
          break;
        case 70:
          seed = 12;
          break;
        case 71:
          seed = 39;
          break;
        case 72:
          seed = 232;
          break;
        case 73:
          seed = 92;
          break;
        case 74:
          seed = 56;
          break;
        case 75:
          seed = 78;
          break;
        case 76:
          seed = 46;
          break;
        case 77:
          seed = 184;
          break;
        case 78:
          seed = 167;
          break;
        case 79:
          seed = 105;
          break;
        case 80:
          seed = 162;
          break;
        case 81:
          seed = 114;
          break;
        case 82:
          seed = 80;
          break;
        case 83:
          seed = 128;
          break;
        case 84:
          seed = 186;
          break;
        case 85:
          seed = 244;
          break;
        case 86:
          seed = 96;
          break;
        case 87:
          seed = 241;
          break;
        case 88:
          seed = 170;
          break;
        case 89:
          seed = 242;
          break;
        case 90:
          seed = 188;
          break;
        case 91:
          seed = 223;
          break;
        case 92:
          seed = 249;
          break;
        case 93:
          seed = 206;
          break;
        case 94:
          seed = 191;
          break;
        case 95:
          seed = 138;
          break;
        case 96:
          seed = 60;
          break;
        case 97:
          seed = 52;
          break;
        case 98:
          seed = 178;
          break;
        case 99:
          seed = 88;
          break;
        case 100:
          seed = 63;
          break;
        case 101:
          seed = 102;
          break;
        case 102:
          seed = 26;
          break;
        case 103:
          seed = 156;
          break;
        case 104:
          seed = 64;
          break;
        case 105:
          seed = 118;
          break;
        case 106:
          seed = 158;
          break;
        case 107:
          seed = 40;
          break;
        case 108:
          seed = 10;
          break;
        case 109:
          seed = 95;
          break;
        case 110:
          seed = 35;
          break;
        case 111:
          seed = 203;
          break;
        case 112:
          seed = 85;
          break;
        case 113:
          seed = 251;
          break;
        case 114:
          seed = 29;
          break;
        case 115:
          seed = 100;
          break;
        case 116:
          seed = 218;
          break;
        case 117:
          seed = 127;
          break;
        case 118:
          seed = 198;
          break;
        case 119:
          seed = 133;
          break;
        case 120:
          seed = 123;
          break;
        case 121:
          seed = 20;
          break;
        case 122:
          seed = 9;
          break;
        case 123:
          seed = 59;
          break;
        case 124:
          seed = 202;
          break;
        case 125:
          seed = 230;
          break;
        case 126:
          seed = 116;
          break;
        case 127:
          seed = 115;
          break;
        case 128:
          seed = 136;
          break;
        case 129:
          seed = 211;
          break;
        case 130:
          seed = 247;
          break;
        case 131:
          seed = 246;
          break;
        case 132:
          seed = 229;
          break;
        case 133:
          seed = 182;
          break;
        case 134:
          seed = 32;
          break;
        case 135:
          seed = 99;
          break;
        case 136:
          seed = 134;
          break;
        case 137:
          seed = 74;
          break;
        case 138:
          seed = 216;
          break;
        case 139:
          seed = 238;
          break;
        case 140:
          seed = 131;
          break;
        case 141:
          seed = 31;
          break;
        case 142:
          seed = 196;
          break;
        case 143:
          seed = 110;
          break;
        case 144:
          seed = 97;
          break;
        case 145:
          seed = 217;
          break;
        case 146:
          seed = 212;
          break;
        case 147:
          seed = 49;
          break;
        case 148:
          seed = 117;
          break;
        case 149:
          seed = 181;
          break;
        case 150:
          seed = 2;
          break;
        case 151:
          seed = 226;
          break;
        case 152:
          seed = 98;
          break;
        case 153:
          seed = 93;
          break;
        case 154:
          seed = 132;
          break;
        case 155:
          seed = 159;
          break;
        case 156:
          seed = 201;
          break;
        case 157:
          seed = 22;
          break;
        case 158:
          seed = 43;
          break;
        case 159:
          seed = 200;
          break;
        case 160:
          seed = 37;
          break;
        case 161:
          seed = 208;
          break;
        case 162:
          seed = 222;
          break;
        case 163:
          seed = 172;
          break;
        case 164:
          seed = 119;
          break;
        case 165:
          seed = 44;
          break;
        case 166:
          seed = 58;
          break;
        case 167:
          seed = 157;
          break;
        case 168:
          seed = 194;
          break;
        case 169:
          seed = 210;
          break;
        case 170:
          seed = 14;
          break;
        case 171:
          seed = 62;
          break;
        case 172:
          seed = 224;
          break;
        case 173:
          seed = 129;
          break;
        case 174:
          seed = 252;
          break;
        case 175:
          seed = 187;
          break;
        case 176:
          seed = 160;
          break;
        case 177:
          seed = 227;
          break;
        case 178:
          seed = 169;
          break;
        case 179:
          seed = 101;
          break;
        case 180:
          seed = 141;
          break;
        case 181:
          seed = 144;
          break;
        case 182:
          seed = 155;
          break;
        case 183:
          seed = 108;
          break;
        case 184:
          seed = 3;
          break;
        case 185:
          seed = 21;
          break;
        case 186:
          seed = 47;
          break;
        case 187:
          seed = 124;
          break;
        case 188:
          seed = 192;
          break;
        case 189:
          seed = 69;
          break;
        case 190:
          seed = 180;
          break;
        case 191:
          seed = 103;
          break;
        case 192:
          seed = 79;
          break;
        case 193:
          seed = 107;
          break;
        case 194:
          seed = 250;
          break;
        case 195:
          seed = 4;
          break;
        case 196:
          seed = 207;
          break;
        case 197:
          seed = 25;
          break;
        case 198:
          seed = 13;
          break;
        case 199:
          seed = 248;
          break;
        case 200:
          seed = 73;
          break;
        case 201:
          seed = 214;
          break;
        case 202:
          seed = 140;
          break;
        case 203:
          seed = 126;
          break;
        case 204:
          seed = 38;
          break;
        case 205:
          seed = 18;
          break;
        case 206:
          seed = 106;
          break;
        case 207:
          seed = 153;
          break;
        case 208:
          seed = 146;
          break;
        case 209:
          seed = 30;
          break;
        case 210:
          seed = 235;
          break;
        case 211:
          seed = 195;
          break;
        case 212:
          seed = 33;
          break;
        case 213:
          seed = 82;
          break;
        case 214:
          seed = 185;
          break;
        case 215:
          seed = 189;
          break;
        case 216:
          seed = 19;
          break;
        case 217:
          seed = 53;
          break;
        case 218:
          seed = 150;
          break;
        case 219:
          seed = 84;
          break;
        case 220:
          seed = 253;
          break;
        case 221:
          seed = 174;
          break;
        case 222:
          seed = 61;
          break;
        case 223:
          seed = 130;
          break;
        case 224:
          seed = 51;
          break;
        case 225:
          seed = 77;
          break;
        case 226:
          seed = 34;
          break;
        case 227:
          seed = 42;
          break;
        case 228:
          seed = 109;
          break;
        case 229:
          seed = 204;
          break;
        case 230:
          seed = 148;
          break;
        case 231:
          seed = 221;
          break;
        case 232:
          seed = 135;
          break;
        case 233:
          seed = 139;
          break;
        case 234:
          seed = 94;
          break;
        case 235:
          seed = 149;
          break;
        case 236:
          seed = 86;
          break;
        case 237:
          seed = 122;
          break;
        case 238:
          seed = 89;
          break;
        case 239:
          seed = 225;
          break;
        case 240:
          seed = 190;
          break;
        case 241:
          seed = 245;
          break;
        case 242:
          seed = 163;
          break;
        case 243:
          seed = 72;
          break;
        case 244:
          seed = 70;
          break;
        case 245:
          seed = 90;
          break;
        case 246:
          seed = 1;
          break;
        case 247:
          seed = 87;
          break;
        case 248:
          seed = 55;
          break;
        case 249:
          seed = 220;
          break;
        case 250:
          seed = 145;
          break;
        case 251:
          seed = 121;
          break;
        case 252:
          seed = 142;
          break;
        case 253:
          seed = 228;
          break;
        case 254:
          seed = 75;
          break;
        default:
          seed = 111;
      }

      // Only the low 16 bits of keyBits XOR mix are used: the low byte for the even mask and the
      // next byte for the odd mask.
      int key = keyBits ^ mix;
      // Subtracting the seed and adding 256 when the result is negative keeps each mask in 0 to
      // 255. For example, low byte 5 with seed 10 gives -5, then 251.
      int evenMask = (key & 0xff) - seed;
      if (evenMask < 0) {
        evenMask += 256;
      }

      int oddMask = ((key & 0xffff) >>> 8) - seed;
      if (oddMask < 0) {
        oddMask += 256;
      }

      // Even and odd positions use separate masks, so neighbouring chars never share a mask value.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenMask);
          // After each char, its mask is rotated right by 3 within 8 bits and XORed with the
          // decoded char. For example, 16 becomes 2 | 512 = 514, then 514 ^ 65 = 579, and masking
          // with 255 gives 67.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
        }
      }

      // Interning the result means repeated lookups of the same index return the same String
      // instance.
      e[index] = new String(chars).intern();
    }

    return e[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Generics are erased at run time, so the cast to T is not checked and the throwable leaves
    // unchanged. The RuntimeException return type only lets callers write throw in front of the
    // call.
    throw (T) thrown;
  }

  // Decodes the packed string table read by b.
  static {
    // Eight slots are reserved, and count grows by one for each decoded chunk.
    String[] decoded = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '>';
    // offset starts at -1 because it is incremented before each chunk. That increment also steps
    // past the length char that precedes every chunk after the first.
    int offset = -1;
    int xorKey = 83;
    boolean lastTable = false;

    while (true) {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      offset++;
      // Each chunk is chunkLength chars starting at offset. For example, with length 3 the first
      // chunk spans indexes 0 to 2, and the length of the next chunk is read at index 3.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The per-position mask cycles with period 7, so position 7 uses the same mask as position
        // 0.
        switch (pos % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 25;
            break;
          case 2:
            mask = 8;
            break;
          case 3:
            mask = 25;
            break;
          case 4:
            mask = 4;
            break;
          case 5:
            mask = 85;
            break;
          default:
            mask = 72;
        }

        // Each char is XORed with xorKey combined with the position mask, so the two tables decode
        // differently even at the same position.
        chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);

      decoded[count++] = new String(chars).intern();
      // While chars remain, the char right after the chunk gives the next chunk's length, and the
      // loop continues with that length.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }

      // After the second table is used up, lastTable is set and the loop ends.
      if (lastTable) {
        break;
      }

      // The loop switches to the second table with its own first-chunk length and XOR key, and
      // offset is reset to -1.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001a';
      offset = -1;
      xorKey = 15;
      lastTable = true;
    }

    // c receives the decoded array, and e starts with 8 empty slots that b fills on first use.
    c = decoded;
    e = new String[8];
  }
}
