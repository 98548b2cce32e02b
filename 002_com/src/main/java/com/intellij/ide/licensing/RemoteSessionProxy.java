package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.openapi.diagnostic.Logger;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSessionProxy {
    @NotNull
    private final BuildInfoSource owner;
    @NotNull
    private final Collection<ChannelHandle<?>> handlers;
    @Nullable
    private volatile ChannelHandle<?> currentHandler;
    final RuntimeFlags runtimeFlags;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table: two packed blocks, each a sequence of length-prefixed chunks.
    static {
        String[] strings = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int position = -1;
        int key = 109;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 86; break;
                    case 1: mask = 87; break;
                    case 2: mask = 92; break;
                    case 3: mask = 93; break;
                    case 4: mask = 120; break;
                    case 5: mask = 78; break;
                    default: mask = 93; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\n';
            position = -1;
            key = 99;
            secondBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[15];
    }

    RemoteSessionProxy(@NotNull RuntimeFlags accessScope, char hashHi, int hashMid, short hashLo, BuildInfoSource owner) {
        this(
                accessScope,
                checkOwner(owner),
                ((long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48) ^ 0x7daff5e941ccL,
                List.of(
                        new TicketClient(((long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48) ^ 0x631f4720fc7aL, owner, accessScope),
                        new OptionalHandler(accessScope, owner, ((long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48) ^ 0x2861147be26bL),
                        new ResettableHandler(owner, ((long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48) ^ 0x3f0033659d02L, accessScope),
                        new FallbackHandler(((long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48) ^ 0x379715698b2eL, owner)
                )
        );
    }

    // Null check that has to run before delegating to the main constructor.
    @NotNull
    private static BuildInfoSource checkOwner(BuildInfoSource owner) {
        if (owner == null) {
            reportBadArgument(0);
        }
        return owner;
    }

    protected RemoteSessionProxy(@NotNull RuntimeFlags runtimeFlags, @NotNull BuildInfoSource owner, long key, Collection handlers) {
        try {
            long classKey = key ^ 0x666c51ac3b55L;
            int classHi = (int) (classKey >>> 48);
            int classLo = (int) (classKey << 16 >>> 32);
            int classSh = (int) (classKey << 48 >>> 48);
            long objKey = key ^ 0x1dc52337a5d9L;
            int objHi = (int) (objKey >>> 48);
            int objLo = (int) (objKey << 16 >>> 32);
            int objSh = (int) (objKey << 48 >>> 48);
            long getActiveDimensionDiff = key ^ 0x51210e523908L;
            long getAccessScopeDiff = key ^ 0x3a95c76b6397L;
            int flag = RuntimeFlags.flowFlag();
            if (owner == null) {
                reportBadArgument(1);
            }
            if (handlers == null) {
                reportBadArgument(2);
            }
            this.runtimeFlags = runtimeFlags;
            this.owner = owner;
            Object[] ownerArgs = MemberLookup.args((char) classHi, classLo, (short) classSh);
            Method ownerMethod = MemberLookup.getMethod(9088893930190637605L, key);
            Object ownerState;
            try {
                ownerState = ownerMethod.invoke(owner, ownerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = MemberLookup.args((char) objHi, objLo, (short) objSh);
            Method checkMethod = MemberLookup.getMethod(9115575531535680500L, key);
            boolean enabled;
            try {
                enabled = (Boolean) checkMethod.invoke(ownerState, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag == 0) {
                if (!enabled) {
                    Collection source = handlers;
                    Object[] streamArgs = MemberLookup.emptyArgs();
                    Method streamMethod = MemberLookup.getMethod(9115786522458984522L, key);
                    Object stream;
                    try {
                        stream = streamMethod.invoke(source, streamArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] filterArgs = MemberLookup.args((Predicate<ChannelHandle>) RemoteSessionProxy::excludeTicketClient);
                    Method filterMethod = MemberLookup.getMethod(9115692462752057395L, key);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(stream, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = MemberLookup.emptyArgs();
                    Method listMethod = MemberLookup.getMethod(9115711800002956687L, key);
                    try {
                        handlers = (List) listMethod.invoke(filtered, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] stateArgs = MemberLookup.args((char) classHi, classLo, (short) classSh);
                Method stateMethod = MemberLookup.getMethod(9088893930190637605L, key);
                Object state;
                try {
                    state = stateMethod.invoke(owner, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] dimensionArgs = MemberLookup.args(getActiveDimensionDiff);
                Method dimensionMethod = MemberLookup.getMethod(9115413041745348262L, key);
                try {
                    enabled = (Boolean) dimensionMethod.invoke(state, dimensionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!enabled) {
                Collection source = handlers;
                Object[] streamArgs = MemberLookup.emptyArgs();
                Method streamMethod = MemberLookup.getMethod(9115786522458984522L, key);
                Object stream;
                try {
                    stream = streamMethod.invoke(source, streamArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] filterArgs = MemberLookup.args((Predicate<ChannelHandle>) RemoteSessionProxy::excludeOptionalHandler);
                Method filterMethod = MemberLookup.getMethod(9115692462752057395L, key);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(stream, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] listArgs = MemberLookup.emptyArgs();
                Method listMethod = MemberLookup.getMethod(9115711800002956687L, key);
                try {
                    handlers = (List) listMethod.invoke(filtered, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Collection result;
            Object[] stateArgs = MemberLookup.args((char) classHi, classLo, (short) classSh);
            Method stateMethod = MemberLookup.getMethod(9088893930190637605L, key);
            Object currentState;
            try {
                currentState = stateMethod.invoke(owner, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] scopeArgs = MemberLookup.args(getAccessScopeDiff, currentState);
            Method scopeMethod = MemberLookup.getMethod(9115331313171789993L, key);
            boolean useEmpty;
            try {
                useEmpty = (Boolean) scopeMethod.invoke(null, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (useEmpty) {
                Object[] emptyArgs = MemberLookup.emptyArgs();
                Method emptyMethod = MemberLookup.getMethod(9148181548154638100L, key);
                try {
                    result = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                result = handlers;
            }
            this.handlers = result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public ActionContext getDisplayOwnerContext(long key) {
        try {
            long contextKey = key ^ 0x4899da0fe350L;
            int classHi = (int) (contextKey >>> 48);
            int classLo = (int) (contextKey << 16 >>> 32);
            int classSh = (int) (contextKey << 48 >>> 48);
            Object source = MemberLookup.getField(-6446057948444078220L, key).get(this);
            Object[] contextArgs = MemberLookup.args((char) classHi, classLo, (short) classSh);
            Method contextMethod = MemberLookup.getMethod(-6474185966288088544L, key);
            ActionContext context;
            try {
                context = (ActionContext) contextMethod.invoke(source, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && context == null) {
                Object[] reportArgs = MemberLookup.args(3);
                Method reportMethod = MemberLookup.getMethod(-6447589136245916118L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return context;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public String resolveName(long key) {
        try {
            long contextKey = key ^ 0x22c9b0e8270fL;
            long nameKey = key ^ 0x311060356c0fL;
            Object[] contextArgs = MemberLookup.args(contextKey);
            Method contextMethod = MemberLookup.getMethod(-9094520292267190569L, key);
            Object context;
            try {
                context = contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = MemberLookup.args(nameKey);
            Method nameMethod = MemberLookup.getMethod(-9090104388645521758L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && name == null) {
                Object[] reportArgs = MemberLookup.args(4);
                Method reportMethod = MemberLookup.getMethod(-9112280548104152795L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return name;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public String getDisplayName() {
        try {
            long key = 7121576763179L;
            long contextKey = key ^ 0x4c09c42d3879L;
            long nameKey = key ^ 0x51436912f89eL;
            int nameHi = (int) (nameKey >>> 48);
            int nameLo = (int) (nameKey << 16 >>> 32);
            int nameSh = (int) (nameKey << 48 >>> 48);
            Object[] contextArgs = MemberLookup.args(contextKey);
            Method contextMethod = MemberLookup.getMethod(-7007694226010928735L, key);
            Object context;
            try {
                context = contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = MemberLookup.args((char) nameHi, nameLo, (short) nameSh);
            Method nameMethod = MemberLookup.getMethod(-7034695303043134133L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (name == null) {
                Object[] reportArgs = MemberLookup.args(5);
                Method reportMethod = MemberLookup.getMethod(-6990497160646506925L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return name;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public Date getTimestamp(long key) {
        try {
            long contextKey = key ^ 0x65a6a313201dL;
            int contextHi = (int) (contextKey >>> 48);
            int contextLo = (int) (contextKey << 16 >>> 32);
            int contextSh = (int) (contextKey << 48 >>> 48);
            long dateKey = key ^ 0x502294a8f614L;
            int dateHi = (int) (dateKey >>> 48);
            int dateLo = (int) (dateKey << 16 >>> 32);
            int dateSh = (int) (dateKey << 48 >>> 48);
            Object[] contextArgs = MemberLookup.args((char) contextHi, contextLo, (short) contextSh);
            Method contextMethod = MemberLookup.getMethod(-1456115146940060223L, key);
            Object context;
            try {
                context = contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dateArgs = MemberLookup.args((char) dateHi, dateLo, (short) dateSh);
            Method dateMethod = MemberLookup.getMethod(-1461246808645893087L, key);
            Date date;
            try {
                date = (Date) dateMethod.invoke(context, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && date == null) {
                Object[] reportArgs = MemberLookup.args(6);
                Method reportMethod = MemberLookup.getMethod(-1461196787616468201L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return date;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public BuildInfoSource getOwner(char hashHi, int hashMid, short hashLo) {
        try {
            long key = (long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48;
            BuildInfoSource result = (BuildInfoSource) MemberLookup.getField(-3770881503107341740L,
                    key).get(this);
            if (result == null) {
                Object[] reportArgs = MemberLookup.args(7);
                Method reportMethod = MemberLookup.getMethod(-3772419009878781174L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Nullable
    public ExceptionEvent findFirstEntry(long key) {
        try {
            long handlerKey = key ^ 0x56f9617f8fd5L;
            int handlerHi = (int) (handlerKey >>> 48);
            int handlerLo = (int) (handlerKey << 16 >>> 32);
            int handlerSh = (int) (handlerKey << 48 >>> 48);
            int flag = RuntimeFlags.branchFlag();
            Object[] handlerArgs = MemberLookup.args((char) handlerHi, handlerLo, (short) handlerSh);
            Method handlerMethod = MemberLookup.getMethod(228514731285738581L, key);
            ChannelHandle handler;
            try {
                handler = (ChannelHandle) handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object entry = handler;
            if (key > 0L) {
                if (flag != 0) {
                    if (entry == null) {
                        return null;
                    }
                    entry = handler;
                }
                Object[] entryArgs = MemberLookup.emptyArgs();
                Method entryMethod = MemberLookup.getMethod(217584880411141830L, key);
                Object target = entry;
                try {
                    entry = entryMethod.invoke(target, entryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ExceptionEvent) entry;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Nullable
    public ChannelHandle findHandler(char hashHi, int hashMid, short hashLo) {
        try {
            return (ChannelHandle) MemberLookup.getField(-8321515394527568871L,
                    (long) hashHi << 48 | (long) hashMid << 32 >>> 16 | (long) hashLo << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public void setCurrentHandler(@Nullable ChannelHandle handler, boolean activate, long key) {
        try {
            long attachKey = key ^ 0x7acb1444554dL;
            long errorSinkKey = key ^ 0x4acaabfeaf31L;
            long errorContextKey = key ^ 0x6d3c34414624L;
            long errorReportKey = key ^ 0x6b4b2dece286L;
            long detachKey = key ^ 0x6639c0cdbc13L;
            long resetKey = key ^ 0x3eced9da0df6L;
            long clearKey = key ^ 0x3eced9da0df6L;
            int flag = RuntimeFlags.branchFlag();
            ChannelHandle previous = (ChannelHandle) MemberLookup.getField(-2256851340572872653L,
                    key).get(this);
            MemberLookup.getField(-2256851340572872653L, key).set(this, handler);
            boolean attach = activate;
            if (flag != 0 && attach) {
                if (key <= 0L) {
                    return;
                }
                attach = handler instanceof Attachable;
            }
            if (attach) {
                Object[] eventArgs = MemberLookup.emptyArgs();
                Method eventMethod = MemberLookup.getMethod(-2235378823976843975L, key);
                ExceptionEvent event;
                try {
                    event = (ExceptionEvent) eventMethod.invoke(handler, eventArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    Attachable attachable = (Attachable) handler;
                    Object[] attachArgs = MemberLookup.args(attachKey, event);
                    Method attachMethod = MemberLookup.getMethod(-2256749847154360708L, key);
                    try {
                        attachMethod.invoke(attachable, attachArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ChannelException exception) {
                    Logger logger = (Logger) MemberLookup.getField(-2241355225735941119L, key).get(null);
                    String message = exception.getMessage();
                    if (flag != 0) {
                        if (message == null) {
                            message = decodeString(-278785890 - 32141, 278785890 + 16570, (int) key);
                        } else {
                            message = exception.getMessage();
                        }
                    }
                    logger.error(decodeString(-278785890 - 32142, 278785890 + 22786, (int) key) + message, exception);
                    Object errorSink = MemberLookup.getField(-2256667876712487092L, key).get(this);
                    Object[] reporterArgs = MemberLookup.args(errorSinkKey);
                    Method reporterMethod = MemberLookup.getMethod(-2237643381472983507L, key);
                    Object reporter;
                    try {
                        reporter = reporterMethod.invoke(errorSink, reporterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] contextArgs = MemberLookup.args(errorContextKey);
                    Method contextMethod = MemberLookup.getMethod(-2242077866835806212L, key);
                    Object context;
                    try {
                        context = contextMethod.invoke(this, contextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] reportArgs = MemberLookup.args(context, exception, errorReportKey);
                    Method reportMethod = MemberLookup.getMethod(-2256597572481572965L, key);
                    try {
                        reportMethod.invoke(reporter, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            if (key > 0L && flag != 0 && previous == handler) {
                return;
            }
            // Release the previously selected handler according to its kind.
            boolean matches = previous instanceof AbstractRemoteClient;
            if (key > 0L && flag != 0) {
                if (matches) {
                    AbstractRemoteClient client = (AbstractRemoteClient) previous;
                    Object[] detachArgs = MemberLookup.args(detachKey);
                    Method detachMethod = MemberLookup.getMethod(-2256541482285204963L, key);
                    try {
                        detachMethod.invoke(client, detachArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                matches = previous instanceof ResettableHandler;
            }
            if (key > 0L && flag != 0) {
                if (matches) {
                    ResettableHandler resettable = (ResettableHandler) previous;
                    Object[] resetArgs = MemberLookup.args(null, resetKey);
                    Method resetMethod = MemberLookup.getMethod(-2253678831574406885L,
                            key);
                    try {
                        resetMethod.invoke(resettable, resetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                matches = previous instanceof OptionalHandler;
            }
            if (flag != 0) {
                if (matches) {
                    OptionalHandler optional = (OptionalHandler) previous;
                    Object[] clearArgs = MemberLookup.args(null, clearKey);
                    Method clearMethod = MemberLookup.getMethod(-2246522325374894741L,
                            key);
                    try {
                        clearMethod.invoke(optional, clearArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                if (key < 0L) {
                    return;
                }
                matches = previous instanceof FallbackHandler;
            }
            if (!matches) {
                return;
            }
            FallbackHandler fallback = (FallbackHandler) previous;
            Object[] clearArgs = MemberLookup.args(null, clearKey);
            Method clearMethod = MemberLookup.getMethod(-2246522325374894741L, key);
            try {
                clearMethod.invoke(fallback, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @NotNull
    public Collection getHandlers(long key) {
        try {
            Collection result = (Collection) MemberLookup.getField(8147276320166816088L, key)
                    .get(this);
            if (key > 0L && result == null) {
                Object[] reportArgs = MemberLookup.args(8);
                Method reportMethod = MemberLookup.getMethod(8151157697166256561L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public ChannelHandle findHandlerOfType(Class type, long key) {
        try {
            long handlersKey = key ^ 0x163d0f5e76acL;
            int flag = RuntimeFlags.flowFlag();
            Object[] handlersArgs = MemberLookup.args(handlersKey);
            Method handlersMethod = MemberLookup.getMethod(570728019891162887L, key);
            Object handlerCollection;
            try {
                handlerCollection = handlersMethod.invoke(this, handlersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = MemberLookup.emptyArgs();
            Method iteratorMethod = MemberLookup.getMethod(520981233958435266L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(handlerCollection, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result;
            while (true) {
                Object[] hasNextArgs = MemberLookup.emptyArgs();
                Method hasNextMethod = MemberLookup.getMethod(518121326978119966L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = MemberLookup.emptyArgs();
                Method nextMethod = MemberLookup.getMethod(518888339479154597L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ChannelHandle candidate = (ChannelHandle) next;
                result = type;
                if (key < 0L) {
                    break;
                }
                if (flag == 0 && !type.isAssignableFrom(candidate.getClass())) {
                    continue;
                }
                result = type.cast(candidate);
                break;
            }
            return (ChannelHandle) result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static boolean excludeOptionalHandler(ChannelHandle handle) {
        try {
            long key = 115550971192240L;
            int flag = RuntimeFlags.flowFlag();
            boolean matches = handle instanceof OptionalHandler;
            if (flag == 0) {
                matches = !matches;
            }
            return matches;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static boolean excludeTicketClient(ChannelHandle handle) {
        try {
            long key = 84547584393139L;
            int flag = RuntimeFlags.branchFlag();
            boolean matches = handle instanceof TicketClient;
            if (flag != 0) {
                matches = !matches;
            }
            return matches;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static void reportBadArgument(int argNum) {
        try {
            long key = 1816370059603L;
            int flag = RuntimeFlags.branchFlag();
            String format;
            switch (argNum) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    format = decodeString(-401074200 - 11441, 401074200 + 23430, (int) key);
                    break;
                default:
                    format = decodeString(-401074200 - 11442, 401074200 + 6708, (int) key);
                    break;
            }
            int size;
            if (flag == 0) {
                size = argNum;
            } else {
                switch (argNum) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] args = new Object[size];
            if (flag != 0) {
                switch (argNum) {
                    case 2:
                        args[0] = decodeString(-401074200 - 11447, 401074200 + 27852, (int) key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        args[0] = decodeString(-401074200 - 11446, 401074200 + 21734, (int) key);
                        break;
                    default:
                        args[0] = decodeString(-401074200 - 11448, 401074200 + 14621, (int) key);
                        break;
                }
            }
            switch (argNum) {
                default:
                    args[1] = decodeString(-401074200 - 11445, 401074200 + (char) -27893, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 3:
                    args[1] = decodeString(-401074200 - 11436, -401074200 + -(char) -28010, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 4:
                    args[1] = decodeString(-401074200 - 11435, -401074200 - 32709, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 5:
                    args[1] = decodeString(-401074200 - 11434, -401074200 + -(char) -30068, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 6:
                    args[1] = decodeString(-401074200 - 11433, 401074200 + 11175, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 7:
                    args[1] = decodeString(-401074200 - 11440, -401074200 - 18268, (int) key);
                    if (flag != 0) {
                        break;
                    }
                case 8:
                    args[1] = decodeString(-401074200 - 11439, -401074200 - 27506, (int) key);
                    break;
            }
            switch (argNum) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    args[2] = decodeString(-401074200 - 11438, 401074200 + 9973, (int) key);
                    break;
            }
            String message = String.format(format, args);
            RuntimeException exception;
            switch (argNum) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    exception = new IllegalStateException(message);
                    break;
                default:
                    exception = new IllegalArgumentException(message);
                    break;
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Lazily decodes and caches an entry of the string table.
    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x7267) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 87; break;
                case 1: shift = 98; break;
                case 2: shift = 137; break;
                case 3: shift = 49; break;
                case 4: shift = 33; break;
                case 5: shift = 231; break;
                case 6: shift = 136; break;
                case 7: shift = 72; break;
                case 8: shift = 233; break;
                case 9: shift = 235; break;
                case 10: shift = 131; break;
                case 11: shift = 74; break;
                case 12: shift = 123; break;
                case 13: shift = 26; break;
                case 14: shift = 73; break;
                case 15: shift = 10; break;
                case 16: shift = 148; break;
                case 17: shift = 215; break;
                case 18: shift = 71; break;
                case 19: shift = 192; break;
                case 20: shift = 24; break;
                case 21: shift = 108; break;
                case 22: shift = 135; break;
                case 23: shift = 166; break;
                case 24: shift = 226; break;
                case 25: shift = 19; break;
                case 26: shift = 97; break;
                case 27: shift = 88; break;
                case 28: shift = 172; break;
                case 29: shift = 133; break;
                case 30: shift = 113; break;
                case 31: shift = 167; break;
                case 32: shift = 154; break;
                case 33: shift = 185; break;
                case 34: shift = 204; break;
                case 35: shift = 75; break;
                case 36: shift = 128; break;
                case 37: shift = 194; break;
                case 38: shift = 252; break;
                case 39: shift = 116; break;
                case 40: shift = 51; break;
                case 41: shift = 168; break;
                case 42: shift = 236; break;
                case 43: shift = 187; break;
                case 44: shift = 117; break;
                case 45: shift = 219; break;
                case 46: shift = 244; break;
                case 47: shift = 64; break;
                case 48: shift = 6; break;
                case 49: shift = 214; break;
                case 50: shift = 92; break;
                case 51: shift = 81; break;
                case 52: shift = 202; break;
                case 53: shift = 83; break;
                case 54: shift = 118; break;
                case 55: shift = 151; break;
                case 56: shift = 0; break;
                case 57: shift = 165; break;
                case 58: shift = 255; break;
                case 59: shift = 35; break;
                case 60: shift = 21; break;
                case 61: shift = 4; break;
                case 62: shift = 158; break;
                case 63: shift = 45; break;
                case 64: shift = 95; break;
                case 65: shift = 5; break;
                case 66: shift = 44; break;
                case 67: shift = 126; break;
                case 68: shift = 178; break;
                case 69: shift = 171; break;
                case 70: shift = 129; break;
                case 71: shift = 145; break;
                case 72: shift = 100; break;
                case 73: shift = 198; break;
                case 74: shift = 196; break;
                case 75: shift = 227; break;
                case 76: shift = 193; break;
                case 77: shift = 245; break;
                case 78: shift = 84; break;
                case 79: shift = 206; break;
                case 80: shift = 63; break;
                case 81: shift = 125; break;
                case 82: shift = 143; break;
                case 83: shift = 205; break;
                case 84: shift = 11; break;
                case 85: shift = 94; break;
                case 86: shift = 159; break;
                case 87: shift = 54; break;
                case 88: shift = 189; break;
                case 89: shift = 220; break;
                case 90: shift = 237; break;
                case 91: shift = 43; break;
                case 92: shift = 146; break;
                case 93: shift = 59; break;
                case 94: shift = 221; break;
                case 95: shift = 99; break;
                case 96: shift = 134; break;
                case 97: shift = 76; break;
                case 98: shift = 243; break;
                case 99: shift = 2; break;
                case 100: shift = 211; break;
                case 101: shift = 160; break;
                case 102: shift = 106; break;
                case 103: shift = 101; break;
                case 104: shift = 66; break;
                case 105: shift = 105; break;
                case 106: shift = 161; break;
                case 107: shift = 149; break;
                case 108: shift = 9; break;
                case 109: shift = 90; break;
                case 110: shift = 39; break;
                case 111: shift = 61; break;
                case 112: shift = 82; break;
                case 113: shift = 140; break;
                case 114: shift = 112; break;
                case 115: shift = 41; break;
                case 116: shift = 121; break;
                case 117: shift = 153; break;
                case 118: shift = 104; break;
                case 119: shift = 200; break;
                case 120: shift = 78; break;
                case 121: shift = 77; break;
                case 122: shift = 179; break;
                case 123: shift = 48; break;
                case 124: shift = 114; break;
                case 125: shift = 169; break;
                case 126: shift = 53; break;
                case 127: shift = 157; break;
                case 128: shift = 142; break;
                case 129: shift = 152; break;
                case 130: shift = 239; break;
                case 131: shift = 174; break;
                case 132: shift = 58; break;
                case 133: shift = 222; break;
                case 134: shift = 13; break;
                case 135: shift = 60; break;
                case 136: shift = 173; break;
                case 137: shift = 216; break;
                case 138: shift = 23; break;
                case 139: shift = 164; break;
                case 140: shift = 3; break;
                case 141: shift = 55; break;
                case 142: shift = 246; break;
                case 143: shift = 85; break;
                case 144: shift = 186; break;
                case 145: shift = 177; break;
                case 146: shift = 232; break;
                case 147: shift = 141; break;
                case 148: shift = 212; break;
                case 149: shift = 109; break;
                case 150: shift = 42; break;
                case 151: shift = 22; break;
                case 152: shift = 111; break;
                case 153: shift = 228; break;
                case 154: shift = 230; break;
                case 155: shift = 240; break;
                case 156: shift = 242; break;
                case 157: shift = 250; break;
                case 158: shift = 28; break;
                case 159: shift = 132; break;
                case 160: shift = 229; break;
                case 161: shift = 238; break;
                case 162: shift = 38; break;
                case 163: shift = 50; break;
                case 164: shift = 188; break;
                case 165: shift = 32; break;
                case 166: shift = 147; break;
                case 167: shift = 176; break;
                case 168: shift = 37; break;
                case 169: shift = 213; break;
                case 170: shift = 14; break;
                case 171: shift = 183; break;
                case 172: shift = 31; break;
                case 173: shift = 1; break;
                case 174: shift = 96; break;
                case 175: shift = 29; break;
                case 176: shift = 241; break;
                case 177: shift = 224; break;
                case 178: shift = 163; break;
                case 179: shift = 180; break;
                case 180: shift = 69; break;
                case 181: shift = 46; break;
                case 182: shift = 139; break;
                case 183: shift = 201; break;
                case 184: shift = 182; break;
                case 185: shift = 184; break;
                case 186: shift = 70; break;
                case 187: shift = 234; break;
                case 188: shift = 210; break;
                case 189: shift = 8; break;
                case 190: shift = 254; break;
                case 191: shift = 217; break;
                case 192: shift = 119; break;
                case 193: shift = 191; break;
                case 194: shift = 156; break;
                case 195: shift = 208; break;
                case 196: shift = 175; break;
                case 197: shift = 207; break;
                case 198: shift = 195; break;
                case 199: shift = 80; break;
                case 200: shift = 197; break;
                case 201: shift = 79; break;
                case 202: shift = 7; break;
                case 203: shift = 57; break;
                case 204: shift = 209; break;
                case 205: shift = 170; break;
                case 206: shift = 251; break;
                case 207: shift = 18; break;
                case 208: shift = 223; break;
                case 209: shift = 67; break;
                case 210: shift = 68; break;
                case 211: shift = 248; break;
                case 212: shift = 47; break;
                case 213: shift = 93; break;
                case 214: shift = 247; break;
                case 215: shift = 16; break;
                case 216: shift = 130; break;
                case 217: shift = 203; break;
                case 218: shift = 120; break;
                case 219: shift = 103; break;
                case 220: shift = 62; break;
                case 221: shift = 36; break;
                case 222: shift = 127; break;
                case 223: shift = 162; break;
                case 224: shift = 65; break;
                case 225: shift = 52; break;
                case 226: shift = 124; break;
                case 227: shift = 89; break;
                case 228: shift = 30; break;
                case 229: shift = 249; break;
                case 230: shift = 144; break;
                case 231: shift = 102; break;
                case 232: shift = 138; break;
                case 233: shift = 110; break;
                case 234: shift = 218; break;
                case 235: shift = 15; break;
                case 236: shift = 20; break;
                case 237: shift = 190; break;
                case 238: shift = 56; break;
                case 239: shift = 17; break;
                case 240: shift = 225; break;
                case 241: shift = 25; break;
                case 242: shift = 253; break;
                case 243: shift = 155; break;
                case 244: shift = 150; break;
                case 245: shift = 199; break;
                case 246: shift = 181; break;
                case 247: shift = 12; break;
                case 248: shift = 115; break;
                case 249: shift = 34; break;
                case 250: shift = 107; break;
                case 251: shift = 91; break;
                case 252: shift = 27; break;
                case 253: shift = 40; break;
                case 254: shift = 122; break;
                default: shift = 86; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
