/*
 * Holds one process template's name, its unique sn, its standard and answered flags, two counts,
 * and the maintenance item sns it applies to.
 */
package com.belvivia.mechanic_base.bean.processsive;

import java.io.Serializable;
import java.util.List;

public class ProcessSiveTempLetBean implements Serializable {

	public String  name;
	/**
	 * 作为标识， 每个流程的唯一码
	 */
	public String  sn;
	public boolean standardOrNot;

	public boolean answered;

	public long           num;
	public long           leftPhotoAmount;


	//保养大项sn， 可多选
	public List<String> serviceBaseSnList;

}
