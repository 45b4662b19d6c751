package settings

/** One switch of the preferences screen: its key in the settings and its title. */
class PreferenceItem(val key: String, val title: String)
