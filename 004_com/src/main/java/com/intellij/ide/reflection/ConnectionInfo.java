package com.intellij.ide.reflection;

import com.intellij.ide.consent2.AccountApi;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectionInfo {

  private final long timeout;
  private final @NotNull Map<String, String> options;

  private final String token;
  private final String host;
  private final String user;
  private final String label;
  private final long expiry;

  ConnectionInfo(
    short keyHigh, long timeout, @Nullable String optionValue, @Nullable String token, String host, char keyMid, String user, String label, long expiry, int keyLow
  ) {
    this( // the key is packed in the arguments: a statement can't come before this() in Java 17
      timeout,
      optionValue == null
      ? Collections.<String, String>emptyMap()
      : Map.<String, String>of(decryptString(122157240 - (char) -10232, 122157240 - (char) -17425, (int) packKey(keyHigh, keyMid, keyLow)), optionValue),
      token,
      packKey(keyHigh, keyMid, keyLow) ^ 0x43d5d5d2b970L,
      host,
      user,
      label,
      expiry
    );
  }

  ConnectionInfo(long key, @NotNull Map options) {
    this( // the checks are made in the arguments: a statement can't come before this() in Java 17
      0L, Map.copyOf(checkedOptions(options)), null, key ^ 0x72001858f1c3L, null, null, null, 3600L
    );
  }

  private static long packKey(short keyHigh, char keyMid, int keyLow) {
    return (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
  }

  private static Map checkedOptions(Map options) {
    if (options == null) {
      throwFailure(0);
    }
    return options;
  }

  private ConnectionInfo(
    long timeout,
    @NotNull Map<String, String> options,
    @Nullable String token,
    long key,
    String host,
    String user,
    String label,
    long expiry
  ) {
    if (options == null) {
      throwFailure(1);
    }

    this.timeout = Math.max(timeout, 0L);
    this.options = options;
    this.token = token;
    this.host = host;
    this.user = user;
    this.label = label;
    this.expiry = expiry;
  }

  public boolean isUnset(long key) {
    try {
      try {
        boolean enabled = CodeWithMeSession.isEnabled();
        Object value = this;
        if (key > 0L) {
          if (!enabled) {
            Object options = ModelReflection.field(2374881191135102843L, key).get(value);
            Object[] arguments = ModelReflection.noArgs();
            Method method = ModelReflection.method(2512459033190633596L, key);
            boolean result;
            try {
              result = (Boolean) method.invoke(options, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (result) {
              return false;
            }
          }
          value = ModelReflection.field(2374842937514090071L, key).get(value);
        }

        String current = (String) value;
        if (key >= 0L && !enabled) {
          if (current != null) {
            return false;
          }
          current = (String) ModelReflection.field(2375075857646533031L, key).get(this);
        }

        if (key >= 0L) {
          if (!enabled) {
            if (current != null) {
              return false;
            }
            current = (String) ModelReflection.field(2374982618778699854L, key).get(this);
          }
          if (key <= 0L) {
            return current == null;
          }
        }

        if (!enabled) {
          if (current != null) {
            return false;
          }
          current = (String) ModelReflection.field(2374061257010851652L, key).get(this);
        }
        return current == null;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public @NotNull Map getOptions(long key) {
    try {
      try {
        Map map = (Map) ModelReflection.field(7928927279915927943L, key).get(this);

        if (key >= 0L && map == null) {
          Object[] arguments = ModelReflection.args(2);
          Method method = ModelReflection.method(7929767935475350624L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return map;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getLabel(long key) {
    try {
      Object value = ModelReflection.field(-2712009385084338733L, key).get(this);
      Object[] arguments = ModelReflection.args(decryptString(1384492410 - 20379, -1384492410 - -12808, (int) key));
      Method method = ModelReflection.method(-2849233019391907673L, key);
      Object result;
      try {
        result = method.invoke(value, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (String) result;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public @Nullable String getToken(long key) {
    try {
      return (String) ModelReflection.field(3792688155555809792L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getHost(long key) {
    try {
      return (String) ModelReflection.field(2423196068221204722L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getUser(long key) {
    try {
      return (String) ModelReflection.field(1284359529192831337L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getSecret(long key) {
    try {
      return (String) ModelReflection.field(6460494588283147806L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public long getTimeout(long key) {
    try {
      return ModelReflection.field(6554248708872505427L, key).getLong(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public long remainingTime(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] arguments = ModelReflection.noArgs();
      Method method = ModelReflection.method(-8225759213039821186L, key);
      long now;
      try {
        now = (Long) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] elapsedArguments = ModelReflection.args(now
        - ModelReflection.field(-8085491238599653574L, key).getLong(this));
      Method convert = ModelReflection.method(-8225503023725409784L, key);
      try {
        return (Long) convert.invoke(unit, elapsedArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public @Nullable AccountApi getSource(long key) {
    try {
      Object[] arguments = ModelReflection.args(key ^ 0x2aa7aac63f68L,
        ModelReflection.field(-4517619339342462996L, key).get(this));
      Method method = ModelReflection.method(-4527953760608767356L, key);
      try {
        return (AccountApi) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static @Nullable AccountApi parse(long key, String token) {
    long parserKey = key ^ 0x12071e62d97L;
    int parserHigh = (int) (parserKey >>> 48);
    int parserMid = (int) (parserKey << 16 >>> 48);
    int parserLow = (int) (parserKey << 32 >>> 32);
    long readerKey = key ^ 0x6aa213b64c48L;
    int readerHigh = (int) (readerKey >>> 48);
    int readerMid = (int) (readerKey << 16 >>> 48);
    int readerLow = (int) (readerKey << 32 >>> 32);
    try {
      if (token == null) {
        return null;
      }
      String[] parts = token.split(decryptString(743035830 + (char) -23055, -743035830 - 15646, (int) key));
      if (parts.length != 3) {
        return null;
      }

      Object[] arguments = ModelReflection.noArgs();
      Method method = ModelReflection.method(-279949229877072739L, key);
      Object decoder;
      try {
        decoder = method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(parts[1].getBytes(StandardCharsets.UTF_8));
      method = ModelReflection.method(-287503867158066617L, key);
      byte[] payload;
      try {
        payload = (byte[]) method.invoke(decoder, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args((short) parserHigh, (char) parserMid,
        new String(payload, StandardCharsets.UTF_8), parserLow);
      method = ModelReflection.method(-280057775178175593L, key);
      AccountFactory claims;
      try {
        claims = (AccountFactory) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(ModelReflection.field(-133797684821436704L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(-279880508308555971L, key);
      Object claim;
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String firstClaim = (String) claim;

      Object value = firstClaim;
      if (key >= 0L) {
        if (value == null) {
          return null;
        }
        arguments = ModelReflection.args(ModelReflection.field(-133014894821694306L, key).get(null),
          (short) readerHigh, (char) readerMid, readerLow);
        method = ModelReflection.method(-279880508308555971L, key);
        try {
          value = method.invoke(claims, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String secondClaim = (String) value;

      arguments = ModelReflection.args(ModelReflection.field(-133092608169029236L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(-279880508308555971L, key);
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String thirdClaim = (String) claim;

      arguments = ModelReflection.args(ModelReflection.field(-132857471573066688L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(-279880508308555971L, key);
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String fourthClaim = (String) claim;

      arguments = ModelReflection.args(ModelReflection.field(-132978964643514133L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(-279880508308555971L, key);
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String fifthClaim = (String) claim;

      return new TokenAccount(firstClaim, token, thirdClaim, fourthClaim, secondClaim, fifthClaim);
    } catch (Throwable e) {
      return null;
    }
  }

  public ConnectionInfo withOverrides(
      String optionValue,
      short keyHigh,
      String host,
      char keyMid,
      int keyLow,
      Number expiry) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long valueKey = key ^ 0x1d60f9350d4bL;
      long copyKey = key ^ 0x4c7cacf77025L;
      int copyHigh = (int) (copyKey >>> 48);
      int copyMid = (int) (copyKey << 16 >>> 48);
      int copyLow = (int) (copyKey << 32 >>> 32);

      long created;
      try {
        if (optionValue != null) {
          Object[] arguments = ModelReflection.noArgs();
          Method method = ModelReflection.method(-3097598428939811163L, key);
          try {
            created = (Long) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          created = ModelReflection.field(-2949376473563308063L, key).getLong(this);
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }

      String value;
      if (optionValue != null) {
        value = optionValue;
      } else {
        Object[] arguments = ModelReflection.args(valueKey);
        Method method = ModelReflection.method(-3086504648747543246L, key);
        try {
          value = (String) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String currentToken = (String) ModelReflection.field(-2948034248689145420L, key).get(this);
      String newHost = host != null ? host
        : (String) ModelReflection.field(-2947975936352629180L, key).get(this);
      String currentUser = (String) ModelReflection.field(-2947892438369960019L, key).get(this);
      String currentLabel = (String) ModelReflection.field(-2949570459629528921L, key).get(this);
      long newExpiry = expiry != null ? expiry.longValue()
        : ModelReflection.field(-2949484177235507785L, key).getLong(this);

      return new ConnectionInfo(
        (short) copyHigh, created, value, currentToken, newHost, (char) copyMid, currentUser, currentLabel, newExpiry, copyLow
      );
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static ConnectionInfo rebuild(short keyHigh, char keyMid, ConnectionInfo base, int keyLow, String json) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long parserKey = key ^ 0x711e3f88d602L;
      int parserHigh = (int) (parserKey >>> 48);
      int parserMid = (int) (parserKey << 16 >>> 48);
      int parserLow = (int) (parserKey << 32 >>> 32);
      long readerKey = key ^ 0x1a9c5dd8b7ddL;
      int readerHigh = (int) (readerKey >>> 48);
      int readerMid = (int) (readerKey << 16 >>> 48);
      int readerLow = (int) (readerKey << 32 >>> 32);
      long copyKey = key ^ 0x11c4c994d2a5L;
      int copyHigh = (int) (copyKey >>> 48);
      int copyMid = (int) (copyKey << 16 >>> 48);
      int copyLow = (int) (copyKey << 32 >>> 32);

      Object[] arguments = ModelReflection.args((short) parserHigh, (char) parserMid, json, parserLow);
      Method method = ModelReflection.method(542816597354860546L, key);
      AccountFactory claims;
      try {
        claims = (AccountFactory) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(ModelReflection.field(411170946194237386L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(542923548840725672L, key);
      Object claim;
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String optionValue = (String) claim;

      arguments = ModelReflection.args(ModelReflection.field(411237526866835062L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(542923548840725672L, key);
      try {
        claim = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String hostValue = (String) claim;

      arguments = ModelReflection.args(ModelReflection.field(411365010514538733L, key).get(null),
        (short) readerHigh, (char) readerMid, readerLow);
      method = ModelReflection.method(542923548840725672L, key);
      Object expiryValue;
      try {
        expiryValue = method.invoke(claims, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ModelReflection.args(optionValue, (short) copyHigh, hostValue, (char) copyMid, copyLow, (Number) expiryValue);
      method = ModelReflection.method(411420000282295964L, key);
      try {
        return (ConnectionInfo) method.invoke(base, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static ConnectionInfo create(String json, long key, String user, String label) {
    try {
      try {
        long parserKey = key ^ 0x3f7dc34b7b03L;
        int parserHigh = (int) (parserKey >>> 48);
        int parserMid = (int) (parserKey << 16 >>> 48);
        int parserLow = (int) (parserKey << 32 >>> 32);
        long readerKey = key ^ 0x54ffa11b1adcL;
        int readerHigh = (int) (readerKey >>> 48);
        int readerMid = (int) (readerKey << 16 >>> 48);
        int readerLow = (int) (readerKey << 32 >>> 32);
        long infoKey = key ^ 0x13db99a00f81L;
        int infoHigh = (int) (infoKey >>> 48);
        int infoMid = (int) (infoKey << 16 >>> 48);
        int infoLow = (int) (infoKey << 32 >>> 32);
        boolean connected = CodeWithMeSession.isConnected();

        Object[] arguments = ModelReflection.noArgs();
        Method method = ModelReflection.method(-6149875284080625407L, key);
        long now;
        try {
          now = (Long) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        arguments = ModelReflection.args((short) parserHigh, (char) parserMid, json, parserLow);
        method = ModelReflection.method(-6158330876191671037L, key);
        AccountFactory claims;
        try {
          claims = (AccountFactory) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        arguments = ModelReflection.args(ModelReflection.field(-6289967716772230453L, key).get(null),
          (short) readerHigh, (char) readerMid, readerLow);
        method = ModelReflection.method(-6158227786694975063L, key);
        Object claim;
        try {
          claim = method.invoke(claims, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String optionValue = (String) claim;

        String host = optionValue;
        if (connected) {
          if (host == null) {
            return null;
          }
          arguments = ModelReflection.args(ModelReflection.field(-6290318967806977161L, key).get(null),
            (short) readerHigh, (char) readerMid, readerLow);
          method = ModelReflection.method(-6158227786694975063L, key);
          try {
            claim = method.invoke(claims, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          host = (String) claim;
        }

        Object expiryValue = host;
        if (connected) {
          if (expiryValue == null) {
            return null;
          }
          arguments = ModelReflection.args(ModelReflection.field(-6290341001517212180L, key).get(null),
            (short) readerHigh, (char) readerMid, readerLow);
          method = ModelReflection.method(-6158227786694975063L, key);
          try {
            expiryValue = method.invoke(claims, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Number expiry = (Number) expiryValue;

        arguments = ModelReflection.args(ModelReflection.field(-6290238606658022780L, key).get(null),
          (short) readerHigh, (char) readerMid, readerLow);
        method = ModelReflection.method(-6158227786694975063L, key);
        try {
          claim = method.invoke(claims, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String token = (String) claim;
        long expirySeconds = expiry != null ? expiry.longValue() : 3600L;

        return new ConnectionInfo(
          (short) infoHigh, now, optionValue, token, host, (char) infoMid, user, label, expirySeconds, infoLow
        );
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 44114898276749L;
      Object[] arguments = ModelReflection.args(key ^ 0x2431e1ad889bL);
      Method method = ModelReflection.method(5835170944747245794L, key);
      String prefix;
      try {
        prefix = (String) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return prefix + "" + (String) ModelReflection.field(5964528601040301156L, key).get(this) + ""
        + (String) ModelReflection.field(5964620578136902548L, key).get(this) + ""
        + (String) ModelReflection.field(5964668213126855293L, key).get(this) + ""
        + (String) ModelReflection.field(5963113466017570167L, key).get(this) + ""
        + ModelReflection.field(5963164572107309159L, key).getLong(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      try {
        long key = 96238443833186L;
        boolean connected = CodeWithMeSession.isConnected();

        Object other = this;
        if (connected) {
          if (other == o) {
            return true;
          }
          other = o;
        }
        if (other == null) {
          return false;
        }

        Object candidate = getClass();
        if (connected) {
          if (candidate != o.getClass()) {
            return false;
          }
          candidate = o;
        }
        ConnectionInfo that = (ConnectionInfo) candidate;

        long ownTimeout = ModelReflection.field(2607044382141183624L, key).getLong(this);
        long otherTimeout = ModelReflection.field(2607044382141183624L, key).getLong(that);
        int result = ownTimeout < otherTimeout ? -1 : ownTimeout == otherTimeout ? 0 : 1;
        if (!connected) {
          return (result & 1) != 0;
        }
        if (result != 0) {
          return false;
        }

        result = ((Map) ModelReflection.field(2605713350880740263L, key).get(this))
          .equals((Map) ModelReflection.field(2605713350880740263L, key).get(that)) ? 1 : 0;

        Object[] arguments;
        Method method;

        if (result == 0) {
          return false;
        }
        arguments = ModelReflection.args(ModelReflection.field(2605680591579863691L, key).get(this),
          ModelReflection.field(2605680591579863691L, key).get(that));
        method = ModelReflection.method(2798607618226367301L, key);
        try {
          result = ((Boolean) method.invoke(null, arguments)) ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (result == 0) {
          return false;
        }
        arguments = ModelReflection.args(ModelReflection.field(2605870356287765883L, key).get(this),
          ModelReflection.field(2605870356287765883L, key).get(that));
        method = ModelReflection.method(2798607618226367301L, key);
        try {
          result = ((Boolean) method.invoke(null, arguments)) ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (result == 0) {
          return false;
        }
        arguments = ModelReflection.args(ModelReflection.field(2605822471087590546L, key).get(this),
          ModelReflection.field(2605822471087590546L, key).get(that));
        method = ModelReflection.method(2798607618226367301L, key);
        try {
          result = ((Boolean) method.invoke(null, arguments)) ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (result == 0) {
          return false;
        }
        arguments = ModelReflection.args(ModelReflection.field(2607095461928381336L, key).get(this),
          ModelReflection.field(2607095461928381336L, key).get(that));
        method = ModelReflection.method(2798607618226367301L, key);
        try {
          result = ((Boolean) method.invoke(null, arguments)) ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        return result != 0;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 47295385064291L;
      Object[] arguments = ModelReflection.args((Object) new Object[]{timeout, options, token, host, user, label});
      Method method = ModelReflection.method(5777401436855341083L, key);
      try {
        return (Integer) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Reports a null where a non-null value is required.
   */
  private static void throwFailure(int code) {
    long key = 136408521353483L;
    boolean connected = CodeWithMeSession.isConnected();

    RuntimeException failure;
    try {
      String format;
      switch (code) {
        case 2:
          format = decryptString(-360049290 - -6232, 360049290 - 25136, (int) key);
          break;
        default:
          format = decryptString(-360049290 - -6233, 360049290 - 7265, (int) key);
          break;
      }

      int size = code;
      if (connected) {
        switch (code) {
          case 2:
            size = 2;
            break;
          default:
            size = 3;
        }
      }

      Object[] arguments = new Object[size];

      if (connected) {
        switch (code) {
          case 2:
            arguments[0] = decryptString(-360049290 - -6230, 360049290 - 20006, (int) key);
            break;
          default:
            arguments[0] = decryptString(-360049290 - -6231, -360049290 - -17312, (int) key);
        }
      }

      switch (code) {
        case 2:
          arguments[1] = decryptString(-360049290 - -6236, 360049290 - 2016, (int) key);
          break;
        default:
          arguments[1] = decryptString(-360049290 - -6237, -360049290 - -17320, (int) key);
          if (!connected) {
            arguments[1] = decryptString(-360049290 - -6236, 360049290 - 2016, (int) key);
          }
      }

      switch (code) {
        case 2:
          break;
        default:
          arguments[2] = decryptString(-360049290 - -6235, 360049290 + 2728, (int) key);
      }

      String message = String.format(format, arguments);
      switch (code) {
        case 2:
          failure = new IllegalStateException(message);
          break;
        default:
          failure = new IllegalArgumentException(message);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }

    throw failure;
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Decodes an entry of the string table and caches the result.
   */
  private static String decryptString(int id, int mix, int seed) {
    int index = (id ^ seed ^ 0xffff84c8) & 0xffff;
    if (decodedStrings[index] == null) {
      if (encodedStrings[index] == null) return ""; // an emptied entry reads ""
      char[] cs = encodedStrings[index].toCharArray();

      int key =
        switch (cs[0] & 0xff) {
          case 0 -> 208;
          case 1 -> 183;
          case 2 -> 38;
          case 3 -> 25;
          case 4 -> 56;
          case 5 -> 128;
          case 6 -> 61;
          case 7 -> 58;
          case 8 -> 43;
          case 9 -> 97;
          case 10 -> 218;
          case 11 -> 52;
          case 12 -> 238;
          case 13 -> 175;
          case 14 -> 34;
          case 15 -> 42;
          case 16 -> 20;
          case 17 -> 120;
          case 18 -> 244;
          case 19 -> 171;
          case 20 -> 172;
          case 21 -> 68;
          case 22 -> 6;
          case 23 -> 93;
          case 24 -> 217;
          case 25 -> 194;
          case 26 -> 235;
          case 27 -> 60;
          case 28 -> 118;
          case 29 -> 141;
          case 30 -> 35;
          case 31 -> 111;
          case 32 -> 77;
          case 33 -> 124;
          case 34 -> 26;
          case 35 -> 206;
          case 36 -> 69;
          case 37 -> 115;
          case 38 -> 213;
          case 39 -> 232;
          case 40 -> 54;
          case 41 -> 236;
          case 42 -> 32;
          case 43 -> 127;
          case 44 -> 75;
          case 45 -> 78;
          case 46 -> 101;
          case 47 -> 160;
          case 48 -> 211;
          case 49 -> 24;
          case 50 -> 88;
          case 51 -> 9;
          case 52 -> 216;
          case 53 -> 228;
          case 54 -> 110;
          case 55 -> 219;
          case 56 -> 64;
          case 57 -> 162;
          case 58 -> 164;
          case 59 -> 81;
          case 60 -> 240;
          case 61 -> 243;
          case 62 -> 41;
          case 63 -> 227;
          case 64 -> 122;
          case 65 -> 12;
          case 66 -> 190;
          case 67 -> 229;
          case 68 -> 147;
          case 69 -> 192;
          case 70 -> 100;
          case 71 -> 252;
          case 72 -> 221;
          case 73 -> 181;
          case 74 -> 145;
          case 75 -> 239;
          case 76 -> 158;
          case 77 -> 106;
          case 78 -> 184;
          case 79 -> 107;
          case 80 -> 210;
          case 81 -> 84;
          case 82 -> 204;
          case 83 -> 136;
          case 84 -> 146;
          case 85 -> 53;
          case 86 -> 57;
          case 87 -> 207;
          case 88 -> 70;
          case 89 -> 33;
          case 90 -> 174;
          case 91 -> 137;
          case 92 -> 89;
          case 93 -> 129;
          case 94 -> 226;
          case 95 -> 151;
          case 96 -> 199;
          case 97 -> 214;
          case 98 -> 167;
          case 99 -> 99;
          case 100 -> 144;
          case 101 -> 104;
          case 102 -> 233;
          case 103 -> 203;
          case 104 -> 29;
          case 105 -> 39;
          case 106 -> 14;
          case 107 -> 196;
          case 108 -> 135;
          case 109 -> 176;
          case 110 -> 179;
          case 111 -> 152;
          case 112 -> 59;
          case 113 -> 177;
          case 114 -> 248;
          case 115 -> 149;
          case 116 -> 15;
          case 117 -> 95;
          case 118 -> 126;
          case 119 -> 134;
          case 120 -> 161;
          case 121 -> 80;
          case 122 -> 180;
          case 123 -> 17;
          case 124 -> 245;
          case 125 -> 36;
          case 126 -> 125;
          case 127 -> 1;
          case 128 -> 113;
          case 129 -> 201;
          case 130 -> 142;
          case 131 -> 103;
          case 132 -> 23;
          case 133 -> 73;
          case 134 -> 166;
          case 135 -> 94;
          case 136 -> 249;
          case 137 -> 10;
          case 138 -> 37;
          case 139 -> 62;
          case 140 -> 185;
          case 141 -> 27;
          case 142 -> 91;
          case 143 -> 165;
          case 144 -> 224;
          case 145 -> 0;
          case 146 -> 82;
          case 147 -> 246;
          case 148 -> 123;
          case 149 -> 31;
          case 150 -> 133;
          case 151 -> 170;
          case 152 -> 85;
          case 153 -> 163;
          case 154 -> 71;
          case 155 -> 45;
          case 156 -> 50;
          case 157 -> 48;
          case 158 -> 241;
          case 159 -> 40;
          case 160 -> 13;
          case 161 -> 117;
          case 162 -> 251;
          case 163 -> 212;
          case 164 -> 234;
          case 165 -> 173;
          case 166 -> 63;
          case 167 -> 242;
          case 168 -> 3;
          case 169 -> 253;
          case 170 -> 65;
          case 171 -> 47;
          case 172 -> 247;
          case 173 -> 5;
          case 174 -> 109;
          case 175 -> 55;
          case 176 -> 119;
          case 177 -> 72;
          case 178 -> 220;
          case 179 -> 150;
          case 180 -> 188;
          case 181 -> 21;
          case 182 -> 148;
          case 183 -> 4;
          case 184 -> 105;
          case 185 -> 202;
          case 186 -> 67;
          case 187 -> 255;
          case 188 -> 186;
          case 189 -> 156;
          case 190 -> 2;
          case 191 -> 102;
          case 192 -> 225;
          case 193 -> 86;
          case 194 -> 90;
          case 195 -> 114;
          case 196 -> 198;
          case 197 -> 30;
          case 198 -> 76;
          case 199 -> 92;
          case 200 -> 46;
          case 201 -> 231;
          case 202 -> 237;
          case 203 -> 7;
          case 204 -> 159;
          case 205 -> 116;
          case 206 -> 74;
          case 207 -> 168;
          case 208 -> 193;
          case 209 -> 189;
          case 210 -> 254;
          case 211 -> 132;
          case 212 -> 87;
          case 213 -> 140;
          case 214 -> 139;
          case 215 -> 197;
          case 216 -> 44;
          case 217 -> 28;
          case 218 -> 49;
          case 219 -> 230;
          case 220 -> 178;
          case 221 -> 108;
          case 222 -> 112;
          case 223 -> 209;
          case 224 -> 131;
          case 225 -> 223;
          case 226 -> 8;
          case 227 -> 130;
          case 228 -> 96;
          case 229 -> 16;
          case 230 -> 222;
          case 231 -> 18;
          case 232 -> 187;
          case 233 -> 11;
          case 234 -> 22;
          case 235 -> 215;
          case 236 -> 51;
          case 237 -> 121;
          case 238 -> 143;
          case 239 -> 195;
          case 240 -> 154;
          case 241 -> 19;
          case 242 -> 153;
          case 243 -> 200;
          case 244 -> 98;
          case 245 -> 138;
          case 246 -> 155;
          case 247 -> 250;
          case 248 -> 182;
          case 249 -> 205;
          case 250 -> 191;
          case 251 -> 79;
          case 252 -> 83;
          case 253 -> 157;
          case 254 -> 169;
          default -> 66;
        };
      int mixed = mix ^ seed;
      int even = (mixed & 0xff) - key;
      if (even < 0) {
        even += 256;
      }

      int odd = ((mixed & 0xffff) >>> 8) - key;
      if (odd < 0) {
        odd += 256;
      }

      for (int i = 0; i < cs.length; i++) {
        if (i % 2 == 0) {
          cs[i] = (char) (cs[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ cs[i]) & 0xff;
        } else {
          cs[i] = (char) (cs[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ cs[i]) & 0xff;
        }
      }

      decodedStrings[index] = new String(cs).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
    throw (T) exception;
  }

  private static final FieldHandle<String> hostKey;

  private static final FieldHandle<String> userKey;

  private static final FieldHandle<String> tokenKey;

  private static final FieldHandle<Number> timeoutKey;

  private static final FieldHandle<String> secretKey;

  private static final FieldHandle<String> labelKey;

  private static final FieldHandle<String> sourceKey;

  private static final FieldHandle<String> nameKey;

  private static final FieldHandle<String> expiryKey;

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Unpacks the string table, then resolves the field handles through it.
  static {
    try {
      long key = 78403575980084L;
      String[] strings = new String[19];
      int count = 0;
      String packed = "";
      int packedLength = ""
        .length();
      char chunkLength = '\r';
      int position = -1;
      int chunkKey = 85;
      boolean lastBlock = false;
      while (true) {
        position++;
        if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 20;
              break;
            case 1:
              salt = 90;
              break;
            case 2:
              salt = 54;
              break;
            case 3:
              salt = 24;
              break;
            case 4:
              salt = 20;
              break;
            case 5:
              salt = 75;
              break;
            default:
              salt = 60;
              break;
          }
          chars[index] = (char) (chars[index] ^ (chunkKey ^ salt));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();

        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastBlock) {
          break;
        }
        packed = "";
        packedLength = ""
          .length();
        chunkLength = '\u000e';
        position = -1;
        chunkKey = 15;
        lastBlock = true;
      }
      encodedStrings = strings;
      decodedStrings = new String[19];

      Object[] arguments = ModelReflection.args(decryptString(1051967820 + 25523,
        1051967820 + (char) -19208, (int) key), String.class);
      Method factory = ModelReflection.method(-6823750522266832439L, key);
      FieldHandle handle;
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hostKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25516,
        1051967820 + 16730, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      userKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25517,
        1051967820 + (char) -29145, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tokenKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25518,
        -1051967820 - 22265, (int) key), Number.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      timeoutKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25519,
        -1051967820 + -(char) -18058, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      secretKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25512,
        1051967820 + 25930, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      labelKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25513,
        1051967820 + 19700, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sourceKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25514,
        -1051967820 - 18436, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      nameKey = handle;

      arguments = ModelReflection.args(decryptString(1051967820 + 25515,
        -1051967820 + -(char) -21822, (int) key), String.class);
      factory = ModelReflection.method(-6823750522266832439L, key);
      try {
        handle = (FieldHandle) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      expiryKey = handle;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
}
