package cache

/** The lessons helper under the name the lesson list uses. */
typealias FragmentCallback = app.lessons.FragmentCallback
