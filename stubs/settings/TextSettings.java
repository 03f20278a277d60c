/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package settings;

import app.transport.MultiTypeCreator;

/** Text validation settings: VALIDATOR accepts a non-empty text. */
public final class TextSettings {
  private TextSettings() {}

  public static final MultiTypeCreator VALIDATOR = new MultiTypeCreator(28);
}
