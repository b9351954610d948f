package com.intellij.ide.rpc;

import com.intellij.account.channel.ChannelPayload;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.consent2.ActionContext;
import com.intellij.ide.consent2.ActionFilter;
import com.intellij.ide.consent2.Mode;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

class TrialExpiryCheck extends AbstractNodeView implements StatusCheck {

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Unpacks the string table in two passes, each with its own key.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '>';
        int position = -1;
        int passKey = 11;
        boolean lastPass = false;
        while (true) {
            if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (passKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPass) {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\u0006';
            position = -1;
            passKey = 2;
            lastPass = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[7];
    }

    TrialExpiryCheck(@NotNull short seedHigh, @NotNull ProjectContext context, @NotNull ActionTarget target,
            @NotNull ActionFilter filter, char seedMid, int seedLow) throws IllegalAccessException {
        super(packKey(seedHigh, seedMid, seedLow) ^ 0x4de81f8c227aL, requireParameters(context, target, filter), target,
                filter, (ActionContext) ModelReflection.field(-6697567472826848874L, packKey(seedHigh, seedMid, seedLow)).get(null));
        long key = packKey(seedHigh, seedMid, seedLow);
        long statusKey = key ^ 0x5498b9f4d8ffL;
        int statusHigh = (int) (statusKey >>> 48);
        int statusMid = (int) (statusKey << 16 >>> 48);
        int statusLow = (int) (statusKey << 32 >>> 32);
        long initKey = key ^ 0x5d115afdf510L;
        try {
            Object holder = ModelReflection.field(-6751681423032919003L, key).get(null);
            Object[] statusArgs = ModelReflection.args((short) statusHigh, target, filter, (char) statusMid, statusLow);
            Method statusMethod = ModelReflection.method(-6537820017386920161L, key);
            Object status = invoke(statusMethod, null, statusArgs);
            Object[] initArgs = ModelReflection.args(holder, initKey, status);
            Method initMethod = ModelReflection.method(-6682616188044931052L, key);
            invoke(initMethod, this, initArgs);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Runs the null checks before the superclass constructor is called.
    private static ProjectContext requireParameters(ProjectContext context, ActionTarget target, ActionFilter filter) {
        if (context == null) {
            throwFormattedError(0);
        }
        if (target == null) {
            throwFormattedError(1);
        }
        if (filter == null) {
            throwFormattedError(2);
        }
        return context;
    }

    // Combines the three key parts into one 64-bit key.
    private static long packKey(short high, char mid, int low) {
        return (long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32;
    }

    private static ParticipantInfo computeTrialStatus(@NotNull short seedHigh, @NotNull ActionTarget target,
            @NotNull ActionFilter filter, char seedMid, int seedLow) {
        try {
            long key = packKey(seedHigh, seedMid, seedLow);
            long modeKey = key ^ 0x78e5f6035d87L;
            long entryKey = key ^ 0x3934bdba7b94L;
            long validKey = key ^ 0x119174b95cf6L;
            int validHigh = (int) (validKey >>> 48);
            int validMid = (int) (validKey << 16 >>> 48);
            int validLow = (int) (validKey << 32 >>> 32);
            long payloadKey = key ^ 0x6550ecf7dfc2L;
            int payloadHigh = (int) (payloadKey >>> 48);
            int payloadMid = (int) (payloadKey << 16 >>> 48);
            int payloadLow = (int) (payloadKey << 32 >>> 32);
            long checkKey = key ^ 0x1a78263c9438L;
            long dateKey = key ^ 0x6a3585652798L;
            long startKey = key ^ 0x7f8897960a3dL;
            int startHigh = (int) (startKey >>> 48);
            int startMid = (int) (startKey << 16 >>> 48);
            int startLow = (int) (startKey << 32 >>> 32);
            int flag = Flags.statusFlag();
            if (target == null) {
                Object[] reportArgs = ModelReflection.args(3);
                Method reportMethod = ModelReflection.method(9060085181317551885L, key);
                invoke(reportMethod, null, reportArgs);
            }
            Object current = filter;
            boolean lookUpEntry = true;
            if (seedLow <= 0) {
                if (flag != 0 && current == null) {
                    Object[] reportArgs = ModelReflection.args(4);
                    Method reportMethod = ModelReflection.method(9060085181317551885L, key);
                    invoke(reportMethod, null, reportArgs);
                }
                if (seedHigh < 0) {
                    lookUpEntry = false;
                }
            }
            if (lookUpEntry) {
                if (flag != 0) {
                    Object[] modeArgs = ModelReflection.args(modeKey);
                    Method modeMethod = ModelReflection.method(8864202874488597912L, key);
                    Mode currentMode = (Mode) invoke(modeMethod, current, modeArgs);
                    if (currentMode == (Mode) ModelReflection.field(8649318449942986381L, key).get(null)) {
                        return new LinkInfo();
                    }
                }
                Object[] entryArgs = ModelReflection.args(entryKey, target);
                Method entryMethod = ModelReflection.method(8905650528372717417L, key);
                current = invoke(entryMethod, current, entryArgs);
            }
            Entry2 currentUser = (Entry2) current;

            int payloadSelector = flag;
            if (seedMid >= '\0' && flag != 0 && currentUser == null) {
                return new MissingInfo();
            }
            if (seedHigh >= 0) {
                if (flag != 0) {
                    Object[] validArgs = ModelReflection.args((short) validHigh, (char) validMid, validLow);
                    Method validMethod = ModelReflection.method(8649300067143013009L, key);
                    boolean valid = (Boolean) invoke(validMethod, currentUser, validArgs);
                    if (!valid) {
                        return new MissingInfo();
                    }
                }
                payloadSelector = (short) payloadHigh;
            }
            Object[] payloadArgs = ModelReflection.args((short) payloadSelector, (char) payloadMid, payloadLow);
            Method payloadMethod = ModelReflection.method(8716525463025051386L, key);
            ChannelPayload subscription = (ChannelPayload) invoke(payloadMethod, currentUser, payloadArgs);

            if (seedMid > '\0' && flag != 0 && subscription == null) {
                return new LinkInfo();
            }
            if (flag != 0) {
                Object[] checkArgs = ModelReflection.args(checkKey);
                Method checkMethod = ModelReflection.method(8716294716977953743L, key);
                boolean matched = (Boolean) invoke(checkMethod, subscription, checkArgs);
                if (matched) {
                    return new LinkInfo();
                }
            }
            Object[] dateArgs = ModelReflection.args(dateKey);
            Method dateMethod = ModelReflection.method(8899192194955113910L, key);
            Date subscriptionEndDate = (Date) invoke(dateMethod, subscription, dateArgs);

            Object endValue = subscriptionEndDate;
            if (seedHigh >= 0) {
                if (flag != 0 && subscriptionEndDate == null) {
                    return new LinkInfo();
                }
                Object[] instantArgs = ModelReflection.noArgs();
                Method instantMethod = ModelReflection.method(8857958724342651692L, key);
                endValue = invoke(instantMethod, subscriptionEndDate, instantArgs);
            }
            Instant endInstant = (Instant) endValue;

            Instant fullAccessUntil = endInstant.plus(1L, ChronoUnit.DAYS);
            Instant now = Instant.now();
            int daysLeft = now.isAfter(fullAccessUntil) ? 1 : 0;
            if (flag != 0) {
                if (daysLeft != 0) {
                    return new LinkInfo();
                }
                daysLeft = (int) ChronoUnit.DAYS.between(now, fullAccessUntil);
            }
            Object[] startArgs = ModelReflection.args((short) startHigh, (char) startMid, startLow);
            Method startMethod = ModelReflection.method(8658242687268127575L, key);
            Object startDate = invoke(startMethod, subscription, startArgs);
            Object[] startInstantArgs = ModelReflection.noArgs();
            Method startInstantMethod = ModelReflection.method(8857958724342651692L, key);
            Instant startInstant = (Instant) invoke(startInstantMethod, startDate, startInstantArgs);
            int remainingFullModeDays = Math.min(
                    Math.max((int) ChronoUnit.DAYS.between(startInstant, fullAccessUntil), 0), daysLeft + 1);
            return new RemainingDays(remainingFullModeDays);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Calls the method and passes on the exception it threw itself.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static void throwFormattedError(int index) {
        long seed = 83307481809693L;
        int flag = Flags.errorFlag();
        String errorMsg = decodeString(1998817500 + 2885, 1998817500 + 681, (int) seed);
        Object[] args = new Object[3];
        if (flag == 0) {
            switch (index) {
                case 1:
                case 3:
                    args[0] = decodeString(1998817500 + 2887, 1998817500 + 9726, (int) seed);
                    break;
                case 2:
                case 4:
                    args[0] = decodeString(1998817500 + 2886, -1998817500 - 18322, (int) seed);
                    break;
                default:
                    args[0] = decodeString(1998817500 + 2884, 1998817500 + 17357, (int) seed);
                    break;
            }
        }
        args[1] = decodeString(1998817500 + 2889, -1998817500 - 20501, (int) seed);
        if (flag == 0) {
            switch (index) {
                case 3:
                case 4:
                    args[2] = decodeString(1998817500 + 2891, 1998817500 + 18382, (int) seed);
                    break;
                default:
                    args[2] = decodeString(1998817500 + 2888, 1998817500 + 14973, (int) seed);
                    break;
            }
        }
        String msg = String.format(errorMsg, args);
        throw new IllegalArgumentException(msg);
    }

    private static String decodeString(int id, int salt, int seed) {
        int decodedIndex = (id ^ seed ^ 0xffffd73c) & 0xffff;
        if (encodedStrings[decodedIndex] == null) return ""; // an emptied entry reads ""
        if (decodedStrings[decodedIndex] == null) {
            char[] c2 = encodedStrings[decodedIndex].toCharArray();
            int keyValue = 0;
            switch (c2[0] & 0xff) {
                case 0:
                    keyValue = 123;
                    break;
                case 1:
                    keyValue = 82;
                    break;
                case 2:
                    keyValue = 5;
                    break;
                case 3:
                    keyValue = 221;
                    break;
                case 4:
                    keyValue = 196;
                    break;
                case 5:
                    keyValue = 182;
                    break;
                case 6:
                    keyValue = 85;
                    break;
                case 7:
                    keyValue = 36;
                    break;
                case 8:
                    keyValue = 165;
                    break;
                case 9:
                    keyValue = 176;
                    break;
                case 10:
                    keyValue = 229;
                    break;
                case 11:
                    keyValue = 210;
                    break;
                case 12:
                    keyValue = 146;
                    break;
                case 13:
                    keyValue = 138;
                    break;
                case 14:
                    keyValue = 225;
                    break;
                case 15:
                    keyValue = 31;
                    break;
                case 16:
                    keyValue = 64;
                    break;
                case 17:
                    keyValue = 209;
                    break;
                case 18:
                    keyValue = 139;
                    break;
                case 19:
                    keyValue = 203;
                    break;
                case 20:
                    keyValue = 152;
                    break;
                case 21:
                    keyValue = 15;
                    break;
                case 22:
                    keyValue = 130;
                    break;
                case 23:
                    keyValue = 112;
                    break;
                case 24:
                    keyValue = 132;
                    break;
                case 25:
                    keyValue = 195;
                    break;
                case 26:
                    keyValue = 76;
                    break;
                case 27:
                    keyValue = 17;
                    break;
                case 28:
                    keyValue = 95;
                    break;
                case 29:
                    keyValue = 120;
                    break;
                case 30:
                    keyValue = 251;
                    break;
                case 31:
                    keyValue = 10;
                    break;
                case 32:
                    keyValue = 35;
                    break;
                case 33:
                    keyValue = 100;
                    break;
                case 34:
                    keyValue = 232;
                    break;
                case 35:
                    keyValue = 199;
                    break;
                case 36:
                    keyValue = 52;
                    break;
                case 37:
                    keyValue = 57;
                    break;
                case 38:
                    keyValue = 46;
                    break;
                case 39:
                    keyValue = 125;
                    break;
                case 40:
                    keyValue = 245;
                    break;
                case 41:
                    keyValue = 155;
                    break;
                case 42:
                    keyValue = 219;
                    break;
                case 43:
                    keyValue = 72;
                    break;
                case 44:
                    keyValue = 50;
                    break;
                case 45:
                    keyValue = 88;
                    break;
                case 46:
                    keyValue = 99;
                    break;
                case 47:
                    keyValue = 200;
                    break;
                case 48:
                    keyValue = 159;
                    break;
                case 49:
                    keyValue = 119;
                    break;
                case 50:
                    keyValue = 18;
                    break;
                case 51:
                    keyValue = 191;
                    break;
                case 52:
                    keyValue = 247;
                    break;
                case 53:
                    keyValue = 27;
                    break;
                case 54:
                    keyValue = 226;
                    break;
                case 55:
                    keyValue = 32;
                    break;
                case 56:
                    keyValue = 24;
                    break;
                case 57:
                    keyValue = 151;
                    break;
                case 58:
                    keyValue = 236;
                    break;
                case 59:
                    keyValue = 207;
                    break;
                case 60:
                    keyValue = 124;
                    break;
                case 61:
                    keyValue = 6;
                    break;
                case 62:
                    keyValue = 185;
                    break;
                case 63:
                    keyValue = 134;
                    break;
                case 64:
                    keyValue = 74;
                    break;
                case 65:
                    keyValue = 141;
                    break;
                case 66:
                    keyValue = 128;
                    break;
                case 67:
                    keyValue = 77;
                    break;
                case 68:
                    keyValue = 201;
                    break;
                case 69:
                    keyValue = 93;
                    break;
                case 70:
                    keyValue = 63;
                    break;
                case 71:
                    keyValue = 16;
                    break;
                case 72:
                    keyValue = 166;
                    break;
                case 73:
                    keyValue = 213;
                    break;
                case 74:
                    keyValue = 171;
                    break;
                case 75:
                    keyValue = 143;
                    break;
                case 76:
                    keyValue = 43;
                    break;
                case 77:
                    keyValue = 97;
                    break;
                case 78:
                    keyValue = 116;
                    break;
                case 79:
                    keyValue = 238;
                    break;
                case 80:
                    keyValue = 1;
                    break;
                case 81:
                    keyValue = 106;
                    break;
                case 82:
                    keyValue = 223;
                    break;
                case 83:
                    keyValue = 173;
                    break;
                case 84:
                    keyValue = 244;
                    break;
                case 85:
                    keyValue = 211;
                    break;
                case 86:
                    keyValue = 109;
                    break;
                case 87:
                    keyValue = 190;
                    break;
                case 88:
                    keyValue = 67;
                    break;
                case 89:
                    keyValue = 87;
                    break;
                case 90:
                    keyValue = 140;
                    break;
                case 91:
                    keyValue = 70;
                    break;
                case 92:
                    keyValue = 65;
                    break;
                case 93:
                    keyValue = 131;
                    break;
                case 94:
                    keyValue = 168;
                    break;
                case 95:
                    keyValue = 127;
                    break;
                case 96:
                    keyValue = 250;
                    break;
                case 97:
                    keyValue = 194;
                    break;
                case 98:
                    keyValue = 102;
                    break;
                case 99:
                    keyValue = 34;
                    break;
                case 100:
                    keyValue = 44;
                    break;
                case 101:
                    keyValue = 148;
                    break;
                case 102:
                    keyValue = 39;
                    break;
                case 103:
                    keyValue = 111;
                    break;
                case 104:
                    keyValue = 62;
                    break;
                case 105:
                    keyValue = 96;
                    break;
                case 106:
                    keyValue = 246;
                    break;
                case 107:
                    keyValue = 231;
                    break;
                case 108:
                    keyValue = 110;
                    break;
                case 109:
                    keyValue = 137;
                    break;
                case 110:
                    keyValue = 227;
                    break;
                case 111:
                    keyValue = 163;
                    break;
                case 112:
                    keyValue = 75;
                    break;
                case 113:
                    keyValue = 149;
                    break;
                case 114:
                    keyValue = 25;
                    break;
                case 115:
                    keyValue = 248;
                    break;
                case 116:
                    keyValue = 29;
                    break;
                case 117:
                    keyValue = 167;
                    break;
                case 118:
                    keyValue = 71;
                    break;
                case 119:
                    keyValue = 145;
                    break;
                case 120:
                    keyValue = 189;
                    break;
                case 121:
                    keyValue = 158;
                    break;
                case 122:
                    keyValue = 114;
                    break;
                case 123:
                    keyValue = 37;
                    break;
                case 124:
                    keyValue = 161;
                    break;
                case 125:
                    keyValue = 249;
                    break;
                case 126:
                    keyValue = 45;
                    break;
                case 127:
                    keyValue = 113;
                    break;
                case 128:
                    keyValue = 28;
                    break;
                case 129:
                    keyValue = 162;
                    break;
                case 130:
                    keyValue = 55;
                    break;
                case 131:
                    keyValue = 121;
                    break;
                case 132:
                    keyValue = 164;
                    break;
                case 133:
                    keyValue = 9;
                    break;
                case 134:
                    keyValue = 197;
                    break;
                case 135:
                    keyValue = 8;
                    break;
                case 136:
                    keyValue = 19;
                    break;
                case 137:
                    keyValue = 40;
                    break;
                case 138:
                    keyValue = 33;
                    break;
                case 139:
                    keyValue = 136;
                    break;
                case 140:
                    keyValue = 56;
                    break;
                case 141:
                    keyValue = 186;
                    break;
                case 142:
                    keyValue = 89;
                    break;
                case 143:
                    keyValue = 157;
                    break;
                case 144:
                    keyValue = 84;
                    break;
                case 145:
                    keyValue = 83;
                    break;
                case 146:
                    keyValue = 153;
                    break;
                case 147:
                    keyValue = 135;
                    break;
                case 148:
                    keyValue = 107;
                    break;
                case 149:
                    keyValue = 38;
                    break;
                case 150:
                    keyValue = 0;
                    break;
                case 151:
                    keyValue = 126;
                    break;
                case 152:
                    keyValue = 224;
                    break;
                case 153:
                    keyValue = 144;
                    break;
                case 154:
                    keyValue = 204;
                    break;
                case 155:
                    keyValue = 174;
                    break;
                case 156:
                    keyValue = 187;
                    break;
                case 157:
                    keyValue = 118;
                    break;
                case 158:
                    keyValue = 233;
                    break;
                case 159:
                    keyValue = 23;
                    break;
                case 160:
                    keyValue = 122;
                    break;
                case 161:
                    keyValue = 179;
                    break;
                case 162:
                    keyValue = 81;
                    break;
                case 163:
                    keyValue = 180;
                    break;
                case 164:
                    keyValue = 241;
                    break;
                case 165:
                    keyValue = 206;
                    break;
                case 166:
                    keyValue = 170;
                    break;
                case 167:
                    keyValue = 3;
                    break;
                case 168:
                    keyValue = 7;
                    break;
                case 169:
                    keyValue = 147;
                    break;
                case 170:
                    keyValue = 20;
                    break;
                case 171:
                    keyValue = 90;
                    break;
                case 172:
                    keyValue = 178;
                    break;
                case 173:
                    keyValue = 103;
                    break;
                case 174:
                    keyValue = 26;
                    break;
                case 175:
                    keyValue = 22;
                    break;
                case 176:
                    keyValue = 133;
                    break;
                case 177:
                    keyValue = 2;
                    break;
                case 178:
                    keyValue = 78;
                    break;
                case 179:
                    keyValue = 4;
                    break;
                case 180:
                    keyValue = 254;
                    break;
                case 181:
                    keyValue = 54;
                    break;
                case 182:
                    keyValue = 117;
                    break;
                case 183:
                    keyValue = 47;
                    break;
                case 184:
                    keyValue = 30;
                    break;
                case 185:
                    keyValue = 220;
                    break;
                case 186:
                    keyValue = 108;
                    break;
                case 187:
                    keyValue = 192;
                    break;
                case 188:
                    keyValue = 208;
                    break;
                case 189:
                    keyValue = 212;
                    break;
                case 190:
                    keyValue = 58;
                    break;
                case 191:
                    keyValue = 61;
                    break;
                case 192:
                    keyValue = 242;
                    break;
                case 193:
                    keyValue = 188;
                    break;
                case 194:
                    keyValue = 237;
                    break;
                case 195:
                    keyValue = 101;
                    break;
                case 196:
                    keyValue = 68;
                    break;
                case 197:
                    keyValue = 11;
                    break;
                case 198:
                    keyValue = 230;
                    break;
                case 199:
                    keyValue = 98;
                    break;
                case 200:
                    keyValue = 198;
                    break;
                case 201:
                    keyValue = 14;
                    break;
                case 202:
                    keyValue = 222;
                    break;
                case 203:
                    keyValue = 48;
                    break;
                case 204:
                    keyValue = 175;
                    break;
                case 205:
                    keyValue = 181;
                    break;
                case 206:
                    keyValue = 160;
                    break;
                case 207:
                    keyValue = 66;
                    break;
                case 208:
                    keyValue = 69;
                    break;
                case 209:
                    keyValue = 105;
                    break;
                case 210:
                    keyValue = 234;
                    break;
                case 211:
                    keyValue = 51;
                    break;
                case 212:
                    keyValue = 86;
                    break;
                case 213:
                    keyValue = 215;
                    break;
                case 214:
                    keyValue = 49;
                    break;
                case 215:
                    keyValue = 243;
                    break;
                case 216:
                    keyValue = 240;
                    break;
                case 217:
                    keyValue = 235;
                    break;
                case 218:
                    keyValue = 218;
                    break;
                case 219:
                    keyValue = 253;
                    break;
                case 220:
                    keyValue = 193;
                    break;
                case 221:
                    keyValue = 80;
                    break;
                case 222:
                    keyValue = 13;
                    break;
                case 223:
                    keyValue = 60;
                    break;
                case 224:
                    keyValue = 202;
                    break;
                case 225:
                    keyValue = 73;
                    break;
                case 226:
                    keyValue = 184;
                    break;
                case 227:
                    keyValue = 150;
                    break;
                case 228:
                    keyValue = 53;
                    break;
                case 229:
                    keyValue = 115;
                    break;
                case 230:
                    keyValue = 177;
                    break;
                case 231:
                    keyValue = 129;
                    break;
                case 232:
                    keyValue = 42;
                    break;
                case 233:
                    keyValue = 21;
                    break;
                case 234:
                    keyValue = 239;
                    break;
                case 235:
                    keyValue = 255;
                    break;
                case 236:
                    keyValue = 59;
                    break;
                case 237:
                    keyValue = 79;
                    break;
                case 238:
                    keyValue = 169;
                    break;
                case 239:
                    keyValue = 228;
                    break;
                case 240:
                    keyValue = 216;
                    break;
                case 241:
                    keyValue = 92;
                    break;
                case 242:
                    keyValue = 252;
                    break;
                case 243:
                    keyValue = 154;
                    break;
                case 244:
                    keyValue = 12;
                    break;
                case 245:
                    keyValue = 104;
                    break;
                case 246:
                    keyValue = 94;
                    break;
                case 247:
                    keyValue = 172;
                    break;
                case 248:
                    keyValue = 214;
                    break;
                case 249:
                    keyValue = 183;
                    break;
                case 250:
                    keyValue = 217;
                    break;
                case 251:
                    keyValue = 91;
                    break;
                case 252:
                    keyValue = 205;
                    break;
                case 253:
                    keyValue = 41;
                    break;
                case 254:
                    keyValue = 156;
                    break;
                default:
                    keyValue = 142;
                    break;
            }
            int key2 = keyValue;
            int combined = salt ^ seed;
            int evenKey = (combined & 0xff) - key2;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - key2;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each use their own rolling key.
            for (int position = 0; position < c2.length; position++) {
                if (position % 2 == 0) {
                    c2[position] = (char) (c2[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ c2[position]) & 0xff;
                } else {
                    c2[position] = (char) (c2[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ c2[position]) & 0xff;
                }
            }
            decodedStrings[decodedIndex] = new String(c2).intern();
        }
        return decodedStrings[decodedIndex];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
