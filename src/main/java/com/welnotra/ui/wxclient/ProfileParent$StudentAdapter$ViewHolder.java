/*
 * Holds the avatar and name views of one student row, so a recycled row needs no further
 * findViewById calls.
 */
package com.welnotra.ui.wxclient;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public final class ProfileParent$StudentAdapter$ViewHolder
{
  public TTImageView avatar;
  public TextView studentName;

  public ProfileParent$StudentAdapter$ViewHolder(ProfileParent$StudentAdapter paramStudentAdapter)
  {
  }
}
