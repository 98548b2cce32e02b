package com.intellij.ide.licensing;

import com.intellij.ide.Prefs;
import com.intellij.ide.licensing.AccountSyncService;
import com.intellij.ide.about.FeedbackState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.MemberLookup;
import com.intellij.ide.session.SessionContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedbackClient {
    private static final Charset utf8Charset;
    private static final byte[] keyBytes;
    @NotNull
    private final Settings holder;
    @NotNull
    private final Map<@NotNull String, @NotNull String> values;
    @NotNull
    private volatile FeedbackState account;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table and derives the masking key.
    static {
        try {
            long key = 104160959985265L;
            String[] strings = new String[25];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char chunkLength = '\u0007';
            int position = -1;
            chunks: while (true) {
                int mask = 52;
                position++;
                String chunk = packed.substring(position, position + chunkLength);
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int currentMask = mask;
                    int pending;
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    while (true) {
                        if (pending != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int maskCopy = currentMask;
                            limit = limitCopy;
                            if (limitCopy <= index) {
                                String decoded = new String(buffer).intern();
                                int limitSnapshot = limit;
                                switch (currentStage) {
                                    case 0:
                                        strings[count++] = decoded;
                                        if ((position += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(position);
                                            break;
                                        }
                                        encodedStrings = strings;
                                        decodedStrings = new String[25];
                                        utf8Charset = StandardCharsets.UTF_8;
                                        keyBytes = decodeString(-586931460 - -(char) -32047, 586931460 - (char) -13541, (int) key)
                                                .getBytes((Charset) MemberLookup.getField(-768563824026223780L, key).get(null));
                                        break chunks;
                                    default:
                                        strings[count++] = decoded;
                                        if ((position += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(position);
                                            continue chunks;
                                        }
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u0019';
                                        position = -1;
                                        break;
                                }
                                mask = 93;
                                position++;
                                chunk = packed.substring(position, position + chunkLength);
                                stage = 0;
                                break;
                            }
                            pending = 0;
                            continue;
                        }
                        int xorBase = currentMask;
                        char[] target = buffer;
                        int slot = index;
                        while (true) {
                            char[] targetChars = target;
                            int slotIndex = slot;
                            int xorMask = xorBase;
                            char original = target[slot];
                            int salt;
                            switch (index % 7) {
                                case 0:
                                    salt = 69;
                                    break;
                                case 1:
                                    salt = 48;
                                    break;
                                case 2:
                                    salt = 79;
                                    break;
                                case 3:
                                    salt = 108;
                                    break;
                                case 4:
                                    salt = 33;
                                    break;
                                case 5:
                                    salt = 120;
                                    break;
                                default:
                                    salt = 25;
                                    break;
                            }
                            targetChars[slotIndex] = (char) (original ^ (xorMask ^ salt));
                            index++;
                            if (currentMask != 0) {
                                pending = 1;
                                break;
                            }
                            xorBase = currentMask;
                            target = buffer;
                            slot = currentMask;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public FeedbackClient(@NotNull long key, @NotNull Settings settings) {
        try {
            long loaderKey = key ^ 0x5dabbf49e8d8L;
            if (settings == null) {
                throwError(0);
            }
            Object initialAccount = MemberLookup.getField(-5717888193424307214L, key).get(null);
            MemberLookup.getField(-5717263670717739645L, key).set(this, initialAccount);
            holder = settings;
            BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
            Object[] valuesArgs = MemberLookup.args(decodeString(-1149352830 - -(char) -25677, 1149352830 - (char) -32717,
                    (int) key), build.getProductCode(), decodeString(-1149352830 - -(char) -25678, -1149352830 - -19782, (int) key),
                    build.asStringWithoutProductCodeAndSnapshot());
            Method mapFactory = MemberLookup.getMethod(-5717995298995852765L, key);
            Map map;
            try {
                map = (Map) mapFactory.invoke(null, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            values = map;
            Object[] loaderArgs = MemberLookup.args(loaderKey);
            Method accountLoader = MemberLookup.getMethod(-5717782001058984715L, key);
            Object loadedAccount;
            try {
                loadedAccount = accountLoader.invoke(null, loaderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MemberLookup.getField(-5717263670717739645L, key).set(this, loadedAccount);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static FeedbackState loadAccount(long key) {
        try {
            long prefKey = key ^ 0x90d79f510d6L;
            int prefKeyHigh = (int) (prefKey >>> 48);
            int prefKeyMid = (int) (prefKey << 16 >>> 32);
            int prefKeyLow = (int) (prefKey << 48 >>> 48);
            long parseKey = key ^ 0x7e939a05a579L;
            int parseKeyHigh = (int) (parseKey >>> 48);
            int parseKeyMid = (int) (parseKey << 16 >>> 32);
            int parseKeyLow = (int) (parseKey << 48 >>> 48);
            long storedKey = key ^ 0x3e5b0e7b41b5L;
            int storedKeyHigh = (int) (storedKey >>> 48);
            int storedKeyMid = (int) (storedKey << 16 >>> 32);
            int storedKeyLow = (int) (storedKey << 48 >>> 48);
            long fallbackKey = key ^ 0xb518cb1ee05L;
            long defaultKey = key ^ 0x539327aecc33L;
            int defaultKeyHigh = (int) (defaultKey >>> 48);
            int defaultKeyMid = (int) (defaultKey << 16 >>> 32);
            int defaultKeyLow = (int) (defaultKey << 48 >>> 48);
            long resolveKey = key ^ 0x8fe3eb42b9fL;
            Object[] readArgs = MemberLookup.args((char) prefKeyHigh, prefKeyMid, (short) prefKeyLow);
            Method reader = MemberLookup.getMethod(6377046240415828864L, key);
            String stored;
            try {
                stored = (String) reader.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String storedValue = stored;
            Object candidate = storedValue;
            IllegalArgumentException failure;
            resolve: {
                if (key > 0L) {
                    if (candidate != null) {
                        Object[] parseArgs = MemberLookup.args(storedValue, (char) parseKeyHigh, parseKeyMid, (short) parseKeyLow);
                        Method parser = MemberLookup.getMethod(6374898685545218783L, key);
                        FeedbackState parsed;
                        try {
                            parsed = (FeedbackState) parser.invoke(null, parseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            candidate = parsed;
                            if (key <= 0L) {
                                break resolve;
                            }
                            if (candidate != null) {
                                return new StoredFeedbackState((char) storedKeyHigh, storedKeyMid, (short) storedKeyLow, parsed);
                            }
                        } catch (IllegalArgumentException e) {
                            throw unwrap(e);
                        }
                    }
                    try {
                        Object[] fallbackArgs = MemberLookup.args(fallbackKey);
                        Method fallback = MemberLookup.getMethod(6374983770617262639L, key);
                        try {
                            candidate = fallback.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw unwrap(failure);
                    }
                }
            }
            try {
                Object fallbackValue = candidate;
                Object[] defaultArgs = MemberLookup.args((char) defaultKeyHigh, defaultKeyMid, (short) defaultKeyLow);
                Method defaultProvider = MemberLookup.getMethod(6375040450783870858L, key);
                Object defaultValue;
                try {
                    defaultValue = defaultProvider.invoke(null, defaultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resolveArgs = MemberLookup.args(resolveKey, fallbackValue, defaultValue);
                Method resolver = MemberLookup.getMethod(6375061485954085984L, key);
                FeedbackState resolved;
                try {
                    resolved = (FeedbackState) resolver.invoke(null, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && resolved == null) {
                    Object[] errorArgs = MemberLookup.args(1);
                    Method errorReporter = MemberLookup.getMethod(6372645207632661864L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return resolved;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw unwrap(failure);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public Settings getHolder(long key) {
        try {
            try {
                Settings settings = (Settings) MemberLookup.getField(3526841344544481163L, key).get(this);
                if (key >= 0L && settings == null) {
                    Object[] errorArgs = MemberLookup.args(2);
                    Method errorReporter = MemberLookup.getMethod(3526350208367470056L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return settings;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean hasValue(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            try {
                Object target = MemberLookup.getField(-6665277982049722709L, key).get(this);
                Object[] getterArgs = MemberLookup.emptyArgs();
                Method getter = MemberLookup.getMethod(-6830796768661832296L, key);
                try {
                    return (String) getter.invoke(target, getterArgs) != null;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public FeedbackState getAccount(long key) {
        try {
            try {
                FeedbackState state = (FeedbackState) MemberLookup.getField(3595644183008709837L,
                        key).get(this);
                if (key > 0L && state == null) {
                    Object[] errorArgs = MemberLookup.args(3);
                    Method errorReporter = MemberLookup.getMethod(3595573482138838270L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return state;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void saveAccount(@NotNull long key, @NotNull FeedbackState state) {
        try {
            long dataKey = key ^ 0x237ac9579f67L;
            long publishKey = key ^ 0x2875b3a00b1fL;
            int flag = ControlFlags.primary();
            FeedbackState current;
            store: {
                check: {
                    IllegalArgumentException failure;
                    try {
                        current = state;
                        if (flag == 0) {
                            break store;
                        }
                        if (current != null) {
                            break check;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        Object[] errorArgs = MemberLookup.args(4);
                        Method errorReporter = MemberLookup.getMethod(-4438007339049756815L, key);
                        try {
                            errorReporter.invoke(null, errorArgs);
                            break check;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                MemberLookup.getField(-4437937291561730238L, key).set(this, state);
                current = state;
            }
            Object[] dataArgs = MemberLookup.args(current, dataKey);
            Method dataConverter = MemberLookup.getMethod(-4438758709683202205L, key);
            JBAccountInfoService.JBAData data;
            try {
                data = (JBAccountInfoService.JBAData) dataConverter.invoke(null, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] publishArgs = MemberLookup.args(publishKey, data);
            Method publisher = MemberLookup.getMethod(-4438652715130806694L, key);
            try {
                publisher.invoke(null, publishArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public CompletableFuture loadListAsync(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            try {
                Object[] supplyArgs = MemberLookup.args((Supplier<List>) () -> {
                    try {
                        long lambdaKey = 59219399096302L;
                        long sourceKey = lambdaKey ^ 0x1fcdf6b129b1L;
                        long listKey = lambdaKey ^ 0x3a96fef473b9L;
                        try {
                            Object[] sourceArgs = MemberLookup.args(sourceKey);
                            Method sourceProvider = MemberLookup.getMethod(3837085590900875961L, lambdaKey);
                            Object source;
                            try {
                                source = sourceProvider.invoke(null, sourceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] listArgs = MemberLookup.args(listKey);
                            Method listGetter = MemberLookup.getMethod(3804248782026099812L, lambdaKey);
                            try {
                                return (List) listGetter.invoke(source, listArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable error) {
                            Object[] emptyArgs = MemberLookup.emptyArgs();
                            Method emptyFactory = MemberLookup.getMethod(3912941965246072749L, lambdaKey);
                            try {
                                return (List) emptyFactory.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method asyncRunner = MemberLookup.getMethod(-5088518408600390133L, key);
                CompletableFuture future;
                try {
                    future = (CompletableFuture) asyncRunner.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyLow < 0 && future == null) {
                    Object[] errorArgs = MemberLookup.args(5);
                    Method errorReporter = MemberLookup.getMethod(-4960372413713174991L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return future;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public FeedbackRequest loadSession(long key) {
        try {
            long tokenKey = key ^ 0xb7951704f0aL;
            long wrapKey = key ^ 0x47cda0d31c34L;
            int wrapKeyHigh = (int) (wrapKey >>> 48);
            int wrapKeyMid = (int) (wrapKey << 16 >>> 32);
            int wrapKeyLow = (int) (wrapKey << 48 >>> 48);
            Object tokenSource = MemberLookup.getField(994232296159916263L, key).get(this);
            Object[] tokenArgs = MemberLookup.args(tokenKey);
            Method tokenGetter = MemberLookup.getMethod(884346841844620654L, key);
            String token;
            try {
                token = (String) tokenGetter.invoke(tokenSource, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object pending;
            InvocationTargetException invocationFailure;
            async: {
                present: {
                    FeedbackRequest request;
                    IllegalArgumentException failure;
                    try {
                        pending = token;
                        if (key <= 0L) {
                            break async;
                        }
                        if (pending != null) {
                            break present;
                        }
                        Object[] emptyArgs = MemberLookup.args(null);
                        Method emptyFactory = MemberLookup.getMethod(1118404657584782457L, key);
                        try {
                            request = (FeedbackRequest) emptyFactory.invoke(null, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (request != null) {
                            return request;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        Object[] errorArgs = MemberLookup.args(6);
                        Method errorReporter = MemberLookup.getMethod(994303054466062548L, key);
                        try {
                            errorReporter.invoke(null, errorArgs);
                            return request;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                Object[] supplyArgs = MemberLookup.args((Supplier<FeedbackRequest>) () -> {
                    try {
                        long lambdaKey = 99349779488871L;
                        long contextKey = lambdaKey ^ 0x7a6ec3ce6613L;
                        int contextKeyHigh = (int) (contextKey >>> 48);
                        int contextKeyMid = (int) (contextKey << 16 >>> 32);
                        int contextKeyLow = (int) (contextKey << 48 >>> 48);
                        long requestKey = lambdaKey ^ 0x2b99575af6f9L;
                        int requestKeyHigh = (int) (requestKey >>> 48);
                        int requestKeyMid = (int) (requestKey << 16 >>> 32);
                        int requestKeyLow = (int) (requestKey << 48 >>> 48);
                        try {
                            Object requestFactory = MemberLookup.getField(-6682608802349478856L, lambdaKey).get(this);
                            Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMid, (short) contextKeyLow);
                            Method contextProvider = MemberLookup.getMethod(-6735598841597253159L, lambdaKey);
                            Object requestContext;
                            try {
                                requestContext = contextProvider.invoke(null, contextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] requestArgs = MemberLookup.args((char) requestKeyHigh, requestContext, token, requestKeyMid, (short) requestKeyLow);
                            Method requestBuilder = MemberLookup.getMethod(-6678916229319627424L, lambdaKey);
                            try {
                                return (FeedbackRequest) requestBuilder.invoke(requestFactory, requestArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable error) {
                            Object[] emptyArgs = MemberLookup.args(null);
                            Method emptyFactory = MemberLookup.getMethod(-6842520740837780746L, lambdaKey);
                            try {
                                return (FeedbackRequest) emptyFactory.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method asyncRunner = MemberLookup.getMethod(1118227212448153838L, key);
                try {
                    pending = asyncRunner.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    invocationFailure = e;
                    throw invocationFailure.getTargetException();
                }
            }
            CompletableFuture future;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                future = (CompletableFuture) pending;
            } catch (InvocationTargetException e) {
                invocationFailure = e;
                throw invocationFailure.getTargetException();
            }
            try {
                Object[] wrapArgs = MemberLookup.args((char) wrapKeyHigh, wrapKeyMid, future, (short) wrapKeyLow,
                        (Supplier<String>) () -> null);
                Method wrapper = MemberLookup.getMethod(994387275805417850L, key);
                FeedbackRequest request;
                try {
                    request = (FeedbackRequest) wrapper.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && request == null) {
                    Object[] errorArgs = MemberLookup.args(7);
                    Method errorReporter = MemberLookup.getMethod(994303054466062548L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return request;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public FeedbackRequest createSession(@Nullable long key, @Nullable @NotNull String text, @NotNull FeedbackContext context, Map map) {
        try {
            long timeoutKey = key ^ 0x4f869098b4e0L;
            int timeoutKeyHigh = (int) (timeoutKey >>> 48);
            int timeoutKeyMid = (int) (timeoutKey << 16 >>> 32);
            int timeoutKeyLow = (int) (timeoutKey << 48 >>> 48);
            try {
                if (context == null) {
                    Object[] errorArgs = MemberLookup.args(8);
                    Method errorReporter = MemberLookup.getMethod(-6550361313996787712L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            Object[] supplyArgs = MemberLookup.args((Supplier<PendingTicket>) () -> {
                try {
                    long lambdaKey = 25506804439036L;
                    long sessionKey = lambdaKey ^ 0x3d23258a89a3L;
                    long productKey = lambdaKey ^ 0x3707ab9a5188L;
                    int productKeyHigh = (int) (productKey >>> 48);
                    int productKeyMid = (int) (productKey << 16 >>> 32);
                    int productKeyLow = (int) (productKey << 48 >>> 48);
                    long localeKey = lambdaKey ^ 0x7cbf3add531cL;
                    int localeKeyHigh = (int) (localeKey >>> 48);
                    int localeKeyMid = (int) (localeKey << 16 >>> 32);
                    int localeKeyLow = (int) (localeKey << 48 >>> 48);
                    long addressKey = lambdaKey ^ 0x405415ac5b0L;
                    long osKey = lambdaKey ^ 0x50bd29f2bc0eL;
                    long detailsKey = lambdaKey ^ 0x1f215a96f78aL;
                    long mapKey = lambdaKey ^ 0x32300db7dbf2L;
                    long startKey = lambdaKey ^ 0x8c4518d61afL;
                    long finishKey = lambdaKey ^ 0x3ea886572280L;
                    long errorKey = lambdaKey ^ 0xe8251f1e1b7L;
                    int errorKeyHigh = (int) (errorKey >>> 48);
                    int errorKeyMid = (int) (errorKey << 16 >>> 32);
                    int errorKeyLow = (int) (errorKey << 48 >>> 48);
                    long ticketKey = lambdaKey ^ 0x328f37140b53L;
                    try {
                        Object[] sessionArgs = MemberLookup.args(sessionKey);
                        Method sessionLoader = MemberLookup.getMethod(-7687024520140356949L, lambdaKey);
                        SessionContext session;
                        try {
                            session = (SessionContext) sessionLoader.invoke(null, sessionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SessionContext sessionContext = session;
                        Object builder = MemberLookup.getField(-7720902754119730269L, lambdaKey).get(this);
                        Object[] productArgs = MemberLookup.args((char) productKeyHigh, productKeyMid, (short) productKeyLow);
                        Method productProvider = MemberLookup.getMethod(-7701975722071155134L, lambdaKey);
                        Object product;
                        try {
                            product = productProvider.invoke(null, productArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] localeArgs = MemberLookup.args((char) localeKeyHigh, localeKeyMid, (short) localeKeyLow);
                        Method localeGetter = MemberLookup.getMethod(-7720846173739683431L, lambdaKey);
                        Object locale;
                        try {
                            locale = localeGetter.invoke(sessionContext, localeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addressArgs = MemberLookup.args(addressKey);
                        Method addressGetter = MemberLookup.getMethod(-7686965828032277348L, lambdaKey);
                        Object ipAddress;
                        try {
                            ipAddress = addressGetter.invoke(sessionContext, addressArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] osArgs = MemberLookup.args(osKey);
                        Method osGetter = MemberLookup.getMethod(-7720780388142171879L, lambdaKey);
                        Object osName;
                        try {
                            osName = osGetter.invoke(sessionContext, osArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] detailsArgs = MemberLookup.args(detailsKey);
                        Method detailsGetter = MemberLookup.getMethod(-7720692631139589972L, lambdaKey);
                        Object details;
                        try {
                            details = detailsGetter.invoke(sessionContext, detailsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer consumer = (Consumer<AccessToken>) this::applyTo;
                        Object[] mapArgs = MemberLookup.args(mapKey, map);
                        Method mapCopier = MemberLookup.getMethod(-7720609951512206137L, lambdaKey);
                        Object mergedMap;
                        try {
                            mergedMap = mapCopier.invoke(this, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] startArgs = MemberLookup.args(product, locale, ipAddress, osName, true, details, text, consumer, context,
                                mergedMap, startKey);
                        Method starter = MemberLookup.getMethod(-7720571755642292138L, lambdaKey);
                        PendingTicket ticket;
                        try {
                            ticket = (PendingTicket) starter.invoke(builder, startArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        PendingTicket result = ticket;
                        Object[] finishArgs = MemberLookup.args(finishKey);
                        Method finisher = MemberLookup.getMethod(-7720434501757465157L, lambdaKey);
                        try {
                            finisher.invoke(result, finishArgs);
                            return result;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable error) {
                        Object[] errorArgs = MemberLookup.args((char) errorKeyHigh, errorKeyMid, error, (short) errorKeyLow);
                        Method errorMapper = MemberLookup.getMethod(-7720951849443576904L, lambdaKey);
                        FeedbackResponse response;
                        try {
                            response = (FeedbackResponse) errorMapper.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new PendingTicket<>(response, null, ticketKey);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method asyncRunner = MemberLookup.getMethod(-6390407817828865990L, key);
            CompletableFuture future;
            try {
                future = (CompletableFuture) asyncRunner.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] timeoutArgs = MemberLookup.args((char) timeoutKeyHigh, timeoutKeyMid, future, (short) timeoutKeyLow,
                        (Supplier<FeedbackResponse>) FeedbackResponse::fallback);
                Method timeoutHandler = MemberLookup.getMethod(-6550259440878663250L, key);
                Object guarded;
                try {
                    guarded = timeoutHandler.invoke(null, timeoutArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = MemberLookup.args(guarded, (Function<FeedbackResponse, FeedbackResponse>) response -> {
                    try {
                        long lambdaKey = 73285651239609L;
                        long accountKey = lambdaKey ^ 0x6e608ab2c17bL;
                        Object[] accountArgs = MemberLookup.args((char) (int) (accountKey >>> 48),
                                (Function<AccessToken, FeedbackState>) token -> {
                            try {
                                long tokenKey = 119504704574817L;
                                long stateKey = tokenKey ^ 0x6d4e1bab9d8L;
                                int flag = ControlFlags.primary();
                                AccessToken current;
                                try {
                                    current = token;
                                    if (flag != 0) {
                                        if (current == null) {
                                            return null;
                                        }
                                        current = token;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrap(e);
                                }
                                Object[] stateArgs = MemberLookup.args(stateKey);
                                Method stateGetter = MemberLookup.getMethod(1606768579799394232L, tokenKey);
                                AccessToken target = current;
                                try {
                                    return (FeedbackState) stateGetter.invoke(target, stateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }, (int) (accountKey << 16 >>> 32), (short) (int) (accountKey << 48 >>> 48));
                        Method accountMapper = MemberLookup.getMethod(-7954790113924402220L, lambdaKey);
                        try {
                            return (FeedbackResponse) accountMapper.invoke(response, accountArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method responseMapper = MemberLookup.getMethod(-6392305814711642273L, key);
                FeedbackRequest request;
                try {
                    request = (FeedbackRequest) responseMapper.invoke(null, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && request == null) {
                    Object[] errorArgs = MemberLookup.args(9);
                    Method errorReporter = MemberLookup.getMethod(-6550361313996787712L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return request;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public FeedbackRequest startSession(@Nullable String text, @NotNull long key, @NotNull FeedbackContext context, Map map) {
        try {
            long fallbackKey = key ^ 0x3fab6867df09L;
            try {
                if (context == null) {
                    Object[] errorArgs = MemberLookup.args(10);
                    Method errorReporter = MemberLookup.getMethod(5137225018562662995L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            Object[] supplyArgs = MemberLookup.args((Supplier<PendingTicket>) () -> {
                try {
                    long lambdaKey = 43630221365335L;
                    long sessionKey = lambdaKey ^ 0xdbf92568e08L;
                    long productKey = lambdaKey ^ 0x79b1c465623L;
                    int productKeyHigh = (int) (productKey >>> 48);
                    int productKeyMid = (int) (productKey << 16 >>> 32);
                    int productKeyLow = (int) (productKey << 48 >>> 48);
                    long localeKey = lambdaKey ^ 0x4c238d0154b7L;
                    int localeKeyHigh = (int) (localeKey >>> 48);
                    int localeKeyMid = (int) (localeKey << 16 >>> 32);
                    int localeKeyLow = (int) (localeKey << 48 >>> 48);
                    long addressKey = lambdaKey ^ 0x3499f686c21bL;
                    long osKey = lambdaKey ^ 0x60219e2ebba5L;
                    long detailsKey = lambdaKey ^ 0x2fbded4af021L;
                    long mapKey = lambdaKey ^ 0x2acba6bdc59L;
                    long startKey = lambdaKey ^ 0x3858e6516604L;
                    long convertKey = lambdaKey ^ 0x6177fc5c24a1L;
                    int convertKeyHigh = (int) (convertKey >>> 48);
                    int convertKeyMid = (int) (convertKey << 16 >>> 32);
                    int convertKeyLow = (int) (convertKey << 48 >>> 48);
                    long errorKey = lambdaKey ^ 0x3e1ee62de61cL;
                    int errorKeyHigh = (int) (errorKey >>> 48);
                    int errorKeyMid = (int) (errorKey << 16 >>> 32);
                    int errorKeyLow = (int) (errorKey << 48 >>> 48);
                    long ticketKey = lambdaKey ^ 0x21380c80cf8L;
                    try {
                        Object[] sessionArgs = MemberLookup.args(sessionKey);
                        Method sessionLoader = MemberLookup.getMethod(-7856244288847543040L, lambdaKey);
                        SessionContext session;
                        try {
                            session = (SessionContext) sessionLoader.invoke(null, sessionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SessionContext sessionContext = session;
                        Object builder = MemberLookup.getField(-7821935312329262072L, lambdaKey).get(this);
                        Object[] productArgs = MemberLookup.args((char) productKeyHigh, productKeyMid, (short) productKeyLow);
                        Method productProvider = MemberLookup.getMethod(-7875065668627326487L, lambdaKey);
                        Object product;
                        try {
                            product = productProvider.invoke(null, productArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] localeArgs = MemberLookup.args((char) localeKeyHigh, localeKeyMid, (short) localeKeyLow);
                        Method localeGetter = MemberLookup.getMethod(-7822405298612341198L, lambdaKey);
                        Object locale;
                        try {
                            locale = localeGetter.invoke(sessionContext, localeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addressArgs = MemberLookup.args(addressKey);
                        Method addressGetter = MemberLookup.getMethod(-7856149315615599817L, lambdaKey);
                        Object ipAddress;
                        try {
                            ipAddress = addressGetter.invoke(sessionContext, addressArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] osArgs = MemberLookup.args(osKey);
                        Method osGetter = MemberLookup.getMethod(-7822339445605548366L, lambdaKey);
                        Object osName;
                        try {
                            osName = osGetter.invoke(sessionContext, osArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] detailsArgs = MemberLookup.args(detailsKey);
                        Method detailsGetter = MemberLookup.getMethod(-7822288105528957177L, lambdaKey);
                        Object details;
                        try {
                            details = detailsGetter.invoke(sessionContext, detailsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer consumer = (Consumer<AccessToken>) this::applyTo;
                        Object[] mapArgs = MemberLookup.args(mapKey, map);
                        Method mapCopier = MemberLookup.getMethod(-7822239376609844372L, lambdaKey);
                        Object mergedMap;
                        try {
                            mergedMap = mapCopier.invoke(this, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] startArgs = MemberLookup.args(product, locale, ipAddress, osName, false, details, text, consumer, context,
                                mergedMap, startKey);
                        Method starter = MemberLookup.getMethod(-7822694860764545027L, lambdaKey);
                        Object started;
                        try {
                            started = starter.invoke(builder, startArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] convertArgs = MemberLookup.args((Function<AccessToken, FeedbackState>) token -> {
                            try {
                                long tokenKey = 53905826623357L;
                                long stateKey = tokenKey ^ 0x5b62576803c4L;
                                int flag = ControlFlags.primary();
                                AccessToken current;
                                try {
                                    current = token;
                                    if (flag != 0) {
                                        if (current == null) {
                                            return null;
                                        }
                                        current = token;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrap(e);
                                }
                                Object[] stateArgs = MemberLookup.args(stateKey);
                                Method stateGetter = MemberLookup.getMethod(-6030251507622797916L, tokenKey);
                                AccessToken target = current;
                                try {
                                    return (FeedbackState) stateGetter.invoke(target, stateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }, (char) convertKeyHigh, convertKeyMid, (short) convertKeyLow);
                        Method converter = MemberLookup.getMethod(-7822667915808819888L, lambdaKey);
                        try {
                            return (PendingTicket) converter.invoke(started, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable error) {
                        Object[] errorArgs = MemberLookup.args((char) errorKeyHigh, errorKeyMid, error, (short) errorKeyLow);
                        Method errorMapper = MemberLookup.getMethod(-7822018422810004461L, lambdaKey);
                        FeedbackResponse response;
                        try {
                            response = (FeedbackResponse) errorMapper.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new PendingTicket<>(response, null, ticketKey);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method asyncRunner = MemberLookup.getMethod(4973049354509191785L, key);
            CompletableFuture future;
            try {
                future = (CompletableFuture) asyncRunner.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] timeoutArgs = MemberLookup.args(future, (Supplier<PendingTicket>) () -> {
                    try {
                        long lambdaKey = 32323950048416L;
                        long ticketKey = lambdaKey ^ 0x38dbf29fe80fL;
                        Object[] emptyArgs = MemberLookup.emptyArgs();
                        Method emptyFactory = MemberLookup.getMethod(8507476701712914579L, lambdaKey);
                        FeedbackResponse response;
                        try {
                            response = (FeedbackResponse) emptyFactory.invoke(null, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new PendingTicket<>(response, null, ticketKey);
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, fallbackKey);
                Method timeoutHandler = MemberLookup.getMethod(4974850572952590013L, key);
                FeedbackRequest request;
                try {
                    request = (FeedbackRequest) timeoutHandler.invoke(null, timeoutArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && request == null) {
                    Object[] errorArgs = MemberLookup.args(11);
                    Method errorReporter = MemberLookup.getMethod(5137225018562662995L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return request;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void applyTo(AccessToken token) {
        try {
            long key = 24243625069786L;
            long stateKey = key ^ 0x7c681264a063L;
            long saveKey = key ^ 0x471b1d4bfc66L;
            try {
                if (token != null) {
                    Object[] stateArgs = MemberLookup.args(stateKey);
                    Method stateGetter = MemberLookup.getMethod(1150415985252875779L, key);
                    Object state;
                    try {
                        state = stateGetter.invoke(token, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] saveArgs = MemberLookup.args(state, saveKey);
                    Method saver = MemberLookup.getMethod(1150507112449707003L, key);
                    try {
                        saver.invoke(this, saveArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void persistState(FeedbackState state, long key) {
        try {
            long saveKey = key ^ 0x51797c0331f1L;
            long optionalKey = key ^ 0xc1f4e1035d2L;
            long extraKey = key ^ 0x248ab0a6b15eL;
            long writeKey = key ^ 0x963f3b987d6L;
            long enabledKey = key ^ 0x372d3e5e4aebL;
            int enabledKeyHigh = (int) (enabledKey >>> 48);
            int enabledKeyMid = (int) (enabledKey << 16 >>> 32);
            int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
            long serviceKey = key ^ 0x26e44b3ad2a3L;
            int serviceKeyHigh = (int) (serviceKey >>> 48);
            int serviceKeyMid = (int) (serviceKey << 16 >>> 32);
            int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
            long notifyKey = key ^ 0x61a3c42d6ed0L;
            int flag = ControlFlags.primary();
            FeedbackState current;
            save: {
                IllegalArgumentException failure;
                try {
                    current = state;
                    if (flag == 0) {
                        break save;
                    }
                    if (current == null) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw unwrap(e);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                    }
                }
                try {
                    Object[] saveArgs = MemberLookup.args(saveKey, state);
                    Method saver = MemberLookup.getMethod(-895031689997723834L, key);
                    try {
                        saver.invoke(this, saveArgs);
                        current = state;
                        break save;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw unwrap(failure);
            }
            Object[] valueArgs = MemberLookup.emptyArgs();
            Method valueGetter = MemberLookup.getMethod(-1068452037241066112L, key);
            FeedbackState target = current;
            Object value;
            try {
                value = valueGetter.invoke(target, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] optionalArgs = MemberLookup.args(optionalKey);
            Method optionalGetter = MemberLookup.getMethod(-1078213501731474435L, key);
            Object optionalValue;
            try {
                optionalValue = optionalGetter.invoke(state, optionalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] extraArgs = MemberLookup.args(extraKey);
            Method extraGetter = MemberLookup.getMethod(-1003745026008292550L, key);
            Object extraValue;
            try {
                extraValue = extraGetter.invoke(state, extraArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] writeArgs = MemberLookup.args(value, optionalValue, writeKey, extraValue);
            Method writer = MemberLookup.getMethod(-894863298532942948L, key);
            try {
                writer.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] enabledArgs = MemberLookup.args((char) enabledKeyHigh, enabledKeyMid, (short) enabledKeyLow);
            Method enabledCheck = MemberLookup.getMethod(-973957260934946882L, key);
            boolean enabled;
            try {
                enabled = (Boolean) enabledCheck.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (enabled) {
                Object[] serviceArgs = MemberLookup.args((char) serviceKeyHigh, serviceKeyMid, (short) serviceKeyLow);
                Method serviceProvider = MemberLookup.getMethod(-1024183634595763728L, key);
                AccountSyncService service;
                try {
                    service = (AccountSyncService) serviceProvider.invoke(null, serviceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                AccountSyncService resolved;
                try {
                    resolved = service;
                    if (key < 0L) {
                        return;
                    }
                    if (flag != 0) {
                        if (resolved == null) {
                            return;
                        }
                        resolved = service;
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
                Object[] notifyArgs = MemberLookup.args(notifyKey);
                Method notifier = MemberLookup.getMethod(-1075084556609484458L, key);
                AccountSyncService receiver = resolved;
                try {
                    notifier.invoke(receiver, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void clearPrefs(long key) {
        try {
            long tokenKey = key ^ 0x6bfd0123ed0fL;
            long resetKey = key ^ 0x1e0ecd866da0L;
            long valuePrefKey = key ^ 0x4ffdc6962228L;
            int valuePrefKeyHigh = (int) (valuePrefKey >>> 48);
            int valuePrefKeyMid = (int) (valuePrefKey << 16 >>> 32);
            int valuePrefKeyLow = (int) (valuePrefKey << 48 >>> 48);
            long optionalPrefKey = key ^ 0x1f51c0390504L;
            int optionalPrefKeyHigh = (int) (optionalPrefKey >>> 48);
            int optionalPrefKeyMid = (int) (optionalPrefKey << 16 >>> 32);
            int optionalPrefKeyLow = (int) (optionalPrefKey << 48 >>> 48);
            long extraPrefKey = key ^ 0x76a8a743f3dcL;
            long releaseKey = key ^ 0x65b93aa12180L;
            int releaseKeyHigh = (int) (releaseKey >>> 48);
            int releaseKeyMid = (int) (releaseKey << 16 >>> 32);
            int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
            Object tokenSource = MemberLookup.getField(-5779990218374999326L, key).get(this);
            Object[] tokenArgs = MemberLookup.args(tokenKey);
            Method tokenGetter = MemberLookup.getMethod(-5890510124720537749L, key);
            String token;
            try {
                token = (String) tokenGetter.invoke(tokenSource, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String currentToken = token;
            Object[] resetArgs = MemberLookup.args(resetKey,
                    MemberLookup.getField(-5781336020505963373L, key).get(null));
            Method resetter = MemberLookup.getMethod(-5781080285052237033L, key);
            try {
                resetter.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] valueNameArgs = MemberLookup.args((char) valuePrefKeyHigh, valuePrefKeyMid, (short) valuePrefKeyLow);
            Method valueNameProvider = MemberLookup.getMethod(-5780560352017839937L, key);
            String valueName;
            try {
                valueName = (String) valueNameProvider.invoke(null, valueNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(valueName);
            Object[] optionalNameArgs = MemberLookup.args((char) optionalPrefKeyHigh, optionalPrefKeyMid, (short) optionalPrefKeyLow);
            Method optionalNameProvider = MemberLookup.getMethod(-5780500747230954069L, key);
            String optionalName;
            try {
                optionalName = (String) optionalNameProvider.invoke(null, optionalNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(optionalName);
            Object[] extraNameArgs = MemberLookup.args(extraPrefKey);
            Method extraNameProvider = MemberLookup.getMethod(-5780406329531876435L, key);
            String extraName;
            try {
                extraName = (String) extraNameProvider.invoke(null, extraNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(extraName);
            Object releaseTarget = MemberLookup.getField(-5780125442086764366L, key).get(this);
            Object[] releaseArgs = MemberLookup.args(currentToken, (char) releaseKeyHigh, releaseKeyMid, (short) releaseKeyLow);
            Method releaser = MemberLookup.getMethod(-5780871155233621282L, key);
            try {
                releaser.invoke(releaseTarget, releaseArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static String readPref(long key) {
        try {
            long nameKey = key ^ 0x22d54cd81cb8L;
            int nameKeyHigh = (int) (nameKey >>> 48);
            int nameKeyMid = (int) (nameKey << 16 >>> 32);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long decryptKey = key ^ 0x27acbbb38932L;
            Object[] nameArgs = MemberLookup.args((char) nameKeyHigh, nameKeyMid, (short) nameKeyLow);
            Method nameProvider = MemberLookup.getMethod(-5297441838908955625L, key);
            String name;
            try {
                name = (String) nameProvider.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = MemberLookup.args(Prefs.get(name, null), decryptKey);
            Method decryptor = MemberLookup.getMethod(-5297176640676012742L, key);
            try {
                return (String) decryptor.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static String readPrefFromKey(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long nameKey = key ^ 0x2abbe16819a2L;
            int nameKeyHigh = (int) (nameKey >>> 48);
            int nameKeyMid = (int) (nameKey << 16 >>> 32);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long decryptKey = key ^ 0x7f6e10acab04L;
            Object[] nameArgs = MemberLookup.args((char) nameKeyHigh, nameKeyMid, (short) nameKeyLow);
            Method nameProvider = MemberLookup.getMethod(-7760485308055211211L, key);
            String name;
            try {
                name = (String) nameProvider.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = MemberLookup.args(Prefs.get(name, null), decryptKey);
            Method decryptor = MemberLookup.getMethod(-7761112644024697076L, key);
            try {
                return (String) decryptor.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static String readPrefByName(char keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long nameKey = key ^ 0x4970dee614b3L;
            long decryptKey = key ^ 0x25f04ef777e1L;
            Object[] nameArgs = MemberLookup.args(nameKey);
            Method nameProvider = MemberLookup.getMethod(5235681724191530178L, key);
            String name;
            try {
                name = (String) nameProvider.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decryptArgs = MemberLookup.args(Prefs.get(name, null), decryptKey);
            Method decryptor = MemberLookup.getMethod(5237589290728727529L, key);
            try {
                return (String) decryptor.invoke(null, decryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void writePref(String value, String optionalValue, long key, String extraValue) {
        try {
            long valueNameKey = key ^ 0x9e984aaf9afL;
            int valueNameKeyHigh = (int) (valueNameKey >>> 48);
            int valueNameKeyMid = (int) (valueNameKey << 16 >>> 32);
            int valueNameKeyLow = (int) (valueNameKey << 48 >>> 48);
            long encryptKey = key ^ 0x4cdab8915f23L;
            long optionalNameKey = key ^ 0x59458205de83L;
            int optionalNameKeyHigh = (int) (optionalNameKey >>> 48);
            int optionalNameKeyMid = (int) (optionalNameKey << 16 >>> 32);
            int optionalNameKeyLow = (int) (optionalNameKey << 48 >>> 48);
            long extraNameKey = key ^ 0x30bce57f285bL;
            int flag = ControlFlags.secondary();
            Object[] valueNameArgs = MemberLookup.args((char) valueNameKeyHigh, valueNameKeyMid, (short) valueNameKeyLow);
            Method valueNameProvider = MemberLookup.getMethod(8376718297021403960L, key);
            String valueName;
            try {
                valueName = (String) valueNameProvider.invoke(null, valueNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] encryptArgs = MemberLookup.args(encryptKey, value);
            Method encryptor = MemberLookup.getMethod(8378814699744338153L, key);
            String encrypted;
            try {
                encrypted = (String) encryptor.invoke(null, encryptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.put(valueName, encrypted);
            int currentFlag = flag;
            IllegalArgumentException failure;
            IllegalArgumentException finalFailure;
            failed: {
                IllegalArgumentException checkFailure;
                checkFailed: {
                    String pending;
                    int state;
                    extraCheck: {
                        skipOptional: {
                            optionalDone: {
                                IllegalArgumentException optionalFailure;
                                try {
                                    pending = optionalValue;
                                    state = currentFlag;
                                    if (key <= 0L) {
                                        break extraCheck;
                                    }
                                    if (state != 0) {
                                        break skipOptional;
                                    }
                                    if (pending == null) {
                                        break optionalDone;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw unwrap(e);
                                    } catch (IllegalArgumentException rethrown) {
                                        optionalFailure = rethrown;
                                        throw unwrap(optionalFailure);
                                    }
                                }
                                try {
                                    Object[] optionalNameArgs = MemberLookup.args((char) optionalNameKeyHigh, optionalNameKeyMid, (short) optionalNameKeyLow);
                                    Method optionalNameProvider = MemberLookup.getMethod(8376923069617792556L, key);
                                    String optionalName;
                                    try {
                                        optionalName = (String) optionalNameProvider.invoke(null, optionalNameArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] optionalEncryptArgs = MemberLookup.args(encryptKey, optionalValue);
                                    Method optionalEncryptor = MemberLookup.getMethod(8378814699744338153L, key);
                                    String optionalEncrypted;
                                    try {
                                        optionalEncrypted = (String) optionalEncryptor.invoke(null, optionalEncryptArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Prefs.put(optionalName, optionalEncrypted);
                                    break optionalDone;
                                } catch (IllegalArgumentException e) {
                                    optionalFailure = e;
                                }
                                throw unwrap(optionalFailure);
                            }
                            pending = extraValue;
                        }
                        try {
                            state = currentFlag;
                        } catch (IllegalArgumentException e) {
                            checkFailure = e;
                            break checkFailed;
                        }
                    }
                    removeExtra: {
                        extraMissing: {
                            try {
                                if (state != 0) {
                                    break removeExtra;
                                }
                                if (pending == null) {
                                    break extraMissing;
                                }
                            } catch (IllegalArgumentException e) {
                                checkFailure = e;
                                break checkFailed;
                            }
                            try {
                                try {
                                    Object[] extraNameArgs = MemberLookup.args(extraNameKey);
                                    Method extraNameProvider = MemberLookup.getMethod(8376863557771976746L, key);
                                    String extraName;
                                    try {
                                        extraName = (String) extraNameProvider.invoke(null, extraNameArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] extraEncryptArgs = MemberLookup.args(encryptKey, extraValue);
                                    Method extraEncryptor = MemberLookup.getMethod(8378814699744338153L, key);
                                    String extraEncrypted;
                                    try {
                                        extraEncrypted = (String) extraEncryptor.invoke(null, extraEncryptArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Prefs.put(extraName, extraEncrypted);
                                    if (currentFlag == 0) {
                                        return;
                                    }
                                } catch (IllegalArgumentException e) {
                                    failure = e;
                                    break failed;
                                }
                            } catch (IllegalArgumentException e) {
                                finalFailure = e;
                                throw unwrap(finalFailure);
                            }
                        }
                        try {
                            Object[] extraNameArgs = MemberLookup.args(extraNameKey);
                            Method extraNameProvider = MemberLookup.getMethod(8376863557771976746L, key);
                            try {
                                pending = (String) extraNameProvider.invoke(null, extraNameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            finalFailure = e;
                            throw unwrap(finalFailure);
                        }
                    }
                    Prefs.remove(pending);
                    return;
                }
                try {
                    throw unwrap(checkFailure);
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
            }
            try {
                throw unwrap(failure);
            } catch (IllegalArgumentException e) {
                finalFailure = e;
            }
            throw unwrap(finalFailure);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeLabel(char keyHigh, int keyMid, short keyLow) {
        return decodeString(-1024312050 - 24464, 1024312050 + 30203,
                (int) ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48));
    }

    private static String decodeKey(char keyHigh, int keyMid, short keyLow) {
        return decodeString(-1000457310 - -(char) -16719, 1000457310 - (char) -19757,
                (int) ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48));
    }

    private static String decodeText(long key) {
        return decodeString(-1557898020 - 20560, -1557898020 - 3447, (int) key);
    }

    // Masks the value's bytes with the stored key and encodes the result.
    private static String encrypt(long key, String value) {
        try {
            long xorKey = key ^ 0x7931e8a35a3dL;
            int flag = ControlFlags.secondary();
            IllegalArgumentException failure;
            try {
                String result = value;
                if (flag != 0) {
                    return result;
                }
                if (result == null) {
                    result = null;
                    return result;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw unwrap(e);
                } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    throw unwrap(failure);
                }
            }
            try {
                Object[] encoderArgs = MemberLookup.emptyArgs();
                Method encoderProvider = MemberLookup.getMethod(3125607053916376781L, key);
                Object encoder;
                try {
                    encoder = encoderProvider.invoke(null, encoderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] xorArgs = MemberLookup.args(xorKey,
                        value.getBytes((Charset) MemberLookup.getField(3129378674587837796L, key).get(null)));
                Method xor = MemberLookup.getMethod(3128913913867986758L, key);
                byte[] masked;
                try {
                    masked = (byte[]) xor.invoke(null, xorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] encodeArgs = MemberLookup.args(masked);
                Method encode = MemberLookup.getMethod(3125533601542754826L, key);
                byte[] encoded;
                try {
                    encoded = (byte[]) encode.invoke(encoder, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new String(encoded, (Charset) MemberLookup.getField(3129378674587837796L, key).get(null));
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw unwrap(failure);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes the stored value and removes the key mask from its bytes.
    static String decrypt(String value, long key) {
        try {
            long xorKey = key ^ 0x69d7255c4e17L;
            try {
                if (value != null) {
                    Object[] decoderArgs = MemberLookup.emptyArgs();
                    Method decoderProvider = MemberLookup.getMethod(4516200826042163619L, key);
                    Object decoder;
                    try {
                        decoder = decoderProvider.invoke(null, decoderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] decodeArgs = MemberLookup.args(value.getBytes((Charset) MemberLookup.getField(4559852522495455566L,
                            key).get(null)));
                    Method decode = MemberLookup.getMethod(4399139667923600924L, key);
                    byte[] decoded;
                    try {
                        decoded = (byte[]) decode.invoke(decoder, decodeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] xorArgs = MemberLookup.args(xorKey, decoded);
                    Method xor = MemberLookup.getMethod(4559386950282244972L, key);
                    byte[] unmasked;
                    try {
                        unmasked = (byte[]) xor.invoke(null, xorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new String(unmasked,
                            (Charset) MemberLookup.getField(4559852522495455566L, key).get(null));
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // XORs the bytes in place with the stored key bytes.
    private static byte[] xorBytes(long key, byte[] data) {
        try {
            byte[] mask = (byte[]) MemberLookup.getField(8167929781153326669L, key).get(null);
            int i = 0;
            byte[] result;
            try {
                for (; i < data.length; i++) {
                    result = data;
                    if (key <= 0L) {
                        return result;
                    }
                    result[i] ^= mask[i % mask.length];
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            result = data;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns the build values alone, or an unmodifiable merge of the given map with them.
    @NotNull
    private Map copyMap(long key, Map extra) {
        try {
            int flag = ControlFlags.secondary();
            Map result;
            done: {
                merge: {
                    IllegalArgumentException failure;
                    try {
                        result = extra;
                        if (key <= 0L || flag != 0) {
                            break done;
                        }
                        Object[] emptyArgs = MemberLookup.emptyArgs();
                        Method emptyCheck = MemberLookup.getMethod(5579467754197221552L, key);
                        Map target = result;
                        boolean empty;
                        try {
                            empty = (Boolean) emptyCheck.invoke(target, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!empty) {
                            break merge;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        result = (Map) MemberLookup.getField(5704331225044098955L, key).get(this);
                        break done;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                HashMap merged = new HashMap<>(extra);
                try {
                    Object[] putArgs = MemberLookup.args(MemberLookup.getField(5704331225044098955L,
                            key).get(this));
                    Method merger = MemberLookup.getMethod(5703263773707389161L, key);
                    try {
                        merger.invoke(merged, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] wrapArgs = MemberLookup.args(merged);
                    Method wrapper = MemberLookup.getMethod(5621551175506879599L, key);
                    Map wrapped;
                    try {
                        wrapped = (Map) wrapper.invoke(null, wrapArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key > 0L && wrapped == null) {
                        Object[] errorArgs = MemberLookup.args(13);
                        Method errorReporter = MemberLookup.getMethod(5704410063315032626L, key);
                        try {
                            errorReporter.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return wrapped;
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
            }
            try {
                if (key >= 0L && result == null) {
                    Object[] errorArgs = MemberLookup.args(12);
                    Method errorReporter = MemberLookup.getMethod(5704410063315032626L, key);
                    try {
                        errorReporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message for a failed null check and throws it.
    private static void throwError(int index) {
        long key = 29384326664987L;
        String format;
        chooseFormat: {
            try {
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        format = decodeString(-1839567450 - 27906, 1839567450 + 7751, (int) key);
                        break chooseFormat;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            format = decodeString(-1839567450 - 27905, 1839567450 + 24356, (int) key);
        }
        int argCount;
        try {
            switch (index) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 9:
                case 11:
                case 12:
                case 13:
                    argCount = 2;
                    break;
                default:
                    argCount = 3;
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw unwrap(e);
        }
        Object[] formatArgs;
        firstDone: {
            firstForState: {
                firstForFour: {
                    try {
                        formatArgs = new Object[argCount];
                        switch (index) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 9:
                            case 11:
                            case 12:
                            case 13:
                                break firstForState;
                            case 4:
                                break firstForFour;
                            case 8:
                            case 10:
                                break;
                            default:
                                formatArgs[0] = decodeString(-1839567450 - 27900, -1839567450 - 16659, (int) key);
                                break firstDone;
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                    formatArgs[0] = decodeString(-1839567450 - 27901, 1839567450 + 16799, (int) key);
                    break firstDone;
                }
                formatArgs[0] = decodeString(-1839567450 - 27902, 1839567450 + 14328, (int) key);
                break firstDone;
            }
            formatArgs[0] = decodeString(-1839567450 - 27899, -1839567450 - 8030, (int) key);
        }
        secondDone: {
            secondForOne: {
                secondForTwo: {
                    secondForThree: {
                        secondForFive: {
                            secondForSixSeven: {
                                secondForNine: {
                                    secondForEleven: {
                                        try {
                                            switch (index) {
                                                case 1:
                                                    break secondForOne;
                                                case 2:
                                                    break secondForTwo;
                                                case 3:
                                                    break secondForThree;
                                                case 5:
                                                    break secondForFive;
                                                case 6:
                                                case 7:
                                                    break secondForSixSeven;
                                                case 9:
                                                    break secondForNine;
                                                case 11:
                                                    break secondForEleven;
                                                case 12:
                                                case 13:
                                                    break;
                                                default:
                                                    formatArgs[1] = decodeString(-1839567450 - 27896, -1839567450 - 20022, (int) key);
                                                    break secondDone;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            throw unwrap(e);
                                        }
                                        formatArgs[1] = decodeString(-1839567450 - 27888, -1839567450 - 17506, (int) key);
                                        break secondDone;
                                    }
                                    formatArgs[1] = decodeString(-1839567450 - 27893, 1839567450 + 10058, (int) key);
                                    break secondDone;
                                }
                                formatArgs[1] = decodeString(-1839567450 - 27894, -1839567450 - 22086, (int) key);
                                break secondDone;
                            }
                            formatArgs[1] = decodeString(-1839567450 - 27891, -1839567450 - 11290, (int) key);
                            break secondDone;
                        }
                        formatArgs[1] = decodeString(-1839567450 - 27892, 1839567450 + 10956, (int) key);
                        break secondDone;
                    }
                    formatArgs[1] = decodeString(-1839567450 - 27897, 1839567450 + 1612, (int) key);
                    break secondDone;
                }
                formatArgs[1] = decodeString(-1839567450 - 27898, -1839567450 - -3535, (int) key);
                break secondDone;
            }
            formatArgs[1] = decodeString(-1839567450 - 27895, -1839567450 - 26948, (int) key);
        }
        thirdDone: {
            thirdForFour: {
                thirdForEight: {
                    try {
                        switch (index) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 9:
                            case 11:
                            case 12:
                            case 13:
                                break thirdDone;
                            case 4:
                                break thirdForFour;
                            case 8:
                                break thirdForEight;
                            case 10:
                                break;
                            default:
                                formatArgs[2] = decodeString(-1839567450 - 27887, -1839567450 - -2569, (int) key);
                                break thirdDone;
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                    formatArgs[2] = decodeString(-1839567450 - 27884, -1839567450 - 21435, (int) key);
                    break thirdDone;
                }
                formatArgs[2] = decodeString(-1839567450 - 27889, 1839567450 + 10322, (int) key);
                break thirdDone;
            }
            formatArgs[2] = decodeString(-1839567450 - 27890, -1839567450 - -683, (int) key);
        }
        RuntimeException exception;
        chosen: {
            String message;
            try {
                message = String.format(format, formatArgs);
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break chosen;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            exception = new IllegalStateException(message);
        }
        throw exception;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the encoded string table once and caches it.
    private static String decodeString(int keyBlockIndex, int decryptSeed, int charsIndex) {
        int decodeByte = (keyBlockIndex ^ charsIndex ^ 0x53b9) & 0xffff;
        if (FeedbackClient.decodedStrings[decodeByte] == null) {
            char[] chars = encodedStrings[decodeByte].toCharArray();
            int defaultKeyByte;
            switch (chars[0] & 0xff) {
                case 0:
                    defaultKeyByte = 140;
                    break;
                case 1:
                    defaultKeyByte = 1;
                    break;
                case 2:
                    defaultKeyByte = 22;
                    break;
                case 3:
                    defaultKeyByte = 107;
                    break;
                case 4:
                    defaultKeyByte = 2;
                    break;
                case 5:
                    defaultKeyByte = 227;
                    break;
                case 6:
                    defaultKeyByte = 163;
                    break;
                case 7:
                    defaultKeyByte = 49;
                    break;
                case 8:
                    defaultKeyByte = 180;
                    break;
                case 9:
                    defaultKeyByte = 117;
                    break;
                case 10:
                    defaultKeyByte = 121;
                    break;
                case 11:
                    defaultKeyByte = 190;
                    break;
                case 12:
                    defaultKeyByte = 143;
                    break;
                case 13:
                    defaultKeyByte = 205;
                    break;
                case 14:
                    defaultKeyByte = 189;
                    break;
                case 15:
                    defaultKeyByte = 213;
                    break;
                case 16:
                    defaultKeyByte = 17;
                    break;
                case 17:
                    defaultKeyByte = 35;
                    break;
                case 18:
                    defaultKeyByte = 165;
                    break;
                case 19:
                    defaultKeyByte = 201;
                    break;
                case 20:
                    defaultKeyByte = 184;
                    break;
                case 21:
                    defaultKeyByte = 16;
                    break;
                case 22:
                    defaultKeyByte = 110;
                    break;
                case 23:
                    defaultKeyByte = 48;
                    break;
                case 24:
                    defaultKeyByte = 212;
                    break;
                case 25:
                    defaultKeyByte = 179;
                    break;
                case 26:
                    defaultKeyByte = 186;
                    break;
                case 27:
                    defaultKeyByte = 98;
                    break;
                case 28:
                    defaultKeyByte = 243;
                    break;
                case 29:
                    defaultKeyByte = 226;
                    break;
                case 30:
                    defaultKeyByte = 150;
                    break;
                case 31:
                    defaultKeyByte = 166;
                    break;
                case 32:
                    defaultKeyByte = 73;
                    break;
                case 33:
                    defaultKeyByte = 147;
                    break;
                case 34:
                    defaultKeyByte = 125;
                    break;
                case 35:
                    defaultKeyByte = 169;
                    break;
                case 36:
                    defaultKeyByte = 217;
                    break;
                case 37:
                    defaultKeyByte = 149;
                    break;
                case 38:
                    defaultKeyByte = 244;
                    break;
                case 39:
                    defaultKeyByte = 241;
                    break;
                case 40:
                    defaultKeyByte = 41;
                    break;
                case 41:
                    defaultKeyByte = 246;
                    break;
                case 42:
                    defaultKeyByte = 249;
                    break;
                case 43:
                    defaultKeyByte = 161;
                    break;
                case 44:
                    defaultKeyByte = 223;
                    break;
                case 45:
                    defaultKeyByte = 237;
                    break;
                case 46:
                    defaultKeyByte = 116;
                    break;
                case 47:
                    defaultKeyByte = 194;
                    break;
                case 48:
                    defaultKeyByte = 248;
                    break;
                case 49:
                    defaultKeyByte = 91;
                    break;
                case 50:
                    defaultKeyByte = 5;
                    break;
                case 51:
                    defaultKeyByte = 154;
                    break;
                case 52:
                    defaultKeyByte = 242;
                    break;
                case 53:
                    defaultKeyByte = 108;
                    break;
                case 54:
                    defaultKeyByte = 251;
                    break;
                case 55:
                    defaultKeyByte = 96;
                    break;
                case 56:
                    defaultKeyByte = 114;
                    break;
                case 57:
                    defaultKeyByte = 167;
                    break;
                case 58:
                    defaultKeyByte = 51;
                    break;
                case 59:
                    defaultKeyByte = 231;
                    break;
                case 60:
                    defaultKeyByte = 188;
                    break;
                case 61:
                    defaultKeyByte = 153;
                    break;
                case 62:
                    defaultKeyByte = 172;
                    break;
                case 63:
                    defaultKeyByte = 214;
                    break;
                case 64:
                    defaultKeyByte = 8;
                    break;
                case 65:
                    defaultKeyByte = 27;
                    break;
                case 66:
                    defaultKeyByte = 106;
                    break;
                case 67:
                    defaultKeyByte = 30;
                    break;
                case 68:
                    defaultKeyByte = 144;
                    break;
                case 69:
                    defaultKeyByte = 29;
                    break;
                case 70:
                    defaultKeyByte = 72;
                    break;
                case 71:
                    defaultKeyByte = 103;
                    break;
                case 72:
                    defaultKeyByte = 15;
                    break;
                case 73:
                    defaultKeyByte = 200;
                    break;
                case 74:
                    defaultKeyByte = 9;
                    break;
                case 75:
                    defaultKeyByte = 60;
                    break;
                case 76:
                    defaultKeyByte = 76;
                    break;
                case 77:
                    defaultKeyByte = 160;
                    break;
                case 78:
                    defaultKeyByte = 157;
                    break;
                case 79:
                    defaultKeyByte = 64;
                    break;
                case 80:
                    defaultKeyByte = 195;
                    break;
                case 81:
                    defaultKeyByte = 90;
                    break;
                case 82:
                    defaultKeyByte = 240;
                    break;
                case 83:
                    defaultKeyByte = 137;
                    break;
                case 84:
                    defaultKeyByte = 124;
                    break;
                case 85:
                    defaultKeyByte = 236;
                    break;
                case 86:
                    defaultKeyByte = 222;
                    break;
                case 87:
                    defaultKeyByte = 13;
                    break;
                case 88:
                    defaultKeyByte = 131;
                    break;
                case 89:
                    defaultKeyByte = 92;
                    break;
                case 90:
                    defaultKeyByte = 52;
                    break;
                case 91:
                    defaultKeyByte = 77;
                    break;
                case 92:
                    defaultKeyByte = 142;
                    break;
                case 93:
                    defaultKeyByte = 55;
                    break;
                case 94:
                    defaultKeyByte = 162;
                    break;
                case 95:
                    defaultKeyByte = 133;
                    break;
                case 96:
                    defaultKeyByte = 18;
                    break;
                case 97:
                    defaultKeyByte = 56;
                    break;
                case 98:
                    defaultKeyByte = 254;
                    break;
                case 99:
                    defaultKeyByte = 101;
                    break;
                case 100:
                    defaultKeyByte = 75;
                    break;
                case 101:
                    defaultKeyByte = 26;
                    break;
                case 102:
                    defaultKeyByte = 156;
                    break;
                case 103:
                    defaultKeyByte = 209;
                    break;
                case 104:
                    defaultKeyByte = 67;
                    break;
                case 105:
                    defaultKeyByte = 129;
                    break;
                case 106:
                    defaultKeyByte = 134;
                    break;
                case 107:
                    defaultKeyByte = 89;
                    break;
                case 108:
                    defaultKeyByte = 181;
                    break;
                case 109:
                    defaultKeyByte = 148;
                    break;
                case 110:
                    defaultKeyByte = 234;
                    break;
                case 111:
                    defaultKeyByte = 118;
                    break;
                case 112:
                    defaultKeyByte = 191;
                    break;
                case 113:
                    defaultKeyByte = 74;
                    break;
                case 114:
                    defaultKeyByte = 112;
                    break;
                case 115:
                    defaultKeyByte = 199;
                    break;
                case 116:
                    defaultKeyByte = 176;
                    break;
                case 117:
                    defaultKeyByte = 164;
                    break;
                case 118:
                    defaultKeyByte = 123;
                    break;
                case 119:
                    defaultKeyByte = 182;
                    break;
                case 120:
                    defaultKeyByte = 233;
                    break;
                case 121:
                    defaultKeyByte = 136;
                    break;
                case 122:
                    defaultKeyByte = 36;
                    break;
                case 123:
                    defaultKeyByte = 80;
                    break;
                case 124:
                    defaultKeyByte = 252;
                    break;
                case 125:
                    defaultKeyByte = 31;
                    break;
                case 126:
                    defaultKeyByte = 40;
                    break;
                case 127:
                    defaultKeyByte = 53;
                    break;
                case 128:
                    defaultKeyByte = 138;
                    break;
                case 129:
                    defaultKeyByte = 28;
                    break;
                case 130:
                    defaultKeyByte = 111;
                    break;
                case 131:
                    defaultKeyByte = 62;
                    break;
                case 132:
                    defaultKeyByte = 224;
                    break;
                case 133:
                    defaultKeyByte = 175;
                    break;
                case 134:
                    defaultKeyByte = 44;
                    break;
                case 135:
                    defaultKeyByte = 145;
                    break;
                case 136:
                    defaultKeyByte = 159;
                    break;
                case 137:
                    defaultKeyByte = 39;
                    break;
                case 138:
                    defaultKeyByte = 216;
                    break;
                case 139:
                    defaultKeyByte = 211;
                    break;
                case 140:
                    defaultKeyByte = 122;
                    break;
                case 141:
                    defaultKeyByte = 84;
                    break;
                case 142:
                    defaultKeyByte = 50;
                    break;
                case 143:
                    defaultKeyByte = 219;
                    break;
                case 144:
                    defaultKeyByte = 19;
                    break;
                case 145:
                    defaultKeyByte = 20;
                    break;
                case 146:
                    defaultKeyByte = 225;
                    break;
                case 147:
                    defaultKeyByte = 87;
                    break;
                case 148:
                    defaultKeyByte = 206;
                    break;
                case 149:
                    defaultKeyByte = 119;
                    break;
                case 150:
                    defaultKeyByte = 120;
                    break;
                case 151:
                    defaultKeyByte = 3;
                    break;
                case 152:
                    defaultKeyByte = 93;
                    break;
                case 153:
                    defaultKeyByte = 34;
                    break;
                case 154:
                    defaultKeyByte = 81;
                    break;
                case 155:
                    defaultKeyByte = 24;
                    break;
                case 156:
                    defaultKeyByte = 221;
                    break;
                case 157:
                    defaultKeyByte = 178;
                    break;
                case 158:
                    defaultKeyByte = 146;
                    break;
                case 159:
                    defaultKeyByte = 135;
                    break;
                case 160:
                    defaultKeyByte = 158;
                    break;
                case 161:
                    defaultKeyByte = 177;
                    break;
                case 162:
                    defaultKeyByte = 99;
                    break;
                case 163:
                    defaultKeyByte = 47;
                    break;
                case 164:
                    defaultKeyByte = 88;
                    break;
                case 165:
                    defaultKeyByte = 38;
                    break;
                case 166:
                    defaultKeyByte = 196;
                    break;
                case 167:
                    defaultKeyByte = 59;
                    break;
                case 168:
                    defaultKeyByte = 128;
                    break;
                case 169:
                    defaultKeyByte = 113;
                    break;
                case 170:
                    defaultKeyByte = 232;
                    break;
                case 171:
                    defaultKeyByte = 228;
                    break;
                case 172:
                    defaultKeyByte = 255;
                    break;
                case 173:
                    defaultKeyByte = 97;
                    break;
                case 174:
                    defaultKeyByte = 61;
                    break;
                case 175:
                    defaultKeyByte = 100;
                    break;
                case 176:
                    defaultKeyByte = 94;
                    break;
                case 177:
                    defaultKeyByte = 250;
                    break;
                case 178:
                    defaultKeyByte = 11;
                    break;
                case 179:
                    defaultKeyByte = 95;
                    break;
                case 180:
                    defaultKeyByte = 63;
                    break;
                case 181:
                    defaultKeyByte = 79;
                    break;
                case 182:
                    defaultKeyByte = 46;
                    break;
                case 183:
                    defaultKeyByte = 168;
                    break;
                case 184:
                    defaultKeyByte = 65;
                    break;
                case 185:
                    defaultKeyByte = 183;
                    break;
                case 186:
                    defaultKeyByte = 4;
                    break;
                case 187:
                    defaultKeyByte = 57;
                    break;
                case 188:
                    defaultKeyByte = 220;
                    break;
                case 189:
                    defaultKeyByte = 185;
                    break;
                case 190:
                    defaultKeyByte = 174;
                    break;
                case 191:
                    defaultKeyByte = 6;
                    break;
                case 192:
                    defaultKeyByte = 71;
                    break;
                case 193:
                    defaultKeyByte = 37;
                    break;
                case 194:
                    defaultKeyByte = 218;
                    break;
                case 195:
                    defaultKeyByte = 203;
                    break;
                case 196:
                    defaultKeyByte = 109;
                    break;
                case 197:
                    defaultKeyByte = 132;
                    break;
                case 198:
                    defaultKeyByte = 127;
                    break;
                case 199:
                    defaultKeyByte = 32;
                    break;
                case 200:
                    defaultKeyByte = 23;
                    break;
                case 201:
                    defaultKeyByte = 78;
                    break;
                case 202:
                    defaultKeyByte = 45;
                    break;
                case 203:
                    defaultKeyByte = 7;
                    break;
                case 204:
                    defaultKeyByte = 0;
                    break;
                case 205:
                    defaultKeyByte = 170;
                    break;
                case 206:
                    defaultKeyByte = 12;
                    break;
                case 207:
                    defaultKeyByte = 193;
                    break;
                case 208:
                    defaultKeyByte = 139;
                    break;
                case 209:
                    defaultKeyByte = 102;
                    break;
                case 210:
                    defaultKeyByte = 204;
                    break;
                case 211:
                    defaultKeyByte = 10;
                    break;
                case 212:
                    defaultKeyByte = 152;
                    break;
                case 213:
                    defaultKeyByte = 141;
                    break;
                case 214:
                    defaultKeyByte = 173;
                    break;
                case 215:
                    defaultKeyByte = 192;
                    break;
                case 216:
                    defaultKeyByte = 126;
                    break;
                case 217:
                    defaultKeyByte = 83;
                    break;
                case 218:
                    defaultKeyByte = 202;
                    break;
                case 219:
                    defaultKeyByte = 155;
                    break;
                case 220:
                    defaultKeyByte = 105;
                    break;
                case 221:
                    defaultKeyByte = 207;
                    break;
                case 222:
                    defaultKeyByte = 25;
                    break;
                case 223:
                    defaultKeyByte = 245;
                    break;
                case 224:
                    defaultKeyByte = 230;
                    break;
                case 225:
                    defaultKeyByte = 54;
                    break;
                case 226:
                    defaultKeyByte = 238;
                    break;
                case 227:
                    defaultKeyByte = 215;
                    break;
                case 228:
                    defaultKeyByte = 69;
                    break;
                case 229:
                    defaultKeyByte = 21;
                    break;
                case 230:
                    defaultKeyByte = 187;
                    break;
                case 231:
                    defaultKeyByte = 14;
                    break;
                case 232:
                    defaultKeyByte = 247;
                    break;
                case 233:
                    defaultKeyByte = 86;
                    break;
                case 234:
                    defaultKeyByte = 85;
                    break;
                case 235:
                    defaultKeyByte = 104;
                    break;
                case 236:
                    defaultKeyByte = 229;
                    break;
                case 237:
                    defaultKeyByte = 130;
                    break;
                case 238:
                    defaultKeyByte = 208;
                    break;
                case 239:
                    defaultKeyByte = 42;
                    break;
                case 240:
                    defaultKeyByte = 58;
                    break;
                case 241:
                    defaultKeyByte = 82;
                    break;
                case 242:
                    defaultKeyByte = 66;
                    break;
                case 243:
                    defaultKeyByte = 198;
                    break;
                case 244:
                    defaultKeyByte = 171;
                    break;
                case 245:
                    defaultKeyByte = 43;
                    break;
                case 246:
                    defaultKeyByte = 235;
                    break;
                case 247:
                    defaultKeyByte = 239;
                    break;
                case 248:
                    defaultKeyByte = 68;
                    break;
                case 249:
                    defaultKeyByte = 70;
                    break;
                case 250:
                    defaultKeyByte = 197;
                    break;
                case 251:
                    defaultKeyByte = 210;
                    break;
                case 252:
                    defaultKeyByte = 151;
                    break;
                case 253:
                    defaultKeyByte = 115;
                    break;
                case 254:
                    defaultKeyByte = 33;
                    break;
                default:
                    defaultKeyByte = 253;
                    break;
            }
            int keyByte = defaultKeyByte;
            int loKeyByte;
            int hiKeyByte = ((loKeyByte = decryptSeed ^ charsIndex) & 0xff) - keyByte;
            if (hiKeyByte < 0) {
                hiKeyByte += 256;
            }
            int midKeyByte = ((loKeyByte & 0xffff) >>> 8) - keyByte;
            if (midKeyByte < 0) {
                midKeyByte += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int index = i;
                char c = chars[index];
                if (parity == 0) {
                    chars[index] = (char) (c ^ hiKeyByte);
                    hiKeyByte = ((hiKeyByte >>> 3 | hiKeyByte << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[index] = (char) (c ^ midKeyByte);
                    midKeyByte = ((midKeyByte >>> 3 | midKeyByte << 5) ^ chars[i]) & 0xff;
                }
            }
            FeedbackClient.decodedStrings[decodeByte] = new String(chars).intern();
        }
        return FeedbackClient.decodedStrings[decodeByte];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
