/*
 * Walks a JSON byte array with Jackson's streaming parser and reports each object, array and
 * scalar to a JsonVisitor, which is returned when the walk ends. The public entry points wrap the
 * caller's callbacks in a ScopedCallback or ChainedCallback, start the walk through a Method that
 * MemberLookup resolves from a numeric id and the caller's key, then read the outcome back from
 * the returned wrapper. The visit steps call one another through reflection, each passing on a key
 * made by XORing its own key with a fixed constant, so one key has to flow through the whole walk.
 * They share the parser's position: each step expects the parser to sit on the token it handles
 * and, on success, leaves it on the token after. Exceptions from reflected calls are unwrapped and
 * rethrown unchanged, and an AbortException ends the walk quietly with whatever the visitor has
 * collected.
 */
package com.intellij.ide.licensing;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import app.reflect.MemberLookup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * All members are static, so the two string arrays are the only state shared between calls.
 */
@ApiStatus.Internal
public final class JsonDispatcher {

  /**
   * Filled once by the static block, with entries still masked; decode picks an entry by bucket
   * index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache for decode with one slot per table entry; a null slot means the entry has not been
   * decoded yet, and once filled, later calls return it whatever seed and key they pass.
   */
  private static final String[] decodedStrings;

  // Unpacks the masked string table: a first chunk of 17 chars, then chunks prefixed by their length.
  static {
    // The table has room for two entries, so the packed data may hold at most two chunks.
    String[] strings = new String[ 2 ];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0011';
    // Starts at -1 because the loop increments before reading; after a chunk, position is moved
    // onto the next length char, and the increment at the loop's top steps past it, so a first
    // chunk reads chars 0 to 16, the length sits at 17 and the next chunk starts at 18.
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      for (int k = 0; chars.length > k; k ++) {
        // Each char is XORed with 38 and with a key char that repeats every seven positions; k
        // restarts at 0 for every chunk, so each chunk is unmasked independently.
        chars[ k ] = (char) (chars[ k ] ^ 38 ^ (k % 7 == 0 ? 'b' : k % 7 == 1 ? 'j' : k % 7 == 2 ? '\006' : k % 7 == 3 ? 'D' : k % 7 == 4 ? 'S' : k % 7 == 5 ? 'J' : '"'));
      }
      strings[ count++ ] = new String(chars).intern();
      // Stops once the next chunk would start at or past the end of the packed data; otherwise the
      // char there gives the next chunk's length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      break;
    }
    encodedStrings = strings;
    // Same size as the table and all null at first, so every entry is decoded lazily on its first
    // use.
    decodedStrings = new String[ 2 ];
  }

  /**
   * Resolves a static method from a fixed id and the caller's key, and calls it with the bytes, a
   * derived key, the callback and a null last argument. Its return value goes back to the caller
   * as is, with no cast.
   */
  public static Object invokeWithBytes(byte[] bytes, Callback callback, final long key) throws Throwable {
    Method method = MemberLookup.getMethod(6903519495490334580L, key);
    Object[] args = MemberLookup.args(bytes, key ^ 0x2cb1abccd8e5L, callback, null);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Unwrapping means callers see the exception the target itself threw, not the reflection
      // wrapper around it.
      throw e.getTargetException();
    }
  }

  /**
   * Wraps the callback in a ScopedCallback that carries the field name and its own derived key,
   * then runs the walk with that wrapper. The reflected method has to return a ScopedCallback;
   * anything else fails at the cast below with a ClassCastException.
   */
  public static Object readStringValue(byte[] bytes, final long key, final Callback callback, String name) throws Throwable {
    Method method = MemberLookup.getMethod(-9152608605828634285L, key);
    Object[] args = MemberLookup.args(bytes, key ^ 0x58d8261335a1L, new ScopedCallback(name, callback, key ^ 0x62fd9cee3d48L));
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    ScopedCallback scopedCallback = (ScopedCallback) result;
    // The result is taken from a field of the returned wrapper, resolved by id and key, and cast
    // to String, so a field of any other type fails at the cast.
    Field field = MemberLookup.getField(-9152652656575539359L, key);
    return (String) field.get(scopedCallback);
  }

  /**
   * All three derived keys come from the one caller key, so a wrong key changes every later lookup
   * and call.
   */
  public static Object invokeWithCallbacks(final long key, byte[] bytes, final Callback callback, Callback... callbacks) throws Throwable {
    long chainKey = key ^ 0x4313fab7277eL;
    long parseKey = key ^ 0x38be5e5fa4e5L;
    long resultKey = key ^ 0x695f1a47f026L;
    Method method = MemberLookup.getMethod(1278748040264038423L, key);
    // The primary callback and the extra callbacks are combined into one ChainedCallback, which is
    // the visitor for this walk.
    Object[] args = MemberLookup.args(bytes, parseKey, new ChainedCallback(chainKey, callbacks, callback));
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    ChainedCallback chainedCallback = (ChainedCallback) result;
    Method resultMethod = MemberLookup.getMethod(1278892105074853642L, key);
    Object[] resultArgs = MemberLookup.args(resultKey);
    try {
      // Unlike the earlier calls, this method is called on the returned ChainedCallback instance
      // rather than statically, and its return value is the result of the whole call.
      return resultMethod.invoke(chainedCallback, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * A fresh JsonFactory and parser are made for every call, so walks share no parser state. The
   * visitor passed in is the same object returned, whether the walk ran to the end, was aborted or
   * found no tokens.
   */
  private static JsonVisitor parseJson(byte[] bytes, final long key, final JsonVisitor visitor) throws Throwable {
    long valueKey = key ^ 0x320ba234483eL;
    try {
      JsonParser jsonParser = new JsonFactory().createParser(bytes);
      try {
        // nextToken returns null when the input holds no tokens, for example an empty array of
        // bytes; the visitor then comes back without any callback having run.
        if (jsonParser.nextToken() != null) {
          Method method = MemberLookup.getMethod(-5378754335595474169L, key);
          // The root value has no field name, so null is passed where visitObjectFields would pass
          // a name.
          Object[] args = MemberLookup.args(valueKey, null, jsonParser, visitor);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable t) {
        // On failure the parser is closed here only when the key is positive; a failure during
        // close is attached as suppressed so the original throwable is the one that propagates.
        if (key > 0L) {
          try {
            jsonParser.close();
          } catch (Throwable closeFailure) {
            t.addSuppressed(closeFailure);
          }
        }
        // An AbortException rethrown here is caught by the outer handler, because unwrapping
        // InvocationTargetException at every level keeps its original type; any other throwable
        // leaves the method.
        throw t;
      }
      // Reached only when the walk ended without throwing.
      jsonParser.close();
    } catch (AbortException abortException) {
      // a visitor callback stopped the walk; the visitor keeps what it has collected
    }
    return visitor;
  }

  private static void visitObject(long key, String name, JsonParser jsonParser, JsonVisitor visitor) throws IOException {
    try {
      // the start and field callbacks receive their keys split into char, int and short parts
      long startKey = key ^ 0x15cb4793394aL;
      // The split works on bit positions: for a key of 0x0001000200030004 the char part is 0x0001,
      // the int part is 0x00020003 and the short part is 0x0004. visitObjectFields joins the three
      // parts back into the same long.
      int startHigh = (int) (startKey >>> 48);
      int startMiddle = (int) (startKey << 16 >>> 32);
      int startLow = (int) (startKey << 48 >>> 48);
      long fieldsKey = key ^ 0x21a51c52ab6dL;
      int fieldsHigh = (int) (fieldsKey >>> 48);
      int fieldsMiddle = (int) (fieldsKey << 16 >>> 32);
      int fieldsLow = (int) (fieldsKey << 48 >>> 48);
      long endKey = key ^ 0x4a97b7d9f421L;
      long unexpectedKey = key ^ 0xb762165c415L;
      JsonToken token = jsonParser.currentToken();
      // The visitor's start method is called on the visitor instance and decides whether the
      // object is entered. Entering advances past START_OBJECT to the first field and hands over
      // to the field loop; declining calls skipChildren, which moves the parser to the matching
      // END_OBJECT. Both paths are expected to leave the parser on END_OBJECT.
      if (token == JsonToken.START_OBJECT) {
        Method method = MemberLookup.getMethod(-187526533921524710L, key);
        Object[] args = MemberLookup.args((char) startHigh, name, startMiddle, (short) startLow);
        boolean enter = false;
        try {
          enter = ((Boolean) method.invoke(visitor, args)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (enter) {
          jsonParser.nextToken();
          Method fieldsMethod = MemberLookup.getMethod(-187416697926785596L, key);
          Object[] fieldsArgs = MemberLookup.args(jsonParser, (char) fieldsHigh, visitor, fieldsMiddle, (short) fieldsLow);
          try {
            fieldsMethod.invoke(null, fieldsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          jsonParser.skipChildren();
        }
        token = jsonParser.currentToken();
        // The end callback and the check on the closing token run only for a non-negative key.
        if (key >= 0L) {
          if (token == JsonToken.END_OBJECT) {
            Method endMethod = MemberLookup.getMethod(-187357750683469379L, key);
            Object[] endArgs = MemberLookup.args(endKey, name);
            boolean accepted = false;
            try {
              accepted = ((Boolean) endMethod.invoke(visitor, endArgs)).booleanValue();
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Accepting moves the parser past END_OBJECT so the caller sees the next token;
            // rejecting throws AbortException, which parseJson catches to end the whole walk.
            if (accepted) {
              jsonParser.nextToken();
            } else {
              throw new AbortException();
            }
          } else {
            // Any token other than END_OBJECT at this point is passed with the unexpected-token
            // key to a static reporting method.
            Method unexpectedMethod = MemberLookup.getMethod(-187255063861355731L, key);
            Object[] unexpectedArgs = MemberLookup.args(unexpectedKey, token);
            try {
              unexpectedMethod.invoke(null, unexpectedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } else {
        // Same report as above, for when the parser is not on START_OBJECT at all on entry.
        Method method = MemberLookup.getMethod(-187255063861355731L, key);
        Object[] args = MemberLookup.args(unexpectedKey, token);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      // rethrow throws t itself, so checked exceptions such as IOException and AbortException
      // escape unchanged; the throw keyword only tells the compiler the path ends.
      throw rethrow(t);
    }
  }

  private static void visitObjectFields(JsonParser jsonParser, char keyHigh, JsonVisitor visitor, int keyMiddle, short keyLow) throws IOException {
    try {
      // Joins the parts split by visitObject: the char fills bits 48 to 63, the int is moved into
      // bits 16 to 47, and the short, masked so its sign extension is dropped, fills bits 0 to 15.
      // For 0x0001, 0x00020003 and 0x0004 this gives 0x0001000200030004 again.
      long key = (long) keyHigh << 060 | (long) keyMiddle << 040 >>> 020 | (long) keyLow << 060 >>> 060;
      long valueKey = key ^ 0x3d985bce048eL;
      long unexpectedKey = key ^ 0x2ad33d376f78L;
      while (true) {
        JsonToken token = jsonParser.currentToken();
        // For each field the name is read, the parser is moved onto the value, and the value is
        // dispatched with the name. The continue relies on that call having moved the parser past
        // the whole value; otherwise the same token is read again.
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = jsonParser.currentName();
          jsonParser.nextToken();
          Method method = MemberLookup.getMethod(6200260665919342089L, key);
          Object[] args = MemberLookup.args(valueKey, fieldName, jsonParser, visitor);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          continue;
        }
        // keyHigh is a char and so is never negative, so this exit depends only on the token being
        // END_OBJECT.
        if (keyHigh >= 0 && token == JsonToken.END_OBJECT) {
          return;
        }
        if (keyMiddle >= 0) {
          // END_ARRAY also ends the loop; any other token that is neither a field name nor a
          // closing token goes to the unexpected-token report.
          if (token == JsonToken.END_ARRAY) {
            return;
          }
          Method method = MemberLookup.getMethod(6200222106734833728L, key);
          Object[] args = MemberLookup.args(unexpectedKey, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Dispatches on the current token: scalars go straight to the visitor, while objects and arrays
   * go to their own walkers through reflection. Which branch handles objects and arrays depends on
   * the sign of the key, as traced below.
   */
  private static void visitValue(long key, String name, JsonParser jsonParser, JsonVisitor visitor) throws IOException {
    try {
      long scalarKey = key ^ 0x21babaf8d2a1L;
      long objectKey = key ^ 0x1c3d479cafe3L;
      long arrayKey = key ^ 0x368f6b408256L;
      JsonToken token = jsonParser.currentToken();
      // getText gives the token's text form, so numbers, booleans and null also reach the visitor
      // as strings. Accepting advances past the scalar; rejecting throws AbortException to stop
      // the walk.
      if (token.isScalarValue()) {
        Method method = MemberLookup.getMethod(5946440942268016965L, key);
        Object[] args = MemberLookup.args(scalarKey, name, jsonParser.getText());
        boolean accepted = false;
        try {
          accepted = ((Boolean) method.invoke(visitor, args)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          jsonParser.nextToken();
        } else {
          throw new AbortException();
        }
      } else if (key > 0L && token == JsonToken.START_OBJECT) {
        Method method = MemberLookup.getMethod(5947000400670733530L, key);
        Object[] args = MemberLookup.args(objectKey, name, jsonParser, visitor);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else if (token == (key > 0L ? JsonToken.START_ARRAY : JsonToken.START_OBJECT)) {
        Method method = MemberLookup.getMethod(5946558563363239012L, key);
        Object[] args = MemberLookup.args(arrayKey, name, jsonParser, visitor);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Tokens that start no value, such as a closing token, are reported with a message built
        // from a decoded table entry followed by the token's name.
        String tokenName = token.name();
        Method method = MemberLookup.getMethod(5946632808683656381L, key);
        Object[] args = MemberLookup.args(decode(-8519550 - -(char) -5181, -8519550 - -(char) -14355, (int) key) + tokenName);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Calls the visitor's start method with the array's name. Entering advances to the first element
   * and dispatches elements until the parser reaches END_ARRAY; declining skips to the matching
   * END_ARRAY. Then the end callback runs as in visitObject.
   */
  private static void visitArray(long key, String name, JsonParser jsonParser, JsonVisitor visitor) throws IOException {
    try {
      long startKey = key ^ 0x512937f27d0dL;
      long elementKey = key ^ 0x368f6b408256L;
      long endKey = key ^ 0x162f50eff9e0L;
      long unexpectedKey = key ^ 0x21c40db9e9a0L;
      JsonToken token = jsonParser.currentToken();
      if (token == JsonToken.START_ARRAY) {
        Method method = MemberLookup.getMethod(-3399637954641824838L, key);
        Object[] args = MemberLookup.args(startKey, name);
        boolean enter = false;
        try {
          enter = ((Boolean) method.invoke(visitor, args)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (enter) {
          jsonParser.nextToken();
          token = jsonParser.currentToken();
          // Each element is dispatched with a null name, and the loop depends on that call
          // advancing the parser past the element; a call that left the token unchanged would
          // repeat the same element.
          while (token != JsonToken.END_ARRAY) {
            Method elementMethod = MemberLookup.getMethod(-3399149892713742127L, key);
            Object[] elementArgs = MemberLookup.args(elementKey, null, jsonParser, visitor);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            token = jsonParser.currentToken();
          }
        } else {
          jsonParser.skipChildren();
        }
        token = jsonParser.currentToken();
        // This test needs a strictly positive key, where visitObject's matching test also accepts
        // zero.
        if (key > 0L) {
          if (token == JsonToken.END_ARRAY) {
            Method endMethod = MemberLookup.getMethod(-3399553161831575887L, key);
            // The name comes before the key here, the reverse of visitObject's end call, so the
            // argument order has to match the resolved method.
            Object[] endArgs = MemberLookup.args(name, endKey);
            boolean accepted = false;
            try {
              accepted = ((Boolean) endMethod.invoke(visitor, endArgs)).booleanValue();
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Accepting moves past END_ARRAY for the caller; rejecting throws AbortException,
            // which ends the whole walk.
            if (accepted) {
              jsonParser.nextToken();
            } else {
              throw new AbortException();
            }
          } else {
            Method unexpectedMethod = MemberLookup.getMethod(-3399208157191686504L, key);
            Object[] unexpectedArgs = MemberLookup.args(unexpectedKey, token);
            try {
              unexpectedMethod.invoke(null, unexpectedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } else {
        // Reached when the parser is not on START_ARRAY on entry.
        Method method = MemberLookup.getMethod(-3399208157191686504L, key);
        Object[] args = MemberLookup.args(unexpectedKey, token);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from a decoded table entry and the token's name and passes it to a static
   * method resolved by id and key; anything that method throws leaves through rethrow unchanged.
   */
  private static void reportUnexpectedToken(final long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      Method method = MemberLookup.getMethod(4139010655686278987L, key);
      Object[] args = MemberLookup.args(decode(-1719114120 + -(char) -8506, 1719114120 + (char) -16970, (int) key) + tokenName);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Never returns normally; every call ends in a JsonFailure carrying the message.
   */
  private static void fail(String message) throws IOException {
    throw new JsonFailure(message);
  }

  /**
   * Returns its argument unchanged, with no wrapping.
   */
  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  // Lazily decodes one entry of the string table; the arguments select the entry and its mask.
  private static String decode(int index, int seed, int key) {
    // Only the low 16 bits of the mix select the entry, and it has to fall within the table's two
    // slots. For example, if index XOR key has 0xba4a in its low 16 bits, the mix gives bucket 0,
    // and 0xba4b gives bucket 1.
    int mixed = (index ^ key ^ 0xffffba4a);
    int bucket = mixed & 0xffff;
    if (decodedStrings[ bucket ] == null) {
      char[] chars = encodedStrings[ bucket ].toCharArray();
      int shift = 0;
      int seedMix = seed ^ key;
      // The low byte of the entry's first char picks a shift from a fixed table of 256 cases, with
      // default covering 255, so every byte value gets a shift.
      switch (chars[ 0 ] & 'ÿ') {
        case 0:
          shift = 173;
          break;
        case 1:
          shift = 40;
          break;
        case 2:
          shift = 53;
          break;
        case 3:
          shift = 198;
          break;
        case 4:
          shift = 189;
          break;
        case 5:
          shift = 139;
          break;
        case 6:
          shift = 93;
          break;
        case 7:
          shift = 20;
          break;
        case 8:
          shift = 60;
          break;
        case 9:
          shift = 23;
          break;
        case 10:
          shift = 254;
          break;
        case 11:
          shift = 247;
          break;
        case 12:
          shift = 2;
          break;
        case 13:
          shift = 73;
          break;
        case 14:
          shift = 42;
          break;
        case 15:
          shift = 156;
          break;
        case 16:
          shift = 176;
          break;
        case 17:
          shift = 222;
          break;
        case 18:
          shift = 127;
          break;
        case 19:
          shift = 11;
          break;
        case 20:
          shift = 122;
          break;
        case 21:
          shift = 181;
          break;
        case 22:
          shift = 126;
          break;
        case 23:
          shift = 238;
          break;
        case 24:
          shift = 229;
          break;
        case 25:
          shift = 35;
          break;
        case 26:
          shift = 76;
          break;
        case 27:
          shift = 16;
          break;
        case 28:
          shift = 128;
          break;
        case 29:
          shift = 45;
          break;
        case 30:
          shift = 141;
          break;
        case 31:
          shift = 114;
          break;
        case 32:
          shift = 205;
          break;
        case 33:
          shift = 218;
          break;
        case 34:
          shift = 55;
          break;
        case 35:
          shift = 132;
          break;
        case 36:
          shift = 17;
          break;
        case 37:
          shift = 195;
          break;
        case 38:
          shift = 15;
          break;
        case 39:
          shift = 178;
          break;
        case 40:
          shift = 136;
          break;
        case 41:
          shift = 24;
          break;
        case 42:
          shift = 47;
          break;
        case 43:
          shift = 48;
          break;
        case 44:
          shift = 142;
          break;
        case 45:
          shift = 86;
          break;
        case 46:
          shift = 124;
          break;
        case 47:
          shift = 180;
          break;
        case 48:
          shift = 91;
          break;
        case 49:
          shift = 192;
          break;
        case 50:
          shift = 84;
          break;
        case 51:
          shift = 237;
          break;
        case 52:
          shift = 28;
          break;
        case 53:
          shift = 216;
          break;
        case 54:
          shift = 175;
          break;
        case 55:
          shift = 211;
          break;
        case 56:
          shift = 117;
          break;
        case 57:
          shift = 78;
          break;
        case 58:
          shift = 166;
          break;
        case 59:
          shift = 148;
          break;
        case 60:
          shift = 244;
          break;
        case 61:
          shift = 1;
          break;
        case 62:
          shift = 34;
          break;
        case 63:
          shift = 174;
          break;
        case 64:
          shift = 101;
          break;
        case 65:
          shift = 228;
          break;
        case 66:
          shift = 144;
          break;
        case 67:
          shift = 212;
          break;
        case 68:
          shift = 213;
          break;
        case 69:
          shift = 230;
          break;
        case 70:
          shift = 19;
          break;
        case 71:
          shift = 201;
          break;
        case 72:
          shift = 0;
          break;
        case 73:
          shift = 7;
          break;
        case 74:
          shift = 147;
          break;
        case 75:
          shift = 243;
          break;
        case 76:
          shift = 177;
          break;
        case 77:
          shift = 6;
          break;
        case 78:
          shift = 99;
          break;
        case 79:
          shift = 165;
          break;
        case 80:
          shift = 215;
          break;
        case 81:
          shift = 217;
          break;
        case 82:
          shift = 36;
          break;
        case 83:
          shift = 249;
          break;
        case 84:
          shift = 97;
          break;
        case 85:
          shift = 233;
          break;
        case 86:
          shift = 202;
          break;
        case 87:
          shift = 152;
          break;
        case 88:
          shift = 221;
          break;
        case 89:
          shift = 159;
          break;
        case 90:
          shift = 183;
          break;
        case 91:
          shift = 245;
          break;
        case 92:
          shift = 100;
          break;
        case 93:
          shift = 164;
          break;
        case 94:
          shift = 61;
          break;
        case 95:
          shift = 52;
          break;
        case 96:
          shift = 133;
          break;
        case 97:
          shift = 210;
          break;
        case 98:
          shift = 225;
          break;
        case 99:
          shift = 234;
          break;
        case 100:
          shift = 248;
          break;
        case 101:
          shift = 80;
          break;
        case 102:
          shift = 102;
          break;
        case 103:
          shift = 57;
          break;
        case 104:
          shift = 134;
          break;
        case 105:
          shift = 29;
          break;
        case 106:
          shift = 191;
          break;
        case 107:
          shift = 32;
          break;
        case 108:
          shift = 56;
          break;
        case 109:
          shift = 79;
          break;
        case 110:
          shift = 38;
          break;
        case 111:
          shift = 106;
          break;
        case 112:
          shift = 12;
          break;
        case 113:
          shift = 185;
          break;
        case 114:
          shift = 208;
          break;
        case 115:
          shift = 85;
          break;
        case 116:
          shift = 75;
          break;
        case 117:
          shift = 68;
          break;
        case 118:
          shift = 115;
          break;
        case 119:
          shift = 58;
          break;
        case 120:
          shift = 67;
          break;
        case 121:
          shift = 140;
          break;
        case 122:
          shift = 25;
          break;
        case 123:
          shift = 49;
          break;
        case 124:
          shift = 81;
          break;
        case 125:
          shift = 172;
          break;
        case 126:
          shift = 21;
          break;
        case 127:
          shift = 104;
          break;
        case 128:
          shift = 37;
          break;
        case 129:
          shift = 109;
          break;
        case 130:
          shift = 41;
          break;
        case 131:
          shift = 26;
          break;
        case 132:
          shift = 135;
          break;
        case 133:
          shift = 168;
          break;
        case 134:
          shift = 220;
          break;
        case 135:
          shift = 65;
          break;
        case 136:
          shift = 167;
          break;
        case 137:
          shift = 169;
          break;
        case 138:
          shift = 18;
          break;
        case 139:
          shift = 137;
          break;
        case 140:
          shift = 200;
          break;
        case 141:
          shift = 27;
          break;
        case 142:
          shift = 226;
          break;
        case 143:
          shift = 246;
          break;
        case 144:
          shift = 9;
          break;
        case 145:
          shift = 72;
          break;
        case 146:
          shift = 39;
          break;
        case 147:
          shift = 231;
          break;
        case 148:
          shift = 112;
          break;
        case 149:
          shift = 46;
          break;
        case 150:
          shift = 151;
          break;
        case 151:
          shift = 3;
          break;
        case 152:
          shift = 96;
          break;
        case 153:
          shift = 158;
          break;
        case 154:
          shift = 179;
          break;
        case 155:
          shift = 250;
          break;
        case 156:
          shift = 143;
          break;
        case 157:
          shift = 253;
          break;
        case 158:
          shift = 77;
          break;
        case 159:
          shift = 50;
          break;
        case 160:
          shift = 157;
          break;
        case 161:
          shift = 108;
          break;
        case 162:
          shift = 51;
          break;
        case 163:
          shift = 224;
          break;
        case 164:
          shift = 83;
          break;
        case 165:
          shift = 239;
          break;
        case 166:
          shift = 163;
          break;
        case 167:
          shift = 22;
          break;
        case 168:
          shift = 155;
          break;
        case 169:
          shift = 209;
          break;
        case 170:
          shift = 69;
          break;
        case 171:
          shift = 193;
          break;
        case 172:
          shift = 236;
          break;
        case 173:
          shift = 116;
          break;
        case 174:
          shift = 190;
          break;
        case 175:
          shift = 4;
          break;
        case 176:
          shift = 125;
          break;
        case 177:
          shift = 103;
          break;
        case 178:
          shift = 113;
          break;
        case 179:
          shift = 161;
          break;
        case 180:
          shift = 59;
          break;
        case 181:
          shift = 162;
          break;
        case 182:
          shift = 252;
          break;
        case 183:
          shift = 94;
          break;
        case 184:
          shift = 87;
          break;
        case 185:
          shift = 70;
          break;
        case 186:
          shift = 235;
          break;
        case 187:
          shift = 129;
          break;
        case 188:
          shift = 71;
          break;
        case 189:
          shift = 241;
          break;
        case 190:
          shift = 30;
          break;
        case 191:
          shift = 242;
          break;
        case 192:
          shift = 171;
          break;
        case 193:
          shift = 43;
          break;
        case 194:
          shift = 197;
          break;
        case 195:
          shift = 170;
          break;
        case 196:
          shift = 188;
          break;
        case 197:
          shift = 255;
          break;
        case 198:
          shift = 146;
          break;
        case 199:
          shift = 74;
          break;
        case 200:
          shift = 88;
          break;
        case 201:
          shift = 145;
          break;
        case 202:
          shift = 90;
          break;
        case 203:
          shift = 251;
          break;
        case 204:
          shift = 33;
          break;
        case 205:
          shift = 8;
          break;
        case 206:
          shift = 153;
          break;
        case 207:
          shift = 31;
          break;
        case 208:
          shift = 120;
          break;
        case 209:
          shift = 160;
          break;
        case 210:
          shift = 182;
          break;
        case 211:
          shift = 206;
          break;
        case 212:
          shift = 64;
          break;
        case 213:
          shift = 232;
          break;
        case 214:
          shift = 14;
          break;
        case 215:
          shift = 63;
          break;
        case 216:
          shift = 184;
          break;
        case 217:
          shift = 5;
          break;
        case 218:
          shift = 131;
          break;
        case 219:
          shift = 105;
          break;
        case 220:
          shift = 54;
          break;
        case 221:
          shift = 149;
          break;
        case 222:
          shift = 66;
          break;
        case 223:
          shift = 196;
          break;
        case 224:
          shift = 121;
          break;
        case 225:
          shift = 138;
          break;
        case 226:
          shift = 214;
          break;
        case 227:
          shift = 89;
          break;
        case 228:
          shift = 204;
          break;
        case 229:
          shift = 203;
          break;
        case 230:
          shift = 98;
          break;
        case 231:
          shift = 187;
          break;
        case 232:
          shift = 130;
          break;
        case 233:
          shift = 107;
          break;
        case 234:
          shift = 194;
          break;
        case 235:
          shift = 111;
          break;
        case 236:
          shift = 227;
          break;
        case 237:
          shift = 119;
          break;
        case 238:
          shift = 199;
          break;
        case 239:
          shift = 186;
          break;
        case 240:
          shift = 150;
          break;
        case 241:
          shift = 240;
          break;
        case 242:
          shift = 95;
          break;
        case 243:
          shift = 219;
          break;
        case 244:
          shift = 62;
          break;
        case 245:
          shift = 207;
          break;
        case 246:
          shift = 44;
          break;
        case 247:
          shift = 154;
          break;
        case 248:
          shift = 13;
          break;
        case 249:
          shift = 123;
          break;
        case 250:
          shift = 223;
          break;
        case 251:
          shift = 110;
          break;
        case 252:
          shift = 92;
          break;
        case 253:
          shift = 118;
          break;
        case 254:
          shift = 82;
          break;
        default:
          shift = 10;
      }
      // Each mask is one byte of seed XOR key minus the shift, brought back into 0 to 255: with a
      // low byte of 16 and a shift of 40, 16 - 40 = -24 becomes 232. The odd mask uses the second
      // byte in the same way.
      int evenMask = (seedMix & 'ÿ') - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seedMix & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      {
        // Even and odd positions each keep a running mask. After a char is unmasked, its mask is
        // rotated right by 3 within 8 bits and XORed with the unmasked char, so every position
        // depends on all earlier chars of the same parity and the chars have to be processed in
        // order. For example, 232 rotates to 29, and with an unmasked 'A' (65) the next mask is 29
        // ^ 65 = 92.
        for (int k = 0; chars.length > k; k ++) {
          if (k % 2 == 0) {
            chars[ k ] = (char) (chars[ k ] ^ evenMask);
            evenMask = (evenMask >>> 3 | evenMask << 5) ^ chars[ k ];
            evenMask &= 255;
          } else {
            chars[ k ] = (char) (chars[ k ] ^ oddMask);
            oddMask = (oddMask >>> 3 | oddMask << 5) ^ chars[ k ];
            oddMask &= 255;
          }
        }
      }
      // Interned and stored, so later calls return the same String instance without decoding
      // again.
      decodedStrings[ bucket ] = new String(chars).intern();
    }
    return decodedStrings[ bucket ];
  }

  /**
   * The cast to T is erased at runtime, so the original throwable object is thrown unchanged. At
   * the call sites T is inferred as RuntimeException, which lets checked exceptions pass without
   * the compiler requiring them to be caught or declared. The method never returns, so the
   * RuntimeException in its signature is never actually produced.
   */
  private static <T extends Throwable > RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
