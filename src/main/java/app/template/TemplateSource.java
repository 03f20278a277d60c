/*
 * Contract for an object that supplies JSON templates through a provider and reports problems to
 * an error handler.
 */
package app.template;

import provider.TemplateProvider;

public interface TemplateSource {
    TemplateProvider<JsonTemplate<?>> getTemplates();

    TemplateErrorHandler getErrorHandler();
}
