/*
 * Provides no-op Compose test hooks: both reset functions do nothing and getTextInputForTest
 * always returns null.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.input.TextInputForTests

@ExperimentalComposeUiApi
fun RootForTest.resetRootForTest() {}

@ExperimentalTextApi
fun resetTestState() {}

@ExperimentalTextApi
fun RootForTest.getTextInputForTest(): TextInputForTests? = null
