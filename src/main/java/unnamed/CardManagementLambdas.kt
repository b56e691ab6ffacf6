/*
 * Stores each preview and badge composable as a composable lambda value that callers can pass
 * around; each lambda only invokes the matching object.
 */
package unnamed

import androidx.compose.runtime.Composable

object CardManagementLambdas {
    val settledBadgeRowLambda: @Composable () -> Unit = { SettledBadgeRow() }
    val settledBadgeRowPreviewLambda: @Composable () -> Unit = { SettledBadgeRowPreview() }
    val cardListPreviewLambda: @Composable () -> Unit = { CardListPreview() }
    val cardManagementPreviewLambda: @Composable () -> Unit = { CardManagementPreview() }
    val cardManagementScreenPreviewLambda: @Composable () -> Unit = { CardManagementScreenPreview() }

}
