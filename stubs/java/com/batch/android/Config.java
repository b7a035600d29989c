// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

public class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
