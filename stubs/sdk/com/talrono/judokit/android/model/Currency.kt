/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the currencies it takes, by ISO 4217 code.
 */
package com.talrono.judokit.android.model

enum class Currency { AUD, CAD, CHF, CZK, DKK, EUR, GBP, HKD, NOK, NZD, PLN, SEK, SGD, USD, ZAR }
