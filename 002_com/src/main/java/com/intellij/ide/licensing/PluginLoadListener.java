/*
 * Listens for dynamic plugin load and unload events and feeds each plugin ID through a chain of
 * reflective calls that MemberLookup resolves from a numeric id and a per-call long key. Each
 * event wraps the plugin ID and passes it, with an XOR-derived key, to an instance method shaped
 * like rebindPlugins. That path continues through refreshState, which may hand snapshotPlugins to
 * a static call as a Runnable. snapshotPlugins copies and clears a shared set under its lock, then
 * hands the copy to a method shaped like processPlugins, which guards its work with a flag that it
 * resets in a finally block. Instance state is mostly read through reflective field lookups rather
 * than direct field access.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * The platform calls pluginLoaded and pluginUnloaded through DynamicPluginListener. Every method
 * body catches Throwable and rethrows it through sneakyThrow, so checked exceptions from
 * reflection leave these methods without being declared or wrapped.
 */
public class PluginLoadListener implements DynamicPluginListener {
  /**
   * Starts false in the constructor. It is later read only through reflective lookups.
   */
  private final AtomicBoolean busy;
  /**
   * Starts false in the constructor. Like busy, it is reached only reflectively after
   * construction.
   */
  private final AtomicBoolean pending;
  /**
   * Holds whatever set the constructor's reflective call returns. snapshotPlugins locks a set read
   * from a field, copies it and clears it inside that lock.
   */
  private final Set<PluginId> pluginIds;
  /**
   * The RuntimeFlags instance passed to the constructor. It is package-private, unlike the other
   * instance fields.
   */
  final RuntimeFlags owner;
  /**
   * Five strings produced by the static initializer. decrypt decodes them a second time on demand.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Lazy cache, parallel to ENCODED_STRINGS by index. A null slot means decrypt has not yet
   * produced that string.
   */
  private static final String[] DECODED_STRINGS;

  // Decodes the two length-prefixed string blocks into the string table.
  static {
    // Holds exactly five entries. If a sixth chunk were read, count would run past the array and
    // throw ArrayIndexOutOfBoundsException during class initialization.
    String[] decoded = new String[5];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is the char value of '>', which is 62. Each later length is read
    // from the single character that follows the previous chunk.
    char chunkLength = '>';
    int key = 40;
    boolean lastBlock = false;
    // Starts at -1 because the loop increments position first. On later passes that increment
    // steps over the length character read at the old position.
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, and each character is XORed with key ^ mask.
        // With key 40, index 0 uses 40 ^ 94 = 118 and index 1 uses 40 ^ 7 = 47.
        switch (index % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 7;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 13;
            break;
          case 4:
            mask = 26;
            break;
          case 5:
            mask = 75;
            break;
          default:
            mask = 51;
            break;
        }
        // XOR with a fixed value is its own inverse, so the same loop would also turn decoded text
        // back into its stored form.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // count grows by one per chunk across both blocks, so block boundaries do not reset the slot
      // position.
      decoded[count++] = new String(chars).intern();
      // Moves position to the character just after the chunk. While data remains, that character
      // gives the next chunk's length, and the loop's increment then skips past it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second block sets lastBlock, so reaching the end of that block ends the loop. Reaching
      // the end of the first block falls through to the reset below.
      if (lastBlock) {
        break;
      }
      // Starts the second block from a fresh position with its own key (9) and its own first chunk
      // length ('\f', which is 12).
      data = "";
      dataLength = data.length();
      chunkLength = '\f';
      position = -1;
      key = 9;
      lastBlock = true;
    }
    ENCODED_STRINGS = decoded;
    // Left empty so that decrypt fills slots only when a string is first needed.
    DECODED_STRINGS = new String[5];
  }

  /**
   * Assigns owner and both flags directly. pluginIds comes from a static method that MemberLookup
   * resolves with the caller-supplied key, called with a fresh HashSet as its only argument and
   * cast to Set. If that method throws, the InvocationTargetException is unwrapped so the caller
   * sees the original exception, and sneakyThrow rethrows it unchanged.
   */
  protected PluginLoadListener(RuntimeFlags flags, long key) {
    try {
      this.owner = flags;
      this.busy = new AtomicBoolean(false);
      this.pending = new AtomicBoolean(false);
      Object[] args = MemberLookup.args(new HashSet());
      // The lookup depends on both the constant id and the key parameter, so the caller's key
      // decides which method gets resolved.
      Method method = MemberLookup.getMethod(-3440371474644148328L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping here, and at every other reflective call in this class, keeps the reflection
        // layer out of the exception that callers see.
        throw e.getTargetException();
      }
      this.pluginIds = set;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 20749096799260L;
      long rebindKey = key ^ 0x1b2eb405100L;
      try {
        // The parameter is annotated @NotNull, yet null is still checked at run time. A static
        // int-taking method is called with index 0, and pluginUnloaded passes 1 instead.
        // reportNullArgument has that shape and throws IllegalArgumentException. If the resolved
        // call returned normally, descriptor.getPluginId() below would throw NullPointerException.
        if (descriptor == null) {
          Object[] args = MemberLookup.args(0);
          Method method = MemberLookup.getMethod(5680647149391688358L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // Rethrows the same IllegalArgumentException object, so the null-argument message reaches
        // the caller unchanged before the outer Throwable handler sees it.
        throw passThrough(e);
      }
      // The plugin ID is passed to a static method, and its result, typed only as Object, becomes
      // the collection handed on below.
      Object[] idArgs = MemberLookup.args(descriptor.getPluginId());
      Method wrap = MemberLookup.getMethod(5629063851080183229L, key);
      Object plugins;
      try {
        plugins = wrap.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments are a long and the wrapped collection, the same shape as rebindPlugins(long,
      // Set). The call is made on this instance.
      Object[] rebindArgs = MemberLookup.args(rebindKey, plugins);
      Method rebind = MemberLookup.getMethod(5682392906749146209L, key);
      try {
        rebind.invoke(this, rebindArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 54449302472649L;
      // Uses a different base key and XOR constant than pluginLoaded. The lookups in this method
      // resolve against this key.
      long rebindKey = key ^ 0x22e89a9e1ad5L;
      try {
        if (descriptor == null) {
          Object[] args = MemberLookup.args(1);
          Method method = MemberLookup.getMethod(360451962108246387L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] idArgs = MemberLookup.args(descriptor.getPluginId());
      Method wrap = MemberLookup.getMethod(417516338907326056L, key);
      Object plugins;
      try {
        plugins = wrap.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rebindArgs = MemberLookup.args(rebindKey, plugins);
      Method rebind = MemberLookup.getMethod(364450066383323060L, key);
      try {
        rebind.invoke(this, rebindArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Derives a packed key from the incoming key and splits it into 16-, 32- and 16-bit parts. It
   * asks an object held in a field of this instance for a long computed from the plugin set. It
   * then calls an instance method shaped like refreshState(Set, char, long, int, short) with the
   * set, that long and the three key parts.
   */
  void rebindPlugins(long key, Set plugins) {
    try {
      long packedKey = key ^ 0x105f38afc738L;
      // The split is lossless. A packed key of 0x0001000200030004 gives high 0x0001, middle
      // 0x00020003 and low 0x0004. The reassembly in refreshState rebuilds exactly the same 64-bit
      // value.
      int high = (int) (packedKey >>> 48);
      int middle = (int) (packedKey << 16 >>> 32);
      int low = (int) (packedKey << 48 >>> 48);
      Object target = MemberLookup.getField(2293488215803778548L, key).get(this);
      Object[] args = MemberLookup.args(plugins);
      Method method = MemberLookup.getMethod(2293972649379190583L, key);
      long value;
      try {
        // The result is unboxed from Long. A null return would throw NullPointerException, which
        // is rethrown through sneakyThrow.
        value = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshArgs = MemberLookup.args(plugins, (char) high, value, middle, (short) low);
      Method refresh = MemberLookup.getMethod(2242426496018133553L, key);
      try {
        refresh.invoke(this, refreshArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * First asks an object held in a field for a boolean about the plugin set. When
   * RuntimeFlags.primaryFlag() is zero, that answer alone decides the outcome: false schedules
   * snapshotPlugins and true does nothing. When the flag is non-zero, a false answer returns at
   * once. A true answer is replaced by the result of calling another field's object with true, and
   * snapshotPlugins is scheduled only if that second result is false.
   */
  void refreshState(Set plugins, char keyHigh, long value, int keyMiddle, short keyLow) {
    try {
      // The key is split across three parameters and reassembled here.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Derived from the reassembled key. It is passed to the scheduling call rather than used for
      // a lookup in this method.
      long scheduleKey = key ^ 0x77b2f0ebeae7L;
      // Read once at the start, so a change to the flag partway through this call does not switch
      // branches.
      int mode = RuntimeFlags.primaryFlag();
      boolean result;
      Object target = MemberLookup.getField(-2818424425526426292L, key).get(this);
      Object[] args = MemberLookup.args(plugins);
      Method method = MemberLookup.getMethod(-2818350557294405583L, key);
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode != 0) {
        if (!result) {
          return;
        }
        Object flag = MemberLookup.getField(-2818325767981274683L, key).get(this);
        Object[] flagArgs = MemberLookup.args(true);
        Method flagMethod = MemberLookup.getMethod(-2643946415681928397L, key);
        try {
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!result) {
        // The method reference is bound to this instance. When and on which thread snapshotPlugins
        // runs is decided by the static method that receives it, along with value and scheduleKey.
        Object[] scheduleArgs = MemberLookup.args(value, (Runnable) this::snapshotPlugins, scheduleKey);
        Method schedule = MemberLookup.getMethod(-2881913165408943421L, key);
        try {
          schedule.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * When secondaryFlag is non-zero, rebind follows only the result of calling the flag object with
   * true. When it is zero, an empty set returns at once. A true flag result sets rebind, and a
   * false one leads to a static check on the three key parts. A failed check sets rebind. A
   * passing check with a positive key compares the owner's state with a static Status: a mismatch
   * sets rebind and a match applies the set to the owner. A rebind, on success or failure, hands
   * the set back to the rebind path.
   */
  private void processPlugins(Set plugins, long key) {
    try {
      // Split the same way as in rebindPlugins, so the static check below receives a key that
      // reassembles losslessly.
      long checkKey = key ^ 0x688715048002L;
      int high = (int) (checkKey >>> 48);
      int middle = (int) (checkKey << 16 >>> 32);
      int low = (int) (checkKey << 48 >>> 48);
      // applyKey and rebindKey are separate XOR derivations of the same incoming key, one for the
      // owner call and one for the rebind call.
      long applyKey = key ^ 0x2c33b6558708L;
      long rebindKey = key ^ 0x1dd073732749L;
      int mode = RuntimeFlags.secondaryFlag();
      boolean empty;
      Object[] emptyArgs = MemberLookup.emptyArgs();
      Method emptyMethod = MemberLookup.getMethod(4263599180217358938L, key);
      try {
        empty = (Boolean) emptyMethod.invoke(plugins, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // In mode zero an empty set ends the call with no flag change or rebind. In any other mode
      // an empty set continues, with rebind starting at 1.
      if (mode == 0 && empty) {
        return;
      }
      // In mode zero this is always 0 at this point, because the empty case has already returned.
      int rebind = empty ? 1 : 0;
      try {
        Object busyFlag = MemberLookup.getField(4079555867431141968L, key).get(this);
        Object[] acquireArgs = MemberLookup.args(true);
        Method acquire = MemberLookup.getMethod(4269374174490813250L, key);
        boolean acquired;
        try {
          acquired = (Boolean) acquire.invoke(busyFlag, acquireArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // In non-zero mode the flag result overwrites the earlier empty-based value, so an empty
        // set rebinds only if the flag call returned true.
        if (mode != 0) {
          rebind = acquired ? 1 : 0;
        } else if (acquired) {
          // Taking this branch skips the inner try, so the finally that calls the flag with false
          // does not run for this case.
          rebind = 1;
        } else {
          // The finally below belongs only to this branch. The flag is called with false after the
          // check and state steps, even if they throw.
          try {
            Object[] checkArgs = MemberLookup.args((char) high, middle, (short) low);
            Method check = MemberLookup.getMethod(4076479638733690199L, key);
            boolean allowed;
            try {
              allowed = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!allowed) {
              rebind = 1;
            } else {
              RuntimeFlags flags = (RuntimeFlags) MemberLookup.getField(4079424194963862205L, key).get(this);
              // With a key of zero or below, the state comparison and the apply step are skipped
              // even when the check passes, and rebind stays at its current value.
              if (key > 0L) {
                Object holder = MemberLookup.getField(4296100170770749812L, key).get(flags);
                Object[] stateArgs = MemberLookup.emptyArgs();
                Method getState = MemberLookup.getMethod(4267454255434310004L, key);
                Object state;
                try {
                  state = getState.invoke(holder, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The comparison uses reference identity between the owner's state object and a
                // static Status field. An equal but separate object would count as a mismatch and
                // set rebind.
                if (state != (Status) MemberLookup.getField(4296016249823592628L, key).get(null)) {
                  rebind = 1;
                } else {
                  flags = (RuntimeFlags) MemberLookup.getField(4079424194963862205L, key).get(this);
                  // Only this branch passes the plugin set into the owner. Every other branch
                  // either returns or marks the set for rebind.
                  Object[] applyArgs = MemberLookup.args(plugins, applyKey);
                  Method apply = MemberLookup.getMethod(4079606410829140006L, key);
                  try {
                    apply.invoke(flags, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }
          } finally {
            Object flag = MemberLookup.getField(4079555867431141968L, key).get(this);
            Object[] releaseArgs = MemberLookup.args(false);
            Method release = MemberLookup.getMethod(4312085575862302768L, key);
            try {
              release.invoke(flag, releaseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        // When any step throws, the set is still handed to the rebind method before the exception
        // is rethrown, but only for a positive key with rebind set.
        if (key > 0L && rebind != 0) {
          Object[] rebindArgs = MemberLookup.args(rebindKey, plugins);
          Method rebindMethod = MemberLookup.getMethod(4076591502229766696L, key);
          try {
            rebindMethod.invoke(this, rebindArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        throw e;
      }
      // A negative key ends here without rebinding. A key of exactly zero falls through, so a
      // pending rebind still happens.
      if (key < 0L) {
        return;
      }
      if (rebind != 0) {
        Object[] rebindArgs = MemberLookup.args(rebindKey, plugins);
        Method rebindMethod = MemberLookup.getMethod(4076591502229766696L, key);
        try {
          rebindMethod.invoke(this, rebindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Calls a flag object with false, then takes a snapshot of a field-held set. The copy and the
   * clear happen under that set's monitor, so nothing added by code that locks the same set is
   * lost between the two steps. Such additions land in the next snapshot. The copy is processed
   * after the lock is released, so the lock is not held while processPlugins-shaped work runs.
   */
  private void snapshotPlugins() {
    try {
      long key = 107732307715064L;
      // The only key derived here. It is handed to the processing call, which splits it again.
      long processKey = key ^ 0x6f46ff5699adL;
      Object flag = MemberLookup.getField(-6827692962501160935L, key).get(this);
      Object[] flagArgs = MemberLookup.args(false);
      Method flagMethod = MemberLookup.getMethod(-6738803709418069603L, key);
      try {
        flagMethod.invoke(flag, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet pluginCopy;
      // The field is read again for each use inside the block. Every read resolves through the
      // same id and key, so the copy, the clear and the lock all use the set that the field holds
      // at that moment.
      synchronized ((Set) MemberLookup.getField(-6827858204924511088L, key).get(this)) {
        pluginCopy = new HashSet<>((Set) MemberLookup.getField(-6827858204924511088L, key).get(this));
        Object source = MemberLookup.getField(-6827858204924511088L, key).get(this);
        Object[] clearArgs = MemberLookup.emptyArgs();
        Method clear = MemberLookup.getMethod(-6831793502324500238L, key);
        try {
          clear.invoke(source, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The arguments are the copied set and a long, the same shape as processPlugins(Set, long).
      Object[] processArgs = MemberLookup.args(pluginCopy, processKey);
      Method process = MemberLookup.getMethod(-6831597176274361167L, key);
      try {
        process.invoke(this, processArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds an IllegalArgumentException message from strings produced by decrypt: a format string
   * and three arguments. The third argument is set only when primaryFlag is non-zero: index 1
   * picks one string and any other index picks another. In mode zero args[2] stays null. The
   * exception is always thrown, so the method never returns normally.
   */
  private static void reportNullArgument(int index) {
    long key = 66167841386927L;
    int mode = RuntimeFlags.primaryFlag();
    // The (int) cast keeps only the low 32 bits of the long key. decrypt mixes that truncated
    // value into both the cache index and the per-string seed.
    String format = decrypt(424797870 - 14980, 424797870 - 5571, (int) key);
    Object[] args = new Object[3];
    args[0] = decrypt(424797870 - 14979, -424797870 - -25531, (int) key);
    args[1] = decrypt(424797870 - 14982, -424797870 - -11656, (int) key);
    if (mode != 0) {
      switch (index) {
        case 1:
          args[2] = decrypt(424797870 - 14976, -424797870 - -14836, (int) key);
          break;
        default:
          args[2] = decrypt(424797870 - 14981, -424797870 - -764, (int) key);
          break;
      }
    }
    throw new IllegalArgumentException(String.format(format, args));
  }

  /**
   * Returns its argument unchanged so callers can write throw passThrough(e), letting the compiler
   * treat that branch as ending the method.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Maps id and key to a cache slot. On a miss, it picks a shift from the table using the first
   * stored character's low byte, and derives two starting keys from the low and high bytes of seed
   * ^ key, each minus the shift and wrapped into 0..255. It then XOR-decodes the characters with
   * two rolling keys and caches the interned result. The computed index must be 0 to 4, or the
   * array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decrypt(int id, int seed, int key) {
    // The & 0xffff keeps only the low 16 bits of the mixed value, so high bits of id or key cannot
    // change which slot is chosen.
    int index = (id ^ key ^ 0xffffdd85) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      // Cases cover 0 to 254, and default takes 255, the only remaining value of a byte masked
      // with 0xff.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 234;
          break;
        case 1:
          shift = 69;
          break;
        case 2:
          shift = 122;
          break;
        case 3:
          shift = 96;
          break;
        case 4:
          shift = 255;
          break;
        case 5:
          shift = 47;
          break;
        case 6:
          shift = 253;
          break;
        case 7:
          shift = 115;
          break;
        case 8:
          shift = 193;
          break;
        case 9:
          shift = 36;
          break;
        case 10:
          shift = 204;
          break;
        case 11:
          shift = 228;
          break;
        case 12:
          shift = 128;
          break;
        case 13:
          shift = 66;
          break;
        case 14:
          shift = 59;
          break;
        case 15:
          shift = 119;
          break;
        case 16:
          shift = 14;
          break;
        case 17:
          shift = 77;
          break;
        case 18:
          shift = 105;
          break;
        case 19:
          shift = 19;
          break;
        case 20:
          shift = 212;
          break;
        case 21:
          shift = 166;
          break;
        case 22:
          shift = 52;
          break;
        case 23:
          shift = 240;
          break;
        case 24:
          shift = 81;
          break;
        case 25:
          shift = 55;
          break;
        case 26:
          shift = 178;
          break;
        case 27:
          shift = 6;
          break;
        case 28:
          shift = 184;
          break;
        case 29:
          shift = 116;
          break;
        case 30:
          shift = 46;
          break;
        case 31:
          shift = 174;
          break;
        case 32:
          shift = 155;
          break;
        case 33:
          shift = 213;
          break;
        case 34:
          shift = 190;
          break;
        case 35:
          shift = 202;
          break;
        case 36:
          shift = 40;
          break;
        case 37:
          shift = 181;
          break;
        case 38:
          shift = 29;
          break;
        case 39:
          shift = 9;
          break;
        case 40:
          shift = 207;
          break;
        case 41:
          shift = 177;
          break;
        case 42:
          shift = 22;
          break;
        case 43:
          shift = 54;
          break;
        case 44:
          shift = 117;
          break;
        case 45:
          shift = 39;
          break;
        case 46:
          shift = 175;
          break;
        case 47:
          shift = 220;
          break;
        case 48:
          shift = 18;
          break;
        case 49:
          shift = 82;
          break;
        case 50:
          shift = 147;
          break;
        case 51:
          shift = 87;
          break;
        case 52:
          shift = 25;
          break;
        case 53:
          shift = 146;
          break;
        case 54:
          shift = 43;
          break;
        case 55:
          shift = 152;
          break;
        case 56:
          shift = 140;
          break;
        case 57:
          shift = 223;
          break;
        case 58:
          shift = 169;
          break;
        case 59:
          shift = 241;
          break;
        case 60:
          shift = 134;
          break;
        case 61:
          shift = 170;
          break;
        case 62:
          shift = 27;
          break;
        case 63:
          shift = 165;
          break;
        case 64:
          shift = 44;
          break;
        case 65:
          shift = 92;
          break;
        case 66:
          shift = 201;
          break;
        case 67:
          shift = 112;
          break;
        case 68:
          shift = 118;
          break;
        case 69:
          shift = 24;
          break;
        case 70:
          shift = 200;
          break;
        case 71:
          shift = 210;
          break;
        case 72:
          shift = 76;
          break;
        case 73:
          shift = 151;
          break;
        case 74:
          shift = 172;
          break;
        case 75:
          shift = 60;
          break;
        case 76:
          shift = 90;
          break;
        case 77:
          shift = 153;
          break;
        case 78:
          shift = 145;
          break;
        case 79:
          shift = 150;
          break;
        case 80:
          shift = 62;
          break;
        case 81:
          shift = 180;
          break;
        case 82:
          shift = 73;
          break;
        case 83:
          shift = 209;
          break;
        case 84:
          shift = 164;
          break;
        case 85:
          shift = 141;
          break;
        case 86:
          shift = 252;
          break;
        case 87:
          shift = 162;
          break;
        case 88:
          shift = 65;
          break;
        case 89:
          shift = 217;
          break;
        case 90:
          shift = 171;
          break;
        case 91:
          shift = 80;
          break;
        case 92:
          shift = 222;
          break;
        case 93:
          shift = 95;
          break;
        case 94:
          shift = 17;
          break;
        case 95:
          shift = 57;
          break;
        case 96:
          shift = 185;
          break;
        case 97:
          shift = 211;
          break;
        case 98:
          shift = 85;
          break;
        case 99:
          shift = 132;
          break;
        case 100:
          shift = 188;
          break;
        case 101:
          shift = 131;
          break;
        case 102:
          shift = 23;
          break;
        case 103:
          shift = 226;
          break;
        case 104:
          shift = 97;
          break;
        case 105:
          shift = 3;
          break;
        case 106:
          shift = 187;
          break;
        case 107:
          shift = 68;
          break;
        case 108:
          shift = 189;
          break;
        case 109:
          shift = 163;
          break;
        case 110:
          shift = 64;
          break;
        case 111:
          shift = 83;
          break;
        case 112:
          shift = 173;
          break;
        case 113:
          shift = 214;
          break;
        case 114:
          shift = 35;
          break;
        case 115:
          shift = 218;
          break;
        case 116:
          shift = 109;
          break;
        case 117:
          shift = 13;
          break;
        case 118:
          shift = 91;
          break;
        case 119:
          shift = 108;
          break;
        case 120:
          shift = 11;
          break;
        case 121:
          shift = 50;
          break;
        case 122:
          shift = 168;
          break;
        case 123:
          shift = 126;
          break;
        case 124:
          shift = 221;
          break;
        case 125:
          shift = 247;
          break;
        case 126:
          shift = 246;
          break;
        case 127:
          shift = 239;
          break;
        case 128:
          shift = 215;
          break;
        case 129:
          shift = 2;
          break;
        case 130:
          shift = 120;
          break;
        case 131:
          shift = 75;
          break;
        case 132:
          shift = 86;
          break;
        case 133:
          shift = 127;
          break;
        case 134:
          shift = 37;
          break;
        case 135:
          shift = 21;
          break;
        case 136:
          shift = 235;
          break;
        case 137:
          shift = 124;
          break;
        case 138:
          shift = 98;
          break;
        case 139:
          shift = 88;
          break;
        case 140:
          shift = 26;
          break;
        case 141:
          shift = 61;
          break;
        case 142:
          shift = 156;
          break;
        case 143:
          shift = 208;
          break;
        case 144:
          shift = 16;
          break;
        case 145:
          shift = 101;
          break;
        case 146:
          shift = 179;
          break;
        case 147:
          shift = 63;
          break;
        case 148:
          shift = 78;
          break;
        case 149:
          shift = 250;
          break;
        case 150:
          shift = 107;
          break;
        case 151:
          shift = 99;
          break;
        case 152:
          shift = 183;
          break;
        case 153:
          shift = 93;
          break;
        case 154:
          shift = 216;
          break;
        case 155:
          shift = 225;
          break;
        case 156:
          shift = 196;
          break;
        case 157:
          shift = 144;
          break;
        case 158:
          shift = 20;
          break;
        case 159:
          shift = 139;
          break;
        case 160:
          shift = 130;
          break;
        case 161:
          shift = 121;
          break;
        case 162:
          shift = 79;
          break;
        case 163:
          shift = 157;
          break;
        case 164:
          shift = 227;
          break;
        case 165:
          shift = 161;
          break;
        case 166:
          shift = 138;
          break;
        case 167:
          shift = 254;
          break;
        case 168:
          shift = 113;
          break;
        case 169:
          shift = 206;
          break;
        case 170:
          shift = 67;
          break;
        case 171:
          shift = 186;
          break;
        case 172:
          shift = 248;
          break;
        case 173:
          shift = 70;
          break;
        case 174:
          shift = 197;
          break;
        case 175:
          shift = 195;
          break;
        case 176:
          shift = 191;
          break;
        case 177:
          shift = 237;
          break;
        case 178:
          shift = 143;
          break;
        case 179:
          shift = 232;
          break;
        case 180:
          shift = 238;
          break;
        case 181:
          shift = 49;
          break;
        case 182:
          shift = 135;
          break;
        case 183:
          shift = 51;
          break;
        case 184:
          shift = 149;
          break;
        case 185:
          shift = 176;
          break;
        case 186:
          shift = 233;
          break;
        case 187:
          shift = 45;
          break;
        case 188:
          shift = 58;
          break;
        case 189:
          shift = 219;
          break;
        case 190:
          shift = 129;
          break;
        case 191:
          shift = 31;
          break;
        case 192:
          shift = 48;
          break;
        case 193:
          shift = 123;
          break;
        case 194:
          shift = 74;
          break;
        case 195:
          shift = 167;
          break;
        case 196:
          shift = 38;
          break;
        case 197:
          shift = 12;
          break;
        case 198:
          shift = 32;
          break;
        case 199:
          shift = 15;
          break;
        case 200:
          shift = 229;
          break;
        case 201:
          shift = 243;
          break;
        case 202:
          shift = 148;
          break;
        case 203:
          shift = 231;
          break;
        case 204:
          shift = 89;
          break;
        case 205:
          shift = 192;
          break;
        case 206:
          shift = 56;
          break;
        case 207:
          shift = 100;
          break;
        case 208:
          shift = 159;
          break;
        case 209:
          shift = 28;
          break;
        case 210:
          shift = 10;
          break;
        case 211:
          shift = 236;
          break;
        case 212:
          shift = 5;
          break;
        case 213:
          shift = 251;
          break;
        case 214:
          shift = 114;
          break;
        case 215:
          shift = 142;
          break;
        case 216:
          shift = 8;
          break;
        case 217:
          shift = 182;
          break;
        case 218:
          shift = 203;
          break;
        case 219:
          shift = 136;
          break;
        case 220:
          shift = 194;
          break;
        case 221:
          shift = 160;
          break;
        case 222:
          shift = 103;
          break;
        case 223:
          shift = 244;
          break;
        case 224:
          shift = 137;
          break;
        case 225:
          shift = 110;
          break;
        case 226:
          shift = 106;
          break;
        case 227:
          shift = 133;
          break;
        case 228:
          shift = 198;
          break;
        case 229:
          shift = 0;
          break;
        case 230:
          shift = 154;
          break;
        case 231:
          shift = 41;
          break;
        case 232:
          shift = 7;
          break;
        case 233:
          shift = 199;
          break;
        case 234:
          shift = 4;
          break;
        case 235:
          shift = 242;
          break;
        case 236:
          shift = 34;
          break;
        case 237:
          shift = 84;
          break;
        case 238:
          shift = 230;
          break;
        case 239:
          shift = 30;
          break;
        case 240:
          shift = 71;
          break;
        case 241:
          shift = 111;
          break;
        case 242:
          shift = 245;
          break;
        case 243:
          shift = 158;
          break;
        case 244:
          shift = 224;
          break;
        case 245:
          shift = 102;
          break;
        case 246:
          shift = 104;
          break;
        case 247:
          shift = 33;
          break;
        case 248:
          shift = 125;
          break;
        case 249:
          shift = 53;
          break;
        case 250:
          shift = 1;
          break;
        case 251:
          shift = 42;
          break;
        case 252:
          shift = 72;
          break;
        case 253:
          shift = 94;
          break;
        case 254:
          shift = 205;
          break;
        default:
          shift = 249;
          break;
      }
      int mixed = seed ^ key;
      // Subtraction can go negative. A low byte of 16 with a shift of 36 gives -20, which the next
      // check turns into 236.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Takes bits 8 to 15 of mixed. The upper half of the int never affects either starting key.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded chars.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates an 8-bit value right by three. For k = 1 this gives
          // 32, which is then XORed with the character just decoded.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Later calls that map to the same slot return the cached string without decoding again.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
