/*
 * A list entry's label and checked flag, read and written by adapterSelect.
 */
package brareria.satuteam.plugin.lib;

public class mSelect {

    public String name;
    public boolean checked;

    public mSelect(String name , boolean checked){
        this.name = name;
        this.checked = checked;
    }

}
