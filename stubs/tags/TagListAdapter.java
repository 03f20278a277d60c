/* Stand-in for Firebase (components, background detection, auth), not served here, under the names the
   app's R8 gave it: only the members that app/transport/MultiTypeHandler calls. */
package tags;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Not the app's tag list: Firebase's ComponentRegistrarProcessor (TagAction) under an R8 name. */
public final class TagListAdapter {
  private TagListAdapter() {}

  public interface TagAction {
    List getRegistrarComponents(ComponentRegistrar registrar);
  }
}
