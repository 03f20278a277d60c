/* Stand-in for Firebase (components, background detection, auth), not served here, under the names the
   app's R8 gave it: only the members that app/transport/MultiTypeHandler calls. */
package com.google.firebase.components;

import java.util.List;

/** A library's list of Firebase components. */
public interface ComponentRegistrar {
  List getComponents();
}
