package com.intellij.ide.rpc;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.LinkTemplate;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.coroutines.consent.ConnectionStatus;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.coroutines.flow.LinkProvider;
import com.intellij.ide.coroutines.flow.SessionMode;
import com.intellij.ide.coroutines.flow.SessionSetup;
import com.intellij.ide.coroutines.results.SessionOutcome;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.remote.response.ClientResponse;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class ProjectSharingSession extends AbstractPresenter implements SessionHost {
    private static final Logger LOG;
    private final List<ComponentSlot> participants;
    private final LinkProvider linkProvider;
    private final Executor executor;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table and sets up the logger.
    static {
        String[] table = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u001b';
        int offset = -1;
        decode: while (true) {
            if (packed.isEmpty()) { encodedStrings = table; decodedStrings = new String[22]; LOG = Logger.getInstance(ProjectSharingSession.class); break; } // the packed table was emptied: its entries read ""
            int seed = 29;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int previousPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedSeed = currentSeed;
                        limit = savedLimit;
                        if (savedLimit <= position) {
                            String value = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentPass) {
                                case 0:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[22];
                                    LOG = Logger.getInstance(ProjectSharingSession.class);
                                    break decode;
                                default:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue decode;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 101;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixSeed = currentSeed;
                    char[] target = buffer;
                    int at = position;
                    while (true) {
                        char[] output = target;
                        int index = at;
                        int xorSeed = mixSeed;
                        char original = target[at];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 45;
                                break;
                            case 1:
                                mask = 58;
                                break;
                            case 2:
                                mask = 16;
                                break;
                            case 3:
                                mask = 102;
                                break;
                            case 4:
                                mask = 19;
                                break;
                            case 5:
                                mask = 18;
                                break;
                            default:
                                mask = 124;
                                break;
                        }
                        output[index] = (char) (original ^ (xorSeed ^ mask));
                        position++;
                        if (currentSeed != 0) {
                            pending = 1;
                            break;
                        }
                        mixSeed = currentSeed;
                        target = buffer;
                        at = currentSeed;
                    }
                }
            }
        }
    }

    public ProjectSharingSession(@NotNull ProjectContext projectContext, @NotNull ActionTarget actionTarget,
            @NotNull ActionFilter actionFilter, @NotNull ConnectionInfo connectionInfo, @NotNull MapNode mapNode,
            @NotNull List components, @NotNull long key, @NotNull Executor executor) throws IllegalAccessException {
        super(projectContext, actionTarget, actionFilter, key ^ 0x2c4732a23339L, connectionInfo,
                (SessionMode) ModelReflection.field(6451824501887537938L, key).get(null));
        try {
            long checkKey = key ^ 0x5cf1fb2a7feeL;
            long listenerKey = key ^ 0x1fce0c8b4fc7L;
            long handlerKey = key ^ 0x1fce0c8b4fc7L;
            long packedKey = key ^ 0xde45b45ed51L;
            int linkShort = (int) (packedKey >>> 48);
            int linkChar = (int) (packedKey << 16 >>> 48);
            int linkInt = (int) (packedKey << 32 >>> 32);
            long wireKey = key ^ 0x2e4454cc5c8dL;
            int flag = ControlFlags.primary();
            this.executor = executor;
            Object[] checkArgs = ModelReflection.args(checkKey, components);
            Method checkMethod = ModelReflection.method(6442298031931026002L, key);
            try {
                checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            participants = new ArrayList<>();
            Object[] listenerArgs = ModelReflection.args(listenerKey,
                    ModelReflection.field(6451960321888034637L, key).get(null), (Consumer<ChangeEvent>) event -> {
                try {
                    long innerKey = 59351253774430L;
                    Object[] innerArgs = ModelReflection.args(ModelReflection.field(-999287738777226011L,
                            innerKey).get(null), innerKey ^ 0x725ebaeda43cL, event);
                    Method innerMethod = ModelReflection.method(-993337620959283871L, innerKey);
                    try {
                        innerMethod.invoke(mapNode, innerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
            Method listenerMethod = ModelReflection.method(6466832477739325364L, key);
            try {
                listenerMethod.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nodeListenerArgs = ModelReflection.args(handlerKey,
                    ModelReflection.field(6451960321888034637L, key).get(null), (Consumer<ChangeEvent>) event -> {
                try {
                    long innerKey = 126102158236893L;
                    Object[] innerArgs = ModelReflection.args(ModelReflection.field(-2404193971359541146L,
                            innerKey).get(null), innerKey ^ 0x351402d088bfL, event);
                    Method innerMethod = ModelReflection.method(-2382971555217674821L, innerKey);
                    try {
                        innerMethod.invoke(this, innerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
            Method nodeListenerMethod = ModelReflection.method(6454038374311585798L, key);
            try {
                nodeListenerMethod.invoke(mapNode, nodeListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object nodeTarget = ModelReflection.field(6442381649430466378L, key).get(this);
            Object[] nodeArgs = ModelReflection.args(mapNode);
            Method addNodeMethod = ModelReflection.method(6510393335269246630L, key);
            try {
                addNodeMethod.invoke(nodeTarget, nodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object componentsTarget = ModelReflection.field(6442381649430466378L, key).get(this);
            Object[] componentArgs = ModelReflection.args(components);
            Method addComponentsMethod = ModelReflection.method(6489881648226669039L, key);
            try {
                addComponentsMethod.invoke(componentsTarget, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            linkProvider = new LinkProvider(connectionInfo, (short) linkShort, actionFilter, (char) linkChar, linkInt,
                    actionTarget);
            Object[] wireArgs = ModelReflection.args(wireKey, actionTarget);
            Method wireMethod = ModelReflection.method(6441320678322221433L, key);
            try {
                wireMethod.invoke(this, wireArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ModelReflection.noArgs();
            Method iteratorMethod = ModelReflection.method(6530367392490680089L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(components, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ModelReflection.noArgs();
                Method hasNextMethod = ModelReflection.method(6531321308524036031L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = ModelReflection.noArgs();
                Method nextMethod = ModelReflection.method(6530289790887514617L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ComponentSlot slot = (ComponentSlot) next;
                try {
                    Object[] stateArgs = ModelReflection.args(handlerKey,
                            ModelReflection.field(6456438078327113567L, key).get(null),
                            (Consumer<SlotState>) state -> {
                        try {
                            long innerKey = 24479626997056L;
                            Object[] innerArgs = ModelReflection.args(ModelReflection.field(-5823183858250960407L,
                                    innerKey).get(null), innerKey ^ 0x51e7ebf0f922L, state);
                            Method innerMethod = ModelReflection.method(-5804965041157202906L, innerKey);
                            try {
                                innerMethod.invoke(this, innerArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ex) {
                            throw sneakyThrow(ex);
                        }
                    });
                    Method stateMethod = ModelReflection.method(6454038374311585798L, key);
                    try {
                        stateMethod.invoke(slot, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] eventArgs = ModelReflection.args(handlerKey,
                            ModelReflection.field(6451960321888034637L, key).get(null),
                            (Consumer<ChangeEvent>) event -> {
                        try {
                            long innerKey = 8711753162267L;
                            Object[] innerArgs = ModelReflection.args(ModelReflection.field(-2565676238369613152L,
                                    innerKey).get(null), innerKey ^ 0x40482c7b8a79L, event);
                            Method innerMethod = ModelReflection.method(-2581813131377840259L, innerKey);
                            try {
                                innerMethod.invoke(this, innerArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ex) {
                            throw sneakyThrow(ex);
                        }
                    });
                    Method eventMethod = ModelReflection.method(6454038374311585798L, key);
                    try {
                        eventMethod.invoke(slot, eventArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] outcomeArgs = ModelReflection.args(handlerKey,
                            ModelReflection.field(6454677558005430493L, key).get(null),
                            (Consumer<SessionOutcome>) outcome -> {
                        try {
                            long innerKey = 110168780528800L;
                            Object[] innerArgs = ModelReflection.args(ModelReflection.field(6829119909246631819L,
                                    innerKey).get(null), innerKey ^ 0x2396db8f08c2L, outcome);
                            Method innerMethod = ModelReflection.method(6814207353651228102L, innerKey);
                            try {
                                innerMethod.invoke(this, innerArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ex) {
                            throw sneakyThrow(ex);
                        }
                    });
                    Method outcomeMethod = ModelReflection.method(6454038374311585798L, key);
                    try {
                        outcomeMethod.invoke(slot, outcomeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    int loopFlag = flag;
                    if (key > 0L) {
                        if (loopFlag != 0) {
                            return;
                        }
                        loopFlag = flag;
                    }
                    if (loopFlag == 0) {
                        continue;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                break;
            }
            Object[] setupArgs = ModelReflection.args(listenerKey,
                    ModelReflection.field(6453672542453319669L, key).get(null),
                    (Consumer<SessionSetup>) setup -> {
                try {
                    long setupKey = 68952541061066L;
                    long modeKey = setupKey ^ 0x81b2a41dc4aL;
                    long nodeKey = setupKey ^ 0x7912333f0ba8L;
                    Object[] modeArgs = ModelReflection.args(ModelReflection.field(6722950266066957188L,
                            setupKey).get(null), (Supplier<SessionMode>) () -> {
                        try {
                            return (SessionMode) ModelReflection.field(5068246327844277453L, 114649820447785L)
                                    .get(null);
                        } catch (Throwable ex) {
                            throw sneakyThrow(ex);
                        }
                    }, modeKey);
                    Method modeMethod = ModelReflection.method(6749972295773644296L, setupKey);
                    try {
                        modeMethod.invoke(setup, modeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] nodeSetupArgs = ModelReflection.args(ModelReflection.field(6749806317521028041L,
                            setupKey).get(null), nodeKey, setup);
                    Method nodeSetupMethod = ModelReflection.method(6747236661654067957L, setupKey);
                    try {
                        nodeSetupMethod.invoke(mapNode, nodeSetupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    components.forEach((Consumer<ComponentSlot>) component -> {
                        try {
                            long componentKey = 76106949807891L;
                            Object[] componentSetupArgs = ModelReflection.args(ModelReflection.field(5581466935876735760L,
                                    componentKey).get(null), componentKey ^ 0x29c773d1b71L, setup);
                            Method componentSetupMethod = ModelReflection.method(5583201782133164588L, componentKey);
                            try {
                                componentSetupMethod.invoke(component, componentSetupArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ex) {
                            throw sneakyThrow(ex);
                        }
                    });
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
            Method setupMethod = ModelReflection.method(6466832477739325364L, key);
            try {
                setupMethod.invoke(this, setupArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static void checkParticipants(long key, List components) {
        try {
            int flag = ControlFlags.secondary();
            boolean checkResult;
            checked: {
                notEmpty: {
                    IllegalArgumentException error;
                    try {
                        Object[] isEmptyArgs = ModelReflection.noArgs();
                        Method isEmptyMethod = ModelReflection.method(2703433294043817444L, key);
                        try {
                            checkResult = (Boolean) isEmptyMethod.invoke(components, isEmptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flag == 0) {
                            break checked;
                        }
                        if (!checkResult) {
                            break notEmpty;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException again) {
                            error = again;
                            throw passThrough(error);
                        }
                    }
                    try {
                        throw new IllegalArgumentException(decrypt(-931514490 - -28009, 931514490 - 24620, (int) key));
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                    }
                    throw passThrough(error);
                }
                checkResult = ContainerUtil.exists(components, item -> isRequiredGroup((ComponentSlot) item));
            }
            try {
                if (!checkResult) {
                    throw new IllegalStateException(decrypt(-931514490 - -28008, 931514490 - 28684, (int) key));
                }
                return;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private void wireParticipants(long key, ActionTarget actionTarget) {
        try {
            long registerKey = key ^ 0x65199d927401L;
            long targetKey = key ^ 0x7ab8e8eb5319L;
            Object[] registerArgs = ModelReflection.args(registerKey,
                    ModelReflection.field(432001877377054561L, key).get(null),
                    ModelReflection.field(430447102730530728L, key).get(null),
                    (Function<ComponentSlot, Runnable>) slot -> {
                long slotKey = 54081934095625L;
                try {
                    if (slot instanceof MapNode) {
                        return null;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                return () -> {
                    try {
                        long runKey = 70849602670003L;
                        Object[] runArgs = ModelReflection.args(ModelReflection.field(5706408347798611296L,
                                runKey).get(null), runKey ^ 0x7cb85ee19d1L,
                                (ComponentSlot) ContainerUtil.find((List) ModelReflection.field(5702327667396008207L,
                                runKey).get(this), item -> isFallbackNode((ComponentSlot) item)));
                        Method runMethod = ModelReflection.method(5729644296569453781L, runKey);
                        try {
                            runMethod.invoke(this, runArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable ex) {
                        throw sneakyThrow(ex);
                    }
                };
            });
            Method registerMethod = ModelReflection.method(425857195874362237L, key);
            try {
                registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] targetArgs = ModelReflection.args(ModelReflection.field(360592765782937717L,
                    key).get(null), targetKey, actionTarget);
            Method targetMethod = ModelReflection.method(381596858114913821L, key);
            try {
                targetMethod.invoke(this, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nodeArgs = ModelReflection.args(ModelReflection.field(430447102730530728L,
                    key).get(null), targetKey,
                    (ComponentSlot) ContainerUtil.find((List) ModelReflection.field(426366137819730887L, key).get(this),
                    item -> isMapNode((ComponentSlot) item)));
            Method nodeMethod = ModelReflection.method(381596858114913821L, key);
            try {
                nodeMethod.invoke(this, nodeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    static List collectSessions(@NotNull SessionHost host, List components, long key) {
        try {
            long messageKey = key ^ 0x65842246e715L;
            long itemKey = key ^ 0x60d0cbaf82feL;
            int flag = ControlFlags.primary();
            ArrayList items = new ArrayList<>();
            Object[] iteratorArgs = ModelReflection.noArgs();
            Method iteratorMethod = ModelReflection.method(-1298233017147991998L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(components, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ModelReflection.noArgs();
                Method hasNextMethod = ModelReflection.method(-1299056115849033500L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object next = null;
                int finished;
                if (hasNext) {
                    Object[] nextArgs = ModelReflection.noArgs();
                    Method nextMethod = ModelReflection.method(-1298436856161802590L, key);
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    if (finished != 0) {
                        next = items;
                        if (key >= 0L) {
                            return (List) next;
                        }
                        finished = 0;
                        continue;
                    }
                    ComponentSlot slot = (ComponentSlot) next;
                    IllegalArgumentException outerError;
                    IllegalArgumentException finalError;
                    failed: {
                        boolean matches;
                        int slotFlag;
                        connectStage: {
                            flagStage: {
                                joinStage: {
                                    IllegalArgumentException joinError;
                                    try {
                                        matches = slot instanceof JoinSlot;
                                        slotFlag = flag;
                                        if (key <= 0L) {
                                            break connectStage;
                                        }
                                        if (slotFlag != 0) {
                                            break flagStage;
                                        }
                                        if (!matches) {
                                            break joinStage;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        try {
                                            throw passThrough(caught);
                                        } catch (IllegalArgumentException again) {
                                            joinError = again;
                                            throw passThrough(joinError);
                                        }
                                    }
                                    try {
                                        Object[] labelArgs = ModelReflection.args(decrypt(2018871210 + (char) -6994,
                                                -2018871210 + -(char) -10687, (int) key), messageKey, new Object[0]);
                                        Method labelMethod = ModelReflection.method(-1312385069620017472L, key);
                                        Object label;
                                        try {
                                            label = labelMethod.invoke(null, labelArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] hostArgs = ModelReflection.args(host);
                                        Method hostCheckMethod = ModelReflection.method(-1284142203187271438L, key);
                                        try {
                                            hostCheckMethod.invoke(null, hostArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] itemArgs = ModelReflection.args(itemKey, label,
                                                (Supplier<CompletionStage>) () -> host.joinSession());
                                        Method itemMethod = ModelReflection.method(-1279104490311369780L, key);
                                        Object item;
                                        try {
                                            item = itemMethod.invoke(null, itemArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] addArgs = ModelReflection.args(item);
                                        Method addMethod = ModelReflection.method(-1368345214429826563L, key);
                                        try {
                                            addMethod.invoke(items, addArgs);
                                            break joinStage;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        joinError = caught;
                                    }
                                    throw passThrough(joinError);
                                }
                                matches = slot instanceof ConnectSlot;
                            }
                            try {
                                slotFlag = flag;
                            } catch (IllegalArgumentException caught) {
                                outerError = caught;
                                break failed;
                            }
                        }
                        IllegalArgumentException prepareError;
                        IllegalArgumentException rethrownError;
                        prepareStage: {
                            prepareFlagStage: {
                                groupStage: {
                                    connectItemStage: {
                                        try {
                                            if (key < 0L) {
                                                break prepareFlagStage;
                                            }
                                            if (slotFlag != 0) {
                                                break groupStage;
                                            }
                                            if (!matches) {
                                                break connectItemStage;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            outerError = caught;
                                            break failed;
                                        }
                                        try {
                                            Object[] labelArgs = ModelReflection.args(decrypt(2018871210
                                                    + (char) -6993, -2018871210 + -(char) -4868, (int) key), messageKey,
                                                    new Object[0]);
                                            Method labelMethod = ModelReflection.method(-1312385069620017472L,
                                                    key);
                                            Object label;
                                            try {
                                                label = labelMethod.invoke(null, labelArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] detailArgs = ModelReflection.args(decrypt(2018871210
                                                    + (char) -6988, -2018871210 - 32727, (int) key), messageKey, new Object[0]);
                                            Method detailMethod = ModelReflection.method(-1312385069620017472L,
                                                    key);
                                            Object detail;
                                            try {
                                                detail = detailMethod.invoke(null, detailArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] hostArgs = ModelReflection.args(host);
                                            Method hostCheckMethod = ModelReflection.method(-1284142203187271438L,
                                                    key);
                                            try {
                                                hostCheckMethod.invoke(null, hostArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] itemArgs = ModelReflection.args(label, detail,
                                                    (Supplier<CompletionStage>) () -> host.connectWithFallback());
                                            Method itemMethod = ModelReflection.method(-1279083292551475088L,
                                                    key);
                                            Object item;
                                            try {
                                                item = itemMethod.invoke(null, itemArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] addArgs = ModelReflection.args(item);
                                            Method addMethod = ModelReflection.method(-1368345214429826563L,
                                                    key);
                                            try {
                                                addMethod.invoke(items, addArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            finalError = caught;
                                            throw passThrough(finalError);
                                        }
                                    }
                                    matches = slot instanceof LicenseGroup;
                                }
                                try {
                                    slotFlag = flag;
                                } catch (IllegalArgumentException caught) {
                                    prepareError = caught;
                                    break prepareStage;
                                }
                            }
                            prepareItemStage: {
                                try {
                                    try {
                                        if (slotFlag != 0 || !matches) {
                                            break prepareItemStage;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        prepareError = caught;
                                        break prepareStage;
                                    }
                                    Object[] labelArgs = ModelReflection.args(decrypt(2018871210 + (char) -6987,
                                            -2018871210 + -(char) -4589, (int) key), messageKey, new Object[0]);
                                    Method labelMethod = ModelReflection.method(-1312385069620017472L, key);
                                    Object label;
                                    try {
                                        label = labelMethod.invoke(null, labelArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] hostArgs = ModelReflection.args(host);
                                    Method hostCheckMethod = ModelReflection.method(-1284142203187271438L, key);
                                    try {
                                        hostCheckMethod.invoke(null, hostArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] itemArgs = ModelReflection.args(itemKey, label,
                                            (Supplier<CompletionStage>) () -> host.prepareSession());
                                    Method itemMethod = ModelReflection.method(-1279104490311369780L, key);
                                    Object item;
                                    try {
                                        item = itemMethod.invoke(null, itemArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] addArgs = ModelReflection.args(item);
                                    Method addMethod = ModelReflection.method(-1368345214429826563L, key);
                                    try {
                                        ((Boolean) addMethod.invoke(items, addArgs)).booleanValue();
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    rethrownError = caught;
                                    throw passThrough(rethrownError);
                                }
                            }
                            if (flag != 0) {
                                finished = 1;
                                continue;
                            }
                            break;
                        }
                        try {
                            throw passThrough(prepareError);
                        } catch (IllegalArgumentException caught) {
                            rethrownError = caught;
                        }
                        throw passThrough(rethrownError);
                    }
                    try {
                        throw passThrough(outerError);
                    } catch (IllegalArgumentException caught) {
                        finalError = caught;
                    }
                    throw passThrough(finalError);
                }
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public CompletionStage<Void> prepareSession() {
        try {
            long key = 105829068682502L;
            long activateKey = key ^ 0x27e43083e164L;
            long stateKey = key ^ 0x689e63e71b7dL;
            long statusKey = key ^ 0x7607bdec4f45L;
            long resetKey = key ^ 0x38b6c750ee13L;
            LicenseGroup group = (LicenseGroup) ContainerUtil.find((List) ModelReflection.field(-5217529146302225990L, key).get(this),
                    item -> isLicenseGroup((ComponentSlot) item));
            int flag = ControlFlags.secondary();
            Object[] activateArgs = ModelReflection.args(ModelReflection.field(-5223018850836947499L,
                    key).get(null), activateKey, group);
            Method activateMethod = ModelReflection.method(-5244748466211486624L, key);
            int currentFlag;
            try {
                activateMethod.invoke(this, activateArgs);
                currentFlag = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            done: {
                LicenseGroup target;
                reset: {
                    IllegalArgumentException error;
                    try {
                        target = group;
                        if (currentFlag == 0) {
                            break reset;
                        }
                        Object[] stateArgs = ModelReflection.args(stateKey,
                                ModelReflection.field(-5226347379593915484L, key).get(null));
                        Method stateMethod = ModelReflection.method(-5232462254243677916L, key);
                        LicenseGroup receiver = target;
                        Object stateResult;
                        try {
                            stateResult = stateMethod.invoke(receiver, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SlotState slotState = (SlotState) stateResult;
                        Object[] statusArgs = ModelReflection.args(statusKey);
                        Method statusMethod = ModelReflection.method(-5226918327308660122L, key);
                        Object status;
                        try {
                            status = (Object) statusMethod.invoke(slotState, statusArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (status != (ConnectionStatus) ModelReflection.field(-5241254678630964451L, key)
                                .get(null)) {
                            break done;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException again) {
                            error = again;
                            throw passThrough(error);
                        }
                    }
                    try {
                        target = group;
                        break reset;
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                    }
                    throw passThrough(error);
                }
                Object[] resetArgs = ModelReflection.args(resetKey);
                Method resetMethod = ModelReflection.method(-5223409348310428719L, key);
                LicenseGroup receiver = target;
                try {
                    resetMethod.invoke(receiver, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] completedArgs = ModelReflection.args(null);
            Method completedMethod = ModelReflection.method(-5254111756966671393L, key);
            try {
                return (CompletableFuture) completedMethod.invoke(null, completedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public CompletionStage<Void> joinSession() {
        try {
            long key = 21178936705937L;
            long messageKey = key ^ 0x5ce7bf10c829L;
            long packedKey = key ^ 0x16cd56828105L;
            int notifyShort = (int) (packedKey >>> 48);
            int notifyChar = (int) (packedKey << 16 >>> 48);
            int notifyInt = (int) (packedKey << 32 >>> 32);
            long activateKey = key ^ 0x54e76a7797f3L;
            int flag = ControlFlags.primary();
            ComponentSlot slot = (ComponentSlot) ContainerUtil.find((List) ModelReflection.field(-4539364671259617491L, key)
                    .get(this), item -> isJoinSlot((ComponentSlot) item));
            int currentFlag = flag;
            done: {
                found: {
                    try {
                        if (currentFlag != 0) {
                            break done;
                        }
                        if (slot != null) {
                            break found;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    Object[] messageArgs = ModelReflection.args(decrypt(-452977920 - -10336, -452977920 - -21889,
                            (int) key), messageKey, new Object[0]);
                    Method messageMethod = ModelReflection.method(-4398537064659555844L, key);
                    String text;
                    try {
                        text = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String message = text;
                    Object[] notifyArgs = ModelReflection.args(ModelReflection.field(-4474870668932247366L,
                            key).get(null), (short) notifyShort, message, (char) notifyChar, notifyInt, new MessageOption[0]);
                    Method notifyMethod = ModelReflection.method(-4474649753620772729L, key);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] failedArgs = ModelReflection.args(new IllegalArgumentException(message));
                    Method failedMethod = ModelReflection.method(-4539023767906604260L, key);
                    try {
                        return (CompletableFuture) failedMethod.invoke(null, failedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] activateArgs = ModelReflection.args(ModelReflection.field(-4534158334742910142L,
                        key).get(null), activateKey, slot);
                Method activateMethod = ModelReflection.method(-4494141570001079561L, key);
                try {
                    activateMethod.invoke(this, activateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] completedArgs = ModelReflection.args(null);
            Method completedMethod = ModelReflection.method(-4502801164743983800L, key);
            try {
                return (CompletableFuture) completedMethod.invoke(null, completedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public CompletionStage<Void> connectWithFallback() {
        try {
            long key = 16735882342952L;
            long modeKey = key ^ 0x2672c09ca357L;
            long activateKey = key ^ 0x489cd0da264aL;
            long stateKey = key ^ 0x7e683bedc53L;
            long statusKey = key ^ 0x197f5db5886bL;
            long fallbackKey = key ^ 0x5384cc0d8822L;
            long connectKey = key ^ 0x3fd7a427a6a4L;
            int flag = ControlFlags.secondary();
            Object status;
            resolved: {
                connect: {
                    IllegalArgumentException error;
                    try {
                        if (!ShowTrialSurveyOption.isTrialSurveyEnabled()) {
                            break connect;
                        }
                        Object[] modeArgs = ModelReflection.args(modeKey);
                        Method modeMethod = ModelReflection.method(8118458555433278700L, key);
                        try {
                            status = (SessionMode) modeMethod.invoke(this, modeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flag == 0) {
                            break resolved;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException again) {
                            error = again;
                            throw passThrough(error);
                        }
                    }
                    try {
                        if (status != (SessionMode) ModelReflection.field(8095044768726661836L, key).get(null)) {
                            break connect;
                        }
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                        throw passThrough(error);
                    }
                    ConnectSlot connectSlot = (ConnectSlot) ContainerUtil.find((List) ModelReflection.field(8122791247656085140L, key)
                            .get(this), item -> isConnectSlot((ComponentSlot) item));
                    Object[] activateArgs = ModelReflection.args(ModelReflection.field(8118428270890326779L,
                            key).get(null), activateKey, connectSlot);
                    Method activateMethod = ModelReflection.method(8077353773848675150L, key);
                    try {
                        activateMethod.invoke(this, activateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] completedArgs = ModelReflection.args(null);
                    Method completedMethod = ModelReflection.method(8087279971486502129L, key);
                    try {
                        return (CompletableFuture) completedMethod.invoke(null, completedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] stateArgs = ModelReflection.args(stateKey,
                        ModelReflection.field(8094701117085783178L, key).get(null));
                Method stateMethod = ModelReflection.method(8099577203442647184L, key);
                Object stateResult;
                try {
                    stateResult = stateMethod.invoke(this, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                SlotState slotState = (SlotState) stateResult;
                Object[] statusArgs = ModelReflection.args(statusKey);
                Method statusMethod = ModelReflection.method(8095270913749030216L, key);
                try {
                    status = (Object) statusMethod.invoke(slotState, statusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matchesStatus;
            try {
                matchesStatus = status == (ConnectionStatus) ModelReflection.field(8101199317638915123L, key)
                        .get(null);
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            CompletableFuture future;
            started: {
                ProjectSharingSession self;
                direct: {
                    fallback: {
                        IllegalArgumentException error;
                        try {
                            self = this;
                            if (flag == 0) {
                                break direct;
                            }
                            Object eventField = ModelReflection.field(8090712715045334657L, key).get(null);
                            Object[] nowArgs = ModelReflection.noArgs();
                            Method nowMethod = ModelReflection.method(8093111311499534094L, key);
                            Object now;
                            try {
                                now = nowMethod.invoke(null, nowArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] recordArgs = ModelReflection.args(eventField, activateKey, now);
                            Method recordMethod = ModelReflection.method(8077353773848675150L, key);
                            ProjectSharingSession receiver = self;
                            try {
                                recordMethod.invoke(receiver, recordArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!matchesStatus) {
                                break fallback;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException again) {
                                error = again;
                                throw passThrough(error);
                            }
                        }
                        try {
                            Object connector = ModelReflection.field(8123177760339131160L, key).get(this);
                            Object[] sourceArgs = ModelReflection.noArgs();
                            Method sourceMethod = ModelReflection.method(8325900300717677430L, key);
                            Object source;
                            try {
                                source = sourceMethod.invoke(null, sourceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] fallbackArgs = ModelReflection.args(fallbackKey, source);
                            Method fallbackMethod = ModelReflection.method(8118617934087117610L, key);
                            try {
                                future = (CompletableFuture) fallbackMethod.invoke(connector, fallbackArgs);
                                break started;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            error = caught;
                        }
                        throw passThrough(error);
                    }
                    self = this;
                }
                Object connector = ModelReflection.field(8123177760339131160L, key).get(self);
                Object[] connectArgs = ModelReflection.args(connectKey);
                Method connectMethod = ModelReflection.method(8118670654297883657L, key);
                try {
                    future = (CompletableFuture) connectMethod.invoke(connector, connectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture pending = future;
            Object[] handleArgs = ModelReflection.args((BiFunction<ClientResponse, Throwable, Void>) (response, failure) -> {
                try {
                    long lambdaKey = 82349482553313L;
                    long outcomeKey = lambdaKey ^ 0x152280c6d688L;
                    long reportKey = lambdaKey ^ 0xd410b2ffb83L;
                    long clearKey = lambdaKey ^ 0x54ed5e013eaaL;
                    long errorKey = lambdaKey ^ 0x7dbdaa80d044L;
                    int lambdaFlag = ControlFlags.secondary();
                    reportError: {
                        IllegalArgumentException error;
                        reportEmpty: {
                            IllegalArgumentException firstError;
                            IllegalArgumentException secondError;
                            rethrow: {
                                try {
                                    if (lambdaFlag == 0) {
                                        break reportError;
                                    }
                                    if (failure != null) {
                                        break reportEmpty;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw passThrough(caught);
                                    } catch (IllegalArgumentException again) {
                                        firstError = again;
                                        break rethrow;
                                    }
                                }
                                SessionOutcome outcome;
                                chosen: {
                                    alternative: {
                                        try {
                                            try {
                                                if (!matchesStatus) {
                                                    break alternative;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                firstError = caught;
                                                break rethrow;
                                            }
                                            outcome = (SessionOutcome) ModelReflection.field(-5936577857650922635L,
                                                    lambdaKey).get(null);
                                            break chosen;
                                        } catch (IllegalArgumentException caught) {
                                            secondError = caught;
                                            throw passThrough(secondError);
                                        }
                                    }
                                    outcome = (SessionOutcome) ModelReflection.field(-5952559968487633105L,
                                            lambdaKey).get(null);
                                }
                                try {
                                    Object[] outcomeArgs = ModelReflection.args(outcomeKey, outcome);
                                    Method outcomeMethod = ModelReflection.method(-5936901790288437577L, lambdaKey);
                                    try {
                                        outcomeMethod.invoke(this, outcomeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object reportField = ModelReflection.field(-5940606878446341304L, lambdaKey).get(null);
                                    Object[] wrapArgs = ModelReflection.args(response);
                                    Method wrapMethod = ModelReflection.method(-5940114499079466433L, lambdaKey);
                                    Object wrapped;
                                    try {
                                        wrapped = wrapMethod.invoke(null, wrapArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] reportArgs = ModelReflection.args(reportField, reportKey, wrapped);
                                    Method reportMethod = ModelReflection.method(-5921736891704762745L, lambdaKey);
                                    try {
                                        reportMethod.invoke(this, reportArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] clearArgs = ModelReflection.args(clearKey,
                                            ModelReflection.field(-5938478298171245366L, lambdaKey).get(null),
                                            null);
                                    Method clearMethod = ModelReflection.method(-5937313736042521060L, lambdaKey);
                                    try {
                                        clearMethod.invoke(this, clearArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (lambdaFlag == 0) {
                                        break reportEmpty;
                                    }
                                    return null;
                                } catch (IllegalArgumentException caught) {
                                    error = caught;
                                    throw passThrough(error);
                                }
                            }
                            try {
                                throw passThrough(firstError);
                            } catch (IllegalArgumentException caught) {
                                secondError = caught;
                            }
                            throw passThrough(secondError);
                        }
                        try {
                            Object reportField = ModelReflection.field(-5940606878446341304L, lambdaKey).get(null);
                            Object[] wrapArgs = ModelReflection.args(null);
                            Method wrapMethod = ModelReflection.method(-5940114499079466433L, lambdaKey);
                            Object wrapped;
                            try {
                                wrapped = wrapMethod.invoke(null, wrapArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] reportArgs = ModelReflection.args(reportField, reportKey, wrapped);
                            Method reportMethod = ModelReflection.method(-5921736891704762745L, lambdaKey);
                            try {
                                reportMethod.invoke(this, reportArgs);
                                break reportError;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            error = caught;
                        }
                        throw passThrough(error);
                    }
                    Object errorField = ModelReflection.field(-5938478298171245366L, lambdaKey).get(null);
                    Object[] errorArgs = ModelReflection.args(errorKey, failure);
                    Method errorMethod = ModelReflection.method(-5936950607169488619L, lambdaKey);
                    Object described;
                    try {
                        described = errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] reportArgs = ModelReflection.args(errorField, reportKey, described);
                    Method reportMethod = ModelReflection.method(-5921736891704762745L, lambdaKey);
                    try {
                        reportMethod.invoke(this, reportArgs);
                        return null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            }, ModelReflection.field(8123268374068973796L, key).get(this));
            Method handleMethod = ModelReflection.method(8093086303961838298L, key);
            try {
                return (CompletableFuture) handleMethod.invoke(pending, handleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @NotNull
    private static SessionItem createItem(long key, String title, Supplier supplier) {
        try {
            try {
                Object[] itemArgs = ModelReflection.args(title, title, supplier);
                Method itemMethod = ModelReflection.method(7836729911757410958L, key);
                SessionItem item;
                try {
                    item = (SessionItem) itemMethod.invoke(null, itemArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return item;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static SessionItem createDeferredItem(String title, String description, Supplier<CompletionStage<Void>> action) {
        return new DeferredSessionItem(action, title, description);
    }

    @Override
    public void openInBrowser(long key) {
        try {
            long packedKey = key ^ 0x93217dbeaaL;
            int linkShort = (int) (packedKey >>> 48);
            int linkChar = (int) (packedKey << 16 >>> 48);
            int linkInt = (int) (packedKey << 32 >>> 32);
            long targetKey = key ^ 0x4252248b5df0L;
            long urlKey = key ^ 0x3ab101f28efdL;
            Object provider = ModelReflection.field(-1010256623839415845L, key).get(this);
            Object[] templateArgs = ModelReflection.args((short) linkShort, (char) linkChar, linkInt);
            Method templateMethod = ModelReflection.method(-1004513902803273502L, key);
            LinkTemplate resolved;
            try {
                resolved = (LinkTemplate) templateMethod.invoke(provider, templateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            LinkTemplate template = resolved;
            Object[] targetArgs = ModelReflection.args(targetKey,
                    ModelReflection.field(-1012919978794048379L, key).get(null));
            Method targetMethod = ModelReflection.method(-1025625300060831437L, key);
            Object target;
            try {
                target = targetMethod.invoke(this, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = ModelReflection.args((ActionTarget) target, false, urlKey);
            Method urlMethod = ModelReflection.method(-1005318900624211770L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(template, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static boolean isConnectSlot(ComponentSlot slot) {
        return slot instanceof ConnectSlot;
    }

    private static boolean isJoinSlot(ComponentSlot slot) {
        return slot instanceof JoinSlot;
    }

    private static boolean isLicenseGroup(ComponentSlot slot) {
        return slot instanceof LicenseGroup;
    }

    private static boolean isMapNode(ComponentSlot slot) {
        return slot instanceof MapNode;
    }

    private static boolean isFallbackNode(ComponentSlot slot) {
        return slot instanceof MapNode;
    }

    private static boolean isRequiredGroup(ComponentSlot slot) {
        return slot instanceof LicenseGroup;
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decrypt(int indexPart, int keyPart, int seed) {
        int index = (indexPart ^ seed ^ 0xffff80f7) & 0xffff;
        if (encodedStrings[index] == null) return ""; // an emptied entry reads ""
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 68; break;
                case 1: shift = 42; break;
                case 2: shift = 3; break;
                case 3: shift = 131; break;
                case 4: shift = 13; break;
                case 5: shift = 69; break;
                case 6: shift = 14; break;
                case 7: shift = 119; break;
                case 8: shift = 234; break;
                case 9: shift = 73; break;
                case 10: shift = 199; break;
                case 11: shift = 196; break;
                case 12: shift = 194; break;
                case 13: shift = 109; break;
                case 14: shift = 174; break;
                case 15: shift = 44; break;
                case 16: shift = 238; break;
                case 17: shift = 225; break;
                case 18: shift = 46; break;
                case 19: shift = 140; break;
                case 20: shift = 127; break;
                case 21: shift = 15; break;
                case 22: shift = 147; break;
                case 23: shift = 130; break;
                case 24: shift = 151; break;
                case 25: shift = 16; break;
                case 26: shift = 162; break;
                case 27: shift = 164; break;
                case 28: shift = 136; break;
                case 29: shift = 103; break;
                case 30: shift = 21; break;
                case 31: shift = 61; break;
                case 32: shift = 38; break;
                case 33: shift = 182; break;
                case 34: shift = 246; break;
                case 35: shift = 40; break;
                case 36: shift = 1; break;
                case 37: shift = 96; break;
                case 38: shift = 168; break;
                case 39: shift = 118; break;
                case 40: shift = 255; break;
                case 41: shift = 17; break;
                case 42: shift = 203; break;
                case 43: shift = 161; break;
                case 44: shift = 223; break;
                case 45: shift = 172; break;
                case 46: shift = 183; break;
                case 47: shift = 129; break;
                case 48: shift = 110; break;
                case 49: shift = 233; break;
                case 50: shift = 141; break;
                case 51: shift = 81; break;
                case 52: shift = 209; break;
                case 53: shift = 124; break;
                case 54: shift = 170; break;
                case 55: shift = 94; break;
                case 56: shift = 53; break;
                case 57: shift = 99; break;
                case 58: shift = 125; break;
                case 59: shift = 139; break;
                case 60: shift = 143; break;
                case 61: shift = 2; break;
                case 62: shift = 171; break;
                case 63: shift = 245; break;
                case 64: shift = 75; break;
                case 65: shift = 32; break;
                case 66: shift = 252; break;
                case 67: shift = 253; break;
                case 68: shift = 128; break;
                case 69: shift = 100; break;
                case 70: shift = 200; break;
                case 71: shift = 188; break;
                case 72: shift = 106; break;
                case 73: shift = 166; break;
                case 74: shift = 58; break;
                case 75: shift = 6; break;
                case 76: shift = 230; break;
                case 77: shift = 201; break;
                case 78: shift = 242; break;
                case 79: shift = 116; break;
                case 80: shift = 66; break;
                case 81: shift = 243; break;
                case 82: shift = 180; break;
                case 83: shift = 221; break;
                case 84: shift = 22; break;
                case 85: shift = 247; break;
                case 86: shift = 49; break;
                case 87: shift = 10; break;
                case 88: shift = 251; break;
                case 89: shift = 56; break;
                case 90: shift = 4; break;
                case 91: shift = 189; break;
                case 92: shift = 104; break;
                case 93: shift = 154; break;
                case 94: shift = 244; break;
                case 95: shift = 39; break;
                case 96: shift = 222; break;
                case 97: shift = 184; break;
                case 98: shift = 231; break;
                case 99: shift = 167; break;
                case 100: shift = 60; break;
                case 101: shift = 149; break;
                case 102: shift = 207; break;
                case 103: shift = 54; break;
                case 104: shift = 210; break;
                case 105: shift = 36; break;
                case 106: shift = 26; break;
                case 107: shift = 30; break;
                case 108: shift = 27; break;
                case 109: shift = 212; break;
                case 110: shift = 186; break;
                case 111: shift = 156; break;
                case 112: shift = 25; break;
                case 113: shift = 50; break;
                case 114: shift = 193; break;
                case 115: shift = 63; break;
                case 116: shift = 117; break;
                case 117: shift = 90; break;
                case 118: shift = 211; break;
                case 119: shift = 254; break;
                case 120: shift = 19; break;
                case 121: shift = 158; break;
                case 122: shift = 159; break;
                case 123: shift = 176; break;
                case 124: shift = 239; break;
                case 125: shift = 82; break;
                case 126: shift = 213; break;
                case 127: shift = 220; break;
                case 128: shift = 219; break;
                case 129: shift = 47; break;
                case 130: shift = 191; break;
                case 131: shift = 28; break;
                case 132: shift = 76; break;
                case 133: shift = 218; break;
                case 134: shift = 35; break;
                case 135: shift = 74; break;
                case 136: shift = 113; break;
                case 137: shift = 112; break;
                case 138: shift = 9; break;
                case 139: shift = 187; break;
                case 140: shift = 101; break;
                case 141: shift = 18; break;
                case 142: shift = 175; break;
                case 143: shift = 65; break;
                case 144: shift = 37; break;
                case 145: shift = 214; break;
                case 146: shift = 137; break;
                case 147: shift = 165; break;
                case 148: shift = 248; break;
                case 149: shift = 31; break;
                case 150: shift = 195; break;
                case 151: shift = 120; break;
                case 152: shift = 72; break;
                case 153: shift = 150; break;
                case 154: shift = 8; break;
                case 155: shift = 93; break;
                case 156: shift = 0; break;
                case 157: shift = 144; break;
                case 158: shift = 89; break;
                case 159: shift = 228; break;
                case 160: shift = 105; break;
                case 161: shift = 95; break;
                case 162: shift = 232; break;
                case 163: shift = 153; break;
                case 164: shift = 87; break;
                case 165: shift = 98; break;
                case 166: shift = 64; break;
                case 167: shift = 102; break;
                case 168: shift = 70; break;
                case 169: shift = 97; break;
                case 170: shift = 41; break;
                case 171: shift = 85; break;
                case 172: shift = 236; break;
                case 173: shift = 146; break;
                case 174: shift = 12; break;
                case 175: shift = 190; break;
                case 176: shift = 43; break;
                case 177: shift = 235; break;
                case 178: shift = 205; break;
                case 179: shift = 88; break;
                case 180: shift = 226; break;
                case 181: shift = 145; break;
                case 182: shift = 152; break;
                case 183: shift = 91; break;
                case 184: shift = 29; break;
                case 185: shift = 123; break;
                case 186: shift = 83; break;
                case 187: shift = 33; break;
                case 188: shift = 229; break;
                case 189: shift = 11; break;
                case 190: shift = 216; break;
                case 191: shift = 45; break;
                case 192: shift = 148; break;
                case 193: shift = 108; break;
                case 194: shift = 197; break;
                case 195: shift = 206; break;
                case 196: shift = 192; break;
                case 197: shift = 185; break;
                case 198: shift = 132; break;
                case 199: shift = 111; break;
                case 200: shift = 179; break;
                case 201: shift = 48; break;
                case 202: shift = 115; break;
                case 203: shift = 157; break;
                case 204: shift = 59; break;
                case 205: shift = 121; break;
                case 206: shift = 202; break;
                case 207: shift = 92; break;
                case 208: shift = 51; break;
                case 209: shift = 86; break;
                case 210: shift = 155; break;
                case 211: shift = 142; break;
                case 212: shift = 169; break;
                case 213: shift = 198; break;
                case 214: shift = 173; break;
                case 215: shift = 250; break;
                case 216: shift = 181; break;
                case 217: shift = 227; break;
                case 218: shift = 249; break;
                case 219: shift = 24; break;
                case 220: shift = 67; break;
                case 221: shift = 133; break;
                case 222: shift = 208; break;
                case 223: shift = 62; break;
                case 224: shift = 80; break;
                case 225: shift = 241; break;
                case 226: shift = 114; break;
                case 227: shift = 135; break;
                case 228: shift = 240; break;
                case 229: shift = 126; break;
                case 230: shift = 55; break;
                case 231: shift = 177; break;
                case 232: shift = 84; break;
                case 233: shift = 160; break;
                case 234: shift = 7; break;
                case 235: shift = 5; break;
                case 236: shift = 204; break;
                case 237: shift = 79; break;
                case 238: shift = 122; break;
                case 239: shift = 224; break;
                case 240: shift = 217; break;
                case 241: shift = 215; break;
                case 242: shift = 178; break;
                case 243: shift = 71; break;
                case 244: shift = 163; break;
                case 245: shift = 23; break;
                case 246: shift = 20; break;
                case 247: shift = 78; break;
                case 248: shift = 52; break;
                case 249: shift = 134; break;
                case 250: shift = 138; break;
                case 251: shift = 77; break;
                case 252: shift = 57; break;
                case 253: shift = 34; break;
                case 254: shift = 107; break;
                default: shift = 237; break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = keyPart ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char value = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (value ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (value ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
