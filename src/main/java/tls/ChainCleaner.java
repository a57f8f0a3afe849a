/*
 * Declares an abstract chain cleaner whose clean method takes a chain and a host name. A singleton
 * factory's create returns the cleaner that OkHttp's current Platform builds for the given trust
 * manager.
 */
package tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.CertificateChainCleaner;

public abstract class ChainCleaner extends CertificateChainCleaner {
    public static final Factory FACTORY = new Factory();

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname);

    public static final class Factory {
        /**
         * Private, so FACTORY is the only instance.
         */
        private Factory() {
        }

        public final CertificateChainCleaner create(X509TrustManager trustManager) {
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }
}
