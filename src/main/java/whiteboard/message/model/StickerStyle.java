/*
 * Holds a sticker's box (top, left, width, height), its text, a rotation angle and a scale. Only
 * the seven-argument constructor exists, so every instance is created with all values supplied.
 * Setters can change each value afterwards without checks.
 */
package whiteboard.message.model;

public class StickerStyle {
    public static String className = "StickerStyle";

    /**
     * Parameters go top, left, width, height, text, angle, scale. The text reference is stored
     * exactly as passed, including null.
     */
    public StickerStyle(float top, float left, float width, float height, String text, float angle, float scale) {
        this.Top = top;
        this.Left = left;
        this.Width = width;
        this.Height = height;
        this.Text = text;
        this.Angle = angle;
        this.Scale = scale;
    }

    private float Top;

    private float Left;

    private float Width;

    private float Height;

    private String Text;

    private float Angle;

    private float Scale;

    public float getTop() {
        return Top;
    }

    public void setTop(float top) {
        this.Top = top;
    }

    public float getLeft() {
        return Left;
    }

    public void setLeft(float left) {
        this.Left = left;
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

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public float getAngle() {
        return Angle;
    }

    public void setAngle(float angle) {
        this.Angle = angle;
    }

    public float getScale() {
        return Scale;
    }

    public void setScale(float scale) {
        this.Scale = scale;
    }
}
