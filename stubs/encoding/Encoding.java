/* Stand-in for Google DataTransport (inside the Firebase and ads SDKs) under the names the app's R8
   gave it: only the members that app/transport/MultiTypeHandler calls. */
package encoding;

/** An event payload encoding, by name. */
public final class Encoding {
  public final String name;

  public Encoding(String name) {
    this.name = name;
  }
}
