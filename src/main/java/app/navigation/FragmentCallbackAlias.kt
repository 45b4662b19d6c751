package app.navigation

/** The lessons helper under the name the lesson opening uses. */
typealias FragmentCallback = app.lessons.FragmentCallback
