/*
 * Shows the list of deleted credit cards and lets the user restore one after confirming.
 * DeletedCreditCardScreen collects vm.uiState and draws a title bar with a back button and an
 * optional online-service icon. Once loading is false, it shows either the empty content or the
 * card list. A row's restore button calls vm.showDialog with RestoreCardDialog, and the screen
 * then sees that dialogType and shows a confirmation whose positive action calls
 * vm.confirmRestoreCard. Each of the three clickables uses the same pattern: a 300ms lockout after
 * a tap, with press feedback given by alpha from autoPressAlpha rather than a ripple.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
import com.cymevik.aRepayment.ui.main.fragment.mainLeftItem
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun DeletedCreditCardScreen(vm: DeletedCreditCardVM) {
    // Collected as State so every new uiState emission recomposes the readers of uiState.value
    // below.
    val uiState = vm.uiState.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // The Scaffold sits inside a Box so the dialog, emitted after it in the same Box, is drawn
        // on top of the whole screen.
        Scaffold(
            topBar = {
                BaseAppTitleBar(
                    title = "已删除卡片",
                    leftContent = {
                        Image(
                            painter = painterResource(id = IconIds.backIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .composed {
                                    // Remembered in the outer composed so the clickable and the
                                    // alpha modifier share one source, and the pressed state
                                    // drives the icon's transparency.
                                    val interactionSource = remember { MutableInteractionSource() }

                                    // 300ms 内防重复点击，按下时降低透明度
                                    this.composed {
                                        // Each composed instance keeps its own lock flag, so
                                        // locking the back button does not lock the other buttons.
                                        var disable by remember { mutableStateOf(false) }
                                        // Keyed on disable, so the effect restarts whenever the
                                        // flag flips. When the flag is true it waits 300ms and
                                        // clears it; the relaunch that follows sees false and does
                                        // nothing. For example, a tap at t=0 blocks further taps
                                        // until about t=300ms.
                                        LaunchedEffect(key1 = disable) {
                                            if (disable) {
                                                delay(300)
                                                disable = !disable
                                            }
                                        }

                                        // enabled = !disable makes the clickable ignore taps
                                        // during the lockout. With indication null there is no
                                        // ripple, so the alpha change is the only visual feedback.
                                        clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            enabled = !disable
                                        ) {
                                            // The lock is set before the call, so a second tap in
                                            // the same frame window cannot reach onBackClick
                                            // again.
                                            disable = true
                                            vm.onBackClick()
                                        }
                                    }.then(Modifier.alpha(interactionSource.autoPressAlpha()))
                                },
                            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
                        )
                    },
                    rightContent = {
                        val coroutineScope = rememberCoroutineScope()
                        var onlineService by remember { mutableStateOf<AdOperationInfo.Config?>(null) }
                        SideEffect {
                            // SideEffect runs after each committed composition of this slot and
                            // launches a config lookup in the remembered scope. That scope is
                            // cancelled when the slot leaves composition.
                            coroutineScope.launch {
                                val config =
                                    withContext(AppDispatchers.ioContext) {
                                        ProviderRouter.mainProvider.getBmsConfig("kaniu_cardmanagement_onlineservice_new")
                                    }
                                // A config is stored only if it is non-null and
                                // OnlineServiceHelper.hasValidUrl accepts it. Otherwise
                                // onlineService keeps its previous value, initially null, so no
                                // icon is shown.
                                if (config != null && OnlineServiceHelper.hasValidUrl(config)) {
                                    onlineService = config
                                }
                            }
                        }
                        onlineService?.let { info ->
                            Image(
                                modifier = Modifier
                                    .size(24.dp)
                                    .composed {
                                        // Same debounce-and-alpha pattern as the back button, with
                                        // its own interaction source and lock.
                                        val interactionSource = remember { MutableInteractionSource() }

                                        // 300ms 内防重复点击，按下时降低透明度
                                        this.composed {
                                            var disable by remember { mutableStateOf(false) }
                                            LaunchedEffect(key1 = disable) {
                                                if (disable) {
                                                    delay(300)
                                                    disable = !disable
                                                }
                                            }

                                            clickable(
                                                interactionSource = interactionSource,
                                                indication = null,
                                                enabled = !disable
                                            ) {
                                                disable = true
                                                // Sends the config captured by let as the
                                                // NavOnlineService payload, so the event carries the
                                                // same config that made the icon visible.
                                                vm.dispatchEvent(DeletedCreditCardVM.Event.NavOnlineService(info))
                                            }
                                        }.then(Modifier.alpha(interactionSource.autoPressAlpha()))
                                    },
                                painter = painterResource(id = R.mipmap.home_ic_service_yello),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
                            )
                        }
                    },
                    backgroundColor = AppTheme.colors.background,
                    elevation = 0.5.dp,
                    centerTitle = true
                )
            }
        ) {
            // Applies the Scaffold's inner padding so the body is not drawn under the top bar.
            Box(modifier = Modifier.padding(it)) {
                // While loading, the body draws nothing, so the empty placeholder does not flash
                // before the list arrives.
                if (!uiState.value.loading) {
                    if (uiState.value.deletedCardList.isEmpty()) {
                        DeletedCardEmptyContent()
                    } else {
                        DeletedCardContent(vm)
                    }
                }
            }
        }
        // Read into a local val so the is check below can smart-cast it and give access to
        // creditVo.
        val dialogType = uiState.value.dialogType
        if (dialogType is DeletedCreditCardVM.DialogType.RestoreCardDialog) {
            // The message embeds the card title and tail. A null tail becomes an empty string,
            // leaving only the title in the sentence.
            SimpleDialog(title = "温馨提示",
                contentText = "恢复 ${dialogType.creditVo.cardTitle} ${dialogType.creditVo.cardTail ?: ""} 的账单数据？",
                positiveText = "确定",
                negativeText = "取消",
                onDismissRequest = { vm.showDialog(DeletedCreditCardVM.DialogType.DismissDialog) },
                positiveAction = {
                    vm.confirmRestoreCard(dialogType.creditVo)
                },
                negativeAction = { vm.showDialog(DeletedCreditCardVM.DialogType.DismissDialog) })
        }
    }
}

@Composable
private fun DeletedCardContent(vm: DeletedCreditCardVM) {
    // Collects the same uiState flow as the parent so the list recomposes on its own when
    // deletedCardList changes.
    val uiState = vm.uiState.collectAsState()
    LazyColumn(modifier = Modifier) {
        // No key is given, so rows are identified by their position in deletedCardList.
        items(
            items = uiState.value.deletedCardList,
        ) {
            // Row height is 50dp + 12dp = 62dp, and the row is inset 16dp on both sides.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(50.dp + 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // bankName and cardTitle fall back to "" when null, while cardNumber and cardTail
                // are passed through unchanged.
                mainLeftItem(
                    it.bankName ?: "",
                    it.cardTitle ?: "",
                    it.cardNumber,
                    it.cardTail
                )
                Box(
                    modifier = Modifier
                        .composed {
                            val interactionSource = remember { MutableInteractionSource() }

                            // 使用 clickable 包裹的 Modifier，控制透明度
                            this.composed {
                                // Per-row lock. Because items composes each row separately,
                                // tapping one row's restore button does not block the others.
                                var disable by remember { mutableStateOf(false) }
                                LaunchedEffect(key1 = disable) {
                                    if (disable) {
                                        delay(300)
                                        disable = !disable
                                    }
                                }

                                clickable(
                                    interactionSource = interactionSource, // 使用 interactionSource 来控制透明度动画
                                    indication = null, // 禁用默认的 ripple 效果
                                    enabled = !disable
                                ) {
                                    disable = true
                                    // Here it is the card of the items lambda, since neither
                                    // composed nor the onClick lambda declares a parameter. The
                                    // dialog therefore receives this row's card.
                                    vm.showDialog(DeletedCreditCardVM.DialogType.RestoreCardDialog(it))
                                }
                            }.then(
                                // 使用 then 组合另一个修饰符，根据 interactionSource 控制透明度
                                Modifier.alpha(interactionSource.autoPressAlpha())
                            )
                        }
                        .height(28.dp)
                        .border(0.5.dp, AppColors.accent().copy(alpha = 0.6f), CircleShape)
                        .padding(horizontal = 14.dp), contentAlignment = Alignment.Center) {
                    Text("恢复", Modifier, color = AppColors.accent(), fontSize = 12.sp)
                }
            }
            // A 0.5dp divider under each row. Padding comes before background, so the colour
            // starts after a 16dp + 26dp = 42dp inset.
            Spacer(
                modifier = Modifier
                    .padding(start = 16.dp + 26.dp)
                    .background(AppColors.divider())
                    .fillMaxWidth()
                    .height(0.5.dp)
            )
        }
    }
}

@Composable
private fun DeletedCardEmptyContent() {
    // verticalScroll keeps the placeholder scrollable even though it fills the screen.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The illustration is fixed at 268.8 x 145.6 dp and pushed 61dp down from the top, with
        // the text directly below it.
        Image(
            modifier = Modifier
                .padding(top = 61.dp)
                .size(width = 268.8.dp, height = 145.6.dp),
            painter = painterResource(id = R.mipmap.empty),
            contentDescription = null
        )
        Text(
            text = "暂无数据",
            fontSize = 16.sp,
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Medium
        )
    }
}
