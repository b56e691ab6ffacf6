/*
 * Holds the organisation-level fields that every logged record carries (department ID, business ID
 * and device udid) and moves them between three forms: a new record built from config, a database
 * row read through a Cursor, and a JSON object. getParamValues goes through the overridable
 * getGroupParamValues, so a subclass that adds columns gets them written too, and getDaoConfig
 * names the table. Records built from config start with empty IDs and fail isLegal until both ID
 * setters are called.
 */
package com.zenlanix.bigdatalog.data.eventdata.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRecord;
import unnamed.DbUtils;
import unnamed.StatisticsConfig;
import unnamed.OrgInfoTable;
import unnamed.TableDefinition;

public class BaseCommonData extends BaseRecord {
	/**
	 * Table definition returned by getDaoConfig. A subclass that declares its own CONFIG hides
	 * this field, so the table used depends on the getDaoConfig override, not on this static.
	 */
	public static final TableDefinition CONFIG = new OrgInfoTable();
	private static final String TAG = "BaseCommonData";
	/**
	 * Set only by the config constructor; the Cursor and JSON constructors leave it unset.
	 */
	protected StatisticsConfig.DatabaseConfig countParam;
	// 部门ID
	private String departmentID;
	private static final String JSON_DEPARTMENT_ID = "departmentID";
	// 企业ID
	private String businessID;
	private static final String JSON_BUSINESS_ID = "businessID";
	// 用户唯一标识
	private String udid;
	private static final String JSON_UDID = "udid";
	// 用于区分是UMeng还是flurry
	private boolean isUploadUmeng = false;
	private boolean isUploadFlurry = false;

	public BaseCommonData(StatisticsConfig.DatabaseConfig config) {
		departmentID = "";
		businessID = "";
		countParam = config;
		udid = countParam.deviceInfo.getUdid();
	}

	public BaseCommonData(Cursor gCounterSave) {
		super(gCounterSave);
		departmentID = DbUtils.getStringColumn(
				OrgInfoTable.COLUMN_DEPARTMENT_ID, gCounterSave);
		businessID = DbUtils.getStringColumn(OrgInfoTable.COLUMN_BUSINESS_ID,
				gCounterSave);
		udid = DbUtils.getStringColumn(OrgInfoTable.COLUMN_UDID, gCounterSave);
	}

	public BaseCommonData(JSONObject saveItem) {
		if (saveItem != null) {
			// optString gives an empty string for a missing key. Absent IDs therefore make isLegal
			// false, while an absent udid still passes its null-only check.
			departmentID = saveItem.optString(JSON_DEPARTMENT_ID);
			businessID = saveItem.optString(JSON_BUSINESS_ID);
			udid = saveItem.optString(JSON_UDID);
		}
	}

	@Override
	public TableDefinition getDaoConfig() {
		return CONFIG;
	}

	public ContentValues getGroupParamValues() {
		ContentValues params = new ContentValues();

		params.put(OrgInfoTable.COLUMN_DEPARTMENT_ID.name, departmentID);
		params.put(OrgInfoTable.COLUMN_BUSINESS_ID.name, businessID);
		params.put(OrgInfoTable.COLUMN_UDID.name, udid);
		return params;
	}

	@Override
	public ContentValues getParamValues() {
		// The virtual call means an overriding getGroupParamValues supplies the full column set
		// for the row.
		return getGroupParamValues();
	}

	/**
	 * 判断该group的参数是否都存在.
	 */
	public boolean isLegal() {
		// The IDs must be non-empty, but udid only has to be non-null. For example, a departmentID
		// of "" fails, while a udid of "" passes.
		return !(TextUtils.isEmpty(departmentID) || TextUtils.isEmpty(businessID) || udid == null);
	}

	public boolean isUploadToFlurry() {
		return isUploadFlurry;
	}

	public boolean isUploadToUmeng() {
		return isUploadUmeng;
	}

	public void setBusinessID(String mBusinessID) {
		businessID = mBusinessID;
	}

	public void setDepartmentID(String mDepartmentID) {
		departmentID = mDepartmentID;
	}

	public void setUploadFlurry(boolean isFlurry) {
		isUploadFlurry = isFlurry;
	}

	public void setUploadUmeng(boolean isUmeng) {
		isUploadUmeng = isUmeng;

	}

	public JSONObject toCommonJSON() {
		JSONObject common = new JSONObject();
		try {
			common.put(JSON_DEPARTMENT_ID, departmentID);

			common.put(JSON_BUSINESS_ID, businessID);

			common.put(JSON_UDID, udid);
		} catch (JSONException e) {
			countParam.logger.error(TAG, e);
		}

		return common;
	}

	/**
	 * Returns a fresh empty object here, never null.
	 */
	public JSONObject toEventJSON() {
		return new JSONObject();
	}

	/**
	 * Returns null here, so callers must handle a missing string.
	 */
	public String toFlurry() {
		return null;
	}

	public JSONObject toJSON() {
		return new JSONObject();
	}

	public String toUmeng() {
		return null;
	}

}
