/*
 * Completes a license ticket step once it is called with the application. activate clears a status
 * flag on the client, may request a new asset from the server when the stored error allows it, and
 * builds a user-facing message from the error. It then applies the asset, posts or expires error
 * notifications, or opens a dialog through the connection's action context, and in some cases
 * synchronizes the asset's id and data with the client. Almost every field read and call goes
 * through MemberLookup, using a numeric identifier plus the method's key, so targets are resolved
 * at run time. handleResult repeats the final synchronization with a key rebuilt from its three
 * arguments, and decodeString supplies the cached text used for message and title lookups.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.ServerClientConnectionManager;
import com.intellij.ide.about.ActionCallback2;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.bean.cache.PromptInfo;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

class LicenseTicketActivator implements ActionCallback2 {
    /**
     * Set once in the constructor, like the other four instance fields. No method here names them
     * directly, because all reads go through MemberLookup.
     */
    final Ref errorRef;
    final boolean allowOldTicketReuse;
    final String serverUrl;
    final Ref newLicenseRef;
    final AbstractRemoteClient outer;
    /**
     * Filled once by the static initializer with one unmasked chunk per slot, three slots in all.
     * decodeString reads these entries by slot and never changes the array.
     */
    private static final String[] decodedStrings;
    /**
     * Same length as decodedStrings and filled lazily. A null entry means that slot has not been
     * decoded yet. Once filled, an entry is never replaced.
     */
    private static final String[] decodedStringCache;

    /**
     * Only stores references and does no work. Nothing happens until activate or handleResult
     * runs, so the Refs passed here can still be filled or changed by other code before then.
     */
    LicenseTicketActivator(AbstractRemoteClient outer, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
        this.outer = outer;
        this.errorRef = errorRef;
        this.allowOldTicketReuse = allowOldTicketReuse;
        this.serverUrl = serverUrl;
        this.newLicenseRef = newLicenseRef;
    }

    /**
     * The steps run in a fixed order: clear status, optionally request an asset, build the
     * message, decide whether to proceed, reset flags, then notifications and dialog, and finally
     * synchronize. Each reflective call unwraps InvocationTargetException so the callee's own
     * exception propagates, and the outer catch passes every throwable through rethrow unchanged,
     * checked ones included.
     */
    @Override
    public void activate(Application application) {
        try {
            // Keys that select the reflective members and their encoded arguments
            long key = 40377457439275L;
            // Each derived key is the base key XORed with its own constant and is passed as an
            // extra argument to the matching reflective call. Changing the base key shifts all of
            // them together, and the same base key also goes to every MemberLookup lookup in this
            // method.
            long requestKey = key ^ 0x2101b8886f94L;
            long formatKey = key ^ 0x46a32ee98ea6L;
            long messageKey = key ^ 0x355856c9470eL;
            long detailsKey = key ^ 0x1d09155d1bc2L;
            long combineKey = key ^ 0x2fa13c37e715L;
            long checkKey = key ^ 0x41240efafff7L;
            long applyLicenseKey = key ^ 0x3d382aba1eabL;
            long resetKey = key ^ 0x140d6dce6c47L;
            long assetKey = key ^ 0x4f1411197450L;
            long notifyKey = key ^ 0x6a760ba02050L;
            long expireKey = key ^ 0x2ccf0634cf84L;
            long secureKey = key ^ 0x17c7c762b65eL;
            // Splits the 64-bit value into the top 16 bits, the middle 32 bits and the low 16
            // bits. For 0x0001000200030004L this gives 0x0001, 0x00020003 and 0x0004, which are
            // the same three parts that handleResult puts back together.
            int secureKeyHigh = (int) (secureKey >>> 48);
            int secureKeyMiddle = (int) (secureKey << 16 >>> 32);
            int secureKeyLow = (int) (secureKey << 48 >>> 48);
            // Split the same way as secureKey. The three parts are later cast to char, int and
            // short and passed to the context lookup on the connection.
            long contextKey = key ^ 0x26531d2eb629L;
            int contextKeyHigh = (int) (contextKey >>> 48);
            int contextKeyMiddle = (int) (contextKey << 16 >>> 32);
            int contextKeyLow = (int) (contextKey << 48 >>> 48);
            long dialogKey = key ^ 0x78d5193d277cL;
            long assetIdKey = key ^ 0x24e5d67f1c41L;
            long assetDataKey = key ^ 0x5da91d69b354L;
            long synchronizeKey = key ^ 0x557033468eefL;
            // Zero versus nonzero chooses between two behaviours throughout. With zero, the ticket
            // request is not narrowed by error type, proceed starts true, and both the
            // notification block and the dialog block run. With nonzero, the error type and the
            // asset decide which parts run.
            int flag = RuntimeFlags.mode();
            // The first read gives the client object, and a field of that object is the target of
            // the status call. The call receives the single argument false, and it runs before the
            // error Ref is read.
            Object client = MemberLookup.getField(-1012192421823445180L, key).get(this);
            Object status = MemberLookup.getField(-881006860009174416L, key).get(client);
            Object[] statusArgs = MemberLookup.args(false);
            Method statusMethod = MemberLookup.getMethod(-888984869598498738L, key);
            try {
                statusMethod.invoke(status, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Ref's content is cast to BuildInfoException and may be null. A null error fails
            // every instanceof check below, so no message is built from it, and it is the case
            // that later expires matching notifications instead of posting one.
            BuildInfoException error = (BuildInfoException) ((Ref) MemberLookup.getField(-1012718051108228058L, key).get(this)).get();
            String message = null;
            // A boolean instance field decides whether a new asset is requested at all.
            boolean requestTicket = MemberLookup.getField(-1012640569950392444L, key).getBoolean(this);
            // With the flag set, the request is narrowed to two error types. For example, if the
            // boolean is true and the error is a TicketStateException, no request is made, so no
            // asset is stored and the message comes only from the type chain below.
            if (flag != 0 && requestTicket) {
                requestTicket = error instanceof TicketFailure || error instanceof LicenseException;
            }
            if (requestTicket) {
                // Both values start as null, so a request that fails leaves the asset null and
                // puts the reason into failure. A request that returns null without throwing
                // leaves failure null as well.
                Asset requestedAsset = null;
                String failure = null;
                try {
                    Object owner = MemberLookup.getField(-1012192421823445180L, key).get(this);
                    // The request takes one instance field value plus requestKey and is invoked on
                    // the client object. Its result is cast to Asset.
                    Object[] requestArgs = MemberLookup.args(MemberLookup.getField(-1012601700793891037L,
                            key).get(this), requestKey);
                    Method requestMethod = MemberLookup.getMethod(-875490250057895598L, key);
                    try {
                        requestedAsset = (Asset) requestMethod.invoke(owner, requestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ServerCallException callException) {
                    Object[] errorArgs = MemberLookup.emptyArgs();
                    Method errorMethod = MemberLookup.getMethod(-1012503193196675814L, key);
                    try {
                        failure = (String) errorMethod.invoke(callException, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ConnectionException connectionException) {
                    failure = connectionException.getMessage();
                }
                ((Ref) MemberLookup.getField(-1012976012869404857L, key).get(this)).set(requestedAsset);
                // A message is formatted here only when no asset came back and either the flag is
                // zero or the error is a TicketFailure. With the flag set and a LicenseException,
                // message stays null, so the type chain below builds it from the exception's own
                // text.
                if (requestedAsset == null && (flag == 0 || error instanceof TicketFailure)) {
                    // The static format call receives formatKey, the error and the failure text.
                    // The failure text may be null when the request returned null without
                    // throwing.
                    Object[] formatArgs = MemberLookup.args(formatKey, error, failure);
                    Method formatMethod = MemberLookup.getMethod(-875447664125777303L, key);
                    try {
                        message = (String) formatMethod.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object result = message;
            // With the flag set, a still-missing message is built according to the error type.
            // TicketFailure formats with no failure text, TicketStateException and ServerLicense
            // format with looked-up text, and LicenseException joins its message with its details.
            // Any other type, and a null error, leave message null.
            if (flag != 0) {
                if (message == null) {
                    if (error instanceof TicketFailure) {
                        Object[] formatArgs = MemberLookup.args(formatKey, error, null);
                        Method formatMethod = MemberLookup.getMethod(-875447664125777303L, key);
                        try {
                            message = (String) formatMethod.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (error instanceof TicketStateException) {
                        // The text lookup is a static call that takes messageKey, a string from
                        // decodeString and an empty argument array. The three decodeString calls
                        // in activate pass ids that differ by one, so XORing them with the same
                        // salt gives different cache slots.
                        Object[] textArgs = MemberLookup.args(messageKey,
                                decodeString(-469885950 - -7313, -469885950 - 1305, (int) key), new Object[0]);
                        Method textMethod = MemberLookup.getMethod(-914379880834811104L, key);
                        Object text;
                        try {
                            text = textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] formatArgs = MemberLookup.args(formatKey, error, text);
                        Method formatMethod = MemberLookup.getMethod(-875447664125777303L, key);
                        try {
                            message = (String) formatMethod.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (error instanceof ServerLicense) {
                        Object[] textArgs = MemberLookup.args(messageKey,
                                decodeString(-469885950 - -7312, -469885950 - -25489, (int) key), new Object[0]);
                        Method textMethod = MemberLookup.getMethod(-914379880834811104L, key);
                        Object text;
                        try {
                            text = textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] formatArgs = MemberLookup.args(formatKey, error, text);
                        Method formatMethod = MemberLookup.getMethod(-875447664125777303L, key);
                        try {
                            message = (String) formatMethod.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (error instanceof LicenseException) {
                        // The exception's getMessage text and the result of a reflective details
                        // method are passed, together with combineKey, to a static combine call.
                        // No format call runs on this branch.
                        LicenseException licenseException = (LicenseException) error;
                        String exceptionMessage = licenseException.getMessage();
                        Object[] detailsArgs = MemberLookup.args(detailsKey);
                        Method detailsMethod = MemberLookup.getMethod(-875230748702199061L, key);
                        Object details;
                        try {
                            details = detailsMethod.invoke(licenseException, detailsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] combineArgs = MemberLookup.args(exceptionMessage, details, combineKey);
                        Method combineMethod = MemberLookup.getMethod(-1012888734937722380L, key);
                        try {
                            message = (String) combineMethod.invoke(null, combineArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                result = ((Ref) MemberLookup.getField(-1012976012869404857L, key).get(this)).get();
            }
            Asset asset = (Asset) result;
            AbstractRemoteClient owner = (AbstractRemoteClient) MemberLookup.getField(-1012192421823445180L, key).get(this);
            boolean proceed = flag == 0;
            if (!proceed) {
                Object[] checkArgs = MemberLookup.args(checkKey);
                Method checkMethod = MemberLookup.getMethod(-1012853459304153102L, key);
                try {
                    proceed = (Boolean) checkMethod.invoke(owner, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When the check passes, the asset is applied to the owner first, even if it is
                // null. The owner is then read again from the field so that later steps use the
                // current value.
                if (proceed) {
                    Object target = MemberLookup.getField(-1012192421823445180L, key).get(this);
                    Object[] applyArgs = MemberLookup.args(asset, applyLicenseKey);
                    Method applyMethod = MemberLookup.getMethod(-896290886690050506L, key);
                    try {
                        applyMethod.invoke(target, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    owner = (AbstractRemoteClient) MemberLookup.getField(-1012192421823445180L, key).get(this);
                }
            }
            if (proceed) {
                // The reset is called on a field of the owner and always runs before the title is
                // looked up and before any notification or dialog appears.
                Object flags = MemberLookup.getField(-882517011453783790L, key).get(owner);
                Object[] resetArgs = MemberLookup.args(resetKey);
                Method resetMethod = MemberLookup.getMethod(-899596344410534975L, key);
                try {
                    resetMethod.invoke(flags, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The title is looked up the same way as the error texts, with messageKey and a
                // decoded string. The same title is used for posting, for expiring and for the
                // dialog prompt.
                Object[] titleArgs = MemberLookup.args(messageKey,
                        decodeString(-469885950 - -7311, -469885950 - -13593, (int) key), new Object[0]);
                Method titleMethod = MemberLookup.getMethod(-914379880834811104L, key);
                String title;
                try {
                    title = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // This block runs with a zero flag, or when an asset exists. With the flag set,
                // the asset is first passed together with assetKey to a call on the owner, before
                // any notification work.
                if (flag == 0 || asset != null) {
                    if (flag != 0) {
                        Object target = MemberLookup.getField(-1012192421823445180L, key).get(this);
                        Object[] assetArgs = MemberLookup.args(assetKey, asset);
                        Method assetMethod = MemberLookup.getMethod(-874334488238924520L, key);
                        try {
                            assetMethod.invoke(target, assetArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    NotificationType type = NotificationType.ERROR;
                    // An ERROR notification with the title and message is posted only when the
                    // flag is set, a message exists and the error is not a LicenseException.
                    // Otherwise, only a null error leads to expiring matching notifications. A
                    // LicenseException with a message therefore does neither.
                    if (flag != 0 && message != null && !(error instanceof LicenseException)) {
                        Object[] notifyArgs = MemberLookup.args(notifyKey, title, message, type);
                        Method notifyMethod = MemberLookup.getMethod(-1087102647562149075L, key);
                        try {
                            notifyMethod.invoke(null, notifyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (error == null) {
                        // Drops earlier error notifications with the same title
                        Object[] expireArgs = MemberLookup.args(expireKey,
                                (Predicate<Notification>) notification -> isSameNotification(type, title, notification));
                        // The static expire call receives the predicate, and isSameNotification
                        // applies it to each candidate notification, matching on type and title.
                        Method expireMethod = MemberLookup.getMethod(-1148469468823894771L, key);
                        try {
                            expireMethod.invoke(null, expireArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                if (flag == 0 || asset == null) {
                    AbstractRemoteClient current = (AbstractRemoteClient) MemberLookup.getField(-1012192421823445180L, key).get(this);
                    boolean handled = false;
                    if (flag != 0) {
                        // If the connection field holds a ServerClientConnectionManager, a call on
                        // it with the three secureKey parts may handle the case. A true result
                        // skips the dialog entirely, and any other connection type always leads to
                        // the dialog.
                        if (MemberLookup.getField(-882634474538832029L, key).get(current) instanceof ServerClientConnectionManager) {
                            current = (AbstractRemoteClient) MemberLookup.getField(-1012192421823445180L, key).get(this);
                            ServerClientConnectionManager manager = (ServerClientConnectionManager) MemberLookup.getField(-882634474538832029L,
                                    key).get(current);
                            Object[] secureArgs = MemberLookup.args((char) secureKeyHigh, secureKeyMiddle,
                                    (short) secureKeyLow);
                            Method secureMethod = MemberLookup.getMethod(-1012787083225208770L, key);
                            try {
                                handled = (Boolean) secureMethod.invoke(manager, secureArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // When the manager did not handle the case, the client is read again so
                        // that the dialog step below works from the current field value.
                        if (!handled) {
                            current = (AbstractRemoteClient) MemberLookup.getField(-1012192421823445180L, key).get(this);
                        }
                    }
                    if (!handled) {
                        // The dialog is opened through the client's RuntimeFlags field. It
                        // receives the application, an ActionContext obtained from the connection
                        // using the contextKey parts, and dialogKey.
                        RuntimeFlags runtimeFlags = (RuntimeFlags) MemberLookup.getField(-882517011453783790L, key)
                                .get(current);
                        Object target = MemberLookup.getField(-1012192421823445180L, key).get(this);
                        Object connection = MemberLookup.getField(-882634474538832029L, key).get(target);
                        Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMiddle,
                                (short) contextKeyLow);
                        Method contextMethod = MemberLookup.getMethod(-910152770706405543L, key);
                        ActionContext context;
                        try {
                            context = (ActionContext) contextMethod.invoke(connection, contextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A prompt is built only when there is a message, so a null message opens
                        // the dialog with a null prompt instead of title and message text.
                        PromptInfo prompt = message != null ? new PromptInfo<>(title, message) : null;
                        Object[] dialogArgs = MemberLookup.args(application, context, prompt, dialogKey);
                        Method dialogMethod = MemberLookup.getMethod(-866303323008974190L, key);
                        try {
                            dialogMethod.invoke(runtimeFlags, dialogArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                // With the flag set, activate stops after the notification or dialog step, so the
                // synchronization below is reached only with a zero flag or when the owner check
                // failed.
                if (flag != 0) {
                    return;
                }
            }
            // A null asset ends activate here, before any id or data is read from it.
            if (asset == null) {
                return;
            }
            // The asset's id and data are read through two no-argument reflective calls. They are
            // then passed with synchronizeKey to a call on the client, in the order id, key, data.
            Object target = MemberLookup.getField(-1012192421823445180L, key).get(this);
            Object[] idArgs = MemberLookup.args(assetIdKey);
            Method idMethod = MemberLookup.getMethod(-875743523387375098L, key);
            Object assetId;
            try {
                assetId = idMethod.invoke(asset, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dataArgs = MemberLookup.args(assetDataKey);
            Method dataMethod = MemberLookup.getMethod(-875736388837743363L, key);
            Object assetData;
            try {
                assetData = dataMethod.invoke(asset, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] synchronizeArgs = MemberLookup.args(assetId, synchronizeKey, assetData);
            Method synchronizeMethod = MemberLookup.getMethod(-877631782375547898L, key);
            try {
                synchronizeMethod.invoke(target, synchronizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Routes every throwable, checked ones included, through rethrow so that it leaves
            // activate unchanged even though the interface method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Repeats the status call and then the asset synchronization, using a key rebuilt from three
     * parts instead of a fixed base key. It reads the asset from the same kind of Ref that
     * activate fills, so its result depends on the last request activate made.
     */
    @Override
    public void handleResult(char keyHigh, int keyMiddle, short keyLow) {
        try {
            // Rebuilds the key that the caller split. For example, parts 0x0001, 0x00020003 and
            // 0x0004 give 0x0001000200030004L. Shifting the middle part left by 32 and then right
            // by 16 discards its sign extension, and the low part's sign bits are masked off the
            // same way.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long assetIdKey = key ^ 0x7b9d05b388e6L;
            long assetDataKey = key ^ 0x2d1cea527f3L;
            long synchronizeKey = key ^ 0xa08e08a1a48L;
            // Same shape as the opening of activate: it reads a field of this, then a field of
            // that object, and calls a method there with the argument false, before the asset is
            // read.
            Object client = MemberLookup.getField(7301644661403390947L, key).get(this);
            Object status = MemberLookup.getField(7449331557916221143L, key).get(client);
            Object[] statusArgs = MemberLookup.args(false);
            Method statusMethod = MemberLookup.getMethod(7426136169943852265L, key);
            try {
                statusMethod.invoke(status, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Asset asset = (Asset) ((Ref) MemberLookup.getField(7302147911211672544L, key).get(this)).get();
            Object target = asset;
            // keyLow is non-negative only when bit 15 of the key is clear. In that case a null
            // asset ends the method, and the synchronization goes to the client field. When keyLow
            // is negative, the call is made on the asset itself.
            if (keyLow >= 0) {
                if (target == null) {
                    return;
                }
                target = MemberLookup.getField(7301644661403390947L, key).get(this);
            }
            // The id and data are read from the asset in the same order as in activate. Only the
            // keys and member identifiers differ, because they are derived from this method's key.
            Object[] idArgs = MemberLookup.args(assetIdKey);
            Method idMethod = MemberLookup.getMethod(7457930879867360929L, key);
            Object assetId;
            try {
                assetId = idMethod.invoke(asset, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dataArgs = MemberLookup.args(assetDataKey);
            Method dataMethod = MemberLookup.getMethod(7457852252502224986L, key);
            Object assetData;
            try {
                assetData = dataMethod.invoke(asset, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] synchronizeArgs = MemberLookup.args(assetId, synchronizeKey, assetData);
            Method synchronizeMethod = MemberLookup.getMethod(7454963662221281441L, key);
            try {
                synchronizeMethod.invoke(target, synchronizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Uses the same pass-through as activate, so any failure in a reflective call reaches
            // the caller as its original exception.
            throw rethrow(thrown);
        }
    }

    /**
     * Matches a notification only when its type is the given type and its title compares equal by
     * the reflective static comparison. A different type returns false before any title comparison
     * is made.
     */
    private static boolean isSameNotification(NotificationType type, String title, Notification notification) {
        try {
            long key = 74639700341152L;
            // The mode value only chooses between two return paths, and both return the
            // comparison's result. For equal types and titles that compare equal, both paths give
            // true.
            int flag = RuntimeFlags.mode();
            if (type != notification.getType()) {
                return false;
            }
            Object[] compareArgs = MemberLookup.args(title, notification.getTitle());
            Method compareMethod = MemberLookup.getMethod(3464592515828782694L, key);
            boolean same;
            try {
                same = (Boolean) compareMethod.invoke(null, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag == 0) {
                return same;
            }
            if (!same) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes one obfuscated string constant and caches the result
    private static String decodeString(int id, int seed, int salt) {
        // The low 16 bits of id XOR salt XOR the constant pick the slot. The slot must fall
        // between zero and two, because both arrays have three entries, and the same id and salt
        // always give the same slot.
        int slot = (id ^ salt ^ 0xffffcab8) & 0xffff;
        // Each slot is decoded only once, and later calls return the cached interned string
        // without repeating the work.
        if (decodedStringCache[slot] == null) {
            // The low byte of the first stored character picks a value from a fixed 256-entry
            // table. Values 0 to 254 are listed case by case, and 255 takes the default.
            char[] charArray = decodedStrings[slot].toCharArray();
            int shift;
            switch (charArray[0] & 0xff) {
                case 0:
                    shift = 23;
                    break;
                case 1:
                    shift = 193;
                    break;
                case 2:
                    shift = 253;
                    break;
                case 3:
                    shift = 75;
                    break;
                case 4:
                    shift = 188;
                    break;
                case 5:
                    shift = 89;
                    break;
                case 6:
                    shift = 47;
                    break;
                case 7:
                    shift = 244;
                    break;
                case 8:
                    shift = 5;
                    break;
                case 9:
                    shift = 108;
                    break;
                case 10:
                    shift = 242;
                    break;
                case 11:
                    shift = 38;
                    break;
                case 12:
                    shift = 157;
                    break;
                case 13:
                    shift = 197;
                    break;
                case 14:
                    shift = 185;
                    break;
                case 15:
                    shift = 251;
                    break;
                case 16:
                    shift = 202;
                    break;
                case 17:
                    shift = 204;
                    break;
                case 18:
                    shift = 156;
                    break;
                case 19:
                    shift = 163;
                    break;
                case 20:
                    shift = 0;
                    break;
                case 21:
                    shift = 243;
                    break;
                case 22:
                    shift = 151;
                    break;
                case 23:
                    shift = 54;
                    break;
                case 24:
                    shift = 117;
                    break;
                case 25:
                    shift = 101;
                    break;
                case 26:
                    shift = 154;
                    break;
                case 27:
                    shift = 20;
                    break;
                case 28:
                    shift = 235;
                    break;
                case 29:
                    shift = 45;
                    break;
                case 30:
                    shift = 129;
                    break;
                case 31:
                    shift = 28;
                    break;
                case 32:
                    shift = 210;
                    break;
                case 33:
                    shift = 206;
                    break;
                case 34:
                    shift = 97;
                    break;
                case 35:
                    shift = 22;
                    break;
                case 36:
                    shift = 125;
                    break;
                case 37:
                    shift = 52;
                    break;
                case 38:
                    shift = 131;
                    break;
                case 39:
                    shift = 143;
                    break;
                case 40:
                    shift = 40;
                    break;
                case 41:
                    shift = 134;
                    break;
                case 42:
                    shift = 213;
                    break;
                case 43:
                    shift = 46;
                    break;
                case 44:
                    shift = 128;
                    break;
                case 45:
                    shift = 26;
                    break;
                case 46:
                    shift = 167;
                    break;
                case 47:
                    shift = 238;
                    break;
                case 48:
                    shift = 59;
                    break;
                case 49:
                    shift = 130;
                    break;
                case 50:
                    shift = 212;
                    break;
                case 51:
                    shift = 90;
                    break;
                case 52:
                    shift = 7;
                    break;
                case 53:
                    shift = 44;
                    break;
                case 54:
                    shift = 9;
                    break;
                case 55:
                    shift = 2;
                    break;
                case 56:
                    shift = 186;
                    break;
                case 57:
                    shift = 176;
                    break;
                case 58:
                    shift = 95;
                    break;
                case 59:
                    shift = 132;
                    break;
                case 60:
                    shift = 180;
                    break;
                case 61:
                    shift = 55;
                    break;
                case 62:
                    shift = 205;
                    break;
                case 63:
                    shift = 120;
                    break;
                case 64:
                    shift = 236;
                    break;
                case 65:
                    shift = 99;
                    break;
                case 66:
                    shift = 211;
                    break;
                case 67:
                    shift = 168;
                    break;
                case 68:
                    shift = 35;
                    break;
                case 69:
                    shift = 148;
                    break;
                case 70:
                    shift = 135;
                    break;
                case 71:
                    shift = 18;
                    break;
                case 72:
                    shift = 219;
                    break;
                case 73:
                    shift = 109;
                    break;
                case 74:
                    shift = 111;
                    break;
                case 75:
                    shift = 103;
                    break;
                case 76:
                    shift = 119;
                    break;
                case 77:
                    shift = 248;
                    break;
                case 78:
                    shift = 79;
                    break;
                case 79:
                    shift = 160;
                    break;
                case 80:
                    shift = 137;
                    break;
                case 81:
                    shift = 179;
                    break;
                case 82:
                    shift = 175;
                    break;
                case 83:
                    shift = 221;
                    break;
                case 84:
                    shift = 118;
                    break;
                case 85:
                    shift = 200;
                    break;
                case 86:
                    shift = 232;
                    break;
                case 87:
                    shift = 225;
                    break;
                case 88:
                    shift = 208;
                    break;
                case 89:
                    shift = 216;
                    break;
                case 90:
                    shift = 67;
                    break;
                case 91:
                    shift = 34;
                    break;
                case 92:
                    shift = 93;
                    break;
                case 93:
                    shift = 32;
                    break;
                case 94:
                    shift = 74;
                    break;
                case 95:
                    shift = 164;
                    break;
                case 96:
                    shift = 161;
                    break;
                case 97:
                    shift = 255;
                    break;
                case 98:
                    shift = 27;
                    break;
                case 99:
                    shift = 222;
                    break;
                case 100:
                    shift = 229;
                    break;
                case 101:
                    shift = 63;
                    break;
                case 102:
                    shift = 70;
                    break;
                case 103:
                    shift = 240;
                    break;
                case 104:
                    shift = 149;
                    break;
                case 105:
                    shift = 198;
                    break;
                case 106:
                    shift = 187;
                    break;
                case 107:
                    shift = 49;
                    break;
                case 108:
                    shift = 247;
                    break;
                case 109:
                    shift = 73;
                    break;
                case 110:
                    shift = 190;
                    break;
                case 111:
                    shift = 178;
                    break;
                case 112:
                    shift = 96;
                    break;
                case 113:
                    shift = 152;
                    break;
                case 114:
                    shift = 53;
                    break;
                case 115:
                    shift = 71;
                    break;
                case 116:
                    shift = 203;
                    break;
                case 117:
                    shift = 56;
                    break;
                case 118:
                    shift = 172;
                    break;
                case 119:
                    shift = 39;
                    break;
                case 120:
                    shift = 169;
                    break;
                case 121:
                    shift = 37;
                    break;
                case 122:
                    shift = 126;
                    break;
                case 123:
                    shift = 174;
                    break;
                case 124:
                    shift = 237;
                    break;
                case 125:
                    shift = 223;
                    break;
                case 126:
                    shift = 227;
                    break;
                case 127:
                    shift = 214;
                    break;
                case 128:
                    shift = 100;
                    break;
                case 129:
                    shift = 192;
                    break;
                case 130:
                    shift = 21;
                    break;
                case 131:
                    shift = 57;
                    break;
                case 132:
                    shift = 69;
                    break;
                case 133:
                    shift = 58;
                    break;
                case 134:
                    shift = 123;
                    break;
                case 135:
                    shift = 83;
                    break;
                case 136:
                    shift = 228;
                    break;
                case 137:
                    shift = 191;
                    break;
                case 138:
                    shift = 11;
                    break;
                case 139:
                    shift = 127;
                    break;
                case 140:
                    shift = 61;
                    break;
                case 141:
                    shift = 76;
                    break;
                case 142:
                    shift = 234;
                    break;
                case 143:
                    shift = 102;
                    break;
                case 144:
                    shift = 77;
                    break;
                case 145:
                    shift = 249;
                    break;
                case 146:
                    shift = 30;
                    break;
                case 147:
                    shift = 241;
                    break;
                case 148:
                    shift = 113;
                    break;
                case 149:
                    shift = 91;
                    break;
                case 150:
                    shift = 159;
                    break;
                case 151:
                    shift = 147;
                    break;
                case 152:
                    shift = 8;
                    break;
                case 153:
                    shift = 48;
                    break;
                case 154:
                    shift = 4;
                    break;
                case 155:
                    shift = 29;
                    break;
                case 156:
                    shift = 116;
                    break;
                case 157:
                    shift = 183;
                    break;
                case 158:
                    shift = 141;
                    break;
                case 159:
                    shift = 110;
                    break;
                case 160:
                    shift = 84;
                    break;
                case 161:
                    shift = 1;
                    break;
                case 162:
                    shift = 173;
                    break;
                case 163:
                    shift = 150;
                    break;
                case 164:
                    shift = 86;
                    break;
                case 165:
                    shift = 25;
                    break;
                case 166:
                    shift = 171;
                    break;
                case 167:
                    shift = 6;
                    break;
                case 168:
                    shift = 138;
                    break;
                case 169:
                    shift = 64;
                    break;
                case 170:
                    shift = 104;
                    break;
                case 171:
                    shift = 177;
                    break;
                case 172:
                    shift = 98;
                    break;
                case 173:
                    shift = 224;
                    break;
                case 174:
                    shift = 78;
                    break;
                case 175:
                    shift = 51;
                    break;
                case 176:
                    shift = 196;
                    break;
                case 177:
                    shift = 207;
                    break;
                case 178:
                    shift = 215;
                    break;
                case 179:
                    shift = 68;
                    break;
                case 180:
                    shift = 15;
                    break;
                case 181:
                    shift = 201;
                    break;
                case 182:
                    shift = 184;
                    break;
                case 183:
                    shift = 209;
                    break;
                case 184:
                    shift = 85;
                    break;
                case 185:
                    shift = 87;
                    break;
                case 186:
                    shift = 218;
                    break;
                case 187:
                    shift = 10;
                    break;
                case 188:
                    shift = 142;
                    break;
                case 189:
                    shift = 140;
                    break;
                case 190:
                    shift = 115;
                    break;
                case 191:
                    shift = 50;
                    break;
                case 192:
                    shift = 136;
                    break;
                case 193:
                    shift = 158;
                    break;
                case 194:
                    shift = 24;
                    break;
                case 195:
                    shift = 145;
                    break;
                case 196:
                    shift = 112;
                    break;
                case 197:
                    shift = 195;
                    break;
                case 198:
                    shift = 189;
                    break;
                case 199:
                    shift = 88;
                    break;
                case 200:
                    shift = 92;
                    break;
                case 201:
                    shift = 19;
                    break;
                case 202:
                    shift = 12;
                    break;
                case 203:
                    shift = 60;
                    break;
                case 204:
                    shift = 42;
                    break;
                case 205:
                    shift = 254;
                    break;
                case 206:
                    shift = 144;
                    break;
                case 207:
                    shift = 41;
                    break;
                case 208:
                    shift = 245;
                    break;
                case 209:
                    shift = 226;
                    break;
                case 210:
                    shift = 33;
                    break;
                case 211:
                    shift = 106;
                    break;
                case 212:
                    shift = 239;
                    break;
                case 213:
                    shift = 82;
                    break;
                case 214:
                    shift = 72;
                    break;
                case 215:
                    shift = 170;
                    break;
                case 216:
                    shift = 133;
                    break;
                case 217:
                    shift = 122;
                    break;
                case 218:
                    shift = 252;
                    break;
                case 219:
                    shift = 17;
                    break;
                case 220:
                    shift = 105;
                    break;
                case 221:
                    shift = 3;
                    break;
                case 222:
                    shift = 121;
                    break;
                case 223:
                    shift = 182;
                    break;
                case 224:
                    shift = 155;
                    break;
                case 225:
                    shift = 194;
                    break;
                case 226:
                    shift = 233;
                    break;
                case 227:
                    shift = 217;
                    break;
                case 228:
                    shift = 124;
                    break;
                case 229:
                    shift = 166;
                    break;
                case 230:
                    shift = 62;
                    break;
                case 231:
                    shift = 36;
                    break;
                case 232:
                    shift = 246;
                    break;
                case 233:
                    shift = 16;
                    break;
                case 234:
                    shift = 65;
                    break;
                case 235:
                    shift = 199;
                    break;
                case 236:
                    shift = 81;
                    break;
                case 237:
                    shift = 250;
                    break;
                case 238:
                    shift = 231;
                    break;
                case 239:
                    shift = 230;
                    break;
                case 240:
                    shift = 181;
                    break;
                case 241:
                    shift = 146;
                    break;
                case 242:
                    shift = 94;
                    break;
                case 243:
                    shift = 107;
                    break;
                case 244:
                    shift = 80;
                    break;
                case 245:
                    shift = 14;
                    break;
                case 246:
                    shift = 153;
                    break;
                case 247:
                    shift = 165;
                    break;
                case 248:
                    shift = 13;
                    break;
                case 249:
                    shift = 162;
                    break;
                case 250:
                    shift = 31;
                    break;
                case 251:
                    shift = 139;
                    break;
                case 252:
                    shift = 114;
                    break;
                case 253:
                    shift = 43;
                    break;
                case 254:
                    shift = 66;
                    break;
                default:
                    shift = 220;
                    break;
            }
            // Two 8-bit starting keys come from seed XOR salt: one from the low byte and one from
            // the next byte, each minus shift and wrapped into 0 to 255. With mixed 0x1234 and
            // shift 64, the even key is 52 minus 64 plus 256, which is 244, and the odd key is 18
            // minus 64 plus 256, which is 210.
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters at even and odd positions use separate keys. After each character is
            // unmasked, its key is rotated right by 3 within 8 bits and XORed with the new
            // character, so each result depends on the earlier characters of the same parity. The
            // characters must therefore be processed front to back.
            for (int position = 0; position < charArray.length; position++) {
                char c = charArray[position];
                if (position % 2 == 0) {
                    charArray[position] = (char) (c ^ evenKey);
                    // The mask with 0xff is applied after the XOR, so the next key stays within 0
                    // to 255 even when the unmasked character is larger. For example, a key of 1
                    // rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[position]) & 0xff;
                } else {
                    charArray[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[position]) & 0xff;
                }
            }
            // Interning makes repeated calls for the same slot return one shared instance, and
            // storing the result marks the slot as done.
            decodedStringCache[slot] = new String(charArray).intern();
        }
        return decodedStringCache[slot];
    }

    /**
     * At each call site T is inferred as RuntimeException, so Java's checked-exception rule is
     * satisfied. Because of erasure the cast is not checked at run time, and the original
     * throwable is thrown unchanged. Declaring a return type lets callers write throw
     * rethrow(...), which ends the catch block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Splits the packed source into length-prefixed chunks and unmasks each one
        String[] strArr = new String[3];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        // The first chunk length is the character 'P', which is 80. Every later chunk length is
        // read from the character just after the previous chunk.
        char chunkLength = 'P';
        // Starting at minus one, the first increment lands on zero. After that, each increment
        // steps past the length character that precedes the next chunk.
        int offset = -1;
        while (true) {
            offset++;
            char[] charArray = source.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period seven over the position within the chunk, and each
                // character is XORed with 18 XOR that mask. Applying the same step twice gives
                // back the original character.
                switch (index % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                charArray[index] = (char) (charArray[index] ^ (18 ^ mask));
                index++;
            } while (index < charArray.length);
            // strArr has three slots, so at most three chunks can be stored. The loop ends once
            // the offset reaches the source length.
            strArr[count++] = new String(charArray).intern();
            if ((offset += chunkLength) < length) {
                chunkLength = source.charAt(offset);
            } else {
                break;
            }
        }
        // Both arrays are assigned only after every chunk has been unmasked, and the cache gets
        // the same length so that a slot index is valid for both.
        decodedStrings = strArr;
        decodedStringCache = new String[3];
    }
}
