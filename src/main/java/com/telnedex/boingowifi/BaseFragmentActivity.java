package com.telnedex.boingowifi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.boingowifi.databinding.NavigationViewsBinding;
import com.telnedex.boingowifi.databinding.ToolbarBinding;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.utils.MapLaunchAttributes;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import dagger.android.support.DaggerAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Contains some code that is common to all of the activities in this application.
 */
public abstract class BaseFragmentActivity extends DaggerAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
  private static final String TAG = "BFA";

  @Inject
  public FSM mFSM;

  @Inject
  public EventMgmt mEventManager;

  @Inject
  protected AppStatePreferences mStatePreferences;

  @Inject
  public AppUIPreferences mUIPreferences;

  @Inject
  protected UILogging mLogger;

  @Inject
  public Misc mMisc;

  @Inject
  public EventBus mBus;

  @Inject
  public CredentialsMgr mCredentialsMgr;

  /**
   * Bound to the main looper because the delayed work touches views.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  private final BusEventHandler mBusEventHandler = new BusEventHandler();

  // Views
  protected DrawerLayout mDrawerLayout = null;
  protected ActionBarDrawerToggle mDrawerToggle;
  private DrawerArrowDrawable mDrawerArrow;
  protected Toolbar mToolbar = null;
  protected NavigationView mNavigationView = null;

  protected NavigationView mDevNavigationView = null;
  private ActionBarDrawerToggle mDevDrawerToggle;

  MenuItem mMapMenuItem;

  protected SwitchMaterial mHotspotNotificationSwitch;

  /**
   * Points at the fragment manager of the most recently resumed instance and is cleared when that
   * instance is destroyed. displayMapView shows its dialogs through it, so those dialogs need an activity that
   * has been resumed.
   */
  public static FragmentManager sFragmentManager;

  public TelnedexAppLayer mBAL;

  MainMenuItemHandlers mMenuItemHandlers;

  /**
   * Creates the activity and uses the given view as its content.
   * @param savedInstanceState the saved instance state
   * @param view the main activity layout
   */
  public void onCreate(final Bundle savedInstanceState, final View view)
  {
    super.onCreate(savedInstanceState);

    bind(view);

    mBAL = ((TelnedexWiFiApplication)getApplication()).getBAL();
    if (mBAL == null)
    {
      enableAppBar(false);
      mMisc.onCatastrophicError(this);
    }

    // Paired with the unregister in onDestroy.
    mBus.register(mBusEventHandler);

    // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the flag is cleared
    // first.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().setStatusBarColor(
      ResourcesCompat.getColor(getResources(), R.color.main_header_bar_color_dark, null));

    if (getResources().getBoolean(R.bool.portrait_only))
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    mMenuItemHandlers = new MainMenuItemHandlers(this, mFSM);
  }

  /**
   * @see  Activity#onResume()
   */
  @Override
  protected void onResume()
  {
    super.onResume();

    sFragmentManager = getSupportFragmentManager();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    mBus.unregister(mBusEventHandler);

    // An activity finished behind a resumed one (MainActivity brought back over it) leaves that
    // one's manager in place.
    if (sFragmentManager == getSupportFragmentManager())
    {
      sFragmentManager = null;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onPostCreate(final Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);

    // Sync the toggle state after onRestoreInstanceState has occurred.
    if (mDrawerToggle != null)
    {
      mDrawerToggle.syncState();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onBackPressed()
  {
    if ((mDrawerLayout != null) && mDrawerLayout.isDrawerOpen(GravityCompat.START))
    {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    }
    else
    {
      // Back never finishes the activity. With nonRoot false, the task is only sent to the
      // background when this activity is the task root; otherwise nothing happens.
      moveTaskToBack(false);
    }
  }

  /**
   * See: {@link NavigationView.OnNavigationItemSelectedListener#onNavigationItemSelected }
   */
  @Override
  public boolean onNavigationItemSelected(@NonNull final MenuItem item)
  {
    // Execute the handler that corresponds to the menu item. If the handler returns true, close
    // the navigation drawer:
    if (mMenuItemHandlers.executeMenuItem(item.getItemId()))
    {
      // This listener is only installed when a drawer layout exists, so requireNonNull is expected
      // to pass.
      Objects.requireNonNull(mDrawerLayout).closeDrawers();
    }

    // Returning false means the navigation view does not mark the tapped item as selected.
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // Pass any configuration change to the drawer toggle:
    if (mDrawerToggle != null)
    {
      mDrawerToggle.onConfigurationChanged(newConfig);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void attachBaseContext(final Context newBase)
  {
    // ViewPump wraps the base context so view inflation can be intercepted for every activity.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Re-initializes the toolbar and the navigation drawer with the logo visible.
   */
  protected void refreshDrawer()
  {
    initializeToolbarWithDrawer(true);
  }

  /**
   * Falls back to finding the toolbar when bind did not set it. Assumes the toolbar contains a
   * toolbar_title view.
   */
  public void setToolbarTitle(final int titleResId)
  {
    TextView textView;

    // If the ActionBar is null, try and get the Toolbar and set it as the support ActionBar:
    if (mToolbar == null)
    {
      mToolbar = findViewById(R.id.toolbar);
      setSupportActionBar(mToolbar);
    }

    // If the Toolbar is still null, there is no title to set:
    if (mToolbar == null)
    {
      return;
    }

    // Set the title resource:
    textView = mToolbar.findViewById(R.id.toolbar_title);
    textView.setVisibility(View.VISIBLE);
    textView.setText(getString(titleResId));
  }

  /**
   * Enable or disable the app bar
   * @param enabled enable or disable value
   */
  public void enableAppBar(final boolean enabled)
  {
    // All three views are required. Alpha runs from 0 to 255, so 100 dims a disabled icon to about
    // 40% opacity.
    if ((mDrawerLayout != null && mDrawerToggle != null) && mToolbar != null )
    {
      enableDrawer(enabled);
      if (enabled)
      {
        if (mToolbar.getNavigationIcon() != null)
        {
          Objects.requireNonNull(mToolbar.getNavigationIcon()).setAlpha(255);
        }

        if (mMapMenuItem != null)
        {
          mMapMenuItem.setEnabled(true);
          mMapMenuItem.getIcon().setAlpha(255);
        }
      }
      else
      {
        if (mToolbar.getNavigationIcon() != null)
        {
          Objects.requireNonNull(mToolbar.getNavigationIcon()).setAlpha(100);
        }

        if (mMapMenuItem != null)
        {
          mMapMenuItem.setEnabled(false);
          mMapMenuItem.getIcon().setAlpha(100);
        }
      }

      // Needed to synchronize the state of the navigation drawer:
      mDrawerToggle.syncState();
    }

    // The developer drawer lock follows the preference even when the main drawer views are
    // missing.
    enableDevDrawer(mUIPreferences.getDeveloperModeEnabled());
  }

  public boolean isAuthenticated()
  {
    return mCredentialsMgr.isAuthenticated();
  }

  public void displayFAQsPage(final Activity activity, final String bookmark)
  {
    String urlPath;
    String language;
    Intent intent;

    // Get the localized HTML assets based on the device's language setting:
    language = mMisc.getLocalizedAssetFilePath(activity, mMisc.getFaqFileNameFromPlan());

    // If a bookmark was specified, then initialize the URL with the bookmark:
    if (bookmark != null)
    {
      // The bookmark becomes a URI fragment; for example, a bookmark of "billing" appends
      // "#billing" to the localized asset path.
      urlPath = language + "#" + bookmark;
    }
    else
    {
      urlPath = language;
    }

    // Display the FAQs:
    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath), activity, WebFaqActivity.class);
    // The no-animation flag and overridePendingTransition(0,0) together suppress both the opening
    // and closing transitions.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(intent);
    activity.overridePendingTransition(0,0);
  }

  public void displayInflightHelp(Activity activity)
  {
    Intent inflightHelpIntent = new Intent(activity, InflightHelpActivity.class);
    inflightHelpIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(inflightHelpIntent);
    activity.overridePendingTransition(0,0);
  }

  /**
   * Display the Settings page.
   */
  void displaySettingsPage()
  {
    Intent intent = new Intent(this, SettingActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    overridePendingTransition(0,0);
  }

  /**
   * This function is responsible for displaying the Map view.
   * If the user is on cellular, the user will be warned about potential cellular
   * charges that may occur before allowing the user to continue.
   */
  void displayMapView()
  {

    // The cellular check applies only when the device offers the cellular data choice, Wi-Fi is
    // not connected, mobile is connected, and the user has not allowed cellular data. In any other
    // case the map opens directly.
    if (SettingsMgr.supportsCellularDataChoice() &&
      !mBAL.getNetworkMgmt().getIsConnectedViaWiFi() &&
      mBAL.getNetworkMgmt().getIsConnectedViaMobile() &&
      !mUIPreferences.getAllowCellularData())
    {
      //Show the warning dialog
      mStatePreferences.setMapsWarnDialogMapsViewValue(true);
      mStatePreferences.setMapsWarnDialogGoToLocValue(false);       //Displaying HotspotMap view

      // If maps dependent on cellular data choice is selected then show veto dialog
      if (SettingsMgr.mapsDependentonCellularDataChoice())
      {
        // The veto dialog is shown on every call while these conditions hold.
        // MapLaunchAttributes(false) matches the displayHotspotMap(false) used on the other paths.
        final MapsCellularVetoDialog dialogFragment = MapsCellularVetoDialog.newInstance(new
          MapLaunchAttributes(false));
        // Uses the static fragment manager set in onResume rather than this activity's own.
        dialogFragment.show(BaseFragmentActivity.sFragmentManager, "MapsCellDataVetoDialog");//NON-NLS
      }
      // else if maps warning not shown then show warning dialog
      else if (!mStatePreferences.getCellularDataWarningMapsDisplayed())
      {
        mStatePreferences.setCellularDataWarningMapsDisplayed(true);
        final MapsCellularWarningDialog dialogFragment = MapsCellularWarningDialog.newInstance(new
          MapLaunchAttributes(false));
        dialogFragment.show(BaseFragmentActivity.sFragmentManager, "MapsCellDataWarningDialog");//NON-NLS
      }
      else
      {
        displayHotspotMap(false);
      }
    }
    else
    {
      displayHotspotMap(false);
    }
  }

  /**
   * This function is responsible for displaying the Map view.
   * @param goToMyLocation - Map to centered around My Location
   */
  void displayHotspotMap(final boolean goToMyLocation)
  {
    Intent hotspotMapIntent = new Intent(this, HotspotMap.class);
    // The "GoToMyLocation" key must match the key HotspotMap reads.
    hotspotMapIntent.putExtra("GoToMyLocation", goToMyLocation);//NON-NLS
    startActivity(hotspotMapIntent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
  }

  /**
   * Shared code for all Activities based on BaseFragmentActivity to call to initialize the
   * ToolBar, DrawerLayout, and NavigationView.
   */
  protected void initializeToolbarWithDrawer(final boolean setLogoVisible)
  {
    // If we don't have a Toolbar or NavigationView, there is nothing to initialize:
    if ((mToolbar == null) || (mNavigationView == null))
    {
      return;
    }

    mDrawerArrow = new DrawerArrowDrawable(this);
    mDrawerArrow.setColor(ResourcesCompat.getColor(getResources(), android.R.color.white, null));
    mToolbar.setNavigationIcon(mDrawerArrow);

    setSupportActionBar(mToolbar);

    // The toolbar becomes the support action bar even without a drawer layout. Item listeners and
    // toggles are only set up when a drawer exists.
    if (mDrawerLayout == null)
    {
      return;
    }

    // Set the menu item selected listener:
    mNavigationView.setNavigationItemSelectedListener(this);

    if (mDevNavigationView != null)
    {
      mDevNavigationView.setNavigationItemSelectedListener(this);
    }

    // Configure the nav menu items:
    configureNavItems();

    // If the drawer toggle is already configured, remove it from the listeners:
    if (mDrawerToggle != null)
    {
      // Removing the previous toggle first keeps refreshDrawer from stacking duplicate drawer
      // listeners on each call.
      mDrawerLayout.removeDrawerListener(mDrawerToggle);
    }

    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
      R.string.app_name, R.string.app_name)
    {
      @Override
      public void onDrawerOpened(@NonNull final View drawerView)
      {
        hideSoftKeyboard();
        // Force a relayout of the drawer:
        mDrawerLayout.requestLayout();
      }
    };
    mDrawerLayout.addDrawerListener(mDrawerToggle);

    // Initialize the drawer toggle for developer mode
    if (mDevDrawerToggle != null)
    {
      mDrawerLayout.removeDrawerListener(mDevDrawerToggle);
    }
    // A second toggle is attached to the same drawer layout and toolbar, so drawer events reach
    // both toggles.
    mDevDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
      R.string.app_name, R.string.app_name)
    {
      @Override
      public void onDrawerOpened(@NonNull final View drawerView)
      {
        hideSoftKeyboard();
        // Force a relayout of the drawer:
        mDrawerLayout.requestLayout();
      }
    };
    mDrawerLayout.addDrawerListener(mDevDrawerToggle);
    enableDevDrawer(mUIPreferences.getDeveloperModeEnabled());

    // grab the switch control for hotspot notifications on the nav menu:
    mHotspotNotificationSwitch = (SwitchMaterial)mNavigationView.getMenu().findItem(
      R.id.menu_hotspot_notification).getActionView();
    // prime the switch:
    mHotspotNotificationSwitch.setChecked(!mUIPreferences.getHotspotNotify());

    // set the source tag:
    mHotspotNotificationSwitch.setTag(HotspotNotificationChangeSource.FROM_MENU_ITEM_SWITCH_CONTROL);

    // The switch is primed before this listener is attached, so the initial setChecked neither
    // writes the preference nor posts to the bus. Before every programmatic setChecked, the tag
    // records where the change came from, and this listener branches on it. Only
    // FROM_MENU_ITEM_SWITCH_CONTROL (a user touch on the switch) writes the preference and posts a
    // broadcast. The broadcast case only syncs views, which keeps a posted change from being
    // posted again.
    mHotspotNotificationSwitch.setOnCheckedChangeListener(new SwitchMaterial.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(final CompoundButton compoundButton, final boolean b)
      {
        switch ((HotspotNotificationChangeSource)mHotspotNotificationSwitch.getTag())
        {
          // change originated from us as a result of the broadcast on the bus. In this case,
          // we update the settings control so the view stays in sync:
          case FROM_MENU_ITEM_SWITCH_CONTROL_BROADCAST:
            Log.d(TAG, "onCheckedChanged() - FROM_MENU_ITEM_SWITCH_CONTROL_BROADCAST");
            updateSettingsControl(b);
            break;

          // change originated externally:
          case FROM_MENU_ITEM:
            Log.d(TAG, "onCheckedChanged() - FROM_MENU_ITEM");
            // update settings control:
            updateSettingsControl(b);
            break;

          // change originated from the switch in the nav menu.
          case FROM_MENU_ITEM_SWITCH_CONTROL:
            Log.d(TAG, "onCheckedChanged() - FROM_MENU_ITEM_SWITCH_CONTROL");
            // set the value:
            mUIPreferences.setHotspotNotify(b);
            // post the change to the event manager:
            mEventManager.onAppMuteStateChange(!b);
            // broadcast the change to all who may be listening:
            mBus.post(new HotspotNotificationMenuItemSwitchToggled(b));
            break;

          // otherwise, default behavior:
          default:
            Log.d(TAG, "onCheckedChanged() - FROM some other context");
            break;
        }
        // reset the source tag and dismiss the nav drawer after a short delay:
        mHotspotNotificationSwitch.setTag(HotspotNotificationChangeSource.FROM_MENU_ITEM_SWITCH_CONTROL);
        // Runs on the main looper after 300 ms. Every registered instance that receives the change
        // closes its drawers, but only the application's current activity shows the snackbar.
        mHandler.postDelayed(() -> {
          // Close the drawer:
          mDrawerLayout.closeDrawers();
          // If this activity is the same as the application's current one, warn the user
          // that the notification change has been made:
          Activity activity = ((TelnedexWiFiApplication)getApplicationContext()).getCurrentActivity();
          if (BaseFragmentActivity.this == activity)
          {
            warnNotificationChange(activity, b);
          }
        }, 300);
      }

      private void updateSettingsControl(final boolean b)
      {
        // If this activity is the SettingActivity, update its view to reflect the same state:
        if (BaseFragmentActivity.this instanceof SettingActivity)
        {
          SettingActivity activity = (SettingActivity)BaseFragmentActivity.this;
          if (activity.mRootFragment != null)
          {
            activity.mRootFragment.updateHotspotNotification(b);
          }
        }
      }
    });

    // If the logo in the main header area is to be visible, enable the logo view
    // and disable the Toolbar label:
    if (setLogoVisible)
    {
      // Initialize the title to the application logo:
      mToolbar.findViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);
      mToolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
    }
    else
    {
      // Disable the application logo and enable the Toolbar label:
      mToolbar.findViewById(R.id.toolbar_logo).setVisibility(View.GONE);
      mToolbar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }
    // Remove the default title:
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setHomeButtonEnabled(true);
    }
  }

  private void hideSoftKeyboard()
  {
    InputMethodManager inputMethodManager =
      (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    View currentFocus = this.getCurrentFocus();
    if (inputMethodManager != null && currentFocus != null)
    {
      inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

  /**
   * Utility function to enable or disable the drawer
   * @param enable param to enable or disable
   */
  private void enableDrawer(final boolean enable)
  {
    if (mDrawerLayout != null && mDrawerToggle != null)
    {
      if (enable)
      {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Disabling does not turn the indicator off; syncActionBarArrowState does that separately.
        mDrawerToggle.setDrawerIndicatorEnabled(true);
      }
      else
      {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
    }
  }

  /**
   * Utility function to enable or disable the developer mode drawer
   * @param enable param to enable or disable
   */
  private void enableDevDrawer(final boolean enable)
  {
    if (mDrawerLayout != null && mDevDrawerToggle != null)
    {
      if (mDevNavigationView != null)
      {
        if (enable)
        {
          mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDevNavigationView);
          mDevDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        else
        {
          mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDevNavigationView);
          mDevDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
      }
    }
  }

  /**
   * Updates the back arrow of the action bar and enables or disables the left navigation drawer
   * based on if there are fragments on the backstack. This is the shared logic between all of the
   * main activities in the app.
   */
  protected void syncActionBarArrowState()
  {
    final ActionBar actionBar = getSupportActionBar();

    // With an empty back stack the drawer is unlocked and the hamburger is shown. With entries on
    // it, the drawer is locked closed and the toolbar icon becomes a back arrow that calls
    // onBackPressed.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
    {
      enableDrawer(true);

      if (actionBar != null)
      {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
      }
      drawerAnim(false);

      // Synchronize the toggle:
      mDrawerToggle.syncState();
    }
    else
    {
      enableDrawer(false);
      mDrawerToggle.setDrawerIndicatorEnabled(false);

      if (actionBar != null)
      {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
      }
      drawerAnim(true);

      // Configure the back button functionality and synchronize the toggle:
      mDrawerToggle.syncState();
      mDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
    }
  }

  /**
   * Assign the main activity layout.
   * @param view the main activity layout
   */
  private void bind(final View view)
  {
    // Only a DrawerLayout root yields a toolbar and navigation views. Any other root leaves them
    // null, and most drawer methods then do nothing. setContentView comes after the fields are
    // assigned.
    if (view instanceof DrawerLayout)
    {
      mDrawerLayout = (DrawerLayout)view;
      mToolbar = ToolbarBinding.bind(view).toolbar;
      NavigationViewsBinding navigationViewsBinding = NavigationViewsBinding.bind(view);
      mNavigationView = navigationViewsBinding.navigationView;
      mDevNavigationView = navigationViewsBinding.devNavigationView;
    }
    else
    {
      mDrawerLayout = null;
      mToolbar = null;
      mNavigationView = null;
      mDevNavigationView = null;
    }
    setContentView(view);
  }

  /**
   * DrawerArrowDrawable progress 0 draws the hamburger and 1 draws the arrow. Entering the back
   * stack sets progress 0 to 1 directly; leaving drives the toggle's onDrawerSlide from 1 to 0.
   * The animator uses ValueAnimator's default duration, and the syncState calls that follow run
   * before it finishes.
   */
  private void drawerAnim(final boolean isOnBackStack)
  {
    ValueAnimator arrowAnimator;
    if(isOnBackStack) {
      arrowAnimator = ValueAnimator.ofFloat(0f, 1f);
    }
    else {
      arrowAnimator = ValueAnimator.ofFloat(1f, 0f);
    }
    arrowAnimator.addUpdateListener(valueAnimator -> {
      if(isOnBackStack){
        mDrawerArrow.setProgress((float) valueAnimator.getAnimatedValue());
      } else {
        mDrawerToggle.onDrawerSlide(mDrawerLayout, (float) valueAnimator.getAnimatedValue());
      }


    });
    arrowAnimator.start();
  }

  /**
   * This activity base class listens to the bus for hotspot notification preference changed
   * event messages. This will update the "Get Notified" switch control in the menu:
   */
  private class BusEventHandler
  {
    /**
     * Each handler sets the tag before setChecked so the listener can tell the origin. These
     * handlers assume initializeToolbarWithDrawer has already created mHotspotNotificationSwitch.
     */
    @Subscribe
    public void onHotspotNotificationSettingChanged(final HotspotNotificationSettingChanged event)
    {
      mHotspotNotificationSwitch.setTag(HotspotNotificationChangeSource.FROM_SETTINGS_CONTROL);
      mHotspotNotificationSwitch.setChecked(event.mNewValue);
    }

    @Subscribe
    public void onHotspotNotificationMenuItemToggled(
      final HotspotNotificationMenuItemToggled event)
    {
      mHotspotNotificationSwitch.setTag(HotspotNotificationChangeSource.FROM_MENU_ITEM);
      mHotspotNotificationSwitch.setChecked(event.mNewValue);
    }

    /**
     * The posting instance is registered on the bus too, so it receives its own broadcast.
     * CompoundButton only calls its listener when the checked state actually changes, so
     * re-applying the same value does not run the listener.
     */
    @Subscribe
    public void onHotspotNotificationMenuItemSwitchToggled(
      final HotspotNotificationMenuItemSwitchToggled event)
    {
      // mark the change as coming from the broadcast:
      mHotspotNotificationSwitch.setTag(
        HotspotNotificationChangeSource.FROM_MENU_ITEM_SWITCH_CONTROL_BROADCAST);

      // set the switch to the new value:
      mHotspotNotificationSwitch.setChecked(event.mNewValue);

      // If this is the settings activity, update the settings control to reflect
      // the state of the switch control in the menu:
      if (BaseFragmentActivity.this instanceof SettingActivity)
      {
        SettingActivity activity = (SettingActivity)BaseFragmentActivity.this;
        if (activity.mRootFragment != null)
        {
          activity.mRootFragment.updateHotspotNotification(event.mNewValue);
        }
      }
    }

  } // class BusEventHandler

  /**
   * Event sent to broadcast that the hotspot notification setting has been changed from the
   * settings control. The event contains the new value:
   */
  public static final class HotspotNotificationSettingChanged
  {
    final boolean mNewValue;

    public HotspotNotificationSettingChanged(final boolean newValue)
    {
      mNewValue = newValue;
    }
  }

  /**
   * Event sent to broadcast that the user has toggled the hotspot notification preference item on
   * the nav menu. The event contains the new value:
   */
  static final class HotspotNotificationMenuItemToggled
  {
    final boolean mNewValue;

    HotspotNotificationMenuItemToggled(final boolean newValue)
    {
      mNewValue = newValue;
    }
  }

  /**
   * Event sent to broadcast that the user has toggled the hotspot notification switch control on
   * the nav menu. The event contains the new value:
   */
  static final class HotspotNotificationMenuItemSwitchToggled
  {
    final boolean mNewValue;

    HotspotNotificationMenuItemSwitchToggled(final boolean newValue)
    {
      mNewValue = newValue;
    }
  }

  /**
   * Shows or hides the nav menu items that depend on device support, disabled features and the
   * account information:
   */
  private void configureNavItems()
  {
    setNavMenuItemVisible(R.id.menu_passpoint, mStatePreferences.getDeviceSupportsPasspoint());
    setNavMenuItemVisible(R.id.menu_speed_test,
      !mMisc.isFeatureDisabled("/client/disable/speed-test/"));//NON-NLS

    Customer accountInfo = mCredentialsMgr.getTelnedexAccountInfo();
    // Without account information, the in-flight help and report-an-issue items are hidden.
    if (accountInfo == null)
    {
      setNavMenuItemVisible(R.id.menu_inflight_help, false);
      setNavMenuItemVisible(R.id.menu_report_an_issue, false);
    }
    else
    {
      setNavMenuItemVisible(R.id.menu_inflight_help, accountInfo.getIncludesInflight());
      setNavMenuItemVisible(R.id.menu_report_an_issue, true);
    }
  }

  private void setNavMenuItemVisible(final int menuItemResId, final boolean visible)
  {
    // Does nothing when there is no navigation view or the menu lacks the item.
    if (mNavigationView == null)
    {
      return;
    }

    MenuItem menuItem = mNavigationView.getMenu().findItem(menuItemResId);
    if (menuItem != null)
    {
      menuItem.setVisible(visible);
    }
  }

  private void warnNotificationChange(final Activity activity, final boolean isChecked)
  {
    // find the root view:
    View root = activity.findViewById(R.id.content);
    if (root == null)
    {
      // should never get here but if we did, bail w/no crash:
      return;
    }

    // Create a snackbar with a message, but do not show it yet:
    Snackbar sb = Snackbar.make(root,
      (isChecked ? R.string.notification_on_warning : R.string.notification_off_warning),
      Snackbar.LENGTH_LONG);

    // Allow the message to wrap onto multiple lines:
    TextView textView = sb.getView().findViewById(R.id.snackbar_text);
    // Clearing single-line mode lets long notification messages wrap.
    if (textView != null)
    {
      textView.setSingleLine(false);
    }


    // Show the snackbar:
    sb.show();
  }

  /**
   * Identifies where a change to the hotspot notification switch control originated:
   * - FROM_MENU_ITEM_SWITCH_CONTROL_BROADCAST: another instance posted its new state to the bus.
   * - FROM_MENU_ITEM_SWITCH_CONTROL: the switch control in the nav menu.
   * - FROM_MENU_ITEM: the hotspot notification menu item.
   * - FROM_SETTINGS_CONTROL: the settings control on the settings page.
   */
  enum HotspotNotificationChangeSource
  {
    FROM_MENU_ITEM_SWITCH_CONTROL_BROADCAST,
    FROM_MENU_ITEM_SWITCH_CONTROL,
    FROM_MENU_ITEM,
    FROM_SETTINGS_CONTROL;
  }
}
