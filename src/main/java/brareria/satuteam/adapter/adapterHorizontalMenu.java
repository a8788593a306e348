/*
 * Feeds a horizontal RecyclerView of menu items, each shown as its name. Tapping a name tells the
 * owning fragment to switch to the tab at that item's position, so the menu order must match the
 * tab order.
 */
package brareria.satuteam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.fragment.fragmentProjectsInfo;
import brareria.satuteam.model.mMenu;

public class adapterHorizontalMenu extends RecyclerView.Adapter<adapterHorizontalMenu.viewHolder> {

    Context context;
    ArrayList<mMenu>  clist;
    fragmentProjectsInfo fragment_;

    public adapterHorizontalMenu(Context context, fragmentProjectsInfo fragment, ArrayList<mMenu> list){
        this.context = context;
        this.clist = list;
        fragment_ = fragment;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu_item, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        mMenu menuItem = clist.get(position);
        holder.text_name.setText(String.format("%s", menuItem.name_));
        holder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the holder is bound, so the tab index can be off
                // if items are inserted or removed without rebinding.
                fragment_.setTabPage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return clist.size();
    }

    /**
     * Keeps the name view so each bind skips the findViewById lookup.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        public TextView text_name;

        public viewHolder(View view) {
            super(view);
            text_name = (TextView)view.findViewById(R.id.text_name);

        }
    }
}
