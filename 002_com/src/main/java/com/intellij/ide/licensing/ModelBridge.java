/*
 * Implements ActionSource over a map of Cell2 cells that the constructor fills from the
 * RuntimeFlags it receives, and answers handle, state, description, channel and release requests
 * by looking up cells by ActionContext. Almost every step goes through MemberLookup: a field or
 * method is found from a numeric key plus a seed, then read or invoked reflectively, and any
 * InvocationTargetException is unwrapped so the callee's own exception escapes. Methods derive
 * sub-keys by XORing their seed with constants, and several split a 64-bit key into a char, int
 * and short triple, or pack one back. Many branches depend on RuntimeFlags.primaryFlag or
 * secondaryFlag and on the sign of the seed. Failure messages come from a string table built once
 * in the static initializer and decoded per slot, with caching, by decodeString.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.ChannelHandle;
import com.intellij.ide.licensing.ChannelInfo;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.about.ActionSource;
import com.intellij.ide.about.DialogResult;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private ActionSource; each public method wraps its body in a catch of Throwable and
 * rethrows through sneakyThrow, so checked exceptions from reflective calls leave undeclared.
 */
final class ModelBridge extends AbstractSession implements ActionSource {

	/**
	 * ActionContext passed to the constructor and stored as given.
	 */
	private final ActionContext key;

	/**
	 * Checked in the constructor: a null session makes failWithMessage(0) throw before any field
	 * is assigned.
	 */
	@NotNull
	private final DialogResult session;

	/**
	 * Description passed to the constructor and stored as given.
	 */
	private final ChannelInfo description;

	/**
	 * Plain HashMap keyed by ActionContext, with no synchronization of its own.
	 */
	private final Map<ActionContext, Cell2> entries = new HashMap<>();

	/**
	 * The same RuntimeFlags instance handed to the superclass constructor; package-visible rather
	 * than private.
	 */
	final RuntimeFlags flags;

	/**
	 * Raw strings produced by the static initializer; decodeString reads slot i here and writes
	 * its decoded form into decodedStrings at the same slot.
	 */
	private static final String[] encodedStrings;

	/**
	 * Per-slot cache for decodeString: null means the slot has not been decoded yet. Its length of
	 * eight bounds the slot index decodeString may compute.
	 */
	private static final String[] decodedStrings;

	// Decodes the packed string table into encodedStrings.
	static {
		// Collects strings from both packed tables into one array of eight slots; count is the
		// next free slot, so a ninth string would overflow the array.
		String[] strings = new String[8];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		// Length of the first chunk; each later chunk length is the char stored right after the
		// previous chunk, read at the position the chunk end lands on.
		char chunkLength = '>';
		int position = -1;
		// One pass per chunk: position is stepped past the length char and the next chunkLength
		// chars become the chunk. Continuing this loop also resets key to 127 and stage to -1.
		outer: while (true) {
			int key = 127;
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			// Stage -1 marks the first table. When it runs out, packed, its length and chunkLength
			// are replaced and stage becomes 0 with key 5 for the second table, whose end
			// publishes both arrays and leaves the initializer.
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				// A chunk of one char starts straight at the XOR step; longer chunks first check
				// whether index already covers the whole chunk.
				boolean checkDone = charCount > 1;
				while (true) {
					if (checkDone) {
						if (charCount <= index) {
							// The decoded chunk is interned, so equal strings share one instance.
							String value = new String(chars).intern();
							switch (stage) {
							case 0:
								strings[count++] = value;
								// More chunks follow in the second table: the next length char is
								// read and the loop below decodes it with key 5.
								if ((position += chunkLength) < packedLength) {
									chunkLength = packed.charAt(position);
									break;
								}
								// Publishing happens only here, after the second table is read, so
								// both static arrays are assigned once together.
								encodedStrings = strings;
								decodedStrings = new String[8];
								break outer;
							default:
								strings[count++] = value;
								// More chunks in the first table: continue outer re-enters with
								// key 127 and stage -1 for the next chunk.
								if ((position += chunkLength) < packedLength) {
									chunkLength = packed.charAt(position);
									continue outer;
								}
								packed = "";
								packedLength = ""
										.length();
								chunkLength = '\u001a';
								position = -1;
								break;
							}
							key = 5;
							position++;
							chunk = packed.substring(position, position + chunkLength);
							stage = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					// Each char is XORed with key ^ salt, where salt cycles over seven constants
					// by index % 7. Example: index 8 gives 8 % 7 = 1, salt 66, and with key 127
					// the mask is 127 ^ 66 = 61.
					int mask = key;
					int target = index;
					while (true) {
						int salt;
						switch (index % 7) {
						case 0:
							salt = 48;
							break;
						case 1:
							salt = 66;
							break;
						case 2:
							salt = 38;
							break;
						case 3:
							salt = 102;
							break;
						case 4:
							salt = 29;
							break;
						case 5:
							salt = 45;
							break;
						default:
							salt = 1;
							break;
						}
						chars[target] = (char) (chars[target] ^ (mask ^ salt));
						index++;
						// With a nonzero key, one char is changed per step and control returns to
						// the end-of-chunk check.
						if (key != 0) {
							checkDone = true;
							break;
						}
						mask = key;
						target = key;
					}
				}
			}
		}
	}

	/**
	 * Stores its fields, then walks a collection read reflectively from flags and adds each Cell2
	 * to a map read reflectively from this, keyed by the value the cell returns for cellKey. Any
	 * failure, reflective or otherwise, is rethrown unchecked.
	 */
	ModelBridge(RuntimeFlags flags, @NotNull ActionContext key, DialogResult session,
			@NlsContexts.DetailedDescription ChannelInfo description, long seed, String name) {
		super(flags, name);
		this.flags = flags;
		// Sub-key passed to every cell when asking it for its map key.
		long cellKey = seed ^ 0x55876788306L;
		// Read once, so every pass of the loop below sees the same value.
		int mode = RuntimeFlags.primaryFlag();
		// failWithMessage never returns normally, so a null session stops construction here.
		if (session == null) {
			failWithMessage(0);
		}
		try {
			this.key = key;
			this.session = session;
			this.description = description;
			// Members are resolved reflectively by key.
			Object source = MemberLookup.getField(2723964118567021631L, seed).get(flags);
			Object[] iteratorArgs = MemberLookup.emptyArgs();
			Method iteratorMethod = MemberLookup.getMethod(2666964705641055367L, seed);
			Iterator iterator;
			try {
				// The returned object is cast to Iterator, so the method found for this key must
				// return one.
				iterator = (Iterator) iteratorMethod.invoke(source, iteratorArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// With mode 0 the loop runs until hasNext reports false and the constructor returns;
			// any other mode stops after at most one cell.
			do {
				Object[] hasNextArgs = MemberLookup.emptyArgs();
				Method hasNextMethod = MemberLookup.getMethod(2666582420053990191L, seed);
				boolean hasNext;
				try {
					hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// An empty source returns with the map left as it was.
				if (!hasNext) {
					return;
				}
				Object[] nextArgs = MemberLookup.emptyArgs();
				Method nextMethod = MemberLookup.getMethod(2666782152988061076L, seed);
				Object next;
				try {
					next = nextMethod.invoke(iterator, nextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// Each element must be a Cell2, or the cast throws ClassCastException and
				// construction fails.
				Cell2 cell = (Cell2) next;
				// The map is re-read on every pass rather than held across passes.
				Object map = MemberLookup.getField(2704353611946014539L, seed).get(this);
				Object[] keyArgs = MemberLookup.args(cellKey);
				Method keyMethod = MemberLookup.getMethod(2720423125837001438L, seed);
				Object entryKey;
				try {
					entryKey = keyMethod.invoke(cell, keyArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] putArgs = MemberLookup.args(entryKey, cell);
				Method putMethod = MemberLookup.getMethod(2666859964275504556L, seed);
				try {
					// The entry is stored under the key the cell computed, with the cell itself as
					// the value.
					putMethod.invoke(map, putArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} while (mode == 0);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns a stored ActionContext, or asks a second method on this when that value is null and
	 * mode is 0.
	 */
	@Override
	public ActionContext findHandle(char keyHigh, int keyMid, short keyLow) {
		try {
			// Packs the triple into one long: keyHigh in bits 48 to 63, keyMid in 16 to 47, keyLow
			// in 0 to 15; the shifts drop sign extension. Example: 1, 2, 3 gives
			// 0x0001000000020003, and keyLow -1 gives low bits 0xFFFF.
			long packedKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
			// The fallback triple is the packed key XOR a constant, split back with the inverse
			// shifts: high is bits 48 to 63, mid bits 16 to 47, low bits 0 to 15.
			long fallbackKey = packedKey ^ 0x4e9ed266d114L;
			int fallbackHigh = (int) (fallbackKey >>> 48);
			int fallbackMid = (int) (fallbackKey << 16 >>> 32);
			int fallbackLow = (int) (fallbackKey << 48 >>> 48);
			int mode = RuntimeFlags.primaryFlag();
			ActionContext stored = (ActionContext) MemberLookup.getField(1062974748408809420L, packedKey)
					.get(this);
			ActionContext result;
			try {
				result = stored;
				// A nonzero mode returns the stored value as is, even null, so the fallback is
				// never consulted.
				if (mode != 0) {
					return result;
				}
				if (result != null) {
					return stored;
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			// The fallback call takes the unpacked triple in the same char, int, short order as
			// this method's own parameters.
			Object[] fallbackArgs = MemberLookup.args((char) fallbackHigh, fallbackMid, (short) fallbackLow);
			Method fallbackMethod = MemberLookup.getMethod(1063001503523126558L, packedKey);
			try {
				result = (ActionContext) fallbackMethod.invoke(this, fallbackArgs);
				return result;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Reads a DialogResult field of this and returns it; on null it first invokes a static method
	 * with argument 1.
	 */
	@Override
	@NotNull
	public DialogResult getState(char keyHigh, int keyMid, short keyLow) {
		try {
			long packedKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
			try {
				DialogResult result = (DialogResult) MemberLookup.getField(-3688801669958307123L, packedKey)
						.get(this);
				// If that static method returns normally, the null value is still returned despite
				// @NotNull.
				if (result == null) {
					Object[] failArgs = MemberLookup.args(1);
					Method failMethod = MemberLookup.getMethod(-3688472630618992780L, packedKey);
					try {
						failMethod.invoke(null, failArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return result;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Always returns null; the key arguments are not read.
	 */
	@Override
	public ActionContext getOwnerHandle(char keyHigh, int keyMid, short keyLow) {
		return null;
	}

	/**
	 * Reads a field of this, invokes a no-argument method on it, then passes that result to a
	 * static method whose return, cast to Collection, is the answer. Both lookups take the
	 * caller's seed.
	 */
	@Override
	public Collection listChildren(long seed) {
		try {
			Object map = MemberLookup.getField(-850992792051849476L, seed).get(this);
			Object[] valuesArgs = MemberLookup.emptyArgs();
			Method valuesMethod = MemberLookup.getMethod(-842322263066302327L, seed);
			Object values;
			try {
				values = valuesMethod.invoke(map, valuesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] wrapArgs = MemberLookup.args(values);
			Method wrapMethod = MemberLookup.getMethod(-842248777801876345L, seed);
			try {
				return (Collection) wrapMethod.invoke(null, wrapArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Looks up the cell stored for name; returns null when there is none, otherwise a Node2 built
	 * from the cell's handle and a flag read from its state.
	 */
	@Override
	public Node2 openSubscription(long seed, ActionContext name) {
		try {
			// Each sub-key is the seed XOR its own constant; handleKey is further split into a
			// char, int and short triple for the handle call.
			long handleKey = seed ^ 0x7638fd401f9dL;
			int handleHigh = (int) (handleKey >>> 48);
			int handleMid = (int) (handleKey << 16 >>> 32);
			int handleLow = (int) (handleKey << 48 >>> 48);
			long stateKey = seed ^ 0x8b59e8cf0aaL;
			long flagKey = seed ^ 0x30982ad19caaL;
			long nodeKey = seed ^ 0x58cdba120e00L;
			Object map = MemberLookup.getField(-7848980940275023394L, seed).get(this);
			Object[] getArgs = MemberLookup.args(name);
			Method getMethod = MemberLookup.getMethod(-7808614180408799346L, seed);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Cell2 cell = (Cell2) found;
			try {
				// Missing cell yields null rather than an exception.
				if (cell != null) {
					Object[] handleArgs = MemberLookup.args((char) handleHigh, handleMid, (short) handleLow);
					Method handleMethod = MemberLookup.getMethod(-7826138849309531107L, seed);
					ChannelHandle handle;
					try {
						handle = (ChannelHandle) handleMethod.invoke(cell, handleArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] stateArgs = MemberLookup.args(stateKey);
					Method stateMethod = MemberLookup.getMethod(-7823899319437268197L, seed);
					Object state;
					try {
						state = stateMethod.invoke(cell, stateArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] flagArgs = MemberLookup.args(flagKey);
					Method flagMethod = MemberLookup.getMethod(-7824044238331212071L, seed);
					boolean flag;
					try {
						// The flag comes from the state object, not from the cell itself, so the
						// state call must return a non-null object.
						flag = (Boolean) flagMethod.invoke(state, flagArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// The fourth Node2 argument is always true here; the fifth is the flag read
					// from the state.
					return new Node2(name, nodeKey, handle, true, flag);
				}
				return null;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Reports whether the cell stored for name passes a check made with a key derived from the
	 * seed.
	 */
	@Override
	public boolean isActive(long seed, ActionContext name) {
		try {
			long validKey = seed ^ 0x58ea19f5001dL;
			int mode = RuntimeFlags.primaryFlag();
			Object map = MemberLookup.getField(8119702396023693922L, seed).get(this);
			Object[] getArgs = MemberLookup.args(name);
			Method getMethod = MemberLookup.getMethod(8078914447506025522L, seed);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Cell2 cell = (Cell2) found;
			try {
				Object value = cell;
				// For positive seeds, a missing cell returns false when mode is 0; otherwise the
				// cell's check method replaces value with its Boolean result.
				if (seed > 0L) {
					if (mode == 0 && value == null) {
						return false;
					}
					Object[] validArgs = MemberLookup.args(validKey);
					Method validMethod = MemberLookup.getMethod(8131132686139342171L, seed);
					try {
						value = validMethod.invoke(cell, validArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				// Unboxing here throws NullPointerException if value is null.
				boolean valid = (Boolean) value;
				// Nonzero mode returns the result directly; mode 0 reaches the same boolean
				// through the two tests below.
				if (mode != 0) {
					return valid;
				}
				if (!valid) {
					return false;
				}
				return true;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Finds the RemoteSessionProxy stored for name and returns a collection taken from it, an
	 * empty list from a static method, or the raw lookup value, depending on seed and mode.
	 */
	@Override
	@NotNull
	public Collection getEntries(ActionContext name, long seed) {
		try {
			long nodesKey = seed ^ 0x2caf97aba0f5L;
			int mode = RuntimeFlags.secondaryFlag();
			Object map = MemberLookup.getField(-3319197088349633757L, seed).get(this);
			Object[] getArgs = MemberLookup.args(name);
			Method getMethod = MemberLookup.getMethod(-3359900308957852301L, seed);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			RemoteSessionProxy proxy = (RemoteSessionProxy) found;
			Collection collection;
			Object value = proxy;
			// Non-positive seeds skip the proxy call and cast the looked-up value itself.
			if (seed <= 0L) {
				collection = (Collection) value;
			} else if (mode != 0 && value == null) {
				Object[] emptyArgs = MemberLookup.emptyArgs();
				Method emptyMethod = MemberLookup.getMethod(-3341695566937595777L, seed);
				try {
					collection = (List) emptyMethod.invoke(null, emptyArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				// Otherwise the proxy is asked for its collection with nodesKey; a null proxy with
				// mode 0 fails here with a NullPointerException from the reflective call.
				Object[] nodesArgs = MemberLookup.args(nodesKey);
				Method nodesMethod = MemberLookup.getMethod(-3336436635590174370L, seed);
				try {
					value = nodesMethod.invoke(proxy, nodesArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				collection = (Collection) value;
			}
			try {
				// For positive seeds a null collection triggers a static call with argument 2
				// before null is returned.
				if (seed > 0L && collection == null) {
					Object[] failArgs = MemberLookup.args(2);
					Method failMethod = MemberLookup.getMethod(-3321181894516256173L, seed);
					try {
						failMethod.invoke(null, failArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return collection;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns text taken from the cell's info object, or, when none is found and mode is 0, text
	 * produced by name itself.
	 */
	@Override
	public String describe(ActionContext name) {
		try {
			// Uses a fixed seed instead of a parameter, so every sub-key below is the same
			// constant on each call.
			long seed = 38243425293069L;
			long infoKey = seed ^ 0x7f758b1df166L;
			long textKey = seed ^ 0x1b820fe41feaL;
			long fallbackKey = seed ^ 0x7b62363a7f5fL;
			int mode = RuntimeFlags.primaryFlag();
			String text = null;
			Object map = MemberLookup.getField(-7863664642960556014L, seed).get(this);
			Object[] getArgs = MemberLookup.args(name);
			Method getMethod = MemberLookup.getMethod(-7895288407474647486L, seed);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Cell2 cell = (Cell2) found;
			// Nonzero mode reaches the info call even with no cell; mode 0 calls it only for a
			// found cell.
			if (mode != 0 || cell != null) {
				Object[] infoArgs = MemberLookup.args(infoKey);
				Method infoMethod = MemberLookup.getMethod(-7879158849895896361L, seed);
				Object info;
				try {
					info = infoMethod.invoke(cell, infoArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] textArgs = MemberLookup.args(textKey);
				Method textMethod = MemberLookup.getMethod(-7879333446988013912L, seed);
				try {
					text = (String) textMethod.invoke(info, textArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			try {
				// Nonzero mode returns text as is, null included; mode 0 returns it only when
				// non-null.
				if (mode != 0) {
					return text;
				}
				if (text != null) {
					return text;
				}
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
			// Fallback asks name for its own text with fallbackKey.
			Object[] fallbackArgs = MemberLookup.args(fallbackKey);
			Method fallbackMethod = MemberLookup.getMethod(-7887706983407589902L, seed);
			try {
				return (String) fallbackMethod.invoke(name, fallbackArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * For a found cell and nonzero mode, registers entry through an owner object and, if that
	 * succeeds, initializes the cell, sends a notification and a refresh; then records name
	 * through this and returns the resulting Node2.
	 */
	@Override
	public Node2 openChannel(long seed, ActionContext name, ChannelHandle entry) {
		try {
			long registerKey = seed ^ 0x590d50421b5dL;
			long successKey = seed ^ 0x46fa847eb5b6L;
			long initKey = seed ^ 0x7b1c01f744f6L;
			long notifyKey = seed ^ 0x727874a1e16cL;
			// notifyKey is split into a char, int and short triple for the notification call.
			int notifyHigh = (int) (notifyKey >>> 48);
			int notifyMid = (int) (notifyKey << 16 >>> 32);
			int notifyLow = (int) (notifyKey << 48 >>> 48);
			long refreshKey = seed ^ 0x6ce79f593becL;
			long recordKey = seed ^ 0x95bc6c03741L;
			int mode = RuntimeFlags.secondaryFlag();
			Object map = MemberLookup.getField(-6605698526127540577L, seed).get(this);
			Object[] getArgs = MemberLookup.args(name);
			Method getMethod = MemberLookup.getMethod(-6565347079916881713L, seed);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Cell2 cell = (Cell2) found;
			if (cell != null) {
				Object target = this;
				// A negative seed returns this cast to Node2 before any registration.
				if (seed < 0L) {
					return (Node2) target;
				}
				if (mode != 0) {
					// Owner, notifier and refresher are all read with the same field key and seed.
					Object owner = MemberLookup.getField(-6605760014513269459L, seed).get(this);
					// The fourth register argument is passed as null.
					Object[] registerArgs = MemberLookup.args(cell, registerKey, entry, null);
					Method registerMethod = MemberLookup.getMethod(-6617129539131807282L, seed);
					ActionResult result;
					try {
						result = (ActionResult) registerMethod.invoke(owner, registerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					try {
						Object[] successArgs = MemberLookup.args(successKey);
						Method successMethod = MemberLookup.getMethod(-6626207202794879058L, seed);
						boolean success;
						try {
							success = (Boolean) successMethod.invoke(result, successArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// Init, notify and refresh run only after a successful registration, in
						// that order: the cell is initialized with entry and true before others
						// are told.
						if (success) {
							Object[] initArgs = MemberLookup.args(entry, true, initKey);
							Method initMethod = MemberLookup.getMethod(-6610296893286223736L, seed);
							try {
								initMethod.invoke(cell, initArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object notifier = MemberLookup.getField(-6605760014513269459L, seed).get(this);
							Object[] notifyArgs = MemberLookup.args((char) notifyHigh, true, notifyMid, null,
									(short) notifyLow);
							Method notifyMethod = MemberLookup.getMethod(-6621906073089360234L, seed);
							try {
								notifyMethod.invoke(notifier, notifyArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object refresher = MemberLookup.getField(-6605760014513269459L, seed).get(this);
							Object[] refreshArgs = MemberLookup.args(refreshKey);
							Method refreshMethod = MemberLookup.getMethod(-6617893353340216214L, seed);
							try {
								refreshMethod.invoke(refresher, refreshArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
					} catch (IllegalArgumentException e) {
						throw passThrough(e);
					}
				}
			}
			// Reached on every path that did not return above: no cell, mode 0, failed
			// registration or completed setup.
			Object[] recordArgs = MemberLookup.args(recordKey, name);
			Method recordMethod = MemberLookup.getMethod(-6605512122446543946L, seed);
			try {
				return (Node2) recordMethod.invoke(this, recordArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Asks this for the handles of name, walks them, and calls a signal method on a field object
	 * of this when the walk ends normally or fails; in the failure case the original throwable is
	 * rethrown after the signal.
	 */
	@Override
	public void releaseHandle(ActionContext name, long seed) {
		try {
			long entriesKey = seed ^ 0x47a271ed2dcfL;
			long prepareKey = seed ^ 0x433b8b0a206cL;
			long releaseKey = seed ^ 0x4c7cc1359eb9L;
			long checkKey = seed ^ 0x20cba293cd5bL;
			long dropKey = seed ^ 0x4847905d5873L;
			long signalKey = seed ^ 0x24a00f04639fL;
			int mode = RuntimeFlags.primaryFlag();
			// The handle collection comes from a method on this with name and entriesKey, not from
			// a field.
			Object[] entriesArgs = MemberLookup.args(name, entriesKey);
			Method entriesMethod = MemberLookup.getMethod(-277198844225987158L, seed);
			Collection handles;
			try {
				handles = (Collection) entriesMethod.invoke(this, entriesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			finished: {
				try {
					Object[] iteratorArgs = MemberLookup.emptyArgs();
					Method iteratorMethod = MemberLookup.getMethod(-239648880589520300L, seed);
					Object iterator;
					try {
						iterator = (Iterator) iteratorMethod.invoke(handles, iteratorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// First walk: each handle is taken from the iterator and prepared with
					// prepareKey before anything is released.
					while (true) {
						Object[] hasNextArgs = MemberLookup.emptyArgs();
						Method hasNextMethod = MemberLookup.getMethod(-241292590303067512L, seed);
						boolean hasNext;
						try {
							hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						Object current = null;
						int exhausted;
						if (hasNext) {
							Object[] nextArgs = MemberLookup.emptyArgs();
							Method nextMethod = MemberLookup.getMethod(-241774897588095949L, seed);
							try {
								current = nextMethod.invoke(iterator, nextArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							exhausted = 0;
						} else {
							exhausted = 1;
						}
						while (true) {
							int hasMore = 0;
							int phase;
							prepared: {
								// exhausted is 0 while a handle was taken for this pass and 1 once
								// the first iterator has no more.
								if (exhausted == 0) {
									ChannelHandle handle = (ChannelHandle) current;
									ignored: {
										try {
											Object[] prepareArgs = MemberLookup.args(prepareKey);
											Method prepareMethod = MemberLookup.getMethod(-262708527665261966L, seed);
											try {
												prepareMethod.invoke(handle, prepareArgs);
											} catch (InvocationTargetException e) {
												throw e.getTargetException();
											}
										} catch (Throwable e) {
											// failures while preparing a single handle are ignored
											break ignored;
										}
										// hasMore takes the mode value; with mode 0 and a positive
										// seed the loop goes back for the next handle to prepare.
										hasMore = mode;
										if (seed < 0L) {
											phase = 1;
											break prepared;
										}
										if (hasMore != 0) {
											phase = 0;
											break prepared;
										}
									}
									// With nonzero mode, a handle whose prepare failed ends the
									// first walk at once.
									if (mode != 0) {
										exhausted = 1;
										continue;
									}
									break;
								}
								// After the first walk a fresh iterator is taken from the same
								// collection for the release walk.
								Object[] restartArgs = MemberLookup.emptyArgs();
								Method restartMethod = MemberLookup.getMethod(-239648880589520300L, seed);
								try {
									current = (Iterator) restartMethod.invoke(handles, restartArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								if (seed < 0L) {
									exhausted = 0;
									continue;
								}
								iterator = current;
								phase = 0;
							}
							// Second walk: phase 0 means ask hasNext next, phase 1 means act on
							// the answer in hasMore.
							while (true) {
								if (phase != 0) {
									if (hasMore != 0) {
										Object[] nextArgs = MemberLookup.emptyArgs();
										Method nextMethod = MemberLookup.getMethod(-241774897588095949L, seed);
										Object next;
										try {
											next = nextMethod.invoke(iterator, nextArgs);
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
										ChannelHandle handle = (ChannelHandle) next;
										Object[] releaseArgs = MemberLookup.args(releaseKey);
										Method releaseMethod = MemberLookup.getMethod(-253263062726269611L, seed);
										try {
											// The handle is released before its event is read, so
											// the event reflects the state after release.
											releaseMethod.invoke(handle, releaseArgs);
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
										Object[] eventArgs = MemberLookup.emptyArgs();
										Method eventMethod = MemberLookup.getMethod(-252371358992557636L, seed);
										ExceptionEvent event;
										try {
											event = (ExceptionEvent) eventMethod.invoke(handle, eventArgs);
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
										// Nonzero mode returns straight after the first release,
										// before the check and before the signal call at the end.
										if (mode != 0) {
											return;
										}
										Object checkValue = event;
										// A null event with a non-negative seed skips the check; a
										// negative seed uses the event object itself as the
										// Boolean.
										if (seed < 0L || mode != 0 || checkValue != null) {
											if (seed >= 0L) {
												Object[] checkArgs = MemberLookup.args(checkKey);
												Method checkMethod = MemberLookup.getMethod(-249949730992522071L, seed);
												try {
													checkValue = checkMethod.invoke(event, checkArgs);
												} catch (InvocationTargetException e) {
													throw passThrough(e.getTargetException());
												}
											}
											boolean passed = (Boolean) checkValue;
											// A failed check asks this to drop the handle for
											// name; with mode 0 the release walk then stops.
											if (!passed) {
												Object[] dropArgs = MemberLookup.args(dropKey, name, handle);
												Method dropMethod = MemberLookup.getMethod(-277152360895070614L, seed);
												try {
													dropMethod.invoke(this, dropArgs);
												} catch (InvocationTargetException e) {
													throw passThrough(e.getTargetException());
												}
												if (mode == 0) {
													break;
												}
											}
										}
										if (mode != 0) {
											break;
										}
										phase = 0;
										continue;
									}
									break;
								}
								Object[] hasMoreArgs = MemberLookup.emptyArgs();
								Method hasMoreMethod = MemberLookup.getMethod(-241292590303067512L, seed);
								try {
									hasMore = ((Boolean) hasMoreMethod.invoke(iterator, hasMoreArgs)).booleanValue() ? 1 : 0;
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								phase = 1;
							}
							break finished;
						}
					}
				} catch (Throwable e) {
					// Runs when any step in the walks throws: the signal call is made, then the
					// original throwable is rethrown, so the signal acts like a finally step.
					Object signalOwner = MemberLookup.getField(-278968071154545314L, seed).get(this);
					Object[] signalArgs = MemberLookup.args(signalKey);
					Method signalMethod = MemberLookup.getMethod(-262390437826690023L, seed);
					try {
						signalMethod.invoke(signalOwner, signalArgs);
					} catch (InvocationTargetException signalFailure) {
						throw signalFailure.getTargetException();
					}
					throw e;
				}
			}
			// Normal end of both walks: the same signal call as the failure path.
			Object signalOwner = MemberLookup.getField(-278968071154545314L, seed).get(this);
			Object[] signalArgs = MemberLookup.args(signalKey);
			Method signalMethod = MemberLookup.getMethod(-262390437826690023L, seed);
			try {
				signalMethod.invoke(signalOwner, signalArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Packs the key, then passes a task that runs flushPending(refresh) to a method found by key
	 * on the application executor service; the flush itself happens later, off the calling thread.
	 */
	@Override
	public void completeStartup(char keyHigh, int keyMid, boolean refresh, short keyLow) {
		try {
			// Same packing as findHandle; only the method lookup uses the packed key, the task
			// does not.
			long packedKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
			ExecutorService executor = AppExecutorUtil.getAppExecutorService();
			// The lambda captures refresh, so the value at call time is what the later flush sees.
			Object[] taskArgs = MemberLookup.args((Runnable) () -> flushPending(refresh));
			Method executeMethod = MemberLookup.getMethod(-4752677376872891024L, packedKey);
			try {
				executeMethod.invoke(executor, taskArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Invokes an acquire step on an object from the owner, optionally refreshes, collects entries
	 * accepted by isSpecialEntry, clears when the filtered result is not empty, and ends with a
	 * release call on the owner.
	 */
	private void flushPending(boolean refresh) {
		try {
			// Fixed seed, so every sub-key and split triple below is the same on each call.
			long seed = 72767882327511L;
			long lockKey = seed ^ 0x9e42c34fda9L;
			long acquireKey = seed ^ 0x3a2893312258L;
			long refreshKey = seed ^ 0x257d29de18f5L;
			long collectKey = seed ^ 0x6c050df1b13bL;
			int collectHigh = (int) (collectKey >>> 48);
			int collectMid = (int) (collectKey << 16 >>> 32);
			int collectLow = (int) (collectKey << 48 >>> 48);
			long filterKey = seed ^ 0x448bcfb4f187L;
			int filterHigh = (int) (filterKey >>> 48);
			int filterMid = (int) (filterKey << 16 >>> 32);
			int filterLow = (int) (filterKey << 48 >>> 48);
			long clearKey = seed ^ 0x3cad93504797L;
			long releaseKey = seed ^ 0xdbf850d89d0L;
			int releaseHigh = (int) (releaseKey >>> 48);
			int releaseMid = (int) (releaseKey << 16 >>> 32);
			int releaseLow = (int) (releaseKey << 48 >>> 48);
			int mode = RuntimeFlags.secondaryFlag();
			Object owner = MemberLookup.getField(-863356052800453254L, seed).get(this);
			Object[] lockArgs = MemberLookup.args(lockKey);
			Method lockMethod = MemberLookup.getMethod(-830256395858623650L, seed);
			Object lock;
			try {
				// The object obtained here receives the acquire call; the release call at the end
				// goes to the owner, not to this object.
				lock = lockMethod.invoke(owner, lockArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] acquireArgs = MemberLookup.args(acquireKey);
			Method acquireMethod = MemberLookup.getMethod(-830289073670505978L, seed);
			try {
				acquireMethod.invoke(lock, acquireArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			RuntimeFlags releaseOwner;
			ModelBridge releaseSource;
			released: {
				Throwable failure;
				failed: {
					boolean empty;
					cleared: {
						checked: {
							try {
								// empty starts as refresh: with mode 0 the refresh and collect
								// steps are skipped and clear runs only when refresh is false.
								empty = refresh;
								if (mode == 0) {
									break cleared;
								}
								// With nonzero mode and refresh true, the owner is refreshed and
								// the method returns right away, before the release call below.
								if (empty) {
									Object refreshOwner = MemberLookup.getField(-863356052800453254L, seed)
											.get(this);
									Object[] refreshArgs = MemberLookup.args(refreshKey);
									Method refreshMethod = MemberLookup.getMethod(-816968604839461328L, seed);
									try {
										refreshMethod.invoke(refreshOwner, refreshArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									if (mode != 0) {
										return;
									}
								}
								break checked;
							} catch (IllegalArgumentException e) {
								throw passThrough(e);
							}
						}
						try {
							releaseOwner = (RuntimeFlags) MemberLookup.getField(-863356052800453254L, seed).get(this);
							releaseSource = this;
							if (mode == 0) {
								break released;
							}
							Object collector = MemberLookup.getField(-863356052800453254L, seed).get(releaseSource);
							// Collection takes a char, false, an int, a predicate and a short;
							// isSpecialEntry decides which events are collected.
							Object[] collectArgs = MemberLookup.args((char) collectHigh, false, collectMid,
									(Predicate<ExceptionEvent>) ModelBridge::isSpecialEntry, (short) collectLow);
							Method collectMethod = MemberLookup.getMethod(-842914202483822911L, seed);
							Object collected;
							try {
								collected = collectMethod.invoke(collector, collectArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] filterArgs = MemberLookup.args((char) filterHigh, filterMid, (short) filterLow,
									collected);
							Method filterMethod = MemberLookup.getMethod(-831337520087649137L, seed);
							Object filtered;
							try {
								// The owner filters the collected value, and the filtered result
								// answers the emptiness test.
								filtered = filterMethod.invoke(releaseOwner, filterArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] emptyArgs = MemberLookup.emptyArgs();
							Method emptyMethod = MemberLookup.getMethod(-817099530523748904L, seed);
							try {
								empty = (Boolean) emptyMethod.invoke(filtered, emptyArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable e) {
							// Failures in collect or filter are held and rethrown only after the
							// release call below.
							failure = e;
							break failed;
						}
					}
					try {
						// Clear runs only when the filtered result was not empty (or, in mode 0,
						// when refresh was false).
						if (!empty) {
							Object clearOwner = MemberLookup.getField(-863356052800453254L, seed).get(this);
							Object[] clearArgs = MemberLookup.args(clearKey);
							Method clearMethod = MemberLookup.getMethod(-830206998548451253L, seed);
							try {
								clearMethod.invoke(clearOwner, clearArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
					} catch (Throwable e) {
						failure = e;
						break failed;
					}
					releaseOwner = (RuntimeFlags) MemberLookup.getField(-863356052800453254L, seed).get(this);
					releaseSource = this;
					break released;
				}
				// Failure path: release is called on the owner with the same arguments as the
				// normal path, then the held failure is thrown.
				Object failureOwner = MemberLookup.getField(-863356052800453254L, seed).get(this);
				Object[] releaseArgs = MemberLookup.args(MemberLookup.getField(-864051053769510167L,
						seed).get(this), (char) releaseHigh, releaseMid, (short) releaseLow);
				Method releaseMethod = MemberLookup.getMethod(-855817174769230842L, seed);
				try {
					releaseMethod.invoke(failureOwner, releaseArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				throw failure;
			}
			// Normal path: the release call takes a field value of this plus the split releaseKey
			// triple.
			Object[] releaseArgs = MemberLookup.args(MemberLookup.getField(-864051053769510167L,
					seed).get(releaseSource), (char) releaseHigh, releaseMid, (short) releaseLow);
			Method releaseMethod = MemberLookup.getMethod(-855817174769230842L, seed);
			try {
				releaseMethod.invoke(releaseOwner, releaseArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Predicate for flushPending's collect step; the answer depends on mode and on whether the
	 * event is an Asset.
	 */
	private static boolean isSpecialEntry(ExceptionEvent event) {
		try {
			long seed = 88906942556822L;
			long validKey = seed ^ 0x40502865ea6cL;
			int mode = RuntimeFlags.secondaryFlag();
			try {
				boolean result = event instanceof Asset;
				// With mode 0, any Asset is accepted and anything else rejected.
				if (mode == 0) {
					return result;
				}
				// With nonzero mode, non-Asset events are accepted and an Asset is accepted only
				// when its check with validKey returns true.
				if (!result) {
					return true;
				}
				Asset asset = (Asset) event;
				Object[] validArgs = MemberLookup.args(validKey);
				Method validMethod = MemberLookup.getMethod(-6124216117692050733L, seed);
				try {
					result = (Boolean) validMethod.invoke(asset, validArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (mode == 0) {
					return result;
				}
				if (result) {
					return true;
				}
				return false;
			} catch (IllegalArgumentException e) {
				throw passThrough(e);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Builds a message from decoded strings and throws it; every path ends in a throw, so callers
	 * can treat this call as not returning.
	 */
	private static void failWithMessage(int kind) {
		try {
			long seed = 84734564710391L;
			int mode = RuntimeFlags.secondaryFlag();
			String format;
			// Kinds 1 and 2 share one format string; every other kind, including 0, uses the
			// other.
			switch (kind) {
			case 1:
			case 2:
				format = decodeString(-845008290 + -(char) -7765, 845008290 + (char) -19375, (int) seed);
				break;
			default:
				format = decodeString(-845008290 + -(char) -7764, 845139360 - (char) -10406, (int) seed);
				break;
			}
			int size;
			// With mode 0 the argument array has kind slots; otherwise two slots for kinds 1 and 2
			// and three for the rest.
			if (mode == 0) {
				size = kind;
			} else {
				switch (kind) {
				case 1:
				case 2:
					size = 2;
					break;
				default:
					size = 3;
					break;
				}
			}
			Object[] args = new Object[size];
			// Slot 0 is filled only when mode is nonzero.
			if (mode != 0) {
				switch (kind) {
				case 1:
				case 2:
					args[0] = decodeString(-845008290 + -(char) -7763, -845139360 - -(char) -7383, (int) seed);
					break;
				default:
					args[0] = decodeString(-845008290 + -(char) -7762, 845008290 + (char) -2497, (int) seed);
					break;
				}
			}
			switch (kind) {
			case 1:
				args[1] = decodeString(-845008290 + -(char) -7769, 845139360 - (char) -3745, (int) seed);
				if (mode == 0) {
					args[1] = decodeString(-845008290 + -(char) -7766, -845139360 - -(char) -6535, (int) seed);
				}
				break;
			case 2:
				args[1] = decodeString(-845008290 + -(char) -7766, -845139360 - -(char) -6535, (int) seed);
				break;
			default:
				args[1] = decodeString(-845008290 + -(char) -7768, 845008290 + (char) -10174, (int) seed);
				if (mode == 0) {
					args[1] = decodeString(-845008290 + -(char) -7769, 845139360 - (char) -3745, (int) seed);
					args[1] = decodeString(-845008290 + -(char) -7766, -845139360 - -(char) -6535, (int) seed);
				}
				break;
			}
			// Only the default kind fills slot 2.
			switch (kind) {
			case 1:
			case 2:
				break;
			default:
				args[2] = decodeString(-845008290 + -(char) -7767, -845139360 - -(char) -5791, (int) seed);
				break;
			}
			String message = String.format(format, args);
			RuntimeException failure;
			// Kinds 1 and 2 become IllegalStateException; any other kind becomes
			// IllegalArgumentException.
			switch (kind) {
			case 1:
			case 2:
				failure = new IllegalStateException(message);
				break;
			default:
				failure = new IllegalArgumentException(message);
				break;
			}
			throw failure;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns its argument unchanged, so throw passThrough(e) rethrows the same exception object.
	 */
	private static Throwable passThrough(Throwable e) {
		return e;
	}

	// Decrypts and caches the string at the slot selected by indexPart and seed.
	private static String decodeString(int indexPart, int keyPart, int seed) {
		// The slot is (indexPart ^ seed ^ 0x6745) & 0xffff; it must fall within the eight slots of
		// both arrays or the array access throws.
		int index = (indexPart ^ seed ^ 0x6745) & 0xffff;
		// Decodes each slot at most once per loaded class; later calls return the cached interned
		// string.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int offset;
			// The low byte of the first encoded char selects an offset from a 256-entry table; the
			// default case covers byte value 255.
			switch (chars[0] & 0xff) {
			case 0:
				offset = 110;
				break;
			case 1:
				offset = 102;
				break;
			case 2:
				offset = 108;
				break;
			case 3:
				offset = 30;
				break;
			case 4:
				offset = 143;
				break;
			case 5:
				offset = 240;
				break;
			case 6:
				offset = 75;
				break;
			case 7:
				offset = 141;
				break;
			case 8:
				offset = 146;
				break;
			case 9:
				offset = 175;
				break;
			case 10:
				offset = 216;
				break;
			case 11:
				offset = 5;
				break;
			case 12:
				offset = 195;
				break;
			case 13:
				offset = 199;
				break;
			case 14:
				offset = 16;
				break;
			case 15:
				offset = 3;
				break;
			case 16:
				offset = 133;
				break;
			case 17:
				offset = 29;
				break;
			case 18:
				offset = 130;
				break;
			case 19:
				offset = 140;
				break;
			case 20:
				offset = 171;
				break;
			case 21:
				offset = 154;
				break;
			case 22:
				offset = 144;
				break;
			case 23:
				offset = 0;
				break;
			case 24:
				offset = 182;
				break;
			case 25:
				offset = 172;
				break;
			case 26:
				offset = 239;
				break;
			case 27:
				offset = 176;
				break;
			case 28:
				offset = 56;
				break;
			case 29:
				offset = 208;
				break;
			case 30:
				offset = 223;
				break;
			case 31:
				offset = 116;
				break;
			case 32:
				offset = 46;
				break;
			case 33:
				offset = 23;
				break;
			case 34:
				offset = 150;
				break;
			case 35:
				offset = 138;
				break;
			case 36:
				offset = 203;
				break;
			case 37:
				offset = 31;
				break;
			case 38:
				offset = 241;
				break;
			case 39:
				offset = 45;
				break;
			case 40:
				offset = 197;
				break;
			case 41:
				offset = 112;
				break;
			case 42:
				offset = 11;
				break;
			case 43:
				offset = 52;
				break;
			case 44:
				offset = 10;
				break;
			case 45:
				offset = 191;
				break;
			case 46:
				offset = 114;
				break;
			case 47:
				offset = 109;
				break;
			case 48:
				offset = 60;
				break;
			case 49:
				offset = 249;
				break;
			case 50:
				offset = 86;
				break;
			case 51:
				offset = 21;
				break;
			case 52:
				offset = 198;
				break;
			case 53:
				offset = 129;
				break;
			case 54:
				offset = 235;
				break;
			case 55:
				offset = 53;
				break;
			case 56:
				offset = 32;
				break;
			case 57:
				offset = 104;
				break;
			case 58:
				offset = 148;
				break;
			case 59:
				offset = 155;
				break;
			case 60:
				offset = 246;
				break;
			case 61:
				offset = 179;
				break;
			case 62:
				offset = 186;
				break;
			case 63:
				offset = 90;
				break;
			case 64:
				offset = 41;
				break;
			case 65:
				offset = 124;
				break;
			case 66:
				offset = 139;
				break;
			case 67:
				offset = 1;
				break;
			case 68:
				offset = 174;
				break;
			case 69:
				offset = 165;
				break;
			case 70:
				offset = 121;
				break;
			case 71:
				offset = 168;
				break;
			case 72:
				offset = 225;
				break;
			case 73:
				offset = 234;
				break;
			case 74:
				offset = 230;
				break;
			case 75:
				offset = 206;
				break;
			case 76:
				offset = 153;
				break;
			case 77:
				offset = 145;
				break;
			case 78:
				offset = 34;
				break;
			case 79:
				offset = 253;
				break;
			case 80:
				offset = 18;
				break;
			case 81:
				offset = 120;
				break;
			case 82:
				offset = 161;
				break;
			case 83:
				offset = 207;
				break;
			case 84:
				offset = 163;
				break;
			case 85:
				offset = 6;
				break;
			case 86:
				offset = 82;
				break;
			case 87:
				offset = 136;
				break;
			case 88:
				offset = 49;
				break;
			case 89:
				offset = 107;
				break;
			case 90:
				offset = 97;
				break;
			case 91:
				offset = 74;
				break;
			case 92:
				offset = 222;
				break;
			case 93:
				offset = 118;
				break;
			case 94:
				offset = 79;
				break;
			case 95:
				offset = 244;
				break;
			case 96:
				offset = 231;
				break;
			case 97:
				offset = 4;
				break;
			case 98:
				offset = 115;
				break;
			case 99:
				offset = 39;
				break;
			case 100:
				offset = 190;
				break;
			case 101:
				offset = 119;
				break;
			case 102:
				offset = 151;
				break;
			case 103:
				offset = 38;
				break;
			case 104:
				offset = 192;
				break;
			case 105:
				offset = 81;
				break;
			case 106:
				offset = 72;
				break;
			case 107:
				offset = 59;
				break;
			case 108:
				offset = 209;
				break;
			case 109:
				offset = 204;
				break;
			case 110:
				offset = 94;
				break;
			case 111:
				offset = 233;
				break;
			case 112:
				offset = 242;
				break;
			case 113:
				offset = 218;
				break;
			case 114:
				offset = 184;
				break;
			case 115:
				offset = 159;
				break;
			case 116:
				offset = 196;
				break;
			case 117:
				offset = 42;
				break;
			case 118:
				offset = 55;
				break;
			case 119:
				offset = 212;
				break;
			case 120:
				offset = 62;
				break;
			case 121:
				offset = 58;
				break;
			case 122:
				offset = 243;
				break;
			case 123:
				offset = 173;
				break;
			case 124:
				offset = 7;
				break;
			case 125:
				offset = 96;
				break;
			case 126:
				offset = 88;
				break;
			case 127:
				offset = 156;
				break;
			case 128:
				offset = 247;
				break;
			case 129:
				offset = 83;
				break;
			case 130:
				offset = 73;
				break;
			case 131:
				offset = 255;
				break;
			case 132:
				offset = 254;
				break;
			case 133:
				offset = 117;
				break;
			case 134:
				offset = 123;
				break;
			case 135:
				offset = 8;
				break;
			case 136:
				offset = 70;
				break;
			case 137:
				offset = 210;
				break;
			case 138:
				offset = 193;
				break;
			case 139:
				offset = 48;
				break;
			case 140:
				offset = 69;
				break;
			case 141:
				offset = 64;
				break;
			case 142:
				offset = 202;
				break;
			case 143:
				offset = 131;
				break;
			case 144:
				offset = 224;
				break;
			case 145:
				offset = 180;
				break;
			case 146:
				offset = 126;
				break;
			case 147:
				offset = 167;
				break;
			case 148:
				offset = 215;
				break;
			case 149:
				offset = 127;
				break;
			case 150:
				offset = 251;
				break;
			case 151:
				offset = 37;
				break;
			case 152:
				offset = 147;
				break;
			case 153:
				offset = 166;
				break;
			case 154:
				offset = 219;
				break;
			case 155:
				offset = 134;
				break;
			case 156:
				offset = 44;
				break;
			case 157:
				offset = 170;
				break;
			case 158:
				offset = 101;
				break;
			case 159:
				offset = 232;
				break;
			case 160:
				offset = 135;
				break;
			case 161:
				offset = 111;
				break;
			case 162:
				offset = 105;
				break;
			case 163:
				offset = 65;
				break;
			case 164:
				offset = 98;
				break;
			case 165:
				offset = 250;
				break;
			case 166:
				offset = 61;
				break;
			case 167:
				offset = 36;
				break;
			case 168:
				offset = 226;
				break;
			case 169:
				offset = 87;
				break;
			case 170:
				offset = 68;
				break;
			case 171:
				offset = 100;
				break;
			case 172:
				offset = 20;
				break;
			case 173:
				offset = 33;
				break;
			case 174:
				offset = 93;
				break;
			case 175:
				offset = 91;
				break;
			case 176:
				offset = 189;
				break;
			case 177:
				offset = 80;
				break;
			case 178:
				offset = 66;
				break;
			case 179:
				offset = 228;
				break;
			case 180:
				offset = 227;
				break;
			case 181:
				offset = 2;
				break;
			case 182:
				offset = 187;
				break;
			case 183:
				offset = 19;
				break;
			case 184:
				offset = 122;
				break;
			case 185:
				offset = 162;
				break;
			case 186:
				offset = 13;
				break;
			case 187:
				offset = 77;
				break;
			case 188:
				offset = 213;
				break;
			case 189:
				offset = 132;
				break;
			case 190:
				offset = 164;
				break;
			case 191:
				offset = 50;
				break;
			case 192:
				offset = 12;
				break;
			case 193:
				offset = 40;
				break;
			case 194:
				offset = 137;
				break;
			case 195:
				offset = 57;
				break;
			case 196:
				offset = 236;
				break;
			case 197:
				offset = 9;
				break;
			case 198:
				offset = 214;
				break;
			case 199:
				offset = 183;
				break;
			case 200:
				offset = 188;
				break;
			case 201:
				offset = 149;
				break;
			case 202:
				offset = 128;
				break;
			case 203:
				offset = 237;
				break;
			case 204:
				offset = 125;
				break;
			case 205:
				offset = 201;
				break;
			case 206:
				offset = 211;
				break;
			case 207:
				offset = 157;
				break;
			case 208:
				offset = 229;
				break;
			case 209:
				offset = 51;
				break;
			case 210:
				offset = 217;
				break;
			case 211:
				offset = 238;
				break;
			case 212:
				offset = 15;
				break;
			case 213:
				offset = 22;
				break;
			case 214:
				offset = 26;
				break;
			case 215:
				offset = 158;
				break;
			case 216:
				offset = 194;
				break;
			case 217:
				offset = 177;
				break;
			case 218:
				offset = 200;
				break;
			case 219:
				offset = 106;
				break;
			case 220:
				offset = 28;
				break;
			case 221:
				offset = 27;
				break;
			case 222:
				offset = 178;
				break;
			case 223:
				offset = 17;
				break;
			case 224:
				offset = 43;
				break;
			case 225:
				offset = 92;
				break;
			case 226:
				offset = 245;
				break;
			case 227:
				offset = 78;
				break;
			case 228:
				offset = 152;
				break;
			case 229:
				offset = 221;
				break;
			case 230:
				offset = 76;
				break;
			case 231:
				offset = 205;
				break;
			case 232:
				offset = 99;
				break;
			case 233:
				offset = 25;
				break;
			case 234:
				offset = 84;
				break;
			case 235:
				offset = 89;
				break;
			case 236:
				offset = 252;
				break;
			case 237:
				offset = 85;
				break;
			case 238:
				offset = 95;
				break;
			case 239:
				offset = 67;
				break;
			case 240:
				offset = 248;
				break;
			case 241:
				offset = 169;
				break;
			case 242:
				offset = 103;
				break;
			case 243:
				offset = 14;
				break;
			case 244:
				offset = 35;
				break;
			case 245:
				offset = 181;
				break;
			case 246:
				offset = 63;
				break;
			case 247:
				offset = 185;
				break;
			case 248:
				offset = 142;
				break;
			case 249:
				offset = 220;
				break;
			case 250:
				offset = 54;
				break;
			case 251:
				offset = 24;
				break;
			case 252:
				offset = 160;
				break;
			case 253:
				offset = 47;
				break;
			case 254:
				offset = 71;
				break;
			default:
				offset = 113;
				break;
			}
			// Two running keys are derived from cipherKey: the even key from bits 0 to 7, the odd
			// key from bits 8 to 15, each minus the offset and wrapped into 0..255. Example: low
			// byte 10 with offset 110 gives -100, corrected to 156.
			int cipherKey = keyPart ^ seed;
			int evenKey = (cipherKey & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((cipherKey & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate keys; after each char the key is rotated right
			// by 3 within a byte and XORed with the decoded char. Example: key 1 rotates to 32
			// before the XOR.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interned before caching, so equal decoded strings share one instance.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception leave without a throws clause; the
		// RuntimeException return type lets callers write throw sneakyThrow(e), yet it never
		// returns.
		throw (T) thrown;
	}
}
