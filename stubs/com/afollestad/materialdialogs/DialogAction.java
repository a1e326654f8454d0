// Stand-in for the Material Dialogs library's DialogAction: which of a MaterialDialog's three
// buttons was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
