/*
 * Runs the main screen of the app. It chooses which fragment fills R.id.layout_fragment, sends
 * HTTP requests for projects, archives, templates, categories, members and claims, and turns the
 * replies and incoming push messages into UI updates. Every request first stores an id in
 * INTERNET_ID, and url_receive_data switches on that field to parse the reply into the shared
 * lists or into curProject/curTemplate. It then opens a screen or chains a further request, as in
 * open project, then claim list, then project info. FRAGMENT_ID records the screen on show, and
 * several dialog and reload branches read it to pick where to go next. initBase8 creates the lists
 * and the notification manager, so it has to run before any other method.
 */
package brareria.satuteam.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import brareria.satuteam.R;
import com.eclipsesource.json.JsonObject;
import brareria.satuteam.chat.mChatMessage;
import brareria.satuteam.dialog.dialogCategory;
import brareria.satuteam.dialog.dialogClaim;
import brareria.satuteam.dialog.dialogClaimJob;
import brareria.satuteam.dialog.dialogStringInput;
import brareria.satuteam.fragment.fragmentArchive;
import brareria.satuteam.fragment.fragmentArchiveOpen;
import brareria.satuteam.fragment.fragmentCategory;
import brareria.satuteam.fragment.fragmentJobCreate;
import brareria.satuteam.fragment.fragmentJobEdit;
import brareria.satuteam.fragment.fragmentProjectInfo;
import brareria.satuteam.fragment.fragmentProjects;
import brareria.satuteam.fragment.fragmentTemplate;
import brareria.satuteam.fragment.fragmentTemplateOpen;
import brareria.satuteam.fragment.fragmentUsersInGroup;
import brareria.satuteam.libGlobal.libHttpThread;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libOkhttpThread;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.libGlobal.libSearch;
import brareria.satuteam.libGlobal.libSound;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.media.FilesManager;
import brareria.satuteam.media.libMedia;
import brareria.satuteam.menu.appMenu;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mClaim;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mModel;
import brareria.satuteam.model.mNotif;
import brareria.satuteam.model.mProject;
import brareria.satuteam.model.mTemplate;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.uiMood;

/**
 * Extends base5ChatActivity and uses inherited members such as curUser, skin_, client, JSON,
 * context, realm, topic, toolbar_btn_menu, fragment_project_contents and list_user_in_group. It
 * overrides load_fragment, url_receive_data, update_notif_ui, reloadProjects and createNotifChat.
 */
public class base8MainActivity extends base5ChatActivity
{
    /**
     * FRAGMENT_ID names the screen on show and is read by openCategory and
     * questionSaveModifiedCategory. INTERNET_ID names the request whose reply is expected next,
     * and url_receive_data and onActivityResult branch on it. Because there is a single field,
     * starting a second request before the first reply arrives routes both replies by the second
     * id. PROJECT_STATUS is set to the open status in initBase8.
     */
    public int FRAGMENT_ID, INTERNET_ID,PROJECT_STATUS;
    /**
     * These fragment fields start as null in initBase8. Each is replaced by a new instance
     * whenever its screen opens, and nothing in this class sets one back to null. A non-null value
     * therefore means the screen was opened at least once, and that is the only thing the null
     * checks before update_ui or RefreshListTicket test.
     */
    fragmentProjects fragment_project;
    fragmentJobEdit fragment_job_edit;
    fragmentJobCreate  fragment_job_create;
    fragmentArchive fragment_archive;
    fragmentArchiveOpen fragment_open_archive;
    fragmentUsersInGroup fragment_users_in_group;
    fragmentTemplate fragment_template;
    fragmentTemplateOpen fragment_open_template;
    fragmentCategory fragment_category;
    /**
     * Every list is created once in initBase8 and then passed to libParse helpers that fill it
     * from reply data. The fragments and dialogs read these lists through this activity.
     */
    public ArrayList<mCategory> list_category;
    public ArrayList<mProject> list_project;
    public ArrayList<mProject> list_archive;
    public ArrayList<mTemplate> list_template;
    /**
     * curProject is the project that the open, edit, claim and member requests work on. Every
     * openXxxFromUrl call sets it before its request, so the reply handler fills the same object
     * that was requested.
     */
    public mProject curProject;
    public mTemplate curTemplate;
    /**
     * The jobs the user has ticked for claiming. add_selected_job keeps it in step with each job's
     * bselect flag, and it is emptied on each project list reply and by removeSelectedJob.
     */
    public ArrayList<mJob> select_jobs;
    /**
     * The three claim groups are always filled together by libParse.stringToClaimList. The data
     * comes from the DRAWER_CLAIM_LIST reply or from the second entry of a claim push payload.
     */
    public  ArrayList<mClaim> list_claim_c, list_claim_d, list_claim_e;
    /**
     * FileImagePath is set from an image picked in onActivityResult, and FileSize is its byte
     * length as text. FileSize stays "0" when the path cannot be resolved and is only printed for
     * debugging.
     */
    private String  FileImagePath = null;
    private String  FileSize = "0";
    public ArrayList<mChatMessage> list_chat;
    /**
     * Created in initBase8. showYoPopup and showGroupNotification post through it, so both need
     * initBase8 to have run.
     */
    NotificationManagerCompat notificationManager;

    public appMenu app_menu;


     public void initMenu()
    {
        app_menu = new appMenu(this);
    }

    /**
     * Prepares the activity state and must run before any other method here, because the lists,
     * curTemplate and notificationManager are first created here. Setting every fragment field to
     * null makes the update paths skip screens that have not been opened yet.
     */
    public void initBase8()
    {
        initMenu();
        notificationManager = NotificationManagerCompat.from(this);
         fragment_project = null;
         fragment_job_edit = null;
         fragment_job_create = null;
         fragment_archive = null;
         fragment_open_archive = null;
         fragment_template = null;
         fragment_open_template = null;
         fragment_project_contents = null;
         fragment_users_in_group = null;
         fragment_category = null;
         list_project = new ArrayList<mProject>();
         list_archive = new ArrayList<mProject>();
         list_template = new ArrayList<mTemplate>();
         select_jobs = new ArrayList<mJob>();
         list_claim_c = new ArrayList<mClaim>();
         list_claim_d = new ArrayList<mClaim>();
         list_claim_e = new ArrayList<mClaim>();
         list_user_in_group = new ArrayList<mUser>();
         list_chat = new ArrayList<mChatMessage>();
         list_category = new ArrayList<mCategory>();
         // Starts with an empty template so curTemplate is never null before openTemplate or
         // openTemplateFromUrl assigns a real one.
         curTemplate = new mTemplate();
        PROJECT_STATUS = libId.PROJECT_STATUS_OPEN;
    }

    /**
     * Dispatches drawer and menu choices. Both ids take the key first, so a case that starts a
     * request has its reply routed by that key. Keys without a case only change the two ids. Some
     * cases show their screen at once, while others only start a request and leave the screen
     * change to url_receive_data.
     */
    @Override
    public void load_fragment(int key){
        FRAGMENT_ID = key;
        INTERNET_ID = key;
        switch (key)
        {
            // Profile and about only hide the toolbar menu button here and neither changes the
            // fragment.
            case libId.DRAWER_PROFILE: case libId.DRAWER_ABOUT: toolbar_btn_menu.setVisibility(View.GONE); break;
            // Only requests the list. openListProject and the drawer toolbar are set up later,
            // when the DRAWER_LIST_PROJECT reply arrives.
            case libId.DRAWER_LIST_PROJECT: connectToUrl(key); break;
            // The menu button is hidden before the confirmation dialog, and it stays hidden if the
            // user answers No.
            case libId.DRAWER_LOGOUT:  toolbar_btn_menu.setVisibility(View.GONE); showLogoffQuestion();  break;
            // The fragment is committed first and the list request started after it, so the
            // commit runs before the reply, which case 7 of url_receive_data shows in the
            // fragment if it is set.
            case libId.DRAWER_ARCHIVE: {
                setTitleBar(getResources().getString(R.string.drawer_archive));
                toolbar_btn_menu.setVisibility(View.GONE);
                fragment_archive = new fragmentArchive();
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_archive).commit();
                connectToUrl(key); }
                break;
            case libId.DRAWER_TEMPLATE:
            {
                setTitleBar(getResources().getString(R.string.drawer_template));
                toolbar_btn_menu.setVisibility(View.GONE);
                fragment_template = new fragmentTemplate();
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_template).commit();
                connectToUrl(key);
            }
            break;
            // 23 opens the mood screen in mode 0 and 24 in mode 1. FRAGMENT_ID is reset to 1 so
            // the project list counts as the current screen on return, as for 25, 32 and 33.
            case libId.DRAWER_OPENING: case libId.DRAWER_CLOSING:
            {
                FRAGMENT_ID = libId.DRAWER_LIST_PROJECT;
                Intent intent = new Intent(getApplicationContext(), uiMood.class);
                // The mood screen reads mode_ from the user data placed in the intent, so it has
                // to be set before setIntentUser copies curUser into the intent.
                if (key == libId.DRAWER_OPENING) curUser.mode_ = 0;
                else curUser.mode_ = 1;
                curUser.setIntentUser(intent, 0);
                skin_.setIntentSkin(intent);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case libId.DRAWER_FRIEND_LIST:
            {
                FRAGMENT_ID = libId.DRAWER_LIST_PROJECT;
                // Started without a result and with view_id 0 and an empty project code, because
                // this entry is not tied to a project. showFriendListActivity uses view_id 2 with
                // the current project code and waits for a result.
                Intent intent = new Intent(getApplicationContext(), uiFriendList.class);
                curUser.setIntentUser(intent);
                intent.putExtra(libUrl.view_id, 0);
                intent.putExtra(libUrl.project_do_code1, "");
                skin_.setIntentSkin(intent);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            // Only requests the categories. The category screen opens in the DRAWER_CATEGORY
            // branch of url_receive_data.
            case libId.DRAWER_CATEGORY: { connectToUrl(libId.DRAWER_CATEGORY); }; break;
            // Help and tell-a-friend leave the app screen unchanged, so FRAGMENT_ID goes back to
            // the project list.
            case libId.MENU_HELP:  FRAGMENT_ID = libId.DRAWER_LIST_PROJECT; openUrlInBroser(libUrl.HelpUrl); break;
            case libId.MENU_TELL_A_FRIEND:  FRAGMENT_ID = libId.DRAWER_LIST_PROJECT; openPlayStoreProject(); break;
            // Started for a result with EDIT_USER_ROLE as the request code, and onActivityResult
            // then reloads the member list whatever the result. curProject must already be set
            // because its do_number is sent.
            case libId.EDIT_USER_ROLE:
            {
                Intent intent = new Intent(getApplicationContext(), uiUserPrivilage.class);
                curUser.setIntentUser(intent);
                intent.putExtra(libUrl.project_do_code1, curProject.do_number);
                skin_.setIntentSkin(intent);
                startActivityForResult(intent, key);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
        }
    }

    /**
     * Asks before logging out. Yes clears the stored user table, sends a "logoff" message, opens
     * the login screen and finishes this activity so Back cannot return to it. No just closes the
     * dialog.
     */
    private void showLogoffQuestion()
    {
        new SweetAlertDialog(this,SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Logout")
                .setContentText("Logout from application ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        realm.clearTableUser();
                        sendMessage("logoff");
                        Intent intent = new Intent(getApplicationContext(), uiLogin.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Builds a GET-style URL carrying the user id for the project, archive or template list chosen
     * by key, and sends it through libHttpThread. The name string is the label passed to the
     * request thread.
     */
    private void  urlGetListProject(int key)
    {
        String url = "";
        String[][] params = new String[1][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString( curUser.user_id);
        String name = "";
        switch (key)
        {
            case libId.DRAWER_LIST_PROJECT:
                url = libString.getFullPostUrl(libUrl.GetListProjectUrl, params);
               name = context.getString(R.string.get_list_project);
                break;
            case libId.DRAWER_ARCHIVE:
                url = libString.getFullPostUrl(libUrl.GetListArchiveUrl, params);
                name = context.getString(R.string.get_list_archive);
                break;
            case libId.DRAWER_TEMPLATE:
                url = libString.getFullPostUrl(libUrl.GetListTemplateUrl, params);
                name = context.getString(R.string.get_list_template);
                break;
            default:
                libString.getFullPostUrl(libUrl.GetListProjectUrl, params);
                name = context.getString(R.string.get_list_project);
                break;
        }
        libString.printdebug(url);
        // Sets INTERNET_ID again here because the move-dialog callbacks call this method directly.
        // Their reply must then be handled as a list reply, not as the move id that started the
        // sequence.
        INTERNET_ID = key;
        new libHttpThread(this, client, JSON, url, name, "post", "raw").execute();
    }

    /**
     * The second step of opening a project: it runs after the job data has been stored in
     * curProject. url_receive_data handles this reply even when its status is not ok, and always
     * ends by opening the project info screen.
     */
    private void  urlGetListClaimList()
    {
        INTERNET_ID = libId.DRAWER_CLAIM_LIST;
        String[][] params = new String[1][2];
        params[0][0] = libUrl.project_do_code2;
        params[0][1] =  curProject.do_number;
        String url = libString.getFullPostUrl(libUrl.GetClaimListUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get List Template", "post", "raw").execute();
    }

    /**
     * mode "set" moves the project into the archive and "unset" moves it back. The do code and
     * mode go out as form parameters. INTERNET_ID is not changed here, because connectToUrl has
     * already set the matching MOVE id.
     */
    private void  urlMoveProjectToArchive(String mode,mProject  pjt)
    {
        String[][] params = new String[3][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString(curUser.user_id);
        params[1][0] = libUrl.project_do_code2;
        params[1][1] =  pjt.do_number;
        params[2][0] = libUrl.archive_code;
        params[2][1] =  mode;

        String url = libUrl.ProjectToArchive;
        libString.printdebug(url);
        String msg = "";
        if( mode.equalsIgnoreCase("set")) msg = "Moving Project to Archive";
        else msg = "Moving Archive to Project";
        new libOkhttpThread(this, client, JSON, url, null, params, msg, "post", "raw",1).execute();
    }

    /**
     * Asks for the new project's name and passes whatever was typed to
     * urlCreateProjectFromTemplate. The input is not checked here, so an empty name is sent as it
     * is.
     */
    private void  createProjectFromTemplate()
    {
        new dialogStringInput(context).setTitleText(context.getString(R.string.gproject_new_from_template))
                .setInput1Hint(context.getString(R.string.gproject_new_hint1))
                .setTitleSkin(skin_)
                .setYesButton(context.getString(R.string.submit_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput dialog) {
                        urlCreateProjectFromTemplate(dialog.strInput);
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Sends the same request as urlCreateProjectFromTemplate and differs only in the reply id.
     * Here the reply shows a success dialog whose Close button reloads the project list, while the
     * other variant only shows an alert. Both read curTemplate, which must be the chosen template.
     */
    public void  urlCreateProjectFromTemplateCode( String pname)
    {
        INTERNET_ID = libId.CREATE_PROJECT_FROM_TEMPLATE_CODE;
        String[][] params = new String[4][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString( curUser.user_id);
        params[1][0] = libUrl.template_code;
        params[1][1] =  curTemplate.template_code;
        params[2][0] = libUrl.template_id;
        params[2][1] =  Integer.toString( curTemplate.template_id);
        params[3][0] = libUrl.project_name;
        params[3][1] =  pname;
        String url = libUrl.ProjectFromTemplate;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null, params, "Create project from template", "post", "raw",1).execute();
    }

    /**
     * Posts the user id, the code and id of curTemplate and the typed project name. The
     * CREATE_PROJECT_FROM_TEMPLATE reply branch only shows the server message and does not reload
     * any list.
     */
    public void  urlCreateProjectFromTemplate( String pname)
    {
        INTERNET_ID = libId.CREATE_PROJECT_FROM_TEMPLATE;
        String[][] params = new String[4][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString( curUser.user_id);
        params[1][0] = libUrl.template_code;
        params[1][1] =  curTemplate.template_code;
        params[2][0] = libUrl.template_id;
        params[2][1] =  Integer.toString( curTemplate.template_id);
        params[3][0] = libUrl.project_name;
        params[3][1] =  pname;
        String url = libUrl.ProjectFromTemplate;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null, params, "Create project from template", "post", "raw",1).execute();
    }

    /**
     * key is SHOW_USER_IN_GROUP or CREATE_PROJECT4. url_receive_data parses both the same way, but
     * openUsersInGroup looks at INTERNET_ID and uses the finished-button toolbar only for
     * CREATE_PROJECT4.
     */
    public void urlGetListUserInGroup( int key)
    {
        INTERNET_ID = key;
        String[][] params = new String[1][2];
        params[0][0] = libUrl.project_do_code2;
        params[0][1] =  curProject.do_number;
        String url = libString.getFullPostUrl(libUrl.GetUserInGroupUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Users in Project", "post", "raw").execute();
    }

    /**
     * Posts curProject as JSON. INTERNET_ID keeps CREATE_PROJECT3 when
     * questionSaveJobFromTutorialFlow set it, and otherwise becomes DRAWER_NEW_PROJECT. The
     * CREATE_PROJECT3 reply stores the returned do_number and reopens the create screen. The
     * DRAWER_NEW_PROJECT reply shows the message and returns to the project list.
     */
    public void saveCurrentProject()
    {
        String json = curProject.toJson( curUser.user_id);
        libString.printdebug(json);
        if( INTERNET_ID == libId.CREATE_PROJECT3)
        {
            INTERNET_ID = libId.CREATE_PROJECT3;
        }
        else
        {
            INTERNET_ID = libId.DRAWER_NEW_PROJECT;
        }

        String url = libUrl.SubmitNewProjectUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, json, null, "Submit New Project", "post", "raw", 0).execute();
    }

    /**
     * str_claim is the claim mode, "ORDER" or "EXPDONE", chosen in showDialogClaim. The note typed
     * in the dialog goes to submitClaimJobOrder together with that mode.
     */
    public void claimJobOrder(String str_claim)
    {
        new dialogClaimJob(context).setTitleText(context.getString(R.string.claim_task_note))
                .setTitleSkin(skin_)
                .setYesButton(context.getString(R.string.submit_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogClaimJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaimJob dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogClaimJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaimJob dialog) {
                        submitClaimJobOrder(dialog.strInput,str_claim);
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Builds the claim body from curProject, the note, every job in select_jobs and the mode. The
     * DRAWER_CLAIM_JOB reply shows a dialog. Closing it reloads the project from the reply and
     * pushes the change to other members under DRAWER_CLAIM_LIST.
     */
    private void submitClaimJobOrder( String note, String mode)
    {
        String json = curProject.toClaimJobOrder( curUser.user_id, note, select_jobs, mode);
        libString.printdebug(json);

        INTERNET_ID = libId.DRAWER_CLAIM_JOB;
        String url = libUrl.ClaimJobsUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, json, null, "Claim Job", "post", "raw", 0).execute();
    }

    /**
     * Works like claimJobOrder but for one existing claim item with the given mode. It shares the
     * DRAWER_CLAIM_JOB reply path, so the project is reloaded the same way afterwards.
     */
    public void claimJobCheck(mClaim item, String   strmode)
    {
        new dialogClaimJob(context).setTitleText(context.getString(R.string.claim_task_note))
                .setTitleSkin(skin_)
                .setYesButton(context.getString(R.string.submit_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogClaimJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaimJob dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogClaimJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaimJob dialog) {
                        submitClaimJobCheck( item,dialog.strInput, strmode);
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void submitClaimJobCheck( mClaim   item, String note, String mode)
    {
        String json = curProject.toClaimJobCheck(curUser.user_id, note, item, mode);
        libString.printdebug(json);
        INTERNET_ID = libId.DRAWER_CLAIM_JOB;
        String url = libUrl.ClaimJobsUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, json, null, "Claim Job", "post", "raw", 0).execute();
    }

    /**
     * No leaves the edits unsent and returns to the project list. Yes sends them with iid as the
     * reply id, which selects how url_receive_data finishes.
     */
    public void questionUpdateProjectJobContents( int iid)
    {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.question_string))
                .setContentText(context.getString(R.string.save_modified_string))
                .setCancelText(context.getString(R.string.no_string))
                .setConfirmText(context.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        load_fragment(libId.DRAWER_LIST_PROJECT);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        updateProjectJobContents( iid);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * editProjectToJson returns an empty or blank string when nothing changed. In that case only
     * an information alert appears and no request starts.
     */
    private void updateProjectJobContents( int iid)
    {
        INTERNET_ID = iid;
        String json = curProject.editProjectToJson(curUser.user_id);
        libString.printdebug(json);
        if( json.trim().length() == 0)
        {
            libMessage.showAlertInformation(context,context.getString(R.string.information_string),
                    context.getString(R.string.no_data_modified_string));
            return;
        }
        String url = libUrl.ProjectUpdateCrud;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, json, null, "Update Project", "post", "raw", 0).execute();
    }

    /**
     * Both ids take key, so later save and back handling see the creation step. For example, the
     * CREATE_PROJECT2 reply calls this with CREATE_PROJECT2 and then overwrites FRAGMENT_ID with
     * CREATE_PROJECT1. The title shows the project name, and the toolbar gets a back arrow and a
     * save button.
     */
    public void  createProject(mProject pjt, int key)
    {
        INTERNET_ID = key;
        FRAGMENT_ID = key;
        curProject = pjt;
        setTitleBar("Create " + getResources().getString(R.string.drawer_project_key) + " : " + curProject.name_);
        fragment_job_create = new  fragmentJobCreate();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_job_create).commit();
        setActivityToolbarWithBack(true, true, R.string.save_string);
        libString.printdebug("fragmentJobCreate", FRAGMENT_ID);
    }

    /**
     * Shows the menu button again, since the profile, about, logout, archive and template choices
     * in load_fragment hide it.
     */
    public void openListProject()
    {
        FRAGMENT_ID =  libId.DRAWER_LIST_PROJECT;
        setTitleBar( getResources().getString(R.string.gproject_title));
        toolbar_btn_menu.setVisibility(View.VISIBLE);
        fragment_project = new fragmentProjects();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_project).commit();
        libString.printdebug("fragmentProjects", FRAGMENT_ID);
    }

    /**
     * Called once the EDIT_PROJECT reply has filled curProject's jobs, so the editor starts from
     * server data.
     */
    public void  EditProject( )
    {
        FRAGMENT_ID = libId.EDIT_PROJECT;
        setTitleBar( context.getString(R.string.toolbar_edit) + " " + curProject.name_);
        setActivityToolbarWithBack(true, true, R.string.save_string);
        fragment_job_edit = new fragmentJobEdit();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_job_edit).commit();
        libString.printdebug("fragmentJobEdit", FRAGMENT_ID);
    }

    /**
     * FRAGMENT_ID becomes SHOW_USER_IN_GROUP unless the member request came from project creation
     * (INTERNET_ID is CREATE_PROJECT4). In that case the screen is marked CREATE_PROJECT4 and the
     * toolbar shows a finished button instead.
     */
    public void  openUsersInGroup( mProject pjt)
    {
        FRAGMENT_ID =  libId.SHOW_USER_IN_GROUP;
        curProject = pjt;
        setTitleBar(curProject.name_);
        fragment_users_in_group = new fragmentUsersInGroup();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_users_in_group).commit();
        libString.printdebug("openUsersInGroup", FRAGMENT_ID);
        if (INTERNET_ID == libId.CREATE_PROJECT4)
        {
            FRAGMENT_ID = libId.CREATE_PROJECT4;
            setActivityToolbarWithBack(true, true, R.string.finished_string);

        }
    }

    /**
     * iid becomes both ids, and in url_receive_data EDIT_USER_PRIVILAGE_ADMIN and
     * EDIT_USER_PRIVILAGE_MEMBER reload the member list. The user id sent is that of the member
     * being changed, not curUser.
     */
    public  void urlSetUserPrivilage( int iid,  mUser user, int level)
    {
        FRAGMENT_ID = iid;
        INTERNET_ID = iid;
        String[][] params = new String[3][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString(user.user_id);
        params[1][0] = libUrl.level_key;
        params[1][1] =  Integer.toString(level);
        params[2][0] = libUrl.project_do_code2;
        params[2][1] =  curProject.do_number;
        String url = libUrl.UpdateUserPrivilageUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null, params, "Update Privilage", "post", "raw", 1).execute();
        libString.printdebug("urlSetUserPrivilage", FRAGMENT_ID);
    }

    /**
     * Refreshes the create fragment if it exists and then the edit fragment if it exists, so both
     * may update in one call.
     */
    public void updateEditProjectTaskList( )
    {
        if( fragment_job_create != null) fragment_job_create.update_ui();
        if( fragment_job_edit == null) return;
        fragment_job_edit.update_ui();
    }

    /**
     * iid becomes INTERNET_ID, and submitCategory keeps that id only when it is CRUD_CATEGORY or
     * CRUD_CATEGORY_AND_EXIT. For example, from the drawer the id is DRAWER_CATEGORY, so
     * questionSubmitCategory sends as CREATE_PROJECT2. questionSaveModifiedCategory sets
     * CRUD_CATEGORY_AND_EXIT first instead.
     */
    public void openCategory( int iid, int fragment_id)
    {
        INTERNET_ID = iid;
        FRAGMENT_ID = fragment_id;
        setTitleBar( getResources().getString(R.string.drawer_category));
        fragment_category = new fragmentCategory();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_category).commit();
        if( FRAGMENT_ID == libId.CREATE_PROJECT2)
        {
            setActivityToolbarWithBack(true, true, R.string.save_string);
        }
    }

    /**
     * FRAGMENT_ID is left unchanged here, because the DRAWER_OPEN_ARCHIVE reply branch sets it
     * before calling this method.
     */
    public void openArchive( mProject pjt)
    {
        curProject = pjt;
        setTitleBar( getResources().getString(R.string.drawer_archive_key) + " : " + curProject.name_);
        fragment_open_archive = new fragmentArchiveOpen();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_open_archive).commit();
        libString.printdebug("fragmentArchiveOpen", FRAGMENT_ID);
    }

    /**
     * Shows the project info screen and stores it in the inherited fragment_project_contents
     * field. claim_delete, gotoProjectTabFragment, reloadSelectedProject, updateNotifProject and
     * the speech result all reach this screen through that field.
     */
    public void  openProjectInfo( mProject pjt)
    {
        FRAGMENT_ID = libId.DRAWER_OPEN_PROJECT_INFO;
        curProject = pjt;
        setActivityToolbarWithBack(true, false, R.string.save_string);
        setTitleBar( curProject.name_ );
        fragment_project_contents = new fragmentProjectInfo();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_project_contents).commit();
        libString.printdebug("fragmentProjectInfo", FRAGMENT_ID);
    }

    public void openTemplate( mTemplate template)
    {
        curTemplate = template;
        setTitleBar( getResources().getString(R.string.drawer_template_key) + " : " + curTemplate.template_name);
        fragment_open_template = new fragmentTemplateOpen();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment_open_template).commit();
        libString.printdebug("fragmentTemplateOpen", FRAGMENT_ID);
    }

    /**
     * Also stores the project code in the inherited topic field. The DRAWER_OPEN_PROJECT_INFO
     * reply fills the jobs, parses members from the whole reply text and then requests the claim
     * list, which finally opens the info screen.
     */
    public void openProjectInfo1FromUrl( mProject  pjt)
    {
        topic = pjt.do_number;
        INTERNET_ID = libId.DRAWER_OPEN_PROJECT_INFO;
        curProject = pjt;
        String[][] params = new String[2][2];
        params[0][0] = libUrl.project_do_code2;
        params[0][1] =  pjt.do_number;
        params[1][0] = libUrl.userid1_key;
        params[1][1] =  Integer.toString( curUser.user_id);
        String url = libString.getFullPostUrl(libUrl.GetProjectInfo1Url, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Project Jobs", "post", "raw").execute();
    }

    /**
     * Starts the three-step open: DRAWER_OPEN_PROJECT fills the jobs, the claim list request
     * follows, and its reply opens the info screen. Unlike openProjectInfo1FromUrl, it uses
     * GetProjectInfoUrl and does not load members or set topic.
     */
    public void openProjectInfoFromUrl( mProject pjt)
    {
        INTERNET_ID = libId.DRAWER_OPEN_PROJECT;
        curProject = pjt;
        String[][] params = new String[2][2];
        params[0][0] = libUrl.project_do_code;
        params[0][1] =  pjt.do_number;
        params[1][0] = libUrl.userid1_key;
        params[1][1] =  Integer.toString( curUser.user_id);
        String url = libString.getFullPostUrl(libUrl.GetProjectInfoUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Project Jobs", "post", "raw").execute();
    }

    /**
     * Uses the same project info request as openProjectInfoFromUrl. The EDIT_PROJECT reply fills
     * the jobs and opens the editor instead of the info screen.
     */
    public void editProjectFromUrl( mProject pjt)
    {
        INTERNET_ID = libId.EDIT_PROJECT;
        curProject = pjt;
        String[][] params = new String[2][2];
        params[0][0] = libUrl.project_do_code;
        params[0][1] =  pjt.do_number;
        params[1][0] = libUrl.userid1_key;
        params[1][1] =  Integer.toString( curUser.user_id);
        String url = libString.getFullPostUrl(libUrl.GetProjectInfoUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Project Jobs", "post", "raw").execute();
    }

    /**
     * Uses the same project info request. The DRAWER_OPEN_ARCHIVE reply fills the jobs and opens
     * the read-only archive view.
     */
    public void openArchiveFromUrl( mProject pjt)
    {
        INTERNET_ID = libId.DRAWER_OPEN_ARCHIVE;
        curProject = pjt;
        String[][] params = new String[2][2];
        params[0][0] = libUrl.project_do_code;
        params[0][1] =  pjt.do_number;
        params[1][0] = libUrl.userid1_key;
        params[1][1] =  Integer.toString( curUser.user_id);
        String url = libString.getFullPostUrl(libUrl.GetProjectInfoUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Project Jobs", "post", "raw").execute();
    }

    /**
     * The template id is sent under the project_vendor_id parameter name. The DRAWER_OPEN_TEMPLATE
     * reply fills curTemplate's jobs and opens the template screen.
     */
    public void openTemplateFromUrl( mTemplate template)
    {
        INTERNET_ID = libId.DRAWER_OPEN_TEMPLATE;
        curTemplate = template;
        String[][] params = new String[1][2];
        params[0][0] = libUrl.project_vendor_id;
        params[0][1] =  Integer.toString( template.template_id);
        String url = libString.getFullPostUrl(libUrl.GetJobFromTemplate, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get Project Jobs", "post", "raw").execute();
    }

    /**
     * Posts the user id and the typed code. Failed replies stop at the status check in
     * url_receive_data. A successful one shows the server message and reloads the project list.
     */
    public void  joinProjectUsingCode( String code)
    {
        String[][] params = new String[2][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString( curUser.user_id);
        params[1][0] = libUrl.project_do_code1;
        params[1][1] =  code;
        INTERNET_ID = libId.DRAWER_ADD_PROJECT_CODE;

        String url = libUrl.JoinProjectCodeUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null, params, "Add Project", "post", "raw", 1).execute();

    }

    /**
     * userid is the member to remove from curProject. The UNFOLLOW_USER_FROM_PROJECT reply reloads
     * the member list.
     */
    public void  unFollowUserFromProject( int userid)
    {
        String[][] params = new String[2][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString(userid);
        params[1][0] = libUrl.project_do_code2;
        params[1][1] =  curProject.do_number;
        INTERNET_ID = libId.UNFOLLOW_USER_FROM_PROJECT;

        String url = libUrl.RemoveUserFromProjectUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null, params, "Delete Member", "post", "raw", 1).execute();
    }

    /**
     * Stores iid and starts the matching request. Ids outside the switch only change INTERNET_ID.
     * The MOVE cases need curProject to be set, and CREATE_PROJECT_FROM_TEMPLATE opens the name
     * dialog before any request is sent.
     */
    public void connectToUrl(int iid)
    {
        INTERNET_ID = iid;
        switch (iid)
        {
            case libId.DRAWER_LIST_PROJECT: urlGetListProject(iid); break;
            case libId.SHOW_USER_IN_GROUP: urlGetListUserInGroup(libId.SHOW_USER_IN_GROUP); break;
            case libId.DRAWER_CATEGORY: urlGetCategoryList(); break;
            case libId.CREATE_PROJECT4: urlGetListUserInGroup(libId.CREATE_PROJECT4); break;
            case libId.DRAWER_ARCHIVE: case libId.DRAWER_TEMPLATE: urlGetListProject(iid); break;
            case libId.MOVE_PROJECT_TO_ARCHIVE: urlMoveProjectToArchive("set",curProject); break;
            case libId.MOVE_ARCHIVE_TO_PROJECT: urlMoveProjectToArchive("unset",curProject); break;
            case libId.CREATE_PROJECT_FROM_TEMPLATE: createProjectFromTemplate(); break;
        }
    }

    /**
     * Asks for every category of the user (mode "all"). The reply fills list_category and opens
     * the category screen.
     */
    private void urlGetCategoryList()
    {
        INTERNET_ID = libId.DRAWER_CATEGORY;
        String[][] params = new String[2][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString(curUser.user_id);
        params[1][0] = libUrl.mode_key;
        params[1][1] =  "all";
        String url = libString.getFullPostUrl(libUrl.GetListCategoryUrl, params);
        libString.printdebug(url);
        new libHttpThread(this, client, JSON, url, "Get List Category", "post", "raw").execute();
    }

    /**
     * Empties select_jobs and clears bselect on every job of curProject, so ticks on screen match
     * the empty selection. If curProject is null only the list is emptied.
     */
    private  void removeSelectedJob()
    {
        select_jobs.clear();
        if( curProject == null) return;
        for( int k = 0; k < curProject.jobs_.size(); k ++)
        {
            mJob item = curProject.jobs_.get(k);
            item.bselect = false;
        }
    }

    /**
     * Expects the caller to have already toggled j.bselect. A ticked job gets job_load_submit = 1
     * and is appended. An unticked job is removed at the first index libSearch.searchJob finds,
     * and a negative result means it was not in the list.
     */
    public void add_selected_job( mJob j)
    {
        if( j.bselect == true)
        {
            j.job_load_submit = 1;
            select_jobs.add(j);
        }
        else
        {
            int select = libSearch.searchJob(select_jobs, j);
            if( select >= 0)
            {
                select_jobs.remove(select);
            }
        }
    }

    /**
     * idx indexes select_jobs. Yes also clears the tick on the matching job in curProject, if
     * searchJob finds it, so the jobs tab no longer shows it selected. It then removes the entry
     * and refreshes the jobs tab.
     */
    public void claim_delete(final int idx)
    {
        new SweetAlertDialog(this,SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Delete")
                .setContentText(String.format("Delete claim job '%s'", select_jobs.get(idx).job_name))
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        mJob jj = select_jobs.get(idx);
                        int i = libSearch.searchJob(curProject.jobs_, jj);
                        if( i >= 0)
                        {
                            mJob j = curProject.jobs_.get(i);
                            j.bselect = false;
                        }
                        select_jobs.remove(idx);
                        fragment_project_contents.update_ui(libId.FRAGMENT_JOBS);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Switches the project info tab when that screen exists, and otherwise does nothing.
     */
    public  void gotoProjectTabFragment( int idx)
    {
        if( fragment_project_contents != null) fragment_project_contents.setTabPage(idx);
    }

    /**
     * Receives a reply body and routes it by INTERNET_ID, the id set by whichever request was
     * started last. A reply whose status is not ok shows the server alert and stops here, except
     * for the claim list reply.
     */
    @Override
    public void url_receive_data(String json){
        libString.printdebug(json);

        mModel model = new mModel(json);
        // the claim list request is processed even when the status is not ok
        if( !model.Status() && INTERNET_ID != libId.DRAWER_CLAIM_LIST)
        {
            libMessage.showAlert(this, model);
            return;
        }
        switch (INTERNET_ID)
        {
            // The project list replaces the old one, so any selected jobs are dropped first. An
            // empty list shows the server message, and the list screen opens either way.
            case libId.DRAWER_LIST_PROJECT:
            {
                 select_jobs.clear();
                libParse.stringToListProject(list_project, model.data);
                if (list_project.size() == 0) libMessage.showAlert(this, model);
                openListProject();
                setActivityToolbarWithDrawer();
            }
                break;
            // Replies whose status is not ok never reach this case, so the save message is shown
            // and the project list is reloaded.
            case libId.DRAWER_NEW_PROJECT:
            {
                libMessage.showAlert(context, model);
                if (model.Status()) load_fragment(libId.DRAWER_LIST_PROJECT);
            }
                break;
            case libId.DRAWER_ADD_PROJECT_CODE:
            {
                libMessage.showAlert(context, model);
                load_fragment(libId.DRAWER_LIST_PROJECT);
            }
                break;
            // Refreshes the archive fragment that load_fragment committed before the request. If
            // the list is empty, the server message is shown instead.
            case libId.DRAWER_ARCHIVE:
            {
                libParse.stringToListProject(list_archive, model.data);
                if (fragment_archive != null) fragment_archive.RefreshListTicket();
                if (list_archive.size() == 0) libMessage.showAlert(this, model);
                setActivityToolbarWithBack(false,false,1);
            }
                break;
            case libId.DRAWER_OPEN_ARCHIVE:
            {
                FRAGMENT_ID =  libId.DRAWER_OPEN_ARCHIVE;
                curProject.fillJobExpandable(model.data);
                openArchive(curProject);
            }
                break;
            // The list reload waits until the user confirms the dialog. urlGetListProject then
            // resets INTERNET_ID to DRAWER_LIST_PROJECT, so that reply is handled as a normal
            // project list.
            case libId.MOVE_PROJECT_TO_ARCHIVE:
            {
                new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(model.dialog)
                        .setContentText( model.message)
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                                urlGetListProject(libId.DRAWER_LIST_PROJECT);
                            }
                        })
                        .show();

            }
                break;
            // The mirror of the archive move. After confirmation, the archive list is reloaded
            // instead of the project list.
            case libId.MOVE_ARCHIVE_TO_PROJECT: {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(model.dialog)
                        .setContentText(model.message)
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                urlGetListProject(libId.DRAWER_ARCHIVE);
                            }
                        })
                        .show();
            }
                break;
            // The first step of opening a project. The jobs go into curProject, and the claim list
            // request follows before any screen changes.
            case libId.DRAWER_OPEN_PROJECT:
            {
                curProject.fillJobExpandable(model.data);
                urlGetListClaimList();
            }
                break;
            // Reached even with a failed status, so the info screen opens with whatever claim data
            // the parser could fill.
            case libId.DRAWER_CLAIM_LIST:
            {
                libParse.stringToClaimList(list_claim_c,list_claim_d,list_claim_e, model.data);
                openProjectInfo(this.curProject);
            }
                break;

            case libId.DRAWER_TEMPLATE: {
                libParse.stringToListTemplate(list_template, model.data);
                if (fragment_template != null) fragment_template.RefreshListTicket();
                if (list_template.size() == 0) libMessage.showAlert(this, model);
                setActivityToolbarWithBack(false,false,1);
            }
                break;
            case libId.DRAWER_OPEN_TEMPLATE:
            {
                FRAGMENT_ID =  libId.DRAWER_OPEN_TEMPLATE;
                curTemplate.fillJob(model.data);
                openTemplate( curTemplate);
            }
            break;

            // Both ids fill list_user_in_group. openUsersInGroup then uses INTERNET_ID to choose
            // the toolbar.
            case libId.SHOW_USER_IN_GROUP:
            case libId.CREATE_PROJECT4:
            {
                libParse.stringToUserList(list_user_in_group, model.data);
                openUsersInGroup(curProject);
            }
                break;

            // The member list is parsed from the whole reply text rather than model.data, with
            // stringToUserList1.
            case libId.DRAWER_OPEN_PROJECT_INFO: {
                curProject.fillJobExpandable(model.data);
                libParse.stringToUserList1(list_user_in_group, json);
                urlGetListClaimList();
            }
                break;
            // These requests only report their outcome, and no list is reloaded.
            case libId.CREATE_PROJECT_FROM_TEMPLATE:
            case libId.DRAWER_UPDATE_PROJECT:
            case libId.ADD_FRIEND_BY_EMAIL:
            {
                libMessage.showAlert(context, model);
            }
                break;
            case libId.EDIT_PROJECT:
            {
                curProject.fillJobExpandable(model.data);
                EditProject();
            }
                break;
            // Opens the category screen as DRAWER_CATEGORY with a save button. A later save
            // through questionSubmitCategory is then sent under CREATE_PROJECT2, because
            // submitCategory replaces that id.
            case libId.DRAWER_CATEGORY: {
                libParse.stringToCategoryList(list_category, model.data);
               openCategory(libId.DRAWER_CATEGORY, libId.DRAWER_CATEGORY);
                setActivityToolbarWithBack(true,true, R.string.save_string);
            }
                break;
            // Re-parses the categories returned after a save and reopens the screen with
            // CRUD_CATEGORY, so a further save keeps the same id and lands back here.
            case libId.CRUD_CATEGORY: {
                libParse.stringToCategoryList(list_category, model.data);
               openCategory(libId.CRUD_CATEGORY, libId.DRAWER_CATEGORY);
                setActivityToolbarWithBack(true,true,R.string.save_string);
                libMessage.showAlert(context, model);
            }
                break;
            // The project list is requested only after the user closes the success dialog.
            case libId.CREATE_PROJECT_FROM_TEMPLATE_CODE:
            {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(model.dialog)
                        .setContentText( model.message)
                        .setConfirmText("Close")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                connectToUrl(libId.DRAWER_LIST_PROJECT);
                            }
                        })
                        .show();
            }
                break;
            // Categories saved during project creation; the create screen reopens under id 39 (step
            // 2), then acts as screen 38, whose menu adds tasks and whose toolbar saves the project.
            case libId.CREATE_PROJECT2: {
                libParse.stringToCategoryList(list_category, model.data);
                createProject(curProject, libId.CREATE_PROJECT2);
                FRAGMENT_ID = libId.CREATE_PROJECT1;
            }
                break;

            // Stores the do_number returned by the server, marks the project as admin through
            // desc_, and reopens the create screen under CREATE_PROJECT3.
            case libId.CREATE_PROJECT3: {
                if (model.Status()) {
                    mProject pjt = libParse.getSuccessSubmitProject(model.data);
                    curProject.do_number = pjt.do_number;
                    curProject.desc_ = libId.ADMIN_KEY;
                    createProject(curProject, libId.CREATE_PROJECT3);
                }
            }
                break;

            // A removal or a privilege change both end by reloading the member list from the
            // server.
            case libId.UNFOLLOW_USER_FROM_PROJECT:
            case libId.EDIT_USER_PRIVILAGE_ADMIN:
            case libId.EDIT_USER_PRIVILAGE_MEMBER:
            {
                urlGetListUserInGroup(libId.SHOW_USER_IN_GROUP);
            }
                break;
            // Saving the categories from the drawer screen ends back on the project list once the
            // new list is stored.
            case libId.CRUD_CATEGORY_AND_EXIT:
            {
                libParse.stringToCategoryList(list_category, model.data);
                load_fragment(libId.DRAWER_LIST_PROJECT);
            }
                break;

            // Both ids come from updateProjectJobContents and reload the jobs from the reply. 50 is
            // the save from questionSaveModifiedProject and returns to the project info screen. 20
            // stays in the editor and shows the server message. Both broadcast the change to
            // other members under notification id 20.
            case libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS:
            // Broadcasts the full reply body with the project code, reloads the edited jobs, and
            // then either returns to the project info screen or stays and shows the server
            // message.
            case libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS_AND_BACK:
            {
                sendProjectNotif(json, curProject.do_number, libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS);
                reloadEditProject(model);
                if (INTERNET_ID == libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS_AND_BACK) openProjectInfo(this.curProject);
                else libMessage.showAlert(context, model);
            }
            break;

            // After the dialog closes, reloadSelectedProject runs with bcompare false, so the
            // reply always replaces curProject's jobs. The claim is then pushed to other members
            // under DRAWER_CLAIM_LIST.
            case libId.DRAWER_CLAIM_JOB:
            {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(model.dialog)
                        .setContentText( model.message)
                        .setConfirmText("Close")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                                reloadSelectedProject(model,false);
                                sendProjectNotif(json,curProject.do_number,libId.DRAWER_CLAIM_LIST);
                            }
                        })
                        .show();
            }
            break;
        }
    }

    /**
     * parseHttpNotif splits the payload into strings, and the first one is the project's job data.
     * An empty result leaves curProject as it was, but the edit fragment still refreshes if it
     * exists.
     */
    private void reloadEditProject( mModel model)
    {
        ArrayList<String> arr = libParse.parseHttpNotif(model.data);
        if( arr.size() > 0)
        {
            curProject.fillJobExpandable(arr.get(0));
        }
        if( fragment_job_edit == null) return;
        fragment_job_edit.update_ui();
    }

    /**
     * Always clears the selection first. bcompare true, used for pushes, applies the payload only
     * when the info screen exists and the payload is for curProject. bcompare false, used for the
     * user's own claim, applies it unconditionally. A second entry, when present, refills the
     * three claim lists before all four tabs refresh.
     */
    private void reloadSelectedProject( mModel model, boolean bcompare)
    {
        removeSelectedJob();
        ArrayList<String> arr = libParse.parseHttpNotif(model.data);
        if( arr.size() == 0) return;
        if( bcompare)
        {
            if( fragment_project_contents == null) return;
            if( !curProject.isSameProject(arr.get(0))) return;
        }
        if( arr.size() > 0) {
            curProject.fillJobExpandable(arr.get(0));
        }
        if( arr.size() > 1)
        {
            libParse.stringToClaimList(list_claim_c,list_claim_d,list_claim_e, arr.get(1));
        }
        if( fragment_project_contents == null) return;
        fragment_project_contents.update_ui(libId.FRAGMENT_JOBS);
        fragment_project_contents.update_ui(libId.FRAGMENT_ORDER);
        fragment_project_contents.update_ui(libId.FRAGMENT_CEK);
        fragment_project_contents.update_ui(libId.FRAGMENT_SELESAI);
    }

    /**
     * Handles the first queued incoming message. The topic and sendID are read in a try block, and
     * any failure there sets sendid to -1. That still lets the UI refresh but skips the system
     * notification. pjt_name comes from list_project, so it is empty when the project is not in
     * the list.
     */
    @Override
    public void update_notif_ui()
    {
         int sendid = -1;
        String pjt_name = "";
         JsonObject node = getInMsg(0);
         if( node == null) return;
         try
         {
             String topic = node.get("topic").asString();
             sendid =  (node.get("sendID").asInt());
             pjt_name = libSearch.getProjectNameByCode( this.list_project, topic);
         }
         catch (Exception e) { sendid = -1; }

         mNotif notif = new mNotif(node);
        switch (notif.id)
         {
             // Refreshes the open project if the payload is for it, then posts a notification with
             // an id taken from the current time.
             case libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS:
             {
                 updateNotifProject(notif.msgBody);
                 if( sendid >= 0) showGroupNotification(true, notif.id, sendid, libId.NOTIF_GROUP, "Update Project", String.format("Project '%s' updated !",pjt_name));
             }
             break;
             // Any exception from the popup or the sound is swallowed, so a malformed yo message
             // leaves nothing visible.
             case libId.POPUP_YO:
             {
                 try {
                     showYoPopup(context,notif);
                     play_sound(libSound.IDX_NOTIF_YO);
                     }
                 catch (Exception e) {}
             }
             break;
              // Refreshes the edit screen first, if it exists. A payload whose status is not ok
              // stops here, before the info screen reload and the notification.
              case libId.DRAWER_CLAIM_LIST:
             {
                 updateNotifJobContents( notif.msgBody);
                 mModel model = new mModel(notif.msgBody);
                 if( !model.Status()) return;
                 reloadSelectedProject(model,true);
                 if( sendid >= 0) showGroupNotification(true, notif.id, sendid, libId.NOTIF_GROUP, "Claim Task", String.format("Project '%s' Claimed !",pjt_name));
             }
              break;
         }
     }

    /**
     * Returns true when any loaded project's do_number matches topic, ignoring case. It returns
     * false for an empty list.
     */
    boolean isProjectExist( String topic)
    {
        for( int k = 0; k < list_project.size(); k++)
        {
            mProject project = list_project.get(k);
            if( project.do_number.equalsIgnoreCase(topic)) return true;
        }
        return false;
    }


    /**
     * Shows the three parts of a yo message in a popup on the right edge and posts a system
     * notification with the fixed id POPUP_YO, so a newer yo replaces the previous one. Any
     * exception, such as fewer than three parts, is printed and null is returned.
     */
    private PopupWindow showYoPopup(final Context context, mNotif notif )
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View mPopupView = inflater.inflate(R.layout.popup_yo, null);

            TextView txt1 = (TextView) mPopupView.findViewById(R.id.text_text1);
            TextView txt2 = (TextView) mPopupView.findViewById(R.id.text_text2);
            TextView txt3 = (TextView) mPopupView.findViewById(R.id.text_text3);

            // message body is "text1;text2;text3"
            String[] tokens = notif.msgBody.split(";");

             txt1.setText(tokens[0]);
            txt2.setText(tokens[1]);
            txt3.setText(tokens[2]);

            final PopupWindow popupWindow = new PopupWindow(mPopupView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            popupWindow.setAnimationStyle(R.style.popup_window_animation);

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable and outside-touchable together let a tap outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.update(0, 0,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            popupWindow.showAtLocation(mPopupView, Gravity.RIGHT, 0, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context,"").setSmallIcon(R.drawable.yo_alien).setContentTitle("Yo Notif")
                    .setContentText(String.format("%s '%s' %s", tokens[0],tokens[1],tokens[2])).setAutoCancel(true);
            // Tapping the notification opens the login activity. FLAG_UPDATE_CURRENT updates the
            // existing pending intent for request code 0 instead of making another one.
            Intent notifyIntent = new Intent(this, uiLogin.class);
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(notifyPendingIntent);
            notificationManager.notify(libId.POPUP_YO, builder.build());

            return popupWindow;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only acts when the edit screen has been opened and the payload status is ok. It then reloads
     * the edited project from the payload.
     */
    private void updateNotifJobContents( String json)
    {
        if( fragment_job_edit == null) return;
        mModel model = new mModel(json);
        if( !model.Status()) return;
        reloadEditProject(model);
    }

    /**
     * Ignores the push unless the project info screen exists, the status is ok, the payload has
     * data and that data is for curProject. It then refills the jobs and refreshes all four tabs.
     */
    private void    updateNotifProject( String json)
    {

        if( fragment_project_contents == null) return;

        mModel model = new mModel(json);
        if( !model.Status()) return;
        ArrayList<String> arr = libParse.parseHttpNotif(model.data);
        if( arr.size() == 0) return;

        if( curProject.isSameProject(arr.get(0)))
        {
            if( arr.size() > 0)
            {
                curProject.fillJobExpandable(arr.get(0));
            }
            fragment_project_contents.update_ui(libId.FRAGMENT_JOBS);
            fragment_project_contents.update_ui(libId.FRAGMENT_ORDER);
            fragment_project_contents.update_ui(libId.FRAGMENT_CEK);
            fragment_project_contents.update_ui(libId.FRAGMENT_SELESAI);
        }
    }

    /**
     * After the friend list (request 17), reloads are chosen by INTERNET_ID, which still holds the
     * id set before it started: from 17, a result code of 17 reloads the members and anything else
     * reloads the project list. Request 43, the privilege screen, reloads the members in either
     * case. The picture (42) and voice (54) results reload nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        libString.printdebug(String.format("resultCode : %d , requestCode : %d", resultCode, requestCode));
        if( requestCode == libId.SHOW_USER_IN_GROUP && INTERNET_ID ==  libId.SHOW_USER_IN_GROUP)
        {
            if( resultCode ==  libId.SHOW_USER_IN_GROUP)
            {
                connectToUrl(libId.SHOW_USER_IN_GROUP);
            }
            else
            {
                connectToUrl(libId.DRAWER_LIST_PROJECT);
            }
        }
        else
            if( requestCode == libId.SHOW_USER_IN_GROUP && INTERNET_ID ==  libId.CREATE_PROJECT4)
            {
                connectToUrl(libId.CREATE_PROJECT4);
            }
        // The privilege screen always causes a member reload, whatever result code it returns.
        if( requestCode == libId.EDIT_USER_ROLE)
        {
            connectToUrl(libId.SHOW_USER_IN_GROUP);
        }


        Uri selectedImage = null;
        // Picture and speech results are used only when the other activity returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {

                case libId.UPLOAD_PICTURE_REQUEST_CODE: {
                    selectedImage = data.getData();
                    File file = null;
                    // The picked URI is turned into a file path. The image goes out as a chat
                    // message made of "IMAGE:" followed by the base64 of that file.
                    FileImagePath = FilesManager.getPath(getApplicationContext(), selectedImage);
                    if (FileImagePath != null)
                        file = new File(FileImagePath);
                    if (file != null) {
                        FileSize = String.valueOf(file.length());
                    }
                    libString.printdebug("FileImagePath : "+ FileImagePath);
                    libString.printdebug("FileSize : "+ FileSize);
                    String base64 = "IMAGE:" + libMedia.convertToBase64(FileImagePath);
                    sendMessageActivity(base64);
                }
                break;

                case libId.SPEECH_TO_TEXT:
                {
                    // Only the first recognition result is used, and it goes to the project info
                    // screen.
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    fragment_project_contents.setVoiceToText( text.get(0));
                }
                break;
            }
        }
    }

    /**
     * Does nothing when no job is selected. The Yes and completed buttons check the selection
     * again at click time and claim it as "ORDER" or "EXPDONE".
     */
    public void showDialogClaim()
    {
        if( select_jobs.size() == 0) return;
        new dialogClaim(context,this, select_jobs).setTitleText(context.getString(R.string.claim_task))
                .setTitleSkin(skin_)
                .setYesButton(context.getString(R.string.todo_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogClaim.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaim dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogClaim.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaim dialog) {
                        if( select_jobs.size() == 0) return;
                        claimJobOrder("ORDER");
                        dialog.cancel();
                    }
                })
                .setCompletedClickListener(new dialogClaim.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogClaim dialog) {
                        if( select_jobs.size() == 0) return;
                        claimJobOrder("EXPDONE");
                        dialog.cancel();
                    }
                })
                .show();
    }
    /**
     * No discards the local category edits and returns to the project list. Yes calls
     * submitCategory, whose current INTERNET_ID decides which reply branch runs.
     */
    public void questionSubmitCategory()
    {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.question_string))
                .setContentText(context.getString(R.string.save_modified_string))
                .setCancelText(context.getString(R.string.no_string))
                .setConfirmText(context.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        load_fragment(libId.DRAWER_LIST_PROJECT);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        submitCategory();
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * An empty payload means nothing changed, so an information alert is shown instead of a
     * request. Any INTERNET_ID other than 31 and 53 is replaced by 39 before sending, so the reply
     * is handled as case 31, 53 or 39.
     */
    private void submitCategory()
    {
        libString.printdebug("submitCategory", INTERNET_ID);
        // An empty or blank result means no category was modified, and then no request is sent.
        String json = libParse.listCategoryToString(list_category,curUser);
        libString.printdebug(json);
        if( json.trim().length() == 0)
        {
            libMessage.showAlertInformation(context,context.getString(R.string.information_string),
                    context.getString(R.string.no_data_modified_string));
            return;
        }
        if( INTERNET_ID != libId.CRUD_CATEGORY && INTERNET_ID != libId.CRUD_CATEGORY_AND_EXIT) INTERNET_ID = libId.CREATE_PROJECT2;
        String url = libUrl.CRUDCategoryUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, json, null, "Update Category", "post", "raw", 0).execute();
    }

    /**
     * An unmodified project goes straight back to the info screen. Otherwise No returns without
     * saving, and Yes saves under DRAWER_UPDATE_PROJECT_JOB_CONTENTS_AND_BACK, whose reply reopens
     * the info screen.
     */
    public void questionSaveModifiedProject()
    {
        if( !curProject.isModified())
        {
            openProjectInfo(this.curProject);
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.question_string))
                .setContentText(context.getString(R.string.save_modified_string))
                .setCancelText(context.getString(R.string.no_string))
                .setConfirmText(context.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        openProjectInfo(curProject);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        updateProjectJobContents(libId.DRAWER_UPDATE_PROJECT_JOB_CONTENTS_AND_BACK);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * During project creation (FRAGMENT_ID is CREATE_PROJECT2), every answer returns to the create
     * screen as CREATE_PROJECT1 and nothing is sent. Outside creation, an unmodified list or No
     * returns to the project list, and Yes sends under CRUD_CATEGORY_AND_EXIT.
     */
    public void questionSaveModifiedCategory()
    {
        if( !libSearch.areCategoriesModified(list_category))
        {
            if( FRAGMENT_ID == libId.CREATE_PROJECT2) createProject(curProject,libId.CREATE_PROJECT1);
            else  load_fragment(libId.DRAWER_LIST_PROJECT);
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.question_string))
                .setContentText(context.getString(R.string.save_modified_string))
                .setCancelText(context.getString(R.string.no_string))
                .setConfirmText(context.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        if( FRAGMENT_ID == libId.CREATE_PROJECT2) createProject(curProject,libId.CREATE_PROJECT1);
                        else  load_fragment(libId.DRAWER_LIST_PROJECT);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        if( FRAGMENT_ID == libId.CREATE_PROJECT2) { createProject(curProject,libId.CREATE_PROJECT1); sDialog.cancel(); }
                        else
                          {
                              INTERNET_ID = libId.CRUD_CATEGORY_AND_EXIT;
                              submitCategory();
                              sDialog.cancel();
                          }
                    }
                })
                .show();
    }

    /**
     * Posts the current user id and the friend's user id. The ADD_FRIEND_BY_EMAIL reply only shows
     * the server message.
     */
    public void addFriendByEmail(mUser user)
    {
        String[][] params = new String[2][2];
        params[0][0] = libUrl.userid1_key;
        params[0][1] =  Integer.toString(curUser.user_id);
        params[1][0] = libUrl.friendid_key;
        params[1][1] =  Integer.toString(user.user_id);
        INTERNET_ID = libId.ADD_FRIEND_BY_EMAIL;
        String url = libUrl.AddFriendByEmailUrl;
        libString.printdebug(url);
        new libOkhttpThread(this, client, JSON, url, null,  params, "Add Friend", "post", "raw",1).execute();
    }

    /**
     * The request code is 17. onActivityResult then decides on INTERNET_ID and resultCode.
     */
    public void showFriendListActivity()
    {
        Intent intent = new Intent(context, uiFriendList.class);
        curUser.setIntentUser(intent);
        // view_id 2 together with the current project code opens the friend list for that project,
        // unlike the drawer entry, which uses 0 and no code.
        intent.putExtra(libUrl.view_id, 2);
        intent.putExtra(libUrl.project_do_code1,curProject.do_number);
        skin_.setIntentSkin(intent);
        startActivityForResult(intent,  libId.SHOW_USER_IN_GROUP);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The new category is flagged with bmodif_ and appended to list_category only on Yes. It stays
     * local until submitCategory sends the list.
     */
    public void addCategory()
    {
        final mCategory  category = new mCategory();
        new dialogCategory(context,category).setTitleText(getString(R.string.category_new))
                .setInput1Hint(getString(R.string.category_name))
                .setInput2Hint(getString(R.string.category_visibility))
                .setInput1("")
                .setTitleSkin(skin_)
                .setYesButton(getString(R.string.add_string))
                .setNoButton(getString(R.string.cancel_string))
                .setCancelClickListener(new dialogCategory.OnBookCancelClickListener() {
                    @Override
                    public void onClick( dialogCategory dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogCategory.OnBookCancelClickListener() {
                    @Override
                    public void onClick( dialogCategory dialog) {
                        category.bmodif_ = true;
                        list_category.add(category);
                        if( fragment_category != null) fragment_category.update_ui();
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Yes sets CREATE_PROJECT3 before saving, so saveCurrentProject keeps that id and the reply
     * reopens the create screen with the server's do_number. No returns to the project list
     * without saving.
     */
    public void questionSaveJobFromTutorialFlow()
    {
        new SweetAlertDialog(context,SweetAlertDialog.NORMAL_TYPE)
                .setTitleText( getString(R.string.gproject_save))
                .setContentText( getString(R.string.project_update_question))
                .setCancelText(getString(R.string.no_string))
                .setConfirmText(getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        load_fragment(libId.DRAWER_LIST_PROJECT);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        INTERNET_ID = libId.CREATE_PROJECT3;
                        saveCurrentProject();
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Reloading means requesting the project list again, and the screen is rebuilt when the reply
     * arrives.
     */
    @Override
    public void reloadProjects(){
        load_fragment(libId.DRAWER_LIST_PROJECT);
    }


    /**
     * Refreshes the category list and needs the category screen to have been opened, since
     * fragment_category is used without a null check.
     */
    public void showCategoryListVisibilty( int visibility)
    {
        fragment_category.RefreshListTicket();
    }

    /**
     * Uses badd false with id 0, so each new chat notification replaces the previous one instead
     * of stacking.
     */
    @Override
    public void createNotifChat()
    {
        showGroupNotification(false, 0, 1, libId.NOTIF_CHAT_GROUP, "CHAT", "NEW CHAT");
    }

    /**
     * Returns early when sendid is the current user's own id. With badd true the id is the current
     * time in milliseconds cast to int, so notifications stack. With badd false noteif_id is
     * reused, so a later one replaces an earlier one. The sound plays before the notification is
     * posted.
     */
    public void showGroupNotification( boolean badd, int noteif_id,int sendid, String groupname,String title, String text)
    {
        if( sendid == curUser.user_id) return;
        int iid = 0;
        if( badd) iid = (int) new Date().getTime();
        else iid = noteif_id;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "")
                .setSmallIcon(R.drawable.icon_info)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        play_sound(libSound.IDX_NOTIF_SOUND);
        Intent notifyIntent = new Intent(this, uiLogin.class);
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notifyPendingIntent);
        notificationManager.notify(iid, builder.build());
    }
}
