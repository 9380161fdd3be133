/*
 * Builds the call blocker's main screen in Jetpack Compose: a header, a round on/off image, eight
 * option tiles in two columns and, depending on the navigation type, a rail, bottom bar or
 * permanent drawer around it. MainScreen loads the view model's data, picks the drawer or plain
 * layout, and passes the same model, view model, navigation callback and ad objects down through
 * MainScreenContent and MainScreenContentBody to CallBlockerOptions and CheckboxItemContent. All
 * toggles write back through viewModel.updateField with a copy of the current details, and the
 * screen redraws from mainScreenUiState. On SDK M and below, the round image also starts or stops
 * CallBlockerService, and the service is restarted at launch if the stored flag says it should
 * run. Ads are shown and loaded only while the purchase flag read at first composition is false.
 */
package com.welbera.callblocker.ui.screens

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.ads.admob.GoogleMobileAdsConsentManager
import com.welbera.callblocker.data.local.isMyServiceRunning
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.repo.offline.OfflineMainScreenRepository
import com.welbera.callblocker.data.services.CallBlockerService
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.CircleImage
import com.welbera.callblocker.ui.navigation.BottomNavigationBar
import com.welbera.callblocker.ui.navigation.NavigationRailApp
import com.welbera.callblocker.ui.navigation.NavigationScreen
import com.welbera.callblocker.ui.navigation.PermanentNavigationDrawerApp
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.CallBlockerNavigationType
import com.welbera.callblocker.ui.utils.MockMainModelDao
import com.welbera.callblocker.ui.view_model.MainScreenViewModel

@Preview
@Composable
fun MainScreenPreview() {
    // The context builds both the NavHostController and the AdRepository for the preview.
    val context = LocalContext.current
    AppTheme {
        // The preview feeds a view model backed by MockMainModelDao and passes a null banner, so
        // every bannerAdView?. call below is skipped and no banner load is attempted.
        MainScreen(
            navigateToNextScreen = {},
            navController = NavHostController(context),
            navigationType = CallBlockerNavigationType.BOTTOM_NAVIGATION,
            viewModel = MainScreenViewModel(
                OfflineMainScreenRepository(MockMainModelDao())
            ),
            bannerAdView = null,
            adViewModel = AdViewModel(AdRepository(context))
        )
    }
}

@Composable
fun NavigationDrawerHeader(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
    }
}

/**
 * Entry composable for the screen. It starts loading data, restarts the blocking service on old
 * SDKs, then hands the current model to MainScreenContent, wrapped in PermanentNavigationDrawerApp
 * only for the permanent drawer type.
 */
@Composable
fun MainScreen(
    navigateToNextScreen: (String) -> Unit,
    navController: NavHostController,
    navigationType: CallBlockerNavigationType,
    viewModel: MainScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
    bannerAdView: FrameLayout?,
    adViewModel: AdViewModel,
) {
    val context = LocalContext.current

    // Keyed on the view model, so the load runs again only if a different view model instance is
    // passed in, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.loadInitialData()
    }

    // Keyed on Unit, so this runs once when the screen enters composition. It reads
    // isCallBlockerActivate as it stands at that moment and is not rerun when the flag changes
    // later.
    LaunchedEffect(Unit) {
        // Only devices at API 23 (M) or lower manage the service from here, matching the SDK split
        // in the round image's click handler.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (viewModel.mainScreenUiState.mainScreenModelItemDetails.isCallBlockerActivate) {
                // Checking that the service is already running avoids a second startService call
                // for a running service.
                if (!isMyServiceRunning(context, CallBlockerService::class.java)) {
                    try {
                        context.startService(Intent(context, CallBlockerService::class.java))
                    } catch (e: Exception) {
                        // A failure to start the service does not crash the screen; its message is
                        // shown in a long Toast instead.
                        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }


    val mainScreenModel = viewModel.mainScreenUiState.mainScreenModelItemDetails



    // The drawer type wraps the same MainScreenContent call in PermanentNavigationDrawerApp; every
    // other type renders it bare and leaves rail or bottom bar choice to the layers below.
    if (navigationType == CallBlockerNavigationType.PERMANENT_NAVIGATION_DRAWER) {
        PermanentNavigationDrawerApp(
            navController,
            {
                MainScreenContent(
                    navController,
                    navigationType,
                    mainScreenModel,
                    viewModel,
                    navigateToNextScreen,
                    bannerAdView,
                    adViewModel
                )
            }
        )

    } else {
        MainScreenContent(
            navController,
            navigationType,
            mainScreenModel,
            viewModel,
            navigateToNextScreen,
            bannerAdView,
            adViewModel

        )
    }

}

/**
 * Lays out the optional navigation rail to the left of the body; AnimatedVisibility animates the
 * rail in or out when navigationType switches to or from NAVIGATION_RAIL.
 */
@Composable
fun MainScreenContent(
    navController: NavHostController,
    navigationType: CallBlockerNavigationType,
    mainScreenModel: MainScreenModel,
    viewModel: MainScreenViewModel,
    navigateToNextScreen: (String) -> Unit,
    bannerAdView: FrameLayout?,
    adViewModel: AdViewModel,
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The rail sits beside the body in this Row.
            AnimatedVisibility(navigationType == CallBlockerNavigationType.NAVIGATION_RAIL) {
                NavigationRailApp(navController)
            }
            // Display the main screen content body
            MainScreenContentBody(
                navigationType,
                navController,
                mainScreenModel,
                viewModel,
                navigateToNextScreen,
                bannerAdView,
                adViewModel
            )
        }
    }
}

/**
 * Draws the body: background, header, round activation image, the options grid and, for bottom
 * navigation, the bottom bar. It also decides ad visibility and the size of the image row from the
 * purchase flag.
 */
@Composable
fun MainScreenContentBody(
    navigationType: CallBlockerNavigationType,
    navController: NavHostController,
    mainScreenModel: MainScreenModel,
    viewModel: MainScreenViewModel,
    navigateToNextScreen: (String) -> Unit,
    bannerAdView: FrameLayout?,
    adViewModel: AdViewModel,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the value across configuration changes. Nothing in this file writes
    // isPurchased, so it holds the MyApplication.ISPURCHASED value read on first composition.
    val isPurchased = rememberSaveable { mutableStateOf(MyApplication.ISPURCHASED) }
    if (!isPurchased.value) {
        // The banner view's visibility is set during composition, so it is reapplied on every
        // recomposition of this body.
        bannerAdView?.visibility = View.VISIBLE
        // Keyed on the purchase flag, so the banner and native ad loads run once per flag value
        // rather than on each recomposition. The banner load is skipped when no banner view was
        // passed, while the native ad load still runs.
        LaunchedEffect(isPurchased.value) {
            bannerAdView?.let { adViewModel.loadBannerAd(it,GoogleMobileAdsConsentManager.getInstance(context),MyApplication.isInitializedAudienceNetwork) }
            adViewModel.loadNativeAd(GoogleMobileAdsConsentManager.getInstance(context),MyApplication.isInitializedAudienceNetwork)
        }
    } else {
        bannerAdView?.visibility = View.GONE
    }
    // These fractions feed fillMaxHeight below. They are remembered, but the if/else that follows
    // overwrites them on every composition, so the initial values only matter before that block
    // runs.
    val topHeight = remember {
        mutableStateOf(0.10f)
    }
    val imageHeight = remember {
        mutableStateOf(0.20f)
    }

    // Example: not purchased gives a header of 0.10 and an image row of 0.30; purchased shrinks
    // the image row to 0.20. The header stays 0.10 in both cases.
    if (isPurchased.value) {
        topHeight.value = 0.10f
        imageHeight.value = 0.20f
    } else {
        topHeight.value = 0.10f
        imageHeight.value = 0.30f
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The background shape gets the same header fraction as the top bar, so the two stay the
        // same height.
        BackgroundShape(topHeight.value)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val welcomeText = stringResource(id = R.string.welcomeText)
            // The trailing lambda is empty, so the bar adds no content of its own beyond the
            // welcome text.
            CallBlockerTopAppBar(
                welcomeText, false,
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(topHeight.value)
            ) {
            }

            // Inside this Column, each fillMaxHeight fraction applies to the height left after the
            // children above it, not to the full screen. For example, with 1000px, a 0.10 header
            // leaves 900px, this 0.04 spacer takes 36px, and a 0.30 image row takes 30% of the
            // 864px that remain.
            Spacer(modifier = Modifier.fillMaxHeight(0.04f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(imageHeight.value),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Read from the model passed in, so the image shows the state as of this
                // composition, not the click's result until the view model updates.
                val isActiveCallBlocker = mainScreenModel.isCallBlockerActivate

                CircleImage(
                    onClick = {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            // On old SDKs the service's real running state, not the stored flag,
                            // picks the action: stop it and store false if it runs, otherwise
                            // start it and store true. This keeps the flag matching the service
                            // after each tap.
                            if (isMyServiceRunning(context, CallBlockerService::class.java)) {
                                context.stopService(Intent(context, CallBlockerService::class.java))
                                viewModel.updateField {
                                    copy(
                                        isCallBlockerActivate = false
                                    )
                                }
                            } else {
                                context.startService(
                                    Intent(
                                        context,
                                        CallBlockerService::class.java
                                    )
                                )
                                viewModel.updateField {
                                    copy(
                                        isCallBlockerActivate = true
                                    )
                                }
                            }
                        } else {
                            viewModel.updateField {
                                // On newer SDKs only the stored flag flips; no service is started
                                // or stopped here. The new value negates the current details, so
                                // each tap flips it even before recomposition.
                                copy(isCallBlockerActivate = !isCallBlockerActivate)
                            }
                        }
                    },
                    contentDescription = "Example Image",
                    isCallBlocker = isActiveCallBlocker
                )
            }
            Spacer(modifier = Modifier.fillMaxHeight(0.04f))
            // With bottom navigation the options take 77% of the remaining height, leaving the
            // last 23% to the bottom bar. Other types give the options all remaining height.
            val endHeight = if (navigationType == CallBlockerNavigationType.BOTTOM_NAVIGATION)
                0.77f else 1.0f
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(endHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CallBlockerOptions(
                    mainScreenModel = mainScreenModel,
                    viewModel = viewModel,
                    navController = navController,
                    navigateToNextScreen = navigateToNextScreen
                )
            }
            // Fills whatever height the options row left. It is only visible for bottom
            // navigation, where that share is the 23% reserved above.
            AnimatedVisibility(
                visible = navigationType ==
                        CallBlockerNavigationType.BOTTOM_NAVIGATION,
                modifier = Modifier.fillMaxWidth().fillMaxHeight()
            ) {
                BottomNavigationBar(context, navController)
            }
        }
    }
}

/**
 * Builds eight CheckboxItemData entries from the model and renders them as two side-by-side lazy
 * columns. For each entry, the checkbox sets its flag to the checkbox's new value. Tapping the
 * label either flips the flag directly (known, all and private calls) or navigates to that
 * option's screen through navigateToNextScreen (white list, timer, unknown, black list,
 * international).
 */
@Composable
fun CallBlockerOptions(
    modifier: Modifier = Modifier,
    mainScreenModel: MainScreenModel,
    viewModel: MainScreenViewModel,
    navController: NavHostController,
    navigateToNextScreen: (String) -> Unit,
) {
    /**
     * This left column holds four options and rightCheckboxItems holds the right four, so moving an
     * option between lists moves it between columns.
     */
    val leftCheckboxItems = listOf(
        CheckboxItemData(
            text = stringResource(id = R.string.block_known_calls),
            onTextClick = { viewModel.updateField { copy(isKnownCallBlockActivate = !viewModel.mainScreenUiState.mainScreenModelItemDetails.isKnownCallBlockActivate) } },
            checkedState = mainScreenModel.isKnownCallBlockActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isKnownCallBlockActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.allow_white_call),
            onTextClick = { navigateToNextScreen(NavigationScreen.WhiteList.route) },
            checkedState = mainScreenModel.isAllowWhiteListActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isAllowWhiteListActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.block_all_calls),
            onTextClick = { viewModel.updateField { copy(isAllCallBlockActivate = !viewModel.mainScreenUiState.mainScreenModelItemDetails.isAllCallBlockActivate) } },
            checkedState = mainScreenModel.isAllCallBlockActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isAllCallBlockActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.auto_timer),
            onTextClick = { navigateToNextScreen(TimerScreenDestination.route) },
            checkedState = mainScreenModel.isBlockCallTimeActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isBlockCallTimeActivate = newValue) }
            },
            commonModifier = modifier
        )
    )

    // The direct-toggle label clicks here and in the left list negate the view model's current
    // details, not the captured mainScreenModel, so a tap flips the latest stored value even if
    // this composition is stale.
    val rightCheckboxItems = listOf(
        CheckboxItemData(
            text = stringResource(id = R.string.block_unknown_calls),
            onTextClick = { navigateToNextScreen(UnknownListScreenDestination.route) },
            checkedState = mainScreenModel.isUnknownCallBlockActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isUnknownCallBlockActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.block_black_list),
            onTextClick = { navigateToNextScreen(BlackListScreenDestination.route) },
            checkedState = mainScreenModel.isBlackListBlockActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isBlackListBlockActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.block_private_calls),
            onTextClick = { viewModel.updateField { copy(isPrivateCallBlockActivate = !viewModel.mainScreenUiState.mainScreenModelItemDetails.isPrivateCallBlockActivate) } },
            checkedState = mainScreenModel.isPrivateCallBlockActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isPrivateCallBlockActivate = newValue) }
            },
            commonModifier = modifier
        ),
        CheckboxItemData(
            text = stringResource(id = R.string.international_blocker),
            onTextClick = { navigateToNextScreen(BlockInternationalNumberScreenDestination.route) },
            checkedState = mainScreenModel.isBlockInternationalCallActivate,
            onCheckedChange = { newValue ->
                viewModel.updateField { copy(isBlockInternationalCallActivate = newValue) }
            },
            commonModifier = modifier
        )
    )


    // The caller's modifier is reused on this Box, on both LazyColumns and on every tile, so
    // anything the caller adds to it is applied at each of those levels.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.5f) takes half the Row's width after its 8dp side padding. The right
            // Box's fillMaxWidth() then fills what is left, so the two columns split the width
            // about evenly.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(start = 4.dp, end = 4.dp)
            ) {
                // SpaceEvenly spreads the four tiles over the column's height when they don't fill
                // it. Index-based items keep the order of leftCheckboxItems.
                LazyColumn(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(top = 8.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Apply a function to each item in the checkboxItems list
                    items(leftCheckboxItems.size) { index ->
                        CheckboxItemContent(
                            checkboxItemData = leftCheckboxItems[index],
                            commonModifier = modifier
                        )
                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp)
            ) {
                // Mirrors the left column with rightCheckboxItems; fillMaxSize(1.0f) is the same
                // as fillMaxSize().
                LazyColumn(
                    modifier = modifier
                        .fillMaxSize(1.0f)
                        .padding(top = 8.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Apply a function to each item in the checkboxItems list
                    items(rightCheckboxItems.size) { index ->
                        CheckboxItemContent(
                            checkboxItemData = rightCheckboxItems[index],
                            commonModifier = modifier
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one option tile with a dashed rounded border and a translucent gradient, holding a
 * checkbox and a bold label. The checkbox and the label are wired to separate callbacks, so
 * checking the box and tapping the text can do different things.
 */
@Composable
fun CheckboxItemContent(checkboxItemData: CheckboxItemData, commonModifier: Modifier = Modifier) {
    val labelFontSize = MaterialTheme.typography.labelMedium.fontSize * 1.0f
    val borderColor = Color(0xFF236488)
    Box(
        modifier = commonModifier
            .fillMaxSize()
            .padding(bottom = 4.dp)
            .drawBehind {
                // drawBehind comes before clip in the chain, so the dashed border is not clipped
                // by the rounded shape. The stroke is 1px wide, with 5px dashes and 2.5px gaps
                // starting at phase 0. The 4dp corner radius matches the clip shape below.
                drawRoundRect(
                    color = borderColor,
                    style = Stroke(
                        width = 1f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 2.5f), 0f)
                    ),
                    cornerRadius = CornerRadius(4.dp.toPx())
                )
            }
            .clip(shape = RoundedCornerShape(4.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(43, 182, 182, 57),
                        Color(16, 93, 209, 46),
                        Color(40, 157, 209, 35),
                        Color(173, 187, 187, 52),
                        Color(74, 122, 195, 46),
                        Color(63, 127, 166, 45)
                    )
                )
            )
    )
    {
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                val checkedState = checkboxItemData.checkedState
                // The checkbox reflects only checkedState from the data object; its new value goes
                // straight to onCheckedChange, and the box changes only when the caller recomposes
                // with an updated model.
                Checkbox(
                    checked = checkedState,
                    onCheckedChange = {
                        checkboxItemData.onCheckedChange(it)
                    }
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The label is 0.72 of the theme's bodyMedium size, so a 14.sp bodyMedium gives
                // about 10.1.sp. Because clickable comes before padding, the 8dp end padding is
                // part of the tap area.
                Text(
                    text = checkboxItemData.text,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = MaterialTheme.typography.bodyMedium.fontSize * 0.72,
                        fontWeight = FontWeight.Bold
                    ),
                    modifier = Modifier
                        .clickable {
                            checkboxItemData.onTextClick()

                        }
                        .padding(end = 8.dp),
                )
            }
        }
    }
}
