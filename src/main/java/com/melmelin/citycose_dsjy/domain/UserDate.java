package com.melmelin.citycose_dsjy.domain;

import java.io.Serializable;

//用户的性别、年龄、出生年份、设备号和所在省份
public class UserDate implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sex;
	private String age;
	private String year;
	private String imei;
	private String location;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
