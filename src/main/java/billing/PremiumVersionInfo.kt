/*
 * Carries one pricing phase's seven fields across Android Parcels, written and read back in the
 * same fixed order. PremiumOffer writes and reads these fields inline inside its own parcel data,
 * so changing their order or set here changes the layout PremiumOffer depends on.
 */
package billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumVersionInfo(
    val premiumVersionToken: String,
    val priceFormatted: String,
    val priceMicros: Long,
    val currencyCode: String,
    val billingPeriod: String,
    val billingCycleCount: Int,
    val recurrenceMode: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.premiumVersionToken)
        dest.writeString(this.priceFormatted)
        dest.writeLong(this.priceMicros)
        dest.writeString(this.currencyCode)
        dest.writeString(this.billingPeriod)
        dest.writeInt(this.billingCycleCount)
        dest.writeInt(this.recurrenceMode)
    }

    companion object CREATOR : Parcelable.Creator<PremiumVersionInfo> {
        override fun createFromParcel(parcel: Parcel?): PremiumVersionInfo? {
            parcel ?: return null

            return with (parcel) {
                // A null token yields null rather than an instance; the other three strings are
                // asserted non-null and throw NullPointerException if the parcel holds null there.
                readString()?.let {
                    val token = it
                    val priceFormatted = readString()!!
                    val priceMicros = readLong()
                    val currencyCode = readString()!!
                    val billingPeriod = readString()!!
                    val billingCycleCount = readInt()
                    val recurrenceMode = readInt()

                    PremiumVersionInfo(token, priceFormatted, priceMicros, currencyCode, billingPeriod, billingCycleCount, recurrenceMode)
                }
            }
        }

        /**
         * Only allocates; every entry starts as null.
         */
        override fun newArray(size: Int): Array<PremiumVersionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
