/*
 * Holds a rectangle given by float top, left, width and height, plus a site URL string. The
 * no-argument constructor zeroes the rectangle and sets the URL to an empty string, while the
 * other constructor sets all five values at once. Getters and setters give plain field access with
 * no range or format checks.
 */
package whiteboard.message.model;

public class CreateObjectStyle {
    public static String className = "CreateObjectStyle";

    private float Top;

    private float Left;

    private float Width;

    private float Height;

    private String SiteUrl;

    public CreateObjectStyle() {
        this.Top = 0;
        this.Left = 0;
        this.Width = 0;
        this.Height = 0;
        this.SiteUrl = "";
    }

    public CreateObjectStyle(float top, float left, float width, float height, String siteUrl) {
        this.Top = top;
        this.Left = left;
        this.Width = width;
        this.Height = height;
        this.SiteUrl = siteUrl;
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

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.SiteUrl = siteUrl;
    }
}
