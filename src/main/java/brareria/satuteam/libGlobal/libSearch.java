package brareria.satuteam.libGlobal;

import java.util.ArrayList;

import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class libSearch {

    /**
     * Index of the first job in list with the same id_ as job, or -1 when there is none. The id
     * is compared rather than the object, so a job still matches after the list has been refilled.
     */
    public static int searchJob(ArrayList<mJob> list, mJob job){
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).id_ == job.id_) return i;
        }
        return -1;
    }

    /**
     * Name of the project whose do_number equals code, ignoring case; "" when none matches.
     */
    public static String getProjectNameByCode(ArrayList<mProject> list, String code){
        for(int i = 0; i < list.size(); i++){
            mProject project = list.get(i);
            if(project.do_number.equalsIgnoreCase(code)) return project.name_;
        }
        return "";
    }

    /**
     * True as soon as one category is marked bmodif_ and is not a new one deleted again, the same
     * rows that the category save sends.
     */
    public static boolean areCategoriesModified(ArrayList<mCategory> list){
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).bmodif_ && !(list.get(i).bdelete && list.get(i).id_ <= 0)) return true;
        }
        return false;
    }
}
