/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package provider;

import java.util.Map;

/** Templates held in a map. */
public final class MapTemplateProvider<T> implements TemplateProvider<T> {
  private final Map<String, T> templates;

  public MapTemplateProvider(Map<String, T> templates) {
    this.templates = templates;
  }

  @Override
  public T get(String templateId) {
    return templates.get(templateId);
  }
}
