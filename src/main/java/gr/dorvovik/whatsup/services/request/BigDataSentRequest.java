/*
 * Builds the SENDSTATS request that uploads stored network records together with a snapshot of the
 * device. The constructor first adds fixed top-level attributes: token, process, device model and
 * API level, MSISDN, a version of "1", and several identifiers, some of them gated on permissions.
 * It then turns each BigDataDatabaseModel into a named sublist of attributes. The order of the
 * input list decides the sublist names, and only requestBody is serialized, under TSO_DATA.
 */
package gr.dorvovik.whatsup.services.request;

import android.os.Build;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.dbmodels.BigDataDatabaseModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import java.util.ArrayList;

import app.util3.ExperienceUtils;
import app.util3.NetworkUtils;
import app.util3.SessionManager;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class BigDataSentRequest {

	@SerializedName("TSO_DATA")
	private ApiRequestMultipleData requestBody;

	private transient String process;

	public BigDataSentRequest(final ArrayList<BigDataDatabaseModel> pBigDataDatabaseModelsList) {
		process = "SENDSTATS";

		requestBody = new ApiRequestMultipleData();

		final ApiAttributeModel tokenAttribute = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
		requestBody.getAttributes().getAttribute().add(tokenAttribute);

		final ApiAttributeModel processAttribute = new ApiAttributeModel(process, "PROCESS");
		requestBody.getAttributes().getAttribute().add(processAttribute);

		// Brand, model and SDK level are joined into one value; for example, SDK level 33 ends the
		// value with "API: 33".
		final ApiAttributeModel deviceInfoAttribute = new ApiAttributeModel(Build.BRAND + " " + Build.MODEL + " API: " + Integer.toString(Build.VERSION.SDK_INT),
				"deviceInfo");
		requestBody.getAttributes().getAttribute().add(deviceInfoAttribute);

		// The gaUserId, guid and installationId attributes are always added with an empty value.
		final ApiAttributeModel gaUserIdAttribute = new ApiAttributeModel("", "gaUserId");
		requestBody.getAttributes().getAttribute().add(gaUserIdAttribute);

		final ApiAttributeModel guidAttribute = new ApiAttributeModel("", "guid");
		requestBody.getAttributes().getAttribute().add(guidAttribute);

		// The imei key is sent in both branches. Without phone-state permission its value is empty
		// instead of the IMEI from SessionManager.
		if (ExperienceUtils.hasPhoneStatePermission(DSQApplication.getAppContext())) {
			final ApiAttributeModel imeiAttribute = new ApiAttributeModel(SessionManager.getInstance(DSQApplication.getAppContext()).getImei(), "imei");
			requestBody.getAttributes().getAttribute().add(imeiAttribute);
		} else {
			final ApiAttributeModel imeiAttribute = new ApiAttributeModel("", "imei");
			requestBody.getAttributes().getAttribute().add(imeiAttribute);
		}

		final ApiAttributeModel installationIdAttribute = new ApiAttributeModel("", "installationId");
		requestBody.getAttributes().getAttribute().add(installationIdAttribute);

		// macAddress follows the same pattern, gated on the Wi-Fi state permission instead.
		if (ExperienceUtils.hasWifiStatePermission(DSQApplication.getAppContext())) {
			final ApiAttributeModel macAddressAttribute = new ApiAttributeModel(NetworkUtils.getWifiMacAddress(), "macAddress");
			requestBody.getAttributes().getAttribute().add(macAddressAttribute);
		} else {
			final ApiAttributeModel macAddressAttribute = new ApiAttributeModel("", "macAddress");
			requestBody.getAttributes().getAttribute().add(macAddressAttribute);
		}

		final ApiAttributeModel primaryMSISDNAttribute = new ApiAttributeModel(AppSettings.getInstance().getMsisdn(), "primaryMSISDN");
		requestBody.getAttributes().getAttribute().add(primaryMSISDNAttribute);

		final ApiAttributeModel versionAttribute = new ApiAttributeModel("1", "version");
		requestBody.getAttributes().getAttribute().add(versionAttribute);

		// index is raised before use, so sublists are named from DATA1: three records give DATA1,
		// DATA2 and DATA3, and an empty list adds none. A null list throws NullPointerException
		// when the loop starts.
		int index = 0;

		for (final BigDataDatabaseModel dataDatabaseModelsObj : pBigDataDatabaseModelsList) {
			index++;

			final String sublistName = "DATA" + index;

			final ArrayList<ApiAttributeModel> dataAttributesListTemp = new ArrayList<ApiAttributeModel>();

			// Null carrier names, SIM numbers and SSID are replaced by an empty value, while
			// connectionType, ipv6, ip and time are passed as returned.
			if (dataDatabaseModelsObj.getCarrierName1() == null) {
				dataAttributesListTemp.add(new ApiAttributeModel("", "carrierName1"));
			} else {
				dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getCarrierName1(), "carrierName1"));
			}

			if (dataDatabaseModelsObj.getCarrierName2() == null) {
				dataAttributesListTemp.add(new ApiAttributeModel("", "carrierName2"));
			} else {
				dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getCarrierName2(), "carrierName2"));
			}

			dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getConnectionType(), "connectionType"));

			dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getIpv6(), "ipv6"));

			dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getIp(), "ip"));

			if (dataDatabaseModelsObj.getSimNumber1() == null) {
				dataAttributesListTemp.add(new ApiAttributeModel("", "simNumber1"));
			} else {
				dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getSimNumber1(), "simNumber1"));
			}

			if (dataDatabaseModelsObj.getSimNumber2() == null) {
				dataAttributesListTemp.add(new ApiAttributeModel("", "simNumber2"));
			} else {
				dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getSimNumber2(), "simNumber2"));
			}

			if (dataDatabaseModelsObj.getSsid() == null) {
				dataAttributesListTemp.add(new ApiAttributeModel("", "ssid"));
			} else {
				dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getSsid(), "ssid"));
			}

			dataAttributesListTemp.add(new ApiAttributeModel(dataDatabaseModelsObj.getTime(), "time"));

			// Each record becomes one sublist of nine attributes in a fixed order. It is appended
			// to the body's list section, separate from the top-level attributes.
			final ApiAttributeSublist apiAttributeSublistDataObj = new ApiAttributeSublist(sublistName, dataAttributesListTemp);

			requestBody.getAttributes().getList().add(apiAttributeSublistDataObj);
		}

	}

	public String getProcess() {
		return process;
	}

	public ApiRequestMultipleData getRequestBody() {
		return requestBody;
	}

}
