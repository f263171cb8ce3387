/*
 * Renders the railmap activity in Robolectric with native graphics and writes one PNG per fix.
 * Each whitespace-separated "lat,lon" token becomes a network Location pushed through the shadow
 * LocationManager. The main looper then runs for a simulated second, the frame time is stamped
 * from the advanced clock, and the decor view is drawn into a bitmap. The PNG goes under target,
 * numbered in fix order.
 */
package uk.co.telvadex.railmap;

// The start command: plays Android's part and no more. Starts railmap, plays each fix of
// -Dfixes="lat,lon ..." into the network provider, one a second, saving the screen after each.

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RailMapRun
{
    @Test
    public void run() throws Exception
    {
        // setup() takes the activity through create, start and resume, so its locationManager and
        // railmap view exist before any fix arrives.
        railmap activity = Robolectric.buildActivity(railmap.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        int n = 0;
        // An absent or blank property still yields one empty token from split, which the check
        // below skips.
        for (String fix : System.getProperty("fixes", "").trim().split("\\s+"))
        {
            if (fix.isEmpty())
                continue;
            // A token without a comma throws ArrayIndexOutOfBoundsException at latLon[1], and a
            // non-numeric part throws NumberFormatException, ending the run.
            String[] latLon = fix.split(",");
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(Double.parseDouble(latLon[0]));
            location.setLongitude(Double.parseDouble(latLon[1]));
            shadowOf(activity.locationManager).simulateLocation(location);
            // Advancing the looper clock moves SystemClock.uptimeMillis forward by a second, so
            // each saved frame lands at a later animation time.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // Robolectric draws no frames itself, so set the frame time as ViewRootImpl would.
            ReflectionHelpers.setField(ReflectionHelpers.getField(activity.railmap, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The counter increments before use, so files run railmap-1.png, railmap-2.png and
            // onward, replacing any from an earlier run.
            try (FileOutputStream out = new FileOutputStream("target/railmap-" + (++n) + ".png"))
            {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
