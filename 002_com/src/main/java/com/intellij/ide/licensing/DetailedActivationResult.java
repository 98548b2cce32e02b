package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActivationResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import app.reflect.MemberLookup;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailedActivationResult extends ActivationResult {
  private final @NotNull String detail;

  public DetailedActivationResult(char keyHigh, int keyMid, short keyLow,
                                  @NlsContexts.DetailedDescription @NotNull String message,
                                  @NlsContexts.DetailedDescription @Nullable String detailedMessage,
                                  @NotNull String detail) {
    // the three key parts are packed into one 64-bit value and masked
    super(message, detailedMessage,
          ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48) ^ 0x2cba447b6c0fL);
    this.detail = detail;
  }

  public @NotNull String fetchMessage(long key) {
    try {
      // the field is resolved from the key at run time
      return (String)MemberLookup.getField(8645032179773935793L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public @Nullable @NlsContexts.DetailedDescription String callStringMethod(long key) {
    try {
      Object[] arguments = MemberLookup.args(key ^ 0x5488bfc3e5b9L);
      Method method = MemberLookup.getMethod(-784548176621824203L, key);
      try {
        return (String)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static @NotNull ActivationResult create(char keyHigh, int keyMid,
                                                 @NotNull @NlsContexts.DetailedDescription String message,
                                                 @NotNull AbstractResponse response, short keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long resolveKey = key ^ 0x4fce76f822b0L;
      long detailKey = key ^ 0x42de36c8f2d6L;
      int detailKeyHigh = (int)(detailKey >>> 48);
      int detailKeyMid = (int)(detailKey << 16 >>> 32);
      int detailKeyLow = (int)(detailKey << 48 >>> 48);
      long resultCode = key ^ 0x6e6472b39ed9L;
      int guard = FlowGuard.primary();
      String detailedMessage = response.getMessage();
      if (guard != 0) {
        detailedMessage = StringUtil.isEmptyOrSpaces(detailedMessage) ? null : response.getMessage();
      }
      Object[] arguments = MemberLookup.args(resolveKey, response);
      Method method = MemberLookup.getMethod(8991390890194449937L, key);
      String detail;
      try {
        detail = (String)method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (detail != null) {
        return new DetailedActivationResult((char)detailKeyHigh, detailKeyMid, (short)detailKeyLow,
                                            message, detailedMessage, detail);
      }
      else {
        return new ActivationResult(message, detailedMessage, resultCode);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @Nullable String resolveResponseCode(long activationResultCode,
                                                      @NotNull AbstractResponse response) {
    try {
      long activationCodeKey = activationResultCode ^ 0x2b081aec5db5L;
      boolean bypass = FlowGuard.secondary() != 0;
      int resolveCode = response instanceof ObtainTrialResponse ? 1 : 0;
      if (activationResultCode > 0L && !bypass) {
        if (resolveCode != 0) {
          ObtainTrialResponse trialResponse = (ObtainTrialResponse)response;
          Object[] arguments = MemberLookup.emptyArgs();
          Method method = MemberLookup.getMethod(6806763276701427301L, activationResultCode);
          TrialRejectedReason trialRejectedReason;
          try {
            trialRejectedReason = (TrialRejectedReason)method.invoke(trialResponse, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return trialRejectedReason != null ? trialRejectedReason.name() : null;
        }
        resolveCode = response instanceof ObtainLicenseResponse ? 1 : 0;
      }
      if (!bypass) {
        if (resolveCode == 0) {
          return null;
        }
        Object[] arguments = MemberLookup.args(activationCodeKey, (ObtainLicenseResponse)response);
        Method method = MemberLookup.getMethod(6806630147290461060L, activationResultCode);
        try {
          resolveCode = ((Boolean)method.invoke(null, arguments)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (activationResultCode >= 0L) {
        if (resolveCode == 0) {
          return null;
        }
        resolveCode = 221770440 + 27012;
      }
      return decode(resolveCode, -221770440 - 8888, (int)activationResultCode);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean verifyLicenseMessage(long activationResultCode,
                                              ObtainLicenseResponse response) {
    try {
      try {
        Object[] arguments = MemberLookup.args(decode(399763500 + 6604, -399763500 - 29516, (int)activationResultCode));
        Method method = MemberLookup.getMethod(270888426076808674L, activationResultCode);
        Object resolved;
        try {
          resolved = method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArguments = MemberLookup.args(response.getMessage());
        Method applyMethod = MemberLookup.getMethod(481211452414399155L, activationResultCode);
        Object applied;
        try {
          applied = applyMethod.invoke(resolved, messageArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArguments = MemberLookup.emptyArgs();
        Method checkMethod = MemberLookup.getMethod(478065651499530002L, activationResultCode);
        try {
          return (Boolean)checkMethod.invoke(applied, checkArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger)MemberLookup.getField(496435391425827408L, activationResultCode).get(null)).error(e);
        return false;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // decodes the string at the slot selected by the keys and caches it
  private static String decode(int decodeKey0, int decodeKey1, int activationResultCode) {
    int index = ((decodeKey0 ^ activationResultCode ^ 0x6a3) & 0xffff);
    if (decodedStrings[index] == null) {
      char[] chars = new char[encodedStrings[index].length()];
      encodedStrings[index].getChars(0, chars.length, chars, 0);

      int decodeKeyBase;
      switch (chars[0] & 0xff) {
        case 0: decodeKeyBase = 0x9C; break;
        case 1: decodeKeyBase = 0xBF; break;
        case 2: decodeKeyBase = 0xF3; break;
        case 3: decodeKeyBase = 0xD6; break;
        case 4: decodeKeyBase = 0x28; break;
        case 5: decodeKeyBase = 0x71; break;
        case 6: decodeKeyBase = 0x33; break;
        case 7: decodeKeyBase = 0xE4; break;
        case 8: decodeKeyBase = 0x93; break;
        case 9: decodeKeyBase = 0x75; break;
        case 10: decodeKeyBase = 0x87; break;
        case 11: decodeKeyBase = 0x37; break;
        case 12: decodeKeyBase = 0xF8; break;
        case 13: decodeKeyBase = 0x91; break;
        case 14: decodeKeyBase = 0x6F; break;
        case 15: decodeKeyBase = 0x70; break;
        case 16: decodeKeyBase = 0x34; break;
        case 17: decodeKeyBase = 0xFC; break;
        case 18: decodeKeyBase = 0x2E; break;
        case 19: decodeKeyBase = 0x9A; break;
        case 20: decodeKeyBase = 0xA1; break;
        case 21: decodeKeyBase = 0xDD; break;
        case 22: decodeKeyBase = 0x7A; break;
        case 23: decodeKeyBase = 0x39; break;
        case 24: decodeKeyBase = 0x72; break;
        case 25: decodeKeyBase = 0x5E; break;
        case 26: decodeKeyBase = 0xCD; break;
        case 27: decodeKeyBase = 0x05; break;
        case 28: decodeKeyBase = 0x53; break;
        case 29: decodeKeyBase = 0xA8; break;
        case 30: decodeKeyBase = 0xFF; break;
        case 31: decodeKeyBase = 0x55; break;
        case 32: decodeKeyBase = 0x98; break;
        case 33: decodeKeyBase = 0x56; break;
        case 34: decodeKeyBase = 0xF9; break;
        case 35: decodeKeyBase = 0x5F; break;
        case 36: decodeKeyBase = 0x65; break;
        case 37: decodeKeyBase = 0xC9; break;
        case 38: decodeKeyBase = 0x1E; break;
        case 39: decodeKeyBase = 0xE0; break;
        case 40: decodeKeyBase = 0x1A; break;
        case 41: decodeKeyBase = 0xAB; break;
        case 42: decodeKeyBase = 0xF0; break;
        case 43: decodeKeyBase = 0x6C; break;
        case 44: decodeKeyBase = 0xD0; break;
        case 45: decodeKeyBase = 0x3B; break;
        case 46: decodeKeyBase = 0x02; break;
        case 47: decodeKeyBase = 0xD3; break;
        case 48: decodeKeyBase = 0xBC; break;
        case 49: decodeKeyBase = 0x29; break;
        case 50: decodeKeyBase = 0x01; break;
        case 51: decodeKeyBase = 0xFD; break;
        case 52: decodeKeyBase = 0xF7; break;
        case 53: decodeKeyBase = 0x3A; break;
        case 54: decodeKeyBase = 0x44; break;
        case 55: decodeKeyBase = 0x8B; break;
        case 56: decodeKeyBase = 0xB0; break;
        case 57: decodeKeyBase = 0x8D; break;
        case 58: decodeKeyBase = 0xB4; break;
        case 59: decodeKeyBase = 0xB8; break;
        case 60: decodeKeyBase = 0xF5; break;
        case 61: decodeKeyBase = 0x79; break;
        case 62: decodeKeyBase = 0x5B; break;
        case 63: decodeKeyBase = 0xEC; break;
        case 64: decodeKeyBase = 0x6B; break;
        case 65: decodeKeyBase = 0x52; break;
        case 66: decodeKeyBase = 0x09; break;
        case 67: decodeKeyBase = 0x62; break;
        case 68: decodeKeyBase = 0x0B; break;
        case 69: decodeKeyBase = 0xA0; break;
        case 70: decodeKeyBase = 0x54; break;
        case 71: decodeKeyBase = 0xDF; break;
        case 72: decodeKeyBase = 0x8E; break;
        case 73: decodeKeyBase = 0xAF; break;
        case 74: decodeKeyBase = 0x77; break;
        case 75: decodeKeyBase = 0x2D; break;
        case 76: decodeKeyBase = 0xC2; break;
        case 77: decodeKeyBase = 0x80; break;
        case 78: decodeKeyBase = 0x88; break;
        case 79: decodeKeyBase = 0xC6; break;
        case 80: decodeKeyBase = 0x4D; break;
        case 81: decodeKeyBase = 0x8A; break;
        case 82: decodeKeyBase = 0xA9; break;
        case 83: decodeKeyBase = 0x16; break;
        case 84: decodeKeyBase = 0x24; break;
        case 85: decodeKeyBase = 0x8C; break;
        case 86: decodeKeyBase = 0x9F; break;
        case 87: decodeKeyBase = 0x5C; break;
        case 88: decodeKeyBase = 0xA6; break;
        case 89: decodeKeyBase = 0x11; break;
        case 90: decodeKeyBase = 0x14; break;
        case 91: decodeKeyBase = 0x97; break;
        case 92: decodeKeyBase = 0x22; break;
        case 93: decodeKeyBase = 0x7C; break;
        case 94: decodeKeyBase = 0xD1; break;
        case 95: decodeKeyBase = 0xDE; break;
        case 96: decodeKeyBase = 0x36; break;
        case 97: decodeKeyBase = 0xCF; break;
        case 98: decodeKeyBase = 0x7B; break;
        case 99: decodeKeyBase = 0x63; break;
        case 100: decodeKeyBase = 0x1D; break;
        case 101: decodeKeyBase = 0x9D; break;
        case 102: decodeKeyBase = 0x42; break;
        case 103: decodeKeyBase = 0xC4; break;
        case 104: decodeKeyBase = 0xF6; break;
        case 105: decodeKeyBase = 0x61; break;
        case 106: decodeKeyBase = 0x5A; break;
        case 107: decodeKeyBase = 0xE8; break;
        case 108: decodeKeyBase = 0x08; break;
        case 109: decodeKeyBase = 0xE6; break;
        case 110: decodeKeyBase = 0x0D; break;
        case 111: decodeKeyBase = 0x43; break;
        case 112: decodeKeyBase = 0x1B; break;
        case 113: decodeKeyBase = 0xEE; break;
        case 114: decodeKeyBase = 0xA3; break;
        case 115: decodeKeyBase = 0x74; break;
        case 116: decodeKeyBase = 0x3D; break;
        case 117: decodeKeyBase = 0x46; break;
        case 118: decodeKeyBase = 0x58; break;
        case 119: decodeKeyBase = 0x69; break;
        case 120: decodeKeyBase = 0x49; break;
        case 121: decodeKeyBase = 0x9B; break;
        case 122: decodeKeyBase = 0x4A; break;
        case 123: decodeKeyBase = 0xEA; break;
        case 124: decodeKeyBase = 0x25; break;
        case 125: decodeKeyBase = 0x60; break;
        case 126: decodeKeyBase = 0x95; break;
        case 127: decodeKeyBase = 0x76; break;
        case 128: decodeKeyBase = 0x64; break;
        case 129: decodeKeyBase = 0x4B; break;
        case 130: decodeKeyBase = 0x57; break;
        case 131: decodeKeyBase = 0xBA; break;
        case 132: decodeKeyBase = 0xCE; break;
        case 133: decodeKeyBase = 0xB9; break;
        case 134: decodeKeyBase = 0x7D; break;
        case 135: decodeKeyBase = 0x20; break;
        case 136: decodeKeyBase = 0x31; break;
        case 137: decodeKeyBase = 0xB3; break;
        case 138: decodeKeyBase = 0x2F; break;
        case 139: decodeKeyBase = 0x6D; break;
        case 140: decodeKeyBase = 0x59; break;
        case 141: decodeKeyBase = 0x23; break;
        case 142: decodeKeyBase = 0xAC; break;
        case 143: decodeKeyBase = 0x2A; break;
        case 144: decodeKeyBase = 0xA2; break;
        case 145: decodeKeyBase = 0x85; break;
        case 146: decodeKeyBase = 0x94; break;
        case 147: decodeKeyBase = 0x90; break;
        case 148: decodeKeyBase = 0xFA; break;
        case 149: decodeKeyBase = 0x27; break;
        case 150: decodeKeyBase = 0xBE; break;
        case 151: decodeKeyBase = 0x13; break;
        case 152: decodeKeyBase = 0xEF; break;
        case 153: decodeKeyBase = 0xC5; break;
        case 154: decodeKeyBase = 0x00; break;
        case 155: decodeKeyBase = 0x81; break;
        case 156: decodeKeyBase = 0x15; break;
        case 157: decodeKeyBase = 0x0E; break;
        case 158: decodeKeyBase = 0x99; break;
        case 159: decodeKeyBase = 0xE1; break;
        case 160: decodeKeyBase = 0xED; break;
        case 161: decodeKeyBase = 0xE2; break;
        case 162: decodeKeyBase = 0x0C; break;
        case 163: decodeKeyBase = 0x67; break;
        case 164: decodeKeyBase = 0xF4; break;
        case 165: decodeKeyBase = 0xB6; break;
        case 166: decodeKeyBase = 0xE5; break;
        case 167: decodeKeyBase = 0x19; break;
        case 168: decodeKeyBase = 0xCA; break;
        case 169: decodeKeyBase = 0x50; break;
        case 170: decodeKeyBase = 0x06; break;
        case 171: decodeKeyBase = 0x66; break;
        case 172: decodeKeyBase = 0x8F; break;
        case 173: decodeKeyBase = 0xE7; break;
        case 174: decodeKeyBase = 0x10; break;
        case 175: decodeKeyBase = 0xCB; break;
        case 176: decodeKeyBase = 0xBB; break;
        case 177: decodeKeyBase = 0x9E; break;
        case 178: decodeKeyBase = 0xBD; break;
        case 179: decodeKeyBase = 0xEB; break;
        case 180: decodeKeyBase = 0x0A; break;
        case 181: decodeKeyBase = 0x2C; break;
        case 182: decodeKeyBase = 0x4F; break;
        case 183: decodeKeyBase = 0x07; break;
        case 184: decodeKeyBase = 0x21; break;
        case 185: decodeKeyBase = 0xF1; break;
        case 186: decodeKeyBase = 0xA5; break;
        case 187: decodeKeyBase = 0xE9; break;
        case 188: decodeKeyBase = 0x82; break;
        case 189: decodeKeyBase = 0x86; break;
        case 190: decodeKeyBase = 0x7F; break;
        case 191: decodeKeyBase = 0xAD; break;
        case 192: decodeKeyBase = 0x78; break;
        case 193: decodeKeyBase = 0xDA; break;
        case 194: decodeKeyBase = 0x92; break;
        case 195: decodeKeyBase = 0x18; break;
        case 196: decodeKeyBase = 0x41; break;
        case 197: decodeKeyBase = 0xF2; break;
        case 198: decodeKeyBase = 0x6E; break;
        case 199: decodeKeyBase = 0x89; break;
        case 200: decodeKeyBase = 0x47; break;
        case 201: decodeKeyBase = 0x68; break;
        case 202: decodeKeyBase = 0x84; break;
        case 203: decodeKeyBase = 0x0F; break;
        case 204: decodeKeyBase = 0x4C; break;
        case 205: decodeKeyBase = 0xA4; break;
        case 206: decodeKeyBase = 0x4E; break;
        case 207: decodeKeyBase = 0x3E; break;
        case 208: decodeKeyBase = 0x1F; break;
        case 209: decodeKeyBase = 0x1C; break;
        case 210: decodeKeyBase = 0x40; break;
        case 211: decodeKeyBase = 0xB5; break;
        case 212: decodeKeyBase = 0xD7; break;
        case 213: decodeKeyBase = 0xD9; break;
        case 214: decodeKeyBase = 0x17; break;
        case 215: decodeKeyBase = 0x96; break;
        case 216: decodeKeyBase = 0x32; break;
        case 217: decodeKeyBase = 0xD5; break;
        case 218: decodeKeyBase = 0xAE; break;
        case 219: decodeKeyBase = 0x3F; break;
        case 220: decodeKeyBase = 0xD8; break;
        case 221: decodeKeyBase = 0x03; break;
        case 222: decodeKeyBase = 0xB2; break;
        case 223: decodeKeyBase = 0x38; break;
        case 224: decodeKeyBase = 0xC7; break;
        case 225: decodeKeyBase = 0xC1; break;
        case 226: decodeKeyBase = 0xE3; break;
        case 227: decodeKeyBase = 0x7E; break;
        case 228: decodeKeyBase = 0xD4; break;
        case 229: decodeKeyBase = 0x12; break;
        case 230: decodeKeyBase = 0x6A; break;
        case 231: decodeKeyBase = 0xCC; break;
        case 232: decodeKeyBase = 0xC8; break;
        case 233: decodeKeyBase = 0x45; break;
        case 234: decodeKeyBase = 0x83; break;
        case 235: decodeKeyBase = 0x35; break;
        case 236: decodeKeyBase = 0xC0; break;
        case 237: decodeKeyBase = 0xDC; break;
        case 238: decodeKeyBase = 0x2B; break;
        case 239: decodeKeyBase = 0xFB; break;
        case 240: decodeKeyBase = 0xFE; break;
        case 241: decodeKeyBase = 0xB7; break;
        case 242: decodeKeyBase = 0xDB; break;
        case 243: decodeKeyBase = 0x30; break;
        case 244: decodeKeyBase = 0x04; break;
        case 245: decodeKeyBase = 0x48; break;
        case 246: decodeKeyBase = 0xAA; break;
        case 247: decodeKeyBase = 0x26; break;
        case 248: decodeKeyBase = 0x3C; break;
        case 249: decodeKeyBase = 0xC3; break;
        case 250: decodeKeyBase = 0x73; break;
        case 251: decodeKeyBase = 0xD2; break;
        case 252: decodeKeyBase = 0x51; break;
        case 253: decodeKeyBase = 0x5D; break;
        case 254: decodeKeyBase = 0xB1; break;
        default: decodeKeyBase = 0xA7; break;
      }

      int key1 = (decodeKey1 ^ activationResultCode) & 0xff;
      int ac1 = (key1 - decodeKeyBase);
      if (ac1 < 0) ac1 += 256;

      int key2 = ((decodeKey1 ^ activationResultCode) & 0xffff) >>> 8;
      int ac2 = (key2 - decodeKeyBase);
      if (ac2 < 0) ac2 += 256;

      // even and odd positions use separate rolling keys
      for (int i = 0; i < chars.length; i++) {
        switch (i % 2) {
          case 0:
            chars[i] = (char)(chars[i] ^ ac1);
            ac1 = ((ac1 >>> 3 | ac1 << 5) ^ chars[i]) & 0xff;
            break;
          case 1:
            chars[i] = (char)(chars[i] ^ ac2);
            ac2 = ((ac2 >>> 3 | ac2 << 5) ^ chars[i]) & 0xff;
            break;
        }
      }

      decodedStrings[index] = (new String(chars)).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  static {
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001e';
    int offset = -1;
    int chunkKey = 29;
    boolean lastBlock = false;
    // each chunk is prefixed by its length; the first block uses one key, the second another
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0: mask = 42; break;
          case 1: mask = 26; break;
          case 2: mask = 33; break;
          case 3: mask = 116; break;
          case 4: mask = 61; break;
          case 5: mask = 110; break;
          default: mask = 31; break;
        }
        chars[position] = (char)(chars[position] ^ (chunkKey ^ mask));
        position++;
      }
      while (position < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0011';
      offset = -1;
      chunkKey = 127;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[13];
  }
}
