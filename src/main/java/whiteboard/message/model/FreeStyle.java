/*
 * Describes a freehand stroke: integer thickness, color and opacity as strings, a flat list of
 * float coordinates, an integer period and an integer finish flag. The no-argument constructor
 * starts with thickness 0, color "white", opacity "100", an empty point list and period 0. It
 * leaves isFinish at Java's default of 0.
 */
package whiteboard.message.model;

import java.util.ArrayList;
import java.util.List;

public class FreeStyle {
    public static String className = "FreeStyle";

    private int Thickness;

    private String Color;

    private String Opacity;

    /**
     * The full constructor and setListPoint store the caller's list reference itself, so later
     * changes made through that reference show up here and in getListPoint.
     */
    private List<Float> ListPoint;

    private int Period;

    private int isFinish;

    public FreeStyle() {
        this.Thickness = 0;
        this.Color = "white";
        this.Opacity = "100";
        this.ListPoint = new ArrayList<Float>();
        this.Period = 0;
    }

    public FreeStyle(int thickness, String color, String opacity, List<Float> listPoint, int period, int isFinish) {
        this.Thickness = thickness;
        this.Color = color;
        this.Opacity = opacity;
        this.ListPoint = listPoint;
        this.Period = period;
        this.isFinish = isFinish;
    }

    public int getThickness() {
        return Thickness;
    }

    public void setThickness(int thickness) {
        this.Thickness = thickness;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        this.Color = color;
    }

    public String getOpacity() {
        return Opacity;
    }

    public void setOpacity(String opacity) {
        this.Opacity = opacity;
    }

    public List<Float> getListPoint() {
        return ListPoint;
    }

    public void setListPoint(List<Float> listPoint) {
        this.ListPoint = listPoint;
    }

    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int period) {
        this.Period = period;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
