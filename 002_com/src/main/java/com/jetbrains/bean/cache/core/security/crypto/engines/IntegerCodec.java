package com.jetbrains.bean.cache.core.security.crypto.engines;

import com.intellij.ide.session.SessionContext;
import com.jetbrains.bean.cache.core.security.crypto.CallResult;
import com.jetbrains.bean.cache.core.security.crypto.CodecException;
import com.jetbrains.bean.cache.core.security.crypto.Purpose;
import com.jetbrains.bean.cache.core.security.crypto.params.CurveParams;
import com.jetbrains.bean.cache.core.security.crypto.params.ReflectiveInvoker;
import com.jetbrains.bean.cache.core.security.crypto.params.ValueHolder;
import com.jetbrains.bean.cache.core.security.crypto.services.Handshake;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

// Fields and methods are reached at runtime through ReflectionHelper lookups.
class IntegerCodec {

    private ValueHolder delegate;
    private boolean signed;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Splits the packed data into parts and unmasks each part.
    static {
        String[] parts = new String[4];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char partLength = '\u0003';
        int position = -1;
        int mask = 3;
        boolean lastGroup = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int n = 0;
            do {
                int salt;
                switch (n % 7) {
                    case 0:
                        salt = 36;
                        break;
                    case 1:
                        salt = 112;
                        break;
                    case 2:
                        salt = 52;
                        break;
                    case 3:
                        salt = 30;
                        break;
                    case 4:
                        salt = 88;
                        break;
                    case 5:
                        salt = 7;
                        break;
                    default:
                        salt = 76;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (mask ^ salt));
                n++;
            } while (n < chars.length);
            parts[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastGroup) {
                break;
            }
            lastGroup = true;
            data = "";
            dataLength = data.length();
            partLength = '\u001f';
            position = -1;
            mask = 93;
        }
        encodedStrings = parts;
        decodedStrings = new String[4];
    }

    public void configure(long key, boolean signed, CallResult delegate) throws Throwable {
        long unwrapArg = key ^ 0x54b3bcaa600dL;
        long modulusArg = key ^ 0xefb52eff2L;
        int modulusArgHigh = (int) (modulusArg >>> 48);
        int modulusArgMiddle = (int) (modulusArg << 16 >>> 32);
        int modulusArgLow = (int) (modulusArg << 48 >>> 48);
        long strengthArg = key ^ 0x5c32a77d530fL;
        long privateArg = key ^ 0x18167e55c33eL;
        long purposeArg = key ^ 0x457b3cef1fdaL;
        long propertiesArg = key ^ 0x6523b232cfcaL;
        long checkArg = key ^ 0x52ef39ab27deL;
        int[] state = Checks.getState();
        int strength;
        boolean wrapped;
        try {
            wrapped = delegate instanceof ReflectiveInvoker;
        } catch (CodecException e) {
            throw rethrow(e);
        }
        if (state == null) {
            strength = wrapped ? 1 : 0;
        } else {
            if (wrapped) {
                ReflectiveInvoker invoker = (ReflectiveInvoker) delegate;
                Object[] unwrapArgs = MemberLookup.args(unwrapArg);
                Method unwrapMethod = MemberLookup.getMethod(2548920052251379020L, key);
                try {
                    delegate = (CallResult) unwrapMethod.invoke(invoker, unwrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MemberLookup.getField(2593956942249630846L, key).setBoolean(this, signed);
            ValueHolder holder = (ValueHolder) delegate;
            MemberLookup.getField(2593057611212475502L, key).set(this, holder);
            Object holderValue = MemberLookup.getField(2593057611212475502L, key).get(this);
            Object[] modulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
            Method modulusMethod = MemberLookup.getMethod(2594017198675780045L, key);
            Object modulus;
            try {
                modulus = modulusMethod.invoke(holderValue, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] strengthArgs = MemberLookup.args(strengthArg, modulus);
            Method strengthMethod = MemberLookup.getMethod(2577106488257417086L, key);
            try {
                strength = (Integer) strengthMethod.invoke(null, strengthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Object currentHolder = MemberLookup.getField(2593057611212475502L, key).get(this);
        Object[] privateArgs = MemberLookup.args(privateArg);
        Method privateMethod = MemberLookup.getMethod(2548042817713260767L, key);
        boolean privateKey;
        try {
            privateKey = (Boolean) privateMethod.invoke(currentHolder, privateArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] purposeArgs = MemberLookup.args(privateKey, signed, purposeArg);
        Method purposeMethod = MemberLookup.getMethod(2576137984290476135L, key);
        Purpose purpose;
        try {
            purpose = (Purpose) purposeMethod.invoke(this, purposeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] checkArgs = MemberLookup.args(checkArg,
                new Handshake(propertiesArg, decodeString(255062220 - (char) -23485, -255062220 - -30621, (int) key), strength,
                (ValueHolder) MemberLookup.getField(2593057611212475502L, key).get(this), purpose));
        Method checkMethod = MemberLookup.getMethod(2577138433991424396L, key);
        try {
            checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int[] nextState = SessionContext.getState();
        if (key >= 0L) {
            if (nextState != null) {
                return;
            }
            nextState = new int[1];
        }
        Checks.setState(nextState);
    }

    public int byteLength(long key) throws Throwable {
        long modulusArg = key ^ 0x6981835767baL;
        int modulusArgHigh = (int) (modulusArg >>> 48);
        int modulusArgMiddle = (int) (modulusArg << 16 >>> 32);
        int modulusArgLow = (int) (modulusArg << 48 >>> 48);
        int[] state = Checks.getState();
        Object holderValue = MemberLookup.getField(-6074214982773062618L, key).get(this);
        Object[] modulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
        Method modulusMethod = MemberLookup.getMethod(-6073203700009571963L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(holderValue, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] bitsArgs = MemberLookup.emptyArgs();
        Method bitsMethod = MemberLookup.getMethod(-6052091801732754003L, key);
        int bits;
        try {
            bits = (Integer) bitsMethod.invoke(modulus, bitsArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag;
        try {
            flag = MemberLookup.getField(-6073104548456098762L, key).getBoolean(this) ? 1 : 0;
        } catch (CodecException e) {
            throw rethrow(e);
        }
        if (state == null) {
            return flag;
        }
        if (flag != 0) {
            return (bits + 7) / 8 - 1;
        }
        return (bits + 7) / 8;
    }

    public int unsignedByteLength(long key) throws Throwable {
        long modulusArg = key ^ 0x1353be1bca8L;
        int modulusArgHigh = (int) (modulusArg >>> 48);
        int modulusArgMiddle = (int) (modulusArg << 16 >>> 32);
        int modulusArgLow = (int) (modulusArg << 48 >>> 48);
        int[] state = Checks.getState();
        Object holderValue = MemberLookup.getField(8117286512384679732L, key).get(this);
        Object[] modulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
        Method modulusMethod = MemberLookup.getMethod(8117120255779779223L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(holderValue, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] bitsArgs = MemberLookup.emptyArgs();
        Method bitsMethod = MemberLookup.getMethod(8579583956521619135L, key);
        int bits;
        try {
            bits = (Integer) bitsMethod.invoke(modulus, bitsArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag;
        try {
            flag = MemberLookup.getField(8117060083101323044L, key).getBoolean(this) ? 1 : 0;
        } catch (CodecException e) {
            throw rethrow(e);
        }
        if (state == null) {
            return flag;
        }
        if (flag != 0) {
            return (bits + 7) / 8;
        }
        return (bits + 7) / 8 - 1;
    }

    public BigInteger decodeBytes(long key, byte[] encoded, int offset, int length) throws Throwable {
        long sizeArg = key ^ 0x686462a73dedL;
        long modulusArg = key ^ 0x1e5e1f05a57L;
        int modulusArgHigh = (int) (modulusArg >>> 48);
        int modulusArgMiddle = (int) (modulusArg << 16 >>> 32);
        int modulusArgLow = (int) (modulusArg << 48 >>> 48);
        int[] state = Checks.getState();
        int check = length;
        int limit;
        Object[] sizeArgs = MemberLookup.args(sizeArg);
        Method sizeMethod = MemberLookup.getMethod(-7612746553809022143L, key);
        try {
            limit = (Integer) sizeMethod.invoke(this, sizeArgs) + 1;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (key > 0L && state != null) {
            if (check > limit) {
                throw new CodecException(decodeString(361884270 + 3775, 361884270 + 3931, (int) key));
            }
            check = length;
            Object[] sizeArgsAgain = MemberLookup.args(sizeArg);
            Method sizeMethodAgain = MemberLookup.getMethod(-7612746553809022143L, key);
            Object size;
            try {
                size = sizeMethodAgain.invoke(this, sizeArgsAgain);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            limit = ((Integer) size).intValue() + 1;
        }
        if (check != limit) {
            check = offset;
        } else {
            check = MemberLookup.getField(-7612605148508968485L, key).getBoolean(this) ? 1 : 0;
            if (key >= 0L && state != null) {
                if (check == 0) {
                    throw new CodecException(decodeString(361884270 + 3776, 361884270 - 25859, (int) key));
                }
                check = offset;
            }
        }
        byte[] block;
        if (state != null && check == 0 && length == encoded.length) {
            block = encoded;
        } else {
            if (state != null) {
                check = length;
            }
            block = new byte[check];
            Object[] copyArgs = MemberLookup.args(encoded, offset, block, 0, length);
            Method copyMethod = MemberLookup.getMethod(-7566518971905898470L, key);
            try {
                copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] nextState = state;
            if (key <= 0L || nextState == null) {
                if (key > 0L) {
                    nextState = new int[2];
                }
                SessionContext.setState(nextState);
                block = encoded;
            }
        }
        BigInteger value = new BigInteger(1, block);
        Object modulus = state;
        if (key > 0L) {
            if (modulus == null) {
                return value;
            }
            Object holderValue = MemberLookup.getField(-7612941803732076085L, key).get(this);
            Object[] modulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
            Method modulusMethod = MemberLookup.getMethod(-7612546763879066520L, key);
            try {
                modulus = modulusMethod.invoke(holderValue, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Object[] compareArgs = MemberLookup.args(modulus);
        Method compareMethod = MemberLookup.getMethod(-7935092868976204025L, key);
        int comparison;
        try {
            comparison = (Integer) compareMethod.invoke(value, compareArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (comparison < 0) {
            return value;
        }
        throw new CodecException(decodeString(361884270 + 3776, 361884270 - 25859, (int) key));
    }

    public byte[] encodeBytes(BigInteger value, long key) throws Throwable {
        long sizeArg = key ^ 0x36693697bd39L;
        int[] state = Checks.getState();
        Object[] bytesArgs = MemberLookup.emptyArgs();
        Method bytesMethod = MemberLookup.getMethod(-3630561346068499789L, key);
        byte[] bytes;
        try {
            bytes = (byte[]) bytesMethod.invoke(value, bytesArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag = MemberLookup.getField(-3630849857963003363L, key).getBoolean(this) ? 1 : 0;
        if (key >= 0L && state != null && flag != 0) {
            int size;
            if (bytes[0] == 0) {
                int byteCount = bytes.length;
                Object[] sizeArgs = MemberLookup.args(sizeArg);
                Method sizeMethod = MemberLookup.getMethod(-3630167345337575111L, key);
                try {
                    size = (Integer) sizeMethod.invoke(this, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (byteCount > size) {
                    byte[] stripped = new byte[bytes.length - 1];
                    Object[] stripArgs = MemberLookup.args(bytes, 1, stripped, 0, stripped.length);
                    Method stripMethod = MemberLookup.getMethod(-3659062906188868644L, key);
                    try {
                        stripMethod.invoke(null, stripArgs);
                        return stripped;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] sizeArgs = MemberLookup.args(sizeArg);
            Method sizeMethod = MemberLookup.getMethod(-3630167345337575111L, key);
            try {
                size = (Integer) sizeMethod.invoke(this, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (bytes.length < size) {
                Object[] paddedSizeArgs = MemberLookup.args(sizeArg);
                Method paddedSizeMethod = MemberLookup.getMethod(-3630167345337575111L, key);
                int paddedSize;
                try {
                    paddedSize = (Integer) paddedSizeMethod.invoke(this, paddedSizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                byte[] padded = new byte[paddedSize];
                Object[] padArgs = MemberLookup.args(bytes, 0, padded, padded.length - bytes.length, bytes.length);
                Method padMethod = MemberLookup.getMethod(-3659062906188868644L, key);
                try {
                    padMethod.invoke(null, padArgs);
                    return padded;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return bytes;
        }
        int lead;
        if (key >= 0L && state != null) {
            lead = bytes[0];
        } else {
            lead = flag;
        }
        byte[] result;
        if (state != null && lead == 0) {
            result = new byte[bytes.length - 1];
            Object[] stripArgs = MemberLookup.args(bytes, 1, result, 0, result.length);
            Method stripMethod = MemberLookup.getMethod(-3659062906188868644L, key);
            try {
                stripMethod.invoke(null, stripArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key <= 0L) {
                return result;
            }
        } else {
            if (state != null) {
                lead = bytes.length;
            }
            result = new byte[lead];
            Object[] copyArgs = MemberLookup.args(bytes, 0, result, 0, result.length);
            Method copyMethod = MemberLookup.getMethod(-3659062906188868644L, key);
            try {
                copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        // Clears the intermediate array before returning.
        Object[] clearArgs = MemberLookup.args(bytes, (byte) 0);
        Method clearMethod = MemberLookup.getMethod(-3657628618449777016L, key);
        try {
            clearMethod.invoke(null, clearArgs);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public BigInteger pointAdd(long key, BigInteger input) throws Throwable {
        long exponentArg = key ^ 0x6e9ebe2d2e27L;
        int exponentArgHigh = (int) (exponentArg >>> 48);
        int exponentArgMiddle = (int) (exponentArg << 16 >>> 32);
        int exponentArgLow = (int) (exponentArg << 48 >>> 48);
        long firstPrimeArg = key ^ 0x28c5175494ffL;
        long secondPrimeArg = key ^ 0x16ade28a7b7aL;
        int secondPrimeArgHigh = (int) (secondPrimeArg >>> 48);
        int secondPrimeArgMiddle = (int) (secondPrimeArg << 16 >>> 32);
        int secondPrimeArgLow = (int) (secondPrimeArg << 48 >>> 48);
        long firstExponentArg = key ^ 0x24ff896109L;
        long secondExponentArg = key ^ 0x59b409401d2dL;
        int secondExponentArgHigh = (int) (secondExponentArg >>> 48);
        int secondExponentArgMiddle = (int) (secondExponentArg << 16 >>> 32);
        int secondExponentArgLow = (int) (secondExponentArg << 48 >>> 48);
        long coefficientArg = key ^ 0x1f059b1e0aabL;
        int coefficientArgHigh = (int) (coefficientArg >>> 48);
        int coefficientArgMiddle = (int) (coefficientArg << 16 >>> 32);
        int coefficientArgLow = (int) (coefficientArg << 48 >>> 48);
        long modulusArg = key ^ 0x4b1f55dda119L;
        int modulusArgHigh = (int) (modulusArg >>> 48);
        int modulusArgMiddle = (int) (modulusArg << 16 >>> 32);
        int modulusArgLow = (int) (modulusArg << 48 >>> 48);
        long privateExponentArg = key ^ 0x7575e0d8d8bdL;
        int[] state = Checks.getState();
        ValueHolder holder = (ValueHolder) MemberLookup.getField(7860803596608995973L, key).get(this);
        boolean splitComputation = true;
        if (state != null) {
            if (holder instanceof CurveParams) {
                holder = (ValueHolder) MemberLookup.getField(7860803596608995973L, key).get(this);
            } else {
                splitComputation = false;
            }
        }
        if (splitComputation) {
            CurveParams params = (CurveParams) holder;
            Object[] exponentArgs = MemberLookup.args((char) exponentArgHigh, exponentArgMiddle, (short) exponentArgLow);
            Method exponentMethod = MemberLookup.getMethod(7860898956039708240L, key);
            BigInteger exponent;
            try {
                exponent = (BigInteger) exponentMethod.invoke(params, exponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (state == null) {
                return exponent;
            }
            if (exponent != null) {
                Object[] firstPrimeArgs = MemberLookup.args(firstPrimeArg);
                Method firstPrimeMethod = MemberLookup.getMethod(7860995093278745010L, key);
                BigInteger firstPrime;
                try {
                    firstPrime = (BigInteger) firstPrimeMethod.invoke(params, firstPrimeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondPrimeArgs = MemberLookup.args((char) secondPrimeArgHigh, secondPrimeArgMiddle, (short) secondPrimeArgLow);
                Method secondPrimeMethod = MemberLookup.getMethod(7860484857749082685L, key);
                BigInteger secondPrime;
                try {
                    secondPrime = (BigInteger) secondPrimeMethod.invoke(params, secondPrimeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] firstExponentArgs = MemberLookup.args(firstExponentArg);
                Method firstExponentMethod = MemberLookup.getMethod(7860555810764526627L, key);
                BigInteger firstExponent;
                try {
                    firstExponent = (BigInteger) firstExponentMethod.invoke(params, firstExponentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondExponentArgs = MemberLookup.args((char) secondExponentArgHigh, secondExponentArgMiddle, (short) secondExponentArgLow);
                Method secondExponentMethod = MemberLookup.getMethod(7860645800267808657L, key);
                BigInteger secondExponent;
                try {
                    secondExponent = (BigInteger) secondExponentMethod.invoke(params, secondExponentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] coefficientArgs = MemberLookup.args((char) coefficientArgHigh, coefficientArgMiddle, (short) coefficientArgLow);
                Method coefficientMethod = MemberLookup.getMethod(7860744111017196175L, key);
                BigInteger coefficient;
                try {
                    coefficient = (BigInteger) coefficientMethod.invoke(params, coefficientArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] firstReduceArgs = MemberLookup.args(firstPrime);
                Method firstReduceMethod = MemberLookup.getMethod(7865848588123167711L, key);
                Object firstReduced;
                try {
                    firstReduced = firstReduceMethod.invoke(input, firstReduceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] firstPowerArgs = MemberLookup.args(firstExponent, firstPrime);
                Method firstPowerMethod = MemberLookup.getMethod(7683175823157381930L, key);
                BigInteger firstPower;
                try {
                    firstPower = (BigInteger) firstPowerMethod.invoke(firstReduced, firstPowerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondReduceArgs = MemberLookup.args(secondPrime);
                Method secondReduceMethod = MemberLookup.getMethod(7865848588123167711L, key);
                Object secondReduced;
                try {
                    secondReduced = secondReduceMethod.invoke(input, secondReduceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondPowerArgs = MemberLookup.args(secondExponent, secondPrime);
                Method secondPowerMethod = MemberLookup.getMethod(7683175823157381930L, key);
                BigInteger secondPower;
                try {
                    secondPower = (BigInteger) secondPowerMethod.invoke(secondReduced, secondPowerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] differenceArgs = MemberLookup.args(secondPower);
                Method differenceMethod = MemberLookup.getMethod(7874656735912887628L, key);
                BigInteger difference;
                try {
                    difference = (BigInteger) differenceMethod.invoke(firstPower, differenceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] scaleArgs = MemberLookup.args(coefficient);
                Method scaleMethod = MemberLookup.getMethod(7683476068860271374L, key);
                BigInteger scaled;
                try {
                    scaled = (BigInteger) scaleMethod.invoke(difference, scaleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] reduceArgs = MemberLookup.args(firstPrime);
                Method reduceMethod = MemberLookup.getMethod(7687214060825071353L, key);
                BigInteger reduced;
                try {
                    reduced = (BigInteger) reduceMethod.invoke(scaled, reduceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] productArgs = MemberLookup.args(secondPrime);
                Method productMethod = MemberLookup.getMethod(7683476068860271374L, key);
                Object product;
                try {
                    product = productMethod.invoke(reduced, productArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] combineArgs = MemberLookup.args(secondPower);
                Method combineMethod = MemberLookup.getMethod(7683672391763349619L, key);
                BigInteger combined;
                try {
                    combined = (BigInteger) combineMethod.invoke(product, combineArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] modulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
                Method modulusMethod = MemberLookup.getMethod(7860056747461685030L, key);
                Object modulus;
                try {
                    modulus = modulusMethod.invoke(params, modulusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Raises the result back with the exponent to verify it against the input.
                Object[] verifyArgs = MemberLookup.args(exponent, modulus);
                Method verifyMethod = MemberLookup.getMethod(7683175823157381930L, key);
                BigInteger verified;
                try {
                    verified = (BigInteger) verifyMethod.invoke(combined, verifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object check = verified;
                if (key > 0L) {
                    Object[] equalsArgs = MemberLookup.args(input);
                    Method equalsMethod = MemberLookup.getMethod(7687611283560642486L, key);
                    try {
                        check = equalsMethod.invoke(check, equalsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean matches = (Boolean) check;
                if (matches) {
                    return combined;
                }
                throw new IllegalStateException(decodeString(-1581490620 - 23523, 1581490620 + 20863, (int) key));
            }
        }
        Object holderValue = MemberLookup.getField(7860803596608995973L, key).get(this);
        Object[] privateExponentArgs = MemberLookup.args(privateExponentArg);
        Method privateExponentMethod = MemberLookup.getMethod(7865957811982332206L, key);
        Object privateExponent;
        try {
            privateExponent = privateExponentMethod.invoke(holderValue, privateExponentArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object modulusHolder = MemberLookup.getField(7860803596608995973L, key).get(this);
        Object[] holderModulusArgs = MemberLookup.args((char) modulusArgHigh, modulusArgMiddle, (short) modulusArgLow);
        Method holderModulusMethod = MemberLookup.getMethod(7860056747461685030L, key);
        Object holderModulus;
        try {
            holderModulus = holderModulusMethod.invoke(modulusHolder, holderModulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] powerArgs = MemberLookup.args(privateExponent, holderModulus);
        Method powerMethod = MemberLookup.getMethod(7683175823157381930L, key);
        try {
            return (BigInteger) powerMethod.invoke(input, powerArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private Purpose selectParams(boolean privateKey, boolean signed, long key) throws IllegalAccessException {
        int[] state = Checks.getState();
        boolean signing;
        if (key >= 0L && state != null) {
            signing = privateKey && signed;
        } else {
            signing = privateKey;
        }
        boolean encrypting;
        if (key > 0L && state != null) {
            encrypting = !privateKey && signed;
        } else {
            encrypting = privateKey;
        }
        boolean verifying;
        if (state == null) {
            verifying = privateKey;
        } else if (key > 0L) {
            verifying = !privateKey && !signed;
        } else {
            verifying = !privateKey;
        }
        boolean selected = signing;
        if (key >= 0L && state != null) {
            if (signing) {
                return (Purpose) MemberLookup.getField(4330550696939418124L, key).get(null);
            }
            selected = encrypting;
        }
        if (state != null) {
            if (selected) {
                return (Purpose) MemberLookup.getField(4330358750246765240L, key).get(null);
            }
            selected = verifying;
        }
        if (selected) {
            return (Purpose) MemberLookup.getField(4330565965199077372L, key).get(null);
        }
        return (Purpose) MemberLookup.getField(4330449470869531761L, key).get(null);
    }

    private static CodecException rethrow(CodecException ex) {
        return ex;
    }

    // Decodes an entry of encodedStrings on first use and caches it.
    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x6bab) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 191;
                    break;
                case 1:
                    offset = 88;
                    break;
                case 2:
                    offset = 197;
                    break;
                case 3:
                    offset = 253;
                    break;
                case 4:
                    offset = 135;
                    break;
                case 5:
                    offset = 82;
                    break;
                case 6:
                    offset = 215;
                    break;
                case 7:
                    offset = 68;
                    break;
                case 8:
                    offset = 205;
                    break;
                case 9:
                    offset = 201;
                    break;
                case 10:
                    offset = 177;
                    break;
                case 11:
                    offset = 188;
                    break;
                case 12:
                    offset = 74;
                    break;
                case 13:
                    offset = 170;
                    break;
                case 14:
                    offset = 246;
                    break;
                case 15:
                    offset = 238;
                    break;
                case 16:
                    offset = 77;
                    break;
                case 17:
                    offset = 34;
                    break;
                case 18:
                    offset = 22;
                    break;
                case 19:
                    offset = 14;
                    break;
                case 20:
                    offset = 152;
                    break;
                case 21:
                    offset = 64;
                    break;
                case 22:
                    offset = 94;
                    break;
                case 23:
                    offset = 119;
                    break;
                case 24:
                    offset = 24;
                    break;
                case 25:
                    offset = 247;
                    break;
                case 26:
                    offset = 160;
                    break;
                case 27:
                    offset = 169;
                    break;
                case 28:
                    offset = 234;
                    break;
                case 29:
                    offset = 132;
                    break;
                case 30:
                    offset = 204;
                    break;
                case 31:
                    offset = 38;
                    break;
                case 32:
                    offset = 83;
                    break;
                case 33:
                    offset = 118;
                    break;
                case 34:
                    offset = 228;
                    break;
                case 35:
                    offset = 221;
                    break;
                case 36:
                    offset = 15;
                    break;
                case 37:
                    offset = 47;
                    break;
                case 38:
                    offset = 112;
                    break;
                case 39:
                    offset = 209;
                    break;
                case 40:
                    offset = 144;
                    break;
                case 41:
                    offset = 3;
                    break;
                case 42:
                    offset = 227;
                    break;
                case 43:
                    offset = 182;
                    break;
                case 44:
                    offset = 97;
                    break;
                case 45:
                    offset = 117;
                    break;
                case 46:
                    offset = 80;
                    break;
                case 47:
                    offset = 46;
                    break;
                case 48:
                    offset = 137;
                    break;
                case 49:
                    offset = 127;
                    break;
                case 50:
                    offset = 20;
                    break;
                case 51:
                    offset = 155;
                    break;
                case 52:
                    offset = 33;
                    break;
                case 53:
                    offset = 30;
                    break;
                case 54:
                    offset = 242;
                    break;
                case 55:
                    offset = 181;
                    break;
                case 56:
                    offset = 18;
                    break;
                case 57:
                    offset = 224;
                    break;
                case 58:
                    offset = 231;
                    break;
                case 59:
                    offset = 216;
                    break;
                case 60:
                    offset = 91;
                    break;
                case 61:
                    offset = 95;
                    break;
                case 62:
                    offset = 235;
                    break;
                case 63:
                    offset = 148;
                    break;
                case 64:
                    offset = 21;
                    break;
                case 65:
                    offset = 199;
                    break;
                case 66:
                    offset = 159;
                    break;
                case 67:
                    offset = 128;
                    break;
                case 68:
                    offset = 73;
                    break;
                case 69:
                    offset = 196;
                    break;
                case 70:
                    offset = 220;
                    break;
                case 71:
                    offset = 179;
                    break;
                case 72:
                    offset = 71;
                    break;
                case 73:
                    offset = 236;
                    break;
                case 74:
                    offset = 48;
                    break;
                case 75:
                    offset = 162;
                    break;
                case 76:
                    offset = 105;
                    break;
                case 77:
                    offset = 40;
                    break;
                case 78:
                    offset = 226;
                    break;
                case 79:
                    offset = 25;
                    break;
                case 80:
                    offset = 150;
                    break;
                case 81:
                    offset = 207;
                    break;
                case 82:
                    offset = 184;
                    break;
                case 83:
                    offset = 203;
                    break;
                case 84:
                    offset = 17;
                    break;
                case 85:
                    offset = 233;
                    break;
                case 86:
                    offset = 156;
                    break;
                case 87:
                    offset = 146;
                    break;
                case 88:
                    offset = 213;
                    break;
                case 89:
                    offset = 208;
                    break;
                case 90:
                    offset = 9;
                    break;
                case 91:
                    offset = 254;
                    break;
                case 92:
                    offset = 57;
                    break;
                case 93:
                    offset = 23;
                    break;
                case 94:
                    offset = 249;
                    break;
                case 95:
                    offset = 31;
                    break;
                case 96:
                    offset = 175;
                    break;
                case 97:
                    offset = 107;
                    break;
                case 98:
                    offset = 138;
                    break;
                case 99:
                    offset = 252;
                    break;
                case 100:
                    offset = 153;
                    break;
                case 101:
                    offset = 123;
                    break;
                case 102:
                    offset = 8;
                    break;
                case 103:
                    offset = 129;
                    break;
                case 104:
                    offset = 65;
                    break;
                case 105:
                    offset = 55;
                    break;
                case 106:
                    offset = 81;
                    break;
                case 107:
                    offset = 223;
                    break;
                case 108:
                    offset = 106;
                    break;
                case 109:
                    offset = 54;
                    break;
                case 110:
                    offset = 1;
                    break;
                case 111:
                    offset = 248;
                    break;
                case 112:
                    offset = 96;
                    break;
                case 113:
                    offset = 0;
                    break;
                case 114:
                    offset = 93;
                    break;
                case 115:
                    offset = 28;
                    break;
                case 116:
                    offset = 222;
                    break;
                case 117:
                    offset = 198;
                    break;
                case 118:
                    offset = 168;
                    break;
                case 119:
                    offset = 27;
                    break;
                case 120:
                    offset = 108;
                    break;
                case 121:
                    offset = 141;
                    break;
                case 122:
                    offset = 185;
                    break;
                case 123:
                    offset = 131;
                    break;
                case 124:
                    offset = 16;
                    break;
                case 125:
                    offset = 42;
                    break;
                case 126:
                    offset = 70;
                    break;
                case 127:
                    offset = 110;
                    break;
                case 128:
                    offset = 239;
                    break;
                case 129:
                    offset = 178;
                    break;
                case 130:
                    offset = 149;
                    break;
                case 131:
                    offset = 125;
                    break;
                case 132:
                    offset = 173;
                    break;
                case 133:
                    offset = 218;
                    break;
                case 134:
                    offset = 237;
                    break;
                case 135:
                    offset = 167;
                    break;
                case 136:
                    offset = 89;
                    break;
                case 137:
                    offset = 101;
                    break;
                case 138:
                    offset = 186;
                    break;
                case 139:
                    offset = 5;
                    break;
                case 140:
                    offset = 69;
                    break;
                case 141:
                    offset = 255;
                    break;
                case 142:
                    offset = 193;
                    break;
                case 143:
                    offset = 217;
                    break;
                case 144:
                    offset = 61;
                    break;
                case 145:
                    offset = 51;
                    break;
                case 146:
                    offset = 165;
                    break;
                case 147:
                    offset = 7;
                    break;
                case 148:
                    offset = 10;
                    break;
                case 149:
                    offset = 174;
                    break;
                case 150:
                    offset = 52;
                    break;
                case 151:
                    offset = 87;
                    break;
                case 152:
                    offset = 142;
                    break;
                case 153:
                    offset = 230;
                    break;
                case 154:
                    offset = 134;
                    break;
                case 155:
                    offset = 126;
                    break;
                case 156:
                    offset = 49;
                    break;
                case 157:
                    offset = 232;
                    break;
                case 158:
                    offset = 36;
                    break;
                case 159:
                    offset = 29;
                    break;
                case 160:
                    offset = 212;
                    break;
                case 161:
                    offset = 67;
                    break;
                case 162:
                    offset = 195;
                    break;
                case 163:
                    offset = 130;
                    break;
                case 164:
                    offset = 86;
                    break;
                case 165:
                    offset = 100;
                    break;
                case 166:
                    offset = 72;
                    break;
                case 167:
                    offset = 78;
                    break;
                case 168:
                    offset = 229;
                    break;
                case 169:
                    offset = 210;
                    break;
                case 170:
                    offset = 200;
                    break;
                case 171:
                    offset = 250;
                    break;
                case 172:
                    offset = 190;
                    break;
                case 173:
                    offset = 161;
                    break;
                case 174:
                    offset = 202;
                    break;
                case 175:
                    offset = 92;
                    break;
                case 176:
                    offset = 225;
                    break;
                case 177:
                    offset = 63;
                    break;
                case 178:
                    offset = 176;
                    break;
                case 179:
                    offset = 241;
                    break;
                case 180:
                    offset = 12;
                    break;
                case 181:
                    offset = 120;
                    break;
                case 182:
                    offset = 211;
                    break;
                case 183:
                    offset = 58;
                    break;
                case 184:
                    offset = 171;
                    break;
                case 185:
                    offset = 136;
                    break;
                case 186:
                    offset = 139;
                    break;
                case 187:
                    offset = 37;
                    break;
                case 188:
                    offset = 157;
                    break;
                case 189:
                    offset = 45;
                    break;
                case 190:
                    offset = 44;
                    break;
                case 191:
                    offset = 143;
                    break;
                case 192:
                    offset = 2;
                    break;
                case 193:
                    offset = 243;
                    break;
                case 194:
                    offset = 109;
                    break;
                case 195:
                    offset = 145;
                    break;
                case 196:
                    offset = 194;
                    break;
                case 197:
                    offset = 133;
                    break;
                case 198:
                    offset = 102;
                    break;
                case 199:
                    offset = 240;
                    break;
                case 200:
                    offset = 19;
                    break;
                case 201:
                    offset = 76;
                    break;
                case 202:
                    offset = 111;
                    break;
                case 203:
                    offset = 98;
                    break;
                case 204:
                    offset = 214;
                    break;
                case 205:
                    offset = 41;
                    break;
                case 206:
                    offset = 147;
                    break;
                case 207:
                    offset = 32;
                    break;
                case 208:
                    offset = 53;
                    break;
                case 209:
                    offset = 13;
                    break;
                case 210:
                    offset = 192;
                    break;
                case 211:
                    offset = 4;
                    break;
                case 212:
                    offset = 245;
                    break;
                case 213:
                    offset = 151;
                    break;
                case 214:
                    offset = 35;
                    break;
                case 215:
                    offset = 113;
                    break;
                case 216:
                    offset = 62;
                    break;
                case 217:
                    offset = 60;
                    break;
                case 218:
                    offset = 121;
                    break;
                case 219:
                    offset = 75;
                    break;
                case 220:
                    offset = 183;
                    break;
                case 221:
                    offset = 103;
                    break;
                case 222:
                    offset = 114;
                    break;
                case 223:
                    offset = 180;
                    break;
                case 224:
                    offset = 189;
                    break;
                case 225:
                    offset = 206;
                    break;
                case 226:
                    offset = 66;
                    break;
                case 227:
                    offset = 158;
                    break;
                case 228:
                    offset = 99;
                    break;
                case 229:
                    offset = 124;
                    break;
                case 230:
                    offset = 50;
                    break;
                case 231:
                    offset = 154;
                    break;
                case 232:
                    offset = 115;
                    break;
                case 233:
                    offset = 251;
                    break;
                case 234:
                    offset = 164;
                    break;
                case 235:
                    offset = 6;
                    break;
                case 236:
                    offset = 244;
                    break;
                case 237:
                    offset = 90;
                    break;
                case 238:
                    offset = 39;
                    break;
                case 239:
                    offset = 116;
                    break;
                case 240:
                    offset = 59;
                    break;
                case 241:
                    offset = 187;
                    break;
                case 242:
                    offset = 85;
                    break;
                case 243:
                    offset = 166;
                    break;
                case 244:
                    offset = 219;
                    break;
                case 245:
                    offset = 163;
                    break;
                case 246:
                    offset = 140;
                    break;
                case 247:
                    offset = 79;
                    break;
                case 248:
                    offset = 84;
                    break;
                case 249:
                    offset = 172;
                    break;
                case 250:
                    offset = 43;
                    break;
                case 251:
                    offset = 11;
                    break;
                case 252:
                    offset = 122;
                    break;
                case 253:
                    offset = 26;
                    break;
                case 254:
                    offset = 56;
                    break;
                default:
                    offset = 104;
                    break;
            }
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            for (int n = 0; n < chars.length; n++) {
                char c = chars[n];
                if (n % 2 == 0) {
                    chars[n] = (char) (c ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[n]) & 0xff;
                } else {
                    chars[n] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[n]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
