/*
 * Describes a drawn shape: a box given by top, left, width and height, an integer shape type, a
 * rotation angle and scale, stroke and fill colors, opacity as a string, and an integer thickness.
 * The no-argument constructor sets every number to 0 and every string to empty. The
 * eleven-argument constructor assigns each field in declaration order. Accessors copy values in
 * and out unchecked, so any range rules are left to callers.
 */
package whiteboard.message.model;

public class ShapeStyle {
    public static String className = "ShapeStyle";

    private float Top;

    private float Left;

    private float Width;

    private float Height;

    /**
     * A plain integer code, and this class defines no set of allowed values for it.
     */
    private int ShapeType;

    private float Angle;

    private float Scale;

    private String Color;

    private String FillColor;

    /**
     * A string, unlike the numeric geometry fields, and it starts empty rather than holding a
     * number.
     */
    private String Opacity;

    private int Thickness;

    public ShapeStyle() {
        this.Top = 0;
        this.Left = 0;
        this.Width = 0;
        this.Height = 0;
        this.ShapeType = 0;
        this.Angle = 0;
        this.Scale = 0;
        this.Color = "";
        this.FillColor = "";
        this.Opacity = "";
        this.Thickness = 0;
    }

    /**
     * Parameters follow the field order: box, shape type, angle, scale, the two colors, opacity,
     * then thickness.
     */
    public ShapeStyle(float top, float left, float width, float height, int shapeType, float angle, float scale, String color, String fillColor, String opacity, int thickness) {
        this.Top = top;
        this.Left = left;
        this.Width = width;
        this.Height = height;
        this.ShapeType = shapeType;
        this.Angle = angle;
        this.Scale = scale;
        this.Color = color;
        this.FillColor = fillColor;
        this.Opacity = opacity;
        this.Thickness = thickness;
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

    public void setShapeType(int shapeType) {
        this.ShapeType = shapeType;
    }

    public int getShapeType() {
        return ShapeType;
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

    public void setFillColor(String fillColor) {
        this.FillColor = fillColor;
    }

    public String getFillColor() {
        return FillColor;
    }

    public String getOpacity() {
        return Opacity;
    }

    public void setOpacity(String opacity) {
        this.Opacity = opacity;
    }

    public void setThickness(int thickness) {
        this.Thickness = thickness;
    }

    public int getThickness() {
        return Thickness;
    }
}
