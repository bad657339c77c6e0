/*
 * Collects a support request (name, email, issue type, description) and files it as a case through
 * SalesforceCases. onCreateView builds the issue-type spinner from ISSUE_TYPES behind a
 * placeholder row and wires every field to checkInputFieldsForValidValues, so submit is enabled
 * only for a complete form. It also restores values written by onSaveInstanceState. On submit,
 * submitStarted locks the button, and createCaseRequest gathers form values plus network, SDK,
 * location and account details. The callback then either asks ReportIssueActivity for a success
 * screen or unlocks the form and shows an error dialog.
 */
package com.telnedex.boingowifi.reportissue;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnedex.KeyHandler;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentReportIssueFormBinding;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.TelnedexPlanType;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.salesforce.cases.SalesforceCases;
import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseRequest;
import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseResponse;
import com.telnedex.boingowifi.utils.DeviceIdGenerator;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.NothingSelectedSpinnerAdapter;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.lib.engine.BWCommonEngine;

import dagger.android.support.DaggerFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReportIssueFormFragment extends DaggerFragment {

    // Constants
    // ----------------------------------------------------------------------------------------------------------------

    private static final String FIRST_NAME_TEXT_VALUE_KEY = "first_name_text_key";
    /**
     * Each key pairs a value written in onSaveInstanceState with its read in onCreateView;
     * renaming one side alone loses that field on recreation.
     */
    private static final String LAST_NAME_TEXT_VALUE_KEY = "last_name_text_key";
    private static final String EMAIL_TEXT_VALUE_KEY = "email_text_key";
    private static final String SPINNER_VALUE_KEY = "spinner_key";
    private static final String DESCRIPTION_TEXT_VALUE_KEY = "description_text_key";

    private static final String TAG = "RIFF";


    // Member variables
    // ----------------------------------------------------------------------------------------------------------------

    @Inject
    KeyHandler mkeyHandler;

    /**
     * The injected fields are package-private so ReportIssueFormFragment_MembersInjector can
     * assign them directly, and DaggerFragment fills them when the fragment attaches, before
     * onCreateView runs.
     */
    @Inject
    Misc mMisc;

    @Inject
    UILogging mLogger;

    /**
     * Supplies the account info that decides day-pass handling in onCreateView and the plan type
     * sent in createCaseRequest.
     */
    @Inject
    CredentialsMgr mCredentialsMgr;

    /**
     * Issue categories offered to the user, each mapping to a localized spinner label through
     * getDescription and to an untranslated case-purpose string through getCasePurpose.
     * CANT_CONNECT_WITH_DAYPASS is declared first, so its ordinal is 0, which onCreateView uses as
     * its insertion index.
     */
    enum IssueType {
        CANT_CONNECT_WITH_DAYPASS,
        CANT_CONNECT,
        CANT_BROWSE,
        DEVICE_LIMIT_REACHED,
        FREQUENT_DISCONNECTS,
        SLOW_SPEED,
        SIGNUP_FAILURE,
        ERROR_MESSAGE_RECEIVED,
        OTHER;

        /**
         * Any constant without its own case falls to the default and gets the "other" label; today
         * that is only OTHER.
         */
        String getDescription(Context context) {
            switch (this) {
                case CANT_CONNECT_WITH_DAYPASS:
                    return context.getString(R.string.report_issue_type_cant_connect_daypass_desc);
                case CANT_CONNECT:
                    return context.getString(R.string.report_issue_type_cant_connect_desc);
                case CANT_BROWSE:
                    return context.getString(R.string.report_issue_type_cant_browse_desc);
                case DEVICE_LIMIT_REACHED:
                    return context.getString(R.string.report_issue_type_device_limit_reached_desc);
                case FREQUENT_DISCONNECTS:
                    return context.getString(R.string.report_issue_type_frequent_disconnects_desc);
                case SLOW_SPEED:
                    return context.getString(R.string.report_issue_type_slow_speed_desc);
                case SIGNUP_FAILURE:
                    return context.getString(R.string.report_issue_type_signup_failure_desc);
                case ERROR_MESSAGE_RECEIVED:
                    return context.getString(R.string.report_issue_type_error_message_received_desc);
                default:
                    return context.getString(R.string.report_issue_type_other_desc);
            }
        }

        /**
         * The returned text is sent with the case, so it stays untranslated; every current
         * constant has its own case, so the empty default is not reached.
         */
        String getCasePurpose() {
            switch (this) {
                case CANT_CONNECT_WITH_DAYPASS:
                    return "Cannot Connect Day Pass";
                case CANT_CONNECT:
                    return "Cannot Connect";
                case CANT_BROWSE:
                    return "Cannot Browse";
                case DEVICE_LIMIT_REACHED:
                    return "Device Limit Reached";
                case FREQUENT_DISCONNECTS:
                    return "Frequent Disconnects";
                case SLOW_SPEED:
                    return "Slow Speed";
                case SIGNUP_FAILURE:
                    return "Sign Up Failure";
                case ERROR_MESSAGE_RECEIVED:
                    return "Error Message Received";
                case OTHER:
                    return "Other";
                default:
                    return "";
            }
        }
    }

    /**
     * Spinner order of issue types. The day-pass type is absent here and is added only in
     * onCreateView for day-pass customers, so for them every index shifts by one.
     */
    private final List<IssueType> ISSUE_TYPES = new ArrayList<IssueType>() {{
        add(IssueType.CANT_CONNECT);
        add(IssueType.CANT_BROWSE);
        add(IssueType.DEVICE_LIMIT_REACHED);
        add(IssueType.FREQUENT_DISCONNECTS);
        add(IssueType.SLOW_SPEED);
        add(IssueType.SIGNUP_FAILURE);
        add(IssueType.ERROR_MESSAGE_RECEIVED);
        add(IssueType.OTHER);
    }};

    private FragmentReportIssueFormBinding mBinding;

    private Disposable mDisposable = null;

    // Methods
    // ----------------------------------------------------------------------------------------------------------------


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentReportIssueFormBinding.inflate(inflater, container, false);
        ConstraintLayout view = mBinding.getRoot();
        Context context = requireContext();
        ReportIssueActivity activity = (ReportIssueActivity) requireActivity();

        // For dayPass case insert the IssueType.CANT_CONNECT_WITH_DAYPASS at index value 0
        Customer customerInfo = mCredentialsMgr.getTelnedexAccountInfo();
        // For a day-pass customer, CANT_CONNECT_WITH_DAYPASS goes in at index 0, its ordinal. For
        // example, the eight entries become nine, and spinner position 1 then means the day-pass
        // issue. With no account info, the list is left unchanged.
        if (customerInfo != null) {
            if (customerInfo.isDayPass()) {
                ISSUE_TYPES.add(IssueType.CANT_CONNECT_WITH_DAYPASS.ordinal(), IssueType.CANT_CONNECT_WITH_DAYPASS);
            }
        }

        // Labels are built in ISSUE_TYPES order, so adapter index i shows ISSUE_TYPES.get(i).
        List<String> issueTypesDescriptions = new ArrayList<>();
        for (IssueType type : ISSUE_TYPES) {
            issueTypesDescriptions.add(type.getDescription(context));
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, issueTypesDescriptions);
        // Wrapping shifts every real item down by one row, which is why positions are compared
        // with 0 and reduced by 1 whenever they index ISSUE_TYPES.
        mBinding.reportIssueTypeSpinner.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        spinnerAdapter,
                        R.layout.report_issue_spinner_nothing_selected,
                        getContext())
        );

        // Re-validate the form whenever any of the input fields changes
        mBinding.reportIssueFirstNameEditText.addTextChangedListener(mTextWatcher);
        mBinding.reportIssueLastNameEditText.addTextChangedListener(mTextWatcher);
        mBinding.reportIssueEmailEditText.addTextChangedListener(mTextWatcher);
        mBinding.reportIssueDescriptionEditText.addTextChangedListener(mTextWatcher);

        // Runs once against the empty form so the submit button starts disabled and dimmed.
        checkInputFieldsForValidValues();

        // Choosing or clearing an issue type re-runs validation, since a chosen type is one of the
        // required fields.
        mBinding.reportIssueTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkInputFieldsForValidValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                checkInputFieldsForValidValues();
            }
        });

        // The button is enabled only after validation passes, which includes a spinner position
        // above 0, so the index computed below is never negative.
        mBinding.reportIssueSubmitButton.setOnClickListener(view1 -> {
            mLogger.logD(TAG, "onCreateView() - Submit started.");

            // Disabling the button at once keeps a second tap from filing a duplicate case while
            // this request is in flight.
            submitStarted();

            // Hide the on-screen keyboard
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mBinding.reportIssueSubmitButton.getWindowToken(), 0);
            }

            // The spinner's first row is the "nothing selected" placeholder
            final IssueType type = ISSUE_TYPES.get(mBinding.reportIssueTypeSpinner.getSelectedItemPosition() - 1);

            // Exactly one of the callbacks below runs, and both call submitEnded, so the form is
            // unlocked on either outcome. Once the user has left the form, neither does anything.
            SalesforceCases scases = new SalesforceCases(requireContext());
            scases.createCase(
                    createCaseRequest(),
                    new SalesforceCases.ResponseInterface() {
                        @Override
                        public void onSuccess(CreateCaseResponse response) {
                            // The guard matters because showErrorAlertDialog calls requireContext,
                            // which throws IllegalStateException when the fragment is no longer
                            // attached.
                            if (!isAdded()) {
                                return;
                            }
                            submitEnded();
                            // A response that arrives but does not report success is handled like
                            // a transport failure, with its id logged so the attempt can be
                            // traced.
                            if (response.isSuccess()) {
                                // Only the day-pass issue type leads to the day-pass confirmation
                                // screen; every other type gets the standard one.
                                activity.renderSuccess(type == IssueType.CANT_CONNECT_WITH_DAYPASS);
                            }
                            else {
                                mLogger.logD(TAG, "onCreateView() - Submit failed. ID: %s", response.getId());
                                showErrorAlertDialog();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (!isAdded()) {
                                return;
                            }
                            // getMessage may be null, in which case an empty string is logged
                            // instead.
                            mLogger.logD(TAG, "onCreateView() - Submit failed: %s.", t.getMessage() == null ? "" : t.getMessage());
                            submitEnded();
                            showErrorAlertDialog();
                        }
                    }
            );
        });

        // Restoring runs after the watchers and the item listener are attached, so the restored
        // values go through the same validation and the submit button matches them.
        if (savedInstanceState != null) {
            CharSequence firstNameValue = savedInstanceState.getCharSequence(FIRST_NAME_TEXT_VALUE_KEY);
            // Null or empty saved text is skipped, leaving the field as inflated.
            if (firstNameValue != null) {
                if (!firstNameValue.toString().isEmpty()) {
                    mBinding.reportIssueFirstNameEditText.setText(firstNameValue);
                }
            }
            CharSequence lastNameValue = savedInstanceState.getCharSequence(LAST_NAME_TEXT_VALUE_KEY);
            if (lastNameValue != null) {
                if (!lastNameValue.toString().isEmpty()) {
                    mBinding.reportIssueLastNameEditText.setText(lastNameValue);
                }
            }
            CharSequence emailValue = savedInstanceState.getCharSequence(EMAIL_TEXT_VALUE_KEY);
            if (emailValue != null) {
                if (!emailValue.toString().isEmpty()) {
                    mBinding.reportIssueEmailEditText.setText(emailValue);
                }
            }
            CharSequence descriptionValue = savedInstanceState.getCharSequence(DESCRIPTION_TEXT_VALUE_KEY);
            if (descriptionValue != null) {
                if (!descriptionValue.toString().isEmpty()) {
                    mBinding.reportIssueDescriptionEditText.setText(descriptionValue);
                }
            }
            // getInt returns 0 when the key is absent, the same as the placeholder, so nothing is
            // selected then. The saved position indexes the list built above, so it names the same
            // issue only if the day-pass check gives the same result as before.
            int spinnerValue = savedInstanceState.getInt(SPINNER_VALUE_KEY);
            if (spinnerValue > 0) {
                mBinding.reportIssueTypeSpinner.setSelection(spinnerValue);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Saves the current form input so it can be restored in
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(FIRST_NAME_TEXT_VALUE_KEY, mBinding.reportIssueFirstNameEditText.getText());
        outState.putCharSequence(LAST_NAME_TEXT_VALUE_KEY, mBinding.reportIssueLastNameEditText.getText());
        outState.putCharSequence(EMAIL_TEXT_VALUE_KEY, mBinding.reportIssueEmailEditText.getText());
        // The raw adapter position is saved with the placeholder included, so 0 means no type was
        // chosen.
        outState.putInt(SPINNER_VALUE_KEY, mBinding.reportIssueTypeSpinner.getSelectedItemPosition());
        outState.putCharSequence(DESCRIPTION_TEXT_VALUE_KEY, mBinding.reportIssueDescriptionEditText.getText());
    }

    /**
     * Locks the form while a case is being filed. The 0.5 alpha matches the disabled look that
     * checkInputFieldsForValidValues gives the button, and focus is cleared so no field keeps the
     * keyboard's target.
     */
    private void submitStarted() {
        mBinding.reportIssueSubmitButton.setEnabled(false);
        mBinding.reportIssueSubmitButton.setAlpha(0.5f);
        mBinding.reportIssueSubmitProgressbar.setVisibility(View.VISIBLE);

        mBinding.reportIssueFirstNameEditText.setCursorVisible(false);
        mBinding.reportIssueLastNameEditText.setCursorVisible(false);
        mBinding.reportIssueEmailEditText.setCursorVisible(false);
        mBinding.reportIssueDescriptionEditText.setCursorVisible(false);

        mBinding.reportIssueFirstNameEditText.clearFocus();
        mBinding.reportIssueLastNameEditText.clearFocus();
        mBinding.reportIssueEmailEditText.clearFocus();
        mBinding.reportIssueDescriptionEditText.clearFocus();
    }

    /**
     * Undoes submitStarted, but re-enables the button without re-running validation and does not
     * return focus to any field.
     */
    final void submitEnded() {
        mBinding.reportIssueSubmitButton.setEnabled(true);
        mBinding.reportIssueSubmitButton.setAlpha(1.0f);
        mBinding.reportIssueSubmitProgressbar.setVisibility(View.GONE);

        mBinding.reportIssueFirstNameEditText.setCursorVisible(true);
        mBinding.reportIssueLastNameEditText.setCursorVisible(true);
        mBinding.reportIssueEmailEditText.setCursorVisible(true);
        mBinding.reportIssueDescriptionEditText.setCursorVisible(true);
    }

    /**
     * Builds the case from trimmed form values and device context. Values that cannot be read fall
     * back to defaults instead of failing: empty strings and 0 when activity.mBAL is null,
     * latitude and longitude 0 with no known location, and an empty purpose with no selection.
     */
    private CreateCaseRequest createCaseRequest() {

        ReportIssueActivity activity = (ReportIssueActivity) requireActivity();
        Context context = requireContext();

        // Example: first name " Ann " and last name "Lee" give "Ann Lee"; validation guarantees
        // both parts are non-blank.
        String name = mBinding.reportIssueFirstNameEditText.getText().toString().trim()
                    + " " + mBinding.reportIssueLastNameEditText.getText().toString().trim();
        String email = mBinding.reportIssueEmailEditText.getText().toString().trim();
        String description = mBinding.reportIssueDescriptionEditText.getText().toString().trim();
        String platformType = "Android";
        String macAddress = DeviceIdGenerator.getMacAddress();
        String carrierName = mMisc.getCarrierName(context);

        // Get SSID, BSSID, and MacAddress if available, else default values
        TelnedexAppLayer bal = activity.mBAL;
        String ssid = "";
        String bssid = "";
        int lastError = 0;
        String configServerVersion = "";
        String telnedexUserName = "";
        if (bal != null) {
            DeviceSupportInfo deviceSupportInfo = bal.getBaseServicesMgmt().getDeviceSupportInfo();
            ssid = deviceSupportInfo.getSSID();
            bssid = deviceSupportInfo.getBSSID();
            // The card MAC from the device info replaces the DeviceIdGenerator value only when
            // that value is empty.
            if (macAddress.isEmpty()) {
                macAddress = deviceSupportInfo.getCardMAC();
            }

            SDKSupportInfo sdkInfo = bal.getBaseServicesMgmt().getSDKSupportInfo();
            lastError = sdkInfo.getLastError();
            configServerVersion = sdkInfo.getConfigServerVersion();
            telnedexUserName = sdkInfo.getUsername();
        }

        // Get devices current latitude and longitude if available, else default values
        double latitude = 0;
        double longitude = 0;
        Location loc = BWCommonEngine.instance().getLocation();
        if (loc != null) {
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
        }

        String purpose = "";

        // Position 0 is the placeholder and leaves the purpose empty; otherwise position p maps to
        // ISSUE_TYPES index p - 1, so position 3 gives the third entry.
        if (mBinding.reportIssueTypeSpinner.getSelectedItemPosition() > 0) {
            purpose = ISSUE_TYPES.get(mBinding.reportIssueTypeSpinner.getSelectedItemPosition() - 1).getCasePurpose();
        }

        // Read at submit time; a null account sends the UNKNOWN plan type's localized display name
        // instead of a plan.
        Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
        // Origin, subject, device type, connection type, case support and case type are constant
        // strings sent with every case; only the remaining fields vary.
        return new CreateCaseRequest()
                .setOrigin("Web")
                .setSubject("Telnedex Wi-Fi Android Issue")
                .setDescription(description)
                .setSuppliedEmail(email)
                .setCustomerName(name)
                .setPlanType(customer == null ? TelnedexPlanType.UNKNOWN.getDisplayName(context) : customer.getPlanType())
                .setPlatformType(platformType)
                .setMacAddress(macAddress)
                .setDeviceType("phone")
                .setConnectionType("WiFinder App")
                .setCaseSupport("Technical Support")
                .setCaseType("Connection Problems")
                .setSsid(ssid)
                .setApMacAddress(bssid)
                .setCarrier(carrierName)
                .setLastError(lastError)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setConfigVersion(configServerVersion)
                .setTelnedexUserName(telnedexUserName)
                .setCasePurpose(purpose);
    }

    /**
     * Enables submit only when an issue type is chosen, first name, last name and description each
     * have a non-space character, and the email matches the platform email pattern. For example, a
     * last name of three spaces trims to length 0 and keeps the button disabled at 0.5 alpha. The
     * email is checked untrimmed here, while createCaseRequest trims it.
     */
    private void checkInputFieldsForValidValues() {
        String firstName = mBinding.reportIssueFirstNameEditText.getText().toString();
        String lastName = mBinding.reportIssueLastNameEditText.getText().toString();
        String email = mBinding.reportIssueEmailEditText.getText().toString();
        String description = mBinding.reportIssueDescriptionEditText.getText().toString();
        boolean enoughValuesToActivate = mBinding.reportIssueTypeSpinner.getSelectedItemPosition() > 0
                && firstName.trim().length() >= 1
                && lastName.trim().length() >= 1
                && isValidEmail(email)
                && description.trim().length() >= 1;

        if (enoughValuesToActivate) {
            mBinding.reportIssueSubmitButton.setEnabled(true);
            mBinding.reportIssueSubmitButton.setAlpha(1.0f);
        } else {
            mBinding.reportIssueSubmitButton.setEnabled(false);
            mBinding.reportIssueSubmitButton.setAlpha(0.5f);
        }
    }

    /**
     * A single watcher is shared by all four text fields; only afterTextChanged acts, and it
     * re-validates the whole form rather than just the field that changed.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Does nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Does nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkInputFieldsForValidValues();
        }
    };

    /**
     * matches requires the whole string to fit Patterns.EMAIL_ADDRESS, not merely contain an
     * address.
     */
    private boolean isValidEmail(String target) {
        return (target != null) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * The positive button has no listener, so tapping it only closes the dialog; requireContext
     * means this must run while the fragment is attached.
     */
    final void showErrorAlertDialog() {
        Context context = requireContext();

        new AlertDialog.Builder(context)
                .setTitle(R.string.report_issue_submit_error_dialog_title)
                .setMessage(R.string.report_issue_submit_error_dialog_message)
                .setPositiveButton(R.string.report_issue_submit_error_dialog_positive_button, null)
                .show();
    }
}
