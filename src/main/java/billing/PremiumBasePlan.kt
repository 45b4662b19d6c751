/*
 * A subscription base plan with its optional base price and its kept offers, written to a Parcel
 * here and rebuilt through ParcelCreator kind 0.
 */
package billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumBasePlan(
    val basePlanId: String,
    val originalPrice: PremiumVersionInfo?,
    val offers: ArrayList<PremiumOffer>,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(basePlanId)
    // A 0/1 flag marks whether originalPrice follows, and the offer count precedes the offers,
    // matching the read order in ParcelCreator.
    if (originalPrice == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      originalPrice.writeToParcel(dest, flags)
    }
    dest.writeInt(offers.size)
    for (offer in offers) {
      offer.writeToParcel(dest, flags)
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<PremiumBasePlan> =
        ParcelCreator(0) as Parcelable.Creator<PremiumBasePlan>
  }
}
