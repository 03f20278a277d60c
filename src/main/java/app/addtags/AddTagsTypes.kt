package app.addtags

/** One group's page of addable tags (the Kotlin screens' name for AddTagGroup). */
typealias TagGroup = AddTagGroup

/** A row of the add-tags list (the Kotlin screens' name for AddTagItem). */
typealias AddTag = AddTagItem
