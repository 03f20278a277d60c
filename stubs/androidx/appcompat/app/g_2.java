/* Stand-in for AppCompat's AlertDialog under the R8 name app/listeners/ClickHandler uses: only its Builder
   (a_2) with setTitle as b, setMessage as a and show as c; it runs on the real AlertDialog.Builder. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class g_2 {
  private g_2() {
  }

  public static class a_2 extends AlertDialog.Builder {
    public a_2(Context context) {
      super(context);
    }

    public a_2 b(int titleId) {
      setTitle(titleId);
      return this;
    }

    public a_2 a(int messageId) {
      setMessage(messageId);
      return this;
    }

    public AlertDialog c() {
      return show();
    }

    @Override
    public a_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      super.setPositiveButton(textId, listener);
      return this;
    }

    @Override
    public a_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      super.setNegativeButton(textId, listener);
      return this;
    }
  }
}
