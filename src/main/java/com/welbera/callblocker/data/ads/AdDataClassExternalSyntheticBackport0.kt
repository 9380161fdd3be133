package com.welbera.callblocker.data.ads
