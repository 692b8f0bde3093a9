/*
 * Main screen activity that also serves as the action bar's tab listener. Every menu, window,
 * configuration, back-key and tab callback is forwarded to a private native method registered with
 * the Mono runtime in the static block. Creation and generic menu-item selection come from
 * FragmentActivityBase. Its registration runs first, because a superclass is initialised before
 * its subclass. References added by the runtime are kept in this class's own refList.
 */
package allaro.android.activity;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity extends FragmentActivityBase implements IGCUserPeer, ActionBar.TabListener {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    /**
     * Hides FragmentActivityBase.refList; references added to a MainActivity are stored here.
     */
    ArrayList refList;

    static {
        // Eight entries in the same name:signature:handler form. The three tab entries implement
        // ActionBar.TabListener, so each carries a fourth field naming the managed invoker type
        // for that interface.
        __md_methods = "n_onCreatePanelMenu:(ILcom/actionbarsherlock/view/Menu;)Z:GetOnCreatePanelMenu_ILcom_actionbarsherlock_view_Menu_Handler\nn_onOptionsItemSelected:(Lcom/actionbarsherlock/view/MenuItem;)Z:GetOnOptionsItemSelected_Lcom_actionbarsherlock_view_MenuItem_Handler\nn_onAttachedToWindow:()V:GetOnAttachedToWindowHandler\nn_onConfigurationChanged:(Landroid/content/res/Configuration;)V:GetOnConfigurationChanged_Landroid_content_res_Configuration_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onTabReselected:(Lcom/actionbarsherlock/app/ActionBar$Tab;Landroid/support/v4/app/FragmentTransaction;)V:GetOnTabReselected_Lcom_actionbarsherlock_app_ActionBar_Tab_Landroid_support_v4_app_FragmentTransaction_Handler:Xamarin.ActionbarSherlockBinding.App.ActionBar/ITabListenerInvoker, ActionBarSherlock\nn_onTabSelected:(Lcom/actionbarsherlock/app/ActionBar$Tab;Landroid/support/v4/app/FragmentTransaction;)V:GetOnTabSelected_Lcom_actionbarsherlock_app_ActionBar_Tab_Landroid_support_v4_app_FragmentTransaction_Handler:Xamarin.ActionbarSherlockBinding.App.ActionBar/ITabListenerInvoker, ActionBarSherlock\nn_onTabUnselected:(Lcom/actionbarsherlock/app/ActionBar$Tab;Landroid/support/v4/app/FragmentTransaction;)V:GetOnTabUnselected_Lcom_actionbarsherlock_app_ActionBar_Tab_Landroid_support_v4_app_FragmentTransaction_Handler:Xamarin.ActionbarSherlockBinding.App.ActionBar/ITabListenerInvoker, ActionBarSherlock\n";
        mono.android.Runtime.register("ALLARO.Android.Activity.MainActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                MainActivity.class, __md_methods);
    }

    public MainActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == MainActivity.class) {
            // Same guard as in FragmentActivityBase. That constructor runs first and skips
            // activation for a MainActivity, so activation happens here.
            TypeManager.Activate("ALLARO.Android.Activity.MainActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Covers every panel, not only the options menu. featureId says which panel, and the
        // managed result decides whether it is shown.
        return n_onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A true result from the handler marks the item as handled and stops further dispatch;
        // false lets normal processing continue.
        return n_onOptionsItemSelected(item);
    }

    @Override
    public void onAttachedToWindow() {
        n_onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Receives only the configuration changes the activity declares it handles itself; other
        // changes restart the activity instead.
        n_onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the activity finishes is decided by
        // the managed handler.
        n_onBackPressed();
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Fires when the tab that is already selected is tapped again, with no change of
        // selection.
        n_onTabReselected(tab, ft);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The FragmentTransaction is supplied by the action bar, which commits it after this
        // listener returns.
        n_onTabSelected(tab, ft);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Runs for the tab that is losing selection, before onTabSelected runs for the new tab.
        n_onTabUnselected(tab, ft);
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Lazily creates the list, then keeps the object strongly reachable until
        // monodroidClearReferences runs.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onAttachedToWindow();

    private native void n_onBackPressed();

    private native void n_onConfigurationChanged(Configuration newConfig);

    private native boolean n_onCreatePanelMenu(int featureId, Menu menu);

    private native boolean n_onOptionsItemSelected(MenuItem item);

    private native void n_onTabReselected(ActionBar.Tab tab, FragmentTransaction ft);

    private native void n_onTabSelected(ActionBar.Tab tab, FragmentTransaction ft);

    private native void n_onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft);
}
