/*
 * Android side of the Facebook interface, holding the activity; isSocial reports a private flag
 * that starts false and is not changed anywhere here, so it returns false.
 */
package heatwave.studio.game.unblockjewels;

import heatwave.studio.game.unblockjewels.libgdx.Facebook;

/**
 * All Facebook functionality is here.
 *
 */
public class FacebookInterface implements Facebook {

	private MainActivity activity;
	private boolean isSocial = false;
	
	public FacebookInterface(MainActivity act) {
		activity = act;
	}
	
	@Override
	public void loginFacebook() {

	}

	@Override
	public void shareOnFacebook() {
		
	}

	@Override
	public void inviteFriends() {
		
	}

	@Override
	public boolean isSocial() {
		return isSocial;
	}
}
