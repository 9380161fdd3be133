// Stand-in for the Audience Network SDK interface com.facebook.ads.Ad (not served here).
package com.facebook.ads

interface Ad
