/*
 * Converts between Java objects and XML. The read side parses text into a DOM with a pooled
 * DocumentBuilder and walks its elements. Each tag maps either to a simple value class from a
 * shared name map or to a resolved class name. Leaf text is parsed into strings, numbers,
 * booleans, enums or dates, and new instances are filled property by property, recursing into
 * nested elements and collections. The write side emits a type-named wrapper holding either
 * escaped text or one named entry per included property, and calls between steps go through
 * methods and fields resolved from a long id plus a key, with failures rethrown unchecked by
 * sneakyThrow.
 */
package com.jetbrains.bigcodec;

import com.jetbrains.codeWithMe.model.ModelReflection;
import com.jetbrains.support.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlBinder {
  /**
   * Built once in the static initializer from the split key and a DocumentBuilderProvider. The
   * borrow and release calls in parseXmlAndCall go through a pool object that is read from a
   * static field by reflection.
   */
  private static final CandidateSelector<DocumentBuilder> documentBuilder;

  /**
   * Maps each simple class name, such as "int", "Integer" or "Date", to its class. Tag names are
   * looked up here to recognise leaf values, and the set of values decides which classes count as
   * simple. Primitive and boxed forms get distinct keys because their simple names differ in case.
   */
  private static final Map<String, Class<?>> classesBySimpleName;

  /**
   * Packed entries filled by the static initializer, one slot per index that decodeStringAt can
   * reach; a slot left null makes decodeStringAt return an empty string.
   */
  private static final String[] stringTable;

  /**
   * Lazily filled and the same size as stringTable. decodeStringAt stores each decoded, interned
   * string in its slot, so later calls for that slot skip the decoding work.
   */
  private static final String[] stringCache;

  static {
    // The three lines below split this 64-bit value into a top 16-bit part, a middle 16-bit part
    // and a low 32-bit part. Several methods rebuild a long from such a triple with shifts, so
    // splitting and rebuilding must stay exact inverses.
    long target = 0x2E0B21655F5L ^ 0x56050E1875F8L;
    // Example: for 0x0001_0002_0000_0003 the shifts give keyHigh 1, keyMiddle 2 and keyLow 3.
    // Shifting left by 16 and then unsigned right by 48 isolates bits 32 to 47.
    int keyHigh = (int)(target >>> 48);
    int keyMiddle = (int)(target << 16 >>> 48);
    int keyLow = (int)(target << 32 >>> 32);

    // Thirteen slots, matching stringCache; every index the decoder can reach must stay below 13.
    String[] tmp = new String[13];
    int index = 0;
    String code = "";
    int codeLength = code.length();
    // c holds the length of the next record, taken from the character just before that record.
    // offset points one place before the record, which is why it starts at -1 and is
    // pre-incremented.
    char c = '\u001a';
    int offset = -1;
    int xorKey = 32;
    boolean lastPart = false;
    // Walks the packed text record by record, XOR-ing each record in place and storing it. It then
    // switches once to the second packed part and stops after that part is exhausted.
    while (true) {
      if (code.isEmpty()) break; // the packed table was emptied: its entries read ""
      offset++;
      // Takes c characters after the length prefix. A length running past the end makes substring
      // throw StringIndexOutOfBoundsException during class initialisation, and the class then
      // stays unusable.
      String part = code.substring(offset, offset + c);
      char[] chars = part.toCharArray();
      int i = 0;
      do {
        int x;
        // Position-dependent mask: the seven-way switch cycles with i % 7, so characters 0 and 7
        // of a record use the same value, combined with the per-part xorKey.
        switch (i % 7) {
          case 0:
            x = 89;
            break;
          case 1:
            x = 58;
            break;
          case 2:
            x = 59;
            break;
          case 3:
            x = 27;
            break;
          case 4:
            x = 35;
            break;
          case 5:
            x = 23;
            break;
          default:
            x = 46;
            break;
        }
        // XOR is its own inverse, so applying the same mask again would restore the packed
        // character.
        chars[i] = (char)(chars[i] ^ (xorKey ^ x));
        i++;
      }
      while (i < chars.length);
      // Interning lets equal entries share one String instance. index grows by one per record, so
      // more than 13 records would throw ArrayIndexOutOfBoundsException on tmp.
      tmp[index++] = new String(chars).intern();

      // offset now points at the next length character. While it is still inside the text, the
      // loop reads that length and continues with the next record.
      if ((offset += c) < codeLength) {
        // next record
        c = code.charAt(offset);
        continue;
      }
      // Once the second part has been consumed the table is complete, and lastPart stops the loop
      // from switching parts again.
      if (lastPart) {
        break;
      }
      // the table is stored in two parts with different keys
      code = "";
      codeLength = code.length();
      // The second part starts with its own initial record length and mask key, and offset is
      // reset to -1 for the pre-increment.
      c = '4';
      offset = -1;
      xorKey = 117;
      lastPart = true;
    }

    // Assigned only after decoding finishes, so the static final field only ever refers to the
    // finished array.
    stringTable = tmp;
    stringCache = new String[13];
    // The key parts from the top of the initializer are narrowed to short and char here; the casts
    // keep exactly the 16 bits extracted above.
    documentBuilder = new CandidateSelector<>((short)keyHigh, 1, (char)keyMiddle, keyLow, new DocumentBuilderProvider());
    // Collectors.toMap throws IllegalStateException on a duplicate key. Adding a second class with
    // an existing simple name, such as another Date, would therefore fail class initialisation.
    classesBySimpleName = Stream
      .of(new Class<?>[]{String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class, float.class, Float.class,
        double.class, Double.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class})
      .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Resolves a static method from its long id and the caller's key, and returns whatever that
   * method returns. Its arguments are command, a derived key and a table string. A failure inside
   * the target surfaces as the target's own exception, and checked exceptions escape undeclared
   * through sneakyThrow.
   */
  public static Object callStatic(String command, long encoded) {
    try {
      // (char) of a negative constant yields 65536 minus its magnitude; for example (char)-28793
      // is 36743, so the first argument is an ordinary positive int. The (int) cast keeps the low
      // 32 bits of encoded as the table offset.
      Object[] argValues = ModelReflection.args(command, encoded ^ 0x41B547C5A045L,
                                                decodeStringAt(481420110 + (char)-28793, 481420110 + 27329, (int)encoded));
      Method method = ModelReflection.method(-2655568038266046967L, encoded);
      try {
        // The receiver is null, so the resolved method must be static; for an instance method,
        // Method.invoke throws NullPointerException.
        return method.invoke(null, argValues);
      }
      catch (InvocationTargetException e) {
        // Unwrapping keeps the caller's exception types: the target's own exception, checked or
        // not, leaves this method instead of the reflective wrapper.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword only satisfies the compiler's check that
      // every path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Parses input into a DOM, then passes the root element, rootMatcher and a derived key to a
   * resolved static method whose argument list matches deserializeElement, and returns its result.
   * Checked exceptions from any step, including SAXException and IOException from parse, come out
   * wrapped in RuntimeException. Errors pass through unwrapped.
   */
  public static Object parseXmlAndCall(String input, long encoded, String rootMatcher) {
    try {
      // Each derived key is encoded XOR a fixed constant, so a caller only needs encoded; XOR-ing
      // with the same constant again gives back encoded.
      long target = encoded ^ 0x5C615A51FBBEL;
      long builderKey = encoded ^ 0x74B06FF99FF9L;
      // The builder key travels as short, char and int, the same three-part split used by the
      // static initializer, so the callee can rebuild the exact 64-bit value.
      int builderKeyHigh = (int)(builderKey >>> 48);
      int builderKeyMiddle = (int)(builderKey << 16 >>> 48);
      int builderKeyLow = (int)(builderKey << 32 >>> 32);
      long releaseKey = encoded ^ 0x1D1AF45FE84EL;
      long elementKey = encoded ^ 0x63C91B199E85L;
      try {
        // The pool object comes from a static field resolved by id; get(null) requires that field
        // to be static.
        Object pool = ModelReflection.field(8890252213089109408L, encoded).get(null);
        Object[] argValues = ModelReflection.args(target);
        Method method = ModelReflection.method(8891036814774373583L, encoded);
        Selection selection;
        try {
          // The returned Selection is the handle on which the later borrow and release calls are
          // made. It must be non-null, because both of those calls invoke instance methods on it.
          selection = (Selection)method.invoke(pool, argValues);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document doc;
        try {
          // The borrow happens inside the try whose finally block releases. A failed borrow or a
          // parse error therefore still reaches the release call on the same selection.
          Object[] builderArgs = ModelReflection.args((short)builderKeyHigh, (char)builderKeyMiddle, builderKeyLow);
          Method builderMethod = ModelReflection.method(8891015693194633335L, encoded);
          Object ds;
          try {
            ds = builderMethod.invoke(selection, builderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An InputSource built over a StringReader supplies characters, so an encoding declared
          // in the XML prolog does not change how input is read.
          doc = ((DocumentBuilder)ds).parse(new InputSource(new StringReader(input)));
        }
        finally {
          // Runs on success and on failure. If the release call itself throws, that exception
          // replaces any exception from the parse.
          Object[] releaseArgs = ModelReflection.args(releaseKey);
          Method releaseMethod = ModelReflection.method(8891230407148655914L, encoded);
          try {
            releaseMethod.invoke(selection, releaseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // doc is definitely assigned here, because the try above either assigned it or threw.
        Object[] argValues8 = ModelReflection.args(doc.getDocumentElement(), rootMatcher, elementKey);
        Method elementMethod = ModelReflection.method(8891249445354782823L, encoded);
        try {
          return elementMethod.invoke(null, argValues8);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        // Wraps checked exceptions; the outer Throwable handler then catches this RuntimeException
        // and rethrows it unchanged.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Inspects an XML element and deserializes it into a Java object, recursively reconstructing nested objects and their fields.
   */
  @SuppressWarnings("unchecked")
  private static Object deserializeElement(Element el, String rootMatcher, long encoded) throws ClassNotFoundException, InstantiationException,
                                                                                                IllegalAccessException, InvocationTargetException {
    try {
      // Nine derived keys, one per delegated step. In order they serve the simple-type test, text
      // processing, parsing, property listing, name lookup, collection test, recursion, property
      // type and accessor. target7 equals encoded, so recursive calls receive the caller's own
      // key.
      long target = encoded ^ 0x6D48EE9CF17AL;

      long target2 = encoded ^ 0x69D46FDDB3EL;

      long target3 = encoded ^ 0x722EDB2CC308L;

      long target4 = encoded ^ 0x2A17622DD903L;

      long target5 = encoded ^ 0x5F8E531E29A9L;

      long target6 = encoded ^ 0x6870F9877E3L;

      long target7 = encoded ^ 0x0L;

      long target8 = encoded ^ 0x5167C0892963L;

      long target9 = encoded ^ 0xF4990BDC254L;

      // Most branches below test selectedId against null and the sign of encoded. The full element
      // walk runs when selectedId is non-null and encoded is positive.
      String selectedId = ConfigKeys.value();
      String tagName = el.getNodeName();
      // The map of simple names is read from a static field by reflection. A tag found there names
      // a leaf value type such as int or Date.
      Map bySimpleName = (Map)ModelReflection.field(-1882035249474453468L, encoded).get(null);
      Class type;
      // With no selectedId the map lookup is used even for unknown tags, which gives a null type.
      if (selectedId == null) {
        type = (Class)bySimpleName.get(tagName);
      }
      else if (bySimpleName.containsKey(tagName)) {
        bySimpleName = (Map)ModelReflection.field(-1882035249474453468L, encoded).get(null);
        type = (Class)bySimpleName.get(tagName);
      }
      else {
        // tags that are not known simple types are resolved to a class name
        Object[] argValues = ModelReflection.args(tagName, rootMatcher);
        // The resolver gets the tag and rootMatcher and must return a fully qualified name.
        // Class.forName then loads and initialises that class with this class's loader, and throws
        // ClassNotFoundException when it is absent.
        Method method = ModelReflection.method(-1881962725023860349L, encoded);
        String className;
        try {
          className = (String)method.invoke(null, argValues);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        type = Class.forName(className);
      }

      Object value;
      // On this branch value is the Class itself, not an instance, and the property loop below
      // runs with it.
      if (encoded >= 0L && selectedId == null) {
        value = type;
      }
      else {
        Object simple = type;
        // The simple-type check takes the Class and target, matching the shape of isSimpleType.
        // Enums and any class listed in the simple-name map therefore count as simple.
        if (encoded >= 0L) {
          Object[] argValues2 = ModelReflection.args(simple, target);
          Method method = ModelReflection.method(-1881871937387689109L, encoded);
          try {
            simple = method.invoke(null, argValues2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Leaf element: its text is passed through the text step, parsed to type and returned at
        // once, so child elements of a leaf are never visited. getTextContent concatenates the
        // text of all descendants.
        if ((Boolean)simple) {
          // handle simple types (string values directly)
          Object[] argValues2 = ModelReflection.args(target2, el.getTextContent());
          Method textMethod = ModelReflection.method(-1881825765517659837L, encoded);
          Object str;
          try {
            str = textMethod.invoke(null, argValues2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] argValues3 = ModelReflection.args(str, type, target3);
          Method parseMethod = ModelReflection.method(-1881772947359487015L, encoded);
          try {
            return parseMethod.invoke(null, argValues3);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // newInstance needs an accessible no-argument constructor. Exceptions thrown by that
        // constructor propagate directly rather than wrapped in InvocationTargetException.
        value = type.newInstance();
      }

      // The property list for type drives the loop below. Each entry is cast to BeanProperty, so
      // the list must contain nothing else.
      Object[] propsArgs = ModelReflection.args(type, target4);
      Method propsMethod = ModelReflection.method(-2056068549778104080L, encoded);
      List props;
      try {
        props = (List)propsMethod.invoke(null, propsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = props.iterator();

      // Each pass takes one property and searches el's children for a node with the same name. A
      // property without a matching child is skipped and left at whatever the constructor set.
      properties:
      while (true) {
        boolean hasNext = iterator.hasNext();
        Object childNode;
        nextProperty:
        while (hasNext) {
          BeanProperty prop = (BeanProperty)iterator.next();
          Object match = null;
          // The search restarts from the first child for every property. A property's element may
          // therefore sit anywhere among its siblings, at a cost of children times properties.
          childNode = el.getFirstChild();
          String selected = selectedId;
          while (selected != null) {
            Object current = childNode;
            while (true) {
              // look for the child element named after the property
              found:
              {
                advance:
                {
                  do {
                    if (current == null) {
                      break found;
                    }
                  }
                  while (encoded < 0L);
                  childNode = current;
                  selected = selectedId;
                  if (encoded < 0L) {
                    break;
                  }
                  if (selected == null) {
                    break advance;
                  }
                  String nodeName = ((Node)childNode).getNodeName();
                  Object[] nameArgs = ModelReflection.args(target5);
                  Method nameMethod = ModelReflection.method(-2055971647949127994L, encoded);
                  String propertyName;
                  try {
                    propertyName = (String)nameMethod.invoke(prop, nameArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The first sibling whose node name equals the property's name wins, and later
                  // elements with the same name are ignored. hasNext is reused as the match flag
                  // but is recomputed from the iterator when the outer loop restarts, so no
                  // property is skipped by this reuse.
                  hasNext = nodeName.equals(propertyName);
                  if (selectedId == null) {
                    continue nextProperty;
                  }
                  if (hasNext) {
                    match = current;
                    break found;
                  }
                  // Moves to the next sibling; reaching null ends the search with no match.
                  childNode = ((Node)current).getNextSibling();
                }
                current = childNode;
                continue;
              }

              skip:
              {
                assign:
                {
                  boolean flagValue;
                  resolved:
                  {
                    // match holds the found child, or null when none was found; in that case the
                    // property is skipped without being assigned.
                    Object isCollection = match;
                    if (encoded >= 0L) {
                      if (isCollection == null) {
                        break skip;
                      }
                      // The collection test takes the property itself, matching the shape of
                      // isCollectionType, which checks whether the declared type is assignable to
                      // Collection.
                      Object[] collectionArgs = ModelReflection.args(target6, prop);
                      Method collectionMethod = ModelReflection.method(-1881702915294447062L, encoded);
                      try {
                        isCollection = collectionMethod.invoke(null, collectionArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    flagValue = (Boolean)isCollection;
                    if (selectedId == null) {
                      break resolved;
                    }
                    collection:
                    {
                      if (!flagValue) {
                        break collection;
                      }
                      // Collections are rebuilt as a new ArrayList whatever the declared type,
                      // with one entry per element child of the matched node.
                      ArrayList items = new ArrayList<>();
                      Node item = ((Node)match).getFirstChild();
                      while (item != null) {
                        step:
                        {
                          Node next;
                          move:
                          {
                            if (encoded < 0L) {
                              break step;
                            }
                            next = item;
                            if (selectedId == null) {
                              break move;
                            }
                            // Only Element children are converted. Text nodes, such as whitespace
                            // between items, are stepped over, so indented XML yields no extra
                            // entries.
                            hasNext = next instanceof Element;
                            if (selectedId == null || encoded < 0L) {
                              continue nextProperty;
                            }
                            if (hasNext) {
                              // Each item is deserialized recursively with the caller's key, and
                              // its own tag picks its class, so items of different types can share
                              // one list.
                              Object[] itemArgs = ModelReflection.args((Element)item, rootMatcher, target7);
                              Method itemMethod = ModelReflection.method(-1882096132103119134L, encoded);
                              Object itemValue;
                              try {
                                itemValue = itemMethod.invoke(null, itemArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              items.add(itemValue);
                            }
                            // getNextSibling returns null after the last child, which ends the
                            // item loop.
                            next = item.getNextSibling();
                          }
                          item = next;
                        }
                        if (selectedId == null) {
                          break;
                        }
                      }
                      // A matched element with no element children yields an empty list rather
                      // than null.
                      current = items;
                      if (encoded > 0L) {
                        break assign;
                      }
                      return value;
                    }
                    // Non-collection property: its declared type decides between parsing text and
                    // building a nested object.
                    Object[] typeArgs = ModelReflection.args(target8);
                    Method typeMethod = ModelReflection.method(-1881646226937189650L, encoded);
                    Object propertyType;
                    try {
                      propertyType = typeMethod.invoke(prop, typeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] simpleArgs = ModelReflection.args(propertyType, target);
                    Method simpleMethod = ModelReflection.method(-1881871937387689109L, encoded);
                    try {
                      flagValue = (Boolean)simpleMethod.invoke(null, simpleArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (flagValue) {
                    // The child's full text is processed and then parsed to the property's
                    // declared type. With a parser shaped like parseValue, the text 7 for an int
                    // property becomes the int 7.
                    Object[] textArgs = ModelReflection.args(target2, ((Node)match).getTextContent());
                    Method textMethod = ModelReflection.method(-1881825765517659837L, encoded);
                    String text;
                    try {
                      text = (String)textMethod.invoke(null, textArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] typeArgs = ModelReflection.args(target8);
                    Method typeMethod = ModelReflection.method(-1881646226937189650L, encoded);
                    Object propertyType;
                    try {
                      propertyType = typeMethod.invoke(prop, typeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] parseArgs = ModelReflection.args(text, propertyType, target3);
                    Method parseMethod = ModelReflection.method(-1881772947359487015L, encoded);
                    try {
                      current = parseMethod.invoke(null, parseArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  else {
                    Object nested;
                    resolvedNested:
                    {
                      missing:
                      {
                        if (encoded <= 0L) {
                          break assign;
                        }
                        // A nested object must be the very first child node of the matched
                        // element, with no text or whitespace before it, because that node is cast
                        // to Element.
                        nested = ((Node)match).getChildNodes().item(0);
                        if (selectedId == null) {
                          break resolvedNested;
                        }
                        if (nested == null) {
                          break missing;
                        }
                        Object[] nestedArgs = ModelReflection.args((Element)((Node)match).getChildNodes().item(0), rootMatcher, target7);
                        Method nestedMethod = ModelReflection.method(-1882096132103119134L, encoded);
                        try {
                          nested = nestedMethod.invoke(null, nestedArgs);
                          break resolvedNested;
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      // An empty element for a nested property is an error. The message is a table
                      // string followed by the matched node's toString.
                      throw new RuntimeException(decodeStringAt(1080934290 + (char)-29566, 1080934290 + 31077, (int)encoded) + match);
                    }
                    current = nested;
                  }
                }
                // The property's accessor comes from a method on prop keyed by target9. It is then
                // invoked with value as the receiver and an empty argument array.
                Object[] setterArgs = ModelReflection.args(target9);
                Method setterMethod = ModelReflection.method(-1881539662260393870L, encoded);
                Object setter;
                try {
                  setter = setterMethod.invoke(prop, setterArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] invokeArgs = ModelReflection.args(value, new Object[]{});
                Method invokeMethod = ModelReflection.method(-2043100664799976119L, encoded);
                try {
                  invokeMethod.invoke(setter, invokeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // After each property the outer loop restarts and pulls the next one from the same
              // iterator.
              if (selectedId == null) {
                return value;
              }
              continue properties;
            }
          }
          return childNode;
        }
        // The iterator is exhausted: the built instance, or the Class on the Class-valued branch,
        // is the result.
        childNode = value;
        return childNode;
      }
    }
    catch (Throwable thrown) {
      // The throws clause lists checked types, but sneakyThrow can raise any throwable from the
      // steps above unchanged.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a spec object from a static field and passes it, obj and a derived key to a resolved
   * static method whose arguments match serializeObject. Returns the XML text that method builds.
   */
  public static String toText(long encoded, Object obj) {
    try {
      Object[] argValues = ModelReflection.args(encoded ^ 0x2294D14D5AA9L, obj, ModelReflection.field(4508035031950864803L, encoded).get(null));
      Method method = ModelReflection.method(4507594825359268399L, encoded);
      try {
        return (String)method.invoke(null, argValues);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits the derived key into short, char and int and calls a method whose argument list matches
   * writeObjectFields. That method rebuilds the same long from the three parts.
   */
  public static String serializeObject(long encoded, Object obj, ObjectSpec spec) {
    try {
      long target = encoded ^ 0x4D4F2EC68F36L;
      // (short)(int) keeps bits 48 to 63 and (char)(int) keeps bits 32 to 47; for a target of
      // 0x0001_0002_0000_0003 the parts are 1, 2 and 3.
      Object[] argValue = ModelReflection.args((short)(int)(target >>> 48), obj, (char)(int)(target << 16 >>> 48), (int)(target << 32 >>> 32), spec);

      Method methodByTypedName = ModelReflection.method(7215809634143742725L, encoded);

      try {
        return (String)methodByTypedName.invoke(null, argValue);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes obj as text: a wrapper named after its type, holding either the escaped text of a
   * simple value or one entry per included property. Property values are read through accessors
   * and simple ones go through the display and escape steps. Collections and nested objects are
   * written by recursive calls with the same spec, and each entry is closed with the property's
   * name.
   */
  private static String writeObjectFields(short packageHash, Object obj, char importHash, int fileHash, ObjectSpec spec) {
    try {
      // Inverse of the split in serializeObject. Shifting left by 48 drops the short's sign
      // extension, the char lands in bits 32 to 47, and the int is zero-extended into the low 32
      // bits. For example, parts -1, 2 and 3 give 0xFFFF_0002_0000_0003, and (int)target equals
      // fileHash.
      final long target = (long)packageHash << 48 | (long)importHash << 48 >>> 16 | (long)fileHash << 32 >>> 32;
      final long target2 = target ^ 0x16DB8A33FF8CL;
      final long target3 = target ^ 0x2521293F3577L;
      final long target4 = target ^ 0x7549E50541DCL;
      int target4High = (int)(target4 >>> 48);
      int target4Middle = (int)(target4 << 16 >>> 48);
      int target4Low = (int)(target4 << 32 >>> 32);
      final long target5 = target ^ 0x51840682D7F5L;
      final long target6 = target ^ 0x225397DF3FCAL;
      int target6High = (int)(target6 >>> 48);
      int target6Middle = (int)(target6 << 16 >>> 48);
      int target6Low = (int)(target6 << 32 >>> 32);
      final long target7 = target ^ 0x241D37B1275FL;
      final long target8 = target ^ 0x7D146B377915L;
      final long target9 = target ^ 0L;
      int target9High = (int)(target9 >>> 48);
      int target9Middle = (int)(target9 << 16 >>> 48);
      int target9Low = (int)(target9 << 32 >>> 32);
      final long target10 = target ^ 0x2AF4A4262795L;
      // As in deserializeElement, many branches below test selectedId against null and the signs
      // of the key parts.
      String selectedId = ConfigKeys.value();
      try {
        StringBuilder sb = new StringBuilder();
        // obj must be non-null: getClass on null throws NullPointerException, which arrives
        // wrapped in RuntimeException.
        final Class objClass = obj.getClass();
        // The type name comes from the class's full name through a one-argument string method
        // whose shape matches lastSegment.
        Object[] nameArgs = ModelReflection.args(objClass.getName());
        Method nameMethod = ModelReflection.method(-1507131477726169179L, target);
        String typeName;
        try {
          typeName = (String)nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String result;
        done:
        {
          close:
          {
            Object properties;
            listing:
            {
              lookup:
              {
                // The type name opens the output, and its closing counterpart is appended after
                // the properties at the end of the method.
                sb.append("").append(typeName).append("");
                properties = obj.getClass();
                if (fileHash > 0) {
                  break listing;
                }
                if (selectedId == null) {
                  break lookup;
                }
                Object[] simpleArgs = ModelReflection.args(properties, target2);
                Method simpleMethod = ModelReflection.method(-1507504233789520483L, target);
                boolean simple;
                try {
                  simple = (Boolean)simpleMethod.invoke(null, simpleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (simple) {
                  // simple values are written as text
                  Object[] displayArgs = ModelReflection.args(obj, target3);
                  // Display step first: its shape matches toDisplayString, which formats a Date
                  // and uses toString for anything else. The escape step then receives that text
                  // and the key split into short, char and int.
                  Method displayMethod = ModelReflection.method(-1508012805990476770L, target);
                  Object display;
                  try {
                    display = displayMethod.invoke(null, displayArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] escapeArgs = ModelReflection.args(display, (short)target4High, (char)target4Middle, target4Low);
                  Method escapeMethod = ModelReflection.method(-1508112934087840520L, target);
                  String text;
                  try {
                    text = (String)escapeMethod.invoke(null, escapeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A simple top-level value has no properties, so after its text the method jumps
                  // straight to the closing part.
                  sb.append(text);
                  if (fileHash <= 0) {
                    if (selectedId != null) {
                      break close;
                    }
                  }
                  else {
                    break done;
                  }
                }
                properties = objClass;
              }
              // The property list for the object's class, obtained through a static method keyed
              // by target5.
              Object[] propsArgs = ModelReflection.args(properties, target5);
              Method propsMethod = ModelReflection.method(-1332754193488761338L, target);
              try {
                properties = propsMethod.invoke(null, propsArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            List props = (List)properties;

            // Properties are written in list order, and each one is written only if the spec
            // includes it.
            for (BeanProperty prop : (List<BeanProperty>)props) {
              Object propertyValue;
              read:
              {
                include:
                {
                  result = selectedId;
                  if (packageHash < 0) {
                    return result;
                  }
                  if (result == null) {
                    break done;
                  }
                  propertyValue = spec;
                  if (selectedId != null) {
                    // The spec is asked about each property through a method invoked on spec
                    // itself, so spec must be non-null on this path. A false answer skips the
                    // property entirely and writes no text for it.
                    Object[] includeArgs = ModelReflection.args(prop);
                    Method includeMethod = ModelReflection.method(-1507903780882456467L, target);
                    boolean included;
                    try {
                      included = (Boolean)includeMethod.invoke(propertyValue, includeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!included && selectedId != null) {
                      continue;
                    }
                    break include;
                  }
                  break read;
                }
                // The accessor is taken from prop using a split key. It is then invoked with obj
                // as receiver and no arguments, which gives the current property value.
                Object[] getterArgs = ModelReflection.args((short)target6High, (char)target6Middle, target6Low);
                Method getterMethod = ModelReflection.method(-1332584442342460751L, target);
                Object getter;
                try {
                  getter = getterMethod.invoke(prop, getterArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] readArgs = ModelReflection.args(obj, new Object[0]);
                Method readMethod = ModelReflection.method(-1345721597363442753L, target);
                try {
                  propertyValue = readMethod.invoke(getter, readArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object value = propertyValue;
              skip:
              {
                Object checked = value;
                // Null property values are skipped and get no opening or closing text, so the
                // reading side later finds no child and leaves those properties unset.
                if (fileHash <= 0 && selectedId != null) {
                  if (checked == null) {
                    break skip;
                  }
                  checked = value;
                }
                StringBuilder tail;
                closeTag:
                {
                  closing:
                  {
                    boolean flag;
                    chosen:
                    {
                      String current;
                      checkType:
                      {
                        afterOpen:
                        {
                          // A value that is itself a Class is not written; only other values get
                          // an opening entry with the property name.
                          flag = checked instanceof Class;
                          current = selectedId;
                          if (importHash <= '\0') {
                            break checkType;
                          }
                          if (current == null) {
                            break afterOpen;
                          }
                          if (!flag) {
                            StringBuilder open = sb.append("");
                            Object[] propNameArgs = ModelReflection.args(target7);
                            Method propNameMethod = ModelReflection.method(-1332569340530610128L, target);
                            String propertyName;
                            try {
                              propertyName = (String)propNameMethod.invoke(prop, propNameArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            // The property name sits between two literals, and the collection test
                            // then decides how the body is produced.
                            open.append(propertyName).append("");
                            Object[] collectionArgs = ModelReflection.args(target8, prop);
                            Method collectionMethod = ModelReflection.method(-1507401062131059492L, target);
                            try {
                              flag = (Boolean)collectionMethod.invoke(null, collectionArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            break afterOpen;
                          }
                          break skip;
                        }
                        if (fileHash >= 0) {
                          break chosen;
                        }
                        current = selectedId;
                      }
                      Object elementType;
                      simpleCheck:
                      {
                        items:
                        {
                          if (current == null) {
                            break chosen;
                          }
                          if (!flag) {
                            break items;
                          }
                          // A collection body is the concatenated output of the recursive call for
                          // each item, in the collection's iteration order, with each item
                          // carrying its own type-named wrapper. A property flagged as a
                          // collection must hold a Collection, because of this cast.
                          for (Object item : (Collection)value) {
                            Object[] itemArgs = ModelReflection.args((short)target9High, item, (char)target9Middle, target9Low, spec);
                            Method itemMethod = ModelReflection.method(-1507023696613858253L, target);
                            String itemXml;
                            try {
                              itemXml = (String)itemMethod.invoke(null, itemArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            tail = sb.append(itemXml);
                            if (importHash < '\0') {
                              break closeTag;
                            }
                            if (selectedId == null) {
                              break closing;
                            }
                          }
                          elementType = selectedId;
                          if (fileHash >= 0) {
                            break simpleCheck;
                          }
                          if (elementType != null) {
                            break closing;
                          }
                        }
                        // For a non-collection value, the property's declared type decides whether
                        // it is written as text, not the runtime class of the value.
                        Object[] typeArgs = ModelReflection.args(target10);
                        Method typeMethod = ModelReflection.method(-1507167474811182056L, target);
                        try {
                          elementType = typeMethod.invoke(prop, typeArgs);
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      Object[] elementSimpleArgs = ModelReflection.args(elementType, target2);
                      Method elementSimpleMethod = ModelReflection.method(-1507504233789520483L, target);
                      try {
                        flag = (Boolean)elementSimpleMethod.invoke(null, elementSimpleArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    // Simple values go through the same display and escape steps used for a simple
                    // top-level object.
                    if (flag) {
                      Object[] valueDisplayArgs = ModelReflection.args(value, target3);
                      Method valueDisplayMethod = ModelReflection.method(-1508012805990476770L, target);
                      Object valueDisplay;
                      try {
                        valueDisplay = valueDisplayMethod.invoke(null, valueDisplayArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] valueEscapeArgs = ModelReflection.args(valueDisplay, (short)target4High, (char)target4Middle, target4Low);
                      Method valueEscapeMethod = ModelReflection.method(-1508112934087840520L, target);
                      String valueText;
                      try {
                        valueText = (String)valueEscapeMethod.invoke(null, valueEscapeArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      sb.append(valueText);
                      if (selectedId != null) {
                        break closing;
                      }
                    }
                    // A non-simple value is written by the recursive call, so its content sits
                    // between the property's opening and closing entries. A cycle in the object
                    // graph would recurse until StackOverflowError.
                    Object[] nestedArgs = ModelReflection.args((short)target9High, value, (char)target9Middle, target9Low, spec);
                    Method nestedMethod = ModelReflection.method(-1507023696613858253L, target);
                    String nestedXml;
                    try {
                      nestedXml = (String)nestedMethod.invoke(null, nestedArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    sb.append(nestedXml);
                  }
                  // Closing entry for the property: a table string, then the property name, then a
                  // literal.
                  tail = sb.append(decodeStringAt(616684350 - (char)-26531, -616684350 - -(char)-13518, (int)target));
                }
                Object[] closeNameArgs = ModelReflection.args(target7);
                Method closeNameMethod = ModelReflection.method(-1332569340530610128L, target);
                String closeName;
                try {
                  closeName = (String)closeNameMethod.invoke(prop, closeNameArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                tail.append(closeName).append("");
              }
              if (selectedId == null) {
                break;
              }
            }
          }
          // Closes the wrapper opened at the start with a table string, the type name and a
          // literal.
          sb.append(decodeStringAt(616684350 - (char)-26530, -616684350 - -30500, (int)target)).append(typeName).append("");
        }
        result = sb.toString();
        return result;
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks prop for its type through a method keyed by a derived value, then tests
   * Collection.isAssignableFrom. List, Set and Queue types pass. Arrays and Map types do not,
   * because Map does not extend Collection. A null type makes isAssignableFrom throw
   * NullPointerException, which leaves through sneakyThrow.
   */
  private static boolean isCollectionType(long encoded, BeanProperty prop) {
    try {
      final long target = encoded ^ 0x57E0CF115E80L;
      Object[] argValues = ModelReflection.args(target);
      Method methodByTypedName = ModelReflection.method(-7926324079178801907L, encoded);
      Class cls;
      try {
        cls = (Class)methodByTypedName.invoke(prop, argValues);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Collection.class.isAssignableFrom(cls);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the text after the last separator. When the separator is absent, lastIndexOf gives -1
   * and substring(0) returns the whole path. For a separator at index 3 of a ten-character path,
   * characters 4 to 9 remain.
   */
  private static String lastSegment(String path) {
    int separatorIndex = path.lastIndexOf("");
    return path.substring(separatorIndex + 1);
  }

  /**
   * Joins prefix and val with a fixed literal between them, prefix first. String concatenation
   * turns a null on either side into the text null.
   */
  private static String prefixWith(String val, String prefix) {
    return prefix + "" + val;
  }

  /**
   * A class counts as simple when it is an enum or appears as a value in the simple-name map. For
   * example int.class, Integer.class, String.class and Date.class count, but int[].class or a bean
   * class do not. When selectedId is null only the enum test applies.
   */
  private static boolean isSimpleType(Class cls, long encoded) {
    try {
      String selectedId = ConfigKeys.value();
      boolean isEnum = cls.isEnum();
      if (selectedId == null) {
        return isEnum;
      }
      if (isEnum) {
        return true;
      }
      // containsValue compares Class objects by equals, which is identity, so primitive and boxed
      // forms are matched separately.
      Map bySimpleName = (Map)ModelReflection.field(1484999998915686750L, encoded).get(null);
      boolean containsValue = bySimpleName.containsValue(cls);
      if (selectedId == null) {
        return containsValue;
      }
      if (containsValue) {
        return true;
      }
      return false;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dates use a formatter created on each call, so no formatter instance is shared between
   * threads; other values use toString. With selectedId null even dates fall back to toString. A
   * null value throws NullPointerException.
   */
  private static String toDisplayString(@NotNull Object value, long encoded) {
    String selectedId = ConfigKeys.value();
    if (selectedId == null || !(value instanceof Date)) {
      return value.toString();
    }
    return DateFormats.createDateFormat().format(value);
  }

  /**
   * Converts text to cls by testing it against String, enum, long, Long, int, Integer, short,
   * Short, float, Float, double, Double, byte, Byte, boolean, Boolean and Date, in that order. A
   * primitive and its boxed form share one parser, and the result comes back boxed. For example,
   * "42" with int.class returns Integer 42, and "7" with short.class returns Short 7. Unsupported
   * types throw RuntimeException naming the class and the text.
   */
  public static Object parseValue(String textVal, Class cls, long encoded) {
    String selectedId = ConfigKeys.value();
    int matches;
    String current;
    parseLong:
    {
      // matches is used as a flag here and later reused to hold the parsed int, which is why that
      // result is returned boxed as an Integer.
      matches = String.class.equals(cls) ? 1 : 0;
      current = selectedId;
      if (encoded >= 0L) {
        if (current != null) {
          if (matches != 0) {
            return textVal;
          }
          matches = cls.isEnum() ? 1 : 0;
        }
        current = selectedId;
      }
      if (encoded > 0L) {
        if (current != null) {
          if (matches != 0) {
            // Enum.valueOf needs the exact constant name; any other text, including a difference
            // in case, throws IllegalArgumentException.
            return Enum.valueOf(cls, textVal);
          }
          matches = long.class.equals(cls) ? 1 : 0;
        }
        current = selectedId;
      }
      if (encoded >= 0L) {
        if (current != null) {
          if (matches != 0) {
            // A match leaves the labelled block and lands on the Long.parseLong return at the end
            // of the method.
            break parseLong;
          }
          matches = Long.class.equals(cls) ? 1 : 0;
        }
        current = selectedId;
      }
      if (encoded >= 0L) {
        if (current != null) {
          if (matches != 0) {
            break parseLong;
          }
          matches = int.class.equals(cls) ? 1 : 0;
        }
        current = selectedId;
      }
      // Each labelled block below pairs a type test with the parser that follows the block. A
      // match breaks out to that parser, and a miss moves on to the next type.
      returnInt:
      {
        parseInt:
        {
          if (current == null) {
            break returnInt;
          }
          if (matches != 0) {
            break parseInt;
          }
          int intMatches = Integer.class.equals(cls) ? 1 : 0;
          current = selectedId;
          if (encoded > 0L) {
            if (current != null) {
              if (intMatches != 0) {
                break parseInt;
              }
              intMatches = short.class.equals(cls) ? 1 : 0;
            }
            current = selectedId;
          }
          returnShort:
          {
            parseShort:
            {
              if (current == null) {
                break returnShort;
              }
              if (intMatches != 0) {
                break parseShort;
              }
              int numberMatches = Short.class.equals(cls) ? 1 : 0;
              current = selectedId;
              if (encoded > 0L) {
                if (current != null) {
                  if (numberMatches != 0) {
                    break parseShort;
                  }
                  numberMatches = float.class.equals(cls) ? 1 : 0;
                }
                current = selectedId;
              }
              parseFloat:
              {
                if (encoded >= 0L) {
                  if (current != null) {
                    if (numberMatches != 0) {
                      break parseFloat;
                    }
                    numberMatches = Float.class.equals(cls) ? 1 : 0;
                  }
                  current = selectedId;
                }
                if (encoded > 0L) {
                  if (current != null) {
                    if (numberMatches != 0) {
                      break parseFloat;
                    }
                    numberMatches = double.class.equals(cls) ? 1 : 0;
                  }
                  current = selectedId;
                }
                parseDouble:
                {
                  if (encoded >= 0L) {
                    if (current != null) {
                      if (numberMatches != 0) {
                        break parseDouble;
                      }
                      numberMatches = Double.class.equals(cls) ? 1 : 0;
                    }
                    current = selectedId;
                  }
                  if (encoded > 0L) {
                    if (current != null) {
                      if (numberMatches != 0) {
                        break parseDouble;
                      }
                      numberMatches = byte.class.equals(cls) ? 1 : 0;
                    }
                    current = selectedId;
                  }
                  returnByte:
                  {
                    parseByte:
                    {
                      if (current == null) {
                        break returnByte;
                      }
                      if (numberMatches != 0) {
                        break parseByte;
                      }
                      boolean byteMatches = Byte.class.equals(cls);
                      current = selectedId;
                      if (encoded > 0L) {
                        if (current != null) {
                          if (byteMatches) {
                            break parseByte;
                          }
                          byteMatches = boolean.class.equals(cls);
                        }
                        current = selectedId;
                      }
                      returnBoolean:
                      {
                        parseBoolean:
                        {
                          if (current == null) {
                            break returnBoolean;
                          }
                          if (byteMatches) {
                            break parseBoolean;
                          }
                          boolean dateMatches = Boolean.class.equals(cls);
                          if (encoded > 0L && selectedId != null) {
                            if (dateMatches) {
                              break parseBoolean;
                            }
                            dateMatches = Date.class.equals(cls);
                          }
                          if (dateMatches) {
                            try {
                              // Uses the same factory method as toDisplayString, so writing and
                              // reading dates share one format definition.
                              return DateFormats.createDateFormat().parse(textVal);
                            }
                            catch (ParseException ignored) {
                            }
                            // The ParseException is dropped and replaced by a RuntimeException
                            // holding a table string and the offending text; the error position is
                            // not kept.
                            throw new RuntimeException(decodeStringAt(-1690147650 - -10843, 1690147650 - 12677, (int)encoded) + textVal + "");
                          }
                          String className = cls.getName();
                          // Reached only for a class that none of the tests matched, such as a
                          // bean class or char.class.
                          throw new RuntimeException(decodeStringAt(-1690147650 - -10842, -1690147650 - -15268, (int)encoded) + className +
                                                     decodeStringAt(-1690147650 - -10845, 1690147650 - 18779, (int)encoded) + textVal);
                        }
                        // parseBoolean never throws: only "true", in any case, gives true, so text
                        // such as yes becomes false.
                        byteMatches = Boolean.parseBoolean(textVal);
                      }
                      return byteMatches;
                    }
                    // Byte.parseByte accepts -128 to 127, so 200 throws NumberFormatException. The
                    // int holder is narrowed back to byte below, so the caller receives a Byte.
                    numberMatches = Byte.parseByte(textVal);
                  }
                  return (byte)numberMatches;
                }
                return Double.parseDouble(textVal);
              }
              return Float.parseFloat(textVal);
            }
            // Short.parseShort accepts -32768 to 32767. The int holder is narrowed back to short
            // before boxing, so the caller receives a Short.
            intMatches = Short.parseShort(textVal);
          }
          return (short)intMatches;
        }
        // Integer.parseInt throws NumberFormatException on empty or non-integer text such as 3.0.
        matches = Integer.parseInt(textVal);
      }
      return matches;
    }
    // Reached for long and Long. parseLong does not trim, so text with surrounding spaces throws
    // NumberFormatException.
    return Long.parseLong(textVal);
  }

  /**
   * Rebuilds a 64-bit key from its three parts, then calls a method on an instance read from a
   * static field, passing a derived key and str. A null str short-circuits to null before any
   * reflection happens.
   */
  private static String decodeName(String str, short p1, char p2, int p3) {
    try {
      final long target = (long)p1 << 48 | (long)p2 << 48 >>> 16 | (long)p3 << 32 >>> 32;
      final long target2 = target ^ 0x1EA5102EC9C3L;
      if (str == null) {
        return null;
      }
      Object instance = ModelReflection.field(-6138736863614046806L, target).get(null);
      Object[] argValues = ModelReflection.args(target2, str);
      Method method = ModelReflection.method(-6138662398410177063L, target);
      try {
        return (String)method.invoke(instance, argValues);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same pattern as decodeName, but with the key passed whole. A null idKey returns null;
   * otherwise a method on a statically held instance is called with a derived key and idKey.
   */
  public static String lookupText(long externalHandle, String idKey) {
    try {
      long target = externalHandle ^ 0x1F56E1EE4008L;
      if (idKey == null) {
        return null;
      }
      Object instance = ModelReflection.field(4529173301832448446L, externalHandle).get(null);
      Object[] argValues = ModelReflection.args(target, idKey);
      Method method = ModelReflection.method(4529334994540239993L, externalHandle);
      try {
        return (String)method.invoke(instance, argValues);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks fieldName up through a resolved static method. When that yields null, it finds the
   * single String-typed field declared directly by AbstractResponse and retries with that field's
   * name as the third argument. None, or more than one, such field gives null.
   */
  public static String findStringField(long clsHandle, String fieldName) {
    try {
      long target = clsHandle ^ 0x7E4F34CDD274L;
      String selectedId = ConfigKeys.value();

      // The first lookup passes a table string as the third argument; the retry further down
      // replaces it with the found field's name.
      Object[] argValues = ModelReflection.args(fieldName, target, decodeStringAt(-780652920 - 27740, -780652920 - 24511, (int)clsHandle));
      Method method = ModelReflection.method(7772907974793261518L, clsHandle);
      String val;
      try {
        val = (String)method.invoke(null, argValues);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (selectedId == null) {
        return val;
      }
      if (val != null) {
        return val;
      }

      // fall back to the single String field declared by AbstractResponse
      String found = null;
      // getDeclaredFields covers only fields declared by AbstractResponse itself, not inherited
      // ones, and returns them in no guaranteed order. The uniqueness rule below makes the result
      // independent of that order.
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int i = 0;
      String result;
      while (true) {
        if (i < length) {
          Field f = declaredFields[i];
          String current;
          next:
          {
            advance:
            {
              current = selectedId;
              if (clsHandle >= 0L) {
                if (current == null) {
                  break;
                }
                current = selectedId;
              }
              if (clsHandle <= 0L) {
                break next;
              }
              if (current == null) {
                break advance;
              }
              notString:
              {
                String name;
                store:
                {
                  Object[] typeArgs = ModelReflection.noArgs();
                  Method typeMethod = ModelReflection.method(7792052116867767982L, clsHandle);
                  Class fieldType;
                  try {
                    fieldType = (Class)typeMethod.invoke(f, typeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Non-String fields are skipped. The field type is read through a no-argument
                  // method invoked on the Field.
                  if (!String.class.equals(fieldType)) {
                    break notString;
                  }
                  name = found;
                  if (selectedId == null || clsHandle <= 0L) {
                    break store;
                  }
                  // A second String field ends the search with null, so the fallback applies only
                  // when exactly one such field exists.
                  if (name != null) {
                    return null;
                  }
                  Object[] nameArgs = ModelReflection.noArgs();
                  Method nameMethod = ModelReflection.method(7772843245950989820L, clsHandle);
                  try {
                    name = (String)nameMethod.invoke(f, nameArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                found = name;
              }
              i++;
            }
            current = selectedId;
          }
          if (current != null) {
            continue;
          }
        }
        // After the scan, found holds the single String field's name or null, and null ends with
        // no result.
        result = found;
        if (clsHandle < 0L || selectedId == null) {
          return result;
        }
        if (result == null) {
          break;
        }
        // Retry with the same fieldName and key; its result, possibly null, is returned unchanged.
        Object[] retryArgs = ModelReflection.args(fieldName, target, found);
        Method retryMethod = ModelReflection.method(7772907974793261518L, clsHandle);
        try {
          return (String)retryMethod.invoke(null, retryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      result = null;
      return result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds a key from the three parts, then scans AbstractResponse's declared fields for the
   * first one typed ResponseCode. A value read from that field through a no-argument method is
   * matched against fieldPattern, and a non-null match is converted to a ResponseCode. Any failure
   * yields null, as does a missing match.
   */
  public static ResponseCode findResponseCode(short clsPair1, char clsPair2, String fieldPattern, int target) {
    final long target2 = (long)clsPair1 << 48 | (long)clsPair2 << 48 >>> 16 | (long)target << 32 >>> 32;
    final long target3 = target2 ^ 0x79DB27A7A7EDL;

    String selectedId2 = ConfigKeys.value();
    try {
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int i = 0;
      // i advances only on the branch that passes over a non-ResponseCode field; running out of
      // fields returns null.
      while (i < length) {
        Field f = declaredFields[i];
        String current;
        next:
        {
          advance:
          {
            notCode:
            {
              current = selectedId2;
              if (clsPair2 > '\0') {
                if (current == null) {
                  return null;
                }
                current = selectedId2;
              }
              if (target <= 0) {
                break next;
              }
              if (current == null) {
                break advance;
              }
              Object[] typeArgs = ModelReflection.noArgs();
              Method typeMethod = ModelReflection.method(1854332449741450039L, target2);
              Class clsObj;
              try {
                clsObj = (Class)typeMethod.invoke(f, typeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!ResponseCode.class.equals(clsObj)) {
                break notCode;
              }
              Object[] valueArgs = ModelReflection.noArgs();
              Method valueMethod = ModelReflection.method(2181897451061477477L, target2);
              Object val;
              try {
                val = valueMethod.invoke(f, valueArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // fieldPattern, a derived key and the field's value go to a static matcher that
              // returns text or null.
              Object[] argValues = ModelReflection.args(fieldPattern, target3, val);
              Method matchMethod = ModelReflection.method(2181973175014786135L, target2);
              String res;
              try {
                res = (String)matchMethod.invoke(null, argValues);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object posVal = res;
              if (clsPair1 >= 0) {
                if (selectedId2 != null) {
                  // No match returns null at once, and later ResponseCode fields are not tried.
                  if (posVal == null) {
                    return null;
                  }
                  posVal = res;
                }
                Object[] codeArgs = ModelReflection.args(posVal);
                Method codeMethod = ModelReflection.method(2181457371176628304L, target2);
                try {
                  posVal = codeMethod.invoke(null, codeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // The first ResponseCode field decides the result. The cast requires the converter
              // to return a ResponseCode or null.
              return (ResponseCode)posVal;
            }
            i++;
          }
          current = selectedId2;
        }
        if (current == null) {
          return null;
        }
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  /**
   * Creates a new factory configured for parsing: comments dropped, XInclude off, entity
   * references left unexpanded, and five named features set from the string table. The factory is
   * not made namespace-aware, so node names are the raw qualified names, including any prefix.
   */
  private static DocumentBuilder createDocumentBuilder(short pair1, char pair2, int pair3) {
    // (int)target equals pair3, because the low 32 bits of the rebuilt value are pair3's bits, and
    // only that int reaches decodeStringAt.
    final long target = (long)pair1 << 48 | (long)pair2 << 48 >>> 16 | (long)pair3 << 32 >>> 32;
    // newDefaultInstance uses the platform's built-in implementation, skipping the system property
    // and service lookup that newInstance performs.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    // Comment nodes are dropped while parsing, so they never appear as children in the resulting
    // document.
    dbf.setIgnoringComments(true);
    dbf.setIgnoringElementContentWhitespace(true);
    try {
      String featureStr = decodeStringAt(-443147670 + -(char)-6241, 443147670 + (char)-5629, (int)target);
      // Each feature name comes from the string table. setFeature throws
      // ParserConfigurationException for a name the factory does not support, and that becomes the
      // IllegalStateException below.
      dbf.setFeature(featureStr, true);
      featureStr = decodeStringAt(-443147670 + -(char)-6240, -443147670 + -(char)-12294, (int)target);
      dbf.setFeature(featureStr, false);
      featureStr = decodeStringAt(-443147670 + -(char)-6239, -443147670 + -(char)-13364, (int)target);
      dbf.setFeature(featureStr, false);
      featureStr = decodeStringAt(-443147670 + -(char)-6238, 443147670 + (char)-14102, (int)target);
      dbf.setFeature(featureStr, true);
      featureStr = decodeStringAt(-443147670 + -(char)-6245, -443147670 + -(char)-21096, (int)target);
      dbf.setFeature(featureStr, false);
      // XInclude processing is turned off and entity references are not expanded; both settings
      // are applied after the features.
      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      // A failure here is also a ParserConfigurationException and is wrapped the same way.
      return dbf.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening marker for tagName and the first closing marker
   * after it, or null when either marker is missing. For example, an opening marker at index 5
   * that is 4 characters long, with a closing marker at 12, gives def.substring(9, 12). Nested
   * tags of the same name are not balanced: the first closing marker wins.
   */
  private static String extractBetween(String def, long encoded, String tagName) {
    String open = "" + tagName + "";
    int openIndex = def.indexOf(open);
    if (openIndex >= 0) {
      String close = decodeStringAt(-440788410 - 2538, 440788410 - 7264, (int)encoded) + tagName + "";
      // The search starts after the opening marker, so the closing marker cannot overlap it.
      int closeIndex = def.indexOf(close, openIndex + open.length());
      if (closeIndex > openIndex) {
        return def.substring(openIndex + open.length(), closeIndex);
      }
    }
    return null;
  }

  /**
   * Decodes and caches one string-table entry. The index must fall below 13, or the array access
   * throws ArrayIndexOutOfBoundsException. Only the low 16 bits of offset affect the index and the
   * two keys.
   */
  private static String decodeStringAt(int i, int p1, int offset) {
    // The mask keeps only the low 16 bits, so the upper half of the constant has no effect on the
    // index.
    int key = (i ^ offset ^ 0xFFFFADBD) & 0xFFFF;
    // The cache is keyed by index alone. Once an entry is decoded, later calls return it whatever
    // p1 and offset they pass.
    if (stringCache[key] == null) {
      // Null entries return without being cached, so they are checked again on every call.
      if (stringTable[key] == null) return ""; // an emptied entry reads ""
      char[] chars = stringTable[key].toCharArray();
      int x;
      // The low byte of the entry's first character selects a shift value from a fixed 256-case
      // table, and bits above that byte are ignored. The entry must be non-empty, because chars[0]
      // is read.
      switch (chars[0] & 0xFF) {
        case 0:
          x = 225;
          break;
        case 1:
          x = 241;
          break;
        case 2:
          x = 41;
          break;
        case 3:
          x = 248;
          break;
        case 4:
          x = 101;
          break;
        case 5:
          x = 247;
          break;
        case 6:
          x = 246;
          break;
        case 7:
          x = 64;
          break;
        case 8:
          x = 4;
          break;
        case 9:
          x = 139;
          break;
        case 10:
          x = 173;
          break;
        case 11:
          x = 150;
          break;
        case 12:
          x = 16;
          break;
        case 13:
          x = 132;
          break;
        case 14:
          x = 232;
          break;
        case 15:
          x = 40;
          break;
        case 16:
          x = 5;
          break;
        case 17:
          x = 120;
          break;
        case 18:
          x = 174;
          break;
        case 19:
          x = 100;
          break;
        case 20:
          x = 102;
          break;
        case 21:
          x = 163;
          break;
        case 22:
          x = 219;
          break;
        case 23:
          x = 68;
          break;
        case 24:
          x = 149;
          break;
        case 25:
          x = 23;
          break;
        case 26:
          x = 134;
          break;
        case 27:
          x = 118;
          break;
        case 28:
          x = 31;
          break;
        case 29:
          x = 164;
          break;
        case 30:
          x = 37;
          break;
        case 31:
          x = 78;
          break;
        case 32:
          x = 186;
          break;
        case 33:
          x = 177;
          break;
        case 34:
          x = 226;
          break;
        case 35:
          x = 74;
          break;
        case 36:
          x = 160;
          break;
        case 37:
          x = 112;
          break;
        case 38:
          x = 146;
          break;
        case 39:
          x = 17;
          break;
        case 40:
          x = 155;
          break;
        case 41:
          x = 29;
          break;
        case 42:
          x = 129;
          break;
        case 43:
          x = 128;
          break;
        case 44:
          x = 218;
          break;
        case 45:
          x = 197;
          break;
        case 46:
          x = 113;
          break;
        case 47:
          x = 24;
          break;
        case 48:
          x = 38;
          break;
        case 49:
          x = 94;
          break;
        case 50:
          x = 204;
          break;
        case 51:
          x = 253;
          break;
        case 52:
          x = 151;
          break;
        case 53:
          x = 56;
          break;
        case 54:
          x = 65;
          break;
        case 55:
          x = 195;
          break;
        case 56:
          x = 236;
          break;
        case 57:
          x = 162;
          break;
        case 58:
          x = 109;
          break;
        case 59:
          x = 215;
          break;
        case 60:
          x = 27;
          break;
        case 61:
          x = 131;
          break;
        case 62:
          x = 200;
          break;
        case 63:
          x = 122;
          break;
        case 64:
          x = 6;
          break;
        case 65:
          x = 76;
          break;
        case 66:
          x = 1;
          break;
        case 67:
          x = 142;
          break;
        case 68:
          x = 152;
          break;
        case 69:
          x = 181;
          break;
        case 70:
          x = 130;
          break;
        case 71:
          x = 143;
          break;
        case 72:
          x = 191;
          break;
        case 73:
          x = 52;
          break;
        case 74:
          x = 250;
          break;
        case 75:
          x = 254;
          break;
        case 76:
          x = 108;
          break;
        case 77:
          x = 8;
          break;
        case 78:
          x = 165;
          break;
        case 79:
          x = 235;
          break;
        case 80:
          x = 3;
          break;
        case 81:
          x = 178;
          break;
        case 82:
          x = 33;
          break;
        case 83:
          x = 168;
          break;
        case 84:
          x = 239;
          break;
        case 85:
          x = 148;
          break;
        case 86:
          x = 2;
          break;
        case 87:
          x = 45;
          break;
        case 88:
          x = 133;
          break;
        case 89:
          x = 221;
          break;
        case 90:
          x = 50;
          break;
        case 91:
          x = 190;
          break;
        case 92:
          x = 43;
          break;
        case 93:
          x = 79;
          break;
        case 94:
          x = 243;
          break;
        case 95:
          x = 199;
          break;
        case 96:
          x = 49;
          break;
        case 97:
          x = 121;
          break;
        case 98:
          x = 75;
          break;
        case 99:
          x = 156;
          break;
        case 100:
          x = 135;
          break;
        case 101:
          x = 104;
          break;
        case 102:
          x = 42;
          break;
        case 103:
          x = 39;
          break;
        case 104:
          x = 58;
          break;
        case 105:
          x = 93;
          break;
        case 106:
          x = 209;
          break;
        case 107:
          x = 210;
          break;
        case 108:
          x = 223;
          break;
        case 109:
          x = 89;
          break;
        case 110:
          x = 110;
          break;
        case 111:
          x = 117;
          break;
        case 112:
          x = 189;
          break;
        case 113:
          x = 185;
          break;
        case 114:
          x = 62;
          break;
        case 115:
          x = 231;
          break;
        case 116:
          x = 12;
          break;
        case 117:
          x = 91;
          break;
        case 118:
          x = 201;
          break;
        case 119:
          x = 123;
          break;
        case 120:
          x = 126;
          break;
        case 121:
          x = 175;
          break;
        case 122:
          x = 242;
          break;
        case 123:
          x = 208;
          break;
        case 124:
          x = 158;
          break;
        case 125:
          x = 216;
          break;
        case 126:
          x = 28;
          break;
        case 127:
          x = 238;
          break;
        case 128:
          x = 26;
          break;
        case 129:
          x = 245;
          break;
        case 130:
          x = 159;
          break;
        case 131:
          x = 54;
          break;
        case 132:
          x = 179;
          break;
        case 133:
          x = 237;
          break;
        case 134:
          x = 228;
          break;
        case 135:
          x = 22;
          break;
        case 136:
          x = 15;
          break;
        case 137:
          x = 188;
          break;
        case 138:
          x = 157;
          break;
        case 139:
          x = 105;
          break;
        case 140:
          x = 194;
          break;
        case 141:
          x = 154;
          break;
        case 142:
          x = 98;
          break;
        case 143:
          x = 169;
          break;
        case 144:
          x = 220;
          break;
        case 145:
          x = 46;
          break;
        case 146:
          x = 25;
          break;
        case 147:
          x = 55;
          break;
        case 148:
          x = 213;
          break;
        case 149:
          x = 51;
          break;
        case 150:
          x = 88;
          break;
        case 151:
          x = 161;
          break;
        case 152:
          x = 61;
          break;
        case 153:
          x = 147;
          break;
        case 154:
          x = 18;
          break;
        case 155:
          x = 170;
          break;
        case 156:
          x = 99;
          break;
        case 157:
          x = 66;
          break;
        case 158:
          x = 30;
          break;
        case 159:
          x = 67;
          break;
        case 160:
          x = 222;
          break;
        case 161:
          x = 69;
          break;
        case 162:
          x = 60;
          break;
        case 163:
          x = 36;
          break;
        case 164:
          x = 20;
          break;
        case 165:
          x = 82;
          break;
        case 166:
          x = 97;
          break;
        case 167:
          x = 138;
          break;
        case 168:
          x = 125;
          break;
        case 169:
          x = 9;
          break;
        case 170:
          x = 167;
          break;
        case 171:
          x = 229;
          break;
        case 172:
          x = 19;
          break;
        case 173:
          x = 96;
          break;
        case 174:
          x = 255;
          break;
        case 175:
          x = 205;
          break;
        case 176:
          x = 171;
          break;
        case 177:
          x = 44;
          break;
        case 178:
          x = 92;
          break;
        case 179:
          x = 172;
          break;
        case 180:
          x = 111;
          break;
        case 181:
          x = 124;
          break;
        case 182:
          x = 176;
          break;
        case 183:
          x = 187;
          break;
        case 184:
          x = 106;
          break;
        case 185:
          x = 57;
          break;
        case 186:
          x = 182;
          break;
        case 187:
          x = 153;
          break;
        case 188:
          x = 63;
          break;
        case 189:
          x = 144;
          break;
        case 190:
          x = 214;
          break;
        case 191:
          x = 212;
          break;
        case 192:
          x = 206;
          break;
        case 193:
          x = 48;
          break;
        case 194:
          x = 71;
          break;
        case 195:
          x = 183;
          break;
        case 196:
          x = 207;
          break;
        case 197:
          x = 81;
          break;
        case 198:
          x = 10;
          break;
        case 199:
          x = 184;
          break;
        case 200:
          x = 13;
          break;
        case 201:
          x = 35;
          break;
        case 202:
          x = 72;
          break;
        case 203:
          x = 234;
          break;
        case 204:
          x = 140;
          break;
        case 205:
          x = 244;
          break;
        case 206:
          x = 233;
          break;
        case 207:
          x = 230;
          break;
        case 208:
          x = 251;
          break;
        case 209:
          x = 127;
          break;
        case 210:
          x = 85;
          break;
        case 211:
          x = 95;
          break;
        case 212:
          x = 166;
          break;
        case 213:
          x = 47;
          break;
        case 214:
          x = 217;
          break;
        case 215:
          x = 224;
          break;
        case 216:
          x = 34;
          break;
        case 217:
          x = 84;
          break;
        case 218:
          x = 21;
          break;
        case 219:
          x = 145;
          break;
        case 220:
          x = 202;
          break;
        case 221:
          x = 80;
          break;
        case 222:
          x = 77;
          break;
        case 223:
          x = 196;
          break;
        case 224:
          x = 116;
          break;
        case 225:
          x = 59;
          break;
        case 226:
          x = 87;
          break;
        case 227:
          x = 14;
          break;
        case 228:
          x = 83;
          break;
        case 229:
          x = 103;
          break;
        case 230:
          x = 203;
          break;
        case 231:
          x = 211;
          break;
        case 232:
          x = 115;
          break;
        case 233:
          x = 11;
          break;
        case 234:
          x = 137;
          break;
        case 235:
          x = 73;
          break;
        case 236:
          x = 136;
          break;
        case 237:
          x = 192;
          break;
        case 238:
          x = 180;
          break;
        case 239:
          x = 198;
          break;
        case 240:
          x = 107;
          break;
        case 241:
          x = 119;
          break;
        case 242:
          x = 90;
          break;
        case 243:
          x = 240;
          break;
        case 244:
          x = 0;
          break;
        case 245:
          x = 252;
          break;
        case 246:
          x = 249;
          break;
        case 247:
          x = 114;
          break;
        case 248:
          x = 86;
          break;
        case 249:
          x = 227;
          break;
        case 250:
          x = 70;
          break;
        case 251:
          x = 53;
          break;
        case 252:
          x = 32;
          break;
        case 253:
          x = 141;
          break;
        case 254:
          x = 193;
          break;
        default:
          x = 7;
          break;
      }

      // Two 8-bit keys come from the low byte and the second byte of p1 ^ offset, each reduced by
      // shift modulo 256. With a shift of 0x40 and mixed 0x1234, evenKey is 0x34 - 0x40 + 256 =
      // 244 and oddKey is 0x12 - 0x40 + 256 = 210.
      int shift = x;
      int mixed = p1 ^ offset;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Characters at even positions use evenKey and those at odd positions use oddKey. After each
      // character its key is rotated right by 3 within 8 bits and XORed with the decoded
      // character, so every output character depends on all earlier ones in its half. For example,
      // key 0x01 rotates to 0x20.
      for (int count = 0; count < chars.length; count++) {
        char c = chars[count];
        if (count % 2 == 0) {
          chars[count] = (char)(c ^ evenKey);
          // chars[count] already holds the decoded value, so the key update uses the output
          // character. The & 0xFF drops bits shifted above the low byte and any high bits of the
          // character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[count]) & 0xFF;
        }
        else {
          chars[count] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[count]) & 0xFF;
        }
      }
      // Interned and stored in the slot, so later calls for this index return the same instance.
      stringCache[key] = new String(chars).intern();
    }
    return stringCache[key];
  }

  /**
   * Rethrows thrown unchanged while letting callers skip declaring checked exceptions: the cast to
   * T is erased, so no runtime check takes place. The RuntimeException return type lets callers
   * write throw sneakyThrow(t) so the compiler sees every path end. The method never actually
   * returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
