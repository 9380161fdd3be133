package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.model.InternationalScreenUiModel

/**
 * Repository that provides retrieve of [InternationalScreenUiModel] and insert, delete of [CountryModel]
 * in a given data source.
 */
interface InternationalScreenRepository {

    /**
     * Retrieve [InternationalScreenUiModel] from the given data source.
     */
    suspend fun getInternationalScreenUiModel(): InternationalScreenUiModel

    /**
     * Insert country code
     */
    suspend fun insertCountryModel(countryModel: CountryModel)

    /**
     * Delete country code
     */
    suspend fun removeCountryModel(selectFor: String)

}
