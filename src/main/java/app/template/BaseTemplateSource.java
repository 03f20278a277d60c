/*
 * Base for template sources that parse a JSON object of named templates into a template
 * repository, reporting problems to an error handler. parseTemplates starts from the templates the
 * repository's store already holds. It parses each named entry with an environment that looks
 * templates up from that map and logs under the template's name. Finally it writes every entry of
 * the map back into the store.
 */
package app.template;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.transport.TemplateFactory;

import environment.ParsingEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import model.TemplateModel;

import org.json.JSONObject;

import parsing.ScopedEnvironment;
import parsing.TemplateDependencies;
import parsing.TemplateLogger;

import provider.MapTemplateProvider;
import provider.TemplateRepository;
import provider.TemplateStore;

public abstract class BaseTemplateSource<T extends JsonTemplate<?>> implements TemplateSource {

    public final TemplateErrorHandler errorHandler;

    public final TemplateRepository<T> templates;

    // Parses every template of the json against the already known ones, then stores the results.
    public final void parseTemplates(JSONObject json) {
        TemplateRepository<T> repository = this.templates;
        TemplateErrorHandler templateErrorHandler = this.errorHandler;
        ArrayMap parsedTemplates = new ArrayMap<>();
        SimpleArrayMap dependencies = new ArrayMap<>();
        try {
            // Maps each template name to the names it depends on; the LinkedHashMap keeps the
            // order collect produced, and templates are parsed in that order.
            LinkedHashMap dependencyMap = TemplateDependencies.collect(json, templateErrorHandler, (ParsingEnvironment) this);
            repository.getClass();
            TemplateStore<T> store = repository.store;
            store.getClass();
            // Seeding with the stored templates lets new ones refer to them, and means they are
            // also written back below.
            parsedTemplates.putAll(store.templates);
            MapTemplateProvider templateProvider = new MapTemplateProvider(parsedTemplates);
            for (Map.Entry entry : (Set<Map.Entry>) dependencyMap.entrySet()) {
                String name = (String) entry.getKey();
                Set dependencyNames = (Set) entry.getValue();
                try {
                    ScopedEnvironment environment = new ScopedEnvironment(templateProvider, new TemplateLogger(templateErrorHandler, name));
                    TemplateFactory factory = ((ParsingEnvironment) this).templateFactory;
                    JSONObject templateJson = json.getJSONObject(name);
                    Intrinsics.checkNotNullExpressionValue(templateJson, "json.getJSONObject(name)");
                    factory.getClass();
                    TemplateModel.Companion companion = TemplateModel.Companion;
                    parsedTemplates.put(name, TemplateModel.creator.create(environment, true, templateJson));
                    if (!dependencyNames.isEmpty()) {
                        dependencies.put(name, dependencyNames);
                    }
                } catch (TemplateException exception) {
                    templateErrorHandler.onError(exception);
                }
            }
        } catch (Exception exception) {
            templateErrorHandler.onWarning(exception);
        }
        repository.getClass();
        // Runs even after a failure, putting every parsed and previously stored template into the
        // store and replacing entries with the same id.
        for (Map.Entry entry : (Set<Map.Entry>) parsedTemplates.entrySet()) {
            String templateId = (String) entry.getKey();
            T template = (T) entry.getValue();
            TemplateStore<T> store = repository.store;
            store.getClass();
            Intrinsics.checkNotNullParameter(templateId, "templateId");
            Intrinsics.checkNotNullParameter(template, "jsonTemplate");
            store.templates.put(templateId, template);
        }
    }

    public BaseTemplateSource(TemplateRepository repository) {
        TemplateErrorHandler defaultLogger = TemplateErrorHandler.defaultLogger;
        this.errorHandler = defaultLogger;
        this.templates = repository;
    }

    @Override
    public final TemplateErrorHandler getErrorHandler() {
        return this.errorHandler;
    }
}
