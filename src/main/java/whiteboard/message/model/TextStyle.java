/*
 * Describes a text item: its box (top, left, width, height), the text itself, an integer style, a
 * rotation angle and scale, a color string and an integer font size. The no-argument constructor
 * zeroes the numbers and empties the strings but never assigns Style, so Style keeps Java's
 * default of 0. The ten-argument constructor sets all ten fields in declaration order. Accessors
 * read and write plainly, without validation.
 */
package whiteboard.message.model;

public class TextStyle {
    public static String className = "TextStyle";
    private float Top;
    private float Left;
    private float Width;
    private float Height;
    private String Text;
    /**
     * A plain integer, and nothing in this class restricts its values.
     */
    private int Style;
    private float Angle;
    private float Scale;
    private String Color;
    /**
     * An integer, unlike the float geometry fields, and it starts at 0 from the no-argument
     * constructor.
     */
    private int FontSize;

    public TextStyle() {
        this.Top = 0;
        this.Left = 0;
        this.Width = 0;
        this.Height = 0;
        this.Text = "";
        this.Angle = 0;
        this.Scale = 0;
        this.Color = "";
        this.FontSize = 0;
    }

    public TextStyle(float top, float left, float width, float height, String text, int style, float angle, float scale, String color, int fontSize) {
        this.Top = top;
        this.Left = left;
        this.Width = width;
        this.Height = height;
        this.Text = text;
        this.Style = style;
        this.Angle = angle;
        this.Scale = scale;
        this.Color = color;
        this.FontSize = fontSize;
    }

    public void setTop(float top) {
        this.Top = top;
    }

    public float getTop() {
        return Top;
    }

    public void setLeft(float left) {
        this.Left = left;
    }

    public float getLeft() {
        return Left;
    }

    public float getWidth() {
        return Width;
    }

    public void setWidth(float width) {
        this.Width = width;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float height) {
        this.Height = height;
    }

    /**
     * The lowercase parameter does not shadow the capitalised field, so the assignment works
     * without this.
     */
    public void setText(String text) {
        Text = text;
    }

    public String getText() {
        return Text;
    }

    public void setStyle(int style) {
        Style = style;
    }

    public int getStyle() {
        return Style;
    }

    public void setAngle(float angle) {
        this.Angle = angle;
    }

    public float getAngle() {
        return Angle;
    }

    public void setScale(float scale) {
        this.Scale = scale;
    }

    public float getScale() {
        return Scale;
    }

    public void setColor(String color) {
        this.Color = color;
    }

    public String getColor() {
        return Color;
    }

    public void setFontSize(int fontSize) {
        this.FontSize = fontSize;
    }

    public int getFontSize() {
        return FontSize;
    }
}
