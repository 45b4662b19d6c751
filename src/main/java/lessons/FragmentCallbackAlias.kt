package lessons

/** The lessons helper under the name the pad screen uses. */
typealias FragmentCallback = app.lessons.FragmentCallback
