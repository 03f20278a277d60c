/*
 * Base dialog fragment for the purchase screens. onCreate caches the host activity, its
 * application and a logger named after the concrete subclass. The fields are public so the billing
 * callbacks can reach them. showMask shows a message overlay held in maskView, which this class
 * never assigns itself, and cancelMask hides it. The toast field keeps the last toast shown so
 * callbacks can cancel it before showing another.
 */
package app.billing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import app.base.BaseActivity;
import logging.Logger;
import app.logging.LoggerFactory;
import net.garnovan.android.dalbevik.R;
import net.garnovan.android.support.BaseApplication;

public class PurchaseFragment extends DialogFragment
{
    public PurchaseFragment fragment;

    public Logger logger;

    public Toast toast;

    public BaseApplication app;

    public BaseActivity activity;

    public View maskView;

    /**
     * Also stores the message id as the view's tag and hides both mask buttons; with no maskView
     * set, the call does nothing.
     */
    public final void showMask(@StringRes int titleId)
    {
        if (maskView != null) {
            maskView.setTag(titleId);
            ((TextView) maskView.findViewById(R.id.mask_message)).setText(titleId);
            ((Button) maskView.findViewById(R.id.mask_positive_button)).setVisibility(View.GONE);
            ((Button) maskView.findViewById(R.id.mask_negative_button)).setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the mask again. */
    public final void cancelMask()
    {
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, getTheme()); // no title bar

        fragment = this;
        // Throws ClassCastException unless the host is a BaseActivity; onCreate must run before
        // any field here is read.
        activity = (BaseActivity) getActivity();
        app = (BaseApplication) activity.getApplication();

        getChildFragmentManager();

        logger = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new Dialog(getActivity(), getTheme())
        {
            @Override
            public void onBackPressed()
            {
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        logger.d("onDestroyView");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        return false;
    }
}
