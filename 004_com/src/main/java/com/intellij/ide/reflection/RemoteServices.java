package com.intellij.ide.reflection;

import com.intellij.ide.coroutines.Descriptor;
import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.Host;
import com.intellij.ide.coroutines.Listener2;
import com.intellij.ide.coroutines.ProductInfo;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent2.ApplicationListener;
import com.intellij.ide.consent2.ErrorReportDialogHandler;
import com.intellij.ide.license.PluginInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteServices extends ProjectContext {
	public static final Key<String> PLUGIN_Key;
	private Entry2 modelStore;
	private Host settingsStore;
	private ErrorReportDialogHandler configHolder;
	private final ConcurrentMap<String, CodeWithMeSession> cache;
	private static final String[] ENCODED;
	private static final String[] DECODED;

	// Unpacks the encoded string table; entries are decoded lazily by decode(int, int, int).
	static {
		long key = 120720669497975L;
		String[] table = new String[16];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		char chunkLength = '\u0005';
		int offset = -1;
		chunks: while (true) {
			if (packed.isEmpty()) { ENCODED = table; DECODED = new String[16]; PLUGIN_Key = Key.create(decode(-2023720800 - -(char) -31088, -2023720800 - -20379, (int) key)); break; } // the packed table was emptied: its entries read ""
			int seed = 104;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				int passCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int limit = charCount;
				char[] buffer = chars;
				int currentSeed = seed;
				int checkDone;
				if (charCount <= 1) {
					checkDone = 0;
				} else {
					checkDone = 1;
				}
				while (true) {
					if (checkDone != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int seedCopy = currentSeed;
						limit = limitCopy;
						if (limitCopy <= position) {
							String decoded = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (currentPass) {
								case 0:
									table[count++] = decoded;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									ENCODED = table;
									DECODED = new String[16];
									PLUGIN_Key = Key.create(decode(-2023720800 - -(char) -31088, -2023720800 - -20379, (int) key));
									break chunks;
								default:
									table[count++] = decoded;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue chunks;
									}
									packed = "";
									packedLength = ""
											.length();
									chunkLength = '\u001c';
									offset = -1;
									break;
							}
							seed = 104;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							pass = 0;
							break;
						}
						checkDone = 0;
						continue;
					}
					int mixSeed = currentSeed;
					char[] target = buffer;
					int index = position;
					while (true) {
						char[] targetCopy = target;
						int indexCopy = index;
						int mixSeedCopy = mixSeed;
						char current = target[index];
						int salt;
						switch (position % 7) {
							case 0:
								salt = 38;
								break;
							case 1:
								salt = 14;
								break;
							case 2:
								salt = 125;
								break;
							case 3:
								salt = 47;
								break;
							case 4:
								salt = 22;
								break;
							case 5:
								salt = 51;
								break;
							default:
								salt = 20;
								break;
						}
						targetCopy[indexCopy] = (char) (current ^ (mixSeedCopy ^ salt));
						position++;
						if (currentSeed != 0) {
							checkDone = 1;
							break;
						}
						mixSeed = currentSeed;
						target = buffer;
						index = currentSeed;
					}
				}
			}
		}
	}

	// Members are reached through MemberResolver, which maps each numeric key to a field or method.
	public RemoteServices() {
		super();
		long key = 49087766238030L;
		long productKey = key ^ 0x17ae29cb99a9L;
		long settingsKey = key ^ 0x6c8044d8cd0dL;
		long modelKey = key ^ 0x481670c83517L;
		long nameKey = key ^ 0x4a095efbe737L;
		long descriptorKey = key ^ 0x60962b8a836eL;
		long handlerKey = key ^ 0x39e58262e16eL;
		try {
			cache = new ConcurrentHashMap<>();
			ModelHook hook = new ModelHook();
			MemberResolver.field(-7861004472766599087L, key).set(null, hook);
			boolean bypassed = CodeWithMeSession.isBypassed();
			Object[] productArgs = MemberResolver.args(ApplicationNamesInfo.getInstance()
					.getLowercaseProductName(), productKey);
			Method findProduct = MemberResolver.method(-7884693085120932982L, key);
			ProductInfo product;
			boolean skip;
			try {
				product = (ProductInfo) findProduct.invoke(null, productArgs);
				skip = bypassed;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			fallback: {
				try {
					if (skip) {
						return;
					}
					if (product != null) {
						break fallback;
					}
				} catch (IllegalStateException e) {
					throw passThrough(e);
				}
				product = (ProductInfo) MemberResolver.field(-7885762631629627585L, key).get(null);
			}
			settingsStore = new LaunchStateHolder(settingsKey, product);
			this.modelStore = new Entry2(modelKey, product);
			ProductInfo source = product;
			Object[] nameArgs = MemberResolver.args(nameKey);
			Method getName = MemberResolver.method(-7869450005659326373L, key);
			String name;
			try {
				name = (String) getName.invoke(source, nameArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			configHolder = new ErrorReportDialogHandler(new com.intellij.ide.coroutines.license.Descriptor(name, descriptorKey), handlerKey);
			MemberResolver.field(-7865610925805049208L, key).setBoolean(this, true);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public static synchronized RemoteServices getInstance(long key) {
		try {
			long checkKey = key ^ 0x5bfb1c480ae3L;
			int checkHigh = (int) (checkKey >>> 48);
			int checkMid = (int) (checkKey << 16 >>> 48);
			int checkLow = (int) (checkKey << 32 >>> 32);
			long lookupKey = key ^ 0x5a58283c2d47L;
			int lookupHigh = (int) (lookupKey >>> 48);
			int lookupMid = (int) (lookupKey << 16 >>> 48);
			int lookupLow = (int) (lookupKey << 32 >>> 32);
			long registerKey = key ^ 0x1f94714dfa33L;
			int registerHigh = (int) (registerKey >>> 48);
			int registerMid = (int) (registerKey << 16 >>> 48);
			int registerLow = (int) (registerKey << 32 >>> 32);
			boolean active = CodeWithMeSession.isActive();
			ProjectContext instance;
			resolved: {
				try {
					Object[] checkArgs = MemberResolver.args((short) checkHigh, (char) checkMid, checkLow);
					Method isRegistered = MemberResolver.method(-8310278479653678625L, key);
					boolean registered;
					try {
						registered = (Boolean) isRegistered.invoke(null, checkArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (registered) {
						Object[] lookupArgs = MemberResolver.args((short) lookupHigh, (char) lookupMid, lookupLow);
						Method lookup = MemberResolver.method(-8358585046071904995L, key);
						try {
							instance = (ProjectContext) lookup.invoke(null, lookupArgs);
							break resolved;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch (IllegalStateException e) {
					throw passThrough(e);
				}
				Object[] registerArgs = MemberResolver.args(new RemoteServices(), (short) registerHigh, (char) registerMid, registerLow);
				Method register = MemberResolver.method(-8310480588557907736L, key);
				try {
					instance = (ProjectContext) register.invoke(null, registerArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			ProjectContext result = instance;
			ProjectContext checked;
			verified: {
				IllegalStateException e;
				try {
					checked = result;
					if (!active) {
						break verified;
					}
					if (!(checked instanceof RemoteServices)) {
						return null;
					}
				} catch (IllegalStateException e1) {
					try {
						throw passThrough(e1);
					} catch (IllegalStateException e2) {
						e = e2;
						throw passThrough(e);
					}
				}
				try {
					checked = result;
					break verified;
				} catch (IllegalStateException e1) {
					e = e1;
				}
				throw passThrough(e);
			}
			return (RemoteServices) checked;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public CodeWithMeSession computeEntry(long key, String name, Function function) {
		try {
			Object sessions = MemberResolver.field(-3266978437801819859L, key).get(this);
			Object[] callArgs = MemberResolver.args(name, function);
			Method compute = MemberResolver.method(-3266676563001750008L, key);
			Object result;
			try {
				result = compute.invoke(sessions, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (CodeWithMeSession) result;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public CodeWithMeSession getEntry(long key, String name) {
		try {
			Object sessions = MemberResolver.field(3893454315477640588L, key).get(this);
			Object[] callArgs = MemberResolver.args(name);
			Method lookup = MemberResolver.method(3894377948438584318L, key);
			Object result;
			try {
				result = lookup.invoke(sessions, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (CodeWithMeSession) result;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public CodeWithMeSession removeEntry(long key, String name) {
		try {
			long stopKey = key ^ 0x37d36effae06L;
			boolean active = CodeWithMeSession.isActive();
			Object sessions = MemberResolver.field(9006680515262869370L, key).get(this);
			Object[] callArgs = MemberResolver.args(name);
			Method remove = MemberResolver.method(9006530651671514058L, key);
			Object result;
			try {
				result = remove.invoke(sessions, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			CodeWithMeSession session = (CodeWithMeSession) result;
			boolean activeCopy = active;
			CodeWithMeSession returned;
			IllegalStateException failure;
			try {
				returned = session;
				if (!activeCopy) {
					return returned;
				}
				if (returned == null) {
					returned = session;
					return returned;
				}
			} catch (IllegalStateException e3) {
				try {
					throw passThrough(e3);
				} catch (IllegalStateException e4) {
					failure = e4;
					throw passThrough(failure);
				}
			}
			try {
				Object[] stopArgs = MemberResolver.args(stopKey);
				Method stop = MemberResolver.method(8989884872323520182L, key);
				try {
					stop.invoke(session, stopArgs);
					returned = session;
					return returned;
				} catch (InvocationTargetException e3) {
					throw e3.getTargetException();
				}
			} catch (IllegalStateException e3) {
				failure = e3;
			}
			throw passThrough(failure);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	@NotNull
	public Iterable getAllEntries(long key) {
		try {
			try {
				Object[] noArgs = MemberResolver.noArgs();
				Method lookup = MemberResolver.method(3957771005199982097L, key);
				List list;
				try {
					list = (List) lookup.invoke(null, noArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (key > 0L && list == null) {
					Object[] reportArgs = MemberResolver.args(0);
					Method report = MemberResolver.method(3932765516926700085L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return list;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public boolean isEnabled(short keyHigh, char keyMid, int keyLow) {
		try {
			long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			boolean bypassed = CodeWithMeSession.isBypassed();
			try {
				Object handler = MemberResolver.field(-1589749034671375756L, key).get(this);
				Object[] noArgs = MemberResolver.noArgs();
				Method query = MemberResolver.method(-1599876297695953484L, key);
				boolean enabled;
				try {
					enabled = (Boolean) query.invoke(handler, noArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!bypassed) {
					enabled = !enabled;
				}
				return enabled;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void handleEvent(@Nullable String name, @Nullable long key, @Nullable String detail, Listener2 listener) {}

	@Override
	public void validate(@NotNull Descriptor descriptor, long key) {
		try {
			try {
				if (key >= 0L && descriptor == null) {
					Object[] reportArgs = MemberResolver.args(1);
					Method report = MemberResolver.method(-9047477078970532138L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public ErrorReportHandler getSession(short keyHigh, char keyMid, int keyLow) {
		try {
			long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			Object[] callArgs = MemberResolver.args(MemberResolver.field(5530936824034595606L, key)
					.get(this));
			Method create = MemberResolver.method(5530912581812995032L, key);
			try {
				return (ErrorReportHandler) create.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private ErrorReportHandler createHandler(ErrorReportDialogHandler handler) {
		return new SessionWrapper(this, handler);
	}

	@Override
	@NotNull
	public Entry2 getModelStore(long key) {
		try {
			long sessionKey = key ^ 0L;
			boolean bypassed = CodeWithMeSession.isBypassed();
			Object sessions = MemberResolver.field(-3761267805912803255L, key).get(this);
			Object[] valuesArgs = MemberResolver.noArgs();
			Method values = MemberResolver.method(-3761114921256515261L, key);
			Object sessionValues;
			try {
				sessionValues = values.invoke(sessions, valuesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] iteratorArgs = MemberResolver.noArgs();
			Method iteratorMethod = MemberResolver.method(-3796931150678034220L, key);
			Iterator iterator;
			boolean skip;
			try {
				iterator = (Iterator) iteratorMethod.invoke(sessionValues, iteratorArgs);
				skip = bypassed;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object current;
			found: {
				fallback: {
					IllegalStateException e;
					try {
						current = iterator;
						InvocationTargetException invocationFailure;
						if (key > 0L) {
							if (skip) {
								break found;
							}
							Object[] hasNextArgs = MemberResolver.noArgs();
							Method hasNext = MemberResolver.method(-3799653999614349736L, key);
							Object receiver = current;
							try {
								current = hasNext.invoke(receiver, hasNextArgs);
							} catch (InvocationTargetException e2) {
								invocationFailure = e2;
								throw invocationFailure.getTargetException();
							}
						}
						boolean hasMore;
						try {
							if (false) {
								throw (InvocationTargetException) null;
							}
							hasMore = (Boolean) current;
						} catch (InvocationTargetException e2) {
							invocationFailure = e2;
							throw invocationFailure.getTargetException();
						}
						if (!hasMore) {
							break fallback;
						}
					} catch (IllegalStateException e1) {
						try {
							throw passThrough(e1);
						} catch (IllegalStateException e2) {
							e = e2;
							throw passThrough(e);
						}
					}
					try {
						Object[] nextArgs = MemberResolver.noArgs();
						Method next = MemberResolver.method(-3798998461547921378L, key);
						try {
							current = (Object) next.invoke(iterator, nextArgs);
							break found;
						} catch (InvocationTargetException e1) {
							throw e1.getTargetException();
						}
					} catch (IllegalStateException e1) {
						e = e1;
					}
					throw passThrough(e);
				}
				try {
					Entry2 store = (Entry2) MemberResolver.field(-3761619166110559866L,
							key).get(this);
					if (key > 0L && store == null) {
						Object[] reportArgs = MemberResolver.args(3);
						Method report = MemberResolver.method(-3761147786760439957L, key);
						try {
							report.invoke(null, reportArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					return store;
				} catch (IllegalStateException e) {
					throw passThrough(e);
				}
			}
			CodeWithMeSession session = (CodeWithMeSession) current;
			try {
				Object[] storeArgs = MemberResolver.args(sessionKey);
				Method getStore = MemberResolver.method(-3778119028845627690L, key);
				Entry2 store;
				try {
					store = (Entry2) getStore.invoke(session, storeArgs);
				} catch (InvocationTargetException e1) {
					throw e1.getTargetException();
				}
				if (key > 0L && store == null) {
					Object[] reportArgs = MemberResolver.args(2);
					Method report = MemberResolver.method(-3761147786760439957L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e1) {
						throw e1.getTargetException();
					}
				}
				return store;
			} catch (IllegalStateException e1) {
				throw passThrough(e1);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public String getVersionName(short keyHigh, char keyMid, int keyLow) {
		try {
			long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			long firstKey = key ^ 0x7e4e7b8539fdL;
			long secondKey = key ^ 0x38f494d8da28L;
			long thirdKey = key ^ 0x2e00e19f7740L;
			Object[] firstArgs = MemberResolver.args(firstKey);
			Method first = MemberResolver.method(208930629712233999L, key);
			Object owner;
			try {
				owner = first.invoke(this, firstArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] secondArgs = MemberResolver.args(secondKey);
			Method second = MemberResolver.method(165555589657435321L, key);
			Object info;
			try {
				info = second.invoke(owner, secondArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] thirdArgs = MemberResolver.args(thirdKey);
			Method third = MemberResolver.method(197451261356701740L, key);
			String version;
			try {
				version = (String) third.invoke(info, thirdArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return version + decode(1648729530 + 2245, -1648729530 - -5853, (int) key);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	@NotNull
	public Host getSettingsStore(long key) {
		try {
			long sessionKey = key ^ 0L;
			boolean bypassed = CodeWithMeSession.isBypassed();
			Object sessions = MemberResolver.field(4258276113404373148L, key).get(this);
			Object[] valuesArgs = MemberResolver.noArgs();
			Method values = MemberResolver.method(4258418033143216534L, key);
			Object sessionValues;
			try {
				sessionValues = values.invoke(sessions, valuesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] iteratorArgs = MemberResolver.noArgs();
			Method iteratorMethod = MemberResolver.method(4295222897467951105L, key);
			Iterator iterator;
			boolean skip;
			try {
				iterator = (Iterator) iteratorMethod.invoke(sessionValues, iteratorArgs);
				skip = bypassed;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object current;
			found: {
				fallback: {
					IllegalStateException e;
					try {
						current = iterator;
						InvocationTargetException invocationFailure;
						if (key >= 0L) {
							if (skip) {
								break found;
							}
							Object[] hasNextArgs = MemberResolver.noArgs();
							Method hasNext = MemberResolver.method(4292440180294672013L, key);
							Object receiver = current;
							try {
								current = hasNext.invoke(receiver, hasNextArgs);
							} catch (InvocationTargetException e2) {
								invocationFailure = e2;
								throw invocationFailure.getTargetException();
							}
						}
						boolean hasMore;
						try {
							if (false) {
								throw (InvocationTargetException) null;
							}
							hasMore = (Boolean) current;
						} catch (InvocationTargetException e2) {
							invocationFailure = e2;
							throw invocationFailure.getTargetException();
						}
						if (!hasMore) {
							break fallback;
						}
					} catch (IllegalStateException e1) {
						try {
							throw passThrough(e1);
						} catch (IllegalStateException e2) {
							e = e2;
							throw passThrough(e);
						}
					}
					try {
						Object[] nextArgs = MemberResolver.noArgs();
						Method next = MemberResolver.method(4292522314607997131L, key);
						try {
							current = (Object) next.invoke(iterator, nextArgs);
							break found;
						} catch (InvocationTargetException e1) {
							throw e1.getTargetException();
						}
					} catch (IllegalStateException e1) {
						e = e1;
					}
					throw passThrough(e);
				}
				try {
					Host host = (Host) MemberResolver.field(4258561522826471862L,
							key).get(this);
					if (key >= 0L && host == null) {
						Object[] reportArgs = MemberResolver.args(5);
						Method report = MemberResolver.method(4258326382187005886L, key);
						try {
							report.invoke(null, reportArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					return host;
				} catch (IllegalStateException e) {
					throw passThrough(e);
				}
			}
			CodeWithMeSession session = (CodeWithMeSession) current;
			try {
				Object[] hostArgs = MemberResolver.args(sessionKey);
				Method getHost = MemberResolver.method(4301218408972855278L, key);
				Host host;
				try {
					host = (Host) getHost.invoke(session, hostArgs);
				} catch (InvocationTargetException e1) {
					throw e1.getTargetException();
				}
				if (key > 0L && host == null) {
					Object[] reportArgs = MemberResolver.args(4);
					Method report = MemberResolver.method(4258326382187005886L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e1) {
						throw e1.getTargetException();
					}
				}
				return host;
			} catch (IllegalStateException e1) {
				throw passThrough(e1);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	@NotNull
	public Deferred loadAsync(long key) {
		try {
			long launchKey = key ^ 0x3b075fd02185L;
			try {
				Object[] launchArgs = MemberResolver.args(GlobalScope.INSTANCE, launchKey, (Supplier<List>) () -> {
					try {
						long innerKey = 73660235702038L;
						long loadKey = innerKey ^ 0x7fd323790b5dL;
						long awaitKey = innerKey ^ 0x4d12a361ae49L;
						boolean active = CodeWithMeSession.isActive();
						SmartList list = new SmartList();
						Object sessions = MemberResolver.field(-2393069959909585586L, innerKey).get(this);
						Object[] valuesArgs = MemberResolver.noArgs();
						Method values = MemberResolver.method(-2392954295574094780L, innerKey);
						Object sessionValues;
						try {
							sessionValues = values.invoke(sessions, valuesArgs);
						} catch (InvocationTargetException e1) {
							throw e1.getTargetException();
						}
						Object[] iteratorArgs = MemberResolver.noArgs();
						Method iteratorMethod = MemberResolver.method(-2429192359504613933L, innerKey);
						Iterator iterator;
						boolean keepGoing;
						try {
							iterator = (Iterator) iteratorMethod.invoke(sessionValues, iteratorArgs);
							keepGoing = active;
						} catch (InvocationTargetException e1) {
							throw e1.getTargetException();
						}
						SmartList result;
						while (true) {
							Object[] hasNextArgs = MemberResolver.noArgs();
							Method hasNext = MemberResolver.method(-2430893186495661217L, innerKey);
							boolean hasMore;
							try {
								hasMore = (Boolean) hasNext.invoke(iterator, hasNextArgs);
							} catch (InvocationTargetException e1) {
								throw e1.getTargetException();
							}
							if (!hasMore) {
								break;
							}
							Object[] nextArgs = MemberResolver.noArgs();
							Method next = MemberResolver.method(-2431822501073627879L, innerKey);
							Object element;
							try {
								element = next.invoke(iterator, nextArgs);
							} catch (InvocationTargetException e1) {
								throw e1.getTargetException();
							}
							CodeWithMeSession session = (CodeWithMeSession) element;
							Object[] loadArgs = MemberResolver.args(loadKey);
							Method load = MemberResolver.method(-2396274782865986799L, innerKey);
							Deferred loading;
							try {
								loading = (Deferred) load.invoke(session, loadArgs);
							} catch (InvocationTargetException e2) {
								throw e2.getTargetException();
							}
							try {
								Object[] awaitArgs = MemberResolver.args(loading, awaitKey);
								Method await = MemberResolver.method(-2390671150062052382L, innerKey);
								try {
									await.invoke(null, awaitArgs);
								} catch (InvocationTargetException e2) {
									throw e2.getTargetException();
								}
								result = list;
								if (!keepGoing) {
									return result;
								}
								Object[] addArgs = MemberResolver.args(loading.getCompleted());
								Method add = MemberResolver.method(-2397672467477118394L, innerKey);
								SmartList receiver = result;
								try {
									add.invoke(receiver, addArgs);
								} catch (InvocationTargetException e2) {
									throw e2.getTargetException();
								}
								if (keepGoing) {
									continue;
								}
							} catch (IllegalStateException e2) {
								throw passThrough(e2);
							}
							break;
						}
						result = list;
						return result;
					} catch (Throwable undeclared$) {
						throw rethrow$(undeclared$);
					}
				});
				Method launch = MemberResolver.method(-3056261491146164298L, key);
				Deferred deferred;
				try {
					deferred = (Deferred) launch.invoke(null, launchArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (key >= 0L && deferred == null) {
					Object[] reportArgs = MemberResolver.args(6);
					Method report = MemberResolver.method(-3055808311648147151L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return deferred;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public static void notifyWhenDone(Future future, @NotNull long key, @NotNull ApplicationListener listener) {
		try {
			try {
				if (key <= 0L) {
					return;
				}
				if (listener == null) {
					Object[] reportArgs = MemberResolver.args(7);
					Method report = MemberResolver.method(-2176095321166275222L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
			SwingUtilities.invokeLater(new EdtRunnable(future, listener));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Returns an iterator over the given entries plus enabled plugins with a product code that are not among them.
	@NotNull
	static Iterator mergeEnabledPlugins(@NotNull long key, @NotNull Collection collection) {
		try {
			boolean bypassed = CodeWithMeSession.isBypassed();
			Object plugins;
			loaded: {
				checked: {
					IllegalStateException e;
					try {
						plugins = collection;
						if (bypassed) {
							break loaded;
						}
						if (plugins != null) {
							break checked;
						}
					} catch (IllegalStateException e1) {
						try {
							throw passThrough(e1);
						} catch (IllegalStateException e2) {
							e = e2;
							throw passThrough(e);
						}
					}
					try {
						Object[] reportArgs = MemberResolver.args(8);
						Method report = MemberResolver.method(4639826183667727557L, key);
						try {
							report.invoke(null, reportArgs);
							break checked;
						} catch (InvocationTargetException e1) {
							throw e1.getTargetException();
						}
					} catch (IllegalStateException e1) {
						e = e1;
					}
					throw passThrough(e);
				}
				CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
				Object[] waitArgs = MemberResolver.noArgs();
				Method waitFor = MemberResolver.method(4643092408514000863L, key);
				try {
					plugins = (Object) waitFor.invoke(enabledPluginRawList, waitArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			List enabledPlugins = (List) plugins;
			Object[] streamArgs = MemberResolver.noArgs();
			Method stream = MemberResolver.method(4641484741303274463L, key);
			Object entryStream;
			try {
				entryStream = stream.invoke(collection, streamArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] mapArgs = MemberResolver.args((Function<PluginInfo, PluginId>) info -> {
				try {
					long infoKey = 19617888749925L;
					Object[] idArgs = MemberResolver.args(infoKey ^ 0x63246360721dL);
					Method getId = MemberResolver.method(5235019377796898398L, infoKey);
					try {
						return (PluginId) getId.invoke(info, idArgs);
					} catch (InvocationTargetException e3) {
						throw e3.getTargetException();
					}
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			});
			Method map = MemberResolver.method(4645605664984817569L, key);
			Object idStream;
			try {
				idStream = map.invoke(entryStream, mapArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] collectorArgs = MemberResolver.noArgs();
			Method collectorFactory = MemberResolver.method(4639526219882393522L, key);
			Object collector;
			try {
				collector = collectorFactory.invoke(null, collectorArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] collectArgs = MemberResolver.args(collector);
			Method collect = MemberResolver.method(4645241575342594310L, key);
			Object collected;
			try {
				collected = collect.invoke(idStream, collectArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Set knownIds = (Set) collected;
			ArrayList merged = new ArrayList<>(collection);
			Object[] iteratorArgs = MemberResolver.noArgs();
			Method iteratorMethod = MemberResolver.method(4677488687752115536L, key);
			Iterator iterator;
			try {
				iterator = (Iterator) iteratorMethod.invoke(enabledPlugins, iteratorArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			while (true) {
				Object[] hasNextArgs = MemberResolver.noArgs();
				Method hasNext = MemberResolver.method(4677739758161470966L, key);
				boolean hasMore;
				try {
					hasMore = (Boolean) hasNext.invoke(iterator, hasNextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Iterator result = null;
				int done;
				if (hasMore) {
					result = iterator;
					done = 0;
				} else {
					done = 1;
				}
				while (true) {
					if (done != 0) {
						Object[] resultArgs = MemberResolver.noArgs();
						Method resultIterator = MemberResolver.method(4677488687752115536L, key);
						try {
							result = (Iterator) resultIterator.invoke(merged, resultArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (key <= 0L) {
							done = 0;
							continue;
						}
					} else if (key >= 0L && !bypassed) {
						Object[] nextArgs = MemberResolver.noArgs();
						Method next = MemberResolver.method(4677408577887521712L, key);
						Iterator source = result;
						Object element;
						try {
							element = next.invoke(source, nextArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) element;
						Object[] containsArgs = MemberResolver.args(descriptor.getPluginId());
						Method contains = MemberResolver.method(4646728518221547190L, key);
						boolean known;
						try {
							known = (Boolean) contains.invoke(knownIds, containsArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (!known) {
							String productCode = descriptor.getProductCode();
							try {
								if (productCode != null) {
									Object[] convertArgs = MemberResolver.args(descriptor);
									Method convert = MemberResolver.method(4644887486223689944L, key);
									Object converted;
									try {
										converted = convert.invoke(null, convertArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									Object[] addArgs = MemberResolver.args(converted);
									Method add = MemberResolver.method(4616420069367831791L, key);
									try {
										add.invoke(merged, addArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								}
							} catch (IllegalStateException e) {
								throw passThrough(e);
							}
						}
						if (bypassed) {
							done = 1;
							continue;
						}
						break;
					}
					try {
						if (key > 0L && result == null) {
							Object[] reportArgs = MemberResolver.args(9);
							Method report = MemberResolver.method(4639826183667727557L, key);
							try {
								report.invoke(null, reportArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						return result;
					} catch (IllegalStateException e) {
						throw passThrough(e);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Builds and throws the exception for a null argument or null return value, by check index.
	private static void reportNull(int index) {
		long key = 138975052974272L;
		boolean bypassed = CodeWithMeSession.isBypassed();
		String format;
		formatChosen: {
			try {
				switch (index) {
					case 1:
					case 7:
					case 8:
						break;
					default:
						format = decode(1498785450 + 18138, -1498785450 - -9680, (int) key);
						break formatChosen;
				}
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
			format = decode(1498785450 + 18139, 1498785450 - 4562, (int) key);
		}
		int size;
		sizeChosen: {
			IllegalStateException e;
			try {
				size = index;
				if (bypassed) {
					break sizeChosen;
				}
				switch (size) {
					case 1:
					case 7:
					case 8:
						size = 3;
						break sizeChosen;
					default:
						break;
				}
			} catch (IllegalStateException e1) {
				try {
					throw passThrough(e1);
				} catch (IllegalStateException e2) {
					e = e2;
					throw passThrough(e);
				}
			}
			try {
				size = 2;
				break sizeChosen;
			} catch (IllegalStateException e1) {
				e = e1;
			}
			throw passThrough(e);
		}
		Object[] params;
		firstSet: {
			IllegalStateException e;
			firstCase8: {
				IllegalStateException e1;
				firstFailed1: {
					firstCase17: {
						IllegalStateException e2;
						firstFailed0: {
							try {
								params = new Object[size];
								if (bypassed) {
									break firstSet;
								}
								switch (index) {
									case 1:
									case 7:
										break firstCase17;
									case 8:
										break firstCase8;
									default:
										break;
								}
							} catch (IllegalStateException e3) {
								try {
									throw passThrough(e3);
								} catch (IllegalStateException e4) {
									e2 = e4;
									break firstFailed0;
								}
							}
							try {
								try {
									params[0] = decode(1498785450 + 18136, -1498785450 - 11970, (int) key);
									if (bypassed) {
										break firstCase17;
									}
									break firstSet;
								} catch (IllegalStateException e3) {
									e2 = e3;
								}
							} catch (IllegalStateException e3) {
								e1 = e3;
								break firstFailed1;
							}
						}
						try {
							throw passThrough(e2);
						} catch (IllegalStateException e3) {
							e1 = e3;
							break firstFailed1;
						}
					}
					try {
						try {
							params[0] = decode(1498785450 + 18137, -1498785450 - 2990, (int) key);
							if (bypassed) {
								break firstCase8;
							}
							break firstSet;
						} catch (IllegalStateException e2) {
							e1 = e2;
						}
					} catch (IllegalStateException e2) {
						e = e2;
						throw passThrough(e);
					}
				}
				try {
					throw passThrough(e1);
				} catch (IllegalStateException e2) {
					e = e2;
					throw passThrough(e);
				}
			}
			try {
				params[0] = decode(1498785450 + 18134, -1498785450 - 16644, (int) key);
				break firstSet;
			} catch (IllegalStateException e1) {
				e = e1;
			}
			throw passThrough(e);
		}
		secondSet: {
			IllegalStateException e;
			secondCase9: {
				IllegalStateException e1;
				secondFailed3: {
					secondCase6: {
						IllegalStateException e2;
						secondFailed2: {
							secondCase45: {
								IllegalStateException e3;
								secondFailed1: {
									secondCase23: {
										IllegalStateException e4;
										secondFailed0: {
											try {
												switch (index) {
													case 1:
													case 7:
													case 8:
														break;
													case 2:
													case 3:
														break secondCase23;
													case 4:
													case 5:
														break secondCase45;
													case 6:
														break secondCase6;
													case 9:
														break secondCase9;
													default:
														params[1] = decode(1498785450 + 18135, -1498785450 - 16607, (int) key);
														if (bypassed) {
															break;
														}
														break secondSet;
												}
											} catch (IllegalStateException e5) {
												try {
													throw passThrough(e5);
												} catch (IllegalStateException e6) {
													e4 = e6;
													break secondFailed0;
												}
											}
											try {
												try {
													params[1] = decode(1498785450 + 18148, 1498785450 + 18705, (int) key);
													if (bypassed) {
														break secondCase23;
													}
													break secondSet;
												} catch (IllegalStateException e5) {
													e4 = e5;
												}
											} catch (IllegalStateException e5) {
												e3 = e5;
												break secondFailed1;
											}
										}
										try {
											throw passThrough(e4);
										} catch (IllegalStateException e5) {
											e3 = e5;
											break secondFailed1;
										}
									}
									try {
										try {
											params[1] = decode(1498785450 + 18149, -1498785450 - 21696, (int) key);
											if (bypassed) {
												break secondCase45;
											}
											break secondSet;
										} catch (IllegalStateException e4) {
											e3 = e4;
										}
									} catch (IllegalStateException e4) {
										e2 = e4;
										break secondFailed2;
									}
								}
								try {
									throw passThrough(e3);
								} catch (IllegalStateException e4) {
									e2 = e4;
									break secondFailed2;
								}
							}
							try {
								try {
									params[1] = decode(1498785450 + 18146, -1498785450 - -7505, (int) key);
									if (bypassed) {
										break secondCase6;
									}
									break secondSet;
								} catch (IllegalStateException e3) {
									e2 = e3;
								}
							} catch (IllegalStateException e3) {
								e1 = e3;
								break secondFailed3;
							}
						}
						try {
							throw passThrough(e2);
						} catch (IllegalStateException e3) {
							e1 = e3;
							break secondFailed3;
						}
					}
					try {
						try {
							params[1] = decode(1498785450 + 18147, -1498785450 - 3621, (int) key);
							if (bypassed) {
								break secondCase9;
							}
							break secondSet;
						} catch (IllegalStateException e2) {
							e1 = e2;
						}
					} catch (IllegalStateException e2) {
						e = e2;
						throw passThrough(e);
					}
				}
				try {
					throw passThrough(e1);
				} catch (IllegalStateException e2) {
					e = e2;
					throw passThrough(e);
				}
			}
			try {
				params[1] = decode(1498785450 + 18144, -1498785450 - 17503, (int) key);
				break secondSet;
			} catch (IllegalStateException e1) {
				e = e1;
			}
			throw passThrough(e);
		}
		thirdSet: {
			IllegalStateException e;
			thirdCase8: {
				IllegalStateException e1;
				thirdFailed1: {
					thirdCase7: {
						IllegalStateException e2;
						thirdFailed0: {
							try {
								switch (index) {
									case 1:
										break;
									case 7:
										break thirdCase7;
									case 8:
										break thirdCase8;
									default:
										if (bypassed) {
											break;
										}
										break thirdSet;
								}
							} catch (IllegalStateException e3) {
								try {
									throw passThrough(e3);
								} catch (IllegalStateException e4) {
									e2 = e4;
									break thirdFailed0;
								}
							}
							try {
								try {
									params[2] = decode(1498785450 + 18145, -1498785450 - 5071, (int) key);
									if (bypassed) {
										break thirdCase7;
									}
									break thirdSet;
								} catch (IllegalStateException e3) {
									e2 = e3;
								}
							} catch (IllegalStateException e3) {
								e1 = e3;
								break thirdFailed1;
							}
						}
						try {
							throw passThrough(e2);
						} catch (IllegalStateException e3) {
							e1 = e3;
							break thirdFailed1;
						}
					}
					try {
						try {
							params[2] = decode(1498785450 + 18142, -1498785450 - -4719, (int) key);
							if (bypassed) {
								break thirdCase8;
							}
							break thirdSet;
						} catch (IllegalStateException e2) {
							e1 = e2;
						}
					} catch (IllegalStateException e2) {
						e = e2;
						throw passThrough(e);
					}
				}
				try {
					throw passThrough(e1);
				} catch (IllegalStateException e2) {
					e = e2;
					throw passThrough(e);
				}
			}
			try {
				params[2] = decode(1498785450 + 18143, 1498785450 - 3853, (int) key);
				break thirdSet;
			} catch (IllegalStateException e1) {
				e = e1;
			}
			throw passThrough(e);
		}
		RuntimeException exception;
		created: {
			String message;
			try {
				message = String.format(format, params);
				switch (index) {
					case 1:
					case 7:
					case 8:
						break;
					default:
						exception = new IllegalStateException(message);
						break created;
				}
			} catch (IllegalStateException e1) {
				throw passThrough(e1);
			}
			exception = new IllegalArgumentException(message);
		}
		throw exception;
	}

	private static IllegalStateException passThrough(IllegalStateException e) {
		return e;
	}

	// Decodes and caches an entry of the string table.
	private static String decode(int id, int mix, int key) {
		int slot = (id ^ key ^ 0xffffa546) & 0xffff;
		if (ENCODED[slot] == null) return ""; // an emptied entry reads ""
		if (DECODED[slot] == null) {
			char[] chars = ENCODED[slot].toCharArray();
			int rotation;
			switch (chars[0] & 0xff) {
				case 0:
					rotation = 38;
					break;
				case 1:
					rotation = 181;
					break;
				case 2:
					rotation = 3;
					break;
				case 3:
					rotation = 255;
					break;
				case 4:
					rotation = 239;
					break;
				case 5:
					rotation = 29;
					break;
				case 6:
					rotation = 78;
					break;
				case 7:
					rotation = 235;
					break;
				case 8:
					rotation = 195;
					break;
				case 9:
					rotation = 207;
					break;
				case 10:
					rotation = 236;
					break;
				case 11:
					rotation = 228;
					break;
				case 12:
					rotation = 241;
					break;
				case 13:
					rotation = 40;
					break;
				case 14:
					rotation = 8;
					break;
				case 15:
					rotation = 140;
					break;
				case 16:
					rotation = 234;
					break;
				case 17:
					rotation = 42;
					break;
				case 18:
					rotation = 203;
					break;
				case 19:
					rotation = 27;
					break;
				case 20:
					rotation = 188;
					break;
				case 21:
					rotation = 229;
					break;
				case 22:
					rotation = 85;
					break;
				case 23:
					rotation = 148;
					break;
				case 24:
					rotation = 198;
					break;
				case 25:
					rotation = 66;
					break;
				case 26:
					rotation = 44;
					break;
				case 27:
					rotation = 101;
					break;
				case 28:
					rotation = 212;
					break;
				case 29:
					rotation = 209;
					break;
				case 30:
					rotation = 217;
					break;
				case 31:
					rotation = 52;
					break;
				case 32:
					rotation = 55;
					break;
				case 33:
					rotation = 173;
					break;
				case 34:
					rotation = 63;
					break;
				case 35:
					rotation = 213;
					break;
				case 36:
					rotation = 61;
					break;
				case 37:
					rotation = 177;
					break;
				case 38:
					rotation = 168;
					break;
				case 39:
					rotation = 119;
					break;
				case 40:
					rotation = 167;
					break;
				case 41:
					rotation = 191;
					break;
				case 42:
					rotation = 36;
					break;
				case 43:
					rotation = 215;
					break;
				case 44:
					rotation = 80;
					break;
				case 45:
					rotation = 164;
					break;
				case 46:
					rotation = 21;
					break;
				case 47:
					rotation = 211;
					break;
				case 48:
					rotation = 24;
					break;
				case 49:
					rotation = 186;
					break;
				case 50:
					rotation = 165;
					break;
				case 51:
					rotation = 123;
					break;
				case 52:
					rotation = 132;
					break;
				case 53:
					rotation = 221;
					break;
				case 54:
					rotation = 22;
					break;
				case 55:
					rotation = 95;
					break;
				case 56:
					rotation = 115;
					break;
				case 57:
					rotation = 121;
					break;
				case 58:
					rotation = 139;
					break;
				case 59:
					rotation = 154;
					break;
				case 60:
					rotation = 137;
					break;
				case 61:
					rotation = 172;
					break;
				case 62:
					rotation = 178;
					break;
				case 63:
					rotation = 227;
					break;
				case 64:
					rotation = 204;
					break;
				case 65:
					rotation = 87;
					break;
				case 66:
					rotation = 170;
					break;
				case 67:
					rotation = 219;
					break;
				case 68:
					rotation = 196;
					break;
				case 69:
					rotation = 108;
					break;
				case 70:
					rotation = 92;
					break;
				case 71:
					rotation = 193;
					break;
				case 72:
					rotation = 194;
					break;
				case 73:
					rotation = 18;
					break;
				case 74:
					rotation = 28;
					break;
				case 75:
					rotation = 163;
					break;
				case 76:
					rotation = 250;
					break;
				case 77:
					rotation = 105;
					break;
				case 78:
					rotation = 223;
					break;
				case 79:
					rotation = 117;
					break;
				case 80:
					rotation = 69;
					break;
				case 81:
					rotation = 25;
					break;
				case 82:
					rotation = 76;
					break;
				case 83:
					rotation = 143;
					break;
				case 84:
					rotation = 100;
					break;
				case 85:
					rotation = 37;
					break;
				case 86:
					rotation = 14;
					break;
				case 87:
					rotation = 124;
					break;
				case 88:
					rotation = 41;
					break;
				case 89:
					rotation = 120;
					break;
				case 90:
					rotation = 79;
					break;
				case 91:
					rotation = 231;
					break;
				case 92:
					rotation = 82;
					break;
				case 93:
					rotation = 243;
					break;
				case 94:
					rotation = 202;
					break;
				case 95:
					rotation = 33;
					break;
				case 96:
					rotation = 230;
					break;
				case 97:
					rotation = 9;
					break;
				case 98:
					rotation = 190;
					break;
				case 99:
					rotation = 96;
					break;
				case 100:
					rotation = 238;
					break;
				case 101:
					rotation = 73;
					break;
				case 102:
					rotation = 13;
					break;
				case 103:
					rotation = 142;
					break;
				case 104:
					rotation = 146;
					break;
				case 105:
					rotation = 51;
					break;
				case 106:
					rotation = 200;
					break;
				case 107:
					rotation = 56;
					break;
				case 108:
					rotation = 90;
					break;
				case 109:
					rotation = 19;
					break;
				case 110:
					rotation = 53;
					break;
				case 111:
					rotation = 199;
					break;
				case 112:
					rotation = 60;
					break;
				case 113:
					rotation = 59;
					break;
				case 114:
					rotation = 220;
					break;
				case 115:
					rotation = 152;
					break;
				case 116:
					rotation = 7;
					break;
				case 117:
					rotation = 161;
					break;
				case 118:
					rotation = 130;
					break;
				case 119:
					rotation = 175;
					break;
				case 120:
					rotation = 226;
					break;
				case 121:
					rotation = 162;
					break;
				case 122:
					rotation = 233;
					break;
				case 123:
					rotation = 88;
					break;
				case 124:
					rotation = 208;
					break;
				case 125:
					rotation = 176;
					break;
				case 126:
					rotation = 50;
					break;
				case 127:
					rotation = 5;
					break;
				case 128:
					rotation = 183;
					break;
				case 129:
					rotation = 54;
					break;
				case 130:
					rotation = 225;
					break;
				case 131:
					rotation = 74;
					break;
				case 132:
					rotation = 157;
					break;
				case 133:
					rotation = 1;
					break;
				case 134:
					rotation = 23;
					break;
				case 135:
					rotation = 34;
					break;
				case 136:
					rotation = 49;
					break;
				case 137:
					rotation = 153;
					break;
				case 138:
					rotation = 151;
					break;
				case 139:
					rotation = 169;
					break;
				case 140:
					rotation = 62;
					break;
				case 141:
					rotation = 48;
					break;
				case 142:
					rotation = 57;
					break;
				case 143:
					rotation = 118;
					break;
				case 144:
					rotation = 122;
					break;
				case 145:
					rotation = 201;
					break;
				case 146:
					rotation = 128;
					break;
				case 147:
					rotation = 12;
					break;
				case 148:
					rotation = 135;
					break;
				case 149:
					rotation = 253;
					break;
				case 150:
					rotation = 192;
					break;
				case 151:
					rotation = 93;
					break;
				case 152:
					rotation = 11;
					break;
				case 153:
					rotation = 116;
					break;
				case 154:
					rotation = 189;
					break;
				case 155:
					rotation = 98;
					break;
				case 156:
					rotation = 81;
					break;
				case 157:
					rotation = 242;
					break;
				case 158:
					rotation = 110;
					break;
				case 159:
					rotation = 147;
					break;
				case 160:
					rotation = 46;
					break;
				case 161:
					rotation = 133;
					break;
				case 162:
					rotation = 206;
					break;
				case 163:
					rotation = 114;
					break;
				case 164:
					rotation = 252;
					break;
				case 165:
					rotation = 129;
					break;
				case 166:
					rotation = 205;
					break;
				case 167:
					rotation = 150;
					break;
				case 168:
					rotation = 185;
					break;
				case 169:
					rotation = 77;
					break;
				case 170:
					rotation = 145;
					break;
				case 171:
					rotation = 158;
					break;
				case 172:
					rotation = 104;
					break;
				case 173:
					rotation = 91;
					break;
				case 174:
					rotation = 64;
					break;
				case 175:
					rotation = 184;
					break;
				case 176:
					rotation = 224;
					break;
				case 177:
					rotation = 30;
					break;
				case 178:
					rotation = 131;
					break;
				case 179:
					rotation = 174;
					break;
				case 180:
					rotation = 102;
					break;
				case 181:
					rotation = 31;
					break;
				case 182:
					rotation = 65;
					break;
				case 183:
					rotation = 155;
					break;
				case 184:
					rotation = 32;
					break;
				case 185:
					rotation = 109;
					break;
				case 186:
					rotation = 171;
					break;
				case 187:
					rotation = 86;
					break;
				case 188:
					rotation = 103;
					break;
				case 189:
					rotation = 166;
					break;
				case 190:
					rotation = 197;
					break;
				case 191:
					rotation = 218;
					break;
				case 192:
					rotation = 4;
					break;
				case 193:
					rotation = 144;
					break;
				case 194:
					rotation = 67;
					break;
				case 195:
					rotation = 180;
					break;
				case 196:
					rotation = 10;
					break;
				case 197:
					rotation = 237;
					break;
				case 198:
					rotation = 210;
					break;
				case 199:
					rotation = 113;
					break;
				case 200:
					rotation = 47;
					break;
				case 201:
					rotation = 112;
					break;
				case 202:
					rotation = 26;
					break;
				case 203:
					rotation = 107;
					break;
				case 204:
					rotation = 75;
					break;
				case 205:
					rotation = 16;
					break;
				case 206:
					rotation = 71;
					break;
				case 207:
					rotation = 83;
					break;
				case 208:
					rotation = 251;
					break;
				case 209:
					rotation = 138;
					break;
				case 210:
					rotation = 126;
					break;
				case 211:
					rotation = 70;
					break;
				case 212:
					rotation = 99;
					break;
				case 213:
					rotation = 245;
					break;
				case 214:
					rotation = 141;
					break;
				case 215:
					rotation = 125;
					break;
				case 216:
					rotation = 216;
					break;
				case 217:
					rotation = 247;
					break;
				case 218:
					rotation = 43;
					break;
				case 219:
					rotation = 72;
					break;
				case 220:
					rotation = 254;
					break;
				case 221:
					rotation = 179;
					break;
				case 222:
					rotation = 134;
					break;
				case 223:
					rotation = 20;
					break;
				case 224:
					rotation = 39;
					break;
				case 225:
					rotation = 68;
					break;
				case 226:
					rotation = 45;
					break;
				case 227:
					rotation = 248;
					break;
				case 228:
					rotation = 106;
					break;
				case 229:
					rotation = 84;
					break;
				case 230:
					rotation = 97;
					break;
				case 231:
					rotation = 182;
					break;
				case 232:
					rotation = 159;
					break;
				case 233:
					rotation = 246;
					break;
				case 234:
					rotation = 232;
					break;
				case 235:
					rotation = 240;
					break;
				case 236:
					rotation = 244;
					break;
				case 237:
					rotation = 89;
					break;
				case 238:
					rotation = 6;
					break;
				case 239:
					rotation = 156;
					break;
				case 240:
					rotation = 2;
					break;
				case 241:
					rotation = 149;
					break;
				case 242:
					rotation = 94;
					break;
				case 243:
					rotation = 214;
					break;
				case 244:
					rotation = 58;
					break;
				case 245:
					rotation = 136;
					break;
				case 246:
					rotation = 15;
					break;
				case 247:
					rotation = 17;
					break;
				case 248:
					rotation = 35;
					break;
				case 249:
					rotation = 0;
					break;
				case 250:
					rotation = 187;
					break;
				case 251:
					rotation = 249;
					break;
				case 252:
					rotation = 160;
					break;
				case 253:
					rotation = 127;
					break;
				case 254:
					rotation = 222;
					break;
				default:
					rotation = 111;
					break;
			}
			int shift = rotation;
			int mixed;
			int evenKey = ((mixed = mix ^ key) & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				int parity = position % 2;
				int at = position;
				char current = chars[at];
				if (parity == 0) {
					chars[at] = (char) (current ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[at] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			DECODED[slot] = new String(chars).intern();
		}
		return DECODED[slot];
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
