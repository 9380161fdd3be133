/*
 * Room DAO for the country table. It reads rows by their selectFor tag and gathers the three
 * groups into one UI model. The queries compare against the enum constant's name string, so the
 * default arguments pass CURRENT, BLOCK or ALLOW.
 */
package com.welbera.callblocker.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.ui.screens.CountrySelectionType

@Dao
interface InternationalScreenDao {
    /**
     * When no row is tagged CURRENT this returns null. When several are, Room reads only the
     * first.
     */
    @Query("SELECT * From ${TableList.COUNTRY_LIST_TABLE_NAME} WHERE selectFor = :selectFor")
    fun getCurrentCountry(selectFor: String = CountrySelectionType.CURRENT.name): CountryModel?

    @Query("SELECT * From ${TableList.COUNTRY_LIST_TABLE_NAME}  WHERE selectFor = :selectFor")
    fun getBlockedCountries(selectFor: String = CountrySelectionType.BLOCK.name): List<CountryModel>

    @Query("SELECT * From ${TableList.COUNTRY_LIST_TABLE_NAME}  WHERE selectFor = :selectFor")
    fun getAllowedCountries(selectFor: String = CountrySelectionType.ALLOW.name): List<CountryModel>

    /**
     * REPLACE only applies when the id matches an existing row. An id of 0 counts as unset, so a
     * new id is generated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountryModel(countryModel: CountryModel)

    /**
     * Deletes every row carrying one tag. Pass an enum name such as
     * CountrySelectionType.BLOCK.name.
     */
    @Query("DELETE FROM ${TableList.COUNTRY_LIST_TABLE_NAME} WHERE selectFor = :selectFor")
    suspend fun removeCountryModel(selectFor: String)

    /**
     * A missing current country becomes a default CountryModel, so the returned model never holds
     * null.
     */
    suspend fun getInternationalScreenUiModel(): InternationalScreenUiModel {
        val currentCountry = getCurrentCountry() ?: CountryModel()
        val allowedCountries = getAllowedCountries()
        val blockedCountries = getBlockedCountries()
        return InternationalScreenUiModel(
            currentCountry = currentCountry,
            blockedCountries = blockedCountries,
            allowedCountries = allowedCountries
        )
    }

}
