/*
 * Supplies a button's text for each selection state and while loading.
 */
package de.renbebex.spezi.views;

public interface TextSelector {
    public CharSequence getText(boolean selected);

    public CharSequence getLoadingText();
}
