package com.intellij.ide.about;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.inproduct.SessionContext;
import com.intellij.ide.licensing.NotificationActionData;
import com.intellij.ide.licensing.NotificationCategory;
import com.intellij.ide.licensing.NotificationData;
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

import com.jetbrains.bean.cache.ResultHolder;
import app.reflect.MemberLookup;

import java.awt.KeyboardFocusManager;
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

// Calls go through ReflectionHelper: the ids select the member, the key checks the caller.
public final class NotificationUtil {
  private static SessionContext[] stateSlots;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[21];
    int count = 0;
    SessionContext[] initialStates = new SessionContext[1];
    String packed = "";
    int packedLength = "".length();
    setStates(initialStates);
    char chunkLength = '\u000b';
    int position = -1;
    int mask = 1;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // the first character is always decoded, even for an empty chunk
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 72;
            break;
          case 1:
            salt = 36;
            break;
          case 2:
            salt = 54;
            break;
          case 3:
            salt = 113;
            break;
          case 4:
            salt = 28;
            break;
          case 5:
            salt = 79;
            break;
          default:
            salt = 29;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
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
      packedLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      mask = 104;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
  }

  public static void setFocusTraversalKeys(long key, JTextArea textArea) {
    try {
      Object[] forwardArgs = MemberLookup.args(KeyStroke.getKeyStroke(decodeString(-2005239930 - -11595,
          2005239930 - 18539, (int) key)));
      Method forwardMethod = MemberLookup.getMethod(9142908856487009601L, key);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Object[] backwardArgs = MemberLookup.args(KeyStroke.getKeyStroke(decodeString(-2005239930 - -11594,
          -2005239930 - -28815, (int) key)));
      Method backwardMethod = MemberLookup.getMethod(9142908856487009601L, key);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void publishNotification(@NlsContexts.NotificationTitle long key,
    @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
    @NlsContexts.NotificationContent String content, NotificationType type) {
    try {
      long parseKey = key ^ 0x2483ab23a6e2L;
      int parseKeyHigh = (int) (parseKey >>> 48);
      int parseKeyMiddle = (int) (parseKey << 16 >>> 32);
      int parseKeyLow = (int) (parseKey << 48 >>> 48);
      long showKey = key ^ 0x2c5454c6dcc2L;
      long categoryKey = key ^ 0x1232ca66210eL;
      long titleKey = key ^ 0x46ad9bfb5477L;
      long contentKey = key ^ 0x7d5ca0c5fb8dL;
      long typeKey = key ^ 0x5b90633f60c7L;
      SessionContext[] states = getStates();
      Object[] parseArgs = MemberLookup.args((char) parseKeyHigh, parseKeyMiddle, title, (short) parseKeyLow,
          content);
      Method parseMethod = MemberLookup.getMethod(-3432200380795191200L, key);
      NotificationData data;
      try {
        data = (NotificationData) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] categoryArgs = states;
      if (key > 0L) {
        if (states != null && data == null) {
          // nothing could be parsed, so the given text is shown as it is
          Object[] plainArgs = MemberLookup.args(title, content, type, showKey,
              (Function<Notification, Notification>) notification -> notification);
          Method plainMethod = MemberLookup.getMethod(-3171074532840560580L, key);
          try {
            plainMethod.invoke(null, plainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        categoryArgs = MemberLookup.args(categoryKey);
      }
      Method categoryMethod = MemberLookup.getMethod(-3433814790872642302L, key);
      NotificationCategory category;
      try {
        category = (NotificationCategory) categoryMethod.invoke(data, categoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = MemberLookup.args(titleKey);
      Method titleMethod = MemberLookup.getMethod(-3431917810503516279L, key);
      String dataTitle;
      try {
        dataTitle = (String) titleMethod.invoke(data, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = MemberLookup.args(contentKey);
      Method contentMethod = MemberLookup.getMethod(-3432000013487332385L, key);
      String dataContent;
      try {
        dataContent = (String) contentMethod.invoke(data, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NotificationType notificationType;
      if (key >= 0L && states != null && category == null) {
        notificationType = type;
      } else {
        Object[] typeArgs = key < 0L ? states : MemberLookup.args(typeKey);
        Method typeMethod = MemberLookup.getMethod(-3431807219276822501L, key);
        try {
          notificationType = (NotificationType) typeMethod.invoke(category, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] showArgs = MemberLookup.args(dataTitle, dataContent, notificationType, showKey,
          (Function<Notification, Notification>) notification -> {
        try {
          long actionsKey = 126033668533499L;
          long listKey = actionsKey ^ 0x7fa098b7f87eL;
          long actionKey = actionsKey ^ 0x58d14d974cbfL;
          SessionContext[] lambdaStates = getStates();
          Object[] listArgs = MemberLookup.args(listKey);
          Method listMethod = MemberLookup.getMethod(-1235776276926027974L, actionsKey);
          Object actionList;
          try {
            actionList = listMethod.invoke(data, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = MemberLookup.emptyArgs();
          Method iteratorMethod = MemberLookup.getMethod(-1322652942261202084L, actionsKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actionList, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = MemberLookup.emptyArgs();
            Method hasNextMethod = MemberLookup.getMethod(-1319933893032520832L, actionsKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = MemberLookup.emptyArgs();
            Method nextMethod = MemberLookup.getMethod(-1320278487174044357L, actionsKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionData actionData = (NotificationActionData) next;
            Object[] actionArgs = MemberLookup.args(actionKey);
            Method actionMethod = MemberLookup.getMethod(-1236120001905969118L, actionsKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(actionData, actionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification updated = notification.addAction(action);
            if (lambdaStates == null) {
              return updated;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Method showMethod = MemberLookup.getMethod(-3171074532840560580L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static NotificationData parseNotification(@NlsContexts.NotificationTitle char keyHigh, int keyMiddle,
    @NlsContexts.NotificationTitle String title, short keyLow, String xml) {
    @NlsSafe long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    SessionContext[] states = getStates();
    try {
      Element root = JDOMUtil.load(xml);
      if (decodeString(1132313730 - 4056, -1132313730 - -7657, (int) key).equals(root.getName())) {
        Namespace namespace = root.getNamespace();
        String headerText = root.getChildText(decodeString(1132313730 - 4055, -1132313730 - 5076, (int) key), namespace);
        String bodyText = headerText;
        if (states != null) {
          if (headerText == null) {
            return null;
          }
          bodyText = root.getChildText(decodeString(1132313730 - 4054, 1132313730 + 1389, (int) key), namespace);
        }
        String categoryText = root.getChildText(decodeString(1132313730 - 4053, -1132313730 - 947, (int) key), namespace);
        NotificationCategory category = null;
        boolean matches = decodeString(1132313730 - 4052, -1132313730 - -14101, (int) key).equals(categoryText);
        if (states != null) {
          if (matches) {
            category = (NotificationCategory) MemberLookup.getField(8555673040695008008L, key).get(null);
          } else if (decodeString(1132313730 - 4051, -1132313730 - -3324, (int) key).equals(categoryText)) {
            category = (NotificationCategory) MemberLookup.getField(8555483729115875456L, key).get(null);
          } else if (decodeString(1132313730 - 4066, -1132313730 - -1467, (int) key).equals(categoryText)) {
            category = (NotificationCategory) MemberLookup.getField(8555517326084041047L, key).get(null);
          }
        } else if (matches) {
          // without session states the category is read but not kept
          category = (NotificationCategory) MemberLookup.getField(8555517326084041047L, key).get(null);
          category = null;
        }
        Element actionsElement = root.getChild(decodeString(1132313730 - 4065, 1132313730 + 9533, (int) key), namespace);
        Object actionsSource = actionsElement;
        List actions;
        resolved:
        {
          castSource:
          if (keyMiddle > 0) {
            if (actionsSource != null) {
              actions = new ArrayList<>();
              List children = actionsElement.getChildren(decodeString(1132313730 - 4064, -1132313730 - -9427, (int) key),
                  namespace);
              Object[] iteratorArgs = MemberLookup.emptyArgs();
              Method iteratorMethod = MemberLookup.getMethod(8489235965966488650L, key);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              while (true) {
                Object[] hasNextArgs = MemberLookup.emptyArgs();
                Method hasNextMethod = MemberLookup.getMethod(8488370444431576034L, key);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  actionsSource = states;
                  if (keyLow < 0) {
                    break castSource;
                  }
                  if (actionsSource != null) {
                    break resolved;
                  }
                  break;
                }
                Object[] nextArgs = MemberLookup.emptyArgs();
                Method nextMethod = MemberLookup.getMethod(8489132853029649753L, key);
                try {
                  actionsSource = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Element entry = (Element) actionsSource;
                String name = entry.getChildText(decodeString(1132313730 - 4063, 1132313730 + 4111, (int) key), namespace);
                if (states == null) {
                  break resolved;
                }
                if (name != null) {
                  String value = entry.getChildText(decodeString(1132313730 - 4062, 1132313730 + 14422, (int) key),
                      namespace);
                  if (keyLow >= 0 && value != null) {
                    Object[] addArgs = MemberLookup.args(new NamedValue(name, value));
                    Method addMethod = MemberLookup.getMethod(8446185924590130095L, key);
                    try {
                      addMethod.invoke(actions, addArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
              }
            }
            Object[] emptyArgs = MemberLookup.emptyArgs();
            Method emptyMethod = MemberLookup.getMethod(8447293217431045338L, key);
            try {
              actionsSource = emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          actions = (List) actionsSource;
        }
        return new ParsedNotification(category, bodyText, title, headerText, actions);
      }
      return null;
    } catch (Throwable t) {
      return null;
    }
  }

  public static void showInProductNotification(char keyHigh, int keyMiddle, ExceptionEvent event,
    NotificationData data, short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long eligibleKey = key ^ 0x682b09146f91L;
      long valueKey = key ^ 0x5444701a35bcL;
      long titleKey = key ^ 0x67186112fa76L;
      long contentKey = key ^ 0x5ce95a2c558cL;
      long categoryKey = key ^ 0x3387308f8f0fL;
      long typeKey = key ^ 0x7a2599d6cec6L;
      long showKey = key ^ 0xde1ae2f72c3L;
      SessionContext[] states = getStates();
      Object[] eligibleArgs = MemberLookup.args(eligibleKey);
      Method eligibleMethod = MemberLookup.getMethod(9108813843859051449L, key);
      int showValue;
      try {
        showValue = ((Boolean) eligibleMethod.invoke(event, eligibleArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      showDialog:
      {
        if (states != null) {
          if (showValue == 0) {
            break showDialog;
          }
          Object[] valueArgs = MemberLookup.args(valueKey);
          Method valueMethod = MemberLookup.getMethod(9104532339330937458L, key);
          try {
            showValue = (Integer) valueMethod.invoke(data, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (showValue < 0) {
          break showDialog;
        }
        showValue = InProductNotificationDialog.enabled() ? 1 : 0;
        if (showValue == 0) {
          break showDialog;
        }
        Application application = ApplicationManager.getApplication();
        Object[] invokeLaterArgs = MemberLookup.args((Runnable) () -> {
          try {
            long dialogKey = 27353884442723L;
            Object[] dialogValueArgs = MemberLookup.args(dialogKey ^ 0x23de4fc289a5L);
            Method dialogValueMethod = MemberLookup.getMethod(-4449349214631571861L, dialogKey);
            int dialogValue;
            try {
              dialogValue = (Integer) dialogValueMethod.invoke(data, dialogValueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] timeArgs = MemberLookup.emptyArgs();
            Method timeMethod = MemberLookup.getMethod(-4472314666604989309L, dialogKey);
            long time;
            try {
              time = (Long) timeMethod.invoke(null, timeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogValue, time);
            dialog.show();
            dialog.handleAction();
          } catch (Throwable t) {
            throw rethrowUnchecked(t);
          }
        }, ModalityState.nonModal());
        Method invokeLaterMethod = MemberLookup.getMethod(9072170171350336389L, key);
        try {
          invokeLaterMethod.invoke(application, invokeLaterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (states != null) {
          return;
        }
      }
      Object[] titleArgs = MemberLookup.args(titleKey);
      Method titleMethod = MemberLookup.getMethod(9105787354822496648L, key);
      Object titleValue;
      try {
        titleValue = titleMethod.invoke(data, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = MemberLookup.args(contentKey);
      Method contentMethod = MemberLookup.getMethod(9105776649073987038L, key);
      Object contentValue;
      try {
        contentValue = contentMethod.invoke(data, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] categoryArgs = MemberLookup.args(categoryKey);
      Method categoryMethod = MemberLookup.getMethod(9104451135382774531L, key);
      Object categoryValue;
      try {
        categoryValue = categoryMethod.invoke(data, categoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = MemberLookup.args(typeKey);
      Method typeMethod = MemberLookup.getMethod(9105966399042086426L, key);
      Object typeValue;
      try {
        typeValue = typeMethod.invoke(categoryValue, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = MemberLookup.args(titleValue, contentValue, typeValue, showKey,
          (Function<Notification, Notification>) notification -> {
        try {
          long actionsKey = 3204493027523L;
          long listKey = actionsKey ^ 0xfea02163c46L;
          long actionKey = actionsKey ^ 0x289bd7368887L;
          SessionContext[] lambdaStates = getStates();
          Object[] listArgs = MemberLookup.args(listKey);
          Method listMethod = MemberLookup.getMethod(3089984244875387650L, actionsKey);
          Object actionList;
          try {
            actionList = listMethod.invoke(data, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = MemberLookup.emptyArgs();
          Method iteratorMethod = MemberLookup.getMethod(2998428005724100452L, actionsKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actionList, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = MemberLookup.emptyArgs();
            Method hasNextMethod = MemberLookup.getMethod(2996819359993534392L, actionsKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = MemberLookup.emptyArgs();
            Method nextMethod = MemberLookup.getMethod(2996334097900986627L, actionsKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionData actionData = (NotificationActionData) next;
            Object[] actionArgs = MemberLookup.args(actionKey);
            Method actionMethod = MemberLookup.getMethod(3089499180574604314L, actionsKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(actionData, actionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification updated = notification.addAction(action);
            if (lambdaStates == null) {
              return updated;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Method showMethod = MemberLookup.getMethod(9079033882181469757L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title,
    @NlsContexts.NotificationContent String content, NotificationType type, long key, Function function) {
    try {
      Object[] readyArgs = MemberLookup.args(key ^ 0x3874fdd15089L, (ApplicationCallback) application -> {
        try {
          long notifyKey = 129418042827510L;
          long expireKey = notifyKey ^ 0x7dc2664d5f59L;
          long recordKey = notifyKey ^ 0x3330d84f9ddeL;
          int recordKeyHigh = (int) (recordKey >>> 48);
          int recordKeyMiddle = (int) (recordKey << 16 >>> 32);
          int recordKeyLow = (int) (recordKey << 48 >>> 48);
          // an equal notification that is still shown is expired first
          Object[] expireArgs = MemberLookup.args(expireKey, (Predicate<Notification>) notification -> {
            try {
              long equalsKey = 130830731343683L;
              SessionContext[] states = getStates();
              Object[] typeArgs = MemberLookup.args(type, notification.getType());
              Method typeMethod = MemberLookup.getMethod(8572462899029921925L, equalsKey);
              boolean matches;
              try {
                matches = (Boolean) typeMethod.invoke(null, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (states == null) {
                return matches;
              }
              if (!matches) {
                return false;
              }
              Object[] titleArgs = MemberLookup.args(title, notification.getTitle());
              Method titleMethod = MemberLookup.getMethod(8572462899029921925L, equalsKey);
              try {
                matches = (Boolean) titleMethod.invoke(null, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!matches) {
                return false;
              }
              Object[] contentArgs = MemberLookup.args(content, notification.getContent());
              Method contentMethod = MemberLookup.getMethod(8572462899029921925L, equalsKey);
              try {
                matches = (Boolean) contentMethod.invoke(null, contentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return matches;
            } catch (Throwable t) {
              throw rethrowUnchecked(t);
            }
          });
          Method expireMethod = MemberLookup.getMethod(6976779610015356368L, notifyKey);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] functionArgs = MemberLookup.args(new NotificationRecord(title, content, (char) recordKeyHigh,
              recordKeyMiddle, (short) recordKeyLow, type));
          Method functionMethod = MemberLookup.getMethod(7153358438942928494L, notifyKey);
          Object notification;
          try {
            notification = functionMethod.invoke(function, functionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) notification);
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Method readyMethod = MemberLookup.getMethod(1090865726947515088L, key);
      try {
        readyMethod.invoke(null, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void expireNotifications(long key, Predicate predicate) {
    try {
      SessionContext[] states = getStates();
      NotificationRecord[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(NotificationRecord.class, null);
      int length = notifications.length;
      int index = 0;
      while (index < length) {
        NotificationRecord notification = notifications[index];
        if (key > 0L && states != null) {
          Object[] testArgs = MemberLookup.args(notification);
          Method testMethod = MemberLookup.getMethod(4324557991344662557L, key);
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
        if (states == null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void addListener(long key, Consumer consumer, Runnable runnable) {
    try {
      Object[] readyArgs = MemberLookup.args(key ^ 0x5d11340751d3L, new NotificationListener(consumer, runnable));
      Method readyMethod = MemberLookup.getMethod(1043126457742449546L, key);
      try {
        readyMethod.invoke(null, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void runWhenReady(@NotNull long key, @NotNull ApplicationCallback callback) {
    try {
      SessionContext[] states = getStates();
      if (key <= 0L) {
        return;
      }
      if (states != null && callback == null) {
        Object[] errorArgs = MemberLookup.args(0);
        Method errorMethod = MemberLookup.getMethod(6634711528909124416L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 5882588829653L;
          long scheduleKey = readyKey ^ 0x71d980112716L;
          long disposedKey = readyKey ^ 0x7e986a537159L;
          int disposedKeyHigh = (int) (disposedKey >>> 48);
          int disposedKeyMiddle = (int) (disposedKey << 16 >>> 32);
          int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
          SessionContext[] lambdaStates = getStates();
          Application application = ApplicationManager.getApplication();
          if (lambdaStates == null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // not ready yet: try again later
            Object[] scheduleArgs = MemberLookup.args(application == null ? 3000L : 100L, (Runnable) () -> {
              try {
                long retryKey = 95118045197809L;
                Object[] retryArgs = MemberLookup.args(retryKey ^ 0xc6ddbfdebc1L, callback);
                Method retryMethod = MemberLookup.getMethod(-5446052064310959720L, retryKey);
                try {
                  retryMethod.invoke(null, retryArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrowUnchecked(t);
              }
            }, scheduleKey);
            Method scheduleMethod = MemberLookup.getMethod(1580874888422199090L, readyKey);
            try {
              scheduleMethod.invoke(null, scheduleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (lambdaStates != null) {
              return;
            }
          }
          boolean disposed = application.isDisposed();
          if (disposed) {
            Object[] disposedArgs = MemberLookup.args((char) disposedKeyHigh, disposedKeyMiddle,
                (short) disposedKeyLow);
            Method disposedMethod = MemberLookup.getMethod(1580944104432637745L, readyKey);
            try {
              disposedMethod.invoke(callback, disposedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (lambdaStates != null) {
              return;
            }
          }
          Object[] runArgs = MemberLookup.args(application);
          Method runMethod = MemberLookup.getMethod(1586568840502751727L, readyKey);
          try {
            runMethod.invoke(callback, runArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void executeInBackground(@NotNull char keyHigh, @NotNull Runnable runnable, int keyMiddle,
    short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      if (runnable == null) {
        Object[] errorArgs = MemberLookup.args(1);
        Method errorMethod = MemberLookup.getMethod(-4066682731030140733L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      LoadingState state = LoadingState.APP_READY;
      if (keyMiddle < 0) {
        return;
      }
      if (state.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (application != null) {
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] executeArgs = MemberLookup.args(runnable);
          Method executeMethod = MemberLookup.getMethod(-4290200080599169267L, key);
          try {
            executeMethod.invoke(executor, executeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // the application is not ready yet: try again later
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] scheduleArgs = MemberLookup.args((Runnable) () -> {
        try {
          long retryKey = 137510862243580L;
          long innerKey = retryKey ^ 0x209e89c4034fL;
          Object[] retryArgs = MemberLookup.args((char) (int) (innerKey >>> 48), runnable,
              (int) (innerKey << 16 >>> 32), (short) (int) (innerKey << 48 >>> 48));
          Method retryMethod = MemberLookup.getMethod(-4251848228103445869L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method scheduleMethod = MemberLookup.getMethod(-4260470989463691174L, key);
      try {
        scheduleMethod.invoke(scheduler, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static void runWhenAppInitialized(@NotNull char keyHigh, @NotNull Runnable runnable, int keyMiddle,
    short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long scheduleKey = key ^ 0x18d68eea82fdL;
      if (runnable == null) {
        Object[] errorArgs = MemberLookup.args(2);
        Method errorMethod = MemberLookup.getMethod(-5756431268182827186L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      scheduleLater:
      {
        LoadingState state = LoadingState.APP_READY;
        if (keyHigh < '\0') {
          return;
        }
        if (!state.isOccurred()) {
          break scheduleLater;
        }
        Application application = ApplicationManager.getApplication();
        if (keyLow <= 0) {
          if (application == null) {
            break scheduleLater;
          }
          application = ApplicationManager.getApplication();
        }
        if (keyMiddle >= 0 && application.isDisposed()) {
          runnable.run();
          return;
        }
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC,
            new RunnableLifecycleListener(runnable));
        return;
      }
      Object[] scheduleArgs = MemberLookup.args(3000L, (Runnable) () -> {
        try {
          long retryKey = 107607732944900L;
          long innerKey = retryKey ^ 0xd88cbd7323aL;
          Object[] retryArgs = MemberLookup.args((char) (int) (innerKey >>> 48), runnable,
              (int) (innerKey << 16 >>> 32), (short) (int) (innerKey << 48 >>> 48));
          Method retryMethod = MemberLookup.getMethod(-9119091938103258945L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      }, scheduleKey);
      Method scheduleMethod = MemberLookup.getMethod(-5756994114750633255L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static boolean invokeNonModal(Runnable runnable, long key) {
    try {
      long edtKey = key ^ 0x740718db6e9eL;
      Object[] invokeArgs = MemberLookup.args((char) (int) (edtKey >>> 48), runnable,
          (int) (edtKey << 16 >>> 32), (short) (int) (edtKey << 48 >>> 48), ModalityState.nonModal());
      Method invokeMethod = MemberLookup.getMethod(-48147149612659327L, key);
      try {
        return (Boolean) invokeMethod.invoke(null, invokeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public static boolean invokeOnEdt(char keyHigh, @NotNull Runnable runnable, int keyMiddle, short keyLow,
    @NotNull ModalityState state) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long holderKey = key ^ 0x3a092861dd8dL;
      long resultKey = key ^ 0x7e9fcd02bf95L;
      int resultKeyHigh = (int) (resultKey >>> 48);
      int resultKeyMiddle = (int) (resultKey << 16 >>> 32);
      int resultKeyLow = (int) (resultKey << 48 >>> 48);
      if (state == null) {
        Object[] errorArgs = MemberLookup.args(3);
        Method errorMethod = MemberLookup.getMethod(-7916137768541487753L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ResultHolder holder = new ResultHolder<>(Boolean.TRUE, holderKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long edtKey = 61597278729653L;
          long setKey = edtKey ^ 0x13089f003701L;
          int setKeyHigh = (int) (setKey >>> 48);
          int setKeyMiddle = (int) (setKey << 16 >>> 32);
          int setKeyLow = (int) (setKey << 48 >>> 48);
          SessionContext[] states = getStates();
          Application application = ApplicationManager.getApplication();
          if (application != null && !ModalityState.current().accepts(state)) {
            // the current modality does not allow running now, so the result is false
            Object[] setArgs = MemberLookup.args((char) setKeyHigh, setKeyMiddle, (short) setKeyLow,
                Boolean.FALSE);
            Method setMethod = MemberLookup.getMethod(-598764857015086658L, edtKey);
            try {
              setMethod.invoke(holder, setArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (states != null) {
              return;
            }
          }
          runnable.run();
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Object[] getArgs = MemberLookup.args((char) resultKeyHigh, resultKeyMiddle, (short) resultKeyLow);
      Method getMethod = MemberLookup.getMethod(-7925535624421014772L, key);
      Object result;
      try {
        result = getMethod.invoke(holder, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static void throwFormattedError(int index) {
    long key = 86373629372916L;
    String format = decodeString(-1837077120 - -(char) -31672, 1837077120 - 22290, (int) key);
    Object[] arguments = new Object[3];
    if (index == 3) {
      arguments[0] = decodeString(-1837077120 - -(char) -31670, -1837077120 - -9831, (int) key);
    } else {
      arguments[0] = decodeString(-1837077120 - -(char) -31669, -1837077120 - -6558, (int) key);
    }
    arguments[1] = decodeString(-1837077120 - -(char) -31659, 1837077120 - 30690, (int) key);
    switch (index) {
      case 1:
        arguments[2] = decodeString(-1837077120 - -(char) -31657, 1837077120 - 18141, (int) key);
        break;
      case 2:
        arguments[2] = decodeString(-1837077120 - -(char) -31658, -1837077120 - -6526, (int) key);
        break;
      case 3:
        arguments[2] = decodeString(-1837077120 - -(char) -31663, -1837077120 - -12170, (int) key);
        break;
      default:
        arguments[2] = decodeString(-1837077120 - -(char) -31660, 1837077120 - 29552, (int) key);
        break;
    }
    String message = String.format(format, arguments);
    throw new IllegalArgumentException(message);
  }

  public static void setStates(SessionContext[] states) {
    stateSlots = states;
  }

  public static SessionContext[] getStates() {
    return stateSlots;
  }

  private static Throwable unwrapError(Throwable throwable) {
    return throwable;
  }

  private static String decodeString(int selector, int seed, int key) {
    int slot = (selector ^ key ^ 0xffffd831) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 135; break;
        case 1: offset = 181; break;
        case 2: offset = 67; break;
        case 3: offset = 111; break;
        case 4: offset = 169; break;
        case 5: offset = 122; break;
        case 6: offset = 29; break;
        case 7: offset = 161; break;
        case 8: offset = 227; break;
        case 9: offset = 245; break;
        case 10: offset = 244; break;
        case 11: offset = 152; break;
        case 12: offset = 2; break;
        case 13: offset = 137; break;
        case 14: offset = 134; break;
        case 15: offset = 247; break;
        case 16: offset = 10; break;
        case 17: offset = 156; break;
        case 18: offset = 255; break;
        case 19: offset = 123; break;
        case 20: offset = 183; break;
        case 21: offset = 9; break;
        case 22: offset = 129; break;
        case 23: offset = 228; break;
        case 24: offset = 221; break;
        case 25: offset = 89; break;
        case 26: offset = 7; break;
        case 27: offset = 66; break;
        case 28: offset = 69; break;
        case 29: offset = 220; break;
        case 30: offset = 171; break;
        case 31: offset = 208; break;
        case 32: offset = 254; break;
        case 33: offset = 179; break;
        case 34: offset = 104; break;
        case 35: offset = 178; break;
        case 36: offset = 65; break;
        case 37: offset = 40; break;
        case 38: offset = 225; break;
        case 39: offset = 76; break;
        case 40: offset = 105; break;
        case 41: offset = 164; break;
        case 42: offset = 38; break;
        case 43: offset = 20; break;
        case 44: offset = 210; break;
        case 45: offset = 180; break;
        case 46: offset = 124; break;
        case 47: offset = 93; break;
        case 48: offset = 6; break;
        case 49: offset = 175; break;
        case 50: offset = 173; break;
        case 51: offset = 63; break;
        case 52: offset = 108; break;
        case 53: offset = 150; break;
        case 54: offset = 52; break;
        case 55: offset = 170; break;
        case 56: offset = 73; break;
        case 57: offset = 200; break;
        case 58: offset = 31; break;
        case 59: offset = 61; break;
        case 60: offset = 103; break;
        case 61: offset = 41; break;
        case 62: offset = 211; break;
        case 63: offset = 113; break;
        case 64: offset = 229; break;
        case 65: offset = 195; break;
        case 66: offset = 106; break;
        case 67: offset = 185; break;
        case 68: offset = 0; break;
        case 69: offset = 96; break;
        case 70: offset = 177; break;
        case 71: offset = 59; break;
        case 72: offset = 5; break;
        case 73: offset = 184; break;
        case 74: offset = 91; break;
        case 75: offset = 107; break;
        case 76: offset = 253; break;
        case 77: offset = 143; break;
        case 78: offset = 94; break;
        case 79: offset = 64; break;
        case 80: offset = 145; break;
        case 81: offset = 130; break;
        case 82: offset = 37; break;
        case 83: offset = 147; break;
        case 84: offset = 72; break;
        case 85: offset = 97; break;
        case 86: offset = 191; break;
        case 87: offset = 224; break;
        case 88: offset = 246; break;
        case 89: offset = 131; break;
        case 90: offset = 186; break;
        case 91: offset = 151; break;
        case 92: offset = 101; break;
        case 93: offset = 102; break;
        case 94: offset = 18; break;
        case 95: offset = 240; break;
        case 96: offset = 237; break;
        case 97: offset = 45; break;
        case 98: offset = 155; break;
        case 99: offset = 243; break;
        case 100: offset = 223; break;
        case 101: offset = 34; break;
        case 102: offset = 43; break;
        case 103: offset = 128; break;
        case 104: offset = 68; break;
        case 105: offset = 77; break;
        case 106: offset = 190; break;
        case 107: offset = 157; break;
        case 108: offset = 141; break;
        case 109: offset = 196; break;
        case 110: offset = 48; break;
        case 111: offset = 11; break;
        case 112: offset = 15; break;
        case 113: offset = 235; break;
        case 114: offset = 88; break;
        case 115: offset = 249; break;
        case 116: offset = 55; break;
        case 117: offset = 230; break;
        case 118: offset = 80; break;
        case 119: offset = 56; break;
        case 120: offset = 121; break;
        case 121: offset = 84; break;
        case 122: offset = 166; break;
        case 123: offset = 23; break;
        case 124: offset = 167; break;
        case 125: offset = 212; break;
        case 126: offset = 219; break;
        case 127: offset = 197; break;
        case 128: offset = 189; break;
        case 129: offset = 100; break;
        case 130: offset = 140; break;
        case 131: offset = 207; break;
        case 132: offset = 71; break;
        case 133: offset = 42; break;
        case 134: offset = 120; break;
        case 135: offset = 81; break;
        case 136: offset = 204; break;
        case 137: offset = 252; break;
        case 138: offset = 21; break;
        case 139: offset = 222; break;
        case 140: offset = 62; break;
        case 141: offset = 12; break;
        case 142: offset = 95; break;
        case 143: offset = 232; break;
        case 144: offset = 226; break;
        case 145: offset = 3; break;
        case 146: offset = 46; break;
        case 147: offset = 4; break;
        case 148: offset = 216; break;
        case 149: offset = 132; break;
        case 150: offset = 110; break;
        case 151: offset = 8; break;
        case 152: offset = 112; break;
        case 153: offset = 239; break;
        case 154: offset = 82; break;
        case 155: offset = 35; break;
        case 156: offset = 142; break;
        case 157: offset = 85; break;
        case 158: offset = 109; break;
        case 159: offset = 39; break;
        case 160: offset = 153; break;
        case 161: offset = 70; break;
        case 162: offset = 158; break;
        case 163: offset = 79; break;
        case 164: offset = 60; break;
        case 165: offset = 78; break;
        case 166: offset = 22; break;
        case 167: offset = 176; break;
        case 168: offset = 36; break;
        case 169: offset = 44; break;
        case 170: offset = 54; break;
        case 171: offset = 139; break;
        case 172: offset = 27; break;
        case 173: offset = 206; break;
        case 174: offset = 213; break;
        case 175: offset = 49; break;
        case 176: offset = 136; break;
        case 177: offset = 19; break;
        case 178: offset = 154; break;
        case 179: offset = 146; break;
        case 180: offset = 174; break;
        case 181: offset = 203; break;
        case 182: offset = 86; break;
        case 183: offset = 149; break;
        case 184: offset = 58; break;
        case 185: offset = 144; break;
        case 186: offset = 172; break;
        case 187: offset = 205; break;
        case 188: offset = 199; break;
        case 189: offset = 16; break;
        case 190: offset = 32; break;
        case 191: offset = 182; break;
        case 192: offset = 83; break;
        case 193: offset = 238; break;
        case 194: offset = 250; break;
        case 195: offset = 28; break;
        case 196: offset = 241; break;
        case 197: offset = 116; break;
        case 198: offset = 187; break;
        case 199: offset = 201; break;
        case 200: offset = 233; break;
        case 201: offset = 114; break;
        case 202: offset = 231; break;
        case 203: offset = 13; break;
        case 204: offset = 236; break;
        case 205: offset = 87; break;
        case 206: offset = 51; break;
        case 207: offset = 53; break;
        case 208: offset = 138; break;
        case 209: offset = 148; break;
        case 210: offset = 188; break;
        case 211: offset = 118; break;
        case 212: offset = 90; break;
        case 213: offset = 98; break;
        case 214: offset = 1; break;
        case 215: offset = 99; break;
        case 216: offset = 133; break;
        case 217: offset = 26; break;
        case 218: offset = 217; break;
        case 219: offset = 248; break;
        case 220: offset = 17; break;
        case 221: offset = 209; break;
        case 222: offset = 160; break;
        case 223: offset = 14; break;
        case 224: offset = 57; break;
        case 225: offset = 25; break;
        case 226: offset = 125; break;
        case 227: offset = 193; break;
        case 228: offset = 202; break;
        case 229: offset = 33; break;
        case 230: offset = 117; break;
        case 231: offset = 162; break;
        case 232: offset = 194; break;
        case 233: offset = 251; break;
        case 234: offset = 24; break;
        case 235: offset = 198; break;
        case 236: offset = 74; break;
        case 237: offset = 47; break;
        case 238: offset = 50; break;
        case 239: offset = 159; break;
        case 240: offset = 163; break;
        case 241: offset = 192; break;
        case 242: offset = 115; break;
        case 243: offset = 126; break;
        case 244: offset = 30; break;
        case 245: offset = 234; break;
        case 246: offset = 92; break;
        case 247: offset = 214; break;
        case 248: offset = 75; break;
        case 249: offset = 127; break;
        case 250: offset = 119; break;
        case 251: offset = 215; break;
        case 252: offset = 165; break;
        case 253: offset = 168; break;
        case 254: offset = 218; break;
        default: offset = 242; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // even and odd positions each use their own rolling mask
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
