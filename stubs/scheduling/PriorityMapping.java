/* Stand-in for Google DataTransport (inside the Firebase and ads SDKs) under the names the app's R8
   gave it: only the members that app/transport/MultiTypeHandler calls. */
package scheduling;

/** PriorityMapping: the stored int of an event priority. */
public final class PriorityMapping {
  private PriorityMapping() {}

  public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

  public static Priority fromValue(int value) {
    Priority[] values = Priority.values();
    if (value < 0 || value >= values.length) throw new IllegalArgumentException("Unknown Priority for value " + value);
    return values[value];
  }
}
