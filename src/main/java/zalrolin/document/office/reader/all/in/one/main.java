/*
 * Runs the main screen of a document reader and passes each Android lifecycle, key, menu and
 * permission callback to named event subs through the process-wide processBA. On creation it shows
 * a splash, opens the network for the main thread and downloads a remote text file; that file can
 * force an update, advertise another app, or set the ad flags and IDs. The tabbed file list is
 * built once, either when the first interstitial callback arrives or at once when the download
 * fails. Each tab stores an array of file suffixes in the activity tag. A search reads MediaStore
 * through findfiles, turns each match into a Map in _list_files and rebuilds the RecyclerView,
 * whose _amir_* callbacks draw those maps. A tapped file opens in the PDFNet DocumentActivity
 * through openLocalDocument. The static handlers reach views only through mostCurrent, so they
 * need _globals to have run for the current instance.
 */
package zalrolin.document.office.reader.all.in.one;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.aghajari.freerv.Amir_RVAdapter;
import com.aghajari.freerv.Amir_RecyclerView;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.PDFNet;
import com.pdftron.pdf.config.ViewerConfig;
import com.pdftron.pdf.controls.DocumentActivity;
import com.rootsoft.rspopupmenu.RSPopupMenu;
import com.squareup.picasso.Picasso;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.DialogPropertiesWrapper;
import de.donmanfred.FilePickerDialogWrapper;

import ir.aghajari.retrofitglide.Amir_Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

import tastytoastwrapper.tastytoastWrapper;

/**
 * Android activity that also acts as a B4AActivity, so the BA runtime can raise its events and add
 * its menu items. The instance methods findfiles, queryMyFiles and openLocalDocument are reached
 * by reflection through _nativeme, not called directly.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * The instance now in the foreground. onCreate and onResume set it and onPause clears it, so a
     * static sub that runs while no instance is current finds null here.
     */
    public static main mostCurrent;
    /**
     * Cleared by every onCreate and set by WaitForLayout once the root layout has a real width, so
     * afterFirstLayout runs once per instance.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create event is raised in this process, and passed to that
     * event as its first-time flag.
     */
    static boolean isFirst = true;
    /**
     * Keeps initializeProcessGlobals from resetting the static settings when the activity is
     * created again.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created by the first onCreate in the process and kept for its whole life. Events, hooks and
     * resumable subs all run through it.
     */
    public static BA processBA;
    /**
     * Built in afterFirstLayout and bound to this instance's layout. The views and dialogs created
     * by the static subs use this one.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built, and read in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so that subExists is looked up once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static RuntimePermissions _easy_permission = null;
    /**
     * The default values below are replaced by the remote settings in
     * ResumableSub_Load_RemoteDatabaseValue when the download succeeds. _qcao_admob gates every
     * ad, _qcao_banneradmob also gates the banner, and _full_ads also gates showing the
     * interstitial.
     */
    public static String _devname = "";
    public static String _idbanneradmob = "";
    public static String _idinteradmob = "";
    public static String _remote_url_value = "";
    public static boolean _full_ads = false;
    public static boolean _qcao_admob = false;
    public static boolean _qcao_banneradmob = false;
    /**
     * JavaObject bound to the current context, used to call the instance methods findfiles,
     * queryMyFiles and openLocalDocument by name. ResumableSub_Return_ListFile and
     * ResumableSub_Activity_Create rebind it.
     */
    public static JavaObject _nativeme = null;
    /**
     * List of Maps with the keys size, title, path, mimeType and dateadded.
     * ResumableSub_timkiemfile fills it, and the adapter callbacks read it by position.
     */
    public static List _list_files = null;
    /**
     * Stays false until the first interstitial callback, received or failed, and then guards
     * _finish_loading so the main screen is built once. _globals sets it to false again for each
     * new instance.
     */
    public static boolean _da_show_first_ads = false;
    public Common __c = null;
    public RSPopupMenu _popupmainmenu = null;
    public Amir_RecyclerView _recycler = null;
    public ButtonWrapper _button1 = null;
    public EditTextWrapper _edittext1 = null;
    public ButtonWrapper _button2 = null;
    public TabStripViewPager _tabstrip1 = null;
    public ButtonWrapper _button3 = null;
    public FilePickerDialogWrapper _fp = null;
    public LabelWrapper _lbltitleapp = null;
    public JavaObject _ads_appbraind = null;
    public JavaObject _ctxt_appbrain = null;
    public tastytoastWrapper _beautytoast = null;
    public exitconfirm _confirmexit = null;
    public TabStripViewPager _tab_mainui = null;
    public AdViewWrapper _bannerviewads = null;
    public AdViewWrapper.InterstitialAdWrapper _interfullads = null;
    public ButtonWrapper _button4 = null;
    public maincodeshare _maincodeshare = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
    /**
     * Suffixes from the last findfiles call, kept so that getDocumentFromCursor can filter rows by
     * them. An empty array matches no path.
     */
    String[] selectionArgs = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On the first creation in the process the shared BA is built, the subs of this class are
        // registered with it and the display density is recorded. On later creations the runtime
        // already exists and an older instance is finished instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "zalrolin.document.office.reader.all.in.one",
                    "zalrolin.document.office.reader.all.in.one.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Events stay paused until afterFirstLayout has built activityBA and raised the create and
        // resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared reference to the old activityBA, so that nothing can reach an activity
        // context that is going away before the new one is ready.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Only a true result posts the first layout poll from here. WaitForLayout keeps polling
        // every 5 ms until the layout has been measured.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // An instance that was replaced before its first layout does nothing. Only the current one
        // builds activityBA and raises the events.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "zalrolin.document.office.reader.all.in.one",
                    "zalrolin.document.office.reader.all.in.one.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts view ids for the views that the layout subs will create in this instance.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "zalrolin.document.office.reader.all.in.one.main",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals come first, then the per-instance globals that create the view
            // wrappers. Both must come before activity_create, because its subs use those
            // wrappers.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again after activity_create. The resume event is raised only if this
            // instance is still current, and that event is what starts the permission check.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection so that the menu is rebuilt with the items that
                        // activity_create may have added.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is turned on only when an activity_actionbarhomeclick sub
            // exists. Clicks on it come back through onOptionsItemSelected.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes its place. Otherwise each stored item becomes a menu
        // entry whose click raises <eventname>_click in lower case.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            // setShowAsAction is called by reflection and only when the item asked
                            // to be on the bar. It shows the item there only if there is room.
                            MenuItem.class.getMethod("setShowAsAction", int.class)
                                    .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the home button raises an event here. Every other item is left to the framework or
        // to its own click listener.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown even when the hook changed nothing.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a matching sub exists, so screens without one pay no event cost.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            // Whether activity_keypress exists is looked up once and then reused for every key.
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and up, Back is posted to the handler and reported as handled straight
                // away. The keypress sub then runs after this callback returns, and its result
                // decides only whether the activity finishes.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys go to the sub at once. If the sub does not handle the key, the
                // framework's default handling runs below.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result from the sub counts as consumed. Only an explicit false lets the
                // framework handle the key-up.
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later calls to getIntent see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current, initialized instance raises pause. This keeps a stale instance, paused
        // late, from clearing mostCurrent for its replacement.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are closed before pause, because they belong to this instance's
            // context.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // An instance that is only being hidden is remembered, so the next onCreate can finish
            // it. A finishing instance is not remembered.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null on the first resume, and afterFirstLayout raises that resume
        // itself. Later resumes are posted, so the event runs after onResume returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes first to whatever processBA registered for this request code, and then
        // to the onactivityresult hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Entries of permissions and grantResults are paired by index. Each pair raises its own
        // activity_permissionresult with a granted flag.
        for (int index = 0; index < permissions.length; index++) {
            // One event is raised per permission.
            Object[] eventArgs = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the subs run, so a failure in one of them is not retried on a
        // later creation. Any exception is rethrown unchecked.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                maincodeshare._process_globals();
                starter._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // Starts the create sequence as a resumable sub. This method returns at that sub's first
        // wait, and the rest of the sequence runs later through processBA.
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static void _complete(String _returnval) throws Exception {
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back opens the exit confirmation from exitconfirm and returns true, so the activity is
        // not finished here. Every other key returns false.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            mostCurrent._confirmexit._exitconfirmsub();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        // Only the storage permission is handled. A refusal asks again through
        // _request_permission, so the prompt comes back until the permission is granted.
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!_result) {
                _request_permission();
            } else {
                Common.LogImpl("64390917", "Allow read file", 0);
                // Before the main layout loads, _finish_loading starts the search itself.
                if (mostCurrent._edittext1.IsInitialized()) {
                    _timkiemfile();
                }
            }
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Each resume checks the storage permission again, which catches a permission that was
        // revoked while the app was in the background.
        if (!_easy_permission.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _request_permission();
        }
        return "";
    }

    public static int _amir_getitemcount() throws Exception {
        // Item count for the adapter. It must match _list_files, which ResumableSub_timkiemfile
        // replaces before it calls _naplv.
        return _list_files.getSize();
    }

    /**
     * Fills one row from _list_files at _index. _vh holds the panel that _amir_oncreateviewholder
     * added, with its children in the same order they were added there: icon 0, title 1, date 2
     * and size 3.
     */
    public static String _amir_onbindviewholder(PanelWrapper _vh, int _index) throws Exception {
        Map _data = new Map();
        _data.Initialize();
        _data.setObject((Map.MyMap) _list_files.Get(_index));
        PanelWrapper _holder = new PanelWrapper();
        _holder.setObject((ViewGroup) _vh.GetView(0).getObject());
        // The row's Map becomes the panel tag, so _itempanel_click can find the path and title of
        // the tapped row.
        _holder.setTag(_data.getObject());
        ColorDrawable _colordraw = new ColorDrawable();
        _colordraw.Initialize(Colors.RGB(250, 250, 250), Common.DipToCurrent(4));
        _holder.setBackground(_colordraw.getObject());
        _holder.setElevation(Common.DipToCurrent(4));
        // Makes the rounded background, with a 4 dip radius, also clip the row's children.
        _setcliptooutline(_holder);
        ImageViewWrapper _icon = new ImageViewWrapper();
        _icon.setObject((ImageView) _holder.GetView(0).getObject());
        LabelWrapper _title = new LabelWrapper();
        _title.setObject((TextView) _holder.GetView(1).getObject());
        LabelWrapper _date = new LabelWrapper();
        _date.setObject((TextView) _holder.GetView(2).getObject());
        LabelWrapper _size = new LabelWrapper();
        _size.setObject((TextView) _holder.GetView(3).getObject());
        _loadimage(_icon, BA.ObjectToString(_data.Get("path")));
        _title.setText(BA.ObjectToCharSequence(_data.Get("title")));
        _date.setText(BA.ObjectToCharSequence(_data.Get("dateadded")));
        // Size is stored as the text of a byte count. It is turned into a number and formatted, so
        // "1536" becomes "1.5 KB".
        _size.setText(BA.ObjectToCharSequence(_formatfilesize((float) BA.ObjectToNumber(_data.Get("size")))));
        // 100 dip is the 90 dip panel plus its 5 dip margin above and below.
        _vh.setHeight(Common.DipToCurrent(100));
        return "";
    }

    /**
     * Builds the empty row views for layout type 1 or 2. Both branches add the same children in
     * the same order and differ only in title gravity and title text size. Any other layout type
     * adds nothing.
     */
    public static String _amir_oncreateviewholder(PanelWrapper _vh, int _viewtype) throws Exception {
        if (mostCurrent._recycler.getLayoutType() == 1) {
            PanelWrapper _holder = new PanelWrapper();
            _holder.Initialize(mostCurrent.activityBA, "itempanel");
            // The panel is inset 5 dip on every side, so a holder 360 dip wide gets a panel 350
            // dip wide.
            _vh.AddView(_holder.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    _vh.getWidth() - Common.DipToCurrent(10), Common.DipToCurrent(90));
            ImageViewWrapper _icon = new ImageViewWrapper();
            _icon.Initialize(mostCurrent.activityBA, "");
            _holder.AddView(_icon.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(1),
                    Common.DipToCurrent(44), Common.DipToCurrent(44));
            LabelWrapper _title = new LabelWrapper();
            _title.Initialize(mostCurrent.activityBA, "");
            _title.setGravity(Gravity.CENTER);
            _title.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Bold.ttf"));
            // The title sits under the 44 dip icon and spans the panel less 3 dip on each side.
            _holder.AddView(_title.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(45),
                    _holder.getWidth() - Common.DipToCurrent(6), Common.DipToCurrent(40));
            _setlines(_title, 2);
            _title.setTextColor(Colors.RGB(92, 92, 92));
            _title.setTextSize(14.0F);
            LabelWrapper _date = new LabelWrapper();
            _date.Initialize(mostCurrent.activityBA, "");
            _date.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
            // Date and size sit right of the icon, starting at 48 dip. They are 98 dip narrower
            // than the panel, so a 350 dip panel gives them 252 dip.
            _holder.AddView(_date.getObject(), Common.DipToCurrent(48), Common.DipToCurrent(5),
                    _holder.getWidth() - Common.DipToCurrent(98), Common.DipToCurrent(20));
            _setlines(_date, 1);
            _date.setTextColor(Colors.RGB(127, 127, 127));
            _date.setTextSize(12.0F);
            LabelWrapper _size = new LabelWrapper();
            _size.Initialize(mostCurrent.activityBA, "");
            _size.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
            _holder.AddView(_size.getObject(), Common.DipToCurrent(48), Common.DipToCurrent(27),
                    _holder.getWidth() - Common.DipToCurrent(98), Common.DipToCurrent(20));
            _setlines(_size, 1);
            _size.setTextColor(Colors.RGB(127, 127, 127));
            _size.setTextSize(12.0F);
        }
        if (mostCurrent._recycler.getLayoutType() == 2) {
            PanelWrapper _holder = new PanelWrapper();
            _holder.Initialize(mostCurrent.activityBA, "itempanel");
            _vh.AddView(_holder.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    _vh.getWidth() - Common.DipToCurrent(10), Common.DipToCurrent(90));
            ImageViewWrapper _icon = new ImageViewWrapper();
            _icon.Initialize(mostCurrent.activityBA, "");
            _holder.AddView(_icon.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(1),
                    Common.DipToCurrent(44), Common.DipToCurrent(44));
            LabelWrapper _title = new LabelWrapper();
            _title.Initialize(mostCurrent.activityBA, "");
            _title.setGravity(Gravity.LEFT);
            _title.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Bold.ttf"));
            _holder.AddView(_title.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(45),
                    _holder.getWidth() - Common.DipToCurrent(6), Common.DipToCurrent(40));
            _setlines(_title, 2);
            _title.setTextColor(Colors.RGB(92, 92, 92));
            _title.setTextSize(13.0F);
            LabelWrapper _date = new LabelWrapper();
            _date.Initialize(mostCurrent.activityBA, "");
            _date.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
            _holder.AddView(_date.getObject(), Common.DipToCurrent(48), Common.DipToCurrent(5),
                    _holder.getWidth() - Common.DipToCurrent(98), Common.DipToCurrent(20));
            _setlines(_date, 1);
            _date.setTextColor(Colors.RGB(127, 127, 127));
            _date.setTextSize(12.0F);
            LabelWrapper _size = new LabelWrapper();
            _size.Initialize(mostCurrent.activityBA, "");
            _size.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
            _holder.AddView(_size.getObject(), Common.DipToCurrent(48), Common.DipToCurrent(27),
                    _holder.getWidth() - Common.DipToCurrent(98), Common.DipToCurrent(20));
            _setlines(_size, 1);
            _size.setTextColor(Colors.RGB(127, 127, 127));
            _size.setTextSize(12.0F);
        }
        return "";
    }

    public static String _button1_click() throws Exception {
        // The tag holds "true" or "false" as a string and must be set before the first click,
        // since equals is called on it. The new tag, read back as a boolean, picks the layout:
        // "true" gives a two-column grid in _naplv and "false" a list.
        if (mostCurrent._button1.getTag().equals("true")) {
            mostCurrent._button1.setTag("false");
            mostCurrent._button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF009)));
            _naplv(BA.ObjectToBoolean(mostCurrent._button1.getTag()), BA.ObjectToString(false));
        } else {
            mostCurrent._button1.setTag("true");
            mostCurrent._button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF036)));
            _naplv(BA.ObjectToBoolean(mostCurrent._button1.getTag()), BA.ObjectToString(false));
        }
        return "";
    }

    public static String _button2_click() throws Exception {
        // Here the tag "true" means the search box is closed. Opening the box replaces the title
        // with the input field and focuses it. Closing clears the text and runs the search again,
        // so the full list comes back.
        if (mostCurrent._button2.getTag().equals("true")) {
            mostCurrent._button2.setTag("false");
            mostCurrent._edittext1.setVisible(true);
            mostCurrent._edittext1.setTypeface(TypefaceWrapper.LoadFromAssets("roboto-thin.ttf"));
            mostCurrent._edittext1.setTextSize(13.0F);
            // The hint follows the current title, so the Word tab shows "search for word reader".
            mostCurrent._edittext1.setHint("search for " + mostCurrent._lbltitleapp.getText().toLowerCase());
            mostCurrent._lbltitleapp.setVisible(false);
            mostCurrent._edittext1.RequestFocus();
            mostCurrent._button2.setText(BA.ObjectToCharSequence(Common.Chr(0xF00D)));
        } else {
            mostCurrent._lbltitleapp.setVisible(true);
            mostCurrent._button2.setTag("true");
            mostCurrent._edittext1.setVisible(false);
            mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
            mostCurrent._button2.setText(BA.ObjectToCharSequence(Common.Chr(0xF002)));
            _timkiemfile();
        }
        return "";
    }

    public static String _button3_click() throws Exception {
        DialogPropertiesWrapper _properties = new DialogPropertiesWrapper();
        // The picker starts at the external storage root, limited to the suffix array of the
        // current tab, which the activity tag holds.
        _properties.Initialize(processBA, "", File.getDirRootExternal(), 0, 0,
                (String[]) mostCurrent._activity.getTag());
        mostCurrent._fp.Initialize(mostCurrent.activityBA, "FilePicker");
        mostCurrent._fp.setProperties(_properties.getObject());
        mostCurrent._fp.show();
        return "";
    }

    public static String _button4_click() throws Exception {
        // The popup is anchored to button 4. The numbers given with each item line up with the
        // indexes that _popupmainmenu_menuitemclick handles, 2 through 6.
        mostCurrent._popupmainmenu.Initialize(mostCurrent.activityBA, "PopupMainMenu",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._button4.getObject()));
        maincodeshare._createitemmenupopup(mostCurrent.activityBA, mostCurrent._popupmainmenu, 2, 2,
                BA.ObjectToString(Common.Chr(0xF1D8)) + "  Feedback", Colors.Black);
        maincodeshare._createitemmenupopup(mostCurrent.activityBA, mostCurrent._popupmainmenu, 3, 3,
                BA.ObjectToString(Common.Chr(0xF1E0)) + "  Share app", Colors.Black);
        maincodeshare._createitemmenupopup(mostCurrent.activityBA, mostCurrent._popupmainmenu, 4, 4,
                BA.ObjectToString(Common.Chr(0xF004)) + "  Rate app", Colors.Black);
        maincodeshare._createitemmenupopup(mostCurrent.activityBA, mostCurrent._popupmainmenu, 5, 5,
                BA.ObjectToString(Common.Chr(0xF009)) + "  More apps", Colors.Black);
        maincodeshare._createitemmenupopup(mostCurrent.activityBA, mostCurrent._popupmainmenu, 6, 6,
                BA.ObjectToString(Common.Chr(0xF007)) + "  Privacy policy", Colors.Black);
        mostCurrent._popupmainmenu.Show();
        return "";
    }

    public static String _cmd_moreapps_click() throws Exception {
        _view_more_apps();
        return "";
    }

    public static String _cmd_shareapp_click() throws Exception {
        maincodeshare._sharetextcontent(mostCurrent.activityBA,
                "This is very good app ! You can download it from Google Play via : "
                        + "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName());
        return "";
    }

    public static String _converttickstotimestring(long _ticks) throws Exception {
        // The remainders give the parts below one hour and below one minute. For 3,725,000 ms this
        // gives 1 hour, 125,000 ms leading to 2 minutes, and 5,000 ms leading to 5 seconds, so
        // "01:02:05".
        double _ticksinhour = _ticks % 3600000L;
        double _ticksinminute = _ticks % 60000L;
        return Common.NumberFormat((int) (_ticks / 3600000.0), 2, 0) + ":"
                + Common.NumberFormat((int) (_ticksinhour / 60000.0), 2, 0) + ":"
                + Common.NumberFormat((int) (_ticksinminute / 1000.0), 2, 0);
    }

    public static String _dlg_ratingapp_onclick(int _action, int _which) throws Exception {
        // POSITIVE is the "5 Stars" button and opens rating, NEGATIVE is "1-4 Stars" and opens a
        // feedback email, and CANCEL may show an interstitial. Every button then shows the thanks
        // toast.
        if (_which == DialogResponse.POSITIVE) {
            maincodeshare._ratethisapp(mostCurrent.activityBA);
        }
        if (_which == DialogResponse.NEGATIVE) {
            maincodeshare._feedbackemail(mostCurrent.activityBA, "Send suggest for app " + B4AApplication.getLabelName(),
                    "Need make this some improvement:");
        }
        if (_which == DialogResponse.CANCEL) {
            Common.LogImpl("63735560", "Show inter ads here", 0);
            _showfullscreenwall();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"), true);
        return "";
    }

    public static String _dlg_viewingapp_onclick(int _action, int _which) throws Exception {
        // Only the "View Apps" button does anything. The other buttons just close the dialog.
        if (_which == DialogResponse.POSITIVE) {
            maincodeshare._moremyapps(mostCurrent.activityBA);
        }
        return "";
    }

    public static String _dlg_viewpolicy_onclick(int _action, int _which) throws Exception {
        if (_which == DialogResponse.POSITIVE) {
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://privacy.example/policy"));
        }
        return "";
    }

    public static String _edittext1_enterpressed() throws Exception {
        _timkiemfile();
        return "";
    }

    public static String _enablemainthreadnetwork() throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeStatic("android.os.Build.VERSION");
        // Above API 9 the thread policy is replaced with one that permits everything. This lets
        // the blocking calls made on the main thread, including the remote settings download, run
        // without a strict-mode exception.
        if (BA.ObjectToNumber(_jo.GetField("SDK_INT")) > Build.VERSION_CODES.GINGERBREAD) {
            JavaObject _policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null)
                    .RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
        }
        return "";
    }

    public static String _filepicker_onselectedfilepaths(String[] _file) throws Exception {
        Common.LogImpl("66356993", "FilePicker_onSelectedFilePaths(" + Common.SmartStringFormatter("", _file.length) + ")",
                0);
        int _last = _file.length - 1;
        // The picked files are opened one after another in the order given. An empty selection
        // only closes the picker.
        for (int _i = 0; _i <= _last; _i++) {
            Common.LogImpl("66356995", "" + Common.SmartStringFormatter("", _file[_i]), 0);
            _mo1file(_file[_i], maincodeshare._getfilenamevalue(mostCurrent.activityBA, _file[_i]));
        }
        mostCurrent._fp.dismiss();
        return "";
    }

    /**
     * Builds the main screen. Called once per activity creation: from the first interstitial
     * callback, received or failed, or when the remote settings fail to load.
     */
    public static String _finish_loading() throws Exception {
        // The splash from _show_loading is removed before the main layout loads.
        mostCurrent._activity.RemoveAllViews();
        mostCurrent._activity.setColor(Colors.White);
        mostCurrent._activity.LoadLayout("lv_recyckle", mostCurrent.activityBA);
        mostCurrent._ctxt_appbrain.InitializeContext(processBA);
        mostCurrent._confirmexit._initialize(processBA, "Press Back button again to exit!!");
        _loadadsadmobbanner();
        // Five pages are added in a fixed order. _tabstrip1_pageselected maps positions 0 to 4 to
        // the same categories, and the label indexes below rely on that order.
        mostCurrent._tabstrip1.LoadLayout("123", BA.ObjectToCharSequence("Office"));
        mostCurrent._tabstrip1.LoadLayout("123", BA.ObjectToCharSequence("PDF"));
        mostCurrent._tabstrip1.LoadLayout("123", BA.ObjectToCharSequence("Word"));
        mostCurrent._tabstrip1.LoadLayout("123", BA.ObjectToCharSequence("Excel"));
        mostCurrent._tabstrip1.LoadLayout("123", BA.ObjectToCharSequence("PowerPoint"));
        List _labels = _getalltablabels(mostCurrent._tabstrip1);
        _tao_item_tab((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(0)),
                "all_icon_file.png", "Office", Colors.Black);
        _tao_item_tab((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(1)),
                "pdf_icon_file.png", "PDF", Colors.RGB(165, 46, 41));
        _tao_item_tab((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(2)),
                "word_icon_file.png", "Word", Colors.RGB(0, 92, 150));
        _tao_item_tab((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(3)),
                "excel_icon_file.png", "Excel", Colors.RGB(12, 116, 73));
        _tao_item_tab((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(4)),
                "pp_icon_file.png", "PowerPoint", Colors.RGB(207, 98, 45));
        JavaObject _jtabstrip = new JavaObject();
        _jtabstrip.setObject(mostCurrent._tabstrip1);
        // The indicator color is set through the private tabStrip field, because the wrapper has
        // no setter for it.
        _jtabstrip.GetFieldJO("tabStrip").RunMethod("setIndicatorColor", new Object[]{Colors.RGB(0, 34, 123)});
        ConcreteViewWrapper _cvw = new ConcreteViewWrapper();
        int _size = _labels.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _cvw.setObject((View) _labels.Get(_i));
            LabelWrapper _tablabel = new LabelWrapper();
            _tablabel.setObject((TextView) _cvw.getObject());
            _tablabel.setGravity(Gravity.CENTER);
        }
        mostCurrent._lbltitleapp.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
        // The Office suffixes are stored before any search runs, because ResumableSub_timkiemfile
        // and the file picker read the activity tag.
        mostCurrent._activity.setTag(_travelistfile("office"));
        // Without the storage permission the search waits. _activity_permissionresult starts it
        // once the permission is granted.
        if (!_easy_permission.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _request_permission();
        } else {
            _timkiemfile();
        }
        return "";
    }

    public static String _formatfilesize(float _byte) throws Exception {
        String[] _arrsizeconvert = {" Byte", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        String _formatted;
        // Zero is a special case because its logarithm would not give a usable index.
        if (_byte == 0.0F) {
            _formatted = "0 Bytes";
        } else {
            float _absbyte = (float) Common.Abs(_byte);
            // The unit index is floor(log base 1024). For 1536 bytes that is 1, so 1536 / 1024 =
            // 1.5 and the result is "1.5 KB". For 500 bytes the index is 0, giving "500 Byte".
            int _i = (int) Common.Floor(Common.Logarithm(_absbyte, 1024.0));
            _formatted = Common.NumberFormat(_absbyte / Common.Power(1024.0, _i), 1, 1) + _arrsizeconvert[_i];
        }
        return _formatted;
    }

    public static List _getalltablabels(TabStripViewPager _tabstrip) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.setObject(_tabstrip);
        Reflection _ref = new Reflection();
        // Reads the private tabStrip and tabsContainer fields by reflection to reach the tab
        // header views. Only TextView children are returned, in the order they appear on screen.
        _ref.Target = _jo.GetField("tabStrip");
        PanelWrapper _pw = new PanelWrapper();
        _pw.setObject((ViewGroup) _ref.GetField("tabsContainer"));
        List _res = new List();
        _res.Initialize();
        ConcreteViewWrapper _cvw = new ConcreteViewWrapper();
        int _size = _pw.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _cvw.setObject((View) _pw.Get(_i));
            if (_cvw.getObjectOrNull() instanceof TextView) {
                _res.Add(_cvw.getObject());
            }
        }
        return _res;
    }

    public static JavaObject _getba() throws Exception {
        JavaObject _r = new JavaObject();
        // getObject() prints as "class zalrolin...main". Cutting off "class " leaves the fully
        // qualified name for InitializeStatic.
        _r.InitializeStatic(BA.ObjectToString(getObject()).substring("class ".length()));
        return _r.GetFieldJO("processBA");
    }

    public static JavaObject _getcontext() throws Exception {
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba().GetField("context"));
    }

    public static String _globals() throws Exception {
        // Creates fresh wrappers for each new activity instance, so no view from an earlier
        // instance is reused. It also sets _da_show_first_ads to false, which makes the new
        // instance wait again for the first interstitial callback.
        mostCurrent._popupmainmenu = new RSPopupMenu();
        mostCurrent._recycler = new Amir_RecyclerView();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._edittext1 = new EditTextWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._tabstrip1 = new TabStripViewPager();
        mostCurrent._button3 = new ButtonWrapper();
        mostCurrent._fp = new FilePickerDialogWrapper();
        mostCurrent._lbltitleapp = new LabelWrapper();
        _da_show_first_ads = false;
        mostCurrent._ads_appbraind = new JavaObject();
        mostCurrent._ctxt_appbrain = new JavaObject();
        mostCurrent._beautytoast = new tastytoastWrapper();
        mostCurrent._confirmexit = new exitconfirm();
        mostCurrent._tab_mainui = new TabStripViewPager();
        mostCurrent._bannerviewads = new AdViewWrapper();
        mostCurrent._interfullads = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._button4 = new ButtonWrapper();
        return "";
    }

    public static String _hienthifilepdflist() throws Exception {
        // Searches all of external storage, recursively, for the bare extensions pdf, doc and docx
        // through queryMyFiles, and logs the first match found.
        String[] _listfile = {"pdf", "doc", "docx"};
        _nativeme = new JavaObject();
        _nativeme.InitializeContext(processBA);
        List _ls = new List();
        _ls.Initialize();
        _ls.setObject((java.util.List) _nativeme.RunMethod("queryMyFiles", new Object[]{_listfile}));
        Common.LogImpl("66029322", BA.ObjectToString(_ls.Get(0)), 0);
        return "";
    }

    public static String _interfullads_adclosed() throws Exception {
        try {
            // After an interstitial closes, the next one is requested so that _showfullscreenwall
            // can show it later. Failures are stored as the last exception.
            mostCurrent._interfullads.LoadAd();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * A failed first load still builds the main screen, then tries to load again. Later failures
     * leave the screen and the loads as they are.
     */
    public static String _interfullads_failedtoreceivead(String _error) throws Exception {
        Common.LogImpl("64194305", "not Received - Error Code: " + _error, 0);
        if (!_da_show_first_ads) {
            _da_show_first_ads = true;
            _finish_loading();
            mostCurrent._interfullads.LoadAd();
        }
        return "";
    }

    public static String _interfullads_ready(boolean _successfullyloaded) throws Exception {
        // Only a failed load is logged here. The screen flow is driven by the received and failed
        // callbacks.
        if (!_successfullyloaded) {
            Common.LogImpl("64063235",
                    "Failed to load Inter ad: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _interfullads_receivead() throws Exception {
        Common.LogImpl("64128769", "Received", 0);
        Common.LogImpl("64128770", BA.ObjectToString(_da_show_first_ads), 0);
        // On the first ad received, the ad is shown, the next one is requested, and the main
        // screen is built behind it. Later arrivals do nothing here.
        if (!_da_show_first_ads) {
            _da_show_first_ads = true;
            _showfullscreenwall();
            mostCurrent._interfullads.LoadAd();
            _finish_loading();
        }
        return "";
    }

    public static String _itempanel_click() throws Exception {
        PanelWrapper _panel = new PanelWrapper();
        // The sender is the row panel that received the click, and its tag is the Map that
        // _amir_onbindviewholder set.
        _panel.setObject((ViewGroup) Common.Sender(mostCurrent.activityBA));
        Map _data = new Map();
        _data.setObject((Map.MyMap) _panel.getTag());
        Common.LogImpl("65242885", BA.ObjectToString(_data), 0);
        _mo1file(BA.ObjectToString(_data.Get("path")), BA.ObjectToString(_data.Get("title")));
        Common.LogImpl("65242888", "Da click", 0);
        return "";
    }

    public static Common.ResumableSubWrapper _load_remotedatabasevalue() throws Exception {
        // Starts the download as a resumable sub and wraps it, so that a caller can wait for its
        // complete event.
        ResumableSub_Load_RemoteDatabaseValue rsub = new ResumableSub_Load_RemoteDatabaseValue(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static void _jobdone(httpjob _job) throws Exception {
    }

    public static String _loadadsadmobbanner() throws Exception {
        // The banner is loaded only when ads and banner ads are both turned on. It is created with
        // the event prefix BannerViewAds.
        if (_qcao_admob) {
            if (_qcao_banneradmob) {
                mostCurrent._bannerviewads.Initialize2(mostCurrent.activityBA, "BannerViewAds", _idbanneradmob,
                        AdViewWrapper.SIZE_BANNER);
                mostCurrent._bannerviewads.LoadAd();
            }
        }
        return "";
    }

    public static String _loadadsadmobinter() throws Exception {
        // Uses the interstitial ID from the remote settings. Its results arrive as the
        // InterFullAds_* events, and the first of those builds the main screen.
        mostCurrent._interfullads.Initialize(mostCurrent.activityBA, "InterFullAds", _idinteradmob);
        mostCurrent._interfullads.LoadAd();
        return "";
    }

    public static String _loadimage(ImageViewWrapper _imageview, String _name) throws Exception {
        // The suffix is compared in lower case and picks the icon. Any other suffix leaves the
        // ImageView as it was.
        if (_name.toLowerCase().endsWith(".pdf")) {
            _napanh("pdf_icon_file.png", _imageview);
        } else if (_name.toLowerCase().endsWith(".docx") || _name.toLowerCase().endsWith(".doc")) {
            _napanh("word_icon_file.png", _imageview);
        } else if (_name.toLowerCase().endsWith(".xlsx")) {
            _napanh("excel_icon_file.png", _imageview);
        } else if (_name.toLowerCase().endsWith(".pptx")) {
            _napanh("pp_icon_file.png", _imageview);
        } else if (_name.toLowerCase().endsWith(".zip") || _name.toLowerCase().endsWith(".rar")) {
            _napanh("zip_icon_file.png", _imageview);
        }
        return "";
    }

    public static String _mo1file(String _path, String _name) throws Exception {
        // The interstitial, if turned on, is shown first. The file then opens through
        // openLocalDocument on _nativeme, with an empty password and resource path and the file
        // name as the toolbar title.
        _showfullscreenwall();
        stringfunctions _sf = new stringfunctions();
        _nativeme.RunMethod("openLocalDocument",
                (Object[]) new String[]{_path, "", _name, "",
                        _sf._vv3("\u00b6\u00c2\u00b4\u00c5\u00b0\u00b2\u00c0\u00c5\u00b1\u00b0\u00af\u00c0\u00b7\u00b6\u00b3\u00b6\u00c3\u00b7\u00b3\u00b7\u00c3\u00b1\u00b3\u00af\u00b4\u00c5\u00c1\u00b2\u00c3\u00c2\u00b7\u00b1\u00c4\u00b0\u00b4\u00c2\u00c5\u00b1\u00b0\u00b5\u00b0\u00c4\u00b7\u00b6\u00b2\u00b6\u00b1\u00b8\u00b8\u00c2\u00c0\u00b2\u00b5\u00b2\u00af\u00b5\u00b2\u00b2\u00c0\u00af\u00b7\u00c0\u00b6\u00c5\u00b3\u00af\u00c3\u00c5\u00b6\u00c0\u00b4\u00c0\u00c1\u00c3\u00b9\u00a8\u00b0\u00b2\u00b2\u00af\u00af\u00b1\u00af\u00b1\u00a7\u00d2\u00cc\u00c0\u00b9\u00aa\u00c0\u00b9\u00b9\u00e3\u00e8\u00ee\u00f1\u00e3\u00ed\u00c0\u009f\u00f1\u00ee\u00e5\u009f\u00f1\u00e4\u00f6\u00e4\u00e8\u00d5\u009f\u00e4\u00eb\u00e8\u00c5\u00b9\u00cc\u00c4\u00ce\u00b9\u00a8\u00ec\u00ee\u00e2\u00ad\u00e3\u00e4\u00ed\u00e4\u00ef\u00f1\u00e0\u00e7\u00f2\u00a7\u00e2\u00ed\u00c8\u009f\u00ab\u00f2\u00ed\u00ee\u00e8\u00f3\u00e2\u00f4\u00e3\u00ee\u00f1\u00cf\u009f\u00e3\u00e4\u00ed\u00e4\u00ef\u00f1\u00e0\u00e7\u00d2")});
        return "";
    }

    public static String _napanh(String _name, ImageViewWrapper _img) throws Exception {
        Amir_Glide _glide = new Amir_Glide();
        // Loads the asset icon through the Glide wrapper, using the asset URI from
        // _webviewassetfile.
        _glide.Initializer(processBA).Default();
        _glide.LoadWith().URI(_webviewassetfile(_name)).Into(_img.getObject());
        return "";
    }

    public static String _naplv(boolean _kieu, String _searchtext) throws Exception {
        ConcreteViewWrapper _view = new ConcreteViewWrapper();
        // Every RecyclerView in the activity is removed first, so repeated calls never stack lists
        // on top of each other.
        BA.IterableList _views = mostCurrent._activity.GetAllViewsRecursive();
        int _size = _views.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _view.setObject((View) _views.Get(_i));
            if (_view.getObjectOrNull() instanceof RecyclerView) {
                _view.RemoveView();
            }
        }
        // True builds a two-column grid and false a vertical list. Both use the prefix "Amir",
        // which routes the adapter events to the _amir_* subs.
        if (_kieu) {
            mostCurrent._recycler.Initializer(processBA, "Amir").GridView(2).Build();
        } else {
            mostCurrent._recycler.Initializer(processBA, "Amir").ListView().Build();
        }
        // The list starts 50 dip below button 3 and fills the screen to the bottom. With button 3
        // at top 10 dip and 40 dip high, the list starts at 100 dip and its height is 100%y less
        // 100 dip.
        int _top = mostCurrent._button3.getTop() + mostCurrent._button3.getHeight() + Common.DipToCurrent(50);
        mostCurrent._activity.AddView(mostCurrent._recycler.getObject(), Common.DipToCurrent(0), _top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _top);
        Amir_RVAdapter _adapter = new Amir_RVAdapter();
        // A new adapter is made on each call. It reads _list_files through the _amir_* callbacks,
        // so the list must already be in place.
        _adapter.Initialize(processBA, "Amir", _adapter.LOOP_NEVER);
        mostCurrent._recycler.setAdapter(_adapter.getObject());
        return "";
    }

    public static boolean _popupmainmenu_menuitemclick(int _index) throws Exception {
        // Indexes 0 and 1 scroll _tab_mainui, and indexes 2 to 6 match the items that
        // _button4_click adds. The sub returns false in every case.
        if (_index == 0) {
            Common.LogImpl("63211266", "Show main panel", 0);
            mostCurrent._tab_mainui.ScrollTo(0, true);
        }
        if (_index == 1) {
            Common.LogImpl("63211270", "Show converted panel", 0);
            mostCurrent._tab_mainui.ScrollTo(1, true);
        }
        if (_index == 2) {
            maincodeshare._feedbackemail(mostCurrent.activityBA, "Send suggest for app " + B4AApplication.getLabelName(),
                    "Need make this some improvement:");
        }
        if (_index == 3) {
            _cmd_shareapp_click();
        }
        if (_index == 4) {
            _ratemyappgood();
        }
        if (_index == 5) {
            _cmd_moreapps_click();
        }
        if (_index == 6) {
            _viewdialogpolicy();
        }
        return false;
    }

    public static String _process_globals() throws Exception {
        // Defaults for the process. The remote settings replace the developer name, the ad IDs and
        // the three ad flags when the download succeeds.
        _easy_permission = new RuntimePermissions();
        _devname = "Example Developer";
        _idbanneradmob = "ADMOB_BANNER_ID_PLACEHOLDER";
        _idinteradmob = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
        _remote_url_value = "https://config.example/remote_values.txt";
        _full_ads = false;
        _qcao_admob = false;
        _qcao_banneradmob = false;
        _nativeme = new JavaObject();
        _list_files = new List();
        return "";
    }

    public static String _ratemyappgood() throws Exception {
        AlertDialogBuilder _rate = new AlertDialogBuilder();
        _rate.Initialize(mostCurrent.activityBA, "dlg_ratingapp");
        // The dialog cannot be dismissed by tapping outside it. The three buttons map to POSITIVE,
        // NEGATIVE and CANCEL in _dlg_ratingapp_onclick.
        _rate.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("1-4 Stars"))
                .setPositiveButton(BA.ObjectToCharSequence("5 Stars"))
                .setIcon2(maincodeshare._ansitobitmap(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(0xF087)),
                        30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("Rate app"))
                .setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!"))
                .show();
        return "";
    }

    public static void _request_permission() throws Exception {
        // Starts the permission dialog as a resumable sub. This method returns before the user
        // answers.
        new ResumableSub_Request_Permission(null).resume(processBA, null);
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    public static Common.ResumableSubWrapper _return_listfile(String[] _duoifile, boolean _timkiem, String _tukhoa) throws Exception {
        // Starts the search and returns a wrapper. Its complete event carries the List of Maps
        // built from the matching documents.
        ResumableSub_Return_ListFile rsub = new ResumableSub_Return_ListFile(null, _duoifile, _timkiem, _tukhoa);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _setcliptooutline(PanelWrapper _p) throws Exception {
        // setClipToOutline exists from API 21 on and is called by reflection. Older devices keep
        // children unclipped.
        if (Phone.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            JavaObject _jo = new JavaObject();
            _jo.setObject(_p.getObject());
            _jo.RunMethod("setClipToOutline", new Object[]{true});
        }
        return "";
    }

    public static String _setlines(LabelWrapper _lb, int _baolinelabel) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.setObject(_lb.getObject());
        // Sets a fixed number of lines by reflection, so a two-line title keeps every row the same
        // height.
        _jo.RunMethod("setLines", new Object[]{_baolinelabel});
        return "";
    }

    public static String _show_loading() throws Exception {
        // Clears the screen and draws a splash in the manifest's primary color: the app icon, a
        // loading message and a spinner.
        mostCurrent._beautytoast.Initialize(processBA);
        mostCurrent._activity.RemoveAllViews();
        mostCurrent._activity.setColor(maincodeshare._getvaluecolorfrommanifest(mostCurrent.activityBA, "colorPrimary"));
        ImageViewWrapper _icon = new ImageViewWrapper();
        _icon.Initialize(mostCurrent.activityBA, "");
        _icon.setGravity(Gravity.FILL);
        _icon.setBitmap(B4AApplication.getIcon().getObject());
        _icon.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(120), Common.DipToCurrent(120));
        // The icon is centered across the width. On a 360 dip screen, (360 - 120) / 2 puts it at x
        // = 120 dip.
        mostCurrent._activity.AddView(_icon.getObject(),
                (int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(120)) / 2.0),
                Common.DipToCurrent(60), Common.DipToCurrent(120), Common.DipToCurrent(120));
        LabelWrapper _message = new LabelWrapper();
        _message.Initialize(mostCurrent.activityBA, "");
        _message.setTextColor(Colors.White);
        _message.setTypeface(TypefaceWrapper.LoadFromAssets("visionregular.ttf"));
        _message.setTextSize(16.0F);
        _message.setSingleLine(false);
        _message.setGravity(Gravity.CENTER);
        _message.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(120), Common.DipToCurrent(120));
        _message.setText(BA.ObjectToCharSequence("Loading....\nPlease connect to Internet!"));
        mostCurrent._activity.AddView(_message.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(150),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(120));
        AVLoadingIndicatorViewWrapper _spinner = new AVLoadingIndicatorViewWrapper();
        _spinner.Initialize(processBA, 5);
        _spinner.setIndicatorId(5);
        mostCurrent._activity.AddView(_spinner.getObject(),
                (int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(80)) / 2.0),
                Common.DipToCurrent(250), Common.DipToCurrent(80), Common.DipToCurrent(80));
        return "";
    }

    public static String _showfullscreenwall() throws Exception {
        // Nothing happens unless interstitials and ads are both turned on. A ready ad is shown and
        // the next one requested; otherwise only a load is started. Any exception is stored rather
        // than thrown.
        if (_full_ads && _qcao_admob) {
            try {
                if (mostCurrent._interfullads.getReady()) {
                    mostCurrent._interfullads.Show();
                    mostCurrent._interfullads.LoadAd();
                } else {
                    mostCurrent._interfullads.LoadAd();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    public static String _tabstrip1_pageselected(int _position) throws Exception {
        // Positions 0 to 4 follow the tab order set in _finish_loading. Any other position keeps
        // the current suffixes, and the search runs again in every case.
        if (_position == 0) {
            mostCurrent._activity.setTag(_travelistfile("office"));
        }
        if (_position == 1) {
            mostCurrent._activity.setTag(_travelistfile("pdf"));
        }
        if (_position == 2) {
            mostCurrent._activity.setTag(_travelistfile("word"));
        }
        if (_position == 3) {
            mostCurrent._activity.setTag(_travelistfile("excel"));
        }
        if (_position == 4) {
            mostCurrent._activity.setTag(_travelistfile("powerpoint"));
        }
        _timkiemfile();
        return "";
    }

    public static String _tao_item_tab(LabelWrapper _label, String _imgpath, String _titletab, int _colortab) throws Exception {
        _label.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
        CSBuilder _csb = new CSBuilder();
        // The tab label is a 25 dip icon, three spaces, then the title in the tab's color, shifted
        // by -10 to align with the icon.
        _csb.Initialize().Size(14);
        _csb.Image(Common.LoadBitmap(File.getDirAssets(), _imgpath).getObject(), Common.DipToCurrent(25),
                        Common.DipToCurrent(25), false).Append(BA.ObjectToCharSequence("   ")).VerticalAlign(-10)
                .Color(_colortab).Append(BA.ObjectToCharSequence(_titletab));
        _csb.PopAll();
        _label.setText(BA.ObjectToCharSequence(_csb.getObject()));
        return "";
    }

    public static void _timkiemfile() throws Exception {
        new ResumableSub_timkiemfile(null).resume(processBA, null);
    }

    public static String[] _travelistfile(String _nameconvert) throws Exception {
        // Sets the screen title as a side effect, so "office" shows "Office Reader". It then
        // returns the suffix array for the name. An unknown name returns null, but the title is
        // still set.
        mostCurrent._lbltitleapp.setText(BA.ObjectToCharSequence(_upcasefirtcase(_nameconvert) + " Reader"));
        String[] _office = {".pdf", ".doc", ".docx", ".xlsx", ".pptx"};
        String[] _pdf = {".pdf"};
        String[] _doc = {".doc", ".docx"};
        String[] _excel = {".xlsx"};
        String[] _pp = {".pptx"};
        String[] _zip = {".zip", ".rar"};
        if (_nameconvert.equals("office")) {
            return _office;
        } else if (_nameconvert.equals("pdf")) {
            return _pdf;
        } else if (_nameconvert.equals("word")) {
            return _doc;
        } else if (_nameconvert.equals("powerpoint")) {
            return _pp;
        } else if (_nameconvert.equals("excel")) {
            return _excel;
        } else if (_nameconvert.equals("zip")) {
            return _zip;
        }
        return null;
    }

    public static String _upcasefirtcase(String _name) throws Exception {
        // "pdf" becomes "Pdf". An empty name throws StringIndexOutOfBoundsException from
        // substring.
        return _name.substring(0, 1).toUpperCase() + _name.substring(1).toLowerCase();
    }

    public static String _view_more_apps() throws Exception {
        AlertDialogBuilder _dialog = new AlertDialogBuilder();
        _dialog.Initialize(mostCurrent.activityBA, "dlg_viewingapp");
        // Only "View Apps" leads anywhere, through POSITIVE in _dlg_viewingapp_onclick.
        _dialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("View Apps"))
                .setIcon2(maincodeshare._ansitobitmap(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(0xF009)),
                        30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("View More Apps"))
                .setMessage(BA.ObjectToCharSequence("Programming is my passion, if you like the my apps, you can see more my apps on Google Play!"))
                .show();
        return "";
    }

    public static String _viewdialogpolicy() throws Exception {
        AlertDialogBuilder _dialog = new AlertDialogBuilder();
        _dialog.Initialize(mostCurrent.activityBA, "dlg_viewpolicy");
        // OK is POSITIVE and opens the policy page in the browser through _dlg_viewpolicy_onclick.
        _dialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("OK"))
                .setIcon2(maincodeshare._ansitobitmap(mostCurrent.activityBA, BA.ObjectToString(Common.Chr(0xF007)),
                        30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("Privacy Policy"))
                .setMessage(BA.ObjectToCharSequence("Do you want to read privacy policy?")).show();
        return "";
    }

    public static String _webviewassetfile(String _name) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeStatic("anywheresoftware.b4a.objects.streams.File");
        String _uri;
        // With no virtual assets folder the standard asset URI is used with the name in lower
        // case. Otherwise the path points to the unpacked copy of the asset inside that folder.
        if (_jo.GetField("virtualAssetsFolder") == null) {
            _uri = "file:///android_asset/" + _name.toLowerCase();
        } else {
            _uri = "file://" + File.Combine(BA.ObjectToString(_jo.GetField("virtualAssetsFolder")),
                    BA.ObjectToString(_jo.RunMethod("getUnpackedVirtualAssetFile", new Object[]{_name})));
        }
        return _uri;
    }

    public void openLocalDocument(String filePath, String password, String title, String resourcePath, String licenseKey) throws PDFNetException {
        try {
            // Picasso allows one singleton. Later calls throw IllegalStateException, which is
            // ignored, so every call after the first keeps the existing instance.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // The Picasso singleton was already set by an earlier call.
        }
        // PDFNet is set up on each open with the bundled raw resource and the licenseKey argument,
        // before the viewer starts.
        PDFNet.initialize(this, R.raw.pdfnet, licenseKey);
        PDFNet.addResourceSearchPath(resourcePath);
        // The local path becomes a file URI. The viewer opens full screen with one tab and
        // editing, annotation, print and share turned on, and shows the title argument in its
        // toolbar.
        DocumentActivity.openDocument(this, Uri.fromFile(new java.io.File(filePath)), password,
                new ViewerConfig.Builder().fullscreenModeEnabled(true).multiTabEnabled(false)
                        .documentEditingEnabled(true).longPressQuickMenuEnabled(true).showPageNumberIndicator(true)
                        .showBottomNavBar(true).showThumbnailView(false).showBookmarksView(true).toolbarTitle(title)
                        .showSearchView(true).showShareOption(true).showDocumentSettingsOption(true)
                        .showAnnotationToolbarOption(true).showOpenFileOption(true).showOpenUrlOption(true)
                        .showEditPagesOption(true).showPrintOption(true).showCloseTabOption(false).showAnnotationsList(true)
                        .showOutlineList(true).showUserBookmarksList(true).build());
    }

    private void openHttpDocument(String url, String password) {
        DocumentActivity.openDocument(this, Uri.parse(url), password,
                new ViewerConfig.Builder().fullscreenModeEnabled(true).multiTabEnabled(false)
                        .openUrlCachePath(getCacheDir().getAbsolutePath()).documentEditingEnabled(true)
                        .longPressQuickMenuEnabled(true).showPageNumberIndicator(true).showBottomNavBar(true)
                        .showThumbnailView(false).showBookmarksView(true).showSearchView(true).showShareOption(false)
                        .showDocumentSettingsOption(true).showAnnotationToolbarOption(false).showOpenFileOption(false)
                        .showOpenUrlOption(false).showEditPagesOption(false).showPrintOption(true).showCloseTabOption(true)
                        .showAnnotationsList(true).showOutlineList(true).showUserBookmarksList(true).build());
    }

    /**
     * Queries every external file in MediaStore, newest first by date_added, with no SQL
     * selection. Filtering by suffix happens in getDocumentFromCursor. If the query returns no
     * cursor, the result is null.
     */
    public ArrayList<Document> findfiles(Context context, String[] selectionArgs) {
        ArrayList<Document> documents = null;
        this.selectionArgs = selectionArgs;
        String[] projection = {"_id", "_data", "mime_type", "_size", "date_added", "date_modified", "title"};
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), projection, null, null, "date_added DESC");
        if (cursor != null) {
            documents = getDocumentFromCursor(cursor);
            cursor.close();
        }
        return documents;
    }

    private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
        ArrayList<Document> documents = new ArrayList<>();
        // date_added is stored as MediaStore's seconds value, as text.
        // ResumableSub_Return_ListFile multiplies it by 1000 to get milliseconds.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            // Rows without a path, or whose path does not end with one of selectionArgs, are
            // skipped.
            if (path != null && contains(selectionArgs, path)) {
                Document document = new Document(id, title, path);
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                document.setDateAdded(cursor.getString(cursor.getColumnIndexOrThrow("date_added")));
                if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                    document.setMimeType(mimeType);
                } else {
                    document.setMimeType("");
                }
                // The constructor only fills BaseFile's fields, and Document declares its own path
                // and title. They are set here so that the getters and the field reads by name in
                // ResumableSub_Return_ListFile find them.
                document.setPath(path);
                document.setTitle(title);
                document.setSize(cursor.getString(cursor.getColumnIndexOrThrow("_size")));
                // Duplicates are found by id through Document.equals, so a row id that appears
                // twice gives a single entry.
                if (!documents.contains(document)) {
                    documents.add(document);
                }
            }
        }
        return documents;
    }

    /**
     * Suffixes are matched case-sensitively with endsWith, so ".pdf" does not match "A.PDF". The
     * loop stops at the first matching suffix.
     */
    boolean contains(String[] extensions, String path) {
        boolean found = false;
        for (String extension : extensions) {
            if (path.endsWith(extension)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public Collection<java.io.File> queryMyFiles(String[] extensions) {
        // FileUtils.listFiles expects bare extensions without dots and searches the whole external
        // storage tree, recursively.
        return FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsoluteFile(), extensions, true);
    }

    /**
     * One MediaStore row. ResumableSub_Return_ListFile reads the fields size, title, path,
     * mimeType and dateadded by name through Reflection, so renaming any of them breaks the list.
     */
    public class Document extends BaseFile {
        private String dateadded;
        private String mimeType;
        private String path;
        private String size;
        private String title;

        public Document(int id, String title, String path) {
            super(id, title, path);
        }

        public Document() {
            super(0, null, null);
        }

        /**
         * Two documents are equal when their ids match, which is what the duplicate check in
         * getDocumentFromCursor relies on.
         */
        @Override
        public boolean equals(Object o) {
            boolean same = true;
            if (this != o) {
                if (!(o instanceof Document)) {
                    same = false;
                } else {
                    Document document = (Document) o;
                    if (id != document.id) {
                        same = false;
                    }
                }
            }
            return same;
        }

        @Override
        public int hashCode() {
            // The hash is the id, consistent with equals.
            return id;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        public String getDateAdded() {
            return dateadded;
        }

        public void setDateAdded(String dateadded) {
            this.dateadded = dateadded;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Base holder for id, title and path. Equality compares ids only.
     */
    public class BaseFile {
        protected int id;
        protected String title;
        protected String path;

        public BaseFile(int id, String title, String path) {
            this.id = id;
            this.title = title;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            boolean same = true;
            if (this != o) {
                if (!(o instanceof BaseFile)) {
                    same = false;
                } else {
                    BaseFile file = (BaseFile) o;
                    if (id != file.id) {
                        same = false;
                    }
                }
            }
            return same;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Shows a progress dialog, loads the file list for the current tab's suffixes, and rebuilds
     * the list view. An exception thrown while catchState is 11 is stored as the last exception,
     * hides the dialog and ends the sub.
     */
    public static class ResumableSub_timkiemfile extends BA.ResumableSub {
        List _list_files_return = null;
        main parent;

        public ResumableSub_timkiemfile(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            // The try region is entered with catchState 11, so an exception in the
                            // later steps sends the sub to state 11, which hides the dialog.
                            state = 12;
                            catchState = 11;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 11;
                            Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Loading..."));
                            // The short sleep lets the progress dialog appear before the query,
                            // which runs on the main thread, blocks it.
                            Common.Sleep(main.mostCurrent.activityBA, this, 100);
                            state = 13;
                            return;
                        case 4:
                            state = 9;
                            // An empty or blank search box lists every file with the tab's
                            // suffixes. Otherwise only titles containing the trimmed text are
                            // kept.
                            if (main.mostCurrent._edittext1.getText().trim().equals("")) {
                                state = 6;
                            } else {
                                state = 8;
                            }
                            break;
                        case 6:
                            state = 9;
                            Common.WaitFor("complete", main.processBA, this,
                                    main._return_listfile((String[]) main.mostCurrent._activity.getTag(), false, ""));
                            state = 14;
                            return;
                        case 8:
                            state = 9;
                            Common.WaitFor("complete", main.processBA, this,
                                    main._return_listfile((String[]) main.mostCurrent._activity.getTag(), true,
                                            main.mostCurrent._edittext1.getText().trim()));
                            state = 15;
                            return;
                        case 9:
                            state = 12;
                            Common.ProgressDialogHide();
                            // The dialog is hidden and the sub sleeps 100 ms before it ends.
                            Common.Sleep(main.mostCurrent.activityBA, this, 100);
                            state = 16;
                            return;
                        case 11:
                            state = 12;
                            catchState = 0;
                            Common.ProgressDialogHide();
                            break;
                        case 12:
                            state = -1;
                            catchState = 0;
                            break;
                        case 13:
                            state = 4;
                            break;
                        case 14:
                        case 15:
                            state = 9;
                            // The result replaces _list_files before _naplv builds a new adapter,
                            // so the adapter's item count and bound rows come from the new list.
                            _list_files_return = (List) result[0];
                            main._list_files = _list_files_return;
                            // The button 1 tag decides grid or list, so a new search keeps the
                            // layout the user chose.
                            main._naplv(BA.ObjectToBoolean(main.mostCurrent._button1.getTag()), "");
                            break;
                        case 16:
                            state = 12;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Turns the Documents from findfiles into B4A Maps, optionally keeping only titles that
     * contain a keyword, and returns them through the complete event. States 15, 3, 4, 6 or 8 to
     * 11, and 16 form the loop over the documents.
     */
    public static class ResumableSub_Return_ListFile extends BA.ResumableSub {
        BA.IterableList _documentgroup;
        int _documentcount;
        int _documentindex;
        List _listfilemediascanner = null;
        List _listfilemapb4a = null;
        JavaObject _document = null;
        Map _mapdocument = null;
        Reflection _r = null;
        String _titlefile = "";
        main parent;
        String[] _duoifile;
        boolean _timkiem;
        String _tukhoa;

        public ResumableSub_Return_ListFile(main parent, String[] _duoifile, boolean _timkiem, String _tukhoa) {
            this.parent = parent;
            this._duoifile = _duoifile;
            this._timkiem = _timkiem;
            this._tukhoa = _tukhoa;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _listfilemediascanner = new List();
                        _listfilemediascanner.Initialize();
                        // _nativeme is rebound to the current context before findfiles is called
                        // on it by name. The suffix array filters the MediaStore rows.
                        main._nativeme = new JavaObject();
                        main._nativeme.InitializeContext(main.processBA);
                        _listfilemediascanner.setObject((java.util.List) main._nativeme.RunMethod("findfiles",
                                new Object[]{main._getcontext().getObject(), _duoifile}));
                        _listfilemapb4a = new List();
                        _listfilemapb4a.Initialize();
                        break;
                    case 1:
                        state = 14;
                        _document = new JavaObject();
                        _documentgroup = _listfilemediascanner;
                        _documentindex = 0;
                        _documentcount = _documentgroup.getSize();
                        state = 15;
                        break;
                    case 3:
                        state = 4;
                        // A new Map is made for each document, so every list entry is its own
                        // object and not one shared reference.
                        _mapdocument = new Map();
                        _mapdocument.Initialize();
                        _r = new Reflection();
                        _r.Target = _document.getObject();
                        break;
                    case 4:
                        state = 13;
                        if (!_timkiem) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        break;
                    case 6:
                        state = 13;
                        _mapdocument.Put("size", _r.GetField("size"));
                        _mapdocument.Put("title", _r.GetField("title"));
                        _mapdocument.Put("path", _r.GetField("path"));
                        _mapdocument.Put("mimeType", _r.GetField("mimeType"));
                        // setDateFormat changes the date format for the whole process. The date
                        // and time are joined by two spaces, and dateadded is taken as seconds and
                        // multiplied by 1000 to get milliseconds.
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _mapdocument.Put("dateadded",
                                DateTime.Date((long) (BA.ObjectToNumber(_r.GetField("dateadded")) * 1000.0)) + "  "
                                        + DateTime.Time((long) (BA.ObjectToNumber(_r.GetField("dateadded")) * 1000.0)));
                        _listfilemapb4a.Add(_mapdocument.getObject());
                        break;
                    case 8:
                        state = 9;
                        _titlefile = BA.ObjectToString(_r.GetField("title"));

                        break;
                    case 9:
                        state = 12;
                        // The match ignores case on both sides, so the keyword "rep" keeps a title
                        // such as "Report". Non-matching documents add nothing.
                        if (_titlefile.toLowerCase().contains(_tukhoa.toLowerCase())) {
                            state = 11;
                        }
                        break;
                    case 11:
                        state = 12;
                        _mapdocument.Put("size", _r.GetField("size"));
                        _mapdocument.Put("title", _titlefile);
                        _mapdocument.Put("path", _r.GetField("path"));
                        _mapdocument.Put("mimeType", _r.GetField("mimeType"));
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _mapdocument.Put("dateadded",
                                DateTime.Date((long) (BA.ObjectToNumber(_r.GetField("dateadded")) * 1000.0)) + "  "
                                        + DateTime.Time((long) (BA.ObjectToNumber(_r.GetField("dateadded")) * 1000.0)));
                        _listfilemapb4a.Add(_mapdocument.getObject());
                        break;
                    case 12:
                        state = 13;
                        break;
                    case 13:
                        state = 16;
                        break;
                    case 14:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _listfilemapb4a);
                        return;
                    case 15:
                        state = 14;
                        // The loop ends when the index reaches the count. An empty result returns
                        // an empty List.
                        if (_documentindex < _documentcount) {
                            state = 3;
                            _document.setObject(_documentgroup.Get(_documentindex));
                        }
                        break;
                    case 16:
                        state = 15;
                        _documentindex++;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Explains the need for storage access in a message box with a single OK button, then asks the
     * system. The answer arrives later in _activity_permissionresult.
     */
    public static class ResumableSub_Request_Permission extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_Request_Permission(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(
                                BA.ObjectToCharSequence("Please allow app to read/write Office files on your phone to continue!"),
                                BA.ObjectToCharSequence("Allow Permissions"), "OK", "", "", B4AApplication.getIcon(),
                                main.processBA, false);
                        // Waits for the msgbox_result event and then resumes at state 5 with the
                        // button code.
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // The system request is made only when the user pressed OK.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        main._easy_permission.CheckAndRequest(main.processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Downloads the remote settings file, acts on it by line index, and returns "Load_Finish", or
     * true when it sends the user to another page and finishes the activity.
     */
    public static class ResumableSub_Load_RemoteDatabaseValue extends BA.ResumableSub {
        httpjob _loadremote = null;
        stringfunctions _sf = null;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_Load_RemoteDatabaseValue(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _loadremote = new httpjob();
                        _loadremote._initialize(main.processBA, "", main.getObject());
                        _loadremote._download(main._remote_url_value);
                        // The request times out after 10 seconds, and a timeout is reported as a
                        // failed job.
                        _loadremote._getrequest().setTimeout(10000);
                        Common.WaitFor("jobdone", main.processBA, this, _loadremote);
                        state = 18;
                        return;
                    case 1:
                        state = 17;
                        if (_loadremote._success) {
                            state = 3;
                        } else {
                            state = 16;
                        }
                        break;
                    case 3:
                        state = 4;
                        _sf = new stringfunctions();
                        _sf._initialize(main.processBA);
                        main._devname = Regex.Split("\n", _loadremote._getstring())[0];
                        break;
                    case 4:
                        state = 7;
                        if (Regex.Split("\n", _loadremote._getstring())[1].equals("1")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n", _loadremote._getstring())[3]),
                                BA.ObjectToCharSequence("Update to newest version!"), main.mostCurrent.activityBA);
                        _market = new IntentWrapper();
                        _uri = Regex.Split("\n", _loadremote._getstring())[2];
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        main.mostCurrent._activity.Finish();
                        _loadremote._release();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 7:
                        state = 14;
                        if (Regex.Split("\n", _loadremote._getstring())[4].equals("1")) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 13;
                        int _answer = Common.Msgbox2(BA.ObjectToCharSequence(Regex.Split("\n", _loadremote._getstring())[5]),
                                BA.ObjectToCharSequence("New good app for you!"), "OK", "Cancel", "",
                                (Bitmap) Common.Null, main.mostCurrent.activityBA);
                        if (_answer == DialogResponse.POSITIVE) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        _market = new IntentWrapper();
                        _uri = Regex.Split("\n", _loadremote._getstring())[6];
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        main.mostCurrent._activity.Finish();
                        _loadremote._release();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = 17;
                        main._full_ads = BA.ObjectToBoolean(Regex.Split("\n", _loadremote._getstring())[9]);
                        main._qcao_admob = BA.ObjectToBoolean(Regex.Split("\n", _loadremote._getstring())[10]);
                        main._qcao_banneradmob = BA.ObjectToBoolean(Regex.Split("\n", _loadremote._getstring())[11]);
                        main._idbanneradmob = _sf._vv3(Regex.Split("\n", _loadremote._getstring())[7]);
                        main._idinteradmob = _sf._vv3(Regex.Split("\n", _loadremote._getstring())[8]);
                        // Starts the interstitial load. The main screen is not built here but by
                        // the first InterFullAds received or failed callback.
                        main._loadadsadmobinter();
                        break;
                    case 16:
                        state = 17;
                        // On failure no ad settings change and the interstitial is not initialized
                        // here, so the main screen is built without it.
                        Common.LogImpl("63145766", "No Internet", 0);
                        main._finish_loading();
                        break;
                    case 17:
                        state = -1;
                        // Each path that reaches state 17 releases the job before returning
                        // "Load_Finish".
                        _loadremote._release();
                        Common.ReturnFromResumableSub(this, "Load_Finish");
                        return;
                    case 18:
                        state = 1;
                        // The finished job comes back as the result of the wait and replaces the
                        // local reference before its success flag is checked.
                        _loadremote = (httpjob) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        String _returnval = "";
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // The order matters: the network policy must be relaxed before the
                        // download, and _nativeme must be bound before _show_loading or any search
                        // uses it.
                        main._enablemainthreadnetwork();
                        main._nativeme.InitializeContext(main.processBA);
                        main._show_loading();
                        // The activity shows the splash while it waits for the remote settings.
                        // The next screen is built from inside that sub or from the ad callbacks
                        // it starts.
                        Common.WaitFor("complete", main.processBA, this, main._load_remotedatabasevalue());
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // The remote loader may return a Boolean as well as a String.
                        _returnval = BA.ObjectToString(result[0]);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posted from onResume so that activity_resume is raised after the framework callback returns.
     * The weak reference lets a destroyed activity be collected before the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // The event is raised only if the activity that posted the message is still the
            // current one.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress. A null result counts as handled. An explicit false lets Back
     * finish the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            // The posted path ignores the result, because onKeyDown has already reported Back as
            // handled.
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (consumed != null && !consumed) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a click on an options menu item into the <eventname>_click event, with the item title
     * as the sender, and always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a real width. It then fixes the layout params to
     * the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A new onCreate clears afterFirstLayout, and a null mostCurrent ends the polling, so
            // a paused activity does not keep rescheduling.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pinning the params to the measured size keeps the layout from resizing
                    // during later passes, so the percentage sizes that subs compute stay valid.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
