package ads;

/**
 * Stand-in for the ad SDK's banner sizes: the height in dp.
 */
public class AdSize {
	/**
	 * Only the height is kept here; the SDK's BANNER is also 320 dp wide.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
