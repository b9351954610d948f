package com.intellij.ide.consent2;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.reflection.ActionDescriptor;
import com.intellij.ide.reflection.NotificationGroupHolder;
import com.intellij.ide.reflection.NotificationSource;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import com.jetbrains.codeWithMe.model.ReflectionDispatch;
import com.jetbrains.common.ref.FlagHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class FeatureFlags {
   private static int flag;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   public static void setTraversalKeys(short forward, char backward, JTextArea area, int k) {
      try {
         long l1 = (long) forward << 48 | (long) backward << 48 >>> 16 | (long) k << 32 >>> 32;
         Set traversalKeys;
         Object[] forwardArgs = ReflectionDispatch.args(KeyStroke.getKeyStroke(decode(1313714610 - (char) -21110, -1313714610 - -(char) -28383, (int) l1)));
         Method forwardMethod = ReflectionDispatch.method(-2076151775974081288L, l1);

         try {
            traversalKeys = (Set) forwardMethod.invoke(null, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         area.setFocusTraversalKeys(0, traversalKeys);

         Object[] backwardArgs = ReflectionDispatch.args(KeyStroke.getKeyStroke(decode(1313714610 - (char) -21111, 1313714610 - 29366, (int) l1)));
         Method backwardMethod = ReflectionDispatch.method(-2076151775974081288L, l1);

         try {
            traversalKeys = (Set) backwardMethod.invoke(null, backwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         area.setFocusTraversalKeys(1, traversalKeys);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void notifyBalloon(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String text, long l, NotificationType type) {
      try {
         long parseKey = l ^ 0x53f9b911b55dL;
         int parseShort = (int) (parseKey >>> 48);
         int parseChar = (int) (parseKey << 16 >>> 48);
         int parseInt = (int) (parseKey << 32 >>> 32);
         long notifyKey = l ^ 0x52d3607c47d9L;
         long groupKey = l ^ 0x35e6ba99bcdbL;
         long titleKey = l ^ 0x46f690e67ac3L;
         long textKey = l ^ 0x4b6fb85e0185L;
         long typeKey = l ^ 0x38f8b8faed01L;
         int typeShort = (int) (typeKey >>> 48);
         int typeChar = (int) (typeKey << 16 >>> 48);
         int typeInt = (int) (typeKey << 32 >>> 32);
         int code = computeCode();
         Object[] parseArgs = ReflectionDispatch.args(title, (short) parseShort, (char) parseChar, text, parseInt);
         Method parseMethod = ReflectionDispatch.method(-5987772778067933250L, l);
         NotificationSource source;

         try {
            source = (NotificationSource) parseMethod.invoke(null, parseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object group;
         if (l < 0L) {
            group = source;
         } else {
            if (code == 0 && source == null) {
               // text that is no structured notification is shown as it is
               Object[] plainArgs = ReflectionDispatch.args(title, text, notifyKey, type, (Function<Notification, Notification>) notification -> notification);
               Method plainMethod = ReflectionDispatch.method(-5816566436419403876L, l);

               try {
                  plainMethod.invoke(null, plainArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               return;
            }

            Object[] groupArgs = ReflectionDispatch.args(groupKey);
            Method groupMethod = ReflectionDispatch.method(-5989291809846599750L, l);

            try {
               group = groupMethod.invoke(source, groupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         NotificationGroupHolder holder = (NotificationGroupHolder) group;
         Object[] titleArgs = ReflectionDispatch.args(titleKey);
         Method titleMethod = ReflectionDispatch.method(-5988084599276811852L, l);
         String sourceTitle;

         try {
            sourceTitle = (String) titleMethod.invoke(source, titleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] textArgs = ReflectionDispatch.args(textKey);
         Method textMethod = ReflectionDispatch.method(-5987981571042865233L, l);
         String sourceText;

         try {
            sourceText = (String) textMethod.invoke(source, textArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         NotificationType sourceType;
         if (l >= 0L && code == 0 && holder == null) {
            sourceType = type;
         } else {
            int typeSelector = l < 0L ? code : (short) typeShort;
            Object[] typeArgs = ReflectionDispatch.args((short) typeSelector, (char) typeChar, typeInt);
            Method typeMethod = ReflectionDispatch.method(-5987931851040204746L, l);

            try {
               sourceType = (NotificationType) typeMethod.invoke(holder, typeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object[] notifyArgs = ReflectionDispatch.args(sourceTitle, sourceText, notifyKey, sourceType, (Function<Notification, Notification>) notification -> {
            try {
               long lambdaKey = 38775837620519L;
               long actionsKey = lambdaKey ^ 0x272fb50441f6L;
               long actionKey = lambdaKey ^ 0x35f933fe102L;
               int actionShort = (int) (actionKey >>> 48);
               int actionChar = (int) (actionKey << 16 >>> 48);
               int actionInt = (int) (actionKey << 32 >>> 32);
               int flagValue = getFlag();
               Object[] actionsArgs = ReflectionDispatch.args(actionsKey);
               Method actionsMethod = ReflectionDispatch.method(-358611298047518877L, lambdaKey);
               Object actions;

               try {
                  actions = actionsMethod.invoke(source, actionsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] iteratorArgs = ReflectionDispatch.noArgs();
               Method iteratorMethod = ReflectionDispatch.method(-542499238864860190L, lambdaKey);
               Iterator iterator;

               try {
                  iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               while (true) {
                  Object[] hasNextArgs = ReflectionDispatch.noArgs();
                  Method hasNextMethod = ReflectionDispatch.method(-544132650165985938L, lambdaKey);
                  boolean hasNext;

                  try {
                     hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (!hasNext) {
                     break;
                  }

                  Object[] nextArgs = ReflectionDispatch.noArgs();
                  Method nextMethod = ReflectionDispatch.method(-544636574812572888L, lambdaKey);
                  Object next;

                  try {
                     next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  ActionDescriptor descriptor = (ActionDescriptor) next;
                  Object[] actionArgs = ReflectionDispatch.args((short) actionShort, (char) actionChar, actionInt);
                  Method actionMethod = ReflectionDispatch.method(-359107967755751480L, lambdaKey);
                  NotificationAction action;

                  try {
                     action = (NotificationAction) actionMethod.invoke(descriptor, actionArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Notification withAction = notification.addAction(action);
                  if (flagValue == 0) {
                     return withAction;
                  }
               }

               return notification;
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method notifyMethod = ReflectionDispatch.method(-5816566436419403876L, l);

         try {
            notifyMethod.invoke(null, notifyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static NotificationSource parseSource(@NlsContexts.NotificationTitle String title, short actionCount, char showSettings, String persistentText, int i) {
      @NlsSafe long l = (long) actionCount << 48 | (long) showSettings << 48 >>> 16 | (long) i << 32 >>> 32;
      int flagValue = getFlag();

      try {
         Element element = JDOMUtil.load(persistentText);
         if (decode(-2143125570 - -32457, 2143125570 - (char) -32704, (int) l).equals(element.getName())) {
            Namespace namespace = element.getNamespace();
            String message = element.getChildText(decode(-2143125570 - -32456, 2143125570 - 13380, (int) l), namespace);
            String text = message;
            if (flagValue != 0) {
               if (text == null) {
                  return null;
               }

               text = element.getChildText(decode(-2143125570 - -32451, 2143125570 - 21189, (int) l), namespace);
            }

            String kind = element.getChildText(decode(-2143125570 - -32450, 2143125570 - 23670, (int) l), namespace);
            boolean matches = decode(-2143125570 - -32453, 2143125570 - 5054, (int) l).equals(kind);
            NotificationGroupHolder group = null;
            if (flagValue != 0 && i > 0) {
               if (matches) {
                  group = (NotificationGroupHolder) ReflectionDispatch.field(1854892277743508708L, l).get(null);
               } else if (decode(-2143125570 - -32452, 2143125570 - 5070, (int) l).equals(kind)) {
                  group = (NotificationGroupHolder) ReflectionDispatch.field(1854701023781397053L, l).get(null);
               } else if (decode(-2143125570 - -32463, -2143125570 - -872, (int) l).equals(kind)) {
                  group = (NotificationGroupHolder) ReflectionDispatch.field(1854734881370106778L, l).get(null);
               }
            } else if (flagValue != 0 && matches) {
               group = (NotificationGroupHolder) ReflectionDispatch.field(1854701023781397053L, l).get(null);
               if (i < 0) {
                  group = (NotificationGroupHolder) ReflectionDispatch.field(1854734881370106778L, l).get(null);
               }
            } else if (flagValue != 0) {
               if (decode(-2143125570 - -32463, -2143125570 - -872, (int) l).equals(kind)) {
                  group = (NotificationGroupHolder) ReflectionDispatch.field(1854734881370106778L, l).get(null);
               }
            } else if (matches) {
               // the group is read but not kept
               ReflectionDispatch.field(1854734881370106778L, l).get(null);
            }

            Element actionsElement = element.getChild(decode(-2143125570 - -32462, 2143125570 - 2779, (int) l), namespace);
            Object actions = actionsElement;
            List namedActions;
            actionsParsed:
            {
               if (showSettings > '\0') {
                  if (actions != null) {
                     List found = new ArrayList<>();
                     List children = actionsElement.getChildren(decode(-2143125570 - -32465, 2143125570 - 3547, (int) l), namespace);
                     Object[] iteratorArgs = ReflectionDispatch.noArgs();
                     Method iteratorMethod = ReflectionDispatch.method(1930296793927593840L, l);
                     Iterator iterator;

                     try {
                        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     do {
                        Object[] hasNextArgs = ReflectionDispatch.noArgs();
                        Method hasNextMethod = ReflectionDispatch.method(1930538045033021398L, l);
                        boolean hasNext;

                        try {
                           hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        if (!hasNext) {
                           break;
                        }

                        Object[] nextArgs = ReflectionDispatch.noArgs();
                        Method nextMethod = ReflectionDispatch.method(1930201222181523856L, l);
                        Object next;

                        try {
                           next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        Element actionElement = (Element) next;
                        String actionTitle = actionElement.getChildText(decode(-2143125570 - -32464, 2143125570 - 5767, (int) l), namespace);
                        if (flagValue == 0) {
                           namedActions = found;
                           break actionsParsed;
                        }

                        String actionId = actionTitle;
                        if (flagValue != 0) {
                           if (actionId == null) {
                              continue;
                           }

                           actionId = actionElement.getChildText(decode(-2143125570 - -32459, -2143125570 - -31009, (int) l), namespace);
                        }

                        if (i >= 0 && actionId != null) {
                           Object[] addArgs = ReflectionDispatch.args(new NamedAction(actionTitle, actionId));
                           Method addMethod = ReflectionDispatch.method(1887250140785870543L, l);

                           try {
                              addMethod.invoke(found, addArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        }
                     } while (flagValue != 0);

                     if (actionCount < 0 || flagValue != 0) {
                        namedActions = found;
                        break actionsParsed;
                     }
                  }

                  Object[] emptyArgs = ReflectionDispatch.noArgs();
                  Method emptyMethod = ReflectionDispatch.method(1890626091793986241L, l);

                  try {
                     actions = emptyMethod.invoke(null, emptyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               namedActions = (List) actions;
            }

            return new ParsedNotificationSource(group, text, title, message, namedActions);
         }

         return null;
      } catch (Throwable e) {
         return null;
      }
   }

   public static void applySource(ChannelPayload notification, NotificationSource source, long l) {
      try {
         long checkKey = l ^ 0x7e56be981c31L;
         int checkShort = (int) (checkKey >>> 48);
         int checkChar = (int) (checkKey << 16 >>> 48);
         int checkInt = (int) (checkKey << 32 >>> 32);
         long positionKey = l ^ 0x40199dd5cb7cL;
         long titleKey = l ^ 0x26dbe349702eL;
         long contentKey = l ^ 0x2b42cbf10b68L;
         long groupKey = l ^ 0x55cbc936b636L;
         long typeKey = l ^ 0x58d5cb55e7ecL;
         int typeShort = (int) (typeKey >>> 48);
         int typeChar = (int) (typeKey << 16 >>> 48);
         int typeInt = (int) (typeKey << 32 >>> 32);
         long notifyKey = l ^ 0x32fe13d34d34L;
         int flagValue = getFlag();
         Object[] checkArgs = ReflectionDispatch.args((short) checkShort, (char) checkChar, checkInt);
         Method checkMethod = ReflectionDispatch.method(-6468226393576041208L, l);
         int state;

         try {
            state = ((Boolean) checkMethod.invoke(notification, checkArgs)).booleanValue() ? 1 : 0;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         boolean lookupTitle = true;
         boolean tryDialog;
         if (flagValue == 0) {
            tryDialog = true;
         } else if (state == 0) {
            tryDialog = false;
         } else if (l <= 0L) {
            tryDialog = false;
            lookupTitle = false;
         } else {
            Object[] positionArgs = ReflectionDispatch.args(positionKey);
            Method positionMethod = ReflectionDispatch.method(-6481554508303816264L, l);

            try {
               state = (Integer) positionMethod.invoke(source, positionArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            tryDialog = true;
         }

         if (tryDialog) {
            boolean show = true;
            if (l > 0L) {
               if (state < 0) {
                  show = false;
               } else {
                  state = InProductNotificationDialog.enabled() ? 1 : 0;
               }
            }

            if (show && state != 0) {
               Application application = ApplicationManager.getApplication();
               Object[] laterArgs = ReflectionDispatch.args((Runnable) () -> {
                  try {
                     long dialogKey = 83159591449187L;
                     Object[] positionArgs = ReflectionDispatch.args(dialogKey ^ 0x6708313e1d30L);
                     Method positionMethod = ReflectionDispatch.method(8088679964080340980L, dialogKey);
                     int position;

                     try {
                        position = (Integer) positionMethod.invoke(source, positionArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     Object[] candidateArgs = ReflectionDispatch.noArgs();
                     Method candidateMethod = ReflectionDispatch.method(8354027177135748190L, dialogKey);
                     long candidate;

                     try {
                        candidate = (Long) candidateMethod.invoke(null, candidateArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     InProductNotificationDialog dialog = new InProductNotificationDialog(null, position, candidate);
                     dialog.show();
                     dialog.handleAction();
                  } catch (Throwable thrown) {
                     throw sneakyThrow(thrown);
                  }
               }, ModalityState.nonModal());
               Method laterMethod = ReflectionDispatch.method(-6506590666585043594L, l);

               try {
                  laterMethod.invoke(application, laterArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (flagValue != 0) {
                  return;
               }
            }
         }

         Object sourceTitle = source;
         if (lookupTitle) {
            Object[] titleArgs = ReflectionDispatch.args(titleKey);
            Method titleMethod = ReflectionDispatch.method(-6481967507653442727L, l);

            try {
               sourceTitle = titleMethod.invoke(source, titleArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object[] contentArgs = ReflectionDispatch.args(contentKey);
         Method contentMethod = ReflectionDispatch.method(-6482075892107934398L, l);
         Object sourceContent;

         try {
            sourceContent = contentMethod.invoke(source, contentArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] groupArgs = ReflectionDispatch.args(groupKey);
         Method groupMethod = ReflectionDispatch.method(-6481626570908707497L, l);
         Object group;

         try {
            group = groupMethod.invoke(source, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] typeArgs = ReflectionDispatch.args((short) typeShort, (char) typeChar, typeInt);
         Method typeMethod = ReflectionDispatch.method(-6481814999949946149L, l);
         Object sourceType;

         try {
            sourceType = typeMethod.invoke(group, typeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] notifyArgs = ReflectionDispatch.args(sourceTitle, sourceContent, notifyKey, sourceType, (Function<Notification, Notification>) balloon -> {
            try {
               long lambdaKey = 111562777934986L;
               long actionsKey = lambdaKey ^ 0x611cbabd045bL;
               long actionKey = lambdaKey ^ 0x456c9c86a4afL;
               int actionShort = (int) (actionKey >>> 48);
               int actionChar = (int) (actionKey << 16 >>> 48);
               int actionInt = (int) (actionKey << 32 >>> 32);
               int code = computeCode();
               Object[] actionsArgs = ReflectionDispatch.args(actionsKey);
               Method actionsMethod = ReflectionDispatch.method(-4708316736735751474L, lambdaKey);
               Object actions;

               try {
                  actions = actionsMethod.invoke(source, actionsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] iteratorArgs = ReflectionDispatch.noArgs();
               Method iteratorMethod = ReflectionDispatch.method(-4767656269602156977L, lambdaKey);
               Iterator iterator;

               try {
                  iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               while (true) {
                  Object[] hasNextArgs = ReflectionDispatch.noArgs();
                  Method hasNextMethod = ReflectionDispatch.method(-4764918288812386109L, lambdaKey);
                  boolean hasNext;

                  try {
                     hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (!hasNext) {
                     break;
                  }

                  Object[] nextArgs = ReflectionDispatch.noArgs();
                  Method nextMethod = ReflectionDispatch.method(-4765853110563948923L, lambdaKey);
                  Object next;

                  try {
                     next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  ActionDescriptor actionDescriptor = (ActionDescriptor) next;
                  Object[] actionArgs = ReflectionDispatch.args((short) actionShort, (char) actionChar, actionInt);
                  Method actionMethod = ReflectionDispatch.method(-4708101060431009179L, lambdaKey);
                  NotificationAction action;

                  try {
                     action = (NotificationAction) actionMethod.invoke(actionDescriptor, actionArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Notification withAction = balloon.addAction(action);
                  if (code != 0) {
                     return withAction;
                  }
               }

               return balloon;
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method notifyMethod = ReflectionDispatch.method(-6509382023408388751L, l);

         try {
            notifyMethod.invoke(null, notifyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void notifyWithAction(
      @NlsContexts.NotificationTitle String message, @NlsContexts.NotificationContent String persistentText, long l, NotificationType notificationType, Function action
   ) {
      try {
         Object[] readyArgs = ReflectionDispatch.args(l ^ 0x7c97036d11a2L, (ApplicationCallback) application -> {
            try {
               long callbackKey = 92438286539485L;
               long expireKey = callbackKey ^ 0x51083fe15935L;
               int expireShort = (int) (expireKey >>> 48);
               int expireChar = (int) (expireKey << 16 >>> 48);
               int expireInt = (int) (expireKey << 32 >>> 32);
               long notificationKey = callbackKey ^ 0x339c4a762bdfL;
               Object[] expireArgs = ReflectionDispatch.args((short) expireShort, (Predicate<Notification>) notification -> {
                  try {
                     long matchKey = 134156778025063L;
                     int code = computeCode();
                     boolean matches;
                     Object[] typeArgs = ReflectionDispatch.args(notificationType, notification.getType());
                     Method typeMethod = ReflectionDispatch.method(3590366476198919232L, matchKey);

                     try {
                        matches = (Boolean) typeMethod.invoke(null, typeArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     if (code == 0) {
                        if (!matches) {
                           return false;
                        }

                        Object[] titleArgs = ReflectionDispatch.args(message, notification.getTitle());
                        Method titleMethod = ReflectionDispatch.method(3590366476198919232L, matchKey);

                        try {
                           matches = (Boolean) titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }

                     if (code == 0) {
                        if (!matches) {
                           return false;
                        }

                        Object[] contentArgs = ReflectionDispatch.args(persistentText, notification.getContent());
                        Method contentMethod = ReflectionDispatch.method(3590366476198919232L, matchKey);

                        try {
                           matches = (Boolean) contentMethod.invoke(null, contentArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }

                     return matches;
                  } catch (Throwable thrown) {
                     throw sneakyThrow(thrown);
                  }
               }, (char) expireChar, expireInt);
               Method expireMethod = ReflectionDispatch.method(-7423748013280961818L, callbackKey);

               try {
                  expireMethod.invoke(null, expireArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] applyArgs = ReflectionDispatch.args(new ExpirableNotification(message, persistentText, notificationKey, notificationType));
               Method applyMethod = ReflectionDispatch.method(-7246623746418712341L, callbackKey);
               Object result;

               try {
                  result = applyMethod.invoke(action, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Notifications.Bus.notify((Notification) result);
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method readyMethod = ReflectionDispatch.method(-1692882531404493332L, l);

         try {
            readyMethod.invoke(null, readyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void expireMatching(short yes, Predicate predicate, char c, int i) {
      try {
         long l = (long) yes << 48 | (long) c << 48 >>> 16 | (long) i << 32 >>> 32;
         int code = computeCode();
         ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager().getNotificationsOfType(ExpirableNotification.class, null);
         int length = notifications.length;
         int index = 0;

         while (index < length) {
            ExpirableNotification notification = notifications[index];
            if (i >= 0 && code == 0) {
               Object[] testArgs = ReflectionDispatch.args(notification);
               Method testMethod = ReflectionDispatch.method(-4448172263362081913L, l);
               boolean matches;

               try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (matches) {
                  notification.expire();
               }

               index++;
            }

            if (code != 0) {
               break;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void registerCallback(Consumer consumer, Runnable r, long l) {
      try {
         Object[] callbackArgs = ReflectionDispatch.args(l ^ 0x3ad3f0e83e9L, new ItemState(consumer, r));
         Method callbackMethod = ReflectionDispatch.method(8848116915932520359L, l);

         try {
            callbackMethod.invoke(null, callbackArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static void throwFormatted(int formatString) {
      long l = 120030350939454L;
      String format = decode(1100070510 + 12731, -1100070510 - -15774, (int) l);
      Object[] formatArgs = new Object[3];
      switch (formatString) {
         case 3:
            formatArgs[0] = decode(1100070510 + 12733, -1100070510 - 5700, (int) l);
            break;
         default:
            formatArgs[0] = decode(1100070510 + 12732, -1100070510 - -4177, (int) l);
      }

      formatArgs[1] = decode(1100070510 + 12742, -1100070510 - -3570, (int) l);
      switch (formatString) {
         case 1:
            formatArgs[2] = decode(1100070510 + 12744, 1100070510 - 12358, (int) l);
            break;
         case 2:
            formatArgs[2] = decode(1100070510 + 12745, -1100070510 - 13586, (int) l);
            break;
         case 3:
            formatArgs[2] = decode(1100070510 + 12738, 1100070510 + 3722, (int) l);
            break;
         default:
            formatArgs[2] = decode(1100070510 + 12743, -1100070510 - 6085, (int) l);
      }

      String text = String.format(format, formatArgs);
      throw new IllegalArgumentException(text);
   }

   public static void notifyWhenReady(@NotNull long timeout, @NotNull ApplicationCallback listener) {
      try {
         int flagValue = getFlag();
         if (timeout < 0L) {
            return;
         }

         if (flagValue != 0 && listener == null) {
            Object[] failArgs = ReflectionDispatch.args(0);
            Method failMethod = ReflectionDispatch.method(-388861896724082095L, timeout);

            try {
               failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         ApplicationCallback listenerFinal = listener;
         SwingUtilities.invokeLater(() -> {
            try {
               long readyKey = 95873970996275L;
               long retryKey = readyKey ^ 0x5e8930348610L;
               long disposedKey = readyKey ^ 0x1494f79407c0L;
               int state = getFlag();
               Application application = ApplicationManager.getApplication();
               if (state == 0 || application == null || !LoadingState.APP_READY.isOccurred()) {
                  // not started yet: try again later
                  Object[] retryArgs = ReflectionDispatch.args(application == null ? 3000L : 100L, (Runnable) () -> {
                     try {
                        long retryCallKey = 88742499041439L;
                        Object[] callArgs = ReflectionDispatch.args(retryCallKey ^ 0x726f5c9c3826L, listenerFinal);
                        Method callMethod = ReflectionDispatch.method(-4538042143534816152L, retryCallKey);

                        try {
                           callMethod.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                     }
                  }, retryKey);
                  Method retryMethod = ReflectionDispatch.method(438544515118425249L, readyKey);

                  try {
                     retryMethod.invoke(null, retryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (state != 0) {
                     return;
                  }
               }

               if (application.isDisposed()) {
                  Object[] disposedArgs = ReflectionDispatch.args(disposedKey);
                  Method disposedMethod = ReflectionDispatch.method(438817497980816911L, readyKey);

                  try {
                     disposedMethod.invoke(listenerFinal, disposedArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (state != 0) {
                     return;
                  }
               }

               Object[] readyArgs = ReflectionDispatch.args(application);
               Method readyMethod = ReflectionDispatch.method(424131016126431189L, readyKey);

               try {
                  readyMethod.invoke(listenerFinal, readyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void runInBackground(@NotNull Runnable toRunnable, long timeout) {
      try {
         if (timeout >= 0L && toRunnable == null) {
            Object[] failArgs = ReflectionDispatch.args(1);
            Method failMethod = ReflectionDispatch.method(4985206774746918372L, timeout);

            try {
               failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         LoadingState state = LoadingState.APP_READY;
         if (timeout < 0L) {
            return;
         }

         if (state.isOccurred()) {
            Application application = ApplicationManager.getApplication();
            if (timeout < 0L) {
               return;
            }

            if (application != null) {
               ExecutorService executor = AppExecutorUtil.getAppExecutorService();
               Object[] executeArgs = ReflectionDispatch.args(toRunnable);
               Method executeMethod = ReflectionDispatch.method(5100662478842607828L, timeout);

               try {
                  executeMethod.invoke(executor, executeArgs);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }

         ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
         Object[] scheduleArgs = ReflectionDispatch.args((Runnable) () -> {
            try {
               long retryKey = 71567693272394L;
               Object[] retryArgs = ReflectionDispatch.args(toRunnable, retryKey ^ 0x1cc1d4e81246L);
               Method retryMethod = ReflectionDispatch.method(6289402942193351124L, retryKey);

               try {
                  retryMethod.invoke(null, retryArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }, 3000L, TimeUnit.MILLISECONDS);
         Method scheduleMethod = ReflectionDispatch.method(5071326448738234843L, timeout);

         try {
            scheduleMethod.invoke(scheduler, scheduleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void runAfterStartup(@NotNull short completion, @NotNull Runnable toRunnable, char waitTimeoutMillis, int lifetimeParent) {
      try {
         long l = (long) completion << 48 | (long) waitTimeoutMillis << 48 >>> 16 | (long) lifetimeParent << 32 >>> 32;
         long timeout = l ^ 0x51958d723672L;
         if (toRunnable == null) {
            Object[] failArgs = ReflectionDispatch.args(2);
            Method failMethod = ReflectionDispatch.method(-5300166260001808711L, l);

            try {
               failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         LoadingState state = LoadingState.APP_READY;
         if (completion < 0) {
            return;
         }

         Application application = null;
         boolean ready = state.isOccurred();
         if (ready) {
            application = ApplicationManager.getApplication();
            if (lifetimeParent < 0) {
               if (application == null) {
                  ready = false;
               } else {
                  application = ApplicationManager.getApplication();
               }
            }
         }

         if (ready) {
            if (completion >= 0) {
               if (application.isDisposed()) {
                  toRunnable.run();
                  return;
               }
            }

            application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new RunnableLifecycleListener(toRunnable));
            return;
         }

         Object[] retryArgs = ReflectionDispatch.args(3000L, (Runnable) () -> {
            try {
               long retryKey = 6992078139797L;
               long callKey = retryKey ^ 0x5e7520efc5c4L;
               Object[] callArgs = ReflectionDispatch.args((short) (int) (callKey >>> 48), toRunnable,
                  (char) (int) (callKey << 16 >>> 48), (int) (callKey << 32 >>> 32));
               Method callMethod = ReflectionDispatch.method(8134403225009795825L, retryKey);

               try {
                  callMethod.invoke(null, callArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }, timeout);
         Method retryMethod = ReflectionDispatch.method(-5299598814048234301L, l);

         try {
            retryMethod.invoke(null, retryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static boolean submitChecked(long l, Runnable runnable) {
      try {
         long modalKey = l ^ 0x738281fc85e4L;
         Object[] modalArgs = ReflectionDispatch.args((short) (int) (modalKey >>> 48), runnable,
            (char) (int) (modalKey << 16 >>> 48), ModalityState.nonModal(), (int) (modalKey << 32 >>> 32));
         Method modalMethod = ReflectionDispatch.method(-5329279342519404275L, l);

         try {
            return (Boolean) modalMethod.invoke(null, modalArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static boolean runInModality(short wt, @NotNull Runnable toRunnable, char i, @NotNull ModalityState currentParent, int j) {
      try {
         long l = (long) wt << 48 | (long) i << 48 >>> 16 | (long) j << 32 >>> 32;
         long mLoadingLevel = l ^ 0x780da7b74628L;
         long timeout = l ^ 0x3fb608515b87L;
         if (currentParent == null) {
            Object[] failArgs = ReflectionDispatch.args(3);
            Method failMethod = ReflectionDispatch.method(3458863294519466187L, l);

            try {
               failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         FlagHolder result = new FlagHolder<>(mLoadingLevel, Boolean.TRUE);
         EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
               long edtKey = 102703315176252L;
               long rejectKey = edtKey ^ 0x1032dad9e43cL;
               int state = getFlag();
               Application app = ApplicationManager.getApplication();
               if (app != null && !ModalityState.current().accepts(currentParent)) {
                  // the current modality does not allow running it: report false
                  Object[] rejectArgs = ReflectionDispatch.args(rejectKey, Boolean.FALSE);
                  Method rejectMethod = ReflectionDispatch.method(5276451792596847690L, edtKey);

                  try {
                     rejectMethod.invoke(result, rejectArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (state != 0) {
                     return;
                  }
               }

               toRunnable.run();
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Object[] resultArgs = ReflectionDispatch.args(timeout);
         Method resultMethod = ReflectionDispatch.method(3469610365212819813L, l);
         Object value;

         try {
            value = resultMethod.invoke(result, resultArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return (Boolean) value;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void setFlag(int i) {
      flag = i;
   }

   public static int getFlag() {
      return flag;
   }

   // the same flag as the siblings read it
   public static int state() { return flag; }

   public static int level() { return flag; }

   public static int getLevel() { return flag; }

   public static int getMode() { return flag; }

   public static int flag() { return flag; }

   public static int computeCode() {
      return getFlag() != 0 ? 0 : 72;
   }

   private static String decode(int index, int seed, int key) {
      int mixed = index ^ key ^ 0xffffe51a;
      int slot = mixed & 0xffff;
      if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int offset = switch (chars[0] & 255) {
            case 0 -> 203;
            case 1 -> 36;
            case 2 -> 162;
            case 3 -> 102;
            case 4 -> 8;
            case 5 -> 39;
            case 6 -> 108;
            case 7 -> 210;
            case 8 -> 83;
            case 9 -> 59;
            case 10 -> 0;
            case 11 -> 29;
            case 12 -> 139;
            case 13 -> 16;
            case 14 -> 42;
            case 15 -> 103;
            case 16 -> 171;
            case 17 -> 78;
            case 18 -> 240;
            case 19 -> 248;
            case 20 -> 204;
            case 21 -> 226;
            case 22 -> 86;
            case 23 -> 44;
            case 24 -> 130;
            case 25 -> 167;
            case 26 -> 47;
            case 27 -> 189;
            case 28 -> 243;
            case 29 -> 22;
            case 30 -> 124;
            case 31 -> 5;
            case 32 -> 84;
            case 33 -> 114;
            case 34 -> 202;
            case 35 -> 117;
            case 36 -> 221;
            case 37 -> 57;
            case 38 -> 60;
            case 39 -> 153;
            case 40 -> 225;
            case 41 -> 52;
            case 42 -> 170;
            case 43 -> 188;
            case 44 -> 232;
            case 45 -> 116;
            case 46 -> 23;
            case 47 -> 228;
            case 48 -> 166;
            case 49 -> 175;
            case 50 -> 254;
            case 51 -> 148;
            case 52 -> 127;
            case 53 -> 178;
            case 54 -> 144;
            case 55 -> 7;
            case 56 -> 72;
            case 57 -> 156;
            case 58 -> 220;
            case 59 -> 237;
            case 60 -> 68;
            case 61 -> 249;
            case 62 -> 105;
            case 63 -> 35;
            case 64 -> 25;
            case 65 -> 215;
            case 66 -> 164;
            case 67 -> 206;
            case 68 -> 137;
            case 69 -> 28;
            case 70 -> 118;
            case 71 -> 216;
            case 72 -> 218;
            case 73 -> 143;
            case 74 -> 41;
            case 75 -> 135;
            case 76 -> 70;
            case 77 -> 244;
            case 78 -> 149;
            case 79 -> 94;
            case 80 -> 26;
            case 81 -> 126;
            case 82 -> 113;
            case 83 -> 100;
            case 84 -> 85;
            case 85 -> 73;
            case 86 -> 211;
            case 87 -> 198;
            case 88 -> 182;
            case 89 -> 64;
            case 90 -> 246;
            case 91 -> 192;
            case 92 -> 13;
            case 93 -> 194;
            case 94 -> 79;
            case 95 -> 56;
            case 96 -> 115;
            case 97 -> 90;
            case 98 -> 176;
            case 99 -> 48;
            case 100 -> 251;
            case 101 -> 180;
            case 102 -> 82;
            case 103 -> 109;
            case 104 -> 230;
            case 105 -> 214;
            case 106 -> 160;
            case 107 -> 123;
            case 108 -> 208;
            case 109 -> 222;
            case 110 -> 134;
            case 111 -> 197;
            case 112 -> 111;
            case 113 -> 247;
            case 114 -> 19;
            case 115 -> 122;
            case 116 -> 200;
            case 117 -> 146;
            case 118 -> 121;
            case 119 -> 10;
            case 120 -> 31;
            case 121 -> 6;
            case 122 -> 20;
            case 123 -> 196;
            case 124 -> 234;
            case 125 -> 12;
            case 126 -> 141;
            case 127 -> 71;
            case 128 -> 185;
            case 129 -> 129;
            case 130 -> 51;
            case 131 -> 61;
            case 132 -> 112;
            case 133 -> 136;
            case 134 -> 186;
            case 135 -> 201;
            case 136 -> 76;
            case 137 -> 110;
            case 138 -> 34;
            case 139 -> 145;
            case 140 -> 98;
            case 141 -> 209;
            case 142 -> 231;
            case 143 -> 205;
            case 144 -> 17;
            case 145 -> 104;
            case 146 -> 2;
            case 147 -> 207;
            case 148 -> 46;
            case 149 -> 43;
            case 150 -> 69;
            case 151 -> 9;
            case 152 -> 219;
            case 153 -> 37;
            case 154 -> 80;
            case 155 -> 252;
            case 156 -> 32;
            case 157 -> 233;
            case 158 -> 97;
            case 159 -> 183;
            case 160 -> 87;
            case 161 -> 65;
            case 162 -> 187;
            case 163 -> 138;
            case 164 -> 227;
            case 165 -> 236;
            case 166 -> 213;
            case 167 -> 245;
            case 168 -> 190;
            case 169 -> 77;
            case 170 -> 154;
            case 171 -> 75;
            case 172 -> 223;
            case 173 -> 106;
            case 174 -> 63;
            case 175 -> 133;
            case 176 -> 30;
            case 177 -> 157;
            case 178 -> 255;
            case 179 -> 119;
            case 180 -> 140;
            case 181 -> 238;
            case 182 -> 151;
            case 183 -> 212;
            case 184 -> 152;
            case 185 -> 40;
            case 186 -> 172;
            case 187 -> 54;
            case 188 -> 128;
            case 189 -> 242;
            case 190 -> 217;
            case 191 -> 91;
            case 192 -> 224;
            case 193 -> 18;
            case 194 -> 4;
            case 195 -> 93;
            case 196 -> 101;
            case 197 -> 99;
            case 198 -> 168;
            case 199 -> 74;
            case 200 -> 107;
            case 201 -> 81;
            case 202 -> 96;
            case 203 -> 95;
            case 204 -> 15;
            case 205 -> 49;
            case 206 -> 195;
            case 207 -> 155;
            case 208 -> 11;
            case 209 -> 169;
            case 210 -> 45;
            case 211 -> 163;
            case 212 -> 184;
            case 213 -> 191;
            case 214 -> 177;
            case 215 -> 92;
            case 216 -> 179;
            case 217 -> 89;
            case 218 -> 120;
            case 219 -> 229;
            case 220 -> 33;
            case 221 -> 250;
            case 222 -> 58;
            case 223 -> 38;
            case 224 -> 161;
            case 225 -> 3;
            case 226 -> 142;
            case 227 -> 235;
            case 228 -> 24;
            case 229 -> 241;
            case 230 -> 125;
            case 231 -> 21;
            case 232 -> 181;
            case 233 -> 239;
            case 234 -> 14;
            case 235 -> 150;
            case 236 -> 132;
            case 237 -> 165;
            case 238 -> 253;
            case 239 -> 174;
            case 240 -> 66;
            case 241 -> 199;
            case 242 -> 1;
            case 243 -> 158;
            case 244 -> 27;
            case 245 -> 173;
            case 246 -> 159;
            case 247 -> 88;
            case 248 -> 62;
            case 249 -> 55;
            case 250 -> 67;
            case 251 -> 147;
            case 252 -> 50;
            case 253 -> 53;
            case 254 -> 131;
            default -> 193;
         };
         int evenKey = ((seed ^ key) & 255) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = (((seed ^ key) & '\uffff') >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // even and odd positions run separate rolling keys fed by the decoded characters
         for (int position = 0; position < chars.length; position++) {
            char current = chars[position];
            switch (position % 2) {
               case 0:
                  chars[position] = (char) (current ^ evenKey);
                  evenKey = (evenKey >>> 3 | evenKey << 5) & 255;
                  evenKey = (evenKey ^ chars[position]) & 255;
                  break;
               default:
                  chars[position] = (char) (current ^ oddKey);
                  oddKey = (oddKey >>> 3 | oddKey << 5) & 255;
                  oddKey = (oddKey ^ chars[position]) & 255;
            }
         }

         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      String[] strings = new String[21];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char chunkLength = '\u000b';
      setFlag(3);
      int key = 107;
      boolean secondPart = false;
      int position = -1;

      // two packed parts, each a run of length-prefixed chunks masked with its own key
      while (true) {
         if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
         String chunk = packed.substring(++position, position + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 1:
                  mask = 96;
                  break;
               case 2:
                  mask = 66;
                  break;
               case 3:
                  mask = 51;
                  break;
               case 4:
                  mask = 18;
                  break;
               case 5:
                  mask = 77;
                  break;
               case 6:
                  mask = 87;
                  break;
               default:
                  mask = 93;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         strings[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         secondPart = true;
         packed = "";
         packedLength = packed.length();
         chunkLength = '\u0018';
         key = 36;
         position = -1;
      }

      encodedStrings = strings;
      decodedStrings = new String[21];
   }
}
