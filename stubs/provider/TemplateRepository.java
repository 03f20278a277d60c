/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package provider;

/** The templates a source knows (CachingTemplateProvider): its store first. */
public final class TemplateRepository<T> implements TemplateProvider<T> {
  public final TemplateStore<T> store;

  public TemplateRepository(TemplateStore<T> store) {
    this.store = store;
  }

  @Override
  public T get(String templateId) {
    return store.get(templateId);
  }
}
