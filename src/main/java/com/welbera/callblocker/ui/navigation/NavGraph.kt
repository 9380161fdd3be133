/*
 * Builds the app's Compose navigation graph, which starts at the splash route and leads through
 * the default-handler, permission, purchase and main screens to the list, timer and entry screens.
 * Most destinations first set the shared showBannerNative flag and the visibility of the passed
 * FrameLayout, so which ad banner shows follows the current route; the list and entry screens show
 * them only while MyApplication.ISPURCHASED is false. Nearly every move uses popUpTo with
 * inclusive = true on the route being left, so the screen being left is dropped from the back
 * stack instead of piling up. Moves that should show an ad first go to the AdScreen route with
 * currentScreen and nextScreen query arguments, and that screen navigates to nextScreen once the
 * ad is dismissed. One AdViewModel instance is handed to the splash, ad and main screens.
 */
package com.welbera.callblocker.ui.navigation

import android.view.View
import android.widget.FrameLayout
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.billings.BillingManager
import com.welbera.callblocker.billings.PurchaseScreen
import com.welbera.callblocker.billings.PurchaseScreenDestination
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.local.MyDefaultHandler
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.screens.AdScreen
import com.welbera.callblocker.ui.screens.AdScreenDestination
import com.welbera.callblocker.ui.screens.BlackListScreen
import com.welbera.callblocker.ui.screens.BlackListScreenDestination
import com.welbera.callblocker.ui.screens.BlockInternationalNumberScreen
import com.welbera.callblocker.ui.screens.BlockInternationalNumberScreenDestination
import com.welbera.callblocker.ui.screens.DefaultHandlerScreen
import com.welbera.callblocker.ui.screens.DefaultHandlerScreenDestination
import com.welbera.callblocker.ui.screens.EnterBlackNumberScreen
import com.welbera.callblocker.ui.screens.EnterBlackNumberScreenDestination
import com.welbera.callblocker.ui.screens.EnterWhiteNumberScreen
import com.welbera.callblocker.ui.screens.EnterWhiteNumberScreenDestination
import com.welbera.callblocker.ui.screens.HistoryScreen
import com.welbera.callblocker.ui.screens.HistoryScreenDestination
import com.welbera.callblocker.ui.screens.MainScreen
import com.welbera.callblocker.ui.screens.MainScreenDestination
import com.welbera.callblocker.ui.screens.SplashScreen
import com.welbera.callblocker.ui.screens.SplashScreenDestination
import com.welbera.callblocker.ui.screens.TimerScreen
import com.welbera.callblocker.ui.screens.TimerScreenDestination
import com.welbera.callblocker.ui.screens.UnknownListScreen
import com.welbera.callblocker.ui.screens.UnknownListScreenDestination
import com.welbera.callblocker.ui.screens.WhiteListScreen
import com.welbera.callblocker.ui.screens.WhiteListScreenDestination
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.CallBlockerNavigationType
import unnamed.RequestPermissionsScreen
import unnamed.RequestPermissionsScreenDestination
import unnamed.arePermissionsGranted

/**
 * Hosts the whole graph; the caller owns navController, the banner flag and the banner layout, and
 * a null layout just skips every visibility change because each access goes through ?.
 */
@Composable
fun CallBlockerNavHost(
    manager: BillingManager?,
    navController: NavHostController,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    showBannerNative: MutableState<Boolean>,
    layout: FrameLayout?,
    model: AdViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    // Turns the window width class into a navigation style, e.g. a Compact width gives
    // BOTTOM_NAVIGATION; any class not listed also falls back to BOTTOM_NAVIGATION, and only
    // MainScreen receives the result.
    val navigationType: CallBlockerNavigationType = when (widthSizeClass) {
        WindowWidthSizeClass.Compact -> {
            CallBlockerNavigationType.BOTTOM_NAVIGATION
        }

        WindowWidthSizeClass.Medium -> {
            CallBlockerNavigationType.NAVIGATION_RAIL
        }

        WindowWidthSizeClass.Expanded -> {
            CallBlockerNavigationType.PERMANENT_NAVIGATION_DRAWER
        }

        else -> {
            CallBlockerNavigationType.BOTTOM_NAVIGATION
        }
    }
    // Every launch enters at the splash route, so the checks made there decide the first real
    // screen.
    NavHost(
        navController = navController,
        startDestination = SplashScreenDestination.route,
        modifier = modifier
    ) {
        // The ad route is a template with two query placeholders; callers fill both in with plain
        // route strings when they build the concrete route to navigate to.
        composable(route = "${AdScreenDestination.route}?currentScreen={currentScreen}&nextScreen={nextScreen}",
            arguments = listOf(
                navArgument("currentScreen") {
                    type = NavType.StringType
                },
                navArgument("nextScreen") {
                    type = NavType.StringType
                },
            )) { backStackEntry ->
            val currentScreen = backStackEntry.arguments?.getString("currentScreen")
            // A missing nextScreen becomes an empty string, which is still passed to navigate when
            // the ad is dismissed.
            val nextScreen =
                backStackEntry.arguments?.getString("nextScreen") ?: ""
            AdScreen(
                adViewModel = model,
                onAdDismissed = {
                    navController.navigate(nextScreen) {
                        // Pops by the same template string the destination was registered with, so
                        // the ad entry is removed whatever argument values it was opened with, and
                        // back from the next screen does not replay the ad.
                        popUpTo(route = "${AdScreenDestination.route}?currentScreen={currentScreen}&nextScreen={nextScreen}") {
                            inclusive = true
                        }
                    }
                })
        }
        composable(route = SplashScreenDestination.route) {
            // Splash, default-handler, permission and purchase screens hide both the view banner
            // and the native banner.
            layout?.visibility = View.GONE
            showBannerNative.value = false
            val context = LocalContext.current
            val currentScreen: String = SplashScreenDestination.route
            // The target is chosen in a fixed order: not the default handler goes to
            // DefaultHandlerScreen first; default handler but permissions missing goes to
            // RequestPermissionsScreen; only when both pass does the purchase flag pick main
            // (purchased) or purchase. For example, a default handler with all permissions and no
            // purchase gives PurchaseScreenDestination.route.
            val nextScreen: String = if (!MyDefaultHandler(context).isDefaultHandler()) {
                DefaultHandlerScreenDestination.route
            } else if (MyDefaultHandler(context).isDefaultHandler() && !arePermissionsGranted(context)) {
                RequestPermissionsScreenDestination.route
            } else if (MyApplication.ISPURCHASED) {
                MainScreenDestination.routeWithArgs
            } else {
                PurchaseScreenDestination.route
            }
            SplashScreen(
                adViewModel = model,
                navigateToAdScreen = {
                    navController.navigate("${AdScreenDestination.route}?currentScreen=$currentScreen&nextScreen=$nextScreen") {
                        popUpTo(route = SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                navigateToPurchaseScreen = {
                    navController.navigate(route = PurchaseScreenDestination.route) {
                        popUpTo(route = SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                navigateToDefaultHandlerScreen = {
                    navController.navigate(route = DefaultHandlerScreenDestination.route) {
                        popUpTo(route = SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                navigateToRequestPermissionScreen = {
                    navController.navigate(route = RequestPermissionsScreenDestination.route) {
                        popUpTo(route = SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                navigateToMainScreen = {
                    navController.navigate(route = MainScreenDestination.routeWithArgs) {
                        popUpTo(route = SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                })
        }
        composable(route = DefaultHandlerScreenDestination.route) {
            layout?.visibility = View.GONE
            showBannerNative.value = false
            // The three callbacks are positional: main first, then permissions, then purchase, so
            // their order must match DefaultHandlerScreen's parameters.
            DefaultHandlerScreen(
                {
                    navController.navigate(MainScreenDestination.routeWithArgs) {
                        popUpTo(route = DefaultHandlerScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                {
                    navController.navigate(RequestPermissionsScreenDestination.route) {
                        popUpTo(route = DefaultHandlerScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                {
                    navController.navigate(PurchaseScreenDestination.route) {
                        popUpTo(route = DefaultHandlerScreenDestination.route) {
                            inclusive = true
                        }
                    }
                }
            )
        }
        composable(route = RequestPermissionsScreenDestination.route) {
            layout?.visibility = View.GONE
            showBannerNative.value = false
            // Two positional callbacks: main first, then purchase.
            RequestPermissionsScreen(
                {
                    navController.navigate(MainScreenDestination.routeWithArgs) {
                        popUpTo(route = RequestPermissionsScreenDestination.route) {
                            inclusive = true
                        }
                    }
                },
                {
                    navController.navigate(PurchaseScreenDestination.route) {
                        popUpTo(route = RequestPermissionsScreenDestination.route) {
                            inclusive = true
                        }
                    }
                }
            )
        }
        // The main route carries the itemIdArg string argument inside routeWithArgs; every other
        // screen returns here by navigating to routeWithArgs.
        composable(route = MainScreenDestination.routeWithArgs,
            arguments = listOf(navArgument(MainScreenDestination.itemIdArg) {
                type = NavType.StringType
            }),
        ) {
            // Main turns the native banner flag on but leaves the layout's visibility as the
            // previous screen set it, and passes the layout itself to MainScreen.
            showBannerNative.value = true
            MainScreen({
                // Routes requested by MainScreen are opened with no popUpTo, so main stays under
                // them on the back stack.
                navController.navigate(it)
            }, navController, navigationType, bannerAdView = layout, adViewModel = model)
        }
        composable(route = NavigationScreen.WhiteList.route) {
            // The flag is read each time this destination composes, so the banners follow whatever
            // purchase state holds at that moment.
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // Back is done by navigating forward to main and dropping this entry, not by popping
            // the stack; the trailing lambda opens the white-number entry screen the same way.
            WhiteListScreen(onBackClick = {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = NavigationScreen.WhiteList.route) {
                        inclusive = true
                    }
                }
            }) {
                navController.navigate(route = EnterWhiteNumberScreenDestination.route) {
                    popUpTo(route = NavigationScreen.WhiteList.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = NavigationScreen.BlackList.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // Same pattern as the white list: back goes to main, the trailing lambda opens the
            // black-number entry screen.
            BlackListScreen(onBackClick = {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = NavigationScreen.BlackList.route) {
                        inclusive = true
                    }
                }
            }) {
                navController.navigate(route = EnterBlackNumberScreenDestination.route) {
                    popUpTo(route = NavigationScreen.BlackList.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = NavigationScreen.History.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // The single trailing lambda is the back action to main.
            HistoryScreen {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = HistoryScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = TimerScreenDestination.route) {

            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // TimerScreen also gets navController itself; the second lambda is the back action and
            // the trailing one starts the ad flow.
            TimerScreen(navController, {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = TimerScreenDestination.route) {
                        inclusive = true
                    }
                }
            }) {
                // currentScreen and nextScreen are both the timer route, so once the ad is
                // dismissed a new timer entry opens in place of the one popUpTo removed.
                val currentScreen = TimerScreenDestination.route
                val nextScreen = TimerScreenDestination.route
                navController.navigate("${AdScreenDestination.route}?currentScreen=$currentScreen&nextScreen=$nextScreen") {
                    popUpTo(route = TimerScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = UnknownListScreenDestination.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // The single trailing lambda is the back action to main.
            UnknownListScreen {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = UnknownListScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = PurchaseScreenDestination.route) {
            showBannerNative.value = false
            layout?.visibility = View.GONE
            // manager may be null, and it is passed on unchanged; the callback opens main once the
            // purchase screen reports it is done.
            PurchaseScreen(manager, {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = PurchaseScreenDestination.route) {
                        inclusive = true
                    }
                }
            })
        }
        composable(route = EnterWhiteNumberScreenDestination.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            EnterWhiteNumberScreen({
                // Back from white-number entry goes to the white list, not to main, and drops the
                // entry screen.
                navController.navigate(route = WhiteListScreenDestination.route) {
                    popUpTo(route = EnterWhiteNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }) {
                // After the ad the user lands on the white list, so a saved number is followed by
                // an ad and then the list.
                val currentScreen = EnterWhiteNumberScreenDestination.route
                val nextScreen = WhiteListScreenDestination.route
                navController.navigate("${AdScreenDestination.route}?currentScreen=$currentScreen&nextScreen=$nextScreen") {
                    popUpTo(route = EnterWhiteNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = EnterBlackNumberScreenDestination.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // Unlike the other entry screens, these route strings are computed while composing
            // rather than inside the click lambda; they are constants, so the built route is the
            // same.
            val currentScreen = EnterBlackNumberScreenDestination.route
            val nextScreen = BlackListScreenDestination.route

            EnterBlackNumberScreen({
                // Back goes to the black list and drops the entry screen.
                navController.navigate(route = BlackListScreenDestination.route) {
                    popUpTo(route = EnterBlackNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }) {
                // After the ad the user lands on the black list.
                navController.navigate("${AdScreenDestination.route}?currentScreen=$currentScreen&nextScreen=$nextScreen") {
                    popUpTo(route = EnterBlackNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
        composable(route = BlockInternationalNumberScreenDestination.route) {
            if (!MyApplication.ISPURCHASED) {
                showBannerNative.value = true
                layout?.visibility = View.VISIBLE
            } else {
                showBannerNative.value = false
                layout?.visibility = View.GONE
            }
            // Back goes to main; the trailing lambda starts the ad flow.
            BlockInternationalNumberScreen(onBackClick = {
                navController.navigate(MainScreenDestination.routeWithArgs) {
                    popUpTo(route = BlockInternationalNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }) {
                // As with the timer, both arguments are this screen's own route, so the ad returns
                // to a fresh copy of this screen.
                val currentScreen = BlockInternationalNumberScreenDestination.route
                val nextScreen = BlockInternationalNumberScreenDestination.route
                navController.navigate("${AdScreenDestination.route}?currentScreen=$currentScreen&nextScreen=$nextScreen") {
                    popUpTo(route = BlockInternationalNumberScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
    }
}

/**
 * The preview draws only an empty AppTheme, so it shows no destinations.
 */
@Preview
@Composable
fun CallBlockerNavHostPreview() {
    AppTheme {
    }
}
