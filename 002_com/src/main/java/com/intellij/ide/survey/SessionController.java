/*
 * Runs one survey consent session. The constructor packs three small integers into a 48-bit seed
 * and uses it with MemberLookup to reach methods and fields by numeric id. It compares the session
 * context with the one actionSource reports, builds a ClientProxy and the option items, pairs each
 * item's code with false, and ends with a reflective refresh call. start() collects the codes
 * stored as true, checks the consent section and, under a lock, makes one of two proxy calls with
 * a callback that records the outcome. Reflective failures are unwrapped and rethrown unchecked;
 * message text comes from a lazily decoded string table.
 */
package com.intellij.ide.survey;

import com.intellij.ide.survey.ActionContext;
import com.intellij.ide.survey.SessionContext;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.ClientProxy;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.eventlog.ConsentResult;
import com.intellij.account.event.ExceptionEvent;
import app.reflect.MemberLookup;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class SessionController extends RemoteBase implements CollabSession {
  /**
   * Assigned at the very end of the static initializer, after both string tables are built, so it
   * is still null while that block runs.
   */
  private static final Logger logger;
  /**
   * True when the ActionContext passed to the constructor equals the one actionSource returns for
   * the packed context key; being final, it is decided once.
   */
  private final boolean sameUser;
  /**
   * Holds the Boolean from the start check that actionSource makes on the session context, taken
   * once in the constructor.
   */
  private final boolean enabled;
  private final @NotNull Executor executor;
  /**
   * Not final and never assigned by name; the ClientProxy the constructor builds is stored through
   * a reflective field set instead.
   */
  private @NotNull ClientProxy session;
  /**
   * The IDE information passed as ideInfo; collectItems reads an ApplicationInfoEx through a field
   * lookup to get the subscription form id and tips availability.
   */
  private @NotNull final ApplicationInfoEx appInfo;
  /**
   * Result of a static readiness check on the context, the source and a derived key; it is
   * assigned before the constructor's final refresh call.
   */
  private final boolean ready;

  /**
   * LinkedHashMap keeps keys in first-insertion order, so a walk over its entries follows the
   * order in which codes were first put; putting an existing code again replaces only its value
   * and keeps its place.
   */
  private final Map<String, Boolean> checkedFlags = new LinkedHashMap<>();

  /**
   * The list returned by the reflective item collection call, stored as is; its elements are cast
   * to OptionItem when the constructor's loop reads their codes.
   */
  private final List<OptionItem> items;
  /**
   * Twenty-two encoded entries built by the static initializer; decodeString reads one by index
   * and never writes back here.
   */
  private static final String[] decodedNames;
  /**
   * Same size as decodedNames; slot i stays null until decodeString first decodes entry i, then
   * holds the interned result.
   */
  private static final String[] decodedCache;

  // Builds the encoded string table that decodeString reads from.
  static {
    // Room for exactly 22 values; count advances by one per decoded chunk, so the two inputs
    // together must hold at most 22 chunks.
    String[] decoded = new String[22];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    // The char literal acts as an int and gives the length of the first chunk; each later length
    // is read from the character that follows the previous chunk.
    char chunkLength = '5';
    // Starts at -1 because it is incremented before the first substring, so the first chunk begins
    // at index 0.
    int position = -1;
    chunks:
    while (true)
    {
      // Seed for every chunk of the first input; re-entering through continue chunks resets it to
      // this value.
      int seed = 65;
      position++;
      // Reads the next chunkLength characters; position has already stepped past the length
      // character.
      String chunk = source.substring(position, position + chunkLength);
      // -1 marks the first input; chunks of the second input run with stage 0.
      int stage = -1;
      while (true)
      {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int checkLimit;
        // A one-character chunk goes straight to the decode step; a longer chunk first meets the
        // end-of-chunk test, which fails at index 0 and falls through to decoding.
        if (charCount <= 1)
        {
          checkLimit = 0;
        }
        else
        {
          checkLimit = 1;
        }
        while (true)
        {
          if (checkLimit != 0)
          {
            // End of chunk: every character has been decoded in place, so the buffer becomes the
            // interned value.
            if (limit <= index)
            {
              String value = new String(buffer).intern();
              switch (currentStage)
              {
                // Second input: store the value and, while input remains, read the next length and
                // stay in this inner loop with seed 76.
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength)
                  {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  break chunks;
                // First input: store the value, then either continue with the next chunk or, at
                // the end of the input, switch to the second input with a first chunk length of
                // 21.
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength)
                  {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0015';
                  position = -1;
                  break;
              }
              // Both the switch to the second input and every further chunk of it arrive here:
              // seed 76, skip the length character, load the chunk.
              seed = 76;
              position++;
              chunk = source.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            // Not at the end yet: clear the test flag so the next pass decodes one character.
            checkLimit = 0;
            continue;
          }
          int keyValue = key;
          char[] target = buffer;
          int offset = index;
          while (true)
          {
            char[] output = target;
            int slot = offset;
            int mixKey = keyValue;
            char original = target[offset];
            int mask;
            // The mask repeats every seven characters; for example index 9 gives 9 % 7 = 2 and
            // takes the same mask as index 2.
            switch (index % 7)
            {
              case 0:
                mask = 44;
                break;
              case 1:
                mask = 28;
                break;
              case 2:
                mask = 20;
                break;
              case 3:
                mask = 67;
                break;
              case 4:
                mask = 67;
                break;
              case 5:
                mask = 67;
                break;
              default:
                mask = 8;
                break;
            }
            // Each character is XORed with the seed combined with that mask; applying the same XOR
            // again would restore it, since x ^ k ^ k == x.
            output[slot] = (char) (original ^ (mixKey ^ mask));
            index++;
            // The seed is 65 or 76, never zero, so control returns to the end-of-chunk test after
            // every character.
            if (key != 0)
            {
              checkLimit = 1;
              break;
            }
            keyValue = key;
            target = buffer;
            offset = key;
          }
        }
      }
    }
    // Published only after both inputs are fully decoded.
    decodedNames = decoded;
    // Starts empty; decodeString fills it lazily.
    decodedCache = new String[22];
    logger = Logger.getInstance(SessionController.class);
  }

  /**
   * Each collaborator is reached through reflective calls keyed by the packed seed. Any exception
   * from those calls, checked or not, propagates unchanged through rethrow.
   */
  public SessionController(@NotNull SessionContext sessionContext,
                           @NotNull ActionContext sessionActionContext,
                           @NotNull ActionSource actionSource,
                           @NotNull ConsentHost consentHost,
                           @NotNull char clientId,
                           @NotNull int surveyId,
                           @NotNull short actionBatchSize,
                           @NotNull Executor executor,
                           @NotNull ApplicationInfoEx ideInfo,
                           @NotNull PanelContext context) {
    // Packing puts clientId in bits 48-63, surveyId in bits 16-47 and actionBatchSize in bits
    // 0-15. With clientId 1, surveyId 2 and actionBatchSize 3, the seed is 0x0001000000020003.
    super(sessionContext,
          sessionActionContext,
          actionSource,
          consentHost,
          context,
          ((long) clientId << 48 | (long) surveyId << 32 >>> 16 | (long) actionBatchSize << 48 >>> 48) ^ 0x75ca0072c376L);
    // the three key parts form one seed for the reflective lookups
    long seed = (long) clientId << 48 | (long) surveyId << 32 >>> 16 | (long) actionBatchSize << 48 >>> 48;
    // A negative surveyId still fills only bits 16-47, because the left shift by 32 drops its sign
    // extension before the unsigned right shift. A negative actionBatchSize keeps only its low 16
    // bits, so -1 becomes 0xFFFF.
    long contextKey = seed ^ 0x732f882de4f5L;
    // Each split key is cut into a char (bits 48-63), an int (bits 16-47) and a short (bits 0-15),
    // the same layout as the constructor's own three parameters, and is passed to callees as three
    // arguments.
    int contextKeyHigh = (int) (contextKey >>> 48);
    int contextKeyMid = (int) (contextKey << 16 >>> 32);
    int contextKeyLow = (int) (contextKey << 48 >>> 48);
    // Each callee gets its own key, the seed XORed with a distinct constant, rather than the seed
    // itself.
    long canStartKey = seed ^ 0x4ecfd5864b89L;
    long proxyKey = seed ^ 0x61aa5d08213dL;
    long itemsKey = seed ^ 0xe5e05d7724aL;
    long readyKey = seed ^ 0x26e9905785c9L;
    long refreshKey = seed ^ 0x3660ee116b99L;
    try
    {
      Object[] contextArgs = MemberLookup.args((char) contextKeyHigh, contextKeyMid, (short) contextKeyLow);
      // The Method is resolved from a numeric id and the seed, then invoked on actionSource with
      // the three context key parts.
      Method currentContextGetter = MemberLookup.getMethod(4101980996674864210L, seed);
      ActionContext currentContext;
      try
      {
        currentContext = (ActionContext) currentContextGetter.invoke(actionSource, contextArgs);
      }
      catch (InvocationTargetException e)
      {
        // Unwraps the reflection wrapper so the caller sees the exception the target threw, not
        // InvocationTargetException; every reflective call in this class repeats this pattern.
        throw e.getTargetException();
      }
      // equals is called on the passed context, so under the equals contract a null currentContext
      // gives false rather than an exception.
      sameUser =
        sessionActionContext.equals(currentContext);
      Object[] canStartArgs = MemberLookup.args(canStartKey, sessionActionContext);
      Method canStartCheck = MemberLookup.getMethod(4047792464587799979L, seed);
      boolean canStart;
      try
      {
        // The cast unboxes the returned Boolean; a null return throws NullPointerException here.
        canStart = (Boolean) canStartCheck.invoke(actionSource, canStartArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      enabled = canStart;

      this.executor = executor;
      // The proxy receives its own derived key together with the consent host, the source and the
      // session context.
      ClientProxy proxy = new ClientProxy(consentHost, proxyKey, actionSource, sessionActionContext);
      MemberLookup.getField(4171205707582232245L, seed).set(this, proxy);
      appInfo = ideInfo;

      // The arguments follow collectItems' parameter order (context, long key, source), and the
      // call is made on this.
      Object[] itemsArgs = MemberLookup.args(sessionActionContext, itemsKey, actionSource);
      Method itemsCollector = MemberLookup.getMethod(4173875742528337384L, seed);
      List collected;
      try
      {
        collected = (List) itemsCollector.invoke(this, itemsArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // Assigned before the loop below, which reads a list back through a field lookup. For each
      // element, the loop reads a code with a no-argument call and stores that code with false in
      // the object held by another field.
      items = collected;
      ((List) MemberLookup.getField(4171394625192303563L, seed).get(this)).forEach((Consumer<OptionItem>) item -> {
        try
        {
          // The lambda uses its own fixed seed for its lookups. Consumer cannot throw checked
          // exceptions, so any Throwable leaves through rethrow.
          long itemSeed = 13550262510979L;
          Object flags = MemberLookup.getField(7392210751020936868L, itemSeed).get(this);
          Object[] noArgs = MemberLookup.emptyArgs();
          Method codeGetter = MemberLookup.getMethod(7392253508085734203L, itemSeed);
          Object code;
          try
          {
            code = codeGetter.invoke(item, noArgs);
          }
          catch (InvocationTargetException invocation)
          {
            throw invocation.getTargetException();
          }

          // Every code is paired with false; start() later keeps only entries whose value is true.
          Object[] putArgs = MemberLookup.args(code, Boolean.valueOf(false));
          Method put = MemberLookup.getMethod(7265947199712228475L, itemSeed);
          try
          {
            put.invoke(flags, putArgs);
            return;
          }
          catch (InvocationTargetException invocation)
          {
            throw invocation.getTargetException();
          }
        }
        catch (Throwable thrown)
        {
          throw rethrow(thrown);
        }
      });
      // A static call (null target) with context, source and a derived key; its Boolean becomes
      // ready.
      Object[] readyArgs = MemberLookup.args(sessionActionContext, actionSource, readyKey);
      Method readyCheck = MemberLookup.getMethod(4091683272082663640L, seed);
      boolean isReady;
      try
      {
        isReady = (Boolean) readyCheck.invoke(null, readyArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      ready = isReady;
      // The single long argument matches refreshState's parameter. The call runs last, after every
      // final field of this has been assigned.
      Object[] refreshArgs = MemberLookup.args(refreshKey);
      Method refresh = MemberLookup.getMethod(4173928195986721086L, seed);
      try
      {
        refresh.invoke(this, refreshArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown)
    {
      // Any Throwable from the steps above leaves the constructor unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Sends three values through one setter (the same lookup id each time), each with stateKey last:
   * a snapshot of a field, a timeout and a status. ActionState.primaryFlag() decides which timeout
   * and status values are sent.
   */
  private void refreshState(long seed) {
    try
    {
      long stateKey = seed ^ 0x29ffe2e2688aL;
      // Read once; every branch below tests this single value.
      int flowFlag = ActionState.primaryFlag();
      // A static field read (get(null)) supplies the key under which the snapshot is set.
      Object flagsKey = MemberLookup.getField(5941701844498212751L, seed).get(null);
      Object[] snapshotArgs = MemberLookup.args(MemberLookup.getField(5943330043246604370L, seed)
        .get(this));
      Method snapshotCall = MemberLookup.getMethod(6041446284922255812L, seed);
      Object snapshot;
      try
      {
        // A static method turns an instance field's value into the snapshot passed to the setter.
        snapshot = snapshotCall.invoke(null, snapshotArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      Object[] flagsArgs = MemberLookup.args(flagsKey, snapshot, stateKey);
      Method setFlags = MemberLookup.getMethod(6007117363876930139L, seed);
      int activeFlag;
      try
      {
        setFlags.invoke(this, flagsArgs);
        // activeFlag is a copy of flowFlag, taken after the first setter call returns.
        activeFlag = flowFlag;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      ActionState timeoutKey;
      Integer timeout;
      timeoutChosen:
      {
        int timeoutValue;
        try
        {
          timeoutKey = (ActionState) MemberLookup.getField(6038322300329402919L, seed).get(null);
          // The boolean field becomes 1 or 0. With activeFlag zero, false gives a null timeout and
          // true gives 30; with activeFlag non-zero, the raw 1 or 0 is sent.
          timeoutValue = MemberLookup.getField(5943369512217915563L, seed).getBoolean(this) ? 1 : 0;
          if (activeFlag == 0)
          {
            if (timeoutValue == 0)
            {
              timeout = null;
              break timeoutChosen;
            }
            timeoutValue = 30;
          }
        }
        catch (IllegalStateException e)
        {
          throw wrap(e);
        }
        timeout = timeoutValue;
      }

      ActionState statusKey;
      boolean status;
      statusChosen:
      {
        statusTrue:
        {
          IllegalStateException pending;
          IllegalStateException rethrown;
          statusFailed:
          {
            try
            {
              // The timeout, possibly null, goes to the same setter as the snapshot.
              Object[] timeoutArgs = MemberLookup.args(timeoutKey, timeout, stateKey);
              Method setTimeout = MemberLookup.getMethod(6007117363876930139L, seed);
              try
              {
                setTimeout.invoke(this, timeoutArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              statusKey = (ActionState) MemberLookup.getField(5941779317823572715L, seed).get(null);
              // Reads the same boolean field as the timeout. With activeFlag non-zero, it is sent
              // as the status directly. Otherwise the status is true when either this field or the
              // second field read below is true; for example false and true give true.
              status = MemberLookup.getField(5943369512217915563L, seed).getBoolean(this);
              if (activeFlag != 0)
              {
                break statusChosen;
              }
              if (status)
              {
                break statusTrue;
              }
            }
            catch (IllegalStateException caught)
            {
              try
              {
                throw wrap(caught);
              }
              catch (IllegalStateException nested)
              {
                pending = nested;
                break statusFailed;
              }
            }
            try
            {
              try
              {
                // Reached only with activeFlag zero and the first field false.
                status = MemberLookup.getField(5943437182790666216L, seed).getBoolean(this);
                if (activeFlag != 0)
                {
                  break statusChosen;
                }
              }
              catch (IllegalStateException caught)
              {
                pending = caught;
                break statusFailed;
              }
              if (status)
              {
                break statusTrue;
              }
            }
            catch (IllegalStateException caught)
            {
              rethrown = caught;
              throw wrap(rethrown);
            }
            // Both fields false: the status is false.
            status = false;
            break statusChosen;
          }
          try
          {
            throw wrap(pending);
          }
          catch (IllegalStateException caught)
          {
            rethrown = caught;
          }
          throw wrap(rethrown);
        }
        // Reached when either field was true.
        status = true;
      }
      // The status is boxed with Boolean.valueOf and sent under the status key, with stateKey
      // last.
      Object[] statusArgs = MemberLookup.args(statusKey, Boolean.valueOf(status), stateKey);
      Method setStatus = MemberLookup.getMethod(6007117363876930139L, seed);
      try
      {
        setStatus.invoke(this, statusArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Validation failures throw before any proxy call is made. Otherwise the method returns the
   * future produced by attaching the callback to the proxy call's future.
   */
  @Override
  public CompletionStage<Void> start() {
    try
    {
      // A fixed seed, independent of the constructor's packed one, keys every lookup in this
      // method.
      long seed = 24527814106378L;
      long sectionKey = seed ^ 0x27cf74b31149L;
      // sectionKey, checkKey, typeKey and submitKey are split into char, int and short like the
      // constructor's keys; stateKey and notifyKey stay whole longs.
      int sectionKeyHigh = (int) (sectionKey >>> 48);
      int sectionKeyMid = (int) (sectionKey << 16 >>> 32);
      int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
      long checkKey = seed ^ 0x3968de9d129L;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMid = (int) (checkKey << 16 >>> 32);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long stateKey = seed ^ 0x3932a07fa4edL;
      long typeKey = seed ^ 0xba50bf51245L;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMid = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long notifyKey = seed ^ 0x214df115d8fdL;
      long submitKey = seed ^ 0x2758265c107cL;
      int submitKeyHigh = (int) (submitKey >>> 48);
      int submitKeyMid = (int) (submitKey << 16 >>> 32);
      int submitKeyLow = (int) (submitKey << 48 >>> 48);
      // The section lookup is called on this, with a static field's value placed between the
      // middle and low key parts.
      Object[] sectionArgs = MemberLookup.args((char) sectionKeyHigh, sectionKeyMid,
                                                   MemberLookup.getField(-6956912514912046439L, seed).get(null), (short) sectionKeyLow);
      Method sectionLookup = MemberLookup.getMethod(-6970066544375234100L, seed);
      Object sectionObject;
      try
      {
        sectionObject = sectionLookup.invoke(this, sectionArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      ConsentSection section = (ConsentSection) sectionObject;
      Object[] checkArgs = MemberLookup.args((char) checkKeyHigh, checkKeyMid, (short) checkKeyLow);
      Method check = MemberLookup.getMethod(-6954721205815025113L, seed);
      boolean invalid;
      try
      {
        // A true result marks the section as invalid.
        invalid = (Boolean) check.invoke(section, checkArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      if (invalid)
      {
        // One decoded message is used both for the error log and for the exception, so both carry
        // the same text; the Logger comes from a static field lookup.
        String message = decodeString(744084390 + 29661, -744084390 - 15961, (int) seed);
        ((Logger) MemberLookup.getField(-7053364144378489949L, seed).get(null)).error(message);
        // Thrown synchronously, so start() fails before returning any future.
        throw new IllegalStateException(message);
      }
      // Walks the entries of the object held in a field. It keeps entries whose value is true,
      // maps each kept entry to its String key and collects the keys into checkedCodes.
      Object flags = MemberLookup.getField(-7052792463838292435L, seed).get(this);
      Object[] entriesArgs = MemberLookup.emptyArgs();
      Method entriesCall = MemberLookup.getMethod(-7181357860638384695L, seed);
      Object entries;
      try
      {
        entries = entriesCall.invoke(flags, entriesArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] streamArgs = MemberLookup.emptyArgs();
      Method streamCall = MemberLookup.getMethod(-6953769024368411307L, seed);
      Object stream;
      try
      {
        stream = streamCall.invoke(entries, streamArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] filterArgs = MemberLookup.args((Predicate<Map.Entry>) entry -> {
        try
        {
          // Each lambda uses its own fixed seed and rethrows any Throwable, because Predicate and
          // Function cannot throw checked exceptions.
          long entrySeed = 61439277551004L;
          Object[] noArgs = MemberLookup.emptyArgs();
          Method valueGetter = MemberLookup.getMethod(5530474451822760155L, entrySeed);
          Object value;
          try
          {
            value = valueGetter.invoke(entry, noArgs);
          }
          catch (InvocationTargetException invocation)
          {
            throw invocation.getTargetException();
          }
          // The entry value is cast to Boolean and unboxed for the predicate, so a null value
          // throws NullPointerException.
          return (Boolean) value;
        }
        catch (Throwable thrown)
        {
          throw rethrow(thrown);
        }
      });
      Method filterCall = MemberLookup.getMethod(-7143831370011497874L, seed);
      Object filtered;
      try
      {
        filtered = filterCall.invoke(stream, filterArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] mapArgs = MemberLookup.args((Function<Map.Entry, String>) entry -> {
        try
        {
          long entrySeed = 12995028497943L;
          Object[] noArgs = MemberLookup.emptyArgs();
          Method keyGetter = MemberLookup.getMethod(-5238955550880591355L, entrySeed);
          Object value;
          try
          {
            value = keyGetter.invoke(entry, noArgs);
          }
          catch (InvocationTargetException invocation)
          {
            throw invocation.getTargetException();
          }
          return (String) value;
        }
        catch (Throwable thrown)
        {
          throw rethrow(thrown);
        }
      });
      Method mapCall = MemberLookup.getMethod(-7147831147754035593L, seed);
      Object mapped;
      try
      {
        mapped = mapCall.invoke(filtered, mapArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] listArgs = MemberLookup.emptyArgs();
      Method listCall = MemberLookup.getMethod(-7143569526089207854L, seed);
      List checkedCodes;
      try
      {
        // The order of checkedCodes follows the iteration order of the entries; for a
        // LinkedHashMap that is first-insertion order.
        checkedCodes = (List) listCall.invoke(mapped, listArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      boolean matches;
      try
      {
        // Before the proxy call is chosen, a state value from a static method is set through a
        // setter on this, under a static field's key and with stateKey.
        Object stateField = MemberLookup.getField(-6960928368868840232L, seed).get(null);
        Object[] stateValueArgs = MemberLookup.emptyArgs();
        Method stateValueCall = MemberLookup.getMethod(-6957299828466512297L, seed);
        Object stateValue;
        try
        {
          stateValue = stateValueCall.invoke(null, stateValueArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] stateArgs = MemberLookup.args(stateField, stateValue, stateKey);
        Method setState = MemberLookup.getMethod(-6973118518377386436L, seed);
        try
        {
          setState.invoke(this, stateArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] typeArgs = MemberLookup.args((char) typeKeyHigh, typeKeyMid, (short) typeKeyLow);
        Method typeGetter = MemberLookup.getMethod(-6955231255278925721L, seed);
        Object type;
        try
        {
          type = typeGetter.invoke(section, typeArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        // Reference comparison with a CardType held in a static field; any other type, or null,
        // selects the submit path.
        matches = type == (CardType) MemberLookup.getField(-6967412582839105174L, seed)
          .get(null);
      }
      catch (IllegalStateException e)
      {
        throw wrap(e);
      }
      // The callback reads this copy to pick its outcome constant.
      boolean cardMatched = matches;
      CompletableFuture future;
      // The lock is the ActionSource object read from a field of this. Other code that
      // synchronizes on that object is serialized with this block, which only chooses the proxy
      // call and attaches the callback.
      synchronized ((ActionSource) MemberLookup.getField(-6954972353883961760L, seed)
        .get(this))
      {
        CompletableFuture started;
        // Matching card: one proxy call with notifyKey and no codes. Otherwise the collected codes
        // are submitted, framed by the split submitKey parts.
        if (cardMatched)
        {
          Object proxy = MemberLookup.getField(-7053411278386499253L, seed).get(this);
          Object[] notifyArgs = MemberLookup.args(notifyKey);
          Method notifyCall = MemberLookup.getMethod(-6950925896275121267L, seed);
          try
          {
            started = (CompletableFuture) notifyCall.invoke(proxy, notifyArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        else
        {
          Object proxy = MemberLookup.getField(-7053411278386499253L, seed).get(this);
          Object[] submitArgs = MemberLookup.args((char) submitKeyHigh, submitKeyMid, checkedCodes, (short) submitKeyLow);
          Method submitCall = MemberLookup.getMethod(-6951007362214204939L, seed);
          try
          {
            started = (CompletableFuture) submitCall.invoke(proxy, submitArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        CompletableFuture pendingFuture = started;
        // The callback takes the outcome and a Throwable and returns null unless it throws.
        Object[] handleArgs = MemberLookup.args((BiFunction<ExceptionEvent, Throwable, Void>) (result, error) -> {
          try
          {
            long callbackSeed = 33257692678456L;
            long outcomeKey = callbackSeed ^ 0x37c366b95a4bL;
            long reportKey = callbackSeed ^ 0x31431b2f70dfL;
            long clearKey = callbackSeed ^ 0x2263c93950e8L;
            long errorKey = callbackSeed ^ 0x7aebcccef2f2L;
            int errorKeyHigh = (int) (errorKey >>> 48);
            int errorKeyMid = (int) (errorKey << 16 >>> 32);
            int errorKeyLow = (int) (errorKey << 48 >>> 48);
            // Read once per callback run. Zero jumps straight to reporting a description of error,
            // even when error is null.
            int callbackFlag = ActionState.secondaryFlag();
            describeError:
            {
              IllegalStateException failure;
              errorPresent:
              {
                IllegalStateException pending;
                IllegalStateException rethrown;
                failed:
                {
                  try
                  {
                    if (callbackFlag == 0)
                    {
                      break describeError;
                    }
                    // A non-null error takes the error path further down: the result key gets a
                    // converted null, then the error key gets a description.
                    if (error != null)
                    {
                      break errorPresent;
                    }
                  }
                  catch (IllegalStateException caught)
                  {
                    try
                    {
                      throw wrap(caught);
                    }
                    catch (IllegalStateException nested)
                    {
                      pending = nested;
                      break failed;
                    }
                  }
                  // The outcome constant depends on the card match computed before the call: one
                  // static ConsentResult for a match, another otherwise.
                  ConsentResult outcome;
                  outcomeChosen:
                  {
                    fallbackOutcome:
                    {
                      try
                      {
                        try
                        {
                          if (!cardMatched)
                          {
                            break fallbackOutcome;
                          }
                        }
                        catch (IllegalStateException caught)
                        {
                          pending = caught;
                          break failed;
                        }
                        outcome = (ConsentResult) MemberLookup.getField(5457567698360443250L,
                                                                         callbackSeed).get(null);
                        break outcomeChosen;
                      }
                      catch (IllegalStateException caught)
                      {
                        rethrown = caught;
                        throw wrap(rethrown);
                      }
                    }
                    outcome = (ConsentResult) MemberLookup.getField(5423576351244407923L,
                                                                     callbackSeed).get(null);
                  }
                  try
                  {
                    // Success path, in order: record the outcome, store the converted result under
                    // the result key, then store null under the error key.
                    Object[] outcomeArgs = MemberLookup.args(outcomeKey, outcome);
                    Method recordOutcome = MemberLookup.getMethod(5423095514165575187L, callbackSeed);
                    try
                    {
                      recordOutcome.invoke(this, outcomeArgs);
                    }
                    catch (InvocationTargetException invocation)
                    {
                      throw invocation.getTargetException();
                    }
                    Object resultField = MemberLookup.getField(5429046430280120554L, callbackSeed)
                      .get(null);
                    Object[] convertArgs = MemberLookup.args(result);
                    Method convert = MemberLookup.getMethod(5424894771367347340L, callbackSeed);
                    Object converted;
                    try
                    {
                      // convert is a static call; the error path passes it null instead of result.
                      converted = convert.invoke(null, convertArgs);
                    }
                    catch (InvocationTargetException invocation)
                    {
                      throw invocation.getTargetException();
                    }
                    Object[] reportArgs = MemberLookup.args(resultField, converted, reportKey);
                    Method report = MemberLookup.getMethod(5406722907763784206L, callbackSeed);
                    try
                    {
                      report.invoke(this, reportArgs);
                    }
                    catch (InvocationTargetException invocation)
                    {
                      throw invocation.getTargetException();
                    }
                    // The key here is the same static field under which the error path stores its
                    // description.
                    Object[] clearArgs = MemberLookup.args(clearKey,
                                                               MemberLookup.getField(5426621581164694138L, callbackSeed).get(null),
                                                               null);
                    Method clear = MemberLookup.getMethod(5423245659285413073L, callbackSeed);
                    try
                    {
                      clear.invoke(this, clearArgs);
                    }
                    catch (InvocationTargetException invocation)
                    {
                      throw invocation.getTargetException();
                    }
                    // callbackFlag was non-zero to reach this point, so the callback returns null
                    // here.
                    if (callbackFlag == 0)
                    {
                      break errorPresent;
                    }
                    return null;
                  }
                  catch (IllegalStateException caught)
                  {
                    failure = caught;
                    throw wrap(failure);
                  }
                }
                try
                {
                  throw wrap(pending);
                }
                catch (IllegalStateException caught)
                {
                  rethrown = caught;
                }
                throw wrap(rethrown);
              }
              try
              {
                // Error path, first step: the result key gets convert(null); control then moves on
                // to the description step.
                Object resultField = MemberLookup.getField(5429046430280120554L, callbackSeed).get(null);
                Object[] convertArgs = MemberLookup.args(null);
                Method convert = MemberLookup.getMethod(5424894771367347340L, callbackSeed);
                Object converted;
                try
                {
                  converted = convert.invoke(null, convertArgs);
                }
                catch (InvocationTargetException invocation)
                {
                  throw invocation.getTargetException();
                }
                Object[] reportArgs = MemberLookup.args(resultField, converted, reportKey);
                Method report = MemberLookup.getMethod(5406722907763784206L, callbackSeed);
                try
                {
                  report.invoke(this, reportArgs);
                  break describeError;
                }
                catch (InvocationTargetException invocation)
                {
                  throw invocation.getTargetException();
                }
              }
              catch (IllegalStateException caught)
              {
                failure = caught;
              }
              throw wrap(failure);
            }
            // Describes error through a static call with the split errorKey parts, then stores the
            // description under the error key with reportKey.
            Object errorField = MemberLookup.getField(5426621581164694138L, callbackSeed).get(null);
            Object[] describeArgs = MemberLookup.args(error, (char) errorKeyHigh, errorKeyMid, (short) errorKeyLow);
            Method describe = MemberLookup.getMethod(5423165602243921066L, callbackSeed);
            Object description;
            try
            {
              description = describe.invoke(null, describeArgs);
            }
            catch (InvocationTargetException invocation)
            {
              throw invocation.getTargetException();
            }
            Object[] errorReportArgs = MemberLookup.args(errorField, description, reportKey);
            Method errorReport = MemberLookup.getMethod(5406722907763784206L, callbackSeed);
            try
            {
              errorReport.invoke(this, errorReportArgs);
              return null;
            }
            catch (InvocationTargetException invocation)
            {
              throw invocation.getTargetException();
            }
          }
          catch (Throwable thrown)
          {
            throw rethrow(thrown);
          }
        }, MemberLookup.getField(-7053318558046046990L, seed).get(this));
        // The callback is attached by a call on the pending future that also takes an object read
        // from a field of this; the future that call returns is what start() gives back.
        Method handle = MemberLookup.getMethod(-6957422540883418952L, seed);
        try
        {
          future = (CompletableFuture) handle.invoke(pendingFuture, handleArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      // Returned after the lock is released.
      return future;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Stores code with disabled, boxed by Boolean.valueOf, in the object held by a field of this.
   * The caller's seed drives both lookups.
   */
  @Override
  public void setFlag(String code, boolean disabled, long seed) {
    try
    {
      final Object flags = MemberLookup.getField(5301872320297501094L, seed).get(this);
      final Object[] flagArgs = MemberLookup.args(code, Boolean.valueOf(disabled));
      final Method put = MemberLookup.getMethod(5465034793424345977L, seed);
      try
      {
        put.invoke(flags, flagArgs);
        return;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks code up with a one-argument call on the object in a field. Only a stored value equal to
   * Boolean.TRUE gives true, so a missing code, a null value or false all give false.
   */
  @Override
  public boolean hasFlag(long seed, String code) {
    try
    {
      Boolean expected = Boolean.TRUE;
      final Object flags = MemberLookup.getField(475261542083874474L, seed).get(this);
      final Object[] lookupArgs = MemberLookup.args(code);
      final Method get = MemberLookup.getMethod(355358606265768130L, seed);
      Object stored;
      try
      {
        stored = get.invoke(flags, lookupArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      return expected.equals(stored);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a boolean field of this through a lookup keyed by the caller's seed.
   */
  @Override
  public boolean isEnabled(long seed) {
    try
    {
      return MemberLookup.getField(-7650417879618456946L, seed).getBoolean(this);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the option items list. It returns an empty list, a fixed list of both items, or a new
   * ArrayList holding one or both items. Two boolean fields, ActionState.primaryFlag(), the seed's
   * sign and the IDE info decide which.
   */
  private @NotNull List collectItems(@NotNull ActionContext sessionActionContext, @NotNull long seed, @NotNull ActionSource actionSource) {
    try
    {
      long formatKey = seed ^ 0x2f5c3036fd9bL;
      int flowFlag = ActionState.primaryFlag();
      try
      {
        // One static call with a single int code reports each problem in this method (codes 8 to
        // 13); its parameter shape matches fail(int).
        if (sessionActionContext == null)
        {
          Object[] reportArgs = MemberLookup.args(8);
          Method report = MemberLookup.getMethod(5451802003018671520L, seed);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e)
      {
        throw wrap(e);
      }
      try
      {
        // The source is checked only when seed is positive.
        if (seed > 0L && actionSource == null)
        {
          Object[] reportArgs = MemberLookup.args(9);
          Method report = MemberLookup.getMethod(5451802003018671520L, seed);
          try
          {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e)
      {
        throw wrap(e);
      }
      // The titles and message patterns for both items are fixed entries from the decoded string
      // table.
      String primaryTitle = decodeString(-2063435010 + -(char) -5944, 2063435010 + (char) -17754, (int) seed);
      String primaryPattern = decodeString(-2063435010 + -(char) -5943, -2063435010 + -(char) -25433, (int) seed);
      Object[] patternArgs = new Object[1];
      Object[] nameArgs = MemberLookup.args(sessionActionContext);
      Method nameGetter = MemberLookup.getMethod(5371778042105484935L, seed);
      String name;
      try
      {
        // The name comes from actionSource for the session context and is the only argument the
        // primary pattern receives.
        name = (String) nameGetter.invoke(actionSource, nameArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      patternArgs[0] = name;
      // A static message call formats the pattern, taking formatKey first and the argument array
      // last.
      Object[] primaryArgs = MemberLookup.args(formatKey, primaryPattern, patternArgs);
      Method primaryMessage = MemberLookup.getMethod(5321674021197840821L, seed);
      String primaryText;
      try
      {
        primaryText = (String) primaryMessage.invoke(null, primaryArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      OptionItem primaryItem = new OptionItem(primaryTitle, primaryText);
      String secondaryTitle = decodeString(-2063435010 + -(char) -5942, -2063435010 + -(char) -29641, (int) seed);
      Object[] secondaryArgs = MemberLookup.args(formatKey,
                                                     decodeString(-2063435010 + -(char) -5941, -2063435010 - 31645, (int) seed), new Object[0]);
      Method secondaryMessage = MemberLookup.getMethod(5321674021197840821L, seed);
      String secondaryText;
      try
      {
        secondaryText = (String) secondaryMessage.invoke(null, secondaryArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      OptionItem secondaryItem = new OptionItem(secondaryTitle, secondaryText);
      IllegalStateException lookupFailure;
      IllegalStateException finalFailure;
      lookupFailed:
      {
        Object infoHolder;
        infoResolved:
        {
          infoFromThis:
          {
            boolean flag;
            flagResolved:
            {
              flagSet:
              {
                IllegalStateException emptyFailure;
                IllegalStateException emptyRethrown;
                emptyFailed:
                {
                  IllegalStateException secondFlagFailure;
                  secondFlagFailed:
                  {
                    IllegalStateException firstFlagFailure;
                    firstFlagFailed:
                    {
                      try
                      {
                        // Main case, primaryFlag() zero and seed positive. If both boolean fields
                        // are false, an empty list from a static call is returned. If either is
                        // true, the first field is read again: false leads to the fixed two-item
                        // list, true leads to the IDE info.
                        flag = MemberLookup.getField(5451659214611327352L, seed)
                          .getBoolean(this);
                        // A non-zero flowFlag skips the second field and goes straight to the list
                        // choice with this first value.
                        if (flowFlag != 0)
                        {
                          break flagResolved;
                        }
                        if (flag)
                        {
                          break flagSet;
                        }
                      }
                      catch (IllegalStateException caught)
                      {
                        try
                        {
                          throw wrap(caught);
                        }
                        catch (IllegalStateException nested)
                        {
                          firstFlagFailure = nested;
                          break firstFlagFailed;
                        }
                      }
                      try
                      {
                        try
                        {
                          flag = MemberLookup.getField(5451726775376682555L, seed)
                            .getBoolean(this);
                          // With seed not positive, the second field's value goes directly to the
                          // list choice.
                          if (seed <= 0L || flowFlag != 0)
                          {
                            break flagResolved;
                          }
                        }
                        catch (IllegalStateException caught)
                        {
                          firstFlagFailure = caught;
                          break firstFlagFailed;
                        }
                        if (flag)
                        {
                          break flagSet;
                        }
                      }
                      catch (IllegalStateException caught)
                      {
                        secondFlagFailure = caught;
                        break secondFlagFailed;
                      }
                      try
                      {
                        List list;
                        try
                        {
                          Object[] emptyArgs = MemberLookup.emptyArgs();
                          Method emptyList = MemberLookup.getMethod(5268512949826713853L, seed);
                          try
                          {
                            list = (List) emptyList.invoke(null, emptyArgs);
                          }
                          catch (InvocationTargetException e)
                          {
                            throw e.getTargetException();
                          }
                          // A non-null list is returned; a null one is reported with code 10 and
                          // then returned.
                          if (list != null)
                          {
                            return list;
                          }
                        }
                        catch (IllegalStateException caught)
                        {
                          emptyFailure = caught;
                          break emptyFailed;
                        }
                        Object[] reportArgs = MemberLookup.args(10);
                        Method report = MemberLookup.getMethod(5451802003018671520L, seed);
                        try
                        {
                          report.invoke(null, reportArgs);
                          return list;
                        }
                        catch (InvocationTargetException e)
                        {
                          throw e.getTargetException();
                        }
                      }
                      catch (IllegalStateException caught)
                      {
                        emptyRethrown = caught;
                        throw wrap(emptyRethrown);
                      }
                    }
                    try
                    {
                      throw wrap(firstFlagFailure);
                    }
                    catch (IllegalStateException caught)
                    {
                      secondFlagFailure = caught;
                    }
                  }
                  try
                  {
                    throw wrap(secondFlagFailure);
                  }
                  catch (IllegalStateException caught)
                  {
                    emptyFailure = caught;
                  }
                }
                try
                {
                  throw wrap(emptyFailure);
                }
                catch (IllegalStateException caught)
                {
                  emptyRethrown = caught;
                }
                throw wrap(emptyRethrown);
              }
              try
              {
                // Either field was true. With seed positive, a non-zero flowFlag goes straight to
                // reading the IDE info; otherwise the first field is read again for the list
                // choice.
                infoHolder = this;
                if (seed <= 0L)
                {
                  break infoResolved;
                }
                if (flowFlag != 0)
                {
                  break infoFromThis;
                }
                flag = MemberLookup.getField(5451659214611327352L, seed).getBoolean(infoHolder);
              }
              catch (IllegalStateException caught)
              {
                throw wrap(caught);
              }
            }
            tipsEnabled:
            {
              List list;
              IllegalStateException defaultFailure;
              try
              {
                // True leads to reading the IDE info. False returns the fixed list of primaryItem
                // and secondaryItem, or reports code 11 if that list is null.
                if (flag)
                {
                  break tipsEnabled;
                }
                Object[] defaultArgs = MemberLookup.args(primaryItem, secondaryItem);
                Method defaultItems = MemberLookup.getMethod(5452688667383392137L, seed);
                try
                {
                  list = (List) defaultItems.invoke(null, defaultArgs);
                }
                catch (InvocationTargetException e)
                {
                  throw e.getTargetException();
                }
                if (list != null)
                {
                  return list;
                }
              }
              catch (IllegalStateException caught)
              {
                try
                {
                  throw wrap(caught);
                }
                catch (IllegalStateException nested)
                {
                  defaultFailure = nested;
                  throw wrap(defaultFailure);
                }
              }
              try
              {
                Object[] reportArgs = MemberLookup.args(11);
                Method report = MemberLookup.getMethod(5451802003018671520L, seed);
                try
                {
                  report.invoke(null, reportArgs);
                  return list;
                }
                catch (InvocationTargetException e)
                {
                  throw e.getTargetException();
                }
              }
              catch (IllegalStateException caught)
              {
                defaultFailure = caught;
              }
              throw wrap(defaultFailure);
            }
            infoHolder = this;
          }
          try
          {
            // The IDE info is read from a field of this and cast to ApplicationInfoEx below.
            infoHolder = MemberLookup.getField(5451839356104928421L, seed).get(infoHolder);
          }
          catch (IllegalStateException caught)
          {
            lookupFailure = caught;
            break lookupFailed;
          }
        }
        hasForm:
        {
          List list;
          try
          {
            // With seed not negative, a missing subscription form id ends in an empty list, or
            // code 12 if that list is null; a present id leads to building the item list.
            Object subscriptionFormId = ((ApplicationInfoEx) infoHolder).getSubscriptionFormId();
            InvocationTargetException invocationFailure;
            if (seed >= 0L)
            {
              if (subscriptionFormId != null)
              {
                break hasForm;
              }
              Object[] emptyArgs = MemberLookup.emptyArgs();
              Method emptyList = MemberLookup.getMethod(5268512949826713853L, seed);
              try
              {
                subscriptionFormId = emptyList.invoke(null, emptyArgs);
              }
              catch (InvocationTargetException invocation)
              {
                invocationFailure = invocation;
                throw invocationFailure.getTargetException();
              }
            }
            try
            {
              if (false)
              {
                throw (InvocationTargetException) null;
              }
              list = (List) subscriptionFormId;
            }
            catch (InvocationTargetException invocation)
            {
              invocationFailure = invocation;
              throw invocationFailure.getTargetException();
            }
            if (list != null)
            {
              return list;
            }
          }
          catch (IllegalStateException caught)
          {
            lookupFailure = caught;
            break lookupFailed;
          }
          try
          {
            Object[] reportArgs = MemberLookup.args(12);
            Method report = MemberLookup.getMethod(5451802003018671520L, seed);
            try
            {
              report.invoke(null, reportArgs);
              return list;
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          catch (IllegalStateException caught)
          {
            finalFailure = caught;
            throw wrap(finalFailure);
          }
        }
        // Fresh list. With seed positive and flowFlag zero, primaryItem is added only when
        // subscription tips are available and secondaryItem is always added, so the result holds
        // two items or one. Otherwise the list is returned empty.
        ArrayList list = new ArrayList<>();
        itemsAdded:
        {
          addSecondary:
          {
            IllegalStateException addFailure;
            try
            {
              boolean tipsAvailable = ((ApplicationInfoEx) MemberLookup.getField(5451839356104928421L,
                                                                                  seed).get(this)).areSubscriptionTipsAvailable();
              if (seed <= 0L || flowFlag != 0)
              {
                break itemsAdded;
              }
              if (!tipsAvailable)
              {
                break addSecondary;
              }
            }
            catch (IllegalStateException caught)
            {
              try
              {
                throw wrap(caught);
              }
              catch (IllegalStateException nested)
              {
                addFailure = nested;
                throw wrap(addFailure);
              }
            }
            try
            {
              Object[] addArgs = MemberLookup.args(primaryItem);
              Method add = MemberLookup.getMethod(5265189176699350920L, seed);
              try
              {
                add.invoke(list, addArgs);
                break addSecondary;
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
            }
            catch (IllegalStateException caught)
            {
              addFailure = caught;
            }
            throw wrap(addFailure);
          }
          // secondaryItem is added last, after primaryItem when that one was added.
          Object[] addArgs = MemberLookup.args(secondaryItem);
          Method add = MemberLookup.getMethod(5265189176699350920L, seed);
          try
          {
            ((Boolean) add.invoke(list, addArgs)).booleanValue();
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        try
        {
          if (seed >= 0L && list == null)
          {
            Object[] reportArgs = MemberLookup.args(13);
            Method report = MemberLookup.getMethod(5451802003018671520L, seed);
            try
            {
              report.invoke(null, reportArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          return list;
        }
        catch (IllegalStateException caught)
        {
          throw wrap(caught);
        }
      }
      // Reached only when reading the IDE info or the form id failed with IllegalStateException;
      // that same exception is rethrown.
      try
      {
        throw wrap(lookupFailure);
      }
      catch (IllegalStateException caught)
      {
        finalFailure = caught;
      }
      throw wrap(finalFailure);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Always throws. Reasons 10 to 13 produce an IllegalStateException, every other reason an
   * IllegalArgumentException. The message is built by String.format from a template and table
   * strings chosen by reason.
   */
  private static void fail(int reason) {
    long seed = 13495158762130L;
    // Read once. The argument layout described below holds when it is non-zero; when it is zero,
    // the array length equals reason and the first argument is left unset.
    int flowFlag = ActionState.secondaryFlag();
    String template;
    templateChosen:
    {
      try
      {
        // Two templates: one shared by reasons 10 to 13, one for all other reasons.
        switch (reason)
        {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            template = decodeString(-371452380 + -(char) -6650, -371583450 - -(char) -1670, (int) seed);
            break templateChosen;
        }
      }
      catch (IllegalStateException e)
      {
        throw wrap(e);
      }
      template = decodeString(-371452380 + -(char) -6649, 371452380 + (char) -18388, (int) seed);
    }
    int argCount;
    countChosen:
    {
      IllegalStateException pending;
      try
      {
        argCount = reason;
        if (flowFlag == 0)
        {
          break countChosen;
        }
        // Reasons 10 to 13 take two format arguments, all others three.
        switch (argCount)
        {
          case 10:
          case 11:
          case 12:
          case 13:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      }
      catch (IllegalStateException caught)
      {
        try
        {
          throw wrap(caught);
        }
        catch (IllegalStateException nested)
        {
          pending = nested;
          throw wrap(pending);
        }
      }
      try
      {
        argCount = 3;
        break countChosen;
      }
      catch (IllegalStateException caught)
      {
        pending = caught;
      }
      throw wrap(pending);
    }
    Object[] formatArgs;
    argsReady:
    {
      IllegalStateException lastFailure;
      caseTen:
      {
        IllegalStateException caseEightFailure;
        caseEightFailed:
        {
          caseEight:
          {
            IllegalStateException caseSevenFailure;
            caseSevenFailed:
            {
              caseSeven:
              {
                IllegalStateException caseSixFailure;
                caseSixFailed:
                {
                  caseSix:
                  {
                    IllegalStateException caseFiveFailure;
                    caseFiveFailed:
                    {
                      caseFive:
                      {
                        IllegalStateException caseFourFailure;
                        caseFourFailed:
                        {
                          caseFour:
                          {
                            IllegalStateException caseThreeFailure;
                            caseThreeFailed:
                            {
                              caseThree:
                              {
                                IllegalStateException caseTwoFailure;
                                caseTwoFailed:
                                {
                                  caseTwo:
                                  {
                                    IllegalStateException caseOneFailure;
                                    caseOneFailed:
                                    {
                                      caseOne:
                                      {
                                        IllegalStateException defaultFailure;
                                        defaultFailed:
                                        {
                                          try
                                          {
                                            formatArgs = new Object[argCount];
                                            if (flowFlag == 0)
                                            {
                                              break argsReady;
                                            }
                                            // Chooses the first argument. Reasons 1 through 8 each
                                            // have their own entry, 9 shares reason 2's, 10 to 13
                                            // share one, and any other reason uses the entry just
                                            // below.
                                            switch (reason)
                                            {
                                              case 1:
                                                break caseOne;
                                              case 2:
                                              case 9:
                                                break caseTwo;
                                              case 3:
                                                break caseThree;
                                              case 4:
                                                break caseFour;
                                              case 5:
                                                break caseFive;
                                              case 6:
                                                break caseSix;
                                              case 7:
                                                break caseSeven;
                                              case 8:
                                                break caseEight;
                                              case 10:
                                              case 11:
                                              case 12:
                                              case 13:
                                                break caseTen;
                                              default:
                                                break;
                                            }
                                          }
                                          catch (IllegalStateException caught)
                                          {
                                            try
                                            {
                                              throw wrap(caught);
                                            }
                                            catch (IllegalStateException nested)
                                            {
                                              defaultFailure = nested;
                                              break defaultFailed;
                                            }
                                          }
                                          try
                                          {
                                            try
                                            {
                                              // Reasons outside 1 to 13 land here.
                                              formatArgs[0] = decodeString(-371452380 + -(char) -6648,
                                                                           -371452380 + -(char) -13530, (int) seed);
                                              if (flowFlag == 0)
                                              {
                                                break caseOne;
                                              }
                                              break argsReady;
                                            }
                                            catch (IllegalStateException caught)
                                            {
                                              defaultFailure = caught;
                                            }
                                          }
                                          catch (IllegalStateException caught)
                                          {
                                            caseOneFailure = caught;
                                            break caseOneFailed;
                                          }
                                        }
                                        try
                                        {
                                          throw wrap(defaultFailure);
                                        }
                                        catch (IllegalStateException caught)
                                        {
                                          caseOneFailure = caught;
                                          break caseOneFailed;
                                        }
                                      }
                                      try
                                      {
                                        try
                                        {
                                          formatArgs[0] = decodeString(-371452380 + -(char) -6639,
                                                                       -371452380 + -(char) -5331, (int) seed);
                                          if (flowFlag == 0)
                                          {
                                            break caseTwo;
                                          }
                                          break argsReady;
                                        }
                                        catch (IllegalStateException caught)
                                        {
                                          caseOneFailure = caught;
                                        }
                                      }
                                      catch (IllegalStateException caught)
                                      {
                                        caseTwoFailure = caught;
                                        break caseTwoFailed;
                                      }
                                    }
                                    try
                                    {
                                      throw wrap(caseOneFailure);
                                    }
                                    catch (IllegalStateException caught)
                                    {
                                      caseTwoFailure = caught;
                                      break caseTwoFailed;
                                    }
                                  }
                                  try
                                  {
                                    try
                                    {
                                      formatArgs[0] = decodeString(-371452380 + -(char) -6638,
                                                                   -371452380 + -(char) -18431, (int) seed);
                                      if (flowFlag == 0)
                                      {
                                        break caseThree;
                                      }
                                      break argsReady;
                                    }
                                    catch (IllegalStateException caught)
                                    {
                                      caseTwoFailure = caught;
                                    }
                                  }
                                  catch (IllegalStateException caught)
                                  {
                                    caseThreeFailure = caught;
                                    break caseThreeFailed;
                                  }
                                }
                                try
                                {
                                  throw wrap(caseTwoFailure);
                                }
                                catch (IllegalStateException caught)
                                {
                                  caseThreeFailure = caught;
                                  break caseThreeFailed;
                                }
                              }
                              try
                              {
                                try
                                {
                                  formatArgs[0] = decodeString(-371452380 + -(char) -6637,
                                                               -371452380 + -(char) -17742, (int) seed);
                                  if (flowFlag == 0)
                                  {
                                    break caseFour;
                                  }
                                  break argsReady;
                                }
                                catch (IllegalStateException caught)
                                {
                                  caseThreeFailure = caught;
                                }
                              }
                              catch (IllegalStateException caught)
                              {
                                caseFourFailure = caught;
                                break caseFourFailed;
                              }
                            }
                            try
                            {
                              throw wrap(caseThreeFailure);
                            }
                            catch (IllegalStateException caught)
                            {
                              caseFourFailure = caught;
                              break caseFourFailed;
                            }
                          }
                          try
                          {
                            try
                            {
                              formatArgs[0] = decodeString(-371452380 + -(char) -6636,
                                                           371583450 - (char) -4445, (int) seed);
                              if (flowFlag == 0)
                              {
                                break caseFive;
                              }
                              break argsReady;
                            }
                            catch (IllegalStateException caught)
                            {
                              caseFourFailure = caught;
                            }
                          }
                          catch (IllegalStateException caught)
                          {
                            caseFiveFailure = caught;
                            break caseFiveFailed;
                          }
                        }
                        try
                        {
                          throw wrap(caseFourFailure);
                        }
                        catch (IllegalStateException caught)
                        {
                          caseFiveFailure = caught;
                          break caseFiveFailed;
                        }
                      }
                      try
                      {
                        try
                        {
                          formatArgs[0] = decodeString(-371452380 + -(char) -6643, 371452380 + (char) -16564,
                                                       (int) seed);
                          if (flowFlag == 0)
                          {
                            break caseSix;
                          }
                          break argsReady;
                        }
                        catch (IllegalStateException caught)
                        {
                          caseFiveFailure = caught;
                        }
                      }
                      catch (IllegalStateException caught)
                      {
                        caseSixFailure = caught;
                        break caseSixFailed;
                      }
                    }
                    try
                    {
                      throw wrap(caseFiveFailure);
                    }
                    catch (IllegalStateException caught)
                    {
                      caseSixFailure = caught;
                      break caseSixFailed;
                    }
                  }
                  try
                  {
                    try
                    {
                      formatArgs[0] = decodeString(-371452380 + -(char) -6642, 371452380 + (char) -22102, (int) seed);
                      if (flowFlag == 0)
                      {
                        break caseSeven;
                      }
                      break argsReady;
                    }
                    catch (IllegalStateException caught)
                    {
                      caseSixFailure = caught;
                    }
                  }
                  catch (IllegalStateException caught)
                  {
                    caseSevenFailure = caught;
                    break caseSevenFailed;
                  }
                }
                try
                {
                  throw wrap(caseSixFailure);
                }
                catch (IllegalStateException caught)
                {
                  caseSevenFailure = caught;
                  break caseSevenFailed;
                }
              }
              try
              {
                try
                {
                  formatArgs[0] = decodeString(-371452380 + -(char) -6641, -371452380 + -(char) -10306, (int) seed);
                  if (flowFlag == 0)
                  {
                    break caseEight;
                  }
                  break argsReady;
                }
                catch (IllegalStateException caught)
                {
                  caseSevenFailure = caught;
                }
              }
              catch (IllegalStateException caught)
              {
                caseEightFailure = caught;
                break caseEightFailed;
              }
            }
            try
            {
              throw wrap(caseSevenFailure);
            }
            catch (IllegalStateException caught)
            {
              caseEightFailure = caught;
              break caseEightFailed;
            }
          }
          try
          {
            try
            {
              formatArgs[0] = decodeString(-371452380 + -(char) -6640, -371452380 + -(char) -24848, (int) seed);
              if (flowFlag == 0)
              {
                break caseTen;
              }
              break argsReady;
            }
            catch (IllegalStateException caught)
            {
              caseEightFailure = caught;
            }
          }
          catch (IllegalStateException caught)
          {
            lastFailure = caught;
            throw wrap(lastFailure);
          }
        }
        try
        {
          throw wrap(caseEightFailure);
        }
        catch (IllegalStateException caught)
        {
          lastFailure = caught;
          throw wrap(lastFailure);
        }
      }
      try
      {
        formatArgs[0] = decodeString(-371452380 + -(char) -6631, -371452380 + -(char) -5791, (int) seed);
        break argsReady;
      }
      catch (IllegalStateException caught)
      {
        lastFailure = caught;
      }
      throw wrap(lastFailure);
    }
    secondArgSet:
    {
      IllegalStateException secondFailure;
      try
      {
        // Second argument: one entry for reasons 10 to 13, another for all other reasons.
        switch (reason)
        {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            formatArgs[1] = decodeString(-371452380 + -(char) -6630, 371583450 - (char) -5190, (int) seed);
            if (flowFlag == 0)
            {
              break;
            }
            break secondArgSet;
        }
      }
      catch (IllegalStateException caught)
      {
        try
        {
          throw wrap(caught);
        }
        catch (IllegalStateException nested)
        {
          secondFailure = nested;
          throw wrap(secondFailure);
        }
      }
      try
      {
        formatArgs[1] = decodeString(-371452380 + -(char) -6629, 371452380 + (char) -22663, (int) seed);
        break secondArgSet;
      }
      catch (IllegalStateException caught)
      {
        secondFailure = caught;
      }
      throw wrap(secondFailure);
    }
    thirdArgSet:
    {
      IllegalStateException thirdFailure;
      IllegalStateException thirdRethrown;
      thirdFailed:
      {
        thirdForCaseEight:
        {
          IllegalStateException caseSevenThirdFailure;
          caseSevenThirdFailed:
          {
            try
            {
              // Third argument: reason 7 has its own entry, 8 and 9 share one, and any other
              // reason uses the default entry. Reasons 10 to 13 take none, because their array has
              // only two slots.
              switch (reason)
              {
                case 7:
                  break;
                case 8:
                case 9:
                  break thirdForCaseEight;
                case 10:
                case 11:
                case 12:
                case 13:
                  break thirdArgSet;
                default:
                  formatArgs[2] = decodeString(-371452380 + -(char) -6628, -371583450 - -(char) -631, (int) seed);
                  if (flowFlag == 0)
                  {
                    break;
                  }
                  break thirdArgSet;
              }
            }
            catch (IllegalStateException caught)
            {
              try
              {
                throw wrap(caught);
              }
              catch (IllegalStateException nested)
              {
                caseSevenThirdFailure = nested;
                break caseSevenThirdFailed;
              }
            }
            try
            {
              try
              {
                formatArgs[2] = decodeString(-371452380 + -(char) -6635, 371452380 + (char) -129, (int) seed);
                if (flowFlag == 0)
                {
                  break thirdForCaseEight;
                }
                break thirdArgSet;
              }
              catch (IllegalStateException caught)
              {
                caseSevenThirdFailure = caught;
              }
            }
            catch (IllegalStateException caught)
            {
              thirdFailure = caught;
              break thirdFailed;
            }
          }
          try
          {
            throw wrap(caseSevenThirdFailure);
          }
          catch (IllegalStateException caught)
          {
            thirdFailure = caught;
            break thirdFailed;
          }
        }
        try
        {
          try
          {
            formatArgs[2] = decodeString(-371452380 + -(char) -6634, 371452380 + (char) -12625, (int) seed);
            break thirdArgSet;
          }
          catch (IllegalStateException caught)
          {
            thirdFailure = caught;
          }
        }
        catch (IllegalStateException caught)
        {
          thirdRethrown = caught;
          throw wrap(thirdRethrown);
        }
      }
      try
      {
        throw wrap(thirdFailure);
      }
      catch (IllegalStateException caught)
      {
        thirdRethrown = caught;
      }
      throw wrap(thirdRethrown);
    }
    RuntimeException error;
    errorBuilt:
    {
      String message;
      try
      {
        // The array length matches what each template is given. For example, reason 9 is formatted
        // with reason 2's first entry, the common second entry and the third entry it shares with
        // reason 8.
        message = String.format(template, formatArgs);
        switch (reason)
        {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorBuilt;
        }
      }
      catch (IllegalStateException e)
      {
        throw wrap(e);
      }
      error = new IllegalStateException(message);
    }
    // Thrown directly; fail never returns normally.
    throw error;
  }

  /**
   * Identity: returns the same exception, so throw wrap(e) rethrows the original object with its
   * stack trace.
   */
  private static IllegalStateException wrap(IllegalStateException failure) {
    return failure;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int selector, int currentOffset, int multiplier) {
    // The slot is selector ^ multiplier ^ 0xffffda89 masked to 16 bits, and it must fall within
    // the 22 table entries; every caller passes its seed cast to int as multiplier.
    int index = (selector ^ multiplier ^ 0xffffda89) & 0xffff;
    // The cache is keyed by slot alone, so whichever call decodes a slot first fixes its text,
    // whatever currentOffset later calls pass.
    if (decodedCache[index] == null)
    {
      char[] chars = decodedNames[index].toCharArray();
      int tableValue;
      // The low byte of the stored first character picks a table value that both keys subtract.
      switch (chars[0] & 0xff)
      {
        case 0:
          tableValue = 180;
          break;
        case 1:
          tableValue = 32;
          break;
        case 2:
          tableValue = 125;
          break;
        case 3:
          tableValue = 211;
          break;
        case 4:
          tableValue = 130;
          break;
        case 5:
          tableValue = 196;
          break;
        case 6:
          tableValue = 230;
          break;
        case 7:
          tableValue = 42;
          break;
        case 8:
          tableValue = 117;
          break;
        case 9:
          tableValue = 141;
          break;
        case 10:
          tableValue = 255;
          break;
        case 11:
          tableValue = 54;
          break;
        case 12:
          tableValue = 186;
          break;
        case 13:
          tableValue = 89;
          break;
        case 14:
          tableValue = 239;
          break;
        case 15:
          tableValue = 9;
          break;
        case 16:
          tableValue = 14;
          break;
        case 17:
          tableValue = 238;
          break;
        case 18:
          tableValue = 229;
          break;
        case 19:
          tableValue = 64;
          break;
        case 20:
          tableValue = 92;
          break;
        case 21:
          tableValue = 20;
          break;
        case 22:
          tableValue = 197;
          break;
        case 23:
          tableValue = 247;
          break;
        case 24:
          tableValue = 110;
          break;
        case 25:
          tableValue = 188;
          break;
        case 26:
          tableValue = 15;
          break;
        case 27:
          tableValue = 58;
          break;
        case 28:
          tableValue = 25;
          break;
        case 29:
          tableValue = 131;
          break;
        case 30:
          tableValue = 167;
          break;
        case 31:
          tableValue = 155;
          break;
        case 32:
          tableValue = 179;
          break;
        case 33:
          tableValue = 56;
          break;
        case 34:
          tableValue = 242;
          break;
        case 35:
          tableValue = 165;
          break;
        case 36:
          tableValue = 124;
          break;
        case 37:
          tableValue = 127;
          break;
        case 38:
          tableValue = 215;
          break;
        case 39:
          tableValue = 139;
          break;
        case 40:
          tableValue = 71;
          break;
        case 41:
          tableValue = 156;
          break;
        case 42:
          tableValue = 38;
          break;
        case 43:
          tableValue = 152;
          break;
        case 44:
          tableValue = 23;
          break;
        case 45:
          tableValue = 95;
          break;
        case 46:
          tableValue = 45;
          break;
        case 47:
          tableValue = 108;
          break;
        case 48:
          tableValue = 120;
          break;
        case 49:
          tableValue = 135;
          break;
        case 50:
          tableValue = 208;
          break;
        case 51:
          tableValue = 189;
          break;
        case 52:
          tableValue = 240;
          break;
        case 53:
          tableValue = 236;
          break;
        case 54:
          tableValue = 174;
          break;
        case 55:
          tableValue = 24;
          break;
        case 56:
          tableValue = 182;
          break;
        case 57:
          tableValue = 30;
          break;
        case 58:
          tableValue = 195;
          break;
        case 59:
          tableValue = 150;
          break;
        case 60:
          tableValue = 87;
          break;
        case 61:
          tableValue = 175;
          break;
        case 62:
          tableValue = 72;
          break;
        case 63:
          tableValue = 172;
          break;
        case 64:
          tableValue = 88;
          break;
        case 65:
          tableValue = 37;
          break;
        case 66:
          tableValue = 192;
          break;
        case 67:
          tableValue = 213;
          break;
        case 68:
          tableValue = 85;
          break;
        case 69:
          tableValue = 50;
          break;
        case 70:
          tableValue = 116;
          break;
        case 71:
          tableValue = 31;
          break;
        case 72:
          tableValue = 103;
          break;
        case 73:
          tableValue = 129;
          break;
        case 74:
          tableValue = 57;
          break;
        case 75:
          tableValue = 39;
          break;
        case 76:
          tableValue = 177;
          break;
        case 77:
          tableValue = 122;
          break;
        case 78:
          tableValue = 66;
          break;
        case 79:
          tableValue = 76;
          break;
        case 80:
          tableValue = 0;
          break;
        case 81:
          tableValue = 176;
          break;
        case 82:
          tableValue = 44;
          break;
        case 83:
          tableValue = 7;
          break;
        case 84:
          tableValue = 17;
          break;
        case 85:
          tableValue = 26;
          break;
        case 86:
          tableValue = 65;
          break;
        case 87:
          tableValue = 249;
          break;
        case 88:
          tableValue = 164;
          break;
        case 89:
          tableValue = 157;
          break;
        case 90:
          tableValue = 253;
          break;
        case 91:
          tableValue = 27;
          break;
        case 92:
          tableValue = 225;
          break;
        case 93:
          tableValue = 251;
          break;
        case 94:
          tableValue = 109;
          break;
        case 95:
          tableValue = 168;
          break;
        case 96:
          tableValue = 115;
          break;
        case 97:
          tableValue = 81;
          break;
        case 98:
          tableValue = 11;
          break;
        case 99:
          tableValue = 203;
          break;
        case 100:
          tableValue = 163;
          break;
        case 101:
          tableValue = 237;
          break;
        case 102:
          tableValue = 1;
          break;
        case 103:
          tableValue = 40;
          break;
        case 104:
          tableValue = 132;
          break;
        case 105:
          tableValue = 126;
          break;
        case 106:
          tableValue = 185;
          break;
        case 107:
          tableValue = 34;
          break;
        case 108:
          tableValue = 107;
          break;
        case 109:
          tableValue = 148;
          break;
        case 110:
          tableValue = 5;
          break;
        case 111:
          tableValue = 94;
          break;
        case 112:
          tableValue = 145;
          break;
        case 113:
          tableValue = 61;
          break;
        case 114:
          tableValue = 121;
          break;
        case 115:
          tableValue = 68;
          break;
        case 116:
          tableValue = 226;
          break;
        case 117:
          tableValue = 60;
          break;
        case 118:
          tableValue = 224;
          break;
        case 119:
          tableValue = 3;
          break;
        case 120:
          tableValue = 16;
          break;
        case 121:
          tableValue = 105;
          break;
        case 122:
          tableValue = 96;
          break;
        case 123:
          tableValue = 123;
          break;
        case 124:
          tableValue = 227;
          break;
        case 125:
          tableValue = 106;
          break;
        case 126:
          tableValue = 190;
          break;
        case 127:
          tableValue = 221;
          break;
        case 128:
          tableValue = 78;
          break;
        case 129:
          tableValue = 62;
          break;
        case 130:
          tableValue = 137;
          break;
        case 131:
          tableValue = 8;
          break;
        case 132:
          tableValue = 210;
          break;
        case 133:
          tableValue = 243;
          break;
        case 134:
          tableValue = 82;
          break;
        case 135:
          tableValue = 112;
          break;
        case 136:
          tableValue = 43;
          break;
        case 137:
          tableValue = 10;
          break;
        case 138:
          tableValue = 4;
          break;
        case 139:
          tableValue = 98;
          break;
        case 140:
          tableValue = 19;
          break;
        case 141:
          tableValue = 217;
          break;
        case 142:
          tableValue = 86;
          break;
        case 143:
          tableValue = 18;
          break;
        case 144:
          tableValue = 228;
          break;
        case 145:
          tableValue = 205;
          break;
        case 146:
          tableValue = 52;
          break;
        case 147:
          tableValue = 199;
          break;
        case 148:
          tableValue = 13;
          break;
        case 149:
          tableValue = 91;
          break;
        case 150:
          tableValue = 83;
          break;
        case 151:
          tableValue = 232;
          break;
        case 152:
          tableValue = 200;
          break;
        case 153:
          tableValue = 178;
          break;
        case 154:
          tableValue = 138;
          break;
        case 155:
          tableValue = 147;
          break;
        case 156:
          tableValue = 67;
          break;
        case 157:
          tableValue = 204;
          break;
        case 158:
          tableValue = 77;
          break;
        case 159:
          tableValue = 222;
          break;
        case 160:
          tableValue = 74;
          break;
        case 161:
          tableValue = 140;
          break;
        case 162:
          tableValue = 49;
          break;
        case 163:
          tableValue = 158;
          break;
        case 164:
          tableValue = 184;
          break;
        case 165:
          tableValue = 234;
          break;
        case 166:
          tableValue = 2;
          break;
        case 167:
          tableValue = 219;
          break;
        case 168:
          tableValue = 246;
          break;
        case 169:
          tableValue = 21;
          break;
        case 170:
          tableValue = 99;
          break;
        case 171:
          tableValue = 181;
          break;
        case 172:
          tableValue = 202;
          break;
        case 173:
          tableValue = 69;
          break;
        case 174:
          tableValue = 254;
          break;
        case 175:
          tableValue = 101;
          break;
        case 176:
          tableValue = 173;
          break;
        case 177:
          tableValue = 80;
          break;
        case 178:
          tableValue = 48;
          break;
        case 179:
          tableValue = 183;
          break;
        case 180:
          tableValue = 134;
          break;
        case 181:
          tableValue = 36;
          break;
        case 182:
          tableValue = 133;
          break;
        case 183:
          tableValue = 55;
          break;
        case 184:
          tableValue = 63;
          break;
        case 185:
          tableValue = 149;
          break;
        case 186:
          tableValue = 220;
          break;
        case 187:
          tableValue = 162;
          break;
        case 188:
          tableValue = 46;
          break;
        case 189:
          tableValue = 47;
          break;
        case 190:
          tableValue = 12;
          break;
        case 191:
          tableValue = 104;
          break;
        case 192:
          tableValue = 146;
          break;
        case 193:
          tableValue = 111;
          break;
        case 194:
          tableValue = 218;
          break;
        case 195:
          tableValue = 59;
          break;
        case 196:
          tableValue = 114;
          break;
        case 197:
          tableValue = 41;
          break;
        case 198:
          tableValue = 160;
          break;
        case 199:
          tableValue = 33;
          break;
        case 200:
          tableValue = 144;
          break;
        case 201:
          tableValue = 212;
          break;
        case 202:
          tableValue = 161;
          break;
        case 203:
          tableValue = 171;
          break;
        case 204:
          tableValue = 170;
          break;
        case 205:
          tableValue = 153;
          break;
        case 206:
          tableValue = 35;
          break;
        case 207:
          tableValue = 244;
          break;
        case 208:
          tableValue = 6;
          break;
        case 209:
          tableValue = 119;
          break;
        case 210:
          tableValue = 113;
          break;
        case 211:
          tableValue = 90;
          break;
        case 212:
          tableValue = 223;
          break;
        case 213:
          tableValue = 51;
          break;
        case 214:
          tableValue = 151;
          break;
        case 215:
          tableValue = 252;
          break;
        case 216:
          tableValue = 198;
          break;
        case 217:
          tableValue = 22;
          break;
        case 218:
          tableValue = 169;
          break;
        case 219:
          tableValue = 29;
          break;
        case 220:
          tableValue = 214;
          break;
        case 221:
          tableValue = 206;
          break;
        case 222:
          tableValue = 187;
          break;
        case 223:
          tableValue = 241;
          break;
        case 224:
          tableValue = 53;
          break;
        case 225:
          tableValue = 159;
          break;
        case 226:
          tableValue = 248;
          break;
        case 227:
          tableValue = 207;
          break;
        case 228:
          tableValue = 191;
          break;
        case 229:
          tableValue = 166;
          break;
        case 230:
          tableValue = 142;
          break;
        case 231:
          tableValue = 154;
          break;
        case 232:
          tableValue = 128;
          break;
        case 233:
          tableValue = 194;
          break;
        case 234:
          tableValue = 102;
          break;
        case 235:
          tableValue = 136;
          break;
        case 236:
          tableValue = 201;
          break;
        case 237:
          tableValue = 216;
          break;
        case 238:
          tableValue = 75;
          break;
        case 239:
          tableValue = 73;
          break;
        case 240:
          tableValue = 143;
          break;
        case 241:
          tableValue = 97;
          break;
        case 242:
          tableValue = 250;
          break;
        case 243:
          tableValue = 118;
          break;
        case 244:
          tableValue = 100;
          break;
        case 245:
          tableValue = 235;
          break;
        case 246:
          tableValue = 233;
          break;
        case 247:
          tableValue = 84;
          break;
        case 248:
          tableValue = 79;
          break;
        case 249:
          tableValue = 93;
          break;
        case 250:
          tableValue = 70;
          break;
        case 251:
          tableValue = 231;
          break;
        case 252:
          tableValue = 28;
          break;
        case 253:
          tableValue = 245;
          break;
        case 254:
          tableValue = 209;
          break;
        default:
          tableValue = 193;
          break;
      }

      int key = tableValue;
      int mix;
      // key1 comes from the low byte of currentOffset ^ multiplier and key2 from its second byte,
      // each minus the table value and wrapped into 0-255. For example, a low byte of 10 with
      // table value 30 gives 10 - 30 + 256 = 236.
      int key1 = ((mix = currentOffset ^ multiplier) & 0xff) - key;
      if (key1 < 0)
      {
        key1 += 256;
      }
      int key2 = ((mix & 0xffff) >>> 8) - key;
      if (key2 < 0)
      {
        key2 += 256;
      }

      // Even positions use key1 and odd positions key2. After each character, its key is rotated
      // right by 3 within eight bits and XORed with the character just produced; from 236 the
      // rotation gives 29 | 128 = 157 before that XOR.
      for (int position = 0; position < chars.length; position++)
      {
        int parity = position % 2;
        int slot = position;
        char original = chars[slot];
        if (parity == 0)
        {
          chars[slot] = (char) (original ^ key1);
          key1 = ((key1 >>> 3 | key1 << 5) ^ chars[position]) & 0xff;
        }
        else
        {
          chars[slot] = (char) (original ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ chars[position]) & 0xff;
        }
      }

      // Interned, so equal decoded strings share one instance.
      decodedCache[index] = new String(chars).intern();
    }

    return decodedCache[index];
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without being
   * declared or wrapped. The RuntimeException return type lets callers write throw rethrow(x) so
   * the compiler sees every path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
