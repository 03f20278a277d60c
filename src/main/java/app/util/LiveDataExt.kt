package app.util

import androidx.activity.r_2
import androidx.lifecycle.MutableLiveData

/** Sets the value to itself so observers see a change made inside the held object. */
fun <T> MutableLiveData<T>.notifyObserver() = r_2.notifyObserver(this)
