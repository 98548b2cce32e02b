package com.intellij.ide.F.M.F;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.F.x.F7;
import com.intellij.ide.F.x.FB;
import com.intellij.ide.F.x.FE;
import com.intellij.ide.F.x.Ke;
import com.intellij.ide.F.x.Kv;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import app.reflect.MemberLookup;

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

public class H {
  private static final Logger K;
  private final List<Consumer<String>> L;
  @NotNull
  private final com.intellij.ide.F.M.P x;
  @NotNull
  private final com.intellij.ide.F.F.I M;
  @NotNull
  private final com.intellij.ide.F.K.L b;
  @NotNull
  private final Runnable F;
  @Nullable
  private com.intellij.ide.F.M.U U;
  // Encoded string table, filled by the static initializer
  private static final String[] a;
  // Decoded strings, filled on demand by a(int, int, int)
  private static final String[] c;

  static {
    long key = 139122306988977L;
    String[] decoded = new String[20];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0018';
    int index = -1;
    int xorBase = 35;
    boolean secondPart = false;
    // The table is stored in two parts of length-prefixed chunks, each part with its own xor base
    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0: mask = 6; break;
          case 1: mask = 8; break;
          case 2: mask = 124; break;
          case 3: mask = 57; break;
          case 4: mask = 3; break;
          case 5: mask = 127; break;
          default: mask = 72; break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorBase ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((index += chunkLength) < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u000f';
      index = -1;
      xorBase = 113;
      secondPart = true;
    }
    a = decoded;
    c = new String[20];
    K = Logger.getInstance(a(-273674160 - -22144, 273674160 - 16929, (int) key));
  }

  public H(@NotNull long key, @NotNull com.intellij.ide.F.M.P x, @NotNull com.intellij.ide.F.K.L b,
      @NotNull Runnable runnable) {
    try {
      long key1 = key ^ 0x4bfabbea21faL;
      if (x == null) {
        K(0);
      }
      if (b == null) {
        K(1);
      }
      if (runnable == null) {
        K(2);
      }
      L = new ArrayList<>();
      this.x = x;
      Object[] args = MemberLookup.args(key1);
      Method method = MemberLookup.getMethod(4844000392908998258L, key);
      com.intellij.ide.F.x.O source;
      try {
        source = (com.intellij.ide.F.x.O) method.invoke(x, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      M = new com.intellij.ide.F.F.H(source,
          (com.intellij.ide.F.x.r) MemberLookup.getField(4844633017312759891L, key).get(null));
      F = runnable;
      this.b = b;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.F.M.U K(long key) {
    try {
      return (com.intellij.ide.F.M.U) MemberLookup.getField(4032212234236668534L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String F(char high, int middle, short low) {
    try {
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (fullApplicationName == null) {
          Object[] args = MemberLookup.args(3);
          Method method = MemberLookup.getMethod(-2797969218752777175L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String K_3(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key >= 0L && versionName == null) {
          Object[] args = MemberLookup.args(4);
          Method method = MemberLookup.getMethod(5104508372972006356L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List K_4(long key) {
    try {
      long key1 = key ^ 0x66d469d2467dL;
      long key2 = key ^ 0x25452fb8b62cL;
      long key3 = key ^ 0x34f9d41e2d59L;
      int key3High = (int) (key3 >>> 48);
      int key3Mid = (int) (key3 << 16 >>> 32);
      int key3Low = (int) (key3 << 48 >>> 48);
      long key4 = key ^ 0x283ebb515ecbL;
      int flowFlag = r.K();
      Object[] args = MemberLookup.args(key1, a(588897510 + (char) -11958, 588897510 + (char) -18512, (int) key), new Object[0]);
      Method method = MemberLookup.getMethod(-991869594269861293L, key);
      String firstText;
      try {
        firstText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction firstAction = new Ko(this, firstText);
      args = MemberLookup.args(key1, a(588897510 + (char) -11957, -589028580 - -(char) -4367, (int) key), new Object[0]);
      method = MemberLookup.getMethod(-991869594269861293L, key);
      String secondText;
      try {
        secondText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      C secondAction = new C(this, secondText);
      String thirdFormat = a(588897510 + (char) -11956, 588897510 + (char) -22266, (int) key);
      Object[] thirdParams = new Object[1];
      args = MemberLookup.args(key2);
      method = MemberLookup.getMethod(-1097190682481202298L, key);
      String thirdParam;
      try {
        thirdParam = (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      thirdParams[0] = thirdParam;
      args = MemberLookup.args(key1, thirdFormat, thirdParams);
      method = MemberLookup.getMethod(-991869594269861293L, key);
      String thirdText;
      try {
        thirdText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction thirdAction = new KN(this, thirdText);
      Object holder = MemberLookup.getField(-1097263745823616060L, key).get(this);
      args = MemberLookup.args((char) key3High, key3Mid, (short) key3Low);
      method = MemberLookup.getMethod(-1062446893603844610L, key);
      com.intellij.ide.F.B state;
      try {
        state = (com.intellij.ide.F.B) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowFlag == 0) {
        boolean enabled = false;
        if (state != null) {
          args = MemberLookup.args(key4);
          method = MemberLookup.getMethod(-1044806350435964610L, key);
          try {
            enabled = ((Boolean) method.invoke(state, args)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (enabled) {
          thirdAction.putValue(a(588897510 + (char) -11955, -589028580 - -(char) -133, (int) key), true);
          args = MemberLookup.args(new Action[]{});
          method = MemberLookup.getMethod(-1056713556638960275L, key);
          try {
            return (List) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        firstAction.putValue(a(588897510 + (char) -11954, 589028580 - (char) -7727, (int) key), true);
      }
      Action[] actions = new Action[2];
      actions[0] = firstAction;
      actions[1] = secondAction;
      args = MemberLookup.args(actions);
      method = MemberLookup.getMethod(-1056713556638960275L, key);
      try {
        return (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void F_3(char high, int middle, short low) {
    try {
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long key1 = key ^ 0x399dc8d62f0aL;
      long key2 = key ^ 0x5113b9fc6558L;
      int key2High = (int) (key2 >>> 48);
      int key2Mid = (int) (key2 << 16 >>> 32);
      int key2Low = (int) (key2 << 48 >>> 48);
      long key3 = key ^ 0x4b6503bb0900L;
      long key4 = key ^ 0x652cb0209946L;
      int key4High = (int) (key4 >>> 48);
      int key4Mid = (int) (key4 << 16 >>> 32);
      int key4Low = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0x1f9dfd038fefL;
      int key5High = (int) (key5 >>> 48);
      int key5Mid = (int) (key5 << 16 >>> 32);
      int key5Low = (int) (key5 << 48 >>> 48);
      Object holder = MemberLookup.getField(4964822342460507030L, key).get(this);
      Object[] args = MemberLookup.args(key1, MemberLookup.getField(4964723034375821213L, key).get(null), MemberLookup.getField(4965210597411134189L, key).get(null));
      Method method = MemberLookup.getMethod(4964778578251201504L, key);
      try {
        method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args((char) key2High, key2Mid, (short) key2Low);
      method = MemberLookup.getMethod(5058151093593185803L, key);
      Object provider;
      try {
        provider = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(key3);
      method = MemberLookup.getMethod(5099001239422181404L, key);
      com.intellij.ide.F.g builder;
      try {
        builder = (com.intellij.ide.F.g) method.invoke(provider, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = MemberLookup.getField(4961539325465094107L, key).get(this);
      args = MemberLookup.args((char) key4High, key4Mid, (short) key4Low);
      method = MemberLookup.getMethod(4998502973198318049L, key);
      Object value;
      try {
        value = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args((char) key5High, key5Mid, (short) key5Low, value, false);
      method = MemberLookup.getMethod(5098113292339606808L, key);
      String url;
      try {
        url = (String) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void K(Runnable beforeStart, long key, Runnable onFinish) {
    try {
      long key1 = key ^ 0x40321b0469dbL;
      long key2 = key ^ 0x7e5a419183d4L;
      Object holder = MemberLookup.getField(-3962077137490440589L, key).get(this);
      Object[] startArgs = MemberLookup.args(key1);
      Method startMethod = MemberLookup.getMethod(-3962971602950266578L, key);
      try {
        startMethod.invoke(holder, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      beforeStart.run();
      Object[] taskArgs = MemberLookup.args((Callable<k>) () -> {
        try {
          long innerKey = 7663578061518L;
          Object[] innerArgs = MemberLookup.args(innerKey ^ 0x6ada6ac48e95L);
          Method innerMethod = MemberLookup.getMethod(1832339531254950753L, innerKey);
          try {
            return (k) innerMethod.invoke(this, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<k>) result -> {
        try {
          long innerKey = 124563372649389L;
          long innerKey4 = innerKey ^ 0x60ab615c9e88L;
          long innerKey5 = innerKey ^ 0x3c21b505989L;
          long innerKey6 = innerKey ^ 0x3286dc90f5acL;
          int innerKey6High = (int) (innerKey6 >>> 48);
          int innerKey6Mid = (int) (innerKey6 << 16 >>> 32);
          int innerKey6Low = (int) (innerKey6 << 48 >>> 48);
          long innerKey7 = innerKey ^ 0x2d19c5028e2dL;
          long innerKey8 = innerKey ^ 0x6c167d840b20L;
          long innerKey9 = innerKey ^ 0x101e8bb49463L;
          int innerKey9High = (int) (innerKey9 >>> 48);
          int innerKey9Mid = (int) (innerKey9 << 16 >>> 32);
          int innerKey9Low = (int) (innerKey9 << 48 >>> 48);
          int flowFlag = r.K();
          if (flowFlag != 0) {
            return;
          }
          if ((com.intellij.K.b.F) MemberLookup.getField(2896568389016460568L, innerKey).get(result) == null) {
            ((Logger) MemberLookup.getField(2896397882617906902L, innerKey).get(null))
                .error(a(731108460 + (char) -23978, 731108460 + (char) -25927, (int) innerKey));
            Object[] innerArgs = MemberLookup.args(innerKey4, a(731108460 + (char) -23967, 731108460 + 21021, (int) innerKey),
                new Object[0]);
            Method innerMethod = MemberLookup.getMethod(3083045606512812710L, innerKey);
            Object message;
            try {
              message = innerMethod.invoke(null, innerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            innerArgs = MemberLookup.args(message, innerKey5, MemberLookup.getField(2896833102824854281L, innerKey).get(null));
            innerMethod = MemberLookup.getMethod(2896639890745440814L, innerKey);
            try {
              innerMethod.invoke(this, innerArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            Object target = MemberLookup.getField(2896019141599824689L, innerKey).get(this);
            Object owner = MemberLookup.getField(2896019141599824689L, innerKey).get(this);
            Object[] innerArgs = MemberLookup.args((char) innerKey6High, innerKey6Mid, (short) innerKey6Low);
            Method innerMethod = MemberLookup.getMethod(3005141556560155915L, innerKey);
            Object value;
            try {
              value = innerMethod.invoke(owner, innerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            innerArgs = MemberLookup.args(innerKey7, value, MemberLookup.getField(2886071388441854150L, innerKey).get(result));
            innerMethod = MemberLookup.getMethod(3054327575414274596L, innerKey);
            try {
              innerMethod.invoke(target, innerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) MemberLookup.getField(2886000769874942260L, innerKey).get(this)).run();
            innerArgs = MemberLookup.args(innerKey8);
            innerMethod = MemberLookup.getMethod(2886233406159051897L, innerKey);
            try {
              innerMethod.invoke(this, innerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object last = MemberLookup.getField(2896019141599824689L, innerKey).get(this);
            innerArgs = MemberLookup.args((char) innerKey9High, innerKey9Mid, false, (short) innerKey9Low);
            innerMethod = MemberLookup.getMethod(2896501749094642420L, innerKey);
            try {
              innerMethod.invoke(last, innerArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Exception e) {
            ((Logger) MemberLookup.getField(2896397882617906902L, innerKey).get(null)).error(e);
            Object[] innerArgs = MemberLookup.args(e.getMessage(), innerKey5, MemberLookup.getField(2896833102824854281L, innerKey).get(null));
            Method innerMethod = MemberLookup.getMethod(2896639890745440814L, innerKey);
            try {
              innerMethod.invoke(this, innerArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          } finally {
            onFinish.run();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long innerKey = 99312419648227L;
          long innerKey4 = innerKey ^ 0x3a849c61a3ffL;
          long innerKey5 = innerKey ^ 0x28dac9bac0c7L;
          int flowFlag = r.K();
          ((Logger) MemberLookup.getField(-5657583674216357992L, innerKey).get(null)).error(error);
          String message = error.getMessage();
          boolean matched = error instanceof com.intellij.ide.F.Z;
          if (flowFlag == 0) {
            if (matched) {
              com.intellij.ide.F.Z failure = (com.intellij.ide.F.Z) error;
              Object[] innerArgs = MemberLookup.args(innerKey4);
              Method innerMethod = MemberLookup.getMethod(-5522864931543395981L, innerKey);
              String details;
              try {
                details = (String) innerMethod.invoke(failure, innerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A non-empty detail text replaces the exception message
              if (!StringUtil.isEmpty(details)) {
                innerArgs = MemberLookup.args(innerKey4);
                innerMethod = MemberLookup.getMethod(-5522864931543395981L, innerKey);
                try {
                  message = (String) innerMethod.invoke(failure, innerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            matched = error instanceof Kl;
          }
          com.intellij.ide.F.K.D category;
          if (matched) {
            category = (com.intellij.ide.F.K.D) MemberLookup.getField(-5673812552791373583L, innerKey).get(null);
          } else {
            category = (com.intellij.ide.F.K.D) MemberLookup.getField(-5657166256707646905L, innerKey).get(null);
          }
          Object[] innerArgs = MemberLookup.args(message, innerKey5, category);
          Method innerMethod = MemberLookup.getMethod(-5657429625455697056L, innerKey);
          try {
            innerMethod.invoke(this, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          onFinish.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, key2);
      Method submitMethod = MemberLookup.getMethod(-3962753065116456749L, key);
      try {
        submitMethod.invoke(null, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void K_5(long key) {
    try {
      long key1 = key ^ 0x6aafa8c80292L;
      int key1High = (int) (key1 >>> 48);
      int key1Mid = (int) (key1 << 16 >>> 32);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0xc232ff5c366L;
      long key3 = key ^ 0x66e108c670a1L;
      long key4 = key ^ 0x5e90a114fe8cL;
      int key4High = (int) (key4 >>> 48);
      int key4Mid = (int) (key4 << 16 >>> 32);
      int key4Low = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0x4a65200f4738L;
      int key5High = (int) (key5 >>> 48);
      int key5Mid = (int) (key5 << 16 >>> 32);
      int key5Low = (int) (key5 << 48 >>> 48);
      long key6 = key ^ 0x7bb07ed4aefeL;
      int key6High = (int) (key6 >>> 48);
      int key6Mid = (int) (key6 << 16 >>> 32);
      int key6Low = (int) (key6 << 48 >>> 48);
      long key7 = key ^ 0x33caf5f03209L;
      long key8 = key ^ 0x70d9128f6ecaL;
      long key9 = key ^ 0x40992ffefabaL;
      int key9High = (int) (key9 >>> 48);
      int key9Mid = (int) (key9 << 16 >>> 32);
      int key9Low = (int) (key9 << 48 >>> 48);
      long key10 = key ^ 0x29cb49a20ab3L;
      Object[] args = MemberLookup.args((char) key1High, key1Mid, (short) key1Low);
      Method method = MemberLookup.getMethod(2447726337949202881L, key);
      com.intellij.ide.F.S info;
      try {
        info = (com.intellij.ide.F.S) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int flowFlag = r.F();
      args = MemberLookup.args(key2);
      method = MemberLookup.getMethod(2448206735819504794L, key);
      Object part;
      try {
        part = method.invoke(info, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(key3);
      method = MemberLookup.getMethod(2389719835284483471L, key);
      int number;
      try {
        number = (Integer) method.invoke(part, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String numberText = Integer.toString(number);
      Object holder = MemberLookup.getField(2526754715305115665L, key).get(this);
      args = MemberLookup.args((char) key4High, key4Mid, (short) key4Low);
      method = MemberLookup.getMethod(2491621186615402027L, key);
      com.intellij.ide.F.B state;
      try {
        state = (com.intellij.ide.F.B) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String stateText;
      if (key >= 0L && flowFlag != 0 && state == null) {
        stateText = null;
      } else {
        int first = key5High;
        if (key < 0L) {
          first = flowFlag;
        }
        args = MemberLookup.args((char) first, key5Mid, (short) key5Low);
        method = MemberLookup.getMethod(2448171228467098349L, key);
        try {
          stateText = (String) method.invoke(state, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object ownerHolder = MemberLookup.getField(2527380791993972775L, key).get(this);
      args = MemberLookup.args((char) key6High, key6Mid, (short) key6Low);
      method = MemberLookup.getMethod(2495819940554304314L, key);
      Object owner;
      try {
        owner = method.invoke(ownerHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(key7);
      method = MemberLookup.getMethod(2486862092952711241L, key);
      String ownerText;
      try {
        ownerText = (String) method.invoke(owner, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(key8);
      method = MemberLookup.getMethod(2380558262446409686L, key);
      Object builderSource;
      try {
        builderSource = method.invoke(info, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args((char) key9High, key9Mid, (short) key9Low);
      method = MemberLookup.getMethod(2501678309961371131L, key);
      Object builder;
      try {
        builder = method.invoke(builderSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(key10, stateText, numberText, ownerText);
      method = MemberLookup.getMethod(2512436114890243072L, key);
      String url;
      try {
        url = (String) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowFlag != 0 && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void K(char high, JComponent component, int middle, short low) {
    try {
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long key1 = key ^ 0x1f0b0357761dL;
      Object holder = MemberLookup.getField(6920566705015302010L, key).get(this);
      Object[] args = MemberLookup.args(MemberLookup.getField(6920449426485326705L, key).get(null), key1);
      Method method = MemberLookup.getMethod(6920188402026258583L, key);
      try {
        method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void K(char high, int middle, Consumer listener, short low) {
    try {
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      Object holder = MemberLookup.getField(-5059981773279344680L, key).get(this);
      Object[] args = MemberLookup.args(listener);
      Method method = MemberLookup.getMethod(-4902780406733955732L, key);
      try {
        method.invoke(holder, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private k K_6(long key) throws com.intellij.ide.F.Z {
    try {
      long key1 = key ^ 0x43e8f98116e3L;
      int key1High = (int) (key1 >>> 48);
      int key1Mid = (int) (key1 << 16 >>> 32);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x295faf76682cL;
      long key3 = key ^ 0x7dc370d5217eL;
      long key4 = key ^ 0x11d11604aa7aL;
      int key4High = (int) (key4 >>> 48);
      int key4Mid = (int) (key4 << 16 >>> 32);
      int key4Low = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0xace12d91a28L;
      int key5High = (int) (key5 >>> 48);
      int key5Mid = (int) (key5 << 16 >>> 32);
      int key5Low = (int) (key5 << 48 >>> 48);
      long key6 = key ^ 0x390fbb753e03L;
      long key7 = key ^ 0x70c8e3bf7b95L;
      long key8 = key ^ 0x1cd7e9c37e21L;
      long key9 = key ^ 0x5bdac9c88436L;
      int key9High = (int) (key9 >>> 48);
      int key9Mid = (int) (key9 << 16 >>> 32);
      int key9Low = (int) (key9 << 48 >>> 48);
      long key10 = key ^ 0x490b5ffa02a3L;
      long key11 = key ^ 0x70a43f2314d4L;
      int flowFlag = r.K();
      if (flowFlag == 0) {
        Object holder = MemberLookup.getField(-7510458201167393551L, key).get(this);
        Object[] args = MemberLookup.args((char) key1High, key1Mid, (short) key1Low);
        Method method = MemberLookup.getMethod(-7632287613667620298L, key);
        com.intellij.ide.F.F.f mode;
        try {
          mode = (com.intellij.ide.F.F.f) method.invoke(holder, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (mode == (com.intellij.ide.F.F.f) MemberLookup.getField(-7629555889577285826L, key).get(null)) {
          args = MemberLookup.args(MemberLookup.getField(-7510131191194602297L, key).get(this), key2);
          method = MemberLookup.getMethod(-7510534555216680535L, key);
          FB handler;
          try {
            handler = (FB) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (handler == null) {
            args = MemberLookup.args(key3, a(975029730 + 852, 975029730 + 6838, (int) key), new Object[0]);
            method = MemberLookup.getMethod(-7692375981850370736L, key);
            String message;
            try {
              message = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new Kl((char) key4High, message, key4Mid, (short) key4Low);
          }
          holder = MemberLookup.getField(-7510458201167393551L, key).get(this);
          args = MemberLookup.args((char) key5High, key5Mid, (short) key5Low);
          method = MemberLookup.getMethod(-7605279609535406100L, key);
          com.intellij.ide.F.M.Kw config;
          try {
            config = (com.intellij.ide.F.M.Kw) method.invoke(holder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Ke kind = (Ke) MemberLookup.getField(-7652848483834744588L, key).get(null);
          args = MemberLookup.emptyArgs();
          method = MemberLookup.getMethod(-7640121461808258024L, key);
          List items;
          try {
            items = (List) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = MemberLookup.args(key7, new Kv(config, key6, kind, items));
          method = MemberLookup.getMethod(-7653260410774235156L, key);
          try {
            method.invoke(handler, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = MemberLookup.args(key8);
          method = MemberLookup.getMethod(-7653033996005185898L, key);
          FE outcome;
          try {
            outcome = (FE) method.invoke(handler, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new k(handler, outcome);
        }
      }
      Object[] args = MemberLookup.args(MemberLookup.getField(-7510131191194602297L, key).get(this), (char) key9High, key9Mid, (short) key9Low);
      Method method = MemberLookup.getMethod(-7510317155399191792L, key);
      F7 fallback;
      try {
        fallback = (F7) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object resultValue = fallback;
      if (key >= 0L) {
        if (flowFlag == 0) {
          if (fallback == null) {
            args = MemberLookup.args(key3, a(975029730 + 851, 975029730 - 4741, (int) key), new Object[0]);
            method = MemberLookup.getMethod(-7692375981850370736L, key);
            String message;
            try {
              message = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new Kl((char) key4High, message, key4Mid, (short) key4Low);
          }
          args = MemberLookup.args(key10);
          method = MemberLookup.getMethod(-7649475095724688089L, key);
          Object value;
          try {
            value = method.invoke(fallback, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = MemberLookup.args(value, key11);
          method = MemberLookup.getMethod(-7649824716221394398L, key);
          try {
            method.invoke(fallback, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = MemberLookup.emptyArgs();
        method = MemberLookup.getMethod(-7649376875694160082L, key);
        try {
          resultValue = method.invoke(resultValue, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.K.b.F session = (com.intellij.K.b.F) resultValue;
      return new k(fallback, session);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void K(String message, long key, com.intellij.ide.F.K.D category) {
    try {
      long key1 = key ^ 0x4583df117e49L;
      Object holder = MemberLookup.getField(8180159759126116085L, key).get(this);
      Object[] args = MemberLookup.args(key1, category);
      Method method = MemberLookup.getMethod(8180548112974306139L, key);
      try {
        method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) MemberLookup.getField(8194721517016453030L, key).get(this))
          .forEach((Consumer<Consumer>) listener -> {
        try {
          long innerKey = 55630501828475L;
          Object[] innerArgs = MemberLookup.args(message);
          Method innerMethod = MemberLookup.getMethod(-3022064839529901785L, innerKey);
          try {
            innerMethod.invoke(listener, innerArgs);
            return;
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

  private static FB K(com.intellij.ide.F.M.P p, long key) {
    try {
      long key1 = key ^ 0x6b1626f2276L;
      int key1High = (int) (key1 >>> 48);
      int key1Mid = (int) (key1 << 16 >>> 32);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x16cb9a4d2c4bL;
      Object[] args = MemberLookup.args((char) key1High, key1Mid, (short) key1Low);
      Method method = MemberLookup.getMethod(-113051350224895279L, key);
      Object first;
      try {
        first = method.invoke(p, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(first, key2);
      method = MemberLookup.getMethod(-117436158840032775L, key);
      Object entries;
      try {
        entries = method.invoke(p, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.emptyArgs();
      method = MemberLookup.getMethod(-170601939290123414L, key);
      Object stream;
      try {
        stream = method.invoke(entries, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps only the FB entries and casts them
      args = MemberLookup.args((Predicate<com.intellij.ide.F.u>) entry -> entry instanceof FB);
      method = MemberLookup.getMethod(-170767329768879341L, key);
      Object filtered;
      try {
        filtered = method.invoke(stream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args((Function<com.intellij.ide.F.u, FB>) entry -> (FB) entry);
      method = MemberLookup.getMethod(-166459178206132470L, key);
      Object mapped;
      try {
        mapped = method.invoke(filtered, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.emptyArgs();
      method = MemberLookup.getMethod(-6127480151710414L, key);
      Object found;
      try {
        found = method.invoke(mapped, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(null);
      method = MemberLookup.getMethod(-44094600158764168L, key);
      Object value;
      try {
        value = method.invoke(found, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (FB) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static F7 K(com.intellij.ide.F.M.P p, char high, int middle, short low) {
    try {
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long key1 = key ^ 0x743404d1ce6cL;
      int key1High = (int) (key1 >>> 48);
      int key1Mid = (int) (key1 << 16 >>> 32);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x644efcf3c051L;
      Object[] args = MemberLookup.args((char) key1High, key1Mid, (short) key1Low);
      Method method = MemberLookup.getMethod(1329739330574970571L, key);
      Object first;
      try {
        first = method.invoke(p, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(first, key2);
      method = MemberLookup.getMethod(1316382509213375971L, key);
      Object entries;
      try {
        entries = method.invoke(p, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.emptyArgs();
      method = MemberLookup.getMethod(1277778702702247792L, key);
      Object stream;
      try {
        stream = method.invoke(entries, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps only the F7 entries and casts them
      args = MemberLookup.args((Predicate<com.intellij.ide.F.u>) entry -> entry instanceof F7);
      method = MemberLookup.getMethod(1277652860348966665L, key);
      Object filtered;
      try {
        filtered = method.invoke(stream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args((Function<com.intellij.ide.F.u, F7>) entry -> (F7) entry);
      method = MemberLookup.getMethod(1273090184192551696L, key);
      Object mapped;
      try {
        mapped = method.invoke(filtered, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.emptyArgs();
      method = MemberLookup.getMethod(1436729180003666216L, key);
      Object found;
      try {
        found = method.invoke(mapped, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MemberLookup.args(null);
      method = MemberLookup.getMethod(1403199714634551138L, key);
      Object value;
      try {
        value = method.invoke(found, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (F7) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Runs the task off the EDT and hands its result or failure back on the EDT
  private static void F(Callable task, Consumer onResult, Consumer onError, long key) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] args = MemberLookup.args((Runnable) () -> {
        try {
          long innerKey = 14762700859293L;
          try {
            Object[] innerArgs = MemberLookup.emptyArgs();
            Method innerMethod = MemberLookup.getMethod(7223384420507761411L, innerKey);
            Object value;
            try {
              value = (Object) innerMethod.invoke(task, innerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long callbackKey = 128974666115107L;
                Object[] callbackArgs = MemberLookup.args(value);
                Method callbackMethod = MemberLookup.getMethod(-6244452131265630593L, callbackKey);
                try {
                  callbackMethod.invoke(onResult, callbackArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Exception e) {
            SwingUtilities.invokeLater(() -> {
              try {
                long callbackKey = 88387622074887L;
                Object[] callbackArgs = MemberLookup.args(e);
                Method callbackMethod = MemberLookup.getMethod(-327888725025260453L, callbackKey);
                try {
                  callbackMethod.invoke(onError, callbackArgs);
                  return;
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = MemberLookup.getMethod(5461477884023057379L, key);
      try {
        method.invoke(application, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Called with 0-2 for null constructor arguments and with 3-4 for null results.
  private static void K(int code) {
    try {
      long key = 33748623196100L;
      int flowFlag = r.K();
      String format;
      switch (code) {
        case 3:
        case 4:
          format = a(-1229829810 - 9895, 1229829810 - 7242, (int) key);
          break;
        default:
          format = a(-1229829810 - 9896, 1229829810 + 1309, (int) key);
          break;
      }
      int size;
      if (flowFlag != 0) {
        size = code;
      } else {
        switch (code) {
          case 3:
          case 4:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] params = new Object[size];
      if (flowFlag == 0) {
        switch (code) {
          case 1:
            params[0] = a(-1229829810 - 9901, -1229829810 - -12857, (int) key);
            break;
          case 2:
            params[0] = a(-1229829810 - 9900, 1229829810 + 5875, (int) key);
            break;
          case 3:
          case 4:
            params[0] = a(-1229829810 - 9899, -1229829810 - 9115, (int) key);
            break;
          default:
            params[0] = a(-1229829810 - 9902, -1229829810 - 12155, (int) key);
            break;
        }
      }
      switch (code) {
        default:
          params[1] = a(-1229829810 - 9874, -1229829810 - 3285, (int) key);
          if (flowFlag == 0) {
            break;
          }
          // falls through
        case 3:
          params[1] = a(-1229829810 - 9873, 1229829810 + 10218, (int) key);
          if (flowFlag == 0) {
            break;
          }
          // falls through
        case 4:
          params[1] = a(-1229829810 - 9872, -1229829810 - 6244, (int) key);
          break;
      }
      switch (code) {
        case 3:
        case 4:
          break;
        default:
          params[2] = a(-1229829810 - 9871, 1229829810 + 2061, (int) key);
          break;
      }
      String message = String.format(format, params);
      RuntimeException failure;
      switch (code) {
        case 3:
        case 4:
          failure = new IllegalStateException(message);
          break;
        default:
          failure = new IllegalArgumentException(message);
          break;
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception a(Exception e) {
    return e;
  }

  // Decodes and caches the string table entry selected by the arguments
  private static String a(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x5d68) & 0xffff;
    if (H.c[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 22; break;
        case 1: shift = 51; break;
        case 2: shift = 38; break;
        case 3: shift = 203; break;
        case 4: shift = 37; break;
        case 5: shift = 64; break;
        case 6: shift = 191; break;
        case 7: shift = 167; break;
        case 8: shift = 198; break;
        case 9: shift = 200; break;
        case 10: shift = 43; break;
        case 11: shift = 207; break;
        case 12: shift = 224; break;
        case 13: shift = 217; break;
        case 14: shift = 49; break;
        case 15: shift = 77; break;
        case 16: shift = 87; break;
        case 17: shift = 118; break;
        case 18: shift = 108; break;
        case 19: shift = 173; break;
        case 20: shift = 192; break;
        case 21: shift = 54; break;
        case 22: shift = 156; break;
        case 23: shift = 27; break;
        case 24: shift = 250; break;
        case 25: shift = 7; break;
        case 26: shift = 76; break;
        case 27: shift = 55; break;
        case 28: shift = 228; break;
        case 29: shift = 66; break;
        case 30: shift = 92; break;
        case 31: shift = 255; break;
        case 32: shift = 26; break;
        case 33: shift = 241; break;
        case 34: shift = 235; break;
        case 35: shift = 104; break;
        case 36: shift = 107; break;
        case 37: shift = 6; break;
        case 38: shift = 114; break;
        case 39: shift = 73; break;
        case 40: shift = 82; break;
        case 41: shift = 111; break;
        case 42: shift = 158; break;
        case 43: shift = 28; break;
        case 44: shift = 85; break;
        case 45: shift = 131; break;
        case 46: shift = 193; break;
        case 47: shift = 71; break;
        case 48: shift = 247; break;
        case 49: shift = 165; break;
        case 50: shift = 59; break;
        case 51: shift = 31; break;
        case 52: shift = 177; break;
        case 53: shift = 50; break;
        case 54: shift = 231; break;
        case 55: shift = 15; break;
        case 56: shift = 183; break;
        case 57: shift = 210; break;
        case 58: shift = 8; break;
        case 59: shift = 60; break;
        case 60: shift = 151; break;
        case 61: shift = 112; break;
        case 62: shift = 221; break;
        case 63: shift = 68; break;
        case 64: shift = 125; break;
        case 65: shift = 84; break;
        case 66: shift = 115; break;
        case 67: shift = 67; break;
        case 68: shift = 172; break;
        case 69: shift = 39; break;
        case 70: shift = 237; break;
        case 71: shift = 97; break;
        case 72: shift = 155; break;
        case 73: shift = 100; break;
        case 74: shift = 29; break;
        case 75: shift = 232; break;
        case 76: shift = 48; break;
        case 77: shift = 148; break;
        case 78: shift = 40; break;
        case 79: shift = 208; break;
        case 80: shift = 103; break;
        case 81: shift = 149; break;
        case 82: shift = 116; break;
        case 83: shift = 154; break;
        case 84: shift = 65; break;
        case 85: shift = 189; break;
        case 86: shift = 17; break;
        case 87: shift = 194; break;
        case 88: shift = 152; break;
        case 89: shift = 213; break;
        case 90: shift = 30; break;
        case 91: shift = 222; break;
        case 92: shift = 129; break;
        case 93: shift = 11; break;
        case 94: shift = 143; break;
        case 95: shift = 99; break;
        case 96: shift = 19; break;
        case 97: shift = 57; break;
        case 98: shift = 102; break;
        case 99: shift = 218; break;
        case 100: shift = 230; break;
        case 101: shift = 113; break;
        case 102: shift = 253; break;
        case 103: shift = 190; break;
        case 104: shift = 106; break;
        case 105: shift = 10; break;
        case 106: shift = 61; break;
        case 107: shift = 245; break;
        case 108: shift = 170; break;
        case 109: shift = 176; break;
        case 110: shift = 147; break;
        case 111: shift = 175; break;
        case 112: shift = 96; break;
        case 113: shift = 109; break;
        case 114: shift = 122; break;
        case 115: shift = 78; break;
        case 116: shift = 211; break;
        case 117: shift = 159; break;
        case 118: shift = 161; break;
        case 119: shift = 110; break;
        case 120: shift = 105; break;
        case 121: shift = 188; break;
        case 122: shift = 74; break;
        case 123: shift = 196; break;
        case 124: shift = 123; break;
        case 125: shift = 58; break;
        case 126: shift = 201; break;
        case 127: shift = 53; break;
        case 128: shift = 244; break;
        case 129: shift = 16; break;
        case 130: shift = 0; break;
        case 131: shift = 46; break;
        case 132: shift = 181; break;
        case 133: shift = 145; break;
        case 134: shift = 121; break;
        case 135: shift = 18; break;
        case 136: shift = 219; break;
        case 137: shift = 21; break;
        case 138: shift = 24; break;
        case 139: shift = 236; break;
        case 140: shift = 204; break;
        case 141: shift = 197; break;
        case 142: shift = 248; break;
        case 143: shift = 186; break;
        case 144: shift = 35; break;
        case 145: shift = 227; break;
        case 146: shift = 209; break;
        case 147: shift = 246; break;
        case 148: shift = 140; break;
        case 149: shift = 174; break;
        case 150: shift = 2; break;
        case 151: shift = 182; break;
        case 152: shift = 95; break;
        case 153: shift = 79; break;
        case 154: shift = 70; break;
        case 155: shift = 187; break;
        case 156: shift = 69; break;
        case 157: shift = 135; break;
        case 158: shift = 171; break;
        case 159: shift = 223; break;
        case 160: shift = 251; break;
        case 161: shift = 225; break;
        case 162: shift = 98; break;
        case 163: shift = 134; break;
        case 164: shift = 163; break;
        case 165: shift = 126; break;
        case 166: shift = 234; break;
        case 167: shift = 75; break;
        case 168: shift = 205; break;
        case 169: shift = 215; break;
        case 170: shift = 199; break;
        case 171: shift = 56; break;
        case 172: shift = 226; break;
        case 173: shift = 220; break;
        case 174: shift = 72; break;
        case 175: shift = 23; break;
        case 176: shift = 33; break;
        case 177: shift = 233; break;
        case 178: shift = 137; break;
        case 179: shift = 80; break;
        case 180: shift = 144; break;
        case 181: shift = 89; break;
        case 182: shift = 20; break;
        case 183: shift = 184; break;
        case 184: shift = 138; break;
        case 185: shift = 153; break;
        case 186: shift = 93; break;
        case 187: shift = 160; break;
        case 188: shift = 185; break;
        case 189: shift = 229; break;
        case 190: shift = 91; break;
        case 191: shift = 252; break;
        case 192: shift = 4; break;
        case 193: shift = 14; break;
        case 194: shift = 214; break;
        case 195: shift = 41; break;
        case 196: shift = 36; break;
        case 197: shift = 164; break;
        case 198: shift = 47; break;
        case 199: shift = 81; break;
        case 200: shift = 130; break;
        case 201: shift = 249; break;
        case 202: shift = 90; break;
        case 203: shift = 86; break;
        case 204: shift = 13; break;
        case 205: shift = 3; break;
        case 206: shift = 44; break;
        case 207: shift = 1; break;
        case 208: shift = 88; break;
        case 209: shift = 162; break;
        case 210: shift = 120; break;
        case 211: shift = 94; break;
        case 212: shift = 139; break;
        case 213: shift = 124; break;
        case 214: shift = 239; break;
        case 215: shift = 83; break;
        case 216: shift = 212; break;
        case 217: shift = 9; break;
        case 218: shift = 42; break;
        case 219: shift = 34; break;
        case 220: shift = 25; break;
        case 221: shift = 166; break;
        case 222: shift = 238; break;
        case 223: shift = 240; break;
        case 224: shift = 195; break;
        case 225: shift = 157; break;
        case 226: shift = 178; break;
        case 227: shift = 141; break;
        case 228: shift = 179; break;
        case 229: shift = 32; break;
        case 230: shift = 133; break;
        case 231: shift = 216; break;
        case 232: shift = 169; break;
        case 233: shift = 5; break;
        case 234: shift = 52; break;
        case 235: shift = 62; break;
        case 236: shift = 243; break;
        case 237: shift = 119; break;
        case 238: shift = 146; break;
        case 239: shift = 168; break;
        case 240: shift = 128; break;
        case 241: shift = 45; break;
        case 242: shift = 242; break;
        case 243: shift = 202; break;
        case 244: shift = 254; break;
        case 245: shift = 142; break;
        case 246: shift = 206; break;
        case 247: shift = 12; break;
        case 248: shift = 136; break;
        case 249: shift = 117; break;
        case 250: shift = 63; break;
        case 251: shift = 180; break;
        case 252: shift = 101; break;
        case 253: shift = 150; break;
        case 254: shift = 132; break;
        default: shift = 127; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      H.c[slot] = new String(chars).intern();
    }
    return H.c[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
