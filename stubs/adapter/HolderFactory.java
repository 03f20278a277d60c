/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package adapter;

import android.view.ViewGroup;

import host.ViewHost;
import platform.PlatformOptions;

/** Makes the holder of an item. */
public interface HolderFactory {
  ItemAdapter.Holder createHolder(ViewGroup parent, ViewHost host, PlatformOptions options);
}
