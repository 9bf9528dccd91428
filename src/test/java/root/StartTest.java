package root;

import static org.junit.Assert.assertTrue;

import framework.MidletHarness;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashHandsOverToMainMenu() throws Exception {
        MidletHarness.boot();
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
    }
}
