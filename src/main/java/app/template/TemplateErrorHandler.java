/*
 * Receiver for template failures, split into errors and warnings, with one shared default
 * instance.
 */
package app.template;

import androidx.appcompat.app.c0_2;

public interface TemplateErrorHandler {

    c0_2 defaultLogger = new c0_2();

    void onError(Exception exception);

    void onWarning(Exception exception);
}
