/*
 * Builds an abstract K2 subclass whose constructor sets up its behaviour through a fixed series of
 * reflective calls on itself. Each member is found through MemberLookup from a numeric id plus a
 * key, and every InvocationTargetException is unwrapped so that the callee's own exception
 * propagates through rethrow. The constructor stores the session and source, then hands
 * static-field values, key-derived longs and lambdas to a few looked-up methods: a merge
 * BiFunction, two Consumer listeners and three Function mappings, one of which is the instance
 * method K(B). The static K and K_6 query a P source for a given B, while E, M, F_4 and K(long, m)
 * read or set values on this instance through further looked-up members.
 */
package com.intellij.ide.F.M.F;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import app.reflect.MemberLookup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses see the constructor's session in x and its source in b; both are assigned before any
 * reflective step runs.
 */
public abstract class KD extends K2 {

    @NotNull
    protected final com.intellij.ide.F.S x;
    protected final com.intellij.ide.F.M.P b;
    // set by the merge function registered in the constructor; read back through reflection
    private boolean U;

    /**
     * The steps run in a fixed order, and a failure in any one of them aborts construction,
     * because every exception, checked or not, is rethrown unchanged.
     */
    protected KD(@NotNull com.intellij.ide.F.S session, @NotNull com.intellij.ide.F.B context, @NotNull com.intellij.ide.F.M.P source,
                 @NotNull com.intellij.ide.F.M.KA panel, long key) {
        // The superclass gets its own derived key, not the raw one. Each XOR below makes a
        // separate key for one kind of call, and that key is reused wherever the same kind of call
        // repeats, as with valueKey in all three three-argument calls that end with a key.
        super(key ^ 0x67a3b9bd3570L, panel);
        long registerKey = key ^ 0x182d37c57b22L;
        long valueKey = key ^ 0xb0de5d35b15L;
        long mergeKey = key ^ 0x6a8b4519a9c9L;
        long listenerKey = key ^ 0x38f7fea3fc88L;
        long mappingKey = key ^ 0x6299f62ba2bL;
        try {
            this.x = session;
            this.b = source;

            // This is the first of two calls to the same looked-up method with registerKey and a
            // static field value; the second call differs only in the field it reads.
            Object[] args = MemberLookup.args(registerKey, MemberLookup.getField(6954967249941062064L, key).get(null), null);
            Method method = MemberLookup.getMethod(6956099343466034971L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwrapping here means callers see the invoked method's own exception rather than
                // the reflective wrapper; the outer catch then passes it on through rethrow.
                throw e.getTargetException();
            }

            args = MemberLookup.args(registerKey, MemberLookup.getField(6953005738121374774L, key).get(null), null);
            method = MemberLookup.getMethod(6956099343466034971L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Pairs a static field with a null value and valueKey. The same shape is used later
            // with null again, and last with the context argument.
            args = MemberLookup.args(MemberLookup.getField(6954289712072998026L, key).get(null), null, valueKey);
            method = MemberLookup.getMethod(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The first field read here is the one whose listener is added next, and the other two
            // are the same fields passed to the two registerKey calls above.
            args = MemberLookup.args(MemberLookup.getField(6957474276891963051L, key).get(null), MemberLookup.getField(6953005738121374774L, key).get(null),
                    MemberLookup.getField(6954967249941062064L, key).get(null),
                    (BiFunction<Kj, Kj, Kj>) (previous, current) -> {
                        try {
                            long flagKey = 101935425343345L;
                            // prefers the second value and remembers whether it was present
                            if (current != null) {
                                // Example: with previous = a and current = null the function
                                // returns a and stores false; with current = c it returns c and
                                // stores true, whatever previous holds.
                                MemberLookup.getField(5423648080625735035L, flagKey).setBoolean(this, true);
                                return current;
                            }
                            MemberLookup.getField(5423648080625735035L, flagKey).setBoolean(this, false);
                            return previous;
                        } catch (Throwable thrown) {
                            // BiFunction cannot declare checked exceptions, so reflective failures
                            // inside the lambda leave it through rethrow without being wrapped.
                            throw rethrow(thrown);
                        }
                    }, mergeKey);
            method = MemberLookup.getMethod(6946796827514147729L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Adds a listener on the field that the merge call produces into, using the same
            // listenerKey as the second listener further down.
            args = MemberLookup.args(listenerKey, MemberLookup.getField(6957474276891963051L, key).get(null), (Consumer<Kj>) item -> {
                try {
                    long itemKey = 46785115302800L;
                    long stateKey = itemKey ^ 0x16d1a3e1b240L;
                    // Only a null item leads to the work below; any non-null item returns at once.
                    if (item != null) {
                        return;
                    }
                    // A boolean field of this chooses between two static r values, and the chosen
                    // value goes with stateKey to a method on this.
                    r state = MemberLookup.getField(-5789978714610470502L, itemKey).getBoolean(this)
                            ? (r) MemberLookup.getField(-6203973323226699566L, itemKey).get(null)
                            : (r) MemberLookup.getField(-6261121557563775660L, itemKey).get(null);
                    Object[] stateArgs = MemberLookup.args(stateKey, state, null);
                    Method stateMethod = MemberLookup.getMethod(-6202853599740281223L, itemKey);
                    try {
                        stateMethod.invoke(this, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = MemberLookup.getMethod(6970132496846152085L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Maps onto the field that is later listened to with a Consumer of w, using the
            // instance method K(B), which turns a B into a w.
            args = MemberLookup.args(MemberLookup.getField(6961969879810233120L, key).get(null), mappingKey, MemberLookup.getField(6955877863544551421L, key).get(null),
                    (Function<com.intellij.ide.F.B, w>) this::K);
            method = MemberLookup.getMethod(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = MemberLookup.args(MemberLookup.getField(6955906846263785281L, key).get(null), null, valueKey);
            method = MemberLookup.getMethod(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The second listener consumes w values from the field filled by the K(B) mapping
            // above.
            args = MemberLookup.args(listenerKey, MemberLookup.getField(6961969879810233120L, key).get(null), (Consumer<w>) section -> {
                try {
                    long sectionKey = 32817358298490L;
                    long checkKey = sectionKey ^ 0x800bcb79159L;
                    // The key is split into three parts: the top 16 bits as a char, bits 16 to 47
                    // as an int, and the low 16 bits as a short. For example, 0x0001_00000002_0003
                    // gives char 1, int 2 and short 3.
                    int checkChar = (int) (checkKey >>> 48);
                    int checkInt = (int) (checkKey << 16 >>> 32);
                    // The low part is an int from 0 to 65535 here, so the later cast to short
                    // turns values of 0x8000 and above negative; for example, 0xFFFF becomes -1.
                    int checkShort = (int) (checkKey << 48 >>> 48);
                    long readKey = sectionKey ^ 0x333aab5235L;
                    int readChar = (int) (readKey >>> 48);
                    int readInt = (int) (readKey << 16 >>> 32);
                    int readShort = (int) (readKey << 48 >>> 48);
                    long resetKey = sectionKey ^ 0x32a49121e49dL;
                    Object[] checkArgs = MemberLookup.args((char) checkChar, checkInt, (short) checkShort);
                    Method checkMethod = MemberLookup.getMethod(-2374568537443622313L, sectionKey);
                    boolean handled;
                    try {
                        // The result is unboxed, so a null return from the invoked method would
                        // throw NullPointerException, which the catch then passes on.
                        handled = (Boolean) checkMethod.invoke(section, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A true answer from the section ends the listener; otherwise the value read
                    // from the section decides whether the reset call runs.
                    if (handled) {
                        return;
                    }
                    Object[] readArgs = MemberLookup.args((char) readChar, readInt, (short) readShort);
                    Method readMethod = MemberLookup.getMethod(-2375079736860112873L, sectionKey);
                    Object value;
                    try {
                        value = readMethod.invoke(section, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A null value leaves things as they are, while any non-null value triggers a
                    // call on this with a static field, a null value and resetKey.
                    if (value != null) {
                        Object[] resetArgs = MemberLookup.args(MemberLookup.getField(-2377793103396337463L, sectionKey).get(null), null, resetKey);
                        Method resetMethod = MemberLookup.getMethod(-2356919511276016052L, sectionKey);
                        try {
                            resetMethod.invoke(this, resetArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = MemberLookup.getMethod(6970132496846152085L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Maps onto a field from the field set to null earlier. A non-null event yields a
            // Runnable that calls a method on this with a key derived from runKey, and a null
            // event yields null instead of a Runnable.
            args = MemberLookup.args(MemberLookup.getField(6990829717077454722L, key).get(null), mappingKey, MemberLookup.getField(6955906846263785281L, key).get(null),
                    (Function<com.intellij.K.b.F, Runnable>) event -> event != null ? () -> {
                        try {
                            long runKey = 34013839910118L;
                            Object[] runArgs = MemberLookup.args(runKey ^ 0x5b8eefbc6573L);
                            Method runMethod = MemberLookup.getMethod(6976180571715804539L, runKey);
                            try {
                                runMethod.invoke(this, runArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    } : null);
            method = MemberLookup.getMethod(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // context is handed over only here, after the two mappings that name this same field
            // have been registered; the constructor keeps no other reference to it.
            args = MemberLookup.args(MemberLookup.getField(6955877863544551421L, key).get(null), context, valueKey);
            method = MemberLookup.getMethod(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The name mapping captures the constructor's source parameter rather than the field
            // b, calls a static method with the item, that source and a derived key, and casts the
            // result to String.
            args = MemberLookup.args(MemberLookup.getField(6947904131930830612L, key).get(null), mappingKey, MemberLookup.getField(6955877863544551421L, key).get(null),
                    (Function<com.intellij.ide.F.B, String>) item -> {
                        try {
                            long nameKey = 6247744272252L;
                            Object[] nameArgs = MemberLookup.args(item, source, nameKey ^ 0x5baf56612c95L);
                            Method nameMethod = MemberLookup.getMethod(-915851567076755180L, nameKey);
                            try {
                                return (String) nameMethod.invoke(null, nameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
            method = MemberLookup.getMethod(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Serves as the constructor's mapping from B to w in two steps: a static lookup that builds an
     * F from the context, then a static wrap of that F.
     */
    protected final w<com.intellij.K.b.F> K(@NotNull com.intellij.ide.F.B context) {
        try {
            long key = 117346272055142L;
            long argsKey = key ^ 0x770ebd1c610fL;
            // An instance field of this is passed along with the context, so the result depends on
            // that field's value at the moment the mapping runs, not at construction.
            Object[] args = MemberLookup.args(context, MemberLookup.getField(-8280284039849667572L, key).get(this), argsKey);
            Method method = MemberLookup.getMethod(-8311933708331206613L, key);
            Object event;
            try {
                event = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Whatever the first step returned, including null, is handed straight to the wrapping
            // method without a check.
            Object[] wrapArgs = MemberLookup.args(event);
            Method wrapMethod = MemberLookup.getMethod(-8280028941950893358L, key);
            try {
                return (w) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public static com.intellij.K.b.F K(@NotNull com.intellij.ide.F.B context, @NotNull com.intellij.ide.F.M.P source, long key) {
        try {
            long argsKey = key ^ 0x48bf5b967ca8L;
            // The key comes before the context in this call, unlike in most other calls in the
            // class.
            Object[] args = MemberLookup.args(argsKey, context);
            Method method = MemberLookup.getMethod(-1408707177440788164L, key);
            Object found;
            try {
                found = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sequenceArgs = MemberLookup.args(found);
            Method sequenceMethod = MemberLookup.getMethod(-1423571421980523769L, key);
            Object sequence;
            try {
                sequence = sequenceMethod.invoke(null, sequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each item becomes an F by calling a method on the item itself with the three parts
            // of a fixed derived key.
            Object[] mapArgs = MemberLookup.args((Function<com.intellij.ide.F.m, com.intellij.K.b.F>) item -> {
                try {
                    long itemKey = 19839009463126L;
                    long partsKey = itemKey ^ 0x74e6252817dbL;
                    // The same char, int and short split as in the listener above applies here,
                    // this time to partsKey.
                    Object[] itemArgs = MemberLookup.args((char) (int) (partsKey >>> 48),
                            (int) (partsKey << 16 >>> 32), (short) (int) (partsKey << 48 >>> 48));
                    Method itemMethod = MemberLookup.getMethod(-7337482862247110631L, itemKey);
                    try {
                        return (com.intellij.K.b.F) itemMethod.invoke(item, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = MemberLookup.getMethod(-1423530503141699595L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call on the mapped result takes one null argument. Its return, which may
            // be null as the annotation allows, is cast to F without a check.
            Object[] resultArgs = MemberLookup.args(null);
            Method resultMethod = MemberLookup.getMethod(-1333908835593801370L, key);
            Object result;
            try {
                result = resultMethod.invoke(mapped, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (com.intellij.K.b.F) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates directly to one method of source with the context and casts the answer to String.
     * Context carries no NotNull mark, and a null context is passed on as it is.
     */
    protected static String K_6(com.intellij.ide.F.B context, @NotNull com.intellij.ide.F.M.P source, long key) {
        try {
            Object[] args = MemberLookup.args(context);
            Method method = MemberLookup.getMethod(-2748599747609868848L, key);
            Object result;
            try {
                result = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (String) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up an event through a method on this, using split key parts and a static field. It
     * then wraps that event, stores the wrapped value into a target field and sets a second field
     * to null.
     */
    private void E(long key) {
        try {
            long lookupKey = key ^ 0x74e03e728dd6L;
            int lookupChar = (int) (lookupKey >>> 48);
            int lookupInt = (int) (lookupKey << 16 >>> 32);
            int lookupShort = (int) (lookupKey << 48 >>> 48);
            long valueKey = key ^ 0x6a1deabe3872L;
            // The target field value is read first and stays fixed for the rest of the call, even
            // if the lookup below changes anything.
            Object target = MemberLookup.getField(286686284815249479L, key).get(null);
            Object[] args = MemberLookup.args((char) lookupChar, lookupInt, MemberLookup.getField(283508507245794342L, key).get(null), (short) lookupShort);
            Method method = MemberLookup.getMethod(277545628763921747L, key);
            Object event;
            try {
                event = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = MemberLookup.args((com.intellij.K.b.F) event);
            Method wrapMethod = MemberLookup.getMethod(280422003983830049L, key);
            Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The store into target happens before the second field is cleared; both calls use the
            // same looked-up method and valueKey.
            Object[] setArgs = MemberLookup.args(target, wrapped, valueKey);
            Method setMethod = MemberLookup.getMethod(262847636399944355L, key);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clearArgs = MemberLookup.args(MemberLookup.getField(283508507245794342L, key).get(null), null, valueKey);
            Method clearMethod = MemberLookup.getMethod(262847636399944355L, key);
            try {
                clearMethod.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reports whether the B found through a lookup on this equals the B that an instance field's
     * holder currently reports.
     */
    boolean M(long key) {
        try {
            long ownerKey = key ^ 0x4a9df64ebc30L;
            int ownerChar = (int) (ownerKey >>> 48);
            int ownerInt = (int) (ownerKey << 16 >>> 32);
            int ownerShort = (int) (ownerKey << 48 >>> 48);
            long contextKey = key ^ 0x38d0a65cee72L;
            int contextChar = (int) (contextKey >>> 48);
            int contextInt = (int) (contextKey << 16 >>> 32);
            int contextShort = (int) (contextKey << 48 >>> 48);
            Object[] args = MemberLookup.args((char) ownerChar, ownerInt, MemberLookup.getField(3605520169989973372L, key).get(null), (short) ownerShort);
            Method method = MemberLookup.getMethod(3619825627086171317L, key);
            Object found;
            try {
                found = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null owner makes the equals call throw NullPointerException, which the catch
            // passes on unchanged. A null current simply gives false under the equals contract.
            com.intellij.ide.F.B owner = (com.intellij.ide.F.B) found;
            Object holder = MemberLookup.getField(3603887046795995929L, key).get(this);
            Object[] contextArgs = MemberLookup.args((char) contextChar, contextInt, (short) contextShort);
            Method contextMethod = MemberLookup.getMethod(3632823821301731029L, key);
            com.intellij.ide.F.B current;
            try {
                current = (com.intellij.ide.F.B) contextMethod.invoke(holder, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return owner.equals(current);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true only when two checks agree: first a method on this, then a no-argument method
     * on an instance field's holder.
     */
    public boolean F_4(long key) {
        try {
            long argsKey = key ^ 0x4dcc534787baL;
            Object[] args = MemberLookup.args(argsKey);
            Method method = MemberLookup.getMethod(-5352411526640965703L, key);
            boolean result;
            try {
                result = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A false first check short-circuits, so the holder field is never read or queried in
            // that case.
            if (!result) {
                return false;
            }
            Object holder = MemberLookup.getField(-5352352631838344844L, key).get(this);
            Object[] holderArgs = MemberLookup.emptyArgs();
            Method holderMethod = MemberLookup.getMethod(-5356047973518675687L, key);
            try {
                // Both results are unboxed, so a null return from either invoked method throws
                // NullPointerException rather than counting as false.
                return (Boolean) holderMethod.invoke(holder, holderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Stores item into a static-field slot with valueKey, but only when the check method on this
     * returns true; otherwise it does nothing.
     */
    void K(@NotNull long key, @NotNull com.intellij.ide.F.K.m item) {
        try {
            long checkKey = key ^ 0x52e05f142300L;
            long valueKey = key ^ 0x6807d962a94L;
            Object[] args = MemberLookup.args(checkKey);
            Method method = MemberLookup.getMethod(1225670962755158787L, key);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the check is false, item is ignored and nothing is written.
            if (!enabled) {
                return;
            }
            Object[] setArgs = MemberLookup.args(MemberLookup.getField(1231375568342876021L, key).get(null), item, valueKey);
            Method setMethod = MemberLookup.getMethod(1244046922885587013L, key);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as it is. The RuntimeException return type exists only so callers can write throw
        // rethrow(...), which lets the compiler accept code that never returns normally.
        throw (T) thrown;
    }
}
