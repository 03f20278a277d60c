/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package option;

/** A setting's value. */
public final class Option<T> {
  public final T value;

  public Option(T value) {
    this.value = value;
  }
}
