package com.jetbrains.certificate.verify;

import com.intellij.ide.coroutines.ProjectContext;
import com.jetbrains.codeWithMe.model.ModelReflection;
import com.jetbrains.bigcodec.Cipher;
import com.jetbrains.certificate.codec.VerifiedCertificate;
import com.jetbrains.certificate.codec.keys.rsa.spec.RsaKeys;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {
    private final Cipher cipher;
    private static String[] lookupStrings;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    public static void setLookupStrings(String[] strings) {
        lookupStrings = strings;
    }

    public static String[] getLookupStrings() {
        return lookupStrings;
    }

    // Decodes the encoded string table in two passes.
    static {
        String[] strings = new String[8];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        setLookupStrings(null);
        int position = -1;
        int key = 118;
        boolean secondPass = false;
        while (true) {
            position++;
            if (data.isEmpty()) { // the packed table was emptied: its entries read ""
                encodedStrings = strings;
                decodedStrings = new String[8];
                break;
            }
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 73;
                        break;
                    }
                    case 1: {
                        mask = 85;
                        break;
                    }
                    case 2: {
                        mask = 19;
                        break;
                    }
                    case 3: {
                        mask = 40;
                        break;
                    }
                    case 4: {
                        mask = 2;
                        break;
                    }
                    case 5: {
                        mask = 37;
                        break;
                    }
                    default: {
                        mask = 67;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (chars.length > index);
            String value = new String(chars).intern();
            strings[count++] = value;
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPass) {
                encodedStrings = strings;
                decodedStrings = new String[8];
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = 'P';
            position = -1;
            key = 66;
            secondPass = true;
        }
    }

    public CertificateVerifier(Cipher cipher) {
        this.cipher = cipher;
    }

    @NotNull
    protected Object readCertificate(short keyHigh, char keyMid, int keyLow) throws Exception {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object[] factoryArgs = ModelReflection.args(decodeString(-1558422300 - 7123, -1558422300 - 8713, (int) key));
            Method getFactory = ModelReflection.method(-7061084166368949297L, key);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = ModelReflection.field(-7060169257156180872L, key).get(this);
            Object[] certificateArgs = ModelReflection.args(new ByteArrayInputStream((byte[]) ModelReflection.field(-7200976875886770867L, key).get(holder)));
            Method generateCertificate = ModelReflection.method(-7061510648957409752L, key);
            try {
                return (Certificate) generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public final Object verifyChain(byte[] serverCertificateChainBytes,
                                    Collection trustedRootBytes,
                                    short keyHigh,
                                    char keyMid,
                                    int keyLow,
                                    boolean isTrustRoots) throws Exception {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long rootKey = key ^ 0x760694ab777eL;
            int rootKeyHigh = (int) (rootKey >>> 48);
            int rootKeyMid = (int) (rootKey << 16 >>> 48);
            int rootKeyLow = (int) (rootKey << 32 >>> 32);
            long algorithmKey = key ^ 0x198358f4eba6L;
            int algorithmKeyHigh = (int) (algorithmKey >>> 48);
            int algorithmKeyMid = (int) (algorithmKey << 16 >>> 48);
            int algorithmKeyLow = (int) (algorithmKey << 32 >>> 32);
            long keyDataKey = key ^ 0x3d000a5fb8faL;
            long signatureKey = key ^ 0x189237fe0b08L;
            long resultKey = key ^ 0x342c2530ca24L;
            Object[] factoryArgs = ModelReflection.args(decodeString(934791240 - (char) -28198, 934791240 - 32534, (int) key));
            Method getFactory = ModelReflection.method(-1621424121313559375L, key);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = ModelReflection.field(-1622620291601927418L, key).get(this);
            Object[] crlArgs = ModelReflection.args(new ByteArrayInputStream((byte[]) ModelReflection.field(-1482756238631406006L, key).get(holder)));
            Method generateCrls = ModelReflection.method(-1621771347258472652L, key);
            Collection revocationLists;
            try {
                revocationLists = (Collection) generateCrls.invoke(certificateFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = ModelReflection.args(new ByteArrayInputStream(serverCertificateChainBytes));
            Method generateCertificate = ModelReflection.method(-1621841786330017450L, key);
            Object parsed;
            try {
                parsed = generateCertificate.invoke(certificateFactory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate targetCertificate = (X509Certificate) parsed;
            Set resultCertificateSet = new HashSet<>();
            resultCertificateSet.add(targetCertificate);
            boolean trusted = false;
            String[] flags = getLookupStrings();
            int modificationType = 0;
            try {
                Object[] rootArgs = ModelReflection.args((short) rootKeyHigh, (char) rootKeyMid, rootKeyLow);
                Method readRoot = ModelReflection.method(-1622685818671149042L, key);
                Object root;
                try {
                    root = readRoot.invoke(this, rootArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate rootCertificate = (X509Certificate) root;
                X509CertSelector x509CertSelector = new X509CertSelector();
                Object[] selectorArgs = ModelReflection.args(targetCertificate);
                Method setCertificate = ModelReflection.method(-1621597306613283065L, key);
                try {
                    setCertificate.invoke(x509CertSelector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters pkixBuilderParameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate,
                        null)), x509CertSelector);
                revocation:
                {
                    Object setting = flags;
                    if (keyMid > '\0') {
                        if (flags == null) {
                            Object[] switchArgs = ModelReflection.args(false);
                            Method setRevocationEnabled = ModelReflection.method(-1621657459797692709L, key);
                            try {
                                setRevocationEnabled.invoke(pkixBuilderParameters, switchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (isTrustRoots) {
                                break revocation;
                            }
                        }
                        Object[] propertyArgs = ModelReflection.noArgs();
                        Method readProperty = ModelReflection.method(-1622047257326830331L, key);
                        try {
                            setting = readProperty.invoke(targetCertificate, propertyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] settingArgs = ModelReflection.args(setting);
                    Method applySetting = ModelReflection.method(-1622078044382456773L, key);
                    try {
                        applySetting.invoke(pkixBuilderParameters, settingArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object builder;
                build:
                {
                    store:
                    {
                        Iterator trustedRootIterator = trustedRootBytes.iterator();
                        while (trustedRootIterator.hasNext()) {
                            byte[] trustedRootCertificateBytes = (byte[]) trustedRootIterator.next();
                            Object[] trustedArgs = ModelReflection.args(new ByteArrayInputStream(trustedRootCertificateBytes));
                            Method generateTrusted = ModelReflection.method(-1621841786330017450L, key);
                            Certificate trustedRootCertificate;
                            try {
                                trustedRootCertificate = (Certificate) generateTrusted.invoke(certificateFactory, trustedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            resultCertificateSet.add(trustedRootCertificate);
                            builder = flags;
                            if (keyLow >= 0) {
                                break build;
                            }
                            if (flags != null) {
                                break store;
                            }
                        }
                        Object[] storeArgs = ModelReflection.args(decodeString(934791240 - (char) -28197, -934791240 - -21880, (int) key),
                                new CollectionCertStoreParameters(resultCertificateSet));
                        Method getStore = ModelReflection.method(-1622478760721860851L, key);
                        Object certStore;
                        try {
                            certStore = getStore.invoke(null, storeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addStoreArgs = ModelReflection.args(certStore);
                        Method addCertStore = ModelReflection.method(-1621909486039821928L, key);
                        try {
                            addCertStore.invoke(pkixBuilderParameters, addStoreArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] builderArgs = ModelReflection.args(decodeString(934791240 - (char) -28196, -934791240 - -(char) -21817, (int) key));
                    Method getBuilder = ModelReflection.method(-1622498608588336659L, key);
                    try {
                        builder = getBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] buildArgs = ModelReflection.args(pkixBuilderParameters);
                Method buildPath = ModelReflection.method(-1621943552492869326L, key);
                Object buildResult;
                try {
                    buildResult = buildPath.invoke(builder, buildArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] pathArgs = ModelReflection.noArgs();
                Method getCertPath = ModelReflection.method(-1622343364300378035L, key);
                CertPath certPath;
                try {
                    certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                validation:
                {
                    Object validator = certPath;
                    if (keyMid > '\0') {
                        if (validator == null) {
                            break validation;
                        }
                        Object[] validatorArgs = ModelReflection.args(decodeString(934791240 - (char) -28195, -934791240 - -(char) -18122,
                                (int) key));
                        Method getValidator = ModelReflection.method(-1622906394517127222L, key);
                        try {
                            validator = getValidator.invoke(null, validatorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] validateArgs = ModelReflection.args(certPath, pkixBuilderParameters);
                    Method validate = ModelReflection.method(-1622401302816610345L, key);
                    try {
                        trusted = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] certificatesArgs = ModelReflection.noArgs();
                    Method getCertificates = ModelReflection.method(-1622143796859716406L, key);
                    List certificates;
                    try {
                        certificates = (List) getCertificates.invoke(certPath, certificatesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flags == null && certificates == null) {
                        break validation;
                    }
                    if (!certificates.isEmpty()) {
                        List chainList = new ArrayList<>(certificates);
                        chainList.add(rootCertificate);
                        X509Certificate chainCert = null;
                        Iterator chainIterator = chainList.iterator();
                        while (chainIterator.hasNext()) {
                            Certificate crtObj = (Certificate) chainIterator.next();
                            X509Certificate castCertificate = (X509Certificate) X509Certificate.class
                                    .cast(crtObj);
                            if (keyHigh < 0 || flags != null) {
                                break;
                            }
                            // each certificate is checked with the key of the certificate that follows it
                            X509Certificate keyOwner;
                            Object[] keyArgs;
                            if (keyMid > '\0') {
                                if (chainCert == null) {
                                    chainCert = castCertificate;
                                    continue;
                                }
                                keyOwner = castCertificate;
                                keyArgs = ModelReflection.noArgs();
                            } else {
                                keyOwner = chainCert;
                                keyArgs = flags;
                            }
                            Method getPublicKey = ModelReflection.method(-1656003400610516571L, key);
                            PublicKey publicKey;
                            try {
                                publicKey = (PublicKey) getPublicKey.invoke(keyOwner, keyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] algorithmNameArgs = ModelReflection.noArgs();
                            Method getAlgorithmName = ModelReflection.method(-1622976208464616925L, key);
                            String algorithmName;
                            try {
                                algorithmName = (String) getAlgorithmName.invoke(chainCert, algorithmNameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] algorithmArgs = ModelReflection.args((short) algorithmKeyHigh, algorithmName, (char) algorithmKeyMid, algorithmKeyLow);
                            Method findAlgorithm = ModelReflection.method(-1636766583858316907L, key);
                            Cipher algorithm;
                            try {
                                algorithm = (Cipher) findAlgorithm.invoke(null, algorithmArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (algorithm != null && publicKey instanceof RSAPublicKey) {
                                RSAPublicKey rsaPublicKey = (RSAPublicKey) RSAPublicKey.class
                                        .cast(publicKey);
                                Object[] modulusArgs = ModelReflection.noArgs();
                                Method getModulus = ModelReflection.method(-1636591263863079987L, key);
                                BigInteger modulus;
                                try {
                                    modulus = (BigInteger) getModulus.invoke(rsaPublicKey, modulusArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                        .cast(publicKey);
                                Object[] exponentArgs = ModelReflection.noArgs();
                                Method getExponent = ModelReflection.method(-1636986482741118057L, key);
                                BigInteger exponent;
                                try {
                                    exponent = (BigInteger) getExponent.invoke(exponentKey, exponentArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                RsaKeys.PublicKeyData publicKeyData = new RsaKeys.PublicKeyData(keyDataKey, false, modulus, exponent);
                                Object[] signedDataArgs = ModelReflection.noArgs();
                                Method getSignedData = ModelReflection.method(-1622739731258295479L, key);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) getSignedData.invoke(chainCert, signedDataArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signatureBytesArgs = ModelReflection.noArgs();
                                Method getSignatureBytes = ModelReflection.method(-1622812950478992729L, key);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignatureBytes.invoke(chainCert, signatureBytesArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] verifyArgs = ModelReflection.args(signatureKey, algorithm, publicKeyData, signedData, signatureBytes);
                                Method verifyWithAlgorithm = ModelReflection.method(-1637013813088956835L, key);
                                try {
                                    trusted = (Boolean) verifyWithAlgorithm.invoke(null, verifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } else {
                                Object[] signatureArgs = ModelReflection.args(algorithmName);
                                Method getSignature = ModelReflection.method(-1671030136157191853L, key);
                                Object signatureObject;
                                try {
                                    signatureObject = getSignature.invoke(null, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Signature signature = (Signature) signatureObject;
                                Object[] initArgs = ModelReflection.args(publicKey);
                                Method initVerify = ModelReflection.method(-1623165674655012642L, key);
                                try {
                                    initVerify.invoke(signature, initArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signedDataArgs = ModelReflection.noArgs();
                                Method getSignedData = ModelReflection.method(-1622739731258295479L, key);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) getSignedData.invoke(chainCert, signedDataArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] updateArgs = ModelReflection.args(signedData);
                                Method update = ModelReflection.method(-1671166981855769136L, key);
                                try {
                                    update.invoke(signature, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signatureBytesArgs = ModelReflection.noArgs();
                                Method getSignatureBytes = ModelReflection.method(-1622812950478992729L, key);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignatureBytes.invoke(chainCert, signatureBytesArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] verifyArgs = ModelReflection.args(signatureBytes);
                                Method verify = ModelReflection.method(-1671222736786625139L, key);
                                try {
                                    trusted = (Boolean) verify.invoke(signature, verifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (trusted && publicKey instanceof RSAPublicKey) {
                                RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                        .cast(publicKey);
                                Object[] exponentArgs = ModelReflection.noArgs();
                                Method getExponent = ModelReflection.method(-1636986482741118057L, key);
                                Object exponentValue;
                                try {
                                    exponentValue = getExponent.invoke(exponentKey, exponentArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                        .cast(publicKey);
                                Object[] modulusArgs = ModelReflection.noArgs();
                                Method getModulus = ModelReflection.method(-1636591263863079987L, key);
                                Object modulusValue;
                                try {
                                    modulusValue = getModulus.invoke(modulusKey, modulusArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] checkArgs = ModelReflection.args(exponentValue, modulusValue);
                                Method createCheck = ModelReflection.method(-1623233395269486056L, key);
                                Supplier check;
                                try {
                                    check = (Supplier) createCheck.invoke(null,
                                            checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                boolean keyWorks = (Boolean) check.get();
                                if (!keyWorks) {
                                    trusted = false;
                                    modificationType = 1;
                                }
                            }
                            if (!trusted) {
                                break;
                            }
                            chainCert = castCertificate;
                        }
                    }
                }
            } catch (Exception exception) {
                trusted = false;
                modificationType = 2;
            }
            if (keyLow < 0 && trusted) {
                Iterator crlIterator = revocationLists.iterator();
                nextCrl:
                while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    crlStep:
                    while (true) {
                        Object current = null;
                        int crlsDone;
                        if (hasNext) {
                            current = crlIterator.next();
                            crlsDone = 0;
                        } else {
                            crlsDone = 1;
                        }
                        crlCheck:
                        while (true) {
                            if (crlsDone != 0) {
                                try {
                                    Object[] resultArgs = ModelReflection.args(resultKey, targetCertificate);
                                    Method createResult = ModelReflection.method(-1722054796680531724L, key);
                                    try {
                                        current = (VerifiedCertificate) createResult.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (keyLow < 0) {
                                        int lookupSize = ProjectContext.isActive() ? 1 : 0;
                                        if (keyLow <= 0) {
                                            if (lookupSize == 0) {
                                                return current;
                                            }
                                            lookupSize = 5;
                                        }
                                        setLookupStrings(new String[lookupSize]);
                                        return current;
                                    }
                                } catch (Exception e) {
                                    throw identity(e);
                                }
                                crlsDone = 0;
                                continue;
                            }
                            CRL crl = (CRL) current;
                            Iterator certificateIterator = resultCertificateSet.iterator();
                            nextCertificate:
                            while (true) {
                                hasNext = certificateIterator.hasNext();
                                while (true) {
                                    Object certificate = null;
                                    int certificatesDone;
                                    if (hasNext) {
                                        certificate = certificateIterator.next();
                                        certificatesDone = 0;
                                    } else {
                                        certificatesDone = 1;
                                    }
                                    while (true) {
                                        if (certificatesDone != 0) {
                                            certificate = flags;
                                            if (keyHigh >= 0) {
                                                if (certificate != null) {
                                                    crlsDone = 1;
                                                    continue crlCheck;
                                                }
                                                continue nextCrl;
                                            }
                                            certificatesDone = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ModelReflection.args((Certificate) certificate);
                                        Method isRevoked = ModelReflection.method(-1622264492554711387L, key);
                                        try {
                                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (flags != null) {
                                            continue crlStep;
                                        }
                                        try {
                                            if (keyMid <= '\0') {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new RevokedCertificateException(this,
                                                        decodeString(934791240 - (char) -28192, -934791240 - -(char) -24060,
                                                                (int) key));
                                            }
                                        } catch (Exception e) {
                                            throw identity(e);
                                        }
                                        if (flags == null) {
                                            continue nextCertificate;
                                        }
                                        certificatesDone = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String errorMessage = modificationType > 0 ? decodeString(934791240 - (char) -28194, 934791240 - (char) -31435, (int) key) + modificationType + "" : "";
            throw new CertificateVerificationException(this, decodeString(934791240 - (char) -28193, 934791240 - (char) -21305, (int) key) + errorMessage);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Supplier<Boolean> keyCheck(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 94759296482865L;
                long powerKey = key ^ 0x5661c842b9fcL;
                String[] flags = getLookupStrings();
                Object[] bitLengthArgs = ModelReflection.noArgs();
                Method bitLength = ModelReflection.method(-4802592836962923263L, key);
                int modulusBits;
                try {
                    modulusBits = (Integer) bitLength.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger probe = new BigInteger(Math.max(modulusBits >> 1, 128), new Random());
                Object[] firstArgs = ModelReflection.args(probe);
                Method first = ModelReflection.method(-4802596912659200509L, key);
                Object firstResult;
                try {
                    firstResult = first.invoke(modulus, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondArgs = ModelReflection.args(modulus);
                Method second = ModelReflection.method(-4803615187916745533L, key);
                Object secondResult;
                try {
                    secondResult = second.invoke(firstResult, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] compareArgs = ModelReflection.args(secondResult);
                Method equalsMethod = ModelReflection.method(-4803162713297667468L, key);
                boolean matches;
                try {
                    matches = (Boolean) equalsMethod.invoke(probe, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null || !matches) {
                    return matches;
                }
                // compares the library power with the local square-and-multiply result
                Object[] powerArgs = ModelReflection.args(exponent, modulus);
                Method modPow = ModelReflection.method(-4802980218577537338L, key);
                Object expected;
                try {
                    expected = modPow.invoke(probe, powerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] customArgs = ModelReflection.args(probe, exponent, powerKey, modulus);
                Method customPower = ModelReflection.method(-4803028154046372274L, key);
                Object actual;
                try {
                    actual = customPower.invoke(null, customArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resultArgs = ModelReflection.args(actual);
                Method resultEquals = ModelReflection.method(-4803162713297667468L, key);
                try {
                    matches = (Boolean) resultEquals.invoke(expected, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return matches;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        };
    }

    // Square-and-multiply modular exponentiation through reflected BigInteger operations.
    private static Object modularPower(BigInteger base, BigInteger exponent, long key, BigInteger modulus) {
        try {
            String[] flags = getLookupStrings();
            BigInteger result;
            initial:
            {
                result = (BigInteger) ModelReflection.field(336556297608656542L, key).get(null);
                Object[] equalsArgs = flags;
                if (key >= 0L) {
                    if (equalsArgs != null) {
                        break initial;
                    }
                    equalsArgs = ModelReflection.args(modulus);
                }
                Method equalsMethod = ModelReflection.method(336620519270843272L, key);
                boolean matchesModulus;
                try {
                    matchesModulus = (Boolean) equalsMethod.invoke(result, equalsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matchesModulus) {
                    return (BigInteger) ModelReflection.field(336107664248664547L, key).get(null);
                }
                result = (BigInteger) ModelReflection.field(336556297608656542L, key).get(null);
            }
            Object[] reduceArgs = ModelReflection.args(modulus);
            Method reduce = ModelReflection.method(336212024856915263L, key);
            BigInteger square;
            try {
                square = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] compareArgs = ModelReflection.args(ModelReflection.field(336107664248664547L, key).get(null));
                Method compareTo = ModelReflection.method(336264558157957371L, key);
                int sign;
                try {
                    sign = (Integer) compareTo.invoke(exponent, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (sign <= 0 && key > 0L) {
                    return result;
                }
                if (flags != null) {
                    return exponent;
                }
                Object[] bitArgs = ModelReflection.args(0);
                Method testBit = ModelReflection.method(336344178173938819L, key);
                boolean lowBit;
                try {
                    lowBit = (Boolean) testBit.invoke(exponent, bitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (lowBit) {
                    Object[] multiplyArgs = ModelReflection.args(square);
                    Method multiply = ModelReflection.method(334729820818676690L, key);
                    Object product;
                    try {
                        product = multiply.invoke(result, multiplyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] productReduceArgs = ModelReflection.args(modulus);
                    Method productReduce = ModelReflection.method(336212024856915263L, key);
                    try {
                        result = (BigInteger) productReduce.invoke(product, productReduceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] shiftArgs = ModelReflection.args(1);
                Method shiftRight = ModelReflection.method(334777765356188517L, key);
                try {
                    exponent = (BigInteger) shiftRight.invoke(exponent, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] squareArgs = ModelReflection.args(square);
                Method squareMultiply = ModelReflection.method(334729820818676690L, key);
                Object squared;
                try {
                    squared = squareMultiply.invoke(square, squareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] squareReduceArgs = ModelReflection.args(modulus);
                Method squareReduce = ModelReflection.method(336212024856915263L, key);
                try {
                    square = (BigInteger) squareReduce.invoke(squared, squareReduceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Exception identity(Exception exception) {
        return exception;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    // Decodes and caches one entry of the string table.
    private static String decodeString(int indexKey, int streamKey, int salt) {
        int code = 0xFFFF & (indexKey ^ salt ^ 0xFFFFDC70);
        if (decodedStrings[code] == null) {
            if (encodedStrings[code] == null) return ""; // an emptied entry reads ""
            char[] chars = encodedStrings[code].toCharArray();
            int shift = 0;
            switch (chars[0] & 255) {
                case 0: {
                    shift = 69;
                    break;
                }
                case 1: {
                    shift = 81;
                    break;
                }
                case 2: {
                    shift = 242;
                    break;
                }
                case 3: {
                    shift = 35;
                    break;
                }
                case 4: {
                    shift = 240;
                    break;
                }
                case 5: {
                    shift = 6;
                    break;
                }
                case 6: {
                    shift = 111;
                    break;
                }
                case 7: {
                    shift = 183;
                    break;
                }
                case 8: {
                    shift = 129;
                    break;
                }
                case 9: {
                    shift = 176;
                    break;
                }
                case 10: {
                    shift = 251;
                    break;
                }
                case 11: {
                    shift = 105;
                    break;
                }
                case 12: {
                    shift = 50;
                    break;
                }
                case 13: {
                    shift = 89;
                    break;
                }
                case 14: {
                    shift = 145;
                    break;
                }
                case 15: {
                    shift = 165;
                    break;
                }
                case 16: {
                    shift = 227;
                    break;
                }
                case 17: {
                    shift = 40;
                    break;
                }
                case 18: {
                    shift = 20;
                    break;
                }
                case 19: {
                    shift = 252;
                    break;
                }
                case 20: {
                    shift = 63;
                    break;
                }
                case 21: {
                    shift = 255;
                    break;
                }
                case 22: {
                    shift = 29;
                    break;
                }
                case 23: {
                    shift = 101;
                    break;
                }
                case 24: {
                    shift = 61;
                    break;
                }
                case 25: {
                    shift = 28;
                    break;
                }
                case 26: {
                    shift = 120;
                    break;
                }
                case 27: {
                    shift = 60;
                    break;
                }
                case 28: {
                    shift = 39;
                    break;
                }
                case 29: {
                    shift = 82;
                    break;
                }
                case 30: {
                    shift = 17;
                    break;
                }
                case 31: {
                    shift = 219;
                    break;
                }
                case 32: {
                    shift = 48;
                    break;
                }
                case 33: {
                    shift = 114;
                    break;
                }
                case 34: {
                    shift = 205;
                    break;
                }
                case 35: {
                    shift = 126;
                    break;
                }
                case 36: {
                    shift = 146;
                    break;
                }
                case 37: {
                    shift = 77;
                    break;
                }
                case 38: {
                    shift = 21;
                    break;
                }
                case 39: {
                    shift = 166;
                    break;
                }
                case 40: {
                    shift = 8;
                    break;
                }
                case 41: {
                    shift = 235;
                    break;
                }
                case 42: {
                    shift = 232;
                    break;
                }
                case 43: {
                    shift = 58;
                    break;
                }
                case 44: {
                    shift = 168;
                    break;
                }
                case 45: {
                    shift = 195;
                    break;
                }
                case 46: {
                    shift = 217;
                    break;
                }
                case 47: {
                    shift = 125;
                    break;
                }
                case 48: {
                    shift = 95;
                    break;
                }
                case 49: {
                    shift = 76;
                    break;
                }
                case 50: {
                    shift = 131;
                    break;
                }
                case 51: {
                    shift = 67;
                    break;
                }
                case 52: {
                    shift = 121;
                    break;
                }
                case 53: {
                    shift = 200;
                    break;
                }
                case 54: {
                    shift = 154;
                    break;
                }
                case 55: {
                    shift = 33;
                    break;
                }
                case 56: {
                    shift = 18;
                    break;
                }
                case 57: {
                    shift = 237;
                    break;
                }
                case 58: {
                    shift = 132;
                    break;
                }
                case 59: {
                    shift = 78;
                    break;
                }
                case 60: {
                    shift = 15;
                    break;
                }
                case 61: {
                    shift = 141;
                    break;
                }
                case 62: {
                    shift = 62;
                    break;
                }
                case 63: {
                    shift = 14;
                    break;
                }
                case 64: {
                    shift = 225;
                    break;
                }
                case 65: {
                    shift = 206;
                    break;
                }
                case 66: {
                    shift = 234;
                    break;
                }
                case 67: {
                    shift = 253;
                    break;
                }
                case 68: {
                    shift = 233;
                    break;
                }
                case 69: {
                    shift = 144;
                    break;
                }
                case 70: {
                    shift = 36;
                    break;
                }
                case 71: {
                    shift = 103;
                    break;
                }
                case 72: {
                    shift = 224;
                    break;
                }
                case 73: {
                    shift = 143;
                    break;
                }
                case 74: {
                    shift = 177;
                    break;
                }
                case 75: {
                    shift = 161;
                    break;
                }
                case 76: {
                    shift = 49;
                    break;
                }
                case 77: {
                    shift = 210;
                    break;
                }
                case 78: {
                    shift = 182;
                    break;
                }
                case 79: {
                    shift = 7;
                    break;
                }
                case 80: {
                    shift = 150;
                    break;
                }
                case 81: {
                    shift = 47;
                    break;
                }
                case 82: {
                    shift = 190;
                    break;
                }
                case 83: {
                    shift = 207;
                    break;
                }
                case 84: {
                    shift = 110;
                    break;
                }
                case 85: {
                    shift = 248;
                    break;
                }
                case 86: {
                    shift = 184;
                    break;
                }
                case 87: {
                    shift = 229;
                    break;
                }
                case 88: {
                    shift = 117;
                    break;
                }
                case 89: {
                    shift = 98;
                    break;
                }
                case 90: {
                    shift = 34;
                    break;
                }
                case 91: {
                    shift = 216;
                    break;
                }
                case 92: {
                    shift = 203;
                    break;
                }
                case 93: {
                    shift = 11;
                    break;
                }
                case 94: {
                    shift = 188;
                    break;
                }
                case 95: {
                    shift = 169;
                    break;
                }
                case 96: {
                    shift = 179;
                    break;
                }
                case 97: {
                    shift = 230;
                    break;
                }
                case 98: {
                    shift = 156;
                    break;
                }
                case 99: {
                    shift = 152;
                    break;
                }
                case 100: {
                    shift = 193;
                    break;
                }
                case 101: {
                    shift = 196;
                    break;
                }
                case 102: {
                    shift = 72;
                    break;
                }
                case 103: {
                    shift = 1;
                    break;
                }
                case 104: {
                    shift = 2;
                    break;
                }
                case 105: {
                    shift = 94;
                    break;
                }
                case 106: {
                    shift = 32;
                    break;
                }
                case 107: {
                    shift = 23;
                    break;
                }
                case 108: {
                    shift = 147;
                    break;
                }
                case 109: {
                    shift = 211;
                    break;
                }
                case 110: {
                    shift = 171;
                    break;
                }
                case 111: {
                    shift = 59;
                    break;
                }
                case 112: {
                    shift = 127;
                    break;
                }
                case 113: {
                    shift = 106;
                    break;
                }
                case 114: {
                    shift = 185;
                    break;
                }
                case 115: {
                    shift = 84;
                    break;
                }
                case 116: {
                    shift = 236;
                    break;
                }
                case 117: {
                    shift = 64;
                    break;
                }
                case 118: {
                    shift = 213;
                    break;
                }
                case 119: {
                    shift = 238;
                    break;
                }
                case 120: {
                    shift = 99;
                    break;
                }
                case 121: {
                    shift = 31;
                    break;
                }
                case 122: {
                    shift = 241;
                    break;
                }
                case 123: {
                    shift = 26;
                    break;
                }
                case 124: {
                    shift = 116;
                    break;
                }
                case 125: {
                    shift = 24;
                    break;
                }
                case 126: {
                    shift = 16;
                    break;
                }
                case 127: {
                    shift = 71;
                    break;
                }
                case 128: {
                    shift = 3;
                    break;
                }
                case 129: {
                    shift = 104;
                    break;
                }
                case 130: {
                    shift = 138;
                    break;
                }
                case 131: {
                    shift = 87;
                    break;
                }
                case 132: {
                    shift = 199;
                    break;
                }
                case 133: {
                    shift = 157;
                    break;
                }
                case 134: {
                    shift = 86;
                    break;
                }
                case 135: {
                    shift = 170;
                    break;
                }
                case 136: {
                    shift = 38;
                    break;
                }
                case 137: {
                    shift = 122;
                    break;
                }
                case 138: {
                    shift = 243;
                    break;
                }
                case 139: {
                    shift = 100;
                    break;
                }
                case 140: {
                    shift = 102;
                    break;
                }
                case 141: {
                    shift = 19;
                    break;
                }
                case 142: {
                    shift = 130;
                    break;
                }
                case 143: {
                    shift = 214;
                    break;
                }
                case 144: {
                    shift = 134;
                    break;
                }
                case 145: {
                    shift = 70;
                    break;
                }
                case 146: {
                    shift = 80;
                    break;
                }
                case 147: {
                    shift = 97;
                    break;
                }
                case 148: {
                    shift = 44;
                    break;
                }
                case 149: {
                    shift = 133;
                    break;
                }
                case 150: {
                    shift = 115;
                    break;
                }
                case 151: {
                    shift = 109;
                    break;
                }
                case 152: {
                    shift = 96;
                    break;
                }
                case 153: {
                    shift = 85;
                    break;
                }
                case 154: {
                    shift = 192;
                    break;
                }
                case 155: {
                    shift = 198;
                    break;
                }
                case 156: {
                    shift = 218;
                    break;
                }
                case 157: {
                    shift = 197;
                    break;
                }
                case 158: {
                    shift = 221;
                    break;
                }
                case 159: {
                    shift = 186;
                    break;
                }
                case 160: {
                    shift = 178;
                    break;
                }
                case 161: {
                    shift = 41;
                    break;
                }
                case 162: {
                    shift = 128;
                    break;
                }
                case 163: {
                    shift = 247;
                    break;
                }
                case 164: {
                    shift = 208;
                    break;
                }
                case 165: {
                    shift = 162;
                    break;
                }
                case 166: {
                    shift = 83;
                    break;
                }
                case 167: {
                    shift = 164;
                    break;
                }
                case 168: {
                    shift = 155;
                    break;
                }
                case 169: {
                    shift = 74;
                    break;
                }
                case 170: {
                    shift = 22;
                    break;
                }
                case 171: {
                    shift = 163;
                    break;
                }
                case 172: {
                    shift = 9;
                    break;
                }
                case 173: {
                    shift = 53;
                    break;
                }
                case 174: {
                    shift = 43;
                    break;
                }
                case 175: {
                    shift = 45;
                    break;
                }
                case 176: {
                    shift = 30;
                    break;
                }
                case 177: {
                    shift = 5;
                    break;
                }
                case 178: {
                    shift = 118;
                    break;
                }
                case 179: {
                    shift = 52;
                    break;
                }
                case 180: {
                    shift = 181;
                    break;
                }
                case 181: {
                    shift = 201;
                    break;
                }
                case 182: {
                    shift = 142;
                    break;
                }
                case 183: {
                    shift = 108;
                    break;
                }
                case 184: {
                    shift = 56;
                    break;
                }
                case 185: {
                    shift = 119;
                    break;
                }
                case 186: {
                    shift = 75;
                    break;
                }
                case 187: {
                    shift = 202;
                    break;
                }
                case 188: {
                    shift = 180;
                    break;
                }
                case 189: {
                    shift = 189;
                    break;
                }
                case 190: {
                    shift = 173;
                    break;
                }
                case 191: {
                    shift = 65;
                    break;
                }
                case 192: {
                    shift = 223;
                    break;
                }
                case 193: {
                    shift = 25;
                    break;
                }
                case 194: {
                    shift = 123;
                    break;
                }
                case 195: {
                    shift = 172;
                    break;
                }
                case 196: {
                    shift = 151;
                    break;
                }
                case 197: {
                    shift = 254;
                    break;
                }
                case 198: {
                    shift = 204;
                    break;
                }
                case 199: {
                    shift = 249;
                    break;
                }
                case 200: {
                    shift = 231;
                    break;
                }
                case 201: {
                    shift = 42;
                    break;
                }
                case 202: {
                    shift = 92;
                    break;
                }
                case 203: {
                    shift = 153;
                    break;
                }
                case 204: {
                    shift = 139;
                    break;
                }
                case 205: {
                    shift = 215;
                    break;
                }
                case 206: {
                    shift = 228;
                    break;
                }
                case 207: {
                    shift = 68;
                    break;
                }
                case 208: {
                    shift = 220;
                    break;
                }
                case 209: {
                    shift = 13;
                    break;
                }
                case 210: {
                    shift = 175;
                    break;
                }
                case 211: {
                    shift = 88;
                    break;
                }
                case 212: {
                    shift = 226;
                    break;
                }
                case 213: {
                    shift = 194;
                    break;
                }
                case 214: {
                    shift = 46;
                    break;
                }
                case 215: {
                    shift = 93;
                    break;
                }
                case 216: {
                    shift = 245;
                    break;
                }
                case 217: {
                    shift = 12;
                    break;
                }
                case 218: {
                    shift = 244;
                    break;
                }
                case 219: {
                    shift = 113;
                    break;
                }
                case 220: {
                    shift = 167;
                    break;
                }
                case 221: {
                    shift = 107;
                    break;
                }
                case 222: {
                    shift = 209;
                    break;
                }
                case 223: {
                    shift = 212;
                    break;
                }
                case 224: {
                    shift = 140;
                    break;
                }
                case 225: {
                    shift = 246;
                    break;
                }
                case 226: {
                    shift = 91;
                    break;
                }
                case 227: {
                    shift = 57;
                    break;
                }
                case 228: {
                    shift = 66;
                    break;
                }
                case 229: {
                    shift = 137;
                    break;
                }
                case 230: {
                    shift = 135;
                    break;
                }
                case 231: {
                    shift = 187;
                    break;
                }
                case 232: {
                    shift = 222;
                    break;
                }
                case 233: {
                    shift = 54;
                    break;
                }
                case 234: {
                    shift = 191;
                    break;
                }
                case 235: {
                    shift = 37;
                    break;
                }
                case 236: {
                    shift = 73;
                    break;
                }
                case 237: {
                    shift = 136;
                    break;
                }
                case 238: {
                    shift = 148;
                    break;
                }
                case 239: {
                    shift = 159;
                    break;
                }
                case 240: {
                    shift = 51;
                    break;
                }
                case 241: {
                    shift = 112;
                    break;
                }
                case 242: {
                    shift = 90;
                    break;
                }
                case 243: {
                    shift = 10;
                    break;
                }
                case 244: {
                    shift = 27;
                    break;
                }
                case 245: {
                    shift = 160;
                    break;
                }
                case 246: {
                    shift = 174;
                    break;
                }
                case 247: {
                    shift = 158;
                    break;
                }
                case 248: {
                    shift = 124;
                    break;
                }
                case 249: {
                    shift = 55;
                    break;
                }
                case 250: {
                    shift = 149;
                    break;
                }
                case 251: {
                    shift = 79;
                    break;
                }
                case 252: {
                    shift = 4;
                    break;
                }
                case 253: {
                    shift = 239;
                    break;
                }
                case 254: {
                    shift = 0;
                    break;
                }
                case 255: {
                    shift = 250;
                }
            }
            int evenBase = (streamKey ^= salt) & 255;
            int evenKey = (evenBase -= shift) < 0 ? evenBase + 256 : evenBase;
            int oddBase = (streamKey &= 65535) >>> 8;
            int oddKey = (oddBase -= shift) < 0 ? oddBase + 256 : oddBase;
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
            decodedStrings[code] = new String(chars).intern();
        }
        return decodedStrings[code];
    }
}
