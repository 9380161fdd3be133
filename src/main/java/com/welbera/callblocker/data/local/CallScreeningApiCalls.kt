/*
 * Wraps three call-screening framework calls as static functions: reading a service's application
 * context, creating a CallResponse builder, and sending a response for a call through the service.
 */
package com.welbera.callblocker.data.local

import android.content.Context
import android.telecom.Call
import android.telecom.CallScreeningService
import com.welbera.callblocker.data.services.MyCallScreeningService

// Outlined calls into the call screening API
object CallScreeningApiCalls {
  @JvmStatic
  fun applicationContextOf(service: MyCallScreeningService): Context {
    return service.applicationContext
  }

  /**
   * A fresh builder is returned each time, so no settings carry over.
   */
  @JvmStatic
  fun newCallResponseBuilder(): CallScreeningService.CallResponse.Builder {
    return CallScreeningService.CallResponse.Builder()
  }

  @JvmStatic
  fun respondToCall(service: MyCallScreeningService, details: Call.Details, response: CallScreeningService.CallResponse) {
    service.respondToCall(details, response)
  }
}
