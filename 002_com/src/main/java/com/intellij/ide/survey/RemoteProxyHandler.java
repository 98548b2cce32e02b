/*
 * Coordinates an item list, its selection and per-item BannerModel handlers for a panel model, and
 * opens browser pages for items. The constructor stores its collaborators and then runs two more
 * methods on the new object in a fixed order. rebuildItems fills properties, installs listeners
 * and settles the selection, while the public overrides answer sync, refresh, filter and browse
 * requests. Nearly every member is reached through MemberLookup, which returns a Field or Method
 * for a numeric id and a key. Every method unwraps InvocationTargetException and passes any
 * Throwable to sneakyThrow.
 */
package com.intellij.ide.survey;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.SessionContext;
import com.intellij.ide.licensing.UrlBuilder;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.licensing.events.StatusEvent;
import com.intellij.ide.about.ActionButton;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.DialogResult;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.account.event.ExceptionEvent;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

import app.reflect.MemberLookup;

/**
 * Callers use this class through the LicenseItem overrides below. Each takes a key either as one
 * long or split into char, int and short parts, and derives per-call keys from it by XOR with
 * fixed constants.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class RemoteProxyHandler extends RemoteModelProxy implements LicenseItem {
    // Assigned last in the static initializer, after both string tables exist.
    private static final Logger LOG;

    // Marked @NotNull and set once in the constructor; instance state is read through
    // MemberLookup.getField(...).get(this) rather than by name.
    @NotNull
    private final SessionContext session;
    // Assigned exactly as passed, so the caller and this object share one map instance.
    private final Map<ActionContext, BannerModel> handlers;
    // Set once in the constructor from the caller's ActionSource.
    private final ActionSource source;
    private final ConsentHost itemStore;
    // Shared application executor service from AppExecutorUtil, obtained when the object is built.
    private final Executor executor = AppExecutorUtil.getAppExecutorService();

    // Twelve strings produced by the static initializer, indexed by the slot that decodeString5
    // computes.
    private static final String[] encodedStrings3;
    // Per-slot cache for decodeString5; a null entry means that slot has not been decoded yet.
    private static final String[] decodedStrings3;

    // Unpacks the encoded string table: two packed blocks of length-prefixed segments.
    static {
        // Fixed capacity of twelve with one entry written per segment, so the two blocks together
        // must hold at most twelve segments or the store throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        // Holds the current block's length so the loop can tell when that block is used up.
        int packedLength = "".length();
        // Length of the first segment; each later length is read from the char that follows a
        // segment.
        char segmentLength = '+';
        // Starts one before the block because the loop increments before reading, so the first
        // segment begins at offset 0.
        int position = -1;
        // Block-wide key combined with the rotating mix below; the second block swaps in a
        // different value.
        int segmentKey = 47;
        boolean lastBlock = false;
        while (true) {
            // Steps past the length char, or from -1 to 0 on entry, to the first char of the next
            // segment.
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mix;
                // The mix cycles through seven values by position within the segment. For example,
                // index 9 gives 9 % 7 = 2 and mix 114, and with segmentKey 47 that char is XORed
                // with 47 ^ 114 = 93.
                switch (index % 7) {
                    case 0:
                        mix = 87;
                        break;
                    case 1:
                        mix = 1;
                        break;
                    case 2:
                        mix = 114;
                        break;
                    case 3:
                        mix = 115;
                        break;
                    case 4:
                        mix = 15;
                        break;
                    case 5:
                        mix = 123;
                        break;
                    default:
                        mix = 96;
                        break;
                }
                // The do-while body runs before its test, so every segment must hold at least one
                // char.
                chars[index] = (char) (chars[index] ^ (segmentKey ^ mix));
                index++;
            } while (index < chars.length);
            // Interning makes equal strings in the table share one instance.
            strings[count++] = new String(chars).intern();
            // position now points at the next segment's length char; if that is still inside the
            // block, it becomes the next length and the loop repeats.
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // Reached when a block is exhausted; once the second block is done the table is
            // complete.
            if (lastBlock) {
                break;
            }
            // Switches to the second block with its own first-segment length and key, and resets
            // position to -1 for the same step-before-read rule.
            packed = "";
            packedLength = "".length();
            segmentLength = '\u0010';
            position = -1;
            segmentKey = 108;
            lastBlock = true;
        }
        // decodedStrings3 starts empty and is filled lazily, one slot on its first request.
        encodedStrings3 = strings;
        decodedStrings3 = new String[12];
        LOG = Logger.getInstance(RemoteProxyHandler.class);
    }

    // The superclass call sits outside the try, so an IllegalAccessException from its static
    // Field.get propagates as declared. Everything after it goes through sneakyThrow. The
    // superclass receives key ^ 0x94fe045213c and a PanelContext read from a static field by id.
    RemoteProxyHandler(@NotNull SessionContext session, @NotNull ConsentHost itemStore, @NotNull ActionSource source,
            @NotNull Map handlers, long key) throws IllegalAccessException {
        super(key ^ 0x94fe045213cL, (PanelContext) MemberLookup.getField(8373963359740601138L, key).get(null));
        try {
            // Each follow-up call gets its own key derived by XOR. initKey is passed as one long,
            // and setupKey is passed split into three parts.
            long initKey = key ^ 0x1bf05864a2a3L;
            long setupKey = key ^ 0x2a369c6ee22dL;
            // The fields are assigned before the reflective calls, so the methods invoked on this
            // see them already set.
            this.session = session;
            this.handlers = handlers;
            this.source = source;
            this.itemStore = itemStore;
            Object[] initArgs = MemberLookup.args(initKey);
            Method init = MemberLookup.getMethod(8468242235108329346L, key);
            try {
                // The init step runs before the setup step. Each call unwraps
                // InvocationTargetException, so the callee's own exception reaches sneakyThrow
                // rather than the reflection wrapper.
                init.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Splits the long into three parts: its top 16 bits as a char, bits 16 to 47 as an int
            // and the low 16 bits as a short. The recombination in syncItem restores the same
            // long. For 0x0001_0000_0002_0003 this gives char 1, int 2 and short 3.
            Object[] setupArgs = MemberLookup.args((char) (setupKey >>> 48), (int) (setupKey << 16 >>> 32),
                    (short) (setupKey << 48 >>> 48));
            Method setup = MemberLookup.getMethod(8468429022313449504L, key);
            try {
                setup.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the constructor through sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds the 64-bit key from its three parts and forwards to a method on an object held in
    // an instance field. That method receives a derived key split in three, with a null between
    // the int and short parts.
    @Override
    public void syncItem(char keyHigh, int keyMid, short keyLow) {
        try {
            // keyHigh fills bits 48 to 63. keyMid is widened, shifted up 32 to drop its sign
            // extension and back down 16 into bits 16 to 47. keyLow goes up 48 and unsigned down
            // 48 to keep only its 16 bits. For keyHigh 1, keyMid 2 and keyLow -1 the result is
            // 0x0001_0000_0002_FFFF, since the negative short contributes 0xFFFF, not all ones.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long callKey = key ^ 0x5f10f02756c9L;
            // The target is read from this on each call, so it follows any later change to that
            // field.
            Object target = MemberLookup.getField(-3991320775548945730L, key).get(this);
            // Argument order is char part, int part, null, short part, and the callee must accept
            // exactly that order.
            Object[] args = MemberLookup.args((char) (callKey >>> 48), (int) (callKey << 16 >>> 32), null,
                    (short) (callKey << 48 >>> 48));
            Method method = MemberLookup.getMethod(-3891236749400379293L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Calls a static method, since the receiver is null, with four arguments: a value read from an
    // instance field, true, key ^ 0x4ea1920fb9ad and null. Nothing is returned to the caller.
    @Override
    public void refreshState(long key) {
        try {
            Object[] args = MemberLookup.args(MemberLookup.getField(-931770697724362444L, key).get(this), true,
                    key ^ 0x4ea1920fb9adL, null);
            Method method = MemberLookup.getMethod(-976405762969463891L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // When StateKey.primaryFlag() is nonzero, a check on the current ActionSource gates the work.
    // False returns at once; true runs a reset on another field's object and then the apply step.
    // When the flag is zero, the apply step runs directly with no check or reset.
    @Override
    public void updateFilter(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long checkKey = key ^ 0x1f1b0c14532bL;
            long resetKey = key ^ 0x34ca7ce70db1L;
            long applyKey = key ^ 0x60074f05d419L;
            // Read once at the start, so the whole call follows a single flag value.
            int flag = StateKey.primaryFlag();
            // Read before the flag test, so the zero-flag path also has a receiver for apply.
            ActionSource current = (ActionSource) MemberLookup.getField(7838526366186355625L, key).get(this);
            if (flag != 0) {
                Object[] checkArgs = MemberLookup.args(checkKey);
                Method check = MemberLookup.getMethod(7839640374202616522L, key);
                boolean proceed;
                try {
                    // The Boolean result is unboxed, so a null answer would throw
                    // NullPointerException here.
                    proceed = (Boolean) check.invoke(current, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false check ends the call with neither reset nor apply.
                if (!proceed) {
                    return;
                }
                // The reset target is held in a different instance field from the ActionSource.
                Object target = MemberLookup.getField(7838478897716272866L, key).get(this);
                Object[] resetArgs = MemberLookup.args(resetKey);
                Method reset = MemberLookup.getMethod(7900017717272564451L, key);
                try {
                    reset.invoke(target, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Re-read after the reset, so apply runs on whatever the field holds now rather
                // than on the object fetched before.
                current = (ActionSource) MemberLookup.getField(7838526366186355625L, key).get(this);
            }
            Object[] applyArgs = MemberLookup.args(applyKey);
            Method apply = MemberLookup.getMethod(7839644469083296417L, key);
            try {
                // Reached on every path except the early return after a false check.
                apply.invoke(current, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Hands a Runnable to a method of an object held in an instance field. The URL is fetched and
    // browsed only when that Runnable runs, at a time the receiving method decides.
    @Override
    public void openUrlAsync(long key) {
        try {
            Object target = MemberLookup.getField(2807825949755683062L, key).get(this);
            Object[] args = MemberLookup.args((Runnable) () -> {
                try {
                    // The Runnable uses a fixed key of its own; the caller's key is not referenced
                    // inside it.
                    long lambdaKey = 30503498235750L;
                    long urlKey = lambdaKey ^ 0x3c254807014bL;
                    try {
                        Object[] urlArgs = MemberLookup.args(urlKey);
                        Method urlMethod = MemberLookup.getMethod(4409332699781595449L, lambdaKey);
                        String url;
                        try {
                            // A static method supplies the URL that BrowserUtil.browse opens in
                            // the system browser.
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Exceptions from fetching the URL or browsing are logged through a Logger
                        // read from a static field, so the Runnable finishes normally. Errors and
                        // other non-Exception throwables escape through sneakyThrow.
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) MemberLookup.getField(4349600812194261487L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method method = MemberLookup.getMethod(2861417684084452382L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Fetches an ActionContext from an owner object and, for a non-negative key, asks a validator
    // whether it is acceptable. A null item returns quietly, true returns, and false throws
    // IllegalStateException with a message from the string table.
    private void resolveItem(long key) {
        try {
            long itemKey = key ^ 0x12a160910a1cL;
            Object owner = MemberLookup.getField(-2943855376941023164L, key).get(this);
            Object[] args = MemberLookup.args((char) (itemKey >>> 48), (int) (itemKey << 16 >>> 32),
                    (short) (itemKey << 48 >>> 48));
            Method method = MemberLookup.getMethod(-3025213380751676741L, key);
            ActionContext item;
            try {
                // The owner returns the item for the derived key parts, cast to ActionContext.
                item = (ActionContext) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object state = item;
            // For a non-negative key, a null item ends the method with no error. A non-null item
            // is passed to the validator held in another instance field, and the validator's
            // Boolean answer replaces state.
            if (key >= 0L) {
                if (state == null) {
                    return;
                }
                Object validator = MemberLookup.getField(-2943878984724331253L, key).get(this);
                Object[] validateArgs = MemberLookup.args(item);
                Method validate = MemberLookup.getMethod(-3053861684828244066L, key);
                try {
                    state = validate.invoke(validator, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Unboxing a null answer would throw NullPointerException here.
            boolean valid = (Boolean) state;
            if (valid) {
                return;
            }
            // The message text comes from decodeString5; both its table slot and its masks depend
            // only on the low 16 bits of key.
            throw new IllegalStateException(decodeString5(-1751750550 + -(char) -10811, 1751750550 + 26882, (int) key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds the panel state in a fixed sequence. Two looked-up values are converted and stored,
    // a handler factory is registered, and listeners are attached to the initial item's model.
    // Then the item list is stored, a selection is settled and stored, the leaf model receives the
    // dialog result, buttons are wired to the models, and a static finishing call runs.
    // StateKey.primaryFlag() and the signs of the key parts choose which steps run.
    private void rebuildItems(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long firstLookupKey = key ^ 0x4f619003162bL;
            long stateKey = key ^ 0x4fd72045ad74L;
            long secondLookupKey = key ^ 0x6477b5b1ae0L;
            long handlerKey = key ^ 0x42f35af44c4aL;
            long initialItemKey = key ^ 0x2367a49b4a92L;
            long listenerKey = key ^ 0x5967836afc0dL;
            long eventKey = key ^ 0x7c2d3b350ae9L;
            long selectionKey = key ^ 0x6df976fd9b86L;
            long pluginKey = key ^ 0x46cc03eedd6cL;
            long resultKey = key ^ 0x101bc26b5988L;
            long modelKey = key ^ 0x512af48918d0L;
            long finishKey = key ^ 0x7d7e0a8bc6baL;
            // Read once, so every branch below sees the same flag value.
            int flag = StateKey.primaryFlag();
            Object[] args;
            Method method;

            // Pattern for each of the first two properties: read a static property object, ask the
            // owner for a raw value with a derived key, convert it with a static method, then
            // store the pair on this.
            Object firstProperty = MemberLookup.getField(-7571287608567219456L, key).get(null);
            Object owner = MemberLookup.getField(-7519683360372759167L, key).get(this);
            args = MemberLookup.args((char) (firstLookupKey >>> 48), (int) (firstLookupKey << 16 >>> 32),
                    (short) (firstLookupKey << 48 >>> 48));
            method = MemberLookup.getMethod(-7575997596888970498L, key);
            Object firstRaw;
            try {
                firstRaw = method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args(firstRaw);
            method = MemberLookup.getMethod(-7574377714772911833L, key);
            Object firstValue;
            try {
                firstValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same method id as the later stores of the flag property, item list and selection, so
            // one method on this receives every (property, value, stateKey) triple here.
            args = MemberLookup.args(firstProperty, firstValue, stateKey);
            method = MemberLookup.getMethod(-7591952681437960283L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object secondProperty = MemberLookup.getField(-7574179588020331984L, key).get(null);
            // The owner field is re-read instead of reused, so whatever it holds after the first
            // store is used.
            owner = MemberLookup.getField(-7519683360372759167L, key).get(this);
            args = MemberLookup.args((char) (secondLookupKey >>> 48), (int) (secondLookupKey << 16 >>> 32),
                    (short) (secondLookupKey << 48 >>> 48));
            method = MemberLookup.getMethod(-7585026094896718044L, key);
            Object secondRaw;
            try {
                secondRaw = method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args(secondRaw);
            // The same static conversion is applied as for the first value.
            method = MemberLookup.getMethod(-7574377714772911833L, key);
            Object secondValue;
            try {
                secondValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args(secondProperty, secondValue, stateKey);
            method = MemberLookup.getMethod(-7591952681437960283L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Registers a factory on this. Given an ActionContext, the factory returns the
            // BannerModel found for it in a registry field, refreshing that model first when it is
            // a LeafNode and StateKey.secondaryFlag() is zero. The second static field passed here
            // is also the property under which the selection is stored later.
            args = MemberLookup.args(MemberLookup.getField(-7517634504511494188L, key).get(null), handlerKey,
                    MemberLookup.getField(-7517746862174105243L, key).get(null),
                    (Function<ActionContext, BannerModel>) context -> {
                try {
                    long lambdaKey = 98984031540703L;
                    long refreshKey = lambdaKey ^ 0x4603f405752eL;
                    // Read on each call of the factory, so every lookup uses the current flag
                    // value.
                    int altFlag = StateKey.secondaryFlag();
                    Object registry = MemberLookup.getField(-2961338022209469239L, lambdaKey).get(this);
                    Object[] lookupArgs = MemberLookup.args(context);
                    Method lookup = MemberLookup.getMethod(-3117557704760457072L, lambdaKey);
                    BannerModel handler;
                    try {
                        handler = (BannerModel) lookup.invoke(registry, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A nonzero flag returns the handler as found, without the refresh.
                    if (altFlag != 0) {
                        return handler;
                    }
                    // instanceof is false for null, so a missing handler is returned as null
                    // without a refresh.
                    if (handler instanceof LeafNode) {
                        LeafNode leafHandler = (LeafNode) handler;
                        Object[] refreshArgs = MemberLookup.args((char) (refreshKey >>> 48),
                                (int) (refreshKey << 16 >>> 32), (short) (refreshKey << 48 >>> 48));
                        Method refresh = MemberLookup.getMethod(-2961864322264813353L, lambdaKey);
                        try {
                            refresh.invoke(leafHandler, refreshArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return handler;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            method = MemberLookup.getMethod(-7637925153153187815L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The initial item decides which model gets the listeners below, and it also serves as
            // a fallback in the selection step.
            Object selectionOwner = MemberLookup.getField(-7517806408565997366L, key).get(this);
            args = MemberLookup.args((char) (initialItemKey >>> 48), (int) (initialItemKey << 16 >>> 32),
                    (short) (initialItemKey << 48 >>> 48));
            method = MemberLookup.getMethod(-7599127608935847371L, key);
            ActionContext initialItem;
            try {
                initialItem = (ActionContext) method.invoke(selectionOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Labeled blocks stand in for branches: break flagNeeded jumps to the step that stores
            // true under a third property, and break flagDone skips that step. With a nonzero flag
            // and a null initial item, the listeners are skipped and true is stored. With a
            // nonzero flag and an item, the listeners are installed and the store is skipped.
            flagDone: {
                flagNeeded: {
                    Object itemModel = initialItem;
                    // With a nonzero flag, a non-null item is mapped to its model through the same
                    // owner field that later supplies the item list.
                    if (flag != 0) {
                        if (itemModel == null) {
                            break flagNeeded;
                        }
                        Object modelOwner = MemberLookup.getField(-7517901478295599739L, key).get(this);
                        args = MemberLookup.args(initialItem);
                        method = MemberLookup.getMethod(-7642591640385828388L, key);
                        try {
                            itemModel = method.invoke(modelOwner, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Both listeners below are registered on this target, one taking Pair values
                    // and one taking StatusEvent values.
                    LeafNode listenerTarget = (LeafNode) itemModel;
                    args = MemberLookup.args(MemberLookup.getField(-7566990329982212799L, key).get(null),
                            MemberLookup.getField(-7572489726346378976L, key).get(null),
                            (Consumer<Pair>) pair -> {
                        try {
                            long lambdaKey = 115612655427050L;
                            // Each listener call derives its keys from a fixed constant; the
                            // caller's key is not used inside.
                            long skipKey = lambdaKey ^ 0x7cfe750e51c9L;
                            long resolveKey = lambdaKey ^ 0x74cdf31292a5L;
                            long updateKey = lambdaKey ^ 0x465a5898240dL;
                            int pairFlag = StateKey.primaryFlag();
                            // pair.first and pair.second are cast on every call, so a Pair holding
                            // other types throws ClassCastException here.
                            ConsentSection section = (ConsentSection) pair.first;
                            ExceptionEvent action = (ExceptionEvent) pair.second;
                            StateKey property = (StateKey) MemberLookup.getField(2274075275775415640L, lambdaKey)
                                    .get(null);
                            Object resolved = section;
                            boolean skipSection = false;
                            // With a nonzero flag, the section is asked whether to skip, and if
                            // not, a resolved value is fetched from it. With a zero flag, resolved
                            // stays the section itself and skipSection stays false.
                            if (pairFlag != 0) {
                                Object[] skipArgs = MemberLookup.args((char) (skipKey >>> 48),
                                        (int) (skipKey << 16 >>> 32), (short) (skipKey << 48 >>> 48));
                                Method skip = MemberLookup.getMethod(2277592714979795655L, lambdaKey);
                                try {
                                    skipSection = (Boolean) skip.invoke(section, skipArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!skipSection) {
                                    Object[] resolveArgs = MemberLookup.args((char) (resolveKey >>> 48),
                                            (int) (resolveKey << 16 >>> 32), (short) (resolveKey << 48 >>> 48));
                                    Method resolve = MemberLookup.getMethod(2277257282783824007L, lambdaKey);
                                    try {
                                        resolved = resolve.invoke(section, resolveArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            }
                            // A skipped section counts as present only when an action exists;
                            // otherwise a resolved value or an action is enough. For example, skip
                            // false, resolved null and action set give true, while skip true and
                            // action null give false whatever resolved holds.
                            boolean present = skipSection ? action != null : resolved != null || action != null;
                            // The answer is boxed and stored on this under the property read
                            // above, with the listener's own derived key.
                            Object[] updateArgs = MemberLookup.args(property, Boolean.valueOf(present), updateKey);
                            Method update = MemberLookup.getMethod(2295427129129397980L, lambdaKey);
                            try {
                                update.invoke(this, updateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, (char) (listenerKey >>> 48), (int) (listenerKey << 16 >>> 32), (short) (listenerKey << 48 >>> 48));
                    // Registers the Pair listener together with two static values and the three
                    // parts of listenerKey.
                    method = MemberLookup.getMethod(-7635461436243881400L, key);
                    try {
                        method.invoke(listenerTarget, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The StatusEvent listener forwards each event to a method on this, with a
                    // static field value and a key derived from its own constant.
                    args = MemberLookup.args(eventKey, MemberLookup.getField(-7568597306971752299L, key).get(null),
                            (Consumer<StatusEvent>) event -> {
                        try {
                            long lambdaKey = 112614159325025L;
                            Object[] eventArgs = MemberLookup.args(
                                    MemberLookup.getField(-7708766052895589529L, lambdaKey).get(null), event,
                                    lambdaKey ^ 0x4910752cae86L);
                            Method handle = MemberLookup.getMethod(-7687097532153207721L, lambdaKey);
                            try {
                                handle.invoke(this, eventArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
                    method = MemberLookup.getMethod(-7569393308787968216L, key);
                    try {
                        method.invoke(listenerTarget, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // After the listeners are installed, the store of true is skipped when keyLow
                    // is positive or the flag is nonzero; otherwise control falls into that store.
                    if (keyLow > 0 || flag != 0) {
                        break flagDone;
                    }
                }
                // Reached after the listener step when the flag is zero and keyLow is at most 0,
                // or directly when a nonzero flag met a null initial item.
                args = MemberLookup.args(MemberLookup.getField(-7568814950684419039L, key).get(null),
                        Boolean.valueOf(true), stateKey);
                method = MemberLookup.getMethod(-7591952681437960283L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Fetches the items from the same owner that mapped items to models, converts them to
            // a List with a static method and stores that list. The List then serves the empty
            // test, the lookup with argument 0 and the membership test below.
            Object itemsOwner = MemberLookup.getField(-7517901478295599739L, key).get(this);
            args = MemberLookup.emptyArgs();
            method = MemberLookup.getMethod(-7692370239312180743L, key);
            Object rawItems;
            try {
                rawItems = method.invoke(itemsOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args(rawItems);
            method = MemberLookup.getMethod(-7518086562714614048L, key);
            List items;
            try {
                items = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args(MemberLookup.getField(-7518156677997516644L, key).get(null), items, stateKey);
            method = MemberLookup.getMethod(-7591952681437960283L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            selectionOwner = MemberLookup.getField(-7517806408565997366L, key).get(this);
            args = MemberLookup.args((char) (selectionKey >>> 48), (int) (selectionKey << 16 >>> 32),
                    (short) (selectionKey << 48 >>> 48));
            // The current selection is read only after the item list has been stored.
            method = MemberLookup.getMethod(-7598224723035882600L, key);
            ActionContext selected;
            try {
                selected = (ActionContext) method.invoke(selectionOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Labeled blocks again: break selectionDone leaves without storing, break
            // storeSelection stores selected, and break verifySelection reaches the membership
            // test. Trace with a nonzero flag and keyLow 0: a non-null selection is replaced by
            // the initial item and nothing is stored. A null selection takes the list's first
            // element when keyMid is not negative and the list is non-empty, otherwise it stays
            // null, and then it is stored.
            selectionDone: {
                storeSelection: {
                    verifySelection: {
                        ActionContext candidate = selected;
                        // A negative keyLow with a nonzero flag sends an existing selection
                        // straight to the membership test and substitutes the initial item for a
                        // missing one.
                        if (keyLow < 0 && flag != 0) {
                            if (candidate != null) {
                                break verifySelection;
                            }
                            candidate = initialItem;
                        }
                        fallback: {
                            // Under a nonzero flag, a null candidate skips to the list fallback
                            // and a non-null one is replaced by the initial item.
                            if (flag != 0) {
                                if (candidate == null) {
                                    break fallback;
                                }
                                candidate = initialItem;
                            }
                            selected = candidate;
                            // A non-negative keyLow ends here without any store; otherwise a
                            // nonzero flag stores the candidate at once.
                            if (keyLow >= 0) {
                                break selectionDone;
                            }
                            if (flag != 0) {
                                break storeSelection;
                            }
                        }
                        // List fallback under a nonzero flag: an empty list stores the current
                        // selection unchanged, and a non-empty one supplies the element returned
                        // for argument 0.
                        if (keyMid >= 0) {
                            Object firstItem = items;
                            if (flag != 0) {
                                args = MemberLookup.emptyArgs();
                                method = MemberLookup.getMethod(-7705776410621589957L, key);
                                boolean empty;
                                try {
                                    empty = (Boolean) method.invoke(items, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (empty) {
                                    break storeSelection;
                                }
                                args = MemberLookup.args(0);
                                method = MemberLookup.getMethod(-7587048096332454071L, key);
                                try {
                                    firstItem = method.invoke(items, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            selected = (ActionContext) firstItem;
                        }
                        // With a zero flag, the chosen item goes on to the membership test; with a
                        // nonzero flag, it is stored directly.
                        if (keyHigh >= '\0') {
                            if (flag == 0) {
                                break verifySelection;
                            }
                            break storeSelection;
                        }
                        break selectionDone;
                    }
                    // Membership test on the list. Under a nonzero flag, a known item is stored as
                    // is, and an unknown one is checked by a static method taking pluginKey and
                    // the item. If the final answer is false, the item is stored unchanged; if
                    // true, it is replaced by a value from a static field before storing.
                    args = MemberLookup.args(selected);
                    method = MemberLookup.getMethod(-7594888316528087609L, key);
                    boolean known;
                    try {
                        known = (Boolean) method.invoke(items, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flag != 0) {
                        if (known) {
                            break storeSelection;
                        }
                        args = MemberLookup.args(pluginKey, selected);
                        method = MemberLookup.getMethod(-7517963074574392058L, key);
                        try {
                            known = (Boolean) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (!known) {
                        break storeSelection;
                    }
                    selected = (ActionContext) MemberLookup.getField(-7598125756544517382L, key).get(null);
                }
                // Stores the settled selection, possibly null, under the same property used when
                // the handler factory was registered.
                args = MemberLookup.args(MemberLookup.getField(-7517746862174105243L, key).get(null), selected,
                        stateKey);
                method = MemberLookup.getMethod(-7591952681437960283L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Fetches the dialog result from the selection owner, then asks this for a model,
            // passing the same static field given first to the handler factory registration.
            selectionOwner = MemberLookup.getField(-7517806408565997366L, key).get(this);
            args = MemberLookup.args((char) (resultKey >>> 48), (int) (resultKey << 16 >>> 32),
                    (short) (resultKey << 48 >>> 48));
            method = MemberLookup.getMethod(-7518035328296208322L, key);
            DialogResult result;
            try {
                result = (DialogResult) method.invoke(selectionOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args((char) (modelKey >>> 48), (int) (modelKey << 16 >>> 32),
                    MemberLookup.getField(-7517634504511494188L, key).get(null), (short) (modelKey << 48 >>> 48));
            method = MemberLookup.getMethod(-7576128187662071723L, key);
            Object rawModel;
            try {
                rawModel = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BannerModel model = (BannerModel) rawModel;
            // With keyMid positive, a zero flag returns from the whole method, skipping the
            // finishing call too, and a non-negative keyLow skips only the leaf and button steps.
            // Otherwise isLeaf starts as flag != 0, and a positive keyMid with a negative keyLow
            // replaces it with an instanceof test.
            attach: {
                boolean isLeaf = flag != 0;
                if (keyMid > 0) {
                    if (!isLeaf) {
                        return;
                    }
                    if (keyLow >= 0) {
                        break attach;
                    }
                    isLeaf = model instanceof LeafNode;
                }
                if (isLeaf) {
                    LeafNode leafNode = (LeafNode) model;
                    // The leaf model receives the dialog result under a static property, with
                    // stateKey.
                    args = MemberLookup.args(MemberLookup.getField(-7636646887952412777L, key).get(null), result,
                            stateKey);
                    method = MemberLookup.getMethod(-7567288885181571683L, key);
                    try {
                        method.invoke(leafNode, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Registers a button callback on this. For each ActionButton it is given, the
                // callback binds the button and then attaches it to every model in a collection
                // read from an instance field.
                args = MemberLookup.args(eventKey, MemberLookup.getField(-7569035102127513855L, key).get(null),
                        (Consumer<ActionButton>) button -> {
                    try {
                        long lambdaKey = 67110344100922L;
                        // The bind call gets a derived key, a static value and a Supplier that
                        // reads a PanelContext from a static field each time it is asked, not once
                        // at binding.
                        Object[] bindArgs = MemberLookup.args(lambdaKey ^ 0x4a50ac60eb2L,
                                MemberLookup.getField(-8161442211509405115L, lambdaKey).get(null),
                                (Supplier<PanelContext>) () -> {
                            try {
                                return (PanelContext) MemberLookup.getField(7562688297819488240L, 18842390653564L)
                                        .get(null);
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        Method bind = MemberLookup.getMethod(-8188522993026002927L, lambdaKey);
                        try {
                            bind.invoke(button, bindArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object modelsOwner = MemberLookup.getField(-8141855231489499860L, lambdaKey).get(this);
                        Object[] valuesArgs = MemberLookup.emptyArgs();
                        Method values = MemberLookup.getMethod(-8261221685272176884L, lambdaKey);
                        Collection models;
                        try {
                            // The collection is fetched on each callback rather than once at
                            // registration.
                            models = (Collection) values.invoke(modelsOwner, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Each model gets the same button, a static property and a key from a
                        // fixed constant. A failure on one model propagates through sneakyThrow
                        // and stops the remaining iteration.
                        models.forEach((Consumer<BannerModel>) bannerModel -> {
                            try {
                                long innerKey = 25118427097017L;
                                Object[] attachArgs = MemberLookup.args(
                                        MemberLookup.getField(-6494449192582697941L, innerKey).get(null), button,
                                        innerKey ^ 0x39a425369e5eL);
                                Method attachButton = MemberLookup.getMethod(-6498165770318598473L, innerKey);
                                try {
                                    attachButton.invoke(bannerModel, attachArgs);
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
                });
                method = MemberLookup.getMethod(-7576279114273974284L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A static finishing call receives this, finishKey and the current value of the owner
            // field; the early return in the attach block skips it.
            args = MemberLookup.args(this, finishKey, MemberLookup.getField(-7519683360372759167L, key).get(this));
            method = MemberLookup.getMethod(-7519637519085242322L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns whether any plugin in a list returned by a static method has a product code that a
    // static comparison accepts against the item's code. ContainerUtil.exists stops at the first
    // match and yields false for an empty list.
    private static boolean hasMatchingPlugin(@NotNull long key, @NotNull ActionContext item) {
        try {
            long pluginsKey = key ^ 0x7549550bdef6L;
            Object[] args = MemberLookup.args(pluginsKey);
            Method method = MemberLookup.getMethod(5467978145477802191L, key);
            List plugins;
            try {
                plugins = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return ContainerUtil.exists(plugins, plugin -> {
                try {
                    long lambdaKey = 39701393769995L;
                    long codeKey = lambdaKey ^ 0x7322c56661beL;
                    // The plugin's code is read directly, while the item's code comes through a
                    // looked-up method with a key derived from the lambda's own constant.
                    String productCode = ((IdeaPluginDescriptor) plugin).getProductCode();
                    Object[] codeArgs = MemberLookup.args((char) (codeKey >>> 48), (int) (codeKey << 16 >>> 32),
                            (short) (codeKey << 48 >>> 48));
                    Method code = MemberLookup.getMethod(540325873945269355L, lambdaKey);
                    Object itemCode;
                    try {
                        itemCode = code.invoke(item, codeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] compareArgs = MemberLookup.args(productCode, itemCode);
                    Method compare = MemberLookup.getMethod(558397359740527053L, lambdaKey);
                    try {
                        // The Boolean is unboxed for exists, so a null comparison result throws
                        // NullPointerException.
                        return (Boolean) compare.invoke(null, compareArgs);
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

    // Builds a URL from a UrlBuilder fetched through an instance field, an item returned by a
    // method on this, and a boolean comparing that item. It then opens the URL with
    // BrowserUtil.browse.
    @Override
    public void openHelpPage(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long builderKey = key ^ 0x128b33a1b21eL;
            long itemKey = key ^ 0x4e8fd028701aL;
            long compareKey = key ^ 0x75a216e1ea57L;
            long urlKey = key ^ 0x4673cd1934f1L;
            int flag = StateKey.primaryFlag();
            Object builderOwner = MemberLookup.getField(-44158617283689470L, key).get(this);
            Object[] args = MemberLookup.args(builderKey);
            Method method = MemberLookup.getMethod(-153945429211112702L, key);
            UrlBuilder builder;
            try {
                builder = (UrlBuilder) method.invoke(builderOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = MemberLookup.args((char) (itemKey >>> 48), (int) (itemKey << 16 >>> 32),
                    MemberLookup.getField(-44606454909404753L, key).get(null), (short) (itemKey << 48 >>> 48));
            method = MemberLookup.getMethod(-137869787862310753L, key);
            Object rawItem;
            try {
                rawItem = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionContext item = (ActionContext) rawItem;
            args = MemberLookup.args(item, compareKey);
            method = MemberLookup.getMethod(-43948021364279831L, key);
            boolean same;
            try {
                same = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A nonzero primary flag inverts the comparison result before it reaches the builder,
            // so the builder then receives true where the comparison returned false.
            if (flag != 0) {
                same = !same;
            }
            // The URL call takes the key parts first, then the item and the boolean.
            args = MemberLookup.args((char) (urlKey >>> 48), (int) (urlKey << 16 >>> 32),
                    (short) (urlKey << 48 >>> 48), item, same);
            method = MemberLookup.getMethod(-153550194149700090L, key);
            String url;
            try {
                url = (String) method.invoke(builder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The browser is opened directly here, with no Runnable or executor in between.
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Compares item with the current item read through an owner field. By the equals contract a
    // null current item yields false, and item must be non-null since equals is called on it.
    private boolean isSameItem(@NotNull ActionContext item, long key) {
        try {
            long currentKey = key ^ 0x496096dbc80fL;
            Object owner = MemberLookup.getField(1528418882594030167L, key).get(this);
            Object[] args = MemberLookup.args((char) (currentKey >>> 48), (int) (currentKey << 16 >>> 32),
                    (short) (currentKey << 48 >>> 48));
            Method method = MemberLookup.getMethod(1447647471869323432L, key);
            ActionContext current;
            try {
                current = (ActionContext) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return item.equals(current);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes and caches an entry of the string table; the first char selects the starting mask.
    private static String decodeString5(int index, int seed, int key) {
        // The slot keeps the low 16 bits of index ^ key ^ 0x46b8 and must come out below 12 for
        // the twelve-entry tables. The first request for a slot decodes it; later requests return
        // the cached string whatever seed and key they bring.
        int slot = (index ^ key ^ 0x46b8) & 0xffff;
        if (decodedStrings3[slot] == null) {
            char[] chars = encodedStrings3[slot].toCharArray();
            int shift;
            // The low 8 bits of the first char select the shift value, and that char is then
            // decoded along with the rest of the string.
            switch (chars[0] & 0xff) {
                case 0: shift = 54; break;
                case 1: shift = 95; break;
                case 2: shift = 201; break;
                case 3: shift = 179; break;
                case 4: shift = 247; break;
                case 5: shift = 64; break;
                case 6: shift = 88; break;
                case 7: shift = 219; break;
                case 8: shift = 37; break;
                case 9: shift = 150; break;
                case 10: shift = 8; break;
                case 11: shift = 181; break;
                case 12: shift = 44; break;
                case 13: shift = 80; break;
                case 14: shift = 50; break;
                case 15: shift = 149; break;
                case 16: shift = 132; break;
                case 17: shift = 84; break;
                case 18: shift = 111; break;
                case 19: shift = 93; break;
                case 20: shift = 240; break;
                case 21: shift = 77; break;
                case 22: shift = 161; break;
                case 23: shift = 108; break;
                case 24: shift = 228; break;
                case 25: shift = 212; break;
                case 26: shift = 187; break;
                case 27: shift = 190; break;
                case 28: shift = 217; break;
                case 29: shift = 73; break;
                case 30: shift = 207; break;
                case 31: shift = 78; break;
                case 32: shift = 21; break;
                case 33: shift = 193; break;
                case 34: shift = 169; break;
                case 35: shift = 143; break;
                case 36: shift = 42; break;
                case 37: shift = 96; break;
                case 38: shift = 221; break;
                case 39: shift = 107; break;
                case 40: shift = 48; break;
                case 41: shift = 2; break;
                case 42: shift = 31; break;
                case 43: shift = 12; break;
                case 44: shift = 189; break;
                case 45: shift = 223; break;
                case 46: shift = 152; break;
                case 47: shift = 104; break;
                case 48: shift = 114; break;
                case 49: shift = 99; break;
                case 50: shift = 254; break;
                case 51: shift = 158; break;
                case 52: shift = 220; break;
                case 53: shift = 41; break;
                case 54: shift = 22; break;
                case 55: shift = 202; break;
                case 56: shift = 153; break;
                case 57: shift = 56; break;
                case 58: shift = 33; break;
                case 59: shift = 242; break;
                case 60: shift = 232; break;
                case 61: shift = 6; break;
                case 62: shift = 65; break;
                case 63: shift = 245; break;
                case 64: shift = 238; break;
                case 65: shift = 81; break;
                case 66: shift = 113; break;
                case 67: shift = 74; break;
                case 68: shift = 163; break;
                case 69: shift = 135; break;
                case 70: shift = 120; break;
                case 71: shift = 116; break;
                case 72: shift = 55; break;
                case 73: shift = 239; break;
                case 74: shift = 252; break;
                case 75: shift = 255; break;
                case 76: shift = 16; break;
                case 77: shift = 15; break;
                case 78: shift = 17; break;
                case 79: shift = 191; break;
                case 80: shift = 70; break;
                case 81: shift = 174; break;
                case 82: shift = 79; break;
                case 83: shift = 249; break;
                case 84: shift = 118; break;
                case 85: shift = 72; break;
                case 86: shift = 151; break;
                case 87: shift = 227; break;
                case 88: shift = 103; break;
                case 89: shift = 51; break;
                case 90: shift = 76; break;
                case 91: shift = 216; break;
                case 92: shift = 36; break;
                case 93: shift = 4; break;
                case 94: shift = 58; break;
                case 95: shift = 192; break;
                case 96: shift = 94; break;
                case 97: shift = 115; break;
                case 98: shift = 206; break;
                case 99: shift = 24; break;
                case 100: shift = 7; break;
                case 101: shift = 110; break;
                case 102: shift = 105; break;
                case 103: shift = 136; break;
                case 104: shift = 85; break;
                case 105: shift = 157; break;
                case 106: shift = 215; break;
                case 107: shift = 230; break;
                case 108: shift = 59; break;
                case 109: shift = 23; break;
                case 110: shift = 9; break;
                case 111: shift = 60; break;
                case 112: shift = 11; break;
                case 113: shift = 13; break;
                case 114: shift = 39; break;
                case 115: shift = 155; break;
                case 116: shift = 214; break;
                case 117: shift = 246; break;
                case 118: shift = 82; break;
                case 119: shift = 26; break;
                case 120: shift = 1; break;
                case 121: shift = 27; break;
                case 122: shift = 106; break;
                case 123: shift = 213; break;
                case 124: shift = 248; break;
                case 125: shift = 175; break;
                case 126: shift = 253; break;
                case 127: shift = 176; break;
                case 128: shift = 29; break;
                case 129: shift = 237; break;
                case 130: shift = 225; break;
                case 131: shift = 101; break;
                case 132: shift = 68; break;
                case 133: shift = 218; break;
                case 134: shift = 38; break;
                case 135: shift = 34; break;
                case 136: shift = 124; break;
                case 137: shift = 204; break;
                case 138: shift = 19; break;
                case 139: shift = 25; break;
                case 140: shift = 100; break;
                case 141: shift = 168; break;
                case 142: shift = 62; break;
                case 143: shift = 20; break;
                case 144: shift = 69; break;
                case 145: shift = 138; break;
                case 146: shift = 173; break;
                case 147: shift = 91; break;
                case 148: shift = 156; break;
                case 149: shift = 141; break;
                case 150: shift = 128; break;
                case 151: shift = 133; break;
                case 152: shift = 14; break;
                case 153: shift = 208; break;
                case 154: shift = 112; break;
                case 155: shift = 180; break;
                case 156: shift = 224; break;
                case 157: shift = 119; break;
                case 158: shift = 171; break;
                case 159: shift = 130; break;
                case 160: shift = 222; break;
                case 161: shift = 203; break;
                case 162: shift = 109; break;
                case 163: shift = 170; break;
                case 164: shift = 209; break;
                case 165: shift = 28; break;
                case 166: shift = 154; break;
                case 167: shift = 129; break;
                case 168: shift = 211; break;
                case 169: shift = 144; break;
                case 170: shift = 47; break;
                case 171: shift = 46; break;
                case 172: shift = 102; break;
                case 173: shift = 98; break;
                case 174: shift = 92; break;
                case 175: shift = 188; break;
                case 176: shift = 196; break;
                case 177: shift = 244; break;
                case 178: shift = 71; break;
                case 179: shift = 162; break;
                case 180: shift = 83; break;
                case 181: shift = 137; break;
                case 182: shift = 117; break;
                case 183: shift = 229; break;
                case 184: shift = 0; break;
                case 185: shift = 186; break;
                case 186: shift = 18; break;
                case 187: shift = 205; break;
                case 188: shift = 35; break;
                case 189: shift = 241; break;
                case 190: shift = 97; break;
                case 191: shift = 250; break;
                case 192: shift = 86; break;
                case 193: shift = 160; break;
                case 194: shift = 185; break;
                case 195: shift = 134; break;
                case 196: shift = 243; break;
                case 197: shift = 234; break;
                case 198: shift = 90; break;
                case 199: shift = 127; break;
                case 200: shift = 140; break;
                case 201: shift = 32; break;
                case 202: shift = 66; break;
                case 203: shift = 40; break;
                case 204: shift = 145; break;
                case 205: shift = 43; break;
                case 206: shift = 166; break;
                case 207: shift = 147; break;
                case 208: shift = 183; break;
                case 209: shift = 53; break;
                case 210: shift = 200; break;
                case 211: shift = 5; break;
                case 212: shift = 121; break;
                case 213: shift = 142; break;
                case 214: shift = 57; break;
                case 215: shift = 164; break;
                case 216: shift = 125; break;
                case 217: shift = 123; break;
                case 218: shift = 49; break;
                case 219: shift = 45; break;
                case 220: shift = 194; break;
                case 221: shift = 87; break;
                case 222: shift = 182; break;
                case 223: shift = 235; break;
                case 224: shift = 61; break;
                case 225: shift = 75; break;
                case 226: shift = 131; break;
                case 227: shift = 67; break;
                case 228: shift = 226; break;
                case 229: shift = 251; break;
                case 230: shift = 210; break;
                case 231: shift = 167; break;
                case 232: shift = 236; break;
                case 233: shift = 10; break;
                case 234: shift = 184; break;
                case 235: shift = 126; break;
                case 236: shift = 52; break;
                case 237: shift = 3; break;
                case 238: shift = 146; break;
                case 239: shift = 177; break;
                case 240: shift = 89; break;
                case 241: shift = 139; break;
                case 242: shift = 172; break;
                case 243: shift = 63; break;
                case 244: shift = 231; break;
                case 245: shift = 195; break;
                case 246: shift = 233; break;
                case 247: shift = 198; break;
                case 248: shift = 30; break;
                case 249: shift = 159; break;
                case 250: shift = 148; break;
                case 251: shift = 178; break;
                case 252: shift = 122; break;
                case 253: shift = 165; break;
                case 254: shift = 199; break;
                default: shift = 197; break;
            }
            // Two 8-bit masks come from the low byte and the second byte of seed ^ key, each
            // reduced by shift and wrapped into 0 to 255. For a low byte of 10 and shift 54, 10 -
            // 54 = -44 becomes 212.
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate masks. After each char is XORed, its mask is
            // rotated right by 3 within 8 bits and XORed with the decoded char, so each output
            // depends on every earlier char of the same parity; for example, mask 1 rotates to 32.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached, so repeated calls for a slot return the same instance.
            decodedStrings3[slot] = new String(chars).intern();
        }
        return decodedStrings3[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // Callers infer T as an unchecked type, and the RuntimeException return type lets them
        // write throw sneakyThrow(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
