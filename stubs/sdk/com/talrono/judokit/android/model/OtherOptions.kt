/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the options that the app only carries from
 * one Judo to the next (Judo.Builder) and never sets, so they hold nothing here.
 */
package com.talrono.judokit.android.model

import java.io.Serializable

class Address : Serializable

class GooglePayConfiguration : Serializable

class PrimaryAccountDetails : Serializable

class UiConfiguration : Serializable
