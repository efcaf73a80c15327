/*
 * Indexes CA certificates by their subject principal, so certificates that share a subject end up
 * in one set under a single key. The linked collections keep the insertion order of subjects and
 * of the certificates under each subject. Equality and hashing depend only on that map.
 */
package certificates;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class TrustAnchors {

    public final LinkedHashMap certsBySubject;

    public TrustAnchors(X509Certificate... x509CertificateArr) {
        Object obj;
        Intrinsics.checkNotNullParameter(x509CertificateArr, "caCerts");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // The first certificate for a subject creates its set; later ones with the same
            // subject join it, and a duplicate certificate adds nothing because sets reject equal
            // elements.
            obj = linkedHashMap.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
        }
        this.certsBySubject = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this || ((obj instanceof TrustAnchors) && Intrinsics.areEqual(((TrustAnchors) obj).certsBySubject, this.certsBySubject))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.certsBySubject.hashCode();
    }
}
