package com.garbenor.fangli.modle;

/**
 * The parts of the /user/data reply read through Gson.
 */
public class UserDetailInfor {

	private String province_id;

	public String getProvince_id() {
		return province_id;
	}
}
