/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package app.transport;

import org.json.JSONObject;

import app.template.JsonTemplate;
import parsing.ScopedEnvironment;

/** Parses one template's JSON in an environment. */
public interface TemplateFactory<T extends JsonTemplate<?>> {
  T create(ScopedEnvironment environment, boolean topLevel, JSONObject json);
}
