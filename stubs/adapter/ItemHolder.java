/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package adapter;

import android.view.ViewGroup;

import host.ViewHost;
import platform.PlatformOptions;

/** The holder of one item: a container in the parent. */
public final class ItemHolder extends ItemAdapter.Holder {
  public final ViewHost host;
  public final PlatformOptions options;

  public ItemHolder(ViewGroup parent, ViewHost host, PlatformOptions options) {
    super(ItemAdapter.Holder.container(parent));
    this.host = host;
    this.options = options;
  }
}
