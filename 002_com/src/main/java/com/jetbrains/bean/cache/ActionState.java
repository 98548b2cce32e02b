package com.jetbrains.bean.cache;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class ActionState {
  private static final ConcurrentHashMap<Class, List<ActionGroupItem>> propertyCache = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache= new ConcurrentHashMap<>();
  private static Set<String> excludedNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long constantKey = 14343063504524L;
    String[] table = new String[10];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0016';
    int position = -1;
    int salt = 70;
    boolean lastPart = false;
    // the string table is stored as length-prefixed chunks in two parts, each with its own salt
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 124;
            break;
          case 1:
            mask = 78;
            break;
          case 2:
            mask = 5;
            break;
          case 3:
            mask = 66;
            break;
          case 4:
            mask = 80;
            break;
          case 5:
            mask = 63;
            break;
          default:
            mask = 39;
            break;
        }
        chars[i] = (char)(chars[i] ^ (salt ^ mask));
      }
      table[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0007';
      position = -1;
      salt = 40;
      lastPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[10];
    excludedNames = new HashSet<>(Arrays.asList(
    decode(-2127266100 - -10304, -2127266100 - -15834, (int)constantKey),
    decode(-2127266100 - -10305, -2127266100 - -30913, (int)constantKey),
    decode(-2127266100 - -10306, -2127266100 - -19441, (int)constantKey),
    decode(-2127266100 - -10307, -2127266100 - -20232, (int)constantKey),
    decode(-2127266100 - -10292, -2127266100 - -21378, (int)constantKey),
    decode(-2127266100 - -10293, -2127266100 - -30111, (int)constantKey)));
  }

  public static boolean isExcluded(long key, String propertyName) {
    return excludedNames.contains(propertyName);
  }

  public static List<ActionGroupItem> getProperties(Class clazz, long key) {
    List<ActionGroupItem> items = propertyCache.get(clazz);
    if (items != null) {
      return items;
    }
    items = loadProperties(clazz, key ^ 0x300c2f627b69L);
    propertyCache.put(clazz, items);
    return items;
  }

  private static List<ActionGroupItem> loadProperties(Class clazz, long key) {
    long excludeKey = key ^ 0x6d5ba25541b5L;
    long itemKey = key ^ 0x766a72e9b581L;
    try {
      List<ActionGroupItem> objectProperties = new ArrayList();
      BeanInfo info = Introspector.getBeanInfo(clazz);
      PropertyDescriptor[] properties = info.getPropertyDescriptors();
      for (PropertyDescriptor propertyDescriptor : properties) {
        String propertyName = propertyDescriptor.getName();


        if (!isExcluded(excludeKey, propertyName)) {
          objectProperties.add(new ActionGroupItem(
            propertyName,
            propertyDescriptor.getPropertyType(),
            propertyDescriptor.getReadMethod(),
            propertyDescriptor.getWriteMethod(),
            itemKey)
          );
        }
      }
      return objectProperties;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Nullable
  private static MethodHandle getHandle(Class clazz, long key) throws NoSuchMethodException, IllegalAccessException {
    MethodHandle handle = null;

    if (handleCache.containsKey(clazz)) {
      handle = handleCache.get(clazz);
    }
    else {
      MethodHandles.Lookup lookup = MethodHandles.lookup();
      try {
        handle = lookup.findVirtual(clazz, decode(-847367550 - -19369, 847367550 - 7416, (int)key),
          MethodType.methodType(String.class, String.class, Object.class));
        handleCache.put(clazz, handle);
      }
      catch (ReflectiveOperationException e) {
        return null;
      }
    }

    return handle;
  }

  public static String describe(long key, Object instance) {
    long itemsKey = key ^ 0x22676498d883L;
    long nameKey = key ^ 0x7684e879258fL;
    long readMethodKey = key ^ 0x6e6e4a358adaL;
    long handleKey = key ^ 0x6a8c55917334L;
    Class clazz = instance.getClass();
    final String delimiter = "";
    StringBuilder sb = new StringBuilder();
    sb.append(clazz.getSimpleName()).append(delimiter);
    boolean first = true;

    List<ActionGroupItem> items = getProperties(clazz, itemsKey);

    for (ActionGroupItem item : items) {
      try {
        String name = item.getName(nameKey);
        Method method = item.getReadMethod(readMethodKey);
        Object returnValue = method.invoke(instance);
        String valueToString;


        if (method.getAnnotation(Exposed.class) != null) {
          // annotated properties show a fixed text unless their value is empty
          if (returnValue != null && !returnValue.toString().isEmpty()) {
            valueToString = decode(-1729206510 - -(char) -23028, 1729075440 + (char) -5987, (int)key);
          }
          else {
            valueToString = "";
          }
        }
        else {
          MethodHandle handle = ActionState.getHandle(clazz, handleKey);
          if (handle != null) {
            valueToString = (String)handle.bindTo(instance).invokeWithArguments(Arrays.asList(name, returnValue));
          }
          else {
            valueToString = String.valueOf(returnValue);
          }
        }

        if (first) {
          first = false;
        }
        else {
          sb.append(decode(-1729206510 - -(char) -23029, 1729206510 - (char) -25249, (int)key));
        }

        sb.append(name)
          .append(decode(-1729206510 - -(char) -23030, -1729206510 - -(char) -9625, (int)key))
          .append(valueToString)
          .append(delimiter);
      }
      catch (ReflectiveOperationException e) {
        e.printStackTrace();
      }
      catch (Throwable e) {
        throw new RuntimeException(e);
      }
    }

    sb.append(delimiter);
    return sb.toString();
  }


  private static String decode(final int offset, final int chunk, final int key) {
    final int index = (offset ^ key ^ 0x2184) & 0xffff;
    if (decodedStrings[index] == null) {
      final char[] chars = encodedStrings[index].toCharArray();
      int base;
      switch (chars[0] & 255) {
        case 0:
          base = 219;
          break;
        case 1:
          base = 85;
          break;
        case 2:
          base = 102;
          break;
        case 3:
          base = 150;
          break;
        case 4:
          base = 248;
          break;
        case 5:
          base = 230;
          break;
        case 6:
          base = 88;
          break;
        case 7:
          base = 123;
          break;
        case 8:
          base = 160;
          break;
        case 9:
          base = 151;
          break;
        case 10:
          base = 212;
          break;
        case 11:
          base = 47;
          break;
        case 12:
          base = 98;
          break;
        case 13:
          base = 81;
          break;
        case 14:
          base = 135;
          break;
        case 15:
          base = 215;
          break;
        case 16:
          base = 111;
          break;
        case 17:
          base = 134;
          break;
        case 18:
          base = 20;
          break;
        case 19:
          base = 225;
          break;
        case 20:
          base = 93;
          break;
        case 21:
          base = 176;
          break;
        case 22:
          base = 204;
          break;
        case 23:
          base = 23;
          break;
        case 24:
          base = 77;
          break;
        case 25:
          base = 201;
          break;
        case 26:
          base = 231;
          break;
        case 27:
          base = 43;
          break;
        case 28:
          base = 118;
          break;
        case 29:
          base = 241;
          break;
        case 30:
          base = 202;
          break;
        case 31:
          base = 182;
          break;
        case 32:
          base = 83;
          break;
        case 33:
          base = 137;
          break;
        case 34:
          base = 228;
          break;
        case 35:
          base = 138;
          break;
        case 36:
          base = 71;
          break;
        case 37:
          base = 61;
          break;
        case 38:
          base = 187;
          break;
        case 39:
          base = 143;
          break;
        case 40:
          base = 97;
          break;
        case 41:
          base = 178;
          break;
        case 42:
          base = 55;
          break;
        case 43:
          base = 221;
          break;
        case 44:
          base = 110;
          break;
        case 45:
          base = 188;
          break;
        case 46:
          base = 163;
          break;
        case 47:
          base = 208;
          break;
        case 48:
          base = 7;
          break;
        case 49:
          base = 6;
          break;
        case 50:
          base = 147;
          break;
        case 51:
          base = 239;
          break;
        case 52:
          base = 206;
          break;
        case 53:
          base = 146;
          break;
        case 54:
          base = 2;
          break;
        case 55:
          base = 213;
          break;
        case 56:
          base = 99;
          break;
        case 57:
          base = 144;
          break;
        case 58:
          base = 207;
          break;
        case 59:
          base = 155;
          break;
        case 60:
          base = 34;
          break;
        case 61:
          base = 189;
          break;
        case 62:
          base = 237;
          break;
        case 63:
          base = 16;
          break;
        case 64:
          base = 167;
          break;
        case 65:
          base = 59;
          break;
        case 66:
          base = 56;
          break;
        case 67:
          base = 14;
          break;
        case 68:
          base = 169;
          break;
        case 69:
          base = 89;
          break;
        case 70:
          base = 203;
          break;
        case 71:
          base = 65;
          break;
        case 72:
          base = 67;
          break;
        case 73:
          base = 149;
          break;
        case 74:
          base = 165;
          break;
        case 75:
          base = 45;
          break;
        case 76:
          base = 159;
          break;
        case 77:
          base = 33;
          break;
        case 78:
          base = 60;
          break;
        case 79:
          base = 246;
          break;
        case 80:
          base = 148;
          break;
        case 81:
          base = 125;
          break;
        case 82:
          base = 74;
          break;
        case 83:
          base = 46;
          break;
        case 84:
          base = 78;
          break;
        case 85:
          base = 107;
          break;
        case 86:
          base = 82;
          break;
        case 87:
          base = 153;
          break;
        case 88:
          base = 31;
          break;
        case 89:
          base = 70;
          break;
        case 90:
          base = 180;
          break;
        case 91:
          base = 132;
          break;
        case 92:
          base = 12;
          break;
        case 93:
          base = 227;
          break;
        case 94:
          base = 92;
          break;
        case 95:
          base = 24;
          break;
        case 96:
          base = 199;
          break;
        case 97:
          base = 80;
          break;
        case 98:
          base = 0;
          break;
        case 99:
          base = 63;
          break;
        case 100:
          base = 233;
          break;
        case 101:
          base = 245;
          break;
        case 102:
          base = 48;
          break;
        case 103:
          base = 1;
          break;
        case 104:
          base = 184;
          break;
        case 105:
          base = 162;
          break;
        case 106:
          base = 224;
          break;
        case 107:
          base = 217;
          break;
        case 108:
          base = 36;
          break;
        case 109:
          base = 171;
          break;
        case 110:
          base = 136;
          break;
        case 111:
          base = 205;
          break;
        case 112:
          base = 175;
          break;
        case 113:
          base = 4;
          break;
        case 114:
          base = 41;
          break;
        case 115:
          base = 154;
          break;
        case 116:
          base = 5;
          break;
        case 117:
          base = 72;
          break;
        case 118:
          base = 152;
          break;
        case 119:
          base = 253;
          break;
        case 120:
          base = 185;
          break;
        case 121:
          base = 42;
          break;
        case 122:
          base = 197;
          break;
        case 123:
          base = 62;
          break;
        case 124:
          base = 28;
          break;
        case 125:
          base = 244;
          break;
        case 126:
          base = 13;
          break;
        case 127:
          base = 226;
          break;
        case 128:
          base = 236;
          break;
        case 129:
          base = 130;
          break;
        case 130:
          base = 179;
          break;
        case 131:
          base = 124;
          break;
        case 132:
          base = 10;
          break;
        case 133:
          base = 174;
          break;
        case 134:
          base = 191;
          break;
        case 135:
          base = 57;
          break;
        case 136:
          base = 79;
          break;
        case 137:
          base = 87;
          break;
        case 138:
          base = 235;
          break;
        case 139:
          base = 129;
          break;
        case 140:
          base = 96;
          break;
        case 141:
          base = 240;
          break;
        case 142:
          base = 95;
          break;
        case 143:
          base = 183;
          break;
        case 144:
          base = 210;
          break;
        case 145:
          base = 15;
          break;
        case 146:
          base = 50;
          break;
        case 147:
          base = 181;
          break;
        case 148:
          base = 105;
          break;
        case 149:
          base = 103;
          break;
        case 150:
          base = 40;
          break;
        case 151:
          base = 30;
          break;
        case 152:
          base = 8;
          break;
        case 153:
          base = 192;
          break;
        case 154:
          base = 249;
          break;
        case 155:
          base = 229;
          break;
        case 156:
          base = 69;
          break;
        case 157:
          base = 58;
          break;
        case 158:
          base = 173;
          break;
        case 159:
          base = 250;
          break;
        case 160:
          base = 142;
          break;
        case 161:
          base = 168;
          break;
        case 162:
          base = 86;
          break;
        case 163:
          base = 157;
          break;
        case 164:
          base = 158;
          break;
        case 165:
          base = 26;
          break;
        case 166:
          base = 232;
          break;
        case 167:
          base = 194;
          break;
        case 168:
          base = 94;
          break;
        case 169:
          base = 223;
          break;
        case 170:
          base = 200;
          break;
        case 171:
          base = 17;
          break;
        case 172:
          base = 27;
          break;
        case 173:
          base = 218;
          break;
        case 174:
          base = 140;
          break;
        case 175:
          base = 255;
          break;
        case 176:
          base = 120;
          break;
        case 177:
          base = 39;
          break;
        case 178:
          base = 53;
          break;
        case 179:
          base = 38;
          break;
        case 180:
          base = 113;
          break;
        case 181:
          base = 242;
          break;
        case 182:
          base = 170;
          break;
        case 183:
          base = 161;
          break;
        case 184:
          base = 9;
          break;
        case 185:
          base = 122;
          break;
        case 186:
          base = 25;
          break;
        case 187:
          base = 209;
          break;
        case 188:
          base = 22;
          break;
        case 189:
          base = 243;
          break;
        case 190:
          base = 117;
          break;
        case 191:
          base = 73;
          break;
        case 192:
          base = 32;
          break;
        case 193:
          base = 164;
          break;
        case 194:
          base = 216;
          break;
        case 195:
          base = 114;
          break;
        case 196:
          base = 11;
          break;
        case 197:
          base = 127;
          break;
        case 198:
          base = 91;
          break;
        case 199:
          base = 166;
          break;
        case 200:
          base = 133;
          break;
        case 201:
          base = 126;
          break;
        case 202:
          base = 121;
          break;
        case 203:
          base = 44;
          break;
        case 204:
          base = 254;
          break;
        case 205:
          base = 193;
          break;
        case 206:
          base = 51;
          break;
        case 207:
          base = 238;
          break;
        case 208:
          base = 112;
          break;
        case 209:
          base = 109;
          break;
        case 210:
          base = 21;
          break;
        case 211:
          base = 195;
          break;
        case 212:
          base = 64;
          break;
        case 213:
          base = 220;
          break;
        case 214:
          base = 108;
          break;
        case 215:
          base = 186;
          break;
        case 216:
          base = 100;
          break;
        case 217:
          base = 119;
          break;
        case 218:
          base = 172;
          break;
        case 219:
          base = 247;
          break;
        case 220:
          base = 29;
          break;
        case 221:
          base = 211;
          break;
        case 222:
          base = 52;
          break;
        case 223:
          base = 66;
          break;
        case 224:
          base = 145;
          break;
        case 225:
          base = 90;
          break;
        case 226:
          base = 141;
          break;
        case 227:
          base = 18;
          break;
        case 228:
          base = 104;
          break;
        case 229:
          base = 139;
          break;
        case 230:
          base = 128;
          break;
        case 231:
          base = 251;
          break;
        case 232:
          base = 252;
          break;
        case 233:
          base = 101;
          break;
        case 234:
          base = 116;
          break;
        case 235:
          base = 234;
          break;
        case 236:
          base = 190;
          break;
        case 237:
          base = 37;
          break;
        case 238:
          base = 54;
          break;
        case 239:
          base = 68;
          break;
        case 240:
          base = 115;
          break;
        case 241:
          base = 177;
          break;
        case 242:
          base = 3;
          break;
        case 243:
          base = 106;
          break;
        case 244:
          base = 156;
          break;
        case 245:
          base = 19;
          break;
        case 246:
          base = 84;
          break;
        case 247:
          base = 76;
          break;
        case 248:
          base = 35;
          break;
        case 249:
          base = 49;
          break;
        case 250:
          base = 214;
          break;
        case 251:
          base = 196;
          break;
        case 252:
          base = 75;
          break;
        case 253:
          base = 222;
          break;
        case 254:
          base = 198;
          break;
        default:
          base = 131;
          break;
      }
      int xorKey = ((key ^ chunk) & 0xff) - base;
      if (xorKey < 0) {
        xorKey += 256;
      }
      int baseRotateKey = (((key ^ chunk) & 0xffff) >>> 8) - base;
      if (baseRotateKey < 0) {
        baseRotateKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= xorKey;
          xorKey = (((xorKey >>> 3 | xorKey << 5) ^ chars[i]) & 0xff);
        }
        else {
          chars[i] ^= baseRotateKey;
          baseRotateKey = ((((baseRotateKey >>> 3) | baseRotateKey << 5) ^ chars[i]) & 0xff);
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
