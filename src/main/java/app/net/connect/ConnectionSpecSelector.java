/*
 * Chooses which connection spec to apply to a TLS socket, moving through the list on successive
 * attempts. selectConnectionSpec scans from nextModeIndex for the first spec compatible with the
 * socket and advances the index past it. It then records in fallbackPossible whether any later
 * spec would also fit, and narrows the socket's enabled cipher suites and protocols to what the
 * chosen spec allows. The index persists across calls, so each later call starts after the spec
 * chosen last.
 */
package app.net.connect;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

import okhttp3.internal.Util;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    /**
     * Position in connectionSpecs where the next search starts; it only grows.
     */
    public int nextModeIndex = 0;
    public boolean fallbackPossible;
    /**
     * When true, the socket also gets the TLS_FALLBACK_SCSV suite if it supports it, and the value
     * is echoed in the failure message.
     */
    public boolean fallback;

    /**
     * @param connectionSpecs the list of connection specs to be used with {@link SSLSocket}s.
     */
    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec selectConnectionSpec(SSLSocket socket) throws UnknownServiceException {
        ConnectionSpec tlsConfiguration = null;
        final var optionsList = connectionSpecs;
        final var optionsCount = optionsList.size();
        // Example: with specs A, B and C where only B and C fit the socket, the first call picks B
        // and sets the index to 2, and fallbackPossible becomes true because C fits. A second call
        // picks C with fallbackPossible false, and a third throws UnknownServiceException.
        for (int i = nextModeIndex; i < optionsCount; i++) {
            ConnectionSpec option = optionsList.get(i);
            if (option.isCompatible(socket)) {
                tlsConfiguration = option;
                nextModeIndex = i + 1;
                break;
            }
        }
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols."
                            + " isFallback="
                            + fallback
                            + ", modes="
                            + optionsList
                            + ", supported protocols="
                            + Arrays.toString(socket.getEnabledProtocols()));
        }

        // Must run after the index has moved, so it only looks at specs after the chosen one.
        fallbackPossible = checkFallbackPossible(socket);

        // Proceed with the connection with the chosen configuration
        applyConnectionSpec(socket, tlsConfiguration, fallback);
        return tlsConfiguration;
    }

    /** Enables on {@code socket} the cipher suites and TLS versions that {@code spec} allows. */
    private void applyConnectionSpec(SSLSocket socket, ConnectionSpec spec, boolean fallback) {
        // A spec with no cipher suite list keeps every suite the socket already enables; otherwise
        // only the socket's enabled suites that the spec also names remain.
        final var requiredCipherSuites = spec.cipherSuites() == null ? null : spec.cipherSuites().stream().map(CipherSuite::javaName).toArray(String[]::new);
        final var cipherSuitesIntersection = requiredCipherSuites != null
                ? Util.intersect(socket.getEnabledCipherSuites(),
                requiredCipherSuites, CipherSuite.Companion.getORDER_BY_NAME$okhttp())
                : socket.getEnabledCipherSuites();

        final var requiredTlsVersions = spec.tlsVersions() == null ? null : spec.tlsVersions().stream().map(TlsVersion::javaName).toArray(String[]::new);
        // Protocols follow the same rule, compared in natural string order.
        final var tlsVersionsIntersection = requiredTlsVersions != null
                ? Util.intersect(socket.getEnabledProtocols(),
                requiredTlsVersions, kotlin.comparisons.ComparisonsKt.naturalOrder())
                : socket.getEnabledProtocols();
        final var supportedCipherSuites =
                socket.getSupportedCipherSuites();
        int fallbackCipherSuiteIndex = -1;
        for (int i = 0; i < supportedCipherSuites.length; i++) {
            if (CipherSuite.Companion.getORDER_BY_NAME$okhttp().compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                fallbackCipherSuiteIndex = i;
                break;
            }
        }

        String[] cipherSuitesIntersectionWithFallback;
        // Example: enabled X, Y, Z intersected with spec Y, Z, W leaves Y, Z; with fallback set
        // and the signalling suite supported, the list becomes Y, Z, TLS_FALLBACK_SCSV.
        if (fallback && (fallbackCipherSuiteIndex != -1)) {
            String fallbackCipherSuite = supportedCipherSuites[fallbackCipherSuiteIndex];
            cipherSuitesIntersectionWithFallback = new String[cipherSuitesIntersection.length + 1];
            System.arraycopy(cipherSuitesIntersection, 0, cipherSuitesIntersectionWithFallback, 0,
                    cipherSuitesIntersection.length);
            cipherSuitesIntersectionWithFallback[cipherSuitesIntersection.length] = fallbackCipherSuite;
        } else {
            cipherSuitesIntersectionWithFallback = cipherSuitesIntersection;
        }

        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(spec);
        builder.cipherSuites(cipherSuitesIntersectionWithFallback);
        builder.tlsVersions(tlsVersionsIntersection);
        // Rebuilding through the builder turns the narrowed name arrays back into a spec whose
        // lists are then pushed to the socket; a null list leaves that socket setting as it was.
        ConnectionSpec next = builder.build();

        if (next.tlsVersions() != null) {
            socket.setEnabledProtocols(next.tlsVersions().stream().map(TlsVersion::javaName).toArray(String[]::new));
        }
        if (next.cipherSuites() != null) {
            socket.setEnabledCipherSuites(next.cipherSuites().stream().map(CipherSuite::javaName).toArray(String[]::new));
        }
    }

    /** Returns true if there's another configuration to try. */
    private boolean checkFallbackPossible(SSLSocket socket) {
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
