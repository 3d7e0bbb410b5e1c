/*
 * Loads SVG text into SVGMapView with a listener that records load outcomes in events. It then
 * checks the shapes SVGParser.SVGHandler collects in its static pivotArr and rectArr lists.
 */
package com.galdador.emkit.main.maps.svg.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SVGMapViewTest {

    /**
     * Filled, in call order, by the listener of every view a test makes.
     */
    private final List<String> events = new ArrayList<String>();

    private SVGMapView view() {
        SVGMapView view = new SVGMapView(RuntimeEnvironment.getApplication());
        view.registerMapViewListener(new SVGMapViewListener() {
            public void onMapLoadComplete() {
                events.add("complete");
            }

            public void onMapLoadError() {
                events.add("error");
            }

            public void onGetCurrentMap(Bitmap bitmap) {
            }

            public void onMapClicked(PointF point) {
            }
        });
        return view;
    }

    @Test
    public void loadedMapListsItsStoreShapesForTheTapTest() {
        view().loadMap("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"80\">"
                + "<rect id=\"o12o\" x=\"10\" y=\"20\" width=\"30\" height=\"5\"/><circle r=\"3\"/></svg>");
        assertEquals(Arrays.asList("complete"), events);
        // Only the rect with an id is recorded, as "id-x,y"; the circle adds nothing.
        assertEquals(Arrays.asList("o12o-10,20"), SVGParser.SVGHandler.pivotArr);
        // The rect's right is x + width = 10 + 30 = 40 and its bottom is y + height = 20 + 5 = 25.
        assertEquals(40f, SVGParser.SVGHandler.rectArr.get(0).right, 0f);
        assertEquals(25f, SVGParser.SVGHandler.rectArr.get(0).bottom, 0f);
    }

    @Test
    public void textThatIsNoSvgReportsALoadError() {
        SVGMapView view = view();
        // Both non-SVG text and null must reach onMapLoadError, one event each, without throwing.
        view.loadMap("not a map");
        view.loadMap(null);
        assertEquals(Arrays.asList("error", "error"), events);
    }
}
