package records

/** The song picked in the records screen; the class is app.records.SongItem. */
typealias SongItem = app.records.SongItem

/** The songs tab of the records screen; the class is app.records.SongsFragment. */
typealias RecordingModel = app.records.SongsFragment

/** The recordings tab of the records screen; the class is app.records.RecordsFragment. */
typealias RecordsFragment = app.records.RecordsFragment
