/*
 * Main screen: it opens the local realm store, loads the active user and the chosen skin, and
 * builds the toolbar and the drawer with the project list selected. It routes the toolbar back
 * button, the system back key and the first command button through a switch on FRAGMENT_ID. The
 * current FRAGMENT_ID decides which screen back returns to and which save or submit prompt the
 * command button starts.
 */
package brareria.satuteam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.realm.realmSatutim;
import brareria.satuteam.skin.mSkin;

public class uiMain extends base8MainActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The realm connection is closed only after the base classes have run their own teardown.
        realm.closeConnection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);

        // The realm store is opened before anything else because curUser is read from it, and
        // uiInitDrawer later uses curUser.
        realm = new realmSatutim();
        curUser = realm.getActiveUser().getUser();
        libString.printdebug(curUser.user_desc);

        initBase1();
        initBase5();
        initBase8();
        // preference_read is available only after initBase1, which calls initBase0; "xwork.json"
        // is used when no skin has been saved.
        String SkinFileName = preference_read.getString(mSkin.SKIN_KEY, "xwork.json");
        skin_ = new mSkin(context, getFilesDir().getAbsolutePath(), SkinFileName);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        initToolbar();

        // The launching intent must carry the category JSON under libUrl.category_key; without
        // extras, getExtras() returns null and this call throws.
        String jsonString = getIntent().getExtras().getString(libUrl.category_key);
        libParse.stringToCategoryList(list_category, jsonString);

        // FRAGMENT_ID must be set before uiInitDrawer, because the drawer fires its initial
        // selection during build.
        FRAGMENT_ID = libId.DRAWER_LIST_PROJECT;
        uiInitDrawer(savedInstanceState, FRAGMENT_ID);
        toolbar_btn_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // FRAGMENT_ID is read when the button is tapped, so the menu matches the screen
                // shown at that moment.
                app_menu.showMenu(v, FRAGMENT_ID);
            }
        });
        toolbarButtonHandler();
    }

    private void onBackButton(){
        libString.printdebug("onBackPressed", FRAGMENT_ID);
        // Sub-screens return to their parent list; for example, DRAWER_OPEN_ARCHIVE goes back to
        // DRAWER_ARCHIVE. Screens with unsaved edits ask before leaving, and any other screen
        // reloads the project list.
        switch (FRAGMENT_ID) {
            case libId.DRAWER_OPEN_TEMPLATE:
                load_fragment(libId.DRAWER_TEMPLATE);
                break;
            case libId.SHOW_USER_IN_GROUP:
                openProjectInfo(curProject);
                break;
            case libId.DRAWER_OPEN_ARCHIVE:
                load_fragment(libId.DRAWER_ARCHIVE);
                break;
            case libId.EDIT_PROJECT:
                questionSaveModifiedProject();
                break;
            // The category screen and the second project-creation step share the same save prompt.
            case libId.DRAWER_CATEGORY:
            case libId.CREATE_PROJECT2:
                questionSaveModifiedCategory();
                break;
            case libId.CREATE_PROJECT1:
                questionSaveJobFromTutorialFlow();
                break;
            case libId.CREATE_PROJECT4:
                openProjectInfo1FromUrl(curProject);
                // falls through to reload the main fragment
            default:
                load_fragment(libId.DRAWER_LIST_PROJECT);
                break;
        }
    }
    private void onToolbarBtn1() {
        libString.printdebug("onToolbarBtn1", FRAGMENT_ID);
        // Any FRAGMENT_ID not listed here makes the command button do nothing.
        switch (FRAGMENT_ID) {
            case libId.EDIT_PROJECT:
                questionUpdateProjectJobContents(libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS);
                break;
            case libId.CREATE_PROJECT1:
                questionSaveJobFromTutorialFlow();
                break;
            case libId.CREATE_PROJECT2:
                // Both ids are set before the prompt opens, so its handlers see CREATE_PROJECT3 as
                // the next screen.
                INTERNET_ID = libId.CREATE_PROJECT2;
                FRAGMENT_ID = libId.CREATE_PROJECT3;
                questionSubmitCategory();
                break;
            case libId.DRAWER_CATEGORY:
                INTERNET_ID = libId.CRUD_CATEGORY;
                FRAGMENT_ID = libId.DRAWER_CATEGORY;
                questionSubmitCategory();
                break;
            case libId.CREATE_PROJECT4:
                openProjectInfo1FromUrl(curProject);
                break;
        }
    }
    public void toolbarButtonHandler() {
        btn_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {onBackButton();}
        });

        btn_toolbar_cmd1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {onToolbarBtn1();}
        });
    }

    /**
     * super is not called, so the system back key goes through the same per-screen routing as the
     * toolbar back button instead of closing the activity by default.
     */
    @Override
    public void onBackPressed() {
        onBackButton();
    }
}
