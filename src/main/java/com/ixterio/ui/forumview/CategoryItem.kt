package com.ixterio.ui.forumview

/**
 * One channel of the channel editor: its id and the name it shows.
 */
data class CategoryItem(val id: String, val name: String)
