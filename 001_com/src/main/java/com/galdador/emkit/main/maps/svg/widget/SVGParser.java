package com.galdador.emkit.main.maps.svg.widget;

import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Turns an SVG document into a Picture (drawn by androidsvg) and records the map's rectangles
 * (the tenant shapes) in SVGHandler for hit tests.
 */
public class SVGParser {

    /**
     * Renders the document and fills SVGHandler's lists. Throws when the text is not valid SVG.
     */
    public static Picture getPicture(String svgString) throws Exception {
        Picture picture = SVG.getFromString(svgString).renderToPicture();
        SVGHandler handler = new SVGHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(svgString)), handler);
        return picture;
    }

    /**
     * For each rect, pivotArr holds "id-x,y" (its id, then its integer x and y) and rectArr its
     * bounds, at the same index.
     */
    public static class SVGHandler extends DefaultHandler {
        public static ArrayList<String> pivotArr = new ArrayList<String>();
        public static ArrayList<RectF> rectArr = new ArrayList<RectF>();

        @Override
        public void startDocument() {
            pivotArr.clear();
            rectArr.clear();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String name = localName.length() > 0 ? localName : qName;
            if (!name.equals("rect")) {
                return;
            }
            float x = number(atts.getValue("x"));
            float y = number(atts.getValue("y"));
            rectArr.add(new RectF(x, y, x + number(atts.getValue("width")), y + number(atts.getValue("height"))));
            pivotArr.add(atts.getValue("id") + "-" + (int) x + "," + (int) y);
        }

        private static float number(String value) {
            return value == null ? 0 : Float.parseFloat(value.replace("px", ""));
        }
    }
}
