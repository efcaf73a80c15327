package app.ui2

/**
 * The settings pages, in the order the category list shows them. The test tag of a page's body is
 * "settings-body-" plus the lower-case name.
 */
enum class SettingsSection(@JvmField val titleKey: String, @JvmField val testTag: String) {
    GENERAL("settings.category.general", "settings-category-general"),
    INPUT("settings.category.input", "settings-category-input"),
    NETWORK("settings.category.network", "settings-category-network"),
    MAPPINGS("settings.category.mappings", "settings-category-mappings"),
    UPDATE("settings.category.update", "settings-category-update"),
    ABOUT("settings.category.about", "settings-category-about"),
}
