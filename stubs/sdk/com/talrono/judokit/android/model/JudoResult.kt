/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): what the card screen returns, the card token
 * and the consumer, or the bank's receipt of a Pay by Bank payment.
 */
package com.talrono.judokit.android.model

import android.os.Parcel
import android.os.Parcelable
import com.talrono.judokit.android.api.model.response.CardToken
import com.talrono.judokit.android.api.model.response.Consumer

class JudoResult(val cardDetails: CardToken?, val consumer: Consumer?, val receiptId: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(cardDetails)
        dest.writeSerializable(consumer)
        dest.writeString(receiptId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JudoResult> {
            override fun createFromParcel(source: Parcel) =
                JudoResult(source.readSerializable() as CardToken?, source.readSerializable() as Consumer?, source.readString())

            override fun newArray(size: Int) = arrayOfNulls<JudoResult>(size)
        }
    }
}
