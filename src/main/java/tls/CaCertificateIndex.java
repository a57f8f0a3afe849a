/*
 * Indexes CA certificates by subject name so that the CA that signed a given certificate can be
 * found. The lookup goes by issuer name and is then confirmed by a signature check. The
 * constructor fills the map once, findByIssuerAndSignature only reads it, and equals and hashCode
 * compare that map.
 */
package tls;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

/** An in-memory {@link TrustRootIndex} based on a collection of CA certificates.  */
public final class CaCertificateIndex implements TrustRootIndex {
    /**
     * Maps a subject name to the certificates that bear it. Insertion order is kept, so candidates
     * are tried in the order they were passed to the constructor.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer;

    public CaCertificateIndex(X509Certificate... caCerts)
    {
        super();

        this.certificatesByIssuer = new LinkedHashMap<X500Principal, Set<X509Certificate>>();
        for (X509Certificate certificate : caCerts) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> certificates = certificatesByIssuer.get(subject);
            // Two certificates may share one subject, so each name maps to a set; the same
            // certificate passed twice is stored once.
            if (certificates == null) {
                certificates = new LinkedHashSet<X509Certificate>();
                certificatesByIssuer.put(subject, certificates);
            }
            certificates.add(certificate);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X509Certificate match = null;
        // Only certificates whose subject equals cert's issuer are candidates; if there are none,
        // the result is null.
        Set<X509Certificate> candidates = this.certificatesByIssuer.get(cert.getIssuerX500Principal());
        if (candidates != null) {
            Iterator<X509Certificate> it = candidates.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                X509Certificate next = it.next();
                boolean verified = false;
                // Any exception from verify, such as a signature mismatch or an unsupported key,
                // only means this candidate is not the signer. The loop moves on and returns the
                // first candidate that verifies, or null if none does.
                try {
                    cert.verify(next.getPublicKey());
                    verified = true;
                } catch (Exception unused) {
                }
                if (verified) {
                    match = next;
                    break;
                }
            }
            return match;
        }
        return null;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof CaCertificateIndex) && Objects.equals(((CaCertificateIndex) obj).certificatesByIssuer, this.certificatesByIssuer));
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.certificatesByIssuer.hashCode();
    }
}
