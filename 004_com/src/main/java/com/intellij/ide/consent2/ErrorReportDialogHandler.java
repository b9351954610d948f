package com.intellij.ide.consent2;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.ReportResult;
import com.intellij.ide.coroutines.reflection.ExpirationRequest;
import com.intellij.ide.reflection.ExtendedLicenseSource;
import com.intellij.ide.reflection.Marker;
import com.intellij.ide.reflection.RemoteException;
import com.intellij.ide.reflection.ReportPayload;
import com.intellij.ide.coroutines.reflection.ValidationRequest;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.channel.ChannelPayload;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ErrorReportDialogHandler implements ErrorReportHandler {
  // Assigned reflectively by the constructor.
  protected ControllerFactory context;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the packed string table that lookupString reads from.
  static {
    String[] decoded = new String[48];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '<';
    int offset = -1;
    int key = 67;
    boolean lastBlock = false;
    while (true) {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 32;
            break;
          case 1:
            mask = 9;
            break;
          case 2:
            mask = 110;
            break;
          case 3:
            mask = 34;
            break;
          case 4:
            mask = 104;
            break;
          case 5:
            mask = 54;
            break;
          default:
            mask = 118;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001c';
      offset = -1;
      key = 47;
      lastBlock = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[48];
  }

  public ErrorReportDialogHandler(ControllerFactory context, long sessionId) {
    try {
      ModelReflection.findField(8191486954602226651L, sessionId).set(this, context);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public void showUnexpectedError(long sessionId, ActionTarget target) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long key = 53705925582728L;
          long messageKey = key ^ 0x7f7cc772d430L;
          Frame parent = JOptionPane.getRootFrame();
          String message = (String) invoke(
            ModelReflection.packArgs(lookupString(1654496610 + 20002, 1654496610 + 6011, (int) key), messageKey, new Object[0]),
            ModelReflection.findMethod(-2383422061240257051L, key), null);
          String title = (String) invoke(
            ModelReflection.packArgs(lookupString(1654496610 + 20003, 1654496610 + 5270, (int) key), messageKey, new Object[0]),
            ModelReflection.findMethod(-2383422061240257051L, key), null);
          Messages.showMessageDialog(parent, message, title, Messages.getErrorIcon());
        }
        catch (Throwable throwable) {
          throw rethrowUnchecked(throwable);
        }
      });
    }
    catch (Throwable throwable) {
    }
  }

  @Override
  public void showThrowableError(ActionTarget target, long sessionId, RemoteException error) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long key = 35575634764026L;
        long messageKey = key ^ 0x6fffbcfdab42L;
        int mode = FeatureFlags.getMode();
        Throwable cause = error.getCause();
        String details = mode == 0 && cause == null ? error.getMessage() : cause.getMessage();
        Frame parent = JOptionPane.getRootFrame();
        String message = (String) invoke(
          ModelReflection.packArgs(lookupString(420603630 + (char) -20986, -420734700 - -(char) -4682, (int) key), messageKey,
                                   new Object[]{}),
          ModelReflection.findMethod(-6800872217879082345L, key), null);
        String errorRecorded = (String) invoke(
          ModelReflection.packArgs(lookupString(420603630 + (char) -20985, -420734700 - -(char) -1757, (int) key), messageKey,
                                   new Object[0]),
          ModelReflection.findMethod(-6800872217879082345L, key), null);
        Messages.showMessageDialog(parent, message, errorRecorded, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    });
  }

  @Override
  public List collectReportLines(long sessionId, ActionTarget target, ChannelPayload reportData) {
    try {
      long payloadKey = sessionId ^ 0x29edd89c215L;
      long productNameKey = sessionId ^ 0x6971f595531L;
      long sourceDateKey = sessionId ^ 0x2ca8ba38137aL;
      long validationParts = sessionId ^ 0x540e45a76e13L;
      int validationHigh = (int) (validationParts >>> 48);
      int validationMid = (int) (validationParts << 16 >>> 48);
      int validationLow = (int) (validationParts << 32 >>> 32);
      long validationKey = sessionId ^ 0x6f23640b03fbL;
      long messageKey = sessionId ^ 0xfed38f87e28L;
      long expirationKey = sessionId ^ 0x64518bf32b85L;
      long queryParts = sessionId ^ 0x573875803323L;
      int queryHigh = (int) (queryParts >>> 48);
      int queryMid = (int) (queryParts << 16 >>> 48);
      int queryLow = (int) (queryParts << 32 >>> 32);
      long textKey = sessionId ^ 0x78ea654c5fe0L;
      long evaluationKey = sessionId ^ 0x498ca268f8caL;
      long secondaryCheckKey = sessionId ^ 0x3f287f14a1e1L;
      long subscriptionKey = sessionId ^ 0x37da5b3920f8L;
      int flags = FeatureFlags.getLevel();
      ArrayList result = new ArrayList<>();
      if (flags != 0 && !(reportData instanceof ExtendedLicenseSource)) {
        StringBuilder builder = new StringBuilder();
        Date expirationDate = (Date) invoke(ModelReflection.packArgs(expirationKey),
                                            ModelReflection.findMethod(8619122514606193067L, sessionId), reportData);
        Object detailsValue;
        detailsRead: {
          detailsLookup: {
            subscriptionCheck: {
              if (sessionId < 0L || expirationDate == null) {
                break subscriptionCheck;
              }
              int marker = reportData instanceof Marker ? 1 : 0;
              if (flags != 0) {
                marker = marker == 0 ? 1 : 0;
              }
              String datePattern = lookupString(-1659477270 - -(char) -8505, -1659477270 - -(char) -4344, (int) sessionId);
              Object[] dateArgs = new Object[1];
              dateArgs[0] = (String) invoke(ModelReflection.packArgs(expirationDate),
                                            ModelReflection.findMethod(8511159767380960999L, sessionId), null);
              String dateText = (String) invoke(ModelReflection.packArgs(datePattern, messageKey, dateArgs),
                                                ModelReflection.findMethod(8427381498528358397L, sessionId), null);
              int state;
              stateDone: {
                stateFlags: {
                  dateAppend: {
                    int flagCopy;
                    secondPass: {
                      afterSecondary: {
                        secondaryCheck: {
                          state = ((Boolean) invoke(ModelReflection.packArgs(evaluationKey),
                                                    ModelReflection.findMethod(8611655442796427484L, sessionId), reportData))
                                    .booleanValue() ? 1 : 0;
                          flagCopy = flags;
                          if (sessionId < 0L) {
                            break secondPass;
                          }
                          if (flagCopy == 0) {
                            break afterSecondary;
                          }
                          if (state == 0) {
                            break secondaryCheck;
                          }
                          String text;
                          textChosen: {
                            int textIndex;
                            indexChosen: {
                              defaultIndex: {
                                textIndex = marker;
                                if (sessionId <= 0L) {
                                  break indexChosen;
                                }
                                if (textIndex == 0) {
                                  break defaultIndex;
                                }
                                text = (String) invoke(
                                  ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8500, -1659346200 + -(char) -1037,
                                                                        (int) sessionId), messageKey, new Object[]{}),
                                  ModelReflection.findMethod(8427381498528358397L, sessionId), null);
                                break textChosen;
                              }
                              textIndex = -1659477270 - -(char) -8499;
                            }
                            text = (String) invoke(
                              ModelReflection.packArgs(lookupString(textIndex, 1659477270 - (char) -10698, (int) sessionId),
                                                       messageKey, new Object[0]),
                              ModelReflection.findMethod(8427381498528358397L, sessionId), null);
                          }
                          builder.append(text);
                          state = flags;
                          if (sessionId >= 0L) {
                            if (state == 0) {
                              break secondaryCheck;
                            }
                            break stateFlags;
                          }
                          break stateDone;
                        }
                        state = ((Boolean) invoke(ModelReflection.packArgs(secondaryCheckKey),
                                                  ModelReflection.findMethod(8611855972192772369L, sessionId), reportData))
                                  .booleanValue() ? 1 : 0;
                      }
                      if (sessionId < 0L) {
                        break dateAppend;
                      }
                      flagCopy = flags;
                    }
                    secondaryDone: {
                      if (flagCopy == 0) {
                        break dateAppend;
                      }
                      if (state == 0) {
                        break secondaryDone;
                      }
                      String text;
                      textChosen: {
                        int textIndex;
                        indexChosen: {
                          defaultIndex: {
                            textIndex = marker;
                            if (sessionId <= 0L) {
                              break indexChosen;
                            }
                            if (textIndex == 0) {
                              break defaultIndex;
                            }
                            text = (String) invoke(
                              ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8502, -1659477270 - -(char) -11624,
                                                                    (int) sessionId), messageKey, new Object[]{}),
                              ModelReflection.findMethod(8427381498528358397L, sessionId), null);
                            break textChosen;
                          }
                          textIndex = -1659477270 - -(char) -8501;
                        }
                        text = (String) invoke(
                          ModelReflection.packArgs(lookupString(textIndex, -1659477270 - -(char) -1120, (int) sessionId),
                                                   messageKey, new Object[0]),
                          ModelReflection.findMethod(8427381498528358397L, sessionId), null);
                      }
                      builder.append(text);
                      state = flags;
                      if (sessionId <= 0L) {
                        break stateDone;
                      }
                      if (state != 0) {
                        break stateFlags;
                      }
                    }
                    state = marker;
                  }
                  if (sessionId < 0L) {
                    break stateDone;
                  }
                  if (state != 0) {
                    builder.append(dateText);
                  }
                }
                if (sessionId < 0L) {
                  break subscriptionCheck;
                }
                state = flags;
              }
              if (state != 0) {
                break detailsLookup;
              }
            }
            detailsValue = reportData;
            if (sessionId < 0L) {
              break detailsRead;
            }
            if (flags != 0) {
              boolean isSubscriptionLicense = (Boolean) invoke(ModelReflection.packArgs(subscriptionKey),
                                                               ModelReflection.findMethod(8611243667021517312L, sessionId),
                                                               detailsValue);
              if (isSubscriptionLicense) {
                String subscriptionText = (String) invoke(
                  ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8496, -1659477270 - -(char) -17012,
                                                        (int) sessionId), messageKey, new Object[0]),
                  ModelReflection.findMethod(8427381498528358397L, sessionId), null);
                builder.append(subscriptionText);
              }
            }
          }
          detailsValue = invoke(ModelReflection.packArgs(textKey),
                                ModelReflection.findMethod(8620686393635466170L, sessionId), reportData);
        }
        String details = (String) detailsValue;
        Object listSource;
        listBuilt: {
          listFromText: {
            StringBuilder joined;
            joinedReady: {
              useBuilder: {
                listSource = details;
                if (flags == 0) {
                  break listFromText;
                }
                if (listSource == null) {
                  break useBuilder;
                }
                if (details.isEmpty()) {
                  break useBuilder;
                }
                boolean hasContent = builder.isEmpty();
                if (flags != 0) {
                  hasContent = !hasContent;
                }
                boolean appendSuffix;
                separatorDone: {
                  separatorAdded: {
                    appendSuffix = hasContent;
                    if (sessionId <= 0L || flags == 0) {
                      break separatorDone;
                    }
                    if (!appendSuffix) {
                      break separatorAdded;
                    }
                    builder.append(lookupString(-1659477270 - -(char) -8495, -1659477270 - -(char) -24883, (int) sessionId));
                  }
                  if (sessionId > 0L) {
                    joined = builder.append(details);
                    if (flags == 0) {
                      break joinedReady;
                    }
                  }
                  appendSuffix = hasContent;
                }
                if (!appendSuffix) {
                  break useBuilder;
                }
                listSource = details;
                if (sessionId < 0L) {
                  break listBuilt;
                }
                if (flags == 0) {
                  break listFromText;
                }
                if (details.endsWith("")) {
                  break useBuilder;
                }
                builder.append("");
                break useBuilder;
              }
              joined = builder;
            }
            listSource = joined.toString();
          }
          listSource = invoke(ModelReflection.packArgs(listSource),
                              ModelReflection.findMethod(8634998137779981850L, sessionId), null);
        }
        return (List) listSource;
      }
      ExtendedLicenseSource licenseSource = (ExtendedLicenseSource) reportData;
      ReportPayload reportPlugin = (ReportPayload) invoke(ModelReflection.packArgs(payloadKey),
                                                          ModelReflection.findMethod(8424594544713899271L, sessionId),
                                                          licenseSource);
      Boolean expected = Boolean.TRUE;
      String productName = (String) invoke(ModelReflection.packArgs(productNameKey),
                                           ModelReflection.findMethod(8423127675020116948L, sessionId), target);
      short requestHigh = (short) validationHigh;
      char requestMid = (char) validationMid;
      Date sourceDate = (Date) invoke(ModelReflection.packArgs(sourceDateKey),
                                      ModelReflection.findMethod(8426165815955835336L, sessionId), licenseSource);
      Object validation = invoke(
        ModelReflection.packArgs(validationKey, new ValidationRequest(requestHigh, requestMid, productName, validationLow, sourceDate)),
        ModelReflection.findMethod(8424787769152707512L, sessionId), reportPlugin);
      boolean valid = expected.equals(validation);
      if (flags != 0 && valid) {
        Object notice = invoke(
          ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8504, 1659346200 + (char) -4218, (int) sessionId),
                                   messageKey, new Object[0]),
          ModelReflection.findMethod(8427381498528358397L, sessionId), null);
        ((Boolean) invoke(ModelReflection.packArgs(notice),
                          ModelReflection.findMethod(8376628442345728192L, sessionId), result)).booleanValue();
      }
      Date reportExpiration = (Date) invoke(ModelReflection.packArgs(expirationKey),
                                            ModelReflection.findMethod(8619122514606193067L, sessionId), reportData);
      String queryProductName = (String) invoke(ModelReflection.packArgs(productNameKey),
                                                ModelReflection.findMethod(8423127675020116948L, sessionId), target);
      Date pluginExpiration = (Date) invoke(
        ModelReflection.packArgs(validationKey, new ExpirationRequest((short) queryHigh, (char) queryMid, queryLow, queryProductName)),
        ModelReflection.findMethod(8424787769152707512L, sessionId), reportPlugin);
      Object instanceValue;
      instanceRead: {
        instanceLookup: {
          instanceValue = pluginExpiration;
          if (sessionId >= 0L && flags != 0) {
            if (instanceValue == null) {
              break instanceLookup;
            }
            instanceValue = reportExpiration;
          }
          String expirationText;
          textChosen: {
            notPast: {
              if (sessionId < 0L) {
                break instanceRead;
              }
              if (instanceValue == null) {
                break instanceLookup;
              }
              Date today = new Date();
              boolean isPast = (Boolean) invoke(ModelReflection.packArgs(pluginExpiration),
                                                ModelReflection.findMethod(8620526946396418093L, sessionId), today);
              if (!isPast) {
                break notPast;
              }
              expirationText = (String) invoke(
                ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8503, 1659346200 + (char) -5300, (int) sessionId),
                                         messageKey, new Object[]{}),
                ModelReflection.findMethod(8427381498528358397L, sessionId), null);
              break textChosen;
            }
            expirationText = (String) invoke(
              ModelReflection.packArgs(lookupString(-1659477270 - -(char) -8506, -1659477270 - -(char) -3115, (int) sessionId),
                                       messageKey, new Object[]{}),
              ModelReflection.findMethod(8427381498528358397L, sessionId), null);
          }
          invoke(ModelReflection.packArgs(expirationText), ModelReflection.findMethod(8376628442345728192L, sessionId), result);
        }
        instanceValue = invoke(ModelReflection.packArgs(textKey),
                               ModelReflection.findMethod(8620686393635466170L, sessionId), reportData);
      }
      String instanceId = (String) instanceValue;
      Object lines;
      linesReady: {
        linesCopied: {
          String preliminaryInstanceId;
          lineReady: {
            String base;
            suffixed: {
              lines = instanceId;
              if (sessionId <= 0L) {
                break linesReady;
              }
              if (StringUtil.isEmpty(instanceId)) {
                break linesCopied;
              }
              base = instanceId;
              if (flags == 0) {
                break suffixed;
              }
              if (base.endsWith("")) {
                preliminaryInstanceId = instanceId;
                break lineReady;
              }
              base = instanceId;
              break suffixed;
            }
            preliminaryInstanceId = base + "";
          }
          invoke(ModelReflection.packArgs(preliminaryInstanceId),
                 ModelReflection.findMethod(8376628442345728192L, sessionId), result);
        }
        lines = invoke(ModelReflection.packArgs(result), ModelReflection.findMethod(8586905363291870955L, sessionId), null);
      }
      return (List) lines;
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public ReportResult showReportDialog(ActionTarget target, short contextHelpId,
                                       boolean enableSubmit, char code, int severity, boolean internal) {
    try {
      long sessionId = (long) contextHelpId << 48 | (long) code << 48 >>> 16 | (long) severity << 32 >>> 32;
      long submitTargetKey = sessionId ^ 0x6fd84e45544dL;
      long submitUrlKey = sessionId ^ 0x1a432cd55ea0L;
      long defaultUrlKey = sessionId ^ 0xcf559315c0aL;
      int[] exitCode = {-1};
      String message;
      urlChosen: {
        try {
          if (enableSubmit) {
            Object contextValue = ModelReflection.findField(8602506109249971479L, sessionId).get(this);
            Object targetValue = invoke(ModelReflection.packArgs(submitTargetKey),
                                        ModelReflection.findMethod(8473694984905294504L, sessionId), target);
            message = (String) invoke(ModelReflection.packArgs(targetValue, submitUrlKey),
                                      ModelReflection.findMethod(8602568507766662855L, sessionId), contextValue);
            break urlChosen;
          }
        }
        catch (Throwable throwable) {
          throw passThrough(throwable);
        }
        Object contextValue = ModelReflection.findField(8602506109249971479L, sessionId).get(this);
        message = (String) invoke(ModelReflection.packArgs(defaultUrlKey),
                                  ModelReflection.findMethod(8602626441544126319L, sessionId), contextValue);
      }
      String errorMessage = message;
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 119171026432034L;
            long nameParts = key ^ 0xb0a8238fedcL;
            int nameHigh = (int) (nameParts >>> 48);
            int nameMid = (int) (nameParts << 16 >>> 48);
            int nameLow = (int) (nameParts << 32 >>> 32);
            long messageKey = key ^ 0x23c60f5dbb9aL;
            long dialogKey = key ^ 0xda851e9cb21L;
            int mode = FeatureFlags.getMode();
            String productName = (String) invoke(
              ModelReflection.packArgs((short) nameHigh, target, (char) nameMid, nameLow, enableSubmit),
              ModelReflection.findMethod(-5499864801680070486L, key), null);
            String description;
            descriptionChosen: {
              boolean choice;
              useChoice: {
                useInternal: {
                  choice = enableSubmit;
                  if (mode != 0) {
                    break useChoice;
                  }
                  if (!choice) {
                    break useInternal;
                  }
                  String descriptionKey = internal
                                          ? lookupString(-1431153330 - -11984, -1431153330 - -32311, (int) key)
                                          : lookupString(-1431153330 - -11985, 1431153330 - 11272, (int) key);
                  description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                                ModelReflection.findMethod(-5672777438608844209L, key), null);
                  break descriptionChosen;
                }
                choice = internal;
              }
              String descriptionKey = choice
                                      ? lookupString(-1431153330 - -11986, -1431153330 - -23125, (int) key)
                                      : lookupString(-1431153330 - -11987, -1431153330 - -(char) -28605, (int) key);
              description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                            ModelReflection.findMethod(-5672777438608844209L, key), null);
            }
            String dialogTitle;
            titleChosen: {
              if (internal) {
                dialogTitle = (String) invoke(
                  ModelReflection.packArgs(lookupString(-1431153330 - -11995, -1431153330 - -(char) -31432, (int) key),
                                           messageKey, new Object[]{}),
                  ModelReflection.findMethod(-5672777438608844209L, key), null);
                if (mode == 0) {
                  break titleChosen;
                }
              }
              dialogTitle = (String) invoke(
                ModelReflection.packArgs(lookupString(-1431153330 - -11996, 1431153330 - 20678, (int) key), messageKey,
                                         new Object[]{}),
                ModelReflection.findMethod(-5672777438608844209L, key), null);
            }
            String[] buttons = new String[2];
            buttons[0] = (String) invoke(
              ModelReflection.packArgs(lookupString(-1431153330 - -11997, 1431153330 - 19351, (int) key), messageKey,
                                       new Object[0]),
              ModelReflection.findMethod(-5672777438608844209L, key), null);
            buttons[1] = (String) invoke(
              ModelReflection.packArgs(lookupString(-1431153330 - -11991, 1431153330 - 26670, (int) key), messageKey,
                                       new Object[0]),
              ModelReflection.findMethod(-5672777438608844209L, key), null);
            ErrorDialog dialog = new ErrorDialog(JOptionPane.getRootFrame(), dialogTitle, description, buttons, dialogKey, 0,
                                                 Messages.getErrorIcon());
            ((EventId2) ModelReflection.findField(-5499688551621320367L, key).get(null)).log(enableSubmit, internal);
            invoke(ModelReflection.emptyArgs(), ModelReflection.findMethod(-5499469465488899249L, key), dialog);
            exitCode[0] = dialog.getExitCode();
          }
          catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
          }
        });
      }
      catch (Throwable throwable) {
      }
      int value = exitCode[0];
      try {
        if (code >= '\0' && value == 1) {
          BrowserUtil.browse(errorMessage);
        }
      }
      catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      return (ReportResult) ModelReflection.findField(8602945557665016787L, sessionId).get(null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public boolean askSendReport(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal) {
    try {
      int flags = FeatureFlags.getLevel();
      Ref ref = new Ref();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 90540575030600L;
            long nameParts = key ^ 0x3530b645b3b6L;
            int nameHigh = (int) (nameParts >>> 48);
            int nameMid = (int) (nameParts << 16 >>> 48);
            int nameLow = (int) (nameParts << 32 >>> 32);
            long messageKey = key ^ 0x1dfc3b20f6f0L;
            long targetKey = key ^ 0x14861c81dde9L;
            long urlKey = key ^ 0x897e5b5f7f8L;
            int level = FeatureFlags.getLevel();
            String title = (String) invoke(
              ModelReflection.packArgs((short) nameHigh, target, (char) nameMid, nameLow, enableSubmit),
              ModelReflection.findMethod(-88189491145988672L, key), null);
            String description;
            descriptionChosen: {
              int choice;
              useChoice: {
                useInternal: {
                  choice = enableSubmit ? 1 : 0;
                  if (level == 0) {
                    break useChoice;
                  }
                  if (choice == 0) {
                    break useInternal;
                  }
                  String descriptionKey = internal
                                          ? lookupString(-1630510800 + -(char) -26692, -1630510800 + -(char) -15807, (int) key)
                                          : lookupString(-1630510800 + -(char) -26693, 1630510800 + (char) -27408, (int) key);
                  description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                                ModelReflection.findMethod(-275844637013059803L, key), null);
                  break descriptionChosen;
                }
                choice = internal ? 1 : 0;
              }
              String descriptionKey = choice != 0
                                      ? lookupString(-1630510800 + -(char) -26650, -1630510800 - 32359, (int) key)
                                      : lookupString(-1630510800 + -(char) -26651, -1630510800 + -(char) -18379, (int) key);
              description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                            ModelReflection.findMethod(-275844637013059803L, key), null);
            }
            String linkKey = internal
                             ? lookupString(-1630510800 + -(char) -26648, 1630510800 + (char) -25793, (int) key)
                             : lookupString(-1630510800 + -(char) -26649, -1630510800 + -(char) -11818, (int) key);
            String privacyLink = (String) invoke(ModelReflection.packArgs(linkKey, messageKey, new Object[]{}),
                                                 ModelReflection.findMethod(-275844637013059803L, key), null);
            promptShown: {
              linkHandled: {
                int choice;
                choiceRead: {
                  choice = enableSubmit ? 1 : 0;
                  if (level == 0) {
                    break choiceRead;
                  }
                  if (choice == 0) {
                    break promptShown;
                  }
                  Frame parent = JOptionPane.getRootFrame();
                  String[] buttons = new String[3];
                  buttons[0] = (String) invoke(
                    ModelReflection.packArgs(lookupString(-1630510800 + -(char) -26654, -1630510800 - 27588, (int) key),
                                             messageKey, new Object[0]),
                    ModelReflection.findMethod(-275844637013059803L, key), null);
                  buttons[1] = (String) invoke(
                    ModelReflection.packArgs(lookupString(-1630510800 + -(char) -26655, 1630510800 + 28958, (int) key),
                                             messageKey, new Object[0]),
                    ModelReflection.findMethod(-275844637013059803L, key), null);
                  buttons[2] = (String) invoke(
                    ModelReflection.packArgs(lookupString(-1630510800 + -(char) -26652, 1630510800 + (char) -23008, (int) key),
                                             messageKey, new Object[0]),
                    ModelReflection.findMethod(-275844637013059803L, key), null);
                  ref.set(Messages.showDialog(parent, privacyLink, description, buttons, 0, Messages.getErrorIcon()));
                  if (level == 0) {
                    break linkHandled;
                  }
                  choice = (Integer) ref.get();
                }
                if (choice != 1) {
                  return;
                }
                Object contextValue = ModelReflection.findField(-88305197063050061L, key).get(this);
                Object targetValue = invoke(ModelReflection.packArgs(targetKey),
                                            ModelReflection.findMethod(-271086863252550900L, key), target);
                String url = (String) invoke(ModelReflection.packArgs(urlKey, targetValue),
                                             ModelReflection.findMethod(-87995304615831699L, key), contextValue);
                BrowserUtil.browse(url);
              }
              if (level != 0) {
                return;
              }
            }
            Frame parent = JOptionPane.getRootFrame();
            String[] buttons = new String[2];
            buttons[0] = (String) invoke(
              ModelReflection.packArgs(lookupString(-1630510800 + -(char) -26653, 1630510800 + (char) -25034, (int) key),
                                       messageKey, new Object[0]),
              ModelReflection.findMethod(-275844637013059803L, key), null);
            buttons[1] = (String) invoke(
              ModelReflection.packArgs(lookupString(-1630510800 + -(char) -26642, 1630510800 + (char) -25445, (int) key),
                                       messageKey, new Object[0]),
              ModelReflection.findMethod(-275844637013059803L, key), null);
            ref.set(Messages.showDialog(parent, privacyLink, description, buttons, 0, Messages.getErrorIcon()));
          }
          catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
          }
        });
      }
      catch (Throwable throwable) {
      }
      try {
        int resultValue = (Integer) ref.get();
        if (flags != 0) {
          resultValue = resultValue == 0 ? 1 : 0;
        }
        return (resultValue & 1) != 0;
      }
      catch (Throwable throwable) {
        throw passThrough(throwable);
      }
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public void showReportPrompt(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal) {
    try {
      long nameParts = sessionId ^ 0x1ef99015e9acL;
      int nameHigh = (int) (nameParts >>> 48);
      int nameMid = (int) (nameParts << 16 >>> 48);
      int nameLow = (int) (nameParts << 32 >>> 32);
      long messageKey = sessionId ^ 0x36351d70aceaL;
      long targetKey = sessionId ^ 0x3f4f3ad187f3L;
      long submitUrlKey = sessionId ^ 0x4ad458418d1eL;
      long defaultUrlKey = sessionId ^ 0x5c622da58fb4L;
      int flags = FeatureFlags.getLevel();
      String title = (String) invoke(
        ModelReflection.packArgs((short) nameHigh, target, (char) nameMid, nameLow, enableSubmit),
        ModelReflection.findMethod(-6567202730962419750L, sessionId), null);
      String description;
      descriptionChosen: {
        int choice;
        useChoice: {
          useInternal: {
            String descriptionKey;
            keyChosen: {
              int keyIndex;
              indexChosen: {
                fallbackIndex: {
                  choice = enableSubmit ? 1 : 0;
                  if (sessionId <= 0L || flags == 0) {
                    break useChoice;
                  }
                  if (choice != 0) {
                    keyIndex = internal ? 1 : 0;
                    if (sessionId > 0L) {
                      if (keyIndex != 0) {
                        descriptionKey = lookupString(-1197455520 + -(char) -19482, 1197455520 + 23374, (int) sessionId);
                        break keyChosen;
                      }
                      break fallbackIndex;
                    }
                    break indexChosen;
                  }
                  break useInternal;
                }
                keyIndex = -1197455520 + -(char) -19483;
              }
              descriptionKey = lookupString(keyIndex, -1197455520 + -(char) -18216, (int) sessionId);
            }
            description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                          ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
            break descriptionChosen;
          }
          choice = internal ? 1 : 0;
        }
        String descriptionKey;
        fallbackKeyChosen: {
          if (sessionId > 0L) {
            if (choice != 0) {
              descriptionKey = lookupString(-1197455520 + -(char) -19484, -1197455520 - 28313, (int) sessionId);
              break fallbackKeyChosen;
            }
            choice = -1197455520 + -(char) -19485;
          }
          descriptionKey = lookupString(choice, -1197455520 + -(char) -31919, (int) sessionId);
        }
        description = (String) invoke(ModelReflection.packArgs(descriptionKey, messageKey, new Object[]{}),
                                      ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
      }
      String message;
      messageChosen: {
        int choice;
        useChoice: {
          useInternal: {
            String messageTextKey;
            keyChosen: {
              int keyIndex;
              indexChosen: {
                fallbackIndex: {
                  choice = enableSubmit ? 1 : 0;
                  if (sessionId <= 0L || flags == 0) {
                    break useChoice;
                  }
                  if (choice != 0) {
                    keyIndex = internal ? 1 : 0;
                    if (sessionId >= 0L) {
                      if (keyIndex != 0) {
                        messageTextKey = lookupString(-1197455520 + -(char) -19486, 1197455520 + 19763, (int) sessionId);
                        break keyChosen;
                      }
                      break fallbackIndex;
                    }
                    break indexChosen;
                  }
                  break useInternal;
                }
                keyIndex = -1197455520 + -(char) -19487;
              }
              messageTextKey = lookupString(keyIndex, 1197455520 + (char) -31659, (int) sessionId);
            }
            message = (String) invoke(ModelReflection.packArgs(messageTextKey, messageKey, new Object[]{}),
                                      ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
            break messageChosen;
          }
          choice = internal ? 1 : 0;
        }
        String messageTextKey;
        fallbackKeyChosen: {
          if (sessionId > 0L) {
            if (choice != 0) {
              messageTextKey = lookupString(-1197455520 + -(char) -19456, 1197455520 + 25409, (int) sessionId);
              break fallbackKeyChosen;
            }
            choice = -1197455520 + -(char) -19457;
          }
          messageTextKey = lookupString(choice, 1197455520 + 22741, (int) sessionId);
        }
        message = (String) invoke(ModelReflection.packArgs(messageTextKey, messageKey, new Object[]{}),
                                  ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
      }
      int userChoice = 1;
      try {
        Frame parent = JOptionPane.getRootFrame();
        String[] buttons = new String[2];
        buttons[0] = (String) invoke(
          ModelReflection.packArgs(lookupString(-1197455520 + -(char) -19458, 1197455520 + (char) -28712, (int) sessionId),
                                   messageKey, new Object[0]),
          ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
        buttons[1] = (String) invoke(
          ModelReflection.packArgs(lookupString(-1197455520 + -(char) -19459, -1197455520 - 32102, (int) sessionId),
                                   messageKey, new Object[0]),
          ModelReflection.findMethod(-6469936489568170689L, sessionId), null);
        userChoice = Messages.showDialog(parent, message, description, buttons, 0, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {
      }
      int selection;
      try {
        selection = userChoice;
        if (sessionId > 0L && flags != 0) {
          if (selection != 0) {
            return;
          }
          selection = enableSubmit ? 1 : 0;
        }
      }
      catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      String requestFeedbackUrl;
      urlChosen: {
        try {
          if (selection != 0) {
            Object contextValue = ModelReflection.findField(-6567254116447537495L, sessionId).get(this);
            Object targetValue = invoke(ModelReflection.packArgs(targetKey),
                                        ModelReflection.findMethod(-6474262950669528810L, sessionId), target);
            requestFeedbackUrl = (String) invoke(ModelReflection.packArgs(targetValue, submitUrlKey),
                                                 ModelReflection.findMethod(-6567331353875958407L, sessionId), contextValue);
            break urlChosen;
          }
        }
        catch (Throwable throwable) {
          throw passThrough(throwable);
        }
        Object contextValue = ModelReflection.findField(-6567254116447537495L, sessionId).get(this);
        requestFeedbackUrl = (String) invoke(ModelReflection.packArgs(defaultUrlKey),
                                             ModelReflection.findMethod(-6567097371555390255L, sessionId), contextValue);
      }
      BrowserUtil.browse(requestFeedbackUrl);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getDialogTitle(ActionTarget target, boolean internal, long sessionId) {
    try {
      long nameParts = sessionId ^ 0x6708e487e89bL;
      int nameHigh = (int) (nameParts >>> 48);
      int nameMid = (int) (nameParts << 16 >>> 48);
      int nameLow = (int) (nameParts << 32 >>> 32);
      long messageKey = sessionId ^ 0x4fc469e2adddL;
      if (internal) {
        String titlePattern = lookupString(-871484430 + -(char) -24161, 871484430 + (char) -25795, (int) sessionId);
        Object[] titleArgs = new Object[1];
        titleArgs[0] = (String) invoke(ModelReflection.packArgs((short) nameHigh, target, (char) nameMid, nameLow, false),
                                       ModelReflection.findMethod(-6490845843848921363L, sessionId), null);
        return (String) invoke(ModelReflection.packArgs(titlePattern, messageKey, titleArgs),
                               ModelReflection.findMethod(-6412753152929330168L, sessionId), null);
      }
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-871484430 + -(char) -24160, 871484430 + 25503, (int) sessionId), messageKey,
                                 new Object[0]),
        ModelReflection.findMethod(-6412753152929330168L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  @Override
  public String getDescription(ActionTarget target, boolean enableSubmit, long sessionId) {
    try {
      long targetKey = sessionId ^ 0x36e384db5dd7L;
      long submitKey = sessionId ^ 0x4378e64b573aL;
      long defaultKey = sessionId ^ 0x55ce93af5590L;
      if (enableSubmit) {
        Object contextValue = ModelReflection.findField(9149173151327251597L, sessionId).get(this);
        Object targetValue = invoke(ModelReflection.packArgs(targetKey),
                                    ModelReflection.findMethod(8935921810320657202L, sessionId), target);
        return (String) invoke(ModelReflection.packArgs(targetValue, submitKey),
                               ModelReflection.findMethod(9149114601235476317L, sessionId), contextValue);
      }
      Object contextValue = ModelReflection.findField(9149173151327251597L, sessionId).get(this);
      return (String) invoke(ModelReflection.packArgs(defaultKey),
                             ModelReflection.findMethod(9149328796573288181L, sessionId), contextValue);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getHelpUrl(long sessionId, ActionTarget target, boolean enableSubmit) {
    try {
      long productUrlKey = sessionId ^ 0x16f1f17c5ac3L;
      long helpUrlKey = sessionId ^ 0x463681fb1518L;
      if (enableSubmit) {
        return null;
      }
      Object contextValue = ModelReflection.findField(-4082968863489567453L, sessionId).get(this);
      Object contextHelpId = invoke(ModelReflection.packArgs(productUrlKey),
                                    ModelReflection.findMethod(-4086897922389807022L, sessionId), this);
      return (String) invoke(ModelReflection.packArgs(contextHelpId, helpUrlKey),
                             ModelReflection.findMethod(-4086957221059404422L, sessionId), contextValue);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  protected String getProductUrl(long sessionId) {
    return lookupString(808832970 + (char) -9627, 808964040 - (char) -8481, (int) sessionId);
  }

  @Override
  public String getBugTrackerUrl(ActionTarget target, boolean enableSubmit, long sessionId) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-1356050220 + -(char) -8378, 1356181290 - (char) -11654, (int) sessionId),
                                 sessionId ^ 0x5aa70ac44e03L, new Object[0]),
        ModelReflection.findMethod(4962764035436539862L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getEmailAddress(long sessionId, ActionTarget target, boolean internal) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(1791595830 + 21704, -1791595830 - 11765, (int) sessionId),
                                 sessionId ^ 0x1f95cf26d67cL, new Object[0]),
        ModelReflection.findMethod(-2549034458151520343L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public ControllerFactory getContext(long sessionId) {
    try {
      return (ControllerFactory) ModelReflection.findField(-7767465900209404351L, sessionId).get(this);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private static String getProductName(short reason, ActionTarget target, char productCode,
                                       int releaseDate, boolean demoMode) {
    try {
      long sessionId = (long) reason << 48 | (long) productCode << 48 >>> 16 | (long) releaseDate << 32 >>> 32;
      long nameKey = sessionId ^ 0x1c454af3a87L;
      int level = FeatureFlags.getLevel();
      String defaultProductName;
      if (demoMode) {
        defaultProductName = (String) invoke(ModelReflection.packArgs(nameKey),
                                             ModelReflection.findMethod(5726981294276883947L, sessionId), target);
      } else {
        defaultProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      String fullProductName = defaultProductName;
      if (level == 0) {
        return fullProductName;
      }
      if (fullProductName != null) {
        return fullProductName;
      }
      return (String) invoke(ModelReflection.packArgs(nameKey),
                             ModelReflection.findMethod(5726981294276883947L, sessionId), target);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getPrivacyUrl(long sessionId, ActionTarget target) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-1013040030 + -(char) -13182, 1013171100 - (char) -720, (int) sessionId),
                                 sessionId ^ 0xbd666725063L, new Object[0]),
        ModelReflection.findMethod(6538970377185489334L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getVendorUrl(ActionTarget target, long sessionId) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-637786620 - -12975, 637786620 - 11452, (int) sessionId),
                                 sessionId ^ 0x15507c136733L, new Object[0]),
        ModelReflection.findMethod(7921559546069272294L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getDocsUrl(ActionTarget target, long sessionId) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-303689190 - 30447, -303689190 - 8108, (int) sessionId),
                                 sessionId ^ 0x344c480aa4aaL, new Object[0]),
        ModelReflection.findMethod(-5875463085958265473L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getHelpDocsUrl(long sessionId, ActionTarget target, String helpId) {
    try {
      return (String) invoke(
        ModelReflection.packArgs(lookupString(-1298641560 - 5383, -1298641560 - 731, (int) sessionId),
                                 sessionId ^ 0x2dd2177707e7L, new Object[]{}),
        ModelReflection.findMethod(953409543569942066L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public String getMessage(String text, short keyHigh, char keyMid, int keyLow) {
    try {
      long sessionId = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      return (String) invoke(
        ModelReflection.packArgs(lookupString(656791770 - (char) -17441, 656791770 - (char) -23879, (int) sessionId),
                                 sessionId ^ 0x20e682ca237cL, new Object[]{}),
        ModelReflection.findMethod(2999465354654712489L, sessionId), null);
    }
    catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  // Calls a reflectively resolved method and rethrows whatever the called method threw.
  private static Object invoke(Object[] args, Method method, Object target) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  private static String lookupString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x3422) & 0xffff;
    if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 221;
          break;
        case 1:
          shift = 76;
          break;
        case 2:
          shift = 140;
          break;
        case 3:
          shift = 98;
          break;
        case 4:
          shift = 90;
          break;
        case 5:
          shift = 214;
          break;
        case 6:
          shift = 164;
          break;
        case 7:
          shift = 82;
          break;
        case 8:
          shift = 185;
          break;
        case 9:
          shift = 142;
          break;
        case 10:
          shift = 38;
          break;
        case 11:
          shift = 203;
          break;
        case 12:
          shift = 113;
          break;
        case 13:
          shift = 191;
          break;
        case 14:
          shift = 247;
          break;
        case 15:
          shift = 117;
          break;
        case 16:
          shift = 115;
          break;
        case 17:
          shift = 14;
          break;
        case 18:
          shift = 105;
          break;
        case 19:
          shift = 66;
          break;
        case 20:
          shift = 228;
          break;
        case 21:
          shift = 150;
          break;
        case 22:
          shift = 24;
          break;
        case 23:
          shift = 136;
          break;
        case 24:
          shift = 163;
          break;
        case 25:
          shift = 225;
          break;
        case 26:
          shift = 222;
          break;
        case 27:
          shift = 119;
          break;
        case 28:
          shift = 161;
          break;
        case 29:
          shift = 103;
          break;
        case 30:
          shift = 60;
          break;
        case 31:
          shift = 169;
          break;
        case 32:
          shift = 231;
          break;
        case 33:
          shift = 154;
          break;
        case 34:
          shift = 93;
          break;
        case 35:
          shift = 137;
          break;
        case 36:
          shift = 200;
          break;
        case 37:
          shift = 75;
          break;
        case 38:
          shift = 42;
          break;
        case 39:
          shift = 218;
          break;
        case 40:
          shift = 156;
          break;
        case 41:
          shift = 234;
          break;
        case 42:
          shift = 46;
          break;
        case 43:
          shift = 162;
          break;
        case 44:
          shift = 159;
          break;
        case 45:
          shift = 108;
          break;
        case 46:
          shift = 100;
          break;
        case 47:
          shift = 15;
          break;
        case 48:
          shift = 68;
          break;
        case 49:
          shift = 215;
          break;
        case 50:
          shift = 84;
          break;
        case 51:
          shift = 217;
          break;
        case 52:
          shift = 111;
          break;
        case 53:
          shift = 253;
          break;
        case 54:
          shift = 250;
          break;
        case 55:
          shift = 8;
          break;
        case 56:
          shift = 210;
          break;
        case 57:
          shift = 118;
          break;
        case 58:
          shift = 57;
          break;
        case 59:
          shift = 145;
          break;
        case 60:
          shift = 186;
          break;
        case 61:
          shift = 243;
          break;
        case 62:
          shift = 12;
          break;
        case 63:
          shift = 166;
          break;
        case 64:
          shift = 70;
          break;
        case 65:
          shift = 39;
          break;
        case 66:
          shift = 148;
          break;
        case 67:
          shift = 236;
          break;
        case 68:
          shift = 51;
          break;
        case 69:
          shift = 238;
          break;
        case 70:
          shift = 134;
          break;
        case 71:
          shift = 246;
          break;
        case 72:
          shift = 152;
          break;
        case 73:
          shift = 114;
          break;
        case 74:
          shift = 13;
          break;
        case 75:
          shift = 2;
          break;
        case 76:
          shift = 201;
          break;
        case 77:
          shift = 204;
          break;
        case 78:
          shift = 177;
          break;
        case 79:
          shift = 96;
          break;
        case 80:
          shift = 54;
          break;
        case 81:
          shift = 188;
          break;
        case 82:
          shift = 31;
          break;
        case 83:
          shift = 207;
          break;
        case 84:
          shift = 65;
          break;
        case 85:
          shift = 249;
          break;
        case 86:
          shift = 40;
          break;
        case 87:
          shift = 141;
          break;
        case 88:
          shift = 239;
          break;
        case 89:
          shift = 127;
          break;
        case 90:
          shift = 110;
          break;
        case 91:
          shift = 138;
          break;
        case 92:
          shift = 251;
          break;
        case 93:
          shift = 11;
          break;
        case 94:
          shift = 88;
          break;
        case 95:
          shift = 232;
          break;
        case 96:
          shift = 158;
          break;
        case 97:
          shift = 79;
          break;
        case 98:
          shift = 149;
          break;
        case 99:
          shift = 44;
          break;
        case 100:
          shift = 193;
          break;
        case 101:
          shift = 59;
          break;
        case 102:
          shift = 91;
          break;
        case 103:
          shift = 199;
          break;
        case 104:
          shift = 255;
          break;
        case 105:
          shift = 171;
          break;
        case 106:
          shift = 157;
          break;
        case 107:
          shift = 143;
          break;
        case 108:
          shift = 205;
          break;
        case 109:
          shift = 3;
          break;
        case 110:
          shift = 153;
          break;
        case 111:
          shift = 133;
          break;
        case 112:
          shift = 27;
          break;
        case 113:
          shift = 198;
          break;
        case 114:
          shift = 55;
          break;
        case 115:
          shift = 18;
          break;
        case 116:
          shift = 168;
          break;
        case 117:
          shift = 254;
          break;
        case 118:
          shift = 97;
          break;
        case 119:
          shift = 229;
          break;
        case 120:
          shift = 194;
          break;
        case 121:
          shift = 9;
          break;
        case 122:
          shift = 47;
          break;
        case 123:
          shift = 182;
          break;
        case 124:
          shift = 104;
          break;
        case 125:
          shift = 195;
          break;
        case 126:
          shift = 120;
          break;
        case 127:
          shift = 48;
          break;
        case 128:
          shift = 170;
          break;
        case 129:
          shift = 121;
          break;
        case 130:
          shift = 73;
          break;
        case 131:
          shift = 181;
          break;
        case 132:
          shift = 176;
          break;
        case 133:
          shift = 61;
          break;
        case 134:
          shift = 175;
          break;
        case 135:
          shift = 94;
          break;
        case 136:
          shift = 230;
          break;
        case 137:
          shift = 147;
          break;
        case 138:
          shift = 192;
          break;
        case 139:
          shift = 37;
          break;
        case 140:
          shift = 173;
          break;
        case 141:
          shift = 144;
          break;
        case 142:
          shift = 41;
          break;
        case 143:
          shift = 101;
          break;
        case 144:
          shift = 32;
          break;
        case 145:
          shift = 28;
          break;
        case 146:
          shift = 78;
          break;
        case 147:
          shift = 129;
          break;
        case 148:
          shift = 20;
          break;
        case 149:
          shift = 172;
          break;
        case 150:
          shift = 135;
          break;
        case 151:
          shift = 56;
          break;
        case 152:
          shift = 179;
          break;
        case 153:
          shift = 62;
          break;
        case 154:
          shift = 211;
          break;
        case 155:
          shift = 36;
          break;
        case 156:
          shift = 240;
          break;
        case 157:
          shift = 184;
          break;
        case 158:
          shift = 63;
          break;
        case 159:
          shift = 112;
          break;
        case 160:
          shift = 233;
          break;
        case 161:
          shift = 235;
          break;
        case 162:
          shift = 83;
          break;
        case 163:
          shift = 53;
          break;
        case 164:
          shift = 220;
          break;
        case 165:
          shift = 124;
          break;
        case 166:
          shift = 109;
          break;
        case 167:
          shift = 72;
          break;
        case 168:
          shift = 107;
          break;
        case 169:
          shift = 106;
          break;
        case 170:
          shift = 242;
          break;
        case 171:
          shift = 10;
          break;
        case 172:
          shift = 102;
          break;
        case 173:
          shift = 212;
          break;
        case 174:
          shift = 80;
          break;
        case 175:
          shift = 252;
          break;
        case 176:
          shift = 197;
          break;
        case 177:
          shift = 151;
          break;
        case 178:
          shift = 178;
          break;
        case 179:
          shift = 19;
          break;
        case 180:
          shift = 95;
          break;
        case 181:
          shift = 219;
          break;
        case 182:
          shift = 30;
          break;
        case 183:
          shift = 206;
          break;
        case 184:
          shift = 29;
          break;
        case 185:
          shift = 216;
          break;
        case 186:
          shift = 52;
          break;
        case 187:
          shift = 122;
          break;
        case 188:
          shift = 25;
          break;
        case 189:
          shift = 244;
          break;
        case 190:
          shift = 183;
          break;
        case 191:
          shift = 213;
          break;
        case 192:
          shift = 45;
          break;
        case 193:
          shift = 202;
          break;
        case 194:
          shift = 132;
          break;
        case 195:
          shift = 34;
          break;
        case 196:
          shift = 77;
          break;
        case 197:
          shift = 245;
          break;
        case 198:
          shift = 227;
          break;
        case 199:
          shift = 16;
          break;
        case 200:
          shift = 71;
          break;
        case 201:
          shift = 160;
          break;
        case 202:
          shift = 208;
          break;
        case 203:
          shift = 35;
          break;
        case 204:
          shift = 21;
          break;
        case 205:
          shift = 180;
          break;
        case 206:
          shift = 7;
          break;
        case 207:
          shift = 223;
          break;
        case 208:
          shift = 125;
          break;
        case 209:
          shift = 89;
          break;
        case 210:
          shift = 1;
          break;
        case 211:
          shift = 86;
          break;
        case 212:
          shift = 99;
          break;
        case 213:
          shift = 6;
          break;
        case 214:
          shift = 174;
          break;
        case 215:
          shift = 116;
          break;
        case 216:
          shift = 64;
          break;
        case 217:
          shift = 43;
          break;
        case 218:
          shift = 139;
          break;
        case 219:
          shift = 50;
          break;
        case 220:
          shift = 224;
          break;
        case 221:
          shift = 146;
          break;
        case 222:
          shift = 4;
          break;
        case 223:
          shift = 131;
          break;
        case 224:
          shift = 155;
          break;
        case 225:
          shift = 126;
          break;
        case 226:
          shift = 187;
          break;
        case 227:
          shift = 85;
          break;
        case 228:
          shift = 248;
          break;
        case 229:
          shift = 81;
          break;
        case 230:
          shift = 241;
          break;
        case 231:
          shift = 92;
          break;
        case 232:
          shift = 196;
          break;
        case 233:
          shift = 69;
          break;
        case 234:
          shift = 58;
          break;
        case 235:
          shift = 5;
          break;
        case 236:
          shift = 0;
          break;
        case 237:
          shift = 67;
          break;
        case 238:
          shift = 189;
          break;
        case 239:
          shift = 33;
          break;
        case 240:
          shift = 226;
          break;
        case 241:
          shift = 74;
          break;
        case 242:
          shift = 190;
          break;
        case 243:
          shift = 128;
          break;
        case 244:
          shift = 167;
          break;
        case 245:
          shift = 49;
          break;
        case 246:
          shift = 17;
          break;
        case 247:
          shift = 26;
          break;
        case 248:
          shift = 87;
          break;
        case 249:
          shift = 209;
          break;
        case 250:
          shift = 130;
          break;
        case 251:
          shift = 165;
          break;
        case 252:
          shift = 237;
          break;
        case 253:
          shift = 23;
          break;
        case 254:
          shift = 22;
          break;
        default:
          shift = 123;
          break;
      }
      int offset = shift;
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
