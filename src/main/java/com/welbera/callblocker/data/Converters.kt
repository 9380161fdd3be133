/*
 * Lets Room store a CountryModel column as JSON text via Gson; a null value is written as the
 * string "null", which reads back as null.
 */
package com.welbera.callblocker.data

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.welbera.callblocker.data.model.CountryModel

@ProvidedTypeConverter
class Converters {
    @TypeConverter
    fun fromCountryModel(value: CountryModel?): String {
        return Gson().toJson(value)
    }
    @TypeConverter
    fun toCountryModel(value: String): CountryModel? = Gson().fromJson(value, CountryModel::class.java)
}
