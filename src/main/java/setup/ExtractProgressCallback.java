/*
 * Receives progress readings during one extraction and turns them into overall setup progress,
 * shown on the bar and its percent label. It stores the latest reading in the shared elapsed
 * holder, adds it to the base already completed and scales the sum by the total, updating the
 * views only when the bar value changes.
 */
package setup;

import databinding.FragmentSetupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExtractProgressCallback extends Lambda<Object> implements Function1<Object, Object> {

    public final Ref.LongRef elapsed;
    public final Ref.LongRef base;
    public final long totalDuration;
    public final SetupFragment fragment;

    public ExtractProgressCallback(Ref.LongRef elapsed, Ref.LongRef base, long totalDuration, SetupFragment fragment) {
        super(1);
        this.elapsed = elapsed;
        this.base = base;
        this.totalDuration = totalDuration;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        long current = ((Number) value).longValue();
        this.elapsed.element = current;
        // Progress is kept in tenths of a percent (0..1000)
        int progress = (int) ((this.base.element + current) * 1000L / this.totalDuration);
        FragmentSetupBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // Readings that round to the same value leave the views untouched.
        if (progress != binding.progressBar.getProgress()) {
            FragmentSetupBinding progressBinding = fragment.binding;
            Intrinsics.checkNotNull(progressBinding);
            progressBinding.progressBar.setProgress(progress);
            // getString is called only while the fragment is not detached; the bar itself is
            // updated either way.
            if (!fragment.isDetached()) {
                String text = fragment.getString(net.garnovan.android.dalbevik.R.string.format_percentage_float, Float.valueOf(progress / 10.0F));
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                FragmentSetupBinding percentBinding = fragment.binding;
                Intrinsics.checkNotNull(percentBinding);
                percentBinding.textViewProgress.setText(text);
            }
        }
        return Unit.INSTANCE;
    }
}
