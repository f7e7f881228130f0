/*
 * Holds the session key, nickname, user id and third token in one process-wide instance and
 * mirrors each value into the private preferences file s_config. The first getInstance call loads
 * all four from storage; later calls ignore the context for loading. Each setter updates memory
 * and commits at once, setLoginInfo writes all four in one commit, and clearInfo empties both. The
 * session key returned here is attached to every request the request helpers send.
 */
package com.cylerix.aiyou.wawa.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylerix.aiyou.wawa.domain.LoginInfo;

public class SessionInfo {
    private static SessionInfo sessionInfo = new SessionInfo();

    private String sessionkey;
    private String nikeName;
    private String userID;
    private String thirdToken;

    /**
     * Set once by init and never reset, not even by clearInfo, so cleared values stay empty
     * instead of being reloaded.
     */
    private static boolean isInit;


    private SessionInfo() {

    }


    public static SessionInfo getInstance(Context context) {
        if (!isInit)
            init(context);
        return sessionInfo;
    }

    /**
     * Reads each stored value, which is an empty string when the key is absent, and passes it
     * through its setter. The setter writes the same value back, so memory and file agree
     * afterwards.
     */
    private static void init(Context context) {
        sessionInfo.setSessionkey(context, sessionInfo.getSession(context));
        sessionInfo.setThirdToken(context, sessionInfo.getThirdToken(context));
        sessionInfo.setNikeName(context, sessionInfo.getNikeName(context));
        sessionInfo.setUserID(context, sessionInfo.getUserID(context));
        isInit = true;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(Context context, String nikeName) {
        this.nikeName = nikeName;
        savaNikeName(context);
    }

    public void setUserID(Context context, String userID) {
        this.userID = userID;
        saveUserID(context);
    }

    public String getUserID() {
        return userID;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(Context context, String thirdToken) {
        this.thirdToken = thirdToken;
        savaThirdToken(context);
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(Context context, String sessionkey) {
        this.sessionkey = sessionkey;
        savaSession(context);
    }


    /**
     * commit writes before returning, so the value is on disk when the setter returns; the storage
     * keys are s, tt, nn and uid.
     */
    private void savaSession(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("s", sessionkey);
        editor.commit();
    }

    private String getSession(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("s", "");
    }

    private String getThirdID(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("tid", "");
    }

    private void savaThirdToken(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tt", thirdToken);
        editor.commit();
    }

    private String getThirdToken(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("tt", "");
    }


    private void savaNikeName(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("nn", nikeName);
        editor.commit();
    }

    private String getNikeName(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("nn", "");
    }


    private void saveUserID(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uid", userID);
        editor.commit();
    }

    private String getUserID(Context contex) {
        SharedPreferences sharedPreferences = contex.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("uid", "");
    }

    /**
     * Sets the fields directly instead of through the setters so all four values go out in a
     * single commit, under the same keys the setters use.
     */
    public void setLoginInfo(Context context, LoginInfo loginInfo) {
        sessionkey = loginInfo.getSessionkey();
        nikeName = loginInfo.getNickname();
        thirdToken = loginInfo.getThird_token();
        userID = loginInfo.getUser_id();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("s", loginInfo.getSessionkey());
        editor.putString("tt", loginInfo.getThird_token());
        editor.putString("nn", loginInfo.getNickname());
        editor.putString("uid", loginInfo.getUser_id());
        editor.commit();
    }

    /**
     * Clears every key in s_config, then sets the fields to empty strings, the same value a
     * missing key reads as.
     */
    public void clearInfo(Context context) {
        context.getApplicationContext().getSharedPreferences("s_config", Context.MODE_PRIVATE).edit().clear().commit();
        sessionkey = "";
        nikeName = "";
        thirdToken = "";
        userID = "";
    }
}
