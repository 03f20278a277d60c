/*
 * Names a group by numeric id and name, with equality and hash over both fields.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class Group {

  public final int id;

  public final String name;

  public Group(final int id, final String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.id = id;
    this.name = name;
  }

  @Override
  public String toString() {
    return "Group(id=" + this.id + ", name=" + this.name + ')';
  }

  @Override
  public int hashCode() {
    // Example: id 2 with name "a" (hash 97) gives 2 * 31 + 97 = 159.
    return this.id * 31 + this.name.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      // The labelled block lets a matching Group break out to the shared return true, while a
      // mismatch or a non-Group falls through to return false.
      matches: {
        if (other instanceof Group) {
          Group that = (Group)other;
          if (this.id == that.id && Intrinsics.areEqual(this.name, that.name)) {
            break matches;
          }
        }

        return false;
      }
    }

    return true;
  }
}
