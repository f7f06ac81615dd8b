/*
 * Models a response that carries three lists in a non-static inner Data class: limit cities,
 * plate-number prefix items and plate-number classification options. The fields are
 * package-private, and each has a getter and setter with no logic.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Classfication;
import com.zenvinia.ttxc.model.LimitCityItem;
import com.zenvinia.ttxc.model.PrefixItem;

import java.util.ArrayList;

public class ResultPrefixLimite extends Result {
	/**
	 * Package-private, so classes in this package can read it directly without calling getData.
	 */
	Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		/**
		 * The accessors for this field are named getLimitCityItems and setLimitCityItems, not
		 * after the field. Code that binds by field name sees limitCities, while code that binds
		 * by property name sees limitCityItems.
		 */
		ArrayList<LimitCityItem> limitCities;
		ArrayList<PrefixItem> plateNumPrefixItems;
		ArrayList<Classfication>plateNumClassficationOptions;
		public ArrayList<LimitCityItem> getLimitCityItems() {
			return limitCities;
		}

		public void setLimitCityItems(ArrayList<LimitCityItem> limitCityItems) {
			this.limitCities = limitCityItems;
		}

		public ArrayList<PrefixItem> getPlateNumPrefixItems() {
			return plateNumPrefixItems;
		}

		public void setPlateNumPrefixItems(ArrayList<PrefixItem> plateNumPrefixItems) {
			this.plateNumPrefixItems = plateNumPrefixItems;
		}

		public ArrayList<Classfication> getPlateNumClassficationOptions() {
			return plateNumClassficationOptions;
		}

		public void setPlateNumClassficationOptions(ArrayList<Classfication> plateNumClassficationOptions) {
			this.plateNumClassficationOptions = plateNumClassficationOptions;
		}
	}

}
