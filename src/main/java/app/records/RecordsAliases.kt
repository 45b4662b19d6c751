package app.records

/** The recordings tab under the name some callers use. */
typealias RecordsListFragment = RecordsFragment

/** The older ListView loops tab under the name some callers use. */
typealias LoopsView = LoopsTabFragment2
