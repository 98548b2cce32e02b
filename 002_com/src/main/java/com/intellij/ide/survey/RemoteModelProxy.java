/*
 * Keeps one value and one listener list per ActionState, and builds BannerModel's derived bindings
 * (linked, mapped and combined properties) on top of the basic advise and setValue operations.
 * Most field reads and method calls are not written directly. Each one looks up a Field or Method
 * through MemberLookup by a numeric id plus a protocolId, then runs it reflectively.
 * InvocationTargetException is unwrapped, so callers see the callee's own exception, and every
 * Throwable is rethrown unchecked through rethrow. Error messages are built from a small string
 * table that the static initializer unpacks and decodeString decodes lazily, while the phase
 * counter is static state shared by every instance.
 */
package com.intellij.ide.survey;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.about.PanelContext;
import app.reflect.MemberLookup;

/**
 * Per-instance state is the two maps and the model, while phase, encodedStrings and decodedStrings
 * are static and shared by all instances.
 */
public class RemoteModelProxy implements BannerModel {
  /**
   * protocolId is never read here. A null model goes to failWith(0), which always throws an
   * IllegalArgumentException because n is not 1, so construction never completes with a null
   * model.
   */
  public RemoteModelProxy(@NotNull long protocolId, @NotNull PanelContext model) {
    if (model == null) {
      failWith(0);
    }
    this.model = model;
  }

  @Override
  @NotNull
  public PanelContext getModel(long protocolId) {
    try {
      try {
        // The field is looked up by id and protocolId, read from this and cast to PanelContext. A
        // field of another type raises ClassCastException, which the outer catch rethrows
        // unchanged.
        PanelContext value = (PanelContext)MemberLookup.getField(4269641579455350914L, protocolId).get(this);
        // Only a positive protocolId triggers the failure call, so with zero or a negative id a
        // null value is returned as is, despite the @NotNull annotation.
        if (protocolId > 0L && value == null) {
          // One argument, the int 1, is passed to the looked-up method.
          Object[] failArgs = MemberLookup.args(1);
          Method failMethod = MemberLookup.getMethod(4269609272332944268L, protocolId);
          try {
            // Invoking with a null target means the looked-up method must be static. Its own
            // exception is unwrapped below.
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      }
      catch (IllegalArgumentException e) {
        // identity returns the same instance, so this rethrows the original
        // IllegalArgumentException; the outer catch would rethrow it too.
        throw identity(e);
      }
    }
    catch (Throwable t) {
      // rethrow declares a return type only so that this throw statement compiles. It never
      // returns, and checked exceptions escape without a throws clause.
      throw rethrow(t);
    }
  }

  @Override
  public Subscription advise(long protocolId, ActionState actionState, Consumer listener) {
    try {
      // Reads a field of this found by id; the object it holds is the target of the next
      // reflective call.
      Object listenersMap = MemberLookup.getField(-7104181224847478533L, protocolId).get(this);
      // The function ignores its key and always returns a new CopyOnWriteArrayList. That list type
      // lets listeners be added or removed while setValue iterates the list, without
      // ConcurrentModificationException.
      Object[] lookupArgs = MemberLookup.args(actionState, (Function<ActionState, List>)key -> new CopyOnWriteArrayList<>());
      Method lookupMethod = MemberLookup.getMethod(-7103902553678625728L, protocolId);
      Object lookupResult;
      try {
        // The call runs on the object read from the field, with the state and the list factory as
        // its arguments.
        lookupResult = lookupMethod.invoke(listenersMap, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result must be a List or the cast fails. It is final so that the returned Subscription
      // captures this exact list.
      final List actionListeners = (List)lookupResult;
      Object[] addArgs = MemberLookup.args(listener);
      Method addMethod = MemberLookup.getMethod(-6929465790094526132L, protocolId);
      try {
        // The listener is added through a method looked up for the list object, not through a
        // direct add call.
        addMethod.invoke(actionListeners, addArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object holdersMap = MemberLookup.getField(-7104108784379521133L, protocolId).get(this);
      Object[] getArgs = MemberLookup.args(actionState);
      // A second field of this is queried with the state alone. The result is cast to ValueHolder,
      // and a null result means there is nothing to replay.
      Method getMethod = MemberLookup.getMethod(-6982422993844845771L, protocolId);
      Object holderResult;
      try {
        holderResult = getMethod.invoke(holdersMap, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueHolder holder = (ValueHolder)holderResult;
      try {
        // Replays the current value to the new listener
        if (protocolId > 0L && holder != null) {
          // The replayed argument is read reflectively from a field of the holder, not through
          // ValueHolder's getter.
          Object[] acceptArgs = MemberLookup.args(MemberLookup.getField(-7104036495324172798L, protocolId).get(holder));
          Method acceptMethod = MemberLookup.getMethod(-6985551327376369626L, protocolId);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw identity(e);
      }
      // The Subscription uses its own fixed id rather than the caller's protocolId. It removes the
      // listener from the list captured at registration time.
      return () -> {
        try {
          final long protocolId2 = 52382860590230L;
          Object[] removeArgs = MemberLookup.args(listener);
          Method removeMethod = MemberLookup.getMethod(4511784623166468775L, protocolId2);
          try {
            removeMethod.invoke(actionListeners, removeArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Registers one listener on each of two states. Whenever either side fires, listener receives a
   * Pair that holds the value of both sides, and closing the returned Subscription closes both
   * registrations.
   */
  @Override
  public Subscription linkProperties(ActionState actionState1,
                                     ActionState actionState2,
                                     Consumer listener,
                                     char c,
                                     int i,
                                     short anInt) {
    try {
      // Packs the three arguments into one long: c fills bits 48 to 63, the low 32 bits of i fill
      // bits 16 to 47, and the low 16 bits of anInt fill bits 0 to 15. For example, c=1, i=2,
      // anInt=3 gives 0x0001000000020003.
      final long protocolId = (long)c << 48 | (long)i << 32 >>> 16 | (long)anInt << 48 >>> 48;
      // Both registrations below use this same derived id.
      final long adviseId = protocolId ^ 0x254ab85ff6e4L;
      // Fires for actionState1. It fetches actionState2's current value and passes the pair to
      // listener with the fired value first.
      final Consumer listener1 = o1 -> {
        try {
          final long protocolId3 = 90923579685900L;
          final long valueId = protocolId3 ^ 0x63306cbdb04fL;
          // Unpacks valueId the reverse way of the packing above. For 0x0001000000020003 this
          // yields char 1, int 2 and short 3, with actionState2 placed between them as in
          // getValue's parameter order.
          Object[] getArgs = MemberLookup.args((char)(int)(valueId >>> 48), (int)(valueId << 16 >>> 32),
                                                   actionState2, (short)(int)(valueId << 48 >>> 48));
          Method getMethod = MemberLookup.getMethod(4486462189001023690L, protocolId3);
          Object otherValue;
          try {
            // The method is invoked on this, so it reads this model's own state.
            otherValue = getMethod.invoke(this, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The value from the firing side goes first and the fetched value second.
          Object[] acceptArgs = MemberLookup.args(new Pair(o1, otherValue));
          Method acceptMethod = MemberLookup.getMethod(4429316774411418192L, protocolId3);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // Mirror of listener1 for actionState2. It fetches actionState1's value and builds
      // Pair(otherValue, o1), so the pair's first element always comes from the actionState1 side,
      // whichever side fired.
      final Consumer listener2 = o1 -> {
        try {
          final long protocolId4 = 55350699037559L;
          final long valueId = protocolId4 ^ 0x3d6f1d79f34L;
          Object[] getArgs = MemberLookup.args((char)(int)(valueId >>> 48), (int)(valueId << 16 >>> 32),
                                                   actionState1, (short)(int)(valueId << 48 >>> 48));
          Method getMethod = MemberLookup.getMethod(1240879624524304305L, protocolId4);
          Object otherValue;
          try {
            otherValue = getMethod.invoke(this, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = MemberLookup.args(new Pair(otherValue, o1));
          Method acceptMethod = MemberLookup.getMethod(1298013905470264619L, protocolId4);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // The arguments follow advise's order (id, state, listener). listener1 is attached to
      // actionState1.
      Object[] firstArgs = MemberLookup.args(adviseId, actionState1, listener1);
      Method firstAdvise = MemberLookup.getMethod(7698621189578025977L, protocolId);
      final Subscription first;
      try {
        // The cast requires the looked-up method to return a Subscription.
        first = (Subscription)firstAdvise.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberLookup.args(adviseId, actionState2, listener2);
      Method secondAdvise = MemberLookup.getMethod(7698621189578025977L, protocolId);
      final Subscription second;
      try {
        // listener2 is attached to actionState2 with the same id, and its Subscription is kept for
        // the combined close.
        second = (Subscription)secondAdvise.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closing calls the no-argument method on first and then on second. An exception from the
      // first call propagates before the second runs.
      return () -> {
        try {
          final long protocolId5 = 133905752600020L;
          Object[] firstCloseArgs = MemberLookup.emptyArgs();
          Method firstClose = MemberLookup.getMethod(3369085936033182767L, protocolId5);
          try {
            firstClose.invoke(first, firstCloseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondCloseArgs = MemberLookup.emptyArgs();
          Method secondClose = MemberLookup.getMethod(3369085936033182767L, protocolId5);
          try {
            secondClose.invoke(second, secondCloseArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stores newValue for actionState, and when the ready flag is nonzero skips notification for a
   * value equal to the previous one. Otherwise every listener registered for the state receives
   * newValue in list order.
   */
  @Override
  public void setValue(ActionState actionState, Object newValue, long protocolId) {
    try {
      // This calls ActionState's static readyCode, not the readyCode method declared in this
      // class.
      final int flag = ActionState.readyCode();
      Object holdersMap = MemberLookup.getField(4248039354789998606L, protocolId).get(this);
      // A fresh ValueHolder is stored before any comparison, so even an equal value replaces the
      // holder object.
      Object[] putArgs = MemberLookup.args(actionState, new ValueHolder(newValue));
      Method putMethod = MemberLookup.getMethod(4085318285117630495L, protocolId);
      Object putResult;
      try {
        putResult = putMethod.invoke(holdersMap, putArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The call's result is treated as the holder it replaced; null means the state had no value
      // before.
      ValueHolder previousHolder = (ValueHolder)putResult;
      Object actionListeners = previousHolder;
      // The equality check and the listener lookup run only when the flag is nonzero.
      if (flag != 0) {
        if (previousHolder != null) {
          // The old value is read reflectively from a field of the previous holder.
          actionListeners = MemberLookup.getField(4248116591683307935L, protocolId).get(previousHolder);
          Object[] equalsArgs = MemberLookup.args(actionListeners, newValue);
          Method equalsMethod = MemberLookup.getMethod(4058825284340325921L, protocolId);
          boolean unchanged;
          try {
            // The static two-argument method compares the old and new values. Its Boolean result
            // is unboxed to decide whether to return early.
            unchanged = (Boolean)equalsMethod.invoke(null, equalsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Listeners are not notified when the value did not change
          if (unchanged) {
            return;
          }
        }
        Object listenersMap = MemberLookup.getField(4248534004384913254L, protocolId).get(this);
        Object[] defaultArgs = MemberLookup.emptyArgs();
        Method defaultMethod = MemberLookup.getMethod(4054529787947059620L, protocolId);
        Object defaultListeners;
        try {
          // A static no-argument method supplies the default that the lookup returns for a state
          // with no registered listeners.
          defaultListeners = defaultMethod.invoke(null, defaultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = MemberLookup.args(actionState, defaultListeners);
        Method lookupMethod = MemberLookup.getMethod(4248167074581441743L, protocolId);
        try {
          // The lookup on the listener map takes the state and that default, so the result is the
          // state's listener list or the default.
          actionListeners = lookupMethod.invoke(listenersMap, lookupArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List)actionListeners).forEach(
        (Consumer<Consumer>)(r1 -> {
            try {
              // A fixed id is used here instead of the caller's protocolId.
              final long protocolId5 = 21360596072626L;
              Object[] acceptArgs = MemberLookup.args(newValue);
              Method acceptMethod = MemberLookup.getMethod(-5060258178924658962L, protocolId5);
              try {
                acceptMethod.invoke(r1, acceptArgs);
                return;
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
        })
      );
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the value stored for actionState. protocolId is packed from c, i and anInt in the same
   * bit layout as in linkProperties.
   */
  @Override
  public Object getValue(char c, int i, ActionState actionState, short anInt) {
    try {
      final long protocolId = (long)c << 48 | (long)i << 32 >>> 16 | (long)anInt << 48 >>> 48;
      Object holdersMap = MemberLookup.getField(-8119972858438908502L, protocolId).get(this);
      Object[] getArgs = MemberLookup.args(actionState);
      Method getMethod = MemberLookup.getMethod(-8277512418022141684L, protocolId);
      Object holder;
      try {
        // Fetches the holder for the state from a field of this; null is possible when nothing was
        // stored.
        holder = getMethod.invoke(holdersMap, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast lets a null holder through, and it reaches the static wrapping method as null.
      Object[] wrapArgs = MemberLookup.args((ValueHolder)holder);
      Method wrapMethod = MemberLookup.getMethod(-8208837937498791635L, protocolId);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The wrapped object is mapped with ValueHolder::getValue, and the last call on the result
      // takes null as its single argument.
      Object[] mapArgs = MemberLookup.args((Function<ValueHolder<Object>, Object>)ValueHolder::getValue);
      Method mapMethod = MemberLookup.getMethod(-8208735309104927265L, protocolId);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = MemberLookup.args(null);
      Method fallbackMethod = MemberLookup.getMethod(-8117970540314274996L, protocolId);
      try {
        return fallbackMethod.invoke(mapped, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Mirrors actionState2 into actionState1. Each value delivered for actionState2 is passed
   * through mappingFunction and the result is written to actionState1; the returned Subscription
   * ends the mirroring.
   */
  @Override
  public Subscription mapProperty(ActionState actionState1,
                                  long protocolId,
                                  ActionState actionState2,
                                  Function mappingFunction) {
    try {
      // The arguments follow advise's order: an id derived from protocolId by XOR, the source
      // state actionState2, and the consumer.
      Object[] adviseArgs = MemberLookup.args(
        protocolId ^ 0x3ede61c146a3L,
        actionState2,
        (Consumer<Object>)auxModelObjectNew -> {
          try {
            final long protocolId1 = 108257341765041L;
            final long setId = protocolId1 ^ 0x4d09d3bc4c56L;
            Object[] applyArgs = MemberLookup.args(auxModelObjectNew);
            Method applyMethod = MemberLookup.getMethod(8359457543648606505L, protocolId1);
            Object mapped;
            try {
              // The mapping function is applied reflectively to the delivered value.
              mapped = applyMethod.invoke(mappingFunction, applyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The arguments follow setValue's order (state, value, id), with actionState1 as the
            // target.
            Object[] setArgs = MemberLookup.args(actionState1, mapped, setId);
            Method setMethod = MemberLookup.getMethod(8611434014561601159L, protocolId1);
            try {
              setMethod.invoke(this, setArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }
      );
      Method adviseMethod = MemberLookup.getMethod(-2697123214159946818L, protocolId);
      try {
        // The Subscription is returned directly, so closing it removes the single consumer
        // registered here.
        return (Subscription)adviseMethod.invoke(this, adviseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Keeps actionState1 equal to funcOfTwoArgs applied to the values of actionState2 and
   * actionState3. The result is recomputed whenever either input fires, and the returned
   * Subscription closes both registrations.
   */
  @Override
  public Subscription combineProperties(ActionState actionState1,
                                        ActionState actionState2,
                                        ActionState actionState3,
                                        BiFunction funcOfTwoArgs,
                                        long protocolId) {
    try {
      // One id, derived by XOR, is shared by both registrations.
      final long adviseId = protocolId ^ 0x527cbbba5541L;
      // Fires for actionState2, fetches actionState3's value and writes the combined result to
      // actionState1.
      final Consumer listener1 = o1 -> {
        try {
          final long protocolId2 = 77774755539054L;
          final long valueId = protocolId2 ^ 0x773dffbba42dL;
          final int high = (int)(valueId >>> 48);
          final int middle = (int)(valueId << 16 >>> 32);
          // Splits valueId into its top 16 bits, its middle 32 bits and its low 16 bits, matching
          // the char, int and short parameters of getValue.
          final int low = (int)(valueId << 48 >>> 48);
          final long setId = protocolId2 ^ 0x69c02b771189L;
          Object[] getArgs = MemberLookup.args((char)high, middle, actionState3, (short)low);
          Method getMethod = MemberLookup.getMethod(3035718183582872744L, protocolId2);
          Object otherValue;
          try {
            otherValue = getMethod.invoke(this, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fired value is the first argument, so the function always sees actionState2's
          // value first.
          Object[] applyArgs = MemberLookup.args(o1, otherValue);
          Method applyMethod = MemberLookup.getMethod(3132879352853864737L, protocolId2);
          Object combined;
          try {
            combined = applyMethod.invoke(funcOfTwoArgs, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The result goes to actionState1 with setId in setValue's argument order.
          Object[] setArgs = MemberLookup.args(actionState1, combined, setId);
          Method setMethod = MemberLookup.getMethod(3053107763029891928L, protocolId2);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // Fires for actionState3, fetches actionState2's value and passes (otherValue, o1), keeping
      // the same argument order as listener1.
      final Consumer listener2 = o1 -> {
        try {
          final long protocolId3 = 135459559236642L;
          final long valueId = protocolId3 ^ 0x4ab285fe6861L;
          final int high = (int)(valueId >>> 48);
          final int middle = (int)(valueId << 16 >>> 32);
          final int low = (int)(valueId << 48 >>> 48);
          final long setId = protocolId3 ^ 0x544f5132ddc5L;
          Object[] getArgs = MemberLookup.args((char)high, middle, actionState2, (short)low);
          Method getMethod = MemberLookup.getMethod(-1842759404086920988L, protocolId3);
          Object otherValue;
          try {
            otherValue = getMethod.invoke(this, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = MemberLookup.args(otherValue, o1);
          Method applyMethod = MemberLookup.getMethod(-1786235102783115923L, protocolId3);
          Object combined;
          try {
            combined = applyMethod.invoke(funcOfTwoArgs, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = MemberLookup.args(actionState1, combined, setId);
          Method setMethod = MemberLookup.getMethod(-1868170470496954604L, protocolId3);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // listener1 is attached to actionState2 and listener2 to actionState3, each through advise's
      // argument order.
      Object[] firstArgs = MemberLookup.args(adviseId, actionState2, listener1);
      Method firstAdvise = MemberLookup.getMethod(-3930648409564624804L, protocolId);
      final Subscription first;
      try {
        first = (Subscription)firstAdvise.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberLookup.args(adviseId, actionState3, listener2);
      Method secondAdvise = MemberLookup.getMethod(-3930648409564624804L, protocolId);
      final Subscription second;
      try {
        second = (Subscription)secondAdvise.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closing calls the no-argument method on first and then on second. If the first call
      // throws, the second is not called.
      return () -> {
        try {
          final long protocolId4 = 30011872685197L;
          Object[] firstCloseArgs = MemberLookup.emptyArgs();
          Method firstClose = MemberLookup.getMethod(-5793872889277696650L, protocolId4);
          try {
            firstClose.invoke(first, firstCloseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondCloseArgs = MemberLookup.emptyArgs();
          Method secondClose = MemberLookup.getMethod(-5793872889277696650L, protocolId4);
          try {
            secondClose.invoke(second, secondCloseArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      };
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from table strings chosen by n and the phase, and always throws: an
   * IllegalStateException for n equal to 1, otherwise an IllegalArgumentException.
   */
  private static void failWith(final int n) {
    final long protocolId = 130359668364318L;
    // The phase comes from ActionState, not from this class's own getPhase.
    final int state = ActionState.getPhase();
    final String format;
    // Every value of n other than 1 takes the default branch, including the 0 passed by the
    // constructor.
    switch (n) {
      case 1:
        format = decodeString(-1178974650 + -(char)-32686, -1178974650 - 31437, (int)protocolId);
        break;
      default:
        format = decodeString(-1178974650 + -(char)-32687, -1178974650 + -(char)-19961, (int)protocolId);
        break;
    }
    final int size;
    // Outside phase 0 the array size equals n. In phase 0 it is 2 for n equal to 1 and 3
    // otherwise.
    if (state != 0) {
      size = n;
    }
    else {
      switch (n) {
        case 1:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    final Object[] array = new Object[size];
    // Slot 0 is filled only in phase 0.
    if (state == 0) {
      switch (n) {
        case 1:
          array[0] = decodeString(-1178974650 + -(char)-32688, -1178974650 - 24524, (int)protocolId);
          break;
        default:
          array[0] = decodeString(-1178974650 + -(char)-32689, 1178974650 + (char)-14805, (int)protocolId);
          break;
      }
    }
    switch (n) {
      case 1:
        array[1] = decodeString(-1178974650 + -(char)-32682, -1178974650 - 32382, (int)protocolId);
        break;
      default:
        array[1] = decodeString(-1178974650 + -(char)-32683, -1178974650 - 18554, (int)protocolId);
        // Outside phase 0 the default case replaces slot 1 with the same entry that case 1 uses.
        if (state != 0) {
          array[1] = decodeString(-1178974650 + -(char)-32682, -1178974650 - 32382, (int)protocolId);
        }
        break;
    }
    switch (n) {
      // Case 1 leaves the array at two slots, so nothing is written to slot 2.
      case 1:
        break;
      default:
        array[2] = decodeString(-1178974650 + -(char)-32685, -1178974650 - 26470, (int)protocolId);
        break;
    }
    // String.format fills the chosen format with the array's entries.
    final String message = String.format(format, array);
    throw (n != 1) ? new IllegalArgumentException(message) : new IllegalStateException(message);
  }

  /**
   * Writes the static phase shared by all instances. The static initializer sets it to 0.
   */
  public static void setPhase(int i) {
    RemoteModelProxy.phase = i;
  }

  public static int getPhase() {
    return RemoteModelProxy.phase;
  }

  /**
   * Returns 67 in phase 0 and 0 in any other phase.
   */
  public static int readyCode() {
    return (getPhase() == 0) ? 67 : 0;
  }

  /**
   * Static, so a change through setPhase is visible to every instance.
   */
  private static int phase;

  /**
   * Returns its argument unchanged, which lets a catch block write the rethrow of an
   * IllegalArgumentException as an expression.
   */
  private static IllegalArgumentException identity(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it
  private static String decodeString(int i, int i1, int salt) {
    // Only the low 16 bits of i ^ salt ^ 0x11eb select the slot. For example, if i ^ salt is
    // 0x11ec, the index is 1.
    final int index = (i ^ salt ^ 0x11eb) & 0xFFFF;
    if (RemoteModelProxy.decodedStrings[index] == null) {
      // The decoding works on a copy of the characters, so the encoded table entry itself is left
      // unchanged.
      final char[] chars = RemoteModelProxy.encodedStrings[index].toCharArray();
      int keySeed = 0;
      // The seed is chosen from the low byte of the first encoded character, read before that
      // character is decoded.
      switch (chars[0] & 0xFF) {
        case 0: {
          keySeed = 243;
          break;
        }
        case 1: {
          keySeed = 174;
          break;
        }
        case 2: {
          keySeed = 187;
          break;
        }
        case 3: {
          keySeed = 233;
          break;
        }
        case 4: {
          keySeed = 118;
          break;
        }
        case 5: {
          keySeed = 91;
          break;
        }
        case 6: {
          keySeed = 60;
          break;
        }
        case 7: {
          keySeed = 130;
          break;
        }
        case 8: {
          keySeed = 34;
          break;
        }
        case 9: {
          keySeed = 73;
          break;
        }
        case 10: {
          keySeed = 214;
          break;
        }
        case 11: {
          keySeed = 90;
          break;
        }
        case 12: {
          keySeed = 207;
          break;
        }
        case 13: {
          keySeed = 254;
          break;
        }
        case 14: {
          keySeed = 120;
          break;
        }
        case 15: {
          keySeed = 176;
          break;
        }
        case 16: {
          keySeed = 57;
          break;
        }
        case 17: {
          keySeed = 157;
          break;
        }
        case 18: {
          keySeed = 42;
          break;
        }
        case 19: {
          keySeed = 149;
          break;
        }
        case 20: {
          keySeed = 180;
          break;
        }
        case 21: {
          keySeed = 8;
          break;
        }
        case 22: {
          keySeed = 137;
          break;
        }
        case 23: {
          keySeed = 112;
          break;
        }
        case 24: {
          keySeed = 43;
          break;
        }
        case 25: {
          keySeed = 201;
          break;
        }
        case 26: {
          keySeed = 144;
          break;
        }
        case 27: {
          keySeed = 99;
          break;
        }
        case 28: {
          keySeed = 3;
          break;
        }
        case 29: {
          keySeed = 152;
          break;
        }
        case 30: {
          keySeed = 242;
          break;
        }
        case 31: {
          keySeed = 22;
          break;
        }
        case 32: {
          keySeed = 86;
          break;
        }
        case 33: {
          keySeed = 165;
          break;
        }
        case 34: {
          keySeed = 241;
          break;
        }
        case 35: {
          keySeed = 146;
          break;
        }
        case 36: {
          keySeed = 228;
          break;
        }
        case 37: {
          keySeed = 224;
          break;
        }
        case 38: {
          keySeed = 175;
          break;
        }
        case 39: {
          keySeed = 203;
          break;
        }
        case 40: {
          keySeed = 150;
          break;
        }
        case 41: {
          keySeed = 85;
          break;
        }
        case 42: {
          keySeed = 122;
          break;
        }
        case 43: {
          keySeed = 74;
          break;
        }
        case 44: {
          keySeed = 77;
          break;
        }
        case 45: {
          keySeed = 82;
          break;
        }
        case 46: {
          keySeed = 181;
          break;
        }
        case 47: {
          keySeed = 189;
          break;
        }
        case 48: {
          keySeed = 140;
          break;
        }
        case 49: {
          keySeed = 24;
          break;
        }
        case 50: {
          keySeed = 13;
          break;
        }
        case 51: {
          keySeed = 102;
          break;
        }
        case 52: {
          keySeed = 46;
          break;
        }
        case 53: {
          keySeed = 16;
          break;
        }
        case 54: {
          keySeed = 83;
          break;
        }
        case 55: {
          keySeed = 222;
          break;
        }
        case 56: {
          keySeed = 237;
          break;
        }
        case 57: {
          keySeed = 127;
          break;
        }
        case 58: {
          keySeed = 132;
          break;
        }
        case 59: {
          keySeed = 88;
          break;
        }
        case 60: {
          keySeed = 247;
          break;
        }
        case 61: {
          keySeed = 0;
          break;
        }
        case 62: {
          keySeed = 131;
          break;
        }
        case 63: {
          keySeed = 134;
          break;
        }
        case 64: {
          keySeed = 213;
          break;
        }
        case 65: {
          keySeed = 95;
          break;
        }
        case 66: {
          keySeed = 238;
          break;
        }
        case 67: {
          keySeed = 28;
          break;
        }
        case 68: {
          keySeed = 32;
          break;
        }
        case 69: {
          keySeed = 208;
          break;
        }
        case 70: {
          keySeed = 37;
          break;
        }
        case 71: {
          keySeed = 219;
          break;
        }
        case 72: {
          keySeed = 255;
          break;
        }
        case 73: {
          keySeed = 124;
          break;
        }
        case 74: {
          keySeed = 81;
          break;
        }
        case 75: {
          keySeed = 50;
          break;
        }
        case 76: {
          keySeed = 230;
          break;
        }
        case 77: {
          keySeed = 12;
          break;
        }
        case 78: {
          keySeed = 123;
          break;
        }
        case 79: {
          keySeed = 33;
          break;
        }
        case 80: {
          keySeed = 107;
          break;
        }
        case 81: {
          keySeed = 133;
          break;
        }
        case 82: {
          keySeed = 87;
          break;
        }
        case 83: {
          keySeed = 195;
          break;
        }
        case 84: {
          keySeed = 6;
          break;
        }
        case 85: {
          keySeed = 19;
          break;
        }
        case 86: {
          keySeed = 10;
          break;
        }
        case 87: {
          keySeed = 225;
          break;
        }
        case 88: {
          keySeed = 232;
          break;
        }
        case 89: {
          keySeed = 167;
          break;
        }
        case 90: {
          keySeed = 97;
          break;
        }
        case 91: {
          keySeed = 103;
          break;
        }
        case 92: {
          keySeed = 223;
          break;
        }
        case 93: {
          keySeed = 169;
          break;
        }
        case 94: {
          keySeed = 221;
          break;
        }
        case 95: {
          keySeed = 114;
          break;
        }
        case 96: {
          keySeed = 75;
          break;
        }
        case 97: {
          keySeed = 4;
          break;
        }
        case 98: {
          keySeed = 29;
          break;
        }
        case 99: {
          keySeed = 52;
          break;
        }
        case 100: {
          keySeed = 71;
          break;
        }
        case 101: {
          keySeed = 117;
          break;
        }
        case 102: {
          keySeed = 109;
          break;
        }
        case 103: {
          keySeed = 55;
          break;
        }
        case 104: {
          keySeed = 170;
          break;
        }
        case 105: {
          keySeed = 204;
          break;
        }
        case 106: {
          keySeed = 76;
          break;
        }
        case 107: {
          keySeed = 1;
          break;
        }
        case 108: {
          keySeed = 15;
          break;
        }
        case 109: {
          keySeed = 253;
          break;
        }
        case 110: {
          keySeed = 58;
          break;
        }
        case 111: {
          keySeed = 78;
          break;
        }
        case 112: {
          keySeed = 251;
          break;
        }
        case 113: {
          keySeed = 79;
          break;
        }
        case 114: {
          keySeed = 173;
          break;
        }
        case 115: {
          keySeed = 31;
          break;
        }
        case 116: {
          keySeed = 168;
          break;
        }
        case 117: {
          keySeed = 209;
          break;
        }
        case 118: {
          keySeed = 185;
          break;
        }
        case 119: {
          keySeed = 246;
          break;
        }
        case 120: {
          keySeed = 234;
          break;
        }
        case 121: {
          keySeed = 18;
          break;
        }
        case 122: {
          keySeed = 9;
          break;
        }
        case 123: {
          keySeed = 179;
          break;
        }
        case 124: {
          keySeed = 23;
          break;
        }
        case 125: {
          keySeed = 11;
          break;
        }
        case 126: {
          keySeed = 98;
          break;
        }
        case 127: {
          keySeed = 148;
          break;
        }
        case 128: {
          keySeed = 44;
          break;
        }
        case 129: {
          keySeed = 239;
          break;
        }
        case 130: {
          keySeed = 59;
          break;
        }
        case 131: {
          keySeed = 155;
          break;
        }
        case 132: {
          keySeed = 108;
          break;
        }
        case 133: {
          keySeed = 41;
          break;
        }
        case 134: {
          keySeed = 215;
          break;
        }
        case 135: {
          keySeed = 49;
          break;
        }
        case 136: {
          keySeed = 141;
          break;
        }
        case 137: {
          keySeed = 136;
          break;
        }
        case 138: {
          keySeed = 192;
          break;
        }
        case 139: {
          keySeed = 105;
          break;
        }
        case 140: {
          keySeed = 21;
          break;
        }
        case 141: {
          keySeed = 159;
          break;
        }
        case 142: {
          keySeed = 184;
          break;
        }
        case 143: {
          keySeed = 63;
          break;
        }
        case 144: {
          keySeed = 164;
          break;
        }
        case 145: {
          keySeed = 100;
          break;
        }
        case 146: {
          keySeed = 202;
          break;
        }
        case 147: {
          keySeed = 68;
          break;
        }
        case 148: {
          keySeed = 199;
          break;
        }
        case 149: {
          keySeed = 35;
          break;
        }
        case 150: {
          keySeed = 92;
          break;
        }
        case 151: {
          keySeed = 93;
          break;
        }
        case 152: {
          keySeed = 135;
          break;
        }
        case 153: {
          keySeed = 163;
          break;
        }
        case 154: {
          keySeed = 113;
          break;
        }
        case 155: {
          keySeed = 116;
          break;
        }
        case 156: {
          keySeed = 26;
          break;
        }
        case 157: {
          keySeed = 166;
          break;
        }
        case 158: {
          keySeed = 206;
          break;
        }
        case 159: {
          keySeed = 27;
          break;
        }
        case 160: {
          keySeed = 138;
          break;
        }
        case 161: {
          keySeed = 104;
          break;
        }
        case 162: {
          keySeed = 56;
          break;
        }
        case 163: {
          keySeed = 53;
          break;
        }
        case 164: {
          keySeed = 194;
          break;
        }
        case 165: {
          keySeed = 158;
          break;
        }
        case 166: {
          keySeed = 121;
          break;
        }
        case 167: {
          keySeed = 198;
          break;
        }
        case 168: {
          keySeed = 248;
          break;
        }
        case 169: {
          keySeed = 249;
          break;
        }
        case 170: {
          keySeed = 84;
          break;
        }
        case 171: {
          keySeed = 226;
          break;
        }
        case 172: {
          keySeed = 36;
          break;
        }
        case 173: {
          keySeed = 62;
          break;
        }
        case 174: {
          keySeed = 177;
          break;
        }
        case 175: {
          keySeed = 252;
          break;
        }
        case 176: {
          keySeed = 25;
          break;
        }
        case 177: {
          keySeed = 69;
          break;
        }
        case 178: {
          keySeed = 51;
          break;
        }
        case 179: {
          keySeed = 200;
          break;
        }
        case 180: {
          keySeed = 191;
          break;
        }
        case 181: {
          keySeed = 30;
          break;
        }
        case 182: {
          keySeed = 67;
          break;
        }
        case 183: {
          keySeed = 145;
          break;
        }
        case 184: {
          keySeed = 142;
          break;
        }
        case 185: {
          keySeed = 89;
          break;
        }
        case 186: {
          keySeed = 139;
          break;
        }
        case 187: {
          keySeed = 39;
          break;
        }
        case 188: {
          keySeed = 72;
          break;
        }
        case 189: {
          keySeed = 14;
          break;
        }
        case 190: {
          keySeed = 156;
          break;
        }
        case 191: {
          keySeed = 190;
          break;
        }
        case 192: {
          keySeed = 45;
          break;
        }
        case 193: {
          keySeed = 235;
          break;
        }
        case 194: {
          keySeed = 161;
          break;
        }
        case 195: {
          keySeed = 126;
          break;
        }
        case 196: {
          keySeed = 205;
          break;
        }
        case 197: {
          keySeed = 48;
          break;
        }
        case 198: {
          keySeed = 129;
          break;
        }
        case 199: {
          keySeed = 210;
          break;
        }
        case 200: {
          keySeed = 119;
          break;
        }
        case 201: {
          keySeed = 40;
          break;
        }
        case 202: {
          keySeed = 229;
          break;
        }
        case 203: {
          keySeed = 197;
          break;
        }
        case 204: {
          keySeed = 236;
          break;
        }
        case 205: {
          keySeed = 154;
          break;
        }
        case 206: {
          keySeed = 171;
          break;
        }
        case 207: {
          keySeed = 96;
          break;
        }
        case 208: {
          keySeed = 231;
          break;
        }
        case 209: {
          keySeed = 17;
          break;
        }
        case 210: {
          keySeed = 106;
          break;
        }
        case 211: {
          keySeed = 212;
          break;
        }
        case 212: {
          keySeed = 101;
          break;
        }
        case 213: {
          keySeed = 245;
          break;
        }
        case 214: {
          keySeed = 128;
          break;
        }
        case 215: {
          keySeed = 240;
          break;
        }
        case 216: {
          keySeed = 218;
          break;
        }
        case 217: {
          keySeed = 111;
          break;
        }
        case 218: {
          keySeed = 61;
          break;
        }
        case 219: {
          keySeed = 143;
          break;
        }
        case 220: {
          keySeed = 47;
          break;
        }
        case 221: {
          keySeed = 217;
          break;
        }
        case 222: {
          keySeed = 125;
          break;
        }
        case 223: {
          keySeed = 20;
          break;
        }
        case 224: {
          keySeed = 66;
          break;
        }
        case 225: {
          keySeed = 7;
          break;
        }
        case 226: {
          keySeed = 250;
          break;
        }
        case 227: {
          keySeed = 151;
          break;
        }
        case 228: {
          keySeed = 211;
          break;
        }
        case 229: {
          keySeed = 178;
          break;
        }
        case 230: {
          keySeed = 162;
          break;
        }
        case 231: {
          keySeed = 2;
          break;
        }
        case 232: {
          keySeed = 172;
          break;
        }
        case 233: {
          keySeed = 80;
          break;
        }
        case 234: {
          keySeed = 182;
          break;
        }
        case 235: {
          keySeed = 186;
          break;
        }
        case 236: {
          keySeed = 153;
          break;
        }
        case 237: {
          keySeed = 220;
          break;
        }
        case 238: {
          keySeed = 160;
          break;
        }
        case 239: {
          keySeed = 216;
          break;
        }
        case 240: {
          keySeed = 196;
          break;
        }
        case 241: {
          keySeed = 38;
          break;
        }
        case 242: {
          keySeed = 244;
          break;
        }
        case 243: {
          keySeed = 5;
          break;
        }
        case 244: {
          keySeed = 64;
          break;
        }
        case 245: {
          keySeed = 188;
          break;
        }
        case 246: {
          keySeed = 94;
          break;
        }
        case 247: {
          keySeed = 115;
          break;
        }
        case 248: {
          keySeed = 227;
          break;
        }
        case 249: {
          keySeed = 183;
          break;
        }
        case 250: {
          keySeed = 147;
          break;
        }
        case 251: {
          keySeed = 193;
          break;
        }
        case 252: {
          keySeed = 65;
          break;
        }
        case 253: {
          keySeed = 54;
          break;
        }
        case 254: {
          keySeed = 70;
          break;
        }
        // The low byte ranges from 0 to 255 and cases cover 0 to 254, so the default applies only
        // to 255.
        default: {
          keySeed = 110;
          break;
        }
      }
      final int n = keySeed;
      // The first key is the low byte of i1 ^ salt minus the seed, kept in 0 to 255. For example,
      // a byte of 10 with seed 20 gives -10, which becomes 246.
      final int low = ((i1 ^ salt) & 0xFF) - n;
      int key1 = (low < 0) ? (low + 256) : low;
      // The second key uses bits 8 to 15 of i1 ^ salt in the same way.
      final int high = (((i1 ^ salt) & 0xFFFF) >>> 8) - n;
      int key2 = (high < 0) ? (high + 256) : high;
      for (int j = 0; j < chars.length; ++j) {
        // Characters at even positions use the first key and characters at odd positions use the
        // second.
        if (j % 2 == 0) {
          chars[j] ^= (char)key1;
          // The key rotates left by 5 within 8 bits and is XORed with the just-decoded character.
          // For example, key 0x81 rotates to 0x30, so each later character depends on every
          // earlier one at the same parity.
          key1 = (((key1 << 5 | key1 >>> 3) ^ (int)chars[j]) & 0xFF);
        }
        else {
          chars[j] ^= (char)key2;
          key2 = (((key2 << 5 | key2 >>> 3) ^ (int)chars[j]) & 0xFF);
        }
      }
      // The interned result is cached, so later calls with the same index return it without
      // decoding again.
      RemoteModelProxy.decodedStrings[index] = new String(chars).intern();
    }
    return RemoteModelProxy.decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
    // thrown as is.
    throw (T)thrown;
  }

  /**
   * Maps each state to its listener list. The lists are created as CopyOnWriteArrayList by the
   * factory in advise.
   */
  private final Map<ActionState<?>, List<Consumer<?>>> listeners = new HashMap<ActionState<?>, List<Consumer<?>>>();
  /**
   * Maps each state to the holder of its most recent value. setValue replaces the holder on every
   * call.
   */
  private final Map<ActionState<?>, ValueHolder<?>> holders = new HashMap<ActionState<?>, ValueHolder<?>>();
  @NotNull
  private final PanelContext model;
  /**
   * Filled with the unpacked chunks and still encoded; decodeString decodes an entry when it is
   * requested.
   */
  private static final String[] encodedStrings;
  /**
   * Has the same length as encodedStrings and holds each decoded string at the same index once
   * requested.
   */
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed string table in two blocks with different XOR bases
  static {
    // Seven slots, one for each chunk across both blocks.
    final String[] constantPool = new String[7];
    int cpIndex = 0;
    // The phase starts at 0, so this class's readyCode returns 67 until setPhase changes it.
    setPhase(0);
    String s = "";
    int length = s.length();
    // The length of the first chunk, '>' or 62 characters, is given up front. Each later length is
    // the character right after the previous chunk.
    char c = '>';
    // offset starts at -1 because it is incremented before each read, which also steps over the
    // length character.
    int offset = -1;
    int xorBase = 17;
    boolean secondBlock = false;
    while (true) {
      offset++;
      final char[] charArray = s.substring(offset, offset + c).toCharArray();
      int n5 = 0;
      do {
        int key;
        // The key cycles with the character's position in the chunk modulo 7. The same cycle
        // restarts at each new chunk.
        switch (n5 % 7) {
          case 0: {
            key = 63;
            break;
          }
          case 1: {
            key = 124;
            break;
          }
          case 2: {
            key = 64;
            break;
          }
          case 3: {
            key = 90;
            break;
          }
          case 4: {
            key = 83;
            break;
          }
          case 5: {
            key = 2;
            break;
          }
          default: {
            key = 126;
            break;
          }
        }
        // Each character is XORed with the block's base combined with the position key, so the two
        // blocks decode differently.
        charArray[n5] = (char)(charArray[n5] ^ (xorBase ^ key));
        n5++;
      }
      while (n5 < charArray.length);
      constantPool[cpIndex++] = new String(charArray).intern();
      // After the chunk, offset points at the next length character. Reading it continues the same
      // block.
      if ((offset += c) < length) {
        c = s.charAt(offset);
        continue;
      }
      // The loop ends once the second block runs out of characters.
      if (secondBlock) {
        break;
      }
      s = "";
      length = s.length();
      // The second block starts with a chunk of '\t', or 9 characters, and XOR base 51.
      c = '\t';
      offset = -1;
      xorBase = 51;
      secondBlock = true;
    }
    // The unpacked chunks become the encoded table that decodeString indexes.
    encodedStrings = constantPool;
    decodedStrings = new String[7];
  }
}
