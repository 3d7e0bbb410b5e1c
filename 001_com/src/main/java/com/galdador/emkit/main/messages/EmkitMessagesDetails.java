package com.galdador.emkit.main.messages;

public class EmkitMessagesDetails {
}
