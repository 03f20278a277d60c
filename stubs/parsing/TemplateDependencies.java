/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package parsing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.template.TemplateErrorHandler;
import app.template.TemplateErrorType;
import app.template.TemplateException;
import environment.ParsingEnvironment;

/**
 * For each template in json, the other templates of json it uses (the "type" values naming them),
 * ordered so that every template comes after the ones it uses. A template in a cycle is reported to
 * the handler and left out.
 */
public final class TemplateDependencies {
  private TemplateDependencies() {}

  public static LinkedHashMap<String, Set<String>> collect(JSONObject json, TemplateErrorHandler handler, ParsingEnvironment<?> environment) {
    Map<String, Set<String>> uses = new LinkedHashMap<>();
    for (Iterator<String> names = json.keys(); names.hasNext(); ) {
      String name = names.next();
      Set<String> found = new LinkedHashSet<>();
      types(json.opt(name), json, found);
      found.remove(name);
      uses.put(name, found);
    }
    LinkedHashMap<String, Set<String>> ordered = new LinkedHashMap<>();
    Set<String> visiting = new LinkedHashSet<>();
    for (String name : uses.keySet()) {
      visit(name, uses, ordered, visiting, handler);
    }
    return ordered;
  }

  private static void visit(String name, Map<String, Set<String>> uses, LinkedHashMap<String, Set<String>> ordered,
                            Set<String> visiting, TemplateErrorHandler handler) {
    if (ordered.containsKey(name)) return;
    if (!visiting.add(name)) {
      handler.onError(new TemplateException(TemplateErrorType.DEPENDENCY_FAILED, "Template '" + name + "' depends on itself", null, null, null));
      return;
    }
    for (String used : uses.get(name)) {
      visit(used, uses, ordered, visiting, handler);
    }
    visiting.remove(name);
    ordered.put(name, uses.get(name));
  }

  private static void types(Object value, JSONObject templates, Set<String> found) {
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      String type = object.optString("type", null);
      if (type != null && templates.has(type)) found.add(type);
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        types(object.opt(keys.next()), templates, found);
      }
    } else if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      for (int i = 0; i < array.length(); i++) {
        types(array.opt(i), templates, found);
      }
    }
  }
}
