/*
 * Represents one job item with its initial and current load, a do_number, a category and editing
 * marks. A job is created from server JSON, from a name, description and load, or by copying
 * another job. mProject and mTemplate build lists of these and serialize them. The comparator
 * orders jobs by the integer percentage job_load / job_load_init.
 */
package brareria.satuteam.model;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class mJob {
    public String   job_name;
    public String   job_desc;
    public int      job_load;//loaded 
    public int      job_load_init;
    public int      job_load_submit;//only for claimJobOrder purpose

    public int      id_;
    public int      menu_id;
    public String   do_number;
    public boolean  bdelete;//for crud purpose

    //--------------------------for CRUD purpose---------------------------------
    public String   crud;
    public boolean  bselect;//jobItem as selected or not
    public mCategory category_;// category info

    //-------------compare two jobs by their progress percentage----------
    public static Comparator<mJob> sortDescending = new Comparator<mJob>(){
        @Override
        public int compare(mJob arg0, mJob arg1) {
            // Each side is truncated to a whole percent before subtracting: 30 of 60 gives 50 and
            // 10 of 40 gives 25, so compare returns 25. A zero job_load_init makes the double
            // division infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            return (int)((double)arg0.job_load/(double)arg0.job_load_init*100)-
                    (int)((double)arg1.job_load/(double)arg1.job_load_init*100);
        }
    };

    /**
     * Skips init(). category_ is assigned by reference, so the copy and the source share one
     * mCategory, and bdelete is reset to false instead of copied.
     */
    public mJob(mJob jobTmp){
        super();
        this.id_               = jobTmp.id_;
        this.menu_id           = jobTmp.menu_id;
        this.job_name          = jobTmp.job_name;
        this.job_desc          = jobTmp.job_desc;
        this.job_load          = jobTmp.job_load;
        this.job_load_init     = jobTmp.job_load_init;
        this.job_load_submit   = jobTmp.job_load_submit;
        this.crud              = jobTmp.crud;
        this.do_number         = jobTmp.do_number;
        this.bselect           = jobTmp.bselect;
        this.category_         = jobTmp.category_;
        this.bdelete           = false;
    }

    public mJob(String name, String desc, int load){
        init();
        this.job_load_init  = load;
        this.job_name       = name;
        this.job_desc       = desc;
        this.job_load       = job_load_init;
        this.crud           = "";
        this.do_number      = "";
        this.bselect        = false;
        this.category_      = new mCategory();
        this.bdelete        = false;
    }

    public mJob(JSONObject jObject){
        init();
        try {

            this.id_        = jObject.getInt("id");
            this.menu_id    = jObject.getInt("menu_id");
            this.job_name   = jObject.getString("name");
            this.job_desc   = jObject.getString("desc");
            this.job_load_init = jObject.getInt("stock_init");
            this.job_load      = jObject.getInt("stock");
            this.do_number  = jObject.getString("do_number");
            
            // Category id and name arrive as flat keys and are wrapped in a new mCategory. If any
            // key throws, fields read so far keep their values and the rest keep their init()
            // defaults.
            int category_id = jObject.getInt("category_id");
            String category_nama = jObject.getString("category");
            this.category_  = new mCategory(category_id, category_nama);

            this.job_load_submit = 0;

            this.crud           = "";
            this.bselect        = false;
        } catch (JSONException e) {
            System.out.println(e.getMessage());
        }
    }

    private void init(){
        id_              = -1;
        menu_id          = -1;
        job_name         = "";
        job_desc         = "";
        job_load         = -1;
        job_load_submit  = 0;
        job_load_init    = -1;
        do_number          = "";
        crud             = "";
        bselect          = false;
        category_        = new mCategory();
        bdelete          = false;
    }
}
