/*
 * Takes a non-null X.509 certificate and may return a certificate or null.
 */
package app.ssl;

import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public interface CertificateValidator {
    @Nullable
    X509Certificate validate(@NotNull X509Certificate certificate);
}
