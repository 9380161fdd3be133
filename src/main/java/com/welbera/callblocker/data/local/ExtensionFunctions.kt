package com.welbera.callblocker.data.local

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.util.TypedValue
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.model.TimerScreenModel
import org.apache.commons.text.similarity.JaroWinklerDistance
import java.util.Calendar

/**
 * Keeps digits only, e.g. "+1 (555) 010-2000" becomes "15550102000". An input with no digits gives
 * "".
 */
fun String.cleanPhoneNumber(): String {
    val nonDigitPattern = "[^\\d]".toRegex()
    return this.replace(nonDigitPattern, "")
}

/**
 * Both numbers are reduced to digits first, so formatting does not affect the score.
 */
fun jaroWinklerDifference(
    s1: String, s2: String
): Double {
    val distance = JaroWinklerDistance()
    return distance.apply(s1.cleanPhoneNumber(), s2.cleanPhoneNumber())
}

/**
 * Minutes since midnight, compared against an inclusive range. For example, 22:30 is 1350. If the
 * start is after the end, the range spans midnight, such as 22:00 to 06:00.
 */
fun isWithInTimeRange(timerModel: TimerScreenModel): Boolean {
    val currentTime = Calendar.getInstance()
    val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
    val currentMinute = currentTime.get(Calendar.MINUTE)
    val currentTimeInMin = (currentHour*60) + currentMinute
    // The hour and minute fields are converted with toInt(), so they must hold whole numbers.
    val startTimeInMin = (timerModel.startHour.toInt()*60) + timerModel.startMinute.toInt()
    val endTimeInMin = (timerModel.endHour.toInt()*60) + timerModel.endMinute.toInt()

    val isWithinTimeRange = if (startTimeInMin <= endTimeInMin) currentTimeInMin in startTimeInMin..endTimeInMin
        else currentTimeInMin >= startTimeInMin || currentTimeInMin <= endTimeInMin

    Log.d(MyApplication.TAG, "CurrentTime = $currentHour : $currentMinute ($currentTimeInMin )\n" +
            "StartTime = ${timerModel.startHour.toInt()} : ${timerModel.startMinute.toInt()} ($startTimeInMin)\n" +
            "EndTime = ${timerModel.endHour.toInt()} : ${timerModel.endMinute.toInt()} ($endTimeInMin)\n" +
            "isWithinTimeRange = $isWithinTimeRange")
    return isWithinTimeRange

}

/**
 * Truncates toward zero. For example, 10 dp at density 1.5 gives 15 px.
 */
fun dpToPx(context: Context, dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Matches on fully qualified class name only. On newer Android versions getRunningServices returns
 * only this app's own services.
 */
fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Suppress("DEPRECATION") val runningServices: List<ActivityManager.RunningServiceInfo> =
        manager.getRunningServices(Integer.MAX_VALUE)

    for (service in runningServices) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}


/**
 * Returns true as soon as any letter is found. Returns false for an empty string.
 */
fun String.containsAlphabets(): Boolean {
    for (char in this) {
        if (char.isLetter()) {
            return true // Text contains at least one letter
        }
    }
    return false
}

/**
 * PhoneLookup matches numbers loosely, so formatting differences still match. Only the first match
 * is returned.
 */
fun getCallerName(context: Context, phoneNumber: String): String? {
    // Create a Uri with the phone number to query
    val uri = Uri.withAppendedPath(
        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(phoneNumber)
    )

    // Specify the columns to retrieve
    val projection =
        arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)

    // Query the contacts to find the caller's name
    context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // Retrieve the caller's name if found
            return cursor.getString(
                cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)
            )
        }
    }
    // If the name is not found, return null
    return null
}
