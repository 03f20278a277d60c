/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package androidx.appcompat.app;

import android.util.Log;

import app.template.TemplateErrorHandler;

/** Not AppCompat: DivKit's ParsingErrorLogger.LOG, which writes parse errors to the Android log. */
public final class c0_2 implements TemplateErrorHandler {
  @Override
  public void onError(Exception exception) {
    Log.e("Templates", String.valueOf(exception.getMessage()), exception);
  }

  @Override
  public void onWarning(Exception exception) {
    Log.w("Templates", String.valueOf(exception.getMessage()), exception);
  }
}
