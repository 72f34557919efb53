/*
 * Declares a Facebook login call and a message-printing hook.
 */
package heatwave.studio.game.unblockjewels.libgdx;

public interface TestInterface {
	void logInFacebook();
	void printMessage(String message);
}
