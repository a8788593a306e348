/*
 * Runs the chat screen inside a host activity that must cast to both base8MainActivity and
 * base5ChatActivity. It wires the input bar, the emoji panel and the send, Yo and image-attach
 * buttons, and shows the chat in a ListView. On creation it takes the activity's shared list_chat,
 * empties it, binds it to an adapterChatList and sends the activity a topic request. Later,
 * update_ui reads the activity's first incoming message, rebuilds the list from its chat array and
 * refreshes the adapter. Outgoing text goes out through the activity's sendMessage as a direct or
 * topic message command.
 */
package brareria.satuteam.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base5ChatActivity;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.chat.base.bco;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;
import brareria.satuteam.model.mUser;
import brareria.satuteam.skin.mSkin;

public class fragmentChat extends Fragment {
    adapterChatList adapter;
    mSkin skin_;
    mProject curProject;
    mUser curUser;
    ListView chat_list_view;
    TextView enter_chat1;
    ImageView enter_yo;
    EmojiconEditText textInputChat;
    ArrayList<mChatMessage> list;
    /**
     * Scratch holders for the reply being parsed in update_ui; they keep the last parsed values
     * between calls.
     */
    private JsonObject jinfo = null;
    private JsonArray jarray = null;
    private JsonObject jtmp = null;
    private ImageView emojiButton;

    private ImageView attachButton;
    private ImageView cameraButton;


    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, final KeyEvent event) {
            // Returning false leaves every key event to the EditText's default handling.
            return false;
        }
    };
    // On Send button click.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == enter_chat1) {
                final String m = textInputChat.getText().toString();
                // The text is sent Base64-encoded, and the adapter decodes it again for display.
                // Blank text goes as typed, so sendMessage's checks see it.
                sendMessage(m.trim().length() == 0 ? m : libEncryption.stringEncode64(m));
            }
            else if (v == enter_yo) {
                base8MainActivity parent = (base8MainActivity)getActivity();
                String mess = String.format("'%s' at;%s;has sent a Yo!", curUser.user_name, curProject.name_);
                // The notification number comes from the activity's curProject, while the text
                // uses the fragment's copy taken in onActivityCreated.
                parent.sendProjectNotif(mess, parent.curProject.do_number, libId.POPUP_YO);
            }
            // A Yo also clears any typed text. Send clears it in sendMessage once the text has gone.
            if (v != enter_chat1) textInputChat.setText("");
        }
    };

    private final TextWatcher watcher1 = new TextWatcher() {


        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        // Show the microphone symbol on the button while the text field is empty,
        // the send symbol otherwise.
        @Override
        public void afterTextChanged(final Editable s) {
            if (s.length() == 0) {
                enter_chat1.setText(R.string.microphone_code);
            } else {
                enter_chat1.setText(R.string.send_code);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        chat_list_view=(ListView)getView().findViewById(R.id.chat_list_view);
        enter_chat1 =(TextView)getView().findViewById(R.id.enter_chat1);
        enter_yo = (ImageView)getView().findViewById(R.id.enter_yo);
        enter_yo.setOnClickListener(clickListener);
        cameraButton=(ImageView)getView().findViewById(R.id.cameraButton);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        attachButton=(ImageView)getView().findViewById(R.id.attachButton);
        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Started on the activity rather than the fragment, so the chosen image comes back
                // to the activity's onActivityResult under UPLOAD_PICTURE_REQUEST_CODE.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                getActivity().startActivityForResult(Intent.createChooser(intent, "Choose An image"), libId.UPLOAD_PICTURE_REQUEST_CODE);


            }
        });

        emojiButton=(ImageView)getView().findViewById(R.id.emojiButton);
        final RelativeLayout rootView = (RelativeLayout) getView().findViewById(R.id.chat_layout);
        textInputChat=(EmojiconEditText)getView().findViewById(R.id.textInputChat);
        // EmojIconActions ties the emoji popup to this root layout, the input field and
        // emojiButton.
        final EmojIconActions emojiIcon = new EmojIconActions(getContext(), rootView, textInputChat, emojiButton);
        emojiIcon.ShowEmojIcon();
        emojiIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
            }

            @Override
            public void onKeyboardClose() {
            }
        });



        textInputChat.setOnKeyListener(keyListener);
        textInputChat.addTextChangedListener(watcher1);
        enter_chat1.setOnClickListener(clickListener);

        skin_ = ((base8MainActivity)getActivity()).skin_;
        curProject = ((base8MainActivity)getActivity()).curProject;
        curUser = ((base8MainActivity)getActivity()).curUser;
        // The list belongs to the activity and is cleared here, so messages from an earlier view
        // of this fragment are dropped until update_ui fills it again.
        list = ((base8MainActivity)getActivity()).list_chat;
        list.clear();
        adapter = new adapterChatList(getContext(), list);
        chat_list_view.setAdapter(adapter);


        // Skin colors go through Color.parseColor, so they must be strings such as #RRGGBB;
        // anything else throws IllegalArgumentException.
        customView(enter_chat1, Color.parseColor(skin_.toolbar_bg));
        enter_chat1.setTextColor(Color.parseColor(skin_.toolbar_fg));


        base5ChatActivity parent = (base5ChatActivity)getActivity();
        // Builds the command as bco.RTRVCHATTOPIC, then bco.sP, then the topic, with no trailing
        // separator.
        parent.sendMessage(bco.RTRVCHATTOPIC + bco.sP + parent.topic);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * There are three cases, decided by the raw input. An empty string starts voice input.
     * Whitespace-only input such as "   " returns and leaves the field as it is. Anything else,
     * already encoded by the click listener, is sent only while the user is online; otherwise
     * nothing is sent and the field keeps its text.
     */
    private void sendMessage(String m) {
        if (m.length() == 0)
            ((base8MainActivity)getActivity()).startVoiceInput();
        else {
            if (m.trim().length()==0)
                return;

            if (((base5ChatActivity)getActivity()).isUserOnline()) {
                String msg = "";
                if (m.length() > 0) {
                    // A set recvID makes this a direct message, laid out as MSGUSER, sP, recvID,
                    // sP, text. Without one, the text goes to the current topic.
                    if (((base5ChatActivity)getActivity()).recvID != null) {
                        msg = bco.MSGUSER + bco.sP + ((base5ChatActivity)getActivity()).recvID + bco.sP + m;
                    }
                    else {
                        msg =bco.MSGTOPIC + bco.sP + ((base5ChatActivity)getActivity()).topic+ bco.sP + m;
                    }
                    ((base5ChatActivity)getActivity()).sendMessage(msg);
                    textInputChat.setText("");
                }
            }
        }
    }

    /**
     * Only fills the field; the user still presses send, and afterTextChanged switches the button
     * to the send symbol.
     */
    public void setVoiceToText(String s){
        textInputChat.setText(s);
    }

    // UI activity fragment routines
    // --------------------------------------------------------------
    public void update_ui() {
        ArrayList<mUser> list_user_in_group = ((base5ChatActivity)getActivity()).list_user_in_group;
        int myID = ((base5ChatActivity)getActivity()).userID;
        // Reads the activity's first incoming message. A null result or an empty chat array only
        // clears the input and leaves the list as it was.
        jinfo = ((base5ChatActivity)getActivity()).getInMsg(0);

        if (jinfo != null) {
            jarray = jinfo.get("chat").asArray();
            if (jarray.size() == 0) {
                textInputChat.setText("");
            } else {
                // Each non-empty reply replaces the whole list with its entries, in array order.
                list.clear();
                for (int i = 0; i < jarray.size(); i++) {
                    jtmp = jarray.get(i).asObject();
                    mChatMessage c = null;

                    // Rows carrying this user's ID become SELF (0), and all others become OTHER
                    // (1). The time keeps its first 19 characters, the length of yyyy-MM-dd
                    // HH:mm:ss, which getMessageTime relies on. Shorter strings throw
                    // StringIndexOutOfBoundsException.
                    if (jtmp.get("sendID").asInt() == myID) {
                        c = new mChatMessage(0, list_user_in_group, jtmp.get("time").asString().substring(0, 19),
                                        jtmp.get("sendID").asInt(), jtmp.get("msgBody").asString());
                    } else {
                        c = new mChatMessage(1, list_user_in_group, jtmp.get("time").asString().substring(0, 19),
                                        jtmp.get("sendID").asInt(), jtmp.get("msgBody").asString());
                    }
                    list.add(c);
                }

                textInputChat.setText("");
                // The adapter holds this same list object, so this refresh shows the rebuilt rows.
                adapter.notifyDataSetChanged();
            }

        }
        else {
            textInputChat.setText("");
        }
    }

    public void clearUIfragment() {
        // The null check covers calls made before onActivityCreated has found the field.
        if (textInputChat != null)
            textInputChat.setText("");
    }

    /**
     * Replaces the view's background with a filled oval of the given color, sized to
     * chat_submit_button_size on both axes.
     */
    public void customView(View v, int bcolor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setSize(getResources().getDimensionPixelSize(R.dimen.chat_submit_button_size),getResources().getDimensionPixelSize(R.dimen.chat_submit_button_size));
        shape.setColor(bcolor);
        v.setBackgroundDrawable( shape  );
    }
}
