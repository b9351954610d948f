package com.intellij.ide.eula;

import com.intellij.ide.coroutines.Entry2;
import com.intellij.ide.coroutines.ProjectContext;
import com.intellij.ide.reflection.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.licensing.model.Asset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.bigcodec.ConfigKeys;
import com.jetbrains.codeWithMe.model.ModelReflection;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Requests the end-user agreement for the accepted version and stores the content returned with a successful response.
 */
public class AgreementSyncer {
  private static final Logger LOG;
  private static final String decodedTag;

  private final @NotNull String productCode;
  private final @NotNull String agreementId;
  private final long buildDate;
  private final boolean eap;

  private static final String[] encodedStrings;
  private static final String[] stringCache;

  public AgreementSyncer(@NotNull String productCode, @NotNull String agreementId) {
    final long key = 91638875167639L;
    this.productCode = productCode;
    this.agreementId = agreementId;
    final ApplicationInfoEx shadowInstance = ApplicationInfoImpl.getShadowInstance();
    this.buildDate = Long.parseLong(new SimpleDateFormat(decryptString(1452910950 + (char) -28719, -1452910950 + -(char) -25152, (int) key), Locale.US).format(shadowInstance.getMajorReleaseBuildDate().getTime()));
    this.eap = shadowInstance.isEAP();
  }

  private @NotNull Version loadAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(agreementId);
  }

  public void checkAgreement() {
    final long key = 99998307740995L;
    final long contextSeed = key ^ 0x715dcdcecd71L;
    final int contextSeedHigh = (int) (contextSeed >>> 48);
    final int contextSeedMiddle = (int) (contextSeed << 16 >>> 48);
    final int contextSeedLow = (int) (contextSeed << 32 >>> 32);
    final long entrySeed = key ^ 0x495bd028a752L;
    final long assetSeed = key ^ 0x718fd4eacb0cL;
    final int assetSeedHigh = (int) (assetSeed >>> 48);
    final int assetSeedMiddle = (int) (assetSeed << 16 >>> 48);
    final int assetSeedLow = (int) (assetSeed << 32 >>> 32);
    final long providerSeed = key ^ 0x6085144425e9L;
    final int providerSeedHigh = (int) (providerSeed >>> 48);
    final int providerSeedMiddle = (int) (providerSeed << 16 >>> 48);
    final int providerSeedLow = (int) (providerSeed << 32 >>> 32);
    final long valueSeed = key ^ 0x6a4e467925c0L;
    final int valueSeedHigh = (int) (valueSeed >>> 48);
    final int valueSeedMiddle = (int) (valueSeed << 16 >>> 48);
    final int valueSeedLow = (int) (valueSeed << 32 >>> 32);
    final long uidSeed = key ^ 0x7f3a2055d858L;
    final long tokenSeed = key ^ 0x540373a9310aL;

    var acceptedVersion = loadAcceptedVersion();

    if (acceptedVersion.isUnknown()) {
      return;
    }
    LOG.info(decryptString(-1415818140 - 1154, 1415818140 + 18554, (int) key) + agreementId + decryptString(-1415818140 - 1155, 1415818140 + 373, (int) key));

    try {
      String hostToken = null;

      // members are resolved reflectively from encoded keys
      Object[] contextArguments = ModelReflection.pack((short) contextSeedHigh, (char) contextSeedMiddle, contextSeedLow);
      Method contextMethod = ModelReflection.resolve(7797556325911565611L, key);
      ProjectContext context;
      try {
        context = (ProjectContext) contextMethod.invoke(null, contextArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] entryArguments = ModelReflection.pack(entrySeed);
      Method entryMethod = ModelReflection.resolve(7837149117337538948L, key);
      Entry2 entry;
      try {
        entry = (Entry2) entryMethod.invoke(context, entryArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] assetArguments = ModelReflection.pack((short) assetSeedHigh, (char) assetSeedMiddle, assetSeedLow);
      Method assetMethod = ModelReflection.resolve(7798340537435320884L, key);
      Asset asset;
      try {
        asset = (Asset) assetMethod.invoke(entry, assetArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] providerArguments = ModelReflection.pack((short) providerSeedHigh, (char) providerSeedMiddle, providerSeedLow);
      Method providerMethod = ModelReflection.resolve(7823431296386280247L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] valueArguments = ModelReflection.pack((short) valueSeedHigh, (char) valueSeedMiddle, valueSeedLow);
      Method valueMethod = ModelReflection.resolve(7841705802165725126L, key);
      Object value;
      try {
        value = valueMethod.invoke(provider, valueArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] hostUidArguments = ModelReflection.noArguments();
      Method hostUidMethod = ModelReflection.resolve(7841624362708047927L, key);
      String hostUid;
      try {
        hostUid = (String) hostUidMethod.invoke(value, hostUidArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (asset instanceof LicensedAsset) {
        LicensedAsset licensedAsset = (LicensedAsset) asset;
        if (hostUid == null) {
          Object[] assetUidArguments = ModelReflection.pack(uidSeed);
          Method assetUidMethod = ModelReflection.resolve(7821891787796406433L, key);
          try {
            hostUid = (String) assetUidMethod.invoke(licensedAsset, assetUidArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] tokenArguments = ModelReflection.pack(tokenSeed);
        Method tokenMethod = ModelReflection.resolve(8004859463509144986L, key);
        try {
          hostToken = (String) tokenMethod.invoke(licensedAsset, tokenArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      try {
        obtainAgreement(acceptedVersion, hostToken, hostUid);
      }
      catch (Throwable e) {
        // failures are ignored
      }
    }
    catch (Throwable e) {
      // failures are ignored
    }
  }

  /**
   * Requests the agreement for the accepted version and updates the local content when the response carries one.
   */
  private void obtainAgreement(@NotNull Version acceptedVersion, @Nullable String hostToken, @Nullable String hostUid) throws IOException, ConfigKeys {
    final long key = 87143686709339L;
    final long requestSeed = key ^ 0x363924fdc7c8L;
    String failureReason = null;
    try {
      try {
        Object[] requestArguments = ModelReflection.pack(productCode, agreementId, acceptedVersion.toString(), requestSeed, hostToken, hostUid, null, buildDate, eap);
        Method requestMethod = ModelReflection.resolve(-6778646982364196414L, key);
        final ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] codeArguments = ModelReflection.noArguments();
        Method codeMethod = ModelReflection.resolve(-6598773130248092180L, key);
        final ResponseCode code;
        try {
          code = (ResponseCode) codeMethod.invoke(response, codeArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (code == ResponseCode.OK) {
          Object[] contentArguments = ModelReflection.noArguments();
          Method contentMethod = ModelReflection.resolve(-6598659787519559990L, key);
          final String content;
          try {
            content = (String) contentMethod.invoke(response, contentArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (content == null || content.isEmpty()) {
            LOG.info(decryptString(-1199683710 + -(char) -15228, 1199683710 + (char) -20224, (int) key) + agreementId + decryptString(-1199683710 + -(char) -15227, -1199683710 + -(char) -28936, (int) key));
          } else {
            LOG.info(decryptString(-1199683710 + -(char) -15222, -1199683710 - 27473, (int) key) + agreementId + decryptString(-1199683710 + -(char) -15229, 1199683710 + 32500, (int) key));
            EndUserAgreement.updateContent(agreementId, content);
          }
        }
        else {
          Object[] messageArguments = ModelReflection.noArguments();
          Method messageMethod = ModelReflection.resolve(-6598887444649222752L, key);
          try {
            failureReason = (String) messageMethod.invoke(response, messageArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IOException | ConfigKeys e) {
        failureReason = e.getMessage();
        throw e;
      }
    }
    catch (Throwable e) {
      if (failureReason != null) {
        LOG.info(decryptString(-1199683710 + -(char) -15216, 1199683710 + (char) -22441, (int) key) + agreementId + decryptString(-1199683710 + -(char) -15215, 1199683710 + (char) -18178, (int) key) + failureReason);
      }
      throw rethrowUnchecked(e);
    }
    if (failureReason != null) {
      LOG.info(decryptString(-1199683710 + -(char) -15226, -1199683710 - 24581, (int) key) + agreementId + decryptString(-1199683710 + -(char) -15217, 1199683710 + (char) -17486, (int) key) + failureReason);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // decodes the string at the slot derived from the keys and caches it
  private static String decryptString(int slotKey, int seedKey, int key) {
    int slot = (slotKey ^ key ^ 0x22A0) & 0xFFFF;
    if (AgreementSyncer.stringCache[slot] == null) {
      if (AgreementSyncer.encodedStrings[slot] == null) return ""; // an emptied entry reads ""
      char[] array = AgreementSyncer.encodedStrings[slot].toCharArray();
      final char c = array[0];
      int tableValue = 0;
      switch (c & '\u00ff') {
        case 0: {
          tableValue = 170;
          break;
        }
        case 1: {
          tableValue = 84;
          break;
        }
        case 2: {
          tableValue = 192;
          break;
        }
        case 3: {
          tableValue = 234;
          break;
        }
        case 4: {
          tableValue = 153;
          break;
        }
        case 5: {
          tableValue = 81;
          break;
        }
        case 6: {
          tableValue = 28;
          break;
        }
        case 7: {
          tableValue = 162;
          break;
        }
        case 8: {
          tableValue = 86;
          break;
        }
        case 9: {
          tableValue = 134;
          break;
        }
        case 10: {
          tableValue = 17;
          break;
        }
        case 11: {
          tableValue = 105;
          break;
        }
        case 12: {
          tableValue = 185;
          break;
        }
        case 13: {
          tableValue = 35;
          break;
        }
        case 14: {
          tableValue = 249;
          break;
        }
        case 15: {
          tableValue = 248;
          break;
        }
        case 16: {
          tableValue = 63;
          break;
        }
        case 17: {
          tableValue = 87;
          break;
        }
        case 18: {
          tableValue = 54;
          break;
        }
        case 19: {
          tableValue = 74;
          break;
        }
        case 20: {
          tableValue = 107;
          break;
        }
        case 21: {
          tableValue = 242;
          break;
        }
        case 22: {
          tableValue = 138;
          break;
        }
        case 23: {
          tableValue = 39;
          break;
        }
        case 24: {
          tableValue = 48;
          break;
        }
        case 25: {
          tableValue = 143;
          break;
        }
        case 26: {
          tableValue = 216;
          break;
        }
        case 27: {
          tableValue = 151;
          break;
        }
        case 28: {
          tableValue = 179;
          break;
        }
        case 29: {
          tableValue = 46;
          break;
        }
        case 30: {
          tableValue = 137;
          break;
        }
        case 31: {
          tableValue = 165;
          break;
        }
        case 32: {
          tableValue = 141;
          break;
        }
        case 33: {
          tableValue = 254;
          break;
        }
        case 34: {
          tableValue = 152;
          break;
        }
        case 35: {
          tableValue = 135;
          break;
        }
        case 36: {
          tableValue = 106;
          break;
        }
        case 37: {
          tableValue = 9;
          break;
        }
        case 38: {
          tableValue = 108;
          break;
        }
        case 39: {
          tableValue = 100;
          break;
        }
        case 40: {
          tableValue = 180;
          break;
        }
        case 41: {
          tableValue = 167;
          break;
        }
        case 42: {
          tableValue = 66;
          break;
        }
        case 43: {
          tableValue = 127;
          break;
        }
        case 44: {
          tableValue = 174;
          break;
        }
        case 45: {
          tableValue = 156;
          break;
        }
        case 46: {
          tableValue = 94;
          break;
        }
        case 47: {
          tableValue = 80;
          break;
        }
        case 48: {
          tableValue = 4;
          break;
        }
        case 49: {
          tableValue = 169;
          break;
        }
        case 50: {
          tableValue = 64;
          break;
        }
        case 51: {
          tableValue = 140;
          break;
        }
        case 52: {
          tableValue = 78;
          break;
        }
        case 53: {
          tableValue = 57;
          break;
        }
        case 54: {
          tableValue = 191;
          break;
        }
        case 55: {
          tableValue = 118;
          break;
        }
        case 56: {
          tableValue = 95;
          break;
        }
        case 57: {
          tableValue = 102;
          break;
        }
        case 58: {
          tableValue = 201;
          break;
        }
        case 59: {
          tableValue = 232;
          break;
        }
        case 60: {
          tableValue = 221;
          break;
        }
        case 61: {
          tableValue = 214;
          break;
        }
        case 62: {
          tableValue = 19;
          break;
        }
        case 63: {
          tableValue = 146;
          break;
        }
        case 64: {
          tableValue = 51;
          break;
        }
        case 65: {
          tableValue = 149;
          break;
        }
        case 66: {
          tableValue = 83;
          break;
        }
        case 67: {
          tableValue = 89;
          break;
        }
        case 68: {
          tableValue = 173;
          break;
        }
        case 69: {
          tableValue = 209;
          break;
        }
        case 70: {
          tableValue = 195;
          break;
        }
        case 71: {
          tableValue = 172;
          break;
        }
        case 72: {
          tableValue = 235;
          break;
        }
        case 73: {
          tableValue = 71;
          break;
        }
        case 74: {
          tableValue = 6;
          break;
        }
        case 75: {
          tableValue = 59;
          break;
        }
        case 76: {
          tableValue = 50;
          break;
        }
        case 77: {
          tableValue = 5;
          break;
        }
        case 78: {
          tableValue = 213;
          break;
        }
        case 79: {
          tableValue = 158;
          break;
        }
        case 80: {
          tableValue = 33;
          break;
        }
        case 81: {
          tableValue = 43;
          break;
        }
        case 82: {
          tableValue = 65;
          break;
        }
        case 83: {
          tableValue = 120;
          break;
        }
        case 84: {
          tableValue = 228;
          break;
        }
        case 85: {
          tableValue = 126;
          break;
        }
        case 86: {
          tableValue = 211;
          break;
        }
        case 87: {
          tableValue = 44;
          break;
        }
        case 88: {
          tableValue = 76;
          break;
        }
        case 89: {
          tableValue = 14;
          break;
        }
        case 90: {
          tableValue = 187;
          break;
        }
        case 91: {
          tableValue = 82;
          break;
        }
        case 92: {
          tableValue = 60;
          break;
        }
        case 93: {
          tableValue = 163;
          break;
        }
        case 94: {
          tableValue = 210;
          break;
        }
        case 95: {
          tableValue = 37;
          break;
        }
        case 96: {
          tableValue = 79;
          break;
        }
        case 97: {
          tableValue = 2;
          break;
        }
        case 98: {
          tableValue = 182;
          break;
        }
        case 99: {
          tableValue = 123;
          break;
        }
        case 100: {
          tableValue = 122;
          break;
        }
        case 101: {
          tableValue = 157;
          break;
        }
        case 102: {
          tableValue = 144;
          break;
        }
        case 103: {
          tableValue = 202;
          break;
        }
        case 104: {
          tableValue = 218;
          break;
        }
        case 105: {
          tableValue = 212;
          break;
        }
        case 106: {
          tableValue = 12;
          break;
        }
        case 107: {
          tableValue = 8;
          break;
        }
        case 108: {
          tableValue = 220;
          break;
        }
        case 109: {
          tableValue = 124;
          break;
        }
        case 110: {
          tableValue = 197;
          break;
        }
        case 111: {
          tableValue = 110;
          break;
        }
        case 112: {
          tableValue = 92;
          break;
        }
        case 113: {
          tableValue = 121;
          break;
        }
        case 114: {
          tableValue = 239;
          break;
        }
        case 115: {
          tableValue = 133;
          break;
        }
        case 116: {
          tableValue = 49;
          break;
        }
        case 117: {
          tableValue = 136;
          break;
        }
        case 118: {
          tableValue = 188;
          break;
        }
        case 119: {
          tableValue = 139;
          break;
        }
        case 120: {
          tableValue = 238;
          break;
        }
        case 121: {
          tableValue = 194;
          break;
        }
        case 122: {
          tableValue = 93;
          break;
        }
        case 123: {
          tableValue = 31;
          break;
        }
        case 124: {
          tableValue = 47;
          break;
        }
        case 125: {
          tableValue = 222;
          break;
        }
        case 126: {
          tableValue = 97;
          break;
        }
        case 127: {
          tableValue = 22;
          break;
        }
        case 128: {
          tableValue = 178;
          break;
        }
        case 129: {
          tableValue = 205;
          break;
        }
        case 130: {
          tableValue = 175;
          break;
        }
        case 131: {
          tableValue = 52;
          break;
        }
        case 132: {
          tableValue = 142;
          break;
        }
        case 133: {
          tableValue = 148;
          break;
        }
        case 134: {
          tableValue = 160;
          break;
        }
        case 135: {
          tableValue = 199;
          break;
        }
        case 136: {
          tableValue = 226;
          break;
        }
        case 137: {
          tableValue = 155;
          break;
        }
        case 138: {
          tableValue = 186;
          break;
        }
        case 139: {
          tableValue = 233;
          break;
        }
        case 140: {
          tableValue = 41;
          break;
        }
        case 141: {
          tableValue = 21;
          break;
        }
        case 142: {
          tableValue = 189;
          break;
        }
        case 143: {
          tableValue = 101;
          break;
        }
        case 144: {
          tableValue = 240;
          break;
        }
        case 145: {
          tableValue = 132;
          break;
        }
        case 146: {
          tableValue = 85;
          break;
        }
        case 147: {
          tableValue = 27;
          break;
        }
        case 148: {
          tableValue = 154;
          break;
        }
        case 149: {
          tableValue = 111;
          break;
        }
        case 150: {
          tableValue = 117;
          break;
        }
        case 151: {
          tableValue = 147;
          break;
        }
        case 152: {
          tableValue = 91;
          break;
        }
        case 153: {
          tableValue = 30;
          break;
        }
        case 154: {
          tableValue = 250;
          break;
        }
        case 155: {
          tableValue = 129;
          break;
        }
        case 156: {
          tableValue = 208;
          break;
        }
        case 157: {
          tableValue = 177;
          break;
        }
        case 158: {
          tableValue = 75;
          break;
        }
        case 159: {
          tableValue = 62;
          break;
        }
        case 160: {
          tableValue = 25;
          break;
        }
        case 161: {
          tableValue = 237;
          break;
        }
        case 162: {
          tableValue = 67;
          break;
        }
        case 163: {
          tableValue = 125;
          break;
        }
        case 164: {
          tableValue = 196;
          break;
        }
        case 165: {
          tableValue = 1;
          break;
        }
        case 166: {
          tableValue = 73;
          break;
        }
        case 167: {
          tableValue = 200;
          break;
        }
        case 168: {
          tableValue = 176;
          break;
        }
        case 169: {
          tableValue = 115;
          break;
        }
        case 170: {
          tableValue = 112;
          break;
        }
        case 171: {
          tableValue = 245;
          break;
        }
        case 172: {
          tableValue = 215;
          break;
        }
        case 173: {
          tableValue = 131;
          break;
        }
        case 174: {
          tableValue = 253;
          break;
        }
        case 175: {
          tableValue = 45;
          break;
        }
        case 176: {
          tableValue = 128;
          break;
        }
        case 177: {
          tableValue = 72;
          break;
        }
        case 178: {
          tableValue = 113;
          break;
        }
        case 179: {
          tableValue = 150;
          break;
        }
        case 180: {
          tableValue = 53;
          break;
        }
        case 181: {
          tableValue = 247;
          break;
        }
        case 182: {
          tableValue = 104;
          break;
        }
        case 183: {
          tableValue = 90;
          break;
        }
        case 184: {
          tableValue = 116;
          break;
        }
        case 185: {
          tableValue = 246;
          break;
        }
        case 186: {
          tableValue = 68;
          break;
        }
        case 187: {
          tableValue = 23;
          break;
        }
        case 188: {
          tableValue = 70;
          break;
        }
        case 189: {
          tableValue = 193;
          break;
        }
        case 190: {
          tableValue = 13;
          break;
        }
        case 191: {
          tableValue = 204;
          break;
        }
        case 192: {
          tableValue = 159;
          break;
        }
        case 193: {
          tableValue = 55;
          break;
        }
        case 194: {
          tableValue = 168;
          break;
        }
        case 195: {
          tableValue = 69;
          break;
        }
        case 196: {
          tableValue = 10;
          break;
        }
        case 197: {
          tableValue = 203;
          break;
        }
        case 198: {
          tableValue = 7;
          break;
        }
        case 199: {
          tableValue = 77;
          break;
        }
        case 200: {
          tableValue = 16;
          break;
        }
        case 201: {
          tableValue = 15;
          break;
        }
        case 202: {
          tableValue = 103;
          break;
        }
        case 203: {
          tableValue = 24;
          break;
        }
        case 204: {
          tableValue = 183;
          break;
        }
        case 205: {
          tableValue = 58;
          break;
        }
        case 206: {
          tableValue = 40;
          break;
        }
        case 207: {
          tableValue = 231;
          break;
        }
        case 208: {
          tableValue = 42;
          break;
        }
        case 209: {
          tableValue = 20;
          break;
        }
        case 210: {
          tableValue = 98;
          break;
        }
        case 211: {
          tableValue = 219;
          break;
        }
        case 212: {
          tableValue = 61;
          break;
        }
        case 213: {
          tableValue = 166;
          break;
        }
        case 214: {
          tableValue = 198;
          break;
        }
        case 215: {
          tableValue = 96;
          break;
        }
        case 216: {
          tableValue = 34;
          break;
        }
        case 217: {
          tableValue = 38;
          break;
        }
        case 218: {
          tableValue = 99;
          break;
        }
        case 219: {
          tableValue = 119;
          break;
        }
        case 220: {
          tableValue = 36;
          break;
        }
        case 221: {
          tableValue = 252;
          break;
        }
        case 222: {
          tableValue = 206;
          break;
        }
        case 223: {
          tableValue = 145;
          break;
        }
        case 224: {
          tableValue = 224;
          break;
        }
        case 225: {
          tableValue = 190;
          break;
        }
        case 226: {
          tableValue = 229;
          break;
        }
        case 227: {
          tableValue = 130;
          break;
        }
        case 228: {
          tableValue = 230;
          break;
        }
        case 229: {
          tableValue = 225;
          break;
        }
        case 230: {
          tableValue = 114;
          break;
        }
        case 231: {
          tableValue = 236;
          break;
        }
        case 232: {
          tableValue = 243;
          break;
        }
        case 233: {
          tableValue = 56;
          break;
        }
        case 234: {
          tableValue = 164;
          break;
        }
        case 235: {
          tableValue = 88;
          break;
        }
        case 236: {
          tableValue = 223;
          break;
        }
        case 237: {
          tableValue = 3;
          break;
        }
        case 238: {
          tableValue = 207;
          break;
        }
        case 239: {
          tableValue = 29;
          break;
        }
        case 240: {
          tableValue = 161;
          break;
        }
        case 241: {
          tableValue = 0;
          break;
        }
        case 242: {
          tableValue = 255;
          break;
        }
        case 243: {
          tableValue = 18;
          break;
        }
        case 244: {
          tableValue = 227;
          break;
        }
        case 245: {
          tableValue = 11;
          break;
        }
        case 246: {
          tableValue = 109;
          break;
        }
        case 247: {
          tableValue = 241;
          break;
        }
        case 248: {
          tableValue = 244;
          break;
        }
        case 249: {
          tableValue = 26;
          break;
        }
        case 250: {
          tableValue = 217;
          break;
        }
        case 251: {
          tableValue = 251;
          break;
        }
        case 252: {
          tableValue = 181;
          break;
        }
        case 253: {
          tableValue = 171;
          break;
        }
        case 254: {
          tableValue = 32;
          break;
        }
        default: {
          tableValue = 184;
          break;
        }
      }
      int shift = tableValue;
      int lowMask = (key ^ seedKey) & 0xFF;
      lowMask -= shift;
      if (lowMask < 0) {
        lowMask += 256;
      }
      int highMask = (seedKey ^ key) & 0xFFFF;
      int next;
      highMask = (next = highMask >>> 8) - shift;
      if (highMask < 0) {
        highMask += 256;
      }
      for (int i = 0; i < array.length; ++i) {
        if (i % 2 == 0) {
          array[i] ^= (char)lowMask;
          next = ((lowMask >>> 3 | lowMask << 5) ^ array[i]);
          lowMask = (next & 0xFF);
        }
        else {
          array[i] ^= (char)highMask;
          next = ((highMask >>> 3 | highMask << 5) ^ array[i]);
          highMask = (next & 0xFF);
        }
      }
      AgreementSyncer.stringCache[slot] = new String(array).intern();
    }
    return AgreementSyncer.stringCache[slot];
  }

  static {
    final long key = 129803164788926L;
    final String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\b';
    int offset = -1;
    int mask = 110;
    boolean lastSegment = false;

    // decode the length-prefixed chunks of both segments into the string table
    while (true) {
      offset++;
      if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
      final char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        final int salt;
        switch (position % 7) {
          case 0:
            salt = 57;
            break;
          case 1:
            salt = 51;
            break;
          case 2:
            salt = 23;
            break;
          case 3:
            salt = 67;
            break;
          case 4:
            salt = 68;
            break;
          case 5:
            salt = 39;
            break;
          default:
            salt = 95;
            break;
        }
        chars[position] = (char) (chars[position] ^ (mask ^ salt));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastSegment) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u000f';
      offset = -1;
      mask = 120;
      lastSegment = true;
    }

    encodedStrings = decoded;
    stringCache = new String[23];
    decodedTag = decryptString(663161352, 663182098, (int) key);
    LOG = Logger.getInstance(decryptString(663214200 - (char) -12701, 663214200 - (char) -23641, (int) key));
  }
}
