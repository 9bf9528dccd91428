/*
 * Boots the MIDlet and checks two things: the splash screen hands over to the main menu, and the
 * resources of a pool can be removed and reloaded one at a time.
 */
package root;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import framework.MidletHarness;
import framework.utils.resmgr.IResourcesRequester;
import framework.utils.resmgr.ResourcesManager;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashHandsOverToMainMenu() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
    }

    @Test
    public void removingOneReloadableResourceKeepsTheOthersReloadable() throws Exception {
        MidletHarness.boot();
        // The test takes the pool id from the progress callback, which stores it here. It stays -1
        // if no progress is reported.
        final short[] pool = {-1};
        ResourcesManager manager = ResourcesManager.getInstance();
        manager.createPoolSync(new IResourcesRequester() {
            public Object loadUnknownResource(short poolId, String resourceName, String type, String resourceFileName, String additionalParams) {
                return null;
            }

            public void onResourcesLoadingProgress(short poolId, short progress, String debugInfo) {
                pool[0] = poolId;
            }
        }, "/reloadable.res");
        manager.removeResource(pool[0], "YES", true);
        manager.removeResource(pool[0], "NO");
        manager.reloadResource(pool[0], "NO");
        assertNotNull(manager.getResource("NO", pool[0]));
    }
}
