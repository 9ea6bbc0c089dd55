/*
 * Reads NDEF messages from an NFC-discovered intent and decodes each JSON or plain-text record
 * into NfcData with Gson. It keeps only records whose tenantId matches the configured tenant and
 * pairs the last match with the intent's data URI. It also reports whether the device's default
 * NFC adapter is enabled.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED
import android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES
import android.nfc.NfcManager
import com.google.gson.Gson
import java.nio.charset.Charset
import kotlin.experimental.and

 class NfcHelper(private val gson: Gson,
                     private val configDataManager: TenantSettingsRepository,
                     private val context: Context) {
    /**
     * Splits a text-record payload into status byte, language code and text, and returns only the
     * text.
     */
    private fun parseNdefText(record: NdefRecord): String {
        val payload = record.payload
        // Status byte: bit 7 selects the text encoding, the low six bits hold the language code length
        val textEncoding = when ((payload[0] and 128.toByte()) == 0.toByte()) {
            true -> "UTF-8"
            else -> "UTF-16"
        }

        // Worked example: status byte 0x02 with a 10-byte payload gives UTF-8, language length 2,
        // and text read from offset 3 for 7 bytes.
        val languageSize = (payload[0] and 0x3F.toByte()).toInt()
        val textLength = payload.size - languageSize - 1
        return String(payload, languageSize + 1, textLength, Charset.forName(textEncoding))
    }

    /**
     * Returns null when the action is not NDEF_DISCOVERED, when no record matches the tenant, or
     * when the intent has no data string, even if a record matched.
     */
    fun readNdefModule(intent: Intent): Pair<String, NfcData>? {
        val url = intent.dataString
        val rawMsgs = when (intent.action) {
            ACTION_NDEF_DISCOVERED -> intent.getParcelableArrayExtra(EXTRA_NDEF_MESSAGES)
            else -> null
        }

        val messages = rawMsgs?.map { it as NdefMessage }

        // The last record matching this tenant wins
        return messages?.map { it.records }
            ?.flatMap { it.asList() }
            ?.filter {
                it.toMimeType() == "application/json" || it.toMimeType() == "text/plain"
            }
            ?.mapNotNull {
                // Any exception while parsing or checking a record is logged and that record is
                // dropped, so one bad record does not hide the others.
                try {
                    when (it.toMimeType()) {
                        "application/json" -> gson.fromJson(String(it.payload), NfcData::class.java)
                        "text/plain" -> gson.fromJson(parseNdefText(it), NfcData::class.java)
                        else -> throw IllegalArgumentException("Unsupported mime type")
                    }.takeIf { data -> data.tenantId == configDataManager.tenantId }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            ?.lastOrNull()
            ?.let { data -> url?.let { it to data } }
    }


    /**
     * Returns false when there is no NfcManager or no default adapter, so devices without NFC
     * report disabled.
     */
    fun isNfcEnabled(): Boolean {
        return (context.getSystemService(Context.NFC_SERVICE) as NfcManager?)?.defaultAdapter?.let {
            return it.isEnabled
        } ?: false
    }
}
