/*
 * Builds one license record from a LicenseHolder and serves its values through the LicenseRecord
 * interface, together with a filter over marker, result and asset items. The constructor reads
 * values from the holder through reflection, stores them in final fields, and the accessors read
 * those fields back the same way. Each Method or Field comes from MemberLookup using a numeric id
 * plus a long key. Many methods take that key either as one long or split into a char (top 16
 * bits), an int (middle 32 bits) and a short (low 16 bits), and rejoin the parts before use. Date
 * patterns, file-name parts and messages come from a string table that the static initializer
 * unpacks and decryptString decodes on first use.
 */
package com.intellij.ide.feedback.tracking;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.feedback.ActionContext;
import com.intellij.ide.feedback.ItemNode;
import com.intellij.ide.feedback.LicenseRecord;
import com.intellij.ide.session.SessionContext;
import com.intellij.ide.licensing.Asset;
import com.intellij.ide.licensing.AssetStore;
import com.intellij.ide.licensing.BooleanResult;
import com.intellij.ide.licensing.BuildInfoAbort;
import com.intellij.ide.licensing.BuildInfoBooleanCheck;
import com.intellij.ide.feedback.licensing.BuildInfoCodeCheck;
import com.intellij.ide.licensing.BuildInfoException;
import com.intellij.ide.licensing.BuildInfoFailure;
import com.intellij.ide.licensing.BuildInfoMarker;
import com.intellij.ide.licensing.BuildInfoName;
import com.intellij.ide.licensing.BuildInfoResult;
import com.intellij.ide.licensing.DiskSnapshotStore;
import com.intellij.ide.licensing.LicenseInfo;
import com.intellij.ide.plugins.PluginManagerCore;
import app.reflect.MemberLookup;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every field except sessionId is final and set once in the constructor. The accessors below do
 * not touch the fields directly; they fetch them through MemberLookup.getField with a key, so a
 * wrong key yields whatever that lookup does rather than a compile error.
 */
public final class LicenseRecordImpl implements LicenseRecord {
    /**
     * ActionContext built by a static factory from two values taken from the holder. The
     * constructor reads it back by field lookup to get the code used in the snapshot path and the
     * first DiskSnapshotStore argument, so it has to be assigned before those reads.
     */
    private final ActionContext referenceRecord;
    /**
     * Holder date, or the current time when the holder returns null and sessionContexts() is
     * non-null. When contexts is null it keeps the holder value as is, which may be null;
     * getExpiration then reports a null return.
     */
    private final Date lastModifiedTime;
    /**
     * Not final because one path never assigns it: it stays 0 when sessionContexts() is null
     * during construction, and also stays 0 when the holder revision is 0 and the fallback
     * computation throws.
     */
    private int sessionId;
    /**
     * Snapshot store created last in the constructor, once the reference and date fields it reads
     * back are set; getConfig hands out this object.
     */
    private final AssetStore diskStore;
    /**
     * Holder date formatted in Locale.US with a pattern from the string table; empty string when
     * the holder date is null, even though lastModifiedTime then carries the current time.
     */
    private final String formattedDate;
    /**
     * True when PluginManagerCore.isDevelopedByJetBrains accepts the vendor string reported by the
     * holder.
     */
    private final boolean active;
    /**
     * Boolean taken straight from the holder during construction.
     */
    private final boolean verified;
    /**
     * Packed, still-encoded strings filled by the static initializer; holds 14 entries indexed by
     * decryptString.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache of decoded strings, same size and indices as encryptedStrings; an entry stays null
     * until decryptString first asks for it.
     */
    private static final String[] decryptedStrings;

    /**
     * The steps run in a fixed order: derive per-call keys, check arguments, build the reference,
     * fix the date, then read the verified flag, vendor and revision, and create the store last.
     * Later steps read earlier fields back through reflection, so moving an assignment below its
     * first read would hand reflection an unset field.
     */
    public LicenseRecordImpl(@NotNull LicenseHolder _TCPACKET_, @Nullable String transport, @NotNull File _HASH_, long buttonLock) {
        try {
            // Each call site gets its own key by XOR-ing buttonLock with a fixed constant. A
            // caller passing a different buttonLock changes every derived key, and with it every
            // member MemberLookup resolves.
            long firstPartKey = buttonLock ^ 0x183affd850c3L;
            long secondPartKey = buttonLock ^ 0x127e0e25f238L;
            long referenceKey = buttonLock ^ 0x23b2ce29843dL;
            long dateKey = buttonLock ^ 0x3d230cfa220aL;
            // Splits a derived key into three parts: with key 0x1234_56789ABC_DEF0, the high part
            // is 0x1234, the middle 0x56789ABC and the low 0xDEF0, which becomes -8464 once cast
            // to short at the call.
            int dateKeyHigh = (int) (dateKey >>> 48);
            int dateKeyMiddle = (int) (dateKey << 16 >>> 32);
            int dateKeyLow = (int) (dateKey << 48 >>> 48);
            long verifiedKey = buttonLock ^ 0x44e0cf7cd24fL;
            long vendorKey = buttonLock ^ 0x2c7d01d6834dL;
            long revisionKey = buttonLock ^ 0x1c87ba59a018L;
            int revisionKeyHigh = (int) (revisionKey >>> 48);
            int revisionKeyMiddle = (int) (revisionKey << 16 >>> 32);
            int revisionKeyLow = (int) (revisionKey << 48 >>> 48);
            long fallbackKey = buttonLock ^ 0x309fe3107143L;
            int fallbackKeyHigh = (int) (fallbackKey >>> 48);
            int fallbackKeyMiddle = (int) (fallbackKey << 16 >>> 32);
            int fallbackKeyLow = (int) (fallbackKey << 48 >>> 48);
            long codeKey = buttonLock ^ 0x7649bbe4bb91L;
            int codeKeyHigh = (int) (codeKey >>> 48);
            int codeKeyMiddle = (int) (codeKey << 16 >>> 32);
            int codeKeyLow = (int) (codeKey << 48 >>> 48);
            long storeKey = buttonLock ^ 0x70eec8070e2aL;
            // sessionContexts() is queried once. Throughout this class a null result sends each
            // labeled block down a shorter path that skips the fallback or validation step.
            SessionContext[] contexts = Bootstrap.sessionContexts();
            // reportNull always ends by throwing, so a null holder stops construction here. Code 0
            // marks the first argument.
            if (_TCPACKET_ == null) {
                reportNull(0);
            }
            // Code 1 marks the file argument; reportNull formats a message that differs from the
            // one for code 0.
            if (_HASH_ == null) {
                reportNull(1);
            }
            // MemberLookup.args packs the key into the argument array the reflected method
            // expects.
            Object[] firstPartArgs = MemberLookup.args(firstPartKey);
            Method firstPartMethod = MemberLookup.getMethod(-2481491911445016191L, buttonLock);
            Object firstPart;
            try {
                // Instance call on the holder. InvocationTargetException is unwrapped below so
                // callers see the holder's own exception, not the reflection wrapper.
                firstPart = firstPartMethod.invoke(_TCPACKET_, firstPartArgs);
            } catch (InvocationTargetException e) {
                // The unwrapped exception is caught by the outer catch-all and re-raised through
                // rethrow, which keeps its type.
                throw e.getTargetException();
            }
            Object[] secondPartArgs = MemberLookup.args(secondPartKey);
            Method secondPartMethod = MemberLookup.getMethod(-2875922773934329321L, buttonLock);
            Object secondPart;
            try {
                secondPart = secondPartMethod.invoke(_TCPACKET_, secondPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The reference factory receives the key and both holder values in that order.
            Object[] referenceArgs = MemberLookup.args(referenceKey, firstPart, secondPart);
            Method referenceFactory = MemberLookup.getMethod(-2378987857725615530L, buttonLock);
            ActionContext reference;
            try {
                // A null receiver means the resolved method is static; a non-ActionContext result
                // would fail the cast with ClassCastException.
                reference = (ActionContext) referenceFactory.invoke(null, referenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Must happen before the field reads further down that fetch this reference back by
            // reflection.
            referenceRecord = reference;
            // This holder method takes its key split into char, int and short parts instead of a
            // single long.
            Object[] dateArgs = MemberLookup.args((char) dateKeyHigh, dateKeyMiddle, (short) dateKeyLow);
            Method dateMethod = MemberLookup.getMethod(-2875875645032691372L, buttonLock);
            Date date;
            try {
                // The holder may return null here; the block below decides what lastModifiedTime
                // gets in that case.
                date = (Date) dateMethod.invoke(_TCPACKET_, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate;
            // Labeled block so that a null contexts can leave early and keep the raw holder date.
            dateFallback: {
                try {
                    effectiveDate = date;
                    // With contexts null, effectiveDate keeps the holder value, including null.
                    if (contexts == null) {
                        break dateFallback;
                    }
                } catch (Throwable e) {
                    throw passThrough(e);
                }
                // Non-null holder dates are kept; null becomes new Date(), the moment of
                // construction.
                effectiveDate = effectiveDate != null ? date : new Date();
            }
            String formatted;
            try {
                // Stores the date chosen above; later code reads it by reflection for the revision
                // fallback and the store.
                lastModifiedTime = effectiveDate;
                // Formats the original holder date, not effectiveDate, so a missing date gives ""
                // rather than the current time. Locale.US keeps month and day names independent of
                // the user's locale.
                formatted = date != null
                        ? new SimpleDateFormat(decryptString(839110140 + 27828, 839110140 + 26649, (int) buttonLock), Locale.US).format(date)
                        : "";
            } catch (Throwable e) {
                throw passThrough(e);
            }
            formattedDate = formatted;
            Object[] verifiedArgs = MemberLookup.args(verifiedKey);
            Method verifiedMethod = MemberLookup.getMethod(-2482014180043997124L, buttonLock);
            boolean verifiedValue;
            try {
                // Unboxing a null Boolean result would throw NullPointerException, which the outer
                // catch re-raises.
                verifiedValue = (Boolean) verifiedMethod.invoke(_TCPACKET_, verifiedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            verified = verifiedValue;
            Object[] vendorArgs = MemberLookup.args(vendorKey);
            Method vendorMethod = MemberLookup.getMethod(-2878245904877171992L, buttonLock);
            String vendor;
            try {
                // The vendor string is used only for the check on the next line and is not stored.
                vendor = (String) vendorMethod.invoke(_TCPACKET_, vendorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            active = PluginManagerCore.isDevelopedByJetBrains(vendor);
            Object[] revisionArgs = MemberLookup.args((char) revisionKeyHigh, revisionKeyMiddle, (short) revisionKeyLow);
            Method revisionMethod = MemberLookup.getMethod(-2875765135427255021L, buttonLock);
            int revision;
            try {
                // Holder revision; 0 is treated as missing and may be replaced below.
                revision = (Integer) revisionMethod.invoke(_TCPACKET_, revisionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Two nested labels: leaving revisionAssigned skips the assignment entirely, while
            // leaving revisionFallback assigns the holder value directly.
            revisionAssigned: {
                revisionFallback: {
                    try {
                        // With contexts null, sessionId is never written and keeps its default 0.
                        if (contexts == null) {
                            break revisionAssigned;
                        }
                        // A nonzero holder revision, such as 7, goes straight into sessionId
                        // without the fallback.
                        if (revision != 0) {
                            break revisionFallback;
                        }
                    } catch (Throwable e) {
                        throw passThrough(e);
                    }
                    // A zero value is replaced by one derived from the stored date, if that succeeds
                    try {
                        // The fallback input includes a Date field of this read by keyed lookup;
                        // it works only because lastModifiedTime was assigned earlier in this
                        // constructor.
                        Object[] fallbackArgs = MemberLookup.args((char) fallbackKeyHigh,
                                MemberLookup.getField(-2875694491024668222L, buttonLock).get(this), fallbackKeyMiddle,
                                (short) fallbackKeyLow);
                        Method fallbackMethod = MemberLookup.getMethod(-2477699950077124432L, buttonLock);
                        try {
                            // Static helper computing a replacement revision from the key parts
                            // and that date.
                            revision = (Integer) fallbackMethod.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {}
                }
                sessionId = revision;
            }
            // Reads back the ActionContext field set earlier; the code string for the file name is
            // taken from it.
            Object referenceValue = MemberLookup.getField(-2876093735044553873L, buttonLock).get(this);
            Object[] codeArgs = MemberLookup.args((char) codeKeyHigh, codeKeyMiddle, (short) codeKeyLow);
            Method codeMethod = MemberLookup.getMethod(-2499327444084388284L, buttonLock);
            String code;
            try {
                // The resulting code becomes the variable middle part of the snapshot file name.
                code = (String) codeMethod.invoke(referenceValue, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Builds an absolute path under the given directory from a decoded prefix, the code
            // and a decoded suffix. With code "ab" the name is prefix + "ab" + suffix inside
            // _HASH_, made absolute against the working directory when _HASH_ is relative.
            String storePath = new File(_HASH_,
                    decryptString(839110140 + 27829, -839110140 - 17742, (int) buttonLock) + code
                    + decryptString(839110140 + 27830, 839110140 + (char) -24154, (int) buttonLock)).getAbsolutePath();
            // The same date field is passed twice and storePath twice, along with the reference,
            // the caller's transport (possibly null) and storeKey.
            diskStore = new DiskSnapshotStore((ActionContext) MemberLookup.getField(-2876093735044553873L, buttonLock).get(this),
                    (Date) MemberLookup.getField(-2875694491024668222L, buttonLock).get(this),
                    (Date) MemberLookup.getField(-2875694491024668222L, buttonLock).get(this), transport, storePath, storeKey,
                    storePath);
        } catch (Throwable thrown) {
            // Re-raises any throwable unchanged, including checked ones, without declaring them on
            // the constructor.
            throw rethrow(thrown);
        }
    }
    
    @Override
    public boolean isActive(char s, int textWithComment, short statusBar) {
        try {
            // Reads a boolean field of this through the rejoined key rather than returning a field
            // directly.
            return MemberLookup.getField(4631652273860019034L,
                    (long) s << 48 | (long) textWithComment << 32 >>> 16 | (long) statusBar << 48 >>> 48).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public boolean isVerified(long buttonLock) {
        try {
            return MemberLookup.getField(3048375301809637613L, buttonLock).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public ExceptionEvent createEntry(String result, long buttonLock) {
        long codeKey = buttonLock ^ 0x45e4399091b9L;
        int codeKeyHigh = (int) (codeKey >>> 48);
        int codeKeyMiddle = (int) (codeKey << 16 >>> 32);
        int codeKeyLow = (int) (codeKey << 48 >>> 48);
        long entryKey = buttonLock ^ 0x3507dcff4461L;
        try {
            // Fetches the stored reference; the code reported in the entry comes from it.
            Object reference = MemberLookup.getField(-991288545232205497L, buttonLock).get(this);
            Object[] codeArgs = MemberLookup.args((char) codeKeyHigh, codeKeyMiddle, (short) codeKeyLow);
            Method codeMethod = MemberLookup.getMethod(-614555239621385108L, buttonLock);
            String code;
            try {
                // Reflected call on the reference with the split code key; its exception is
                // unwrapped and then swallowed by the catch below.
                code = (String) codeMethod.invoke(reference, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Builds the entry from the caller's result, the code, a key derived from buttonLock,
            // and the same stored date passed twice.
            return new LicenseInfo(result, code, entryKey, (Date) MemberLookup.getField(-990993449939803158L, buttonLock).get(this),
                    (Date) MemberLookup.getField(-990993449939803158L, buttonLock).get(this));
        } catch (Throwable e) {
            return null;
        }
    }
    
    @Override
    public Asset createRecord(String firstName, long buttonLock, char s, String lastName, int textWithComment, String email,
            int inProgressMessage, String layout, String process03, String detail, short statusBar) {
        // Rejoins the split key the same way as isActive and XORs it with a constant; for parts
        // 0x0001, 0x00000002, 0x0003 the XOR is applied to 0x0001_00000002_0003.
        long key = ((long) s << 48 | (long) textWithComment << 32 >>> 16 | (long) statusBar << 48 >>> 48) ^ 0x8ed9d9f897cL;
        // Splits the adjusted key again into char, int and short so Asset receives its own parts,
        // interleaved with the string and int arguments in the order its constructor takes.
        return new Asset((char) (int) (key >>> 48), (int) (key << 16 >>> 32), firstName, buttonLock, lastName, email,
                inProgressMessage, layout, (short) (int) (key << 48 >>> 48), process03, detail);
    }
    
    @Override
    public ItemNode createFilter() {
        return i -> {
            try {
                // The filter uses a fixed key, not one given by a caller, and derives every
                // per-call key from it.
                long buttonLock = 116209685457013L;
                long validKey = buttonLock ^ 0x5d6ef15d58ddL;
                long conditionsKey = buttonLock ^ 0x6441c2edeefbL;
                long productCodeKey = buttonLock ^ 0x3e885b1a0fc0L;
                int productCodeKeyHigh = (int) (productCodeKey >>> 48);
                int productCodeKeyMiddle = (int) (productCodeKey << 16 >>> 32);
                int productCodeKeyLow = (int) (productCodeKey << 48 >>> 48);
                long checkKey = buttonLock ^ 0x40526a9299afL;
                long expiryKey = buttonLock ^ 0x3d148e2cd745L;
                int expiryKeyHigh = (int) (expiryKey >>> 48);
                int expiryKeyMiddle = (int) (expiryKey << 16 >>> 32);
                int expiryKeyLow = (int) (expiryKey << 48 >>> 48);
                long resultKey = buttonLock ^ 0x52739994822aL;
                long enabledKey = buttonLock ^ 0x793d47da288fL;
                long nameKey = buttonLock ^ 0x466ab3841332L;
                int nameKeyHigh = (int) (nameKey >>> 48);
                int nameKeyMiddle = (int) (nameKey << 16 >>> 32);
                int nameKeyLow = (int) (nameKey << 48 >>> 48);
                long valueKey = buttonLock ^ 0x33117dcb7831L;
                int valueKeyHigh = (int) (valueKey >>> 48);
                int valueKeyMiddle = (int) (valueKey << 16 >>> 32);
                int valueKeyLow = (int) (valueKey << 48 >>> 48);
                long settingsKey = buttonLock ^ 0x6b5b2c2a2c77L;
                int settingsKeyHigh = (int) (settingsKey >>> 48);
                int settingsKeyMiddle = (int) (settingsKey << 16 >>> 32);
                int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
                long checksumKey = buttonLock ^ 0x2e220506cbfaL;
                // Queried on each call of the filter; when it returns null most branches return
                // the current boolean at once.
                SessionContext[] contexts = Bootstrap.sessionContexts();
                boolean matches;
                // Nested labels choose between leaving after the marker test, falling through to
                // the result test, and collecting an exception to re-raise.
                afterMarker: {
                    notMarker: {
                        BuildInfoException failure;
                        BuildInfoException rethrown;
                        rethrowOuter: {
                            BuildInfoException pending;
                            rethrowInner: {
                                try {
                                    // The if (false) branch never runs, so control always reaches
                                    // the type test below.
                                    if (false) {
                                        throw (BuildInfoException) null;
                                    }
                                    matches = i instanceof BuildInfoMarker;
                                    // With contexts null the filter skips all further checks and
                                    // ends by returning whether the item is a BuildInfoMarker.
                                    if (contexts == null) {
                                        break afterMarker;
                                    }
                                    // Items that are not markers go on to the BooleanResult test.
                                    if (!matches) {
                                        break notMarker;
                                    }
                                } catch (BuildInfoException caught) {
                                    try {
                                        throw passThrough(caught);
                                    } catch (BuildInfoException again) {
                                        pending = again;
                                        break rethrowInner;
                                    }
                                }
                                try {
                                    boolean valid;
                                    try {
                                        Object[] validArgs = MemberLookup.args(validKey);
                                        Method validMethod = MemberLookup.getMethod(7570126210264656175L, buttonLock);
                                        try {
                                            // Validity of the marker, read through a reflected
                                            // no-key-split call.
                                            valid = (Boolean) validMethod.invoke(i, validArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (contexts == null) {
                                            return valid;
                                        }
                                    } catch (BuildInfoException caught) {
                                        pending = caught;
                                        break rethrowInner;
                                    }
                                    // An invalid marker is reported as a match by returning true.
                                    if (!valid) {
                                        valid = true;
                                        return valid;
                                    }
                                } catch (BuildInfoException caught) {
                                    failure = caught;
                                    break rethrowOuter;
                                }
                                try {
                                    // A valid marker does not return at all; the abort exception
                                    // is thrown and leaves through the outer catch-all.
                                    throw new BuildInfoAbort();
                                } catch (BuildInfoException caught) {
                                    rethrown = caught;
                                    throw passThrough(rethrown);
                                }
                            }
                            try {
                                // Exceptions collected in the labeled blocks above are re-raised
                                // here unchanged, since passThrough returns its argument.
                                throw passThrough(pending);
                            } catch (BuildInfoException caught) {
                                failure = caught;
                            }
                        }
                        try {
                            throw passThrough(failure);
                        } catch (BuildInfoException caught) {
                            rethrown = caught;
                        }
                        throw passThrough(rethrown);
                    }
                    // Reached only for non-marker items while contexts is non-null.
                    matches = i instanceof BooleanResult;
                }
                afterResult: {
                    notResult: {
                        try {
                            if (false) {
                                throw (BuildInfoException) null;
                            }
                            // With contexts null this leaves with matches, which is then returned
                            // as is.
                            if (contexts == null) {
                                break afterResult;
                            }
                            // Non-results move on to the Asset test.
                            if (!matches) {
                                break notResult;
                            }
                        } catch (BuildInfoException caught) {
                            throw passThrough(caught);
                        }
                        BooleanResult booleanResult = (BooleanResult) i;
                        boolean equals;
                        conditionsChecked: {
                            conditionsMatched: {
                                BuildInfoException failure;
                                try {
                                    // Comparing against Boolean.TRUE treats null and any
                                    // non-Boolean result as false instead of failing on unboxing.
                                    Boolean expected = Boolean.TRUE;
                                    Object[] conditionsArgs = MemberLookup.args(conditionsKey);
                                    Method conditionsMethod = MemberLookup.getMethod(7570288289299223868L, buttonLock);
                                    Object conditions;
                                    try {
                                        // Conditions object taken from the result; both the
                                        // product check and the block check below are run against
                                        // it.
                                        conditions = conditionsMethod.invoke(booleanResult, conditionsArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Stored field of this whose product code is compared with the
                                    // result's conditions.
                                    Object reference = MemberLookup.getField(7802283209262094142L, buttonLock).get(this);
                                    Object[] productCodeArgs = MemberLookup.args((char) productCodeKeyHigh, productCodeKeyMiddle,
                                            (short) productCodeKeyLow);
                                    Method productCodeMethod = MemberLookup.getMethod(7566559950899100181L, buttonLock);
                                    String productCode;
                                    try {
                                        productCode = (String) productCodeMethod.invoke(reference, productCodeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Wraps the product code in a BuildInfoCodeCheck and asks the
                                    // conditions to evaluate it with the check key.
                                    Object[] checkArgs = MemberLookup.args(new BuildInfoCodeCheck(productCode), checkKey);
                                    Method checkMethod = MemberLookup.getMethod(7570534728366322244L, buttonLock);
                                    Object checkResult;
                                    try {
                                        checkResult = checkMethod.invoke(conditions, checkArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    equals = expected.equals(checkResult);
                                    // With contexts null, the product-check outcome itself becomes
                                    // the return value.
                                    if (contexts == null) {
                                        break conditionsChecked;
                                    }
                                    // A passed product check goes on to the validity check; a
                                    // failed one falls through to BuildInfoFailure.
                                    if (equals) {
                                        break conditionsMatched;
                                    }
                                } catch (BuildInfoException caught) {
                                    try {
                                        throw passThrough(caught);
                                    } catch (BuildInfoException again) {
                                        failure = again;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    // Thrown when the result's conditions reject this record's
                                    // product code; the message comes from the string table.
                                    throw new BuildInfoFailure(decryptString(-755356410 - -25052, -755356410 - -(char) -21167, (int) buttonLock));
                                } catch (BuildInfoException caught) {
                                    failure = caught;
                                }
                                throw passThrough(failure);
                            }
                            Object[] validArgs = MemberLookup.args(validKey);
                            Method validMethod = MemberLookup.getMethod(7570126210264656175L, buttonLock);
                            try {
                                // Validity of the item itself, using the same reflected method as
                                // for markers.
                                equals = (Boolean) validMethod.invoke(i, validArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        BuildInfoException failure;
                        BuildInfoException rethrown;
                        rethrowCheck: {
                            try {
                                if (false) {
                                    throw (BuildInfoException) null;
                                }
                                if (contexts == null) {
                                    // With contexts null, the validity flag is returned directly.
                                    return equals;
                                }
                                // Invalid results are reported as matches by returning true.
                                if (!equals) {
                                    equals = true;
                                    return equals;
                                }
                            } catch (BuildInfoException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (BuildInfoException again) {
                                    failure = again;
                                    break rethrowCheck;
                                }
                            }
                            notBlocked: {
                                try {
                                    try {
                                        // Reaches here only for a valid result whose product check
                                        // passed; the conditions are fetched again for the block
                                        // check.
                                        Boolean expected = Boolean.TRUE;
                                        Object[] conditionsArgs = MemberLookup.args(conditionsKey);
                                        Method conditionsMethod = MemberLookup.getMethod(7570288289299223868L, buttonLock);
                                        Object conditions;
                                        try {
                                            conditions = conditionsMethod.invoke(booleanResult, conditionsArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // A BuildInfoBooleanCheck is evaluated against the
                                        // conditions with the same check key as the product check.
                                        Object[] blockArgs = MemberLookup.args(new BuildInfoBooleanCheck(), checkKey);
                                        Method blockMethod = MemberLookup.getMethod(7570534728366322244L, buttonLock);
                                        Object blockResult;
                                        try {
                                            blockResult = blockMethod.invoke(conditions, blockArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // A block check that is not TRUE leaves the block and goes
                                        // on to report the expiry.
                                        if (!expected.equals(blockResult)) {
                                            break notBlocked;
                                        }
                                    } catch (BuildInfoException caught) {
                                        failure = caught;
                                        break rethrowCheck;
                                    }
                                    // A block check that returns TRUE ends the call with
                                    // BuildInfoAbort.
                                    throw new BuildInfoAbort();
                                } catch (BuildInfoException caught) {
                                    rethrown = caught;
                                    throw passThrough(rethrown);
                                }
                            }
                            Object[] expiryArgs = MemberLookup.args((char) expiryKeyHigh, expiryKeyMiddle, (short) expiryKeyLow);
                            Method expiryMethod = MemberLookup.getMethod(7671984753525235917L, buttonLock);
                            Date expiry;
                            try {
                                // Expiry date read from the item with its own split key.
                                expiry = (Date) expiryMethod.invoke(i, expiryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The outcome for a valid, unblocked result is delivered as a thrown
                            // BuildInfoResult carrying the expiry, not as a return value.
                            throw new BuildInfoResult(resultKey, expiry);
                        }
                        try {
                            // Re-raises an exception collected during the checks above without
                            // changing it.
                            throw passThrough(failure);
                        } catch (BuildInfoException caught) {
                            rethrown = caught;
                        }
                        throw passThrough(rethrown);
                    }
                    // Reached only for items that are neither markers nor results.
                    matches = i instanceof Asset;
                }
                try {
                    if (false) {
                        throw (BuildInfoException) null;
                    }
                    // With contexts null the Asset test result is returned as the answer.
                    if (contexts == null) {
                        return matches;
                    }
                    // Items of none of the three types give false.
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (BuildInfoException caught) {
                    throw passThrough(caught);
                }
                Asset asset = (Asset) i;
                try {
                    Object[] enabledArgs = MemberLookup.args(enabledKey);
                    Method enabledMethod = MemberLookup.getMethod(7629467815069716528L, buttonLock);
                    try {
                        // Asset enabled flag, read through reflection.
                        matches = (Boolean) enabledMethod.invoke(asset, enabledArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (contexts == null) {
                        return matches;
                    }
                    // Disabled assets give false without any checksum work.
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (BuildInfoException caught) {
                    throw passThrough(caught);
                }
                Object[] nameArgs = MemberLookup.args((char) nameKeyHigh, nameKeyMiddle, (short) nameKeyLow);
                Method nameMethod = MemberLookup.getMethod(7603835132193289852L, buttonLock);
                String name;
                try {
                    // Asset name, wrapped next in BuildInfoName to obtain the value that is
                    // compared against the checksum.
                    name = (String) nameMethod.invoke(asset, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BuildInfoName buildInfoName = new BuildInfoName(name);
                Object[] valueArgs = MemberLookup.args((char) valueKeyHigh, valueKeyMiddle, (short) valueKeyLow);
                Method valueMethod = MemberLookup.getMethod(7755732967708932500L, buttonLock);
                String value;
                try {
                    // Value taken from the name wrapper; null is treated as a failure below.
                    value = (String) valueMethod.invoke(buildInfoName, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BuildInfoException failure;
                checksumMismatch: {
                    String actual;
                    try {
                        if (false) {
                            throw (BuildInfoException) null;
                        }
                        actual = value;
                        // With contexts non-null a null value skips the comparison and ends in
                        // BuildInfoFailure. With contexts null no null check is made.
                        if (contexts != null) {
                            if (actual == null) {
                                break checksumMismatch;
                            }
                            actual = value;
                        }
                    } catch (BuildInfoException caught) {
                        throw passThrough(caught);
                    }
                    // The value must match the checksum computed from the current product code
                    try {
                        Object[] settingsArgs = MemberLookup.args((char) settingsKeyHigh, settingsKeyMiddle, (short) settingsKeyLow);
                        Method settingsMethod = MemberLookup.getMethod(7802207830480476044L, buttonLock);
                        Object settings;
                        try {
                            // Invoked on this, so the settings come from this record, not from the
                            // item.
                            settings = settingsMethod.invoke(this, settingsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] productCodeArgs = MemberLookup.args((char) productCodeKeyHigh, productCodeKeyMiddle,
                                (short) productCodeKeyLow);
                        Method productCodeMethod = MemberLookup.getMethod(7566559950899100181L, buttonLock);
                        Object productCode;
                        try {
                            // Product code of those settings; it is the only input of the checksum
                            // below apart from the key.
                            productCode = productCodeMethod.invoke(settings, productCodeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] checksumArgs = MemberLookup.args(productCode, checksumKey);
                        Method checksumMethod = MemberLookup.getMethod(7666466883804659689L, buttonLock);
                        String expectedValue;
                        try {
                            // Static checksum of the product code, compared with the asset's
                            // value.
                            expectedValue = (String) checksumMethod.invoke(null, checksumArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Compared with equals on the asset value, so a null expected value counts
                        // as a mismatch.
                        matches = actual.equals(expectedValue);
                        if (contexts == null) {
                            return matches;
                        }
                        // A matching checksum gives false; a mismatch falls through to
                        // BuildInfoFailure.
                        if (matches) {
                            matches = false;
                            return matches;
                        }
                    } catch (BuildInfoException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (BuildInfoException again) {
                            failure = again;
                            throw passThrough(failure);
                        }
                    }
                }
                try {
                    // Thrown for a null value or a checksum mismatch; its message comes from a
                    // different string table entry than the product-code failure.
                    throw new BuildInfoFailure(decryptString(-755356410 - -25055, 755356410 - (char) -27834, (int) buttonLock));
                } catch (BuildInfoException caught) {
                    failure = caught;
                }
                throw passThrough(failure);
            } catch (Throwable thrown) {
                // Lets checked exceptions, including those from reflected calls, leave the lambda
                // even though the functional method may not declare them.
                throw rethrow(thrown);
            }
        };
    }
    
    @Override
    public AssetStore getConfig(long buttonLock) {
        try {
            return (AssetStore) MemberLookup.getField(-1561313466730373600L, buttonLock).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public int getRevision(long buttonLock) {
        try {
            return MemberLookup.getField(6059848883790156162L, buttonLock).getInt(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @NotNull
    @Override
    public ActionContext getSettings(char s, int textWithComment, short statusBar) {
        try {
            long buttonLock = (long) s << 48 | (long) textWithComment << 32 >>> 16 | (long) statusBar << 48 >>> 48;
            try {
                ActionContext reference = (ActionContext) MemberLookup.getField(4625245637014059849L, buttonLock).get(this);
                // A null field triggers a reflected static call with code 2, the code reportNull
                // uses for a null return; if that call throws, the method never returns null.
                if (reference == null) {
                    Object[] reportArgs = MemberLookup.args(2);
                    Method reportMethod = MemberLookup.getMethod(4625651262051851234L, buttonLock);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return reference;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @NotNull
    @Override
    public Date getExpiration(char s, int textWithComment, short statusBar) {
        try {
            long buttonLock = (long) s << 48 | (long) textWithComment << 32 >>> 16 | (long) statusBar << 48 >>> 48;
            try {
                Date lastModifiedTime = (Date) MemberLookup.getField(1749655796319750557L, buttonLock).get(this);
                // Can be null only when the constructor kept a null holder date because
                // sessionContexts() was null.
                if (lastModifiedTime == null) {
                    Object[] reportArgs = MemberLookup.args(3);
                    Method reportMethod = MemberLookup.getMethod(1749863409431495579L, buttonLock);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Returns the stored Date object as is, without a defensive copy.
                return lastModifiedTime;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    // Builds and throws the exception for a null argument (0, 1) or a null return value (2, 3).
    private static void reportNull(int obtain) {
        // Every argument is rebuilt from the string table with this fixed key, so only the code
        // obtain varies between calls.
        try {
            long key = 50065210587601L;
            SessionContext[] contexts = Bootstrap.sessionContexts();
            String format;
            formatChoice: {
                try {
                    // Codes 2 and 3 use one message format; codes 0, 1 and any other value use
                    // another.
                    switch (obtain) {
                        case 2:
                        case 3:
                            break;
                        default:
                            format = decryptString(1223145240 + (char) -22488, -1223145240 + -(char) -25160, (int) key);
                            break formatChoice;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                format = decryptString(1223145240 + (char) -22485, 1223145240 + 18945, (int) key);
            }
            int argCount;
            argCountChoice: {
                IllegalArgumentException e;
                try {
                    // With contexts non-null, a null-return code (2 or 3) needs 2 format arguments
                    // and an argument code needs 3. With contexts null, the array length is obtain
                    // itself.
                    argCount = obtain;
                    if (contexts == null) {
                        break argCountChoice;
                    }
                    switch (argCount) {
                        case 2:
                        case 3:
                            argCount = 2;
                            break argCountChoice;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw passThrough(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    argCount = 3;
                    break argCountChoice;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            Object[] args;
            firstArgument: {
                IllegalArgumentException e;
                stateFirstArgument: {
                    IllegalArgumentException e1;
                    rethrowFirst: {
                        fileArgument: {
                            IllegalArgumentException e2;
                            rethrowSecond: {
                                try {
                                    args = new Object[argCount];
                                    if (contexts == null) {
                                        break firstArgument;
                                    }
                                    // Code 1 takes the file branch, codes 2 and 3 the state
                                    // branch, and anything else, such as 0, the first-argument
                                    // string.
                                    switch (obtain) {
                                        case 1:
                                            break fileArgument;
                                        case 2:
                                        case 3:
                                            break stateFirstArgument;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw passThrough(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break rethrowSecond;
                                    }
                                }
                                try {
                                    try {
                                        // First argument for code 0 and any unrecognized code.
                                        args[0] = decryptString(1223145240 + (char) -22486, -1223145240 + -(char) -24630, (int) key);
                                        if (contexts == null) {
                                            break fileArgument;
                                        }
                                        break firstArgument;
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    break rethrowFirst;
                                }
                            }
                            try {
                                throw passThrough(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break rethrowFirst;
                            }
                        }
                        try {
                            try {
                                // First argument for code 1.
                                args[0] = decryptString(1223145240 + (char) -22475, 1223145240 + (char) -26205, (int) key);
                                if (contexts == null) {
                                    break stateFirstArgument;
                                }
                                break firstArgument;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw passThrough(e);
                        }
                    }
                    try {
                        throw passThrough(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    // First argument for codes 2 and 3.
                    args[0] = decryptString(1223145240 + (char) -22476, 1223145240 + (char) -24911, (int) key);
                    break firstArgument;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            secondArgument: {
                IllegalArgumentException e;
                stateSecondArgument: {
                    IllegalArgumentException e1;
                    rethrowThird: {
                        try {
                            // Second argument: one string for code 2, another for code 3, and a
                            // shared one for all argument codes.
                            switch (obtain) {
                                case 2:
                                    break;
                                case 3:
                                    break stateSecondArgument;
                                default:
                                    // Second argument for codes 0 and 1.
                                    args[1] = decryptString(1223145240 + (char) -22473, 1223145240 + (char) -24795, (int) key);
                                    if (contexts == null) {
                                        break;
                                    }
                                    break secondArgument;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw passThrough(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break rethrowThird;
                            }
                        }
                        try {
                            try {
                                // Second argument for code 2.
                                args[1] = decryptString(1223145240 + (char) -22474, -1223145240 + -(char) -20905, (int) key);
                                if (contexts == null) {
                                    break stateSecondArgument;
                                }
                                break secondArgument;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw passThrough(e);
                        }
                    }
                    try {
                        throw passThrough(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    // Second argument for code 3.
                    args[1] = decryptString(1223145240 + (char) -22479, 1223145240 + (char) -14164, (int) key);
                    break secondArgument;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            try {
                // Only argument codes fill a third slot, matching the length of 3 chosen above.
                switch (obtain) {
                    case 2:
                    case 3:
                        break;
                    default:
                        args[2] = decryptString(1223145240 + (char) -22480, 1223145240 + (char) -18690, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException e1) {
                    throw passThrough(e1);
                }
            }
            RuntimeException exception;
            exceptionChoice: {
                String message;
                try {
                    // String.format fills the chosen pattern; a malformed pattern would throw
                    // IllegalFormatException, which is an IllegalArgumentException and is
                    // re-raised below.
                    message = String.format(format, args);
                    switch (obtain) {
                        case 2:
                        case 3:
                            break;
                        default:
                            // Argument codes give IllegalArgumentException, as for a null
                            // parameter such as code 0 or 1.
                            exception = new IllegalArgumentException(message);
                            break exceptionChoice;
                    }
                } catch (IllegalArgumentException e1) {
                    throw passThrough(e1);
                }
                // Codes 2 and 3 give IllegalStateException, used for a null return value.
                exception = new IllegalStateException(message);
            }
            // The method ends here on every path where formatting succeeds, so callers never
            // continue after calling it.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Identity function; throw passThrough(e) re-raises exactly the object it was given.
     */
    private static Throwable passThrough(Throwable e) {
        return e;
    }
    
    // Decrypts a string of the table on first use and caches it.
    private static String decryptString(int e, int transaction, int typeAsString) {
        // Index into the table from two of the three inputs and a fixed mask, kept to 16 bits; it
        // must fall within the 14 table slots or the array access throws.
        int typeIndex = (e ^ typeAsString ^ 0xffffe694) & 0xffff;
        // Each entry is decoded at most once per slot when not raced; two threads may both decode
        // it, and both produce the same interned string.
        if (decryptedStrings[typeIndex] == null) {
            char[] transactionTypes = encryptedStrings[typeIndex].toCharArray();
            int typeOffset = 0;
            // The low byte of the first encoded char selects a starting offset; every byte value 0
            // to 254 has its own case and 255 falls to default.
            switch (transactionTypes[0] & 0xff) {
                case 0: {
                    typeOffset = 174;
                    break;
                }
                case 1: {
                    typeOffset = 200;
                    break;
                }
                case 2: {
                    typeOffset = 31;
                    break;
                }
                case 3: {
                    typeOffset = 2;
                    break;
                }
                case 4: {
                    typeOffset = 114;
                    break;
                }
                case 5: {
                    typeOffset = 32;
                    break;
                }
                case 6: {
                    typeOffset = 111;
                    break;
                }
                case 7: {
                    typeOffset = 20;
                    break;
                }
                case 8: {
                    typeOffset = 112;
                    break;
                }
                case 9: {
                    typeOffset = 102;
                    break;
                }
                case 10: {
                    typeOffset = 85;
                    break;
                }
                case 11: {
                    typeOffset = 179;
                    break;
                }
                case 12: {
                    typeOffset = 228;
                    break;
                }
                case 13: {
                    typeOffset = 83;
                    break;
                }
                case 14: {
                    typeOffset = 100;
                    break;
                }
                case 15: {
                    typeOffset = 132;
                    break;
                }
                case 16: {
                    typeOffset = 243;
                    break;
                }
                case 17: {
                    typeOffset = 76;
                    break;
                }
                case 18: {
                    typeOffset = 187;
                    break;
                }
                case 19: {
                    typeOffset = 214;
                    break;
                }
                case 20: {
                    typeOffset = 201;
                    break;
                }
                case 21: {
                    typeOffset = 231;
                    break;
                }
                case 22: {
                    typeOffset = 135;
                    break;
                }
                case 23: {
                    typeOffset = 226;
                    break;
                }
                case 24: {
                    typeOffset = 241;
                    break;
                }
                case 25: {
                    typeOffset = 81;
                    break;
                }
                case 26: {
                    typeOffset = 0;
                    break;
                }
                case 27: {
                    typeOffset = 136;
                    break;
                }
                case 28: {
                    typeOffset = 165;
                    break;
                }
                case 29: {
                    typeOffset = 255;
                    break;
                }
                case 30: {
                    typeOffset = 224;
                    break;
                }
                case 31: {
                    typeOffset = 1;
                    break;
                }
                case 32: {
                    typeOffset = 17;
                    break;
                }
                case 33: {
                    typeOffset = 16;
                    break;
                }
                case 34: {
                    typeOffset = 58;
                    break;
                }
                case 35: {
                    typeOffset = 53;
                    break;
                }
                case 36: {
                    typeOffset = 94;
                    break;
                }
                case 37: {
                    typeOffset = 172;
                    break;
                }
                case 38: {
                    typeOffset = 35;
                    break;
                }
                case 39: {
                    typeOffset = 9;
                    break;
                }
                case 40: {
                    typeOffset = 89;
                    break;
                }
                case 41: {
                    typeOffset = 75;
                    break;
                }
                case 42: {
                    typeOffset = 127;
                    break;
                }
                case 43: {
                    typeOffset = 160;
                    break;
                }
                case 44: {
                    typeOffset = 61;
                    break;
                }
                case 45: {
                    typeOffset = 227;
                    break;
                }
                case 46: {
                    typeOffset = 246;
                    break;
                }
                case 47: {
                    typeOffset = 95;
                    break;
                }
                case 48: {
                    typeOffset = 161;
                    break;
                }
                case 49: {
                    typeOffset = 236;
                    break;
                }
                case 50: {
                    typeOffset = 169;
                    break;
                }
                case 51: {
                    typeOffset = 56;
                    break;
                }
                case 52: {
                    typeOffset = 43;
                    break;
                }
                case 53: {
                    typeOffset = 159;
                    break;
                }
                case 54: {
                    typeOffset = 180;
                    break;
                }
                case 55: {
                    typeOffset = 23;
                    break;
                }
                case 56: {
                    typeOffset = 249;
                    break;
                }
                case 57: {
                    typeOffset = 207;
                    break;
                }
                case 58: {
                    typeOffset = 184;
                    break;
                }
                case 59: {
                    typeOffset = 158;
                    break;
                }
                case 60: {
                    typeOffset = 57;
                    break;
                }
                case 61: {
                    typeOffset = 193;
                    break;
                }
                case 62: {
                    typeOffset = 7;
                    break;
                }
                case 63: {
                    typeOffset = 182;
                    break;
                }
                case 64: {
                    typeOffset = 45;
                    break;
                }
                case 65: {
                    typeOffset = 104;
                    break;
                }
                case 66: {
                    typeOffset = 128;
                    break;
                }
                case 67: {
                    typeOffset = 189;
                    break;
                }
                case 68: {
                    typeOffset = 134;
                    break;
                }
                case 69: {
                    typeOffset = 47;
                    break;
                }
                case 70: {
                    typeOffset = 253;
                    break;
                }
                case 71: {
                    typeOffset = 168;
                    break;
                }
                case 72: {
                    typeOffset = 234;
                    break;
                }
                case 73: {
                    typeOffset = 97;
                    break;
                }
                case 74: {
                    typeOffset = 19;
                    break;
                }
                case 75: {
                    typeOffset = 38;
                    break;
                }
                case 76: {
                    typeOffset = 4;
                    break;
                }
                case 77: {
                    typeOffset = 44;
                    break;
                }
                case 78: {
                    typeOffset = 3;
                    break;
                }
                case 79: {
                    typeOffset = 71;
                    break;
                }
                case 80: {
                    typeOffset = 68;
                    break;
                }
                case 81: {
                    typeOffset = 195;
                    break;
                }
                case 82: {
                    typeOffset = 145;
                    break;
                }
                case 83: {
                    typeOffset = 129;
                    break;
                }
                case 84: {
                    typeOffset = 238;
                    break;
                }
                case 85: {
                    typeOffset = 232;
                    break;
                }
                case 86: {
                    typeOffset = 98;
                    break;
                }
                case 87: {
                    typeOffset = 37;
                    break;
                }
                case 88: {
                    typeOffset = 90;
                    break;
                }
                case 89: {
                    typeOffset = 79;
                    break;
                }
                case 90: {
                    typeOffset = 185;
                    break;
                }
                case 91: {
                    typeOffset = 142;
                    break;
                }
                case 92: {
                    typeOffset = 156;
                    break;
                }
                case 93: {
                    typeOffset = 82;
                    break;
                }
                case 94: {
                    typeOffset = 80;
                    break;
                }
                case 95: {
                    typeOffset = 163;
                    break;
                }
                case 96: {
                    typeOffset = 171;
                    break;
                }
                case 97: {
                    typeOffset = 221;
                    break;
                }
                case 98: {
                    typeOffset = 124;
                    break;
                }
                case 99: {
                    typeOffset = 63;
                    break;
                }
                case 100: {
                    typeOffset = 105;
                    break;
                }
                case 101: {
                    typeOffset = 25;
                    break;
                }
                case 102: {
                    typeOffset = 6;
                    break;
                }
                case 103: {
                    typeOffset = 229;
                    break;
                }
                case 104: {
                    typeOffset = 203;
                    break;
                }
                case 105: {
                    typeOffset = 52;
                    break;
                }
                case 106: {
                    typeOffset = 222;
                    break;
                }
                case 107: {
                    typeOffset = 126;
                    break;
                }
                case 108: {
                    typeOffset = 138;
                    break;
                }
                case 109: {
                    typeOffset = 54;
                    break;
                }
                case 110: {
                    typeOffset = 141;
                    break;
                }
                case 111: {
                    typeOffset = 67;
                    break;
                }
                case 112: {
                    typeOffset = 139;
                    break;
                }
                case 113: {
                    typeOffset = 50;
                    break;
                }
                case 114: {
                    typeOffset = 140;
                    break;
                }
                case 115: {
                    typeOffset = 162;
                    break;
                }
                case 116: {
                    typeOffset = 118;
                    break;
                }
                case 117: {
                    typeOffset = 33;
                    break;
                }
                case 118: {
                    typeOffset = 213;
                    break;
                }
                case 119: {
                    typeOffset = 70;
                    break;
                }
                case 120: {
                    typeOffset = 225;
                    break;
                }
                case 121: {
                    typeOffset = 155;
                    break;
                }
                case 122: {
                    typeOffset = 93;
                    break;
                }
                case 123: {
                    typeOffset = 151;
                    break;
                }
                case 124: {
                    typeOffset = 77;
                    break;
                }
                case 125: {
                    typeOffset = 55;
                    break;
                }
                case 126: {
                    typeOffset = 91;
                    break;
                }
                case 127: {
                    typeOffset = 46;
                    break;
                }
                case 128: {
                    typeOffset = 197;
                    break;
                }
                case 129: {
                    typeOffset = 154;
                    break;
                }
                case 130: {
                    typeOffset = 64;
                    break;
                }
                case 131: {
                    typeOffset = 209;
                    break;
                }
                case 132: {
                    typeOffset = 220;
                    break;
                }
                case 133: {
                    typeOffset = 186;
                    break;
                }
                case 134: {
                    typeOffset = 178;
                    break;
                }
                case 135: {
                    typeOffset = 8;
                    break;
                }
                case 136: {
                    typeOffset = 99;
                    break;
                }
                case 137: {
                    typeOffset = 133;
                    break;
                }
                case 138: {
                    typeOffset = 11;
                    break;
                }
                case 139: {
                    typeOffset = 109;
                    break;
                }
                case 140: {
                    typeOffset = 115;
                    break;
                }
                case 141: {
                    typeOffset = 190;
                    break;
                }
                case 142: {
                    typeOffset = 27;
                    break;
                }
                case 143: {
                    typeOffset = 248;
                    break;
                }
                case 144: {
                    typeOffset = 14;
                    break;
                }
                case 145: {
                    typeOffset = 119;
                    break;
                }
                case 146: {
                    typeOffset = 22;
                    break;
                }
                case 147: {
                    typeOffset = 219;
                    break;
                }
                case 148: {
                    typeOffset = 177;
                    break;
                }
                case 149: {
                    typeOffset = 147;
                    break;
                }
                case 150: {
                    typeOffset = 191;
                    break;
                }
                case 151: {
                    typeOffset = 125;
                    break;
                }
                case 152: {
                    typeOffset = 244;
                    break;
                }
                case 153: {
                    typeOffset = 39;
                    break;
                }
                case 154: {
                    typeOffset = 198;
                    break;
                }
                case 155: {
                    typeOffset = 237;
                    break;
                }
                case 156: {
                    typeOffset = 235;
                    break;
                }
                case 157: {
                    typeOffset = 153;
                    break;
                }
                case 158: {
                    typeOffset = 42;
                    break;
                }
                case 159: {
                    typeOffset = 245;
                    break;
                }
                case 160: {
                    typeOffset = 239;
                    break;
                }
                case 161: {
                    typeOffset = 247;
                    break;
                }
                case 162: {
                    typeOffset = 60;
                    break;
                }
                case 163: {
                    typeOffset = 113;
                    break;
                }
                case 164: {
                    typeOffset = 202;
                    break;
                }
                case 165: {
                    typeOffset = 183;
                    break;
                }
                case 166: {
                    typeOffset = 240;
                    break;
                }
                case 167: {
                    typeOffset = 66;
                    break;
                }
                case 168: {
                    typeOffset = 96;
                    break;
                }
                case 169: {
                    typeOffset = 103;
                    break;
                }
                case 170: {
                    typeOffset = 242;
                    break;
                }
                case 171: {
                    typeOffset = 28;
                    break;
                }
                case 172: {
                    typeOffset = 199;
                    break;
                }
                case 173: {
                    typeOffset = 78;
                    break;
                }
                case 174: {
                    typeOffset = 116;
                    break;
                }
                case 175: {
                    typeOffset = 205;
                    break;
                }
                case 176: {
                    typeOffset = 123;
                    break;
                }
                case 177: {
                    typeOffset = 59;
                    break;
                }
                case 178: {
                    typeOffset = 51;
                    break;
                }
                case 179: {
                    typeOffset = 152;
                    break;
                }
                case 180: {
                    typeOffset = 18;
                    break;
                }
                case 181: {
                    typeOffset = 62;
                    break;
                }
                case 182: {
                    typeOffset = 48;
                    break;
                }
                case 183: {
                    typeOffset = 206;
                    break;
                }
                case 184: {
                    typeOffset = 34;
                    break;
                }
                case 185: {
                    typeOffset = 21;
                    break;
                }
                case 186: {
                    typeOffset = 15;
                    break;
                }
                case 187: {
                    typeOffset = 149;
                    break;
                }
                case 188: {
                    typeOffset = 108;
                    break;
                }
                case 189: {
                    typeOffset = 192;
                    break;
                }
                case 190: {
                    typeOffset = 49;
                    break;
                }
                case 191: {
                    typeOffset = 13;
                    break;
                }
                case 192: {
                    typeOffset = 175;
                    break;
                }
                case 193: {
                    typeOffset = 208;
                    break;
                }
                case 194: {
                    typeOffset = 24;
                    break;
                }
                case 195: {
                    typeOffset = 164;
                    break;
                }
                case 196: {
                    typeOffset = 122;
                    break;
                }
                case 197: {
                    typeOffset = 212;
                    break;
                }
                case 198: {
                    typeOffset = 107;
                    break;
                }
                case 199: {
                    typeOffset = 254;
                    break;
                }
                case 200: {
                    typeOffset = 144;
                    break;
                }
                case 201: {
                    typeOffset = 251;
                    break;
                }
                case 202: {
                    typeOffset = 86;
                    break;
                }
                case 203: {
                    typeOffset = 69;
                    break;
                }
                case 204: {
                    typeOffset = 106;
                    break;
                }
                case 205: {
                    typeOffset = 40;
                    break;
                }
                case 206: {
                    typeOffset = 210;
                    break;
                }
                case 207: {
                    typeOffset = 121;
                    break;
                }
                case 208: {
                    typeOffset = 88;
                    break;
                }
                case 209: {
                    typeOffset = 217;
                    break;
                }
                case 210: {
                    typeOffset = 29;
                    break;
                }
                case 211: {
                    typeOffset = 110;
                    break;
                }
                case 212: {
                    typeOffset = 5;
                    break;
                }
                case 213: {
                    typeOffset = 84;
                    break;
                }
                case 214: {
                    typeOffset = 194;
                    break;
                }
                case 215: {
                    typeOffset = 204;
                    break;
                }
                case 216: {
                    typeOffset = 250;
                    break;
                }
                case 217: {
                    typeOffset = 233;
                    break;
                }
                case 218: {
                    typeOffset = 143;
                    break;
                }
                case 219: {
                    typeOffset = 167;
                    break;
                }
                case 220: {
                    typeOffset = 30;
                    break;
                }
                case 221: {
                    typeOffset = 188;
                    break;
                }
                case 222: {
                    typeOffset = 101;
                    break;
                }
                case 223: {
                    typeOffset = 120;
                    break;
                }
                case 224: {
                    typeOffset = 215;
                    break;
                }
                case 225: {
                    typeOffset = 87;
                    break;
                }
                case 226: {
                    typeOffset = 146;
                    break;
                }
                case 227: {
                    typeOffset = 73;
                    break;
                }
                case 228: {
                    typeOffset = 74;
                    break;
                }
                case 229: {
                    typeOffset = 230;
                    break;
                }
                case 230: {
                    typeOffset = 10;
                    break;
                }
                case 231: {
                    typeOffset = 218;
                    break;
                }
                case 232: {
                    typeOffset = 170;
                    break;
                }
                case 233: {
                    typeOffset = 150;
                    break;
                }
                case 234: {
                    typeOffset = 223;
                    break;
                }
                case 235: {
                    typeOffset = 148;
                    break;
                }
                case 236: {
                    typeOffset = 166;
                    break;
                }
                case 237: {
                    typeOffset = 130;
                    break;
                }
                case 238: {
                    typeOffset = 173;
                    break;
                }
                case 239: {
                    typeOffset = 216;
                    break;
                }
                case 240: {
                    typeOffset = 181;
                    break;
                }
                case 241: {
                    typeOffset = 211;
                    break;
                }
                case 242: {
                    typeOffset = 72;
                    break;
                }
                case 243: {
                    typeOffset = 117;
                    break;
                }
                case 244: {
                    typeOffset = 137;
                    break;
                }
                case 245: {
                    typeOffset = 176;
                    break;
                }
                case 246: {
                    typeOffset = 131;
                    break;
                }
                case 247: {
                    typeOffset = 92;
                    break;
                }
                case 248: {
                    typeOffset = 196;
                    break;
                }
                case 249: {
                    typeOffset = 157;
                    break;
                }
                case 250: {
                    typeOffset = 26;
                    break;
                }
                case 251: {
                    typeOffset = 65;
                    break;
                }
                case 252: {
                    typeOffset = 36;
                    break;
                }
                case 253: {
                    typeOffset = 41;
                    break;
                }
                case 254: {
                    typeOffset = 12;
                    break;
                }
                default: {
                    typeOffset = 252;
                    break;
                }
            }
            final int offset = typeOffset;
            // The second input XOR the third supplies two seed bytes, the low byte for even
            // positions and the next byte for odd ones.
            int txLastSeqNo = transaction ^ typeAsString;
            // Each seed is reduced by the offset modulo 256: with offset 174 and low byte 5, 5 -
            // 174 = -169, and adding 256 gives 87.
            int i = (txLastSeqNo & 0xff) - offset;
            if (i < 0) {
                i += 256;
            }
            int j = ((txLastSeqNo & 0xffff) >>> 8) - offset;
            if (j < 0) {
                j += 256;
            }
            // Even and odd positions use separate running keys, so the two interleaved streams are
            // decoded independently.
            for (int k = 0; k < transactionTypes.length; k++) {
                final int m = k % 2;
                final int position = k;
                final char txBuyType = transactionTypes[position];
                if (m == 0) {
                    // XOR with the running key; the decoded char then updates that key.
                    transactionTypes[position] = (char) (txBuyType ^ i);
                    // Rotates the 8-bit key right by 3 and mixes in the decoded char: for key 0x81
                    // the rotation gives 0x30, which is then XOR-ed with the char and masked to
                    // one byte.
                    i = ((i >>> 3 | i << 5) ^ transactionTypes[k]) & 0xff;
                } else {
                    transactionTypes[position] = (char) (txBuyType ^ j);
                    j = ((j >>> 3 | j << 5) ^ transactionTypes[k]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same index return the same string
            // object.
            decryptedStrings[typeIndex] = new String(transactionTypes).intern();
        }
        return decryptedStrings[typeIndex];
    }
    
    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, be thrown from methods that do
        // not declare it. The RuntimeException return type exists only so call sites can write
        // throw rethrow(e).
        throw (T) thrown;
    }
    
    // Unpacks the encrypted string table.
    static {
        // Collects up to 14 decoded parts, the size of the table that decryptString indexes.
        String[] parts = new String[14];
        int partCount = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first segment is 8 chars long; after each segment the next char of the packed string
        // gives the following segment's length.
        char partLength = '\b';
        int position = -1;
        unpack: while (true) {
            // Salt for the first packed string; segments of the second string use 11.
            int salt = 99;
            // Steps past the length char so the segment starts at its first data char.
            position++;
            String part = packed.substring(position, position + partLength);
            // Mode -1 marks the first packed string; mode 0 marks the second, after which the
            // tables are published.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSalt = salt;
                int pending;
                // A one-char segment goes straight to decoding its only char; longer ones first
                // check the index against the length.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int saltCopy = currentSalt;
                        limit = limitCopy;
                        // Once every char of the segment has been XOR-ed, the segment is stored
                        // and the position moves on by its length.
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int remaining = limit;
                            switch (currentMode) {
                                case 0:
                                    parts[partCount++] = decoded;
                                    // In mode 0, more data means read the next length and decode
                                    // the next segment with salt 11.
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        break;
                                    }
                                    // End of the second packed string: the tables are published
                                    // and the unpack loop stops.
                                    encryptedStrings = parts;
                                    decryptedStrings = new String[14];
                                    break unpack;
                                default:
                                    parts[partCount++] = decoded;
                                    // In the first string, more data restarts the outer loop,
                                    // which resets the salt to 99 for the next segment.
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        continue unpack;
                                    }
                                    // The first string is used up; switch to the second one, whose
                                    // first segment is 21 chars long.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    partLength = '\u0015';
                                    position = -1;
                                    break;
                            }
                            // From here on segments are decoded with salt 11 in mode 0.
                            salt = 11;
                            position++;
                            part = packed.substring(position, position + partLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixSalt = currentSalt;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char[] chunk = target;
                        int slot = targetIndex;
                        int saltValue = mixSalt;
                        char original = target[targetIndex];
                        int mask;
                        // The mask cycles through seven values by position in the segment, so the
                        // char at index 9 uses the same mask as index 2.
                        switch (index % 7) {
                            case 0:
                                mask = 29;
                                break;
                            case 1:
                                mask = 120;
                                break;
                            case 2:
                                mask = 26;
                                break;
                            case 3:
                                mask = 27;
                                break;
                            case 4:
                                mask = 59;
                                break;
                            case 5:
                                mask = 54;
                                break;
                            default:
                                mask = 3;
                                break;
                        }
                        // Each char is XOR-ed with the salt combined with the mask for its
                        // position.
                        chunk[slot] = (char) (original ^ (saltValue ^ mask));
                        index++;
                        // The salts used here are nonzero, so control returns to the length check
                        // after each char.
                        if (currentSalt != 0) {
                            pending = 1;
                            break;
                        }
                        mixSalt = currentSalt;
                        target = buffer;
                        targetIndex = currentSalt;
                    }
                }
            }
        }
    }
}
