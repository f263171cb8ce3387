/*
 * Checks the railmap activity through Robolectric: where its view sits, the font it draws with,
 * the label text after location fixes, and the marker animation. The fix helper pushes a network
 * Location and idles the looper so delivery finishes. The draw helper then stamps a chosen frame
 * time and clears the invalidation flag. It draws into a fresh canvas whose shadow records each
 * text and circle call in order.
 */
package uk.co.telvadex.railmap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RailMapTest
{
    /**
     * JUnit builds a new instance for each test method, so every test starts from its own freshly
     * set-up activity.
     */
    railmap activity = Robolectric.setupActivity(railmap.class);

    @Test
    public void launchShowsRailMapInAssetFont()
    {
        assertSame(activity.railmap, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        Typeface font = draw(0).getDrawnTextEvent(0).paint.getTypeface();
        // The first drawn text must not use the default bold typeface.
        assertNotSame(Typeface.DEFAULT_BOLD, font);
    }

    @Test
    public void networkFixesShowInLabels()
    {
        fix(51.5074, -0.1278);
        fix(53.4808, -2.2426);
        // The fix sent after onDestroy must leave the labels alone, so they still hold the values
        // of the second fix.
        ReflectionHelpers.callInstanceMethod(activity, "onDestroy");
        fix(0, 0);
        ShadowCanvas canvas = draw(0);
        assertEquals("Lat 2: 53.4808", canvas.getDrawnTextEvent(0).text);
        assertEquals("Lon -2.2426", canvas.getDrawnTextEvent(1).text);
    }

    @Test
    public void markerSwingsAlongLineAndAsksForNextFrame()
    {
        // The fifth circle drawn is the red marker. At frame time 0 it sits at (60, 225).
        ShadowCanvas.CirclePaintHistoryEvent self = draw(0).getDrawnCircle(4);
        assertEquals(Color.RED, self.paint.getColor());
        assertEquals(60, self.centerX, 0.01);
        assertEquals(225, self.centerY, 0.01);
        // Only this draw can have set the flag, since draw cleared it first, so the view requested
        // its next frame itself.
        assertTrue(shadowOf(activity.railmap).wasInvalidated());
        assertEquals(350, draw(1571).getDrawnCircle(4).centerY, 0.01);
    }

    void fix(double lat, double lon)
    {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(activity.locationManager).simulateLocation(location);
        // Running queued main-looper tasks lets the location update reach the activity before the
        // test draws.
        shadowOf(activity.getMainLooper()).idle();
    }

    ShadowCanvas draw(long time)
    {
        // getDrawingTime reads this field during draw, so the caller picks the animation moment;
        // 1571 ms moves the marker's y from 225 to 350.
        ReflectionHelpers.setField(ReflectionHelpers.getField(activity.railmap, "mAttachInfo"), "mDrawingTime", time);
        shadowOf(activity.railmap).clearWasInvalidated();
        Canvas canvas = new Canvas();
        activity.railmap.draw(canvas);
        return shadowOf(canvas);
    }
}
