// Stand-in for the User Messaging Platform class com.google.android.ump.ConsentRequestParameters
// (not served here): empty parameters built by its Builder.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
