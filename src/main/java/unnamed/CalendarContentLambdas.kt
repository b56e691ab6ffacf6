/*
 * Holds fixed composable lambdas: an 800 dp spacer for a lazy-list item, a calendar header and a
 * collapsed calendar footer.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.main.fragment.CalendarVM
import com.cymevik.aRepayment.ui.main.fragment.CalendarBottom
import com.cymevik.aRepayment.ui.main.fragment.CalendarHeader

object CalendarContentLambdas {

    val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(800.dp))
    }

    val contentLambda: @Composable (() -> Unit) = {
        CalendarHeader(vm = CalendarVM())
    }

    val footerLambda: @Composable (() -> Unit) = {

        CalendarBottom(
            expanded = false,
            onClick = {}
        )
    }

}
