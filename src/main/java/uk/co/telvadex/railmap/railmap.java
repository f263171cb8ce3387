/*
 * Shows a RailMap as the whole screen, with a font loaded from the app's assets, and feeds it
 * network location fixes through an inner listener. The listener is registered in onCreate and
 * removed in onDestroy. Each fix's latitude and longitude go straight to the view.
 */
package uk.co.telvadex.railmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class railmap
    extends Activity
{
    RailMap railmap;
    LocationManager locationManager;
    LocationUpdateHandler locationUpdateHandler = new LocationUpdateHandler();

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		railmap = new RailMap(this);
        // setFont stores the typeface and also applies it to the label paint.
        railmap.setFont(Typeface.createFromAsset(getAssets(), "fonts/transportm.ttf"));
        setContentView(railmap);
		railmap.requestFocus();

        // Acquire a reference to the system Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Register the listener with the Location Manager to receive location updates
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationUpdateHandler);
	}

    @Override
    public void onDestroy()
	{
		// Unregistering stops fixes from reaching setPos after the activity is gone.
		locationManager.removeUpdates(locationUpdateHandler);
		super.onDestroy();
	}

    public class LocationUpdateHandler implements LocationListener
    {
        public void onLocationChanged(Location location)
        {
            // The view picks up these values on its next frame, because it redraws continuously.
            railmap.setPos(location.getLatitude(), location.getLongitude());
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    }
}
