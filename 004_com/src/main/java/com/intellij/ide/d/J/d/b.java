package com.intellij.ide.coroutines.J.d;

import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.J.d9;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.h;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class b extends u implements de {
  private static final @NotNull l<Boolean> S;
  private static final @NotNull l<Boolean> y;

  private @Nullable dU o;

  private static final String[] a;
  private static final String[] b;

  // Decodes the string table.
  static {
    String[] decoded = new String[11];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u0019';
    int position = -1;
    decoding:
    while (true) {
      int chunkKey = 100;
      if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorKey = chunkKey;
        int done;
        if (charCount <= 1) {
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            if (limit <= index) {
              String text = new String(buffer).intern();
              switch (currentMode) {
                case 0: {
                  decoded[count++] = text;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  break decoding;
                }
                default: {
                  decoded[count++] = text;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue decoding;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0006';
                  position = -1;
                  break;
                }
              }
              chunkKey = 37;
              position++;
              chunk = data.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            done = 0;
            continue;
          }
          int currentKey = xorKey;
          char[] target = buffer;
          int at = index;
          while (true) {
            char current = target[at];
            int mask;
            switch (index % 7) {
              case 0: {
                mask = 26;
                break;
              }
              case 1: {
                mask = 23;
                break;
              }
              case 2: {
                mask = 116;
                break;
              }
              case 3: {
                mask = 9;
                break;
              }
              case 4: {
                mask = 96;
                break;
              }
              case 5: {
                mask = 85;
                break;
              }
              default: {
                mask = 120;
                break;
              }
            }
            target[at] = (char) (current ^ (currentKey ^ mask));
            index++;
            if (xorKey != 0) {
              done = 1;
              break;
            }
            currentKey = xorKey;
            target = buffer;
            at = xorKey;
          }
        }
      }
    }
    a = decoded;
    b = new String[11];
    S = new l<>();
    y = new l<>();
  }

  b(@NotNull long key, @NotNull com.intellij.ide.d.y component, @NotNull com.intellij.ide.coroutines.W target,
    @NotNull com.intellij.ide.coroutines.J.dL filter, @NotNull com.intellij.ide.coroutines.I.U connection,
    @NotNull d9 context) {
    super(component, target, filter, key ^ 0x2daca1d07c75L, connection, context);

    long setUpKey = key ^ 0x44c5b85061b9L;

    try {
      Object[] setUpArgs = h.a((short) (setUpKey >>> 48),
                               (char) (setUpKey << 16 >>> 48),
                               (int) (setUpKey << 32 >>> 32));
      Method setUp = h.d(1681237789377326091L, key);
      try {
        setUp.invoke(this, setUpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private void s(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long flagKey = key ^ 0x11d297052161L;
      long queryKey = key ^ 0x488ec1c1fe8bL;
      long messageKey = key ^ 0x19d242627ebbL;
      long linkKey = key ^ 0x57a11874df01L;
      long emptyCheckKey = key ^ 0xe73e27c0679L;
      long stateCheckKey = key ^ 0x12a813998905L;
      long listenerKey = key ^ 0x5ae027a96132L;
      long pairKey = key ^ 0x77d6eee7e42eL;
      int pairKeyHigh = (int) (pairKey >>> 48);
      int pairKeyMid = (int) (pairKey << 16 >>> 48);
      int pairKeyLow = (int) (pairKey << 32 >>> 32);

      Object[] firstFlagArgs = h.a(h.c(8621094365222376095L, key).get(null), flagKey, Boolean.FALSE);
      Method setFirstFlag = h.d(8589454347693605989L, key);
      try {
        setFirstFlag.invoke(this, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondFlagArgs = h.a(h.c(8570317266686065888L, key).get(null), flagKey, Boolean.FALSE);
      Method setSecondFlag = h.d(8589454347693605989L, key);
      try {
        setSecondFlag.invoke(this, secondFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] thirdFlagArgs = h.a(h.c(8570273589340469025L, key).get(null), flagKey, Boolean.FALSE);
      Method setThirdFlag = h.d(8589454347693605989L, key);
      try {
        setThirdFlag.invoke(this, thirdFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object defaultFlag = h.c(8621315782601746227L, key).get(null);
      Object[] noArgs = h.d();
      Method createDefault = h.d(8413958820098133822L, key);
      Object defaultValue;
      try {
        defaultValue = createDefault.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] defaultArgs = h.a(defaultFlag, flagKey, defaultValue);
      Method setDefault = h.d(8589454347693605989L, key);
      try {
        setDefault.invoke(this, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object holder = h.c(8607398987212372054L, key).get(this);
      Object[] holderArgs = h.a(queryKey);
      Method queryHolder = h.d(8569019013399159308L, key);
      Object queried;
      try {
        queried = queryHolder.invoke(holder, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = h.a(queried);
      Method toStream = h.d(8598518090916345927L, key);
      Object stream;
      try {
        stream = toStream.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = h.a((Function<com.intellij.ide.coroutines.J.dU, String>) com.intellij.ide.coroutines.J.dU::I);
      Method map = h.d(8598732638212751593L, key);
      Object mapped;
      try {
        mapped = map.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = h.a("");
      Method join = h.d(8509374738282292572L, key);
      Object joined;
      try {
        joined = join.invoke(mapped, joinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String joinedText = (String) joined;
      Object linkFlag = h.c(8623243600008192097L, key).get(null);

      Object[] messageArgs = h.a(a(410118030 + (char) -16799, -410249100 - -(char) -1657, (int) key),
        messageKey, new Object[0]);
      Method message = h.d(8387678250794573678L, key);
      String linkText;
      try {
        linkText = (String) message.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] linkArgs = h.a(linkFlag, flagKey,
        new P(linkText, AllIcons.Ide.External_link_arrow, linkKey, joinedText));
      Method setLink = h.d(8589454347693605989L, key);
      try {
        setLink.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object setFlagField = h.c(8621728851783496789L, key).get(null);
      Object[] setArgs = h.a(h.c(8640562574114523477L, key).get(null), h.c(8640461300033199705L, key).get(null),
        h.c(8640717927902092671L, key).get(null), h.c(8640629400194324354L, key).get(null));
      Method createSet = h.d(8550216998147826099L, key);
      Object initialSet;
      try {
        initialSet = createSet.invoke(null, setArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setFlagArgs = h.a(setFlagField, flagKey, initialSet);
      Method setSetFlag = h.d(8589454347693605989L, key);
      try {
        setSetFlag.invoke(this, setFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] emptinessArgs = h.a(emptyCheckKey, h.c(8621020553538617601L, key).get(null),
        h.c(8621315782601746227L, key).get(null), (Function<Set, Boolean>) set -> {
        try {
          long emptyLambdaKey = 38780398799104L;
          int emptyFlow = l.d();
          boolean empty;
          try {
            Object[] isEmptyArgs = h.d();
            Method isEmpty = h.d(612025558694159080L, emptyLambdaKey);
            try {
              empty = (Boolean) isEmpty.invoke(set, isEmptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (emptyFlow == 0) {
              empty = !empty;
            }
          } catch (IllegalArgumentException e) {
            throw c(e);
          }
          return empty;
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      });
      Method bindEmptiness = h.d(8615555100478066949L, key);
      try {
        bindEmptiness.invoke(this, emptinessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] stateArgs = h.a(h.c(8621094365222376095L, key).get(null),
        h.c(8610177189494920097L, key).get(null), h.c(8621315782601746227L, key).get(null),
        (BiFunction<dS, Set, Boolean>) (state, set) -> {
        try {
          long stateLambdaKey = 96155409851460L;
          long matchKey = stateLambdaKey ^ 0x1d4fe4ec17a9L;
          long resolveKey = stateLambdaKey ^ 0x413410ebde07L;
          int stateFlow = l.d();
          boolean matches;
          decided:
          {
            rejected:
            {
              Object current;
              try {
                current = state;
                if (stateFlow == 0) {
                  if (current == null) {
                    break rejected;
                  }
                  current = state;
                }
              } catch (IllegalArgumentException e) {
                throw c(e);
              }
              resolved:
              {
                IllegalArgumentException failure;
                try {
                  if (stateFlow != 0) {
                    break resolved;
                  }
                  Object[] matchArgs = h.a(matchKey);
                  Method match = h.d(2753259302222798293L, stateLambdaKey);
                  boolean matched;
                  try {
                    matched = (Boolean) match.invoke(current, matchArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (matched) {
                    break rejected;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw c(e);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    throw c(failure);
                  }
                }
                try {
                  Object[] resolveArgs = h.a(resolveKey);
                  Method resolve = h.d(2752955333164811044L, stateLambdaKey);
                  try {
                    current = (Object) resolve.invoke(state, resolveArgs);
                    break resolved;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  failure = e;
                }
                throw c(failure);
              }
              IllegalArgumentException failure;
              try {
                if (current != (com.intellij.ide.coroutines.I.D) h.c(2738581718437950047L, stateLambdaKey).get(null)) {
                  break rejected;
                }
                Object[] isEmptyArgs = h.d();
                Method isEmpty = h.d(2682507339353149356L, stateLambdaKey);
                try {
                  matches = (Boolean) isEmpty.invoke(set, isEmptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (stateFlow != 0) {
                  break decided;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw c(e);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw c(failure);
                }
              }
              try {
                if (matches) {
                  break rejected;
                }
                matches = true;
                break decided;
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw c(failure);
            }
            matches = false;
          }
          return matches;
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      }, stateCheckKey);
      Method bindState = h.d(8617259193601580804L, key);
      try {
        bindState.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] listenerArgs = h.a(listenerKey, h.c(8613847852494594985L, key).get(null), (Consumer<f>) host -> {
        try {
          long hostKey = 32485443269838L;
          long slotKey = hostKey ^ 0x111d5b6a60ffL;
          int hostFlow = l.d();
          f target;
          try {
            target = host;
            if (hostFlow == 0) {
              if (target == null) {
                return;
              }
              target = host;
            }
          } catch (IllegalArgumentException e) {
            throw c(e);
          }
          Object[] slotArgs = h.a(slotKey, h.c(8524295727800917021L, hostKey).get(null), (Consumer<dU>) slot -> {
            try {
              long slotLambdaKey = 138730658669245L;
              long matchingKey = slotLambdaKey ^ 0x16a442b2f1b2L;
              long otherKey = slotLambdaKey ^ 0x7d4cbc62bfcdL;
              int slotFlow = l.l();
              assigned:
              {
                IllegalArgumentException outerFailure;
                fallback:
                {
                  typed:
                  {
                    IllegalArgumentException innerFailure;
                    try {
                      if (slotFlow == 0) {
                        break typed;
                      }
                      if (!(slot instanceof de)) {
                        break fallback;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw c(e);
                      } catch (IllegalArgumentException rethrown) {
                        innerFailure = rethrown;
                        throw c(innerFailure);
                      }
                    }
                    try {
                      Object[] matchingArgs = h.a(matchingKey);
                      Method onMatching = h.d(2401083908987216946L, slotLambdaKey);
                      try {
                        onMatching.invoke(this, matchingArgs);
                        break typed;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException e) {
                      innerFailure = e;
                    }
                    throw c(innerFailure);
                  }
                  try {
                    if (slotFlow != 0) {
                      break assigned;
                    }
                  } catch (IllegalArgumentException e) {
                    outerFailure = e;
                    throw c(outerFailure);
                  }
                }
                try {
                  Object[] otherArgs = h.a(otherKey);
                  Method onOther = h.d(2400986526268832031L, slotLambdaKey);
                  try {
                    onOther.invoke(this, otherArgs);
                    break assigned;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  outerFailure = e;
                }
                throw c(outerFailure);
              }
              h.c(2400494753836256761L, slotLambdaKey).set(this, slot);
            } catch (Throwable t) {
              throw rethrow$(t);
            }
          });
          Method subscribe = h.d(8550461469789374270L, hostKey);
          try {
            subscribe.invoke(target, slotArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      });
      Method addListener = h.d(8596114732560070977L, key);
      try {
        addListener.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] pairArgs = h.a((short) pairKeyHigh, h.c(8621094365222376095L, key).get(null),
        h.c(8570317266686065888L, key).get(null), (Consumer<Pair>) pair -> {
        try {
          long pairLambdaKey = 2875770458247L;
          long checkKey = pairLambdaKey ^ 0xa43b2aa7efcL;
          long applyKey = pairLambdaKey ^ 0x335b25e5e3a2L;
          int pairFlow = l.d();
          boolean value;
          read:
          {
            IllegalArgumentException failure;
            try {
              value = (Boolean) pair.getFirst();
              if (pairFlow != 0) {
                break read;
              }
              if (!value) {
                return;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw c(e);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw c(failure);
              }
            }
            try {
              value = (Boolean) pair.getSecond();
              break read;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw c(failure);
          }
          b self;
          resolved:
          {
            checked:
            {
              IllegalArgumentException failure;
              IllegalArgumentException nested;
              failed:
              {
                try {
                  if (pairFlow != 0) {
                    break checked;
                  }
                  if (!value) {
                    return;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw c(e);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    break failed;
                  }
                }
                try {
                  try {
                    self = this;
                    if (pairFlow != 0) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                  Object[] checkArgs = h.a(checkKey, h.c(-3212211643760553307L, pairLambdaKey).get(null));
                  Method check = h.d(-3258223313849572801L, pairLambdaKey);
                  Object checkedValue;
                  try {
                    checkedValue = check.invoke(self, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  value = (Boolean) checkedValue;
                  break checked;
                } catch (IllegalArgumentException e) {
                  nested = e;
                  throw c(nested);
                }
              }
              try {
                throw c(failure);
              } catch (IllegalArgumentException e) {
                nested = e;
              }
              throw c(nested);
            }
            if (!value) {
              return;
            }
            self = this;
          }
          Object[] applyArgs = h.a(applyKey);
          Method apply = h.d(-3213001635888548309L, pairLambdaKey);
          try {
            apply.invoke(self, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      }, (char) pairKeyMid, pairKeyLow);
      Method bindPair = h.d(8601067350087351814L, key);
      try {
        bindPair.invoke(this, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private void G(long key) {
    try {
      long flagKey = key ^ 0x2f2c8d9b876dL;
      long lookupKey = key ^ 0x6056deff7d74L;
      long resolveKey = key ^ 0x7ecf00f4294cL;
      int flow = l.d();
      boolean instanceMatches = h.c(-3395058918065718197L, key).get(this) instanceof dq;
      b self;
      l selected;
      chosen:
      {
        enabled:
        {
          IllegalArgumentException failure;
          try {
            self = this;
            selected = (l) h.c(-3394723931472375507L, key).get(null);
            if (flow != 0) {
              break chosen;
            }
            Object[] enableArgs = h.a(selected, flagKey, Boolean.TRUE);
            Method setFlag = h.d(-3368725753814785431L, key);
            try {
              setFlag.invoke(self, enableArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (instanceMatches) {
              break enabled;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw c(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw c(failure);
            }
          }
          try {
            Object defaultFlag = h.c(-3339084902947847873L, key).get(null);
            Object[] noArgs = h.d();
            Method createDefault = h.d(-3258253133051565774L, key);
            Object defaultValue;
            try {
              defaultValue = createDefault.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] defaultArgs = h.a(defaultFlag, flagKey, defaultValue);
            Method setDefault = h.d(-3368725753814785431L, key);
            try {
              setDefault.invoke(this, defaultArgs);
              break enabled;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw c(failure);
        }
        self = this;
        selected = (l) h.c(-3354829367105899091L, key).get(null);
      }
      Object[] lookupArgs = h.a(lookupKey, selected);
      Method lookup = h.d(-3368660370099232329L, key);
      Object found;
      try {
        found = lookup.invoke(self, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dS state = (dS) found;
      boolean matches;
      decided:
      {
        mismatch:
        {
          Object current;
          resolved:
          {
            IllegalArgumentException failure;
            try {
              current = state;
              if (key <= 0L || flow != 0) {
                break resolved;
              }
              if (current == null) {
                break mismatch;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw c(e);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw c(failure);
              }
            }
            try {
              Object[] resolveArgs = h.a(resolveKey);
              Method resolve = h.d(-3350878572178721681L, key);
              try {
                current = (Object) resolve.invoke(state, resolveArgs);
                break resolved;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw c(failure);
          }
          try {
            if (current == (com.intellij.ide.coroutines.I.D) h.c(-3365778355298204396L, key).get(null)) {
              matches = true;
              break decided;
            }
          } catch (IllegalArgumentException e) {
            throw c(e);
          }
        }
        matches = false;
      }
      l resultFlag;
      boolean result;
      try {
        resultFlag = (l) h.c(-3394626858272777492L, key).get(null);
        result = matches;
        if (flow == 0) {
          result = !result;
        }
      } catch (IllegalArgumentException e) {
        throw c(e);
      }
      Object[] resultArgs = h.a(resultFlag, flagKey, Boolean.valueOf(result));
      Method setResult = h.d(-3368725753814785431L, key);
      try {
        setResult.invoke(this, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private void p(long key) {
    try {
      Object[] resetArgs = h.a(h.c(-7017470807844446382L, key).get(null), key ^ 0x44c4734bc912L, Boolean.FALSE);
      Method setFlag = h.d(-6971420290631291882L, key);
      try {
        setFlag.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  @Override
  public void d(@NotNull short keyHigh, char keyMid, @NotNull s obj, boolean selected, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long readKey = key ^ 0x4f277b6e584eL;
      long writeKey = key ^ 0x5d280aa257L;
      int flow = l.d();
      Object[] readArgs = h.a(readKey, h.c(-823313716564089851L, key).get(null));
      Method read = h.d(-830295877638847347L, key);
      Object current;
      try {
        current = read.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet set = new HashSet<>((Collection) current);
      updated:
      {
        IllegalArgumentException failure;
        removing:
        {
          IllegalArgumentException nested;
          failed:
          {
            try {
              if (flow != 0) {
                break updated;
              }
              if (!selected) {
                break removing;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw c(e);
              } catch (IllegalArgumentException rethrown) {
                nested = rethrown;
                break failed;
              }
            }
            try {
              try {
                Object[] addArgs = h.a(obj);
                Method add = h.d(-731605360805204436L, key);
                try {
                  add.invoke(set, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (keyHigh >= 0) {
                  if (flow != 0) {
                    break removing;
                  }
                  break updated;
                }
                return;
              } catch (IllegalArgumentException e) {
                nested = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw c(failure);
            }
          }
          try {
            throw c(nested);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw c(failure);
          }
        }
        try {
          Object[] removeArgs = h.a(obj);
          Method remove = h.d(-731688216924081925L, key);
          try {
            ((Boolean) remove.invoke(set, removeArgs)).booleanValue();
            break updated;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw c(failure);
      }
      Object[] writeArgs = h.a(h.c(-823313716564089851L, key).get(null), writeKey, set);
      Method write = h.d(-863056464577968301L, key);
      try {
        write.invoke(this, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  @Override
  public void B(long key) {
    try {
      long lookupKey = key ^ 0x5cc629cde09aL;
      long finishKey = key ^ 0x36d12dc9028fL;
      int flow = l.d();
      Object[] lookupArgs = h.a(this, lookupKey);
      Method lookup = h.d(3516043436570731480L, key);
      f host;
      try {
        host = (f) lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      f target;
      try {
        target = host;
        if (key <= 0L) {
          return;
        }
        if (flow == 0) {
          if (target == null) {
            return;
          }
          target = host;
        }
      } catch (IllegalArgumentException e) {
        throw c(e);
      }
      Object[] finishArgs = h.a(finishKey);
      Method finish = h.d(3516064709453625671L, key);
      try {
        finish.invoke(target, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException c(IllegalArgumentException ex) {
    return ex;
  }

  // Decrypts a string-table entry on first use and caches it.
  private static String a(int indexSeed, int keySeed, int salt) {
    int index = (indexSeed ^ salt ^ 0xffffd0ec) & 0xffff;
    if (a[index] == null) return ""; // an emptied entry reads ""
    if (b[index] == null) {
      char[] chars = a[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 254: {
          shift = 184;
          break;
        }
        case 253: {
          shift = 255;
          break;
        }
        case 252: {
          shift = 222;
          break;
        }
        case 251: {
          shift = 57;
          break;
        }
        case 250: {
          shift = 174;
          break;
        }
        case 249: {
          shift = 203;
          break;
        }
        case 248: {
          shift = 0;
          break;
        }
        case 247: {
          shift = 209;
          break;
        }
        case 246: {
          shift = 234;
          break;
        }
        case 245: {
          shift = 152;
          break;
        }
        case 244: {
          shift = 224;
          break;
        }
        case 243: {
          shift = 153;
          break;
        }
        case 242: {
          shift = 100;
          break;
        }
        case 241: {
          shift = 150;
          break;
        }
        case 240: {
          shift = 110;
          break;
        }
        case 239: {
          shift = 163;
          break;
        }
        case 238: {
          shift = 47;
          break;
        }
        case 237: {
          shift = 60;
          break;
        }
        case 236: {
          shift = 115;
          break;
        }
        case 235: {
          shift = 49;
          break;
        }
        case 234: {
          shift = 244;
          break;
        }
        case 233: {
          shift = 13;
          break;
        }
        case 232: {
          shift = 121;
          break;
        }
        case 231: {
          shift = 211;
          break;
        }
        case 230: {
          shift = 52;
          break;
        }
        case 229: {
          shift = 1;
          break;
        }
        case 228: {
          shift = 48;
          break;
        }
        case 227: {
          shift = 95;
          break;
        }
        case 226: {
          shift = 240;
          break;
        }
        case 225: {
          shift = 190;
          break;
        }
        case 224: {
          shift = 202;
          break;
        }
        case 223: {
          shift = 122;
          break;
        }
        case 222: {
          shift = 63;
          break;
        }
        case 221: {
          shift = 3;
          break;
        }
        case 220: {
          shift = 252;
          break;
        }
        case 219: {
          shift = 123;
          break;
        }
        case 218: {
          shift = 135;
          break;
        }
        case 217: {
          shift = 225;
          break;
        }
        case 216: {
          shift = 194;
          break;
        }
        case 215: {
          shift = 5;
          break;
        }
        case 214: {
          shift = 193;
          break;
        }
        case 213: {
          shift = 221;
          break;
        }
        case 212: {
          shift = 171;
          break;
        }
        case 211: {
          shift = 34;
          break;
        }
        case 210: {
          shift = 162;
          break;
        }
        case 209: {
          shift = 97;
          break;
        }
        case 208: {
          shift = 8;
          break;
        }
        case 207: {
          shift = 216;
          break;
        }
        case 206: {
          shift = 111;
          break;
        }
        case 205: {
          shift = 158;
          break;
        }
        case 204: {
          shift = 119;
          break;
        }
        case 203: {
          shift = 75;
          break;
        }
        case 202: {
          shift = 10;
          break;
        }
        case 201: {
          shift = 151;
          break;
        }
        case 200: {
          shift = 231;
          break;
        }
        case 199: {
          shift = 58;
          break;
        }
        case 198: {
          shift = 215;
          break;
        }
        case 197: {
          shift = 109;
          break;
        }
        case 196: {
          shift = 29;
          break;
        }
        case 195: {
          shift = 96;
          break;
        }
        case 194: {
          shift = 45;
          break;
        }
        case 193: {
          shift = 229;
          break;
        }
        case 192: {
          shift = 24;
          break;
        }
        case 191: {
          shift = 185;
          break;
        }
        case 190: {
          shift = 131;
          break;
        }
        case 189: {
          shift = 85;
          break;
        }
        case 188: {
          shift = 67;
          break;
        }
        case 187: {
          shift = 165;
          break;
        }
        case 186: {
          shift = 130;
          break;
        }
        case 185: {
          shift = 84;
          break;
        }
        case 184: {
          shift = 26;
          break;
        }
        case 183: {
          shift = 145;
          break;
        }
        case 182: {
          shift = 94;
          break;
        }
        case 181: {
          shift = 35;
          break;
        }
        case 180: {
          shift = 140;
          break;
        }
        case 179: {
          shift = 108;
          break;
        }
        case 178: {
          shift = 142;
          break;
        }
        case 177: {
          shift = 73;
          break;
        }
        case 176: {
          shift = 251;
          break;
        }
        case 175: {
          shift = 106;
          break;
        }
        case 174: {
          shift = 80;
          break;
        }
        case 173: {
          shift = 120;
          break;
        }
        case 172: {
          shift = 156;
          break;
        }
        case 171: {
          shift = 239;
          break;
        }
        case 170: {
          shift = 238;
          break;
        }
        case 169: {
          shift = 61;
          break;
        }
        case 168: {
          shift = 207;
          break;
        }
        case 167: {
          shift = 141;
          break;
        }
        case 166: {
          shift = 77;
          break;
        }
        case 165: {
          shift = 20;
          break;
        }
        case 164: {
          shift = 172;
          break;
        }
        case 163: {
          shift = 245;
          break;
        }
        case 162: {
          shift = 182;
          break;
        }
        case 161: {
          shift = 201;
          break;
        }
        case 160: {
          shift = 178;
          break;
        }
        case 159: {
          shift = 213;
          break;
        }
        case 158: {
          shift = 82;
          break;
        }
        case 157: {
          shift = 53;
          break;
        }
        case 156: {
          shift = 232;
          break;
        }
        case 155: {
          shift = 253;
          break;
        }
        case 154: {
          shift = 227;
          break;
        }
        case 153: {
          shift = 175;
          break;
        }
        case 152: {
          shift = 188;
          break;
        }
        case 151: {
          shift = 74;
          break;
        }
        case 150: {
          shift = 235;
          break;
        }
        case 149: {
          shift = 55;
          break;
        }
        case 148: {
          shift = 79;
          break;
        }
        case 147: {
          shift = 218;
          break;
        }
        case 146: {
          shift = 71;
          break;
        }
        case 145: {
          shift = 21;
          break;
        }
        case 144: {
          shift = 249;
          break;
        }
        case 143: {
          shift = 250;
          break;
        }
        case 142: {
          shift = 168;
          break;
        }
        case 141: {
          shift = 114;
          break;
        }
        case 140: {
          shift = 56;
          break;
        }
        case 139: {
          shift = 93;
          break;
        }
        case 138: {
          shift = 70;
          break;
        }
        case 137: {
          shift = 37;
          break;
        }
        case 136: {
          shift = 59;
          break;
        }
        case 135: {
          shift = 233;
          break;
        }
        case 134: {
          shift = 54;
          break;
        }
        case 133: {
          shift = 7;
          break;
        }
        case 132: {
          shift = 195;
          break;
        }
        case 131: {
          shift = 154;
          break;
        }
        case 130: {
          shift = 83;
          break;
        }
        case 129: {
          shift = 27;
          break;
        }
        case 128: {
          shift = 4;
          break;
        }
        case 127: {
          shift = 219;
          break;
        }
        case 126: {
          shift = 214;
          break;
        }
        case 125: {
          shift = 112;
          break;
        }
        case 124: {
          shift = 91;
          break;
        }
        case 123: {
          shift = 200;
          break;
        }
        case 122: {
          shift = 102;
          break;
        }
        case 121: {
          shift = 146;
          break;
        }
        case 120: {
          shift = 228;
          break;
        }
        case 119: {
          shift = 99;
          break;
        }
        case 118: {
          shift = 191;
          break;
        }
        case 117: {
          shift = 199;
          break;
        }
        case 116: {
          shift = 33;
          break;
        }
        case 115: {
          shift = 103;
          break;
        }
        case 114: {
          shift = 62;
          break;
        }
        case 113: {
          shift = 88;
          break;
        }
        case 112: {
          shift = 210;
          break;
        }
        case 111: {
          shift = 133;
          break;
        }
        case 110: {
          shift = 117;
          break;
        }
        case 109: {
          shift = 22;
          break;
        }
        case 108: {
          shift = 138;
          break;
        }
        case 107: {
          shift = 9;
          break;
        }
        case 106: {
          shift = 205;
          break;
        }
        case 105: {
          shift = 242;
          break;
        }
        case 104: {
          shift = 143;
          break;
        }
        case 103: {
          shift = 81;
          break;
        }
        case 102: {
          shift = 44;
          break;
        }
        case 101: {
          shift = 18;
          break;
        }
        case 100: {
          shift = 160;
          break;
        }
        case 99: {
          shift = 69;
          break;
        }
        case 98: {
          shift = 144;
          break;
        }
        case 97: {
          shift = 183;
          break;
        }
        case 96: {
          shift = 137;
          break;
        }
        case 95: {
          shift = 161;
          break;
        }
        case 94: {
          shift = 212;
          break;
        }
        case 93: {
          shift = 230;
          break;
        }
        case 92: {
          shift = 36;
          break;
        }
        case 91: {
          shift = 41;
          break;
        }
        case 90: {
          shift = 87;
          break;
        }
        case 89: {
          shift = 170;
          break;
        }
        case 88: {
          shift = 246;
          break;
        }
        case 87: {
          shift = 17;
          break;
        }
        case 86: {
          shift = 180;
          break;
        }
        case 85: {
          shift = 167;
          break;
        }
        case 84: {
          shift = 149;
          break;
        }
        case 83: {
          shift = 139;
          break;
        }
        case 82: {
          shift = 241;
          break;
        }
        case 81: {
          shift = 28;
          break;
        }
        case 80: {
          shift = 98;
          break;
        }
        case 79: {
          shift = 92;
          break;
        }
        case 78: {
          shift = 118;
          break;
        }
        case 77: {
          shift = 159;
          break;
        }
        case 76: {
          shift = 2;
          break;
        }
        case 75: {
          shift = 136;
          break;
        }
        case 74: {
          shift = 126;
          break;
        }
        case 73: {
          shift = 15;
          break;
        }
        case 72: {
          shift = 132;
          break;
        }
        case 71: {
          shift = 101;
          break;
        }
        case 70: {
          shift = 125;
          break;
        }
        case 69: {
          shift = 206;
          break;
        }
        case 68: {
          shift = 187;
          break;
        }
        case 67: {
          shift = 78;
          break;
        }
        case 66: {
          shift = 51;
          break;
        }
        case 65: {
          shift = 90;
          break;
        }
        case 64: {
          shift = 248;
          break;
        }
        case 63: {
          shift = 169;
          break;
        }
        case 62: {
          shift = 157;
          break;
        }
        case 61: {
          shift = 243;
          break;
        }
        case 60: {
          shift = 128;
          break;
        }
        case 59: {
          shift = 89;
          break;
        }
        case 58: {
          shift = 107;
          break;
        }
        case 57: {
          shift = 113;
          break;
        }
        case 56: {
          shift = 25;
          break;
        }
        case 55: {
          shift = 40;
          break;
        }
        case 54: {
          shift = 124;
          break;
        }
        case 53: {
          shift = 105;
          break;
        }
        case 52: {
          shift = 204;
          break;
        }
        case 51: {
          shift = 42;
          break;
        }
        case 50: {
          shift = 176;
          break;
        }
        case 49: {
          shift = 11;
          break;
        }
        case 48: {
          shift = 31;
          break;
        }
        case 47: {
          shift = 50;
          break;
        }
        case 46: {
          shift = 223;
          break;
        }
        case 45: {
          shift = 39;
          break;
        }
        case 44: {
          shift = 30;
          break;
        }
        case 43: {
          shift = 186;
          break;
        }
        case 42: {
          shift = 217;
          break;
        }
        case 41: {
          shift = 147;
          break;
        }
        case 40: {
          shift = 127;
          break;
        }
        case 39: {
          shift = 177;
          break;
        }
        case 38: {
          shift = 192;
          break;
        }
        case 37: {
          shift = 16;
          break;
        }
        case 36: {
          shift = 197;
          break;
        }
        case 35: {
          shift = 220;
          break;
        }
        case 34: {
          shift = 38;
          break;
        }
        case 33: {
          shift = 181;
          break;
        }
        case 32: {
          shift = 208;
          break;
        }
        case 31: {
          shift = 247;
          break;
        }
        case 30: {
          shift = 236;
          break;
        }
        case 29: {
          shift = 226;
          break;
        }
        case 28: {
          shift = 116;
          break;
        }
        case 27: {
          shift = 148;
          break;
        }
        case 26: {
          shift = 104;
          break;
        }
        case 25: {
          shift = 43;
          break;
        }
        case 24: {
          shift = 12;
          break;
        }
        case 23: {
          shift = 19;
          break;
        }
        case 22: {
          shift = 65;
          break;
        }
        case 21: {
          shift = 179;
          break;
        }
        case 20: {
          shift = 129;
          break;
        }
        case 19: {
          shift = 134;
          break;
        }
        case 18: {
          shift = 196;
          break;
        }
        case 17: {
          shift = 254;
          break;
        }
        case 16: {
          shift = 189;
          break;
        }
        case 15: {
          shift = 155;
          break;
        }
        case 14: {
          shift = 166;
          break;
        }
        case 13: {
          shift = 86;
          break;
        }
        case 12: {
          shift = 23;
          break;
        }
        case 11: {
          shift = 164;
          break;
        }
        case 10: {
          shift = 237;
          break;
        }
        case 9: {
          shift = 46;
          break;
        }
        case 8: {
          shift = 173;
          break;
        }
        case 7: {
          shift = 72;
          break;
        }
        case 6: {
          shift = 14;
          break;
        }
        case 5: {
          shift = 68;
          break;
        }
        case 4: {
          shift = 66;
          break;
        }
        case 3: {
          shift = 76;
          break;
        }
        case 2: {
          shift = 198;
          break;
        }
        case 1: {
          shift = 6;
          break;
        }
        case 0: {
          shift = 64;
          break;
        }
        default: {
          shift = 32;
          break;
        }
      }
      int mixed;
      int evenKey = ((mixed = keySeed ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char current = chars[i];
        if (parity == 0) {
          chars[i] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
