// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.model;

/** Card contents the wallet returns for getCardContents (the card's binary record). */
public class MediaInformations {

    private CardBinaryRecord cardBinaryRecord;

    public CardBinaryRecord getCardBinaryRecord() {
        return cardBinaryRecord;
    }

    public static class CardBinaryRecord {
        private String answerSelectApplication;
        private String answerSelectFileRT;

        public String getAnswerSelectApplication() {
            return answerSelectApplication;
        }

        public void setAnswerSelectApplication(String answerSelectApplication) {
            this.answerSelectApplication = answerSelectApplication;
        }

        public String getAnswerSelectFileRT() {
            return answerSelectFileRT;
        }

        public void setAnswerSelectFileRT(String answerSelectFileRT) {
            this.answerSelectFileRT = answerSelectFileRT;
        }
    }
}
