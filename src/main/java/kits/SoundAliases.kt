// Names that app.pedals.model.ClickActionListener (kinds 5 and 7) and androidx.lifecycle.q0_2
// (case 13) use for the kit store's classes.
package kits

/**
 * A kit of a kit list (store grid, open-kit screen): app.kits.support.Kit. isUnlocked is true
 * when the kit is on the device (bundled, downloaded or the user's).
 */
typealias KitItem = app.kits.support.Kit

/**
 * The kit store grid's adapter (app.kits.support.KitsAdapter); its fragment is the store page.
 * A tap on a kit (ClickActionListener kind 7) opens a kit on the device after the interstitial,
 * or downloads another one after the rewarded ad; without an ad the store closes with 1002
 * (q0_2 case 13).
 */
typealias SoundsAdapter = app.kits.support.KitsAdapter

/**
 * What a tap on a store kit does once the ad is done: app.kits.support.KitClickAction, kind 0
 * returns the kit to the pad screen (1001 + EXTRA_KIT_ID), any other kind downloads it.
 */
typealias SoundAction = app.kits.support.KitClickAction
