/*
 * Tests the Report an Issue form under Robolectric against a local server that records CRM cases.
 * Setup sets the CRM credential system properties, starts the server, builds the activity and
 * fills in the issue type, the names and the email. One test submits and expects a stored case and
 * the success screen. Another submits after stopping the server and destroying the activity, and
 * expects no error to reach RxJava's global handler. A third expects a whitespace-only description
 * to keep Submit disabled. Only the submit test starts the app layer, from bundled raw resources.
 */
package com.telnedex.boingowifi.reportissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.DefaultBaseEventHandler;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentReportIssueFormBinding;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Report an Issue against the local CRM. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueFormFragmentTest
{
    private LocalServer mServer;
    /**
     * The controller is kept so that a test can drive the activity's lifecycle, as the
     * dropped-submit test does when it destroys the activity.
     */
    private ActivityController<ReportIssueActivity> mController;
    private ReportIssueActivity mActivity;
    private FragmentReportIssueFormBinding mForm;

    @Before
    public void openForm() throws Exception
    {
        // The CRM client credentials are supplied as key-handler system properties before the
        // activity is built.
        System.setProperty("keyhandler.salesforceClientId", "crm-client");
        System.setProperty("keyhandler.salesforceClientSecret", "crm-secret");
        System.setProperty("keyhandler.salesforceUsername", "crm-user@mail.example");
        System.setProperty("keyhandler.salesforcePassword", "crm-pass");
        mServer = LocalServer.start();
        mController = Robolectric.buildActivity(ReportIssueActivity.class).setup();
        mActivity = mController.get();
        mForm = FragmentReportIssueFormBinding.bind(mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.report_issue_fragment_container).requireView());
        mForm.reportIssueTypeSpinner.setSelection(1);
        mForm.reportIssueFirstNameEditText.setText("Ann");
        mForm.reportIssueLastNameEditText.setText("Lee");
        mForm.reportIssueEmailEditText.setText("ann@mail.example");
        // Idling runs any main-thread work posted by the field changes, so Submit's enabled state
        // reflects the filled-in form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer()
    {
        mServer.stop();
    }

    /** The form reads the engine's location, so the app layer runs on the bundled data, as the service starts it. */
    private void startAppLayer() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted because the form reads the engine's location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        File dir = new File(app.getFilesDir(), "data");
        // The datastore subfolder is created first, because Files.copy does not create parent
        // folders and, without options, throws if a target already exists.
        new File(dir, "datastore").mkdirs();
        String[] files = {"def", "def.xml", "caps", "caps.xml", "sdk", "sdk.properties", "bal", "bal.properties",
                "dcaps", "datastore/caps", "dconfig", "datastore/config", "dcreds", "datastore/creds",
                "dfunctions", "datastore/functions", "dnetworks", "datastore/networks",
                "dprofiles", "datastore/profiles", "dscripts", "datastore/scripts"};
        // The array holds pairs of a raw resource name and a target path, so i moves by 2. For
        // example, i = 0 copies raw "def" to data/def.xml, and i = 8 copies "dcaps" to
        // data/datastore/caps.
        for (int i = 0; i < files.length; i += 2)
        {
            try (InputStream in = app.getResources().openRawResource(
                    app.getResources().getIdentifier(files[i], "raw", app.getPackageName())))
            {
                Files.copy(in, new File(dir, files[i + 1]).toPath());
            }
        }
        TelnedexAppLayerFactory.instance(new TelnedexAppLayerInitData(dir.getPath(), app.getFilesDir().getPath(), "test", "1.0", "en", "US",
                "install-id", app.getPackageName(), new BALFeatures(1), app, "", new DefaultBaseEventHandler(), null)).start();
    }

    @Test
    public void submitCreatesACaseAndShowsSuccess() throws Exception
    {
        startAppLayer();
        mForm.reportIssueDescriptionEditText.setText("The page does not load.");
        assertTrue(mForm.reportIssueSubmitButton.isEnabled());

        mForm.reportIssueSubmitButton.performClick();
        // The button is disabled while the submit runs. The loop waits until it is enabled again,
        // for at most 200 passes of 50 ms, idling the main looper each time.
        for (int i = 0; i < 200 && !mForm.reportIssueSubmitButton.isEnabled(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first stored case is taken; if none was stored, next() throws
        // NoSuchElementException.
        JsonObject stored = mServer.data().cases().values().iterator().next();
        assertEquals("The page does not load.", stored.get("Description").getAsString());
        assertEquals("ann@mail.example", stored.get("SuppliedEmail").getAsString());
        // The customer name joins the first and last name with one space: "Ann" and "Lee" give
        // "Ann Lee".
        assertEquals("Ann Lee", stored.get("Customer_Name__c").getAsString());
        Fragment success = mActivity.getSupportFragmentManager().findFragmentById(R.id.report_issue_fragment_container);
        // On success the form in the container is replaced by the success fragment.
        assertTrue(success instanceof ReportIssueSuccessFragment);
        // The screen shows its words, not only the image
        ArrayList<View> words = new ArrayList<>();
        success.requireView().findViewsWithText(words, mActivity.getString(R.string.report_issue_sent), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!words.isEmpty() && words.get(0).isShown());
    }

    @Test
    public void aSubmitThatFailsAfterTheUserLeftIsDropped() throws Exception
    {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber are collected in the list; reset() in
        // the finally block restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try
        {
            mForm.reportIssueDescriptionEditText.setText("The page does not load.");
            // The CRM cannot be reached, so the request fails, after the user has gone Back
            mServer.stop();
            mForm.reportIssueSubmitButton.performClick();
            // The activity is destroyed while the request is still pending, as when the user goes
            // Back.
            mController.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            // While the main looper is idle, the test sleeps up to 200 times 50 ms, waiting for
            // the failing request to post its result; the idle() call after the loop then runs it.
            for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            {
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();

            // Passing errors.toString() as the message shows any collected errors if the assertion
            // fails.
            assertTrue(errors.toString(), errors.isEmpty());
        }
        finally
        {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anEmptyDescriptionKeepsSubmitDisabled()
    {
        // A description made only of spaces counts as empty.
        mForm.reportIssueDescriptionEditText.setText("   ");

        assertFalse(mForm.reportIssueSubmitButton.isEnabled());
    }
}
