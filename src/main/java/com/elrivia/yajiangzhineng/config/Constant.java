/*
 * Holds the preference key names and fixed network values, plus static getters and setters that
 * read and write those settings through SPTool by key. Each getter passes a fallback to SPTool and
 * then tidies the result (null or empty becomes "" or a default). Setters and removers write or
 * delete the same keys, so a value stored by a setter is what the matching getter returns.
 */
package com.elrivia.yajiangzhineng.config;

import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.SPTool;

public class Constant {

    public static final String SHARED_PREFERENCE_NAME = "com_zzcyi_yajiangzhineng";

    //设备固件版本
    public static int DEVICE_FIRM = -1;

    //辅助工具密码
    public static String PASSWORD = "password";

    //请求的本机Ip地址和端口
    public static String SOURCE_IP ="sourceIp";
    public static String SOURCE_PORT ="sourcePort";
    /**
     * The IPv4 limited broadcast address, which reaches every host on the local network segment.
     */
    public static String HOST_ADDRESS = "255.255.255.255";
    public static String SOURCE_TYPE ="01";

    /**
     * Key under which the all-selected flag is stored; isAllSelected and setAllSelected both use
     * it.
     */
    public static String QX ="quanxuan";
    public static int REALM_VERSION = 0;

    //目标Ip地址和端口字符串显示
    public static String TARGET_IP ="targetIp";
    public static String TARGET_PORT ="targetPort";
    public static String mGridView_Name ="mGridView_Name";

    //记忆灯具的list
    public static String lampsLanterns = "lampsLanterns";

    public static boolean isAllSelected(){
        // Falls back to false when nothing has been stored yet.
        return SPTool.get(QX,false);
    }
    public static void setAllSelected(boolean allSelected){
        SPTool.put(QX,allSelected);
    }

    public static String getlampsLanterns(){
        String value =SPTool.get(lampsLanterns, "");
        // Both null and an empty stored value collapse to "", so callers never get null.
        if (!"".equals(value) && value!= null) {
            return value;
        }
        return "";

    }
    public static void setlampsLanterns(String lamps){
        SPTool.put(lampsLanterns,lamps);
    }

    public static void removeLampsLanterns(){
        SPTool.remove(lampsLanterns);
    }


    //WIFI 密码记忆(针对不同名称)
    public static String getWifiPassword(String ssid) {
        // The SSID string itself is the key, giving each network name its own entry beside the
        // fixed keys above.
        String value =SPTool.get(ssid, "");
        if (!"".equals(value) && value!= null) {
            return value;
        }

        return "";
    }

    public static void setWifiPassword(String ssid, String wifiPassword){
        SPTool.put(ssid,wifiPassword);
    }

    //GridView名称
    public static String getGridViewName() {
        return SPTool.get(mGridView_Name, "");
    }

    public static void setGridViewName(String gridViewName){
        SPTool.put(mGridView_Name,gridViewName);
    }


    //请求(本机)地址
    public static String getSourceIp(){
        // The current host IP is looked up on every call and used only as the fallback, so it is
        // returned until setSourceIp stores a value; a null or empty result yields "".
        String sourceIp = DataConversionUtil.getHostIP();
        String value =SPTool.get(SOURCE_IP, sourceIp);
        if (!"".equals(value) && value!= null) {
            return value;
        }
        return "";
    }

    public static void setSourceIp(String sourceIp){
        SPTool.put(SOURCE_IP,sourceIp);
    }

    //请求(本机)端口号
    public static String getSourcePort(){
        String sourcePort = "8181";
        String value =SPTool.get(SOURCE_PORT, sourcePort);

        // An empty stored value also falls back, so setSourcePort("") followed by getSourcePort()
        // returns "8181".
        if (value.isEmpty()){
            return sourcePort;
        }
        return value;
    }

    public static void setSourcePort(String sourcePort){
        SPTool.put(SOURCE_PORT,sourcePort);
    }

    //目标地址
    public static String getTargetIp(){
        return SPTool.get(TARGET_IP, "");
    }

    public static void setTargetIp(String targetIp){
        SPTool.put(TARGET_IP,targetIp);
    }

    public static void removeTargetIp(){
        SPTool.remove(TARGET_IP);
    }

    //目标端口号
    public static String gettargetPort(){
        String defaultPort = "8181";
        String value =SPTool.get(TARGET_PORT, defaultPort);
        // Same fallback as the source port: a missing or empty value yields "8181".
        if (value.isEmpty()){
            return defaultPort;
        }
        return value;
    }

    public static void setTargetPort(String targetPort){
        SPTool.put(TARGET_PORT,targetPort);
    }

    //设置辅助工具密码
    public static String getPassword(){
        String value =SPTool.get(PASSWORD, "000000");

        // Both a missing and an empty stored password give "000000".
        if (value.isEmpty()){
            return "000000";
        }

        return value;
    }

    public static void setPassword(String password){
        SPTool.put(PASSWORD,password);
    }



}
