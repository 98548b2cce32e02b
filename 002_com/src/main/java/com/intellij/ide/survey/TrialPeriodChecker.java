/*
 * Works out a remaining-days count for a one-day period and stores it on a ReflectiveBinding
 * subclass; every call to other members goes through Methods and Fields looked up by MemberLookup
 * from numeric ids plus a long key. The constructor derives a packed key from its life argument,
 * calls computeTrialDaysLeft reflectively and hands the result, together with a static field value
 * and another derived key, to an update method invoked on itself. computeTrialDaysLeft walks
 * source, then a Node2, then an ExceptionEvent, reads a start Date and a second time value, and
 * clamps the day count. Literal strings come from a seven-slot table built in the static
 * initializer and decoded lazily by decodeString2 into a cache.
 */
package com.intellij.ide.survey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.licensing.SessionContext;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.licensing.about.ActionState;
import com.intellij.ide.about.PanelContext;
import app.reflect.MemberLookup;
import org.jetbrains.annotations.NotNull;

class TrialPeriodChecker extends ReflectiveBinding implements EventHandler {
    /**
     * Returns EmptyResult or FailureResult on the early exits and a CounterItem holding the
     * clamped day count otherwise; the three key parameters are packed into one 64-bit key, and
     * every lookup id is resolved with it, so changing any one of them changes every member that
     * is found.
     */
    private static TrialStatus computeTrialDaysLeft(@NotNull char keyHigh, @NotNull ActionContext context, int keyMid,
                                                    @NotNull ActionSource source, short keyLow) {
        try {
            // the keys of the reflective calls are derived from the packed key
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long stateKey = key ^ 0x7988f4ee2ceaL;
            long nodeKey = key ^ 0x145c56a867c7L;
            long availableKey = key ^ 0x421fce5ed10bL;
            long eventKey = key ^ 0x27b97aca798bL;
            // Each derived key is split back the same way: top 16 bits, middle 32 bits, low 16
            // bits, so 0x0001000000020003 would yield 1, 2 and 3 for the char, int and short
            // arguments of the call.
            int eventKeyHigh = (int) (eventKey >>> 48);
            int eventKeyMid = (int) (eventKey << 16 >>> 32);
            int eventKeyLow = (int) (eventKey << 48 >>> 48);
            long finishedKey = key ^ 0x758ba2a6c5aeL;
            long dateKey = key ^ 0x15f1ddd74a36L;
            int dateKeyHigh = (int) (dateKey >>> 48);
            int dateKeyMid = (int) (dateKey << 16 >>> 32);
            int dateKeyLow = (int) (dateKey << 48 >>> 48);
            long timeKey = key ^ 0x7792dc225033L;
            int timeKeyHigh = (int) (timeKey >>> 48);
            int timeKeyMid = (int) (timeKey << 16 >>> 32);
            int timeKeyLow = (int) (timeKey << 48 >>> 48);
            // Every early return below is taken only when flag is 0; with any other flag value the
            // method skips those checks and goes on to the later reflective calls.
            int flag = FlowFlag.get();

            if (flag == 0) {
                Object[] stateArgs = MemberLookup.args(stateKey);
                Method stateMethod = MemberLookup.getMethod(-609974285613410204L, key);
                ActionState state;
                try {
                    state = (ActionState) stateMethod.invoke(source, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The comparison is by reference against a value read from a static field (null
                // receiver), so only that exact instance ends the check with an empty result.
                if (state == (ActionState) MemberLookup.getField(-827673165850559107L, key).get(null)) {
                    return new EmptyResult();
                }
            }

            // The caller's ActionContext is the argument here, and the returned Node2 is the
            // receiver for both the availability check and the event lookup that follow.
            Object[] nodeArgs = MemberLookup.args(nodeKey, context);
            Method nodeMethod = MemberLookup.getMethod(-640609927946610093L, key);
            Node2 node;
            try {
                node = (Node2) nodeMethod.invoke(source, nodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            int eventKeyChar = flag;
            // A missing node fails the whole check rather than producing an empty result.
            if (flag == 0 && node == null) {
                return new FailureResult();
            }
            // Only a non-positive keyLow runs the availability check and switches the char
            // argument of the event call to the high part of eventKey.
            if (keyLow <= 0) {
                if (flag == 0) {
                    Object[] availableArgs = MemberLookup.args(availableKey);
                    Method availableMethod = MemberLookup.getMethod(-827734120979586550L, key);
                    boolean available;
                    try {
                        available = (Boolean) availableMethod.invoke(node, availableArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!available) {
                        return new FailureResult();
                    }
                }
                eventKeyChar = (char) eventKeyHigh;
            }

            // The event call gets the same char, int, short argument shape that the packed key
            // uses.
            Object[] eventArgs = MemberLookup.args((char) eventKeyChar, eventKeyMid, (short) eventKeyLow);
            Method eventMethod = MemberLookup.getMethod(-829694320845195703L, key);
            ExceptionEvent exceptionEvent;
            try {
                exceptionEvent = (ExceptionEvent) eventMethod.invoke(node, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (flag == 0) {
                // No event or an event reporting true from the next call both end with
                // EmptyResult, before any date is read.
                if (exceptionEvent == null) {
                    return new EmptyResult();
                }
                Object[] finishedArgs = MemberLookup.args(finishedKey);
                Method finishedMethod = MemberLookup.getMethod(-829412974676839332L, key);
                boolean finished;
                try {
                    finished = (Boolean) finishedMethod.invoke(exceptionEvent, finishedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (finished) {
                    return new EmptyResult();
                }
            }

            Object[] dateArgs = MemberLookup.args((char) dateKeyHigh, dateKeyMid, (short) dateKeyLow);
            Method dateMethod = MemberLookup.getMethod(-645292821205598786L, key);
            Date startDate;
            try {
                startDate = (Date) dateMethod.invoke(exceptionEvent, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object startValue = startDate;
            // The conversion of the Date runs only for a non-negative keyMid; its result is used
            // as an Instant on the next step, so the zero-argument call must return one.
            if (keyMid >= 0) {
                if (flag == 0 && startDate == null) {
                    return new EmptyResult();
                }
                Object[] instantArgs = MemberLookup.emptyArgs();
                Method instantMethod = MemberLookup.getMethod(-691634024190750070L, key);
                try {
                    startValue = instantMethod.invoke(startDate, instantArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The period is fixed at one day after the start instant.
            Instant expiredAt = ((Instant) startValue).plus(1L, ChronoUnit.DAYS);

            Instant now = Instant.now();
            // maxDaysLeft starts as 1 when the period is already over and 0 otherwise; with flag 0
            // an ended period returns early.
            int maxDaysLeft = now.isAfter(expiredAt) ? 1 : 0;
            if (flag == 0) {
                if (maxDaysLeft != 0) {
                    return new EmptyResult();
                }
                // DAYS.between truncates toward zero, so while the period is still running this is
                // 0 in practice: started 6 hours ago, expiredAt is 18 hours away and between gives
                // 0.
                maxDaysLeft = (int) ChronoUnit.DAYS.between(now, expiredAt);
            }

            ChronoUnit chronoDays = ChronoUnit.DAYS;
            Object[] timeArgs = MemberLookup.args((char) timeKeyHigh, timeKeyMid, (short) timeKeyLow);
            Method timeMethod = MemberLookup.getMethod(-818720269751351241L, key);
            Object startTimeValue;
            try {
                startTimeValue = timeMethod.invoke(exceptionEvent, timeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] startTimeArgs = MemberLookup.emptyArgs();
            // The same lookup id as the Date conversion above, applied to the second time value
            // read from the event.
            Method startTimeMethod = MemberLookup.getMethod(-691634024190750070L, key);
            Instant startTime;
            try {
                startTime = (Instant) startTimeMethod.invoke(startTimeValue, startTimeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The span from startTime to expiredAt is floored at 0 and capped at maxDaysLeft + 1;
            // for example startTime equal to the start instant gives 1 day, max keeps 1, and with
            // maxDaysLeft 0 the cap 1 leaves daysLeft at 1, while a startTime after expiredAt
            // gives a negative span and 0.
            int daysLeft = Math.min(Math.max((int) chronoDays.between(startTime, expiredAt), 0), maxDaysLeft + 1);

            return new CounterItem(daysLeft);
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves the method unchanged and undeclared through
            // sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * life is the key for every lookup in the constructor; XOR with fixed constants yields the
     * separate keys passed on to the superclass, the status call and the update call.
     */
    TrialPeriodChecker(@NotNull SessionContext context, @NotNull ActionContext actionContext, @NotNull ActionSource source,
                       long life) throws IllegalAccessException {
        // The PanelContext handed to the superclass is read from a static field resolved with
        // life, and the superclass gets its own key derived from life.
        super(context, actionContext, source, (PanelContext) MemberLookup.getField(-8090962332247660288L, life).get(null), life ^ 0x748c18cfef3aL);

        // statusKey is split into the char, int and short parts that the status method expects as
        // its first, third and fifth arguments.
        long statusKey = life ^ 0x11a9f03878ceL;
        int statusKeyHigh = (int) (statusKey >>> 48);
        int statusKeyMid = (int) (statusKey << 16 >>> 32);
        int statusKeyLow = (int) (statusKey << 48 >>> 48);
        long updateKey = life ^ 0x7f81fd1cb42fL;
        try {
            Object statusKind = MemberLookup.getField(-8144911326057254666L, life).get(null);
            // computeTrialDaysLeft, called reflectively
            Object[] statusArgs = MemberLookup.args((char) statusKeyHigh, actionContext, statusKeyMid, source,
                    (short) statusKeyLow);
            Method statusMethod = MemberLookup.getMethod(-8503151092963510349L, life);
            Object status;
            try {
                // A null receiver makes this a static invocation.
                status = statusMethod.invoke(null, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The update receives the static field value read earlier, the computed status and
            // updateKey, and runs on this instance after the superclass constructor has finished.
            Object[] updateArgs = MemberLookup.args(statusKind, status, updateKey);
            Method updateMethod = MemberLookup.getMethod(-8072483442106171650L, life);
            try {
                updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            // Checked reflection failures are rethrown through sneakyThrow, so only
            // IllegalAccessException from the super call argument is declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Filled once by the static initializer with seven encoded entries; decodeString2 reads an
     * entry only the first time its slot is requested.
     */
    private static final String[] encryptedStrings;

    /**
     * Decodes and caches one string; indexKey and sharedKey choose the slot, while cipherKey and
     * sharedKey choose the two starting XOR keys, so the same slot decoded with a different
     * cipherKey gives different text.
     */
    private static String decodeString2(int indexKey, int cipherKey, int sharedKey) {
        // Only the low 16 bits survive the mask, and the result must fall in 0 to 6 because both
        // arrays hold seven slots.
        int index = (indexKey ^ sharedKey ^ 0xffffe3fd) & 0xFFFF;
        String result = decryptedStrings[index];
        // A cached slot is returned at once, so each entry is decoded at most once.
        if (result != null) return result;

        char[] chars = encryptedStrings[index].toCharArray();

        int shift;
        // The low byte of the first encoded char selects a value from a fixed table, with default
        // covering 255; the first char is itself decoded in the loop below.
        switch (chars[0] & 255) {
            case 0: shift = 147; break;
            case 1: shift = 17; break;
            case 2: shift = 81; break;
            case 3: shift = 170; break;
            case 4: shift = 93; break;
            case 5: shift = 228; break;
            case 6: shift = 18; break;
            case 7: shift = 172; break;
            case 8: shift = 123; break;
            case 9: shift = 2; break;
            case 10: shift = 121; break;
            case 11: shift = 249; break;
            case 12: shift = 216; break;
            case 13: shift = 200; break;
            case 14: shift = 90; break;
            case 15: shift = 130; break;
            case 16: shift = 161; break;
            case 17: shift = 47; break;
            case 18: shift = 189; break;
            case 19: shift = 103; break;
            case 20: shift = 91; break;
            case 21: shift = 89; break;
            case 22: shift = 151; break;
            case 23: shift = 84; break;
            case 24: shift = 155; break;
            case 25: shift = 74; break;
            case 26: shift = 126; break;
            case 27: shift = 196; break;
            case 28: shift = 13; break;
            case 29: shift = 30; break;
            case 30: shift = 143; break;
            case 31: shift = 154; break;
            case 32: shift = 37; break;
            case 33: shift = 169; break;
            case 34: shift = 75; break;
            case 35: shift = 181; break;
            case 36: shift = 163; break;
            case 37: shift = 136; break;
            case 38: shift = 53; break;
            case 39: shift = 221; break;
            case 40: shift = 178; break;
            case 41: shift = 19; break;
            case 42: shift = 116; break;
            case 43: shift = 55; break;
            case 44: shift = 117; break;
            case 45: shift = 59; break;
            case 46: shift = 86; break;
            case 47: shift = 104; break;
            case 48: shift = 148; break;
            case 49: shift = 145; break;
            case 50: shift = 245; break;
            case 51: shift = 244; break;
            case 52: shift = 166; break;
            case 53: shift = 7; break;
            case 54: shift = 197; break;
            case 55: shift = 187; break;
            case 56: shift = 156; break;
            case 57: shift = 106; break;
            case 58: shift = 149; break;
            case 59: shift = 28; break;
            case 60: shift = 128; break;
            case 61: shift = 211; break;
            case 62: shift = 160; break;
            case 63: shift = 112; break;
            case 64: shift = 255; break;
            case 65: shift = 39; break;
            case 66: shift = 107; break;
            case 67: shift = 234; break;
            case 68: shift = 239; break;
            case 69: shift = 247; break;
            case 70: shift = 144; break;
            case 71: shift = 206; break;
            case 72: shift = 188; break;
            case 73: shift = 73; break;
            case 74: shift = 41; break;
            case 75: shift = 212; break;
            case 76: shift = 133; break;
            case 77: shift = 214; break;
            case 78: shift = 167; break;
            case 79: shift = 8; break;
            case 80: shift = 64; break;
            case 81: shift = 48; break;
            case 82: shift = 159; break;
            case 83: shift = 11; break;
            case 84: shift = 193; break;
            case 85: shift = 186; break;
            case 86: shift = 218; break;
            case 87: shift = 122; break;
            case 88: shift = 195; break;
            case 89: shift = 100; break;
            case 90: shift = 204; break;
            case 91: shift = 191; break;
            case 92: shift = 131; break;
            case 93: shift = 1; break;
            case 94: shift = 40; break;
            case 95: shift = 134; break;
            case 96: shift = 243; break;
            case 97: shift = 15; break;
            case 98: shift = 109; break;
            case 99: shift = 22; break;
            case 100: shift = 25; break;
            case 101: shift = 173; break;
            case 102: shift = 20; break;
            case 103: shift = 199; break;
            case 104: shift = 110; break;
            case 105: shift = 23; break;
            case 106: shift = 69; break;
            case 107: shift = 179; break;
            case 108: shift = 94; break;
            case 109: shift = 240; break;
            case 110: shift = 120; break;
            case 111: shift = 231; break;
            case 112: shift = 45; break;
            case 113: shift = 177; break;
            case 114: shift = 118; break;
            case 115: shift = 51; break;
            case 116: shift = 27; break;
            case 117: shift = 185; break;
            case 118: shift = 162; break;
            case 119: shift = 241; break;
            case 120: shift = 96; break;
            case 121: shift = 14; break;
            case 122: shift = 141; break;
            case 123: shift = 229; break;
            case 124: shift = 108; break;
            case 125: shift = 114; break;
            case 126: shift = 32; break;
            case 127: shift = 21; break;
            case 128: shift = 29; break;
            case 129: shift = 76; break;
            case 130: shift = 223; break;
            case 131: shift = 176; break;
            case 132: shift = 52; break;
            case 133: shift = 63; break;
            case 134: shift = 168; break;
            case 135: shift = 70; break;
            case 136: shift = 138; break;
            case 137: shift = 88; break;
            case 138: shift = 246; break;
            case 139: shift = 253; break;
            case 140: shift = 224; break;
            case 141: shift = 60; break;
            case 142: shift = 164; break;
            case 143: shift = 72; break;
            case 144: shift = 57; break;
            case 145: shift = 54; break;
            case 146: shift = 50; break;
            case 147: shift = 171; break;
            case 148: shift = 225; break;
            case 149: shift = 175; break;
            case 150: shift = 190; break;
            case 151: shift = 226; break;
            case 152: shift = 98; break;
            case 153: shift = 251; break;
            case 154: shift = 215; break;
            case 155: shift = 102; break;
            case 156: shift = 113; break;
            case 157: shift = 85; break;
            case 158: shift = 242; break;
            case 159: shift = 165; break;
            case 160: shift = 180; break;
            case 161: shift = 10; break;
            case 162: shift = 192; break;
            case 163: shift = 219; break;
            case 164: shift = 139; break;
            case 165: shift = 43; break;
            case 166: shift = 227; break;
            case 167: shift = 111; break;
            case 168: shift = 24; break;
            case 169: shift = 202; break;
            case 170: shift = 198; break;
            case 171: shift = 153; break;
            case 172: shift = 222; break;
            case 173: shift = 183; break;
            case 174: shift = 33; break;
            case 175: shift = 207; break;
            case 176: shift = 49; break;
            case 177: shift = 35; break;
            case 178: shift = 252; break;
            case 179: shift = 220; break;
            case 180: shift = 232; break;
            case 181: shift = 208; break;
            case 182: shift = 9; break;
            case 183: shift = 77; break;
            case 184: shift = 34; break;
            case 185: shift = 205; break;
            case 186: shift = 150; break;
            case 187: shift = 65; break;
            case 188: shift = 217; break;
            case 189: shift = 78; break;
            case 190: shift = 67; break;
            case 191: shift = 46; break;
            case 192: shift = 62; break;
            case 193: shift = 129; break;
            case 194: shift = 83; break;
            case 195: shift = 182; break;
            case 196: shift = 233; break;
            case 197: shift = 44; break;
            case 198: shift = 236; break;
            case 199: shift = 125; break;
            case 200: shift = 250; break;
            case 201: shift = 38; break;
            case 202: shift = 95; break;
            case 203: shift = 184; break;
            case 204: shift = 146; break;
            case 205: shift = 213; break;
            case 206: shift = 115; break;
            case 207: shift = 152; break;
            case 208: shift = 194; break;
            case 209: shift = 135; break;
            case 210: shift = 82; break;
            case 211: shift = 238; break;
            case 212: shift = 174; break;
            case 213: shift = 3; break;
            case 214: shift = 210; break;
            case 215: shift = 142; break;
            case 216: shift = 31; break;
            case 217: shift = 124; break;
            case 218: shift = 71; break;
            case 219: shift = 140; break;
            case 220: shift = 158; break;
            case 221: shift = 119; break;
            case 222: shift = 66; break;
            case 223: shift = 6; break;
            case 224: shift = 230; break;
            case 225: shift = 254; break;
            case 226: shift = 79; break;
            case 227: shift = 99; break;
            case 228: shift = 42; break;
            case 229: shift = 4; break;
            case 230: shift = 58; break;
            case 231: shift = 12; break;
            case 232: shift = 68; break;
            case 233: shift = 92; break;
            case 234: shift = 237; break;
            case 235: shift = 26; break;
            case 236: shift = 80; break;
            case 237: shift = 157; break;
            case 238: shift = 235; break;
            case 239: shift = 132; break;
            case 240: shift = 203; break;
            case 241: shift = 137; break;
            case 242: shift = 105; break;
            case 243: shift = 16; break;
            case 244: shift = 87; break;
            case 245: shift = 127; break;
            case 246: shift = 97; break;
            case 247: shift = 5; break;
            case 248: shift = 248; break;
            case 249: shift = 201; break;
            case 250: shift = 209; break;
            case 251: shift = 0; break;
            case 252: shift = 36; break;
            case 253: shift = 56; break;
            case 254: shift = 61; break;
            default: shift = 101;
        }

        // Two separate bytes of cipherKey ^ sharedKey seed the even-position and odd-position
        // keys.
        int lowByte = (cipherKey ^ sharedKey) & 0xFF;
        int highByte = ((cipherKey ^ sharedKey) & 0xFFFF) >>> 8;
        // Subtraction wraps into 0 to 255: a low byte of 10 with a table value of 20 gives -10,
        // corrected to 246.
        int evenKey = lowByte - shift;
        if (evenKey < 0) evenKey += 256;
        int oddKey = highByte - shift;
        if (oddKey < 0) oddKey += 256;

        // Even and odd positions keep independent running keys, each depending on every earlier
        // decoded char at its own parity, so the chars must be decoded in order from the start.
        for (int i = 0; i < chars.length; i++) {
            boolean isEven = false;
            if (((i % 2) == 0)) isEven = true;
            if ((isEven)) {
                chars[i] = (char)(chars[i] ^ evenKey);
                // This rotates the 8-bit key right by 3 and mixes in the decoded char; bits pushed
                // above bit 7 by the left shift are cleared by the mask, so 0x81 rotates to 0x30
                // before the XOR.
                evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ chars[i];
                evenKey &= 255;
            } else {
                chars[i] = (char)(chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ chars[i];
                oddKey &= 255;
            }
        }

        // The interned result is stored before returning, so later calls for the same slot return
        // the same instance.
        decryptedStrings[index] = new String(chars).intern();
        String value = decryptedStrings[index];
        return value;
    }

    /**
     * Cache of decoded strings, one slot per encoded entry, left empty until decodeString2 fills
     * it.
     */
    private static final String[] decryptedStrings;

    static {
        // The initializer reads two texts as runs of blocks, each block's length taken from the
        // char that follows it, and decodes every block into the next of the seven slots.
        String[] strings = new String[7];
        int stringInd = 0;
        String text = "";
        int textLength = "".length();
        // xorKey applies to every char of a block, charState is the current block length and
        // xorState is the read position, kept one behind the block start because it is incremented
        // first.
        int xorKey = 74;
        char charState = 62;
        int xorState = -1;
        boolean lastBlock = false;

        while (true) {
            xorState++;
            // The incremented position skips the length char that preceded this block.
            String str = text.substring(xorState, xorState + charState);

            char[] chars = str.toCharArray();
            int i = 0;
            // the first character is decoded before the length is checked
            do {
                // Each char is XORed with xorKey and with a constant that repeats every seven
                // positions within the block.
                switch (i % 7) {
                    case 0: chars[i] = (char)(chars[i] ^ xorKey ^ 2); break;
                    case 1: chars[i] = (char)(chars[i] ^ xorKey ^ 62); break;
                    case 2: chars[i] = (char)(chars[i] ^ xorKey ^ 71); break;
                    case 3: chars[i] = (char)(chars[i] ^ xorKey ^ 64); break;
                    case 4: chars[i] = (char)(chars[i] ^ xorKey ^ 28); break;
                    case 5: chars[i] = (char)(chars[i] ^ xorKey ^ 11); break;
                    default: chars[i] = (char)(chars[i] ^ xorKey ^ 61);
                }
                i++;
            } while (i < chars.length);

            String str1 = new String(chars).intern();

            strings[stringInd++] = str1;
            // After a block, the char at the new position gives the next block's length; once the
            // first text is used up, the second text starts with its own key and length, and the
            // loop ends when the second text is also used up.
            xorState += charState;
            if (xorState < textLength) {
                charState = text.charAt(xorState);
            } else if (lastBlock) {
                break;
            } else {
                text = "";
                textLength = "".length();
                charState = 6;
                xorState = -1;
                xorKey = 95;
                lastBlock = true;
            }
        }

        // Both arrays are assigned only here, so decodeString2 must not run before the initializer
        // completes.
        encryptedStrings = strings;
        decryptedStrings = new String[7];
    }

    /**
     * T is inferred as an unchecked type at the call sites, so any throwable passes through
     * without a throws clause; the RuntimeException return type lets callers write throw
     * sneakyThrow(...) so the compiler treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
