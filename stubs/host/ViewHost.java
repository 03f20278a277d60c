/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package host;

/** The view that hosts the adapter's items. */
public interface ViewHost {
}
