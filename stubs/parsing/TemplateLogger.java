/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package parsing;

import app.template.TemplateErrorHandler;

/** Hands one template's parse problems to the source's handler. */
public final class TemplateLogger implements TemplateErrorHandler {
  public final TemplateErrorHandler handler;
  public final String templateName;

  public TemplateLogger(TemplateErrorHandler handler, String templateName) {
    this.handler = handler;
    this.templateName = templateName;
  }

  @Override
  public void onError(Exception exception) {
    handler.onError(exception);
  }

  @Override
  public void onWarning(Exception exception) {
    handler.onWarning(exception);
  }
}
