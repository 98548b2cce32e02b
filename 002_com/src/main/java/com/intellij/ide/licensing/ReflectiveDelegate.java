/*
 * Forwards each handler call to an ActionHandler chosen from the call's context: resolveDelegate
 * walks the providers registered in the PluginRegistry and falls back to the default DialogHelper,
 * and findDelegate wraps that lookup and may repeat it with the wider search. Several methods pack
 * a char, int and short into one long and unpack them before forwarding. Getters marked @NotNull
 * check the forwarded result and call throwFormattedError when it is null for a non-negative or
 * positive id. Global mode values read from AbstractOpenCloseListenerProvider change both the
 * lookup and how error messages are assembled, and message texts come from a static table unmasked
 * on first use and cached.
 */
package com.intellij.ide.licensing;

import java.util.Iterator;
import java.util.List;

import com.intellij.ide.messages.Node;
import com.intellij.ide.about.ConfigHolder;
import com.intellij.ide.about.DialogHelper;
import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.license.LinkResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ReflectiveDelegate implements ActionHandler {

  /**
   * Fallback handler: resolveDelegate returns it for a null context and when no provider is
   * picked, and getCopyright, getVersion, getProvider and getStringForKey call it directly with no
   * lookup.
   */
  final DialogHelper defaultMessages;

  /**
   * Its providerStore supplies the providers that resolveDelegate iterates again on every lookup,
   * so registration changes take effect on the next call.
   */
  final PluginRegistry registry;

  ReflectiveDelegate(PluginRegistry registry, DialogHelper defaultMessages) {
    this.registry = registry;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public LinkResult showLinkDialog(ActionContext context, boolean searchAll, long requestId, boolean reserved) {
    // The id is XORed with a constant unique to this method to form the lookup key, while the id
    // passed on is unchanged, since XOR with 0 leaves a value as it is.
    ActionHandler handler = resolveDelegate(context, searchAll, requestId ^ 0x210fd1c09b8L);
    return handler.showLinkDialog(context, searchAll, requestId ^ 0, reserved);
  }

  @Override
  public boolean confirm(long requestId, ActionContext context, boolean searchAll, boolean reserved) {
    ActionHandler delegate = resolveDelegate(context, searchAll, requestId ^ 0x641cc2f07b07L);
    return delegate.confirm(requestId ^ 0, context, searchAll, reserved);
  }

  @Override
  public void showWarning(long requestId, ActionContext context, boolean fromServer, boolean isOnAnyChannel) {
    ActionHandler delegate = resolveDelegate(context, fromServer, requestId ^ 0x769cf450d9e9L);
    delegate.showWarning(requestId ^ 0, context, fromServer, isOnAnyChannel);
  }

  @Override
  public void showError(ActionContext context, long requestId) {
    // Unlike the methods above, this uses findDelegate, which picks the searchAll flag itself
    // instead of taking it from the caller.
    ActionHandler delegate = findDelegate(requestId ^ 0x11832d4b7992L, context);
    delegate.showError(context, requestId ^ 0);
  }

  @Override
  public void showExceptionDialog(ActionContext context, BridgeException bridgeException, long requestId) {
    ActionHandler delegate = findDelegate(requestId ^ 0x9c2ac145bcfL, context);
    delegate.showExceptionDialog(context, bridgeException, requestId ^ 0);
  }

  @Override
  public List listEntries(ActionContext context, long requestId, ExceptionEvent e) {
    ActionHandler delegate = findDelegate(requestId ^ 0x54639f181f9dL, context);
    return delegate.listEntries(context, requestId ^ 0, e);
  }

  @Override
  public String resolveUrl(long requestId, ActionContext context, boolean ownOnly) {
    ActionHandler delegate = findDelegate(requestId ^ 0x677b2cbd6151L, context);
    return delegate.resolveUrl(requestId ^ 0, context, ownOnly);
  }

  @Override
  public String getText(char keyChar, int keyInt, short keyShort, ActionContext context, boolean ownOnly) {
    // Packs the three keys into one long: the char in bits 48 to 63, the int in bits 16 to 47 and
    // the short in bits 0 to 15. Shifting left before the unsigned right shift drops sign
    // extension. For example, keyChar 'A' (0x41), keyInt 2 and keyShort -1 give
    // 0x0041_0000_0002_FFFF.
    long packed = (((long) keyChar) << 48) | ((((long) keyInt) << 32) >>> 16) | ((((long) keyShort) << 48) >>> 48);
    ActionHandler delegate = resolveDelegate(context, ownOnly, packed ^ 0x4aaa0a172bb0L);
    // Unpacks in reverse: >>>48 gives the char, <<16>>>32 isolates bits 16 to 47 as the int, and
    // <<48>>>48 followed by the short cast turns 0xFFFF back into -1.
    return delegate.getText((char) ((packed ^ 0) >>> 48), ((int) (((packed ^ 0) << 16) >>> 32)), (short) (((int) (((packed ^ 0) << 48) >>> 48))), context, ownOnly);
  }

  @Override
  public String getHint(ActionContext context, boolean searchAll, long requestId) {
    ActionHandler delegate = resolveDelegate(context, searchAll, requestId ^ 0x2a59497a81bbL);
    return delegate.getHint(context, searchAll, requestId ^ 0);
  }

  @Override
  public String getCopyright(long requestId, ActionContext context, boolean ownOnly) {
    return defaultMessages.getCopyright(requestId ^ 0, context, ownOnly);
  }

  @Override
  public String getVersion(ActionContext context, char keyChar, int keyInt, boolean ownOnly, short keyShort) {
    // Same packing as in getText, unpacked again unchanged before going to the default handler.
    long packed = (((long) keyChar) << 48) | ((((long) keyInt) << 32) >>> 16) | ((((long) keyShort) << 48) >>> 48);
    return defaultMessages.getVersion(context, (char) ((packed ^ 0) >>> 48), ((int) (((packed ^ 0) << 16) >>> 32)), ownOnly, (short) (((int) (((packed ^ 0) << 48) >>> 48))));
  }

  @Override
  public ConfigHolder getProvider(char keyChar, int keyInt, short keyShort) {
    long packed = (((long) keyChar) << 48) | ((((long) keyInt) << 32) >>> 16) | ((((long) keyShort) << 48) >>> 48);
    return defaultMessages.getProvider((char) ((packed ^ 0) >>> 48), ((int) (((packed ^ 0) << 16) >>> 32)), (short) (((int) (((packed ^ 0) << 48) >>> 48))));
  }

  @NotNull
  @Override
  public String getTitle(@Nullable ActionContext context, long requestId) {
    ActionHandler delegate = findDelegate(requestId ^ 0x2db01cbc4813L, context);
    String result = delegate.getTitle(context, requestId ^ 0);
    // Only a non-negative id turns a null title into a call to throwFormattedError with code 0. A
    // negative id lets the null through.
    if (requestId >= 0 && result == null) {
      throwFormattedError(0);
    }
    return result;
  }

  @NotNull
  @Override
  public String getSubtitle(@Nullable ActionContext context, long requestId) {
    ActionHandler delegate = findDelegate(requestId ^ 0x27b864efa3e4L, context);
    String result = delegate.getSubtitle(context, requestId ^ 0);
    if (requestId >= 0 && result == null) {
      throwFormattedError(1);
    }
    return result;
  }

  @NotNull
  @Override
  public String getLabel(@Nullable ActionContext context, long requestId) {
    ActionHandler delegate = findDelegate(requestId ^ 0x3815342d76eaL, context);
    String result = delegate.getLabel(context, requestId ^ 0);
    // Here the test is strictly positive, so an id of 0 also lets a null label through, unlike
    // getTitle and getSubtitle.
    if (requestId > 0 && result == null) {
      throwFormattedError(2);
    }
    return result;
  }

  @NotNull
  @Override
  public String getLink(@Nullable ActionContext context, @NotNull long requestId, @NotNull String text) {
    String result = text;
    // With mode 0 the text is returned as given and no delegate is consulted. Otherwise a null
    // text is reported with code 3, which throwFormattedError raises as IllegalArgumentException,
    // and the delegate's link replaces the text.
    if (AbstractOpenCloseListenerProvider.getMode() != 0) {
      if (text == null) {
        throwFormattedError(3);
      }
      ActionHandler delegate = findDelegate(requestId ^ 0x23f6fb215408L, context);
      result = delegate.getLink(context, requestId ^ 0, text);
    }
    // Code 4 covers a null result from either path, including a null text passed through while the
    // mode is 0.
    if (requestId >= 0 && result == null) {
      throwFormattedError(4);
    }
    return result;
  }

  @NotNull
  @Override
  public String getStringForKey(String name, long requestId) {
    // Goes straight to the default handler, and, as in getLabel, only a positive id makes a null
    // result an error.
    String result = defaultMessages.getStringForKey(name, requestId ^ 0);
    if (requestId > 0 && result == null) {
      throwFormattedError(5);
    }
    return result;
  }

  /**
   * Finds the appropriate delegate by the given id considering current context.
   */
  private ActionHandler findDelegate(long requestId, ActionContext context) {
    // The caller's key is XORed again here, so resolveDelegate gets the same lookup key on both
    // passes below.
    long lookupKey = requestId ^ 0x3611dea9bb27L;
    int mode = AbstractOpenCloseListenerProvider.getSecondaryMode();
    ActionHandler delegate = resolveDelegate(context, false, lookupKey);
    // A non-zero secondary mode keeps the first, narrow result even when it is the default
    // handler.
    if (mode != 0) {
      return delegate;
    }
    // Reference comparison: only when the narrow pass fell back to the default is the lookup
    // repeated with searchAll true, so every provider's known requests get checked as well.
    if (delegate == defaultMessages) {
      delegate = resolveDelegate(context, true, lookupKey);
    }
    return delegate;
  }

  /**
   * Looks through the registered providers for one whose context equals the given one;
   * falls back to the default messages when none matches.
   */
  private ActionHandler resolveDelegate(ActionContext context, boolean searchAll, long requestId) {
    // Each key below is the id XORed with its own constant. The context and primary keys are split
    // into char, int and short parts with the same bit layout as the packing in getText.
    long requestsKey = requestId ^ 0x2c2e136cc03aL;
    long contextKey = requestId ^ 0x6b94070289cdL;
    char contextChar = (char) (contextKey >>> 48);
    int contextInt = (int) (contextKey << 16 >>> 32);
    short contextShort = (short) (contextKey << 48 >>> 48);
    long handlerKey = requestId ^ 0x1e52f4afad5fL;
    long primaryKey = requestId ^ 0x340e19bf7338L;
    char primaryChar = (char) (primaryKey >>> 48);
    int primaryInt = (int) (primaryKey << 16 >>> 32);
    short primaryShort = (short) (primaryKey << 48 >>> 48);
    // Read once, so a mode change during the scan does not affect this lookup.
    int mode = AbstractOpenCloseListenerProvider.getMode();
    // A null context returns the default before the registry is touched.
    if (context == null) {
      return defaultMessages;
    }
    Iterator providers = registry.providerStore.getProviders().iterator();
    nextProvider:
    while (true) {
      // Starts as the iterator's has-next flag and is reused below as the match flag.
      boolean matched = providers.hasNext();
      takeProvider:
      while (true) {
        Object current = null;
        boolean exhausted;
        if (matched) {
          current = providers.next();
          exhausted = false;
        } else {
          exhausted = true;
        }
        checkProvider:
        while (true) {
          // With the providers used up, a non-negative id gets the default handler.
          if (exhausted) {
            current = defaultMessages;
            if (requestId >= 0L) {
              return (ActionHandler) current;
            }
            exhausted = false;
            continue;
          }
          AbstractOpenCloseListenerProvider provider = (AbstractOpenCloseListenerProvider) current;
          // With searchAll the provider's whole list of known requests is compared against the
          // context; without it only its primary request is compared.
          matched = searchAll;
          scan:
          while (true) {
            // With mode 0 no context comparison happens. searchAll true then returns the first
            // provider's current request at once, and searchAll false ends the search with the
            // default handler.
            if (requestId >= 0L && mode != 0) {
              if (matched) {
                Iterator nodes = provider.knownRequests(requestsKey).iterator();
                while (nodes.hasNext()) {
                  Node node = (Node) nodes.next();
                  // A node matches when its context, fetched with the split context key, equals
                  // the given context. The first match returns that provider's current request as
                  // the handler.
                  matched = context.equals(node.getContext(contextChar, contextInt, contextShort));
                  if (requestId <= 0L) {
                    continue scan;
                  }
                  if (matched) {
                    return provider.currentRequest(handlerKey);
                  }
                }
                // No known request matched, so the scan moves on to the next provider without
                // checking this provider's primary request.
                matched = true;
                if (requestId <= 0L) {
                  continue takeProvider;
                }
                continue nextProvider;
              }
              // Narrow search: only the context of the primary request, fetched with the split
              // primary key, is compared.
              matched = context.equals(provider.primaryRequest(primaryChar, primaryInt, primaryShort)
                  .getContext(contextChar, contextInt, contextShort));
            }
            if (requestId >= 0L) {
              if (matched) {
                return provider.currentRequest(handlerKey);
              }
              // With a non-zero mode a miss continues with the next provider; with mode 0 it drops
              // to the default handler below.
              matched = mode != 0;
            }
            if (!matched) {
              exhausted = true;
              continue checkProvider;
            }
            continue nextProvider;
          }
        }
      }
    }
  }

  /**
   * Throws formatted exception.
   */
  static private void throwFormattedError(int errorCode) {
    // The seed is cut to its low 32 bits and used as the salt for every decodeString call here, so
    // each pair of constants selects and unmasks one table entry.
    long seed = 102585165787818L;
    int mode = AbstractOpenCloseListenerProvider.getMode();
    String formatString;
    // Code 3, a null link text, gets its own format string, and every other code shares one.
    switch (errorCode) {
      case 3:
        formatString = decodeString(-128055390 - 23566, 128055390 + 26300, (int) seed);
        break;
      default:
        formatString = decodeString(-128055390 - 23565, 128055390 + 4654, (int) seed);
        break;
    }
    // The argument count depends on the mode. With a non-zero mode it is 3 for code 3 and 2
    // otherwise, so code 0 gives two slots and leaves args[2] unset. With mode 0 the length equals
    // the error code.
    String[] args = new String[mode == 0 ? errorCode : errorCode == 3 ? 3 : 2];
    // The first argument is filled only when a mode is set, chosen by whether the code is 3.
    if (mode != 0) {
      switch (errorCode) {
        case 3:
          args[0] = decodeString(-128055390 - 23564, 128055390 + 24388, (int) seed);
          break;
        default:
          args[0] = decodeString(-128055390 - 23563, 128055390 + 27163, (int) seed);
          break;
      }
    }
    // without a mode the cases fall through to the last one
    switch (errorCode) {
      default:
        args[1] = decodeString(-128055390 - 23569, 128055390 + 5900, (int) seed);
        if (mode != 0) {
          break;
        }
      case 1:
        args[1] = decodeString(-128055390 - 23570, -128055390 - 23011, (int) seed);
        if (mode != 0) {
          break;
        }
      case 2:
        args[1] = decodeString(-128055390 - 23567, -128055390 - 28207, (int) seed);
        if (mode != 0) {
          break;
        }
      case 3:
        args[1] = decodeString(-128055390 - 23568, -128055390 - 5497, (int) seed);
        if (mode != 0) {
          break;
        }
      case 4:
        args[1] = decodeString(-128055390 - 23557, -128055390 - 15678, (int) seed);
        if (mode != 0) {
          break;
        }
      case 5:
        args[1] = decodeString(-128055390 - 23558, -128055390 - 24811, (int) seed);
    }
    // The third argument is set for code 3, and for every code when the mode is 0, matching the
    // array lengths chosen above.
    if (errorCode == 3 || mode == 0) {
      args[2] = decodeString(-128055390 - 23555, -128055390 - 29044, (int) seed);
    }
    String message = String.format(formatString, (Object[]) args);
    // A null argument to getLink, code 3, is raised as IllegalArgumentException, and a null
    // result, every other code, as IllegalStateException.
    throw (errorCode == 3)
          ? new IllegalArgumentException(message)
          : new IllegalStateException(message);
  }

  /**
   * Returns the table entry selected by the index, unmasking it only on the first request and
   * serving the cached interned copy after that.
   */
  static private java.lang.String decodeString(int simpleIdx, int simpleLen, int salt) {
    // The slot is the index XORed with the salt and a constant, cut to 16 bits, and the same slot
    // is used in both strings and stringCache.
    int wsHash = (simpleIdx ^ salt ^ 0x193F) & 0xFFFF;
    if (stringCache[wsHash] == null) {
      char[] cA = strings[wsHash].toCharArray();
      // The low byte of the entry's first char selects, through wsChar, an offset that is
      // subtracted from both key bytes.
      int wschar = wsChar(cA[0]);
      int mixed = simpleLen ^ salt;
      // The low byte of the length-salt mix seeds the key for even positions, and the next byte
      // seeds the key for odd positions. A negative difference wraps modulo 256, so a byte of 10
      // with offset 50 gives 216.
      int key = (mixed & 0xFF) - wschar;
      if (key < 0) {
        key += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - wschar;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < cA.length; i++) {
        if (i % 2 == 0) {
          cA[i] = (char) (cA[i] ^ key);
          // After each char is unmasked, its key is rotated right by 3 within 8 bits and XORed
          // with the unmasked char, so each char depends on the ones before it in the same parity.
          // For example, key 16 and an unmasked 'a' (97) give ((2 | 512) ^ 97) & 0xFF = 99.
          key = ((key >>> 3 | key << 5) ^ cA[i]) & 0xFF;
        } else {
          cA[i] = (char) (cA[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cA[i]) & 0xFF;
        }
      }
      // The char at index 0 is unmasked too, after its low byte was used to pick the offset.
      // Interning makes repeat calls return the same instance.
      stringCache[wsHash] = new String(cA).intern();
    }
    return stringCache[wsHash];
  }

  /**
   * Maps the low byte of a char to an offset from 0 to 255 with a fixed table. Bytes 0 to 254 have
   * their own cases, and 255 reaches the default.
   */
  static private int wsChar(char c) {
    switch (c & 0xFF) {
      case 0:
        return 50;
      case 1:
        return 145;
      case 2:
        return 38;
      case 3:
        return 40;
      case 4:
        return 178;
      case 5:
        return 167;
      case 6:
        return 235;
      case 7:
        return 223;
      case 8:
        return 157;
      case 9:
        return 161;
      case 10:
        return 191;
      case 11:
        return 93;
      case 12:
        return 71;
      case 13:
        return 225;
      case 14:
        return 111;
      case 15:
        return 58;
      case 16:
        return 22;
      case 17:
        return 254;
      case 18:
        return 70;
      case 19:
        return 224;
      case 20:
        return 72;
      case 21:
        return 190;
      case 22:
        return 149;
      case 23:
        return 75;
      case 24:
        return 21;
      case 25:
        return 205;
      case 26:
        return 237;
      case 27:
        return 83;
      case 28:
        return 189;
      case 29:
        return 174;
      case 30:
        return 27;
      case 31:
        return 55;
      case 32:
        return 49;
      case 33:
        return 252;
      case 34:
        return 129;
      case 35:
        return 122;
      case 36:
        return 233;
      case 37:
        return 133;
      case 38:
        return 74;
      case 39:
        return 151;
      case 40:
        return 246;
      case 41:
        return 2;
      case 42:
        return 240;
      case 43:
        return 141;
      case 44:
        return 179;
      case 45:
        return 101;
      case 46:
        return 88;
      case 47:
        return 173;
      case 48:
        return 156;
      case 49:
        return 170;
      case 50:
        return 91;
      case 51:
        return 34;
      case 52:
        return 172;
      case 53:
        return 66;
      case 54:
        return 158;
      case 55:
        return 9;
      case 56:
        return 82;
      case 57:
        return 229;
      case 58:
        return 115;
      case 59:
        return 90;
      case 60:
        return 166;
      case 61:
        return 215;
      case 62:
        return 85;
      case 63:
        return 180;
      case 64:
        return 24;
      case 65:
        return 23;
      case 66:
        return 248;
      case 67:
        return 18;
      case 68:
        return 124;
      case 69:
        return 78;
      case 70:
        return 73;
      case 71:
        return 41;
      case 72:
        return 136;
      case 73:
        return 14;
      case 74:
        return 253;
      case 75:
        return 184;
      case 76:
        return 92;
      case 77:
        return 32;
      case 78:
        return 214;
      case 79:
        return 241;
      case 80:
        return 206;
      case 81:
        return 26;
      case 82:
        return 168;
      case 83:
        return 203;
      case 84:
        return 212;
      case 85:
        return 126;
      case 86:
        return 238;
      case 87:
        return 108;
      case 88:
        return 112;
      case 89:
        return 56;
      case 90:
        return 171;
      case 91:
        return 12;
      case 92:
        return 30;
      case 93:
        return 44;
      case 94:
        return 155;
      case 95:
        return 239;
      case 96:
        return 162;
      case 97:
        return 123;
      case 98:
        return 7;
      case 99:
        return 139;
      case 100:
        return 31;
      case 101:
        return 197;
      case 102:
        return 201;
      case 103:
        return 204;
      case 104:
        return 114;
      case 105:
        return 175;
      case 106:
        return 5;
      case 107:
        return 0;
      case 108:
        return 142;
      case 109:
        return 181;
      case 110:
        return 102;
      case 111:
        return 251;
      case 112:
        return 84;
      case 113:
        return 103;
      case 114:
        return 86;
      case 115:
        return 19;
      case 116:
        return 250;
      case 117:
        return 67;
      case 118:
        return 99;
      case 119:
        return 196;
      case 120:
        return 53;
      case 121:
        return 187;
      case 122:
        return 159;
      case 123:
        return 20;
      case 124:
        return 36;
      case 125:
        return 150;
      case 126:
        return 25;
      case 127:
        return 62;
      case 128:
        return 210;
      case 129:
        return 231;
      case 130:
        return 54;
      case 131:
        return 132;
      case 132:
        return 1;
      case 133:
        return 236;
      case 134:
        return 148;
      case 135:
        return 116;
      case 136:
        return 146;
      case 137:
        return 43;
      case 138:
        return 59;
      case 139:
        return 65;
      case 140:
        return 227;
      case 141:
        return 216;
      case 142:
        return 37;
      case 143:
        return 244;
      case 144:
        return 17;
      case 145:
        return 228;
      case 146:
        return 52;
      case 147:
        return 164;
      case 148:
        return 220;
      case 149:
        return 13;
      case 150:
        return 8;
      case 151:
        return 131;
      case 152:
        return 242;
      case 153:
        return 61;
      case 154:
        return 137;
      case 155:
        return 163;
      case 156:
        return 51;
      case 157:
        return 198;
      case 158:
        return 208;
      case 159:
        return 182;
      case 160:
        return 94;
      case 161:
        return 87;
      case 162:
        return 15;
      case 163:
        return 57;
      case 164:
        return 63;
      case 165:
        return 47;
      case 166:
        return 4;
      case 167:
        return 135;
      case 168:
        return 140;
      case 169:
        return 77;
      case 170:
        return 81;
      case 171:
        return 221;
      case 172:
        return 195;
      case 173:
        return 230;
      case 174:
        return 207;
      case 175:
        return 217;
      case 176:
        return 218;
      case 177:
        return 121;
      case 178:
        return 226;
      case 179:
        return 188;
      case 180:
        return 199;
      case 181:
        return 117;
      case 182:
        return 125;
      case 183:
        return 69;
      case 184:
        return 165;
      case 185:
        return 127;
      case 186:
        return 48;
      case 187:
        return 128;
      case 188:
        return 42;
      case 189:
        return 105;
      case 190:
        return 193;
      case 191:
        return 95;
      case 192:
        return 249;
      case 193:
        return 130;
      case 194:
        return 46;
      case 195:
        return 89;
      case 196:
        return 147;
      case 197:
        return 79;
      case 198:
        return 169;
      case 199:
        return 245;
      case 200:
        return 202;
      case 201:
        return 144;
      case 202:
        return 194;
      case 203:
        return 110;
      case 204:
        return 16;
      case 205:
        return 109;
      case 206:
        return 152;
      case 207:
        return 39;
      case 208:
        return 160;
      case 209:
        return 219;
      case 210:
        return 96;
      case 211:
        return 211;
      case 212:
        return 104;
      case 213:
        return 243;
      case 214:
        return 255;
      case 215:
        return 113;
      case 216:
        return 29;
      case 217:
        return 68;
      case 218:
        return 177;
      case 219:
        return 200;
      case 220:
        return 209;
      case 221:
        return 10;
      case 222:
        return 3;
      case 223:
        return 153;
      case 224:
        return 120;
      case 225:
        return 80;
      case 226:
        return 192;
      case 227:
        return 35;
      case 228:
        return 106;
      case 229:
        return 185;
      case 230:
        return 176;
      case 231:
        return 183;
      case 232:
        return 64;
      case 233:
        return 213;
      case 234:
        return 76;
      case 235:
        return 118;
      case 236:
        return 232;
      case 237:
        return 28;
      case 238:
        return 143;
      case 239:
        return 97;
      case 240:
        return 98;
      case 241:
        return 45;
      case 242:
        return 234;
      case 243:
        return 11;
      case 244:
        return 60;
      case 245:
        return 119;
      case 246:
        return 186;
      case 247:
        return 107;
      case 248:
        return 100;
      case 249:
        return 33;
      case 250:
        return 154;
      case 251:
        return 222;
      case 252:
        return 6;
      case 253:
        return 247;
      case 254:
        return 138;
      default:
        return 134;
    }
  }

  /**
   * Parts produced by the static block, still masked for decodeString, which indexes them by slot.
   */
  static private final String[] strings;
  /**
   * Filled lazily by decodeString, and kept the same length as strings so both arrays share slots.
   */
  static private final String[] stringCache;

  // Splits the packed sources into length-prefixed parts and unmasks each part.
  static {
    // Eleven slots, shared by the parts of both sources.
    String[] chars = new String[11];
    int count = 0;
    String s = "";
    int length = s.length();
    // The char's code is the length of the first part. Each later length is read from the char
    // that precedes its part.
    int partLength = '*';
    // Starts at -1 because the loop increments the position before taking each part, which also
    // steps over each length char.
    int position = -1;
    int key = 103;
    boolean secondSource = false;
    while (true) {
      position++;
      char[] part = s.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 chars and is combined with the source's key, so the same char
        // code is changed differently at different positions.
        switch (index % 7) {
          case 0:
            mask = 93;
            break;
          case 1:
            mask = 15;
            break;
          case 2:
            mask = 4;
            break;
          case 3:
            mask = 6;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 57;
            break;
          default:
            mask = 14;
            break;
        }
        part[index] = (char) (part[index] ^ (key ^ mask));
        index++;
      } while (index < part.length);
      chars[count++] = new String(part).intern();
      // After a part, the char at the new position holds the length of the next part. The loop
      // ends this source once the position reaches its length.
      if ((position += partLength) < length) {
        partLength = s.charAt(position);
        continue;
      }
      if (secondSource) {
        break;
      }
      // Switches to the second source with its own first-part length and key. The flag makes the
      // next end of source leave the loop.
      s = "";
      length = s.length();
      partLength = '\u0014';
      position = -1;
      key = 62;
      secondSource = true;
    }
    // The filled parts become the lookup table, and the cache starts empty, one slot per part.
    strings = chars;
    stringCache = new String[11];
  }
}
