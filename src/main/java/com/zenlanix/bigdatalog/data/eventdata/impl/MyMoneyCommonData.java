/*
 * Extends the organisation record with operating-system and product name/version fields and stores
 * it in the ProductInfoTable. Each constructor first runs the matching base constructor, then
 * fills its four fields from the same kind of source: device info, a Cursor row or a JSON object.
 * The column map and the JSON output both start from the base result and append the four fields.
 * Legality requires the base checks plus all four fields non-null.
 */
package com.zenlanix.bigdatalog.data.eventdata.impl;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DbUtils;
import unnamed.StatisticsConfig;
import unnamed.ProductInfoTable;
import unnamed.TableDefinition;

/**
 * 记录必须的系统参数
 */
public class MyMoneyCommonData extends BaseCommonData {
	/**
	 * Hides the base CONFIG. getDaoConfig is overridden below, so this table is the one actually
	 * used.
	 */
	public static final TableDefinition CONFIG = new ProductInfoTable();
	private static final String TAG = "MyMoneyCommon";
	// 操作系统名称
	private String systemName;
	private static final String JSON_SYSTEM_NAME = "systemName";
	// 操作系统版本号
	private String systemVersion;
	/**
	 * org.json keys are case-sensitive. These exact spellings ("systemversion", "productname") are
	 * used both by the JSON constructor and by toCommonJSON, so changing one constant changes both
	 * sides of the round trip.
	 */
	private static final String JSON_SYSTEM_VERSION = "systemversion";

	// 产品名称
	private String productName;
	// 产品版本号
	private String productVersion;
	private static final String JSON_PRODUCT_NAME = "productname";
	private static final String JSON_PRODUCT_VERSION = "productVersion";

	public MyMoneyCommonData(StatisticsConfig.DatabaseConfig config) {
		super(config);
		// countParam is assigned by the super call, so these reads depend on running after it.
		systemName = countParam.deviceInfo.getSystemName();
		systemVersion = countParam.deviceInfo.getSystemVersion();
		productName = countParam.deviceInfo.getProductName();
		productVersion = countParam.deviceInfo.getProductVersion();
	}

	public MyMoneyCommonData(Cursor gCounterSave) {
		super(gCounterSave);
		systemName = DbUtils.getStringColumn(
				ProductInfoTable.COLUMN_SYSTEM_NAME, gCounterSave);
		systemVersion = DbUtils.getStringColumn(
				ProductInfoTable.COLUMN_SYSTEM_VERSION, gCounterSave);
		productName = DbUtils.getStringColumn(
				ProductInfoTable.COLUMN_PRODUCT_NAME, gCounterSave);
		productVersion = DbUtils.getStringColumn(
				ProductInfoTable.COLUMN_PRODUCT_VERSION, gCounterSave);
	}

	public MyMoneyCommonData(JSONObject saveItem) {
		super(saveItem);
		if (saveItem != null) {
			// Missing keys become empty strings, which still satisfy the null checks in isLegal.
			systemName = saveItem.optString(JSON_SYSTEM_NAME);
			systemVersion = saveItem.optString(JSON_SYSTEM_VERSION);
			productName = saveItem.optString(JSON_PRODUCT_NAME);
			productVersion = saveItem.optString(JSON_PRODUCT_VERSION);
		}
	}

	@Override
	public TableDefinition getDaoConfig() {
		return CONFIG;
	}

	@Override
	public ContentValues getGroupParamValues() {
		ContentValues params = new ContentValues();
		// Starts from the base map so that the row carries the organisation columns as well.
		params.putAll(super.getGroupParamValues());

		params.put(ProductInfoTable.COLUMN_SYSTEM_NAME.name, systemName);
		params.put(ProductInfoTable.COLUMN_SYSTEM_VERSION.name, systemVersion);
		params.put(ProductInfoTable.COLUMN_PRODUCT_NAME.name, productName);
		params.put(ProductInfoTable.COLUMN_PRODUCT_VERSION.name, productVersion);
		return params;
	}

	@Override
	public boolean isLegal() {
		// Unlike the base ID checks, these four fields may be empty; only null fails.
		return super.isLegal() && systemName != null && systemVersion != null
				&& productName != null && productVersion != null;
	}

	public void setProductName(String product_name) {
		productName = product_name;
	}

	public void setProductVersion(String version_code) {
		productVersion = version_code;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	@Override
	public JSONObject toCommonJSON() {
		// Adds to the base object in place, so keys from both levels end up in one JSON object.
		JSONObject common = super.toCommonJSON();
		if (common == null) {
			common = new JSONObject();
		}

		try {

			common.put(JSON_SYSTEM_NAME, systemName);
			common.put(JSON_SYSTEM_VERSION, systemVersion);
			common.put(JSON_PRODUCT_NAME, productName);
			common.put(JSON_PRODUCT_VERSION, productVersion);
		} catch (JSONException e) {
			countParam.logger.error(TAG, e);
		} catch (Exception e) {
			// The broader catch stops any other failure from reaching the caller, and the partly
			// filled object is still returned.
			countParam.logger.error(TAG, e);
		}
		return common;
	}
}
