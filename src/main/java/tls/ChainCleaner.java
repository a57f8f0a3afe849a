package tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import platform.TlsPlatform;

public abstract class ChainCleaner {
    public static final Factory FACTORY = new Factory();

    public abstract List<Certificate> clean(List<? extends Certificate> list, String str);

    public static final class Factory {
        /**
         * Private constructor, so FACTORY is the only instance.
         */
        private Factory() {
        }

        /**
         * The running platform supplies the implementation, so cleaning fits the runtime.
         */
        public final ChainCleaner create(X509TrustManager trustManager) {
            return TlsPlatform.Companion.get().createChainCleaner(trustManager);
        }
    }
}
