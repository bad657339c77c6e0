/*
 * Maps action-bar menu item resource ids to small command objects and runs the matching one when
 * the user selects an item. The activity passes the selected id to executeMenuItem, which looks up
 * the MenuItemAction and returns its result, and that result tells the activity whether to refresh
 * its menu items. Navigation actions either start an activity without animation or call a display
 * method on the shared BaseFragmentActivity. Test actions push fake AppEvents, some with canned
 * payloads, into the shared FSM, and createFakeBMS builds a sample server response for one of
 * them. The handler objects are inner classes that read mBaseActivity and mFSM only when executed,
 * so they can be built in the field initializer before the constructor assigns those fields.
 */
package com.telnedex.boingowifi;

import android.content.Intent;
import android.util.SparseArray;

import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.internal.BMSManager;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.states.AppEvent;
import com.telnedex.boingowifi.utils.UIData;

/**
 * The central class for handling the logic behind the menu items in the action bar of the app.
 * It can be used to trigger a user action due to a menu item selection and it also holds test
 * items that fake app events.
 */
class MainMenuItemHandlers
{
    /**
     * Host activity: the Context for every Intent, the target of the display calls, and the owner
     * of the preferences, bus and event manager that the notification toggle uses.
     */
    private final BaseFragmentActivity mBaseActivity;
    /**
     * State machine that receives the fake AppEvents sent by the test menu items.
     */
    private final FSM mFSM;

    // The key is the resource id of the menu item. The value is a set of instructions to be executed when that menu item
    // is selected.
    private final SparseArray<MenuItemAction> mMenuItemHandlers = new SparseArray<MenuItemAction>(){{
        // SparseArray.put overwrites an existing key, so the last put for a given id decides which
        // action runs for it.
        put(R.id.menu_home, new HomeMI());
        put(R.id.menu_my_account, new AccountMI());
        put(R.id.menu_settings, new SettingsMI());
        put(R.id.menu_speed_test, new SpeedTestMI());
        put(R.id.menu_passpoint, new PasspointMI());
        put(R.id.menu_faqs, new FAQMI());
        put(R.id.menu_inflight_help, new InflightHelpMI());
        put(R.id.menu_report_an_issue, new ReportIssueMI());
        put(R.id.action_map, new HotspotMapMI());
        put(R.id.menu_speed_test, new SpeedTestMI());
        put(R.id.menu_hotspot_notification, new HotspotNotificationMI());

        // The remaining items are for testing purposes and fake app events.
        put(R.id.menu_no_wifi_available, new NoWiFiAvailableMI());
        // The two WiFi-available items send the same event and differ only in the string payload,
        // which marks whether the fake network counts as connected.
        put(R.id.menu_wifi_available, new WiFiAvailableMI());
        put(R.id.menu_wifi_available_connected, new WiFiAvailableConnectedMI());
        put(R.id.menu_wifi_inflight_available, new WiFiInflightAvailableMI());
        put(R.id.menu_wifi_inflight_available_connected, new WiFiInflightAvailableConnectedMI());

        // Fake BMS and captcha events let the message and captcha UI states be reached without a
        // live server.
        put(R.id.menu_bms_response, new BmsResponseMI());
        put(R.id.menu_captcha_response, new CaptchaResponseMI());

        // The first three failure items all send GoOnlineFailed and differ only in the payload:
        // none, or a FailureMessage built from a string resource.
        put(R.id.menu_go_online_failed, new GoOnlineFailedMI());
        put(R.id.menu_go_online_failed_probe_neg, new GoOnlineFailedProbeNegMI());
        put(R.id.menu_go_online_failed_timed_out, new GoOnlineFailedTimedOutMI());
        put(R.id.menu_go_online_failed_inflight, new GoOnlineFailedInflight());
        put(R.id.menu_go_online_failed_invalid_creds, new GoOnlineFailedInvalidCreds());

        // Each item in this group reports a fake online or offline outcome to the FSM.
        put(R.id.menu_telnedex_online, new TelnedexOnlineMI());
        put(R.id.menu_non_telnedex_online, new NonTelnedexOnlineMI());
        put(R.id.menu_cellular_online, new CellularOnlineMI());
        put(R.id.menu_go_offline_failed, new GoOfflineFailedMI());
    }};

    /**
     * Both references are stored without a null check; every action dereferences one of them when
     * it runs, not here.
     */
    MainMenuItemHandlers(BaseFragmentActivity baseActivity, FSM fsm)
    {
        mBaseActivity = baseActivity;
        mFSM = fsm;
    }

    /**
     * Executes the code corresponding to the Main Menu button item respecified by the itemId.
     * @param menuItemId the resource id of the Main Menu button item that has been selected in the
     * action bar.
     * @return false if the baseActivity should not refresh the main menu items after this
     * execution.
     */
    boolean executeMenuItem(int menuItemId)
    {
        // SparseArray.get returns null for any id that was never put, for example an item added to
        // the menu resource but not to this map.
        final MenuItemAction action = mMenuItemHandlers.get(menuItemId);
        // An unmapped id runs nothing and returns true because of short-circuiting, so the
        // activity still refreshes its menu. A mapped id returns whatever that action reports.
        return  action == null || action.execute();
    }

    /**
     * Builds a canned BMSV3Response from a fixed JSON string chosen by type and, for MESSAGE, by
     * testBmsVersion. Nothing is read from the network.
     */
    private BMSV3Response createFakeBMS(BMSV3Response.Type bmsResponseType, int testBmsVersion)
    {
        BMSV3Response response;
        switch(bmsResponseType)
        {
            case MESSAGE:
                // Versions 1, 2 and 3 each pick their own sample dialog. Any other number,
                // including 0 or a negative value, falls to the default confirmation sample.
                switch (testBmsVersion)
                {
                    case 1:
                        // The sample text escapes quotes for Java and uses HTML entities inside
                        // the message, so the dialog's handling of that markup is exercised too.
                        response = BMSManager.buildBMSV3Response("{\"type\":\"msg\",\"title\":\"This is a Premium Hotspot\",\"msg\":\"This location is not included in your current plan. To connect, select &#8220;Continue&#8221; and choose a new plan.\",\"option1\":\"No Thanks\",\"option1_action\":\"cancel\",\"option2\":\"Continue\",\"option2_action\":\"popup\",\"option2_url\":\"http://www.google.com\"}");
                        break;
                    case 2:
                        response = BMSManager.buildBMSV3Response("{\"type\":\"msg\",\"title\":\"Device Limit Reached\",\"msg\":\"You have reached the maximum number of devices for this account. To add or remove devices, update your account.\",\"option1\":\"OK\",\"option1_action\":\"cancel\",\"link\": \"Update my account\",\"link_url\": \"https://selfcare.example/accounthelp\"}");
                        break;
                    case 3:
                        response = BMSManager.buildBMSV3Response("{\"type\":\"msg\",\"title\":\"Additional Charges May Apply\",\"msg\":\"Location price info is unavailable. Please consult our Pricing Chart. You won't be charged at a free hotspot.\",\"option1\":\"Cancel\",\"option1_action\":\"cancel\",\"option2\":\"Connect Now!\",\"option2_action\":\"login\",\"link\": \"Pricing Chart\",\"link_url\": \"https://c01.client.example/shared/additional_charges/?type=general\"}");
                        break;
                    default:
                        response = BMSManager.buildBMSV3Response("{\"type\":\"msg\",\"title\":\"Please confirm\",\"msg\":\"Before we bill your account, please confirm you'd like to add this device now for an additional $5 per month.\",\"option1\":\"No Thanks\",\"option1_action\":\"cancel\",\"option2\":\"Confirm\",\"option2_action\":\"url\",\"option2_url\":\"http://www.google.com\",\"option2_postdata\":\"k1=v1&k2=v2&k3=v3\"}");
                        break;
                }
                break;
            // A WEB response carries only a type and a link, with no title or options.
            case WEB:
                response = BMSManager.buildBMSV3Response("{\"type\": \"web\",\"link_url\": \"https://www.google.com\"}");
                break;
            default:
                // Any type other than MESSAGE or WEB gets an error-shaped body with a false status
                // instead of a typed message.
                response = BMSManager.buildBMSV3Response("{\"status\":\"false\", \"error\":\"Invalid parameter(s): SSID,apmac,clientmac,platform,brand,lang,reg,locale\"}");
                break;
        }
        return response;
    }


    /**
     * Defines the action performed when a particular menu item in the action bar is selected.
     */
    interface MenuItemAction
    {
        /**
         * The action to be executed when the menu item is selected.
         * @return false if the baseActivity should not refresh the main menu items after this
         * execution.
         */
        boolean execute();
    }



    /**
     * Brings the user back to MainActivity from whatever screen hosts the menu.
     */
    private class HomeMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            final Intent activityIntent = new Intent(mBaseActivity, MainActivity.class);

            // Start the activity without a transition animation.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mBaseActivity.startActivity(activityIntent);
            // Passing 0 for both the enter and exit animation, right after startActivity, also
            // suppresses the outgoing activity's animation, which the intent flag alone does not
            // cover.
            mBaseActivity.overridePendingTransition(0, 0);
            return true;
        }
    }

    /**
     * Map, settings, FAQ and inflight help are shown through the host activity's own display
     * methods rather than through an Intent started here.
     */
    private class HotspotMapMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mBaseActivity.displayMapView();
            return true;
        }
    }

    /**
     * Speed test, report issue, account and passpoint open the same way as home: a new activity
     * with no animation in either direction.
     */
    private class SpeedTestMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            final Intent activityIntent = new Intent(mBaseActivity, SpeedTestActivity.class);

            // Start the activity without a transition animation.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mBaseActivity.startActivity(activityIntent);
            mBaseActivity.overridePendingTransition(0, 0);
            return true;
        }
    }

    /**
     * Reads the hotspot notification preference, writes it back, posts the value on the host's bus
     * so menu UI can update its check state, and passes the inverse value to the event manager.
     */
    private class HotspotNotificationMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Example: if getHotspotNotify returns true, updateUIState is false, so the preference
            // write and the bus event both carry true and onAppMuteStateChange receives false.
            boolean muteState = (mBaseActivity.mUIPreferences.getHotspotNotify());
            final boolean updateUIState = !muteState;
            mBaseActivity.mUIPreferences.setHotspotNotify(!updateUIState);

            mBaseActivity.mBus.post(new BaseFragmentActivity.HotspotNotificationMenuItemToggled(!updateUIState));
            mBaseActivity.mEventManager.onAppMuteStateChange(updateUIState);
            // Returns false so the activity skips its usual menu refresh; the new state reaches
            // the UI through the posted HotspotNotificationMenuItemToggled event instead.
            return false;
        }
    }

    private class SettingsMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mBaseActivity.displaySettingsPage();
            return true;
        }
    }

    private class FAQMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // The host activity acts both as the receiver and as the Context argument.
            mBaseActivity.displayFAQsPage(mBaseActivity, null);
            return true;
        }
    }

    private class InflightHelpMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Like the FAQ item, this passes the host activity as the Context the display method
            // needs.
            mBaseActivity.displayInflightHelp(mBaseActivity);
            return true;
        }
    }

    private class ReportIssueMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            final Intent activityIntent = new Intent(mBaseActivity, ReportIssueActivity.class);

            // Start the activity without a transition animation.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mBaseActivity.startActivity(activityIntent);
            mBaseActivity.overridePendingTransition(0, 0);
            return true;
        }
    }

    private class AccountMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            final Intent activityIntent = new Intent(mBaseActivity, AccountActivity.class);

            // Start the activity without a transition animation.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mBaseActivity.startActivity(activityIntent);
            mBaseActivity.overridePendingTransition(0, 0);
            return true;
        }
    }

    private class PasspointMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            final Intent activityIntent = new Intent(mBaseActivity, PasspointActivity.class);

            // Start the activity without a transition animation.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mBaseActivity.startActivity(activityIntent);
            mBaseActivity.overridePendingTransition(0, 0);
            return true;
        }
    }

    /**
     * Sends the event with no payload, unlike the WiFi-available items, which attach a status
     * string.
     */
    private class NoWiFiAvailableMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mFSM.goToNext(AppEvent.NoWiFiAvailable);
            return true;
        }
    }

    private class WiFiAvailableMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mFSM.goToNext(AppEvent.WiFiAvailable, "DevMode Not Connected");
            return true;
        }
    }

    private class WiFiAvailableConnectedMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mFSM.goToNext(AppEvent.WiFiAvailable, "DevMode Connected");
            return true;
        }
    }

    private class WiFiInflightAvailableMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // The inflight variants mirror the regular WiFi-available pair but send
            // WiFiAvailableInflight, so the FSM can take its inflight path.
            mFSM.goToNext(AppEvent.WiFiAvailableInflight, "DevMode Not Connected");
            return true;
        }
    }

    private class WiFiInflightAvailableConnectedMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            mFSM.goToNext(AppEvent.WiFiAvailableInflight, "DevMode Connected");
            return true;
        }
    }

    private class BmsResponseMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Uses the MESSAGE type with test version 2, which selects the device-limit sample
            // from createFakeBMS.
            mFSM.goToNext(AppEvent.BMSResponseAvailable, createFakeBMS(BMSV3Response.Type.MESSAGE, 2));
            return true;
        }
    }

    private class CaptchaResponseMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Use a stubbed UIData.CaptchaData to initiate a transition to CaptchaEntry state.
            mFSM.goToNext(AppEvent.CaptchaRequired,
                    new UIData.CaptchaData("https://captcha.com/images/captcha/botdetect3-captcha-caughtinthenet.jpg",
                                          "https://captcha.com/images/captcha/botdetect3-captcha-ghostly.jpg",
                                          "",
                                          "",
                                          "",
                                          ""));
            // Every test action returns true, so the menu is rebuilt after the FSM has moved to
            // its new state.
            return true;
        }
    }

    private class GoOnlineFailedMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Sends GoOnlineFailed with no FailureMessage, so the FSM gets no specific reason
            // string.
            mFSM.goToNext(AppEvent.GoOnlineFailed);
            return true;
        }
    }

    private class GoOnlineFailedProbeNegMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Test for scenario in which GoOnlineFailed is notified by referencing the string resource directly.
            mFSM.goToNext(AppEvent.GoOnlineFailed, new SDKEventHandler.FailureMessage(R.string.probe_failed));
            return true;
        }
    }

    private class GoOnlineFailedTimedOutMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Test for scenario in which GoOnlineFailed is notified by referencing the string resource directly.
            mFSM.goToNext(AppEvent.GoOnlineFailed, new SDKEventHandler.FailureMessage(R.string.operation_timed_out));
            return true;
        }
    }

    private class GoOnlineFailedInflight implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Inflight failure is its own event type rather than GoOnlineFailed with a payload.
            mFSM.goToNext(AppEvent.GoOnlineFailedInflight);
            return true;
        }
    }

    private class GoOnlineFailedInvalidCreds implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Test for scenario in which GoOnlineFailed is notified by referencing the string resource directly.
            mFSM.goToNext(AppEvent.GoOnlineFailed, new SDKEventHandler.FailureMessage(R.string.sign_in_failure_dialog_message_auth));
            return true;
        }
    }

    private class GoOfflineFailedMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // The only test item for a failed transition to offline; it carries no payload.
            mFSM.goToNext(AppEvent.GoOfflineFailed);
            return true;
        }
    }

    private class TelnedexOnlineMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // TelnedexOnlineMI, NonTelnedexOnlineMI and CellularOnlineMI all send AppEvent.Online and
            // differ only in the Integer payload: 1, 0 and 6.
            mFSM.goToNext(AppEvent.Online, Integer.valueOf(1));
            return true;
        }
    }

    private class NonTelnedexOnlineMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Payload 0 marks the non-Telnedex case in the Online event.
            mFSM.goToNext(AppEvent.Online, Integer.valueOf(0));
            return true;
        }
    }

    private class CellularOnlineMI implements MenuItemAction
    {
        @Override
        public boolean execute()
        {
            // Payload 6 marks the cellular case; the FSM reads the Integer, so boxing it with
            // Integer.valueOf keeps it an object payload.
            mFSM.goToNext(AppEvent.Online, Integer.valueOf(6));
            return true;
        }
    }
}
