/*
 * Runs the login request off the main thread. On success, it turns the server's reply into stored
 * preferences, local master tables and a move to the shipper main screen. doInBackground fetches a
 * JSON object through JSONParse, using the URL and parameters held statically on LoginActivity.
 * onPostExecute, back on the main thread, splits its "d" string into an error part and a JSON data
 * part; each failure path shows an alert through the activity and returns. On success, the data's
 * numbered tables feed preferences (agent, role, screen flags, shipper, session) and SQLCipher
 * tables opened with a key from preferences, and then the activity is finished.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Takes no parameters and reports no progress; the parsed JSON reply, or null, is handed from the
 * background step to onPostExecute.
 */
class RetrieveDataFinger extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Activity that supplies the request, form fields, preferences and DB helper, and receives
     * every result; it is passed to getJSONFromUrl and has its json field set in doInBackground,
     * and is otherwise used from the main-thread callbacks.
     */
    private final LoginActivity loginActivity;

    /**
     * Keeps the activity reference used by all three callbacks.
     */
    RetrieveDataFinger(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Shows the shared progress dialog on the main thread before the request starts; onPostExecute
     * dismisses it if it is still showing.
     */
    @Override protected void onPreExecute() {
        NewDialog.getInstance().show(loginActivity);
    }

    /**
     * Runs on a worker thread. The reply is stored in loginActivity.json as well as returned, and
     * a null return leads onPostExecute to the generic login error at the final else.
     */
    @Override protected JSONObject doInBackground(Void... voids) {
        JSONParse jParser = new JSONParse();
        loginActivity.json = jParser.getJSONFromUrl(LoginActivity.url, LoginActivity.Params, loginActivity);
        return loginActivity.json;
    }

    @Override protected void onPostExecute(JSONObject jObj) {
        try {
            // The dialog is closed before the reply is examined, so the alerts below do not appear
            // under the progress dialog.
            if (NewDialog.getInstance().isShowing())
                NewDialog.getInstance().dismiss(loginActivity);

            if (jObj != null) {
                // A reply without a "d" key throws a JSONException here, which the outer catch
                // turns into the generic login error.
                loginActivity.strValue=jObj.getString("d");
                // An empty "d" string ends the login with the generic error in mode 1.
                if (loginActivity.strValue.length()==0){
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
                    return;
                }
                // Splits on every colon only to inspect the second segment; for
                // "RESPONSE_START:abc:RESPONSE_ENDRESULT_START:{...}:RESULT_END", RetValue[1] is
                // "abc". A reply with no colon, or with nothing between the first two colons, ends
                // with the generic error.
                String[] RetValue=loginActivity.strValue.split(":");
                if(RetValue.length<2)
                {
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
                    return;
                }
                if(RetValue[1].length()==0)
                {
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
                    return;
                }
                // The match is by substring, so any second segment containing this marker gives
                // the generic error.
                if( RetValue[1].contains("UNKNOWN_ERROR") ) {
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
                    return;
                }

                // These four markers are looked for only in the second segment, while the
                // session-expired sentence is looked for anywhere in the whole reply; any match
                // shows the session-expired message in mode 2 instead of the generic one.
                if( RetValue[1].contains("INVALID_OR_EXPIRED_TOKEN") || RetValue[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                        RetValue[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || RetValue[1].contains("CLIENT_AUTH_FAILED")
                        || loginActivity.strValue.contains("Session expired. Please login again.") ) {
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.AlterSessionexpired),2);
                    return;
                }

                // Re-splits on the full marker. With the earlier example, RetValue[0] is
                // "RESPONSE_START:abc" and RetValue[1] is "{...}:RESULT_END". If the marker is
                // absent, reading RetValue[1] throws and the outer catch shows the generic error.
                RetValue=loginActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                // Removing the leading prefix leaves retError as "abc"; retData then loses every
                // ":RESULT_END", leaving "{...}".
                String retError = RetValue[0].replaceFirst("RESPONSE_START:", "");
                String retData = RetValue[1].replace(":RESULT_END", "");
                if (loginActivity.strValue.isEmpty()) {
                    loginActivity.alertDialog(loginActivity.getResources().getString(R.string.DialogMessage),1);
                    loginActivity.edtPassword.setText("");
                }
                else if (loginActivity.alErr.GotError(retError).equals("false")) {
                    if (retData.equals("") ||retData.equals("null") ||retData.equals(null))
                    {
                        loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
                        return;
                    }
                    JSONObject json1 = null;
                    // nextValue is cast to JSONObject, so a data part that parses as an array or a
                    // plain value throws ClassCastException and ends in the generic error.
                    json1 = (JSONObject)new JSONTokener(retData).nextValue();
                    JSONArray Logins = json1.getJSONArray("Table");
                    String StrAgentCode="",strSessionId="",strStatusCd="",strAgentName="";
                    // Each row overwrites the values read from the one before, so with several
                    // rows the last one wins. With an empty Table the status stays "" and the
                    // check below shows an alert with empty text.
                    for (int i = 0; i < Logins.length(); i++) {
                        JSONObject c = Logins.getJSONObject(i);
                        String DefaultAgent = c.getString("ControllingLocator");
                        if(DefaultAgent.contains("null")){
                            c.getString("AgentCode");
                        }
                        // The agent code comes from ControllingLocator unless that field is
                        // exactly the string "null", in which case AgentCode is used instead.
                        StrAgentCode = c.getString("null".equals(c.getString("ControllingLocator")) ? "AgentCode" : "ControllingLocator");
                        strStatusCd = c.getString("RetStatus");
                        strSessionId=c.getString("SessionID");
                        String IsActive = c.getString("IsActive");
                        loginActivity.RoleName = c.getString("RoleName");
                        // An AgentName of "" or "null", in any letter case, is stored as an empty
                        // name.
                        strAgentName = (c.getString("AgentName").equalsIgnoreCase("") || c.getString("AgentName").equalsIgnoreCase("null")) ? "" :
                                c.getString("AgentName");
                    }
                    // Any status other than "Success" (case ignored) is shown as the alert text in
                    // mode 3, before anything is written to preferences or the database.
                    if(!strStatusCd.equalsIgnoreCase("Success")){
                        loginActivity.alertDialog(strStatusCd,3);
                        return;
                    }
                    int i;
                    // A fresh helper is stored on the activity; every select, insert, delete and
                    // drop below goes through it.
                    loginActivity.dbHelper = new DBHelper(loginActivity);
                    final ArrayList<String[]> AirportData = new ArrayList<String[]>();
                    final ArrayList<String[]> CommodityData = new ArrayList<String[]>();
                    final ArrayList<String[]> ProductType = new ArrayList<String[]>();
                    // Gets the data repository in write mode
                    SQLiteDatabase db = null;
                    try {
                        // The database is opened with the secure key from preferences. If opening
                        // throws, the exception is only printed and db stays null, and the steps
                        // below still run with it.
                        db = loginActivity.dbHelper.getWritableDatabase(loginActivity.mPreference.getPrefSecureKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The finally block at the end closes the database whether the steps below
                    // finish or throw; a throw still reaches the outer catch and shows the generic
                    // error.
                    try {
                    // Table5 and Table4 are read first, so a reply lacking either throws before
                    // any preference below is set.
                    JSONArray Roles = json1.getJSONArray("Table5");
                    JSONArray Permission = json1.getJSONArray("Table4");
                    loginActivity.getApplicationContext();
                    // Origin, agent code, role and agent name are saved before the permission
                    // check, so they are kept even when the login stops on the empty-Table4 path.
                    loginActivity.mPreference.setOrigin(loginActivity.edtLocation.getText().toString());
                    loginActivity.mPreference.setDefaultAgentCode(StrAgentCode);
                    loginActivity.mPreference.setRoleName(loginActivity.RoleName);
                    loginActivity.mPreference.setStrAgentCodeDesc(strAgentName);

                    // With no Table4 rows, only the password field is cleared: no alert is shown,
                    // no tables are written and the login screen stays open.
                    if (Permission.length() == 0) {
                        loginActivity.edtPassword.setText("");
                    } else {

                        // Each Table5 row overwrites all five screen flags, so the last row
                        // decides them. Boolean.parseBoolean gives true only for "true" in any
                        // case, and false for anything else, including "null".
                        for (int j = 0; j < Roles.length(); j++) {
                            JSONObject jsonObject = Roles.getJSONObject(j);

                            loginActivity.mPreference.setMenuLogin(Boolean.parseBoolean(jsonObject
                                    .getString("MenuScreen")));
                            loginActivity.mPreference.setBookingLogin(Boolean.parseBoolean(jsonObject
                                    .getString("BookingScreen")));
                            loginActivity.mPreference.setTrackingLogin(Boolean.parseBoolean(jsonObject
                                    .getString("TrackingScreen")));
                            loginActivity.mPreference.setScheduleLogin(Boolean.parseBoolean(jsonObject
                                    .getString("ScheduleScreen")));
                            loginActivity.mPreference.setContactLogin(Boolean.parseBoolean(jsonObject
                                    .getString("ContactScreen")));

                        }
                        JSONArray ShipperInfo = json1.getJSONArray("Table6");
                        if (ShipperInfo.length()>0) {
                            ShipperInfo = new JSONArray();
                        }

                        if (ShipperInfo.length()==0) {
                            loginActivity.mPreference.setShipperEnable(true);
                            loginActivity.mPreference.setShipperName("");
                        }
                        else{
                            for (int j = 0; j <ShipperInfo.length(); j++) {
                                loginActivity.mPreference.setShipperEnable(false);
                                JSONObject jsonObject = ShipperInfo.getJSONObject(j);
                                // Storing each json item in variable
                                loginActivity.mPreference.setShipperName(jsonObject
                                        .getString("AccountName"));
                                loginActivity.mPreference.setShipperPhone(jsonObject
                                        .getString("PhoneNumber"));
                                loginActivity.mPreference.setShipperAddr(jsonObject
                                        .getString("Adress1"));
                                loginActivity.mPreference.setShipperPincode(jsonObject
                                        .getString("ZipCode"));
                                loginActivity.mPreference.setShipperCity(jsonObject
                                        .getString("City"));
                                loginActivity.mPreference.setShipperState(jsonObject
                                        .getString("State"));
                                loginActivity.mPreference.setShipperCountry(jsonObject
                                        .getString("Country"));
                                loginActivity.mPreference.setShipperAccountCode(jsonObject
                                        .getString("AccountCode"));
                                loginActivity.mPreference.setShipperEmail(jsonObject
                                        .getString("Email"));

                                loginActivity.mPreference.setDefaultstrShipperName(jsonObject
                                        .getString("AccountName"));
                                loginActivity.mPreference.setDefaultstrShipperTelephone(jsonObject
                                        .getString("PhoneNumber"));
                                loginActivity.mPreference.setDefaultstrShipperAddress(jsonObject
                                        .getString("Adress1"));
                                loginActivity.mPreference.setDefaultstrShipperPincode(jsonObject
                                        .getString("ZipCode"));
                                loginActivity.mPreference.setDefaultstrShipperCity(jsonObject
                                        .getString("City"));
                                loginActivity.mPreference.setDefaultstrShipperState(jsonObject
                                        .getString("State"));
                                loginActivity.mPreference.setDefaultstrShipperCountry(jsonObject
                                        .getString("Country"));
                                loginActivity.mPreference.setDefaultstrShipperAccountCode(jsonObject
                                        .getString("AccountCode"));
                                loginActivity.mPreference.setDefaultstrShipperEmail(jsonObject
                                        .getString("Email"));
                            }
                        }
                        // A null result from SelectValues is taken as no update log yet. The
                        // Table4 rows are then stored as the first log without any date
                        // comparison, and no master table is dropped.
                        ArrayList<String[]> MasterDate = loginActivity.dbHelper.SelectValues("tblMasterDataUpdateLog", "", loginActivity);
                        ArrayList<String[]> MasterUpdatedInfo = new ArrayList<String[]>();
                        if (MasterDate==null) {
                            // Table4 rows are kept as type/date pairs in server order; the
                            // comparison branch relies on this order.
                            for (int j = 0; j < Permission.length(); j++) {
                                JSONObject c1 = Permission.getJSONObject(j);
                                String strMasterType = c1.getString("MasterType");
                                String strLastUpdatedDate = c1.getString("LastUpdatedDate");
                                MasterUpdatedInfo.add(new String[]{strMasterType, strLastUpdatedDate });
                            }
                            // One ContentValues is reused, and both keys are overwritten before
                            // each insert, so each insert carries the current pair.
                            final ContentValues values = new ContentValues();
                            for (i=0; i < MasterUpdatedInfo.size(); i++) {
                                String[] temp = MasterUpdatedInfo.get(i);
                                values.put("MasterType", temp[0]);
                                values.put("LastUpdatedDate", temp[1]);
                                loginActivity.dbHelper.InsertFunction("tblMasterDataUpdateLog", values, db, loginActivity);
                            }

                        }
                        else{

                            // The update log is read by position: row 0 is airport, row 1 product
                            // type, row 2 commodity (the order of Table4), with the date in column
                            // 2. Fewer than three rows throws outside the inner try, so the outer
                            // catch ends the login with the generic login error.
                            String[] MA = MasterDate.get(0);
                            String[] MT = MasterDate.get(2);
                            String[] ProductType_ = MasterDate.get(1);

                            // If Table4 has fewer than three rows, MasterUpdatedInfo.get(2) below
                            // throws outside the date try, and the login ends with the generic
                            // error.
                            for (int j = 0; j < Permission.length(); j++) {
                                JSONObject c1 = Permission.getJSONObject(j);
                                String strMasterType = c1.getString("MasterType");
                                String strLastUpdatedDate = c1.getString("LastUpdatedDate");
                                MasterUpdatedInfo.add(new String[]{strMasterType, strLastUpdatedDate });
                            }

                            // Server entries are paired with the log rows of the same type:
                            // entry 0 airport, entry 2 commodity, entry 1 product type; the server
                            // date is in column 1.
                            String[] SMA = MasterUpdatedInfo.get(0);
                            String[] SMT = MasterUpdatedInfo.get(2);
                            String[] SProductType = MasterUpdatedInfo.get(1);

                            // Each pair of dates is parsed as month/day/year. A stored date
                            // strictly before the server date drops that master table; an equal or
                            // later date keeps it. A parse failure is printed by the catch below,
                            // and the comparisons after it are skipped.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            try {
                                if (sdf.parse(MA[2]).before(sdf.parse(SMA[1])))
                                {
                                    String delQuery = "DROP TABLE IF EXISTS " +
                                            "tblAirportMaster";
                                    loginActivity.dbHelper.dropMasterTable(delQuery, loginActivity);
                                }

                                if (sdf.parse(MT[2]).before(sdf.parse(SMT[1]))){
                                    String delQuery = "DROP TABLE IF EXISTS " +
                                            "tblCommodityMaster";
                                    loginActivity.dbHelper.dropMasterTable(delQuery, loginActivity);
                                }

                                // Product type is compared last; its table is also cleared and
                                // refilled further down on each pass through this path.
                                if (sdf.parse(ProductType_[2]).before(sdf.parse(SProductType[1]))){
                                    String delQuery = "DROP TABLE IF EXISTS " +
                                            "tblProductType";
                                    loginActivity.dbHelper.dropMasterTable(delQuery, loginActivity);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Airports are loaded from Table1 only when SelectValues returns null for
                        // tblAirportMaster; otherwise the existing airport rows are kept
                        // untouched.
                        ArrayList<String[]> Temp = loginActivity.dbHelper.SelectValues("tblAirportMaster", "", loginActivity);
                        if (Temp==null) {
                            JSONArray Airports = json1.getJSONArray("Table1");
                            for (int j = 0; j < Airports.length(); j++) {
                                JSONObject c1 = Airports.getJSONObject(j);

                                // Storing each json item in variable
                                String Airport = c1.getString("AirportCode");
                                String AirportName = c1.getString("AirportName");
                                String Country = c1.getString("CountryCode");
                                AirportData.add(new String[]{Airport, AirportName, Country, });
                            }
                            final ContentValues values = new ContentValues();
                            // The three keys are overwritten before each insert, so one
                            // ContentValues serves every airport row.
                            for (i=0; i < AirportData.size(); i++) {
                                String[] temp = AirportData.get(i);
                                values.put("AirportCode", temp[0]);
                                values.put("AirportName", temp[1]);
                                values.put("CountryCode", temp[2]);
                                loginActivity.dbHelper.InsertFunction("tblAirportMaster", values, db, loginActivity);
                            }
                        }

                        // The country table is emptied first and then refilled from Table9 when
                        // SelectValues returns null for it.
                        loginActivity.dbHelper.deleteTable("tblCountry",loginActivity,db);
                        String strWorldWideCountry = "Table9";

                        if (strWorldWideCountry.length() > 0) {
                            ArrayList<String[]> TempCountry = loginActivity.dbHelper.SelectValues("tblCountry", "", loginActivity);
                            if (TempCountry == null) {
                                JSONArray WorldWideCountryList = json1.getJSONArray(strWorldWideCountry);

                                ArrayList<String[]> WorldWideCountryData = new ArrayList<String[]>();
                                // Each Table9 row becomes a code/name pair; a row missing either
                                // key throws and ends the login with the generic error.
                                for (int j = 0; j < WorldWideCountryList.length(); j++) {
                                    JSONObject c1 = WorldWideCountryList.getJSONObject(j);
                                    // Storing each json item in variable
                                    String CountryCode = c1.getString("CountryCode");
                                    String CountryName = c1.getString("CountryName");

                                    WorldWideCountryData.add(new String[]{CountryCode, CountryName});
                                }
                                ContentValues values = new ContentValues();
                                for (i=0; i < WorldWideCountryData.size(); i++) {
                                    String[] temp = WorldWideCountryData.get(i);
                                    values.put("CountryCode", temp[0]);
                                    values.put("CountryName", temp[1]);
                                    loginActivity.dbHelper.InsertFunction("tblCountry", values, db, loginActivity);
                                }
                            }
                        }

                        // Commodities, with their SHCCode, are loaded from Table2 only when
                        // SelectValues returns null; an existing commodity table is kept as it is.
                        ArrayList<String[]> _Temp1 = loginActivity.dbHelper.SelectValues("tblCommodityMaster", "", loginActivity);
                        if (_Temp1==null) {
                            JSONArray Comodity = json1.getJSONArray("Table2");
                            for (int k = 0; k < Comodity.length(); k++) {
                                JSONObject c2 = Comodity.getJSONObject(k);
                                // Storing each json item in variable
                                String CommodityCode = c2.getString("CommodityCode");
                                String CommodityName = c2.getString("CommodityName");
                                String SHCCode = c2.getString("SHCCode");
                                CommodityData.add(new String[]{CommodityCode, CommodityName, SHCCode });
                            }
                            ContentValues values = new ContentValues();
                            for (i = 0; i < CommodityData.size(); i++) {
                                String[] temp = CommodityData.get(i);
                                values.put("CommodityCode", temp[0]);
                                values.put("CommodityName", temp[1]);
                                values.put("SHCCode", temp[2]);
                                loginActivity.dbHelper.InsertFunction("tblCommodityMaster", values, db, loginActivity);
                            }
                        }

                        // The SHC table is cleared and then rebuilt from Table13 when the
                        // following select returns null.
                        loginActivity.dbHelper.deleteTable("tblShcMaster",loginActivity,db);

                        ArrayList<String[]> _ShcMaster = loginActivity.dbHelper.SelectValues("tblShcMaster", "", loginActivity);

                        if (_ShcMaster==null) {
                            JSONArray ShcMaster = json1.getJSONArray("Table13");
                            ArrayList<String[]> ShcMasterData = new ArrayList<String[]>();
                            for (int k = 0; k < ShcMaster.length(); k++) {
                                JSONObject c_Shc = ShcMaster.getJSONObject(k);
                                // Storing each json item in variable
                                String SHCCode = c_Shc.getString("SHCCode");
                                String SHCDesc = c_Shc.getString("SHCDesc");
                                ShcMasterData.add(new String[]{SHCCode, SHCDesc });
                            }
                            ContentValues values = new ContentValues();
                            for (i = 0; i < ShcMasterData.size(); i++) {
                                String[] temp = ShcMasterData.get(i);
                                values.put("SHCCode", temp[0]);
                                values.put("SHCDesc", temp[1]);
                                loginActivity.dbHelper.InsertFunction("tblShcMaster", values, db, loginActivity);
                            }
                        }

                        // Product types are cleared and, unlike the tables above, refilled from
                        // Table3 without checking the select result.
                        loginActivity.dbHelper.deleteTable("tblProductType",loginActivity,db);

                        ArrayList<String[]> ProductTypes = loginActivity.dbHelper.SelectValues("tblProductType", "", loginActivity);

                        JSONArray ProductTypeS = json1.getJSONArray("Table3");
                        ArrayList<String[]> ProductData_ = new ArrayList<String[]>();
                        for (int k = 0; k < ProductTypeS.length(); k++) {
                            JSONObject cP = ProductTypeS.getJSONObject(k);
                            // Storing each json item in variable
                            String ProductTypeCode = cP.getString("ProductType");
                            String ProductDesc = cP.getString("ProductDescription");
                            ProductData_.add(new String[]{ProductTypeCode, ProductDesc});
                        }
                        ContentValues values = new ContentValues();
                        for (i = 0; i < ProductData_.size(); i++) {
                            String[] temp = ProductData_.get(i);
                            values.put("ProductType", temp[0]);
                            values.put("ProductDescription", temp[1]);
                            loginActivity.dbHelper.InsertFunction("tblProductType", values, db, loginActivity);
                        }

                        // An empty SessionID logs in as guest: the login name and the session both
                        // become "Guest", and the guest flag is set.
                        if (strSessionId.isEmpty()) {
                            loginActivity.mPreference.setLoginName("Guest");
                            loginActivity.mPreference.setSessionID("Guest");
                            loginActivity.mPreference.setGuestLogin(true);
                        }
                        else {
                            // When a fingerprint name is stored, the stored fingerprint name and
                            // location are used, overriding the origin set from the location field
                            // above. This branch also clears the stored guest flag.
                            if(loginActivity.mPreference.getFingerPrintName()!=null){
                                loginActivity.mPreference.setLoginName(loginActivity.mPreference.getFingerPrintName());
                                loginActivity.mPreference.setOrigin(loginActivity.mPreference.getFingerPrintLoc());
                                loginActivity.mPreference.setSessionID(strSessionId);
                                loginActivity.mPreference.setGuestLogin(false);
                            }else {
                                // Without a stored fingerprint name, the login name and origin are
                                // taken from the form's text fields.
                                loginActivity.mPreference.setLoginName(loginActivity.edtLoginName.getText().toString());
                                loginActivity.mPreference.setOrigin(loginActivity.edtLocation.getText().toString());
                                loginActivity.mPreference.setSessionID(strSessionId);
                                loginActivity.mPreference.setGuestLogin(false);
                            }
                        }
                        Intent intent;

                        // Every branch opens ActivityShipperMain with the role name in the
                        // "RoleName" extra; only the "Basic" menu mode (case ignored) also stores
                        // the location field as the default origin.
                        String ToActivity=loginActivity.mPreference.getStrMenumode();
                        if(ToActivity!=null) {
                            if (ToActivity.equalsIgnoreCase("Basic")) {
                                loginActivity.mPreference.setDefaultOrigin(loginActivity.edtLocation.getText().toString());
                                intent = new Intent(loginActivity.getBaseContext(), ActivityShipperMain.class);
                                intent.putExtra("RoleName",loginActivity.RoleName);
                                loginActivity.startActivity(intent);
                            }else{
                                intent = new Intent(loginActivity.getBaseContext(), ActivityShipperMain.class);
                                intent.putExtra("RoleName",loginActivity.RoleName);
                                loginActivity.startActivity(intent);
                            }
                        }else{
                            intent = new Intent(loginActivity.getBaseContext(), ActivityShipperMain.class);
                            intent.putExtra("RoleName",loginActivity.RoleName);
                            loginActivity.startActivity(intent);
                        }
                        // The login screen is finished after the next screen is started, so Back
                        // does not return to it.
                        loginActivity.finish();
                    }
                    } finally {
                    try {
                        // Closing is skipped for a null or already closed database. A failure
                        // while closing is only printed, so it does not replace an exception
                        // thrown earlier in the try.
                        if (db != null && db.isOpen())
                        {
                            db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }
                else {
                    // The error part taken from the reply is shown as the alert text in mode 1.
                    loginActivity.alertDialog(retError,1);
                }
            }
            else {
                // A null reply from doInBackground gives the generic login error.
                loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);

            }
        } catch (Exception ex) {
            // Any exception from this method's steps, such as a missing JSON key, an index out of
            // range or a failed cast, is printed and shown as the generic login error.
            ex.printStackTrace();
            loginActivity.alertDialog(loginActivity.getResources().getString(R.string.ErrWhileLogIn),1);
        }
    }
}
