package com.galdador.emvenue.plugin.holder;

public class HomeStreamMenuSubList {
}
