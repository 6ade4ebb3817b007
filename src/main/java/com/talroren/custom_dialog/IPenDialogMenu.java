/*
 * Holds the pen mode and one listener slot for each kind of pen choice. The setters only store
 * what they are given: nothing here fires a listener or changes the mode on its own. The listener
 * fields are protected, so a subclass can call them directly. The shape-more listener is private
 * and is reached through its getter. As a DialogMenu, a subclass must still build menuWindow and
 * rootView before show.
 */
package com.talroren.custom_dialog;

import com.talroren.Interfaces.OnColorSelectedListener;
import com.talroren.Interfaces.OnEraserWidthSelectedListener;
import com.talroren.Interfaces.OnOpacitySelectedListener;
import com.talroren.Interfaces.OnPenWidthSelectedListener;
import com.talroren.Interfaces.OnShapeSelectedListener;
import com.talroren.Interfaces.OnShapeSelectedMoreListener;
import com.talroren.extras.ICallback;

/**
 * The pen menu's state and listeners. The subclass builds the views and calls the listeners; the
 * notepad reads the mode to tell drawing from erasing.
 */
public abstract class IPenDialogMenu extends DialogMenu {

	public enum PenMode {
		PEN, OPACITY, ERASER
	}

	/**
	 * A new menu starts in PEN mode.
	 */
	private PenMode currentMode = PenMode.PEN;

	/**
	 * Each listener stays null until its setter runs, so the subclass must check for null before
	 * calling it.
	 */
	protected OnColorSelectedListener onColorSelectedListener;
	protected OnPenWidthSelectedListener onPenWidthSelectedListener;
	protected OnEraserWidthSelectedListener onEraserWidthSelectedListener;
	protected OnOpacitySelectedListener onOpacitySelectedListener;
	protected OnShapeSelectedListener onShapeSelectedListener;
	/**
	 * This is private, unlike the others, so subclasses read it with
	 * getOnShapeSelectedMoreListener.
	 */
	private OnShapeSelectedMoreListener onShapeSelectedMoreListener;
	protected ICallback onClearCallback;

	public PenMode getCurrentMode() {
		return currentMode;
	}

	/**
	 * Stores any value, including null, and notifies no one of the change.
	 */
	public void setCurrentMode(PenMode currentMode) {
		this.currentMode = currentMode;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
		this.onColorSelectedListener = onColorSelectedListener;
	}

	public void setOnPenWidthSelectedListener(OnPenWidthSelectedListener onPenWidthSelectedListener) {
		this.onPenWidthSelectedListener = onPenWidthSelectedListener;
	}

	public void setOnEraserWidthSelectedListener(OnEraserWidthSelectedListener onEraserWidthSelectedListener) {
		this.onEraserWidthSelectedListener = onEraserWidthSelectedListener;
	}

	public void setOnOpacitySelectedListener(OnOpacitySelectedListener onOpacitySelectedListener) {
		this.onOpacitySelectedListener = onOpacitySelectedListener;
	}

	public void setOnShapeSelectedListener(OnShapeSelectedListener onShapeSelectedListener) {
		this.onShapeSelectedListener = onShapeSelectedListener;
	}

	public OnShapeSelectedMoreListener getOnShapeSelectedMoreListener() {
		return onShapeSelectedMoreListener;
	}

	public void setOnShapeSelectedMoreListener(OnShapeSelectedMoreListener onShapeSelectedMoreListener) {
		this.onShapeSelectedMoreListener = onShapeSelectedMoreListener;
	}

	public void setOnClearCallback(ICallback onClearCallback) {
		this.onClearCallback = onClearCallback;
	}
}
