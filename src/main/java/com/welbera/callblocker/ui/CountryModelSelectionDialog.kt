/*
 * Shows a modal list of countries with checkboxes, with already-selected ones first, and passes
 * one tapped country to the caller before asking to close. Selection is matched by country code,
 * and the caller's callbacks handle both the selection change and closing.
 */
package com.welbera.callblocker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.welbera.callblocker.data.model.CountryModel

@Composable
fun CountryModelSelectionDialog(
    countries: List<CountryModel>,
    selectedCountries: List<CountryModel>,
    onDismissRequest: () -> Unit,
    onCountryModelSelected: (CountryModel) -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = MaterialTheme.shapes.medium
        ) {
            // Already selected countries are listed first
            val sortedCountries = remember {
                // Sorting on a Boolean puts true above false when descending, and the sort is
                // stable, so each group keeps the input order; with no remember keys, this order
                // stays fixed while the dialog is composed.
                countries.sortedByDescending { country ->
                    selectedCountries.map { it.countryCode }.contains(country.countryCode)
                }
            }
            LazyColumn {
                items(sortedCountries) { country ->
                    val isSelected = selectedCountries.map { it.countryCode }.contains(country.countryCode)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The same country is passed whether it is checked or not, so the
                                // caller decides whether this adds or removes it.
                                onCountryModelSelected(country)
                                onDismissRequest()
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Checkbox taps take the same callback-then-dismiss path as row taps.
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = {
                                onCountryModelSelected(country)
                                onDismissRequest()
                            }
                        )
                        Text(
                            text = "${country.flagUrl} ${country.countryName} (+${country.countryCode})",
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                }
            }
        }
    }
}
