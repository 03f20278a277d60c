/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package provider;

import java.util.LinkedHashMap;
import java.util.Map;

/** The in-memory templates (InMemoryTemplateProvider). */
public final class TemplateStore<T> implements TemplateProvider<T> {
  public final Map<String, T> templates = new LinkedHashMap<>();

  @Override
  public T get(String templateId) {
    return templates.get(templateId);
  }
}
