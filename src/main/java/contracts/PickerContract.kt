/*
 * Wraps the system create-document screen as an activity result contract that returns the uri of
 * the created document.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks where the custom command's output file goes: the system's create-document screen, for any
 * type, with the given name suggested (none when null). The result is the new document's uri.
 */
class PickerContract : ActivityResultContract<String?, Uri?>() {

    /**
     * A null input adds no title, so the system screen chooses the suggested name.
     */
    override fun createIntent(context: Context, input: String?): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .apply { if (input != null) putExtra(Intent.EXTRA_TITLE, input) }

    /**
     * A cancelled screen, or an OK result without data, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
