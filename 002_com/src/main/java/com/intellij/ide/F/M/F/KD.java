package com.intellij.ide.F.M.F;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.o;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class KD extends K2 {

    @NotNull
    protected final com.intellij.ide.F.S x;
    protected final com.intellij.ide.F.M.P b;
    // set by the merge function registered in the constructor; read back through reflection
    private boolean U;

    protected KD(@NotNull com.intellij.ide.F.S session, @NotNull com.intellij.ide.F.B context, @NotNull com.intellij.ide.F.M.P source,
                 @NotNull com.intellij.ide.F.M.KA panel, long key) {
        super(key ^ 0x67a3b9bd3570L, panel);
        long registerKey = key ^ 0x182d37c57b22L;
        long valueKey = key ^ 0xb0de5d35b15L;
        long mergeKey = key ^ 0x6a8b4519a9c9L;
        long listenerKey = key ^ 0x38f7fea3fc88L;
        long mappingKey = key ^ 0x6299f62ba2bL;
        try {
            this.x = session;
            this.b = source;

            Object[] args = o.a(registerKey, o.c(6954967249941062064L, key).get(null), null);
            Method method = o.d(6956099343466034971L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(registerKey, o.c(6953005738121374774L, key).get(null), null);
            method = o.d(6956099343466034971L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6954289712072998026L, key).get(null), null, valueKey);
            method = o.d(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6957474276891963051L, key).get(null), o.c(6953005738121374774L, key).get(null),
                    o.c(6954967249941062064L, key).get(null),
                    (BiFunction<Kj, Kj, Kj>) (previous, current) -> {
                        try {
                            long flagKey = 101935425343345L;
                            // prefers the second value and remembers whether it was present
                            if (current != null) {
                                o.c(5423648080625735035L, flagKey).setBoolean(this, true);
                                return current;
                            }
                            o.c(5423648080625735035L, flagKey).setBoolean(this, false);
                            return previous;
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, mergeKey);
            method = o.d(6946796827514147729L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(listenerKey, o.c(6957474276891963051L, key).get(null), (Consumer<Kj>) item -> {
                try {
                    long itemKey = 46785115302800L;
                    long stateKey = itemKey ^ 0x16d1a3e1b240L;
                    if (item != null) {
                        return;
                    }
                    r state = o.c(-5789978714610470502L, itemKey).getBoolean(this)
                            ? (r) o.c(-6203973323226699566L, itemKey).get(null)
                            : (r) o.c(-6261121557563775660L, itemKey).get(null);
                    Object[] stateArgs = o.a(stateKey, state, null);
                    Method stateMethod = o.d(-6202853599740281223L, itemKey);
                    try {
                        stateMethod.invoke(this, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = o.d(6970132496846152085L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6961969879810233120L, key).get(null), mappingKey, o.c(6955877863544551421L, key).get(null),
                    (Function<com.intellij.ide.F.B, w>) this::K);
            method = o.d(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6955906846263785281L, key).get(null), null, valueKey);
            method = o.d(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(listenerKey, o.c(6961969879810233120L, key).get(null), (Consumer<w>) section -> {
                try {
                    long sectionKey = 32817358298490L;
                    long checkKey = sectionKey ^ 0x800bcb79159L;
                    int checkChar = (int) (checkKey >>> 48);
                    int checkInt = (int) (checkKey << 16 >>> 32);
                    int checkShort = (int) (checkKey << 48 >>> 48);
                    long readKey = sectionKey ^ 0x333aab5235L;
                    int readChar = (int) (readKey >>> 48);
                    int readInt = (int) (readKey << 16 >>> 32);
                    int readShort = (int) (readKey << 48 >>> 48);
                    long resetKey = sectionKey ^ 0x32a49121e49dL;
                    Object[] checkArgs = o.a((char) checkChar, checkInt, (short) checkShort);
                    Method checkMethod = o.d(-2374568537443622313L, sectionKey);
                    boolean handled;
                    try {
                        handled = (Boolean) checkMethod.invoke(section, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (handled) {
                        return;
                    }
                    Object[] readArgs = o.a((char) readChar, readInt, (short) readShort);
                    Method readMethod = o.d(-2375079736860112873L, sectionKey);
                    Object value;
                    try {
                        value = readMethod.invoke(section, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (value != null) {
                        Object[] resetArgs = o.a(o.c(-2377793103396337463L, sectionKey).get(null), null, resetKey);
                        Method resetMethod = o.d(-2356919511276016052L, sectionKey);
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
            method = o.d(6970132496846152085L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6990829717077454722L, key).get(null), mappingKey, o.c(6955906846263785281L, key).get(null),
                    (Function<com.intellij.K.b.F, Runnable>) event -> event != null ? () -> {
                        try {
                            long runKey = 34013839910118L;
                            Object[] runArgs = o.a(runKey ^ 0x5b8eefbc6573L);
                            Method runMethod = o.d(6976180571715804539L, runKey);
                            try {
                                runMethod.invoke(this, runArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    } : null);
            method = o.d(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6955877863544551421L, key).get(null), context, valueKey);
            method = o.d(6972332639928062404L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = o.a(o.c(6947904131930830612L, key).get(null), mappingKey, o.c(6955877863544551421L, key).get(null),
                    (Function<com.intellij.ide.F.B, String>) item -> {
                        try {
                            long nameKey = 6247744272252L;
                            Object[] nameArgs = o.a(item, source, nameKey ^ 0x5baf56612c95L);
                            Method nameMethod = o.d(-915851567076755180L, nameKey);
                            try {
                                return (String) nameMethod.invoke(null, nameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
            method = o.d(6945086434065675896L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected final w<com.intellij.K.b.F> K(@NotNull com.intellij.ide.F.B context) {
        try {
            long key = 117346272055142L;
            long argsKey = key ^ 0x770ebd1c610fL;
            Object[] args = o.a(context, o.c(-8280284039849667572L, key).get(this), argsKey);
            Method method = o.d(-8311933708331206613L, key);
            Object event;
            try {
                event = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = o.a(event);
            Method wrapMethod = o.d(-8280028941950893358L, key);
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
            Object[] args = o.a(argsKey, context);
            Method method = o.d(-1408707177440788164L, key);
            Object found;
            try {
                found = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sequenceArgs = o.a(found);
            Method sequenceMethod = o.d(-1423571421980523769L, key);
            Object sequence;
            try {
                sequence = sequenceMethod.invoke(null, sequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = o.a((Function<com.intellij.ide.F.m, com.intellij.K.b.F>) item -> {
                try {
                    long itemKey = 19839009463126L;
                    long partsKey = itemKey ^ 0x74e6252817dbL;
                    Object[] itemArgs = o.a((char) (int) (partsKey >>> 48),
                            (int) (partsKey << 16 >>> 32), (short) (int) (partsKey << 48 >>> 48));
                    Method itemMethod = o.d(-7337482862247110631L, itemKey);
                    try {
                        return (com.intellij.K.b.F) itemMethod.invoke(item, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = o.d(-1423530503141699595L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = o.a(null);
            Method resultMethod = o.d(-1333908835593801370L, key);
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

    protected static String K_6(com.intellij.ide.F.B context, @NotNull com.intellij.ide.F.M.P source, long key) {
        try {
            Object[] args = o.a(context);
            Method method = o.d(-2748599747609868848L, key);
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

    private void E(long key) {
        try {
            long lookupKey = key ^ 0x74e03e728dd6L;
            int lookupChar = (int) (lookupKey >>> 48);
            int lookupInt = (int) (lookupKey << 16 >>> 32);
            int lookupShort = (int) (lookupKey << 48 >>> 48);
            long valueKey = key ^ 0x6a1deabe3872L;
            Object target = o.c(286686284815249479L, key).get(null);
            Object[] args = o.a((char) lookupChar, lookupInt, o.c(283508507245794342L, key).get(null), (short) lookupShort);
            Method method = o.d(277545628763921747L, key);
            Object event;
            try {
                event = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = o.a((com.intellij.K.b.F) event);
            Method wrapMethod = o.d(280422003983830049L, key);
            Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setArgs = o.a(target, wrapped, valueKey);
            Method setMethod = o.d(262847636399944355L, key);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clearArgs = o.a(o.c(283508507245794342L, key).get(null), null, valueKey);
            Method clearMethod = o.d(262847636399944355L, key);
            try {
                clearMethod.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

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
            Object[] args = o.a((char) ownerChar, ownerInt, o.c(3605520169989973372L, key).get(null), (short) ownerShort);
            Method method = o.d(3619825627086171317L, key);
            Object found;
            try {
                found = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.F.B owner = (com.intellij.ide.F.B) found;
            Object holder = o.c(3603887046795995929L, key).get(this);
            Object[] contextArgs = o.a((char) contextChar, contextInt, (short) contextShort);
            Method contextMethod = o.d(3632823821301731029L, key);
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

    public boolean F_4(long key) {
        try {
            long argsKey = key ^ 0x4dcc534787baL;
            Object[] args = o.a(argsKey);
            Method method = o.d(-5352411526640965703L, key);
            boolean result;
            try {
                result = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!result) {
                return false;
            }
            Object holder = o.c(-5352352631838344844L, key).get(this);
            Object[] holderArgs = o.d();
            Method holderMethod = o.d(-5356047973518675687L, key);
            try {
                return (Boolean) holderMethod.invoke(holder, holderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void K(@NotNull long key, @NotNull com.intellij.ide.F.K.m item) {
        try {
            long checkKey = key ^ 0x52e05f142300L;
            long valueKey = key ^ 0x6807d962a94L;
            Object[] args = o.a(checkKey);
            Method method = o.d(1225670962755158787L, key);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!enabled) {
                return;
            }
            Object[] setArgs = o.a(o.c(1231375568342876021L, key).get(null), item, valueKey);
            Method setMethod = o.d(1244046922885587013L, key);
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
        throw (T) thrown;
    }
}
