/*
 * Loads images from URLs into ImageViews without blocking the main thread. DisplayImage records
 * the view's latest URL, then shows either a kept bitmap or the loader drawable at once, and hands
 * the fetch to a shared pool. The worker decodes the stream, keeps the result if asked, and posts
 * it to the main looper, where it is set only if the view still wants that URL. The cache, the
 * view-to-URL map and the pool are static, so every loader shares them.
 */
package com.gallelio.hd.wallpapers.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	// Decoded bitmaps by URL, shared by every loader that keeps its images.
	private static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view was handed last. Only the main thread reads or writes it.
	private static Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();
	/**
	 * The pool is never shut down, so at most five fetches run at once across all loaders and
	 * later ones wait in its queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	private Handler handler;
	private boolean keepImages;

	public ImageLoader(Context context, boolean _keepImages) {
		// Bound to the main looper so posted results run on the thread that may touch views and
		// imageViews.
		handler = new Handler(context.getMainLooper());
		keepImages = _keepImages;
	}

	//Shows the loader drawable at once, then the image of the url once it is fetched.
	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		// This is recorded before the cache check, so an older fetch still in flight for this view
		// finds a different URL and does not overwrite it.
		imageViews.put(imageView, url);
		// With keepImages false the cache is neither read nor written, so every call fetches again
		// even when another loader kept the image.
		Bitmap bitmap = keepImages ? memoryCache.get(url) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loader);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed fetch posts nothing, so the view keeps the loader drawable.
				if (loaded == null) {
					return;
				}
				if (keepImages) {
					memoryCache.put(url, loaded);
				}
				handler.post(new Runnable() {
					public void run() {
						// A view that was handed another url since keeps that one.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	//Fetches and decodes the url; null when either fails.
	private static Bitmap getBitmap(String url) {
		try {
			InputStream input = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL or an I/O error, becomes null instead of
			// reaching the pool thread.
			return null;
		}
	}
}
