/*
 * Builds license-server requests to ping, obtain, prolong or release a ticket, fills them through
 * methods that ModelReflection looks up by numeric id, and sends each one through a static send
 * step whose result is cast to the matching response type. The four ticket methods and sendRequest
 * take a long key. XORing that key with per-method constants gives sub-keys, and splitting a
 * sub-key into a short, a char and an int gives the three-part arguments some helpers expect.
 * sendRequest reads the response out of the send helper's result and, under a non-null
 * ConfignetCryptoException marker and an OK code, checks a string from the response and its
 * leading number before returning. decryptString serves entries of a string table unpacked by the
 * static initializer and caches each decoded entry. rethrow lets checked exceptions from
 * reflective calls leave every method unchanged.
 */
package com.jetbrains.bigcodec;

import com.jetbrains.codeWithMe.model.ModelReflection;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * All shown members are static. The only shared state is the pair of string arrays below: the
 * static initializer writes them and decryptString reads them.
 */
public class TicketClient extends RemoteCallBase {
    /**
     * Packed entries, one per chunk unpacked by the static initializer. decryptString reads an
     * entry only while the matching cache slot is still null, and a null entry makes it return the
     * empty string without caching.
     */
    private static final String[] encryptedStrings;
    /**
     * Decoded entries, filled lazily and sized like the packed table at three slots. Once a slot
     * is set, every later call returns it without decoding again, and no locking guards the write.
     */
    private static final String[] stringCache;

    // Unpacks the string table; every chunk after the first is preceded by its length.
    static {
        // Three slots are fixed here, so the packed text can hold at most three chunks; a fourth
        // would overflow decoded with ArrayIndexOutOfBoundsException and fail class
        // initialization.
        String[] decoded = new String[3];
        int i = 0;
        String encryptedString = "";
        // Total length of the packed text. pos is compared against it after each chunk to decide
        // whether a length character for another chunk follows.
        int encryptedStringChars = "".length();
        // The first chunk length comes from this char, whose numeric value under Java's
        // char-to-int promotion is 75. Each later length is read from the packed text itself, just
        // after the previous chunk.
        char key = 'K';
        // Starts at -1 so that the increment at the top of the loop lands on index 0 for the first
        // chunk; for every later chunk the same increment steps past the length character.
        int pos = -1;
        while (true) {
            if (encryptedString.isEmpty()) break; // the packed table was emptied: its entries read ""
            pos++;
            // Takes exactly key characters starting at pos. If the packed text is shorter than
            // that, substring throws StringIndexOutOfBoundsException and class initialization
            // fails.
            char[] array = encryptedString.substring(pos, pos + key).toCharArray();
            int j = 0;
            do {
                int mask;
                // Masks repeat with a period of seven positions, so index 7 reuses the mask of
                // index 0 and index 8 reuses that of index 1.
                switch (j % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 44;
                        break;
                    case 4:
                        mask = 112;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                // Each character is XORed with 123 ^ mask, which for position 0 is 123 ^ 62 = 69.
                // XOR is its own inverse, so applying this step twice gives back the input.
                array[j] = (char) (array[j] ^ (123 ^ mask));
                j++;
            } while (j < array.length);
            // Interning makes equal decoded strings share one instance; i counts the chunks and
            // also names the next free slot.
            decoded[i++] = new String(array).intern();
            // Moves pos to the character right after the chunk, which holds the next chunk's
            // length unless the text ends there.
            pos += key;
            // Stopping when pos reaches the total length means the last chunk has no length
            // character after it.
            if (pos >= encryptedStringChars)
                break;
            // The char read here becomes the next chunk length; the increment at the top of the
            // loop then skips over it.
            key = encryptedString.charAt(pos);
        }
        // Assigned once, after the loop has finished, so readers of this field see the table only
        // after all chunks are unpacked.
        encryptedStrings = decoded;
        // Cache slots start null and match encryptedStrings one to one by index.
        stringCache = new String[3];
    }

    /**
     * Assembles a PingRequest through a fixed sequence of reflective calls and sends it to server.
     * Static helpers, invoked with a null target, turn clientKey or a sub-key into a value, and
     * instance methods invoked on request store each value. So every store must follow the helper
     * that produced its value, and all stores must come before the final send. Any exception from
     * a step, checked or not, reaches the caller unchanged.
     */
    public static PingResponse pingServer(String server, long key, String clientKey, Map propertiesMap) throws ConfignetCryptoException, IOException {
        try {
            // Each split below uses one layout: bits 63-48 become a short, bits 47-32 a char and
            // bits 31-0 an int. For a splitKey of 0x0001000200000003 that gives s = 1, c = 2 and i
            // = 3; decodeName rebuilds a long from the same layout.
            long splitKey = key ^ 0x71a9bfe0c111L;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            // Each sub-key is key XORed with its own constant, so one caller key yields a distinct
            // long for every helper, and any change to key changes all of them.
            long firstFieldKey = key ^ 0x4c83637a6d5fL;
            long secondFieldKey = key ^ 0x453354ca3fcL;
            long buildKey = key ^ 0x4b47c559cf8bL;
            // sendKey is used only by the final send step, so it travels alongside the request
            // rather than inside it.
            long sendKey = key ^ 0x55a6d82d9fa6L;
            // Created empty and filled only by the setter calls that follow, unlike the other
            // ticket requests, which receive their values through the constructor.
            PingRequest request = new PingRequest();
            // ModelReflection.args packs the values in this order, which must match the parameter
            // order of the method looked up next.
            Object[] arguments = ModelReflection.args(clientKey, s, c, i);
            // findMethod receives a numeric id and the caller's key and yields the Method to call;
            // every lookup in this method is given the same key.
            Method method = ModelReflection.findMethod(-8256578926467258914L, key);

            Object result;
            try {
                // A null target works only for a static method; invoke throws NullPointerException
                // if the Method found is an instance method.
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                // Unwrapping the InvocationTargetException hands on the exception the helper
                // itself threw instead of the reflection wrapper; the outer catch then passes it
                // through rethrow.
                throw e.getTargetException();
            }

            // The helper's result becomes the only argument of an instance method invoked on
            // request, which stores it there.
            arguments = ModelReflection.args(result);
            method = ModelReflection.findMethod(-8288799507980341431L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // firstFieldKey alone goes to the next static helper, and the call after it stores
            // that helper's result on request, repeating the pattern of the two steps above.
            arguments = ModelReflection.args(firstFieldKey);
            method = ModelReflection.findMethod(-8288674688456816113L, key);

            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(result);
            method = ModelReflection.findMethod(-8288626026362489932L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Same pair of steps as the previous one, this time driven by secondFieldKey.
            arguments = ModelReflection.args(secondFieldKey);
            method = ModelReflection.findMethod(-8286846512310787765L, key);

            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(result);
            method = ModelReflection.findMethod(-8286796895761403450L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // clientKey is also stored on request as given, in addition to being the input of the
            // first helper.
            arguments = ModelReflection.args(clientKey);
            method = ModelReflection.findMethod(-8286715833720962527L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The build number comes from a helper given buildKey and is set through the ordinary
            // setter instead of a reflective call.
            arguments = ModelReflection.args(buildKey);
            method = ModelReflection.findMethod(-8157716283149274793L, key);

            String buildNumber;
            try {
                // The cast to String throws ClassCastException if the helper returns another type,
                // and that exception also leaves through rethrow.
                buildNumber = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            request.setBuildNumber(buildNumber);
            // noArgs supplies an empty argument list for a helper without parameters. The Long it
            // returns is unboxed into id, so a null result would throw NullPointerException.
            arguments = ModelReflection.noArgs();
            method = ModelReflection.findMethod(-8144981859319985850L, key);

            long id;
            try {
                id = ((Long) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // id is stored on request by the next instance method.
            arguments = ModelReflection.args(id);
            method = ModelReflection.findMethod(-8286676940329986156L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // propertiesMap is passed on exactly as given, null included.
            arguments = ModelReflection.args(propertiesMap);
            method = ModelReflection.findMethod(-8287126909502703985L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send step is static and receives sendKey, server and the filled request in that
            // order. It runs last, after every value has been set on the request.
            arguments = ModelReflection.args(sendKey, server, request);
            method = ModelReflection.findMethod(-8287080311882371672L, key);

            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send result must be a PingResponse; any other type fails this cast with
            // ClassCastException.
            return (PingResponse) result;
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw is never reached at run time; it only lets the
            // compiler see that the catch block ends the method.
            throw rethrow(thrown);
        }
    }

    /**
     * Gathers every value the ObtainTicketRequest constructor needs before building it: an id from
     * a no-argument helper, a license string from licenseId and the split parts, product and
     * editor strings from their sub-keys, and a client version from versionKey split into three
     * parts. After construction, the build number and propertiesMap are set on the request, which
     * is then sent with sendKey to server. firstNumber, secondNumber and flag go into the
     * constructor untouched.
     */
    public static ObtainTicketResponse obtainTicket(String server, long key, String licenseId, int firstNumber, int secondNumber, boolean flag, Map propertiesMap) throws ConfignetCryptoException, IOException {
        try {
            // The split parts feed only the helper given licenseId. The constant differs from the
            // one in pingServer, so the same key gives different parts in each method.
            long splitKey = key ^ 0x6a66db40313L;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            // The product, editor, version and build sub-keys each feed one helper, and the
            // constructor or setter then receives that helper's result.
            long productKey = key ^ 0x735ce71861feL;
            long editorKey = key ^ 0x3b8cb12eaf5dL;
            long versionKey = key ^ 0x78b97aac30e2L;
            long buildKey = key ^ 0x3c48170d0d89L;
            long sendKey = key ^ 0x22a90a795da4L;
            // The id is fetched first, but nothing uses it until the constructor call.
            Object[] arguments = ModelReflection.noArgs();
            Method method = ModelReflection.findMethod(5545410160382413636L, key);

            long id;
            try {
                id = ((Long) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Argument order is the string first, then the short, char and int parts, as in
            // pingServer's first helper.
            arguments = ModelReflection.args(licenseId, s, c, i);
            method = ModelReflection.findMethod(5722045676924544988L, key);

            String license;
            try {
                license = ((String) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(productKey);
            method = ModelReflection.findMethod(5691778138402661193L, key);

            String product;
            try {
                product = ((String) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(editorKey);
            method = ModelReflection.findMethod(5691073589513963533L, key);

            String editor;
            try {
                editor = ((String) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // versionKey is split inline with the same short, char and int layout and passed
            // without a string; for a versionKey of 0xFFFF000000000001 the parts are -1, 0 and 1.
            arguments = ModelReflection.args(((short) (versionKey >>> 48)), ((char) (versionKey << 16 >>> 48)), ((int) (versionKey << 32 >>> 32)));
            method = ModelReflection.findMethod(5533787028022629516L, key);

            String clientVersion;
            try {
                clientVersion = ((String) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Constructor order is id, licenseId, firstNumber, secondNumber, flag, license,
            // product, editor, clientVersion. Swapping adjacent String or int arguments would
            // still compile, so this order has to be kept by hand.
            ObtainTicketRequest request = new ObtainTicketRequest(id, licenseId, firstNumber, secondNumber, flag, license, product, editor, clientVersion);
            arguments = ModelReflection.args(buildKey);
            method = ModelReflection.findMethod(5533674127461938005L, key);

            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Set after construction, since the constructor takes no build number.
            request.setBuildNumber(buildNumber);
            arguments = ModelReflection.args(propertiesMap);
            // propertiesMap reaches the request through an instance method invoked on it, like the
            // properties step in pingServer.
            method = ModelReflection.findMethod(5691497646118040717L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send uses the same argument layout as in pingServer: sendKey, server, request.
            arguments = ModelReflection.args(sendKey, server, request);
            method = ModelReflection.findMethod(5691449675065520042L, key);

            Object result;
            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A send result of any other type fails this cast with ClassCastException, which
            // rethrow passes to the caller.
            return (ObtainTicketResponse) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Follows the sequence of obtainTicket, this time for a ProlongTicketRequest. The key is the
     * fourth parameter, and the helper given the split parts encodes ticketId instead of a license
     * id. valueModifierField is attached through an instance call after the build number is set,
     * and the send result is cast to ProlongTicketResponse.
     */
    public static ProlongTicketResponse prolongTicket(String server, String licenseId, String ticketId, long key, Map valueModifierField) throws ConfignetCryptoException, IOException {
        try {
            // As in the other methods, the split happens once up front, and only the helper given
            // ticketId uses the three parts.
            long splitKey = key ^ 0x33f1b730239cL;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            long productKey = key ^ 0x460b3d9c4171L;
            long editorKey = key ^ 0xedb6baa8fd2L;
            long versionKey = key ^ 0x4deea028106dL;
            long buildKey = key ^ 0x91fcd892d06L;
            long sendKey = key ^ 0x17fed0fd7d2bL;
            Object[] arguments = ModelReflection.noArgs();
            // The id comes from a no-argument static helper and is unboxed; a null result would
            // throw NullPointerException.
            Method method = ModelReflection.findMethod(7816688192835005387L, key);

            long id;
            try {
                id = ((Long) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // ticketId goes into the request twice: raw through the constructor, and as
            // encodedTicket through this helper.
            arguments = ModelReflection.args(ticketId, s, c, i);
            method = ModelReflection.findMethod(8063694506331047763L, key);

            String encodedTicket;
            try {
                encodedTicket = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(productKey);
            method = ModelReflection.findMethod(7958554714131858374L, key);

            String product;
            try {
                product = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(editorKey);
            method = ModelReflection.findMethod(7959536271222794370L, key);

            String editor;
            try {
                editor = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Same inline split as in obtainTicket: the short from bits 63-48, the char from bits
            // 47-32 and the int from bits 31-0 of versionKey.
            arguments = ModelReflection.args(((short) (versionKey >>> 48)), ((char) (versionKey << 16 >>> 48)), ((int) (versionKey << 32 >>> 32)));
            method = ModelReflection.findMethod(7801572300711539715L, key);

            String clientVersion;
            try {
                clientVersion = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Constructor order is id, licenseId, ticketId, encodedTicket, product, editor,
            // clientVersion.
            ProlongTicketRequest request = new ProlongTicketRequest(id, licenseId, ticketId, encodedTicket, product, editor, clientVersion);
            arguments = ModelReflection.args(buildKey);
            method = ModelReflection.findMethod(7801565079717499866L, key);

            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            request.setBuildNumber(buildNumber);
            // valueModifierField takes the place that propertiesMap has in the other methods and
            // is passed to an instance method on request.
            arguments = ModelReflection.args(valueModifierField);
            method = ModelReflection.findMethod(7958836510979150850L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send step runs last, after the build number and map are on the request.
            arguments = ModelReflection.args(sendKey, server, request);
            method = ModelReflection.findMethod(7958742371125874469L, key);

            Object result;
            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send result must be a ProlongTicketResponse, or the cast throws
            // ClassCastException.
            return (ProlongTicketResponse) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the same build-then-send sequence as prolongTicket, with the key as the last parameter.
     * The ReleaseTicketRequest constructor takes ticketId before licenseId, the reverse of
     * ProlongTicketRequest's order, and both are Strings, so edits must keep the two apart.
     */
    public static ReleaseTicketResponse releaseTicket(String server, String licenseId, String ticketId, Map propertiesField, long key) throws ConfignetCryptoException, IOException {
        try {
            long splitKey = key ^ 0x7ecc7384f4b0L;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            long productKey = key ^ 0xb36f928965dL;
            long editorKey = key ^ 0x43e6af1e58feL;
            // This constant fits in 40 bits, so the XOR leaves bits 63-40 of key unchanged, and
            // the short part of versionKey equals bits 63-48 of key.
            long versionKey = key ^ 0xd3649cc741L;
            long buildKey = key ^ 0x4422093dfa2aL;
            long sendKey = key ^ 0x5ac31449aa07L;
            Object[] arguments = ModelReflection.noArgs();
            Method method = ModelReflection.findMethod(-4947704181073937177L, key);

            long id;
            try {
                id = ((Long) method.invoke(null, arguments));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // ticketId and the split parts go to the helper that produces encodedTicket, in
            // string, short, char, int order.
            arguments = ModelReflection.args(ticketId, s, c, i);
            method = ModelReflection.findMethod(-5130811277021196161L, key);

            String encodedTicket;
            try {
                encodedTicket = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(productKey);
            method = ModelReflection.findMethod(-5089566321773652758L, key);

            String product;
            try {
                product = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(editorKey);
            method = ModelReflection.findMethod(-5090834301048143954L, key);

            String editor;
            try {
                editor = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ModelReflection.args(((short) (versionKey >>> 48)), ((char) (versionKey << 16 >>> 48)), ((int) (versionKey << 32 >>> 32)));
            method = ModelReflection.findMethod(-4942544934750854353L, key);

            String clientVersion;
            try {
                clientVersion = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Constructor order here is id, ticketId, licenseId, encodedTicket, product, editor,
            // clientVersion.
            ReleaseTicketRequest request = new ReleaseTicketRequest(id, ticketId, licenseId, encodedTicket, product, editor, clientVersion);
            arguments = ModelReflection.args(buildKey);
            method = ModelReflection.findMethod(-4942428845235796746L, key);

            String buildNumber;
            try {
                buildNumber = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            request.setBuildNumber(buildNumber);
            // propertiesField is passed on as given through an instance method invoked on request.
            arguments = ModelReflection.args(propertiesField);
            method = ModelReflection.findMethod(-5089284602235288786L, key);

            try {
                method.invoke(request, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send receives sendKey, server and the completed request, in the same order as in
            // every other ticket method.
            arguments = ModelReflection.args(sendKey, server, request);
            method = ModelReflection.findMethod(-5089226762404358135L, key);

            Object result;
            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The send result must be a ReleaseTicketResponse, or the cast throws
            // ClassCastException.
            return (ReleaseTicketResponse) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes the split parts, cipherText and request to a static helper, then reads the response
     * out of a field of that helper's result. When ConfignetCryptoException.getMarker() returns
     * null, or the response code is not OK, that response is returned at once. Otherwise the
     * response must supply a non-null string. That string is checked together with another value
     * from the response, verifyKey and an empty provider array, and the number before its first
     * colon must not be below a threshold from another helper. Each failure throws
     * ConfignetCryptoException with a message from the string table.
     */
    @NotNull
    public static AbstractFloatingResponse sendRequest(long key, String cipherText, AbstractRequest request) throws ConfignetCryptoException, IOException {
        try {
            long splitKey = key ^ 0x2457538f1919L;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            long verifyKey = key ^ 0x83bbcb33297L;
            // Read once, so every check below sees the same marker value for the whole call.
            String marker = ConfignetCryptoException.getMarker();
            // The argument order interleaves the parts around cipherText: short, cipherText, char,
            // int, request.
            Object[] arguments = ModelReflection.args(s, cipherText, c, i, request);
            Method method = ModelReflection.findMethod(1394140334894090228L, key);

            Object result;
            try {
                result = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // findField picks a field by id, and get reads it from the helper's result, which must
            // be an instance of the field's declaring class or get throws
            // IllegalArgumentException. A null field value would make the response-code check
            // throw NullPointerException.
            AbstractFloatingResponse response = (AbstractFloatingResponse) ModelReflection.findField(1273587135295260913L, key).get(result);

            // Only an OK response under a non-null marker is checked further; any other code, or a
            // null marker, goes straight to the plain return.
            if (marker != null && response.getResponseCode() == ResponseCode.OK) {
                arguments = ModelReflection.noArgs();
                method = ModelReflection.findMethod(1394054786148891041L, key);

                String signedValue;
                try {
                    // This no-argument instance method supplies the string whose prefix carries
                    // the number checked below.
                    signedValue = (String) method.invoke(response, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // marker is already non-null on this path, so this branch is taken exactly when
                // signedValue is non-null; otherwise control falls through to the throw after the
                // block.
                if (marker == null || signedValue != null) {
                    if (marker != null) {
                        arguments = ModelReflection.noArgs();
                        // Reads a second value from the response, which is passed to the check
                        // together with the string.
                        method = ModelReflection.findMethod(1394845669330062331L, key);

                        Object signedData;
                        try {
                            signedData = method.invoke(response, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        CipherProvider[] cipherProviders = new CipherProvider[0];
                        arguments = ModelReflection.args(signedValue, verifyKey, signedData, cipherProviders);
                        // The static check receives the string, verifyKey, the second value and an
                        // empty CipherProvider array. If it throws, the exception leaves through
                        // the same unwrap and rethrow path and the response is not returned.
                        method = ModelReflection.findMethod(1252392511552930597L, key);

                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // The value starts with a number followed by ':'
                    long timestamp = Long.parseLong(signedValue.substring(0, signedValue.indexOf(':')));

                    arguments = ModelReflection.noArgs();
                    // The threshold comes from a static no-argument helper and is unboxed from
                    // Long.
                    method = ModelReflection.findMethod(1247887981706401504L, key);

                    long threshold;
                    try {
                        threshold = ((Long) method.invoke(null, arguments));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // For a value of "1700:x" the prefix parses to 1700: a threshold of 1800
                    // throws here, while 1700 or less passes. A value without ':' makes
                    // substring(0, -1) throw StringIndexOutOfBoundsException, and a non-numeric
                    // prefix throws NumberFormatException.
                    if (timestamp < threshold) {
                        // The message comes from the string table, and decryptString receives only
                        // the low 32 bits of key.
                        throw new ConfignetCryptoException(decryptString(-635186231, 635201170, ((int) key)));
                    }
                    // Always true here, because marker was non-null when this branch was entered,
                    // so a response that passed both checks is returned.
                    if (marker != null) {
                        return response;
                    }
                }
                // Reached only when signedValue was null; it uses a different table entry from the
                // one for the threshold failure.
                throw new ConfignetCryptoException(decryptString(-635186232, -635179750, ((int) key)));
            } else {
                // On this path the response is returned exactly as read from the field, without
                // any check.
                return response;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds a long key from three parts and returns a string chosen with it. With a null marker
     * the method returns a table string directly. Otherwise, when keyLow is positive and value
     * equals that table string, a static helper given lookupKey supplies the result. In every
     * other case a second helper gets a short selector together with the char and int parts of
     * splitKey.
     */
    public static String decodeName(String value, short keyHigh, char keyMiddle, int keyLow) {
        try {
            // Reverses the split used elsewhere: keyHigh fills bits 63-48, keyMiddle bits 47-32
            // and keyLow bits 31-0, and the shifts drop the sign extension of the short and the
            // int. Parts 1, 2 and 3 rebuild 0x0001000200000003, and a keyHigh of -1 still yields
            // only 0xFFFF in the top 16 bits.
            long key = ((long) (keyHigh)) << 48 | (((long) keyMiddle) << 48) >>> 16 | (((long) keyLow) << 32) >>> 32;
            long lookupKey = key ^ 0x643ed0ed25d7L;
            // splitKey supplies s, c and i for the final helper; lookupKey goes only to the helper
            // used on a match.
            long splitKey = key ^ 0x34b95fc2e61cL;
            short s = ((short) (splitKey >>> 48));
            char c = ((char) (splitKey << 16 >>> 48));
            int i = ((int) (splitKey << 32 >>> 32));
            String marker = ConfignetCryptoException.getMarker();
            // The table string is fetched before the marker check, so on every path it is decoded
            // and cached on the first call.
            String expected = decryptString(-1108439684, -1108437252, ((int) key));
            if (marker == null) {
                return expected;
            }
            // A null value never equals the table string, so selector is 0 in that case.
            int selector = expected.equals(value) ? 1 : 0;
            // Only a positive keyLow lets a match reach the lookup helper or replaces selector
            // with s; for zero or negative keyLow, selector stays 0 or 1.
            if (keyLow > 0) {
                if (selector != 0) {
                    Object[] arguments = ModelReflection.args(lookupKey);
                    Method method = ModelReflection.findMethod(5615106484707889037L, key);
                    try {
                        return (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // s is widened to int here and narrowed back by the cast below, so its value
                // survives; for s = -5 the helper receives -5.
                selector = s;
            }
            // When keyLow is not positive, the helper gets 1 as its short on a match and 0
            // otherwise, along with c and i.
            Object[] arguments = ModelReflection.args((short) selector, c, i);
            Method method = ModelReflection.findMethod(5754457714312064220L, key);
            try {
                return (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decryptString(int indexPart, int seedPart, int key) {
        // Only the low 16 bits of the XOR select the slot, and the arrays have three slots, so a
        // call must produce 0, 1 or 2. For indexPart ^ key equal to 0xffffc315, the XOR with
        // 0xffffc314 gives 1, which is slot 1.
        int slot = (indexPart ^ key ^ 0xffffc314) & 0xffff;
        // Once a slot is cached, later calls return it without looking at seedPart or key, so the
        // first decode for a slot fixes its value.
        if (stringCache[slot] == null) {
            if (encryptedStrings[slot] == null) return ""; // an emptied entry reads ""
            // Works on a copy of the entry's characters and leaves the packed table untouched.
            char[] chars = encryptedStrings[slot].toCharArray();

            int mask;
            // The low byte of the first character selects one of 256 masks. Case 255 and default
            // share a mask, and default cannot be reached because chars[0] & 255 always lies in
            // 0..255.
            switch (chars[0] & 255) {
                case 0:
                    mask = 181;
                    break;
                case 1:
                    mask = 216;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 132;
                    break;
                case 4:
                    mask = 17;
                    break;
                case 5:
                    mask = 169;
                    break;
                case 6:
                    mask = 112;
                    break;
                case 7:
                    mask = 107;
                    break;
                case 8:
                    mask = 171;
                    break;
                case 9:
                    mask = 190;
                    break;
                case 10:
                    mask = 77;
                    break;
                case 11:
                    mask = 59;
                    break;
                case 12:
                    mask = 86;
                    break;
                case 13:
                    mask = 254;
                    break;
                case 14:
                    mask = 219;
                    break;
                case 15:
                    mask = 179;
                    break;
                case 16:
                    mask = 46;
                    break;
                case 17:
                    mask = 138;
                    break;
                case 18:
                    mask = 4;
                    break;
                case 19:
                    mask = 253;
                    break;
                case 20:
                    mask = 146;
                    break;
                case 21:
                    mask = 131;
                    break;
                case 22:
                    mask = 221;
                    break;
                case 23:
                    mask = 40;
                    break;
                case 24:
                    mask = 53;
                    break;
                case 25:
                    mask = 30;
                    break;
                case 26:
                    mask = 118;
                    break;
                case 27:
                    mask = 162;
                    break;
                case 28:
                    mask = 139;
                    break;
                case 29:
                    mask = 167;
                    break;
                case 30:
                    mask = 32;
                    break;
                case 31:
                    mask = 49;
                    break;
                case 32:
                    mask = 240;
                    break;
                case 33:
                    mask = 36;
                    break;
                case 34:
                    mask = 235;
                    break;
                case 35:
                    mask = 225;
                    break;
                case 36:
                    mask = 123;
                    break;
                case 37:
                    mask = 47;
                    break;
                case 38:
                    mask = 187;
                    break;
                case 39:
                    mask = 26;
                    break;
                case 40:
                    mask = 57;
                    break;
                case 41:
                    mask = 60;
                    break;
                case 42:
                    mask = 157;
                    break;
                case 43:
                    mask = 120;
                    break;
                case 44:
                    mask = 164;
                    break;
                case 45:
                    mask = 56;
                    break;
                case 46:
                    mask = 203;
                    break;
                case 47:
                    mask = 194;
                    break;
                case 48:
                    mask = 206;
                    break;
                case 49:
                    mask = 50;
                    break;
                case 50:
                    mask = 165;
                    break;
                case 51:
                    mask = 205;
                    break;
                case 52:
                    mask = 198;
                    break;
                case 53:
                    mask = 133;
                    break;
                case 54:
                    mask = 58;
                    break;
                case 55:
                    mask = 38;
                    break;
                case 56:
                    mask = 105;
                    break;
                case 57:
                    mask = 245;
                    break;
                case 58:
                    mask = 104;
                    break;
                case 59:
                    mask = 192;
                    break;
                case 60:
                    mask = 148;
                    break;
                case 61:
                    mask = 124;
                    break;
                case 62:
                    mask = 213;
                    break;
                case 63:
                    mask = 54;
                    break;
                case 64:
                    mask = 82;
                    break;
                case 65:
                    mask = 33;
                    break;
                case 66:
                    mask = 111;
                    break;
                case 67:
                    mask = 2;
                    break;
                case 68:
                    mask = 197;
                    break;
                case 69:
                    mask = 66;
                    break;
                case 70:
                    mask = 110;
                    break;
                case 71:
                    mask = 0;
                    break;
                case 72:
                    mask = 228;
                    break;
                case 73:
                    mask = 78;
                    break;
                case 74:
                    mask = 152;
                    break;
                case 75:
                    mask = 204;
                    break;
                case 76:
                    mask = 121;
                    break;
                case 77:
                    mask = 15;
                    break;
                case 78:
                    mask = 243;
                    break;
                case 79:
                    mask = 211;
                    break;
                case 80:
                    mask = 73;
                    break;
                case 81:
                    mask = 188;
                    break;
                case 82:
                    mask = 209;
                    break;
                case 83:
                    mask = 159;
                    break;
                case 84:
                    mask = 128;
                    break;
                case 85:
                    mask = 22;
                    break;
                case 86:
                    mask = 126;
                    break;
                case 87:
                    mask = 142;
                    break;
                case 88:
                    mask = 72;
                    break;
                case 89:
                    mask = 248;
                    break;
                case 90:
                    mask = 63;
                    break;
                case 91:
                    mask = 64;
                    break;
                case 92:
                    mask = 18;
                    break;
                case 93:
                    mask = 6;
                    break;
                case 94:
                    mask = 151;
                    break;
                case 95:
                    mask = 10;
                    break;
                case 96:
                    mask = 153;
                    break;
                case 97:
                    mask = 229;
                    break;
                case 98:
                    mask = 215;
                    break;
                case 99:
                    mask = 45;
                    break;
                case 100:
                    mask = 155;
                    break;
                case 101:
                    mask = 8;
                    break;
                case 102:
                    mask = 89;
                    break;
                case 103:
                    mask = 183;
                    break;
                case 104:
                    mask = 140;
                    break;
                case 105:
                    mask = 21;
                    break;
                case 106:
                    mask = 27;
                    break;
                case 107:
                    mask = 41;
                    break;
                case 108:
                    mask = 115;
                    break;
                case 109:
                    mask = 108;
                    break;
                case 110:
                    mask = 16;
                    break;
                case 111:
                    mask = 226;
                    break;
                case 112:
                    mask = 237;
                    break;
                case 113:
                    mask = 119;
                    break;
                case 114:
                    mask = 11;
                    break;
                case 115:
                    mask = 170;
                    break;
                case 116:
                    mask = 19;
                    break;
                case 117:
                    mask = 156;
                    break;
                case 118:
                    mask = 143;
                    break;
                case 119:
                    mask = 129;
                    break;
                case 120:
                    mask = 114;
                    break;
                case 121:
                    mask = 163;
                    break;
                case 122:
                    mask = 122;
                    break;
                case 123:
                    mask = 83;
                    break;
                case 124:
                    mask = 202;
                    break;
                case 125:
                    mask = 224;
                    break;
                case 126:
                    mask = 174;
                    break;
                case 127:
                    mask = 135;
                    break;
                case 128:
                    mask = 24;
                    break;
                case 129:
                    mask = 193;
                    break;
                case 130:
                    mask = 13;
                    break;
                case 131:
                    mask = 238;
                    break;
                case 132:
                    mask = 255;
                    break;
                case 133:
                    mask = 168;
                    break;
                case 134:
                    mask = 185;
                    break;
                case 135:
                    mask = 247;
                    break;
                case 136:
                    mask = 34;
                    break;
                case 137:
                    mask = 130;
                    break;
                case 138:
                    mask = 113;
                    break;
                case 139:
                    mask = 116;
                    break;
                case 140:
                    mask = 172;
                    break;
                case 141:
                    mask = 173;
                    break;
                case 142:
                    mask = 208;
                    break;
                case 143:
                    mask = 69;
                    break;
                case 144:
                    mask = 84;
                    break;
                case 145:
                    mask = 75;
                    break;
                case 146:
                    mask = 43;
                    break;
                case 147:
                    mask = 100;
                    break;
                case 148:
                    mask = 37;
                    break;
                case 149:
                    mask = 230;
                    break;
                case 150:
                    mask = 74;
                    break;
                case 151:
                    mask = 44;
                    break;
                case 152:
                    mask = 95;
                    break;
                case 153:
                    mask = 39;
                    break;
                case 154:
                    mask = 80;
                    break;
                case 155:
                    mask = 234;
                    break;
                case 156:
                    mask = 28;
                    break;
                case 157:
                    mask = 65;
                    break;
                case 158:
                    mask = 196;
                    break;
                case 159:
                    mask = 67;
                    break;
                case 160:
                    mask = 134;
                    break;
                case 161:
                    mask = 71;
                    break;
                case 162:
                    mask = 195;
                    break;
                case 163:
                    mask = 175;
                    break;
                case 164:
                    mask = 217;
                    break;
                case 165:
                    mask = 214;
                    break;
                case 166:
                    mask = 98;
                    break;
                case 167:
                    mask = 201;
                    break;
                case 168:
                    mask = 154;
                    break;
                case 169:
                    mask = 236;
                    break;
                case 170:
                    mask = 55;
                    break;
                case 171:
                    mask = 166;
                    break;
                case 172:
                    mask = 182;
                    break;
                case 173:
                    mask = 93;
                    break;
                case 174:
                    mask = 180;
                    break;
                case 175:
                    mask = 96;
                    break;
                case 176:
                    mask = 186;
                    break;
                case 177:
                    mask = 14;
                    break;
                case 178:
                    mask = 207;
                    break;
                case 179:
                    mask = 92;
                    break;
                case 180:
                    mask = 177;
                    break;
                case 181:
                    mask = 191;
                    break;
                case 182:
                    mask = 85;
                    break;
                case 183:
                    mask = 251;
                    break;
                case 184:
                    mask = 52;
                    break;
                case 185:
                    mask = 200;
                    break;
                case 186:
                    mask = 141;
                    break;
                case 187:
                    mask = 246;
                    break;
                case 188:
                    mask = 81;
                    break;
                case 189:
                    mask = 109;
                    break;
                case 190:
                    mask = 244;
                    break;
                case 191:
                    mask = 161;
                    break;
                case 192:
                    mask = 35;
                    break;
                case 193:
                    mask = 149;
                    break;
                case 194:
                    mask = 127;
                    break;
                case 195:
                    mask = 3;
                    break;
                case 196:
                    mask = 1;
                    break;
                case 197:
                    mask = 189;
                    break;
                case 198:
                    mask = 61;
                    break;
                case 199:
                    mask = 23;
                    break;
                case 200:
                    mask = 25;
                    break;
                case 201:
                    mask = 51;
                    break;
                case 202:
                    mask = 184;
                    break;
                case 203:
                    mask = 218;
                    break;
                case 204:
                    mask = 20;
                    break;
                case 205:
                    mask = 29;
                    break;
                case 206:
                    mask = 233;
                    break;
                case 207:
                    mask = 231;
                    break;
                case 208:
                    mask = 90;
                    break;
                case 209:
                    mask = 5;
                    break;
                case 210:
                    mask = 31;
                    break;
                case 211:
                    mask = 210;
                    break;
                case 212:
                    mask = 94;
                    break;
                case 213:
                    mask = 68;
                    break;
                case 214:
                    mask = 79;
                    break;
                case 215:
                    mask = 232;
                    break;
                case 216:
                    mask = 101;
                    break;
                case 217:
                    mask = 70;
                    break;
                case 218:
                    mask = 103;
                    break;
                case 219:
                    mask = 87;
                    break;
                case 220:
                    mask = 150;
                    break;
                case 221:
                    mask = 199;
                    break;
                case 222:
                    mask = 137;
                    break;
                case 223:
                    mask = 227;
                    break;
                case 224:
                    mask = 42;
                    break;
                case 225:
                    mask = 242;
                    break;
                case 226:
                    mask = 176;
                    break;
                case 227:
                    mask = 249;
                    break;
                case 228:
                    mask = 160;
                    break;
                case 229:
                    mask = 12;
                    break;
                case 230:
                    mask = 48;
                    break;
                case 231:
                    mask = 76;
                    break;
                case 232:
                    mask = 158;
                    break;
                case 233:
                    mask = 97;
                    break;
                case 234:
                    mask = 220;
                    break;
                case 235:
                    mask = 99;
                    break;
                case 236:
                    mask = 222;
                    break;
                case 237:
                    mask = 147;
                    break;
                case 238:
                    mask = 9;
                    break;
                case 239:
                    mask = 212;
                    break;
                case 240:
                    mask = 7;
                    break;
                case 241:
                    mask = 136;
                    break;
                case 242:
                    mask = 241;
                    break;
                case 243:
                    mask = 145;
                    break;
                case 244:
                    mask = 178;
                    break;
                case 245:
                    mask = 250;
                    break;
                case 246:
                    mask = 223;
                    break;
                case 247:
                    mask = 117;
                    break;
                case 248:
                    mask = 91;
                    break;
                case 249:
                    mask = 102;
                    break;
                case 250:
                    mask = 239;
                    break;
                case 251:
                    mask = 88;
                    break;
                case 252:
                    mask = 125;
                    break;
                case 253:
                    mask = 62;
                    break;
                case 254:
                    mask = 252;
                    break;
                case 255:
                default:
                    mask = 144;
            }

            // Only the low 16 bits of seed are used below: the low byte seeds the even positions
            // and the next byte seeds the odd ones.
            int seed = seedPart ^ key;
            // The subtraction may go negative, and adding 256 wraps it back into 0..255: a seed
            // low byte of 10 with a mask of 20 gives 10 - 20 + 256 = 246.
            int evenMask = (seed & 255) - mask;
            if (evenMask < 0) {
                evenMask += 256;
            }

            // Shifting the low half right by 8 isolates bits 15-8; a low half of 0x1234 gives 0x12
            // = 18 before the mask is subtracted.
            int oddMask = ((seed & 0xffff) >>> 8) - mask;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // Even and odd positions use two separate running masks, so positions 0, 2, 4 chain
            // together and positions 1, 3, 5 chain together.
            for (int k = 0; k < chars.length; ++k) {
                if (k % 2 == 0) {
                    chars[k] = (char) (chars[k] ^ evenMask);
                    // The next mask rotates the current one right by 3 within 8 bits and mixes in
                    // the just-decoded character, so characters must be processed in order. A mask
                    // of 1 rotates to 32, and after a decoded 'A' (65) it becomes 97.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[k]) & 255;
                } else {
                    // Odd positions apply the same update to their own mask, independently of the
                    // even chain.
                    chars[k] = (char) (chars[k] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[k]) & 255;
                }
            }

            // Interned before caching, so equal decoded texts share one instance across slots and
            // callers.
            stringCache[slot] = (new String(chars)).intern();
        }

        // A slot that was null on entry has been filled above by this point, because a null packed
        // entry returns early without caching.
        return stringCache[slot];
    }

    // Rethrows any throwable without wrapping it, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at run time the original throwable is thrown
        // as it is, and callers infer T as RuntimeException without declaring checked types. The
        // RuntimeException return type exists only so that call sites can write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
