package com.galdador.emkit.main.messages;

import java.util.ArrayList;

/**
 * The inbox as the eMkit server sends it, parsed by Gson.
 */
public class EmkitMessagesDetails {
    ArrayList<EmkitMessagesList> content;

    public ArrayList<EmkitMessagesList> getContent() {
        return content;
    }
}
