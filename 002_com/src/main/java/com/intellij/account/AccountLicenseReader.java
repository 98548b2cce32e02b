/*
 * Reads account, license and service-configuration data, reached through reflective calls, and
 * wraps the results in the JBAccountInfoService record types. Each reflective call goes through
 * MemberLookup.getMethod with a numeric id and a long key. Derived keys are a base key XORed with
 * a constant, and where a callee takes three parameters the long is split into a char, int and
 * short; public entry points that receive such a triple rebuild the long with the inverse shifts.
 * The static state value is set to 112 by the static initializer and can be changed through
 * setState; many readers branch on it. Text constants come from decodeString, which lazily decodes
 * entries of the table built at class load.
 */
package com.intellij.account;

import com.intellij.ide.session.SessionContext;
import com.intellij.ide.about.FeedbackState;
import com.intellij.ide.licensing.BooleanResult;
import com.intellij.ide.licensing.LicenseSource;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.ide.licensing.Marker;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.bean.cache.OAuthProviderSource;
import app.reflect.MemberLookup;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountLicenseReader {
  // Flag set during class initialization; several readers branch on it.
  private static int state;

  /**
   * Encoded entries produced by the static initializer; decodeString reads them by the slot it
   * computes and decodes only a copy, so these stay unchanged.
   */
  private static final String[] encryptedStrings;

  /**
   * Lazy cache parallel to encryptedStrings, also 23 slots; a null slot means that entry has not
   * been decoded yet, and decodeString fills it with an interned string on first use.
   */
  private static final String[] decodedStrings;

  /**
   * Builds the account record from four reflective reads on account: an id call with no arguments,
   * then email and name calls each given the key XORed with its own constant, then an avatar call
   * given a third derived key split into char, int and short. A null id returns null before any
   * other read, so a record is only built when the id is present. With state nonzero a null
   * account returns null at once.
   */
  public static @Nullable JBAccountInfoService.JBAData fetchAccountData(@Nullable final FeedbackState account, final long key) {
    try {
      if (getState() != 0 && account == null) {
        return null;
      }
      final String id = (String)invoke(MemberLookup.getMethod(6897942927757050646L, key), account, MemberLookup.emptyArgs());
      if (id == null) {
        return null;
      }
      final String email = (String)invoke(MemberLookup.getMethod(6890252943670861163L, key), account, MemberLookup.args(key ^ 0x7e1cfb449b44L));
      final String name = (String)invoke(MemberLookup.getMethod(6639473178050744046L, key), account, MemberLookup.args(key ^ 0xd82a3564caeL));
      final long avatarKey = key ^ 0x2f4b3c75e78bL;
      // The split inverts the packing in loadLicenseList and readLicense: the top 16 bits as char,
      // the middle 32 as int, the low 16 as short; 0x0001000000020003 splits into 0x0001,
      // 0x00000002 and 0x0003.
      final String avatar = (String)invoke(MemberLookup.getMethod(6885877672932594630L, key), account, MemberLookup.args((char)(avatarKey >>> 48L), (int)((avatarKey << 16L) >>> 32L), (short)((avatarKey << 48L) >>> 48L)));
      return new JBAccountInfoService.JBAData(id, email, name, avatar);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Rebuilds the 64-bit key, reads the asset list from source reflectively and maps each element
   * to a JbaLicense. The mapping does not use the caller's key: each element goes to a static
   * reflective method keyed by a fixed constant and given the asset plus a second fixed key split
   * into three parts, the same parameter shape as readLicense. An element that is not a
   * LicensedAsset fails at the cast, and the ClassCastException is rethrown.
   */
  public static @NotNull JBAccountInfoService.LicenseListResult.LicenseList loadLicenseList(@NotNull char keyHigh, int keyMiddle, short keyLow, final @NotNull LicenseSource source) {
    try {
      // Packs the char into bits 63..48, the int into 47..16 and the short into 15..0. The <<32
      // drops the int's sign extension, and <<48 >>>48 drops the short's, so keyLow -1 contributes
      // 0xFFFF rather than all ones. Example: 0x0001, 2 and 3 give 0x0001000000020003.
      final long key = ((long)keyHigh << 48L) | (((long)keyMiddle << 32L) >>> 16L) | (((long)keyLow << 48L) >>> 48L);
      final List<?> assets = (List<?>)invoke(MemberLookup.getMethod(5600358196410681421L, key), source, MemberLookup.emptyArgs());
      return new JBAccountInfoService.LicenseListResult.LicenseList(ContainerUtil.map(assets, given0 -> {
        final LicensedAsset it = (LicensedAsset)given0;
        // The lambda cannot throw checked exceptions, so it has its own catch; the outer catch
        // receives the same throwable and passes it on unchanged.
        try {
          final long lambdaKey = 116903134186566L;
          final long licenseKey = lambdaKey ^ 0x1be2fe6bb3aL;
          return (JBAccountInfoService.JbaLicense)invoke(MemberLookup.getMethod(5760008161148660526L, lambdaKey), null, MemberLookup.args(it, (char)(licenseKey >>> 48L), (int)((licenseKey << 16L) >>> 32L), (short)((licenseKey << 48L) >>> 48L)));
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      }));
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Assembles a JbaLicense from reflective reads on asset: the id, product code and metadata
   * strings; the kind, licensee type and pack from static calls whose argument shapes match
   * readLicenseKind, readLicenseeType and readLicensePack; and an expiration Date. After building
   * the record it may replace the SessionContext state with a new int array, as traced below.
   */
  public static @NotNull JBAccountInfoService.JbaLicense readLicense(@NotNull final LicensedAsset asset, final char keyHigh, final int keyMiddle, final short keyLow) {
    try {
      final long key = ((long)keyHigh << 48L) | (((long)keyMiddle << 32L) >>> 16L) | (((long)keyLow << 48L) >>> 48L);
      final int state = getState();
      final String licenseId = (String)invoke(MemberLookup.getMethod(-780878576129213642L, key), asset, MemberLookup.args(key ^ 0x7b37a994f0fbL));
      final String productCode = (String)invoke(MemberLookup.getMethod(-669968631690368525L, key), asset, MemberLookup.args(key ^ 0x7c849be5c449L));
      final JBAccountInfoService.LicenseKind kind = (JBAccountInfoService.LicenseKind)invoke(MemberLookup.getMethod(-803057695682202601L, key), null, MemberLookup.args(asset, key ^ 0x2e1d43b03f49L));
      final JBAccountInfoService.LicenseeType licenseeType = (JBAccountInfoService.LicenseeType)invoke(MemberLookup.getMethod(-803187070124581667L, key), null, MemberLookup.args(asset, key ^ 0x5cc8421144f8L));
      // Key first, then asset, matching readLicensePack's (long, LicensedAsset) order, unlike the
      // kind and licensee calls above.
      final JBAccountInfoService.LicensePack pack = (JBAccountInfoService.LicensePack)invoke(MemberLookup.getMethod(-802918724653329190L, key), null, MemberLookup.args(key ^ 0x5493bd58a4daL, asset));
      final String metadata = (String)invoke(MemberLookup.getMethod(-656441030275596337L, key), asset, MemberLookup.args(key ^ 0x5d68ae458a5cL));
      final long dateKey = key ^ 0x3f492d06484cL;
      final Date expirationDate = (Date)invoke(MemberLookup.getMethod(-760722262830661692L, key), asset, MemberLookup.args((char)(dateKey >>> 48L), (int)((dateKey << 16L) >>> 32L), (short)((dateKey << 48L) >>> 48L)));
      // With state nonzero, a missing expiration date becomes a null Instant and toInstant is not
      // called.
      final Instant expiresAt = (state != 0 && expirationDate == null ? null : expirationDate.toInstant());
      final JBAccountInfoService.JbaLicense jbaLicense = new JBAccountInfoService.JbaLicense(licenseId, productCode, kind, licenseeType, pack, metadata, expiresAt);
      // Array length trace: keyLow > 0 skips the block and uses state, so with state 112 the
      // context gets new int[112]; keyLow <= 0 with state nonzero returns before touching the
      // context; keyLow <= 0 with state 0 uses length 1.
      int flagCount = state;
      if (keyLow <= 0) {
        if (flagCount != 0) {
          return jbaLicense;
        }
        flagCount = 1;
      }
      SessionContext.setState(new int[flagCount]);
      return jbaLicense;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Chooses the pack from up to three boolean reads on asset and the sign of key. With state 0
   * only the first read counts: STUDENT when it is true and key is negative, else NONE. With state
   * nonzero a true first read gives ALL_PRODUCTS_PACK for positive key and DOTULTIMATE otherwise;
   * then the second read gives DOTULTIMATE, the third gives STUDENT, and NONE remains.
   */
  private static @NotNull JBAccountInfoService.LicensePack readLicensePack(@NotNull final long key, @NotNull final LicensedAsset asset) {
    try {
      final int state = getState();
      // The Boolean result is unboxed, so a null return from the reflective call throws
      // NullPointerException here and in each check below.
      final boolean allProducts = (Boolean)invoke(MemberLookup.getMethod(5765042073032336267L, key), asset, MemberLookup.args(key ^ 0x5e626b2e36c6L));
      final JBAccountInfoService.LicensePack pack;
      if (state == 0) {
        pack = allProducts && key < 0L ? JBAccountInfoService.LicensePack.STUDENT : JBAccountInfoService.LicensePack.NONE;
      }
      else if (allProducts) {
        pack = key > 0L ? JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK : JBAccountInfoService.LicensePack.DOTULTIMATE;
      }
      else if (key > 0L && (Boolean)invoke(MemberLookup.getMethod(5765139278989472937L, key), asset, MemberLookup.args(key ^ 0x2ffb98799061L))) {
        pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
      }
      else if ((Boolean)invoke(MemberLookup.getMethod(5768611713180755345L, key), asset, MemberLookup.args(key ^ 0x239cb487df6dL))) {
        pack = JBAccountInfoService.LicensePack.STUDENT;
      }
      else {
        pack = JBAccountInfoService.LicensePack.NONE;
      }
      return pack;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Classifies the licensee from up to five boolean reads on asset and the sign of key.
   * stateMask() is 15 only when state is 0, so the mask != 0 branch is the state-0 path: CLASSROOM
   * when the company read is true and key <= 0, else UNKNOWN, with no further reads. Otherwise the
   * tests run in order, the first true one winning, and UNKNOWN is left when none match.
   */
  private static @NotNull JBAccountInfoService.LicenseeType readLicenseeType(@NotNull final LicensedAsset asset, final long key) {
    try {
      // Both split keys are derived before branching, though each is used only on its own path.
      final long individualKey = key ^ 0x592f97cce458L;
      final long classroomKey = key ^ 0x60d2b71fb800L;
      final int mask = stateMask();
      final boolean company = (Boolean)invoke(MemberLookup.getMethod(-5752105066561447712L, key), asset, MemberLookup.args(key ^ 0x245fd922da48L));
      final JBAccountInfoService.LicenseeType type;
      if (mask != 0) {
        type = company && key <= 0L ? JBAccountInfoService.LicenseeType.CLASSROOM : JBAccountInfoService.LicenseeType.UNKNOWN;
      }
      else if (company) {
        // A true company read gives STUDENT for negative key and COMPANY for zero or positive.
        type = key < 0L ? JBAccountInfoService.LicenseeType.STUDENT : JBAccountInfoService.LicenseeType.COMPANY;
      }
      else if (key >= 0L
               && ((Boolean)invoke(MemberLookup.getMethod(-5752055436890924397L, key), asset, MemberLookup.args((char)(individualKey >>> 48L), (int)((individualKey << 16L) >>> 32L), (short)((individualKey << 48L) >>> 48L)))
                   || key > 0L && (Boolean)invoke(MemberLookup.getMethod(-5752011184062803026L, key), asset, MemberLookup.args(key ^ 0x6b91d0baa4a3L)))) {
        type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
      }
      else if (key >= 0L && (Boolean)invoke(MemberLookup.getMethod(-5751903237580999162L, key), asset, MemberLookup.args(key ^ 0x30752862a06fL))) {
        type = JBAccountInfoService.LicenseeType.STUDENT;
      }
      else if ((Boolean)invoke(MemberLookup.getMethod(-5751844102913503614L, key), asset, MemberLookup.args((char)(classroomKey >>> 48L), (int)((classroomKey << 16L) >>> 32L), (short)((classroomKey << 48L) >>> 48L)))) {
        type = JBAccountInfoService.LicenseeType.CLASSROOM;
      }
      else {
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }
      return type;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Maps an asset to TRIAL, FREE or STANDARD by testing whether a text read from it starts with
   * one of two decoded prefixes. With state nonzero, an asset that is not a BooleanResult is not
   * read and its text is the empty string. Otherwise a details object is read from the asset, and
   * a second call on it, given a fresh Marker and a derived key, yields the text through
   * String.valueOf, so a null result becomes "null".
   */
  private static @NotNull JBAccountInfoService.LicenseKind readLicenseKind(@NotNull final LicensedAsset asset, final long key) {
    try {
      final int state = getState();
      final String licenseText;
      if (state != 0 && !(asset instanceof BooleanResult)) {
        licenseText = "";
      }
      else {
        final Object details = invoke(MemberLookup.getMethod(-3940863701122255492L, key), (BooleanResult)asset, MemberLookup.args(key ^ 0x480122774ebbL));
        licenseText = String.valueOf(invoke(MemberLookup.getMethod(-3940687635075116540L, key), details, MemberLookup.args(new Marker(), key ^ 0x6c128a0839efL)));
      }
      // (int)key keeps only the low 32 bits of the key; those bits both pick the table slot and
      // seed the decoding. The first prefix is decoded on every call, the second only on the path
      // below.
      boolean matches = licenseText.startsWith(decodeString(-845139360 + -(char) -21939, -845139360 - 26735, (int)key));
      // Only with key >= 0 and state nonzero can the result be TRIAL: a first-prefix match returns
      // TRIAL, else matches is recomputed against the second prefix. On every other path a
      // first-prefix match returns FREE.
      if (key >= 0L && state != 0) {
        if (matches) return JBAccountInfoService.LicenseKind.TRIAL;
        matches = licenseText.startsWith(decodeString(-845139360 + -(char) -21938, -845139360 - 22525, (int)key));
      }
      if (matches) return JBAccountInfoService.LicenseKind.FREE;
      return JBAccountInfoService.LicenseKind.STANDARD;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reads the API base URL, web base URL and OAuth redirect URL from three static reflective
   * calls, then a social-network object whose provider list is mapped through readOAuthProvider.
   * sneakyThrow passes checked exceptions from the targets through unchanged, and declaring
   * IOException lets callers write a catch for it.
   */
  public static @NotNull JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(final long key) throws IOException {
    try {
      final String accountApiBaseUrl = (String)invoke(MemberLookup.getMethod(9133762460356887031L, key), null, MemberLookup.args(key ^ 0x25eca1879fd6L));
      final String accountWebBaseUrl = (String)invoke(MemberLookup.getMethod(9155063627746198277L, key), null, MemberLookup.args(key ^ 0x7542f9114377L));
      final String oAuthRedirectUrl = (String)invoke(MemberLookup.getMethod(9150526312970263955L, key), null, MemberLookup.args(key ^ 0x58415cf0b276L));
      final Object socialNetworks = invoke(MemberLookup.getMethod(9220124106927564813L, key), null, MemberLookup.args(key ^ 0x78c876b56305L));
      final List<?> providers = (List<?>)invoke(MemberLookup.getMethod(9115020771035743952L, key), socialNetworks, MemberLookup.args(key ^ 0x5d937ef0390dL));
      // Each provider element is cast to OAuthProviderSource; readOAuthProvider uses its own fixed
      // key, not this method's key.
      return new JBAccountInfoService.JbaServiceConfiguration(accountApiBaseUrl, accountWebBaseUrl, oAuthRedirectUrl, ContainerUtil.map(providers, given0 -> readOAuthProvider((OAuthProviderSource)given0)));
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reads connector id, name, client id and scope with four reflective calls keyed by the fixed
   * constant below, each given that constant XORed with its own value.
   */
  private static @NotNull JBAccountInfoService.JbaOAuthProvider readOAuthProvider(@NotNull final OAuthProviderSource source) {
    try {
      final long key = 59122787348447L;
      final String connectorId = (String)invoke(MemberLookup.getMethod(-1382274877179788835L, key), source, MemberLookup.args(key ^ 0x38537023065cL));
      final String name = (String)invoke(MemberLookup.getMethod(-1421274881865608213L, key), source, MemberLookup.args(key ^ 0x60aa4c494701L));
      final String clientId = (String)invoke(MemberLookup.getMethod(-1421679065797281682L, key), source, MemberLookup.args(key ^ 0x1b8a3144a1caL));
      final String scope = (String)invoke(MemberLookup.getMethod(-1421233965218676041L, key), source, MemberLookup.args(key ^ 0x159a7dd54e53L));
      return new JBAccountInfoService.JbaOAuthProvider(connectorId, name, clientId, scope);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns the string from a static reflective call, or null when that call throws IOException.
   * invoke unwraps InvocationTargetException, which is what lets the inner catch see the target's
   * own IOException; any other throwable is rethrown unchanged.
   */
  private static @Nullable String fetchRemoteString(final long key) {
    try {
      final long remoteKey = key ^ 0x79113385da25L;
      try {
        return (String)invoke(MemberLookup.getMethod(-3709363142230944812L, key), null, MemberLookup.args((char)(remoteKey >>> 48L), (int)((remoteKey << 16L) >>> 32L), (short)((remoteKey << 48L) >>> 48L)));
      }
      catch (IOException e) {
        return null;
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Passes data, which may be null, to authStateChanged. With state nonzero, the listener is the
   * syncPublisher for AuthStateListener.TOPIC on the MessageBus read reflectively from the
   * Application. If no Application exists, the method returns without notifying.
   */
  public static void notifyAuthStateChanged(@Nullable final long key, @Nullable final JBAccountInfoService.JBAData data) {
    try {
      final int state = getState();
      final Application it = ApplicationManager.getApplication();
      Object publisher = it;
      if (state != 0) {
        if (it == null) return;
        final MessageBus bus = (MessageBus)invoke(MemberLookup.getMethod(-3894432907650748360L, key), it, MemberLookup.emptyArgs());
        publisher = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) publisher).authStateChanged(data);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Checks availability with one static reflective call and returns the SessionContext from a
   * second, each given its own derived key split into three parts. A false check throws
   * IllegalStateException with a decoded message before the second call is made.
   */
  public static @NotNull SessionContext requireSessionContext(final char keyHigh, final int keyMiddle, final short keyLow) {
    try {
      final long key = ((long)keyHigh << 48L) | (((long)keyMiddle << 32L) >>> 16L) | (((long)keyLow << 48L) >>> 48L);
      final long checkKey = key ^ 0x62fbb74e68e7L;
      final long contextKey = key ^ 0x1aec32980062L;
      final boolean available = (Boolean)invoke(MemberLookup.getMethod(2568112873287049578L, key), null, MemberLookup.args((char)(checkKey >>> 48L), (int)((checkKey << 16L) >>> 32L), (short)((checkKey << 48L) >>> 48L)));
      if (!available) {
        throw new IllegalStateException(decodeString(-868207680 - -11929, -868207680 - 2812, (int)key));
      }
      return (SessionContext)invoke(MemberLookup.getMethod(2524375761411144497L, key), null, MemberLookup.args((char)(contextKey >>> 48L), (int)((contextKey << 16L) >>> 32L), (short)((contextKey << 48L) >>> 48L)));
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * With state nonzero, each character of id must be '_' or pass Character.isLetterOrDigit, which
   * accepts non-ASCII letters too; the first other character throws IllegalArgumentException with
   * a decoded prefix followed by id. With state 0 the loop breaks before its first check, so
   * nothing is validated. An empty id passes either way. Example: "user_42" passes, "user-42"
   * fails at '-'.
   */
  public static void validateIdentifier(@NotNull final String id, final char keyHigh, final int keyMiddle, final short keyLow) {
    try {
      final long key = ((long)keyHigh << 48L) | (((long)keyMiddle << 32L) >>> 16L) | (((long)keyLow << 48L) >>> 48L);
      final int state = getState();
      final char[] toCharArray = id.toCharArray();
      final int length = toCharArray.length;
      int i = 0;
      while (i < length) {
        final char it = toCharArray[i];
        if (state == 0) break;
        if (it == '_' || Character.isLetterOrDigit(it)) ++i;
        else throw new IllegalArgumentException(decodeString(-156628650 - -(char) -20680, 156628650 - (char) -3675, (int)key) + id);
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Public writer for the flag; replacing the initializer's value changes the branches taken
   * across the readers.
   */
  public static void setState(int value) {
    state = value;
  }

  public static int getState() {
    return state;
  }

  /**
   * Inverse view of the flag: 15 when state is 0, else 0, so with the initializer's 112 it returns
   * 0; readLicenseeType branches on this instead of getState.
   */
  public static int stateMask() {
    return (((getState() == 0) ? 15 : 0)) ;
  }

  // Calls the method reflectively and rethrows whatever the target threw.
  private static Object invoke(final Method method, final Object target, final Object[] arguments) throws Throwable {
    // Only InvocationTargetException is unwrapped; IllegalAccessException,
    // IllegalArgumentException and other errors from reflection itself propagate as they are.
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes one entry of the string table and caches it.
  private static String decodeString(final int id, final int seedKey, final int key) {
    // The slot is the low 16 bits of id ^ key ^ 0x4026, a value from 0 to 65535, while both tables
    // hold 23 entries, so id and key must combine to 0..22; anything larger throws
    // ArrayIndexOutOfBoundsException.
    final int index = (id ^ key ^ 0x4026) & 0xFFFF;
    if (decodedStrings[index] == null) {
      // toCharArray returns a fresh array, so the in-place XOR below leaves encryptedStrings
      // untouched.
      final char[] chars = encryptedStrings[index].toCharArray();
      int color;
      // The low byte of the first encoded char selects a base value from this fixed mapping; 0xFF
      // falls to the default.
      switch (chars[0] & 0xFF) {
        case 0x00: color = (int)0xB2; break;
        case 0x01: color = (int)0xE0; break;
        case 0x02: color = (int)0xFE; break;
        case 0x03: color = (int)0xA7; break;
        case 0x04: color = (int)0x0F; break;
        case 0x05: color = (int)0xFA; break;
        case 0x06: color = (int)0x06; break;
        case 0x07: color = (int)0xCD; break;
        case 0x08: color = (int)0xEE; break;
        case 0x09: color = 0x8E; break;
        case 0x0a: color = (int)0xB5; break;
        case 0x0b: color = (int)0xCF; break;
        case 0x0c: color = 0xA4; break;
        case 0x0d: color = (int)0x8A; break;
        case 0x0e: color = (int)0x74; break;
        case 0x0f: color = (int)0xBD; break;
        case 0x10: color = (int)0xA2; break;
        case 0x11: color = (int)0x43; break;
        case 0x12: color = (int)0xA5; break;
        case 0x13: color = (int)0x14; break;
        case 0x14: color = (int)0x90; break;
        case 0x15: color = (int)0x52; break;
        case 0x16: color = (int)0x69; break;
        case 0x17: color = (int)0xDD; break;
        case 0x18: color = (int)0xB6; break;
        case 0x19: color = (int)0xE6; break;
        case 0x1a: color = (int)0x63; break;
        case 0x1b: color = (int)0xF1; break;
        case 0x1c: color = (int)0x4A; break;
        case 0x1d: color = (int)0x13; break;
        case 0x1e: color = (int)0x49; break;
        case 0x1f: color = (int)0x94; break;
        case 0x20: color = (int)0x80; break;
        case 0x21: color = (int)0x82; break;
        case 0x22: color = (int)0x20; break;
        case 0x23: color = (int)0x81; break;
        case 0x24: color = (int)0xED; break;
        case 0x25: color = (int)0x42; break;
        case 0x26: color = (int)0xB8; break;
        case 0x27: color = (int)0x3B; break;
        case 0x28: color = (int)0x8D; break;
        case 0x29: color = (int)0xD9; break;
        case 0x2a: color = (int)0x40; break;
        case 0x2b: color = (int)0xD3; break;
        case 0x2c: color = (int)0xD5; break;
        case 0x2d: color = (int)0x21; break;
        case 0x2e: color = (int)0x6E; break;
        case 0x2f: color = (int)0x95; break;
        case 0x30: color = (int)0x76; break;
        case 0x31: color = (int)0x1A; break;
        case 0x32: color = (int)0xF8; break;
        case 0x33: color = (int)0x75; break;
        case 0x34: color = (int)0x17; break;
        case 0x35: color = (int)0xAB; break;
        case 0x36: color = (int)0x8C; break;
        case 0x37: color = (int)0xBE; break;
        case 0x38: color = (int)0x89; break;
        case 0x39: color = (int)0x04; break;
        case 0x3a: color = (int)0x87; break;
        case 0x3b: color = (int)0x7A; break;
        case 0x3c: color = (int)0x51; break;
        case 0x3d: color = (int)0xBF; break;
        case 0x3e: color = (int)0xB3; break;
        case 0x3f: color = (int)0x97; break;
        case 0x40: color = (int)0x1C; break;
        case 0x41: color = (int)0xE3; break;
        case 0x42: color = (int)0xB9; break;
        case 0x43: color = (int)0x26; break;
        case 0x44: color = (int)0x01; break;
        case 0x45: color = (int)0xA0; break;
        case 0x46: color = (int)0xDC; break;
        case 0x47: color = (int)0x6F; break;
        case 0x48: color = (int)0xA8; break;
        case 0x49: color = (int)0xB4; break;
        case 0x4a: color = (int)0xCA; break;
        case 0x4b: color = (int)0xB1; break;
        case 0x4c: color = (int)0x93; break;
        case 0x4d: color = (int)0xBC; break;
        case 0x4e: color = (int)0xE2; break;
        case 0x4f: color = (int)0x50; break;
        case 0x50: color = (int)0xEF; break;
        case 0x51: color = (int)0x30; break;
        case 0x52: color = (int)0xFC; break;
        case 0x53: color = (int)0xF3; break;
        case 0x54: color = (int)0x3C; break;
        case 0x55: color = (int)0xE8; break;
        case 0x56: color = (int)0x11; break;
        case 0x57: color = (int)0xEC; break;
        case 0x58: color = (int)0x9A; break;
        case 0x59: color = (int)0xDA; break;
        case 0x5a: color = (int)0xFB; break;
        case 0x5b: color = (int)0x31; break;
        case 0x5c: color = (int)0x28; break;
        case 0x5d: color = (int)0xCB; break;
        case 0x5e: color = (int)0x53; break;
        case 0x5f: color = (int)0x47; break;
        case 0x60: color = (int)0x5A; break;
        case 0x61: color = (int)0x60; break;
        case 0x62: color = (int)0x5C; break;
        case 0x63: color = (int)0x67; break;
        case 0x64: color = (int)0x33; break;
        case 0x65: color = (int)0x7E; break;
        case 0x66: color = (int)0xE1; break;
        case 0x67: color = (int)0x25; break;
        case 0x68: color = (int)0xDB; break;
        case 0x69: color = (int)0x0C; break;
        case 0x6a: color = (int)0x71; break;
        case 0x6b: color = (int)0xFD; break;
        case 0x6c: color = (int)0x39; break;
        case 0x6d: color = (int)0x5E; break;
        case 0x6e: color = (int)0x07; break;
        case 0x6f: color = (int)0x4C; break;
        case 0x70: color = (int)0x32; break;
        case 0x71: color = (int)0x2A; break;
        case 0x72: color = (int)0x0E; break;
        case 0x73: color = (int)0xAD; break;
        case 0x74: color = (int)0xE9; break;
        case 0x75: color = (int)0x57; break;
        case 0x76: color = (int)0xAC; break;
        case 0x77: color = (int)0x12; break;
        case 0x78: color = (int)0x62; break;
        case 0x79: color = (int)0xAF; break;
        case 0x7a: color = (int)0x35; break;
        case 0x7b: color = (int)0x84; break;
        case 0x7c: color = (int)0x24; break;
        case 0x7d: color = (int)0x9B; break;
        case 0x7e: color = (int)0x64; break;
        case 0x7f: color = (int)0xE5; break;
        case 0x80: color = (int)0x18; break;
        case 0x81: color = (int)0x4B; break;
        case 0x82: color = (int)0x38; break;
        case 0x83: color = (int)0x3E; break;
        case 0x84: color = (int)0x48; break;
        case 0x85: color = (int)0xD8; break;
        case 0x86: color = (int)0x46; break;
        case 0x87: color = (int)0xA1; break;
        case 0x88: color = (int)0x1B; break;
        case 0x89: color = (int)0x23; break;
        case 0x8a: color = (int)0x54; break;
        case 0x8b: color = (int)0x3D; break;
        case 0x8c: color = (int)0xF9; break;
        case 0x8d: color = (int)0x4F; break;
        case 0x8e: color = (int)0xD7; break;
        case 0x8f: color = (int)0x56; break;
        case 0x90: color = (int)0x02; break;
        case 0x91: color = (int)0x6D; break;
        case 0x92: color = (int)0x19; break;
        case 0x93: color = (int)0xD0; break;
        case 0x94: color = (int)0x72; break;
        case 0x95: color = (int)0xC5; break;
        case 0x96: color = (int)0xC9; break;
        case 0x97: color = (int)0x1E; break;
        case 0x98: color = (int)0x86; break;
        case 0x99: color = (int)0x10; break;
        case 0x9a: color = (int)0x9C; break;
        case 0x9b: color = (int)0x65; break;
        case 0x9c: color = (int)0x96; break;
        case 0x9d: color = (int)0x9E; break;
        case 0x9e: color = (int)0xEA; break;
        case 0x9f: color = (int)0x7B; break;
        case 0xa0: color = (int)0x7C; break;
        case 0xa1: color = (int)0xE4; break;
        case 0xa2: color = (int)0x7F; break;
        case 0xa3: color = (int)0xA3; break;
        case 0xa4: color = (int)0xA6; break;
        case 0xa5: color = (int)0x16; break;
        case 0xa6: color = (int)0x66; break;
        case 0xa7: color = (int)0x0D; break;
        case 0xa8: color = (int)0x61; break;
        case 0xa9: color = (int)0xC1; break;
        case 0xaa: color = (int)0x08; break;
        case 0xab: color = (int)0x9F; break;
        case 0xac: color = (int)0xF6; break;
        case 0xad: color = (int)0x2D; break;
        case 0xae: color = (int)0x6A; break;
        case 0xaf: color = (int)0x98; break;
        case 0xb0: color = (int)0x00; break;
        case 0xb1: color = (int)0xAA; break;
        case 0xb2: color = (int)0x91; break;
        case 0xb3: color = (int)0x78; break;
        case 0xb4: color = (int)0x44; break;
        case 0xb5: color = (int)0xDE; break;
        case 0xb6: color = (int)0xEB; break;
        case 0xb7: color = (int)0xF0; break;
        case 0xb8: color = (int)0x5B; break;
        case 0xb9: color = (int)0x34; break;
        case 0xba: color = (int)0x77; break;
        case 0xbb: color = (int)0x88; break;
        case 0xbc: color = (int)0x22; break;
        case 0xbd: color = (int)0x9D; break;
        case 0xbe: color = (int)0x15; break;
        case 0xbf: color = (int)0x3F; break;
        case 0xc0: color = (int)0x09; break;
        case 0xc1: color = (int)0xC3; break;
        case 0xc2: color = (int)0x5D; break;
        case 0xc3: color = (int)0x73; break;
        case 0xc4: color = (int)0xBA; break;
        case 0xc5: color = (int)0x1F; break;
        case 0xc6: color = (int)0xF4; break;
        case 0xc7: color = (int)0x92; break;
        case 0xc8: color = (int)0x59; break;
        case 0xc9: color = (int)0x27; break;
        case 0xca: color = (int)0x6C; break;
        case 0xcb: color = (int)0x0A; break;
        case 0xcc: color = (int)0xE7; break;
        case 0xcd: color = (int)0x79; break;
        case 0xce: color = (int)0xF5; break;
        case 0xcf: color = (int)0x4E; break;
        case 0xd0: color = (int)0x4D; break;
        case 0xd1: color = (int)0x70; break;
        case 0xd2: color = (int)0x8F; break;
        case 0xd3: color = (int)0x0B; break;
        case 0xd4: color = (int)0xCC; break;
        case 0xd5: color = (int)0xBB; break;
        case 0xd6: color = (int)0x58; break;
        case 0xd7: color = (int)0xC7; break;
        case 0xd8: color = (int)0x41; break;
        case 0xd9: color = (int)0xB7; break;
        case 0xda: color = (int)0x8B; break;
        case 0xdb: color = (int)0xC6; break;
        case 0xdc: color = (int)0x2E; break;
        case 0xdd: color = (int)0x85; break;
        case 0xde: color = (int)0x3A; break;
        case 0xdf: color = (int)0x45; break;
        case 0xe0: color = (int)0x68; break;
        case 0xe1: color = (int)0x1D; break;
        case 0xe2: color = (int)0x6B; break;
        case 0xe3: color = (int)0x5F; break;
        case 0xe4: color = (int)0x55; break;
        case 0xe5: color = (int)0xDF; break;
        case 0xe6: color = (int)0x2F; break;
        case 0xe7: color = (int)0xC8; break;
        case 0xe8: color = (int)0xD1; break;
        case 0xe9: color = (int)0x29; break;
        case 0xea: color = (int)0xD6; break;
        case 0xeb: color = (int)0x05; break;
        case 0xec: color = (int)0xB0; break;
        case 0xed: color = (int)0xA9; break;
        case 0xee: color = (int)0x03; break;
        case 0xef: color = (int)0x83; break;
        case 0xf0: color = (int)0xF2; break;
        case 0xf1: color = (int)0xF7; break;
        case 0xf2: color = (int)0x99; break;
        case 0xf3: color = (int)0xFF; break;
        case 0xf4: color = (int)0x37; break;
        case 0xf5: color = (int)0x36; break;
        case 0xf6: color = (int)0x2B; break;
        case 0xf7: color = (int)0x2C; break;
        case 0xf8: color = (int)0xC2; break;
        case 0xf9: color = (int)0xC4; break;
        case 0xfa: color = (int)0xCE; break;
        case 0xfb: color = (int)0x7D; break;
        case 0xfc: color = (int)0xAE; break;
        case 0xfd: color = (int)0xD2; break;
        case 0xfe: color = (int)0xD4; break;
        default:   color = 0xC0; break;
      }
      // Both running keys start as a byte of mix minus the base value, brought into 0..255 by
      // adding 256 when negative. Example with mix 0x1234 and base 0x40: even starts at 0x34 -
      // 0x40 = -12, becoming 244 (0xF4); odd starts at 0x12 - 0x40 = -46, becoming 210 (0xD2).
      final int mix = seedKey ^ key;
      int evenKey = (mix & 0xFF) - color;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xFFFF) >>> 8) - color;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate 8-bit running keys, so only the low byte of each char
      // changes. After each XOR, that key is rotated right by 3 within 8 bits and XORed with the
      // char just decoded, so each output depends on earlier outputs of the same parity. Example:
      // key 0xF4 rotates to 0x9E, and after decoding 'a' (0x61) the next even key is 0x9E ^ 0x61 =
      // 0xFF.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xFF;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xFF;
        }
      }
      // Interning makes each decoded text share one instance with equal strings elsewhere.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown as is. At each throw
    // sneakyThrow(t) site T is inferred as RuntimeException, letting checked exceptions pass
    // without a throws clause; the RuntimeException return type only lets the caller's throw
    // statement compile, since the method never returns normally.
    throw (T) thrown;
  }

  // Builds the encrypted string table from two blobs of length-prefixed chunks.
  static {
    // Holds up to 23 chunks; a 24th chunk would throw ArrayIndexOutOfBoundsException.
    final String[] strings = new String[23];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char chunkLength = 6;
    // The flag is set during class initialization, so readers called afterwards see 112 until
    // setState is called again.
    setState(112);
    // position starts at -1 because the loop increments before reading; the first chunk of each
    // blob starts at index 0 with the preset length, and each later chunk starts one past its
    // length char.
    int position = -1;
    int chunkKey = 27;
    boolean lastBlob = false;
    while (true) {
      position++;
      // Each chunk is XORed per char with chunkKey ^ salt, the salt cycling with period 7 on the
      // index within the chunk; with chunkKey 27 (0x1B), indexes 0 and 7 both use 0x1B ^ 0x50 =
      // 0x4B.
      final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        final int salt;
        switch (j % 7) {
          case 0: salt = 0x50; break;
          case 1: salt = 0x25; break;
          case 2: salt = 0x0f; break;
          case 3: salt = 0x67; break;
          case 4: salt = 0x3b; break;
          case 5: salt = 0x34; break;
          default: salt = 0x65; break;
        }
        chars[j] = (char)(chars[j] ^ (chunkKey ^ salt));
      }
      strings[count++] = new String(chars).intern();
      // After skipping the chunk, if the blob continues, the char there gives the next chunk's
      // length, and the increment at the loop top steps over it.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // Exhausting the first blob switches once to the second, with first-chunk length 30 and
      // chunk key 22; exhausting the second ends the loop.
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = 30;
      position = -1;
      chunkKey = 22;
      lastBlob = true;
    }
    encryptedStrings = strings;
    // All 23 slots start null and are filled one by one by decodeString.
    decodedStrings = new String[23];
  }

}
