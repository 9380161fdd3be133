// Stand-in for the Google Mobile Ads SDK type com.google.android.gms.ads.rewarded.RewardItem (not
// served here): a plain reward; the project reads none of its members.
package com.google.android.gms.ads.rewarded

class RewardItem
