/*
 * Builds a prefixed machine identifier: composeAnonymizedId passes a non-empty input through
 * MachineIdManager's anonymizer, turns the UTF-8 bytes of the result into a string through two
 * methods resolved by MemberLookup, and prepends one of two prefixes chosen by isSuspiciousId.
 * isSuspiciousId gets a pair of hardware identifiers for the current OS (a WMI query on Windows,
 * IOKit properties on macOS, two files on Linux) and checks them against lists and prefixes. Every
 * literal comes from decode(), which reads the table built once by the static initializer and
 * caches each entry on first use. A long key is passed through every call and XORed with a
 * constant at each step, so each method's decode slots and MemberLookup lookups depend on the
 * value its caller passes.
 */
package com.intellij.ide.licensing;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import app.reflect.MemberLookup;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members and is package-private, so it is reached only from within
 * com.intellij.ide.licensing.
 */
final class HardwareIdProvider {
  /**
   * Used only by getHardwareIds, which logs any platform query failure at debug level.
   */
  private static final Logger logger;
  // Obfuscated string table; entries are decoded lazily by decode()
  private static final String[] encodedStrings;
  /**
   * Per-slot cache with the same 27 slots as the encoded table; a slot stays null until decode()
   * first resolves it.
   */
  private static final String[] decodedStrings;

  static {
    // The 27 slots must match the number of chunks the loop below produces and the size of
    // decodedStrings.
    String[] strings = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; each later chunk length is read from the single char that follows
    // the previous chunk.
    char chunkLength = '\u0019';
    int position = -1;
    int key = 40;
    boolean lastPart = false;
    // Walks the first packed segment, then switches once to the second and stops after its last
    // chunk.
    while (true) {
      // Skips the length char that precedes every chunk after the first; starting at -1 makes the
      // first chunk begin at 0.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask repeats every 7 chars within a chunk and is XORed with the segment key before
        // being applied.
        int mask = switch (index % 7) {
          case 0 -> 12;
          case 1 -> 25;
          case 2 -> 35;
          case 3 -> 124;
          case 4 -> 105;
          case 5 -> 87;
          default -> 20;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Advancing past the chunk lands on the next length char; if that is beyond the segment, the
      // segment is finished.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // Resets all cursor state for the second segment, which has its own first length and key.
      lastPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\n';
      position = -1;
      key = 69;
    }
    encodedStrings = strings;
    decodedStrings = new String[27];
    logger = Logger.getInstance(HardwareIdProvider.class);
  }

  /**
   * Precondition: originalId must be non-empty, or an IllegalArgumentException with a decoded
   * message is thrown. The result is a prefix followed by a derived id; the key is cut to int for
   * decode, passed whole to MemberLookup, and XORed before isSuspiciousId.
   */
  static String composeAnonymizedId(String originalId, long key) {
    try {
      if (originalId.isEmpty()) {
        throw new IllegalArgumentException(decode(935184450 - 19100, -935184450 - -(char) -30998, (int) key));
      }

      // A null anonymized id does not fail; the else branch substitutes a fixed decoded string.
      String anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(originalId);
      String derivedId;
      if (anonymizedId != null) {
        Object[] bytesArgs = MemberLookup.args(anonymizedId.getBytes(StandardCharsets.UTF_8));
        Method transformMethod = MemberLookup.getMethod(-1376082245945825509L, key);
        Object transformed;
        try {
          // Invoked with a null receiver, so the resolved method is static; the wrapper is
          // unwrapped so the callee's own exception reaches the caller.
          transformed = transformMethod.invoke(null, bytesArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = MemberLookup.emptyArgs();
        Method renderMethod = MemberLookup.getMethod(-1243839143542036730L, key);
        try {
          // The render method takes no arguments and is called on the transformed object; its
          // result must be a String or the cast fails.
          derivedId = (String) renderMethod.invoke(transformed, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        derivedId = decode(935184450 - 19099, 935184450 - (char) -20540, (int) key);
      }

      // Picks between two decoded prefixes; a failed or unavailable hardware lookup counts as not
      // suspicious.
      String kind = isSuspiciousId(key ^ 0x12ddc824c3d1L)
                    ? decode(935184450 - 19102, -935184450 - -(char) -26382, (int) key)
                    : decode(935184450 - 19101, 935184450 - 26306, (int) key);

      return kind + derivedId;
    }
    catch (Throwable e) {
      // Lets checked throwables from reflection and getTargetException leave this method without a
      // throws clause.
      throw rethrow(e);
    }
  }

  /**
   * Returns true on the first matching rule, in order: primary id in a six-entry list, secondary
   * id in a four-entry list, then three prefix or substring rules; returns false when no ids are
   * available.
   */
  private static boolean isSuspiciousId(long key) {
    try {
      Pair<String, String> ids = getHardwareIds(key ^ 0x481ef1929a5fL);

      if (ids == null) {
        return false;
      }

      // Both components are non-null here, because each platform reader either returns null for
      // the whole pair or fills both.
      String primaryId = ids.first;
      String secondaryId = ids.second;

      Object[] primaryCandidates = MemberLookup.args(decode(-6684570 - 16883, 6684570 + 23768, (int) key),
                                                         decode(-6684570 - 16884, -6684570 - 7989, (int) key),
                                                         decode(-6684570 - 16885, 6684570 + 13664, (int) key),
                                                         decode(-6684570 - 16886, 6684570 + 7685, (int) key),
                                                         decode(-6684570 - 16871, -6684570 - 21521, (int) key),
                                                         decode(-6684570 - 16872, 6684570 + 11087, (int) key));
      // The list factories for the primary and secondary candidates use different lookup ids,
      // while both membership checks use the same one.
      Method primaryListMethod = MemberLookup.getMethod(3402391160242415647L, key);
      Object knownPrimaryIds;
      try {
        knownPrimaryIds = primaryListMethod.invoke(null, primaryCandidates);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryArgs = MemberLookup.args(primaryId);
      Method primaryContainsMethod = MemberLookup.getMethod(3357348995561002441L, key);
      boolean known;
      try {
        known = (Boolean) primaryContainsMethod.invoke(knownPrimaryIds, primaryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (known) {
        return true;
      }

      Object[] secondaryCandidates = MemberLookup.args(decode(-6684570 - 16873, 6684570 + 13173, (int) key),
                                                           decode(-6684570 - 16874, -6684570 - 19082, (int) key),
                                                           decode(-6684570 - 16875, -6684570 - 8619, (int) key),
                                                           decode(-6684570 - 16876, -6684570 - 11569, (int) key));
      Method secondaryListMethod = MemberLookup.getMethod(3402042491635562287L, key);
      Object knownSecondaryIds;
      try {
        knownSecondaryIds = secondaryListMethod.invoke(null, secondaryCandidates);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryArgs = MemberLookup.args(secondaryId);
      Method secondaryContainsMethod = MemberLookup.getMethod(3357348995561002441L, key);
      try {
        known = (Boolean) secondaryContainsMethod.invoke(knownSecondaryIds, secondaryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (known) {
        return true;
      }

      // Requires both ids to match their prefixes; a match on only one falls through to the later
      // rules.
      if (primaryId.startsWith(decode(-6684570 - 16877, -6684570 - 14278, (int) key)) &&
          secondaryId.startsWith(decode(-6684570 - 16878, 6684570 + 28792, (int) key))) {
        return true;
      }

      if (primaryId.startsWith(decode(-6684570 - 16895, -6684570 - 3414, (int) key)) &&
          (secondaryId.startsWith(decode(-6684570 - 16896, -6684570 - 29726, (int) key)) ||
           secondaryId.contains(decode(-6684570 - 16897, -6684570 - 3858, (int) key)))) {
        return true;
      }

      // Final rule checks only the secondary id.
      return secondaryId.startsWith(decode(-6684570 - 16898, -6684570 - 24036, (int) key));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Any throwable from a platform reader is logged and turned into null, so isSuspiciousId returns
   * false instead of failing; an OS outside the three handled ones also yields null.
   */
  private static Pair<String, String> getHardwareIds(long key) {
    try {
      switch (OS.CURRENT) {
        case Windows:
          return queryWmiIds(key ^ 0x71afae2a9c60L);
        case Linux:
          // Splits the XORed key into its top 16 bits as a char, middle 32 bits as an int and low
          // 16 bits as a short; for 0x0001_00000002_0003 that is 1, 2 and 3. The reader
          // reassembles them.
          return readLinuxIds((char) ((key ^ 0x2f7e58aab3ecL) >>> 48),
                              (int) ((key ^ 0x2f7e58aab3ecL) << 16 >>> 32),
                              (short) ((key ^ 0x2f7e58aab3ecL) << 48 >>> 48));
        case macOS:
          return readMacIds((char) ((key ^ 0x7a488c5f2b6L) >>> 48),
                            (int) ((key ^ 0x7a488c5f2b6L) << 16 >>> 32),
                            (short) ((key ^ 0x7a488c5f2b6L) << 48 >>> 48));
        default:
          return null;
      }
    }
    catch (Throwable e) {
      logger.debug(e);
      return null;
    }
  }

  /**
   * Initializes COM in apartment-threaded mode on the calling thread before the WMI query, which
   * waits up to 2000 ms.
   */
  private static Pair<String, String> queryWmiIds(long key) throws Exception {
    Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);

    WbemcliUtil.WmiResult<WmiProperty> result =
      new WbemcliUtil.WmiQuery<>(decode(-1608359970 + -(char) -22654, 1608359970 + (char) -14662, (int) key),
                                 WmiProperty.class).execute(2000);

    // No result rows yields null, which callers treat as having no ids.
    if (result.getResultCount() <= 0) {
      return null;
    }

    // Reads row 0 only; the two property constants are static fields resolved by MemberLookup.
    Object primaryValue = result.getValue((WmiProperty) MemberLookup.getField(2958654740187051616L, key).get(null), 0);
    Object secondaryValue = result.getValue((WmiProperty) MemberLookup.getField(2958585399490525595L, key).get(null), 0);

    // A missing or non-string value for either property gives null for the whole pair rather than
    // a partial pair.
    if (!(primaryValue instanceof String)) {
      return null;
    }
    if (!(secondaryValue instanceof String)) {
      return null;
    }

    return new Pair<>((String) primaryValue, (String) secondaryValue);
  }

  private static Pair<String, String> readMacIds(char keyHigh, int keyMiddle, short keyLow) {
    // Reverses the split made in getHardwareIds: shifting the int left by 32 and then right by 16
    // drops its sign extension and puts it in bits 16 to 47, and the short is masked to its low 16
    // bits the same way; 1, 2 and 3 give back 0x0001000000020003.
    long key = (((long) keyHigh) << 48 | (((long) keyMiddle) << 32) >>> 16 | (((long) keyLow) << 48) >>> 48);

    IOKit.IOService service = IOKitUtil.getMatchingService(decode(1453435230 - 4493, -1453435230 - -8996, (int) key));
    if (service == null) {
      return null;
    }
    // Native.toString stops at the first NUL byte, so trailing padding in the property is dropped.
    byte[] primaryBytes = service.getByteArrayProperty(decode(1453435230 - 4492, -1453435230 - -4692, (int) key));
    String primaryId = primaryBytes == null ? null : Native.toString(primaryBytes, StandardCharsets.UTF_8);
    byte[] secondaryBytes = service.getByteArrayProperty(decode(1453435230 - 4491, 1453435230 + 18428, (int) key));
    String secondaryId = secondaryBytes == null ? null : Native.toString(secondaryBytes, StandardCharsets.UTF_8);
    // The service is released once both properties have been read, whether or not either was
    // present.
    service.release();

    if (primaryId == null || secondaryId == null) {
      return null;
    }

    return new Pair<>(primaryId, secondaryId);
  }

  /**
   * Both files must exist and be readable; an IOException reaches getHardwareIds, which returns
   * null. Empty files give empty strings, not null.
   */
  private static Pair<String, String> readLinuxIds(char keyHigh, int keyMiddle, short keyLow) throws Exception {
    long key = (((long) keyHigh) << 48 | (((long) keyMiddle) << 32) >>> 16 | (((long) keyLow) << 48) >>> 48);

    // Both file names are resolved against this decoded base directory.
    Path base = Path.of(decode(-2033288910 - -23892, 2033288910 - 2213, (int) key));

    String primaryId = Files.readString(base.resolve(decode(-2033288910 - -23893, -2033288910 - -28766, (int) key))).trim();
    String secondaryId = Files.readString(base.resolve(decode(-2033288910 - -23890, -2033288910 - -9301, (int) key))).trim();

    return new Pair<>(primaryId, secondaryId);
  }

  private static String decode(int index, int seed, int key) {
    // Maps the call's index and key to a table slot; only values that land in 0 to 26 are valid,
    // and anything else fails with an index exception.
    int slot = (index ^ key ^ 0xffff92ea) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The shift comes from a 256-entry table indexed by the low byte of the first encoded char;
      // the default arm covers 255.
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 161;
        case 1 -> 108;
        case 2 -> 15;
        case 3 -> 47;
        case 4 -> 220;
        case 5 -> 98;
        case 6 -> 154;
        case 7 -> 97;
        case 8 -> 141;
        case 9 -> 200;
        case 10 -> 129;
        case 11 -> 31;
        case 12 -> 30;
        case 13 -> 147;
        case 14 -> 82;
        case 15 -> 213;
        case 16 -> 118;
        case 17 -> 144;
        case 18 -> 189;
        case 19 -> 249;
        case 20 -> 192;
        case 21 -> 212;
        case 22 -> 44;
        case 23 -> 7;
        case 24 -> 99;
        case 25 -> 121;
        case 26 -> 8;
        case 27 -> 6;
        case 28 -> 157;
        case 29 -> 23;
        case 30 -> 211;
        case 31 -> 234;
        case 32 -> 199;
        case 33 -> 66;
        case 34 -> 162;
        case 35 -> 16;
        case 36 -> 171;
        case 37 -> 208;
        case 38 -> 28;
        case 39 -> 101;
        case 40 -> 159;
        case 41 -> 255;
        case 42 -> 12;
        case 43 -> 195;
        case 44 -> 239;
        case 45 -> 53;
        case 46 -> 51;
        case 47 -> 14;
        case 48 -> 248;
        case 49 -> 20;
        case 50 -> 33;
        case 51 -> 18;
        case 52 -> 27;
        case 53 -> 149;
        case 54 -> 150;
        case 55 -> 167;
        case 56 -> 135;
        case 57 -> 123;
        case 58 -> 156;
        case 59 -> 77;
        case 60 -> 92;
        case 61 -> 73;
        case 62 -> 69;
        case 63 -> 89;
        case 64 -> 146;
        case 65 -> 17;
        case 66 -> 196;
        case 67 -> 88;
        case 68 -> 206;
        case 69 -> 102;
        case 70 -> 74;
        case 71 -> 68;
        case 72 -> 231;
        case 73 -> 247;
        case 74 -> 40;
        case 75 -> 48;
        case 76 -> 50;
        case 77 -> 117;
        case 78 -> 128;
        case 79 -> 245;
        case 80 -> 230;
        case 81 -> 165;
        case 82 -> 160;
        case 83 -> 174;
        case 84 -> 207;
        case 85 -> 78;
        case 86 -> 83;
        case 87 -> 152;
        case 88 -> 193;
        case 89 -> 39;
        case 90 -> 109;
        case 91 -> 26;
        case 92 -> 176;
        case 93 -> 235;
        case 94 -> 116;
        case 95 -> 21;
        case 96 -> 70;
        case 97 -> 204;
        case 98 -> 81;
        case 99 -> 170;
        case 100 -> 59;
        case 101 -> 244;
        case 102 -> 205;
        case 103 -> 120;
        case 104 -> 210;
        case 105 -> 79;
        case 106 -> 227;
        case 107 -> 203;
        case 108 -> 34;
        case 109 -> 181;
        case 110 -> 55;
        case 111 -> 3;
        case 112 -> 126;
        case 113 -> 54;
        case 114 -> 80;
        case 115 -> 25;
        case 116 -> 130;
        case 117 -> 242;
        case 118 -> 223;
        case 119 -> 71;
        case 120 -> 93;
        case 121 -> 4;
        case 122 -> 9;
        case 123 -> 94;
        case 124 -> 63;
        case 125 -> 32;
        case 126 -> 85;
        case 127 -> 232;
        case 128 -> 41;
        case 129 -> 65;
        case 130 -> 125;
        case 131 -> 22;
        case 132 -> 11;
        case 133 -> 145;
        case 134 -> 2;
        case 135 -> 251;
        case 136 -> 143;
        case 137 -> 19;
        case 138 -> 221;
        case 139 -> 218;
        case 140 -> 46;
        case 141 -> 107;
        case 142 -> 224;
        case 143 -> 178;
        case 144 -> 67;
        case 145 -> 35;
        case 146 -> 96;
        case 147 -> 179;
        case 148 -> 222;
        case 149 -> 13;
        case 150 -> 57;
        case 151 -> 183;
        case 152 -> 209;
        case 153 -> 185;
        case 154 -> 243;
        case 155 -> 173;
        case 156 -> 37;
        case 157 -> 115;
        case 158 -> 238;
        case 159 -> 103;
        case 160 -> 142;
        case 161 -> 49;
        case 162 -> 155;
        case 163 -> 148;
        case 164 -> 45;
        case 165 -> 136;
        case 166 -> 216;
        case 167 -> 253;
        case 168 -> 0;
        case 169 -> 10;
        case 170 -> 241;
        case 171 -> 139;
        case 172 -> 112;
        case 173 -> 43;
        case 174 -> 38;
        case 175 -> 91;
        case 176 -> 76;
        case 177 -> 86;
        case 178 -> 188;
        case 179 -> 236;
        case 180 -> 95;
        case 181 -> 240;
        case 182 -> 177;
        case 183 -> 215;
        case 184 -> 114;
        case 185 -> 122;
        case 186 -> 127;
        case 187 -> 133;
        case 188 -> 175;
        case 189 -> 58;
        case 190 -> 254;
        case 191 -> 214;
        case 192 -> 106;
        case 193 -> 62;
        case 194 -> 252;
        case 195 -> 166;
        case 196 -> 110;
        case 197 -> 153;
        case 198 -> 124;
        case 199 -> 36;
        case 200 -> 186;
        case 201 -> 187;
        case 202 -> 163;
        case 203 -> 182;
        case 204 -> 111;
        case 205 -> 151;
        case 206 -> 228;
        case 207 -> 64;
        case 208 -> 197;
        case 209 -> 42;
        case 210 -> 169;
        case 211 -> 237;
        case 212 -> 226;
        case 213 -> 52;
        case 214 -> 24;
        case 215 -> 219;
        case 216 -> 131;
        case 217 -> 119;
        case 218 -> 87;
        case 219 -> 132;
        case 220 -> 140;
        case 221 -> 202;
        case 222 -> 172;
        case 223 -> 180;
        case 224 -> 134;
        case 225 -> 201;
        case 226 -> 105;
        case 227 -> 217;
        case 228 -> 90;
        case 229 -> 138;
        case 230 -> 233;
        case 231 -> 5;
        case 232 -> 56;
        case 233 -> 29;
        case 234 -> 104;
        case 235 -> 61;
        case 236 -> 164;
        case 237 -> 137;
        case 238 -> 225;
        case 239 -> 198;
        case 240 -> 84;
        case 241 -> 60;
        case 242 -> 158;
        case 243 -> 246;
        case 244 -> 113;
        case 245 -> 194;
        case 246 -> 184;
        case 247 -> 168;
        case 248 -> 75;
        case 249 -> 191;
        case 250 -> 250;
        case 251 -> 1;
        case 252 -> 190;
        case 253 -> 229;
        case 254 -> 72;
        default -> 100;
      };
      // The even and odd keys come from the low and second bytes of seed XOR key, each minus the
      // shift and wrapped into 0 to 255; a byte of 16 with shift 100 gives -84, then 172.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each have their own running key, so a change to one char alters
      // every later char of the same parity.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the decoded char; a key of 1 rotates to
          // 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stores the interned result so later calls for this slot skip decoding.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown as is; the declared
    // return type lets callers write throw rethrow(e) where a value or throw is required.
    throw (T) thrown;
  }
}
