/* Stand-in for kotlinx.coroutines (served) under the name the app's R8 gave CoroutineScope, for the
   decompiled Java files that still say it. Only a type: a scope built by kotlinx.coroutines is not
   an a0, so those files' casts to it hold only for scopes that implement it. */
package vh;

import kotlinx.coroutines.CoroutineScope;

/** kotlinx.coroutines.CoroutineScope. */
public interface a0 extends CoroutineScope {
}
