/*
 * Fills a set of link and flag properties, then starts an asynchronous request, doing nearly every
 * step through fields and methods that MemberLookup resolves from numeric ids and a long key. The
 * constructor packs a char, an int and a short into one 48-bit key and passes a derived form of it
 * to the superclass. It then builds an n helper and reflectively runs a method with another
 * derived key. populate splits derived keys back into the same three parts to build q link values,
 * and sets each value through a single instance setter. R picks an item list, updates properties,
 * and sends the list through a requester field while holding the lock of a P. A callback on that
 * request writes either a converted result or an error message back into properties. Literal text
 * comes from decodeString, which lazily decodes entries of the table built in the static
 * initializer.
 */
package com.intellij.ide.F.M.F;

import com.intellij.K.b.F;
import com.intellij.icons.AllIcons;
import com.intellij.ide.F.B;
import com.intellij.ide.F.S;
import com.intellij.ide.F.F.I;
import com.intellij.ide.F.M.KA;
import com.intellij.ide.F.M.Ko;
import com.intellij.ide.F.M.P;
import com.intellij.ide.F.M.n;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class KS extends KU implements b {

  /**
   * Set once in the constructor and not read again in the code shown here.
   */
  private final @NotNull Executor executor;
  private @NotNull n helper;
  /**
   * Holds the fourteen entries produced by the static initializer, still encoded; decodeString
   * reads them by slot.
   */
  private static final String[] encryptedStrings;
  /**
   * A lazy cache that runs parallel to encryptedStrings: a slot stays null until decodeString
   * first decodes it, and then holds the interned result.
   */
  private static final String[] decodedStrings;

  // Decodes the packed string table.
  static {
    // Each pass of the loop below yields one entry, so the sizes of the two blocks must add up to
    // fourteen or the array index goes out of range.
    String[] decoded = new String[14];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The length of the first chunk is given here; after that, each chunk's length is read from
    // the char that comes just before it in data.
    char chunkLength = '%';
    // It starts at -1 because the loop increments it first, so the first chunk begins at 0 with no
    // length char in front of it.
    int offset = -1;
    int key = 68;
    boolean secondBlock = false;
    while (true) {
      // On later passes offset points at a length char, and this step moves past it to the chunk's
      // first char.
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles through seven values by position, so positions 0 and 7 share a mask;
        // each char is XORed with key ^ mask, and applying the same XOR again restores it.
        switch (position % 7) {
          case 0:
            mask = 127;
            break;
          case 1:
            mask = 44;
            break;
          case 2:
            mask = 113;
            break;
          case 3:
            mask = 34;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 40;
            break;
          default:
            mask = 101;
            break;
        }
        // For example, with key 68 at position 0 the char is XORed with 68 ^ 127 = 59.
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      // Interning means equal entries share a single String instance.
      decoded[count++] = new String(chars).intern();
      // After this step offset is either past the end of data or at the next chunk's length char.
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // A second block exists, and once it is used up the loop ends.
      if (secondBlock) {
        break;
      }
      // This resets the whole reader state for the second block: its data, its first chunk length,
      // an offset of -1 and a different XOR key.
      data = "";
      dataLength = data.length();
      chunkLength = '\u0019';
      offset = -1;
      key = 35;
      secondBlock = true;
    }
    encryptedStrings = decoded;
    // This is left empty on purpose; decodeString fills it slot by slot when each string is first
    // requested.
    decodedStrings = new String[14];
  }

  /**
   * keyHigh, keyMiddle and keyLow together form one 48-bit key, and the other arguments are passed
   * on to the superclass or the helper.
   */
  public KS(@NotNull S context, @NotNull B actionContext, @NotNull char keyHigh, @NotNull P actionSource, @NotNull I consentHost, @NotNull Executor executor, int keyMiddle, @NotNull KA panelContext, short keyLow) {
    // The shifts place keyHigh in bits 48–63, the low 32 bits of keyMiddle in bits 16–47 and the
    // low 16 bits of keyLow in bits 0–15. For example, 1, 2 and 3 give 0x0001_0000_0002_0003, and
    // a short of -1 adds 0xFFFF. The superclass gets this value XORed with a constant.
    super(context, actionContext, actionSource, consentHost, panelContext, ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x2a81057f9a66L);
    try {
      // This is the same packing as in the super call, repeated because the value cannot be kept
      // in a local before super runs.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long helperKey = key ^ 0x3ee15805782dL;
      long populateKey = key ^ 0x7b6012bab2e2L;
      this.executor = executor;
      // The helper is built from the consent host, a key of its own, the action source and the
      // action context.
      n clientHelper = new n(consentHost, helperKey, actionSource, actionContext);
      // The helper is stored through a field that is resolved by id rather than by a direct
      // assignment.
      MemberLookup.getField(6921908053093599619L, key).set(this, clientHelper);
      // The method is resolved by id and given arguments built from populateKey. It runs after the
      // field stores above, so it can rely on the executor and the stored helper.
      Object[] populateArguments = MemberLookup.args(populateKey);
      Method populateMethod = MemberLookup.getMethod(6919833920990686742L, key);
      try {
        populateMethod.invoke(this, populateArguments);
      } catch (InvocationTargetException e) {
        // This unwraps the reflection wrapper so the method's own exception reaches the caller;
        // every reflective invoke in the class does the same.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, including a checked one, leaves the constructor unchecked through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sets three link properties and two flags in this order: the first link and its flag set to
   * false, the second link and its flag set to false, the third link cleared. Then, depending on
   * key and r.K(), it may set the second flag to true and fill the third link, or it may return
   * early with the third link left null.
   */
  private void populate(long key) {
    try {
      // Each derived key is the incoming key XORed with its own constant, so one argument supplies
      // every key this method needs.
      long messageKey = key ^ 0x52922566423L;
      long linkKey = key ^ 0x32130c8bbe83L;
      // These three lines are the reverse of the constructor's packing: bits 48–63, 16–47 and
      // 0–15. For example, 0x0001_0000_0002_0003 splits into 1, 2 and 3, which q takes back as a
      // char, an int and a short.
      int linkKeyHigh = (int) (linkKey >>> 48);
      int linkKeyMiddle = (int) (linkKey << 16 >>> 32);
      int linkKeyLow = (int) (linkKey << 48 >>> 48);
      long propertyKey = key ^ 0x3bb41b44e8e1L;
      long configKey = key ^ 0x543f80cadaf4L;
      int configKeyHigh = (int) (configKey >>> 48);
      int configKeyMiddle = (int) (configKey << 16 >>> 32);
      int configKeyLow = (int) (configKey << 48 >>> 48);
      long checkKey = key ^ 0x35567f4f08d1L;
      // The state is read once here and drives the enable decision further down.
      int state = r.K();
      // The property id comes from a static field; the link text comes from a static method that
      // is given messageKey, a decoded string and an empty varargs array.
      Object firstLinkProperty = MemberLookup.getField(-3248064516294078821L, key).get(null);
      Object[] firstTextArguments = MemberLookup.args(messageKey,
          decodeString(-1755289440 - -(char) -15360, 1755289440 - (char) -18295, (int) key), new Object[0]);
      Method firstTextMethod = MemberLookup.getMethod(-3431100634943940595L, key);
      String firstLinkText;
      try {
        firstLinkText = (String) firstTextMethod.invoke(null, firstTextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A q combines the split link key, the display text, the external link arrow icon and a
      // target string.
      Object[] firstLinkArguments = MemberLookup.args(firstLinkProperty,
          new q((char) linkKeyHigh, linkKeyMiddle, firstLinkText, AllIcons.Ide.External_link_arrow,
              decodeString(-1755289440 - -(char) -15359, -1755158370 + -(char) -3494, (int) key), (short) linkKeyLow), propertyKey);
      Method firstLinkMethod = MemberLookup.getMethod(-3227247902316191184L, key);
      try {
        // All link and flag writes go through the method resolved by this id, with a property
        // object, a value and propertyKey.
        firstLinkMethod.invoke(this, firstLinkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first link's flag starts out false.
      Object[] firstFlagArguments = MemberLookup.args(MemberLookup.getField(-3247995845646938826L, key).get(null), Boolean.valueOf(false), propertyKey);
      Method firstFlagMethod = MemberLookup.getMethod(-3227247902316191184L, key);
      try {
        firstFlagMethod.invoke(this, firstFlagArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The config values come from a method on a field of this, and three more reflective calls
      // then turn them into a single String. A static call takes the values, each element is
      // mapped with Ko::L, and a final call with "" gives the joined text.
      Object configHolder = MemberLookup.getField(-3209100637670290836L, key).get(this);
      Object[] configArguments = MemberLookup.args((char) configKeyHigh, configKeyMiddle, (short) configKeyLow);
      Method configMethod = MemberLookup.getMethod(-3247615885378510233L, key);
      Object configValues;
      try {
        configValues = configMethod.invoke(configHolder, configArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArguments = MemberLookup.args(configValues);
      Method streamMethod = MemberLookup.getMethod(-3219655736293704600L, key);
      Object configStream;
      try {
        configStream = streamMethod.invoke(null, streamArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArguments = MemberLookup.args((Function<Ko, String>) Ko::L);
      Method mapMethod = MemberLookup.getMethod(-3219629583853653862L, key);
      Object mappedStream;
      try {
        mappedStream = mapMethod.invoke(configStream, mapArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArguments = MemberLookup.args("");
      Method joinMethod = MemberLookup.getMethod(-3309572313070760439L, key);
      Object joined;
      try {
        joined = joinMethod.invoke(mappedStream, joinArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This joined text becomes the second link's target in place of a decoded string.
      String configLinkText = (String) joined;
      links:
      {
        try {
          Object secondLinkProperty = MemberLookup.getField(-3247922925450143077L, key).get(null);
          Object[] secondTextArguments = MemberLookup.args(messageKey,
              decodeString(-1755289440 - -(char) -15358, -1755289440 - -(char) -8526, (int) key), new Object[0]);
          Method secondTextMethod = MemberLookup.getMethod(-3431100634943940595L, key);
          String secondLinkText;
          try {
            secondLinkText = (String) secondTextMethod.invoke(null, secondTextArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second link reuses linkKey's parts and the arrow icon, but its target is the
          // joined text.
          Object[] secondLinkArguments = MemberLookup.args(secondLinkProperty,
              new q((char) linkKeyHigh, linkKeyMiddle, secondLinkText, AllIcons.Ide.External_link_arrow, configLinkText, (short) linkKeyLow), propertyKey);
          Method secondLinkMethod = MemberLookup.getMethod(-3227247902316191184L, key);
          try {
            secondLinkMethod.invoke(this, secondLinkArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The flag at this field id is written false here and may be switched to true below.
          Object[] secondFlagArguments = MemberLookup.args(MemberLookup.getField(-3247864495394697144L, key).get(null), Boolean.valueOf(false), propertyKey);
          Method secondFlagMethod = MemberLookup.getMethod(-3227247902316191184L, key);
          try {
            secondFlagMethod.invoke(this, secondFlagArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The third link's property is cleared first, so it stays null if the method returns at
          // the enable check.
          Object[] clearLinkArguments = MemberLookup.args(MemberLookup.getField(-3247788653387543492L, key).get(null), null, propertyKey);
          Method clearLinkMethod = MemberLookup.getMethod(-3227247902316191184L, key);
          try {
            clearLinkMethod.invoke(this, clearLinkArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a positive key and a nonzero state, the code jumps straight to filling the third
          // link and skips the enable step. With a positive key and a zero state, the result of a
          // static check decides. With a key of zero or less, the state alone decides.
          int enabled = state;
          if (key > 0L) {
            if (enabled != 0) {
              break links;
            }
            Object[] checkArguments = MemberLookup.args(checkKey);
            Method checkMethod = MemberLookup.getMethod(-3220157003700871572L, key);
            try {
              enabled = ((Boolean) checkMethod.invoke(null, checkArguments)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // A zero result ends the method here, so the second flag stays false and the third link
          // stays null.
          if (enabled == 0) {
            return;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        try {
          // This sets the same flag that was written false above to true, then leaves the block to
          // fill the third link.
          Object[] enableArguments = MemberLookup.args(MemberLookup.getField(-3247864495394697144L, key).get(null), Boolean.valueOf(true), propertyKey);
          Method enableMethod = MemberLookup.getMethod(-3227247902316191184L, key);
          try {
            enableMethod.invoke(this, enableArguments);
            break links;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      // This is the property that was cleared above, now filled in.
      Object thirdLinkProperty = MemberLookup.getField(-3247788653387543492L, key).get(null);
      Object[] thirdTextArguments = MemberLookup.args(messageKey,
          decodeString(-1755289440 - -(char) -15357, 1755289440 - (char) -16658, (int) key), new Object[0]);
      Method thirdTextMethod = MemberLookup.getMethod(-3431100634943940595L, key);
      String thirdLinkText;
      try {
        thirdLinkText = (String) thirdTextMethod.invoke(null, thirdTextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      char linkHigh = (char) linkKeyHigh;
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The config values are fetched again and joined in the same way, except that Ko::F is the
      // mapper instead of Ko::L.
      Object thirdConfigHolder = MemberLookup.getField(-3209100637670290836L, key).get(this);
      Object[] thirdConfigArguments = MemberLookup.args((char) configKeyHigh, configKeyMiddle, (short) configKeyLow);
      Method thirdConfigMethod = MemberLookup.getMethod(-3247615885378510233L, key);
      Object thirdConfigValues;
      try {
        thirdConfigValues = thirdConfigMethod.invoke(thirdConfigHolder, thirdConfigArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdStreamArguments = MemberLookup.args(thirdConfigValues);
      Method thirdStreamMethod = MemberLookup.getMethod(-3219655736293704600L, key);
      Object thirdStream;
      try {
        thirdStream = thirdStreamMethod.invoke(null, thirdStreamArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdMapArguments = MemberLookup.args((Function<Ko, String>) Ko::F);
      Method thirdMapMethod = MemberLookup.getMethod(-3219629583853653862L, key);
      Object thirdMappedStream;
      try {
        thirdMappedStream = thirdMapMethod.invoke(thirdStream, thirdMapArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdJoinArguments = MemberLookup.args("");
      Method thirdJoinMethod = MemberLookup.getMethod(-3309572313070760439L, key);
      Object thirdJoined;
      try {
        thirdJoined = thirdJoinMethod.invoke(thirdMappedStream, thirdJoinArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third link has the same shape as the second, with its own text and a target built from
      // the Ko::F join.
      Object[] thirdLinkArguments = MemberLookup.args(thirdLinkProperty,
          new q(linkHigh, linkKeyMiddle, thirdLinkText, icon, (String) thirdJoined, (short) linkKeyLow), propertyKey);
      Method thirdLinkMethod = MemberLookup.getMethod(-3227247902316191184L, key);
      try {
        thirdLinkMethod.invoke(this, thirdLinkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the item list, updates a status property and sends the request under a lock. The
   * request's completion callback stores either a converted result or an error message.
   */
  @Override
  public void R() {
    try {
      // A fixed key is used here because this override takes no key argument; every derived key
      // below comes from it.
      long key = 22428980494288L;
      long flagKey = key ^ 0x25e7807cb393L;
      int flagKeyHigh = (int) (flagKey >>> 48);
      int flagKeyMiddle = (int) (flagKey << 16 >>> 32);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long stateKey = key ^ 0x55bf06f8e186L;
      long propertyKey = key ^ 0x3b1a54b00637L;
      long requestKey = key ^ 0x3a35df6053fdL;
      List items;
      loaded:
      {
        try {
          // An instance method that takes the split flagKey and a static field returns a Boolean,
          // which chooses where the list comes from.
          Object[] flagArguments = MemberLookup.args((char) flagKeyHigh, flagKeyMiddle,
              MemberLookup.getField(4340005847304365024L, key).get(null), (short) flagKeyLow);
          Method flagMethod = MemberLookup.getMethod(4440368091760796438L, key);
          Object flag;
          try {
            flag = flagMethod.invoke(this, flagArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // If the flag is true, the list comes from a static method given a decoded string;
          // otherwise it comes from a no-argument static method.
          if ((Boolean) flag) {
            Object[] listArguments = MemberLookup.args(decodeString(-661248150 - 25848, 661248150 + 25934, (int) key));
            Method listMethod = MemberLookup.getMethod(4437725744284735724L, key);
            try {
              items = (List) listMethod.invoke(null, listArguments);
              break loaded;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        Object[] emptyArguments = MemberLookup.emptyArgs();
        Method defaultListMethod = MemberLookup.getMethod(4500132070112300947L, key);
        try {
          items = (List) defaultListMethod.invoke(null, emptyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The same instance method is called with a different static field, and its Boolean result
      // is passed to a static method along with stateKey.
      Object[] visibleArguments = MemberLookup.args((char) flagKeyHigh, flagKeyMiddle,
          MemberLookup.getField(4340138383064022686L, key).get(null), (short) flagKeyLow);
      Method visibleMethod = MemberLookup.getMethod(4440368091760796438L, key);
      Object visible;
      try {
        visible = visibleMethod.invoke(this, visibleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArguments = MemberLookup.args((Boolean) visible, stateKey);
      Method stateMethod = MemberLookup.getMethod(4434917640870922313L, key);
      try {
        stateMethod.invoke(null, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The status property gets a value from a no-argument static method, and the value is set
      // with propertyKey.
      Object statusProperty = MemberLookup.getField(4449506608181775874L, key).get(null);
      Object[] statusValueArguments = MemberLookup.emptyArgs();
      Method statusValueMethod = MemberLookup.getMethod(4443001702610742413L, key);
      Object statusValue;
      try {
        statusValue = statusValueMethod.invoke(null, statusValueArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] statusArguments = MemberLookup.args(statusProperty, statusValue, propertyKey);
      Method statusMethod = MemberLookup.getMethod(4458708285119614182L, key);
      try {
        statusMethod.invoke(this, statusArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is taken on a P read from a field of this, and it is held while the request is
      // sent and the callback is attached.
      synchronized ((P) MemberLookup.getField(4440825582407263418L, key).get(this)) {
        Object requester = MemberLookup.getField(4340332583352079799L, key).get(this);
        // requestKey and the chosen list go to a method on the requester field, and the returned
        // object receives the callback.
        Object[] requestArguments = MemberLookup.args(requestKey, items);
        Method requestMethod = MemberLookup.getMethod(4339657745682980355L, key);
        Object future;
        try {
          future = requestMethod.invoke(requester, requestArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback takes a result and an error, and is attached together with another field of
        // this.
        Object[] callbackArguments = MemberLookup.args((BiConsumer<F, Throwable>) (result, error) -> {
          try {
            long callbackKey = 39328176499101L;
            long resetKey = callbackKey ^ 0x6975dd1a2edcL;
            long updateKey = callbackKey ^ 0xa38c3b17aeeL;
            long valueKey = callbackKey ^ 0xcb8be27507aL;
            long clearKey = callbackKey ^ 0x1f986c31704dL;
            long errorKey = callbackKey ^ 0x471069c6d257L;
            int errorKeyHigh = (int) (errorKey >>> 48);
            int errorKeyMiddle = (int) (errorKey << 16 >>> 32);
            int errorKeyLow = (int) (errorKey << 48 >>> 48);
            // The state is read on each callback run. If it is nonzero, the code skips to the
            // error-reporting step no matter what the arguments are.
            int callbackState = r.K();
            reportError:
            {
              clearResult:
              {
                try {
                  if (callbackState != 0) {
                    break reportError;
                  }
                  // A non-null error skips the success steps and goes to the result-clearing path.
                  if (error != null) {
                    break clearResult;
                  }
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
                try {
                  // On success, a static reset runs first, then an instance update takes a static
                  // field. Next the result is converted and stored, the error property is cleared
                  // to null, and the callback returns.
                  Object[] resetArguments = MemberLookup.args(resetKey);
                  Method resetMethod = MemberLookup.getMethod(7671658731510592072L, callbackKey);
                  try {
                    resetMethod.invoke(null, resetArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] updateArguments = MemberLookup.args(updateKey, MemberLookup.getField(7773586856849568982L, callbackKey).get(null));
                  Method updateMethod = MemberLookup.getMethod(7775334295107952310L, callbackKey);
                  try {
                    updateMethod.invoke(this, updateArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultProperty = MemberLookup.getField(7778531352247982159L, callbackKey).get(null);
                  Object[] convertArguments = MemberLookup.args(result);
                  Method convertMethod = MemberLookup.getMethod(7776631299740116009L, callbackKey);
                  Object converted;
                  try {
                    converted = convertMethod.invoke(null, convertArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] valueArguments = MemberLookup.args(resultProperty, converted, valueKey);
                  Method valueMethod = MemberLookup.getMethod(7759055838550039211L, callbackKey);
                  try {
                    valueMethod.invoke(this, valueArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The field id here matches the error property written in the failure path, so a
                  // success clears any earlier error text.
                  Object[] clearArguments = MemberLookup.args(clearKey, MemberLookup.getField(7776034751407876831L, callbackKey).get(null), null);
                  Method clearMethod = MemberLookup.getMethod(7774902675063897204L, callbackKey);
                  try {
                    clearMethod.invoke(this, clearArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // callbackState is zero at this point, so control reaches the return.
                  if (callbackState != 0) {
                    break clearResult;
                  }
                  return;
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
              }
              // On failure, the result property is set to the conversion of null before the error
              // message is written.
              try {
                Object resultProperty = MemberLookup.getField(7778531352247982159L, callbackKey).get(null);
                Object[] convertArguments = MemberLookup.args(null);
                Method convertMethod = MemberLookup.getMethod(7776631299740116009L, callbackKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] valueArguments = MemberLookup.args(resultProperty, converted, valueKey);
                Method valueMethod = MemberLookup.getMethod(7759055838550039211L, callbackKey);
                try {
                  valueMethod.invoke(this, valueArguments);
                  break reportError;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
            }
            // A static method builds the message from the error and the split errorKey, and the
            // message is stored in the same property that a success clears.
            Object errorProperty = MemberLookup.getField(7776034751407876831L, callbackKey).get(null);
            Object[] messageArguments = MemberLookup.args(error, (char) errorKeyHigh, errorKeyMiddle, (short) errorKeyLow);
            Method messageMethod = MemberLookup.getMethod(7775404946732999695L, callbackKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArguments = MemberLookup.args(errorProperty, message, valueKey);
            Method errorMethod = MemberLookup.getMethod(7759055838550039211L, callbackKey);
            try {
              errorMethod.invoke(this, errorArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, MemberLookup.getField(4340359455029361441L, key).get(this));
        Method completionMethod = MemberLookup.getMethod(4443111434881329572L, key);
        try {
          completionMethod.invoke(future, callbackArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; `throw passThrough(e)` lets an IllegalArgumentException
   * through without wrapping it.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Returns the string for a slot worked out from index and key, and decodes it only on the first
   * request. seed and key together choose the starting masks.
   */
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ a constant, and it must fall within the
    // fourteen-entry table.
    int slot = (index ^ key ^ 0xfffffda6) & 0xffff;
    if (KS.decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char chooses a value from a fixed 256-entry table, and
      // that value is subtracted from both starting masks.
      switch (chars[0] & 0xff) {
        case 0: shift = 133; break;
        case 1: shift = 121; break;
        case 2: shift = 180; break;
        case 3: shift = 57; break;
        case 4: shift = 210; break;
        case 5: shift = 143; break;
        case 6: shift = 253; break;
        case 7: shift = 128; break;
        case 8: shift = 54; break;
        case 9: shift = 243; break;
        case 10: shift = 75; break;
        case 11: shift = 230; break;
        case 12: shift = 53; break;
        case 13: shift = 115; break;
        case 14: shift = 223; break;
        case 15: shift = 91; break;
        case 16: shift = 14; break;
        case 17: shift = 202; break;
        case 18: shift = 44; break;
        case 19: shift = 105; break;
        case 20: shift = 211; break;
        case 21: shift = 20; break;
        case 22: shift = 9; break;
        case 23: shift = 72; break;
        case 24: shift = 182; break;
        case 25: shift = 21; break;
        case 26: shift = 6; break;
        case 27: shift = 231; break;
        case 28: shift = 92; break;
        case 29: shift = 252; break;
        case 30: shift = 244; break;
        case 31: shift = 195; break;
        case 32: shift = 126; break;
        case 33: shift = 189; break;
        case 34: shift = 134; break;
        case 35: shift = 139; break;
        case 36: shift = 19; break;
        case 37: shift = 73; break;
        case 38: shift = 179; break;
        case 39: shift = 198; break;
        case 40: shift = 95; break;
        case 41: shift = 186; break;
        case 42: shift = 7; break;
        case 43: shift = 164; break;
        case 44: shift = 162; break;
        case 45: shift = 56; break;
        case 46: shift = 225; break;
        case 47: shift = 106; break;
        case 48: shift = 125; break;
        case 49: shift = 167; break;
        case 50: shift = 234; break;
        case 51: shift = 78; break;
        case 52: shift = 66; break;
        case 53: shift = 27; break;
        case 54: shift = 221; break;
        case 55: shift = 46; break;
        case 56: shift = 199; break;
        case 57: shift = 39; break;
        case 58: shift = 74; break;
        case 59: shift = 49; break;
        case 60: shift = 181; break;
        case 61: shift = 94; break;
        case 62: shift = 159; break;
        case 63: shift = 157; break;
        case 64: shift = 176; break;
        case 65: shift = 1; break;
        case 66: shift = 187; break;
        case 67: shift = 131; break;
        case 68: shift = 29; break;
        case 69: shift = 155; break;
        case 70: shift = 240; break;
        case 71: shift = 233; break;
        case 72: shift = 34; break;
        case 73: shift = 116; break;
        case 74: shift = 22; break;
        case 75: shift = 249; break;
        case 76: shift = 26; break;
        case 77: shift = 32; break;
        case 78: shift = 113; break;
        case 79: shift = 250; break;
        case 80: shift = 146; break;
        case 81: shift = 150; break;
        case 82: shift = 69; break;
        case 83: shift = 50; break;
        case 84: shift = 37; break;
        case 85: shift = 140; break;
        case 86: shift = 214; break;
        case 87: shift = 152; break;
        case 88: shift = 149; break;
        case 89: shift = 226; break;
        case 90: shift = 40; break;
        case 91: shift = 165; break;
        case 92: shift = 197; break;
        case 93: shift = 142; break;
        case 94: shift = 232; break;
        case 95: shift = 101; break;
        case 96: shift = 3; break;
        case 97: shift = 18; break;
        case 98: shift = 118; break;
        case 99: shift = 42; break;
        case 100: shift = 13; break;
        case 101: shift = 59; break;
        case 102: shift = 70; break;
        case 103: shift = 97; break;
        case 104: shift = 123; break;
        case 105: shift = 151; break;
        case 106: shift = 127; break;
        case 107: shift = 237; break;
        case 108: shift = 36; break;
        case 109: shift = 35; break;
        case 110: shift = 48; break;
        case 111: shift = 98; break;
        case 112: shift = 81; break;
        case 113: shift = 28; break;
        case 114: shift = 0; break;
        case 115: shift = 55; break;
        case 116: shift = 228; break;
        case 117: shift = 235; break;
        case 118: shift = 209; break;
        case 119: shift = 166; break;
        case 120: shift = 67; break;
        case 121: shift = 144; break;
        case 122: shift = 238; break;
        case 123: shift = 61; break;
        case 124: shift = 208; break;
        case 125: shift = 52; break;
        case 126: shift = 2; break;
        case 127: shift = 201; break;
        case 128: shift = 213; break;
        case 129: shift = 15; break;
        case 130: shift = 47; break;
        case 131: shift = 102; break;
        case 132: shift = 68; break;
        case 133: shift = 227; break;
        case 134: shift = 183; break;
        case 135: shift = 71; break;
        case 136: shift = 161; break;
        case 137: shift = 90; break;
        case 138: shift = 62; break;
        case 139: shift = 172; break;
        case 140: shift = 79; break;
        case 141: shift = 193; break;
        case 142: shift = 207; break;
        case 143: shift = 171; break;
        case 144: shift = 89; break;
        case 145: shift = 65; break;
        case 146: shift = 86; break;
        case 147: shift = 41; break;
        case 148: shift = 24; break;
        case 149: shift = 217; break;
        case 150: shift = 16; break;
        case 151: shift = 23; break;
        case 152: shift = 80; break;
        case 153: shift = 129; break;
        case 154: shift = 203; break;
        case 155: shift = 77; break;
        case 156: shift = 224; break;
        case 157: shift = 154; break;
        case 158: shift = 216; break;
        case 159: shift = 245; break;
        case 160: shift = 220; break;
        case 161: shift = 10; break;
        case 162: shift = 51; break;
        case 163: shift = 156; break;
        case 164: shift = 229; break;
        case 165: shift = 96; break;
        case 166: shift = 178; break;
        case 167: shift = 109; break;
        case 168: shift = 60; break;
        case 169: shift = 108; break;
        case 170: shift = 242; break;
        case 171: shift = 136; break;
        case 172: shift = 248; break;
        case 173: shift = 4; break;
        case 174: shift = 254; break;
        case 175: shift = 218; break;
        case 176: shift = 85; break;
        case 177: shift = 119; break;
        case 178: shift = 200; break;
        case 179: shift = 38; break;
        case 180: shift = 185; break;
        case 181: shift = 169; break;
        case 182: shift = 11; break;
        case 183: shift = 45; break;
        case 184: shift = 103; break;
        case 185: shift = 173; break;
        case 186: shift = 239; break;
        case 187: shift = 148; break;
        case 188: shift = 158; break;
        case 189: shift = 135; break;
        case 190: shift = 132; break;
        case 191: shift = 64; break;
        case 192: shift = 110; break;
        case 193: shift = 30; break;
        case 194: shift = 194; break;
        case 195: shift = 112; break;
        case 196: shift = 145; break;
        case 197: shift = 8; break;
        case 198: shift = 206; break;
        case 199: shift = 174; break;
        case 200: shift = 63; break;
        case 201: shift = 84; break;
        case 202: shift = 222; break;
        case 203: shift = 111; break;
        case 204: shift = 100; break;
        case 205: shift = 25; break;
        case 206: shift = 184; break;
        case 207: shift = 175; break;
        case 208: shift = 255; break;
        case 209: shift = 191; break;
        case 210: shift = 33; break;
        case 211: shift = 83; break;
        case 212: shift = 17; break;
        case 213: shift = 177; break;
        case 214: shift = 137; break;
        case 215: shift = 205; break;
        case 216: shift = 124; break;
        case 217: shift = 190; break;
        case 218: shift = 168; break;
        case 219: shift = 58; break;
        case 220: shift = 5; break;
        case 221: shift = 122; break;
        case 222: shift = 196; break;
        case 223: shift = 241; break;
        case 224: shift = 88; break;
        case 225: shift = 99; break;
        case 226: shift = 120; break;
        case 227: shift = 170; break;
        case 228: shift = 147; break;
        case 229: shift = 251; break;
        case 230: shift = 93; break;
        case 231: shift = 215; break;
        case 232: shift = 188; break;
        case 233: shift = 138; break;
        case 234: shift = 160; break;
        case 235: shift = 236; break;
        case 236: shift = 163; break;
        case 237: shift = 204; break;
        case 238: shift = 141; break;
        case 239: shift = 246; break;
        case 240: shift = 12; break;
        case 241: shift = 43; break;
        case 242: shift = 31; break;
        case 243: shift = 212; break;
        case 244: shift = 107; break;
        case 245: shift = 82; break;
        case 246: shift = 104; break;
        case 247: shift = 153; break;
        case 248: shift = 130; break;
        case 249: shift = 117; break;
        case 250: shift = 219; break;
        case 251: shift = 87; break;
        case 252: shift = 247; break;
        case 253: shift = 114; break;
        case 254: shift = 76; break;
        default: shift = 192; break;
      }
      // lowMask comes from the low byte of seed ^ key and highMask from the byte above it, each
      // minus shift and wrapped into 0–255. For example, a low byte of 16 with a shift of 20 gives
      // -4, which becomes 252.
      int mixed = seed ^ key;
      int lowMask = (mixed & 0xff) - shift;
      if (lowMask < 0) {
        lowMask += 256;
      }
      int highMask = ((mixed & 0xffff) >>> 8) - shift;
      if (highMask < 0) {
        highMask += 256;
      }
      // Even positions use lowMask and odd positions use highMask, so the two mask chains run
      // independently.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ lowMask);
          // After each char is decoded, the mask is rotated right by 3 within 8 bits and XORed
          // with the decoded char. For example, a mask of 0x01 becomes 0x20 before that XOR, so
          // every later char depends on the ones before it.
          lowMask = ((lowMask >>> 3 | lowMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ highMask);
          highMask = ((highMask >>> 3 | highMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // The result is cached, so later calls with the same slot return it without decoding again.
      KS.decodedStrings[slot] = new String(chars).intern();
    }
    return KS.decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast erases to Throwable, so a checked exception leaves undeclared. This line
    // always throws, and the RuntimeException return type only lets callers write `throw
    // sneakyThrow(...)`.
    throw (T) thrown;
  }
}
