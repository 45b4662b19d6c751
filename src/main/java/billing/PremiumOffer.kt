/*
 * Carries one purchase offer with its pricing phases across Android Parcels. writeToParcel writes
 * the token, offer id, tags, a phase count and then each phase's fields inline, and CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumOffer(
    val premiumVersionToken: String,
    val offerId: String?,
    val tags: List<String>,
    val pricingPhases: ArrayList<PremiumVersionInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.premiumVersionToken)
        dest.writeString(this.offerId)
        dest.writeStringList(this.tags)
        dest.writeInt(this.pricingPhases.size)
        for (item in this.pricingPhases) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PremiumOffer> {
        override fun createFromParcel(parcel: Parcel?): PremiumOffer? {
            // Returns null for a missing parcel or a null token; a phase whose own token reads as
            // null makes the !! below throw.
            parcel ?: return null

            return with (parcel) {
                readString()?.let {
                    val token = it

                    val offerId = readString()
                    val tags = mutableListOf<String>()

                    readStringList(tags)

                    val pricingPhases = arrayListOf<PremiumVersionInfo>();

                    val size = readInt()
                    // The range 1..size is empty for a count of 0 or less, so no phases are read.
                    for (i in 1..size) {
                        pricingPhases.add(PremiumVersionInfo.createFromParcel(parcel)!!)
                    }

                    PremiumOffer(token, offerId, tags, pricingPhases)
                }
            }
        }

        override fun newArray(size: Int): Array<PremiumOffer?> {
            return arrayOfNulls(size)
        }
    }
}
