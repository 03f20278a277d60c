/*
 * Unchecked exception for template processing that records the error type, an m_2 value and a JSON
 * path, and requires a non-null message.
 */
package app.template;

import androidx.datastore.preferences.protobuf.m_2;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateException extends RuntimeException {

    public final TemplateErrorType errorType;

    /**
     * Holds the path argument, not the throwable; getCause still returns the throwable given to
     * the superclass.
     */
    public final m_2 cause;

    public final String jsonPath;

    public TemplateException(TemplateErrorType errorType, String message, Throwable throwable, m_2 path, String jsonPath) {
        super(message, throwable);
        Intrinsics.checkNotNullParameter(message, "message");
        this.errorType = errorType;
        this.cause = path;
        this.jsonPath = jsonPath;
    }

    // Each set bit in mask (4, 8, 0x10) replaces the matching optional argument with null.
    public TemplateException(TemplateErrorType errorType, String message, Throwable throwable, m_2 path, String jsonPath, int mask) {
        // For example, mask 0x0C nulls the throwable and path but keeps jsonPath; bits 1 and 2
        // have no effect.
        this(errorType, message, (mask & 4) != 0 ? null : throwable, (mask & 8) != 0 ? null : path, (mask & 0x10) != 0 ? null : jsonPath);
    }
}
