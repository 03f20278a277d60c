/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package model;

import org.json.JSONObject;

import app.template.JsonTemplate;
import app.template.TemplateErrorType;
import app.template.TemplateException;
import parsing.ScopedEnvironment;

/** A parsed template (DivTemplate): its JSON; creator parses one (DivTemplate.CREATOR). */
public final class TemplateModel implements JsonTemplate<JSONObject> {
  public static final Companion Companion = new Companion();
  public static final Creator creator = new Creator();

  public final JSONObject json;

  public TemplateModel(JSONObject json) {
    this.json = json;
  }

  public static final class Companion {
    private Companion() {}
  }

  public static final class Creator {
    /** A template needs a "type"; without one it is a missing-value error. */
    public TemplateModel create(ScopedEnvironment environment, boolean topLevel, JSONObject json) {
      // Only checks that "type" exists and keeps the JSON; DivKit's creator also parses every
      // field and rejects unknown types.
      if (!json.has("type")) {
        throw new TemplateException(TemplateErrorType.MISSING_VALUE, "Value for key 'type' is missing", null, null, null);
      }
      return new TemplateModel(json);
    }
  }
}
