/*
 * Single purchase operation, the type of MyGdxGame's purchaser field.
 */
package heatwave.studio.game.unblockjewels.libgdx;

public interface InAppPurchaser {
	void purchaseItem();
}
