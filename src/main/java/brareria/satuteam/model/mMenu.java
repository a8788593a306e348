/*
 * Plain holder for a menu entry's id, name, selected flag and image resource id; both constructors
 * run init first, so unset fields are -1, empty or false.
 */
package brareria.satuteam.model;

public class mMenu {
    public int id_;
    public String name_;
    public boolean bselected_;//is Selected

    public int image_resource;//resource id for Img

    public mMenu(int id, String name, boolean bselected, int resourceImage){
        init();
        this.id_ = id;
        this.name_ = name;
        this.bselected_ = bselected;

        this.image_resource = resourceImage;
    }

    public mMenu(){
        init();
    }
    private void init(){
        id_ = -1;
        name_ = "";
        bselected_ = false;

        image_resource = -1;
    }
}
