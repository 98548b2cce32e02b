package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.ChannelInfo;
import com.intellij.ide.licensing.IUserTask;
import com.intellij.ide.licensing.AbstractSession;
import com.intellij.ide.about.DialogResult;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.shared.data.TaskInfo;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

final class ReflectiveAction extends RemoteSessionImpl {

  private final boolean visible;
  private final boolean enabled;
  final RuntimeFlags owner;

  ReflectiveAction(RuntimeFlags owner, String id, ActionContext context, long rpcApiObj, @NotNull DialogResult initInput,
                   @NotNull @NlsContexts.DetailedDescription AbstractSession session, @NlsContexts.DetailedDescription ChannelInfo enabled,
                   String clazz) {
    super(owner, id, context, rpcApiObj ^ 0x294ce761362L, initInput, session, enabled,
          isAllowed(clazz, rpcApiObj ^ 0x52fcac5cc989L) ? null : clazz);
    this.owner = owner;
    try {
      long classKey = rpcApiObj ^ 0x239bfa6488deL;
      long entryKey = rpcApiObj ^ 0x24b2a10a775fL;
      int entryKeyHigh = (int) (entryKey >>> 48);
      int entryKeyMid = (int) (entryKey << 16 >>> 32);
      int entryKeyLow = (int) (entryKey << 48 >>> 48);
      Object[] classArgs = MemberLookup.args(classKey, clazz);
      Method classMethod = MemberLookup.getMethod(1379318996010002556L, rpcApiObj);
      boolean classResult;
      try {
        classResult = (Boolean) classMethod.invoke(null, classArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.visible = classResult;
      Object[] entryArgs = MemberLookup.args((char) entryKeyHigh, entryKeyMid, clazz, (short) entryKeyLow);
      Method entryMethod = MemberLookup.getMethod(1379382734779940012L, rpcApiObj);
      boolean entryResult;
      try {
        entryResult = (Boolean) entryMethod.invoke(null, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = entryResult;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void completeStartup(char status, int app, boolean should, short writer) {
    try {
      // The three key pieces are packed back into one long.
      long key = (long) status << 48 | (long) app << 32 >>> 16 | (long) writer << 48 >>> 48;
      long taskKey = key ^ 0x426475363292L;
      int taskKeyHigh = (int) (taskKey >>> 48);
      int taskKeyMid = (int) (taskKey << 16 >>> 32);
      int taskKeyLow = (int) (taskKey << 48 >>> 48);
      long contextKey = key ^ 0x815d35a75bcL;
      int contextKeyHigh = (int) (contextKey >>> 48);
      int contextKeyMid = (int) (contextKey << 16 >>> 32);
      int contextKeyLow = (int) (contextKey << 48 >>> 48);
      long resultKey = key ^ 0x16a58b310f8fL;
      int resultKeyHigh = (int) (resultKey >>> 48);
      int resultKeyMid = (int) (resultKey << 16 >>> 32);
      int resultKeyLow = (int) (resultKey << 48 >>> 48);
      long checkKey = key ^ 0x7bfdcac8aff8L;
      long superKey = key ^ 0L;
      int superKeyHigh = (int) (superKey >>> 48);
      int superKeyMid = (int) (superKey << 16 >>> 32);
      int superKeyLow = (int) (superKey << 48 >>> 48);
      int mode = RuntimeFlags.primaryState();
      if (mode == 0) {
        return;
      }
      int superStatus = (char) superKeyHigh;
      delegate:
      {
        if (should) {
          break delegate;
        }
        Object target = this;
        int taskStatus = mode;
        if (status >= '\0') {
          if (taskStatus != 0 && status >= '\0') {
            if (!MemberLookup.getField(-4812440836833094142L, key).getBoolean(target)) {
              if (status < '\0') {
                superStatus = mode;
                break delegate;
              }
              if (mode == 0) {
                break delegate;
              }
              if (!MemberLookup.getField(-4812505297995455255L, key).getBoolean(this)) {
                break delegate;
              }
            }
          }
          Object holder = MemberLookup.getField(-4812266293612136447L, key).get(target);
          target = MemberLookup.getField(-4735665585454123386L, key).get(holder);
          taskStatus = (char) taskKeyHigh;
        }
        Object[] taskArgs = MemberLookup.args((char) taskStatus, taskKeyMid, (short) taskKeyLow);
        Method taskMethod = MemberLookup.getMethod(-4725177115053176558L, key);
        IUserTask task;
        try {
          task = (IUserTask) taskMethod.invoke(target, taskArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ActionResult result;
        found:
        {
          fallback:
          {
            Object data = task;
            if (writer < 0) {
              if (mode != 0 && data == null) {
                break fallback;
              }
              Object[] dataArgs = MemberLookup.emptyArgs();
              Method dataMethod = MemberLookup.getMethod(-4737205343154644095L, key);
              try {
                data = dataMethod.invoke(data, dataArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            TaskInfo info = (TaskInfo) data;
            if (info != null) {
              Object resultOwner = MemberLookup.getField(-4812266293612136447L, key).get(this);
              Object contextHolder = MemberLookup.getField(-4812266293612136447L, key).get(this);
              Object contextSource = MemberLookup.getField(-4735665585454123386L, key).get(contextHolder);
              Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMid, (short) contextKeyLow);
              Method contextMethod = MemberLookup.getMethod(-4725477438520608672L, key);
              Object contextValue;
              try {
                contextValue = contextMethod.invoke(contextSource, contextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] resultArgs = MemberLookup.args(contextValue, (char) resultKeyHigh, resultKeyMid, (short) resultKeyLow, task);
              Method resultMethod = MemberLookup.getMethod(-4737465194920213466L, key);
              try {
                result = (ActionResult) resultMethod.invoke(resultOwner, resultArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              break found;
            }
          }
          result = (ActionResult) MemberLookup.getField(-4737760656523363566L, key).get(null);
        }
        int check = mode;
        if (app > 0) {
          if (check == 0) {
            return;
          }
          Object[] checkArgs = MemberLookup.args(checkKey);
          Method checkMethod = MemberLookup.getMethod(-4736442514570945056L, key);
          try {
            check = ((Boolean) checkMethod.invoke(result, checkArgs)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (check != 0) {
          break delegate;
        }
        Application application = ApplicationManager.getApplication();
        Object[] laterArgs = MemberLookup.args((Runnable) this::dispatchUpdate);
        Method laterMethod = MemberLookup.getMethod(-4743820762624400910L, key);
        try {
          laterMethod.invoke(application, laterArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      super.completeStartup((char) superStatus, superKeyMid, should, (short) superKeyLow);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static boolean isAllowed(String clazz, long context) {
    try {
      long classKey = context ^ 0x716756384157L;
      long entryKey = context ^ 0x764e0d56bed6L;
      int entryKeyHigh = (int) (entryKey >>> 48);
      int entryKeyMid = (int) (entryKey << 16 >>> 32);
      int entryKeyLow = (int) (entryKey << 48 >>> 48);
      int mode = RuntimeFlags.secondaryState();
      boolean result;
      Object[] classArgs = MemberLookup.args(classKey, clazz);
      Method classMethod = MemberLookup.getMethod(-2689491559773953547L, context);
      try {
        result = (Boolean) classMethod.invoke(null, classArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode != 0) {
        return result;
      }
      if (result) {
        return true;
      }
      Object[] entryArgs = MemberLookup.args((char) entryKeyHigh, entryKeyMid, clazz, (short) entryKeyLow);
      Method entryMethod = MemberLookup.getMethod(-2689247432520125147L, context);
      try {
        result = (Boolean) entryMethod.invoke(null, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode != 0) {
        return result;
      }
      if (result) {
        return true;
      }
      return false;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static boolean hasClass(long context, String cls) {
    try {
      Object[] args = MemberLookup.args(decrypt(727438500 + 2537, -727438500 - -17047, (int) context), cls);
      Method method = MemberLookup.getMethod(-7442226584062574907L, context);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static boolean processNetSource(char implValue, int impl, String url, short impliedType) {
    try {
      long key = (long) implValue << 48 | (long) impl << 32 >>> 16 | (long) impliedType << 48 >>> 48;
      Object[] args = MemberLookup.args(decrypt(1882558410 - 28349, 1882558410 - (char) -30165, (int) key), url);
      Method method = MemberLookup.getMethod(7437379720524972356L, key);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private void dispatchUpdate() {
    try {
      long key = 1320761089451L;
      long hostKey = key ^ 0x6cb6c7e193ecL;
      long stateKey = key ^ 0x4b40585e7af9L;
      long updateKey = key ^ 0x478c71ee75aL;
      Object holder = MemberLookup.getField(-2354813975872939420L, key).get(this);
      Object[] hostArgs = MemberLookup.args(hostKey);
      Method hostMethod = MemberLookup.getMethod(-2575339899538971356L, key);
      Object host;
      try {
        host = hostMethod.invoke(holder, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stateHolder = MemberLookup.getField(-2354813975872939420L, key).get(this);
      Object stateSource = MemberLookup.getField(-2584246660302859037L, key).get(stateHolder);
      Object[] stateArgs = MemberLookup.args(stateKey);
      Method stateMethod = MemberLookup.getMethod(-2576150850696951007L, key);
      Object state;
      try {
        state = stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = MemberLookup.args(updateKey, state, false,
                                                 MemberLookup.getField(-2354279198990416244L, key).getBoolean(this));
      Method updateMethod = MemberLookup.getMethod(-2581506573175110245L, key);
      try {
        updateMethod.invoke(host, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // ------------------ String decryption -------------------------

  private static final String[] stringTable2;
  private static final String[] internTable;

  static {
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char segmentLength = ')';
    int position = -1;
    int key = 90;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 49; break;
          case 1: mask = 69; break;
          case 2: mask = 105; break;
          case 3: mask = 4; break;
          case 4: mask = 63; break;
          case 5: mask = 72; break;
          default: mask = 87; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\u0017';
      position = -1;
      key = 127;
      lastPart = true;
    }
    stringTable2 = strings;
    internTable = new String[7];
  }

  private static String decrypt(int tableKey, int lineLen, int arrPos) {
    int pos = (tableKey ^ arrPos ^ 0x478E) & 0xFFFF;
    String value = internTable[pos];
    if (value == null) {
      char[] chars = stringTable2[pos].toCharArray();
      int seed = 0;
      switch (chars[0] & 255) {
        case 0: seed = 183; break;
        case 1: seed = 106; break;
        case 2: seed = 252; break;
        case 3: seed = 193; break;
        case 4: seed = 86; break;
        case 5: seed = 199; break;
        case 6: seed = 66; break;
        case 7: seed = 98; break;
        case 8: seed = 209; break;
        case 9: seed = 225; break;
        case 10: seed = 170; break;
        case 11: seed = 3; break;
        case 12: seed = 211; break;
        case 13: seed = 195; break;
        case 14: seed = 2; break;
        case 15: seed = 142; break;
        case 16: seed = 61; break;
        case 17: seed = 187; break;
        case 18: seed = 9; break;
        case 19: seed = 57; break;
        case 20: seed = 219; break;
        case 21: seed = 71; break;
        case 22: seed = 18; break;
        case 23: seed = 246; break;
        case 24: seed = 191; break;
        case 25: seed = 72; break;
        case 26: seed = 169; break;
        case 27: seed = 196; break;
        case 28: seed = 60; break;
        case 29: seed = 14; break;
        case 30: seed = 84; break;
        case 31: seed = 32; break;
        case 32: seed = 230; break;
        case 33: seed = 11; break;
        case 34: seed = 224; break;
        case 35: seed = 104; break;
        case 36: seed = 93; break;
        case 37: seed = 248; break;
        case 38: seed = 178; break;
        case 39: seed = 185; break;
        case 40: seed = 123; break;
        case 41: seed = 90; break;
        case 42: seed = 155; break;
        case 43: seed = 48; break;
        case 44: seed = 145; break;
        case 45: seed = 163; break;
        case 46: seed = 68; break;
        case 47: seed = 153; break;
        case 48: seed = 201; break;
        case 49: seed = 239; break;
        case 50: seed = 148; break;
        case 51: seed = 136; break;
        case 52: seed = 80; break;
        case 53: seed = 120; break;
        case 54: seed = 99; break;
        case 55: seed = 82; break;
        case 56: seed = 190; break;
        case 57: seed = 168; break;
        case 58: seed = 55; break;
        case 59: seed = 215; break;
        case 60: seed = 251; break;
        case 61: seed = 188; break;
        case 62: seed = 54; break;
        case 63: seed = 126; break;
        case 64: seed = 43; break;
        case 65: seed = 173; break;
        case 66: seed = 109; break;
        case 67: seed = 150; break;
        case 68: seed = 146; break;
        case 69: seed = 101; break;
        case 70: seed = 236; break;
        case 71: seed = 53; break;
        case 72: seed = 154; break;
        case 73: seed = 12; break;
        case 74: seed = 210; break;
        case 75: seed = 129; break;
        case 76: seed = 7; break;
        case 77: seed = 111; break;
        case 78: seed = 81; break;
        case 79: seed = 105; break;
        case 80: seed = 137; break;
        case 81: seed = 19; break;
        case 82: seed = 8; break;
        case 83: seed = 87; break;
        case 84: seed = 92; break;
        case 85: seed = 28; break;
        case 86: seed = 22; break;
        case 87: seed = 96; break;
        case 88: seed = 218; break;
        case 89: seed = 177; break;
        case 90: seed = 56; break;
        case 91: seed = 184; break;
        case 92: seed = 245; break;
        case 93: seed = 38; break;
        case 94: seed = 244; break;
        case 95: seed = 194; break;
        case 96: seed = 202; break;
        case 97: seed = 158; break;
        case 98: seed = 52; break;
        case 99: seed = 222; break;
        case 100: seed = 179; break;
        case 101: seed = 159; break;
        case 102: seed = 186; break;
        case 103: seed = 29; break;
        case 104: seed = 250; break;
        case 105: seed = 42; break;
        case 106: seed = 229; break;
        case 107: seed = 21; break;
        case 108: seed = 35; break;
        case 109: seed = 10; break;
        case 110: seed = 58; break;
        case 111: seed = 161; break;
        case 112: seed = 31; break;
        case 113: seed = 40; break;
        case 114: seed = 107; break;
        case 115: seed = 237; break;
        case 116: seed = 147; break;
        case 117: seed = 17; break;
        case 118: seed = 132; break;
        case 119: seed = 127; break;
        case 120: seed = 160; break;
        case 121: seed = 247; break;
        case 122: seed = 231; break;
        case 123: seed = 162; break;
        case 124: seed = 119; break;
        case 125: seed = 214; break;
        case 126: seed = 45; break;
        case 127: seed = 91; break;
        case 128: seed = 46; break;
        case 129: seed = 233; break;
        case 130: seed = 242; break;
        case 131: seed = 62; break;
        case 132: seed = 171; break;
        case 133: seed = 176; break;
        case 134: seed = 128; break;
        case 135: seed = 116; break;
        case 136: seed = 59; break;
        case 137: seed = 115; break;
        case 138: seed = 255; break;
        case 139: seed = 241; break;
        case 140: seed = 63; break;
        case 141: seed = 117; break;
        case 142: seed = 30; break;
        case 143: seed = 175; break;
        case 144: seed = 204; break;
        case 145: seed = 113; break;
        case 146: seed = 139; break;
        case 147: seed = 16; break;
        case 148: seed = 208; break;
        case 149: seed = 34; break;
        case 150: seed = 167; break;
        case 151: seed = 70; break;
        case 152: seed = 138; break;
        case 153: seed = 27; break;
        case 154: seed = 5; break;
        case 155: seed = 79; break;
        case 156: seed = 94; break;
        case 157: seed = 23; break;
        case 158: seed = 41; break;
        case 159: seed = 226; break;
        case 160: seed = 213; break;
        case 161: seed = 95; break;
        case 162: seed = 130; break;
        case 163: seed = 149; break;
        case 164: seed = 121; break;
        case 165: seed = 73; break;
        case 166: seed = 165; break;
        case 167: seed = 220; break;
        case 168: seed = 238; break;
        case 169: seed = 97; break;
        case 170: seed = 232; break;
        case 171: seed = 15; break;
        case 172: seed = 0; break;
        case 173: seed = 114; break;
        case 174: seed = 103; break;
        case 175: seed = 157; break;
        case 176: seed = 198; break;
        case 177: seed = 125; break;
        case 178: seed = 44; break;
        case 179: seed = 164; break;
        case 180: seed = 110; break;
        case 181: seed = 108; break;
        case 182: seed = 212; break;
        case 183: seed = 131; break;
        case 184: seed = 83; break;
        case 185: seed = 51; break;
        case 186: seed = 234; break;
        case 187: seed = 118; break;
        case 188: seed = 47; break;
        case 189: seed = 122; break;
        case 190: seed = 39; break;
        case 191: seed = 26; break;
        case 192: seed = 69; break;
        case 193: seed = 243; break;
        case 194: seed = 25; break;
        case 195: seed = 216; break;
        case 196: seed = 6; break;
        case 197: seed = 133; break;
        case 198: seed = 207; break;
        case 199: seed = 240; break;
        case 200: seed = 49; break;
        case 201: seed = 144; break;
        case 202: seed = 189; break;
        case 203: seed = 36; break;
        case 204: seed = 181; break;
        case 205: seed = 205; break;
        case 206: seed = 65; break;
        case 207: seed = 206; break;
        case 208: seed = 135; break;
        case 209: seed = 4; break;
        case 210: seed = 156; break;
        case 211: seed = 228; break;
        case 212: seed = 24; break;
        case 213: seed = 152; break;
        case 214: seed = 102; break;
        case 215: seed = 141; break;
        case 216: seed = 197; break;
        case 217: seed = 76; break;
        case 218: seed = 221; break;
        case 219: seed = 151; break;
        case 220: seed = 166; break;
        case 221: seed = 78; break;
        case 222: seed = 180; break;
        case 223: seed = 192; break;
        case 224: seed = 200; break;
        case 225: seed = 174; break;
        case 226: seed = 20; break;
        case 227: seed = 182; break;
        case 228: seed = 140; break;
        case 229: seed = 88; break;
        case 230: seed = 134; break;
        case 231: seed = 13; break;
        case 232: seed = 33; break;
        case 233: seed = 253; break;
        case 234: seed = 203; break;
        case 235: seed = 77; break;
        case 236: seed = 75; break;
        case 237: seed = 235; break;
        case 238: seed = 249; break;
        case 239: seed = 37; break;
        case 240: seed = 64; break;
        case 241: seed = 124; break;
        case 242: seed = 217; break;
        case 243: seed = 254; break;
        case 244: seed = 50; break;
        case 245: seed = 74; break;
        case 246: seed = 85; break;
        case 247: seed = 112; break;
        case 248: seed = 67; break;
        case 249: seed = 1; break;
        case 250: seed = 143; break;
        case 251: seed = 227; break;
        case 252: seed = 100; break;
        case 253: seed = 89; break;
        case 254: seed = 223; break;
        default: seed = 172; break;
      }
      int v = seed;
      int a = ((lineLen ^ arrPos) & 0x00FF) - v;
      if (a < 0) {
        a += 0x100;
      }
      v = (lineLen ^ arrPos) & 0xFFFF;
      int b = (v >>> 8) - seed;
      if (b < 0) {
        b += 0x100;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= a;
          a = (a << 5 | a >>> 3);
          a = (a ^ chars[i]) & 0x00FF;
        } else {
          chars[i] ^= b;
          b = (b << 5 | b >>> 3);
          b = (b ^ chars[i]) & 0x00FF;
        }
      }
      value = new String(chars).intern();
      internTable[pos] = value;
    }
    return value;
  }
}
