/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package settings;

import option.Option;

/** Number validation settings: LIMIT is the smallest valid value. */
public final class NumberSettings {
  private NumberSettings() {}

  public static final Option<Long> LIMIT = new Option<>(0L);
}
