/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter's view holder. */
public final class ItemAdapter {
  private ItemAdapter() {}

  public static class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
      super(itemView);
    }

    static View container(ViewGroup parent) {
      return new FrameLayout(parent.getContext());
    }
  }
}
