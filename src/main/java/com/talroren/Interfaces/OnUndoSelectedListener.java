package com.talroren.Interfaces;

/**
 * Listener undo event
 */
public interface OnUndoSelectedListener {
}
