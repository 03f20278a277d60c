package androidx.lifecycle;

/** Observer under its repackaged name. */
public interface t_2<T> extends Observer<T> {
}
