/*
 * Requests runtime permissions one at a time, can show a banner for the current permission, and
 * reports granted and denied lists to a caller callback. start stores the callback in a static map
 * under a unique key and passes that key and the permissions as Intent extras. onCreate runs
 * initViews, readIntentExtras and checkPermissions in that order. checkPermissions queues what is
 * not yet granted, and requestNext and onPermissionResult then alternate until the queue drains.
 * finishWithResult closes the activity and hands both lists to the stored callback.
 */
package com.ixterio.permissionx

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger
import unnamed.PermissionIds
import unnamed.PermissionLayouts
import unnamed.hasAllPermissions

@RequiresApi(Build.VERSION_CODES.M)
internal class SuiPermissionActivity : ComponentActivity() {
    companion object {
        /**
         * Lambdas cannot go into an Intent, so callbacks wait here under their request key.
         * finishWithResult or onDestroy removes each entry.
         */
        private val requestCallbacks = hashMapOf<String, (List<Permission>, List<Permission>) -> Unit>()
        private val requestCounter = AtomicInteger(0)

        fun start(
            context: Context,
            permission: List<Permission>,
            callback: (List<Permission>, List<Permission>) -> Unit
        ) {
            // The counter keeps keys distinct even for the same context; for example, counter 0
            // and a context printing as Ctx@1a give "{0}Ctx@1a".
            val requestKey = "{${requestCounter.getAndIncrement()}}$context"

            val intent = Intent(context, SuiPermissionActivity::class.java).apply {
                putExtra("extra_request_key", requestKey)
                requestCallbacks[requestKey] = callback
                putExtra(
                    "extra_permissions",
                    ArrayList(permission)
                )
            }

            context.startActivity(intent)
        }
    }

    // 核心控件
    private lateinit var rootLayout: FrameLayout
    private lateinit var tipsLayout: LinearLayout
    private lateinit var iconImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var descText: TextView

    // 核心变量
    private lateinit var key: String
    private lateinit var permissions: List<Permission>
    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult
    )
    private val grantedPermissions = arrayListOf<Permission>()
    private val deniedPermissions = arrayListOf<Permission>()
    /**
     * The head of this queue is the permission whose system dialog is showing, which
     * onPermissionResult relies on when it polls.
     */
    private val pendingPermissions: Queue<Permission> = LinkedList()
    private var screenHidden = false

    private fun onPermissionResult(isGranted: Boolean) {
        // The polled head is the permission just answered, and it goes to the granted or denied
        // list. An empty queue ends the flow.
        pendingPermissions.poll()?.let {
            if (isGranted) {
                grantedPermissions.add(it)
            } else {
                deniedPermissions.add(it)
            }
            requestNext()
        } ?: finishWithResult()
    }

    private fun initViews() {
        rootLayout = findViewById(PermissionIds.permission_root)
        tipsLayout = findViewById(PermissionIds.permission_tips)
        iconImage = findViewById(PermissionIds.permission_icon)
        titleText = findViewById(PermissionIds.permission_title)
        descText = findViewById(PermissionIds.permission_desc)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Typeface.create with a numeric weight exists only from API 28, hence the version
            // check; 600 gives a semibold title and 400 a regular description.
            titleText.setTypeface(Typeface.create(null as? Typeface, 600, false))
            descText.setTypeface(Typeface.create(null as? Typeface, 400, false))
        }
        // The banner stays hidden until showTips finds tips on a permission.
        tipsLayout.visibility = View.GONE
        // The screen appears only after a 300 ms delay, and only if the activity is still alive by
        // then and the screen was not hidden.
        rootLayout.postDelayed({
            if (!isDestroyed && !isFinishing && !screenHidden) {
                rootLayout.visibility = View.VISIBLE
            }
        }, 300.toLong())
    }

    private fun requestNext() {
        if (pendingPermissions.isNotEmpty()) {
            val currentPermissionProto = pendingPermissions.peek()!!
            var currentPermission = currentPermissionProto
            // Skip over permissions that are already granted
            while (hasAllPermissions(currentPermission.permission)) {
                grantedPermissions.add(currentPermission)
                pendingPermissions.poll() ?: break
                currentPermission = pendingPermissions.peek() ?: break
            }
            // The banner follows the permission about to be requested, or is hidden when that
            // permission has no tips.
            showTips(currentPermission.screenTips)
            permissionLauncher.launch(currentPermission.permission)
        } else {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        finish()
        // The callback receives this activity's own lists; removing the entry right after lets the
        // lambda be released.
        requestCallbacks[key]?.invoke(grantedPermissions, deniedPermissions)
        requestCallbacks.remove(key)
    }

    private fun showTips(tips: PermissionScreenTips?) {
        if (tips != null) {
            tipsLayout.visibility = View.VISIBLE
            iconImage.setImageBitmap(tips.icon)
            titleText.text = tips.title
            descText.text = tips.desc
        } else {
            tipsLayout.visibility = View.GONE
        }
    }

    private fun checkPermissions() {
        for (permission in permissions) {
            if (hasAllPermissions(permission.permission)) {
                grantedPermissions.add(permission)
            } else {
                pendingPermissions.offer(permission)
            }
        }

        // all returns true on an empty queue, so the screen is also hidden when nothing is
        // pending. For example, two permissions without tips give only the system dialogs over a
        // hidden root.
        if (pendingPermissions.all { it.screenTips == null }) {
            screenHidden = true
            rootLayout.visibility = View.GONE
        }

        requestNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(PermissionLayouts.sui_permission_screen)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Views must exist before checkPermissions touches rootLayout, and readIntentExtras must
        // set key and permissions before checkPermissions reads them.
        initViews()
        readIntentExtras()
        checkPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // key stays uninitialized when the request-key extra was missing, so the check avoids an
        // exception here.
        if (::key.isInitialized) {
            requestCallbacks.remove(key)
        }
    }

    private fun readIntentExtras() {
        // The activity finishes when either the request key or the permission list is missing from
        // the Intent.
        intent.getStringExtra("extra_request_key")?.let {
            key = it
            intent.getParcelableArrayListExtra<Permission>("extra_permissions")?.let {
                permissions = it
            } ?: finish()
        } ?: finish()
    }
}
