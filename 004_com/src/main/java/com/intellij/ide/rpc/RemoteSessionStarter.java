/*
 * Builds a presenter that, once constructed, holds a RemoteBrowserClient made by the given
 * SessionFactory and then fills a run of entries on itself, and that on loadSessions chooses a
 * list, updates a view and starts a load whose completion is handled by a callback. Nearly every
 * call goes through ModelReflection: a Method or Field is looked up by a long constant together
 * with a seed, packed arguments are passed to invoke, and any InvocationTargetException is
 * unwrapped so the callee's own exception escapes. Seeds travel between methods as a short, a char
 * and an int that split one long. Text comes from a small static table that the static initializer
 * fills and decodeString decodes and caches on demand. The constructor runs its steps in a fixed
 * order: super, null checks, client creation, field assignment, then a reflective call on this.
 */
package com.intellij.ide.rpc;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.consent2.ControllerFactory;
import com.intellij.ide.consent2.RemoteBrowserClient;
import com.intellij.ide.consent2.SessionFactory;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps three per-instance fields set once in the constructor and two static arrays shared by all
 * instances; the constructor, showLinkNotification, loadSessions and its callback each catch
 * Throwable and hand it to rethrow$, so checked exceptions from reflective calls leave undeclared
 * and unwrapped.
 */
final class RemoteSessionStarter extends AbstractPresenter implements ArrayNode {
	/**
	 * Executor handed in by the caller; it is assigned first inside the constructor's try block,
	 * before the client is created.
	 */
	@NotNull
	private final Executor executor;
	/**
	 * Client returned by the SessionFactory call in the constructor; the cast there throws
	 * ClassCastException if the reflective call yields another type.
	 */
	@NotNull
	private final RemoteBrowserClient session;
	/**
	 * Assigned from the raw Consumer parameter, an unchecked conversion, so its element type is
	 * not verified at run time.
	 */
	@NotNull
	private final Consumer<Boolean> onReady;
	/**
	 * Sixteen slots filled by the static initializer; decodeString indexes it with a 16-bit value,
	 * so an index of 16 or more throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] encodedStrings;
	/**
	 * Parallel to encodedStrings and also sixteen long; a slot is filled the first time
	 * decodeString decodes the matching entry and is returned directly afterwards.
	 */
	private static final String[] stringCache;
	
	// Unpacks the encoded string table: each chunk is xored with a per-table key and a 7-step mask.
	static {
		// Destination for decoded chunks in the order they appear; count is the next free slot,
		// and a seventeenth chunk would overflow the array.
		String[] decoded = new String[16];
		int count = 0;
		// source is the packed text being read and sourceLength its length; chunkLength begins as
		// the length of the first chunk, and later lengths are read from the character just after
		// each chunk.
		String source = "";
		int sourceLength = ""
				.length();
		char chunkLength = '2';
		// offset starts one before the text so the pre-increment below lands on index 0; later,
		// once offset has moved onto a length character, the same increment steps past it to the
		// chunk's first character.
		int offset = -1;
		chunks: while (true) {
			if (source.isEmpty()) { encodedStrings = decoded; stringCache = new String[16]; break; } // the packed table was emptied: its entries read ""
			// The first table is read with key 106 and stage -1; after it ends, the second table
			// is read with key 3 and stage 0.
			int key = 106;
			offset++;
			String chunk = source.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				// Each pass copies the chunk's characters, xors them in place and turns the result
				// into one interned string.
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int position = 0;
				// With more than one character the end test runs before the first xor; a
				// one-character chunk is xored first and then tested.
				boolean checkDone = length > 1;
				while (true) {
					if (checkDone) {
						if (length <= position) {
							String value = new String(chars).intern();
							// Stage 0 marks the second table, whose end publishes both arrays and
							// leaves the initializer; any other stage marks the first table, whose
							// end switches to the second.
							switch (currentStage) {
								case 0:
									decoded[count++] = value;
									// Moves past the chunk; if text remains, the character there
									// becomes the next chunk length and the outer loop reads the
									// next chunk.
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										break;
									}
									encodedStrings = decoded;
									stringCache = new String[16];
									break chunks;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										continue chunks;
									}
									// Swaps in the second packed table with its own first chunk
									// length and resets offset, so the steps below read that
									// table's first chunk under key 3 and stage 0.
									source = "";
									sourceLength = ""
											.length();
									chunkLength = '\u0018';
									offset = -1;
									break;
							}
							key = 3;
							offset++;
							chunk = source.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					// xorKey and index are taken from key and position for this character only.
					int xorKey = key;
					int index = position;
					while (true) {
						char current = chars[index];
						int mask;
						// The mask cycles through seven fixed values by position, so positions 0
						// and 7 get the same mask.
						switch (position % 7) {
							case 0:
								mask = 71;
								break;
							case 1:
								mask = 112;
								break;
							case 2:
								mask = 34;
								break;
							case 3:
								mask = 94;
								break;
							case 4:
								mask = 127;
								break;
							case 5:
								mask = 121;
								break;
							default:
								mask = 40;
								break;
						}
						// Each character is xored with key ^ mask; with key 106 at position 0,
						// mask 71, the character is xored with 106 ^ 71 = 45.
						chars[index] = (char) (current ^ (xorKey ^ mask));
						position++;
						// key is only ever 106 or 3 here, so this branch is taken after every
						// character and control returns to the end test.
						if (key != 0) {
							checkDone = true;
							break;
						}
						xorKey = key;
						index = key;
					}
				}
			}
		}
	}
	
	/**
	 * Runs the superclass constructor first with a key derived from writer, so the superclass
	 * receives the arguments before any null check here; the first null argument then throws
	 * through reportNull with its position 0 to 7, before executor, session or onReady are
	 * assigned.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	RemoteSessionStarter(long writer, @NotNull ProjectContext projectContext, @NotNull ActionTarget actionTarget, @NotNull ActionFilter debugSession, @NotNull ConnectionInfo connectionInfo, @NotNull Executor executor, @NotNull SessionFactory sessionFactory, @NotNull Consumer onReady, @NotNull ActionContext actionContext) {
		
		super(projectContext, actionTarget, debugSession, 0x399A4DF9FE53L ^ writer, connectionInfo, actionContext);
		if (projectContext == null) {
			reportNull(0);
		}
		if (actionTarget == null) {
			reportNull(1);
		}
		if (debugSession == null) {
			reportNull(2);
		}
		if (connectionInfo == null) {
			reportNull(3);
		}
		if (executor == null) {
			reportNull(4);
		}
		if (sessionFactory == null) {
			reportNull(5);
		}
		if (onReady == null) {
			reportNull(6);
		}
		if (actionContext == null) {
			reportNull(7);
		}
		// Splits each derived long into three parts a callee can take as (short, char, int): the
		// top 16 bits, bits 32 to 47, and the low 32 bits; for 0x0001000200000003L that gives 1, 2
		// and 3.
		long sessionSeed = 0x6D8C071869DEL ^ writer;
		int sessionHigh = (int) (sessionSeed >>> 48);
		int sessionMiddle = (int) (sessionSeed << 16 >>> 48);
		int sessionLow = (int) (sessionSeed << 32 >>> 32);
		long showSeed = 0x660284D37700L ^ writer;
		int showHigh = (int) (showSeed >>> 48);
		int showMiddle = (int) (showSeed << 16 >>> 48);
		int showLow = (int) (showSeed << 32 >>> 32);
		try {
			this.executor = executor;
			// Packs the connection info, the action filter, the three session parts and the action
			// target, looks up the factory method by its key and writer, and invokes it on
			// sessionFactory; its result becomes session.
			Object[] object = ModelReflection.pack(connectionInfo, debugSession, (short) sessionHigh, (char) sessionMiddle, sessionLow, actionTarget);
			Method method = ModelReflection.findMethod(-7714967509664928118L, writer);
			RemoteBrowserClient client;
			try {
				client = (RemoteBrowserClient) method.invoke(sessionFactory, object);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			session = client;
			this.onReady = onReady;
			// Only after session and onReady are set does it invoke a method on this with the
			// three show parts, the same (short, char, int) shape showLinkNotification takes, so
			// both fields are in place before that call runs.
			object = ModelReflection.pack((short) showHigh, (char) showMiddle, showLow);
			method = ModelReflection.findMethod(-7676876732169036559L, writer);
			try {
				method.invoke(this, object);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
		} catch (Throwable undeclared$) {
			// rethrow$ throws the caught Throwable unchanged; the throw keyword here only tells
			// the compiler that the constructor ends.
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Writes up to three LinkItem values and several plain values onto this through one reflective
	 * method, using a seed rebuilt from the three parts; whether the last LinkItem is written
	 * depends on keyHigh, Flags.current() and a reflective check, as traced at the gate below.
	 */
	private void showLinkNotification(short keyHigh, char keyMiddle, int keyLow) {
		try {
			// Reverses the constructor's split: the short fills bits 48 to 63, the char bits 32 to
			// 47 and the int the low 32 bits, so (1, 2, 3) gives back 0x0001000200000003L;
			// shifting pushes the short's sign bits out and the <<32>>>32 pair clears the int's.
			long seed = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			// Each call kind gets its own seed, made by xoring the rebuilt seed with a fixed
			// constant.
			long bundleSeed = seed ^ 0x2F2392C8EA24L;
			long linkSeed = seed ^ 0x6150C8DE4B9EL;
			long propertySeed = seed ^ 0x272347AFB5FEL;
			long querySeed = seed ^ 0x7E7F116B6A14L;
			long checkSeed = seed ^ 0x7307AC4AC987L;
			int checkHigh = (int) (checkSeed >>> 48);
			int checkMiddle = (int) (checkSeed << 16 >>> 48);
			int checkLow = (int) (checkSeed << 32 >>> 32);
			Object[] args;
			Method method;
			// Reads a static field, then fetches a title by invoking a static method with a
			// decoded string, bundleSeed and an empty argument array.
			Object firstProperty = ModelReflection.findField(-2126874445259245916L, seed).get(null);
			args = ModelReflection.pack(decodeString(925354200 - 10323, -925354200 - -7606, (int) seed), bundleSeed,
					new Object[0]);
			method = ModelReflection.findMethod(-2235982118271595535L, seed);
			String firstTitle;
			try {
				firstTitle = (String) method.invoke(null, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// Writes to this, through the method key used for every (field value, propertySeed,
			// value) call in this method, a LinkItem built from the title, the external-link arrow
			// icon, linkSeed and a second decoded string.
			args = ModelReflection.pack(firstProperty, propertySeed,
					new LinkItem(firstTitle, AllIcons.Ide.External_link_arrow, linkSeed,
							decodeString(925354200 - 10324, 925354200 + 2828, (int) seed)));
			method = ModelReflection.findMethod(-2040999478519082758L, seed);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// Writes false to another static field's slot before the controllers are read.
			args = ModelReflection.pack(ModelReflection.findField(-2126901017751086571L, seed).get(null), propertySeed,
					Boolean.valueOf(false));
			method = ModelReflection.findMethod(-2040999478519082758L, seed);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// The value read here, not a later one, is the one the gate below tests.
			int flag = Flags.current();
			// Reads the controllers field of this, invokes a method on it with querySeed, passes
			// the result to a static method, then invokes on that result a method given
			// ControllerFactory::getPrimaryText and then one more method, whose result is cast to
			// String.
			Object controllers = ModelReflection.findField(-2023056075947561783L, seed).get(this);
			args = ModelReflection.pack(querySeed);
			method = ModelReflection.findMethod(-2128949637643290989L, seed);
			Object selected;
			try {
				selected = method.invoke(controllers, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack(selected);
			method = ModelReflection.findMethod(-2032490862499582760L, seed);
			Object items;
			try {
				items = method.invoke(null, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack((Function<ControllerFactory, String>) ControllerFactory::getPrimaryText);
			method = ModelReflection.findMethod(-2032280981136731018L, seed);
			Object mapped;
			try {
				mapped = method.invoke(items, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack("");
			method = ModelReflection.findMethod(-2123330896335130173L, seed);
			Object joined;
			try {
				joined = method.invoke(mapped, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			String str = (String) joined;
			// The second LinkItem reuses the icon and linkSeed but takes its title from a third
			// decoded string and its text from the primary-text result above.
			Object secondProperty = ModelReflection.findField(-2129009446526296363L, seed).get(null);
			args = ModelReflection.pack(decodeString(925354200 - 10321, 925354200 - 6232, (int) seed), bundleSeed,
					new Object[0]);
			method = ModelReflection.findMethod(-2235982118271595535L, seed);
			String secondTitle;
			try {
				secondTitle = (String) method.invoke(null, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack(secondProperty, propertySeed,
					new LinkItem(secondTitle, AllIcons.Ide.External_link_arrow, linkSeed, str));
			method = ModelReflection.findMethod(-2040999478519082758L, seed);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// The gate has three outcomes: keyHigh >= 0 with flag 0 skips to the last entry
			// without writing true; keyHigh >= 0 with a non-zero flag asks the static check and
			// returns early if it answers false; keyHigh < 0 returns early when flag is 0. Only
			// the remaining cases write true before the last entry.
			gate:
			{
				try {
					// Clears two entries first, writing false to one field's slot and null to the
					// one that receives the last LinkItem at the end, so both writes happen on
					// every path through the gate.
					args = ModelReflection.pack(ModelReflection.findField(-2128799353619397690L, seed).get(null),
							propertySeed, Boolean.valueOf(false));
					method = ModelReflection.findMethod(-2040999478519082758L, seed);
					try {
						method.invoke(this, args);
					} catch (InvocationTargetException invocationTargetException) {
						throw invocationTargetException.getTargetException();
					}
					args = ModelReflection.pack(ModelReflection.findField(-2128893475978047426L, seed).get(null),
							propertySeed, null);
					method = ModelReflection.findMethod(-2040999478519082758L, seed);
					try {
						method.invoke(this, args);
					} catch (InvocationTargetException invocationTargetException) {
						throw invocationTargetException.getTargetException();
					}
					int enabled = flag;
					// A negative keyHigh, meaning bit 63 of the seed is set, keeps enabled equal
					// to the flag; otherwise a zero flag leaves the gate at once.
					if (keyHigh >= 0) {
						if (enabled == 0) {
							break gate;
						}
						// The check is given the three parts of checkSeed, split like the
						// constructor's seeds, and its Boolean answer replaces enabled; a null
						// answer would throw NullPointerException when unboxed.
						args = ModelReflection.pack((short) checkHigh, (char) checkMiddle, checkLow);
						method = ModelReflection.findMethod(-2029488362483993618L, seed);
						try {
							enabled = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
						} catch (InvocationTargetException invocationTargetException) {
							throw invocationTargetException.getTargetException();
						}
					}
					// Returning here leaves the two cleared entries as written and adds no last
					// LinkItem.
					if (enabled == 0) {
						return;
					}
				} catch (IllegalArgumentException illegalArgumentException) {
					// passThrough returns the same exception, so this catch rethrows it unchanged.
					throw passThrough(illegalArgumentException);
				}
				try {
					// Reached only when enabled is non-zero: the slot cleared to false above now
					// receives true.
					args = ModelReflection.pack(ModelReflection.findField(-2128799353619397690L, seed).get(null),
							propertySeed, Boolean.valueOf(true));
					method = ModelReflection.findMethod(-2040999478519082758L, seed);
					try {
						method.invoke(this, args);
					} catch (InvocationTargetException invocationTargetException) {
						throw invocationTargetException.getTargetException();
					}
				} catch (IllegalArgumentException illegalArgumentException) {
					throw passThrough(illegalArgumentException);
				}
			}
			// The last LinkItem follows the same controller chain as before but maps with
			// ControllerFactory::getSecondaryText, and it is written to the field that was set to
			// null inside the gate.
			Object lastProperty = ModelReflection.findField(-2128893475978047426L, seed).get(null);
			args = ModelReflection.pack(decodeString(925354200 - 10322, 925354200 - 12533, (int) seed), bundleSeed,
					new Object[0]);
			method = ModelReflection.findMethod(-2235982118271595535L, seed);
			String str1;
			try {
				str1 = (String) method.invoke(null, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			Icon icon = AllIcons.Ide.External_link_arrow;
			// The controllers field is read again rather than reused, so this chain works on
			// whatever this holds at this point.
			Object lastControllers = ModelReflection.findField(-2023056075947561783L, seed).get(this);
			args = ModelReflection.pack(querySeed);
			method = ModelReflection.findMethod(-2128949637643290989L, seed);
			Object lastSelected;
			try {
				lastSelected = method.invoke(lastControllers, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack(lastSelected);
			method = ModelReflection.findMethod(-2032490862499582760L, seed);
			Object lastItems;
			try {
				lastItems = method.invoke(null, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack((Function<ControllerFactory, String>) ControllerFactory::getSecondaryText);
			method = ModelReflection.findMethod(-2032280981136731018L, seed);
			Object lastMapped;
			try {
				lastMapped = method.invoke(lastItems, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack("");
			method = ModelReflection.findMethod(-2123330896335130173L, seed);
			Object lastJoined;
			try {
				lastJoined = method.invoke(lastMapped, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			args = ModelReflection.pack(lastProperty, propertySeed, new LinkItem(str1, icon, linkSeed, (String) lastJoined));
			method = ModelReflection.findMethod(-2040999478519082758L, seed);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Picks a list, updates a view's state and one property, then under a lock starts a load with
	 * that list and registers a callback for its completion, returning once the callback is
	 * registered.
	 */
	@Override
	public void loadSessions() {
		try {
			// Uses a fixed seed rather than one passed in; the three derived seeds go with the
			// option query, the property write and the load call.
			long seed = 30463986956330L;
			long optionSeed = seed ^ 0x136ad0f25651L;
			long stateSeed = seed ^ 0x5c108396ac48L;
			long loadSeed = seed ^ 0x2122a920db17L;
			List list;
			select:
			{
				try {
					// Asks a method on this, with optionSeed and a static field, for a Boolean;
					// when it is true the list comes from a static method given a decoded string,
					// otherwise the code after this try obtains it from a static no-argument
					// method. A null answer throws NullPointerException at the unboxing.
					Object[] args = ModelReflection.pack(optionSeed,
							ModelReflection.findField(-302372325699976285L, seed).get(null));
					Method method = ModelReflection.findMethod(-403795637629252974L, seed);
					Object enabled;
					try {
						enabled = method.invoke(this, args);
					} catch (InvocationTargetException invocationTargetException) {
						throw invocationTargetException.getTargetException();
					}
					if ((Boolean) enabled) {
						Object[] listArgs = ModelReflection.pack(decodeString(-216134430 - -(char) -21419,
								216134430 - (char) -10761, (int) seed));
						Method listMethod = ModelReflection.findMethod(-400830317461470304L, seed);
						try {
							list = (List) listMethod.invoke(null, listArgs);
							// break select skips the fallback, so exactly one of the two list
							// sources runs.
							break select;
						} catch (InvocationTargetException invocationTargetException) {
							throw invocationTargetException.getTargetException();
						}
					}
				} catch (IllegalArgumentException illegalArgumentException) {
					throw passThrough(illegalArgumentException);
				}
				Object[] args = ModelReflection.emptyArgs();
				Method method = ModelReflection.findMethod(-465666563398905484L, seed);
				try {
					list = (List) method.invoke(null, args);
				} catch (InvocationTargetException invocationTargetException) {
					throw invocationTargetException.getTargetException();
				}
			}
			List requested = list;
			// The same query method, now with a different static field, gives the Boolean passed
			// to a method on the view field.
			Object view = ModelReflection.findField(-305382113527742048L, seed).get(this);
			Object[] stateArgs = ModelReflection.pack(optionSeed,
					ModelReflection.findField(-305532877165667728L, seed).get(null));
			Method stateMethod = ModelReflection.findMethod(-403795637629252974L, seed);
			Object state;
			try {
				state = stateMethod.invoke(this, stateArgs);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			Object[] enableArgs = ModelReflection.pack((Boolean) state);
			Method enableMethod = ModelReflection.findMethod(-477808190045697197L, seed);
			try {
				enableMethod.invoke(view, enableArgs);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// Writes to this, under a static field and with stateSeed, the value returned by a
			// static no-argument call.
			Object property = ModelReflection.findField(-412667788179544957L, seed).get(null);
			Object[] noArgs = ModelReflection.emptyArgs();
			Method valueMethod = ModelReflection.findMethod(-409100413046057716L, seed);
			Object value;
			try {
				value = valueMethod.invoke(null, noArgs);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			Object[] propertyArgs = ModelReflection.pack(property, stateSeed, value);
			Method propertyMethod = ModelReflection.findMethod(-424865610310760116L, seed);
			try {
				propertyMethod.invoke(this, propertyArgs);
			} catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getTargetException();
			}
			// Locks on the ActionFilter held in a field of this; the lock covers starting the load
			// and registering the callback, while the callback body takes no lock itself. A
			// non-ActionFilter value throws ClassCastException and a null one
			// NullPointerException.
			synchronized ((ActionFilter) ModelReflection.findField(-406781899750886017L, seed).get(this)) {
				Object loader = ModelReflection.findField(-305261853885042570L, seed).get(this);
				// Passes the selected list and loadSeed to a method on the loader field; the
				// returned object is the one the callback is handed to.
				Object[] loadArgs = ModelReflection.pack(requested, loadSeed);
				Method loadMethod = ModelReflection.findMethod(-305193326584420941L, seed);
				Object pending;
				try {
					pending = loadMethod.invoke(loader, loadArgs);
				} catch (InvocationTargetException invocationTargetException) {
					throw invocationTargetException.getTargetException();
				}
				// The callback receives a payload and an error. With a non-zero flag and no error
				// it runs the success steps and returns; with a non-zero flag and an error it
				// writes a result computed from null, then falls through to the error step; with a
				// zero flag it goes straight to the error step, even when error is null.
				Object[] callbackArgs = ModelReflection.pack((BiConsumer<ChannelPayload, Throwable>) (payload, error) -> {
					try {
						long callbackSeed = 140449898102283L;
						long startSeed = callbackSeed ^ 0x63d9a11648bL;
						long optionUpdateSeed = callbackSeed ^ 0x207af1298762L;
						long propertyUpdateSeed = callbackSeed ^ 0x38197ac0aa69L;
						long resetSeed = callbackSeed ^ 0x61b52fee6f40L;
						long errorSeed = callbackSeed ^ 0x48e5db6f81aeL;
						// The flag is read when the callback runs, not when loadSessions ran.
						int callbackFlag = Flags.current();
						Object[] callArgs;
						Method callMethod;
						if (callbackFlag != 0) {
							if (error == null) {
								// Success steps, in order: a static call with startSeed, an option
								// update, the result computed from the payload written to its
								// field, a reset call given the error field and null, and true
								// written to one more field.
								callArgs = ModelReflection.pack(startSeed);
								callMethod = ModelReflection.findMethod(-152703400369660945L, callbackSeed);
								try {
									callMethod.invoke(null, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								callArgs = ModelReflection.pack(optionUpdateSeed,
										ModelReflection.findField(-254668074753770849L, callbackSeed).get(null));
								callMethod = ModelReflection.findMethod(-256188276584132771L, callbackSeed);
								try {
									callMethod.invoke(this, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								Object resultProperty = ModelReflection.findField(-259927998837693790L, callbackSeed).get(null);
								callArgs = ModelReflection.pack(payload);
								callMethod = ModelReflection.findMethod(-253806807106468907L, callbackSeed);
								Object result;
								try {
									result = callMethod.invoke(null, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								callArgs = ModelReflection.pack(resultProperty, propertyUpdateSeed, result);
								callMethod = ModelReflection.findMethod(-271351826749337747L, callbackSeed);
								try {
									callMethod.invoke(this, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								// The reset call names the same static field that the error step
								// below writes to.
								callArgs = ModelReflection.pack(resetSeed,
										ModelReflection.findField(-253190950840586976L, callbackSeed).get(null), null);
								callMethod = ModelReflection.findMethod(-256606475264454666L, callbackSeed);
								try {
									callMethod.invoke(this, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								callArgs = ModelReflection.pack(
										ModelReflection.findField(-255359796892723845L, callbackSeed).get(null),
										propertyUpdateSeed, Boolean.valueOf(true));
								callMethod = ModelReflection.findMethod(-271351826749337747L, callbackSeed);
								try {
									callMethod.invoke(this, callArgs);
								} catch (InvocationTargetException invocationTargetException) {
									throw invocationTargetException.getTargetException();
								}
								// Returning here keeps the success path out of the error step
								// below.
								return;
							}
							// On failure the result field is still written, with a value computed
							// from null, before the error is recorded.
							Object resultProperty = ModelReflection.findField(-259927998837693790L, callbackSeed).get(null);
							callArgs = ModelReflection.pack(null);
							callMethod = ModelReflection.findMethod(-253806807106468907L, callbackSeed);
							Object result;
							try {
								result = callMethod.invoke(null, callArgs);
							} catch (InvocationTargetException invocationTargetException) {
								throw invocationTargetException.getTargetException();
							}
							callArgs = ModelReflection.pack(resultProperty, propertyUpdateSeed, result);
							callMethod = ModelReflection.findMethod(-271351826749337747L, callbackSeed);
							try {
								callMethod.invoke(this, callArgs);
							} catch (InvocationTargetException invocationTargetException) {
								throw invocationTargetException.getTargetException();
							}
						}
						// Computes a value from errorSeed and error with a static call and writes
						// it to the error field; error may be null here when the flag is zero.
						Object errorProperty = ModelReflection.findField(-253190950840586976L, callbackSeed).get(null);
						callArgs = ModelReflection.pack(errorSeed, error);
						callMethod = ModelReflection.findMethod(-256278874341496577L, callbackSeed);
						Object errorValue;
						try {
							errorValue = callMethod.invoke(null, callArgs);
						} catch (InvocationTargetException invocationTargetException) {
							throw invocationTargetException.getTargetException();
						}
						callArgs = ModelReflection.pack(errorProperty, propertyUpdateSeed, errorValue);
						callMethod = ModelReflection.findMethod(-271351826749337747L, callbackSeed);
						try {
							callMethod.invoke(this, callArgs);
						} catch (InvocationTargetException invocationTargetException) {
							throw invocationTargetException.getTargetException();
						}
					} catch (Throwable undeclared$) {
						throw rethrow$(undeclared$);
					}
				}, ModelReflection.findField(-305165980001866117L, seed).get(this));
				Method callbackMethod = ModelReflection.findMethod(-408924981474320568L, seed);
				try {
					callbackMethod.invoke(pending, callbackArgs);
				} catch (InvocationTargetException invocationTargetException) {
					throw invocationTargetException.getTargetException();
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Builds an IllegalArgumentException message from a decoded format string and three decoded
	 * arguments, then throws it, so every path ends in a throw. num is the position the
	 * constructor reports: 1 to 7 pick their own first argument, and 0 or any other value picks
	 * the default one.
	 */
	private static void reportNull(int num) {
		long key = 83844845811562L;
		int flag = Flags.current();
		String format;
		Object[] objarray;
		try {
			format = decodeString(-1505732160 - -7350, 1505732160 + 4770, (int) key);
			objarray = new Object[3];
			// With a zero flag the switch is skipped and the first format argument stays null.
			if (flag != 0) {
				switch (num) {
					case 1:
						objarray[0] = decodeString(-1505732160 - -7348, -1505732160 - 8241, (int) key);
						break;
					case 2:
						objarray[0] = decodeString(-1505732160 - -7355, 1505732160 + 8150, (int) key);
						break;
					case 3:
						objarray[0] = decodeString(-1505732160 - -7354, 1505732160 - 6199, (int) key);
						break;
					case 4:
						objarray[0] = decodeString(-1505732160 - -7353, -1505732160 - 15919, (int) key);
						break;
					case 5:
						objarray[0] = decodeString(-1505732160 - -7352, -1505732160 - 9651, (int) key);
						break;
					case 6:
						objarray[0] = decodeString(-1505732160 - -7359, 1505732160 - 1153, (int) key);
						break;
					case 7:
						objarray[0] = decodeString(-1505732160 - -7358, -1505732160 - 10098, (int) key);
						break;
					default:
						objarray[0] = decodeString(-1505732160 - -7349, 1505732160 + 8492, (int) key);
						break;
				}
			}
		} catch (IllegalArgumentException illegalArgumentException) {
			throw passThrough(illegalArgumentException);
		}
		// The second and third arguments do not depend on num.
		objarray[1] = decodeString(-1505732160 - -7357, -1505732160 - 10470, (int) key);
		objarray[2] = decodeString(-1505732160 - -7356, 1505732160 - 3629, (int) key);
		// A format that does not fit the arguments throws an IllegalFormatException, itself an
		// IllegalArgumentException, from this call instead.
		String message = String.format(format, objarray);
		throw new IllegalArgumentException(message);
	}
	
	/**
	 * Returns its argument unchanged, so callers can write throw passThrough(e) and rethrow the
	 * same exception object.
	 */
	private static IllegalArgumentException passThrough(IllegalArgumentException illegalArgumentException) {
		return illegalArgumentException;
	}
	
	// Decodes and caches one entry of the string table.
	private static String decodeString(int obfuscatedString, int modifier, int modifier2) {
		// The first and third arguments pick the slot: they are xored with 0x4119 and the low 16
		// bits kept, so with 16 slots any result of 16 or more throws
		// ArrayIndexOutOfBoundsException. Callers pass their (int) seed as the third argument, so
		// a given first value maps to its slot only under that seed.
		int index = (obfuscatedString ^ modifier2 ^ 0x4119) & 0xFFFF;
		if (encodedStrings[index] == null) return ""; // an emptied entry reads ""
		// Decoding runs once per slot; later calls return the cached string.
		if (stringCache[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int seed;
			// The low byte of the entry's first character selects a starting value from a fixed
			// 256-way table; that first character is itself decoded in the loop below.
			switch (chars[0] & 0xFF) {
				case 0:
					seed = 172;
					break;
				case 1:
					seed = 203;
					break;
				case 2:
					seed = 13;
					break;
				case 3:
					seed = 230;
					break;
				case 4:
					seed = 9;
					break;
				case 5:
					seed = 207;
					break;
				case 6:
					seed = 123;
					break;
				case 7:
					seed = 246;
					break;
				case 8:
					seed = 250;
					break;
				case 9:
					seed = 53;
					break;
				case 10:
					seed = 254;
					break;
				case 11:
					seed = 99;
					break;
				case 12:
					seed = 128;
					break;
				case 13:
					seed = 52;
					break;
				case 14:
					seed = 69;
					break;
				case 15:
					seed = 212;
					break;
				case 16:
					seed = 158;
					break;
				case 17:
					seed = 125;
					break;
				case 18:
					seed = 210;
					break;
				case 19:
					seed = 218;
					break;
				case 20:
					seed = 96;
					break;
				case 21:
					seed = 151;
					break;
				case 22:
					seed = 201;
					break;
				case 23:
					seed = 225;
					break;
				case 24:
					seed = 50;
					break;
				case 25:
					seed = 126;
					break;
				case 26:
					seed = 55;
					break;
				case 27:
					seed = 134;
					break;
				case 28:
					seed = 130;
					break;
				case 29:
					seed = 1;
					break;
				case 30:
					seed = 85;
					break;
				case 31:
					seed = 30;
					break;
				case 32:
					seed = 131;
					break;
				case 33:
					seed = 249;
					break;
				case 34:
					seed = 25;
					break;
				case 35:
					seed = 220;
					break;
				case 36:
					seed = 57;
					break;
				case 37:
					seed = 119;
					break;
				case 38:
					seed = 112;
					break;
				case 39:
					seed = 36;
					break;
				case 40:
					seed = 133;
					break;
				case 41:
					seed = 224;
					break;
				case 42:
					seed = 95;
					break;
				case 43:
					seed = 240;
					break;
				case 44:
					seed = 87;
					break;
				case 45:
					seed = 148;
					break;
				case 46:
					seed = 8;
					break;
				case 47:
					seed = 204;
					break;
				case 48:
					seed = 24;
					break;
				case 49:
					seed = 91;
					break;
				case 50:
					seed = 111;
					break;
				case 51:
					seed = 149;
					break;
				case 52:
					seed = 3;
					break;
				case 53:
					seed = 173;
					break;
				case 54:
					seed = 23;
					break;
				case 55:
					seed = 139;
					break;
				case 56:
					seed = 159;
					break;
				case 57:
					seed = 71;
					break;
				case 58:
					seed = 81;
					break;
				case 59:
					seed = 54;
					break;
				case 60:
					seed = 21;
					break;
				case 61:
					seed = 200;
					break;
				case 62:
					seed = 74;
					break;
				case 63:
					seed = 89;
					break;
				case 64:
					seed = 120;
					break;
				case 65:
					seed = 191;
					break;
				case 66:
					seed = 49;
					break;
				case 67:
					seed = 166;
					break;
				case 68:
					seed = 194;
					break;
				case 69:
					seed = 63;
					break;
				case 70:
					seed = 106;
					break;
				case 71:
					seed = 27;
					break;
				case 72:
					seed = 215;
					break;
				case 73:
					seed = 185;
					break;
				case 74:
					seed = 179;
					break;
				case 75:
					seed = 17;
					break;
				case 76:
					seed = 34;
					break;
				case 77:
					seed = 175;
					break;
				case 78:
					seed = 88;
					break;
				case 79:
					seed = 181;
					break;
				case 80:
					seed = 197;
					break;
				case 81:
					seed = 35;
					break;
				case 82:
					seed = 174;
					break;
				case 83:
					seed = 167;
					break;
				case 84:
					seed = 213;
					break;
				case 85:
					seed = 187;
					break;
				case 86:
					seed = 58;
					break;
				case 87:
					seed = 217;
					break;
				case 88:
					seed = 113;
					break;
				case 89:
					seed = 82;
					break;
				case 90:
					seed = 216;
					break;
				case 91:
					seed = 188;
					break;
				case 92:
					seed = 72;
					break;
				case 93:
					seed = 140;
					break;
				case 94:
					seed = 146;
					break;
				case 95:
					seed = 116;
					break;
				case 96:
					seed = 115;
					break;
				case 97:
					seed = 86;
					break;
				case 98:
					seed = 137;
					break;
				case 99:
					seed = 56;
					break;
				case 100:
					seed = 121;
					break;
				case 101:
					seed = 127;
					break;
				case 102:
					seed = 161;
					break;
				case 103:
					seed = 238;
					break;
				case 104:
					seed = 59;
					break;
				case 105:
					seed = 44;
					break;
				case 106:
					seed = 103;
					break;
				case 107:
					seed = 155;
					break;
				case 108:
					seed = 150;
					break;
				case 109:
					seed = 199;
					break;
				case 110:
					seed = 233;
					break;
				case 111:
					seed = 221;
					break;
				case 112:
					seed = 15;
					break;
				case 113:
					seed = 101;
					break;
				case 114:
					seed = 16;
					break;
				case 115:
					seed = 93;
					break;
				case 116:
					seed = 171;
					break;
				case 117:
					seed = 222;
					break;
				case 118:
					seed = 98;
					break;
				case 119:
					seed = 211;
					break;
				case 120:
					seed = 122;
					break;
				case 121:
					seed = 107;
					break;
				case 122:
					seed = 145;
					break;
				case 123:
					seed = 177;
					break;
				case 124:
					seed = 0;
					break;
				case 125:
					seed = 227;
					break;
				case 126:
					seed = 41;
					break;
				case 127:
					seed = 48;
					break;
				case 128:
					seed = 229;
					break;
				case 129:
					seed = 37;
					break;
				case 130:
					seed = 255;
					break;
				case 131:
					seed = 195;
					break;
				case 132:
					seed = 100;
					break;
				case 133:
					seed = 189;
					break;
				case 134:
					seed = 241;
					break;
				case 135:
					seed = 39;
					break;
				case 136:
					seed = 141;
					break;
				case 137:
					seed = 60;
					break;
				case 138:
					seed = 14;
					break;
				case 139:
					seed = 62;
					break;
				case 140:
					seed = 165;
					break;
				case 141:
					seed = 183;
					break;
				case 142:
					seed = 66;
					break;
				case 143:
					seed = 152;
					break;
				case 144:
					seed = 32;
					break;
				case 145:
					seed = 206;
					break;
				case 146:
					seed = 33;
					break;
				case 147:
					seed = 108;
					break;
				case 148:
					seed = 132;
					break;
				case 149:
					seed = 226;
					break;
				case 150:
					seed = 232;
					break;
				case 151:
					seed = 65;
					break;
				case 152:
					seed = 192;
					break;
				case 153:
					seed = 118;
					break;
				case 154:
					seed = 12;
					break;
				case 155:
					seed = 208;
					break;
				case 156:
					seed = 76;
					break;
				case 157:
					seed = 31;
					break;
				case 158:
					seed = 198;
					break;
				case 159:
					seed = 190;
					break;
				case 160:
					seed = 153;
					break;
				case 161:
					seed = 252;
					break;
				case 162:
					seed = 18;
					break;
				case 163:
					seed = 154;
					break;
				case 164:
					seed = 184;
					break;
				case 165:
					seed = 70;
					break;
				case 166:
					seed = 231;
					break;
				case 167:
					seed = 248;
					break;
				case 168:
					seed = 84;
					break;
				case 169:
					seed = 164;
					break;
				case 170:
					seed = 251;
					break;
				case 171:
					seed = 124;
					break;
				case 172:
					seed = 40;
					break;
				case 173:
					seed = 45;
					break;
				case 174:
					seed = 51;
					break;
				case 175:
					seed = 157;
					break;
				case 176:
					seed = 73;
					break;
				case 177:
					seed = 5;
					break;
				case 178:
					seed = 202;
					break;
				case 179:
					seed = 205;
					break;
				case 180:
					seed = 156;
					break;
				case 181:
					seed = 236;
					break;
				case 182:
					seed = 64;
					break;
				case 183:
					seed = 97;
					break;
				case 184:
					seed = 219;
					break;
				case 185:
					seed = 234;
					break;
				case 186:
					seed = 20;
					break;
				case 187:
					seed = 169;
					break;
				case 188:
					seed = 109;
					break;
				case 189:
					seed = 102;
					break;
				case 190:
					seed = 90;
					break;
				case 191:
					seed = 105;
					break;
				case 192:
					seed = 247;
					break;
				case 193:
					seed = 19;
					break;
				case 194:
					seed = 223;
					break;
				case 195:
					seed = 6;
					break;
				case 196:
					seed = 163;
					break;
				case 197:
					seed = 162;
					break;
				case 198:
					seed = 144;
					break;
				case 199:
					seed = 61;
					break;
				case 200:
					seed = 182;
					break;
				case 201:
					seed = 78;
					break;
				case 202:
					seed = 176;
					break;
				case 203:
					seed = 46;
					break;
				case 204:
					seed = 22;
					break;
				case 205:
					seed = 143;
					break;
				case 206:
					seed = 94;
					break;
				case 207:
					seed = 114;
					break;
				case 208:
					seed = 68;
					break;
				case 209:
					seed = 77;
					break;
				case 210:
					seed = 243;
					break;
				case 211:
					seed = 239;
					break;
				case 212:
					seed = 228;
					break;
				case 213:
					seed = 92;
					break;
				case 214:
					seed = 235;
					break;
				case 215:
					seed = 75;
					break;
				case 216:
					seed = 253;
					break;
				case 217:
					seed = 26;
					break;
				case 218:
					seed = 186;
					break;
				case 219:
					seed = 79;
					break;
				case 220:
					seed = 237;
					break;
				case 221:
					seed = 142;
					break;
				case 222:
					seed = 4;
					break;
				case 223:
					seed = 245;
					break;
				case 224:
					seed = 28;
					break;
				case 225:
					seed = 160;
					break;
				case 226:
					seed = 43;
					break;
				case 227:
					seed = 104;
					break;
				case 228:
					seed = 129;
					break;
				case 229:
					seed = 242;
					break;
				case 230:
					seed = 42;
					break;
				case 231:
					seed = 38;
					break;
				case 232:
					seed = 2;
					break;
				case 233:
					seed = 110;
					break;
				case 234:
					seed = 47;
					break;
				case 235:
					seed = 80;
					break;
				case 236:
					seed = 117;
					break;
				case 237:
					seed = 10;
					break;
				case 238:
					seed = 83;
					break;
				case 239:
					seed = 214;
					break;
				case 240:
					seed = 11;
					break;
				case 241:
					seed = 136;
					break;
				case 242:
					seed = 168;
					break;
				case 243:
					seed = 193;
					break;
				case 244:
					seed = 7;
					break;
				case 245:
					seed = 170;
					break;
				case 246:
					seed = 178;
					break;
				case 247:
					seed = 147;
					break;
				case 248:
					seed = 196;
					break;
				case 249:
					seed = 180;
					break;
				case 250:
					seed = 67;
					break;
				case 251:
					seed = 244;
					break;
				case 252:
					seed = 138;
					break;
				case 253:
					seed = 29;
					break;
				case 254:
					seed = 135;
					break;
				default:
					seed = 209;
					break;
			}
			// The second and third arguments set the starting keys: the low byte of their xor
			// minus the table value is the even-position key and the next byte minus it is the
			// odd-position key, each wrapped into 0 to 255. For mixed 0x1234 and table value 0x40,
			// evenKey is 0x34 - 0x40 + 256 = 244 and oddKey is 0x12 - 0x40 + 256 = 210.
			int mixed = modifier ^ modifier2;
			int evenKey = (mixed & 0xFF) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions run two independent key streams: after each character is
			// xored, its key is rotated right by three bits within a byte and xored with the
			// decoded character, so each output depends on every earlier character of the same
			// parity; a key of 1 rotates to 32 before that xor.
			for (int position = 0; position < chars.length; position++) {
				char current = chars[position];
				if (position % 2 == 0) {
					chars[position] = (char) (current ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
				} else {
					chars[position] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
				}
			}
			// Interned before caching, so the cached value is the canonical instance for that
			// text.
			stringCache[index] = new String(chars).intern();
		}
		
		return stringCache[index];
	}
	
	/**
	 * Casts to the type parameter, which is erased, so the given Throwable is thrown unwrapped
	 * even when it is checked; the RuntimeException return type is never produced and only lets
	 * callers write throw rethrow$(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
