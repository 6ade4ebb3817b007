/*
 * Holds three texts set independently through setters and serves them as a TextSelector: getText
 * chooses selected or unselected by the flag, and getLoadingText returns the loading text. Each
 * text stays null until it is set.
 */
package de.renbebex.spezi.views;

public class SimpleTextSelector implements TextSelector {
    private CharSequence selectedText;
    private CharSequence loadingText;
    private CharSequence unselectedText;

    public CharSequence getSelectedText() {
        return selectedText;
    }

    @Override
    public CharSequence getLoadingText() {
        return loadingText;
    }

    @Override
    public CharSequence getText(final boolean selected) {
        // true gives the selected text and false the unselected one, either of which may be null.
        return selected ? getSelectedText() : getUnselectedText();
    }

    public CharSequence getUnselectedText() {
        return unselectedText;
    }

    public void setLoadingText(final CharSequence loadingText) {
        this.loadingText = loadingText;
    }

    public void setSelectedText(final CharSequence selectedText) {
        this.selectedText = selectedText;
    }

    public void setUnselectedText(final CharSequence unselectedText) {
        this.unselectedText = unselectedText;
    }
}
