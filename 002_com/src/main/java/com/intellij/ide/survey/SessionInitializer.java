/*
 * Builds a session controller from a list of BannerModel handlers. It checks that the list holds a
 * ComponentHost and a LicenseDialog, groups certain handler types into a map, and keeps the first
 * ComponentHost as the root. It then wires subscriptions so that banners, cards, buttons and
 * action results flow back into this object or out to each handler. A license dialog is shown at
 * most once, guarded by a boolean field. Nearly every call goes through MemberLookup, which
 * resolves a Method or Field from a numeric id plus a long key; each caller derives that key by
 * XOR from its own key. Checked exceptions are rethrown unchecked through rethrow.
 */
package com.intellij.ide.survey;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.SessionContext;
import com.intellij.ide.about.ActionButton;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.DialogResult;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.eventlog.ConsentResult;
import com.intellij.util.containers.ContainerUtil;

import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class SessionInitializer extends ReflectiveBinding implements LeafNode {

    /**
     * Assigned once in the constructor from the Map returned by the grouping call, with keys typed
     * as DialogResult. It is set before the connect and subscribe calls run, so any of those steps
     * that reads it already sees the grouped handlers.
     */
    private final Map<DialogResult, BannerModel> handlersByUsage;
    /**
     * Holds the first ComponentHost found in the constructor's handler list. If none is found, the
     * constructor throws the IllegalStateException built by its supplier, so a constructed
     * instance never lacks a root.
     */
    private final ComponentHost root;
    private boolean initialized;
    /**
     * The static initializer fills this with 22 entries, all from its second pass. decodeString3
     * indexes into it by a 16-bit index, and any index of 22 or more is out of range.
     */
    private static final String[] encodedStrings2;
    /**
     * Same length as encodedStrings2 and starts with every slot null. decodeString3 fills slot i
     * the first time entry i is requested and returns the cached String after that.
     */
    private static final String[] decodedStrings2;

    // Decodes the packed string table.
    static {
        // Both passes write into this one array through the shared count, so the 22 slots must
        // cover the entries of both inputs together.
        String[] decoded = new String[22];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Sets the length of the first chunk, which is 18 chars. Each later chunk carries its own
        // length in a single char placed just before it.
        char chunkLength = '\u0012';
        // Starts at -1 because every chunk read first advances offset by one. For the first chunk
        // that gives substring(0, 18). For later chunks it steps past the length-prefix char.
        int offset = -1;
        chunks:
        while (true) {
            // Seed for the first pass. The second pass uses 109, set where the first pass
            // finishes.
            int seed = 35;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // A phase of -1 marks the first pass and selects the default branch of the switch
            // below. The second pass sets it to 0.
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int pos = 0;
                int chunkSeed = seed;
                int checkEnd;
                // For a one-char chunk the end test is skipped before the first character.
                // Otherwise it runs first. In both cases the same per-character loop handles every
                // char before the chunk is stored.
                if (length <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        // pos has reached the chunk length, so every char has been transformed and
                        // the chunk is complete.
                        if (length <= pos) {
                            // Interning lets equal entries share one String instance.
                            String value = new String(chars).intern();
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = value;
                                    // Moves offset onto the prefix char of the next chunk and
                                    // reads the new length from it. Example: after the first
                                    // 18-char chunk, offset becomes 18 and the char at 18 gives
                                    // the next length.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Publishes the finished table and allocates the empty cache
                                    // only after the second pass has consumed all of its input.
                                    // Both static finals are assigned exactly once here.
                                    encodedStrings2 = decoded;
                                    decodedStrings2 = new String[22];
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        // Jumps back to the outer loop, whose offset++ skips the
                                        // prefix char so that the next substring starts at the
                                        // chunk's first char.
                                        continue chunks;
                                    }
                                    // The first input is used up, so the block switches to the
                                    // second input with a first-chunk length of 10 and resets
                                    // offset so the next increment lands on 0.
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            // The second pass uses a different seed, so the same position key
                            // bytes give different XOR masks than in the first pass.
                            seed = 109;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        // The chunk is not finished, so the next iteration takes the transform
                        // branch for position pos.
                        checkEnd = 0;
                        continue;
                    }
                    int keySeed = chunkSeed;
                    int target = pos;
                    while (true) {
                        char original = chars[target];
                        int keyByte;
                        // The key byte repeats every 7 positions. Positions 0 and 7 both use 24,
                        // for example.
                        switch (pos % 7) {
                            case 0:
                                keyByte = 24;
                                break;
                            case 1:
                                keyByte = 122;
                                break;
                            case 2:
                                keyByte = 101;
                                break;
                            case 3:
                                keyByte = 47;
                                break;
                            case 4:
                                keyByte = 110;
                                break;
                            case 5:
                                keyByte = 9;
                                break;
                            default:
                                keyByte = 10;
                                break;
                        }
                        // Each char is XORed with seed ^ keyByte. With seed 35 at position 0 the
                        // mask is 35 ^ 24 = 59. Because XOR undoes itself, applying the same mask
                        // again would restore the input.
                        chars[target] = (char) (original ^ (keySeed ^ keyByte));
                        pos++;
                        // chunkSeed is 35 or 109 here, never 0, so this branch runs after every
                        // character and returns control to the end test.
                        if (chunkSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        keySeed = chunkSeed;
                        target = chunkSeed;
                    }
                }
            }
        }
    }

    /**
     * The key parameter drives every reflective lookup in the constructor, and each call site XORs
     * it with its own constant. allHandlers is a raw List whose elements are cast to BannerModel
     * when iterated, so an element of another type would throw ClassCastException.
     */
    public SessionInitializer(@NotNull SessionContext sessionContext, @NotNull ActionContext actionContext,
            @NotNull ActionSource actionSource, @NotNull long key, @NotNull List allHandlers) throws IllegalAccessException {
        // The PanelContext passed to the superclass is read from a static field (the receiver is
        // null). The superclass gets its own derived key, not the raw one.
        super(sessionContext, actionContext, actionSource,
                (PanelContext) MemberLookup.getField(6562372179165088790L, key).get(null), key ^ 0x1f18fd8b3b68L);
        // Each later reflective call gets a key derived by XOR with a fixed constant. For example,
        // a key of 0 would give validateKey equal to the constant itself.
        long validateKey = key ^ 0x3148023da35eL;
        long groupKey = key ^ 0x571a8141b779L;
        long findKey = key ^ 0x7898eac5dd76L;
        long connectKey = key ^ 0x7b3548615378L;
        // subscribeKey and listenKey use the same constant, so they always hold the same value.
        long subscribeKey = key ^ 0x27ef0328c7e0L;
        long listenKey = key ^ 0x27ef0328c7e0L;
        // Read once. Every loop test and early exit below compares this same snapshot.
        int flags = ActionState.flags();
        // The index passed to reportArgumentError is the parameter position: 0 for sessionContext
        // through 3 for allHandlers. Each index selects the message parts.
        if (sessionContext == null) {
            reportArgumentError(0);
        }
        if (actionContext == null) {
            reportArgumentError(1);
        }
        if (actionSource == null) {
            reportArgumentError(2);
        }
        if (allHandlers == null) {
            reportArgumentError(3);
        }
        // The whole body sits in one try. Any Throwable, including checked ones unwrapped from
        // reflective calls, leaves the constructor through rethrow without being declared.
        try {
            // Clears a boolean field on this before any other reflective call runs, so later steps
            // start from false.
            MemberLookup.getField(6561250071530254285L, key).setBoolean(this, false);
            // The arguments (List, long) match the shape of initParticipants, and its checks run
            // before any grouping or wiring.
            Object[] validateArgs = MemberLookup.args(allHandlers, validateKey);
            Method validateMethod = MemberLookup.getMethod(6561286469090655850L, key);
            try {
                validateMethod.invoke(this, validateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The arguments (List, long) match the shape of groupByType. The result is cast to Map
            // and stored as handlersByUsage.
            Object[] groupArgs = MemberLookup.args(allHandlers, groupKey);
            Method groupMethod = MemberLookup.getMethod(6561329747258731647L, key);
            Map grouped;
            try {
                grouped = (Map) groupMethod.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            handlersByUsage = grouped;
            // The arguments (long, List, Class) match findFirstOfType with ComponentHost.class as
            // the type. The result is the object on which the supplier-taking call below is made.
            Object[] findArgs = MemberLookup.args(findKey, allHandlers, ComponentHost.class);
            Method findMethod = MemberLookup.getMethod(6561454711485507993L, key);
            Object found;
            try {
                found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The exception is built lazily, only if the supplier is invoked. Its message is two
            // table entries around String.valueOf(actionContext). messageKey is a fixed constant,
            // so the message does not depend on the constructor's key.
            Object[] orElseThrowArgs = MemberLookup.args((Supplier<IllegalStateException>) () -> {
                long messageKey = 102247446814918L;
                String contextText = String.valueOf(actionContext);
                return new IllegalStateException(decodeString3(1455401280 - 30347, 1455401280 - (char) -23325, (int) messageKey)
                        + contextText + decodeString3(1455401280 - 30345, 1455401280 - 29273, (int) messageKey));
            });
            Method orElseThrowMethod = MemberLookup.getMethod(6561523571825239304L, key);
            Object host;
            try {
                // Invoked on the found object with only the supplier. The result is cast to
                // ComponentHost, so a missing host surfaces as the supplier's
                // IllegalStateException.
                host = orElseThrowMethod.invoke(found, orElseThrowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            root = (ComponentHost) host;
            // The arguments (ActionContext, ActionSource, long) match setUpConnections. This call
            // comes after handlersByUsage and root are assigned.
            Object[] connectArgs = MemberLookup.args(actionContext, actionSource, connectKey);
            Method connectMethod = MemberLookup.getMethod(6561563559778236180L, key);
            try {
                connectMethod.invoke(this, connectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers, on this, a Consumer of BannerModel keyed by a static field value. Each
            // banner it receives is passed to a method on this with arguments (long, BannerModel),
            // the shape of attachHandler.
            Object[] attachArgs = MemberLookup.args(subscribeKey,
                    MemberLookup.getField(6561617712922376454L, key).get(null), (Consumer<BannerModel>) banner -> {
                try {
                    // The lambdas use a fixed key constant rather than the constructor's key. The
                    // constructor's key is not captured, so these lookups give the same result for
                    // every instance.
                    long lambdaKey = 72878675836404L;
                    Object[] handlerArgs = MemberLookup.args(lambdaKey ^ 0x19ee11e6b88dL, banner);
                    Method handlerMethod = MemberLookup.getMethod(-4653278416567603721L, lambdaKey);
                    try {
                        handlerMethod.invoke(this, handlerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    // Consumer.accept cannot throw checked exceptions, so any Throwable is sent
                    // out unchecked through rethrow.
                    throw rethrow(t);
                }
            });
            Method subscribeMethod = MemberLookup.getMethod(6616629577787693821L, key);
            try {
                subscribeMethod.invoke(this, attachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The handler list is iterated reflectively. The iterator, hasNext and next methods
            // are looked up again on every loop turn.
            Object[] iteratorArgs = MemberLookup.emptyArgs();
            Method iteratorMethod = MemberLookup.getMethod(6398632140432947529L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(allHandlers, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = MemberLookup.emptyArgs();
                Method hasNextMethod = MemberLookup.getMethod(6399596206749968097L, key);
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
                Method nextMethod = MemberLookup.getMethod(6398529302441103450L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BannerModel banner = (BannerModel) next;
                try {
                    // Each handler gets its own Consumer of CardType. The Consumer forwards every
                    // card to a method on this together with a static field value and a key
                    // derived from its fixed lambda key.
                    Object[] listenArgs = MemberLookup.args(listenKey,
                            MemberLookup.getField(6629205310272026012L, key).get(null), (Consumer<CardType>) card -> {
                        try {
                            long lambdaKey = 39991857745654L;
                            Object[] cardArgs = MemberLookup.args(MemberLookup.getField(-8317105979542052112L,
                                    lambdaKey).get(null), card, lambdaKey ^ 0xb2327a3b711L);
                            Method cardMethod = MemberLookup.getMethod(-8302751266317599296L, lambdaKey);
                            try {
                                cardMethod.invoke(this, cardArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
                    Method listenMethod = MemberLookup.getMethod(6628532437383428641L, key);
                    try {
                        listenMethod.invoke(banner, listenArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With a non-negative key and non-zero flags, the constructor returns here,
                    // right after wiring the first handler. With zero flags the loop continues to
                    // the next handler. With a negative key and non-zero flags the loop ends and
                    // button forwarding is still registered.
                    int currentFlags = flags;
                    if (key >= 0L) {
                        if (currentFlags != 0) {
                            return;
                        }
                        currentFlags = flags;
                    }
                    if (currentFlags == 0) {
                        continue;
                    }
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
                break;
            }
            // Each ActionButton event is passed to every element of allHandlers. The list is read
            // when the event arrives, not when the subscription is made, so its contents at that
            // later time decide who receives the button.
            Object[] forwardArgs = MemberLookup.args(subscribeKey,
                    MemberLookup.getField(6628235902318006792L, key).get(null),
                    (Consumer<ActionButton>) button -> allHandlers.forEach((Consumer<BannerModel>) handler -> {
                try {
                    long lambdaKey = 125651566062070L;
                    Object[] buttonArgs = MemberLookup.args(MemberLookup.getField(-1472553651287334300L,
                            lambdaKey).get(null), button, lambdaKey ^ 0x5d3bfb2fd011L);
                    Method buttonMethod = MemberLookup.getMethod(-1468591056741736200L, lambdaKey);
                    try {
                        buttonMethod.invoke(handler, buttonArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }));
            // Uses the same method id and key as the banner subscription above, so both consumers
            // go through the same registration method, each with its own static field value.
            Method forwardMethod = MemberLookup.getMethod(6616629577787693821L, key);
            try {
                forwardMethod.invoke(this, forwardArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks the handler list and throws IllegalStateException when it fails. The message includes
     * the resolved ActionContext so the failing context can be identified.
     */
    private void initParticipants(@NotNull List list, long key) {
        try {
            // The derived key is split into 16, 32 and 16-bit parts passed as (char, int, short).
            // Example: 0x0001_2345_6789_ABCD gives high 0x0001, mid 0x23456789 and low 0xABCD.
            long contextKey = key ^ 0x3ba0cea97687L;
            int contextKeyHigh = (int) (contextKey >>> 48);
            int contextKeyMid = (int) (contextKey << 16 >>> 32);
            int contextKeyLow = (int) (contextKey << 48 >>> 48);
            int flags = ActionState.flags();
            Object resolved;
            resolveContext:
            {
                checkList:
                {
                    resolved = list;
                    // With non-zero flags, the null check and the context lookup are skipped and
                    // the list itself becomes resolved. It is then cast to ActionContext.
                    if (flags != 0) {
                        break resolveContext;
                    }
                    if (resolved != null) {
                        break checkList;
                    }
                    // Index 4 marks a null list in this method. In reportArgumentError it shares
                    // its first message part with indices 3 and 9, the other list checks.
                    Object[] reportArgs = MemberLookup.args(4);
                    Method reportMethod = MemberLookup.getMethod(-553345404713436658L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The ActionContext is resolved through a method on this, called with the split
                // key parts and a static field value. It is used only in the exception messages
                // below.
                Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMid,
                        MemberLookup.getField(-522962636004528181L, key).get(null), (short) contextKeyLow);
                Method contextMethod = MemberLookup.getMethod(-537259831695481342L, key);
                try {
                    resolved = contextMethod.invoke(this, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ActionContext actionContext = (ActionContext) resolved;
            boolean condition;
            decided:
            {
                int currentFlags;
                checkLicense:
                {
                    checkKeySign:
                    {
                        checkHost:
                        {
                            // A no-argument boolean method is invoked on the list. When it returns
                            // true (with a non-negative key and zero flags), the method throws at
                            // once, before checking the element types.
                            Object[] checkArgs = MemberLookup.emptyArgs();
                            Method checkMethod = MemberLookup.getMethod(-335237091116930964L, key);
                            try {
                                condition = (Boolean) checkMethod.invoke(list, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            currentFlags = flags;
                            if (key < 0L) {
                                break checkLicense;
                            }
                            if (currentFlags != 0) {
                                break checkKeySign;
                            }
                            if (!condition) {
                                break checkHost;
                            }
                            String contextText = String.valueOf(actionContext);
                            // Both message parts come from the table, with the context text
                            // between them. String.valueOf prints a null context as "null" instead
                            // of failing.
                            throw new IllegalStateException(decodeString3(1774163520 + 21107, -1774163520 - 8942, (int) key)
                                    + contextText + decodeString3(1774163520 + 21106, 1774163520 + 15702, (int) key));
                        }
                        // ContainerUtil.exists stops at the first ComponentHost. An instance of a
                        // subclass counts, because the test is instanceof.
                        condition = ContainerUtil.exists(list, candidate -> isComponentHost((BannerModel) candidate));
                    }
                    // With a key of zero or less, the remaining checks are skipped and condition
                    // decides alone whether the final throw happens.
                    if (key <= 0L) {
                        break decided;
                    }
                    currentFlags = flags;
                }
                if (currentFlags != 0) {
                    break decided;
                }
                // With a positive key and zero flags, a list without any ComponentHost fails here,
                // before the LicenseDialog check runs.
                if (!condition) {
                    String contextText = String.valueOf(actionContext);
                    throw new IllegalStateException(decodeString3(1774163520 + 21105, 1774163520 + 3585, (int) key)
                            + contextText + decodeString3(1774163520 + 21104, -1774163520 - -3405, (int) key));
                }
                // The last requirement: at least one LicenseDialog, also tested by instanceof.
                condition = ContainerUtil.exists(list, candidate -> isLicenseDialog((BannerModel) candidate));
            }
            if (!condition) {
                String contextText = String.valueOf(actionContext);
                throw new IllegalStateException(decodeString3(1774163520 + 21111, 1774163520 + 18463, (int) key)
                        + contextText + decodeString3(1774163520 + 21110, 1774163520 + 17958, (int) key));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wires the view to the handlers. It registers a section resolver, binds usage lists, and
     * then, only when the source reports the same context object, hooks up per-participant result
     * consumers. Keys derived here are split or passed whole to match each callee's parameter
     * shape.
     */
    private void setUpConnections(@NotNull ActionContext actionContext, @NotNull ActionSource actionSource, long key) {
        try {
            long resolverKey = key ^ 0xea6f0f3c1d9L;
            long bindKey = key ^ 0x6f2050393305L;
            long cascadeKey = key ^ 0x4d0e068105f7L;
            int cascadeKeyHigh = (int) (cascadeKey >>> 48);
            int cascadeKeyMid = (int) (cascadeKey << 16 >>> 32);
            int cascadeKeyLow = (int) (cascadeKey << 48 >>> 48);
            long userKey = key ^ 0x10bcc812c018L;
            long userActionKey = key ^ 0x391b2c43f81dL;
            long participantsKey = key ^ 0x7b16588525d2L;
            // resultKey and forwardKey use the same constant, so they always hold the same value.
            long resultKey = key ^ 0x5cda4b499498L;
            long forwardKey = key ^ 0x5cda4b499498L;
            int flags = ActionState.flags();
            try {
                // Index 5 marks a null ActionContext here. It shares its first message part with
                // index 1, the constructor's ActionContext check.
                if (actionContext == null) {
                    Object[] reportArgs = MemberLookup.args(5);
                    Method reportMethod = MemberLookup.getMethod(609205531624147496L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            registerResolver:
            {
                try {
                    // With a negative key, both the actionSource null check and the resolver
                    // registration are skipped, and the method goes straight to binding.
                    if (key < 0L) {
                        break registerResolver;
                    }
                    if (actionSource == null) {
                        Object[] reportArgs = MemberLookup.args(6);
                        Method reportMethod = MemberLookup.getMethod(609205531624147496L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
                // Registers a resolver built from three static field values and a BiFunction from
                // (ConsentSection, DialogResult) to BannerModel. The third field value is also
                // used in the default bind below.
                Object[] resolverArgs = MemberLookup.args(MemberLookup.getField(610228673349905022L,
                        key).get(null), MemberLookup.getField(616296700723903280L, key).get(null),
                        MemberLookup.getField(609128251159056870L, key).get(null),
                        (BiFunction<ConsentSection, DialogResult, BannerModel>) (section, usage) -> {
                    try {
                        long lambdaKey = 37506763381760L;
                        long sectionKey = lambdaKey ^ 0x3ff7611e534fL;
                        int sectionKeyHigh = (int) (sectionKey >>> 48);
                        int sectionKeyMid = (int) (sectionKey << 16 >>> 32);
                        int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
                        int lambdaFlags = ActionState.flags();
                        Object handler;
                        resolved:
                        {
                            lookup:
                            {
                                // If the section yields a non-null value from this lookup, the
                                // resolver returns a ComponentHost read from a field on this,
                                // whatever the usage. Otherwise it looks the usage up in another
                                // field of this.
                                Object[] sectionArgs = MemberLookup.args((char) sectionKeyHigh, sectionKeyMid,
                                        (short) sectionKeyLow);
                                Method sectionMethod = MemberLookup.getMethod(-2418368865423816339L, lambdaKey);
                                try {
                                    handler = sectionMethod.invoke(section, sectionArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // With non-zero flags, the section lookup result itself is
                                // returned as the BannerModel, without the null test or the usage
                                // lookup.
                                if (lambdaFlags != 0) {
                                    break resolved;
                                }
                                if (handler == null) {
                                    break lookup;
                                }
                                return (ComponentHost) MemberLookup.getField(-2407352621826912418L, lambdaKey).get(this);
                            }
                            // A one-argument method is called on a field of this with the usage,
                            // and its result is the handler returned for that usage.
                            Object handlers = MemberLookup.getField(-2407489934774315706L, lambdaKey).get(this);
                            Object[] usageArgs = MemberLookup.args(usage);
                            Method usageMethod = MemberLookup.getMethod(-2494064200976989873L, lambdaKey);
                            try {
                                handler = usageMethod.invoke(handlers, usageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return (BannerModel) handler;
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }, resolverKey);
                Method resolverMethod = MemberLookup.getMethod(610130843932883841L, key);
                try {
                    resolverMethod.invoke(this, resolverArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The usage keys of a field on this are read so they can be bound against a static
            // collection of all usages.
            Object allUsages = MemberLookup.getField(609351219874150652L, key).get(null);
            Object handlers = MemberLookup.getField(609255784691205028L, key).get(this);
            Object[] keySetArgs = MemberLookup.emptyArgs();
            Method keySetMethod = MemberLookup.getMethod(814613813478184840L, key);
            Set usages;
            try {
                usages = (Set) keySetMethod.invoke(handlers, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The key set is copied into a new ArrayList, so the bind call receives a fixed
            // snapshot that later map changes do not alter.
            Object[] bindArgs = MemberLookup.args(allUsages, new ArrayList(usages), bindKey);
            Method bindMethod = MemberLookup.getMethod(635807673680165332L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A second bind through the same method id pairs two static field values. The first of
            // them also went to the resolver.
            Object[] defaultBindArgs = MemberLookup.args(MemberLookup.getField(609128251159056870L, key)
                    .get(null), MemberLookup.getField(820793943652745815L, key).get(null), bindKey);
            Method defaultBindMethod = MemberLookup.getMethod(635807673680165332L, key);
            try {
                defaultBindMethod.invoke(this, defaultBindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The ActionContext returned by actionSource is compared by reference. Participants
            // are wired only when it is the very same object passed in; an equal but distinct
            // context skips the rest.
            Object[] cascadeArgs = MemberLookup.args((char) cascadeKeyHigh, cascadeKeyMid, (short) cascadeKeyLow);
            Method cascadeMethod = MemberLookup.getMethod(647548750690412009L, key);
            ActionContext cascadeContext;
            try {
                cascadeContext = (ActionContext) cascadeMethod.invoke(actionSource, cascadeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (actionContext == cascadeContext) {
                Object[] userArgs = MemberLookup.args(userKey);
                Method userMethod = MemberLookup.getMethod(631088733703390738L, key);
                String userId;
                try {
                    // A string is obtained from actionSource with userKey. With a non-negative
                    // key, a null result skips only the user-action call, and participants are
                    // still loaded.
                    userId = (String) userMethod.invoke(actionSource, userArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object participants;
                loadParticipants:
                {
                    try {
                        participants = userId;
                        if (key < 0L) {
                            break loadParticipants;
                        }
                        if (participants != null) {
                            // Passes a static field value, a derived key, the string and an empty
                            // BannerAction array, so the callee receives no extra actions.
                            Object[] userActionArgs = MemberLookup.args(MemberLookup.getField(607543726441514022L,
                                    key).get(null), userActionKey, userId, new BannerAction[0]);
                            Method userActionMethod = MemberLookup.getMethod(618607335770045421L, key);
                            try {
                                userActionMethod.invoke(this, userActionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    // The participant collection comes from a method on this and replaces the
                    // string previously held in participants.
                    Object[] participantsArgs = MemberLookup.args(participantsKey);
                    Method participantsMethod = MemberLookup.getMethod(609479297367753775L, key);
                    try {
                        participants = participantsMethod.invoke(this, participantsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The participants are iterated reflectively. The loop returns when hasNext is
                // false, and with non-zero flags it stops after the first participant.
                Object[] iteratorArgs = MemberLookup.emptyArgs();
                Method iteratorMethod = MemberLookup.getMethod(843573025692871217L, key);
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(participants, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                do {
                    Object[] hasNextArgs = MemberLookup.emptyArgs();
                    Method hasNextMethod = MemberLookup.getMethod(844308256156661145L, key);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = MemberLookup.emptyArgs();
                    Method nextMethod = MemberLookup.getMethod(843403804418196258L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    BannerModel banner = (BannerModel) next;
                    // Registers, on this, a Consumer of ActionResult that passes each result to a
                    // method on the current banner. Because the lambda captures banner, every
                    // participant gets its own consumer.
                    Object[] resultArgs = MemberLookup.args(resultKey,
                            MemberLookup.getField(607543726441514022L, key).get(null),
                            (Consumer<ActionResult>) result -> {
                        try {
                            long lambdaKey = 94330014311323L;
                            Object[] renderArgs = MemberLookup.args(MemberLookup.getField(-6838865180507640481L,
                                    lambdaKey).get(null), result, lambdaKey ^ 0x7ab699249a7cL);
                            Method renderMethod = MemberLookup.getMethod(-6776892988080739691L, lambdaKey);
                            try {
                                renderMethod.invoke(banner, renderArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
                    Method resultMethod = MemberLookup.getMethod(624459649516669317L, key);
                    try {
                        resultMethod.invoke(this, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The reverse direction: a Consumer registered on the banner that sends each
                    // ActionResult back to a method on this. The same static field value is used
                    // as in the registration above.
                    Object[] forwardArgs = MemberLookup.args(forwardKey,
                            MemberLookup.getField(607543726441514022L, key).get(null),
                            (Consumer<ActionResult>) result -> {
                        try {
                            long lambdaKey = 125440033898061L;
                            Object[] handleArgs = MemberLookup.args(MemberLookup.getField(4377885344249049225L,
                                    lambdaKey).get(null), result, lambdaKey ^ 0x5d6a3b7307aaL);
                            Method handleMethod = MemberLookup.getMethod(4358892900099444091L, lambdaKey);
                            try {
                                handleMethod.invoke(this, handleArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
                    Method forwardMethod = MemberLookup.getMethod(613962983621912921L, key);
                    try {
                        forwardMethod.invoke(banner, forwardArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (flags == 0);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a new list holding one element read from a field on this, followed by the values of
     * a map-like field. It is presized one larger than the count returned by that field's
     * no-argument call.
     */
    @NotNull
    private List collectDescendants(long key) {
        try {
            Object handlers = MemberLookup.getField(3289591447817954934L, key).get(this);
            Object[] sizeArgs = MemberLookup.emptyArgs();
            Method sizeMethod = MemberLookup.getMethod(3380454278055006365L, key);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(handlers, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The extra slot of capacity is for the single element added before the bulk add, so a
            // size of 3 gives capacity 4.
            ArrayList descendants = new ArrayList<>(size + 1);
            try {
                Object[] addArgs = MemberLookup.args(MemberLookup.getField(3289673770084482158L,
                        key).get(this));
                Method addMethod = MemberLookup.getMethod(3247623262786045428L, key);
                try {
                    addMethod.invoke(descendants, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The field is read again here instead of reusing handlers. Both reads use the
                // same id and key, so they name the same field.
                Object currentHandlers = MemberLookup.getField(3289591447817954934L, key).get(this);
                Object[] valuesArgs = MemberLookup.emptyArgs();
                Method valuesMethod = MemberLookup.getMethod(3337229886619628550L, key);
                Object values;
                try {
                    values = valuesMethod.invoke(currentHandlers, valuesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] addAllArgs = MemberLookup.args(values);
                Method addAllMethod = MemberLookup.getMethod(3289832589921083771L, key);
                try {
                    addAllMethod.invoke(descendants, addAllArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && descendants == null) {
                    Object[] reportArgs = MemberLookup.args(7);
                    Method reportMethod = MemberLookup.getMethod(3289367302799896570L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return descendants;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The key arrives split into 16, 32 and 16-bit parts. It is rebuilt into one long before any
     * lookup.
     */
    @Override
    public void onStateChanged(char keyHigh, int keyMid, short keyLow) {
        try {
            // Rebuilds the key from its parts. keyMid is sign-extended to long, so it is shifted
            // up 32 and back down 16 to land in bits 16–47. keyLow is masked to its low 16 bits
            // the same way. For example, high 1, mid 0x23456789 and low (short) 0xABCD give
            // 0x000123456789ABCD.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long contextKey = key ^ 0x2d84d71a2cb2L;
            int contextKeyHigh = (int) (contextKey >>> 48);
            int contextKeyMid = (int) (contextKey << 16 >>> 32);
            int contextKeyLow = (int) (contextKey << 48 >>> 48);
            long updateKey = key ^ 0x337903d69916L;
            // Reads the secondary flags rather than flags(). The update below runs only when they
            // are non-zero.
            int flags = ActionState.secondaryFlags();
            Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMid,
                    MemberLookup.getField(-6734281787954514434L, key).get(null), (short) contextKeyLow);
            Method contextMethod = MemberLookup.getMethod(-6719842181885510601L, key);
            Object resolved;
            try {
                resolved = contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionContext actionContext = (ActionContext) resolved;
            int currentFlags = flags;
            // With zero secondary flags, the context lookup still runs but nothing is updated.
            if (currentFlags == 0) {
                return;
            }
            if (actionContext == null) {
                return;
            }
            // Computes a value from the ActionContext through a method on this, then passes a
            // static target, that value and a derived key to an update method on this.
            Object target = MemberLookup.getField(-6728700220029595357L, key).get(null);
            Object[] valueArgs = MemberLookup.args(actionContext);
            Method valueMethod = MemberLookup.getMethod(-6743790838371137122L, key);
            Object value;
            try {
                value = valueMethod.invoke(this, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] updateArgs = MemberLookup.args(target, value, updateKey);
            Method updateMethod = MemberLookup.getMethod(-6718935320298794041L, key);
            try {
                updateMethod.invoke(this, updateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows the license dialog for a banner at most once. It returns early unless the guard field
     * is false, the banner is a LicenseDialog, its name matches a static value, the host check
     * passes and its section is not closed.
     */
    private void attachHandler(long key, BannerModel banner) {
        try {
            long nameKey = key ^ 0x6a27d565893aL;
            int nameKeyHigh = (int) (nameKey >>> 48);
            int nameKeyMid = (int) (nameKey << 16 >>> 32);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long hostKey = key ^ 0x42e83eb27a2L;
            long closedKey = key ^ 0x4e7e2c3f495aL;
            int closedKeyHigh = (int) (closedKey >>> 48);
            int closedKeyMid = (int) (closedKey << 16 >>> 32);
            int closedKeyLow = (int) (closedKey << 48 >>> 48);
            long entriesKey = key ^ 0x464daa238a36L;
            int entriesKeyHigh = (int) (entriesKey >>> 48);
            int entriesKeyMid = (int) (entriesKey << 16 >>> 32);
            int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
            long showKey = key ^ 0x39321d785c71L;
            int showKeyHigh = (int) (showKey >>> 48);
            int showKeyMid = (int) (showKey << 16 >>> 32);
            int showKeyLow = (int) (showKey << 48 >>> 48);
            // Checked at several points. When it is non-zero the steps below are skipped, so the
            // values carried forward come from earlier steps.
            int flags = ActionState.flags();
            BannerModel candidate;
            selectDialog:
            {
                boolean matches;
                checkType:
                {
                    // The same field id and key are set to true after the dialog is shown, so with
                    // zero flags any later call returns here and the dialog is not shown twice.
                    matches = MemberLookup.getField(571217053808096046L, key).getBoolean(this);
                    if (flags != 0) {
                        break checkType;
                    }
                    if (matches) {
                        return;
                    }
                    candidate = banner;
                    if (flags != 0) {
                        break selectDialog;
                    }
                    // Only LicenseDialog banners, subclasses included, continue. Other banners end
                    // the method with no effect.
                    matches = candidate instanceof LicenseDialog;
                }
                if (!matches) {
                    return;
                }
                candidate = banner;
            }
            LicenseDialog dialog = (LicenseDialog) candidate;
            Object connection;
            resolveConnection:
            {
                Object[] nameArgs = MemberLookup.args((char) nameKeyHigh, nameKeyMid,
                        MemberLookup.getField(507798268239937580L, key).get(null), (short) nameKeyLow);
                Method nameMethod = MemberLookup.getMethod(512761065715978115L, key);
                Object name;
                try {
                    name = nameMethod.invoke(banner, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The banner's name is compared by reference with a static value, so only that
                // exact instance continues.
                if (name != (NameNode) MemberLookup.getField(507578192192754141L, key).get(null)) {
                    return;
                }
                connection = dialog;
                if (flags != 0) {
                    break resolveConnection;
                }
                // The static call with (long, dialog) matches isHost. A false result ends the
                // method before the section is fetched.
                Object[] hostArgs = MemberLookup.args(hostKey, connection);
                Method hostMethod = MemberLookup.getMethod(571641080658480840L, key);
                boolean host;
                try {
                    host = (Boolean) hostMethod.invoke(null, hostArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!host) {
                    return;
                }
                // The same method id as the name lookup, called with a different static field
                // value, now gives the ConsentSection for the banner.
                Object[] connectionArgs = MemberLookup.args((char) nameKeyHigh, nameKeyMid,
                        MemberLookup.getField(508042446894533744L, key).get(null), (short) nameKeyLow);
                Method connectionMethod = MemberLookup.getMethod(512761065715978115L, key);
                try {
                    connection = connectionMethod.invoke(banner, connectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ConsentSection section = (ConsentSection) connection;
            show:
            {
                Object state;
                evaluate:
                {
                    int currentFlags;
                    afterFirst:
                    {
                        first:
                        {
                            state = section;
                            currentFlags = flags;
                            if (key < 0L) {
                                break afterFirst;
                            }
                            if (currentFlags != 0) {
                                break first;
                            }
                            // A closed section ends the method without showing the dialog.
                            Object[] closedArgs = MemberLookup.args((char) closedKeyHigh, closedKeyMid,
                                    (short) closedKeyLow);
                            Method closedMethod = MemberLookup.getMethod(506813294570535508L, key);
                            boolean closed;
                            try {
                                closed = (Boolean) closedMethod.invoke(state, closedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (closed) {
                                return;
                            }
                            // The section's entries replace state. With zero flags they are
                            // fetched once here and once more below, and the second result is the
                            // one used.
                            Object[] entriesArgs = MemberLookup.args((char) entriesKeyHigh, entriesKeyMid,
                                    (short) entriesKeyLow);
                            Method entriesMethod = MemberLookup.getMethod(507011125551910932L, key);
                            try {
                                state = entriesMethod.invoke(section, entriesArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (key < 0L) {
                            break evaluate;
                        }
                        currentFlags = flags;
                    }
                    loadEntries:
                    {
                        if (currentFlags != 0) {
                            break loadEntries;
                        }
                        // A null entries value jumps straight to showing the dialog and setting
                        // the guard, without the check on the list.
                        if (state == null) {
                            break show;
                        }
                        Object[] entriesArgs = MemberLookup.args((char) entriesKeyHigh, entriesKeyMid,
                                (short) entriesKeyLow);
                        Method entriesMethod = MemberLookup.getMethod(507011125551910932L, key);
                        try {
                            state = entriesMethod.invoke(section, entriesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    List entries = (List) state;
                    // A no-argument boolean method is called on the entries list. True leads to
                    // showing the dialog; false returns without showing it or setting the guard.
                    Object[] checkArgs = MemberLookup.emptyArgs();
                    Method checkMethod = MemberLookup.getMethod(352879612637501393L, key);
                    try {
                        state = checkMethod.invoke(entries, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean ready = (Boolean) state;
                if (ready) {
                    break show;
                }
                return;
            }
            Object[] showArgs = MemberLookup.args((char) showKeyHigh, showKeyMid, (short) showKeyLow);
            Method showMethod = MemberLookup.getMethod(575774803831943965L, key);
            try {
                showMethod.invoke(dialog, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Set only after the show call returns. If showing throws, the guard stays false and a
            // later call can try again.
            MemberLookup.getField(571217053808096046L, key).setBoolean(this, true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decides whether a connection's section is open and holds a specific result. It returns false
     * for a null or closed section, and true only when the section's result is the same object as
     * a static ConsentResult value.
     */
    private static boolean isHost(@NotNull long key, @NotNull ConnectionState connection) {
        try {
            // Three keys are derived and each split into (char, int, short) parts for the section,
            // closed and result lookups.
            long sectionKey = key ^ 0x6e09568eae98L;
            int sectionKeyHigh = (int) (sectionKey >>> 48);
            int sectionKeyMid = (int) (sectionKey << 16 >>> 32);
            int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
            long closedKey = key ^ 0x4a50afd46ef8L;
            int closedKeyHigh = (int) (closedKey >>> 48);
            int closedKeyMid = (int) (closedKey << 16 >>> 32);
            int closedKeyLow = (int) (closedKey << 48 >>> 48);
            long resultKey = key ^ 0x426329c8ad94L;
            int resultKeyHigh = (int) (resultKey >>> 48);
            int resultKeyMid = (int) (resultKey << 16 >>> 32);
            int resultKeyLow = (int) (resultKey << 48 >>> 48);
            int flags = ActionState.flags();
            Object resolved;
            resolveSection:
            {
                checkConnection:
                {
                    resolved = connection;
                    if (flags != 0) {
                        break resolveSection;
                    }
                    if (resolved != null) {
                        break checkConnection;
                    }
                    // Index 8 marks a null connection. It has its own first and third message
                    // parts in reportArgumentError.
                    Object[] reportArgs = MemberLookup.args(8);
                    Method reportMethod = MemberLookup.getMethod(2327598912007971345L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Resolves the ConsentSection through a method on the connection, with the split
                // key parts and a static field value.
                Object[] sectionArgs = MemberLookup.args((char) sectionKeyHigh, sectionKeyMid,
                        MemberLookup.getField(2352388821465632072L, key).get(null), (short) sectionKeyLow);
                Method sectionMethod = MemberLookup.getMethod(2359804112805947425L, key);
                try {
                    resolved = sectionMethod.invoke(connection, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ConsentSection section = (ConsentSection) resolved;
            Object state;
            evaluate:
            {
                int currentFlags;
                check:
                {
                    state = section;
                    currentFlags = flags;
                    if (key < 0L) {
                        break check;
                    }
                    if (currentFlags == 0) {
                        // With a non-negative key and zero flags, a null section gives false
                        // before any call on it.
                        if (state == null) {
                            return false;
                        }
                        state = section;
                    }
                    if (key < 0L) {
                        break evaluate;
                    }
                    currentFlags = flags;
                }
                if (currentFlags != 0) {
                    break evaluate;
                }
                Object[] closedArgs = MemberLookup.args((char) closedKeyHigh, closedKeyMid, (short) closedKeyLow);
                Method closedMethod = MemberLookup.getMethod(2353856685203348982L, key);
                boolean closed;
                try {
                    closed = (Boolean) closedMethod.invoke(state, closedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A closed section gives false whatever its result.
                if (closed) {
                    return false;
                }
                Object[] resultArgs = MemberLookup.args((char) resultKeyHigh, resultKeyMid, (short) resultKeyLow);
                Method resultMethod = MemberLookup.getMethod(2354054121001744310L, key);
                try {
                    state = resultMethod.invoke(section, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The comparison is by reference (==), so the result must be the same instance as the
            // static value, not just an equal object.
            if (state == (ConsentResult) MemberLookup.getField(2350435892172427710L, key).get(null)) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Groups up to three handler types from the list into a LinkedHashMap. Insertion order stays
     * settings, license, session, so later iteration over its keys sees that order.
     */
    private Map groupByType(@NotNull List list, long key) {
        try {
            long findKey = key ^ 0x2f826b846a0fL;
            try {
                // Index 9 marks a null list in this method.
                if (list == null) {
                    Object[] reportArgs = MemberLookup.args(9);
                    Method reportMethod = MemberLookup.getMethod(-1408086148348514775L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            LinkedHashMap grouped = new LinkedHashMap<>();
            // Each type is looked up with the same method id and key. The arguments (long, List,
            // Class) match findFirstOfType. The lookups run in a fixed order: SettingsModel,
            // LicenseDialog, CollabSession.
            Object[] settingsArgs = MemberLookup.args(findKey, list, SettingsModel.class);
            Method settingsMethod = MemberLookup.getMethod(-1407463594917257504L, key);
            Object settings;
            try {
                settings = settingsMethod.invoke(this, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Consumer puts the found handler into grouped under a static field value as its
            // key. If two types used the same key, the later put would replace the earlier one.
            Object[] settingsPutArgs = MemberLookup.args((Consumer<BannerModel>) handler -> {
                try {
                    long lambdaKey = 66941730817755L;
                    Object[] putArgs = MemberLookup.args(MemberLookup.getField(526263092787976770L,
                            lambdaKey).get(null), handler);
                    Method putMethod = MemberLookup.getMethod(544342693716956963L, lambdaKey);
                    try {
                        putMethod.invoke(grouped, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            // Invoked on the lookup result with only the Consumer, so the put happens only when
            // that result holds a handler. A type absent from the list adds no entry.
            Method settingsIfPresentMethod = MemberLookup.getMethod(-1390327496022074429L, key);
            try {
                settingsIfPresentMethod.invoke(settings, settingsPutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] licenseArgs = MemberLookup.args(findKey, list, LicenseDialog.class);
            Method licenseMethod = MemberLookup.getMethod(-1407463594917257504L, key);
            Object license;
            try {
                license = licenseMethod.invoke(this, licenseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] licensePutArgs = MemberLookup.args((Consumer<BannerModel>) handler -> {
                try {
                    long lambdaKey = 41429644046027L;
                    Object[] putArgs = MemberLookup.args(MemberLookup.getField(8020187784144922238L,
                            lambdaKey).get(null), handler);
                    Method putMethod = MemberLookup.getMethod(8042863269007163187L, lambdaKey);
                    try {
                        putMethod.invoke(grouped, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method licenseIfPresentMethod = MemberLookup.getMethod(-1390327496022074429L, key);
            try {
                licenseIfPresentMethod.invoke(license, licensePutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sessionArgs = MemberLookup.args(findKey, list, CollabSession.class);
            Method sessionMethod = MemberLookup.getMethod(-1407463594917257504L, key);
            Object session;
            try {
                session = sessionMethod.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sessionPutArgs = MemberLookup.args((Consumer<BannerModel>) handler -> {
                try {
                    long lambdaKey = 18871988227621L;
                    Object[] putArgs = MemberLookup.args(MemberLookup.getField(-8076201998277441207L,
                            lambdaKey).get(null), handler);
                    Method putMethod = MemberLookup.getMethod(-8109917500731973667L, lambdaKey);
                    try {
                        putMethod.invoke(grouped, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method sessionIfPresentMethod = MemberLookup.getMethod(-1390327496022074429L, key);
            try {
                sessionIfPresentMethod.invoke(session, sessionPutArgs);
                // The map is returned right after the last put has been attempted. A list with
                // none of the three types gives an empty map, not null.
                return grouped;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * ContainerUtil.find scans in list order and returns the first match or null. That value goes
     * to a static method (null receiver), and its result is cast to Optional.
     */
    private Optional findFirstOfType(long key, List list, Class type) {
        try {
            Object[] ofNullableArgs = MemberLookup.args((BannerModel) ContainerUtil.find(list,
                    candidate -> isOfType(type, (BannerModel) candidate)));
            Method ofNullableMethod = MemberLookup.getMethod(-8738343289315169918L, key);
            try {
                return (Optional) ofNullableMethod.invoke(null, ofNullableArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static boolean isOfType(Class type, BannerModel banner) {
        // isAssignableFrom lets subclasses match. With BannerModel.class as the type, every
        // non-null banner matches, and a null banner throws from getClass.
        return type.isAssignableFrom(banner.getClass());
    }

    private static boolean isLicenseDialog(BannerModel banner) {
        // instanceof is false for null, so null elements never count as a LicenseDialog.
        return banner instanceof LicenseDialog;
    }

    private static boolean isComponentHost(BannerModel banner) {
        // Also false for null, so the ComponentHost check in initParticipants ignores null
        // elements.
        return banner instanceof ComponentHost;
    }

    // Throws the error for a null argument (or, for index 7, a null return value).
    private static void reportArgumentError(int index) {
        // Fixed key constant. The messages do not depend on any caller's key.
        long key = 31523803420947L;
        int flags = ActionState.flags();
        String format;
        // Index 7 selects its own format string. Every other index shares one format.
        switch (index) {
            case 7:
                format = decodeString3(-1256568090 - -(char) -32634, -1256568090 - -(char) -30218, (int) key);
                break;
            default:
                format = decodeString3(-1256568090 - -(char) -32643, -1256568090 - -(char) -21007, (int) key);
                break;
        }
        int size = index;
        // With zero flags, index 7 gets two format arguments and every other index gets three,
        // matching the parts each case fills below.
        if (flags == 0) {
            switch (size) {
                case 7:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] formatArgs = new Object[size];
        if (flags == 0) {
            // Indices that check the same kind of parameter share the first part: 1 and 5 both
            // cover a null ActionContext, 2 and 6 a null ActionSource, 3, 4 and 9 a null list.
            switch (index) {
                case 1:
                case 5:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32632, -1256568090 - -(char) -24564, (int) key);
                    break;
                case 2:
                case 6:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32631, 1256568090 - 21457, (int) key);
                    break;
                case 3:
                case 4:
                case 9:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32638, 1256568090 - (char) -25282, (int) key);
                    break;
                case 7:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32637, -1256568090 - -23144, (int) key);
                    break;
                case 8:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32636, -1256568090 - -20119, (int) key);
                    break;
                default:
                    formatArgs[0] = decodeString3(-1256568090 - -(char) -32633, -1256568090 - -(char) -29213, (int) key);
                    break;
            }
        }
        // Every index except 7 gets the default second part. With non-zero flags the default falls
        // through into case 7, and the second part is overwritten.
        switch (index) {
            default:
                formatArgs[1] = decodeString3(-1256568090 - -(char) -32635, 1256568090 - (char) -32021, (int) key);
                if (flags == 0) {
                    break;
                }
            case 7:
                formatArgs[1] = decodeString3(-1256568090 - -(char) -32626, -1256568090 - -(char) -31279, (int) key);
        }
        // With zero flags each case writes only its own third part and breaks. Case 7 writes
        // nothing because its array has just two slots. Indices 0 to 3 use the default part.
        switch (index) {
            default:
                formatArgs[2] = decodeString3(-1256568090 - -(char) -32625, -1256568090 - -13839, (int) key);
                if (flags == 0) {
                    break;
                }
            case 4:
                formatArgs[2] = decodeString3(-1256568090 - -(char) -32624, 1256568090 - 13707, (int) key);
                if (flags == 0) {
                    break;
                }
            case 5:
            case 6:
                formatArgs[2] = decodeString3(-1256568090 - -(char) -32623, 1256568090 - 18355, (int) key);
                if (flags == 0) {
                    break;
                }
            case 7:
                if (flags == 0) {
                    break;
                }
            case 8:
                formatArgs[2] = decodeString3(-1256568090 - -(char) -32630, -1256568090 - -22255, (int) key);
                if (flags == 0) {
                    break;
                }
            case 9:
                formatArgs[2] = decodeString3(-1256568090 - -(char) -32629, 1256568090 - 16346, (int) key);
        }
        // String.format fills the format's placeholders from formatArgs in order.
        String message = String.format(format, formatArgs);
        RuntimeException error;
        // A null return, index 7, is reported as IllegalStateException. A null argument is
        // reported as IllegalArgumentException.
        switch (index) {
            case 7:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    // Returns the given exception unchanged.
    private static IllegalStateException unwrap(IllegalStateException e) {
        // Callers rethrow the caught IllegalStateException through this, so it passes on as the
        // same object and type.
        return e;
    }

    // Decodes and caches the string table entry selected by the given codes.
    private static String decodeString3(int indexCode, int seedCode, int key) {
        // The index is masked to 16 bits, but only values below 22 address the table. Any other
        // value throws ArrayIndexOutOfBoundsException.
        int index = (indexCode ^ key ^ 0x1277) & 0xffff;
        if (decodedStrings2[index] == null) {
            char[] chars = encodedStrings2[index].toCharArray();
            int shift;
            // The first char's low byte picks the shift from this table. That first char is itself
            // transformed in the loop below like every other char.
            switch (chars[0] & 0xff) {
                case 0: shift = 4; break;
                case 1: shift = 35; break;
                case 2: shift = 244; break;
                case 3: shift = 79; break;
                case 4: shift = 221; break;
                case 5: shift = 48; break;
                case 6: shift = 131; break;
                case 7: shift = 26; break;
                case 8: shift = 44; break;
                case 9: shift = 67; break;
                case 10: shift = 228; break;
                case 11: shift = 106; break;
                case 12: shift = 250; break;
                case 13: shift = 24; break;
                case 14: shift = 95; break;
                case 15: shift = 135; break;
                case 16: shift = 109; break;
                case 17: shift = 73; break;
                case 18: shift = 40; break;
                case 19: shift = 170; break;
                case 20: shift = 81; break;
                case 21: shift = 112; break;
                case 22: shift = 39; break;
                case 23: shift = 169; break;
                case 24: shift = 189; break;
                case 25: shift = 252; break;
                case 26: shift = 60; break;
                case 27: shift = 132; break;
                case 28: shift = 99; break;
                case 29: shift = 119; break;
                case 30: shift = 108; break;
                case 31: shift = 65; break;
                case 32: shift = 239; break;
                case 33: shift = 255; break;
                case 34: shift = 206; break;
                case 35: shift = 225; break;
                case 36: shift = 107; break;
                case 37: shift = 157; break;
                case 38: shift = 137; break;
                case 39: shift = 133; break;
                case 40: shift = 254; break;
                case 41: shift = 117; break;
                case 42: shift = 104; break;
                case 43: shift = 50; break;
                case 44: shift = 151; break;
                case 45: shift = 101; break;
                case 46: shift = 212; break;
                case 47: shift = 160; break;
                case 48: shift = 9; break;
                case 49: shift = 23; break;
                case 50: shift = 129; break;
                case 51: shift = 207; break;
                case 52: shift = 88; break;
                case 53: shift = 54; break;
                case 54: shift = 55; break;
                case 55: shift = 33; break;
                case 56: shift = 209; break;
                case 57: shift = 237; break;
                case 58: shift = 210; break;
                case 59: shift = 236; break;
                case 60: shift = 184; break;
                case 61: shift = 15; break;
                case 62: shift = 74; break;
                case 63: shift = 138; break;
                case 64: shift = 142; break;
                case 65: shift = 71; break;
                case 66: shift = 124; break;
                case 67: shift = 86; break;
                case 68: shift = 195; break;
                case 69: shift = 96; break;
                case 70: shift = 46; break;
                case 71: shift = 140; break;
                case 72: shift = 185; break;
                case 73: shift = 200; break;
                case 74: shift = 18; break;
                case 75: shift = 37; break;
                case 76: shift = 197; break;
                case 77: shift = 58; break;
                case 78: shift = 21; break;
                case 79: shift = 22; break;
                case 80: shift = 32; break;
                case 81: shift = 116; break;
                case 82: shift = 84; break;
                case 83: shift = 114; break;
                case 84: shift = 59; break;
                case 85: shift = 7; break;
                case 86: shift = 31; break;
                case 87: shift = 199; break;
                case 88: shift = 176; break;
                case 89: shift = 215; break;
                case 90: shift = 149; break;
                case 91: shift = 64; break;
                case 92: shift = 34; break;
                case 93: shift = 173; break;
                case 94: shift = 204; break;
                case 95: shift = 253; break;
                case 96: shift = 76; break;
                case 97: shift = 144; break;
                case 98: shift = 183; break;
                case 99: shift = 203; break;
                case 100: shift = 191; break;
                case 101: shift = 78; break;
                case 102: shift = 122; break;
                case 103: shift = 130; break;
                case 104: shift = 83; break;
                case 105: shift = 63; break;
                case 106: shift = 213; break;
                case 107: shift = 162; break;
                case 108: shift = 218; break;
                case 109: shift = 111; break;
                case 110: shift = 251; break;
                case 111: shift = 192; break;
                case 112: shift = 38; break;
                case 113: shift = 152; break;
                case 114: shift = 103; break;
                case 115: shift = 147; break;
                case 116: shift = 69; break;
                case 117: shift = 196; break;
                case 118: shift = 87; break;
                case 119: shift = 8; break;
                case 120: shift = 6; break;
                case 121: shift = 43; break;
                case 122: shift = 68; break;
                case 123: shift = 0; break;
                case 124: shift = 47; break;
                case 125: shift = 233; break;
                case 126: shift = 70; break;
                case 127: shift = 234; break;
                case 128: shift = 245; break;
                case 129: shift = 85; break;
                case 130: shift = 248; break;
                case 131: shift = 171; break;
                case 132: shift = 100; break;
                case 133: shift = 166; break;
                case 134: shift = 17; break;
                case 135: shift = 25; break;
                case 136: shift = 223; break;
                case 137: shift = 28; break;
                case 138: shift = 219; break;
                case 139: shift = 224; break;
                case 140: shift = 82; break;
                case 141: shift = 174; break;
                case 142: shift = 92; break;
                case 143: shift = 10; break;
                case 144: shift = 141; break;
                case 145: shift = 134; break;
                case 146: shift = 13; break;
                case 147: shift = 56; break;
                case 148: shift = 175; break;
                case 149: shift = 98; break;
                case 150: shift = 165; break;
                case 151: shift = 229; break;
                case 152: shift = 139; break;
                case 153: shift = 123; break;
                case 154: shift = 97; break;
                case 155: shift = 11; break;
                case 156: shift = 187; break;
                case 157: shift = 220; break;
                case 158: shift = 91; break;
                case 159: shift = 226; break;
                case 160: shift = 205; break;
                case 161: shift = 61; break;
                case 162: shift = 211; break;
                case 163: shift = 222; break;
                case 164: shift = 193; break;
                case 165: shift = 159; break;
                case 166: shift = 41; break;
                case 167: shift = 90; break;
                case 168: shift = 146; break;
                case 169: shift = 93; break;
                case 170: shift = 105; break;
                case 171: shift = 42; break;
                case 172: shift = 241; break;
                case 173: shift = 120; break;
                case 174: shift = 51; break;
                case 175: shift = 125; break;
                case 176: shift = 19; break;
                case 177: shift = 94; break;
                case 178: shift = 148; break;
                case 179: shift = 186; break;
                case 180: shift = 163; break;
                case 181: shift = 150; break;
                case 182: shift = 89; break;
                case 183: shift = 156; break;
                case 184: shift = 2; break;
                case 185: shift = 216; break;
                case 186: shift = 136; break;
                case 187: shift = 238; break;
                case 188: shift = 177; break;
                case 189: shift = 161; break;
                case 190: shift = 164; break;
                case 191: shift = 178; break;
                case 192: shift = 113; break;
                case 193: shift = 231; break;
                case 194: shift = 249; break;
                case 195: shift = 57; break;
                case 196: shift = 201; break;
                case 197: shift = 5; break;
                case 198: shift = 53; break;
                case 199: shift = 214; break;
                case 200: shift = 194; break;
                case 201: shift = 188; break;
                case 202: shift = 110; break;
                case 203: shift = 20; break;
                case 204: shift = 12; break;
                case 205: shift = 246; break;
                case 206: shift = 14; break;
                case 207: shift = 167; break;
                case 208: shift = 62; break;
                case 209: shift = 45; break;
                case 210: shift = 49; break;
                case 211: shift = 232; break;
                case 212: shift = 52; break;
                case 213: shift = 179; break;
                case 214: shift = 126; break;
                case 215: shift = 182; break;
                case 216: shift = 80; break;
                case 217: shift = 1; break;
                case 218: shift = 247; break;
                case 219: shift = 227; break;
                case 220: shift = 127; break;
                case 221: shift = 29; break;
                case 222: shift = 180; break;
                case 223: shift = 143; break;
                case 224: shift = 154; break;
                case 225: shift = 72; break;
                case 226: shift = 235; break;
                case 227: shift = 202; break;
                case 228: shift = 230; break;
                case 229: shift = 115; break;
                case 230: shift = 75; break;
                case 231: shift = 145; break;
                case 232: shift = 168; break;
                case 233: shift = 153; break;
                case 234: shift = 77; break;
                case 235: shift = 190; break;
                case 236: shift = 27; break;
                case 237: shift = 66; break;
                case 238: shift = 121; break;
                case 239: shift = 3; break;
                case 240: shift = 240; break;
                case 241: shift = 158; break;
                case 242: shift = 128; break;
                case 243: shift = 172; break;
                case 244: shift = 217; break;
                case 245: shift = 16; break;
                case 246: shift = 118; break;
                case 247: shift = 181; break;
                case 248: shift = 242; break;
                case 249: shift = 208; break;
                case 250: shift = 243; break;
                case 251: shift = 102; break;
                case 252: shift = 155; break;
                case 253: shift = 198; break;
                case 254: shift = 36; break;
                default: shift = 30; break;
            }
            int mixed;
            // Subtracting the shift can go negative, so 256 is added to bring the key back into
            // 0–255. Example: low byte 10 with shift 30 gives -20, then 236.
            int evenKey = ((mixed = seedCode ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key starts from bits 8–15 of mixed and is wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char original = chars[pos];
                // Even and odd positions use separate running keys. Each key is rotated right 3
                // bits within a byte and then XORed with the char just produced. Example: 236
                // (11101100) rotates to 157 (10011101) before that XOR.
                if (parity == 0) {
                    chars[pos] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Cached after the first decode, so each entry is computed at most once and later
            // calls return the same interned instance.
            decodedStrings2[index] = new String(chars).intern();
        }
        return decodedStrings2[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, and T is inferred as RuntimeException at each call site, so
        // checked throwables escape without a throws clause. The RuntimeException return type lets
        // callers write throw rethrow(t), which tells the compiler the path ends.
        throw (T) thrown;
    }
}
