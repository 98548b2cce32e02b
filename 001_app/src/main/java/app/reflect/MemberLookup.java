/*
 * Resolves classes, fields and methods from packed long ids through two layers of string decoding,
 * and supplies helpers that put primitive and object values into Object arrays. During class
 * initialization a seed is computed, then populate runs decodeString for each of the 635 slots and
 * stores first-stage text in encodedStrings, or a primitive Class in encodedStrings plus its text
 * in decodedStrings. slotIndex turns an id pair into a slot number and, on first use, XOR-decodes
 * that slot's text into decodedStrings. resolveClass, getField and getMethod parse that text as a
 * descriptor, search the class hierarchy, and overwrite the slot's entry with the Class, Field or
 * Method found, so later calls for the same slot return the cached object. All state lives in
 * these static arrays, shared by every caller.
 */
package app.reflect;

import com.intellij.ide.K.K.oc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds the decoded names and primitive class objects that the reflective lookups of this class work with.
 */
public class MemberLookup {

	/**
	 * One entry per slot. An entry starts as first-stage text, or as a primitive Class placed by
	 * populate. resolveClass, getField or getMethod later overwrite it in place with the Class,
	 * Field or Method it names, so the runtime type of an entry tells whether the slot has been
	 * resolved yet.
	 */
	private static final Object[] encodedStrings;
	/**
	 * Second-stage text per slot, filled lazily by slotIndex. A non-null entry makes slotIndex
	 * skip decoding, which is why populate presets it for the slots that hold primitive classes.
	 */
	private static final String[] decodedStrings;
    /**
     * Static initializers run in textual order, so this value is computed before the static block
     * below and is ready when populate receives it as its seed.
     */
    private static final long lookupKey = oc.a(-5210134849952722956L, 2688912681293386931L, null).a(273822677849924L);
    /**
     * Has 65536 entries so that any 16-bit index produced in decodeString lands inside the array.
     * decodeString reads the chars of the entry at that index.
     */
    private static final String[] encodedStrings2;
    /**
     * Cache of decodeString results under the same 16-bit index. Once an entry is filled it is
     * returned without decoding again.
     */
    private static final String[] decodedStrings2;

	// The packed tables come from the obfuscated build and are not in these sources; the key
	// lookup stops class init (see oc).
	static {
		// The size 635 matches populate's indices 0 through 634. slotIndex takes the top 18 bits
		// of its mixed value as the index into this array, so callers' ids must place a number
		// below 635 there or the array access throws ArrayIndexOutOfBoundsException.
		encodedStrings = new Object[635];
		decodedStrings = new String[635];
		// The two 0x10000-entry tables hold the first decoding stage. They are allocated here,
		// before populate, because each of its decodeString calls reads encodedStrings2 and writes
		// decodedStrings2.
		encodedStrings2 = new String[0x10000];
		decodedStrings2 = new String[0x10000];
		// This call must follow all four allocations. populate writes encodedStrings and
		// decodedStrings and calls decodeString, which uses the second pair; running it earlier
		// would throw NullPointerException and class initialization would fail.
		populate(lookupKey);
	}


	/**
	 * Fills the lookup tables with decoded strings and primitive class objects, keyed by the given seed.
	 */
	private static void populate(long seed) {
		// The long from the chained call on oc is XORed with the seed. Only its low 32 bits reach
		// decodeString, through the (int) cast, and every slot gets this same mask, so a different
		// seed moves all 635 first-stage indices together.
		long key = oc.a(2670898282786002099L, 2873591742205360881L, null).a(151631815875738L) ^ seed;
		// Each call passes a slot expression, a key expression and the shared mask. The int
		// arithmetic is evaluated as written, for example 1345564620 + 12058 = 1345576678 and
		// -1345564620 - -4300 = -1345560320. decodeString keeps only the low 16 bits of slot ^
		// mask and of key ^ mask.
		encodedStrings[0] = decodeString(1345564620 + 12058, -1345564620 - -4300, (int) key);
		encodedStrings[1] = decodeString(1345564620 + 12059, 1345564620 - 11561, (int) key);
		// For slot 2 the array gets a primitive Class and the decoded text goes to decodedStrings
		// instead. slotIndex then finds decodedStrings set and returns at once, and resolveClass
		// returns the stored Class without calling Class.forName, which does not look up primitive
		// types by name.
		encodedStrings[2] = boolean.class; decodedStrings[2] = decodeString(1345564620 + 12056, -1345564620 - -3930, (int) key);
		encodedStrings[3] = decodeString(1345564620 + 12057, -1345564620 - 11264, (int) key);
		// Slots 4 through 7 follow the same pattern as slot 2, each pairing a primitive Class with
		// its text. Type ids that resolve to these slots give the exact primitive Class needed by
		// the identity checks in findDeclaredField and findDeclaredMethod.
		encodedStrings[4] = long.class; decodedStrings[4] = decodeString(1345564620 + 12054, -1345564620 - -3178, (int) key);
		encodedStrings[5] = int.class; decodedStrings[5] = decodeString(1345564620 + 12055, -1345564620 - -8327, (int) key);
		encodedStrings[6] = char.class; decodedStrings[6] = decodeString(1345564620 + 12052, 1345564620 - 12142, (int) key);
		encodedStrings[7] = short.class; decodedStrings[7] = decodeString(1345564620 + 12053, -1345564620 - -2049, (int) key);
		encodedStrings[8] = decodeString(1345564620 + 12066, 1345564620 - 5799, (int) key);
		encodedStrings[9] = decodeString(1345564620 + 12067, 1345564620 + 7111, (int) key);
		encodedStrings[10] = decodeString(1345564620 + 12064, 1345564620 + 13424, (int) key);
		encodedStrings[11] = decodeString(1345564620 + 12065, -1345564620 - 5681, (int) key);
		encodedStrings[12] = decodeString(1345564620 + 12062, 1345564620 + 9724, (int) key);
		encodedStrings[13] = decodeString(1345564620 + 12063, 1345564620 + 5585, (int) key);
		// Slot 14 stores void.class. getMethod resolves the last type id of a descriptor as the
		// return type, and findDeclaredMethod compares it by identity with Method.getReturnType,
		// which yields void.class for methods that return nothing.
		encodedStrings[14] = void.class; decodedStrings[14] = decodeString(1345564620 + 12060, 1345564620 - 648, (int) key);
		// From here on a slot keeps only first-stage text in encodedStrings. decodedStrings stays
		// null until slotIndex applies the second XOR stage on the first lookup of that slot.
		encodedStrings[15] = decodeString(1345564620 + 12061, 1345564620 - 11044, (int) key);
		encodedStrings[16] = decodeString(1345564620 + 12074, -1345564620 - -1858, (int) key);
		encodedStrings[17] = decodeString(1345564620 + 12075, 1345564620 + 6246, (int) key);
		encodedStrings[18] = decodeString(1345564620 + 12072, 1345564620 + 17999, (int) key);
		encodedStrings[19] = decodeString(1345564620 + 12073, -1345564620 - -11028, (int) key);
		encodedStrings[20] = decodeString(1345564620 + 12070, -1345564620 - 12615, (int) key);
		encodedStrings[21] = decodeString(1345564620 + 12071, -1345564620 - 19493, (int) key);
		encodedStrings[22] = decodeString(1345564620 + 12068, 1345564620 - 8510, (int) key);
		encodedStrings[23] = decodeString(1345564620 + 12069, -1345564620 - -54, (int) key);
		encodedStrings[24] = decodeString(1345564620 + 12082, 1345564620 - 12203, (int) key);
		encodedStrings[25] = decodeString(1345564620 + 12083, 1345564620 + 658, (int) key);
		encodedStrings[26] = decodeString(1345564620 + 12080, -1345564620 - -4760, (int) key);
		encodedStrings[27] = decodeString(1345564620 + 12081, -1345564620 - 4341, (int) key);
		encodedStrings[28] = decodeString(1345564620 + 12078, -1345564620 - 7355, (int) key);
		encodedStrings[29] = decodeString(1345564620 + 12079, 1345564620 - 2611, (int) key);
		encodedStrings[30] = decodeString(1345564620 + 12076, 1345564620 - 1007, (int) key);
		encodedStrings[31] = decodeString(1345564620 + 12077, -1345564620 - -2084, (int) key);
		encodedStrings[32] = decodeString(1345564620 + 12026, 1345564620 - 1627, (int) key);
		encodedStrings[33] = decodeString(1345564620 + 12027, -1345564620 - 5534, (int) key);
		encodedStrings[34] = decodeString(1345564620 + 12024, 1345564620 - 10659, (int) key);
		encodedStrings[35] = decodeString(1345564620 + 12025, 1345564620 + 11439, (int) key);
		encodedStrings[36] = decodeString(1345564620 + 12022, 1345564620 - 7307, (int) key);
		encodedStrings[37] = decodeString(1345564620 + 12023, 1345564620 + 6850, (int) key);
		encodedStrings[38] = decodeString(1345564620 + 12020, -1345564620 - 16613, (int) key);
		encodedStrings[39] = decodeString(1345564620 + 12021, -1345564620 - 9643, (int) key);
		encodedStrings[40] = decodeString(1345564620 + 12034, 1345564620 - 9285, (int) key);
		encodedStrings[41] = decodeString(1345564620 + 12035, 1345564620 - 9961, (int) key);
		encodedStrings[42] = decodeString(1345564620 + 12032, 1345564620 + 15810, (int) key);
		encodedStrings[43] = decodeString(1345564620 + 12033, 1345564620 - 4364, (int) key);
		encodedStrings[44] = decodeString(1345564620 + 12030, 1345564620 - 169, (int) key);
		encodedStrings[45] = decodeString(1345564620 + 12031, 1345564620 + 19417, (int) key);
		encodedStrings[46] = decodeString(1345564620 + 12028, -1345564620 - 1410, (int) key);
		encodedStrings[47] = decodeString(1345564620 + 12029, 1345564620 + 18690, (int) key);
		encodedStrings[48] = decodeString(1345564620 + 12042, 1345564620 + 13086, (int) key);
		encodedStrings[49] = decodeString(1345564620 + 12043, -1345564620 - -7362, (int) key);
		encodedStrings[50] = decodeString(1345564620 + 12040, 1345564620 - 11865, (int) key);
		encodedStrings[51] = decodeString(1345564620 + 12041, 1345564620 + 20072, (int) key);
		encodedStrings[52] = decodeString(1345564620 + 12038, -1345564620 - -981, (int) key);
		encodedStrings[53] = decodeString(1345564620 + 12039, 1345564620 + 2832, (int) key);
		encodedStrings[54] = decodeString(1345564620 + 12036, -1345564620 - 12805, (int) key);
		encodedStrings[55] = decodeString(1345564620 + 12037, -1345564620 - 4430, (int) key);
		encodedStrings[56] = decodeString(1345564620 + 12050, 1345564620 + 503, (int) key);
		encodedStrings[57] = decodeString(1345564620 + 12051, 1345564620 + 13259, (int) key);
		encodedStrings[58] = decodeString(1345564620 + 12048, -1345564620 - -10462, (int) key);
		encodedStrings[59] = decodeString(1345564620 + 12049, -1345564620 - -8111, (int) key);
		encodedStrings[60] = decodeString(1345564620 + 12046, -1345564620 - -3555, (int) key);
		encodedStrings[61] = decodeString(1345564620 + 12047, 1345564620 + 11613, (int) key);
		encodedStrings[62] = decodeString(1345564620 + 12044, 1345564620 - 2895, (int) key);
		encodedStrings[63] = decodeString(1345564620 + 12045, -1345564620 - 3718, (int) key);
		// The slot arguments in this method lie between 1345564620 + 11444 and 1345564620 + 12339,
		// a span narrower than 65536. Distinct arguments therefore keep distinct low 16 bits, and
		// after XOR with the one shared mask and 0xb51 they still give distinct encodedStrings2
		// indices.
		encodedStrings[64] = decodeString(1345564620 + 11994, -1345564620 - 8638, (int) key);
		encodedStrings[65] = decodeString(1345564620 + 11995, -1345564620 - 16380, (int) key);
		encodedStrings[66] = decodeString(1345564620 + 11992, 1345564620 - 3354, (int) key);
		encodedStrings[67] = decodeString(1345564620 + 11993, -1345564620 - -7286, (int) key);
		encodedStrings[68] = decodeString(1345564620 + 11990, 1345564620 + 10449, (int) key);
		encodedStrings[69] = decodeString(1345564620 + 11991, -1345564620 - -11395, (int) key);
		encodedStrings[70] = decodeString(1345564620 + 11988, 1345564620 - 7183, (int) key);
		encodedStrings[71] = decodeString(1345564620 + 11989, -1345564620 - 9412, (int) key);
		encodedStrings[72] = decodeString(1345564620 + 12002, 1345564620 + 8667, (int) key);
		encodedStrings[73] = decodeString(1345564620 + 12003, -1345564620 - 5442, (int) key);
		encodedStrings[74] = decodeString(1345564620 + 12000, -1345564620 - 1879, (int) key);
		encodedStrings[75] = decodeString(1345564620 + 12001, -1345564620 - -6970, (int) key);
		encodedStrings[76] = decodeString(1345564620 + 11998, 1345564620 + 7912, (int) key);
		encodedStrings[77] = decodeString(1345564620 + 11999, 1345564620 + 3413, (int) key);
		encodedStrings[78] = decodeString(1345564620 + 11996, 1345564620 - 10631, (int) key);
		encodedStrings[79] = decodeString(1345564620 + 11997, 1345564620 + 15635, (int) key);
		encodedStrings[80] = decodeString(1345564620 + 12010, -1345564620 - 20375, (int) key);
		encodedStrings[81] = decodeString(1345564620 + 12011, 1345564620 + 9221, (int) key);
		encodedStrings[82] = decodeString(1345564620 + 12008, 1345564620 + 7914, (int) key);
		encodedStrings[83] = decodeString(1345564620 + 12009, 1345564620 + 17082, (int) key);
		encodedStrings[84] = decodeString(1345564620 + 12006, 1345564620 - 768, (int) key);
		encodedStrings[85] = decodeString(1345564620 + 12007, -1345564620 - 16842, (int) key);
		encodedStrings[86] = decodeString(1345564620 + 12004, 1345564620 + 13469, (int) key);
		encodedStrings[87] = decodeString(1345564620 + 12005, 1345564620 - 10409, (int) key);
		encodedStrings[88] = decodeString(1345564620 + 12018, 1345564620 + 10887, (int) key);
		encodedStrings[89] = decodeString(1345564620 + 12019, 1345564620 + 8118, (int) key);
		encodedStrings[90] = decodeString(1345564620 + 12016, 1345564620 - 2226, (int) key);
		encodedStrings[91] = decodeString(1345564620 + 12017, 1345564620 - 11196, (int) key);
		encodedStrings[92] = decodeString(1345564620 + 12014, -1345564620 - 9242, (int) key);
		encodedStrings[93] = decodeString(1345564620 + 12015, 1345564620 + 13327, (int) key);
		encodedStrings[94] = decodeString(1345564620 + 12012, -1345564620 - -1949, (int) key);
		encodedStrings[95] = decodeString(1345564620 + 12013, 1345564620 - 3846, (int) key);
		encodedStrings[96] = decodeString(1345564620 + 11962, -1345564620 - 5457, (int) key);
		encodedStrings[97] = decodeString(1345564620 + 11963, 1345564620 + 13604, (int) key);
		encodedStrings[98] = decodeString(1345564620 + 11960, 1345564620 - 11752, (int) key);
		encodedStrings[99] = decodeString(1345564620 + 11961, -1345564620 - 322, (int) key);
		encodedStrings[100] = decodeString(1345564620 + 11958, 1345564620 + 9638, (int) key);
		encodedStrings[101] = decodeString(1345564620 + 11959, -1345564620 - 4562, (int) key);
		encodedStrings[102] = decodeString(1345564620 + 11956, 1345564620 - 9167, (int) key);
		encodedStrings[103] = decodeString(1345564620 + 11957, 1345564620 + 7980, (int) key);
		encodedStrings[104] = decodeString(1345564620 + 11970, -1345564620 - -9289, (int) key);
		encodedStrings[105] = decodeString(1345564620 + 11971, -1345564620 - 16679, (int) key);
		encodedStrings[106] = decodeString(1345564620 + 11968, -1345564620 - 8144, (int) key);
		encodedStrings[107] = decodeString(1345564620 + 11969, 1345564620 - 7600, (int) key);
		encodedStrings[108] = decodeString(1345564620 + 11966, 1345564620 - 6447, (int) key);
		encodedStrings[109] = decodeString(1345564620 + 11967, -1345564620 - 6780, (int) key);
		encodedStrings[110] = decodeString(1345564620 + 11964, 1345564620 + 8276, (int) key);
		encodedStrings[111] = decodeString(1345564620 + 11965, -1345564620 - 17680, (int) key);
		encodedStrings[112] = decodeString(1345564620 + 11978, -1345564620 - -10164, (int) key);
		encodedStrings[113] = decodeString(1345564620 + 11979, 1345564620 - 2285, (int) key);
		encodedStrings[114] = decodeString(1345564620 + 11976, 1345564620 + 18706, (int) key);
		encodedStrings[115] = decodeString(1345564620 + 11977, 1345564620 + 12981, (int) key);
		encodedStrings[116] = decodeString(1345564620 + 11974, -1345564620 - 17094, (int) key);
		encodedStrings[117] = decodeString(1345564620 + 11975, -1345564620 - -8003, (int) key);
		encodedStrings[118] = decodeString(1345564620 + 11972, 1345564620 + 2055, (int) key);
		encodedStrings[119] = decodeString(1345564620 + 11973, -1345564620 - -6761, (int) key);
		encodedStrings[120] = decodeString(1345564620 + 11986, 1345564620 + 11753, (int) key);
		encodedStrings[121] = decodeString(1345564620 + 11987, 1345564620 - 4256, (int) key);
		encodedStrings[122] = decodeString(1345564620 + 11984, 1345564620 + 2840, (int) key);
		encodedStrings[123] = decodeString(1345564620 + 11985, 1345564620 - 4445, (int) key);
		encodedStrings[124] = decodeString(1345564620 + 11982, -1345564620 - -2733, (int) key);
		encodedStrings[125] = decodeString(1345564620 + 11983, -1345564620 - -3389, (int) key);
		encodedStrings[126] = decodeString(1345564620 + 11980, 1345564620 - 5520, (int) key);
		encodedStrings[127] = decodeString(1345564620 + 11981, 1345564620 + 2853, (int) key);
		encodedStrings[128] = decodeString(1345564620 + 11930, -1345564620 - -6205, (int) key);
		encodedStrings[129] = decodeString(1345564620 + 11931, 1345564620 - 7367, (int) key);
		encodedStrings[130] = decodeString(1345564620 + 11928, 1345564620 + 7261, (int) key);
		encodedStrings[131] = decodeString(1345564620 + 11929, 1345564620 + 16327, (int) key);
		encodedStrings[132] = decodeString(1345564620 + 11926, 1345564620 + 6867, (int) key);
		encodedStrings[133] = decodeString(1345564620 + 11927, -1345564620 - -10791, (int) key);
		encodedStrings[134] = decodeString(1345564620 + 11924, -1345564620 - 12881, (int) key);
		encodedStrings[135] = decodeString(1345564620 + 11925, -1345564620 - 5875, (int) key);
		encodedStrings[136] = decodeString(1345564620 + 11938, -1345564620 - -447, (int) key);
		encodedStrings[137] = decodeString(1345564620 + 11939, -1345564620 - 13303, (int) key);
		encodedStrings[138] = decodeString(1345564620 + 11936, 1345564620 + 11937, (int) key);
		encodedStrings[139] = decodeString(1345564620 + 11937, -1345564620 - -1388, (int) key);
		encodedStrings[140] = decodeString(1345564620 + 11934, -1345564620 - 3517, (int) key);
		encodedStrings[141] = decodeString(1345564620 + 11935, -1345564620 - 7952, (int) key);
		encodedStrings[142] = decodeString(1345564620 + 11932, 1345564620 + 4923, (int) key);
		encodedStrings[143] = decodeString(1345564620 + 11933, -1345564620 - 10072, (int) key);
		encodedStrings[144] = decodeString(1345564620 + 11946, 1345564620 + 6690, (int) key);
		encodedStrings[145] = decodeString(1345564620 + 11947, -1345564620 - 14385, (int) key);
		encodedStrings[146] = decodeString(1345564620 + 11944, 1345564620 + 4468, (int) key);
		encodedStrings[147] = decodeString(1345564620 + 11945, -1345564620 - -5123, (int) key);
		encodedStrings[148] = decodeString(1345564620 + 11942, -1345564620 - 10215, (int) key);
		encodedStrings[149] = decodeString(1345564620 + 11943, 1345564620 + 13080, (int) key);
		encodedStrings[150] = decodeString(1345564620 + 11940, 1345564620 - 558, (int) key);
		encodedStrings[151] = decodeString(1345564620 + 11941, -1345564620 - 16635, (int) key);
		encodedStrings[152] = decodeString(1345564620 + 11954, -1345564620 - 7238, (int) key);
		encodedStrings[153] = decodeString(1345564620 + 11955, -1345564620 - 1978, (int) key);
		encodedStrings[154] = decodeString(1345564620 + 11952, -1345564620 - 1171, (int) key);
		encodedStrings[155] = decodeString(1345564620 + 11953, 1345564620 - 7963, (int) key);
		encodedStrings[156] = decodeString(1345564620 + 11950, -1345564620 - -2147, (int) key);
		encodedStrings[157] = decodeString(1345564620 + 11951, -1345564620 - 16439, (int) key);
		encodedStrings[158] = decodeString(1345564620 + 11948, -1345564620 - 4831, (int) key);
		encodedStrings[159] = decodeString(1345564620 + 11949, -1345564620 - 10220, (int) key);
		encodedStrings[160] = decodeString(1345564620 + 11898, 1345564620 + 11948, (int) key);
		encodedStrings[161] = decodeString(1345564620 + 11899, 1345564620 + 2237, (int) key);
		encodedStrings[162] = decodeString(1345564620 + 11896, 1345564620 + 18955, (int) key);
		encodedStrings[163] = decodeString(1345564620 + 11897, -1345564620 - 18799, (int) key);
		encodedStrings[164] = decodeString(1345564620 + 11894, 1345564620 + 18436, (int) key);
		encodedStrings[165] = decodeString(1345564620 + 11895, 1345564620 + 9730, (int) key);
		encodedStrings[166] = decodeString(1345564620 + 11892, 1345564620 - 925, (int) key);
		encodedStrings[167] = decodeString(1345564620 + 11893, 1345564620 + 15603, (int) key);
		encodedStrings[168] = decodeString(1345564620 + 11906, 1345564620 + 6396, (int) key);
		encodedStrings[169] = decodeString(1345564620 + 11907, -1345564620 - 9265, (int) key);
		encodedStrings[170] = decodeString(1345564620 + 11904, 1345564620 + 4902, (int) key);
		encodedStrings[171] = decodeString(1345564620 + 11905, -1345564620 - -4742, (int) key);
		encodedStrings[172] = decodeString(1345564620 + 11902, 1345564620 + 4211, (int) key);
		encodedStrings[173] = decodeString(1345564620 + 11903, 1345564620 - 11718, (int) key);
		encodedStrings[174] = decodeString(1345564620 + 11900, 1345564620 + 12537, (int) key);
		encodedStrings[175] = decodeString(1345564620 + 11901, -1345564620 - 4005, (int) key);
		encodedStrings[176] = decodeString(1345564620 + 11914, -1345564620 - 2944, (int) key);
		encodedStrings[177] = decodeString(1345564620 + 11915, 1345564620 + 15045, (int) key);
		encodedStrings[178] = decodeString(1345564620 + 11912, -1345564620 - 6704, (int) key);
		encodedStrings[179] = decodeString(1345564620 + 11913, 1345564620 - 3356, (int) key);
		encodedStrings[180] = decodeString(1345564620 + 11910, -1345564620 - 8614, (int) key);
		encodedStrings[181] = decodeString(1345564620 + 11911, 1345564620 - 9707, (int) key);
		encodedStrings[182] = decodeString(1345564620 + 11908, 1345564620 + 10086, (int) key);
		encodedStrings[183] = decodeString(1345564620 + 11909, -1345564620 - 14384, (int) key);
		encodedStrings[184] = decodeString(1345564620 + 11922, -1345564620 - 12816, (int) key);
		encodedStrings[185] = decodeString(1345564620 + 11923, 1345564620 + 15173, (int) key);
		encodedStrings[186] = decodeString(1345564620 + 11920, -1345564620 - 17274, (int) key);
		encodedStrings[187] = decodeString(1345564620 + 11921, 1345564620 + 12474, (int) key);
		encodedStrings[188] = decodeString(1345564620 + 11918, -1345564620 - 15867, (int) key);
		encodedStrings[189] = decodeString(1345564620 + 11919, 1345564620 + 8961, (int) key);
		encodedStrings[190] = decodeString(1345564620 + 11916, -1345564620 - 14474, (int) key);
		encodedStrings[191] = decodeString(1345564620 + 11917, -1345564620 - 4033, (int) key);
		encodedStrings[192] = decodeString(1345564620 + 11866, 1345564620 - 2232, (int) key);
		encodedStrings[193] = decodeString(1345564620 + 11867, 1345564620 - 1022, (int) key);
		encodedStrings[194] = decodeString(1345564620 + 11864, 1345564620 + 9923, (int) key);
		encodedStrings[195] = decodeString(1345564620 + 11865, -1345564620 - 7989, (int) key);
		encodedStrings[196] = decodeString(1345564620 + 11862, -1345564620 - 14055, (int) key);
		encodedStrings[197] = decodeString(1345564620 + 11863, -1345564620 - -647, (int) key);
		encodedStrings[198] = decodeString(1345564620 + 11860, -1345564620 - -11199, (int) key);
		encodedStrings[199] = decodeString(1345564620 + 11861, 1345564620 - 8340, (int) key);
		encodedStrings[200] = decodeString(1345564620 + 11874, -1345564620 - -5451, (int) key);
		encodedStrings[201] = decodeString(1345564620 + 11875, -1345564620 - -10378, (int) key);
		encodedStrings[202] = decodeString(1345564620 + 11872, -1345564620 - 16781, (int) key);
		encodedStrings[203] = decodeString(1345564620 + 11873, -1345564620 - 20042, (int) key);
		encodedStrings[204] = decodeString(1345564620 + 11870, 1345564620 + 10618, (int) key);
		encodedStrings[205] = decodeString(1345564620 + 11871, -1345564620 - 2083, (int) key);
		encodedStrings[206] = decodeString(1345564620 + 11868, 1345564620 - 8641, (int) key);
		encodedStrings[207] = decodeString(1345564620 + 11869, -1345564620 - 19047, (int) key);
		encodedStrings[208] = decodeString(1345564620 + 11882, 1345564620 + 16455, (int) key);
		encodedStrings[209] = decodeString(1345564620 + 11883, 1345564620 + 5563, (int) key);
		encodedStrings[210] = decodeString(1345564620 + 11880, 1345564620 - 10294, (int) key);
		encodedStrings[211] = decodeString(1345564620 + 11881, 1345564620 - 6585, (int) key);
		encodedStrings[212] = decodeString(1345564620 + 11878, -1345564620 - -5969, (int) key);
		encodedStrings[213] = decodeString(1345564620 + 11879, -1345564620 - 2963, (int) key);
		encodedStrings[214] = decodeString(1345564620 + 11876, -1345564620 - 6769, (int) key);
		encodedStrings[215] = decodeString(1345564620 + 11877, 1345564620 + 5903, (int) key);
		encodedStrings[216] = decodeString(1345564620 + 11890, 1345564620 - 6394, (int) key);
		encodedStrings[217] = decodeString(1345564620 + 11891, -1345564620 - 5702, (int) key);
		encodedStrings[218] = decodeString(1345564620 + 11888, -1345564620 - 4619, (int) key);
		encodedStrings[219] = decodeString(1345564620 + 11889, 1345564620 + 11614, (int) key);
		// In this block the added constants move to the 123xx range. Their order does not matter,
		// because the table entry each slot reads is fixed only by (slot ^ mask ^ 0xb51) & 0xffff.
		encodedStrings[220] = decodeString(1345564620 + 11886, 1345564620 + 19631, (int) key);
		encodedStrings[221] = decodeString(1345564620 + 11887, -1345564620 - 20223, (int) key);
		encodedStrings[222] = decodeString(1345564620 + 11884, -1345564620 - -8671, (int) key);
		encodedStrings[223] = decodeString(1345564620 + 11885, 1345564620 + 11690, (int) key);
		encodedStrings[224] = decodeString(1345564620 + 11834, 1345564620 + 15493, (int) key);
		encodedStrings[225] = decodeString(1345564620 + 11835, -1345564620 - 19436, (int) key);
		encodedStrings[226] = decodeString(1345564620 + 11832, -1345564620 - 13920, (int) key);
		encodedStrings[227] = decodeString(1345564620 + 11833, -1345564620 - 12584, (int) key);
		encodedStrings[228] = decodeString(1345564620 + 11830, -1345564620 - 10907, (int) key);
		encodedStrings[229] = decodeString(1345564620 + 11831, 1345564620 - 9367, (int) key);
		encodedStrings[230] = decodeString(1345564620 + 11828, -1345564620 - 1774, (int) key);
		encodedStrings[231] = decodeString(1345564620 + 11829, 1345564620 + 9682, (int) key);
		encodedStrings[232] = decodeString(1345564620 + 11842, -1345564620 - -4065, (int) key);
		encodedStrings[233] = decodeString(1345564620 + 11843, 1345564620 + 8654, (int) key);
		encodedStrings[234] = decodeString(1345564620 + 11840, -1345564620 - 7023, (int) key);
		encodedStrings[235] = decodeString(1345564620 + 11841, -1345564620 - 8456, (int) key);
		encodedStrings[236] = decodeString(1345564620 + 11838, 1345564620 + 2260, (int) key);
		encodedStrings[237] = decodeString(1345564620 + 11839, -1345564620 - -11338, (int) key);
		encodedStrings[238] = decodeString(1345564620 + 11836, -1345564620 - -11087, (int) key);
		encodedStrings[239] = decodeString(1345564620 + 11837, -1345564620 - 13469, (int) key);
		encodedStrings[240] = decodeString(1345564620 + 11850, 1345564620 + 11913, (int) key);
		encodedStrings[241] = decodeString(1345564620 + 11851, 1345564620 - 1331, (int) key);
		encodedStrings[242] = decodeString(1345564620 + 11848, -1345564620 - -4344, (int) key);
		encodedStrings[243] = decodeString(1345564620 + 11849, -1345564620 - 11472, (int) key);
		encodedStrings[244] = decodeString(1345564620 + 11846, -1345564620 - 7974, (int) key);
		encodedStrings[245] = decodeString(1345564620 + 11847, 1345564620 - 11975, (int) key);
		encodedStrings[246] = decodeString(1345564620 + 11844, 1345564620 - 11323, (int) key);
		encodedStrings[247] = decodeString(1345564620 + 11845, 1345564620 + 19372, (int) key);
		encodedStrings[248] = decodeString(1345564620 + 11858, 1345564620 - 12208, (int) key);
		encodedStrings[249] = decodeString(1345564620 + 11859, 1345564620 - 4615, (int) key);
		encodedStrings[250] = decodeString(1345564620 + 11856, -1345564620 - -1153, (int) key);
		encodedStrings[251] = decodeString(1345564620 + 11857, 1345564620 + 2339, (int) key);
		encodedStrings[252] = decodeString(1345564620 + 11854, 1345564620 - 8451, (int) key);
		encodedStrings[253] = decodeString(1345564620 + 11855, 1345564620 + 2559, (int) key);
		encodedStrings[254] = decodeString(1345564620 + 11852, -1345564620 - 18785, (int) key);
		encodedStrings[255] = decodeString(1345564620 + 11853, 1345564620 + 2438, (int) key);
		encodedStrings[256] = decodeString(1345564620 + 12314, -1345564620 - 19197, (int) key);
		encodedStrings[257] = decodeString(1345564620 + 12315, -1345564620 - 15852, (int) key);
		encodedStrings[258] = decodeString(1345564620 + 12312, 1345564620 + 10194, (int) key);
		encodedStrings[259] = decodeString(1345564620 + 12313, -1345564620 - 12787, (int) key);
		encodedStrings[260] = decodeString(1345564620 + 12310, 1345564620 - 4348, (int) key);
		encodedStrings[261] = decodeString(1345564620 + 12311, 1345564620 + 20176, (int) key);
		encodedStrings[262] = decodeString(1345564620 + 12308, 1345564620 + 84, (int) key);
		encodedStrings[263] = decodeString(1345564620 + 12309, -1345564620 - -3058, (int) key);
		encodedStrings[264] = decodeString(1345564620 + 12322, 1345564620 + 5232, (int) key);
		encodedStrings[265] = decodeString(1345564620 + 12323, -1345564620 - -4082, (int) key);
		encodedStrings[266] = decodeString(1345564620 + 12320, -1345564620 - 3747, (int) key);
		encodedStrings[267] = decodeString(1345564620 + 12321, 1345564620 + 7298, (int) key);
		encodedStrings[268] = decodeString(1345564620 + 12318, 1345564620 + 11593, (int) key);
		encodedStrings[269] = decodeString(1345564620 + 12319, -1345564620 - 90, (int) key);
		encodedStrings[270] = decodeString(1345564620 + 12316, -1345564620 - -2313, (int) key);
		encodedStrings[271] = decodeString(1345564620 + 12317, -1345564620 - -7963, (int) key);
		encodedStrings[272] = decodeString(1345564620 + 12330, 1345564620 + 10971, (int) key);
		encodedStrings[273] = decodeString(1345564620 + 12331, 1345564620 + 2663, (int) key);
		encodedStrings[274] = decodeString(1345564620 + 12328, 1345564620 - 5511, (int) key);
		encodedStrings[275] = decodeString(1345564620 + 12329, -1345564620 - 11529, (int) key);
		encodedStrings[276] = decodeString(1345564620 + 12326, 1345564620 + 11339, (int) key);
		encodedStrings[277] = decodeString(1345564620 + 12327, 1345564620 + 8554, (int) key);
		encodedStrings[278] = decodeString(1345564620 + 12324, -1345564620 - 16050, (int) key);
		encodedStrings[279] = decodeString(1345564620 + 12325, -1345564620 - -2769, (int) key);
		encodedStrings[280] = decodeString(1345564620 + 12338, 1345564620 + 15582, (int) key);
		encodedStrings[281] = decodeString(1345564620 + 12339, 1345564620 - 1594, (int) key);
		encodedStrings[282] = decodeString(1345564620 + 12336, 1345564620 + 3553, (int) key);
		encodedStrings[283] = decodeString(1345564620 + 12337, -1345564620 - -8237, (int) key);
		encodedStrings[284] = decodeString(1345564620 + 12334, 1345564620 - 6896, (int) key);
		encodedStrings[285] = decodeString(1345564620 + 12335, -1345564620 - 15382, (int) key);
		encodedStrings[286] = decodeString(1345564620 + 12332, -1345564620 - 14410, (int) key);
		encodedStrings[287] = decodeString(1345564620 + 12333, 1345564620 - 1608, (int) key);
		encodedStrings[288] = decodeString(1345564620 + 12282, 1345564620 - 1685, (int) key);
		encodedStrings[289] = decodeString(1345564620 + 12283, 1345564620 + 5379, (int) key);
		encodedStrings[290] = decodeString(1345564620 + 12280, 1345564620 - 7055, (int) key);
		encodedStrings[291] = decodeString(1345564620 + 12281, -1345564620 - 540, (int) key);
		encodedStrings[292] = decodeString(1345564620 + 12278, 1345564620 - 918, (int) key);
		encodedStrings[293] = decodeString(1345564620 + 12279, -1345564620 - 1606, (int) key);
		encodedStrings[294] = decodeString(1345564620 + 12276, 1345564620 + 9231, (int) key);
		encodedStrings[295] = decodeString(1345564620 + 12277, 1345564620 + 10549, (int) key);
		encodedStrings[296] = decodeString(1345564620 + 12290, 1345564620 + 9463, (int) key);
		encodedStrings[297] = decodeString(1345564620 + 12291, -1345564620 - 18271, (int) key);
		encodedStrings[298] = decodeString(1345564620 + 12288, 1345564620 + 8214, (int) key);
		encodedStrings[299] = decodeString(1345564620 + 12289, -1345564620 - 5228, (int) key);
		encodedStrings[300] = decodeString(1345564620 + 12286, -1345564620 - 19902, (int) key);
		encodedStrings[301] = decodeString(1345564620 + 12287, -1345564620 - 11632, (int) key);
		encodedStrings[302] = decodeString(1345564620 + 12284, -1345564620 - 17529, (int) key);
		encodedStrings[303] = decodeString(1345564620 + 12285, 1345564620 - 2753, (int) key);
		encodedStrings[304] = decodeString(1345564620 + 12298, 1345564620 + 15174, (int) key);
		encodedStrings[305] = decodeString(1345564620 + 12299, -1345564620 - -11466, (int) key);
		encodedStrings[306] = decodeString(1345564620 + 12296, -1345564620 - -10104, (int) key);
		encodedStrings[307] = decodeString(1345564620 + 12297, -1345564620 - -4067, (int) key);
		encodedStrings[308] = decodeString(1345564620 + 12294, -1345564620 - 6305, (int) key);
		encodedStrings[309] = decodeString(1345564620 + 12295, 1345564620 + 6819, (int) key);
		encodedStrings[310] = decodeString(1345564620 + 12292, -1345564620 - 12130, (int) key);
		encodedStrings[311] = decodeString(1345564620 + 12293, 1345564620 + 5531, (int) key);
		encodedStrings[312] = decodeString(1345564620 + 12306, -1345564620 - 12500, (int) key);
		encodedStrings[313] = decodeString(1345564620 + 12307, -1345564620 - -6404, (int) key);
		encodedStrings[314] = decodeString(1345564620 + 12304, 1345564620 + 9576, (int) key);
		encodedStrings[315] = decodeString(1345564620 + 12305, -1345564620 - -11339, (int) key);
		encodedStrings[316] = decodeString(1345564620 + 12302, -1345564620 - 20071, (int) key);
		encodedStrings[317] = decodeString(1345564620 + 12303, -1345564620 - 14957, (int) key);
		encodedStrings[318] = decodeString(1345564620 + 12300, -1345564620 - -4920, (int) key);
		encodedStrings[319] = decodeString(1345564620 + 12301, 1345564620 - 5072, (int) key);
		encodedStrings[320] = decodeString(1345564620 + 12250, 1345564620 - 6138, (int) key);
		encodedStrings[321] = decodeString(1345564620 + 12251, 1345564620 - 9045, (int) key);
		encodedStrings[322] = decodeString(1345564620 + 12248, 1345564620 + 17278, (int) key);
		encodedStrings[323] = decodeString(1345564620 + 12249, -1345564620 - 1906, (int) key);
		encodedStrings[324] = decodeString(1345564620 + 12246, 1345564620 + 19730, (int) key);
		encodedStrings[325] = decodeString(1345564620 + 12247, 1345564620 - 3587, (int) key);
		encodedStrings[326] = decodeString(1345564620 + 12244, 1345564620 + 11107, (int) key);
		encodedStrings[327] = decodeString(1345564620 + 12245, 1345564620 + 17321, (int) key);
		encodedStrings[328] = decodeString(1345564620 + 12258, 1345564620 + 12822, (int) key);
		encodedStrings[329] = decodeString(1345564620 + 12259, 1345564620 - 2889, (int) key);
		encodedStrings[330] = decodeString(1345564620 + 12256, 1345564620 + 17008, (int) key);
		encodedStrings[331] = decodeString(1345564620 + 12257, 1345564620 - 3407, (int) key);
		encodedStrings[332] = decodeString(1345564620 + 12254, 1345564620 + 15086, (int) key);
		encodedStrings[333] = decodeString(1345564620 + 12255, -1345564620 - -147, (int) key);
		encodedStrings[334] = decodeString(1345564620 + 12252, -1345564620 - -2749, (int) key);
		encodedStrings[335] = decodeString(1345564620 + 12253, 1345564620 + 20436, (int) key);
		encodedStrings[336] = decodeString(1345564620 + 12266, -1345564620 - -10303, (int) key);
		encodedStrings[337] = decodeString(1345564620 + 12267, 1345564620 - 4401, (int) key);
		encodedStrings[338] = decodeString(1345564620 + 12264, -1345564620 - -6968, (int) key);
		encodedStrings[339] = decodeString(1345564620 + 12265, 1345564620 - 9286, (int) key);
		encodedStrings[340] = decodeString(1345564620 + 12262, 1345564620 + 2205, (int) key);
		encodedStrings[341] = decodeString(1345564620 + 12263, -1345564620 - 14982, (int) key);
		encodedStrings[342] = decodeString(1345564620 + 12260, 1345564620 - 1284, (int) key);
		encodedStrings[343] = decodeString(1345564620 + 12261, -1345564620 - 12126, (int) key);
		encodedStrings[344] = decodeString(1345564620 + 12274, 1345564620 + 47, (int) key);
		encodedStrings[345] = decodeString(1345564620 + 12275, -1345564620 - -10201, (int) key);
		encodedStrings[346] = decodeString(1345564620 + 12272, 1345564620 + 8171, (int) key);
		encodedStrings[347] = decodeString(1345564620 + 12273, 1345564620 + 199, (int) key);
		encodedStrings[348] = decodeString(1345564620 + 12270, 1345564620 + 12410, (int) key);
		encodedStrings[349] = decodeString(1345564620 + 12271, -1345564620 - 13340, (int) key);
		encodedStrings[350] = decodeString(1345564620 + 12268, 1345564620 - 7768, (int) key);
		encodedStrings[351] = decodeString(1345564620 + 12269, 1345564620 + 2059, (int) key);
		encodedStrings[352] = decodeString(1345564620 + 12218, 1345564620 + 12280, (int) key);
		encodedStrings[353] = decodeString(1345564620 + 12219, -1345564620 - 13450, (int) key);
		encodedStrings[354] = decodeString(1345564620 + 12216, 1345564620 + 2823, (int) key);
		encodedStrings[355] = decodeString(1345564620 + 12217, -1345564620 - 17686, (int) key);
		encodedStrings[356] = decodeString(1345564620 + 12214, 1345564620 + 12636, (int) key);
		encodedStrings[357] = decodeString(1345564620 + 12215, 1345564620 - 4748, (int) key);
		encodedStrings[358] = decodeString(1345564620 + 12212, -1345564620 - 6747, (int) key);
		encodedStrings[359] = decodeString(1345564620 + 12213, -1345564620 - 4229, (int) key);
		encodedStrings[360] = decodeString(1345564620 + 12226, -1345564620 - 4568, (int) key);
		encodedStrings[361] = decodeString(1345564620 + 12227, 1345564620 + 17351, (int) key);
		encodedStrings[362] = decodeString(1345564620 + 12224, -1345564620 - -6653, (int) key);
		encodedStrings[363] = decodeString(1345564620 + 12225, -1345564620 - 6806, (int) key);
		encodedStrings[364] = decodeString(1345564620 + 12222, -1345564620 - 19174, (int) key);
		encodedStrings[365] = decodeString(1345564620 + 12223, -1345564620 - -9909, (int) key);
		encodedStrings[366] = decodeString(1345564620 + 12220, -1345564620 - -11421, (int) key);
		encodedStrings[367] = decodeString(1345564620 + 12221, 1345564620 + 898, (int) key);
		encodedStrings[368] = decodeString(1345564620 + 12234, 1345564620 + 19121, (int) key);
		encodedStrings[369] = decodeString(1345564620 + 12235, -1345564620 - 4473, (int) key);
		encodedStrings[370] = decodeString(1345564620 + 12232, -1345564620 - 19995, (int) key);
		encodedStrings[371] = decodeString(1345564620 + 12233, 1345564620 - 11507, (int) key);
		encodedStrings[372] = decodeString(1345564620 + 12230, 1345564620 + 10050, (int) key);
		encodedStrings[373] = decodeString(1345564620 + 12231, -1345564620 - -5795, (int) key);
		encodedStrings[374] = decodeString(1345564620 + 12228, -1345564620 - 19148, (int) key);
		encodedStrings[375] = decodeString(1345564620 + 12229, -1345564620 - 4545, (int) key);
		encodedStrings[376] = decodeString(1345564620 + 12242, -1345564620 - -7894, (int) key);
		encodedStrings[377] = decodeString(1345564620 + 12243, -1345564620 - 19924, (int) key);
		encodedStrings[378] = decodeString(1345564620 + 12240, 1345564620 + 14855, (int) key);
		encodedStrings[379] = decodeString(1345564620 + 12241, 1345564620 + 15378, (int) key);
		encodedStrings[380] = decodeString(1345564620 + 12238, -1345564620 - -921, (int) key);
		encodedStrings[381] = decodeString(1345564620 + 12239, -1345564620 - -5379, (int) key);
		encodedStrings[382] = decodeString(1345564620 + 12236, -1345564620 - -2454, (int) key);
		encodedStrings[383] = decodeString(1345564620 + 12237, -1345564620 - -5735, (int) key);
		encodedStrings[384] = decodeString(1345564620 + 12186, 1345564620 + 14392, (int) key);
		encodedStrings[385] = decodeString(1345564620 + 12187, -1345564620 - 19006, (int) key);
		encodedStrings[386] = decodeString(1345564620 + 12184, -1345564620 - 10949, (int) key);
		encodedStrings[387] = decodeString(1345564620 + 12185, -1345564620 - -9597, (int) key);
		encodedStrings[388] = decodeString(1345564620 + 12182, -1345564620 - 1569, (int) key);
		encodedStrings[389] = decodeString(1345564620 + 12183, -1345564620 - 7168, (int) key);
		encodedStrings[390] = decodeString(1345564620 + 12180, -1345564620 - 13566, (int) key);
		encodedStrings[391] = decodeString(1345564620 + 12181, -1345564620 - 921, (int) key);
		encodedStrings[392] = decodeString(1345564620 + 12194, 1345564620 + 13828, (int) key);
		encodedStrings[393] = decodeString(1345564620 + 12195, 1345564620 - 6742, (int) key);
		encodedStrings[394] = decodeString(1345564620 + 12192, -1345564620 - -7713, (int) key);
		encodedStrings[395] = decodeString(1345564620 + 12193, -1345564620 - 7763, (int) key);
		encodedStrings[396] = decodeString(1345564620 + 12190, 1345564620 + 6187, (int) key);
		encodedStrings[397] = decodeString(1345564620 + 12191, 1345564620 - 1314, (int) key);
		encodedStrings[398] = decodeString(1345564620 + 12188, 1345564620 + 8394, (int) key);
		encodedStrings[399] = decodeString(1345564620 + 12189, -1345564620 - 7135, (int) key);
		encodedStrings[400] = decodeString(1345564620 + 12202, -1345564620 - 19199, (int) key);
		encodedStrings[401] = decodeString(1345564620 + 12203, 1345564620 + 5536, (int) key);
		encodedStrings[402] = decodeString(1345564620 + 12200, 1345564620 + 6379, (int) key);
		encodedStrings[403] = decodeString(1345564620 + 12201, 1345564620 + 8027, (int) key);
		encodedStrings[404] = decodeString(1345564620 + 12198, -1345564620 - 2700, (int) key);
		encodedStrings[405] = decodeString(1345564620 + 12199, 1345564620 - 1574, (int) key);
		encodedStrings[406] = decodeString(1345564620 + 12196, 1345564620 + 10557, (int) key);
		encodedStrings[407] = decodeString(1345564620 + 12197, 1345564620 - 9715, (int) key);
		encodedStrings[408] = decodeString(1345564620 + 12210, 1345564620 - 5285, (int) key);
		encodedStrings[409] = decodeString(1345564620 + 12211, -1345564620 - -7463, (int) key);
		encodedStrings[410] = decodeString(1345564620 + 12208, -1345564620 - 3467, (int) key);
		encodedStrings[411] = decodeString(1345564620 + 12209, 1345564620 + 16631, (int) key);
		encodedStrings[412] = decodeString(1345564620 + 12206, -1345564620 - 19888, (int) key);
		encodedStrings[413] = decodeString(1345564620 + 12207, -1345564620 - -4974, (int) key);
		encodedStrings[414] = decodeString(1345564620 + 12204, 1345564620 + 13893, (int) key);
		encodedStrings[415] = decodeString(1345564620 + 12205, 1345564620 - 7140, (int) key);
		encodedStrings[416] = decodeString(1345564620 + 12154, -1345564620 - -3114, (int) key);
		encodedStrings[417] = decodeString(1345564620 + 12155, 1345564620 + 19297, (int) key);
		encodedStrings[418] = decodeString(1345564620 + 12152, -1345564620 - 17876, (int) key);
		encodedStrings[419] = decodeString(1345564620 + 12153, 1345564620 + 15216, (int) key);
		encodedStrings[420] = decodeString(1345564620 + 12150, -1345564620 - 17950, (int) key);
		encodedStrings[421] = decodeString(1345564620 + 12151, -1345564620 - 7403, (int) key);
		encodedStrings[422] = decodeString(1345564620 + 12148, 1345564620 + 8561, (int) key);
		encodedStrings[423] = decodeString(1345564620 + 12149, 1345564620 - 423, (int) key);
		encodedStrings[424] = decodeString(1345564620 + 12162, 1345564620 + 111, (int) key);
		encodedStrings[425] = decodeString(1345564620 + 12163, 1345564620 + 2510, (int) key);
		encodedStrings[426] = decodeString(1345564620 + 12160, -1345564620 - 9289, (int) key);
		encodedStrings[427] = decodeString(1345564620 + 12161, -1345564620 - 8125, (int) key);
		encodedStrings[428] = decodeString(1345564620 + 12158, -1345564620 - 11650, (int) key);
		encodedStrings[429] = decodeString(1345564620 + 12159, -1345564620 - 3646, (int) key);
		encodedStrings[430] = decodeString(1345564620 + 12156, 1345564620 + 17061, (int) key);
		encodedStrings[431] = decodeString(1345564620 + 12157, -1345564620 - -5544, (int) key);
		encodedStrings[432] = decodeString(1345564620 + 12170, 1345564620 - 2213, (int) key);
		encodedStrings[433] = decodeString(1345564620 + 12171, 1345564620 - 8511, (int) key);
		encodedStrings[434] = decodeString(1345564620 + 12168, 1345564620 + 4257, (int) key);
		encodedStrings[435] = decodeString(1345564620 + 12169, 1345564620 - 10149, (int) key);
		encodedStrings[436] = decodeString(1345564620 + 12166, -1345564620 - 18833, (int) key);
		encodedStrings[437] = decodeString(1345564620 + 12167, 1345564620 + 3176, (int) key);
		encodedStrings[438] = decodeString(1345564620 + 12164, 1345564620 - 8983, (int) key);
		encodedStrings[439] = decodeString(1345564620 + 12165, -1345564620 - 10874, (int) key);
		encodedStrings[440] = decodeString(1345564620 + 12178, -1345564620 - 11383, (int) key);
		encodedStrings[441] = decodeString(1345564620 + 12179, 1345564620 + 5766, (int) key);
		encodedStrings[442] = decodeString(1345564620 + 12176, 1345564620 + 453, (int) key);
		encodedStrings[443] = decodeString(1345564620 + 12177, -1345564620 - -3666, (int) key);
		encodedStrings[444] = decodeString(1345564620 + 12174, -1345564620 - 19455, (int) key);
		encodedStrings[445] = decodeString(1345564620 + 12175, 1345564620 + 3870, (int) key);
		encodedStrings[446] = decodeString(1345564620 + 12172, -1345564620 - 17209, (int) key);
		encodedStrings[447] = decodeString(1345564620 + 12173, 1345564620 - 589, (int) key);
		encodedStrings[448] = decodeString(1345564620 + 12122, -1345564620 - 545, (int) key);
		encodedStrings[449] = decodeString(1345564620 + 12123, -1345564620 - 14267, (int) key);
		encodedStrings[450] = decodeString(1345564620 + 12120, 1345564620 + 19973, (int) key);
		encodedStrings[451] = decodeString(1345564620 + 12121, 1345564620 + 15206, (int) key);
		encodedStrings[452] = decodeString(1345564620 + 12118, -1345564620 - 6858, (int) key);
		encodedStrings[453] = decodeString(1345564620 + 12119, 1345564620 + 8016, (int) key);
		encodedStrings[454] = decodeString(1345564620 + 12116, -1345564620 - 14369, (int) key);
		encodedStrings[455] = decodeString(1345564620 + 12117, 1345564620 + 7614, (int) key);
		encodedStrings[456] = decodeString(1345564620 + 12130, 1345564620 + 2081, (int) key);
		encodedStrings[457] = decodeString(1345564620 + 12131, -1345564620 - 3464, (int) key);
		encodedStrings[458] = decodeString(1345564620 + 12128, 1345564620 - 4443, (int) key);
		encodedStrings[459] = decodeString(1345564620 + 12129, -1345564620 - 9169, (int) key);
		encodedStrings[460] = decodeString(1345564620 + 12126, 1345564620 + 6824, (int) key);
		encodedStrings[461] = decodeString(1345564620 + 12127, -1345564620 - -9130, (int) key);
		encodedStrings[462] = decodeString(1345564620 + 12124, 1345564620 - 11687, (int) key);
		encodedStrings[463] = decodeString(1345564620 + 12125, 1345564620 + 167, (int) key);
		encodedStrings[464] = decodeString(1345564620 + 12138, -1345564620 - -9584, (int) key);
		encodedStrings[465] = decodeString(1345564620 + 12139, 1345564620 - 7099, (int) key);
		encodedStrings[466] = decodeString(1345564620 + 12136, -1345564620 - 6658, (int) key);
		encodedStrings[467] = decodeString(1345564620 + 12137, -1345564620 - 1088, (int) key);
		encodedStrings[468] = decodeString(1345564620 + 12134, 1345564620 + 3008, (int) key);
		encodedStrings[469] = decodeString(1345564620 + 12135, -1345564620 - 10734, (int) key);
		encodedStrings[470] = decodeString(1345564620 + 12132, 1345564620 + 2492, (int) key);
		encodedStrings[471] = decodeString(1345564620 + 12133, 1345564620 + 10577, (int) key);
		encodedStrings[472] = decodeString(1345564620 + 12146, 1345564620 - 4655, (int) key);
		encodedStrings[473] = decodeString(1345564620 + 12147, -1345564620 - 13701, (int) key);
		encodedStrings[474] = decodeString(1345564620 + 12144, -1345564620 - 7454, (int) key);
		encodedStrings[475] = decodeString(1345564620 + 12145, -1345564620 - -11752, (int) key);
		// The key argument, here 1345564620 + 1734, reaches decodeString only through key ^ mask.
		// Its low byte and second byte become the starting even and odd keys there, after the
		// per-entry offset is subtracted.
		encodedStrings[476] = decodeString(1345564620 + 12142, -1345564620 - -8526, (int) key);
		encodedStrings[477] = decodeString(1345564620 + 12143, -1345564620 - -1259, (int) key);
		encodedStrings[478] = decodeString(1345564620 + 12140, -1345564620 - 16723, (int) key);
		encodedStrings[479] = decodeString(1345564620 + 12141, -1345564620 - 12408, (int) key);
		encodedStrings[480] = decodeString(1345564620 + 12090, 1345564620 + 17767, (int) key);
		encodedStrings[481] = decodeString(1345564620 + 12091, -1345564620 - -8406, (int) key);
		encodedStrings[482] = decodeString(1345564620 + 12088, 1345564620 + 12854, (int) key);
		encodedStrings[483] = decodeString(1345564620 + 12089, 1345564620 + 11551, (int) key);
		encodedStrings[484] = decodeString(1345564620 + 12086, 1345564620 - 4855, (int) key);
		encodedStrings[485] = decodeString(1345564620 + 12087, -1345564620 - 19389, (int) key);
		encodedStrings[486] = decodeString(1345564620 + 12084, 1345564620 - 8465, (int) key);
		encodedStrings[487] = decodeString(1345564620 + 12085, -1345564620 - -11109, (int) key);
		encodedStrings[488] = decodeString(1345564620 + 12098, -1345564620 - -9943, (int) key);
		encodedStrings[489] = decodeString(1345564620 + 12099, -1345564620 - -5183, (int) key);
		encodedStrings[490] = decodeString(1345564620 + 12096, -1345564620 - 16414, (int) key);
		encodedStrings[491] = decodeString(1345564620 + 12097, 1345564620 + 19028, (int) key);
		encodedStrings[492] = decodeString(1345564620 + 12094, -1345564620 - 18415, (int) key);
		encodedStrings[493] = decodeString(1345564620 + 12095, -1345564620 - -5009, (int) key);
		encodedStrings[494] = decodeString(1345564620 + 12092, -1345564620 - -1611, (int) key);
		encodedStrings[495] = decodeString(1345564620 + 12093, 1345564620 - 664, (int) key);
		encodedStrings[496] = decodeString(1345564620 + 12106, 1345564620 + 19946, (int) key);
		encodedStrings[497] = decodeString(1345564620 + 12107, -1345564620 - -6905, (int) key);
		encodedStrings[498] = decodeString(1345564620 + 12104, -1345564620 - 19291, (int) key);
		encodedStrings[499] = decodeString(1345564620 + 12105, 1345564620 + 6565, (int) key);
		encodedStrings[500] = decodeString(1345564620 + 12102, -1345564620 - 16692, (int) key);
		encodedStrings[501] = decodeString(1345564620 + 12103, -1345564620 - 9537, (int) key);
		encodedStrings[502] = decodeString(1345564620 + 12100, 1345564620 + 4077, (int) key);
		encodedStrings[503] = decodeString(1345564620 + 12101, 1345564620 + 926, (int) key);
		encodedStrings[504] = decodeString(1345564620 + 12114, 1345564620 + 7880, (int) key);
		encodedStrings[505] = decodeString(1345564620 + 12115, 1345564620 + 18873, (int) key);
		encodedStrings[506] = decodeString(1345564620 + 12112, -1345564620 - -505, (int) key);
		encodedStrings[507] = decodeString(1345564620 + 12113, -1345564620 - 13187, (int) key);
		encodedStrings[508] = decodeString(1345564620 + 12110, -1345564620 - -8110, (int) key);
		encodedStrings[509] = decodeString(1345564620 + 12111, -1345564620 - -1356, (int) key);
		encodedStrings[510] = decodeString(1345564620 + 12108, -1345564620 - -8928, (int) key);
		encodedStrings[511] = decodeString(1345564620 + 12109, -1345564620 - 3994, (int) key);
		encodedStrings[512] = decodeString(1345564620 + 11546, 1345564620 + 1734, (int) key);
		encodedStrings[513] = decodeString(1345564620 + 11547, -1345564620 - -2384, (int) key);
		encodedStrings[514] = decodeString(1345564620 + 11544, -1345564620 - -5443, (int) key);
		encodedStrings[515] = decodeString(1345564620 + 11545, -1345564620 - 8048, (int) key);
		encodedStrings[516] = decodeString(1345564620 + 11542, 1345564620 - 6984, (int) key);
		encodedStrings[517] = decodeString(1345564620 + 11543, 1345564620 - 129, (int) key);
		encodedStrings[518] = decodeString(1345564620 + 11540, 1345564620 + 14185, (int) key);
		encodedStrings[519] = decodeString(1345564620 + 11541, 1345564620 + 19197, (int) key);
		encodedStrings[520] = decodeString(1345564620 + 11554, 1345564620 + 11677, (int) key);
		encodedStrings[521] = decodeString(1345564620 + 11555, -1345564620 - 12977, (int) key);
		encodedStrings[522] = decodeString(1345564620 + 11552, 1345564620 - 3773, (int) key);
		encodedStrings[523] = decodeString(1345564620 + 11553, -1345564620 - -9505, (int) key);
		encodedStrings[524] = decodeString(1345564620 + 11550, -1345564620 - -2673, (int) key);
		encodedStrings[525] = decodeString(1345564620 + 11551, 1345564620 + 4136, (int) key);
		encodedStrings[526] = decodeString(1345564620 + 11548, 1345564620 + 11836, (int) key);
		encodedStrings[527] = decodeString(1345564620 + 11549, 1345564620 - 11540, (int) key);
		encodedStrings[528] = decodeString(1345564620 + 11562, -1345564620 - 4395, (int) key);
		encodedStrings[529] = decodeString(1345564620 + 11563, -1345564620 - 16239, (int) key);
		encodedStrings[530] = decodeString(1345564620 + 11560, -1345564620 - 18296, (int) key);
		encodedStrings[531] = decodeString(1345564620 + 11561, 1345564620 - 5132, (int) key);
		encodedStrings[532] = decodeString(1345564620 + 11558, -1345564620 - 15177, (int) key);
		encodedStrings[533] = decodeString(1345564620 + 11559, -1345564620 - 18980, (int) key);
		encodedStrings[534] = decodeString(1345564620 + 11556, -1345564620 - 3252, (int) key);
		encodedStrings[535] = decodeString(1345564620 + 11557, -1345564620 - 17064, (int) key);
		encodedStrings[536] = decodeString(1345564620 + 11570, 1345564620 - 3539, (int) key);
		encodedStrings[537] = decodeString(1345564620 + 11571, 1345564620 - 3487, (int) key);
		encodedStrings[538] = decodeString(1345564620 + 11568, -1345564620 - 10519, (int) key);
		encodedStrings[539] = decodeString(1345564620 + 11569, -1345564620 - 19930, (int) key);
		encodedStrings[540] = decodeString(1345564620 + 11566, 1345564620 + 1155, (int) key);
		encodedStrings[541] = decodeString(1345564620 + 11567, -1345564620 - 18309, (int) key);
		encodedStrings[542] = decodeString(1345564620 + 11564, -1345564620 - 12482, (int) key);
		encodedStrings[543] = decodeString(1345564620 + 11565, 1345564620 + 7769, (int) key);
		encodedStrings[544] = decodeString(1345564620 + 11514, -1345564620 - -4413, (int) key);
		encodedStrings[545] = decodeString(1345564620 + 11515, -1345564620 - 61, (int) key);
		encodedStrings[546] = decodeString(1345564620 + 11512, 1345564620 + 1512, (int) key);
		encodedStrings[547] = decodeString(1345564620 + 11513, -1345564620 - 16271, (int) key);
		encodedStrings[548] = decodeString(1345564620 + 11510, 1345564620 + 15208, (int) key);
		encodedStrings[549] = decodeString(1345564620 + 11511, 1345564620 + 3187, (int) key);
		encodedStrings[550] = decodeString(1345564620 + 11508, 1345564620 + 5055, (int) key);
		encodedStrings[551] = decodeString(1345564620 + 11509, -1345564620 - -6281, (int) key);
		encodedStrings[552] = decodeString(1345564620 + 11522, 1345564620 + 16370, (int) key);
		encodedStrings[553] = decodeString(1345564620 + 11523, 1345564620 + 12360, (int) key);
		encodedStrings[554] = decodeString(1345564620 + 11520, 1345564620 + 6636, (int) key);
		encodedStrings[555] = decodeString(1345564620 + 11521, -1345564620 - 7319, (int) key);
		encodedStrings[556] = decodeString(1345564620 + 11518, -1345564620 - 4357, (int) key);
		encodedStrings[557] = decodeString(1345564620 + 11519, 1345564620 + 14018, (int) key);
		encodedStrings[558] = decodeString(1345564620 + 11516, 1345564620 - 11937, (int) key);
		encodedStrings[559] = decodeString(1345564620 + 11517, 1345564620 + 17061, (int) key);
		encodedStrings[560] = decodeString(1345564620 + 11530, 1345564620 + 618, (int) key);
		encodedStrings[561] = decodeString(1345564620 + 11531, -1345564620 - 6147, (int) key);
		encodedStrings[562] = decodeString(1345564620 + 11528, 1345564620 + 11881, (int) key);
		encodedStrings[563] = decodeString(1345564620 + 11529, -1345564620 - 9211, (int) key);
		encodedStrings[564] = decodeString(1345564620 + 11526, -1345564620 - 13413, (int) key);
		encodedStrings[565] = decodeString(1345564620 + 11527, -1345564620 - -4576, (int) key);
		encodedStrings[566] = decodeString(1345564620 + 11524, -1345564620 - 5838, (int) key);
		encodedStrings[567] = decodeString(1345564620 + 11525, 1345564620 + 17331, (int) key);
		encodedStrings[568] = decodeString(1345564620 + 11538, -1345564620 - 16634, (int) key);
		encodedStrings[569] = decodeString(1345564620 + 11539, -1345564620 - 5764, (int) key);
		encodedStrings[570] = decodeString(1345564620 + 11536, 1345564620 + 5717, (int) key);
		encodedStrings[571] = decodeString(1345564620 + 11537, -1345564620 - 7467, (int) key);
		encodedStrings[572] = decodeString(1345564620 + 11534, -1345564620 - -9417, (int) key);
		encodedStrings[573] = decodeString(1345564620 + 11535, -1345564620 - -7893, (int) key);
		encodedStrings[574] = decodeString(1345564620 + 11532, -1345564620 - 9155, (int) key);
		encodedStrings[575] = decodeString(1345564620 + 11533, 1345564620 - 10170, (int) key);
		encodedStrings[576] = decodeString(1345564620 + 11482, -1345564620 - -10271, (int) key);
		encodedStrings[577] = decodeString(1345564620 + 11483, -1345564620 - -11997, (int) key);
		encodedStrings[578] = decodeString(1345564620 + 11480, 1345564620 + 9171, (int) key);
		encodedStrings[579] = decodeString(1345564620 + 11481, -1345564620 - 15568, (int) key);
		encodedStrings[580] = decodeString(1345564620 + 11478, -1345564620 - -11989, (int) key);
		encodedStrings[581] = decodeString(1345564620 + 11479, -1345564620 - 3518, (int) key);
		encodedStrings[582] = decodeString(1345564620 + 11476, 1345564620 - 3396, (int) key);
		encodedStrings[583] = decodeString(1345564620 + 11477, 1345564620 + 2099, (int) key);
		encodedStrings[584] = decodeString(1345564620 + 11490, 1345564620 - 2692, (int) key);
		encodedStrings[585] = decodeString(1345564620 + 11491, -1345564620 - 4482, (int) key);
		encodedStrings[586] = decodeString(1345564620 + 11488, -1345564620 - 17420, (int) key);
		encodedStrings[587] = decodeString(1345564620 + 11489, 1345564620 - 1569, (int) key);
		encodedStrings[588] = decodeString(1345564620 + 11486, 1345564620 + 13719, (int) key);
		encodedStrings[589] = decodeString(1345564620 + 11487, 1345564620 + 1393, (int) key);
		encodedStrings[590] = decodeString(1345564620 + 11484, -1345564620 - 16945, (int) key);
		encodedStrings[591] = decodeString(1345564620 + 11485, 1345564620 - 11655, (int) key);
		encodedStrings[592] = decodeString(1345564620 + 11498, -1345564620 - 16542, (int) key);
		encodedStrings[593] = decodeString(1345564620 + 11499, -1345564620 - 13693, (int) key);
		encodedStrings[594] = decodeString(1345564620 + 11496, -1345564620 - 4020, (int) key);
		encodedStrings[595] = decodeString(1345564620 + 11497, -1345564620 - 3338, (int) key);
		encodedStrings[596] = decodeString(1345564620 + 11494, 1345564620 - 488, (int) key);
		encodedStrings[597] = decodeString(1345564620 + 11495, 1345564620 - 7515, (int) key);
		// Slot 634 fills the last entry of the 635-element arrays. After populate returns, every
		// encodedStrings slot holds either text or a primitive Class.
		encodedStrings[598] = decodeString(1345564620 + 11492, -1345564620 - 6770, (int) key);
		encodedStrings[599] = decodeString(1345564620 + 11493, 1345564620 + 20450, (int) key);
		encodedStrings[600] = decodeString(1345564620 + 11506, 1345564620 + 13892, (int) key);
		encodedStrings[601] = decodeString(1345564620 + 11507, 1345564620 + 3772, (int) key);
		encodedStrings[602] = decodeString(1345564620 + 11504, -1345564620 - 19942, (int) key);
		encodedStrings[603] = decodeString(1345564620 + 11505, -1345564620 - 11363, (int) key);
		encodedStrings[604] = decodeString(1345564620 + 11502, 1345564620 + 791, (int) key);
		encodedStrings[605] = decodeString(1345564620 + 11503, -1345564620 - 87, (int) key);
		encodedStrings[606] = decodeString(1345564620 + 11500, -1345564620 - 7695, (int) key);
		encodedStrings[607] = decodeString(1345564620 + 11501, -1345564620 - 12687, (int) key);
		encodedStrings[608] = decodeString(1345564620 + 11450, 1345564620 + 8957, (int) key);
		encodedStrings[609] = decodeString(1345564620 + 11451, -1345564620 - 8437, (int) key);
		encodedStrings[610] = decodeString(1345564620 + 11448, -1345564620 - -1051, (int) key);
		encodedStrings[611] = decodeString(1345564620 + 11449, -1345564620 - -11223, (int) key);
		encodedStrings[612] = decodeString(1345564620 + 11446, -1345564620 - -9924, (int) key);
		encodedStrings[613] = decodeString(1345564620 + 11447, 1345564620 + 13258, (int) key);
		encodedStrings[614] = decodeString(1345564620 + 11444, 1345564620 + 13165, (int) key);
		encodedStrings[615] = decodeString(1345564620 + 11445, 1345564620 + 7611, (int) key);
		encodedStrings[616] = decodeString(1345564620 + 11458, 1345564620 + 13195, (int) key);
		encodedStrings[617] = decodeString(1345564620 + 11459, 1345564620 - 11167, (int) key);
		encodedStrings[618] = decodeString(1345564620 + 11456, -1345564620 - -10827, (int) key);
		encodedStrings[619] = decodeString(1345564620 + 11457, -1345564620 - 5178, (int) key);
		encodedStrings[620] = decodeString(1345564620 + 11454, 1345564620 - 8804, (int) key);
		encodedStrings[621] = decodeString(1345564620 + 11455, -1345564620 - 13390, (int) key);
		encodedStrings[622] = decodeString(1345564620 + 11452, -1345564620 - 11123, (int) key);
		encodedStrings[623] = decodeString(1345564620 + 11453, -1345564620 - 11288, (int) key);
		encodedStrings[624] = decodeString(1345564620 + 11466, -1345564620 - -8758, (int) key);
		encodedStrings[625] = decodeString(1345564620 + 11467, 1345564620 - 8360, (int) key);
		encodedStrings[626] = decodeString(1345564620 + 11464, 1345564620 + 17903, (int) key);
		encodedStrings[627] = decodeString(1345564620 + 11465, -1345564620 - 18132, (int) key);
		encodedStrings[628] = decodeString(1345564620 + 11462, 1345564620 + 154, (int) key);
		encodedStrings[629] = decodeString(1345564620 + 11463, -1345564620 - 19154, (int) key);
		encodedStrings[630] = decodeString(1345564620 + 11460, 1345564620 - 10929, (int) key);
		encodedStrings[631] = decodeString(1345564620 + 11461, 1345564620 + 5342, (int) key);
		encodedStrings[632] = decodeString(1345564620 + 11474, -1345564620 - -10092, (int) key);
		encodedStrings[633] = decodeString(1345564620 + 11475, 1345564620 + 12573, (int) key);
		encodedStrings[634] = decodeString(1345564620 + 11472, -1345564620 - 10528, (int) key);
	}


    // Decodes the string at the slot packed into the two keys, caching the result.
    private static int slotIndex(long lo, long hi) {
        // hi << 48 moves the low 16 bits of hi to the top of the long, and | hi also keeps hi in
        // the low bits, so hi changes both ends of lo. For example lo = 5 and hi = 1 give 1 << 48
        // | 1 = 0x0001000000000001, and values = 0x0001000000000004.
        long values = lo ^ (hi << 48 | hi);
        // The unsigned shift keeps the top 18 bits, giving 0 through 262143, and only results
        // below 635 address the tables. In the example 0x0001000000000004 >>> 46 = 4.
        int index = (int)(values >>> 46);
        // A filled entry means the slot was decoded before or preset by populate for a primitive
        // class. Returning early keeps the second XOR from being applied twice to the same text.
        if (decodedStrings[index] != null) {
            return index;
        }

        // A slot already replaced by a Class, Field or Method has no text to decode, so its index
        // is returned unchanged and the caller reads the cached object. When the entry is a
        // String, the pattern variable key binds it for decoding.
        if (!(encodedStrings[index] instanceof String key)) {
            return index;
        }

        // Bits 42 to 47 of values pick one of 64 subtraction amounts; bits 46 and 47 are also part
        // of the slot number. For example, bits 42 to 47 equal to 2 give 59. Cases 0 to 62 are
        // listed, so only 63 reaches default, which gives 24.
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

        // Six 7-bit keys are taken from bits 35 to 41 for the first key down to bits 0 to 6 for
        // the last. Each is reduced by xor and wrapped into 0..127, for example a group of 10 with
        // xor 55 gives 10 - 55 = -45, plus 128 = 83.
        int[] vector = new int[6];
        for (int keyI = 0; keyI < 6; keyI++) {
            int ki = ((int)(values >>> (7 * (5 - keyI))) & 0x7f) - xor;
            // Adding 0x80 after a negative difference makes this a subtraction modulo 128. A group
            // is at most 127 and xor at most 63, so a single addition always brings the result
            // into 0..127.
            if (ki < 0) {
                ki += 0x80;
            }

            vector[keyI] = ki;
        }

        // toCharArray returns a new array, so the String held in encodedStrings stays as it was
        // while the copy is decoded.
        char[] decodedChars = key.toCharArray();
        // Keys repeat every six characters, so char 0 and char 6 both use vector[0]. XOR with a
        // value below 128 changes only the low seven bits of each char.
        for (int charI = 0; charI < decodedChars.length; charI++) {
            int charXor = vector[charI % vector.length];
            // A zero key stops decoding at that position, and every character from there on keeps
            // its first-stage value. For example, with vector[2] equal to 0 only the first two
            // characters are changed.
            if (charXor == 0) {
                break;
            }

            decodedChars[charI] ^= charXor;
        }

        // The next call for this slot stops at the early return above. resolveClass, getField and
        // getMethod read this stored text as their descriptor after this method returns.
        decodedStrings[index] = new String(decodedChars);
        return index;
    }


    /**
     * Returns the Class for an id pair, loading it by name the first time and caching it in the
     * slot. If the slot holds a Field or Method instead, the cast at the end throws
     * ClassCastException.
     */
    private static Class resolveClass(long id, long seed) {
        Class resolved = null;
        int index = slotIndex(id, seed);
        // The entry is read after slotIndex has run, and its type decides the path: text means the
        // class is not loaded yet, while a Class means it was loaded earlier or preset by
        // populate.
        Object cached = encodedStrings[index];

        try {
            if (cached instanceof String) {
                // The name comes from decodedStrings, not from the entry, because the entry still
                // holds first-stage text. The one-argument Class.forName also initializes the
                // class it loads, so its static initializers run at this point.
                resolved = Class.forName(decodedStrings[index]);
                // Replacing the text with the Class lets the next call for this slot skip
                // Class.forName, while decodedStrings keeps the name.
                encodedStrings[index] = resolved;
                return resolved;
            }
        } catch (Exception e) {
            // Any loading failure, such as ClassNotFoundException or an initializer error, is
            // rethrown as RuntimeException built from the message text only. The original
            // exception is not attached as its cause.
            throw new RuntimeException(e.toString());
        }
        // Reached for primitive slots preset by populate and for slots resolved by an earlier
        // call.
        resolved = (Class) cached;
        return resolved;
    }

    /**
     * Searches only the fields sc declares itself, at any access level. A field matches when its
     * name is equal and its type is the very same Class object, so a field declared with a subtype
     * or supertype of type does not match. Returns null when nothing matches, which callers take
     * as the signal to search further.
     */
    private static Field findDeclaredField(Class sc, String name, Class type) {
        Field[] fields = sc.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            // Name and type must both match; the name check comes first and rejects most fields
            // with a single string comparison.
            if (!f.getName().equals(name) || f.getType() != type) {
                continue;
            }
            return f;
        }
        // A null result means no declared field matched, not that the lookup failed; findField and
        // getField go on to interfaces and superclasses.
        return null;
    }

    /**
     * Depth-first search: sc's own fields first, then each interface in getInterfaces order, each
     * explored through its own superinterfaces before the next one is tried. For interface A
     * extends B, C, a match in B or B's parents is returned before C is checked. Superclasses are
     * not visited here; getField walks them itself.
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
            // Recursion ends at interfaces with no superinterfaces, where the loop body never runs
            // and null comes back.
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
        // slotIndex decodes the descriptor text on first use. If the slot already holds a Field,
        // the cast at the end returns it without parsing.
        int index = slotIndex(id, seed);
        Object cached = encodedStrings[index];

        if (cached instanceof String) {
            String descriptor = decodedStrings[index];
            // For example, the text "k3", char 8, "count", char 8, "z" parses as owner id
            // Long.parseLong("k3", 36) = 20 * 36 + 3 = 723, name "count" and type id 35. Text with
            // no separator makes pos -1, and substring then throws
            // StringIndexOutOfBoundsException.
            int pos = descriptor.indexOf(8);
            // Owner and field type are resolved through resolveClass with a second argument of 0L,
            // so their classes are loaded once and cached in their own slots.
            Class c = resolveClass(Long.parseLong(descriptor.substring(0, pos), 36), 0L);
            pos++;
            // The name ends at the second separator, and the search starts just past the first
            // one, so the name cannot contain char 8.
            int nameEnd = descriptor.indexOf(8, pos);
            String fName = descriptor.substring(pos, nameEnd);
            pos = nameEnd + 1;
            // The type id runs to the end of the string; unlike getMethod's format, no separator
            // follows it.
            Class fType = resolveClass(Long.parseLong(descriptor.substring(pos), 36), 0L);
            Class sc = c;
            // Each round checks sc's declared fields, then its interfaces recursively, then moves
            // to the superclass. A field declared on a class therefore wins over one with the same
            // name and type in an interface it implements, and a subclass's match wins over its
            // superclass's.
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
                            // A match found through an interface is cached and returned at once. A
                            // match declared on a class breaks out of the loop and is cached
                            // below, so both paths leave a Field in the slot.
                            encodedStrings[index] = found;
                            return found;
                        }
                    }
                }
                // The check is by name and comes after the current class's own fields and
                // interfaces have been searched, so the lookup fails only once java.lang.Object
                // itself has been checked. The message gives owner class, field type and field
                // name.
                if (sc.getName().equals("java.lang.Object")) {
                    StringBuffer message = new StringBuffer();
                    message.append("NoSuchFieldException in ")
                            .append(c.getName()).append(' ')
                            .append(fType.getName()).append(' ').append(fName);
                    throw new RuntimeException(message.toString());
                }
                // getSuperclass returns null for interfaces and primitive types. When c is an
                // interface, the walk does not stop there but continues with the class resolved
                // from the fixed id.
                if ((sc = sc.getSuperclass()) == null) {
                    sc = resolveClass(1895950635105659L, 0L);
                }

            }
            // Caching the Field replaces the text, so the descriptor is parsed only once per slot.
            encodedStrings[index] = found;
            return found;
        }
        // If the slot holds a Class or Method instead of a Field, this cast throws
        // ClassCastException.
        return (Field) cached;
    }

    /**
     * Like findDeclaredField, but for methods: the name, the return type and each parameter type
     * must match by identity, and the parameter count must equal argCount. Only the first argCount
     * entries of argTypes are read. Returns the first match in getDeclaredMethods order, or null.
     */
    private static Method findDeclaredMethod(Class sc, String name, Class returnType, int argCount, Class[] argTypes) {
        Method[] methods = sc.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            // Name and return type are checked before getParameterTypes, which builds a new array
            // on each call, so most methods are rejected cheaply.
            if (!m.getName().equals(name) || m.getReturnType() != returnType) {
                continue;
            }
            Class[] paramTypes = m.getParameterTypes();
            // The count is checked first so that the element loop below never reads past the end
            // of paramTypes.
            if (paramTypes.length != argCount) {
                continue;
            }
            boolean match = true;
            // One differing parameter rejects the method. For example, a method taking (int,
            // String) does not match a request for (Integer, String), because int.class is not
            // Integer.class.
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
     * Same depth-first order as findField: sc's declared methods, then each interface and its
     * superinterfaces in turn. Superclasses are left to getMethod's second pass.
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
        // As in getField, the text is decoded on the first call, and later calls return the cached
        // Method through the cast at the end.
        int index = slotIndex(id, seed);
        Object cached = encodedStrings[index];

        if (cached instanceof String) {
            String descriptor = decodedStrings[index];

            int pos = descriptor.indexOf(8);
            Class c = resolveClass(Long.parseLong(descriptor.substring(0, pos), 36), 0L);
            pos++;
            int nameEnd = descriptor.indexOf(8, pos);
            String methodName = descriptor.substring(pos, nameEnd);
            // typeCount starts at -1 and the loop counts the separators after nameEnd; each type
            // id is followed by one. For example, "P", char 8, "Q", char 8, "R", char 8 after the
            // name give typeCount 3, and the fourth search, from past the last separator, returns
            // -1 and ends the loop.
            int typeCount = -1;
            int scan = nameEnd;
            do {
                typeCount++;
                scan++;
            } while ((scan = descriptor.indexOf(8, scan)) > -1);

            // All type ids except the last are parameters, so typeCount 3 gives two parameter
            // slots. The return type id is required: with typeCount 0 this size would be -1 and
            // NegativeArraySizeException is thrown.
            Class[] parameterClasses = new Class[typeCount - 1];
            Class rc = null;
            int start = nameEnd + 1;
            // Ids are resolved in order, and the last one stays in rc as the return type without
            // being stored in parameterClasses. In the example above, t = 0 and t = 1 fill
            // parameterClasses, and t = 2 leaves rc set to the class for R.
            for (int t = 0; t < typeCount; t++) {
                int end = descriptor.indexOf(8, start);
                rc = resolveClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
                if (t < parameterClasses.length) {
                    parameterClasses[t] = rc;
                }
                start = end + 1;
            }
            Class sc = c;
            // First pass: only declared methods, walking from c up the superclass chain, so an
            // override in a subclass is found before the method it overrides. The walk ends once
            // java.lang.Object has been checked.
            while (true) {
                found = findDeclaredMethod(sc, methodName, rc, parameterClasses.length, parameterClasses);
                if (found != null) {
                    // Caching the Method here means later calls for this slot skip both the
                    // parsing and the search.
                    encodedStrings[index] = found;
                    return found;
                }
                if (sc.getName().equals("java.lang.Object")) break;
                if ((sc = sc.getSuperclass()) == null) {
                    sc = resolveClass(1895950635105659L, 0L);
                    break;
                }
            }
            // Second pass: restarts at c and searches each class's interfaces, including their
            // superinterfaces through findMethod. Interface declarations, such as abstract or
            // default methods, are therefore found only when no class in the chain declares a
            // match itself.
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
                // Once java.lang.Object's interfaces have been searched the walk ends; any other
                // class moves on to its superclass.
                if (sc.getName().equals("java.lang.Object")) {
                    break;
                }
                if ((sc = sc.getSuperclass()) != null) continue;
                sc = resolveClass(1895950635105659L, 0L);
            }
            // Reached only when both passes fail. The message gives owner, return type, name and
            // the parameter type names between parentheses, separated by ", ", for example "(int,
            // java.lang.String)".
            StringBuffer message = new StringBuffer();
            message.append("NoSuchMethodException in ").append(c.getName()).append(' ')
                    .append(rc.getName()).append(' ').append(methodName).append('(');
            for (int p = 0; p < parameterClasses.length; ++p) {
                message.append(parameterClasses[p].getName());
                // No separator is added after the last parameter, because p + 1 reaches the length
                // there.
                if (p + 1 >= parameterClasses.length) continue;
                message.append(", ");
            }
            message.append(')');
            throw new RuntimeException(message.toString());
        }
        // If the slot holds a Class or Field instead of a Method, this cast throws
        // ClassCastException.
        return (Method) cached;
    }

    /**
     * Each call allocates a new zero-length array.
     */
    public static Object[] emptyArgs() { return new Object[0]; }
    /**
     * The box helpers wrap primitive arguments in wrapper objects and keep argument order, so
     * element i matches parameter i. Using new always creates a fresh wrapper instance rather than
     * reusing a cached one as Long.valueOf can.
     */
    public static Object[] boxLong(long a)  { return new Object[]{ new Long(a) }; }
    /**
     * char, int and short become Character, Integer and Short in that order. For example, ('x', 7,
     * (short) 2) yields [Character 'x', Integer 7, Short 2].
     */
    public static Object[] boxCharIntShort(char a, int b, short c) { return new Object[]{ new Character(a), new Integer(b), new Short(c) }; }
    /**
     * Object arguments are stored as given, so the array holds the same references and no copies.
     */
    public static Object[] boxObjectLong(Object a, long b) { return new Object[]{ a, new Long(b) }; }
    public static Object[] boxPair(Object a, Object b)        { return new Object[]{ a, b }; }
    public static Object[] boxOne(Object a)                   { return new Object[]{ a }; }
    /**
     * Each call yields a new Boolean object, so comparing it with Boolean.TRUE by == gives false
     * even for true; compare with equals.
     */
    public static Object[] boxBoolean(boolean v)            { return new Object[]{ new Boolean(v) }; }
    public static Object[] boxObjectLongObject(Object a, long b, Object c) { return new Object[]{ a, new Long(b), c }; }
    public static Object[] boxInt(int a)    { return new Object[]{ new Integer(a) }; }
    /**
     * Three booleans then an int give a four-element array in the order Boolean, Boolean, Boolean,
     * Integer.
     */
    public static Object[] boxBoolsAndInt(boolean a, boolean b, boolean c, int d) { return new Object[]{ new Boolean(a), new Boolean(b), new Boolean(c), new Integer(d) }; }
    public static Object[] boxObjectInt(Object a, int b) { return new Object[]{ a, new Integer(b) }; }
    /**
     * Order is Object, Long, Long, Object, so the two long arguments keep their positions between
     * the two objects.
     */
    public static Object[] boxObjectTwoLongsObject(Object a, long b, long c, Object d) { return new Object[]{ a, new Long(b), new Long(c), d }; }
    public static Object[] boxIntObject(int a, Object b) { return new Object[]{ new Integer(a), b }; }
    public static Object[] boxBooleanPair(boolean a, boolean b)   { return new Object[]{ new Boolean(a), new Boolean(b) }; }
    public static Object[] boxLongObject(long a, Object b) { return new Object[]{ new Long(a), b }; }
    public static Object[] boxTriple(Object a, Object b, Object c) { return new Object[]{ a, b, c }; }
    public static Object[] boxQuad(Object a, Object b, Object c, Object d) { return new Object[]{ a, b, c, d }; }
    /**
     * Two ints become two separate Integer objects, even when the values are equal.
     */
    public static Object[] boxIntPair(int a, int b)          { return new Object[]{ new Integer(a), new Integer(b) }; }
    public static Object[] boxObjectIntObject(Object a, int b, Object c) { return new Object[]{ a, new Integer(b), c }; }
    /**
     * Six object references are placed in argument order, none of them copied or wrapped.
     */
    public static Object[] boxSix(Object a, Object b, Object c, Object d, Object e, Object f) { return new Object[]{ a, b, c, d, e, f }; }
    public static Object[] boxObjectBoolean(Object a, boolean b){ return new Object[]{ a, new Boolean(b) }; }

    /**
     * First-stage decoder. It maps slot and mask to one of 65536 table entries, decodes that entry
     * once with a byte-wise XOR driven by two running keys taken from key ^ mask, and caches the
     * interned result. populate calls it for every slot during class initialization, so the tables
     * it reads must already be allocated.
     */
    private static String decodeString(int slot, int key, int mask) {
        // The XOR followed by & 0xffff keeps the index in 0..65535, matching the table size. For
        // example, low bits 0x1000 for slot and 0x0001 for mask give 0x1000 ^ 0x0001 ^ 0x0b51 =
        // 0x1b50.
        int index = (slot ^ mask ^ 0xb51) & 0xffff;
        // With a cached string at this index no decoding happens; a second call that reaches the
        // same 16-bit index gets the stored result.
        if (decodedStrings2[index] == null) {
            // toCharArray returns a new array, so the table entry keeps its encoded text while the
            // copy is decoded.
            char[] chars = encodedStrings2[index].toCharArray();
            int offset;
            // The low byte of the first encoded char selects the offset; cases 0 to 254 are
            // listed, so only 255 reaches default and gets 134. For example, a first char whose
            // low byte is 2 gives offset 154. The first char is read before it is decoded.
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
            // The low byte of key ^ mask seeds the even positions and the second byte seeds the
            // odd ones, each reduced by offset modulo 256. For example, a low byte of 20 with
            // offset 76 gives 20 - 76 = -56, plus 256 = 200.
            int combined = key ^ mask;
            int evenKey = (combined & 0xff) - offset;
            // Both the byte and the offset are at most 255, so one addition of 256 always brings
            // the result into 0..255.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // & 0xffff then >>> 8 isolates bits 8 to 15; for example, a combined value of 0x1234
            // gives 0x12, which is 18, before the offset is subtracted.
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so chars 0, 2, 4 form one chain
            // and chars 1, 3, 5 form another.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    // XOR with a key below 256 changes only the low byte of the char and leaves
                    // its higher bits as they were.
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The next even key is the old key rotated right by 3 within eight bits, XORed
                    // with the char just decoded and masked to eight bits, so each key depends on
                    // all earlier output in its chain. For example, key 200 (binary 11001000)
                    // rotates to 25, and after decoding 'a' (97) the next key is 25 ^ 97 = 120.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                    continue;
                }
                // Odd positions follow the same rule with their own key, so an error in one chain
                // does not affect the other.
                chars[i] = (char) (chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
            // intern returns the canonical instance, so equal decoded text from different indices
            // ends up as the same String object, and that instance is what the cache stores.
            decodedStrings2[index] = new String(chars).intern();
        }
        // Returns the cached string, either the one just decoded or one stored by an earlier call
        // with the same index.
        return decodedStrings2[index];
    }
    // one varargs form for callers that pack their arguments themselves
    public static Object[] args(Object... a) { return a; }
}
