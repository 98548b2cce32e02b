/*
 * Builds and checks an X.509 certificate chain for a target certificate. The trust anchors come
 * from byte arrays held by the instance, and certificate revocation lists (CRLs) come from a
 * separately stored byte array. buildValidatedPath parses everything through one
 * CertificateFactory, then sets up PKIX builder parameters. It can check the target's validity
 * window against the current time. It then builds and validates a path with BouncyCastle SPIs, can
 * require a signing-capable certificate whose common name matches, and finally rejects any
 * non-anchor certificate listed in a CRL. Nearly every library call goes through a
 * java.lang.reflect.Method that MemberLookup resolves from a long key. Message and name strings
 * come from decodeString, which decodes an entry of a static table once and caches the interned
 * result.
 */
package com.jetbrains.codeWithMe.cert;

import app.reflect.MemberLookup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
 * Each instance wraps the anchor byte arrays given to the constructor; the only work happens in
 * buildValidatedPath, which keeps no state between calls apart from the static string cache.
 */
public class CertificatePathValidator {

    /**
     * Assigned null in the static initializer, so any reader of this constant gets null.
     */
    private static final String INTERNAL_NAME;
    private static final String INTERNAL_ID;
    /**
     * Public but always null, because the static initializer assigns null and the final modifier
     * allows no later assignment.
     */
    public static final String PUBLIC_NAME;
    public static final String PUBLIC_ID;
    /**
     * Holds the caller's collection by reference, since the constructor copies nothing; changes
     * the caller makes to that collection later are visible to this instance.
     */
    private final Collection<byte[]> certificateBlobs;
    /**
     * Source entries for decodeString, indexed by the 16-bit index that method computes;
     * decodedCache uses the same indexes for the decoded results.
     */
    private static final String[] encodedLookupTable;
    private static final String encodedLookupK;

    // The packed string table is not part of these sources; the tables stay empty, so a decodeString
    // call stops with an index error (see README: stops on its hidden table).
    static {
        encodedLookupTable = new String[0];
        decodedCache = new String[0];
        encodedLookupK = "";
        INTERNAL_NAME = null;
        INTERNAL_ID = null;
        PUBLIC_NAME = null;
        PUBLIC_ID = null;
    }

    /**
     * Accepts the collection without a null check, so a null argument is stored as it is.
     */
    public CertificatePathValidator(Collection<byte[]> certificateBlobs) {
        this.certificateBlobs = certificateBlobs;
    }

    /**
     * Returns the target certificate together with the built CertPath once every check passes;
     * otherwise throws CertValidationException. When checkValidity is true, the target must be
     * inside its validity window at the current time. When it is false, the PKIX run uses a date
     * read from the target itself. Any other Throwable raised along the way is wrapped in a
     * CertValidationException whose message is a decoded prefix plus the original message.
     */
    @NotNull
    public final ValidatedCertPath buildValidatedPath(byte[] targetCertBytes,
                                                      Collection<byte[]> extraCertBytes,
                                                      boolean checkValidity) throws CertValidationException {
        // The same seed goes to MemberLookup as a long and to decodeString as (int) seed, which
        // keeps only its low 32 bits; changing it changes every lookup and decoded string in this
        // method.
        long seed = 51065529621721L;
        // The loops below test this array against null: when stateFlags returns null, each loop
        // stops after its first element.
        com.intellij.platform.split.connection.property.ConnectionState[] states = ValidatedCertPath.stateFlags();
        try {
            // The looked-up method is called with a null receiver, so it is static; it takes one
            // decoded string and its result is cast to CertificateFactory, which parses the CRLs
            // and every certificate below.
            Object[] factoryArgs = MemberLookup.boxOne(decodeString(1631559360 - 13395, 1631559360 - 26620, (int) seed));
            Method getFactory = MemberLookup.getMethod(-2325559430737813443L, seed);
            CertificateFactory certFactory;
            try {
                certFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping rethrows the exception raised inside the reflected method itself, so
                // the outer catch sees it and not the reflection wrapper; every reflective call in
                // this method repeats this pattern.
                throw e.getTargetException();
            }
            // Parse CRLs from stored blob.
            Object[] crlArgs = MemberLookup.boxOne(new ByteArrayInputStream((byte[]) MemberLookup.getField(-2767348287610012615L, seed).get(this)));
            Method generateCrls = MemberLookup.getMethod(-2326047526366546536L, seed);
            Collection<?> crls;
            try {
                // The result is used only as a Collection whose elements are cast to CRL in the
                // revocation loop at the end; an empty collection makes that loop do nothing.
                crls = (Collection<?>) generateCrls.invoke(certFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Parse target certificate.
            Object[] targetArgs = MemberLookup.boxOne(new ByteArrayInputStream(targetCertBytes));
            Method generateTarget = MemberLookup.getMethod(-2325996052231183687L, seed);
            Object parsedTarget;
            try {
                // A parse error for the target bytes comes out of the unwrap and is reported
                // through the final catch with the decoded failure prefix.
                parsedTarget = generateTarget.invoke(certFactory, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate targetCert = (X509Certificate) parsedTarget;
            // Parse trust anchor certificates.
            Set<X509Certificate> trustAnchors = new HashSet<>();
            // The anchor bytes come from a Collection<byte[]> field of this instance, read
            // reflectively; each entry is parsed separately, and duplicate encodings collapse in
            // the HashSet because X509Certificate equality compares encoded forms.
            for (byte[] certBytes : (Collection<byte[]>) MemberLookup.getField(-2767290715882865696L, seed).get(this)) {
                Object[] anchorArgs = MemberLookup.boxOne(new ByteArrayInputStream(certBytes));
                Method generateAnchor = MemberLookup.getMethod(-2325996052231183687L, seed);
                Object parsedAnchor;
                try {
                    parsedAnchor = generateAnchor.invoke(certFactory, anchorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                trustAnchors.add((X509Certificate) parsedAnchor);
                // If stateFlags returned null, only the first anchor is kept,
                // ConnectionState.update receives a one-element array, and the loop ends.
                if (states == null) {
                    com.intellij.platform.split.connection.property.ConnectionState.update(new com.intellij.platform.split.connection.property.ConnectionState[1]);
                    break;
                }
            }
            // The selector is given the parsed target certificate, so the builder looks for a path
            // that ends at exactly that certificate.
            X509CertSelector certSelector = new X509CertSelector();
            Object[] selectorArgs = MemberLookup.boxOne(targetCert);
            Method setTarget = MemberLookup.getMethod(-2325903176919859579L, seed);
            try {
                setTarget.invoke(certSelector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each anchor is wrapped as a TrustAnchor with null name constraints; if no anchors
            // were parsed, PKIXBuilderParameters rejects the empty set with
            // InvalidAlgorithmParameterException, which the final catch wraps.
            PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors.stream()
                    .map(ta -> new TrustAnchor(ta, null))
                    .collect(Collectors.toSet()), certSelector);
            try {
                // A setter on params is called with false; the CRLs parsed above are not handed to
                // PKIX and are applied by hand after validation.
                Object[] revocationArgs = MemberLookup.boxBoolean(false);
                Method setRevocation = MemberLookup.getMethod(-2325870624833868316L, seed);
                try {
                    setRevocation.invoke(params, revocationArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The date getter used here has the same lookup key as the not-before reads below,
                // so params validates at the instant the target's start value gives rather than at
                // the current time.
                if (!checkValidity) {
                    // Otherwise the path is validated at a date taken from the target certificate.
                    Object[] dateGetterArgs = MemberLookup.emptyArgs();
                    Method getStartDate = MemberLookup.getMethod(-2325229308474537655L, seed);
                    Object startDate;
                    try {
                        startDate = getStartDate.invoke(targetCert, dateGetterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dateArgs = MemberLookup.boxOne(startDate);
                    Method setDate = MemberLookup.getMethod(-2325190288439177627L, seed);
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
                // Taken once, so both the lower-bound and upper-bound checks compare against the
                // same instant.
                Date now = new Date();
                Date notBefore;
                Date notAfter;
                try {
                    Object[] notBeforeArgs = MemberLookup.emptyArgs();
                    Method getNotBefore = MemberLookup.getMethod(-2325229308474537655L, seed);
                    try {
                        // A null result skips the lower-bound test altogether, so a certificate
                        // with no start value passes this step.
                        notBefore = (Date) getNotBefore.invoke(targetCert, notBeforeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (notBefore != null) {
                        Object[] startArgs = MemberLookup.emptyArgs();
                        // Reads the start value a second time through the same key; the comparison
                        // uses this second read, not notBefore.
                        Method getStart = MemberLookup.getMethod(-2325229308474537655L, seed);
                        Date start;
                        try {
                            start = (Date) getStart.invoke(targetCert, startArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Fails only when now is strictly earlier; at exactly the start instant,
                        // Date.before returns false and the check passes.
                        if (now.before(start)) {
                            throw asException(new CertValidationException(
                                    decodeString(1631559360 - 13396, -1631559360 - -24503, (int) seed)));
                        }
                    }
                    Object[] notAfterArgs = MemberLookup.emptyArgs();
                    Method getNotAfter = MemberLookup.getMethod(-2352654616935038974L, seed);
                    try {
                        notAfter = (Date) getNotAfter.invoke(targetCert, notAfterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // As with the start value, a null end value skips the upper-bound check.
                    if (notAfter != null) {
                        Object[] endArgs = MemberLookup.emptyArgs();
                        Method getEnd = MemberLookup.getMethod(-2352654616935038974L, seed);
                        Date end;
                        try {
                            end = (Date) getEnd.invoke(targetCert, endArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // At exactly the end instant, before returns false, so that instant is
                        // already treated as out of range; for example end 12:00:00.000 with now
                        // 12:00:00.000 is rejected.
                        boolean withinRange = now.before(end);
                        if (!withinRange) {
                            throw asException(new CertValidationException(
                                    decodeString(1631559360 - 13405, 1631559360 - 27801, (int) seed)));
                        }
                    }
                } catch (CertValidationException exc) {
                    // Rethrows the validity failure unchanged so the outer CertValidationException
                    // handler passes it through without the wrapping prefix.
                    throw exc;
                }
            }
            // Prepare CertStore for additional certificates from extraCertBytes.
            Set<Certificate> additionalCerts;
            // With no extra certificates the store holds only the target, in an immutable
            // singleton set; otherwise a mutable HashSet is filled below.
            if (extraCertBytes.isEmpty()) {
                additionalCerts = Collections.singleton(targetCert);
            } else {
                additionalCerts = new HashSet<>();
                additionalCerts.add(targetCert);
                for (byte[] certBytes : extraCertBytes) {
                    Object[] extraArgs = MemberLookup.boxOne(new ByteArrayInputStream(certBytes));
                    Method generateExtra = MemberLookup.getMethod(-2325996052231183687L, seed);
                    Certificate cert;
                    try {
                        // Each extra blob is parsed with the same factory; a parse failure aborts
                        // the whole call through the final catch, not just this entry.
                        cert = (Certificate) generateExtra.invoke(certFactory, extraArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // This break runs before the add, so if stateFlags returned null, no extra
                    // certificate reaches the store.
                    if (states == null) {
                        break;
                    }
                    // Only include additional certificates that are not already in the trust anchor set.
                    if (!trustAnchors.contains(cert)) {
                        additionalCerts.add(cert);
                    }
                }
            }
            // The same storeParams object goes both to the BouncyCastle collection SPI and to the
            // CertStoreProvider, so both see the same certificate set.
            CollectionCertStoreParameters storeParams = new CollectionCertStoreParameters(additionalCerts);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParams);
            Object[] storeArgs = MemberLookup.boxOne(new CertStoreProvider(this,
                    storeSpi,
                    (BouncyCastleProvider) MemberLookup.getField(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13406, -1631559360 - -16295, (int) seed),
                    storeParams));
            Method addCertStore = MemberLookup.getMethod(-2325055119835212899L, seed);
            try {
                // Registering the store on params lets the builder find intermediates among the
                // target and extra certificates.
                addCertStore.invoke(params, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Create PKIX builder and validator.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            // The builder and validator each get a new BouncyCastle PKIX SPI per call, so nothing
            // carries over between calls.
            CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this,
                    builderSpi,
                    (BouncyCastleProvider) MemberLookup.getField(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13407, 1631559360 - 27948, (int) seed));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this,
                    validatorSpi,
                    (BouncyCastleProvider) MemberLookup.getField(-2767250032647592145L, seed).get(null),
                    decodeString(1631559360 - 13408, -1631559360 - -17651, (int) seed));

            // Build the certificate chain.
            Object[] buildArgs = MemberLookup.boxOne(params);
            Method build = MemberLookup.getMethod(-2325021946261162398L, seed);
            Object buildResult;
            try {
                buildResult = build.invoke(builderProvider, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = MemberLookup.emptyArgs();
            Method getCertPath = MemberLookup.getMethod(-2325520009629836734L, seed);
            CertPath certPath;
            try {
                // The result of the reflective build call is asked for its path; a builder that
                // cannot find a chain throws, and that exception reaches the final catch.
                certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                CertPathValidatorResult valResult = null;
                // A null path leaves valResult null, which the check right after turns into a
                // rejection with its own decoded message.
                if (certPath != null) {
                    // The built path is validated again against the same params, so build and
                    // validate apply the same anchors and date.
                    Object[] validateArgs = MemberLookup.boxPair(certPath, params);
                    Method validate = MemberLookup.getMethod(-2325435443736629010L, seed);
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
                if (MemberLookup.getField(-2766605075874826439L, seed).getBoolean(this)) {
                    // Starts false and only ever becomes true, so a single matching certificate
                    // anywhere in the path is enough; later non-matching ones cannot undo it.
                    boolean certValid = false;
                    Object[] listArgs = MemberLookup.emptyArgs();
                    Method getCertificates = MemberLookup.getMethod(-2325402104765520901L, seed);
                    List certificates;
                    try {
                        certificates = (List) getCertificates.invoke(certPath, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    for (Object element : certificates) {
                        Certificate cert = (Certificate) element;
                        // Non-X.509 entries are skipped silently and can never set certValid.
                        if (cert instanceof X509Certificate) {
                            X509Certificate x509Cert = (X509Certificate) cert;
                            Object[] keyUsageArgs = MemberLookup.emptyArgs();
                            Method getKeyUsage = MemberLookup.getMethod(-2353066555917055596L, seed);
                            boolean[] keyUsage;
                            try {
                                keyUsage = (boolean[]) getKeyUsage.invoke(x509Cert, keyUsageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // A null array makes signAllowed false; otherwise index 5 of the array
                            // decides it.
                            boolean signAllowed = (keyUsage != null) && keyUsage[5];
                            Object[] constraintsArgs = MemberLookup.emptyArgs();
                            Method getBasicConstraints = MemberLookup.getMethod(-2353060265287699725L, seed);
                            int bc;
                            try {
                                bc = (Integer) getBasicConstraints.invoke(x509Cert, constraintsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The integer result must be zero or more; a negative value, together
                            // with signAllowed, keeps this certificate out of the name check.
                            if (signAllowed && bc >= 0) {
                                Object[] subjectArgs = MemberLookup.emptyArgs();
                                Method getSubject = MemberLookup.getMethod(-2323152901603914351L, seed);
                                X500Principal subject;
                                try {
                                    subject = (X500Principal) getSubject.invoke(x509Cert, subjectArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The subject principal is re-parsed from its DER encoding by two
                                // static lookups, producing a BouncyCastle X500Name whose RDNs can
                                // be searched by attribute type.
                                Object[] encodedArgs = MemberLookup.boxOne(subject.getEncoded());
                                Method parseSubject = MemberLookup.getMethod(-2352933065193879771L, seed);
                                Object parsedSubject;
                                try {
                                    parsedSubject = parseSubject.invoke(null, encodedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] nameArgs = MemberLookup.boxOne(parsedSubject);
                                Method getName = MemberLookup.getMethod(-2322367475445755165L, seed);
                                X500Name x500Name;
                                try {
                                    x500Name = (X500Name) getName.invoke(null, nameArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Only RDNs of type BCStyle.CN are returned, so other name parts
                                // such as organization are never compared.
                                Object[] rdnArgs = MemberLookup.boxOne(BCStyle.CN);
                                Method getRdns = MemberLookup.getMethod(-2352895001591415978L, seed);
                                RDN[] rdns;
                                try {
                                    rdns = (RDN[]) getRdns.invoke(x500Name, rdnArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                for (RDN rdn : rdns) {
                                    Object[] valuesArgs = MemberLookup.emptyArgs();
                                    Method getTypesAndValues = MemberLookup.getMethod(-2352269113383623681L, seed);
                                    AttributeTypeAndValue[] values;
                                    try {
                                        values = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn, valuesArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    for (AttributeTypeAndValue atv : values) {
                                        Object[] valueArgs = MemberLookup.emptyArgs();
                                        Method getValue = MemberLookup.getMethod(-2352204239615846913L, seed);
                                        ASN1Encodable value;
                                        try {
                                            value = (ASN1Encodable) getValue.invoke(atv, valueArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Values that are not ASN1String are ignored; string
                                        // values are compared with String.equals, which is exact
                                        // and case-sensitive.
                                        if (value instanceof ASN1String) {
                                            // The expected name is decoded per comparison; after
                                            // the first call decodeString returns the cached
                                            // interned copy.
                                            String expectedCn = decodeString(1631559360 - 13402,
                                                    1631559360 - 10375, (int) seed);
                                            Object[] stringArgs = MemberLookup.emptyArgs();
                                            Method getString = MemberLookup.getMethod(-2352125901221338741L, seed);
                                            String cn;
                                            try {
                                                cn = (String) getString.invoke((ASN1String) value, stringArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // No break follows a match, so scanning goes on over
                                            // the remaining values and certificates, which only
                                            // costs time.
                                            if (expectedCn.equals(cn)) {
                                                certValid = true;
                                            }
                                        }
                                        // These two null checks of states end the value and RDN
                                        // loops after their first element, in the same way as the
                                        // earlier loops.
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
                    // Reached after the whole path has been scanned; no qualifying certificate
                    // with a matching common name means rejection.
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
                    Object[] revokedArgs = MemberLookup.boxOne(cert);
                    Method isRevoked = MemberLookup.getMethod(-2325334017921611204L, seed);
                    boolean revoked;
                    try {
                        // The reflective call returns a Boolean that is unboxed here; the CRL is
                        // the receiver and the certificate the single argument.
                        revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw asException(new CertValidationException(
                                decodeString(1631559360 - 13404, 1631559360 - 29918, (int) seed)));
                    }
                    // With a null states array only the first certificate of the first CRL is
                    // tested.
                    if (states == null) {
                        break;
                    }
                }
                if (states == null) {
                    break;
                }
            }
            // Only the target and the path built above are returned; the parsed CRLs and anchors
            // are not kept.
            return new ValidatedCertPath(
                    targetCert,
                    certPath
            );
        } catch (CertValidationException exc) {
            // Caught before the general Throwable handler so that rejections keep their own
            // message and are not wrapped a second time.
            throw exc;
        } catch (Throwable thr) {
            // If the cause has no message, string concatenation appends the text null after the
            // decoded prefix.
            String message = thr.getMessage();
            // The original throwable is kept as the cause, so its stack trace stays available to
            // callers.
            throw new CertValidationException(
                    decodeString(1631559360 - 13381, -1631559360 - -22295, (int) seed) + message,
                    thr);
        }
    }
    /**
     * Declared down here but assigned in the static block above, which Java allows because that
     * block only assigns it; it has the same length as encodedLookupTable and caches decoded
     * strings by index.
     */
    private static final String[] decodedCache;

    /**
     * Identity helper: throw asException(x) has the same effect as throw x.
     */
    private static Exception asException(final Exception e) {
        return e;
    }

    /**
     * Writes every chunk in iteration order into one buffer, then appends the UTF-8 bytes of a
     * decoded string; an empty collection gives just those bytes.
     */
    private static byte[] joinChunks(Collection<byte[]> chunks) {
        long rangeLo = 50178890128777L;
        try {
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            for (byte[] chunk : chunks) {
                res.write(chunk);
            }
            res.write(decodeString(-787206420 - -15422, -787206420 - 3092, (int) rangeLo).getBytes(StandardCharsets.UTF_8));
            return res.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream.write(byte[]) declares IOException through OutputStream, so
            // the checked exception is wrapped to keep the signature unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Generic unchecked cast: because T is erased, the given throwable is thrown as it is, with no
     * checked-exception declaration at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable t) throws T {
        throw (T)t;
    }

    /**
     * Returns the string for one table slot, decoding it on first use. indexPart and seed pick the
     * slot, and keyPart with seed supplies the two starting key bytes.
     */
    private static String decodeString(int indexPart, int keyPart, int seed) {
        // XOR with seed and a constant, then masking to 16 bits, gives an index from 0 to 65535;
        // both arrays must be at least that long or the access throws
        // ArrayIndexOutOfBoundsException.
        int index = (indexPart ^ seed ^ 0xffffb6b2) & 0xffff;
        // Without locking, two threads may both decode a missing entry, but each stores an equal
        // interned string, so callers get the same value.
        if (decodedCache[index] == null) {
            final char[] charArray = encodedLookupTable[index].toCharArray();
            // The first character selects the offset subtracted from both key bytes.
            int offset;
            // Only the low byte of the first char selects a case; values 0 to 254 each have an
            // explicit offset, and 255 takes the default.
            switch (charArray[0] & 0xff) {
                case 0:
                    offset = 226;
                    break;
                case 1:
                    offset = 0;
                    break;
                case 2:
                    offset = 156;
                    break;
                case 3:
                    offset = 246;
                    break;
                case 4:
                    offset = 161;
                    break;
                case 5:
                    offset = 54;
                    break;
                case 6:
                    offset = 200;
                    break;
                case 7:
                    offset = 105;
                    break;
                case 8:
                    offset = 240;
                    break;
                case 9:
                    offset = 72;
                    break;
                case 10:
                    offset = 206;
                    break;
                case 11:
                    offset = 152;
                    break;
                case 12:
                    offset = 249;
                    break;
                case 13:
                    offset = 93;
                    break;
                case 14:
                    offset = 209;
                    break;
                case 15:
                    offset = 103;
                    break;
                case 16:
                    offset = 227;
                    break;
                case 17:
                    offset = 165;
                    break;
                case 18:
                    offset = 91;
                    break;
                case 19:
                    offset = 69;
                    break;
                case 20:
                    offset = 5;
                    break;
                case 21:
                    offset = 28;
                    break;
                case 22:
                    offset = 12;
                    break;
                case 23:
                    offset = 44;
                    break;
                case 24:
                    offset = 129;
                    break;
                case 25:
                    offset = 218;
                    break;
                case 26:
                    offset = 146;
                    break;
                case 27:
                    offset = 52;
                    break;
                case 28:
                    offset = 229;
                    break;
                case 29:
                    offset = 39;
                    break;
                case 30:
                    offset = 83;
                    break;
                case 31:
                    offset = 232;
                    break;
                case 32:
                    offset = 205;
                    break;
                case 33:
                    offset = 77;
                    break;
                case 34:
                    offset = 41;
                    break;
                case 35:
                    offset = 134;
                    break;
                case 36:
                    offset = 84;
                    break;
                case 37:
                    offset = 71;
                    break;
                case 38:
                    offset = 202;
                    break;
                case 39:
                    offset = 216;
                    break;
                case 40:
                    offset = 155;
                    break;
                case 41:
                    offset = 60;
                    break;
                case 42:
                    offset = 74;
                    break;
                case 43:
                    offset = 61;
                    break;
                case 44:
                    offset = 168;
                    break;
                case 45:
                    offset = 157;
                    break;
                case 46:
                    offset = 139;
                    break;
                case 47:
                    offset = 148;
                    break;
                case 48:
                    offset = 188;
                    break;
                case 49:
                    offset = 187;
                    break;
                case 50:
                    offset = 143;
                    break;
                case 51:
                    offset = 150;
                    break;
                case 52:
                    offset = 195;
                    break;
                case 53:
                    offset = 11;
                    break;
                case 54:
                    offset = 40;
                    break;
                case 55:
                    offset = 79;
                    break;
                case 56:
                    offset = 250;
                    break;
                case 57:
                    offset = 112;
                    break;
                case 58:
                    offset = 135;
                    break;
                case 59:
                    offset = 88;
                    break;
                case 60:
                    offset = 63;
                    break;
                case 61:
                    offset = 239;
                    break;
                case 62:
                    offset = 68;
                    break;
                case 63:
                    offset = 185;
                    break;
                case 64:
                    offset = 92;
                    break;
                case 65:
                    offset = 96;
                    break;
                case 66:
                    offset = 119;
                    break;
                case 67:
                    offset = 184;
                    break;
                case 68:
                    offset = 149;
                    break;
                case 69:
                    offset = 169;
                    break;
                case 70:
                    offset = 153;
                    break;
                case 71:
                    offset = 234;
                    break;
                case 72:
                    offset = 173;
                    break;
                case 73:
                    offset = 62;
                    break;
                case 74:
                    offset = 100;
                    break;
                case 75:
                    offset = 34;
                    break;
                case 76:
                    offset = 19;
                    break;
                case 77:
                    offset = 15;
                    break;
                case 78:
                    offset = 225;
                    break;
                case 79:
                    offset = 199;
                    break;
                case 80:
                    offset = 94;
                    break;
                case 81:
                    offset = 254;
                    break;
                case 82:
                    offset = 42;
                    break;
                case 83:
                    offset = 213;
                    break;
                case 84:
                    offset = 10;
                    break;
                case 85:
                    offset = 37;
                    break;
                case 86:
                    offset = 23;
                    break;
                case 87:
                    offset = 180;
                    break;
                case 88:
                    offset = 243;
                    break;
                case 89:
                    offset = 212;
                    break;
                case 90:
                    offset = 253;
                    break;
                case 91:
                    offset = 51;
                    break;
                case 92:
                    offset = 196;
                    break;
                case 93:
                    offset = 236;
                    break;
                case 94:
                    offset = 131;
                    break;
                case 95:
                    offset = 109;
                    break;
                case 96:
                    offset = 244;
                    break;
                case 97:
                    offset = 21;
                    break;
                case 98:
                    offset = 13;
                    break;
                case 99:
                    offset = 230;
                    break;
                case 100:
                    offset = 65;
                    break;
                case 101:
                    offset = 73;
                    break;
                case 102:
                    offset = 186;
                    break;
                case 103:
                    offset = 26;
                    break;
                case 104:
                    offset = 56;
                    break;
                case 105:
                    offset = 210;
                    break;
                case 106:
                    offset = 190;
                    break;
                case 107:
                    offset = 18;
                    break;
                case 108:
                    offset = 160;
                    break;
                case 109:
                    offset = 53;
                    break;
                case 110:
                    offset = 95;
                    break;
                case 111:
                    offset = 201;
                    break;
                case 112:
                    offset = 59;
                    break;
                case 113:
                    offset = 151;
                    break;
                case 114:
                    offset = 117;
                    break;
                case 115:
                    offset = 67;
                    break;
                case 116:
                    offset = 163;
                    break;
                case 117:
                    offset = 33;
                    break;
                case 118:
                    offset = 80;
                    break;
                case 119:
                    offset = 223;
                    break;
                case 120:
                    offset = 113;
                    break;
                case 121:
                    offset = 30;
                    break;
                case 122:
                    offset = 48;
                    break;
                case 123:
                    offset = 55;
                    break;
                case 124:
                    offset = 140;
                    break;
                case 125:
                    offset = 217;
                    break;
                case 126:
                    offset = 120;
                    break;
                case 127:
                    offset = 1;
                    break;
                case 128:
                    offset = 133;
                    break;
                case 129:
                    offset = 6;
                    break;
                case 130:
                    offset = 97;
                    break;
                case 131:
                    offset = 158;
                    break;
                case 132:
                    offset = 111;
                    break;
                case 133:
                    offset = 251;
                    break;
                case 134:
                    offset = 183;
                    break;
                case 135:
                    offset = 8;
                    break;
                case 136:
                    offset = 211;
                    break;
                case 137:
                    offset = 121;
                    break;
                case 138:
                    offset = 16;
                    break;
                case 139:
                    offset = 175;
                    break;
                case 140:
                    offset = 224;
                    break;
                case 141:
                    offset = 172;
                    break;
                case 142:
                    offset = 124;
                    break;
                case 143:
                    offset = 115;
                    break;
                case 144:
                    offset = 181;
                    break;
                case 145:
                    offset = 207;
                    break;
                case 146:
                    offset = 98;
                    break;
                case 147:
                    offset = 247;
                    break;
                case 148:
                    offset = 221;
                    break;
                case 149:
                    offset = 189;
                    break;
                case 150:
                    offset = 22;
                    break;
                case 151:
                    offset = 114;
                    break;
                case 152:
                    offset = 252;
                    break;
                case 153:
                    offset = 194;
                    break;
                case 154:
                    offset = 219;
                    break;
                case 155:
                    offset = 162;
                    break;
                case 156:
                    offset = 108;
                    break;
                case 157:
                    offset = 125;
                    break;
                case 158:
                    offset = 228;
                    break;
                case 159:
                    offset = 86;
                    break;
                case 160:
                    offset = 176;
                    break;
                case 161:
                    offset = 118;
                    break;
                case 162:
                    offset = 127;
                    break;
                case 163:
                    offset = 222;
                    break;
                case 164:
                    offset = 233;
                    break;
                case 165:
                    offset = 208;
                    break;
                case 166:
                    offset = 191;
                    break;
                case 167:
                    offset = 159;
                    break;
                case 168:
                    offset = 101;
                    break;
                case 169:
                    offset = 132;
                    break;
                case 170:
                    offset = 90;
                    break;
                case 171:
                    offset = 45;
                    break;
                case 172:
                    offset = 102;
                    break;
                case 173:
                    offset = 58;
                    break;
                case 174:
                    offset = 164;
                    break;
                case 175:
                    offset = 81;
                    break;
                case 176:
                    offset = 43;
                    break;
                case 177:
                    offset = 242;
                    break;
                case 178:
                    offset = 50;
                    break;
                case 179:
                    offset = 137;
                    break;
                case 180:
                    offset = 17;
                    break;
                case 181:
                    offset = 2;
                    break;
                case 182:
                    offset = 178;
                    break;
                case 183:
                    offset = 130;
                    break;
                case 184:
                    offset = 122;
                    break;
                case 185:
                    offset = 106;
                    break;
                case 186:
                    offset = 141;
                    break;
                case 187:
                    offset = 99;
                    break;
                case 188:
                    offset = 171;
                    break;
                case 189:
                    offset = 142;
                    break;
                case 190:
                    offset = 174;
                    break;
                case 191:
                    offset = 136;
                    break;
                case 192:
                    offset = 85;
                    break;
                case 193:
                    offset = 36;
                    break;
                case 194:
                    offset = 20;
                    break;
                case 195:
                    offset = 167;
                    break;
                case 196:
                    offset = 25;
                    break;
                case 197:
                    offset = 177;
                    break;
                case 198:
                    offset = 170;
                    break;
                case 199:
                    offset = 204;
                    break;
                case 200:
                    offset = 110;
                    break;
                case 201:
                    offset = 245;
                    break;
                case 202:
                    offset = 231;
                    break;
                case 203:
                    offset = 116;
                    break;
                case 204:
                    offset = 78;
                    break;
                case 205:
                    offset = 3;
                    break;
                case 206:
                    offset = 235;
                    break;
                case 207:
                    offset = 14;
                    break;
                case 208:
                    offset = 241;
                    break;
                case 209:
                    offset = 29;
                    break;
                case 210:
                    offset = 104;
                    break;
                case 211:
                    offset = 215;
                    break;
                case 212:
                    offset = 70;
                    break;
                case 213:
                    offset = 203;
                    break;
                case 214:
                    offset = 27;
                    break;
                case 215:
                    offset = 166;
                    break;
                case 216:
                    offset = 57;
                    break;
                case 217:
                    offset = 35;
                    break;
                case 218:
                    offset = 144;
                    break;
                case 219:
                    offset = 123;
                    break;
                case 220:
                    offset = 32;
                    break;
                case 221:
                    offset = 138;
                    break;
                case 222:
                    offset = 179;
                    break;
                case 223:
                    offset = 255;
                    break;
                case 224:
                    offset = 46;
                    break;
                case 225:
                    offset = 154;
                    break;
                case 226:
                    offset = 87;
                    break;
                case 227:
                    offset = 238;
                    break;
                case 228:
                    offset = 192;
                    break;
                case 229:
                    offset = 197;
                    break;
                case 230:
                    offset = 89;
                    break;
                case 231:
                    offset = 126;
                    break;
                case 232:
                    offset = 237;
                    break;
                case 233:
                    offset = 7;
                    break;
                case 234:
                    offset = 4;
                    break;
                case 235:
                    offset = 128;
                    break;
                case 236:
                    offset = 107;
                    break;
                case 237:
                    offset = 198;
                    break;
                case 238:
                    offset = 220;
                    break;
                case 239:
                    offset = 147;
                    break;
                case 240:
                    offset = 82;
                    break;
                case 241:
                    offset = 248;
                    break;
                case 242:
                    offset = 49;
                    break;
                case 243:
                    offset = 47;
                    break;
                case 244:
                    offset = 145;
                    break;
                case 245:
                    offset = 38;
                    break;
                case 246:
                    offset = 182;
                    break;
                case 247:
                    offset = 66;
                    break;
                case 248:
                    offset = 76;
                    break;
                case 249:
                    offset = 9;
                    break;
                case 250:
                    offset = 193;
                    break;
                case 251:
                    offset = 31;
                    break;
                case 252:
                    offset = 75;
                    break;
                case 253:
                    offset = 24;
                    break;
                case 254:
                    offset = 64;
                    break;
                default:
                    offset = 214;
                    break;
            }
            // XOR with the seed mixes the key; the low byte becomes the even-position key and the
            // next byte the odd-position key.
            int mixedKey = keyPart ^ seed;
            // Subtracting the offset can go negative, so 256 is added to bring the key back into 0
            // to 255; for example a low byte of 10 with offset 20 gives -10, then 246.
            int evenKey = (mixedKey & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedKey & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // The loop starts at index 0, so the selector char is decoded too and stays in the
            // result.
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    // The XOR changes only the low 8 bits of the char, so any higher bits of an
                    // entry pass through unchanged.
                    charArray[i] ^= (char) evenKey;
                    // The key is rotated right by 3 within 8 bits, then XORed with the char just
                    // decoded; for example key 246 (11110110) rotates to 222 (11011110), and XORed
                    // with a decoded 65 gives 159.
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ charArray[i];
                    // The mask drops the bits shifted above bit 7 by the left shift, keeping the
                    // key a single byte.
                    evenKey = evenKey & 0xFF;
                } else {
                    charArray[i] ^= (char) oddKey;
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ charArray[i];
                    oddKey = oddKey & 0xFF;
                }
            }
            decodedCache[index] = new String(charArray);
            // Interning means repeated lookups and equal literals elsewhere share one String
            // instance, so reference comparisons against them also hold.
            decodedCache[index] = decodedCache[index].intern();
        }
        return decodedCache[index];
    }
}
