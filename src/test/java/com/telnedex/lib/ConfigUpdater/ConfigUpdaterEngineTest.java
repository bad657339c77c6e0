/*
 * Feeds XML configuration documents to the ConfigUpdater singleton and reads back what it stored.
 * setUp creates the engine only when the factory has no instance yet, so it is built once and then
 * kept across tests. The engine starts from a temporary directory holding minimal def.xml,
 * caps.xml and sdk.properties. The first test adds a script, a profile and a network list in one
 * document, looks each up by id, and runs the stored script through the interpreter to show it
 * comes back unchanged. The second test feeds a document with an unclosed FUNCTION and expects an
 * UpdateException.
 */
package com.telnedex.lib.ConfigUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.telnedex.lib.engine.BWEngineFactory;
import com.telnedex.lib.engine.EngineTypes;
import com.telnedex.lib.interpreter.Interpreter;
import com.telnedex.lib.interpreter.InterpreterEventInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** A config update document fills the engine's scripts, profiles and network lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigUpdaterEngineTest
{
    /**
     * Both sides of the IF carry the same escaped text, so the IF holds and _Connect exits with 50
     * rather than 100; the &amp; escapes must survive storage for the equality check to pass.
     */
    private static final String SCRIPT = "<script id=\"7\" proto=\"1\" ver=\"1\" name=\"Portal\" type=\"login\">"
            + "<FUNCTION name=\"_Connect\"><VAR var=\"a\" val=\"x&amp;y\"/><IF v1=\"$a\" op=\"EQ\" v2=\"x&amp;y\">"
            + "<EXIT code=\"50\"/></IF><EXIT code=\"100\"/></FUNCTION></script>";

    @Before
    public void setUp() throws Exception
    {
        // The factory instance stays set between tests, so a second creation is skipped.
        if (BWEngineFactory.getInstance() == null)
        {
            File dir = Files.createTempDirectory("engine").toFile();
            // The files hold an empty default configuration, empty capabilities and an SDK
            // version: just enough for the engine to start from this directory.
            Files.write(new File(dir, "def.xml").toPath(), "<SwConfig protocol=\"0\" ver=\"1\"></SwConfig>".getBytes());
            Files.write(new File(dir, "caps.xml").toPath(), "<capabilities ver=\"1\"></capabilities>".getBytes());
            Files.write(new File(dir, "sdk.properties").toPath(), "sdk.version=1.0.0\n".getBytes());
            // The same temporary folder is passed for both directory arguments.
            BWEngineFactory.createInstance(new EngineTypes.InitData(dir.getPath(), dir.getPath(), "1.0",
                    "test", false, "en", "US", "id", RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void updateDocumentIsLoadedAndItsScriptRuns() throws Exception
    {
        ConfigUpdater updater = ConfigUpdater.instance();
        // Ids tie the parts together: script 7, profile 3, and network list 1 for profile 3, whose
        // network 11 names script 7.
        update(updater, "<?xml version=\"1.0\"?>\n<SwConfig protocol=\"0\" ver=\"5\">\n"
                + "<Scripts><Add>" + SCRIPT + "</Add></Scripts>\n"
                + "<Profiles><Add><Profile id=\"3\" ver=\"1\" protocol=\"1\"><_DISPLAYNAME>Airport</_DISPLAYNAME>"
                + "<_AUTOCONN>1</_AUTOCONN><_PROTECTED>1</_PROTECTED></Profile></Add></Profiles>\n"
                + "<NetworkLists><Add><NetworkList id=\"1\" proto=\"1\" version=\"2\" profileid=\"3\">"
                + "<Network id=\"11\" name=\"Airport WiFi\" scriptid=\"7\"/></NetworkList></Add></NetworkLists>\n"
                + "</SwConfig>");

        // Entries are looked up by their id attribute, and the cast is needed because get returns
        // a more general type.
        Scripts.Script script = (Scripts.Script) updater.getScripts().get(7);
        assertEquals("Portal", script.getName());
        // The stored script text equals the original XML string, escaped ampersands included.
        assertEquals(SCRIPT, script.getScriptData());
        // Running _Connect with callbacks that answer nothing gives 50, the code of the EXIT
        // inside the IF.
        assertEquals(50, Interpreter.instance().executeScript(script.getScriptData(), "_Connect", new NoEvents()));

        Profile profile = (Profile) updater.getProfiles().get(3);
        assertEquals("Airport", profile.getName());
        // _PROTECTED of 1 reads as true; nothing in the profile sets show-by-profile-name, and it
        // reads false.
        assertTrue(profile.getProtected());
        assertFalse(profile.getShowByProfileName());
        // Network 11 is found inside list 1, and its SSID is the network's name attribute.
        Network network = (Network) ((NetworkList) updater.getNetworkLists().get(1)).get(11);
        assertEquals("Airport WiFi", network.getSSID());
        assertEquals(7, network.getScriptId());
    }

    @Test
    public void unbalancedDocumentIsRejected() throws Exception
    {
        try
        {
            // The FUNCTION tag is never closed before </script>, so loading this document must
            // throw.
            update(ConfigUpdater.instance(), "<SwConfig protocol=\"0\" ver=\"6\"><Scripts><Add>"
                    + "<script id=\"8\" proto=\"1\" ver=\"1\" name=\"Bad\"><FUNCTION name=\"_Connect\"></script>"
                    + "</Add></Scripts></SwConfig>");
            // Reached only if the update returned without throwing.
            fail();
        }
        catch (ConfigUpdaterExceptions.UpdateException expected)
        {
        }
    }

    private static void update(ConfigUpdater updater, String doc) throws Exception
    {
        // The string is encoded as UTF-8, the encoding XML assumes when a document declares none.
        updater.updateConfiguration(new ByteArrayInputStream(doc.getBytes("UTF-8")));
    }

    /**
     * Answers every callback with a neutral value: no resolved script, no credentials, zero, or
     * empty text.
     */
    private static final class NoEvents implements InterpreterEventInterface
    {
        public String onResolveScript(String scriptUrl) { return null; }
        public boolean onGetCredentials(SecurityToken securityToken) { return false; }
        public int onTell(int tellId, String message, int action) { return 0; }
        public String onAsk(int prompt, String message, int action) { return ""; }
        public void onStatus(int statusCode, String details) { }
    }
}
