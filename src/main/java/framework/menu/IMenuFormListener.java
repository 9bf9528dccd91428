package framework.menu;

/**
 * Receives key presses forwarded by a menu form.
 */
public interface IMenuFormListener
{
	public void notifyKeypressed(int keyNumber, int bitmaskValue); // notifies the listener about the pressed key

}
