package unnamed

import androidx.compose.runtime.State

/** Reads a state's current value, as the decompiled item lambdas of the loan project list call it. */
fun <T> readStateOf(state: State<T>): T = state.value
