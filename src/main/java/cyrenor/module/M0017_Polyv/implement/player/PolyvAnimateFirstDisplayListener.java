/*
 * Fades in each image the first time its URI finishes loading. Shown URIs are remembered in a
 * shared synchronized list, so later loads of the same URI appear without animation.
 */
package cyrenor.module.M0017_Polyv.implement.player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PolyvAnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * This list is static, so every instance shares it.
	 */
	public static List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	boolean cacheFound;

	@Override
	public void onLoadingStarted(String imageUri, View imageView) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap gets no animation and is not recorded.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// 只在图片首次显示时做淡入动画
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				// The fade lasts 500 milliseconds.
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
