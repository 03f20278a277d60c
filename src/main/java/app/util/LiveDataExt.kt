package app.util

import androidx.activity.ExifToolRunner
import androidx.lifecycle.MutableLiveData

/** Sets the value to itself so observers see a change made inside the held object. */
fun <T> MutableLiveData<T>.notifyObserver() = ExifToolRunner.notifyObserver(this)
