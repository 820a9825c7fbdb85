// Stand-in for Play Billing's BillingResult (obfuscated name): the response code.
package com.android.billingclient.api

class e_2(val a: Int)
