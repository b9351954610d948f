/*
 * Implements U by routing calls through java.lang.reflect. Most public methods first invoke a
 * Method on this object with the target and a key derived by XOR from the caller's key, which
 * yields a delegate. They then invoke a second Method on that delegate with the caller's arguments
 * and return its result. Four methods instead read the delegate reflectively from a field of this
 * object. The @NotNull methods test the result for null and then make a static call with a small
 * code, while private helpers search registry entries by target and build error messages from a
 * string table decoded on first use.
 */
package com.intellij.ide.d.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.d.l.l;
import com.intellij.ide.coroutines.U;
import com.intellij.ide.coroutines.W;
import com.intellij.ide.coroutines.t;
import com.intellij.ide.d.z;
import com.intellij.ide.coroutines.J.d6;
import com.intellij.ide.coroutines.J.dU;
import com.jetbrains.codeWithMe.model.h;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards every call, through reflective lookups, to the handler chosen for the given target.
class dF
  implements U
{
  /**
   * Assigned only in the constructor and final, so it holds the constructor's second argument for
   * the whole life of the object.
   */
  final d6 val$defaultMessages;
  /**
   * The d9 passed to the constructor; being final, it cannot change after construction, so every
   * reader of it sees the same reference.
   */
  final d9 this$0;
  /**
   * Source entries of the string table, filled by the static initializer with 11 slots; a(int,
   * int, int) only reads them and leaves this array unchanged.
   */
  private static final String[] a;
  /**
   * Cache parallel to a, also 11 slots: a(int, int, int) writes the decoded, interned string into
   * the same slot on first use, so later calls for a filled slot skip decoding.
   */
  private static final String[] b;
  
  /**
   * Stores both arguments exactly as given, with no null checks; nothing else runs at
   * construction.
   */
  dF(d9 owner, d6 defaultMessages)
  {
    this$0 = owner;
    val$defaultMessages = defaultMessages;
  }
  
  /**
   * Takes its key in three parts and rebuilds the 64-bit key. It asks a Method on this object for
   * the delegate and forwards all six arguments to it, splitting the key the same way again.
   */
  @Override
  public t d(W target, short keyHigh, boolean deep, char keyMiddle, int keyLow, boolean option)
  {
    try
    {
      // keyHigh fills bits 48-63, keyMiddle bits 32-47 and keyLow bits 0-31. The shifts strip sign
      // extension: << 48 >>> 16 keeps just the char's 16 bits, and << 32 >>> 32 makes keyLow
      // unsigned. Example: keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000200000003, and keyLow
      // -1 contributes 0x00000000FFFFFFFF, not all ones.
      long key = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      
      // A fixed XOR gives the lookup its own key value; it still depends on every bit of the
      // caller's key.
      long lookupKey = key ^ 0x2A5AECC48913L;
      
      long callKey = 0L ^ key;
      
      // Splitting reverses the packing: >>> 48 takes bits 48-63, << 16 >>> 48 bits 32-47 and << 32
      // >>> 32 bits 0-31. The parts come out as non-negative ints, and the (short) and (char)
      // casts at the forwarding call restore their types. For example, top bits of all ones give
      // 65535 here and -1 after the cast.
      int callKeyHigh = (int)(callKey >>> 48);
      
      int callKeyMiddle = (int)(callKey << 16 >>> 48);
      
      int callKeyLow = (int)(callKey << 32 >>> 32);
      
      // The Object[] built here is what the lookup Method receives; its order must match that
      // Method's parameter list, or Method.invoke throws IllegalArgumentException.
      Object[] lookupArgs = h.a(target, deep, lookupKey);
      // Resolved on every call from a fixed constant and the caller's key; this class keeps no
      // Method in a field between calls.
      Method lookup = h.d(8434590437637332566L, key);
      Object delegate;
      try
      {
        // Method.invoke wraps anything the invoked method throws in InvocationTargetException; the
        // catch below unwraps it so callers see the original exception.
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        // Throwing the cause keeps the delegate's own exception type. Since it is declared as
        // Throwable, the outer catch routes it through rethrow$ instead of needing a throws
        // clause.
        throw e.getTargetException();
      }
      // Forwards the same six arguments in the same order; only the three key parts come from
      // callKey.
      Object[] callArgs = h.a(target, (short)callKeyHigh, deep, (char)callKeyMiddle, callKeyLow, option);
      Method call = h.d(8463175002798985260L, key);
      try
      {
        // The cast to t throws ClassCastException if the delegate returns another type; a null
        // result passes through unchanged.
        return (t)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      // rethrow$ never returns normally; writing throw before it only satisfies the compiler's
      // definite-return rule. Every Throwable, checked or unchecked, including
      // IllegalAccessException from invoke, leaves this method unwrapped.
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Same two-step forwarding with the key already a long. The lookup receives target, deep and the
   * derived key, and the delegate receives key, target, deep and option in this method's own
   * order.
   */
  @Override
  public boolean d_3(long key, W target, boolean deep, boolean option)
  {
    try
    {
      long lookupKey = key ^ 0x6EC67B22C0L;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(target, deep, lookupKey);
      Method lookup = h.d(-2387324085098498683L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(callKey, target, deep, option);
      Method call = h.d(-2397406900316326334L, key);
      try
      {
        // Unboxing to the primitive boolean result throws NullPointerException if the delegate
        // returns null.
        return (Boolean)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Forwarding with no result: whatever the delegate returns is discarded, and only its exceptions
   * reach the caller.
   */
  @Override
  public void d(long key, W target, boolean deep, boolean option)
  {
    try
    {
      long lookupKey = key ^ 0x7ACD98505AADL;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(target, deep, lookupKey);
      Method lookup = h.d(-6434518208227357208L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(callKey, target, deep, option);
      Method call = h.d(-6424968775824988151L, key);
      try
      {
        call.invoke(delegate, callArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Here the lookup array puts lookupKey before target, unlike the methods above that pass target,
   * deep and lookupKey. Each array must fit the parameters of the Method it is used with.
   */
  @Override
  public void d(long key, W target)
  {
    try
    {
      long lookupKey = key ^ 0x31D27BC7A35EL;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(lookupKey, target);
      Method lookup = h.d(-6510020884265350271L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(callKey, target);
      Method call = h.d(-6496251621872156739L, key);
      try
      {
        call.invoke(delegate, callArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * payload goes only to the delegate; the lookup sees just target and the derived key, so payload
   * takes no part in choosing the delegate.
   */
  @Override
  public void d(W target, long key, df payload)
  {
    try
    {
      long lookupKey = key ^ 0x28608FBA3FD1L;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(lookupKey, target);
      Method lookup = h.d(4118783535505004302L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(target, callKey, payload);
      Method call = h.d(4112305336437052148L, key);
      try
      {
        call.invoke(delegate, callArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Returns the delegate's result cast to the raw List type, adding nothing of its own; callers
   * must cast its elements themselves.
   */
  @Override
  public List d(long key, W target, l context)
  {
    try
    {
      long lookupKey = key ^ 0x7172DF1E7288L;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(lookupKey, target);
      Method lookup = h.d(8390631479153302103L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(callKey, target, context);
      Method call = h.d(8373210892659819868L, key);
      try
      {
        return (List)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * The lookup gets only lookupKey and target while the delegate also gets deep, so deep affects
   * the delegate's answer but not which delegate is chosen.
   */
  @Override
  public String i(W target, boolean deep, long key)
  {
    try
    {
      long lookupKey = key ^ 0x315B8E04A17DL;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(lookupKey, target);
      Method lookup = h.d(-6375756807859713630L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(target, deep, callKey);
      Method call = h.d(-6342646657434870615L, key);
      try
      {
        return (String)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Unlike i, deep reaches both the lookup and the delegate.
   */
  @Override
  public String D(W target, boolean deep, long key)
  {
    try
    {
      long lookupKey = key ^ 0x7361265A8089L;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(target, deep, lookupKey);
      Method lookup = h.d(8977915322813749196L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(target, deep, callKey);
      Method call = h.d(9003075503291911739L, key);
      try
      {
        return (String)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Same lookup arguments as D(W, boolean, long); only the forwarded call differs, with the key
   * placed first.
   */
  @Override
  public String I(long key, W target, boolean deep)
  {
    try
    {
      long lookupKey = key ^ 0x7693E1853927L;
      
      long callKey = 0L ^ key;
      
      Object[] lookupArgs = h.a(target, deep, lookupKey);
      Method lookup = h.d(-4235086133961806238L, key);
      Object delegate;
      try
      {
        delegate = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = h.a(callKey, target, deep);
      Method call = h.d(-4234974927817025342L, key);
      try
      {
        return (String)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * No lookup here: the delegate comes from calling get(this) on what h.c returns, so target takes
   * no part in choosing it, only in the forwarded call.
   */
  @Override
  public String l(W target, boolean deep, long key)
  {
    try
    {
      long callKey = 0L ^ key;
      
      Object delegate = h.c(4925289243626195080L, key).get(this);
      Object[] callArgs = h.a(target, deep, callKey);
      Method call = h.d(4924827889999360980L, key);
      try
      {
        return (String)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Like l, the delegate is read reflectively from this object rather than chosen by a lookup, and
   * the key is forwarded first.
   */
  @Override
  public String d(long key, W target, boolean deep)
  {
    try
    {
      long callKey = 0L ^ key;
      
      Object delegate = h.c(-2583551840712470281L, key).get(this);
      Object[] callArgs = h.a(callKey, target, deep);
      Method call = h.d(-2582934649903259059L, key);
      try
      {
        return (String)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Only the key is forwarded; a result that is not a dU fails the cast with ClassCastException
   * before it reaches the caller.
   */
  @Override
  public dU d(long key)
  {
    try
    {
      long callKey = 0L ^ key;
      
      Object delegate = h.c(-7612403689580160375L, key).get(this);
      Object[] callArgs = h.a(callKey);
      Method call = h.d(-7611570681024132358L, key);
      try
      {
        return (dU)call.invoke(delegate, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  @NotNull
  @Override
  public String I(@Nullable long key, @Nullable W target)
  {
    try
    {
      long lookupKey = key ^ 0x754981945CC3L;
      
      long callKey = 0L ^ key;
      try
      {
        Object[] lookupArgs = h.a(lookupKey, target);
        Method lookup = h.d(6501657328736973852L, key);
        Object delegate;
        try
        {
          delegate = lookup.invoke(this, lookupArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] callArgs = h.a(callKey, target);
        Method call = h.d(6501235614164724653L, key);
        String str;
        try
        {
          str = (String)call.invoke(delegate, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        // The check depends on the key's sign: with key 5 and a null result the report runs, and
        // with key -5 or 0 it is skipped. If the report call completes normally, str is returned
        // either way.
        if ((key > 0L) && (str == null))
        {
          Object[] reportArgs = h.a(0);
          Method report = h.d(6501458296661673216L, key);
          try
          {
            // A null receiver suits only a static Method; Method.invoke throws
            // NullPointerException if the resolved one is an instance method.
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        return str;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Same shape as I(long, W), but target comes before the key in the forwarded call, and a null
   * result with a positive key is reported with code 1.
   */
  @NotNull
  @Override
  public String d(@Nullable W target, long key)
  {
    try
    {
      long lookupKey = key ^ 0x6BCF9BF56B93L;
      
      long callKey = 0L ^ key;
      try
      {
        Object[] lookupArgs = h.a(lookupKey, target);
        Method lookup = h.d(7884281647306081100L, key);
        Object delegate;
        try
        {
          delegate = lookup.invoke(this, lookupArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] callArgs = h.a(target, callKey);
        Method call = h.d(7884041733270336242L, key);
        String str;
        try
        {
          str = (String)call.invoke(delegate, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        if ((key > 0L) && (str == null))
        {
          Object[] reportArgs = h.a(1);
          Method report = h.d(7884060608090878544L, key);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        return str;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Uses code 2 and tests key >= 0 instead of key > 0, so with key 0 a null result is reported
   * here but not by the two methods above.
   */
  @NotNull
  @Override
  public String D(@Nullable W target, long key)
  {
    try
    {
      long lookupKey = key ^ 0x4AD3AFECA80AL;
      
      long callKey = 0L ^ key;
      try
      {
        Object[] lookupArgs = h.a(lookupKey, target);
        Method lookup = h.d(-5840120338723749675L, key);
        Object delegate;
        try
        {
          delegate = lookup.invoke(this, lookupArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] callArgs = h.a(target, callKey);
        Method call = h.d(-5840776575125294552L, key);
        String str;
        try
        {
          str = (String)call.invoke(delegate, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        if ((key >= 0L) && (str == null))
        {
          Object[] reportArgs = h.a(2);
          Method report = h.d(-5840906733208079927L, key);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        return str;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * When dE.H() returns false nothing is forwarded and text is the result. When it returns true, a
   * null text is reported with code 3 before the lookup, and the delegate's result then replaces
   * text. In both cases a null result with a positive key is reported with code 4.
   */
  @NotNull
  @Override
  public String d(@Nullable long key, @Nullable @NotNull W target, @NotNull String text)
  {
    try
    {
      long lookupKey = key ^ 0x534DF0910B47L;
      
      long callKey = 0L ^ key;
      try
      {
        // str starts as text, so the branch that skips forwarding returns the caller's string as
        // given.
        String str = text;
        if (dE.H())
        {
          // This check ignores the key, so a null text is reported with code 3 whatever the key's
          // sign.
          if (str == null)
          {
            Object[] reportArgs = h.a(3);
            Method report = h.d(990220015603831428L, key);
            try
            {
              report.invoke(null, reportArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          Object[] lookupArgs = h.a(lookupKey, target);
          Method lookup = h.d(990405855686681496L, key);
          Object delegate;
          try
          {
            delegate = lookup.invoke(this, lookupArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
          Object[] callArgs = h.a(callKey, target, text);
          Method call = h.d(989674927943203977L, key);
          try
          {
            str = (String)call.invoke(delegate, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        if ((key > 0L) && (str == null))
        {
          Object[] reportArgs = h.a(4);
          // Uses the same Method constant as the code 3 report above; only the code passed
          // differs.
          Method report = h.d(990220015603831428L, key);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        return str;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Reads its delegate from a field like l, forwards the text and the key in three parts, and
   * reports a null result with code 5. The test keyHigh >= 0 equals a non-negative rebuilt key,
   * because keyHigh supplies bit 63, the sign bit.
   */
  @NotNull
  @Override
  public String d(String text, short keyHigh, char keyMiddle, int keyLow)
  {
    try
    {
      // Same packing as in d(W, short, boolean, char, int, boolean); for example, keyHigh -2,
      // keyMiddle 0 and keyLow 7 give 0xFFFE000000000007, a negative long.
      long key = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      
      long callKey = 0L ^ key;
      
      int callKeyHigh = (int)(callKey >>> 48);
      
      int callKeyMiddle = (int)(callKey << 16 >>> 48);
      
      int callKeyLow = (int)(callKey << 32 >>> 32);
      try
      {
        Object delegate = h.c(2964879529915065847L, key).get(this);
        Object[] callArgs = h.a(text, (short)callKeyHigh, (char)callKeyMiddle, callKeyLow);
        Method call = h.d(2963437372860258913L, key);
        String str;
        try
        {
          str = (String)call.invoke(delegate, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        if ((keyHigh >= 0) && (str == null))
        {
          Object[] reportArgs = h.a(5);
          Method report = h.d(2965333309110973983L, key);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        return str;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Gets a handler from one reflective lookup on this object with false as the flag. When dE.H()
   * returns false, that first answer stands. When it returns true and the answer is the very
   * object held in a reflectively read d6 field, the lookup is repeated with true, and that second
   * answer is returned without further checks.
   */
  private U d_4(long key, W target)
  {
    try
    {
      long lookupKey = key ^ 0x326762C6FAE7L;
      
      // Read once, before either lookup, so only this one value decides whether a retry is
      // considered.
      boolean checkDefault = dE.H();
      
      Object[] firstArgs = h.a(target, false, lookupKey);
      Method lookup = h.d(502634512262753698L, key);
      U handler;
      try
      {
        handler = (U)lookup.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      if (!checkDefault)
      {
        return handler;
      }
      // != compares references, not equals: a different object that equals the field's value still
      // counts as distinct and is returned. The (d6) cast throws ClassCastException if the field
      // holds another type.
      if (handler != (d6)h.c(502433109032438315L, key).get(this))
      {
        return handler;
      }
      // The first lookup gave the default handler, so look again with the flag set
      Object[] secondArgs = h.a(target, true, lookupKey);
      // The retry resolves the same Method constant as the first lookup; only the boolean argument
      // differs.
      Method retry = h.d(502634512262753698L, key);
      try
      {
        return (U)retry.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  /**
   * Searches a registry for the entry that matches target and returns that entry's handler, with a
   * d6 field of this object as fallback. For a positive key with dE.o() false, deep false compares
   * one value's target per entry, while deep true compares only the targets of the entry's
   * children. The first equal target wins, and after the last entry the fallback is returned.
   * Other key signs and flag values take other routes through the labels.
   */
  private U d(W target, boolean deep, long key)
  {
    try
    {
      // Each XOR constant yields a separate key for one kind of reflective call: children, target
      // reads, handler reads and the primary value.
      long childrenKey = key ^ 0x5590104CCAB0L;
      
      long targetKey = key ^ 0x7B6DB3434C1BL;
      
      // Split into short, char and int parts as in the public methods, because the target and
      // handler reads take the key in three parts.
      int targetKeyHigh = (int)(targetKey >>> 48);
      
      int targetKeyMiddle = (int)(targetKey << 16 >>> 48);
      
      int targetKeyLow = (int)(targetKey << 32 >>> 32);
      
      long handlerKey = key ^ 0x494306D5B0DEL;
      
      int handlerKeyHigh = (int)(handlerKey >>> 48);
      
      int handlerKeyMiddle = (int)(handlerKey << 16 >>> 48);
      
      int handlerKeyLow = (int)(handlerKey << 32 >>> 32);
      
      long primaryKey = key ^ 0x10F55B7B37EEL;
      
      // Read once and held for the whole search; every branch below that tests flag sees this same
      // value.
      boolean flag = dE.o();
      try
      {
        // A null target never reaches target.equals below, because the fallback field is returned
        // at once.
        if (target == null)
        {
          return (d6)h.c(-279730982532091700L, key).get(this);
        }
      }
      catch (IllegalStateException localIllegalStateException)
      {
        throw a(localIllegalStateException);
      }
      // A field of this object gives an owner, and a field of that owner gives the registry. A
      // no-argument Method is invoked on the registry, and another on its result, to obtain the
      // Iterator.
      Object owner = h.c(-279713959075013438L, key).get(this);
      Object registry = h.c(-278279595934912601L, key).get(owner);
      Object[] valuesArgs = h.d();
      Method valuesMethod = h.d(-278162022071353683L, key);
      Object values;
      try
      {
        values = valuesMethod.invoke(registry, valuesArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = h.d();
      Method iteratorMethod = h.d(-243045082045657286L, key);
      Iterator iterator;
      try
      {
        iterator = (Iterator)iteratorMethod.invoke(values, iteratorArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // One pass per registry element; hasNext and next are also invoked reflectively with empty
      // argument arrays.
      nextEntry:
      while (true)
      {
        Object[] hasNextArgs = h.d();
        Method hasNextMethod = h.d(-240104594349024842L, key);
        boolean state;
        try
        {
          state = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        readEntry:
        while (true)
        {
          // candidate stays null when the iterator is exhausted; in that case exhausted is set and
          // the fallback replaces candidate before use.
          Object candidate = null;
          boolean exhausted;
          if (state)
          {
            Object[] nextArgs = h.d();
            Method nextMethod = h.d(-240608381439215632L, key);
            try
            {
              candidate = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            exhausted = false;
          }
          else
          {
            exhausted = true;
          }
          checkEntry:
          while (true)
          {
            // End of the registry: with key >= 0 the fallback field is returned, so a search with
            // no match still returns that field's value.
            if (exhausted)
            {
              candidate = (d6)h.c(-279730982532091700L, key).get(this);
              if (key >= 0L)
              {
                return (U)candidate;
              }
              // With a negative key the flag is cleared and checkEntry runs again with the
              // fallback as candidate.
              exhausted = false;
              continue;
            }
            // Registry elements must be dE instances, or this cast throws ClassCastException.
            // state is reused, taking deep here to choose between the two kinds of match.
            dE entry = (dE)candidate;
            state = deep;
            matchEntry:
            while (true)
            {
              afterMatch:
              {
                noMatch:
                {
                  checkMatch:
                  {
                    primaryCheck:
                    {
                      // A negative key or a true flag skips both comparisons and goes straight to
                      // the key test after checkMatch.
                      if (key < 0L || flag)
                      {
                        break checkMatch;
                      }
                      // With a positive key and flag false, deep false compares only the primary
                      // value's target, and deep true searches only the children, whose loop exits
                      // without reaching the primary comparison.
                      if (!state)
                      {
                        break primaryCheck;
                      }
                      // Look for the target among the entry's children
                      Object[] childrenArgs = h.a(childrenKey);
                      Method childrenMethod = h.d(-252583819176377460L, key);
                      Iterable children;
                      try
                      {
                        // The children arrive as an Iterable; its iterator() is called directly,
                        // while hasNext and next on that iterator go through reflection like the
                        // registry's.
                        children = (Iterable)childrenMethod.invoke(entry, childrenArgs);
                      }
                      catch (InvocationTargetException e)
                      {
                        throw e.getTargetException();
                      }
                      Iterator childIterator = children.iterator();
                      while (true)
                      {
                        Object[] childHasNextArgs = h.d();
                        Method childHasNextMethod = h.d(-240104594349024842L, key);
                        boolean hasChild;
                        try
                        {
                          hasChild = (Boolean)childHasNextMethod.invoke(childIterator, childHasNextArgs);
                        }
                        catch (InvocationTargetException e)
                        {
                          throw e.getTargetException();
                        }
                        if (hasChild)
                        {
                          Object[] childNextArgs = h.d();
                          Method childNextMethod = h.d(-240608381439215632L, key);
                          Object childObject;
                          try
                          {
                            childObject = childNextMethod.invoke(childIterator, childNextArgs);
                          }
                          catch (InvocationTargetException e)
                          {
                            throw e.getTargetException();
                          }
                          // Each child must be a z; its target is read with the split targetKey,
                          // and equals is called on the given target, so W's equals decides the
                          // match.
                          z child = (z)childObject;
                          Object[] childTargetArgs = h.a((short)targetKeyHigh, (char)targetKeyMiddle, targetKeyLow);
                          Method childTargetMethod = h.d(-250530521822453250L, key);
                          W childTarget;
                          try
                          {
                            childTarget = (W)childTargetMethod.invoke(child, childTargetArgs);
                          }
                          catch (InvocationTargetException e)
                          {
                            throw e.getTargetException();
                          }
                          // The comparison overwrites state, which held deep until now; from here
                          // state means a match was found.
                          state = target.equals(childTarget);
                          if (flag)
                          {
                            continue readEntry;
                          }
                          if (key <= 0L)
                          {
                            continue matchEntry;
                          }
                          // First matching child wins: the handler is read from the entry, not the
                          // child, and returned at once, so later children and entries are never
                          // examined.
                          if (state)
                          {
                            Object[] handlerArgs = h.a((short)handlerKeyHigh, (char)handlerKeyMiddle, handlerKeyLow);
                            Method handlerMethod = h.d(-253478948228286826L, key);
                            try
                            {
                              return (U)handlerMethod.invoke(entry, handlerArgs);
                            }
                            catch (InvocationTargetException e)
                            {
                              throw e.getTargetException();
                            }
                          }
                          // No match with flag false: continue returns to the next hasNext test on
                          // the child iterator.
                          if (!flag)
                          {
                            continue;
                          }
                        }
                        // Children exhausted without a match: state becomes flag, and for a
                        // positive key with flag false the search leaves through noMatch and moves
                        // on to the next registry entry.
                        state = flag;
                        if (key > 0L)
                        {
                          if (key >= 0L)
                          {
                            if (state)
                            {
                              break;
                            }
                            break noMatch;
                          }
                          break afterMatch;
                        }
                        continue readEntry;
                      }
                    }
                    // Compare the target with the entry's own target
                    Object[] primaryArgs = h.a(primaryKey);
                    // The primary value is read from the entry, then its target with the same
                    // split targetKey the children use, so both kinds of match compare targets
                    // read the same way.
                    Method primaryMethod = h.d(-252346474451959496L, key);
                    Object primaryValue;
                    try
                    {
                      primaryValue = primaryMethod.invoke(entry, primaryArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                    Object[] primaryTargetArgs = h.a((short)targetKeyHigh, (char)targetKeyMiddle, targetKeyLow);
                    Method primaryTargetMethod = h.d(-250530521822453250L, key);
                    W primaryTarget;
                    try
                    {
                      primaryTarget = (W)primaryTargetMethod.invoke(primaryValue, primaryTargetArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                    // state now holds whether the entry's primary target equals the given target.
                    state = target.equals(primaryTarget);
                  }
                  // With key 0 or below, the result is not acted on: control jumps past afterMatch
                  // with state unchanged, and a true state there ends the scan as if exhausted.
                  if (key <= 0L)
                  {
                    break afterMatch;
                  }
                  // A matching entry has been found: its handler is read with the split handlerKey
                  // and returned, which ends the search.
                  if (state)
                  {
                    Object[] handlerArgs = h.a((short)handlerKeyHigh, (char)handlerKeyMiddle, handlerKeyLow);
                    Method handlerMethod = h.d(-253478948228286826L, key);
                    try
                    {
                      return (U)handlerMethod.invoke(entry, handlerArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                  }
                }
                // No match: state takes flag, so with flag false the branch below moves on to the
                // next registry entry.
                state = flag;
              }
              // A true state ends the scan through the exhausted branch, which returns the
              // fallback for a non-negative key.
              if (state)
              {
                exhausted = true;
                continue checkEntry;
              }
              // Otherwise the next element comes from the iterator created before the loop, so
              // entries are tried in the order it yields them.
              continue nextEntry;
            }
          }
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
  // Throws the error for a null value; code 3 marks a null argument, the other codes a null result.
  private static void d(int code)
  {
    // Fixed salt for every string this method reads; its low 32 bits, through (int)key, go to each
    // a(int, int, int) call.
    long key = 121081566982080L;
    
    // flag changes the array size and lets the switch below fall through, so the message depends
    // on it as well as on code.
    boolean flag = dE.o();
    String format;
    // The format depends only on whether code is 3; every other code shares the second one.
    switch (code)
    {
    case 3: 
      format = a(2143911990 + 27486, -2143911990 - 13984, (int)key);
      break;
    default: 
      format = a(2143911990 + 27487, 2143911990 + 4060, (int)key);
    }
    int size;
    // With flag false the array has three slots for code 3 and two for every other code; with flag
    // true its size is the code itself.
    if (flag)
    {
      size = code;
    }
    else if (code == 3)
    {
      size = 3;
    }
    else
    {
      size = 2;
    }
    Object[] arrayOfObject = new Object[size];
    // Slot 0 is filled only when flag is false, again split between code 3 and all other codes.
    if (!flag)
    {
      switch (code)
      {
      case 3: 
        arrayOfObject[0] = a(2143911990 + 27488, 2143911990 + 27614, (int)key);
        break;
      default: 
        arrayOfObject[0] = a(2143911990 + 27489, -2143911990 - 17699, (int)key);
      }
    }
    // With flag false each case stops after its own assignment, so code 0 uses the default entry
    // and codes 1 to 5 each use their own. With flag true, every assignment from the matching case
    // onward runs, and case 5's value is the one left in place.
    switch (code)
    {
    default: 
      arrayOfObject[1] = a(2143911990 + 27483, 2143911990 + 12430, (int)key);
      if (!flag)
      {
        break;
      }
    case 1: 
      arrayOfObject[1] = a(2143911990 + 27482, 2143911990 + 3302, (int)key);
      if (!flag)
      {
        break;
      }
    case 2: 
      arrayOfObject[1] = a(2143911990 + 27485, -2143911990 - 15238, (int)key);
      if (!flag)
      {
        break;
      }
    case 3: 
      arrayOfObject[1] = a(2143911990 + 27484, 2143911990 + 25273, (int)key);
      if (!flag)
      {
        break;
      }
    case 4: 
      arrayOfObject[1] = a(2143911990 + 27495, -2143911990 - 14692, (int)key);
      if (!flag)
      {
        break;
      }
    case 5: 
      arrayOfObject[1] = a(2143911990 + 27494, -2143911990 - 19428, (int)key);
    }
    // Slot 2 exists in the flag-false array only for code 3, which is why only that code writes it
    // then.
    if ((code == 3) || (flag))
    {
      arrayOfObject[2] = a(2143911990 + 27497, -2143911990 - 30355, (int)key);
    }
    // String.format ignores extra arguments but throws MissingFormatArgumentException if the
    // format needs more than the array holds.
    String message = String.format(format, arrayOfObject);
    RuntimeException error;
    // Code 3 yields IllegalArgumentException and any other code IllegalStateException; this method
    // never returns normally.
    switch (code)
    {
    case 3: 
      error = new IllegalArgumentException(message);
      break;
    default: 
      error = new IllegalStateException(message);
    }
    throw error;
  }
  
  /**
   * Returns the same exception object, so throw a(e) behaves exactly like throw e.
   */
  private static IllegalStateException a(IllegalStateException paramIllegalStateException)
  {
    return paramIllegalStateException;
  }
  
  /**
   * Returns the table string for one slot and decodes it on first use. id and salt choose the
   * slot, and mask and salt together set the two starting keys of the XOR pass.
   */
  private static String a(int id, int mask, int salt)
  {
    // Only the low 16 bits of id ^ salt ^ 0x455 form the index; a result of 11 or more lies
    // outside both 11-slot arrays, and the read throws ArrayIndexOutOfBoundsException.
    int slot = (id ^ salt ^ 0x455) & 0xFFFF;
    if (a[slot] == null) return ""; // an emptied entry reads ""
    // A null cache slot means the entry is not decoded yet; decoding works on the copy from
    // toCharArray, so a[slot] itself stays unchanged.
    if (b[slot] == null)
    {
      char[] arrayOfChar = a[slot].toCharArray();
      int seed;
      // The first char's low byte picks the seed from a fixed 256-way table: cases cover 0 to 254,
      // and the default covers 255.
      switch (arrayOfChar[0] & 0xFF)
      {
      case 0: 
        seed = 50; break;
      case 1: 
        seed = 4; break;
      case 2: 
        seed = 17; break;
      case 3: 
        seed = 252; break;
      case 4: 
        seed = 224; break;
      case 5: 
        seed = 163; break;
      case 6: 
        seed = 128; break;
      case 7: 
        seed = 233; break;
      case 8: 
        seed = 123; break;
      case 9: 
        seed = 51; break;
      case 10: 
        seed = 80; break;
      case 11: 
        seed = 98; break;
      case 12: 
        seed = 151; break;
      case 13: 
        seed = 241; break;
      case 14: 
        seed = 54; break;
      case 15: 
        seed = 112; break;
      case 16: 
        seed = 16; break;
      case 17: 
        seed = 129; break;
      case 18: 
        seed = 86; break;
      case 19: 
        seed = 145; break;
      case 20: 
        seed = 82; break;
      case 21: 
        seed = 214; break;
      case 22: 
        seed = 43; break;
      case 23: 
        seed = 33; break;
      case 24: 
        seed = 166; break;
      case 25: 
        seed = 158; break;
      case 26: 
        seed = 136; break;
      case 27: 
        seed = 75; break;
      case 28: 
        seed = 57; break;
      case 29: 
        seed = 133; break;
      case 30: 
        seed = 41; break;
      case 31: 
        seed = 234; break;
      case 32: 
        seed = 76; break;
      case 33: 
        seed = 144; break;
      case 34: 
        seed = 170; break;
      case 35: 
        seed = 90; break;
      case 36: 
        seed = 31; break;
      case 37: 
        seed = 240; break;
      case 38: 
        seed = 131; break;
      case 39: 
        seed = 190; break;
      case 40: 
        seed = 8; break;
      case 41: 
        seed = 254; break;
      case 42: 
        seed = 84; break;
      case 43: 
        seed = 40; break;
      case 44: 
        seed = 116; break;
      case 45: 
        seed = 28; break;
      case 46: 
        seed = 0; break;
      case 47: 
        seed = 102; break;
      case 48: 
        seed = 230; break;
      case 49: 
        seed = 142; break;
      case 50: 
        seed = 219; break;
      case 51: 
        seed = 165; break;
      case 52: 
        seed = 132; break;
      case 53: 
        seed = 208; break;
      case 54: 
        seed = 105; break;
      case 55: 
        seed = 99; break;
      case 56: 
        seed = 96; break;
      case 57: 
        seed = 117; break;
      case 58: 
        seed = 172; break;
      case 59: 
        seed = 202; break;
      case 60: 
        seed = 194; break;
      case 61: 
        seed = 1; break;
      case 62: 
        seed = 138; break;
      case 63: 
        seed = 119; break;
      case 64: 
        seed = 247; break;
      case 65: 
        seed = 113; break;
      case 66: 
        seed = 38; break;
      case 67: 
        seed = 154; break;
      case 68: 
        seed = 243; break;
      case 69: 
        seed = 120; break;
      case 70: 
        seed = 255; break;
      case 71: 
        seed = 178; break;
      case 72: 
        seed = 100; break;
      case 73: 
        seed = 236; break;
      case 74: 
        seed = 174; break;
      case 75: 
        seed = 168; break;
      case 76: 
        seed = 156; break;
      case 77: 
        seed = 11; break;
      case 78: 
        seed = 146; break;
      case 79: 
        seed = 222; break;
      case 80: 
        seed = 92; break;
      case 81: 
        seed = 215; break;
      case 82: 
        seed = 22; break;
      case 83: 
        seed = 155; break;
      case 84: 
        seed = 26; break;
      case 85: 
        seed = 64; break;
      case 86: 
        seed = 235; break;
      case 87: 
        seed = 221; break;
      case 88: 
        seed = 59; break;
      case 89: 
        seed = 246; break;
      case 90: 
        seed = 45; break;
      case 91: 
        seed = 110; break;
      case 92: 
        seed = 191; break;
      case 93: 
        seed = 204; break;
      case 94: 
        seed = 187; break;
      case 95: 
        seed = 88; break;
      case 96: 
        seed = 161; break;
      case 97: 
        seed = 176; break;
      case 98: 
        seed = 63; break;
      case 99: 
        seed = 229; break;
      case 100: 
        seed = 192; break;
      case 101: 
        seed = 36; break;
      case 102: 
        seed = 251; break;
      case 103: 
        seed = 5; break;
      case 104: 
        seed = 14; break;
      case 105: 
        seed = 196; break;
      case 106: 
        seed = 15; break;
      case 107: 
        seed = 93; break;
      case 108: 
        seed = 253; break;
      case 109: 
        seed = 137; break;
      case 110: 
        seed = 157; break;
      case 111: 
        seed = 78; break;
      case 112: 
        seed = 114; break;
      case 113: 
        seed = 232; break;
      case 114: 
        seed = 19; break;
      case 115: 
        seed = 186; break;
      case 116: 
        seed = 195; break;
      case 117: 
        seed = 103; break;
      case 118: 
        seed = 124; break;
      case 119: 
        seed = 60; break;
      case 120: 
        seed = 12; break;
      case 121: 
        seed = 250; break;
      case 122: 
        seed = 18; break;
      case 123: 
        seed = 249; break;
      case 124: 
        seed = 153; break;
      case 125: 
        seed = 68; break;
      case 126: 
        seed = 97; break;
      case 127: 
        seed = 77; break;
      case 128: 
        seed = 121; break;
      case 129: 
        seed = 167; break;
      case 130: 
        seed = 244; break;
      case 131: 
        seed = 169; break;
      case 132: 
        seed = 65; break;
      case 133: 
        seed = 242; break;
      case 134: 
        seed = 213; break;
      case 135: 
        seed = 159; break;
      case 136: 
        seed = 48; break;
      case 137: 
        seed = 184; break;
      case 138: 
        seed = 141; break;
      case 139: 
        seed = 108; break;
      case 140: 
        seed = 85; break;
      case 141: 
        seed = 37; break;
      case 142: 
        seed = 34; break;
      case 143: 
        seed = 135; break;
      case 144: 
        seed = 228; break;
      case 145: 
        seed = 109; break;
      case 146: 
        seed = 227; break;
      case 147: 
        seed = 173; break;
      case 148: 
        seed = 56; break;
      case 149: 
        seed = 205; break;
      case 150: 
        seed = 32; break;
      case 151: 
        seed = 53; break;
      case 152: 
        seed = 115; break;
      case 153: 
        seed = 212; break;
      case 154: 
        seed = 218; break;
      case 155: 
        seed = 118; break;
      case 156: 
        seed = 101; break;
      case 157: 
        seed = 239; break;
      case 158: 
        seed = 62; break;
      case 159: 
        seed = 211; break;
      case 160: 
        seed = 81; break;
      case 161: 
        seed = 200; break;
      case 162: 
        seed = 206; break;
      case 163: 
        seed = 104; break;
      case 164: 
        seed = 39; break;
      case 165: 
        seed = 220; break;
      case 166: 
        seed = 162; break;
      case 167: 
        seed = 107; break;
      case 168: 
        seed = 175; break;
      case 169: 
        seed = 181; break;
      case 170: 
        seed = 193; break;
      case 171: 
        seed = 47; break;
      case 172: 
        seed = 30; break;
      case 173: 
        seed = 197; break;
      case 174: 
        seed = 42; break;
      case 175: 
        seed = 180; break;
      case 176: 
        seed = 198; break;
      case 177: 
        seed = 46; break;
      case 178: 
        seed = 25; break;
      case 179: 
        seed = 183; break;
      case 180: 
        seed = 122; break;
      case 181: 
        seed = 13; break;
      case 182: 
        seed = 189; break;
      case 183: 
        seed = 20; break;
      case 184: 
        seed = 217; break;
      case 185: 
        seed = 182; break;
      case 186: 
        seed = 74; break;
      case 187: 
        seed = 134; break;
      case 188: 
        seed = 199; break;
      case 189: 
        seed = 61; break;
      case 190: 
        seed = 3; break;
      case 191: 
        seed = 209; break;
      case 192: 
        seed = 126; break;
      case 193: 
        seed = 179; break;
      case 194: 
        seed = 2; break;
      case 195: 
        seed = 21; break;
      case 196: 
        seed = 94; break;
      case 197: 
        seed = 185; break;
      case 198: 
        seed = 49; break;
      case 199: 
        seed = 52; break;
      case 200: 
        seed = 152; break;
      case 201: 
        seed = 35; break;
      case 202: 
        seed = 72; break;
      case 203: 
        seed = 216; break;
      case 204: 
        seed = 237; break;
      case 205: 
        seed = 91; break;
      case 206: 
        seed = 27; break;
      case 207: 
        seed = 67; break;
      case 208: 
        seed = 160; break;
      case 209: 
        seed = 149; break;
      case 210: 
        seed = 139; break;
      case 211: 
        seed = 69; break;
      case 212: 
        seed = 23; break;
      case 213: 
        seed = 71; break;
      case 214: 
        seed = 29; break;
      case 215: 
        seed = 171; break;
      case 216: 
        seed = 203; break;
      case 217: 
        seed = 6; break;
      case 218: 
        seed = 106; break;
      case 219: 
        seed = 9; break;
      case 220: 
        seed = 164; break;
      case 221: 
        seed = 226; break;
      case 222: 
        seed = 245; break;
      case 223: 
        seed = 177; break;
      case 224: 
        seed = 79; break;
      case 225: 
        seed = 143; break;
      case 226: 
        seed = 231; break;
      case 227: 
        seed = 87; break;
      case 228: 
        seed = 73; break;
      case 229: 
        seed = 150; break;
      case 230: 
        seed = 55; break;
      case 231: 
        seed = 125; break;
      case 232: 
        seed = 127; break;
      case 233: 
        seed = 95; break;
      case 234: 
        seed = 111; break;
      case 235: 
        seed = 223; break;
      case 236: 
        seed = 44; break;
      case 237: 
        seed = 83; break;
      case 238: 
        seed = 66; break;
      case 239: 
        seed = 238; break;
      case 240: 
        seed = 210; break;
      case 241: 
        seed = 148; break;
      case 242: 
        seed = 147; break;
      case 243: 
        seed = 58; break;
      case 244: 
        seed = 70; break;
      case 245: 
        seed = 207; break;
      case 246: 
        seed = 24; break;
      case 247: 
        seed = 7; break;
      case 248: 
        seed = 140; break;
      case 249: 
        seed = 248; break;
      case 250: 
        seed = 89; break;
      case 251: 
        seed = 10; break;
      case 252: 
        seed = 225; break;
      case 253: 
        seed = 201; break;
      case 254: 
        seed = 130; break;
      default: 
        seed = 188; break;
      }
      // mask ^ salt supplies both starting keys, its low byte for even positions and its second
      // byte for odd ones, each minus the seed and wrapped into 0-255. Example: low byte 16 and
      // seed 40 give -24, corrected to 232.
      int mixed = mask ^ salt;
      int evenKey = (mixed & 0xFF) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // & 0xFFFF then >>> 8 leaves only bits 8-15, so oddKey starts within 0-255 before the seed
      // is subtracted.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys, each updated after every char it
      // decodes, so each char depends on all earlier chars of the same parity.
      for (int j = 0; j < arrayOfChar.length; j++)
      {
        char c = arrayOfChar[j];
        if (j % 2 == 0)
        {
          arrayOfChar[j] = (char)(c ^ evenKey);
          // (k >>> 3 | k << 5) & 0xFF rotates the 8-bit key right by 3 and then mixes in the char
          // just decoded, not the encoded one; for example, key 0x01 rotates to 0x20.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arrayOfChar[j]) & 0xFF;
        }
        else
        {
          arrayOfChar[j] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arrayOfChar[j]) & 0xFF;
        }
      }
      // intern() makes equal decoded strings share one instance, and storing the result in b lets
      // later calls for this slot skip decoding.
      b[slot] = new String(arrayOfChar).intern();
    }
    return b[slot];
  }
  
  /**
   * Throws any Throwable without declaring checked types: T is inferred as RuntimeException at
   * each call site, and the erased cast throws the original object unchanged. The RuntimeException
   * return type only lets callers write throw rethrow$(e), since nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
  
  // Unpacks the string table read by a(int, int, int)
  static
  {
    // This array becomes a, so its length of 11 fixes the number of table slots.
    String[] arrayOfString = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk's length is given here ('*' is 42); after each chunk, the next length is
    // read as a char from the packed text itself.
    char chunkLength = '*';
    // position starts at -1 because it is incremented before each chunk, which skips the length
    // char in front of every later chunk. Example: the first chunk spans 0-41, its successor's
    // length sits at 42, and that chunk starts at 43.
    int position = -1;
    int chunkKey = 10;
    boolean secondBlock = false;
    while (true)
    {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      char[] arrayOfChar = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        // The mask cycles through seven values by index within the chunk, and each char is XORed
        // with chunkKey ^ mask; chunkKey stays fixed for a whole block.
        switch (index % 7)
        {
        case 0: 
          mask = 67; break;
        case 1: 
          mask = 74; break;
        case 2: 
          mask = 28; break;
        case 3: 
          mask = 34; break;
        case 4: 
          mask = 37; break;
        case 5: 
          mask = 43; break;
        default: 
          mask = 70; break;
        }
        arrayOfChar[index] = (char)(arrayOfChar[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < arrayOfChar.length);
      // Chunks are interned and stored in the order read, filling slots 0, 1, 2 and onward.
      arrayOfString[(count++)] = new String(arrayOfChar).intern();
      position += chunkLength;
      // Packed text remains, so its next char is taken as the next chunk's length.
      if (position < packedLength)
      {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The loop ends after the second block; after the first it restarts on a second block with
      // its own first length (20) and chunkKey (67).
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0014';
      position = -1;
      chunkKey = 67;
      secondBlock = true;
    }
    // Assigned only after the loop, so this class's methods never see a partly filled table; b
    // starts with all 11 slots null, meaning nothing is decoded yet.
    a = arrayOfString;
    b = new String[11];
  }
}
