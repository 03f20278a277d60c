/*
 * Lets callers set the value from any thread: k writes at once on the main thread and posts
 * otherwise, and e observes tied to the owner's lifecycle.
 */
package androidx.lifecycle;

import android.os.Looper;

/**
 * MutableLiveData under its repackaged name, with the short names the app calls: k sets the value
 * (posted when not on the main thread), e observes.
 */
public class s_2<T> extends MutableLiveData<T> {
    public s_2() {
        super();
    }

    public s_2(T value) {
        super(value);
    }

    public void k(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            // A posted value lands later on the main thread; several posts before then deliver
            // only the last one.
            postValue(value);
        }
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
