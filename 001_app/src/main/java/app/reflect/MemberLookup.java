package app.reflect;

public class MemberLookup {
    private static final Object[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string at the slot packed into the two keys, caching the result.
    private static int decodeString(long lo, long hi) {
        // The key halves are merged, and the top 18 bits give the cache slot, so the index is
        // never negative.
        long values = lo ^ (hi << 48 | hi);
        int index = (int)(values >>> 46);
        if (decodedStrings[index] != null) {
            return index;
        }

        // Slots that hold no String are returned without caching, so their decodedStrings entry
        // stays null.
        if (!(encodedStrings[index] instanceof String key)) {
            return index;
        }

        // Bits 42 to 47 pick one of 64 offsets, and 63 falls to the default.
        int xor = switch((int)((values >>> 42) & 0x3fL)) {
            case 0 -> 55;
            case 1 -> 4;
            case 2 -> 59;
            case 3 -> 3;
            case 4 -> 20;
            case 5 -> 50;
            case 6 -> 45;
            case 7 -> 58;
            case 8 -> 29;
            case 9 -> 40;
            case 10 -> 7;
            case 11 -> 26;
            case 12 -> 0;
            case 13 -> 49;
            case 14 -> 42;
            case 15 -> 35;
            case 16 -> 62;
            case 17 -> 30;
            case 18 -> 43;
            case 19 -> 1;
            case 20 -> 16;
            case 21 -> 38;
            case 22 -> 47;
            case 23 -> 14;
            case 24 -> 31;
            case 25 -> 27;
            case 26 -> 32;
            case 27 -> 44;
            case 28 -> 36;
            case 29 -> 12;
            case 30 -> 53;
            case 31 -> 13;
            case 32 -> 17;
            case 33 -> 39;
            case 34 -> 28;
            case 35 -> 41;
            case 36 -> 60;
            case 37 -> 63;
            case 38 -> 23;
            case 39 -> 18;
            case 40 -> 37;
            case 41 -> 9;
            case 42 -> 25;
            case 43 -> 51;
            case 44 -> 33;
            case 45 -> 61;
            case 46 -> 5;
            case 47 -> 46;
            case 48 -> 54;
            case 49 -> 48;
            case 50 -> 52;
            case 51 -> 15;
            case 52 -> 19;
            case 53 -> 8;
            case 54 -> 21;
            case 55 -> 22;
            case 56 -> 10;
            case 57 -> 2;
            case 58 -> 56;
            case 59 -> 6;
            case 60 -> 11;
            case 61 -> 57;
            case 62 -> 34;
            default -> 24;
        };

        int[] vector = new int[6];
        for (int keyI = 0; keyI < 6; keyI++) {
            // Six 7-bit groups are read from bits 35 down to 0 and offset modulo 128. For example,
            // group 5 with offset 20 gives 113.
            int ki = ((int)(values >>> (7 * (5 - keyI))) & 0x7f) - xor;
            if (ki < 0) {
                ki += 0x80;
            }

            vector[keyI] = ki;
        }

        char[] decodedChars = key.toCharArray();
        for (int charI = 0; charI < decodedChars.length; charI++) {
            int charXor = vector[charI % vector.length];
            // A zero key entry stops decoding, so the remaining chars keep their stored values.
            if (charXor == 0) {
                break;
            }

            decodedChars[charI] ^= charXor;
        }

        decodedStrings[index] = new String(decodedChars);
        return index;
    }

}
