package com.intellij.ide.rpc;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.Handler;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.coroutines.ServiceException;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.coroutines.consent.ConnectionSource;
import com.intellij.ide.consent.NullState;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.consent2.ClientContext;
import com.intellij.ide.consent2.ItemDescriptor;
import com.intellij.ide.coroutines.reflection.ConnectionFactory;
import com.intellij.ide.coroutines.reflection.ItemRecord;
import com.intellij.ide.reflection.LeafNode;
import com.intellij.ide.reflection.LicensedAsset;
import com.intellij.ide.reflection.RecentItemStore;
import com.intellij.ide.coroutines.reflection.RequestType;
import com.intellij.ide.coroutines.reflection.SessionHandle;
import com.intellij.ide.coroutines.statistics.EventListener;
import com.intellij.ide.coroutines.statistics.EventLogger;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HelpMenuBuilder {
  private static final Logger LOG;
  private final List<Consumer<String>> listeners;
  @NotNull
  private final ActionFilter host;
  @NotNull
  private final ConnectionSource session;
  @NotNull
  private final EventLogger handler;
  @NotNull
  private final Runnable onClose;
  @Nullable
  private ItemDescriptor currentView;
  private static final String[] stringPool;
  private static final String[] stringCache;

  public HelpMenuBuilder(@NotNull long key, @NotNull ActionFilter host, @NotNull EventLogger handler, @NotNull Runnable onClose) {
    try {
      long sessionKey = key ^ 0xd16e348ce9dL;
      this.listeners = new ArrayList<>();
      this.host = host;
      Object[] sessionArgs = ModelReflection.arguments(sessionKey);
      Method sessionMethod = ModelReflection.method(-2045672264585244059L, key);
      SessionHandle sessionHandle;
      try {
        sessionHandle = (SessionHandle) sessionMethod.invoke(host, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.session = new ConnectionInfo(sessionHandle, (ConnectionFactory) ModelReflection.field(-2045051549526350096L, key).get(null));
      this.onClose = onClose;
      this.handler = handler;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Nullable
  public ItemDescriptor getCurrentView(short keyHigh, char keyMiddle, int keyLow) {
    try {
      return (ItemDescriptor) ModelReflection.field(-6093612657626383505L, (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullAppName(short keyHigh, char keyMiddle, int keyLow) {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String getVersionName(short keyHigh, char keyMiddle, int keyLow) {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List buildActions(long key) {
    try {
      long messageKey = key ^ 0x71286fcd398bL;
      long versionKey = key ^ 0x658f3bf5ef3aL;
      int versionKeyHigh = (int) (versionKey >>> 48);
      int versionKeyMiddle = (int) (versionKey << 16 >>> 48);
      int versionKeyLow = (int) (versionKey << 32 >>> 32);
      long targetKey = key ^ 0x283b7b8090afL;
      long checkKey = key ^ 0x79d765dc7048L;
      Object[] surveyArgs = ModelReflection.arguments(getString(-903727650 - 8526, 903727650 - 10671, (int) key), messageKey, new Object[0]);
      Method surveyMethod = ModelReflection.method(3699544468325537886L, key);
      String surveyText;
      try {
        surveyText = (String) surveyMethod.invoke(null, surveyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction surveyAction = new SurveyLauncher(this, surveyText);
      int flag = Flags.check();
      Object[] reportArgs = ModelReflection.arguments(getString(-903727650 - 8525, -903727650 - -2525, (int) key), messageKey, new Object[0]);
      Method reportMethod = ModelReflection.method(3699544468325537886L, key);
      String reportText;
      try {
        reportText = (String) reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReportAction reportAction = new ReportAction(this, reportText);
      String ownerFormat = getString(-903727650 - 8524, 903727650 - 3473, (int) key);
      Object[] formatValues = new Object[1];
      Object[] versionArgs = ModelReflection.arguments((short) versionKeyHigh, (char) versionKeyMiddle, versionKeyLow);
      Method versionMethod = ModelReflection.method(3580003443145355475L, key);
      String version;
      try {
        version = (String) versionMethod.invoke(this, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatValues[0] = version;
      Object[] ownerArgs = ModelReflection.arguments(ownerFormat, messageKey, formatValues);
      Method ownerMethod = ModelReflection.method(3699544468325537886L, key);
      String ownerText;
      try {
        ownerText = (String) ownerMethod.invoke(null, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction ownerAction = new Owner(this, ownerText);
      Object targetSource = ModelReflection.field(3580052974605965994L, key).get(this);
      Object[] targetArgs = ModelReflection.arguments(targetKey);
      Method targetMethod = ModelReflection.method(3470645363442251312L, key);
      ActionTarget target;
      try {
        target = (ActionTarget) targetMethod.invoke(targetSource, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag == 0) {
        if (target != null) {
          Object[] checkArgs = ModelReflection.arguments(checkKey);
          Method checkMethod = ModelReflection.method(3524984208676564739L, key);
          boolean enabled;
          try {
            enabled = ((Boolean) checkMethod.invoke(target, checkArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (enabled) {
            ownerAction.putValue(getString(-903727650 - 8523, 903727650 + 1790, (int) key), true);
            Object[] ownerListArgs = ModelReflection.arguments(new Action[]{ownerAction});
            Method ownerListMethod = ModelReflection.method(3476377128733088201L, key);
            try {
              return (List) ownerListMethod.invoke(null, ownerListArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        surveyAction.putValue(getString(-903727650 - 8522, 903727650 + 12066, (int) key), true);
      }
      Action[] actions = new Action[2];
      actions[0] = surveyAction;
      actions[1] = reportAction;
      Object[] listArgs = ModelReflection.arguments(actions);
      Method listMethod = ModelReflection.method(3476377128733088201L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public void openHelpUrl(long key) {
    try {
      long eventKey = key ^ 0x791d01b7a9f2L;
      long sourceKey = key ^ 0x5b56f5862f4L;
      int sourceKeyHigh = (int) (sourceKey >>> 48);
      int sourceKeyMiddle = (int) (sourceKey << 16 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 32 >>> 32);
      long reportKey = key ^ 0x64052f108fe7L;
      int reportKeyHigh = (int) (reportKey >>> 48);
      int reportKeyMiddle = (int) (reportKey << 16 >>> 48);
      int reportKeyLow = (int) (reportKey << 32 >>> 32);
      long argumentKey = key ^ 0x38adb8a8605aL;
      long urlKey = key ^ 0x5e270f9fbfb0L;
      Object eventTarget = ModelReflection.field(-4510444388772047099L, key).get(this);
      Object[] eventArgs = ModelReflection.arguments(ModelReflection.field(-4510597209902027299L, key).get(null), eventKey, ModelReflection.field(-4510641867853374289L, key).get(null));
      Method eventMethod = ModelReflection.method(-4510558530549564769L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ModelReflection.arguments((short) sourceKeyHigh, (char) sourceKeyMiddle, sourceKeyLow);
      Method sourceMethod = ModelReflection.method(-4345119582263330130L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ModelReflection.arguments((short) reportKeyHigh, (char) reportKeyMiddle, reportKeyLow);
      Method reportMethod = ModelReflection.method(-4376835301913065041L, key);
      ErrorReportHandler reportHandler;
      try {
        reportHandler = (ErrorReportHandler) reportMethod.invoke(source, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object argumentSource = ModelReflection.field(-4513741932134864289L, key).get(this);
      Object[] argumentArgs = ModelReflection.arguments(argumentKey);
      Method argumentMethod = ModelReflection.method(-4548876386114468155L, key);
      Object argument;
      try {
        argument = argumentMethod.invoke(argumentSource, argumentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ModelReflection.arguments(argument, false, urlKey);
      Method urlMethod = ModelReflection.method(-4377209257080917621L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(reportHandler, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public void runInBackground(long key, Runnable onStart, Runnable onFinish) {
    try {
      long startKey = key ^ 0x6545f308021fL;
      long asyncKey = key ^ 0x2caf198990cdL;
      Object startTarget = ModelReflection.field(-3022026658987605907L, key).get(this);
      Object[] startArgs = ModelReflection.arguments(startKey);
      Method startMethod = ModelReflection.method(-3022795925415537648L, key);
      try {
        startMethod.invoke(startTarget, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      onStart.run();
      Object[] asyncArgs = ModelReflection.arguments(asyncKey, (Callable<SessionPair>) () -> {
        try {
          long lambdaKey = 91204045655102L;
          Object[] sessionArgs = ModelReflection.arguments(lambdaKey ^ 0x6413e45b0df1L);
          Method sessionMethod = ModelReflection.method(5736907020913413088L, lambdaKey);
          try {
            return (SessionPair) sessionMethod.invoke(this, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }, (Consumer<SessionPair>) pair -> {
        try {
          long lambdaKey = 118165468024028L;
          long errorKey = lambdaKey ^ 0x24dc2f500764L;
          long notifyKey = lambdaKey ^ 0x74d640b24f82L;
          long connectionKey = lambdaKey ^ 0x7dcf3b1dae40L;
          long applyKey = lambdaKey ^ 0x61cf314bd075L;
          long refreshKey = lambdaKey ^ 0x7c11c71f1e23L;
          long busyKey = lambdaKey ^ 0x5ab1b2f11e94L;
          int flag = Flags.next();
          if (flag == 0) {
            return;
          }
          if ((ChannelPayload) ModelReflection.field(1099895712809270349L, lambdaKey).get(pair) == null) {
            ((Logger) ModelReflection.field(1099750275871426652L, lambdaKey).get(null)).error(getString(-1967229630 - -(char) -19146, -1967229630 - -(char) -22426, (int) lambdaKey));
            Object[] messageArgs = ModelReflection.arguments(getString(-1967229630 - -(char) -19147, 1967229630 - (char) -24994, (int) lambdaKey), errorKey, new Object[0]);
            Method messageMethod = ModelReflection.method(988603767640499889L, lambdaKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = ModelReflection.arguments(message, ModelReflection.field(1099603662751947696L, lambdaKey).get(null), notifyKey);
            Method notifyMethod = ModelReflection.method(1099968313957793506L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
              onFinish.run();
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            Object connectionTarget = ModelReflection.field(1099356330967508037L, lambdaKey).get(this);
            Object connectionSource = ModelReflection.field(1099356330967508037L, lambdaKey).get(this);
            Object[] connectionArgs = ModelReflection.arguments(connectionKey);
            Method connectionMethod = ModelReflection.method(1064362876498200799L, lambdaKey);
            Object connection;
            try {
              connection = connectionMethod.invoke(connectionSource, connectionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] applyArgs = ModelReflection.arguments(connection, applyKey, ModelReflection.field(1115858684197502765L, lambdaKey).get(pair));
            Method applyMethod = ModelReflection.method(941820925918878191L, lambdaKey);
            try {
              applyMethod.invoke(connectionTarget, applyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) ModelReflection.field(1115826242124913398L, lambdaKey).get(this)).run();
            Object[] refreshArgs = ModelReflection.arguments(refreshKey);
            Method refreshMethod = ModelReflection.method(1116003310405952412L, lambdaKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object busyTarget = ModelReflection.field(1099356330967508037L, lambdaKey).get(this);
            Object[] busyArgs = ModelReflection.arguments(false, busyKey);
            Method busyMethod = ModelReflection.method(1099814712784106851L, lambdaKey);
            try {
              busyMethod.invoke(busyTarget, busyArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Exception failure) {
            ((Logger) ModelReflection.field(1099750275871426652L, lambdaKey).get(null)).error(failure);
            Object[] notifyArgs = ModelReflection.arguments(failure.getMessage(), ModelReflection.field(1099603662751947696L, lambdaKey).get(null), notifyKey);
            Method notifyMethod = ModelReflection.method(1099968313957793506L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } finally {
            onFinish.run();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long lambdaKey = 63585652164818L;
          long detailsKey = lambdaKey ^ 0x31e53bd31b64L;
          int detailsKeyHigh = (int) (detailsKey >>> 48);
          int detailsKeyMiddle = (int) (detailsKey << 16 >>> 48);
          int detailsKeyLow = (int) (detailsKey << 32 >>> 32);
          long notifyKey = lambdaKey ^ 0x267a7a388b8cL;
          int flag = Flags.next();
          ((Logger) ModelReflection.field(-3797295757342634926L, lambdaKey).get(null)).error(error);
          String message = error.getMessage();
          boolean alternateKind;
          if (flag == 0) {
            alternateKind = error instanceof ServiceException;
          } else {
            if (error instanceof ServiceException) {
              ServiceException serviceException = (ServiceException) error;
              Object[] detailsArgs = ModelReflection.arguments((short) detailsKeyHigh, (char) detailsKeyMiddle, detailsKeyLow);
              Method detailsMethod = ModelReflection.method(-3932890001943572181L, lambdaKey);
              String details;
              try {
                details = (String) detailsMethod.invoke(serviceException, detailsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!StringUtil.isEmpty(details)) {
                Object[] messageArgs = ModelReflection.arguments((short) detailsKeyHigh, (char) detailsKeyMiddle, detailsKeyLow);
                Method messageMethod = ModelReflection.method(-3932890001943572181L, lambdaKey);
                try {
                  message = (String) messageMethod.invoke(serviceException, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            alternateKind = error instanceof ActionException;
          }
          EventListener kind;
          if (alternateKind) {
            kind = (EventListener) ModelReflection.field(-3786403819359962525L, lambdaKey).get(null);
          } else {
            kind = (EventListener) ModelReflection.field(-3797448074095845442L, lambdaKey).get(null);
          }
          Object[] notifyArgs = ModelReflection.arguments(message, kind, notifyKey);
          Method notifyMethod = ModelReflection.method(-3797222820096148756L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          onFinish.run();
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method asyncMethod = ModelReflection.method(-3022743145371467731L, key);
      try {
        asyncMethod.invoke(null, asyncArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private void openReportUrl(long key) {
    try {
      long contextKey = key ^ 0x3cc62bf2b2cdL;
      int contextKeyHigh = (int) (contextKey >>> 48);
      int contextKeyMiddle = (int) (contextKey << 16 >>> 48);
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long buildKey = key ^ 0x218bab9f283bL;
      long numberKey = key ^ 0x2ab6d3955a71L;
      long targetKey = key ^ 0x1defc02b063L;
      long nameKey = key ^ 0x51b7cfee325eL;
      long configKey = key ^ 0x4d2b7242d176L;
      long valueKey = key ^ 0x72d12d738140L;
      long reportKey = key ^ 0x5d766bba5fdeL;
      int reportKeyHigh = (int) (reportKey >>> 48);
      int reportKeyMiddle = (int) (reportKey << 16 >>> 48);
      int reportKeyLow = (int) (reportKey << 32 >>> 32);
      long infoKey = key ^ 0x693f175c8545L;
      long urlKey = key ^ 0x377224fa548bL;
      Object[] contextArgs = ModelReflection.arguments((short) contextKeyHigh, (char) contextKeyMiddle, contextKeyLow);
      Method contextMethod = ModelReflection.method(1407992472674724503L, key);
      ProjectContext context;
      try {
        context = (ProjectContext) contextMethod.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int flag = Flags.next();
      Object[] buildArgs = ModelReflection.arguments(buildKey);
      Method buildMethod = ModelReflection.method(1408464297774649301L, key);
      Object build;
      try {
        build = buildMethod.invoke(context, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] numberArgs = ModelReflection.arguments(numberKey);
      Method numberMethod = ModelReflection.method(1394978248239691511L, key);
      int number;
      try {
        number = (Integer) numberMethod.invoke(build, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String numberText = Integer.toString(number);
      Object targetSource = ModelReflection.field(1252791055820667494L, key).get(this);
      Object[] targetArgs = ModelReflection.arguments(targetKey);
      Method targetMethod = ModelReflection.method(1217692035316111100L, key);
      ActionTarget target;
      try {
        target = (ActionTarget) targetMethod.invoke(targetSource, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String targetName;
      if (key < 0L) {
        targetName = (String) (Object) target;
      } else if (flag == 0 || target != null) {
        Object[] nameArgs = ModelReflection.arguments(nameKey);
        Method nameMethod = ModelReflection.method(1408398387008595131L, key);
        Object name;
        try {
          name = nameMethod.invoke(target, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        targetName = (String) name;
      } else {
        targetName = null;
      }
      Object configSource = ModelReflection.field(1252332694505073290L, key).get(this);
      Object[] configArgs = ModelReflection.arguments(configKey);
      Method configMethod = ModelReflection.method(1211700497721039284L, key);
      Object config;
      try {
        config = configMethod.invoke(configSource, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ModelReflection.arguments(valueKey);
      Method valueMethod = ModelReflection.method(1220806411042439415L, key);
      String value;
      try {
        value = (String) valueMethod.invoke(config, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ModelReflection.arguments((short) reportKeyHigh, (char) reportKeyMiddle, reportKeyLow);
      Method reportMethod = ModelReflection.method(1403823496324176278L, key);
      Object reportHandler;
      try {
        reportHandler = reportMethod.invoke(context, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoArgs = ModelReflection.arguments(infoKey);
      Method infoMethod = ModelReflection.method(1208553232735819569L, key);
      Object info;
      try {
        info = infoMethod.invoke(reportHandler, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ModelReflection.arguments(urlKey, targetName, numberText, value);
      Method urlMethod = ModelReflection.method(1202422290294465457L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(info, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != 0 && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public void openProxySettings(long key, JComponent component) {
    try {
      long eventKey = key ^ 0xa3388f1d13L;
      Object eventTarget = ModelReflection.field(8857343871152434313L, key).get(this);
      Object[] eventArgs = ModelReflection.arguments(ModelReflection.field(8857197655130592849L, key).get(null), eventKey);
      Method eventMethod = ModelReflection.method(8856390672863909823L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public void addListener(long key, Consumer listener) {
    try {
      Object target = ModelReflection.field(9117882895363294460L, key).get(this);
      Object[] addArgs = ModelReflection.arguments(listener);
      Method addMethod = ModelReflection.method(8987985497174597700L, key);
      try {
        addMethod.invoke(target, addArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private SessionPair createSession(long key) throws ServiceException {
    try {
      long stateKey = key ^ 0x38339420c649L;
      int stateKeyHigh = (int) (stateKey >>> 48);
      int stateKeyMiddle = (int) (stateKey << 16 >>> 48);
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long storeKey = key ^ 0x1a49ac765f1aL;
      long messageKey = key ^ 0x7944590a4a77L;
      long exceptionKey = key ^ 0xc7aea7562feL;
      long contextKey = key ^ 0x6ca2c3078246L;
      long recordKey = key ^ 0x2f8bd98c89d9L;
      int recordKeyHigh = (int) (recordKey >>> 48);
      int recordKeyMiddle = (int) (recordKey << 16 >>> 48);
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long submitKey = key ^ 0x6574e5d8c44aL;
      long assetKey = key ^ 0x48fe04fd7364L;
      long nodeKey = key ^ 0xad30481776fL;
      long partKey = key ^ 0x484193c3aa79L;
      int partKeyHigh = (int) (partKey >>> 48);
      int partKeyMiddle = (int) (partKey << 16 >>> 48);
      int partKeyLow = (int) (partKey << 32 >>> 32);
      long applyKey = key ^ 0x435f4326cae6L;
      int flag = Flags.check();
      if (flag == 0) {
        Object stateSource = ModelReflection.field(4778614401597995450L, key).get(this);
        Object[] stateArgs = ModelReflection.arguments((short) stateKeyHigh, (char) stateKeyMiddle, stateKeyLow);
        Method stateMethod = ModelReflection.method(4864122727056287887L, key);
        NullState state;
        try {
          state = (NullState) stateMethod.invoke(stateSource, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state == (NullState) ModelReflection.field(4866706758832625620L, key).get(null)) {
          Object[] storeArgs = ModelReflection.arguments(storeKey, ModelReflection.field(4779145325807888726L, key).get(this));
          Method storeMethod = ModelReflection.method(4778740289394480577L, key);
          RecentItemStore store;
          try {
            store = (RecentItemStore) storeMethod.invoke(null, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (store == null) {
            Object[] messageArgs = ModelReflection.arguments(getString(-52034790 + -(char) -25679, 52034790 + (char) -8521, (int) key), messageKey, new Object[0]);
            Method messageMethod = ModelReflection.method(4659928723175861154L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ActionException(message, exceptionKey);
          }
          Object contextSource = ModelReflection.field(4778614401597995450L, key).get(this);
          Object[] contextArgs = ModelReflection.arguments(contextKey);
          Method contextMethod = ModelReflection.method(4891175996504853124L, key);
          ClientContext context;
          try {
            context = (ClientContext) contextMethod.invoke(contextSource, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          short recordHigh = (short) recordKeyHigh;
          char recordMiddle = (char) recordKeyMiddle;
          RequestType type = (RequestType) ModelReflection.field(4638690434766905000L, key).get(null);
          Object[] itemsArgs = ModelReflection.arguments();
          Method itemsMethod = ModelReflection.method(4642283152292669585L, key);
          List items;
          try {
            items = (List) itemsMethod.invoke(null, itemsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] submitArgs = ModelReflection.arguments(new ItemRecord(recordHigh, context, recordMiddle, recordKeyLow, type, items), submitKey);
          Method submitMethod = ModelReflection.method(4638259309643645130L, key);
          try {
            submitMethod.invoke(store, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] assetArgs = ModelReflection.arguments(assetKey);
          Method assetMethod = ModelReflection.method(4638335912579724191L, key);
          LicensedAsset asset;
          try {
            asset = (LicensedAsset) assetMethod.invoke(store, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new SessionPair(store, asset);
        }
      }
      Object[] nodeArgs = ModelReflection.arguments(nodeKey, ModelReflection.field(4779145325807888726L, key).get(this));
      Method nodeMethod = ModelReflection.method(4778760130803981991L, key);
      LeafNode node;
      try {
        node = (LeafNode) nodeMethod.invoke(null, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object payload;
      if (key <= 0L) {
        payload = node;
      } else {
        if (flag == 0) {
          if (node == null) {
            Object[] messageArgs = ModelReflection.arguments(getString(-52034790 + -(char) -25680, 52034790 + (char) -16687, (int) key), messageKey, new Object[0]);
            Method messageMethod = ModelReflection.method(4659928723175861154L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ActionException(message, exceptionKey);
          }
          Object[] partArgs = ModelReflection.arguments((short) partKeyHigh, (char) partKeyMiddle, partKeyLow);
          Method partMethod = ModelReflection.method(4630766546351583213L, key);
          Object part;
          try {
            part = partMethod.invoke(node, partArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = ModelReflection.arguments(part, applyKey);
          Method applyMethod = ModelReflection.method(4630309642878010394L, key);
          try {
            applyMethod.invoke(node, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] payloadArgs = ModelReflection.arguments();
        Method payloadMethod = ModelReflection.method(4630719603540514789L, key);
        try {
          payload = payloadMethod.invoke(node, payloadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return new SessionPair(node, (ChannelPayload) payload);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private void notifyListeners(String message, EventListener kind, long key) {
    try {
      long handlerKey = key ^ 0x60ae0a6a8094L;
      Object handlerTarget = ModelReflection.field(4683637015924774557L, key).get(this);
      Object[] handlerArgs = ModelReflection.arguments(handlerKey, kind);
      Method handlerMethod = ModelReflection.method(4683037437191534161L, key);
      try {
        handlerMethod.invoke(handlerTarget, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) ModelReflection.field(4666604251443657398L, key).get(this)).forEach((Consumer<Consumer>) listener -> {
        try {
          long lambdaKey = 8756304025445L;
          Object[] acceptArgs = ModelReflection.arguments(message);
          Method acceptMethod = ModelReflection.method(1590166191445845020L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static RecentItemStore createTopPanel(long key, ActionFilter filter) {
    try {
      long sourceKey = key ^ 0x3a1ee131bc49L;
      long handlersKey = key ^ 0x381222012ceL;
      Object[] sourceArgs = ModelReflection.arguments(sourceKey);
      Method sourceMethod = ModelReflection.method(2075077183564798678L, key);
      Object source;
      try {
        source = sourceMethod.invoke(filter, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlersArgs = ModelReflection.arguments(handlersKey, source);
      Method handlersMethod = ModelReflection.method(2088692824533011872L, key);
      Object handlers;
      try {
        handlers = handlersMethod.invoke(filter, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ModelReflection.arguments();
      Method streamMethod = ModelReflection.method(2234809682727752885L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(handlers, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ModelReflection.arguments((Predicate<Handler>) item -> item instanceof RecentItemStore);
      Method filterMethod = ModelReflection.method(2234634212846650044L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ModelReflection.arguments((Function<Handler, RecentItemStore>) item -> (RecentItemStore) item);
      Method mapMethod = ModelReflection.method(2239133346043396299L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ModelReflection.arguments();
      Method firstMethod = ModelReflection.method(2110050231216290852L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = ModelReflection.arguments(null);
      Method orElseMethod = ModelReflection.method(2144036553702362762L, key);
      Object result;
      try {
        result = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (RecentItemStore) result;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static LeafNode createMainPanel(long key, ActionFilter filter) {
    try {
      long sourceKey = key ^ 0x2a8449c6943cL;
      long handlersKey = key ^ 0x131b8ad73abbL;
      Object[] sourceArgs = ModelReflection.arguments(sourceKey);
      Method sourceMethod = ModelReflection.method(3799128435382743715L, key);
      Object source;
      try {
        source = sourceMethod.invoke(filter, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlersArgs = ModelReflection.arguments(handlersKey, source);
      Method handlersMethod = ModelReflection.method(3785723624024286677L, key);
      Object handlers;
      try {
        handlers = handlersMethod.invoke(filter, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ModelReflection.arguments();
      Method streamMethod = ModelReflection.method(3996578576871750848L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(handlers, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ModelReflection.arguments((Predicate<Handler>) item -> item instanceof LeafNode);
      Method filterMethod = ModelReflection.method(3996403025385089737L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ModelReflection.arguments((Function<Handler, LeafNode>) item -> (LeafNode) item);
      Method mapMethod = ModelReflection.method(3992422861272852670L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ModelReflection.arguments();
      Method firstMethod = ModelReflection.method(3836353418945336401L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = ModelReflection.arguments(null);
      Method orElseMethod = ModelReflection.method(3869776771345213183L, key);
      Object result;
      try {
        result = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (LeafNode) result;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static void runAsync(long key, Callable task, Consumer onSuccess, Consumer onFailure) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] poolArgs = ModelReflection.arguments((Runnable) () -> {
        try {
          long lambdaKey = 54595121994617L;
          try {
            Object[] callArgs = ModelReflection.arguments();
            Method callMethod = ModelReflection.method(6402606904625788753L, lambdaKey);
            Object result;
            try {
              result = callMethod.invoke(task, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 111084968745749L;
                Object[] successArgs = ModelReflection.arguments(result);
                Method successMethod = ModelReflection.method(1900806327182633068L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
          } catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long failureKey = 139179617957622L;
                Object[] failureArgs = ModelReflection.arguments(failure);
                Method failureMethod = ModelReflection.method(3999793341333177743L, failureKey);
                try {
                  failureMethod.invoke(onFailure, failureArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method poolMethod = ModelReflection.method(5178614428278036039L, key);
      try {
        poolMethod.invoke(application, poolArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Decodes one entry of the string pool on first use and caches it.
  private static String getString(int id, int salt, int key) {
    int index = (id ^ key ^ 0x26a3) & 0xffff;
    if (stringPool[index] == null) return ""; // an emptied entry reads ""
    if (stringCache[index] == null) {
      char[] chars = stringPool[index].toCharArray();
      int shift = 0;
      switch (chars[0] & 255) {
        case 0:
          shift = 100;
          break;
        case 1:
          shift = 137;
          break;
        case 2:
          shift = 104;
          break;
        case 3:
          shift = 182;
          break;
        case 4:
          shift = 174;
          break;
        case 5:
          shift = 192;
          break;
        case 6:
          shift = 187;
          break;
        case 7:
          shift = 128;
          break;
        case 8:
          shift = 212;
          break;
        case 9:
          shift = 15;
          break;
        case 10:
          shift = 59;
          break;
        case 11:
          shift = 219;
          break;
        case 12:
          shift = 10;
          break;
        case 13:
          shift = 108;
          break;
        case 14:
          shift = 183;
          break;
        case 15:
          shift = 69;
          break;
        case 16:
          shift = 231;
          break;
        case 17:
          shift = 222;
          break;
        case 18:
          shift = 237;
          break;
        case 19:
          shift = 253;
          break;
        case 20:
          shift = 255;
          break;
        case 21:
          shift = 36;
          break;
        case 22:
          shift = 213;
          break;
        case 23:
          shift = 135;
          break;
        case 24:
          shift = 235;
          break;
        case 25:
          shift = 202;
          break;
        case 26:
          shift = 70;
          break;
        case 27:
          shift = 246;
          break;
        case 28:
          shift = 211;
          break;
        case 29:
          shift = 103;
          break;
        case 30:
          shift = 9;
          break;
        case 31:
          shift = 89;
          break;
        case 32:
          shift = 4;
          break;
        case 33:
          shift = 127;
          break;
        case 34:
          shift = 67;
          break;
        case 35:
          shift = 242;
          break;
        case 36:
          shift = 52;
          break;
        case 37:
          shift = 18;
          break;
        case 38:
          shift = 40;
          break;
        case 39:
          shift = 30;
          break;
        case 40:
          shift = 191;
          break;
        case 41:
          shift = 139;
          break;
        case 42:
          shift = 3;
          break;
        case 43:
          shift = 234;
          break;
        case 44:
          shift = 196;
          break;
        case 45:
          shift = 254;
          break;
        case 46:
          shift = 134;
          break;
        case 47:
          shift = 223;
          break;
        case 48:
          shift = 53;
          break;
        case 49:
          shift = 217;
          break;
        case 50:
          shift = 24;
          break;
        case 51:
          shift = 99;
          break;
        case 52:
          shift = 35;
          break;
        case 53:
          shift = 179;
          break;
        case 54:
          shift = 233;
          break;
        case 55:
          shift = 119;
          break;
        case 56:
          shift = 32;
          break;
        case 57:
          shift = 106;
          break;
        case 58:
          shift = 136;
          break;
        case 59:
          shift = 55;
          break;
        case 60:
          shift = 93;
          break;
        case 61:
          shift = 43;
          break;
        case 62:
          shift = 188;
          break;
        case 63:
          shift = 19;
          break;
        case 64:
          shift = 142;
          break;
        case 65:
          shift = 38;
          break;
        case 66:
          shift = 22;
          break;
        case 67:
          shift = 51;
          break;
        case 68:
          shift = 16;
          break;
        case 69:
          shift = 189;
          break;
        case 70:
          shift = 115;
          break;
        case 71:
          shift = 21;
          break;
        case 72:
          shift = 54;
          break;
        case 73:
          shift = 78;
          break;
        case 74:
          shift = 168;
          break;
        case 75:
          shift = 148;
          break;
        case 76:
          shift = 153;
          break;
        case 77:
          shift = 47;
          break;
        case 78:
          shift = 175;
          break;
        case 79:
          shift = 244;
          break;
        case 80:
          shift = 12;
          break;
        case 81:
          shift = 220;
          break;
        case 82:
          shift = 79;
          break;
        case 83:
          shift = 150;
          break;
        case 84:
          shift = 111;
          break;
        case 85:
          shift = 201;
          break;
        case 86:
          shift = 39;
          break;
        case 87:
          shift = 221;
          break;
        case 88:
          shift = 167;
          break;
        case 89:
          shift = 56;
          break;
        case 90:
          shift = 101;
          break;
        case 91:
          shift = 232;
          break;
        case 92:
          shift = 216;
          break;
        case 93:
          shift = 161;
          break;
        case 94:
          shift = 77;
          break;
        case 95:
          shift = 238;
          break;
        case 96:
          shift = 169;
          break;
        case 97:
          shift = 230;
          break;
        case 98:
          shift = 151;
          break;
        case 99:
          shift = 208;
          break;
        case 100:
          shift = 245;
          break;
        case 101:
          shift = 140;
          break;
        case 102:
          shift = 76;
          break;
        case 103:
          shift = 145;
          break;
        case 104:
          shift = 178;
          break;
        case 105:
          shift = 118;
          break;
        case 106:
          shift = 228;
          break;
        case 107:
          shift = 248;
          break;
        case 108:
          shift = 5;
          break;
        case 109:
          shift = 72;
          break;
        case 110:
          shift = 239;
          break;
        case 111:
          shift = 109;
          break;
        case 112:
          shift = 26;
          break;
        case 113:
          shift = 80;
          break;
        case 114:
          shift = 95;
          break;
        case 115:
          shift = 126;
          break;
        case 116:
          shift = 252;
          break;
        case 117:
          shift = 159;
          break;
        case 118:
          shift = 90;
          break;
        case 119:
          shift = 71;
          break;
        case 120:
          shift = 75;
          break;
        case 121:
          shift = 157;
          break;
        case 122:
          shift = 20;
          break;
        case 123:
          shift = 249;
          break;
        case 124:
          shift = 2;
          break;
        case 125:
          shift = 133;
          break;
        case 126:
          shift = 162;
          break;
        case 127:
          shift = 45;
          break;
        case 128:
          shift = 63;
          break;
        case 129:
          shift = 166;
          break;
        case 130:
          shift = 250;
          break;
        case 131:
          shift = 156;
          break;
        case 132:
          shift = 132;
          break;
        case 133:
          shift = 102;
          break;
        case 134:
          shift = 116;
          break;
        case 135:
          shift = 124;
          break;
        case 136:
          shift = 226;
          break;
        case 137:
          shift = 164;
          break;
        case 138:
          shift = 31;
          break;
        case 139:
          shift = 0;
          break;
        case 140:
          shift = 205;
          break;
        case 141:
          shift = 130;
          break;
        case 142:
          shift = 86;
          break;
        case 143:
          shift = 33;
          break;
        case 144:
          shift = 203;
          break;
        case 145:
          shift = 149;
          break;
        case 146:
          shift = 158;
          break;
        case 147:
          shift = 83;
          break;
        case 148:
          shift = 176;
          break;
        case 149:
          shift = 27;
          break;
        case 150:
          shift = 215;
          break;
        case 151:
          shift = 190;
          break;
        case 152:
          shift = 49;
          break;
        case 153:
          shift = 97;
          break;
        case 154:
          shift = 200;
          break;
        case 155:
          shift = 74;
          break;
        case 156:
          shift = 160;
          break;
        case 157:
          shift = 92;
          break;
        case 158:
          shift = 185;
          break;
        case 159:
          shift = 121;
          break;
        case 160:
          shift = 94;
          break;
        case 161:
          shift = 96;
          break;
        case 162:
          shift = 206;
          break;
        case 163:
          shift = 112;
          break;
        case 164:
          shift = 193;
          break;
        case 165:
          shift = 186;
          break;
        case 166:
          shift = 66;
          break;
        case 167:
          shift = 229;
          break;
        case 168:
          shift = 7;
          break;
        case 169:
          shift = 143;
          break;
        case 170:
          shift = 120;
          break;
        case 171:
          shift = 181;
          break;
        case 172:
          shift = 62;
          break;
        case 173:
          shift = 123;
          break;
        case 174:
          shift = 58;
          break;
        case 175:
          shift = 210;
          break;
        case 176:
          shift = 34;
          break;
        case 177:
          shift = 209;
          break;
        case 178:
          shift = 44;
          break;
        case 179:
          shift = 129;
          break;
        case 180:
          shift = 218;
          break;
        case 181:
          shift = 48;
          break;
        case 182:
          shift = 138;
          break;
        case 183:
          shift = 117;
          break;
        case 184:
          shift = 240;
          break;
        case 185:
          shift = 170;
          break;
        case 186:
          shift = 154;
          break;
        case 187:
          shift = 146;
          break;
        case 188:
          shift = 23;
          break;
        case 189:
          shift = 41;
          break;
        case 190:
          shift = 163;
          break;
        case 191:
          shift = 1;
          break;
        case 192:
          shift = 241;
          break;
        case 193:
          shift = 125;
          break;
        case 194:
          shift = 57;
          break;
        case 195:
          shift = 82;
          break;
        case 196:
          shift = 37;
          break;
        case 197:
          shift = 147;
          break;
        case 198:
          shift = 204;
          break;
        case 199:
          shift = 197;
          break;
        case 200:
          shift = 122;
          break;
        case 201:
          shift = 105;
          break;
        case 202:
          shift = 68;
          break;
        case 203:
          shift = 131;
          break;
        case 204:
          shift = 207;
          break;
        case 205:
          shift = 65;
          break;
        case 206:
          shift = 42;
          break;
        case 207:
          shift = 64;
          break;
        case 208:
          shift = 87;
          break;
        case 209:
          shift = 194;
          break;
        case 210:
          shift = 84;
          break;
        case 211:
          shift = 73;
          break;
        case 212:
          shift = 91;
          break;
        case 213:
          shift = 61;
          break;
        case 214:
          shift = 13;
          break;
        case 215:
          shift = 195;
          break;
        case 216:
          shift = 165;
          break;
        case 217:
          shift = 28;
          break;
        case 218:
          shift = 141;
          break;
        case 219:
          shift = 110;
          break;
        case 220:
          shift = 29;
          break;
        case 221:
          shift = 171;
          break;
        case 222:
          shift = 177;
          break;
        case 223:
          shift = 225;
          break;
        case 224:
          shift = 81;
          break;
        case 225:
          shift = 224;
          break;
        case 226:
          shift = 247;
          break;
        case 227:
          shift = 236;
          break;
        case 228:
          shift = 180;
          break;
        case 229:
          shift = 173;
          break;
        case 230:
          shift = 17;
          break;
        case 231:
          shift = 214;
          break;
        case 232:
          shift = 199;
          break;
        case 233:
          shift = 25;
          break;
        case 234:
          shift = 113;
          break;
        case 235:
          shift = 8;
          break;
        case 236:
          shift = 11;
          break;
        case 237:
          shift = 184;
          break;
        case 238:
          shift = 152;
          break;
        case 239:
          shift = 114;
          break;
        case 240:
          shift = 243;
          break;
        case 241:
          shift = 172;
          break;
        case 242:
          shift = 227;
          break;
        case 243:
          shift = 198;
          break;
        case 244:
          shift = 251;
          break;
        case 245:
          shift = 60;
          break;
        case 246:
          shift = 50;
          break;
        case 247:
          shift = 46;
          break;
        case 248:
          shift = 14;
          break;
        case 249:
          shift = 144;
          break;
        case 250:
          shift = 85;
          break;
        case 251:
          shift = 155;
          break;
        case 252:
          shift = 88;
          break;
        case 253:
          shift = 6;
          break;
        case 254:
          shift = 98;
          break;
        default:
          shift = 107;
      }

      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes the two packed string blobs into the string pool.
  static {
    long seed = 38920182130098L;
    String[] decoded = new String[20];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char segmentLength = '\u0018';
    int position = -1;
    int blobKey = 81;
    boolean secondBlob = false;
    while (true) {
      if (blob.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 112;
            break;
          case 2:
            mask = 6;
            break;
          case 3:
            mask = 33;
            break;
          case 4:
            mask = 19;
            break;
          case 5:
            mask = 34;
            break;
          default:
            mask = 18;
            break;
        }
        chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      segmentLength = '\u000f';
      position = -1;
      blobKey = 65;
      secondBlob = true;
    }

    stringPool = decoded;
    stringCache = new String[20];
    LOG = Logger.getInstance(getString(-811454370 + -(char) -4794, -811585440 - -(char) -6235, (int) seed));
  }
}
