/*
 * Makes a request of an IntentSender, an optional Intent and two flag ints parcelable. They are
 * written in the order sender, intent, mask, values, and reading must follow the same order.
 */
package app.intent

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class IntentSenderRequest(
    val intentSender: IntentSender,
    val intent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(intentSender, flags)
        parcel.writeParcelable(intent, flags)
        parcel.writeInt(flagsMask)
        parcel.writeInt(flagsValues)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; case 14 builds this class
        @JvmField
        val CREATOR = ParcelCreator(14)
    }
}
