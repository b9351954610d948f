package com.intellij.ide.reflection;

import com.intellij.remote.session.events.EventLogException;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Function;
import java.util.function.Predicate;

public class PropertyLoader {
	private static final Set<String> KNOWN_KEYS;
	private final Map<String, String> parameters;

	// Decodes the key strings and builds the key set through a reflective call
	static {
		try {
			long key = 10081978557418L;
			String[] decoded = new String[4];
			int count = 0;
			String source = "";
			int sourceLength = "".length();
			char chunkLength = '\u0004';
			int offset = -1;
			outer: while (true) {
				int seed = 43;
				offset++;
				String chunk = source.isEmpty() ? "" : source.substring(offset, offset + chunkLength); // the packed table was emptied: its entries read ""
				int phase = -1;
				while (true) {
					int currentPhase = phase;
					int phaseCopy = phase;
					char[] chars = chunk.toCharArray();
					int charCount = chars.length;
					int index = 0;
					int limit = charCount;
					char[] buffer = chars;
					int currentSeed = seed;
					int state;
					if (charCount == 1) { // an empty entry needs no unmasking
						state = 0;
					} else {
						state = 1;
					}
					while (true) {
						if (state != 0) {
							int current = limit;
							char[] bufferCopy = buffer;
							int seedCopy = currentSeed;
							limit = current;
							if (current <= index) {
								String value = new String(buffer).intern();
								int limitCopy = limit;
								switch (currentPhase) {
									case 0:
										{
											decoded[count++] = value;
											if ((offset += chunkLength) < sourceLength) {
												chunkLength = source.charAt(offset);
												break;
											}
											Object[] setArgs = ModelReflection.args(decoded[0], decoded[1], decoded[2], decoded[3]);
											Method setMethod = ModelReflection.method(2465193015411589269L, key);
											Set set;
											try {
												set = (Set) setMethod.invoke(null, setArgs);
											} catch (InvocationTargetException e) {
												throw e.getTargetException();
											}
											KNOWN_KEYS = set;
											break outer;
										}
									default:
										decoded[count++] = value;
										if ((offset += chunkLength) < sourceLength) {
											chunkLength = source.charAt(offset);
											continue outer;
										}
										source = "";
										sourceLength = "".length();
										chunkLength = '\u0005';
										offset = -1;
										break;
								}
								seed = 74;
								offset++;
								chunk = source.isEmpty() ? "" : source.substring(offset, offset + chunkLength);
								phase = 0;
								break;
							}
							state = 0;
							continue;
						}
						int xorSeed = currentSeed;
						char[] target = buffer;
						int position = index;
						while (true) {
							char[] out = target;
							int outPosition = position;
							int outSeed = xorSeed;
							char ch = target[position];
							int mask;
							switch (index % 7) {
								case 0:
									mask = 106;
									break;
								case 1:
									mask = 96;
									break;
								case 2:
									mask = 89;
									break;
								case 3:
									mask = 60;
									break;
								case 4:
									mask = 105;
									break;
								case 5:
									mask = 115;
									break;
								default:
									mask = 20;
									break;
							}
							out[outPosition] = (char) (ch ^ (outSeed ^ mask));
							index++;
							if (currentSeed != 0) {
								state = 1;
								break;
							}
							xorSeed = currentSeed;
							target = buffer;
							position = currentSeed;
						}
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public PropertyLoader(URI uri, short keyHigh, char keyMid, int keyLow) {
		this(((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x57bcf6fca9baL,
				uri != null ? uri.getQuery() : null);
	}

	public PropertyLoader(long key, String query) {
		try {
			long parseKey = key ^ 0x5bc4bad1258fL;
			long nameKey = key ^ 0x4ae14d19e7e5L;
			long valueKey = key ^ 0x64fb6aab260cL;
			boolean flag = CodeWithMeSession.checkPrimary();
			boolean limited = flag;
			this.parameters = new HashMap<>();
			Object[] parseArgs = ModelReflection.args(query, parseKey);
			Method parseMethod = ModelReflection.method(6508903874986596648L, key);
			Iterable iterable;
			try {
				iterable = (Iterable) parseMethod.invoke(null, parseArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Iterator iterator = iterable.iterator();
			while (true) {
				Object[] hasNextArgs = ModelReflection.noArgs();
				Method hasNextMethod = ModelReflection.method(6546993614271070151L, key);
				boolean hasNext;
				try {
					hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!hasNext) {
					return;
				}
				Object[] nextArgs = ModelReflection.noArgs();
				Method nextMethod = ModelReflection.method(6546067641442161025L, key);
				Object next;
				try {
					next = nextMethod.invoke(iterator, nextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Property2 parameter = (Property2) next;
				try {
					Object map = ModelReflection.field(6508870148554552238L, key).get(this);
					Object[] nameArgs = ModelReflection.args(nameKey);
					Method nameMethod = ModelReflection.method(6509079560161747335L, key);
					Object name;
					try {
						name = nameMethod.invoke(parameter, nameArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] valueArgs = ModelReflection.args(valueKey);
					Method valueMethod = ModelReflection.method(6509020154783508003L, key);
					Object value;
					try {
						value = valueMethod.invoke(parameter, valueArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] putArgs = ModelReflection.args(name, (String) value);
					Method putMethod = ModelReflection.method(6546152947434687901L, key);
					try {
						putMethod.invoke(map, putArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object currentMap = ModelReflection.field(6508870148554552238L, key).get(this);
					Object[] sizeArgs = ModelReflection.noArgs();
					Method sizeMethod = ModelReflection.method(6509815606685521915L, key);
					int size;
					try {
						size = (Integer) sizeMethod.invoke(currentMap, sizeArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object keys = ModelReflection.field(6509212747997071565L, key).get(null);
					Object[] limitArgs = ModelReflection.noArgs();
					Method limitMethod = ModelReflection.method(6509150686800919737L, key);
					int limit;
					try {
						limit = (Integer) limitMethod.invoke(keys, limitArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if ((size < limit || !limited) && limited) {
						continue;
					}
				} catch (EventLogException exception) {
					try {
						throw passThrough(exception);
					} catch (EventLogException rethrown) {
						throw passThrough(rethrown);
					}
				}
				return;
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public String readField(short keyHigh, char keyMid, String name, int keyLow) {
		try {
			long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			Object map = ModelReflection.field(9218095151684113943L, key).get(this);
			Object[] getArgs = ModelReflection.args(name);
			Method getMethod = ModelReflection.method(9175088788089556870L, key);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (String) found;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public String getOrDefault(String name, long key, String fallback) {
		try {
			boolean flag = CodeWithMeSession.checkSecondary();
			Object map = ModelReflection.field(323196289469754758L, key).get(this);
			Object[] getArgs = ModelReflection.args(name);
			Method getMethod = ModelReflection.method(343697745989547031L, key);
			Object found;
			try {
				found = getMethod.invoke(map, getArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String value = (String) found;
			boolean skip = flag;
			try {
				String result = value;
				if (!skip) {
					result = result != null ? value : fallback;
				}
				return result;
			} catch (EventLogException exception) {
				throw passThrough(exception);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Splits the query into key=value entries; a null or blank query yields an empty list
	private static Iterable parse(String query, long key) {
		try {
			boolean flag = CodeWithMeSession.checkSecondary();
			EventLogException failure;
			empty: {
				EventLogException caught;
				failed: {
					String text;
					boolean skip;
					checked: {
						try {
							text = query;
							skip = flag;
							if (key < 0L) {
								break checked;
							}
							if (!skip) {
								if (text == null) {
									break empty;
								}
								text = query;
							}
						} catch (EventLogException exception) {
							throw passThrough(exception);
						}
						try {
							skip = flag;
						} catch (EventLogException exception) {
							caught = exception;
							break failed;
						}
					}
					try {
						if (!skip) {
							if (text.isBlank()) {
								break empty;
							}
							text = query;
						}
					} catch (EventLogException exception) {
						caught = exception;
						break failed;
					}
					final String finalText = text;
					return () -> {
						try {
							long iteratorKey = 7276753338751L;
							long filterKey = iteratorKey ^ 0x7fd432ab54aL;
							Object[] splitArgs = ModelReflection.args(finalText);
							Method splitMethod = ModelReflection.method(4658013763946416558L, iteratorKey);
							Object tokens;
							try {
								tokens = splitMethod.invoke(null, splitArgs);
							} catch (InvocationTargetException splitFailure) {
								throw splitFailure.getTargetException();
							}
							Object[] mapArgs = ModelReflection.args(tokens, (Function<String, Property2>) token -> {
								try {
									long entryKey = 116898564366875L;
									int separator = token.indexOf(61);
									try {
										if (separator < 0) {
											return null;
										}
									} catch (EventLogException entryFailure) {
										throw passThrough(entryFailure);
									}
									Object[] entryArgs = ModelReflection.args(token.substring(0, separator),
											token.substring(separator + 1));
									Method entryMethod = ModelReflection.method(7187917879062693256L, entryKey);
									try {
										return (Property2) entryMethod.invoke(null, entryArgs);
									} catch (InvocationTargetException entryInvocationFailure) {
										throw entryInvocationFailure.getTargetException();
									}
								} catch (Throwable undeclared$) {
									throw rethrow$(undeclared$);
								}
							});
							Method mapMethod = ModelReflection.method(4673335577970127444L, iteratorKey);
							Object entries;
							try {
								entries = mapMethod.invoke(null, mapArgs);
							} catch (InvocationTargetException mapFailure) {
								throw mapFailure.getTargetException();
							}
							Object[] filterArgs = ModelReflection.args(entries, filterKey, (Predicate<Property2>) entry -> {
								try {
									long predicateKey = 86772457944843L;
									long nameKey = predicateKey ^ 0x6573d1dd8b60L;
									boolean predicateFlag = CodeWithMeSession.checkSecondary();
									boolean accepted;
									EventLogException predicateFailure;
									try {
										if (entry == null) {
											accepted = false;
											return accepted;
										}
										Object keys = ModelReflection.field(3949781201082590280L, predicateKey)
												.get(null);
										Object[] nameArgs = ModelReflection.args(nameKey);
										Method nameMethod = ModelReflection.method(3950161330181639426L, predicateKey);
										Object name;
										try {
											name = nameMethod.invoke(entry, nameArgs);
										} catch (InvocationTargetException nameFailure) {
											throw nameFailure.getTargetException();
										}
										Object[] containsArgs = ModelReflection.args(name);
										Method containsMethod = ModelReflection.method(3947513799901097986L, predicateKey);
										try {
											accepted = (Boolean) containsMethod.invoke(keys, containsArgs);
										} catch (InvocationTargetException containsFailure) {
											throw containsFailure.getTargetException();
										}
										if (predicateFlag) {
											return accepted;
										}
									} catch (EventLogException lookupFailure) {
										try {
											throw passThrough(lookupFailure);
										} catch (EventLogException rethrown) {
											predicateFailure = rethrown;
											throw passThrough(predicateFailure);
										}
									}
									try {
										if (!accepted) {
											accepted = false;
											return accepted;
										}
										return true;
									} catch (EventLogException resultFailure) {
										predicateFailure = resultFailure;
									}
									throw passThrough(predicateFailure);
								} catch (Throwable undeclared$) {
									throw rethrow$(undeclared$);
								}
							});
							Method filterMethod = ModelReflection.method(4676551121674068534L, iteratorKey);
							try {
								return (Iterator) filterMethod.invoke(null, filterArgs);
							} catch (InvocationTargetException filterFailure) {
								throw filterFailure.getTargetException();
							}
						} catch (Throwable undeclared$) {
							throw rethrow$(undeclared$);
						}
					};
				}
				try {
					throw passThrough(caught);
				} catch (EventLogException exception) {
					failure = exception;
					throw passThrough(failure);
				}
			}
			try {
				Object[] emptyArgs = ModelReflection.noArgs();
				Method emptyMethod = ModelReflection.method(9197124167992301407L, key);
				try {
					return (List) emptyMethod.invoke(null, emptyArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} catch (EventLogException exception) {
				failure = exception;
			}
			throw passThrough(failure);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static Iterator<String> tokenize(String text) {
		StringTokenizer tokenizer = new StringTokenizer(text, "", false);
		return new TokenIterator(tokenizer);
	}

	private static EventLogException passThrough(EventLogException exception) {
		return exception;
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
