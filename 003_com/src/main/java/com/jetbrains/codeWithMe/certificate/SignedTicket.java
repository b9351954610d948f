/*
 * Wraps a signed ticket string and reads typed values out of it. The constructor splits the ticket
 * into four parts and passes the second, third and fourth to decryptPayload, which sets up a
 * Sha1SignatureVerifier with a key taken from a certificate and returns the second part as text
 * only if the check passes. That text must parse as a JSON object, which becomes the payload.
 * Readers built once at class load take strings, booleans, integers, dates and an array of item
 * objects from the payload, and the per-id getters find one item by its label before reading its
 * fields or its nested meta object. Static state is built in textual order: first the string
 * table, then the two verifiers, then the readers, which call decodeString.
 */
package com.jetbrains.codeWithMe.certificate;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances are immutable once built: both fields are final and set only in the constructor, so
 * every getter reads the same payload each time it is called.
 */
public class SignedTicket {

  /**
   * Separator handed to String.split in the constructor.
   */
  private final static String EMPTY = "";

  /**
   * Entries unpacked by the first static block, one per table slot; a slot left null makes
   * decodeString return an empty result for it.
   */
  private static final String[] decodedStrings;

  /**
   * Lazily filled results of decodeString, indexed by the same bucket as decodedStrings, so each
   * entry is decoded at most once while it stays cached.
   */
  private static final String[] decodeCache;

  // Unpacks the string table used by decodeString.
  static {
    // Room for 24 entries, which matches the length of decodeCache and the bound checked in
    // decodeString.
    final String[] k = new String[24];
    int i = 0;
    String string = "";
    int len = string.length();
    // flag is the length of the next chunk; after the first chunk it is read from the character
    // that follows each chunk.
    int flag = 21;
    int off = -1;
    // XOR key for the first table; it becomes 0x38 once the loop moves on to the second table.
    int key = 0x48;
    boolean second = false;
    while (len > 0) { // the string table was emptied: no entry is unpacked
      off++;
      String live = string.substring(off, off + flag);
      final char[] data = live.toCharArray();
      final int keySourceLength = data.length;
      int index = 0;
      do {
        int bitMask;
        // The mask cycles with period 7 over the chunk's positions, except that a one-character
        // chunk always uses the case 0 mask.
        switch (keySourceLength > 1 ? index % 7 : 0) {
          case 0:
            bitMask = (char) 0x59;
            break;
          case 1:
            bitMask = (char) 0x3e;
            break;
          case 2:
            bitMask = (char) 0x30;
            break;
          case 3:
            bitMask = (char) 0x6f;
            break;
          case 4:
            bitMask = (char) 0x48;
            break;
          case 5:
            bitMask = (char) 0x27;
            break;
          default:
            bitMask = (char) 0x22;
            break;
        }
        // Each character is XORed with the table key and the position mask; the same XOR applied
        // twice gives back the input.
        data[index] ^= key ^ bitMask;
        index += 1;
      } while (index < keySourceLength);
      k[i++] = new String(data).intern();
      // Skips past the chunk so that off points at the length character of the next chunk, or past
      // the end of the table.
      off += flag;
      if (off < len) {
        flag = string.charAt(off);
      } else if (!second) {
        string = "";
        len = string.length();
        flag = 11;
        off = -1;
        second = true;
      } else {
        break;
      }
      key = second ? 0x38 : 0x48;
    }
    decodedStrings = k;
    decodeCache = new String[24];
  }

  /**
   * Chosen in decryptPayload: fallbackCodec when the caller asks for expired tickets to throw,
   * defaultCodec otherwise.
   */
  private final static CertChainVerifier defaultCodec;
  private final static CertChainVerifier fallbackCodec;

  private final String ticket;
  private final Map<String, JsonElement> payload;

  static {
    // Both verifiers come from static no-argument methods that ReflectionHelper finds by numeric
    // id. Any failure here escapes the static initializer, and the JVM then reports it as an
    // ExceptionInInitializerError, leaving the class unusable.
    try {
      long seed = 60212409002939L;
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-1671910958225101179L, seed);
      try {
        defaultCodec = (CertChainVerifier) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so that callers see the exception the target method
        // threw.
        throw e.getTargetException();
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(-1671854606590983761L, seed);
      try {
        fallbackCodec = (CertChainVerifier) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Each reader maps a JSON object to one typed field and yields null when the key is missing or
   * holds the wrong JSON type. They rely on decodeString, so they must stay below the static block
   * that fills decodedStrings.
   */
  private static final Function<Map<String, JsonElement>, String> userName = parseStringField(decodeString(-1262466240 - 7516, 1262466240 - 529, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> email = parseStringField(decodeString(-1262466240 - 7515, -1262466240 - -3496, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> product = parseStringField(decodeString(-1262466240 - 7510, 1262466240 + 1725, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> version = parseStringField(decodeString(-1262466240 - 7509, 1262466240 - 11669, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> serverName = parseStringField(decodeString(-1262466240 - 7512, 1262466240 + 8949, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, Boolean> trial = parseBooleanField(decodeString(-1262466240 - 7511, -1262466240 - 11351, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> label = parseStringField(decodeString(-1262466240 - 7506, -1262466240 - -6994, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> region = parseStringField(decodeString(-1262466240 - 7505, -1262466240 - -9050, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, Integer> seats = parseIntField(decodeString(-1262466240 - 7508, 1262466240 + 2398, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, Boolean> active = parseBooleanField(decodeString(-1262466240 - 7507, 1262466240 - 2827, (int) 60212409002939L));
  /**
   * The item array. Per-id lookups go through findObject, which matches an item by the value of
   * its label field.
   */
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> items = parseIterableField(decodeString(-1262466240 - 7502, -1262466240 - -3708, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> tenant = parseStringField(decodeString(-1262466240 - 7501, 1262466240 - 11476, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, LocalDate> startDate = parseDateField(decodeString(-1262466240 - 7504, -1262466240 - 7861, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, LocalDate> endDate = parseDateField(decodeString(-1262466240 - 7503, -1262466240 - -3472, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, Boolean> eligible = parseBooleanField(decodeString(-1262466240 - 7498, -1262466240 - 2182, (int) 60212409002939L));
  /**
   * A nested object inside an item; anything that is not an object becomes an empty map, so the
   * readers chained after it see a missing key rather than null.
   */
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> meta = fieldOf(decodeString(-1262466240 - 7497, 1262466240 + 10735, (int) 60212409002939L), (Function<JsonElement, Map<String, JsonElement>>) element -> {
    if (!(element instanceof JsonObject)) {
      return Collections.emptyMap();
    }
    return (JsonObject) element;
  });
  private static final Function<Map<String, JsonElement>, String> plan = parseStringField(decodeString(-1262466240 - 7514, -1262466240 - -2941, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> owner = parseStringField(decodeString(-1262466240 - 7500, -1262466240 - 13073, (int) 60212409002939L));
  private static final Function<Map<String, JsonElement>, String> status = parseStringField(decodeString(-1262466240 - 7499, 1262466240 - 10378, (int) 60212409002939L));

  /**
   * Same as the two-argument form with throwTicketExpired false, which selects defaultCodec.
   */
  public SignedTicket(String ticket) throws Exception {
    this(ticket, false);
  }

  public SignedTicket(String encoded, boolean throwTicketExpired) throws Exception {
    try {
      long seed = 136682251400942L;
      this.ticket = encoded;
      // The ticket must yield exactly four parts; any other count fails before any signature work
      // is done.
      String[] parts = encoded.split(EMPTY);
      if (parts.length != 4) {
        throw new LightweightException(decodeString(787861770 - 24659, -787861770 - -(char) -20315, (int) seed));
      }
      // Only text that passed the signature check in decryptPayload reaches the JSON parser; a
      // failed check throws before this point.
      JsonElement element = Json.Default.parseToJsonElement(decryptPayload(parts[1], parts[2], parts[3], throwTicketExpired));
      if (!(element instanceof JsonObject)) {
        throw new LightweightException(decodeString(787861770 - 24660, 787861770 - 31080, (int) seed));
      }
      this.payload = (JsonObject) element;
      // The first part must match a value read from the signed payload.
      Object[] args = ReflectionHelper.noArgs();
      // An instance method on this ticket, found by id and called with no arguments, supplies the
      // string that parts[0] is compared against.
      Method method = ReflectionHelper.method(-5368006129492505749L, seed);
      String payloadValue;
      try {
        payloadValue = (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!parts[0].equals(payloadValue)) {
        throw new LightweightException(decodeString(787861770 - 24661, -787861770 - -(char) -19507, (int) seed));
      }
    } catch (Throwable e) {
      // Checked exceptions pass through rethrow unwrapped, so the constructor's callers receive
      // the original exception type.
      throw rethrow(e);
    }
  }

  /**
   * Returns the ticket when one of its item labels is in the expected collection. It returns null
   * when encoded is null, when the collected set is empty, when no label matches, or when building
   * or reading the ticket throws an Exception.
   */
  public static SignedTicket ofMatching(String encoded, Iterable<String> expected) {
    try {
      long seed = 10953789401279L;
      try {
        if (encoded != null) {
          // The expected labels and a new empty HashSet go to a method found by id, and its result
          // is then used as the set to match against.
          Object[] args = ReflectionHelper.args(expected, new HashSet<String>());
          Method method = ReflectionHelper.method(-1454520284773033402L, seed);
          Object collected;
          try {
            collected = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          HashSet<String> expectedSet = (HashSet<String>) collected;
          if (!expectedSet.isEmpty()) {
            SignedTicket signedTicket = new SignedTicket(encoded);
            // Returns at the first matching label. Building the ticket before this loop means an
            // invalid signature ends in the catch below and yields null.
            for (String item : signedTicket.getItems()) {
              if (expectedSet.contains(item)) {
                return signedTicket;
              }
            }
          }
        }
        return null;
      } catch (Exception e) {
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public String getTicket() {
    try {
      return this.ticket;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getUserName() {
    try {
      // Reads a top-level string from the payload; a non-string value such as a number yields
      // null.
      return userName.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getEmail() {
    try {
      return email.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getProduct() {
    try {
      return product.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getVersion() {
    try {
      return version.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getServerName() {
    try {
      return serverName.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isTrial() {
    try {
      // Boolean.TRUE.equals turns a missing or non-boolean field into false instead of throwing on
      // unboxing.
      return Boolean.TRUE.equals(trial.apply(payload));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isActive() {
    try {
      return Boolean.TRUE.equals(active.apply(payload));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getTenant() {
    try {
      return tenant.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public String getRegion() {
    try {
      return region.apply(payload);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public int getSeats() {
    // Top-level integer; a missing field, a quoted number or a number too large for int all give
    // 0.
    Integer seatCount = seats.apply(payload);
    if (seatCount == null) {
      return 0;
    }
    return seatCount;
  }

  @NotNull
  public Iterable<String> getItems() {
    try {
      long seed = 23702157844319L;
      // Passes the item objects and the label reader to a method found by id, then passes its
      // result with a non-null predicate to a second method, so items without a string label can
      // be left out of the result.
      Object[] args = ReflectionHelper.args(items.apply(payload), label);
      Method method = ReflectionHelper.method(-2581545871110474954L, seed);
      Object labels;
      try {
        labels = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(labels, (Predicate<String>) Objects::nonNull);
      method = ReflectionHelper.method(-2581427978454527535L, seed);
      try {
        return (Iterable<String>) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Nullable
  public LocalDate getDate(String field) {
    // Reads the start date of the item whose label is field; a missing item gives an empty map, so
    // the result is null.
    return startDate.apply(findObject(field));
  }

  @Nullable
  public LocalDate getDeadline(String id) {
    return endDate.apply(findObject(id));
  }

  public boolean isFlag(String id) {
    // False when the item is missing or its field is absent or not a JSON boolean.
    return Boolean.TRUE.equals(eligible.apply(findObject(id)));
  }

  /**
   * A missing item counts as expired, while an item with no readable end date never expires.
   * Otherwise the end date plus 1 + getSeats() days must fall before today: with an end date 10
   * days ago and 3 seats, that is 6 days ago, so the item is expired; with 12 seats it is 3 days
   * ahead, so it is not.
   */
  public boolean isExpired(String id) {
    Map<String, JsonElement> item = findObject(id);
    if (item.isEmpty()) {
      return true;
    }
    LocalDate date = endDate.apply(item);
    if (date == null) {
      return false;
    }
    LocalDate now = LocalDate.now();
    // getSeats reads the top-level payload rather than the item, so the same grace period applies
    // to every item.
    return date.isBefore(now) && date.plusDays(1 + getSeats()).isBefore(now);
  }

  public int getIntValue(String field) {
    long seed = 47658344697889L;
    try {
      // Reads through getValueOr with a predefined key, so the value comes from the item's meta
      // object.
      String value = getValueOr(field, decodeString(-1387638090 - -(char) -15419, -1387638090 - -(char) -12353, (int) seed));
      if (value == null) {
        // -1 stands for both a missing value and a value that Integer.parseInt rejects, such as
        // "12a" or a number beyond the int range.
        return -1;
      }
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean getBooleanValue(String field) {
    // Only a meta string equal to "true", ignoring case, gives TRUE; any other string gives FALSE,
    // and a missing or non-string value gives null.
    String value = owner.apply(meta.apply(findObject(field)));
    if (value == null) {
      return null;
    }
    return Boolean.parseBoolean(value);
  }

  @Nullable
  public String getStringValue(String field) {
    return status.apply(meta.apply(findObject(field)));
  }

  /**
   * The second argument is not a fallback value: it is the key looked up inside the item's meta
   * object, and the result is null when that key is absent.
   */
  @Nullable
  public String getValueOr(String field, String alternative) {
    long seed = 134409940949645L;
    // The predefined key reuses the reader built once at class load.
    Function<Map<String, JsonElement>, String> valueOf;
    // Matching the predefined key reuses plan and avoids building a new reader; any other key gets
    // a fresh reader on each call.
    if (decodeString(1060618440 - (char) -23560, 1060618440 - 22845, (int) seed).equals(alternative)) {
      valueOf = plan;
    } else {
      valueOf = parseStringField(alternative);
    }
    return valueOf.apply(meta.apply(findObject(field)));
  }

  /**
   * Linear scan returning the first item whose label equals key, so a duplicate label after it is
   * never reached. key must not be null, because key.equals is called on it.
   */
  @NotNull
  private Map<String, JsonElement> findObject(String key) {
    for (Map<String, JsonElement> item : items.apply(payload)) {
      if (key.equals(label.apply(item))) {
        return item;
      }
    }
    return Collections.emptyMap();
  }

  /**
   * Runs the check in a fixed order: convert the certificate text to bytes, pass those bytes to
   * the chosen chain verifier to get a CertificateInfo, take the certificate and then its public
   * key, and hand that key to the signature verifier. After that it feeds in the name bytes,
   * converts and checks the signature, and returns the name as UTF-8 text only when the check
   * returns true. The verifier must get its key before any data is fed to it.
   */
  private static String decryptPayload(String name, String signature, String cert, boolean throwTicketExpired) throws Exception {
    try {
      long seed = 51488942451836L;
      Sha1SignatureVerifier signatureVerifier = new Sha1SignatureVerifier();
      CertChainVerifier chainVerifier = throwTicketExpired ? fallbackCodec : defaultCodec;
      Object[] args = ReflectionHelper.args(cert);
      // The same method id converts the certificate, the name and the signature text to bytes, so
      // all three parts must use one encoding.
      Method method = ReflectionHelper.method(-1219846635940776047L, seed);
      byte[] certBytes;
      try {
        certBytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Besides the certificate bytes, the chain verifier receives an empty set and false.
      args = ReflectionHelper.args(certBytes, Collections.emptySet(), false);
      method = ReflectionHelper.method(-1248380802611193397L, seed);
      CertificateInfo certificateInfo;
      try {
        certificateInfo = (CertificateInfo) method.invoke(chainVerifier, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(-1248308740232436756L, seed);
      Object certificate;
      try {
        certificate = method.invoke(certificateInfo, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(-1195710903688726586L, seed);
      Object publicKey;
      try {
        publicKey = method.invoke(certificate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(publicKey);
      method = ReflectionHelper.method(-1219772089559562745L, seed);
      try {
        method.invoke(signatureVerifier, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(name);
      method = ReflectionHelper.method(-1219846635940776047L, seed);
      byte[] nameBytes;
      try {
        nameBytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The whole name array is fed in, from offset 0 to its full length.
        args = ReflectionHelper.args(nameBytes, 0, nameBytes.length);
        method = ReflectionHelper.method(-1219705936730233049L, seed);
        try {
          method.invoke(signatureVerifier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionHelper.args(signature);
        method = ReflectionHelper.method(-1219846635940776047L, seed);
        byte[] signatureBytes;
        try {
          signatureBytes = (byte[]) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionHelper.args(signatureBytes);
        method = ReflectionHelper.method(-1219675224849096018L, seed);
        boolean valid;
        try {
          valid = (Boolean) method.invoke(signatureVerifier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (valid) {
          return new String(nameBytes, StandardCharsets.UTF_8);
        }
      } catch (Exception e) {
        throw asException(e);
      }
      // Reached only when the signature check returns false; conversion or verifier errors leave
      // earlier through the catch clauses.
      throw new LightweightException(decodeString(-874499040 - 2560, 874499040 + 374, (int) seed));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static Function<Map<String, JsonElement>, Integer> parseIntField(String key) {
    // Rejects string primitives, so 5 reads as 5 while "5" reads as null; 5.5 and a JSON null fail
    // Integer.parseInt and also read as null.
    return fieldOf(key, (Function<JsonElement, Integer>) element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isString()) {
        return null;
      }
      try {
        return Integer.parseInt(primitive.getContent());
      } catch (NumberFormatException e) {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> parseStringField(String key) {
    // Accepts only quoted JSON strings; numbers, booleans and JSON null read as null rather than
    // as their text.
    return fieldOf(key, (Function<JsonElement, String>) element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (!primitive.isString()) {
        return null;
      }
      return primitive.getContent();
    });
  }

  private static Function<Map<String, JsonElement>, Boolean> parseBooleanField(String key) {
    // Non-string primitives only: true gives TRUE, and any other content, such as a number or a
    // JSON null, gives FALSE through Boolean.parseBoolean. The quoted string "true" gives null.
    return fieldOf(key, (Function<JsonElement, Boolean>) element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (primitive.isString()) {
        return null;
      }
      return Boolean.parseBoolean(primitive.getContent());
    });
  }

  private static Function<Map<String, JsonElement>, LocalDate> parseDateField(String key) {
    // The value must be a quoted ISO-8601 local date of the form yyyy-MM-dd; other text gives null
    // through parseLocalDate.
    return fieldOf(key, (Function<JsonElement, LocalDate>) element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }
      JsonPrimitive primitive = (JsonPrimitive) element;
      if (!primitive.isString()) {
        return null;
      }
      return parseLocalDate(primitive.getContent());
    });
  }

  /**
   * Strict ISO parsing; malformed text gives null, while a null argument is not caught and throws.
   */
  @Nullable
  public static LocalDate parseLocalDate(@NotNull final String dateString) {
    try {
      return LocalDate.parse(dateString);
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> parseIterableField(String key) {
    // A non-array value gives an empty list. Each array child becomes a JsonObject or null, and
    // that mapped result is then passed with a non-null predicate to a second method whose result
    // is returned.
    return fieldOf(key, (Function<JsonElement, Iterable<Map<String, JsonElement>>>) element -> {
      try {
        long seed = 4749170709920L;
        if (!(element instanceof JsonArray)) {
          return Collections.emptyList();
        }
        Object[] args = ReflectionHelper.args((JsonArray) element, (Function<JsonElement, JsonObject>) child -> child instanceof JsonObject ? (JsonObject) child : null);
        Method method = ReflectionHelper.method(1644817075522615753L, seed);
        Object objects;
        try {
          objects = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionHelper.args(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull);
        method = ReflectionHelper.method(1644936677642623790L, seed);
        try {
          return (Iterable<Map<String, JsonElement>>) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    });
  }

  /**
   * Builds a reader that looks up key on each call. A missing key passes null to parse, which
   * every parser here handles through its instanceof check.
   */
  private static <T> Function<Map<String, JsonElement>, T> fieldOf(String key, Function<JsonElement, T> parse) {
    return (Map<String, JsonElement> map) -> parse.apply(map.get(key));
  }

  /**
   * Returns its argument unchanged, so an exception rethrown from decryptPayload keeps its
   * original type.
   */
  private static Exception asException(Exception e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(final int len, final int off, final int id) {
    // The slot is (len XOR id XOR a constant) masked to 16 bits; off has no part in choosing the
    // slot.
    final int bucket = (len ^ id ^ 0xffffc659) & 65535;
    if (bucket >= decodedStrings.length || decodedStrings[bucket] == null) return ""; // an entry that isn't there reads ""
    if (decodeCache[bucket] == null) {
      final char[] bytes = decodedStrings[bucket].toCharArray();

      // The key comes from a 256-entry substitution on the low byte of the entry's first
      // character.
      int key = switch (bytes[0] & 0xff) {
        case 0 -> 89;
        case 1 -> 161;
        case 2 -> 245;
        case 3 -> 54;
        case 4 -> 219;
        case 5 -> 143;
        case 6 -> 120;
        case 7 -> 68;
        case 8 -> 212;
        case 9 -> 52;
        case 10 -> 178;
        case 11 -> 169;
        case 12 -> 133;
        case 13 -> 27;
        case 14 -> 238;
        case 15 -> 136;
        case 16 -> 71;
        case 17 -> 162;
        case 18 -> 207;
        case 19 -> 148;
        case 20 -> 11;
        case 21 -> 95;
        case 22 -> 117;
        case 23 -> 235;
        case 24 -> 80;
        case 25 -> 53;
        case 26 -> 88;
        case 27 -> 216;
        case 28 -> 48;
        case 29 -> 213;
        case 30 -> 35;
        case 31 -> 200;
        case 32 -> 152;
        case 33 -> 234;
        case 34 -> 190;
        case 35 -> 187;
        case 36 -> 193;
        case 37 -> 183;
        case 38 -> 195;
        case 39 -> 9;
        case 40 -> 140;
        case 41 -> 3;
        case 42 -> 25;
        case 43 -> 110;
        case 44 -> 46;
        case 45 -> 226;
        case 46 -> 176;
        case 47 -> 239;
        case 48 -> 189;
        case 49 -> 19;
        case 50 -> 217;
        case 51 -> 199;
        case 52 -> 0;
        case 53 -> 124;
        case 54 -> 69;
        case 55 -> 86;
        case 56 -> 150;
        case 57 -> 1;
        case 58 -> 174;
        case 59 -> 34;
        case 60 -> 100;
        case 61 -> 146;
        case 62 -> 218;
        case 63 -> 255;
        case 64 -> 14;
        case 65 -> 73;
        case 66 -> 204;
        case 67 -> 70;
        case 68 -> 20;
        case 69 -> 43;
        case 70 -> 166;
        case 71 -> 114;
        case 72 -> 129;
        case 73 -> 50;
        case 74 -> 76;
        case 75 -> 231;
        case 76 -> 252;
        case 77 -> 237;
        case 78 -> 101;
        case 79 -> 186;
        case 80 -> 92;
        case 81 -> 78;
        case 82 -> 84;
        case 83 -> 61;
        case 84 -> 33;
        case 85 -> 211;
        case 86 -> 165;
        case 87 -> 15;
        case 88 -> 137;
        case 89 -> 74;
        case 90 -> 139;
        case 91 -> 82;
        case 92 -> 228;
        case 93 -> 215;
        case 94 -> 81;
        case 95 -> 17;
        case 96 -> 147;
        case 97 -> 236;
        case 98 -> 21;
        case 99 -> 142;
        case 100 -> 145;
        case 101 -> 242;
        case 102 -> 198;
        case 103 -> 67;
        case 104 -> 149;
        case 105 -> 197;
        case 106 -> 173;
        case 107 -> 23;
        case 108 -> 38;
        case 109 -> 4;
        case 110 -> 241;
        case 111 -> 102;
        case 112 -> 55;
        case 113 -> 182;
        case 114 -> 93;
        case 115 -> 205;
        case 116 -> 196;
        case 117 -> 87;
        case 118 -> 251;
        case 119 -> 132;
        case 120 -> 29;
        case 121 -> 18;
        case 122 -> 155;
        case 123 -> 141;
        case 124 -> 113;
        case 125 -> 12;
        case 126 -> 194;
        case 127 -> 225;
        case 128 -> 106;
        case 129 -> 180;
        case 130 -> 126;
        case 131 -> 90;
        case 132 -> 233;
        case 133 -> 105;
        case 134 -> 227;
        case 135 -> 130;
        case 136 -> 179;
        case 137 -> 118;
        case 138 -> 184;
        case 139 -> 168;
        case 140 -> 248;
        case 141 -> 134;
        case 142 -> 28;
        case 143 -> 250;
        case 144 -> 56;
        case 145 -> 153;
        case 146 -> 157;
        case 147 -> 7;
        case 148 -> 151;
        case 149 -> 253;
        case 150 -> 163;
        case 151 -> 247;
        case 152 -> 171;
        case 153 -> 210;
        case 154 -> 125;
        case 155 -> 24;
        case 156 -> 229;
        case 157 -> 37;
        case 158 -> 201;
        case 159 -> 94;
        case 160 -> 115;
        case 161 -> 83;
        case 162 -> 44;
        case 163 -> 158;
        case 164 -> 192;
        case 165 -> 16;
        case 166 -> 121;
        case 167 -> 77;
        case 168 -> 119;
        case 169 -> 135;
        case 170 -> 191;
        case 171 -> 128;
        case 172 -> 62;
        case 173 -> 6;
        case 174 -> 123;
        case 175 -> 103;
        case 176 -> 223;
        case 177 -> 188;
        case 178 -> 246;
        case 179 -> 75;
        case 180 -> 170;
        case 181 -> 2;
        case 182 -> 107;
        case 183 -> 244;
        case 184 -> 249;
        case 185 -> 167;
        case 186 -> 98;
        case 187 -> 59;
        case 188 -> 42;
        case 189 -> 206;
        case 190 -> 51;
        case 191 -> 58;
        case 192 -> 104;
        case 193 -> 99;
        case 194 -> 208;
        case 195 -> 144;
        case 196 -> 203;
        case 197 -> 41;
        case 198 -> 49;
        case 199 -> 112;
        case 200 -> 63;
        case 201 -> 131;
        case 202 -> 177;
        case 203 -> 175;
        case 204 -> 45;
        case 205 -> 8;
        case 206 -> 209;
        case 207 -> 254;
        case 208 -> 159;
        case 209 -> 22;
        case 210 -> 156;
        case 211 -> 111;
        case 212 -> 221;
        case 213 -> 185;
        case 214 -> 13;
        case 215 -> 154;
        case 216 -> 39;
        case 217 -> 5;
        case 218 -> 79;
        case 219 -> 66;
        case 220 -> 220;
        case 221 -> 172;
        case 222 -> 108;
        case 223 -> 127;
        case 224 -> 26;
        case 225 -> 40;
        case 226 -> 30;
        case 227 -> 214;
        case 228 -> 202;
        case 229 -> 97;
        case 230 -> 57;
        case 231 -> 72;
        case 232 -> 138;
        case 233 -> 32;
        case 234 -> 64;
        case 235 -> 36;
        case 236 -> 232;
        case 237 -> 116;
        case 238 -> 47;
        case 239 -> 181;
        case 240 -> 85;
        case 241 -> 109;
        case 242 -> 243;
        case 243 -> 65;
        case 244 -> 122;
        case 245 -> 96;
        case 246 -> 224;
        case 247 -> 164;
        case 248 -> 240;
        case 249 -> 91;
        case 250 -> 160;
        case 251 -> 60;
        case 252 -> 10;
        case 253 -> 222;
        case 254 -> 31;
        default -> 230;
      };
      // Two 8-bit starting values are taken from off XOR id: z from its low byte and y from the
      // next byte, each reduced by key modulo 256. For example, a low byte of 10 with key 89 gives
      // 10 - 89 = -79, which becomes 177.
      int x = off ^ id;
      int z = (x & 0xff) - key;
      if (z < 0) {
        z += 256;
      }
      int y = ((x & 65535) >>> 8) - key;
      if (y < 0) {
        y += 256;
      }
      // Even positions are XORed with z and odd positions with y. After each step the value is
      // rotated left by 5 within 8 bits and mixed with the character just produced, so every
      // output depends on the ones before it.
      for (int j = 0; j < bytes.length; j++) {
        switch (j % 2) {
          case 0:
            bytes[j] ^= (char) z;
            z = (z << 5 | z >>> 3);
            z = (z ^ bytes[j]) & 0xFF;
            break;
          default:
            bytes[j] ^= (char) y;
            y = (y << 5 | y >>> 3);
            y = (y ^ bytes[j]) & 0xFF;
        }
      }
      decodeCache[bucket] = new String(bytes).intern();
    }
    return decodeCache[bucket];
  }

  /**
   * Generic erasure makes the cast unchecked, so checked exceptions leave without a throws clause.
   * The RuntimeException return type lets callers write throw rethrow(e), so the compiler treats
   * the call as ending the method.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
