/*
 * Parcelable creator shared by the three premium plan classes, with kind choosing which one to
 * read back. Each branch reads fields in exactly the order the matching writeToParcel writes them,
 * so a change on one side must be made on the other.
 */
package billing

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads [PremiumBasePlan] (kind 0), [PremiumOffer] (kind 1) or [PremiumVersionInfo] (any other
 * kind) from a parcel.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
  override fun createFromParcel(parcel: Parcel): Any {
    when (kind) {
      0 -> {
        val basePlanId = parcel.readString()!!
        val originalPrice =
            if (parcel.readInt() == 0) null
            else PremiumVersionInfo.CREATOR.createFromParcel(parcel)
        val count = parcel.readInt()
        val offers = ArrayList<PremiumOffer>(count)
        repeat(count) { offers.add(PremiumOffer.CREATOR.createFromParcel(parcel)!!) }
        return PremiumBasePlan(basePlanId, originalPrice, offers)
      }
      1 -> {
        val offerToken = parcel.readString()!!
        val offerId = parcel.readString()
        val offerTags = parcel.createStringArrayList()!!
        val count = parcel.readInt()
        val phases = ArrayList<PremiumVersionInfo>(count)
        repeat(count) { phases.add(PremiumVersionInfo.CREATOR.createFromParcel(parcel)!!) }
        return PremiumOffer(offerToken, offerId, offerTags, phases)
      }
      else ->
          return PremiumVersionInfo(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readLong(),
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readInt(),
              parcel.readInt(),
          )
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> {
    return when (kind) {
      0 -> arrayOfNulls<PremiumBasePlan>(size)
      1 -> arrayOfNulls<PremiumOffer>(size)
      else -> arrayOfNulls<PremiumVersionInfo>(size)
    } as Array<Any?>
  }
}
