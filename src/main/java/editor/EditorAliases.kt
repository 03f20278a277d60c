/*
 * Aliases let code in package editor use app.editor's fragment and view model.
 */
package editor

// The editor's classes under the package name some callers use.
typealias EditorFragment = app.editor.EditorFragment
typealias EditorViewModel = app.editor.EditorViewModel
