/*
 * In-memory implementation of InternationalScreenDao backed by a mutable list seeded with 21
 * country entries, each tagged CURRENT, ALLOW or BLOCK. Inserts upsert into that list by id, and
 * the three getters read it by selection type, so later reads on the same instance see earlier
 * inserts. The list has no synchronization, and its contents live only as long as the instance.
 */
package com.welbera.callblocker.data.model

import com.welbera.callblocker.ui.screens.CountrySelectionType

class MockInternationalScreenDao : InternationalScreenDao {

   /**
    * Seed data: the first element is the only CURRENT entry, then ALLOW and BLOCK alternate,
    * giving ten of each; the second field holds the code as a string, not a number.
    */
   private val countryModelList: MutableList<CountryModel> = mutableListOf(
       CountryModel(
           1,
           "1",
           "United States/Canada",
           "🇺🇸",
           CountrySelectionType.CURRENT
       ),
       CountryModel(
           2,
           "7",
           "Russia/Kazakhstan",
           "🇷🇺",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           3,
           "20",
           "Egypt",
           "🇪🇬",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           4,
           "27",
           "South Africa",
           "🇿🇦",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           5,
           "30",
           "Greece",
           "🇬🇷",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           6,
           "31",
           "Netherlands",
           "🇳🇱",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           7,
           "32",
           "Belgium",
           "🇧🇪",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           8,
           "33",
           "France",
           "🇫🇷",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           9,
           "34",
           "Spain",
           "🇪🇸",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           10,
           "36",
           "Hungary",
           "🇭🇺",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           11,
           "39",
           "Italy",
           "🇮🇹",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           12,
           "40",
           "Romania",
           "🇷🇴",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           13,
           "41",
           "Switzerland",
           "🇨🇭",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           14,
           "43",
           "Austria",
           "🇦🇹",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           15,
           "44",
           "United Kingdom",
           "🇬🇧",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           16,
           "45",
           "Denmark",
           "🇩🇰",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           17,
           "46",
           "Sweden",
           "🇸🇪",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           18,
           "47",
           "Norway",
           "🇳🇴",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           19,
           "48",
           "Poland",
           "🇵🇱",
           CountrySelectionType.BLOCK
       ),
       CountryModel(
           20,
           "49",
           "Germany",
           "🇩🇪",
           CountrySelectionType.ALLOW
       ),
       CountryModel(
           21,
           "51",
           "Peru",
           "🇵🇪",
           CountrySelectionType.BLOCK
       )
   )

    /**
     * Upserts by id: a linear scan finds the first element with the same id and replaces it in
     * place, keeping its list position; otherwise the model is appended at the end. Example:
     * inserting id 3 tagged ALLOW replaces the Egypt entry, so getBlockedCountries drops from ten
     * items to nine and getAllowedCountries grows to eleven.
     */
    override suspend fun insertCountryModel(countryModel: CountryModel) {
        // -1 means no match, since real indices start at 0.
        var existingIndex = -1
        for ((index,storedCountryModel) in countryModelList.withIndex()){
            if (storedCountryModel.id == countryModel.id){
                existingIndex = index
                // Stopping at the first match means any later element with the same id is left
                // untouched.
                break
            }
        }

        if (existingIndex != -1){
            countryModelList[existingIndex] = countryModel
        }
        else{
            countryModelList.add(countryModel)
        }
    }

    override suspend fun removeCountryModel(selectFor: String) {

    }

    /**
     * Returns the first CURRENT entry, or null if none exists; with the seed data that is id 1.
     * The match uses only each model's selection type, not the selectFor argument.
     */
    override fun getCurrentCountry(selectFor: String): CountryModel? {
        return countryModelList.firstOrNull {
            it.selectFor == CountrySelectionType.CURRENT
        }
    }

    /**
     * Builds a new list on each call, in stored order; with the seed data it yields the even ids 2
     * through 20.
     */
    override fun getAllowedCountries(selectFor: String): List<CountryModel> {
        return countryModelList
            .filter {
                it.selectFor == CountrySelectionType.ALLOW
            }
    }

    /**
     * Same as getAllowedCountries but for BLOCK; with the seed data it yields the odd ids 3
     * through 21.
     */
    override fun getBlockedCountries(selectFor: String): List<CountryModel> {
        return countryModelList
            .filter {
                it.selectFor == CountrySelectionType.BLOCK
            }
    }
}
