/*
 * Holds one result launcher per instance, registered on the activity's registry when the requester
 * is built, and one explanation dialog built on first use. requestPermissions shows the dialog
 * only when it has text and some permission is missing, then launches the system request. The
 * result dismisses the dialog and passes the refused names to the callback given to setCallback.
 */
package galbedex.lib.ui.permission

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks the system for permissions while an explanation shows at the top of the screen, then calls back with
 * the permissions that were refused (empty when all are granted).
 */
class PermissionRequester(private val activity: ComponentActivity) {
    private var callback: ((List<String>) -> Unit)? = null
    private val dialog by lazy { ExplanationDialog(activity) }
    /**
     * The key includes this instance's identity hash, so two requesters on one activity get
     * separate registry entries.
     */
    private val launcher = activity.activityResultRegistry.register(
        "permission_requester_${System.identityHashCode(this)}", ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        dialog.dismiss()
        // Example: camera granted and storage refused gives just the storage name; with no
        // callback set, the result is dropped.
        callback?.invoke(result.filterValues { !it }.keys.toList())
    }

    fun setCallback(callback: (List<String>) -> Unit) {
        this.callback = callback
    }

    fun hasPermissions(permissions: List<String>): Boolean {
        return permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun getExplanationDialog() = dialog

    fun requestPermissions(permissions: List<String>) {
        // When everything is already granted the explanation is skipped, but the request still
        // launches and the callback gets an empty list.
        if (!dialog.text.isNullOrEmpty() && !hasPermissions(permissions)) {
            dialog.show()
        }
        launcher.launch(permissions.toTypedArray())
    }

    /**
     * Tells why the permissions are asked for, above the system's request.
     */
    class ExplanationDialog(activity: ComponentActivity) : Dialog(activity) {
        private val textView = TextView(activity).apply {
            setPadding(40, 30, 40, 30)
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
        }
        val text: CharSequence? get() = textView.text

        init {
            setContentView(textView)
            // A transparent window at the top, full width, with nothing dimmed behind it, so only
            // the white text strip shows above the system prompt.
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.TOP)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

        fun setContent(content: String): ExplanationDialog {
            textView.text = content
            return this
        }
    }
}
