/*
 * Watches incoming calls and, while the phone rings, decides from stored settings, lists and
 * device contacts whether to end the call. onReceive registers one PhoneStateListener with the
 * TelephonyManager. On the ringing state it passes the number to handleCall, which runs on an IO
 * coroutine, reads every setting and list, computes one flag per rule, calls rejectCall for the
 * first rule that applies and then records the call in history. rejectCall reaches the hidden
 * ITelephony interface through reflection. The context field is set by onReceive and read later by
 * handleCall and rejectCall, so onReceive must run before either of them.
 */
package com.welbera.callblocker.data.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

import com.android.internal.telephony.ITelephony
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.local.cleanPhoneNumber
import com.welbera.callblocker.data.local.containsAlphabets
import com.welbera.callblocker.data.local.fetchContacts
import com.welbera.callblocker.data.local.getCallerName
import com.welbera.callblocker.data.local.isWithInTimeRange
import com.welbera.callblocker.data.local.jaroWinklerDifference
import com.welbera.callblocker.data.model.HistoryListScreenModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds its own listener and coroutine scope, so blocking depends on this receiver instance
 * staying alive after onReceive returns.
 */
class CallBlockerPhoneStateReceiver : BroadcastReceiver() {
    /**
     * Parent of every coroutine started by handleCall; with Dispatchers.IO the repository and
     * contact reads run off the main thread.
     */
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    /**
     * Reassigned on every broadcast, so coroutines still running read whichever context was stored
     * last.
     */
    lateinit var context: Context
    /**
     * Numbers count as matching when jaroWinklerDifference returns less than this value. At 0.01,
     * phone numbers of up to 15 digits that differ in any digit never match.
     */
    private val difference = 0.01
    /**
     * Stays null until the first onReceive, which makes it the guard against registering a second
     * listener.
     */
    private var phoneStateListener: PhoneStateListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Assigned before the early return below, so later broadcasts still refresh the stored
        // context.
        this.context = context
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The listener is registered on the first broadcast only, so each ringing state reaches
        // one listener.
        if (phoneStateListener != null) return
        phoneStateListener = object : PhoneStateListener() {

            // Idle and off-hook states pass through without action; only CALL_STATE_RINGING starts
            // a lookup.
            override fun onCallStateChanged(state: Int, incomingNumber: String) {
                super.onCallStateChanged(state, incomingNumber)
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        Log.d(MyApplication.TAG, incomingNumber)
                        // handleCall only launches a coroutine, so this catch covers the launch,
                        // while exceptions thrown inside the coroutine body do not reach it.
                        handleCall(incomingNumber)
                    } catch (e: Exception) {
                        Toast.makeText(context, "Failed to listen to incoming calls", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // LISTEN_CALL_STATE makes the system call onCallStateChanged on each call state change.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Every repository read builds a new AppDataContainer from the stored context. All inputs are
     * read first, then the flags are computed, and only then are rejection and the history write
     * done.
     */
    private fun handleCall(phoneNumber: String) {
        serviceScope.launch {

            // first() suspends until the flow emits and throws if it completes empty; the other
            // reads use firstOrNull and yield null instead.
            val mainScreenModelState =
                    AppDataContainer(context).mainScreenRepository.getMainScreenModelStream(0).first()
            val timerScreenModel =
                    AppDataContainer(context).timerScreenRepository.getItem(0).firstOrNull()
            val internationalBlockList =
                    AppDataContainer(context).internationalScreenRepository.getInternationalScreenUiModel()
            val whiteList =
                    AppDataContainer(context).whiteListScreenRepository.getWhiteListScreenModelStream().firstOrNull()
            val blackList =
                    AppDataContainer(context).blackListScreenRepository.getBlackListScreenModelStream().firstOrNull()
            // The contact list feeds the known, unknown and private rules.
            val contactsList = fetchContacts(context)


            // With the master switch off, nothing is evaluated, no call is rejected and no history
            // row is written.
            if (mainScreenModelState?.isCallBlockerActivate == true) {
                // False when time blocking is off, when no timer row exists (null), or when
                // isWithInTimeRange returns false.
                val isInBlockTimeListed =
                        mainScreenModelState.isBlockCallTimeActivate && timerScreenModel?.let { isWithInTimeRange(it) } == true

                // Three tests are ORed: equal cleaned numbers, equal last seven characters after
                // cleaning, or similarity below difference. For example "15551234567" and
                // "5551234567" both end in "1234567" and match. The similarity test uses the raw,
                // uncleaned strings. A null whitelist gives false.
                val isAllowWhiteCallListed: Boolean = whiteList?.find {
                    it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber() ||
                            it.phoneNumber.cleanPhoneNumber()
                                    .takeLast(7) == phoneNumber.cleanPhoneNumber()
                                    .takeLast(7) ||
                            jaroWinklerDifference(it.phoneNumber, phoneNumber) < difference
                } != null

                // Uses the same three tests as the whitelist, and counts only while the blacklist
                // setting is on.
                val isBlockBlackCallListed =
                        mainScreenModelState.isBlackListBlockActivate && blackList?.find {
                            it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber() ||
                                    it.phoneNumber.cleanPhoneNumber()
                                            .takeLast(7) == phoneNumber.cleanPhoneNumber()
                                            .takeLast(7) ||
                                    jaroWinklerDifference(it.phoneNumber, phoneNumber) < difference
                        } != null


                // Uses the same three tests against saved contacts, so this rule rejects callers
                // who are in the contact book.
                val isKnownCallBlockListed = mainScreenModelState.isKnownCallBlockActivate && contactsList.find {
                    it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber() ||
                            it.phoneNumber.cleanPhoneNumber()
                                    .takeLast(7) == phoneNumber.cleanPhoneNumber()
                                    .takeLast(7) ||
                            jaroWinklerDifference(it.phoneNumber, phoneNumber) < difference
                } != null

                // True when the caller's last seven digits match a saved contact
                val isUnKnownBlockListed =  if (contactsList.isNotEmpty()){
                    // Only the last-seven-digit test is used here. With no contacts the flag is
                    // false, so the unknown-call rule below rejects every caller.
                    contactsList.find {
                        it.phoneNumber.cleanPhoneNumber()
                                .takeLast(7) == phoneNumber.cleanPhoneNumber()
                                .takeLast(7)
                    } != null
                }else{
                    false
                }


                // any over an empty blocked-country list gives false.
                val isInternationalCallBlockListed =
                        mainScreenModelState.isBlockInternationalCallActivate && internationalBlockList.blockedCountries.any {
                            // Accepts the stored country code after the "+" or "00" international
                            // prefix. For code "92", numbers starting "+92…" or "0092…" are blocked.
                            phoneNumber.startsWith("+${it.countryCode.cleanPhoneNumber()}") ||
                                    phoneNumber.startsWith("00${it.countryCode.cleanPhoneNumber()}")
                        }
                val isAllCallBlock = mainScreenModelState.isAllCallBlockActivate
                // A null name lookup becomes the empty string here.
                val callerName = getCallerName(context, phoneNumber)?.cleanPhoneNumber() ?: ""
                // Unlike callerName, a null lookup is turned into the text "null" by toString
                // before cleaning.
                val callerNameText =
                        getCallerName(context, phoneNumber).toString().cleanPhoneNumber()
                // All must hold: the setting is on, the name text has no letters, the number
                // matches a contact by the three tests, and the cleaned name equals the cleaned
                // number.
                val isPrivateCallBlockListed =
                        mainScreenModelState.isPrivateCallBlockActivate && (!callerNameText.containsAlphabets(
                        ) && (contactsList
                                .find {
                                    it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber() || it.phoneNumber.cleanPhoneNumber()
                                            .takeLast(7) == phoneNumber.cleanPhoneNumber()
                                            .takeLast(7) || jaroWinklerDifference(
                                        it.phoneNumber, phoneNumber
                                                                                 ) < difference
                                } != null && callerName == phoneNumber.cleanPhoneNumber()))


                // Logs every flag together, so a single log entry shows why a call was or wasn't
                // rejected.
                Log.d(
                        MyApplication.TAG,
                        "isInBlockTimeListed: $isInBlockTimeListed" +
                                "\nisKnownCallBlockListed: $isKnownCallBlockListed" +
                                "\nisUnKnownBlockListed: $isUnKnownBlockListed" +
                                "\nisAllowWhiteCallListed: $isAllowWhiteCallListed" +
                                "\nisBlockBlackCallListed: $isBlockBlackCallListed" +
                                "\nisAllCallBlock: $isAllCallBlock" +
                                "\nisInternationalCallBlockListed: $isInternationalCallBlockListed" +
                                "\nisPrivateCallBlockListed: $isPrivateCallBlockListed"
                     )
                // The rules apply inside the time window, or at any time when the time window is
                // off. When whitelist mode is on, it overrides every other rule. Otherwise the
                // first matching rule rejects the call, and later rules are not checked.
                if (isInBlockTimeListed) {
                    // A caller not on the whitelist is rejected. The log line below runs in both
                    // cases.
                    if (mainScreenModelState.isAllowWhiteListActivate) {
                        if (!isAllowWhiteCallListed){
                            rejectCall()
                        }
                        Log.d(MyApplication.TAG, "isAllowWhiteCallListed")
                    }else{
                        // Checked in this order: blacklist, all calls, private, international,
                        // known contacts, then unknown callers.
                        if (isBlockBlackCallListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isBlockBlackCallListed")
                        } else if (isAllCallBlock) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isAllCallBlock")
                        } else if (isPrivateCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isPrivateCallBlockListed")
                        } else if (isInternationalCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isInternationalCallBlockListed")
                        } else if (isKnownCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isKnownCallBlockListed")

                        } else if (mainScreenModelState.isUnknownCallBlockActivate) {
                            // Rejects when the caller's last seven digits match no saved contact.
                            if (!isUnKnownBlockListed){
                                rejectCall()
                            }
                            Log.d(MyApplication.TAG, "isUnKnownBlockListed")
                        }

                    }

                } else if (!mainScreenModelState.isBlockCallTimeActivate) {

                    // Same decisions as the time-window branch. It is reached only when time
                    // blocking is off. When blocking is on but the current time is outside the
                    // window, neither branch runs and the call rings through, though history is
                    // still written.
                    if (mainScreenModelState.isAllowWhiteListActivate) {
                        if (!isAllowWhiteCallListed){
                            rejectCall()
                        }
                        Log.d(MyApplication.TAG, "isAllowWhiteCallListed")
                    }else{
                        if (isBlockBlackCallListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isBlockBlackCallListed")
                        } else if (isAllCallBlock) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isAllCallBlock")
                        } else if (isPrivateCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isPrivateCallBlockListed")
                        } else if (isInternationalCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isInternationalCallBlockListed")
                        } else if (isKnownCallBlockListed) {
                            rejectCall()
                            Log.d(MyApplication.TAG, "isKnownCallBlockListed")
                        } else if (mainScreenModelState.isUnknownCallBlockActivate) {
                            if (!isUnKnownBlockListed){
                                rejectCall()
                            }
                            Log.d(MyApplication.TAG, "isUnKnownBlockListed")
                        }
                    }
                }






                // Runs for every ringing call while the blocker is active, rejected or not, after
                // rejectCall has returned. getCallerName is queried again here for the stored
                // name.
                AppDataContainer(context).historyListScreenRepository.insertHistoryListScreenModel(
                        HistoryListScreenModel(
                                name = getCallerName(context, phoneNumber),
                                phoneNumber = phoneNumber
                                              )
                                                                                                  )


            }

            withContext(Dispatchers.Main) {}
        }
    }

    /**
     * Reads the same TELEPHONY_SERVICE as onReceive, but through the stored context field.
     */
    private fun rejectCall() {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Uses the runtime class of the manager. getDeclaredMethod searches only that class,
            // not its superclasses.
            val telephonyClass = Class.forName(telephonyManager.javaClass.name)
            val getITelephonyMethod = telephonyClass.getDeclaredMethod("getITelephony")
            // Lets invoke reach getITelephony even though it isn't public.
            getITelephonyMethod.isAccessible = true
            // A failed cast throws ClassCastException, which the catch below handles like the
            // other reflection failures.
            val telephonyService = getITelephonyMethod.invoke(telephonyManager) as ITelephony
            // This ends the ringing call. Callers continue their own logging and the history
            // insert whether or not this succeeds. endCall is looked up by name: the compile
            // platform's ITelephony (API 35) no longer declares it, older ones (SDK <= M) do.
            ITelephony::class.java.getMethod("endCall").invoke(telephonyService)
            Log.d(MyApplication.TAG, "Rejected")
        } catch (ex: Exception) {
            // Failures are logged and not rethrown, so handleCall goes on to its log line and
            // history insert.
            Log.e(MyApplication.TAG, "Failed to reject call", ex)
        }
    }

}
