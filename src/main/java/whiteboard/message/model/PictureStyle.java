/*
 * Describes a placed image: its box (top, left, width, height), the image's origin width and
 * height, a rotation angle, a scale factor and the image URL. The no-argument constructor sets
 * every number to 0, scale included, and the URL to an empty string. The full constructor takes
 * origin width and height between height and angle, which differs from the field order, so
 * arguments must follow the parameter order.
 */
package whiteboard.message.model;

public class PictureStyle {
    public static String className = "PictureStyle";
    private float Top;
    private float Left;
    private float Width;
    private float Height;
    private float Angle;
    /**
     * Starts at 0 from the no-argument constructor, and nothing here clamps or checks it.
     */
    private float Scale;
    /**
     * Stored separately from Width and Height, and each setter changes only its own field.
     */
    private float OriginWidth;
    private float OriginHeight;
    private String ImageUrl;

    public PictureStyle() {
        this.Top = 0;
        this.Left = 0;
        this.Width = 0;
        this.Height = 0;
        this.Angle = 0;
        this.Scale = 0;
        this.OriginWidth = 0;
        this.OriginHeight = 0;
        this.ImageUrl = "";
    }

    public PictureStyle(float top, float left, float width, float height, float originWidth, float originHeight, float angle, float scale, String imageUrl) {
        this.Top = top;
        this.Left = left;
        this.Width = width;
        this.Height = height;
        this.Angle = angle;
        this.Scale = scale;
        this.ImageUrl = imageUrl;
        this.OriginWidth = originWidth;
        this.OriginHeight = originHeight;
    }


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

    public float getAngle() {
        return Angle;
    }

    public void setAngle(float angle) {
        this.Angle = angle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public float getScale() {
        return Scale;
    }

    public void setScale(float scale) {
        this.Scale = scale;
    }

    public float getOriginWidth() {
        return OriginWidth;
    }

    public void setOriginWidth(float originWidth) {
        this.OriginWidth = originWidth;
    }

    public float getOriginHeight() {
        return OriginHeight;
    }

    public void setOriginHeight(float originHeight) {
        this.OriginHeight = originHeight;
    }
}
