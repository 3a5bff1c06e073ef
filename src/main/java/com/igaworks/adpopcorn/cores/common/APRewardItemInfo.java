/*
 * Holds one reward item's four strings. The offer-wall list parser fills them through setters, and
 * they are carried across intents as a Parcelable. Only the name and quantity have getters.
 */
package com.igaworks.adpopcorn.cores.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward item of a campaign; it travels in intent extras ("rewardItem").
 */
public class APRewardItemInfo implements Parcelable {
	private String imageUrl;
	private String name;
	private String itemKey;
	private String quantity;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The four strings are written in field order. createFromParcel reads them back in the same
	 * order, and any change to one order without the other would swap the fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
		dest.writeString(name);
		dest.writeString(itemKey);
		dest.writeString(quantity);
	}

	/**
	 * Rebuilds an item through the no-argument constructor, assigning the private fields directly
	 * instead of through the setters.
	 */
	public static final Parcelable.Creator<APRewardItemInfo> CREATOR = new Parcelable.Creator<APRewardItemInfo>() {
		public APRewardItemInfo createFromParcel(Parcel in) {
			APRewardItemInfo info = new APRewardItemInfo();
			info.imageUrl = in.readString();
			info.name = in.readString();
			info.itemKey = in.readString();
			info.quantity = in.readString();
			return info;
		}

		// Lets the framework allocate typed arrays when it unparcels a list of these items.
		public APRewardItemInfo[] newArray(int size) {
			return new APRewardItemInfo[size];
		}
	};
}
