/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package validation;

/** ValueValidator. */
public interface Validator {
  boolean test(Object value);
}
