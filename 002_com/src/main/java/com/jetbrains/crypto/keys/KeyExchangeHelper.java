/*
 * Runs up to algoId rounds on a BigInteger y and returns a KeyMaterial chosen by the outcome.
 * Every arithmetic step, constant and result factory is reached through MemberLookup methods and
 * fields, resolved from long constants combined with the caller's key. generateKey first hands y
 * to a resolved check and rejects a null random. It may then return early depending on algoId or
 * values read from y. After that it draws one candidate per round with random and runs it through
 * a chain of resolved calls. The static initializer must run before any of this: it unpacks the
 * encoded string table and loads three BigInteger constants. decodeString turns table entries into
 * exception messages on first use, and the key's sign and KeyMaterial.marker() steer branches
 * throughout.
 */
package com.jetbrains.crypto.keys;

import com.intellij.ide.session.SessionContext;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member is static, and the final fields below are assigned only by the static initializer,
 * so they are set before any method here can run.
 */
public abstract class KeyExchangeHelper {

  /**
   * Set once in the static initializer from the resolved static call given the argument 1L.
   */
  private static final BigInteger modulus;
  /**
   * Set once in the static initializer from the same resolved static call as modulus, given the
   * argument 2L.
   */
  private static final BigInteger generator;
  /**
   * Set once in the static initializer from that same resolved static call, given the argument 3L.
   */
  private static final BigInteger groupOrder;

  /**
   * Requires a non-null random. With a non-negative key and no marker, it also requires algoId of
   * at least 1. Exceptions thrown inside any reflective call surface as the callee's own
   * exception, not wrapped. The result comes from one of three resolved static factories, and
   * which one depends on where the rounds stop.
   */
  public static KeyMaterial generateKey(BigInteger y, SecureRandom random, int algoId, long key) throws Throwable {
    // argKey is passed only to the first resolved check. packed is split into three parts that go
    // to the candidate draw in every round.
    long argKey = key ^ 0x681cde727621L;
    long packed = key ^ 0x1736fffa5d3cL;
    // Splits packed into its top 16 bits, middle 32 bits and bottom 16 bits. Example: packed
    // 0x0001000000020003 gives packedHigh 1, packedMiddle 2 and packedLow 3. The high and low
    // parts are later passed as char and short.
    int packedHigh = (int) (packed >>> 48);
    int packedMiddle = (int) (packed << 16 >>> 32);
    int packedLow = (int) (packed << 48 >>> 48);
    // marker is read once and kept for the whole call. A non-null value redirects many of the
    // branch points below, so this read fixes the path taken.
    String marker = KeyMaterial.marker();
    try {
      // The first resolved static call receives y, a decoded string and argKey. It runs before
      // random is checked, so any exception it throws wins over the null check.
      Object[] args = MemberLookup.args(y, decodeString(355068630 + (char) -31221, 355068630 + 20791, (int) key), argKey);
      Method call = MemberLookup.getMethod(6234798838128694654L, key);
      try {
        call.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Throwing the target exception lets the callee's own exception, checked or not, reach the
        // caller unchanged. The method declares Throwable, which is what makes this allowed.
        throw e.getTargetException();
      }
      // random is checked only after the first call succeeds. A null value ends the method with an
      // IllegalArgumentException carrying a decoded message.
      if (random == null) {
        throw new IllegalArgumentException(decodeString(355068630 + (char) -31222, 355068630 + 31927, (int) key));
      }
    } catch (IllegalArgumentException e) {
      // unwrap returns the same instance, so this catch rethrows the exception as it was.
      throw unwrap(e);
    }
    // Each labeled block below works as a forward jump: break label continues right after that
    // block's closing brace. Every path that leaves this outer block sets state back to y, so the
    // subject used later is always y.
    Object state;
    parityChecked:
    {
      int number;
      tested:
      {
        int threshold;
        compared:
        {
          roundsChecked:
          {
            IllegalArgumentException e;
            try {
              // With a non-negative key and no marker, algoId of 1 or more goes on to read an
              // Integer from y, and a lower algoId throws. When key is negative or marker is set,
              // number keeps algoId and threshold stays 1. In that case algoId equal to 1 returns
              // early at the equality test below.
              number = algoId;
              threshold = 1;
              if (key < 0L || marker != null) {
                break compared;
              }
              if (number >= threshold) {
                break roundsChecked;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw unwrap(caught);
              } catch (IllegalArgumentException inner) {
                e = inner;
                throw unwrap(e);
              }
            }
            try {
              // Reached only when algoId is below 1, key is non-negative and there is no marker.
              throw new IllegalArgumentException(decodeString(355068630 + (char) -31219, -355068630 - 25886, (int) key));
            } catch (IllegalArgumentException caught) {
              e = caught;
            }
            throw unwrap(e);
          }
          try {
            Object[] args = MemberLookup.emptyArgs();
            Method call = MemberLookup.getMethod(5823592332841625982L, key);
            try {
              // The Integer comes from a no-argument resolved call on y. Without a marker it is
              // compared with 2; with a marker it goes straight to the zero check further down.
              number = (Integer) call.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (marker != null) {
              break tested;
            }
            threshold = 2;
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
        }
        try {
          // On equality, the method returns the KeyMaterial of the resolved no-argument static
          // call, the same one returned after every round passes. Example: no marker, a positive
          // key and an Integer of 2 read from y give this early return.
          if (number == threshold) {
            Object[] args = MemberLookup.emptyArgs();
            Method call = MemberLookup.getMethod(6234850415964551493L, key);
            try {
              return (KeyMaterial) call.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        try {
          // For a positive key with no marker, state becomes the Boolean from a resolved call on y
          // taking the argument 0, and number becomes 1 for true or 0 for false.
          state = y;
          InvocationTargetException e;
          if (key > 0L) {
            if (marker != null) {
              break parityChecked;
            }
            Object[] args = MemberLookup.args(0);
            Method call = MemberLookup.getMethod(5827346768500437249L, key);
            Object subject = state;
            try {
              state = call.invoke(subject, args);
            } catch (InvocationTargetException caught) {
              e = caught;
              throw e.getTargetException();
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            // A false result maps to 0, which triggers the early return just below.
            number = ((Boolean) state).booleanValue() ? 1 : 0;
            break tested;
          } catch (InvocationTargetException caught) {
            e = caught;
          }
          throw e.getTargetException();
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }
      try {
        // A zero number returns the resolved one-argument factory applied to the static field that
        // is also the argument used for limit. The same factory is later applied to other
        // BigInteger values.
        if (number == 0) {
          Object[] args = MemberLookup.args(MemberLookup.getField(6234920654833967453L, key).get(null));
          Method call = MemberLookup.getMethod(6267060100507908117L, key);
          try {
            return (KeyMaterial) call.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      state = y;
    }
    Object subject = state;
    // derived and limit come from the same resolved call on y and differ only in the static field
    // passed as the argument. The field used for derived is also the value each later term is
    // tested against, so the two fields are distinguished below by these roles.
    Object[] args = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key).get(null));
    Method call = MemberLookup.getMethod(6284892885518106428L, key);
    BigInteger derivedResult;
    try {
      derivedResult = (BigInteger) call.invoke(y, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger derived = derivedResult;
    Object[] nextArgs = MemberLookup.args(MemberLookup.getField(6234920654833967453L, key).get(null));
    Method nextCall = MemberLookup.getMethod(6284892885518106428L, key);
    BigInteger limitResult;
    try {
      limitResult = (BigInteger) nextCall.invoke(y, nextArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger limit = limitResult;
    Object[] countArgs = MemberLookup.emptyArgs();
    // count is an Integer from a no-argument call on derived. scaled is derived passed through a
    // call taking count. count also caps how many repeat steps a round may take.
    Method countCall = MemberLookup.getMethod(6267234618212143576L, key);
    int countResult;
    try {
      countResult = (Integer) countCall.invoke(derived, countArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int count = countResult;
    Object[] shiftArgs = MemberLookup.args(count);
    Method shiftCall = MemberLookup.getMethod(5823561353628131472L, key);
    BigInteger scaled;
    int round;
    try {
      scaled = (BigInteger) shiftCall.invoke(derived, shiftArgs);
      round = 0;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    InvocationTargetException e;
    // Each pass of this loop is one round. While round is below algoId, a fresh candidate is
    // drawn. Once round reaches algoId, finished is set, and with a positive key the no-argument
    // static KeyMaterial is returned. Example: algoId 3 draws three candidates, and only if all
    // three pass does the fourth pass return.
    rounds:
    while (true) {
      Object candidate = null;
      int finished;
      if (round < algoId) {
        // The draw receives, in this order: the field given to limit, packedHigh as char, limit,
        // packedMiddle, random and packedLow as short. The order must match the resolved method's
        // parameters. If the draw throws, both loops are left and the exception is rethrown after
        // them.
        Object[] stepArgs = MemberLookup.args(MemberLookup.getField(6234920654833967453L, key).get(null), (char) packedHigh, limit, packedMiddle, random, (short) packedLow);
        Method stepCall = MemberLookup.getMethod(6284957774110280472L, key);
        try {
          candidate = stepCall.invoke(null, stepArgs);
        } catch (InvocationTargetException caught) {
          e = caught;
          break;
        }
        finished = 0;
      } else {
        finished = 1;
      }
      while (true) {
        if (finished != 0) {
          Object[] stepArgs = MemberLookup.emptyArgs();
          Method stepCall = MemberLookup.getMethod(6234850415964551493L, key);
          try {
            candidate = (KeyMaterial) stepCall.invoke(null, stepArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          // With a positive key the method ends here with that KeyMaterial.
          if (key > 0L) {
            return (KeyMaterial) candidate;
          }
          finished = 0;
          continue;
        }
        BigInteger drawn;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          drawn = (BigInteger) candidate;
        } catch (InvocationTargetException caught) {
          e = caught;
          break;
        }
        BigInteger sample = drawn;
        Object[] stepArgs = MemberLookup.args(subject);
        // power is sample passed through a resolved call with subject. The same call later turns
        // product into the final power.
        Method stepCall = MemberLookup.getMethod(6267296221438091907L, key);
        BigInteger power;
        try {
          power = (BigInteger) stepCall.invoke(sample, stepArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        BigInteger value;
        reducedReady:
        {
          BigInteger term;
          operandReady:
          {
            belowLimit:
            {
              IllegalArgumentException caught;
              try {
                value = power;
                if (key < 0L) {
                  break reducedReady;
                }
                // With a positive key and no marker, power is compared with the field given to
                // derived. A result of 0 or less keeps the round going. A larger result returns
                // the one-argument factory applied to power and ends the method; for example, a
                // comparison of 1 returns here.
                term = (BigInteger) MemberLookup.getField(6267126948319329132L, key).get(null);
                if (marker != null) {
                  break operandReady;
                }
                Object[] testArgs = MemberLookup.args(term);
                Method testCall = MemberLookup.getMethod(5827274990819206713L, key);
                BigInteger operand = value;
                int comparison;
                try {
                  comparison = (Integer) testCall.invoke(operand, testArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
                if (comparison <= 0) {
                  break belowLimit;
                }
              } catch (IllegalArgumentException inner) {
                try {
                  throw unwrap(inner);
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  throw unwrap(caught);
                }
              }
              try {
                Object[] testArgs = MemberLookup.args(power);
                Method testCall = MemberLookup.getMethod(6267060100507908117L, key);
                try {
                  return (KeyMaterial) testCall.invoke(null, testArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
              } catch (IllegalArgumentException inner) {
                caught = inner;
              }
              throw unwrap(caught);
            }
            // The three-argument call below then takes sample as receiver and scaled and subject
            // as arguments, and its result becomes term. When a marker is set, power is the
            // receiver and the field given to derived is the first argument instead.
            value = sample;
            term = scaled;
          }
          Object[] testArgs = MemberLookup.args(term, subject);
          Method testCall = MemberLookup.getMethod(5823178402265067866L, key);
          BigInteger operand = value;
          try {
            value = (BigInteger) testCall.invoke(operand, testArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        // term is the value this round checks. Breaking out to passed increments round and starts
        // the next round, while any return ends the method.
        BigInteger term = value;
        String markerCopy;
        roundDone:
        {
          markerSet:
          {
            passed:
            {
              IllegalArgumentException caught;
              IllegalArgumentException inner;
              failed:
              {
                try {
                  markerCopy = marker;
                  if (key < 0L) {
                    break roundDone;
                  }
                  if (markerCopy != null) {
                    break markerSet;
                  }
                  BigInteger operand = term;
                  Object[] testArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key).get(null));
                  Method testCall = MemberLookup.getMethod(5827635828724895174L, key);
                  boolean matches;
                  try {
                    // The resolved test reports whether term matches the field given to derived; a
                    // match passes the round at once. The same test is used against derived just
                    // below.
                    matches = (Boolean) testCall.invoke(operand, testArgs);
                  } catch (InvocationTargetException nested) {
                    throw nested.getTargetException();
                  }
                  if (matches) {
                    break passed;
                  }
                } catch (IllegalArgumentException nested) {
                  try {
                    throw unwrap(nested);
                  } catch (IllegalArgumentException outer) {
                    caught = outer;
                    break failed;
                  }
                }
                int matches;
                matchDone:
                {
                  try {
                    try {
                      BigInteger operand = term;
                      Object[] testArgs = MemberLookup.args(derived);
                      Method testCall = MemberLookup.getMethod(5827635828724895174L, key);
                      try {
                        // A match with derived also passes the round when key is positive. If
                        // there is no match, found starts at 0.
                        matches = ((Boolean) testCall.invoke(operand, testArgs)).booleanValue()
                                ? 1 : 0;
                      } catch (InvocationTargetException nested) {
                        throw nested.getTargetException();
                      }
                      if (marker != null) {
                        break matchDone;
                      }
                    } catch (IllegalArgumentException nested) {
                      caught = nested;
                      break failed;
                    }
                    if (matches != 0 && key > 0L) {
                      break passed;
                    }
                  } catch (IllegalArgumentException nested) {
                    inner = nested;
                    throw unwrap(inner);
                  }
                  matches = 0;
                }
                // found records whether any step matched derived, and operand tracks the most
                // recent term that missed. step counts from 1 toward count.
                int found = matches;
                BigInteger operand = term;
                int step = 1;
                while (true) {
                  int advance;
                  // While step is below count, term is replaced by the three-argument call with
                  // the field given to limit and subject as arguments. Once step reaches count,
                  // advance sends control to the final decision. Example: with count 3, steps 1
                  // and 2 each update term, so a round makes at most two updates.
                  if (step < count) {
                    BigInteger previous = term;
                    Object[] testArgs = MemberLookup.args(MemberLookup.getField(6234920654833967453L, key).get(null), subject);
                    Method testCall = MemberLookup.getMethod(5823178402265067866L, key);
                    try {
                      term = (BigInteger) testCall.invoke(previous, testArgs);
                    } catch (InvocationTargetException nested) {
                      throw nested.getTargetException();
                    }
                    advance = 0;
                  } else {
                    advance = 1;
                  }
                  while (true) {
                    IllegalArgumentException nested;
                    IllegalArgumentException outer;
                    stepFailed:
                    {
                      int hit;
                      String markerState;
                      hitReady:
                      {
                        hitFromFound:
                        {
                          if (advance == 0) {
                            stepDone:
                            {
                              BigInteger previous;
                              stepValue:
                              {
                                hitChecked:
                                {
                                  IllegalArgumentException problem;
                                  try {
                                    BigInteger probe = term;
                                    Object[] testArgs = MemberLookup.args(derived);
                                    Method testCall = MemberLookup.getMethod(5827635828724895174L, key);
                                    try {
                                      // hit tells whether the new term matches derived. A match
                                      // sets found, and the loop goes on to the final decision,
                                      // where found passes the round.
                                      hit = ((Boolean) testCall.invoke(probe,
                                              testArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException fault) {
                                      throw fault.getTargetException();
                                    }
                                    markerState = marker;
                                    if (key <= 0L) {
                                      break hitReady;
                                    }
                                    if (markerState != null) {
                                      break hitFromFound;
                                    }
                                    if (marker != null) {
                                      break hitChecked;
                                    }
                                  } catch (IllegalArgumentException fault) {
                                    try {
                                      throw unwrap(fault);
                                    } catch (IllegalArgumentException cause) {
                                      problem = cause;
                                      throw unwrap(problem);
                                    }
                                  }
                                  noHit:
                                  {
                                    try {
                                      if (hit == 0) {
                                        break noHit;
                                      }
                                    } catch (IllegalArgumentException fault) {
                                      problem = fault;
                                      throw unwrap(problem);
                                    }
                                    found = 1;
                                    try {
                                      if (key > 0L) {
                                        if (marker == null) {
                                          advance = 1;
                                          continue;
                                        }
                                        SessionContext.mark(new int[2]);
                                      }
                                    } catch (IllegalArgumentException fault) {
                                      throw unwrap(fault);
                                    }
                                  }
                                  try {
                                    if (key >= 0L) {
                                      previous = term;
                                      if (marker == null) {
                                        // Without a match against derived, the new term is tested
                                        // against the field given to derived. A hit jumps to the
                                        // final decision holding that term. A miss records the
                                        // term as operand and advances step.
                                        Object[] testArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key)
                                                .get(null));
                                        Method testCall = MemberLookup.getMethod(5827635828724895174L, key);
                                        BigInteger probe = previous;
                                        try {
                                          hit = ((Boolean) testCall.invoke(probe,
                                                  testArgs)).booleanValue() ? 1 : 0;
                                          break hitChecked;
                                        } catch (InvocationTargetException fault) {
                                          throw fault.getTargetException();
                                        }
                                      }
                                      break stepValue;
                                    }
                                    break stepDone;
                                  } catch (IllegalArgumentException fault) {
                                    throw unwrap(fault);
                                  }
                                }
                                if (hit != 0) {
                                  advance = 1;
                                  continue;
                                }
                                previous = term;
                              }
                              operand = previous;
                              // The next step starts from this term; when step reaches count, the
                              // final decision runs on the last computed term.
                              step++;
                            }
                            if (marker != null) {
                              advance = 1;
                              continue;
                            }
                            // This break returns to the outer step loop, which computes the next
                            // term.
                            break;
                          }
                          if (key < 0L) {
                            advance = 0;
                            continue;
                          }
                          // When the final decision is reached without a fresh test, hit takes
                          // found, so a match with derived in an earlier step passes the round.
                          hit = found;
                        }
                        try {
                          markerState = marker;
                        } catch (IllegalArgumentException problem) {
                          nested = problem;
                          break stepFailed;
                        }
                      }
                      IllegalArgumentException problem;
                      stateReady:
                      {
                        hitRecomputed:
                        {
                          try {
                            if (key <= 0L) {
                              break stateReady;
                            }
                            if (markerState != null) {
                              break hitRecomputed;
                            }
                            // A set hit passes the round. Otherwise term is tested against the
                            // field given to derived, and the result decides how operand is
                            // settled.
                            if (hit != 0) {
                              break passed;
                            }
                          } catch (IllegalArgumentException fault) {
                            nested = fault;
                            break stepFailed;
                          }
                          try {
                            BigInteger previous = term;
                            Object[] testArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key).get(null));
                            Method testCall = MemberLookup.getMethod(5827635828724895174L, key);
                            try {
                              hit = ((Boolean) testCall.invoke(previous, testArgs))
                                      .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException fault) {
                              throw fault.getTargetException();
                            }
                          } catch (IllegalArgumentException fault) {
                            outer = fault;
                            throw unwrap(outer);
                          }
                        }
                        try {
                          markerState = marker;
                        } catch (IllegalArgumentException fault) {
                          problem = fault;
                          throw unwrap(problem);
                        }
                      }
                      Object outcome;
                      InvocationTargetException fault;
                      resultReady:
                      {
                        compareDone:
                        {
                          finalCheck:
                          {
                            skipUpdate:
                            {
                              try {
                                if (markerState != null) {
                                  break finalCheck;
                                }
                                // If term missed, operand becomes term and one more step is
                                // computed into probe; if probe also misses, operand becomes
                                // probe. If term hit, operand stays as the last value before the
                                // hit.
                                if (hit != 0) {
                                  break skipUpdate;
                                }
                              } catch (IllegalArgumentException cause) {
                                problem = cause;
                                throw unwrap(problem);
                              }
                              operand = term;
                              BigInteger previous = term;
                              Object[] testArgs = MemberLookup.args(MemberLookup.getField(6234920654833967453L, key).get(null),
                                      subject);
                              Method testCall = MemberLookup.getMethod(5823178402265067866L, key);
                              BigInteger probe;
                              try {
                                probe = (BigInteger) testCall.invoke(previous, testArgs);
                              } catch (InvocationTargetException cause) {
                                throw cause.getTargetException();
                              }
                              try {
                                Object[] followArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key)
                                        .get(null));
                                Method followCall = MemberLookup.getMethod(5827635828724895174L, key);
                                try {
                                  hit = ((Boolean) followCall.invoke(probe,
                                          followArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException cause) {
                                  throw cause.getTargetException();
                                }
                                if (marker != null) {
                                  break finalCheck;
                                }
                                if (hit == 0) {
                                  operand = probe;
                                }
                              } catch (IllegalArgumentException cause) {
                                throw unwrap(cause);
                              }
                            }
                            // product is operand passed through the call that produced derived,
                            // with the field given to derived as the argument. power is then
                            // product passed through the call that formed the first power, with
                            // subject as the argument.
                            BigInteger previous = operand;
                            Object[] testArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key).get(null));
                            Method testCall = MemberLookup.getMethod(6284892885518106428L, key);
                            Object product;
                            try {
                              product = testCall.invoke(previous, testArgs);
                            } catch (InvocationTargetException cause) {
                              throw cause.getTargetException();
                            }
                            Object[] followArgs = MemberLookup.args(subject);
                            Method followCall = MemberLookup.getMethod(6267296221438091907L, key);
                            try {
                              power = (BigInteger) followCall.invoke(product, followArgs);
                            } catch (InvocationTargetException cause) {
                              throw cause.getTargetException();
                            }
                            try {
                              outcome = power;
                              if (key < 0L) {
                                break resultReady;
                              }
                              if (marker != null) {
                                break compareDone;
                              }
                              Object[] compareArgs = MemberLookup.args(MemberLookup.getField(6267126948319329132L, key).get(null));
                              Method compareCall = MemberLookup.getMethod(5827274990819206713L, key);
                              Object receiver = outcome;
                              try {
                                hit = (Integer) compareCall.invoke(receiver, compareArgs);
                              } catch (InvocationTargetException cause) {
                                throw cause.getTargetException();
                              }
                            } catch (IllegalArgumentException cause) {
                              throw unwrap(cause);
                            }
                          }
                          // With a positive key and no marker, power is compared with the field
                          // given to derived. A result of 0 or less returns the third factory, a
                          // no-argument static KeyMaterial. A greater result returns the
                          // one-argument factory applied to power.
                          if (hit <= 0) {
                            Object[] testArgs = MemberLookup.emptyArgs();
                            Method testCall = MemberLookup.getMethod(6266763275579897451L, key);
                            try {
                              return (KeyMaterial) testCall.invoke(null, testArgs);
                            } catch (InvocationTargetException cause) {
                              throw cause.getTargetException();
                            }
                          }
                          outcome = power;
                        }
                        Object[] testArgs = MemberLookup.args(outcome);
                        Method testCall = MemberLookup.getMethod(6267060100507908117L, key);
                        try {
                          outcome = testCall.invoke(null, testArgs);
                        } catch (InvocationTargetException cause) {
                          fault = cause;
                          throw fault.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        return (KeyMaterial) outcome;
                      } catch (InvocationTargetException cause) {
                        fault = cause;
                      }
                      throw fault.getTargetException();
                    }
                    try {
                      throw unwrap(nested);
                    } catch (IllegalArgumentException problem) {
                      outer = problem;
                    }
                    throw unwrap(outer);
                  }
                }
              }
              try {
                throw unwrap(caught);
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
              throw unwrap(inner);
            }
            round++;
          }
          markerCopy = marker;
        }
        if (markerCopy == null) {
          continue rounds;
        }
        finished = 1;
      }
      break;
    }
    // Reached when the candidate draw throws; that call's own exception is rethrown here.
    throw e.getTargetException();
  }

  /**
   * Throws an IllegalArgumentException made of base plus a decoded suffix in three cases: param is
   * null, the first Integer read from param is below 1, or the second is below 2. parameterId keys
   * the resolved calls. Without a marker and with a non-negative parameterId, both bounds apply.
   * With a marker, only the first bound is checked.
   */
  private static void requireInRange(BigInteger param, String base, long parameterId) throws Throwable {
    String marker = KeyMaterial.marker();
    IllegalArgumentException e;
    invalid:
    {
      IllegalArgumentException caught;
      IllegalArgumentException rethrown;
      wrapped:
      {
        InvocationTargetException invocationError;
        invocationFailed:
        {
          Object state;
          converted:
          {
            try {
              state = param;
              if (parameterId < 0L) {
                break converted;
              }
              if (marker == null) {
                if (state == null) {
                  break invalid;
                }
                state = param;
              }
            } catch (IllegalArgumentException error) {
              throw unwrap(error);
            }
            try {
              Object[] args = MemberLookup.emptyArgs();
              Method call = MemberLookup.getMethod(2443158702486132976L, parameterId);
              Object receiver = state;
              try {
                // A failure in this call is rethrown as its target exception. An
                // IllegalArgumentException target passes through unwrap unchanged.
                state = call.invoke(receiver, args);
              } catch (InvocationTargetException error) {
                invocationError = error;
                break invocationFailed;
              }
            } catch (IllegalArgumentException error) {
              caught = error;
              break wrapped;
            }
          }
          int length;
          int minimum;
          compared:
          {
            try {
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                length = (Integer) state;
              } catch (InvocationTargetException error) {
                invocationError = error;
                break invocationFailed;
              }
              minimum = 1;
              if (parameterId < 0L || marker != null) {
                break compared;
              }
              if (length < minimum) {
                break invalid;
              }
            } catch (IllegalArgumentException error) {
              caught = error;
              break wrapped;
            }
            try {
              Object[] args = MemberLookup.emptyArgs();
              Method call = MemberLookup.getMethod(2805995747143901023L, parameterId);
              try {
                // The second length check reads a fresh Integer from param through another
                // resolved call and raises the minimum to 2. Example: a value of 1 passes the
                // first check but fails this one.
                length = (Integer) call.invoke(param, args);
                minimum = 2;
              } catch (InvocationTargetException error) {
                throw error.getTargetException();
              }
            } catch (IllegalArgumentException error) {
              rethrown = error;
              throw unwrap(rethrown);
            }
          }
          try {
            if (length < minimum) {
              break invalid;
            }
            return;
          } catch (IllegalArgumentException error) {
            e = error;
            throw unwrap(e);
          }
        }
        try {
          throw invocationError.getTargetException();
        } catch (IllegalArgumentException error) {
          caught = error;
        }
      }
      try {
        throw unwrap(caught);
      } catch (IllegalArgumentException error) {
        rethrown = error;
      }
      throw unwrap(rethrown);
    }
    try {
      // The message is base followed by a suffix from decodeString, which is keyed by parameterId.
      throw new IllegalArgumentException("" + base + decodeString(-883411800 - 11749, 883411800 + 12356, (int) parameterId));
    } catch (IllegalArgumentException caught) {
      e = caught;
    }
    throw unwrap(e);
  }

  /**
   * Filled by the static initializer with room for four entries. decodeString copies an entry
   * before working on it, so this array keeps its contents.
   */
  private static final String[] encodedStrings;
  /**
   * Runs parallel to encodedStrings, holding one decoded, interned string per index, filled on
   * first use by decodeString.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table, then loads the three constants reflectively.
  static {
    try {
      // key selects the resolved static call that supplies the three BigInteger constants.
      long key = 20450284478737L;
      String[] strings = new String[4];
      int count = 0;
      String packedText = "";
      int packedLength = ""
                      .length();
      // Each chunk of packedText is preceded by a char giving its length. The length of the first
      // chunk is set directly instead: 9 for the first text and 24 for the second.
      char chunkLength = '\t';
      int offset = -1;
      chunks:
      while (true) {
        // Seed 78 applies to chunks of the first text and 21 to those of the second. Mode -1 sends
        // decoded chunks to the default branch; mode 0 sends them to the branch that finishes
        // setup.
        int seed = 78;
        offset++;
        String chunk = packedText.substring(offset, offset + chunkLength);
        int mode = -1;
        while (true) {
          int branch = mode;
          int modeCopy = mode;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int position = 0;
          int limit = charCount;
          char[] buffer = chars;
          int xorSeed = seed;
          int stage;
          // A chunk of length 0 or 1 starts by decoding position 0 directly. Longer chunks first
          // check whether decoding is already complete.
          if (charCount <= 1) {
            stage = 0;
          } else {
            stage = 1;
          }
          while (true) {
            if (stage != 0) {
              int snapshot = limit;
              char[] view = buffer;
              int slot = xorSeed;
              limit = snapshot;
              // Once position reaches the chunk length, the whole buffer is decoded, interned and
              // stored in the next slot of strings.
              if (snapshot <= position) {
                String decoded = new String(buffer).intern();
                int mark = limit;
                switch (branch) {
                  case 0:
                    {
                      strings[count++] = decoded;
                      // If more of the second text remains, the next chunk's length char is read
                      // and the loop continues with seed 21.
                      if ((offset += chunkLength) < packedLength) {
                        chunkLength = packedText.charAt(offset);
                        break;
                      }
                      // With the second text used up, the table is published, and the three
                      // constants are fetched from the same resolved static call with arguments
                      // 1L, 2L and 3L.
                      encodedStrings = strings;
                      decodedStrings = new String[4];
                      Object[] modulusArgs = MemberLookup.args(1L);
                      Method modulusMethod = MemberLookup.getMethod(2452907026246354905L, key);
                      BigInteger modulusValue;
                      try {
                        modulusValue = (BigInteger) modulusMethod.invoke(null, modulusArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      modulus = modulusValue;
                      Object[] generatorArgs = MemberLookup.args(2L);
                      Method generatorMethod = MemberLookup.getMethod(2452907026246354905L, key);
                      BigInteger generatorValue;
                      try {
                        generatorValue = (BigInteger) generatorMethod.invoke(null, generatorArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      generator = generatorValue;
                      Object[] orderArgs = MemberLookup.args(3L);
                      Method orderMethod = MemberLookup.getMethod(2452907026246354905L, key);
                      BigInteger orderValue;
                      try {
                        orderValue = (BigInteger) orderMethod.invoke(null, orderArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      groupOrder = orderValue;
                      break chunks;
                    }
                  default:
                    // In the first pass each decoded chunk is stored, and remaining text restarts
                    // the outer loop with the next length. When the text runs out, decoding
                    // switches to the second text with a first chunk length of 24. offset is reset
                    // to -1 so the increment lands on 0.
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packedText.charAt(offset);
                      continue chunks;
                    }
                    packedText = "";
                    packedLength = ""
                                    .length();
                    chunkLength = '\u0018';
                    offset = -1;
                    break;
                }
                // Seed 21 and mode 0 cover every chunk of the second text, because branch 0 also
                // breaks back to this point.
                seed = 21;
                offset++;
                chunk = packedText.substring(offset, offset + chunkLength);
                mode = 0;
                break;
              }
              stage = 0;
              continue;
            }
            int snapshot = xorSeed;
            char[] view = buffer;
            int slot = position;
            while (true) {
              char[] output = view;
              int mark = slot;
              int mixer = snapshot;
              char original = view[slot];
              int salt;
              // Each char is XORed with seed ^ salt, where salt cycles through seven values by
              // position mod 7. Example: seed 78 at position 7 uses the first salt, 122, so the
              // mask is 78 ^ 122 = 52.
              switch (position % 7) {
                case 0:
                  salt = 122;
                  break;
                case 1:
                  salt = 75;
                  break;
                case 2:
                  salt = 84;
                  break;
                case 3:
                  salt = 54;
                  break;
                case 4:
                  salt = 60;
                  break;
                case 5:
                  salt = 101;
                  break;
                default:
                  salt = 17;
                  break;
              }
              output[mark] = (char) (original ^ (mixer ^ salt));
              position++;
              // The seed is nonzero throughout this block, so each decoded char is followed by the
              // end-of-chunk check.
              if (xorSeed != 0) {
                stage = 1;
                break;
              }
              snapshot = xorSeed;
              view = buffer;
              slot = xorSeed;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves the initializer unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  /**
   * The cast to T is unchecked and erased, so a checked Throwable is thrown without being
   * declared. The RuntimeException return type exists only so that callers can write throw
   * rethrow(...).
   */
  @SuppressWarnings({"unchecked", "UnnecessaryUnaryMinus"})
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Returns its argument, so throw unwrap(e) rethrows the same instance.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  // Decodes the packed string of the selected slot once and caches it.
  private static String decodeString(int slot, int i, int parameterId) {
    // hash is the table index and must fall in 0 to 3 for the four-entry arrays. Once an index is
    // cached, later calls return the cached string whatever i is.
    int hash = (slot ^ parameterId ^ 0x2358) & 0xFFFF;
    if (decodedStrings[hash] == null) {
      char[] res = encodedStrings[hash].toCharArray();
      // shift comes from a lookup on the low byte of the first encoded char. That first char is
      // itself also decoded in the loop below.
      int k0 = res[0] &0xFF;
      int shift = switch (k0) {
        case 0x00: yield 247;
        case 0x01: yield 245;
        case 0x02: yield 20;
        case 0x03: yield 103;
        case 0x04: yield 104;
        case 0x05: yield 186;
        case 0x06: yield 96;
        case 0x07: yield 198;
        case 0x08: yield 47;
        case 0x09: yield 255;
        case 0x0A: yield 149;
        case 0x0B: yield 224;
        case 0x0C: yield 23;
        case 0x0D: yield 161;
        case 0x0E: yield 183;
        case 0x0F: yield 19;
        case 0x10: yield 11;
        case 0x11: yield 253;
        case 0x12: yield 73;
        case 0x13: yield 49;
        case 0x14: yield 207;
        case 0x15: yield 2;
        case 0x16: yield 27;
        case 0x17: yield 107;
        case 0x18: yield 84;
        case 0x19: yield 184;
        case 0x1A: yield 212;
        case 0x1B: yield 38;
        case 0x1C: yield 164;
        case 0x1D: yield 80;
        case 0x1E: yield 238;
        case 0x1F: yield 173;
        case 0x20: yield 249;
        case 0x21: yield 60;
        case 0x22: yield 236;
        case 0x23: yield 241;
        case 0x24: yield 199;
        case 0x25: yield 106;
        case 0x26: yield 75;
        case 0x27: yield 45;
        case 0x28: yield 74;
        case 0x29: yield 216;
        case 0x2A: yield 115;
        case 0x2B: yield 5;
        case 0x2C: yield 226;
        case 0x2D: yield 55;
        case 0x2E: yield 61;
        case 0x2F: yield 33;
        case 0x30: yield 51;
        case 0x31: yield 34;
        case 0x32: yield 18;
        case 0x33: yield 235;
        case 0x34: yield 35;
        case 0x35: yield 123;
        case 0x36: yield 93;
        case 0x37: yield 94;
        case 0x38: yield 206;
        case 0x39: yield 213;
        case 0x3A: yield 50;
        case 0x3B: yield 222;
        case 0x3C: yield 4;
        case 0x3D: yield 175;
        case 0x3E: yield 179;
        case 0x3F: yield 209;
        case 0x40: yield 66;
        case 0x41: yield 246;
        case 0x42: yield 88;
        case 0x43: yield 139;
        case 0x44: yield 8;
        case 0x45: yield 240;
        case 0x46: yield 1;
        case 0x47: yield 117;
        case 0x48: yield 251;
        case 0x49: yield 43;
        case 0x4A: yield 119;
        case 0x4B: yield 143;
        case 0x4C: yield 176;
        case 0x4D: yield 64;
        case 0x4E: yield 159;
        case 0x4F: yield 230;
        case 0x50: yield 10;
        case 0x51: yield 127;
        case 0x52: yield 112;
        case 0x53: yield 16;
        case 0x54: yield 239;
        case 0x55: yield 194;
        case 0x56: yield 225;
        case 0x57: yield 242;
        case 0x58: yield 250;
        case 0x59: yield 83;
        case 0x5A: yield 168;
        case 0x5B: yield 32;
        case 0x5C: yield 118;
        case 0x5D: yield 56;
        case 0x5E: yield 187;
        case 0x5F: yield 150;
        case 0x60: yield 189;
        case 0x61: yield 190;
        case 0x62: yield 229;
        case 0x63: yield 145;
        case 0x64: yield 116;
        case 0x65: yield 169;
        case 0x66: yield 42;
        case 0x67: yield 77;
        case 0x68: yield 105;
        case 0x69: yield 81;
        case 0x6A: yield 124;
        case 0x6B: yield 9;
        case 0x6C: yield 202;
        case 0x6D: yield 152;
        case 0x6E: yield 191;
        case 0x6F: yield 89;
        case 0x70: yield 24;
        case 0x71: yield 180;
        case 0x72: yield 214;
        case 0x73: yield 37;
        case 0x74: yield 237;
        case 0x75: yield 78;
        case 0x76: yield 79;
        case 0x77: yield 244;
        case 0x78: yield 223;
        case 0x79: yield 30;
        case 0x7A: yield 3;
        case 0x7B: yield 147;
        case 0x7C: yield 193;
        case 0x7D: yield 91;
        case 0x7E: yield 248;
        case 0x7F: yield 157;
        case 0x80: yield 14;
        case 0x81: yield 82;
        case 0x82: yield 98;
        case 0x83: yield 172;
        case 0x84: yield 155;
        case 0x85: yield 22;
        case 0x86: yield 188;
        case 0x87: yield 6;
        case 0x88: yield 44;
        case 0x89: yield 52;
        case 0x8A: yield 196;
        case 0x8B: yield 86;
        case 0x8C: yield 57;
        case 0x8D: yield 122;
        case 0x8E: yield 58;
        case 0x8F: yield 29;
        case 0x90: yield 72;
        case 0x91: yield 28;
        case 0x92: yield 40;
        case 0x93: yield 174;
        case 0x94: yield 211;
        case 0x95: yield 165;
        case 0x96: yield 203;
        case 0x97: yield 136;
        case 0x98: yield 178;
        case 0x99: yield 137;
        case 0x9A: yield 21;
        case 0x9B: yield 113;
        case 0x9C: yield 69;
        case 0x9D: yield 146;
        case 0x9E: yield 163;
        case 0x9F: yield 243;
        case 0xA0: yield 156;
        case 0xA1: yield 101;
        case 0xA2: yield 36;
        case 0xA3: yield 140;
        case 0xA4: yield 197;
        case 0xA5: yield 12;
        case 0xA6: yield 92;
        case 0xA7: yield 41;
        case 0xA8: yield 231;
        case 0xA9: yield 100;
        case 0xAA: yield 0;
        case 0xAB: yield 234;
        case 0xAC: yield 125;
        case 0xAD: yield 182;
        case 0xAE: yield 154;
        case 0xAF: yield 130;
        case 0xB0: yield 99;
        case 0xB1: yield 7;
        case 0xB2: yield 195;
        case 0xB3: yield 138;
        case 0xB4: yield 200;
        case 0xB5: yield 67;
        case 0xB6: yield 153;
        case 0xB7: yield 170;
        case 0xB8: yield 221;
        case 0xB9: yield 218;
        case 0xBA: yield 70;
        case 0xBB: yield 148;
        case 0xBC: yield 68;
        case 0xBD: yield 39;
        case 0xBE: yield 59;
        case 0xBF: yield 201;
        case 0xC0: yield 158;
        case 0xC1: yield 254;
        case 0xC2: yield 144;
        case 0xC3: yield 133;
        case 0xC4: yield 252;
        case 0xC5: yield 71;
        case 0xC6: yield 134;
        case 0xC7: yield 129;
        case 0xC8: yield 97;
        case 0xC9: yield 151;
        case 0xCA: yield 232;
        case 0xCB: yield 162;
        case 0xCC: yield 48;
        case 0xCD: yield 54;
        case 0xCE: yield 46;
        case 0xCF: yield 217;
        case 0xD0: yield 219;
        case 0xD1: yield 26;
        case 0xD2: yield 142;
        case 0xD3: yield 90;
        case 0xD4: yield 13;
        case 0xD5: yield 233;
        case 0xD6: yield 141;
        case 0xD7: yield 63;
        case 0xD8: yield 132;
        case 0xD9: yield 131;
        case 0xDA: yield 128;
        case 0xDB: yield 185;
        case 0xDC: yield 62;
        case 0xDD: yield 85;
        case 0xDE: yield 120;
        case 0xDF: yield 109;
        case 0xE0: yield 53;
        case 0xE1: yield 65;
        case 0xE2: yield 111;
        case 0xE3: yield 215;
        case 0xE4: yield 108;
        case 0xE5: yield 228;
        case 0xE6: yield 126;
        case 0xE7: yield 171;
        case 0xE8: yield 110;
        case 0xE9: yield 205;
        case 0xEA: yield 135;
        case 0xEB: yield 177;
        case 0xEC: yield 208;
        case 0xED: yield 210;
        case 0xEE: yield 15;
        case 0xEF: yield 204;
        case 0xF0: yield 17;
        case 0xF1: yield 31;
        case 0xF2: yield 220;
        case 0xF3: yield 166;
        case 0xF4: yield 160;
        case 0xF5: yield 87;
        case 0xF6: yield 95;
        case 0xF7: yield 76;
        case 0xF8: yield 25;
        case 0xF9: yield 121;
        case 0xFA: yield 167;
        case 0xFB: yield 181;
        case 0xFC: yield 227;
        case 0xFD: yield 114;
        case 0xFE: yield 192;
        default: yield 102;
      };
      // k1 and k2 are the low byte and the next byte of i ^ parameterId, each minus shift and
      // wrapped into 0 to 255. Example: i ^ parameterId = 0x1234 with shift 0x20 gives k1 0x14 and
      // k2 0xF2, because 0x12 - 0x20 = -14 wraps to 242.
      int k1 = (((i ^ parameterId) &0xFF) - shift);
      int k2 = ((((i ^ parameterId) &0xFFFF) >>> 8) - shift);
      k1 = (k1 < 0) ? k1 + 256 : k1;
      k2 = (k2 < 0) ? k2 + 256 : k2;
      // Even positions are XORed with k1 and odd positions with k2. After each XOR, that key is
      // rotated right by 3 bits within a byte, mixed with the decoded char and masked to 8 bits.
      // Example: k1 0x01 rotates to 0x20, and a decoded char 0x41 then gives 0x61.
      for (int j = 0; j < res.length; j++) {
        if (j % 2 == 0) {
          res[j] ^= k1;
          k1 = ((k1 >>> 3 | k1 << 5) ^ res[j]) &0xFF;
        }
        else {
          res[j] ^= k2;
          k2 = ((k2 >>> 3 | k2 << 5) ^ res[j]) &0xFF;
        }
      }
      // The result is interned and cached, so every caller of the same index receives the same
      // instance.
      decodedStrings[hash] = new String(res).intern();
    }
    return decodedStrings[hash];
  }

}
