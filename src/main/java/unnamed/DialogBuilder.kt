/*
 * Builds a SuiAlertDialog from options gathered through chained setters, then inflates one of two
 * layouts and fills in the title, content and buttons. Subclasses supply the body through
 * populateContent and pass their own type as T, so each setter returns the subclass and calls can
 * be chained. createDialog always runs in a fixed order: a new dialog, then initViews to inflate
 * and look up views, then setupTitle, setupContent, and refreshLayout to bind buttons for the
 * current dialogType, and finally width sizing and window attributes. Options must be set before
 * createDialog, build, create or show, and each of these calls makes a fresh dialog and replaces
 * the view references the builder holds. A tap on any button dismisses the dialog and then reports
 * to the matching listener.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixterio.ui.btn.SuiButton
import com.ixterio.ui.widget.MaxHeightLinearLayout

/**
 * The setters end in the unchecked cast `this as T`, which holds as long as a subclass passes
 * itself as T, e.g. class Foo : DialogBuilder<Foo>.
 */
abstract class DialogBuilder<T : DialogBuilder<T>>(val context: Context) {

    var customView: View? = null
    /**
     * When true, setupContent zeroes the content container's padding for a custom view and skips
     * the 1dp top padding change.
     */
    var removeCustomViewPadding = false
    var cancelable: Boolean = true
    var cancelableOnTouchOutside: Boolean = false
    var positiveText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var positiveTextColor: ColorStateList? = null
    /**
     * Text sizes are in pixels, since they are applied with COMPLEX_UNIT_PX. -1f means the
     * layout's own size is kept, and the same rule holds for the neutral, negative and title
     * sizes.
     */
    var positiveTextSize: Float = -1f
    var neutralText: CharSequence? = null
    var neutralListener: DialogInterface.OnClickListener? = null
    var neutralTextColor: ColorStateList? = null
    var neutralTextSize: Float = -1f
    var negativeText: CharSequence? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var negativeTextColor: ColorStateList? = null
    var negativeTextSize: Float = -1f
    @JvmField
    var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * createDialog attaches this listener to the dialog only when it is non-null.
     */
    var keyListener: DialogInterface.OnKeyListener? = null
    var closeListener: View.OnClickListener? = null
    var showCloseButton = false
    /**
     * Applied only to the positive button, or to the single style-1 button when it stands for
     * positive. Negative and neutral buttons are never disabled by it.
     */
    var buttonsEnabled = true

    /**
     * These are assigned by createDialog and initViews, so reading any of them before the first
     * createDialog throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: SuiAlertDialog
    lateinit var dialogContentView: LinearLayout
    lateinit var rootView: MaxHeightLinearLayout
    lateinit var titleContainer: ViewGroup
    lateinit var titleView: TextView
    lateinit var titleIconIv: ImageView

    /**
     * Each style's buttons are looked up by id in the inflated layout. An id the chosen layout
     * lacks leaves the field null, so every use goes through a safe call.
     */
    var negativeButton: Button? = null
    var positiveButton: Button? = null
    var buttonContainerStyle1: ViewGroup? = null
    var negativeButtonStyle1: SuiButton? = null
    var positiveButtonStyle1: SuiButton? = null
    var onlyButtonStyle1: SuiButton? = null
    var buttonContainerStyle2: ViewGroup? = null
    var negativeButtonStyle2: SuiButton? = null
    var neutralButtonStyle2: SuiButton? = null
    var positiveButtonStyle2: SuiButton? = null

    /**
     * 自定义的一些 window 属性
     */
    var maxRatio = 1f
    /**
     * 0f means no maximum height is passed to the root view, in the same way that maxRatio's 1f
     * means no ratio is set.
     */
    var maxHeight = 0f
    /**
     * Width in pixels. When it is nonzero it wins over widthRatio, and either one still goes
     * through the clamping in createDialog.
     */
    var customWidth = 0
    var widthRatio = 0f

    var titleIcon: Drawable? = null
    /**
     * The icon view is resized only when both this and titleIconHeight are nonzero; otherwise it
     * keeps the layout's size.
     */
    var titleIconWidth = 0
    var titleIconHeight = 0
    @JvmField
    var title: String? = null
    /**
     * -1 means unset. As an ARGB int, -1 is also opaque white, so that exact color leaves the
     * layout's default in place.
     */
    var titleColor = -1
    var titleTextSize: Float = -1f

    // 1: standard buttons, 2: style 1 buttons, 3: style 2 buttons with a neutral button
    var dialogType = 2

    /**
     * Setting neutral text or a neutral listener makes initViews switch dialogType to 3 when the
     * dialog is created.
     */
    fun setNeutralButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ): T {
        this.neutralText = text
        this.neutralListener = listener
        return this as T
    }

    fun setPositiveButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ): T {
        this.positiveText = text
        this.positiveListener = listener
        return this as T
    }

    fun setNegativeButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?
    ): T {
        this.negativeText = text
        this.negativeListener = listener
        return this as T
    }

    /**
     * Null or empty input is ignored, so this call cannot clear a title that was set earlier.
     */
    fun setTitle(title: String?): T {
        if (!title.isNullOrEmpty()) {
            this.title = title
        }
        return this as T
    }

    fun setStandardStyle(): T {
        dialogType = 1
        return this as T
    }

    fun setStyleThree(): T {
        dialogType = 3
        return this as T
    }

    /**
     * Any call, even one with a null listener, makes the close button visible.
     */
    fun setOnCloseClickListener(listener: View.OnClickListener?): T {
        this.showCloseButton = true
        this.closeListener = listener
        return this as T
    }

    fun setCancelListener(listener: DialogInterface.OnCancelListener?): T {
        this.cancelListener = listener
        return this as T
    }

    /**
     * Only stored here; createDialog passes the value to the dialog.
     */
    fun setCancelable2(cancelable: Boolean): T {
        this.cancelable = cancelable
        return this as T
    }

    fun setCanceledOnTouchOutside2(canceledOnTouchOutside: Boolean): T {
        this.cancelableOnTouchOutside = canceledOnTouchOutside
        return this as T
    }


    /**
     * setupContent moves this view into the content container in place of populateContent,
     * detaching it from any current parent first.
     */
    fun setCustomView(customView: View, removeCustomViewPadding: Boolean): T {
        this.customView = customView
        this.removeCustomViewPadding = removeCustomViewPadding
        return this as T
    }

    /** The close button in the corner; a tap only dismisses the dialog. */
    fun setShowCloseButton(): T = setOnCloseClickListener(null)

    /** The standard two-button style. */
    fun applyStyle(): T = setStandardStyle()

    /**
     * build and create do the same thing as createDialog, and neither shows the dialog.
     */
    fun build(): SuiAlertDialog = createDialog()

    fun create(): SuiAlertDialog = createDialog()

    fun show(): SuiAlertDialog {
        val alertDialog = createDialog()
        alertDialog.show()
        return alertDialog
    }

    fun createDialog(): SuiAlertDialog {
        dialog = SuiAlertDialog(context)
        initViews()
        setupTitle()
        setupContent()
        refreshLayout()
        // The base width is 270dp for the layout used by types 2 and 3, and 323dp for the standard
        // type 1 layout.
        val width =
            if (usesAlternateLayout()) DeviceUtils.dipToPx(context, 270f) else DeviceUtils.dipToPx(
                context,
                323f
            )
        // Example with a 1080px display: customWidth 600 gives 600/1080 ≈ 0.56, which is below
        // 0.75, so it is raised to 810. customWidth 1200 is at least 1080, so it becomes 1080
        // minus 32dp.
        var targetWidth = width
        if (customWidth != 0) {
            targetWidth = customWidth
        } else if (widthRatio != 0f) {
            targetWidth = (DeviceUtils.getDisplayWidthPixels(context) * widthRatio).toInt()
        }

        // The clamp that leaves a 32dp margin runs first. The 75% floor runs last and overrides
        // any smaller result, including a clamped one.
        if (targetWidth >= DeviceUtils.getDisplayWidthPixels(context)) {
            targetWidth = DeviceUtils.getDisplayWidthPixels(context) - DeviceUtils.dipToPx(
                context,
                32f
            )
        }
        if ((targetWidth.toDouble() / DeviceUtils.getDisplayWidthPixels(context)) < 0.75) {
            targetWidth = (DeviceUtils.getDisplayWidthPixels(context) * 0.75).toInt()
        }
        // -2 is WRAP_CONTENT, so the height follows the content while the width is fixed at
        // targetWidth.
        val params = ViewGroup.MarginLayoutParams(targetWidth, -2)
        dialog.addContentView(
            rootView,
            params
        )
        dialog.setCancelable(cancelable)
        dialog.setOnCancelListener(cancelListener)
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
        // The window's own width is set too, so the window matches targetWidth as well as the
        // content. window can be null, which is why safe calls are used.
        val window = dialog.window
        var layoutParams = window?.attributes
        layoutParams?.width = targetWidth
        layoutParams?.gravity = Gravity.CENTER
        window?.attributes = layoutParams
        return dialog
    }

    fun hasTitle(): Boolean {
        return !title.isNullOrEmpty()
    }

    fun initViews() {
        // This must run before the layout choice below, because usesAlternateLayout reads
        // dialogType. The width choice in createDialog later sees the changed type as well.
        if (!neutralText.isNullOrEmpty() || neutralListener != null) {
            setStyleThree()
        }
        val context = dialog.context

        rootView = if (usesAlternateLayout())
            LayoutInflater.from(context)
                .inflate(LayoutRes.sui_ui_alert_dialog_default, null) as MaxHeightLinearLayout
        else
            LayoutInflater.from(context)
                .inflate(LayoutRes.sui_ui_alert_dialog, null) as MaxHeightLinearLayout

        // Both limits are passed to the root view only when they differ from their unset values
        // (1f and 0f).
        if (maxRatio != 1f) {
            rootView.setMaxRadio(maxRatio)
        }
        if (maxHeight != 0f) {
            rootView.setMaxHeight(maxHeight)
        }
        val closeIv = rootView.findViewById<ImageView>(ViewIds.sui_dialog_close_iv)
        // The close icon is shown and wired only when showCloseButton is true; otherwise it keeps
        // the visibility set in the layout.
        if (showCloseButton) {
            closeIv.visibility = View.VISIBLE
            closeIv.setOnClickListener {
                onCloseClick(this, it)
            }
        }

        // setupTitle and setupContent depend on these lateinit fields, so they must be assigned
        // here before those calls.
        titleContainer =
            rootView.findViewById(ViewIds.sui_dialog_title_container)
        titleIconIv = rootView.findViewById(ViewIds.title_icon_iv)
        titleView = rootView.findViewById(ViewIds.sui_dialog_title_tv)
        dialogContentView =
            rootView.findViewById(ViewIds.sui_dialog_content_container)

        negativeButton = rootView.findViewById(ViewIds.sui_dialog_negative_btn)
        positiveButton = rootView.findViewById(ViewIds.sui_dialog_positive_btn)

        buttonContainerStyle1 =
            rootView.findViewById(ViewIds.sui_dialog_button_style1_container)
        negativeButtonStyle1 =
            rootView.findViewById(ViewIds.sui_dialog_negative_btn_style1)
        positiveButtonStyle1 =
            rootView.findViewById(ViewIds.sui_dialog_positive_btn_style1)
        onlyButtonStyle1 =
            rootView.findViewById(ViewIds.sui_dialog_only_one_btn_style1)

        buttonContainerStyle2 =
            rootView.findViewById(ViewIds.sui_dialog_button_style2_container)
        negativeButtonStyle2 =
            rootView.findViewById(ViewIds.sui_dialog_negative_btn_style2)
        neutralButtonStyle2 =
            rootView.findViewById(ViewIds.sui_dialog_neutral_btn_style2)
        positiveButtonStyle2 =
            rootView.findViewById(ViewIds.sui_dialog_positive_btn_style2)
    }

    /**
     * Types 2 and 3 share the alternate layout, and only type 1 inflates the standard one.
     */
    fun usesAlternateLayout(): Boolean {
        return dialogType == 2 || dialogType == 3
    }

    /**
     * Called only when no customView is set. It receives the content container to fill and the
     * dialog's context.
     */
    abstract fun populateContent(
        dialog: SuiAlertDialog,
        contentView: ViewGroup,
        context: Context
    )

    fun setupContent() {
        customView?.let {
            val params =
                ViewGroup.LayoutParams(-1, -1)
            if (removeCustomViewPadding) {
                dialogContentView.setPadding(0, 0, 0, 0)
            }
            (it.parent as? ViewGroup)?.removeView(it)
            // A view that already has a parent cannot be added again (addView throws
            // IllegalStateException), which is why it was detached first. It then fills the
            // container with MATCH_PARENT (-1) in both directions.
            dialogContentView.addView(it, params)
        } ?: populateContent(dialog, dialogContentView, dialog.context)
        // When a title shows in the alternate layout, the top padding drops to 1dp so the content
        // sits right under the title. The left, right and bottom padding are kept.
        if (hasTitle() && usesAlternateLayout() && !removeCustomViewPadding) {
            dialogContentView.setPadding(
                dialogContentView.paddingLeft, DeviceUtils.dipToPx(context, 1f),
                dialogContentView.paddingRight, dialogContentView.paddingBottom
            )
        }
    }

    fun setupTitle() {
        // Without a title, the whole title container, icon included, is set to GONE, so the icon
        // settings have no effect.
        if (hasTitle()) {
            titleContainer.visibility = View.VISIBLE
            titleView.text = title
            if (titleColor != -1) {
                titleView.setTextColor(titleColor)
            }
            if (titleTextSize != -1f) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            }

            // The icon is read into a local so it can be smart-cast to non-null for
            // setImageDrawable.
            val icon = titleIcon
            if (icon != null) {
                titleIconIv.visibility = View.VISIBLE
                if (titleIconWidth != 0 && titleIconHeight != 0) {
                    titleIconIv.layoutParams.width = titleIconWidth
                    titleIconIv.layoutParams.height = titleIconHeight
                }
                titleIconIv.setImageDrawable(icon)
            }
        } else {
            titleContainer.visibility = View.GONE
        }
    }

    /**
     * Any type other than 1 or 3 falls to style 1, including the default 2. Type 1 changes no
     * container visibility because its buttons live in the standard layout.
     */
    fun refreshLayout() {
        when (dialogType) {
            1 -> {
                bindStandardButtons()
            }
            3 -> {
                buttonContainerStyle1?.visibility = View.GONE
                buttonContainerStyle2?.visibility = View.VISIBLE
                bindStyle2Buttons()
            }
            else -> {
                buttonContainerStyle2?.visibility = View.GONE
                buttonContainerStyle1?.visibility = View.VISIBLE
                bindStyle1Buttons()
            }
        }
    }

    /**
     * Style 1 has a pair of buttons and one wide single button. With both negative and positive
     * set, the pair is used; with only one set, the single button takes that side's text, color,
     * size and click. For example, with only positive set, the positive pair button becomes GONE
     * and the single button shows the positive text and calls onPositiveClick. With neither set,
     * nothing changes.
     */
    fun bindStyle1Buttons() {
        run {
            // A side counts as set when it has non-empty text or a listener, so a listener alone
            // shows a button with empty text.
            if (!negativeText.isNullOrEmpty() || negativeListener != null) {
                if (!(positiveText.isNullOrEmpty() && positiveListener == null)) {
                    negativeButtonStyle1?.visibility = View.VISIBLE
                    negativeButtonStyle1?.text = negativeText
                    negativeTextColor?.let {
                        negativeButtonStyle1?.setTextColor(it)
                    }
                    if (negativeTextSize != -1f) {
                        negativeButtonStyle1?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            negativeTextSize
                        )
                    }
                    negativeButtonStyle1?.setOnClickListener {
                        onNegativeClick(this, it)
                    }
                    onlyButtonStyle1?.visibility = View.GONE

                } else {
                    negativeButtonStyle1?.visibility = View.GONE
                    onlyButtonStyle1?.visibility = View.VISIBLE
                    // A default color is applied first, so a negativeTextColor given below
                    // replaces it.
                    onlyButtonStyle1?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.secondary_text_color1
                        )
                    )
                    onlyButtonStyle1?.text = negativeText
                    negativeTextColor?.let {
                        onlyButtonStyle1?.setTextColor(it)
                    }
                    if (negativeTextSize != -1f) {
                        onlyButtonStyle1?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            negativeTextSize
                        )
                    }
                    onlyButtonStyle1?.setOnClickListener {
                        onNegativeClick(this, it)
                    }
                }
            }
        }
        if (!positiveText.isNullOrEmpty() || positiveListener != null) {
            if (!(negativeText.isNullOrEmpty() && negativeListener == null)) {
                positiveButtonStyle1?.visibility = View.VISIBLE
                positiveButtonStyle1?.text = positiveText
                positiveTextColor?.let {
                    positiveButtonStyle1?.setTextColor(it)
                }
                if (positiveTextSize != -1f) {
                    positiveButtonStyle1?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        positiveTextSize
                    )
                }
                positiveButtonStyle1?.setOnClickListener {
                    onPositiveClick(this, it)
                }
                onlyButtonStyle1?.visibility = View.GONE
                // Only the positive side gets buttonsEnabled. The negative pair button keeps its
                // enabled state.
                positiveButtonStyle1?.isEnabled = buttonsEnabled

            } else {
                positiveButtonStyle1?.visibility = View.GONE
                onlyButtonStyle1?.visibility = View.VISIBLE
                onlyButtonStyle1?.text = positiveText
                // As in the negative branch, this default color is replaced when positiveTextColor
                // is set.
                onlyButtonStyle1?.setTextColor(
                    ColorUtils.resolveColor(
                        context, Color.parseColor("#FFF5A623")
                    )
                )
                positiveTextColor?.let {
                    onlyButtonStyle1?.setTextColor(it)
                }
                if (positiveTextSize != -1f) {
                    onlyButtonStyle1?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        positiveTextSize
                    )
                }
                onlyButtonStyle1?.setOnClickListener {
                    onPositiveClick(this, it)
                }
                onlyButtonStyle1?.isEnabled = buttonsEnabled

            }
        }
    }

    /**
     * Each standard button is shown on its own whenever its side is set, and does nothing when
     * unset. Taps go to onNegativeStyle1Click and onPositiveStyle1Click.
     */
    fun bindStandardButtons() {
        run {
            if (!negativeText.isNullOrEmpty() || negativeListener != null) {
                negativeButton?.visibility = View.VISIBLE
                negativeButton?.text = negativeText
                negativeTextColor?.let {
                    negativeButton?.setTextColor(it)
                }
                if (negativeTextSize != -1f) {
                    negativeButton?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        negativeTextSize
                    )
                }
                negativeButton?.setOnClickListener {
                    onNegativeStyle1Click(this, it)
                }
            }
        }
        if (!positiveText.isNullOrEmpty() || positiveListener != null) {
            positiveButton?.visibility = View.VISIBLE
            positiveButton?.text = positiveText
            positiveTextColor?.let {
                positiveButton?.setTextColor(it)
            }
            if (positiveTextSize != -1f) {
                positiveButton?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    positiveTextSize
                )
            }
            positiveButton?.setOnClickListener {
                onPositiveStyle1Click(this, it)
            }
            // If the negative button is GONE at this point, the lone positive button's height is
            // set to 44dp.
            if (negativeButton?.visibility == View.GONE) {
                positiveButton?.layoutParams?.height =
                    DeviceUtils.dipToPx(context, 44f)
            }
            positiveButton?.isEnabled = buttonsEnabled
        }
    }

    /**
     * Style 2 shows up to three buttons, each on its own whenever its side is set. The neutral
     * button uses the neutral text, color and size and reports BUTTON_NEUTRAL.
     */
    fun bindStyle2Buttons() {
        run {
            if (!negativeText.isNullOrEmpty() || negativeListener != null) {
                negativeButtonStyle2?.visibility = View.VISIBLE
                negativeButtonStyle2?.text = negativeText
                negativeTextColor?.let {
                    negativeButtonStyle2?.setTextColor(it)
                }
                if (negativeTextSize != -1f) {
                    negativeButtonStyle2?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        negativeTextSize
                    )
                }
                negativeButtonStyle2?.setOnClickListener {
                    onNegativeStyle2Click(this, it)
                }
            }
        }
        run {
            if (!neutralText.isNullOrEmpty() || neutralListener != null) {
                neutralButtonStyle2?.visibility = View.VISIBLE
                neutralButtonStyle2?.text = neutralText
                neutralTextColor?.let {
                    neutralButtonStyle2?.setTextColor(it)
                }
                if (neutralTextSize != -1f) {
                    neutralButtonStyle2?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        neutralTextSize
                    )
                }
                neutralButtonStyle2?.setOnClickListener {
                    onNeutralStyle2Click(this, it)
                }
            }
        }
        if (!positiveText.isNullOrEmpty() || positiveListener != null) {
            positiveButtonStyle2?.visibility = View.VISIBLE
            positiveButtonStyle2?.text = positiveText
            positiveTextColor?.let {
                positiveButtonStyle2?.setTextColor(it)
            }
            if (positiveTextSize != -1f) {
                positiveButtonStyle2?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    positiveTextSize
                )
            }
            positiveButtonStyle2?.setOnClickListener {
                onPositiveStyle2Click(this, it)
            }
            positiveButtonStyle2?.isEnabled = buttonsEnabled
        }
    }

    /**
     * The handlers take the builder explicitly, and the click lambdas pass in the builder that
     * bound them. Each button handler dismisses first and then calls its listener with the dialog
     * and a DialogInterface.BUTTON_* constant, so the listener runs after dismissal. With a null
     * listener, the tap only dismisses.
     */
    companion object {
        private fun onNegativeClick(builder: DialogBuilder<*>, view: View) {
            builder.dialog.dismiss()
            builder.negativeListener?.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveClick(builder: DialogBuilder<*>, view: View) {
            builder.dialog.dismiss()
            builder.positiveListener?.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeStyle1Click(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.dialog.dismiss()
            builder.negativeListener?.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveStyle1Click(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.dialog.dismiss()
            builder.positiveListener?.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeStyle2Click(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.dialog.dismiss()
            builder.negativeListener?.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onNeutralStyle2Click(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.dialog.dismiss()
            builder.neutralListener?.onClick(builder.dialog, DialogInterface.BUTTON_NEUTRAL)
        }

        private fun onPositiveStyle2Click(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.dialog.dismiss()
            builder.positiveListener?.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE)
        }

        /**
         * Here the order is reversed: the close listener runs first with the tapped view, then the
         * dialog is dismissed, even when no listener was given.
         */
        private fun onCloseClick(
            builder: DialogBuilder<*>,
            view: View
        ) {
            builder.closeListener?.onClick(view)
            builder.dialog.dismiss()
        }
    }

}
