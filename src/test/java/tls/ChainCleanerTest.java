/*
 * Tests ChainCleaner and CaCertificateIndex on a three-level chain made with OkHttp's
 * HeldCertificate: root signs the intermediate, and the intermediate signs the leaf for localhost.
 * Each test builds a trust manager from a single CA certificate, and that certificate is the only
 * anchor the chain can end at.
 */
package tls;

import static org.junit.Assert.assertEquals;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class ChainCleanerTest {
    /**
     * certificateAuthority(1) allows one CA below the root; the intermediate's 0 allows only end
     * certificates below it.
     */
    private final HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(1).commonName("root").build();
    private final HeldCertificate intermediate = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("intermediate").signedBy(root).build();
    private final HeldCertificate leaf = new HeldCertificate.Builder().commonName("leaf")
            .addSubjectAlternativeName("localhost").signedBy(intermediate).build();

    private X509TrustManager trusting(HeldCertificate ca) {
        return new HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build().trustManager();
    }

    @Test
    public void unorderedChainIsOrderedUpToTheTrustedRoot() throws Exception {
        List<Certificate> cleaned = ChainCleaner.FACTORY.create(trusting(root))
                .clean(Arrays.asList(leaf.certificate(), root.certificate(), intermediate.certificate()), "localhost");
        // The expected order runs from the leaf up to the trusted root, whatever order the input
        // had.
        assertEquals(Arrays.asList(leaf.certificate(), intermediate.certificate(), root.certificate()), cleaned);
    }

    @Test(expected = SSLPeerUnverifiedException.class)
    public void chainWithoutTrustedRootIsRefused() throws Exception {
        // A separate CA that signed nothing here, so no anchor matches this chain.
        HeldCertificate other = new HeldCertificate.Builder().certificateAuthority(1).commonName("other").build();
        ChainCleaner.FACTORY.create(trusting(other))
                .clean(Arrays.asList(leaf.certificate(), intermediate.certificate(), root.certificate()), "localhost");
    }

    @Test
    public void indexFindsTheIssuerWhoseKeyVerifies() {
        CaCertificateIndex index = new CaCertificateIndex(root.certificate());
        assertEquals(root.certificate(), index.findByIssuerAndSignature(intermediate.certificate()));
        // The leaf's issuer is the intermediate, which this index does not hold, so the lookup
        // gives null.
        assertEquals(null, index.findByIssuerAndSignature(leaf.certificate()));
    }
}
