/*
 * Builds a profile-style tab screen. A header row shows either the user's avatar and nickname or a
 * logged-out prompt, and below it are grouped resource rows taken from the view model's UI state.
 * MineScreen owns the LazyListState and passes it to MineContent, so a snapshotFlow can watch the
 * scroll position and switch the top bar title. Every click passes through throttleClick, which
 * disables the clickable for a set interval after each accepted click. User actions go back to
 * MineVM only through dispatchEvent.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.main.fragment.MineVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun MineContent(vm: MineVM, listState: LazyListState) {
    // collectAsState recomposes this content whenever uiState emits, so every branch below reads
    // the latest login and group data.
    val uiState by vm.uiState.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.pageBackground),
        state = listState,
        contentPadding = PaddingValues(bottom = wrapDpH(100)),
    ) {
        // The header is always list item 0, which MineScreen relies on: firstVisibleItemIndex > 0
        // means the header has scrolled out of view.
        item {
            Row(
                modifier = Modifier
                    .padding(bottom = wrapDpH(8))
                    .composed {
                        // The interaction source is remembered inside composed, so it survives
                        // recomposition for this one element. The null indication passed next
                        // means the header shows no click feedback, and it sends NavToLogin
                        // whether or not the user is logged in.
                        val interactionSource = remember { MutableInteractionSource() }
                        throttleClick(true, 300L, true, interactionSource, null) {
                            vm.dispatchEvent(MineVM.Event.NavToLogin)
                        }
                    }
                    .background(AppTheme.colors.cardBackground)
                    .height(wrapDpH(74))
                    .fillMaxWidth()
                    .padding(horizontal = wrapDpW(14)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When logged in, the avatar is loaded from avatarUrl, with the default drawable
                // as both placeholder and error fallback. When logged out, the local drawable is
                // used directly and no network load starts.
                val painter: Painter = if (uiState.isLogin) {
                    NetworkImage.rememberPainter(
                        uiState.avatarUrl,
                        placeholder = R.drawable.ic_default_avatar,
                        error = R.drawable.ic_default_avatar,
                    )
                } else {
                    painterResource(R.drawable.ic_default_avatar)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.clip(CircleShape).size(wrapDpW(56)),
                    contentScale = ContentScale.Crop,
                )
                // weight(1f) takes the leftover width, which pushes the arrow image to the row's
                // trailing edge.
                Column(modifier = Modifier.padding(start = wrapDpW(12)).weight(1f)) {
                    if (uiState.isLogin) {
                        Text(
                            text = uiState.nickName,
                            color = AppTheme.colors.textPrimary,
                            fontSize = wrapSp(24),
                            fontWeight = FontWeight.Bold,
                        )
                    } else {
                        Text(
                            text = "未登录",
                            color = AppTheme.colors.textPrimary,
                            fontSize = wrapSp(24),
                            fontWeight = FontWeight.Bold,
                        )
                        // This second line of text appears only in the logged-out branch; the
                        // logged-in branch shows the nickname alone.
                        Text(
                            text = "登录领取更多福利",
                            color = Color(0x61000000),
                            fontSize = wrapSp(11),
                        )
                    }
                }
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(wrapDpW(16)),
                )
            }
        }
        // Each group adds its children followed by one spacer item, and groups with null
        // childSources still add the spacer. For example, groups of 3 and 2 children give header,
        // 3 rows, spacer, 2 rows, spacer, which is 8 items.
        for (groupData in uiState.groupSourceList) {
            val childSources = groupData.childSources
            if (childSources != null) {
                // index != 0 draws a divider above every row except the first one in its group.
                itemsIndexed(childSources) { index, sf ->
                    MineListItem(sf, index != 0, {
                        // The tracking event is sent on every click, before the link check, so
                        // rows without a link are still tracked.
                        EventTracker.track("我的页面_" + sf.resourceName).send()
                        val linkUrl = sf.linkUrl
                        // A null or empty linkUrl makes the click only record the event, with no
                        // navigation.
                        if (!linkUrl.isNullOrEmpty()) {
                            vm.dispatchEvent(MineVM.Event.NavByUrl(linkUrl))
                        }
                    })
                }
            }
            // Gap between groups
            item {
                Spacer(modifier = Modifier.height(wrapDpH(8)))
            }
        }
    }
}

@Composable
fun MineListItem(sf: ResourceData, showDivider: Boolean = true, onClick: () -> Unit) {
    // The divider sits inside the card-coloured column, so its 16dp start inset leaves card
    // background to its left instead of page background.
    Column(modifier = Modifier.background(AppTheme.colors.cardBackground)) {
        if (showDivider) {
            Spacer(
                Modifier.padding(start = wrapDpW(16)).fillMaxWidth().height(1.intToDp()).background(Color(0x266C6C6C)),
            )
        }
        Row(
            modifier = Modifier
                .composed {
                    // Color.Unspecified leaves the ripple on its default colour, unlike the
                    // header, which passes no indication.
                    val indication = ripple(color = Color.Unspecified)
                    val interactionSource = remember { MutableInteractionSource() }
                    throttleClick(true, 300L, true, interactionSource, indication, onClick)
                }
                .fillMaxWidth()
                .height(wrapDpH(55))
                .padding(horizontal = wrapDpW(16)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = NetworkImage.rememberPainter(
                    sf.icon,
                    placeholder = R.drawable.ic_default_icon,
                    error = R.drawable.ic_default_icon,
                ),
                contentDescription = null,
                modifier = Modifier.size(wrapDpW(25)),
            )
            Text(
                text = sf.resourceName,
                modifier = Modifier.weight(1f).padding(start = wrapDpW(12)),
                color = Color(0xFF373737),
                fontSize = wrapSp(15),
            )
            val resourceDesc = sf.resourceDesc
            // The description is skipped when null or empty. highlighted changes its colour from
            // translucent black to orange.
            if (!resourceDesc.isNullOrEmpty()) {
                Text(
                    text = resourceDesc,
                    modifier = Modifier.padding(start = wrapDpW(6)),
                    color = if (!sf.highlighted) Color(0x61000000) else Color(0xFFF95C06),
                    fontSize = wrapSp(12),
                )
            }
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(wrapDpW(16)),
            )
        }
    }
}

@Composable
fun MineScreen(vm: MineVM) {
    // Read only by the top bar, which shows the title text when this is true and an empty string
    // otherwise.
    var isScrolled by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    Scaffold(
        topBar = {
            AppTitleBar(
                if (isScrolled) "我的" else "",
                backgroundColor = AppTheme.colors.topBarBackground,
            )
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding)) {
                MineContent(vm, listState)
            }
        },
    )
    // Show the title only once the list has scrolled past its first item
    LaunchedEffect(Unit) {
        // snapshotFlow re-reads the condition on every scroll change. distinctUntilChanged lets
        // isScrolled be written only when the boolean flips, not on every scroll frame.
        // LaunchedEffect(Unit) starts this collection once when MineScreen enters composition.
        snapshotFlow { listState.firstVisibleItemIndex > 0 }
            .distinctUntilChanged()
            .collectLatest { isScrolled = it }
    }
    ScreenSideEffect()
}

// Ignores further clicks until intervalMillis has passed since the last accepted one
private fun Modifier.throttleClick(
    throttle: Boolean,
    intervalMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = composed {
    // When throttle is false, this falls through to a plain clickable with no cooldown.
    if (throttle) {
        // clicked is remembered per composed element, so each throttled element has its own
        // cooldown.
        var clicked by remember { mutableStateOf(false) }
        // Keyed on clicked, so the effect restarts each time the flag changes. With 300 ms, a
        // click at t=0 sets clicked to true and the element is clickable again at about t=300.
        // Resetting the flag to false relaunches the effect, which then does nothing.
        LaunchedEffect(clicked) {
            if (clicked) {
                delay(intervalMillis)
                // This line is reached only while clicked is true, so the toggle always sets it
                // back to false.
                clicked = !clicked
            }
        }
        // While clicked is true, enabled is false and clicks in the interval are dropped rather
        // than queued. A caller passing enabled = false disables the element regardless of the
        // throttle.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !clicked,
            onClick = {
                clicked = true
                onClick()
            },
        )
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClick,
        )
    }
}
