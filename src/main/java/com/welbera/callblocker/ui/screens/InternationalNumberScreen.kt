/*
 * Shows a screen where the user picks a current country and builds allowed and blocked country
 * lists, all read from the view model's uiState. Two remembered states, showDialog and
 * countrySelectionType, are created in BlockInternationalNumberScreen and handed to each child;
 * the header rows and the Select button set the type and open the dialog. ShowDialog uses the type
 * to choose which countries start selected. On a pick it writes the country and the type into the
 * view model through updateField, closes the dialog and calls navigateToAdScreen. A loading
 * animation is drawn over the content while the view model reports loading.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.R
import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.model.MockInternationalScreenDao
import com.welbera.callblocker.data.model.OfflineInternationalScreenRepository
import com.welbera.callblocker.data.model.listOfCountries
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.CountryModelSelectionDialog
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.view_model.InternationalScreenViewModel

/**
 * Default view model comes from AppViewModelProvider.Factory, while the preview passes one it
 * builds itself; onBackClick defaults to an empty lambda, so the back arrow does nothing unless a
 * caller supplies it.
 */
@Composable
fun BlockInternationalNumberScreen(
    viewModel: InternationalScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onBackClick: () -> Unit = {},
    navigateToAdScreen: () -> Unit
) {
    // Both flags are owned here and passed by reference, so a write in any child recomposes this
    // screen; dismissing the dialog resets both, while picking a country clears only showDialog
    // and leaves the type as it was.
    val showDialog = remember { mutableStateOf(false) }
    val countrySelectionType = remember { mutableStateOf(CountrySelectionType.NONE) }
    BackgroundShape()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            CallBlockerTopAppBar(
                stringResource(R.string.international_blocker),
                canNavigateBack = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.1f),
                navigateUp = onBackClick
            )
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 4.dp)) {
                // Takes 15% of the remaining height, set by fillMaxHeight(0.15f) inside
                // CurrentCountryItem.
                CurrentCountryItem(viewModel, countrySelectionType, showDialog)
                Row() {
                    // The allow list gets half the row width; BlockCountryList gets no width
                    // modifier and takes what remains.
                    AllowCountryList(viewModel, countrySelectionType, showDialog,  Modifier.fillMaxWidth(0.5f))
                    BlockCountryList(viewModel, countrySelectionType, showDialog)
                }
            }
        }
        // Box children stack in order, so this full-size box and its loader and dialog draw above
        // the lists.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // While this is true, the animation covers 60% of the width and height, centred.
            if (viewModel.isLoading().value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    ComposeLottieAnimation(
                        rawRes = R.raw.load_animation,
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .fillMaxHeight(0.6f)
                    )
                }
            }
            // Any header row or the Select button sets this flag to open the dialog.
            if (showDialog.value)  {
                ShowDialog(viewModel, countrySelectionType, showDialog, navigateToAdScreen)
            }
        }
    }

}
/**
 * Turns the current selection type into the preselected set, and turns a pick into a view model
 * update followed by navigation.
 */
@Composable
fun ShowDialog(viewModel: InternationalScreenViewModel, countrySelectionType: MutableState<CountrySelectionType>, showDialog: MutableState<Boolean>, navigateToAdScreen: () -> Unit) {
    val countries = listOfCountries
    // Example: ALLOW with two allowed entries yields two CountryModels copying id, code, name and
    // flagUrl; NONE falls to the else branch and yields a single default CountryModel().
    val selectedCountries = when (countrySelectionType.value) {
        // If no country has been chosen yet, this may be the default CountryModel() that
        // CurrentCountryItem treats as unset.
        CountrySelectionType.CURRENT -> listOf(viewModel.uiState.currentCountry)
        CountrySelectionType.ALLOW -> viewModel.uiState.allowedCountries.map {
            CountryModel(
                id = it.id,
                countryCode = it.countryCode,
                countryName = it.countryName,
                flagUrl = it.flagUrl
            )
        }
        CountrySelectionType.BLOCK -> viewModel.uiState.blockedCountries.map {
            CountryModel(
                id = it.id,
                countryCode = it.countryCode,
                countryName = it.countryName,
                flagUrl = it.flagUrl
            )
        }
        else -> listOf(CountryModel())
    }
    // The full listOfCountries is offered for every selection type; only the preselection changes.
    CountryModelSelectionDialog(
        countries = countries,
        selectedCountries = selectedCountries,
        onDismissRequest = {
            showDialog.value = false
            countrySelectionType.value = CountrySelectionType.NONE
        },
        onCountryModelSelected = { country ->
            viewModel.updateField {
                // selectFor is read at pick time, which works because the type is only reset on
                // dismiss; the same update runs whether the pick is for CURRENT, ALLOW or BLOCK.
                it.copy(
                    id = country.id,
                    countryCode = country.countryCode,
                    countryName = country.countryName,
                    flagUrl = country.flagUrl,
                    selectFor = countrySelectionType.value
                )
            }
            showDialog.value = false
            navigateToAdScreen()
        }
    )
}

/**
 * Header row opens the dialog in BLOCK mode, and the list below shows uiState.blockedCountries.
 */
@Composable
fun BlockCountryList(
    viewModel: InternationalScreenViewModel,
    countrySelectionType: MutableState<CountrySelectionType>,
    showDialog: MutableState<Boolean>,
    modifier: Modifier = Modifier) {

    // The same caller modifier is applied again to the LazyColumn below, so any size a caller sets
    // constrains both.
    Box(modifier = modifier
        .padding(end = 8.dp, bottom = 4.dp)) {
        BackgroundShape(0.075f)
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.07f)
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable {
                        // Both writes happen in one click handler, so the dialog opens with the
                        // type already set to BLOCK.
                        countrySelectionType.value = CountrySelectionType.BLOCK
                        showDialog.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.blockList),
                    modifier = Modifier
                        .padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    lineHeight = MaterialTheme.typography.titleMedium.fontSize / 2,
                    style = MaterialTheme.typography.titleMedium
                )
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Add),
                    contentDescription = stringResource(R.string.select_country),
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                )
            }
            LazyColumn(
                modifier = modifier.fillMaxWidth()
            ) {
                // Each entry is copied into a CountryModel and given an empty onClick, so the list
                // only displays entries and cannot be edited from here.
                items(
                    items = viewModel.uiState.blockedCountries) { countryData ->
                    CountryItem(
                        country = CountryModel(
                            id = countryData.id,
                            countryCode = countryData.countryCode,
                            countryName = countryData.countryName,
                            flagUrl = countryData.flagUrl,
                        ),
                        onClick = {}
                    )
                }

            }
        }
    }
}
/**
 * Mirrors BlockCountryList for ALLOW, but its Column and LazyColumn fill the box instead of
 * reusing the caller's modifier.
 */
@Composable
fun AllowCountryList(
    viewModel: InternationalScreenViewModel,
    countrySelectionType: MutableState<CountrySelectionType>,
    showDialog: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier
        .padding(start = 8.dp, bottom = 4.dp)) {
        BackgroundShape(0.075f)
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.07f)
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable {
                        // The type is set in the same click as the flag, so ShowDialog preselects
                        // the allowed countries.
                        countrySelectionType.value = CountrySelectionType.ALLOW
                        showDialog.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.allow_list),
                    modifier = Modifier.padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    lineHeight = MaterialTheme.typography.titleMedium.fontSize / 2,
                    style = MaterialTheme.typography.titleMedium
                )
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Add),
                    contentDescription = stringResource(R.string.select_country_for_allow_list),
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                )
            }
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()) {
                items(
                    items = viewModel.uiState.allowedCountries) { countryData ->
                    CountryItem(
                        country = CountryModel(
                            id = countryData.id,
                            countryCode = countryData.countryCode,
                            countryName = countryData.countryName,
                            flagUrl = countryData.flagUrl,
                        ),
                        onClick = {}
                    )
                }
            }
        }
    }
}
/**
 * Shows the chosen current country, or a prompt, beside a Select button that opens the dialog in
 * CURRENT mode.
 */
@Composable
fun CurrentCountryItem(
    viewModel: InternationalScreenViewModel,
    countrySelectionType: MutableState<CountrySelectionType>,
    showDialog: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .fillMaxHeight(0.15f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(0.5f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        )
        {
            val currentCountry = viewModel.uiState.currentCountry
            // A country counts as chosen only when it differs from a freshly built CountryModel();
            // for example, countryCode "49" with name N renders as "<flagUrl> N (+49)", and a
            // default model shows the select_country string.
            val currentCountryText =
                if (currentCountry != CountryModel()) {
                    "${currentCountry.flagUrl} ${currentCountry.countryName} (+${currentCountry.countryCode})"
                } else stringResource(R.string.select_country)
            Text(
                text = currentCountryText,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium
            )
        }
        // fillMaxSize(0.5f) sizes the button to half of the row's remaining width and height.
        GetStartedButton(
            text = stringResource(R.string.select),
            onClick = {
                countrySelectionType.value = CountrySelectionType.CURRENT
                showDialog.value = true
            },
            modifier = Modifier.fillMaxSize(0.5f)
        )
    }
}

@Composable
fun CountryItem(country: CountryModel, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just the text, responds to
    // taps.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }
        .padding(16.dp)) {
        // flagUrl is put straight into the text rather than loaded as an image; the format matches
        // CurrentCountryItem.
        val selectedCountryText =
            "${country.flagUrl} ${country.countryName} (+${country.countryCode})"
        // weight(1f) lets the text take all the row width left after other children, of which
        // there are none here.
        Text(
            text = selectedCountryText,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )
    }
}
/**
 * Builds the view model by hand from MockInternationalScreenDao through
 * OfflineInternationalScreenRepository, skipping the factory so the preview needs no app
 * container.
 */
@Preview(showBackground = true)
@Composable
fun InternationalScreenPreview() {
    val dao = MockInternationalScreenDao()
    val repository = OfflineInternationalScreenRepository(dao)
    val mockViewModel = InternationalScreenViewModel(repository)
    AppTheme {
        BlockInternationalNumberScreen(mockViewModel, navigateToAdScreen = {})
    }
}
