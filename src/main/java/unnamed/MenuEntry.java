package unnamed;

import com.welnotra.ui.wxclient.fragments.MenuFragment;

/**
 * Plain data for one menu row. MenuItemClickListener reads targetId from it as a student or school
 * id, depending on user type.
 */
public class MenuEntry
{
	final MenuFragment fragment;
	
    public String name;
    public String targetId;
    public String summary;
    public boolean selected;
    public int type;

    private MenuEntry(MenuFragment fragment2)
    {
    	fragment = fragment2;
    }

    public MenuEntry(MenuFragment fragment2, MenuEntry entry)
    {
    	this(fragment2);
    }
}
