/*
 * Holds one category record plus editing flags. A category is built from a server JSON object,
 * from an id and name pair, or by copying another category. Every constructor runs init() first,
 * so any field the source does not supply keeps its default.
 */
package brareria.satuteam.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mCategory {
    public int      id_;
    public String   name_;
    public boolean  visibility_;

    //--------------------------for CRUD purpose---------------------------------
    public int     status_; // -1 = undefined, 0 = loaded from json

    public boolean  bmodif_;//true: has been modified
    public boolean  editable_;//is editable
    public boolean  bdelete;//has been deleted

    /**
     * Copies only id, name and visibility; status_, bmodif_, editable_ and bdelete take the init()
     * defaults (-1, false, true, false) instead of following the source.
     */
    public mCategory(mCategory categoryTmp){
        //for softcopy / cloning
        init();
        this.id_         = categoryTmp.id_;
        this.name_       = categoryTmp.name_;
        this.visibility_ = categoryTmp.visibility_;
    }

    public mCategory(JSONObject jObject){
        this.init();

        // Set before parsing, so status_ stays 0 even if a key is missing; fields read before the
        // failing key keep their parsed values, and any nonzero visibility counts as visible.
        this.status_ = 0;
        int visibility = 1;
        try {
            this.id_         = jObject.getInt("id");
            this.name_       = jObject.getString("name");
            visibility = jObject.getInt("visibility");
            if(visibility != 0)this.visibility_ = true;
            else this.visibility_ = false;
            this.editable_   = (jObject.getInt("edit") != 0);

        } catch (JSONException e) {
            System.out.println(e.getMessage());
        }
    }

    public mCategory(){
        init();
    }
    public mCategory(int id, String name){
        init();
        this.id_  = id;
        this.name_= name;
    }


    private void init(){
        id_      = 0;
        name_    = "";
        visibility_ = true;
        bmodif_  = false;

        status_  = -1;
        editable_= true;

        bdelete  = false;
    }
}
