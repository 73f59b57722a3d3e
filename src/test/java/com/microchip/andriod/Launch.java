package com.microchip.andriod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.microchip.andriod.mmps.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does: the splash prepares the catalogue and opens the main
 * menu, whose rows are printed and whose screen is saved as target/mainmenu.png.
 * Run only when named: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Device.freshDataFolder();
		Intent next = User.launch();
		Activity menu = Robolectric.buildActivity(mmpsMainMenu.class, next).setup().visible().get();
		// Running the main looper's pending work fills the list and lays out the screen before the
		// rows are read and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Main menu:");
		for (int i = 0; i < User.rowCount(menu, R.id.grplistview); i++) {
			System.out.println(User.rowText(menu, R.id.grplistview, i, R.id.TitleText));
		}

		View screen = menu.getWindow().getDecorView();
		// The decor view has a size only because the screen is visible. NATIVE graphics mode makes
		// draw produce real pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, as it does under Maven.
		FileOutputStream out = new FileOutputStream("target/mainmenu.png");
		// PNG is lossless, so the quality value of 100 is ignored.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/mainmenu.png");
	}
}
