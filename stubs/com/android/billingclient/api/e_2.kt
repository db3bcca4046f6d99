// Stand-in for the Play billing client's result (not served here), under the short name KBError uses: the
// service's response code and its message.
package com.android.billingclient.api

data class e_2(val responseCode: Int, val debugMessage: String)
