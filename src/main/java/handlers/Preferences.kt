/*
 * Lets the handlers package refer to app.util.Preferences by its short name.
 */
package handlers

/**
 * Alias only; every member and behaviour comes from app.util.Preferences itself.
 */
typealias Preferences = app.util.Preferences
