/*
 * Social operations the game core calls; FacebookInterface implements them on Android.
 */
package heatwave.studio.game.unblockjewels.libgdx;

public interface Facebook {
	void loginFacebook();
	void shareOnFacebook();
	void inviteFriends();
	boolean isSocial();
}
