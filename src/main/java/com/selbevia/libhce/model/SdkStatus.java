/*
 * Mutable holder that gathers version strings and the server, device, card and wallet states into
 * one object, with a plain getter and setter per field. The four nested enums bound the values
 * each state field can take. No field gets a default, so any part that was never set reads back as
 * null.
 */
package com.selbevia.libhce.model;

public class SdkStatus {

    private String libHceVersion;
    private String sdkVersion;
    private ServerStatus server;
    private DeviceStatus device;
    /**
     * Set and read separately from mCard; nothing in this class keeps the status and the card
     * object consistent with each other.
     */
    private MCardStatus mCardStatus;
    private WalletStatus walletStatus;
    private String walletVersion;
    private String walletName;
    private Mcard mCard;

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getWalletVersion() {
        return walletVersion;
    }

    public void setWalletVersion(String walletVersion) {
        this.walletVersion = walletVersion;
    }

    public String getLibHceVersion() {
        return libHceVersion;
    }

    public void setLibHceVersion(String libHceVersion) {
        this.libHceVersion = libHceVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public ServerStatus getServer() {
        return server;
    }

    public void setServer(ServerStatus server) {
        this.server = server;
    }

    public DeviceStatus getDevice() {
        return device;
    }

    public void setDevice(DeviceStatus device) {
        this.device = device;
    }

    public MCardStatus getmCardStatus() {
        return mCardStatus;
    }

    public void setmCardStatus(MCardStatus mCardStatus) {
        this.mCardStatus = mCardStatus;
    }
        
    public WalletStatus getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(WalletStatus walletStatus) {
        this.walletStatus = walletStatus;
    }

    public Mcard getmCard() {
        return mCard;
    }

    public void setmCard(Mcard mCard) {
        this.mCard = mCard;
    }

    /**
     * Enum constant names are also their string form through name() and valueOf, so renaming a
     * constant changes any text produced or parsed that way.
     */
    public enum ServerStatus{
        OK,
        NOT_AVAILABLE,
        NOT_AUTHORIZED
    }

    public enum DeviceStatus{
        OK,
        NOT_TRUSTED,
        SYNC_NEEDED
    }

    /**
     * The only enum here without an OK value; NOT_PRESENT is declared first, so it has ordinal
     * zero.
     */
    public enum MCardStatus{
        NOT_PRESENT,
        NOT_INITIALIZED,
        ACTIVE,
        EXPIRED,
        REVOKED,
        SUSPENDED
    }

    public enum WalletStatus{
        OK,
        WALLET_UPDATE_RECOMMENDED,
        WALLET_UPDATE_NEEDED
    }

}
