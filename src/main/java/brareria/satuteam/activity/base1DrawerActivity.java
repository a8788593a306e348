/*
 * Second layer of the activity base: it adds a skinned toolbar and a navigation drawer built with
 * the MaterialDrawer library. The calls must come in order. initBase1 opens the shared services
 * and a fragment transaction. initToolbar needs skin_ to be set, and it looks up the toolbar
 * views. uiInitDrawer needs skin_, curUser and toolbar_image, and it builds the header and the
 * items. A tap on any drawer item passes that item's identifier to load_fragment. load_fragment is
 * empty here, so a subclass that overrides it decides which screen each identifier shows. The
 * setActivityToolbar methods switch the toolbar between a drawer mode, which shows the logo image,
 * and a back mode, which shows the back button and optional command buttons.
 */
package brareria.satuteam.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fastadapter.commons.utils.RecyclerViewCacheUtil;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.update.libVersion;

public class base1DrawerActivity extends base0Activity {

    public TextView toolbar_title;
    public TextView btn_toolbar_back;
    public TextView toolbar_btn_menu ;
    public TextView btn_toolbar_cmd1 ;
    public Toolbar toolbar;
    public ImageView toolbar_image;
    /**
     * Assigned only in uiInitDrawer; the logo click handler in initToolbar calls openDrawer on it,
     * so uiInitDrawer must run before the logo can be tapped.
     */
    public Drawer result = null;
    public AccountHeader headerResult = null;
    public FragmentManager fragment_manager;
    /**
     * Started once in initBase1 and kept for later use; the transaction is not committed here.
     */
    public FragmentTransaction fragment_transaction;

    public void initBase1() {
        initBase0();
        fragment_manager = getSupportFragmentManager();
        // The fragment transaction is begun only after initBase0, so the base services are ready
        // before any fragment work starts.
        fragment_transaction = fragment_manager.beginTransaction();
    }
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any other string, so the skin must be loaded first.
        int toolbar_bg = Color.parseColor(skin_.toolbar_bg);
        toolbar.setBackgroundColor(toolbar_bg);

        toolbar_image = (ImageView) findViewById(R.id.toolbar_image);
        toolbar_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {result.openDrawer();}
        });

        btn_toolbar_back = (TextView) findViewById(R.id.btn_toolbar_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btn_toolbar_cmd1 = (TextView) findViewById(R.id.btn_toolbar_cmd1);
        // This field is bound to the view R.id.toolbar_refresh.
        toolbar_btn_menu = (TextView) findViewById(R.id.toolbar_refresh);
        btn_toolbar_back.setTextColor(Color.parseColor(skin_.toolbar_fg));
        toolbar_title.setTextColor(Color.parseColor(skin_.toolbar_fg));
        btn_toolbar_cmd1.setTextColor(Color.parseColor(skin_.toolbar_fg));
        toolbar_btn_menu.setTextColor(Color.parseColor(skin_.toolbar_fg));

        btn_toolbar_back.setVisibility(View.GONE);
        setActivityToolbarWithDrawer();
    }
    /**
     * Leaves toolbar_btn_menu as it is; only setActivityToolbarWithBack changes its visibility.
     */
    public void setActivityToolbarWithDrawer() {
        toolbar_image.setVisibility(View.VISIBLE);
        btn_toolbar_back.setVisibility(View.GONE);
        btn_toolbar_cmd1.setVisibility(View.GONE);
    }
    /**
     * cmd1_str_id is a string resource id and is read only when has_cmd1 is true.
     */
    public void setActivityToolbarWithBack(boolean export_pdf, boolean has_cmd1, int cmd1_str_id) {
        toolbar_image.setVisibility(View.GONE);
        btn_toolbar_back.setVisibility(View.VISIBLE);
        if (export_pdf) toolbar_btn_menu.setVisibility(View.VISIBLE);
        else toolbar_btn_menu.setVisibility(View.GONE);

        if (has_cmd1) {
            btn_toolbar_cmd1.setVisibility(View.VISIBLE);
            btn_toolbar_cmd1.setText(cmd1_str_id);
        }
        else btn_toolbar_cmd1.setVisibility(View.GONE);
    }
    public void setTitleBar(String title){
        toolbar_title.setText(title);
    }

    public void uiInitDrawer(Bundle savedInstanceState, int fragment_id) {
        // The "%s" formats turn a null name into the text "null" rather than throwing; the logout
        // label reads LOG_OUT followed by the user name in parentheses.
        String app_name = String.format("%s", skin_.app_name),
                username = String.format("%s (%s)", libId.LOG_OUT, curUser.user_name);
        toolbar_image.setImageBitmap(skin_.logo);

        IProfile<ProfileDrawerItem> profile = new ProfileDrawerItem()
                .withName(app_name)
                .withIcon(skin_.logo)
                .withIdentifier(libId.DRAWER_PROFILE);
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(new BitmapDrawable(getResources(), skin_.drawer_bg))
                .addProfiles(profile)
                .withSavedInstance(savedInstanceState)
                .withSelectionListEnabledForSingleProfile(false)
                .withAlternativeProfileHeaderSwitching(true)
                .withSelectionSecondLineShown(true)
                .build();

        // Drawer using the account header
        result = new DrawerBuilder()
                .withActivity(this)
                .withDisplayBelowStatusBar(true)
                .withHasStableIds(true)
                .withItemAnimator(new AlphaCrossFadeAnimator())
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_project).withIcon(FontAwesome.Icon.faw_database).withIdentifier(libId.DRAWER_LIST_PROJECT),
                        new PrimaryDrawerItem().withName(R.string.drawer_archive).withIcon(FontAwesome.Icon.faw_archive).withIdentifier(libId.DRAWER_ARCHIVE),
                        new PrimaryDrawerItem().withName(R.string.drawer_template).withIcon(FontAwesome.Icon.faw_book).withIdentifier(libId.DRAWER_TEMPLATE),
                        new PrimaryDrawerItem().withName(R.string.drawer_category).withIcon(FontAwesome.Icon.faw_list).withIdentifier(libId.DRAWER_CATEGORY),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_friend_list).withIcon(FontAwesome.Icon.faw_users).withIdentifier(libId.DRAWER_FRIEND_LIST),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.menu_tell_a_friend).withIcon(FontAwesome.Icon.faw_thumbs_up).withIdentifier(libId.MENU_TELL_A_FRIEND),
                        new PrimaryDrawerItem().withName(R.string.menu_help).withIcon(FontAwesome.Icon.faw_question_circle).withIdentifier(libId.MENU_HELP),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(username).withIcon(FontAwesome.Icon.faw_sign_out).withIdentifier(libId.DRAWER_LOGOUT),
                        new PrimaryDrawerItem().withName(String.format("%s%s", skin_.app_name, libVersion.VersionKey)).withIcon(FontAwesome.Icon.faw_info).withIdentifier(libId.DRAWER_ABOUT))
                  .withSelectedItem(fragment_id)
                  .withFireOnInitialOnClick(true)
                  .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                      @Override
                      public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                          // getIdentifier returns a long, which is narrowed to the int that
                          // load_fragment takes; the libId identifiers must fit in an int.
                          load_fragment((int) drawerItem.getIdentifier());
                          // Returning false lets the drawer close after the click.
                          return false; // true if we have consumed the event
                      }
                  })
                  .withSavedInstance(savedInstanceState)
                  .withShowDrawerOnFirstLaunch(true)
                  .withShowDrawerUntilDraggedOpened(false)
                  .build();

        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName(R.string.drawer_opening).withIcon(FontAwesome.Icon.faw_heart).withIdentifier(libId.DRAWER_OPENING);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName(R.string.drawer_closing).withIcon(FontAwesome.Icon.faw_heart_o).withIdentifier(libId.DRAWER_CLOSING);
        // The two items are inserted after build, one at a time, so the opening item ends up
        // directly ahead of the closing one near the top of the list.
        result.addItemAtPosition(item1, 1);
        result.addItemAtPosition(item2, 2);
        // Warms the drawer's RecyclerView cache with a size of 2. It runs after the inserts, so
        // the two added items are covered as well.
        new RecyclerViewCacheUtil().withCacheSize(2).apply(result.getRecyclerView(), result.getDrawerItems());
    }
    public void load_fragment(int key) {}
}
