/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package provider;

/** Finds a template by its id (null when unknown). */
public interface TemplateProvider<T> {
  T get(String templateId);
}
