package com.lanmefen.wemdev.holder;

/**
 * Reply of the presigned-url SignalR call: Data holds the upload urls, Success the outcome.
 */
public class ZiploopSignalrResponse {
    String[] Data;
    String Success;

    public String[] getData() {
        return Data;
    }

    public String getSuccess() {
        return Success;
    }
}
