/*
 * Proxies a plugins-dialog model: every call it makes to its collaborators goes through fields and
 * methods looked up by ModelReflection from long key pairs and invoked via call. The constructor
 * stores its four collaborators, then runs two looked-up setup calls on this. The overridden entry
 * points each take one long, or a short, char and int that packKey joins into a long, and XOR it
 * with fixed constants to get the keys for their nested calls. syncState writes the dialog's
 * properties, picks the selected target and wires listeners. Message strings come from a packed
 * table that decode unpacks on demand and caches.
 */
package com.intellij.ide.rpc;

import com.intellij.data.records.DetailsRecord;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.coroutines.UrlBuilder;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.consent2.DialogController;
import com.intellij.ide.coroutines.consent2.PanelState;
import com.intellij.ide.coroutines.events.StateEvent;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class PluginsDialogRemote extends RemoteModelProxy implements CallNode {
    /**
     * Assigned at the very end of the static initializer, after both string tables exist.
     */
    private static final Logger LOG;
    @NotNull private final ProjectContext owner3;
    /**
     * Caller-supplied map from action target to component slot, kept for the looked-up calls that
     * read this object's fields.
     */
    private final Map<ActionTarget, ComponentSlot> handlers;
    private final ActionFilter model;
    private final ConnectionInfo context;
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    /**
     * Twelve slots filled by the static initializer. decode reads them by index and treats a null
     * slot as an empty string.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Lazily filled cache with one slot per ENCODED_STRINGS entry. A slot stays null until decode
     * first unpacks that index.
     */
    private static final String[] DECODED_STRINGS;

    // Per-string key chosen by the first character of an encoded string.
    private static final int[] KEY_TABLE = {
            86, 84, 28, 3, 103, 113, 119, 155, 24, 202, 30, 159, 18, 21, 196, 187,
            96, 247, 58, 75, 203, 34, 49, 64, 76, 215, 135, 44, 230, 197, 93, 161,
            65, 164, 226, 219, 106, 22, 174, 205, 213, 115, 123, 83, 116, 231, 186, 152,
            112, 120, 15, 154, 166, 129, 255, 94, 148, 85, 66, 102, 1, 183, 253, 171,
            16, 170, 144, 101, 180, 89, 142, 242, 236, 98, 7, 46, 57, 32, 147, 79,
            131, 218, 249, 139, 198, 67, 172, 77, 48, 4, 114, 157, 228, 74, 36, 14,
            246, 167, 132, 224, 233, 208, 71, 33, 104, 181, 222, 25, 62, 238, 29, 191,
            251, 179, 12, 141, 195, 100, 248, 117, 137, 234, 126, 232, 214, 190, 43, 13,
            212, 91, 5, 239, 97, 200, 122, 229, 243, 6, 158, 110, 81, 160, 168, 138,
            37, 150, 99, 227, 244, 235, 92, 50, 51, 204, 220, 125, 182, 68, 143, 38,
            192, 0, 189, 111, 10, 194, 245, 207, 72, 11, 78, 156, 53, 127, 20, 23,
            237, 108, 133, 45, 153, 17, 210, 63, 173, 47, 128, 56, 216, 26, 193, 70,
            175, 184, 109, 19, 151, 31, 27, 178, 146, 69, 134, 73, 54, 42, 2, 223,
            209, 55, 59, 149, 217, 95, 40, 201, 254, 140, 41, 124, 9, 199, 240, 90,
            221, 35, 136, 118, 225, 8, 241, 52, 177, 61, 176, 211, 145, 107, 250, 206,
            39, 163, 87, 82, 130, 60, 105, 162, 165, 252, 121, 188, 185, 80, 88, 169
    };

    // Splits the packed string blobs into parts and removes their first layer of encoding.
    static {
        // Each packed blob is a run of parts, and each part is preceded by one char that holds its
        // length. Up to twelve parts are collected here.
        String[] parts = new String[12];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // Length of the first part of the first blob. Later lengths are read from the blob itself.
        char partLength = '+';
        // Starts at -1 so that the ++offset in the substring call lands on the first char after
        // the length char.
        int offset = -1;
        int key = 43;
        boolean lastBlob = false;
        // Seven masks cycle across each part. A char at position pos is XORed with key ^ masks[pos
        // % 7].
        int[] masks = {34, 2, 106, 111, 118, 8, 12};
        while (true) {
            if (blob.isEmpty()) break; // the packed table was emptied: its entries read ""
            // The first offset in substring is evaluated after the increment, so the second bound
            // is computed from the already advanced offset, and the part spans exactly partLength
            // chars.
            String part = blob.substring(++offset, offset + partLength);
            char[] chars = part.toCharArray();
            int pos = 0;
            do {
                // Worked example: at pos 8 the mask is masks[1] = 2, so with key 43 the char is
                // XORed with 43 ^ 2 = 41.
                chars[pos] = (char) (chars[pos] ^ (key ^ masks[pos % 7]));
                pos++;
            } while (pos < chars.length);
            // Interned so that equal decoded parts share one String instance.
            parts[count++] = new String(chars).intern();
            // Moves offset onto the next length char. While that char is still inside the blob, it
            // supplies the next part's length and the loop continues.
            if ((offset += partLength) < blobLength) {
                partLength = blob.charAt(offset);
                continue;
            }
            // The second blob is the last one, so running off its end finishes the loop.
            if (lastBlob) {
                break;
            }
            // Switches to the second blob with its own first length (16) and XOR key (125).
            // lastBlob makes the next exhaustion stop the loop.
            blob = "";
            blobLength = ""
                    .length();
            partLength = '\u0010';
            offset = -1;
            key = 125;
            lastBlob = true;
        }
        ENCODED_STRINGS = parts;
        DECODED_STRINGS = new String[12];
        // Created only after both string arrays are assigned.
        LOG = Logger.getInstance(PluginsDialogRemote.class);
    }

    /**
     * keyHigh, keyMiddle and keyLow are the three pieces of one long seed, joined by packKey. Null
     * collaborators are rejected with an IllegalArgumentException from $$$reportNull$$$0.
     */
    PluginsDialogRemote(@NotNull ProjectContext owner3, @NotNull ConnectionInfo context, @NotNull short keyHigh,
                        @NotNull char keyMiddle, @NotNull ActionFilter model, int keyLow,
                        @NotNull Map<ActionTarget, ComponentSlot> handlers) throws IllegalAccessException {
        // The superclass gets an ActionContext read from a static field (get(null)) and its own
        // key derived from the seed by XOR.
        super((ActionContext) ModelReflection.field(-7497260025609928870L, packKey(keyHigh, keyMiddle, keyLow)).get(null),
                packKey(keyHigh, keyMiddle, keyLow) ^ 0x698f53f9ae09L);
        long seed = packKey(keyHigh, keyMiddle, keyLow);
        // setupKey and startKey feed the two calls made once the fields are set.
        long setupKey = seed ^ 0xbd35d2274baL;
        long startKey = seed ^ 0x184a4a31e986L;
        // $$$reportNull$$$0 always throws, so a null argument stops construction here. Argument 0
        // reaches that method's default message case.
        if (owner3 == null) {
            $$$reportNull$$$0(0);
        }

        if (context == null) {
            $$$reportNull$$$0(1);
        }

        if (model == null) {
            $$$reportNull$$$0(2);
        }

        if (handlers == null) {
            $$$reportNull$$$0(3);
        }

        // The fields must be assigned before the two reflective calls, because those calls are
        // made on this and may read them. The setup call runs before the start call.
        try {
            this.owner3 = owner3;
            this.handlers = handlers;
            this.model = model;
            this.context = context;
            Object[] setupArgs = ModelReflection.args(setupKey);
            Method setupMethod = ModelReflection.method(-7618062830134740079L, seed);
            call(setupMethod, this, setupArgs);
            Object[] startArgs = ModelReflection.args(startKey);
            Method startMethod = ModelReflection.method(-7617903620828178130L, seed);
            call(startMethod, this, startArgs);
        } catch (Throwable t) {
            // rethrow passes the original throwable on unchanged, so a checked exception from a
            // reflective call escapes even though the constructor declares only
            // IllegalAccessException.
            throw rethrow(t);
        }
    }

    @Override
    public void applyState(short keyHigh, char keyMiddle, int keyLow) {
        try {
            long seed = packKey(keyHigh, keyMiddle, keyLow);
            long stateKey = seed ^ 0x11bea2f1c523L;
            // The split mirrors packKey. For stateKey 0x0001_0002_00000003: the top 16 bits give
            // 1, the middle 16 bits give 2, and the low 32 bits give 3.
            int stateHigh = (int) (stateKey >>> 48);
            int stateMiddle = (int) (stateKey << 16 >>> 48);
            int stateLow = (int) (stateKey << 32 >>> 32);
            Object stateOwner = ModelReflection.field(8821131754770344891L, seed).get(this);
            // The fourth argument is passed as null.
            Object[] stateArgs = ModelReflection.args((short) stateHigh, (char) stateMiddle, stateLow, null);
            Method stateMethod = ModelReflection.method(8867231918486743338L, seed);
            call(stateMethod, stateOwner, stateArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void initialize(long bandState) {
        try {
            Object[] initArgs = ModelReflection.args(ModelReflection.field(4535020662412373822L, bandState).get(this),
                    true, bandState ^ 0x7b8c48fd7428L, null);
            Method initMethod = ModelReflection.method(4579357165435271217L, bandState);
            call(initMethod, null, initArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void refreshModel(long roleEvent) {
        try {
            long checkKey = roleEvent ^ 0x6c7078e09f2bL;
            int checkHigh = (int) (checkKey >>> 48);
            int checkMiddle = (int) (checkKey << 16 >>> 48);
            int checkLow = (int) (checkKey << 32 >>> 32);
            long resetKey = roleEvent ^ 0x3ee230d12032L;
            long applyKey = roleEvent ^ 0x45605b8275c2L;
            int applyHigh = (int) (applyKey >>> 48);
            int applyMiddle = (int) (applyKey << 16 >>> 48);
            int applyLow = (int) (applyKey << 32 >>> 32);
            // Any non-zero mode skips both the check and the reset and goes straight to the apply
            // call.
            int mode = Flags.mode();
            ActionFilter filter = (ActionFilter) ModelReflection.field(7713334620261187910L, roleEvent).get(this);
            if (mode == 0) {
                Object[] checkArgs = ModelReflection.args((short) checkHigh, (char) checkMiddle, checkLow);
                Method checkMethod = ModelReflection.method(7712555198561611748L, roleEvent);
                boolean proceed = (Boolean) call(checkMethod, filter, checkArgs);
                // A false check result ends the method with no apply.
                if (!proceed) {
                    return;
                }
                Object resetOwner = ModelReflection.field(7711434007546051285L, roleEvent).get(this);
                Object[] resetArgs = ModelReflection.args(resetKey);
                Method resetMethod = ModelReflection.method(7665688942297967204L, roleEvent);
                call(resetMethod, resetOwner, resetArgs);
                // Re-reads the filter field after the reset, so the apply call targets whatever
                // the field holds once the reset has run.
                filter = (ActionFilter) ModelReflection.field(7713334620261187910L, roleEvent).get(this);
            }
            Object[] applyArgs = ModelReflection.args((short) applyHigh, (char) applyMiddle, applyLow);
            Method applyMethod = ModelReflection.method(7714476674268510268L, roleEvent);
            call(applyMethod, filter, applyArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void openBrowser(long queryPhrase) {
        try {
            Object runner = ModelReflection.field(-392041699539353323L, queryPhrase).get(this);
            Object[] taskArgs = ModelReflection.args((Runnable) () -> {
                try {
                    // The task derives its keys from a fixed seed, not from queryPhrase, so every
                    // task resolves its link the same way.
                    long linkSeed = 19531516075037L;
                    long linkKey = linkSeed ^ 0x3b4a1d8c8343L;
                    int linkHigh = (int) (linkKey >>> 48);
                    int linkMiddle = (int) (linkKey << 16 >>> 48);
                    int linkLow = (int) (linkKey << 32 >>> 32);
                    try {
                        Object[] linkArgs = ModelReflection.args((short) linkHigh, (char) linkMiddle, linkLow);
                        Method linkMethod = ModelReflection.method(-2429123349497986340L, linkSeed);
                        String link = (String) call(linkMethod, null, linkArgs);
                        // A failure while building or opening the link is logged through a Logger
                        // read from a static field, not thrown. Only a non-Exception throwable
                        // escapes the task via rethrow.
                        BrowserUtil.browse(link);
                    } catch (Exception e) {
                        ((Logger) ModelReflection.field(-2366697188001641342L, linkSeed).get(null)).error(e);
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method taskMethod = ModelReflection.method(-302426041699536219L, queryPhrase);
            call(taskMethod, runner, taskArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws an IllegalStateException when the looked-up target is not accepted.
    private void loadHandle(long bandState) {
        // Looks up a candidate target. For a non-negative bandState, a null candidate is accepted
        // silently, and a non-null one is accepted or rejected by a check call. Rejection ends in
        // an IllegalStateException.
        try {
            long targetKey = bandState ^ 0x6120d79d435aL;
            Object targetOwner = ModelReflection.field(-2090100933458753357L, bandState).get(this);
            Object[] targetArgs = ModelReflection.args(targetKey);
            Method targetMethod = ModelReflection.method(-2026764373245483579L, bandState);
            ActionTarget candidate = (ActionTarget) call(targetMethod, targetOwner, targetArgs);
            Object result = candidate;
            if (bandState >= 0L) {
                if (result == null) {
                    return;
                }
                Object checkOwner = ModelReflection.field(-2090188322614797052L, bandState).get(this);
                Object[] checkArgs = ModelReflection.args(candidate);
                Method checkMethod = ModelReflection.method(-2286263493250467726L, bandState);
                result = call(checkMethod, checkOwner, checkArgs);
            }
            boolean accepted = (Boolean) result;
            if (accepted) {
                return;
            }
            // The message text comes from the decoded string table. Its index is (first ^ seed ^
            // 0xffffd65b) & 0xffff, computed inside decode.
            throw new IllegalStateException(decode(-1715444160 - 11939, 1715444160 + 13457, (int) bandState));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void syncState(long urlKey) {
        // Runs in a fixed order: two property writes, a slot mapping, the selection and event
        // subscriptions or a default flag, the list of available targets, the selected target,
        // then panel binding, controller listener and final registration. Each property write goes
        // through the same looked-up method (the 9136375657471102364L id) with propertyKey.
        try {
            long currentKey = urlKey ^ 0x6add19e9fb7cL;
            int currentHigh = (int) (currentKey >>> 48);
            int currentMiddle = (int) (currentKey << 16 >>> 48);
            int currentLow = (int) (currentKey << 32 >>> 32);
            long propertyKey = urlKey ^ 0x23aa01a42898L;
            long secondKey = urlKey ^ 0x3e4c4ecebf73L;
            long mappingKey = urlKey ^ 0x3c0b74dd0f80L;
            long targetKey = urlKey ^ 0x72b9c08ede66L;
            long selectionKey = urlKey ^ 0x45ae7846edd7L;
            int selectionHigh = (int) (selectionKey >>> 48);
            int selectionMiddle = (int) (selectionKey << 16 >>> 48);
            int selectionLow = (int) (selectionKey << 32 >>> 32);
            long eventKey = urlKey ^ 0x6898b10868cbL;
            long preferredKey = urlKey ^ 0x67e14b465be8L;
            int preferredHigh = (int) (preferredKey >>> 48);
            int preferredMiddle = (int) (preferredKey << 16 >>> 48);
            int preferredLow = (int) (preferredKey << 32 >>> 32);
            long pluginKey = urlKey ^ 0x140e85f738a6L;
            long stateKey = urlKey ^ 0x3d8d5e810700L;
            long slotKey = urlKey ^ 0x6cd052c0d281L;
            long slotPropertyKey = urlKey ^ 0x23aa01a42898L;
            long listenerKey = urlKey ^ 0x6898b10868cbL;
            long registerKey = urlKey ^ 0x41a1f3a48e1dL;
            int state = Flags.state();

            // First write: a value read from source is passed through a static wrap call, then
            // stored under the property read from a static field.
            Object firstProperty = ModelReflection.field(9116496146219735640L, urlKey).get(null);
            Object source = ModelReflection.field(9209205346699783708L, urlKey).get(this);
            Object[] currentArgs = ModelReflection.args((short) currentHigh, (char) currentMiddle, currentLow);
            Method currentMethod = ModelReflection.method(9130352493477303738L, urlKey);
            Object current = call(currentMethod, source, currentArgs);
            Object[] wrapArgs = ModelReflection.args(current);
            Method wrapMethod = ModelReflection.method(9118478347447517476L, urlKey);
            Object wrapped = call(wrapMethod, null, wrapArgs);
            Object[] putArgs = ModelReflection.args(firstProperty, propertyKey, wrapped);
            Method putMethod = ModelReflection.method(9136375657471102364L, urlKey);
            call(putMethod, this, putArgs);

            // Second write repeats the same read, wrap and put steps with a different source call
            // and property.
            Object secondProperty = ModelReflection.field(9118141276739876554L, urlKey).get(null);
            Object secondSource = ModelReflection.field(9209205346699783708L, urlKey).get(this);
            Object[] secondArgs = ModelReflection.args(secondKey);
            Method secondMethod = ModelReflection.method(9139387258244167601L, urlKey);
            Object secondValue = call(secondMethod, secondSource, secondArgs);
            Object[] secondWrapArgs = ModelReflection.args(secondValue);
            Method secondWrapMethod = ModelReflection.method(9118478347447517476L, urlKey);
            Object secondWrapped = call(secondWrapMethod, null, secondWrapArgs);
            Object[] secondPutArgs = ModelReflection.args(secondProperty, propertyKey, secondWrapped);
            Method secondPutMethod = ModelReflection.method(9136375657471102364L, urlKey);
            call(secondPutMethod, this, secondPutArgs);

            // Registers a Function from ActionTarget to ComponentSlot along with two properties
            // read from static fields. The function runs on its own fixed seed, whenever the
            // registered mapping is applied.
            Object[] mappingArgs = ModelReflection.args(mappingKey,
                    ModelReflection.field(9206194536571950917L, urlKey).get(null),
                    ModelReflection.field(9206072549409372617L, urlKey).get(null),
                    (Function<ActionTarget, ComponentSlot>) actionTarget -> {
                        try {
                            long slotSeed = 48545392877665L;
                            long refreshKey = slotSeed ^ 0x1bc75a63bc71L;
                            // When Flags.mode() is 0 and the mapped slot is an ItemLookup, that
                            // slot gets a refresh call before it is returned. Any other mode
                            // returns the slot untouched.
                            int slotMode = Flags.mode();
                            Object slotSource = ModelReflection.field(-2064491983124423517L, slotSeed).get(this);
                            Object[] mappedArgs = ModelReflection.args(actionTarget);
                            Method mappedMethod = ModelReflection.method(-2233119513324564016L, slotSeed);
                            ComponentSlot mappedSlot = (ComponentSlot) call(mappedMethod, slotSource, mappedArgs);
                            if (slotMode != 0) {
                                return mappedSlot;
                            }
                            if (mappedSlot instanceof ItemLookup) {
                                ItemLookup mappedLookup = (ItemLookup) mappedSlot;
                                Object[] refreshArgs = ModelReflection.args(refreshKey);
                                Method refreshMethod = ModelReflection.method(-2063999691570131157L, slotSeed);
                                call(refreshMethod, mappedLookup, refreshArgs);
                            }
                            return mappedSlot;
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
            Method mappingMethod = ModelReflection.method(9109000630846740732L, urlKey);
            call(mappingMethod, this, mappingArgs);

            // target is looked up through the owner field that is also read later for the
            // preferred target and the panel state.
            Object targetOwner = ModelReflection.field(9206039195085772175L, urlKey).get(this);
            Object[] targetArgs = ModelReflection.args(targetKey);
            Method targetMethod = ModelReflection.method(9143273797604522233L, urlKey);
            ActionTarget target = (ActionTarget) call(targetMethod, targetOwner, targetArgs);
            boolean applyDefault;
            Object lookupSource = target;
            // With a non-zero state and no target there is nothing to subscribe to, so only the
            // default flag is set.
            if (state != 0 && lookupSource == null) {
                applyDefault = true;
            } else {
                // With a non-zero state the lookup is resolved from the target by a lookup call.
                // With state 0 the target object itself is cast to ItemLookup.
                if (state != 0) {
                    Object lookupOwner = ModelReflection.field(9205985813483192376L, urlKey).get(this);
                    Object[] lookupArgs = ModelReflection.args(target);
                    Method lookupMethod = ModelReflection.method(9050288612662463819L, urlKey);
                    lookupSource = call(lookupMethod, lookupOwner, lookupArgs);
                }
                ItemLookup lookup = (ItemLookup) lookupSource;
                // Subscribes a Pair consumer on the lookup. Its key is split into high, middle and
                // low parts that are passed at separate argument positions.
                Object[] selectionArgs = ModelReflection.args((short) selectionHigh,
                        ModelReflection.field(9121363126552191059L, urlKey).get(null),
                        ModelReflection.field(9115290381790165938L, urlKey).get(null),
                        (Consumer<Pair>) pair -> {
                            // For each pair (SelectionEntry, DetailsRecord), the consumer works
                            // out whether anything is present and writes that boolean through an
                            // update call on this.
                            try {
                                long pairSeed = 129546502279361L;
                                long checkKey = pairSeed ^ 0x3fee6ca0232cL;
                                long valueKey = pairSeed ^ 0x639598a7ea82L;
                                long updateKey = pairSeed ^ 0x327615c844a3L;
                                int pairMode = Flags.mode();
                                SelectionEntry first = (SelectionEntry) pair.first;
                                DetailsRecord second = (DetailsRecord) pair.second;
                                Flags flags = (Flags) ModelReflection.field(1343232937740583226L, pairSeed).get(null);
                                Object value = first;
                                boolean present;
                                // With a non-zero mode, presence is simply "either element is
                                // non-null". With mode 0, a check call on the first element
                                // decides whether only the second element counts, or whether a
                                // value derived from the first element counts too.
                                if (pairMode != 0) {
                                    present = value != null || second != null;
                                } else {
                                    Object[] checkArgs = ModelReflection.args(checkKey);
                                    Method checkMethod = ModelReflection.method(1346761139476474192L, pairSeed);
                                    boolean checked = (Boolean) call(checkMethod, value, checkArgs);
                                    if (checked) {
                                        present = second != null;
                                    } else {
                                        Object[] valueArgs = ModelReflection.args(valueKey);
                                        Method valueMethod = ModelReflection.method(1346951134597773217L, pairSeed);
                                        value = call(valueMethod, first, valueArgs);
                                        present = value != null || second != null;
                                    }
                                }
                                Object[] updateArgs = ModelReflection.args(flags, updateKey, Boolean.valueOf(present));
                                Method updateMethod = ModelReflection.method(1365149912949006759L, pairSeed);
                                call(updateMethod, this, updateArgs);
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        }, (char) selectionMiddle, selectionLow);
                Method selectionMethod = ModelReflection.method(9106406514157187704L, urlKey);
                call(selectionMethod, lookup, selectionArgs);
                // Subscribes a StateEvent consumer. Each event is forwarded to a notify call on
                // this, along with a property read from a static field.
                Object[] eventArgs = ModelReflection.args(eventKey,
                        ModelReflection.field(9124266855485824977L, urlKey).get(null),
                        (Consumer<StateEvent>) event -> {
                            try {
                                long eventSeed = 65783614272079L;
                                Object[] notifyArgs = ModelReflection.args(
                                        ModelReflection.field(-1140897765861895836L, eventSeed).get(null),
                                        eventSeed ^ 0x7c70007da62dL, event);
                                Method notifyMethod = ModelReflection.method(-1116977803778145495L, eventSeed);
                                call(notifyMethod, this, notifyArgs);
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                Method eventMethod = ModelReflection.method(9123499970032815882L, urlKey);
                call(eventMethod, lookup, eventArgs);
                // After subscribing, the default flag is still written when urlKey is non-negative
                // and state is 0.
                applyDefault = urlKey >= 0L && state == 0;
            }
            if (applyDefault) {
                // Stores true under the property read from this static field.
                Object[] defaultArgs = ModelReflection.args(ModelReflection.field(9124027731431763201L, urlKey).get(null),
                        propertyKey, Boolean.valueOf(true));
                Method defaultMethod = ModelReflection.method(9136375657471102364L, urlKey);
                call(defaultMethod, this, defaultArgs);
            }

            // Turns the owner's keys into a List through a static call and stores it as the
            // available targets. That list is also what the selection below searches and falls
            // back to.
            Object listOwner = ModelReflection.field(9205985813483192376L, urlKey).get(this);
            Object[] keysArgs = ModelReflection.noArgs();
            Method keysMethod = ModelReflection.method(9031415213593534446L, urlKey);
            Object keys = call(keysMethod, listOwner, keysArgs);
            Object[] listArgs = ModelReflection.args(keys);
            Method listMethod = ModelReflection.method(9206275811721095467L, urlKey);
            List available = (List) call(listMethod, null, listArgs);
            Object[] availableArgs = ModelReflection.args(ModelReflection.field(9206226550961440250L, urlKey).get(null),
                    propertyKey, available);
            Method availableMethod = ModelReflection.method(9136375657471102364L, urlKey);
            call(availableMethod, this, availableArgs);

            Object preferredOwner = ModelReflection.field(9206039195085772175L, urlKey).get(this);
            Object[] preferredArgs = ModelReflection.args((short) preferredHigh, (char) preferredMiddle, preferredLow);
            Method preferredMethod = ModelReflection.method(9143631683602217208L, urlKey);
            ActionTarget preferred = (ActionTarget) call(preferredMethod, preferredOwner, preferredArgs);
            selection:
            {
                apply:
                {
                    check:
                    {
                        ActionTarget candidate = preferred;
                        // Case: positive urlKey and non-zero state. A non-null preferred target
                        // goes to the membership test. Otherwise target is used if non-null, else
                        // the first available entry. An empty list writes a null selection.
                        if (urlKey >= 0L && state != 0) {
                            if (candidate != null) {
                                break check;
                            }
                            candidate = target;
                        }
                        fallback:
                        {
                            // With a non-zero state, a null candidate skips to the first-available
                            // fallback. A non-null one is replaced by target and written.
                            if (state != 0) {
                                if (candidate == null) {
                                    break fallback;
                                }
                                candidate = target;
                            }
                            preferred = candidate;
                            // A zero or negative urlKey ends the selection here without writing
                            // anything.
                            if (urlKey <= 0L) {
                                break selection;
                            }
                            if (state != 0) {
                                break apply;
                            }
                        }
                        firstItem:
                        {
                            Object item;
                            if (urlKey < 0L) {
                                break firstItem;
                            }
                            item = available;
                            if (state != 0) {
                                // An empty list jumps to the write with preferred unchanged.
                                // Otherwise the entry at index 0 becomes the choice.
                                Object[] emptyArgs = ModelReflection.noArgs();
                                Method emptyMethod = ModelReflection.method(9036100908602850566L, urlKey);
                                boolean empty = (Boolean) call(emptyMethod, item, emptyArgs);
                                if (empty) {
                                    break apply;
                                }
                                Object[] indexArgs = ModelReflection.args(0);
                                Method indexMethod = ModelReflection.method(9141256086945691095L, urlKey);
                                item = call(indexMethod, available, indexArgs);
                            }
                            preferred = (ActionTarget) item;
                        }
                        if (urlKey >= 0L) {
                            if (state == 0) {
                                break check;
                            }
                            break apply;
                        }
                        break selection;
                    }
                    boolean matches;
                    decide:
                    {
                        // If available contains preferred, preferred is written. Otherwise, when
                        // state is non-zero, a static plugin check decides. A true result replaces
                        // preferred with a value read from a static field.
                        Object[] containsArgs = ModelReflection.args(preferred);
                        Method containsMethod = ModelReflection.method(9146977251231569452L, urlKey);
                        matches = (Boolean) call(containsMethod, available, containsArgs);
                        // With state 0 only the membership result decides whether preferred is
                        // replaced.
                        if (state == 0) {
                            break decide;
                        }
                        if (matches) {
                            break apply;
                        }
                        Object[] pluginArgs = ModelReflection.args(pluginKey, preferred);
                        Method pluginMethod = ModelReflection.method(9206465408359954009L, urlKey);
                        matches = (Boolean) call(pluginMethod, null, pluginArgs);
                    }
                    if (!matches) {
                        break apply;
                    }
                    preferred = (ActionTarget) ModelReflection.field(9144317915729280654L, urlKey).get(null);
                }
                // Writes the chosen target under the property read from this static field. The
                // same field was handed to the slot mapping above.
                Object[] selectArgs = ModelReflection.args(ModelReflection.field(9206072549409372617L, urlKey).get(null),
                        propertyKey, preferred);
                Method selectMethod = ModelReflection.method(9136375657471102364L, urlKey);
                call(selectMethod, this, selectArgs);
            }

            // The panel state is obtained here before the slot, so it can be bound to that slot.
            Object stateOwner = ModelReflection.field(9206039195085772175L, urlKey).get(this);
            Object[] panelArgs = ModelReflection.args(stateKey);
            Method panelMethod = ModelReflection.method(9206372805004623952L, urlKey);
            PanelState panelState = (PanelState) call(panelMethod, stateOwner, panelArgs);
            Object[] slotArgs = ModelReflection.args(slotKey,
                    ModelReflection.field(9206194536571950917L, urlKey).get(null));
            Method slotMethod = ModelReflection.method(9130223315685936706L, urlKey);
            ComponentSlot slot = (ComponentSlot) call(slotMethod, this, slotArgs);
            // Binds panelState to the slot when the slot is an ItemLookup, then adds the
            // controller listener. With a non-negative urlKey and state 0 the method returns here
            // and skips both the listener and the final registration.
            register:
            {
                int slotState = state;
                if (urlKey >= 0L) {
                    if (slotState == 0) {
                        return;
                    }
                    // Reached only when urlKey is 0, which skips the binding and the listener but
                    // still performs the final registration.
                    if (urlKey <= 0L) {
                        break register;
                    }
                    // For a positive urlKey the binding depends only on whether the slot is an
                    // ItemLookup.
                    slotState = slot instanceof ItemLookup ? 1 : 0;
                }
                if (slotState != 0) {
                    ItemLookup slotLookup = (ItemLookup) slot;
                    Object[] bindArgs = ModelReflection.args(ModelReflection.field(9109657467317070893L, urlKey).get(null),
                            slotPropertyKey, panelState);
                    Method bindMethod = ModelReflection.method(9120533919269730757L, urlKey);
                    call(bindMethod, slotLookup, bindArgs);
                }
                // Each DialogController gets an ActionContext supplier, then is attached to every
                // slot in a collection read from one of this instance's fields. The supplier reads
                // the static field each time it is called.
                Object[] listenerArgs = ModelReflection.args(listenerKey,
                        ModelReflection.field(9123302929180942585L, urlKey).get(null),
                        (Consumer<DialogController>) controller -> {
                            try {
                                long controllerSeed = 127272822070692L;
                                Object[] contextArgs = ModelReflection.args(
                                        ModelReflection.field(6855317366745068010L, controllerSeed).get(null),
                                        (Supplier<ActionContext>) () -> {
                                            try {
                                                return (ActionContext) ModelReflection.field(-5997819301777537939L,
                                                        117518111125067L).get(null);
                                            } catch (Throwable t) {
                                                throw rethrow(t);
                                            }
                                        }, controllerSeed ^ 0x456c6aafde24L);
                                Method contextMethod = ModelReflection.method(6900347496401134694L, controllerSeed);
                                call(contextMethod, controller, contextArgs);
                                Object slotsOwner = ModelReflection.field(6817372989181829478L, controllerSeed).get(this);
                                Object[] valuesArgs = ModelReflection.noArgs();
                                Method valuesMethod = ModelReflection.method(6684542180144413408L, controllerSeed);
                                Collection slots = (Collection) call(valuesMethod, slotsOwner, valuesArgs);
                                // Each slot in that collection is attached to the controller under
                                // a property read from a static field.
                                slots.forEach((Consumer<ComponentSlot>) registeredSlot -> {
                                    try {
                                        long attachSeed = 79531836132571L;
                                        Object[] attachArgs = ModelReflection.args(
                                                ModelReflection.field(5673787820769497304L, attachSeed).get(null),
                                                attachSeed ^ 0xff1025f18b9L, controller);
                                        Method attachMethod = ModelReflection.method(5671027117194873316L, attachSeed);
                                        call(attachMethod, registeredSlot, attachArgs);
                                    } catch (Throwable t) {
                                        throw rethrow(t);
                                    }
                                });
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                Method listenerMethod = ModelReflection.method(9129564687831118008L, urlKey);
                call(listenerMethod, this, listenerArgs);
            }
            // Last step: a static call given this and the source object that the two property
            // writes read from.
            Object[] registerArgs = ModelReflection.args(registerKey, this,
                    ModelReflection.field(9209205346699783708L, urlKey).get(this));
            Method registerMethod = ModelReflection.method(9209270822091966381L, urlKey);
            call(registerMethod, null, registerArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Fetches a plugin list through a static call with a derived key. Returns true if any
     * descriptor's product code matches descriptorForm according to type, so an empty list gives
     * false.
     */
    private static boolean hasMatchingPlugin(@NotNull long descriptorKey, @NotNull ActionTarget descriptorForm) {
        try {
            long pluginsKey = descriptorKey ^ 0x7dce005a07e6L;
            int pluginsHigh = (int) (pluginsKey >>> 48);
            int pluginsMiddle = (int) (pluginsKey << 16 >>> 48);
            int pluginsLow = (int) (pluginsKey << 32 >>> 32);
            // A null descriptorForm triggers a reflective report call with index 4 before the list
            // is read.
            if (descriptorForm == null) {
                Object[] reportArgs = ModelReflection.args(4);
                Method reportMethod = ModelReflection.method(5145174237494874986L, descriptorKey);
                call(reportMethod, null, reportArgs);
            }
            Object[] pluginsArgs = ModelReflection.args((short) pluginsHigh, (char) pluginsMiddle, pluginsLow);
            Method pluginsMethod = ModelReflection.method(5062430211567957205L, descriptorKey);
            List plugins = (List) call(pluginsMethod, null, pluginsArgs);
            // ContainerUtil.exists stops at the first descriptor for which type returns true.
            return ContainerUtil.exists(plugins, descriptor -> type(descriptorForm, (IdeaPluginDescriptor) descriptor));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void openUrl(long dockableIndex) {
        try {
            long builderKey = dockableIndex ^ 0x93217dbeaaL;
            int builderHigh = (int) (builderKey >>> 48);
            int builderMiddle = (int) (builderKey << 16 >>> 48);
            int builderLow = (int) (builderKey << 32 >>> 32);
            long targetKey = dockableIndex ^ 0x4252248b5df0L;
            long currentKey = dockableIndex ^ 0x102c3169627L;
            long urlKey = dockableIndex ^ 0x3ab101f28efdL;
            int mode = Flags.mode();
            Object builderOwner = ModelReflection.field(-1103054806407681804L, dockableIndex).get(this);
            Object[] builderArgs = ModelReflection.args((short) builderHigh, (char) builderMiddle, builderLow);
            Method builderMethod = ModelReflection.method(-1004513902803273502L, dockableIndex);
            UrlBuilder builder = (UrlBuilder) call(builderMethod, builderOwner, builderArgs);
            Object[] targetArgs = ModelReflection.args(targetKey,
                    ModelReflection.field(-1102356376777214280L, dockableIndex).get(null));
            Method targetMethod = ModelReflection.method(-1025625300060831437L, dockableIndex);
            ActionTarget target = (ActionTarget) call(targetMethod, this, targetArgs);
            Object[] currentArgs = ModelReflection.args(currentKey, target);
            Method currentMethod = ModelReflection.method(-1102847197378878640L, dockableIndex);
            boolean current = (Boolean) call(currentMethod, this, currentArgs);
            // With Flags.mode() 0 the flag passed to the builder is the inverse of the
            // current-target check.
            if (mode == 0) {
                current = !current;
            }
            // urlKey is the third argument of the builder call.
            Object[] urlArgs = ModelReflection.args(target, current, urlKey);
            Method urlMethod = ModelReflection.method(-1005318900624211770L, dockableIndex);
            String url = (String) call(urlMethod, builder, urlArgs);
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Compares candidate with the target returned by a call on an owner field. A non-zero state
     * with a null candidate triggers a reflective report call with index 5.
     */
    private boolean isCurrentTarget(@NotNull long seed, @NotNull ActionTarget candidate) {
        try {
            long currentKey = seed ^ 0x5d3975d3c730L;
            int state = Flags.state();
            if (state != 0 && candidate == null) {
                Object[] reportArgs = ModelReflection.args(5);
                Method reportMethod = ModelReflection.method(7392499614122095258L, seed);
                call(reportMethod, null, reportArgs);
            }
            Object currentOwner = ModelReflection.field(7391608067499232473L, seed).get(this);
            Object[] currentArgs = ModelReflection.args(currentKey);
            Method currentMethod = ModelReflection.method(7472950160336069039L, seed);
            ActionTarget current = (ActionTarget) call(currentMethod, currentOwner, currentArgs);
            // equals is invoked on candidate, so a null current target gives false for any
            // non-null candidate.
            return candidate.equals(current);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decides whether descriptor matches target. The descriptor's product code and a code read
     * from target by a reflective call are both handed to a static compare call. It uses a fixed
     * seed and does not depend on any caller key.
     */
    private static boolean type(ActionTarget target, IdeaPluginDescriptor descriptor) {
        try {
            long seed = 1944051886999L;
            long codeKey = seed ^ 0x471a20cb8b36L;
            String productCode = descriptor.getProductCode();
            Object[] codeArgs = ModelReflection.args(codeKey);
            Method codeMethod = ModelReflection.method(-6132859861118689837L, seed);
            Object code = call(codeMethod, target, codeArgs);
            Object[] compareArgs = ModelReflection.args(productCode, code);
            Method compareMethod = ModelReflection.method(-6186836966259939408L, seed);
            return (Boolean) call(compareMethod, null, compareArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Always ends by throwing an IllegalArgumentException. The message is formatted from a decoded
     * pattern and three decoded arguments picked by argIndex.
     */
    private static void $$$reportNull$$$0(int argIndex) {
        long seed = 82037895073972L;
        int state = Flags.state();
        String format = decode(275247000 - 10410, -275247000 - -5412, (int) seed);
        Object[] args = new Object[3];
        // Index 0 and any index other than 1 to 5 fall to the default message. When Flags.state()
        // is 0, args[0] and args[2] stay null, and String.format prints them as "null".
        if (state != 0) {
            switch (argIndex) {
                case 1:
                    args[0] = decode(275247000 - 10412, -275247000 - -19214, (int) seed);
                    break;
                case 2:
                    args[0] = decode(275247000 - 10413, -275247000 - -16293, (int) seed);
                    break;
                case 3:
                    args[0] = decode(275247000 - 10414, -275247000 - -22507, (int) seed);
                    break;
                case 4:
                    args[0] = decode(275247000 - 10415, 275247000 - 5079, (int) seed);
                    break;
                case 5:
                    args[0] = decode(275247000 - 10416, 275247000 - 16748, (int) seed);
                    break;
                default:
                    args[0] = decode(275247000 - 10411, -275247000 - -5546, (int) seed);
                    break;
            }
        }
        args[1] = decode(275247000 - 10417, 275247000 - 21907, (int) seed);
        if (state != 0) {
            switch (argIndex) {
                case 4:
                    args[2] = decode(275247000 - 10419, -275247000 - -24011, (int) seed);
                    break;
                case 5:
                    args[2] = decode(275247000 - 10420, 275247000 + 1473, (int) seed);
                    break;
                default:
                    args[2] = decode(275247000 - 10418, -275247000 - -12032, (int) seed);
                    break;
            }
        }
        throw new IllegalArgumentException(String.format(format, args));
    }

    // Packs the split key parts back into one long.
    private static long packKey(short high, char middle, int low) {
        // high goes into bits 48 to 63. The char is unsigned, so <<48 then >>>16 puts it in bits
        // 32 to 47 with no sign bits. <<32 then >>>32 keeps only low's 32 bits. Example: high 1,
        // middle 2, low -1 gives 0x0001_0002_FFFFFFFF.
        return (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
    }

    // Invokes reflectively and rethrows what the invoked member itself threw.
    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        // With a null target, invoke succeeds only for a static method. IllegalAccessException and
        // IllegalArgumentException from invoke itself propagate unchanged.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping means callers see the invoked member's own exception, not the
            // InvocationTargetException around it.
            throw e.getTargetException();
        }
    }

    // Decodes and caches one entry of the string table.
    private static String decode(int first, int second, int seed) {
        // Only the low 16 bits of the mix are used as the index. An index of 12 or more fails with
        // ArrayIndexOutOfBoundsException, because both tables hold twelve slots.
        int index = (first ^ seed ^ 0xffffd65b) & 0xffff;
        if (ENCODED_STRINGS[index] == null) return ""; // an emptied entry reads ""
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            // The low byte of the first char selects the shift. For example, a low byte of 0 gives
            // KEY_TABLE[0] = 86.
            int shift = KEY_TABLE[chars[0] & 0xff];
            int mixed = second ^ seed;
            // Even positions use the low byte of second ^ seed, and odd positions use the next
            // byte. Each is shifted down and wrapped into 0 to 255. Example: a low byte of 10 with
            // shift 86 gives -76, which becomes 180.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    // The key rotates right by 3 within 8 bits and is XORed with the decoded char,
                    // so each char of a parity decides the next key of that parity. Example: 180
                    // rotates to 150 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Cached after the first decode, so later calls for this index return the same
            // interned String without decoding again.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as-is without a throws
        // clause. The RuntimeException return type only lets callers write "throw rethrow(t)". The
        // method never returns.
        throw (T) thrown;
    }
}
