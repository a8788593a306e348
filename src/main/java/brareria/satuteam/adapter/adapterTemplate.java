/*
 * Lists mTemplate items with their name, their description and an edit button that opens a popup
 * menu. The menu either copies the template's encoded text to the clipboard or, after a yes/no
 * dialog, starts creating a project from it. Creating stores the template on the hosting
 * base8MainActivity as curTemplate and then calls its connectToUrl with
 * CREATE_PROJECT_FROM_TEMPLATE, so the activity reads curTemplate when it handles that id.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mTemplate;

public class adapterTemplate extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater = null;


    ArrayList<mTemplate> clist;
    base8MainActivity activity_;

    public adapterTemplate(Activity activity, Context context
                          , ArrayList<mTemplate> clist) {
        super();
        // The cast throws ClassCastException unless the adapter is built from a base8MainActivity,
        // which the project-creation path relies on.
        activity_ = (base8MainActivity) activity;
        this.clist = clist;
        this.mContext = context;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int position) {
        return clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;

        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_template, null);

        final mTemplate item = clist.get(position);

        TextView txt_title = (TextView) vi.findViewById(R.id.text_title);
        TextView txt_desc = (TextView) vi.findViewById(R.id.text_description);
        TextView btn_edit = (TextView) vi.findViewById(R.id.btn_edit);

        txt_title.setText(String.format("%s", item.template_name));
        txt_desc.setText(String.format("Desc : %s", item.template_desc));

        // The listener is replaced on every bind, so a recycled row's button always acts on the
        // template now shown at this position.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMenu(v, item);
            }
        });

        return vi;
    }


    /**
     * The two menu entries use the ids 45 (copy) and libId.CREATE_PROJECT_FROM_TEMPLATE (create
     * project); the switch in the click listener dispatches on these same ids, so changing one
     * here means changing its case label too.
     */
    public void createMenu(View view, final mTemplate item_){
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(mContext, view);

        popup.getMenu().add(Menu.NONE,45,Menu.NONE, R.string.template_copy_code);
        popup.getMenu().add(Menu.NONE,libId.CREATE_PROJECT_FROM_TEMPLATE,Menu.NONE, R.string.template_create_project);

        // Attaching the listener after show() still catches the first tap, because taps are
        // delivered later through the main thread's event loop.
        popup.show();

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case libId.CREATE_PROJECT_FROM_TEMPLATE: {
                        action_create_project_from_template(item_);
                        break;
                    }
                    case 45: {
                        action_copy_code(item_);
                        break;
                    }

                }

                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
    }

    private void action_copy_code(mTemplate item) {
        ClipboardManager clipboard = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // The clipboard entry is labelled "text" and holds whatever item.encode() returns; the
        // toast then names the copied template.
        ClipData clip = ClipData.newPlainText("text", item.encode());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(mContext, String.format("Copy Template '%s' to clipboard",
                item.template_name), Toast.LENGTH_LONG).show();
    }

    /**
     * The No button only closes the dialog; the Yes button hands the template to the activity and
     * starts the request.
     */
    private void action_create_project_from_template(final mTemplate item){
        new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(mContext.getString(R.string.question_string))
                .setContentText(mContext.getString(R.string.template_copy_to_project_question))
                .setCancelText(mContext.getString(R.string.no_string))
                .setConfirmText(mContext.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // curTemplate must be set before connectToUrl, since the activity's
                        // handling of the create-project id reads the chosen template from it.
                        activity_.curTemplate = item;
                        activity_.connectToUrl(libId.CREATE_PROJECT_FROM_TEMPLATE);
                        sDialog.cancel();
                    }
                })
                .show();
    }
}
