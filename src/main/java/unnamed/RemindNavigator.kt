package unnamed

/** The reminder settings page's name of its title bar (title and back button). */
typealias RemindNavigator = TitleBar
