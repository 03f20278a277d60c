/* Stand-in for Firebase Crashlytics' report JSON parsing, repackaged by the app's R8: only the members
   that app/transport/MultiTypeHandler calls. */
package crashreport;

/** Session.Event.Application.Execution.Thread: name, importance, frames. */
public final class ThreadRecord {
  public final String name;
  public final int importance;
  public final ImmutableItemList frames;

  public ThreadRecord(String name, int importance, ImmutableItemList frames) {
    this.name = name;
    this.importance = importance;
    this.frames = frames;
  }
}
