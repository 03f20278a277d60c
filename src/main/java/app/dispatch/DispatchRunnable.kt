/*
 * Runs one deferred action chosen by caseIndex, casting firstArgument and secondArgument to the
 * types that case needs. The actions are forwarding audio, video and DRM events to listeners,
 * acquiring a DRM session, setting a date-format error on a text field, running a task under an
 * error handler, or setting an editor toolbar's subtitle. Only the caller keeps each index matched
 * to its argument types, and a mismatch throws ClassCastException when run is called, not at
 * construction. Any index without its own case, negative ones too, falls to the editor-subtitle
 * branch.
 */
package app.dispatch

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.s0_2
import androidx.media3.common.h_2
import app.editor.EditorFragment
import audio.AudioEventListener
import com.google.android.material.datepicker.d
import com.google.android.material.datepicker.g0_2
import com.google.android.material.textfield.TextInputLayout
import com.yandex.mobile.ads.exo.drm.f_2
import com.yandex.mobile.ads.nativeads.t_2
import decoder.DecodeCounters
import drm.DrmEventListener
import drm.SessionManager
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.ui.views.BlockableAppBarLayoutBehavior
import sqlite.LoggingDatabase
import tasks.TaskRunner
import util.MediaUtils
import video.VideoEventListener
import java.util.Date

// Runs one of several posted actions, chosen by caseIndex.
class DispatchRunnable(
   val caseIndex: Int,
   val firstArgument: Any?,
   val secondArgument: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> (firstArgument as ResourcesCompat.FontCallback).onFontRetrieved(secondArgument as Typeface)
            1 -> s0_2.a(firstArgument as s0_2, secondArgument as s0_2.a_2)
            3 -> {
                // Forwards the decoder counters to the audio listener's onDisabled.
                val dispatcher = firstArgument as AudioEventListener.Dispatcher
                val counters = secondArgument as DecodeCounters
                // syncs the counters before they are handed on
                synchronized(counters) {}
                val sdkInt = MediaUtils.sdkInt
                dispatcher.listener.onDisabled(counters)
            }
            4 -> {
                // Passes the released decoder's name on to the audio listener.
                val dispatcher = firstArgument as AudioEventListener.Dispatcher
                val decoderName = secondArgument as String
                val sdkInt = MediaUtils.sdkInt
                dispatcher.listener.onDecoderReleased(decoderName)
            }
            5 -> {
                val reference = firstArgument as SessionManager.SessionReference
                val format = secondArgument as h_2
                val manager = reference.manager
                // A session is acquired only while the manager is prepared (prepareCount nonzero)
                // and the reference has not been released; otherwise the format is dropped and
                // nothing changes. The manager's looper must be set by then, or the !! throws.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.looper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    // The reference joins pendingReferences only after its session has been
                    // assigned.
                    manager.pendingReferences.add(reference)
                }
            }
            6 -> {
                // The listener is the second argument; the dispatcher only supplies the window
                // index and period id.
                val dispatcher = firstArgument as DrmEventListener.Dispatcher
                (secondArgument as DrmEventListener).onSessionReleased(dispatcher.windowIndex, dispatcher.periodId)
            }
            7 -> {
                // Forwards a codec exception to the video listener.
                val dispatcher = firstArgument as VideoEventListener.Dispatcher
                val error = secondArgument as Exception
                val sdkInt = MediaUtils.sdkInt
                dispatcher.listener.onCodecError(error)
            }
            8 -> {
                val database = firstArgument as LoggingDatabase
                val sql = secondArgument as String
                throw NullPointerException()
            }
            9 -> {
                val formatter = firstArgument as d
                val pattern = secondArgument as String
                val layout: TextInputLayout = formatter.b
                val context = layout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces in the pattern and the example date become non-breaking spaces so neither
                // wraps partway in the error text; a pattern "dd MM yyyy" shows as one unbroken
                // token.
                val useFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    pattern.replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(g0_2.h().timeInMillis)
                val exampleDate = formatter.c.format(date).replace(' ', '\u00a0')
                // The error has three lines: the invalid-format message, the message naming the
                // expected pattern, and the example with a date formatted by formatter.c.
                layout.error = invalidFormat + "\n" + useFormat + "\n" + String.format(example, exampleDate)
                formatter.a()
            }
            10 -> {
                val task = firstArgument as Runnable
                val errorHandler = secondArgument as TaskRunner.ErrorHandler
                // Any Exception from the task goes to the handler, which is cast to
                // DefaultErrorHandler first; throwables that are not Exceptions propagate out of
                // run.
                try {
                    task.run()
                } catch (e: Exception) {
                    (errorHandler as TaskRunner.DefaultErrorHandler).handle(e)
                }
            }
            11 -> f_2.a_2.a(firstArgument as f_2.a_2, secondArgument as f_2)
            12 -> t_2.e(firstArgument as t_2, secondArgument as List<Nothing>)
            else -> {
                val fragment = firstArgument as EditorFragment
                val lp = secondArgument as CoordinatorLayout.LayoutParams
                val flags = EditorFragment.FLAGS
                // binding must be non-null here or the !! throws.
                val binding = fragment.binding!!
                // The subtitle mirrors the title text unless showSubtitle is false and the app bar
                // behavior is blocked: true gives the title, false and blocked gives an empty
                // subtitle, false and unblocked gives the title.
                val subtitle = if (!fragment.showSubtitle) {
                    if ((lp.behavior as BlockableAppBarLayoutBehavior).blocked) {
                        ""
                    } else {
                        fragment.binding!!.titleView.text.toString()
                    }
                } else {
                    fragment.binding!!.titleView.text.toString()
                }
                binding.toolbar.subtitle = subtitle
            }
        }
    }
}
