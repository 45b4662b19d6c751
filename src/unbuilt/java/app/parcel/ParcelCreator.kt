/*
 * Rebuilds many different objects from a Parcel, choosing the type by the kind fixed at
 * construction, and supplies matching typed arrays through newArray. Each createFromParcel branch
 * must read values in exactly the order and types they were written, because a Parcel carries no
 * field names and one misplaced read shifts every later value. Kinds 0 to 23 are handled
 * explicitly, and any other kind means ParceledItem in both methods.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.b1
import androidx.fragment.app.g1_2
import androidx.fragment.app.k1_2
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.u1_2
import androidx.recyclerview.widget.v1
import androidx.versionedparcelable.ParcelImpl
import app.intent.IntentSenderRequest
import app.intent.OfferResult
import app.pads.DismissHandler
import badge.BadgeStateData
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.d_2
import com.google.firebase.perf.metrics.Trace
import items.ParceledItem
import pending.IntentResult
import pending.PendingIntentResult
import records.ParceledRecord
import savedstate.ValueSavedState
import viewstate.PositionSavedState
import views.FlagSavedState
import java.util.ArrayList
import java.util.Locale

class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcelIn: Parcel): Any {
        when (kind) {
            // The constructor consumes its part of the parcel first, so position is the int that
            // follows it.
            23 -> return PositionSavedState(parcelIn).also { it.position = parcelIn.readInt() }
            // Each default set here (alpha 255, the three counts -2, visible true) is overwritten
            // by a value read further down.
            22 -> return BadgeStateData(0).also {
                it.alpha = 255
                it.number = -2
                it.maxCharacterCount = -2
                it.maxNumber = -2
                it.isVisible = java.lang.Boolean.TRUE
                it.badgeResId = parcelIn.readInt()
                // readSerializable may return null, which the nullable cast keeps, so an unset
                // optional stays null; a value of another type throws ClassCastException.
                it.backgroundColor = parcelIn.readSerializable() as Int?
                it.badgeTextColor = parcelIn.readSerializable() as Int?
                it.badgeTextAppearanceResId = parcelIn.readSerializable() as Int?
                it.badgeShapeAppearanceResId = parcelIn.readSerializable() as Int?
                it.badgeShapeAppearanceOverlayResId = parcelIn.readSerializable() as Int?
                it.badgeWithTextShapeAppearanceResId = parcelIn.readSerializable() as Int?
                it.badgeWithTextShapeAppearanceOverlayResId = parcelIn.readSerializable() as Int?
                it.alpha = parcelIn.readInt()
                // After the seven nullable resource IDs and alpha come the text and then the three
                // counts, in this fixed order.
                it.text = parcelIn.readString()
                it.number = parcelIn.readInt()
                it.maxCharacterCount = parcelIn.readInt()
                it.maxNumber = parcelIn.readInt()
                it.contentDescriptionForText = parcelIn.readString()
                it.contentDescriptionNumberless = parcelIn.readString()
                it.contentDescriptionQuantityStrings = parcelIn.readInt()
                it.badgeGravity = parcelIn.readSerializable() as Int?
                it.badgeHorizontalPadding = parcelIn.readSerializable() as Int?
                it.badgeVerticalPadding = parcelIn.readSerializable() as Int?
                it.horizontalOffsetWithoutText = parcelIn.readSerializable() as Int?
                it.verticalOffsetWithoutText = parcelIn.readSerializable() as Int?
                it.horizontalOffsetWithText = parcelIn.readSerializable() as Int?
                it.verticalOffsetWithText = parcelIn.readSerializable() as Int?
                it.largeFontVerticalOffsetAdjustment = parcelIn.readSerializable() as Int?
                it.additionalHorizontalOffset = parcelIn.readSerializable() as Int?
                it.additionalVerticalOffset = parcelIn.readSerializable() as Int?
                it.isVisible = parcelIn.readSerializable() as Boolean?
                it.numberLocale = parcelIn.readSerializable() as Locale?
                it.autoAdjustToWithinGrandparentBounds = parcelIn.readSerializable() as Boolean?
                it.badgeFixedEdge = parcelIn.readSerializable() as Int?
            }
            21 -> return Trace(parcelIn, false)
            20 -> return ParceledRecord(parcelIn)
            // The flag is true for any nonzero int, so a written 2 also gives true.
            19 -> return   PendingIntentResult(parcelIn.readParcelable<PendingIntent>(IntentResult::class.java.classLoader), parcelIn.readInt() != 0)
            18 -> return ParcelImpl(parcelIn)
            17 -> {
                var bundle: Bundle? = null
                // validateObjectHeader reads the object header and returns the parcel position
                // where this object ends, which bounds the loop below.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcelIn)
                while (parcelIn.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcelIn)
                    // Only field id 2 is decoded, as a Bundle, and every other field is skipped by
                    // its header size. If id 2 appears twice the last one wins, and if it never
                    // appears bundle stays null.
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(parcelIn, readHeader)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcelIn, readHeader)
                    }
                }
                // Throws SafeParcelReader.ParseException unless reading stopped exactly at the
                // object's end position.
                SafeParcelReader.ensureAtEnd(parcelIn, validateObjectHeader)
                return DismissHandler(bundle)
            }
            16 -> return FlagSavedState(parcelIn).apply { this.flag = parcelIn.readByte() != 0.toByte() }
            15 -> return  WrappedParcelable(parcelIn)
            // The IntentSender is read first, and !! throws NullPointerException if it was written
            // as null; the Intent may be null, and the two ints follow in argument order.
            14 -> return (parcelIn.readParcelable<Parcelable>(IntentSender::class.java.classLoader)!! as IntentSender).let { IntentSenderRequest(it, parcelIn.readParcelable<Intent>(Intent::class.java.classLoader), parcelIn.readInt(), parcelIn.readInt()) }
            13 -> return OfferResult(parcelIn)
            // Kotlin evaluates arguments left to right, so the first int read becomes the first
            // argument.
            12 -> return Month.create(
                parcelIn.readInt(),
                parcelIn.readInt()
            )
            11 ->  return d_2(parcelIn.readLong())
            10 -> {
                // The parcel holds start, end, openAt, validator and then the int, but the
                // constructor takes validator before openAt, so the locals keep the reads in
                // parcel order. The casts on start, end and validator throw if those were written
                // as null.
                val start = parcelIn.readParcelable<Month>(Month::class.java.classLoader) as Month
                val end = parcelIn.readParcelable<Month>(Month::class.java.classLoader) as Month
                val openAt = parcelIn.readParcelable<Month>(Month::class.java.classLoader) as Month?
                val validator = parcelIn.readParcelable<d_2>(d_2::class.java.classLoader) as d_2
                return CalendarConstraints(
                    start,
                    end,
                    validator,
                    openAt,
                    parcelIn.readInt()
                )
            }
            // readValue returns Any?, and the nullable cast lets a written null come back as null.
            9 ->  return ValueSavedState(parcelIn).apply { this.value = parcelIn.readValue(ValueSavedState::class.java.classLoader) as Int? }
            8 -> return v1().also {
                it.a = parcelIn.readInt()
                it.b = parcelIn.readInt()
                // c is an element count: only a positive count allocates d and fills it, so a
                // count of 0 or less leaves d as it was. readIntArray throws if the array length
                // differs from the written length.
                val readInt = parcelIn.readInt()
                it.c = readInt
                if (readInt > 0) {
                    it.d = IntArray(readInt)
                    parcelIn.readIntArray(it.d)
                }
                val readInt1 = parcelIn.readInt()
                it.e = readInt1
                if (readInt1 > 0) {
                    it.f = IntArray(readInt1)
                    parcelIn.readIntArray(it.f)
                }
                // Only exactly 1 counts as true here. Example: ints 3, 4, 2, 7, 9, 0, 1, 0, 1 give
                // a=3, b=4, c=2, d=[7, 9], e=0, f left as is, h=true, i=false, j=true.
                it.h = parcelIn.readInt() == 1
                it.i = parcelIn.readInt() == 1
                it.j = parcelIn.readInt() == 1
                // Elements are loaded with u1_2's class loader, and a list written as null comes
                // back as null.
                it.g = parcelIn.readArrayList(u1_2::class.java.classLoader) as ArrayList<u1_2>?
            }
            7 ->  return u1_2().also {
                it.a = parcelIn.readInt()
                it.b = parcelIn.readInt()
                it.d = parcelIn.readInt() == 1
                // Unlike in v1, the count is not kept in a field; it only sizes c, which stays
                // unset when the count is 0 or less.
                val readInt = parcelIn.readInt()
                if (readInt > 0) {
                    it.c = IntArray(readInt)
                    parcelIn.readIntArray(it.c)
                }
            }
            6 ->    return b0_2().also {
                it.a = parcelIn.readInt()
                it.b = parcelIn.readInt()
                it.c = parcelIn.readInt() == 1
            }
            5 -> return k1_2(parcelIn)
            4 ->    return g1_2().also {
                // Every default here is replaced below, and createStringArrayList returns null for
                // a list written as null, so f can still end up null.
                it.e = null
                it.f = ArrayList()
                it.g = ArrayList()
                it.a = parcelIn.createStringArrayList()
                it.b = parcelIn.createStringArrayList()
                // Each typed array or list is rebuilt through its element type's CREATOR, which
                // must match the layout those elements were written with.
                it.c = parcelIn.createTypedArray<androidx.fragment.app.b_2>(androidx.fragment.app.b_2.CREATOR)
                it.d = parcelIn.readInt()
                it.e = parcelIn.readString()
                it.f = parcelIn.createStringArrayList()
                it.g = parcelIn.createTypedArrayList<androidx.fragment.app.c_2>(androidx.fragment.app.c_2.CREATOR)
                it.h = parcelIn.createTypedArrayList<b1>(b1.CREATOR)
            }
            3 ->  return b1()
                .also {
                    it.a = parcelIn.readString()
                    it.b = parcelIn.readInt()
                }
            2 ->  return androidx.fragment.app.c_2(parcelIn)
            1 ->  return androidx.fragment.app.b_2(parcelIn)
            // The first long read becomes the first constructor argument.
            0 ->  return Pad(parcelIn.readLong(), parcelIn.readLong())
            else -> return ParceledItem(parcelIn)
        }
    }

    /**
     * Parcel calls this to allocate typed arrays, and each branch returns an array of nulls of the
     * requested length. Kind 19 uses IntentResult as the element type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            23 ->  return arrayOfNulls<PositionSavedState>(size)
            22 ->  return arrayOfNulls<BadgeStateData>(size)
            21 ->  return arrayOfNulls<Trace>(size)
            20 ->  return arrayOfNulls<ParceledRecord>(size)
            19 ->  return arrayOfNulls<IntentResult>(size)
            18 ->  return arrayOfNulls<ParcelImpl>(size)
            17  -> return arrayOfNulls<DismissHandler>(size)
            16 -> return arrayOfNulls<FlagSavedState>(size)
            15 -> return arrayOfNulls<WrappedParcelable>(size)
            14->  return arrayOfNulls<IntentSenderRequest>(size)
            13 -> return arrayOfNulls<OfferResult>(size)
            12 -> return arrayOfNulls<Month>(size)
            11 ->  return arrayOfNulls<d_2>(size)
            10 ->  return arrayOfNulls<CalendarConstraints>(size)
            9 ->  return arrayOfNulls<ValueSavedState>(size)
            8 ->return arrayOfNulls<v1>(size)
            7 -> return arrayOfNulls<u1_2>(size)
            6 ->  return arrayOfNulls<b0_2>(size)
            5 ->  return arrayOfNulls<k1_2>(size)
            4 ->  return arrayOfNulls<g1_2>(size)
            3 ->  return arrayOfNulls<b1>(size)
            2 ->  return arrayOfNulls<androidx.fragment.app.c_2>(size)
            1 ->  return arrayOfNulls<androidx.fragment.app.b_2>(size)
            0 ->  return arrayOfNulls<Pad>(size)
            else -> return arrayOfNulls<ParceledItem>(size)
        }
    }
}
