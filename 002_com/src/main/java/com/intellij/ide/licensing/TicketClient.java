/*
 * Wraps a remote ticket service: each public or overridden method sends a request or tidies local
 * state, then turns the reply into a return value or a typed exception. The request methods get
 * replies typed as ObtainTicketResponse, ProlongTicketResponse, ReleaseTicketResponse or
 * PingResponse. Almost every step is a reflective call: MemberLookup.getMethod or getField takes a
 * numeric member id plus the caller's long key, and each argument key is that key XORed with a
 * constant, often split into char, int and short parts. Branches depend on whether
 * RuntimeFlags.mode() or state() is zero and on the sign of the key. Texts for logs and errors
 * come from a 24-entry table that the static initializer unpacks and decrypt decodes lazily. The
 * constructor sets ticketCode and session once, and every method sends its checked throwables
 * through rethrowUnchecked.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.agreement.Environment;
import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.licensing.Attachable;
import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.LeaseException;
import com.intellij.ide.licensing.LocalLicenseClient;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.bean.cache.PromptInfo;
import com.jetbrains.bean.cache.RequestDeniedException;
import com.jetbrains.bean.cache.ResponseFlag;
import com.jetbrains.bean.cache.StringTable;
import app.reflect.MemberLookup;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Client of a floating license server: obtains, prolongs, pings and releases tickets.
 * Most members are reached reflectively through keys derived from the call key.
 */
public final class TicketClient extends AbstractRemoteClient implements Attachable {
  /**
   * Set once in the constructor from the int returned by a reflective static call. One argument of
   * that call is the value an earlier call on the build-info source returned, so those two calls
   * must keep their order.
   */
  private final int ticketCode;
  /**
   * The AssetStore returned by a reflective call on the build-info source during construction;
   * being final, it stays the same store for the whole life of this client.
   */
  private final AssetStore session;
  /**
   * Encrypted entries filled by the static initializer; decrypt reads an entry the first time its
   * index is asked for and keeps the plain form in decryptedStrings at the same index.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings with 24 slots; a null slot means that entry has not been
   * decoded yet, which is the test decrypt makes before doing any work.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table; entries are decrypted on demand by decrypt().
  static {
    // count grows by one for every decoded chunk across both sources, so together they may hold at
    // most 24 chunks; a 25th store would throw ArrayIndexOutOfBoundsException.
    String[] table = new String[24];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    // Only the first chunk's length is given here (24); every later length is the char found at
    // the offset right after the previous chunk, which the offset++ before each cut then steps
    // over.
    char chunkLength = '\u0018';
    int offset = -1;
    chunks:
    while (true) {
      // Every pass through this outer loop decodes one chunk of the first source with seed 13;
      // chunks of the second source are decoded with seed 104 inside the middle loop instead.
      int seed = 13;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Phase -1 picks the default branch of the switch below, which serves the first source;
      // phase 0 is set once the second source starts and picks the branch that ends the
      // initializer.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] buffer = chunk.toCharArray();
        int limit = buffer.length;
        int pos = 0;
        int cipherKey = seed;
        int checkEnd;
        // A chunk of 0 or 1 chars starts with checkEnd cleared, so its first char is decoded
        // before any end test; longer chunks start with the end test.
        if (limit <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          // The loop alternates between an end test and decoding one char. For a 3-char chunk it
          // runs: test, decode 0, test, decode 1, test, decode 2, test and stop, so each char is
          // decoded exactly once.
          if (checkEnd != 0) {
            if (limit <= pos) {
              // Interning means equal decoded entries share one String instance.
              String decoded = new String(buffer).intern();
              switch (currentPhase) {
                case 0:
                  table[count++] = decoded;
                  // Both branches store the chunk and move offset past it; when data remains, the
                  // char at the new offset is the next chunk length. This branch then stays in the
                  // middle loop with seed 104, while the default branch restarts the outer loop
                  // with seed 13.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Once the second source is used up the table is published, a fresh cache of the
                  // same size is created, and break chunks leaves all three loops.
                  encryptedStrings = table;
                  decryptedStrings = new String[24];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  // Once the first source is used up, the same variables are reset to read the
                  // second source from offset -1 with a first chunk length of 22; the shared code
                  // after the switch then cuts its first chunk.
                  packed = "";
                  packedLength = ""
                          .length();
                  chunkLength = '\u0016';
                  offset = -1;
                  break;
              }
              // Shared tail for the second source: seed 104, skip the length char, cut the next
              // chunk, set phase 0 and break back to the middle loop, which rebuilds buffer, pos
              // and cipherKey for the new chunk.
              seed = 104;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mix = cipherKey;
          char[] target = buffer;
          int at = pos;
          while (true) {
            char ch = target[at];
            int salt;
            // The salt repeats every 7 positions, and each char is XORed with seed ^ salt. With
            // seed 13, position 0 uses 13 ^ 97 = 108, position 1 uses 13 ^ 94 = 83, and position 7
            // uses 108 again.
            switch (pos % 7) {
              case 0:
                salt = 97;
                break;
              case 1:
                salt = 94;
                break;
              case 2:
                salt = 92;
                break;
              case 3:
                salt = 82;
                break;
              case 4:
                salt = 7;
                break;
              case 5:
                salt = 90;
                break;
              default:
                salt = 32;
                break;
            }
            target[at] = (char) (ch ^ (mix ^ salt));
            pos++;
            // Both seeds used here are non-zero, so after each char control returns to the end
            // test; the reassignments below this check run only for a zero cipherKey.
            if (cipherKey != 0) {
              checkEnd = 1;
              break;
            }
            mix = cipherKey;
            target = buffer;
            at = cipherKey;
          }
        }
      }
    }
  }

  public TicketClient(final long key, @NotNull final BuildInfoSource buildInfo, final RuntimeFlags rf) {
    // The superclass receives the key XORed with one constant and an address that buildInfo
    // computes from the key XORed with another. Every XOR constant in this class fits in 48 bits,
    // so a derived key keeps the caller key's top 16 bits.
    super(buildInfo, key ^ 0x2745f2e0ae5aL, buildInfo.getAddress(key ^ 0x18bbc9c92cdL), rf);
    long infoKey = key ^ 0x26f3a68bde9aL;
    // Splits a derived key into three parts: the top 16 bits (passed on as a char), bits 16 to 47
    // (an int), and the low 16 bits (passed on as a short). For 0x0001000000020003L the parts are
    // 1, 2 and 3.
    int infoKeyHigh = (int) (infoKey >>> 48);
    int infoKeyMid = (int) (infoKey << 16 >>> 32);
    int infoKeyLow = (int) (infoKey << 48 >>> 48);
    long codeKey = key ^ 0x6bd9cca16f86L;
    int codeKeyHigh = (int) (codeKey >>> 48);
    int codeKeyMid = (int) (codeKey << 16 >>> 32);
    int codeKeyLow = (int) (codeKey << 48 >>> 48);
    long storeKey = key ^ 0x14aecbe42c80L;
    long environmentKey = key ^ 0x7cce45517ab7L;
    // The four reflective calls must run in this order: the first call's result is an argument of
    // the second, and both final fields must be assigned before the constructor ends. Any
    // throwable leaves through rethrowUnchecked, so construction fails instead of yielding a
    // partly set client.
    try {
      Object[] infoArgs = MemberLookup.args((char) infoKeyHigh, infoKeyMid, (short) infoKeyLow);
      Method infoMethod = MemberLookup.getMethod(-4380052916554290001L, key);
      Object info;
      try {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Rethrowing
        // getTargetException passes on the underlying exception, so callers and the typed catch
        // clauses in this class see its real type. Every reflective call below uses the same
        // unwrapping.
        info = infoMethod.invoke(buildInfo, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] codeArgs = MemberLookup.args((char) codeKeyHigh, info, codeKeyMid, (short) codeKeyLow);
      Method codeMethod = MemberLookup.getMethod(-4370696966949601675L, key);
      int code;
      try {
        // The result is unboxed from Integer, so a null return would throw NullPointerException
        // here, before ticketCode is assigned.
        code = (Integer) codeMethod.invoke(null, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ticketCode = code;
      Object[] storeArgs = MemberLookup.args(storeKey);
      Method storeMethod = MemberLookup.getMethod(-4584720282889880717L, key);
      AssetStore store;
      try {
        store = (AssetStore) storeMethod.invoke(buildInfo, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      session = store;
      // The environment value is cast to String and passed with the derived key; the call's return
      // value is not used.
      Object[] environmentArgs = MemberLookup.args(environmentKey, (String) Environment.getInstance().getValue());
      Method environmentMethod = MemberLookup.getMethod(-4124244100709958992L, key);
      try {
        environmentMethod.invoke(null, environmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      // rethrowUnchecked always throws and never returns; the throw keyword only tells the
      // compiler that this path does not complete.
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  protected String describe(final long key) {
    try {
      // Returns whatever a static reflective call gives for the key XORed with a constant; no
      // field of this instance is read.
      Object[] describeArgs = MemberLookup.args(key ^ 0x51e99fabf5dcL);
      Method describeMethod = MemberLookup.getMethod(-4770209879414101245L, key);
      try {
        return (String) describeMethod.invoke(null, describeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  public String resolveName(final long key) {
    try {
      long nameKey = key ^ 0x5bfd98444edaL;
      long fallbackKey = key ^ 0xc8339b92b45L;
      long managerKey = key ^ 0x1ffbd93f2a3L;
      // Read once, so all three decisions below use the same mode value.
      final int $rf = RuntimeFlags.mode();
      Object[] buildArgs = MemberLookup.emptyArgs();
      Method buildMethod = MemberLookup.getMethod(7975168037317286019L, key);
      Object buildProductName;
      try {
        // A no-argument method on this supplies the value that the static call below turns into
        // the result.
        buildProductName = buildMethod.invoke(this, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = MemberLookup.args(nameKey, buildProductName);
      Method nameMethod = MemberLookup.getMethod(7741875720053843919L, key);
      String result;
      try {
        result = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The static fallback is tried only when the key is positive, the mode is zero and the first
      // lookup gave null. For a non-positive key a null result goes straight to the field route
      // below.
      if (key > 0L && $rf == 0 && result == null) {
        Object[] fallbackArgs = MemberLookup.args(fallbackKey);
        Method fallbackMethod = MemberLookup.getMethod(7896126474688996311L, key);
        try {
          result = (String) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A non-zero mode returns the result even when it is null. Otherwise only a non-null result
      // is returned here, and a null one leads to the third route through an object held in a
      // field of this.
      if ($rf != 0 || result != null) {
        return result;
      }
      Object buildManager = MemberLookup.getField(7745210264883823705L, key).get(this);
      Object[] managerArgs = MemberLookup.args(managerKey);
      Method managerMethod = MemberLookup.getMethod(7745276627295586195L, key);
      Object productName;
      try {
        productName = managerMethod.invoke(buildManager, managerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productArgs = MemberLookup.args(nameKey, productName);
      // Uses the same member id as nameMethod, so both routes pass their value through the same
      // static member, each time with nameKey.
      Method productMethod = MemberLookup.getMethod(7741875720053843919L, key);
      try {
        return (String) productMethod.invoke(null, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  public void closeLease(final long key) {
    try {
      long sourceKey = key ^ 0x6eca67cb2757L;
      long lookupKey = key ^ 0x14ffca368578L;
      long storedKey = key ^ 0x63b6e3e1feb1L;
      long enabledKey = key ^ 0x6def0e4e9796L;
      long checkKey = key ^ 0x671624860982L;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMid = (int) (checkKey << 16 >>> 32);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long idKey = key ^ 0x583475808d20L;
      long reopenKey = key ^ 0x48eb404c709aL;
      long closeKey = key ^ 0x41e989458fcaL;
      // The mode is read once and decides both the extra lookup below and how the LeaseException
      // handler ends.
      int mode = RuntimeFlags.mode();
      Object[] sourceArgs = MemberLookup.args(sourceKey);
      Method sourceMethod = MemberLookup.getMethod(7027532383517093829L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The static lookup receives the source object from the previous call together with
      // lookupKey.
      Object[] lookupArgs = MemberLookup.args(source, lookupKey);
      Method lookupMethod = MemberLookup.getMethod(6951642722985987971L, key);
      Asset asset;
      try {
        asset = (Asset) lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only in mode zero does a missing asset get a second lookup, through a method on an object
      // held in a field of this.
      if (mode == 0 && asset == null) {
        Object holder = MemberLookup.getField(7453142899005196363L, key).get(this);
        Object[] storedArgs = MemberLookup.args(storedKey);
        Method storedMethod = MemberLookup.getMethod(7453072860100479873L, key);
        try {
          asset = (Asset) storedMethod.invoke(holder, storedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // When no asset is found the method ends without making any close call.
      if (asset == null) {
        return;
      }
      Object[] enabledArgs = MemberLookup.args(enabledKey);
      Method enabledMethod = MemberLookup.getMethod(7120546219331108532L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the static check returns false, the validity test and the reopen are skipped and the
      // asset as found is closed by the call at the end.
      if (enabled) {
        try {
          Object holder = this;
          int selector = mode;
          boolean skipCheck = false;
          // Chooses the receiver and first argument of the validity test. With a positive key and
          // non-zero mode the test is skipped, valid stays false and the asset is reopened. With a
          // positive key and mode zero a field of this is tested with checkKey's top part. With a
          // non-positive key this is tested with the mode as a char. Example: key 7, mode 2 leads
          // to a reopen.
          if (key > 0L) {
            if (selector != 0) {
              skipCheck = true;
            } else {
              holder = MemberLookup.getField(7107198793118990451L, key).get(holder);
              selector = (char) checkKeyHigh;
            }
          }
          boolean valid = false;
          if (!skipCheck) {
            // The int and short parts always come from checkKey; only the char part can be
            // replaced by the mode.
            Object[] validArgs = MemberLookup.args((char) selector, checkKeyMid, (short) checkKeyLow);
            Method validMethod = MemberLookup.getMethod(7116813160597781594L, key);
            try {
              valid = (Boolean) validMethod.invoke(holder, validArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Asset target;
          // A valid asset is closed as it is; otherwise its id is read and passed, with a null
          // third argument, to a method on this that returns the asset to close instead.
          if (valid) {
            target = asset;
          } else {
            Object[] idArgs = MemberLookup.args(idKey);
            Method idMethod = MemberLookup.getMethod(7113936122859361127L, key);
            Object id;
            try {
              id = idMethod.invoke(asset, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reopenArgs = MemberLookup.args(id, reopenKey, null);
            Method reopenMethod = MemberLookup.getMethod(7114743910724832440L, key);
            try {
              target = (Asset) reopenMethod.invoke(this, reopenArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] closeArgs = MemberLookup.args(target, closeKey);
          Method closeMethod = MemberLookup.getMethod(7128847458680242007L, key);
          try {
            closeMethod.invoke(this, closeArgs);
            // Returning right after a successful close keeps control from reaching the close call
            // at the end of the method.
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (LeaseException failure) {
          Object[] closeArgs = MemberLookup.args(asset, closeKey);
          Method closeMethod = MemberLookup.getMethod(7128847458680242007L, key);
          try {
            closeMethod.invoke(this, closeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key <= 0L || mode == 0) {
            return;
          }
        }
      }
      // Reached when the static check returned false, or from the LeaseException handler when the
      // key is positive and the mode is non-zero.
      Object[] closeArgs = MemberLookup.args(asset, closeKey);
      Method closeMethod = MemberLookup.getMethod(7128847458680242007L, key);
      try {
        closeMethod.invoke(this, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  public void cleanup(final long key) {
    try {
      long nameKey = key ^ 0x57733fbf33f5L;
      long hostKey = key ^ 0x2e3ff4a99ce0L;
      long resetKey = key ^ 0x26e6da86a15bL;
      long updateKey = key ^ 0x3bddfc942521L;
      long clearKey = key ^ 0x4eaec37a311fL;
      long releaseKey = key ^ 0x654771e70137L;
      long listenersKey = key ^ 0x1ce54e33d5e1L;
      long notifyKey = key ^ 0x2f3ccbb0a2ebL;
      int notifyKeyHigh = (int) (notifyKey >>> 48);
      int notifyKeyMid = (int) (notifyKey << 16 >>> 32);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      Object[] assetArgs = MemberLookup.emptyArgs();
      Method assetMethod = MemberLookup.getMethod(-2564219319146436028L, key);
      final Asset asset;
      try {
        // The asset is read through a no-argument method on this before any state is reset,
        // because the reset below receives names taken from it.
        asset = (Asset) assetMethod.invoke(this, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int state = RuntimeFlags.state();
      String productName = null;
      String hostName = null;
      // Names are read when the key is not positive, the state is zero or an asset exists. With a
      // positive key, a non-zero state and no asset, both names stay null.
      if (key <= 0L || state == 0 || asset != null) {
        Object value = asset;
        // Only a positive key reads the product name through a method on the asset; for other keys
        // the value passed on is the asset reference itself.
        if (key > 0L) {
          Object[] nameArgs = MemberLookup.args(nameKey);
          Method nameMethod = MemberLookup.getMethod(-2563453699420213838L, key);
          try {
            value = nameMethod.invoke(asset, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        productName = (String) value;
        Object[] hostArgs = MemberLookup.args(hostKey);
        Method hostMethod = MemberLookup.getMethod(-2563478434878502071L, key);
        try {
          hostName = (String) hostMethod.invoke(asset, hostArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Three calls on this run in fixed order: the reset with both names (either may be null),
      // then the update, then the clear with a null first argument.
      Object[] resetArgs = MemberLookup.args(productName, resetKey, hostName);
      Method resetMethod = MemberLookup.getMethod(-2758626149342275640L, key);
      try {
        resetMethod.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = MemberLookup.args(updateKey);
      Method updateMethod = MemberLookup.getMethod(-2561822209336719548L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = MemberLookup.args(null, clearKey);
      Method clearMethod = MemberLookup.getMethod(-2577237967816146558L, key);
      try {
        clearMethod.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a non-zero state, a null product name ends the method here, before the release call
      // and the call on the listeners object. With state zero the release is skipped and that call
      // always runs, possibly with a null name.
      if (state != 0) {
        if (productName == null) {
          return;
        }
        Object holder = MemberLookup.getField(-2757347850759063906L, key).get(this);
        Object[] releaseArgs = MemberLookup.args(releaseKey);
        Method releaseMethod = MemberLookup.getMethod(-2351051411052942314L, key);
        try {
          releaseMethod.invoke(holder, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The listeners object is fetched from a field of this on every call rather than kept, and
      // then receives the product name with the three parts of notifyKey.
      Object listenerHolder = MemberLookup.getField(-2561183819238539610L, key).get(this);
      Object[] listenersArgs = MemberLookup.args(listenersKey);
      Method listenersMethod = MemberLookup.getMethod(-2579925739094742250L, key);
      Object listeners;
      try {
        listeners = listenersMethod.invoke(listenerHolder, listenersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = MemberLookup.args(productName, (char) notifyKeyHigh, notifyKeyMid, (short) notifyKeyLow);
      Method notifyMethod = MemberLookup.getMethod(-2758677752749928066L, key);
      try {
        notifyMethod.invoke(listeners, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  public void handleEvent(final long key, final ExceptionEvent event) throws BridgeException {
    try {
      // Hands the event and a derived key to a method on an object held in a field of this;
      // whatever that method throws reaches the caller unchanged through rethrowUnchecked.
      long eventKey = key ^ 0x53b8df2f0c4aL;
      Object pingController = MemberLookup.getField(-5755631014815342790L, key).get(this);
      Object[] eventArgs = MemberLookup.args(event, eventKey);
      Method eventMethod = MemberLookup.getMethod(-5261610306393300206L, key);
      try {
        eventMethod.invoke(pingController, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @NotNull
  @Override
  protected LeaseResult prolongLease(final long key, final Asset prevAsset) {
    try {
      long idKey = key ^ 0x59f212087d87L;
      long checkKey = key ^ 0x336378544821L;
      long activeKey = key ^ 0x4922b2a9d317L;
      long contextKey = key ^ 0x5c770bdd2aebL;
      int contextKeyHigh = (int) (contextKey >>> 48);
      int contextKeyMid = (int) (contextKey << 16 >>> 32);
      int contextKeyLow = (int) (contextKey << 48 >>> 48);
      long serviceKey = key ^ 0x126463849b93L;
      long requestKey = key ^ 0x23bbafcc4d21L;
      long titleKey = key ^ 0x6dfc6e8ab1b9L;
      int titleKeyHigh = (int) (titleKey >>> 48);
      int titleKeyMid = (int) (titleKey << 16 >>> 32);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long notifyKey = key ^ 0x3e44482493f4L;
      int notifyKeyHigh = (int) (notifyKey >>> 48);
      int notifyKeyMid = (int) (notifyKey << 16 >>> 32);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long updateKey = key ^ 0x69bc375046faL;
      int updateKeyHigh = (int) (updateKey >>> 48);
      int updateKeyMid = (int) (updateKey << 16 >>> 32);
      int updateKeyLow = (int) (updateKey << 48 >>> 48);
      long nameKey = key ^ 0x20bed91ed292L;
      // Read once and used in the renewal decision, the message fallback and the logging condition
      // below.
      int state = RuntimeFlags.state();
      Object[] idArgs = MemberLookup.args(idKey);
      Method idMethod = MemberLookup.getMethod(-7917672360737315904L, key);
      // The id is read before the inner try, so a failure here reaches the caller as an exception
      // rather than becoming a LeaseResult.
      final String id;
      try {
        id = (String) idMethod.invoke(prevAsset, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // From here on, every throwable is turned into a LeaseResult by the catch clauses at the
      // end, so callers get an exception from this point only if those handlers throw.
      try {
        Object[] checkArgs = MemberLookup.args(checkKey, id);
        Method checkMethod = MemberLookup.getMethod(-7925356622439902840L, key);
        try {
          // The static check receives the id; its return value is ignored, so it can only stop the
          // flow by throwing, which leads to the catches below.
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] activeArgs = MemberLookup.args(activeKey);
        Method activeMethod = MemberLookup.getMethod(-7892170692145026136L, key);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(prevAsset, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An inactive asset gets a static LeaseResult with no request sent; the same constant is
        // returned below for a refused reply whose code matches neither renewal case.
        if (!active) {
          return (LeaseResult) MemberLookup.getField(-7988952197119944586L, key).get(null);
        }
        Object[] predicateArgs = MemberLookup.emptyArgs();
        Method predicateMethod = MemberLookup.getMethod(-7508020203890126360L, key);
        ResponsePredicate predicate;
        try {
          // The predicate comes from a static factory and is used twice: passed with the request,
          // and asked again below when the context's flag is set.
          predicate = (ResponsePredicate) predicateMethod.invoke(null, predicateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The context carries this client, the id, the previous asset and the three parts of
        // contextKey; a boolean field of it is read after the request returns.
        RequestContext context = new RequestContext(this, (char) contextKeyHigh, id, prevAsset, contextKeyMid,
                (short) contextKeyLow);
        Object serviceHolder = MemberLookup.getField(-7924410769520086828L, key).get(this);
        Object[] serviceArgs = MemberLookup.args(serviceKey);
        Method serviceMethod = MemberLookup.getMethod(-7908235507020487324L, key);
        Object service;
        try {
          service = serviceMethod.invoke(serviceHolder, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] requestArgs = MemberLookup.args(requestKey, id, context, predicate);
        Method requestMethod = MemberLookup.getMethod(-7507801250907826673L, key);
        final ProlongTicketResponse response;
        try {
          response = (ProlongTicketResponse) requestMethod.invoke(service, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object message = response;
        // For a positive key with a non-zero state and a reply code that differs from a static
        // code, the method decides without touching the asset. If the context flag and then the
        // predicate both hold, it returns result A; otherwise a code equal to a second static code
        // also returns A, and any other code returns the inactive result. For a non-positive key,
        // message stays the response object.
        if (key > 0L) {
          if (state != 0 && response.getResponseCode()
                  != (ResponseCode) MemberLookup.getField(-7874732373501704110L, key).get(null)) {
            boolean renew = MemberLookup.getField(-7507886073488341005L, key).getBoolean(context);
            if (renew) {
              Object[] renewArgs = MemberLookup.args(response, null);
              Method renewMethod = MemberLookup.getMethod(-7889704166079606804L, key);
              try {
                renew = (Boolean) renewMethod.invoke(predicate, renewArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (renew) {
              return (LeaseResult) MemberLookup.getField(-7989268478990031091L, key).get(null);
            }
            // Inside this branch the key is positive, so the key >= 0L test always holds and
            // outcome is replaced by a LeaseResult constant before it is returned.
            Object outcome = response.getResponseCode();
            if (key >= 0L) {
              if (outcome == (ResponseCode) MemberLookup.getField(-7986000911615962436L, key).get(null)) {
                return (LeaseResult) MemberLookup.getField(-7989268478990031091L, key).get(null);
              }
              outcome = MemberLookup.getField(-7988952197119944586L, key).get(null);
            }
            return (LeaseResult) outcome;
          }
          Object[] messageArgs = MemberLookup.emptyArgs();
          Method messageMethod = MemberLookup.getMethod(-7903499794621260452L, key);
          try {
            message = messageMethod.invoke(response, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String text = (String) message;
        Object[] titleArgs = MemberLookup.args((char) titleKeyHigh, titleKeyMid, response, (short) titleKeyLow);
        Method titleMethod = MemberLookup.getMethod(-7903263138757244935L, key);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String shown = text;
        // With a non-zero state a null message becomes an empty string; with state zero a null
        // message is passed on unchanged.
        if (state != 0) {
          shown = shown == null ? "" : text;
        }
        // A one-element flag array read from a static field, passed on with the title and text.
        ResponseFlag[] flags = {(ResponseFlag) MemberLookup.getField(-7994743163859477267L, key).get(null)};
        Object[] notifyArgs = MemberLookup.args(title, (char) notifyKeyHigh, shown, notifyKeyMid,
                (short) notifyKeyLow, flags);
        Method notifyMethod = MemberLookup.getMethod(-7903422988236329356L, key);
        try {
          notifyMethod.invoke(null, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] leaseArgs = MemberLookup.emptyArgs();
        Method leaseMethod = MemberLookup.getMethod(-7509389089957835924L, key);
        Object leaseData;
        try {
          // The lease data from the reply is applied to prevAsset before the listeners object
          // receives it, so that object sees the asset already updated.
          leaseData = leaseMethod.invoke(response, leaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] updateArgs = MemberLookup.args((char) updateKeyHigh, updateKeyMid, leaseData, (short) updateKeyLow);
        Method updateMethod = MemberLookup.getMethod(-7509400586042601296L, key);
        try {
          updateMethod.invoke(prevAsset, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object listenerHolder = MemberLookup.getField(-7924578836045492571L, key).get(this);
        Object[] listenersArgs = MemberLookup.emptyArgs();
        Method listenersMethod = MemberLookup.getMethod(-7926289299906176942L, key);
        Object listeners;
        try {
          listeners = listenersMethod.invoke(listenerHolder, listenersArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] changedArgs = MemberLookup.args(prevAsset);
        Method changedMethod = MemberLookup.getMethod(-7926065776619556756L, key);
        try {
          changedMethod.invoke(listeners, changedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Success result, returned only after the asset update and the call on the listeners
        // object have both finished.
        return (LeaseResult) MemberLookup.getField(-7989365781324961122L, key).get(null);
      } catch (StringTable | ProlongationException e) {
        return (LeaseResult) MemberLookup.getField(-7989147383093673460L, key).get(null);
      } catch (Throwable pr) {
        final StringBuilder sb = new StringBuilder();
        // Builds the log text in order: a table entry, the asset's name, a table entry, the id, a
        // table entry and the exception's class name. A failure while reading the name leaves this
        // handler and reaches the caller through the outer catch.
        StringBuilder head = sb.append(decrypt(663345270 - (char) -15491,
                663345270 - (char) -21844, (int) key));
        Object[] nameArgs = MemberLookup.args(nameKey);
        Method nameMethod = MemberLookup.getMethod(-7917680593456462533L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(prevAsset, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        head.append(name)
                .append(decrypt(663345270 - (char) -15490, -663345270 - -(char) -23256, (int) key))
                .append(id).append(decrypt(663345270 - (char) -15493, -663345270 - -27810, (int) key));
        sb.append(pr.getClass().getName());
        final String message = pr.getMessage();
        // The exception message and a separator are appended only when the message is non-null;
        // when the key or state condition fails, nothing is logged but result A is still returned.
        if (key > 0L && state != 0) {
          Object logger = message;
          if (key >= 0L) {
            if (message != null) {
              sb.append(decrypt(663345270 - (char) -15492, 663345270 - (char) -18661, (int) key)).append(message);
            }
            logger = MemberLookup.getField(-7918386402920405984L, key).get(null);
          }
          ((Logger) logger).info(sb.toString());
        }
        return (LeaseResult) MemberLookup.getField(-7989268478990031091L, key).get(null);
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  protected boolean releaseTicket(final String id, final long key, final String assetN) {
    try {
      long serviceKey = key ^ 0x3a0394b574baL;
      long requestKey = key ^ 0xbdc58fda208L;
      // Read once; it decides the argument checks, whether a request is sent at all, and thus what
      // the response check receives.
      int state = RuntimeFlags.state();
      Object value = id;
      // With a non-zero state a null id returns false at once, and from then on value holds the
      // asset name.
      if (state != 0) {
        if (value == null) {
          return false;
        }
        value = assetN;
      }
      // With a non-negative key the same checks also reject a null asset name. Example: state 1,
      // key 5, id "a", asset name null returns false here.
      if (key >= 0L && state != 0) {
        if (value == null) {
          return false;
        }
        value = assetN;
      }
      Throwable failure;
      // break failed jumps straight to the logging code with failure set, skipping the response
      // check.
      failed:
      {
        // With a non-zero state an empty asset name returns false without a request.
        if (state != 0) {
          if (((String) value).isEmpty()) {
            return false;
          }
          try {
            Object holder = MemberLookup.getField(9020707871834791933L, key).get(this);
            Object[] serviceArgs = MemberLookup.args(serviceKey);
            Method serviceMethod = MemberLookup.getMethod(9036866085497358925L, key);
            Object service;
            try {
              service = serviceMethod.invoke(holder, serviceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The mapper uses its own fixed key, not the caller's. It takes a value from a method
            // on this and passes the release key, the id, the asset name, that value and mapValue
            // to a static factory that builds the reply.
            final ResponseMapper<ReleaseTicketResponse> f = (mapValue, clientCache) -> {
              long lambdaKey = 53133520261918L;
              long productKey = lambdaKey ^ 0x108ccc834ebeL;
              long releaseKey = lambdaKey ^ 0x34b6458ca490L;
              Object[] productArgs = MemberLookup.args(productKey);
              Method productMethod = MemberLookup.getMethod(-3249512431731609010L, lambdaKey);
              Object productName;
              try {
                productName = productMethod.invoke(this, productArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] releaseArgs = MemberLookup.args(releaseKey, id, assetN, productName, mapValue);
              Method releaseMethod = MemberLookup.getMethod(-2938641967867803481L, lambdaKey);
              try {
                return (ReleaseTicketResponse) releaseMethod.invoke(null, releaseArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            };
            // The timeout object comes from a static call with 1000L.
            Object[] timeoutArgs = MemberLookup.args(1000L);
            Method timeoutMethod = MemberLookup.getMethod(8710953172929361971L, key);
            Object timeout;
            try {
              timeout = timeoutMethod.invoke(null, timeoutArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = MemberLookup.args(requestKey, id, f, timeout);
            Method requestMethod = MemberLookup.getMethod(8712150728138176806L, key);
            try {
              // The reply is stored in value, which the check below casts.
              value = requestMethod.invoke(service, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        // Returns true only when the reply code equals a static constant; any throwable while
        // casting or reading the code is logged like a failed request and then false is returned.
        try {
          final ReleaseTicketResponse removeResponse = (ReleaseTicketResponse) value;
          return removeResponse.getResponseCode()
                  == (ResponseCode) MemberLookup.getField(9051809495589087099L, key).get(null);
        } catch (Throwable e) {
          failure = e;
        }
      }
      // The log line joins table entries with the asset name, the id and the failure message; Java
      // string concatenation writes a null message as "null".
      Logger logger = (Logger) MemberLookup.getField(9022141492882606857L, key).get(null);
      String message = failure.getMessage();
      logger.info(decrypt(-793235640 - -(char) -13172, -793235640 - -22320, (int) key) + assetN
              + decrypt(-793235640 - -(char) -13171, 793235640 - (char) -28175, (int) key) + id
              + decrypt(-793235640 - -(char) -13173, -793235640 - -(char) -24790, (int) key) + message);
      return false;
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Never throws: every throwable, unchecked ones included, becomes false, so callers cannot tell
   * a network error from a refused ping.
   */
  public boolean ping(final String url, final long key) {
    long checkKey = key ^ 0x3e13a684225cL;
    long serviceKey = key ^ 0x1f14bd54f1eeL;
    long requestKey = key ^ 0x2ecb711c275cL;
    try {
      // A static check on the url runs first; if it throws, nothing is sent and the result is
      // false.
      Object[] checkArgs = MemberLookup.args(checkKey, url);
      Method checkMethod = MemberLookup.getMethod(-540863699490014219L, key);
      try {
        checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object pingController = MemberLookup.getField(-541598454801376599L, key).get(this);
      Object[] serviceArgs = MemberLookup.args(serviceKey);
      Method serviceMethod = MemberLookup.getMethod(-559219566468018407L, key);
      Object service;
      try {
        service = serviceMethod.invoke(pingController, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapper uses its own fixed key; it takes a value from a method on this and passes the
      // url, that value, pingKey and the cached value to a static factory that returns the
      // PingResponse.
      final ResponseMapper<PingResponse> p = (value, clientCache) -> {
        long lambdaKey = 123792098522262L;
        long productKey = lambdaKey ^ 0x504948146936L;
        long pingKey = lambdaKey ^ 0x43c2f5c2a61dL;
        Object[] productArgs = MemberLookup.args(productKey);
        Method productMethod = MemberLookup.getMethod(-761344261961755194L, lambdaKey);
        Object productName;
        try {
          productName = productMethod.invoke(this, productArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] pingArgs = MemberLookup.args(url, productName, pingKey, value);
        Method pingMethod = MemberLookup.getMethod(-1098900617252512411L, lambdaKey);
        try {
          return (PingResponse) pingMethod.invoke(null, pingArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      };
      Object[] timeoutArgs = MemberLookup.args(1000L);
      Method timeoutMethod = MemberLookup.getMethod(-164486023640400537L, key);
      Object timeout;
      try {
        timeout = timeoutMethod.invoke(null, timeoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] requestArgs = MemberLookup.args(requestKey, url, p, timeout);
      Method requestMethod = MemberLookup.getMethod(-165538096023618446L, key);
      Object response;
      try {
        response = requestMethod.invoke(service, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // True only when the reply code equals one static constant.
      return ((PingResponse) response).getResponseCode()
              == (ResponseCode) MemberLookup.getField(-519504056063237585L, key).get(null);
    } catch (Throwable ex) {
      return false;
    }
  }

  @NotNull
  @Override
  protected Asset obtainLease(final char scenario, final int version, final String prevAssetN,
                              final short timeout, final Consumer indicator
  ) throws ServerLicense, LicenseException, TicketFailure, TicketStateException {
    try {
      // Rebuilds the caller key from the three arguments: scenario fills bits 48 to 63, version
      // bits 16 to 47, timeout bits 0 to 15. Example: scenario 1, version 2, timeout 3 gives
      // 0x0001000000020003L. Since every constant below fits in 48 bits, each derived char part
      // equals scenario.
      long key = (long) scenario << 48 | (long) version << 32 >>> 16 | (long) timeout << 48 >>> 48;
      long checkKey = key ^ 0x27a00f9c00e7L;
      long serviceKey = key ^ 0x6a7144cd355L;
      long requestKey = key ^ 0x3778d80405e7L;
      long titleKey = key ^ 0x793f1942f97fL;
      int titleKeyHigh = (int) (titleKey >>> 48);
      int titleKeyMid = (int) (titleKey << 16 >>> 32);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long notifyKey = key ^ 0x2a873fecdb32L;
      int notifyKeyHigh = (int) (notifyKey >>> 48);
      int notifyKeyMid = (int) (notifyKey << 16 >>> 32);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long createKey = key ^ 0x15598a7c0484L;
      int createKeyHigh = (int) (createKey >>> 48);
      int createKeyMid = (int) (createKey << 16 >>> 32);
      int createKeyLow = (int) (createKey << 48 >>> 48);
      long linkKey = key ^ 0x74dda6e232c2L;
      long reasonKey = key ^ 0x61d55796203dL;
      int reasonKeyHigh = (int) (reasonKey >>> 48);
      int reasonKeyMid = (int) (reasonKey << 16 >>> 32);
      int reasonKeyLow = (int) (reasonKey << 48 >>> 48);
      long detailKey = key ^ 0x12b782bb49bL;
      int detailKeyHigh = (int) (detailKey >>> 48);
      int detailKeyMid = (int) (detailKey << 16 >>> 32);
      int detailKeyLow = (int) (detailKey << 48 >>> 48);
      long connectKey = key ^ 0x529b3a372d78L;
      long statusKey = key ^ 0xf3aa7e3943fL;
      long resultKey = key ^ 0x4971215f7c40L;
      long maintenanceKey = key ^ 0x72d35cf0f5d9L;
      long handlerKey = key ^ 0x20e8eb21956cL;
      long sourceKey = key ^ 0x4f87ae919f29L;
      int sourceKeyHigh = (int) (sourceKey >>> 48);
      int sourceKeyMid = (int) (sourceKey << 16 >>> 32);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long contactKey = key ^ 0x741015991383L;
      int contactKeyHigh = (int) (contactKey >>> 48);
      int contactKeyMid = (int) (contactKey << 16 >>> 32);
      int contactKeyLow = (int) (contactKey << 48 >>> 48);
      long formatKey = key ^ 0x7b7de00a720bL;
      // Read once and used throughout the reply handling and the catch clauses below.
      int state = RuntimeFlags.state();
      try {
        // prevAssetN goes through a static check before any request; a throw from it is mapped by
        // the catch clauses like any other failure.
        Object[] checkArgs = MemberLookup.args(checkKey, prevAssetN);
        Method checkMethod = MemberLookup.getMethod(-2682616064094348978L, key);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object serviceHolder = MemberLookup.getField(-2683931383252781038L, key).get(this);
        Object[] serviceArgs = MemberLookup.args(serviceKey);
        Method serviceMethod = MemberLookup.getMethod(-2700372555501277790L, key);
        Object service;
        try {
          service = serviceMethod.invoke(serviceHolder, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] requestArgs = MemberLookup.args(requestKey, prevAssetN,
                (ResponseMapper<PromptInfo>) (value, clientCache) -> {
                  long lambdaKey = 26692813170820L;
                  long productKey = lambdaKey ^ 0x389937bf3524L;
                  long coreKey = lambdaKey ^ 0x404a00a62c70L;
                  long obtainKey = lambdaKey ^ 0x6649fb815839L;
                  Object[] productArgs = MemberLookup.args(productKey);
                  Method productMethod = MemberLookup.getMethod(-6233754028965656108L, lambdaKey);
                  Object productCode;
                  try {
                    productCode = productMethod.invoke(this, productArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] coreArgs = MemberLookup.args(coreKey);
                  Method coreMethod = MemberLookup.getMethod(-6004191859514433672L, lambdaKey);
                  int coreCode;
                  try {
                    coreCode = (Integer) coreMethod.invoke(this, coreArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] obtainArgs = MemberLookup.args(prevAssetN, productCode, coreCode,
                          MemberLookup.getField(-6004072797293042368L, lambdaKey).getInt(this), false,
                          value, obtainKey);
                  Method obtainMethod = MemberLookup.getMethod(-6004006980503018987L, lambdaKey);
                  ObtainTicketResponse ts;
                  try {
                    ts = (ObtainTicketResponse) obtainMethod.invoke(null, obtainArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  boolean cached = value != null;
                  return new PromptInfo<>(ts, cached);
                }, (ResponsePredicate<PromptInfo>) (info, error) -> {
                  // Acceptance test passed with the request. In mode zero with a non-null info it
                  // tests the response field held by the PromptInfo; otherwise info itself is cast
                  // and tested. The test is delegated to a predicate from a static factory.
                  try {
                    long lambdaKey = 69190166076809L;
                    int mode = RuntimeFlags.mode();
                    Object[] predicateArgs = MemberLookup.emptyArgs();
                    Method predicateMethod = MemberLookup.getMethod(6461047139108626316L, lambdaKey);
                    ResponsePredicate predicate;
                    try {
                      predicate = (ResponsePredicate) predicateMethod.invoke(null, predicateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object current = info;
                    if (mode == 0 && current != null) {
                      current = MemberLookup.getField(6699342367824656244L, lambdaKey).get(info);
                    }
                    AbstractFloatingResponse floating = (AbstractFloatingResponse) current;
                    Object[] testArgs = MemberLookup.args(floating, error);
                    Method testMethod = MemberLookup.getMethod(6694113348152459656L, lambdaKey);
                    try {
                      return (Boolean) testMethod.invoke(predicate, testArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable $ex) {
                    throw rethrowUnchecked($ex);
                  }
                });
        Method requestMethod = MemberLookup.getMethod(-2375373611382890807L, key);
        Object requested;
        try {
          requested = requestMethod.invoke(service, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final PromptInfo info = (PromptInfo) requested;
        final ObtainTicketResponse response = (ObtainTicketResponse) MemberLookup.getField(-2712666831036730922L,
                key).get(info);
        // Boolean.TRUE.equals gives false for null, false or any non-Boolean value, so a missing
        // flag reads as false.
        final boolean underMaintenance = Boolean.TRUE.equals(MemberLookup.getField(-2713389734146943248L, key)
                .get(info));
        // Only the success branch returns from this block; breaking out or falling off its end
        // leads to the ServerLicense thrown after it.
        rejected:
        {
          ResponseCode responseCode = response.getResponseCode();
          ResponseCode code = (ResponseCode) MemberLookup.getField(-2706311104578862956L, key).get(null);
          // Success needs a non-zero state and the first static code. It shows a title and text,
          // builds an asset from the ticket id, time, holder and properties plus prevAssetN
          // through a method on this, passes it to the listeners object, then returns it.
          if (state != 0 && responseCode == code) {
            Object[] messageArgs = MemberLookup.emptyArgs();
            Method messageMethod = MemberLookup.getMethod(-2695628622509484646L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(response, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] titleArgs = MemberLookup.args((char) titleKeyHigh, titleKeyMid, response, (short) titleKeyLow);
            Method titleMethod = MemberLookup.getMethod(-2695425477750304961L, key);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String shown = message;
            if (state != 0) {
              shown = shown == null ? "" : message;
            }
            ResponseFlag[] flags = {(ResponseFlag) MemberLookup.getField(-2753137876183804885L, key).get(null)};
            Object[] notifyArgs = MemberLookup.args(title, (char) notifyKeyHigh, shown, notifyKeyMid,
                    (short) notifyKeyLow, flags);
            Method notifyMethod = MemberLookup.getMethod(-2695560052847401294L, key);
            try {
              notifyMethod.invoke(null, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            char createKeyChar = (char) createKeyHigh;
            Object[] ticketIdArgs = MemberLookup.emptyArgs();
            Method ticketIdMethod = MemberLookup.getMethod(-2373934570043865772L, key);
            Object ticketId;
            try {
              ticketId = ticketIdMethod.invoke(response, ticketIdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] ticketTimeArgs = MemberLookup.emptyArgs();
            Method ticketTimeMethod = MemberLookup.getMethod(-2373721259967878436L, key);
            long ticketTime;
            try {
              // The ticket time is unboxed from Long, so a null return throws
              // NullPointerException.
              ticketTime = (Long) ticketTimeMethod.invoke(response, ticketTimeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] ticketHolderArgs = MemberLookup.emptyArgs();
            Method ticketHolderMethod = MemberLookup.getMethod(-2373574386661276758L, key);
            Object ticketHolder;
            try {
              ticketHolder = ticketHolderMethod.invoke(response, ticketHolderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] ticketPropertiesArgs = MemberLookup.emptyArgs();
            Method ticketPropertiesMethod = MemberLookup.getMethod(-2373755878711486806L, key);
            Object ticketProperties;
            try {
              ticketProperties = ticketPropertiesMethod.invoke(response, ticketPropertiesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] createArgs = MemberLookup.args(createKeyChar, createKeyMid, prevAssetN, ticketId, ticketTime,
                    ticketHolder, ticketProperties, (short) createKeyLow);
            Method createMethod = MemberLookup.getMethod(-2682706210343803469L, key);
            final Asset newAsset;
            try {
              newAsset = (Asset) createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object listenerHolder = MemberLookup.getField(-2684099973176998301L, key).get(this);
            Object[] listenersArgs = MemberLookup.emptyArgs();
            Method listenersMethod = MemberLookup.getMethod(-2682389303428607852L, key);
            Object listeners;
            try {
              listeners = listenersMethod.invoke(listenerHolder, listenersArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addedArgs = MemberLookup.args(newAsset);
            Method addedMethod = MemberLookup.getMethod(-2682208137712387926L, key);
            try {
              addedMethod.invoke(listeners, addedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return newAsset;
          }
          // On the non-success path, when the state is zero or the version positive, the code is
          // compared again: a non-zero state re-reads it against a second static code, while state
          // zero still uses the first. A mismatch means ServerLicense; a match reads the
          // description from the reply.
          Object detail = response;
          if (state == 0 || version > 0) {
            if (state != 0) {
              responseCode = response.getResponseCode();
              code = (ResponseCode) MemberLookup.getField(-2697639385869403346L, key).get(null);
            }
            if (responseCode != code) {
              break rejected;
            }
            Object[] detailArgs = MemberLookup.emptyArgs();
            Method detailMethod = MemberLookup.getMethod(-2374166615706120217L, key);
            try {
              detail = detailMethod.invoke(response, detailArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          final String description = (String) detail;
          Object[] linkArgs = MemberLookup.emptyArgs();
          Method linkMethod = MemberLookup.getMethod(-2374228857457405045L, key);
          final String link;
          try {
            link = (String) linkMethod.invoke(response, linkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] detailsArgs = MemberLookup.emptyArgs();
          Method detailsMethod = MemberLookup.getMethod(-2373968919614067169L, key);
          final String details;
          try {
            details = (String) detailsMethod.invoke(response, detailsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a non-zero state, the LicenseException is thrown only when each checked value is
          // non-null; for a non-negative version that means description, link and details.
          // Example: description and link set, details null leads to ServerLicense. With state
          // zero only the description decides.
          String marker = description;
          boolean checkDetails = true;
          if (version >= 0) {
            if (state != 0) {
              if (marker == null) {
                break rejected;
              }
              marker = link;
            }
            // scenario is a char, which is unsigned, so this test is false for every value and
            // checkDetails stays true.
            if (scenario < '\0') {
              checkDetails = false;
            }
          }
          if (checkDetails && state != 0) {
            if (marker == null) {
              break rejected;
            }
            marker = details;
          }
          if (marker != null) {
            // This LicenseException is caught by the LicenseException handler below, which builds
            // the follow-up connection attempt.
            throw new LicenseException(response.getMessage(), description, details, link, underMaintenance);
          }
        }
        throw new ServerLicense(response.getMessage());
      } catch (ServerLicense k) {
        throw new ServerLicense(k.getMessage());
      } catch (LicenseException ka) {
        Object serviceHolder = MemberLookup.getField(-2683931383252781038L, key).get(this);
        Object[] serviceArgs = MemberLookup.args(serviceKey);
        Method serviceMethod = MemberLookup.getMethod(-2700372555501277790L, key);
        Object service;
        try {
          service = serviceMethod.invoke(serviceHolder, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = MemberLookup.args(linkKey);
        Method linkMethod = MemberLookup.getMethod(-2676572414860321813L, key);
        Object link;
        try {
          link = linkMethod.invoke(ka, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reasonArgs = MemberLookup.args((char) reasonKeyHigh, reasonKeyMid, (short) reasonKeyLow);
        Method reasonMethod = MemberLookup.getMethod(-2374047035764973795L, key);
        Object reason;
        try {
          reason = reasonMethod.invoke(ka, reasonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] detailArgs = MemberLookup.args((char) detailKeyHigh, detailKeyMid, (short) detailKeyLow);
        Method detailMethod = MemberLookup.getMethod(-2374429411352704361L, key);
        Object detail;
        try {
          detail = detailMethod.invoke(ka, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object defaults = MemberLookup.getField(-2713031885561497895L, key).get(null);
        Object[] contextArgs = MemberLookup.emptyArgs();
        Method contextMethod = MemberLookup.getMethod(-2871206754158793432L, key);
        Object context;
        try {
          context = contextMethod.invoke(null, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] connectArgs = MemberLookup.args(prevAssetN, link, reason, detail, true, null, null, indicator,
                defaults, context, connectKey);
        Method connectMethod = MemberLookup.getMethod(-2878821901696977791L, key);
        ConnectionResult result;
        try {
          result = (ConnectionResult) connectMethod.invoke(service, connectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object outcome = result;
        String text;
        resolved:
        {
          // Always true for a char. With a non-zero state and an ok result, the status text is
          // used directly when timeout is positive; with a zero or negative timeout a non-null
          // text becomes a TicketFailure. Otherwise the text comes from a method of the result.
          // Example: timeout 5, text "t" yields the rebuilt LicenseException below.
          if (scenario >= '\0') {
            if (state != 0) {
              Object[] okArgs = MemberLookup.emptyArgs();
              Method okMethod = MemberLookup.getMethod(-2879010182128398901L, key);
              boolean ok;
              try {
                ok = (Boolean) okMethod.invoke(outcome, okArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (ok) {
                Object[] statusArgs = MemberLookup.args(statusKey);
                Method statusMethod = MemberLookup.getMethod(-2879955958935909101L, key);
                Object status;
                try {
                  status = statusMethod.invoke(result, statusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] textArgs = MemberLookup.emptyArgs();
                Method textMethod = MemberLookup.getMethod(-2792421298312373829L, key);
                try {
                  text = (String) textMethod.invoke(status, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (timeout > 0) {
                  break resolved;
                }
                if (text != null) {
                  throw new TicketFailure(text);
                }
              }
              outcome = result;
            }
            Object[] resultArgs = MemberLookup.args(resultKey);
            Method resultMethod = MemberLookup.getMethod(-2374483613887546186L, key);
            try {
              outcome = resultMethod.invoke(outcome, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          text = (String) outcome;
        }
        // A non-null text produces a new LicenseException carrying the caught message, the text,
        // the detail, the reason and the maintenance flag read from the caught exception; a null
        // text yields a TicketFailure with the caught message. Being thrown inside a catch,
        // neither reaches the sibling handlers; the outer catch passes them on unchanged.
        if (text != null) {
          String msg = ka.getMessage();
          Object[] detailTextArgs = MemberLookup.args((char) detailKeyHigh, detailKeyMid, (short) detailKeyLow);
          Method detailTextMethod = MemberLookup.getMethod(-2374429411352704361L, key);
          String detailText;
          try {
            detailText = (String) detailTextMethod.invoke(ka, detailTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reasonTextArgs = MemberLookup.args((char) reasonKeyHigh, reasonKeyMid, (short) reasonKeyLow);
          Method reasonTextMethod = MemberLookup.getMethod(-2374047035764973795L, key);
          String reasonText;
          try {
            reasonText = (String) reasonTextMethod.invoke(ka, reasonTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] maintenanceArgs = MemberLookup.args(maintenanceKey);
          Method maintenanceMethod = MemberLookup.getMethod(-2676663264895258333L, key);
          boolean maintenance;
          try {
            maintenance = (Boolean) maintenanceMethod.invoke(ka, maintenanceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new LicenseException(msg, text, detailText, reasonText, maintenance);
        }
        throw new TicketFailure(ka.getMessage());
      } catch (ClientException failure) {
        Object[] messageArgs = MemberLookup.emptyArgs();
        Method messageMethod = MemberLookup.getMethod(-2374285190336411259L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(failure, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new TicketFailure(message);
      } catch (RequestDeniedException denied) {
        int slot = 1346482110 - 21381;
        Object serviceHolder = MemberLookup.getField(-2683931383252781038L, key).get(this);
        Object[] handlerArgs = MemberLookup.args(handlerKey);
        Method handlerMethod = MemberLookup.getMethod(-2688894093579010960L, key);
        final ActionHandler handler;
        try {
          handler = (ActionHandler) handlerMethod.invoke(serviceHolder, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        decrypt(slot, -1346482110 - -24169, (int) key);
        String documentationURL;
        // With a non-zero state and no handler, no URL is looked up. Otherwise the handler is
        // given the parts of contactKey, a source object and whether the client field is a
        // LocalLicenseClient.
        if (state != 0 && handler == null) {
          documentationURL = null;
        } else {
          Object sourceHolder = MemberLookup.getField(-2684099973176998301L, key).get(this);
          Object[] sourceArgs = MemberLookup.args((char) sourceKeyHigh, sourceKeyMid, (short) sourceKeyLow);
          Method sourceMethod = MemberLookup.getMethod(-2711706611993661863L, key);
          Object source;
          try {
            source = sourceMethod.invoke(sourceHolder, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] contactArgs = MemberLookup.args((char) contactKeyHigh, contactKeyMid, (short) contactKeyLow,
                  source,
                  MemberLookup.getField(-2684099973176998301L, key).get(this) instanceof LocalLicenseClient);
          Method contactMethod = MemberLookup.getMethod(-2689695116984850060L, key);
          try {
            documentationURL = (String) contactMethod.invoke(handler, contactArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String suffix;
        // Without a URL the failure text is a single table entry; with one, a static call formats
        // the URL plus a table entry together with another entry and formatKey, and the result is
        // placed between two more entries.
        if (documentationURL == null) {
          suffix = decrypt(1346482110 - 21382, -1346482110 - -25042, (int) key);
        } else {
          Object[] formatArgs = MemberLookup.args(documentationURL
                          + decrypt(1346482110 - 21383, 1346482110 - (char) -26949, (int) key),
                  decrypt(1346482110 - 21384, 1346482110 - 32004, (int) key), formatKey);
          Method formatMethod = MemberLookup.getMethod(-2373826816445743008L, key);
          String formatted;
          try {
            formatted = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          suffix = decrypt(1346482110 - 21385, -1346482110 - -15487, (int) key) + formatted
                  + decrypt(1346482110 - 21386, 1346482110 - 18392, (int) key);
        }
        throw new TicketFailure(suffix);
      } catch (StringTable k) {
        final String errorMessage = k.getMessage();
        // A null message picks the no-argument constructor instead of passing null.
        throw errorMessage != null ? new TicketStateException(errorMessage) :
                new TicketStateException();
      } catch (IOException e) {
        // The helper's message becomes the TicketFailure's second argument; an
        // UnknownHostException is shown as a table entry plus its message, and any other
        // IOException by its toString().
        final String message = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(e, false);
        final String stringView;
        if (e instanceof UnknownHostException) {
          final String msg = e.getMessage();
          stringView = decrypt(1346482110 - 21387, -1346482110 - -19098, (int) key) + msg;
        } else {
          stringView = e.toString();
        }
        // initCause returns Throwable, hence the cast; the IOException stays reachable as the
        // cause.
        throw (TicketFailure) new TicketFailure(decrypt(1346482110 - 21388, 1346482110 - (char) -30825, (int) key)
                + prevAssetN + decrypt(1346482110 - 21389, -1346482110 - -(char) -27338, (int) key)
                + stringView, message).initCause(e);
      } catch (Throwable x) {
        // Must stay the last catch clause, since Java rejects a handler listed after one for its
        // supertype; the message may be null and is joined into the text, with the exception's
        // class name passed as the second argument.
        final String message = x.getMessage();
        throw new TicketFailure(decrypt(1346482110 - 21390, 1346482110 - (char) -31125, (int) key) + prevAssetN
                + decrypt(1346482110 - 21378, 1346482110 - 17953, (int) key) + message, x.getClass().getName());
      }
    } catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Predicate over floating-server responses that checks the response code and the presence of its details.
   */
  private static <R extends AbstractFloatingResponse> ResponsePredicate<R> successPredicate() {
    // The lambda uses a fixed key of its own, so its lookups do not depend on any caller's key.
    return (response, error) -> {
      try {
        long key = 59809967788478L;
        final int $rf = RuntimeFlags.mode();
        AbstractFloatingResponse current = response;
        // In mode zero a null response or one whose code equals a static constant is rejected
        // without further calls.
        if ($rf == 0) {
          if (current == null) {
            return false;
          }
          if (current.getResponseCode()
                  == (ResponseCode) MemberLookup.getField(5828849151420221953L, key).get(null)) {
            return false;
          }
        }
        Object[] firstArgs = MemberLookup.emptyArgs();
        Method firstMethod = MemberLookup.getMethod(6167748969677079922L, key);
        String value;
        try {
          value = (String) firstMethod.invoke(current, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // In mode zero all three getters must return non-null for true, and the first null ends
        // the test; in any other mode only the first getter is called and its non-nullness is the
        // answer.
        if ($rf == 0) {
          if (value == null) {
            return false;
          }
          Object[] secondArgs = MemberLookup.emptyArgs();
          Method secondMethod = MemberLookup.getMethod(6167803276690037022L, key);
          try {
            value = (String) secondMethod.invoke(response, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (value == null) {
            return false;
          }
          Object[] thirdArgs = MemberLookup.emptyArgs();
          Method thirdMethod = MemberLookup.getMethod(6167834516121019530L, key);
          try {
            value = (String) thirdMethod.invoke(response, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value != null;
      } catch (Throwable $ex) {
        throw rethrowUnchecked($ex);
      }
    };
  }

  // Decrypts an entry of the string table once and caches it.
  private static String decrypt(int slot, int cipher, int methodKey) {
    // Only the low 16 bits of slot ^ methodKey ^ constant select the entry; callers pass (int)
    // key, the low 32 bits of their key, so the key takes part in choosing the entry, and the
    // result must land in 0 to 23. A cast such as (char) -1 in the callers gives 65535.
    int index = (slot ^ methodKey ^ 0xffff8714) & 0xffff;
    if (TicketClient.decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The shift comes from a fixed table keyed by the low byte of the first encrypted char;
      // cases 0 to 254 plus default cover every byte value.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 65;
          break;
        case 1:
          shift = 126;
          break;
        case 2:
          shift = 27;
          break;
        case 3:
          shift = 233;
          break;
        case 4:
          shift = 9;
          break;
        case 5:
          shift = 16;
          break;
        case 6:
          shift = 178;
          break;
        case 7:
          shift = 3;
          break;
        case 8:
          shift = 249;
          break;
        case 9:
          shift = 86;
          break;
        case 10:
          shift = 71;
          break;
        case 11:
          shift = 141;
          break;
        case 12:
          shift = 188;
          break;
        case 13:
          shift = 176;
          break;
        case 14:
          shift = 128;
          break;
        case 15:
          shift = 69;
          break;
        case 16:
          shift = 51;
          break;
        case 17:
          shift = 4;
          break;
        case 18:
          shift = 254;
          break;
        case 19:
          shift = 205;
          break;
        case 20:
          shift = 248;
          break;
        case 21:
          shift = 61;
          break;
        case 22:
          shift = 146;
          break;
        case 23:
          shift = 106;
          break;
        case 24:
          shift = 213;
          break;
        case 25:
          shift = 76;
          break;
        case 26:
          shift = 161;
          break;
        case 27:
          shift = 19;
          break;
        case 28:
          shift = 127;
          break;
        case 29:
          shift = 255;
          break;
        case 30:
          shift = 101;
          break;
        case 31:
          shift = 1;
          break;
        case 32:
          shift = 52;
          break;
        case 33:
          shift = 94;
          break;
        case 34:
          shift = 194;
          break;
        case 35:
          shift = 21;
          break;
        case 36:
          shift = 104;
          break;
        case 37:
          shift = 64;
          break;
        case 38:
          shift = 149;
          break;
        case 39:
          shift = 25;
          break;
        case 40:
          shift = 206;
          break;
        case 41:
          shift = 17;
          break;
        case 42:
          shift = 58;
          break;
        case 43:
          shift = 75;
          break;
        case 44:
          shift = 182;
          break;
        case 45:
          shift = 97;
          break;
        case 46:
          shift = 79;
          break;
        case 47:
          shift = 236;
          break;
        case 48:
          shift = 175;
          break;
        case 49:
          shift = 201;
          break;
        case 50:
          shift = 57;
          break;
        case 51:
          shift = 15;
          break;
        case 52:
          shift = 124;
          break;
        case 53:
          shift = 199;
          break;
        case 54:
          shift = 108;
          break;
        case 55:
          shift = 66;
          break;
        case 56:
          shift = 142;
          break;
        case 57:
          shift = 96;
          break;
        case 58:
          shift = 73;
          break;
        case 59:
          shift = 41;
          break;
        case 60:
          shift = 183;
          break;
        case 61:
          shift = 59;
          break;
        case 62:
          shift = 226;
          break;
        case 63:
          shift = 56;
          break;
        case 64:
          shift = 129;
          break;
        case 65:
          shift = 151;
          break;
        case 66:
          shift = 139;
          break;
        case 67:
          shift = 72;
          break;
        case 68:
          shift = 131;
          break;
        case 69:
          shift = 241;
          break;
        case 70:
          shift = 237;
          break;
        case 71:
          shift = 167;
          break;
        case 72:
          shift = 85;
          break;
        case 73:
          shift = 187;
          break;
        case 74:
          shift = 138;
          break;
        case 75:
          shift = 122;
          break;
        case 76:
          shift = 204;
          break;
        case 77:
          shift = 6;
          break;
        case 78:
          shift = 35;
          break;
        case 79:
          shift = 92;
          break;
        case 80:
          shift = 93;
          break;
        case 81:
          shift = 121;
          break;
        case 82:
          shift = 174;
          break;
        case 83:
          shift = 81;
          break;
        case 84:
          shift = 177;
          break;
        case 85:
          shift = 113;
          break;
        case 86:
          shift = 34;
          break;
        case 87:
          shift = 135;
          break;
        case 88:
          shift = 219;
          break;
        case 89:
          shift = 173;
          break;
        case 90:
          shift = 172;
          break;
        case 91:
          shift = 31;
          break;
        case 92:
          shift = 215;
          break;
        case 93:
          shift = 238;
          break;
        case 94:
          shift = 252;
          break;
        case 95:
          shift = 8;
          break;
        case 96:
          shift = 13;
          break;
        case 97:
          shift = 197;
          break;
        case 98:
          shift = 95;
          break;
        case 99:
          shift = 235;
          break;
        case 100:
          shift = 22;
          break;
        case 101:
          shift = 47;
          break;
        case 102:
          shift = 42;
          break;
        case 103:
          shift = 223;
          break;
        case 104:
          shift = 105;
          break;
        case 105:
          shift = 60;
          break;
        case 106:
          shift = 53;
          break;
        case 107:
          shift = 180;
          break;
        case 108:
          shift = 118;
          break;
        case 109:
          shift = 114;
          break;
        case 110:
          shift = 220;
          break;
        case 111:
          shift = 186;
          break;
        case 112:
          shift = 217;
          break;
        case 113:
          shift = 11;
          break;
        case 114:
          shift = 24;
          break;
        case 115:
          shift = 209;
          break;
        case 116:
          shift = 18;
          break;
        case 117:
          shift = 46;
          break;
        case 118:
          shift = 50;
          break;
        case 119:
          shift = 179;
          break;
        case 120:
          shift = 202;
          break;
        case 121:
          shift = 143;
          break;
        case 122:
          shift = 37;
          break;
        case 123:
          shift = 82;
          break;
        case 124:
          shift = 250;
          break;
        case 125:
          shift = 134;
          break;
        case 126:
          shift = 48;
          break;
        case 127:
          shift = 99;
          break;
        case 128:
          shift = 247;
          break;
        case 129:
          shift = 55;
          break;
        case 130:
          shift = 28;
          break;
        case 131:
          shift = 232;
          break;
        case 132:
          shift = 38;
          break;
        case 133:
          shift = 10;
          break;
        case 134:
          shift = 78;
          break;
        case 135:
          shift = 211;
          break;
        case 136:
          shift = 98;
          break;
        case 137:
          shift = 45;
          break;
        case 138:
          shift = 221;
          break;
        case 139:
          shift = 203;
          break;
        case 140:
          shift = 137;
          break;
        case 141:
          shift = 140;
          break;
        case 142:
          shift = 136;
          break;
        case 143:
          shift = 227;
          break;
        case 144:
          shift = 103;
          break;
        case 145:
          shift = 189;
          break;
        case 146:
          shift = 242;
          break;
        case 147:
          shift = 168;
          break;
        case 148:
          shift = 91;
          break;
        case 149:
          shift = 63;
          break;
        case 150:
          shift = 110;
          break;
        case 151:
          shift = 5;
          break;
        case 152:
          shift = 12;
          break;
        case 153:
          shift = 244;
          break;
        case 154:
          shift = 107;
          break;
        case 155:
          shift = 29;
          break;
        case 156:
          shift = 185;
          break;
        case 157:
          shift = 30;
          break;
        case 158:
          shift = 208;
          break;
        case 159:
          shift = 170;
          break;
        case 160:
          shift = 119;
          break;
        case 161:
          shift = 195;
          break;
        case 162:
          shift = 2;
          break;
        case 163:
          shift = 109;
          break;
        case 164:
          shift = 102;
          break;
        case 165:
          shift = 240;
          break;
        case 166:
          shift = 89;
          break;
        case 167:
          shift = 88;
          break;
        case 168:
          shift = 166;
          break;
        case 169:
          shift = 87;
          break;
        case 170:
          shift = 158;
          break;
        case 171:
          shift = 117;
          break;
        case 172:
          shift = 234;
          break;
        case 173:
          shift = 192;
          break;
        case 174:
          shift = 36;
          break;
        case 175:
          shift = 210;
          break;
        case 176:
          shift = 181;
          break;
        case 177:
          shift = 196;
          break;
        case 178:
          shift = 239;
          break;
        case 179:
          shift = 243;
          break;
        case 180:
          shift = 150;
          break;
        case 181:
          shift = 230;
          break;
        case 182:
          shift = 130;
          break;
        case 183:
          shift = 77;
          break;
        case 184:
          shift = 251;
          break;
        case 185:
          shift = 246;
          break;
        case 186:
          shift = 164;
          break;
        case 187:
          shift = 144;
          break;
        case 188:
          shift = 120;
          break;
        case 189:
          shift = 228;
          break;
        case 190:
          shift = 165;
          break;
        case 191:
          shift = 214;
          break;
        case 192:
          shift = 193;
          break;
        case 193:
          shift = 54;
          break;
        case 194:
          shift = 145;
          break;
        case 195:
          shift = 84;
          break;
        case 196:
          shift = 154;
          break;
        case 197:
          shift = 245;
          break;
        case 198:
          shift = 222;
          break;
        case 199:
          shift = 253;
          break;
        case 200:
          shift = 62;
          break;
        case 201:
          shift = 112;
          break;
        case 202:
          shift = 44;
          break;
        case 203:
          shift = 171;
          break;
        case 204:
          shift = 115;
          break;
        case 205:
          shift = 67;
          break;
        case 206:
          shift = 155;
          break;
        case 207:
          shift = 33;
          break;
        case 208:
          shift = 152;
          break;
        case 209:
          shift = 147;
          break;
        case 210:
          shift = 231;
          break;
        case 211:
          shift = 111;
          break;
        case 212:
          shift = 212;
          break;
        case 213:
          shift = 7;
          break;
        case 214:
          shift = 159;
          break;
        case 215:
          shift = 20;
          break;
        case 216:
          shift = 26;
          break;
        case 217:
          shift = 0;
          break;
        case 218:
          shift = 169;
          break;
        case 219:
          shift = 148;
          break;
        case 220:
          shift = 160;
          break;
        case 221:
          shift = 200;
          break;
        case 222:
          shift = 225;
          break;
        case 223:
          shift = 43;
          break;
        case 224:
          shift = 132;
          break;
        case 225:
          shift = 70;
          break;
        case 226:
          shift = 224;
          break;
        case 227:
          shift = 83;
          break;
        case 228:
          shift = 216;
          break;
        case 229:
          shift = 23;
          break;
        case 230:
          shift = 116;
          break;
        case 231:
          shift = 184;
          break;
        case 232:
          shift = 125;
          break;
        case 233:
          shift = 49;
          break;
        case 234:
          shift = 123;
          break;
        case 235:
          shift = 80;
          break;
        case 236:
          shift = 156;
          break;
        case 237:
          shift = 14;
          break;
        case 238:
          shift = 191;
          break;
        case 239:
          shift = 218;
          break;
        case 240:
          shift = 100;
          break;
        case 241:
          shift = 133;
          break;
        case 242:
          shift = 190;
          break;
        case 243:
          shift = 32;
          break;
        case 244:
          shift = 163;
          break;
        case 245:
          shift = 153;
          break;
        case 246:
          shift = 68;
          break;
        case 247:
          shift = 229;
          break;
        case 248:
          shift = 157;
          break;
        case 249:
          shift = 74;
          break;
        case 250:
          shift = 207;
          break;
        case 251:
          shift = 40;
          break;
        case 252:
          shift = 39;
          break;
        case 253:
          shift = 162;
          break;
        case 254:
          shift = 198;
          break;
        default:
          shift = 90;
          break;
      }
      // Two 8-bit starting keys come from cipher ^ methodKey: the low byte and the second byte,
      // each minus shift and wrapped into 0 to 255. Example: mixed 0x1234 with shift 65 gives an
      // even key of 52 - 65 + 256 = 243 and an odd key of 18 - 65 + 256 = 209.
      int mixed = cipher ^ methodKey;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys; after each char its key is rotated right by 3
      // within 8 bits and XORed with the decoded char. Example: key 0x01 becomes 0x20 before the
      // XOR, so each output depends on the earlier decoded chars of the same parity.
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
      // The decoded entry is interned and cached, so later calls with the same index return it
      // without decoding again.
      TicketClient.decryptedStrings[index] = new String(chars).intern();
    }
    return TicketClient.decryptedStrings[index];
  }

  /**
   * Because of erasure, the cast to T does nothing at run time, and callers infer T as
   * RuntimeException, so any throwable, checked ones included, leaves unchanged without being
   * declared. The RuntimeException return type lets callers write throw rethrowUnchecked(x) so the
   * compiler knows that path ends.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
