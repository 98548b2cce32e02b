package com.jetbrains.cert.chain;

import com.intellij.ide.F.S;
import com.jetbrains.cert.cache.CertificateResult;
import com.jetbrains.bean.cache.PromptInfo;
import com.jetbrains.cert.cache.crypto.rsa.key.spec.ValueHolder;
import app.reflect.MemberLookup;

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

public class CertChainValidator {
    private final PromptInfo owner;
    private static S[] providers;
    private static final String[] stringPool;
    private static final String[] decodedCache;

    public CertChainValidator(PromptInfo promptInfo) {
        this.owner = promptInfo;
    }

    @NotNull
    protected Object createCertificate(long seed) throws Exception {
        try {
            // Targets of all reflective calls are resolved from the seed.
            Object[] factoryArgs = MemberLookup.args(decodeString(1700240040 + (char) -9875, 1700240040 + (char) -25607, (int) seed));
            Method getFactory = MemberLookup.getMethod(3279696500061950471L, seed);
            Object certificateFactory;
            try {
                certificateFactory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = MemberLookup.getField(3280626363878605482L, seed).get(this);
            Object[] readArgs = MemberLookup.args(new ByteArrayInputStream((byte[]) MemberLookup.getField(3428064416102663198L, seed).get(source)));
            Method read = MemberLookup.getMethod(3279254371381301379L, seed);
            try {
                return (Certificate) read.invoke(certificateFactory, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final Object validateChain(long sourceSeed, byte[] certBytes,
                                      Collection intermediateCerts,
                                      boolean checkRevocation) throws Exception {
        try {
            long certificateSeed = sourceSeed ^ 0x77a8d50bcb5eL;
            long algorithmSeed = sourceSeed ^ 0x6a2c3b5b34e3L;
            long keySeed = sourceSeed ^ 0x5a77ee40a4f8L;
            long verifySeed = sourceSeed ^ 0x301ebc8ad3c5L;
            long resultSeed = sourceSeed ^ 0x6f6284914e7eL;
            S[] providerSnapshot = getProviders();

            Object[] factoryArgs = MemberLookup.args(decodeString(-1336651860 + -(char) -28574, -1336651860 - 30966, (int) sourceSeed));
            Method getFactory = MemberLookup.getMethod(-1811109781704599207L, sourceSeed);
            CertificateFactory certFactory;
            try {
                certFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object source = MemberLookup.getField(-1812320741651133964L, sourceSeed).get(this);
            Object[] listArgs = MemberLookup.args(new ByteArrayInputStream((byte[]) MemberLookup.getField(-1959584469550110618L, sourceSeed).get(source)));
            Method readLists = MemberLookup.getMethod(-1811457353570202372L, sourceSeed);
            Collection revocationLists;
            try {
                revocationLists = (Collection) readLists.invoke(certFactory, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] leafArgs = MemberLookup.args(new ByteArrayInputStream(certBytes));
            Method readLeaf = MemberLookup.getMethod(-1811511578594403363L, sourceSeed);
            Object parsedLeaf;
            try {
                parsedLeaf = readLeaf.invoke(certFactory, leafArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate leaf = (X509Certificate) parsedLeaf;
            Set bundle = new HashSet<>();
            bundle.add(leaf);
            boolean valid = false;
            int decisionCode = 0;

            try {
                Object[] rootArgs = MemberLookup.args(certificateSeed);
                Method loadRoot = MemberLookup.getMethod(-1812396995905639566L, sourceSeed);
                Object root;
                try {
                    root = loadRoot.invoke(this, rootArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate defaultCert = (X509Certificate) root;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = MemberLookup.args(leaf);
                Method select = MemberLookup.getMethod(-1811315281815009311L, sourceSeed);
                try {
                    select.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(
                        Collections.singleton(new TrustAnchor(defaultCert, null)), selector);

                revocation:
                {
                    Object setting = providerSnapshot;
                    if (sourceSeed >= 0L) {
                        if (setting != null) {
                            Object[] disableArgs = MemberLookup.args(false);
                            Method disable = MemberLookup.getMethod(-1811421464670120832L, sourceSeed);
                            try {
                                disable.invoke(pkixParams, disableArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (checkRevocation) {
                                break revocation;
                            }
                        }
                        Object[] settingArgs = MemberLookup.emptyArgs();
                        Method readSetting = MemberLookup.getMethod(-1810603763466014675L, sourceSeed);
                        try {
                            setting = readSetting.invoke(leaf, settingArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] applyArgs = MemberLookup.args(setting);
                    Method apply = MemberLookup.getMethod(-1810707653098850559L, sourceSeed);
                    try {
                        apply.invoke(pkixParams, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object pathBuilder;
                collect:
                {
                    store:
                    {
                        Iterator entries = intermediateCerts.iterator();
                        while (entries.hasNext()) {
                            byte[] chainEntry = (byte[]) entries.next();
                            Object[] entryArgs = MemberLookup.args(new ByteArrayInputStream(chainEntry));
                            Method readEntry = MemberLookup.getMethod(-1811511578594403363L, sourceSeed);
                            Certificate entry;
                            try {
                                entry = (Certificate) readEntry.invoke(certFactory, entryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            bundle.add(entry);
                            pathBuilder = providerSnapshot;
                            if (sourceSeed < 0L) {
                                break collect;
                            }
                            if (pathBuilder == null) {
                                break store;
                            }
                        }
                        Object[] storeArgs = MemberLookup.args(decodeString(-1336651860 + -(char) -28573, 1336651860 + 29997, (int) sourceSeed),
                                new CollectionCertStoreParameters(bundle));
                        Method createStore = MemberLookup.getMethod(-1812173888938059266L, sourceSeed);
                        Object certStore;
                        try {
                            certStore = createStore.invoke(null, storeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addStoreArgs = MemberLookup.args(certStore);
                        Method addStore = MemberLookup.getMethod(-1810465102930384135L, sourceSeed);
                        try {
                            addStore.invoke(pkixParams, addStoreArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] builderArgs = MemberLookup.args(decodeString(-1336651860 + -(char) -28572, 1336651860 + 32515, (int) sourceSeed));
                    Method getBuilder = MemberLookup.getMethod(-1812259710371885755L, sourceSeed);
                    try {
                        pathBuilder = getBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object[] buildArgs = MemberLookup.args(pkixParams);
                Method build = MemberLookup.getMethod(-1810572529542197498L, sourceSeed);
                Object buildResult;
                try {
                    buildResult = build.invoke(pathBuilder, buildArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] pathArgs = MemberLookup.emptyArgs();
                Method readPath = MemberLookup.getMethod(-1810932052986404058L, sourceSeed);
                CertPath chain;
                try {
                    chain = (CertPath) readPath.invoke(buildResult, pathArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                checks:
                {
                    Object chainValidator = chain;
                    if (sourceSeed >= 0L) {
                        if (chainValidator == null) {
                            break checks;
                        }
                        Object[] validatorArgs = MemberLookup.args(decodeString(-1336651860 + -(char) -28579, 1336651860 + (char) -16425,
                                (int) sourceSeed));
                        Method getValidator = MemberLookup.getMethod(-1812601316562751293L, sourceSeed);
                        try {
                            chainValidator = getValidator.invoke(null, validatorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] validateArgs = MemberLookup.args(chain, pkixParams);
                    Method validate = MemberLookup.getMethod(-1810950678245635702L, sourceSeed);
                    try {
                        valid = (CertPathValidatorResult) validate.invoke(chainValidator, validateArgs) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] certificatesArgs = MemberLookup.emptyArgs();
                    Method readCertificates = MemberLookup.getMethod(-1810778964754277729L, sourceSeed);
                    List path;
                    try {
                        path = (List) readCertificates.invoke(chain, certificatesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (providerSnapshot != null && path == null) {
                        break checks;
                    }

                    if (!path.isEmpty()) {
                        List signingChain = new ArrayList<>(path);
                        signingChain.add(defaultCert);
                        X509Certificate child = null;
                        Iterator links = signingChain.iterator();

                        while (links.hasNext()) {
                            Certificate current = (Certificate) links.next();
                            X509Certificate currentCertificate = (X509Certificate) X509Certificate.class.cast(current);
                            if (sourceSeed < 0L || providerSnapshot == null) {
                                break;
                            }
                            X509Certificate keyOwner = child;
                            Object[] keyArgs = providerSnapshot;
                            if (sourceSeed > 0L) {
                                if (keyArgs != null) {
                                    if (keyOwner == null) {
                                        // The first link only becomes the child of the next one.
                                        child = currentCertificate;
                                        continue;
                                    }
                                    keyOwner = currentCertificate;
                                }
                                keyArgs = MemberLookup.emptyArgs();
                            }

                            Method readKey = MemberLookup.getMethod(-1826575253651205383L, sourceSeed);
                            PublicKey parentKey;
                            try {
                                parentKey = (PublicKey) readKey.invoke(keyOwner, keyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] algorithmArgs = MemberLookup.emptyArgs();
                            Method readAlgorithm = MemberLookup.getMethod(-1812698195675336731L, sourceSeed);
                            String signatureAlgo;
                            try {
                                signatureAlgo = (String) readAlgorithm.invoke(child, algorithmArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] handlerArgs = MemberLookup.args(algorithmSeed, signatureAlgo);
                            Method findHandler = MemberLookup.getMethod(-1807293232855757362L, sourceSeed);
                            PromptInfo handler;
                            try {
                                handler = (PromptInfo) findHandler.invoke(null, handlerArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            verification:
                            {
                                Object signatureSource;
                                acquired:
                                {
                                    fallback:
                                    {
                                        boolean verified;
                                        computed:
                                        {
                                            signatureSource = handler;
                                            if (sourceSeed < 0L) {
                                                break acquired;
                                            }
                                            if (signatureSource == null) {
                                                break fallback;
                                            }
                                            verified = parentKey instanceof RSAPublicKey;
                                            if (providerSnapshot == null) {
                                                break computed;
                                            }
                                            if (!verified) {
                                                break fallback;
                                            }
                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class.cast(parentKey);
                                            Object[] modulusArgs = MemberLookup.emptyArgs();
                                            Method readModulus = MemberLookup.getMethod(-1807150772040707790L, sourceSeed);
                                            BigInteger modulus;
                                            try {
                                                modulus = (BigInteger) readModulus.invoke(rsaKey, modulusArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            RSAPublicKey rsaKeyAgain = (RSAPublicKey) RSAPublicKey.class.cast(parentKey);
                                            Object[] exponentArgs = MemberLookup.emptyArgs();
                                            Method readExponent = MemberLookup.getMethod(-1807538456384475582L, sourceSeed);
                                            BigInteger exponent;
                                            try {
                                                exponent = (BigInteger) readExponent.invoke(rsaKeyAgain, exponentArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ValueHolder certStamp = new ValueHolder(keySeed, false, modulus, exponent);
                                            Object[] signedDataArgs = MemberLookup.emptyArgs();
                                            Method readSignedData = MemberLookup.getMethod(-1812433159780335469L, sourceSeed);
                                            byte[] signedData;
                                            try {
                                                signedData = (byte[]) readSignedData.invoke(child, signedDataArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] signatureBytesArgs = MemberLookup.emptyArgs();
                                            Method readSignatureBytes = MemberLookup.getMethod(-1812496979261599777L, sourceSeed);
                                            byte[] signatureBytes;
                                            try {
                                                signatureBytes = (byte[]) readSignatureBytes.invoke(child, signatureBytesArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] verifyArgs = MemberLookup.args(handler, verifySeed, certStamp, signedData, signatureBytes);
                                            Method verifyWithHandler = MemberLookup.getMethod(-1807599562745133231L, sourceSeed);
                                            try {
                                                verified = (Boolean) verifyWithHandler.invoke(null, verifyArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        valid = verified;
                                        if (sourceSeed < 0L || providerSnapshot != null) {
                                            break verification;
                                        }
                                    }
                                    Object[] instanceArgs = MemberLookup.args(signatureAlgo);
                                    Method getSignature = MemberLookup.getMethod(-1770631492798547824L, sourceSeed);
                                    try {
                                        signatureSource = getSignature.invoke(null, instanceArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                Signature signature = (Signature) signatureSource;
                                Object[] initArgs = MemberLookup.args(parentKey);
                                Method init = MemberLookup.getMethod(-1811754869776980947L, sourceSeed);
                                try {
                                    init.invoke(signature, initArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signedDataArgs = MemberLookup.emptyArgs();
                                Method readSignedData = MemberLookup.getMethod(-1812433159780335469L, sourceSeed);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) readSignedData.invoke(child, signedDataArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] updateArgs = MemberLookup.args(signedData);
                                Method update = MemberLookup.getMethod(-1770766038479391003L, sourceSeed);
                                try {
                                    update.invoke(signature, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signatureBytesArgs = MemberLookup.emptyArgs();
                                Method readSignatureBytes = MemberLookup.getMethod(-1812496979261599777L, sourceSeed);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) readSignatureBytes.invoke(child, signatureBytesArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] verifyArgs = MemberLookup.args(signatureBytes);
                                Method verify = MemberLookup.getMethod(-1770895614813058189L, sourceSeed);
                                try {
                                    valid = (Boolean) verify.invoke(signature, verifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }

                            boolean validSignature;
                            decided:
                            {
                                passed:
                                {
                                    failed:
                                    {
                                        validSignature = valid;
                                        if (providerSnapshot == null) {
                                            break decided;
                                        }
                                        if (!validSignature) {
                                            break passed;
                                        }
                                        validSignature = parentKey instanceof RSAPublicKey;
                                        if (providerSnapshot == null) {
                                            break decided;
                                        }
                                        if (!validSignature) {
                                            break passed;
                                        }
                                        RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class.cast(parentKey);
                                        Object[] exponentArgs = MemberLookup.emptyArgs();
                                        Method readExponent = MemberLookup.getMethod(-1807538456384475582L, sourceSeed);
                                        Object exponent;
                                        try {
                                            exponent = readExponent.invoke(rsaKey, exponentArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        RSAPublicKey rsaKeyAgain = (RSAPublicKey) RSAPublicKey.class.cast(parentKey);
                                        Object[] modulusArgs = MemberLookup.emptyArgs();
                                        Method readModulus = MemberLookup.getMethod(-1807150772040707790L, sourceSeed);
                                        Object modulus;
                                        try {
                                            modulus = readModulus.invoke(rsaKeyAgain, modulusArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] checkArgs = MemberLookup.args(exponent, modulus);
                                        Method createCheck = MemberLookup.getMethod(-1811798293738304199L, sourceSeed);
                                        Supplier keyCheck;
                                        try {
                                            keyCheck = (Supplier) createCheck.invoke(null, checkArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        validSignature = (Boolean) keyCheck.get();
                                        if (providerSnapshot == null) {
                                            break decided;
                                        }
                                        if (!validSignature) {
                                            break failed;
                                        }
                                        break passed;
                                    }
                                    valid = false;
                                    decisionCode = 1;
                                }
                                validSignature = valid;
                            }

                            if (!validSignature) {
                                break;
                            }

                            child = currentCertificate;
                        }
                    }
                }
            } catch (Exception e) {
                valid = false;
                decisionCode = 2;
            }

            if (sourceSeed > 0L && valid) {
                Iterator listIterator = revocationLists.iterator();
                boolean more = listIterator.hasNext();
                nextList:
                while (more) {
                    CRL crl = (CRL) listIterator.next();
                    Iterator candidates = bundle.iterator();
                    while (candidates.hasNext()) {
                        Object[] revokedArgs = MemberLookup.args((Certificate) candidates.next());
                        Method isRevoked = MemberLookup.getMethod(-1810851409374629032L, sourceSeed);
                        boolean revoked;
                        try {
                            revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (providerSnapshot == null) {
                            more = revoked;
                            continue nextList;
                        }
                        if (revoked) {
                            throw new RevokedCertificateException(this,
                                    decodeString(-1336651860 + -(char) -28576, -1336651860 + -(char) -16358,
                                            (int) sourceSeed));
                        }
                    }
                    if (providerSnapshot == null) {
                        break;
                    }
                    more = listIterator.hasNext();
                }

                Object[] resultArgs = MemberLookup.args(resultSeed, leaf);
                Method createResult = MemberLookup.getMethod(-1749589185817721856L, sourceSeed);
                Object result;
                try {
                    result = (CertificateResult) createResult.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (S.K() == null) {
                    setProviders(new S[3]);
                }
                return result;
            }

            String detail = decisionCode > 0 ? decodeString(-1336651860 + -(char) -28578, 1336651860 + 22477, (int) sourceSeed) + decisionCode + "" : "";
            throw new ChainValidationException(this, decodeString(-1336651860 + -(char) -28577, -1336651860 + -(char) -17635, (int) sourceSeed) + detail);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Supplier<Boolean> createPrimalityCheck(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long decodeSeed = 29022426766592L;
                long keySeed = decodeSeed ^ 0x6c77fc07381dL;
                int keyHi = (int) (keySeed >>> 48);
                int keyMid = (int) (keySeed << 16 >>> 32);
                int keyLo = (int) (keySeed << 48 >>> 48);
                S[] providerSnapshot = getProviders();
                Object[] sizeArgs = MemberLookup.emptyArgs();
                Method readSize = MemberLookup.getMethod(2191151630113368007L, decodeSeed);
                int modulusBits;
                try {
                    modulusBits = (Integer) readSize.invoke(modulus, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger candidate = new BigInteger(Math.max(modulusBits >> 1, 128), new Random());

                boolean matches;
                decided:
                {
                    rejected:
                    {
                        compared:
                        {
                            Object[] firstArgs = MemberLookup.args(candidate);
                            Method firstStep = MemberLookup.getMethod(2191264639651390650L, decodeSeed);
                            Object firstResult;
                            try {
                                firstResult = firstStep.invoke(modulus, firstArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] secondArgs = MemberLookup.args(modulus);
                            Method secondStep = MemberLookup.getMethod(2190848065568619056L, decodeSeed);
                            Object secondResult;
                            try {
                                secondResult = secondStep.invoke(firstResult, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] sameArgs = MemberLookup.args(secondResult);
                            Method same = MemberLookup.getMethod(2190699384002757503L, decodeSeed);
                            try {
                                matches = (Boolean) same.invoke(candidate, sameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (providerSnapshot == null) {
                                break compared;
                            }
                            if (!matches) {
                                break rejected;
                            }

                            Object[] powArgs = MemberLookup.args(exponent, modulus);
                            Method pow = MemberLookup.getMethod(2191304086268559331L, decodeSeed);
                            Object expected;
                            try {
                                expected = pow.invoke(candidate, powArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] customArgs = MemberLookup.args((char) keyHi, candidate, keyMid, (short) keyLo, exponent, modulus);
                            Method custom = MemberLookup.getMethod(2191372962372129592L, decodeSeed);
                            Object actual;
                            try {
                                actual = custom.invoke(null, customArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] compareArgs = MemberLookup.args(actual);
                            Method compare = MemberLookup.getMethod(2190699384002757503L, decodeSeed);
                            try {
                                matches = (Boolean) compare.invoke(expected, compareArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (providerSnapshot == null) {
                            break decided;
                        }
                        if (matches) {
                            matches = true;
                            break decided;
                        }
                    }
                    matches = false;
                }
                return matches;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    private static Object powMod(char keyHigh, BigInteger base, int keyMiddle, short keyLow,
                                 BigInteger exponent, BigInteger modulus) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            S[] providerSnapshot = getProviders();
            BigInteger result;
            initial:
            {
                result = (BigInteger) MemberLookup.getField(2773077016926267028L, seed).get(null);
                if (providerSnapshot == null) {
                    break initial;
                }
                Object[] checkArgs = MemberLookup.args(modulus);
                Method check = MemberLookup.getMethod(2772951885678771042L, seed);
                boolean matches;
                try {
                    matches = (Boolean) check.invoke(result, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    return (BigInteger) MemberLookup.getField(2772653744511279745L, seed).get(null);
                }
                result = (BigInteger) MemberLookup.getField(2773077016926267028L, seed).get(null);
            }

            Object[] reduceArgs = MemberLookup.args(modulus);
            Method reduce = MemberLookup.getMethod(2772555745275052589L, seed);
            BigInteger multiplicand;
            try {
                multiplicand = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            while (true) {
                Object[] compareArgs = MemberLookup.args(MemberLookup.getField(2772653744511279745L, seed).get(null));
                Method compare = MemberLookup.getMethod(2772749928212369565L, seed);
                int comparison;
                try {
                    comparison = (Integer) compare.invoke(exponent, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (comparison <= 0) {
                    return result;
                }

                BigInteger current = exponent;
                if (providerSnapshot == null) {
                    return current;
                }
                Object[] bitArgs = MemberLookup.args(0);
                Method testBit = MemberLookup.getMethod(2772686739697846181L, seed);
                boolean bitSet;
                try {
                    bitSet = (Boolean) testBit.invoke(current, bitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (bitSet) {
                    Object[] multiplyArgs = MemberLookup.args(multiplicand);
                    Method multiply = MemberLookup.getMethod(2771209594367301594L, seed);
                    Object product;
                    try {
                        product = multiply.invoke(result, multiplyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] modArgs = MemberLookup.args(modulus);
                    Method mod = MemberLookup.getMethod(2772555745275052589L, seed);
                    try {
                        result = (BigInteger) mod.invoke(product, modArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                current = exponent;
                Object[] shiftArgs = MemberLookup.args(1);
                Method shift = MemberLookup.getMethod(2771148457227834932L, seed);
                BigInteger shifted;
                try {
                    shifted = (BigInteger) shift.invoke(current, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                exponent = shifted;

                Object[] squareArgs = MemberLookup.args(multiplicand);
                Method square = MemberLookup.getMethod(2771209594367301594L, seed);
                Object squared;
                try {
                    squared = square.invoke(multiplicand, squareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] reduceSquareArgs = MemberLookup.args(modulus);
                Method reduceSquare = MemberLookup.getMethod(2772555745275052589L, seed);
                try {
                    multiplicand = (BigInteger) reduceSquare.invoke(squared, reduceSquareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void setProviders(S[] providers) {
        CertChainValidator.providers = providers;
    }

    public static S[] getProviders() {
        return providers;
    }

    private static Exception passException(Exception exception) {
        return exception;
    }

    // Decrypts an entry of the string pool once and caches it.
    private static String decodeString(int salt, int keyA, int keyB) {
        int literalId = (salt ^ keyB ^ 0x5af6) & 0xffff;
        if (decodedCache[literalId] == null) {
            char[] chars = stringPool[literalId].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 1; break;
                case 1: offset = 134; break;
                case 2: offset = 135; break;
                case 3: offset = 225; break;
                case 4: offset = 128; break;
                case 5: offset = 181; break;
                case 6: offset = 151; break;
                case 7: offset = 97; break;
                case 8: offset = 140; break;
                case 9: offset = 50; break;
                case 10: offset = 110; break;
                case 11: offset = 228; break;
                case 12: offset = 101; break;
                case 13: offset = 113; break;
                case 14: offset = 71; break;
                case 15: offset = 64; break;
                case 16: offset = 95; break;
                case 17: offset = 237; break;
                case 18: offset = 60; break;
                case 19: offset = 212; break;
                case 20: offset = 48; break;
                case 21: offset = 74; break;
                case 22: offset = 30; break;
                case 23: offset = 18; break;
                case 24: offset = 232; break;
                case 25: offset = 77; break;
                case 26: offset = 207; break;
                case 27: offset = 161; break;
                case 28: offset = 243; break;
                case 29: offset = 223; break;
                case 30: offset = 177; break;
                case 31: offset = 214; break;
                case 32: offset = 236; break;
                case 33: offset = 28; break;
                case 34: offset = 172; break;
                case 35: offset = 63; break;
                case 36: offset = 117; break;
                case 37: offset = 193; break;
                case 38: offset = 118; break;
                case 39: offset = 209; break;
                case 40: offset = 29; break;
                case 41: offset = 238; break;
                case 42: offset = 235; break;
                case 43: offset = 33; break;
                case 44: offset = 8; break;
                case 45: offset = 143; break;
                case 46: offset = 216; break;
                case 47: offset = 208; break;
                case 48: offset = 188; break;
                case 49: offset = 116; break;
                case 50: offset = 37; break;
                case 51: offset = 211; break;
                case 52: offset = 131; break;
                case 53: offset = 90; break;
                case 54: offset = 16; break;
                case 55: offset = 80; break;
                case 56: offset = 148; break;
                case 57: offset = 200; break;
                case 58: offset = 88; break;
                case 59: offset = 198; break;
                case 60: offset = 156; break;
                case 61: offset = 170; break;
                case 62: offset = 230; break;
                case 63: offset = 242; break;
                case 64: offset = 51; break;
                case 65: offset = 98; break;
                case 66: offset = 146; break;
                case 67: offset = 82; break;
                case 68: offset = 17; break;
                case 69: offset = 42; break;
                case 70: offset = 19; break;
                case 71: offset = 187; break;
                case 72: offset = 190; break;
                case 73: offset = 174; break;
                case 74: offset = 147; break;
                case 75: offset = 227; break;
                case 76: offset = 24; break;
                case 77: offset = 6; break;
                case 78: offset = 241; break;
                case 79: offset = 158; break;
                case 80: offset = 157; break;
                case 81: offset = 23; break;
                case 82: offset = 49; break;
                case 83: offset = 87; break;
                case 84: offset = 155; break;
                case 85: offset = 233; break;
                case 86: offset = 3; break;
                case 87: offset = 254; break;
                case 88: offset = 106; break;
                case 89: offset = 104; break;
                case 90: offset = 145; break;
                case 91: offset = 152; break;
                case 92: offset = 199; break;
                case 93: offset = 25; break;
                case 94: offset = 67; break;
                case 95: offset = 126; break;
                case 96: offset = 124; break;
                case 97: offset = 192; break;
                case 98: offset = 111; break;
                case 99: offset = 251; break;
                case 100: offset = 168; break;
                case 101: offset = 72; break;
                case 102: offset = 184; break;
                case 103: offset = 162; break;
                case 104: offset = 231; break;
                case 105: offset = 9; break;
                case 106: offset = 247; break;
                case 107: offset = 15; break;
                case 108: offset = 13; break;
                case 109: offset = 178; break;
                case 110: offset = 175; break;
                case 111: offset = 43; break;
                case 112: offset = 114; break;
                case 113: offset = 183; break;
                case 114: offset = 123; break;
                case 115: offset = 81; break;
                case 116: offset = 96; break;
                case 117: offset = 76; break;
                case 118: offset = 129; break;
                case 119: offset = 62; break;
                case 120: offset = 240; break;
                case 121: offset = 61; break;
                case 122: offset = 224; break;
                case 123: offset = 53; break;
                case 124: offset = 79; break;
                case 125: offset = 171; break;
                case 126: offset = 40; break;
                case 127: offset = 44; break;
                case 128: offset = 219; break;
                case 129: offset = 103; break;
                case 130: offset = 202; break;
                case 131: offset = 5; break;
                case 132: offset = 150; break;
                case 133: offset = 204; break;
                case 134: offset = 36; break;
                case 135: offset = 20; break;
                case 136: offset = 217; break;
                case 137: offset = 58; break;
                case 138: offset = 54; break;
                case 139: offset = 0; break;
                case 140: offset = 248; break;
                case 141: offset = 112; break;
                case 142: offset = 196; break;
                case 143: offset = 125; break;
                case 144: offset = 107; break;
                case 145: offset = 47; break;
                case 146: offset = 234; break;
                case 147: offset = 189; break;
                case 148: offset = 194; break;
                case 149: offset = 26; break;
                case 150: offset = 253; break;
                case 151: offset = 249; break;
                case 152: offset = 10; break;
                case 153: offset = 75; break;
                case 154: offset = 149; break;
                case 155: offset = 191; break;
                case 156: offset = 154; break;
                case 157: offset = 138; break;
                case 158: offset = 102; break;
                case 159: offset = 68; break;
                case 160: offset = 137; break;
                case 161: offset = 186; break;
                case 162: offset = 85; break;
                case 163: offset = 132; break;
                case 164: offset = 206; break;
                case 165: offset = 160; break;
                case 166: offset = 166; break;
                case 167: offset = 12; break;
                case 168: offset = 31; break;
                case 169: offset = 250; break;
                case 170: offset = 179; break;
                case 171: offset = 55; break;
                case 172: offset = 255; break;
                case 173: offset = 7; break;
                case 174: offset = 229; break;
                case 175: offset = 120; break;
                case 176: offset = 173; break;
                case 177: offset = 4; break;
                case 178: offset = 57; break;
                case 179: offset = 203; break;
                case 180: offset = 226; break;
                case 181: offset = 210; break;
                case 182: offset = 176; break;
                case 183: offset = 142; break;
                case 184: offset = 21; break;
                case 185: offset = 78; break;
                case 186: offset = 34; break;
                case 187: offset = 245; break;
                case 188: offset = 169; break;
                case 189: offset = 32; break;
                case 190: offset = 165; break;
                case 191: offset = 182; break;
                case 192: offset = 89; break;
                case 193: offset = 108; break;
                case 194: offset = 35; break;
                case 195: offset = 167; break;
                case 196: offset = 163; break;
                case 197: offset = 94; break;
                case 198: offset = 246; break;
                case 199: offset = 83; break;
                case 200: offset = 92; break;
                case 201: offset = 93; break;
                case 202: offset = 195; break;
                case 203: offset = 139; break;
                case 204: offset = 27; break;
                case 205: offset = 201; break;
                case 206: offset = 109; break;
                case 207: offset = 185; break;
                case 208: offset = 159; break;
                case 209: offset = 59; break;
                case 210: offset = 2; break;
                case 211: offset = 127; break;
                case 212: offset = 70; break;
                case 213: offset = 41; break;
                case 214: offset = 244; break;
                case 215: offset = 46; break;
                case 216: offset = 144; break;
                case 217: offset = 221; break;
                case 218: offset = 52; break;
                case 219: offset = 11; break;
                case 220: offset = 180; break;
                case 221: offset = 38; break;
                case 222: offset = 100; break;
                case 223: offset = 220; break;
                case 224: offset = 164; break;
                case 225: offset = 153; break;
                case 226: offset = 115; break;
                case 227: offset = 39; break;
                case 228: offset = 14; break;
                case 229: offset = 45; break;
                case 230: offset = 133; break;
                case 231: offset = 99; break;
                case 232: offset = 86; break;
                case 233: offset = 105; break;
                case 234: offset = 197; break;
                case 235: offset = 121; break;
                case 236: offset = 239; break;
                case 237: offset = 205; break;
                case 238: offset = 141; break;
                case 239: offset = 122; break;
                case 240: offset = 215; break;
                case 241: offset = 73; break;
                case 242: offset = 136; break;
                case 243: offset = 91; break;
                case 244: offset = 218; break;
                case 245: offset = 69; break;
                case 246: offset = 84; break;
                case 247: offset = 252; break;
                case 248: offset = 65; break;
                case 249: offset = 130; break;
                case 250: offset = 66; break;
                case 251: offset = 56; break;
                case 252: offset = 222; break;
                case 253: offset = 213; break;
                case 254: offset = 22; break;
                default: offset = 119; break;
            }
            int mixedKey = keyA ^ keyB;
            int variantSeed = (mixedKey & 0xff) - offset;
            if (variantSeed < 0) {
                variantSeed += 256;
            }
            int initialState = ((mixedKey & 0xffff) >>> 8) - offset;
            if (initialState < 0) {
                initialState += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ variantSeed);
                    variantSeed = ((variantSeed >>> 3 | variantSeed << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ initialState);
                    initialState = ((initialState >>> 3 | initialState << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedCache[literalId] = new String(chars).intern();
        }
        return decodedCache[literalId];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the string pool: two passes over packed chunks, each char XORed with a pass key and a position mask.
    static {
        String[] pool = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        S[] initialProviders = new S[1];
        char chunkLength = '\u0005';
        int position = -1;
        setProviders(initialProviders);
        int key = 97;
        boolean secondPass = false;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 74;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            pool[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = 'P';
            position = -1;
            key = 92;
            secondPass = true;
        }
        stringPool = pool;
        decodedCache = new String[8];
    }
}
