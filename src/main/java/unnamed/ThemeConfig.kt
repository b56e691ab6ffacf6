package unnamed

/**
 * The app's theme as the bill-import pages take it: its main colour as a colour string
 * (res/values/colors.xml main_theme_color).
 */
object ThemeConfig {

    @JvmStatic
    val themeColor: String = "#FF635C"
}
