/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package parsing;

import provider.TemplateProvider;

/** The environment one template is parsed in: the templates it may use, and its logger. */
public final class ScopedEnvironment {
  public final TemplateProvider<?> templates;
  public final TemplateLogger logger;

  public ScopedEnvironment(TemplateProvider<?> templates, TemplateLogger logger) {
    this.templates = templates;
    this.logger = logger;
  }
}
