package app.datetimepicker

/**
 * What DateTimePickerDialogFragment shows (Key.Type is the ordinal): the date, the time, or both.
 */
enum class PickerMode { DATE, TIME, DATE_TIME }
