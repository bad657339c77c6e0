/*
 * Runs XML login scripts through the Interpreter singleton against a JDK HttpServer bound to a
 * free loopback port. setUp starts the engine only if none exists yet, then registers two
 * handlers. /login serves a form whose action points at /auth, and /auth records the posted body
 * and answers 200 only when it carries user=alice and pass=s3cret. Helpers wrap a _Connect body
 * into a script and run it with callbacks that answer nothing; tests compare the EXIT code or the
 * exact exception class. Each test gets its own server, which tearDown stops.
 */
package com.telnedex.lib.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.lib.engine.BWEngineFactory;
import com.telnedex.lib.engine.EngineTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Hotspot login scripts run in the interpreter; a local server stands for the hotspot's login
 * page, which posts the credentials to its auth page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterpreterTest
{
    /**
     * Created fresh in each setUp, so url reads the port the OS chose for the current test.
     */
    private HttpServer mServer;
    /**
     * The last body /auth received, written on the server's handler thread.
     */
    private String mPosted;

    @Before
    public void setUp() throws Exception
    {
        // The engine is started as the app layer starts it: from its data directory, which holds
        // the default configuration. It stays for the whole run, like the app's.
        if (BWEngineFactory.getInstance() == null)
        {
            File dir = Files.createTempDirectory("engine").toFile();
            write(new File(dir, "def.xml"), "<SwConfig protocol=\"0\" ver=\"1\"></SwConfig>");
            write(new File(dir, "caps.xml"), "<capabilities ver=\"1\"></capabilities>");
            write(new File(dir, "sdk.properties"), "sdk.version=1.0.0\n");
            BWEngineFactory.createInstance(new EngineTypes.InitData(dir.getPath(), dir.getPath(), "1.0",
                    "test", false, "en", "US", "id", RuntimeEnvironment.getApplication()));
        }
        // Port 0 asks the OS for any free port, and a backlog of 0 takes the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The form pre-fills user with alice and leaves pass empty, so only a script that sets the
        // password can pass the check at /auth.
        mServer.createContext("/login", ex -> reply(ex, 200, "<html><body><form name=\"login\" action=\""
                + url("/auth") + "\" method=\"post\"><input type=\"text\" name=\"user\" value=\"alice\"/>"
                + "<input type=\"password\" name=\"pass\" value=\"\"/></form></body></html>"));
        mServer.createContext("/auth", ex -> {
            mPosted = read(ex.getRequestBody());
            // Both fields must appear in the form-encoded body; the script supplies pass through
            // HSETPOST.
            boolean ok = mPosted.contains("user=alice") && mPosted.contains("pass=s3cret");
            // A 200 makes the script exit with 50, and a 403 sends it on to EXIT 100.
            reply(ex, ok ? 200 : 403, ok ? "Welcome" : "Denied");
        });
        mServer.start();
    }

    @After
    public void tearDown()
    {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        mServer.stop(0);
    }

    @Test
    public void loginScriptPostsTheLoginFormAndSucceeds() throws Exception
    {
        // s3cret matches the server's check, so HPOST's status is 200 and the script exits with
        // 50.
        assertEquals(50, run(loginScript("s3cret")));
    }

    @Test
    public void refusedLoginEndsWithTheScriptsErrorCode() throws Exception
    {
        // A wrong password gets 403, the IF fails, and the script reaches EXIT 100.
        assertEquals(100, run(loginScript("wrong")));
    }

    /**
     * Worked result: sum is 8, times 10 gives 80, and adding hit 1 gives 81. An IF with only v1
     * treats n at 0 as false, so EXIT 99 is skipped.
     */
    @Test
    public void blocksLoopsAndCallsFollowTheirTags() throws Exception
    {
        // sum = 1 + 3 + 4 (2 is skipped by FORNEXT inside IF); the SWITCH falls from the empty
        // CASE 7 on to CASE 8 only when sum is 7, so hit stays 1; the WHILE counts down to 0.
        assertEquals(81, run(script(
                "<VAR var=\"sum\" val=\"0\"/><VAR var=\"hit\" val=\"0\"/><VAR var=\"i\"/><VAR var=\"n\" val=\"3\"/>"
                + "<FOR res=\"i\" from=\"1\" to=\"4\"><IF v1=\"$i\" op=\"EQ\" v2=\"2\"><FORNEXT/>"
                + "<ELSE><ADD res=\"sum\" var=\"$i\"/></ELSE></IF></FOR>"
                + "<SWITCH val=\"$sum\"><CASE val=\"7\"/><CASE val=\"8\"><ADD res=\"hit\" var=\"1\"/><EXITSWITCH/></CASE>"
                + "<CASE op=\"GT\" val=\"0\"><ADD res=\"hit\" var=\"5\"/></CASE></SWITCH>"
                + "<WHILE v1=\"$n\" op=\"GT\" v2=\"0\"><SUBTRACT res=\"n\" var=\"1\"/></WHILE>"
                + "<IF v1=\"$n\"><EXIT code=\"99\"/></IF><CALL to=\"Done\"/>",
                "<FUNCTION name=\"Done\"><MULTIPLY res=\"sum\" var=\"10\"/><ADD res=\"sum\" var=\"$hit\"/>"
                + "<EXIT code=\"$sum\"/></FUNCTION>")));
    }

    /**
     * inst -1 replaces every quote, so O'Hare's becomes O''Hare''s and the IF yields 50; any other
     * result gives 100.
     */
    @Test
    public void strsubstOfEveryInstanceReplacesEachOnce() throws Exception
    {
        // The value holds the key, as when quotes are doubled. The script runs on a worker so
        // that a replacement loop that never ends fails the test instead of hanging it.
        FutureTask<Integer> task = new FutureTask<>(() -> run(script(
                "<VAR var=\"r\"/><STRSUBST res=\"r\" fmt=\"O'Hare's\" key=\"'\" inst=\"-1\" val=\"''\"/>"
                + "<IF v1=\"$r\" op=\"EQ\" v2=\"O''Hare''s\"><EXIT code=\"50\"/></IF><EXIT code=\"100\"/>", "")));
        // task.get throws TimeoutException after 30 s, and the daemon flag keeps a stuck worker
        // from holding the JVM open.
        Thread worker = new Thread(task);
        worker.setDaemon(true);
        worker.start();
        assertEquals(50, (int) task.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void strtokOfAMissingTokenLeavesTheStringWhole() throws Exception
    {
        // Asks for token 2 of "abc" split on commas, where there is only one token; the check is
        // that the source variable s still reads abc.
        assertEquals(50, run(script(
                "<VAR var=\"s\" val=\"abc\"/><VAR var=\"t\"/><STRTOK res=\"t\" sep=\",\" num=\"2\" var=\"s\"/>"
                + "<IF v1=\"$s\" op=\"EQ\" v2=\"abc\"><EXIT code=\"50\"/></IF><EXIT code=\"100\"/>", "")));
    }

    @Test
    public void malformedScriptsEndInTheirErrors() throws Exception
    {
        // The FUNCTION is never closed before </script>.
        expectError("<script name=\"P\" type=\"login\" proto=\"1\" ver=\"1\"><FUNCTION name=\"_Connect\"><EXIT code=\"50\"/></script>",
                InterpreterExceptions.FunctionStartWithoutEndException.class);
        // The unquoted attribute value x is the bad token.
        expectError(script("<SET var=x val=\"1\"/>", ""), InterpreterExceptions.BadTokenException.class);
        // The IF is never closed with </IF>.
        expectError(script("<IF v1=\"1\"><EXIT code=\"50\"/>", ""), InterpreterExceptions.MissingEndTagException.class);
        // The script tag has no name attribute.
        expectError("<script type=\"login\" proto=\"1\" ver=\"1\"></script>",
                InterpreterExceptions.MissingScriptNameException.class);
        // An operator that no command knows stops the run; it is no success
        expectError(script("<SWITCH val=\"1\"><CASE op=\"XX\" val=\"1\"><EXIT code=\"50\"/></CASE></SWITCH>", ""),
                InterpreterExceptions.InterpreterException.class);
    }

    /**
     * The catch takes any InterpreterException and then compares exact classes, so a different
     * subclass fails the test, and any other exception propagates and fails it as well.
     */
    private void expectError(String script, Class<? extends Exception> error) throws Exception
    {
        try
        {
            run(script);
            // fail throws AssertionError, which the catch below does not take.
            fail("expected " + error.getSimpleName());
        }
        catch (InterpreterExceptions.InterpreterException e)
        {
            assertEquals(error, e.getClass());
        }
    }

    private int run(String script) throws Exception
    {
        // Every script run here starts at its _Connect function.
        return Interpreter.instance().executeScript(script, "_Connect", new Events());
    }

    private static void write(File file, String text) throws IOException
    {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private String loginScript(String password)
    {
        // The script exits 255 unless HGETFORM left f at 1. HSETPOST then sets the form's pass
        // field before HPOST sends the form to its action URL and stores the status in st.
        return script("<VAR var=\"st\"/><VAR var=\"f\"/><HGET res=\"st\" url=\"" + url("/login") + "\"/><HGETFORM res=\"f\" name=\"login\"/>"
                + "<IF v1=\"$f\" op=\"NE\" v2=\"1\"><EXIT code=\"255\"/></IF>"
                + "<HSETPOST var=\"pass\" value=\"" + password + "\"/><HPOST res=\"st\"/>"
                + "<IF v1=\"$st\" op=\"EQ\" v2=\"200\"><EXIT code=\"50\" msg=\"logged in\"/></IF>"
                + "<EXIT code=\"100\" msg=\"refused\"/>", "");
    }

    private static String script(String connectBody, String moreFunctions)
    {
        // Wraps the body as the _Connect function of a login script named Portal; moreFunctions
        // follows it inside the script element.
        return "<?xml version=\"1.0\"?><script name=\"Portal\" type=\"login\" proto=\"1\" ver=\"1\">"
                + "<FUNCTION name=\"_Connect\">" + connectBody + "</FUNCTION>" + moreFunctions + "</script>";
    }

    private String url(String path)
    {
        // The absolute URL carries the port, which is known only once the server has bound.
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException
    {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/html");
        // The length passed is the exact byte count of the UTF-8 body, which tells the client
        // where the body ends.
        ex.sendResponseHeaders(status, bytes.length);
        // Closing the response body completes the exchange.
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Copies 1 KB chunks until read reports end of stream.
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /**
     * Answers every callback with a neutral value, so scripts run without prompts, credentials or
     * resolved scripts.
     */
    private static final class Events implements InterpreterEventInterface
    {
        public String onResolveScript(String scriptUrl) { return null; }
        public boolean onGetCredentials(SecurityToken securityToken) { return false; }
        public int onTell(int tellId, String message, int action) { return 0; }
        public String onAsk(int prompt, String message, int action) { return ""; }
        public void onStatus(int statusCode, String details) { }
    }
}
