/*
 * Draws a custom view: a thick vertical line between two circular station markers, labelled with
 * the latest latitude (plus update count) and longitude, and a red ring that glides up and down
 * the line. setPos stores coordinates from outside, and onDraw reads them on every frame. onDraw
 * ends by calling invalidate, so the view keeps redrawing and the marker keeps moving. setFont
 * swaps the label typeface.
 */
package uk.co.telvadex.railmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class RailMap
    extends View
{
    Paint               paintDots = new Paint();
    Paint               paintLines = new Paint();
    Paint               paintSelf = new Paint();
    Paint               paintBg = new Paint();
    Paint               textStn = new Paint();
    Typeface            font = Typeface.DEFAULT_BOLD;

    double posLat = 0.0, posLon = 0.0;
    boolean posValid = false;
    /**
     * Written by setPos and read by onDraw; posUpdates counts setPos calls and appears in the top
     * label.
     */
    int posUpdates = 0;

	public RailMap(Context context)
	{
		super(context);
		
		paintDots.setColor(Color.WHITE);
		paintDots.setAntiAlias(true);

        paintSelf.setColor(Color.RED);
        paintSelf.setAntiAlias(true);

        paintBg.setColor(Color.BLACK);
		paintBg.setAntiAlias(true);

		paintLines.setStrokeWidth(20.0f);
		paintLines.setColor(Color.WHITE);
		
        textStn.setColor(Color.GREEN);
        textStn.setTextSize(25);
        textStn.setTypeface(font);
		textStn.setAntiAlias(true);
	}

	@Override
    public void onDraw(Canvas canvas)
	{
        double t = getDrawingTime();
        // Drawing time in milliseconds becomes seconds, so the sine below repeats about every 6.28
        // seconds.
        t = t / 1000.0;
        
        float top = 100;
        float bot = 350;
        float stem = 60;
        
		canvas.drawLine(stem, top, stem, bot, paintLines);

        drawStation(canvas, stem, top, "Lat "+posUpdates+": " + posLat);
        drawStation(canvas, stem, bot, "Lon " + posLon);

        // The factor 0.5 * (1 + sin) runs from 0 to 1, so pos spans top to bot; sin = 0 gives 100
        // + 250 * 0.5 = 225, the midpoint.
        float pos = (float)(top + (bot - top) * 0.5 * (1.0 + Math.sin(t)));

        drawSelf(canvas, stem, pos);

        // Requests another draw at once, which keeps the animation running and shows new setPos
        // values.
        invalidate();
	}

    private void drawSelf(Canvas canvas, float x, float y)
    {
        canvas.drawCircle(x, y, 18, paintSelf);
        // The black inner circle leaves a red ring 9 px wide.
        canvas.drawCircle(x, y,  9, paintBg);
    }
	
	private void drawStation(Canvas canvas, float x, float y, String name)
	{
		canvas.drawCircle(x, y, 22, paintDots);
		canvas.drawCircle(x, y, 13, paintBg);
		// The text starts 30 px right of centre, clear of the 22 px dot.
		canvas.drawText(name, x+30, y, textStn);
	}

    public void setFont(Typeface theFont)
    {
        font = theFont;
        textStn.setTypeface(font);
    }

    public void setPos(double lat, double lon)
    {
        posLat = lat;
        posLon = lon;
        posValid = true;
        ++posUpdates;
    }	
}
