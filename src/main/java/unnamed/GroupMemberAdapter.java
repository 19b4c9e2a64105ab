/*
 * Feeds group members to a list view with an alphabetical index. The constructor stores on the
 * member screen a map from each section letter to the first position of its run, plus a
 * per-position array of section labels; the letter index listener uses both to jump. getView shows
 * a letter header on each row whose letter differs from the row above. Row clicks and checkbox
 * clicks both write the member's selected flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

import java.util.HashMap;
import java.util.List;

public class GroupMemberAdapter
  extends BaseAdapter
{
  final OfficeInfoGroupMember group;
  private LayoutInflater inflater;
  List<GroupMember> members;
  
  public GroupMemberAdapter(OfficeInfoGroupMember group, Context context, List<GroupMember> members)
  {
    this.group = group;
    this.inflater = LayoutInflater.from(context);
    this.members = members;
    OfficeInfoGroupMember.setLetterPositions(group, new HashMap());
    // Sized to the list, so positions that do not start a run keep a null label.
    OfficeInfoGroupMember.setSections(group, new String[members.size()]);
    for (int i = 0; i < members.size(); i++)
    {
      String letter = OfficeInfoGroupMember.sectionLetterOf(group, members.get(i).contactFirstLetter);
      // The space makes row 0 start a section unless sectionLetterOf itself returns " ".
      String previousLetter = " ";
      if (i - 1 >= 0) {
        previousLetter = OfficeInfoGroupMember.sectionLetterOf(group, members.get(i - 1).contactFirstLetter);
      }
      // Example: letters A, A, B give the map {A=0, B=2} and the sections [A, null, B]. If a
      // letter comes back after another run, as in A, B, A, its map entry moves to the later
      // start, 2.
      if (!previousLetter.equals(letter))
      {
        String sectionLetter = OfficeInfoGroupMember.sectionLetterOf(group, members.get(i).contactFirstLetter);
        OfficeInfoGroupMember.getLetterPositions(group).put(sectionLetter, i);
        OfficeInfoGroupMember.getSections(group)[i] = sectionLetter;
      }
    }
    this.context = context;
  }
  
  public int getCount()
  {
    return this.members.size();
  }
  
  public Object getItem(int position)
  {
    return this.members.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parentView)
  {
    TTImageView avatarView;
    GroupMemberViewHolder holder;
    if (convertView == null)
    {
      holder = new GroupMemberViewHolder(this);
      convertView = this.inflater.inflate(2130903089, null);
      holder.nameView = ((TextView) convertView.findViewById(2131361978));
      holder.avatarView = ((TTImageView) convertView.findViewById(2131361976));
      holder.checkBox = ((CheckBox) convertView.findViewById(2131361974));
      holder.letterLayout = ((LinearLayout) convertView.findViewById(2131361970));
      holder.letterView = ((TextView) convertView.findViewById(2131361971));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GroupMemberViewHolder) convertView.getTag();
    }
    holder.checkBox.setVisibility(View.VISIBLE);
    // Set from the model on every bind because recycled rows carry the previous member's checked
    // state.
    holder.checkBox.setChecked(members.get(position).selected);
    holder.checkBox.setOnClickListener(new MemberCheckListener(this, holder, position));
    // A null or empty icon URL falls back to the default drawable.
    if ((members.get(position).userIcon != null) && (this.members.get(position).userIcon.length() > 0))
    {
      avatarView = holder.avatarView;
      avatarView.setImageURL(this.members.get(position).userIcon);
    }
    else
    {
      Drawable defaultAvatar = this.context.getResources().getDrawable(2130837793);
      holder.avatarView.setImageDrawable(defaultAvatar);
    }
    holder.nameView.setText(this.members.get(position).userNick);
    String letter = OfficeInfoGroupMember.sectionLetterOf(this.group, this.members.get(position).contactFirstLetter);
    String previousLetter = " ";
    if (position - 1 >= 0) {
      previousLetter = OfficeInfoGroupMember.sectionLetterOf(this.group, this.members.get(position - 1).contactFirstLetter);
    }
    // Uses the same test as the constructor, so headers appear at the positions that have labels
    // in the sections array.
    if (!previousLetter.equals(letter))
    {
      holder.letterLayout.setVisibility(0);
      holder.letterView.setText(letter);
    }
    else
    {
      holder.letterLayout.setVisibility(8);
    }
    // The row listener captures this position, so it is rebuilt on every bind to stay in step with
    // recycled views.
    convertView.setOnClickListener(new MemberItemClickListener(this, position));
    return convertView;
  }
  
  public Context context;
}
