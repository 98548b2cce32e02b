package app.reflect;

import com.intellij.ide.K.K.oc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemberLookup {
    // Slots hold either a descriptor string or the resolved Class, Field or Method.
    private static final Object[] encodedStrings;
    private static final String[] decodedStrings;
    private static final long lookupKey = oc.a(-5210134849952722956L, 2688912681293386931L, null).a(273822677849924L);
    private static final String[] encodedStrings2;
    private static final String[] decodedStrings2;

    /**
     * Resolves a class name on first use and replaces the slot with the Class object, so later
     * calls skip the lookup. Class.forName also initializes the class.
     */
    private static Class resolveClass(long id, long seed) {
        Class resolved = null;
        int index = slotIndex(id, seed);
        Object cached = encodedStrings[index];

        try {
            if (cached instanceof String) {
                resolved = Class.forName(decodedStrings[index]);
                encodedStrings[index] = resolved;
                return resolved;
            }
        } catch (Exception e) {
            // Any failure, including ClassNotFoundException, becomes an unchecked RuntimeException
            // that carries only the original exception's text.
            throw new RuntimeException(e.toString());
        }
        // A slot that is not a String is expected to already hold a Class.
        resolved = (Class) cached;
        return resolved;
    }

    /**
     * The type is compared by identity, so a field declared with a subtype or supertype of the
     * wanted type does not match. Only members declared directly on this class are searched.
     */
    private static Field findDeclaredField(Class sc, String name, Class type) {
        Field[] fields = sc.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            if (!f.getName().equals(name) || f.getType() != type) {
                continue;
            }
            return f;
        }
        return null;
    }

    /**
     * Interfaces are searched depth first in getInterfaces order, and the first hit wins.
     */
    private static Field findField(Class sc, String name, Class type) {
        Field f = findDeclaredField(sc, name, type);
        if (f != null) {
            return f;
        }
        Class[] interfaceNames = sc.getInterfaces();
        if (interfaceNames == null) {
            return null;
        }
        for (int i = 0; i < interfaceNames.length; i++) {
            f = findField(interfaceNames[i], name, type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    // Descriptor: owner class id, field name and field type id, separated by char 8; ids are base 36.
    public static Field getField(long id, long seed) {
        Field found = null;
        int index = slotIndex(id, seed);
        Object cached = encodedStrings[index];

        if (cached instanceof String) {
            String descriptor = decodedStrings[index];
            int pos = descriptor.indexOf(8);
            Class c = resolveClass(Long.parseLong(descriptor.substring(0, pos), 36), 0L);
            pos++;
            int nameEnd = descriptor.indexOf(8, pos);
            String fName = descriptor.substring(pos, nameEnd);
            pos = nameEnd + 1;
            Class fType = resolveClass(Long.parseLong(descriptor.substring(pos), 36), 0L);
            Class sc = c;
            // At each class in the chain, declared fields are checked first, then that class's
            // interfaces. The search moves up to the superclass only when both miss.
            while (true) {
                found = findDeclaredField(sc, fName, fType);
                if (found != null) {
                    break;
                }
                Class[] interfaceNames = sc.getInterfaces();
                if (interfaceNames != null) {
                    for (int i = 0; i < interfaceNames.length; i++) {
                        found = findField(interfaceNames[i], fName, fType);
                        if (found != null) {
                            encodedStrings[index] = found;
                            return found;
                        }
                    }
                }
                // If no match is found by the time the chain reaches java.lang.Object, a
                // RuntimeException naming the owner, type and field is thrown.
                if (sc.getName().equals("java.lang.Object")) {
                    StringBuffer message = new StringBuffer();
                    message.append("NoSuchFieldException in ")
                            .append(c.getName()).append(' ')
                            .append(fType.getName()).append(' ').append(fName);
                    throw new RuntimeException(message.toString());
                }
                // getSuperclass returns null for interfaces and primitives, so the walk continues
                // from the fixed class resolved here.
                if ((sc = sc.getSuperclass()) == null) {
                    sc = resolveClass(1895950635105659L, 0L);
                }

            }
            encodedStrings[index] = found;
            return found;
        }
        // Same cast rule as getMethod: the slot must have been filled with a Field.
        return (Field) cached;
    }

    /**
     * Return type and parameter types must be identical Class objects, so no boxing, widening or
     * covariant return is accepted. argTypes must hold at least argCount entries.
     */
    private static Method findDeclaredMethod(Class sc, String name, Class returnType, int argCount, Class[] argTypes) {
        Method[] methods = sc.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(name) || m.getReturnType() != returnType) {
                continue;
            }
            Class[] paramTypes = m.getParameterTypes();
            if (paramTypes.length != argCount) {
                continue;
            }
            boolean match = true;
            for (int j = 0; j < argCount; j++) {
                if (paramTypes[j] == argTypes[j]) {
                    continue;
                }
                match = false;
                break;
            }
            if (!match) {
                continue;
            }
            return m;
        }
        return null;
    }

    /**
     * Same depth-first interface search as findField, but for methods.
     */
    private static Method findMethod(Class sc, String name, Class returnType, int argCount, Class[] argTypes) {
        Method m = findDeclaredMethod(sc, name, returnType, argCount, argTypes);
        if (m != null) {
            return m;
        }
        Class[] interfaceNames = sc.getInterfaces();
        if (interfaceNames == null) {
            return null;
        }
        for (int i = 0; i < interfaceNames.length; i++) {
            m = findMethod(interfaceNames[i], name, returnType, argCount, argTypes);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    // Descriptor: owner class id, method name, parameter type ids and finally the return type id,
    // each followed by char 8; ids are base 36.
    public static Method getMethod(long id, long seed) {
        Method found = null;
        int index = slotIndex(id, seed);
        Object cached = encodedStrings[index];

        if (cached instanceof String) {
            String descriptor = decodedStrings[index];

            int pos = descriptor.indexOf(8);
            Class c = resolveClass(Long.parseLong(descriptor.substring(0, pos), 36), 0L);
            pos++;
            int nameEnd = descriptor.indexOf(8, pos);
            String methodName = descriptor.substring(pos, nameEnd);
            // This counts the separators after the method name, which is one per type id. For
            // "o\bfoo\bp1\bp2\br\b" the count is 3: two parameters and then the return type.
            int typeCount = -1;
            int scan = nameEnd;
            do {
                typeCount++;
                scan++;
            } while ((scan = descriptor.indexOf(8, scan)) > -1);

            // The last id is the return type, so the array holds one fewer element. A descriptor
            // with no type id after the name makes the size -1, and NegativeArraySizeException is
            // thrown.
            Class[] parameterClasses = new Class[typeCount - 1];
            Class rc = null;
            int start = nameEnd + 1;
            // Each id is resolved in order. After the loop, rc holds the last one, which is the
            // return type.
            for (int t = 0; t < typeCount; t++) {
                int end = descriptor.indexOf(8, start);
                rc = resolveClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
                if (t < parameterClasses.length) {
                    parameterClasses[t] = rc;
                }
                start = end + 1;
            }
            Class sc = c;
            // Declared methods are searched along the whole superclass chain before any interface
            // is tried. A class method therefore wins over an interface method with the same
            // signature.
            while (true) {
                found = findDeclaredMethod(sc, methodName, rc, parameterClasses.length, parameterClasses);
                if (found != null) {
                    encodedStrings[index] = found;
                    return found;
                }
                if (sc.getName().equals("java.lang.Object")) break;
                if ((sc = sc.getSuperclass()) == null) {
                    sc = resolveClass(1895950635105659L, 0L);
                    break;
                }
            }
            // The second pass restarts at the owner and searches the interfaces of each class in
            // the chain, including inherited interfaces, depth first.
            sc = c;
            Class[] interfaceNames = null;
            while ((interfaceNames = sc.getInterfaces()) != null) {
                for (int i = 0; i < interfaceNames.length; i++) {
                    found = findMethod(interfaceNames[i], methodName, rc, parameterClasses.length, parameterClasses);
                    if (found != null) {
                        encodedStrings[index] = found;
                        return found;
                    }
                }
                if (sc.getName().equals("java.lang.Object")) {
                    break;
                }
                if ((sc = sc.getSuperclass()) != null) continue;
                sc = resolveClass(1895950635105659L, 0L);
            }
            // The message reads "NoSuchMethodException in Owner Ret name(P1, P2)" and lists
            // parameter type names separated by ", ".
            StringBuffer message = new StringBuffer();
            message.append("NoSuchMethodException in ").append(c.getName()).append(' ')
                    .append(rc.getName()).append(' ').append(methodName).append('(');
            for (int p = 0; p < parameterClasses.length; ++p) {
                message.append(parameterClasses[p].getName());
                if (p + 1 >= parameterClasses.length) continue;
                message.append(", ");
            }
            message.append(')');
            throw new RuntimeException(message.toString());
        }
        // A cached slot is cast directly, so asking for a Method from a slot that holds a Field
        // throws ClassCastException.
        return (Method) cached;
    }

    /**
     * These helpers build a fresh argument array for reflective calls on every use. Primitives are
     * wrapped with the boxing constructors, so each call creates new wrapper objects, and the
     * elements keep the parameter order.
     */
    public static Object[] emptyArgs() { return new Object[0]; }
    public static Object[] boxLong(long a)  { return new Object[]{ new Long(a) }; }
    public static Object[] boxCharIntShort(char a, int b, short c) { return new Object[]{ new Character(a), new Integer(b), new Short(c) }; }
    public static Object[] boxObjectLong(Object a, long b) { return new Object[]{ a, new Long(b) }; }
    public static Object[] boxPair(Object a, Object b)        { return new Object[]{ a, b }; }
    public static Object[] boxOne(Object a)                   { return new Object[]{ a }; }
    public static Object[] boxBoolean(boolean v)            { return new Object[]{ new Boolean(v) }; }
    public static Object[] boxObjectLongObject(Object a, long b, Object c) { return new Object[]{ a, new Long(b), c }; }
    public static Object[] boxInt(int a)    { return new Object[]{ new Integer(a) }; }
    public static Object[] boxBoolsAndInt(boolean a, boolean b, boolean c, int d) { return new Object[]{ new Boolean(a), new Boolean(b), new Boolean(c), new Integer(d) }; }
    public static Object[] boxObjectInt(Object a, int b) { return new Object[]{ a, new Integer(b) }; }
    public static Object[] boxObjectTwoLongsObject(Object a, long b, long c, Object d) { return new Object[]{ a, new Long(b), new Long(c), d }; }
    public static Object[] boxIntObject(int a, Object b) { return new Object[]{ new Integer(a), b }; }
    public static Object[] boxBooleanPair(boolean a, boolean b)   { return new Object[]{ new Boolean(a), new Boolean(b) }; }
    public static Object[] boxLongObject(long a, Object b) { return new Object[]{ new Long(a), b }; }
    public static Object[] boxTriple(Object a, Object b, Object c) { return new Object[]{ a, b, c }; }
    public static Object[] boxQuad(Object a, Object b, Object c, Object d) { return new Object[]{ a, b, c, d }; }
    public static Object[] boxIntPair(int a, int b)          { return new Object[]{ new Integer(a), new Integer(b) }; }
    public static Object[] boxObjectIntObject(Object a, int b, Object c) { return new Object[]{ a, new Integer(b), c }; }
    public static Object[] boxSix(Object a, Object b, Object c, Object d, Object e, Object f) { return new Object[]{ a, b, c, d, e, f }; }
    public static Object[] boxObjectBoolean(Object a, boolean b){ return new Object[]{ a, new Boolean(b) }; }

    private static String decodeString(int slot, int key, int mask) {
        // The index is the slot with mask and the constant 0xb51 XORed out, kept to 16 bits. For
        // example, slot 0xb51 with mask 0 gives index 0. Decoding happens once per index and the
        // result is reused from decodedStrings2.
        int index = (slot ^ mask ^ 0xb51) & 0xffff;
        if (decodedStrings2[index] == null) {
            char[] chars = encodedStrings2[index].toCharArray();
            int offset;
            // The low byte of the first char picks an offset from this table, and the default
            // covers 255. The first char is then XOR-decoded like every other char.
            switch (chars[0] & 0xff) {
                case 0: offset = 76; break;
                case 1: offset = 146; break;
                case 2: offset = 154; break;
                case 3: offset = 242; break;
                case 4: offset = 229; break;
                case 5: offset = 111; break;
                case 6: offset = 51; break;
                case 7: offset = 223; break;
                case 8: offset = 195; break;
                case 9: offset = 156; break;
                case 10: offset = 93; break;
                case 11: offset = 149; break;
                case 12: offset = 165; break;
                case 13: offset = 233; break;
                case 14: offset = 53; break;
                case 15: offset = 222; break;
                case 16: offset = 107; break;
                case 17: offset = 30; break;
                case 18: offset = 113; break;
                case 19: offset = 178; break;
                case 20: offset = 122; break;
                case 21: offset = 49; break;
                case 22: offset = 237; break;
                case 23: offset = 143; break;
                case 24: offset = 88; break;
                case 25: offset = 253; break;
                case 26: offset = 246; break;
                case 27: offset = 125; break;
                case 28: offset = 248; break;
                case 29: offset = 182; break;
                case 30: offset = 95; break;
                case 31: offset = 34; break;
                case 32: offset = 247; break;
                case 33: offset = 11; break;
                case 34: offset = 38; break;
                case 35: offset = 33; break;
                case 36: offset = 131; break;
                case 37: offset = 18; break;
                case 38: offset = 158; break;
                case 39: offset = 193; break;
                case 40: offset = 194; break;
                case 41: offset = 91; break;
                case 42: offset = 179; break;
                case 43: offset = 61; break;
                case 44: offset = 254; break;
                case 45: offset = 174; break;
                case 46: offset = 130; break;
                case 47: offset = 230; break;
                case 48: offset = 66; break;
                case 49: offset = 238; break;
                case 50: offset = 58; break;
                case 51: offset = 46; break;
                case 52: offset = 231; break;
                case 53: offset = 236; break;
                case 54: offset = 85; break;
                case 55: offset = 69; break;
                case 56: offset = 135; break;
                case 57: offset = 112; break;
                case 58: offset = 47; break;
                case 59: offset = 167; break;
                case 60: offset = 8; break;
                case 61: offset = 105; break;
                case 62: offset = 173; break;
                case 63: offset = 187; break;
                case 64: offset = 255; break;
                case 65: offset = 240; break;
                case 66: offset = 249; break;
                case 67: offset = 180; break;
                case 68: offset = 162; break;
                case 69: offset = 137; break;
                case 70: offset = 132; break;
                case 71: offset = 13; break;
                case 72: offset = 20; break;
                case 73: offset = 197; break;
                case 74: offset = 186; break;
                case 75: offset = 5; break;
                case 76: offset = 97; break;
                case 77: offset = 74; break;
                case 78: offset = 75; break;
                case 79: offset = 176; break;
                case 80: offset = 155; break;
                case 81: offset = 148; break;
                case 82: offset = 201; break;
                case 83: offset = 101; break;
                case 84: offset = 119; break;
                case 85: offset = 67; break;
                case 86: offset = 121; break;
                case 87: offset = 86; break;
                case 88: offset = 4; break;
                case 89: offset = 40; break;
                case 90: offset = 108; break;
                case 91: offset = 109; break;
                case 92: offset = 102; break;
                case 93: offset = 225; break;
                case 94: offset = 7; break;
                case 95: offset = 35; break;
                case 96: offset = 232; break;
                case 97: offset = 115; break;
                case 98: offset = 72; break;
                case 99: offset = 224; break;
                case 100: offset = 21; break;
                case 101: offset = 138; break;
                case 102: offset = 192; break;
                case 103: offset = 2; break;
                case 104: offset = 159; break;
                case 105: offset = 157; break;
                case 106: offset = 44; break;
                case 107: offset = 153; break;
                case 108: offset = 84; break;
                case 109: offset = 245; break;
                case 110: offset = 241; break;
                case 111: offset = 100; break;
                case 112: offset = 251; break;
                case 113: offset = 64; break;
                case 114: offset = 41; break;
                case 115: offset = 205; break;
                case 116: offset = 56; break;
                case 117: offset = 218; break;
                case 118: offset = 60; break;
                case 119: offset = 32; break;
                case 120: offset = 39; break;
                case 121: offset = 81; break;
                case 122: offset = 48; break;
                case 123: offset = 181; break;
                case 124: offset = 142; break;
                case 125: offset = 45; break;
                case 126: offset = 110; break;
                case 127: offset = 65; break;
                case 128: offset = 168; break;
                case 129: offset = 106; break;
                case 130: offset = 227; break;
                case 131: offset = 189; break;
                case 132: offset = 206; break;
                case 133: offset = 147; break;
                case 134: offset = 144; break;
                case 135: offset = 235; break;
                case 136: offset = 14; break;
                case 137: offset = 116; break;
                case 138: offset = 22; break;
                case 139: offset = 208; break;
                case 140: offset = 54; break;
                case 141: offset = 103; break;
                case 142: offset = 169; break;
                case 143: offset = 196; break;
                case 144: offset = 172; break;
                case 145: offset = 221; break;
                case 146: offset = 166; break;
                case 147: offset = 0; break;
                case 148: offset = 140; break;
                case 149: offset = 141; break;
                case 150: offset = 252; break;
                case 151: offset = 228; break;
                case 152: offset = 117; break;
                case 153: offset = 83; break;
                case 154: offset = 63; break;
                case 155: offset = 126; break;
                case 156: offset = 211; break;
                case 157: offset = 123; break;
                case 158: offset = 1; break;
                case 159: offset = 191; break;
                case 160: offset = 6; break;
                case 161: offset = 59; break;
                case 162: offset = 244; break;
                case 163: offset = 220; break;
                case 164: offset = 96; break;
                case 165: offset = 10; break;
                case 166: offset = 190; break;
                case 167: offset = 188; break;
                case 168: offset = 29; break;
                case 169: offset = 73; break;
                case 170: offset = 152; break;
                case 171: offset = 213; break;
                case 172: offset = 12; break;
                case 173: offset = 104; break;
                case 174: offset = 128; break;
                case 175: offset = 31; break;
                case 176: offset = 124; break;
                case 177: offset = 80; break;
                case 178: offset = 57; break;
                case 179: offset = 234; break;
                case 180: offset = 183; break;
                case 181: offset = 43; break;
                case 182: offset = 79; break;
                case 183: offset = 243; break;
                case 184: offset = 170; break;
                case 185: offset = 17; break;
                case 186: offset = 212; break;
                case 187: offset = 99; break;
                case 188: offset = 98; break;
                case 189: offset = 26; break;
                case 190: offset = 204; break;
                case 191: offset = 202; break;
                case 192: offset = 207; break;
                case 193: offset = 28; break;
                case 194: offset = 139; break;
                case 195: offset = 37; break;
                case 196: offset = 136; break;
                case 197: offset = 24; break;
                case 198: offset = 151; break;
                case 199: offset = 94; break;
                case 200: offset = 71; break;
                case 201: offset = 19; break;
                case 202: offset = 239; break;
                case 203: offset = 50; break;
                case 204: offset = 219; break;
                case 205: offset = 199; break;
                case 206: offset = 203; break;
                case 207: offset = 150; break;
                case 208: offset = 77; break;
                case 209: offset = 171; break;
                case 210: offset = 210; break;
                case 211: offset = 184; break;
                case 212: offset = 161; break;
                case 213: offset = 68; break;
                case 214: offset = 216; break;
                case 215: offset = 23; break;
                case 216: offset = 127; break;
                case 217: offset = 55; break;
                case 218: offset = 62; break;
                case 219: offset = 114; break;
                case 220: offset = 185; break;
                case 221: offset = 92; break;
                case 222: offset = 120; break;
                case 223: offset = 214; break;
                case 224: offset = 118; break;
                case 225: offset = 16; break;
                case 226: offset = 82; break;
                case 227: offset = 226; break;
                case 228: offset = 25; break;
                case 229: offset = 70; break;
                case 230: offset = 198; break;
                case 231: offset = 78; break;
                case 232: offset = 89; break;
                case 233: offset = 129; break;
                case 234: offset = 42; break;
                case 235: offset = 177; break;
                case 236: offset = 215; break;
                case 237: offset = 250; break;
                case 238: offset = 133; break;
                case 239: offset = 9; break;
                case 240: offset = 87; break;
                case 241: offset = 175; break;
                case 242: offset = 36; break;
                case 243: offset = 52; break;
                case 244: offset = 27; break;
                case 245: offset = 90; break;
                case 246: offset = 217; break;
                case 247: offset = 164; break;
                case 248: offset = 209; break;
                case 249: offset = 160; break;
                case 250: offset = 3; break;
                case 251: offset = 200; break;
                case 252: offset = 15; break;
                case 253: offset = 163; break;
                case 254: offset = 145; break;
                default: offset = 134; break;
            }
            // Both starting keys come from key ^ mask, one from each byte, minus the offset and
            // wrapped into 0..255. For example, a low byte of 16 with offset 76 gives 16 - 76 +
            // 256 = 196.
            int combined = key ^ mask;
            int evenKey = (combined & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. After each char, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded char. Every char
            // therefore depends on all earlier chars of the same parity, so the chars must be
            // processed in order from index 0.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The & 0xff keeps the key in 0..255 even when the decoded char is above 0xff.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
            // Interning makes equal decoded strings share one instance.
            decodedStrings2[index] = new String(chars).intern();
        }
        return decodedStrings2[index];
    }
}
