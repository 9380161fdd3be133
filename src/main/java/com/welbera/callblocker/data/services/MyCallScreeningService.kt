/*
 * Screens each incoming call against the user's blocking settings and answers the telephony system
 * with a CallResponse. onScreenCall reads the number from the call handle. An IO coroutine then
 * loads the main settings, the time window, the blocked countries, the allow and block lists and
 * the device contacts, and derives one flag per rule. The first matching rule marks a shared
 * response builder through endCall, the call is recorded in history, and the response is sent on
 * the main thread. Every screening coroutine is a child of serviceJob, which onDestroy cancels.
 */
package com.welbera.callblocker.data.services

import android.Manifest
import android.content.pm.PackageManager
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.CallResponse
import android.telecom.PhoneAccount
import android.util.Log

import androidx.core.content.ContextCompat

import com.welbera.callblocker.MyApplication.Companion.TAG
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.local.cleanPhoneNumber
import com.welbera.callblocker.data.local.containsAlphabets
import com.welbera.callblocker.data.local.fetchContacts
import com.welbera.callblocker.data.local.getCallerName
import com.welbera.callblocker.data.local.isWithInTimeRange
import com.welbera.callblocker.data.model.HistoryListScreenModel

import java.io.UnsupportedEncodingException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class MyCallScreeningService : CallScreeningService() {


    // Create a CoroutineScope for the service
    private val serviceJob = Job()
    /**
     * Lookups run on IO. serviceJob is the parent of every launched screening coroutine and is
     * cancelled when the service is destroyed.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    /**
     * The platform's answer for a permitted call is sent later from the launched coroutine, not
     * before this method returns.
     */
    override fun onScreenCall(details: Call.Details) {

        val readContactsPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_CONTACTS
        )
        // Without the contacts permission, the call gets the default response, which neither
        // rejects nor disallows it.
        if (readContactsPermission == PackageManager.PERMISSION_GRANTED) {
            // The raw value is used for the international prefix checks; cleaned copies are used
            // for every list comparison.
            val phoneNumber = getPhoneNumber(details)
            var response: CallResponse.Builder = CallResponse.Builder()
            // The builder starts with no flags set, and handlePhoneCall hands it back untouched,
            // so only endCall changes it afterwards.
            response = handlePhoneCall(
                incomingNumber = phoneNumber,
                response = response
            )

            // Launch coroutine to call suspend functions
            serviceScope.launch {
                // A container is built for every screened call, and another one is built again for
                // the history write below.
                val appDataContainer = AppDataContainer(applicationContext)

                //flows
                val mainScreenModelState =
                    appDataContainer.mainScreenRepository.getMainScreenModelStream(0).first()
                // A missing timer record makes the time window check false.
                val timerScreenModelState = appDataContainer.timerScreenRepository.getItem(0).firstOrNull()
                val internationalScreenModelState =
                    appDataContainer.internationalScreenRepository.getInternationalScreenUiModel()
                val whiteScreenModelState =
                    appDataContainer.whiteListScreenRepository.getWhiteListScreenModelStream().firstOrNull()
                val blackScreenModelState =
                    appDataContainer.blackListScreenRepository.getBlackListScreenModelStream().firstOrNull()
                val contacts = fetchContacts(
                    applicationContext
                )


                // When this is false or null, no rule is evaluated, no history is written and the
                // call gets the unmodified response.
                if (mainScreenModelState?.isCallBlockerActivate == true) {

                    // True only when the time feature is on and isWithInTimeRange accepts the
                    // stored timer model.
                    val isInBlockTimeListed =
                        (mainScreenModelState.isBlockCallTimeActivate && timerScreenModelState?.let { isWithInTimeRange(it) } == true)

                    val isAllCallBlock = mainScreenModelState.isAllCallBlockActivate


                    // Cleaned caller name, or an empty string when the lookup yields null;
                    // compared with the cleaned number in the private check below.
                    val callerName =
                        getCallerName(
                            applicationContext,
                            phoneNumber
                        )?.cleanPhoneNumber()
                            ?: ""

                    // True when private blocking is on, the looked-up name has no letters after
                    // cleaning, and some contact matches the number while the cleaned caller name
                    // equals the cleaned number, meaning the lookup produced digits rather than a
                    // name.
                    val isPrivateCallBlockListed =
                        mainScreenModelState.isPrivateCallBlockActivate && !getCallerName(
                            applicationContext,
                            phoneNumber
                        ).toString().cleanPhoneNumber()
                            .containsAlphabets() &&
                                run {
                                    // Matching rule shared by every list check: cleaned numbers
                                    // are equal, or their last seven characters are. For example
                                    // "+15551234567" and "5551234567" both end in "1234567" and
                                    // match. takeLast returns the whole string when it has fewer
                                    // than seven characters.
                                    contacts.any {
                                        (it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber()
                                                ||
                                                it.phoneNumber.cleanPhoneNumber()
                                                    .takeLast(7)
                                                    .equals(
                                                        phoneNumber.cleanPhoneNumber().takeLast(7)
                                                    ))
                                                && callerName == phoneNumber.cleanPhoneNumber()
                                    }
                                }


                    // A blocked country matches when the number starts with its code after the
                    // "+" or "00" international prefix. For example, a stored code of "44"
                    // matches "+44…" and "0044…".
                    val isInternationalCallBlockListed =
                        mainScreenModelState.isBlockInternationalCallActivate && internationalScreenModelState.blockedCountries.any { it ->
                            phoneNumber.startsWith("+" + it.countryCode.cleanPhoneNumber()) ||
                                    phoneNumber.startsWith("00" + it.countryCode.cleanPhoneNumber())
                        }


                    // No toggle is applied here; the allow list setting is checked in the rule
                    // chain. A null list counts as no match.
                    val isAllowWhiteCallListed = whiteScreenModelState?.any { it ->
                        (it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber()
                                ||
                                it.phoneNumber.cleanPhoneNumber().takeLast(7).equals(
                                    phoneNumber.cleanPhoneNumber().takeLast(7)
                                ))
                    } == true

                    // Needs both the block list toggle and a matching entry; a null list yields
                    // false.
                    val isBlockBlackCallListed = mainScreenModelState.isBlackListBlockActivate &&
                            blackScreenModelState?.any { it ->
                                (it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber()
                                        ||
                                        it.phoneNumber.cleanPhoneNumber().takeLast(7)
                                            .equals(phoneNumber.cleanPhoneNumber().takeLast(7)))
                            } == true

                    // Flags any caller whose number matches a saved contact by the shared rule.
                    val isKnownCallBlockListed =
                        mainScreenModelState.isKnownCallBlockActivate && contacts.any {
                            (it.phoneNumber.cleanPhoneNumber() == phoneNumber.cleanPhoneNumber()
                                    ||
                                    it.phoneNumber.cleanPhoneNumber()
                                        .takeLast(7)
                                        .equals(phoneNumber.cleanPhoneNumber().takeLast(7)))
                        }
                    // True when the number's last seven characters match some contact. The unknown
                    // rule below rejects the call when this is false, so it blocks numbers that
                    // are not in the contacts.
                    val isUnKnownBlockListed = contacts.any {
                        it.phoneNumber.cleanPhoneNumber()
                            .takeLast(7) == phoneNumber.cleanPhoneNumber().takeLast(7)
                    }

                    // Logs every computed flag before the rule chain runs, including flags that
                    // the chain will not reach.
                    Log.d(
                        TAG,
                        "isInBlockTimeListed: $isInBlockTimeListed" +
                                "\nisKnownCallBlockListed: $isKnownCallBlockListed" +
                                "\nisUnKnownBlockListed: $isUnKnownBlockListed" +
                                "\nisAllowWhiteCallListed: $isAllowWhiteCallListed" +
                                "\nisBlockBlackCallListed: $isBlockBlackCallListed" +
                                "\nisAllCallBlock: $isAllCallBlock" +
                                "\nisInternationalCallBlockListed: $isInternationalCallBlockListed" +
                                "\nisPrivateCallBlockListed: $isPrivateCallBlockListed"
                    )
                    // The rule chain runs inside the time window, or at any time when the time
                    // window is off; the first matching rule wins. With the allow list on, any number
                    // not on it is rejected and the block list, all-calls, private, international,
                    // known and unknown rules are never reached.
                    if (isInBlockTimeListed) {

                        // With the allow list on, numbers not on it are rejected, while listed
                        // numbers pass without any later rule being checked.
                        if (mainScreenModelState.isAllowWhiteListActivate) {
                            if (!isAllowWhiteCallListed) {
                                endCall(response)
                            }
                            Log.d(TAG, "isAllowWhiteCallListed")
                        } else if (isBlockBlackCallListed) {
                            endCall(response)
                            Log.d(TAG, "isBlockBlackCallListed")
                        } else if (isAllCallBlock) {
                            endCall(response)
                            Log.d(TAG, "isAllCallBlock")
                        } else if (isPrivateCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isPrivateCallBlockListed")
                        } else if (isInternationalCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isInternationalCallBlockListed")
                        } else if (isKnownCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isKnownCallBlockListed")
                        } else if (mainScreenModelState.isUnknownCallBlockActivate) {
                            // Rejects only when no contact matches the number.
                            if (!isUnKnownBlockListed) {
                                endCall(response)
                            }
                            Log.d(TAG, "isUnKnownBlockListed")
                        }
                    } else if (!mainScreenModelState.isBlockCallTimeActivate) {
                        if (mainScreenModelState.isAllowWhiteListActivate) {
                            if (!isAllowWhiteCallListed) {
                                endCall(response)
                            }
                            Log.d(TAG, "isAllowWhiteCallListed")
                        } else if (isBlockBlackCallListed) {
                            endCall(response)
                            Log.d(TAG, "isBlockBlackCallListed")
                        } else if (isAllCallBlock) {
                            endCall(response)
                            Log.d(TAG, "isAllCallBlock")
                        } else if (isPrivateCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isPrivateCallBlockListed")
                        } else if (isInternationalCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isInternationalCallBlockListed")
                        } else if (isKnownCallBlockListed) {
                            endCall(response)
                            Log.d(TAG, "isKnownCallBlockListed")
                        } else if (mainScreenModelState.isUnknownCallBlockActivate) {
                            if (!isUnKnownBlockListed) {
                                endCall(response)
                            }
                            Log.d(TAG, "isUnKnownBlockListed")
                        }
                    }

                    // A history entry is written for every call screened while the blocker is on,
                    // whether rejected or not, and before the response is sent. The name is the
                    // raw lookup result, not the cleaned callerName.
                    AppDataContainer(applicationContext).historyListScreenRepository.insertHistoryListScreenModel(
                        HistoryListScreenModel(
                            name = getCallerName(
                                applicationContext,
                                phoneNumber = phoneNumber
                            ), phoneNumber = phoneNumber
                        )
                    )


                    // Respond to the call on the main thread.
                    withContext(Dispatchers.Main) {
                        // The response is built from the builder after every endCall change, so a
                        // rejection set above takes effect here.
                        respondToCall(details, response.build())
                    }
                } else {
                    // Call blocking is off or no settings exist: respond on the main thread.
                    withContext(Dispatchers.Main) {
                        // No rule ran, so the builder has no flags and the call goes through.
                        respondToCall(details, response.build())
                    }
                }
            }
        } else respondToCall(details, CallResponse.Builder().build())

    }

    override fun onDestroy() {
        // Cancels screening coroutines that are still running; one cancelled before respondToCall
        // never answers its call.
        serviceJob.cancel()
        super.onDestroy()
    }

    /**
     * Sets both rejection and disallow on the shared builder. setSkipCallLog(false) keeps blocked
     * calls in the system call log.
     */
    private fun endCall(response: CallResponse.Builder) {
        response.setRejectCall(true)
        response.setDisallowCall(true)
        response.setSkipCallLog(false)
    }

    private fun getPhoneNumber(callDetail: Call.Details): String {
        try {
            val uri = callDetail.handle
            // Returned when the handle is null or not a tel URI, so such calls are matched against
            // the lists and contacts using this fixed value.
            var phoneNo = "1234567"
            if (uri != null) {
                val scheme = uri.scheme
                // Only tel-scheme handles yield a number; other schemes keep the fallback value.
                if (PhoneAccount.SCHEME_TEL == scheme) {
                    // schemeSpecificPart is already decoded, and a leading "+" stays as it is.
                    phoneNo = uri.schemeSpecificPart
                }
            }
            return phoneNo
        } catch (e: UnsupportedEncodingException) {
            // The checked exception is rethrown unchecked, so it propagates out of onScreenCall
            // before any coroutine is launched.
            throw RuntimeException(e)
        }
    }

    /**
     * Receives the incoming number but never reads it.
     */
    private fun handlePhoneCall(
        response: CallResponse.Builder,
        incomingNumber: String?
    ): CallResponse.Builder {
        // Returns the response unchanged
        return response
    }


}
