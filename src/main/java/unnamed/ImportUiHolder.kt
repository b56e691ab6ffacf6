package unnamed

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixterio.ui.btn.SuiMainButton

/**
 * The views of one import login page that its LoginPresenter fills and listens to: the input
 * rows, the start button, the input help line, the protocol consent and the bottom bar.
 */
class ImportUiHolder {

    private lateinit var inputArea: LinearLayout
    private lateinit var startImportBtn: SuiMainButton
    private lateinit var inputHelper: TextView
    private lateinit var protocolLayout: ConstraintLayout
    private lateinit var protocolText: TextView
    private lateinit var agreeCheckBox: CheckBox
    private lateinit var bottomBar: LinearLayout

    fun bindInputArea(view: LinearLayout) {
        inputArea = view
    }

    fun bindStartImportBtn(view: SuiMainButton) {
        startImportBtn = view
    }

    fun bindInputHelper(view: TextView) {
        inputHelper = view
    }

    fun bindProtocolLayout(view: ConstraintLayout) {
        protocolLayout = view
    }

    fun bindProtocolText(view: TextView) {
        protocolText = view
    }

    fun bindAgreeCheckBox(view: CheckBox) {
        agreeCheckBox = view
    }

    fun bindBottomBar(view: LinearLayout) {
        bottomBar = view
    }

    fun getInputArea(): LinearLayout = inputArea

    fun getStartImportBtn(): SuiMainButton = startImportBtn

    fun getInputHelper(): TextView = inputHelper

    fun getProtocolLayout(): ConstraintLayout = protocolLayout

    fun getProtocolText(): TextView = protocolText

    fun getAgreeCheckBox(): CheckBox = agreeCheckBox

    fun getBottomBar(): LinearLayout = bottomBar
}
