/*
 * Holds a byte array whose first byte gives how many low bits of the last byte are padding, and
 * offers hex text, hashing and equality over it in which those padding bits are ignored. Much of
 * the work is routed through MemberLookup, which resolves a method or field from a long number and
 * a key, and the result is then invoked or read reflectively. Exception messages come from
 * decodeString, which reads tables that the static initializer fills in. Checked exceptions from
 * these reflective calls leave the methods unchecked through rethrow.
 */
package com.jetbrains.codec;

import app.reflect.MemberLookup;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base for the byte-backed states; copy and toEncoded build ByteKeyCopy and
 * EncodedByteKey from the same bytes array.
 */
public abstract class ByteKey extends ActionState implements KeyAccess, KeyEncoder {

    /**
     * Built once in the static initializer from ByteKey.class, the number 3 and the initializer's
     * key split into a 16-bit, a 32-bit and a 16-bit part.
     */
    final static KeyFactory factory;

    /**
     * Sixteen digit characters in nibble order, so index 10 holds 'A' and index 15 holds 'F'.
     */
    private static final char[] HEX_DIGITS;

    /**
     * Package-private so subclasses can reach it; the first constructor fills it with a reflective
     * call's result, and the second stores the caller's array as given.
     */
    byte[] bytes;

    /**
     * Rejects a null array, an empty array with a non-zero pad count, and a pad count outside
     * 0..7, in that order; for example checkEven 8 fails, while an empty array with checkEven 0
     * passes on to the resolved call.
     */
    ByteKey(byte[] bytes, int checkEven, long key) {
        try {

            if (bytes == null) throw new NullPointerException(decodeString(1380822450 + 3751, -1380822450 - 11143, (int) key));

            if (bytes.length == 0 && checkEven != 0) throw new IllegalArgumentException(decodeString(1380822450 + 3750, 1380822450 + 71, (int) key));

            if (checkEven > 7 || checkEven < 0) throw new IllegalArgumentException(decodeString(1380822450 + 3753, -1380822450 - -6385, (int) key));

            // The resolved static method receives the array and the pad count narrowed to a byte;
            // that method's return value becomes the stored array.
            Object[] args = MemberLookup.args(key ^ 0x26dc9f109016L, bytes, (byte) checkEven);
            Method method = MemberLookup.getMethod(-3180945688892674512L, key);
            try {
                // Passing null as the target means the resolved method must be static.
                this.bytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping makes callers see the invoked method's own exception rather than the
                // reflective wrapper; the outer catch then passes it on without a checked
                // declaration.
                throw e.getTargetException();
            }
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    /**
     * Checks run only when turn is true; with turn false, src is stored as is, even when null or
     * empty.
     */
    ByteKey(long key, byte[] src, boolean turn) {
       try {
            if (turn) {
                if (src == null) throw new NullPointerException(decodeString(-313781580 - -(char) -6594, -313781580 - -(char) -16492, (int) key));

                if (src.length < 1) throw new IllegalArgumentException(decodeString(-313781580 - -(char) -6591, 313781580 - 31748, (int) key));

                // the first byte holds the number of unused bits in the last byte
                int len = src[0] & 0xff;
                // A pad count of zero needs only the count byte, so {0} is accepted, whereas {3}
                // is rejected because three padding bits need a data byte to sit in.
                if (len > 0) {

                    if (src.length < 2) throw new IllegalArgumentException(decodeString(-313781580 - -(char) -6592, 313781580 - (char) -15493, (int) key));

                    if (len > 7) throw new IllegalArgumentException(decodeString(-313781580 - -(char) -6589, 313781580 - (char) -30563, (int) key));
                }
            }
        } catch (IllegalArgumentException $ex) {
            // IllegalArgumentException is thrown again unchanged, so the caller gets the same
            // exception object.
            throw $ex;
        }

        // Only the reference is kept, so later writes to src by the caller are seen by this
        // object.
        bytes = src;
    }

    @Override
    public String toHexString(long key) throws IllegalAccessException {
        try {
            // Two independent keys are derived, one for the reflective call's arguments and one
            // for the error's details.
            long argsKey = key ^ 0x736324a290dbL;
            long errorKey = key ^ 0x16f56f21ae7cL;
            byte[] b = null;

            try {
                Object[] args = MemberLookup.args(argsKey);
                Method method = MemberLookup.getMethod(4181562456641384378L, key);
                try {
                    b = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                // An IOException becomes a CodecException whose message is a decoded prefix plus
                // the cause's message; errorKey is split into its top 16 bits, middle 32 bits and
                // low 16 bits.
                throw new CodecException(decodeString(-386001150 + -(char) -16000, 386132220 - (char) -370, (int) key) + e.getMessage(),
                        (char) (errorKey >>> 48), (int) (errorKey << 16 >>> 32), (short) (errorKey << 48 >>> 48), e);
            }

            // The capacity of 1 + 2n fits the '#' plus two characters per byte exactly.
            StringBuffer buffer = new StringBuffer(1 + (2 * b.length));
            buffer.append('#');

            for (int $i = 0; $i != b.length; $i++) {
                byte $byte = b[$i];
                // The mask after the shift is needed because the byte widens with its sign: for
                // 0xA5 (−91) the int is 0xFFFFFFA5, >>> 4 gives 0x0FFFFFFA, and & 0x0f leaves
                // index 10.
                buffer.append(((char[]) MemberLookup.getField(4181518180583495603L, key).get(null))[($byte >>> 4) & 0x0f]);
                buffer.append(((char[]) MemberLookup.getField(4181518180583495603L, key).get(null))[$byte & 0x0f]);
            }

            return buffer.toString();
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    public String toString() {
        try {
            long key = 17299890481447L;
            Object[] args = MemberLookup.args(key ^ 0x4ea7192e965aL);
            Method method = MemberLookup.getMethod(-6026885768238002460L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    public int hashCode() {
        try {
            long key = 52216072976781L;
            long argsKey = key ^ 0x565139d2cf5aL;
            if (((byte[]) MemberLookup.getField(4392825813967223483L, key).get(this)).length < 2) {
                return 1;
            }
            // The local named hash actually holds the pad count taken from byte 0.
            int hash = ((byte[]) MemberLookup.getField(4392825813967223483L, key).get(this))[0] & 255;
            int last = ((byte[]) MemberLookup.getField(4392825813967223483L, key).get(this)).length - 1;
            // unused bits of the last byte do not take part in the hash
            byte b = (byte) (((byte[]) MemberLookup.getField(4392825813967223483L, key).get(this))[last] & (255 << hash));
            // The resolved static method gets the array, start 0 and end last, so the last byte is
            // left out of that part and enters only through b.
            Object[] args = MemberLookup.args(argsKey, (byte[]) MemberLookup.getField(4392825813967223483L, key).get(this), 0, last);
            Method method = MemberLookup.getMethod(4392877192983794844L, key);
            int value;
            try {
                value = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return value * 257 ^ b;
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    boolean contentEquals(long key, ActionState $other) {
        try {
            // Any non-ByteKey, including null, is unequal, because instanceof is false for null.
            if (!($other instanceof ByteKey)) {
                return false;
            }
            ByteKey other = (ByteKey) $other;
            byte[] ownBytes = (byte[]) MemberLookup.getField(2778010270759362752L, key).get(this);
            byte[] otherBytes = (byte[]) MemberLookup.getField(2778010270759362752L, key).get(other);
            int length = ownBytes.length;
            if (otherBytes.length != length) {
                return false;
            }
            // A single-byte array holds only the pad count, and equal lengths are enough here.
            if (length == 1) {
                return true;
            }
            int last = length - 1;
            // Byte 0 is compared in this loop, so past it both arrays have the same pad count and
            // one mask fits both last bytes.
            for (int i = 0; i < last; i++) {
                if (ownBytes[i] != otherBytes[i]) {
                    return false;
                }
            }
            // only the used bits of the last byte are compared
            int padBits = ownBytes[0] & 0xff;
            // For {0x02, (byte) 0xA1} against {0x02, (byte) 0xA2}, the mask 255 << 2 turns both
            // last bytes into 0xA0, so they compare equal.
            byte ownLast = (byte) (ownBytes[last] & (255 << padBits));
            byte otherLast = (byte) (otherBytes[last] & (255 << padBits));
            return ownLast == otherLast;
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    ActionState copy(long key) {
        try {
            // Passes the same array reference, false for the constructor's flag, and a key derived
            // by XOR.
            return new ByteKeyCopy((byte[]) MemberLookup.getField(-7994153893905230014L, key).get(this), false, key ^ 0x27b657464253L);
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    ActionState toEncoded(long key) {
        try {
            // The derived key is split the same way as in toHexString's error: top 16 bits as a
            // char, middle 32 bits as an int, low 16 bits as a short.
            long encodedKey = key ^ 0x4457cffe08bL;
            return new EncodedByteKey((char) (int) (encodedKey >>> 48), (int) (encodedKey << 16 >>> 32), (short) (int) (encodedKey << 48 >>> 48),
                    (byte[]) MemberLookup.getField(-5730711133502491083L, key).get(this), false);
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception unwrap(Exception $ex) {
        return $ex;
    }

    static {
        // One key from two XORed constants; it is split further down to build the factory.
        long key = 0x192f7b5a2ecfL ^ 0x386a66a84abaL;
        String[] strings = new String[8];
        int count = 0;
        String input = "";
        // The loop walks input as runs of chunk characters; after each run, the character that
        // follows gives the next run's length.
        int length = ""
                .length();
        char chunk = '\u0015';
        // Starting at −1 lets position++ skip the length character before each run, including the
        // first run, whose length is held in chunk.
        int position = -1;
        int seed = 77;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = input.substring(position, position + chunk).toCharArray();
            int k = 0;
            do {
                int mask__;
                // A seven-step cycle of masks; each is XORed with seed, and the result is XORed
                // into the character.
                switch (k % 7) {
                    case 0:
                        mask__ = 57;
                        break;
                    case 1:
                        mask__ = 11;
                        break;
                    case 2:
                        mask__ = 89;
                        break;
                    case 3:
                        mask__ = 20;
                        break;
                    case 4:
                        mask__ = 94;
                        break;
                    case 5:
                        mask__ = 68;
                        break;
                    default:
                        mask__ = 46;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (seed ^ mask__));
                k++;
            } while (k < chars.length);
            // Each decoded run fills the next of the eight slots, so both parts together must
            // yield at most eight runs.
            strings[count++] = new String(chars).intern();
            if ((position += chunk) < length) {
                chunk = input.charAt(position);
                continue;
            }
            // The second time the input runs out, the loop ends; the first time, it restarts on
            // the second part.
            if (secondPart) {
                break;
            }
            // the second part is decoded with another seed
            input = "";
            length = ""
                    .length();
            chunk = '0';
            position = -1;
            seed = 75;
            secondPart = true;
        }
        // decodedStrings holds the runs as produced here; decodedCache starts empty and is filled
        // lazily by decodeString.
        decodedStrings = strings;
        decodedCache = new String[8];
        factory =
                new KeyFactoryImpl((char) (key >>> 48),
                        ByteKey.class,
                        3,
                        (int) (key << 16 >>> 32),
                        (short) (key << 48 >>> 48));
        // The digit table is set after the factory; nothing above reads it.
        HEX_DIGITS =
                new char[] {
                        '0', '1', '2', '3',
                        '4', '5', '6', '7',
                        '8', '9', 'A', 'B',
                        'C', 'D', 'E', 'F'};
    }

    private static final String[] decodedStrings;

    private static final String[] decodedCache;

    /**
     * Picks a slot from strNum, key and a constant, and on first use decodes the stored run into
     * decodedCache; later calls for that slot return the cached, interned string.
     */
    private final static String decodeString(int strNum, int seed, int key) {
        // Only slots 0 to 7 exist, so each caller's strNum and key must combine to one of those;
        // the & 0xffff alone does not keep idx in that range.
        int idx = (strNum ^ key ^ 0x6af8) & 0xffff;

        if (decodedCache[idx] == null) {
            char[] chars = decodedStrings[idx].toCharArray();
            int k0 = 0;
            // The first character's low byte selects k0 from a fixed 256-entry mapping; every byte
            // value has its own entry, and the default covers 0xFF.
            switch (chars[0] & 0xff) {
                case 0x00:k0=0x2C;break;
                case 0x01:k0=0xF9;break;
                case 0x02:k0=0x79;break;
                case 0x03:k0=0xEE;break;
                case 0x04:k0=0x2F;break;
                case 0x05:k0=0xBE;break;
                case 0x06:k0=0x88;break;
                case 0x07:k0=0x8B;break;
                case 0x08:k0=0x26;break;
                case 0x09:k0=0x71;break;
                case 0x0A:k0=0x6A;break;
                case 0x0B:k0=0x14;break;
                case 0x0C:k0=0x62;break;
                case 0x0D:k0=0x82;break;
                case 0x0E:k0=0x94;break;
                case 0x0F:k0=0x40;break;
                case 0x10:k0=0x97;break;
                case 0x11:k0=0x1D;break;
                case 0x12:k0=0x8A;break;
                case 0x13:k0=0x32;break;
                case 0x14:k0=0xEA;break;
                case 0x15:k0=0x98;break;
                case 0x16:k0=0xF4;break;
                case 0x17:k0=0x1E;break;
                case 0x18:k0=0xF6;break;
                case 0x19:k0=0x81;break;
                case 0x1A:k0=0x64;break;
                case 0x1B:k0=0xC9;break;
                case 0x1C:k0=0x3F;break;
                case 0x1D:k0=0x89;break;
                case 0x1E:k0=0x66;break;
                case 0x1F:k0=0x59;break;
                case 0x20:k0=0x1F;break;
                case 0x21:k0=0xC4;break;
                case 0x22:k0=0xA5;break;
                case 0x23:k0=0xE4;break;
                case 0x24:k0=0xDF;break;
                case 0x25:k0=0x0C;break;
                case 0x26:k0=0x56;break;
                case 0x27:k0=0x77;break;
                case 0x28:k0=0xFB;break;
                case 0x29:k0=0x04;break;
                case 0x2A:k0=0xB7;break;
                case 0x2B:k0=0x8E;break;
                case 0x2C:k0=0xB9;break;
                case 0x2D:k0=0xF8;break;
                case 0x2E:k0=0x30;break;
                case 0x2F:k0=0x07;break;
                case 0x30:k0=0x37;break;
                case 0x31:k0=0x2B;break;
                case 0x32:k0=0xA0;break;
                case 0x33:k0=0x7F;break;
                case 0x34:k0=0xD5;break;
                case 0x35:k0=0x7A;break;
                case 0x36:k0=0x5D;break;
                case 0x37:k0=0x16;break;
                case 0x38:k0=0xBF;break;
                case 0x39:k0=0x31;break;
                case 0x3A:k0=0xDB;break;
                case 0x3B:k0=0x86;break;
                case 0x3C:k0=0xAD;break;
                case 0x3D:k0=0x00;break;
                case 0x3E:k0=0x0B;break;
                case 0x3F:k0=0xCF;break;
                case 0x40:k0=0xF1;break;
                case 0x41:k0=0x6D;break;
                case 0x42:k0=0xA2;break;
                case 0x43:k0=0x4E;break;
                case 0x44:k0=0x61;break;
                case 0x45:k0=0x6F;break;
                case 0x46:k0=0xCE;break;
                case 0x47:k0=0x1C;break;
                case 0x48:k0=0x90;break;
                case 0x49:k0=0xC3;break;
                case 0x4A:k0=0x27;break;
                case 0x4B:k0=0xC2;break;
                case 0x4C:k0=0x36;break;
                case 0x4D:k0=0xC6;break;
                case 0x4E:k0=0xA7;break;
                case 0x4F:k0=0xE7;break;
                case 0x50:k0=0xFF;break;
                case 0x51:k0=0x2E;break;
                case 0x52:k0=0x44;break;
                case 0x53:k0=0x85;break;
                case 0x54:k0=0x33;break;
                case 0x55:k0=0x29;break;
                case 0x56:k0=0xC7;break;
                case 0x57:k0=0xE8;break;
                case 0x58:k0=0xB1;break;
                case 0x59:k0=0x3B;break;
                case 0x5A:k0=0x4A;break;
                case 0x5B:k0=0xE6;break;
                case 0x5C:k0=0xB5;break;
                case 0x5D:k0=0xE3;break;
                case 0x5E:k0=0xCA;break;
                case 0x5F:k0=0x84;break;
                case 0x60:k0=0xA4;break;
                case 0x61:k0=0x6C;break;
                case 0x62:k0=0x7D;break;
                case 0x63:k0=0x22;break;
                case 0x64:k0=0x21;break;
                case 0x65:k0=0xCC;break;
                case 0x66:k0=0xD0;break;
                case 0x67:k0=0xBA;break;
                case 0x68:k0=0xAB;break;
                case 0x69:k0=0x70;break;
                case 0x6A:k0=0xD8;break;
                case 0x6B:k0=0xD6;break;
                case 0x6C:k0=0xB2;break;
                case 0x6D:k0=0x5A;break;
                case 0x6E:k0=0x4F;break;
                case 0x6F:k0=0x52;break;
                case 0x70:k0=0x47;break;
                case 0x71:k0=0x8D;break;
                case 0x72:k0=0x78;break;
                case 0x73:k0=0x0A;break;
                case 0x74:k0=0xEF;break;
                case 0x75:k0=0xC0;break;
                case 0x76:k0=0x55;break;
                case 0x77:k0=0xCD;break;
                case 0x78:k0=0x9E;break;
                case 0x79:k0=0x0F;break;
                case 0x7A:k0=0xD4;break;
                case 0x7B:k0=0x50;break;
                case 0x7C:k0=0xB6;break;
                case 0x7D:k0=0xA9;break;
                case 0x7E:k0=0x19;break;
                case 0x7F:k0=0x42;break;
                case 0x80:k0=0x96;break;
                case 0x81:k0=0x28;break;
                case 0x82:k0=0x05;break;
                case 0x83:k0=0x9C;break;
                case 0x84:k0=0x13;break;
                case 0x85:k0=0x4C;break;
                case 0x86:k0=0xE0;break;
                case 0x87:k0=0x39;break;
                case 0x88:k0=0xA8;break;
                case 0x89:k0=0xDE;break;
                case 0x8A:k0=0x68;break;
                case 0x8B:k0=0x58;break;
                case 0x8C:k0=0xED;break;
                case 0x8D:k0=0x3C;break;
                case 0x8E:k0=0xD7;break;
                case 0x8F:k0=0x1B;break;
                case 0x90:k0=0x0D;break;
                case 0x91:k0=0x2D;break;
                case 0x92:k0=0x4D;break;
                case 0x93:k0=0xBC;break;
                case 0x94:k0=0x7E;break;
                case 0x95:k0=0x57;break;
                case 0x96:k0=0x87;break;
                case 0x97:k0=0xB0;break;
                case 0x98:k0=0x9A;break;
                case 0x99:k0=0xAA;break;
                case 0x9A:k0=0x80;break;
                case 0x9B:k0=0x5E;break;
                case 0x9C:k0=0xC5;break;
                case 0x9D:k0=0x0E;break;
                case 0x9E:k0=0x43;break;
                case 0x9F:k0=0x95;break;
                case 0xA0:k0=0xE2;break;
                case 0xA1:k0=0x38;break;
                case 0xA2:k0=0x5B;break;
                case 0xA3:k0=0xA6;break;
                case 0xA4:k0=0xF3;break;
                case 0xA5:k0=0xB8;break;
                case 0xA6:k0=0x46;break;
                case 0xA7:k0=0xFC;break;
                case 0xA8:k0=0x67;break;
                case 0xA9:k0=0x15;break;
                case 0xAA:k0=0xB4;break;
                case 0xAB:k0=0x48;break;
                case 0xAC:k0=0xE9;break;
                case 0xAD:k0=0x73;break;
                case 0xAE:k0=0xEC;break;
                case 0xAF:k0=0x9D;break;
                case 0xB0:k0=0x7B;break;
                case 0xB1:k0=0xE1;break;
                case 0xB2:k0=0x75;break;
                case 0xB3:k0=0x17;break;
                case 0xB4:k0=0x09;break;
                case 0xB5:k0=0xAE;break;
                case 0xB6:k0=0xF7;break;
                case 0xB7:k0=0xDC;break;
                case 0xB8:k0=0xBB;break;
                case 0xB9:k0=0xF5;break;
                case 0xBA:k0=0x10;break;
                case 0xBB:k0=0xAF;break;
                case 0xBC:k0=0x2A;break;
                case 0xBD:k0=0x76;break;
                case 0xBE:k0=0xDA;break;
                case 0xBF:k0=0xDD;break;
                case 0xC0:k0=0xD2;break;
                case 0xC1:k0=0x01;break;
                case 0xC2:k0=0xB3;break;
                case 0xC3:k0=0x8C;break;
                case 0xC4:k0=0x7C;break;
                case 0xC5:k0=0xD3;break;
                case 0xC6:k0=0x08;break;
                case 0xC7:k0=0x72;break;
                case 0xC8:k0=0xE5;break;
                case 0xC9:k0=0x02;break;
                case 0xCA:k0=0x24;break;
                case 0xCB:k0=0x25;break;
                case 0xCC:k0=0xC8;break;
                case 0xCD:k0=0x65;break;
                case 0xCE:k0=0x3D;break;
                case 0xCF:k0=0xA3;break;
                case 0xD0:k0=0x91;break;
                case 0xD1:k0=0x83;break;
                case 0xD2:k0=0xBD;break;
                case 0xD3:k0=0x8F;break;
                case 0xD4:k0=0x9F;break;
                case 0xD5:k0=0x51;break;
                case 0xD6:k0=0x69;break;
                case 0xD7:k0=0x99;break;
                case 0xD8:k0=0x93;break;
                case 0xD9:k0=0x74;break;
                case 0xDA:k0=0x3E;break;
                case 0xDB:k0=0xF2;break;
                case 0xDC:k0=0x18;break;
                case 0xDD:k0=0x3A;break;
                case 0xDE:k0=0x35;break;
                case 0xDF:k0=0x11;break;
                case 0xE0:k0=0x34;break;
                case 0xE1:k0=0xF0;break;
                case 0xE2:k0=0x54;break;
                case 0xE3:k0=0x06;break;
                case 0xE4:k0=0xCB;break;
                case 0xE5:k0=0xA1;break;
                case 0xE6:k0=0x49;break;
                case 0xE7:k0=0x9B;break;
                case 0xE8:k0=0xD9;break;
                case 0xE9:k0=0x92;break;
                case 0xEA:k0=0x4B;break;
                case 0xEB:k0=0x63;break;
                case 0xEC:k0=0x6E;break;
                case 0xED:k0=0xFD;break;
                case 0xEE:k0=0x12;break;
                case 0xEF:k0=0xFA;break;
                case 0xF0:k0=0x6B;break;
                case 0xF1:k0=0x5F;break;
                case 0xF2:k0=0xEB;break;
                case 0xF3:k0=0x60;break;
                case 0xF4:k0=0xAC;break;
                case 0xF5:k0=0x23;break;
                case 0xF6:k0=0x41;break;
                case 0xF7:k0=0xC1;break;
                case 0xF8:k0=0xFE;break;
                case 0xF9:k0=0x5C;break;
                case 0xFA:k0=0x1A;break;
                case 0xFB:k0=0x45;break;
                case 0xFC:k0=0x53;break;
                case 0xFD:k0=0xD1;break;
                case 0xFE:k0=0x20;break;
                default:k0=0x03;break;
            }
            // seed is XORed with the caller's key, so the same run decodes differently under
            // different keys.
            seed = (seed ^ key);
            // The low byte and the second byte of the seed, each minus k0, start two separate
            // running keys.
            int n0 = (seed & 0xff) - k0;
            // Adding 256 wraps a negative difference back into 0..255.
            if (n0 < 0) n0 += 256;
            int inc0 = ((seed & 0xffff) >>> 8) - k0;
            if (inc0 < 0) inc0 += 256;
            for (int n1 = 0; n1 < chars.length; n1++) {
                // Even positions use the first running key and odd positions the second.
                if (((n1 % 2) == 0)) {
                    chars[n1] = (char) (chars[n1] ^ n0);
                    // The key is rotated right by 3 within 8 bits (0x01 becomes 0x20) and then
                    // XORed with the character just decoded, so each step depends on the output so
                    // far.
                    n0 = (((n0 >>> 3) | (n0 << 5)) ^ chars[n1]) & 0xff;
                } else {
                    chars[n1] = (char) (chars[n1] ^ inc0);
                    inc0 = (((inc0 >>> 3) | (inc0 << 5)) ^ chars[n1]) & 0xff;
                }
            }
            decodedCache[idx] = new String(chars).intern();
        }
        return decodedCache[idx];
    }

    // throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable leaves unchanged; callers write throw rethrow(x) so the compiler sees the path
        // end, and the declared return value is never produced.
        throw (T) thrown;
    }

}
