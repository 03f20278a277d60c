/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package environment;

import app.template.BaseTemplateSource;
import app.template.JsonTemplate;
import app.transport.TemplateFactory;
import provider.TemplateRepository;

/** A template source that parses with its own factory (TemplateParsingEnvironment). */
public abstract class ParsingEnvironment<T extends JsonTemplate<?>> extends BaseTemplateSource<T> {
  public final TemplateFactory<T> templateFactory;

  public ParsingEnvironment(TemplateRepository<T> repository, TemplateFactory<T> templateFactory) {
    super(repository);
    this.templateFactory = templateFactory;
  }
}
