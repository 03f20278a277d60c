package app.billing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.base.BaseActivity

/** Opens the app's store page (market://, else the web page) for the paid version. */
fun BaseActivity.gotoAppInStore(activity: Activity?, appId: String) {
    val from = activity ?: this
    try {
        from.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    } catch (e: ActivityNotFoundException) {
        from.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
    }
}
