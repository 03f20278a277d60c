/* Stand-in for Google DataTransport (inside the Firebase and ads SDKs) under the names the app's R8
   gave it: only the members that app/transport/MultiTypeHandler calls. */
package persistence;

import encoding.Encoding;

/** SQLiteEventStore: Function reads a cursor into a value. */
public final class EventStore {
  private EventStore() {}

  public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

  public interface Function {
    Object apply(Object cursor);
  }
}
