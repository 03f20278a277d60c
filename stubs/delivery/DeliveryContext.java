/* Stand-in for Google DataTransport (inside the Firebase and ads SDKs) under the names the app's R8
   gave it: only the members that app/transport/MultiTypeHandler calls. */
package delivery;

/** TransportContext: where events go (name, priority, extras). */
public abstract class DeliveryContext {
  /**
   * Unlike DataTransport, presets no DEFAULT priority.
   */
  public static DeliveryContextImpl.Builder builder() {
    return new DeliveryContextImpl.Builder();
  }
}
