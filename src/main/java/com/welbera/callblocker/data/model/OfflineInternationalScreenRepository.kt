/*
 * Repository that forwards country writes to the given DAO on the IO dispatcher, so callers need
 * not leave the main thread themselves.
 */
package com.welbera.callblocker.data.model

import com.welbera.callblocker.data.repo.InternationalScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineInternationalScreenRepository(
    private val dao: InternationalScreenDao
): InternationalScreenRepository {
    override suspend fun insertCountryModel(countryModel: CountryModel) {
        withContext(Dispatchers.IO){
            dao.insertCountryModel(countryModel)
        }
    }

    override suspend fun removeCountryModel(selectFor: String) {
        withContext(Dispatchers.IO){
            dao.removeCountryModel(selectFor)
        }
    }

    /**
     * Unlike the writes, this read runs on the caller's dispatcher with no context switch.
     */
    override suspend fun getInternationalScreenUiModel(): InternationalScreenUiModel {
        return dao.getInternationalScreenUiModel()
    }
}
