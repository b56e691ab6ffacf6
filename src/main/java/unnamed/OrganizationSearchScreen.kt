/*
 * Builds the organization picker screen: a title bar, a search field, and below it either a
 * lettered list of all lenders with a side index bar or the matches for the typed text. The typed
 * text lives only in OrganizationSearchContent. Each edit goes to vm.search, and whether the text
 * is empty decides which list appears. Nothing shows under the field while state.loading is true.
 * Every composable reads the same vm.state flow, and rows report a pick through
 * vm.selectOrganization. The index bar records each letter's vertical center, and
 * updateSelectedIndex turns a tap or drag position into a scroll to that letter's group, counting
 * the sticky headers before it.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM
import com.cymevik.repayment.compose.ext.rippleClickable
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun OrganizationSearchScreen(vm: OrganizationSearchVM) {
    val state by vm.state.collectAsState()
    // The back icon in the title bar calls vm.clearSelection instead of navigating itself, and the
    // title reads state.title, so it changes with the view model.
    Scaffold(topBar = {
        AppTitleBar(
            title = "选择${state.title}",
            leftIcon = IconIds.backIcon,
            onLeftClick = { vm.clearSelection() },
            backgroundColor = AppTheme.colors.background,
        )
    }) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            OrganizationSearchContent(vm)
        }
    }
}

@Composable
private fun OrganizationSearchContent(vm: OrganizationSearchVM) {
    val state by vm.state.collectAsState()
    // The query is kept here rather than in the view model state, so it drives the branch at the
    // bottom of this column directly, and vm.search receives every keystroke.
    var text by remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .height(36.dp)
                .background(AppTheme.colors.inputBackground, RoundedCornerShape(18.dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(IconIds.searchIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp, end = 8.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.icon)
            )
            InputText(
                modifier = Modifier.weight(1f),
                showText = text,
                hintText = "输入${state.title}名称",
                textStyle = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 14.sp),
                hintTextStyle = TextStyle(color = AppTheme.colors.icon, fontSize = 14.sp),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                onFocusChanged = {
                    if (it.isFocused) {
                        // The tracking event is sent each time the field gains focus, not once per
                        // visit.
                        EventTracker.track("${vm.pageTitle}_搜索框").send()
                    }
                },
                onValueChange = {
                    text = it
                    vm.search(text)
                },
            )
        }
        // While loading, neither list is composed. When the query is cleared, LenderListContent
        // enters composition again and recomputes its remembered letters.
        if (!state.loading) {
            if (text.isEmpty()) {
                LenderListContent(vm)
            } else {
                SearchResultContent(vm, text)
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
private fun LenderListContent(vm: OrganizationSearchVM) {
    val uiState = vm.state.collectAsState()
    val state by uiState
    val scope = rememberCoroutineScope()
    // Distinct upper-case initials in list order, shown in the side index bar
    val letters = remember {
        // The remember has no key, so the letters are taken from state.items only when this
        // composable enters composition. toSet keeps the first-seen order, so initials a, A, b
        // give ["A", "B"].
        state.items.map { it.letter.toString().uppercase() }.toSet().toList()
    }
    val keyboard = LocalSoftwareKeyboardController.current
    val keyboardVisible by keyboardAsState()
    val focusManager = LocalFocusManager.current
    Box(contentAlignment = Alignment.CenterEnd) {
        val listState = rememberLazyListState()
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // A group header is emitted before the first lender of each letter, so the lazy list
            // has one item more per group than state.items has before it. updateSelectedIndex
            // depends on that count.
            state.items.forEachIndexed { i, lender ->
                if (lender.isFirstInGroup) {
                    stickyHeader(key = "${lender.letter}-${lender.info.code}") { StickyHeaderContent(lender).stickyHeaderContent(this) }
                }
                // The key starts with the lender letter, and selectedIndexState reads that first
                // character back. The index i keeps keys unique within a letter.
                item(key = "${lender.letter}-${i}") {
                    with(OrganizationItemContent(i, lender, vm, vm.state.collectAsState())) { ItemContent() }
                }
                if (i == state.items.size - 1) {
                    item { }
                }
            }
        }

        // derivedStateOf reads layoutInfo, so it is re-evaluated while scrolling. Readers
        // recompose only when the resulting letter index changes.
        val selectedIndexState = remember {
            derivedStateOf {
                // The list keys begin with the lender letter, so the first character of the first
                // visible key gives its letter. With no visible item the fallback " " matches
                // nothing, and -1 is coerced to 0, which selects the first letter.
                val key = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key?.toString() ?: " "
                letters.indexOfFirst { it == key.first().toString().uppercase() }.coerceAtLeast(0)
            }
        }
        val selectedIndex by selectedIndexState
        // Maps a letter's position in letters to its center y inside the index column. The map is
        // filled by onGloballyPositioned below and searched by updateSelectedIndex.
        val itemCenters = remember { mutableStateMapOf<Int, Float>() }

        // The State objects themselves are passed, not their values. The gesture blocks keyed on
        // Unit are never restarted, so reading .value at event time still sees the current
        // selection and items.
        fun updateSelectedIndexIfNeeded(y: Float) =
            updateSelectedIndex(itemCenters, scope, selectedIndexState, uiState, letters, listState, y)

        // Taps and vertical drags both feed a y position, so sliding a finger down the bar jumps
        // through groups. Letters are spread evenly over the full height minus 20dp at each end.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = 20.dp, bottom = 20.dp)
                .width(45.dp)
                .pointerInput(Unit) {
                    detectTapGestures { updateSelectedIndexIfNeeded(it.y) }
                }
                .pointerInput(Unit) {
                    detectVerticalDragGestures { change, _ -> updateSelectedIndexIfNeeded(change.position.y) }
                },
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no letters nothing is emitted here, so letters[selectedIndex] is never read on
            // an empty list.
            letters.forEachIndexed { index, letter ->
                if (letter == letters[selectedIndex]) {
                    Box(
                        Modifier
                            .background(AppTheme.colors.accent, RoundedCornerShape(6.dp))
                            .padding(horizontal = 2.dp)
                            .onGloballyPositioned { itemCenters[index] = it.boundsInParent().center.y }
                    ) {
                        Text(letter, color = Color.White, fontSize = 12.sp)
                    }
                } else {
                    Text(
                        letter,
                        modifier = Modifier.onGloballyPositioned { itemCenters[index] = it.boundsInParent().center.y },
                        color = AppTheme.colors.accent,
                        fontSize = 12.sp
                    )
                }
            }
        }

        // Becomes true only while the list is scrolling and the keyboard is showing, so the effect
        // below fires once per such scroll instead of on every frame.
        val hideKeyboard by remember {
            derivedStateOf { listState.isScrollInProgress && keyboardVisible }
        }
        LaunchedEffect(hideKeyboard) {
            if (hideKeyboard) {
                // The work runs in the composition scope, so it is not cancelled when hideKeyboard
                // turns false again. Focus is cleared before the keyboard is hidden.
                scope.launch {
                    focusManager.clearFocus()
                    keyboard?.hide()
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SearchResultContent(vm: OrganizationSearchVM, text: String) {
    val state by vm.state.collectAsState()
    val keyboardVisible by keyboardAsState()
    val keyboard = LocalSoftwareKeyboardController.current

    Column {
        // An empty result list shows the message instead of the list, plus the "其他" row when
        // state.selected is non-null.
        if (state.searchResults.isEmpty()) {
            Box(
                Modifier
                    .padding(vertical = 12.dp)
                    .height(38.dp)
                    .fillMaxWidth(), contentAlignment = Alignment.Center
            ) {
                Text(
                    if (state.selected != null) {
                        "没有找到相关结果，换个搜索词试试？或者选择“其他”"
                    } else {
                        "没有找到相关结果，换个搜索词试试？"
                    }, color = AppTheme.colors.icon, fontSize = 12.sp
                )
            }
            // Here state.selected holds the "其他" (other) OrganizationInfo that is offered as a selectable entry
            // below the message. The message wording changes to point at it.
            state.selected?.let {
                ShowOrganizationInfoItem(
                    it,
                    text,
                    { vm.selectOrganization(it) }
                )
            }
        } else {
            // This list state is separate from the lettered list's. Scrolling the results only
            // hides the keyboard and does not clear focus.
            val listState = rememberLazyListState()
            val isScrolling by remember {
                derivedStateOf { keyboardVisible && listState.isScrollInProgress }
            }
            LaunchedEffect(isScrolling) {
                if (isScrolling) {
                    keyboard?.hide()
                }
            }
            LazyColumn(
                state = listState,
            ) {
                // Each row passes its own OrganizationInfo to vm.selectOrganization when clicked.
                items(state.searchResults) { item ->
                    ShowOrganizationInfoItem(
                        item,
                        text,
                        { vm.selectOrganization(item) }
                    )
                }
                item { }
            }
        }
    }
}

@Composable
internal fun ShowOrganizationInfoItem(it: OrganizationInfo, text: String, onClick: (() -> Unit)) {
    Row(
        Modifier
            .height(46.dp)
            .fillMaxWidth()
            .rippleClickable(onClick = onClick)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val name = it.name
        if (!name.isNullOrEmpty()) {
            val annotated = buildAnnotatedString {
                val search = text
                // Only the first case-sensitive occurrence is highlighted. For name "中国银行" and
                // text "银行", start is 2, so "中国" is plain, "银行" is accented and an empty tail is
                // appended.
                val start = name.indexOf(search)
                if (start < 0) {
                    append(name)
                } else {
                    // An empty query gives start 0, an empty accented span, and the whole name
                    // appended plainly by the last append.
                    if (start > 0) {
                        append(name.substring(0, start))
                    }
                    withStyle(SpanStyle(color = AppTheme.colors.accent)) {
                        append(name.substring(start, start + search.length))
                    }
                    append(name.substring(start + search.length))
                }
            }
            Text(annotated, color = AppTheme.colors.title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(IconResources2.arrowRightIcon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.icon)
            )
        }
    }
    // Padding comes before background, so the 0.5dp divider starts 24dp in from the left, in line
    // with the row text.
    Spacer(
        Modifier
            .height(0.5.dp)
            .fillMaxWidth()
            .padding(start = 24.dp)
            .background(AppTheme.colors.line)
    )
}

/**
 * Picks the index letter whose center is closest to dragY and scrolls the list to its group.
 * offsets holds each letter's center, lenderIndex the letter now selected, lenders the letters.
 */
internal fun updateSelectedIndex(
    offsets: SnapshotStateMap<Int, Float>,
    scope: CoroutineScope,
    lenderIndex: State<Int>,
    lenderState: State<OrganizationSearchUiState>,
    lenders: List<String>,
    listState: LazyListState,
    dragY: Float,
) {
    // Picks the letter whose recorded center is nearest. Centers {0: 10, 1: 40, 2: 70} with dragY
    // 50 give distances 40, 10 and 20, so index 1. Before any letter is positioned the map is
    // empty and the call returns.
    val index = offsets
        .mapValues { abs(it.value - dragY) }
        .minByOrNull { it.value }
        ?.key ?: return
    // During a drag the same letter is hit many times in a row, and this skips rescrolling to it.
    if (lenderIndex.value == index) return
    // With letters ["A", "B", "C"] and three A lenders, the first B lender is at items index 3.
    // Adding index 1 for header A gives list position 4, which is header B. This holds when each
    // letter's lenders are contiguous.
    val itemIndex = lenderState.value.items.indexOfFirst { it.letter.toString().uppercase() == lenders[index] }
    // every earlier letter group adds one header item to the list
    scope.launch { listState.scrollToItem(itemIndex + index) }
}
