/*
 * Renders a screen with two cards, one for a start time and one for an end time, each showing a
 * stored hour:minute and a button that opens a platform TimePickerDialog. TimerScreen passes its
 * arguments to TimerScreenContent, which reads the current times from the view model and builds
 * one dialog per card through createTimePickerDialog. When the user confirms a time, the dialog
 * builds a full TimerScreenModel from the picked half plus the other half from the view model.
 * TimerScreenContent then writes that model back with updateField and calls navigateToAdScreen.
 * While viewModel.isLoading is true, a Lottie animation is drawn over the content.
 */
package com.welbera.callblocker.ui.screens

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.R
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.ItemBackgroundShape
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.view_model.TimerScreenViewModel
import java.util.Calendar

/**
 * Only navigateToAdScreen lacks a default, so everything else here comes from TimerScreen's
 * defaults: a NavHostController built from LocalContext and a view model made by
 * AppViewModelProvider.Factory.
 */
@Suppress("UNUSED_EXPRESSION")
@Composable
fun TimerScreenPreview() {
    AppTheme {

        // The trailing lambda fills navigateToAdScreen, so confirming a time in this preview does
        // nothing after the view model update.
        TimerScreen() {

        }
    }

}

/**
 * Adds no logic of its own and only forwards the four arguments, renamed, to TimerScreenContent.
 */
@Composable
fun TimerScreen(controller: NavHostController = NavHostController(LocalContext.current),
                onBackClick: () -> Unit = {},
                model: TimerScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
                navigateToAdScreen: () -> Unit) {

            TimerScreenContent(navController = controller, onBackClick = onBackClick, viewModel = model, navigateToAdScreen = navigateToAdScreen)

}

/**
 * The modifier parameter is not applied to the root Box; the weighted card Boxes and each
 * TimeContent use it, so any modifier passed in affects both cards.
 */
@Composable
fun TimerScreenContent(navController: NavHostController, onBackClick: () -> Unit = {}, modifier: Modifier = Modifier, viewModel: TimerScreenViewModel, navigateToAdScreen: () -> Unit) {


        val context = LocalContext.current

        // Read during composition, so the displayed text follows the view model's state on each
        // recomposition.
        val timerItem = viewModel.timerScreenUiState.timerScreenModelItemDetails
        // The strings are joined exactly as stored, with no padding, so whatever the picker
        // callback wrote shows here; for example, stored "9" and "5" display as "9:5".
        val startTime = timerItem.startHour + ":" + timerItem.startMinute
        val endTime = timerItem.endHour + ":" + timerItem.endMinute

        // The Color int overload takes 0–255 channels, so alphas of 72, 62 and 52 make these
        // stripes mostly transparent; the end-time brush uses the same three colours in reverse
        // order.
        val startTimeBackgroundColor = Brush.linearGradient(colors = listOf(
            Color(0x3f, 0x7f, 0xa6, alpha = 72),
            Color(0xea, 0xed, 0xf0, alpha = 62),
            Color(0xc3, 0xc3, 0xc3, alpha = 52)
        ))


        val endTimeBackgroundColor = Brush.linearGradient(colors = listOf(
            Color(0xc3, 0xc3, 0xc3, alpha = 52),
            Color(0xea, 0xed, 0xf0, alpha = 62),
            Color(0x3f, 0x7f, 0xa6, alpha = 72),
        ))

        val mainBackgroundColor = Brush.linearGradient(colors = listOf(
            Color(0x3f, 0x7f, 0xa6, alpha = 72),
            Color(0xc3, 0xc3, 0xc3, alpha = 52),
            Color(0xea, 0xed, 0xf0, alpha = 62),
            Color(0xea, 0xed, 0xf0, alpha = 62),
            Color(0x3f, 0x7f, 0xa6, alpha = 72),
            Color(0xc3, 0xc3, 0xc3, alpha = 52),
        ))

        var timerScreenModel by remember { mutableStateOf(TimerScreenModel()) }


        // This is called during composition, so every recomposition builds a new dialog seeded
        // with the clock time at that moment.
        val startTimePickerDialog = createTimePickerDialog(
            context = context,
            viewModel = viewModel,
            timeForStart = true
        ) {
            // updateField takes a lambda whose receiver is the current model; all four fields are
            // replaced because the dialog result already carries the unchanged half copied from
            // the view model.
            viewModel.updateField {
                copy(
                    startHour = it.startHour,
                    startMinute = it.startMinute,
                    endHour = it.endHour,
                    endMinute = it.endMinute
                )

            }
            // Runs only when the picker's set listener fires, that is, after the user confirms a
            // time; cancelling the dialog neither updates the model nor navigates.
            navigateToAdScreen()
        }
    val endTimePickerDialog =  createTimePickerDialog(
            context = context,
            viewModel = viewModel,
            timeForStart = false
        ) {
        // This mirrors the start-time handler; only the dialog's timeForStart flag differs, which
        // decides which half of the result holds the picked values.
        viewModel.updateField {
            copy(
                startHour = it.startHour,
                startMinute = it.startMinute,
                endHour = it.endHour,
                endMinute = it.endMinute
            )
        }
        navigateToAdScreen()
    }


        // Children are stacked in order, so the background is drawn first, then the cards, then
        // the loading overlay on top.
        Box {
            BackgroundShape(0.1f, Modifier.fillMaxSize())

            Column(modifier = Modifier.fillMaxSize()) {
                // The bar takes 10% of the screen height, and its back action calls onBackClick.
                CallBlockerTopAppBar(
                    title = stringResource(R.string.timer),
                    canNavigateBack = true,
                    Modifier.fillMaxWidth().fillMaxHeight(0.1f),
                ) { onBackClick() }
                Column(
                    Modifier
                        .padding(
                            start = 12.dp,
                            top = 4.dp,
                            end = 8.dp,
                        )
                        .fillMaxHeight()
                        .fillMaxWidth(),
                ) {

                    // Both cards get weight 1f, so the space under the top bar is split evenly
                    // between the start and end cards.
                    Box(modifier.weight(1f), contentAlignment = Alignment.Center) {
                        TimeContent(
                            modifier = modifier,
                            brush = startTimeBackgroundColor,
                            timePickerDialog = startTimePickerDialog, title = stringResource(id = R.string.startTime), time = startTime
                        )
                    }

                    Box(modifier.weight(1f), contentAlignment = Alignment.Center) {
                        TimeContent(
                            modifier = modifier,
                            brush = endTimeBackgroundColor,
                            timePickerDialog = endTimePickerDialog, title = stringResource(id = R.string.endTime), time = endTime
                        )
                    }
                }



            }
            Box(
                Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ){
                // The overlay is composed only while isLoading is true; otherwise this full-size
                // Box stays empty.
                if (viewModel.isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        ComposeLottieAnimation(
                            R.raw.load_animation,
                            Modifier
                                .fillMaxWidth(0.6f)
                                .fillMaxHeight(0.6f)
                        )
                    }
                }
            }
        }

}

/**
 * Each call builds one card: a titled header, the time in a dashed-border box, and a button that
 * shows the supplied dialog. If no time is given, it shows "00:00".
 */
@Composable
fun TimeContent(modifier: Modifier = Modifier, brush : Brush, timePickerDialog: TimePickerDialog, title : String, time: String = "00:00") {
    Column(
        Modifier
            .fillMaxSize()
            .padding(end = 4.dp)) {
        Box(modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header takes 20% of the card's height; clip comes before background, so the
                // gradient follows the rounded top corners from TopCornersShape.
                Box(
                    Modifier
                        .fillMaxHeight(0.2f)
                        .fillMaxWidth()
                        .clip(TopCornersShape(8.dp))
                        .background(brush),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                Box() {
                    ItemBackgroundShape()
                    Column(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This uses the caller's modifier, not a fresh Modifier, so anything
                        // passed into TimeContent also applies to this thin spacer.
                        Spacer(modifier = modifier.fillMaxHeight(0.001f))


                        Box(modifier = Modifier
                            .drawBehind {
                                // The stroke width is in raw pixels, not dp, so the dashed line
                                // stays 1px thick on every screen density.
                                val borderSize = 1f // 1px
                                val pathEffect =
                                    PathEffect.dashPathEffect(floatArrayOf(5f,2.5f), 0f)
                                // The corner radius is converted from the same 4.dp used by the
                                // clip below, so the dashed outline matches the clipped gradient;
                                // drawBehind comes first in the chain, so the outline itself is
                                // not clipped.
                                drawRoundRect(
                                    color = Color(
                                        0xFF236488
                                    ),
                                    cornerRadius = CornerRadius(4.dp.toPx()),
                                    style = Stroke(
                                        width = borderSize,
                                        pathEffect = pathEffect
                                    )
                                )
                            }
                            .clip(shape = RoundedCornerShape(4.dp))
                            .background(
                                brush =
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(
                                            0x2b,
                                            0xb6,
                                            0xb6,
                                            alpha = 55
                                        ), Color(0x10, 0x5d, 0xd1,  alpha = 55),
                                        Color(0x28, 0x9d, 0xd1, alpha = 55),
                                        Color(0xad, 0xbb, 0xbb, alpha = 55),
                                        Color(0x4a, 0x7a, 0xc3,  alpha = 55),
                                        Color(
                                            0x3f,
                                            0x7f,
                                            0xa6,
                                            alpha = 55
                                        ))
                                )
                            )
                            .fillMaxWidth(0.9f)
                            .fillMaxHeight(0.4f)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                            contentAlignment = Alignment.Center
                        ){
                            // The time text is drawn in red at titleLarge, centred over the
                            // gradient.
                            Text(
                                text = time,
                                color = Color.Red,
                                style = MaterialTheme.typography.titleLarge,
                                textAlign = TextAlign.Center
                            )

                        }

                        Box(modifier = Modifier
                            .fillMaxSize(1f), contentAlignment = Alignment.Center) {
                           // The button fills half the width and half the height of the remaining
                           // area of the card.
                           GetStartedButton(
                                modifier = Modifier
                                    .fillMaxHeight(0.5f)
                                    .fillMaxWidth(0.5f),
                                text = stringResource(R.string.set)
                           ) {
                               // Shows whichever dialog the caller passed in, so each card opens
                               // its own start or end picker.
                               timePickerDialog.show()
                           }
                        }
                    }
                }
            }
        }
    }

}

/**
 * The clock is read once, when the dialog is built, only to set the picker's initial value. The
 * other half of the result is read from the view model inside the listener, at confirm time rather
 * than at creation, so it reflects the latest stored value.
 */
fun createTimePickerDialog(context: Context, viewModel: TimerScreenViewModel, timeForStart : Boolean, onTimeSelected : ( timerScreenModel : TimerScreenModel) -> Unit) : TimePickerDialog {

    // Get current time
    val calendar = Calendar.getInstance()
    // HOUR_OF_DAY is 0–23, so the picker opens at the current local time in either display mode.
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    // Create TimePickerDialog
    return TimePickerDialog(
        context,
        { _, selectedHour, selectedMinute ->
            onTimeSelected(  if (timeForStart) {
                    // The picked values become strings with no zero padding; choosing 7:05 stores
                    // startHour "7" and startMinute "5".
                    TimerScreenModel(
                        startHour = selectedHour.toString(),
                        startMinute = selectedMinute.toString(),
                        endHour = viewModel.timerScreenUiState.timerScreenModelItemDetails.endHour,
                        endMinute = viewModel.timerScreenUiState.timerScreenModelItemDetails.endMinute
                    )
                }else {
                    // For the end picker, the start half is copied unchanged from the view model
                    // and only the end half comes from the dialog.
                    TimerScreenModel(
                        startHour = viewModel.timerScreenUiState.timerScreenModelItemDetails.startHour,
                        startMinute = viewModel.timerScreenUiState.timerScreenModelItemDetails.startMinute,
                        endHour = selectedHour.toString(),
                        endMinute = selectedMinute.toString()
                    )
                }
            )
        },
        hour,
        minute,
        false // 24-hour format (true) or 12-hour format (false)
    )
}

// Shape with rounded top corners and square bottom corners
@Composable
fun TopCornersShape(cornerSize: Dp): Shape {
    // All four corners are overridden, so only the corner style (such as rounded or cut) comes
    // from the theme's small shape: the top corners use cornerSize and the bottom corners are
    // square.
    return MaterialTheme.shapes.small.copy(
        topStart = CornerSize(cornerSize),
        topEnd = CornerSize(cornerSize),
        bottomEnd = CornerSize(0.dp),
        bottomStart = CornerSize(0.dp)
    )
}
