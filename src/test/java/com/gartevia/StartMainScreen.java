/*
 * Sets up Main2Activity under Robolectric's native graphics mode and draws its decor view into a
 * bitmap the size of the laid-out window. It saves that bitmap as a PNG, then walks the view tree
 * depth first and prints each visible text, so the screen can be looked at without a device.
 */
package com.gartevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs Main2Activity with DoApplication under Robolectric, writes the main
 * screen to target/main-screen.png and prints the texts it shows. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainScreen {
	@Test
	public void start() throws Exception {
		Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// Takes the size the decor view got when setup laid it out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root);
		System.out.println("main screen: " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// Only visible TextViews print, and an empty one prints its hint marked "(hint)". Buttons
		// and edit fields are TextView subclasses, so they print too, under their own class names.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			TextView tv = (TextView) view;
			System.out.println("[" + view.getClass().getSimpleName() + "] " + (tv.getText().length() > 0 ? tv.getText() : "(hint) " + tv.getHint()));
		}
		if (view instanceof ViewGroup) {
			// Children are visited in index order, so the output follows the layout depth first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
