/*
 * Stand-in for com.larvalabs.svgandroid.SVGParser of svg-android (not on the Maven repository):
 * a small parser for the project's placeholder SVGs. It reads the root's width and height and
 * draws the <rect> (x, y, width, height) and <circle> (cx, cy, r) elements with their fill
 * colour (#rgb, #rrggbb, #aarrggbb or a colour name; none = not drawn; absent = black) into a
 * Picture of the root's size. Other elements and attributes are ignored.
 */
package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SVGParser {

	private SVGParser() {
	}

	/**
	 * Throws IllegalArgumentException when the resource is not readable SVG.
	 */
	public static SVG getSVGFromResource(Resources resources, int resId) {
		InputStream in = resources.openRawResource(resId);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			Picture picture = new Picture();
			Canvas canvas = null;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (canvas == null) {
					if (!"svg".equals(name)) {
						throw new IllegalArgumentException("Root is not <svg>: " + name);
					}
					canvas = picture.beginRecording(Math.round(num(parser, "width")),
							Math.round(num(parser, "height")));
					continue;
				}
				String fill = parser.getAttributeValue(null, "fill");
				if ("none".equals(fill) || !("rect".equals(name) || "circle".equals(name))) {
					continue;
				}
				paint.setColor(fill == null ? Color.BLACK : color(fill.trim()));
				if ("rect".equals(name)) {
					float x = num(parser, "x");
					float y = num(parser, "y");
					canvas.drawRect(x, y, x + num(parser, "width"), y + num(parser, "height"), paint);
				} else {
					canvas.drawCircle(num(parser, "cx"), num(parser, "cy"), num(parser, "r"), paint);
				}
			}
			if (canvas == null) {
				throw new IllegalArgumentException("No <svg> element");
			}
			picture.endRecording();
			return new SVG(picture);
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalArgumentException("Cannot parse SVG resource " + resId, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A length attribute as a number, "px" allowed; 0 when absent.
	 */
	private static float num(XmlPullParser parser, String attr) {
		String value = parser.getAttributeValue(null, attr);
		return value == null ? 0f : Float.parseFloat(value.trim().replace("px", ""));
	}

	private static int color(String fill) {
		if (fill.length() == 4 && fill.charAt(0) == '#') {
			fill = "#" + fill.charAt(1) + fill.charAt(1) + fill.charAt(2) + fill.charAt(2) + fill.charAt(3) + fill.charAt(3);
		}
		return Color.parseColor(fill);
	}
}
