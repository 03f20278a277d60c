/* Stand-in for Google DataTransport (inside the Firebase and ads SDKs) under the names the app's R8
   gave it: only the members that app/transport/MultiTypeHandler calls. */
package delivery;

import scheduling.PriorityMapping;

/** AutoValue_TransportContext. */
public final class DeliveryContextImpl extends DeliveryContext {
  public final String name;
  public final PriorityMapping.Priority priority;
  public final byte[] extras;

  DeliveryContextImpl(String name, PriorityMapping.Priority priority, byte[] extras) {
    this.name = name;
    this.priority = priority;
    this.extras = extras;
  }

  public static final class Builder {
    private String name;
    private PriorityMapping.Priority priority;
    public byte[] extras;

    public Builder setName(String name) {
      if (name == null) throw new NullPointerException("Null backendName");
      this.name = name;
      return this;
    }

    public Builder setPriority(PriorityMapping.Priority priority) {
      if (priority == null) throw new NullPointerException("Null priority");
      this.priority = priority;
      return this;
    }

    public DeliveryContextImpl build() {
      if (name == null || priority == null) throw new IllegalStateException("Missing required properties");
      return new DeliveryContextImpl(name, priority, extras);
    }
  }
}
