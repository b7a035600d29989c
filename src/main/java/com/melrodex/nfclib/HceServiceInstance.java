package com.melrodex.nfclib;

import com.melrodex.nfcagent.Apdu;
import com.melrodex.nfcagent.model.NfcServiceInstance;
import com.melrodex.nfclib.response.MelrodexError;
import com.melrodex.nfclib.utils.Convert;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HceServiceInstance extends MelrodexServiceInstance {

    private Date expirationDate;

    public HceServiceInstance(NfcServiceInstance nfcServiceInstance, Melrodex melrodex, boolean appLinkEnabled) {
        super(nfcServiceInstance, melrodex, appLinkEnabled);
        // The initial expiration comes from Melrodex rather than the CSN; refreshToken later
        // replaces it.
        expirationDate = new Date(melrodex.getExpirationTimestampForHceInstance(this));
    }

    public static Date readExpirationDate(HceServiceInstance hceServiceInstance){
        return hceServiceInstance.expirationDate;
    }

    /**
     * Static accessors let the anonymous callback in refreshToken update and read this instance's
     * private expiration.
     */
    public static void updateExpirationFromCsn(HceServiceInstance hceServiceInstance, byte[] csn) {
        hceServiceInstance.setExpirationDateFromCsn(csn);

    }

    private void setExpirationDateFromCsn(byte[] csn) {
        expirationDate = new Date(Convert.getExpirationTimestampFromCSN(csn));
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Checks locally whether the expiration date of the token has passed.
     * @return boolean, <code>true</code> if token has expired, <code>false</code> otherwise.
     */
    public boolean hasExpired(){
        // Uses a strict after(), so at the exact expiration instant the token still counts as
        // valid.
        return Calendar.getInstance().getTime().after(getExpirationDate());
    }

    /**
     * Performs a refresh of the expiration token associated with an HceServiceInstance.
     *  <BR>
     *  <br>The linked {@link Callback<Date>} returns the new expiration date set for the token
     *  <BR>(one day from now when no CSN is returned), or an error.
     *
     * @param callback The callback to handle eventual errors and the callback reference.
     */
    public void refreshToken(final Callback<Date> callback) {

        Callback<List<Apdu>> sseCallback = new Callback<List<Apdu>>() {
            @Override
            public void onSuccess(List<Apdu> apdus) {
                // Default result is one day from now; it is used whenever the response is not
                // exactly one APDU.
                Date newExpirationDate;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                newExpirationDate = calendar.getTime();
                // With zero or several APDUs the stored expirationDate is left unchanged, so
                // getExpirationDate() can differ from the date reported to the caller.
                if (apdus != null && apdus.size() == 1) {
                    byte[] data = apdus.get(0).getByteArray();
                    // The single APDU's bytes are treated as the CSN; reading the date back
                    // afterwards keeps the callback value and getExpirationDate() the same.
                    HceServiceInstance.updateExpirationFromCsn(HceServiceInstance.this, data);
                    newExpirationDate = HceServiceInstance.readExpirationDate(HceServiceInstance.this);
                }
                callback.onSuccess(newExpirationDate);

            }
            @Override
            public void onFailure(MelrodexError melrodexError) {
                callback.onFailure(melrodexError);
            }
        };

        melrodex.sseRefreshToken(sseCallback, this);
    }

    /**
     * Perform a signed data reload operation for the HCE service instance.
     * <br>
     * <br>The callback returns <code>true</code> on success, or an {@link MelrodexError}.
     * <BR>
     * @param callback The callback to handle eventual errors and the callback reference.
     * @param signInfo A String corresponding to a {@code SignedInfo} object.
     * @param signature A String corresponding to the signature of the signedInfo field.
     * @param signatureCertificate A String corresponding to the signature certificate.
     */
    public void reloadData(final Callback<Boolean> callback, String signInfo, String signature, String signatureCertificate) {

        Callback<List<Apdu>> sseCallback = new Callback<List<Apdu>>() {
            @Override
            public void onSuccess(List<Apdu> apdus) {
                // The returned APDUs are ignored; any success from the agent is reported as true.
                callback.onSuccess(true);
            }
            @Override
            public void onFailure(MelrodexError melrodexError) {
                callback.onFailure(melrodexError);
            }
        };

        melrodex.sseReloadSignedData(sseCallback, this, signInfo, signature, signatureCertificate);

    }
}
