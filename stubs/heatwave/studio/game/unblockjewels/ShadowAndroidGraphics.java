/*
 * Stand-in for the phone's GPU under Robolectric: libGDX asks EGL whether OpenGL ES 2.0 is there,
 * and Robolectric has no EGL, so this shadow answers yes. Nothing else of AndroidGraphics changes.
 */
package heatwave.studio.game.unblockjewels;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
