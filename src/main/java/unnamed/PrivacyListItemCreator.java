/*
 * Parcelable creator that rebuilds PrivacyListItem objects from a Parcel and allocates typed
 * arrays of them, with each interface method forwarding to a public helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnotra.service.PrivacyListItem;

public class PrivacyListItemCreator implements Parcelable.Creator {
	@Override
	public PrivacyListItem createFromParcel(Parcel source) {
		return createPrivacyListItem(source);
	}

	@Override
	public PrivacyListItem[] newArray(int size) {
		return newPrivacyListItemArray(size);
	}

	public PrivacyListItem createPrivacyListItem(Parcel source) {
		return new PrivacyListItem(source);
	}

	public PrivacyListItem[] newPrivacyListItemArray(int size) {
		// Elements start as null; a negative size throws NegativeArraySizeException.
		return new PrivacyListItem[size];
	}
}
