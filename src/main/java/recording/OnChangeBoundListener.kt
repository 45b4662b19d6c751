// Missing interface of the pad trim screen's BoundView (ralvaria.com.kolbaudiolib.recorder), written from its caller.
package recording

/**
 * Told when the user moves a trim handle. BoundView reaches the trim screen through the
 * listener's fragment (n9.FragmentCallback kind 3 holds the KolbRecordFragment).
 */
interface OnChangeBoundListener
