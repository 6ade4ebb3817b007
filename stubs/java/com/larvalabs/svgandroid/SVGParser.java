package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for svg-android's SVGParser. It reads the shapes of
 * an XML resource, either SVG (svg with viewBox; path d, polygon, polyline, rect, circle, ellipse,
 * line) or an Android vector (viewport, path pathData), scales them from the view box to the
 * requested size and draws them with the caller's Paint. Arcs ignore the x-axis rotation. A
 * resource that is not XML is drawn as its Drawable, tinted with the paint's colour.
 */
public class SVGParser {
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public static SVG getSVGFromResource(Resources resources, int resId, Paint paint, float width, float height, boolean useIntrinsicSize) {
        List<Path> shapes = new ArrayList<Path>();
        RectF box = new RectF(0, 0, width, height);
        try {
            XmlResourceParser p = resources.getXml(resId);
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = p.getName();
                // Fill, stroke and transform attributes, including those on groups, are never
                // read; every shape is drawn with the given Paint, whereas svg-android applies the
                // file's own styles.
                Path s = new Path();
                if (tag.equals("svg") && attr(p, "viewBox") != null) {
                    float[] v = numbers(attr(p, "viewBox"));
                    box.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                } else if (tag.equals("svg") || tag.equals("vector")) {
                    String w = attr(p, tag.equals("svg") ? "width" : "viewportWidth");
                    String h = attr(p, tag.equals("svg") ? "height" : "viewportHeight");
                    if (w != null && h != null) box.set(0, 0, numbers(w)[0], numbers(h)[0]);
                } else if (tag.equals("path")) {
                    s = path(attr(p, "d") != null ? attr(p, "d") : attr(p, "pathData"));
                } else if (tag.equals("polygon") || tag.equals("polyline")) {
                    float[] v = numbers(attr(p, "points"));
                    for (int i = 0; i + 1 < v.length; i += 2) {
                        if (i == 0) s.moveTo(v[0], v[1]);
                        else s.lineTo(v[i], v[i + 1]);
                    }
                    if (tag.equals("polygon")) s.close();
                } else if (tag.equals("rect")) {
                    float x = num(p, "x"), y = num(p, "y");
                    s.addRect(x, y, x + num(p, "width"), y + num(p, "height"), Path.Direction.CW);
                } else if (tag.equals("circle") || tag.equals("ellipse")) {
                    float cx = num(p, "cx"), cy = num(p, "cy");
                    float rx = tag.equals("circle") ? num(p, "r") : num(p, "rx");
                    float ry = tag.equals("circle") ? rx : num(p, "ry");
                    s.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                } else if (tag.equals("line")) {
                    s.moveTo(num(p, "x1"), num(p, "y1"));
                    s.lineTo(num(p, "x2"), num(p, "y2"));
                }
                if (!s.isEmpty()) shapes.add(s);
            }
            p.close();
        } catch (Exception notXml) {
            // A resource that cannot be parsed falls back to its Drawable here; svg-android throws
            // SVGParseException instead.
            shapes = null;
        }
        Matrix m = new Matrix();
        if (!useIntrinsicSize) m.setRectToRect(box, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
        return new SVG(resources, resId, paint, shapes, m, width, height);
    }

    private static String attr(XmlPullParser p, String name) {
        for (int i = 0; i < p.getAttributeCount(); i++)
            if (name.equals(p.getAttributeName(i))) return p.getAttributeValue(i);
        return null;
    }

    private static float num(XmlPullParser p, String name) {
        String v = attr(p, name);
        return v == null ? 0 : numbers(v)[0];
    }

    private static float[] numbers(String s) {
        List<Float> t = new ArrayList<Float>();
        for (String token : tokens(s))
            if (!Character.isLetter(token.charAt(0))) t.add(Float.parseFloat(token));
        float[] v = new float[t.size()];
        for (int i = 0; i < v.length; i++) v[i] = t.get(i);
        return v;
    }

    private static List<String> tokens(String s) {
        List<String> t = new ArrayList<String>();
        Matcher m = TOKEN.matcher(s);
        while (m.find()) t.add(m.group());
        return t;
    }

    /** SVG path data: M L H V C S Q T A Z, absolute and relative. */
    static Path path(String d) {
        Path path = new Path();
        List<String> t = tokens(d);
        float x = 0, y = 0, sx = 0, sy = 0, cx = 0, cy = 0;
        char cmd = 'M';
        int i = 0;
        while (i < t.size()) {
            if (Character.isLetter(t.get(i).charAt(0))) {
                cmd = t.get(i++).charAt(0);
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = cx = sx;
                    y = cy = sy;
                    continue;
                }
            } else if (cmd == 'M' || cmd == 'm') {
                cmd = cmd == 'M' ? 'L' : 'l';
            }
            float ox = Character.isLowerCase(cmd) ? x : 0, oy = Character.isLowerCase(cmd) ? y : 0;
            float x1 = 2 * x - cx, y1 = 2 * y - cy;
            switch (Character.toUpperCase(cmd)) {
                case 'M': x = sx = ox + f(t, i++); y = sy = oy + f(t, i++); path.moveTo(x, y); cx = x; cy = y; break;
                case 'L': x = ox + f(t, i++); y = oy + f(t, i++); path.lineTo(x, y); cx = x; cy = y; break;
                case 'H': x = ox + f(t, i++); path.lineTo(x, y); cx = x; cy = y; break;
                case 'V': y = oy + f(t, i++); path.lineTo(x, y); cx = x; cy = y; break;
                case 'C': x1 = ox + f(t, i++); y1 = oy + f(t, i++); // fall through to S with the first control set
                case 'S':
                    cx = ox + f(t, i++); cy = oy + f(t, i++); x = ox + f(t, i++); y = oy + f(t, i++);
                    path.cubicTo(x1, y1, cx, cy, x, y);
                    break;
                case 'Q': x1 = ox + f(t, i++); y1 = oy + f(t, i++); // fall through to T with the control set
                case 'T':
                    cx = x1; cy = y1; x = ox + f(t, i++); y = oy + f(t, i++);
                    path.quadTo(cx, cy, x, y);
                    break;
                case 'A':
                    float rx = Math.abs(f(t, i++)), ry = Math.abs(f(t, i++));
                    i++;
                    boolean large = f(t, i++) != 0, sweep = f(t, i++) != 0;
                    float ex = ox + f(t, i++), ey = oy + f(t, i++);
                    arc(path, x, y, ex, ey, rx, ry, large, sweep);
                    x = cx = ex;
                    y = cy = ey;
                    break;
                default:
                    i++;
            }
        }
        return path;
    }

    private static float f(List<String> t, int i) {
        return Float.parseFloat(t.get(i));
    }

    /** Endpoint-to-centre conversion of the SVG spec (F.6.5), without the x-axis rotation. */
    private static void arc(Path path, float x0, float y0, float x, float y, float rx, float ry, boolean large, boolean sweep) {
        if (rx == 0 || ry == 0) {
            path.lineTo(x, y);
            return;
        }
        double px = (x0 - x) / 2.0, py = (y0 - y) / 2.0;
        double scale = px * px / (rx * rx) + py * py / (ry * ry);
        if (scale > 1) {
            rx *= Math.sqrt(scale);
            ry *= Math.sqrt(scale);
        }
        double num = rx * rx * ry * ry - rx * rx * py * py - ry * ry * px * px;
        double k = Math.sqrt(Math.max(0, num / (rx * rx * py * py + ry * ry * px * px))) * (large == sweep ? -1 : 1);
        double cx = k * rx * py / ry + (x0 + x) / 2.0, cy = -k * ry * px / rx + (y0 + y) / 2.0;
        double start = Math.toDegrees(Math.atan2((y0 - cy) / ry, (x0 - cx) / rx));
        double sweepDeg = Math.toDegrees(Math.atan2((y - cy) / ry, (x - cx) / rx)) - start;
        if (sweep && sweepDeg < 0) sweepDeg += 360;
        if (!sweep && sweepDeg > 0) sweepDeg -= 360;
        path.arcTo(new RectF((float) (cx - rx), (float) (cy - ry), (float) (cx + rx), (float) (cy + ry)), (float) start, (float) sweepDeg);
    }

    /** The parsed picture, drawn by a(Canvas). */
    public static class SVG {
        private final Resources resources;
        private final int resId;
        private final Paint paint;
        private final List<Path> shapes;
        private final Matrix matrix;
        private final float width, height;

        SVG(Resources resources, int resId, Paint paint, List<Path> shapes, Matrix matrix, float width, float height) {
            this.resources = resources;
            this.resId = resId;
            this.paint = paint;
            this.shapes = shapes;
            this.matrix = matrix;
            this.width = width;
            this.height = height;
        }

        public void draw(Canvas canvas) {
            if (shapes == null) {
                Drawable d = resources.getDrawable(resId);
                d.setBounds(0, 0, (int) width, (int) height);
                d.setColorFilter(new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN));
                d.draw(canvas);
                return;
            }
            for (Path shape : shapes) {
                Path scaled = new Path(shape);
                scaled.transform(matrix);
                canvas.drawPath(scaled, paint);
            }
        }
    }
}
