/*
 * loadBitmap opens the URL's stream, decodes it and closes the stream even when decoding throws.
 * It blocks the calling thread, so it is only called from background tasks. Data that cannot be
 * decoded comes back as null from BitmapFactory.
 */
package com.evvidor.offers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a URL on the calling thread.
 */
public class BitmapUtils {

	public static Bitmap loadBitmap(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
