/*
 * Extension properties that map the gallery's date and size text onto MediaObject fields. A null
 * field reads as an empty string.
 */
package app.gallery

import app.exif.model.MediaObject

// The gallery's names for two MediaObject fields that the browser also fills: the date text is
// the subtitle, the formatted size is the rating text.

var MediaObject.date: String
    get() = subtitle ?: ""
    set(value) {
        subtitle = value
    }

var MediaObject.formattedSize: String
    get() = rating ?: ""
    set(value) {
        rating = value
    }
