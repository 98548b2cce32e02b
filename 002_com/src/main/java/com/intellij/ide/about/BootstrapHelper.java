package com.intellij.ide.about;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.about.ActionContext;
import com.intellij.ide.about.NodeState;
import com.intellij.ide.about.SessionContext;
import com.intellij.ide.about.eventlog.EventLogProject;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.MemberLookup;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class BootstrapHelper {
  @NotNull
  public static final ActionContext instance;
  private static final String[] encoded;
  private static final String[] decoded;

  static {
    try {
      long key = 115159904140926L;
      long mixedKey = key ^ 0x6a7ec2ffe667L;
      String[] strings = new String[26];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      int xorKey = 125;
      boolean lastPart = false;
      // Each chunk is prefixed by its length; the second block uses its own chunk length and key.
      while (true) {
        char[] chars = packed.substring(++position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask = switch (index % 7) {
            case 0 -> 13;
            case 1 -> 99;
            case 2 -> 29;
            case 3 -> 125;
            case 4 -> 112;
            case 5 -> 59;
            default -> 127;
          };
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastPart) {
          break;
        }
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0018';
        position = -1;
        xorKey = 116;
        lastPart = true;
      }
      encoded = strings;
      decoded = new String[26];
      Object[] args = MemberLookup.args(
              mixedKey,
              decode(1053933870 + 32161, 1053933870 + 28566, (int) key),
              decode(1053933870 + 32146, -1053933870 + -(char) -30113, (int) key));
      Method method = MemberLookup.getMethod(-4853073995800874996L, key);
      ActionContext created;
      try {
        created = (ActionContext) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      instance = created;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void applyEditionSpecific(char keyHigh, int keyMiddle, short keyLow, ActionSource source) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x7eda3fefb267L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMiddle = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long applyKey = key ^ 0x1ac153735b77L;
      int applyHigh = (int) (applyKey >>> 48);
      int applyMiddle = (int) (applyKey << 16 >>> 32);
      int applyLow = (int) (applyKey << 48 >>> 48);
      long finishKey = key ^ 0x184700789578L;
      int finishHigh = (int) (finishKey >>> 48);
      int finishMiddle = (int) (finishKey << 16 >>> 32);
      int finishLow = (int) (finishKey << 48 >>> 48);
      Object[] callArgs = MemberLookup.args((char) lookupHigh, lookupMiddle, (short) lookupLow);
      Method call = MemberLookup.getMethod(-6791489311787793788L, key);
      try {
        call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object consentAgencyModule;
      try {
        String targetBuild = decode(-1530635460 - 14989, 1530635460 - 1635, (int) key);
        callArgs = MemberLookup.args(decode(-1530635460 - 14990, 1530635460 + 8414, (int) key));
        call = MemberLookup.getMethod(-6786834361101515651L, key);
        String sysBuild;
        try {
          sysBuild = (String) call.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object sharingDialogs = targetBuild.equalsIgnoreCase(sysBuild)
                ? new SharingDialogs()
                : new DefaultConsentPolicy();
        callArgs = MemberLookup.args((char) applyHigh, source, applyMiddle, (short) applyLow);
        call = MemberLookup.getMethod(-6715990970382436545L, key);
        try {
          call.invoke(sharingDialogs, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable failure) {
        callArgs = MemberLookup.args((char) lookupHigh, lookupMiddle, (short) lookupLow);
        call = MemberLookup.getMethod(-6791489311787793788L, key);
        try {
          consentAgencyModule = call.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        callArgs = MemberLookup.args((char) finishHigh, finishMiddle, (short) finishLow);
        call = MemberLookup.getMethod(-6791782415116510841L, key);
        try {
          call.invoke(consentAgencyModule, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      callArgs = MemberLookup.args((char) lookupHigh, lookupMiddle, (short) lookupLow);
      call = MemberLookup.getMethod(-6791489311787793788L, key);
      try {
        consentAgencyModule = call.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = MemberLookup.args((char) finishHigh, finishMiddle, (short) finishLow);
      call = MemberLookup.getMethod(-6791782415116510841L, key);
      try {
        call.invoke(consentAgencyModule, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean hasVisibleFrame(char keyHigh, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    SessionContext[] contexts = ContextRegistry.contexts();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (keyLow >= 0 && contexts != null) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
      if (contexts == null) {
        break;
      }
    }
    return false;
  }

  public static boolean isInitialStartCompleted(long key) {
    SessionContext[] contexts = ContextRegistry.contexts();
    CompletableDeferred<?> deferred = StartupUtil.isInitialStart;
    if (key > 0L && contexts != null && deferred == null) {
      return false;
    }
    boolean completed = deferred.isCompleted();
    if (contexts == null) {
      return completed;
    }
    if (!completed) {
      return true;
    }
    return false;
  }

  public static boolean isSameInstance(@NotNull long key, @NotNull ActionContext context) {
    try {
      SessionContext[] contexts = ContextRegistry.contexts();
      Object current = contexts;
      if (key >= 0L) {
        if (current != null && context == null) {
          Object[] failArgs = MemberLookup.args(0);
          Method fail = MemberLookup.getMethod(2167681904085297112L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        current = MemberLookup.getField(2168685789479794545L, key).get(null);
      }
      return context == (ActionContext) current;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isProductMatch(@NotNull ActionContext context, @NotNull ActionSource source, long key) {
    try {
      long matchKey = key ^ 0x4a9399b92d1aL;
      int matchHigh = (int) (matchKey >>> 48);
      int matchMiddle = (int) (matchKey << 16 >>> 32);
      int matchLow = (int) (matchKey << 48 >>> 48);
      SessionContext[] contexts = ContextRegistry.contexts();
      if (context == null) {
        Object[] failArgs = MemberLookup.args(1);
        Method fail = MemberLookup.getMethod(-4762434364470639579L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && source == null) {
        Object[] failArgs = MemberLookup.args(2);
        Method fail = MemberLookup.getMethod(-4762434364470639579L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String targetBuild = decode(276950910 - (char) -20491, -276950910 - -(char) -16230, (int) key);
      Object[] buildArgs = MemberLookup.args(decode(276950910 - (char) -20490, -276950910 - -(char) -8119, (int) key));
      Method buildMethod = MemberLookup.getMethod(-4686991926809584807L, key);
      String sysBuild;
      try {
        sysBuild = (String) buildMethod.invoke(null, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matched = targetBuild.equalsIgnoreCase(sysBuild);
      if (contexts == null) {
        return matched;
      }
      if (matched) {
        return true;
      }
      Object[] matchArgs = MemberLookup.args((char) matchHigh, matchMiddle, context, (short) matchLow, source);
      Method matchMethod = MemberLookup.getMethod(-4797285633338341328L, key);
      try {
        return (Boolean) matchMethod.invoke(null, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isOwnedBy(@NotNull char keyHigh, @NotNull int keyMiddle, @NotNull ActionContext context,
                                  short keyLow, @NotNull ActionSource source) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long ownerKey = key ^ 0x1f5581c34c26L;
      int ownerHigh = (int) (ownerKey >>> 48);
      int ownerMiddle = (int) (ownerKey << 16 >>> 32);
      int ownerLow = (int) (ownerKey << 48 >>> 48);
      long compareKey = key ^ 0x22b5dc68e35aL;
      SessionContext[] contexts = ContextRegistry.contexts();
      if (context == null) {
        Object[] failArgs = MemberLookup.args(3);
        Method fail = MemberLookup.getMethod(-8002292089538451137L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyHigh >= '\0' && source == null) {
        Object[] failArgs = MemberLookup.args(4);
        Method fail = MemberLookup.getMethod(-8002292089538451137L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] ownerArgs = MemberLookup.args((char) ownerHigh, ownerMiddle, (short) ownerLow);
      Method ownerMethod = MemberLookup.getMethod(-8052922660119909247L, key);
      ActionContext owner;
      try {
        owner = (ActionContext) ownerMethod.invoke(source, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean same = context.equals(owner);
      if (keyLow < 0 && contexts != null) {
        if (same) {
          return false;
        }
        Object[] compareArgs = MemberLookup.args(compareKey, context);
        Method compareMethod = MemberLookup.getMethod(-7998452625879296648L, key);
        try {
          same = (Boolean) compareMethod.invoke(source, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (contexts == null) {
        return same;
      }
      if (same) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isTrustedBy(@NotNull ActionContext context, @NotNull long key, @NotNull ActionSource source) {
    try {
      long stateKey = key ^ 0x312ca8954faeL;
      long valueKey = key ^ 0x1a0006a5f964L;
      SessionContext[] contexts = ContextRegistry.contexts();
      if (context == null) {
        Object[] failArgs = MemberLookup.args(5);
        Method fail = MemberLookup.getMethod(-2325514355101129097L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] stateArgs = contexts;
      if (key > 0L) {
        if (stateArgs != null && source == null) {
          Object[] failArgs = MemberLookup.args(6);
          Method fail = MemberLookup.getMethod(-2325514355101129097L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        stateArgs = MemberLookup.args(stateKey, context);
      }
      Method stateMethod = MemberLookup.getMethod(-2344900020788366790L, key);
      NodeState nodeState;
      try {
        nodeState = (NodeState) stateMethod.invoke(source, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = contexts;
      if (key >= 0L) {
        if (valueArgs != null && nodeState == null) {
          return false;
        }
        valueArgs = MemberLookup.args(valueKey);
      }
      Method valueMethod = MemberLookup.getMethod(-2527236547005281392L, key);
      boolean trusted;
      try {
        trusted = (Boolean) valueMethod.invoke(nodeState, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return trusted;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  static EventLogProject getEventLogProject(@NotNull ActionSource source, long key) {
    try {
      long contextKey = key ^ 0xe7d49f0d50cL;
      int contextHigh = (int) (contextKey >>> 48);
      int contextMiddle = (int) (contextKey << 16 >>> 32);
      int contextLow = (int) (contextKey << 48 >>> 48);
      long stateKey = key ^ 0x18b996a299ccL;
      long readyKey = key ^ 0x4efa0e542f00L;
      long eventKey = key ^ 0x2b5cbac08780L;
      int eventHigh = (int) (eventKey >>> 48);
      int eventMiddle = (int) (eventKey << 16 >>> 32);
      int eventLow = (int) (eventKey << 48 >>> 48);
      long firstCheckKey = key ^ 0x4ae05aa818e6L;
      long secondCheckKey = key ^ 0x1a47c5d50089L;
      int secondHigh = (int) (secondCheckKey >>> 48);
      int secondMiddle = (int) (secondCheckKey << 16 >>> 32);
      int secondLow = (int) (secondCheckKey << 48 >>> 48);
      long thirdCheckKey = key ^ 0xd2459b0af32L;
      long fourthCheckKey = key ^ 0x23bae5065cd1L;
      int fourthHigh = (int) (fourthCheckKey >>> 48);
      int fourthMiddle = (int) (fourthCheckKey << 16 >>> 32);
      int fourthLow = (int) (fourthCheckKey << 48 >>> 48);
      long fifthCheckKey = key ^ 0x1104a2701c2aL;
      SessionContext[] contexts = ContextRegistry.contexts();
      if (contexts != null && source == null) {
        Object[] failArgs = MemberLookup.args(7);
        Method fail = MemberLookup.getMethod(709374763886702613L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArgs = MemberLookup.args((char) contextHigh, contextMiddle, (short) contextLow);
      Method contextMethod = MemberLookup.getMethod(654240932713493931L, key);
      ActionContext context;
      try {
        context = (ActionContext) contextMethod.invoke(source, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object userContext = context;
      if (key > 0L) {
        if (context == null) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(709526108809725311L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(8);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        Object[] stateArgs = MemberLookup.args(stateKey, context);
        Method stateMethod = MemberLookup.getMethod(655014604185642072L, key);
        try {
          userContext = stateMethod.invoke(source, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      NodeState nodeState = (NodeState) userContext;
      Object[] eventArgs = contexts;
      if (key > 0L) {
        if (contexts != null) {
          if (nodeState == null) {
            EventLogProject project = (EventLogProject) MemberLookup.getField(709526108809725311L, key).get(null);
            if (project == null) {
              Object[] failArgs = MemberLookup.args(9);
              Method fail = MemberLookup.getMethod(709374763886702613L, key);
              try {
                fail.invoke(null, failArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return project;
          }
          Object[] readyArgs = MemberLookup.args(readyKey);
          Method readyMethod = MemberLookup.getMethod(758927825456618497L, key);
          boolean ready;
          try {
            ready = (Boolean) readyMethod.invoke(nodeState, readyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (ready) {
            EventLogProject project = (EventLogProject) MemberLookup.getField(710232879878173067L, key).get(null);
            if (project == null) {
              Object[] failArgs = MemberLookup.args(10);
              Method fail = MemberLookup.getMethod(709374763886702613L, key);
              try {
                fail.invoke(null, failArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return project;
          }
        }
        eventArgs = MemberLookup.args((char) eventHigh, eventMiddle, (short) eventLow);
      }
      Method eventMethod = MemberLookup.getMethod(754169924696803394L, key);
      ExceptionEvent uncaughtExceptionEvent;
      try {
        uncaughtExceptionEvent = (ExceptionEvent) eventMethod.invoke(nodeState, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = contexts;
      if (key >= 0L) {
        if (contexts != null && uncaughtExceptionEvent == null) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(709526108809725311L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(11);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        checkArgs = MemberLookup.args(firstCheckKey);
      }
      Method checkMethod = MemberLookup.getMethod(657001239138886862L, key);
      boolean flag;
      try {
        flag = (Boolean) checkMethod.invoke(uncaughtExceptionEvent, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && contexts != null) {
        if (flag) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(710182576909466344L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(12);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        Object[] secondArgs = MemberLookup.args((char) secondHigh, secondMiddle, (short) secondLow);
        Method secondMethod = MemberLookup.getMethod(657437479008180629L, key);
        try {
          flag = (Boolean) secondMethod.invoke(uncaughtExceptionEvent, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && contexts != null) {
        if (flag) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(709978163396518274L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(13);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        Object[] thirdArgs = MemberLookup.args(thirdCheckKey);
        Method thirdMethod = MemberLookup.getMethod(657047207204072002L, key);
        try {
          flag = (Boolean) thirdMethod.invoke(uncaughtExceptionEvent, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && contexts != null) {
        if (flag) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(710355200664672161L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(14);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        Object[] fourthArgs = MemberLookup.args((char) fourthHigh, fourthMiddle, (short) fourthLow);
        Method fourthMethod = MemberLookup.getMethod(656478345462427041L, key);
        try {
          flag = (Boolean) fourthMethod.invoke(uncaughtExceptionEvent, fourthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key != 0L && contexts != null) {
        if (flag) {
          EventLogProject project = (EventLogProject) MemberLookup.getField(709933020068455183L, key).get(null);
          if (project == null) {
            Object[] failArgs = MemberLookup.args(15);
            Method fail = MemberLookup.getMethod(709374763886702613L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return project;
        }
        Object[] fifthArgs = MemberLookup.args(fifthCheckKey);
        Method fifthMethod = MemberLookup.getMethod(657201078295568388L, key);
        try {
          flag = (Boolean) fifthMethod.invoke(uncaughtExceptionEvent, fifthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flag) {
        EventLogProject project = (EventLogProject) MemberLookup.getField(710108720216207664L, key).get(null);
        if (project == null) {
          Object[] failArgs = MemberLookup.args(16);
          Method fail = MemberLookup.getMethod(709374763886702613L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return project;
      }
      EventLogProject project = (EventLogProject) MemberLookup.getField(710435658341031560L, key).get(null);
      if (key > 0L && project == null) {
        Object[] failArgs = MemberLookup.args(17);
        Method fail = MemberLookup.getMethod(709374763886702613L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return project;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isApplicationReady(char keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long countKey = key ^ 0x60e70c5c237fL;
      int countHigh = (int) (countKey >>> 48);
      int countMiddle = (int) (countKey << 16 >>> 32);
      int countLow = (int) (countKey << 48 >>> 48);
      SessionContext[] contexts = ContextRegistry.contexts();
      Application application = ApplicationManager.getApplication();
      Object[] activeArgs = MemberLookup.emptyArgs();
      Method activeMethod = MemberLookup.getMethod(6788518692467475844L, key);
      boolean active;
      try {
        active = ((Boolean) activeMethod.invoke(application, activeArgs)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (contexts == null) {
        return active;
      }
      if (!active) {
        return true;
      }
      Object[] countArgs = MemberLookup.args((char) countHigh, countMiddle, (short) countLow);
      Method countMethod = MemberLookup.getMethod(6737231532136000706L, key);
      int count;
      try {
        count = (Integer) countMethod.invoke(null, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return count != 0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isAvailableFor(@NotNull long key, @NotNull ActionContext context) {
    try {
      long primaryKey = key ^ 0x4e3bc1017b1cL;
      int primaryHigh = (int) (primaryKey >>> 48);
      int primaryMiddle = (int) (primaryKey << 16 >>> 32);
      int primaryLow = (int) (primaryKey << 48 >>> 48);
      long availableKey = key ^ 0x107d6a95e133L;
      if (context == null) {
        Object[] failArgs = MemberLookup.args(18);
        Method fail = MemberLookup.getMethod(6617548099306562075L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] primaryArgs = MemberLookup.args((char) primaryHigh, primaryMiddle, (short) primaryLow);
      Method primaryMethod = MemberLookup.getMethod(6374342480738713679L, key);
      Object primary;
      try {
        primary = primaryMethod.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] availableArgs = MemberLookup.args(availableKey, primary, context);
      Method availableMethod = MemberLookup.getMethod(6597716821084416608L, key);
      try {
        return (Boolean) availableMethod.invoke(null, availableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isEnabledFor(@Nullable long key, @Nullable @NotNull SessionContext session,
                                     @NotNull ActionContext context) {
    try {
      long enabledKey = key ^ 0x76becd0715a3L;
      long sessionKey = key ^ 0x16cbce34d2f8L;
      int sessionHigh = (int) (sessionKey >>> 48);
      int sessionMiddle = (int) (sessionKey << 16 >>> 32);
      int sessionLow = (int) (sessionKey << 48 >>> 48);
      SessionContext[] contexts = ContextRegistry.contexts();
      if (contexts != null && context == null) {
        Object[] failArgs = MemberLookup.args(19);
        Method fail = MemberLookup.getMethod(-4979485224092089560L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] enabledArgs = MemberLookup.args(enabledKey);
      Method enabledMethod = MemberLookup.getMethod(-4978653897139199402L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(context, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (contexts == null) {
        return enabled;
      }
      if (!enabled) {
        return false;
      }
      Object[] sessionArgs = contexts;
      if (key >= 0L) {
        if (session == null) {
          return false;
        }
        sessionArgs = MemberLookup.args((char) sessionHigh, sessionMiddle, (short) sessionLow);
      }
      Method sessionMethod = MemberLookup.getMethod(-5063860170636679392L, key);
      boolean blocked;
      try {
        blocked = (Boolean) sessionMethod.invoke(session, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (blocked) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  @NotNull
  static String getVersionLabel(@NotNull long key, @NotNull ActionSource source) {
    try {
      long nameKey = key ^ 0x35ef37691f55L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMiddle = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long formatKey = key ^ 0x67c28aa57471L;
      SessionContext[] contexts = ContextRegistry.contexts();
      Object label = source;
      if (contexts != null) {
        if (label == null) {
          Object[] failArgs = MemberLookup.args(20);
          Method fail = MemberLookup.getMethod(-4359186451769968052L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] nameArgs = MemberLookup.args((char) nameHigh, nameMiddle, (short) nameLow);
        Method nameMethod = MemberLookup.getMethod(-4373717363754680334L, key);
        Object comp;
        try {
          comp = nameMethod.invoke(source, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] platformArgs = MemberLookup.args(comp);
        Method platformMethod = MemberLookup.getMethod(-4394634996101862342L, key);
        Object platform;
        try {
          platform = platformMethod.invoke(null, platformArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapperArgs = MemberLookup.args((Function<ActionContext, String>) context -> {
          try {
            long labelKey = 108173726835471L;
            Object[] labelArgs = MemberLookup.args(context);
            Method labelMethod = MemberLookup.getMethod(-2216545672914436810L, labelKey);
            try {
              return (String) labelMethod.invoke(source, labelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method mapMethod = MemberLookup.getMethod(-4394403725953507128L, key);
        Object mapped;
        try {
          mapped = mapMethod.invoke(platform, mapperArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArgs = MemberLookup.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                .getVersionName());
        Method fallbackMethod = MemberLookup.getMethod(-4358952975366731175L, key);
        try {
          label = fallbackMethod.invoke(mapped, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String version = (String) label;
      int value = StringUtil.isEmptyOrSpaces(version) ? 1 : 0;
      if (contexts != null) {
        if (value != 0) {
          String fallback = decode(1066516590 + (char) -32392, 1066516590 + (char) -29413, (int) key);
          if (key < 0L) {
            return fallback;
          }
          Object[] formatArgs = MemberLookup.args(formatKey, fallback, new Object[0]);
          Method formatMethod = MemberLookup.getMethod(-4598128159295043489L, key);
          try {
            fallback = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (fallback != null) {
            return fallback;
          }
          Object[] failArgs = MemberLookup.args(21);
          Method fail = MemberLookup.getMethod(-4359186451769968052L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return fallback;
        }
        if (key <= 0L) {
          if (version == null) {
            Object[] failArgs = MemberLookup.args(22);
            Method fail = MemberLookup.getMethod(-4359186451769968052L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return version;
        }
        value = version.length();
      }
      int limit = 25;
      if (key >= 0L) {
        if (value > limit) {
          version = version.substring(0, 24)
                  + decode(1066516590 + (char) -32391, -1066516590 + -(char) -25320, (int) key);
        }
        value = 1066516590 + (char) -32394;
        limit = 1066516590 + 18316;
      }
      String result = decode(value, limit, (int) key);
      if (key < 0L) {
        return result;
      }
      if (contexts == null) {
        Object[] failArgs = MemberLookup.args(1);
        Method fail = MemberLookup.getMethod(-4359186451769968052L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return result;
      }
      Object[] formatArgs = MemberLookup.args(formatKey, result, new Object[]{version});
      Method formatMethod = MemberLookup.getMethod(-4598128159295043489L, key);
      try {
        result = (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (result == null) {
        Object[] failArgs = MemberLookup.args(22);
        Method fail = MemberLookup.getMethod(-4359186451769968052L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static @Unmodifiable List getDisabledProductPlugins(long key) {
    try {
      List<IdeaPluginDescriptor> list = ContainerUtil.filter(PluginManager.getPlugins(),
              BootstrapHelper::isDisabledProductPlugin);
      if (key > 0L && list == null) {
        Object[] failArgs = MemberLookup.args(23);
        Method fail = MemberLookup.getMethod(-7648191847334319087L, key);
        try {
          fail.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void allowTraceDataCollection(long key) {
    SessionContext[] contexts = ContextRegistry.contexts();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    if (key > 0L && contexts != null && manager == null) {
      return;
    }
    if (manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    long key = 83995666765537L;
    SessionContext[] contexts = ContextRegistry.contexts();
    if (contexts != null && descriptor.isEnabled()) {
      return false;
    }
    return descriptor.getProductCode() != null;
  }

  private static void throwForCode(int code) {
    long key = 23694984377841L;
    SessionContext[] contexts = ContextRegistry.contexts();
    String template = switch (code) {
      case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 22, 23 -> decode(350219040 + 2605, -350219040 - 522, (int) key);
      default -> decode(350219040 + 2606, -350219040 - -6090, (int) key);
    };
    int size;
    if (contexts == null) {
      size = code;
    } else {
      size = switch (code) {
        case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 22, 23 -> 2;
        default -> 3;
      };
    }
    Object[] args = new Object[size];
    if (contexts != null) {
      switch (code) {
        case 2, 4, 6, 7, 20:
          args[0] = decode(350219040 + 2603, -350219040 - -20286, (int) key);
          break;
        case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 22, 23:
          args[0] = decode(350219040 + 2602, -350219040 - -19432, (int) key);
          break;
        case 18, 19:
          args[0] = decode(350219040 + 2601, 350219040 - 10747, (int) key);
          break;
        default:
          args[0] = decode(350219040 + 2604, -350219040 - -26928, (int) key);
          break;
      }
    }
    // Without contexts each branch falls through to the following ones.
    switch (code) {
      default:
        args[1] = decode(350219040 + 2600, -350219040 - -8675, (int) key);
        if (contexts != null) {
          break;
        }
      case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17:
        args[1] = decode(350219040 + 2615, -350219040 - -8022, (int) key);
        if (contexts != null) {
          break;
        }
      case 21, 22:
        args[1] = decode(350219040 + 2614, -350219040 - -934, (int) key);
        if (contexts != null) {
          break;
        }
      case 23:
        args[1] = decode(350219040 + 2613, 350219040 - 13678, (int) key);
    }
    switch (code) {
      default:
        args[2] = decode(350219040 + 2612, -350219040 - -25264, (int) key);
        if (contexts != null) {
          break;
        }
      case 1, 2:
        args[2] = decode(350219040 + 2611, 350219040 - 21952, (int) key);
        if (contexts != null) {
          break;
        }
      case 3, 4:
        args[2] = decode(350219040 + 2610, 350219040 - 1602, (int) key);
        if (contexts != null) {
          break;
        }
      case 5, 6:
        args[2] = decode(350219040 + 2609, -350219040 - -11222, (int) key);
        if (contexts != null) {
          break;
        }
      case 7:
        args[2] = decode(350219040 + 2608, 350219040 - 10714, (int) key);
        if (contexts != null) {
          break;
        }
      case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 22, 23:
        if (contexts != null) {
          break;
        }
      case 18, 19:
        args[2] = decode(350219040 + 2623, -350219040 - -14122, (int) key);
        if (contexts != null) {
          break;
        }
      case 20:
        args[2] = decode(350219040 + 2622, 350219040 - 18200, (int) key);
    }
    String message = String.format(template, args);
    RuntimeException exception = switch (code) {
      case 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 22, 23 -> new IllegalStateException(message);
      default -> new IllegalArgumentException(message);
    };
    throw exception;
  }

  // Decodes the stored string selected by slot and key, caching the result.
  private static String decode(int slot, int salt, int key) {
    int index = (slot ^ key ^ 0xffff80b6) & 0xffff;
    if (decoded[index] == null) {
      char[] chars = encoded[index].toCharArray();
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 126; case 1 -> 233; case 2 -> 207; case 3 -> 181; case 4 -> 144; case 5 -> 248;
        case 6 -> 125; case 7 -> 30; case 8 -> 128; case 9 -> 88; case 10 -> 175; case 11 -> 60;
        case 12 -> 202; case 13 -> 191; case 14 -> 96; case 15 -> 230; case 16 -> 219; case 17 -> 224;
        case 18 -> 200; case 19 -> 7; case 20 -> 1; case 21 -> 168; case 22 -> 35; case 23 -> 69;
        case 24 -> 86; case 25 -> 108; case 26 -> 37; case 27 -> 9; case 28 -> 170; case 29 -> 226;
        case 30 -> 90; case 31 -> 127; case 32 -> 119; case 33 -> 153; case 34 -> 178; case 35 -> 228;
        case 36 -> 177; case 37 -> 227; case 38 -> 74; case 39 -> 192; case 40 -> 32; case 41 -> 118;
        case 42 -> 21; case 43 -> 146; case 44 -> 102; case 45 -> 157; case 46 -> 39; case 47 -> 186;
        case 48 -> 137; case 49 -> 84; case 50 -> 172; case 51 -> 154; case 52 -> 142; case 53 -> 110;
        case 54 -> 72; case 55 -> 11; case 56 -> 140; case 57 -> 164; case 58 -> 24; case 59 -> 147;
        case 60 -> 2; case 61 -> 109; case 62 -> 229; case 63 -> 243; case 64 -> 107; case 65 -> 34;
        case 66 -> 232; case 67 -> 65; case 68 -> 112; case 69 -> 135; case 70 -> 163; case 71 -> 50;
        case 72 -> 66; case 73 -> 212; case 74 -> 225; case 75 -> 13; case 76 -> 184; case 77 -> 68;
        case 78 -> 106; case 79 -> 143; case 80 -> 14; case 81 -> 133; case 82 -> 129; case 83 -> 113;
        case 84 -> 38; case 85 -> 17; case 86 -> 249; case 87 -> 93; case 88 -> 247; case 89 -> 23;
        case 90 -> 231; case 91 -> 59; case 92 -> 95; case 93 -> 223; case 94 -> 188; case 95 -> 237;
        case 96 -> 42; case 97 -> 148; case 98 -> 196; case 99 -> 20; case 100 -> 134; case 101 -> 208;
        case 102 -> 83; case 103 -> 70; case 104 -> 234; case 105 -> 82; case 106 -> 62; case 107 -> 176;
        case 108 -> 203; case 109 -> 99; case 110 -> 116; case 111 -> 78; case 112 -> 85; case 113 -> 245;
        case 114 -> 193; case 115 -> 27; case 116 -> 174; case 117 -> 71; case 118 -> 89; case 119 -> 15;
        case 120 -> 123; case 121 -> 41; case 122 -> 104; case 123 -> 236; case 124 -> 199; case 125 -> 105;
        case 126 -> 73; case 127 -> 22; case 128 -> 63; case 129 -> 3; case 130 -> 124; case 131 -> 221;
        case 132 -> 158; case 133 -> 244; case 134 -> 12; case 135 -> 182; case 136 -> 162; case 137 -> 45;
        case 138 -> 4; case 139 -> 117; case 140 -> 139; case 141 -> 217; case 142 -> 44; case 143 -> 239;
        case 144 -> 214; case 145 -> 54; case 146 -> 205; case 147 -> 216; case 148 -> 47; case 149 -> 255;
        case 150 -> 160; case 151 -> 209; case 152 -> 94; case 153 -> 77; case 154 -> 10; case 155 -> 51;
        case 156 -> 91; case 157 -> 187; case 158 -> 53; case 159 -> 67; case 160 -> 155; case 161 -> 246;
        case 162 -> 211; case 163 -> 5; case 164 -> 159; case 165 -> 218; case 166 -> 180; case 167 -> 185;
        case 168 -> 121; case 169 -> 0; case 170 -> 150; case 171 -> 169; case 172 -> 251; case 173 -> 122;
        case 174 -> 8; case 175 -> 132; case 176 -> 33; case 177 -> 179; case 178 -> 210; case 179 -> 136;
        case 180 -> 76; case 181 -> 130; case 182 -> 189; case 183 -> 101; case 184 -> 242; case 185 -> 166;
        case 186 -> 80; case 187 -> 201; case 188 -> 151; case 189 -> 25; case 190 -> 171; case 191 -> 152;
        case 192 -> 56; case 193 -> 156; case 194 -> 235; case 195 -> 222; case 196 -> 254; case 197 -> 215;
        case 198 -> 240; case 199 -> 241; case 200 -> 79; case 201 -> 220; case 202 -> 252; case 203 -> 6;
        case 204 -> 16; case 205 -> 57; case 206 -> 253; case 207 -> 48; case 208 -> 75; case 209 -> 141;
        case 210 -> 36; case 211 -> 31; case 212 -> 46; case 213 -> 213; case 214 -> 250; case 215 -> 97;
        case 216 -> 64; case 217 -> 138; case 218 -> 28; case 219 -> 98; case 220 -> 43; case 221 -> 115;
        case 222 -> 55; case 223 -> 61; case 224 -> 81; case 225 -> 145; case 226 -> 58; case 227 -> 238;
        case 228 -> 92; case 229 -> 29; case 230 -> 49; case 231 -> 161; case 232 -> 131; case 233 -> 103;
        case 234 -> 52; case 235 -> 190; case 236 -> 100; case 237 -> 195; case 238 -> 18; case 239 -> 114;
        case 240 -> 120; case 241 -> 26; case 242 -> 194; case 243 -> 197; case 244 -> 198; case 245 -> 87;
        case 246 -> 19; case 247 -> 149; case 248 -> 111; case 249 -> 165; case 250 -> 206; case 251 -> 167;
        case 252 -> 183; case 253 -> 173; case 254 -> 40;
        default -> 204;
      };
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index2 = 0; index2 < chars.length; index2++) {
        if (index2 % 2 == 0) {
          chars[index2] = (char) (chars[index2] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index2]) & 0xff;
        } else {
          chars[index2] = (char) (chars[index2] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index2]) & 0xff;
        }
      }
      decoded[index] = new String(chars).intern();
    }
    return decoded[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
