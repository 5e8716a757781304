/*
 * Serializable record of one crash report: device, version, product and user identifiers plus the
 * formatted log text. MyCrashHandler fills it through the setters, Java-serializes it into
 * bmlogparent.txt, and reads it back in deSerialization, which accepts only this class from the
 * stream. It uses default serialization with no serialVersionUID, so changing its fields can make
 * a file written by one build unreadable by another.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

import java.io.Serializable;

public class CarshReportEntity implements Serializable {

    public int platformId;
    public String deviceModel;
    public String deviceSystem;
    public String version;
    public int terminalType;
    public long userId;
    /**
     * Stored as a long, while MyCrashHandler's static gameId is an int that is widened when set.
     */
    public long gameId;
    public int productId;
    public String terminal;
    /**
     * Kept as a string; MyCrashHandler stores String.valueOf of the int build code, so 290000
     * becomes "290000".
     */
    public String versionCode;
    /**
     * MyCrashHandler sets the same fixed value in every report.
     */
    public String statisticsNo;
    /**
     * Holds the full multi-line text built in uncaughtException: time, package, versions, device
     * and the stack traces.
     */
    public String logInfo;
    public String source;
    public int errorCode;
    public int edition;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceSystem() {
        return deviceSystem;
    }

    public int getEdition() {
        return edition;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getGameId() {
        return gameId;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getProductId() {
        return productId;
    }

    public String getSource() {
        return source;
    }

    public String getStatisticsNo() {
        return statisticsNo;
    }

    public String getTerminal() {
        return terminal;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSystem(String deviceSystem) {
        this.deviceSystem = deviceSystem;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatisticsNo(String statisticsNo) {
        this.statisticsNo = statisticsNo;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
