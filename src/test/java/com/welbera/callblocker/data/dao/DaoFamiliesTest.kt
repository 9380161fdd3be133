/*
 * Runs each repository of AppDataContainer against the app's database inside Robolectric and pins
 * down how rows are keyed, replaced, kept, deleted and ordered. Every test calls the suspend
 * repository methods through io, reads the current table with first() on the repository's stream,
 * and compares whole models or their keys. setUp resets shared state through TestSetup before each
 * test, and the tests depend on that because several expect an empty table before their first
 * write.
 */
package com.welbera.callblocker.data.dao

import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.model.InternationalScreenUiModel
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.model.UnknownScreenModel
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.data.model.listOfCountries
import com.welbera.callblocker.ui.screens.CountrySelectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each DAO family through the repository the app reads and writes it with, on the real database. */
@RunWith(RobolectricTestRunner::class)
class DaoFamiliesTest {
    /**
     * A getter: every read builds a new AppDataContainer over TestSetup.app, so each test takes
     * its repository once into a local.
     */
    private val container get() = AppDataContainer(TestSetup.app)

    @Before
    fun setUp() = TestSetup.reset()

    /**
     * runBlocking on Dispatchers.IO with the block as receiver lets a test call suspend methods
     * and launch collectors. runBlocking also waits for every launched child before it returns.
     */
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO, block)

    @Test
    fun settingsRowIsInsertedThenUpdatedInPlaceKeptOnAnInsertWithItsIdDeletedAndListedById() = io {
        val main = container.mainScreenRepository
        // Both models carry the default id, which is 0 as the id list below shows, so the second
        // call replaces the first row whole and none of the first model's fields survive.
        main.insertOrUpdate(MainScreenModel(isAllCallBlockActivate = false))
        main.insertOrUpdate(MainScreenModel(isUnknownCallBlockActivate = false))
        assertEquals(listOf(MainScreenModel(isUnknownCallBlockActivate = false)), main.getAllMainScreenModelsStream().first())
        // Id 2 is inserted before id 1, yet the rows still list as 0, 1, 2, so the stream is
        // ordered by id.
        main.insertMainScreenModel(MainScreenModel(id = 2))
        main.insertMainScreenModel(MainScreenModel(id = 1))
        // A plain insert of an existing id leaves the stored row untouched: row 2 still equals
        // MainScreenModel(id = 2), not this model.
        main.insertMainScreenModel(MainScreenModel(id = 2, isCallBlockerActivate = false))
        assertEquals(listOf(0, 1, 2), main.getAllMainScreenModelsStream().first().map { it.id })
        assertEquals(MainScreenModel(id = 2), main.getMainScreenModelStream(2).first())
        main.deleteMainScreenModel(MainScreenModel(id = 1))
        assertEquals(listOf(0, 2), main.getAllMainScreenModelsStream().first().map { it.id })
        // After a row is deleted, the by-id stream emits null instead of failing.
        assertNull(main.getMainScreenModelStream(1).first())
    }

    @Test
    fun timerRowIsNullUntilStoredAndEachSaveReplacesIt() = io {
        val timer = container.timerScreenRepository
        // With no stored row, the stream for id 0 emits null.
        assertNull(timer.getItem(0).first())
        timer.insert(TimerScreenModel(startHour = "08"))
        // Each insert replaces the single row whole: startHour "08" is gone, and endHour comes
        // only from this model.
        timer.insert(TimerScreenModel(startHour = "09", endHour = "17"))
        assertEquals(TimerScreenModel(startHour = "09", endHour = "17"), timer.getItem(0).first())
    }

    @Test
    fun contactNumbersAreKeyedByNumberReplacedDeletedAndSortedAsText() = io {
        val unknown = container.unknownScreenRepository
        unknown.insertAllUnKnownScreenModel(
            listOf(UnknownScreenModel("555 0100", "C"), UnknownScreenModel("0300 1234567", "B"), UnknownScreenModel("+44 20", "A"))
        )
        // The same number arrives with another name, so the batch insert replaces the row and only
        // the "B2" name remains.
        unknown.insertAllUnKnownScreenModel(listOf(UnknownScreenModel("0300 1234567", "B2")))
        unknown.insertUnKnownScreenModel(UnknownScreenModel("+44 20", "A2"))
        // Deleting needs only the number: a model without a name removes the stored "555 0100"
        // row.
        unknown.deleteUnKnownScreenModel(UnknownScreenModel("555 0100"))
        // Text order puts "+44 20" first, because '+' sorts before any digit, and "0300 1234567"
        // second; numeric order would differ.
        assertEquals(
            listOf(UnknownScreenModel("+44 20", "A2"), UnknownScreenModel("0300 1234567", "B2")),
            unknown.getUnKnownScreenModelStream().first()
        )
    }

    @Test
    fun whiteListIsKeyedByNumberReplacedDeletedAndSortedAsText() = io {
        val white = container.whiteListScreenRepository
        for (row in listOf(WhiteListScreenModel("555", "C"), WhiteListScreenModel("0300", "B"), WhiteListScreenModel("+44", "A")))
            white.insertWhiteListScreenModel(row)
        // An existing number again: the new name and the null photo replace the old row.
        white.insertWhiteListScreenModel(WhiteListScreenModel("0300", "B2", null))
        // Deletion matches on the number alone, as it does for the contact numbers.
        white.deleteWhiteListScreenModel(WhiteListScreenModel("555"))
        assertEquals(
            listOf(WhiteListScreenModel("+44", "A"), WhiteListScreenModel("0300", "B2", null)),
            white.getWhiteListScreenModelStream().first()
        )
    }

    @Test
    fun blackListIsKeyedByNumberReplacedDeletedAndSortedAsText() = io {
        val black = container.blackListScreenRepository
        for (row in listOf(BlackListScreenModel("555", "C"), BlackListScreenModel("0300", "B"), BlackListScreenModel("+44", "A")))
            black.insertBlackListScreenModel(row)
        // The black list follows the same rules: a repeated number replaces its row, deletion goes
        // by number, and the list is in text order.
        black.insertBlackListScreenModel(BlackListScreenModel("0300", "B2", null))
        black.deleteBlackListScreenModel(BlackListScreenModel("555"))
        assertEquals(
            listOf(BlackListScreenModel("+44", "A"), BlackListScreenModel("0300", "B2", null)),
            black.getBlackListScreenModelStream().first()
        )
    }

    @Test
    fun historyKeepsEveryCallSortedByNumberAndAnOpenStreamSeesADelete() = io {
        val history = container.historyListScreenRepository
        // "300" is inserted twice and history keeps both calls as separate rows, each with its own
        // generated id; the set of three distinct ids below confirms this.
        for (number in listOf("300", "100", "300")) history.insertHistoryListScreenModel(HistoryListScreenModel(phoneNumber = number))
        val rows = history.getHistoryListScreenModelStream().first()
        assertEquals(listOf("100", "300", "300"), rows.map { it.phoneNumber })
        assertEquals(3, rows.map { it.id }.toSet().size)
        // A stored id is overwritten in place.
        history.insertHistoryListScreenModel(rows[0].copy(name = "Ann"))

        // UNLIMITED capacity means send inside the collector never suspends, so every list the
        // stream emits is kept, in order, for receive.
        val lists = Channel<List<HistoryListScreenModel>>(Channel.UNLIMITED)
        // Launched as a child of io's scope, so the stream stays subscribed while the test writes.
        val collecting = launch { history.getHistoryListScreenModelStream().collect { lists.send(it) } }
        // The first emission already shows the rename of the "100" row; the other two rows keep
        // the default name.
        assertEquals(listOf("Ann", "", ""), lists.receive().map { it.name })
        history.deleteHistoryListScreenModel(rows[1])
        // Intermediate emissions are skipped until one equals the two remaining rows. If none
        // arrives within 5 s, withTimeout fails the test.
        withTimeout(5_000) { while (lists.receive() != listOf(rows[0].copy(name = "Ann"), rows[2])) Unit }
        // The collector never finishes by itself, and runBlocking waits for its children, so it
        // must be cancelled for io to return.
        collecting.cancel()
    }

    @Test
    fun countriesAreStoredByRoleMovedByIdAndClearedByRole() = io {
        val countries = container.internationalScreenRepository
        // An empty table yields a default InternationalScreenUiModel, not null.
        assertEquals(InternationalScreenUiModel(), countries.getInternationalScreenUiModel())
        // Both are taken from listOfCountries, so each keeps that entry's id; the later CURRENT
        // insert reuses Pakistan's id.
        val uk = listOfCountries.first { it.countryCode == "44" }
        val pk = listOfCountries.first { it.countryCode == "92" }
        countries.insertCountryModel(uk.copy(selectFor = CountrySelectionType.BLOCK))
        // This model is built with only a code and a role. The check below that no blocked row has
        // id 0 shows it is stored under a nonzero id.
        countries.insertCountryModel(CountryModel(countryCode = "1", selectFor = CountrySelectionType.BLOCK))
        countries.insertCountryModel(pk.copy(selectFor = CountrySelectionType.ALLOW))
        // Same id: Pakistan moves from the allowed list to the current country.
        countries.insertCountryModel(pk.copy(selectFor = CountrySelectionType.CURRENT))
        val model = countries.getInternationalScreenUiModel()
        assertEquals(pk.copy(selectFor = CountrySelectionType.CURRENT), model.currentCountry)
        // The ALLOW row was replaced by the CURRENT one that shares its id, which leaves no
        // allowed country.
        assertEquals(emptyList<CountryModel>(), model.allowedCountries)
        // The codes are sorted first because the order of the blocked countries is not asserted.
        assertEquals(listOf("1", "44"), model.blockedCountries.map { it.countryCode }.sorted())
        assertEquals(0, model.blockedCountries.count { it.id == 0L })
        // Removal takes the role's name as a string and drops every row with that role; the
        // current country stays, as the next comparison shows.
        countries.removeCountryModel(CountrySelectionType.BLOCK.name)
        assertEquals(InternationalScreenUiModel(currentCountry = model.currentCountry), countries.getInternationalScreenUiModel())
    }
}
