/*
 * Builds an immutable record from the child elements of a DOM node list. parse walks the elements,
 * matches each tag name case-insensitively against strings decoded by decrypt, and fills four text
 * fields and an entry list through methods that MemberLookup resolves from numeric ids; it throws
 * when any of the four text fields is missing. Nested entries become OAuthProviderSource objects
 * in parseItems. decrypt relies on the table that the static initializer fills when the class
 * loads, and it caches each entry it decodes. The getters also read their fields through
 * MemberLookup, using a key from the caller.
 */
package com.jetbrains.bean.cache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.reflect.MemberLookup;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances are created only through parse, because the constructor is private, and they expose no
 * setters, so every field is fixed after construction.
 */
public class XmlSection {
  private final String name;
  private final String kind;
  private final String value;
  private final String comment;
  /**
   * Wrapped as an unmodifiable view in the constructor, so callers of getItems cannot add or
   * remove entries through it.
   */
  private final List<OAuthProviderSource> items;
  /**
   * Holds the masked entries unpacked by the static initializer. decrypt uses an index into this
   * array to pick the entry it decodes.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings and indexed the same way; a slot stays null until decrypt
   * decodes that entry, then holds the interned result.
   */
  private static final String[] stringCache;

  static {
    // Packed string table: every segment follows its length character and is XOR-masked.
    String[] table = new String[15];
    // Counts the entries written so far, so segments fill the table in the order they appear.
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first segment has a fixed length. Each later length is read from the character that
    // follows the previous segment.
    int segmentLength = 8;
    int pos = -1;
    // Combined with the per-position mask below, so the same character masks differently in each
    // block.
    int key = 15;
    // Marks that the second packed source has been loaded; reaching the end of that one ends the
    // loop.
    boolean secondBlock = false;
    while (true) {
      // Pre-increments past the length character; on the first pass this moves pos from -1 to 0.
      pos++;
      // Copies one segment so it can be unmasked in place without touching the packed source.
      char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask repeats every seven characters. For example, with key 15 at j = 2 the mask is
        // 13, so the character is XORed with 15 ^ 13 = 2.
        switch (j % 7) {
          case 0:
            mask = 1;
            break;
          case 1:
            mask = 66;
            break;
          case 2:
            mask = 13;
            break;
          case 3:
            mask = 76;
            break;
          case 4:
            mask = 26;
            break;
          case 5:
            mask = 1;
            break;
          default:
            mask = 123;
            break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Interning lets equal decoded strings share one instance across the program.
      table[count++] = new String(chars).intern();
      // After the skip, pos points at the length character of the next segment, or past the end
      // once the block is used up.
      pos += segmentLength;
      if (pos < packedLength) {
        // The length is read as a character value, so each length is a single char code.
        segmentLength = packed.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      // Switches to the second source, with its own first length and key. pos is reset to -1 so
      // the pre-increment starts the next pass at 0.
      packed = "";
      packedLength = packed.length();
      segmentLength = '%';
      pos = -1;
      key = 64;
      secondBlock = true;
    }
    encodedStrings = table;
    // Sized to match the table so that decrypt can use one index for both arrays.
    stringCache = new String[15];
  }

  private XmlSection(String name, String kind, String value, String comment, List<OAuthProviderSource> items) {
    this.name = name;
    this.kind = kind;
    this.value = value;
    this.comment = comment;
    // items must not be null, because Collections.unmodifiableList rejects null.
    this.items = Collections.unmodifiableList(items);
  }

  /**
   * Only the low 32 bits of l reach decrypt, through the int cast. The result is a new list that
   * may be empty but is never null.
   */
  private static List<OAuthProviderSource> parseItems(long l, NodeList nodeList) {
    List<OAuthProviderSource> items = new ArrayList<OAuthProviderSource>();
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      // Text, comment and other non-element children are skipped.
      if (node instanceof Element) {
        Element elem = (Element) node;
        // Only children whose tag name equals the decoded string, ignoring case, are considered.
        if (decrypt(1248966030 + (char) -21818, 1248966030 + 32398, (int) l).equalsIgnoreCase(elem.getTagName())) {
          String attribute1 = elem.getAttribute(decrypt(1248966030 + (char) -21817, -1248966030 + -(char) -24585, (int) l));
          // DOM getAttribute returns an empty string for an absent attribute, so an element
          // without this attribute is kept. Boolean.parseBoolean accepts only "true" in any case,
          // so any other non-empty value such as "yes" drops the entry.
          if ((attribute1 == null || attribute1.isEmpty() || Boolean.parseBoolean(attribute1))) {
            // attribute1 is reused here to hold a different attribute; its earlier value only
            // served the filter above.
            attribute1 = elem.getAttribute(decrypt(1248966030 + (char) -21816, 1248966030 + 29768, (int) l));
            String attribute2 = elem.getAttribute(decrypt(1248966030 + (char) -21815, 1248966030 + (char) -23621, (int) l));
            // The entry gets attribute1 first and attribute2 last, with the two attributes read
            // inline placed between them.
            if (attribute1 != null && attribute2 != null)
              items.add(new OAuthProviderSource(
                attribute1, elem.getAttribute(decrypt(1248966030 + (char) -21822, 1248966030 + (char) -18380, (int) l)), elem.getAttribute(decrypt(1248966030 + (char) -21821, 1248966030 + (char) -28195, (int) l)),
                attribute2));
          }
        }
      }
    }
    return items;
  }

  public static XmlSection parse(char c, int i, short s, NodeList nodeList) throws Exception {
    // Packs the three arguments into one long: c fills bits 48 to 63, i fills bits 16 to 47, and
    // the low 16 bits of s fill bits 0 to 15. For example, c = 1, i = 2 and s = 3 give
    // 0x0001000000020003. The shifts clear the sign extension of i and s.
    long l1 = ((long) (c) << 48) | (((long) i) << 32 >>> 16) | (((long) s) << 48 >>> 48);
    // Derives two keys from the packed value: l is passed to each text lookup and listKey to the
    // list lookup.
    long l = l1 ^ 0x326e9ee0b319L;
    long listKey = l1 ^ 0x33b3dfd43373L;
    String name = null;
    String kind = null;
    String value = null;
    String comment = null;
    List<OAuthProviderSource> items = null;
    // If a tag appears more than once, the later element overwrites the value from the earlier
    // one.
    for (int i2 = 0; i2 < nodeList.getLength(); i2++) {
      Node node = nodeList.item(i2);
      if (node instanceof Element) {
        Element elem = (Element) node;
        String nodeName = elem.getTagName();
        // Tag names are compared ignoring case, and the first matching branch wins for each
        // element.
        if (decrypt(-5945 + -1784255910, 1784255910 + 22747, (int) l1).equalsIgnoreCase(nodeName)) {
          // The reflected method is static, takes the element and l, and its result is cast to
          // String, so it must return a String or null.
          name = (String) invoke(MemberLookup.getMethod(7024703320827684340L, l1), MemberLookup.args(elem, l));
        } else if (decrypt(-5946 + -1784255910, -3356 + -1784255910, (int) l1).equalsIgnoreCase(nodeName)) {
          kind = (String) invoke(MemberLookup.getMethod(7024703320827684340L, l1), MemberLookup.args(elem, l));
        } else if (decrypt(-5931 + -1784255910, -4932 + -1784255910, (int) l1).equalsIgnoreCase(nodeName)) {
          value = (String) invoke(MemberLookup.getMethod(7024703320827684340L, l1), MemberLookup.args(elem, l));
        } else if (decrypt(-5932 + -1784255910, 1784255910 + -2159, (int) l1).equalsIgnoreCase(nodeName)) {
          comment = (String) invoke(MemberLookup.getMethod(7024703320827684340L, l1), MemberLookup.args(elem, l));
        } else if (decrypt(-5933 + -1784255910, 1784255910 + 25883, (int) l1).equalsIgnoreCase(nodeName)) {
          // This lookup receives listKey and the element's child nodes, the same argument shape
          // that parseItems accepts.
          items = (List<OAuthProviderSource>) invoke(MemberLookup.getMethod(7024687681433624909L, l1),
                                                     MemberLookup.args(listKey, elem.getChildNodes()));
        }
      }
    }
    // Each of the four text fields is required; the first missing one, checked in this order,
    // decides the message of the thrown Exception.
    if (name == null) throw new Exception(decrypt(-5934 + -1784255910, -4782 + -1784255910, (int) l1));
    if (kind == null) throw new Exception(decrypt(-5935 + -1784255910, -1940 + -1784255910, (int) l1));
    if (value == null) throw new Exception(decrypt(-5936 + -1784255910, 1784255910 + -1711, (int) l1));
    if (comment == null) throw new Exception(decrypt(-5937 + -1784255910, -8466 + -1784255910, (int) l1));
    // items is not checked above, so it keeps whatever the list branch produced.
    return new XmlSection(name, kind, value, comment, items);
  }

  /**
   * Reads only the first child, so text split over several child nodes keeps just its first part.
   * Returns null when there is no child or when that child has no node value, such as a nested
   * element; otherwise it returns the value with outer whitespace trimmed.
   */
  private static String textOf(Element element, long l) {
    Node node = element.getFirstChild();
    String value = null;
    if (node != null) value = node.getNodeValue();
    return value != null ? value.trim() : null;
  }

  // Calls a static method reflectively and rethrows what the method itself threw.
  private static Object invoke(Method method, Object[] args) throws Exception {
    try {
      // A null receiver works here because every method passed in is meant to be static.
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Unwraps the reflection wrapper, so callers see the exception the target threw. Access
      // errors from Method.invoke are not caught and propagate unchanged.
      throw sneakyThrow(e.getTargetException());
    }
  }

  /**
   * Every getter reads its field reflectively, selecting the field by a fixed id and the caller's
   * key.
   */
  public String getComment(long l) {
    try {
      return (String) MemberLookup.getField(3358650766552158081L, l).get(this);
    } catch (Exception e) {
      // Every failure, checked or not, is rethrown unwrapped through sneakyThrow, so this method
      // declares no exception.
      throw sneakyThrow(e);
    }
  }

  public String getName(long l) {
    try {
      return (String) MemberLookup.getField(7284674522277686301L, l).get(this);
    } catch (Exception e) {
      throw sneakyThrow(e);
    }
  }

  public String getKind(long l) {
    try {
      return (String) MemberLookup.getField(6278749556486110864L, l).get(this);
    } catch (Exception e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Takes its key as the same three parts that parse packs, and combines them the same way before
   * the lookup.
   */
  public String getValue(char c, int i, short s) {
    try {
      long l1 = ((long) (c) << 48) | (((long) i) << 32 >>> 16) | (((long) s) << 48 >>> 48);
      return (String) MemberLookup.getField(-4499474667279143746L, l1).get(this);
    } catch (Exception e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast is unchecked; the list returned is the unmodifiable view built in the constructor.
   */
  public List<OAuthProviderSource> getItems(long l) {
    try {
      return (List<OAuthProviderSource>) MemberLookup.getField(4699547239321155911L, l).get(this);
    } catch (Exception e) {
      throw sneakyThrow(e);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int id, int seed, int key) {
    // Mixes id and key with a constant and keeps the low 16 bits. The result must fall in 0 to 14,
    // or the array access below throws.
    int index = (id ^ key ^ 14134) & '\uffff';
    // Each entry is decoded once; later calls with the same index return the cached string without
    // decoding again.
    if (stringCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
    // The low byte of the entry's first character selects an offset from a fixed 256-way table.
    // The default branch covers 255, so every byte value has an offset.
    switch (chars[0] & 255) {
        case 0:
          shift = 130;
          break;
        case 1:
          shift = 106;
          break;
        case 2:
          shift = 187;
          break;
        case 3:
          shift = 136;
          break;
        case 4:
          shift = 116;
          break;
        case 5:
          shift = 88;
          break;
        case 6:
          shift = 144;
          break;
        case 7:
          shift = 190;
          break;
        case 8:
          shift = 40;
          break;
        case 9:
          shift = 227;
          break;
        case 10:
          shift = 93;
          break;
        case 11:
          shift = 107;
          break;
        case 12:
          shift = 146;
          break;
        case 13:
          shift = 98;
          break;
        case 14:
          shift = 61;
          break;
        case 15:
          shift = 135;
          break;
        case 16:
          shift = 214;
          break;
        case 17:
          shift = 201;
          break;
        case 18:
          shift = 4;
          break;
        case 19:
          shift = 171;
          break;
        case 20:
          shift = 142;
          break;
        case 21:
          shift = 174;
          break;
        case 22:
          shift = 118;
          break;
        case 23:
          shift = 13;
          break;
        case 24:
          shift = 65;
          break;
        case 25:
          shift = 101;
          break;
        case 26:
          shift = 228;
          break;
        case 27:
          shift = 236;
          break;
        case 28:
          shift = 3;
          break;
        case 29:
          shift = 46;
          break;
        case 30:
          shift = 170;
          break;
        case 31:
          shift = 103;
          break;
        case 32:
          shift = 216;
          break;
        case 33:
          shift = 79;
          break;
        case 34:
          shift = 193;
          break;
        case 35:
          shift = 19;
          break;
        case 36:
          shift = 89;
          break;
        case 37:
          shift = 194;
          break;
        case 38:
          shift = 178;
          break;
        case 39:
          shift = 9;
          break;
        case 40:
          shift = 8;
          break;
        case 41:
          shift = 134;
          break;
        case 42:
          shift = 219;
          break;
        case 43:
          shift = 203;
          break;
        case 44:
          shift = 230;
          break;
        case 45:
          shift = 43;
          break;
        case 46:
          shift = 32;
          break;
        case 47:
          shift = 154;
          break;
        case 48:
          shift = 63;
          break;
        case 49:
          shift = 139;
          break;
        case 50:
          shift = 5;
          break;
        case 51:
          shift = 54;
          break;
        case 52:
          shift = 105;
          break;
        case 53:
          shift = 252;
          break;
        case 54:
          shift = 68;
          break;
        case 55:
          shift = 140;
          break;
        case 56:
          shift = 205;
          break;
        case 57:
          shift = 229;
          break;
        case 58:
          shift = 14;
          break;
        case 59:
          shift = 251;
          break;
        case 60:
          shift = 197;
          break;
        case 61:
          shift = 94;
          break;
        case 62:
          shift = 151;
          break;
        case 63:
          shift = 226;
          break;
        case 64:
          shift = 37;
          break;
        case 65:
          shift = 212;
          break;
        case 66:
          shift = 224;
          break;
        case 67:
          shift = 64;
          break;
        case 68:
          shift = 76;
          break;
        case 69:
          shift = 121;
          break;
        case 70:
          shift = 21;
          break;
        case 71:
          shift = 250;
          break;
        case 72:
          shift = 110;
          break;
        case 73:
          shift = 248;
          break;
        case 74:
          shift = 6;
          break;
        case 75:
          shift = 207;
          break;
        case 76:
          shift = 234;
          break;
        case 77:
          shift = 159;
          break;
        case 78:
          shift = 96;
          break;
        case 79:
          shift = 17;
          break;
        case 80:
          shift = 81;
          break;
        case 81:
          shift = 243;
          break;
        case 82:
          shift = 137;
          break;
        case 83:
          shift = 123;
          break;
        case 84:
          shift = 92;
          break;
        case 85:
          shift = 184;
          break;
        case 86:
          shift = 235;
          break;
        case 87:
          shift = 60;
          break;
        case 88:
          shift = 128;
          break;
        case 89:
          shift = 99;
          break;
        case 90:
          shift = 131;
          break;
        case 91:
          shift = 83;
          break;
        case 92:
          shift = 160;
          break;
        case 93:
          shift = 239;
          break;
        case 94:
          shift = 206;
          break;
        case 95:
          shift = 241;
          break;
        case 96:
          shift = 57;
          break;
        case 97:
          shift = 253;
          break;
        case 98:
          shift = 71;
          break;
        case 99:
          shift = 20;
          break;
        case 100:
          shift = 15;
          break;
        case 101:
          shift = 1;
          break;
        case 102:
          shift = 109;
          break;
        case 103:
          shift = 249;
          break;
        case 104:
          shift = 172 ;
          break;
        case 105:
          shift = 73;
          break;
        case 106:
          shift = 153;
          break;
        case 107:
          shift = 52;
          break;
        case 108:
          shift = 209 ;
          break;
        case 109:
          shift = 242;
          break;
        case 110:
          shift = 245;
          break;
        case 111:
          shift = 108;
          break;
        case 112:
          shift = 75;
          break;
        case 113:
          shift = 125;
          break;
        case 114:
          shift = 240;
          break;
        case 115:
          shift = 29;
          break;
        case 116:
          shift = 210 ;
          break;
        case 117:
          shift = 18;
          break;
        case 118:
          shift = 38;
          break;
        case 119:
          shift = 145 ;
          break;
        case 120:
          shift = 111;
          break;
        case 121:
          shift = 141 ;
          break;
        case 122:
          shift = 59;
          break;
        case 123:
          shift = 168 ;
          break;
        case 124:
          shift = 188 ;
          break;
        case 125:
          shift = 200;
          break;
        case 126:
          shift = 12;
          break;
        case 127:
          shift = 164 ;
          break;
        case 128:
          shift = 247;
          break;
        case 129:
          shift = 237;
          break;
        case 130:
          shift = 124;
          break;
        case 131:
          shift = 41;
          break;
        case 132:
          shift = 175 ;
          break;
        case 133:
          shift = 95;
          break;
        case 134:
          shift = 112;
          break;
        case 135:
          shift = 217 ;
          break;
        case 136:
          shift = 53;
          break;
        case 137:
          shift = 143 ;
          break;
        case 138:
          shift = 167 ;
          break;
        case 139:
          shift = 55;
          break;
        case 140:
          shift = 213 ;
          break;
        case 141:
          shift = 155 ;
          break;
        case 142:
          shift = 10;
          break;
        case 143:
          shift = 50;
          break;
        case 144:
          shift = 148;
          break;
        case 145:
          shift = 69;
          break;
        case 146:
          shift = 225 ;
          break;
        case 147:
          shift = 152;
          break;
        case 148:
          shift = 48;
          break;
        case 149:
          shift = 254 ;
          break;
        case 150:
          shift = 238 ;
          break;
        case 151:
          shift = 23;
          break;
        case 152:
          shift = 232 ;
          break;
        case 153:
          shift = 246;
          break;
        case 154:
          shift = 231;
          break;
        case 155:
          shift = 182 ;
          break;
        case 156:
          shift = 191 ;
          break;
        case 157:
          shift = 16;
          break;
        case 158:
          shift = 74;
          break;
        case 159:
          shift = 177 ;
          break;
        case 160:
          shift = 199 ;
          break;
        case 161:
          shift = 100;
          break;
        case 162:
          shift = 72;
          break;
        case 163:
          shift = 120;
          break;
        case 164:
          shift = 7;
          break;
        case 165:
          shift = 222 ;
          break;
        case 166:
          shift = 173 ;
          break;
        case 167:
          shift = 51;
          break;
        case 168:
          shift = 42;
          break;
        case 169:
          shift = 196 ;
          break;
        case 170:
          shift = 66;
          break;
        case 171:
          shift = 129 ;
          break;
        case 172:
          shift = 156 ;
          break;
        case 173:
          shift = 220 ;
          break;
        case 174:
          shift = 127 ;
          break;
        case 175:
          shift = 77;
          break;
        case 176:
          shift = 84;
          break;
        case 177:
          shift = 165 ;
          break;
        case 178:
          shift = 104;
          break;
        case 179:
          shift = 0;
          break;
        case 180:
          shift = 33;
          break;
        case 181:
          shift = 211 ;
          break;
        case 182:
          shift = 97;
          break;
        case 183:
          shift = 223 ;
          break;
        case 184:
          shift = 25;
          break;
        case 185:
          shift = 82;
          break;
        case 186:
          shift = 204 ;
          break;
        case 187:
          shift = 56;
          break;
        case 188:
          shift = 149;
          break;
        case 189:
          shift = 198 ;
          break;
        case 190:
          shift = 183 ;
          break;
        case 191:
          shift = 85;
          break;
        case 192:
          shift = 47;
          break;
        case 193:
          shift = 87;
          break;
        case 194:
          shift = 24;
          break;
        case 195:
          shift = 115;
          break;
        case 196:
          shift = 180 ;
          break;
        case 197:
          shift = 113;
          break;
        case 198:
          shift = 192 ;
          break;
        case 199:
          shift = 11;
          break;
        case 200:
          shift = 28;
          break;
        case 201:
          shift = 22;
          break;
        case 202:
          shift = 91;
          break;
        case 203:
          shift = 70;
          break;
        case 204:
          shift = 102;
          break;
        case 205:
          shift = 255;
          break;
        case 206:
          shift = 179 ;
          break;
        case 207:
          shift = 138 ;
          break;
        case 208:
          shift = 44;
          break;
        case 209:
          shift = 163 ;
          break;
        case 210:
          shift = 2;
          break;
        case 211:
          shift = 233 ;
          break;
        case 212:
          shift = 150;
          break;
        case 213:
          shift = 157 ;
          break;
        case 214:
          shift = 58;
          break;
        case 215:
          shift = 78;
          break;
        case 216:
          shift = 90;
          break;
        case 217:
          shift = 62;
          break;
        case 218:
          shift = 158;
          break;
        case 219:
          shift = 181 ;
          break;
        case 220:
          shift = 169 ;
          break;
        case 221:
          shift = 186 ;
          break;
        case 222:
          shift = 133 ;
          break;
        case 223:
          shift = 86;
          break;
        case 224:
          shift = 176 ;
          break;
        case 225:
          shift = 215 ;
          break;
        case 226:
          shift = 208 ;
          break;
        case 227:
          shift = 26;
          break;
        case 228:
          shift = 31;
          break;
        case 229:
          shift = 202 ;
          break;
        case 230:
          shift = 166 ;
          break;
        case 231:
          shift = 162 ;
          break;
        case 232:
          shift = 218 ;
          break;
        case 233:
          shift = 119;
          break;
        case 234:
          shift = 122;
          break;
        case 235:
          shift = 189 ;
          break;
        case 236:
          shift = 221 ;
          break;
        case 237:
          shift = 185 ;
          break;
        case 238:
          shift = 161 ;
          break;
        case 239:
          shift = 117;
          break;
        case 240:
          shift = 30;
          break;
        case 241:
          shift = 67;
          break;
        case 242:
          shift = 114;
          break;
        case 243:
          shift = 132 ;
          break;
        case 244:
          shift = 27;
          break;
        case 245:
          shift = 36;
          break;
        case 246:
          shift = 45;
          break;
        case 247:
          shift = 147 ;
          break;
        case 248:
          shift = 35;
          break;
        case 249:
          shift = 80;
          break;
        case 250:
          shift = 195 ;
          break;
        case 251:
          shift = 49;
          break;
        case 252:
          shift = 34;
          break;
        case 253:
          shift = 244;
          break;
        case 254:
          shift = 126;
          break;
        default:
          shift = 39;
          break;
      }
      int offset = shift;
      // Subtracts the offset from the low byte of key ^ seed, wrapping modulo 256. For example, a
      // low byte of 10 with offset 130 gives -120, which becomes 136.
      int lowByte = (key ^ seed) & 255;
      int evenKey = lowByte - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The high byte takes bits 8 to 15 of key ^ seed, and the same offset is subtracted from it
      // with the same wraparound.
      int highByte = ((key ^ seed) & '\uffff') >>> 8;
      int oddKey = highByte - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions run as two separate key streams, so each character depends on the
      // earlier decoded characters of the same parity.
      for (int pos = 0; pos < chars.length; ++pos) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          // Rotates the 8-bit key left by five and XORs in the decoded character. For example, 136
          // (10001000) rotates to 17 (00010001) before the XOR.
          evenKey = (evenKey << 5 | evenKey >>> 3) ^ chars[pos];
          // Masking keeps the key in 0 to 255, because the shift and a wide character can set
          // higher bits.
          evenKey &= 255;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = (oddKey << 5 | oddKey >>> 3) ^ chars[pos];
          oddKey &= 255;
        }
      }

      // Interning makes the cached value the canonical instance of that string.
      stringCache[index] = new String(chars).intern();
    }

    return stringCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
