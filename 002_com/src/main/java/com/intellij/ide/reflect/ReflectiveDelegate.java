/*
 * Implements BannerModel by passing each call on to another object, finding fields and methods
 * through MemberLookup from a numeric id plus the caller's long key rather than by name. Each
 * forwarding method reads a field, usually of this, and packs the arguments with
 * MemberLookup.args. It then invokes the looked-up method and unwraps InvocationTargetException so
 * the target's own exception surfaces, and any Throwable leaves through rethrow without being
 * wrapped. Some methods receive the key split into char, int and short parts and rebuild one long
 * from them first. A static table, set to null by the static initializer and read through
 * getStrings, gates many branches, while a separate four-entry encoded table is unpacked at class
 * load and decoded lazily by decodeString to build the message in fail.
 */
package com.intellij.ide.reflect;

import com.intellij.ide.survey.eventlog.EventEntry;
import com.intellij.ide.survey.eventlog.EventRecord;
import com.intellij.ide.about.PanelContext;
import com.intellij.ide.survey.ActionHandlerBase;
import com.intellij.ide.survey.ActionState;
import com.intellij.ide.survey.BannerModel;
import com.intellij.ide.survey.CollabSession;
import com.intellij.ide.survey.model.core.CommandHandler;
import com.intellij.ide.survey.ComponentHandler;
import com.intellij.ide.survey.EventHandler;
import com.intellij.ide.survey.LeafNode;
import com.intellij.ide.survey.LicenseDialog;
import com.intellij.ide.survey.LicenseItem;
import com.intellij.ide.survey.ListenerHandler;
import com.intellij.ide.survey.ModuleHandler;
import com.intellij.ide.survey.Subscription;
import com.intellij.ide.survey.ServiceHandler;
import com.intellij.ide.survey.model.core.WidgetHandler;
import app.reflect.MemberLookup;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Model that forwards its calls to a wrapped model through reflective lookups.
public abstract class ReflectiveDelegate<M extends BannerModel> implements BannerModel {

  /**
   * Wrapped model, assigned once by the constructor; the methods below reach state through
   * MemberLookup field lookups rather than reading this field by name.
   */
  protected final M delegate;

  protected ReflectiveDelegate(M delegate) {
    this.delegate = delegate;
  }
  
  /**
   * Reads the field that MemberLookup resolves for this id and key from this instance and casts it
   * to BannerModel; a failed lookup, access check or cast leaves through rethrow unchanged.
   */
  public BannerModel resolveDelegate(long key) {
    try {
      Field localField = MemberLookup.getField(-5782087489111716036L, key);
      return (BannerModel)localField.get(this);
    } catch (Throwable localThrowable) {
      // rethrow never returns normally; the throw keyword only tells the compiler that the method
      // ends here, so no dummy return value is needed.
      throw rethrow(localThrowable);
    }
  }
  
  /**
   * Returns the AWT event currently being dispatched when it is an ActionEvent;
   * EventQueue.getCurrentEvent() may yield null, and with the table null that fails the instanceof
   * test and the method returns null. The key parameter is not read.
   */
  @Nullable
  protected ActionEvent currentActionEvent(long key) {
    String[] strings = getStrings();
    AWTEvent localAWTEvent = EventQueue.getCurrentEvent();
    // Only while the table is null is the instanceof test made; with a non-null table the cast
    // below is applied to whatever event is current, and a null event still passes the cast as
    // null.
    if (strings == null) {
      boolean bool = !(localAWTEvent instanceof ActionEvent);
      if (bool) {
        return null;
      }
    }
    return (ActionEvent)localAWTEvent;
  }
  
  /**
   * Forwards to a method on the object held in a looked-up field of this, passing arguments built
   * from the key, and returns the result cast to PanelContext.
   */
  @Override
  @NotNull
  public  PanelContext getModel( long key) {
    try {
      // XOR with zero leaves the key unchanged, so l always equals key; for example key 5 gives l
      // 5.
      long l = key ^ 0x0L;
      Field localField = MemberLookup.getField(4380212154883808308L, key);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(l);
      Method localMethod = MemberLookup.getMethod(4297260451202796562L, key);
      Object localObject3;
      try {
        localObject3 = localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        // getTargetException yields the exception thrown inside the invoked method, so callers see
        // that exception and not the reflective wrapper; the outer catch then passes it on through
        // rethrow.
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject2 = localObject3;
      Object localObject5 = localObject2;
      // A negative key returns the result at once and skips the null check that follows.
      if (key < 0L) {
        return (PanelContext)localObject2;
      }
      // For a zero or positive key, a null result triggers a static call with args(0) before that
      // same result is returned.
      if (localObject5 == null) {
        arrayOfObject = MemberLookup.args(0);
        localMethod = MemberLookup.getMethod(4372704232550495925L, key);
        try {
          localMethod.invoke(null, arrayOfObject);
        } catch (InvocationTargetException invocationTargetException2) {
          throw invocationTargetException2.getTargetException();
        } 
      } 
      return (PanelContext)localObject2;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Chooses one of two static EventRecord values from the PanelContext that a looked-up method on
   * this returns, mapping its ordinal through a static int array read by reflection.
   */
  @NotNull
  protected EventRecord lookupFallback( long key) {
    try {
      // l mixes the key with a fixed constant and is the only argument packed for the invoked
      // method.
      long l = key ^ 0x2CD2985AD64AL;
      Field localField = MemberLookup.getField(-1520892228952506108L, key);
      // The array is indexed by enum ordinal and holds the case label for each constant, so its
      // length must cover every ordinal or the lookup throws ArrayIndexOutOfBoundsException.
      int[] arrayOfInt = (int[])localField.get(null);
      Object[] arrayOfObject = MemberLookup.args(l);
      Method localMethod = MemberLookup.getMethod(-1520673361381741996L, key);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(this, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException1) {
        throw localInvocationTargetException1.getTargetException();
      } 

      EventRecord localObject4;
      // A null invoke result fails at ordinal() with NullPointerException, which rethrow passes
      // on; for example an entry of 2 at the returned ordinal selects the second static field.
      switch (arrayOfInt[((PanelContext)localObject2).ordinal()]) {
        case 1:
          localObject4 = (EventRecord)MemberLookup.getField(-1315220382317592892L, key).get(null);
          break;
        case 2:
          localObject4 = (EventRecord)MemberLookup.getField(-1419551132538440933L, key).get(null);
          break;
        default:
          // Any entry other than 1 or 2 ends the method with IncompatibleClassChangeError instead
          // of returning a record.
          throw new IncompatibleClassChangeError();
      } 
      // Only a positive key with a null record triggers the static call with args(1); the null
      // record is then still returned.
      if (key > 0L && 
        localObject4 == null) {
        arrayOfObject = MemberLookup.args(1);
        localMethod = MemberLookup.getMethod(-1520849403938725633L, key);
        try {
          localMethod.invoke(null, arrayOfObject);
        } catch (InvocationTargetException invocationTargetException1) {
          throw invocationTargetException1.getTargetException();
        } 
      } 
      return localObject4;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Passes a field value read from this, together with the key XORed with a constant, to a static
   * method and returns its result cast to EventEntry; a null result is returned as null.
   */
  @Nullable
  public EventEntry lookupStatic( long key) {
    try {
      Field localField = MemberLookup.getField(5341508203554597597L, key);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(localObject1, key ^ 0x626AD4977361L);
      Method localMethod = MemberLookup.getMethod(5341069324402722015L, key);
      Object localObject3;
      try {
        localObject3 = localMethod.invoke(null, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject2 = localObject3;
      return (EventEntry)localObject2;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  // Picks the entry for a model by its concrete type; wrapping models are resolved through their inner model.
  @Nullable
  protected static EventEntry resolveWrapper(@Nullable BannerModel paramBannerModel, long paramLong) {
    try {
      // The mixed key is split into three parts: its top 16 bits, its middle 32 bits and its low
      // 16 bits, handed on as char, int and short to the wrapping calls below.
      long l = paramLong ^ 0x78439349B19FL;
      int i = (int)(l >>> 48);
      // Shifting left 16 drops the top bits and the unsigned shift right 32 keeps bits 16 to 47;
      // for example l equal to 0x0001_00000002_0003 gives i 1, j 2 and k 3.
      int j = (int)(l << 16 >>> 32);
      int k = (int)(l << 48 >>> 48);
      // XOR with zero leaves l2 equal to paramLong; it is the key passed with the inner model to
      // the static resolver.
      long l2 = paramLong ^ 0x0L;
      String[] strings = getStrings();
      // Each stage below returns a static field when the current instanceof test matched,
      // otherwise it loads the next test; when a stage's guard on the key sign or the table fails,
      // bool keeps the earlier test's result and control falls to a later stage.
      boolean bool = paramBannerModel instanceof ListenerHandler;
      if (strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4118834434099854477L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof LicenseDialog;
      } 
      // With a negative key this and every later guard up to the LicenseItem stage fail, so only
      // the ListenerHandler test and then the LicenseItem stage with the LicenseDialog result can
      // take effect.
      if (paramLong > 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4604727229843556987L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof ComponentHandler;
      } 
      if (paramLong > 0L && strings == null) {
        if (bool) {
          // ComponentHandler and ModuleHandler pass the same field id and key, as do
          // ActionHandlerBase and CommandHandler further down.
          return (EventEntry)MemberLookup.getField(4604898802647975157L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof ModuleHandler;
      } 
      if (paramLong > 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4604898802647975157L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof ServiceHandler;
      } 
      // This guard and the others using >= 0 also admit a zero key, unlike the > 0 guards around
      // them.
      if (paramLong >= 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4118908719639692192L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof CollabSession;
      } 
      if (paramLong > 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4604710563277434931L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof EventHandler;
      } 
      if (paramLong > 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4119083406742316717L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof ActionHandlerBase;
      } 
      if (paramLong >= 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4502640411768610934L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof CommandHandler;
      } 
      if (paramLong > 0L && strings == null) {
        if (bool) {
          return (EventEntry)MemberLookup.getField(4502640411768610934L, paramLong).get(null);
        }
        bool = paramBannerModel instanceof WidgetHandler;
      } 
      // WidgetHandler, LicenseItem and LeafNode models are unwrapped: the same looked-up method is
      // invoked on the model with the three key parts and a stage-specific static field, and its
      // BannerModel result is then passed with l2 to a static resolver whose EventEntry is
      // returned.
      if (paramLong >= 0L && strings == null) {
        if (bool) {
          Object[] arrayOfObject = MemberLookup.args((char)i, j,
              MemberLookup.getField(4566090978836787547L, paramLong).get(null), (short)k);
          Method localMethod = MemberLookup.getMethod(4591599163955410726L, paramLong);
          Object localObject2;
          try {
            localObject2 = localMethod.invoke(paramBannerModel, arrayOfObject);
          } catch (InvocationTargetException localInvocationTargetException) {
            throw localInvocationTargetException.getTargetException();
          } 
          arrayOfObject = MemberLookup.args((BannerModel)localObject2, l2);
          localMethod = MemberLookup.getMethod(4142792869378652094L, paramLong);
          try {
            return (EventEntry)localMethod.invoke(null, arrayOfObject);
          } catch (InvocationTargetException localInvocationTargetException) {
            throw localInvocationTargetException.getTargetException();
          } 
        }
        bool = paramBannerModel instanceof LicenseItem;
      } 
      // Any non-zero key enters here, so after a negative key bool still holds the LicenseDialog
      // test result at this point.
      if (paramLong != 0L && strings == null) {
        if (bool) {
          Object[] arrayOfObject = MemberLookup.args((char)i, j,
              MemberLookup.getField(4531982793799880347L, paramLong).get(null), (short)k);
          Method localMethod = MemberLookup.getMethod(4591599163955410726L, paramLong);
          Object localObject2;
          try {
            localObject2 = localMethod.invoke(paramBannerModel, arrayOfObject);
          } catch (InvocationTargetException localInvocationTargetException) {
            throw localInvocationTargetException.getTargetException();
          } 
          arrayOfObject = MemberLookup.args((BannerModel)localObject2, l2);
          localMethod = MemberLookup.getMethod(4142792869378652094L, paramLong);
          try {
            return (EventEntry)localMethod.invoke(null, arrayOfObject);
          } catch (InvocationTargetException localInvocationTargetException) {
            throw localInvocationTargetException.getTargetException();
          } 
        }
        // With a negative key a model that failed the test above is returned itself, cast to
        // EventEntry; a null model is returned as null.
        if (paramLong < 0L) {
          Object localObject1 = paramBannerModel;
          return (EventEntry)localObject1;
        }
        bool = paramBannerModel instanceof LeafNode;
      } 
      // For a positive key a null model fails every instanceof test and reaches this return of
      // null; LeafNode is the last type tried.
      if (!bool) {
        return null;
      }
      Object[] arrayOfObject = MemberLookup.args((char)i, j,
          MemberLookup.getField(4560455514797595968L, paramLong).get(null), (short)k);
      Method localMethod = MemberLookup.getMethod(4591599163955410726L, paramLong);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(paramBannerModel, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      arrayOfObject = MemberLookup.args((BannerModel)localObject2, l2);
      localMethod = MemberLookup.getMethod(4142792869378652094L, paramLong);
      Object localObject3;
      try {
        localObject3 = localMethod.invoke(null, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      return (EventEntry)localObject3;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Passes the callback, argument and unchanged key to a method on a looked-up field of this; the
   * invoked method's return value is discarded.
   */
  @Override
  public  void setValue( ActionState callback, Object argument, long key ) {
    try {
      long l = key ^ 0x0L;
      Field localField = MemberLookup.getField(4430096989684145543L, key);
      Object localObject = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(callback, argument, l);
      Method localMethod = MemberLookup.getMethod(4291887619861131497L, key);
      try {
        localMethod.invoke(localObject, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Rebuilds one 64-bit key from the three parts, with the char in the top 16 bits, the int in the
   * middle 32 and the short in the low 16, and uses it both for the lookups and, split again, as
   * the forwarded arguments.
   */
  @Override
  public  Object getValue( char paramChar1, int paramInt1, ActionState paramActionState, short paramShort1 ) {
    try {
      long l1 = (long)paramChar1 << 48;
      long l2 = (long)paramInt1 << 32;
      // The unsigned shift moves the int into bits 16 to 47 and clears the sign-extended top bits;
      // for example int -1 becomes 0x0000FFFFFFFF0000.
      l2 = l2 >>> 16;
      l1 |= l2;
      l2 = (long)paramShort1 << 48;
      // Shifting up and back with an unsigned shift masks off the sign extension of the short, so
      // short -1 contributes 0xFFFF.
      l2 = l2 >>> 48;
      l1 |= l2;
      l2 = l1 ^ 0x0L;
      // The split mirrors the one in resolveWrapper; for example char 1, int 2 and short -1 give
      // 0x000100000002FFFF, and splitting that returns 1, 2 and 0xFFFF, which casts back to short
      // -1.
      int i = (int)(l2 >>> 48);
      int j = (int)(l2 << 16 >>> 32);
      int k = (int)(l2 << 48 >>> 48);
      Field localField = MemberLookup.getField(-8584209158559356893L, l1);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args((char)i, j, paramActionState, (short)k);
      Method localMethod = MemberLookup.getMethod(-8203346994395920711L, l1);
      try {
        return localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Forwards both states, the key and the function in the order received to a method on a
   * looked-up field of this, and casts the result to Subscription; a null result stays null.
   */
  @Override
  public  Subscription mapProperty( ActionState paramActionState1, long key, ActionState paramActionState2, Function paramFunction ) {
    try {
      long l = key ^ 0x0L;
      Field localField = MemberLookup.getField(-2574703727305327431L, key);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(paramActionState1, l, paramActionState2, paramFunction);
      Method localMethod = MemberLookup.getMethod(-2584387750594486965L, key);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject3 = localObject2;
      return (Subscription)localObject3;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Same forwarding pattern as mapProperty, with the key last and the three states and combiner
   * passed ahead of it in their original order.
   */
  @Override
  public  Subscription combineProperties( ActionState paramActionState1, ActionState paramActionState2, ActionState paramActionState3, BiFunction paramBiFunction, long paramLong ) {
    try {
      long l = paramLong ^ 0x0L;
      Field localField = MemberLookup.getField(-3483890299356549285L, paramLong);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(paramActionState1, paramActionState2, paramActionState3, paramBiFunction, l);
      Method localMethod = MemberLookup.getMethod(-3476530324182199978L, paramLong);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject3 = localObject2;
      return (Subscription)localObject3;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Same forwarding pattern with the key first in the packed arguments, followed by the state and
   * the consumer.
   */
  @Override
  public  Subscription advise( long paramLong, ActionState paramActionState, Consumer paramConsumer ) {
    try {
      long l = paramLong ^ 0x0L;
      Field localField = MemberLookup.getField(-7284591881024554470L, paramLong);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(l, paramActionState, paramConsumer);
      Method localMethod = MemberLookup.getMethod(-7197490187775214143L, paramLong);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject3 = localObject2;
      return (Subscription)localObject3;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Like getValue, rebuilds one key from the char, int and short parts for the lookups and
   * forwards the parts, split again, after both states and the consumer.
   */
  @Override
  public  Subscription linkProperties( ActionState paramActionState1, ActionState paramActionState2, Consumer paramConsumer, char paramChar1, int paramInt1, short paramShort1 ) {
    try {
      long l1 = (long)paramChar1 << 48;
      long l2 = (long)paramInt1 << 32;
      l2 = l2 >>> 16;
      l1 |= l2;
      l2 = (long)paramShort1 << 48;
      l2 = l2 >>> 48;
      l1 |= l2;
      l2 = l1 ^ 0x0L;
      int i = (int)(l2 >>> 48);
      int j = (int)(l2 << 16 >>> 32);
      int k = (int)(l2 << 48 >>> 48);
      Field localField = MemberLookup.getField(7783287838485368062L, l1);
      Object localObject1 = localField.get(this);
      Object[] arrayOfObject = MemberLookup.args(paramActionState1, paramActionState2, paramConsumer, (char)i, j, (short)k);
      Method localMethod = MemberLookup.getMethod(7639298078647234117L, l1);
      Object localObject2;
      try {
        localObject2 = localMethod.invoke(localObject1, arrayOfObject);
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getTargetException();
      } 
      Object localObject3 = localObject2;
      return (Subscription)localObject3;
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    } 
  }
  
  /**
   * Builds an IllegalStateException message by formatting one decoded string with two decoded
   * arguments, then throws; the method never returns normally.
   */
  private static void fail(int paramInt) {
    long l = 123127385443072L;
    String[] strings = getStrings();
    String str1 = decodeString(737006610 - 2936, 737006610 - 15858, (int)l);
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = decodeString(737006610 - 2935, -737006610 - 9143, (int)l);
    // Only while the table is null is the second argument filled in; case 1 and every other code
    // each pick a different decoded entry.
    if (strings == null) {
      switch (paramInt) {
        case 1:
          arrayOfObject[1] = decodeString(737006610 - 2937, 737006610 - 10828, (int)l);
          break;
        default:
          arrayOfObject[1] = decodeString(737006610 - 2938, 737006610 + 4257, (int)l);
          break;
      } 
    } 
    String str2 = String.format(str1, arrayOfObject);
    throw new IllegalStateException(str2);
  }
  
  /**
   * Replaces the static table shared by every instance; the many null checks across this class
   * read it through getStrings, and no synchronization is applied.
   */
  public static void setStrings( String[] strings ) {
	stringTable = strings;
  }
  
  public static String[] getStrings() {
    return stringTable;
  }
  
  /**
   * Returns the given error unchanged without throwing it.
   */
  private static IncompatibleClassChangeError passThrough( IncompatibleClassChangeError matchException ) {
    return matchException;
  }
  
  // Decodes one entry of the packed string table and caches it.
  private static String decodeString(int paramInt1, int paramInt2, int paramInt3) {
    int i = 0;
    // The entry index comes from the first and third arguments XORed with a constant and masked to
    // 16 bits; it must fall within the four-entry tables or the array access throws.
    i = (paramInt1 ^ paramInt3 ^ 0xFF839A) & 0xFFFF;
    // Each entry is decoded once and cached; later calls mapping to the same index return the
    // cached string even if their other arguments differ, and concurrent first calls may each
    // decode and store an equal interned string.
    if (decodedStrings[i] == null) {
      int j = 0;
      char[] arrayOfChar = encodedStrings[i].toCharArray();
      // The low byte of the entry's first character selects a starting offset from the fixed table
      // below; a byte of 255 takes the default branch.
      switch (arrayOfChar[0] & 0xFF) {
      case 0:
          j = 60;
          break;
      case 1:
          j = 106;
          break;
      case 2:
          j = 206;
          break;
      case 3:
          j = 191;
          break;
      case 4:
          j = 54;
          break;
      case 5:
          j = 116;
          break;
      case 6:
          j = 44;
          break;
      case 7:
          j = 58;
          break;
      case 8:
          j = 241;
          break;
      case 9:
          j = 242;
          break;
      case 10:
          j = 247;
          break;
      case 11:
          j = 173;
          break;
      case 12:
          j = 62;
          break;
      case 13:
          j = 87;
          break;
      case 14:
          j = 254;
          break;
      case 15:
          j = 178;
          break;
      case 16:
          j = 231;
          break;
      case 17:
          j = 220;
          break;
      case 18:
          j = 14;
          break;
      case 19:
          j = 59;
          break;
      case 20:
          j = 126;
          break;
      case 21:
          j = 99;
          break;
      case 22:
          j = 22;
          break;
      case 23:
          j = 137;
          break;
      case 24:
          j = 214;
          break;
      case 25:
          j = 226;
          break;
      case 26:
          j = 174;
          break;
      case 27:
          j = 49;
          break;
      case 28:
          j = 201;
          break;
      case 29:
          j = 109;
          break;
      case 30:
          j = 35;
          break;
      case 31:
          j = 164;
          break;
      case 32:
          j = 97;
          break;
      case 33:
          j = 33;
          break;
      case 34:
          j = 115;
          break;
      case 35:
          j = 112;
          break;
      case 36:
          j = 199;
          break;
      case 37:
          j = 138;
          break;
      case 38:
          j = 182;
          break;
      case 39:
          j = 228;
          break;
      case 40:
          j = 236;
          break;
      case 41:
          j = 28;
          break;
      case 42:
          j = 221;
          break;
      case 43:
          j = 16;
          break;
      case 44:
          j = 0xCF;
          break;
      case 45:
          j = 110;
          break;
      case 46:
          j = 25;
          break;
      case 47:
          j = 30;
          break;
      case 48:
          j = 94;
          break;
      case 49:
          j = 185;
          break;
      case 50:
          j = 2;
          break;
      case 51:
          j = 140;
          break;
      case 52:
          j = 217;
          break;
      case 53:
          j = 61;
          break;
      case 54:
          j = 205;
          break;
      case 55:
          j = 133;
          break;
      case 56:
          j = 244;
          break;
      case 57:
          j = 227;
          break;
      case 58:
          j = 181;
          break;
      case 59:
          j = 20;
          break;
      case 60:
          j = 31;
          break;
      case 61:
          j = 130;
          break;
      case 62:
          j = 161;
          break;
      case 63:
          j = 156;
          break;
      case 64:
          j = 190;
          break;
      case 65:
          j = 67;
          break;
      case 66:
          j = 17;
          break;
      case 67:
          j = 0xFF;
          break;
      case 68:
          j = 176;
          break;
      case 69:
          j = 195;
          break;
      case 70:
          j = 147;
          break;
      case 71:
          j = 139;
          break;
      case 72:
          j = 135;
          break;
      case 73:
          j = 251;
          break;
      case 74:
          j = 132;
          break;
      case 75:
          j = 0xC2;
          break;
      case 76:
          j = 96;
          break;
      case 77:
          j = 75;
          break;
      case 78:
          j = 224;
          break;
      case 79:
          j = 152;
          break;
      case 80:
          j = 108;
          break;
      case 81:
          j = 0xC4;
          break;
      case 82:
          j = 189;
          break;
      case 83:
          j = 127;
          break;
      case 84:
          j = 65;
          break;
      case 85:
          j = 83;
          break;
      case 86:
          j = 13;
          break;
      case 87:
          j = 232;
          break;
      case 88:
          j = 0xDA;
          break;
      case 89:
          j = 26;
          break;
      case 90:
          j = 5;
          break;
      case 91:
          j = 169;
          break;
      case 92:
          j = 89;
          break;
      case 93:
          j = 246;
          break;
      case 94:
          j = 249;
          break;
      case 95:
          j = 0xC8;
          break;
      case 96:
          j = 0xCC;
          break;
      case 97:
          j = 245;
          break;
      case 98:
          j = 105;
          break;
      case 99:
          j = 7;
          break;
      case 100:
          j = 142;
          break;
      case 101:
          j = 119;
          break;
      case 102:
          j = 150;
          break;
      case 103:
          j = 175;
          break;
      case 104:
          j = 183;
          break;
      case 105:
          j = 117;
          break;
      case 106:
          j = 238;
          break;
      case 107:
          j = 81;
          break;
      case 108:
          j = 0;
          break;
      case 109:
          j = 128;
          break;
      case 110:
          j = 15;
          break;
      case 111:
          j = 77;
          break;
      case 112:
          j = 80;
          break;
      case 113:
          j = 47;
          break;
      case 114:
          j = 158;
          break;
      case 115:
          j = 0xD3;
          break;
      case 116:
          j = 0xC1;
          break;
      case 117:
          j = 42;
          break;
      case 118:
          j = 0xFD;
          break;
      case 119:
          j = 0xCA;
          break;
      case 120:
          j = 121;
          break;
      case 121:
          j = 64;
          break;
      case 122:
          j = 144;
          break;
      case 123:
          j = 0xD4;
          break;
      case 124:
          j = 172;
          break;
      case 125:
          j = 179;
          break;
      case 126:
          j = 68;
          break;
      case 127:
          j = 120;
          break;
      case 128:
          j = 40;
          break;
      case 129:
          j = 82;
          break;
      case 130:
          j = 165;
          break;
      case 131:
          j = 146;
          break;
      case 132:
          j = 155;
          break;
      case 133:
          j = 71;
          break;
      case 134:
          j = 98;
          break;
      case 135:
          j = 93;
          break;
      case 136:
          j = 38;
          break;
      case 137:
          j = 153;
          break;
      case 138:
          j = 167;
          break;
      case 139:
          j = 79;
          break;
      case 140:
          j = 92;
          break;
      case 141:
          j = 66;
          break;
      case 142:
          j = 95;
          break;
      case 143:
          j = 90;
          break;
      case 144:
          j = 170;
          break;
      case 145:
          j = 0xC5;
          break;
      case 146:
          j = 0xC6;
          break;
      case 147:
          j = 222;
          break;
      case 148:
          j = 12;
          break;
      case 149:
          j = 73;
          break;
      case 150:
          j = 41;
          break;
      case 151:
          j = 43;
          break;
      case 152:
          j = 72;
          break;
      case 153:
          j = 8;
          break;
      case 154:
          j = 0xD2;
          break;
      case 155:
          j = 70;
          break;
      case 156:
          j = 9;
          break;
      case 157:
          j = 45;
          break;
      case 158:
          j = 0xF3;
          break;
      case 159:
          j = 0xC0;
          break;
      case 160:
          j = 131;
          break;
      case 161:
          j = 19;
          break;
      case 162:
          j = 24;
          break;
      case 163:
          j = 39;
          break;
      case 164:
          j = 111;
          break;
      case 165:
          j = 0xF8;
          break;
      case 166:
          j = 78;
          break;
      case 167:
          j = 0xEF;
          break;
      case 168:
          j = 0xE9;
          break;
      case 169:
          j = 51;
          break;
      case 170:
          j = 180;
          break;
      case 171:
          j = 107;
          break;
      case 172:
          j = 0xFA;
          break;
      case 173:
          j = 0xD0;
          break;
      case 174:
          j = 0xE1;
          break;
      case 175:
          j = 91;
          break;
      case 176:
          j = 50;
          break;
      case 177:
          j = 4;
          break;
      case 178:
          j = 101;
          break;
      case 179:
          j = 0xB1;
          break;
      case 180:
          j = 114;
          break;
      case 181:
          j = 57;
          break;
      case 182:
          j = 102;
          break;
      case 183:
          j = 0xED;
          break;
      case 184:
          j = 166;
          break;
      case 185:
          j = 1;
          break;
      case 186:
          j = 0xDB;
          break;
      case 187:
          j = 157;
          break;
      case 188:
          j = 0xDF;
          break;
      case 189:
          j = 85;
          break;
      case 190:
          j = 123;
          break;
      case 191:
          j = 148;
          break;
      case 192:
          j = 187;
          break;
      case 193:
          j = 6;
          break;
      case 194:
          j = 0xF0;
          break;
      case 195:
          j = 0xD7;
          break;
      case 196:
          j = 100;
          break;
      case 197:
          j = 136;
          break;
      case 198:
          j = 171;
          break;
      case 199:
          j = 63;
          break;
      case 200:
          j = 32;
          break;
      case 201:
          j = 0xB8;
          break;
      case 202:
          j = 10;
          break;
      case 203:
          j = 53;
          break;
      case 204:
          j = 34;
          break;
      case 205:
          j = 36;
          break;
      case 206:
          j = 151;
          break;
      case 207:
          j = 0xCB;
          break;
      case 208:
          j = 0xA3;
          break;
      case 209:
          j = 209;
          break;
      case 210:
          j = 18;
          break;
      case 211:
          j = 76;
          break;
      case 212:
          j = 0x9A;
          break;
      case 213:
          j = 118;
          break;
      case 214:
          j = 0xD5;
          break;
      case 215:
          j = 0xD8;
          break;
      case 216:
          j = 29;
          break;
      case 217:
          j = 0xA0;
          break;
      case 218:
          j = 0xA8;
          break;
      case 219:
          j = 125;
          break;
      case 220:
          j = 69;
          break;
      case 221:
          j = 0x71;
          break;
      case 222:
          j = 0xA2;
          break;
      case 223:
          j = 129;
          break;
      case 224:
          j = 27;
          break;
      case 225:
          j = 56;
          break;
      case 226:
          j = 0xBC;
          break;
      case 227:
          j = 55;
          break;
      case 228:
          j = 84;
          break;
      case 229:
          j = 149;
          break;
      case 230:
          j = 0xEA;
          break;
      case 231:
          j = 0x9F;
          break;
      case 232:
          j = 235;
          break;
      case 233:
          j = 74;
          break;
      case 234:
          j = 11;
          break;
      case 235:
          j = 0xBA;
          break;
      case 236:
          j = 0x91;
          break;
      case 237:
          j = 3;
          break;
      case 238:
          j = 103;
          break;
      case 239:
          j = 23;
          break;
      case 240:
          j = 0x8F;
          break;
      case 241:
          j = 21;
          break;
      case 242:
          j = 52;
          break;
      case 243:
          j = 124;
          break;
      case 244:
          j = 0x86;
          break;
      case 245:
          j = 88;
          break;
      case 246:
          j = 86;
          break;
      case 247:
          j = 0xE6;
          break;
      case 248:
          j = 48;
          break;
      case 249:
          j = 0xE5;
          break;
      case 250:
          j = 104;
          break;
      case 251:
          j = 0x8D;
          break;
      case 252:
          j = 0xFC;
          break;
      case 253:
          j = 122;
          break;
      case 254:
          j = 37;
          break;
      default:
    	  j = 46;
    	  break;
    }
      int k = 0;
      int m = 0;
      // Both running keys start from the second and third arguments: m from the low byte and n
      // from the next byte, each reduced by the offset and wrapped into 0 to 255; for example low
      // byte 10 with offset 60 gives -50 plus 256, or 206.
      k = paramInt2 ^ paramInt3;
      m = (k & 0xFF) - j;
      if (m < 0) {
        m += 256;
      }
      int n = ((k & 0xFFFF) >>> 8) - j;
      if (n < 0) {
        n += 256;
      }
      // Even positions are XORed with m and odd positions with n, starting with the selector
      // character itself.
      for (int i1 = 0; i1 < arrayOfChar.length; i1++) {
        if (i1 % 2 == 0) {
          char i2;
          i2 = arrayOfChar[i1];
          i2 = (char)(i2 ^ m);
          arrayOfChar[i1] = i2;
          // After each character the 8-bit state is rotated right by three and mixed with the
          // character just produced, so characters must be processed in order from the start; for
          // example state 1 rotates to 32 before the mix.
          m = ((m >>> 3 | m << 5) ^ arrayOfChar[i1]) & 0xFF;
        } else {
          char i2;
          i2 = arrayOfChar[i1];
          i2 = (char)(i2 ^ n);
          arrayOfChar[i1] = i2;
          n = ((n >>> 3 | n << 5) ^ arrayOfChar[i1]) & 0xFF;
        } 
      } 
      String str = new String(arrayOfChar);
      // Interning makes equal decoded strings share one instance.
      String s1 = str.intern();
      String s2 = s1;
      decodedStrings[i] = s2;
    } 
    return decodedStrings[i];
  }
  
  /**
   * Table read through getStrings and written by setStrings; the static initializer sets it to
   * null.
   */
  private static String[] stringTable;
  /**
   * Four encoded entries unpacked by the static initializer and indexed by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;
  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without a
   * throws clause; the RuntimeException return type only lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
  // Unpacks the two blocks of length-prefixed chunks into the encoded string table.
  static {
    // Holds exactly four unpacked strings; n counts how many have been filled, and a fifth chunk
    // would throw ArrayIndexOutOfBoundsException during class loading.
    String[] strings = new String[4];
    int n = 0;
    // Clearing the shared table here is what makes the strings == null guards throughout the class
    // take their primary paths.
    setStrings(null);
    String deobfStr = "";
    int length = "".length();
    // The first chunk's length is given by step; each later chunk is preceded by one character
    // holding its length, read after the previous chunk ends.
    char step = 42;
    int offset = -1;
    int key = 102;
    boolean lastBlock = false;
    while (true) {
      // offset starts at -1 so the first increment lands on 0; for later chunks the increment
      // steps past the length character.
      offset++;
      char[] name = deobfStr.substring(offset, offset + step).toCharArray();
      int j = 0;
      do {
        int t;
        // The mask for each character is the block key XORed with a value repeating every seven
        // positions; for example position 8 uses the same value as position 1.
        switch (j % 7) {
          case 0:
            t = 125;
            break;
          case 1:
            t = 40;
            break;
          case 2:
            t = 65;
            break;
          case 3:
            t = 88;
            break;
          case 4:
            t = 121;
            break;
          case 5:
            t = 60;
            break;
          default:
            t = 4;
            break;
        }
        name[j] = (char)(name[j] ^ (key ^ t));
        j++;
      } while (j < name.length);
      strings[n++] = new String(name).intern();
      // offset now points at the length character of the next chunk, or past the end of the block.
      offset += step;
      if (offset < length) {
        step = deobfStr.charAt(offset);
        continue;
      }
      // When the first block is used up, the loop restarts on the second block with its own first
      // length and key; after the second block it exits.
      if (lastBlock) {
        break;
      }
      deobfStr = "";
      length = "".length();
      step = 9;
      offset = -1;
      key = 88;
      lastBlock = true;
    }
    encodedStrings = strings;
    // The cache starts empty and matches the four encoded entries one to one.
    decodedStrings = new String[4];
  }
}
