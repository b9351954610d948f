package com.intellij.ide.coroutines.reflection;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.Descriptor;
import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.Host;
import com.intellij.ide.consent2.ApplicationListener;
import com.intellij.ide.consent2.ErrorReportDialogHandler;
import com.intellij.ide.license.LicenseInfo;
import com.intellij.ide.license.PluginInfo;
import com.intellij.ide.coroutines.license.PluginSource;
import com.jetbrains.codeWithMe.model.h;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflection, looked up by numeric keys.
public class ReflectiveSession extends CodeWithMeSession {
  private final Entry2 guestContext;
  private final Host launchState;
  private final ErrorReportHandler projectProvider;
  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicenseReady;
  private final Future<? extends Project> projectFuture;
  private final ActionTarget sessionHost;
  private final String label;
  private final File workDir;
  private final Collection<PluginInfo> projectCandidates;
  private final String sessionName;
  private volatile boolean ready;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encrypted string table.
  static {
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0015';
    int offset = -1;
    outer:
    while (true) {
      if (data.isEmpty()) { encryptedStrings = strings; decryptedStrings = new String[13]; break; } // the packed table was emptied: its entries read ""
      int key = 41;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] target = chars;
        int chunkKey = key;
        int mode;
        if (length <= 1) {
          mode = 0;
        } else {
          mode = 1;
        }
        while (true) {
          if (mode != 0) {
            if (limit <= index) {
              String decoded = new String(target).intern();
              switch (currentStage) {
              case 0:
                strings[count++] = decoded;
                if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  break;
                }
                encryptedStrings = strings;
                decryptedStrings = new String[13];
                break outer;
              default:
                strings[count++] = decoded;
                if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue outer;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0006';
                offset = -1;
                break;
              }
              key = 113;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            mode = 0;
            continue;
          }
          int xorKey = chunkKey;
          char[] buffer = target;
          int position = index;
          while (true) {
            char original = buffer[position];
            int salt;
            switch (index % 7) {
            case 0:
              salt = 98;
              break;
            case 1:
              salt = 82;
              break;
            case 2:
              salt = 32;
              break;
            case 3:
              salt = 23;
              break;
            case 4:
              salt = 61;
              break;
            case 5:
              salt = 78;
              break;
            default:
              salt = 16;
              break;
            }
            buffer[position] = (char) (original ^ (xorKey ^ salt));
            index++;
            if (chunkKey != 0) {
              mode = 1;
              break;
            }
            xorKey = chunkKey;
            buffer = target;
            position = chunkKey;
          }
        }
      }
    }
  }

  public ReflectiveSession(long key, ActionTarget sessionHost, int index, String label, Collection candidates,
      String sessionName, Future projectFuture, BiConsumer onProjectReady, @NotNull BiConsumer onLicenseReady,
      @NotNull File workDir) {
    super(key ^ 0x6c01557be1f8L, new ValueProvider(() -> null));
    long hostKey = key ^ 0x6446c2c608e9L;
    long contextKey = key ^ 0x1b426e9ef374L;
    long nameKey = key ^ 0x195d40ad2154L;
    long infoKey = key ^ 0x33c235dc450dL;
    long handlerKey = key ^ 0x6ab19c34270dL;
    try {
      h.c(6307265416349967735L, key).setBoolean(this, true);
      this.sessionHost = sessionHost;
      this.sessionName = sessionName;
      Object[] copyArgs = h.a(candidates);
      Method copyMethod = h.d(6089407113913027790L, key);
      Collection copy;
      try {
        copy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.projectCandidates = copy;
      this.projectFuture = projectFuture;
      this.label = label;
      this.workDir = workDir;
      launchState = new TargetHost(sessionHost, label, index, hostKey);
      guestContext = new Entry2(contextKey, sessionHost);
      Object[] nameArgs = h.a(nameKey);
      Method nameMethod = h.d(6100490449207438904L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(sessionHost, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      projectProvider = new ErrorReportDialogHandler(new LicenseInfo(name, infoKey), handlerKey);
      this.onProjectReady = onProjectReady;
      this.onLicenseReady = onLicenseReady;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected boolean isReady(short keyHigh, char keyMiddle, int keyLow) {
    try {
      return h.c(-8315736330917659032L,
          (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public ErrorReportHandler getProvider(short keyHigh, char keyMiddle, int keyLow) {
    try {
      return (ErrorReportHandler) h.c(5731438439188334004L,
          (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Entry2 getHandler(long key) {
    try {
      try {
        return (Entry2) h.c(-3982691405138258795L, key).get(this);
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getMessage(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      Object[] args = h.a(decodeString(1648729530 + 11246, -1648729530 - 9139, (int) key),
          key ^ 0x70838550881L,
          new Object[]{});
      Method method = h.d(170321187100305748L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Host getFactory(long key) {
    try {
      try {
        return (Host) h.c(4066713276345708559L, key).get(this);
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected final boolean enabled(long key) {
    return false;
  }

  @Override
  public void configure(@NotNull Descriptor descriptor, long key) {
    try {
      long candidateKey = key ^ 0x7bc25a277e59L;
      int candidateHigh = (int) (candidateKey >>> 48);
      int candidateMiddle = (int) (candidateKey << 16 >>> 48);
      int candidateLow = (int) (candidateKey << 32 >>> 32);
      long collectKey = key ^ 0x5387b9457d52L;
      long notifyKey = key ^ 0x7d92897e3e41L;
      long intervalKey = key ^ 0x1c1a24b73ce2L;
      long scheduleKey = key ^ 0x5cbcc7a39fc6L;
      int scheduleHigh = (int) (scheduleKey >>> 48);
      int scheduleMiddle = (int) (scheduleKey << 16 >>> 48);
      int scheduleLow = (int) (scheduleKey << 32 >>> 32);
      long targetKey = key ^ 0xfe9fe6f8dbcL;
      long listenerKey = key ^ 0x135dfa0663bcL;
      boolean checks = CodeWithMeSession.checksEnabled();
      try {
        Object[] args = h.d();
        Method method = h.d(-9064171191839710622L, key);
        try {
          method.invoke(descriptor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        // Runs whether or not the descriptor call failed.
        Object[] candidateArgs = h.a((Iterable<Object>) () -> {
          try {
            long lambdaKey = 99959185508062L;
            Object[] sourceArgs = h.a(lambdaKey ^ 0x817d37dc761L, h.c(-8903040766095716712L, lambdaKey).get(this));
            Method sourceMethod = h.d(-8703382331472158320L, lambdaKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = h.a(source, (Function<PluginInfo, CandidateSession>) plugin -> {
              try {
                long pluginKey = 107979956063236L;
                return new CandidateSession(this, plugin,
                    new PluginSource(plugin, pluginKey ^ 0x5a4783202051L,
                        (String) h.c(-8167047938717084872L, pluginKey).get(this),
                        (File) h.c(-8167107288285895897L, pluginKey).get(this)),
                    pluginKey ^ 0x3ffb2d34e866L);
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            Method iteratorMethod = h.d(-8684530501804329483L, lambdaKey);
            try {
              return (Iterator) iteratorMethod.invoke(null, iteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, (short) candidateHigh, (char) candidateMiddle, candidateLow);
        Method candidatesMethod = h.d(-9050896164727144685L, key);
        try {
          candidatesMethod.invoke(this, candidateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = h.a(collectKey, true, null);
        Method collectMethod = h.d(-9063966976530878748L, key);
        Collection collection;
        try {
          collection = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        h.c(-9064096719699805590L, key).setBoolean(this, true);
        Object target = collection;
        boolean handled = false;
        if (key >= 0L) {
          if (checks) {
            Object[] emptyArgs = h.d();
            Method emptyMethod = h.d(-9068833962652649167L, key);
            boolean empty;
            try {
              empty = (Boolean) emptyMethod.invoke(collection, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (empty) {
              Object[] notifyArgs = h.a(h.c(-9063456718899921518L, key).get(null), notifyKey);
              Method notifyMethod = h.d(-9050946271724845532L, key);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              handled = true;
            } else {
              Object scheduler = h.c(-9064050819432779307L, key).get(this);
              Object[] intervalArgs = h.a(intervalKey);
              Method intervalMethod = h.d(-9063842525619586977L, key);
              long interval;
              try {
                interval = (Long) intervalMethod.invoke(null, intervalArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Interval is kept between 5 seconds and 15 minutes.
              Object[] scheduleArgs = h.a(Math.min(Math.max(5000L, interval), 900000L), this,
                  (short) scheduleHigh, (char) scheduleMiddle, scheduleLow);
              Method scheduleMethod = h.d(-9066606164701275563L, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = h.d();
              Method iteratorMethod = h.d(-9010637737188576919L, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(collection, iteratorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nextArgs = h.d();
              Method nextMethod = h.d(-9008781944398083677L, key);
              try {
                target = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (!handled) {
            CandidateSession candidate = (CandidateSession) target;
            Object[] targetArgs = h.a(targetKey);
            Method targetMethod = h.d(-9063233471911981723L, key);
            try {
              target = targetMethod.invoke(candidate, targetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (!handled) {
          ActionTarget host = (ActionTarget) target;
          Object[] listenerArgs = h.a(h.c(-9149509343442460865L, key).get(this), listenerKey,
              (ApplicationListener) application -> {
                try {
                  long lambdaKey = 130205825062732L;
                  Object[] handleArgs = h.a(application, lambdaKey ^ 0x2a30c7d90cc1L, host, null);
                  Method handleMethod = h.d(6241195872166442052L, lambdaKey);
                  try {
                    handleMethod.invoke(this, handleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
          Method listenerMethod = h.d(-9058623267419723115L, key);
          try {
            listenerMethod.invoke(null, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected final void refresh(long key) {
    try {
      Object[] args = h.a(false, key ^ 0x2a466a0d249eL);
      Method method = h.d(-5479369947776699793L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected final void enable(long key) {
    try {
      Object[] args = h.a(true, key ^ 0x68baebcec754L);
      Method method = h.d(5782372249660182949L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void closeProject(boolean value, long key) {
    boolean checks = CodeWithMeSession.checksEnabled();
    try {
      Object future = h.c(-7535240546626598572L, key).get(this);
      Object[] args = h.a(10L, TimeUnit.MILLISECONDS);
      Method method = h.d(-7772472691161296622L, key);
      Object result;
      try {
        result = method.invoke(future, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) result;
      if (checks && project == null) {
        return;
      }
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        if (key <= 0L) {
          return;
        }
        if (checks && application == null) {
          return;
        }
        Object[] laterArgs = h.a((Runnable) () -> {
          try {
            long lambdaKey = 43692706067701L;
            if (!project.isDisposed()) {
              Object consumer = h.c(8529287407283079639L, lambdaKey).get(this);
              Object[] acceptArgs = h.a(project, Boolean.valueOf(value));
              Method acceptMethod = h.d(8472213165746475702L, lambdaKey);
              try {
                acceptMethod.invoke(consumer, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, ModalityState.nonModal());
        Method laterMethod = h.d(-7756384048859792226L, key);
        try {
          laterMethod.invoke(application, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable ignored) {
      // failures here are deliberately ignored
    }
  }

  @Override
  @NotNull
  public Deferred loadAsync(long key) {
    try {
      long baseKey = key ^ 0L;
      long asyncKey = key ^ 0x7465219b875bL;
      boolean fast = CodeWithMeSession.fastPath();
      Deferred deferred = super.loadAsync(baseKey);
      Object holder = h.c(-2963059910507444008L, key).get(this);
      Object[] firstArgs = h.d();
      Method firstMethod = h.d(-3087416757045921736L, key);
      boolean loaded;
      try {
        loaded = (Boolean) firstMethod.invoke(holder, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!fast) {
        if (!loaded) {
          return deferred;
        }
        Object secondHolder = h.c(-2963059910507444008L, key).get(this);
        Object[] secondArgs = h.d();
        Method secondMethod = h.d(-3052416200931768893L, key);
        try {
          loaded = (Boolean) secondMethod.invoke(secondHolder, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (loaded) {
        return deferred;
      }
      Object[] asyncArgs = h.a(GlobalScope.INSTANCE, deferred,
          (Function<Object, Object>) result -> {
            try {
              long lambdaKey = 135682377963115L;
              boolean checks = CodeWithMeSession.checksEnabled();
              if (!checks) {
                return result;
              }
              if (result instanceof LicensingFacade) {
                try {
                  Object future = h.c(-3116105015057986824L, lambdaKey).get(this);
                  Object[] projectArgs = h.d();
                  Method projectMethod = h.d(-2914550845763914755L, lambdaKey);
                  Object projectResult;
                  try {
                    projectResult = projectMethod.invoke(future, projectArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Project project = (Project) projectResult;
                  Application application = ApplicationManager.getApplication();
                  Object[] laterArgs = h.a((Runnable) () -> {
                    try {
                      long innerKey = 113901507763087L;
                      Object consumer = h.c(-2799683724988520825L, innerKey).get(this);
                      Object[] acceptArgs = h.a(project, (LicensingFacade) result);
                      Method acceptMethod = h.d(-2672577595133559348L, innerKey);
                      try {
                        acceptMethod.invoke(consumer, acceptArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable thrown) {
                      throw rethrow(thrown);
                    }
                  }, ModalityState.any());
                  Method laterMethod = h.d(-2884584596691681486L, lambdaKey);
                  try {
                    laterMethod.invoke(application, laterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable ignored) {
                  // notification failures do not affect the result
                }
              }
              return result;
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, asyncKey);
      Method asyncMethod = h.d(-3052338931149919689L, key);
      try {
        return (Deferred) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void reset(long key) {
    try {
      long releaseKey = key ^ 0x1c06bb9b90c3L;
      int releaseHigh = (int) (releaseKey >>> 48);
      int releaseMiddle = (int) (releaseKey << 16 >>> 48);
      int releaseLow = (int) (releaseKey << 32 >>> 32);
      long superKey = key ^ 0L;
      try {
        h.c(-3346507537808694402L, key).setBoolean(this, false);
        Object[] args = h.a((short) releaseHigh, (char) releaseMiddle,
            h.c(-3261377195890938096L, key).get(this), releaseLow);
        Method method = h.d(-3249584444117439577L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.reset(superKey);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Throwable unwrap(Throwable e) {
    return e;
  }

  private static String decodeString(int id, int seed, int salt) {
    int index = (id ^ salt ^ 0xffffca91) & 0xffff;
    if (encryptedStrings[index] == null) return ""; // an emptied entry reads ""
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
      case 0:
        shift = 151;
        break;
      case 1:
        shift = 110;
        break;
      case 2:
        shift = 52;
        break;
      case 3:
        shift = 133;
        break;
      case 4:
        shift = 137;
        break;
      case 5:
        shift = 46;
        break;
      case 6:
        shift = 64;
        break;
      case 7:
        shift = 23;
        break;
      case 8:
        shift = 71;
        break;
      case 9:
        shift = 146;
        break;
      case 10:
        shift = 20;
        break;
      case 11:
        shift = 230;
        break;
      case 12:
        shift = 84;
        break;
      case 13:
        shift = 182;
        break;
      case 14:
        shift = 40;
        break;
      case 15:
        shift = 218;
        break;
      case 16:
        shift = 186;
        break;
      case 17:
        shift = 28;
        break;
      case 18:
        shift = 255;
        break;
      case 19:
        shift = 246;
        break;
      case 20:
        shift = 199;
        break;
      case 21:
        shift = 153;
        break;
      case 22:
        shift = 195;
        break;
      case 23:
        shift = 155;
        break;
      case 24:
        shift = 125;
        break;
      case 25:
        shift = 227;
        break;
      case 26:
        shift = 184;
        break;
      case 27:
        shift = 5;
        break;
      case 28:
        shift = 225;
        break;
      case 29:
        shift = 87;
        break;
      case 30:
        shift = 66;
        break;
      case 31:
        shift = 34;
        break;
      case 32:
        shift = 0;
        break;
      case 33:
        shift = 1;
        break;
      case 34:
        shift = 206;
        break;
      case 35:
        shift = 103;
        break;
      case 36:
        shift = 166;
        break;
      case 37:
        shift = 127;
        break;
      case 38:
        shift = 176;
        break;
      case 39:
        shift = 132;
        break;
      case 40:
        shift = 82;
        break;
      case 41:
        shift = 235;
        break;
      case 42:
        shift = 177;
        break;
      case 43:
        shift = 138;
        break;
      case 44:
        shift = 240;
        break;
      case 45:
        shift = 147;
        break;
      case 46:
        shift = 111;
        break;
      case 47:
        shift = 9;
        break;
      case 48:
        shift = 57;
        break;
      case 49:
        shift = 65;
        break;
      case 50:
        shift = 97;
        break;
      case 51:
        shift = 167;
        break;
      case 52:
        shift = 115;
        break;
      case 53:
        shift = 174;
        break;
      case 54:
        shift = 26;
        break;
      case 55:
        shift = 209;
        break;
      case 56:
        shift = 190;
        break;
      case 57:
        shift = 80;
        break;
      case 58:
        shift = 69;
        break;
      case 59:
        shift = 105;
        break;
      case 60:
        shift = 202;
        break;
      case 61:
        shift = 118;
        break;
      case 62:
        shift = 243;
        break;
      case 63:
        shift = 159;
        break;
      case 64:
        shift = 102;
        break;
      case 65:
        shift = 142;
        break;
      case 66:
        shift = 224;
        break;
      case 67:
        shift = 187;
        break;
      case 68:
        shift = 92;
        break;
      case 69:
        shift = 197;
        break;
      case 70:
        shift = 203;
        break;
      case 71:
        shift = 27;
        break;
      case 72:
        shift = 36;
        break;
      case 73:
        shift = 148;
        break;
      case 74:
        shift = 60;
        break;
      case 75:
        shift = 201;
        break;
      case 76:
        shift = 43;
        break;
      case 77:
        shift = 215;
        break;
      case 78:
        shift = 113;
        break;
      case 79:
        shift = 245;
        break;
      case 80:
        shift = 89;
        break;
      case 81:
        shift = 179;
        break;
      case 82:
        shift = 163;
        break;
      case 83:
        shift = 72;
        break;
      case 84:
        shift = 48;
        break;
      case 85:
        shift = 156;
        break;
      case 86:
        shift = 100;
        break;
      case 87:
        shift = 219;
        break;
      case 88:
        shift = 192;
        break;
      case 89:
        shift = 236;
        break;
      case 90:
        shift = 250;
        break;
      case 91:
        shift = 50;
        break;
      case 92:
        shift = 14;
        break;
      case 93:
        shift = 32;
        break;
      case 94:
        shift = 94;
        break;
      case 95:
        shift = 214;
        break;
      case 96:
        shift = 134;
        break;
      case 97:
        shift = 208;
        break;
      case 98:
        shift = 77;
        break;
      case 99:
        shift = 30;
        break;
      case 100:
        shift = 76;
        break;
      case 101:
        shift = 4;
        break;
      case 102:
        shift = 45;
        break;
      case 103:
        shift = 221;
        break;
      case 104:
        shift = 126;
        break;
      case 105:
        shift = 106;
        break;
      case 106:
        shift = 193;
        break;
      case 107:
        shift = 149;
        break;
      case 108:
        shift = 31;
        break;
      case 109:
        shift = 145;
        break;
      case 110:
        shift = 231;
        break;
      case 111:
        shift = 143;
        break;
      case 112:
        shift = 165;
        break;
      case 113:
        shift = 228;
        break;
      case 114:
        shift = 150;
        break;
      case 115:
        shift = 29;
        break;
      case 116:
        shift = 141;
        break;
      case 117:
        shift = 53;
        break;
      case 118:
        shift = 73;
        break;
      case 119:
        shift = 54;
        break;
      case 120:
        shift = 196;
        break;
      case 121:
        shift = 104;
        break;
      case 122:
        shift = 212;
        break;
      case 123:
        shift = 7;
        break;
      case 124:
        shift = 47;
        break;
      case 125:
        shift = 124;
        break;
      case 126:
        shift = 81;
        break;
      case 127:
        shift = 158;
        break;
      case 128:
        shift = 44;
        break;
      case 129:
        shift = 120;
        break;
      case 130:
        shift = 15;
        break;
      case 131:
        shift = 168;
        break;
      case 132:
        shift = 154;
        break;
      case 133:
        shift = 157;
        break;
      case 134:
        shift = 188;
        break;
      case 135:
        shift = 117;
        break;
      case 136:
        shift = 213;
        break;
      case 137:
        shift = 238;
        break;
      case 138:
        shift = 204;
        break;
      case 139:
        shift = 16;
        break;
      case 140:
        shift = 180;
        break;
      case 141:
        shift = 114;
        break;
      case 142:
        shift = 189;
        break;
      case 143:
        shift = 99;
        break;
      case 144:
        shift = 58;
        break;
      case 145:
        shift = 173;
        break;
      case 146:
        shift = 164;
        break;
      case 147:
        shift = 251;
        break;
      case 148:
        shift = 86;
        break;
      case 149:
        shift = 135;
        break;
      case 150:
        shift = 226;
        break;
      case 151:
        shift = 210;
        break;
      case 152:
        shift = 85;
        break;
      case 153:
        shift = 220;
        break;
      case 154:
        shift = 136;
        break;
      case 155:
        shift = 200;
        break;
      case 156:
        shift = 74;
        break;
      case 157:
        shift = 91;
        break;
      case 158:
        shift = 49;
        break;
      case 159:
        shift = 129;
        break;
      case 160:
        shift = 98;
        break;
      case 161:
        shift = 24;
        break;
      case 162:
        shift = 13;
        break;
      case 163:
        shift = 38;
        break;
      case 164:
        shift = 139;
        break;
      case 165:
        shift = 70;
        break;
      case 166:
        shift = 252;
        break;
      case 167:
        shift = 211;
        break;
      case 168:
        shift = 217;
        break;
      case 169:
        shift = 222;
        break;
      case 170:
        shift = 241;
        break;
      case 171:
        shift = 216;
        break;
      case 172:
        shift = 229;
        break;
      case 173:
        shift = 183;
        break;
      case 174:
        shift = 170;
        break;
      case 175:
        shift = 59;
        break;
      case 176:
        shift = 33;
        break;
      case 177:
        shift = 223;
        break;
      case 178:
        shift = 39;
        break;
      case 179:
        shift = 22;
        break;
      case 180:
        shift = 6;
        break;
      case 181:
        shift = 232;
        break;
      case 182:
        shift = 254;
        break;
      case 183:
        shift = 185;
        break;
      case 184:
        shift = 96;
        break;
      case 185:
        shift = 116;
        break;
      case 186:
        shift = 207;
        break;
      case 187:
        shift = 175;
        break;
      case 188:
        shift = 234;
        break;
      case 189:
        shift = 95;
        break;
      case 190:
        shift = 205;
        break;
      case 191:
        shift = 37;
        break;
      case 192:
        shift = 109;
        break;
      case 193:
        shift = 88;
        break;
      case 194:
        shift = 56;
        break;
      case 195:
        shift = 18;
        break;
      case 196:
        shift = 169;
        break;
      case 197:
        shift = 93;
        break;
      case 198:
        shift = 10;
        break;
      case 199:
        shift = 17;
        break;
      case 200:
        shift = 131;
        break;
      case 201:
        shift = 12;
        break;
      case 202:
        shift = 51;
        break;
      case 203:
        shift = 242;
        break;
      case 204:
        shift = 181;
        break;
      case 205:
        shift = 247;
        break;
      case 206:
        shift = 244;
        break;
      case 207:
        shift = 198;
        break;
      case 208:
        shift = 140;
        break;
      case 209:
        shift = 172;
        break;
      case 210:
        shift = 68;
        break;
      case 211:
        shift = 178;
        break;
      case 212:
        shift = 42;
        break;
      case 213:
        shift = 239;
        break;
      case 214:
        shift = 119;
        break;
      case 215:
        shift = 107;
        break;
      case 216:
        shift = 249;
        break;
      case 217:
        shift = 152;
        break;
      case 218:
        shift = 21;
        break;
      case 219:
        shift = 123;
        break;
      case 220:
        shift = 35;
        break;
      case 221:
        shift = 248;
        break;
      case 222:
        shift = 3;
        break;
      case 223:
        shift = 130;
        break;
      case 224:
        shift = 253;
        break;
      case 225:
        shift = 161;
        break;
      case 226:
        shift = 2;
        break;
      case 227:
        shift = 101;
        break;
      case 228:
        shift = 122;
        break;
      case 229:
        shift = 41;
        break;
      case 230:
        shift = 233;
        break;
      case 231:
        shift = 79;
        break;
      case 232:
        shift = 237;
        break;
      case 233:
        shift = 25;
        break;
      case 234:
        shift = 55;
        break;
      case 235:
        shift = 128;
        break;
      case 236:
        shift = 63;
        break;
      case 237:
        shift = 191;
        break;
      case 238:
        shift = 8;
        break;
      case 239:
        shift = 112;
        break;
      case 240:
        shift = 162;
        break;
      case 241:
        shift = 90;
        break;
      case 242:
        shift = 11;
        break;
      case 243:
        shift = 75;
        break;
      case 244:
        shift = 19;
        break;
      case 245:
        shift = 78;
        break;
      case 246:
        shift = 62;
        break;
      case 247:
        shift = 108;
        break;
      case 248:
        shift = 194;
        break;
      case 249:
        shift = 61;
        break;
      case 250:
        shift = 83;
        break;
      case 251:
        shift = 67;
        break;
      case 252:
        shift = 160;
        break;
      case 253:
        shift = 144;
        break;
      case 254:
        shift = 121;
        break;
      default:
        shift = 171;
        break;
      }
      int mask = seed ^ salt;
      int evenKey = (mask & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
