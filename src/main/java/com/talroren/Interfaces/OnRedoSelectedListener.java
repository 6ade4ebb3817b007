package com.talroren.Interfaces;

/**
 * Listener redo event
 */
public interface OnRedoSelectedListener {
}
