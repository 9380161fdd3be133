/*
 * Gives the whitelist screen view model a fixed set of four sample contacts. It is backed by the
 * offline repository over the in-memory whitelist DAO, but the samples are written into the UI
 * state directly.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.data.repo.offline.OfflineWhiteListScreenRepository
import com.welbera.callblocker.ui.view_model.WhiteListScreenViewModel

class MockWhiteListScreenViewModel : WhiteListScreenViewModel(
    OfflineWhiteListScreenRepository(MockWhiteListScreenModelDao())
) {
        /**
         * Runs after the superclass constructor, so this list replaces whatever the base class put
         * in the state by then.
         */
        init {
        val whiteListScreenModel = WhiteListScreenModel(
            phoneNumber = "+442561515151",
            name = "John Doe",
            photoUri = ""
        )
            val whiteListScreenModel1 = WhiteListScreenModel(
                phoneNumber = "+52147551",
                name = "Joseph Son",
                photoUri = ""
            )
            val whiteListScreenModel2 = WhiteListScreenModel(
                phoneNumber = "+98787551",
                name = "Moses Son",
                photoUri = ""
            )
            val whiteListScreenModel3 = WhiteListScreenModel(
                phoneNumber = "+545467551",
                name = "Jesus Christ",
                photoUri = ""
            )
        // copy keeps the state's other fields; the DAO is not touched and still holds only its one
        // default model.
        _whiteScreenUiState.value = _whiteScreenUiState.value.copy(
            whiteListScreenModelList = listOf(
                whiteListScreenModel,
                whiteListScreenModel1,
                whiteListScreenModel2,
                whiteListScreenModel3
            )
        )
    }

}
