package addmedia

// The add-media screen's names for the side-menu classes it shares with the search screen.
typealias MenuFocusListener = app.addmedia.MenuFocusListener
typealias MenuHighlighter = app.addmedia.MenuRowListener
