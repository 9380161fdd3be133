/*
 * Shows a single-line label beside a Material3 checkbox whose checked value lives in locally
 * remembered state, starting unchecked and flipping on each tap. The caller supplies only the text
 * and gets no callback with the value, so the value is lost when the composable leaves the
 * composition. The preview uses a string resource inside AppTheme.
 */
package com.welbera.callblocker.ui.components.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welbera.callblocker.R
import com.welbera.callblocker.ui.theme.AppTheme

@Preview
@Composable
fun CallBlockerCheckBoxPreview() {
    AppTheme {
        CallBlockerCheckBox(
            text = stringResource(R.string.none),
        )
    }
}

@Composable
fun CallBlockerCheckBox(
    text: String,
    modifier: Modifier = Modifier
) {
    // remember keeps the value across recompositions, and writing it in onCheckedChange triggers a
    // recomposition that redraws the box.
    var checkedState by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MaterialTheme.typography.displayLarge.lineHeight.value
            Checkbox(
                checked = checkedState,
                onCheckedChange = { checkedState = it },
            )
            Spacer(modifier = Modifier.width(4.dp))
            // maxLines = 1 keeps a long label on a single line instead of wrapping below the
            // checkbox.
            Text(
                text = text,
                maxLines = 1,
                style = MaterialTheme.typography.displayMedium
            )
        }
    }
}
