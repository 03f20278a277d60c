package app.editor

/** The saving dialog's name for the editor's shared view model. */
typealias StatusViewModel = EditorViewModel
