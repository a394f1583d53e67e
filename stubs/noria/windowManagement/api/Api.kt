// Plain stand-in for the host IDE's window manager (noria.windowManagement.api): this host has one window.
package noria.windowManagement.api

object WindowManager
