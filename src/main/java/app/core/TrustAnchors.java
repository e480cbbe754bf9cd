/*
 * Finds the CA certificate that signed a given certificate. The constructor groups the supplied CA
 * certificates by subject name into insertion-ordered sets. transform looks up the group matching
 * a certificate's issuer name and returns the first member whose public key verifies the
 * certificate's signature. Equality and hashing depend only on that map.
 */
package app.core;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;
import kotlin.jvm.internal.Intrinsics;

public final class TrustAnchors implements CertificateTransform {
	public final LinkedHashMap certsByIssuer;

	public TrustAnchors(final X509Certificate... caCerts) {
		Intrinsics.checkNotNullParameter(caCerts, "caCerts");
		LinkedHashMap map = new LinkedHashMap();
		final X509Certificate[] tmp = caCerts;

		for (final X509Certificate cert : tmp) {
			// Keying by subject lets a certificate's issuer name match directly. Identical
			// certificates collapse in the set, and several CAs with the same subject share one
			// entry.
			final X500Principal key = cert.getSubjectX500Principal();
			Intrinsics.checkNotNullExpressionValue(key, "");
			Object existingCerts = map.get(key);
			if (existingCerts == null) {
				final LinkedHashSet set = new LinkedHashSet();
				map.put(key, set);
				existingCerts = set;
			}

			((Set) existingCerts).add(cert);
		}

		certsByIssuer = map;
	}

	// Returns the first CA certificate whose key verifies the given certificate's signature, or null.
	@Override
	public final X509Certificate transform(final X509Certificate cert) {
		final X500Principal key = cert.getIssuerX500Principal();
		// When no CA has a matching subject, the method returns null at once.
		final Set issuingCertificates = (Set) certsByIssuer.get(key);
		if (issuingCertificates == null) {
			return null;
		} else {
			X509Certificate candidate = (X509Certificate) null;
			for (final Object issuer : issuingCertificates) {
				// A failed verify, of any exception type, moves on to the next candidate, and the
				// result stays null if none verifies.
				try {
					cert.verify(((X509Certificate) issuer).getPublicKey());
					candidate = (X509Certificate) issuer;
					break;
				} catch (Exception ignored) {
				}
			}

			return candidate;
		}
	}

	@Override
	public final boolean equals(final Object other) {
		return other == this || other instanceof TrustAnchors &&
				Intrinsics.areEqual(((TrustAnchors) other).certsByIssuer, certsByIssuer);
	}

	@Override
	public final int hashCode() {
		return certsByIssuer.hashCode();
	}
}
