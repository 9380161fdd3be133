/*
 * Provides the app's root composable, which passes its billing manager, navigation controller,
 * window width class, modifier, banner flag and optional layout straight to CallBlockerNavHost. It
 * also supplies a centered, transparent top app bar with an optional back button, and a preview
 * that renders the theme with no content.
 */
package com.welbera.callblocker

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.welbera.callblocker.billings.BillingManager
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.ui.navigation.CallBlockerNavHost
import com.welbera.callblocker.ui.theme.AppTheme

/**
 * The default navController comes from rememberNavController, so the same controller is kept
 * across recompositions unless a caller supplies its own.
 */
@Composable
fun CallBlockerApp(
    billingManager: BillingManager,
    navController: NavHostController = rememberNavController(),
    windowSize: WindowWidthSizeClass,
    adViewModel: AdViewModel,
    modifier: Modifier = Modifier,
    showBannerNative: MutableState<Boolean>,
    layout: FrameLayout?
) {
    // The arguments are positional, so their order must match CallBlockerNavHost's parameter
    // order.
    CallBlockerNavHost(
        billingManager,
        navController,
        windowSize,
        modifier,
        showBannerNative,
        layout
    )
}

/**
 * App bar to display title and conditionally display the back navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallBlockerTopAppBar(
    title: String,
    canNavigateBack: Boolean,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    navigateUp: () -> Unit = {}
) {
    // In Material3's order, these are the container, scrolled container, navigation icon, title
    // and action icon colors, so the bar stays transparent even when scrolled and its content is
    // black.
    val cScheme = TopAppBarColors(Color.Transparent, Color.Transparent, Color.Black, Color.Black, Color.Black)
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CenterAlignedTopAppBar(
            colors = cScheme,
            title = {
                Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    // Both the font size and the line height are 0.72 of displayMedium's size (a
                    // 45sp size gives 32.4sp), so the one-line title keeps a line height that
                    // matches its text.
                    Text(
                        title,
                        textAlign = TextAlign.Center,
                        lineHeight = MaterialTheme.typography.displayMedium.fontSize * 0.72,
                        maxLines = 1,
                        style = MaterialTheme.typography.displayMedium.copy(fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.72)
                    )
                }
            },
            navigationIcon = {
                if (canNavigateBack) {
                    // The back button appears only when canNavigateBack is true; navigateUp
                    // defaults to an empty lambda, so a tap does nothing unless a caller supplies
                    // one.
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                        IconButton(onClick = navigateUp, content = ComposableSingletonsCallBlockerAppKt.backIcon)
                    }
                }
            },
            scrollBehavior = scrollBehavior
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview() {
    // The content lambda is empty, so the preview shows only the themed background.
    AppTheme {}
}
