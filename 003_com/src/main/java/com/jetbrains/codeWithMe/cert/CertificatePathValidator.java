package com.jetbrains.codeWithMe.cert;

import com.intellij.platform.split.connection.keys;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Builds and checks an X.509 path from a target certificate to a set of stored trust anchors, with
 * extra intermediates, a validity-date policy, an optional common-name requirement on a CA in the
 * path, and a check against stored CRLs.
 */
public class CertificatePathValidator {

    private static final String INTERNAL_NAME;
    private static final String INTERNAL_ID;
    public static final String PUBLIC_NAME;
    public static final String PUBLIC_ID;
    private final Collection<byte[]> certificateBlobs;
    private static final String[] encodedLookupTable;

    @NotNull
    public final ValidatedCertPath buildValidatedPath(byte[] targetCertBytes,
                                                      Collection<byte[]> extraCertBytes,
                                                      boolean checkValidity) throws CertValidationException {
        // This seed is passed unchanged to every ReflectionBridge lookup and decodeString call in
        // this method.
        long seed = 51065529621721L;
        // If stateFlags returns null, the loops below that test it stop after their first element.
        com.intellij.platform.split.connection.property.ConnectionState[] states = ValidatedCertPath.stateFlags();
        try {
            Object[] factoryArgs = ReflectionBridge.args(decodeString(1631559360 - 13395, 1631559360 - 26620, (int) seed));
            Method getFactory = ReflectionBridge.method(-2325559430737813443L, seed);
            CertificateFactory certFactory;
            try {
                certFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping here lets a CertValidationException raised inside the call reach the
                // outer catch unchanged. Any other cause is wrapped there with a prefixed message.
                throw e.getTargetException();
            }
            // Parse CRLs from stored blob.
            Object[] crlArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(-2767348287610012615L, seed).get(this)));
            Method generateCrls = ReflectionBridge.method(-2326047526366546536L, seed);
            Collection<?> crls;
            try {
                crls = (Collection<?>) generateCrls.invoke(certFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Parse target certificate.
            Object[] targetArgs = ReflectionBridge.args(new ByteArrayInputStream(targetCertBytes));
            Method generateTarget = ReflectionBridge.method(-2325996052231183687L, seed);
            Object parsedTarget;
            try {
                parsedTarget = generateTarget.invoke(certFactory, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A factory result that is not an X509Certificate fails this cast. The final catch
            // then reports it as a CertValidationException.
            X509Certificate targetCert = (X509Certificate) parsedTarget;
            // Parse trust anchor certificates.
            Set<X509Certificate> trustAnchors = new HashSet<>();
            // Each stored blob must parse as one certificate. A single bad blob aborts the whole
            // call. Equal certificates collapse to one entry in the set.
            for (byte[] certBytes : (Collection<byte[]>) ReflectionBridge.field(-2767290715882865696L, seed).get(this)) {
                Object[] anchorArgs = ReflectionBridge.args(new ByteArrayInputStream(certBytes));
                Method generateAnchor = ReflectionBridge.method(-2325996052231183687L, seed);
                Object parsedAnchor;
                try {
                    parsedAnchor = generateAnchor.invoke(certFactory, anchorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                trustAnchors.add((X509Certificate) parsedAnchor);
                // With null flags, only the first anchor is parsed.
                if (states == null) {
                    com.intellij.platform.split.connection.property.ConnectionState.update(new com.intellij.platform.split.connection.property.ConnectionState[1]);
                    break;
                }
            }
            X509CertSelector certSelector = new X509CertSelector();
            Object[] selectorArgs = ReflectionBridge.args(targetCert);
            Method setTarget = ReflectionBridge.method(-2325903176919859579L, seed);
            try {
                setTarget.invoke(certSelector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Anchors carry no name constraints. An empty anchor set makes the
            // PKIXBuilderParameters constructor throw, and that failure is wrapped by the final
            // catch.
            PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors.stream()
                    .map(ta -> new TrustAnchor(ta, null))
                    .collect(Collectors.toSet()), certSelector);
            try {
                // This handle receives false before any date is set. The stored CRLs are instead
                // applied by hand after the path is built.
                Object[] revocationArgs = ReflectionBridge.args(false);
                Method setRevocation = ReflectionBridge.method(-2325870624833868316L, seed);
                try {
                    setRevocation.invoke(params, revocationArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // This uses the same handle as the notBefore lookup below. So with checkValidity
                // false, a certificate that has since expired still validates as of its own start
                // date.
                if (!checkValidity) {
                    // Otherwise the path is validated at a date taken from the target certificate.
                    Object[] dateGetterArgs = ReflectionBridge.noArgs();
                    Method getStartDate = ReflectionBridge.method(-2325229308474537655L, seed);
                    Object startDate;
                    try {
                        startDate = getStartDate.invoke(targetCert, dateGetterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dateArgs = ReflectionBridge.args(startDate);
                    Method setDate = ReflectionBridge.method(-2325190288439177627L, seed);
                    try {
                        setDate.invoke(params, dateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (CertValidationException ex1) {
                throw asException(ex1);
            }
            // Check the validity period against the current time when requested.
            if (checkValidity) {
                Date now = new Date();
                Date notBefore;
                Date notAfter;
                try {
                    Object[] notBeforeArgs = ReflectionBridge.noArgs();
                    Method getNotBefore = ReflectionBridge.method(-2325229308474537655L, seed);
                    try {
                        notBefore = (Date) getNotBefore.invoke(targetCert, notBeforeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (notBefore != null) {
                        Object[] startArgs = ReflectionBridge.noArgs();
                        Method getStart = ReflectionBridge.method(-2325229308474537655L, seed);
                        Date start;
                        try {
                            start = (Date) getStart.invoke(targetCert, startArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A target whose start lies in the future is rejected. A null notBefore
                        // skips this test.
                        if (now.before(start)) {
                            throw asException(new CertValidationException(
                                    decodeString(1631559360 - 13396, -1631559360 - -24503, (int) seed)));
                        }
                    }
                    Object[] notAfterArgs = ReflectionBridge.noArgs();
                    Method getNotAfter = ReflectionBridge.method(-2352654616935038974L, seed);
                    try {
                        notAfter = (Date) getNotAfter.invoke(targetCert, notAfterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (notAfter != null) {
                        Object[] endArgs = ReflectionBridge.noArgs();
                        Method getEnd = ReflectionBridge.method(-2352654616935038974L, seed);
                        Date end;
                        try {
                            end = (Date) getEnd.invoke(targetCert, endArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The end bound is exclusive. When now equals the end instant, the
                        // certificate counts as expired.
                        boolean withinRange = now.before(end);
                        if (!withinRange) {
                            throw asException(new CertValidationException(
                                    decodeString(1631559360 - 13405, 1631559360 - 27801, (int) seed)));
                        }
                    }
                } catch (CertValidationException exc) {
                    throw exc;
                }
            }
            // Prepare CertStore for additional certificates from extraCertBytes.
            Set<Certificate> additionalCerts;
            // The singleton set is immutable. That is fine because additionalCerts is only read
            // after this point.
            if (extraCertBytes.isEmpty()) {
                additionalCerts = Collections.singleton(targetCert);
            } else {
                additionalCerts = new HashSet<>();
                additionalCerts.add(targetCert);
                for (byte[] certBytes : extraCertBytes) {
                    Object[] extraArgs = ReflectionBridge.args(new ByteArrayInputStream(certBytes));
                    Method generateExtra = ReflectionBridge.method(-2325996052231183687L, seed);
                    Certificate cert;
                    try {
                        cert = (Certificate) generateExtra.invoke(certFactory, extraArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With null flags, the first extra certificate is parsed but never added to
                    // the store.
                    if (states == null) {
                        break;
                    }
                    // Only include additional certificates that are not already in the trust anchor set.
                    if (!trustAnchors.contains(cert)) {
                        additionalCerts.add(cert);
                    }
                }
            }
            CollectionCertStoreParameters storeParams = new CollectionCertStoreParameters(additionalCerts);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParams);
            // The store holds the target and the remaining extras. It gives the builder the
            // intermediates it can use to reach an anchor.
            Object[] storeArgs = ReflectionBridge.args(new CertStoreProvider(this,
                    storeSpi,
                    (BouncyCastleProvider) ReflectionBridge.field(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13406, -1631559360 - -16295, (int) seed),
                    storeParams));
            Method addCertStore = ReflectionBridge.method(-2325055119835212899L, seed);
            try {
                addCertStore.invoke(params, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Create PKIX builder and validator.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this,
                    builderSpi,
                    (BouncyCastleProvider) ReflectionBridge.field(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13407, 1631559360 - 27948, (int) seed));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this,
                    validatorSpi,
                    (BouncyCastleProvider) ReflectionBridge.field(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13408, -1631559360 - -17651, (int) seed));

            // Build the certificate chain.
            Object[] buildArgs = ReflectionBridge.args(params);
            Method build = ReflectionBridge.method(-2325021946261162398L, seed);
            Object buildResult;
            try {
                // A failed build throws from inside the call. After unwrapping, it reaches the
                // final catch and is wrapped.
                buildResult = build.invoke(builderProvider, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = ReflectionBridge.noArgs();
            Method getCertPath = ReflectionBridge.method(-2325520009629836734L, seed);
            CertPath certPath;
            try {
                certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                CertPathValidatorResult valResult = null;
                // A null path skips validation. The null result that follows is then reported as a
                // validation failure.
                if (certPath != null) {
                    Object[] validateArgs = ReflectionBridge.args(certPath, params);
                    Method validate = ReflectionBridge.method(-2325435443736629010L, seed);
                    try {
                        valResult = (CertPathValidatorResult) validate.invoke(validatorProvider, validateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (valResult == null) {
                    throw asException(new CertValidationException(
                            decodeString(1631559360 - 13401, -1631559360 - -22886, (int) seed)));
                }
                // When required, a CA certificate in the path must carry the expected common name.
                if (ReflectionBridge.field(-2766605075874826439L, seed).getBoolean(this)) {
                    // This is set by any match and never reset. One matching CA anywhere in the
                    // path is enough.
                    boolean certValid = false;
                    Object[] listArgs = ReflectionBridge.noArgs();
                    Method getCertificates = ReflectionBridge.method(-2325402104765520901L, seed);
                    List certificates;
                    try {
                        certificates = (List) getCertificates.invoke(certPath, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Under PKIX the built path excludes the trust anchor itself. Only the target
                    // and intermediates are examined here.
                    for (Object element : certificates) {
                        Certificate cert = (Certificate) element;
                        if (cert instanceof X509Certificate) {
                            X509Certificate x509Cert = (X509Certificate) cert;
                            Object[] keyUsageArgs = ReflectionBridge.noArgs();
                            Method getKeyUsage = ReflectionBridge.method(-2353066555917055596L, seed);
                            boolean[] keyUsage;
                            try {
                                keyUsage = (boolean[]) getKeyUsage.invoke(x509Cert, keyUsageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Index 5 of an X.509 key-usage array is keyCertSign. A certificate
                            // without the extension gives null and counts as not allowed.
                            boolean signAllowed = (keyUsage != null) && keyUsage[5];
                            Object[] constraintsArgs = ReflectionBridge.noArgs();
                            Method getBasicConstraints = ReflectionBridge.method(-2353060265287699725L, seed);
                            int bc;
                            try {
                                bc = (Integer) getBasicConstraints.invoke(x509Cert, constraintsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Under X509Certificate.getBasicConstraints, -1 marks a non-CA. Any
                            // value of 0 or more is a CA with that path-length limit.
                            if (signAllowed && bc >= 0) {
                                Object[] subjectArgs = ReflectionBridge.noArgs();
                                Method getSubject = ReflectionBridge.method(-2323152901603914351L, seed);
                                X500Principal subject;
                                try {
                                    subject = (X500Principal) getSubject.invoke(x509Cert, subjectArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The subject is re-parsed from its DER encoding into an X500Name
                                // so its RDNs can be picked by attribute type.
                                Object[] encodedArgs = ReflectionBridge.args(subject.getEncoded());
                                Method parseSubject = ReflectionBridge.method(-2352933065193879771L, seed);
                                Object parsedSubject;
                                try {
                                    parsedSubject = parseSubject.invoke(null, encodedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] nameArgs = ReflectionBridge.args(parsedSubject);
                                Method getName = ReflectionBridge.method(-2322367475445755165L, seed);
                                X500Name x500Name;
                                try {
                                    x500Name = (X500Name) getName.invoke(null, nameArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // A subject without a CN attribute yields an empty array and
                                // leaves certValid unchanged.
                                Object[] rdnArgs = ReflectionBridge.args(BCStyle.CN);
                                Method getRdns = ReflectionBridge.method(-2352895001591415978L, seed);
                                RDN[] rdns;
                                try {
                                    rdns = (RDN[]) getRdns.invoke(x500Name, rdnArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                for (RDN rdn : rdns) {
                                    Object[] valuesArgs = ReflectionBridge.noArgs();
                                    Method getTypesAndValues = ReflectionBridge.method(-2352269113383623681L, seed);
                                    AttributeTypeAndValue[] values;
                                    try {
                                        values = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn, valuesArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    for (AttributeTypeAndValue atv : values) {
                                        Object[] valueArgs = ReflectionBridge.noArgs();
                                        Method getValue = ReflectionBridge.method(-2352204239615846913L, seed);
                                        ASN1Encodable value;
                                        try {
                                            value = (ASN1Encodable) getValue.invoke(atv, valueArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Only string-typed values are compared. Any other
                                        // encoding never matches.
                                        if (value instanceof ASN1String) {
                                            String expectedCn = decodeString(1631559360 - 13402,
                                                    1631559360 - 10375, (int) seed);
                                            Object[] stringArgs = ReflectionBridge.noArgs();
                                            Method getString = ReflectionBridge.method(-2352125901221338741L, seed);
                                            String cn;
                                            try {
                                                cn = (String) getString.invoke((ASN1String) value, stringArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // The comparison is exact and case-sensitive.
                                            if (expectedCn.equals(cn)) {
                                                certValid = true;
                                            }
                                        }
                                        if (states == null) {
                                            break;
                                        }
                                    }
                                    if (states == null) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!certValid) {
                        throw asException(new CertValidationException(
                                decodeString(1631559360 - 13403, 1631559360 - 16347, (int) seed)));
                    }
                }
            } catch (CertValidationException exc) {
                throw exc;
            }

            // Reject the path if any certificate in the store is revoked by one of the CRLs.
            for (Object crlEntry : crls) {
                CRL crl = (CRL) crlEntry;
                for (Certificate cert : additionalCerts) {
                    Object[] revokedArgs = ReflectionBridge.args(cert);
                    Method isRevoked = ReflectionBridge.method(-2325334017921611204L, seed);
                    boolean revoked;
                    try {
                        revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw asException(new CertValidationException(
                                decodeString(1631559360 - 13404, 1631559360 - 29918, (int) seed)));
                    }
                    // With null flags, only the first certificate of the first CRL is tested.
                    if (states == null) {
                        break;
                    }
                }
                if (states == null) {
                    break;
                }
            }
            // The returned path is the built path, which does not contain the anchor.
            return new ValidatedCertPath(
                    targetCert,
                    certPath
            );
        } catch (CertValidationException exc) {
            // Validation failures pass through with their own message.
            throw exc;
        } catch (Throwable thr) {
            // A null message becomes the text "null" after the prefix. The original throwable is
            // kept as the cause.
            String message = thr.getMessage();
            throw new CertValidationException(
                    decodeString(1631559360 - 13381, -1631559360 - -22295, (int) seed) + message,
                    thr);
        }
    }
}
