package setup;

import databinding.FragmentSetupBinding;

import df.l_2;

import ef.b0_2;
import ef.k_2;
import ef.m_2;

import qe.s_2;

/**
 * Receives the position reached within the current asset and moves the shared progress bar.
 */
public final class ExtractProgressCallback extends m_2 implements l_2 {

    public final b0_2 elapsed;
    public final b0_2 base;
    public final long totalDuration;
    public final SetupFragment fragment;

    public ExtractProgressCallback(b0_2 elapsed, b0_2 base, long totalDuration, SetupFragment fragment) {
        super(1);
        this.elapsed = elapsed;
        this.base = base;
        this.totalDuration = totalDuration;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        long current = ((Number) value).longValue();
        // Stored in the shared elapsed holder so other holders of it see the latest position.
        this.elapsed.b = current;
        // Progress is kept in tenths of a percent (0..1000)
        int progress = (int) ((this.base.b + current) * 1000L / this.totalDuration);
        FragmentSetupBinding binding = fragment.binding;
        k_2.c(binding);
        // Redraw only when the value changes. For example, base 250 plus current 50 over a
        // totalDuration of 1000 gives 300, shown as 30.0%. A totalDuration of 0 throws
        // ArithmeticException.
        if (progress != binding.progressBar.getProgress()) {
            FragmentSetupBinding progressBinding = fragment.binding;
            k_2.c(progressBinding);
            progressBinding.progressBar.setProgress(progress);
            // The percentage text needs getString, so it is set only while attached; the bar is
            // updated either way.
            if (!fragment.isDetached()) {
                String text = fragment.getString(net.garnovan.android.dalbevik.R.string.format_percentage_float, Float.valueOf(progress / 10.0F));
                k_2.e(text, "getString(...)");
                FragmentSetupBinding percentBinding = fragment.binding;
                k_2.c(percentBinding);
                percentBinding.textViewProgress.setText(text);
            }
        }
        return s_2.a;
    }
}
