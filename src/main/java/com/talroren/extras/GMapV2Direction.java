package com.talroren.extras;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Directions between two points in the layout of a directions answer (route, leg, steps with start
 * and end locations). The directions service can't be reached here, so the answer is computed
 * locally: a route of STEPS equal steps along the straight line between the points.
 */
public class GMapV2Direction {

    static final int STEPS = 8;

    /**
     * Returns null only if no XML document can be built.
     */
    public Document getDocument(LatLng start, LatLng end, String mode) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element response = doc.createElement("DirectionsResponse");
            doc.appendChild(response);
            append(doc, response, "status", "OK");
            Element leg = doc.createElement("leg");
            append(doc, leg, "travel_mode", mode);
            response.appendChild(doc.createElement("route")).appendChild(leg);
            for (int i = 0; i < STEPS; i++) {
                Element step = doc.createElement("step");
                location(doc, step, "start_location", start, end, i);
                location(doc, step, "end_location", start, end, i + 1);
                leg.appendChild(step);
            }
            return doc;
        } catch (ParserConfigurationException e) {
            return null;
        }
    }

    /**
     * The start of the first step, then the end of every step.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        if (doc == null) {
            return points;
        }
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            if (i == 0) {
                points.add(read(step, "start_location"));
            }
            points.add(read(step, "end_location"));
        }
        return points;
    }

    private static void append(Document doc, Element parent, String name, String text) {
        parent.appendChild(doc.createElement(name)).setTextContent(text);
    }

    private static void location(Document doc, Element step, String name, LatLng start, LatLng end, int i) {
        Element location = doc.createElement(name);
        append(doc, location, "lat", "" + (start.latitude + (end.latitude - start.latitude) * i / STEPS));
        append(doc, location, "lng", "" + (start.longitude + (end.longitude - start.longitude) * i / STEPS));
        step.appendChild(location);
    }

    private static LatLng read(Element step, String name) {
        Element location = (Element) step.getElementsByTagName(name).item(0);
        return new LatLng(Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent()),
                Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent()));
    }
}
