package com.jetbrains.bean.cache;

import app.reflect.MemberLookup;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HtmlEscaper {
    private static final String[][] entityPairs;

    private static final String[][] aliasPairs;

    public static final HtmlEscaper INSTANCE;

    ThreadStateProvider delegate;

    private static final String[] encodedStrings;

    private static final String[] decodedCache;

    // Unpacks the encoded string table, builds the entity tables and registers them.
    static {
        try {
            long seed = 60479098509559L;
            long key = seed ^ 0x3b902f7be535L;
            String[] decoded = new String[11];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char chunkLength = '\u0002';
            int offset = -1;
            chunks:
            while (true) {
                int salt = 93;
                offset++;
                String chunk = packed.substring(offset, offset + chunkLength);
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int saltCopy = salt;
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
                            int saltValue = saltCopy;
                            limit = limitCopy;
                            if (limitCopy <= index) {
                                String value = new String(buffer).intern();
                                int limitValue = limit;
                                switch (currentStage) {
                                    case 0:
                                        {
                                            decoded[count++] = value;
                                            if ((offset += chunkLength) < packedLength) {
                                                chunkLength = packed.charAt(offset);
                                                break;
                                            }
                                            encodedStrings = decoded;
                                            decodedCache = new String[11];
                                            entityPairs = new String[][]{{decodeString(-1663933650 + -(char) -5443,
                                                    1664064720 - (char) -7915, (int) seed),
                                                    decodeString(-1663933650 + -(char) -5444, -1664064720 - -(char) -18098,
                                                    (int) seed)},
                                                    {decodeString(-1663933650 + -(char) -5445, 1664064720 - (char) -18780,
                                                    (int) seed),
                                                    decodeString(-1663933650 + -(char) -5446, 1664064720 - (char) -12386, (int) seed)},
                                                    {decodeString(-1663933650 + -(char) -5447, -1664064720 - -(char) -18328,
                                                    (int) seed),
                                                    decodeString(-1663933650 + -(char) -5448, -1663933650 + -(char) -3529,
                                                    (int) seed)},
                                                    {decodeString(-1663933650 + -(char) -5449, 1664064720 - (char) -23897,
                                                    (int) seed),
                                                    decodeString(-1663933650 + -(char) -5450, 1663933650 + (char) -6507, (int) seed)}};
                                            aliasPairs = new String[][]{{decodeString(-1663933650 + -(char) -5451,
                                                    1663933650 + (char) -3242, (int) seed),
                                                    decodeString(-1663933650 + -(char) -5452, -1664064720 - -(char) -10616,
                                                    (int) seed)}};
                                            INSTANCE = new HtmlEscaper();
                                            Object target1 = MemberLookup.getField(-2541183300912604758L, seed).get(null);
                                            Object[] args1 = MemberLookup.args((String[][]) MemberLookup.getField(-2480242027079135279L,
                                                    seed).get(null), key);
                                            Method method = MemberLookup.getMethod(-2480187395623267303L, seed);
                                            try {
                                                method.invoke(target1, args1);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object target2 = MemberLookup.getField(-2541183300912604758L, seed).get(null);
                                            Object[] args2 = MemberLookup.args((String[][]) MemberLookup.getField(-2480106361660028413L,
                                                    seed).get(null), key);
                                            Method method1 = MemberLookup.getMethod(-2480187395623267303L, seed);
                                            try {
                                                method1.invoke(target2, args2);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            break chunks;
                                        }
                                    default:
                                        decoded[count++] = value;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue chunks;
                                        }
                                        packed = "";
                                        packedLength = "".length();
                                        chunkLength = '\u0004';
                                        offset = -1;
                                        break;
                                }
                                salt = 117;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                stage = 0;
                                break;
                            }
                            pending = 0;
                            continue;
                        }
                        int mixSalt = saltCopy;
                        char[] target = buffer;
                        int position = index;
                        while (true) {
                            char[] targetCopy = target;
                            int positionCopy = position;
                            int saltNow = mixSalt;
                            char original = target[position];
                            int mask;
                            switch (index % 7) {
                                case 0:
                                    mask = 127;
                                    break;
                                case 1:
                                    mask = 45;
                                    break;
                                case 2:
                                    mask = 48;
                                    break;
                                case 3:
                                    mask = 51;
                                    break;
                                case 4:
                                    mask = 115;
                                    break;
                                case 5:
                                    mask = 15;
                                    break;
                                default:
                                    mask = 56;
                                    break;
                            }
                            targetCopy[positionCopy] = (char) (original ^ (saltNow ^ mask));
                            index++;
                            if (saltCopy != 0) {
                                pending = 1;
                                break;
                            }
                            mixSalt = saltCopy;
                            target = buffer;
                            position = saltCopy;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    HtmlEscaper() {
        try {
            long seed = 138944695589085L;
            EditionHandler handler = new EditionHandler();
            MemberLookup.getField(6754752013976355156L, seed).set(this, handler);
            return;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void loadEntities(String[][] pairs, long seed) {
        try {
            long key = seed ^ 0x58b948190361L;
            int high = (int) (key >>> 48);
            int mid = (int) (key << 16 >>> 32);
            int low = (int) (key << 48 >>> 48);
            String[][] pairs1 = pairs;
            int length = pairs1.length;
            int i = 0;
            while (i < length) {
                String[] pair = pairs1[i];
                Object[] args = MemberLookup.args((char) high, mid, pair[0], Integer.parseInt(pair[1]), (short) low);
                Method method = MemberLookup.getMethod(4081336783027997076L, seed);
                try {
                    method.invoke(this, args);
                    i++;
                    if (seed < 0L) {
                        break;
                    }
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void invokeWithArgs(char high, int mid, String text, int count, short low) {
        try {
            long seed = (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
            long key = seed ^ 0x396b1a2c8019L;
            Object target = MemberLookup.getField(4306454296420886314L, seed).get(this);
            Object[] args = MemberLookup.args(text, count, key);
            Method method = MemberLookup.getMethod(4306089534812803955L, seed);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String lookupEntity(int code, long seed) {
        try {
            long key = seed ^ 0x20e5e61d184fL;
            Object target = MemberLookup.getField(2486711181653393003L, seed).get(this);
            Object[] args = MemberLookup.args(code, key);
            Method method = MemberLookup.getMethod(2486873779913201967L, seed);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public int lookupCode(long seed, String text) {
        try {
            long key = seed ^ 0x769169608022L;
            Object target = MemberLookup.getField(-6350472027220690121L, seed).get(this);
            Object[] args = MemberLookup.args(key, text);
            Method method = MemberLookup.getMethod(-6350133790729908216L, seed);
            try {
                return (Integer) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String escape(String text, long seed) {
        try {
            long key = seed ^ 0xd9c7f0be7eeL;
            Object[] args = MemberLookup.args(text);
            Method method = MemberLookup.getMethod(-1571073437489211982L, seed);
            StringWriter writer;
            try {
                writer = (StringWriter) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] args1 = MemberLookup.args(writer, key, text);
                Method method1 = MemberLookup.getMethod(-1571188063770040730L, seed);
                try {
                    method1.invoke(this, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {}
            return writer.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void writeEscaped(Writer writer, long seed, String text) throws IOException {
        try {
            long key = seed ^ 0x22d6d8e32f5cL;
            String[] table = StringTable.current();
            int length = text.length();
            String[] table1 = table;
            int i = 0;
            while (i < length) {
                char charAt = text.charAt(i);
                Object[] args = MemberLookup.args((int) charAt, key);
                Method method = MemberLookup.getMethod(998837074964275041L, seed);
                String entity;
                try {
                    entity = (String) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String[] tableCheck;
                charDone:
                {
                    advance:
                    {
                        semicolon:
                        {
                            IOException error;
                            writeEntity:
                            {
                                IOException writeError;
                                failWrite:
                                {
                                    IOException numericError;
                                    failNumeric:
                                    {
                                        IOException checkError;
                                        failCheck:
                                        {
                                            try {
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                if (table1 != null) {
                                                    break semicolon;
                                                }
                                                if (entity != null) {
                                                    break writeEntity;
                                                }
                                            } catch (IOException caught) {
                                                try {
                                                    throw passThrough(caught);
                                                } catch (IOException rethrown) {
                                                    checkError = rethrown;
                                                    break failCheck;
                                                }
                                            }
                                            afterWrite:
                                            {
                                                plainChar:
                                                {
                                                    try {
                                                        try {
                                                            if (false) {
                                                                throw (IOException) null;
                                                            }
                                                            if (seed < 0L) {
                                                                break afterWrite;
                                                            }
                                                            if (charAt <= '\u007f') {
                                                                break plainChar;
                                                            }
                                                        } catch (IOException caught) {
                                                            checkError = caught;
                                                            break failCheck;
                                                        }
                                                        // non-ASCII characters become numeric references
                                                        writer.write(decodeString(-1849790910 - -14839, -1849790910 - -4934,
                                                                (int) seed));
                                                        writer.write(Integer.toString(charAt, 10));
                                                        writer.write(59);
                                                        tableCheck = table1;
                                                        if (seed < 0L) {
                                                            break charDone;
                                                        }
                                                        if (tableCheck == null) {
                                                            break advance;
                                                        }
                                                    } catch (IOException caught) {
                                                        numericError = caught;
                                                        break failNumeric;
                                                    }
                                                }
                                                try {
                                                    if (false) {
                                                        throw (IOException) null;
                                                    }
                                                    try {
                                                        writer.write(charAt);
                                                    } catch (IOException caught) {
                                                        writeError = caught;
                                                        break failWrite;
                                                    }
                                                } catch (IOException caught) {
                                                    error = caught;
                                                    throw passThrough(error);
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                try {
                                                    if (false) {
                                                        throw (IOException) null;
                                                    }
                                                    tableCheck = table1;
                                                    if (seed > 0L) {
                                                        if (tableCheck != null) {
                                                            break writeEntity;
                                                        }
                                                        break advance;
                                                    }
                                                    break charDone;
                                                } catch (IOException caught) {
                                                    writeError = caught;
                                                    break failWrite;
                                                }
                                            } catch (IOException caught) {
                                                error = caught;
                                                throw passThrough(error);
                                            }
                                        }
                                        try {
                                            throw passThrough(checkError);
                                        } catch (IOException caught) {
                                            numericError = caught;
                                        }
                                    }
                                    try {
                                        throw passThrough(numericError);
                                    } catch (IOException caught) {
                                        writeError = caught;
                                    }
                                }
                                try {
                                    throw passThrough(writeError);
                                } catch (IOException caught) {
                                    error = caught;
                                    throw passThrough(error);
                                }
                            }
                            try {
                                writer.write(38);
                                writer.write(entity);
                                break semicolon;
                            } catch (IOException caught) {
                                error = caught;
                            }
                            throw passThrough(error);
                        }
                        writer.write(59);
                    }
                    i++;
                    tableCheck = table1;
                }
                if (tableCheck != null) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String unescape(long seed, String text) {
        try {
            long key = seed ^ 0x26a5d80a653L;
            int indexOf = text.indexOf(38);
            try {
                if (false) {
                    throw (IOException) null;
                }
                if (indexOf < 0) {
                    return text;
                }
            } catch (IOException e) {
                throw passThrough(e);
            }
            Object[] args = MemberLookup.args(text);
            Method method = MemberLookup.getMethod(-3763209646729104314L, seed);
            StringWriter writer;
            try {
                writer = (StringWriter) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] args1 = MemberLookup.args(writer, key, text, indexOf);
                Method method1 = MemberLookup.getMethod(-3763041650298764336L, seed);
                try {
                    method1.invoke(this, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {}
            return writer.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private StringWriter createWriter(String text) {
        return new StringWriter((int) (text.length() + text.length() * 0.1));
    }

    private void writeUnescaped(Writer writer, long seed, String text, int start) throws IOException {
        try {
            long key = seed ^ 0x21187369ca49L;
            String[] table = StringTable.current();
            writer.write(text, 0, start);
            String[] table1 = table;
            int length = text.length();
            int pos = start;
            while (pos < length) {
                char charAt = text.charAt(pos);
                String[] tableCheck;
                charDone:
                {
                    advance:
                    {
                        NumberFormatException literalError;
                        literalChar:
                        {
                            int from;
                            startFound:
                            {
                                int delta;
                                startAdjust:
                                {
                                    NumberFormatException startError;
                                    try {
                                        from = charAt;
                                        if (seed < 0L) {
                                            break startFound;
                                        }
                                        delta = 38;
                                        if (table1 != null) {
                                            break startAdjust;
                                        }
                                        try {
                                            if (from == delta) {
                                                from = pos;
                                                delta = 1;
                                                break startAdjust;
                                            }
                                            break literalChar;
                                        } catch (NumberFormatException caught) {
                                            startError = caught;
                                        }
                                    } catch (NumberFormatException caught) {
                                        try {
                                            throw passThrough(caught);
                                        } catch (NumberFormatException rethrown) {
                                            startError = rethrown;
                                        }
                                    }
                                    throw passThrough(startError);
                                }
                                from += delta;
                            }
                            int nameStart = from;
                            int semiIndex = text.indexOf(59, nameStart);
                            int end;
                            endFound:
                            {
                                NumberFormatException endError;
                                endFailed:
                                {
                                    endSearch:
                                    {
                                        NumberFormatException searchError;
                                        try {
                                            end = semiIndex;
                                            if (table1 != null) {
                                                break endFound;
                                            }
                                            try {
                                                if (end == -1) {
                                                    // no terminating ';': keep the '&' as is
                                                    try {
                                                        writer.write(charAt);
                                                        tableCheck = table1;
                                                        if (seed >= 0L) {
                                                            if (tableCheck != null) {
                                                                break endSearch;
                                                            }
                                                            break advance;
                                                        }
                                                        break charDone;
                                                    } catch (NumberFormatException caught) {
                                                        endError = caught;
                                                        break endFailed;
                                                    }
                                                }
                                                break endSearch;
                                            } catch (NumberFormatException caught) {
                                                searchError = caught;
                                            }
                                        } catch (NumberFormatException caught) {
                                            try {
                                                throw passThrough(caught);
                                            } catch (NumberFormatException rethrown) {
                                                searchError = rethrown;
                                            }
                                        }
                                        try {
                                            throw passThrough(searchError);
                                        } catch (NumberFormatException caught) {
                                            endError = caught;
                                            break endFailed;
                                        }
                                    }
                                    try {
                                        end = text.indexOf(38, pos + 1);
                                        break endFound;
                                    } catch (NumberFormatException caught) {
                                        endError = caught;
                                    }
                                }
                                throw passThrough(endError);
                            }
                            int nextAmp = end;
                            ampCheck:
                            {
                                int left;
                                int right;
                                ampCompare:
                                {
                                    NumberFormatException compareError;
                                    try {
                                        left = nextAmp;
                                        right = -1;
                                        if (seed <= 0L || table1 != null) {
                                            break ampCompare;
                                        }
                                        try {
                                            if (left != right) {
                                                left = nextAmp;
                                                right = semiIndex;
                                                break ampCompare;
                                            }
                                            break ampCheck;
                                        } catch (NumberFormatException caught) {
                                            compareError = caught;
                                        }
                                    } catch (NumberFormatException caught) {
                                        try {
                                            throw passThrough(caught);
                                        } catch (NumberFormatException rethrown) {
                                            compareError = rethrown;
                                        }
                                    }
                                    throw passThrough(compareError);
                                }
                                try {
                                    // another '&' comes before the ';': this one is literal
                                    if (left < right) {
                                        writer.write(charAt);
                                        tableCheck = table1;
                                        if (seed <= 0L) {
                                            break charDone;
                                        }
                                        if (tableCheck == null) {
                                            break advance;
                                        }
                                    }
                                } catch (NumberFormatException caught) {
                                    throw passThrough(caught);
                                }
                            }
                            String name = text.substring(nameStart, semiIndex);
                            int code = -1;
                            int nameLength = name.length();
                            int compared;
                            int sentinel;
                            compareReady:
                            {
                                guarded:
                                {
                                    codeReady:
                                    {
                                        int firstChar;
                                        firstCharCode:
                                        {
                                            InvocationTargetException invokeError;
                                            NumberFormatException lookupError;
                                            invokeFailed:
                                            {
                                                Object result;
                                                resultReady:
                                                {
                                                    namedEntity:
                                                    {
                                                        numericEntity:
                                                        {
                                                            NumberFormatException hashError;
                                                            hashFailed:
                                                            {
                                                                NumberFormatException markError;
                                                                markFailed:
                                                                {
                                                                    NumberFormatException firstError;
                                                                    firstFailed:
                                                                    {
                                                                        NumberFormatException lengthError;
                                                                        try {
                                                                            compared = nameLength;
                                                                            if (table1 != null) {
                                                                                break guarded;
                                                                            }
                                                                            try {
                                                                                if (compared > 0) {
                                                                                    try {
                                                                                        firstChar = name.charAt(0);
                                                                                        if (table1 == null && seed >= 0L) {
                                                                                            try {
                                                                                                if (firstChar == 35) {
                                                                                                    try {
                                                                                                        compared = nameLength;
                                                                                                        sentinel = 1;
                                                                                                        if (seed >= 0L && table1 == null) {
                                                                                                            if (compared > sentinel) {
                                                                                                                break numericEntity;
                                                                                                            }
                                                                                                            break codeReady;
                                                                                                        }
                                                                                                        break compareReady;
                                                                                                    } catch (NumberFormatException caught) {
                                                                                                        hashError = caught;
                                                                                                        break hashFailed;
                                                                                                    }
                                                                                                }
                                                                                                break namedEntity;
                                                                                            } catch (NumberFormatException caught) {
                                                                                                markError = caught;
                                                                                                break markFailed;
                                                                                            }
                                                                                        }
                                                                                        break firstCharCode;
                                                                                    } catch (NumberFormatException caught) {
                                                                                        firstError = caught;
                                                                                        break firstFailed;
                                                                                    }
                                                                                }
                                                                                break codeReady;
                                                                            } catch (NumberFormatException caught) {
                                                                                lengthError = caught;
                                                                            }
                                                                        } catch (NumberFormatException caught) {
                                                                            try {
                                                                                throw passThrough(caught);
                                                                            } catch (NumberFormatException rethrown) {
                                                                                lengthError = rethrown;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw passThrough(lengthError);
                                                                        } catch (NumberFormatException caught) {
                                                                            firstError = caught;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw passThrough(firstError);
                                                                    } catch (NumberFormatException caught) {
                                                                        markError = caught;
                                                                    }
                                                                }
                                                                try {
                                                                    throw passThrough(markError);
                                                                } catch (NumberFormatException caught) {
                                                                    hashError = caught;
                                                                }
                                                            }
                                                            throw passThrough(hashError);
                                                        }
                                                        // numeric reference: "#x..." is hexadecimal, "#..." decimal
                                                        char radixChar = name.charAt(1);
                                                        parsed:
                                                        {
                                                            try {
                                                                hexParsed:
                                                                {
                                                                    int parsedValue;
                                                                    decimalParsed:
                                                                    {
                                                                        NumberFormatException parseError;
                                                                        notHex:
                                                                        {
                                                                            try {
                                                                                parsedValue = radixChar;
                                                                                if (table1 != null) {
                                                                                    break decimalParsed;
                                                                                }
                                                                                switch (parsedValue) {
                                                                                    case 88:
                                                                                    case 120:
                                                                                        break;
                                                                                    default:
                                                                                        break notHex;
                                                                                }
                                                                            } catch (NumberFormatException caught) {
                                                                                throw passThrough(caught);
                                                                            }
                                                                            code = Integer.parseInt(name.substring(2), 16);
                                                                            try {
                                                                                if (seed < 0L || table1 == null) {
                                                                                    break hexParsed;
                                                                                }
                                                                            } catch (NumberFormatException caught) {
                                                                                parseError = caught;
                                                                                throw passThrough(parseError);
                                                                            }
                                                                        }
                                                                        try {
                                                                            parsedValue = Integer.parseInt(name.substring(1), 10);
                                                                            break decimalParsed;
                                                                        } catch (NumberFormatException caught) {
                                                                            parseError = caught;
                                                                        }
                                                                        throw passThrough(parseError);
                                                                    }
                                                                    code = parsedValue;
                                                                }
                                                                int checked;
                                                                rangeChecked:
                                                                {
                                                                    NumberFormatException rangeError;
                                                                    try {
                                                                        checked = code;
                                                                        if (table1 != null) {
                                                                            break rangeChecked;
                                                                        }
                                                                        try {
                                                                            if (checked > 65535) {
                                                                                checked = -1;
                                                                                break rangeChecked;
                                                                            }
                                                                            break parsed;
                                                                        } catch (NumberFormatException caught) {
                                                                            rangeError = caught;
                                                                        }
                                                                    } catch (NumberFormatException caught) {
                                                                        try {
                                                                            throw passThrough(caught);
                                                                        } catch (NumberFormatException rethrown) {
                                                                            rangeError = rethrown;
                                                                        }
                                                                    }
                                                                    throw passThrough(rangeError);
                                                                }
                                                                code = checked;
                                                            } catch (NumberFormatException caught) {
                                                                code = -1;
                                                            }
                                                        }
                                                        try {
                                                            result = table1;
                                                            if (seed < 0L) {
                                                                break resultReady;
                                                            }
                                                            if (result == null) {
                                                                break codeReady;
                                                            }
                                                        } catch (NumberFormatException caught) {
                                                            lookupError = caught;
                                                            throw passThrough(lookupError);
                                                        }
                                                    }
                                                    // named entity: look up its code
                                                    try {
                                                        Object[] args = MemberLookup.args(key, name);
                                                        Method method = MemberLookup.getMethod(7896036285253849474L,
                                                                seed);
                                                        try {
                                                            result = method.invoke(this, args);
                                                        } catch (InvocationTargetException caught) {
                                                            invokeError = caught;
                                                            break invokeFailed;
                                                        }
                                                    } catch (NumberFormatException caught) {
                                                        lookupError = caught;
                                                        throw passThrough(lookupError);
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (false) {
                                                            throw (InvocationTargetException) null;
                                                        }
                                                        firstChar = (Integer) result;
                                                        break firstCharCode;
                                                    } catch (InvocationTargetException caught) {
                                                        invokeError = caught;
                                                    }
                                                } catch (NumberFormatException caught) {
                                                    lookupError = caught;
                                                    throw passThrough(lookupError);
                                                }
                                            }
                                            try {
                                                throw invokeError.getTargetException();
                                            } catch (NumberFormatException caught) {
                                                lookupError = caught;
                                            }
                                            throw passThrough(lookupError);
                                        }
                                        code = firstChar;
                                    }
                                    compared = code;
                                }
                                sentinel = -1;
                            }
                            written:
                            {
                                consumed:
                                {
                                    NumberFormatException writeError;
                                    try {
                                        // unknown or invalid reference: copy it through unchanged
                                        if (compared == sentinel) {
                                            writer.write(38);
                                            writer.write(name);
                                            writer.write(59);
                                            tableCheck = table1;
                                            if (seed < 0L) {
                                                break written;
                                            }
                                            if (tableCheck == null) {
                                                break consumed;
                                            }
                                        }
                                    } catch (NumberFormatException caught) {
                                        try {
                                            throw passThrough(caught);
                                        } catch (NumberFormatException rethrown) {
                                            writeError = rethrown;
                                            throw passThrough(writeError);
                                        }
                                    }
                                    try {
                                        writer.write(code);
                                        break consumed;
                                    } catch (NumberFormatException caught) {
                                        writeError = caught;
                                    }
                                    throw passThrough(writeError);
                                }
                                pos = semiIndex;
                                try {
                                    tableCheck = table1;
                                } catch (NumberFormatException caught) {
                                    literalError = caught;
                                    throw passThrough(literalError);
                                }
                            }
                            try {
                                if (seed < 0L) {
                                    break charDone;
                                }
                                if (tableCheck == null) {
                                    break advance;
                                }
                            } catch (NumberFormatException caught) {
                                literalError = caught;
                                throw passThrough(literalError);
                            }
                        }
                        try {
                            writer.write(charAt);
                            break advance;
                        } catch (NumberFormatException caught) {
                            literalError = caught;
                        }
                        throw passThrough(literalError);
                    }
                    pos++;
                    tableCheck = table1;
                }
                if (tableCheck != null) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes the string stored in the slot selected by the arguments and caches it.
    private static String decodeString(int i, int seed, int key) {
        int slot = (i ^ key ^ 0xffffa087) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 86; break;
                case 1: shift = 159; break;
                case 2: shift = 135; break;
                case 3: shift = 184; break;
                case 4: shift = 244; break;
                case 5: shift = 19; break;
                case 6: shift = 127; break;
                case 7: shift = 226; break;
                case 8: shift = 213; break;
                case 9: shift = 11; break;
                case 10: shift = 70; break;
                case 11: shift = 227; break;
                case 12: shift = 169; break;
                case 13: shift = 236; break;
                case 14: shift = 57; break;
                case 15: shift = 9; break;
                case 16: shift = 34; break;
                case 17: shift = 101; break;
                case 18: shift = 245; break;
                case 19: shift = 225; break;
                case 20: shift = 119; break;
                case 21: shift = 80; break;
                case 22: shift = 24; break;
                case 23: shift = 87; break;
                case 24: shift = 250; break;
                case 25: shift = 176; break;
                case 26: shift = 0; break;
                case 27: shift = 243; break;
                case 28: shift = 145; break;
                case 29: shift = 117; break;
                case 30: shift = 50; break;
                case 31: shift = 62; break;
                case 32: shift = 59; break;
                case 33: shift = 83; break;
                case 34: shift = 205; break;
                case 35: shift = 190; break;
                case 36: shift = 178; break;
                case 37: shift = 8; break;
                case 38: shift = 16; break;
                case 39: shift = 210; break;
                case 40: shift = 77; break;
                case 41: shift = 160; break;
                case 42: shift = 98; break;
                case 43: shift = 75; break;
                case 44: shift = 168; break;
                case 45: shift = 239; break;
                case 46: shift = 22; break;
                case 47: shift = 71; break;
                case 48: shift = 82; break;
                case 49: shift = 54; break;
                case 50: shift = 149; break;
                case 51: shift = 234; break;
                case 52: shift = 202; break;
                case 53: shift = 247; break;
                case 54: shift = 196; break;
                case 55: shift = 141; break;
                case 56: shift = 42; break;
                case 57: shift = 14; break;
                case 58: shift = 81; break;
                case 59: shift = 189; break;
                case 60: shift = 40; break;
                case 61: shift = 136; break;
                case 62: shift = 116; break;
                case 63: shift = 209; break;
                case 64: shift = 240; break;
                case 65: shift = 201; break;
                case 66: shift = 166; break;
                case 67: shift = 131; break;
                case 68: shift = 204; break;
                case 69: shift = 195; break;
                case 70: shift = 223; break;
                case 71: shift = 31; break;
                case 72: shift = 43; break;
                case 73: shift = 220; break;
                case 74: shift = 130; break;
                case 75: shift = 110; break;
                case 76: shift = 251; break;
                case 77: shift = 133; break;
                case 78: shift = 134; break;
                case 79: shift = 27; break;
                case 80: shift = 206; break;
                case 81: shift = 179; break;
                case 82: shift = 84; break;
                case 83: shift = 241; break;
                case 84: shift = 197; break;
                case 85: shift = 246; break;
                case 86: shift = 121; break;
                case 87: shift = 232; break;
                case 88: shift = 66; break;
                case 89: shift = 78; break;
                case 90: shift = 4; break;
                case 91: shift = 138; break;
                case 92: shift = 224; break;
                case 93: shift = 60; break;
                case 94: shift = 174; break;
                case 95: shift = 208; break;
                case 96: shift = 181; break;
                case 97: shift = 252; break;
                case 98: shift = 58; break;
                case 99: shift = 153; break;
                case 100: shift = 123; break;
                case 101: shift = 170; break;
                case 102: shift = 214; break;
                case 103: shift = 182; break;
                case 104: shift = 253; break;
                case 105: shift = 230; break;
                case 106: shift = 99; break;
                case 107: shift = 36; break;
                case 108: shift = 147; break;
                case 109: shift = 212; break;
                case 110: shift = 51; break;
                case 111: shift = 229; break;
                case 112: shift = 18; break;
                case 113: shift = 90; break;
                case 114: shift = 74; break;
                case 115: shift = 35; break;
                case 116: shift = 191; break;
                case 117: shift = 7; break;
                case 118: shift = 150; break;
                case 119: shift = 200; break;
                case 120: shift = 154; break;
                case 121: shift = 194; break;
                case 122: shift = 163; break;
                case 123: shift = 28; break;
                case 124: shift = 105; break;
                case 125: shift = 29; break;
                case 126: shift = 185; break;
                case 127: shift = 106; break;
                case 128: shift = 114; break;
                case 129: shift = 33; break;
                case 130: shift = 161; break;
                case 131: shift = 21; break;
                case 132: shift = 15; break;
                case 133: shift = 192; break;
                case 134: shift = 108; break;
                case 135: shift = 26; break;
                case 136: shift = 128; break;
                case 137: shift = 238; break;
                case 138: shift = 158; break;
                case 139: shift = 218; break;
                case 140: shift = 69; break;
                case 141: shift = 89; break;
                case 142: shift = 175; break;
                case 143: shift = 219; break;
                case 144: shift = 233; break;
                case 145: shift = 203; break;
                case 146: shift = 61; break;
                case 147: shift = 37; break;
                case 148: shift = 94; break;
                case 149: shift = 235; break;
                case 150: shift = 100; break;
                case 151: shift = 183; break;
                case 152: shift = 17; break;
                case 153: shift = 76; break;
                case 154: shift = 93; break;
                case 155: shift = 73; break;
                case 156: shift = 64; break;
                case 157: shift = 254; break;
                case 158: shift = 211; break;
                case 159: shift = 25; break;
                case 160: shift = 167; break;
                case 161: shift = 1; break;
                case 162: shift = 38; break;
                case 163: shift = 152; break;
                case 164: shift = 216; break;
                case 165: shift = 207; break;
                case 166: shift = 65; break;
                case 167: shift = 67; break;
                case 168: shift = 102; break;
                case 169: shift = 142; break;
                case 170: shift = 68; break;
                case 171: shift = 129; break;
                case 172: shift = 10; break;
                case 173: shift = 92; break;
                case 174: shift = 124; break;
                case 175: shift = 172; break;
                case 176: shift = 144; break;
                case 177: shift = 104; break;
                case 178: shift = 187; break;
                case 179: shift = 111; break;
                case 180: shift = 112; break;
                case 181: shift = 126; break;
                case 182: shift = 47; break;
                case 183: shift = 173; break;
                case 184: shift = 186; break;
                case 185: shift = 48; break;
                case 186: shift = 255; break;
                case 187: shift = 215; break;
                case 188: shift = 199; break;
                case 189: shift = 228; break;
                case 190: shift = 23; break;
                case 191: shift = 222; break;
                case 192: shift = 231; break;
                case 193: shift = 53; break;
                case 194: shift = 151; break;
                case 195: shift = 39; break;
                case 196: shift = 132; break;
                case 197: shift = 55; break;
                case 198: shift = 49; break;
                case 199: shift = 248; break;
                case 200: shift = 95; break;
                case 201: shift = 157; break;
                case 202: shift = 85; break;
                case 203: shift = 120; break;
                case 204: shift = 137; break;
                case 205: shift = 103; break;
                case 206: shift = 63; break;
                case 207: shift = 56; break;
                case 208: shift = 5; break;
                case 209: shift = 109; break;
                case 210: shift = 30; break;
                case 211: shift = 180; break;
                case 212: shift = 221; break;
                case 213: shift = 156; break;
                case 214: shift = 44; break;
                case 215: shift = 96; break;
                case 216: shift = 122; break;
                case 217: shift = 148; break;
                case 218: shift = 164; break;
                case 219: shift = 162; break;
                case 220: shift = 125; break;
                case 221: shift = 242; break;
                case 222: shift = 188; break;
                case 223: shift = 140; break;
                case 224: shift = 13; break;
                case 225: shift = 139; break;
                case 226: shift = 193; break;
                case 227: shift = 113; break;
                case 228: shift = 2; break;
                case 229: shift = 41; break;
                case 230: shift = 107; break;
                case 231: shift = 91; break;
                case 232: shift = 97; break;
                case 233: shift = 118; break;
                case 234: shift = 249; break;
                case 235: shift = 155; break;
                case 236: shift = 177; break;
                case 237: shift = 12; break;
                case 238: shift = 165; break;
                case 239: shift = 198; break;
                case 240: shift = 32; break;
                case 241: shift = 217; break;
                case 242: shift = 46; break;
                case 243: shift = 20; break;
                case 244: shift = 171; break;
                case 245: shift = 45; break;
                case 246: shift = 115; break;
                case 247: shift = 143; break;
                case 248: shift = 72; break;
                case 249: shift = 146; break;
                case 250: shift = 88; break;
                case 251: shift = 6; break;
                case 252: shift = 52; break;
                case 253: shift = 3; break;
                case 254: shift = 79; break;
                default: shift = 237; break;
            }
            int shift1 = shift;
            int low;
            int lowDelta = ((low = seed ^ key) & 0xff) - shift1;
            if (lowDelta < 0) {
                lowDelta += 256;
            }
            int high = ((low & 0xffff) >>> 8) - shift1;
            if (high < 0) {
                high += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int at = index;
                char c = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (c ^ lowDelta);
                    lowDelta = ((lowDelta >>> 3 | lowDelta << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[at] = (char) (c ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[index]) & 0xff;
                }
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
